package fcm;

import java.awt.Color;
import java.io.Serializable;

/**
 * This class stores parameters of primary object of fractal UI - graphic
 *
 */
public class GraphicParams implements Cloneable, Serializable {

    /* Minimal value off the real part of complex number */
    public double mRmin;
    
    /* Maximal value off the real part of complex number */
    public double mRmax;
    
    /* Minimal value off the imaginary part of complex number */
    public double mImin;

    /* Maximal value off the imaginary part of complex number */
    public double mImax;

    /* Width of the real part range */
    public double mRrange;

    /* Width of the imaginary part range */
    public double mIrange;

    /* Width of the produced bitmap */
    public int mWidth = 400;
    
    /* Height of the produced bitmap */
    public int mHeight = 300;

    /* Flag stating if number of iterations will be auto calculated */
    public boolean mIsAutoIterMax = true;
    
    /* Max number of iterations for algorithm */
    public short mIterMax = 3000;

    /* Number of colors that will be used to cycle on them through the range
     * of fractal parameters as defined by hue range */
    public short mColorNum = 150;

    /* Flag if number of colors is to be dynamically recalculated
     * according to color iteration number */
    public boolean mIsAutoColCount = false;

    /* Flag if color iteration number is to be dynamically recalculated
     * so all available colors will be used */
    public boolean mIsAutoColIter = true;
    
    /* Number to divide number of iterations for auto color */
    public short mAutoColorDiv = 6;

    /* Minimal value of the hue range */
    public float mHueMin = 0.0f;
    
    /* Maximal value of the hue range */
    public float mHueMax = 1.0f;

    /* Flag stating if we are generating JuliaSet */
    public boolean mIsJulia = false;
    
    /* 
     * Following two cr and ci numbers are the real and imaginary parts
     * of the complex number c in the formula Z=Zo*Zo+c.
     * If we are generating Julia set, c is constant for all pixels.
     */
    public double mCr = -0.8;
    /**
     * With the defaults, c is -0.8 + 0.2i.
     */
    public double mCi = 0.2;

    /* Antialias level (super-sampling level) */
    public int mSuperSample = 1;
    
    /* Color gradient used for generating fractal picture */
    public ColorGradient mCg = new ColorGradient("");

    /*
     * Current multiplier of the number of iterations used for auto calculated
     * value. It is used to increase or decrease number of calculated iterations
     */
    public float mAutoIterMul = 1.0f;

    /* Flag stating if current graphic is marked as key frame for animation */
    public boolean mIsKeyFrame = false;

    /*
     * Number of pictures to next key frame. If non existent then it's zero.
     */
    public int mPicsToNextKeyFrame = 0;

    /* Flag stating if we want o smooth transition from previous photo */
    public boolean mIsToSmoothBefore = false;
    
    /* Flag stating if we want o smooth transition into next photo */
    public boolean mIsToSmoothAfter = false;

    /*
     * Duration of transition from this graphic to the next key frame.
     * If non existent then it's zero.
     */
    public int mDrtnToNextKeyFrame = 0;

    /* Number of frames per second for smooth transition */
    public int mFps = 0;

    /* 
     * These are to be calculated when changing these original values
     * These attributes are for performance optimizations
     */
    
    /* Width of range of hue from minimal to maximal */
    public transient float mHueRange = mHueMax - mHueMin;

    /* Range of colors on the gradient from zeroth to last defined */
    public transient int mColorNoRange = mColorNum -1;

    /*****************************************************************
     *
     * SIMPLE GETTERS
     *
     ****************************************************************/

    /**
     * Get minimal possible value of real part of complex number
     *
     * @return Lower border of complex numbers (world) reals.
     */
    public double getRmin() {
        return mRmin;
    }

    /**
     * Get maximal possible value of real part of complex number
     *
     * @return Higher border of complex numbers (world) reals.
     */
    public double getRmax() {
        return mRmax;
    }

    /**
     * Get minimal possible value of imaginary part of complex number
     *
     * @return Lower border of complex numbers (world) imaginary parts.
     */
    public double getImin() {
        return mImin;
    }

    /**
     * Get maximal possible value of imaginary part of complex number
     *
     * @return Higher border of complex numbers (world) imaginary parts.
     */
    public double getImax() {
        return mImax;
    }

