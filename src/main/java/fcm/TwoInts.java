package fcm;

/**
 * This class is a holder for two integer values.
 * We use it when two integers have to be passed
 * (and so they can be changed) in and out of some method.
 *
 */
class TwoInts {
    /**
     * The fields are public and mutable so a called method can write both results back.
     */
    public int mVal1;
    public int mVal2;
}
