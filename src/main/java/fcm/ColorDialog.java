/*
 * Edits how the parent application colors its images: a color gradient made of movable colored
 * sliders, a hue range, the number of colors and the rule that picks that number, plus a few apply
 * flags. The parent FcmMDIApplication fills the dialog through the public setters (iteration
 * count, preset list, spinner values) and reads results back through the getters. A ChangeListener
 * registered with addChangeListener hears of edits as they happen. Each slider is kept in step
 * with its spinner by a pair of change handlers, and the flags mIsBlocked and mIsSpecialBlocked
 * stop programmatic updates from being handled like user edits. Closing stores RET_OK or
 * RET_CANCEL for the caller to read once the dialog is hidden.
 */
package fcm;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeListener;

/**
 * Holds little state of its own: apart from mGradientList, mIterCount, the two block flags and
 * returnStatus, every getter reads straight from a Swing component, so the components are the
 * single record of each setting.
 */
public class ColorDialog extends JDialog {
    /**
     * Values that doClose stores in returnStatus; closing through the window frame also records
     * RET_CANCEL, through closeDialog.
     */
    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;
    
    /**
     * Because hue values are in a range from 0 to 1, this factor scales them
     */
    public static final int HUE_SCALE_FACTOR = 10000;
    /**
     * Scale between a gradient position in 0..1 and the integer position spinner, whose model runs
     * from 0 to 10000 in steps of 10; a position of 0.5 is shown as 5000.
     */
    public static final int POS_SCALE_FACTOR = 10000;
    
    /**
     * Starts as RET_CANCEL, so a caller that reads it without OK having been pressed sees a
     * cancel.
     */
    private int returnStatus = RET_CANCEL;
    /**
     * Owning application, taken by casting the parent frame in the constructor; the handlers pass
     * apply, redraw, load, save, help and preset rebuilding on to it.
     */
    private FcmMDIApplication mAppl;
    /**
     * Iteration count supplied through setIterCount; only adjustColorNum reads it, and only in the
     * count-based automatic mode, where it is divided by the divisor. Nothing here refreshes it,
     * so it has to be set before that mode recomputes.
     */
    private int mIterCount;
    /** Is true, if change events are blocked (important when buttons are bound to each other) */
    private boolean mIsSpecialBlocked;
    /** Is true, if change events are blocked (important when buttons are bound to each other) */
    private boolean mIsBlocked;
    /**
     * Preset gradients whose names fill mGradientNameList index for index. setColorGradients
     * stores the caller's list object itself, so adding and removing here change that same list.
     */
    private ArrayList<ColorGradient> mGradientList;
    
    /**
     * Unboxes the divisor spinner's Integer and narrows it to short by keeping the low 16 bits;
     * the result equals the spinner value only while that value is at most 32767.
     */
    public short getDivSpinnerVal() {
        return (short)(int)(Integer)mDivSpinner.getValue();
    }
    
    /**
     * Same narrowing as getDivSpinnerVal; mColorNumSpinnerStateChanged keeps this spinner within
     * the slider range, 1..3000 unless setColorNumMax changes the upper bound.
     */
    public short getColorNumSpinnerVal() {
        return (short)(int)(Integer)mColorNumSpinner.getValue();
    }
    
    /**
     * Turns the integer spinner value back into a hue in 0..1 by dividing by HUE_SCALE_FACTOR as a
     * float, so 2500 gives 0.25; plain integer division would give 0.
     */
    public float getHueMinSpinnerVal() {
        return (Integer)mHueMinSpinner.getValue()/(float)HUE_SCALE_FACTOR;
    }
    
    /**
     * Same conversion for the upper hue; the spinner starts at 10000, which is a hue of 1.0.
     */
    public float getHueMaxSpinnerVal() {
        return (Integer)mHueMaxSpinner.getValue()/(float)HUE_SCALE_FACTOR;
    }
    
    /**
     * The three mode radio buttons share mColorsButtonGroup and mAutoIterRadioButton starts
     * selected, so exactly one of this getter and the next two returns true.
     */
    public boolean getIsAutoColCount() {
        return mAutoCountRadioButton.isSelected();
    }
    
    public boolean getIsAutoColIter() {
        return mAutoIterRadioButton.isSelected();
    }
    
    public boolean getIsManualCol() {
        return mManualRadioButton.isSelected();
    }
    
    /**
     * While this box is selected, mApplyImmediatelyCheckBoxActionPerformed has also switched on
     * change listening in the application.
     */
    public boolean getIsApplyImmediately() {
        return mApplyImmediatelyCheckBox.isSelected();
    }
    
    /**
     * Only read here; nothing in this dialog reacts when the box is toggled.
     */
    public boolean getIsApplyToAllImages() {
        return mApplyAllCheckBox.isSelected();
    }
    
    /**
     * The box is built selected, but the Defaults button clears it.
     */
    public boolean getIsUpdateButtons() {
        return mUpdateButtonsCheckBox.isSelected();
    }
    
    /**
     * Both bounds come from mHueMinSlider, whose range of 0..10000 equals mHueMaxSlider's, so they
     * describe the integer hue scale of either slider.
     */
    public int getMinHueVal() {
        return mHueMinSlider.getMinimum();
    }
    
    public int getMaxHueVal() {
        return mHueMinSlider.getMaximum();
    }
    
    public boolean getIsDelButEnabled() {
        return mDelButton.isEnabled();
    }
    
    /**
     * Returns the gradient the panel is currently editing, not a copy made here.
     */
    public ColorGradient getColorGradient() {
        return mColorGradientPanel.getColorGradient();
    }
    
    /**
     * Only stores the count; the color number is recomputed from it the next time
     * setEnablingStates or a divisor change runs adjustColorNum in count mode.
     */
    public void setIterCount(int iterCount) {
        mIterCount = iterCount;
    }
    
    /**
     * A different value fires mDivSpinnerStateChanged, which recomputes the color number at once;
     * setting the value the spinner already holds fires nothing.
     */
    public void setDivSpinnerVal(int div) {
        mDivSpinner.setValue(div);
    }
    
    /**
     * A different value fires mColorNumSpinnerStateChanged, which clamps it into the slider range
     * and moves the slider; the slider's event then reaches any listener added with
     * addChangeListener.
     */
    public void setColorNumSpinnerVal(int colorNum) {
        mColorNumSpinner.setValue(colorNum);
    }
    
    /**
     * This bound is used for clamping the color number and, outside count mode, as the dividend in
     * adjustColorNum; the slider's model keeps its current value inside the new range.
     */
    public void setColorNumMax(int colorNumMax) {
        mColorNumSlider.setMaximum(colorNumMax);
    }
    
    /**
     * Scales a 0..1 hue to the spinner's integers and truncates, so 0.25 becomes 2500; the spinner
     * handler then moves mHueMinSlider to match.
     */
    public void setHueMinSpinnerVal(float hueMin) {
        mHueMinSpinner.setValue((int)(hueMin*HUE_SCALE_FACTOR));
    }
    
    /**
     * Same for the upper hue: 1.0 becomes 10000, the slider maximum.
     */
    public void setHueMaxSpinnerVal(float hueMax) {
        mHueMaxSpinner.setValue((int)(hueMax*HUE_SCALE_FACTOR));
    }
    
    /**
     * Selecting a button in code fires no ActionEvent, so the mode-dependent enabling is not
     * refreshed here; calling setEnablingStates afterwards updates it.
     */
    public void setIsAutoColCount() {
        mAutoCountRadioButton.setSelected(true);
    }
    
    public void setIsAutoColIter() {
        mAutoIterRadioButton.setSelected(true);
    }
    
    public void setIsManualCol() {
        mManualRadioButton.setSelected(true);
    }
    
    public void setDrawNewEnabled(boolean isEnabled) {
        mDrawNewButton.setEnabled(isEnabled);
    }
    
    public void setApplyEnabled(boolean isEnabled) {
        mApplyButton.setEnabled(isEnabled);
    }
    
    public void setPosSpinnerEnabled(boolean isEnabled) {
        mPosSpinner.setEnabled(isEnabled);
    }
    
    public void setDelButEnabled(boolean isDelButEnabled) {
        mDelButton.setEnabled(isDelButEnabled);
    }
    
