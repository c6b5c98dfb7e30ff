package fcm;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * Copy specified list of images from Clipboard to active Project.
 * Images are copied in other thread so it is possible to interrupt
 * copying if operation is too time consuming.
 */
public class ImagesCopier extends Thread {
    /* Main application that owns this copy thread */
    private FcmMDIApplication mAppl;

    /* ArrayList of copied Graphics */
    private ArrayList<FractalGraphic> mCopiedFgList = new ArrayList<FractalGraphic>();

    /* ArrayList of graphics in Clipboard */
    private ArrayList<FractalGraphic> mClipBoardList;

    /* Active FractalGraphic if any */
    private FractalGraphic mActFg;

    /* Direction of copying - forward or backward */
    private boolean mIsForward;
    
    /**
     * Constructor for Images Copier thread.
     * 
     * @param appl Main application object
     * @param clipBoardList Clipboard which images will be copied
     * @param actFg Active FractalGraphic after which images are inserted, or null
     * @param isForward True to copy from first to last, false for reverse order
     */
    public ImagesCopier (FcmMDIApplication appl, ArrayList<FractalGraphic> clipBoardList,
            FractalGraphic actFg, boolean isForward) {
        mAppl = appl;
        mClipBoardList = clipBoardList;
        mActFg = actFg;
        mIsForward = isForward;
    }

    /**
     * Main run metod executed in thread.
     *
     * We clone each graphic from the Clipboard and add it to the list of
     * graphics of the application.
     *
     */
    @Override
    public void run() {
        /* Insert at index of Active FractalGraphic */
        int insertIdx = 0;

        /* Index in ArrayList from which we commence sequentially; without an active graphic the
         * copies go to the end of the list, as a new drawing does */
        int fgIdx = mAppl.getGraphicListSize() - 1;

        int clipBoardListSize = mClipBoardList.size();
        
        /* Copy direction, forward or backward */
        int index = (mIsForward) ? 0 : clipBoardListSize-1;
        // Backward copying starts at the last clipboard entry and steps down, so either direction
        // visits each entry exactly once.
        int step = (mIsForward) ? 1 : -1;

        /* Disable buttons that can't be used during copying */
        mAppl.disableControls();
        mAppl.deselectAllButtons();

        /* If we have pasting into non empty window then find current
         * Graphic's index and button index */
        if (mActFg != null) {
            // The first copy gets the index one past the active graphic's.
            fgIdx = mAppl.getFgIdx(mActFg);
            insertIdx = mAppl.getButIdx(mActFg.getButton());
        }

        /* Set progress bar maximum to number of images to be copied */
        mAppl.setPrgrBarMax(clipBoardListSize);
        
        try {
            /**
             * Loop through all graphics in Clipboard
             */
            FractalGraphic copiedFg;
            for (int pasteCount = 0;
                    pasteCount < clipBoardListSize;
                    index += step, pasteCount++) {
                FractalGraphic clipBoardFg = mClipBoardList.get(index);
                // The clipboard original is deselected so that only the copies end up selected.
                clipBoardFg.getButton().setSelected(false);
                // Each paste is a clone, so the clipboard keeps its own graphics for later pastes.
                copiedFg = (FractalGraphic)clipBoardFg.clone();
                /*
                 * If we are copying keyframe image
                 *      then remove keyframe from the image and button
                  */
                GraphicParams pictParams = copiedFg.getGraphicParams();
                // Copies never become key frames. The button is rebuilt only when the flag was
                // actually cleared.
                if (pictParams.mIsKeyFrame) {
                    pictParams.mIsKeyFrame = false;
                    copiedFg.recreateButton();
                }
                mCopiedFgList.add(copiedFg);
                // fgIdx advances with each copy, while insertIdx is not advanced in the loop.
                mAppl.addFractalGraphicToList(copiedFg, ++fgIdx, insertIdx, false);
                mAppl.setCounterLabel(fgIdx);
                mAppl.updateMemoryUsage();
                /* One image is copied, increase progress bar */
                mAppl.setPrgrBarVal(pasteCount);
                /*
                 * Stop copying if thread is interrupted
                 */
                 if(isInterrupted()) {
                    // The interrupt is checked after each copy, so at least one image is pasted
                    // before the loop stops.
                    break;
                 }
            }
        } catch (OutOfMemoryError er) {
            // Running out of memory ends the loop. Graphics already added stay, and the finally
            // block still re-enables the controls.
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(mAppl, ResourceBundle.getBundle("fcm/ImagesCopier").getString("Out_of_memory!"));
            System.gc();
        } finally {
            /* Clean progress bar and activate last copied image */
            mAppl.clearPrgrBar(true);
            if (!mCopiedFgList.isEmpty())
                mAppl.activateGraphic(mCopiedFgList.get(mCopiedFgList.size() - 1));
            /* Re-select all copied graphics */
            for (FractalGraphic fg : mCopiedFgList) {
                fg.getButton().setSelected(true);
            }
            mAppl.enableControls();
        }
    }
}
