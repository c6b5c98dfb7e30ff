/*
 * JUnit tests that drive the running program through AppDriver, checking that frames are
 * calculated between two selected key images and that Animation Parameters and Adjust Frame Rate
 * keep duration, frame rate and image count consistent. Each test starts the program in a fresh
 * home folder, either through twoKeyImages or directly, and tearDown disposes every window
 * afterwards. Counts are read from the image list, which the assertions expect to hold the two key
 * images at its ends with the calculated frames between them.
 */
package fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;

import org.junit.After;
import org.junit.Test;

/** Key frames, Calculate Animation and Adjust Frame Rate. */
public class AnimationTest {

    /**
     * The current test's driver; it stays null when a test fails before starting the program,
     * which is why tearDown checks it.
     */
    private AppDriver d;

    @After
    public void tearDown() {
        if (d != null)
            d.close();
    }

    /** Two images: the default one and a zoom of it with supersampling 2, both selected. */
    private ArrayList<FractalGraphic> twoKeyImages() throws Exception {
        d = AppDriver.start();
        FractalGraphic a = d.newImage(false);
        d.zoomIntoTheMiddle();
        d.click("mDataButton");
        BordersDialog geometry = AppDriver.waitWindow(BordersDialog.class);
        // The zoomed second image gets supersampling 2, and the assertion below confirms the Data
        // dialog applied it.
        AppDriver.setSpinner(geometry, "mSsSpinner", 2);
        AppDriver.clickLater(AppDriver.field(geometry, "mOkButton"));
        d.idle();
        assertEquals(2, d.app.getFractalGraphic().getSuperSample());
        ArrayList<FractalGraphic> list = d.field("mGraphicList");
        // A plain click selects the first image, and the Ctrl click adds the zoomed one, so
        // exactly the two key images are selected.
        d.clickThumb(a, false);
        d.clickThumb(list.get(1), true);
        return list;
    }

    /** Opens Animation > Parameters, sets the frame rate and image count if given, leaves with pButton. */
    private AnimParamsDialog parameters(String pButton, int pFps, int pImgNum) throws Exception {
        d.click("mParamsMenuItem");
        AnimParamsDialog dlg = AppDriver.waitWindow(AnimParamsDialog.class);
        // A frame rate of 0 leaves both spinners as they are, so the dialog only opens and closes.
        if (pFps > 0) {
            AppDriver.setSpinner(dlg, "mFpsSpinner", pFps);
            AppDriver.setSpinner(dlg, "mImgNumSpinner", pImgNum);
        }
        // The click is queued on the event thread, so this thread does not wait inside the dialog.
        AppDriver.clickLater(AppDriver.<JButton>field(dlg, pButton));
        d.idle();
        return dlg;
    }

    private static int spinner(AnimParamsDialog pDlg, String pName) throws Exception {
        // Reads the spinner on the event thread.
        return AppDriver.edt(() -> (Integer) AppDriver.<JSpinner>field(pDlg, pName).getValue());
    }

    @Test(timeout = 300000)
    public void calculateAnimationKeepsSupersamplingAndCountOnASecondRun() throws Exception {
        ArrayList<FractalGraphic> list = twoKeyImages();
        FractalGraphic a = list.get(0), b = list.get(1);
        d.clickAndWait("mCalcSelMenuItem");
        // The list size minus the two key images.
        int frames = list.size() - 2;
        assertTrue(frames > 5);
        assertEquals(a, list.get(0));
        assertEquals(b, list.get(frames + 1));
        for (int i = 1; i <= frames; i++) {
            int ss = list.get(i).getSuperSample();
            // Every calculated frame must keep a supersampling between the values of the two keys,
            // 1 and 2.
            assertTrue("frame " + i + " supersampling " + ss, ss >= 1 && ss <= 2);
        }
        // Parameters shows the count that the run used, and a second run makes as many frames
        AnimParamsDialog dlg = d.field("mAnimParamsDialog");
        int used = spinner(dlg, "mImgNumSpinner");
        parameters("mCancelButton", 0, 0);
        assertEquals(used, spinner(dlg, "mImgNumSpinner"));
        d.clickAndWait("mCalcSelMenuItem");
        // The second run inserts as many frames again, so the list holds 2 * frames + 2 images.
        assertEquals(2 * frames + 2, list.size());
    }