    /**
     * Get span of real numbers between minimal and maximal value.
     *
     * @return Difference between higher and lower reals.
     */
    public double getRrange() {
        // The range fields are derived. Only the setters and initWorldBorders refresh them, so
        // writing the public border fields directly leaves this value stale.
        return mRrange;
    }

    /**
     * Get span of imaginary numbers between minimal and maximal value.
     *
     * @return Difference between higher and lower imaginary parts.
     */
    public double getIrange() {
        return mIrange;
    }

    /**
     * Get width of the produced bitmap
     *
     * @return Width of fractal image.
     */
    public int getWidth() {
        return mWidth;
    }

    /**
     * Get height of the produced bitmap
     *
     * @return Height of fractal image.
     */
    public int getHeight() {
        return mHeight;
    }

    /**
     * Get "super sampling" (antialias) specifier.
     *
     * @return "Super sampling" (antialias) specifier.
     */
    public int getSuperSample() {
        return mSuperSample;
    }

    /**
     * Get flag stating whether number of iterations is automatically calculated
     *
     * @return If true number of iterations is to be automatically calculated
     */
    public boolean getIsAutoIterMax() {
        return mIsAutoIterMax;
    }

    /**
     * Get number of iterations for algorithm
     *
     * @return Max number of iterations for algorithm.
     */
    public short getIterMax() {
        return mIterMax;
    }

    /**
     * Get multiplier of the number of iterations used for auto calculated
     * value. It is used to increase or decrease number of calculated iterations.
     *
     * @return Multiplier of the number of iterations used for auto calculated
     * value.
     */
    public float getAutoIterMul() {
        return mAutoIterMul;
    }

    /**
     * Get number of colors that will be used.
     *
     * @return Number of colors in the gradient for representation of values.
     */
    public short getColorNum() {
        return mColorNum;
    }

    /**
     * Get flag if number of colors is to be dynamically recalculated
     * according to color iteration number.
     * Color iteration number is visit number at which colors start to recycle
     * through their ranges multiplied by their subrange size.
     *
     * @return True if number of colors is to be dynamically adapted.
     */
    public boolean getIsAutoColCount() {
        return mIsAutoColCount;
    }

    /**
     * Get flag if color iteration number is to be dynamically recalculated
     * so all available colors will be used.
     * Color iteration number is visit number at which colors start to recycle
     * through their ranges multiplied by their subrange size.
     *
     * @return True if color iteration number is to be dynamically recalculated
     * so all available colors are used.
     */
    public boolean getIsAutoColIter() {
        return mIsAutoColIter;
    }

    /**
     * Indicates if user selected manually defined colors.
     *
     * @return True if user don't use automatic color generation.
     */
    public boolean getIsManualCol() {
        // This is manual only when neither auto flag is set. The functional setters never leave
        // both auto flags true, but direct writes to the public fields can.
        return !mIsAutoColCount && !mIsAutoColIter;
    }

    /**
     * Get number to divide number of iterations for auto color
     *
     * @return Auto color divide number.
     */
    public short getAutoColorDiv() {
        return mAutoColorDiv;
    }

    /**
     * Get minimal value of the hue range
     *
     * @return Lower border of the color (hue) range.
     */
    public float getHueMin() {
        return mHueMin;
    }

    /**
     * Get maximal value of the hue range
     *
     * @return Higher border of the color (hue) range.
     */
    public float getHueMax() {
        return mHueMax;
    }

    /**
     * Get flag stating whether we are generating JuliaSet
     *
     * @return True if we generate JuliaSet, False for MandelbrotSet.
     */
    public boolean getIsJulia() {
        return mIsJulia;
    }

    /**
     * Get number that stands for cr part of c in formula Z=Zo*Zo+c.
     *
     * @return cr component of complex c in the Z=Zo*Zo+c formula.
     */
    public double getCr() {
        return mCr;
    }

    /**
     * Get number that stands for ci part of c in formula Z=Zo*Zo+c.
     *
     * @return ci component of complex c in the Z=Zo*Zo+c formula.
     */
    public double getCi() {
        return mCi;
    }

    /**
     * Get the gradient that renders values as visible colors
     *
     * @return Gradient that will brush produced bitmap.
     */
    public ColorGradient getColorGradient() {
        return mCg;
    }

    /*****************************************************************
     *
     * SIMPLE SETTERS
     *
     ****************************************************************/

