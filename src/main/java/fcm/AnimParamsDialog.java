package fcm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Dialog for setting the fcm video parameters.
 */
public class AnimParamsDialog extends JDialog {

	private FcmMDIApplication mAppl;
	private FractalGraphic mStartFg; // the first frame of the video
	private FractalGraphic mEndFg; // the last frame of the video
	private SaveParams mSaveParams; // the values that will be changed by this dialog

	/** Return status returned for RET_OK (OK-Button) */
	public static final int RET_OK = 1;
	/** Return status returned for RET_CANCEL (Cancel-Button) */
	public static final int RET_CANCEL = 0;

	/**
	 * Stays RET_CANCEL unless OK is pressed.
	 */
	private int returnStatus = RET_CANCEL;

	/**
	 * sets the first frame and refreshes the input fields if both frames are known
	 * @param pStartFg first frame of the video
	 */
	public void setStartFg(FractalGraphic pStartFg) {
		mStartFg = pStartFg;
		calcInitImgNum();
	}

	/**
	 * sets the last frame and refreshes the input fields if both frames are known
	 * @param pEndFg last frame of the video
	 */
	public void setEndFg(FractalGraphic pEndFg) {
		mEndFg = pEndFg;
		calcInitImgNum();
	}

	/**
	 * sets the first frame without refreshing the input fields
	 * @param pStartFg first frame of the video
	 */
	public void setStartFgWo(FractalGraphic pStartFg) {
		mStartFg = pStartFg;
	}

	/**
	 * sets the last frame without refreshing the input fields
	 * @param pEndFg last frame of the video
	 */
	public void setEndFgWo(FractalGraphic pEndFg) {
		mEndFg = pEndFg;
	}

	/**
	 * sets the number of images created during the video generation
	 * @param pImgNum image number
	 */
	public void setImgNum(int pImgNum) {
		mImgNumSpinner.setValue(pImgNum);
	}

	/** 
	 * @return <code>true</code> if first image must be recalculated
	 */
	public boolean getIsStartToRecalculate() {
		return mStartCheckBox.isSelected();
	}

	/** 
	 * @return <code>true</code> if last image must be recalculated
	 */
	public boolean getIsEndToRecalculate() {
		return mEndCheckBox.isSelected();
	}

	/**
	 * @return <code>true</code> if the movement is to be smoothed at the start
	 */
	public boolean getIsStartToSmooth() {
		return mStartSmoothCheckBox.isSelected();
	}

	/** 
	 * @return <code>true</code> if the movement is to be smoothed at the end
	 */
	public boolean getIsEndToSmooth() {
		return mEndSmoothCheckBox.isSelected();
	}

	public int getDuration() {
		return (Integer) mMsSpinner.getValue();
	}

	public int getFps() {
		return (Integer) mFpsSpinner.getValue();
	}

	public int getZoomPercentage() {
		return (Integer) mZoomSpinner.getValue();
	}

	public int getIterPercentage() {
		return (Integer) mIterSpinner.getValue();
	}

	/**
	 * get percentage of the range the Julia constant Cr should be moved from frame to frame
	 * @return The percentage value the user entered
	 */
	public int getCrPercentage() {
		return (Integer) mCrSpinner.getValue();
	}

	/**
	 * get percentage of the range the Julia constant Ci should be moved from frame to frame
	 * @return The percentage value the user entered
	 */
	public int getCiPercentage() {
		return ((Integer) mCiSpinner.getValue()).intValue();
	}

	public int getMovePercentage() {
		return ((Integer) mMoveSpinner.getValue()).intValue();
	}

	public int getColorNumPercentage() {
		return ((Integer) mColorNumSpinner.getValue()).intValue();
	}

	/**
	 * The value is in units of 1/10000 of the hue circle and may be negative for a downward step.
	 */
	public int getMinHueStep() {
		return ((Integer) mMinHueSpinner.getValue()).intValue();
	}

	public int getMaxHueStep() {
		return ((Integer) mMaxHueSpinner.getValue()).intValue();
	}

	/**
	 * Returns the same spinner value as getCrPercentage.
	 */
	public int getCr() {
		return ((Integer) mCrSpinner.getValue()).intValue();
	}

	/**
	 * Returns the same spinner value as getCiPercentage.
	 */
	public int getCi() {
		return ((Integer) mCiSpinner.getValue()).intValue();
	}

	/**
	 * get number of images created during the video generation
	 * @return The image number the user entered
	 */
	public int getImgNum() {
		return ((Integer) mImgNumSpinner.getValue()).intValue();
	}

	/** Creates new form AnimParamsDialog
	 * @param pParent parent Frame
	 * @param pSaveParams the values that will be changed by this dialog
	 * @param pModal Modal property of this Dialog
	 */
	public AnimParamsDialog(Frame pParent, SaveParams pSaveParams, boolean pModal) {
		super(pParent, pModal);
		// The parent must be an FcmMDIApplication, otherwise the cast throws. It supplies the
		// dialog position and opens the manual.
		mAppl = (FcmMDIApplication) pParent;
		mSaveParams = pSaveParams;
		mStartFg = null;
		mEndFg = null;
		initComponents();
		// The recalculate boxes stay hidden, but their selection is still set by fillFields, read
		// by the getters and saved on OK.
		mStartCheckBox.setVisible(false);
		mEndCheckBox.setVisible(false);
		// Runs after initComponents has packed, so width and height are the laid-out size.
		setLocation(mAppl.calcDlgPos(getWidth(), getHeight()));
	}

	public void setCorrectedImgNum(int origImgNum) {
		// Always adds the smoothing images according to the current check boxes. The two explicit
		// flags passed on are ignored because pUseCheckBoxes is true.
		int correctedImgNum = correctImgNumBySmoothing(origImgNum, true, true, false, false);
		mImgNumSpinner.setValue(correctedImgNum);
	}

	/**
	 * calculate value that will be used for the image number generation.
	 * The result consists of the original value plus/minus three depending on the smooth movement
	 * settings
	 * @param origImgNum original image number value; a negative value takes the actual spinner value
	 * @param pUseCheckBoxes for the calculation: <CODE>true</CODE> use actual settings of the
	 * checkboxes; <CODE>false</CODE> use the values of parameters pIsStartToSmooth and
	 * pIsEndToSmooth.
	 * @param pIsStartToSmooth value taken into account
	 * @param pIsEndToSmooth value taken into account
	 * @return corrected image number
	 */
	public int getCorrectedImgNum(int origImgNum, boolean pUseCheckBoxes,
	        boolean pIsStartToSmooth, boolean pIsEndToSmooth) {
		// Any negative value selects the current spinner value.
		if (origImgNum < 0) {
			origImgNum = ((Integer) mImgNumSpinner.getValue()).intValue();
		}
		// Always reverses the correction, returning the count without the smoothing images. With
		// both flags set, 26 gives 20.
		return correctImgNumBySmoothing(origImgNum, false, pUseCheckBoxes, pIsStartToSmooth, pIsEndToSmooth);
	}

	/**
	 * If smoothing is activated additional frames are needed at start and end.
	 * The original values are to be increased/decreased according to the smoothing parameters.
	 * @param pImgNum original value
	 * @param pToCorrect original value -> corrected value <CODE>true</CODE>
	 * corrected value -> original value <CODE>false</CODE>
	 * @param pUseCheckBoxes for the calculation: <CODE>true</CODE> use actual settings of the
	 * checkboxes; <CODE>false</CODE> use the values of parameters pIsStartToSmooth and
	 * pIsEndToSmooth.
	 * @param pIsStartToSmooth value taken into account
	 * @param pIsEndToSmooth value taken into account
	 * @return corrected value
	 */
	private int correctImgNumBySmoothing(int pImgNum, boolean pToCorrect, boolean pUseCheckBoxes, boolean pIsStartToSmooth, boolean pIsEndToSmooth) {
		// Three extra images per smoothed end. When correcting, 20 with both ends becomes 26; in
		// reverse, 26 becomes 20.
		int factor = (pToCorrect) ? 3 : -3;
		boolean isStartToSmooth;
		boolean isEndToSmooth;
		int ret = pImgNum;
		if (pUseCheckBoxes) {
			isStartToSmooth = mStartSmoothCheckBox.isSelected();
			isEndToSmooth = mEndSmoothCheckBox.isSelected();
		} else {
			isStartToSmooth = pIsStartToSmooth;
			isEndToSmooth = pIsEndToSmooth;
		}
		if (isStartToSmooth) {
			ret += factor;
		}
		if (isEndToSmooth) {
			ret += factor;
		}
		return ret;
	}	

	/** fill the input fields once both the first and the last frame are known */
	private void calcInitImgNum() {
		// fillFields dereferences both frames, so it runs only once both are set. setStartFgWo and
		// setEndFgWo change a frame without triggering a refill.
		if ((mStartFg != null) && (mEndFg != null)) {
			fillFields(mSaveParams);
		}
	}

