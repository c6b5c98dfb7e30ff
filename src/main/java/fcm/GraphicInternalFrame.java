/*
 * An MDI child window that shows one Mandelbrot or Julia graphic in a scrolling panel and keeps
 * the application's shared state in step with it. Its methods mostly pass calls on to the graphic
 * panel, while sizing methods fit the frame around the image and cap it at the desktop size.
 * Activation makes this window the application's active one and syncs the image, the button
 * selection, the counter and the status panel. Deactivation turns off zoom and pick and unhooks
 * the colour dialog listener. Closing hands the active role to the first remaining window.
 */
package fcm;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.JInternalFrame;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public class GraphicInternalFrame extends JInternalFrame implements InternalFrameListener
{
    private FcmMDIApplication mAppl;
    private boolean mIsJulia;
    /**
     * Reused Dimension holding the requested panel size while packing and, later, the frame's
     * packed size.
     */
    private Dimension mRetDim;
    /**
     * Localised title prefixes read once in the constructor.
     */
    private final String mMandelTitel;
    private final String mJuliaTitel;
    
    public boolean getIsJulia()
    {
        return mIsJulia;
    }
    
    public GraphicPanel getGraphicPanel()
    {
        return mGraphicPanel;
    }
    
    public boolean getIsDrawn()
    {
        // Reports not drawn while the panel has not been created.
        if (mGraphicPanel == null)
            return false;
        else
            return mGraphicPanel.getIsDrawn();
    }
    
    public int getGraphicPanelWidth()
    {
        return mGraphicPanel.getWidth();
    }
    
    public int getGraphicPanelHeight()
    {
        return mGraphicPanel.getHeight();
    }
    
    public FractalGraphic getFractalGraphic()
    {
        return mGraphicPanel.getFractalGraphic();
    }
    
    public void setIsDrawn(boolean isDrawn)
    {
        mGraphicPanel.setIsDrawn(isDrawn);
    }
    
    public void setIsJulia(boolean isJulia)
    {
        mIsJulia = isJulia;
    }
    
    public void initGraphicPanel(FcmMDIApplication appl, FractalGraphic fractalGraphic)
    {
        mGraphicPanel.init(this, fractalGraphic);
    }
    
    public void activateZooming()
    {
        mGraphicPanel.activateZooming();
    }
    
    public void deactivateZooming()
    {
        mGraphicPanel.deactivateZooming();
    }

    public void activatePicking()
    {
        mGraphicPanel.activatePicking();
    }
    
    public void deactivatePicking()
    {
        mGraphicPanel.deactivatePicking();
    }

    public void setFractalGraphic(FractalGraphic fractalGraphic)
    {
        mGraphicPanel.setFractalGraphic(fractalGraphic);
    }
    
    public void setGpImg(BufferedImage bufImg)
    {
        mGraphicPanel.setImg(bufImg);
    }
    
    public void colorizeImg()
    {
        mGraphicPanel.colorizeImg();
    }
    
    public void setPreferredSizeOfGraphicPanel(Dimension newSize)
    {
        mGraphicPanel.setPreferredSize(newSize);
    }
    
    /**
     * Creates new form GraphicInternalFrame
     * @param appl
     * @param isJulia
     * @param desktopWidth
     * @param desktopHeight
     * @param width
     * @param height
     */
    public GraphicInternalFrame(FcmMDIApplication appl, boolean isJulia, int desktopWidth, int desktopHeight,
                                int width, int height)
    {
        // Creates the scroll pane and panel first; every other step in the constructor uses
        // mGraphicPanel.
        initComponents();
        mAppl = appl;
        mIsJulia = isJulia;
        mMandelTitel = java.util.ResourceBundle.getBundle("fcm/GraphicInternalFrame").
                                                                    getString("Mandelbrot_Set");
        mJuliaTitel = java.util.ResourceBundle.getBundle("fcm/GraphicInternalFrame").
                                                                    getString("Julia_Set");
        mGraphicPanel.setAppl(appl);
        mRetDim = new Dimension();
        setTitle();
        addInternalFrameListener(this);
        // pack sizes the frame around the requested panel size. Afterwards the panel's preferred
        // size is set back to 10 by 10, while the frame keeps the packed size.
        mRetDim.setSize(width, height);
        mGraphicPanel.setPreferredSize(mRetDim);
        pack();
        mGraphicPanel.setPreferredSize(new Dimension(10, 10));
    }

    public void setTitle()
    {
        FractalGraphic fractalGraphic;
        String filePath;
        
        fractalGraphic = mGraphicPanel.getFractalGraphic();
        // Without a graphic the title is the set name followed by a space and an empty path.
        filePath = (fractalGraphic == null) ? "" : fractalGraphic.getFilePath();
        if (mIsJulia)
            setTitle(mJuliaTitel + " " + filePath);
        else
            setTitle(mMandelTitel + " " + filePath);
    }
    
    public void adjustToFractalGraphic(FractalGraphic fractalGraphic)
    {
        int oldCanvasWidth, oldCanvasHeight;
        int newCanvasWidth, newCanvasHeight;
        int desktopWidth, desktopHeight;
        
        // Reads the old panel size before the panel adjusts itself to the new graphic, since that
        // call can change it.
        oldCanvasWidth = mGraphicPanel.getWidth();
        oldCanvasHeight = mGraphicPanel.getHeight();
        newCanvasWidth = fractalGraphic.getWidth();
        newCanvasHeight = fractalGraphic.getHeight();
        desktopWidth = mAppl.getDesktopWidth();
        desktopHeight = mAppl.getDesktopHeight();
        mGraphicPanel.adjustToFractalGraphic(fractalGraphic);
        // The frame is repacked only when the image size changes or the panel is left without a
        // graphic.
        if (oldCanvasWidth != newCanvasWidth
            || oldCanvasHeight != newCanvasHeight
            || mGraphicPanel.getFractalGraphic() == null)
        {
            // Scroll bars are turned off during pack so the packed size leaves no room for them,
            // then turned back to as-needed.
            jScrollPane1.setHorizontalScrollBarPolicy(
                                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            jScrollPane1.setVerticalScrollBarPolicy(
                                ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
            pack();
            jScrollPane1.setHorizontalScrollBarPolicy(
                                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            jScrollPane1.setVerticalScrollBarPolicy( 
                                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            // The packed size becomes the maximum, so the frame cannot grow past the image.
            mRetDim = this.getSize(mRetDim);
            this.setMaximumSize(mRetDim);
            // Caps the frame at the desktop on each axis that is too big and moves it to the top
            // left. With an 800 by 600 desktop, a 1024 by 500 image gives width 800, keeps the
            // packed height and places the frame at 0,0.
            if (newCanvasWidth > desktopWidth && newCanvasHeight > desktopHeight)
            {
                this.setSize(desktopWidth, desktopHeight);
            }
            else if (newCanvasWidth > desktopWidth)
                this.setSize(desktopWidth, this.getHeight());
            else if (newCanvasHeight > desktopHeight)
                this.setSize(this.getWidth(), desktopHeight);
            if (newCanvasWidth > desktopWidth || newCanvasHeight > desktopHeight)
                this.setLocation(0, 0);
        }
    }
    
    public void adjustToNullFractalGraphic()
    {
        // Clearing the maximum size lets the frame be resized freely again when it shows no
        // graphic.
        this.setMaximumSize(null);
        mGraphicPanel.setPreferredSize(new Dimension(10, 10));
    }
    
    public void adjustToSizeSettings(int desktopWidth, int desktopHeight, int width, int height)
    {
        Dimension newSize;
        newSize = new Dimension(width, height);
        mGraphicPanel.setPreferredSize(newSize);
        mGraphicPanel.setSize(newSize);

        // If the size fits the desktop, the frame is packed around it and the panel's preferred
        // size is set back to 10 by 10. Otherwise the frame fills the desktop from the top left
        // and scrolls.
        if (width <= desktopWidth && height <= desktopHeight)
        {
            pack();
            mGraphicPanel.setPreferredSize(new Dimension(10, 10));
        }
        else
        {
            this.setSize(desktopWidth, desktopHeight);
            this.setLocation(0, 0);
        }
    }
    
    /**
     * Compares the image size with the visible extent of each scroll bar and returns true if
     * either axis differs. It needs a graphic on the panel.
     */
    boolean areThereScrollbars()
    {
        int imgWidth, imgHeight, jspVisibleWidth, jspVisibleHeight;
        
        // Throws if the panel has no fractal graphic.
        imgWidth = mGraphicPanel.getFractalGraphic().getWidth();
        imgHeight = mGraphicPanel.getFractalGraphic().getHeight();
        jspVisibleWidth = jScrollPane1.getHorizontalScrollBar().getVisibleAmount();
        jspVisibleHeight = jScrollPane1.getVerticalScrollBar().getVisibleAmount();
        return (imgWidth != jspVisibleWidth || imgHeight != jspVisibleHeight);
    }
    
    public BufferedImage getScaledImage()
    {
        BufferedImage bufImg;
        int width, height;
        int intScaleFactor;
        double dblScaleFactor;
        
        // The stored setting is a percentage, with two codes: 33 means exactly one third and 13
        // means one eighth. All other values are divided by 100.
        intScaleFactor = mAppl.getSaveParams().mScaleFactor;
        if (intScaleFactor == 33)
            dblScaleFactor = 1.0 / 3.0;
        else if (intScaleFactor == 13)
            dblScaleFactor = 1.0 / 8.0;
        else
            dblScaleFactor = (double)intScaleFactor / 100.0;

        // At 100 the panel's image is returned as the panel gives it, with no new buffer.
        if (intScaleFactor == 100)
        {
            bufImg = mGraphicPanel.getImg();
        }
        else
        {
            // The target size is truncated: at 50 a 400 by 300 panel gives 200 by 150, and at 33 a
            // width of 400 gives 133.
            width = (int)((double)mGraphicPanel.getWidth() * dblScaleFactor);
            height = (int)((double)mGraphicPanel.getHeight() * dblScaleFactor);
            bufImg = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Image img = mGraphicPanel.getScaledImage(dblScaleFactor);
            Graphics2D g2 = bufImg.createGraphics();
            // The panel does the scaling; the identity transform only copies the result to the
            // origin of the RGB buffer.
            g2.drawImage(img,
                                             new AffineTransform(),
                                             null);
            g2.dispose();
        }
        return bufImg;
    }

    /**
     * Invoked when an internal frame has been opened.
     * @see javax.swing.JInternalFrame#show
     * @param e
     */
    public void internalFrameOpened(InternalFrameEvent e)
    {
    }

    /** Invoked when an internal frame is activated.
     * @param e internal frame event object which is passed by activation 
     *  of the internal frame
     */
    public void internalFrameActivated(InternalFrameEvent e)
    {
        FractalGraphic fractalGraphic;
        
        fractalGraphic = mGraphicPanel.getFractalGraphic();
        // The window registers itself as active before the status panel and buttons are updated,
        // since those read the application's active state.
        mAppl.setActWindow(this);
        mAppl.addColorDialogChangeListener(mGraphicPanel);
        mAppl.setActionButtonStates();
        setStatusPanel();
        if (mIsJulia)
            mAppl.setLastJuliaWindow(this);
        mAppl.setFractalGraphic(fractalGraphic);
        if (fractalGraphic == null)
            mAppl.selectNewBut();
        else
        {
            JToggleButton button;
            
            button = fractalGraphic.getButton();
            // The application's flag picks the direction of the image sync: either the graphic
            // takes the panel's image, or the panel takes the graphic's.
            if (mAppl.getIsGpImgOwner())
                fractalGraphic.setImg(this.getGraphicPanel().getImg());
            else
                this.getGraphicPanel().setImg(fractalGraphic.getImg());
            mAppl.selectDeselectImgButtons(button, false, false);
            // The counter label and the selected button index both come from the graphic's
            // position in the application's list.
            mAppl.setCounterLabel(mAppl.getFgIdx(fractalGraphic));
            mAppl.setSelButIdx(mAppl.getFgIdx(fractalGraphic));
            mAppl.setActionButtonStates();
            // Gives the panel keyboard focus once the window is active.
            this.getGraphicPanel().requestFocus();
        }
    }
    
    public void setStatusPanel()
    {
        FractalGraphic fractalGraphic;
        
        fractalGraphic = mGraphicPanel.getFractalGraphic();
        // The status panel is cleared first, so a graphic that is missing or not yet drawn leaves
        // the border fields empty.
        mAppl.clearStatusPanel();
        mAppl.setStatusPanelLabels(mIsJulia);
        if (fractalGraphic != null && this.getIsDrawn())
        {
            mAppl.setBorderTexts(fractalGraphic.getRmin(), fractalGraphic.getRmax(),
                                 fractalGraphic.getImin(), fractalGraphic.getImax());
            // The constant c is shown only for Julia windows.
            if (mIsJulia)
                mAppl.setCTexts(fractalGraphic.getCr(), fractalGraphic.getCi());
        }
    }

    /**
     * Invoked when an internal frame is de-activated.
     * @param e
     */
    public void internalFrameDeactivated(InternalFrameEvent e)
    {
        // Leaves zoom and pick switched off on this panel. The listener removal matches the one
        // added in internalFrameActivated, so only the active window follows colour dialog
        // changes.
        deactivateZooming();
        deactivatePicking();
        mAppl.removeColorDialogChangeListener(mGraphicPanel);
        mAppl.setActionButtonStates();
    }

    /**
     * Invoked when an internal frame is de-iconified.
     * @see javax.swing.JInternalFrame#setIcon
     * @param e
     */
    public void internalFrameDeiconified(InternalFrameEvent e)
    {
    }

    /**
     * Invoked when an internal frame is iconified.
     * @see javax.swing.JInternalFrame#setIcon
     * @param e
     */
    public void internalFrameIconified(InternalFrameEvent e)
    {
    }

    /**
     * Invoked when an internal frame is in the process of being closed.
     * The close operation can be overridden at this point.
     * @see javax.swing.JInternalFrame#setDefaultCloseOperation
     * @param e
     */
    public void internalFrameClosing(InternalFrameEvent e)
    {
    }

    /**
     * Invoked when an internal frame has been closed.
     * @see javax.swing.JInternalFrame#setClosed
     * @param e
     */
    public void internalFrameClosed(InternalFrameEvent e)
    {
        GraphicInternalFrame actWindow;
        
        // The window is removed from the application before getFirstWindow is asked for a
        // successor, so the successor is never this closed window.
        mAppl.deleteGraphicInternalFrame(this);
        // Closing a window that is not the active one leaves the active window as it is.
        if (mAppl.getActWindow() != null && mAppl.getActWindow() != this)
            return;
        actWindow = mAppl.getFirstWindow();
        mAppl.setActWindow(actWindow);
        // With no windows left, the application's current graphic is cleared.
        if (actWindow == null)
            mAppl.setFractalGraphic(null);
        else
            mAppl.setFractalGraphic(actWindow.getFractalGraphic());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents()//GEN-BEGIN:initComponents
    {
        jScrollPane1 = new javax.swing.JScrollPane();
        mGraphicPanel = new fcm.GraphicPanel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
        org.jdesktop.layout.GroupLayout mGraphicPanelLayout = new org.jdesktop.layout.GroupLayout(mGraphicPanel);
        mGraphicPanel.setLayout(mGraphicPanelLayout);
        // The panel's default layout size is 400 by 300 with unlimited growth; the constructor
        // replaces its preferred size.
        mGraphicPanelLayout.setHorizontalGroup(
            mGraphicPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 400, Short.MAX_VALUE)
        );
        mGraphicPanelLayout.setVerticalGroup(
            mGraphicPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 300, Short.MAX_VALUE)
        );
        jScrollPane1.setViewportView(mGraphicPanel);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane jScrollPane1;
    private fcm.GraphicPanel mGraphicPanel;
    // End of variables declaration//GEN-END:variables
    
}
