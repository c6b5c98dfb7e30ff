package fcm;
import java.applet.AudioClip;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Locale;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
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
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeListener;

public class FcmMDIApplication extends JFrame implements ActionListener
{
   /**
    * Settings file name, resolved against the user's home directory by loadIniFile.
    */
   private static final String mIniFileName = "fcm.ini";

   private ArrayList<GraphicInternalFrame> mWindowList;
   private ArrayList<GraphicInternalFrame> mRemoveWindowList;

   private ArrayList<FractalGraphic> mGraphicList;
   private ArrayList<FractalGraphic> mSelGraphicList;
   private ArrayList<FractalGraphic> mSelGraphicList2;

   private ArrayList<FractalGraphic> mClipBoardList;
   private ArrayList<ColorGradient> mGradientList;

   public String getVersion()
   {
      return("Version 2.12");
   }

   private FractalGraphic mFractalGraphic;
   private FractalGraphic mStartFractalGraphic;
   private FractalGraphic mEndFractalGraphic;

   private GraphicInternalFrame mActWindow;
   private GraphicInternalFrame mLastWindow;
   private GraphicInternalFrame mLastJuliaWindow;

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

   private FractalGraphicDrawer mFractalGraphicDrawer;

   private AnimationPlayer mAnimationPlayer;
   private AnimationGenerator mAnimationGenerator;
   private AnimationsGenerator mAnimationsGenerator;

   private ClipLoader mClipLoader;
   private ImagesCopier mImagesCopier;
   private ImagesExporter mImagesExporter;

   private ButtonIconUpdater mButtonIconUpdater;

   private SaveParams mSaveParams;

   /**
    * Holds the button index counted from the end of mGraphicList, as set by setSelButIdx.
    */
   private int mSelButIdx;
   private int mPrgrBarMax;
   private int mPrgrBar2Max;

   private int mLastPrgrBarPos;
   private int mNewGifPosX;
   private int mNewGifPosY;

   private boolean mIsGpImgOwner;
   private boolean mIsNewMode;

   private Timer mImgButSelectionTimer;
   private Timer mActionButStatesTimer;
   private Timer mBlinkTimer;
   private boolean mIsToBlink;

   private BordersDialog mBordersDialog;
   private ColorDialog mColorDialog;
   private OptionsDialog mOptionsDialog;
   private AnimParamsDialog mAnimParamsDialog;
   private VideoCreationDialog mVideoCreationDialog;

   private JFileChooser mFileChooser;
   private Point mRetPoint;

   private boolean mIsIminAuto;
   private boolean mIsImaxAuto;
   private boolean mIsBordersDlgUsed;

   private PrinterJob mPrinterJob;
   private PageFormat mPageFormat;

   private boolean mIsSizeDifToAdjust;
   private boolean mIsSsDifToAdjust;
   private boolean mIsAutoIterDifToAdjust;
   private boolean mIsIterMaxDifToAdjust;
   private boolean mIsIterMulDifToAdjust;
   private boolean mIsAutoIterChoosen;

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
      // Needs an active window, because getActGraphicPanel returns null when mActWindow is null.
      return(getActGraphicPanel().getCursor());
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