    @Test(timeout = 300000)
    public void adjustFrameRateKeepsTheDuration() throws Exception {
        twoKeyImages();
        AnimParamsDialog dlg = parameters("mOkButton", 25, 36);
        // 36 images at 25 fps, less three smoothing images at each end: (36 - 6) * 1000 / 25 =
        // 1200 ms.
        assertEquals(1200, spinner(dlg, "mMsSpinner"));
        // 50 frames per second in the Video Creation dialog, then Adjust Frame Rate
        d.click("mEncodeMenuItem");
        VideoCreationDialog video = AppDriver.waitWindow(VideoCreationDialog.class);
        AppDriver.setSpinner(video, "mFpsSpinner", 50);
        AppDriver.clickLater(AppDriver.field(video, "mOkButton"));
        d.idle();
        d.click("mAdjustFrameRateMenuItem");
        AppDriver.answer(JOptionPane.YES_OPTION);
        d.idle();
        parameters("mCancelButton", 0, 0);
        assertEquals(50, spinner(dlg, "mFpsSpinner"));
        assertEquals(1200, spinner(dlg, "mMsSpinner"));
        // 1200 ms at 50 fps is 60 images, plus the six smoothing images, giving 66.
        assertEquals(66, spinner(dlg, "mImgNumSpinner"));
    }

    @Test(timeout = 300000)
    public void calculateAnimationStoresTheDurationAndFrameRateItUsed() throws Exception {
        twoKeyImages();
        d.clickAndWait("mCalcSelMenuItem");
        AnimParamsDialog dlg = parameters("mCancelButton", 0, 0);
        int fps = spinner(dlg, "mFpsSpinner");
        // No rate was set, so this is the rate the run stored.
        assertEquals(25, fps);
        // both ends are smoothed: three images each
        assertEquals(1000 * (spinner(dlg, "mImgNumSpinner") - 6) / fps, spinner(dlg, "mMsSpinner"));
    }

    @Test(timeout = 300000)
    public void adjustFrameRateOverTheWholeClipCountsTheEndKeyFramesSmoothing() throws Exception {
        ArrayList<FractalGraphic> list = twoKeyImages();
        FractalGraphic a = list.get(0), b = list.get(1);
        parameters("mOkButton", 25, 36);
        d.clickAndWait("mCalcSelMenuItem");
        // Frame rate is adjusted over the whole list, the key images and every calculated frame.
        d.clickAndWait("mSelectAllMenuItem");
        d.click("mAdjustFrameRateMenuItem");
        AppDriver.answer(JOptionPane.YES_OPTION);
        d.idle();
        // Selecting only the two keys again makes Parameters show the values stored for that pair.
        d.clickThumb(a, false);
        d.clickThumb(b, true);
        AnimParamsDialog dlg = parameters("mCancelButton", 0, 0);
        // 1200 ms at the default 15 fps: 18 images, and three smoothing images at each end
        assertEquals(15, spinner(dlg, "mFpsSpinner"));
        assertEquals(24, spinner(dlg, "mImgNumSpinner"));
    }

    @Test(timeout = 300000)
    public void parametersMarkTheSelectedImagesAsKeyFramesWithNoWindowOpen() throws Exception {
        d = AppDriver.start();
        d.newImage(false);
        d.zoomIntoTheMiddle();
        ArrayList<FractalGraphic> list = d.field("mGraphicList");
        // Closing the window leaves the selection in the image list as the only source of selected
        // images.
        d.closeWindow(d.app.getActWindow());
        d.clickAndWait("mSelectAllMenuItem");
        parameters("mOkButton", 0, 0);
        // OK in Parameters has marked both selected images as key frames.
        assertTrue(list.get(0).getGraphicParams().mIsKeyFrame);
        assertTrue(list.get(1).getGraphicParams().mIsKeyFrame);
        assertTrue(d.enabled("mAdjustFrameRateMenuItem"));
    }
}
