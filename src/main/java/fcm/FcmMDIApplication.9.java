package fcm;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.filechooser.FileFilter;

/**
 * Main frame. It keeps every fractal graphic in mGraphicList with a toggle button in mImgPanel
 * whose selection state marks it selected, plus the open windows, a clipboard list, and the
 * threads that build animations, load clips and copy images.
 */
public class FcmMDIApplication extends JFrame implements ActionListener {
	private ArrayList<GraphicInternalFrame> mWindowList;   // diese Liste aller geöffneten ImgWindows
	private ArrayList<FractalGraphic> mGraphicList;		// diese Liste haelt alle fraktal-grafiken
	private ArrayList<FractalGraphic> mClipBoardList;		// ClipBoard-list
	private FractalGraphic mFractalGraphic;	// actual FractalGraphic
	private JFileChooser mFileChooser;
	private GraphicInternalFrame mActWindow;
	private AnimationsGenerator mAnimationsGenerator;	// thread to generate Animations
	private ClipLoader mClipLoader;				// thread to load clips
	private ImagesCopier mImagesCopier;				// thread to copy images
	private SaveParams mSaveParams;
	/**
	 * Position of the selected button counted from the end of mGraphicList; -1 when no image is
	 * left.
	 */
	private int mSelButIdx;
	private JPanel mBordersPanel;
	private JLabel mCiLabel;
	private JLabel mCiTextLabel;
	private JLabel mCounterLabel;
	private JLabel mCrLabel;
	private JLabel mCrTextLabel;
	private JMenuItem mCutMenuItem;
	private JLabel mImaxLabel;
	private JLabel mImaxTextLabel;
	private JPanel mImgPanel;
	private JLabel mIminLabel;
	private JLabel mIminTextLabel;
	private JPanel mJuliaConstPanel;
	private JLabel mRmaxLabel;
	private JLabel mRmaxTextLabel;
	private JLabel mRminLabel;
	private JLabel mRminTextLabel;
	
	private void mCalcSelMenuItemActionPerformed(ActionEvent evt) {
		boolean doIt = true;
		ArrayList<FractalGraphic> list = new ArrayList<FractalGraphic>();
		
		// Generate ArrayList with selected images
		rebuildSelGraphicList(list, false, false);
		
		boolean hasKeyFrames = isKeyFrameInList(list);
		// The parameter dialog is only shown for more than two images without key frames. With key
		// frames, or with two images or fewer, generation starts directly. Cancelling the dialog
		// starts nothing.
		if (list.size() > 2 && !hasKeyFrames) {
			doIt = showAnimParamsDialog();
		}
		if (doIt) {
			mAnimationsGenerator = new AnimationsGenerator(this, list);
			mAnimationsGenerator.start();
		}
	}
	
	private void mCutMenuItemActionPerformed(ActionEvent evt) {
		// Read ArrayList with selected images
		rebuildSelGraphicList(mClipBoardList, false, false);
		removeSelGraphics();
	}
	
	private void mCopyMenuItemActionPerformed(ActionEvent evt) {
		// Read ArrayList with selected images
		rebuildSelGraphicList(mClipBoardList, false, false);
		setActionButtonStates();		
	}
	
	private void mPasteMenuItemActionPerformed(ActionEvent evt) {
		mImagesCopier = new ImagesCopier(this, mClipBoardList, mFractalGraphic, true);
		mImagesCopier.start();
	}
	
	private void mPasteRevMenuItemActionPerformed(ActionEvent evt) {
		// Same as paste, but passes false where paste passes true.
		mImagesCopier = new ImagesCopier(this, mClipBoardList, mFractalGraphic, false);
		mImagesCopier.start();
	}
	
