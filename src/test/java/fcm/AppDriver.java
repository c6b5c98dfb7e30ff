package fcm;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the program as a user does: starts it through main with user.home in a fresh folder,
 * clicks its buttons and menu items, answers its dialogs and waits for its worker threads.
 */
class AppDriver {

    static final long WAIT_MS = 60000;

    final FcmMDIApplication app;
    final File home;

    private AppDriver(FcmMDIApplication pApp, File pHome) {
        app = pApp;
        home = pHome;
    }

    /** Starts the program with a new, empty home folder. */
    static AppDriver start() throws Exception {
        return start(Files.createTempDirectory("fcmhome").toFile());
    }

    /** Starts the program as main does, reading fcm.ini from pHome. */
    static AppDriver start(File pHome) throws Exception {
        System.setProperty("user.home", pHome.getPath());
        for (Window w : Window.getWindows())
            w.dispose();
        FcmMDIApplication.main(new String[0]);
        AtomicReference<FcmMDIApplication> found = new AtomicReference<>();
        waitFor("main window", () -> {
            for (Frame f : Frame.getFrames())
                if (f instanceof FcmMDIApplication && f.isShowing())
                    found.set((FcmMDIApplication) f);
            return found.get() != null;
        });
        AppDriver d = new AppDriver(found.get(), pHome);
        d.idle();
        return d;
    }

