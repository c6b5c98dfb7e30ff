/*
 * Drives the running application through the image list's Up, Down, Del, Play and scroll buttons
 * and its Edit menu items, then checks the list order, the 1-based "current/total" counter, which
 * image is active and which controls are on. Each test starts a fresh driver, draws a few images
 * and keeps the list that drawImages returns; later reorders show up in that list, so assertions
 * on it check the current order. Controls are reached by their field names, and images are chosen
 * by clicking their thumbnails. tearDown closes the driver after every test.
 */
package fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Test;

/** The image list buttons and the Edit menu. */
public class ImageListTest {

    private AppDriver d;

    /**
     * JUnit runs this after every test, including a failed one; the null check covers a test that
     * failed before its driver started.
     */
    @After
    public void tearDown() {
        if (d != null)
            d.close();
    }

    /**
     * The two-minute timeout ends a test that hangs waiting on the GUI; the same limit is used
     * throughout the class.
     */
    @Test(timeout = 120000)
    public void upDownAndDelKeepTheCounterRight() throws Exception {
        d = AppDriver.start();
        ArrayList<FractalGraphic> list = d.drawImages(4);
        // Images are named by their drawing order; the counter starts on the last drawn one, 4/4.
        FractalGraphic a = list.get(0), b = list.get(1), c = list.get(2), dd = list.get(3);
        assertEquals("4/4", d.counter());
        // Clicking the first thumbnail makes it the active image, so the counter moves to 1/4.
        d.clickThumb(a, false);
        assertEquals("1/4", d.counter());
        // Up moves the image towards the end of the list, so three presses carry it from index 0
        // to index 3. The counter follows it to 4/4, and at the end both Up and scroll forward are
        // off.
        for (int i = 0; i < 3; i++)
            d.clickAndWait("mUpButton");
        assertSame(a, list.get(3));
        assertEquals("4/4", d.counter());
        assertFalse(d.enabled("mUpButton"));
        assertFalse(d.enabled("mScrollFwButton"));
        // Down moves it back one place to index 2 (3/4), which gives the order b, c, a, fourth.
        d.clickAndWait("mDownButton");
        assertSame(a, list.get(2));
        assertEquals("3/4", d.counter());
        // delete the two bottom images: the counter shows the image that is now active
        d.clickThumb(b, false);
        d.clickThumb(c, true);
        // After the clicks on b and c, Del removes both and leaves a and the fourth image. a, now
        // at index 0, is active, so the counter reads 1/2 and only scrolling forward is possible.
        d.clickAndWait("mDelButton");
        assertEquals(2, list.size());
        assertSame(a, d.app.getFractalGraphic());
        assertEquals("1/2", d.counter());
        assertTrue(d.enabled("mScrollFwButton"));
        assertFalse(d.enabled("mScrollBwButton"));
        // Scrolling forward from index 0 reaches the fourth image at index 1, which reads 2/2.
        d.clickAndWait("mScrollFwButton");
        assertSame(dd, d.app.getFractalGraphic());
        assertEquals("2/2", d.counter());
    }

    @Test(timeout = 120000)
    public void playEndsOnTheLastImageShown() throws Exception {
        d = AppDriver.start();
        ArrayList<FractalGraphic> list = d.drawImages(3);
        // Play stops on the last of the three images, index 2, where scroll forward and Up are
        // off; scrolling back from there reaches index 1, which reads 2/3.
        d.clickAndWait("mPlayButton");
        assertSame(list.get(2), d.app.getFractalGraphic());
        assertEquals("3/3", d.counter());
        assertFalse(d.enabled("mScrollFwButton"));
        assertFalse(d.enabled("mUpButton"));
        d.clickAndWait("mScrollBwButton");
        assertSame(list.get(1), d.app.getFractalGraphic());
        assertEquals("2/3", d.counter());
    }

