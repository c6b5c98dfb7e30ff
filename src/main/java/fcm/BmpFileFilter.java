/*
 * File chooser filter accepting files whose extension the application's check matches to bmp.
 */
package fcm;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class BmpFileFilter extends FileFilter {

   BmpFileFilter() {

      super();
   }


   public String getDescription () {

      return "Windows or OS/2 Bitmap (*.bmp)";
   }


   public boolean accept (File f) {

      return FcmMDIApplication.isFileExtEqualTo(f, "bmp");
   }

}
