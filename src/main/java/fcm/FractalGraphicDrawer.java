/*
 * Runs on its own thread to compute one rectangle of a fractal graphic and then brings the
 * application's windows, image list, controls and status back in step with the result. The
 * constructor fixes the pixel rectangle. run draws it under a wait cursor, then either files the
 * graphic into the application's list or refreshes the other windows. While a clip loader or
 * animation generator thread is alive, the graphic goes in at that thread's indices and the
 * controls, status panel and sound are left to it.
 */
package fcm;

import java.awt.Cursor;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FractalGraphicDrawer extends Thread
{
    private FcmMDIApplication mAppl;
    private FractalGraphic mFractalGraphic;
    private GraphicInternalFrame mWindow;
    private boolean mIsFgToAddToList;
    private boolean mIsNewButToSelect;
    private int mXmin, mXmax, mYmin, mYmax;
    /**
     * Lock belonging to this one instance, held for the whole of run.
     */
    private final Integer mLock = new Integer(0);
    
    public FractalGraphicDrawer(FcmMDIApplication appl, GraphicInternalFrame window,
                                FractalGraphic fractalGraphic,
                                int xmin, int xmax, int ymin, int ymax, 
                                boolean isFgToAddToList, boolean isNewButToSelect)
    {
        mAppl = appl;
        mFractalGraphic = fractalGraphic;
        mWindow = window;
        mIsFgToAddToList = isFgToAddToList;
        mIsNewButToSelect = isNewButToSelect;
        // A negative bound means the full extent. On a graphic 640 wide, xmin -1 and xmax -1 give
        // the range 0 to 639; y works the same way with the height.
        mXmin  = (xmin < 0) ? 0 : xmin;
        mXmax  = (xmax < 0) ? fractalGraphic.getWidth()-1 : xmax;
        mYmin  = (ymin < 0) ? 0 : ymin;
        mYmax  = (ymax < 0) ? fractalGraphic.getHeight()-1 : ymax;
    }

    public void run()
    {
        synchronized(mLock)
        {
            GraphicPanel gp;
            Cursor actCursor, waitCursor;
            boolean isActionRunning, isAnimationRunning, isAnyActionRunning;

            gp = mWindow.getGraphicPanel();
            // Copies the panel's current cursor type so it can be put back once drawing ends.
            actCursor = new Cursor(gp.getCursor().getType());
            isActionRunning = (mAppl.getClipLoader() != null)
                              && mAppl.getClipLoader().isAlive();
            isAnimationRunning = (mAppl.getAnimationGenerator() != null)
                                 && mAppl.getAnimationGenerator().isAlive();
            // Captured before drawing, so every later step follows the state at the start even if
            // those threads end in the meantime.
            isAnyActionRunning = (isActionRunning || isAnimationRunning);
            waitCursor = gp.getWaitCursor();
            gp.setCursor(waitCursor);
            if (! mAppl.isAnimsGenAlive())
                mAppl.disableControls();

            // The progress bar is sized to the graphic's height in pixels.
            mAppl.setPrgrBarMax(mFractalGraphic.getHeight());
            mFractalGraphic.drawPlane(mXmin, mXmax, mYmin, mYmax);

            mWindow.repaint();
            mWindow.setFrameIcon(mFractalGraphic.getIcon());
            if (mIsFgToAddToList)
            {

                if (isAnyActionRunning)
                {
                    int threadDepButIdx, threadDepFgIdx;

                    threadDepButIdx = mAppl.getThreadDepButIdx();
                    threadDepFgIdx  = mAppl.getThreadDepFgIdx();

                    mAppl.addFractalGraphicToList(mFractalGraphic, threadDepFgIdx, threadDepButIdx, true);
                }
                else
                    mAppl.addFractalGraphicToList(mFractalGraphic);
            }
            else
                mAppl.updateOtherWindows(mWindow, mFractalGraphic);
            mAppl.selectActImgBut();
            if (mAppl.getIsNewMode())
                mAppl.updateCounterLabel();
            if (mWindow.getIsJulia())
            {
                mAppl.setLastJuliaWindow(mWindow);
            }
            gp.setCursor(actCursor);
            mAppl.getActWindow().setTitle();
            mAppl.clearPrgrBar(false);
            // Controls and the status panel are handed back here only when no clip or animation
            // thread was running at the start.
            if (! isAnyActionRunning)
            {
                if (mWindow.isSelected())
                    mWindow.setStatusPanel();
                mAppl.enableControls();
                mAppl.setActionButtonStatesDelayed();
            }
            // After a drawing into another window, as a pick does, the active window's graphic is
            // the current one again.
            FractalGraphic actFg = mAppl.getActWindow().getFractalGraphic();
            if (mWindow != mAppl.getActWindow() && actFg != null)
                mAppl.activateGraphic(actFg.getButton(), false, false);
            // Clears the application's reference to the running drawer once the drawing and list
            // updates are done.
            mAppl.setFractalGraphicDrawer(null);
            // Redraws the zoom rectangle and cross in zoom mode, or in pick mode when the active
            // window shows a Julia set.
            if (mAppl.isZoomMode() || (mAppl.isPickMode()
                                       && mAppl.getActWindow().getIsJulia()))
                mAppl.drawOldRectAndCross(mAppl.isZoomMode());
            mAppl.updateMemoryUsage();
            if (mAppl.getSaveParams().mIsPlaySound && ! isAnyActionRunning)
                mAppl.playSound();
        }//synchronized
    }

    public void interrupt()
    {
        // Overrides Thread.interrupt without interrupting the thread. It sets the graphic's stop
        // flag and blocks the caller, polling every 100 ms, until the graphic reports it is drawn;
        // an InterruptedException while sleeping is logged and the wait goes on.
        mFractalGraphic.setIsInterrupted(true);
        while (! mFractalGraphic.getIsDrawn())
        {
            System.out.println("waitfordrawn");
            try {
                sleep(100);
            } catch (InterruptedException ex) {
                Logger.getLogger(FractalGraphicDrawer.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
