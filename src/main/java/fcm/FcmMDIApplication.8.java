package fcm;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;

public class FcmMDIApplication extends JFrame implements ActionListener {
  /**
   * List of all created internal frames.
   */
  private ArrayList<GraphicInternalFrame> mWindowList;
  /**
   * List of all graphics in the right panel (file list).
   */
  private ArrayList<FractalGraphic> mGraphicList;
  /**
   * List of the selected graphics (buttons) in the right panel (file list).
   */
  private ArrayList<FractalGraphic> mSelGraphicList;
  /**
   * Second selection list used by the color operations and the button icon updater, so that
   * rebuilding mSelGraphicList does not affect them.
   */
  private ArrayList<FractalGraphic> mSelGraphicList2;
  /**
   * Active FractalGraphic object.
   */
  private FractalGraphic mFractalGraphic;
  /**
   * Active window.
   */
  private GraphicInternalFrame mActWindow;
  /**
   * Default values for all graphic parameters.
   */
  private GraphicParams mDefGp;
  /**
   * Memory for all graphic parameters.
   */
  private GraphicParams mMemGp;
  /**
   * "Draw" thread.
   */
  private FractalGraphicDrawer mFractalGraphicDrawer;
  /**
   * "Animation" thread.
   */
  private AnimationPlayer mAnimationPlayer;
  /**
   * "Animation generation" thread.
   */
  private AnimationGenerator mAnimationGenerator;
  /**
   * "Sequence of animations generation" thread.
   */
  private AnimationsGenerator
    mAnimationsGenerator;
  private ClipLoader mClipLoader;
  /**
   * Thread updating the button icons of the file list (right panel).
   */
  private ButtonIconUpdater mButtonIconUpdater;
  /**
   * This memory contains various settings for saving images.
   */
  private SaveParams mSaveParams;
  /**
   * Index of the active button (and file).
   */
  private int mSelButIdx;
  /**
   * Next position for a new window.
   */
  private int mNewGifPosX;
  private int mNewGifPosY;
  private boolean mIsGpImgOwner;
  /**
   * State of the toggle button "Draw new".
   */
  private boolean mIsNewMode;
  private ColorDialog mColorDialog;
  /**
   * Dialog for creating videos.
   */
  private VideoCreationDialog mVideoCreationDialog;
  private JFileChooser mFileChooser;
  /**
   * If true drawing borders must not be changed.
   */
  private boolean mIsBordersDlgUsed;
  private JSpinner mDelaySpinner;
  private JDesktopPane mDesktopPane;
  private JPanel mImgPanel;
  private JToggleButton mNewToggleButton;
  private JToggleButton mPickToggleButton;
  private JToggleButton mZoomToggleButton;

