/*
 * Swing dialog for editing the geometry of a complex-plane image: pixel width and height with
 * presets and scale buttons, supersampling, the real and imaginary borders, the maximum iteration
 * count with an optional multiplier, and a constant c. The owning FcmMDIApplication fills the
 * controls and the size and iteration baselines through the public setters, shows the dialog, and
 * reads values back through the getters, which read or parse the controls on every call. Edits to
 * the size or the real borders re-derive the imaginary range so the region keeps the pixel aspect
 * ratio, and size edits also re-sync the preset combo box and the enabled state of Apply and Draw
 * New. Apply, Draw New and OK first run checkData and stop on the first bad value; OK, Cancel and
 * the window close button store a return status and dispose the dialog. The mIsBlocked flag keeps
 * the multiplier and preset listeners from feeding back while the dialog writes to its own
 * spinners.
 */
package fcm;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Nearly all state lives in the Swing components; the fields below hold only baselines, flags and
 * component references. Because the getters read the components each time, they return whatever
 * the user last typed, whether or not it was ever checked.
 */
public class BordersDialog extends JDialog
{
    
    /**
     * Re-entrancy guard. While it is true, adjustIterNum and mPresetsComboBoxActionPerformed
     * return at once. mAutoCheckBoxActionPerformed and mulDivSize set it around their own spinner
     * writes so that those writes do not recompute the iteration count or rewrite the size.
     */
    private boolean mIsBlocked = false;
    /**
     * Baseline image size, set only by setImgWidth and setImgHeight. setPresetValue compares the
     * spinners against it to decide whether Apply and Draw New stay enabled.
     */
    private int mOldImgWidth = 0;
    private int mOldImgHeight = 0;
    /**
     * Starts true, so Apply and Draw New are switched off on the first size change until the owner
     * calls setIsWindowEmpty(false).
     */
    private boolean mIsWindowEmpty = true;
    
    /**
     * Values stored in returnStatus by doClose and handed out by getReturnStatus.
     */
    public final static int RET_CANCEL = 0;
    public final static int RET_OK     = 1;
    
    /**
     * Base iteration count given by setIterMax; adjustIterNum always multiplies this value, never
     * the number currently shown in the iterations spinner.
     */
    private int mIterMax;
    /**
     * Last multiplier used in auto mode. It is restored into the multiplier spinner when auto is
     * switched back on, because switching auto off shows 1.0 in its place.
     */
    private float mAutoIterMul;
    
    
    // ------- Getters: --------
    
    public int getImgWidth()  { return ((Integer) mWidthSpinner.getValue()).shortValue(); }
    /**
     * Both size getters cast to Integer, which holds because JSpinner's default model stores
     * Integers and every write here passes an int. The value goes through shortValue before it is
     * widened back to int.
     */
    public int getImgHeight() { return ((Integer) mHeightSpinner.getValue()).shortValue(); }
    
    /**
     * The supersample spinner model is limited to 1..10, so this returns a value in that range.
     */
    public int getSuperSample() { return ((Integer) mSsSpinner.getValue()).shortValue(); }
    
    public boolean getIsAutoIterMax() { return mAutoCheckBox.isSelected(); }
    /**
     * Narrowed to short like the size getters. checkData rejects results below 1.
     */
    public short getIterMax() { return ((Integer) mIterationsSpinner.getValue()).shortValue(); }
    
    /**
     * Cast to Number rather than Double because the model starts with a Double, while
     * setMulSpinner and mAutoCheckBoxActionPerformed store Float values.
     */
    public float getMulSpinner() { return ((Number) mMulSpinner.getValue()).floatValue(); }
    
    /**
     * The border text is parsed fresh on each call, so unconfirmed typing counts. Double.valueOf
     * accepts a leading sign such as the initial "+1.0" and ignores surrounding whitespace.
     */
    public double getRmin() { return Double.valueOf(mRminTextField.getText()).doubleValue(); } // may throw a NumberFormatException
    public double getRmax() { return Double.valueOf(mRmaxTextField.getText()).doubleValue(); } // may throw a NumberFormatException
    public double getImin() { return Double.valueOf(mIminTextField.getText()).doubleValue(); } // may throw a NumberFormatException
    public double getImax() { return Double.valueOf(mImaxTextField.getText()).doubleValue(); } // may throw a NumberFormatException
    
    /**
     * Read by adjustIrangeToDim to choose which imaginary border it recomputes.
     */
    public boolean getIsIminAuto() { return mAutoIminCheckBox.isSelected(); }
    public boolean getIsImaxAuto() { return mAutoImaxCheckBox.isSelected(); }
    
    /**
     * Parsed on demand like the borders; checkData parses both only to catch bad text.
     */
    public double getCr() { return Double.valueOf(mCrTextField.getText()).doubleValue(); } // may throw a NumberFormatException
    public double getCi() { return Double.valueOf(mCiTextField.getText()).doubleValue(); } // may throw a NumberFormatException
    
    // ------- Setters: --------
    
    public void setImgWidth(int imgWidth)   { mWidthSpinner.setValue(imgWidth);         mOldImgWidth  = imgWidth; }
    /**
     * The spinner write runs the size listener before the baseline is updated, so the
     * setPresetValue call inside it still compares against the previous baseline.
     */
    public void setImgHeight(int imgHeight) { mHeightSpinner.setValue(imgHeight);       mOldImgHeight = imgHeight; }
    
    /**
     * Values outside the 1..10 model bounds are not clamped by this call.
     */
    public void setSuperSample(int ssFaktor) { mSsSpinner.setValue(ssFaktor); }
    
    /**
     * setSelected does not fire the box's ActionListener, so the spinner enabling in
     * mAutoCheckBoxActionPerformed does not run here. setEnablingStates or the caller has to apply
     * it.
     */
    public void setIsAutoIterMax(boolean autoIter) { mAutoCheckBox.setSelected(autoIter); }
    
    /**
     * Double.toString gives text that Double.valueOf reads back exactly. Small or large values
     * come out in exponent form such as "1.0E-4", which still parses.
     */
    public void setRmin(double rMin)         { mRminTextField.setText(Double.toString(rMin)); } 
    public void setRmax(double rMax)         { mRmaxTextField.setText(Double.toString(rMax)); } 
    public void setImin(double iMin)         { mIminTextField.setText(Double.toString(iMin)); } 
    public void setImax(double iMax)         { mImaxTextField.setText(Double.toString(iMax)); } 
    
    /**
     * The iterations spinner has no listener, so only the spinner and the base for the multiplier
     * change here.
     */
    public void setIterMax(int iterMax) { mIterationsSpinner.setValue(iterMax); mIterMax =  iterMax; }
    /**
     * setValue fires adjustIterNum, which is not blocked here, only when the new value differs
     * from the stored one. Example: mIterMax 1000 and a new value of 2.0f set the iterations
     * spinner to 2000. The assignment afterwards stores the same multiplier again.
     */
    public void setMulSpinner(float spinValue) { mMulSpinner.setValue(spinValue); mAutoIterMul = spinValue; }
    
    public void setCr(double cr)    { mCrTextField.setText(Double.toString(cr)); }
    public void setCi(double ci)    { mCiTextField.setText(Double.toString(ci)); }
    
    public void setDrawNewEnabled(boolean enabled) { mDrawNewButton.setEnabled(enabled); } // enables or disables the "Draw New" button
    public void setApplyEnabled(boolean enabled) { mApplyButton.setEnabled(enabled); }     // enables or disables the "Apply" button
    
