/*
 * A round marker for one gradient stop, drawn on a panel and hit-tested against mouse points. It
 * keeps its own position and colour and maps a position from 0 to 1 to a pixel centre on a
 * horizontal track, set vertically in the middle of the panel. setPanel must run before setPos or
 * setPosFromX, because both use the stored panel width. compareTo orders markers by position.
 */
package fcm;

import java.awt.Color;
import java.awt.Graphics;

class GradientSlider implements Comparable<GradientSlider>
{
    private GradientColor mGc;
	private int mX = 0;
    private int mY = 0;
    private int mPanelWidth;
    private int mPanelHeight;
    public static final int WIDTH = 14;
    public static final int HEIGHT = 14;
    private boolean mIsActive = false;

    public boolean contains(int x, int y)
    {
        // Inclusive square hit box around the centre. With WIDTH 14, that is 7 pixels each way, 15
        // by 15 in all.
        return ((x >= mX - WIDTH / 2) && (x <= mX + WIDTH / 2)
                && (y >= mY - HEIGHT/2) && (y <= mY + HEIGHT/2));
    }

    public int getX()
    {
        return mX;
    }

    public int getY()
    {
        return mY;
    }
    
    public Color getColor()
    {
        return mGc.mColor;
    }
    
    public float getPos()
    {
        return mGc.mPos;
    }
    
    public boolean getIsActive()
    {
        return mIsActive;
    }
    
    public void setColor(Color color)
    {
        mGc.mColor = color;
    }
    
    public void setIsActive(boolean isActive)
    {
        mIsActive = isActive;
    }
    
    public GradientSlider(GradientColor gc, boolean isStatic)
    {
        // The slider gets its own GradientColor, so setPos and setPosFromX never change the stop
        // that was passed in.
        mGc = new GradientColor(Color.WHITE, 0.5f);
        mGc.mPos = gc.mPos;
        mGc.mColor = gc.mColor;
    }

    public GradientSlider(Color color, float pos)
    {
        mGc = new GradientColor(Color.WHITE, 0.5f);
        mGc.mPos = pos;
        mGc.mColor = color;
    }
	    
    public int compareTo(GradientSlider gs)
    {
        if (mGc.mPos < (gs.mGc.mPos))
            return -1;
        else if (mGc.mPos > (gs.mGc.mPos))
            return 1;
        else
            return 0;
    }
	    
    public void setPanel(int width, int height)
    {
        int x, y;

        // Keeps the whole marker inside the panel, as setPos does. With width 214, pos 0 puts the
        // centre at 7 and pos 1 puts it at 207.
        x = (int) (mGc.mPos * (width - WIDTH)) + WIDTH / 2;
        y = height / 2;
        mX = x;
        mY = y;
        mPanelWidth = width;
        mPanelHeight = height;
    }
	    
    public void setPos(float pos)
    {
        int x;

        x = (int) (pos * (mPanelWidth - WIDTH)) + WIDTH / 2;
        mX = x;
        mGc.mPos = pos;
    }

    /**
     * Inverse of setPos: mX ends up equal to the given x, and the position is (x - 7) / (panel
     * width - 14). On a 214-wide panel, x 107 gives 0.5. The result is not clamped, so an x
     * outside the track gives a position below 0 or above 1.
     */
    public void setPosFromX(int x)
    {
        int width;

        width = mPanelWidth - WIDTH;
        x=x-WIDTH/2;
        mX = x + WIDTH / 2;
        mGc.mPos = (float)x/(float)width;
    }

    public void draw(Graphics g)
    {
        int x, y;

        x = mX - WIDTH / 2;
        y = mY - HEIGHT / 2;
                
        g.setColor(mGc.mColor);
        g.fillOval(x, y, WIDTH, HEIGHT);
        // The light and dark half-circle outlines swap when the slider is active. The first arc
        // covers the upper-left half (from 45 to 225 degrees) and the second the lower-right half.
        if (mIsActive)
            g.setColor(Color.DARK_GRAY);
        else
            g.setColor(Color.WHITE);
        g.drawArc(x, y, WIDTH, HEIGHT, 45, 180);
        if (mIsActive)
            g.setColor(Color.WHITE);
        else
            g.setColor(Color.DARK_GRAY);
        g.drawArc(x, y, WIDTH, HEIGHT, 225, 180);
    }
}
