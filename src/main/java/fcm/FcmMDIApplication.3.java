package fcm;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.Timer;

public class FcmMDIApplication extends JFrame implements ActionListener
	{
	private ArrayList<GraphicInternalFrame> mWindowList;
	private ArrayList<GraphicInternalFrame> mRemoveWindowList;
	private ArrayList<FractalGraphic> mGraphicList;
	private ArrayList<FractalGraphic> mClipBoardList;
	private FractalGraphic mFractalGraphic;
	private FractalGraphic mStartFractalGraphic;
	private FractalGraphic mEndFractalGraphic;
	private GraphicInternalFrame mActWindow;
	private FractalGraphicDrawer mFractalGraphicDrawer;
	private AnimationPlayer mAnimationPlayer;
	private AnimationGenerator mAnimationGenerator;
	private AnimationsGenerator mAnimationsGenerator;
	private ClipLoader mClipLoader;
	private ImagesCopier mImagesCopier;
	private ImagesExporter mImagesExporter;
	private ButtonIconUpdater mButtonIconUpdater;
	
	private int mSelButIdx;
	private int mPrgrBarMax;
	private int mPrgrBar2Max;
	private int mLastPrgrBarPos;
	private Timer mActionButStatesTimer;
	private Timer mBlinkTimer;
	private boolean mIsToBlink;
	private boolean mIsButRecration;
	private boolean mIsEnableControlsRunning;

	private JMenu mActionsMenu;
	private JMenuItem mAdjustFrameRateMenuItem;
	private JMenu mAnimationsMenu;
	private JMenuItem mCalcMenuItem;
	private JMenuItem mCalcSelMenuItem;
	private JButton mClearButton;
	private JMenuItem mClearMenuItem;
	private JButton mColorsButton;
	private JMenuItem mCopyMenuItem;
	private JMenuItem mCutMenuItem;
	private JButton mDataButton;
	private JButton mDelButton;
	private JMenuItem mDeleteMenuItem;
	private JButton mDownButton;
	private JButton mDrawButton;
	private JMenuItem mDrawMenuItem;
	private JMenu mEditMenu;
	private JCheckBoxMenuItem mEndImgCheckBoxMenuItem;
	private JMenuItem mExportAllMenuItem;
	private JMenuItem mExportMenuItem;
	private JMenuItem mExportSelMenuItem;
	private JMenu mFileMenu;
	private JMenuItem mGotoMenuItem;
	private JMenuItem mGotoNextKeyFrameMenuItem;
	private JMenuItem mGotoNextMenuItem;
	private JMenuItem mGotoNextSelMenuItem;
	private JMenuItem mGotoPrevKeyFrameMenuItem;
	private JMenuItem mGotoPrevMenuItem;
	private JMenuItem mGotoPrevSelMenuItem;
	private JLabel mITextLabel;
	private JPanel mImgPanel;
	private JMenuItem mInvSelMenuItem;
	private JLabel mIterationsTextLabel;
	private JToggleButton mNewToggleButton;
	private JMenuItem mParamsMenuItem;
	private JMenuItem mPasteMenuItem;
	private JMenuItem mPasteRevMenuItem;
	private JCheckBoxMenuItem mPickCheckBoxMenuItem;
	private JToggleButton mPickToggleButton;
	private JButton mPlayButton;
	private JMenuItem mPrintMenuItem;
	private JPanel mProgressPanel;
	private JLabel mRTextLabel;
	private JMenuItem mRemKeyFrameFlagMenuItem;
	private JMenuItem mSaveClipAsMenuItem;
	private JMenuItem mSaveImgAsMenuItem;
	private JMenuItem mSaveImgMenuItem;
	private JMenuItem mSaveSelAsClipMenuItem;
	private JButton mScrollBwButton;
	private JButton mScrollFwButton;
	private JMenuItem mSelCopiesMenuItem;
	private JMenuItem mSelKeyFramesMenuItem;
	private JMenuItem mSelectAllMenuItem;
	private JMenu mSettingsMenu;
	private JMenuItem mShowEndMenuItem;
	private JMenuItem mShowStartMenuItem;
	private JCheckBoxMenuItem mStartImgCheckBoxMenuItem;
	private JPanel mStatusPanel;
	private JButton mStopButton;
	private JButton mUpButton;
	private JCheckBoxMenuItem mZoomCheckBoxMenuItem;
	private JToggleButton mZoomToggleButton;

	
	public void setRiTexts(double pR, double pI)
		{
		// Scientific notation with an explicit sign, so both labels keep the same layout.
		String rText = String.format("%+e", pR);
		String iText = String.format("%+e", pI);
		mRTextLabel.setText(rText);
		mITextLabel.setText(iText);
		}
	
	
	public void setIterationsText(float pFIterations)
		{
		// The float is truncated, not rounded, and padded to at least five characters.
		String iterText = String.format("%5d", (int)pFIterations);
		mIterationsTextLabel.setText(iterText);
		}

	
	public void clearPrgrBar(boolean pEntire)
		{
		// Paints straight through getGraphics rather than in a paint method, so any repaint of the
		// panel wipes the bar.
		Graphics g = mProgressPanel.getGraphics();
		
		int clearWidth = mProgressPanel.getWidth();
		int clearHeight = mProgressPanel.getHeight();
		
		// While a clip loads, only the top half is cleared unless pEntire is set, so the second
		// bar in the bottom half stays.
		if(mClipLoader != null && mClipLoader.isAlive() && !pEntire) clearHeight /= 2;
	
		g.setColor(mStatusPanel.getBackground());
		g.fillRect(0, 0, clearWidth, clearHeight);
		}

	
	public void setPrgrBarVal(int pVal)
		{
		Graphics g = mProgressPanel.getGraphics();
		
		int barHeight = mProgressPanel.getHeight();
		
		int prgrBarLen = mProgressPanel.getWidth();
		// Scales pVal to the panel width, e.g. pVal 50 with mPrgrBarMax 100 on a 200 px panel
		// gives 100 px. This only paints blue and never clears, so a smaller value needs
		// clearPrgrBar first.
		int curBarLen = (int)((float)pVal * (float)prgrBarLen / (float)mPrgrBarMax);
		
		boolean bigBar =
				mClipLoader != null && mClipLoader.isAlive() ||
				mAnimationGenerator != null && mAnimationGenerator.isAlive();
		
		// Skips repainting when the length in pixels has not changed since the last call.
		if(curBarLen == mLastPrgrBarPos) return;
		
		// While a clip loads or an animation is generated, the main bar takes the top half and
		// setPrgrBar2Val uses the bottom half.
		if(bigBar) barHeight /= 2;
			
		g.setColor(Color.blue);
		g.fillRect(0, 0, curBarLen, barHeight);
		
		mLastPrgrBarPos = curBarLen;
		}

	
	public void setPrgrBar2Val(int pVal, boolean pIsClip)
		{
		Graphics g = mProgressPanel.getGraphics();
		
		int barHeight = mProgressPanel.getHeight();
		
		int prgrBarLen = mProgressPanel.getWidth();
		int curBarLen = (int)((float)pVal * (float)prgrBarLen / (float)mPrgrBar2Max);
		
		int vertPos = 0;
		
		// A clip bar fills the bottom half; otherwise the second bar covers the full height from
		// the top.
		if(pIsClip)
			{
			barHeight /= 2;
			vertPos = barHeight;
			}

		g.setColor(Color.blue);
		g.fillRect(0, vertPos, curBarLen, barHeight);
		}

	
	public void setActionButtonStatesDelayed()
		{
		mActionButStatesTimer.start();
		}
	
	
	public void setActionButtonStates()
		{
		ArrayList<FractalGraphic> fgList = new ArrayList<>();
		rebuildSelGraphicList(fgList, false, false);
		TwoInts pairIdx = searchForFirstEqualTypedPairInList(fgList);
		
		// A negative mVal2 means no pair of equally typed graphics was found in the selection.
		boolean eqTyPair = pairIdx.mVal2 >= 0;
		
		int numSelFractalGraphics = fgList.size();
		
		FractalGraphic actFg =
				mActWindow == null ? null : mActWindow.getGraphicPanel().getFractalGraphic();
			
		boolean savedToDisc = actFg == null ? false : !actFg.getFilePath().equals("");

		boolean windowExists = !mWindowList.isEmpty();
		boolean isDrawn = mActWindow == null ? false : mActWindow.getIsDrawn();
		
		boolean juliaInWinList = isJuliaWindowInList();
		
		boolean isClipBoardEmpty = mClipBoardList.size() == 0;
	
		boolean fractalGraphicsExists = !mGraphicList.isEmpty();
		
		int numButtons = mImgPanel.getComponentCount();

		boolean isLastImage =
				mSelButIdx == mGraphicList.size() - 1;
	
		// Requires a non-empty list, so that index 0 is not taken as first when nothing is there.
		boolean isFirstImage =
				mSelButIdx == 0 && !mGraphicList.isEmpty();
	
		boolean isDrawing =
				mFractalGraphicDrawer != null && mFractalGraphicDrawer.isAlive();

		boolean isPlaying =
				mAnimationPlayer != null && mAnimationPlayer.isAlive();
	
		boolean isAnimationGeneratoring =
				mAnimationGenerator != null && mAnimationGenerator.isAlive();
	
		boolean isAnimationsGeneratoring =
				mAnimationsGenerator != null && mAnimationsGenerator.isAlive();
	
		boolean isClipLoading =
				mClipLoader != null && mClipLoader.isAlive();

		boolean isCopying = mIsButRecration;
		boolean isExporting = mImagesExporter != null && mImagesExporter.isAlive();
		
		boolean isBusy =
				isDrawing || isPlaying || isClipLoading || isCopying || isExporting ||
				isAnimationGeneratoring || isAnimationsGeneratoring;
		
		// These assume that a drawn active window always has a non-null FractalGraphic.
		boolean isJulia = isDrawn && actFg.getIsJulia();
		boolean isMandel = isDrawn && !actFg.getIsJulia();
		boolean isStartMarkedJulia =
			mStartFractalGraphic != null && mStartFractalGraphic.getIsJulia();
		boolean isStartMarkedMandel =
			mStartFractalGraphic != null &&	!mStartFractalGraphic.getIsJulia();
		boolean isEndMarkedJulia =
			mEndFractalGraphic != null && mEndFractalGraphic.getIsJulia();
		boolean isEndMarkedMandel =
			mEndFractalGraphic != null && !mEndFractalGraphic.getIsJulia();

		// A start mark is invalid unless it has the same kind, Julia or Mandelbrot, as the drawn
		// active graphic.
		boolean isStarMarkedInvalid =
			mStartFractalGraphic != null &&
				!(isMandel && isStartMarkedMandel || isJulia && isStartMarkedJulia);
		boolean isEndMarkedInvalid =
			mEndFractalGraphic != null &&
				!(isMandel && isEndMarkedMandel || isJulia && isEndMarkedJulia);

		// The checks are crossed: a start mark may be set only while any end mark matches the
		// active graphic, and an end mark only while any start mark does.
		boolean isStartMarkable = isDrawn && !isEndMarkedInvalid;
		boolean isEndMarkable = isDrawn && !isStarMarkedInvalid;

		boolean isKeyFrameInGraphics = isKeyFrameInList(mGraphicList);
		boolean isKeyFrameInSelection = isKeyFrameInList(fgList);

		
		// button, tool and action buttons
		mDrawButton.setEnabled(windowExists);
		mDrawMenuItem.setEnabled(windowExists);
		
		// The draw button blinks only while windows exist, the active one is not drawn and no clip
		// is loading.
		if(!isDrawn && !mWindowList.isEmpty() && !isClipLoading) startBlinking(); 
		else stopBlinking();
		
		mZoomToggleButton.setEnabled(isDrawn && windowExists);
		mZoomCheckBoxMenuItem.setEnabled(isDrawn && windowExists);
		if(!isDrawn)
			{
			mZoomToggleButton.setSelected(false);
			mZoomCheckBoxMenuItem.setSelected(false);
			}
		
		boolean isPickable = juliaInWinList && isDrawn;
		mPickToggleButton.setEnabled(isPickable);
		mPickCheckBoxMenuItem.setEnabled(isPickable);
		
		// Runs after isDrawn and actFg are read, so these are not affected by clearing mActWindow
		// here.
		if(mWindowList.isEmpty())
			{
			mActWindow = null;
			clearStatusPanel();
			}
		
		mScrollBwButton.setEnabled(!isLastImage && fractalGraphicsExists);
		mDownButton.setEnabled(!isLastImage && fractalGraphicsExists);
		mScrollFwButton.setEnabled(!isFirstImage && fractalGraphicsExists);
		mUpButton.setEnabled(!isFirstImage && fractalGraphicsExists);
		// Playback needs at least two image buttons.
		mPlayButton.setEnabled(numButtons > 1);
		mDelButton.setEnabled(numSelFractalGraphics > 0);
		mClearButton.setEnabled(fractalGraphicsExists);

		// file menu items
		mSaveImgMenuItem.setEnabled(savedToDisc);
		mSaveImgAsMenuItem.setEnabled(isDrawn);
		mSaveClipAsMenuItem.setEnabled(fractalGraphicsExists);
		mExportMenuItem.setEnabled(isDrawn);
		mExportSelMenuItem.setEnabled(numSelFractalGraphics > 0);
		mExportAllMenuItem.setEnabled(fractalGraphicsExists);
		mSaveSelAsClipMenuItem.setEnabled(numSelFractalGraphics > 0);
		mPrintMenuItem.setEnabled(isDrawn);
		
		// edit menu items
		mCutMenuItem.setEnabled(fractalGraphicsExists);
		mCopyMenuItem.setEnabled(numSelFractalGraphics > 0);
		mPasteMenuItem.setEnabled(!isClipBoardEmpty);
		mPasteRevMenuItem.setEnabled(!isClipBoardEmpty);
		mDeleteMenuItem.setEnabled(numSelFractalGraphics > 0);
		mRemKeyFrameFlagMenuItem.setEnabled(isKeyFrameInSelection);
		mSelectAllMenuItem.setEnabled(fractalGraphicsExists);
		mSelCopiesMenuItem.setEnabled(!isClipBoardEmpty);
		mSelKeyFramesMenuItem.setEnabled(isKeyFrameInGraphics);
		mInvSelMenuItem.setEnabled(fractalGraphicsExists);
		// Next and forward are enabled unless the first button is selected, previous and backward
		// unless the last is.
		mGotoNextMenuItem.setEnabled(!isFirstImage && fractalGraphicsExists);
		mGotoPrevMenuItem.setEnabled(!isLastImage && fractalGraphicsExists);
		mGotoNextSelMenuItem.setEnabled(numSelFractalGraphics > 0);
		mGotoPrevSelMenuItem.setEnabled(numSelFractalGraphics > 0);
		mGotoNextKeyFrameMenuItem.setEnabled(isKeyFrameInGraphics);
		mGotoPrevKeyFrameMenuItem.setEnabled(isKeyFrameInGraphics);
		mGotoMenuItem.setEnabled(fractalGraphicsExists);

		// action menu items
		mStartImgCheckBoxMenuItem.setEnabled(isStartMarkable);
		mEndImgCheckBoxMenuItem.setEnabled(isEndMarkable);
		mStartImgCheckBoxMenuItem.setSelected(mStartFractalGraphic != null);
		mEndImgCheckBoxMenuItem.setSelected(mEndFractalGraphic != null);
		mCalcMenuItem.setEnabled(mStartFractalGraphic != null && mEndFractalGraphic != null);
		
		mParamsMenuItem.setEnabled(
				mStartFractalGraphic != null && mEndFractalGraphic != null ||
				eqTyPair);

		mAdjustFrameRateMenuItem.setEnabled(
				mStartFractalGraphic != null && mEndFractalGraphic != null ||
				eqTyPair && isKeyFrameInSelection);

		mShowStartMenuItem.setEnabled(mStartFractalGraphic != null);
		mShowEndMenuItem.setEnabled(mEndFractalGraphic != null);
		
		mClearMenuItem.setEnabled(mStartFractalGraphic != null || mEndFractalGraphic != null);
		mCalcSelMenuItem.setEnabled(eqTyPair);

		// status bar
		mStopButton.setEnabled(isBusy);
		
		// the active internal frame is maximizable only while it is not drawn
		if(mActWindow != null) mActWindow.setMaximizable(!isDrawn);
		}

	
	private boolean isJuliaWindowInList()
		{
		Iterator<GraphicInternalFrame> it = mWindowList.iterator();
		
		while(it.hasNext())
			{
			GraphicInternalFrame window = it.next();
			
			// Picking requires a Julia window that has already been drawn.
			if(window.getIsJulia() && window.getIsDrawn()) return true;
			}

		return false;
		}
	
	
	private boolean isKeyFrameInList(ArrayList<FractalGraphic> pFgList)
		{
		Iterator<FractalGraphic> it = pFgList.iterator();
		
		while(it.hasNext())
			if(it.next().getGraphicParams().mIsKeyFrame) return true;

		return false;
		}
	
	public void startBlinking()
		{
		mIsToBlink = true;
		mBlinkTimer.start();
		}
	

	public void stopBlinking()
		{
		mIsToBlink = false;
		mBlinkTimer.stop();
		mDrawButton.setBackground(mZoomToggleButton.getBackground());
		mDrawButton.setForeground(mZoomToggleButton.getForeground());
		}

	
	public void deleteGraphicInternalFrame(GraphicInternalFrame pWindow)
		{
		mWindowList.remove(pWindow);
	
		if(mWindowList.isEmpty()) mActWindow = null;
		
		setActionButtonStates();
		}
	

	public void addFractalGraphicToList(FractalGraphic pFractalGraphic)
		{
		JToggleButton button = pFractalGraphic.getButton();
		
		mFractalGraphic = pFractalGraphic;
		
		mGraphicList.add(pFractalGraphic);

		// The button goes in at panel index 0 while the graphic is appended to mGraphicList, so
		// the panel runs in reverse list order: adding A then B gives mGraphicList [A, B] but
		// buttons [B, A].
		mImgPanel.add(button, 0);
		mSelButIdx = 0;
		
		selectDeselectImgButtons(button, false, false);
	
		button.setVisible(true);
		mImgPanel.revalidate();
		}
	
	
	public void addFractalGraphicToList(
			FractalGraphic pFractalGraphic, int pGraphicPos,	int pButtonPos, boolean pSelect)
		{
		JToggleButton button = pFractalGraphic.getButton();
		
		mFractalGraphic = pFractalGraphic;
		
		// Graphic and button positions are given separately, so the caller has to keep them
		// consistent with the reversed panel order.
		mGraphicList.add(pGraphicPos, pFractalGraphic);
		
		mImgPanel.add(button, pButtonPos);
		mSelButIdx = pButtonPos;
		
		if(pSelect) selectDeselectImgButtons(pFractalGraphic.getButton(), false, false);
	
		button.setVisible(true);
		mImgPanel.revalidate();
		}
	

	public void removeFractalGraphicFromList(FractalGraphic pFractalGraphic)
		{
		JToggleButton button = pFractalGraphic.getButton();
		
		// Read before the button is removed, so it points at the neighbour that takes its place.
		int butIdx = getButIdx(button);
		
		deleteWindowsContainingFg(pFractalGraphic);
		
		mImgPanel.remove(button);
		mGraphicList.remove(pFractalGraphic);
	
		mImgPanel.revalidate();
		mImgPanel.repaint();
		
		// If the last button was removed, step back to the new last one.
		if(butIdx == mImgPanel.getComponentCount()) butIdx--;
		
		// A neighbour is re-selected only when more than one button remains. Otherwise the current
		// graphic is dropped and the active window is emptied.
		if(mImgPanel.getComponentCount() > 1)
			{
			JToggleButton button2 = (JToggleButton)mImgPanel.getComponent(butIdx);
			button2.setSelected(true);
			activateGraphic(button2, false, false);
			}
		else
			{
			mFractalGraphic = null;

			if(mActWindow != null)
				{
				mActWindow.setFractalGraphic(null);
				mActWindow.setTitle();
				mActWindow.adjustToNullFractalGraphic();
				mActWindow.repaint();
				}

			setActionButtonStates();
			updateCounterLabel();
			}
		
		updateMemoryUsage();
		}
	
	
	public int getButIdx(JToggleButton pButton)
		{
		for(int i = 0; i < mImgPanel.getComponentCount(); i++)
			if(pButton == mImgPanel.getComponent(i)) return i;
		
		return -1;
		}
	
	
	private void deleteWindowsContainingFg(FractalGraphic pFractalGraphic)
		{
		// Windows are collected first and removed afterwards, so mWindowList is not changed while
		// it is being iterated. The active window is never closed here.
		mRemoveWindowList.clear();
		
		for(GraphicInternalFrame window : mWindowList)
			{
			FractalGraphic windowFg = window.getGraphicPanel().getFractalGraphic();
			
			if(window != mActWindow && windowFg == pFractalGraphic) 
				{
				window.setVisible(false);
				mRemoveWindowList.add(window);
				}
			}

		for(GraphicInternalFrame window : mRemoveWindowList) mWindowList.remove(window);
		}
	

	public void selectActImgBut()
		{
		boolean isClipLoading = mClipLoader != null && mClipLoader.isAlive();
	
		if(isClipLoading) return;
		
		// Skipped while a clip loads.
		mFractalGraphic.getButton().setSelected(true);
		}
	

	public void interruptThreads()
		{
		// Interrupts only the first busy thread in this order. Each further call reaches the next
		// one.
		if(mAnimationsGenerator != null && mAnimationsGenerator.isAlive()) mAnimationsGenerator.interrupt();
		else if(mAnimationGenerator != null && mAnimationGenerator.isAlive()) mAnimationGenerator.interrupt();
		else if(mAnimationPlayer != null && mAnimationPlayer.isAlive()) mAnimationPlayer.interrupt();
		else if(mClipLoader != null && mClipLoader.isAlive()) mClipLoader.interrupt();
		else if(mButtonIconUpdater != null && mButtonIconUpdater.isAlive()) mButtonIconUpdater.interrupt();
		else if(mImagesCopier != null && mImagesCopier.isAlive()) mImagesCopier.interrupt();
		else if(mImagesExporter != null && mImagesExporter.isAlive()) mImagesExporter.interrupt();
		else if(mFractalGraphicDrawer != null && mFractalGraphicDrawer.isAlive())
			{
			if(mFractalGraphicDrawer != null && mFractalGraphicDrawer.isAlive()) mFractalGraphicDrawer.interrupt();
			}
		}
	

	public void disableControls()
		{
		mFileMenu.setEnabled(false);
		mEditMenu.setEnabled(false);
		mActionsMenu.setEnabled(false);
		mSettingsMenu.setEnabled(false);
		mAnimationsMenu.setEnabled(false);
		
		mDrawButton.setEnabled(false);
		mZoomToggleButton.setEnabled(false);
		mPickToggleButton.setEnabled(false);
		mDataButton.setEnabled(false);
		mColorsButton.setEnabled(false);
		mNewToggleButton.setEnabled(false);
		
		for(FractalGraphic fg : mGraphicList) fg.getButton().setEnabled(false);

		mScrollBwButton.setEnabled(false);
		mScrollFwButton.setEnabled(false);
		mUpButton.setEnabled(false);
		mDownButton.setEnabled(false);

		mDelButton.setEnabled(false);
		mClearButton.setEnabled(false);
		mPlayButton.setEnabled(false);
		// Stop is the one control left enabled, so running work can still be interrupted.
		mStopButton.setEnabled(true);
		
		if(mActWindow != null)
			{
			mActWindow.setClosable(false);
			mActWindow.setIconifiable(false);
			}
		}
	
	
	public void enableControls()
		{
		// Prevents nested calls while the controls are being re-enabled.
		if(mIsEnableControlsRunning) return;
		
		mIsEnableControlsRunning = true;
		
		mFileMenu.setEnabled(true);
		mEditMenu.setEnabled(true);
		mActionsMenu.setEnabled(true);
		mSettingsMenu.setEnabled(true);
		mAnimationsMenu.setEnabled(true);
		
		mDrawButton.setEnabled(true);
		mZoomToggleButton.setEnabled(true);
		mPickToggleButton.setEnabled(true);
		mDataButton.setEnabled(true);
		mColorsButton.setEnabled(true);
		mNewToggleButton.setEnabled(true);
		
		// Everything is switched on first, and setActionButtonStates then narrows it down. The
		// navigation, delete, clear and play buttons are set only there.
		for(FractalGraphic fg : mGraphicList) fg.getButton().setEnabled(true);
		
		mStopButton.setEnabled(false);
		
		setActionButtonStates();
		
		if(mActWindow != null)
			{
			mActWindow.setClosable(true);
			mActWindow.setIconifiable(true);
			}
		
		mIsEnableControlsRunning = false;
		}
	
	
	public static boolean isFileExtEqualTo(File pFile, String pFileExt)
		{
		// Directories always match, so any filter built on this still lists them.
		if(pFile.isDirectory()) return true;
	
		String fileExt = FcmMDIApplication.getFileExt(pFile);
	
		if(fileExt != null && fileExt.equals(pFileExt)) return true;
		else return false;
		}
	
	
	public static String getFileExt(File pFile)
		{
		String ext = null;
		String name = pFile.getName();
	
		int pos = name.lastIndexOf('.');
	
		// An extension exists only if the dot is neither the first nor the last character. It is
		// lowercased, so pFileExt has to be lowercase to match.
		if(pos > 0 && pos < name.length() - 1) ext = name.substring(pos + 1).toLowerCase();
	
		// Extensions longer than three characters count as none, e.g. "a.jpeg" gives null while
		// "a.PNG" gives "png".
		if(ext != null && ext.length() > 3) ext=null;
	
		return ext;
		}
	
	
	public static String cutFileExt(File pFile)
		{
		String shortName = pFile.getPath();
		
		int pos = shortName.lastIndexOf('.');
		
		// Lowercases the whole path, not just the name, e.g. "Dir/Img.PNG" becomes "dir/img".
		// Without an extension the path is returned unchanged.
		if(pos > 0 && pos < shortName.length() - 1) shortName = shortName.substring(0, pos).toLowerCase();

		return shortName;
		}
	
	
	/**
	 * Splits a trailing four-digit counter off mVal1 and returns it, e.g. "clip0012" gives mVal1
	 * "clip", mVal2 "0012" and returns 12. If the last four characters are not a number, mVal1 is
	 * kept, mVal2 becomes "0001" and 1 is returned. With fewer than four characters, mVal2 is left
	 * untouched and 1 is returned.
	 */
	private int splitFilename(TwoStrings pNames)
		{
		int nameLen = pNames.mVal1.length();
		int retVal = 1;
		
		if(nameLen >= 4)
			{
			pNames.mVal2 = pNames.mVal1.substring(nameLen - 4, nameLen);
			
			try
				{
				retVal = Integer.parseInt(pNames.mVal2);
				pNames.mVal1 = pNames.mVal1.substring(0, nameLen - 4);
				}
			catch(NumberFormatException ex)
				{
				pNames.mVal2 = "0001";
				}
			}
		
		return retVal;
		}
	}
