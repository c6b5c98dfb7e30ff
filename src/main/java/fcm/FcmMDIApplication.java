/*
 * Runs the main window of a Swing program that draws Mandelbrot and Julia fractal images into
 * internal frames on a desktop pane. Every image is a FractalGraphic in mGraphicList with a
 * matching toggle button in a vertical strip, and dialogs cover geometry, colors, animation and
 * preferences. Menu and button handlers feed a few central methods: activateGraphic shows a
 * graphic in the active frame, draw starts a FractalGraphicDrawer thread, and
 * setActionButtonStates recomputes which controls are enabled from the lists, the animation marks
 * and the running workers. The shared state is mActWindow, mFractalGraphic, mGraphicList and
 * mSelButIdx; the strip shows the list in reverse, so the newest image sits on top at panel index
 * 0. Images, clips, gradients and preferences are stored with Java serialization, and the
 * constructor must load the preferences before it builds the components, because the language,
 * tooltips, look and window bounds come from them.
 */
package fcm;
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuEvent;
import javax.swing.filechooser.FileFilter;
import org.jdesktop.layout.GroupLayout;

public class FcmMDIApplication extends JFrame implements ActionListener
{
   /**
    * Name of the preferences file in the user's home directory. loadIniFile reads a serialized
    * SaveParams from it at start-up, and saveIniFile writes one on Exit and Restart.
    */
   private static final String mIniFileName = "fcm.ini";

   /**
    * Images, clips and gradients read from files may hold only classes in the fcm and java
    * packages and their subpackages; any other class is rejected with an InvalidClassException.
    * The filter has to be set before readObject.
    */
   static final ObjectInputFilter mFileClassFilter = ObjectInputFilter.Config.createFilter("fcm.**;java.**;!*");

   /**
    * All open internal frames, in the order they were opened. activateNextWindow cycles through
    * this order, updateOtherWindows and repaintAllWindows walk it, and deleteGraphicInternalFrame,
    * deleteWindowsContainingFg and removeAllImages take frames out of it.
    */
   private ArrayList<GraphicInternalFrame> mWindowList;
   /**
    * Scratch list for deleteWindowsContainingFg. Frames to drop are gathered here first and
    * removed from mWindowList after the loop, because removing them while iterating mWindowList
    * would break its iterator.
    */
   private ArrayList<GraphicInternalFrame> mRemoveWindowList;

   /**
    * Every image in creation order: new graphics are appended at the end, while their buttons go
    * to panel index 0. For n images, list index i is therefore panel index n - 1 - i, and several
    * methods convert between the two.
    */
   private ArrayList<FractalGraphic> mGraphicList;
   /**
    * Reused by moveSelectedImagesDown to hold the selected graphics in ascending list order.
    */
   private ArrayList<FractalGraphic> mSelGraphicList;
   /**
    * Targets of a color change. doColorsOk fills it with either the selected graphics or just the
    * current one, and colorizeSelectedImages and the ButtonIconUpdater read it.
    */
   private ArrayList<FractalGraphic> mSelGraphicList2;

   /**
    * Graphics taken by Copy or Cut. rebuildSelGraphicList adds the graphics themselves, so after a
    * Cut the list still holds objects that are no longer in mGraphicList. Paste hands the list to
    * an ImagesCopier.
    */
   private ArrayList<FractalGraphic> mClipBoardList;
   /**
    * Gradients offered by the color dialog. createGradientList builds it, and the same list object
    * is passed to mColorDialog.
    */
   private ArrayList<ColorGradient> mGradientList;

   public String getVersion()
   {
      return("Version 2.12");
   }

   /**
    * The graphic shown in the active frame, or null after openNewWindow, removeAllImages or when
    * the last image is deleted. Many handlers dereference it, so they rely on
    * setActionButtonStates having disabled them while it is null.
    */
   private FractalGraphic mFractalGraphic;
   /**
    * Start and end marks of the Animation menu. Both hold clones made from the current graphic,
    * not entries of mGraphicList. Clear Selection and Delete All reset them to null.
    */
   private FractalGraphic mStartFractalGraphic;
   private FractalGraphic mEndFractalGraphic;

   /**
    * The internal frame that activateGraphic, draw and the dialogs work on. It is null while no
    * frame exists; activateGraphic and drawImage then open a new one.
    */
   private GraphicInternalFrame mActWindow;
   private GraphicInternalFrame mLastWindow;
   /**
    * A Julia frame kept for other parts of the program. deleteGraphicInternalFrame hands this role
    * on when that frame closes.
    */
   private GraphicInternalFrame mLastJuliaWindow;

   /**
    * mDefGp holds the default parameters that new graphics start from and that take the dialog
    * results. mMemGp is a snapshot taken before a dialog opens; it is used to detect changes and,
    * for colors, to undo a preview on Cancel.
    */
   private GraphicParams mDefGp;
   private GraphicParams mMemGp;

   public GraphicParams getDefGp()
   {
      return(mDefGp);
   }

   public FractalGraphic getFractalGraphic()
   {
      return(mFractalGraphic);
   }

   public ArrayList<ColorGradient> getGradientList()
   {
      return(mGradientList);
   }

   public int getGraphicListSize()
   {
      return(mGraphicList.size());
   }

   public GraphicInternalFrame getLastJuliaWindow()
   {
      return(mLastJuliaWindow);
   }

   public GraphicInternalFrame getActWindow()
   {
      return(mActWindow);
   }

   /**
    * Null-safe access to the active frame's panel; callers must still check the result.
    */
   public GraphicPanel getActGraphicPanel()
   {
      return(mActWindow == null ? null : mActWindow.getGraphicPanel());
   }

   public BufferedImage getActImg()
   {
      GraphicPanel graphicPanel = getActGraphicPanel();

      if(graphicPanel == null)
      {
         return(null);
      }
      else
      {
         return(graphicPanel.getImg());
      }
   }

   /**
    * Background workers, each holding the last one started. Their isAlive state decides what
    * counts as busy in setActionButtonStates and which one interruptThreads stops.
    */
   private FractalGraphicDrawer mFractalGraphicDrawer;

   private AnimationPlayer mAnimationPlayer;
   private AnimationGenerator mAnimationGenerator;
   private AnimationsGenerator mAnimationsGenerator;

   private ClipLoader mClipLoader;
   private ImagesCopier mImagesCopier;
   private ImagesExporter mImagesExporter;

   private ButtonIconUpdater mButtonIconUpdater;

   /**
    * Preferences loaded by loadIniFile and written back by saveIniFile. The preferences dialog,
    * the export dialogs and restartFcm read them.
    */
   private SaveParams mSaveParams;

   /**
    * Panel index of the selected button, counted from the top of the strip, where the newest image
    * sits. Example: with 5 images, list index 1 is panel index 5 - 1 - 1 = 3. It is -1 after
    * everything was removed.
    */
   private int mSelButIdx;
   /**
    * Divisors for the two progress bars; setPrgrBarVal and setPrgrBar2Val scale a value against
    * them to a pixel length.
    */
   private int mPrgrBarMax;
   private int mPrgrBar2Max;

   /**
    * Last bar length drawn by setPrgrBarVal, in pixels. It starts at -1 so that the first value is
    * always painted, and repeated values with the same length are skipped.
    */
   private int mLastPrgrBarPos;
   /**
    * Cascade position for the next new frame. openNewWindow adds 25 pixels to both coordinates per
    * frame and resets them to 0 when a frame would reach past the desktop.
    */
   private int mNewGifPosX;
   private int mNewGifPosY;

   /**
    * Set to true in the constructor. While true, activateGraphic and updateOtherWindows give the
    * panel's image to the graphic and recolor it; otherwise the frames only repaint or take the
    * graphic's image.
    */
   private boolean mIsGpImgOwner;
   /**
    * Mirrors the New toggle button: while set, drawing creates a new list entry instead of
    * redrawing the current graphic.
    */
   private boolean mIsNewMode;

   /**
    * One-shot timer whose tick selects the current graphic's button again and restores the New
    * button from mIsNewMode.
    */
   private Timer mImgButSelectionTimer;
   /**
    * One-shot 100 ms timer started by setActionButtonStatesDelayed. Several requests inside that
    * time collapse into one setActionButtonStates call, because starting a running Swing Timer has
    * no effect.
    */
   private Timer mActionButStatesTimer;
   /**
    * Repeating 400 ms timer that swaps the Draw button's colors while an undrawn frame waits;
    * startBlinking and stopBlinking control it.
    */
   private Timer mBlinkTimer;
   private boolean mIsToBlink;

   /**
    * Each dialog is created once in the constructor and reused; setPlaf updates their look and
    * centers them on the frame.
    */
   private BordersDialog mBordersDialog;
   private ColorDialog mColorDialog;
   private OptionsDialog mOptionsDialog;
   private AnimParamsDialog mAnimParamsDialog;
   private VideoCreationDialog mVideoCreationDialog;

   /**
    * One chooser is shared by every load, save and export. showFileChooser derives the preselected
    * name of each dialog from the file picked in the previous one.
    */
   private JFileChooser mFileChooser;
   private Point mRetPoint;

   /**
    * Whether the borders dialog fixes the imaginary minimum and maximum automatically;
    * handleBordersDlg hands both values to the dialog and reads them back on OK.
    */
   private boolean mIsIminAuto;
   private boolean mIsImaxAuto;
   /**
    * Becomes true on the first OK in the borders dialog. From then on createNewFractalGraphic
    * keeps the borders in mDefGp instead of resetting them with initWorldBorders.
    */
   private boolean mIsBordersDlgUsed;

   /**
    * Printer job and page format kept between Page Setup and Print, so a changed format applies to
    * later prints.
    */
   private PrinterJob mPrinterJob;
   private PageFormat mPageFormat;

   /**
    * Answers from handleImgParDifferences, one per kind of difference. loadImage resets them
    * before each parameter file; otherwise they keep their last values, so a later call without
    * questions applies the earlier answers again.
    */
   private boolean mIsSizeDifToAdjust;
   private boolean mIsSsDifToAdjust;
   private boolean mIsAutoIterDifToAdjust;
   private boolean mIsIterMaxDifToAdjust;
   private boolean mIsIterMulDifToAdjust;
   /**
    * The auto-iteration setting the loaded parameters will end up with. While it is true,
    * handleImgParDifferences does not ask about the max iteration difference.
    */
   private boolean mIsAutoIterChoosen;

   /**
    * Hand cursor for the border and c-value panels, whose labels toggle the rectangle and cross
    * overlays when clicked.
    */
   private Cursor mHandCursor = new Cursor(Cursor.HAND_CURSOR);

   public int getDesktopX()
   {
      return(mDesktopPane.getX());
   }

   public int getDesktopY()
   {
      return(mDesktopPane.getY());
   }

   public int getDesktopWidth()
   {
      return(mDesktopPane.getWidth());
   }

   public int getDesktopHeight()
   {
      return(mDesktopPane.getHeight());
   }

   public Cursor getApplCursor()
   {
      return(getCursor());
   }

   public Cursor getGpCursor()
   {
      // With no active window there is no graphic panel, and so no cursor.
      return(mActWindow == null ? null : getActGraphicPanel().getCursor());
   }

   public Cursor getColDlgCurser()
   {
      return(mColorDialog.getCursor());
   }

   public boolean getColDlgIsAutoColCount()
   {
      return(mColorDialog.getIsAutoColCount());
   }

   public boolean getColDlgIsAutoColIter()
   {
      return(mColorDialog.getIsAutoColIter());
   }

   public boolean getColDlgIsManualCol()
   {
      return(mColorDialog.getIsManualCol());
   }

   public boolean getIsApplyImmediately()
   {
      return(mColorDialog.getIsApplyImmediately());
   }

   public boolean getIsPreserveZoomRect()
   {
      return(mSaveParams.mIsPreserveZoomRect);
   }

   public SaveParams getSaveParams()
   {
      return(mSaveParams);
   }

   /**
    * Returns -1 for an empty list, and also when the current graphic is null or not in the list,
    * since indexOf finds nothing.
    */
   public int getGraphicIdx()
   {
      return(mGraphicList.size() > 0 ? mGraphicList.indexOf(mFractalGraphic) : -1);
   }

   public GraphicInternalFrame getFirstWindow()
   {
      return(mWindowList.isEmpty() ? null : mWindowList.get(0));
   }

   public int getSelButIdx()
   {
      return(mSelButIdx);
   }

   public AnimParamsDialog getAnimParamsDialog()
   {
      return(mAnimParamsDialog);
   }

   public AnimationGenerator getAnimationGenerator()
   {
      return(mAnimationGenerator);
   }

   public ClipLoader getClipLoader()
   {
      return(mClipLoader);
   }

   public FractalGraphicDrawer getFractalGraphicDrawer()
   {
      return(mFractalGraphicDrawer);
   }

   public boolean getIsGpImgOwner()
   {
      return(mIsGpImgOwner);
   }

   public boolean getIsNewMode()
   {
      return(mIsNewMode);
   }

   private int mSelFgIdx = 0;
   /**
    * Counted as a busy state (isCopying) in setActionButtonStates.
    */
   private boolean mIsButRecration = false;

   private int mLastSelFgIdx;
   private int mLastSelButIdx;
   /**
    * Guards enableControls against running again while it is still running, since it calls
    * setActionButtonStates and other code.
    */
   private boolean mIsEnableControlsRunning = false;

   private int mTempCnt = 0;

   /**
    * Loaded on the first playSound call and reused afterwards.
    */
   private AudioClip mAudioClip;

   /**
    * Overlay flags toggled by clicks on the c-value labels (cross) and the border labels
    * (rectangle). While either is set, activateGraphic also repaints the frames other than the
    * active one.
    */
   private boolean mIsCToDraw = false;
   private boolean mIsRectToDraw = false;

   // GUI components
   private JMenuItem mAboutMenuItem;
   private JToolBar mActionToolBar;
   private JMenu mActionsMenu;
   private JMenuItem mAdjustFrameRateMenuItem;
   private JMenu mAnimationsMenu;
   private JLabel mAvailMemLabel;
   private JLabel mAvailMemTextLabel;
   private JMenuItem mBordersMenuItem;
   private JPanel mBordersPanel;
   private JMenuItem mCalcMenuItem;
   private JMenuItem mCalcSelMenuItem;
   private JLabel mCiLabel;
   private JLabel mCiTextLabel;
   private JButton mClearButton;
   private JMenuItem mClearMenuItem;
   private JPanel mClipControlPanel;
   private JButton mColorsButton;
   private JMenuItem mColorsMenuItem;
   private JMenuItem mContentMenuItem;
   private JPanel mControlButPanel;
   private JMenuItem mCopyMenuItem;
   private JLabel mCounterLabel;
   private JLabel mCrLabel;
   private JLabel mCrTextLabel;
   private JMenuItem mCutMenuItem;
   private JCheckBox mCycleCheckBox;
   private JButton mDataButton;
   private JButton mDelButton;
   private JLabel mDelayLabel;
   private JSpinner mDelaySpinner;
   private JMenuItem mDeleteMenuItem;
   private JDesktopPane mDesktopPane;
   private JButton mDownButton;
   private JButton mDrawButton;
   private JMenuItem mDrawMenuItem;
   private JMenu mEditMenu;
   private JMenuItem mEncodeMenuItem;
   private JCheckBoxMenuItem mEndImgCheckBoxMenuItem;
   private JCheckBox mEndlessCheckBox;
   private JMenuItem mRestartMenuItem;
   private JMenuItem mExitMenuItem;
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
   private JMenu mHelpMenu;
   private JLabel mILabel;
   private JLabel mITextLabel;
   private JLabel mImaxLabel;
   private JLabel mImaxTextLabel;
   private JPanel mImgBarPanel;
   private JScrollPane mImgBarScrollPane;
   private JPanel mImgPanel;
   private JLabel mIminLabel;
   private JLabel mIminTextLabel;
   private JMenuItem mInvSelMenuItem;
   private JLabel mIterationsLabel;
   private JLabel mIterationsTextLabel;
   private JPanel mJuliaConstPanel;
   private ButtonGroup mLaFbuttonGroup;
   private JMenuItem mLoadAndExportClipMenuItem;
   private JMenuItem mLoadClipMenuItem;
   private JLabel mMaxMemLabel;
   private JLabel mMaxMemTextLabel;
   private JPanel mMemoryPanel;
   private JMenuBar mMenuBar;
   private JMenuItem mNewJuliaMenuItem;
   private JMenuItem mNewMandelbrotMenuItem;
   private JToggleButton mNewToggleButton;
   private JMenuItem mOpenImgMenuItem;
   private JMenuItem mPageSetupMenuItem;
   private JMenuItem mParamsMenuItem;
   private JMenuItem mPasteMenuItem;
   private JMenuItem mPasteRevMenuItem;
   private JCheckBoxMenuItem mPickCheckBoxMenuItem;
   private JToggleButton mPickToggleButton;
   private JButton mPlayButton;
   private JMenuItem mPreferencesMenuItem;
   private JMenuItem mPrintMenuItem;
   private JPanel mProgressPanel;
   private JLabel mRLabel;
   private JLabel mRTextLabel;
   private JMenuItem mRemKeyFrameFlagMenuItem;
   private JMenuItem mRemoveMenuItem;
   private JLabel mRmaxLabel;
   private JLabel mRmaxTextLabel;
   private JLabel mRminLabel;
   private JLabel mRminTextLabel;
   private JMenuItem mSaveClipAsMenuItem;
   private JMenuItem mSaveImgAsMenuItem;
   private JMenuItem mSaveImgMenuItem;
   private JMenuItem mSaveSelAsClipMenuItem;
   private JCheckBoxMenuItem mSaveWithImageCheckBoxMenuItem;
   private JButton mScrollBwButton;
   private JButton mScrollFwButton;
   private JMenuItem mSelCopiesMenuItem;
   private JMenuItem mSelKeyFramesMenuItem;
   private JMenuItem mSelectAllMenuItem;
   private JSeparator mSeparator01;
   private JSeparator mSeparator02;
   private JSeparator mSeparator03;
   private JSeparator mSeparator05;
   private JSeparator mSeparator07;
   private JSeparator mSeparator08;
   private JSeparator mSeparator09;
   private JSeparator mSeparator10;
   private JSeparator mSeparator11;
   private JSeparator mSeparator12;
   private JSeparator mSeparator13;
   private JSeparator mSeparator14;
   private JToolBar.Separator mSeparator15;
   private JMenu mSettingsMenu;
   private JMenuItem mShowEndMenuItem;
   private JMenuItem mShowStartMenuItem;
   private JCheckBoxMenuItem mStartImgCheckBoxMenuItem;
   private JPanel mStatusPanel;
   private JButton mStopButton;
   private JPanel mToolBarPanel;
   private ButtonGroup mTypeButtonGroup;
   private JButton mUpButton;
   private JLabel mUsedMemLabel;
   private JLabel mUsedMemTextLabel;
   private JCheckBoxMenuItem mZoomCheckBoxMenuItem;
   private JToggleButton mZoomToggleButton;

   public boolean getIsCToDraw()
   {
      return(mIsCToDraw);
   }

   public boolean getIsRectToDraw()
   {
      return(mIsRectToDraw);
   }

   /**
    * Pick mode counts as on when either the tool bar button or the menu check item is selected.
    */
   public boolean isPickMode()
   {
      return(mPickToggleButton.isSelected() || mPickCheckBoxMenuItem.isSelected());
   }

   public boolean isZoomMode()
   {
      return(mZoomToggleButton.isSelected() || mZoomCheckBoxMenuItem.isSelected());
   }

   public void setPickToggleButtonSelected(boolean value)
   {
      mPickToggleButton.setSelected(value);
   }

   public void setActWindow(GraphicInternalFrame mActWindow)
   {
      this.mActWindow = mActWindow;
   }

   /**
    * Needs an active frame; there is no null check here.
    */
   public void setActImg(BufferedImage image)
   {
      getActGraphicPanel().setImg(image);
   }

   public void setLastWindow(GraphicInternalFrame mLastWindow)
   {
      this.mLastWindow = mLastWindow;
   }

   public void setLastJuliaWindow(GraphicInternalFrame mLastJuliaWindow)
   {
      this.mLastJuliaWindow = mLastJuliaWindow;
   }

   public void setFractalGraphic(FractalGraphic mFractalGraphic)
   {
      this.mFractalGraphic = mFractalGraphic;
   }

   public void setFractalGraphicDrawer(FractalGraphicDrawer fractalGraphicDrawer)
   {
      this.mFractalGraphicDrawer = fractalGraphicDrawer;
   }

   public void setPrgrBarMax(int prgrBarMax)
   {
      this.mPrgrBarMax = prgrBarMax;
   }

   public void setPrgrBar2Max(int prgrBarMax)
   {
      this.mPrgrBar2Max = prgrBarMax;
   }

   public void setZoomButEnabled(boolean value)
   {
      mZoomToggleButton.setEnabled(value);
   }

   public void setZoomButSelected(boolean value)
   {
      mZoomToggleButton.setSelected(value);
   }

   public void setZoomMenuItemSelected(boolean value)
   {
      mZoomCheckBoxMenuItem.setSelected(value);
   }

   public void setPickButSelected(boolean value)
   {
      mPickToggleButton.setSelected(value);
   }

   public void setNewButSelected(boolean value)
   {
      mNewToggleButton.setSelected(value);
   }

   public void setPickMenuItemSelected(boolean value)
   {
      mPickCheckBoxMenuItem.setSelected(value);
   }

   /**
    * Does nothing while no frame is active.
    */
   public void setIsChangeListener(boolean value)
   {
      if(getActGraphicPanel() != null)
      {
         getActGraphicPanel().setIsChangeListener(value);
      }
   }

   /**
    * setSelected on a toggle button fires no ActionEvent, so mNewToggleButtonActionPerformed does
    * not run and mIsNewMode has to be set here as well.
    */
   public void selectNewBut()
   {
      mNewToggleButton.setSelected(true);
      mIsNewMode = true;
   }

   public void selectActBut()
   {
      mFractalGraphic.getButton().setSelected(true);
   }

   public boolean isNewButtonSelected()
   {
      return(mNewToggleButton.isSelected());
   }

   public void addColorDialogChangeListener(ChangeListener changeListener)
   {
      mColorDialog.addChangeListener(changeListener);
   }

   public void removeColorDialogChangeListener(ChangeListener changeListener)
   {
      mColorDialog.removeChangeListener(changeListener);
   }

   /**
    * The spinner value is cast to an Integer, so the spinner model must hold Integer values;
    * mDelaySpinnerStateChanged keeps them at 0 or above.
    */
   public long getAnimationDelay()
   {
      return((int)mDelaySpinner.getValue());
   }

   public boolean getAnimationIsEndless()
   {
      return(mEndlessCheckBox.isSelected());
   }

   public boolean getAnimationIsCycle()
   {
      return(mCycleCheckBox.isSelected());
   }

   /**
    * Shows the last position, e.g. "7/7" for seven images; with an empty list it shows "0/0".
    */
   public void updateCounterLabel()
   {
      mCounterLabel.setText(mGraphicList.size() + "/" + mGraphicList.size());
   }

   /**
    * Takes a 0-based list index and shows it 1-based: idx 2 with ten images gives "3/10".
    */
   public void setCounterLabel(int idx)
   {
      mCounterLabel.setText((idx + 1) + "/" + mGraphicList.size());
   }

   /**
    * Inserts at panel index 1, directly below the top button, not at the top.
    */
   public void addButToImgPanel(JToggleButton but)
   {
      mImgPanel.add(but, 1);
      mImgPanel.revalidate();
   }

   /**
    * Only creates the generator; startAnimationGenerator has to be called afterwards to run it.
    */
   public void createAnimationGenerator(FractalGraphic start, FractalGraphic end)
   {
      mAnimationGenerator = new AnimationGenerator(this, start, end);
   }

   public void startAnimationGenerator()
   {
      mAnimationGenerator.start();
   }