    /** Creates new form ColorDialog
     * @param parent application parent
     * @param modal true or false
     */
    public ColorDialog(java.awt.Frame parent, boolean modal) {
        // Both arguments go straight to JDialog; when modal is true, setVisible(true) blocks the
        // caller until doClose hides the dialog.
        super(parent, modal);
        // Has to run first, because every component field is null until it returns. It also packs
        // the dialog, which gives getWidth and getHeight the sizes used for placement below. The
        // parent has to be an FcmMDIApplication, since the next statement casts it and any other
        // frame throws ClassCastException.
        initComponents();
        // register needed objects
        mAppl = (FcmMDIApplication)parent;
        mColorGradientPanel.setColorDialog(this);
        // set color remove button to disabled
        mRemoveButton.setEnabled(false);
        // set dialog location
        setLocation(mAppl.calcDlgPos(getWidth(), getHeight()));
    }
    
    /**
     * Loads the gradient into the panel and marks the color of its first entry in the mini
     * chooser; the gradient needs at least one entry, because index 0 is read.
     */
    public void setColorGradient(ColorGradient cg) {
        mColorGradientPanel.setColorGradient(cg);
        mMiniColorChooserPanel.setMarkColor(cg.getGradientColor(0).mColor);
    }
    
    /** @return the return status of this dialog - one of RET_OK or RET_CANCEL */
    public int getReturnStatus() {
        return returnStatus;
    }
    
    /**
     * Attaches one listener to the controls whose changes alter the coloring. The hue and color
     * number spinners are not included, but their edits still arrive, because each spinner handler
     * moves its slider and the slider then fires. Radio buttons send ChangeEvents for every
     * button-model change, such as rollover or press, so the listener may run more often than the
     * mode actually changes.
     */
    public void addChangeListener(ChangeListener listener) {
        mAutoCountRadioButton.addChangeListener(listener);
        mAutoIterRadioButton.addChangeListener(listener);
        mManualRadioButton.addChangeListener(listener);
        // The divisor spinner is the only spinner registered directly, because it has no paired
        // slider.
        mDivSpinner.addChangeListener(listener);
        mColorNumSlider.addChangeListener(listener);
        mHueMinSlider.addChangeListener(listener);
        mHueMaxSlider.addChangeListener(listener);
        // add change listeners to the color gradient panel
        mColorGradientPanel.addChangeListener(listener);
    }
    
    /**
     * Expects the same listener instance that was added, since each component removes its listener
     * by reference.
     */
    public void removeChangeListener(ChangeListener listener) {
        mAutoCountRadioButton.removeChangeListener(listener);
        mAutoIterRadioButton.removeChangeListener(listener);
        mManualRadioButton.removeChangeListener(listener);
        mDivSpinner.removeChangeListener(listener);
        mColorNumSlider.removeChangeListener(listener);
        mHueMinSlider.removeChangeListener(listener);
        mHueMaxSlider.removeChangeListener(listener);
        // remove change listeners from the color gradient panel
        mColorGradientPanel.removeChangeListener(listener);
    }

    /**
     * Enables the divisor only in the two automatic modes and the color number controls only in
     * manual mode; in an automatic mode the color number is derived from the divisor right away.
     */
    public void setEnablingStates() {
        boolean isManual = mManualRadioButton.isSelected();
        mDivSpinner.setEnabled(!isManual);
        mColorNumSpinner.setEnabled(isManual);
        mColorNumSlider.setEnabled(isManual);
        // adapt the color number
        if ( !isManual ) {
            adjustColorNum();
        }
    }

    /**
     * Derives the color number from the divisor. In count mode it is mIterCount divided by the
     * divisor: 600 iterations with divisor 6 give 100. In the other modes it is the color number
     * slider maximum divided by the divisor: 3000 / 6 gives 500. Integer division truncates, so
     * 3000 / 7 gives 428.
     */
    private void adjustColorNum() {
        boolean isAutoColCount = mAutoCountRadioButton.isSelected();
        int divSpinner = (Integer)mDivSpinner.getValue();
        int minVal = 1;
        int maxVal = mColorNumSlider.getMaximum();
        // The spinner model allows 0, so the divisor is raised to 1 before dividing; otherwise a 0
        // would throw ArithmeticException.
        if (divSpinner < minVal) {
            divSpinner = minVal;
        }
        int colorNumSpinnerVal;
        if (isAutoColCount ) {
            colorNumSpinnerVal = mIterCount/divSpinner;
        }
        else {
            colorNumSpinnerVal = maxVal/divSpinner;
        }
        // Writes the raised divisor back. A change from 0 to 1 fires mDivSpinnerStateChanged,
        // which re-enters this method once. That second call stops, because the value is already 1
        // and the spinner fires nothing more.
        mDivSpinner.setValue(divSpinner);
        // The new number passes through mColorNumSpinnerStateChanged, which clamps it to the
        // slider range. In count mode, 5000 iterations with divisor 1 end at 3000 under the
        // default maximum. A result of 0, such as 3 iterations with divisor 6, is raised to the
        // slider minimum of 1.
        mColorNumSpinner.setValue(colorNumSpinnerVal);
    }

    /** Sets the spinner values according the data of the slider */
    public void setSliderSpinners(GradientSlider slider) {
        // Colors first, then position; both setters raise mIsBlocked, so the spinner handlers do
        // not push the values back into the panel.
        setRgbSpinners(slider.getColor());
        setPosSpinner(slider.getPos());
    }

    /** Sets the RGB spinner values according to the given color */
    public void setRgbSpinners(Color col) {
        // Raised before the three writes so that rgbSpinnerStateChanged ignores them. Otherwise
        // each write would recolor the active sliders with a half-updated color, such as the new
        // red with the old green and blue.
        mIsBlocked = true;
        mRSpinner.setValue(col.getRed());
        mGSpinner.setValue(col.getGreen());
        mBSpinner.setValue(col.getBlue());
        mIsBlocked = false;
        // Runs after unblocking; it only updates the chooser's mark and does not pass through the
        // spinner handlers.
        mMiniColorChooserPanel.setMarkColor(col);
    }    

    /** Sets the position spinner value according to the given position */
    public void setPosSpinner(float pos) {
        // Blocks mPosSpinnerStateChanged, which would otherwise turn the value back into pixels
        // and move the active sliders again. The value is truncated: 0.5 is stored as 5000, and
        // 0.12345 becomes 1234.
        mIsBlocked = true;
        mPosSpinner.setValue((int)(POS_SCALE_FACTOR*pos));
        mIsBlocked = false;
    }    
    
    public void setColorGradients(ArrayList<ColorGradient> cgAL) {
        // Only names are listed, so list index i refers to mGradientList.get(i) as long as every
        // change goes through this method, addColorGradient or removeColorGradient.
        Vector listData = new Vector();
        mGradientList = cgAL;
        for (int i = 0; i < cgAL.size(); i++) {
            listData.add(cgAL.get(i).getName());
        }
        // setListData installs a new model and clears the selection, which can fire valueChanged;
        // the flag keeps mGradientNameListValueChanged from loading a gradient during the refresh.
        mIsBlocked = true;
        mGradientNameList.setListData(listData);
        mIsBlocked = false;
    }
    
    /**
     * Appends the gradient to mGradientList, rebuilds all names, and then scrolls to and selects
     * the new last entry.
     */
    public void addColorGradient(ColorGradient cg) {
        Vector listData = new Vector();
        mGradientList.add(cg);
        // When the loop ends, i equals the list size, so i-1 is the new entry: adding a fifth
        // gradient gives i = 5 and selects index 4.
        int i; // is used later  
        for (i = 0; i < mGradientList.size(); i++) {
            listData.add(mGradientList.get(i).getName());
        }
        mIsBlocked = true;
        mGradientNameList.setListData(listData);
        mGradientNameList.ensureIndexIsVisible(i-1);
        // Unblocked before selecting, so the selection does reach mGradientNameListValueChanged,
        // which loads a clone of the new entry into the panel and enables the remove button.
        mIsBlocked = false;
        mGradientNameList.setSelectedIndex(i-1);
        // Focus moves to the list, so a later loss of focus runs mGradientNameListFocusLost, which
        // clears this selection unless focus goes to the remove button.
        mGradientNameList.requestFocus();
    }
    
    /**
     * Removes by index and rebuilds the names; ind must lie in 0..size-1, or ArrayList.remove
     * throws IndexOutOfBoundsException. setListData leaves the selection cleared.
     */
    public void removeColorGradient(int ind) {
        Vector listData = new Vector();
        mGradientList.remove(ind);
        for (int i = 0; i < mGradientList.size(); i++) {
            listData.add(mGradientList.get(i).getName());
        }
        mIsBlocked = true;
        mGradientNameList.setListData(listData);
        mIsBlocked = false;
    }
    
