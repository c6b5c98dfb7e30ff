package fcm;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Main Class of the programm.
 */
public class FcmMDIApplication extends JFrame implements ActionListener {

    // List containing all GraphicInternalFrames
    private ArrayList<GraphicInternalFrame> mWindowList;
    private GraphicInternalFrame mActWindow;

    // Objects
    private ColorDialog mColorDialog;      // Dialog zur Auswahl von Farbverläufen
    private JFileChooser mFileChooser; // File-Auswahl-Dialog

    private AudioClip mAudioClip;    // Audio clip object used by the program

    // GUI
    private JLabel mAvailMemTextLabel;
    private JLabel mMaxMemTextLabel;
    private JLabel mUsedMemTextLabel;

    /**
     * Used when saving to a already existing file
     */
    public int showFileExistsOptionDialog(File file) {
        String msg = ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("File") + "\n"
                + file.getPath() + "\n" +
                ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("already_exists!_Overwrite?");
        Toolkit.getDefaultToolkit().beep();
        return JOptionPane.showOptionDialog(this, msg,
                ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("File_Exists"),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
    }

    /**
     * Sets the mouse cursor
     */
    public void setCursors(Cursor window, Cursor graphicPanel, Cursor colorDialog) {
        GraphicPanel gpPanel = mActWindow.getGraphicPanel();
        this.setCursor(window);
        gpPanel.setCursor(graphicPanel);
        mColorDialog.setCursor(colorDialog);
    }

    /**
     * Calls the drawOldRectAndCross of the GraphicPanel of the
     * active internalframe to start or stop paint a red rectangle
     * on mouse movement.
     */
    public void drawOldRectAndCross(boolean doIt) {
        if (mActWindow != null) {
            GraphicPanel g = mActWindow.getGraphicPanel();
            g.drawOldRectAndCross(doIt);
        }
    }

    /**
     * Activates the next internalframe
     */
    public void activateNextWindow() {
        if (mActWindow == null || mWindowList.isEmpty()) {
            return;
        }
        int idx = mWindowList.indexOf(mActWindow);
        idx++;
        if (idx >= mWindowList.size()) {
            idx = 0;
        }
        GraphicInternalFrame w = mWindowList.get(idx);
        w.toFront();
        try {
            w.setSelected(true);
        } catch (PropertyVetoException ex) {
            System.out.println(ex);
        }
    }

    /**
     * Moves the current internalframe.
     *
     * @param x -1 left, 1 right, 0 reset both x and y to 0
     * @param y -1 up, 1 down, 0 reset both x and y to 0
     */
    public void moveWindow(int x, int y) {
        if (mActWindow == null) {
            return;
        }
        Point loc = mActWindow.getLocation();
        if (x == 0 && y == 0) {
            loc.x = 0;
            loc.y = 0;
        } else {
            loc.x += x * 10;
            loc.y += y * 10;
        }
        mActWindow.setLocation(loc);
    }

    /**
     * Refreshes the memory shown in Status panel
     */
    public void updateMemoryUsage() {
        Runtime rt = Runtime.getRuntime();
        long unit = 1;
        long freeM = rt.freeMemory() / unit;
        long totalM = rt.totalMemory() / unit;
        long maxM = rt.maxMemory() / unit;
        long usedM = totalM - freeM;
        String freeStr = String.format("%,d", freeM);
        String totalStr = String.format("%,d", totalM);
        String maxStr = String.format("%,d", maxM);
        String usedStr = String.format("%,d", usedM);
        this.mUsedMemTextLabel.setText(usedStr);
        this.mAvailMemTextLabel.setText(totalStr);
        this.mMaxMemTextLabel.setText(maxStr);
    }

    /**
     * Saves the given ColorGradient to a file. Opens the file chooser
     * dialog and shows a confirmation dialog if already existing file
     * was choosen. Sets the name of the colorgradient to the name of
     * the file.
     *
     * @param colorGradient represents the ColorGradient to be saved.
     * @return boolean true if successful
     */
    public boolean saveColorGradient(ColorGradient colorGradient) {
        int retVal;
        String ext;

        retVal = showFileChooser(mFileChooser, ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Save_Color_Gradient"), new GrdFileFilter(), true);
        if (retVal != JFileChooser.APPROVE_OPTION) {
            return false;
        }

        File file = mFileChooser.getSelectedFile();
        // Spicherpfad mit Extension versehen falls noch keine gefunden
        ext = getFileExt(file);
        if (ext == null || !ext.equals("grd")) {
            file = new File(file.getPath() + "." + "grd");
        }

        // Prüfen ob File schon existiert
        if (file.exists()) {
            retVal = showFileExistsOptionDialog(file);
        }
        if (retVal != JFileChooser.APPROVE_OPTION) {
            return false;
        }

        // Save Colorgradient
        try {

            // Schreiben des Objects mit ObjectOutputStream
            FileOutputStream fileOut = new FileOutputStream(file.getPath());
            ObjectOutputStream objectOut = new ObjectOutputStream(fileOut);

            // Setzen des Namens des Farbverlaufs auf den Dateinamen ab
            String gdName = file.getName();
            int i = gdName.lastIndexOf('.');
            if (i > 0 && i < gdName.length() - 1) { // Dateiname geht vor dem letzten Punkt als Name
                gdName = gdName.substring(0, i).toLowerCase();
            }
            colorGradient.setName(gdName);

            // Serialisierung des Farbverlaufsobjekts 
            objectOut.writeObject(colorGradient);
            objectOut.close();
            return true;
        } catch (IOException e) {
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(this, e);
        }
        return false;
    }

    /**
     * Loads the ColorGradient from file and adds it to the list of
     * ColorGradient choices of the color dialog.
     */
    public ColorGradient loadColorGradient() {
        // Dateiauswahl anzeigen

        ColorGradient fromFileColorGradient = null;
        int retVal = showFileChooser(mFileChooser, ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Load_Color_Gradient"), new GrdFileFilter(), false);

        // if user clicked Open button mach something
        // ansonsten abbrechen (Benutzer hat cancel geklickt)
        if (retVal == JFileChooser.APPROVE_OPTION) {
            // Datei öffnen
            File file = mFileChooser.getSelectedFile();
            String filePath = file.getPath();
            try {
                // Open the file
                FileInputStream fn = new FileInputStream(filePath);
                // Read object using ObjectInputStream
                ObjectInputStream objectIn = new ObjectInputStream(fn);
                // Read an object
                Object obj = objectIn.readObject();
                objectIn.close();

                if (obj instanceof ColorGradient) {
                    fromFileColorGradient = (ColorGradient) obj;
                    mColorDialog.addColorGradient(fromFileColorGradient);

                } else {
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Unknown_file_format!"));
                }
            } catch (InvalidClassException ex) {
                String message = filePath + ":\n" + ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Color_gradient_is_not_loadable_with_this_program_version.");
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(this, message);
            } catch (FileNotFoundException e) {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("File_not_found") + ":\n" + file.getPath());
            } catch (IOException ex) {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Loading") + "\n" + file.getPath() + "\n" + ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("results_in_IOException!"));
            } catch (ClassNotFoundException ex) {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Loading") + "\n" + file.getPath() + "\n" + ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("results_in_ClassNotFoundException!"));
            } catch (OutOfMemoryError ex) {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("fcm/FcmMDIApplication").getString("Out_of_memory!"));
            }
        }
        return fromFileColorGradient;
    }

    /**
     * Returns the first pair of two equal typed fractal graphics in the
     * given List. If no pair found returns the pair with -1 inside.
     *
     * @param wl list of fractal graphics to search
     * @return First pair of equal typed fractal graphics in list
     */
    private TwoInts searchForFirstEqualTypedPairInList(ArrayList<FractalGraphic> wl) {
        TwoInts pair = new TwoInts();
        int wll = wl.size();
        pair.mVal2 = -1;
        pair.mVal1 = -1;
        if (wll < 2) {
            return pair;
        }
        int pl = 0;
        int idx = searchForSameTypeAsIdx(wl, pl);
        if (idx > -1) { // passendes Paar gefunden?
            pair.mVal1 = 0;
            pair.mVal2 = idx;
            return pair;
        }
        pl++;
        idx = searchForSameTypeAsIdx(wl, pl);
        if (idx > -1) {
            pair.mVal1 = 1;
            pair.mVal2 = idx;
            return pair;
        }
        return pair; // wenn pair noch mit -1 gefüllt, dann nicht gefunden
    }

    /**
     * Returns the idx of the first fractal graphic in the given list following
     * the idx that is of the same type.
     *
     * @param wl list of fractal graphics to search
     * @param idx index of the fractal graphic whose type is searched for
     */
    int searchForSameTypeAsIdx(ArrayList<FractalGraphic> wl, int idx) {
        boolean isJulia = wl.get(idx).getIsJulia();
        return searchForFgOfType(wl, idx + 1, isJulia);
    }

    /**
     * Returns the idx of the first fractal graphic in the given list following
     * the idx that is of the given type.
     *
     * @param wl list of fractal graphics to search
     * @param idx index to start the search at
     * @param isJulia type searched for
     * @return index of the found fractal graphic, -1 if none found
     */
    private int searchForFgOfType(ArrayList<FractalGraphic> wl, int idx, boolean isJulia) {
        for (int i = idx; i < wl.size(); i++) {
            boolean isJuliaInList = wl.get(i).getIsJulia();
            if ((isJulia && isJuliaInList) || (!isJulia && !isJuliaInList)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Play audio clip
     */
    public void playSound() {
        String sep = System.getProperty("file.separator");
        if (mAudioClip == null) {
            try {
                String dir = System.getProperty("user.dir");
                mAudioClip = Applet.newAudioClip(new URL("file:///" + dir + sep + "sound" + ".wav"));
            } catch (MalformedURLException ex) {
                Logger.getLogger(FcmMDIApplication.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        if (mAudioClip != null) {
            mAudioClip.play();
        }
    }

}
