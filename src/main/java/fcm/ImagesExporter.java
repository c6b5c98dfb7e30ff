package fcm;

import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

/**
 * Export specified list of images to designated format and in calculated size.
 * Images are written with Java ImageIO.
 * Export is done in other thread so it is possible to interrupt it if
 * operation is too time consuming and we want to cancel it.
 */
public class ImagesExporter extends Thread {
    /* Main application that owns this export thread */
    private FcmMDIApplication mAppl;

    /* ArrayList of graphics whose graphic params are used */
    private ArrayList<FractalGraphic> mGraphicList;

    /* GraphicInternalFrame to which graphics are painted for export */
    private GraphicInternalFrame mActWindow;

    /* 
     * Offset added to the index of each graphic when numbering exported files.
     */
    private int mOffset;
    
    /* Do we have here the ownership of graphic image? */
    private boolean mIsGpImgOwner;

    /* File path to export file */
    private String mFilePath;
    
    /* Format in which we export graphic */
    private String mExt;

    /**
     * Constructor for Images Exporter thread.
     * 
     * @param appl Main application object
     * @param graphicList List of FractalGraphic-s which params are used for
     * exporting images.
     * @param actWindow GraphicInternalFrames on which GraphicPanel that will be
     * used for painting
     * @param offset Offset used when files are numbered
     * @param isGpImgOwner Do we have here the ownership of graphic image ?
     * @param filePath File path to export file
     * @param ext Format in which we export graphic
     */
    public ImagesExporter (FcmMDIApplication appl, ArrayList<FractalGraphic> graphicList,
            GraphicInternalFrame actWindow, int offset, boolean isGpImgOwner,
            String filePath, String ext) {
        mAppl = appl;
        mGraphicList = graphicList;
        mActWindow = actWindow;
        mOffset = offset;
        mIsGpImgOwner = isGpImgOwner;
        mFilePath = filePath;
        mExt = ext;
    }

    /**
     * Main run method executed in thread.
     *
     * We export images from each chosen Graphic in ArrayList.
     *
     *
     */
    @Override
    public void run() {
        int graphListSize = mGraphicList.size();
        /* The graphic that is active before the export is shown again after it */
        FractalGraphic actFg = mAppl.getFractalGraphic();
        
        /*
         * If there is no window given then create new window to use its
         * graphicPanel for rendering.
         */
        if (mActWindow == null) {
            // With no window given, a new one is opened and its panel is used for painting.
            mAppl.openNewWindow(false);
            mActWindow = mAppl.getActWindow();
        }

        /* Disable buttons that can't be used during exporting */
        mAppl.disableControls();

        /* Set progress bar maximum to number of images to be exported */
        mAppl.setPrgrBar2Max(graphListSize);
        
        try {
            FractalGraphic fractalGraphic;

            /* Loop through list of graphics */
            for (int i = 0; i < graphListSize; i += 1) {
                /* Increase progress bar */
                mAppl.setPrgrBar2Val((i+1), false);

                fractalGraphic = mGraphicList.get(i);

                /*  Initialize GraphicPanel with image raster and colors of
                 *  actual graphic */
                mActWindow.initGraphicPanel(mAppl, fractalGraphic);

                /* Adjust actWindow dimensions to the actFg image and repaint */
                mActWindow.adjustToFractalGraphic(fractalGraphic);

                // With ownership, the graphic takes the panel's image and colorizes it before the
                // scaled image is read.
                if (mIsGpImgOwner) {
                    /* 
                     * Active GraphicPanel should have ownership of
                     * fractal image 
                     */
                    fractalGraphic.setImg(mActWindow.getGraphicPanel().getImg());
                    mActWindow.colorizeImg();
                }

                mActWindow.repaint();

                BufferedImage img = mActWindow.getScaledImage();

                // For example, path "out/frame", i 3, offset 10 and ext "png" give
                // "out/frame0013.png". Numbers over 9999 just use more digits.
                String filename = String.format("%s%04d.%s", mFilePath, i+mOffset, mExt);

                /* 
                 * Now make output file, and export the image.
                 */
                File out = new File(filename);
                // The extension doubles as the ImageIO format name, so it has to be a format
                // ImageIO can write.
                ImageIO.write(img, mExt, out);

                /*
                 *  Update counter on main application tool bar
                 */
                mAppl.setCounterLabel(mAppl.getFgIdx(fractalGraphic));

                /* Stop exporting if thread is interrupted */
                if(isInterrupted()) {
                    // Returning inside try still runs the finally block, so an interrupt also
                    // clears the progress bar and re-enables the controls.
                    return;
                 }
            }

        } catch (java.io.IOException e) {
            // An I/O error ends the whole export, later images are not written, and the user is told.
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(mAppl, e);
        } finally {
            /* Clean progress bar */
            mAppl.clearPrgrBar(true);

            if (actFg != null) {
                mAppl.activateGraphic(actFg);
                mAppl.setCounterLabel(mAppl.getFgIdx(actFg));
            }

            /* Play a sound that export is done */
            if (mAppl.getSaveParams().mIsPlaySound)
                mAppl.playSound();

            /* Re-enable previously disabled buttons */
            mAppl.enableControls();
            mAppl.setActionButtonStatesDelayed();
        }
    }
}