    /**
     * Set minimal possible value of real part of complex number
     * and calculate range of reals.
     *
     * @param rmin Lower border of complex numbers (world) reals.
     */
    public void setRmin(double rmin) {
        mRmin = rmin;

        // The span is recomputed on each border change so the coordinate mappings see it at once.
        // Assigning mRmin directly skips this.
        calcRrange();
    }

    /**
     * Set maximal possible value of real part of complex number
     * and calculate range of reals.
     *
     * @param rmax Higher border of complex numbers (world) reals.
     */
    public void setRmax(double rmax) {
        mRmax = rmax;

        // mRrange = mRmax - mRmin, which is negative if the borders are crossed.
        calcRrange();
    }

    /**
     * Set minimal possible value of imaginary part of complex number
     *
     * @param imin Lower border of complex numbers (world) imaginary parts.
     */
    public void setImin(double imin) {
        mImin = imin;

        // Keeps mIrange equal to mImax - mImin for yToWorld and iToY.
        calcIrange();
    }

    /**
     * Set maximal possible value of imaginary part of complex number
     *
     * @param imax Higher border of complex numbers (world) imaginary parts.
     */
    public void setImax(double imax) {
        mImax = imax;

        calcIrange();
    }

    /**
     * Set width of the produced bitmap
     *
     * @param width Width of fractal image.
     */
    public void setWidth(int width) {
        // Only the size changes and the world borders stay, so a new aspect ratio stretches the
        // picture unless adjustIrangeToDim is called.
        mWidth = width;
    }

    /**
     * Set height of the produced bitmap
     *
     * @param height Height of the fractal image.
     */
    public void setHeight(int height) {
        mHeight = height;
    }

    /**
     * Set "super sampling" (antialias) specifier.
     *
     * @param superSample "Super sampling" (antialias) specifier.
     */
    public void setSuperSample(int superSample) {
        mSuperSample = superSample;
    }

    /**
     * Set flag stating whether number of iterations is automatically calculated
     *
     * @param isAutoIterMax If true number of iterations is to be automatically
     * calculated
     */
    public void setIsAutoIterMax(boolean isAutoIterMax) {
        mIsAutoIterMax = isAutoIterMax;
    }

    /**
     * Set number of iterations for algorithm
     *
     * @param iterMax Number of iterations for algorithm.
     */
    public void setIterMax(short iterMax) {
        mIterMax = iterMax;
    }

    /**
     * Set multiplier of the number of iterations used for auto calculated
     * value. It is used to increase or decrease number of calculated iterations.
     *
     * @param autoIterMul Multiplier of the number of iterations used for auto
     * calculated value.
     */
    public void setAutoIterMul(float autoIterMul) {
        this.mAutoIterMul = autoIterMul;
    }

    /**
     * Set number of colors that will be used and pre-calculate color range.
     *
     * @param colorNum Number of colors in the gradient for representation of
     * values.
     */
    public void setColorNum(short colorNum) {
        mColorNum = colorNum;
        // This is the highest gradient index, one less than the count: 150 colors give 149, and
        // zero colors give -1.
        mColorNoRange = mColorNum -1;
    }

    /**
     * Set number to divide number of iterations for auto color
     *
     * @param autoColorDiv Auto color dividing number.
     */
    public void setAutoColorDiv(short autoColorDiv) {
        this.mAutoColorDiv = autoColorDiv;
    }

    /**
     * Set minimal value of the hue range and calculate span of hue range.
     *
     * @param hueMin Lower border of the color (hue) range.
     */
    public void setHueMin(float hueMin) {
        mHueMin = hueMin;

        // The span is refreshed with wrap-around, as calcHueRange does it.
        calcHueRange();
    }

    /**
     * Set maximal value of the hue range and calculate span of hue range.
     *
     * @param hueMax Higher border of the color (hue) range.
     */
    public void setHueMax(float hueMax) {
        mHueMax = hueMax;

        calcHueRange();
    }
    
    /**
     * Set flag stating whether we are generating JuliaSet
     *
     * @param isJulia True if we generate JuliaSet, False for MandelbrotSet.
     */
    public void setIsJulia(boolean isJulia) {
        mIsJulia = isJulia;
    }

    /**
     * Set number that stands for cr part of c in formula Z=Zo*Zo+c.
     *
     * @param cr cr component of complex c in the Z=Zo*Zo+c formula.
     */
    public void setCr(double cr) {
        this.mCr = cr;
    }