   /**
    * Blocks the calling thread until a running generator ends, and returns at once if none is
    * running.
    */
   public void joinAnimationGenerator() throws InterruptedException
   {
      if((mAnimationGenerator != null) && mAnimationGenerator.isAlive())
      {
         mAnimationGenerator.join();
      }
   }

   public void setStartFgInAnimParamsDlg(FractalGraphic fg)
   {
      mAnimParamsDialog.setStartFg(fg);
   }

   public void setEndFgInAnimParamsDlg(FractalGraphic fg)
   {
      mAnimParamsDialog.setEndFg(fg);
   }

   public void setStartFgInAnimParamsDlgWo(FractalGraphic fg)
   {
      mAnimParamsDialog.setStartFgWo(fg);
   }

   public void setEndFgInAnimParamsDlgWo(FractalGraphic fg)
   {
      mAnimParamsDialog.setEndFgWo(fg);
   }

   public int getAnimParamsDlgImgNum()
   {
      return(mAnimParamsDialog.getImgNum());
   }

   public boolean isAnimsGenAlive()
   {
      return(mAnimationsGenerator == null ? false : mAnimationsGenerator.isAlive());
   }

   public void scrollToButton(JToggleButton but)
   {
      mImgPanel.scrollRectToVisible(but.getBounds());
   }

   /**
    * Converts a list index into a panel index: with 8 images, list index 2 gives 8 - 1 - 2 = 5.
    */
   public void setSelButIdx(int idx)
   {
      mSelButIdx = mGraphicList.size() - 1 - idx;
   }

   public FcmMDIApplication()
   {
      // Button height, used as the strip's scroll step: one button per unit increment and eight
      // per block increment.
      int h = FractalGraphic.getButtonHeight();
      // Read through the toolkit from the working directory, not from the class path.
      Image img = getToolkit().getImage("mandel.png");
      ToolTipManager ttm = ToolTipManager.sharedInstance();

      setIconImage(img);

      // Has to come first, because the tooltip switch, the locale, the dialogs and the window
      // bounds below all read mSaveParams.
      loadIniFile();

      ttm.setEnabled(mSaveParams.mAreTooltips);

      // The locale is set before initComponents, so its resource bundle lookups already use it.
      // Any other language value keeps the JVM's default locale.
      if(mSaveParams.mLanguage.equals("de"))
      {
         Locale.setDefault(Locale.GERMANY);
      }
      else if(mSaveParams.mLanguage.equals("en"))
      {
         Locale.setDefault(Locale.UK);
      }

      initComponents();

      // Hides the Actions and Image menus and several Animation items. The components still exist,
      // so setActionButtonStates and the handlers keep using them.
      mActionsMenu.setVisible(false);
      mSettingsMenu.setVisible(false);
      mStartImgCheckBoxMenuItem.setVisible(false);
      mEndImgCheckBoxMenuItem.setVisible(false);

      mSeparator09.setVisible(false);
      mCalcMenuItem.setVisible(false);
      mShowStartMenuItem.setVisible(false);
      mShowEndMenuItem.setVisible(false);
      mClearMenuItem.setVisible(false);
      // Replaces the true that initComponents gave the check item with the saved preference.
      mSaveWithImageCheckBoxMenuItem.setSelected(mSaveParams.mIsSaveWithImage);
      // Drops the fixed 83 x 10 preferred size from initComponents, so the strip is sized by its
      // contents.
      mImgBarPanel.setPreferredSize(null);

      mWindowList = new ArrayList<>();
      mRemoveWindowList = new ArrayList<>();

      mGraphicList = new ArrayList<>();
      mSelGraphicList = new ArrayList<>();
      mSelGraphicList2 = new ArrayList<>();

      mClipBoardList = new ArrayList<>();

      mDefGp = new GraphicParams();
      mMemGp = new GraphicParams();

      // All three timers report to this frame's actionPerformed, which tells them apart by their
      // source.
      mImgButSelectionTimer = new Timer(100, this);
      mActionButStatesTimer = new Timer(100, this);
      mBlinkTimer = new Timer(400, this);

      mBordersDialog = new BordersDialog(this, true);
      mColorDialog = new ColorDialog(this, true);
      mOptionsDialog = new OptionsDialog(this, true);
      mAnimParamsDialog = new AnimParamsDialog(this, mSaveParams, true);
      mVideoCreationDialog = new VideoCreationDialog(this, mSaveParams, true);

      mFileChooser = new JFileChooser();
      mRetPoint = new Point(0, 0);

      // Needs the dialogs and the file chooser to exist, because it updates their look and centers
      // the dialogs on the frame after setting the saved bounds.
      setPlaf(mSaveParams.mPlaf);
      // Needs mDefGp for the first gradient and mColorDialog to receive the list.
      createGradientList();

      mImgButSelectionTimer.setRepeats(false);
      mActionButStatesTimer.setRepeats(false);

      mLastPrgrBarPos = -1;

      mIsNewMode = true;
      mIsGpImgOwner = true;
      mIsIminAuto = true; // auto == true || fix = false
      mIsImaxAuto = true;

      mNewGifPosX = 0;
      mNewGifPosY = 0;
      mIsBordersDlgUsed = false;

      // Gives FractalGraphic a static reference to this frame.
      FractalGraphic.setAppl(this);

      clearStatusPanel();

      mImgBarScrollPane.getVerticalScrollBar().setUnitIncrement(h);
      mImgBarScrollPane.getVerticalScrollBar().setBlockIncrement(8 * h);

      mPrinterJob = PrinterJob.getPrinterJob();
      mPageFormat = mPrinterJob.defaultPage();

      // Runs once the lists, timers and dialogs exist, since it reads all of them.
      setActionButtonStates();
      updateMemoryUsage();

      mMemoryPanel.setVisible(mSaveParams.mIsMemUsageVisable);

      // Overrides the EXIT_ON_CLOSE set in initComponents, so closing the frame goes through
      // formWindowClosing and its optional confirmation.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

      mBordersPanel.setCursor(mHandCursor);
      mJuliaConstPanel.setCursor(mHandCursor);
   } // FcmMDIApplication ()

