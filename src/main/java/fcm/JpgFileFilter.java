package fcm;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Class is responsible for filtering according to extension for JPEG
 * files.
 *
 */
class JpgFileFilter extends FileFilter {

    /* Name of this format */
    private static final String mDescription = "Joint Photographic Experts Group (*.jpg)";
    
    /** Get the description of the extension filter.
     *
     * @return Description of the filter.
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * Check if the file should be shown in the list of displayed files.
     *
     * @param f File to be checked.
     * @return True if file should be shown, false otherwise.
     */
    public boolean accept(File f) {
        // Unlike the gradient filter, this description is a fixed English string and is not
        // localized.
        return FcmMDIApplication.isFileExtEqualTo(f, "jpg");
    }


}