    @Test(timeout = 120000)
    public void cutCopyAndPaste() throws Exception {
        d = AppDriver.start();
        ArrayList<FractalGraphic> list = d.drawImages(3);
        d.clickThumb(list.get(0), false);
        d.clickThumb(list.get(1), true);
        // The first two images are chosen and copied, and this turns Paste on.
        d.clickAndWait("mCopyMenuItem");
        assertTrue(d.enabled("mPasteMenuItem"));
        // nothing selected: no Cut
        d.clickAndWait("mSelectAllMenuItem");
        d.clickAndWait("mInvSelMenuItem");
        assertFalse(d.enabled("mCutMenuItem"));
        assertFalse(d.enabled("mCopyMenuItem"));
        // pasted without an active image, the copies go to the end, their buttons on top
        d.clickAndWait("mNewMandelbrotMenuItem");
        d.clickAndWait("mPasteMenuItem");
        assertEquals(5, list.size());
        JPanel imgPanel = d.field("mImgPanel");
        // The copies land at indices 3 and 4, but the panel holds their buttons in reverse, so the
        // later copy's button is component 0.
        assertSame(list.get(4).getButton(), imgPanel.getComponent(0));
        assertSame(list.get(3).getButton(), imgPanel.getComponent(1));
        assertEquals("5/5", d.counter());
        // Cut removes the selected copies and Paste brings them back after the active image
        d.clickAndWait("mCutMenuItem");
        assertEquals(3, list.size());
        // The expected counter is built from whichever image is active after the cut, so this only
        // checks that the counter agrees with getFgIdx plus one.
        assertEquals(d.app.getFgIdx(d.app.getFractalGraphic()) + 1 + "/3", d.counter());
        d.clickThumb(list.get(0), false);
        // With the first image active, the two copies go in at indices 1 and 2, and the copy at
        // index 2 becomes active, which reads 3/5.
        d.clickAndWait("mPasteMenuItem");
        assertEquals(5, list.size());
        assertEquals("3/5", d.counter());
        assertSame(list.get(2), d.app.getFractalGraphic());
    }

    @Test(timeout = 120000)
    public void selectionItems() throws Exception {
        d = AppDriver.start();
        ArrayList<FractalGraphic> list = d.drawImages(3);
        d.clickThumb(list.get(0), false);
        // Copying the first image is what lets Select Copies pick it out later.
        d.clickAndWait("mCopyMenuItem");
        d.clickAndWait("mSelectAllMenuItem");
        for (FractalGraphic fg : list)
            assertTrue(fg.getButton().isSelected());
        // Invert Selection after Select All leaves nothing chosen, so Del is off.
        d.clickAndWait("mInvSelMenuItem");
        for (FractalGraphic fg : list)
            assertFalse(fg.getButton().isSelected());
        assertFalse(d.enabled("mDelButton"));
        // Select Copies selects only index 0, the copied image, and every item that needs a
        // selection turns back on.
        d.clickAndWait("mSelCopiesMenuItem");
        assertTrue(list.get(0).getButton().isSelected());
        assertFalse(list.get(1).getButton().isSelected());
        for (String item : new String[] { "mDelButton", "mCopyMenuItem", "mDeleteMenuItem", "mGotoNextSelMenuItem", "mGotoPrevSelMenuItem" })
            assertTrue(item, d.enabled(item));
    }

    @Test(timeout = 120000)
    public void gotoItems() throws Exception {
        d = AppDriver.start();
        ArrayList<FractalGraphic> list = d.drawImages(4);
        d.clickThumb(list.get(1), true);
        d.clickAndWait("mGotoNextSelMenuItem");
        // After the second image is added by the click, Goto Next Selected lands on index 3 (4/4),
        // and Goto Previous Selected returns to index 1 (2/4).
        assertSame(list.get(3), d.app.getFractalGraphic());
        assertEquals("4/4", d.counter());
        d.clickAndWait("mGotoPrevSelMenuItem");
        assertSame(list.get(1), d.app.getFractalGraphic());
        assertEquals("2/4", d.counter());
        // At 2/4 the image has neighbours on both sides, so all forward and backward controls are
        // on.
        for (String item : new String[] { "mScrollFwButton", "mUpButton", "mGotoNextMenuItem", "mGotoPrevMenuItem" })
            assertTrue(item, d.enabled(item));
        d.clickAndWait("mGotoNextMenuItem");
        assertEquals("3/4", d.counter());
        // The Goto item opens a dialog that holds a JOptionPane; the test waits for that dialog
        // and answers it itself.
        d.click("mGotoMenuItem");
        JOptionPane pane = AppDriver.find(AppDriver.waitWindow(javax.swing.JDialog.class,
                w -> AppDriver.find(w, JOptionPane.class) != null), JOptionPane.class);
        // The input value is set first, because setting the value to OK_OPTION answers the pane;
        // the answer "1" is a 1-based position.
        AppDriver.edt(() -> {
            pane.setInputValue("1");
            pane.setValue(JOptionPane.OK_OPTION);
        });
        d.idle();
        // Position 1 is index 0, the first image, where Goto Previous is off.
        assertSame(list.get(0), d.app.getFractalGraphic());
        assertEquals("1/4", d.counter());
        assertFalse(d.enabled("mGotoPrevMenuItem"));
    }