  /**
   * Draws depending on the given GraphicParams object.
   */
  public void drawImage(GraphicParams dialogGp, boolean deactivateNew) {
    if (mActWindow == null) {
      openNewWindow(dialogGp.getIsJulia());
    }

    // With deactivateNew false, the active graphic takes over the dialog's parameters before it is
    // drawn.
    if (!deactivateNew) {
      mFractalGraphic.adjustToGraphicParams(dialogGp,
        (float[][]) null);
      mFractalGraphic.getGraphicParams().copy(dialogGp);
    }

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
    // An index of -1 appends. loop is the number of graphics at or after the insertion point.
    // Example: with 5 graphics, index 2 gives i = 2 and loop = 3, and -1 gives i = 5 and loop = 0.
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

  private void saveAs(FractalGraphic fgToSave, boolean saveImage) {
    int returnVal;
    String title = ResourceBundle.getBundle("fcm/FcmMDIApplication").
      getString("Save_Image");
    returnVal = showFileChooser(mFileChooser, title,
      new FrcFileFilter(), true);

    if (returnVal == JFileChooser.APPROVE_OPTION) {
      File frcFile = mFileChooser.getSelectedFile();
      String ext = getFileExt(frcFile);

      // ".frc" is appended unless the chosen name already ends with that extension.
      if ((ext == null) || (!ext.equals("frc"))) {
        // add file extension:
        frcFile = new File(frcFile.getPath() + "." +
          "frc");
      }

      if (frcFile.exists()) {
        returnVal = showFileExistsOptionDialog(frcFile);
      }

      // JFileChooser.APPROVE_OPTION and JOptionPane.YES_OPTION are both 0, so a new file passes
      // this check without a prompt. An existing file passes only if the overwrite dialog answered
      // yes.
      if (returnVal != JOptionPane.YES_OPTION) {
        return;
      }

      save(fgToSave, frcFile.getPath(), saveImage);
      mFractalGraphic.setFilePath(frcFile.getPath());
      mActWindow.setTitle();
    }
  }

  private void save(FractalGraphic fgToSave, String filePath,
    boolean saveImage) {
    try {
      FileOutputStream fos = new FileOutputStream(filePath);
      ObjectOutputStream os = new ObjectOutputStream(fos);

      // Either the whole graphic, including its image, or only its parameters is written.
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
   * The menu item flips the toolbar button so both show the same state before pick() reads it.
   */
  private void mPickCheckBoxMenuItemActionPerformed(ActionEvent e) {
    mPickToggleButton.setSelected(!mPickToggleButton.isSelected());
    pick();
  }

  private void mZoomCheckBoxMenuItemActionPerformed(ActionEvent e) {
    mZoomToggleButton.setSelected(!mZoomToggleButton.isSelected());
    zoom();
  }

  private void mDrawMenuItemActionPerformed(ActionEvent e) {
    boolean keepActive = mNewToggleButton.isSelected();
    draw(mFractalGraphic, null, keepActive);
  }

  private void mDownButtonActionPerformed(ActionEvent e) {
    moveSelectedImagesDown();
  }

  /**
   * The image panel holds the buttons in reverse list order: moving a graphic to list index - 1
   * moves its button to panel index + 1. Selected graphics are handled from the lowest list index
   * up, so each one swaps only with an unselected neighbour or with a slot just vacated by the
   * previous one. If the first graphic is selected, it is met first and the method returns before
   * any swap. An empty list throws at get(0).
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
      mImgPanel.add(but, index2 + 1);
    }

    // Moved buttons rise one panel index, so the active index rises with them.
    mSelButIdx++;
    fg = mSelGraphicList.get(0);
    mImgPanel.scrollRectToVisible(fg.getButton().getBounds());
    mImgPanel.revalidate();
    setActionButtonStates();
  }

  /**
   * With withActFg the active graphic is placed first and not added again. With withUnSelected
   * every graphic is taken, whether selected or not.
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
   * Mirror of moveSelectedImagesDown: selected graphics are handled from the highest list index
   * down. If the last graphic is selected, the method returns before any swap. Each button moves
   * to panel index - 1.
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

    mSelButIdx--;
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
   * Compares by identity and returns -1 if the graphic is not in the list.
   */
  public int getFgIdx(FractalGraphic fg) {
    for (int i = 0; i < mGraphicList.size(); i++) {
      if (fg == mGraphicList.get(i)) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Clamps negative delays to 0. The resulting change event passes this check.
   */
  private void mDelaySpinnerStateChanged(ChangeEvent e) {
    if (((Integer) mDelaySpinner.getValue()).intValue() < 0) {
      mDelaySpinner.setValue(0);
    }
  }

  private void mStopButtonActionPerformed(ActionEvent e) {
    stopRunningAction();
  }

  /**
   * Threads are interrupted before they are joined, so the joins wait for the threads to finish
   * instead of waiting for complete runs. If this thread is interrupted while waiting, the
   * remaining joins are skipped.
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
   * An empty graphic list throws at get(0). With no active window, the first graphic is activated
   * first. The window is de-iconified so the animation is visible, and a veto is only printed.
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

    // With only one graphic selected, the active button is deselected before playback starts.
    if (getNumberOfSelectedGraphics() == 1) {
      mFractalGraphic.getButton().setSelected(false);
    }

    mAnimationPlayer.start();
  }

  private void mScrollBwButtonActionPerformed(ActionEvent e) {
    scrollBackward();
  }

  /**
   * Moves to the next panel index, which is the previous list entry. It does nothing at the last
   * button.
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
   * Moves to the previous panel index. It does nothing at the first button.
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
   * mMemGp keeps the parameters as they were when the dialog opened, so a cancel can undo the live
   * recoloring done by colorizeImage. With no active graphic, the defaults and an iteration count
   * of 300 are used.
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

    // return status 0: dialog was cancelled
    if (mColorDialog.getReturnStatus() == 0) {
      doColorsCancel();
    } else {
      doColorsOk();
    }
  }

  /**
   * Restores the saved colors only when they differ, so an unchanged cancel does not recolor the
   * image.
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
   * Dialog values are stored in mDefGp, so they also become the defaults for graphics drawn later.
   * Nothing is done if the colors are unchanged and "apply to all" is off. Afterwards mMemGp is
   * synced to the active graphic's new colors.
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
   * Live preview from the color dialog. It writes the dialog values into the active graphic's
   * parameters, which doColorsCancel reverts from mMemGp.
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

  public void drawNewColoredGraphic() {
    // The cancel step must run first. It compares the active graphic with mMemGp, the colors saved
    // before the dialog opened, and restores them. Only afterwards is mMemGp overwritten with the
    // dialog colors for the new graphic.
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
   * New windows cascade by 25 pixels. The position returns to 0,0 once the next window would
   * extend past the desktop. mFractalGraphic is cleared so the next draw creates a graphic for
   * this window.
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
    mFractalGraphic = null;

    if (((mNewGifPosX + mActWindow.getWidth()) > dpWidth) ||
        ((mNewGifPosY + mActWindow.getHeight()) > dpHeight)) {
      // init position:
      mNewGifPosX = mNewGifPosY = 0;
    }

    mNewToggleButton.setSelected(true);
    mActWindow.setLocation(mNewGifPosX, mNewGifPosY);
    mActWindow.setVisible(true);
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
   * Picking and zooming exclude each other, so the other mode is always switched off first.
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

  private void mDrawButtonActionPerformed(ActionEvent e) {
    // The desktop size is read before drawing, and the window is then shrunk so it does not exceed
    // the desktop.
    int dpWidth = mDesktopPane.getWidth();
    int dpHeight = mDesktopPane.getHeight();
    draw(mNewToggleButton.isSelected());
    dpWidth = Math.min(dpWidth, mActWindow.getWidth());
    dpHeight = Math.min(dpHeight, mActWindow.getHeight());
    mActWindow.setSize(dpWidth, dpHeight);
  }

  public void draw(boolean keepActive) {
    GraphicParams fcmGp = (mFractalGraphic == null) ? null
                                                : mFractalGraphic.getGraphicParams();
    draw(mFractalGraphic, fcmGp, keepActive);
  }

  public void drawMemGp() {
    draw(mFractalGraphic, mMemGp, mNewToggleButton.isSelected());
  }

  /**
   * A new graphic is created when none exists or when "Draw new" is on. Otherwise the existing
   * graphic is redrawn in place, without its zoom rectangle. mFractalGraphic is set before the
   * drawer thread starts.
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

      // Without scrollbars the whole image fits, so the window is capped at its current size.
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
   * A null gp draws with the defaults, sized to the window's graphic panel. World borders are
   * reset unless they were set through the borders dialog. The iteration range is adjusted only
   * after width and height are set.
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

  private void mExitMenuItemActionPerformed(ActionEvent e) {
    int returnStatus = 0;

    if (mSaveParams.mIsConfirmClosing) {
      returnStatus = askExitFcm();
    }

    // With no confirmation asked, returnStatus stays 0, which equals OK_OPTION, so the application
    // exits directly.
    if (returnStatus == JOptionPane.OK_OPTION) {
      saveIniFile();
      System.exit(0);
    }
  }

  private void mEncodeMenuItemActionPerformed(ActionEvent e) {
    mVideoCreationDialog.fillFields(mSaveParams);
    mVideoCreationDialog.setVisible(true);
  }
}
