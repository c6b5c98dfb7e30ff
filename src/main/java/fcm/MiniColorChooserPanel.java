package fcm;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;

/**
 * Small color chooser (picker) panel showing hues horizontally and
 * brightness and saturation vertically
 *
 */
public class MiniColorChooserPanel extends JPanel {

    /* Old width to check if we need to recalculate image */
    private int mOldWidth = 0;

    /* Old height to check if we need to recalculate image */
    private int mOldHeight = 0;

    /* Image of color mini-chooser */
    private BufferedImage mImg;

    /* Color to be marked and ring drawn around it with given value */
    private Color mMarkColor = null;

    /*
     *  ======== getters and setters ========
     */

    /**
     * Returns RGB value at certain coordinates
     *
     * @param x X coordinate in the image
     * @param y Y coordinate in the image
     * @return RGB value of the pixel
     */
    public int getRgb(int x, int y) {
        // mImg exists only after the first paint and has the size of that paint; coordinates must
        // lie inside it.
        return mImg.getRGB(x, y);
    }

    /**
     * Set color to be marked and ring drawn around it with given value
     *
     * @param markColor Color to be marked, or null for no mark
     */
    public void setMarkColor(Color markColor) {
        mMarkColor = markColor;
        // Repaint so the ring moves to the new color at once.
        repaint();
    }

    /**
     * Constructor for MiniColorChooserPanel
     */
    public MiniColorChooserPanel() {
        initComponents();
    }

    /**
     * Paints image and marks currently selected color
     * @param g Graphics to paint on
     */
    @Override
    public void paint(Graphics g) {
        int w = getWidth();
        int h = getHeight();
        int rgb = 0;

        // The image is rebuilt only when the size changes; otherwise the cached pixels are reused.
        // A panel shrunk to nothing has no image to build.
        if ((w != mOldWidth || h != mOldHeight) && w > 0 && h > 0) {
            mImg = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            mOldWidth = w;
            mOldHeight = h;
            for (int i = 0; i < h; i++) {
                for (int j = 0; j < w; j++) {
                    // Hue varies by column only, while saturation and brightness vary by row only.
                    rgb = Color.HSBtoRGB(calcHue(j), calcSaturation(i), calcBrightness(i));
                    mImg.setRGB(j, i, rgb);
                }
            }
        }

        /* Paint the little color picker image */
        g.drawImage(mImg, 0, 0, this);

        if (mMarkColor != null) {
            /*
             *  If mark color is set then mark it with a ring
             */
            int markR = 8;
            // The oval's bounding box is markR wide, so offsetting it by half centres the ring on
            // the color.
            int ringR = markR/2;
            float[] hsb = new float[3];
            hsb = Color.RGBtoHSB(mMarkColor.getRed(), mMarkColor.getGreen(), mMarkColor.getBlue(), hsb);

            int xm = calcX(hsb[0]);
            int ym = calcY(hsb[1], hsb[2]);

            /*
             * In order to see mark in any color background use XOR mode
             */
            g.setColor(Color.BLACK);
            // XOR with white flips each pixel against its background, so the ring shows on any
            // color.
            g.setXORMode(Color.WHITE);
            g.drawOval(xm-ringR,ym-ringR,markR,markR);
        }
    }

    /**
     * Calculate hue for the given x
     * @param x X coordinate
     * @return Hue for the column
     */
    private float calcHue(int x) {
        // Hue runs from 0 at the left column to 1 at the right; HSB treats 1 as the same red as 0.
        return ((float) x / (float) (getWidth() - 1));
    }

    /**
     * Calculate saturation for the given y
     * @param y Y coordinate
     * @return Saturation for the row
     */
    private float calcSaturation(int y) {
        float saturation = 0.0f;
        int middle = getHeight() / 2;
        // The top half is fully saturated, and below the middle saturation falls toward 0. For
        // example, with height 30 (middle 15), row 23 gives 7/15, about 0.47.
        if (y <= middle) {
            saturation = 1.0f;
        } else {
            saturation = (float) (getHeight() - y) / (float) middle;
        }
        return saturation;
    }

    /**
     * Calculate brightness for the given y
     * @param y Y coordinate
     * @return Brightness for the row
     */
    private float calcBrightness(int y) {
        float brightness = 0.0f;
        int middle = getHeight() / 2;
        // Brightness ramps from 0 at row 0 to 1 at the middle, and the bottom half stays at full
        // brightness.
        if (y <= middle) {
            brightness = (float) y / (float) middle;
        } else {
            brightness = 1.0f;
        }
        return brightness;
    }

    /**
     * Calculate x for given hue (saturation is not used)
     * @param h Hue
     * @return X coordinate for the hue
     */
    private int calcX(float h) {
        return (int)(h * (getWidth() - 1));
    }

    /**
     * Calculate y for given saturation and brightness (hue is not used)
     *
     * @param s Saturation
     * @param b Brightness
     * @return Y coordinate for the saturation and brightness
     */
    private int calcY(float s, float b) {
        int y = 0;
        int middle = getHeight() / 2;
        // This inverts the row mapping. Fully saturated or black colors go to the top half by
        // brightness; others go to the bottom half by saturation alone. With height 30, s 0.5 and
        // b 1 give 30 - 7 = 23.
        if (s >= 1.0 || b == 0.0) {
            y = (int)(b * middle);
        } else {
            y = getHeight() - (int)(s * middle);
        }
        return y;
    }

    /**
     * Initialize the main components for this panel.
     */
    private void initComponents() {
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Preferred size is 31 by 29, minimum 0, with no practical upper limit.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 31, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 29, Short.MAX_VALUE)
        );
    }

}
