/*
 * Drives the running program through AppDriver to check the tool bar, the status bar and the
 * dialogs end to end. Most tests start the application and create one image with newImage. They
 * then open a dialog by clicking a named field and edit its components on the event thread through
 * edt. Buttons are pressed with clickLater, so the test thread stays free to answer the message
 * box that may follow. Each test then waits with idle, waitFor or waitClosed before it asserts on
 * the FractalGraphic. The driver is kept in a field so tearDown can close the application even
 * after a failed assertion.
 */
package fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/** The tool bar, the status bar and the dialogs of the main window. */
public class DialogsTest {

    /**
     * Set by each test once the application runs; it stays null if start throws, which tearDown
     * checks before closing.
     */
    private AppDriver d;

    @After
    public void tearDown() {
        if (d != null)
            d.close();
    }

    @Test(timeout = 120000)
    public void zoomDrawsTheRectangleBorders() throws Exception {
        d = AppDriver.start();
        FractalGraphic whole = d.newImage(false);
        GraphicPanel panel = d.app.getActGraphicPanel();
        // The zoom rectangle is read from the panel's private field, and zoomIntoTheMiddle is
        // expected to centre it horizontally. Its left edge is then half the panel width minus
        // half the rectangle width, e.g. 200 - 50 = 150 for a 400 pixel panel and a 100 pixel
        // rectangle.
        Rectangle rect = AppDriver.field(panel, "mZoomRect");
        int left = panel.getWidth() / 2 - rect.width / 2;
        // The expected real borders are the world coordinates of the rectangle's left and right
        // pixel columns in the unzoomed image, taken before the zoom changes anything.
        double rmin = whole.xToWorld(left), rmax = whole.xToWorld(left + rect.width);
        FractalGraphic zoomed = d.zoomIntoTheMiddle();
        // Zooming must create a second image instead of changing the first, which the list size of
        // 2 below confirms.
        assertNotSame(whole, zoomed);
        assertEquals(rmin, zoomed.getRmin(), 1e-12);
        assertEquals(rmax, zoomed.getRmax(), 1e-12);
        assertTrue(zoomed.getIsDrawn());
        assertEquals(2, d.app.getGraphicListSize());
    }

    @Test(timeout = 120000)
    public void geometryRedrawsWithNewDataAndRefusesWrongBorders() throws Exception {
        d = AppDriver.start();
        FractalGraphic fg = d.newImage(false);
        d.click("mDataButton");
        BordersDialog dlg = AppDriver.waitWindow(BordersDialog.class);
        // rMin 1.0 above rMax 0.5 must be refused with a message box. clickLater presses OK
        // without blocking, so answer can close the box and return its text.
        AppDriver.edt(() -> {
            dlg.setRmin(1.0);
            dlg.setRmax(0.5);
        });
        AppDriver.clickLater(AppDriver.field(dlg, "mOkButton"));
        assertEquals("rMax must be greater than rMin!", AppDriver.answer(JOptionPane.OK_OPTION));
        AppDriver.edt(() -> {
            dlg.setRmin(-1.5);
            dlg.setRmax(0.5);
            dlg.setIsAutoIterMax(false);
            dlg.setIterMax(100);
        });
        // The dialog must still be open after the refused input, otherwise the second OK below
        // would press a button of a closed window.
        assertTrue(AppDriver.edt(() -> dlg.isShowing()));
        // A pixel at the left edge of the middle row is sampled before the redraw; the new borders
        // and 100 iterations must change its colour.
        int before = fg.getImg().getRGB(10, fg.getHeight() / 2);
        AppDriver.clickLater(AppDriver.field(dlg, "mOkButton"));
        d.idle();
        assertEquals(-1.5, fg.getRmin(), 0);
        assertEquals(0.5, fg.getRmax(), 0);
        assertEquals(100, fg.getGraphicParams().getIterMax());
        assertTrue(fg.getIsDrawn());
        assertNotEquals(before, fg.getImg().getRGB(10, fg.getHeight() / 2));
        // a size that stands inside a preset's name, as 60x120 in 160x120, is kept
        d.click("mDataButton");
        BordersDialog again = AppDriver.waitWindow(BordersDialog.class);
        AppDriver.setSpinner(again, "mWidthSpinner", 60);
        AppDriver.setSpinner(again, "mHeightSpinner", 120);
        assertEquals(60, (int) AppDriver.edt(() -> again.getImgWidth()));
        // an imaginary border typed by hand that is no number is refused
        JTextField imin = AppDriver.field(again, "mIminTextField");
        // Automatic iMin is switched off before typing, and 1,5 with a comma is the malformed
        // number the dialog must refuse.
        AppDriver.edt(() -> {
            again.setIsIminAuto(false);
            imin.setText("1,5");
        });
        AppDriver.clickLater(AppDriver.field(again, "mOkButton"));
        assertEquals("Corrupt data in iMin or iMax!", AppDriver.answer(JOptionPane.OK_OPTION));
        // Cancel leaves the dialog, and waitClosed makes sure it is gone before tearDown closes
        // the application.
        AppDriver.clickLater(AppDriver.field(again, "mCancelButton"));
        AppDriver.waitClosed(BordersDialog.class);
    }