    /**
     * Takes effect at the next setPresetValue call; the buttons are not re-evaluated here.
     */
    public void setIsWindowEmpty (boolean isWindowEmpty) { mIsWindowEmpty = isWindowEmpty; }
    
    /**
     * setSelected does not fire actionPerformed, so the text field's enabled state is set here
     * directly. Unlike the checkbox handlers, this setter does not force the other border back to
     * auto when both are unchecked.
     */
    public void setIsIminAuto (boolean iminAuto) { mAutoIminCheckBox.setSelected(iminAuto); mIminTextField.setEnabled(!iminAuto); }
    public void setIsImaxAuto (boolean imaxAuto) { mAutoImaxCheckBox.setSelected(imaxAuto); mImaxTextField.setEnabled(!imaxAuto); }
  
    /**
     * Reads the checkbox state that is already set, so call it after setIsAutoIterMax. The c
     * fields are editable only when isCJulia is true. The isWindowEmpty argument is not read.
     */
    public void setEnablingStates(boolean isWindowEmpty, boolean isCJulia)
    {

      boolean isAutoIterMax = mAutoCheckBox.isSelected();
      
      mIterationsSpinner.setEnabled(!isAutoIterMax);
      
      mCrTextField.setEnabled(isCJulia);
      mCiTextField.setEnabled(isCJulia);
      
    }
    
    
    /**
     * The first character of these labels is later tested by mDefaultButtonActionPerformed: a
     * leading 'z' selects the -2..2 real default, and anything else selects -3..1.
     */
    public void setBorderLabels(String borderPrefix)  // "z" or "c"
      {
      mRminLabel.setText(borderPrefix + "rMin:"); 
      mRmaxLabel.setText(borderPrefix + "rMax:"); 
      mIminLabel.setText(borderPrefix + "iMin:"); 
      mImaxLabel.setText(borderPrefix + "iMax:"); 
      }    // public void setBorderLabels(String borderPrefix)    
     
  
    // ------------- End of the getters and setters -----------------
    
    private FcmMDIApplication mAppl;
    /**
     * Stays RET_CANCEL unless OK passes checkData, so a dialog closed by any other path reports
     * cancel.
     */
    private int returnStatus = RET_CANCEL;
    private ButtonGroup mAdjustButtonGroup;
    private JButton mApplyButton;
    private JCheckBox mAutoCheckBox;
    private JCheckBox mAutoImaxCheckBox;
    private JCheckBox mAutoIminCheckBox;
    private JPanel mBordersPanel;
    private JPanel mButtonPanel;
    private JPanel mCPanel;
    private JButton mCancelButton;
    private JLabel mCiLabel;
    private JTextField mCiTextField;
    private JLabel mCrLabel;
    private JTextField mCrTextField;
    private JButton mDefaultButton;
    private JButton mDiv2Button;
    private JButton mDiv3Button;
    private JButton mDrawNewButton;
    private JLabel mHeightLabel;
    private JSpinner mHeightSpinner;
    private JButton mHelpButton;
    private JPanel mImageSizePanel;
    private JLabel mImaxLabel;
    private JTextField mImaxTextField;
    private JLabel mIminLabel;
    private JTextField mIminTextField;
    private JLabel mIterationsLabel;
    private JPanel mIterationsPanel;
    private JSpinner mIterationsSpinner;
    private JButton mMul2Button;
    private JButton mMul3Button;
    private JPanel mMulDivPanell;
    private JLabel mMulLabel;
    private JSpinner mMulSpinner;
    private JButton mOkButton;
    /**
     * Holds "free size" at index 0 followed by "WxH (...)" entries; both setPresetValue and the
     * combo handler depend on that text format.
     */
    private JComboBox mPresetsComboBox;
    private JLabel mPresetsLabel;
    private JLabel mRmaxLabel;
    private JTextField mRmaxTextField;
    private JLabel mRminLabel;
    private JTextField mRminTextField;
    private JLabel mSsLabel;
    private JSpinner mSsSpinner;
    private JLabel mWidthLabel;
    private JSpinner mWidthSpinner;
    
    /** Creates new form BordersDialog */
    public BordersDialog(java.awt.Frame parent, boolean modal)
    {
        // initComponents ends with pack(), which must run before the next lines read getWidth and
        // getHeight to place the dialog.
        super(parent, modal);
        initComponents();
        
        // The parent must be an FcmMDIApplication. It is kept as mAppl for placement, drawing and
        // help calls.
        mAppl = (FcmMDIApplication) parent;
        setLocation (mAppl.calcDlgPos (getWidth(), getHeight()));
        
    }
    
    /**
     * Meaningful once the dialog has been closed; showing a modal dialog blocks until doClose
     * hides it.
     */
    public int getReturnStatus()
    {
        return returnStatus;
    }
 
    
    /**
     * Called from the focus and size listeners, where the border text may be half typed. The parse
     * error is raised before any field is written, so bad input leaves all four borders unchanged.
     */
    private void adjustIrangeToDimWithCheck()
    {
     try
     {  adjustIrangeToDim(); }
      
    catch (NumberFormatException nuEx) {} // ignore invalid input while typing
    }  
    
    /**
     * The real range stays fixed and the imaginary span is scaled to it. Only the border or
     * borders marked auto are rewritten.
     */
    private void adjustIrangeToDim()
    {
     // uses the given R values (crMin, crMax) and the image dimensions (height and width)
     // to calculate new values of ciMin and ciMax to keep the aspect ratio
     // while adjusting the image size values
     
     double imgWidth  = getImgWidth();
     // Example: 400x300 pixels with rMin -3 and rMax 1 give a ratio of 0.75 and a new span of 4 *
     // 0.75 = 3. A width of 0 makes the double division yield Infinity, or NaN when the height is
     // also 0, and that text is written into the fields.
     double aspRatio  = getImgHeight()/imgWidth;
     double newHeight = (getRmax() - getRmin()) * aspRatio;
     
     double iMin = getImin();
     double iMax = getImax();
     // The center is taken from the current, possibly stale, borders. When both are auto the span
     // grows or shrinks symmetrically: center 0 with span 3 gives -1.5 and 1.5.
     double iCenter = iMin + (iMax - iMin) / 2;
     
     
     // Every getter is read before this branch, so a parse error in any border aborts the method
     // with nothing written.
     if( getIsIminAuto() && getIsImaxAuto() )
     {
       iMin = iCenter - newHeight / 2;
       iMax = iMin + newHeight;
       
       setImin(iMin);
       setImax(iMax);
       return;
     }
     
     // Only iMax is auto, so iMin is anchored. Example: iMin -1 and span 3 give iMax 2.
     if( getIsImaxAuto() )
     {
       iMax = iMin + newHeight;
       setImax(iMax);
       return;
     }
     
     // else:
     iMin = iMax - newHeight;
     // Reached when iMax is not auto, so iMax is anchored. The checkbox handlers keep at least one
     // box checked, which makes this the iMin-auto case in normal use.
     setImin(iMin);
     
    } // private void adjustIrangeToDim()
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Builds every component, wires its listener, and places the four titled panels on a 2x2
        // GridBag grid in the content pane, with the button row below spanning both columns.
        mAdjustButtonGroup = new ButtonGroup();
        mBordersPanel = new JPanel();
        mRminLabel = new JLabel();
        mRmaxLabel = new JLabel();
        mIminLabel = new JLabel();
        mImaxLabel = new JLabel();
        mRminTextField = new JTextField();
        mRmaxTextField = new JTextField();
        mIminTextField = new JTextField();
        mImaxTextField = new JTextField();
        mAutoIminCheckBox = new JCheckBox();
        mAutoImaxCheckBox = new JCheckBox();
        mIterationsPanel = new JPanel();
        mAutoCheckBox = new JCheckBox();
        mIterationsSpinner = new JSpinner();
        mIterationsLabel = new JLabel();
        mMulLabel = new JLabel();
        mMulSpinner = new JSpinner();
        mCPanel = new JPanel();
        mCrLabel = new JLabel();
        mCiLabel = new JLabel();
        mCrTextField = new JTextField();
        mCiTextField = new JTextField();
        mImageSizePanel = new JPanel();
        mWidthLabel = new JLabel();
        mHeightLabel = new JLabel();
        mWidthSpinner = new JSpinner();
        mHeightSpinner = new JSpinner();
        mPresetsLabel = new JLabel();
        mPresetsComboBox = new JComboBox();
        mSsLabel = new JLabel();
        mSsSpinner = new JSpinner();
        mMulDivPanell = new JPanel();
        mMul2Button = new JButton();
        mMul3Button = new JButton();
        mDiv2Button = new JButton();
        mDiv3Button = new JButton();
        mButtonPanel = new JPanel();
        mHelpButton = new JButton();
        mDefaultButton = new JButton();
        mDrawNewButton = new JButton();
        mApplyButton = new JButton();
        mCancelButton = new JButton();
        mOkButton = new JButton();
        // Titles, tooltips and mnemonic letters come from this bundle; the fixed border labels and
        // the preset texts do not.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("fcm/BordersDialog"); // NOI18N
        setTitle(bundle.getString("Image_Geometry"));
        // The window close button goes through closeDialog, so it records RET_CANCEL exactly like
        // the Cancel button.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });
        getContentPane().setLayout(new GridBagLayout());

        mBordersPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("Borders")));
        mBordersPanel.setLayout(new GridBagLayout());

        // Mnemonics on the border labels are fixed characters, while the other controls take
        // theirs from the first character of a bundle string.
        mRminLabel.setDisplayedMnemonic('r');
        // Style 0 is Font.PLAIN. A monospaced font keeps the label and field texts aligned.
        mRminLabel.setFont(new Font("Lucida Sans Typewriter", 0, 10));
        mRminLabel.setLabelFor(mRminTextField);
        // Placeholder text; setBorderLabels replaces it with the owner's prefix.
        mRminLabel.setText("crMin:");
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(0, 5, 0, 3);
        mBordersPanel.add(mRminLabel, gridBagConstraints1);

        mRmaxLabel.setDisplayedMnemonic('m');
        mRmaxLabel.setFont(new Font("Lucida Sans Typewriter", 0, 10));
        mRmaxLabel.setLabelFor(mRmaxTextField);
        mRmaxLabel.setText("crMax:");
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = GridBagConstraints.EAST;
        gridBagConstraints2.insets = new Insets(0, 5, 0, 3);
        mBordersPanel.add(mRmaxLabel, gridBagConstraints2);

        mIminLabel.setFont(new Font("Lucida Sans Typewriter", 0, 10));
        mIminLabel.setLabelFor(mIminTextField);
        mIminLabel.setText("ciMin:");
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.anchor = GridBagConstraints.EAST;
        gridBagConstraints3.insets = new Insets(0, 5, 0, 3);
        mBordersPanel.add(mIminLabel, gridBagConstraints3);

        mImaxLabel.setDisplayedMnemonic('x');
        mImaxLabel.setFont(new Font("Lucida Sans Typewriter", 0, 10));
        mImaxLabel.setLabelFor(mImaxTextField);
        mImaxLabel.setText("ciMax:");
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 3;
        gridBagConstraints4.anchor = GridBagConstraints.EAST;
        gridBagConstraints4.insets = new Insets(0, 5, 5, 3);
        mBordersPanel.add(mImaxLabel, gridBagConstraints4);

        mRminTextField.setFont(new Font("Lucida Sans Typewriter", 0, 10));
        mRminTextField.setText("-3.0");
        mRminTextField.setToolTipText(bundle.getString("The_image's_left_border_on_the_real_axis."));
        // Only the rMin field gets an explicit size; the other fields in the same column stretch
        // to it through HORIZONTAL fill.
        mRminTextField.setMinimumSize(new Dimension(150, 20));
        mRminTextField.setPreferredSize(new Dimension(150, 20));
        // Leaving a border field re-derives the imaginary range from the new text.
        mRminTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                mRminTextFieldFocusLost(evt);
            }
        });
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.weighty = 0.25;
        mBordersPanel.add(mRminTextField, gridBagConstraints5);

        mRmaxTextField.setFont(new Font("Lucida Sans Typewriter", 0, 10));
        // The default region spans -3..+1 on the real axis and -1.5..+1.5 on the imaginary axis,
        // matching the non-'z' case of the Defaults button.
        mRmaxTextField.setText("+1.0");
        mRmaxTextField.setToolTipText(bundle.getString("The_image's_right_border_on_the_real_axis."));
        mRmaxTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                mRmaxTextFieldFocusLost(evt);
            }
        });
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.weighty = 0.25;
        mBordersPanel.add(mRmaxTextField, gridBagConstraints6);

        mIminTextField.setFont(new Font("Lucida Sans Typewriter", 0, 10));
        mIminTextField.setText("-1.5");
        mIminTextField.setToolTipText(bundle.getString("The_image's_bottom_border_on_the_imaginary_axis."));
        mIminTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                mIminTextFieldFocusLost(evt);
            }
        });
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 2;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.weighty = 0.25;
        mBordersPanel.add(mIminTextField, gridBagConstraints7);

        mImaxTextField.setFont(new Font("Lucida Sans Typewriter", 0, 10));
        mImaxTextField.setText("+1.5");
        mImaxTextField.setToolTipText(bundle.getString("The_image's_top_border_on_the_imaginary_axis."));
        mImaxTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                mImaxTextFieldFocusLost(evt);
            }
        });
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 3;
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.weighty = 0.25;
        gridBagConstraints8.insets = new Insets(0, 0, 5, 0);
        mBordersPanel.add(mImaxTextField, gridBagConstraints8);

        mAutoIminCheckBox.setMnemonic(java.util.ResourceBundle.getBundle("fcm/BordersDialog").getString("t").charAt(0));
        mAutoIminCheckBox.setText(bundle.getString("auto_adjust"));
        mAutoIminCheckBox.setToolTipText(bundle.getString("If_checked_FCM_calculates_the_bottom_border_depending_on_the_real_axis'_range."));
        mAutoIminCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        mAutoIminCheckBox.setMargin(new Insets(0, 0, 0, 0));
        // Keeps at least one of the two imaginary borders on auto; see
        // mAutoIminCheckBoxActionPerformed.
        mAutoIminCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mAutoIminCheckBoxActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 2;
        gridBagConstraints9.gridy = 2;
        gridBagConstraints9.insets = new Insets(0, 3, 0, 5);
        mBordersPanel.add(mAutoIminCheckBox, gridBagConstraints9);

        mAutoImaxCheckBox.setMnemonic(java.util.ResourceBundle.getBundle("fcm/BordersDialog").getString("j").charAt(0));
        mAutoImaxCheckBox.setText(bundle.getString("auto_adjust"));
        mAutoImaxCheckBox.setToolTipText(bundle.getString("If_checked_FCM_calculates_the_top_border_depending_on_the_real_axis'_range."));
        mAutoImaxCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        mAutoImaxCheckBox.setMargin(new Insets(0, 0, 0, 0));
        mAutoImaxCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mAutoImaxCheckBoxActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 2;
        gridBagConstraints10.gridy = 3;
        gridBagConstraints10.insets = new Insets(0, 3, 5, 5);
        mBordersPanel.add(mAutoImaxCheckBox, gridBagConstraints10);

        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.fill = GridBagConstraints.BOTH;
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        gridBagConstraints11.weightx = 0.7;
        gridBagConstraints11.weighty = 0.3;
        gridBagConstraints11.insets = new Insets(5, 5, 5, 5);
        // Borders panel at column 1, row 0, taking 0.7 of the horizontal extra space.
        getContentPane().add(mBordersPanel, gridBagConstraints11);

        mIterationsPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("Max._Iterations")));
        mIterationsPanel.setLayout(new GridBagLayout());

        mAutoCheckBox.setMnemonic(java.util.ResourceBundle.getBundle("fcm/BordersDialog").getString("u").charAt(0));
        mAutoCheckBox.setText(bundle.getString("auto_adjust"));
        mAutoCheckBox.setToolTipText(bundle.getString("If_checked_FCM_choose_the_number_of_maximal_allowed_iterations_depending_on_the_image's_width_crMax-crMin_in_the_range_of_200_.._30000."));
        mAutoCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        mAutoCheckBox.setMargin(new Insets(0, 0, 0, 0));
        // User clicks switch between a manual iteration count and a count derived through the
        // multiplier.
        mAutoCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mAutoCheckBoxActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 1;
        gridBagConstraints12.gridy = 0;
        gridBagConstraints12.anchor = GridBagConstraints.WEST;
        gridBagConstraints12.insets = new Insets(0, 0, 0, 5);
        mIterationsPanel.add(mAutoCheckBox, gridBagConstraints12);

        // Left with JSpinner's default unbounded Integer model, so zero or negative counts can be
        // entered; checkData rejects them.
        mIterationsSpinner.setToolTipText(bundle.getString("Maximal_allowed_number_of_a_pixel's_iterations._If_this_number_is_reached_or_exceeded_the_pixel_will_be_black."));
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new Insets(0, 0, 0, 5);
        mIterationsPanel.add(mIterationsSpinner, gridBagConstraints13);

        mIterationsLabel.setDisplayedMnemonic(java.util.ResourceBundle.getBundle("fcm/BordersDialog").getString("e").charAt(0));
        mIterationsLabel.setLabelFor(mIterationsSpinner);
        mIterationsLabel.setText(bundle.getString("Iterations:"));
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 1;
        gridBagConstraints14.anchor = GridBagConstraints.EAST;
        gridBagConstraints14.insets = new Insets(0, 16, 0, 4);
        mIterationsPanel.add(mIterationsLabel, gridBagConstraints14);

        mMulLabel.setDisplayedMnemonic(java.util.ResourceBundle.getBundle("fcm/BordersDialog").getString("l").charAt(0));
        mMulLabel.setLabelFor(mMulSpinner);
        mMulLabel.setText(bundle.getString("Multiply_by:"));
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 2;
        gridBagConstraints15.anchor = GridBagConstraints.EAST;
        gridBagConstraints15.insets = new Insets(0, 0, 5, 3);
        mIterationsPanel.add(mMulLabel, gridBagConstraints15);

        // Double model from 0.1 to 10.0 in steps of 0.1, starting at 1.0.
        mMulSpinner.setModel(new SpinnerNumberModel(1.0, 0.1, 10.0, 0.1));
        mMulSpinner.setToolTipText(bundle.getString("Modifies_the_number_of_iterations_by_multiplying_the_automatically_calculated_value."));
        // Every value change recomputes the iteration count unless mIsBlocked is set.
        mMulSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                mMulSpinnerStateChanged(evt);
            }
        });
        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 1;
        gridBagConstraints16.gridy = 2;
        gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints16.insets = new Insets(0, 0, 5, 5);
        mIterationsPanel.add(mMulSpinner, gridBagConstraints16);

        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 1;
        gridBagConstraints17.fill = GridBagConstraints.BOTH;
        gridBagConstraints17.anchor = GridBagConstraints.NORTH;
        gridBagConstraints17.weightx = 0.3;
        gridBagConstraints17.weighty = 0.3;
        gridBagConstraints17.insets = new Insets(5, 5, 5, 5);
        // Iterations panel at column 0, row 1, under the image size panel.
        getContentPane().add(mIterationsPanel, gridBagConstraints17);

        mCPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("Constant_c_(Julia_Set_only)")));
        mCPanel.setLayout(new GridBagLayout());

        mCrLabel.setFont(new Font("Lucida Sans Typewriter", 0, 10));
        mCrLabel.setLabelFor(mCrTextField);
        // The leading spaces pad "cr:" and "ci:" to the width of the border labels in the
        // monospaced font.
        mCrLabel.setText("   cr:");
        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.anchor = GridBagConstraints.EAST;
        gridBagConstraints18.insets = new Insets(0, 4, 0, 4);
        mCPanel.add(mCrLabel, gridBagConstraints18);

        mCiLabel.setDisplayedMnemonic('i');
        mCiLabel.setFont(new Font("Lucida Sans Typewriter", 0, 10));
        mCiLabel.setLabelFor(mCiTextField);
        mCiLabel.setText("   ci:");
        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 0;
        gridBagConstraints19.gridy = 1;
        gridBagConstraints19.anchor = GridBagConstraints.EAST;
        gridBagConstraints19.insets = new Insets(0, 4, 5, 4);
        mCPanel.add(mCiLabel, gridBagConstraints19);

        mCrTextField.setFont(new Font("Lucida Sans Typewriter", 0, 10));
        mCrTextField.setText("+0.2");
        mCrTextField.setToolTipText(bundle.getString("Real_part_of_the_Julia_set's_c-constant."));
        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints20.anchor = GridBagConstraints.WEST;
        gridBagConstraints20.weightx = 1.0;
        gridBagConstraints20.weighty = 0.5;
        // The 81-pixel right inset keeps the c fields narrower than the border fields above them.
        gridBagConstraints20.insets = new Insets(0, 0, 0, 81);
        mCPanel.add(mCrTextField, gridBagConstraints20);

        mCiTextField.setFont(new Font("Lucida Sans Typewriter", 0, 10));
        mCiTextField.setText("-0.8");
        mCiTextField.setToolTipText(bundle.getString("Imaginary_part_of_the_Julia_set's_c-constant."));
        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 1;
        gridBagConstraints21.gridy = 1;
        gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints21.anchor = GridBagConstraints.WEST;
        gridBagConstraints21.weightx = 1.0;
        gridBagConstraints21.weighty = 0.5;
        gridBagConstraints21.insets = new Insets(0, 0, 5, 81);
        mCPanel.add(mCiTextField, gridBagConstraints21);

        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.gridx = 1;
        gridBagConstraints22.gridy = 1;
        gridBagConstraints22.fill = GridBagConstraints.BOTH;
        gridBagConstraints22.anchor = GridBagConstraints.NORTH;
        gridBagConstraints22.weightx = 0.7;
        gridBagConstraints22.weighty = 0.3;
        gridBagConstraints22.insets = new Insets(5, 5, 5, 5);
        // The c panel sits at column 1, row 1, below the borders panel.
        getContentPane().add(mCPanel, gridBagConstraints22);

        mImageSizePanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("Image_Size_(Pixel)")));
        mImageSizePanel.setLayout(new GridBagLayout());

        mWidthLabel.setDisplayedMnemonic(java.util.ResourceBundle.getBundle("fcm/BordersDialog").getString("w").charAt(0));
        mWidthLabel.setLabelFor(mWidthSpinner);
        mWidthLabel.setText(bundle.getString("Width:"));
        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 0;
        gridBagConstraints23.gridy = 0;
        gridBagConstraints23.anchor = GridBagConstraints.EAST;
        gridBagConstraints23.insets = new Insets(0, 0, 0, 3);
        mImageSizePanel.add(mWidthLabel, gridBagConstraints23);

        mHeightLabel.setDisplayedMnemonic(java.util.ResourceBundle.getBundle("fcm/BordersDialog").getString("g").charAt(0));
        mHeightLabel.setLabelFor(mHeightSpinner);
        mHeightLabel.setText(bundle.getString("Height:"));
        GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
        gridBagConstraints24.gridx = 0;
        gridBagConstraints24.gridy = 1;
        gridBagConstraints24.anchor = GridBagConstraints.EAST;
        gridBagConstraints24.insets = new Insets(0, 0, 0, 3);
        mImageSizePanel.add(mHeightLabel, gridBagConstraints24);

        // Width and height use the default unbounded Integer model; the 30-pixel minimum is
        // enforced only by checkData.
        mWidthSpinner.setToolTipText(bundle.getString("The_image's_width_in_pixels._Can_only_be_adjusted_if_the_image_is_not_drawn_already."));
        mWidthSpinner.setMinimumSize(new Dimension(70, 20));
        mWidthSpinner.setPreferredSize(new Dimension(70, 20));
        // Each width change re-derives the imaginary range and re-syncs the preset and button
        // states.
        mWidthSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                mWidthSpinnerStateChanged(evt);
            }
        });
        GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
        gridBagConstraints25.gridx = 1;
        gridBagConstraints25.gridy = 0;
        gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints25.anchor = GridBagConstraints.WEST;
        gridBagConstraints25.weightx = 1.0;
        gridBagConstraints25.weighty = 1.0;
        gridBagConstraints25.insets = new Insets(0, 0, 0, 5);
        mImageSizePanel.add(mWidthSpinner, gridBagConstraints25);

        mHeightSpinner.setToolTipText(bundle.getString("The_image's_height_in_pixels._Can_only_be_adjusted_if_the_image_is_not_drawn_already."));
        mHeightSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                mHeightSpinnerStateChanged(evt);
            }
        });
        GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
        gridBagConstraints26.gridx = 1;
        gridBagConstraints26.gridy = 1;
        gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints26.anchor = GridBagConstraints.WEST;
        gridBagConstraints26.weightx = 1.0;
        gridBagConstraints26.weighty = 1.0;
        gridBagConstraints26.insets = new Insets(0, 0, 0, 5);
        mImageSizePanel.add(mHeightSpinner, gridBagConstraints26);

        mPresetsLabel.setDisplayedMnemonic(java.util.ResourceBundle.getBundle("fcm/BordersDialog").getString("p").charAt(0));
        mPresetsLabel.setLabelFor(mPresetsComboBox);
        mPresetsLabel.setText(bundle.getString("Presets:"));
        GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
        gridBagConstraints27.gridx = 0;
        gridBagConstraints27.gridy = 2;
        gridBagConstraints27.anchor = GridBagConstraints.EAST;
        gridBagConstraints27.insets = new Insets(0, 0, 1, 3);
        mImageSizePanel.add(mPresetsLabel, gridBagConstraints27);

        // Each sized entry begins "WxH " with the first 'x' between the numbers and a space right
        // after the height; setPresetValue matches on that prefix and the handler parses it. Entry
        // 0 is the fallback for sizes that match no entry.
        mPresetsComboBox.setModel(new DefaultComboBoxModel(new String[] { "free size", "160x120 (4:3 - QQVGA)", "200x150 (4:3)", "240x180 (1/8 QVGA)", "320x240 (4:3 - QVGA)", "400x300 (4:3)", "640x480 (4:3 - VGA)", "800x600 (4:3 -SVGA)", "1024x768 (4:3 - XGA)", "1280x720 (16:9 - HDTV 720)", "1280x768 (5:3 - WXGA)", "1280x1024 (5:4 - SXGA)", "1400x1050 (4:3 - SXGA+)", "1600x900 (16:9 - WSXGA)", "1600x1200 (4:3 - UXGA)", "1680x1050 (16:10 - WSXGA+)", "1920x1080 (16:9 - HDTV 1080)", "1920x1200 (16:10 - WUXGA)", "2048x1536 (4:3 - QXGA)", "3200x2400 (4:3 - QUXGA)", "3840x2400 (16:10 - WQUXGA)" }));
        mPresetsComboBox.setToolTipText(bundle.getString("Some_image_size_presets_for_the_sake_of_comfort."));
        // Fires on user selection and also when setPresetValue changes the selection.
        mPresetsComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mPresetsComboBoxActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
        gridBagConstraints28.gridx = 1;
        gridBagConstraints28.gridy = 2;
        gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints28.weightx = 1.0;
        gridBagConstraints28.weighty = 1.0;
        gridBagConstraints28.insets = new Insets(0, 0, 1, 5);
        mImageSizePanel.add(mPresetsComboBox, gridBagConstraints28);

        mSsLabel.setDisplayedMnemonic(java.util.ResourceBundle.getBundle("fcm/BordersDialog").getString("s").charAt(0));
        mSsLabel.setLabelFor(mSsSpinner);
        mSsLabel.setText(bundle.getString("Supersample:"));
        GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
        gridBagConstraints29.gridx = 0;
        gridBagConstraints29.gridy = 4;
        gridBagConstraints29.anchor = GridBagConstraints.EAST;
        gridBagConstraints29.insets = new Insets(4, 3, 5, 3);
        mImageSizePanel.add(mSsLabel, gridBagConstraints29);

        // Integer model 1..10, so the cast in getSuperSample holds.
        mSsSpinner.setModel(new SpinnerNumberModel(1, 1, 10, 1));
        mSsSpinner.setToolTipText(bundle.getString("Produces_an_antialiasing_effect_if_the_number_of_colors_is_large_enough."));
        GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
        gridBagConstraints30.gridx = 1;
        gridBagConstraints30.gridy = 4;
        gridBagConstraints30.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints30.anchor = GridBagConstraints.WEST;
        gridBagConstraints30.weightx = 1.0;
        gridBagConstraints30.weighty = 1.0;
        gridBagConstraints30.insets = new Insets(4, 0, 5, 5);
        mImageSizePanel.add(mSsSpinner, gridBagConstraints30);

        // One row of four equal buttons with a 3-pixel gap.
        mMulDivPanell.setLayout(new GridLayout(1, 4, 3, 0));

        mMul2Button.setText("x 2");
        mMul2Button.setToolTipText(bundle.getString("Multiplies_the_actual_width_and_height_settings_by_2."));
        mMul2Button.setMargin(new Insets(0, 4, 0, 4));
        mMul2Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mMul2ButtonActionPerformed(evt);
            }
        });
        // Each scale button goes through mulDivSize with its factor.
        mMulDivPanell.add(mMul2Button);

        mMul3Button.setText("x 3");
        mMul3Button.setToolTipText(bundle.getString("Multiplies_the_actual_width_and_height_settings_by_3."));
        mMul3Button.setMargin(new Insets(0, 4, 0, 4));
        mMul3Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mMul3ButtonActionPerformed(evt);
            }
        });
        mMulDivPanell.add(mMul3Button);

        mDiv2Button.setText("/ 2");
        mDiv2Button.setToolTipText(bundle.getString("Devides_the_actual_width_and_height_settings_by_2."));
        mDiv2Button.setMargin(new Insets(0, 4, 0, 4));
        mDiv2Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mDiv2ButtonActionPerformed(evt);
            }
        });
        mMulDivPanell.add(mDiv2Button);

        mDiv3Button.setText("/ 3");
        mDiv3Button.setToolTipText(bundle.getString("Devides_the_actual_width_and_height_settings_by_3."));
        mDiv3Button.setMargin(new Insets(0, 4, 0, 4));
        mDiv3Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mDiv3ButtonActionPerformed(evt);
            }
        });
        mMulDivPanell.add(mDiv3Button);

        GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
        gridBagConstraints31.gridx = 1;
        gridBagConstraints31.gridy = 3;
        gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints31.insets = new Insets(0, 0, 0, 5);
        mImageSizePanel.add(mMulDivPanell, gridBagConstraints31);

        GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
        gridBagConstraints32.gridx = 0;
        gridBagConstraints32.gridy = 0;
        gridBagConstraints32.fill = GridBagConstraints.BOTH;
        gridBagConstraints32.anchor = GridBagConstraints.NORTH;
        gridBagConstraints32.weightx = 0.3;
        gridBagConstraints32.weighty = 0.3;
        gridBagConstraints32.insets = new Insets(5, 5, 5, 5);
        // Image size panel at column 0, row 0.
        getContentPane().add(mImageSizePanel, gridBagConstraints32);

        // With a nonzero row count GridLayout ignores the column count, so the six buttons added
        // below form a single row of six equal cells.
        mButtonPanel.setLayout(new GridLayout(1, 3, 6, 6));

        mHelpButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/BordersDialog").getString("h").charAt(0));
        mHelpButton.setText(bundle.getString("Help"));
        mHelpButton.setToolTipText(bundle.getString("Opens_the_help_page_for_this_dialog."));
        mHelpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mHelpButtonActionPerformed(evt);
            }
        });
        mButtonPanel.add(mHelpButton);

        mDefaultButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/BordersDialog").getString("d").charAt(0));
        mDefaultButton.setText(bundle.getString("Defaults"));
        mDefaultButton.setToolTipText(bundle.getString("Sets_all_dialog_elements_to_default_values."));
        mDefaultButton.setMargin(new Insets(2, 0, 2, 0));
        mDefaultButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mDefaultButtonActionPerformed(evt);
            }
        });
        mButtonPanel.add(mDefaultButton);

        mDrawNewButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/BordersDialog").getString("n").charAt(0));
        mDrawNewButton.setText(bundle.getString("Draw_New"));
        mDrawNewButton.setToolTipText(bundle.getString("Draws_a_new_image_with_the_actual_settings."));
        mDrawNewButton.setMargin(new Insets(2, 0, 2, 0));
        mDrawNewButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mDrawNewButtonActionPerformed(evt);
            }
        });
        mButtonPanel.add(mDrawNewButton);

        mApplyButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/BordersDialog").getString("a").charAt(0));
        mApplyButton.setText(bundle.getString("Apply"));
        mApplyButton.setToolTipText(bundle.getString("Applies_the_changes_to_the_actual_image."));
        mApplyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mApplyButtonActionPerformed(evt);
            }
        });
        mButtonPanel.add(mApplyButton);

        mCancelButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/BordersDialog").getString("c").charAt(0));
        mCancelButton.setText(bundle.getString("Cancel"));
        mCancelButton.setToolTipText(bundle.getString("Leaves_the_dialog_without_doing_the_changes."));
        mCancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mCancelButtonActionPerformed(evt);
            }
        });
        mButtonPanel.add(mCancelButton);

        mOkButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/BordersDialog").getString("o").charAt(0));
        mOkButton.setText(bundle.getString("OK"));
        mOkButton.setToolTipText(bundle.getString("Leaves_the_dialog_applying_the_changes."));
        mOkButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mOkButtonActionPerformed(evt);
            }
        });
        mButtonPanel.add(mOkButton);

        GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
        gridBagConstraints33.gridx = 0;
        gridBagConstraints33.gridy = 2;
        gridBagConstraints33.gridwidth = 2;
        gridBagConstraints33.anchor = GridBagConstraints.EAST;
        gridBagConstraints33.insets = new Insets(5, 5, 5, 5);
        // The button row spans both columns and is right-aligned.
        getContentPane().add(mButtonPanel, gridBagConstraints33);

        // Sizes the dialog to its preferred layout; the constructor reads that size to position
        // it.
        pack();
    } // private void initComponents()                                 

    /**
     * Unlike OK, Apply leaves the dialog open and triggers a redraw at once. doBordersOk is called
     * first, then draw(false), and neither runs when checkData reports an error.
     */
    private void mApplyButtonActionPerformed(ActionEvent evt)
        {
        int dataValid = checkData();
        
        if( dataValid != 0) return;    // incorrect input in one of the dialog's elements
        
        mAppl.doBordersOk();
        mAppl.draw( false );
                           
        } // private void mApplyButtonActionPerformed(ActionEvent evt)
    
    /**
     * Runs the same validation as Apply, then hands off to the owner's new-drawing path with the
     * dialog still open.
     */
    private void mDrawNewButtonActionPerformed(ActionEvent evt)
    {
        int dataValid = checkData();
        
        if( dataValid != 0) return;    // incorrect input in one of the dialog's elements
        
        mAppl.drawNewParamedGraphic();
        
    }// private void mDrawNewButtonActionPerformed(ActionEvent evt)
    
    /**
     * The anchor string selects the section of the manual for this dialog.
     */
    private void mHelpButtonActionPerformed(ActionEvent evt)
    {
        mAppl.openManual("#TheImageGeometryDialog");
        
    }// private void mHelpButtonActionPerformed(ActionEvent evt)
    
    /**
     * The iteration spinner and the multiplier spinner are never enabled together after this runs.
     */
    private void mAutoCheckBoxActionPerformed(ActionEvent evt)
   {
     boolean isAuto = mAutoCheckBox.isSelected();
     mIterationsSpinner.setEnabled( ! isAuto);
     mMulSpinner.setEnabled( isAuto); 
     // Guarded so that showing the stored multiplier, or 1.0 when auto is off, does not recompute
     // the iteration count. Example: with a multiplier of 1.5, unchecking shows 1.0 and
     // re-checking shows 1.5 again, while the iteration count stays as it was.
     mIsBlocked = true;
     if(isAuto) mMulSpinner.setValue(mAutoIterMul);
     else mMulSpinner.setValue(1f);
     mIsBlocked = false;
   }// private void mAutoCheckBoxActionPerformed(ActionEvent evt)
    
    /**
     * Resets all controls through the setters. The size goes directly to the spinners, so the
     * baseline stays where it was.
     */
    private void mDefaultButtonActionPerformed(ActionEvent evt)
    {
        // set default values for all the window's fields
        boolean isHeightFunction = (mRminLabel.getText().charAt(0) == 'z');
        
        // Each spinner write that changes the value fires the size listener, so the preset box
        // ends on the 400x300 entry and the imaginary range is adjusted against the old borders.
        // The explicit borders below then overwrite that range.
        mWidthSpinner.setValue(400);
        mHeightSpinner.setValue(300);
        setSuperSample(1);
        setIsAutoIterMax(true);
        // May fire adjustIterNum, which sets the iteration count to mIterMax times 1.0.
        setMulSpinner(1.0f);
        
        if(isHeightFunction)
          {
            setRmin(-2.0);
            setRmax(2.0);
            setImin(-1.5);
            setImax(1.5);
          }
        else
          {
           setRmin(-3.0);
           setRmax(1.0);
           setImin(-1.5);
           setImax(1.5);  
          }
        
        // The fixed defaults here are -0.8 and 0.2; they are not the initial field texts.
        setCr(-0.8);
        setCi(0.2);
        // Both imaginary borders end on auto, which disables their text fields.
        setIsIminAuto(true);
        setIsImaxAuto(true);

        // the same as done in some action listeners:
        mAutoCheckBox.setSelected(true);
        // Needed because setSelected on the line above does not fire mAutoCheckBoxActionPerformed.
        mIterationsSpinner.setEnabled(false);
    }// private void mDefaultButtonActionPerformed(ActionEvent evt)
    
    /**
     * Example: with iMin manual and iMax auto, unchecking iMax would leave neither border derived,
     * so iMin is switched back to auto and its field disabled.
     */
    private void mAutoImaxCheckBoxActionPerformed(ActionEvent evt)
    {
        boolean iminAuto = mAutoIminCheckBox.isSelected();
        boolean imaxAuto = mAutoImaxCheckBox.isSelected();
        
        mImaxTextField.setEnabled( ! imaxAuto);
        if(!iminAuto && !imaxAuto) setIsIminAuto(true);
    }// private void mAutoImaxCheckBoxActionPerformed(ActionEvent evt)
    
    /**
     * Mirror of the iMax handler: if both boxes end up unchecked, iMax is put back on auto.
     */
    private void mAutoIminCheckBoxActionPerformed(ActionEvent evt)
    {
        boolean iminAuto = mAutoIminCheckBox.isSelected();
        boolean imaxAuto = mAutoImaxCheckBox.isSelected();

        
        mIminTextField.setEnabled( ! iminAuto);
        if(!iminAuto && !imaxAuto) setIsImaxAuto(true);
    }// private void mAutoIminCheckBoxActionPerformed(ActionEvent evt)
    
    /**
     * Each of the four border fields recomputes the range when it loses focus, whether or not its
     * text changed.
     */
    private void mImaxTextFieldFocusLost(FocusEvent evt)
    {
        adjustIrangeToDimWithCheck();
    }// private void mImaxTextFieldFocusLost(FocusEvent evt)
    
    private void mIminTextFieldFocusLost(FocusEvent evt)
    {
        adjustIrangeToDimWithCheck();
    }// private void mIminTextFieldFocusLost(FocusEvent evt)
    
    private void mRmaxTextFieldFocusLost(FocusEvent evt)
    {
        adjustIrangeToDimWithCheck();
    }// private void mRmaxTextFieldFocusLost(FocusEvent evt)
    
    private void mRminTextFieldFocusLost(FocusEvent evt)
    {
        adjustIrangeToDimWithCheck();
    }// private void mRminTextFieldFocusLost(FocusEvent evt)
    
    /**
     * The range is adjusted before the preset sync, so the borders already match the new size when
     * the combo selection changes.
     */
    private void mHeightSpinnerStateChanged(ChangeEvent evt)
    {
        adjustIrangeToDimWithCheck();
        setPresetValue();
    }// private void mHeightSpinnerStateChanged(ChangeEvent evt)
    
    private void mWidthSpinnerStateChanged(ChangeEvent evt)
    {
        adjustIrangeToDimWithCheck();
        setPresetValue();
    }// private void mWidthSpinnerStateChanged(ChangeEvent evt)
    
    /**
     * Runs after each width or height change: it updates the Apply and Draw New states and then
     * selects the matching preset entry, or "free size".
     */
    private void setPresetValue() {
        String imgW = ((Integer) mWidthSpinner.getValue()).toString();
        String imgH = ((Integer) mHeightSpinner.getValue()).toString();
        // Example: 640 and 480 give "640x480".
        String aktGraphSize = imgW + "x" + imgH;
        boolean sizeUnchanged = 
                  Integer.valueOf(imgW).intValue() == mOldImgWidth &&
                  Integer.valueOf(imgH).intValue() == mOldImgHeight;
        
        // Both buttons are enabled only when the size equals the baseline and the owner has marked
        // the window as not empty. Example: with a baseline of 400x300, changing the width to 401
        // disables both until the size returns to 400x300. OK is not affected.
        setDrawNewEnabled(sizeUnchanged && !mIsWindowEmpty);
        setApplyEnabled(sizeUnchanged && !mIsWindowEmpty); 
        
        // get the appropriate preset combo box entry:
        for (int i = 0; i < mPresetsComboBox.getItemCount (); i++)
         {
          String aktItem = (String)mPresetsComboBox.getItemAt (i);
          // The entry whose text starts with "WxH " wins. Example: 640x480 selects
          // "640x480 (4:3 - VGA)", while 60x120 selects none. Selecting an entry fires
          // mPresetsComboBoxActionPerformed, which writes back the same width and height.
          if(aktItem.startsWith(aktGraphSize + " ")) 
            {
              // The loop stops at the first matching entry.
              mPresetsComboBox.setSelectedIndex(i); // width and height correspond to the preset item
              return;
            }
         }  // for i 
        // preset item not found:
        mPresetsComboBox.setSelectedIndex(0);  // corresponds to "free size"
    }// private void setPresetValue()
    
    
    /**
     * Closes only after validation passes. Like Cancel, OK calls no drawing method here; the
     * caller reads RET_OK and the getters once the dialog is closed.
     */
    private void mOkButtonActionPerformed(ActionEvent evt)
        {
        int dataValid = checkData();
        
        if( dataValid != 0) return;    // incorrect input in one of the dialog's elements
        
        doClose(RET_OK);            // close without error
        
        }// private void mOkButtonActionPerformed(ActionEvent evt)
    
    /**
     * Checks in a fixed order and stops at the first failure, beeping and showing one error
     * dialog. Returns 0 when all checks pass. Otherwise it returns -1 for a width or height below
     * 30, -2 for max iterations below 1, -3 when rMin is not below rMax, -4 for unparseable rMin
     * or rMax, -5 for unparseable cr or ci, and -6 for unparseable iMin or iMax. A size of exactly
     * 30 passes. Callers only test for nonzero.
     */
    private int checkData()
    {
     // checks the user input in the dialog
     String title = java.util.ResourceBundle.getBundle("fcm/BordersDialog").getString("Error_in_Input_Data");
     
     // The getters narrow through short before this test. A size of 29 fails and 30 passes.
     if(getImgWidth() < 30 || getImgHeight() < 30)
       {
         String msg=  java.util.ResourceBundle.getBundle("fcm/BordersDialog").getString("Width_and_Height_must_be_greater_than_30!");
         Toolkit.getDefaultToolkit().beep();
         JOptionPane.showMessageDialog(this, msg, title, JOptionPane.ERROR_MESSAGE);
         return -1;
       }
     
     // Catches zero and negative counts, which the unbounded spinner model allows.
     if(getIterMax() < 1)
      {
        String msg=  java.util.ResourceBundle.getBundle("fcm/BordersDialog").getString("Max._iterations_must_be_greater_than_0!");
         Toolkit.getDefaultToolkit().beep();
         JOptionPane.showMessageDialog(this, msg, title, JOptionPane.ERROR_MESSAGE);
         return -2;
      }
     
     
     try
     {
      // Parse errors from either getter fall into the catch below and give -4 instead of -3. Equal
      // borders also fail this test.
      if(getRmin() >= getRmax())
        {
          String msg=  java.util.ResourceBundle.getBundle("fcm/BordersDialog").getString("rMax_must_be_greater_than_rMin!");
          Toolkit.getDefaultToolkit().beep();
          JOptionPane.showMessageDialog(this, msg, title, JOptionPane.ERROR_MESSAGE);
          return -3;
        }    
     }
     
     catch (NumberFormatException nuEx) // invalid input in rMin or rMax detected
     {
          String msg=  java.util.ResourceBundle.getBundle("fcm/BordersDialog").getString("Corrupt_data_in_rMin_or_rMax!");
          Toolkit.getDefaultToolkit().beep();
          JOptionPane.showMessageDialog(this, msg, title, JOptionPane.ERROR_MESSAGE);  
          return -4;
     } // catch (NumberFormatException nuEx)
     
     
      // Values are discarded; the calls exist only to raise NumberFormatException on bad cr or ci
      // text, even when those fields are disabled.
      try
     {
      double cr = getCr(); 
      double ci = getCi(); 
     }
     
     catch (NumberFormatException nuEx) // invalid input in cr or ci
     {
          String msg=  java.util.ResourceBundle.getBundle("fcm/BordersDialog").getString("Corrupt_data_in_cr_or_ci!");
          Toolkit.getDefaultToolkit().beep();
          JOptionPane.showMessageDialog(this, msg, title, JOptionPane.ERROR_MESSAGE);  
          return -5;
     } // catch (NumberFormatException nuEx)
     
      // No ordering check is made between iMin and iMax, only a parse check.
      try
     {
      // Parsed only so that bad text typed with auto adjust off raises NumberFormatException.
      double iMin = getImin(); 
      double iMax = getImax(); 
     }
     
     catch (NumberFormatException nuEx) // invalid input in iMin or iMax
     {
          String msg=  java.util.ResourceBundle.getBundle("fcm/BordersDialog").getString("Corrupt_data_in_iMin_or_iMax!");
          Toolkit.getDefaultToolkit().beep();
          JOptionPane.showMessageDialog(this, msg, title, JOptionPane.ERROR_MESSAGE);  
          return -6;
     } // catch (NumberFormatException nuEx)
     

     // Reached only if every check above passed.
     return 0;   // no errors detected
    }
    
    /**
     * Does not undo values already pushed to the owner by an earlier Apply.
     */
    private void mCancelButtonActionPerformed(ActionEvent evt)
        {
        doClose(RET_CANCEL);
        
        } // private void mCancelButtonActionPerformed(ActionEvent evt)
    
    
    /** Closes the dialog */
    private void closeDialog(WindowEvent evt)
    {
        // Reached from the window-closing listener.
        doClose(RET_CANCEL);
    } // private void closeDialog(WindowEvent evt)
    
    
    /**
     * Spinner change events go through adjustIterNum, which honours mIsBlocked.
     */
    private void mMulSpinnerStateChanged (javax.swing.event.ChangeEvent e)
    {
    adjustIterNum();
    } // private void mMulSpinnerStateChanged (javax.swing.event.ChangeEvent e)
    
    private void adjustIterNum()
   {
     // Set during mAutoCheckBoxActionPerformed so that restoring or resetting the multiplier
     // leaves the iteration count alone.
     if(mIsBlocked) return;
     
     float multTerm = ((Number)mMulSpinner.getValue()).floatValue();
     // The float product is truncated toward zero. Example: mIterMax 333 times 1.5 gives 499.5,
     // stored as 499. A zero base gives 0, which checkData later rejects.
     int   actTerm = (int) (mIterMax * multTerm);
     
     mIterationsSpinner.setValue(actTerm);
     // Remembering the multiplier here lets a later switch back to auto restore it.
     mAutoIterMul = multTerm;
   }
    
    /**
     * Writes the chosen preset's size into the two spinners, whose listeners then adjust the range
     * and resync the box.
     */
    private void mPresetsComboBoxActionPerformed(java.awt.event.ActionEvent ae)                                                  
    {        
        // Set while mulDivSize writes the spinners, so selections made by setPresetValue during
        // scaling do not write the size a second time.
        if(mIsBlocked) return;
       
        String aktText = (String)mPresetsComboBox.getSelectedItem ();
    
        // Entries whose first character is not the digit 1 to 9, such as "free size", carry no
        // size and are ignored.
        if (aktText.charAt(0) < '1'|| aktText.charAt(0) > '9') return;  // this entry is not "WidthxHeight"
        
        // split the entry into width and height:
        int removeHere = aktText.indexOf('x');
        // Example: "640x480 (4:3 - VGA)" has 'x' at index 3 and the first space at index 7, which
        // gives "640" and "480".
        int cutAt      = aktText.indexOf(' ');
        
        String wStr = aktText.substring(0, removeHere); 
        String hStr = aktText.substring( removeHere+1, cutAt);
        
        // After the width write the box briefly shows "free size" because 640 with the old height
        // matches no entry; after the height write it selects the 640x480 entry again.
        mWidthSpinner.setValue(Integer.parseInt(wStr));
        mHeightSpinner.setValue(Integer.parseInt(hStr));
        
    } // private void mPresetsComboBoxActionPerformed(java.awt.event.ActionEvent ae)

    /**
     * The four scale buttons differ only in the factor they pass to mulDivSize.
     */
    private void mMul2ButtonActionPerformed(ActionEvent evt)                                            
    {                                            
       mulDivSize(2.0);
    }                                           

    private void mMul3ButtonActionPerformed(ActionEvent evt)                                            
    {                                            
       mulDivSize(3.0);
    }                                           

    private void mDiv2ButtonActionPerformed(ActionEvent evt)                                            
    {                                            
       mulDivSize(0.5);
    }                                           

    private void mDiv3ButtonActionPerformed(ActionEvent evt)                                            
    {                                            
       mulDivSize(1.0/3.0);
    }
    
    /**
     * Scales both pixel sizes by the same factor; the size listeners still adjust the imaginary
     * range and select a preset entry.
     */
    private void mulDivSize(double factor)
    {
       
        double oldWidth = getImgWidth();
        double oldHeight = getImgHeight();
        
        double multW = oldWidth * factor;
        double multH = oldHeight * factor;

        // The cast truncates. Example: 400x300 divided by 3 gives 133.33 and 100, stored as
        // 133x100; multiplied by 2 it gives 800x600, which selects the 800x600 preset.
        int newW = (int) (multW);
        int newH = (int) (multH);
        
        // Blocks only the combo handler and adjustIterNum; the width and height listeners still
        // run for each of the two writes.
        mIsBlocked = true;
        mWidthSpinner.setValue (newW);
        mHeightSpinner.setValue(newH);    
        mIsBlocked = false;
    }
    
    /**
     * All close paths, OK, Cancel and the window close button, pass through here.
     */
    private void doClose(int retStatus) {
        // Stored before hiding, so the status is already set when a modal setVisible(true) call
        // returns to the caller.
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    } // private void doClose(int retStatus)
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds and shows the dialog on the Swing event thread.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                BordersDialog dialog = new BordersDialog(new javax.swing.JFrame(), true);
                dialog.setVisible(true);
            }
        });
    } // public static void main()
    
    
} // public class BordersDialog extends JDialog
