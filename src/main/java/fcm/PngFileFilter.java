/*
 * Lets a file chooser list only files whose extension the application's shared comparison treats
 * as png, under a fixed description.
 */
package fcm;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class PngFileFilter extends FileFilter {

   PngFileFilter() {

      super();
   }


   public String getDescription () {

      return "Portable Network Graphics (*.png)";
   }


   public boolean accept (File f) {

      return FcmMDIApplication.isFileExtEqualTo(f, "png");
   }

}
