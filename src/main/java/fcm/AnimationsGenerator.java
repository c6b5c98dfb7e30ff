/*
 * Produces an animation for each pair of neighboring selected graphics on its own thread. Each
 * pair goes to the application's AnimationGenerator, which is awaited before the next pair. Pairs
 * mixing a Julia and a non-Julia graphic are skipped, so n selected graphics give at most n - 1
 * animations. An interrupt is passed to the running generator, and afterwards the original
 * selection is restored.
 */
package fcm;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JToggleButton;

public class AnimationsGenerator extends Thread  {

private FcmMDIApplication mAppl;
private ArrayList<FractalGraphic> mSelFgList;


public AnimationsGenerator(FcmMDIApplication appl, ArrayList<FractalGraphic> selFgList) {

      mAppl  = appl;
      mSelFgList = selFgList;
   }


public void run() {

      mAppl.disableControls();
      try {
         int tGpListSize = mSelFgList.size();
         for (int tIdx=0; tIdx<tGpListSize-1; tIdx++) {
            FractalGraphic tStartFg, tEndFg;
            tStartFg = mSelFgList.get(tIdx);
            tEndFg = mSelFgList.get(tIdx + 1);
            JToggleButton tBut = tStartFg.getButton();
            boolean tIsBothGraphicsMandel = !tStartFg.getIsJulia() && !tEndFg.getIsJulia();
            boolean tIsBothGraphicsJulia = tStartFg.getIsJulia() && tEndFg.getIsJulia();
            if (!(tIsBothGraphicsMandel || tIsBothGraphicsJulia))
               continue;
            // A dialog image count of 0 selects the plain setters; otherwise the Wo variants are
            // used.
            if (mAppl.getAnimParamsDlgImgNum() == 0) {
               mAppl.setStartFgInAnimParamsDlg(tStartFg);
               mAppl.setEndFgInAnimParamsDlg(tEndFg);
            } else {
               mAppl.setStartFgInAnimParamsDlgWo(tStartFg);
               mAppl.setEndFgInAnimParamsDlgWo(tEndFg);
            }
            mAppl.activateGraphic(tBut, false, false);
            mAppl.createAnimationGenerator(tStartFg, tEndFg);
            mAppl.startAnimationGenerator();
            // Joining makes pairs run strictly one after another. An interrupt during the wait
            // lands in the catch.
            mAppl.joinAnimationGenerator();
         }
      }  // try {
      catch (InterruptedException e) {
         AnimationGenerator tAnimGen = mAppl.getAnimationGenerator();
         if (tAnimGen != null) {
            tAnimGen.interrupt();
            try {
               tAnimGen.join();
            }
            catch (InterruptedException ex) {
               Logger.getLogger(AnimationsGenerator.class.getName()).log(Level.SEVERE, null, ex);
            }
         }
      }
      finally {
         mAppl.enableControls();
         mAppl.setActionButtonStatesDelayed();
         // Generation changes the active graphic, so its button is deselected and every originally
         // selected graphic is reselected.
         mAppl.getFractalGraphic().getButton().setSelected(false);
         for (FractalGraphic tSelFg : mSelFgList)
            tSelFg.getButton().setSelected(true);
         if (mAppl.getSaveParams().mIsPlaySound) {
            mAppl.playSound();
         }
      }
   }

}
