/*
 * Checks that settings make a round trip through fcm.ini. A child JVM runs ExitRun against a
 * temporary home directory, and the serialized SaveParams it leaves are read back. A new app start
 * with that home then shows the saved values, the Preferences dialog changes them, and a language
 * of "de" switches the visible texts. Each test makes its own temporary home, so no settings file
 * is shared.
 */
package fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Test;

/** Preferences, Exit with fcm.ini, and the German texts. */
public class SettingsTest {

    private AppDriver d;

    @After
    public void tearDown() {
        if (d != null)
            d.close();
    }

    /** Runs ExitRun in a JVM of its own and returns the settings that Exit wrote. */
    private static SaveParams exitRun(File pHome, String... pArgs) throws Exception {
        // The child uses the same java binary and classpath as the test JVM, with the home path
        // first and then pArgs; inheritIO sends its output to the test's console.
        java.util.List<String> cmd = new java.util.ArrayList<>(java.util.Arrays.asList(
                System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "fcm.ExitRun", pHome.getPath()));
        cmd.addAll(java.util.Arrays.asList(pArgs));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // waitFor returns false if the child has not exited after 90 seconds, and that fails the
        // test. Exit code 0 is also required before fcm.ini is read back through Java
        // serialization as a SaveParams object.
        assertTrue(p.waitFor(90, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(pHome, "fcm.ini")))) {
            return (SaveParams) in.readObject();
        }
    }

    @Test(timeout = 120000)
    public void exitWritesTheSettingsWithTheWindowBounds() throws Exception {
        File home = Files.createTempDirectory("fcmhome").toFile();
        // With no arguments, the saved window bounds must be exactly 41, 42, 743 by 544, with
        // closing confirmation off.
        SaveParams saved = exitRun(home);
        assertEquals(41, saved.mWinXPos);
        assertEquals(42, saved.mWinYPos);
        assertEquals(743, saved.mWinWidth);
        assertEquals(544, saved.mWinHeight);
        assertFalse(saved.mIsConfirmClosing);
    }

    @Test(timeout = 180000)
    public void preferencesSurviveOkExitAndANewStart() throws Exception {
        File home = Files.createTempDirectory("fcmhome").toFile();
        // The argument "12.5 %" is saved as a scale factor of 13. The next start reads this and
        // the window width of 743 back from the same home.
        assertEquals(13, exitRun(home, "12.5 %").mScaleFactor);
        d = AppDriver.start(home);
        assertEquals(13, d.app.getSaveParams().mScaleFactor);
        assertEquals(743, d.app.getWidth());
        d.click("mPreferencesMenuItem");
        OptionsDialog prefs = AppDriver.waitWindow(OptionsDialog.class);
        // The combo box is read on the event thread and must show the same entry again.
        assertEquals("12.5 %", AppDriver.edt(() -> AppDriver.<JComboBox<?>>field(prefs, "mScaleComboBox").getSelectedItem()));
        // a cleared memory field is taken as the smallest entry, 64 MB
        JComboBox<?> maxMem = AppDriver.field(prefs, "mMaxMemComboBox");
        AppDriver.edt(() -> maxMem.setSelectedItem(""));
        AppDriver.clickLater(AppDriver.field(prefs, "mOkButton"));
        AppDriver.waitClosed(OptionsDialog.class);
        d.idle();
        assertEquals(13, d.app.getSaveParams().mScaleFactor);
        assertEquals(64, d.app.getSaveParams().mMaxMem);
        // an exported image is scaled to an eighth
        FractalGraphic fg = d.newImage(false);
        // At 12.5 % the scaled image keeps an eighth of the width, using integer division: an
        // 800-pixel image gives 100 pixels.
        assertEquals(fg.getWidth() / 8, d.app.getActWindow().getScaledImage().getWidth());
    }

    @Test(timeout = 120000)
    public void germanLanguageShowsGermanTexts() throws Exception {
        // The default Locale is saved and restored in finally, so a change made by the German
        // start does not carry into later tests in the same JVM.
        Locale locale = Locale.getDefault();
        try {
            File home = Files.createTempDirectory("fcmhome").toFile();
            SaveParams sp = new SaveParams();
            sp.mLanguage = "de";
            AppDriver.writeIni(home, sp);
            d = AppDriver.start(home);
            assertEquals("Datei", d.app.getJMenuBar().getMenu(0).getText());
            // The File menu becomes "Datei", with mnemonic D.
            assertEquals('D', d.app.getJMenuBar().getMenu(0).getMnemonic());
            assertEquals("Zeichnen", d.<javax.swing.JButton>field("mDrawButton").getText());
            assertEquals("Neues Mandelbrot-Bild", d.<javax.swing.JMenuItem>field("mNewMandelbrotMenuItem").getText());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
