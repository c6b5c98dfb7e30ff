/*
 * File chooser filter accepting files whose extension the application's check matches to avi.
 */
package fcm;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class AviFileFilter extends FileFilter {

   AviFileFilter() {

      super();
   }


   public String getDescription () {

      return "Audio Video Interleave (*.avi)";
   }


   public boolean accept (File f) {

      return FcmMDIApplication.isFileExtEqualTo(f, "avi");
   }

}
