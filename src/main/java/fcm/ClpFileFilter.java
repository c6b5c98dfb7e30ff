package fcm;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.filechooser.FileFilter;

//##############################################################################
//______________________________________________________________________________

/**
  * This is the specialized file filter for <i>clips</i>.
  */
class ClpFileFilter
   extends FileFilter
{
   /** Returns the description of the specialized file filter 'clips'. */
   @Override
   public String getDescription()
   { return( ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("FCM_Clip_(*.clp)") ); }

   //___________________________________________________________________________

   /**
     * This method is called by JFileChooser in order to check whether
     * a file would be acceptable as a clip file in the file dialog.
     */
   @Override
   public boolean accept(final File f)
   { return( FcmMDIApplication.isFileExtEqualTo(f, "clp") ); }

   //___________________________________________________________________________

} // End of class ClpFileFilter