    @Test(timeout = 120000)
    public void colorsChooseSaveAndLoadGradients() throws Exception {
        d = AppDriver.start();
        FractalGraphic fg = d.newImage(false);
        // Pixel 2, 2 lies in the corner of the image and must change colour once the Ocean
        // gradient is applied.
        int x = 2, y = 2;
        int before = fg.getImg().getRGB(x, y);
        ArrayList<ColorGradient> gradients = d.app.getGradientList();
        d.click("mColorsButton");
        ColorDialog dlg = AppDriver.waitWindow(ColorDialog.class);
        JList<?> names = AppDriver.field(dlg, "mGradientNameList");
        // Gives -1 if no gradient in the application's list is named Ocean.
        int ocean = AppDriver.edt(() -> {
            for (int i = 0; i < gradients.size(); i++)
                if (gradients.get(i).getName().equals("Ocean"))
                    return i;
            return -1;
        });
        AppDriver.edt(() -> names.setSelectedIndex(ocean));
        // save the chosen gradient and load it back
        File dir = Files.createTempDirectory("grd").toFile();
        File grd = new File(dir, "sea.grd");
        AppDriver.clickLater(AppDriver.field(dlg, "mSaveButton"));
        AppDriver.chooseFile(grd);
        // Saving must append one entry to the application's gradient list and write a non-empty
        // file. The wait for size 14, with get(13) as the saved entry, means the list holds 13
        // gradients at start.
        AppDriver.waitFor("saved gradient", () -> grd.length() > 0 && gradients.size() == 14);
        ColorGradient saved = gradients.get(13);
        AppDriver.clickLater(AppDriver.field(dlg, "mLoadButton"));
        AppDriver.chooseFile(grd);
        // Loading the same file appends another entry at index 14. It must be a distinct object
        // whose content equals both the saved entry and Ocean.
        AppDriver.waitFor("loaded gradient", () -> gradients.size() == 15);
        assertNotSame(saved, gradients.get(14));
        assertTrue(saved.isEqual(gradients.get(14)));
        assertTrue(saved.isEqual(gradients.get(ocean)));
        // a file that holds no gradient is refused
        File bad = new File(dir, "bad.grd");
        // A serialized String makes a readable object stream whose content is no gradient; loading
        // it must be reported and must leave the list at 15 entries.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(bad))) {
            out.writeObject("no gradient");
        }
        AppDriver.clickLater(AppDriver.field(dlg, "mLoadButton"));
        AppDriver.chooseFile(bad);
        assertEquals("Unknown file format!", AppDriver.answer(JOptionPane.OK_OPTION));
        assertEquals(15, gradients.size());
        // OK applies the selected gradient to the active image; the asserts below check both the
        // gradient and a changed pixel.
        AppDriver.clickLater(AppDriver.field(dlg, "mOkButton"));
        d.idle();
        assertTrue(fg.getColorGradient().isEqual(gradients.get(ocean)));
        assertNotEquals(before, fg.getImg().getRGB(x, y));
        // Defaults in manual mode goes back to colours counted from the iterations
        d.click("mColorsButton");
        ColorDialog again = AppDriver.waitWindow(ColorDialog.class);
        AppDriver.setSpinner(again, "mDivSpinner", 6);
        javax.swing.AbstractButton manual = AppDriver.field(again, "mManualRadioButton");
        javax.swing.AbstractButton defaults = AppDriver.field(again, "mDefaultsButton");
        // Manual is clicked before Defaults, because Defaults is being checked while manual mode
        // is on.
        AppDriver.edt(() -> manual.doClick());
        AppDriver.edt(() -> defaults.doClick());
        assertTrue(AppDriver.edt(() -> AppDriver.<javax.swing.JSpinner>field(again, "mDivSpinner").isEnabled()));
        assertFalse(AppDriver.edt(() -> AppDriver.<javax.swing.JSpinner>field(again, "mColorNumSpinner").isEnabled()));
        AppDriver.clickLater(AppDriver.field(again, "mCancelButton"));
        AppDriver.waitClosed(ColorDialog.class);
    }

    @Test(timeout = 120000)
    public void statusBarLabelsSwitchRectangleAndCross() throws Exception {
        d = AppDriver.start();
        // A Julia image is drawn first. Clicking the rMin label turns rectangle drawing on, a
        // click on the iMax text label turns it off again, and the cr label turns the cross on.
        d.newImage(true);
        assertFalse(d.app.getIsRectToDraw());
        d.mouseClick(d.<JLabel>field("mRminLabel"), 0);
        assertTrue(d.app.getIsRectToDraw());
        d.mouseClick(d.<JLabel>field("mImaxTextLabel"), 0);
        assertFalse(d.app.getIsRectToDraw());
        assertFalse(d.app.getIsCToDraw());
        d.mouseClick(d.<JLabel>field("mCrLabel"), 0);
        assertTrue(d.app.getIsCToDraw());
    }

    @Test(timeout = 120000)
    public void printRendersTheActiveImage() throws Exception {
        d = AppDriver.start();
        FractalGraphic fg = d.newImage(false);
        // The active panel is also the Printable. Page 0 is rendered into an RGB image of the
        // default page size so single pixels can be compared.
        Printable printable = d.app.getActGraphicPanel();
        PageFormat pf = new PageFormat();
        BufferedImage page = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        assertEquals(Printable.PAGE_EXISTS, printable.print(g, pf, 0));
        // Each image pixel is expected on the page shifted by 80, 116, i.e. drawn unscaled at that
        // offset; asking for page 1 must report that no such page exists.
        assertEquals(fg.getImg().getRGB(10, 10), page.getRGB(80 + 10, 116 + 10));
        assertEquals(fg.getImg().getRGB(150, 100), page.getRGB(80 + 150, 116 + 100));
        assertEquals(Printable.NO_SUCH_PAGE, printable.print(g, pf, 1));
    }

    @Test(timeout = 120000)
    public void aboutShowsTheVersion() throws Exception {
        d = AppDriver.start();
        d.click("mAboutMenuItem");
        AboutDialog about = AppDriver.waitWindow(AboutDialog.class);
        // Only the start of the label is fixed, so the rest of the text may vary.
        assertTrue(AppDriver.<JLabel>field(about, "mVersionLabel").getText().startsWith("Version 2.12, "));
        AppDriver.clickLater(AppDriver.field(about, "mOkButton"));
        AppDriver.waitClosed(AboutDialog.class);
    }

    @Test(timeout = 120000)
    public void helpShowsTheManualInTheBrowserOrInTheHelpDialog() throws Exception {
        d = AppDriver.start();
        // With the default browser switched off, the application is expected to start the program
        // at mBrowserPath. Here that is a shell script that writes its arguments to a file, so the
        // URL it receives can be read back.
        d.app.getSaveParams().mIsDefBrowser = false;
        // a browser that exists is started with the manual's file URL
        File dir = Files.createTempDirectory("browser").toFile();
        File args = new File(dir, "args");
        File browser = new File(dir, "browser");
        // The script needs /bin/sh and an executable bit, which setExecutable must grant.
        Files.writeString(browser.toPath(), "#!/bin/sh\necho \"$@\" > " + args.getPath() + "\n");
        assertTrue(browser.setExecutable(true));
        d.app.getSaveParams().mBrowserPath = browser.getPath();
        d.clickAndWait("mContentMenuItem");
        AppDriver.waitFor("browser", () -> args.length() > 0);
        // The expected URL is built from the absolute path of doc/manual_en.html under the working
        // directory, so the test must run from the project root.
        String url = "file://" + new File("doc/manual_en.html").getAbsolutePath();
        assertEquals(url, Files.readString(args.toPath()).trim());
        // a browser that fails: its error, then the help dialog at the geometry section
        d.app.getSaveParams().mBrowserPath = new File(dir, "missing").getPath();
        d.click("mDataButton");
        BordersDialog geometry = AppDriver.waitWindow(BordersDialog.class);
        AppDriver.clickLater(AppDriver.field(geometry, "mHelpButton"));
        assertTrue(AppDriver.answer(JOptionPane.OK_OPTION).contains("missing"));
        HelpDialog help = AppDriver.waitWindow(HelpDialog.class);
        JEditorPane pane = AppDriver.find(help.getContentPane(), JEditorPane.class);
        // The page counts as positioned at its anchor once it is loaded and scrolled so the
        // visible rectangle no longer starts at 0. The 60 characters at the top left of the view
        // must also contain the section heading.
        AppDriver.waitFor("page at its anchor", () -> AppDriver.edt(() -> {
            Rectangle r = pane.getVisibleRect();
            if (pane.getPage() == null || r.y <= 0)
                return false;
            int pos = pane.viewToModel2D(new Point(5, r.y + 5));
            return pane.getDocument().getText(pos, 60).contains("The Image Geometry dialog");
        }));
        assertEquals(new File("doc/manual_en.html").getAbsolutePath(), pane.getPage().getPath());
        AppDriver.clickLater(AppDriver.field(help, "mCloseButton"));
        AppDriver.waitClosed(HelpDialog.class);
        AppDriver.clickLater(AppDriver.field(geometry, "mCancelButton"));
        AppDriver.waitClosed(BordersDialog.class);
    }
}