	private void mDeleteMenuItemActionPerformed(ActionEvent evt) {
		removeSelGraphics();
	}
	
	
	// This routine will be called by mDelButtonActionPerformed, mDeleteMenuItemActionPerformed,
	//   mCutMenuItemActionPerformed and by mClearButtonActionPerformed
	public void removeSelGraphics() {
		// Read ArrayList with selected images
		int idx = -1;
		ArrayList<FractalGraphic> list = new ArrayList<FractalGraphic>();
		rebuildSelGraphicList(list, false, false);
		
		for (FractalGraphic mFg: list) {
			// find Button and remove it from ImgPanel and GraphicList
			JToggleButton mButton = mFg.getButton();
			// get the index of the deleted Button
			idx = getButIdx(mButton);
			// Window with image should be closed first
			// delete all windows that contain Fractal-graphics from selected list
			deleteWindowsContainingFg(mFg);			
			mImgPanel.remove(mButton);
			mGraphicList.remove(mFg);
		}
		// set the last image of list as actual image
		if (idx == mImgPanel.getComponentCount()) {
			idx--;
		}		
		
		if (mImgPanel.getComponentCount() > 0) {			
			JToggleButton mButton = (JToggleButton)mImgPanel.getComponent(idx);
			mButton.setSelected(true);
			activateGraphic(mButton, false, false);
			mImgPanel.scrollRectToVisible(mButton.getBounds());	
		} else {
			// With no images left, the active window is kept open but emptied instead of being
			// closed.
			mFractalGraphic = null;
			if (mActWindow != null) {
				mActWindow.setFractalGraphic(null);
				mActWindow.setTitle();
				mActWindow.adjustToNullFractalGraphic();
				mActWindow.repaint();
			}	
			mSelButIdx = -1;
			setActionButtonStates();
		}
		updateCounterLabel();	
		updateMemoryUsage();
		mImgPanel.revalidate();
		mImgPanel.repaint();
	}
	
	private void mSelectAllMenuItemActionPerformed(ActionEvent evt) {
		for (FractalGraphic mFractalGraphic: mGraphicList) {
			mFractalGraphic.getButton().setSelected(true);
		}
		setActionButtonStates();		
	}
	
	private void mInvSelMenuItemActionPerformed(ActionEvent evt) {
		for (FractalGraphic mFractalGraphic: mGraphicList) {
			mFractalGraphic.getButton().setSelected(
				!mFractalGraphic.getButton().isSelected());
		}
		setActionButtonStates();		
	}
	
	private void mSelCopiesMenuItemActionPerformed(ActionEvent evt) {
		deselectAllButtons();
		for (FractalGraphic mFractalGraphic: mClipBoardList ) {
			mFractalGraphic.getButton().setSelected(true);
		}
	}
	
	/**
	 * Searches forward from the image after the current one without wrapping; nothing changes if
	 * no later image is selected.
	 */
	private void mGotoNextSelMenuItemActionPerformed(ActionEvent evt) {
		int idx = (mFractalGraphic == null? 0 :getFgIdx(mFractalGraphic)) + 1;
		while (idx < mGraphicList.size()){
			FractalGraphic mFg = mGraphicList.get(idx);
			JToggleButton mButton = mFg.getButton();
			if (mButton.isSelected()) {
				activateGraphic(mFg);	
				mCounterLabel.setText((idx+1) + "/" + mGraphicList.size());
				mImgPanel.scrollRectToVisible(mButton.getBounds());
				// mSelButIdx counts from the end of mGraphicList, e.g. 10 images with idx 2 gives
				// 7.
				mSelButIdx = mGraphicList.size() - idx - 1;
				mButton.requestFocus(); // damit cursors funktionieren
				break;
			} else {
				idx++;
			}
		}
	}
	
	/**
	 * Searches backward from the image before the current one without wrapping; nothing changes if
	 * no earlier image is selected.
	 */
	private void mGotoPrevSelMenuItemActionPerformed(ActionEvent evt) {
		int idx = (mFractalGraphic == null? mGraphicList.size() -1 : getFgIdx(mFractalGraphic)) - 1;
		while (idx >= 0){
			FractalGraphic mFg = mGraphicList.get(idx);
			JToggleButton mButton = mFg.getButton();
			if (mButton.isSelected()) {
				activateGraphic(mFg);	
				mCounterLabel.setText((idx+1) + "/" + mGraphicList.size());
				mImgPanel.scrollRectToVisible(mButton.getBounds());
				mSelButIdx = mGraphicList.size() - idx - 1;
				mButton.requestFocus(); // damit cursors funktionieren
				break;
			} else {
				idx--;
			}
		}
	}
	
	private void mGotoNextMenuItemActionPerformed(ActionEvent evt) {
		scrollForward();
	}
	
	private void mGotoPrevMenuItemActionPerformed(ActionEvent evt) {
		scrollBackward();
	}
	
