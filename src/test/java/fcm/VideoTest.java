/*
 * Runs the video encoding item from start to finish. Five small PNG frames are written to a
 * temporary folder, the encode dialog is filled in and run, and the test waits for the console
 * output. mplayer then decodes the resulting AVI, and its last frame count must be 5. Finally OK
 * must store the folder and the output file in the saved settings. The test needs mplayer on the
 * PATH as well as the encoder that the dialog calls.
 */
package fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/** File > Encode Exported Images To Video, with the real mencoder. */
public class VideoTest {

    private AppDriver d;

    @After
    public void tearDown() {
        if (d != null)
            d.close();
    }

    /**
     * Sets a dialog text field, found by its field name, on the Swing event thread.
     */
    private static void type(VideoCreationDialog pDlg, String pField, String pText) throws Exception {
        JTextField field = AppDriver.field(pDlg, pField);
        AppDriver.edt(() -> field.setText(pText));
    }

    @Test(timeout = 180000)
    public void encodeExportedImagesToVideo() throws Exception {
        d = AppDriver.start();
        File dir = Files.createTempDirectory("video").toFile();
        File images = new File(dir, "Images");
        assertTrue(images.mkdir());
        // Frames 1 to 5 get distinct colours, with red rising from 50 to 250 and blue falling from
        // 205 to 5, all inside 0 to 255. They are named frame0001.png to frame0005.png.
        for (int i = 1; i <= 5; i++) {
            BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(50 * i, 0, 255 - 50 * i));
            g.fillRect(0, 0, 64, 48);
            ImageIO.write(img, "png", new File(images, String.format("frame%04d.png", i)));
        }
        File out = new File(dir, "clip.avi");
        d.click("mEncodeMenuItem");
        VideoCreationDialog dlg = AppDriver.waitWindow(VideoCreationDialog.class);
        // a folder without images of the type is refused with a message
        type(dlg, "mInputFolderTextField", dir.getPath());
        type(dlg, "mOutputFileTextField", out.getPath());
        AppDriver.clickLater(AppDriver.field(dlg, "mEncodeButton"));
        assertTrue(AppDriver.answer(JOptionPane.OK_OPTION).startsWith("There are no images of this type"));
        type(dlg, "mInputFolderTextField", images.getPath());
        String cmdLine = AppDriver.edt(() -> AppDriver.<JTextField>field(dlg, "mEncCmdLineTextField").getText());
        assertTrue(cmdLine, cmdLine.contains("mf://" + images.getPath() + "/*.png") && cmdLine.contains("fps=15:type=png"));
        AppDriver.clickLater(AppDriver.field(dlg, "mEncodeButton"));
        JDialog console = AppDriver.waitWindow(JDialog.class, w -> w.getOwner() == dlg);
        JTextArea text = AppDriver.find(console.getContentPane(), JTextArea.class);
        // The wait ends on either the success text or the failure text, so a failing encoder ends
        // it early and its whole output becomes the assertion message.
        AppDriver.waitFor("mencoder", () -> AppDriver.edt(() -> text.getText().contains("Finished successfully.")
                || text.getText().contains("Failed with exit code")));
        String output = AppDriver.edt(() -> text.getText());
        assertTrue(output, output.endsWith("Finished successfully."));
        // mplayer reads the five frames back
        Process mplayer = new ProcessBuilder("mplayer", "-vo", "null", "-ao", "null", "-benchmark", out.getPath())
                .redirectErrorStream(true).start();
        String played = new String(mplayer.getInputStream().readAllBytes());
        assertEquals(0, mplayer.waitFor());
        // The pattern takes the integer that follows the time after "V:"; the loop keeps the last
        // match, which must be 5.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("V:\\s*[0-9.]+\\s+(\\d+)").matcher(played);
        String frames = null;
        while (m.find())
            frames = m.group(1);
        assertEquals(played, "5", frames);
        // OK keeps the settings
        AppDriver.clickLater(AppDriver.field(dlg, "mOkButton"));
        AppDriver.waitClosed(VideoCreationDialog.class);
        assertEquals(images.getPath(), d.app.getSaveParams().mVideoInputFileFolder);
        assertEquals(out.getPath(), d.app.getSaveParams().mVideoOutputFile);
    }
}
