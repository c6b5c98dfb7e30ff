package fcm;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.ToolTipManager;
import javax.swing.event.MenuEvent;
import javax.swing.filechooser.FileFilter;

public class FcmMDIApplication extends JFrame implements ActionListener {

	private ArrayList<FractalGraphic> mGraphicList;
	private FractalGraphic mStartFractalGraphic;
	private FractalGraphic mEndFractalGraphic;
	private FractalGraphic mFractalGraphic;
	private ClipLoader mClipLoader;
	private AnimationGenerator mAnimationGenerator;
	private ImagesExporter mImagesExporter;
	private OptionsDialog mOptionsDialog;
	private AnimParamsDialog mAnimParamsDialog;
	private JFileChooser mFileChooser;
	private PrinterJob mPrinterJob;
	private PageFormat mPageFormat;
	private JDesktopPane mDesktopPane;
	private JCheckBoxMenuItem mEndImgCheckBoxMenuItem;
	private JPanel mImgPanel;
	private JPanel mMemoryPanel;
	private JCheckBoxMenuItem mSaveWithImageCheckBoxMenuItem;
	private JCheckBoxMenuItem mStartImgCheckBoxMenuItem;
	private JToggleButton mZoomToggleButton;

	private boolean mIsGpImgOwner;

	private GraphicInternalFrame mActWindow;
	private SaveParams mSaveParams;

	private void formWindowClosing(WindowEvent event) {
		// n starts at 0, which equals YES_OPTION, so without the confirm option the window closes
		// at once.
		int n = 0;
		if (mSaveParams.mIsConfirmClosing)
			n = askExitFcmWoSaving();
		if (n == JOptionPane.YES_OPTION)
			System.exit(0);
	}

	private void mMemoryPanelMouseClicked(MouseEvent event) {
		updateMemoryUsage();
	}

	private void mDesktopPaneComponentResized(ComponentEvent e) {
		int w1 = mDesktopPane.getWidth();
		int h1 = mDesktopPane.getHeight();
		int w2 = mMemoryPanel.getWidth();
		int h2 = mMemoryPanel.getHeight();
		// Keeps the memory panel in the lower right corner, e.g. desktop 800x600 and panel 120x20
		// give location (680, 580).
		mMemoryPanel.setLocation(w1 - w2, h1 - h2);
	}

