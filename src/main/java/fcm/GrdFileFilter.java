package fcm;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.filechooser.FileFilter;

/**
 * Class is responsible for filtering according to extension for files
 * with color gradient definitions.
 *
 */
class GrdFileFilter extends FileFilter {

    /** Get the description of the extension filter.
     *
     * @return Localized description of the filter.
     */
    public String getDescription() {
        // The bundle is looked up on every call, and a missing key throws
        // MissingResourceException.
        return ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Color_Gradient_(*.grd)");
    }

    /**
     * Check if the file should be shown in the list of displayed files.
     *
     * @param f File to be checked.
     * @return True if file should be shown, false otherwise.
     */
    public boolean accept(File f) {
        return FcmMDIApplication.isFileExtEqualTo(f, "grd");
    }

}
