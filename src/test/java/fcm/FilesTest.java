/*
 * Exercises saving, opening and exporting of images and clips through the running application.
 * Each test draws images with AppDriver, picks menu items and answers the file chooser with
 * chooseFile. It then waits with idle before checking the files on disk or the images and
 * parameters the application read back. assertSameParams compares the borders, iteration limit and
 * Julia flag of two parameter sets exactly. isOpen checks, through the Linux proc file system,
 * whether this process still holds a file handle after loading.
 */
package fcm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Test;

/** Images, exports and clips. */
public class FilesTest {

    private AppDriver d;

    @After
    public void tearDown() {
        if (d != null)
            d.close();
    }

    private static void assertSameParams(GraphicParams pExp, GraphicParams pAct) {
        // Borders are compared with a tolerance of 0, because a saved and reopened image must give
        // back the very same double values.
        assertEquals(pExp.getRmin(), pAct.getRmin(), 0);
        assertEquals(pExp.getRmax(), pAct.getRmax(), 0);
        assertEquals(pExp.getImin(), pAct.getImin(), 0);
        assertEquals(pExp.getImax(), pAct.getImax(), 0);
        assertEquals(pExp.getIterMax(), pAct.getIterMax());
        assertEquals(pExp.getIsJulia(), pAct.getIsJulia());
    }

    /** Whether this process holds pFile open. */
    private static boolean isOpen(File pFile) throws Exception {
        // Each entry of /proc/self/fd is a symbolic link to the file that one descriptor of this
        // process has open. The path is made absolute so it can equal the link target.
        try (java.nio.file.DirectoryStream<java.nio.file.Path> fds = Files.newDirectoryStream(new File("/proc/self/fd").toPath())) {
            for (java.nio.file.Path fd : fds) {
                try {
                    if (Files.readSymbolicLink(fd).equals(pFile.toPath().toAbsolutePath()))
                        return true;
                } catch (java.io.IOException ex) {
                    // closed meanwhile
                }
            }
        }
        return false;
    }

    @Test(timeout = 120000)
    public void saveImageAsAndOpenImageWithAndWithoutColorsArray() throws Exception {
        d = AppDriver.start();
        d.newImage(false);
        FractalGraphic saved = d.zoomIntoTheMiddle();
        File dir = Files.createTempDirectory("frc").toFile();
        // Two passes run, first without the colours array and then after the menu item is toggled
        // on; it stays on for the second pass.
        for (boolean withColors : new boolean[] { false, true }) {
            if (withColors)
                d.clickAndWait("mSaveWithImageCheckBoxMenuItem");
            File file = new File(dir, "img" + withColors + ".frc");
            d.click("mSaveImgAsMenuItem");
            AppDriver.chooseFile(file);
            d.idle();
            assertTrue(file.isFile());
            // Opening the first file made the opened image active, so the zoomed image is
            // activated again before the second pass saves.
            d.clickThumb(saved, false);
            int size = d.app.getGraphicListSize();
            d.click("mOpenImgMenuItem");
            AppDriver.chooseFile(file);
            d.idle();
            FractalGraphic opened = d.app.getFractalGraphic();
            assertEquals(size + 1, d.app.getGraphicListSize());
            assertNotSame(saved, opened);
            assertSameParams(saved.getGraphicParams(), opened.getGraphicParams());
            assertTrue(opened.getIsDrawn());
            // Row 10 of the iteration array must match to the last float, whether or not the
            // colours array was stored in the file.
            assertArrayEquals(saved.getIterArray()[10], opened.getIterArray()[10], 0f);
        }
    }

    @Test(timeout = 120000)
    public void exportImageAsPngJpgAndBmp() throws Exception {
        d = AppDriver.start();
        d.newImage(false);
        BufferedImage shown = d.app.getActImg();
        File dir = Files.createTempDirectory("exp").toFile();
        // The file's extension selects the export format. Each file must read back with the size
        // of the shown image, and only the PNG, which is lossless, is compared pixel by pixel.
        for (String type : new String[] { "png", "jpg", "bmp" }) {
            File file = new File(dir, "Image." + type);
            d.click("mExportMenuItem");
            AppDriver.chooseFile(file);
            d.idle();
            BufferedImage read = ImageIO.read(file);
            assertEquals(shown.getWidth(), read.getWidth());
            assertEquals(shown.getHeight(), read.getHeight());
        }
        assertEquals(d.app.getActImg().getRGB(5, 5), ImageIO.read(new File(dir, "Image.png")).getRGB(5, 5));
    }

