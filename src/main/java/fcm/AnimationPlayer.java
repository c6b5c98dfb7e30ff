/*
 * Plays the graphic list as an animation on its own thread, showing each graphic in turn in one
 * internal frame and pausing for the application's delay between them. When more than one graphic
 * is selected, only selected ones are shown and playback starts at the first. run plays forward
 * once. Then, while the endless option holds, it repeats either in one direction or back and
 * forth, re-reading both options after each pass. Finishing or an interrupt leaves the last shown
 * graphic active.
 */
package fcm;

import java.util.ArrayList;

import javax.swing.JToggleButton;

public class AnimationPlayer extends Thread {

private FcmMDIApplication mAppl;
private ArrayList<FractalGraphic> mGraphicList;
private FractalGraphic mFractalGraphic;
private GraphicInternalFrame mActWindow;
private boolean mIsGpImgOwner;
private boolean mIsPlayingForward;
/**
 * Fixed at construction. During playback, toggling buttons changes which graphics play, but not
 * this mode.
 */
private boolean mAreMoreButsSelected;
private int mButIdx;


public AnimationPlayer(FcmMDIApplication appl, ArrayList<FractalGraphic> graphList, FractalGraphic fractalGraphic,
                       GraphicInternalFrame actWindow, boolean isGpImgOwner) {


             mAppl = appl;
             mGraphicList = graphList;
             mFractalGraphic = fractalGraphic;
             mActWindow = actWindow;
             mIsGpImgOwner = isGpImgOwner;
             mIsPlayingForward = true;
             mAreMoreButsSelected = mAppl.getNumberOfSelectedGraphics() > 1;
   }

public void run() {

   int tStartIdx;

      tStartIdx = mAppl.getGraphicIdx();
      if (tStartIdx < 0)
         tStartIdx = 0;
      // Starting at the last graphic would show a single frame, so playback restarts at the first.
      if ((tStartIdx == mAppl.getGraphicListSize() - 1) || mAreMoreButsSelected)
         tStartIdx = 0;
      mAppl.clearStatusPanel();
      mAppl.disableControls();
      mAppl.clearTitleBar();
      mIsPlayingForward = true;
      try {
         play(tStartIdx, true);
         if (mAppl.getAnimationIsCycle())
            mIsPlayingForward = true;
         else
            mIsPlayingForward = false;
         if (mAppl.getAnimationIsEndless())
            while (mAppl.getAnimationIsEndless()) {
               if (mAppl.getAnimationIsEndless())
                  cycleBackwardForward();
               if (mAppl.getAnimationIsCycle())
                  if (mIsPlayingForward)
                     cycleForward();
                  else
                     cycleBackward();
            }
      }
      catch (InterruptedException e) {
         // An interrupt, usually during the sleep in play, simply ends playback at the graphic
         // shown last.
         ;
      }
      mAppl.scrollToButton(mFractalGraphic.getButton());
      mAppl.setSelButIdx(mAppl.getFgIdx(mFractalGraphic));
      JToggleButton tBut = mFractalGraphic.getButton();
      mAppl.activateGraphic (mFractalGraphic);
      if (mFractalGraphic != null)
         if (!mAreMoreButsSelected)
            tBut.setSelected(true);
      mAppl.enableControls();
      mAppl.setActionButtonStatesDelayed();
   }


private void play(int tStartIdx, boolean tPlayForward) throws InterruptedException {

   int tIncrement, tEndIdx;
   FractalGraphic tCurrentGraphic;

      tIncrement = tPlayForward ? 1 : -1;
      tEndIdx = tPlayForward ? mGraphicList.size() : -1;
      // mButIdx doubles as the loop variable. The end index is exclusive, so forward runs stop at
      // size - 1 and backward runs at 0.
      for (mButIdx=tStartIdx; mButIdx!=tEndIdx; mButIdx+=tIncrement) {
         tCurrentGraphic = mGraphicList.get(mButIdx);
         if (!mAreMoreButsSelected || tCurrentGraphic.getButton().isSelected()) {
            mFractalGraphic = tCurrentGraphic;
            mActWindow.initGraphicPanel(mAppl, mFractalGraphic);
            mActWindow.adjustToFractalGraphic(mFractalGraphic);
            // When the player owns the image, the panel's image is attached to the graphic and
            // then colored.
            if (mIsGpImgOwner) {
               mFractalGraphic.setImg(mActWindow.getGraphicPanel().getImg());
               mActWindow.colorizeImg();
            }
            mAppl.setCounterLabel(mButIdx);
            Thread.sleep(mAppl.getAnimationDelay());
         }
      }
   }


private void cycleBackwardForward() throws InterruptedException {

      if (mIsPlayingForward)
         play(0, true);
      while (!mAppl.getAnimationIsCycle() && mAppl.getAnimationIsEndless()) {
         mIsPlayingForward = false;
         play(mGraphicList.size() - 1, false);
         if (mAppl.getAnimationIsCycle() || !mAppl.getAnimationIsEndless())
            break;
         mIsPlayingForward = true;
         play(0, true);
         if (mAppl.getAnimationIsCycle() || !mAppl.getAnimationIsEndless())
            break;
      }
   }


private void cycleForward() throws InterruptedException {

   do {
      play(0, true);
   } while (mAppl.getAnimationIsCycle() && mAppl.getAnimationIsEndless());
   // Leaving cycle mode reverses the direction, so a following back-and-forth pass starts
   // backward.
   mIsPlayingForward = false;
}


private void cycleBackward() throws InterruptedException {

   do {
      play(mGraphicList.size() - 1, false);
   } while (mAppl.getAnimationIsCycle() && mAppl.getAnimationIsEndless());
   mIsPlayingForward = true;
}

}
