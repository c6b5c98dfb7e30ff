package fcm;

/**
 * This class is a holder for two strings.
 *
 */
class TwoStrings {
    /**
     * Storage for the first value.
     */
    public String mVal1;

    /**
     * Storage for the second value.
     */
    public String mVal2;

    /**
     * Create a TwoStrings with first value, and the second initializes later.
     *
     * @param val1 First value
     */
    TwoStrings(String val1) {
        // mVal2 stays null until the caller sets it.
        mVal1 = val1;
    }
}