	private int askExitFcmWoSaving() {
		Toolkit.getDefaultToolkit().beep();
		int n = JOptionPane.showOptionDialog(this,
				ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Really_exit_FCM_without_saving_preferences?"),
				ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Exiting_FCM"), JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, null, null);
		return n;
	}

	private void mClearMenuItemActionPerformed(ActionEvent event) {
		mStartFractalGraphic = null;
		mEndFractalGraphic = null;
		setActionButtonStates();
	}

	private void mEnglishMenuItemActionPerformed(ActionEvent e) {
		restartFcm("");
	}

	private void restartFcm(String s) {
		int n = showExitQuestion();
		// mMaxMem is in megabytes, e.g. 512 gives "java -Xmx512m  -jar FCM.jar" for English; the
		// doubled space is harmless because exec splits on whitespace.
		String cmdLine = "java -Xmx" + mSaveParams.mMaxMem + "m " + s + " -jar FCM.jar";
		try {
			// The settings are written before the new process starts, so it reads the current
			// preferences.
			saveIniFile();
			Runtime.getRuntime().exec(cmdLine);
			// If the user answers No, both instances keep running.
			if (n != JOptionPane.YES_OPTION)
				return;
			// The new instance gets two seconds before this one exits.
			Thread.sleep(2000);
			System.exit(0);
		} catch (IOException ex) {
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this, ex);
		} catch (InterruptedException ex) {
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this, ex);
		}
	}

	private int showExitQuestion() {
		Toolkit.getDefaultToolkit().beep();
		int n = JOptionPane.showOptionDialog(this,
				ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Exit_the_running_FCM_application_after_starting_the_new_one?"),
				ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Restarting_FCM"), JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, null, null);
		return n;
	}

	private void mPreferencesMenuItemActionPerformed(ActionEvent e) {
		String str = System.getProperty("os.name");
		boolean isWindows =  str != null && str.startsWith("Windows") ;
		if (isWindows) {
			mOptionsDialog.setDefBrowser("default");
		} else {
			mOptionsDialog.setDefBrowser("firefox");
		}
		mOptionsDialog.setBrowser(mSaveParams.mBrowserPath);
		mOptionsDialog.setIsDefBrowser(mSaveParams.mIsDefBrowser);
		mOptionsDialog.setBrowserPath(mSaveParams.mBrowserPath);
		mOptionsDialog.setLanguage(mSaveParams.mLanguage);
		mOptionsDialog.setPlaf(mSaveParams.mPlaf);
		mOptionsDialog.setIsPreserveZoomRect(mSaveParams.mIsPreserveZoomRect);
		mOptionsDialog.setIsConfirmClosing(mSaveParams.mIsConfirmClosing);
		mOptionsDialog.setIsPlaySound(mSaveParams.mIsPlaySound);
		mOptionsDialog.setIsMemUsageVisable(mSaveParams.mIsMemUsageVisable);
		mOptionsDialog.setAreTooltips(mSaveParams.mAreTooltips);
		mOptionsDialog.setStates();
		mOptionsDialog.setMaxMem(mSaveParams.mMaxMem + " MB");
		mOptionsDialog.setsetScaleFactor(mSaveParams.mScaleFactor + " %");
		mOptionsDialog.setVisible(true);
		// Return status 1 means the dialog was confirmed; otherwise no setting is copied back.
		if (mOptionsDialog.getReturnStatus() == 1) {
			// Compares against the old look and feel before mSaveParams.mPlaf is overwritten
			// below, so the switch happens only on a real change.
			if (!mSaveParams.mPlaf.equals(mOptionsDialog.getPlaf()))
				setPlaf(mOptionsDialog.getPlaf());
			mSaveParams.mIsDefBrowser = mOptionsDialog.getIsDefBrowser();
			mSaveParams.mBrowserPath = mOptionsDialog.getBrowserPath();
			mSaveParams.mLanguage = mOptionsDialog.getLanguage();
			mSaveParams.mPlaf = mOptionsDialog.getPlaf();
			mSaveParams.mIsPreserveZoomRect = mOptionsDialog.getIsPreserveZoomRect();
			mSaveParams.mIsConfirmClosing = mOptionsDialog.getIsConfirmClosing();
			mSaveParams.mIsPlaySound = mOptionsDialog.getIsPlaySound();
			mSaveParams.mIsMemUsageVisable = mOptionsDialog.getIsMemUsageVisable();
			mSaveParams.mAreTooltips = mOptionsDialog.getAreTooltips();
			mSaveParams.mMaxMem = mOptionsDialog.getMaxMem();
			mSaveParams.mScaleFactor = mOptionsDialog.getScaleFactor();
			mMemoryPanel.setVisible(mSaveParams.mIsMemUsageVisable);
			ToolTipManager.sharedInstance().setEnabled(mSaveParams.mAreTooltips);
		}
	}

	private void mParamsMenuItemActionPerformed(ActionEvent event) {
		showAnimParamsDialog();
	}

	private boolean showAnimParamsDialog() {
		ArrayList<FractalGraphic> selectedFgList = new ArrayList<FractalGraphic>();
		rebuildSelGraphicList(selectedFgList, false, false);
		// Find start and endindex
		TwoInts indexPair = searchForFirstEqualTypedPairInList(selectedFgList);
		// A negative second index means no pair of equally typed images was found among the
		// selection.
		boolean isPair = indexPair.mVal2 >= 0;
		// Set start and end values if no key frame was set before and if images are marked in gallery
		if (mStartFractalGraphic == null && mEndFractalGraphic == null && isPair) {
			mAnimParamsDialog.setStartFg(selectedFgList.get(indexPair.mVal1));
			mAnimParamsDialog.setEndFg(selectedFgList.get(indexPair.mVal2));
		}
		mAnimParamsDialog.fillFields(mSaveParams);

		mAnimParamsDialog.setVisible(true); // Wait until returning

		boolean ret = (mAnimParamsDialog.getReturnStatus() == 1);
		if (ret)
			markImgsAsKeyFrames(selectedFgList, indexPair.mVal1);

		return ret;
	}

	/**
	 * Walks each neighbouring pair from startIndex to the second-to-last entry; the list must not
	 * be empty because the last entry is read at size - 1.
	 */
	private void markImgsAsKeyFrames(ArrayList<FractalGraphic> selectedFgList, int startIndex) {
		FractalGraphic startFg = selectedFgList.get(startIndex);
		int size = selectedFgList.size();
		for (int i = startIndex; i < size - 1; i++) {
			FractalGraphic fg = selectedFgList.get(i);
			GraphicParams p1 = fg.getGraphicParams();
			GraphicParams p2 = selectedFgList.get(i + 1).getGraphicParams();
			// Only pairs of the same type (both Julia or both not) get transition settings; a
			// mixed pair gets zero pictures to the next key frame.
			boolean b = (p1.mIsJulia == p2.mIsJulia);
			if (b) {
				p1.mIsToSmoothAfter = mAnimParamsDialog.getIsStartToSmooth();
				// The next image's smooth-before flag is set here, while its own after-values are
				// set when it becomes p1 in the next pass.
				p2.mIsToSmoothBefore = mAnimParamsDialog.getIsEndToSmooth();
				p1.mPicsToNextKeyFrame = mAnimParamsDialog.getImgNum();
				p1.mDrtnToNextKeyFrame = mAnimParamsDialog.getDuration();
				p1.mFps = mAnimParamsDialog.getFps();
			} else {
				p1.mPicsToNextKeyFrame = 0;
			}
			p1.mIsKeyFrame = true;
			fg.recreateButton();
		}
		// The loop stops before the last entry, so it is marked as a key frame here.
		FractalGraphic lastFg =  selectedFgList.get(size - 1);
		lastFg.getGraphicParams().mIsKeyFrame = true;
		lastFg.recreateButton();
		mImgPanel.repaint();
		// Reactivates the graphic of the active window so it reflects the new key frame flags.
		activateGraphic(mActWindow.getFractalGraphic());
	}

	private void mShowEndMenuItemActionPerformed(ActionEvent event) {
		activateGraphic(mEndFractalGraphic);
		selectActBut();
	}

	private void mShowStartMenuItemActionPerformed(ActionEvent event) {
		activateGraphic(mStartFractalGraphic);
		selectActBut();
	}

	private void mCalcMenuItemActionPerformed(ActionEvent event) {
		mAnimationGenerator = new AnimationGenerator(this, mStartFractalGraphic, mEndFractalGraphic);
		mAnimationGenerator.start();
	}

	private void mEndImgCheckBoxMenuItemActionPerformed(ActionEvent e) {
		// A clone is stored, so later edits to the current graphic do not change the start or end
		// key frame.
		mEndFractalGraphic = (FractalGraphic) mFractalGraphic.clone();
		mAnimParamsDialog.setEndFg(mEndFractalGraphic);
		setActionButtonStates();
		// Clicking toggles the item, so it is checked again to stay marked while an end image is
		// set.
		mEndImgCheckBoxMenuItem.setSelected(true);
	}

	private void mStartImgCheckBoxMenuItemActionPerformed(ActionEvent e) {
		mStartFractalGraphic = (FractalGraphic) mFractalGraphic.clone();
		mAnimParamsDialog.setStartFg(mStartFractalGraphic);
		setActionButtonStates();
		// Clicking toggles the item, so it is checked again to stay marked while a start image is
		// set.
		mStartImgCheckBoxMenuItem.setSelected(true);
	}

	private void mExportAllMenuItemActionPerformed(ActionEvent e) {
		exportImages(mGraphicList);
	}

	private void exportImages(ArrayList<FractalGraphic> selectedFgList) {
		String expAllTitle = ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Export_All_Images");
		String expSelTitle = ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Export_Selected_Images");
		// A selection that holds every image gets the "all" title.
		String title = (selectedFgList.size() == mGraphicList.size()) ? expAllTitle : expSelTitle;

		// The current selection is kept across resetting the filters and restored below.
		File file = mFileChooser.getSelectedFile();
		mFileChooser.resetChoosableFileFilters();
		mFileChooser.addChoosableFileFilter(new JpgFileFilter());
		mFileChooser.addChoosableFileFilter(new PngFileFilter());
		mFileChooser.addChoosableFileFilter(new BmpFileFilter());
		mFileChooser.setSelectedFile(file);
		int ret = showFileChooser(mFileChooser, title, null, true);
		if (ret != JFileChooser.APPROVE_OPTION)
			return;
		file = mFileChooser.getSelectedFile();
		String type = getFileExt(file);
		String filePath = cutFileExt(file);
		TwoStrings names = new TwoStrings(filePath);
		int l = splitFilename(names);
		// Alternatively take the file type from the selected file filter
		if (type == null || !(type.equals("png") || type.equals("bmp") || type.equals("jpg"))) {
			type = getExtOutOfFileFilter(mFileChooser.getFileFilter());
			if (!(type.equals("png") || type.equals("bmp") || type.equals("jpg")))
				type = "png";
		}
		File filenamePlusExt =  new File(names.mVal1 + names.mVal2 + "." + type);
		if (filenamePlusExt.exists())
			ret = showFileExistsOptionDialog(filenamePlusExt);
		// When the file does not exist, ret still holds APPROVE_OPTION, which has the same value 0
		// as OK_OPTION, so the export goes ahead without asking.
		if (ret != JOptionPane.OK_OPTION)
			return;
		mImagesExporter = new ImagesExporter(this, selectedFgList, mActWindow, l, mIsGpImgOwner, names.mVal1, type);
		mImagesExporter.start();
	}

	private void mSettingsMenuMenuSelected(MenuEvent e) {
		// Opening this menu ends zoom mode in the active window.
		if (mZoomToggleButton.isSelected())
			mActWindow.deactivateZooming();
	}

	/**
	 * Opening this menu ends zoom mode in the active window.
	 */
	private void mHelpMenuMenuSelected(MenuEvent e) {
		if (mZoomToggleButton.isSelected())
			mActWindow.deactivateZooming();
	}

	private void mPageSetupMenuItemActionPerformed(ActionEvent e) {
		mPageFormat = mPrinterJob.pageDialog(mPageFormat);
	}

	private void mPrintMenuItemActionPerformed(ActionEvent e) {
		GraphicPanel gp = mActWindow.getGraphicPanel();
		mPrinterJob.setPrintable(gp, mPageFormat);
		if (!mPrinterJob.printDialog())
			return;
		try {
			mPrinterJob.print();
		} catch (PrinterException ex) {
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this, ex);
		}
	}

	private void mExportMenuItemActionPerformed(ActionEvent event) {
		BufferedImage img = mActWindow.getScaledImage();
		File file = mFileChooser.getSelectedFile();
		String title = ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Export_Image");
		mFileChooser.resetChoosableFileFilters();
		mFileChooser.addChoosableFileFilter(new JpgFileFilter());
		mFileChooser.addChoosableFileFilter(new PngFileFilter());
		mFileChooser.addChoosableFileFilter(new BmpFileFilter());
		mFileChooser.setSelectedFile(file);
		int ret = showFileChooser(mFileChooser, title, null, true);
		if (ret != JFileChooser.APPROVE_OPTION)
			return;
		file = mFileChooser.getSelectedFile();
		String type = getFileExt(file);
		if (type == null || !(type.equals("png") || type.equals("bmp") || type.equals("jpg"))) {
			// Alternatively take the file type from the selected file filter
			type = getExtOutOfFileFilter(mFileChooser.getFileFilter());
			if (!(type.equals("png") || type.equals("bmp") || type.equals("jpg")))
				type = "png";
			// The chosen extension is appended only when the typed one was not usable, e.g.
			// "pic.gif" becomes "pic.gif.png".
			file =  new File(file.getPath() + "." + type);
		}
		if (file.exists())
			ret = showFileExistsOptionDialog(file);
		// Same as above: a new file passes with APPROVE_OPTION, which equals OK_OPTION.
		if (ret != JOptionPane.OK_OPTION)
			return;
		try {
			// Save image
			ImageIO.write(img, type, file);
		} catch (IOException ex) {
			// Write errors are only printed to the error stream; the user gets no message.
			System.err.println(ex.toString());
		}
	}

	private String getExtOutOfFileFilter(FileFilter ff) {
		String s = ff.getDescription();
		int l = s.length();
		// Takes the three characters just before the last character of the filter description, so
		// a description such as "Images (*.png)" yields "png"; a description shorter than four
		// characters throws.
		return s.substring(l - 4, l - 1);
	}

	private void mSaveWithImageCheckBoxMenuItemActionPerformed(ActionEvent e) {
		mSaveParams.mIsSaveWithImage = mSaveWithImageCheckBoxMenuItem.isSelected();
	}

	private void mAboutMenuItemActionPerformed(ActionEvent e) {
		AboutDialog ad = new AboutDialog(this, true);
		ad.setVisible(true);
	}

	private void mContentMenuItemActionPerformed(ActionEvent e) {
		openManual("");
	}

	public void openManual(String anchor) {
		// Windows or other systems
		String str = System.getProperty("os.name");
		boolean isWindows = (str != null && str.startsWith("Windows")) ;
		String cmd = getHelpUrl(anchor);
		int ret;
		if (isWindows)
			ret = startBrowserInWindows(cmd);
		else // Other systems
			ret = startBrowser(cmd);
		// Both browser starters return a negative value on failure, after showing their error
		// message.
		if (ret < 0) { // Fall back to the built-in help dialog
			HelpDialog hd = new HelpDialog(this, true, cmd);
			hd.setVisible(true);
		}
	}

	private String getHelpUrl(String anchor) {
		String locLang = Locale.getDefault().getLanguage();
		// German locales get the German manual; all others, and a missing German file, use the
		// English one.
		String helpLang =  locLang.equals("de") ? "de" : "en";
		String workDir = System.getProperty("user.dir");
		String filePath = workDir + "/doc/manual_" + helpLang+ ".html";
		File helpfile = new File(filePath);
		if (!helpfile.exists())
			filePath = workDir + "/doc/manual_en.html";
		filePath = "file://" + filePath + anchor;
		return filePath;
	}

	private int startBrowserInWindows(String cmd) {
		StringBuffer buff = new StringBuffer();
		try {
			if (mSaveParams.mIsDefBrowser) {
				buff.append("rundll32 url.dll,FileProtocolHandler");
			} else {
				buff.append(mSaveParams.mBrowserPath);
			}
	        buff.append(" \"");
			buff.append(cmd);
	        buff.append('\"');
			// Starting manual in an external browser
			Runtime.getRuntime().exec(buff.toString());
			return 0;
		} catch (Exception ex) {
			String errTitle = ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Error_opening_help_page");
			String errMsg = ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Exception")+ ":\n" + ex;
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this, errMsg, errTitle, JOptionPane.ERROR_MESSAGE);
			return -2;
		}
	}

	private int startBrowser(String cmd) {
		// With the default browser option, non-Windows systems always launch firefox, matching the
		// default name shown in the preferences.
		String s = mSaveParams.mIsDefBrowser ? "firefox" : mSaveParams.mBrowserPath;
		String cmdLine = s + " " + cmd;
		try {
			// Starting manual in an external browser
			Runtime.getRuntime().exec(cmdLine);
		} catch (Exception ex) {
			String errTitle = ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Error_opening_help_page");
			String errMsg = ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Exception") + ":\n" + ex;
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this, errMsg, errTitle, JOptionPane.ERROR_MESSAGE);
			return -1;
		}
		return 0;
	}

	private void mSaveImgMenuItemActionPerformed(ActionEvent event) {
		boolean withImg = mSaveParams.mIsSaveWithImage;
		save(mFractalGraphic, mFractalGraphic.getFilePath(), withImg);
	}

	private void mSaveClipAsMenuItemActionPerformed(ActionEvent e) {
		boolean b = mSaveParams.mIsSaveWithImage;
		saveImagesAsClip(mGraphicList, b);
	}

	private void saveImagesAsClip(ArrayList<FractalGraphic> selectedFgList, boolean withImg) {
		String saveAll = ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Save_All_Images_As_Clip");
		String saveSel = ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Save_Selected_Images_As_Clip");
		String title = (selectedFgList.size() == mGraphicList.size()) ? saveAll : saveSel;
		int ret = showFileChooser(mFileChooser, title, new ClpFileFilter(), true);
		if (ret != JFileChooser.APPROVE_OPTION)
			return;
		File file = mFileChooser.getSelectedFile();
		String type = getFileExt(file);
		// The clp extension is appended when missing, e.g. "clip" becomes "clip.clp".
		if (type == null || !type.equals("clp"))
			file = new File(file.getPath() + "." + "clp");
		if (file.exists())
			ret = showFileExistsOptionDialog(file);
		// A new file passes here with APPROVE_OPTION, which equals OK_OPTION.
		if (ret != JOptionPane.OK_OPTION)
			return;
		try {
      // The clip file holds an int count followed by that many objects, either whole graphics or
      // only their parameters, depending on withImg.
      FileOutputStream fos = new FileOutputStream(file.getPath());
      ObjectOutputStream oos = new ObjectOutputStream(fos);
      int n = selectedFgList.size();
			int k = 0;
			setCursor(GraphicPanel.getWaitCursor());
			setPrgrBar2Max(n);
      oos.writeInt(n);
      for (FractalGraphic fg : selectedFgList) {
				if (withImg) {
					oos.writeObject(fg);
				} else {
					GraphicParams p = fg.getGraphicParams();
					oos.writeObject(p);
				}
				k++;
				setPrgrBar2Val(k, false);
			}
      oos.close();
    } catch (IOException ex) {
      System.err.println(ex.toString());
   	} finally {
			setCursor(GraphicPanel.getDefaultCursor());
			clearPrgrBar(true);
		}
	}

	private void mLoadClipMenuItemActionPerformed(ActionEvent e) {
		loadClip();
	}

	private void loadClip() {
		String title = ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Open_Clip");
		int ret = showFileChooser(mFileChooser, title, new ClpFileFilter(), false);
		if (ret != JFileChooser.APPROVE_OPTION)
			return;
		File file = mFileChooser.getSelectedFile();
		mClipLoader = new ClipLoader(this, file.getPath(), false, "", 0, "");
		mClipLoader.start();
	}

	private void mRemoveMenuItemActionPerformed(ActionEvent event) {
		// The key frame references are dropped together with the images.
		mStartFractalGraphic = null;
		mEndFractalGraphic = null;
		removeAllImages();
	}

}