   public int getGraphicIdx()
   {
      // Gives -1 when the list is empty, and also when mFractalGraphic is not in the list.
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

   private int mSelFgIdx = 0;
   private boolean mIsButRecration = false;

   private int mLastSelFgIdx;
   private int mLastSelButIdx;
   private boolean mIsEnableControlsRunning = false;

   private int mTempCnt = 0;

   private AudioClip mAudioClip;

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
   private JMenuItem mEnglishMenuItem;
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
    * The toolbar button and the menu item are separate components, so either one being selected
    * counts as pick mode.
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

   public void setActImg(BufferedImage image)
   {
      // Needs an active window; there is no null guard here, unlike setIsChangeListener.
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

   public void setIsChangeListener(boolean value)
   {
      // Does nothing when there is no active window.
      if(getActGraphicPanel() != null)
      {
         getActGraphicPanel().setIsChangeListener(value);
      }
   }

   /**
    * Also sets mIsNewMode, unlike setNewButSelected, which only changes the button.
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
    * The cast unboxes the spinner value, so the spinner model must hold Integer values or a
    * ClassCastException follows.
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

   public void updateCounterLabel()
   {
      mCounterLabel.setText(mGraphicList.size() + "/" + mGraphicList.size());
   }

   public void setCounterLabel(int idx)
   {
      mCounterLabel.setText((idx + 1) + "/" + mGraphicList.size());
   }

   public void addButToImgPanel(JToggleButton but)
   {
      // Inserting at index 1 keeps the component at index 0 first and puts each new button ahead
      // of older ones, so the panel shows the newest graphic first.
      mImgPanel.add(but, 1);
      mImgPanel.revalidate();
   }

   public void createAnimationGenerator(FractalGraphic start, FractalGraphic end)
   {
      mAnimationGenerator = new AnimationGenerator(this, start, end);
   }

   public void startAnimationGenerator()
   {
      // createAnimationGenerator must run first, or mAnimationGenerator may still be null.
      mAnimationGenerator.start();
   }

   /**
    * Blocks the calling thread until the generator finishes. Returns at once when no generator
    * exists or it has already ended.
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
    * Turns a position in mGraphicList into one counted from the end, matching the newest-first
    * button order. With 5 graphics, idx 0 gives 4 and idx 4 gives 0.
    */
   public void setSelButIdx(int idx)
   {
      mSelButIdx = mGraphicList.size() - 1 - idx;
   }

   public FcmMDIApplication()
   {
      int h = FractalGraphic.getButtonHeight();
      Image img = getToolkit().getImage("mandel.png");
      ToolTipManager ttm = ToolTipManager.sharedInstance();

      setIconImage(img);

      // Must run before anything reads mSaveParams: tooltips, language, the dialogs that take
      // mSaveParams, the look and feel and the memory panel.
      loadIniFile();

      ttm.setEnabled(mSaveParams.mAreTooltips);

      // The default locale is set before initComponents, so anything built there that reads it
      // picks up the chosen language. Any other value leaves the JVM default in place.
      if(mSaveParams.mLanguage.equals("de"))
      {
         Locale.setDefault(Locale.GERMANY);
      }
      else if(mSaveParams.mLanguage.equals("en"))
      {
         Locale.setDefault(Locale.UK);
      }

      initComponents();

      // These menus and items are created by initComponents but hidden from the user.
      mActionsMenu.setVisible(false);
      mSettingsMenu.setVisible(false);
      mStartImgCheckBoxMenuItem.setVisible(false);
      mEndImgCheckBoxMenuItem.setVisible(false);

      mSeparator09.setVisible(false);
      mCalcMenuItem.setVisible(false);
      mShowStartMenuItem.setVisible(false);
      mShowEndMenuItem.setVisible(false);
      mClearMenuItem.setVisible(false);
      mSaveWithImageCheckBoxMenuItem.setSelected(mSaveParams.mIsSaveWithImage);
      // A null preferred size lets the layout work out the panel size from the buttons it holds.
      mImgBarPanel.setPreferredSize(null);

      mWindowList = new ArrayList<>();
      mRemoveWindowList = new ArrayList<>();

      mGraphicList = new ArrayList<>();
      mSelGraphicList = new ArrayList<>();
      mSelGraphicList2 = new ArrayList<>();

      mClipBoardList = new ArrayList<>();

      mDefGp = new GraphicParams();
      mMemGp = new GraphicParams();

      // All three timers use this frame as their listener, so actionPerformed has to tell them
      // apart by event source.
      mImgButSelectionTimer = new Timer(100, this);
      mActionButStatesTimer = new Timer(100, this);
      // The blink timer keeps its default of repeating every 400 ms. The other two are set below
      // to fire only once.
      mBlinkTimer = new Timer(400, this);

      mBordersDialog = new BordersDialog(this, true);
      mColorDialog = new ColorDialog(this, true);
      mOptionsDialog = new OptionsDialog(this, true);
      // These two dialogs are given the loaded mSaveParams, which is why loadIniFile runs before
      // them.
      mAnimParamsDialog = new AnimParamsDialog(this, mSaveParams, true);
      mVideoCreationDialog = new VideoCreationDialog(this, mSaveParams, true);

      mFileChooser = new JFileChooser();
      mRetPoint = new Point(0, 0);

      // Applied after the dialogs exist, so setPlaf can reach them as well as the frame.
      setPlaf(mSaveParams.mPlaf);
      createGradientList();

      // One-shot: each start or restart fires a single event 100 ms later.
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

      // Registers this frame statically with FractalGraphic before any graphic is created here.
      FractalGraphic.setAppl(this);

      clearStatusPanel();

      // One scroll step moves one button height, and a block step moves eight. With h = 50, a
      // block step is 400 pixels.
      mImgBarScrollPane.getVerticalScrollBar().setUnitIncrement(h);
      mImgBarScrollPane.getVerticalScrollBar().setBlockIncrement(8 * h);

      mPrinterJob = PrinterJob.getPrinterJob();
      mPageFormat = mPrinterJob.defaultPage();

      setActionButtonStates();
      updateMemoryUsage();

      mMemoryPanel.setVisible(mSaveParams.mIsMemUsageVisable);

      // The close button alone neither disposes the frame nor exits the JVM.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

      mBordersPanel.setCursor(mHandCursor);
      mJuliaConstPanel.setCursor(mHandCursor);
   } // FcmMDIApplication ()

   private void loadIniFile()
   {
      // A '/' separator is accepted by java.io on Windows as well as Unix.
      String userHome = System.getProperty("user.home");
      String fileName = userHome + "/" + mIniFileName;
      Object obj = null;

      try
      {
         // A missing file raises FileNotFoundException, which falls through to defaults with no
         // message.
         FileInputStream fileInputStream = new FileInputStream(fileName);
         ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);

         obj = objectInputStream.readObject();

         objectInputStream.close();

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
} // class FcmMDIApplication