    /**
     * Set number that stands for ci part of c in formula Z=Zo*Zo+c.
     *
     * @param ci ci component of complex c in the Z=Zo*Zo+c formula.
     */
    public void setCi(double ci) {
        this.mCi = ci;
    }

    /**
     * Set gradient that renders float values to visible colors.
     *
     * @param cg Gradient that will brush produced bitmap.
     */
    public void setColorGradient(ColorGradient cg) {
        this.mCg = cg;
    }

    /*****************************************************************
     *
     * FUNCTIONAL SETTERS
     *
     ****************************************************************/

    /**
     * Set the flag that number of colors is to be dynamically re-calculated
     * according to color iteration number.
     *
     * Color iteration number is visit number at which colors start to recycle.
     * through their ranges multiplied by their subrange size.
     *
     * This also resets flag for color iteration.
     */
    public void setIsAutoColCount() {
        // The two auto flags are kept exclusive: setting one clears the other.
        mIsAutoColCount = true;
        mIsAutoColIter = false;
    }

    /**
     * Set the flag that color iteration number is to be dynamically
     * re-calculated so all available colors will be used.
     *
     * Color iteration number is visit number at which colors start to recycle
     * through their ranges multiplied by their subrange size.
     *
     * This also reset flag for color count.
     */
    public void setIsAutoColIter() {
        mIsAutoColCount = false;
        mIsAutoColIter = true;
    }

    /**
     * Set user's manually defined colors.
     *
     * This also reset flags for color count and color iteration.
     */
    public void setManualCol() {
        mIsAutoColCount = false;
        mIsAutoColIter = false;
    }

    /*****************************************************************
     *
     * MAPPING OF COORDINATES
     *
     ****************************************************************/

    /**
     * Convert x coordinate of pixel to real number
     *
     * @param x Screen pixel in the width of bitmap.
     * @return Real part of complex numbers realm corresponding to the screen pixel.
     */
    public double xToWorld(int x) {
        // This is a linear map with both ends inclusive. With the defaults (mRmin -3, span 4,
        // width 400), x = 0 gives -3 and x = 399 gives 1. It needs a width of at least 2; at 1 the
        // divisor is zero and the double result is infinite or NaN.
        return mRmin + (x * mRrange / (mWidth - 1));
    }

    /**
     * Convert y coordinate of pixel to imaginary number
     *
     * @param y Screen pixel in the height of bitmap.
     * @return Imaginary part of complex numbers realm corresponding to the screen pixel.
     */
    public double yToWorld(int y) {
        // Screen y grows downward while the imaginary axis grows upward, so row 0 maps to mImax
        // and row mHeight - 1 maps to mImin.
        return mImax - (y * mIrange / (mHeight - 1));
    }

    /**
     * Convert x coordinate of supersampled pixel to real number
     *
     * @param x Screen (supersampled) pixel in the width of bitmap.
     * @return Real part of complex numbers realm corresponding to the screen pixel.
     */
    public double sxToWorld(int x) {
        // The divisor counts supersampled columns. Width 400 at level 2 gives 800 samples, so x
        // runs 0..799 across the same real span.
        return mRmin + (x * mRrange / ((mWidth * mSuperSample) - 1));
    }


     /**
     * Convert y coordinate of supersampled pixel to imaginary number
     *
     * @param y Screen (supersampled) pixel in the height of bitmap.
     * @return Imaginary part of complex numbers realm corresponding to the
     * screen pixel.
     */
    public double syToWorld(int y) {
        // Uses the same supersampled divisor as sxToWorld, with the axis flipped as in yToWorld.
        return mImax - (y * mIrange / ((mHeight * mSuperSample) - 1));
    }

    /**
     * Convert real number of complex number to x coordinate
     *
     * @param r Real part of complex number.
     * @return X coordinate of zoom rectangle generated by given complex number.
     */
    public int rToX(double r) {
        // Inverse of xToWorld. The int cast truncates toward zero, so points less than one pixel
        // left of mRmin also land on column 0. Points outside the borders give columns outside the
        // bitmap.
        return (int)((r - mRmin) * (mWidth - 1) / mRrange);
    }