   /**
    * Fills mSaveParams from the preferences file or with defaults. A missing file or an
    * InvalidClassException gives defaults silently; other read errors beep and show the exception
    * before falling back to defaults.
    */
   private void loadIniFile()
   {
      String userHome = System.getProperty("user.home");
      String fileName = userHome + "/" + mIniFileName;
      Object obj = null;

      // A missing file raises FileNotFoundException, which falls through to defaults with no
      // message. The file is closed on every path.
      try (FileInputStream fileInputStream = new FileInputStream(fileName))
      {
         ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);

         obj = objectInputStream.readObject();

         objectInputStream.close();

         // The cast requires the file to hold a SaveParams object.
         mSaveParams = (SaveParams)obj;
      } // try
      catch(FileNotFoundException | InvalidClassException ex1)
      {
         mSaveParams = new SaveParams();
      } // catch(FileNotFoundException ...
      catch(IOException ex)
      {
         Toolkit.getDefaultToolkit().beep();
         JOptionPane.showMessageDialog(this, ex);
         // fall back to defaults so the constructor can go on
         mSaveParams = new SaveParams();
      } // catch(IOException ex)
      catch(ClassNotFoundException ex)
      {
         Toolkit.getDefaultToolkit().beep();
         JOptionPane.showMessageDialog(this, ex);
         mSaveParams = new SaveParams();
      } // catch(ClassNotFoundException ...
   } // loadIniFile()




    /**
     * Builds and shows the frame on the event dispatch thread, as Swing requires.
     */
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
     * Builds the gradient list offered by the color dialog. Each gradient gets a name and color
     * stops at positions between 0 and 1; most names come from the resource bundle, while "FCM
     * classic" and "Neon" are fixed.
     */
    public void createGradientList() {
        ColorGradient fcmGradient;

        // The first entry is a clone, so editing it in the dialog does not change the gradient in
        // mDefGp.
        fcmGradient = (ColorGradient) mDefGp.getColorGradient().clone();
        mGradientList = new ArrayList<ColorGradient>();
        mGradientList.add(fcmGradient);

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


        // Pairs of stops 0.0001 apart, such as 0.3332 and 0.3333, give nearly hard edges between
        // the three bands.
        fcmGradient = new ColorGradient(ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("France"));
        fcmGradient.addColor(Color.BLUE, 0.0F);
        fcmGradient.addColor(Color.BLUE, 0.3332F);
        fcmGradient.addColor(Color.WHITE, 0.3333F);
        fcmGradient.addColor(Color.WHITE, 0.6666F);
        fcmGradient.addColor(Color.RED, 0.6667F);
        fcmGradient.addColor(Color.RED, 1.0F);
        mGradientList.add(fcmGradient);


        fcmGradient = new ColorGradient(ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("France_(soft)"));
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

        // The dialog receives this same list object, not a copy.
        mColorDialog.setColorGradients(mGradientList);
    }

    /**
     * Switches the look and feel, updates and packs the frame and every dialog, then restores the
     * saved frame bounds and centers the dialogs. If setLookAndFeel throws, the exception is only
     * printed and nothing after it runs, so the frame also keeps its packed size and position.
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
            this.setLocation(mSaveParams.mWinXPos, mSaveParams.mWinYPos);
            this.setSize(mSaveParams.mWinWidth, mSaveParams.mWinHeight);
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
     * Centers a dialog on the frame and clamps only negative coordinates to 0. Example: frame at
     * (100, 50) with size 800 x 600 and a 400 x 300 dialog gives x = 100 + 400 - 200 = 300 and y =
     * 50 + 300 - 150 = 200.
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
     * Returns the button index reported by a running clip loader, or else by a running animation
     * generator, or -1 when neither runs. getThreadDepFgIdx does the same for the list index.
     */
    public int getThreadDepButIdx() {
        boolean isClipLoading = (mClipLoader != null && mClipLoader.isAlive());
        boolean isAnimationGenerating = (mAnimationGenerator != null && mAnimationGenerator.isAlive());
        int idx = -1;
        if (isClipLoading) idx = mClipLoader.getButIdx();
        else if (isAnimationGenerating) {
            idx = mAnimationGenerator.getButIdx();
        }
        return idx;
    }

    public int getThreadDepFgIdx() {
        boolean isClipLoading = (mClipLoader != null && mClipLoader.isAlive());
        boolean isAnimationGenerating = (mAnimationGenerator != null && mAnimationGenerator.isAlive());
        int idx = -1;
        if (isClipLoading) idx = mClipLoader.getFgIdx();
        else if (isAnimationGenerating) idx = mAnimationGenerator.getFgIdx();
        return idx;
    }

    /**
     * Timer ticks are dispatched by source. Every other source is cast to JToggleButton, so only
     * image buttons may register this frame as their action listener.
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        if (e.getSource() instanceof Timer) {

            Timer t = (Timer) e.getSource();

            if (t.equals(mImgButSelectionTimer) && mFractalGraphic != null) {
                mFractalGraphic.getButton().setSelected(true);
                mNewToggleButton.setSelected(mIsNewMode);
            }

            if (t.equals(mActionButStatesTimer)) {
                setActionButtonStates();
            }

            if (t.equals(mBlinkTimer)) {
                invertDrawButton();
            }

        } else
        {
            JToggleButton ab = (JToggleButton) e.getSource();

            // Ctrl and Shift decide in selectDeselectImgButtons how the click changes the
            // selection.
            int modifiers = e.getModifiers();
            boolean isCtrlPressed = (modifiers & ActionEvent.CTRL_MASK) != 0;
            boolean isShiftPressed = (modifiers & ActionEvent.SHIFT_MASK) != 0;

            activateGraphic(ab, isCtrlPressed, isShiftPressed);
        }
    }

    /**
     * Swaps the Draw button's foreground and background colors; two ticks restore the original
     * look, and stopBlinking resets the colors from the Zoom button.
     */
    private void invertDrawButton() {
        Color backContainerColor = mDrawButton.getBackground();
        Color tempCol = mDrawButton.getForeground();
        mDrawButton.setBackground(tempCol);
        mDrawButton.setForeground(backContainerColor);
    }


    /**
     * Updates the selection for the clicked button, then finds the graphic that owns it, scrolls
     * the strip to it and converts its list index i into mSelButIdx = size - i - 1. The counter
     * shows i + 1, e.g. the third of five images gives "3/5" and panel index 2.
     */
    public void activateGraphic(JToggleButton ab, boolean isCtrlPressed, boolean isShiftPressed) {
        FractalGraphic fractalGraphic = null;
        selectDeselectImgButtons(ab, isCtrlPressed, isShiftPressed);
        int i;
        for (i = 0; i < mGraphicList.size(); i++) {
            fractalGraphic = mGraphicList.get(i);
            if (ab == fractalGraphic.getButton()) {
                mImgPanel.scrollRectToVisible(ab.getBounds());
                mSelButIdx = mGraphicList.size() - i - 1;
                break;
            }
        }

        activateGraphic(fractalGraphic);
        mCounterLabel.setText("" + ++i + "/" + mGraphicList.size());
    }

    /**
     * Applies a click to the strip's selection. Ctrl leaves every button as the click left it and
     * returns the inverse of the clicked button's state. Shift selects the clicked button and
     * fills the range from the lowest to the highest selected list index, e.g. selected 2 plus a
     * shift click on 6 selects 2 to 6. A plain click selects only the clicked button.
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
     * Shows a graphic in the active frame, opening a Mandelbrot frame first if none exists.
     * mFractalGraphic is assigned last, so the code in between still sees the previous graphic
     * there, while setActionButtonStates reads the new one from the frame.
     */
    public void activateGraphic(FractalGraphic fractalGraphic) {
        if (fractalGraphic == null) return;

        if (mActWindow == null) {
            openNewWindow(false);
        }

        mActWindow.setIsJulia(fractalGraphic.getIsJulia());
        mActWindow.initGraphicPanel(FcmMDIApplication.this, fractalGraphic);
        clearStatusPanel();
        setStatusPanelLabels(fractalGraphic.getIsJulia());
        setBorderTexts(fractalGraphic.getRmin(), fractalGraphic.getRmax(), fractalGraphic.getImin(), fractalGraphic.getImax());
        if (fractalGraphic.getIsJulia()) setCTexts(fractalGraphic.getCr(), fractalGraphic.getCi());

        mActWindow.setFractalGraphic(fractalGraphic);
        mActWindow.adjustToFractalGraphic(fractalGraphic);


        mActWindow.setTitle();
        mActWindow.setFrameIcon(fractalGraphic.getIcon());


        // With the panel owning the image, the graphic is pointed at the panel's image and
        // recolored into it; otherwise the frame only repaints.
        if (mIsGpImgOwner) {
            fractalGraphic.setImg(mActWindow.getGraphicPanel().getImg());
            mActWindow.colorizeImg();
        } else {
            mActWindow.repaint();
        }

        if (mIsCToDraw || mIsRectToDraw) {
            for (GraphicInternalFrame f : mWindowList) {
                if (f != mActWindow) {
                    f.repaint();
                }
            }
        }

        // Button states are not recomputed while a clip loader, an icon updater or an animations
        // generator is running.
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


    /**
     * Refreshes every frame that shows fractalGraphic, except internalFrame when one is given,
     * with the graphic's current colors and icon.
     */
    public void updateOtherWindows(GraphicInternalFrame internalFrame, FractalGraphic fractalGraphic) {
        FractalGraphic windowFg;

        for (GraphicInternalFrame f : mWindowList)
        {
            windowFg = f.getGraphicPanel().getFractalGraphic();
            // A null internalFrame updates every frame showing this graphic; otherwise that frame
            // is skipped.
            if (windowFg == fractalGraphic && (internalFrame == null || f != internalFrame))
            {
                // colorizeImg works on the graphic's image, so each frame's own panel image is put
                // into the graphic for the call and the original image is put back afterwards.
                if (mIsGpImgOwner) {
                    BufferedImage tmpImg = fractalGraphic.getImg();
                    fractalGraphic.setImg(f.getGraphicPanel().getImg());
                    f.colorizeImg();
                    fractalGraphic.setImg(tmpImg);
                } else {
                    f.setGpImg(fractalGraphic.getImg());
                }

                f.setFrameIcon(fractalGraphic.getIcon());
                f.repaint();
            }
        }
    }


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
     * Julia graphics name their borders after z and show the constant c; Mandelbrot graphics name
     * their borders after c and leave the c labels empty.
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
     * "%+e" always writes a sign and six decimals, e.g. -2.0 becomes "-2.000000e+00".
     * String.format uses the default locale, so under the German locale set in the constructor it
     * gives "-2,000000e+00".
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

	
	public void setRiTexts(double pR, double pI)
		{
		String rText = String.format("%+e", pR);
		String iText = String.format("%+e", pI);
		mRTextLabel.setText(rText);
		mITextLabel.setText(iText);
		}
	
	
	/**
	 * Truncates the float and right-aligns it in five characters: 42.9 becomes "   42".
	 */
	public void setIterationsText(float pFIterations)
		{
		String iterText = String.format("%5d", (int)pFIterations);
		mIterationsTextLabel.setText(iterText);
		}

	
	/**
	 * Paints directly on the panel with the status panel's background. While a clip loader runs
	 * and pEntire is false, only the upper half is cleared, which keeps the clip bar in the lower
	 * half.
	 */
	public void clearPrgrBar(boolean pEntire)
		{
		Graphics g = mProgressPanel.getGraphics();
		
		int clearWidth = mProgressPanel.getWidth();
		int clearHeight = mProgressPanel.getHeight();
		
		if(mClipLoader != null && mClipLoader.isAlive() && !pEntire) clearHeight /= 2;
	
		g.setColor(mStatusPanel.getBackground());
		g.fillRect(0, 0, clearWidth, clearHeight);
		g.dispose();
		}

	
	/**
	 * Paints the main bar directly on the panel with length pVal * width / mPrgrBarMax; e.g. 50 of
	 * 400 on a 200 pixel panel gives 25 pixels. A length equal to the last one drawn is skipped.
	 * While a clip loader or animation generator runs, the bar takes only the upper half.
	 */
	public void setPrgrBarVal(int pVal)
		{
		Graphics g = mProgressPanel.getGraphics();
		
		int barHeight = mProgressPanel.getHeight();
		
		int prgrBarLen = mProgressPanel.getWidth();
		int curBarLen = (int)((float)pVal * (float)prgrBarLen / (float)mPrgrBarMax);
		
		boolean bigBar =
				mClipLoader != null && mClipLoader.isAlive() ||
				mAnimationGenerator != null && mAnimationGenerator.isAlive();
		
		if(curBarLen == mLastPrgrBarPos) { g.dispose(); return; }
		
		if(bigBar) barHeight /= 2;
			
		g.setColor(Color.blue);
		g.fillRect(0, 0, curBarLen, barHeight);
		g.dispose();
		
		mLastPrgrBarPos = curBarLen;
		}

	
	/**
	 * Paints the second bar with length pVal * width / mPrgrBar2Max, e.g. 3 of 10 on 200 pixels
	 * gives 60. For clips it fills the lower half, otherwise the full height.
	 */
	public void setPrgrBar2Val(int pVal, boolean pIsClip)
		{
		Graphics g = mProgressPanel.getGraphics();
		
		int barHeight = mProgressPanel.getHeight();
		
		int prgrBarLen = mProgressPanel.getWidth();
		int curBarLen = (int)((float)pVal * (float)prgrBarLen / (float)mPrgrBar2Max);
		
		int vertPos = 0;
		
		if(pIsClip)
			{
			barHeight /= 2;
			vertPos = barHeight;
			}

		g.setColor(Color.blue);
		g.fillRect(0, vertPos, curBarLen, barHeight);
		g.dispose();
		}

	
	/**
	 * Defers setActionButtonStates by 100 ms through a one-shot timer.
	 */
	public void setActionButtonStatesDelayed()
		{
		mActionButStatesTimer.start();
		}
	
	
	/**
	 * Recomputes the enabled and selected state of every tool bar button, strip button and menu
	 * item from the selection, the active frame, the clipboard, the animation marks and the
	 * running workers. Callers run it after any change to these.
	 */
	public void setActionButtonStates()
		{
		ArrayList<FractalGraphic> fgList = new ArrayList<>();
		rebuildSelGraphicList(fgList, false, false);
		// A pair exists when two selected graphics have the same type; mVal2 is -1 when there is
		// none.
		TwoInts pairIdx = searchForFirstEqualTypedPairInList(fgList);
		
		boolean eqTyPair = pairIdx.mVal2 >= 0;
		
		int numSelFractalGraphics = fgList.size();
		
		FractalGraphic actFg =
				mActWindow == null ? null : mActWindow.getGraphicPanel().getFractalGraphic();
			
		// An empty file path counts as never saved, which keeps Save disabled and leaves only Save
		// As.
		boolean savedToDisc = actFg == null ? false : !actFg.getFilePath().equals("");

		boolean windowExists = !mWindowList.isEmpty();
		boolean isDrawn = mActWindow == null ? false : mActWindow.getIsDrawn();
		
		boolean juliaInWinList = isJuliaWindowInList();
		
		boolean isClipBoardEmpty = mClipBoardList.size() == 0;
	
		boolean fractalGraphicsExists = !mGraphicList.isEmpty();
		
		int numButtons = mImgPanel.getComponentCount();

		// isLastImage means the selected button is at the bottom of the strip (the oldest image)
		// and isFirstImage that it is at the top (the newest).
		boolean isLastImage =
				mSelButIdx == mGraphicList.size() - 1;
	
		boolean isFirstImage =
				mSelButIdx == 0 && !mGraphicList.isEmpty();
	
		boolean isDrawing =
				mFractalGraphicDrawer != null && mFractalGraphicDrawer.isAlive();

		boolean isPlaying =
				mAnimationPlayer != null && mAnimationPlayer.isAlive();
	
		boolean isAnimationGenerating =
				mAnimationGenerator != null && mAnimationGenerator.isAlive();
	
		boolean isAnimationsGenerating =
				mAnimationsGenerator != null && mAnimationsGenerator.isAlive();
	
		boolean isClipLoading =
				mClipLoader != null && mClipLoader.isAlive();

		boolean isCopying = mIsButRecration;
		boolean isExporting = mImagesExporter != null && mImagesExporter.isAlive();
		
		boolean isBusy =
				isDrawing || isPlaying || isClipLoading || isCopying || isExporting ||
				isAnimationGenerating || isAnimationsGenerating;
		
		// actFg is dereferenced only when isDrawn is true, which requires an active frame.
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

		// A mark is invalid when the active frame's drawn graphic has another type than the mark,
		// or when nothing is drawn. Each mark can only be set while the other one is not invalid,
		// so both marks end up with the same type; e.g. a Julia start mark blocks the end mark
		// while a Mandelbrot image is shown.
		boolean isStartMarkedInvalid =
			mStartFractalGraphic != null &&
				!(isMandel && isStartMarkedMandel || isJulia && isStartMarkedJulia);
		boolean isEndMarkedInvalid =
			mEndFractalGraphic != null &&
				!(isMandel && isEndMarkedMandel || isJulia && isEndMarkedJulia);

		boolean isStartMarkable = isDrawn && !isEndMarkedInvalid;
		boolean isEndMarkable = isDrawn && !isStartMarkedInvalid;

		boolean isKeyFrameInGraphics = isKeyFrameInList(mGraphicList);
		boolean isKeyFrameInSelection = isKeyFrameInList(fgList);

		
		// button, tool and action buttons
		mDrawButton.setEnabled(windowExists);
		mDrawMenuItem.setEnabled(windowExists);
		
		// The Draw button blinks while frames exist but the active one is not drawn, except during
		// clip loading.
		if(!isDrawn && !mWindowList.isEmpty() && !isClipLoading) startBlinking(); 
		else stopBlinking();
		
		mZoomToggleButton.setEnabled(isDrawn && windowExists);
		mZoomCheckBoxMenuItem.setEnabled(isDrawn && windowExists);
		if(!isDrawn)
			{
			mZoomToggleButton.setSelected(false);
			mZoomCheckBoxMenuItem.setSelected(false);
			}
		
		// Picking a c value needs a drawn Julia frame to exist and the active frame to be drawn.
		boolean isPickable = juliaInWinList && isDrawn;
		mPickToggleButton.setEnabled(isPickable);
		mPickCheckBoxMenuItem.setEnabled(isPickable);
		
		if(mWindowList.isEmpty())
			{
			mActWindow = null;
			clearStatusPanel();
			}
		
		// Prev steps to the next older image, further down the strip, and Next to a newer one,
		// further up; each is disabled at its end of the strip.
		mScrollBwButton.setEnabled(!isLastImage && fractalGraphicsExists);
		mDownButton.setEnabled(!isLastImage && numSelFractalGraphics > 0);
		mScrollFwButton.setEnabled(!isFirstImage && fractalGraphicsExists);
		mUpButton.setEnabled(!isFirstImage && numSelFractalGraphics > 0);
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
		mCutMenuItem.setEnabled(numSelFractalGraphics > 0);
		mCopyMenuItem.setEnabled(numSelFractalGraphics > 0);
		mPasteMenuItem.setEnabled(!isClipBoardEmpty);
		mPasteRevMenuItem.setEnabled(!isClipBoardEmpty);
		mDeleteMenuItem.setEnabled(numSelFractalGraphics > 0);
		mRemKeyFrameFlagMenuItem.setEnabled(isKeyFrameInSelection);
		mSelectAllMenuItem.setEnabled(fractalGraphicsExists);
		mSelCopiesMenuItem.setEnabled(!isClipBoardEmpty);
		mSelKeyFramesMenuItem.setEnabled(isKeyFrameInGraphics);
		mInvSelMenuItem.setEnabled(fractalGraphicsExists);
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

	
	/**
	 * True when some frame in the list is a Julia frame that has been drawn.
	 */
	private boolean isJuliaWindowInList()
		{
		Iterator<GraphicInternalFrame> it = mWindowList.iterator();
		
		while(it.hasNext())
			{
			GraphicInternalFrame window = it.next();
			
			if(window.getIsJulia() && window.getIsDrawn()) return true;
			}

		return false;
		}
	
	
	/**
	 * True when any graphic in the given list carries the key frame flag; false for an empty list.
	 */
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

	
	/**
	 * Drops a closed frame from the list and recomputes the button states. If the Julia frame kept
	 * in mLastJuliaWindow is closed, the last Julia frame in list order takes its place.
	 */
	public void deleteGraphicInternalFrame(GraphicInternalFrame pWindow)
		{
		mWindowList.remove(pWindow);
	
		if(mWindowList.isEmpty()) mActWindow = null;
		
		// A closed last Julia window hands its role on to a Julia window still open.
		if(pWindow == mLastJuliaWindow)
			{
			mLastJuliaWindow = null;
			for(GraphicInternalFrame window : mWindowList) if(window.getIsJulia()) mLastJuliaWindow = window;
			}
		
		setActionButtonStates();
		}
	

	/**
	 * Appends the graphic to the end of the list and its button to the top of the strip, makes it
	 * the current graphic and its button the only selected one.
	 */
	public void addFractalGraphicToList(FractalGraphic pFractalGraphic)
		{
		JToggleButton button = pFractalGraphic.getButton();
		
		mFractalGraphic = pFractalGraphic;
		
		mGraphicList.add(pFractalGraphic);

		mImgPanel.add(button, 0);
		mSelButIdx = 0;
		
		selectDeselectImgButtons(button, false, false);
	
		button.setVisible(true);
		mImgPanel.revalidate();
		}
	
	
	/**
	 * Inserts at explicit positions. The caller must keep pButtonPos equal to the new list size
	 * minus 1 minus pGraphicPos, or the strip and the list go out of step; addActFgWithNewGp shows
	 * the arithmetic.
	 */
	public void addFractalGraphicToList(
			FractalGraphic pFractalGraphic, int pGraphicPos,	int pButtonPos, boolean pSelect)
		{
		JToggleButton button = pFractalGraphic.getButton();
		
		mFractalGraphic = pFractalGraphic;
		
		mGraphicList.add(pGraphicPos, pFractalGraphic);
		
		mImgPanel.add(button, pButtonPos);
		mSelButIdx = pButtonPos;
		
		if(pSelect) selectDeselectImgButtons(pFractalGraphic.getButton(), false, false);
	
		button.setVisible(true);
		mImgPanel.revalidate();
		}
	

	/**
	 * Removes one graphic: closes other frames showing it, takes its button out of the strip and
	 * the graphic out of the list, and selects a neighbour.
	 */
	public void removeFractalGraphicFromList(FractalGraphic pFractalGraphic)
		{
		JToggleButton button = pFractalGraphic.getButton();
		
		int butIdx = getButIdx(button);
		
		deleteWindowsContainingFg(pFractalGraphic);
		
		mImgPanel.remove(button);
		mGraphicList.remove(pFractalGraphic);
	
		mImgPanel.revalidate();
		mImgPanel.repaint();
		
		// When the removed button was the lowest one, the button above it is taken: with 3 buttons
		// and index 2 removed, 2 remain and index 1 is selected.
		if(butIdx == mImgPanel.getComponentCount()) butIdx--;
		
		// A neighbour is re-selected while any button remains. Otherwise the current graphic is
		// dropped and the active window is emptied.
		if(mImgPanel.getComponentCount() > 0)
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
	
	
	/**
	 * Returns the button's position in the strip by identity, or -1 if it is not there.
	 */
	public int getButIdx(JToggleButton pButton)
		{
		for(int i = 0; i < mImgPanel.getComponentCount(); i++)
			if(pButton == mImgPanel.getComponent(i)) return i;
		
		return -1;
		}
	
	
	/**
	 * Hides every frame except the active one that shows the graphic and drops it from
	 * mWindowList. The active frame stays, because the caller then shows another graphic in it.
	 */
	private void deleteWindowsContainingFg(FractalGraphic pFractalGraphic)
		{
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
	

	/**
	 * Does nothing during clip loading; otherwise mFractalGraphic must not be null.
	 */
	public void selectActImgBut()
		{
		boolean isClipLoading = mClipLoader != null && mClipLoader.isAlive();
	
		if(isClipLoading) return;
		
		mFractalGraphic.getButton().setSelected(true);
		}
	

	/**
	 * Interrupts only the first running worker in this order: animations generator, animation
	 * generator, player, clip loader, icon updater, copier, exporter, drawer. A drawer running
	 * under an animations generator is therefore left alone.
	 */
	public void interruptThreads()
		{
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
	

	/**
	 * Disables the menus, tools and strip buttons for a long task, leaves only Stop enabled, and
	 * keeps the active frame from being closed or iconified.
	 */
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
		mStopButton.setEnabled(true);
		
		if(mActWindow != null)
			{
			mActWindow.setClosable(false);
			mActWindow.setIconifiable(false);
			}
		}
	
	
	/**
	 * Enables every control again and then lets setActionButtonStates narrow them down; that order
	 * matters, because the blanket enabling would otherwise overwrite the precise states.
	 */
	public void enableControls()
		{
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
	
	
	/**
	 * Directories always match. getFileExt returns lower case, so pFileExt must be lower case:
	 * "a.FRC" matches "frc".
	 */
	public static boolean isFileExtEqualTo(File pFile, String pFileExt)
		{
		if(pFile.isDirectory()) return true;
	
		String fileExt = FcmMDIApplication.getFileExt(pFile);
	
		if(fileExt != null && fileExt.equals(pFileExt)) return true;
		else return false;
		}
	
	
	/**
	 * Returns the lower-case extension after the last dot, or null when the dot is first or last
	 * or the extension is longer than three characters: "img.PNG" gives "png", ".hidden", "a." and
	 * "clip.jpeg" give null.
	 */
	public static String getFileExt(File pFile)
		{
		String ext = null;
		String name = pFile.getName();
	
		int pos = name.lastIndexOf('.');
	
		if(pos > 0 && pos < name.length() - 1) ext = name.substring(pos + 1).toLowerCase();
	
		if(ext != null && ext.length() > 3) ext=null;
	
		return ext;
		}
	
	
	public static String cutFileExt(File pFile)
		{
		String shortName = pFile.getPath();
		
		int pos = shortName.lastIndexOf('.');
		int namePos = shortName.length() - pFile.getName().length();
		
		// Cuts the extension and keeps the case, e.g. "Dir/Img.PNG" becomes "Dir/Img". Only a dot
		// in the file name counts, so "v1.0/Img" has no extension and is returned unchanged.
		if(pos > namePos && pos < shortName.length() - 1) shortName = shortName.substring(0, pos);

		return shortName;
		}
	
	
	/**
	 * Splits a trailing four-digit number off pNames.mVal1 into mVal2 and returns it. Example:
	 * "frame0012" becomes "frame" and "0012" and returns 12. Without such digits, as in "picture",
	 * mVal1 stays, mVal2 becomes "0001" and 1 is returned. Names shorter than four characters
	 * leave mVal2 as TwoStrings set it.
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

    /**
     * Used when saving to a already existing file
     */
    public int showFileExistsOptionDialog(File file) {
        // Returns YES_OPTION, NO_OPTION or CLOSED_OPTION. YES_OPTION, OK_OPTION and
        // JFileChooser.APPROVE_OPTION are all 0, which is why callers compare the answer with any
        // of them.
        String msg = ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("File") + "\n"
                + file.getPath() + "\n" +
                ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("already_exists!_Overwrite?");
        Toolkit.getDefaultToolkit().beep();
        return JOptionPane.showOptionDialog(this, msg,
                ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("File_Exists"),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
    }

    /**
     * Sets the mouse cursor
     */
    public void setCursors(Cursor window, Cursor graphicPanel, Cursor colorDialog) {
        this.setCursor(window);
        // With no active window, only the other two cursors are set.
        if (mActWindow != null) mActWindow.getGraphicPanel().setCursor(graphicPanel);
        mColorDialog.setCursor(colorDialog);
    }

    /**
     * Calls the drawOldRectAndCross of the GraphicPanel of the
     * active internalframe to start or stop paint a red rectangle
     * on mouse movement.
     */
    public void drawOldRectAndCross(boolean doIt) {
        if (mActWindow != null) {
            GraphicPanel g = mActWindow.getGraphicPanel();
            g.drawOldRectAndCross(doIt);
        }
    }

    /**
     * Activates the next internalframe
     */
    public void activateNextWindow() {
        // Brings the next frame in list order to the front and selects it, wrapping around: with 3
        // frames, the one after index 2 is index 0.
        if (mActWindow == null || mWindowList.isEmpty()) {
            return;
        }
        int idx = mWindowList.indexOf(mActWindow);
        idx++;
        if (idx >= mWindowList.size()) {
            idx = 0;
        }
        GraphicInternalFrame w = mWindowList.get(idx);
        w.toFront();
        try {
            w.setSelected(true);
        } catch (PropertyVetoException ex) {
            System.out.println(ex);
        }
    }

    /**
     * Moves the current internalframe.
     *
     * @param x -1 left, 1 right, 0 reset both x and y to 0
     * @param y -1 up, 1 down, 0 reset both x and y to 0
     */
    public void moveWindow(int x, int y) {
        // Moves the active frame by 10 pixels per step, e.g. (1, -1) moves it 10 right and 10 up;
        // (0, 0) puts it in the top-left corner.
        if (mActWindow == null) {
            return;
        }
        Point loc = mActWindow.getLocation();
        if (x == 0 && y == 0) {
            loc.x = 0;
            loc.y = 0;
        } else {
            loc.x += x * 10;
            loc.y += y * 10;
        }
        mActWindow.setLocation(loc);
    }

    /**
     * Refreshes the memory shown in Status panel
     */
    public void updateMemoryUsage() {
        // A unit of 1 keeps all figures in bytes. The "available" label gets the current heap
        // size, and the numbers are grouped for the default locale, e.g. 200000000 becomes
        // "200,000,000" in English.
        Runtime rt = Runtime.getRuntime();
        long unit = 1;
        long freeM = rt.freeMemory() / unit;
        long totalM = rt.totalMemory() / unit;
        long maxM = rt.maxMemory() / unit;
        long usedM = totalM - freeM;
        String freeStr = String.format("%,d", freeM);
        String totalStr = String.format("%,d", totalM);
        String maxStr = String.format("%,d", maxM);
        String usedStr = String.format("%,d", usedM);
        this.mUsedMemTextLabel.setText(usedStr);
        this.mAvailMemTextLabel.setText(totalStr);
        this.mMaxMemTextLabel.setText(maxStr);
    }

    /**
     * Saves the given ColorGradient to a file. Opens the file chooser
     * dialog and shows a confirmation dialog if already existing file
     * was choosen. Sets the name of the colorgradient to the name of
     * the file.
     *
     * @param colorGradient represents the ColorGradient to be saved.
     * @return boolean true if successful
     */
    public boolean saveColorGradient(ColorGradient colorGradient) {
        int retVal;
        String ext;

        retVal = showFileChooser(mFileChooser, ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Save_Color_Gradient"), new GrdFileFilter(), true);
        if (retVal != JFileChooser.APPROVE_OPTION) {
            return false;
        }

        File file = mFileChooser.getSelectedFile();
        // Spicherpfad mit Extension versehen falls noch keine gefunden
        ext = getFileExt(file);
        if (ext == null || !ext.equals("grd")) {
            file = new File(file.getPath() + "." + "grd");
        }

        // Prüfen ob File schon existiert
        if (file.exists()) {
            retVal = showFileExistsOptionDialog(file);
        }
        // retVal is still APPROVE_OPTION here unless the overwrite question replaced it; a Yes
        // answer is also 0 and passes.
        if (retVal != JFileChooser.APPROVE_OPTION) {
            return false;
        }

        // Save Colorgradient
        // The file is closed on every path.
        try (FileOutputStream fileOut = new FileOutputStream(file.getPath())) {

            // Schreiben des Objects mit ObjectOutputStream
            ObjectOutputStream objectOut = new ObjectOutputStream(fileOut);

            // Setzen des Namens des Farbverlaufs auf den Dateinamen ab
            String gdName = file.getName();
            // The gradient is renamed to the lower-case base name before writing, e.g.
            // "Sunset.grd" becomes "sunset", and keeps that name even if the write then fails.
            int i = gdName.lastIndexOf('.');
            if (i > 0 && i < gdName.length() - 1) { // Dateiname geht vor dem letzten Punkt als Name
                gdName = gdName.substring(0, i).toLowerCase();
            }
            colorGradient.setName(gdName);

            // Serialisierung des Farbverlaufsobjekts 
            objectOut.writeObject(colorGradient);
            objectOut.close();
            return true;
        } catch (IOException e) {
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(this, e);
        }
        return false;
    }

    /**
     * Loads the ColorGradient from file and adds it to the list of
     * ColorGradient choices of the color dialog.
     */
    public ColorGradient loadColorGradient() {
        // Dateiauswahl anzeigen

        ColorGradient fromFileColorGradient = null;
        // Returns the loaded gradient after adding it to the color dialog, or null on cancel, on a
        // file that holds something else, or on any error, each of which beeps and shows a
        // message.
        int retVal = showFileChooser(mFileChooser, ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Load_Color_Gradient"), new GrdFileFilter(), false);

        // if user clicked Open button mach something
        // ansonsten abbrechen (Benutzer hat cancel geklickt)
        if (retVal == JFileChooser.APPROVE_OPTION) {
            // Datei öffnen
            File file = mFileChooser.getSelectedFile();
            String filePath = file.getPath();
            // Open the file; it is closed on every path
            try (FileInputStream fn = new FileInputStream(filePath)) {
                // Read object using ObjectInputStream
                ObjectInputStream objectIn = new ObjectInputStream(fn);
                objectIn.setObjectInputFilter(mFileClassFilter);
                // Read an object
                Object obj = objectIn.readObject();
                objectIn.close();

                // A file holding any other serializable object is reported as an unknown format.
                if (obj instanceof ColorGradient) {
                    fromFileColorGradient = (ColorGradient) obj;
                    mColorDialog.addColorGradient(fromFileColorGradient);

                } else {
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Unknown_file_format!"));
                }
            } catch (InvalidClassException ex) {
                String message = filePath + ":\n" + ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Color_gradient_is_not_loadable_with_this_program_version.");
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(this, message);
            } catch (FileNotFoundException e) {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("File_not_found") + ":\n" + file.getPath());
            } catch (IOException ex) {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Loading") + "\n" + file.getPath() + "\n" + ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("results_in_IOException!"));
            } catch (ClassNotFoundException ex) {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Loading") + "\n" + file.getPath() + "\n" + ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("results_in_ClassNotFoundException!"));
            } catch (OutOfMemoryError ex) {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Out_of_memory!"));
            }
        }
        return fromFileColorGradient;
    }

    /**
     * Returns the first pair of two equal typed fractal graphics in the
     * given List. If no pair found returns the pair with -1 inside.
     *
     * @param fgList list of fractal graphics to search
     * @return First pair of equal typed fractal graphics in list
     */
    private TwoInts searchForFirstEqualTypedPairInList(ArrayList<FractalGraphic> fgList) {
        // Only the first two selected graphics need to be tried as the first member: among any
        // three graphics of two types, two share a type, so if no pair starts at index 0 or 1
        // there is none at all. Example: Julia, Mandelbrot, Mandelbrot finds nothing after index 0
        // and then pairs 1 with 2.
        TwoInts pair = new TwoInts();
        int fgListSize = fgList.size();
        pair.mVal2 = -1;
        pair.mVal1 = -1;
        if (fgListSize < 2) {
            return pair;
        }
        int firstIdx = 0;
        int idx = searchForSameTypeAsIdx(fgList, firstIdx);
        if (idx > -1) { // passendes Paar gefunden?
            pair.mVal1 = 0;
            pair.mVal2 = idx;
            return pair;
        }
        firstIdx++;
        idx = searchForSameTypeAsIdx(fgList, firstIdx);
        if (idx > -1) {
            pair.mVal1 = 1;
            pair.mVal2 = idx;
            return pair;
        }
        return pair; // wenn pair noch mit -1 gefüllt, dann nicht gefunden
    }

    /**
     * Returns the idx of the first fractal graphic in the given list following
     * the idx that is of the same type.
     *
     * @param fgList list of fractal graphics to search
     * @param idx index of the fractal graphic whose type is searched for
     */
    int searchForSameTypeAsIdx(ArrayList<FractalGraphic> fgList, int idx) {
        // Looks for the next graphic after idx with the same type; idx must be a valid index.
        boolean isJulia = fgList.get(idx).getIsJulia();
        return searchForFgOfType(fgList, idx + 1, isJulia);
    }

    /**
     * Returns the idx of the first fractal graphic in the given list following
     * the idx that is of the given type.
     *
     * @param fgList list of fractal graphics to search
     * @param idx index to start the search at
     * @param isJulia type searched for
     * @return index of the found fractal graphic, -1 if none found
     */
    private int searchForFgOfType(ArrayList<FractalGraphic> fgList, int idx, boolean isJulia) {
        for (int i = idx; i < fgList.size(); i++) {
            boolean isJuliaInList = fgList.get(i).getIsJulia();
            // The condition means the two types are equal.
            if ((isJulia && isJuliaInList) || (!isJulia && !isJuliaInList)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Play audio clip
     */
    public void playSound() {
        // Loads sound.wav from the working directory once. If the URL cannot be built, the error
        // is logged, the clip stays null and the next call tries again.
        String sep = System.getProperty("file.separator");
        if (mAudioClip == null) {
            try {
                String dir = System.getProperty("user.dir");
                mAudioClip = Applet.newAudioClip(new URL("file:///" + dir + sep + "sound" + ".wav"));
            } catch (MalformedURLException ex) {
                Logger.getLogger(FcmMDIApplication.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        if (mAudioClip != null) {
            mAudioClip.play();
        }
    }

    /** Creates the window's panels, tool bar and menus and wires them to their handlers. */
    private void initComponents() {
        mTypeButtonGroup = new ButtonGroup();
        mLaFbuttonGroup = new ButtonGroup();
        mDesktopPane = new JDesktopPane();
        mMemoryPanel = new JPanel();
        mUsedMemLabel = new JLabel();
        mUsedMemTextLabel = new JLabel();
        mMaxMemLabel = new JLabel();
        mMaxMemTextLabel = new JLabel();
        mAvailMemLabel = new JLabel();
        mAvailMemTextLabel = new JLabel();
        mStatusPanel = new JPanel();
        mBordersPanel = new JPanel();
        mRminLabel = new JLabel();
        mRminTextLabel = new JLabel();
        mRmaxLabel = new JLabel();
        mRmaxTextLabel = new JLabel();
        mIminLabel = new JLabel();
        mIminTextLabel = new JLabel();
        mImaxLabel = new JLabel();
        mImaxTextLabel = new JLabel();
        mJuliaConstPanel = new JPanel();
        mCrLabel = new JLabel();
        mCrTextLabel = new JLabel();
        mCiLabel = new JLabel();
        mCiTextLabel = new JLabel();
        mIterationsLabel = new JLabel();
        mIterationsTextLabel = new JLabel();
        mRLabel = new JLabel();
        mRTextLabel = new JLabel();
        mILabel = new JLabel();
        mITextLabel = new JLabel();
        mProgressPanel = new JPanel();
        mImgBarPanel = new JPanel();
        mImgBarScrollPane = new JScrollPane();
        mImgPanel = new JPanel();
        mClipControlPanel = new JPanel();
        mNewToggleButton = new JToggleButton();
        mControlButPanel = new JPanel();
        mScrollFwButton = new JButton();
        mUpButton = new JButton();
        mScrollBwButton = new JButton();
        mDownButton = new JButton();
        mDelButton = new JButton();
        mClearButton = new JButton();
        mPlayButton = new JButton();
        mStopButton = new JButton();
        mCycleCheckBox = new JCheckBox();
        mEndlessCheckBox = new JCheckBox();
        mDelayLabel = new JLabel();
        mDelaySpinner = new JSpinner();
        mCounterLabel = new JLabel();
        mToolBarPanel = new JPanel();
        mActionToolBar = new JToolBar();
        mDrawButton = new JButton();
        mZoomToggleButton = new JToggleButton();
        mPickToggleButton = new JToggleButton();
        mSeparator15 = new JToolBar.Separator();
        mDataButton = new JButton();
        mColorsButton = new JButton();
        mMenuBar = new JMenuBar();
        mFileMenu = new JMenu();
        mNewMandelbrotMenuItem = new JMenuItem();
        mNewJuliaMenuItem = new JMenuItem();
        mSeparator01 = new JSeparator();
        mOpenImgMenuItem = new JMenuItem();
        mSaveImgMenuItem = new JMenuItem();
        mSaveImgAsMenuItem = new JMenuItem();
        mSeparator08 = new JSeparator();
        mExportMenuItem = new JMenuItem();
        mExportSelMenuItem = new JMenuItem();
        mExportAllMenuItem = new JMenuItem();
        mEncodeMenuItem = new JMenuItem();
        mSeparator02 = new JSeparator();
        mLoadClipMenuItem = new JMenuItem();
        mLoadAndExportClipMenuItem = new JMenuItem();
        mSaveSelAsClipMenuItem = new JMenuItem();
        mSaveClipAsMenuItem = new JMenuItem();
        mSeparator03 = new JSeparator();
        mSaveWithImageCheckBoxMenuItem = new JCheckBoxMenuItem();
        mSeparator05 = new JSeparator();
        mPageSetupMenuItem = new JMenuItem();
        mPrintMenuItem = new JMenuItem();
        mSeparator07 = new JSeparator();
        mPreferencesMenuItem = new JMenuItem();
        mRestartMenuItem = new JMenuItem();
        mSeparator10 = new JSeparator();
        mExitMenuItem = new JMenuItem();
        mEditMenu = new JMenu();
        mCutMenuItem = new JMenuItem();
        mCopyMenuItem = new JMenuItem();
        mPasteMenuItem = new JMenuItem();
        mPasteRevMenuItem = new JMenuItem();
        mSeparator13 = new JSeparator();
        mDeleteMenuItem = new JMenuItem();
        mRemoveMenuItem = new JMenuItem();
        mRemKeyFrameFlagMenuItem = new JMenuItem();
        mSeparator12 = new JSeparator();
        mSelectAllMenuItem = new JMenuItem();
        mSelCopiesMenuItem = new JMenuItem();
        mSelKeyFramesMenuItem = new JMenuItem();
        mInvSelMenuItem = new JMenuItem();
        mSeparator14 = new JSeparator();
        mGotoNextMenuItem = new JMenuItem();
        mGotoPrevMenuItem = new JMenuItem();
        mGotoNextSelMenuItem = new JMenuItem();
        mGotoPrevSelMenuItem = new JMenuItem();
        mGotoNextKeyFrameMenuItem = new JMenuItem();
        mGotoPrevKeyFrameMenuItem = new JMenuItem();
        mGotoMenuItem = new JMenuItem();
        mActionsMenu = new JMenu();
        mDrawMenuItem = new JMenuItem();
        mZoomCheckBoxMenuItem = new JCheckBoxMenuItem();
        mPickCheckBoxMenuItem = new JCheckBoxMenuItem();
        mSettingsMenu = new JMenu();
        mBordersMenuItem = new JMenuItem();
        mColorsMenuItem = new JMenuItem();
        mAnimationsMenu = new JMenu();
        mStartImgCheckBoxMenuItem = new JCheckBoxMenuItem();
        mEndImgCheckBoxMenuItem = new JCheckBoxMenuItem();
        mParamsMenuItem = new JMenuItem();
        mAdjustFrameRateMenuItem = new JMenuItem();
        mCalcMenuItem = new JMenuItem();
        mSeparator09 = new JSeparator();
        mShowStartMenuItem = new JMenuItem();
        mShowEndMenuItem = new JMenuItem();
        mClearMenuItem = new JMenuItem();
        mSeparator11 = new JSeparator();
        mCalcSelMenuItem = new JMenuItem();
        mHelpMenu = new JMenu();
        mContentMenuItem = new JMenuItem();
        mAboutMenuItem = new JMenuItem();

        // Replaced by DO_NOTHING_ON_CLOSE in the constructor once the components exist.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication");
        setTitle(bundle.getString("FCM_-_Fractal_Clip_Maker"));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        mDesktopPane.setBackground(Color.gray);
        mDesktopPane.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                mDesktopPaneComponentResized(evt);
            }
        });

        mMemoryPanel.setBackground(Color.gray);
        mMemoryPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mMemoryPanelMouseClicked(evt);
            }
        });

        // Rows of the memory panel: used bytes, current heap size, maximum heap size; constraints
        // without a grid position place the value label next to the preceding text label.
        mMemoryPanel.setLayout(new GridBagLayout());

        mUsedMemLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        mUsedMemLabel.setText(bundle.getString("Bytes_Used:"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
        mMemoryPanel.add(mUsedMemLabel, gridBagConstraints1);

        mUsedMemTextLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        mUsedMemTextLabel.setText("1234");
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        mMemoryPanel.add(mUsedMemTextLabel, gridBagConstraints2);

        mMaxMemLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        mMaxMemLabel.setText(bundle.getString("Max._available:"));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.anchor = GridBagConstraints.EAST;
        gridBagConstraints3.insets = new Insets(0, 0, 0, 4);
        mMemoryPanel.add(mMaxMemLabel, gridBagConstraints3);

        mMaxMemTextLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        mMaxMemTextLabel.setText("1234");
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        mMemoryPanel.add(mMaxMemTextLabel, gridBagConstraints4);

        mAvailMemLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        mAvailMemLabel.setText(bundle.getString("Act._available:"));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.anchor = GridBagConstraints.EAST;
        gridBagConstraints5.insets = new Insets(0, 0, 0, 4);
        mMemoryPanel.add(mAvailMemLabel, gridBagConstraints5);

        mAvailMemTextLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        mAvailMemTextLabel.setText("1234");
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.fill = GridBagConstraints.BOTH;
        mMemoryPanel.add(mAvailMemTextLabel, gridBagConstraints6);

        // Start position only; mDesktopPaneComponentResized moves the panel to the desktop's
        // bottom-right corner on every resize.
        mMemoryPanel.setBounds(134, 224, 180, 50);
        mDesktopPane.add(mMemoryPanel, JLayeredPane.DEFAULT_LAYER);

        getContentPane().add(mDesktopPane, BorderLayout.CENTER);

        mStatusPanel.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        mStatusPanel.setLayout(new GridBagLayout());

        mBordersPanel.setLayout(new GridBagLayout());

        mRminLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mRminLabel.setText("rMin:");
        // Every border label and value toggles the rectangle overlay through activateRectDraw; the
        // c labels below toggle the cross through activateCrossDraw.
        mRminLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mRminLabelMouseClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.anchor = GridBagConstraints.EAST;
        gridBagConstraints7.insets = new Insets(2, 0, 0, 3);
        mBordersPanel.add(mRminLabel, gridBagConstraints7);

        mRminTextLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mRminTextLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mRminTextLabelMouseClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.insets = new Insets(2, 0, 0, 12);
        mBordersPanel.add(mRminTextLabel, gridBagConstraints8);

        mRmaxLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mRmaxLabel.setText("rMax:");
        mRmaxLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mRmaxLabelMouseClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 1;
        gridBagConstraints9.anchor = GridBagConstraints.EAST;
        gridBagConstraints9.insets = new Insets(0, 0, 0, 3);
        mBordersPanel.add(mRmaxLabel, gridBagConstraints9);

        mRmaxTextLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mRmaxTextLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mRmaxTextLabelMouseClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.insets = new Insets(2, 0, 0, 12);
        mBordersPanel.add(mRmaxTextLabel, gridBagConstraints10);

        mIminLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mIminLabel.setText("iMin:");
        mIminLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mIminLabelMouseClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 2;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.anchor = GridBagConstraints.EAST;
        gridBagConstraints11.insets = new Insets(2, 0, 0, 3);
        mBordersPanel.add(mIminLabel, gridBagConstraints11);

        mIminTextLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mIminTextLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mIminTextLabelMouseClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 3;
        gridBagConstraints12.gridy = 0;
        gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.insets = new Insets(2, 0, 0, 12);
        mBordersPanel.add(mIminTextLabel, gridBagConstraints12);

        mImaxLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mImaxLabel.setText("iMax:");
        mImaxLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mImaxLabelMouseClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 2;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.anchor = GridBagConstraints.EAST;
        gridBagConstraints13.insets = new Insets(0, 0, 0, 3);
        mBordersPanel.add(mImaxLabel, gridBagConstraints13);

        mImaxTextLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mImaxTextLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mImaxTextLabelMouseClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 3;
        gridBagConstraints14.gridy = 1;
        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.insets = new Insets(2, 0, 0, 12);
        mBordersPanel.add(mImaxTextLabel, gridBagConstraints14);

        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridheight = 2;
        mStatusPanel.add(mBordersPanel, gridBagConstraints15);

        mJuliaConstPanel.setLayout(new GridBagLayout());

        mCrLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mCrLabel.setText("cr:");
        mCrLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mCrLabelMouseClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 4;
        gridBagConstraints16.gridy = 0;
        gridBagConstraints16.anchor = GridBagConstraints.EAST;
        gridBagConstraints16.insets = new Insets(2, 0, 0, 3);
        mJuliaConstPanel.add(mCrLabel, gridBagConstraints16);

        mCrTextLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mCrTextLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mCrTextLabelMouseClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 5;
        gridBagConstraints17.gridy = 0;
        gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints17.insets = new Insets(2, 0, 0, 12);
        mJuliaConstPanel.add(mCrTextLabel, gridBagConstraints17);

        mCiLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mCiLabel.setText("ci:");
        mCiLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mCiLabelMouseClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 4;
        gridBagConstraints18.gridy = 1;
        gridBagConstraints18.anchor = GridBagConstraints.EAST;
        gridBagConstraints18.insets = new Insets(0, 0, 0, 3);
        mJuliaConstPanel.add(mCiLabel, gridBagConstraints18);

        mCiTextLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mCiTextLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mCiTextLabelMouseClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 5;
        gridBagConstraints19.gridy = 1;
        gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints19.insets = new Insets(2, 0, 0, 12);
        mJuliaConstPanel.add(mCiTextLabel, gridBagConstraints19);

        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridheight = 2;
        mStatusPanel.add(mJuliaConstPanel, gridBagConstraints20);

        mIterationsLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mIterationsLabel.setText(bundle.getString("Iterations:"));
        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 8;
        gridBagConstraints21.gridy = 0;
        gridBagConstraints21.anchor = GridBagConstraints.EAST;
        gridBagConstraints21.weightx = 0.001;
        gridBagConstraints21.insets = new Insets(2, 0, 0, 3);
        mStatusPanel.add(mIterationsLabel, gridBagConstraints21);

        mIterationsTextLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mIterationsTextLabel.setPreferredSize(new java.awt.Dimension(50, 13));
        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints22.anchor = GridBagConstraints.EAST;
        gridBagConstraints22.insets = new Insets(2, 0, 0, 0);
        mStatusPanel.add(mIterationsTextLabel, gridBagConstraints22);

        mRLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mRLabel.setText("r:");
        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 6;
        gridBagConstraints23.gridy = 0;
        gridBagConstraints23.anchor = GridBagConstraints.EAST;
        gridBagConstraints23.insets = new Insets(2, 0, 0, 3);
        mStatusPanel.add(mRLabel, gridBagConstraints23);

        mRTextLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
        gridBagConstraints24.gridx = 7;
        gridBagConstraints24.gridy = 0;
        gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints24.insets = new Insets(2, 0, 0, 12);
        mStatusPanel.add(mRTextLabel, gridBagConstraints24);

        mILabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mILabel.setText("i:");
        GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
        gridBagConstraints25.gridx = 6;
        gridBagConstraints25.gridy = 1;
        gridBagConstraints25.anchor = GridBagConstraints.EAST;
        gridBagConstraints25.insets = new Insets(0, 0, 0, 3);
        mStatusPanel.add(mILabel, gridBagConstraints25);

        mITextLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
        gridBagConstraints26.gridx = 7;
        gridBagConstraints26.gridy = 1;
        gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints26.insets = new Insets(2, 0, 0, 12);
        mStatusPanel.add(mITextLabel, gridBagConstraints26);

        // The panel has no content and no preferred height; the vertical fill stretches it to the
        // row, and the progress methods paint straight onto it.
        mProgressPanel.setMinimumSize(new java.awt.Dimension(100, 0));
        mProgressPanel.setPreferredSize(new java.awt.Dimension(200, 0));
        GroupLayout mProgressPanelLayout = new GroupLayout(mProgressPanel);
        mProgressPanel.setLayout(mProgressPanelLayout);
        mProgressPanelLayout.setHorizontalGroup(
                mProgressPanelLayout.createParallelGroup(GroupLayout.LEADING).add(0, 200, Short.MAX_VALUE));
        mProgressPanelLayout.setVerticalGroup(
                mProgressPanelLayout.createParallelGroup(GroupLayout.LEADING).add(0, 13, Short.MAX_VALUE));
        GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
        gridBagConstraints27.gridx = 8;
        gridBagConstraints27.gridy = 1;
        gridBagConstraints27.gridwidth = 2;
        gridBagConstraints27.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints27.anchor = GridBagConstraints.EAST;
        mStatusPanel.add(mProgressPanel, gridBagConstraints27);

        getContentPane().add(mStatusPanel, BorderLayout.SOUTH);

        mImgBarPanel.setPreferredSize(new java.awt.Dimension(83, 10));
        mImgBarPanel.setLayout(new BorderLayout());

        mImgBarScrollPane.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        mImgBarScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        mImgBarScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        // The strip stacks the buttons vertically, with panel index 0 on top.
        mImgPanel.setLayout(new BoxLayout(mImgPanel, BoxLayout.Y_AXIS));

        mImgBarScrollPane.setViewportView(mImgPanel);

        mImgBarPanel.add(mImgBarScrollPane, BorderLayout.CENTER);

        mClipControlPanel.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        mClipControlPanel.setLayout(new GridBagLayout());

        // Mnemonics take the first character of a localized resource entry.
        mNewToggleButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("w").charAt(0));
        mNewToggleButton.setSelected(true);
        mNewToggleButton.setText(bundle.getString("New"));
        mNewToggleButton.setToolTipText(bundle.getString("If_selected_drawing_an_image_will_create_a_new_image_in_the_image_list."));
        mNewToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mNewToggleButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
        gridBagConstraints28.gridx = 0;
        gridBagConstraints28.gridy = 1;
        gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints28.insets = new Insets(0, 1, 0, 0);
        mClipControlPanel.add(mNewToggleButton, gridBagConstraints28);

        // Eight control buttons in four rows of two.
        mControlButPanel.setLayout(new GridLayout(4, 2));

        mScrollFwButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("x").charAt(0));
        mScrollFwButton.setText(bundle.getString("Next"));
        mScrollFwButton.setToolTipText(bundle.getString("Shows_the_next_graphic."));
        mScrollFwButton.setMargin(new Insets(1, 1, 1, 1));
        mScrollFwButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mScrollFwButtonActionPerformed(evt);
            }
        });

        mControlButPanel.add(mScrollFwButton);

        mUpButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("u").charAt(0));
        mUpButton.setText(bundle.getString("Up"));
        mUpButton.setToolTipText(bundle.getString("Moves_the_actual_graphic_one_position_up."));
        mUpButton.setMargin(new Insets(1, 1, 1, 1));
        mUpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mUpButtonActionPerformed(evt);
            }
        });

        mControlButPanel.add(mUpButton);

        mScrollBwButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("v").charAt(0));
        mScrollBwButton.setText(bundle.getString("Prev"));
        mScrollBwButton.setToolTipText(bundle.getString("Shows_the_previous_graphic."));
        mScrollBwButton.setMargin(new Insets(1, 1, 1, 1));
        mScrollBwButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mScrollBwButtonActionPerformed(evt);
            }
        });

        mControlButPanel.add(mScrollBwButton);

        mDownButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("o").charAt(0));
        mDownButton.setText(bundle.getString("Down"));
        mDownButton.setToolTipText(bundle.getString("Moves_the_actual_graphic_one_position_down."));
        mDownButton.setMargin(new Insets(0, 0, 0, 0));
        mDownButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mDownButtonActionPerformed(evt);
            }
        });

        mControlButPanel.add(mDownButton);

        mDelButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("l").charAt(0));
        mDelButton.setText(bundle.getString("Del"));
        mDelButton.setToolTipText(bundle.getString("Deletes_all_selected_images."));
        mDelButton.setMargin(new Insets(1, 1, 1, 1));
        mDelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mDelButtonActionPerformed(evt);
            }
        });

        mControlButPanel.add(mDelButton);

        mClearButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("r").charAt(0));
        mClearButton.setText(bundle.getString("Clear"));
        mClearButton.setToolTipText(bundle.getString("Deletes_all_images_in_the_list."));
        mClearButton.setMargin(new Insets(1, 1, 1, 1));
        mClearButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mClearButtonActionPerformed(evt);
            }
        });

        mControlButPanel.add(mClearButton);

        mPlayButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("p").charAt(0));
        mPlayButton.setText(bundle.getString("Play"));
        mPlayButton.setToolTipText(bundle.getString("Plays_the_graphics_in_the_list_one_by_one."));
        mPlayButton.setMargin(new Insets(1, 1, 1, 1));
        mPlayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mPlayButtonActionPerformed(evt);
            }
        });

        mControlButPanel.add(mPlayButton);

        mStopButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("s").charAt(0));
        mStopButton.setText(bundle.getString("Stop"));
        mStopButton.setToolTipText(bundle.getString("Stops_playing_a_clip_or_other_enduring_operations."));
        mStopButton.setMargin(new Insets(1, 1, 1, 1));
        // Stop reacts already on mouse press and again through the action listener, which also
        // covers keyboard activation.
        mStopButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                mStopButtonMousePressed(evt);
            }
        });

        mStopButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mStopButtonActionPerformed(evt);
            }
        });

        mControlButPanel.add(mStopButton);

        GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
        gridBagConstraints29.gridx = 0;
        gridBagConstraints29.gridy = 2;
        gridBagConstraints29.insets = new Insets(0, 1, 0, 0);
        mClipControlPanel.add(mControlButPanel, gridBagConstraints29);

        mCycleCheckBox.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("y").charAt(0));
        mCycleCheckBox.setText(bundle.getString("Cycle"));
        mCycleCheckBox.setToolTipText(bundle.getString("If_checked_the_images_in_the_list_are_played_cycled_rather_than_forth_and_back."));
        mCycleCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        mCycleCheckBox.setMargin(new Insets(0, 0, 0, 0));
        GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
        gridBagConstraints30.gridx = 0;
        gridBagConstraints30.gridy = 3;
        gridBagConstraints30.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints30.anchor = GridBagConstraints.WEST;
        gridBagConstraints30.insets = new Insets(0, 1, 0, 0);
        mClipControlPanel.add(mCycleCheckBox, gridBagConstraints30);

        mEndlessCheckBox.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("n").charAt(0));
        mEndlessCheckBox.setText(bundle.getString("Endless"));
        mEndlessCheckBox.setToolTipText(bundle.getString("If_checked_a_clip_is_played_endless_rather_than_only_one_times."));
        mEndlessCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        mEndlessCheckBox.setMargin(new Insets(0, 0, 0, 0));
        GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
        gridBagConstraints31.gridx = 0;
        gridBagConstraints31.gridy = 4;
        gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints31.anchor = GridBagConstraints.WEST;
        gridBagConstraints31.insets = new Insets(0, 1, 0, 0);
        mClipControlPanel.add(mEndlessCheckBox, gridBagConstraints31);

        mDelayLabel.setDisplayedMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("m").charAt(0));
        mDelayLabel.setLabelFor(mDelaySpinner);
        mDelayLabel.setText(bundle.getString("Delay/ms:"));
        GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
        gridBagConstraints32.gridx = 0;
        gridBagConstraints32.gridy = 5;
        gridBagConstraints32.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints32.anchor = GridBagConstraints.WEST;
        gridBagConstraints32.insets = new Insets(0, 3, 0, 0);
        mClipControlPanel.add(mDelayLabel, gridBagConstraints32);

        mDelaySpinner.setToolTipText(bundle.getString("The_delay_between_two_images_while_playing_a_clip."));
        mDelaySpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                mDelaySpinnerStateChanged(evt);
            }
        });

        GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
        gridBagConstraints33.gridx = 0;
        gridBagConstraints33.gridy = 6;
        gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints33.anchor = GridBagConstraints.WEST;
        gridBagConstraints33.insets = new Insets(0, 1, 0, 0);
        mClipControlPanel.add(mDelaySpinner, gridBagConstraints33);

        mCounterLabel.setToolTipText(bundle.getString("Shows_the_actual_image_no._and_the_number_of_images_in_the_image_list."));
        GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
        gridBagConstraints34.insets = new Insets(0, 0, 1, 0);
        mClipControlPanel.add(mCounterLabel, gridBagConstraints34);

        mImgBarPanel.add(mClipControlPanel, BorderLayout.SOUTH);

        getContentPane().add(mImgBarPanel, BorderLayout.EAST);

        mToolBarPanel.setLayout(new BoxLayout(mToolBarPanel, BoxLayout.LINE_AXIS));

        mActionToolBar.setRollover(true);

        mDrawButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("d").charAt(0));
        mDrawButton.setText(bundle.getString("Draw"));
        mDrawButton.setToolTipText(bundle.getString("Draws_an_image_into_the_actual_window_using_the_actual_parameters."));
        // Draw, Zoom and Pick start disabled; setActionButtonStates enables them once a frame
        // exists or is drawn.
        mDrawButton.setEnabled(false);
        mDrawButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mDrawButtonActionPerformed(evt);
            }
        });

        mActionToolBar.add(mDrawButton);

        mZoomToggleButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("z").charAt(0));
        mZoomToggleButton.setText(bundle.getString("Zoom"));
        mZoomToggleButton.setToolTipText(bundle.getString("Opens_a_zoom_rectangle._Use_mouse_wheel_to_change_its_size."));
        mZoomToggleButton.setEnabled(false);
        mZoomToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mZoomToggleButtonActionPerformed(evt);
            }
        });

        mActionToolBar.add(mZoomToggleButton);

        mPickToggleButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("k").charAt(0));
        mPickToggleButton.setText(bundle.getString("Pick"));
        mPickToggleButton.setToolTipText(bundle.getString("Picks_the_complex_c-value_beneath_the_mouse_to_draw_a_new_Julia_set."));
        mPickToggleButton.setEnabled(false);
        mPickToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mPickToggleButtonActionPerformed(evt);
            }
        });

        mActionToolBar.add(mPickToggleButton);

        mActionToolBar.add(mSeparator15);

        mDataButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("t").charAt(0));
        mDataButton.setText(bundle.getString("Data"));
        mDataButton.setFocusable(false);
        mDataButton.setHorizontalTextPosition(SwingConstants.CENTER);
        mDataButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        mDataButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mDataButtonActionPerformed(evt);
            }
        });

        mActionToolBar.add(mDataButton);

        mColorsButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("c").charAt(0));
        mColorsButton.setText(bundle.getString("Colors"));
        mColorsButton.setFocusable(false);
        mColorsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        mColorsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        mColorsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mColorsButtonActionPerformed(evt);
            }
        });

        mActionToolBar.add(mColorsButton);

        mToolBarPanel.add(mActionToolBar);

        getContentPane().add(mToolBarPanel, BorderLayout.NORTH);

        mFileMenu.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("f").charAt(0));
        mFileMenu.setText(bundle.getString("File"));
        mNewMandelbrotMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("m").charAt(0));
        mNewMandelbrotMenuItem.setText(bundle.getString("New_Mandelbrot_Image"));
        mNewMandelbrotMenuItem.setSelected(true);
        mNewMandelbrotMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mNewMandelbrotMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mNewMandelbrotMenuItem);

        mNewJuliaMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("j").charAt(0));
        mNewJuliaMenuItem.setText(bundle.getString("New_Julia_Image"));
        mNewJuliaMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mNewJuliaMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mNewJuliaMenuItem);

        mFileMenu.add(mSeparator01);

        mOpenImgMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("o").charAt(0));
        mOpenImgMenuItem.setText(bundle.getString("Open_Image_..."));
        mOpenImgMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mOpenImgMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mOpenImgMenuItem);

        mSaveImgMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("i").charAt(0));
        mSaveImgMenuItem.setText(bundle.getString("Save_Image"));
        mSaveImgMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mSaveImgMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mSaveImgMenuItem);

        mSaveImgAsMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("s").charAt(0));
        mSaveImgAsMenuItem.setText(bundle.getString("Save_Image_As_..."));
        mSaveImgAsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mSaveImgAsMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mSaveImgAsMenuItem);

        mFileMenu.add(mSeparator08);

        mExportMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("e").charAt(0));
        mExportMenuItem.setText(bundle.getString("Export_Image_As_..."));
        mExportMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mExportMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mExportMenuItem);

        mExportSelMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("g").charAt(0));
        mExportSelMenuItem.setText(bundle.getString("Export_Selected_Images_As_..."));
        mExportSelMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mExportSelMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mExportSelMenuItem);

        mExportAllMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("r").charAt(0));
        mExportAllMenuItem.setText(bundle.getString("Export_All_Images_As_..."));
        mExportAllMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mExportAllMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mExportAllMenuItem);

        mEncodeMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("v").charAt(0));
        mEncodeMenuItem.setText(bundle.getString("Encode_Exported_Images_To_Video_..."));
        mEncodeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mEncodeMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mEncodeMenuItem);

        mFileMenu.add(mSeparator02);

        mLoadClipMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("c").charAt(0));
        mLoadClipMenuItem.setText(bundle.getString("Open_Clip_..."));
        mLoadClipMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mLoadClipMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mLoadClipMenuItem);

        mLoadAndExportClipMenuItem.setText(bundle.getString("Open_Clip_But_Export_Each_Image_As"));
        mLoadAndExportClipMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mLoadAndExportClipMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mLoadAndExportClipMenuItem);

        mSaveSelAsClipMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("i").charAt(0));
        mSaveSelAsClipMenuItem.setText(bundle.getString("Save_Selected_Images_As_Clip_..."));
        mSaveSelAsClipMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mSaveSelAsClipMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mSaveSelAsClipMenuItem);

        mSaveClipAsMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("a").charAt(0));
        mSaveClipAsMenuItem.setText(bundle.getString("Save_All_Images_As_Clip__..."));
        mSaveClipAsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mSaveClipAsMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mSaveClipAsMenuItem);

        mFileMenu.add(mSeparator03);

        mSaveWithImageCheckBoxMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("w").charAt(0));
        mSaveWithImageCheckBoxMenuItem.setSelected(true);
        mSaveWithImageCheckBoxMenuItem.setText(bundle.getString("Save_with_Colors_Array"));
        mSaveWithImageCheckBoxMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mSaveWithImageCheckBoxMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mSaveWithImageCheckBoxMenuItem);

        mFileMenu.add(mSeparator05);

        mPageSetupMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("u").charAt(0));
        mPageSetupMenuItem.setText(bundle.getString("Page_Setup_..."));
        mPageSetupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mPageSetupMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mPageSetupMenuItem);

        mPrintMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("p").charAt(0));
        mPrintMenuItem.setText(bundle.getString("Print_..."));
        mPrintMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mPrintMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mPrintMenuItem);

        mFileMenu.add(mSeparator07);

        mPreferencesMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("f").charAt(0));
        mPreferencesMenuItem.setText(bundle.getString("Preferences_..."));
        mPreferencesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mPreferencesMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mPreferencesMenuItem);

        mRestartMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("t").charAt(0));
        mRestartMenuItem.setText(bundle.getString("Restart_FCM"));
        mRestartMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mRestartMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mRestartMenuItem);

        mFileMenu.add(mSeparator10);

        mExitMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("x").charAt(0));
        mExitMenuItem.setText(bundle.getString("Exit"));
        mExitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mExitMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mExitMenuItem);

        mMenuBar.add(mFileMenu);

        mEditMenu.setMnemonic(java.util.ResourceBundle.getBundle("fcm/ActionsMenu").getString
                ("e").charAt(0));
        mEditMenu.setText(bundle.getString("Edit"));
        // Each change of the Edit menu's state rewrites the Cut label with the current number of
        // selected images.
        mEditMenu.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                mEditMenuStateChanged(evt);
            }
        });

        mCutMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));
        mCutMenuItem.setText(bundle.getString("Cut_Selection"));
        mCutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mCutMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mCutMenuItem);

        mCopyMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
        mCopyMenuItem.setText(bundle.getString("Copy_Selection"));
        mCopyMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mCopyMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mCopyMenuItem);

        mPasteMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK));
        mPasteMenuItem.setText(bundle.getString("Paste_Copied_Images"));
        mPasteMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mPasteMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mPasteMenuItem);

        mPasteRevMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK));
        mPasteRevMenuItem.setText(bundle.getString("Paste_Copied_Images_Reversed"));
        mPasteRevMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mPasteRevMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mPasteRevMenuItem);

        mEditMenu.add(mSeparator13);

        mDeleteMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        mDeleteMenuItem.setText(bundle.getString("Delete_Selection"));
        mDeleteMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mDeleteMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mDeleteMenuItem);

        // Delete, Ctrl+Delete and Shift+Delete remove the selection, everything, or only the key
        // frame flags.
        mRemoveMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, ActionEvent.CTRL_MASK));
        mRemoveMenuItem.setText(bundle.getString("Delete_All_..."));
        mRemoveMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mRemoveMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mRemoveMenuItem);

        mRemKeyFrameFlagMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, ActionEvent.SHIFT_MASK));
        mRemKeyFrameFlagMenuItem.setText(bundle.getString("Remove_Key_Frame_Flag"));
        mRemKeyFrameFlagMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mRemKeyFrameFlagMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mRemKeyFrameFlagMenuItem);

        mEditMenu.add(mSeparator12);

        mSelectAllMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK));
        mSelectAllMenuItem.setText(bundle.getString("Select_All"));
        mSelectAllMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mSelectAllMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mSelectAllMenuItem);

        mSelCopiesMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
        mSelCopiesMenuItem.setText(bundle.getString("Select_Copies"));
        mSelCopiesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mSelCopiesMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mSelCopiesMenuItem);

        mSelKeyFramesMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K, ActionEvent.CTRL_MASK));
        mSelKeyFramesMenuItem.setText(bundle.getString("Select_Key_Frames"));
        mSelKeyFramesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mSelKeyFramesMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mSelKeyFramesMenuItem);

        mInvSelMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.CTRL_MASK));
        mInvSelMenuItem.setText(bundle.getString("Invert_Selection"));
        mInvSelMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mInvSelMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mInvSelMenuItem);

        mEditMenu.add(mSeparator14);

        // W and D alone go to the next and previous image, with Ctrl to the next and previous
        // selected one, with Shift to the next and previous key frame.
        mGotoNextMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, 0));
        mGotoNextMenuItem.setText(bundle.getString("Goto_Next_Image"));
        mGotoNextMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mGotoNextMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mGotoNextMenuItem);

        mGotoPrevMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, 0));
        mGotoPrevMenuItem.setText(bundle.getString("Goto_Previous_Image"));
        mGotoPrevMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mGotoPrevMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mGotoPrevMenuItem);

        mGotoNextSelMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.CTRL_MASK));
        mGotoNextSelMenuItem.setText(bundle.getString("Goto_Next_Selected_Image"));
        mGotoNextSelMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mGotoNextSelMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mGotoNextSelMenuItem);

        mGotoPrevSelMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK));
        mGotoPrevSelMenuItem.setText(bundle.getString("Goto_Previous_Selected_Image"));
        mGotoPrevSelMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mGotoPrevSelMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mGotoPrevSelMenuItem);

        mGotoNextKeyFrameMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.SHIFT_MASK));
        mGotoNextKeyFrameMenuItem.setText(bundle.getString("Go_To_Next_Key_Frame"));
        mGotoNextKeyFrameMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mGotoNextKeyFrameMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mGotoNextKeyFrameMenuItem);

        mGotoPrevKeyFrameMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.SHIFT_MASK));
        mGotoPrevKeyFrameMenuItem.setText(bundle.getString("Go_To_Previous_Key_Frame"));
        mGotoPrevKeyFrameMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mGotoPrevKeyFrameMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mGotoPrevKeyFrameMenuItem);

        mGotoMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, ActionEvent.CTRL_MASK));
        mGotoMenuItem.setText(bundle.getString("Goto_Image_..."));
        mGotoMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mGotoMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mGotoMenuItem);

        mMenuBar.add(mEditMenu);

        mActionsMenu.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("a").charAt(0));
        mActionsMenu.setText(bundle.getString("Actions"));
        mDrawMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/ActionsMenu").getString
                ("d").charAt(0));
        mDrawMenuItem.setText(bundle.getString("Draw_Image"));
        mDrawMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mDrawMenuItemActionPerformed(evt);
            }
        });

        mActionsMenu.add(mDrawMenuItem);

        mZoomCheckBoxMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/ActionsMenu").getString
                ("z").charAt(0));
        mZoomCheckBoxMenuItem.setText(bundle.getString("Zoom"));
        mZoomCheckBoxMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mZoomCheckBoxMenuItemActionPerformed(evt);
            }
        });

        mActionsMenu.add(mZoomCheckBoxMenuItem);

        mPickCheckBoxMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/ActionsMenu").getString
                ("p").charAt(0));
        mPickCheckBoxMenuItem.setText(bundle.getString("Pick_c-Value"));
        mPickCheckBoxMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mPickCheckBoxMenuItemActionPerformed(evt);
            }
        });

        mActionsMenu.add(mPickCheckBoxMenuItem);

        mMenuBar.add(mActionsMenu);

        mSettingsMenu.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("i").charAt(0));
        mSettingsMenu.setText(bundle.getString("Image"));
        // Opening the Image menu or the Help menu ends an active zoom.
        mSettingsMenu.addMenuListener(new javax.swing.event.MenuListener() {
            public void menuCanceled(javax.swing.event.MenuEvent evt) {
            }

            public void menuDeselected(javax.swing.event.MenuEvent evt) {
            }

            public void menuSelected(javax.swing.event.MenuEvent evt) {
                mSettingsMenuMenuSelected(evt);
            }
        });

        mBordersMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/SettingsMenu").getString
                ("g").charAt(0));
        mBordersMenuItem.setText(bundle.getString("Geometry_..."));
        mBordersMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mBordersMenuItemActionPerformed(evt);
            }
        });

        mSettingsMenu.add(mBordersMenuItem);

        mColorsMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/SettingsMenu").getString
                ("c").charAt(0));
        mColorsMenuItem.setText(bundle.getString("Colors_..."));
        mColorsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mColorsMenuItemActionPerformed(evt);
            }
        });

        mSettingsMenu.add(mColorsMenuItem);

        mMenuBar.add(mSettingsMenu);

        mAnimationsMenu.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("a").charAt(0));
        mAnimationsMenu.setText(bundle.getString("Animation"));
        mStartImgCheckBoxMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
        mStartImgCheckBoxMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/AnimationsMenu").getString
                ("s").charAt(0));
        mStartImgCheckBoxMenuItem.setText(bundle.getString("Select_As_Start_Image"));
        mStartImgCheckBoxMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mStartImgCheckBoxMenuItemActionPerformed(evt);
            }
        });

        mAnimationsMenu.add(mStartImgCheckBoxMenuItem);

        mEndImgCheckBoxMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK));
        mEndImgCheckBoxMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/AnimationsMenu").getString
                ("e").charAt(0));
        mEndImgCheckBoxMenuItem.setText(bundle.getString("Select_As_End_Image"));
        mEndImgCheckBoxMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mEndImgCheckBoxMenuItemActionPerformed(evt);
            }
        });

        mAnimationsMenu.add(mEndImgCheckBoxMenuItem);

        mParamsMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK));
        mParamsMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/AnimationsMenu").getString
                ("p").charAt(0));
        mParamsMenuItem.setText(bundle.getString("Parameters_..."));
        mParamsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mParamsMenuItemActionPerformed(evt);
            }
        });

        mAnimationsMenu.add(mParamsMenuItem);

        mAdjustFrameRateMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.CTRL_MASK));
        mAdjustFrameRateMenuItem.setText(bundle.getString("Adjust_Frame_Rate"));
        mAdjustFrameRateMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mAdjustFrameRateMenuItemActionPerformed(evt);
            }
        });

        mAnimationsMenu.add(mAdjustFrameRateMenuItem);

        mCalcMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, ActionEvent.CTRL_MASK));
        mCalcMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/AnimationsMenu").getString
                ("c").charAt(0));
        mCalcMenuItem.setText(bundle.getString("Calculate_Animation"));
        mCalcMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mCalcMenuItemActionPerformed(evt);
            }
        });

        mAnimationsMenu.add(mCalcMenuItem);

        mAnimationsMenu.add(mSeparator09);

        mShowStartMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/AnimationsMenu").getString
                ("t").charAt(0));
        mShowStartMenuItem.setText(bundle.getString("Show_Start_Image"));
        mShowStartMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mShowStartMenuItemActionPerformed(evt);
            }
        });

        mAnimationsMenu.add(mShowStartMenuItem);

        mShowEndMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/AnimationsMenu").getString
                ("n").charAt(0));
        mShowEndMenuItem.setText(bundle.getString("Show_End_Image"));
        mShowEndMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mShowEndMenuItemActionPerformed(evt);
            }
        });

        mAnimationsMenu.add(mShowEndMenuItem);

        mClearMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/AnimationsMenu").getString
                ("l").charAt(0));
        mClearMenuItem.setText(bundle.getString("Clear_Selection"));
        mClearMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mClearMenuItemActionPerformed(evt);
            }
        });

        mAnimationsMenu.add(mClearMenuItem);

        mAnimationsMenu.add(mSeparator11);

        mCalcSelMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, ActionEvent.CTRL_MASK));
        mCalcSelMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/AnimationsMenu").getString
                ("b").charAt(0));
        mCalcSelMenuItem.setText(bundle.getString("Calculate_Animation"));
        mCalcSelMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mCalcSelMenuItemActionPerformed(evt);
            }
        });

        mAnimationsMenu.add(mCalcSelMenuItem);

        mMenuBar.add(mAnimationsMenu);

        mHelpMenu.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("h").charAt(0));
        mHelpMenu.setText(bundle.getString("Help"));
        mHelpMenu.addMenuListener(new javax.swing.event.MenuListener() {
            public void menuCanceled(javax.swing.event.MenuEvent evt) {
            }

            public void menuDeselected(javax.swing.event.MenuEvent evt) {
            }

            public void menuSelected(javax.swing.event.MenuEvent evt) {
                mHelpMenuMenuSelected(evt);
            }
        });

        mContentMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        mContentMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/HelpMenu").getString
                ("c").charAt(0));
        mContentMenuItem.setText(bundle.getString("Contents"));
        mContentMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mContentMenuItemActionPerformed(evt);
            }
        });

        mHelpMenu.add(mContentMenuItem);

        mAboutMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/HelpMenu").getString
                ("a").charAt(0));
        mAboutMenuItem.setText(bundle.getString("About"));
        mAboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mAboutMenuItemActionPerformed(evt);
            }
        });

        mHelpMenu.add(mAboutMenuItem);

        mMenuBar.add(mHelpMenu);

        setJMenuBar(mMenuBar);

        pack();
    }

	/**
	 * Closing the frame never writes the preferences file, unlike the Exit menu item and Restart.
	 */
	private void formWindowClosing(WindowEvent event) {
		// n starts at YES_OPTION, so without the confirm option the window closes at once.
		int n = JOptionPane.YES_OPTION;
		if (mSaveParams.mIsConfirmClosing)
			n = askExitFcmWoSaving();
		if (n == JOptionPane.YES_OPTION)
			System.exit(0);
	}

	private void mMemoryPanelMouseClicked(MouseEvent event) {
		updateMemoryUsage();
	}

	/**
	 * Keeps the memory panel in the desktop's bottom-right corner: an 800 x 600 desktop and a 180
	 * x 50 panel give (620, 550).
	 */
	private void mDesktopPaneComponentResized(ComponentEvent e) {
		int w1 = mDesktopPane.getWidth();
		int h1 = mDesktopPane.getHeight();
		int w2 = mMemoryPanel.getWidth();
		int h2 = mMemoryPanel.getHeight();
		mMemoryPanel.setLocation(w1 - w2, h1 - h2);
	}

	/**
	 * Returns YES_OPTION, NO_OPTION or CLOSED_OPTION; only YES_OPTION closes the program.
	 */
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

	private void mRestartMenuItemActionPerformed(ActionEvent e) {
		restartFcm("");
	}

	/**
	 * The question comes first, then the preferences are saved and a new process is started from
	 * the working directory, so FCM.jar must be there and java on the path. Only after a Yes
	 * answer does this instance exit, two seconds later.
	 */
	private void restartFcm(String s) {
		int n = showExitQuestion();
		// mMaxMem is in megabytes, e.g. 512 gives "java -Xmx512m  -jar FCM.jar" with no extra
		// options; the doubled space is harmless because exec splits on whitespace.
		String cmdLine = "java -Xmx" + mSaveParams.mMaxMem + "m " + s + " -jar FCM.jar";
		try {
			saveIniFile();
			Runtime.getRuntime().exec(cmdLine);
			if (n != JOptionPane.YES_OPTION)
				return;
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

	/**
	 * Fills the options dialog from the preferences, shows it, and on OK copies the values back.
	 * The language takes effect only at the next start, since the locale is set only in the
	 * constructor; the maximum memory is used by restartFcm.
	 */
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
		// 12.5 % is stored as 13, see OptionsDialog.getScaleFactor.
		mOptionsDialog.setScaleFactor(mSaveParams.mScaleFactor == 13 ? "12.5 %" : mSaveParams.mScaleFactor + " %");
		mOptionsDialog.setVisible(true);
		// Only a confirmed dialog copies its settings back.
		if (mOptionsDialog.getReturnStatus() == OptionsDialog.RET_OK) {
			// Compared before mPlaf is overwritten below, so the look is only switched when it
			// really changed.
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

	/**
	 * Opens the animation parameter dialog and returns whether it closed with OK.
	 */
	private boolean showAnimParamsDialog() {
		ArrayList<FractalGraphic> selectedFgList = new ArrayList<FractalGraphic>();
		rebuildSelGraphicList(selectedFgList, false, false);
		// Find start and endindex
		TwoInts indexPair = searchForFirstEqualTypedPairInList(selectedFgList);
		boolean isPair = indexPair.mVal2 >= 0;
		// Set start and end values if no key frame was set before and if images are marked in gallery
		if (mStartFractalGraphic == null && mEndFractalGraphic == null && isPair) {
			mAnimParamsDialog.setStartFg(selectedFgList.get(indexPair.mVal1));
			mAnimParamsDialog.setEndFg(selectedFgList.get(indexPair.mVal2));
		}
		mAnimParamsDialog.fillFields(mSaveParams);

		mAnimParamsDialog.setVisible(true); // Wait until returning

		boolean ret = (mAnimParamsDialog.getReturnStatus() == AnimParamsDialog.RET_OK);
		// Only a selected pair of equally typed images is marked.
		if (ret && isPair)
			markImgsAsKeyFrames(selectedFgList, indexPair.mVal1);

		return ret;
	}

	/**
	 * Flags every selected graphic from startIndex on as a key frame. A graphic followed by one of
	 * the same type takes the dialog's picture count, duration, frame rate and smoothing; one
	 * followed by another type gets 0 pictures. Example: Mandelbrot, Mandelbrot, Julia gives the
	 * first one the dialog values, the second 0, and flags all three.
	 */
	private void markImgsAsKeyFrames(ArrayList<FractalGraphic> selectedFgList, int startIndex) {
		FractalGraphic startFg = selectedFgList.get(startIndex);
		int size = selectedFgList.size();
		for (int i = startIndex; i < size - 1; i++) {
			FractalGraphic fg = selectedFgList.get(i);
			GraphicParams p1 = fg.getGraphicParams();
			GraphicParams p2 = selectedFgList.get(i + 1).getGraphicParams();
			if (p1.mIsJulia == p2.mIsJulia) {
				p1.mIsToSmoothAfter = mAnimParamsDialog.getIsStartToSmooth();
				p2.mIsToSmoothBefore = mAnimParamsDialog.getIsEndToSmooth();
				p1.mPicsToNextKeyFrame = mAnimParamsDialog.getImgNum();
				p1.mDrtnToNextKeyFrame = mAnimParamsDialog.getDuration();
				p1.mFps = mAnimParamsDialog.getFps();
			} else {
				p1.mPicsToNextKeyFrame = 0;
			}
			p1.mIsKeyFrame = true;
			// The button is rebuilt so that its icon shows the new flag.
			fg.recreateButton();
		}
		FractalGraphic lastFg =  selectedFgList.get(size - 1);
		lastFg.getGraphicParams().mIsKeyFrame = true;
		lastFg.recreateButton();
		mImgPanel.repaint();
		// Reactivates the graphic of the active window so it reflects the new key frame flags;
		// with no window open, only the button states follow them.
		if (mActWindow != null) activateGraphic(mActWindow.getFractalGraphic());
		else setActionButtonStates();
	}

	/**
	 * Shows the stored end clone in the active frame; the clone is not an entry of mGraphicList.
	 */
	private void mShowEndMenuItemActionPerformed(ActionEvent event) {
		activateGraphic(mEndFractalGraphic);
		selectActBut();
	}

	private void mShowStartMenuItemActionPerformed(ActionEvent event) {
		activateGraphic(mStartFractalGraphic);
		selectActBut();
	}

	/**
	 * Runs a generator between the two marks; the menu item is enabled only while both marks are
	 * set.
	 */
	private void mCalcMenuItemActionPerformed(ActionEvent event) {
		mAnimationGenerator = new AnimationGenerator(this, mStartFractalGraphic, mEndFractalGraphic);
		mAnimationGenerator.start();
	}

	/**
	 * Stores a clone of the current graphic rather than the graphic itself. A second click marks
	 * again instead of clearing, so the check item is set back to selected; Clear Selection
	 * removes the marks.
	 */
	private void mEndImgCheckBoxMenuItemActionPerformed(ActionEvent e) {
		mEndFractalGraphic = (FractalGraphic) mFractalGraphic.clone();
		mAnimParamsDialog.setEndFg(mEndFractalGraphic);
		setActionButtonStates();
		mEndImgCheckBoxMenuItem.setSelected(true);
	}

	private void mStartImgCheckBoxMenuItemActionPerformed(ActionEvent e) {
		mStartFractalGraphic = (FractalGraphic) mFractalGraphic.clone();
		mAnimParamsDialog.setStartFg(mStartFractalGraphic);
		setActionButtonStates();
		mStartImgCheckBoxMenuItem.setSelected(true);
	}

	private void mExportAllMenuItemActionPerformed(ActionEvent e) {
		exportImages(mGraphicList);
	}

	/**
	 * Asks for a base file name and type and starts an ImagesExporter on the given graphics.
	 * Example: "out/frame0005.png" gives type "png", base "out/frame", offset 5; only the first
	 * target, "out/frame0005.png", is checked for existence.
	 */
	private void exportImages(ArrayList<FractalGraphic> selectedFgList) {
		String expAllTitle = ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Export_All_Images");
		String expSelTitle = ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Export_Selected_Images");
		// The title says "all" when the list has as many graphics as the whole list.
		String title = (selectedFgList.size() == mGraphicList.size()) ? expAllTitle : expSelTitle;

		File file = mFileChooser.getSelectedFile();
		mFileChooser.resetChoosableFileFilters();
		mFileChooser.addChoosableFileFilter(new JpgFileFilter());
		mFileChooser.addChoosableFileFilter(new PngFileFilter());
		mFileChooser.addChoosableFileFilter(new BmpFileFilter());
		mFileChooser.setSelectedFile(file);
		// Without a filter argument showFileChooser keeps the three image filters set above.
		int ret = showFileChooser(mFileChooser, title, null, true);
		if (ret != JFileChooser.APPROVE_OPTION)
			return;
		file = mFileChooser.getSelectedFile();
		String type = getFileExt(file);
		String filePath = cutFileExt(file);
		TwoStrings names = new TwoStrings(filePath);
		int offset = splitFilename(names);
		// Alternatively take the file type from the selected file filter
		if (type == null || !(type.equals("png") || type.equals("bmp") || type.equals("jpg"))) {
			type = getExtOutOfFileFilter(mFileChooser.getFileFilter());
			if (!(type.equals("png") || type.equals("bmp") || type.equals("jpg")))
				type = "png";
		}
		File filenamePlusExt =  new File(names.mVal1 + names.mVal2 + "." + type);
		if (filenamePlusExt.exists())
			ret = showFileExistsOptionDialog(filenamePlusExt);
		if (ret != JOptionPane.OK_OPTION)
			return;
		mImagesExporter = new ImagesExporter(this, selectedFgList, mActWindow, offset, mIsGpImgOwner, names.mVal1, type);
		mImagesExporter.start();
	}

	/**
	 * Opening the Image menu while zooming ends the zoom in the active frame.
	 */
	private void mSettingsMenuMenuSelected(MenuEvent e) {
		if (mZoomToggleButton.isSelected())
			mActWindow.deactivateZooming();
	}

	private void mHelpMenuMenuSelected(MenuEvent e) {
		if (mZoomToggleButton.isSelected())
			mActWindow.deactivateZooming();
	}

	private void mPageSetupMenuItemActionPerformed(ActionEvent e) {
		// pageDialog returns the original format when the dialog is cancelled, so cancelling keeps
		// the previous setting.
		mPageFormat = mPrinterJob.pageDialog(mPageFormat);
	}

	private void mPrintMenuItemActionPerformed(ActionEvent e) {
		// The graphic panel is printed with the stored page format; a cancelled print dialog
		// returns false and nothing is printed.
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

	/**
	 * Writes the active frame's scaled image with ImageIO. Unlike exportImages, a missing or
	 * unknown extension gets the filter's type appended: "pic" with the PNG filter becomes
	 * "pic.png", and "pic.gif" becomes "pic.gif.png".
	 */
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
			file =  new File(file.getPath() + "." + type);
		}
		if (file.exists())
			ret = showFileExistsOptionDialog(file);
		if (ret != JOptionPane.OK_OPTION)
			return;
		try {
			// Save image
			ImageIO.write(img, type, file);
		} catch (IOException ex) {
			// Write errors are shown to the user.
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this, ex);
		}
	}

	/**
	 * Takes the three characters before the description's last character, so descriptions must end
	 * like "(*.png)", which gives "png"; a description shorter than four characters throws.
	 */
	private String getExtOutOfFileFilter(FileFilter ff) {
		String s = ff.getDescription();
		int l = s.length();
		return s.substring(l - 4, l - 1);
	}

	/**
	 * Saved with the other preferences on Exit and Restart; decides whether images are written
	 * along with their parameters.
	 */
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

	/**
	 * Opens the manual in an external browser and falls back to the built-in HelpDialog with the
	 * same URL when starting the browser fails, which both start methods report with a negative
	 * value.
	 */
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
		if (ret < 0) { // Fall back to the built-in help dialog
			HelpDialog hd = new HelpDialog(this, true, cmd);
			hd.setVisible(true);
		}
	}

	private String getHelpUrl(String anchor) {
		String locLang = Locale.getDefault().getLanguage();
		String helpLang =  locLang.equals("de") ? "de" : "en";
		String workDir = System.getProperty("user.dir");
		String filePath = workDir + "/doc/manual_" + helpLang+ ".html";
		File helpfile = new File(filePath);
		if (!helpfile.exists())
			filePath = workDir + "/doc/manual_en.html";
		filePath = "file://" + filePath + anchor;
		return filePath;
	}

	/**
	 * Builds one command line, either the system URL handler or the configured browser, followed
	 * by the URL in double quotes, and runs it; returns 0, or -2 after showing the error.
	 */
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

	/**
	 * Runs "firefox" when the default browser option is set, otherwise the configured browser
	 * path; returns 0, or -1 after showing the error.
	 */
	private int startBrowser(String cmd) {
		String s = mSaveParams.mIsDefBrowser ? "firefox" : mSaveParams.mBrowserPath;
		// Browser and URL go as an argument list, so a space in either path splits neither.
		String[] cmdLine = { s, cmd };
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

	/**
	 * Writes to the path the graphic was loaded from or saved to; the item is enabled only when
	 * that path is not empty.
	 */
	private void mSaveImgMenuItemActionPerformed(ActionEvent event) {
		boolean withImg = mSaveParams.mIsSaveWithImage;
		save(mFractalGraphic, mFractalGraphic.getFilePath(), withImg);
	}

	private void mSaveClipAsMenuItemActionPerformed(ActionEvent e) {
		saveImagesAsClip(mGraphicList, mSaveParams.mIsSaveWithImage);
	}

	/**
	 * Writes the given graphics to a ".clp" file and shows the progress in the second bar at full
	 * height. The wait cursor and the bar are reset in the finally block, also after a write
	 * error.
	 */
	private void saveImagesAsClip(ArrayList<FractalGraphic> selectedFgList, boolean withImg) {
		String saveAll = ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Save_All_Images_As_Clip");
		String saveSel = ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Save_Selected_Images_As_Clip");
		String title = (selectedFgList.size() == mGraphicList.size()) ? saveAll : saveSel;
		int ret = showFileChooser(mFileChooser, title, new ClpFileFilter(), true);
		if (ret != JFileChooser.APPROVE_OPTION)
			return;
		File file = mFileChooser.getSelectedFile();
		String type = getFileExt(file);
		// Any extension other than "clp" gets ".clp" appended.
		if (type == null || !type.equals("clp"))
			file = new File(file.getPath() + "." + "clp");
		if (file.exists())
			ret = showFileExistsOptionDialog(file);
		if (ret != JOptionPane.OK_OPTION)
			return;
      // The clip file holds an int count followed by that many objects, either whole graphics or
      // only their parameters, depending on withImg. The file is closed on every path.
		try (FileOutputStream fos = new FileOutputStream(file.getPath())) {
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
      Toolkit.getDefaultToolkit().beep();
      JOptionPane.showMessageDialog(this, ex);
   	} finally {
			setCursor(GraphicPanel.getDefaultCursor());
			clearPrgrBar(true);
		}
	}

	private void mLoadClipMenuItemActionPerformed(ActionEvent e) {
		loadClip();
	}

	/**
	 * Starts a ClipLoader thread for the chosen file without exporting.
	 */
	private void loadClip() {
		String title = ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Open_Clip");
		int ret = showFileChooser(mFileChooser, title, new ClpFileFilter(), false);
		if (ret != JFileChooser.APPROVE_OPTION)
			return;
		File file = mFileChooser.getSelectedFile();
		mClipLoader = new ClipLoader(this, file.getPath(), false, "", 0, "");
		mClipLoader.start();
	}

	/**
	 * The marks are cleared before removeAllImages asks for confirmation, so they are gone even if
	 * the user answers No.
	 */
	private void mRemoveMenuItemActionPerformed(ActionEvent event) {
		mStartFractalGraphic = null;
		mEndFractalGraphic = null;
		removeAllImages();
	}




  /**
   * After confirmation, hides every frame, empties the strip, the image list and the clipboard,
   * and resets the current graphic, the active frame and the selection index. Unlike the Clear
   * button, this also empties the clipboard and leaves no frame open.
   */
  private void removeAllImages()
  {
    String text = ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Do_you_really_want_to_remove_all_images?");
    int i, windowNr = mWindowList.size();

    Toolkit.getDefaultToolkit().beep();
    i = JOptionPane.showOptionDialog(this, text, ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Removing_All_Images"),
                                     JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
    // Closing the dialog returns CLOSED_OPTION and also cancels.
    if (i != JOptionPane.YES_OPTION)  // Yes button not pressed.
    { return; }

    // Hide all internal frames:
    // --------------------------
    for (i = windowNr-1; i >= 0; i--)
    { mWindowList.get(i).setVisible(false); }
    mWindowList.clear();

    // Empty mImgPanel and all lists:
    // -------------------------------
    for (FractalGraphic fg : mGraphicList)
    { mImgPanel.remove(fg.getButton()); }
    mGraphicList.clear();
    mClipBoardList.clear();
    mFractalGraphic = null;
    mActWindow = null;
    mSelButIdx = -1;
    mImgPanel.revalidate();
    mCounterLabel.setText("0/0");
    // Only a hint to the collector before the memory figures are refreshed.
    System.gc();
    setActionButtonStates();
    updateMemoryUsage();

    repaint();
  }




  private void mBordersMenuItemActionPerformed(ActionEvent e)
  {
    handleBordersDlg();
  }




  /**
   * Fills the borders dialog from the active graphic, or from the defaults when none is shown, and
   * on OK stores the results in mDefGp. An empty frame is resized to the new size; a changed size
   * opens a new frame of the same type with the graphic's colors; otherwise the graphic is changed
   * in place and redrawn only when borders, max iteration or supersampling changed.
   */
  private void handleBordersDlg()
  {
    GraphicParams gpfg = null;
    FractalGraphic fractalGraphic = null;
    boolean orgIsIminAuto = mIsIminAuto;
    boolean orgIsImaxAuto = mIsImaxAuto;
    boolean isWindowEmpty = mActWindow == null ? true : mActWindow.getFractalGraphic() == null;
    boolean isNewOrJulia = true;
    String bailoutVarChar = " ";

    // mMemGp is the baseline that the dialog's results are compared against after it closes.
    mMemGp.copy(mDefGp);   // Memorize actual parameter set.
    if (mActWindow != null)
    {
      mBordersDialog.setDrawNewEnabled(true);
      fractalGraphic = mActWindow.getFractalGraphic();
      if (fractalGraphic != null)
      {
        gpfg = fractalGraphic.getGraphicParams();
        isNewOrJulia = gpfg.getIsJulia();
        mMemGp.copy(gpfg);
        if (gpfg.getIsJulia())
        { bailoutVarChar = "z"; }
        else
        { bailoutVarChar = "c"; }
      }
    }
    int orgWidth = mMemGp.getWidth();
    int orgHeight = mMemGp.getHeight();

    // Transfer of data into mBordersDialog:
    // --------------------------------------
    mBordersDialog.setImgWidth(orgWidth);
    mBordersDialog.setImgHeight(orgHeight);
    mBordersDialog.setIsWindowEmpty(mFractalGraphic == null);
    mBordersDialog.setSuperSample(mMemGp.getSuperSample());
    mBordersDialog.setIsAutoIterMax(mMemGp.getIsAutoIterMax());
    // The dialog shows the max iteration before the multiplier: 600 with multiplier 2.0 shows as
    // 300.
    mBordersDialog.setIterMax((short)(mMemGp.getIterMax()/mMemGp.getAutoIterMul()));
    mBordersDialog.setMulSpinner(mMemGp.getAutoIterMul());
    mBordersDialog.setRmin(mMemGp.getRmin());
    mBordersDialog.setRmax(mMemGp.getRmax());
    mBordersDialog.setImin(mMemGp.getImin());
    mBordersDialog.setImax(mMemGp.getImax());
    mBordersDialog.setIsIminAuto(orgIsIminAuto);
    mBordersDialog.setIsImaxAuto(orgIsImaxAuto);
    mBordersDialog.setCr(mMemGp.getCr());
    mBordersDialog.setCi(mMemGp.getCi());
    mBordersDialog.setEnablingStates(isWindowEmpty, isNewOrJulia);
    mBordersDialog.setBorderLabels(bailoutVarChar);
    mBordersDialog.setDrawNewEnabled(mActWindow != null && mActWindow.getIsDrawn());
    mBordersDialog.setApplyEnabled(mActWindow != null && mActWindow.getIsDrawn());

    // Run dialog:
    // ------------
    mBordersDialog.setVisible(true);

    // Transfer data back:
    // --------------------
    if (mBordersDialog.getReturnStatus() == BordersDialog.RET_OK)
    {
      mIsBordersDlgUsed = true;
      mDefGp.setWidth(mBordersDialog.getImgWidth());
      mDefGp.setHeight(mBordersDialog.getImgHeight());
      mDefGp.setSuperSample(mBordersDialog.getSuperSample());
      mDefGp.setIsAutoIterMax(mBordersDialog.getIsAutoIterMax());
      mDefGp.setIterMax(mBordersDialog.getIterMax());
      mDefGp.setAutoIterMul(mBordersDialog.getMulSpinner());
      mDefGp.setRmin(mBordersDialog.getRmin());
      mDefGp.setRmax(mBordersDialog.getRmax());
      mDefGp.setImin(mBordersDialog.getImin());
      mDefGp.setImax(mBordersDialog.getImax());
      mDefGp.setCr(mBordersDialog.getCr());
      mDefGp.setCi(mBordersDialog.getCi());
      mIsIminAuto = mBordersDialog.getIsIminAuto();
      mIsImaxAuto = mBordersDialog.getIsImaxAuto();

      boolean sizeHasChanged = mDefGp.mWidth != orgWidth || mDefGp.mHeight != orgHeight;

      if (fractalGraphic == null)
      {
        if (mActWindow != null)
        {
          // The frame holds no graphic, so only its size follows the new settings.
          mActWindow.adjustToSizeSettings(mDesktopPane.getWidth(), mDesktopPane.getHeight(), mDefGp.getWidth(), mDefGp.getHeight());
        }
      }
      else
      {
        if (sizeHasChanged)
        {
          mDefGp.copyColorParams(gpfg);
          openNewWindow(gpfg.getIsJulia());
        }
        else
        {
          GraphicParams dgp = mActWindow.getFractalGraphic().getGraphicParams();
          dgp.setSuperSample(mBordersDialog.getSuperSample());
          dgp.setIsAutoIterMax(mBordersDialog.getIsAutoIterMax());
          dgp.setIterMax(mBordersDialog.getIterMax());
          dgp.setAutoIterMul(mBordersDialog.getMulSpinner());
          dgp.setRmin(mBordersDialog.getRmin());
          dgp.setRmax(mBordersDialog.getRmax());
          dgp.setImin(mBordersDialog.getImin());
          dgp.setImax(mBordersDialog.getImax());
          dgp.setCr(mBordersDialog.getCr());
          dgp.setCi(mBordersDialog.getCi());
          if (!dgp.areComplexValsEqual(mMemGp) || mMemGp.mIterMax != dgp.mIterMax || mMemGp.mSuperSample != dgp.mSuperSample)
          {
            // keepActive false redraws the existing graphic instead of creating a new list entry.
            draw(false);
          }
        }
      }
    }
  }




  /**
   * Writes the dialog's values into the active graphic's parameters and into both mDefGp and
   * mMemGp, without redrawing. Does nothing without an active frame or graphic.
   */
  public void doBordersOk()
  {
    if (mActWindow == null)
    { return; }

    FractalGraphic fg = mActWindow.getFractalGraphic();
    if (fg == null)
    { return; }

    GraphicParams gp = fg.getGraphicParams();

    gp.setWidth(mBordersDialog.getImgWidth());
    gp.setHeight(mBordersDialog.getImgHeight());
    gp.setSuperSample(mBordersDialog.getSuperSample());
    gp.setIsAutoIterMax(mBordersDialog.getIsAutoIterMax());
    gp.setIterMax(mBordersDialog.getIterMax());
    gp.setAutoIterMul(mBordersDialog.getMulSpinner());
    gp.setRmin(mBordersDialog.getRmin());
    gp.setRmax(mBordersDialog.getRmax());
    gp.setImin(mBordersDialog.getImin());
    gp.setImax(mBordersDialog.getImax());
    gp.setCr(mBordersDialog.getCr());
    gp.setCi(mBordersDialog.getCi());
    mDefGp.copy(gp);
    mMemGp.copy(gp);
    mIsBordersDlgUsed = true;
  }




  /**
   * Copies the dialog's values, except size and multiplier, into mMemGp, forces New mode so that
   * drawing creates a new list entry, and draws from mMemGp.
   */
  public void drawNewParamedGraphic()
  {
    mMemGp.setIsAutoIterMax(mBordersDialog.getIsAutoIterMax());
    mMemGp.setSuperSample(mBordersDialog.getSuperSample());
    mMemGp.setIterMax(mBordersDialog.getIterMax());
    mMemGp.setRmin(mBordersDialog.getRmin());
    mMemGp.setRmax(mBordersDialog.getRmax());
    mMemGp.setImin(mBordersDialog.getImin());
    mMemGp.setImax(mBordersDialog.getImax());
    mMemGp.setCr(mBordersDialog.getCr());
    mMemGp.setCi(mBordersDialog.getCi());

    selectNewBut();

    drawMemGp();
  }




  private void mOpenImgMenuItemActionPerformed(ActionEvent e)
  { openImg(); }




  /**
   * Loads a saved image into a new list entry when there is no current graphic or New is selected,
   * otherwise into the current graphic. Rejected classes are reported as unloadable, other read
   * and class errors as a wrong format.
   */
  private void openImg()
  {
    File f;
    String fn, s;
    final boolean newOrJulia = mFractalGraphic == null || mNewToggleButton.isSelected();
    int retVal = showFileChooser(mFileChooser, ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Open_Image"), new FrcFileFilter(), false);

    if (retVal == JFileChooser.APPROVE_OPTION)
    {
      f = mFileChooser.getSelectedFile();
      fn = f.getPath();
      try
      { loadImage(f, newOrJulia); }
      catch (InvalidClassException io)
      {
        s = fn + ":\n" + ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Image_is_not_loadable_with_this_program_version.");
        Toolkit.getDefaultToolkit().beep();
        JOptionPane.showMessageDialog(this, s);
      }
      catch (FileNotFoundException io)
      {
        Toolkit.getDefaultToolkit().beep();
        JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("File_not_found") + ":\n" + f.getPath());
      }
      catch (IOException | ClassNotFoundException io)
      { showWrongFormatMsg(fn); }
      catch (OutOfMemoryError err)
      {
        Toolkit.getDefaultToolkit().beep();
        JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Out_of_memory!"));
      }
    }
  }




  /**
   * Sets the title and optional filter, preselects the previous file name with the filter's
   * extension, e.g. "out/a.frc" becomes "out/a.clp" under the clip filter, and returns the
   * chooser's result.
   */
  public int showFileChooser(JFileChooser fc, String s, FileFilter fileFilter, boolean saveMode)
  {
    File prevFile = fc.getSelectedFile();
    String ext = null;

    fc.setDialogTitle(s);

    // If a file filter is given, set it:
    // -----------------------------------
    if (fileFilter != null)
    {
      fc.resetChoosableFileFilters();
      fc.addChoosableFileFilter(fileFilter);
      ext = getExtOutOfFileFilter(fileFilter);
    }

    // If the file chooser has a selected file, preselect its name with the filter's extension:
    // -----------------------------------------------------------------------------------------
    if (prevFile != null)
    {
      String prevPath = cutFileExt(prevFile);
      String infoFilepath = ext == null ? prevPath : prevPath + "." + ext;
      File info = new File(infoFilepath);
      System.out.println(info.getAbsolutePath());
      fc.setSelectedFile(info);
    }

    // Run file chooser:
    // ------------------
    if (saveMode)
    { return fc.showSaveDialog(this); }
    else
    { return fc.showOpenDialog(this); }
  }




  /**
   * Reads one serialized object. A whole FractalGraphic is shown as it is; bare GraphicParams are
   * first matched against the window and the defaults and then drawn. Questions about differences
   * are only asked when an active frame holds no graphic; with no frame at all, nothing is asked
   * or adjusted.
   */
  private void loadImage(File f, boolean newOrJulia) throws IOException, ClassNotFoundException, InvalidClassException, OutOfMemoryError
  {
    String nm = f.getPath();
    final Object imgobj;
    // The file is closed on every path, also when the stream header or readObject throws.
    try (FileInputStream istream = new FileInputStream(nm))
    {
      ObjectInputStream oi = new ObjectInputStream(istream);
      // A rejected class is reported by openImg as not loadable.
      oi.setObjectInputFilter(mFileClassFilter);
      imgobj = oi.readObject();
    }
    boolean isWindowEmpty = mActWindow == null ? false : mActWindow.getFractalGraphic() == null;

    if (imgobj instanceof FractalGraphic)
    {
      FractalGraphic tfg = (FractalGraphic)imgobj;
      // calcTransients runs after the fixes so that its derived values use the corrected fields.
      handleOldVersionsFormats(tfg.getGraphicParams());
      tfg.getGraphicParams().calcTransients();
      tfg.setFilePath(nm);
      displayImage(tfg, newOrJulia);
    }
    else if (imgobj instanceof GraphicParams)
    {
      GraphicParams igp = (GraphicParams)imgobj;
      handleOldVersionsFormats(igp);
      mIsIterMulDifToAdjust = false;
      mIsIterMaxDifToAdjust = false;
      mIsAutoIterDifToAdjust = false;
      mIsSsDifToAdjust = false;
      mIsSizeDifToAdjust = false;
      handleImgParDifferences(igp, isWindowEmpty);
      igp.calcTransients();
      drawImage(igp, newOrJulia);
      // drawImage has made a current graphic and an active frame by now.
      mFractalGraphic.setFilePath(nm);
      mActWindow.setTitle();
    }
    else
    {
      Toolkit.getDefaultToolkit().beep();
      JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Unknown_file_format!"));
    }
  }




  /**
   * Fills zero or null fields with usable values: supersampling 1, multiplier 1.0, a clone of the
   * default gradient and the video frame rate. The frame rate is set before the duration, whose
   * derivation divides by it: 60 pictures at 30 fps give 2000 ms.
   */
  public void handleOldVersionsFormats(GraphicParams ngp)
  {
    if (ngp.mSuperSample == 0)
    { ngp.mSuperSample = 1; }
    if (ngp.mAutoIterMul == 0f)
    { ngp.mAutoIterMul = 1.0f; }
    if (ngp.mCg == null)
    { ngp.mCg = (ColorGradient)mDefGp.getColorGradient().clone(); }
    if (ngp.mFps == 0)
    { ngp.mFps = mSaveParams.mVideoFps; }
    if (ngp.mDrtnToNextKeyFrame == 0)   // Older file formats have no key frame duration.
    { ngp.mDrtnToNextKeyFrame = ngp.mPicsToNextKeyFrame * 1000 / ngp.mFps; }
  }




  /**
   * Compares size (against the active panel, or the image's own size without a frame),
   * supersampling, auto-iteration, max iteration and multiplier with the defaults. With
   * showAdjustOption, one Yes/No question per difference sets the adjust flags; the flags are then
   * applied in any case.
   */
  public void handleImgParDifferences(GraphicParams gp, boolean showAdjustOption)
  {
    int actPanelWidth = mActWindow == null ? gp.mWidth : mActWindow.getGraphicPanelWidth();
    int actPanelHeight = mActWindow == null ? gp.mHeight : mActWindow.getGraphicPanelHeight();
    boolean sizeDiffers = gp.mWidth != actPanelWidth || gp.mHeight != actPanelHeight;
    boolean ssDiffers = gp.mSuperSample != mDefGp.mSuperSample;
    boolean autoIterDiffers = gp.mIsAutoIterMax != mDefGp.mIsAutoIterMax;
    boolean iterMaxDiffers = gp.mIterMax != mDefGp.mIterMax;
    boolean iterMulDiffers = gp.mAutoIterMul != mDefGp.mAutoIterMul;

    if (showAdjustOption)
    {
      mIsAutoIterChoosen = gp.mIsAutoIterMax;
      if (sizeDiffers)
      { mIsSizeDifToAdjust = showSizesDifferOptionDialog(gp.mWidth, gp.mHeight, actPanelWidth, actPanelHeight) == JOptionPane.YES_OPTION ? true : false; }
      if (ssDiffers)
      { mIsSsDifToAdjust = showSuperSampleDifferOptionDialog(gp.mSuperSample, mDefGp.mSuperSample) == JOptionPane.YES_OPTION ? true : false; }
      if (autoIterDiffers)
      {
        mIsAutoIterDifToAdjust = showAutoIterDifferOptionDialog(gp.mIsAutoIterMax, mDefGp.mIsAutoIterMax) == JOptionPane.YES_OPTION ? true : false;
        // After a Yes the default's auto-iteration setting wins, otherwise the image's; the max
        // iteration question below is skipped when that setting is on.
        mIsAutoIterChoosen = mIsAutoIterDifToAdjust ? mDefGp.mIsAutoIterMax : gp.mIsAutoIterMax;
      }
      if (iterMaxDiffers && !mIsAutoIterChoosen)
      { mIsIterMaxDifToAdjust = showIterMaxDifferOptionDialog(gp.mIterMax, mDefGp.mIterMax) == JOptionPane.YES_OPTION ? true : false; }
      if (iterMulDiffers)
      { mIsIterMulDifToAdjust = showIterMulDifferOptionDialog(gp.mAutoIterMul, mDefGp.mAutoIterMul) == JOptionPane.YES_OPTION ? true : false; }
    }

    if (mIsSizeDifToAdjust)
    { adjustGpToWindow(gp); }
    if (mIsSsDifToAdjust)
    { gp.mSuperSample = mDefGp.mSuperSample; }
    if (mIsAutoIterDifToAdjust)
    { gp.mIsAutoIterMax = mDefGp.mIsAutoIterMax; }
    if (mIsIterMaxDifToAdjust)
    { gp.mIterMax = mDefGp.mIterMax; }
    if (mIsIterMulDifToAdjust)
    { gp.mAutoIterMul = mDefGp.mAutoIterMul; }
  }




  private int showSizesDifferOptionDialog(int imgWidth, int imgHeight, int panelWidth, int panelHeight)
  {
    String msg1 = ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Image_size_(") + imgWidth + "x" + imgHeight + ") " + ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("differs_from_window_size_(");
    String msg2 = panelWidth + "x" + panelHeight + ").\n" + ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Adjust_image_to_window?");
    String text = msg1 + msg2;

    Toolkit.getDefaultToolkit().beep();
    return JOptionPane.showOptionDialog(this, text, ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Size_Difference"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
  }




  /**
   * Takes the panel size, keeps the real range and the imaginary midpoint, and scales the
   * imaginary range to the panel's aspect ratio. Example: real range 3.0, panel 600 x 400, imin
   * -1.5 and imaginary range 3.0 give range 2.0 around 0, so imin -1 and imax 1. Needs an active
   * frame.
   */
  private void adjustGpToWindow(GraphicParams gp)
  {
    int panelWidth = mActWindow.getGraphicPanelWidth();
    int panelHeigth = mActWindow.getGraphicPanelHeight();

    double rRange = gp.mRrange;
    double iRange = panelHeigth * rRange / panelWidth;

    double iMidpoint = gp.mImin + gp.mIrange / 2;

    double newImin = iMidpoint - iRange / 2;
    double newImax = iMidpoint + iRange / 2;

    gp.mWidth = panelWidth;
    gp.mHeight = panelHeigth;

    gp.mImin = newImin;
    gp.mImax = newImax;
    gp.mIrange = gp.mImax - gp.mImin;
  }




  /**
   * The remaining question builders below work like showSizesDifferOptionDialog: a localized text
   * with the image's value and the default's, and a Yes/No answer.
   */
  private int showSuperSampleDifferOptionDialog(int imgVal, int mainVal)
  {
    String msg = ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("The_image's_supersampling_setting_(") + imgVal + ")\n" + ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("differs_from_the_window's_setting_(");
    String num = mainVal + ").\n";
    String text = msg + num + ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Adjust_image_to_window?");

    Toolkit.getDefaultToolkit().beep();
    return JOptionPane.showOptionDialog(this, text, ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Supersampling_Difference"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
  }




  private int showAutoIterDifferOptionDialog(boolean imgVal, boolean mainVal)
  {
    String msg = ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("The_image's_max._iteration_auto_adjust_setting_(") + imgVal + ")\n";
    String num = ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("differs_from_the_window's_setting_(") + mainVal + ").\n";
    String text = msg + num + ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Adjust_image_to_window?");

    Toolkit.getDefaultToolkit().beep();
    return JOptionPane.showOptionDialog(this, text, ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Iteration_Auto_Adjust_Difference"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
  }




  private int showIterMaxDifferOptionDialog(int imgVal, int mainVal)
  {
    String msg = ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("The_image's_max._iteration_setting_(") + imgVal + ")\n";
    String num = ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("differs_from_the_window's_setting_(") + mainVal + ").\n";
    String text = msg + num + ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Adjust_image_to_window?");

    Toolkit.getDefaultToolkit().beep();
    return JOptionPane.showOptionDialog(this, text, ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Max._Iteration_Difference"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
  }




  private int showIterMulDifferOptionDialog(float imgVal, float mainVal)
  {
    String msg = ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("The_image's_max._iteration_multiplier_setting_(") + imgVal + ")\n";
    String num = ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("differs_from_the_window's_setting_(") + mainVal + ").\n";
    String text = msg + num + ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Adjust_image_to_window?");

    Toolkit.getDefaultToolkit().beep();
    return JOptionPane.showOptionDialog(this, text, ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Max._Iteration_Multiplier_Difference"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
  }




  /**
   * Shows a loaded graphic. With newOrJulia it becomes a new list entry, inserted at the loader's
   * position while a clip loads; otherwise its parameters and iteration data are copied into the
   * current graphic, which keeps its own button. openImg passes true whenever there is no current
   * graphic, which the second branch needs.
   */
  public void displayImage(FractalGraphic previewFg, boolean newOrJulia)
  {
    boolean isClipLoading = mClipLoader != null && mClipLoader.isAlive();
    JToggleButton newBut;
    GraphicParams gpdg;

    // Make sure mActWindow is initialized:
    // -------------------------------------
    if (mActWindow == null)
    { openNewWindow(previewFg.getIsJulia()); }

    if (newOrJulia)
    {
      mActWindow.initGraphicPanel(this, previewFg);
      previewFg.recreateTransientMembers();   // Restore the transient members of the loaded graphic.
      if (isClipLoading)
      {
        // The loader reports where its previous image went, and the new button goes just below it.
        int newButIdx = getThreadDepButIdx() + 1;
        int newFgIdx = getThreadDepFgIdx();
        addFractalGraphicToList(previewFg, newFgIdx, newButIdx, true);
      }
      else
      {
        addFractalGraphicToList(previewFg);
      }
      newBut = previewFg.getButton();
    }
    else
    {
      gpdg = previewFg.getGraphicParams();
      mFractalGraphic.adjustToGraphicParams(gpdg, previewFg.getIterArray());
      mFractalGraphic.getGraphicParams().copy(gpdg);
      mFractalGraphic.setFilePath(previewFg.getFilePath());
      mActWindow.initGraphicPanel(this, mFractalGraphic);
      mFractalGraphic.recreateButton();
      newBut = mFractalGraphic.getButton();
    }
    mFractalGraphic.setIsDrawn(true);

    activateGraphic(newBut, false, false);

    // While a clip is loading, the thumbnail button is not selected here:
    // --------------------------------------------------------------------
    if (mClipLoader == null || !mClipLoader.isAlive())
    { selectActImgBut(); }
  }

  /**
   * Draws depending on the given GraphicParams object.
   */
  public void drawImage(GraphicParams dialogGp, boolean deactivateNew) {
    if (mActWindow == null) {
      openNewWindow(dialogGp.getIsJulia());
    }

    // With deactivateNew false, the active graphic takes over the dialog's parameters before it is
    // drawn. A window just opened holds no graphic, so the image is then drawn as a new one.
    if (!deactivateNew && mFractalGraphic != null) {
      mFractalGraphic.adjustToGraphicParams(dialogGp,
        null);
      mFractalGraphic.getGraphicParams().copy(dialogGp);
    }

    mActWindow.setIsJulia(dialogGp.getIsJulia());
    mActWindow.initGraphicPanel(this, mFractalGraphic);
    draw(mFractalGraphic, dialogGp, mNewToggleButton.isSelected());
    mActWindow.adjustToFractalGraphic(mFractalGraphic);
  }

  private void showWrongFormatMsg(String filePath) {
    String title = ResourceBundle.getBundle("fcm/FcmMDIApplication").
      getString("Error_opening_image");
    String msg = "'" + filePath + "'\n" +
      ResourceBundle.getBundle("fcm/FcmMDIApplication").
      getString("seems_to_have_the_wrong_format!");

    Toolkit.getDefaultToolkit().beep();
    JOptionPane.showMessageDialog(this, msg, title,
      JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Adds the current image with changed GraphicParams object to the active
   * window and/or to the button list.
   * <p><u>Parameter:</u><br>
   * index: button index at which the new image will be added, -1: append at the end.
   */
  public void addActFgWithNewGp(GraphicParams newGp, int index) {
    int i = (index == -1) ? mGraphicList.size() : index;
    int loop = mGraphicList.size() - i;
    FractalGraphic actfg2 =
      (FractalGraphic) mFractalGraphic.clone();
    actfg2.getGraphicParams().copy(newGp);

    actfg2.recreateButton();
    addFractalGraphicToList(actfg2, i, loop, true);
    activateGraphic(actfg2.getButton(), false, false);
    selectActImgBut();
    updateMemoryUsage();
  }

  private void mSaveImgAsMenuItemActionPerformed(ActionEvent e) {
    boolean saveWithImage = mSaveParams.mIsSaveWithImage;
    saveAs(mFractalGraphic, saveWithImage);
    setActionButtonStates();
  }

  /**
   * Saves under a chosen ".frc" name, appending ".frc" when needed, and sets that path on the
   * current graphic, so callers pass mFractalGraphic.
   */
  private void saveAs(FractalGraphic fgToSave, boolean saveImage) {
    int returnVal;
    String title = ResourceBundle.getBundle("fcm/FcmMDIApplication").
      getString("Save_Image");
    returnVal = showFileChooser(mFileChooser, title,
      new FrcFileFilter(), true);

    if (returnVal == JFileChooser.APPROVE_OPTION) {
      File frcFile = mFileChooser.getSelectedFile();
      String ext = getFileExt(frcFile);

      if ((ext == null) || (!ext.equals("frc"))) {
        // add file extension:
        frcFile = new File(frcFile.getPath() + "." +
          "frc");
      }

      if (frcFile.exists()) {
        returnVal = showFileExistsOptionDialog(frcFile);
      }

      if (returnVal != JOptionPane.YES_OPTION) {
        return;
      }

      save(fgToSave, frcFile.getPath(), saveImage);
      mFractalGraphic.setFilePath(frcFile.getPath());
      mActWindow.setTitle();
    }
  }

  /**
   * Writes either the whole graphic including its image or only its parameters; loadImage accepts
   * both.
   */
  private void save(FractalGraphic fgToSave, String filePath,
    boolean saveImage) {
    // The file is closed on every path.
    try (FileOutputStream fos = new FileOutputStream(filePath)) {
      ObjectOutputStream os = new ObjectOutputStream(fos);

      if (saveImage) {
        os.writeObject(fgToSave);
      } else {
        os.writeObject(fgToSave.getGraphicParams());
      }

      os.close();
    } catch (FileNotFoundException ex) {
      Toolkit.getDefaultToolkit().beep();
      JOptionPane.showMessageDialog(this,
        ResourceBundle.getBundle("fcm/FcmMDIApplication").
        getString("File_not_found") + ":\n" + filePath);
    } catch (IOException ex) {
      Toolkit.getDefaultToolkit().beep();
      JOptionPane.showMessageDialog(this, ex);
    }
  }

  /**
   * The menu item flips the tool bar button, because pick and zoom read the button's state.
   */
  private void mPickCheckBoxMenuItemActionPerformed(ActionEvent e) {
    mPickToggleButton.setSelected(!mPickToggleButton.isSelected());
    pick();
  }

  private void mZoomCheckBoxMenuItemActionPerformed(ActionEvent e) {
    mZoomToggleButton.setSelected(!mZoomToggleButton.isSelected());
    zoom();
  }

  /**
   * Passes no parameters, so a new graphic is built from mDefGp, while the Draw button uses the
   * current graphic's parameters.
   */
  private void mDrawMenuItemActionPerformed(ActionEvent e) {
    boolean keepActive = mNewToggleButton.isSelected();
    draw(mFractalGraphic, null, keepActive);
  }

  private void mDownButtonActionPerformed(ActionEvent e) {
    moveSelectedImagesDown();
  }

  /**
   * Moves every selected image one place down the strip, toward list index 0. The selection is
   * taken in ascending list order so that neighbours move as a block: with 2 and 3 selected, 2
   * swaps with 1 and then 3 with the old 1. If a selected image is already at index 0, nothing
   * more is done, not even the counter update.
   */
  private void moveSelectedImagesDown() {
    FractalGraphic firstfg = mGraphicList.get(0), downfg;
    FractalGraphic fg = null;
    int index, index2;
    JToggleButton but;
    rebuildSelGraphicList(mSelGraphicList, false, false);

    for (Iterator<FractalGraphic> i = mSelGraphicList.iterator();
      i.hasNext(); ) {
      fg = i.next();

      if (fg == firstfg) {
        return;
      }

      index = mGraphicList.indexOf(fg);
      downfg = mGraphicList.get(index - 1);
      mGraphicList.set(index - 1, fg);
      mGraphicList.set(index, downfg);
      but = fg.getButton();
      index2 = getButIdx(but);
      mImgPanel.remove(index2);
      // After the removal, index index2 + 1 places the button after the one that was below it.
      mImgPanel.add(but, index2 + 1);
    }

    // The active image may or may not have moved, so its index is taken from its place.
    setSelButIdx(mGraphicList.indexOf(mFractalGraphic));
    setCounterLabel(mGraphicList.size() - 1 - mSelButIdx);
    fg = mSelGraphicList.get(0);
    mImgPanel.scrollRectToVisible(fg.getButton().getBounds());
    mImgPanel.revalidate();
    setActionButtonStates();
  }

  /**
   * Fills listToFill in list order with the selected graphics, or with all of them when
   * withUnSelected is set. With withActFg the current graphic goes first and is not added a second
   * time.
   */
  public void rebuildSelGraphicList(ArrayList<FractalGraphic> listToFill,
    boolean withActFg, boolean withUnSelected) {
    FractalGraphic exception = (withActFg) ? mFractalGraphic : null;
    FractalGraphic fg;
    listToFill.clear();

    if (exception != null) {
      listToFill.add(exception);
    }

    for (Iterator<FractalGraphic> i = mGraphicList.iterator(); i.hasNext(); ) {
      fg = i.next();

      if (withUnSelected) {
        if (fg != exception) {
          listToFill.add(fg);
        }
      } else if (fg.getButton().isSelected() && (fg != exception)) {
        listToFill.add(fg);
      }
    }
  }

  public int getNumberOfSelectedGraphics() {
    int number = 0;
    FractalGraphic fg;

    for (Iterator<FractalGraphic> i = mGraphicList.iterator(); i.hasNext(); ) {
      fg = i.next();

      if (fg.getButton().isSelected()) {
        number++;
      }
    }

    return number;
  }

  private void mUpButtonActionPerformed(ActionEvent e) {
    moveSelectedImagesUp();
  }

  /**
   * Mirror of moveSelectedImagesDown: the selection is walked from the highest list index down and
   * each image moves one place up the strip. firstfg is the last list entry, the top of the strip,
   * and reaching it stops the move.
   */
  private void moveSelectedImagesUp() {
    ArrayList<FractalGraphic> selGraphicListReversed = createReversedListOfSelectedGraphics();
    FractalGraphic firstfg = mGraphicList.get(
      mGraphicList.size() - 1), upfg;
    FractalGraphic fg = null;
    int index, index2;
    JToggleButton but;

    for (Iterator<FractalGraphic> i = selGraphicListReversed.iterator();
      i.hasNext(); ) {
      fg = i.next();

      if (fg == firstfg) {
        return;
      }

      index = mGraphicList.indexOf(fg);
      upfg = mGraphicList.get(index + 1);
      mGraphicList.set(index + 1, fg);
      mGraphicList.set(index, upfg);
      but = fg.getButton();
      index2 = getButIdx(but);
      mImgPanel.remove(index2);
      mImgPanel.add(but, index2 - 1);
    }

    setSelButIdx(mGraphicList.indexOf(mFractalGraphic));
    setCounterLabel(mGraphicList.size() - 1 - mSelButIdx);
    fg = selGraphicListReversed.get(0);
    mImgPanel.scrollRectToVisible(fg.getButton().getBounds());
    mImgPanel.revalidate();
    setActionButtonStates();
  }

  private ArrayList<FractalGraphic> createReversedListOfSelectedGraphics() {
    ArrayList<FractalGraphic> selGraphicListReversed = new ArrayList<>();
    FractalGraphic fg;

    for (int i = mGraphicList.size() - 1; i >= 0; i--) {
      fg = mGraphicList.get(i);

      if (fg.getButton().isSelected()) {
        selGraphicListReversed.add(fg);
      }
    }

    return selGraphicListReversed;
  }

  /**
   * Identity search; returns -1 if the graphic is not in the list.
   */
  public int getFgIdx(FractalGraphic fg) {
    for (int i = 0; i < mGraphicList.size(); i++) {
      if (fg == mGraphicList.get(i)) {
        return i;
      }
    }

    return -1;
  }

  private void mDelaySpinnerStateChanged(ChangeEvent e) {
    // A negative delay is set to 0; the resulting change event passes this check and ends there.
    if (((Integer) mDelaySpinner.getValue()).intValue() < 0) {
      mDelaySpinner.setValue(0);
    }
  }

  private void mStopButtonActionPerformed(ActionEvent e) {
    stopRunningAction();
  }

  /**
   * Interrupts one worker, then waits on the calling thread for a drawer, clip loader or animation
   * generator to end before the button states are recomputed. The player, exporter, copier and
   * icon updater are not waited for.
   */
  private void stopRunningAction() {
    interruptThreads();

    try {
      if ((mFractalGraphicDrawer != null) &&
        mFractalGraphicDrawer.isAlive()) {
        mFractalGraphicDrawer.join();
      }

      if ((mClipLoader != null) && mClipLoader.isAlive()) {
        mClipLoader.join();
      }

      if ((mAnimationGenerator != null) &&
        mAnimationGenerator.isAlive()) {
        mAnimationGenerator.join();
      }

      if ((mAnimationsGenerator != null) &&
        mAnimationsGenerator.isAlive()) {
        mAnimationsGenerator.join();
      }
    } catch (InterruptedException ex) {
    }

    setActionButtonStates();
  }

  private void mPlayButtonActionPerformed(ActionEvent e) {
    playSelectedImages();
  }

  /**
   * Starts an AnimationPlayer over the whole image list. Without a frame, activating the first
   * image opens one; an iconified frame is restored first. With exactly one image selected, its
   * button is deselected before playing.
   */
  private void playSelectedImages() {
    JToggleButton but = mGraphicList.get(0).getButton();

    if (mActWindow == null) {
      activateGraphic(but, false, false);
    }

    if (mActWindow.isIcon()) {
      try {
        mActWindow.setIcon(false);
      } catch (PropertyVetoException e1) {
        System.out.println(e1);
      }
    }

    mAnimationPlayer =
      new AnimationPlayer(this, mGraphicList, mFractalGraphic,
        mActWindow, mIsGpImgOwner);

    if (getNumberOfSelectedGraphics() == 1) {
      mFractalGraphic.getButton().setSelected(false);
    }

    mAnimationPlayer.start();
  }

  private void mScrollBwButtonActionPerformed(ActionEvent e) {
    scrollBackward();
  }

  /**
   * Steps to the next older image, one button further down the strip, if there is one.
   */
  public void scrollBackward() {
    int index;
    JToggleButton newSelBut;
    index = getSelButIdx();

    if (index < (mImgPanel.getComponentCount() - 1)) {
      newSelBut = (JToggleButton) mImgPanel.
        getComponent(index + 1);
      activateGraphic(newSelBut, false, false);
      newSelBut.requestFocus();
    }
  }

  private void mScrollFwButtonActionPerformed(ActionEvent e) {
    scrollForward();
  }

  /**
   * Steps to the next newer image, one button further up the strip, if there is one.
   */
  private void scrollForward() {
    int index;
    JToggleButton newSelBut;
    index = getSelButIdx();

    if (index > 0) {
      newSelBut = (JToggleButton) mImgPanel.getComponent(index - 1);
      activateGraphic(newSelBut, false, false);
      newSelBut.requestFocus();
    }
  }

  private void mColorsMenuItemActionPerformed(ActionEvent e) {
    handleColorsDlg();
  }

  /**
   * Opens the color dialog on a snapshot of the current graphic's parameters, or of the defaults
   * when there is none, with 300 as the iteration count in that case. The gradient is handed over
   * as a clone, so dialog edits do not reach the snapshot.
   */
  private void handleColorsDlg() {
    GraphicParams fcmGp = (mFractalGraphic == null) ? null
                                                : mFractalGraphic.getGraphicParams();
    int iterCount = 300;

    if (mFractalGraphic == null) {
      mMemGp.copy(mDefGp);
    } else {
      mColorDialog.setDrawNewEnabled(true);
      mMemGp.copy(fcmGp);
      iterCount = mFractalGraphic.getIterCount();
    }

    if (mMemGp.getIsAutoColCount()) {
      mColorDialog.setIsAutoColCount();
    }

    if (mMemGp.getIsAutoColIter()) {
      mColorDialog.setIsAutoColIter();
    }

    if (mMemGp.getIsManualCol()) {
      mColorDialog.setIsManualCol();
    }

    mColorDialog.setColorNumMax(mMemGp.getIterMax());
    mColorDialog.setDivSpinnerVal(mMemGp.getAutoColorDiv());
    mColorDialog.setColorNumSpinnerVal(mMemGp.getColorNum());
    mColorDialog.setHueMinSpinnerVal(mMemGp.getHueMin());
    mColorDialog.setHueMaxSpinnerVal(mMemGp.getHueMax());
    mColorDialog.setIterCount(iterCount);
    mColorDialog.setColorGradient((ColorGradient) mMemGp.getColorGradient().clone());
    mColorDialog.setEnablingStates();
    mColorDialog.setDrawNewEnabled((mActWindow != null) &&
      mActWindow.getIsDrawn());
    mColorDialog.setApplyEnabled((mActWindow != null) &&
      mActWindow.getIsDrawn());
    mColorDialog.setVisible(true);

    if (mColorDialog.getReturnStatus() == ColorDialog.RET_CANCEL) {
      doColorsCancel();
    } else {
      doColorsOk();
    }
  }

  /**
   * Undoes color changes made while the dialog was open, for example by colorizeImage, by copying
   * the snapshot back and recoloring the active frame.
   */
  private void doColorsCancel() {
    GraphicParams graphicGp;

    if (mFractalGraphic != null) {
      graphicGp = mFractalGraphic.getGraphicParams();

      if ((graphicGp != null) &&
          (!graphicGp.areColorsEqual(mMemGp))) {
        graphicGp.copy(mMemGp);
        mActWindow.colorizeImg();
      }
    }
  }

  /**
   * Reads the dialog into mDefGp. Without a change and without "apply to all", nothing happens;
   * otherwise the selected images, or just the current one, are recolored and the snapshot follows
   * the current graphic.
   */
  public void doColorsOk() {
    boolean applyToAll = mColorDialog.getIsApplyToAllImages();
    getColorDialogData(mDefGp);

    if (mMemGp.areColorsEqual(mDefGp) && (!applyToAll)) {
      return;
    }

    if (applyToAll) {
      rebuildSelGraphicList(mSelGraphicList2, false, false);
    } else {
      mSelGraphicList2.clear();

      if (mFractalGraphic != null) {
        mSelGraphicList2.add(mFractalGraphic);
      }
    }

    colorizeSelectedImages();

    if (mFractalGraphic != null) {
      mMemGp.copy(mFractalGraphic.getGraphicParams());
    }
  }

  /**
   * Only the modes that are checked in the dialog call their setter; the gradient is stored as a
   * clone.
   */
  private void getColorDialogData(GraphicParams gp) {
    if (mColorDialog.getIsAutoColCount()) {
      gp.setIsAutoColCount();
    }

    if (mColorDialog.getIsAutoColIter()) {
      gp.setIsAutoColIter();
    }

    if (mColorDialog.getIsManualCol()) {
      gp.setManualCol();
    }

    gp.setAutoColorDiv(mColorDialog.getDivSpinnerVal());
    gp.mCg = (ColorGradient) mColorDialog.getColorGradient().clone();
    gp.setColorNum(mColorDialog.getColorNumSpinnerVal());
    gp.setHueMin(mColorDialog.getHueMinSpinnerVal());
    gp.setHueMax(mColorDialog.getHueMaxSpinnerVal());
  }

  /**
   * Copies the new colors into every target, refreshes the frames other than the active one, and
   * reactivates the current graphic to recolor the active frame. Button icons are rebuilt on a
   * separate thread when the dialog asks for it.
   */
  private void colorizeSelectedImages() {
    FractalGraphic fg;

    for (Iterator<FractalGraphic> i = mSelGraphicList2.iterator();
      i.hasNext(); ) {
      fg = i.next();
      fg.getGraphicParams().copyColorParams(mDefGp);
      updateOtherWindows(mActWindow, fg);
    }

    activateGraphic(mFractalGraphic);

    if (mColorDialog.getIsUpdateButtons()) {
      mButtonIconUpdater = new ButtonIconUpdater(this,
          mSelGraphicList2);
      mButtonIconUpdater.start();
    }
  }

  /**
   * Previews the dialog's colors in the current graphic; this also writes them into mDefGp, and
   * Cancel undoes the graphic's part through doColorsCancel.
   */
  public void colorizeImage() {
    GraphicParams fcmGp = (mFractalGraphic == null) ? null
                                                : mFractalGraphic.getGraphicParams();

    if (mFractalGraphic != null) {
      getColorDialogData(mDefGp);
      fcmGp.copyColorParams(mDefGp);
      mActWindow.colorizeImg();
    }
  }

  /**
   * Undoes the preview first so the current graphic keeps its old colors, then appends a clone of
   * it with the dialog's colors at the top of the strip.
   */
  public void drawNewColoredGraphic() {
    doColorsCancel();
    mMemGp.mCg = (ColorGradient) mColorDialog.getColorGradient().clone();
    mMemGp.mColorNum = mColorDialog.getColorNumSpinnerVal();
    mMemGp.mIsAutoColCount = mColorDialog.getIsAutoColCount();
    mMemGp.mIsAutoColIter = mColorDialog.getIsAutoColIter();
    mMemGp.mAutoColorDiv = mColorDialog.getDivSpinnerVal();
    mMemGp.setHueMin(mColorDialog.getHueMinSpinnerVal());
    mMemGp.setHueMax(mColorDialog.getHueMaxSpinnerVal());
    addActFgWithNewGp(mMemGp, -1);
  }

  private void mNewJuliaMenuItemActionPerformed(ActionEvent e) {
    openNewWindow(true);
  }

  /**
   * Opens a frame sized from mDefGp at the cascade position, adds it to the list and makes it
   * active. Example with an 800 pixel wide desktop and 400 pixel frames: positions 0, 25, ... 400
   * fit, and at 425 the next frame starts again at 0.
   */
  public void openNewWindow(boolean createJuliaWindow) {
    int dpWidth = mDesktopPane.getWidth();
    int dpHeight = mDesktopPane.getHeight();
    int width = mDefGp.getWidth();
    int height = mDefGp.getHeight();

    mActWindow = new GraphicInternalFrame(this, createJuliaWindow,
        dpWidth, dpHeight, width, height);
    mWindowList.add(mActWindow);
    mDesktopPane.add(mActWindow);

    if (((mNewGifPosX + mActWindow.getWidth()) > dpWidth) ||
        ((mNewGifPosY + mActWindow.getHeight()) > dpHeight)) {
      // init position:
      mNewGifPosX = mNewGifPosY = 0;
    }

    mNewToggleButton.setSelected(true);
    mActWindow.setLocation(mNewGifPosX, mNewGifPosY);
    mActWindow.setVisible(true);
    // Cleared only after showing, as the old window's deactivation still reads the old graphic.
    mFractalGraphic = null;
    mNewGifPosX += 25;
    mNewGifPosY += 25;
  }

  private void mNewMandelbrotMenuItemActionPerformed(ActionEvent e) {
    openNewWindow(false);
  }

  private void mPickToggleButtonActionPerformed(ActionEvent e) {
    pick();
  }

  /**
   * Picking and zooming exclude each other, so the other mode is ended first.
   */
  private void pick() {
    mActWindow.deactivateZooming();

    if (mPickToggleButton.isSelected()) {
      mActWindow.activatePicking();
    } else {
      mActWindow.deactivatePicking();
    }
  }

  private void mZoomToggleButtonActionPerformed(ActionEvent e) {
    zoom();
  }

  private void zoom() {
    mActWindow.deactivatePicking();

    if (mZoomToggleButton.isSelected()) {
      mActWindow.activateZooming();
    } else {
      mActWindow.deactivateZooming();
    }
  }

  /**
   * Draws, then shrinks the frame to fit the desktop: a 1000 x 500 frame on an 800 x 600 desktop
   * becomes 800 x 500.
   */
  private void mDrawButtonActionPerformed(ActionEvent e) {
    int dpWidth = mDesktopPane.getWidth();
    int dpHeight = mDesktopPane.getHeight();
    draw(mNewToggleButton.isSelected());
    dpWidth = Math.min(dpWidth, mActWindow.getWidth());
    dpHeight = Math.min(dpHeight, mActWindow.getHeight());
    mActWindow.setSize(dpWidth, dpHeight);
  }

  /**
   * Draws from the current graphic's own parameters; with keepActive a new graphic is built from
   * them.
   */
  public void draw(boolean keepActive) {
    GraphicParams fcmGp = (mFractalGraphic == null) ? null
                                                : mFractalGraphic.getGraphicParams();
    draw(mFractalGraphic, fcmGp, keepActive);
  }

  public void drawMemGp() {
    draw(mFractalGraphic, mMemGp, mNewToggleButton.isSelected());
  }

  /**
   * Without a graphic, or with keepActive, builds a new graphic and shows it in the frame; an
   * OutOfMemoryError is reported and workers are interrupted. Otherwise the existing graphic is
   * redrawn after its zoom rectangle is deleted. The drawer thread starts only after
   * mFractalGraphic is set.
   */
  private void draw(FractalGraphic fcmGraphic, GraphicParams fcmGp,
    boolean keepActive) {
    FractalGraphic newGraphic = fcmGraphic;

    if ((newGraphic == null) || keepActive) {
      try {
        newGraphic = createNewFractalGraphic(fcmGp);
        mActWindow.initGraphicPanel(this, newGraphic);
      } catch (OutOfMemoryError e) {
        Toolkit.getDefaultToolkit().beep();
        JOptionPane.showMessageDialog(this,
          ResourceBundle.getBundle("fcm/FcmMDIApplication").
          getString("Out_of_memory!"));
        interruptThreads();
        return;
      }

      mFractalGraphicDrawer =
        new FractalGraphicDrawer(this, mActWindow, newGraphic,
          -1, -1, -1, -1, keepActive, false);

      // Without scrollbars the frame may not grow beyond its current size.
      if (!mActWindow.areThereScrollbars()) {
        mActWindow.setMaximumSize(mActWindow.getSize());
      }
    } else {
      newGraphic.deleteZoomRect();
      mFractalGraphicDrawer =
        new FractalGraphicDrawer(this, mActWindow, newGraphic,
          -1, -1, -1, -1, keepActive, false);
    }

    mFractalGraphic = newGraphic;
    stopBlinking();
    mFractalGraphicDrawer.start();
    mActWindow.getGraphicPanel().requestFocus();
  }

  /**
   * Without parameters, mDefGp is set to the frame's type and panel size, its borders are reset
   * unless the borders dialog was used, and its imaginary range is fitted to the size before the
   * graphic is built from it.
   */
  private FractalGraphic createNewFractalGraphic(GraphicParams gp) {
    FractalGraphic fg;
    int width = mActWindow.getGraphicPanelWidth();
    int height = mActWindow.getGraphicPanelHeight();

    if (gp == null) {
      mDefGp.setIsJulia(mActWindow.getIsJulia());
      mDefGp.setWidth(width);
      mDefGp.setHeight(height);

      // default world borders:
      if (!mIsBordersDlgUsed) {
        mDefGp.initWorldBorders();
      }

      mDefGp.adjustIrangeToDim();
      fg = new FractalGraphic(mDefGp);
    } else {
      fg = new FractalGraphic(gp);
    }

    return fg;
  }

  private void mNewToggleButtonActionPerformed(ActionEvent e) {
    mIsNewMode = mNewToggleButton.isSelected();
  }

  /**
   * Unlike closing the frame, Exit saves the preferences before it ends the program.
   */
  private void mExitMenuItemActionPerformed(ActionEvent e) {
    int returnStatus = JOptionPane.OK_OPTION;

    if (mSaveParams.mIsConfirmClosing) {
      returnStatus = askExitFcm();
    }

    // With no confirmation asked, returnStatus stays OK_OPTION, so the application exits directly.
    if (returnStatus == JOptionPane.OK_OPTION) {
      saveIniFile();
      System.exit(0);
    }
  }

  private void mEncodeMenuItemActionPerformed(ActionEvent e) {
    mVideoCreationDialog.fillFields(mSaveParams);
    mVideoCreationDialog.setVisible(true);
  }
	
	/**
	 * With more than two selected images and no key frames among them, the parameter dialog runs
	 * first, and cancelling it stops here; two images go straight to the AnimationsGenerator.
	 */
	private void mCalcSelMenuItemActionPerformed(ActionEvent evt) {
		boolean doIt = true;
		ArrayList<FractalGraphic> list = new ArrayList<FractalGraphic>();
		
		// Generate ArrayList with selected images
		rebuildSelGraphicList(list, false, false);
		
		boolean hasKeyFrames = isKeyFrameInList(list);
		if (list.size() > 2 && !hasKeyFrames) {
			doIt = showAnimParamsDialog();
		}
		if (doIt) {
			mAnimationsGenerator = new AnimationsGenerator(this, list);
			mAnimationsGenerator.start();
		}
	}
	
	/**
	 * The clipboard keeps the removed graphics, so they can still be pasted.
	 */
	private void mCutMenuItemActionPerformed(ActionEvent evt) {
		// Read ArrayList with selected images
		rebuildSelGraphicList(mClipBoardList, false, false);
		removeSelGraphics();
	}
	
	/**
	 * Stores references to the selected graphics, not copies.
	 */
	private void mCopyMenuItemActionPerformed(ActionEvent evt) {
		// Read ArrayList with selected images
		rebuildSelGraphicList(mClipBoardList, false, false);
		setActionButtonStates();		
	}
	
	/**
	 * Pastes through an ImagesCopier thread next to the current graphic; the reversed variant
	 * passes false.
	 */
	private void mPasteMenuItemActionPerformed(ActionEvent evt) {
		mImagesCopier = new ImagesCopier(this, mClipBoardList, mFractalGraphic, true);
		mImagesCopier.start();
	}
	
	private void mPasteRevMenuItemActionPerformed(ActionEvent evt) {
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
		
		for (FractalGraphic fg: list) {
			// find Button and remove it from ImgPanel and GraphicList
			JToggleButton button = fg.getButton();
			// get the index of the deleted Button
			idx = getButIdx(button);
			// Window with image should be closed first
			// delete all windows that contain Fractal-graphics from selected list
			deleteWindowsContainingFg(fg);			
			mImgPanel.remove(button);
			mGraphicList.remove(fg);
		}
		// set the last image of list as actual image
		if (idx == mImgPanel.getComponentCount()) {
			idx--;
		}		
		
		if (mImgPanel.getComponentCount() > 0) {			
			JToggleButton button = (JToggleButton)mImgPanel.getComponent(idx);
			button.setSelected(true);
			activateGraphic(button, false, false);
			mImgPanel.scrollRectToVisible(button.getBounds());	
		} else {
			mFractalGraphic = null;
			if (mActWindow != null) {
				mActWindow.setFractalGraphic(null);
				mActWindow.setTitle();
				mActWindow.adjustToNullFractalGraphic();
				mActWindow.repaint();
			}	
			// With the strip empty there is no selected button any more.
			mSelButIdx = -1;
			setActionButtonStates();
			updateCounterLabel();
		}
		updateMemoryUsage();
		mImgPanel.revalidate();
		mImgPanel.repaint();
	}
	
	private void mSelectAllMenuItemActionPerformed(ActionEvent evt) {
		for (FractalGraphic fg: mGraphicList) {
			fg.getButton().setSelected(true);
		}
		setActionButtonStates();		
	}
	
	private void mInvSelMenuItemActionPerformed(ActionEvent evt) {
		for (FractalGraphic fg: mGraphicList) {
			fg.getButton().setSelected(
				!fg.getButton().isSelected());
		}
		setActionButtonStates();		
	}
	
	/**
	 * Selects the buttons of the clipboard graphics; after a Cut they are no longer in the strip.
	 */
	private void mSelCopiesMenuItemActionPerformed(ActionEvent evt) {
		deselectAllButtons();
		for (FractalGraphic fg: mClipBoardList ) {
			fg.getButton().setSelected(true);
		}
		setActionButtonStates();
	}
	
	private void mGotoNextSelMenuItemActionPerformed(ActionEvent evt) {
		int idx = (mFractalGraphic == null? 0 :getFgIdx(mFractalGraphic)) + 1;
		while (idx < mGraphicList.size()){
			FractalGraphic fg = mGraphicList.get(idx);
			JToggleButton button = fg.getButton();
			if (button.isSelected()) {
				// mSelButIdx counts from the end of mGraphicList, e.g. 10 images with idx 2 gives
				// 7. It is set first, because activateGraphic recomputes the button states from it.
				mSelButIdx = mGraphicList.size() - idx - 1;
				activateGraphic(fg);	
				mCounterLabel.setText((idx+1) + "/" + mGraphicList.size());
				mImgPanel.scrollRectToVisible(button.getBounds());
				button.requestFocus(); // damit cursors funktionieren
				break;
			} else {
				idx++;
			}
		}
	}
	
	private void mGotoPrevSelMenuItemActionPerformed(ActionEvent evt) {
		// Mirror of the next-selected search, walking toward lower list indices, i.e. down the
		// strip.
		int idx = (mFractalGraphic == null? mGraphicList.size() -1 : getFgIdx(mFractalGraphic)) - 1;
		while (idx >= 0){
			FractalGraphic fg = mGraphicList.get(idx);
			JToggleButton button = fg.getButton();
			if (button.isSelected()) {
				mSelButIdx = mGraphicList.size() - idx - 1;
				activateGraphic(fg);	
				mCounterLabel.setText((idx+1) + "/" + mGraphicList.size());
				mImgPanel.scrollRectToVisible(button.getBounds());
				button.requestFocus(); // damit cursors funktionieren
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
	
	/**
	 * Asks again until the input is a number from 1 to the image count or the dialog is cancelled,
	 * beeping on every invalid entry.
	 */
	private void mGotoMenuItemActionPerformed(ActionEvent evt) {
		boolean wrongFormat = true;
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
		FractalGraphic fg = mGraphicList.get(idx-1);
          activateGraphic(mGraphicList.get(idx-1));
          
		fg.getButton().setSelected(true);
		mSelButIdx = mGraphicList.size() - idx;
		setActionButtonStates();
		setCounterLabel(idx - 1);
		mImgPanel.scrollRectToVisible(fg.getButton().getBounds());
	}
	
	private void mDelButtonActionPerformed(ActionEvent evt) {
		removeSelGraphics();
	}
	
	/**
	 * After confirmation, selects every image and removes them with removeSelGraphics. Unlike
	 * Delete All, the clipboard and the marks stay and the active frame is kept.
	 */
	private void mClearButtonActionPerformed(ActionEvent evt) {
		String optPaneCaption, 
			optPaneMsg = java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Do_you_really_want_to_remove_all_images?");
		Toolkit.getDefaultToolkit().beep();
		optPaneCaption = java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Removing_All_Images");
		
		if (JOptionPane.showOptionDialog(this, optPaneMsg, optPaneCaption,
				   JOptionPane.YES_NO_OPTION,
				   JOptionPane.QUESTION_MESSAGE,
				   null, null, null) == JOptionPane.YES_OPTION) {
			for (FractalGraphic fg: mGraphicList) {
				fg.getButton().setSelected(true);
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
		boolean withImg = mSaveParams.mIsSaveWithImage;
		
		// Read ArrayList with selected images
		ArrayList<FractalGraphic> list = new ArrayList<FractalGraphic>();
		rebuildSelGraphicList(list, false, false);
		
		saveImagesAsClip(list, withImg);
	}
	
	/**
	 * Runs on every state change of the menu, so the count is current when the menu opens.
	 */
	private void mEditMenuStateChanged(ChangeEvent evt) {
		ArrayList<FractalGraphic> list = new ArrayList<FractalGraphic>();
		rebuildSelGraphicList(list, false, false);
		mCutMenuItem.setText(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Cut_Selection_(") + list.size() + 
			" " + java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("_Images)"));
	}
	
	private void mRemKeyFrameFlagMenuItemActionPerformed(ActionEvent evt) {
		// Read ArrayList with selected images
		ArrayList<FractalGraphic> list = new ArrayList<FractalGraphic>();
		rebuildSelGraphicList(list, false, false);
		// Go through ArrayList and remove keyframe-flag
		for (FractalGraphic fg: list) {
			if (fg.getGraphicParams().mIsKeyFrame) {
				fg.getGraphicParams().mIsKeyFrame = false;
				fg.recreateButton();
			}
		}
		mImgPanel.repaint();
		// With no window open, only the button states follow the removed flags.
		if (mActWindow != null) activateGraphic(mActWindow.getFractalGraphic());
		else setActionButtonStates();
	}
	
	/**
	 * Replaces the selection with all key frames.
	 */
	private void mSelKeyFramesMenuItemActionPerformed(ActionEvent evt) {
		deselectAllButtons();
		for (FractalGraphic fg: mGraphicList) {
			if (fg.getGraphicParams().mIsKeyFrame) {
				fg.getButton().setSelected(true);
			}
		}
		setActionButtonStates();		
	}
	
	private void mGotoPrevKeyFrameMenuItemActionPerformed(ActionEvent evt) {
		int idx = (mFractalGraphic == null? mGraphicList.size() -1 : getFgIdx(mFractalGraphic)) - 1;
		while (idx >= 0){
			FractalGraphic fg = mGraphicList.get(idx);
			if (fg.getGraphicParams().mIsKeyFrame) {
				JToggleButton but = fg.getButton();
				// Ctrl true leaves the selection as it is and only shows the key frame; the search
				// walks toward lower list indices.
				activateGraphic(but, true, false);	
				mCounterLabel.setText((idx+1) + "/" + mGraphicList.size());
				mImgPanel.scrollRectToVisible(but.getBounds());	
				mSelButIdx = mGraphicList.size() - idx - 1;
				but.requestFocus(); // damit cursors funktionieren
				break;
			} else {
				idx--;
			}
		}
	}
	
	private void mGotoNextKeyFrameMenuItemActionPerformed(ActionEvent evt) {
		int idx = (mFractalGraphic == null? 0 :getFgIdx(mFractalGraphic)) + 1;
		while (idx < mGraphicList.size()){
			FractalGraphic fg = mGraphicList.get(idx);
			if (fg.getGraphicParams().mIsKeyFrame) {
				JToggleButton but = fg.getButton();
				activateGraphic(but, true, false);	
				mCounterLabel.setText((idx+1) + "/" + mGraphicList.size());
				mImgPanel.scrollRectToVisible(but.getBounds());
				mSelButIdx = mGraphicList.size() - idx - 1;
				but.requestFocus(); // damit cursors funktionieren
				break;
			} else {
				idx++;
			}
		}
	}
	
	private void mStopButtonMousePressed(MouseEvent evt) {
		stopRunningAction();		
	}
	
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
	
	/**
	 * Toggles the rectangle overlay, colors all border labels blue while it is on and black when
	 * off, and repaints every frame so that the overlay appears or disappears.
	 */
	private void activateRectDraw() {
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
	
	/**
	 * Same toggle for the cross at the c value, on the four c labels.
	 */
	private void activateCrossDraw() {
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
	
	/**
	 * Asks for a clip and then for the name of the first exported image, proposing
	 * "<clip>_0001.bmp". Example: "d/anim.clp" gives "d/anim_0001.bmp"; accepting it yields base
	 * "d/anim_", digits "0001", offset 1 and type "bmp", and a ClipLoader exports while it loads.
	 */
	private void loadAndExportClip() {
		boolean isExporting = true;
		int retCode = 0;
		String fileName, cFileName = "";
		String dlgCaption = java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Open_Clip");
		String dlgCaptionLoadAndExport = java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Export_Each_Image_As");
		retCode = showFileChooser(mFileChooser, dlgCaption,
									 new ClpFileFilter(), false);
		if (retCode == JFileChooser.APPROVE_OPTION) {
			fileName = mFileChooser.getSelectedFile().getPath();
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
				int offset = splitFilename(ts);
				cFileName =  ts.mVal1;
				String digits = ts.mVal2;
				if (!(ext != null && (ext.equals("png") || ext.equals("bmp") || ext.equals("jpg")))) {
					// get extension out of the selected file filter
					FileFilter filter = mFileChooser.getFileFilter();
					ext = getExtOutOfFileFilter(filter);
					if (!(ext.equals("png") || ext.equals("bmp") || ext.equals("jpg"))) {
						ext = "png";
					}
				}
				selFile = new File(cFileName + digits + "." + ext);
				if (selFile.exists()) {
					retCode = showFileExistsOptionDialog(selFile);
				}
				// Without an existing file retCode is still APPROVE_OPTION; a Yes to the overwrite
				// question is also 0.
				if (retCode == JFileChooser.APPROVE_OPTION) {
					// creating and starting new thread to save and read in animation files
					mClipLoader = new ClipLoader(this, fileName, isExporting, cFileName, 
								offset, ext);			
					mClipLoader.start();	      // start clipLoader
				} else {
					return;
				}
			}
		}
	}
	
	
	/**
	 * Asks before changing anything; only Yes recalculates.
	 */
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
 
 /**
  * For every selected key frame except the last selected image, sets the frame rate from the
  * preferences and recomputes the picture count to the next key frame from its duration. The wait
  * cursor is shown meanwhile.
  */
 private void adjustFrameRate() {
  ArrayList<FractalGraphic> fgList = new ArrayList<FractalGraphic>();
  GraphicParams gp;
  int frameRate = mSaveParams.mVideoFps;
  Cursor old = getCursor();
  setCursor(new Cursor(Cursor.WAIT_CURSOR));
  // Read all selected images
  rebuildSelGraphicList(fgList, false, false);
  
  // for all selected imaged that are keyframes
  for (int i = 0; i < fgList.size() - 1; i++) {
   gp = fgList.get(i).getGraphicParams();
   if (gp.mIsKeyFrame) {
    // set frame rate and duration between keyframes
    gp.mFps = frameRate;
    // A missing duration is first derived from the old count: 60 pictures at 30 fps give 2000 ms.
    if (gp.mDrtnToNextKeyFrame == 0) {
     gp.mDrtnToNextKeyFrame = gp.mPicsToNextKeyFrame * 1000 / gp.mFps;
    }
    // The picture count is then recomputed from the duration, e.g. 2000 ms at 30 fps give 60
    // pictures, plus three smoothing pictures for each smoothed end, as the readers count them.
    // Integer division truncates: 10 pictures at 30 fps give 333 ms and then only 9 pictures.
    // The smoothing before the end is read from the next selected key frame, past the images
    // between, or from the last selected image.
    int next = i + 1;
    while (next < fgList.size() - 1 && !fgList.get(next).getGraphicParams().mIsKeyFrame)
     next++;
    gp.mPicsToNextKeyFrame = (gp.mDrtnToNextKeyFrame * gp.mFps) / 1000 + (gp.mIsToSmoothAfter ? 3 : 0)
      + (fgList.get(next).getGraphicParams().mIsToSmoothBefore ? 3 : 0);
   }
  }
  setCursor(old);
 }
 
 
 /**
  * Returns YES_OPTION, which equals OK_OPTION, only for Yes.
  */
 private int askExitFcm() {
		
 		String optPaneCaption, optPaneMsg;
 		optPaneMsg = java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Really_exit_FCM?");
 		optPaneCaption = java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Exiting_FCM");
         Toolkit.getDefaultToolkit().beep();
 		return JOptionPane.showOptionDialog(this, optPaneMsg, optPaneCaption,
 				  JOptionPane.YES_NO_OPTION,
 				  JOptionPane.QUESTION_MESSAGE,
 				  null, null, null);
 	}
	
	/** This method is called to save the ini-file */	
	private void saveIniFile() {
		String iniFileName = System.getProperty("user.home") + "/" + mIniFileName;
		ObjectOutputStream out;
		FileOutputStream fout;
		// store paramteters in mSaveParams
		mSaveParams.mWinXPos = FcmMDIApplication.this.getX();
		mSaveParams.mWinYPos = FcmMDIApplication.this.getY();
		mSaveParams.mWinWidth = FcmMDIApplication.this.getWidth();
		mSaveParams.mWinHeight = FcmMDIApplication.this.getHeight();
		
		try {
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
} // class FcmMDIApplication
