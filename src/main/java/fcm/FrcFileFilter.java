/*
 * Limits a Swing file chooser to files with the frc extension, describing them with text from the
 * application's resource bundle.
 */
package fcm;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class FrcFileFilter extends FileFilter
{
    public String getDescription()
    {
        return java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").
                    getString("FCM_Fractal_Graphic_(*.frc)");
    }
    
    public boolean accept(File f)
    {
        return FcmMDIApplication.isFileExtEqualTo(f, "frc");
    }
}
