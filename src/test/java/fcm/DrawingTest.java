/*
 * Checks that the main window is built, and that new images are computed, shown and activated.
 * Each test drives the application through AppDriver, and tearDown closes it after each test.
 */
package fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import javax.swing.JMenuBar;

import org.junit.After;
import org.junit.Test;

public class DrawingTest {

    private AppDriver d;

    @After
    public void tearDown() {
        if (d != null)
            d.close();
    }

    @Test(timeout = 120000)
    public void startBuildsTheMainWindow() throws Exception {
        d = AppDriver.start();
        JMenuBar bar = d.app.getJMenuBar();
        StringBuilder menus = new StringBuilder();
        // Only visible menus are collected, so hidden menus of the bar are not part of the
        // expected text.
        for (int i = 0; i < bar.getMenuCount(); i++)
            if (bar.getMenu(i).isVisible())
                menus.append(bar.getMenu(i).getText()).append(',');
        assertEquals("File,Edit,Animation,Help,", menus.toString());
        assertTrue(d.<javax.swing.JPanel>field("mMemoryPanel").isVisible());
        assertTrue(d.<javax.swing.JPanel>field("mImgPanel").isShowing());
        assertEquals("Draw", d.<javax.swing.JButton>field("mDrawButton").getText());
    }

    @Test(timeout = 120000)
    public void newMandelbrotImageAndDrawComputesTheSet() throws Exception {
        d = AppDriver.start();
        FractalGraphic fg = d.newImage(false);
        assertEquals(1, d.app.getGraphicListSize());
        assertEquals("1/1", d.counter());
        BufferedImage img = d.app.getActImg();
        assertSame(fg.getImg(), img);
        GraphicParams gp = fg.getGraphicParams();
        // A point inside the Mandelbrot set and one outside it are turned into pixels with the
        // image's own parameters; once the set is drawn their colours must differ.
        int inside = img.getRGB(gp.rToX(-0.1), gp.iToY(0.1));
        int outside = img.getRGB(gp.rToX(0.9), gp.iToY(1.2));
        assertNotEquals(inside, outside);
        assertTrue(fg.getButton().isShowing());
    }

    @Test(timeout = 120000)
    public void newImageWhileZoomingActivatesTheNewWindow() throws Exception {
        d = AppDriver.start();
        d.newImage(false);
        GraphicInternalFrame old = d.app.getActWindow();
        // The zoom toggle is switched on first, to check that a new image is still activated, and
        // the old window deselected, while zoom mode is on.
        d.clickAndWait("mZoomToggleButton");
        d.clickAndWait("mNewMandelbrotMenuItem");
        GraphicInternalFrame created = d.app.getActWindow();
        assertNotSame(old, created);
        assertTrue(created.isSelected());
        assertFalse(old.isSelected());
    }
}