	/** Shows the actual values in the input fields
	 * @param pSaveParams object containing the parameters
	 */
	public void fillFields(SaveParams pSaveParams) {
		GraphicParams gParams; // the GraphicParams of the first and the last frame
		boolean isToZoom, isToMove, isIterToChange, isColorNumToChange, isHueMinToChange, isHueMaxToChange, isCrToChange, isCiToChange;
		/* check which values must be changed due to differing start and end images */
		isToZoom = getIsToZoom();
		isToMove = getIsToMove();
		isIterToChange = getIsIterToChange();
		isColorNumToChange = getIsColorNumToChange();
		isHueMinToChange = getIsHueMinToChange();
		isHueMaxToChange = getIsHueMaxToChange();
		isCrToChange = getIsCrToChange();
        isCiToChange = getIsCiToChange();
        
        mStartLabel.setIcon(mStartFg.getIcon());
        mEndLabel.setIcon(mEndFg.getIcon());
        
        mStartCheckBox.setSelected(pSaveParams.mIsStartToRecalculate);
        mEndCheckBox.setSelected(pSaveParams.mIsEndToRecalculate);
        mStartSmoothCheckBox.setSelected(pSaveParams.mIsStartToSmooth);
        mEndSmoothCheckBox.setSelected(pSaveParams.mIsEndToSmooth);
        
        // A spinner is editable only for a property that differs between the two frames.
        mZoomSpinner.setEnabled(isToZoom);
        mMoveSpinner.setEnabled(isToMove);
        mIterSpinner.setEnabled(isIterToChange);
        mColorNumSpinner.setEnabled(isColorNumToChange);
        mMinHueSpinner.setEnabled(isHueMinToChange);
        mMaxHueSpinner.setEnabled(isHueMaxToChange);
        mCrSpinner.setEnabled(isCrToChange);
        mCiSpinner.setEnabled(isCiToChange);
        
		// Each enabled spinner receives its saved value and then recomputes the image count from
		// it. Every call overwrites the count, so when several spinners are enabled, the last one
		// in this sequence (zoom) decides the count.
		if (isCrToChange) {
            mCrSpinner.setValue(pSaveParams.mCrPercentage);
            changeCrSpinnerState();
		} else {
			// Disabled spinners show 0. mOkButtonActionPerformed skips disabled spinners, so their
			// saved values stay untouched.
			mCrSpinner.setValue(0);
		}
		if (isCiToChange) {
            mCiSpinner.setValue(pSaveParams.mCiPercentage);
            changeCiSpinnerState();
		} else {
			mCiSpinner.setValue(0);
		}
		if (isHueMaxToChange) {
            mMaxHueSpinner.setValue(pSaveParams.mHueMaxStep);
            changeMaxHueSpinnerState();
		} else {
			mMaxHueSpinner.setValue(0);
		}
		if (isHueMinToChange) {
            mMinHueSpinner.setValue(pSaveParams.mHueMinStep);
            changeMinHueSpinnerState();
		} else {
			mMinHueSpinner.setValue(0);
		}
		if (isColorNumToChange) {
            mColorNumSpinner.setValue(pSaveParams.mColorNumPercentage);
            changeColorNumSpinnerState();
		} else {
			mColorNumSpinner.setValue(0);
		}
		if (isIterToChange) {
            mIterSpinner.setValue(pSaveParams.mIterPercentage);
            changeIterSpinnerState();
		} else {
			mIterSpinner.setValue(0);
		}
		if (isToMove) {
            mMoveSpinner.setValue(pSaveParams.mMovePercentage);
            changeMoveSpinnerState();
		} else {
			mMoveSpinner.setValue(0);
		}
		if (isToZoom) {
            mZoomSpinner.setValue(pSaveParams.mZoomPercentage);
            changeZoomSpinnerState();
		} else {
			mZoomSpinner.setValue(0);
		}
		// For a key frame, its stored frame rate, duration and image count replace the count
		// derived above. Missing frame rate and duration are written back into the start frame's
		// GraphicParams.
		gParams = mStartFg.getGraphicParams();
		if (gParams.mIsKeyFrame) {
			if (gParams.mFps == 0) {
				gParams.mFps = mSaveParams.mVideoFps;
			}
			mFpsSpinner.setValue(gParams.mFps);
			if (gParams.mDrtnToNextKeyFrame == 0) {
				// Derives the duration when none is stored: 50 images at 25 fps give 1000 * 50 /
				// 25 = 2000 ms, truncated by integer division.
				gParams.mDrtnToNextKeyFrame = 1000 * gParams.mPicsToNextKeyFrame / gParams.mFps;
			}
			mMsSpinner.setValue(gParams.mDrtnToNextKeyFrame);
			// setImgNum fires the image spinner's handler, which recomputes duration and the
			// enabled percentages from this count, using the smoothing boxes as set from
			// pSaveParams above.
			setImgNum(gParams.mPicsToNextKeyFrame);
			// setSelected fires no action event, so the count is not shifted by three here.
			mStartSmoothCheckBox.setSelected(gParams.mIsToSmoothAfter);
		}
		gParams = mEndFg.getGraphicParams();
		if (gParams.mIsKeyFrame) {
			mEndSmoothCheckBox.setSelected(gParams.mIsToSmoothBefore);
		}
		// Packs again because the new icons can change the preferred size.
		pack();
	}

	/**
	 * check which data need to be changed: do the views differ concerning zoom factor
	 * @return <CODE>true</CODE> if the ranges to be shown are different.
	 */
	public boolean getIsToZoom() {
		double rRange1 = mStartFg.getGraphicParams().getRrange();
		double rRange2 = mEndFg.getGraphicParams().getRrange();
		// Ranges within 1e-13 count as equal, so floating point noise does not enable zooming.
		return (Math.abs(rRange1-rRange2) > 0.0000000000001);
	}

	/**
	 * check which data need to be changed: do the views differ concerning move position
	 * @return <CODE>true</CODE> if the position of the rectangle to be shown are different
	 */
	public boolean getIsToMove() {
		GraphicParams gParams1, gParams2;
		double x1, x2, y1, y2;
		gParams1 = mStartFg.getGraphicParams();
		x1 = gParams1.getRmin();
		gParams2 = mEndFg.getGraphicParams();
		x2 = gParams2.getRmin();
		y1 = gParams1.getImin();
		y2 = gParams2.getImin();
		// Zoom takes precedence: a position change is offered only when the ranges are equal.
		// Unlike the zoom check, positions are compared exactly.
		return (!getIsToZoom() && (((x1 != x2) || (y1 != y2))));
	}

	/**
	 * check which data need to be changed: does the number of colours need to be changed
	 * @return <CODE>true</CODE> if the colour numbers differ
	 */
	public boolean getIsColorNumToChange() {
		GraphicParams gParams1, gParams2;
		short colorNum1, colorNum2; // number of colours of first and last frame
		int colorDiv1, colorDiv2; // colour division for automatic colouring (# of different colour types)
		boolean isManualCol1, isManualCol2; // manual or automatic colouring in first and last frame?

		gParams1 = mStartFg.getGraphicParams();
		colorNum1 = gParams1.getColorNum();
		gParams2 = mEndFg.getGraphicParams();
		colorNum2 = gParams2.getColorNum();
		isManualCol1 = gParams1.getIsManualCol();
		isManualCol2 = gParams2.getIsManualCol();
		colorDiv1 = gParams1.getAutoColorDiv();
		colorDiv2 = gParams2.getAutoColorDiv();
		// If both frames use automatic colouring with the same division, differing colour numbers
		// do not enable the colour spinner.
		return ((isManualCol1 || isManualCol2 || (colorDiv1 != colorDiv2)) && (colorNum1 != colorNum2));
	}

	/**
	 * check which data need to be changed: does the number of iterations need to be changed
	 * @return <CODE>true</CODE> if the iteration numbers differ
	 */
	public boolean getIsIterToChange() {
		GraphicParams gParams1, gParams2;
		short iter1, iter2;
		boolean isAutoIter1, isAutoIter2;

		gParams1 = mStartFg.getGraphicParams();
		iter1 = gParams1.getIterMax();
		gParams2 = mEndFg.getGraphicParams();
		iter2 = gParams2.getIterMax();
		isAutoIter1 = gParams1.getIsAutoIterMax();
		isAutoIter2 = gParams2.getIsAutoIterMax();
		// If both frames compute their iteration limit automatically, differing limits do not
		// enable the iteration spinner.
		return ((!isAutoIter1 || !isAutoIter2) && (iter1 != iter2));
	}

	/**
	 * check which data need to be changed: does the hue value of the minimal colour need to be changed
	 * @return <CODE>true</CODE> if the hue values differ
	 */
	public boolean getIsHueMinToChange() {
		GraphicParams gParams1, gParams2;
		float hue1, hue2;

		gParams1 = mStartFg.getGraphicParams();
		hue1 = gParams1.getHueMin();
		gParams2 = mEndFg.getGraphicParams();
		hue2 = gParams2.getHueMin();
		// Exact float comparison: any difference enables the spinner.
		return (hue1 != hue2);
	}

	/**
	 * check which data need to be changed: does the hue value of the maximal colour need to be changed
	 * @return <CODE>true</CODE> if the hue values differ
	 */
	public boolean getIsHueMaxToChange() {
		GraphicParams gParams1, gParams2;
		float hue1, hue2;

		gParams1 = mStartFg.getGraphicParams();
		hue1 = gParams1.getHueMax();
		gParams2 = mEndFg.getGraphicParams();
		hue2 = gParams2.getHueMax();
		return (hue1 != hue2);
	}

	/**
	 * check which data need to be changed: does the Julia constant cr need to be changed
	 * @return <CODE>true</CODE> if the Julia constants Cr differ
	 */
	public boolean getIsCrToChange() {
		GraphicParams gParams1, gParams2;
		double cr1, cr2;

		gParams1 = mStartFg.getGraphicParams();
		cr1 = gParams1.getCr();
		gParams2 = mEndFg.getGraphicParams();
		cr2 = gParams2.getCr();
		return (cr1 != cr2);
	}

	/**
	 * check which data need to be changed: does the Julia constant Ci need to be changed
	 * @return <CODE>true</CODE> if the Julia constants Ci differ
	 */
	public boolean getIsCiToChange() {
		GraphicParams gParams1, gParams2;
		double ci1, ci2;

		gParams1 = mStartFg.getGraphicParams();
		ci1 = gParams1.getCi();
		gParams2 = mEndFg.getGraphicParams();
		ci2 = gParams2.getCi();
		return (ci1 != ci2);
	}

	/** @return the return status of this dialog - one of RET_OK or RET_CANCEL */
	public int getReturnStatus() {
		return returnStatus;
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	//GEN-BEGIN:initComponents
    private void initComponents() {
        mImgPanel = new JPanel();
        mArrowLabel = new JLabel();
        mStartPanel = new JPanel();
        mStartLabel = new JLabel();
        mStartCheckBox = new JCheckBox();
        mStartSmoothCheckBox = new JCheckBox();
        mEndPanel = new JPanel();
        mEndLabel = new JLabel();
        mEndCheckBox = new JCheckBox();
        mEndSmoothCheckBox = new JCheckBox();
        mSettingsPanel = new JPanel();
        mZoom1Label = new JLabel();
        mZoomSpinner = new JSpinner();
        mZoom2Label = new JLabel();
        mMove1Label = new JLabel();
        mMoveSpinner = new JSpinner();
        mMove2Label = new JLabel();
        mIter1Label = new JLabel();
        mIterSpinner = new JSpinner();
        mIter2Label = new JLabel();
        mCr1Label = new JLabel();
        mCrSpinner = new JSpinner();
        mCr2Label = new JLabel();
        mCi1Label = new JLabel();
        mCiSpinner = new JSpinner();
        mCi2Label = new JLabel();
        mColorNum1Label = new JLabel();
        mColorNumSpinner = new JSpinner();
        mColorNum2Label = new JLabel();
        mHueMin1Label = new JLabel();
        mMinHueSpinner = new JSpinner();
        mHueMin2Label = new JLabel();
        mHueMax1Label = new JLabel();
        mMaxHueSpinner = new JSpinner();
        mHueMax2Label = new JLabel();
        mImgNum1Label = new JLabel();
        mImgNumSpinner = new JSpinner();
        mImgNum2Label = new JLabel();
        mMsLabel = new JLabel();
        mMsSpinner = new JSpinner();
        mFpsLabel = new JLabel();
        mFpsSpinner = new JSpinner();
        mButtonPanel = new JPanel();
        mHelpButton = new JButton();
        mDefaultsButton = new JButton();
        mCancelButton = new JButton();
        mOkButton = new JButton();

        ResourceBundle bundle = ResourceBundle.getBundle("fcm/AnimParamsDialog"); // NOI18N
        setTitle(bundle.getString("Animation_Parameters")); // NOI18N
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });
        getContentPane().setLayout(new GridBagLayout());

        mImgPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("First_and_Last_Image"))); // NOI18N
        mImgPanel.setLayout(new GridBagLayout());

        mArrowLabel.setFont(new Font("Courier New", 0, 11));
        mArrowLabel.setText("->"); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 0.3;
        mImgPanel.add(mArrowLabel, gridBagConstraints);

        mStartPanel.setLayout(new BoxLayout(mStartPanel, BoxLayout.Y_AXIS));

        mStartLabel.setToolTipText(bundle.getString("This_is_the_first_graphic_of_the_animation.")); // NOI18N
        mStartLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        mStartPanel.add(mStartLabel);

        mStartCheckBox.setMnemonic(ResourceBundle.getBundle("fcm/AnimParamsDialog").getString("e").charAt(0));
        mStartCheckBox.setSelected(true);
        mStartCheckBox.setText(bundle.getString("Recalculate")); // NOI18N
        mStartCheckBox.setToolTipText(bundle.getString("Check_this_to_recalculate_the_first_image_again.")); // NOI18N
        mStartCheckBox.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        mStartPanel.add(mStartCheckBox);

        mStartSmoothCheckBox.setMnemonic(ResourceBundle.getBundle("fcm/AnimParamsDialog").getString("s").charAt(0));
        mStartSmoothCheckBox.setSelected(true);
        mStartSmoothCheckBox.setText(bundle.getString("Smooth_Movement")); // NOI18N
        mStartSmoothCheckBox.setToolTipText(bundle.getString("Check_this_to_calculate_three_additional_images_at_the_start_for_slowing_down_the_movement.")); // NOI18N
        mStartSmoothCheckBox.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        mStartSmoothCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mStartSmoothCheckBoxActionPerformed(evt);
            }
        });

        mStartPanel.add(mStartSmoothCheckBox);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 0.3;
        mImgPanel.add(mStartPanel, gridBagConstraints);

        mEndPanel.setLayout(new BoxLayout(mEndPanel, BoxLayout.Y_AXIS));

        mEndLabel.setToolTipText(bundle.getString("This_is_the_last_graphic_of_the_animation.")); // NOI18N
        mEndLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        mEndPanel.add(mEndLabel);

        mEndCheckBox.setMnemonic(ResourceBundle.getBundle("fcm/AnimParamsDialog").getString("t").charAt(0));
        mEndCheckBox.setSelected(true);
        mEndCheckBox.setText(bundle.getString("Recalculate")); // NOI18N
        mEndCheckBox.setToolTipText(bundle.getString("Check_this_to_recalculate_the_last_image_again.")); // NOI18N
        mEndCheckBox.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        mEndPanel.add(mEndCheckBox);

        mEndSmoothCheckBox.setMnemonic(ResourceBundle.getBundle("fcm/AnimParamsDialog").getString("m").charAt(0));
        mEndSmoothCheckBox.setSelected(true);
        mEndSmoothCheckBox.setText(bundle.getString("Smooth_Movement")); // NOI18N
        mEndSmoothCheckBox.setToolTipText(bundle.getString("Check_this_to_calculate_three_additional_images_at_the_end_for_slowing_down_the_movement.")); // NOI18N
        mEndSmoothCheckBox.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        mEndSmoothCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mEndSmoothCheckBoxActionPerformed(evt);
            }
        });

        mEndPanel.add(mEndSmoothCheckBox);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 0.3;
        mImgPanel.add(mEndPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(mImgPanel, gridBagConstraints);

        mSettingsPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("Settings"))); // NOI18N
        mSettingsPanel.setLayout(new GridBagLayout());

        mZoom1Label.setDisplayedMnemonic(ResourceBundle.getBundle("fcm/AnimParamsDialog").getString("r").charAt(0));
        mZoom1Label.setLabelFor(mZoomSpinner);
        mZoom1Label.setText(bundle.getString("Resize_each_image_by")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 3, 0, 3);
        mSettingsPanel.add(mZoom1Label, gridBagConstraints);

        mZoomSpinner.setToolTipText(bundle.getString("If_the_images_sizes_differ_resize_each_image_by_this_percentage.")); // NOI18N
        mZoomSpinner.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                mZoomSpinnerMouseEntered(evt);
            }
        });
        mZoomSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                mZoomSpinnerStateChanged(evt);
            }
        });
        mZoomSpinner.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                mZoomSpinnerFocusLost(evt);
            }
            public void focusGained(FocusEvent evt) {
                mZoomSpinnerFocusGained(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 0.2;
        mSettingsPanel.add(mZoomSpinner, gridBagConstraints);

        mZoom2Label.setText(bundle.getString("percent_of_the_image_width")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 3, 0, 0);
        mSettingsPanel.add(mZoom2Label, gridBagConstraints);

        mMove1Label.setDisplayedMnemonic(ResourceBundle.getBundle("fcm/AnimParamsDialog").getString("v").charAt(0));
        mMove1Label.setLabelFor(mMoveSpinner);
        mMove1Label.setText(bundle.getString("Move_each_image_by")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 3, 0, 3);
        mSettingsPanel.add(mMove1Label, gridBagConstraints);

        mMoveSpinner.setToolTipText(bundle.getString("If_the_images_positions_differ_move_each_image_by_this_percentage.")); // NOI18N
        mMoveSpinner.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                mMoveSpinnerFocusLost(evt);
            }
            public void focusGained(FocusEvent evt) {
                mMoveSpinnerFocusGained(evt);
            }
        });
        mMoveSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                mMoveSpinnerStateChanged(evt);
            }
        });
        mMoveSpinner.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                mMoveSpinnerMouseEntered(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 0.2;
        mSettingsPanel.add(mMoveSpinner, gridBagConstraints);

        mMove2Label.setText(bundle.getString("percent_of_the_image_size")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 3, 0, 0);
        mSettingsPanel.add(mMove2Label, gridBagConstraints);

        mIter1Label.setDisplayedMnemonic(ResourceBundle.getBundle("fcm/AnimParamsDialog").getString("i").charAt(0));
        mIter1Label.setLabelFor(mIterSpinner);
        mIter1Label.setText(bundle.getString("Change_max._number_of_iterations_by")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 3, 0, 3);
        mSettingsPanel.add(mIter1Label, gridBagConstraints);

        mIterSpinner.setToolTipText(bundle.getString("If_the_images_max._iteration_numbers_differ_change_the_number_by_this_percentage.")); // NOI18N
        mIterSpinner.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                mIterSpinnerFocusLost(evt);
            }
            public void focusGained(FocusEvent evt) {
                mIterSpinnerFocusGained(evt);
            }
        });
        mIterSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                mIterSpinnerStateChanged(evt);
            }
        });
        mIterSpinner.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                mIterSpinnerMouseEntered(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 0.2;
        mSettingsPanel.add(mIterSpinner, gridBagConstraints);

        mIter2Label.setText(bundle.getString("percent_of_the_actual_value")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 3, 0, 0);
        mSettingsPanel.add(mIter2Label, gridBagConstraints);

        mCr1Label.setDisplayedMnemonic(ResourceBundle.getBundle("fcm/AnimParamsDialog").getString("j").charAt(0));
        mCr1Label.setLabelFor(mCrSpinner);
        mCr1Label.setText(bundle.getString("Change_Julia_constant_cr_by")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 3, 0, 3);
        mSettingsPanel.add(mCr1Label, gridBagConstraints);

        mCrSpinner.setToolTipText(bundle.getString("If_the_images_Julia_constants_differ_adjust_the_value_cr_by_this_percentage.")); // NOI18N
        mCrSpinner.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                mCrSpinnerFocusLost(evt);
            }
            public void focusGained(FocusEvent evt) {
                mCrSpinnerFocusGained(evt);
            }
        });
        mCrSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                mCrSpinnerStateChanged(evt);
            }
        });
        mCrSpinner.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                mCrSpinnerMouseEntered(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 0.2;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        mSettingsPanel.add(mCrSpinner, gridBagConstraints);

        mCr2Label.setText(bundle.getString("percent_of_the_range")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 3, 0, 0);
        mSettingsPanel.add(mCr2Label, gridBagConstraints);

        mCi1Label.setDisplayedMnemonic(ResourceBundle.getBundle("fcm/AnimParamsDialog").getString("u").charAt(0));
        mCi1Label.setLabelFor(mCiSpinner);
        mCi1Label.setText(bundle.getString("Change_Julia_constant_ci_by")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 3, 0, 3);
        mSettingsPanel.add(mCi1Label, gridBagConstraints);

        mCiSpinner.setToolTipText(bundle.getString("If_the_images_Julia_constants_differ_adjust_the_value_ci_by_this_percentage.")); // NOI18N
        mCiSpinner.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                mCiSpinnerFocusLost(evt);
            }
            public void focusGained(FocusEvent evt) {
                mCiSpinnerFocusGained(evt);
            }
        });
        mCiSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                mCiSpinnerStateChanged(evt);
            }
        });
        mCiSpinner.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                mCiSpinnerMouseEntered(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 0.2;
        mSettingsPanel.add(mCiSpinner, gridBagConstraints);

        mCi2Label.setText(bundle.getString("percent_of_the_range")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 3, 0, 0);
        mSettingsPanel.add(mCi2Label, gridBagConstraints);

        mColorNum1Label.setDisplayedMnemonic(ResourceBundle.getBundle("fcm/AnimParamsDialog").getString("l").charAt(0));
        mColorNum1Label.setLabelFor(mColorNumSpinner);
        mColorNum1Label.setText(bundle.getString("Change_number_of_colors_by")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 3, 0, 3);
        mSettingsPanel.add(mColorNum1Label, gridBagConstraints);

        mColorNumSpinner.setToolTipText(bundle.getString("If_the_images_color_numbers_differ_adjust_the_value_cr_by_this_percentage.")); // NOI18N
        mColorNumSpinner.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                mColorNumSpinnerFocusLost(evt);
            }
            public void focusGained(FocusEvent evt) {
                mColorNumSpinnerFocusGained(evt);
            }
        });
        mColorNumSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                mColorNumSpinnerStateChanged(evt);
            }
        });
        mColorNumSpinner.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                mColorNumSpinnerMouseEntered(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 0.2;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        mSettingsPanel.add(mColorNumSpinner, gridBagConstraints);

        mColorNum2Label.setText(bundle.getString("percent_of_the_actual_value")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 3, 0, 3);
        mSettingsPanel.add(mColorNum2Label, gridBagConstraints);

        mHueMin1Label.setDisplayedMnemonic(ResourceBundle.getBundle("fcm/AnimParamsDialog").getString("a").charAt(0));
        mHueMin1Label.setLabelFor(mMinHueSpinner);
        mHueMin1Label.setText(bundle.getString("Change_Smallest_Color_by")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 3, 0, 3);
        mSettingsPanel.add(mHueMin1Label, gridBagConstraints);

        mMinHueSpinner.setToolTipText(bundle.getString("If_the_images_1_Iteration_Pixel_Color_differ_adjust_the_value_by_this_amount.")); // NOI18N
        mMinHueSpinner.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                mMinHueSpinnerFocusLost(evt);
            }
            public void focusGained(FocusEvent evt) {
                mMinHueSpinnerFocusGained(evt);
            }
        });
        mMinHueSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                mMinHueSpinnerStateChanged(evt);
            }
        });
        mMinHueSpinner.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                mMinHueSpinnerMouseEntered(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 0.2;
        mSettingsPanel.add(mMinHueSpinner, gridBagConstraints);

        mHueMin2Label.setText(bundle.getString("each_step")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 3, 0, 0);
        mSettingsPanel.add(mHueMin2Label, gridBagConstraints);

        mHueMax1Label.setDisplayedMnemonic(ResourceBundle.getBundle("fcm/AnimParamsDialog").getString("x").charAt(0));
        mHueMax1Label.setLabelFor(mMaxHueSpinner);
        mHueMax1Label.setText(bundle.getString("Change_Biggest_Color_by")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 3, 0, 3);
        mSettingsPanel.add(mHueMax1Label, gridBagConstraints);

        mMaxHueSpinner.setToolTipText(bundle.getString("If_the_images_Max._Iterations_Pixel_Color_differ_adjust_the_value_by_this_amount.")); // NOI18N
        mMaxHueSpinner.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                mMaxHueSpinnerFocusLost(evt);
            }
            public void focusGained(FocusEvent evt) {
                mMaxHueSpinnerFocusGained(evt);
            }
        });
        mMaxHueSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                mMaxHueSpinnerStateChanged(evt);
            }
        });
        mMaxHueSpinner.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                mMaxHueSpinnerMouseEntered(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 0.2;
        mSettingsPanel.add(mMaxHueSpinner, gridBagConstraints);

        mHueMax2Label.setText(bundle.getString("each_step")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 3, 0, 0);
        mSettingsPanel.add(mHueMax2Label, gridBagConstraints);

        mImgNum1Label.setDisplayedMnemonic(ResourceBundle.getBundle("fcm/AnimParamsDialog").getString("n").charAt(0));
        mImgNum1Label.setLabelFor(mImgNumSpinner);
        mImgNum1Label.setText(bundle.getString("=>_Results_in")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 3, 7, 3);
        mSettingsPanel.add(mImgNum1Label, gridBagConstraints);

        mImgNumSpinner.setToolTipText(bundle.getString("Create_this_number_of_images_while_generating_the_animation.")); // NOI18N
        // Fixed minimum and preferred sizes keep the count field from collapsing to the width of a
        // short number.
        mImgNumSpinner.setMinimumSize(new Dimension(70, 18));
        mImgNumSpinner.setPreferredSize(new Dimension(70, 18));
        mImgNumSpinner.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                mImgNumSpinnerMouseEntered(evt);
            }
        });
        mImgNumSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                mImgNumSpinnerStateChanged(evt);
            }
        });
        mImgNumSpinner.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                mImgNumSpinnerFocusLost(evt);
            }
            public void focusGained(FocusEvent evt) {
                mImgNumSpinnerFocusGained(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 0.2;
        gridBagConstraints.insets = new Insets(5, 0, 7, 0);
        mSettingsPanel.add(mImgNumSpinner, gridBagConstraints);

        mImgNum2Label.setText(bundle.getString("images")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 3, 7, 0);
        mSettingsPanel.add(mImgNum2Label, gridBagConstraints);

        mMsLabel.setText(bundle.getString("Duration")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Rows 0 and 1 place duration and frame rate above the settings rows 2 to 10, although
        // they are built last.
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 3);
        mSettingsPanel.add(mMsLabel, gridBagConstraints);

        // Minimum 1 ms, unbounded above, starting at 1000.
        mMsSpinner.setModel(new SpinnerNumberModel(Integer.valueOf(1000), Integer.valueOf(1), null, Integer.valueOf(1)));
        mMsSpinner.setToolTipText(bundle.getString("Time_between_first_and_last_image")); // NOI18N
        mMsSpinner.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                mMsSpinnerMouseEntered(evt);
            }
        });
        mMsSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                mMsSpinnerStateChanged(evt);
            }
        });
        mMsSpinner.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                mMsSpinnerFocusLost(evt);
            }
            public void focusGained(FocusEvent evt) {
                mMsSpinnerFocusGained(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Only the duration spinner carries horizontal weight, so the spinner column takes any
        // extra width.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.2;
        mSettingsPanel.add(mMsSpinner, gridBagConstraints);

        mFpsLabel.setText(bundle.getString("Frames_per_Second")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 3, 5, 3);
        mSettingsPanel.add(mFpsLabel, gridBagConstraints);

        // Minimum 1 keeps the division by the frame rate in changeImgNumSpinnerState nonzero.
        mFpsSpinner.setModel(new SpinnerNumberModel(Integer.valueOf(25), Integer.valueOf(1), null, Integer.valueOf(1)));
        mFpsSpinner.setToolTipText(bundle.getString("Frame_rate_that_should_be_used")); // NOI18N
        mFpsSpinner.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                mFpsSpinnerMouseEntered(evt);
            }
        });
        mFpsSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                mFpsSpinnerStateChanged(evt);
            }
        });
        mFpsSpinner.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                mFpsSpinnerFocusLost(evt);
            }
            public void focusGained(FocusEvent evt) {
                mFpsSpinnerFocusGained(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 0.2;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        mSettingsPanel.add(mFpsSpinner, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(mSettingsPanel, gridBagConstraints);

        mButtonPanel.setLayout(new GridLayout(1, 0, 5, 0));

        mHelpButton.setMnemonic(ResourceBundle.getBundle("fcm/AnimParamsDialog").getString("h").charAt(0));
        mHelpButton.setText(bundle.getString("Help")); // NOI18N
        mHelpButton.setToolTipText(bundle.getString("Opens_the_help_page_for_this_dialog.")); // NOI18N
        mHelpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mHelpButtonActionPerformed(evt);
            }
        });

        mButtonPanel.add(mHelpButton);

        mDefaultsButton.setMnemonic(ResourceBundle.getBundle("fcm/AnimParamsDialog").getString("d").charAt(0));
        mDefaultsButton.setText(bundle.getString("Defaults")); // NOI18N
        mDefaultsButton.setToolTipText(bundle.getString("Sets_all_dialog_elements_to_default_values.")); // NOI18N
        mDefaultsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mDefaultsButtonActionPerformed(evt);
            }
        });

        mButtonPanel.add(mDefaultsButton);

        mCancelButton.setMnemonic(ResourceBundle.getBundle("fcm/AnimParamsDialog").getString("c").charAt(0));
        mCancelButton.setText(bundle.getString("Cancel")); // NOI18N
        mCancelButton.setToolTipText(bundle.getString("Leaves_the_dialog_without_doing_the_changes.")); // NOI18N
        mCancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mCancelButtonActionPerformed(evt);
            }
        });

        mButtonPanel.add(mCancelButton);

        mOkButton.setMnemonic(ResourceBundle.getBundle("fcm/AnimParamsDialog").getString("o").charAt(0));
        mOkButton.setText(bundle.getString("OK")); // NOI18N
        mOkButton.setToolTipText(bundle.getString("Leaves_the_dialog_applying_the_changes.")); // NOI18N
        mOkButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mOkButtonActionPerformed(evt);
            }
        });

        mButtonPanel.add(mOkButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(mButtonPanel, gridBagConstraints);

        pack();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel mArrowLabel;
    private JPanel mButtonPanel;
    private JButton mCancelButton;
    private JLabel mCi1Label;
    private JLabel mCi2Label;
    private JSpinner mCiSpinner;
    private JLabel mColorNum1Label;
    private JLabel mColorNum2Label;
    private JSpinner mColorNumSpinner;
    private JLabel mCr1Label;
    private JLabel mCr2Label;
    private JSpinner mCrSpinner;
    private JButton mDefaultsButton;
    private JCheckBox mEndCheckBox;
    private JLabel mEndLabel;
    private JPanel mEndPanel;
    private JCheckBox mEndSmoothCheckBox;
    private JLabel mFpsLabel;
    private JSpinner mFpsSpinner;
    private JButton mHelpButton;
    private JLabel mHueMax1Label;
    private JLabel mHueMax2Label;
    private JLabel mHueMin1Label;
    private JLabel mHueMin2Label;
    private JLabel mImgNum1Label;
    private JLabel mImgNum2Label;
    private JSpinner mImgNumSpinner;
    private JPanel mImgPanel;
    private JLabel mIter1Label;
    private JLabel mIter2Label;
    private JSpinner mIterSpinner;
    private JSpinner mMaxHueSpinner;
    private JSpinner mMinHueSpinner;
    private JLabel mMove1Label;
    private JLabel mMove2Label;
    private JSpinner mMoveSpinner;
    private JLabel mMsLabel;
    private JSpinner mMsSpinner;
    private JButton mOkButton;
    private JPanel mSettingsPanel;
    private JCheckBox mStartCheckBox;
    private JLabel mStartLabel;
    private JPanel mStartPanel;
    private JCheckBox mStartSmoothCheckBox;
    private JLabel mZoom1Label;
    private JLabel mZoom2Label;
    private JSpinner mZoomSpinner;
    // End of variables declaration//GEN-END:variables

	private void mHelpButtonActionPerformed(java.awt.event.ActionEvent pEvt) {// GEN-FIRST:event_mHelpButtonActionPerformed
		mAppl.openManual("#TheAnimationParametersDialog");
	}// GEN-LAST:event_mHelpButtonActionPerformed

	private void mIterSpinnerMouseEntered(java.awt.event.MouseEvent pEvt) {// GEN-FIRST:event_mIterSpinnerMouseEntered
		// Hovering moves focus to the spinner if it is enabled, so changes made with the mouse
		// pass the focus check in its state handler.
		if (mIterSpinner.isEnabled()) {
			mIterSpinner.requestFocusInWindow();
		}
	}// GEN-LAST:event_mIterSpinnerMouseEntered

	private void mIterSpinnerFocusLost(java.awt.event.FocusEvent pEvt) {// GEN-FIRST:event_mIterSpinnerFocusLost
		// Iteration, Cr and Ci recolour the spinner itself while it has focus.
		mIterSpinner.setForeground(Color.BLACK);
	}// GEN-LAST:event_mIterSpinnerFocusLost

	private void mIterSpinnerFocusGained(java.awt.event.FocusEvent pEvt) {// GEN-FIRST:event_mIterSpinnerFocusGained
		mIterSpinner.setForeground(Color.BLUE);
	}// GEN-LAST:event_mIterSpinnerFocusGained

	private void mIterSpinnerStateChanged(javax.swing.event.ChangeEvent pEvt) {// GEN-FIRST:event_mIterSpinnerStateChanged
		// Only changes made while this spinner owns focus are interpreted. Values written by
		// changeImgNumSpinnerState arrive while another component has focus and are ignored;
		// fillFields calls changeIterSpinnerState directly instead.
		if (mIterSpinner.isFocusOwner()) {
			changeIterSpinnerState();
		}
	}// GEN-LAST:event_mIterSpinnerStateChanged

	/**
	 * interpret changed value of mIterSpinner
	 */
	private void changeIterSpinnerState() {
		int origPercentage = (Integer) mIterSpinner.getValue();
		// Iteration changes are limited to 0 to 100 percent per image.
		int correctedPercentage = checkSpinnerRange(mIterSpinner, 0, 100, origPercentage);
		int iterImgNum = calcIterImgNum(correctedPercentage);
		// The image count is not rewritten from this percentage while the user is editing the
		// count itself.
		if (!mImgNumSpinner.isFocusOwner()) {
			setCorrectedImgNum(iterImgNum);
		}
	}

	/**
	 * calculate number of images needed for generating a scene from starting frame to ending frame
	 * changing the max. iteration number in each step by a certain percentage.
	 * @param pPercentage user input: percentage of the iterations of the actual image the user wants to add to each image (or substract from each image)
	 * @return resulting picture number
	 */
	public int calcIterImgNum(double pPercentage) {
		GraphicParams gParams; // GraphicParams object for handling the actual FractalGraphic settings
		double startIteration, endIteration, percentage;
		gParams = mStartFg.getGraphicParams();
		startIteration = gParams.getIterMax();
		gParams = mEndFg.getGraphicParams();
		endIteration = gParams.getIterMax();
		// The sign follows the direction of change, so both logarithms share a sign and the count
		// is positive. 100 to 200 at 10 % gives 1 + ln 2 / ln 1.1 = 8.27, rounded to 8. 200 to 100
		// at 10 % gives 1 + ln 0.5 / ln 0.9 = 7.58, rounded to 8. Equal values give 1.
		percentage = startIteration < endIteration ? pPercentage : -pPercentage;
		// This is the inverse of calcIterPercentage: n = count - 1 steps of factor (1 + percentage
		// / 100) lead from start to end.
		return (int) Math.round(1 + Math.log(endIteration / startIteration) / Math.log(1 + percentage / 100));
	}

	/**
	 * reset all input fields
	 */
	private void mDefaultsButtonActionPerformed(java.awt.event.ActionEvent pEvt) {// GEN-FIRST:event_mDefaultsButtonActionPerformed
		// A fresh SaveParams supplies the default values. mSaveParams is changed only by OK, and
		// key-frame values in the start frame still override the defaults in fillFields.
		SaveParams savePars = new SaveParams();
		fillFields(savePars);
	}// GEN-LAST:event_mDefaultsButtonActionPerformed

	private void mCiSpinnerMouseEntered(java.awt.event.MouseEvent pEvt) {// GEN-FIRST:event_mCiSpinnerMouseEntered
		if (mCiSpinner.isEnabled()) {
			mCiSpinner.requestFocusInWindow();
		}
	}// GEN-LAST:event_mCiSpinnerMouseEntered

	private void mCiSpinnerFocusLost(java.awt.event.FocusEvent pEvt) {// GEN-FIRST:event_mCiSpinnerFocusLost
		mCiSpinner.setForeground(Color.BLACK);
	}// GEN-LAST:event_mCiSpinnerFocusLost

	private void mCiSpinnerFocusGained(java.awt.event.FocusEvent pEvt) {// GEN-FIRST:event_mCiSpinnerFocusGained
		mCiSpinner.setForeground(Color.BLUE);
	}// GEN-LAST:event_mCiSpinnerFocusGained

	private void mCiSpinnerStateChanged(javax.swing.event.ChangeEvent pEvt) {// GEN-FIRST:event_mCiSpinnerStateChanged
		if (mCiSpinner.isFocusOwner()) {
			changeCiSpinnerState();
		}
	}// GEN-LAST:event_mCiSpinnerStateChanged

	/**
	 * interpret changed value of mCiSpinner
	 */
	private void changeCiSpinnerState() {
		int origPercentage = ((Integer) mCiSpinner.getValue()).intValue();
		int correctedPercentage = checkSpinnerRange(mCiSpinner, 0, 100, origPercentage);
		int ciImgNum = calcCiImgNum(correctedPercentage);
		if (!mImgNumSpinner.isFocusOwner()) {
			setCorrectedImgNum(ciImgNum);
		}
	}

	/**
	 * if an input value is outside of the range limit it
	 * @param pSpinner the spinner to be checked
	 * @param pMin minimum value allowed
	 * @param pMax maximum value allowed
	 * @param pValue spinner value to be checked
	 * @return the corrected value
	 */
	private int checkSpinnerRange(JSpinner pSpinner, int pMin, int pMax, int pValue) {
		// These spinners use the default unbounded number model, so the limits are enforced here.
		// Setting the clamped value fires the spinner's change listener; while the user edits, the
		// state method runs once more with the in-range value and leaves it unchanged.
		if (pValue < pMin) {
			pValue = pMin;
			pSpinner.setValue(pValue);
		}
		if (pValue > pMax) {
			pValue = pMax;
			pSpinner.setValue(pValue);
		}
		return pValue;
	}

	/**
	 * calculate image number needed for a renewed scene from starting frame to ending frame
	 * changing in each step the imaginary part Ci of the Julia seed value by a certain percentage.
	 * @param pPercentage user input: percentage of the actual range the user wants to add to each value (or substract from each value)
	 * @return resulting picture number
	 */
	public int calcCiImgNum(double pPercentage) {
		GraphicParams gParams; // GraphicParams object for handling the actual FractalGraphic settings
		double startCi, endCi, range;
		gParams = mStartFg.getGraphicParams();
		startCi = gParams.getCi();
		gParams = mEndFg.getGraphicParams();
		endCi = gParams.getCi();
		range = endCi - startCi;
		// The range cancels, so the count depends only on the percentage. 10 % gives 1 + 100 / 10
		// = 11, and 30 % gives 1 + 3.33, rounded to 4.
		return 1 + (int) Math.round(range / (range * pPercentage / 100));
	}

	private void mCrSpinnerMouseEntered(java.awt.event.MouseEvent pEvt) {// GEN-FIRST:event_mCrSpinnerMouseEntered
		if (mCrSpinner.isEnabled()) {
			mCrSpinner.requestFocusInWindow();
		}
	}// GEN-LAST:event_mCrSpinnerMouseEntered

	private void mCrSpinnerFocusLost(java.awt.event.FocusEvent pEvt) {// GEN-FIRST:event_mCrSpinnerFocusLost
		mCrSpinner.setForeground(Color.BLACK);
	}// GEN-LAST:event_mCrSpinnerFocusLost

	private void mCrSpinnerFocusGained(java.awt.event.FocusEvent pEvt) {// GEN-FIRST:event_mCrSpinnerFocusGained
		mCrSpinner.setForeground(Color.BLUE);
	}// GEN-LAST:event_mCrSpinnerFocusGained

	private void mCrSpinnerStateChanged(javax.swing.event.ChangeEvent pEvt) {// GEN-FIRST:event_mCrSpinnerStateChanged
		if (mCrSpinner.isFocusOwner()) {
			changeCrSpinnerState();
		}
	}// GEN-LAST:event_mCrSpinnerStateChanged

	/**
	 * interpret changed value of mCrSpinner
	 */
	private void changeCrSpinnerState() {
		int origPercentage = ((Integer) mCrSpinner.getValue()).intValue();
		int correctedPercentage = checkSpinnerRange(mCrSpinner, 0, 100, origPercentage);
		int crImgNum = calcCrImgNum(correctedPercentage);
		if (!mImgNumSpinner.isFocusOwner()) {
			setCorrectedImgNum(crImgNum);
		}
	}

	/**
	 * calculate image number needed for a renewed scene from starting frame to ending frame
	 * changing in each step the real part Cr of the Julia seed value by a certain percentage.
	 * @param pPercentage user input: percentage of the actual range the user wants to add to each value (or substract from each value)
	 * @return resulting picture number
	 */
	public int calcCrImgNum(double pPercentage) {
		GraphicParams gParams; // GraphicParams object for handling the actual FractalGraphic settings
		double startCr, endCr, range;
		gParams = mStartFg.getGraphicParams();
		startCr = gParams.getCr();
		gParams = mEndFg.getGraphicParams();
		endCr = gParams.getCr();
		range = endCr - startCr;
		// As for Ci, the range cancels and the count is 1 + round(100 / percentage).
		return 1 + (int) Math.round(range / (range * pPercentage / 100));
	}

	private void mZoomSpinnerMouseEntered(java.awt.event.MouseEvent pEvt) {// GEN-FIRST:event_mZoomSpinnerMouseEntered
		if (mZoomSpinner.isEnabled()) {
			mZoomSpinner.requestFocusInWindow();
		}
	}// GEN-LAST:event_mZoomSpinnerMouseEntered

	private void mZoomSpinnerFocusLost(java.awt.event.FocusEvent pEvt) {// GEN-FIRST:event_mZoomSpinnerFocusLost
		// For zoom and the other label-based fields, the label rather than the spinner is
		// recoloured while the spinner has focus.
		mZoom1Label.setForeground(Color.BLACK);
	}// GEN-LAST:event_mZoomSpinnerFocusLost

	private void mZoomSpinnerFocusGained(java.awt.event.FocusEvent pEvt) {// GEN-FIRST:event_mZoomSpinnerFocusGained
		mZoom1Label.setForeground(Color.BLUE);
	}// GEN-LAST:event_mZoomSpinnerFocusGained

	private void mMoveSpinnerMouseEntered(java.awt.event.MouseEvent pEvt) {// GEN-FIRST:event_mMoveSpinnerMouseEntered
		if (mMoveSpinner.isEnabled()) {
			mMoveSpinner.requestFocusInWindow();
		}
	}// GEN-LAST:event_mMoveSpinnerMouseEntered

	private void mMoveSpinnerFocusLost(java.awt.event.FocusEvent pEvt) {// GEN-FIRST:event_mMoveSpinnerFocusLost
		mMove1Label.setForeground(Color.BLACK);
	}// GEN-LAST:event_mMoveSpinnerFocusLost

	private void mMoveSpinnerFocusGained(java.awt.event.FocusEvent pEvt) {// GEN-FIRST:event_mMoveSpinnerFocusGained
		mMove1Label.setForeground(Color.BLUE);
	}// GEN-LAST:event_mMoveSpinnerFocusGained

	private void mColorNumSpinnerMouseEntered(java.awt.event.MouseEvent pEvt) {// GEN-FIRST:event_mColorNumSpinnerMouseEntered
		if (mColorNumSpinner.isEnabled()) {
			mColorNumSpinner.requestFocusInWindow();
		}
	}// GEN-LAST:event_mColorNumSpinnerMouseEntered

	private void mColorNumSpinnerFocusLost(java.awt.event.FocusEvent pEvt) {// GEN-FIRST:event_mColorNumSpinnerFocusLost
		mColorNum1Label.setForeground(Color.BLACK);
	}// GEN-LAST:event_mColorNumSpinnerFocusLost

	private void mColorNumSpinnerFocusGained(java.awt.event.FocusEvent pEvt) {// GEN-FIRST:event_mColorNumSpinnerFocusGained
		mColorNum1Label.setForeground(Color.BLUE);
	}// GEN-LAST:event_mColorNumSpinnerFocusGained

	private void mMinHueSpinnerMouseEntered(java.awt.event.MouseEvent pEvt) {// GEN-FIRST:event_mMinHueSpinnerMouseEntered
		if (mMinHueSpinner.isEnabled()) {
			mMinHueSpinner.requestFocusInWindow();
		}
	}// GEN-LAST:event_mMinHueSpinnerMouseEntered

	private void mMinHueSpinnerFocusLost(java.awt.event.FocusEvent pEvt) {// GEN-FIRST:event_mMinHueSpinnerFocusLost
		mHueMin1Label.setForeground(Color.BLACK);
	}// GEN-LAST:event_mMinHueSpinnerFocusLost

	private void mMinHueSpinnerFocusGained(java.awt.event.FocusEvent pEvt) {// GEN-FIRST:event_mMinHueSpinnerFocusGained
		mHueMin1Label.setForeground(Color.BLUE);
	}// GEN-LAST:event_mMinHueSpinnerFocusGained

	private void mMaxHueSpinnerMouseEntered(java.awt.event.MouseEvent pEvt) {// GEN-FIRST:event_mMaxHueSpinnerMouseEntered
		if (mMaxHueSpinner.isEnabled()) {
			mMaxHueSpinner.requestFocusInWindow();
		}
	}// GEN-LAST:event_mMaxHueSpinnerMouseEntered

	private void mMaxHueSpinnerFocusLost(java.awt.event.FocusEvent pEvt) {// GEN-FIRST:event_mMaxHueSpinnerFocusLost
		mHueMax1Label.setForeground(Color.BLACK);
	}// GEN-LAST:event_mMaxHueSpinnerFocusLost

	private void mMaxHueSpinnerFocusGained(java.awt.event.FocusEvent pEvt) {// GEN-FIRST:event_mMaxHueSpinnerFocusGained
		mHueMax1Label.setForeground(Color.BLUE);
	}// GEN-LAST:event_mMaxHueSpinnerFocusGained

	private void mImgNumSpinnerFocusLost(java.awt.event.FocusEvent pEvt) {// GEN-FIRST:event_mImgNumSpinnerFocusLost
		mImgNum1Label.setForeground(Color.BLACK);
	}// GEN-LAST:event_mImgNumSpinnerFocusLost

	private void mImgNumSpinnerFocusGained(java.awt.event.FocusEvent pEvt) {// GEN-FIRST:event_mImgNumSpinnerFocusGained
		mImgNum1Label.setForeground(Color.BLUE);
	}// GEN-LAST:event_mImgNumSpinnerFocusGained

	private void mImgNumSpinnerMouseEntered(java.awt.event.MouseEvent pEvt) {// GEN-FIRST:event_mImgNumSpinnerMouseEntered
		mImgNumSpinner.requestFocusInWindow();
	}// GEN-LAST:event_mImgNumSpinnerMouseEntered

	/**
	 * Unlike the other spinners, this handler has no focus check. It reacts to every change,
	 * including writes from setImgNum, setCorrectedImgNum and the smoothing check boxes, so any
	 * change to the count refreshes all derived fields.
	 */
	private void mImgNumSpinnerStateChanged(javax.swing.event.ChangeEvent pEvt) {// GEN-FIRST:event_mImgNumSpinnerStateChanged
		changeImgNumSpinnerState();
	}// GEN-LAST:event_mImgNumSpinnerStateChanged

	/**
	 * Interpret changed value of mImgNumSpinner:
	 * Change other input fields' values according to the new value.
	 */
	private void changeImgNumSpinnerState() {
		// The spinner shows the count including three extra images per checked smoothing box. This
		// strips them, so every value derived below works on the base count. For example, 26 shown
		// with both boxes checked gives 20.
		int baseImgNum = getCorrectedImgNum(-1, true, false, false);
		int fps = ((Integer) mFpsSpinner.getValue()).intValue();
		// The lower limit applies to the base count, before the smoothing images are added back.
		int minVal = 2;
		if (mStartSmoothCheckBox.isSelected() || mEndSmoothCheckBox.isSelected()) {
			minVal = 6; // with smoothing at least 6 images are required
		}
		// If the base count is below the minimum, checkSpinnerRange writes the unsmoothed minimum
		// into the spinner. That fires this handler again before the lines below run.
		int imgNum = checkSpinnerRange(mImgNumSpinner, minVal, Integer.MAX_VALUE, baseImgNum);
		// Duration follows the image count only while neither duration nor frame rate is being
		// edited, so the field the user is typing into is not overwritten. Integer division
		// truncates: 50 images at 25 fps give 2000 ms, and 51 give 2040.
		if (!mMsSpinner.isFocusOwner() && !mFpsSpinner.isFocusOwner()) {
			mMsSpinner.setValue(1000 * imgNum / fps);
		}
		// Each derived spinner is updated only when it is enabled and not being edited. Its own
		// state handler ignores this write because it lacks focus, so nothing feeds back into the
		// image count.
		if (mZoomSpinner.isEnabled() && !mZoomSpinner.isFocusOwner()) {
			int zoomPercentage = (int) Math.round(calcZoomPercentage(imgNum));
			// calcZoomPercentage is negative when the range shrinks. The spinner holds only the
			// magnitude, and calcZoomImgNum takes the direction from the two ranges again.
			mZoomSpinner.setValue(Math.abs(zoomPercentage));
		}
		if (mMoveSpinner.isEnabled() && !mMoveSpinner.isFocusOwner()) {
			int movePercentage = (int) Math.round(calcMovePercentage(imgNum));
			mMoveSpinner.setValue(Math.abs(movePercentage));
		}
		if (mIterSpinner.isEnabled() && !mIterSpinner.isFocusOwner()) {
			int iterPercentage = (int) Math.round(calcIterPercentage(imgNum));
			mIterSpinner.setValue(Math.abs(iterPercentage));
		}
		if (mColorNumSpinner.isEnabled() && !mColorNumSpinner.isFocusOwner()) {
			int colorNumPercentage = (int) Math.round(calcColNumPercentage(imgNum));
			mColorNumSpinner.setValue(Math.abs(colorNumPercentage));
		}
		if (mMinHueSpinner.isEnabled() && !mMinHueSpinner.isFocusOwner()) {
			// Hue steps are held in units of 1/10000 of the hue circle and truncated, not rounded:
			// a step of 0.04567 becomes 456.
			int hueMinStep = (int) (10000 * calcHueMinStep(imgNum));
			mMinHueSpinner.setValue(hueMinStep);
		}
		if (mMaxHueSpinner.isEnabled() && !mMaxHueSpinner.isFocusOwner()) {
			int hueMaxStep = (int) (10000 * calcHueMaxStep(imgNum));
			mMaxHueSpinner.setValue(hueMaxStep);
		}
		if (mCrSpinner.isEnabled() && !mCrSpinner.isFocusOwner()) {
			int crPercentage = (int) Math.round(calcCrPercentage(imgNum));
			// No absolute value is taken here. calcCrPercentage reduces to 100 / (count - 1),
			// which is positive for any count above 1.
			mCrSpinner.setValue(crPercentage);
		}
		if (mCiSpinner.isEnabled() && !mCiSpinner.isFocusOwner()) {
			int ciPercentage = (int) Math.round(calcCiPercentage(imgNum));
			mCiSpinner.setValue(ciPercentage);
		}
		// Writes the base count plus the smoothing images back into the spinner. When that equals
		// the value already shown, the number model fires no change event, and this ends the chain
		// started by the spinner's own change.
		setCorrectedImgNum(imgNum);
	}

	/**
	 * calculate value the image zoom has to be increased per step in order to get a smooth animation
	 * @param pImgNum image number
	 * @return percentage of the range to take as the difference between two images
	 */
	public double calcZoomPercentage(final int pImgNum) {
		// pImgNum images have n intervals between them.
		int n = pImgNum-1;
		double r1, r2;
		GraphicParams gParams;
		gParams = mStartFg.getGraphicParams();
		r1 = gParams.getRrange();
		gParams = mEndFg.getGraphicParams();
		r2 = gParams.getRrange();
		// Geometric step: a range of 4 shrinking to 1 over 3 images (n = 2) gives (0.25^0.5 - 1) *
		// 100 = -50 %.
		return (Math.pow(r2/r1, 1.0/n) - 1.0)*100;
	}

	/**
	 * calculate value the image position has to be moved per step in order to get a smooth animation
	 * @param pImgNum image number
	 * @return percentage of the image size to take as the difference between two images
	 */
	public double calcMovePercentage(final int pImgNum) {
		int n = pImgNum-1;
		double ret, r1, i1, rMin1, iMin1, rMin2, iMin2, xDif, yDif, h;
		GraphicParams gParams;
		// ranges and position of the first image
		gParams = mStartFg.getGraphicParams();
		r1 = gParams.getRrange();
		i1 = gParams.getIrange();
		rMin1 = gParams.getRmin();
		iMin1 = gParams.getImin();
		// position of the last image
		gParams = mEndFg.getGraphicParams();
		rMin2 = gParams.getRmin();
		iMin2 = gParams.getImin();
		xDif = rMin2 - rMin1;
		yDif = iMin2 - iMin1;
		// h is the mean of the first image's two side lengths. The result is the mean of the
		// horizontal and vertical offset per step, as a percentage of h. For example, ranges 4 and
		// 2 (h = 3) and offsets 1.5 and 0 over 6 images give 0.75 / 5 / 3 * 100 = 5 %.
		h = (Math.abs(r1) + Math.abs(i1)) / 2;
		ret = (Math.abs(xDif) + Math.abs(yDif)) / 2;
		ret /= n;
		ret /= h;
		ret *= 100;
		return ret;
	}

	/**
	 * calculate percentage of the start value the max. iteration number has to differ
	 * per step in order to get a smooth animation
	 * @param pImgNum image number
	 * @return percentage of the iteration value to take as the difference between two images
	 */
	public double calcIterPercentage(final int pImgNum) {
		int n = pImgNum-1;
		double startIter, endIter;
		GraphicParams gParams;
		gParams = mStartFg.getGraphicParams();
		startIter = gParams.getIterMax();
		gParams = mEndFg.getGraphicParams();
		endIter = gParams.getIterMax();
		// Geometric step per image: 100 to 200 over 8 images (n = 7) gives (2^(1/7) - 1) * 100 =
		// 10.4 %.
		return (Math.pow(endIter/startIter, 1.0/n) - 1.0)*100;
	}

	/**
	 * calculate percentage of the start value the max. color number has to differ
	 * per step in order to get a smooth animation
	 * @param pImgNum image number
	 * @return percentage of the color number value to take as the difference between two images
	 */
	public double calcColNumPercentage(final int pImgNum) {
		int n = pImgNum-1;
		double startColNum, endColNum;
		GraphicParams gParams;
		gParams = mStartFg.getGraphicParams();
		startColNum = gParams.getColorNum();
		gParams = mEndFg.getGraphicParams();
		endColNum = gParams.getColorNum();
		// Geometric step per image, negative when the colour number falls.
		return (Math.pow(endColNum/startColNum, 1.0/n) - 1.0)*100;
	}

	/**
	 * calculate the step the lowest shown hue has to differ
	 * per image in order to get a smooth animation
	 * @param pImgNum image number
	 * @return hue difference between two images
	 */
	public double calcHueMinStep(final int pImgNum) {
		double ret;
		GraphicParams gParams;
		double start, end, dif;

		gParams = mStartFg.getGraphicParams();
		start = gParams.getHueMin();
		gParams = mEndFg.getGraphicParams();
		end = gParams.getHueMin();
		// The direction comes from the current spinner value, so the sign the user chose is kept.
		// A spinner value of 0 makes the step 0.
		dif = getMinHueStep();
		ret = calcHueDif((float) start, (float) end, (int) dif);
		// Upward from 0.8 to 0.2 over 5 images gives 0.4 / 4 = 0.1, which the caller stores as
		// 1000.
		ret /= (pImgNum-1);
		// calcHueDif returns a positive distance; the sign of the spinner value marks a downward
		// step again.
		ret *= Math.signum(dif);
		return ret;
	}

	/**
	 * calculate the difference between two hue values going in the direction given by pDir,
	 * wrapping around at 1.0.
	 * @param pStart hues value
	 * @param pEnd hue value
	 * @param pDir direction in which the hue value shall be moved
	 * @return difference in the way described above
	 */
	public double calcHueDif(final float pStart, final float pEnd, final int pDir) {
		double ret;
		// A positive pDir moves the hue upward; zero or negative moves it downward. Both
		// directions wrap past 1.0. Upward from 0.8 to 0.2 gives 1 - 0.8 + 0.2 = 0.4; downward
		// from 0.2 to 0.8 also gives 0.4. Equal hues give 1.0 upward and 0 downward.
		if (pDir > 0) {
			if (pStart < pEnd) {
				ret = pEnd - pStart;
			} else {
				ret = 1.0f - pStart + pEnd;
			}
		} else {
			if (pStart < pEnd) {
				ret = 1.0f - pEnd + pStart;
			} else {
				ret = pStart - pEnd;
			}
		}
		return ret;
	}

	/**
	 * calculate the step the highest shown hue has to differ
	 * per image in order to get a smooth animation
	 * @param pImgNum image number
	 * @return hue difference between two images
	 */
	public double calcHueMaxStep(final int pImgNum) {
		double ret;
		GraphicParams gParams;
		double start, end, dif;

		gParams = mStartFg.getGraphicParams();
		start = gParams.getHueMax();
		gParams = mEndFg.getGraphicParams();
		end = gParams.getHueMax();
		// Same scheme as calcHueMinStep, applied to the highest hue.
		dif = getMaxHueStep();
		ret = calcHueDif((float) start, (float) end, (int) dif);
		ret /= (pImgNum-1);
		ret *= Math.signum(dif);
		return ret;
	}

	/**
	 * calculate value the julia constant cr has to be changed per step in order to get a smooth animation
	 * @param pImgNum image number
	 * @return percentage of the Julia seed value to take as the difference between two images
	 */
	public double calcCrPercentage(final int pImgNum) {
		int n = pImgNum-1;
		double cr1, cr2, ret;
		GraphicParams gParams;
		gParams = mStartFg.getGraphicParams();
		cr1 = gParams.getCr();
		gParams = mEndFg.getGraphicParams();
		cr2 = gParams.getCr();

		ret = (cr2 - cr1) / n;
		// The difference cancels, leaving 100 / n: 11 images give 10 %. This is the inverse of
		// calcCrImgNum.
		ret = ret / (cr2 - cr1) * 100;
		return ret;
	}

	/**
	 * calculate value the julia constant ci has to be changed per step in order to get a smooth animation
	 * @param pImgNum image number
	 * @return percentage of the Julia seed value to take as the difference between two images
	 */
	public double calcCiPercentage(final int pImgNum) {
		int n = pImgNum-1;
		double ci1, ci2, ret;
		GraphicParams gParams;
		gParams = mStartFg.getGraphicParams();
		ci1 = gParams.getCi();
		gParams = mEndFg.getGraphicParams();
		ci2 = gParams.getCi();
		ret = (ci2 - ci1) / n;
		// As for Cr, the result reduces to 100 / n.
		ret = ret / (ci2 - ci1) * 100;
		return ret;
	}

	private void mMaxHueSpinnerStateChanged(javax.swing.event.ChangeEvent pEvt) {// GEN-FIRST:event_mMaxHueSpinnerStateChanged
		if (mMaxHueSpinner.isFocusOwner()) {
			changeMaxHueSpinnerState();
		}
	}// GEN-LAST:event_mMaxHueSpinnerStateChanged

	/**
	 * Interpret changed value of mMaxHueSpinner
	 */
	private void changeMaxHueSpinnerState() {
		GraphicParams gParams; // GraphicParams object for handling the actual FractalGraphic settings
		float startMaxHue, endMaxHue, maxHueStep;
		int origMaxHueStep, correctedMaxHueStep;
		gParams = mStartFg.getGraphicParams();
		startMaxHue = gParams.getHueMax();
		gParams = mEndFg.getGraphicParams();
		endMaxHue = gParams.getHueMax();
		// Spinner units are 1/10000 of the hue circle, limited to one full turn either way. A
		// value of 500 means a step of 0.05.
		final int MAX_HUE = 10000;
		origMaxHueStep = ((Integer) mMaxHueSpinner.getValue()).intValue();
		correctedMaxHueStep = checkSpinnerRange(mMaxHueSpinner, -MAX_HUE, MAX_HUE, origMaxHueStep);
		maxHueStep = ((float) correctedMaxHueStep) / MAX_HUE;
		int hueMaxImgNum = calcHueImgNum(startMaxHue, endMaxHue, maxHueStep);
		if (!mImgNumSpinner.isFocusOwner()) {
			setCorrectedImgNum(hueMaxImgNum);
		}
	}

	/**
	 * calculate number of images needed for generating a scene from starting frame to ending frame
	 * changing the hue value in each step by a certain amount.
	 * @param pStart start value
	 * @param pEnd end value
	 * @param pStep user input: hue difference between two images; its sign gives the direction
	 * @return resulting picture number
	 */
	public int calcHueImgNum(final float pStart, final float pEnd, final float pStep) {
		final int HUE_SCALE = 10000;
		// The step is scaled back to spinner units only so its sign can pick the direction in
		// calcHueDif.
		double dif = calcHueDif(pStart, pEnd, (int)(HUE_SCALE * pStep));
		double ret;
		// A zero step would divide by zero, so only the first and last image are counted.
		if (pStep == 0) {
			ret = 2;
		} else {
			// From 0.1 to 0.3 with step 0.05: 0.2 / 0.05 + 1 = 5 images.
			ret = Math.abs(dif / pStep) + 1;
		}
		return (int) Math.round(ret);
	}

	private void mMinHueSpinnerStateChanged(javax.swing.event.ChangeEvent pEvt) {// GEN-FIRST:event_mMinHueSpinnerStateChanged
		if (mMinHueSpinner.isFocusOwner()) {
			changeMinHueSpinnerState();
		}
	}// GEN-LAST:event_mMinHueSpinnerStateChanged

	/**
	 * interpret changed value of mMinHueSpinner
	 */
	private void changeMinHueSpinnerState() {
		GraphicParams gParams; // GraphicParams object for handling the actual FractalGraphic settings
		float startMinHue, endMinHue, minHueStep;
		int origMinHueStep, correctedMinHueStep;
		gParams = mStartFg.getGraphicParams();
		startMinHue = gParams.getHueMin();
		gParams = mEndFg.getGraphicParams();
		endMinHue = gParams.getHueMin();
		// Same units and limits as the maximum hue spinner.
		final int MAX_HUE = 10000;
		origMinHueStep = ((Integer) mMinHueSpinner.getValue()).intValue();
		correctedMinHueStep = checkSpinnerRange(mMinHueSpinner, -MAX_HUE, MAX_HUE, origMinHueStep);
		minHueStep = ((float) correctedMinHueStep) / MAX_HUE;
		int hueMinImgNum = calcHueImgNum(startMinHue, endMinHue, minHueStep);
		if (!mImgNumSpinner.isFocusOwner()) {
			setCorrectedImgNum(hueMinImgNum);
		}
	}

	private void mColorNumSpinnerStateChanged(javax.swing.event.ChangeEvent pEvt) {// GEN-FIRST:event_mColorNumSpinnerStateChanged
		if (mColorNumSpinner.isFocusOwner()) {
			changeColorNumSpinnerState();
		}
	}// GEN-LAST:event_mColorNumSpinnerStateChanged

	/**
	 * interpret changed value of mColorNumSpinner
	 */
	private void changeColorNumSpinnerState() {
		int origPercentage = ((Integer) mColorNumSpinner.getValue()).intValue();
		int correctedPercentage = checkSpinnerRange(mColorNumSpinner, 0, 100, origPercentage);
		int colorNumImgNum = calcColorNumImgNum(correctedPercentage);
		if (!mImgNumSpinner.isFocusOwner()) {
			setCorrectedImgNum(colorNumImgNum);
		}
	}

	/**
	 * calculate number of images needed for generating a scene from starting frame to ending frame
	 * changing the color number in each step by a certain percentage.
	 * @param pPercentage user input: percentage of the actual color number the user wants to add to each image (or substract from each image)
	 * @return resulting picture number
	 */
	public int calcColorNumImgNum(double pPercentage) {
		GraphicParams gParams; // GraphicParams object for handling the actual FractalGraphic settings
		double startColorNum, endColorNum, percentage;
		gParams = mStartFg.getGraphicParams();
		startColorNum = gParams.getColorNum();
		gParams = mEndFg.getGraphicParams();
		endColorNum = gParams.getColorNum();
		percentage = startColorNum < endColorNum ? pPercentage : -pPercentage;
		// Same rule as calcIterImgNum: 16 to 32 colours at 10 % gives 1 + ln 2 / ln 1.1 = 8.27,
		// rounded to 8.
		return (int) Math.round(1 + Math.log(endColorNum / startColorNum) / Math.log(1 + percentage / 100));
	}

	private void mMoveSpinnerStateChanged(javax.swing.event.ChangeEvent pEvt) {// GEN-FIRST:event_mMoveSpinnerStateChanged
		if (mMoveSpinner.isFocusOwner()) {
			changeMoveSpinnerState();
		}
	}// GEN-LAST:event_mMoveSpinnerStateChanged

	/**
	 * interpret changed value of mMoveSpinner
	 */
	private void changeMoveSpinnerState() {
		int origPercentage = ((Integer) mMoveSpinner.getValue()).intValue();
		// Moves are limited to 0 to 1000 percent of the mean image side per image.
		int correctedPercentage = checkSpinnerRange(mMoveSpinner, 0, 1000, origPercentage);
		int moveImgNum = calcMoveImgNum(correctedPercentage);
		if (!mImgNumSpinner.isFocusOwner()) {
			setCorrectedImgNum(moveImgNum);
		}
	}

	/**
	 * calculate image number needed for a renewed scene from starting frame to ending frame
	 * if user has changed the move parameters. The given percentage value is taken as the portion
	 * of the average image range the position is moved per step.
	 * @param pPercentage user input: percentage of the average image range to move each image by
	 * @return resulting picture number
	 */
	public int calcMoveImgNum(double pPercentage) {
		GraphicParams gParams; // GraphicParams object for handling the actual FractalGraphic settings
		double r1, i1, rMin1, iMin1, rMin2, iMin2, xDif, yDif, h, move;
		// ranges and position of the first image
		gParams = mStartFg.getGraphicParams();
		r1 = gParams.getRrange();
		i1 = gParams.getIrange();
		rMin1 = gParams.getRmin();
		iMin1 =  gParams.getImin();
		// position of the last image
		gParams = mEndFg.getGraphicParams();
		rMin2 = gParams.getRmin();
		iMin2 = gParams.getImin();
		xDif = rMin2 - rMin1;
		yDif = iMin2 - iMin1;
		h = (Math.abs(r1) + Math.abs(i1))/2;
		// This is the inverse of calcMovePercentage. With h = 3 and 5 %, each step moves 0.15; a
		// mean offset of 0.75 needs 5 steps, so 6 images.
		move = h * pPercentage/100 ; // average move distance
		return (int) (1 + Math.round((Math.abs(xDif) + Math.abs(yDif))/2 / move));
	}

	private void mZoomSpinnerStateChanged(javax.swing.event.ChangeEvent pEvt) {// GEN-FIRST:event_mZoomSpinnerStateChanged
		if (mZoomSpinner.isFocusOwner()) {
			changeZoomSpinnerState();
		}
	}// GEN-LAST:event_mZoomSpinnerStateChanged

	/**
	 * Interpret changed value of mZoomSpinner:
	 * Change the image number according to the new value.
	 */
	private void changeZoomSpinnerState() {
	    int origPercentage = ((Integer) mZoomSpinner.getValue()).intValue(); // new value of mZoomSpinner
        // Zoom changes are limited to 0 to 100 percent per image.
        int newPercentage = checkSpinnerRange(mZoomSpinner, 0, 100, origPercentage);
        int zoomPic = calcZoomImgNum(newPercentage);
		if (!mImgNumSpinner.isFocusOwner()) {
			setCorrectedImgNum(zoomPic);
		}
    }

	/**
	 * calculate image number needed for a renewed scene from starting frame to ending frame
	 * if user has changed the zoom parameters. The given percentage value is taken as a multiplicator
	 * to the original value during calculation of the image number.
	 * @param pPercentage user input: percentage of the actual image zoom the user wants to add to each zoom factor
	 * @return resulting picture number
	 */
	public int calcZoomImgNum(double pPercentage) {
		double r1, r2, percentage;
		GraphicParams gParams;
		gParams = mStartFg.getGraphicParams();
		r1 = gParams.getRrange();
		gParams = mEndFg.getGraphicParams();
		r2 = gParams.getRrange();
		percentage = r1 < r2 ? pPercentage : -pPercentage;
		// Same sign rule. A range of 4 shrinking to 1 at 50 % uses -50 %, giving 1 + ln 0.25 / ln
		// 0.5 = 3 images.
		return (int) Math.round(1+Math.log(r2/r1)/Math.log(1+percentage/100));
	}

	private void mOkButtonActionPerformed(java.awt.event.ActionEvent pEvt) {// GEN-FIRST:event_mOkButtonActionPerformed
		mSaveParams.mIsStartToRecalculate = mStartCheckBox.isSelected();
		mSaveParams.mIsEndToRecalculate = mEndCheckBox.isSelected();
		mSaveParams.mIsStartToSmooth = mStartSmoothCheckBox.isSelected();
		mSaveParams.mIsEndToSmooth = mEndSmoothCheckBox.isSelected();
		// Disabled fields leave the corresponding saved values untouched.
		if (mZoomSpinner.isEnabled()) {
		    mSaveParams.mZoomPercentage = getZoomPercentage();
		}
		if (mMoveSpinner.isEnabled()) {
		    mSaveParams.mMovePercentage = getMovePercentage();
        }
        if (mIterSpinner.isEnabled()) {
            mSaveParams.mIterPercentage = getIterPercentage();
        }
        if (mCrSpinner.isEnabled()) {
            mSaveParams.mCrPercentage = getCrPercentage();
        }
        if (mCiSpinner.isEnabled()) {
            mSaveParams.mCiPercentage = getCiPercentage();
        }
        if (mColorNumSpinner.isEnabled()) {
            mSaveParams.mColorNumPercentage = getColorNumPercentage();
        }
        if (mMinHueSpinner.isEnabled()) {
            mSaveParams.mHueMinStep = getMinHueStep();
        }
        if (mMaxHueSpinner.isEnabled()) {
            mSaveParams.mHueMaxStep = getMaxHueStep();
        }
		// The saved count excludes the smoothing images; those are recorded through
		// mIsStartToSmooth and mIsEndToSmooth.
		mSaveParams.mImgNum = getCorrectedImgNum(-1, true, false, false);
		doClose(RET_OK);
	}// GEN-LAST:event_mOkButtonActionPerformed

	private void mCancelButtonActionPerformed(java.awt.event.ActionEvent pEvt) {// GEN-FIRST:event_mCancelButtonActionPerformed
		doClose(RET_CANCEL);
	}// GEN-LAST:event_mCancelButtonActionPerformed

	/** Closes the dialog */
	private void closeDialog(java.awt.event.WindowEvent pEvt) {// GEN-FIRST:event_closeDialog
		// Closing the window counts as cancel.
		doClose(RET_CANCEL);
	}// GEN-LAST:event_closeDialog

	private void mStartSmoothCheckBoxActionPerformed(java.awt.event.ActionEvent pEvt) {// GEN-FIRST:event_mStartSmoothCheckBoxActionPerformed
		int imgNum = ((Integer) mImgNumSpinner.getValue()).intValue();
		// Shifts the shown count by three. changeImgNumSpinnerState then subtracts three per
		// checked box, so the base count and everything derived from it stay the same. For
		// example, 23 with only the end box checked is base 20; checking the start box shows 26,
		// which is still base 20.
		int add = mStartSmoothCheckBox.isSelected() ? 3 : -3; // number of frames to be added or subtracted
		mImgNumSpinner.setValue(imgNum + add);
	}// GEN-LAST:event_mStartSmoothCheckBoxActionPerformed

	private void mEndSmoothCheckBoxActionPerformed(java.awt.event.ActionEvent pEvt) {// GEN-FIRST:event_mEndSmoothCheckBoxActionPerformed
		int imgNum = ((Integer) mImgNumSpinner.getValue()).intValue();
		int add = mEndSmoothCheckBox.isSelected() ? 3 : -3; // number of frames to be added or subtracted
		mImgNumSpinner.setValue(imgNum + add);
	}// GEN-LAST:event_mEndSmoothCheckBoxActionPerformed

	private void mFpsSpinnerStateChanged(javax.swing.event.ChangeEvent pEvt) {// GEN-FIRST:event_mFpsSpinnerStateChanged
		if (mFpsSpinner.isFocusOwner()) {
			changeFpsSpinnerState();
		}
	}// GEN-LAST:event_mFpsSpinnerStateChanged

	private void mFpsSpinnerMouseEntered(java.awt.event.MouseEvent pEvt) {// GEN-FIRST:event_mFpsSpinnerMouseEntered
		mFpsSpinner.requestFocusInWindow();
	}// GEN-LAST:event_mFpsSpinnerMouseEntered

	private void mFpsSpinnerFocusGained(java.awt.event.FocusEvent pEvt) {// GEN-FIRST:event_mFpsSpinnerFocusGained
		mFpsLabel.setForeground(Color.BLUE);
	}// GEN-LAST:event_mFpsSpinnerFocusGained

	private void mFpsSpinnerFocusLost(java.awt.event.FocusEvent pEvt) {// GEN-FIRST:event_mFpsSpinnerFocusLost
		mFpsLabel.setForeground(Color.BLACK);
	}// GEN-LAST:event_mFpsSpinnerFocusLost

	private void mMsSpinnerFocusGained(java.awt.event.FocusEvent pEvt) {// GEN-FIRST:event_mMsSpinnerFocusGained
		mMsLabel.setForeground(Color.BLUE);
	}// GEN-LAST:event_mMsSpinnerFocusGained

	private void mMsSpinnerFocusLost(java.awt.event.FocusEvent pEvt) {// GEN-FIRST:event_mMsSpinnerFocusLost
		mMsLabel.setForeground(Color.BLACK);
	}// GEN-LAST:event_mMsSpinnerFocusLost

	private void mMsSpinnerMouseEntered(java.awt.event.MouseEvent pEvt) {// GEN-FIRST:event_mMsSpinnerMouseEntered
		mMsSpinner.requestFocusInWindow();
	}// GEN-LAST:event_mMsSpinnerMouseEntered

	private void mMsSpinnerStateChanged(javax.swing.event.ChangeEvent pEvt) {// GEN-FIRST:event_mMsSpinnerStateChanged
		if (mMsSpinner.isFocusOwner()) {
			changeFpsSpinnerState();
		}
	}// GEN-LAST:event_mMsSpinnerStateChanged

	/**
	 * Change value of mImgNumSpinner according to duration and frame rate.
	 */
	private void changeMsSpinnerState() {
		int fps = ((Integer) mFpsSpinner.getValue()).intValue();
		int duration = ((Integer) mMsSpinner.getValue()).intValue();
		int imgNum = duration*fps / 1000;
		if (!mImgNumSpinner.isFocusOwner()) {
			setCorrectedImgNum(imgNum);
		}
	}

	/**
	 * Change value of mImgNumSpinner according to duration and frame rate.
	 */
	private void changeFpsSpinnerState() {
		int fps = ((Integer) mFpsSpinner.getValue()).intValue();
		int duration = ((Integer) mMsSpinner.getValue()).intValue();
		// Truncates: 2000 ms at 25 fps gives 50 images, while 1999 ms gives 49. The result is
		// treated as the base count, with smoothing images added on top.
		int imgNum = duration*fps / 1000;
		if (!mImgNumSpinner.isFocusOwner()) {
			setCorrectedImgNum(imgNum);
		}
	}

	private void doClose(int pRetStatus) {
		// The status is set before hiding, so a caller waiting in setVisible(true) on the modal
		// dialog reads the final value.
		returnStatus = pRetStatus;
		setVisible(false);
		dispose();
	}

}
