package fcm;

import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

/**
 * Runs in a JVM of its own, because File > Exit ends the JVM: starts the program with the home
 * folder args[0], switches confirm closing off in the Preferences, sets the scale factor args[1]
 * if given, puts the window at 41, 42 with size 743 x 544 and leaves with File > Exit.
 */
public class ExitRun {

    public static void main(String[] args) throws Exception {
        AppDriver d = AppDriver.start(new File(args[0]));
        d.click("mPreferencesMenuItem");
        OptionsDialog prefs = AppDriver.waitWindow(OptionsDialog.class);
        AppDriver.edt(() -> {
            AppDriver.<JCheckBox>field(prefs, "mConfirmClosingCheckBox").setSelected(false);
            if (args.length > 1)
                AppDriver.<JComboBox<?>>field(prefs, "mScaleComboBox").setSelectedItem(args[1]);
            return null;
        });
        AppDriver.clickLater(AppDriver.field(prefs, "mOkButton"));
        d.idle();
        AppDriver.edt(() -> d.app.setBounds(41, 42, 743, 544));
        d.click("mExitMenuItem");
        Thread.sleep(AppDriver.WAIT_MS);
        System.exit(2);
    }
}
