/*
 * Holds an ordered list of colours at positions, typically in the range 0 to 1, and maps any
 * position to a packed RGB value by linear interpolation between neighbouring entries, wrapping
 * from the last colour back to the first. The first and last entries and the last index are cached
 * in transient fields by calcTransients, which getRgb depends on, so they must be refreshed after
 * changes to the list and after deserialization. The remaining methods edit, rotate, compare and
 * deep-copy the list, and build intermediate gradients between two gradients with the same colour
 * count for smooth transitions.
 */
package fcm;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

/**
 * A colorGradient is the carrier of the colors used in the color model. Been an integral
 * part of fractal image generation the colorGradient, hereby, has become a rather complex
 * thing and requires to be decorated by additional information, protocol complience and
 * integration in user interface environments. So one has 
 * <ul>
 * <li> colours (together with positions in a continuous gradient)
 * <li> names
 * <li> clone capability
 * <li> IO (serializable)
 * <li> print abilities
 * <li> intermediate colour calculation
 * </ul>
 */
public class ColorGradient
   implements Cloneable, Serializable
{
   private String mName;
   /**
    * Kept in GradientColor's natural order by addColor(Color, float), sort() and clone(); getRgb's
    * segment search relies on that order.
    */
   private ArrayList<GradientColor> mColorList = new ArrayList<GradientColor>();

   // transient cache entries
   private transient int mLastIdx;
   /**
    * Cache for getRgb, filled by calcTransients; as transient fields they are null after
    * deserialization until calcTransients is called.
    */
   private transient GradientColor mFirstColor;  
   private transient GradientColor mLastColor;

   // cache est not thread save, hence we need to take extra care for thread save 
   // application
   private transient static float[] mRgb1 = new float[3], mRgb2 = new float[3];

   //__________________________________________________________________________

   public String getName()                      { return(mName);            }
   /**
    * Callers use this count to make sure both gradients in createIntermediateGradient line up.
    */
   public int getColorNum()                     { return(mColorList.size());}
   public GradientColor getGradientColor(int i) { return(mColorList.get(i));}

   public void setName(String name)             { mName = name;                  }
   /**
    * Needed after setPos or addColor(GradientColor), which change the list without re-sorting or
    * refreshing the cache.
    */
   public void sort()                           { Collections.sort(mColorList);  
                                                  calcTransients(); }

   //__________________________________________________________________________

   public ColorGradient(String name)
   { mName = name; }

   //__________________________________________________________________________

   @Override
   public Object clone()
   {
      ColorGradient cg = null;
      GradientColor gc = null;

      try {
         // self
         cg = (ColorGradient)super.clone();
         // Name and colours are copied so the clone shares no mutable state with this gradient.
         cg.mName = new String(mName);

         // color (gradient) list
         cg.mColorList = new ArrayList<GradientColor>();
         for (int i=0; i < mColorList.size(); i++ ){
            gc = mColorList.get(i);
            Color col = new Color(gc.mColor.getRGB());
            // addColor re-sorts and refreshes the cache on every call, so the clone ends up with
            // its own valid first/last cache.
            cg.addColor(col, gc.mPos);
         }
         cg.calcTransients();
      }
      catch (CloneNotSupportedException e) {
         System.out.println(e.toString());
      }
      return( cg );
   }

   //__________________________________________________________________________

   public void printColorList()
   {
      GradientColor gc = null;
      for (int i=0; i < mColorList.size(); i++ ){
         gc = mColorList.get(i);
         System.out.println(gc.mColor + ", " + gc.mPos);
      }
   }

   //__________________________________________________________________________

   public void setPos(int idx, float val)
   {
      // Changes only the position; list order and the first/last cache reflect the old order until
      // sort() is called.
      mColorList.get(idx).setPos(val);
   }

   //__________________________________________________________________________

   public void addColor(Color col, float pos)
   {
      mColorList.add(new GradientColor(col, pos));
      Collections.sort(mColorList);
      calcTransients();
   }

   //__________________________________________________________________________

   public void calcTransients()
   {
      mLastIdx = mColorList.size() - 1;
      if (mLastIdx >= 0) {
         mFirstColor = mColorList.get(0);
         mLastColor = mColorList.get(mLastIdx);
      }
   }

   //__________________________________________________________________________

   public void addColor(int red, int green, int blue, int pos, int max)
   {
      // Scales an integer position by max, e.g. pos 64 with max 256 gives 0.25.
      addColor(new Color(red, green, blue), ((float)pos)/max);
   }

   //__________________________________________________________________________

   public void addColor(int red, int green, int blue, float pos)
   {
      addColor(new Color(red, green, blue), pos);
   }

   //__________________________________________________________________________

   public void addColor(GradientColor gc)
   {
      // create carrier
      Color newCol = new Color(gc.mColor.getRGB());
      // Appends a copy without sorting or refreshing the cache; matchColorNum therefore calls
      // sort() afterwards.
      final GradientColor actGc = new GradientColor(newCol, gc.mPos);

      mColorList.add(actGc);
   }

   //__________________________________________________________________________

   public void removeColor(float pos)
   {
      // Removes the entry nearest to pos; when the list is empty, searchColor returns null and
      // nothing is removed.
      GradientColor gc = searchColor(pos);
      mColorList.remove(gc);
      calcTransients();
   }

   //__________________________________________________________________________

   public void removeColor(GradientColor gc)
   {
      mColorList.remove(gc);
      calcTransients();
   }

   //__________________________________________________________________________

   public GradientColor searchColor(float pos)
   {
      GradientColor actCol = null;
      // Only entries closer than 1.0 qualify; on equal distance the earlier entry wins, e.g.
      // positions 0.1, 0.5 and 0.9 with pos 0.6 give the entry at 0.5.
      float min = 1.0f;
      for (int i = 0; i < mColorList.size(); i++) {
         final float val = Math.abs(mColorList.get(i).mPos - pos);
         if (val < min) {
            min = val;
            actCol = mColorList.get(i);
         }
      }
      return(actCol);
   }

   //__________________________________________________________________________

   public int searchColorIdx(float pos)
   {
      // Returns index 0 when the list is empty or no entry lies closer than 1.0.
      int actIdx = 0;
      float min = 1.0f;
      for (int i = 0; i < mColorList.size(); i++) {
         final float val = Math.abs(mColorList.get(i).mPos - pos);
         if (val < min) {
            min = val;
            actIdx = i;
         }
      }
      return(actIdx);
   }

   //__________________________________________________________________________

   public void setColorPos(final float pos, final Color col)
   {
      GradientColor gc = searchColor(pos);
      gc.mColor = col;
   }

   //__________________________________________________________________________

   public void aequidistColors()
   {
      final int num = mColorList.size();
      // Spreads entries evenly with half a step margin at each end, e.g. 4 colours get positions
      // 0.125, 0.375, 0.625 and 0.875.
      final float aequidist = 1.0f / num;
      final float pos = aequidist / 2.f;

      for (int i = 0; i < num; i++)
         mColorList.get(i).setPos(pos + aequidist * i);
   }

   //__________________________________________________________________________

   public void moveColorsRight()
   {
      final int num = mColorList.size();
      // Rotates only the colours one slot to the right while positions stay, e.g. A, B, C becomes
      // C, A, B.
      Color tmpColor = mColorList.get(num - 1).getColor();
      Color col2;

      for (int i = num - 1; i > 0; i--) {
         col2 = mColorList.get(i - 1).getColor();
         mColorList.get(i).setColor(col2);
      }
      mColorList.get(0).setColor(tmpColor);
   }

   //__________________________________________________________________________

   public void moveColorsLeft()
   {
      final int num = mColorList.size();
      // Rotates the colours one slot to the left, e.g. A, B, C becomes B, C, A; positions stay.
      final Color tmpColor = mColorList.get(0).getColor();
      Color col2;

      for (int i = 0; i < num-1; i++) {
         col2 = mColorList.get(i + 1).getColor();
         mColorList.get(i).setColor(col2);
      }
      mColorList.get(num - 1).setColor(tmpColor);
   }

   //__________________________________________________________________________

   public int getRgb(float pos)
   {
      float posFirst, posLast;
      GradientColor first = mFirstColor, last = mLastColor;
      int i;

      // find appropriate entries
      if (pos < first.mPos) {
         // swap colors
         GradientColor varGc = first;
         first = last;
         last = varGc;
         posFirst = first.mPos - 1.0f;
         posLast = last.mPos;
      }
      else if (pos > last.mPos) {
         // swap colors 
         GradientColor varGc = last;
         last = first;
         first = varGc;
         posFirst = first.mPos;
         // Above the last position the first colour is placed one unit later, e.g. last at 0.8,
         // first at 0.2, pos 0.9 gives range 0.8 to 1.2 and relative 0.25.
         posLast = last.mPos + 1.0f;
      }
      else {
         // Linear search for the first pair of neighbours enclosing pos; this relies on the list
         // being sorted.
         for (i = 0; i < mLastIdx; i++ ){
            first = mColorList.get(i);
            last = mColorList.get(i+1);
            
            if (pos >= first.mPos && pos <= last.mPos)
               break;
         }
         posFirst = first.mPos;
         posLast = last.mPos;
      }

      // rgb calculation
      mRgb1 = first.mColor.getRGBColorComponents(mRgb1);
      mRgb2 = last.mColor.getRGBColorComponents(mRgb2);
      pos = (pos - posFirst) / (posLast - posFirst);   // relative position within color range
      // Each component is interpolated, scaled to 0..255 and truncated, then packed as red * 65536
      // + green * 256 + blue.
      return( (int)( (mRgb1[0] + pos * (mRgb2[0] - mRgb1[0])) * 255) * 256 * 256 +
              (int)( (mRgb1[1] + pos * (mRgb2[1] - mRgb1[1])) * 255) * 256 +
              (int)( (mRgb1[2] + pos * (mRgb2[2] - mRgb1[2])) * 255) );
   }

   //__________________________________________________________________________

   public boolean isEqual(ColorGradient cg)
   {
      // Compares entry by entry by index using exact RGB and float position; the name is ignored.
      if (mColorList.size() != cg.mColorList.size())
         return false;

      boolean retVal = true;
      for (int i = 0; i < mColorList.size(); i++) {
         if ( (mColorList.get(i).mColor.getRGB() != cg.mColorList.get(i).mColor.getRGB()) ||
              (mColorList.get(i).mPos != cg.mColorList.get(i).mPos)) {
            retVal = false;
            break;
         }
      }
      return(retVal);
   }

   //__________________________________________________________________________

   public void matchColorNum(ColorGradient cg)
   {
      final int owNumColors = mColorList.size();
      final int otherNumColors = cg.mColorList.size();

      if (owNumColors == otherNumColors)
         return;

      // The gradient with fewer colours is padded by appending copies of its own leading entries,
      // e.g. 5 against 3 colours adds copies of entries 0 and 1 to the smaller one, which may be
      // the argument rather than this.
      final ColorGradient changingCg = (otherNumColors < owNumColors)? cg: this;
      final int diff = Math.abs(otherNumColors - owNumColors);
      for (int i=0; i < diff; i++)
         changingCg.addColor(changingCg.mColorList.get(i));

      changingCg.sort();
   }

   //__________________________________________________________________________

   public static ColorGradient createIntermediateGradient(
                     final ColorGradient cgStart, 
                     final ColorGradient cgEnd, 
                     final int num, 
                     final int offset)
   {
      // Iterates over cgStart's size, so cgEnd must have at least as many colours; matchColorNum
      // can equalize the counts first.
      final int gcNum = cgStart.mColorList.size();
      final ColorGradient retCg = new ColorGradient("");
      GradientColor gc1, gc2;
      float frgb1[] = new float[3], frgb2[] = new float[3];

      for (int i=0; i < gcNum; i++ ){
         gc1 = cgStart.mColorList.get(i);
         gc2 = cgEnd.mColorList.get(i);

         frgb1 = gc1.getColor().getRGBColorComponents(frgb1);
         frgb2 = gc2.getColor().getRGBColorComponents(frgb2);

         final float r = createIntermediateVal(frgb1[0], frgb2[0], num, offset);
         final float g = createIntermediateVal(frgb1[1], frgb2[1], num, offset);
         final float b = createIntermediateVal(frgb1[2], frgb2[2], num, offset);
         final float p = createIntermediateVal(gc1.getPos(), gc2.getPos(), num, offset);
         // Each colour and position is interpolated separately; addColor re-sorts the result if
         // the interpolated positions change order.
         retCg.addColor(new Color(r, g, b), p);
      }
      return(retCg);
   }

   //__________________________________________________________________________
   
   static final long serialVersionUID = 200L;

   private static float createIntermediateVal(
                     final float startVal, 
                     final float endVal, 
                     final int num, 
                     final int offset)
   {
      // Linear step between the two values: offset 0 gives startVal and offset num - 1 gives
      // endVal, e.g. num 5 and offset 2 give the midpoint.
      final float lenOfStep = (endVal - startVal) / (num - 1);
      return(startVal + lenOfStep * offset);
   }

   //__________________________________________________________________________

} // End of class ColorGradient