    @Test(timeout = 120000)
    public void upMovesTheCounterOnlyWithTheActiveImageAndNeedsASelection() throws Exception {
        d = AppDriver.start();
        ArrayList<FractalGraphic> list = d.drawImages(6);
        FractalGraphic third = list.get(2);
        d.clickThumb(third, false);
        d.clickThumb(list.get(3), true);
        d.clickThumb(list.get(4), true);
        // The third image is clicked, the fourth and fifth are added, and then the third is
        // clicked again with true. The checks after Up show that the third keeps index 2 and stays
        // active at 3/6, so the counter does not move when only other images are moved.
        d.clickThumb(third, true);
        d.clickAndWait("mUpButton");
        assertSame(third, list.get(2));
        assertEquals("3/6", d.counter());
        // Scrolling forward reaches index 3, which Up has filled with another image, so the
        // counter reads 4/6.
        d.clickAndWait("mScrollFwButton");
        assertSame(list.get(3), d.app.getFractalGraphic());
        assertEquals("4/6", d.counter());
        // nothing selected: nothing to move
        d.clickAndWait("mSelectAllMenuItem");
        d.clickAndWait("mInvSelMenuItem");
        assertFalse(d.enabled("mUpButton"));
        assertFalse(d.enabled("mDownButton"));
    }

    @Test(timeout = 120000)
    public void stopIsOffAfterPlayAndExport() throws Exception {
        d = AppDriver.start();
        d.drawImages(2);
        // Stop must be off once Play has finished.
        d.clickAndWait("mPlayButton");
        assertFalse(d.enabled("mStopButton"));
        d.click("mExportAllMenuItem");
        // Export All opens a file chooser; the temporary directory is newly created, so F.png
        // names no existing file.
        AppDriver.chooseFile(new File(Files.createTempDirectory("exp").toFile(), "F.png"));
        d.idle();
        // Stop must also be off once the export has been handled.
        assertFalse(d.enabled("mStopButton"));
    }

    @Test(timeout = 120000)
    public void keyFramesArePastedAndLoseTheirFlagWithNoWindowOpen() throws Exception {
        d = AppDriver.start();
        ArrayList<FractalGraphic> list = d.drawImages(2);
        d.clickThumb(list.get(0), true);
        d.click("mParamsMenuItem");
        // The first image is clicked with true, and the animation parameters dialog is confirmed
        // with OK.
        AppDriver.clickLater(AppDriver.field(AppDriver.waitWindow(AnimParamsDialog.class), "mOkButton"));
        d.idle();
        // Closing the active window leads into the no-window state that the test name refers to.
        d.closeWindow(d.app.getActWindow());
        // the copied key frames are pasted as images without the flag
        d.clickAndWait("mCopyMenuItem");
        d.clickAndWait("mPasteMenuItem");
        // Copy and Paste of the two images gives four; the copy at index 3 has no key-frame flag,
        // and the Edit menu and its button stay usable.
        assertEquals(4, list.size());
        assertFalse(list.get(3).getGraphicParams().mIsKeyFrame);
        assertTrue(d.enabled("mEditMenu"));
        assertTrue(list.get(3).getButton().isEnabled());
        d.closeWindow(d.app.getActWindow());
        // Select Key Frames and then Remove Key Frame Flag clear the flag on the first two images;
        // with no key frames left, Select Key Frames turns off.
        d.clickAndWait("mSelKeyFramesMenuItem");
        d.clickAndWait("mRemKeyFrameFlagMenuItem");
        assertFalse(list.get(0).getGraphicParams().mIsKeyFrame);
        assertFalse(list.get(1).getGraphicParams().mIsKeyFrame);
        assertFalse(d.enabled("mSelKeyFramesMenuItem"));
    }
}