   /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // This one variable gets a fresh GridBagConstraints before each add, so no setting carries
        // over from one component to the next.
        java.awt.GridBagConstraints gridBagConstraints;

        mColorsButtonGroup = new javax.swing.ButtonGroup();
        mColorGradientEditorPanel = new javax.swing.JPanel();
        mCgPanel = new javax.swing.JPanel();
        mHueMinLabel = new javax.swing.JLabel();
        mHueMinSlider = new javax.swing.JSlider();
        mHueMinSpinner = new javax.swing.JSpinner();
        mColorGradientPanel = new fcm.ColorGradientPanel();
        mSliderButsPanel = new javax.swing.JPanel();
        mRightButton = new javax.swing.JButton();
        mStretchButton = new javax.swing.JButton();
        mLeftButton = new javax.swing.JButton();
        mHueMaxLabel = new javax.swing.JLabel();
        mHueMaxSlider = new javax.swing.JSlider();
        mHueMaxSpinner = new javax.swing.JSpinner();
        mButsAndColPanel = new javax.swing.JPanel();
        mCgPresetsPanel = new javax.swing.JPanel();
        mGradientScrollPane = new javax.swing.JScrollPane();
        mGradientNameList = new javax.swing.JList();
        mGradientButtonsPanel = new javax.swing.JPanel();
        mLoadButton = new javax.swing.JButton();
        mSaveButton = new javax.swing.JButton();
        mRemoveButton = new javax.swing.JButton();
        mMiniCcBorderPanel = new javax.swing.JPanel();
        mMiniColorChooserPanel = new fcm.MiniColorChooserPanel();
        mCsBorderPanel = new javax.swing.JPanel();
        mSliderButPanel = new javax.swing.JPanel();
        mNextButton = new javax.swing.JButton();
        mPrevButton = new javax.swing.JButton();
        mAddButton = new javax.swing.JButton();
        mDelButton = new javax.swing.JButton();
        mCsdPanel = new javax.swing.JPanel();
        mRSpinner = new javax.swing.JSpinner();
        mGSpinner = new javax.swing.JSpinner();
        mBSpinner = new javax.swing.JSpinner();
        mRLabel = new javax.swing.JLabel();
        mGLabel = new javax.swing.JLabel();
        mBLabel = new javax.swing.JLabel();
        mPosLabel = new javax.swing.JLabel();
        mPosSpinner = new javax.swing.JSpinner();
        mColorNumPanel = new javax.swing.JPanel();
        mColorNumLabel = new javax.swing.JLabel();
        mColorNumSlider = new javax.swing.JSlider();
        mColorNumSpinner = new javax.swing.JSpinner();
        mDivSpinner = new javax.swing.JSpinner();
        mDivLabel = new javax.swing.JLabel();
        mAutoCountRadioButton = new javax.swing.JRadioButton();
        mAutoIterRadioButton = new javax.swing.JRadioButton();
        mManualRadioButton = new javax.swing.JRadioButton();
        mSouthPanel = new javax.swing.JPanel();
        mApplyImmediatelyCheckBox = new javax.swing.JCheckBox();
        mApplyAllCheckBox = new javax.swing.JCheckBox();
        mUpdateButtonsCheckBox = new javax.swing.JCheckBox();
        mButtonPanel = new javax.swing.JPanel();
        mHelpButton = new javax.swing.JButton();
        mDefaultsButton = new javax.swing.JButton();
        mDrawNewButton = new javax.swing.JButton();
        mApplyButton = new javax.swing.JButton();
        mCancelButton = new javax.swing.JButton();
        mOkButton = new javax.swing.JButton();

        // Every visible text, tooltip and mnemonic comes from this bundle; a missing key throws
        // MissingResourceException while the dialog is built.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("fcm/ColorDialog");
        setTitle(bundle.getString("Image_Colors"));
        // Closing through the window frame goes to closeDialog and so counts as a cancel.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });
        // componentShown fires each time the dialog becomes visible, and each time
        // formComponentShown clears the preset selection.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        getContentPane().setLayout(new java.awt.GridBagLayout());

        mColorGradientEditorPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("Color_Gradient_Editor")));
        mColorGradientEditorPanel.setLayout(new java.awt.GridBagLayout());

        mCgPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("Color_Gradient")));
        mCgPanel.setLayout(new java.awt.GridBagLayout());

        // Mnemonics are the first character of a localized bundle entry, so each translation can
        // choose its own key letter.
        mHueMinLabel.setDisplayedMnemonic(java.util.ResourceBundle.getBundle("fcm/ColorDialog").getString("i").charAt(0));
        mHueMinLabel.setLabelFor(mHueMinSlider);
        mHueMinLabel.setText(bundle.getString("Smallest_Color:"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        mCgPanel.add(mHueMinLabel, gridBagConstraints);

        // The hue sliders run 0..10000, matching HUE_SCALE_FACTOR, so slider and spinner hold the
        // same integer, and a hue of 0.5 sits at 5000.
        mHueMinSlider.setMajorTickSpacing(1000);
        mHueMinSlider.setMaximum(10000);
        mHueMinSlider.setMinorTickSpacing(500);
        mHueMinSlider.setToolTipText(bundle.getString("Read_the_color_the_slider_is_standing_above:_Pixels_with_1_iteration_(and_multiples_of_'Number_of_colors'_plus_1)_will_be_painted_in_this_color."));
        mHueMinSlider.setName("hueMin");
        // The slider and spinner handlers set each other. The exchange ends after one round,
        // because neither model fires when it is set to the value it already holds.
        mHueMinSlider.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                mHueMinSliderStateChanged(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        mCgPanel.add(mHueMinSlider, gridBagConstraints);

        // Same 0..10000 range as the slider, stepping by 100, which is a hue step of 0.01.
        mHueMinSpinner.setModel(new SpinnerNumberModel(0, 0, 10000, 100));
        mHueMinSpinner.setToolTipText(bundle.getString("Read_the_color_the_slider_is_standing_above:_Pixels_with_1_iteration_(and_multiples_of_'Number_of_colors'_plus_1)_will_be_painted_in_this_color."));
        mHueMinSpinner.setMinimumSize(new java.awt.Dimension(60, 20));
        mHueMinSpinner.setPreferredSize(new java.awt.Dimension(60, 20));
        mHueMinSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                mHueMinSpinnerStateChanged(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 3);
        mCgPanel.add(mHueMinSpinner, gridBagConstraints);

        mColorGradientPanel.setToolTipText(bundle.getString("Use_the_shift_and_control_key_to_select_multiple_sliders._Move_a_slider_with_the_control_key_pressed_to_\\\"stretch\\\"_all_sliders."));
        mColorGradientPanel.setMinimumSize(new java.awt.Dimension(10, 40));
        mColorGradientPanel.setPreferredSize(new java.awt.Dimension(10, 40));
        mColorGradientPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseExited(java.awt.event.MouseEvent evt) {
                mColorGradientPanelMouseExited(evt);
            }
        });
        mColorGradientPanel.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                mColorGradientPanelMouseMoved(evt);
            }
        });

        mColorGradientPanel.setLayout(new java.awt.FlowLayout());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        mCgPanel.add(mColorGradientPanel, gridBagConstraints);

        // One column of three rows stacks the right shift, stretch and left shift buttons.
        mSliderButsPanel.setLayout(new java.awt.GridLayout(3, 1));

        mRightButton.setText("o > o");
        mRightButton.setToolTipText(bundle.getString("Shifts_all_colors_one_slider_to_the_right."));
        mRightButton.setMargin(new java.awt.Insets(0, 4, 0, 4));
        mRightButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mRightButtonActionPerformed(evt);
            }
        });

        mSliderButsPanel.add(mRightButton);

        mStretchButton.setText("o-o-o");
        mStretchButton.setToolTipText(bundle.getString("Moves_all_color_sliders_to_aequidistant_positions_from_each_other."));
        mStretchButton.setMargin(new java.awt.Insets(0, 4, 0, 4));
        mStretchButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mStretchButtonActionPerformed(evt);
            }
        });

        mSliderButsPanel.add(mStretchButton);

        mLeftButton.setText("o < o");
        mLeftButton.setToolTipText(bundle.getString("Shifts_all_colors_one_slider_to_the_left."));
        mLeftButton.setMargin(new java.awt.Insets(0, 4, 0, 4));
        mLeftButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mLeftButtonActionPerformed(evt);
            }
        });

        mSliderButsPanel.add(mLeftButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        mCgPanel.add(mSliderButsPanel, gridBagConstraints);

        mHueMaxLabel.setDisplayedMnemonic(java.util.ResourceBundle.getBundle("fcm/ColorDialog").getString("x").charAt(0));
        mHueMaxLabel.setLabelFor(mHueMaxSlider);
        mHueMaxLabel.setText(bundle.getString("Biggest_Color:"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        mCgPanel.add(mHueMaxLabel, gridBagConstraints);

        mHueMaxSlider.setMajorTickSpacing(1000);
        mHueMaxSlider.setMaximum(10000);
        mHueMaxSlider.setMinorTickSpacing(500);
        mHueMaxSlider.setToolTipText(bundle.getString("Read_the_color_the_slider_is_standing_below:_Pixels_with_iterations_which_equals_the_number_of_colors_(and_multiples_of_it)_will_be_painted_in_this_color."));
        // Starts at the top, so the initial hue range is the full 0..1.
        mHueMaxSlider.setValue(10000);
        mHueMaxSlider.setName("hueMax");
        mHueMaxSlider.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                mHueMaxSliderStateChanged(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        mCgPanel.add(mHueMaxSlider, gridBagConstraints);

        mHueMaxSpinner.setModel(new SpinnerNumberModel(10000, 0, 10000, 100));
        mHueMaxSpinner.setToolTipText(bundle.getString("Read_the_color_the_slider_is_standing_below:_Pixels_with_iterations_which_equals_the_number_of_colors_(and_multiples_of_it)_will_be_painted_in_this_color."));
        mHueMaxSpinner.setMinimumSize(new java.awt.Dimension(60, 20));
        mHueMaxSpinner.setPreferredSize(new java.awt.Dimension(60, 20));
        mHueMaxSpinner.setValue(10000);
        mHueMaxSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                mHueMaxSpinnerStateChanged(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 3);
        mCgPanel.add(mHueMaxSpinner, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        mColorGradientEditorPanel.add(mCgPanel, gridBagConstraints);

        mButsAndColPanel.setLayout(new java.awt.GridBagLayout());

        mCgPresetsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("Color_Gradient_Presets")));
        mCgPresetsPanel.setLayout(new java.awt.GridBagLayout());

        mGradientScrollPane.setPreferredSize(new java.awt.Dimension(120, 4));
        // Three fixed entries are shown until setColorGradients replaces the model through
        // setListData.
        mGradientNameList.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        // Single selection keeps getSelectedIndex meaningful for loading and removing one preset
        // at a time.
        mGradientNameList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        mGradientNameList.setToolTipText(bundle.getString("Choose_one_of_the_predefined_color_gradients_here."));
        mGradientNameList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                mGradientNameListValueChanged(evt);
            }
        });
        // Losing focus decides whether the remove button stays enabled; see
        // mGradientNameListFocusLost.
        mGradientNameList.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                mGradientNameListFocusLost(evt);
            }
        });

        mGradientScrollPane.setViewportView(mGradientNameList);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 3, 5);
        mCgPresetsPanel.add(mGradientScrollPane, gridBagConstraints);

        mGradientButtonsPanel.setLayout(new java.awt.GridBagLayout());

        mLoadButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/ColorDialog").getString("l").charAt(0));
        mLoadButton.setText(bundle.getString("Load..."));
        mLoadButton.setToolTipText(bundle.getString("Loads_a_color_gradient."));
        mLoadButton.setMargin(new java.awt.Insets(2, 4, 2, 4));
        mLoadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mLoadButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mGradientButtonsPanel.add(mLoadButton, gridBagConstraints);

        mSaveButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/ColorDialog").getString("s").charAt(0));
        mSaveButton.setText(bundle.getString("Save..."));
        mSaveButton.setToolTipText(bundle.getString("Saves_a_color_gradient."));
        mSaveButton.setMargin(new java.awt.Insets(2, 4, 2, 4));
        mSaveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mSaveButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mGradientButtonsPanel.add(mSaveButton, gridBagConstraints);

        mRemoveButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/ColorDialog").getString("r").charAt(0));
        mRemoveButton.setText(bundle.getString("Remove"));
        mRemoveButton.setToolTipText(bundle.getString("Removes_a_color_gradient_from_the_list."));
        mRemoveButton.setMargin(new java.awt.Insets(2, 4, 2, 4));
        mRemoveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mRemoveButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mGradientButtonsPanel.add(mRemoveButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        mCgPresetsPanel.add(mGradientButtonsPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.2;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        mButsAndColPanel.add(mCgPresetsPanel, gridBagConstraints);

        mMiniCcBorderPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("Color_Chooser")));
        mMiniCcBorderPanel.setLayout(new java.awt.GridBagLayout());

        mMiniColorChooserPanel.setToolTipText(bundle.getString("Choose_the_activated_sliders_color_here."));
        mMiniColorChooserPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                mMiniColorChooserPanelMousePressed(evt);
            }
        });
        mMiniColorChooserPanel.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                mMiniColorChooserPanelMouseDragged(evt);
            }
        });

        // The layout only sets the chooser's preferred size to 118 by 74 pixels, with a minimum of
        // 0 and unbounded growth; the panel has no child components.
        org.jdesktop.layout.GroupLayout mMiniColorChooserPanelLayout = new org.jdesktop.layout.GroupLayout(mMiniColorChooserPanel);
        mMiniColorChooserPanel.setLayout(mMiniColorChooserPanelLayout);
        mMiniColorChooserPanelLayout.setHorizontalGroup(
            mMiniColorChooserPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 118, Short.MAX_VALUE)
        );
        mMiniColorChooserPanelLayout.setVerticalGroup(
            mMiniColorChooserPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 74, Short.MAX_VALUE)
        );
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        mMiniCcBorderPanel.add(mMiniColorChooserPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        mButsAndColPanel.add(mMiniCcBorderPanel, gridBagConstraints);

        mCsBorderPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("Color_Slider")));
        mCsBorderPanel.setLayout(new java.awt.GridBagLayout());

        mSliderButPanel.setLayout(new java.awt.GridBagLayout());

        mNextButton.setText(">");
        mNextButton.setToolTipText(bundle.getString("Activates_the_next_slider."));
        mNextButton.setMargin(new java.awt.Insets(0, 4, 0, 4));
        mNextButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mNextButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mSliderButPanel.add(mNextButton, gridBagConstraints);

        mPrevButton.setText("<");
        mPrevButton.setToolTipText(bundle.getString("Activates_the_previous_slider."));
        mPrevButton.setMargin(new java.awt.Insets(0, 4, 0, 4));
        mPrevButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mPrevButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mSliderButPanel.add(mPrevButton, gridBagConstraints);

        mAddButton.setText(bundle.getString("Add"));
        mAddButton.setToolTipText(bundle.getString("Adds_a_new_(white)_slider."));
        mAddButton.setMargin(new java.awt.Insets(0, 4, 0, 4));
        mAddButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mAddButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mSliderButPanel.add(mAddButton, gridBagConstraints);

        mDelButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/ColorDialog").getString("e").charAt(0));
        mDelButton.setText(bundle.getString("Delete"));
        mDelButton.setToolTipText(bundle.getString("Deletes_the_selected_sliders."));
        mDelButton.setMargin(new java.awt.Insets(0, 4, 0, 4));
        mDelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mDelButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mSliderButPanel.add(mDelButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        mCsBorderPanel.add(mSliderButPanel, gridBagConstraints);

        mCsdPanel.setLayout(new java.awt.GridBagLayout());

        // Each RGB spinner is limited to 0..255, so new Color(r, g, b) in rgbSpinnerStateChanged
        // receives only valid components.
        mRSpinner.setModel(new SpinnerNumberModel(0, 0, 255, 1));
        mRSpinner.setToolTipText(bundle.getString("Sets_the_red_part_of_the_actual_slider's_RGB_value."));
        mRSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                mRSpinnerStateChanged(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 3);
        mCsdPanel.add(mRSpinner, gridBagConstraints);

        mGSpinner.setModel(new SpinnerNumberModel(0, 0, 255, 1));
        mGSpinner.setToolTipText(bundle.getString("Sets_the_green_part_of_the_actual_slider's_RGB_value."));
        mGSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                mGSpinnerStateChanged(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 3);
        mCsdPanel.add(mGSpinner, gridBagConstraints);

        mBSpinner.setModel(new SpinnerNumberModel(0, 0, 255, 1));
        mBSpinner.setToolTipText(bundle.getString("Sets_the_blue_part_of_the_actual_slider's_RGB_value."));
        mBSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                mBSpinnerStateChanged(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 3);
        mCsdPanel.add(mBSpinner, gridBagConstraints);

        mRLabel.setLabelFor(mRSpinner);
        mRLabel.setText(bundle.getString("Red:_"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 3);
        mCsdPanel.add(mRLabel, gridBagConstraints);

        mGLabel.setDisplayedMnemonic(java.util.ResourceBundle.getBundle("fcm/ColorDialog").getString("g").charAt(0));
        mGLabel.setLabelFor(mGSpinner);
        mGLabel.setText(bundle.getString("Green:_"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 3);
        mCsdPanel.add(mGLabel, gridBagConstraints);

        mBLabel.setLabelFor(mBSpinner);
        mBLabel.setText(bundle.getString("Blue:_"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 3);
        mCsdPanel.add(mBLabel, gridBagConstraints);

        mPosLabel.setLabelFor(mPosSpinner);
        mPosLabel.setText(bundle.getString("Position:"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 3);
        mCsdPanel.add(mPosLabel, gridBagConstraints);

        // The position spinner runs 0..10000 in steps of 10 POS_SCALE_FACTOR units and starts at
        // the right end.
        mPosSpinner.setModel(new SpinnerNumberModel(10000, 0, 10000, 10));
        mPosSpinner.setToolTipText(bundle.getString("Sets_the_actual_slider's_position_in_the_color_gradient."));
        mPosSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                mPosSpinnerStateChanged(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 3);
        mCsdPanel.add(mPosSpinner, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.weighty = 1.0;
        mCsBorderPanel.add(mCsdPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        mButsAndColPanel.add(mCsBorderPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mColorGradientEditorPanel.add(mButsAndColPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(mColorGradientEditorPanel, gridBagConstraints);

        mColorNumPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("Number_of_Colors")));
        mColorNumPanel.setLayout(new java.awt.GridBagLayout());

        mColorNumLabel.setLabelFor(mColorNumSlider);
        mColorNumLabel.setText(bundle.getString("Number_of_Colors:"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 3);
        mColorNumPanel.add(mColorNumLabel, gridBagConstraints);

        // Color number range is 1..3000, and setColorNumMax can change the upper bound later.
        mColorNumSlider.setMaximum(3000);
        mColorNumSlider.setMinimum(1);
        mColorNumSlider.setToolTipText(bundle.getString("Move_the_slider_to_adjust_the_number_of_colors_used_in_an_image."));
        mColorNumSlider.setName("colorNum");
        mColorNumSlider.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                mColorNumSliderStateChanged(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        mColorNumPanel.add(mColorNumSlider, gridBagConstraints);

        // The model has no upper bound; mColorNumSpinnerStateChanged clamps typed values to the
        // slider range instead. Its lower bound of 0 is below the slider minimum, so a typed 0 is
        // accepted and then raised to 1.
        mColorNumSpinner.setModel(new SpinnerNumberModel(Integer.valueOf(0), Integer.valueOf(0), null, Integer.valueOf(1)));
        mColorNumSpinner.setToolTipText(bundle.getString("Type_in_the_number_of_colors_which_shall_be_used_in_the_image."));
        mColorNumSpinner.setMinimumSize(new java.awt.Dimension(60, 20));
        mColorNumSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                mColorNumSpinnerStateChanged(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weighty = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 3);
        mColorNumPanel.add(mColorNumSpinner, gridBagConstraints);

        // The model allows 0; adjustColorNum raises it to 1 before dividing.
        mDivSpinner.setModel(new SpinnerNumberModel(Integer.valueOf(0), Integer.valueOf(0), null, Integer.valueOf(1)));
        mDivSpinner.setToolTipText(bundle.getString("The_number_of_colors_calculated_by_FCM_automatically_is_divided_by_this_value_to_get_the_actually_used_number_of_colors."));
        mDivSpinner.setMinimumSize(new java.awt.Dimension(60, 20));
        mDivSpinner.setName("div");
        mDivSpinner.setPreferredSize(new java.awt.Dimension(60, 20));
        mDivSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                mDivSpinnerStateChanged(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weighty = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 3);
        mColorNumPanel.add(mDivSpinner, gridBagConstraints);

        mDivLabel.setDisplayedMnemonic(java.util.ResourceBundle.getBundle("fcm/ColorDialog").getString("f").charAt(0));
        mDivLabel.setLabelFor(mDivSpinner);
        mDivLabel.setText(bundle.getString("Reduce_Number_of_Colors_by_Divisor:"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        mColorNumPanel.add(mDivLabel, gridBagConstraints);

        // The three mode radio buttons share one group, so selecting one deselects the others;
        // their action handlers all end in setEnablingStates.
        mColorsButtonGroup.add(mAutoCountRadioButton);
        mAutoCountRadioButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/ColorDialog").getString("u").charAt(0));
        mAutoCountRadioButton.setText(bundle.getString("Auto_(Count_Iterations_in_Image)"));
        mAutoCountRadioButton.setToolTipText(bundle.getString("If_checked_FCM_calculates_the_number_of_colors_by_itself_depending_on_the_number_of_different_iterations_in_the_image."));
        mAutoCountRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        mAutoCountRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        mAutoCountRadioButton.setName("autoCount");
        mAutoCountRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mAutoCountRadioButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mColorNumPanel.add(mAutoCountRadioButton, gridBagConstraints);

        mColorsButtonGroup.add(mAutoIterRadioButton);
        mAutoIterRadioButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/ColorDialog").getString("t").charAt(0));
        // Max-iterations mode is preselected, the same mode the Defaults button restores.
        mAutoIterRadioButton.setSelected(true);
        mAutoIterRadioButton.setText(bundle.getString("Auto_(Use_Max._Iterations)"));
        mAutoIterRadioButton.setToolTipText(bundle.getString("If_checked_FCM_calculates_the_number_of_colors_by_itself_depending_on_the_number_of_maximal_allowed_iterations_defined_in_the_image_parameter_dialog."));
        mAutoIterRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        mAutoIterRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        mAutoIterRadioButton.setName("autoIter");
        mAutoIterRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mAutoIterRadioButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mColorNumPanel.add(mAutoIterRadioButton, gridBagConstraints);

        mColorsButtonGroup.add(mManualRadioButton);
        // Unlike the other mnemonics, this one is a fixed letter rather than a bundle entry.
        mManualRadioButton.setMnemonic('m');
        mManualRadioButton.setText(bundle.getString("Manual_Setting:"));
        mManualRadioButton.setToolTipText(bundle.getString("If_checked_the_user_can_adjust_the_number_of_colors_using_the_slider."));
        mManualRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        mManualRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        mManualRadioButton.setName("manualCol");
        mManualRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mManualRadioButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mColorNumPanel.add(mManualRadioButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(mColorNumPanel, gridBagConstraints);

        mSouthPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("Flags")));
        mSouthPanel.setLayout(new java.awt.GridBagLayout());

        mApplyImmediatelyCheckBox.setMnemonic(java.util.ResourceBundle.getBundle("fcm/ColorDialog").getString("p").charAt(0));
        mApplyImmediatelyCheckBox.setText(bundle.getString("Proof_Immediately"));
        mApplyImmediatelyCheckBox.setToolTipText(bundle.getString("If_checked_your_changes_are_proofed_immediately_(needs_time_on_large_images)."));
        mApplyImmediatelyCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        mApplyImmediatelyCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        mApplyImmediatelyCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mApplyImmediatelyCheckBoxActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        mSouthPanel.add(mApplyImmediatelyCheckBox, gridBagConstraints);

        // No listener is attached; the state is only read through getIsApplyToAllImages.
        mApplyAllCheckBox.setText(bundle.getString("Apply_to_All_Selected_Images"));
        mApplyAllCheckBox.setToolTipText(bundle.getString("If_checked_the_changes_you_have_made_are_applied_to_all_images_in_the_image_list_when_leaving_the_dialog_with_OK._Useful_to_change_the_colors_of_a_whole_clip."));
        mApplyAllCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        mApplyAllCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        mSouthPanel.add(mApplyAllCheckBox, gridBagConstraints);

        mUpdateButtonsCheckBox.setMnemonic(java.util.ResourceBundle.getBundle("fcm/ColorDialog").getString("b").charAt(0));
        mUpdateButtonsCheckBox.setSelected(true);
        mUpdateButtonsCheckBox.setText(bundle.getString("Update_Buttons_(Needs_Time)"));
        mUpdateButtonsCheckBox.setToolTipText(bundle.getString("If_checked_all_image_buttons_are_updated._Since_all_images_have_to_be_colorized_again_this_may_take_a_long_time."));
        mUpdateButtonsCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        mUpdateButtonsCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        mSouthPanel.add(mUpdateButtonsCheckBox, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(mSouthPanel, gridBagConstraints);

        // With a nonzero row count, GridLayout ignores the column argument, so all six buttons sit
        // side by side in one row with 6-pixel gaps.
        mButtonPanel.setLayout(new java.awt.GridLayout(1, 2, 6, 0));

        mHelpButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/ColorDialog").getString("h").charAt(0));
        mHelpButton.setText(bundle.getString("Help"));
        mHelpButton.setToolTipText(bundle.getString("Opens_the_help_page_for_this_dialog."));
        mHelpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mHelpButtonActionPerformed(evt);
            }
        });

        mButtonPanel.add(mHelpButton);

        mDefaultsButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/ColorDialog").getString("d").charAt(0));
        mDefaultsButton.setText(bundle.getString("Defaults"));
        mDefaultsButton.setToolTipText(bundle.getString("Sets_all_dialog_elements_to_default_values."));
        mDefaultsButton.setMargin(new java.awt.Insets(2, 0, 2, 0));
        mDefaultsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mDefaultsButtonActionPerformed(evt);
            }
        });

        mButtonPanel.add(mDefaultsButton);

        mDrawNewButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/ColorDialog").getString("n").charAt(0));
        mDrawNewButton.setText(bundle.getString("Draw_New"));
        mDrawNewButton.setToolTipText(bundle.getString("Draws_a_new_image_with_the_actual_settings."));
        mDrawNewButton.setMargin(new java.awt.Insets(2, 0, 2, 0));
        mDrawNewButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mDrawNewButtonActionPerformed(evt);
            }
        });

        mButtonPanel.add(mDrawNewButton);

        mApplyButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/ColorDialog").getString("a").charAt(0));
        mApplyButton.setText(bundle.getString("Apply"));
        mApplyButton.setToolTipText(bundle.getString("Applies_the_changes_to_the_actual_image."));
        mApplyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mApplyButtonActionPerformed(evt);
            }
        });

        mButtonPanel.add(mApplyButton);

        mCancelButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/ColorDialog").getString("c").charAt(0));
        mCancelButton.setText(bundle.getString("Cancel"));
        mCancelButton.setToolTipText(bundle.getString("Leaves_the_dialog_without_doing_the_changes."));
        mCancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mCancelButtonActionPerformed(evt);
            }
        });

        mButtonPanel.add(mCancelButton);

        mOkButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/ColorDialog").getString("o").charAt(0));
        mOkButton.setText(bundle.getString("OK"));
        mOkButton.setToolTipText(bundle.getString("Leaves_the_dialog_applying_the_changes."));
        mOkButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mOkButtonActionPerformed(evt);
            }
        });

        mButtonPanel.add(mOkButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(mButtonPanel, gridBagConstraints);

        // Sizes the dialog to its preferred layout; the constructor relies on this when it passes
        // getWidth and getHeight to calcDlgPos.
        pack();
    }//GEN-END:initComponents

    private void mDefaultsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mDefaultsButtonActionPerformed
        // autoIter is the default

        mAutoIterRadioButton.setSelected(true);
        // Enables the divisor and recomputes the colour count for this mode, also when the divisor
        // is already 6 and no event fires.
        setEnablingStates();
        
        // Setting 6 fires mDivSpinnerStateChanged only if the divisor held a different value.
        mDivSpinner.setValue(6);
        // Moving the hue sliders moves their spinners as well through the sync handlers; 0 and
        // HUE_SCALE_FACTOR give the full hue range from 0.0 to 1.0.
        mHueMinSlider.setValue(0);
        mHueMaxSlider.setValue(HUE_SCALE_FACTOR);
        // Clearing the box in code fires no ActionEvent, so
        // mApplyImmediatelyCheckBoxActionPerformed does not run and the application's
        // change-listening setting is not updated here.
        mApplyImmediatelyCheckBox.setSelected(false);
        mApplyAllCheckBox.setSelected(false);
        mUpdateButtonsCheckBox.setSelected(false);
        // The next line reads mGradientList.get(0), so the list must hold at least one gradient
        // once the application has rebuilt the presets.
        mAppl.createGradientList();
        // A clone is loaded rather than the preset object itself, so edits in the panel are made
        // on the clone.
        setColorGradient((ColorGradient)mGradientList.get(0).clone());
        repaint();
    }//GEN-LAST:event_mDefaultsButtonActionPerformed

    /**
     * Apply leaves the dialog open and returnStatus unchanged; only OK, Cancel and the window
     * frame close it.
     */
    private void mApplyButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mApplyButtonActionPerformed
        mAppl.doColorsOk();
    }//GEN-LAST:event_mApplyButtonActionPerformed

    /**
     * Asks the application to draw a new image; the application can disable this button through
     * setDrawNewEnabled.
     */
    private void mDrawNewButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mDrawNewButtonActionPerformed
        mAppl.drawNewColoredGraphic();
    }//GEN-LAST:event_mDrawNewButtonActionPerformed

    private void mApplyImmediatelyCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mApplyImmediatelyCheckBoxActionPerformed
        if ( mApplyImmediatelyCheckBox.isSelected() ) {
            // if check box was unselected and now is selected change event
            //  occured -> color new image now would not be correct -> calc now
            mAppl.colorizeImage();
        }
        // do change listening when property page is open and apply now is
        //  selected
        mAppl.setIsChangeListener(mApplyImmediatelyCheckBox.isSelected());
    }//GEN-LAST:event_mApplyImmediatelyCheckBoxActionPerformed

    private void mHelpButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mHelpButtonActionPerformed
        // Opens the manual at this dialog's anchor.
        mAppl.openManual("#TheColorPropertiesDialog");
    }//GEN-LAST:event_mHelpButtonActionPerformed

    /**
     * All three mode buttons respond the same way: enable the matching controls and, in an
     * automatic mode, recompute the color number.
     */
    private void mManualRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mManualRadioButtonActionPerformed
        setEnablingStates();
    }//GEN-LAST:event_mManualRadioButtonActionPerformed

    private void mAutoIterRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mAutoIterRadioButtonActionPerformed
        setEnablingStates();
    }//GEN-LAST:event_mAutoIterRadioButtonActionPerformed

    private void mAutoCountRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mAutoCountRadioButtonActionPerformed
        setEnablingStates();
    }//GEN-LAST:event_mAutoCountRadioButtonActionPerformed

    private void mDivSpinnerStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_mDivSpinnerStateChanged
        // Runs on every divisor change, also in manual mode. There the control is disabled but can
        // still be set through setDivSpinnerVal, and adjustColorNum then takes its slider-maximum
        // branch.
        adjustColorNum();
    }//GEN-LAST:event_mDivSpinnerStateChanged

    /**
     * Copies the spinner to the slider; the slider's handler sets the spinner back to the same
     * value, which fires nothing and ends the exchange.
     */
    private void mHueMaxSpinnerStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_mHueMaxSpinnerStateChanged
        mHueMaxSlider.setValue((Integer)mHueMaxSpinner.getValue());
    }//GEN-LAST:event_mHueMaxSpinnerStateChanged

    /**
     * Copies the slider to the spinner. A listener added with addChangeListener learns of hue
     * spinner edits through this path, because it listens on the slider.
     */
    private void mHueMaxSliderStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_mHueMaxSliderStateChanged
        mHueMaxSpinner.setValue(mHueMaxSlider.getValue());
    }//GEN-LAST:event_mHueMaxSliderStateChanged

    private void mHueMinSpinnerStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_mHueMinSpinnerStateChanged
        mHueMinSlider.setValue((Integer)mHueMinSpinner.getValue());
    }//GEN-LAST:event_mHueMinSpinnerStateChanged

    private void mHueMinSliderStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_mHueMinSliderStateChanged
        mHueMinSpinner.setValue(mHueMinSlider.getValue());
    }//GEN-LAST:event_mHueMinSliderStateChanged

    /**
     * Keeps a typed color number within the slider range and then moves the slider. The spinner
     * model has no maximum, so typing 5000 with a maximum of 3000 first sets the spinner to 3000.
     * That re-enters this handler and moves the slider; back in the outer call, the slider is set
     * to 3000 again, which changes nothing.
     */
    private void mColorNumSpinnerStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_mColorNumSpinnerStateChanged
        int colorNumSpinnerVal = (Integer)mColorNumSpinner.getValue();
        int min = mColorNumSlider.getMinimum();
        int max = mColorNumSlider.getMaximum();
        if (colorNumSpinnerVal < min) {
            mColorNumSpinner.setValue(min);
        }
        if (colorNumSpinnerVal > max) {
            mColorNumSpinner.setValue(max);
        }
        // Reads the spinner again instead of using colorNumSpinnerVal, so the clamped value is the
        // one that reaches the slider.
        mColorNumSlider.setValue((Integer)mColorNumSpinner.getValue());
    }//GEN-LAST:event_mColorNumSpinnerStateChanged

    private void mColorNumSliderStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_mColorNumSliderStateChanged
        // Setting the spinner runs its handler, which sets the slider to the value it already has
        // and so fires no second slider event.
        mColorNumSpinner.setValue(mColorNumSlider.getValue());
    }//GEN-LAST:event_mColorNumSliderStateChanged

    private void mOkButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mOkButtonActionPerformed
        // OK applies nothing itself; it only records RET_OK and closes.
        doClose(RET_OK);
    }//GEN-LAST:event_mOkButtonActionPerformed

    private void mCancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mCancelButtonActionPerformed
        doClose(RET_CANCEL);
    }//GEN-LAST:event_mCancelButtonActionPerformed

    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
        doClose(RET_CANCEL);
    }//GEN-LAST:event_closeDialog

    private void mLoadButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mLoadButtonActionPerformed
        // Loading is handed to the application; this handler does not touch mGradientList.
        mAppl.loadColorGradient();
    }//GEN-LAST:event_mLoadButtonActionPerformed

    private void mMiniColorChooserPanelMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mMiniColorChooserPanelMouseDragged
        // Dragging keeps recoloring the active sliders as the pointer moves. Unlike a press, it
        // leaves the preset list selection alone.
        setToMiniChooserColor(evt);
    }//GEN-LAST:event_mMiniColorChooserPanelMouseDragged

    /**
     * Takes the color under the pointer in the mini chooser and applies it to the active sliders,
     * the RGB spinners and the chooser's mark, then notifies the gradient panel's listeners.
     */
    private void setToMiniChooserColor(java.awt.event.MouseEvent evt) {
        int mouseX = evt.getX();
        int mouseY = evt.getY();
        int chooserWidth = mMiniColorChooserPanel.getWidth();
        int chooserHeight = mMiniColorChooserPanel.getHeight();
        // Accepts x from 0 to width-2 and y from 0 to height-1. A drag that leaves the panel keeps
        // sending events with coordinates outside it, and those are dropped here.
        if ((mouseX < 0) || (mouseX >= chooserWidth-1) || (mouseY < 0) ||
             (mouseY >= chooserHeight)) {
            // outside panel -> don't handle this event
            return;
        }
        // set color of activated slider -> get color from chooser
        int rgb = mMiniColorChooserPanel.getRgb(mouseX, mouseY);
        // Color(int) takes the low 24 bits as RGB and makes the color fully opaque, so any alpha
        // bits from getRgb are ignored.
        Color newColor = new Color(rgb);
        mColorGradientPanel.colorizeActiveSliders(newColor);
        // The spinners are written under mIsBlocked, so this does not recolor the sliders a second
        // time through rgbSpinnerStateChanged.
        setRgbSpinners(newColor);
        // Each path in this class that recolors or moves sliders ends with fireStateChanged, which
        // is how listeners added with addChangeListener hear of the change.
        mColorGradientPanel.fireStateChanged();
        mColorGradientPanel.repaint();
    }
    
    private void mColorGradientPanelMouseMoved(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mColorGradientPanelMouseMoved
        int mouseX = evt.getX();
        int mouseY = evt.getY();
        // the color under the mouse is read but not displayed yet
        mColorGradientPanel.getRgb(mouseX, mouseY);
    }//GEN-LAST:event_mColorGradientPanelMouseMoved

    private void mColorGradientPanelMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mColorGradientPanelMouseExited
        // not yet implemented!
    }//GEN-LAST:event_mColorGradientPanelMouseExited

    private void mRSpinnerStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_mRSpinnerStateChanged
        rgbSpinnerStateChanged();
    }//GEN-LAST:event_mRSpinnerStateChanged

    /**
     * Shared by the three RGB spinners: builds the color from all three current values and applies
     * it to the active sliders. Returns at once while mIsBlocked is set, as it is while
     * setRgbSpinners, setPosSpinner or a list refresh writes values in code.
     */
    private void rgbSpinnerStateChanged() {
        if ( mIsBlocked ) {
            return;
        }
        int r = (Integer)mRSpinner.getValue();
        int g = (Integer)mGSpinner.getValue();
        int b = (Integer)mBSpinner.getValue();
        Color newColor = new Color(r, g, b);
        mColorGradientPanel.colorizeActiveSliders(newColor);
        mColorGradientPanel.fireStateChanged();
        mColorGradientPanel.repaint();
    }

    private void mGSpinnerStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_mGSpinnerStateChanged
        rgbSpinnerStateChanged();
    }//GEN-LAST:event_mGSpinnerStateChanged

    private void mBSpinnerStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_mBSpinnerStateChanged
        rgbSpinnerStateChanged();
    }//GEN-LAST:event_mBSpinnerStateChanged

    private void mPosSpinnerStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_mPosSpinnerStateChanged
        // Ignored while setPosSpinner writes the value, so showing a slider's position does not
        // move that slider.
        if ( mIsBlocked ) {
            return;
        }
        // determine position of the slider (consider diff of 7 to the border)
        int colEditWidth = mColorGradientPanel.getWidth() - GradientSlider.WIDTH;
        int sliderX = GradientSlider.WIDTH/2+(int)((Integer)mPosSpinner.getValue()*(float)colEditWidth/POS_SCALE_FACTOR);
        mColorGradientPanel.moveActiveSliders(sliderX);
        mColorGradientPanel.repaint();
        mColorGradientPanel.fireStateChanged();
    }//GEN-LAST:event_mPosSpinnerStateChanged

    private void mNextButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mNextButtonActionPerformed
        // The gradient panel tracks which slider is active; this dialog keeps no such index.
        mColorGradientPanel.activateNextSlider();
    }//GEN-LAST:event_mNextButtonActionPerformed

    private void mAddButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mAddButtonActionPerformed
        // A new slider is placed at the horizontal center of the gradient panel.
        mColorGradientPanel.addNewSlider(mColorGradientPanel.getWidth()/2);
    }//GEN-LAST:event_mAddButtonActionPerformed

    private void mDelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mDelButtonActionPerformed
        // Deletes all active sliders in the panel, not only one.
        mColorGradientPanel.removeActiveSliders();
    }//GEN-LAST:event_mDelButtonActionPerformed

    /**
     * Loads the chosen preset into the gradient panel. After a load it sets mIsSpecialBlocked, so
     * the next selection event, whatever its cause, only clears that flag. The flag is tested
     * before mIsBlocked, so a blocked event, such as the one from deselectGradient, can be the
     * event that clears it.
     */
    private void mGradientNameListValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_mGradientNameListValueChanged
        if ( mIsSpecialBlocked ) {
            // this is needed that the value changed after choosing a gradient
            //  from the context menu of an image button doesn't choose another
            //  gradient again because of the try to deselect value
            mIsSpecialBlocked = false;
            return;
        }
        if ( mIsBlocked ) {
            return;
        }
        int ind = mGradientNameList.getSelectedIndex();
        // The list index is used directly on mGradientList, which relies on the two staying
        // aligned through setColorGradients, addColorGradient and removeColorGradient.
        ColorGradient newCg = (ColorGradient)mGradientList.get(ind).clone();
        mColorGradientPanel.setColorGradient(newCg);
        // A preset is now selected, so removing it stays allowed until the list loses focus to
        // anything other than the remove button.
        mRemoveButton.setEnabled(true);
        mIsSpecialBlocked = true;
    }//GEN-LAST:event_mGradientNameListValueChanged

    private void mMiniColorChooserPanelMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mMiniColorChooserPanelMousePressed
        // After applying the color, the press does what losing list focus does with any other
        // target: the remove button is disabled and the preset selection is cleared.
        setToMiniChooserColor(evt);
        doGradientNameListFocusLost(false);
    }//GEN-LAST:event_mMiniColorChooserPanelMousePressed

    private void mStretchButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mStretchButtonActionPerformed
        // Spacing the sliders evenly is done by the gradient panel.
        mColorGradientPanel.aequidistColors();
    }//GEN-LAST:event_mStretchButtonActionPerformed

    private void mSaveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mSaveButtonActionPerformed
        // The gradient handed to the application is the panel's own object, not a copy made here.
        ColorGradient cg = mColorGradientPanel.getColorGradient();
        // The gradient joins the presets only when the application reports a successful save.
        // Adding it also selects it, which loads a clone of it into the panel.
        if ( mAppl.saveColorGradient(cg) ) {
            addColorGradient(cg);
        }
    }//GEN-LAST:event_mSaveButtonActionPerformed

    private void formComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
        // Clears any highlight left from the last time the dialog was open, so showing the dialog
        // never loads a preset by itself.
        deselectGradient();
    }//GEN-LAST:event_formComponentShown

    /**
     * Clears the current list selection without loading a gradient.
     */
    private void deselectGradient() {
        int ind = mGradientNameList.getSelectedIndex();
        // block the selection event caused by removing the selected interval,
        //  so that no gradient gets loaded
        mIsBlocked = true;
        // JList ignores a removal interval of -1, so this does nothing when no entry is selected.
        mGradientNameList.removeSelectionInterval(ind, ind);
        mIsBlocked = false;
    }
    
    /**
     * getOppositeComponent is the component that receives focus. When the user clicks Remove it is
     * the remove button, and the selection must survive so that the remove handler knows which
     * entry to delete.
     */
    private void mGradientNameListFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_mGradientNameListFocusLost
        doGradientNameListFocusLost(evt.getOppositeComponent() ==
                mRemoveButton);
    }//GEN-LAST:event_mGradientNameListFocusLost

    /**
     * Public, so code outside the dialog can trigger the same clearing. Passing true keeps both
     * the selection and the enabled remove button; passing false disables the button and
     * deselects.
     */
    public void doGradientNameListFocusLost(boolean isPressedAtRemoveButton) {
        if (isPressedAtRemoveButton) {
            // remove button pushed and remove gradient
            return;
        }
        // don't allow to remove selected color gradient if element in the list
        //  not anymore is focused
        mRemoveButton.setEnabled(false);
        // deselect any other entry of the list
        deselectGradient();
    }
    
    private void mRightButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mRightButtonActionPerformed
        mColorGradientPanel.moveColorsRight();
    }//GEN-LAST:event_mRightButtonActionPerformed

    private void mLeftButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mLeftButtonActionPerformed
        mColorGradientPanel.moveColorsLeft();
    }//GEN-LAST:event_mLeftButtonActionPerformed

    /**
     * Removes the selected preset and selects the entry that moved into its place, or the previous
     * entry if the last one was removed. With five entries, removing index 2 selects the former
     * index 3, now at 2. Removing index 4 makes setSelectedIndex(4) out of range, which JList
     * ignores, so index 3 is selected instead.
     */
    private void mRemoveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mRemoveButtonActionPerformed
        int selectedInd = mGradientNameList.getSelectedIndex();
        if ( selectedInd >= 0 ) {
            removeColorGradient(selectedInd);
            // Each selection that takes effect here goes to mGradientNameListValueChanged, so the
            // new neighbour is loaded into the panel unless mIsSpecialBlocked consumes that event.
            mGradientNameList.setSelectedIndex(selectedInd);
            if ( mGradientNameList.getSelectedIndex() == -1 ) {
                mGradientNameList.setSelectedIndex(selectedInd-1);
                // Still -1 only when the list is now empty, because only then is neither
                // selectedInd nor selectedInd-1 a valid index.
                if ( mGradientNameList.getSelectedIndex() == -1 ) {
                    // only one list value left, now removed
                    mRemoveButton.setEnabled(false);
                }
            }
        }
    }//GEN-LAST:event_mRemoveButtonActionPerformed

    private void mPrevButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mPrevButtonActionPerformed
        mColorGradientPanel.activatePreviousSlider();
    }//GEN-LAST:event_mPrevButtonActionPerformed
    
    /**
     * Records the status before hiding, because for a modal dialog setVisible(false) lets the
     * caller's blocked setVisible(true) return, after which the caller reads getReturnStatus.
     * dispose releases the native window resources, while the Java object and its component values
     * stay readable.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton mAddButton;
    private javax.swing.JCheckBox mApplyAllCheckBox;
    private javax.swing.JButton mApplyButton;
    private javax.swing.JCheckBox mApplyImmediatelyCheckBox;
    private javax.swing.JRadioButton mAutoCountRadioButton;
    private javax.swing.JRadioButton mAutoIterRadioButton;
    private javax.swing.JLabel mBLabel;
    private javax.swing.JSpinner mBSpinner;
    private javax.swing.JPanel mButsAndColPanel;
    private javax.swing.JPanel mButtonPanel;
    private javax.swing.JButton mCancelButton;
    private javax.swing.JPanel mCgPanel;
    private javax.swing.JPanel mCgPresetsPanel;
    private javax.swing.JPanel mColorGradientEditorPanel;
    /**
     * The gradient being edited; the slider buttons, RGB spinners and position spinner act on its
     * active sliders.
     */
    private fcm.ColorGradientPanel mColorGradientPanel;
    private javax.swing.JLabel mColorNumLabel;
    private javax.swing.JPanel mColorNumPanel;
    /**
     * Its maximum bounds the color number and serves as the dividend in adjustColorNum outside
     * count mode.
     */
    private javax.swing.JSlider mColorNumSlider;
    private javax.swing.JSpinner mColorNumSpinner;
    private javax.swing.ButtonGroup mColorsButtonGroup;
    private javax.swing.JPanel mCsBorderPanel;
    private javax.swing.JPanel mCsdPanel;
    private javax.swing.JButton mDefaultsButton;
    private javax.swing.JButton mDelButton;
    private javax.swing.JLabel mDivLabel;
    private javax.swing.JSpinner mDivSpinner;
    private javax.swing.JButton mDrawNewButton;
    private javax.swing.JLabel mGLabel;
    private javax.swing.JSpinner mGSpinner;
    private javax.swing.JPanel mGradientButtonsPanel;
    /**
     * Shows the names in mGradientList in the same order; its selection is the preset that Remove
     * deletes.
     */
    private javax.swing.JList mGradientNameList;
    private javax.swing.JScrollPane mGradientScrollPane;
    private javax.swing.JButton mHelpButton;
    private javax.swing.JLabel mHueMaxLabel;
    private javax.swing.JSlider mHueMaxSlider;
    private javax.swing.JSpinner mHueMaxSpinner;
    private javax.swing.JLabel mHueMinLabel;
    private javax.swing.JSlider mHueMinSlider;
    private javax.swing.JSpinner mHueMinSpinner;
    private javax.swing.JButton mLeftButton;
    private javax.swing.JButton mLoadButton;
    private javax.swing.JRadioButton mManualRadioButton;
    private javax.swing.JPanel mMiniCcBorderPanel;
    private fcm.MiniColorChooserPanel mMiniColorChooserPanel;
    private javax.swing.JButton mNextButton;
    private javax.swing.JButton mOkButton;
    private javax.swing.JLabel mPosLabel;
    /**
     * Holds a gradient position scaled by POS_SCALE_FACTOR; setPosSpinner writes it under
     * mIsBlocked, and mPosSpinnerStateChanged converts it to pixels.
     */
    private javax.swing.JSpinner mPosSpinner;
    private javax.swing.JButton mPrevButton;
    private javax.swing.JLabel mRLabel;
    private javax.swing.JSpinner mRSpinner;
    /**
     * Disabled in the constructor and enabled only from the moment a preset is selected until the
     * list loses focus to another component.
     */
    private javax.swing.JButton mRemoveButton;
    private javax.swing.JButton mRightButton;
    private javax.swing.JButton mSaveButton;
    private javax.swing.JPanel mSliderButPanel;
    private javax.swing.JPanel mSliderButsPanel;
    private javax.swing.JPanel mSouthPanel;
    private javax.swing.JButton mStretchButton;
    private javax.swing.JCheckBox mUpdateButtonsCheckBox;
    // End of variables declaration//GEN-END:variables
    
}
