/*
 * Loads a serialized clip file on its own thread and inserts each stored frame into the
 * application's graphic list, optionally also writing every frame to a numbered image file. The
 * stream holds an int frame count followed by objects that are either complete FractalGraphic
 * instances, which are displayed directly, or GraphicParams, which are either redrawn or applied
 * to a clone of the current graphic when isToRecalc finds no change in the compared view
 * parameters. The first frame can trigger a memory estimate that lets the user abort. Controls are
 * disabled before reading and re-enabled in the finally block, which activates the last image only
 * if at least one frame was taken.
 */
package fcm;

import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;

//##############################################################################
//______________________________________________________________________________

public class ClipLoader
   extends Thread
{
   /**
    * Application whose graphic list, buttons, progress bar and drawer thread run() drives; every
    * GUI change goes through it.
    */
   private FcmMDIApplication mAppl;
   private String mFilePath;
   /**
    * Running insertion positions: mButIdx is the selected button slot and mFgIdx the graphic list
    * index, both advanced per frame and reduced again when exported frames are removed.
    */
   private int mButIdx, mFgIdx;
   /**
    * When true, each frame is written as an image file and the memory check is skipped, because
    * older frames are discarded as the load proceeds.
    */
   private boolean mIsExporting;
   private String mExpFilePath;
   /**
    * Number used in the first exported file name; it increases by one per exported frame.
    */
   private int mExpOffset;
   private String mExpExt;

   /**
    * Expose the running indices that run() updates while it inserts frames.
    */
   public int getButIdx() { return(mButIdx); }
   public int getFgIdx()  { return(mFgIdx);  }

   //___________________________________________________________________________

   public ClipLoader(final FcmMDIApplication appl, final String filePath, 
                     boolean isExporting, String expFilePath, int expOffset, 
                     String expExt)
   {
      mAppl = appl;
      mFilePath = filePath;
      mIsExporting = isExporting;
      mExpFilePath = expFilePath;
      mExpOffset = expOffset;
      mExpExt = expExt;
   }
   
   //___________________________________________________________________________

   @Override
   public void run()
   {
      Object obj = null;
      int itotal = 0, cnt = 0;
      final GraphicInternalFrame actWindow = mAppl.getActWindow();
      // The memory check runs at most once, on the first frame, and never when exporting.
      boolean isToCheckMem = !mIsExporting;
      // Starts true so that any failure before the first frame is accepted leaves the finally
      // block from activating a graphic that was never loaded.
      boolean isToAbort = true;
      // Whether the active window exists but shows no graphic yet; handed to
      // handleImgParDifferences for the first parameter frame only.
      boolean isWindowEmpty = (actWindow != null)? (actWindow.getFractalGraphic() == null): false;
      GraphicParams oldParams = null;
      int expCnt = 0;

      mFgIdx = mAppl.getGraphicIdx();
      mButIdx = mAppl.getSelButIdx();

      // determine where to begin loading the clip
      if (mButIdx <= 0) {
         mButIdx = 0;
         mFgIdx = mAppl.getGraphicListSize() - 1;
      }

      // initialize GUI
      {
         mAppl.setNewButSelected(true);
         mAppl.disableControls();
      }
      // The file is closed on every path.
      try (FileInputStream fis = new FileInputStream(mFilePath)) {
         final ObjectInputStream ois = new ObjectInputStream(fis);
         // Restricts which classes the stream may deserialize to those accepted by the
         // application's filter.
         ois.setObjectInputFilter(FcmMDIApplication.mFileClassFilter);
         // The frame count is read first; the loop itself only ends through an exception, normally
         // the EOFException at the end of the stream.
         itotal = ois.readInt();
         mAppl.setPrgrBar2Max(itotal);
         while (true) {
            mFgIdx++;

            obj = ois.readObject();
            if (obj instanceof FractalGraphic) {
               final FractalGraphic fg = (FractalGraphic)obj;

               // correct versions hickup
               mAppl.handleOldVersionsFormats( fg.getGraphicParams());

               // calculate transient parameter
               fg.getGraphicParams().calcTransients();

               // check memory behaviour
               if (isToCheckMem)  {
                  isToAbort = isToAbortAfterMemoryCheck(itotal, fg.getGraphicParams());
                  // Returning here still runs the finally block, and because isToAbort is true the
                  // last-image activation is skipped.
                  if (isToAbort) { ois.close(); return; }
               }

               // accept fractal Graphic; displayImage inserts the button at mButIdx + 1, so the
               // index is stepped back around it, as in the parameters branch below
               mButIdx--;
               mAppl.displayImage(fg, true);
               mButIdx++;

               // print progress
               mAppl.setPrgrBar2Val(++cnt, false);
            }
            else {
               // Any object that is not a FractalGraphic is taken to be GraphicParams; another
               // type causes a ClassCastException, which none of the catch blocks handles.
               final GraphicParams gp = (GraphicParams) obj;

               // correct versions hickup
               mAppl.handleOldVersionsFormats(gp);

               // correct exception concerning internal GraphicParams values
               if (cnt == 0) mAppl.handleImgParDifferences(gp, isWindowEmpty);
               else          mAppl.handleImgParDifferences(gp, false);

               // calculate transient parameters
               gp.calcTransients();

               // check memory behaviour
               if (isToCheckMem)  {
                  isToAbort = isToAbortAfterMemoryCheck(itotal, gp);
                  if (isToAbort) { ois.close(); return; }
               }

               // The first parameter frame always redraws because oldParams is still null.
               if (isToRecalc(gp, oldParams)) {
                  // we have to redraw the image
                  mAppl.drawImage(gp, true);
               }
               else {
                  // this image differs from the previous at most in the
                  // color parameter hence takes its image from the fractal graphic
                  // list
                  final FractalGraphic fg = (FractalGraphic) mAppl.getFractalGraphic().clone();

                  // setting the only different parameters
                  fg.setGp(gp);
                  mButIdx--;
                  mAppl.displayImage(fg, true);
                  mButIdx++;
               }

               // store equivalent to the just loaded
               oldParams = (GraphicParams)gp.clone();

               // if there's already a FractalGraphicDrawer then we have to wait until
               // it has finished.
               if (mAppl.getFractalGraphicDrawer() != null)
                  mAppl.getFractalGraphicDrawer().join();

               // print progress
               mAppl.setPrgrBar2Val(++cnt, true);
            }

            // no matter how this cycle was executed or what it brought 
            // the memory check can be switched off from now on, and an image was taken
            isToCheckMem = false;
            // At least one frame was accepted, so the finally block will activate the last
            // graphic.
            isToAbort = false;

            // export this into a file
            if (mIsExporting) {
               final BufferedImage scaledImage = mAppl.getActWindow().getScaledImage();
               // Builds the name from prefix, four-digit counter and extension, e.g. prefix
               // "clip", offset 7 and "png" give "clip0007.png".
               final String s = String.format("%s%04d.%s", mExpFilePath, mExpOffset++, mExpExt);
               final File file = new File(s);
               ImageIO.write(scaledImage, mExpExt, file);
               expCnt++;

               // From the second export on, the previous frame is selected and removed, so only
               // the newest exported frame stays in the list; mFgIdx is decreased to match.
               if (expCnt > 1) {
                  // remove a memory consuming image
                  mAppl.scrollBackward();
                  final JToggleButton prevJtb = mAppl.getFractalGraphic().getButton();
                  mAppl.selectDeselectImgButtons(prevJtb, false, false);
                  mAppl.removeSelGraphics();
                  mFgIdx--;
               }
            }
         }  // while (true)
      }
      catch (FileNotFoundException e) {
         Toolkit.getDefaultToolkit().beep();
         JOptionPane.showMessageDialog(mAppl, ResourceBundle.getBundle("fcm/ClipLoader").getString("File_not_found:") + "\n" + mFilePath);
         return;
      }
      // A clip that ends before its count or first image has the wrong format; the other errors
      // show their own message.
      catch (EOFException e) {
         // An EOF right at the start (count still 0) means the file is not a clip; any later EOF
         // is the normal end of the clip and falls through to the finally block.
         if (itotal == 0)
            showWrongFormatMsg();
      }
      catch (IOException e)          { showWrongFormatMsg(); return; }
      catch (ClassNotFoundException e) {
         showWrongFormatMsg();
         return;
      }
      catch (InterruptedException e) {
         // Raised while waiting on the drawer: the drawer is interrupted and awaited so that no
         // drawing continues after the loader stops.
         final FractalGraphicDrawer fgd = mAppl.getFractalGraphicDrawer();
         if (fgd != null) {
            fgd.interrupt();
            try {
               fgd.join();
            }
            catch (InterruptedException ex) {
               Logger.getLogger(ClipLoader.class.getName()).log(Level.SEVERE, null, ex);
            }
         }
         return;
      }
      catch (OutOfMemoryError e) {
         Toolkit.getDefaultToolkit().beep();
         JOptionPane.showMessageDialog(mAppl, ResourceBundle.getBundle("fcm/ClipLoader").getString("Out_of_memory!"));
         return;
      }
      finally {
         // anyway we activate the last image
         mAppl.enableControls();
         mAppl.clearPrgrBar(true);
         // Skipped when loading was aborted or failed before the first frame was accepted.
         if (!isToAbort)
            mAppl.activateGraphic(mAppl.getFractalGraphic().getButton(), false, false);
         mAppl.setActionButtonStatesDelayed();  
         if (mAppl.getSaveParams().mIsPlaySound)
            mAppl.playSound();
      }
   }

   //___________________________________________________________________________

   private boolean isToAbortAfterMemoryCheck(
                     int itotal, 
                     final GraphicParams gp)
   {
      boolean isToAbort = false;

      // read current clip image size
      System.gc();
      final int bitsPerByte = 1;
      final int lwid = gp.getWidth();
      final int lhei = gp.getHeight();
      final Runtime rt = Runtime.getRuntime();
      long unit = 1L;
      long freeMemory = rt.freeMemory() / unit;
      long totalMemory = rt.totalMemory() / unit;
      long maxMemory = rt.maxMemory() / unit;
      long usedMemory = totalMemory - freeMemory;
      // Estimated bytes for all frames at 4 bytes per pixel plus 15 percent, e.g. 100 frames of
      // 800 x 600 give 100 * 1,920,000 * 1.15, about 220.8 MB.
      double clipSize = ((long)itotal) * ((lwid * lhei * Integer.SIZE/8) / bitsPerByte) * 1.15;
      int choice = JOptionPane.CLOSED_OPTION;

      // notify used memory
      mAppl.updateMemoryUsage();

      // check on memory
      if (clipSize > (maxMemory - usedMemory))
         choice = showOutOfMemoryOptionDialog(itotal, lwid, lhei, (long)clipSize, maxMemory - usedMemory);

      // compute return value
      if (choice == JOptionPane.NO_OPTION)
         isToAbort = true;

      return(isToAbort);
   }

   //___________________________________________________________________________

   public int showOutOfMemoryOptionDialog(
                    int itotal, 
                    int lwid, 
                    int lhei, 
                    long clipSize, 
                    long availMem)
   {
      // Sizes are shown in decimal megabytes using integer division, so values below 1,000,000
      // bytes appear as 0 MB.
      String msg = itotal + " " + ResourceBundle.getBundle("fcm/ClipLoader").getString("images_a_") + lwid + " x " + lhei + " Pixel.\n" +
            ResourceBundle.getBundle("fcm/ClipLoader").getString("Approx._Clip_size:_") + clipSize/1000000 + " MB.\n" +
            ResourceBundle.getBundle("fcm/ClipLoader").getString("Available_memory:_") + availMem/1000000 + " MB.\n" +
            ResourceBundle.getBundle("fcm/ClipLoader").getString("Clip_seems_to_be_too_big_to_fit_into_memory.") + "\n" +
            ResourceBundle.getBundle("fcm/ClipLoader").getString("Loading_it_into_a_smaller_window_could_help.") + "\n" +
            ResourceBundle.getBundle("fcm/ClipLoader").getString("Do_you_want_to_procede_anyway_(and_hope_the_best)?");
      int choice;

      Toolkit.getDefaultToolkit().beep();
      // Returns JOptionPane.YES_OPTION, NO_OPTION or CLOSED_OPTION; the caller treats only
      // NO_OPTION as abort.
      choice = JOptionPane.showOptionDialog(mAppl, msg, ResourceBundle.getBundle("fcm/ClipLoader").getString("Memory_Shortage"),
                  JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);

      return (choice);
   }

   //___________________________________________________________________________

   private void showWrongFormatMsg()
   {
      final String title = ResourceBundle.getBundle("fcm/ClipLoader").getString("Error_opening_clip");
      final String msg = "'" + mFilePath + "'\n" + ResourceBundle.getBundle("fcm/ClipLoader").getString("seems_to_have_the_wrong_format!");
      
      Toolkit.getDefaultToolkit().beep();
      JOptionPane.showMessageDialog(mAppl, msg, title, JOptionPane.ERROR_MESSAGE);
   }

   //___________________________________________________________________________

   private boolean isToRecalc(final GraphicParams gp, final GraphicParams oldGp)
   {
      // rethink for gradient params
      final boolean isToRecalc;

      // Without a previous frame there is no image to reuse, so a redraw is required.
      if (oldGp == null)
         isToRecalc = true;
      else {
         final boolean isChangedScaleFactor = gp.getSuperSample() != oldGp.getSuperSample();
         final boolean isUnchangedCenter = gp.getRmin() == oldGp.getRmin() && gp.getRmax() == oldGp.getRmax() &&
                                          gp.getImin() == oldGp.getImin() && gp.getImax() == oldGp.getImax();
         final boolean isChangedIterMax = gp.getIterMax() != oldGp.getIterMax();
         final boolean isChangedCr = gp.getCr() != oldGp.getCr();
         final boolean isChangedCi = gp.getCi() != oldGp.getCi();
         
         // A redraw is needed if supersampling, the complex-plane bounds, the iteration limit or
         // the constant c changed; differences in any other parameters, such as colouring, reuse
         // the previous image.
         isToRecalc = isChangedScaleFactor || !isUnchangedCenter ||
               isChangedIterMax || isChangedCr || isChangedCi;
      }

      return(isToRecalc);
   }

   //___________________________________________________________________________

} // End of class ClipLoader
