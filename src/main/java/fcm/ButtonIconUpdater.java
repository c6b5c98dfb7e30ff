/*
 * Rebuilds the button of every graphic in the list on its own thread, with controls disabled and a
 * progress bar tracking the index. Interruption is checked only after each rebuild, so the current
 * button is finished before stopping. An empty list runs no iterations.
 */
package fcm;

import java.util.ArrayList;

public class ButtonIconUpdater extends Thread  {

private FcmMDIApplication mAppl;
private ArrayList<FractalGraphic> mGraphicList;


public ButtonIconUpdater(FcmMDIApplication appl, ArrayList<FractalGraphic> graphList) {

            mAppl = appl;
            mGraphicList = graphList;
   }


public void run() {

   int tStartIdx, tEndIdx;

      tStartIdx = 0;
      tEndIdx = mGraphicList.size() - 1;
      mAppl.disableControls();
      mAppl.setPrgrBar2Max(tEndIdx);
      for (int tFgIdx=tStartIdx; tFgIdx<=tEndIdx; tFgIdx++) {
         mAppl.setPrgrBar2Val(tFgIdx, false);
         FractalGraphic tFg = mGraphicList.get(tFgIdx);
         tFg.recreateButton();
         if (this.isInterrupted())
            break;
      }
      mAppl.enableControls();
      mAppl.clearPrgrBar(true);
      mAppl.setActionButtonStatesDelayed();
   }
}
