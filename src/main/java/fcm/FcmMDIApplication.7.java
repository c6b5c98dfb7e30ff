package fcm;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.ResourceBundle;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.filechooser.FileFilter;

public class FcmMDIApplication extends JFrame implements ActionListener
{
  private ArrayList<GraphicInternalFrame> mWindowList;   // List of all open GraphicInternalFrames.
  private ArrayList<FractalGraphic> mGraphicList;        // List of all open FractalGraphics.
  private ArrayList<FractalGraphic> mClipBoardList;      // Clipboard list of FractalGraphics.
  private FractalGraphic mFractalGraphic;                // Pointer to actual FractalGraphic.
  private GraphicInternalFrame mActWindow;               // Pointer to window actually in foreground.
  private GraphicParams mDefGp;                          // Contains the parameters which are set in the BordersDialog.
  private GraphicParams mMemGp;                          // Temporary GraphicParams used together with the BordersDialog.
  private ClipLoader mClipLoader;                        // Runs clip loading in a separate thread.
  private SaveParams mSaveParams;                        // Save parameters, e.g. the video frame rate.
  private int mSelButIdx;                                // Index of selected button in mImgPanel.
  private BordersDialog mBordersDialog;                  // For displaying/changing graphic parameters.
  private JFileChooser mFileChooser;                     // For saving/loading images.
  private boolean mIsIminAuto;                           // Determines if mImin is adjusted automatically.
  private boolean mIsImaxAuto;                           // Determines if mImax is adjusted automatically.
  private boolean mIsBordersDlgUsed;                     // Used for getting informed if the user changed some parameters in the BordersDialog.
  private boolean mIsSizeDifToAdjust;
  private boolean mIsSsDifToAdjust;
  private boolean mIsAutoIterDifToAdjust;
  private boolean mIsIterMaxDifToAdjust;
  private boolean mIsIterMulDifToAdjust;
  private boolean mIsAutoIterChoosen;
  private JLabel mCounterLabel;
  private JDesktopPane mDesktopPane;                     // For embedding the graphic windows in the main window.
  private JPanel mImgPanel;
  private JToggleButton mNewToggleButton;




