/*
 * Opens several graphic windows and checks that activating, closing, Draw and Pick keep the image
 * list, its counter and the active window in step. Each test starts a fresh driver and opens
 * windows through newImage. Windows are activated through the activate helper, which selects an
 * internal frame on the event thread and then waits on the driver's idle call.
 */
package fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** Several graphic windows: activating, closing, picking. */
public class WindowsTest {

    private AppDriver d;

    @After
    public void tearDown() {
        if (d != null)
            d.close();
    }

    /**
     * setSelected declares a checked veto exception, so it is rethrown unchecked to fail the test.
     */
    private void activate(GraphicInternalFrame pWindow) throws Exception {
        AppDriver.edt(() -> {
            try {
                pWindow.setSelected(true);
            } catch (java.beans.PropertyVetoException ex) {
                throw new IllegalStateException(ex);
            }
        });
        d.idle();
    }

    @Test(timeout = 120000)
    public void switchingAndClosingWindowsKeepsTheSelectedOneActive() throws Exception {
        d = AppDriver.start();
        FractalGraphic m1fg = d.newImage(false);
        GraphicInternalFrame m1 = d.app.getActWindow();
        d.newImage(true);
        GraphicInternalFrame j = d.app.getActWindow();
        d.newImage(false);
        GraphicInternalFrame m3 = d.app.getActWindow();
        // Three windows open in turn, and the last one stays active at 3/3.
        assertEquals("3/3", d.counter());
        // activating a window moves the image list to its image
        activate(m1);
        assertSame(m1fg, d.app.getFractalGraphic());
        assertEquals("1/3", d.counter());
        assertFalse(d.enabled("mScrollBwButton"));
        assertTrue(d.enabled("mScrollFwButton"));
        activate(m3);
        assertEquals("3/3", d.counter());
        assertFalse(d.enabled("mScrollFwButton"));
        // closing another window leaves the active one, and Draw draws into it
        d.closeWindow(j);
        assertSame(m3, d.app.getActWindow());
        FractalGraphic drawn = d.draw();
        assertSame(drawn, m3.getFractalGraphic());
        assertSame(m1fg, m1.getFractalGraphic());
        assertEquals(4, d.app.getGraphicListSize());
    }

    @Test(timeout = 120000)
    public void pickDrawsIntoAnOpenJuliaWindow() throws Exception {
        d = AppDriver.start();
        FractalGraphic mfg = d.newImage(false);
        GraphicInternalFrame m = d.app.getActWindow();
        d.newImage(true);
        GraphicInternalFrame j1 = d.app.getActWindow();
        d.newImage(true);
        GraphicInternalFrame j2 = d.app.getActWindow();
        activate(m);
        d.closeWindow(j2);
        assertTrue(d.enabled("mPickToggleButton"));
        d.clickAndWait("mPickToggleButton");
        GraphicPanel panel = m.getGraphicPanel();
        // The expected Julia parameters are the world coordinates of the panel centre, computed
        // from the Mandelbrot image before the click.
        double cr = mfg.xToWorld(panel.getWidth() / 2);
        double ci = mfg.yToWorld(panel.getHeight() / 2);
        d.mouseClick(panel, 0);
        // The pick adds one image, four in all, and draws it in the Julia window still open, not
        // the closed one; its parameters must match to within 1e-12.
        assertEquals(4, d.app.getGraphicListSize());
        FractalGraphic picked = j1.getFractalGraphic();
        assertNotSame(j2.getFractalGraphic(), picked);
        assertTrue(picked.getIsJulia() && picked.getIsDrawn());
        assertEquals(cr, picked.getCr(), 1e-12);
        assertEquals(ci, picked.getCi(), 1e-12);
    }

    @Test(timeout = 120000)
    public void afterAPickTheActiveWindowKeepsItsImage() throws Exception {
        d = AppDriver.start();
        d.newImage(true);
        // The Julia image comes first, so the Mandelbrot image sits at index 1.
        FractalGraphic mfg = d.newImage(false);
        GraphicInternalFrame m = d.app.getActWindow();
        d.clickAndWait("mPickToggleButton");
        d.mouseClick(m.getGraphicPanel(), 0);
        // After the pick adds a third image, the active window still shows the Mandelbrot image at
        // 2/3, and Draw puts a new Mandelbrot image into it.
        assertEquals(3, d.app.getGraphicListSize());
        assertSame(mfg, d.app.getFractalGraphic());
        assertEquals("2/3", d.counter());
        FractalGraphic drawn = d.draw();
        assertFalse(drawn.getIsJulia());
        assertSame(drawn, m.getFractalGraphic());
    }
}