    /**
     * Convert imaginary number of complex number to y coordinate
     *
     * @param i Imaginary part of complex number.
     * @return Y coordinate of zoom rectangle generated by given complex number.
     */
    public int iToY(double i) {
        // Inverse of yToWorld: mImax gives row 0 and mImin gives row mHeight - 1.
        return (int)((-(i - mImax) * (mHeight - 1)) / mIrange);
    }

    /*****************************************************************
     *
     * CALCULATED ATTRIBUTES
     *
     ****************************************************************/

    /**
     * Calculate span of real numbers between minimal and maximal value.
     */
    private void calcRrange() {
        mRrange = mRmax - mRmin;
    }

    /**
     * Calculate span of imaginary numbers between minimal and maximal value.
     */
    private void calcIrange() {
        mIrange = mImax - mImin;
    }

    /**
     * Calculate span of hue range from minimal value to maximal value.
     *
     */
    private void calcHueRange() {
        // A minimum above the maximum means the hue range wraps past 1.0. For example, min 0.8 and
        // max 0.2 give 0.2 - 0.8 + 1 = 0.4.
        mHueRange = (mHueMax >= mHueMin ) ? mHueMax - mHueMin : mHueMax - mHueMin + 1.0f;
    }

    /**
     * Calculate transient components of this object.
     *
     * This can be used after changing original values either manually or
     * from serialized form of object.
     */
    public void calcTransients() {
        // Call this after deserialization. Transient fields are not restored then, and their
        // initializers do not run, so mHueRange and mColorNoRange would read 0.
        calcHueRange();

        mColorNoRange = mColorNum -1;

        // The gradient keeps derived state of its own that must be refreshed too.
        mCg.calcTransients();
    }

    /*****************************************************************
     *
     * OTHER STUFF
     *
     ****************************************************************/

    /**
     * Constructor of GraphicParams.
     *
     */
    public GraphicParams() {
        // mIsJulia is still false here, so the Mandelbrot borders are set.
        initWorldBorders();

        /* Construct a sample color gradient */
        mCg = new ColorGradient("FCM");
        // This replaces the empty gradient from the field initializer with stops from 0.0 to 0.8.
        mCg.addColor(Color.BLACK, 0.0f);
        mCg.addColor(Color.RED, 0.2f);
        mCg.addColor(Color.YELLOW, 0.4f);
        mCg.addColor(Color.BLUE, 0.6f);
        mCg.addColor(Color.WHITE, 0.8f);
    }

    /**
     * Initialize the margins of the world for which we are generating
     * grafic.
     */
    public void initWorldBorders() {
        // Both cases span 4 by 3, matching the default 400 by 300 bitmap. The Julia view is
        // centred on real 0, the Mandelbrot view on real -1.
        if (mIsJulia) {
            mRmin = -2;
            mRmax = 2;
            mImin = -1.5;
            mImax = 1.5;
        } else {
            mRmin = -3;
            mRmax = 1;
            mImin = -1.5;
            mImax = 1.5;
        }

        // The ranges are set here because the borders above were written without the setters.
        mRrange = mRmax - mRmin;
        mIrange = mImax - mImin;
    }

    /**
     * Copy values and states from given instance of GraphicParams to this one.
     *
     * @param sourceGP GraphicParams object to be copied to this one.
     */
    public void copy(GraphicParams sourceGP) {
        /* Lots of settings */
        mRmin = sourceGP.mRmin;
        mRmax = sourceGP.mRmax;
        mImin = sourceGP.mImin;
        mImax = sourceGP.mImax;

        // The ranges are copied rather than recomputed, so they match the source exactly.
        mRrange = sourceGP.mRrange;
        mIrange = sourceGP.mIrange;

        mWidth = sourceGP.mWidth;
        mHeight = sourceGP.mHeight;
        mSuperSample = sourceGP.mSuperSample;

        mIsAutoIterMax = sourceGP.mIsAutoIterMax;
        mIterMax = sourceGP.mIterMax;
        mIsJulia = sourceGP.mIsJulia;
        mCr = sourceGP.mCr;
        mCi = sourceGP.mCi;

        mAutoIterMul = sourceGP.mAutoIterMul;

        /* Animation params */
        mIsKeyFrame = sourceGP.mIsKeyFrame;
        mPicsToNextKeyFrame = sourceGP.mPicsToNextKeyFrame;
        mIsToSmoothBefore = sourceGP.mIsToSmoothBefore;
        mIsToSmoothAfter = sourceGP.mIsToSmoothAfter;
        mDrtnToNextKeyFrame = sourceGP.mDrtnToNextKeyFrame;
        mFps = sourceGP.mFps;

        // Color settings are copied last, and copyColorParams also refreshes the transient fields.
        copyColorParams(sourceGP);
    }