    @Test(timeout = 120000)
    public void exportAllIntoAFolderWithCapitalsKeepsTheActiveImage() throws Exception {
        d = AppDriver.start();
        FractalGraphic first = d.newImage(false);
        FractalGraphic julia = d.newImage(true);
        // The first image is made active, so the test can check that exporting all images keeps it
        // active and leaves the 1/2 counter unchanged.
        d.clickThumb(first, false);
        assertEquals("1/2", d.counter());
        File dir = new File(Files.createTempDirectory("exp").toFile(), "ExpAll");
        assertTrue(dir.mkdir());
        d.click("mExportAllMenuItem");
        // Export All numbers each image after the chosen name without its extension, with four
        // digits from 0001 in list order. For example, Frame.png gives Frame0001.png for the first
        // image and Frame0002.png for the Julia image.
        AppDriver.chooseFile(new File(dir, "Frame.png"));
        d.idle();
        BufferedImage f1 = ImageIO.read(new File(dir, "Frame0001.png"));
        BufferedImage f2 = ImageIO.read(new File(dir, "Frame0002.png"));
        assertEquals(first.getImg().getRGB(3, 3), f1.getRGB(3, 3));
        assertEquals(julia.getWidth(), f2.getWidth());
        assertSame(first, d.app.getFractalGraphic());
        assertSame(first, d.app.getActWindow().getFractalGraphic());
        assertEquals("1/2", d.counter());
    }

    @Test(timeout = 120000)
    public void clipsSavedWithColorsArrayOpenAndExport() throws Exception {
        d = AppDriver.start();
        FractalGraphic mandel = d.newImage(false);
        FractalGraphic julia = d.newImage(true);
        // Turned on before saving, so the clip is written together with the colours arrays.
        d.clickAndWait("mSaveWithImageCheckBoxMenuItem");
        File dir = Files.createTempDirectory("clp").toFile();
        File clip = new File(dir, "clip.clp");
        d.click("mSaveClipAsMenuItem");
        AppDriver.chooseFile(clip);
        d.idle();
        assertTrue(clip.isFile());
        // delete all images, then open the clip into the empty list
        d.click("mClearButton");
        // Clear asks for confirmation; answering yes must remove every image, which the size 0
        // checks.
        AppDriver.answer(javax.swing.JOptionPane.YES_OPTION);
        d.idle();
        assertEquals(0, d.app.getGraphicListSize());
        d.click("mLoadClipMenuItem");
        AppDriver.chooseFile(clip);
        d.idle();
        ArrayList<FractalGraphic> list = d.field("mGraphicList");
        assertEquals(2, list.size());
        assertSameParams(mandel.getGraphicParams(), list.get(0).getGraphicParams());
        assertSameParams(julia.getGraphicParams(), list.get(1).getGraphicParams());
        JPanel imgPanel = d.field("mImgPanel");
        // The thumbnail panel holds the buttons in reverse list order, with the last loaded image
        // first.
        assertSame(list.get(1).getButton(), imgPanel.getComponent(0));
        assertSame(list.get(0).getButton(), imgPanel.getComponent(1));
        // After loading, the clip file must no longer be held open by this process.
        assertFalse(isOpen(clip));
        // a clip that cannot be written is reported
        d.click("mSaveClipAsMenuItem");
        // A file in a folder that does not exist cannot be created, and the error box is expected
        // to name the path.
        AppDriver.chooseFile(new File(dir, "missing/clip.clp"));
        assertTrue(AppDriver.answer(javax.swing.JOptionPane.OK_OPTION).contains("missing"));
        // Open Clip But Export Each Image As, into a folder with capitals
        File expDir = new File(dir, "ClipsUP");
        assertTrue(expDir.mkdir());
        // This menu item asks for two files in turn: the clip to read, and then the name that the
        // exported images are numbered after.
        d.click("mLoadAndExportClipMenuItem");
        AppDriver.chooseFile(clip);
        AppDriver.chooseFile(new File(expDir, "Shot.jpg"));
        d.idle();
        assertEquals(mandel.getWidth(), ImageIO.read(new File(expDir, "Shot0001.jpg")).getWidth());
        assertEquals(julia.getWidth(), ImageIO.read(new File(expDir, "Shot0002.jpg")).getWidth());
    }

    @Test(timeout = 120000)
    public void openingAJuliaParametersFileMakesTheWindowAJuliaWindow() throws Exception {
        d = AppDriver.start();
        d.newImage(true);
        File file = new File(Files.createTempDirectory("frc").toFile(), "julia.frc");
        d.click("mSaveImgAsMenuItem");
        AppDriver.chooseFile(file);
        d.idle();
        d.newImage(false);
        d.click("mOpenImgMenuItem");
        AppDriver.chooseFile(file);
        d.idle();
        assertTrue(d.app.getFractalGraphic().getIsJulia());
        assertTrue(d.app.getActWindow().getIsJulia());
        assertTrue(d.app.getActWindow().getTitle().startsWith("Julia Set"));
        assertEquals("cr:", d.<javax.swing.JLabel>field("mCrLabel").getText());
    }

    @Test(timeout = 120000)
    public void exportAllIntoAFolderWithADotNumbersTheFilesInIt() throws Exception {
        d = AppDriver.start();
        d.drawImages(2);
        // The dot in the folder name must not be taken for an extension. The chosen name Frames
        // has none, yet it still yields Frames0001.png and Frames0002.png inside the folder.
        File dir = new File(Files.createTempDirectory("exp").toFile(), "v1.0 Out");
        assertTrue(dir.mkdir());
        d.click("mExportAllMenuItem");
        AppDriver.chooseFile(new File(dir, "Frames"));
        d.idle();
        assertTrue(new File(dir, "Frames0001.png").isFile());
        assertTrue(new File(dir, "Frames0002.png").isFile());
    }
}
