package fcm;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;



public class FcmMDIApplication extends JFrame
        implements ActionListener {

    private ArrayList<GraphicInternalFrame> mWindowList;
    private ArrayList<FractalGraphic> mGraphicList;
    private ArrayList<ColorGradient> mGradientList;
    private FractalGraphic mFractalGraphic;
    private GraphicInternalFrame mActWindow;
    private GraphicParams mDefGp;

    private AnimationGenerator mAnimationGenerator;
    private ClipLoader mClipLoader;
    private ButtonIconUpdater mButtonIconUpdater;
    private SaveParams mSaveParams;
    private int mSelButIdx;
    private boolean mIsGpImgOwner;
    private boolean mIsNewMode;

    private Timer mImgButSelectionTimer;
    private Timer mActionButStatesTimer;
    private Timer mBlinkTimer;

    private BordersDialog mBordersDialog;
    private ColorDialog mColorDialog;
    private OptionsDialog mOptionsDialog;
    private AnimParamsDialog mAnimParamsDialog;
    private VideoCreationDialog mVideoCreationDialog;
    private JFileChooser mFileChooser;

    private boolean mIsCToDraw = false;
    private boolean mIsRectToDraw = false;

    private JLabel mCiLabel;
    private JLabel mCiTextLabel;
    private JLabel mCounterLabel;
    private JLabel mCrLabel;
    private JLabel mCrTextLabel;
    private JButton mDrawButton;
    private JLabel mILabel;
    private JLabel mITextLabel;
    private JLabel mImaxLabel;
    private JLabel mImaxTextLabel;
    private JPanel mImgPanel;
    private JLabel mIminLabel;
    private JLabel mIminTextLabel;
    private JLabel mIterationsLabel;
    private JLabel mIterationsTextLabel;
    private JToggleButton mNewToggleButton;
    private JLabel mRLabel;
    private JLabel mRTextLabel;
    private JLabel mRmaxLabel;
    private JLabel mRmaxTextLabel;
    private JLabel mRminLabel;
    private JLabel mRminTextLabel;



    public static void main(final String args[]) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                final FcmMDIApplication app = new FcmMDIApplication();

                app.setVisible(true);
            }
        });
    }



    /**
     * mColorDialog must already exist, since it receives the finished list at the end.
     */
    public void createGradientList() {
        ColorGradient fcmGradient;

        // The first entry is a clone of the default gradient, so changes to the list entry are
        // made on the clone rather than on the object mDefGp holds.
        fcmGradient = (ColorGradient) mDefGp.getColorGradient().clone();
        mGradientList = new ArrayList<ColorGradient>();
        mGradientList.add(fcmGradient);

        // This name and "Neon" are literal; the other names come from the resource bundle, so a
        // missing key there throws MissingResourceException.
        fcmGradient = new ColorGradient("FCM classic");
        fcmGradient.addColor(Color.BLUE, 0.0F);
        fcmGradient.addColor(Color.MAGENTA, 0.1666F);
        fcmGradient.addColor(Color.RED, 0.3333F);
        fcmGradient.addColor(Color.YELLOW, 0.5F);
        fcmGradient.addColor(Color.GREEN, 0.6666F);
        fcmGradient.addColor(Color.CYAN, 0.8333F);
        mGradientList.add(fcmGradient);


        fcmGradient = new ColorGradient(ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Fire"));
        fcmGradient.addColor(Color.BLACK, 0.1F);
        fcmGradient.addColor(Color.RED, 0.23F);
        fcmGradient.addColor(Color.YELLOW, 0.3F);
        fcmGradient.addColor(Color.WHITE, 0.55F);
        fcmGradient.addColor(219, 0, 0, 0.9F);
        mGradientList.add(fcmGradient);


        fcmGradient = new ColorGradient(ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("France"));
        fcmGradient.addColor(Color.BLUE, 0.0F);
        // Two stops 0.0001 apart give a hard edge between the colour bands.
        fcmGradient.addColor(Color.BLUE, 0.3332F);
        fcmGradient.addColor(Color.WHITE, 0.3333F);
        fcmGradient.addColor(Color.WHITE, 0.6666F);
        fcmGradient.addColor(Color.RED, 0.6667F);
        fcmGradient.addColor(Color.RED, 1.0F);
        mGradientList.add(fcmGradient);


        fcmGradient = new ColorGradient(ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("France_(soft)"));
        // The soft variants use one stop per colour, so the colours blend instead of meeting at
        // hard edges.
        fcmGradient.addColor(Color.BLUE, 0.1666F);
        fcmGradient.addColor(Color.WHITE, 0.5F);
        fcmGradient.addColor(Color.RED, 0.8333F);
        mGradientList.add(fcmGradient);


        fcmGradient = new ColorGradient(ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Germany"));
        fcmGradient.addColor(Color.BLACK, 0.0F);
        fcmGradient.addColor(Color.BLACK, 0.3332F);
        fcmGradient.addColor(Color.RED, 0.3333F);
        fcmGradient.addColor(Color.RED, 0.6666F);
        fcmGradient.addColor(Color.YELLOW, 0.6667F);
        fcmGradient.addColor(Color.YELLOW, 1.0F);
        mGradientList.add(fcmGradient);


        fcmGradient = new ColorGradient(ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Germany_(soft)"));
        fcmGradient.addColor(Color.BLACK, 0.1666F);
        fcmGradient.addColor(Color.RED, 0.5F);
        fcmGradient.addColor(Color.YELLOW, 0.8333F);
        mGradientList.add(fcmGradient);

        fcmGradient = new ColorGradient(ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Meadow"));
        fcmGradient.addColor(29, 149, 0, 0.0312F);
        fcmGradient.addColor(255, 228, 67, 0.0937F);
        fcmGradient.addColor(21, 255, 21, 0.1562F);
        fcmGradient.addColor(255, 255, 255, 0.2187F);
        fcmGradient.addColor(255, 166, 43, 0.2812F);
        fcmGradient.addColor(74, 191, 0, 0.3437F);
        fcmGradient.addColor(34, 200, 255, 0.4062F);
        fcmGradient.addColor(0, 188, 14, 0.4687F);
        fcmGradient.addColor(255, 255, 255, 0.5312F);
        fcmGradient.addColor(255, 39, 5, 0.5937F);
        fcmGradient.addColor(3, 226, 0, 0.6562F);
        fcmGradient.addColor(255, 253, 5, 0.7187F);
        fcmGradient.addColor(0, 255, 78, 0.7812F);
        fcmGradient.addColor(255, 14, 188, 0.8437F);
        fcmGradient.addColor(255, 255, 255, 0.9062F);
        fcmGradient.addColor(38, 255, 24, 0.9687F);
        mGradientList.add(fcmGradient);

        fcmGradient = new ColorGradient("Neon");
        fcmGradient.addColor(0, 0, 0, 0.0F);
        fcmGradient.addColor(255, 0, 0, 0.0555F);
        fcmGradient.addColor(255, 200, 200, 0.0821F);
        fcmGradient.addColor(255, 0, 0, 0.1111F);
        fcmGradient.addColor(0, 0, 0, 0.1666F);
        fcmGradient.addColor(255, 255, 0, 0.2222F);
        fcmGradient.addColor(255, 255, 200, 0.2496F);
        fcmGradient.addColor(255, 255, 0, 0.2777F);
        fcmGradient.addColor(0, 0, 0, 0.3333F);
        fcmGradient.addColor(0, 255, 0, 0.3888F);
        fcmGradient.addColor(200, 255, 200, 0.4139F);
        fcmGradient.addColor(0, 255, 0, 0.4444F);
        fcmGradient.addColor(0, 0, 0, 0.5F);
        fcmGradient.addColor(0, 255, 255, 0.5555F);
        fcmGradient.addColor(200, 255, 255, 0.5813F);
        fcmGradient.addColor(0, 255, 255, 0.6111F);
        fcmGradient.addColor(0, 0, 0, 0.6666F);
        fcmGradient.addColor(0, 0, 255, 0.7222F);
        fcmGradient.addColor(200, 200, 255, 0.7472F);
        fcmGradient.addColor(0, 0, 255, 0.7777F);
        fcmGradient.addColor(0, 0, 0, 0.8333F);
        fcmGradient.addColor(255, 0, 255, 0.8888F);
        fcmGradient.addColor(255, 200, 255, 0.9147F);
        fcmGradient.addColor(255, 0, 255, 0.9444F);
        fcmGradient.addColor(0, 0, 0, 1.0F);
        mGradientList.add(fcmGradient);


        fcmGradient = new ColorGradient(ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Neon_RGB"));
        fcmGradient.addColor(0, 0, 0, 0.0384F);
        fcmGradient.addColor(255, 0, 0, 0.1153F);
        fcmGradient.addColor(255, 200, 200, 0.1923F);
        fcmGradient.addColor(255, 0, 0, 0.2692F);
        fcmGradient.addColor(0, 0, 0, 0.3461F);
        fcmGradient.addColor(0, 255, 0, 0.423F);
        fcmGradient.addColor(200, 255, 200, 0.5F);
        fcmGradient.addColor(0, 255, 0, 0.5769F);
        fcmGradient.addColor(0, 0, 0, 0.6538F);
        fcmGradient.addColor(0, 0, 255, 0.7307F);
        fcmGradient.addColor(200, 200, 255, 0.8076F);
        fcmGradient.addColor(0, 0, 255, 0.8846F);
        fcmGradient.addColor(0, 0, 0, 0.9615F);
        mGradientList.add(fcmGradient);

        fcmGradient = new ColorGradient(ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Ocean"));
        fcmGradient.addColor(0, 0, 255, 0.1F);
        fcmGradient.addColor(150, 150, 255, 0.2333F);
        fcmGradient.addColor(190, 255, 255, 0.3F);
        fcmGradient.addColor(255, 255, 255, 0.55F);
        fcmGradient.addColor(0, 0, 100, 0.98F);
        mGradientList.add(fcmGradient);


        fcmGradient = new ColorGradient(ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Spectrum"));
        fcmGradient.addColor(255, 0, 0, 0.0833F);
        fcmGradient.addColor(255, 255, 0, 0.25F);
        fcmGradient.addColor(0, 255, 0, 0.4167F);
        fcmGradient.addColor(0, 255, 255, 0.5833F);
        fcmGradient.addColor(0, 0, 255, 0.75F);
        fcmGradient.addColor(255, 0, 255, 0.9167F);
        mGradientList.add(fcmGradient);


        fcmGradient = new ColorGradient(ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Spectrum_bw"));
        fcmGradient.addColor(0, 0, 0, 0.0625F);
        fcmGradient.addColor(255, 0, 0, 0.1875F);
        fcmGradient.addColor(255, 255, 0, 0.3125F);
        fcmGradient.addColor(0, 255, 0, 0.4375F);
        fcmGradient.addColor(0, 255, 255, 0.5625F);
        fcmGradient.addColor(0, 0, 255, 0.6875F);
        fcmGradient.addColor(255, 0, 255, 0.8125F);
        fcmGradient.addColor(255, 255, 255, 0.9375F);
        mGradientList.add(fcmGradient);

        mColorDialog.setColorGradients(mGradientList);
    }

    /**
     * The look and feel is installed first, then each component tree is refreshed and packed. If
     * setLookAndFeel throws, nothing after it runs and the error is only printed.
     */
    private void setPlaf(String plaf) {
        try {
            UIManager.setLookAndFeel(plaf);
            SwingUtilities.updateComponentTreeUI(FcmMDIApplication.this);
            this.pack();
            SwingUtilities.updateComponentTreeUI(mBordersDialog);
            mBordersDialog.pack();
            SwingUtilities.updateComponentTreeUI(mColorDialog);
            mColorDialog.pack();
            SwingUtilities.updateComponentTreeUI(mOptionsDialog);
            mOptionsDialog.pack();
            SwingUtilities.updateComponentTreeUI(mAnimParamsDialog);
            mAnimParamsDialog.pack();
            SwingUtilities.updateComponentTreeUI(mVideoCreationDialog);
            mVideoCreationDialog.pack();
            SwingUtilities.updateComponentTreeUI(mVideoCreationDialog.getFileChooser());
            SwingUtilities.updateComponentTreeUI(mFileChooser);
            // The saved window bounds are applied after pack, which would otherwise resize the
            // frame.
            this.setLocation(mSaveParams.mWinXPos, mSaveParams.mWinYPos);
            this.setSize(mSaveParams.mWinWidth, mSaveParams.mWinHeight);
            // Dialogs are placed only after the frame has its final size, because calcDlgPos uses
            // the frame's position and size.
            mBordersDialog.setLocation(calcDlgPos(mBordersDialog.getWidth(), mBordersDialog.getHeight()));
            mColorDialog.setLocation(calcDlgPos(mColorDialog.getWidth(), mColorDialog.getHeight()));
            mOptionsDialog.setLocation(calcDlgPos(mOptionsDialog.getWidth(), mOptionsDialog.getHeight()));
            mAnimParamsDialog.setLocation(calcDlgPos(mAnimParamsDialog.getWidth(), mAnimParamsDialog.getHeight()));
            mVideoCreationDialog.setLocation(calcDlgPos(mVideoCreationDialog.getWidth(), mVideoCreationDialog.getHeight()));

        } catch (UnsupportedLookAndFeelException e) {
            System.err.println(e.toString());
        } catch (ClassNotFoundException e) {
            System.err.println(e.toString());
        } catch (InstantiationException e) {
            System.err.println(e.toString());
        } catch (IllegalAccessException e) {
            System.err.println(e.toString());
        }
    }

    /**
     * Centres a dialog over this frame, clamped so it never starts left of or above the screen
     * origin. Frame at x = 100, width 800, dialog width 400: 100 + 400 - 200 = 300.
     */
    public Point calcDlgPos(int dlgW, int dlgH) {
        Point p = new Point();
        int w = getWidth();
        int h = getHeight();
        int x = getX() + w / 2 - dlgW / 2;
        int y = getY() + h / 2 - dlgH / 2;
        p.x = x < 0 ? 0 : x;
        p.y = y < 0 ? 0 : y;
        return p;
    }


    /**
     * Returns -1 when neither thread is running. A running clip loader takes precedence over the
     * animation generator.
     */
    public int getThreadDepButIdx() {
        boolean isClass1 = (mClipLoader != null && mClipLoader.isAlive());
        boolean isClass2 = (mAnimationGenerator != null && mAnimationGenerator.isAlive());
        int idx = -1;
        if (isClass1) idx = mClipLoader.getButIdx();
        else if (isClass2) {
            idx = mAnimationGenerator.getButIdx();
        }
        return idx;
    }

    public int getThreadDepFgIdx() {
        boolean isClass1 = (mClipLoader != null && mClipLoader.isAlive());
        boolean isClass2 = (mAnimationGenerator != null && mAnimationGenerator.isAlive());
        int idx = -1;
        if (isClass1) idx = mClipLoader.getFgIdx();
        else if (isClass2) idx = mAnimationGenerator.getFgIdx();
        return idx;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Timer events are handled by identity. Any other source must be a JToggleButton, or the
        // cast fails.
        if (e.getSource() instanceof Timer) {

            Timer t = (Timer) e.getSource();

            // Re-selects the current graphic's button and restores the New toggle to the mode
            // flag.
            if (t.equals(mImgButSelectionTimer) && mFractalGraphic != null) {
                mFractalGraphic.getButton().setSelected(true);
                mNewToggleButton.setSelected(mIsNewMode);
            }

            if (t.equals(mActionButStatesTimer)) {
                setActionButtonStates();
            }

            // Each tick swaps the colours, so two ticks restore the original look.
            if (t.equals(mBlinkTimer)) {
                invertDrawButton();
            }

        } else
        {
            JToggleButton ab = (JToggleButton) e.getSource();

            int modifiers = e.getModifiers();
            int EventMask = ActionEvent.CTRL_MASK;
            boolean isCtrlPressed = (modifiers & EventMask) != 0;
            EventMask = ActionEvent.SHIFT_MASK;
            boolean isShiftPressed = (modifiers & EventMask) != 0;

            activateGraphic(ab, isCtrlPressed, isShiftPressed);
        }
    }

    /**
     * Swaps foreground and background; calling it twice restores the original colours.
     */
    private void invertDrawButton() {
        Color backContainerColor = mDrawButton.getBackground();
        Color tempCol = mDrawButton.getForeground();
        mDrawButton.setBackground(tempCol);
        mDrawButton.setForeground(backContainerColor);
    }


    public void activateGraphic(JToggleButton ab, boolean isCtrlPressed, boolean isShiftPressed) {
        FractalGraphic fractalGraphic = null;
        selectDeselectImgButtons(ab, isCtrlPressed, isShiftPressed);
        int i;
        for (i = 0; i < mGraphicList.size(); i++) {
            fractalGraphic = mGraphicList.get(i);
            if (ab == fractalGraphic.getButton()) {
                mImgPanel.scrollRectToVisible(ab.getBounds());
                // mSelButIdx counts from the end of mGraphicList, so with 5 graphics a match at i
                // = 0 gives 4 and a match at i = 4 gives 0.
                mSelButIdx = mGraphicList.size() - i - 1;
                break;
            }
        }

        activateGraphic(fractalGraphic);
        // The counter is 1-based: a match at i = 0 of 5 graphics shows "1/5".
        mCounterLabel.setText("" + ++i + "/" + mGraphicList.size());
    }

    /**
     * Only the Ctrl branch can return true; it reports the inverse of the button's current state
     * and leaves every selection unchanged. Shift fills the range between the first and last
     * selected buttons, and a plain click leaves only selectedButton selected.
     */
    public boolean selectDeselectImgButtons(JToggleButton selectedButton, boolean isCtrlPressed, boolean isShiftPressed) {
        int cnt = mGraphicList.size();
        JToggleButton actButton;
        int firstSelectedButIndex = cnt;
        int lastSelectedButIndex = -1;
        boolean isButSelected = false;
        if (isCtrlPressed) {
            isButSelected = !selectedButton.isSelected();
        }
        else if (isShiftPressed) {
            // The clicked button is selected before scanning, so it always lies inside the range.
            // With buttons 2 and 6 selected, buttons 2 to 6 all end up selected.
            selectedButton.setSelected(true);
            for (int j = 0; j < cnt; j++) {
                actButton = mGraphicList.get(j).getButton();
                if (actButton.isSelected() && j < firstSelectedButIndex) {
                    firstSelectedButIndex = j;
                }
                if (actButton.isSelected() && j > lastSelectedButIndex) {
                    lastSelectedButIndex = j;
                }
            }
            for (int j = firstSelectedButIndex; j <= lastSelectedButIndex; j++) {
                actButton = mGraphicList.get(j).getButton();
                actButton.setSelected(true);
            }
        }
        else {
            for (FractalGraphic f : mGraphicList) f.getButton().setSelected(false);
            selectedButton.setSelected(true);
        }
        return isButSelected;
    }

    /**
     * A null graphic is ignored. The fields are updated in order, and mFractalGraphic becomes the
     * new graphic only after the window and status panel show it.
     */
    public void activateGraphic(FractalGraphic fractalGraphic) {
        if (fractalGraphic == null) return;

        // With no active window, a new one is opened first so mActWindow is non-null below.
        if (mActWindow == null) {
            openNewWindow(false);
        }

        // The Julia flag is set before initGraphicPanel, so the panel is initialised for the right
        // fractal type.
        mActWindow.setIsJulia(fractalGraphic.getIsJulia());
        mActWindow.initGraphicPanel(FcmMDIApplication.this, fractalGraphic);
        // The labels are cleared first so a Mandelbrot graphic does not keep cr/ci texts from a
        // Julia graphic shown before.
        clearStatusPanel();
        setStatusPanelLabels(fractalGraphic.getIsJulia());
        setBorderTexts(fractalGraphic.getRmin(), fractalGraphic.getRmax(), fractalGraphic.getImin(), fractalGraphic.getImax());
        if (fractalGraphic.getIsJulia()) setCTexts(fractalGraphic.getCr(), fractalGraphic.getCi());

        mActWindow.setFractalGraphic(fractalGraphic);
        mActWindow.adjustToFractalGraphic(fractalGraphic);


        mActWindow.setTitle();
        mActWindow.setFrameIcon(fractalGraphic.getIcon());


        // When panels own their images, the graphic takes the panel's image and it is recoloured.
        // Otherwise the graphic's own image is only repainted.
        if (mIsGpImgOwner) {
            fractalGraphic.setImg(mActWindow.getGraphicPanel().getImg());
            mActWindow.colorizeImg();
        } else {
            mActWindow.repaint();
        }

        // Other windows are repainted only when the c point or rectangle markers are drawn, since
        // those depend on the active graphic.
        if (mIsCToDraw || mIsRectToDraw) {
            for (GraphicInternalFrame f : mWindowList) {
                if (f != mActWindow) {
                    f.repaint();
                }
            }
        }

        // Button states are left alone while a clip loader, icon updater or animation thread is
        // running.
        if ((mClipLoader == null || !mClipLoader.isAlive()) &&
                (mButtonIconUpdater == null || !mButtonIconUpdater.isAlive()) &&
                !isAnimsGenAlive()
        ) {
            setActionButtonStates();
        }

        mFractalGraphic = fractalGraphic;
    }

    public void deselectAllButtons() {
        for (FractalGraphic f : mGraphicList) f.getButton().setSelected(false);
    }

    public void clearTitleBar() {
        if (mActWindow != null) {
            mActWindow.setTitle("");
            mActWindow.setFrameIcon(null);
        }
    }


    public void updateOtherWindows(GraphicInternalFrame InternalFrame, FractalGraphic fractalGraphic) {
        FractalGraphic fractalGraphic1 = fractalGraphic;
        FractalGraphic fractalGraphic2;

        for (GraphicInternalFrame f : mWindowList)
        {
            fractalGraphic2 = f.getGraphicPanel().getFractalGraphic();
            // A null InternalFrame updates every frame showing this graphic; otherwise that frame
            // is skipped.
            if (fractalGraphic2 == fractalGraphic1 && (InternalFrame == null || f != InternalFrame))
            {
                // When panels own their images, the graphic's image is swapped for this frame's
                // image so colorizeImg works on the panel's copy. It is then restored, and the
                // order of these four lines must stay as it is.
                if (mIsGpImgOwner) {
                    BufferedImage tmpImg = fractalGraphic1.getImg();
                    fractalGraphic1.setImg(f.getGraphicPanel().getImg());
                    f.colorizeImg();
                    fractalGraphic1.setImg(tmpImg);
                } else {
                    f.setGpImg(fractalGraphic1.getImg());
                }

                f.setFrameIcon(fractalGraphic.getIcon());
                f.repaint();
            }
        }
    }


    /**
     * A single space keeps each label's text height, so the status panel does not collapse when
     * cleared.
     */
    public void clearStatusPanel() {
        String s = " ";
        mRminLabel.setText(s);
        mRmaxLabel.setText(s);
        mIminLabel.setText(s);
        mImaxLabel.setText(s);
        mRminTextLabel.setText(s);
        mRmaxTextLabel.setText(s);
        mIminTextLabel.setText(s);
        mImaxTextLabel.setText(s);
        mCrLabel.setText(s);
        mCiLabel.setText(s);
        mCrTextLabel.setText(s);
        mCiTextLabel.setText(s);
        mRLabel.setText(s);
        mILabel.setText(s);
        mRTextLabel.setText(s);
        mITextLabel.setText(s);
        mIterationsLabel.setText(s);
        mIterationsTextLabel.setText(s);
    }

    /**
     * For Julia sets the bounds and cursor values refer to z, with cr/ci showing the fixed c. For
     * the Mandelbrot set they refer to c itself, so the c labels are blanked.
     */
    public void setStatusPanelLabels(boolean isJulia) {
        if (isJulia) {
            mRminLabel.setText("zrMin:");
            mRmaxLabel.setText("zrMax:");
            mIminLabel.setText("ziMin:");
            mImaxLabel.setText("ziMax:");
            mCrLabel.setText("cr:");
            mCiLabel.setText("ci:");
            mRLabel.setText("zr:");
            mILabel.setText("zi:");
        } else
        {
            String s = "";
            mRminLabel.setText("crMin:");
            mRmaxLabel.setText("crMax:");
            mIminLabel.setText("ciMin:");
            mImaxLabel.setText("ciMax:");
            mCrLabel.setText(s);
            mCiLabel.setText(s);
            mRLabel.setText("cr:");
            mILabel.setText("ci:");
        }
        mIterationsLabel.setText(ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Iterations:"));
    }

    /**
     * "%+e" always shows a sign and six fractional digits, e.g. -2.0 becomes "-2.000000e+00". The
     * decimal separator follows the default locale.
     */
    public void setBorderTexts(double rmin, double rmax, double imin, double imax) {
        String sRmin, sRmax, sImin, sImax;
        sRmin = String.format("%+e", rmin);
        sRmax = String.format("%+e", rmax);
        sImin = String.format("%+e", imin);
        sImax = String.format("%+e", imax);

        mRminTextLabel.setText(sRmin);
        mRmaxTextLabel.setText(sRmax);
        mIminTextLabel.setText(sImin);
        mImaxTextLabel.setText(sImax);
    }

    public void setCTexts(double cr, double ci) {
        String sCr, sCi;
        sCr = String.format("%+e", cr);
        sCi = String.format("%+e", ci);
        mCrTextLabel.setText(sCr);
        mCiTextLabel.setText(sCi);
    }
}