    /**
     * Copy colors from given instance of GraphicParams to this one.
     *
     * @param sourceGP GraphicParams object which colors are to be copied to this one.
     */
    public void copyColorParams(GraphicParams sourceGP) {
        mColorNum = sourceGP.mColorNum;
        mIsAutoColCount = sourceGP.mIsAutoColCount;
        mIsAutoColIter = sourceGP.mIsAutoColIter;
        mAutoColorDiv = sourceGP.mAutoColorDiv;

        // The gradient is cloned, so later edits to either object's gradient do not reach the
        // other.
        mCg = (ColorGradient)sourceGP.mCg.clone();
        mHueMin = sourceGP.mHueMin;
        mHueMax = sourceGP.mHueMax;

        // Hue span and color range are derived, so they are recomputed from the copied values.
        calcTransients();
    }

    /**
     * Checks if values of complex numbers that define extent of world area
     * generated by this GraphicParams have same values as in compared
     * GraphicParams.
     *
     * @param compGP GraphicParams to be compared with this one.
     * @return True if complex values of defined world area and constant c
     * are equal in both objects.
     */
    public boolean areComplexValsEqual(GraphicParams compGP) {

        // Doubles are compared exactly, with no tolerance, so borders that differ only by rounding
        // count as different. Size, iterations and the Julia flag are not compared.
        if (mRmin == compGP.mRmin && mRmax == compGP.mRmax &&
                mCr == compGP.mCr &&
                mImin == compGP.mImin && mImax == compGP.mImax &&
                mCi == compGP.mCi) {

            return true;
        } else
            return false;

    }

    /**
     * Checks if values of colors that define color environment defined by
     * this GraphicParams have same values as in compared
     * GraphicParams.
     *
     * @param compGP GraphicParams to be compared with this one.
     * @return True if color settings and color gradients are equal in both
     * objects.
     */
    public boolean areColorsEqual(GraphicParams compGP) {

        // Derived transients are not compared, since they follow from the compared fields.
        if (mColorNum == compGP.mColorNum &&
                mIsAutoColCount == compGP.mIsAutoColCount &&
                mIsAutoColIter == compGP.mIsAutoColIter &&
                mAutoColorDiv == compGP.mAutoColorDiv &&
                mHueMin == compGP.mHueMin &&
                mHueMax == compGP.mHueMax &&
                /* Color gradient comparison */
                mCg.isEqual(compGP.mCg)) {

            return true;
        } else
            return false;

    }

    /**
     * Creates a copy of this object with its own copy of the color gradient.
     *
     * @return New cloned GraphicParams.
     */
    @Override
    public Object clone() {
        GraphicParams o = null;
        try {
            // super.clone copies every field shallowly, transients included; only the gradient is
            // then replaced with its own copy.
            o = (GraphicParams) super.clone();
            o.mCg = (ColorGradient)mCg.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not expected; if it ran, null
            // would be returned.
            System.out.println(e.toString());
        }
        return o;
    }

    /**
     * Adjust vertical component of the extent of fractal set defined
     * in this GraphicParams to dimensions of generated bitmap.
     *
     * The real range is kept and the imaginary range is recalculated around
     * its middle to match the aspect ratio of the bitmap.
     */
    public void adjustIrangeToDim() {
        // The middle is taken before mIrange changes so the picture stays vertically centred.
        double imiddle = mImin + mIrange / 2.0;

        // The casts to double make 300 / 400 come out as 0.75 rather than integer 0.
        double ratio = (double)mHeight / (double)mWidth;

        // For example, 400 by 300 gives a ratio of 0.75, so a real span of 4 yields an imaginary
        // span of 3.
        mIrange = mRrange * ratio;

        // mImax is derived from mImin so the two stay exactly mIrange apart.
        mImin = imiddle - mIrange / 2.0;
        mImax = mImin + mIrange;
    }
    /**
     * Version number of this class, required for Java serialization.
     */
    static final long serialVersionUID = 80;
}
