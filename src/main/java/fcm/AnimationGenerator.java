/*
 * Generates the in-between frames of an animation between two fractal graphics on its own thread.
 * run reads the start and end parameters and the animation dialog's flags, marks both ends as key
 * frames, works out the frame count and the per-frame steps, and then walks an animation index,
 * rewriting one cloned GraphicParams for each frame. Every calcNew helper derives its value only
 * from the start graphic and the index, never from the previous frame, so frames can be skipped
 * when smoothing spaces them out. Each frame is either drawn and awaited, or inserted at mFgIdx,
 * which run advances once per frame.
 */
package fcm;

public class AnimationGenerator extends Thread  {

private FcmMDIApplication mAppl;
private FractalGraphic mStartFg;
private FractalGraphic mEndFg;
/**
 * Set in run from the application's selection. mFgIdx is then advanced once per frame and gives
 * the list position where a frame that is not drawn is inserted.
 */
private int mButIdx;
private int mFgIdx;


   public int getButIdx() {

      return mButIdx;
   }


   public int getFgIdx() {

      return mFgIdx;
   }


/**
 * Moves Cr and Ci together on a linear path. run computes both steps whenever either flag is on,
 * so both parts move even if only one was chosen.
 */
private void calcNewCrCi (int animIdx, double crStepSize, double ciStepSize,
                          GraphicParams tGp) {

   double tCr, tCi;

      tCr = mStartFg.getCr() + animIdx * crStepSize;
      tCi = mStartFg.getCi() + animIdx * ciStepSize;
      tGp.setCr(tCr);
      tGp.setCi(tCi);
   }


/**
 * Moves the lower hue linearly from its start value and wraps it by one unit at most. For example,
 * 0.9 + 0.3 gives 1.2, which is stored as about 0.2.
 */
private void calcNewHueMin (int animIdx, double hueMinStepSize, GraphicParams tGp) {

   float tHueMin;

      tHueMin = (float)(mStartFg.getGraphicParams().getHueMin() +
                animIdx * hueMinStepSize);
      if (tHueMin > 1.0)
         tHueMin = (float)(tHueMin - 1.0);
      if (tHueMin < 0.0)
         tHueMin = (float)(tHueMin + 1.0);
      tGp.setHueMin(tHueMin);
   }


/**
 * Applies the same linear move and single wrap as calcNewHueMin, to the upper hue.
 */
private void calcNewHueMax (int animIdx, double hueMaxStepSize, GraphicParams tGp) {

   float tHueMax;

      tHueMax = (float)(mStartFg.getGraphicParams().getHueMax() +
                animIdx * hueMaxStepSize);
      if (tHueMax > 1.0)
         tHueMax = (float)(tHueMax - 1.0);
      if (tHueMax < 0.0)
         tHueMax = (float)(tHueMax + 1.0);
      tGp.setHueMax(tHueMax);
   }


/**
 * Builds the frame's gradient afresh from both end gradients, the total count and the index, so
 * nothing carries over from one frame to the next.
 */
private void calcNewColorGradient (int animIdx, int tImgNum, ColorGradient tStartGrad, 
                                   ColorGradient tEndGrad, GraphicParams tGp) {

   ColorGradient tCurrGrad;

      tCurrGrad = ColorGradient.createIntermediateGradient (tStartGrad, tEndGrad, tImgNum, 
                                                            animIdx);
      tGp.setColorGradient(tCurrGrad);
   }


/**
 * Grows the color count geometrically from the start value. For example, 100 colors at 10 percent
 * give 100 * 1.1^2 = 121 at index 2. The product is truncated to int and then narrowed to short.
 */
private void calcNewColNum (int animIdx, double colNumPercent, GraphicParams tGp) {

   int tColNum;

      tColNum = (int)(mStartFg.getGraphicParams().getColorNum() *
                        Math.pow((1.0 + colNumPercent / 100.0), animIdx));
      tGp.setColorNum((short)tColNum);
   }


/**
 * Applies the same compound growth to the maximum iteration count. For example, 200 at -5 percent
 * gives 180.5, truncated to 180, at index 2.
 */
private void calcNewIterNum (int animIdx, double iterPercent, GraphicParams tGp) {

   int tIterNum;

      tIterNum = (int)(mStartFg.getGraphicParams().getIterMax() *
                          Math.pow((1.0 + iterPercent / 100.0), animIdx));
      tGp.setIterMax((short)tIterNum);
   }


/**
 * Returns the fraction of the interval lying left of the fixpoint. For example, min 0, fixpoint 2
 * and length 4 give 0.5.
 */
private double calcLeftRatio (double tMin, double tFixPoint, double tLen) {

   double tRatioLeft;

      tRatioLeft = (tFixPoint - tMin) / tLen;
      return tRatioLeft;
   }


/**
 * Finds the point that sits at the same relative place in the start and end intervals, so zooming
 * about it carries one interval into the other. Let r be the shift of the minimum and d the start
 * maximum minus the end maximum. The result reduces to startMin + startLen * r / (r + d); start
 * [0,4] and end [1,3] give r = 1, d = 1 and fixpoint 2. When both maxima coincide, d is zero and
 * the shared maximum is returned.
 */
private double calcFixPoint (double tStartMin, double tStartLen, double tEndMin, 
                             double tEndLen) {

   double tFixPoint, tRelDistance, tRelZoomFactor;

      tRelDistance = tEndMin - tStartMin;
      if ((tStartMin + tStartLen - (tEndMin + tEndLen)) == 0.0)
         tRelZoomFactor = tStartLen;
      else
         tRelZoomFactor = tStartLen * (tRelDistance / (tStartMin + tStartLen - 
                        (tEndMin + tEndLen))) / (1.0 + tRelDistance / 
                        (tStartMin + tStartLen - (tEndMin + tEndLen)));
      tFixPoint = tStartMin + tRelZoomFactor;
      return tFixPoint;
   }


/**
 * Shifts all four borders by the same step per index, so the window keeps its size while its
 * corner moves linearly.
 */
private void calcNewMoveBorders (int animIdx, double rStep, double iStep, GraphicParams tGp) {

   double tRmin, tRmax, tImin, tImax;

      tRmin = mStartFg.getRmin() + animIdx * rStep;
      tRmax = mStartFg.getRmax() + animIdx * rStep;
      tImin = mStartFg.getImin() + animIdx * iStep;
      tImax = mStartFg.getImax() + animIdx * iStep;
      tGp.setRmin(tRmin);
      tGp.setRmax(tRmax);
      tGp.setImin(tImin);
      tGp.setImax(tImax);
   }


/**
 * Scales the start window geometrically about a fixpoint on each axis. Each length becomes
 * startLength * (1 + percent/100)^index, and the minimum is placed so the fixpoint keeps its left
 * ratio. Example on one axis: start [0,4], end [1,3], fixpoint 2, ratio 0.5. At -50 percent, index
 * 1 gives length 2, minimum 2 - 1 = 1 and maximum 3, which is the end interval.
 */
private void calcNewZoomBorders (int animIdx, double relZoomPercent, GraphicParams tGp) {

   double tRminStart, tRmaxStart, tUminStart, tUmaxStart;
   double tRminEnd, tRmaxEnd, tUminEnd, tUmaxEnd;
   double tRHorizStart, tUVertStart;
   double tRHorizEnd, tUVertEnd;
   double tRHorizDiff, tUVertDiff;
   double tFaktor;
   double tRFixpoint, tUFixpoint;
   double tRRatioLeft, tURatioLeft;
   double tRmin, tRmax, tUmin, tUmax;
   double tNewHorizDiff, tNewVertDiff;

      tRminStart = mStartFg.getRmin();
      tRmaxStart = mStartFg.getRmax();
      tUminStart = mStartFg.getImin();
      tUmaxStart = mStartFg.getImax();
      tRminEnd = mEndFg.getRmin();
      tRmaxEnd = mEndFg.getRmax();
      tUminEnd = mEndFg.getImin();
      tUmaxEnd = mEndFg.getImax();
      tRHorizStart = tRmaxStart - tRminStart;
      tUVertStart = tUmaxStart - tUminStart;
      tRHorizEnd = tRmaxEnd - tRminEnd;
      tUVertEnd = tUmaxEnd - tUminEnd;
      tRHorizDiff = tRHorizStart - tRHorizEnd;    // difference of horizontal length
      tUVertDiff = tUVertStart - tUVertEnd;       // difference of vertical length
      tFaktor = 1.0 + relZoomPercent / 100.0;     // multiplication factor

      // calculate fixpoint and relative distances of upper left corner
      tRFixpoint = calcFixPoint(tRminStart, tRHorizStart, tRminEnd, tRHorizEnd);
      tUFixpoint = calcFixPoint(tUminStart, tUVertStart, tUminEnd, tUVertEnd);
      tRRatioLeft = calcLeftRatio(tRminStart, tRFixpoint, tRHorizStart);
      tURatioLeft = calcLeftRatio(tUminStart, tUFixpoint, tUVertStart);

      // calculate new horizontal and vertical difference
      tNewHorizDiff = tRHorizStart * Math.pow(tFaktor, animIdx);
      tNewVertDiff = tUVertStart * Math.pow(tFaktor, animIdx);

      // calculate new values of upper left and lower right corner
      tRmin = tRFixpoint - tNewHorizDiff * tRRatioLeft;
      tUmin = tUFixpoint - tNewVertDiff * tURatioLeft;
      tRmax = tRmin + tNewHorizDiff;
      tUmax = tUmin + tNewVertDiff;

      // store new coordinates
      tGp.setRmin(tRmin);
      tGp.setRmax(tRmax);
      tGp.setImin(tUmin);
      tGp.setImax(tUmax);
   }


/**
 * Moves supersampling linearly so that index animImgNum - 1 reaches endSs, truncating each value.
 * For example, start 1 and end 4 over 7 images give a step of 0.5, and index 3 yields 2.5,
 * truncated to 2.
 */
private void calcNewSs (int animIdx, int animImgNum, int startSs, int endSs, 
                        GraphicParams tGp) {

   double tDiffSs, tDeltaSs;
   int tNewSs;

      tDiffSs = endSs - startSs;
      tDeltaSs = tDiffSs / (double)(animImgNum - 1);
      tNewSs = (int)(startSs + tDeltaSs * (double)(animIdx));
      tGp.setSuperSample(tNewSs);
   }


public AnimationGenerator(FcmMDIApplication appl, FractalGraphic tStartFg, FractalGraphic tEndFg) {

      mAppl = appl;
      mStartFg = tStartFg;
      mEndFg = tEndFg;
   }


public void run() {

   int tImgNum;
   boolean tIsSmoothing;
   AnimParamsDialog tAnimParamsDialog;
   SaveParams tSaveParams;
   boolean tIsToZoom, tIsToSs;
   boolean tIsZoomCenterToMove, tIsIterToChange, tIsColorNumToChange;
   boolean tIsHueMinToChange, tIsHueMaxToChange;
   boolean tIsCrToChange, tIsCiToChange;
   boolean tIsToChangeCol, tIsDrawNecessary;
   double tRminStepSize, tIminStepSize, tCrStepSize, tCiStepSize;
   double tZoomStepPerc, tIterStepPerc, tColNumStepPerc;
   int tNewImgNum;
   boolean tToStartAnims, tToEndAnims;
   int tStartIdx, tEndIdx;
   GraphicParams tGp, tStartGp, tEndGp;
   int tCnt;
   ColorGradient tStartGrad, tEndGrad;

      tStartGp = mStartFg.getGraphicParams();
      tEndGp = mEndFg.getGraphicParams();
      // The clone is the only params object written per frame. Properties whose flag is off keep
      // the start graphic's values throughout.
      tGp = (GraphicParams)tStartGp.clone();
      boolean tToStartFrame = tStartGp.mIsKeyFrame;
      boolean tToEndFrame = tEndGp.mIsKeyFrame;
      int startSs = mStartFg.getSuperSample();
      double startRmin = mStartFg.getRmin();
      double startImin = mStartFg.getImin();
      int endSs = mEndFg.getSuperSample();
      double endRmin = mEndFg.getRmin();
      double endImin = mEndFg.getImin();
      double rMinDiff =  endRmin - startRmin;
      double iMinDiff = endImin - startImin;
      double hueMinStepSize = 0.0;
      double hueMaxStepSize = 0.0;
      double startCr = mStartFg.getGraphicParams().getCr();
      double startCi = mStartFg.getGraphicParams().getCi();
      double endCr = mEndFg.getGraphicParams().getCr();
      double endCi = mEndFg.getGraphicParams().getCi();
      double crDist = endCr - startCr;
      double ciDist = endCi - startCi;
      tStartGrad = mStartFg.getColorGradient();
      tEndGrad = mEndFg.getColorGradient();

      tAnimParamsDialog = mAppl.getAnimParamsDialog();
      tSaveParams = mAppl.getSaveParams();
      tIsToSs = startSs != endSs;
      tIsToZoom = tAnimParamsDialog.getIsToZoom();
      tIsZoomCenterToMove = tAnimParamsDialog.getIsToMove();
      tIsIterToChange = tAnimParamsDialog.getIsIterToChange();
      tIsColorNumToChange = tAnimParamsDialog.getIsColorNumToChange();
      tIsHueMinToChange = tAnimParamsDialog.getIsHueMinToChange();
      tIsHueMaxToChange = tAnimParamsDialog.getIsHueMaxToChange();
      tIsCrToChange = tAnimParamsDialog.getIsCrToChange();
      tIsCiToChange = tAnimParamsDialog.getIsCiToChange();
      tIsToChangeCol = !tStartGrad.isEqual(tEndGrad);
      // Only supersampling, zoom, move, iteration and Cr/Ci changes need rendering. Color count,
      // hue and gradient changes alone take the non-drawing branch in the loop.
      tIsDrawNecessary = tIsToSs || tIsToZoom || tIsZoomCenterToMove || tIsIterToChange || 
                 tIsCrToChange || tIsCiToChange;

      tZoomStepPerc = tSaveParams.mZoomPercentage;
      tIterStepPerc = tSaveParams.mIterPercentage;
      tColNumStepPerc = tSaveParams.mColorNumPercentage;
      tRminStepSize = 0.0;
      tIminStepSize = 0.0;
      tCrStepSize = 0.0;
      tCiStepSize = 0.0;

      tCnt = 0;

      // find out, if first and last image in animation are also key frames
      if (tToStartFrame)
         tToStartAnims = tStartGp.mIsToSmoothAfter;
      else
         tToStartAnims = tAnimParamsDialog.getIsStartToSmooth();
      if (tToEndFrame)
         tToEndAnims = tEndGp.mIsToSmoothBefore;
      else
         tToEndAnims = tAnimParamsDialog.getIsEndToSmooth();

      tIsSmoothing = tToStartAnims || tToEndAnims;
      // if no start image is defined as a key frame, ask for a number of images
      if (tToStartFrame)
         tImgNum = tStartGp.mPicsToNextKeyFrame;
      else
         tImgNum = -1;
      tNewImgNum = tAnimParamsDialog.getCorrectedImgNum(tImgNum, false, tToStartAnims,
                                                        tToEndAnims);
      // With smoothing, each interval between the dialog's images is split into six index
      // positions, so 5 images give 24 positions. Regular frames land on every sixth position.
      if (tIsSmoothing)
         tImgNum = (tNewImgNum - 1) * 6;     // s...ooo...ooo...ooo...o...ooo...ooo...ooo...e
      else
         tImgNum = tNewImgNum;
      // The ends become key frames even if the run stops at the check below, storing the image
      // count with the smoothing images, as read above, and the dialog's duration and frame rate,
      // so a later run on the same pair starts from them.
      tGp.mIsKeyFrame = false;
      if (!tToStartFrame) {
         tStartGp.mIsKeyFrame = true;
         tStartGp.mPicsToNextKeyFrame = tAnimParamsDialog.getImgNum();
         tStartGp.mDrtnToNextKeyFrame = tAnimParamsDialog.getDuration();
         tStartGp.mFps = tAnimParamsDialog.getFps();
         tStartGp.mIsToSmoothAfter = tToStartAnims;
         mStartFg.markButton();
      }
      if (!tToEndFrame) {
         tEndGp.mIsKeyFrame = true;
         tEndGp.mIsToSmoothBefore = tToEndAnims;
         mEndFg.markButton();
      }

      // Fewer than three positions leave no inner frame. This return comes before disableControls,
      // so the cleanup in finally is not needed.
      if (tImgNum < 3)
         return;
      mFgIdx = mAppl.getGraphicIdx();
      mButIdx = mAppl.getSelButIdx();
      // When no button is selected, the button index becomes 0 and frames are counted on from the
      // last graphic in the list.
      if (mButIdx <= 0) {
         mButIdx = 0;
         mFgIdx = mAppl.getGraphicListSize() - 1;
      }

      if (tIsToZoom)
         tZoomStepPerc = tAnimParamsDialog.calcZoomPercentage(tImgNum);
      if (tIsZoomCenterToMove) {
         // Move and Cr/Ci steps divide by tImgNum - 1, so index tImgNum - 1 lands exactly on the
         // end values.
         tRminStepSize = rMinDiff / (tImgNum - 1);
         tIminStepSize = iMinDiff / (tImgNum - 1);
      }
      if (tIsIterToChange) {
         tGp.setIsAutoIterMax(false);
         tIterStepPerc = tAnimParamsDialog.calcIterPercentage(tImgNum);
      }
      if (tIsColorNumToChange) {
         tGp.setManualCol();
         tColNumStepPerc = tAnimParamsDialog.calcColNumPercentage(tImgNum);
      }
      // The start gradient is adjusted once before the loop, so every intermediate gradient is
      // built from the adjusted start.
      if (tIsToChangeCol) {
         tStartGrad.matchColorNum(tEndGrad);
      }
      if (tIsHueMinToChange) {
         hueMinStepSize = tAnimParamsDialog.calcHueMinStep(tImgNum);
      }
      if (tIsHueMaxToChange) {
         hueMaxStepSize = tAnimParamsDialog.calcHueMaxStep(tImgNum);
      }
      if (tIsCrToChange || tIsCiToChange) {
         tCrStepSize = crDist / (tImgNum - 1);
         tCiStepSize = ciDist / (tImgNum - 1);
      }

      // Controls are left alone while isAnimsGenAlive is true, and the finally block repeats that
      // check for re-enabling and for the sound.
      if (!mAppl.isAnimsGenAlive())
         mAppl.disableControls();
      // Without smoothing, index 0 and index tNewImgNum - 1 are the key frames themselves, so
      // frames run from 1 to tNewImgNum - 2. With smoothing, the first frame is at 2 next to a
      // smoothed start and at 6 otherwise. The recalculate options widen the range to 0 or
      // tImgNum.
      int startStep = tIsSmoothing ? (tToStartAnims ? 2 : 6) : 1;
      int endStep = tIsSmoothing ? (tToEndAnims ? tImgNum - 2 : tImgNum - 1) : (tNewImgNum - 2);
      tStartIdx = tAnimParamsDialog.getIsStartToRecalculate() ? 0 : startStep;
      tEndIdx = tAnimParamsDialog.getIsEndToRecalculate() ? tImgNum : endStep;
      mAppl.setPrgrBar2Max(tNewImgNum);
      try {
         mAppl.stopBlinking();
         mAppl.selectNewBut();
         for (int tAnimIdx=tStartIdx; tAnimIdx<=tEndIdx; tAnimIdx++) {

            if (tIsToSs)
               calcNewSs(tAnimIdx, tImgNum, startSs, endSs, tGp);
            if (tIsToZoom)
               calcNewZoomBorders(tAnimIdx, tZoomStepPerc, tGp);
            if (tIsZoomCenterToMove)
               calcNewMoveBorders(tAnimIdx, tRminStepSize, tIminStepSize, tGp);
            if (tIsIterToChange)
               calcNewIterNum(tAnimIdx, tIterStepPerc, tGp);
            if (tIsColorNumToChange)
               calcNewColNum(tAnimIdx, tColNumStepPerc, tGp);
            if (tIsToChangeCol)
               calcNewColorGradient(tAnimIdx, tImgNum, tStartGrad, tEndGrad, tGp);
            if (tIsHueMinToChange)
               calcNewHueMin(tAnimIdx, hueMinStepSize, tGp);
            if (tIsHueMaxToChange)
               calcNewHueMax(tAnimIdx, hueMaxStepSize, tGp);
            if (tIsCrToChange || tIsCiToChange)
               calcNewCrCi(tAnimIdx, tCrStepSize, tCiStepSize, tGp);
            mFgIdx++;
            if (tIsDrawNecessary) {
               // Joining the drawer thread keeps frames in order. It also lets an interrupt during
               // the wait reach the catch below.
               mAppl.drawImage (tGp, true);
               if (mAppl.getFractalGraphicDrawer() != null)
                  mAppl.getFractalGraphicDrawer().join();
            }
            else
               mAppl.addActFgWithNewGp(tGp, mFgIdx);
            tCnt++;
            mAppl.setPrgrBar2Val(tCnt, true);
            // Counting the loop's own increment, the total step is 2 within six positions of a
            // smoothed end, 3 within twelve, and 6 elsewhere. From a smoothed start, frames fall
            // at 2, 4, 6, 9, 12, 18, 24, packing frames close together near the key frame.
            if (tIsSmoothing) {
               if ((tToStartAnims && (tAnimIdx < 6)) || (tToEndAnims && (tAnimIdx >= tEndIdx - 6)))
                  tAnimIdx++;
               else if ((tToStartAnims && (tAnimIdx < 12)) || (tToEndAnims && (tAnimIdx >= tEndIdx - 12)))
                  tAnimIdx += 2;
               else
                  tAnimIdx += 5;
            }
         }  // for (...
      }  // try {
      catch (InterruptedException e) {
         // The interrupt arrives while this thread waits on the drawer, so it is passed on to stop
         // the image being drawn.
         if (mAppl.getFractalGraphicDrawer() != null)
            mAppl.getFractalGraphicDrawer().interrupt();
      }
      finally {
         if (!mAppl.isAnimsGenAlive()) {
            mAppl.enableControls();
         }
         mAppl.clearPrgrBar(true);
         mAppl.activateGraphic(mAppl.getFractalGraphic().getButton(), false, false);
         if (!mAppl.isAnimsGenAlive()) {
            mAppl.setActionButtonStatesDelayed();
         }
         if (mAppl.getSaveParams().mIsPlaySound)
            if (!mAppl.isAnimsGenAlive())   // don't play sound, if more animations underway
               mAppl.playSound();
      }
   }

}
