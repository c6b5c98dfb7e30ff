/*
 * A gradient colour stop: a colour paired with a float position, cloneable, serializable and
 * ordered by position so that stops can be sorted.
 */
package fcm;

import java.awt.Color;
import java.io.Serializable;

public class GradientColor implements Cloneable, Serializable, Comparable<GradientColor>
{
    public Color mColor;
    public float mPos;
    static final long serialVersionUID = 200L;
    
    public GradientColor(Color color, float pos)
    {
        mColor = color;
        mPos = pos;
    }
    
    public void setColor(Color color)
    {
        mColor = color;
    }
    
    public void setPos(float pos)
    {
        mPos = pos;
    }
    
    public Color getColor()
    {
        return mColor;
    }
    
    public float getPos()
    {
        return mPos;
    }
    
    public Object clone()
    {
        GradientColor gc = null;

        try
        {
            gc = (GradientColor)super.clone();
            // Gives the clone its own Color object; new Color(int) ignores the alpha bits, so the
            // copy is opaque.
            gc.mColor = new Color(mColor.getRGB());
        }
        catch (CloneNotSupportedException e)
        {
            System.out.println(e.toString());
        }

        return gc;
    }
    
    public void copy(GradientColor gc)
    {
        mColor = new Color(gc.mColor.getRGB());
        mPos = gc.mPos;
    }
    
    public int compareTo(GradientColor gc)
    {
        // Orders by position only, so two stops at the same position compare equal whatever their
        // colours.
        if (mPos < (gc.mPos))
            return -1;
        else if (mPos > (gc.mPos))
            return 1;
        else
            return 0;
    }
}