    /** Writes settings to fcm.ini in pHome before a start. */
    static void writeIni(File pHome, SaveParams pSaveParams) throws Exception {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(pHome, "fcm.ini")))) {
            out.writeObject(pSaveParams);
        }
    }

    void close() {
        try {
            idle();
        } catch (Exception ex) {
            // the next start disposes what is left
        }
        for (Window w : Window.getWindows())
            w.dispose();
    }

    static void waitFor(String pWhat, Callable<Boolean> pCondition) throws Exception {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (!pCondition.call()) {
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + pWhat);
            Thread.sleep(20);
        }
    }

    static <T> T edt(Callable<T> pCall) throws Exception {
        AtomicReference<T> ret = new AtomicReference<>();
        AtomicReference<Exception> err = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                ret.set(pCall.call());
            } catch (Exception ex) {
                err.set(ex);
            }
        });
        if (err.get() != null)
            throw err.get();
        return ret.get();
    }

    static void edt(Runnable pRun) throws Exception {
        SwingUtilities.invokeAndWait(pRun);
    }

    /** Waits until no worker thread of the program runs and the delayed button states are set. */
    void idle() throws Exception {
        waitFor("worker threads", () -> {
            for (Thread t : Thread.getAllStackTraces().keySet())
                if (t.isAlive() && t.getClass().getName().startsWith("fcm."))
                    return false;
            return true;
        });
        edt(() -> { });
        Thread.sleep(250);
        edt(() -> { });
    }

    /** A private field of pObj, such as a button of the main window. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object pObj, String pName) throws Exception {
        for (Class<?> c = pObj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(pName);
                f.setAccessible(true);
                return (T) f.get(pObj);
            } catch (NoSuchFieldException ex) {
                // look in the super class
            }
        }
        throw new NoSuchFieldException(pName);
    }

    /** Sets a spinner of a dialog, as a user types into it. */
    static void setSpinner(Object pDialog, String pName, int pValue) throws Exception {
        javax.swing.JSpinner spinner = field(pDialog, pName);
        edt(() -> spinner.setValue(pValue));
    }

    <T> T field(String pName) throws Exception {
        return field(app, pName);
    }

    /** Clicks a button or menu item of the main window without waiting for what it opens. */
    void click(String pName) throws Exception {
        clickLater(field(pName));
    }

    static void clickLater(AbstractButton pButton) {
        SwingUtilities.invokeLater(pButton::doClick);
    }

    /** Clicks and waits until the program is idle again. */
    void clickAndWait(String pName) throws Exception {
        AbstractButton b = field(pName);
        edt(() -> b.doClick());
        idle();
    }

    /** File > New Mandelbrot Image (or Julia), then Draw. */
    FractalGraphic newImage(boolean pJulia) throws Exception {
        clickAndWait(pJulia ? "mNewJuliaMenuItem" : "mNewMandelbrotMenuItem");
        clickAndWait("mDrawButton");
        return app.getFractalGraphic();
    }

    /** Zoom, then a click into the middle of the active image: draws the zoom rectangle's part. */
    FractalGraphic zoomIntoTheMiddle() throws Exception {
        clickAndWait("mZoomToggleButton");
        mouseClick(app.getActGraphicPanel(), 0);
        return app.getFractalGraphic();
    }

    /** Draw into the active window, adding a new image to the list. */
    FractalGraphic draw() throws Exception {
        clickAndWait("mDrawButton");
        return app.getFractalGraphic();
    }

    /** Draws pN Mandelbrot images into one window; returns the image list, oldest first. */
    java.util.ArrayList<FractalGraphic> drawImages(int pN) throws Exception {
        newImage(false);
        for (int i = 1; i < pN; i++)
            draw();
        return field("mGraphicList");
    }

    /** Closes an internal window with its close box. */
    void closeWindow(GraphicInternalFrame pWindow) throws Exception {
        edt(() -> pWindow.doDefaultCloseAction());
        idle();
    }

    /** Clicks a component with the mouse, holding the modifier keys of pModifiersEx. */
    void mouseClick(Component pComp, int pModifiersEx) throws Exception {
        java.awt.EventQueue q = java.awt.Toolkit.getDefaultToolkit().getSystemEventQueue();
        int x = pComp.getWidth() / 2, y = pComp.getHeight() / 2;
        long now = System.currentTimeMillis();
        int down = pModifiersEx | java.awt.event.InputEvent.BUTTON1_DOWN_MASK;
        q.postEvent(new java.awt.event.MouseEvent(pComp, java.awt.event.MouseEvent.MOUSE_PRESSED, now, down, x, y, 1, false, java.awt.event.MouseEvent.BUTTON1));
        q.postEvent(new java.awt.event.MouseEvent(pComp, java.awt.event.MouseEvent.MOUSE_RELEASED, now, pModifiersEx, x, y, 1, false, java.awt.event.MouseEvent.BUTTON1));
        q.postEvent(new java.awt.event.MouseEvent(pComp, java.awt.event.MouseEvent.MOUSE_CLICKED, now, pModifiersEx, x, y, 1, false, java.awt.event.MouseEvent.BUTTON1));
        idle();
    }

    /** Clicks the thumbnail of pFg, with Ctrl if pCtrl. */
    void clickThumb(FractalGraphic pFg, boolean pCtrl) throws Exception {
        mouseClick(pFg.getButton(), pCtrl ? java.awt.event.InputEvent.CTRL_DOWN_MASK : 0);
    }

    String counter() throws Exception {
        return edt(() -> this.<javax.swing.JLabel>field("mCounterLabel").getText());
    }

    boolean enabled(String pName) throws Exception {
        return edt(() -> this.<Component>field(pName).isEnabled());
    }

    /** The showing window that matches. */
    static <T extends Window> T waitWindow(Class<T> pClass, Predicate<T> pMatch) throws Exception {
        AtomicReference<T> found = new AtomicReference<>();
        waitFor(pClass.getSimpleName(), () -> edt(() -> {
            for (Window w : Window.getWindows())
                if (pClass.isInstance(w) && w.isShowing() && pMatch.test(pClass.cast(w))) {
                    found.set(pClass.cast(w));
                    return true;
                }
            return false;
        }));
        return found.get();
    }

    static <T extends Window> T waitWindow(Class<T> pClass) throws Exception {
        return waitWindow(pClass, w -> true);
    }

    static <T extends Component> T find(Container pRoot, Class<T> pClass) {
        for (Component c : pRoot.getComponents()) {
            if (pClass.isInstance(c))
                return pClass.cast(c);
            if (c instanceof Container) {
                T t = find((Container) c, pClass);
                if (t != null)
                    return t;
            }
        }
        return null;
    }

    /** Waits for a message or question box, answers it with pValue and returns its message. */
    static String answer(Object pValue) throws Exception {
        JDialog d = waitWindow(JDialog.class, w -> find(w, JOptionPane.class) != null);
        return edt(() -> {
            JOptionPane pane = find(d, JOptionPane.class);
            String msg = String.valueOf(pane.getMessage());
            pane.setValue(pValue);
            return msg;
        });
    }

    /** Waits for a file chooser and approves pFile. */
    static void chooseFile(File pFile) throws Exception {
        JDialog d = waitWindow(JDialog.class, w -> find(w, JFileChooser.class) != null);
        edt(() -> {
            JFileChooser fc = find(d, JFileChooser.class);
            fc.setSelectedFile(pFile);
            fc.approveSelection();
        });
    }

    /** Waits until no dialog of the class shows. */
    static void waitClosed(Class<? extends Window> pClass) throws Exception {
        waitFor(pClass.getSimpleName() + " closed", () -> edt(() -> {
            for (Window w : Window.getWindows())
                if (pClass.isInstance(w) && w.isShowing())
                    return false;
            return true;
        }));
    }
}