  private void removeAllImages()
  {
    String text = ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Do_you_really_want_to_remove_all_images?");
    int i, windowNr = mWindowList.size();

    Toolkit.getDefaultToolkit().beep();
    i = JOptionPane.showOptionDialog(this, text, ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Removing_All_Images"),
                                     JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
    // YES_OPTION is 0. Closing the dialog returns -1 and also cancels.
    if (i != 0)  // Yes button not pressed.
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
    // -1 means no thumbnail button is selected.
    mSelButIdx = -1;
    mImgPanel.revalidate();
    mCounterLabel.setText("0/0");
    System.gc();
    // Runs after the lists are cleared so the button states reflect the empty state.
    setActionButtonStates();
    updateMemoryUsage();

    repaint();
  }




  private void mBordersMenuItemActionPerformed(ActionEvent e)
  {
    handleBordersDlg();
  }




  private void handleBordersDlg()
  {
    GraphicParams gpfg = null;
    FractalGraphic fractalGraphic = null;
    boolean orgIsIminAuto = mIsIminAuto;
    boolean orgIsImaxAuto = mIsImaxAuto;
    boolean isWindowEmpty = mActWindow == null ? true : mActWindow.getFractalGraphic() == null;
    boolean isNewOrJulia = true;
    String bailoutVarChar = " ";

    // mMemGp holds the defaults, or the active graphic's parameters if there is one. It is also
    // the "before" snapshot compared at the end.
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
    // The dialog shows the iteration maximum divided by the multiplier, e.g. 1000 / 2.0 gives 500;
    // any fraction is dropped.
    mBordersDialog.setIterMax((short)(int)(mMemGp.getIterMax()/mMemGp.getAutoIterMul()));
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
    if (mBordersDialog.getReturnStatus() == 1)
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
          mActWindow.adjustToSizeSettings(mDesktopPane.getWidth(), mDesktopPane.getHeight(), mDefGp.getWidth(), mDefGp.getHeight());
        }
      }
      else
      {
        // A size change on an existing graphic opens a new window at the new size. The graphic's
        // color settings are first carried into the defaults, and the existing graphic's own
        // parameters are left unchanged.
        if (sizeHasChanged)
        {
          mDefGp.copyColorParams(gpfg);
          openNewWindow(gpfg.getIsJulia());
        }
        else
        {
          // The same size edits the graphic's own parameters in place.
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
          // A redraw happens only when the region, iteration maximum or supersampling changed; a
          // change to auto-iteration or to the multiplier alone does not redraw.
          if (!dgp.areComplexValsEqual(mMemGp) || mMemGp.mIterMax != dgp.mIterMax || mMemGp.mSuperSample != dgp.mSuperSample)
          {
            draw(false);
          }
        }
      }
    }
  }




  /**
   * Writes the dialog values, including the size, into the active graphic and syncs both mDefGp
   * and mMemGp to them. Does nothing unless the active window holds a graphic.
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
   * Width, height and multiplier are not taken from the dialog, so mMemGp keeps the values it had
   * when the dialog opened.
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




  private void openImg()
  {
    File f;
    String fn, s;
    // Decided before the file chooser opens. True means the loaded image becomes a new graphic;
    // false means it replaces the current one.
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




  public int showFileChooser(JFileChooser fc, String s, FileFilter fileFilter, boolean saveMode)
  {
    // Read before the filter changes so the previous name can be reused with the new filter's
    // extension.
    File finn = fc.getSelectedFile();
    String ext = null;

    fc.setDialogTitle(s);

    // If a file filter is given, set it:
    // -----------------------------------
    if (fileFilter != null)
    {
      // Leaves only the accept-all filter and the given one.
      fc.resetChoosableFileFilters();
      fc.addChoosableFileFilter(fileFilter);
      ext = getExtOutOfFileFilter(fileFilter);
    }

    // If the file chooser has a selected file, preselect its name with the filter's extension:
    // -----------------------------------------------------------------------------------------
    if (finn != null)
    {
      String fns = cutFileExt(finn);
      String infoFilepath = ext == null ? fns : fns + "." + ext;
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




  private void loadImage(File f, boolean newOrJulia) throws IOException, ClassNotFoundException, InvalidClassException, OutOfMemoryError
  {
    String nm = f.getPath();
    FileInputStream istream = new FileInputStream(nm);
    ObjectInputStream oi = new ObjectInputStream(istream);
    // Only classes in the fcm and java packages and their subpackages may be read; any other class
    // is rejected with an InvalidClassException, which openImg reports as not loadable. The filter
    // has to be set before readObject.
    oi.setObjectInputFilter(ObjectInputFilter.Config.createFilter("fcm.**;java.**;!*"));
    final Object imgobj = oi.readObject();
    // Unlike handleBordersDlg, this is false when there is no active window, so the adjust dialogs
    // appear only for an active window that holds no graphic.
    boolean isWindowEmpty = mActWindow == null ? false : mActWindow.getFractalGraphic() == null;

    oi.close();

    if (imgobj instanceof FractalGraphic)
    {
      FractalGraphic tfg = (FractalGraphic)imgobj;
      // Transient fields are not restored by deserialization. Old-format defaults are filled in
      // first so calcTransients works from complete values.
      handleOldVersionsFormats(tfg.getGraphicParams());
      tfg.getGraphicParams().calcTransients();
      tfg.setFilePath(nm);
      displayImage(tfg, newOrJulia);
    }
    else if (imgobj instanceof GraphicParams)
    {
      GraphicParams igp = (GraphicParams)imgobj;
      handleOldVersionsFormats(igp);
      // These flags are fields, and handleImgParDifferences applies them even when it shows no
      // dialog, so they are reset here to keep answers from an earlier load from being applied.
      mIsIterMulDifToAdjust = false;
      mIsIterMaxDifToAdjust = false;
      mIsAutoIterDifToAdjust = false;
      mIsSsDifToAdjust = false;
      mIsSizeDifToAdjust = false;
      handleImgParDifferences(igp, isWindowEmpty);
      igp.calcTransients();
      drawImage(igp, newOrJulia);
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
   * Fields missing from older files come back as 0 or null after deserialization, so zero is taken
   * to mean "not stored" and replaced by a default.
   */
  public void handleOldVersionsFormats(GraphicParams ngp)
  {
    if (ngp.mSuperSample == 0)
    { ngp.mSuperSample = 1; }
    if (ngp.mAutoIterMul == 0f)
    { ngp.mAutoIterMul = 1.0f; }
    if (ngp.mCg == null)
    { ngp.mCg = (ColorGradient)mDefGp.getColorGradient().clone(); }
    // mFps must be fixed before the next step, which divides by it.
    if (ngp.mFps == 0)
    { ngp.mFps = mSaveParams.mVideoFps; }
    // Example: 50 pictures to the next key frame at 25 fps gives 50 * 1000 / 25 = 2000, so the
    // duration is in thousandths of a second.
    if (ngp.mDrtnToNextKeyFrame == 0)   // Older file formats have no key frame duration.
    { ngp.mDrtnToNextKeyFrame = ngp.mPicsToNextKeyFrame * 1000 / ngp.mFps; }
  }




  /**
   * Compares a loaded parameter set with the active panel size and the defaults in mDefGp,
   * optionally asks per difference, then copies the default for each difference the user chose to
   * adjust. With no active window the panel size equals the image size, so sizes never differ.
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
        // Tracks which auto-iteration setting the image will end up with.
        mIsAutoIterChoosen = mIsAutoIterDifToAdjust ? mDefGp.mIsAutoIterMax : gp.mIsAutoIterMax;
      }
      // The iteration maximum is asked about only when the auto-adjust setting the image ends up
      // with is off.
      if (iterMaxDiffers && !mIsAutoIterChoosen)
      { mIsIterMaxDifToAdjust = showIterMaxDifferOptionDialog(gp.mIterMax, mDefGp.mIterMax) == JOptionPane.YES_OPTION ? true : false; }
      if (iterMulDiffers)
      { mIsIterMulDifToAdjust = showIterMulDifferOptionDialog(gp.mAutoIterMul, mDefGp.mAutoIterMul) == JOptionPane.YES_OPTION ? true : false; }
    }

    // Applied after all dialogs. When showAdjustOption is false, the flags keep whatever values
    // the caller left.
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
   * Keeps the real range and the imaginary midpoint and fits the imaginary range to the panel's
   * aspect ratio. Example: mRrange 3.0 and a panel of 800x600 give an imaginary range of 2.25;
   * with midpoint 0 this gives Imin -1.125 and Imax 1.125. Requires mActWindow to be set.
   */
  private void adjustGpToWindow(GraphicParams gp)
  {
    int imgWidth = gp.mWidth;
    int imgHeigth = gp.mHeight;

    int panelWidth = mActWindow.getGraphicPanelWidth();
    int panelHeigth = mActWindow.getGraphicPanelHeight();

    double rRange = gp.mRrange;
    double iRange = panelHeigth * rRange / panelWidth;

    // Uses the old mIrange, so it must run before mIrange is recomputed.
    double iMidpoint = gp.mImin + gp.mIrange / 2;

    double newImin = iMidpoint - iRange / 2;
    double newImax = iMidpoint + iRange / 2;

    gp.mWidth = panelWidth;
    gp.mHeight = panelHeigth;

    gp.mImin = newImin;
    gp.mImax = newImax;
    gp.mIrange = gp.mImax - gp.mImin;
  }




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
   * Shows a loaded graphic in the active window, opening one if needed. With newOrJulia it is
   * added as a new graphic; otherwise the current graphic takes over its parameters, iteration
   * array and path, and the loaded object itself is not kept.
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
        // While a clip is loading, graphics are inserted at positions tied to the loader thread
        // rather than appended.
        int new_i = getThreadDepButIdx() + 1;
        int new_fgi = getThreadDepFgIdx();
        addFractalGraphicToList(previewFg, new_fgi, new_i, true);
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




}