	private void mGotoMenuItemActionPerformed(ActionEvent evt) {
		boolean wrongFormat = true;
		// Asks again until a number from 1 to the image count is entered, beeping on text that is
		// not a number or is out of range. Cancelling returns without moving.
		do {
			String str = JOptionPane.showInputDialog(this,
				java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Goto_Image:"));
			if (str == null) {
				return;
			}
			try {
				int idx = Integer.parseInt(str);
				if ( idx > 0 && idx <= mGraphicList.size() ) {
					gotoImg(idx);
					wrongFormat = false;
				}
			} catch (NumberFormatException ex) {}
			if (wrongFormat) {
                Toolkit.getDefaultToolkit().beep();
			}
		} while (wrongFormat);		
	}
	
	
	// idx is 1-based !!!
	public void gotoImg(int idx) {
		FractalGraphic mFg = mGraphicList.get(idx-1);
          activateGraphic(mGraphicList.get(idx-1));
          
		mFg.getButton().setSelected(true);
		// idx is 1-based here, so size - idx gives the same from-the-end position as size - idx -
		// 1 does for a 0-based index, e.g. 10 images with idx 3 gives 7.
		mSelButIdx = mGraphicList.size() - idx;
		setActionButtonStates();
		// setCounterLabel takes the 0-based index.
		setCounterLabel(idx - 1);
		mImgPanel.scrollRectToVisible(mFg.getButton().getBounds());
	}
	
	private void mDelButtonActionPerformed(ActionEvent evt) {
		removeSelGraphics();
	}
	
	private void mClearButtonActionPerformed(ActionEvent evt) {
		String optPaneCaption, 
			optPaneMsg = java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Do_you_really_want_to_remove_all_images?");
		int imgCount = mWindowList.size();
		Toolkit.getDefaultToolkit().beep();
		optPaneCaption = java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Removing_All_Images");
		
		if (JOptionPane.showOptionDialog(this, optPaneMsg, optPaneCaption,
				   JOptionPane.YES_NO_OPTION,
				   JOptionPane.QUESTION_MESSAGE,
				   null, null, null) == JOptionPane.YES_OPTION) {
			// removeSelGraphics only removes selected images, so everything is selected first.
			for (FractalGraphic mFractalGraphic: mGraphicList) {
				mFractalGraphic.getButton().setSelected(true);
			}
			removeSelGraphics();
		}
	}
	
	private void mDataButtonActionPerformed(ActionEvent evt) {
		handleBordersDlg();
	}
	
	private void mColorsButtonActionPerformed(ActionEvent evt) {
		handleColorsDlg();
	}
	
	private void mExportSelMenuItemActionPerformed(ActionEvent evt) {
		// Read ArrayList with selected images
		ArrayList<FractalGraphic> list = new ArrayList<FractalGraphic>();
		rebuildSelGraphicList(list, false, false);
		
		exportImages(list);
	}
	
	private void mSaveSelAsClipMenuItemActionPerformed(ActionEvent evt) {
		boolean withWindows = mSaveParams.mIsSaveWithImage;
		
		// Read ArrayList with selected images
		ArrayList<FractalGraphic> list = new ArrayList<FractalGraphic>();
		rebuildSelGraphicList(list, false, false);
		
		saveImagesAsClip(list, withWindows);
	}
	
	private void mEditMenuStateChanged(ChangeEvent evt) {
		ArrayList<FractalGraphic> list = new ArrayList<FractalGraphic>();
		rebuildSelGraphicList(list, false, false);
		// The cut item shows how many images are selected each time the menu state changes.
		mCutMenuItem.setText(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Cut_Selection_(") + list.size() + 
			" " + java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("_Images)"));
	}
	
	private void mRemKeyFrameFlagMenuItemActionPerformed(ActionEvent evt) {
		// Read ArrayList with selected images
		ArrayList<FractalGraphic> list = new ArrayList<FractalGraphic>();
		rebuildSelGraphicList(list, false, false);
		// Go through ArrayList and remove keyframe-flag
		for (FractalGraphic mFg: list) {
			// Only graphics whose flag was set get a new button.
			if (mFg.getGraphicParams().mIsKeyFrame) {
				mFg.getGraphicParams().mIsKeyFrame = false;
				mFg.recreateButton();
			}
		}
		mImgPanel.repaint();
		// Requires an active window; a null mActWindow throws here.
		activateGraphic(mActWindow.getFractalGraphic());
	}
	
	private void mSelKeyFramesMenuItemActionPerformed(ActionEvent evt) {
		deselectAllButtons();
		for (FractalGraphic mFractalGraphic: mGraphicList) {
			if (mFractalGraphic.getGraphicParams().mIsKeyFrame) {
				mFractalGraphic.getButton().setSelected(true);
			}
		}
		setActionButtonStates();		
	}
	
	/**
	 * Like the selection search, but stops at images flagged as key frame, whether selected or
	 * not.
	 */
	private void mGotoPrevKeyFrameMenuItemActionPerformed(ActionEvent evt) {
		int idx = (mFractalGraphic == null? mGraphicList.size() -1 : getFgIdx(mFractalGraphic)) - 1;
		while (idx >= 0){
			FractalGraphic mFg = mGraphicList.get(idx);
			if (mFg.getGraphicParams().mIsKeyFrame) {
				JToggleButton mBut = mFg.getButton();
				activateGraphic(mBut, true, false);	
				mCounterLabel.setText((idx+1) + "/" + mGraphicList.size());
				mImgPanel.scrollRectToVisible(mBut.getBounds());	
				mSelButIdx = mGraphicList.size() - idx - 1;
				mBut.requestFocus(); // damit cursors funktionieren
				break;
			} else {
				idx--;
			}
		}
	}
	
	private void mGotoNextKeyFrameMenuItemActionPerformed(ActionEvent evt) {
		int idx = (mFractalGraphic == null? 0 :getFgIdx(mFractalGraphic)) + 1;
		while (idx < mGraphicList.size()){
			FractalGraphic mFg = mGraphicList.get(idx);
			if (mFg.getGraphicParams().mIsKeyFrame) {
				JToggleButton mBut = mFg.getButton();
				activateGraphic(mBut, true, false);	
				mCounterLabel.setText((idx+1) + "/" + mGraphicList.size());
				mImgPanel.scrollRectToVisible(mBut.getBounds());
				mSelButIdx = mGraphicList.size() - idx - 1;
				mBut.requestFocus(); // damit cursors funktionieren
				break;
			} else {
				idx++;
			}
		}
	}
	
	private void mStopButtonMousePressed(MouseEvent evt) {
		stopRunningAction();		
	}
	
	private boolean mIsCToDraw = false;
	private boolean mIsRectToDraw = false;
	
	private void mRminTextLabelMouseClicked(MouseEvent evt) {
		activateRectDraw();
	}
	
	private void mRmaxTextLabelMouseClicked(MouseEvent evt) {
		activateRectDraw();
	}
	
	private void mRminLabelMouseClicked(MouseEvent evt) {
		activateRectDraw();
	}
	
	private void mRmaxLabelMouseClicked(MouseEvent evt) {
		activateRectDraw();
	}
	
	private void activateRectDraw() {
		// Each click toggles the mode. The border labels turn blue while on and black while off,
		// and every window is repainted so it draws with the new flag.
		mIsRectToDraw = !mIsRectToDraw;
		if (mIsRectToDraw) {
			mRminLabel.setForeground(Color.BLUE);
			mRmaxLabel.setForeground(Color.BLUE);
			mRminTextLabel.setForeground(Color.BLUE);
			mRmaxTextLabel.setForeground(Color.BLUE);
			mIminLabel.setForeground(Color.BLUE);
			mImaxLabel.setForeground(Color.BLUE);
			mIminTextLabel.setForeground(Color.BLUE);
			mImaxTextLabel.setForeground(Color.BLUE);
		} else {
			mRminLabel.setForeground(Color.BLACK);
			mRmaxLabel.setForeground(Color.BLACK);
			mRminTextLabel.setForeground(Color.BLACK);
			mRmaxTextLabel.setForeground(Color.BLACK);
			mIminLabel.setForeground(Color.BLACK);
			mImaxLabel.setForeground(Color.BLACK);
			mIminTextLabel.setForeground(Color.BLACK);
			mImaxTextLabel.setForeground(Color.BLACK);
		}
		mBordersPanel.repaint();
		repaintAllWindows();		
	}
	
	private void repaintAllWindows() {
		for (GraphicInternalFrame window: mWindowList) {
			window.repaint();
		}
	}
	
	private void mCrLabelMouseClicked(MouseEvent evt) {
		activateCrossDraw();
	}
	
	private void activateCrossDraw() {
		// Each click toggles the mode. The constant's labels turn blue while on and black while
		// off, and every window is repainted.
		mIsCToDraw = !mIsCToDraw;
		if (mIsCToDraw) {
			mCrLabel.setForeground(Color.BLUE);
			mCiLabel.setForeground(Color.BLUE);
			mCrTextLabel.setForeground(Color.BLUE);
			mCiTextLabel.setForeground(Color.BLUE);
		} else {
			mCrLabel.setForeground(Color.BLACK);
			mCiLabel.setForeground(Color.BLACK);
			mCrTextLabel.setForeground(Color.BLACK);
			mCiTextLabel.setForeground(Color.BLACK);
		}
		mJuliaConstPanel.repaint();
		repaintAllWindows();		
	}
	
	private void mCiLabelMouseClicked(MouseEvent evt) {
		activateCrossDraw();
	}
	
	private void mCrTextLabelMouseClicked(MouseEvent evt) {
		activateCrossDraw();
	}
	
	private void mCiTextLabelMouseClicked(MouseEvent evt) {
		activateCrossDraw();
	}
	
	private void mIminLabelMouseClicked(MouseEvent evt) {
		activateRectDraw();
	}
	
	private void mImaxLabelMouseClicked(MouseEvent evt) {
		activateRectDraw();		
	}
	
	private void mIminTextLabelMouseClicked(MouseEvent evt) {
		activateRectDraw();
	}
	
	private void mImaxTextLabelMouseClicked(MouseEvent evt) {
		activateRectDraw();
	}
	
	private void mLoadAndExportClipMenuItemActionPerformed(ActionEvent evt) {
		loadAndExportClip();
	}
	
	private void loadAndExportClip() {
		boolean loadFile = true;
		int retCode = 0;
		String fileName, cFileName = "";
		String dlgCaption = java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Open_Clip");
		String dlgCaptionLoadAndExport = java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Export_Each_Image_As");
		retCode = showFileChooser(mFileChooser, dlgCaption,
									 new ClpFileFilter(), false);
		if (retCode == JFileChooser.APPROVE_OPTION) {
			fileName = mFileChooser.getSelectedFile().getPath();
			// The suggested export name is the clip's path without its extension plus "_0001.bmp".
			cFileName = cutFileExt(mFileChooser.getSelectedFile()) + "_0001.bmp";
			
			// Filename for exported images
			mFileChooser.resetChoosableFileFilters();
			mFileChooser.addChoosableFileFilter(new JpgFileFilter());
			mFileChooser.addChoosableFileFilter(new PngFileFilter());
			mFileChooser.addChoosableFileFilter(new BmpFileFilter());
			mFileChooser.setDialogTitle("Export Each Image As ...");			
			File selFile = new File(cFileName);
			mFileChooser.setSelectedFile(selFile);
			retCode = showFileChooser(mFileChooser, dlgCaptionLoadAndExport, null, true);
			if (retCode == JFileChooser.APPROVE_OPTION) {
				File file = mFileChooser.getSelectedFile();
				String ext = getFileExt(file);
				cFileName = cutFileExt(file);
				// Split Filename in basename and digits at the end
				TwoStrings ts = new TwoStrings(cFileName);
				int nBaseDigits = splitFilename(ts);
				cFileName =  ts.mVal1;
				String digits = ts.mVal2;
				// An extension other than png, bmp or jpg is replaced by the one from the selected
				// filter, and png is used if that is not one of the three either.
				if (!(ext != null && (ext.equals("png") || ext.equals("bmp") || ext.equals("jpg")))) {
					// get extension out of the selected file filter
					FileFilter filter = mFileChooser.getFileFilter();
					ext = getExtOutOfFileFilter(filter);
					if (!(ext.equals("png") || ext.equals("bmp") || ext.equals("jpg"))) {
						ext = "png";
					}
				}
				selFile = new File(cFileName + digits + "." + ext);
				// Only the first output name, base plus the typed digits, is checked for an
				// existing file. Declining to overwrite ends without loading.
				if (selFile.exists()) {
					retCode = showFileExistsOptionDialog(selFile);
				}
				if (retCode == JFileChooser.APPROVE_OPTION) {
					// creating and starting new thread to save and read in animation files
					mClipLoader = new ClipLoader(this, fileName, loadFile, cFileName, 
								nBaseDigits, ext);			
					mClipLoader.start();	      // start clipLoader
				} else {
					return;
				}
			}
		}
	}
	
	
	private void mAdjustFrameRateMenuItemActionPerformed(ActionEvent evt) {
		int frameRate = mSaveParams.mVideoFps;
		String msgTxt = java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Adjust_frame_rate_of_all_selected_key_frames_to_") +
			" "+ frameRate + java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("frames_per_second") + "\n" + 
			java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("as_set_in_the_Video_Creation_Dialog") + "\n\n" + 
			java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Click_Yes_to_recalculate_the_number_of_images_between_the_key_frames") + "\n" +
			java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("to_fit_the_new_framerate._This_is_a_convenience_function_and_only") + "\n" +
			java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("needed_when_creating_videos_with_the_Video_Creation_Dialog.");
		Toolkit.getDefaultToolkit().beep();
		int answer = JOptionPane.showOptionDialog(this, msgTxt,
			java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Adjusting_Frame_Rate"),
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE,
			null, null, null);
		if (answer == JOptionPane.YES_OPTION) {
   adjustFrameRate();
  }
 }
 
 private void adjustFrameRate() {
  ArrayList<FractalGraphic> mFgList = new ArrayList<FractalGraphic>();
  GraphicParams mFp;
  int frameRate = mSaveParams.mVideoFps;
  Cursor old = getCursor();
  setCursor(new Cursor(Cursor.WAIT_CURSOR));
  // Read all selected images
  rebuildSelGraphicList(mFgList, false, false);
  
  // for all selected imaged that are keyframes
  for (int i = 0; i < mFgList.size() - 1; i++) {
   // The loop stops before the last selected image, so the last selected key frame keeps its
   // settings.
   mFp = mFgList.get(i).getGraphicParams();
   if (mFp.mIsKeyFrame) {
    // set frame rate and duration between keyframes
    mFp.mFps = frameRate;
    if (mFp.mDrtnToNextKeyFrame == 0) {
     // A missing duration is derived from the old picture count and the new rate in milliseconds,
     // e.g. 50 pictures at 25 fps give 2000 ms.
     mFp.mDrtnToNextKeyFrame = mFp.mPicsToNextKeyFrame * 1000 / mFp.mFps;
    }
    // The picture count is then recomputed from the duration, e.g. 2000 ms at 30 fps give 60
    // pictures. Integer division truncates: 10 pictures at 30 fps give 333 ms and then only 9
    // pictures.
    mFp.mPicsToNextKeyFrame = (mFp.mDrtnToNextKeyFrame * mFp.mFps) / 1000;
   }
  }
  setCursor(old);
 }
 
 
 private int askExitFcm() {
		
 		String optPaneCaption, optPaneMsg;
 		optPaneMsg = java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Really_exit_FCM?");
 		optPaneCaption = java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Exiting_FCM");
         Toolkit.getDefaultToolkit().beep();
 		// Returns the JOptionPane option constant; only YES_OPTION means yes, closing the dialog
 		// gives CLOSED_OPTION.
 		return JOptionPane.showOptionDialog(this, optPaneMsg, optPaneCaption,
 				  JOptionPane.YES_NO_OPTION,
 				  JOptionPane.QUESTION_MESSAGE,
 				  null, null, null);
 	}
	
	/** This method is called to save the ini-file */	
	private void saveIniFile() {
		String iniFileName = System.getProperty("user.home") + "/" + "fcm.ini";
		ObjectOutputStream out;
		FileOutputStream fout;
		// store paramteters in mSaveParams
		mSaveParams.mWinXPos = FcmMDIApplication.this.getX();
		mSaveParams.mWinYPos = FcmMDIApplication.this.getY();
		mSaveParams.mWinWidth = FcmMDIApplication.this.getWidth();
		mSaveParams.mWinHeight = FcmMDIApplication.this.getHeight();
		
		try {
			// Overwrites fcm.ini in the user's home directory with the serialized mSaveParams. A
			// write failure shows an error dialog instead of throwing.
			fout = new FileOutputStream(iniFileName);
			out = new ObjectOutputStream(fout);
			out.writeObject(mSaveParams);
			out.close();
		} catch (IOException e) {
			String optPaneCaption, optPaneMsg;
			optPaneMsg = "'" + iniFileName +  "'\n" + 
			java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("could_not_be_written!");
			optPaneCaption = java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Error_writing_initialization_file");
        	    Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this, optPaneMsg, optPaneCaption, JOptionPane.ERROR_MESSAGE);
			return;
		}
	}
}
