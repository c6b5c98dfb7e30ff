package fcm;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashSet;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.UIManager;

public class FractalGraphic implements Cloneable, Serializable {
	private static FcmMDIApplication    mAppl;

	private GraphicParams				mGp;
	private transient BufferedImage		mImg;			// Grafiken
	private transient BufferedImage		mMiniImg;		// Mini-Grafik f. Button
	private transient ImageIcon			mIcon;	
	private transient JToggleButton		mButton;
	/**
	 * Indexed [x][y] and sized width by height. It holds per-pixel iteration averages and is
	 * serialized with the object.
	 */
	private float[][] 					mIterArray;

	private transient String    		mFilePath;
	private transient boolean 			mIsInterrupted;
	private transient boolean 			mIsDrawn;			// Grafikelement gezeichnet?
	/**
	 * Holds pixel values truncated to short; its size becomes mIterCount.
	 */
	private transient HashSet<Short>	mIterCounter;		// Set aller ermittelten Iter (ohne Doppelte)
	private short						mIterCount;			// Anzahl verschiedener Iterzahlen

	private static Dimension 			mButtonDim 		= new Dimension(60, 45);	// default Groesse

	private static int[]				mPlgnX			= { 2, 12,  2};
	private static int[] 				mPlgnY 			= { 2,  2, 12};

	/**
	 * Triangle in the top-left corner of the thumbnail, marking key frames.
	 */
	private static Polygon 				mKeyFrameMark 	= new Polygon(mPlgnX, mPlgnY, 3);	// Dreieckskennung
	
	private Rectangle 					mZoomRect; 				// Zoom-Rechteck
	private static Color				mZoomRectCol1	= new Color(0,0,0);
	private static Color				mZoomRectCol2	= new Color(255,255,255);

	private static int					mMiniImgHorzBorder;		// Randbreite bei horz Skalierung des Bildchens
	private static int					mMiniImgVertBorder;		// Randbreite bei vert Skalierung des Bildchens

	private static int					cnt = 0;
	
	static final long serialVersionUID = 200L;
	
	
	/**
	 * Getter
	 */
	public BufferedImage getImg() 					{ return mImg; }
	public GraphicParams getGraphicParams() 		{ return mGp; }
	public int getWidth()							{ return mGp.getWidth(); }
	public int getHeight() 							{ return mGp.getHeight(); }
	public int getSuperSample() 					{ return mGp.getSuperSample(); }
	public double getRmin()	 						{ return mGp.getRmin(); }
	public double getRmax()	 						{ return mGp.getRmax(); }
	public double getImin()	 						{ return mGp.getImin(); }
	public double getImax()	 						{ return mGp.getImax(); }
	public double getCr()	 						{ return mGp.getCr(); }
	public double getCi()	 						{ return mGp.getCi(); }
	public ColorGradient getColorGradient()	 		{ return mGp.getColorGradient(); }
	public boolean getIsJulia() 					{ return mGp.getIsJulia(); }
	public JToggleButton getButton() 				{ return mButton; }
	public boolean getIsDrawn()						{ return mIsDrawn; }
	public int getIterCount() 						{ return mIterCount; }
	public static int getButtonHeight() 			{ return (int)mButtonDim.getHeight(); }
	public float[][] getIterArray() 				{ return mIterArray; }
	/**
	 * Never returns null.
	 */
	public String getFilePath() 					{ return (mFilePath == null) ? "" : mFilePath; }
	public float getIter(int x, int y)				{ return mIterArray[x][y]; }
	

	/**
	 * Setter
	 */
	public void setImg(BufferedImage img) 			{ mImg = img; }
	public void setIsInterrupted(boolean b) 		{ mIsInterrupted = b; }
	public void setIsDrawn(boolean b) 				{ mIsDrawn = b; }
	public void setFilePath(String filePath) 		{ mFilePath = filePath; }

	public void setRmin(double rmin) 				{ mGp.setRmin(rmin); }
	public void setRmax(double rmax) 				{ mGp.setRmax(rmax); }
	public void setImin(double imin) 				{ mGp.setImin(imin); }
	public void setImax(double imax) 				{ mGp.setImax(imax); }
	public void setIsJulia(boolean isJulia)			{ mGp.setIsJulia(isJulia); }
	public void setCr(double cr) 					{ mGp.setCr(cr); }
	public void setCi(double ci) 					{ mGp.setCi(ci); }
	public void setAutoColorDiv(short autoColorDiv)	{ mGp.setAutoColorDiv(autoColorDiv); }				
	public void setColorNum(short colorNum) 		{ mGp.setColorNum(colorNum); }
	public void setColorGradient(ColorGradient cg) 	{ mGp.setColorGradient(cg); }
	public void setHueMin(float hueMin) 			{ mGp.setHueMin(hueMin); }
	public void setHueMax(float hueMax) 			{ mGp.setHueMax(hueMax); }

	public void setIsAutoColCount() 				{ mGp.setIsAutoColCount(); }
	public void setIsAutoColIter() 					{ mGp.setIsAutoColIter(); }
	public void setManualCol() 						{ mGp.setManualCol(); }
	
	// uebernimmt eine Kopie der uebergebenen GraphicParams
	public void setGp(GraphicParams gp) 			{ mGp = (GraphicParams)gp.clone(); }

	
	/**
	 * Setzt die gemeinsame Applikation aller Grafiken
	 */
	public static void setAppl(FcmMDIApplication appl) { mAppl = appl; }

	/**
	 *  Passt den Imaginaerbereich an die Bilddimensionen an.
	 */
	public void adjustIrangeToDim() {
		mGp.adjustIrangeToDim();
	}

	/**
	 * erzeugt zu einer Pixelkoordinate den korrespondierenden Worldwert
	 */
	public double xToWorld(int x) 	{ return mGp.xToWorld(x); }
	
	/**
	 * erzeugt zu einer Pixelkoordinate den korrespondierenden Worldwert
	 */
	public double yToWorld(int y) 	{ return mGp.yToWorld(y); }

	/**
	 * Public Methoden fuer selek Zoom
	 */
	// erzeugt ein Zoom-Rechteck
	public void createZoomRect(Rectangle rect)	
	{ 
		mZoomRect = new Rectangle(rect);
	}
	
	// liefert das Zoom-Rechteck
	public Rectangle getZoomRect() { return mZoomRect; }

	// liefert das Icon
	public ImageIcon getIcon() 	   { return mIcon; }

	// loescht ein Zoom-Rechteck
	public void deleteZoomRect()
	{ 
		mZoomRect = null;
	}
	
	/**
	 * Konstruktor
	 */
	public FractalGraphic (GraphicParams gp) {
		// Border innerhalb des JToggleButton
		if (UIManager.getLookAndFeel().getDescription().contains("Windows")) { // am Windows-Aussehen orientieren
			// These borders are static, so each construction sets them for all graphics from the
			// current look and feel.
			mMiniImgHorzBorder	= 0;
			mMiniImgVertBorder	= 0;
		}
		else {
			mMiniImgHorzBorder	= 10;
			mMiniImgVertBorder	= 7;
		}
		
		// Works on its own clone of gp rather than the caller's object.
		mGp = (GraphicParams)gp.clone();
		mIsDrawn = false;
		mIterArray = new float[mGp.mWidth][mGp.mHeight];
		// setAppl must have been called first, because createTransientMembers queries the shared
		// application.
		createTransientMembers();
		mButton.setMinimumSize (mButtonDim);
		mButton.setMaximumSize (mButtonDim);
		mButton.setPreferredSize (mButtonDim);
        mButton.addActionListener(mAppl);
	}
	
	
	@Override
	public Object clone() 
	{		
		FractalGraphic fg = null;
        
		try {

			// super.clone copies references only, so the array, params, image and Swing parts are
			// replaced below with their own copies.
			fg = (FractalGraphic)super.clone();		// Objekt shallow kopieren
			// Grafikelemente aufbauen und grafikeigene Werte setzen
			fg.mIterArray = new float[mGp.mWidth][mGp.mHeight];
			for (int j = 0; j < mGp.mHeight; ++j)
				for (int i = 0; i < mGp.mWidth;  ++i)
					fg.mIterArray[i][j] = this.mIterArray[i][j];

			// GraphicParams-Klon mit den Werten dieser Grafik fuellen
			fg.mGp = (GraphicParams)mGp.clone();

			// Img-Owner: volles Img der Applikation verwenden
			// sonst:	  eigenes Img kopieren
			if (mAppl.getIsGpImgOwner()) {
				// With no window open there is no image of the application, and the copy keeps the
				// original's image.
				if (mAppl.getActImg() != null)
					fg.mImg = mAppl.getActImg();
			}
			else {
				// BufferedImage clonen ueber Java-Bordmittel nicht vorhanden, also muessen wir hier
				// selbst "ran. Ineffizient, aber wird ja nicht allzu haeufig benoetigt. 
				int w = mImg.getWidth();
				int h = mImg.getHeight();
				fg.mImg = new BufferedImage (w, h, BufferedImage.TYPE_INT_RGB);

				for (int j = 0; j < h; ++j)
					for (int i = 0; i < w; ++i)
						fg.mImg.setRGB(i, j, mImg.getRGB(i, j));
			}
			// Icon und JToggleButton werden neu angelegt
			fg.mIcon   = new ImageIcon();			// Icon wird nur als "Traeger" fuer mMiniImg verwendet;
			// Swing components are never shared between graphics; each copy gets its own button
			// wired to the application.
			fg.mButton = new JToggleButton();
			fg.mButton.setMinimumSize (mButtonDim);
			fg.mButton.setMaximumSize (mButtonDim);
			fg.mButton.setPreferredSize (mButtonDim);
			fg.mButton.addActionListener(mAppl);      

			// alten Set uebernehmen
			fg.mIterCounter = (HashSet)(mIterCounter.clone());
			
			// Minibild erzeugen
			fg.mMiniImg = new BufferedImage (mButtonDim.width, mButtonDim.height, BufferedImage.TYPE_INT_RGB);
			Graphics g = fg.mMiniImg.getGraphics();
			g.drawImage (mMiniImg, 0, 0, null);

			// wenn Keyframe, dann Marker in Minibild setzen.
			if (mGp.mIsKeyFrame) markButton ();
				
			// Icon-Bild in Icon-Objekt einsetzen und Icon in den Button einsetzen
			fg.mIcon.setImage(fg.mMiniImg);
			fg.mButton.setIcon(fg.mIcon);

			g.dispose();
		}
		catch (CloneNotSupportedException e) {
			// Cannot occur because the class implements Cloneable; fg would then be null.
			System.out.println(e.toString());
		}
		
		return fg;
	}

	
	/**
	 * rekonstruiert transiente Werte der FractalGraphic-Objekte
	 * 	von mehreren Methoden benoetigt, deshalb Gesamtmethode
	 */
	public void recreateTransientMembers() {
		// Rebuilds the transient parts. The serialized iteration array lets recreateButton
		// recolour the whole image without recomputing.
		mIsDrawn = true;

		mGp.calcTransients();

		// transiente Member rekonstruieren
		createTransientMembers();

		mButton.setMinimumSize (mButtonDim);
		mButton.setMaximumSize (mButtonDim);
		mButton.setPreferredSize (mButtonDim);
		mButton.addActionListener(mAppl);     
		recreateButton();		
	}
		
		
	/**
	 * When the application is image owner, all graphics draw into its current image. Otherwise
	 * each graphic gets its own image of its own size.
	 */
	public void createTransientMembers() 
	{
		// s. clone()
		boolean isOwnImg = (mAppl.getIsGpImgOwner()) ? false : true;

		// transiente Member rekonstruieren
		if (isOwnImg)
			mImg = new BufferedImage(mGp.mWidth, mGp.mHeight, BufferedImage.TYPE_INT_RGB);
		else
			mImg = mAppl.getActImg();
		
		mIcon = new ImageIcon();
		mButton = new JToggleButton();
		mIterCounter = new HashSet<Short> ();
		mMiniImg = new BufferedImage ((int)mButtonDim.getWidth(), (int)mButtonDim.getHeight(), BufferedImage.TYPE_INT_RGB);
	}
		
		
	public void recreateButton() 
	{	
		// Gesamte FA wird eingefaerbt
		colorizeImg(0, mGp.getWidth()-1, 0, mGp.getHeight()-1);
        setButtonIcon();
	}
		
		
	/* Uebernimmt ein neues IterArray und passt bei geaenderten Dimensionen das Bild an
	 */
	public void adjustToGraphicParams(GraphicParams newGp, float[][] newIterArray) 
	{
		// Compares against the current mGp, which this method does not replace. An unchanged size
		// with a new array keeps the image; a size change without an array gives an empty one.
		int newW = newGp.getWidth();
		int newH = newGp.getHeight();

		// Nur wenn die Grafik nicht Img-Owner ist, muss ein eigenes Bild angelegt werden,
		// ansonsten wird eh das Default-Haupt-Bild benutzt.
		boolean adaptImage = (mAppl.getIsGpImgOwner()) ? false : true;
			
		// Bitmap-Dimensionen vergleichen
		boolean chWH = (newW == mGp.getWidth() && newH == mGp.getHeight()) ? false : true;
		
		// Keine Aenderung der Dimensionen und kein neues Array: nichts zu tun
		if (!chWH && newIterArray == null)
			return;
		
		// iterArray besetzen
		if (newIterArray == null) mIterArray = new float[newW][newH];  
		else mIterArray = newIterArray;

		// Neues Bild erzeugen, wenn es fuer die Neu-Berechnung gebraucht wird
		if (adaptImage && chWH)
			mImg = new BufferedImage (newW, newH, BufferedImage.TYPE_INT_RGB);		
	}

	
	/**
	 * Zeichnet einen Teil der Grafik neu
	 */
	public void drawPlane (int x, int wid, int y, int hig) 
	{
		// Cleared first so an interrupt from an earlier run does not stop this one.
		mIsInterrupted = false;

		// iter-Zaehler zuruecksetzen
	    mIterCounter.clear();
    
		// per default auch AutoIterMax
		if (mGp.getIsAutoIterMax(  )) {
			
			// exp((-ln(Rrange) + 10)/6) * 40, dann *AutoIterMul
		  	double autoIterMax = 40 * Math.exp((- Math.log(mGp.getRrange()) + 10) / 6) * mGp.getAutoIterMul();
		  	// Deeper zooms get more iterations. With AutoIterMul 1, Rrange 1 gives about 212 and
		  	// Rrange 0.001 about 670. The clamp to 200..32767 keeps the short cast from wrapping.
		  	if (autoIterMax > Short.MAX_VALUE) autoIterMax = Short.MAX_VALUE;
		  	if (autoIterMax < 200)   autoIterMax = 200;
		  	mGp.setIterMax((short) autoIterMax);
		}

		// berechnet das Array
		if (mGp.getIsJulia  ())	drawJuliaSet (x, wid, y, hig);
		else 					drawMandelbrotSet(x, wid, y, hig);
	    
    	// Counts the distinct truncated pixel values of this run; colorizeImg uses this for the
    	// automatic colour count.
    	mIterCount = (short) mIterCounter.size();

    	// Colouring and the icon update cover the whole requested region, even after an interrupt.
    	colorizeImg(x, wid, y, hig);
		
    	setButtonIcon();
		
		mIsDrawn = true; 
	}
	
	
	// wird nur ueber DrawPlane() aufgerufen und ist auch privat
	private void drawJuliaSet (int x, int wid, int y, int hig) 
	{
		int superSample = mGp.mSuperSample;
		// Pixelgroesse in World-Koordinaten
		double pixSz = mGp.xToWorld(1) - mGp.xToWorld(0);
		// Abstand vom Pixelpunkt zum ersten SuperSample-Punkt
		double smpOffset = (superSample - 1) * pixSz / (superSample * 2);
		// Groesse des SuperSamplePixels
		double smpSz = pixSz / superSample;
			
		// The end indices are inclusive. The interrupt flag is checked only after a full row, so
		// an interrupted run stops at a row boundary and later rows keep their earlier values.
		for (int yy = y; yy <= hig; ++yy) {
			double ci = mGp.yToWorld(yy);
			for (int xx = x; xx <= wid; ++xx) {
				float iter = calcJuliaIter(mGp.xToWorld(xx), ci, pixSz, smpOffset, smpSz);
				mIterArray[xx][yy] = iter;
				mIterCounter.add((short) iter);
			}
			// nur eine ProgrBar wird aktualisiert
			mAppl.setPrgrBarVal (yy);
			
			if (mIsInterrupted) break;
		}
	}


	// mittlerer Iterationswert ueber alle SuperSample-Punkte eines Pixels
	private float calcJuliaIter(double cr, double ci, double pixSz, double smpOffset, double smpSz)
	{
		double smpYinit = ci - smpOffset;
		double smpXinit = cr - smpOffset;
		double totalIter = 0.0;

		for (int smpYy = 0; smpYy < mGp.mSuperSample; ++smpYy) {
			double smpY = smpYinit + smpSz * smpYy;
			for (int smpXx = 0; smpXx < mGp.mSuperSample; ++smpXx)
				totalIter += countJuliaIter(smpXinit + smpSz * smpXx, smpY);
		}
		return (float) (totalIter / (mGp.mSuperSample * mGp.mSuperSample));
	}


	private short countJuliaIter(double startR, double startI)
	{
		double sr = startR, si = startI;
		short iter = 0;

		// Iterieren bis r*r+i*i >= 6 oder IterMax
		do {
			// The body runs at least once, so the count is always in 1..IterMax. The bailout
			// compares the squared magnitude with 6.
			double rs = sr*sr - si*si + mGp.mCr;
			double is = 2*sr*si      + mGp.mCi;
			sr = rs;
			si = is;
			++iter;
		} while (sr * sr + si * si < 6
				  && iter < mGp.mIterMax);
		return iter;
	}

	
	/** Liest ein Array von Iterationswerten (World Coord)
	* und malt ein Bitmap.
	*/
	public synchronized void colorizeImg(int x, int width, int y, int height)
	{       
		// Warte-Cursor fuer Mus in *dieser* Grafik
		Cursor waitCursor = GraphicPanel.getWaitCursor();
		
		// bisherige Cursor merken
		Cursor cApl = mAppl.getApplCursor();
		Cursor cGp = mAppl.getGpCursor();
		Cursor cColTable = mAppl.getColDlgCurser();

		short div = mGp.getAutoColorDiv(); 
		// sicherheitshalber
		if (div < 1) div = 1;

		// Shows the wait cursor in the graphic panel and colour dialog while colouring. The saved
		// cursors are put back at the end.
		mAppl.setCursors(cApl, waitCursor, waitCursor);
		
		// nur wenn nicht Modus "manuelle Farben", wird Anzahl der Farben berechnet

		// colorNum neu bestimmen, abh von Iterationen
		// aus Division iterCount / div
		if (!mGp.getIsManualCol()) {
			short colNum;
			
			if (mGp.getIsAutoColCount()) 	{
				short iterCount = (short) mIterCount;
				// The colour count follows the number of distinct iteration values. For example,
				// 450 distinct values with div 3 give 150 colours, and the result is never below
				// 1.
				colNum = (short) (iterCount / div);
			}
			else 							{
				colNum = (short) (mGp.getIterMax() / div);
			}
		
			if (colNum < 1)
				colNum = 1;
			mGp.setColorNum(colNum);
		}

		// colorize
		for (int xx = x; xx <= width; ++xx)
			for (int yy = y; yy <= height; ++yy) 
			{
				// x..width and y..height are inclusive pixel indices, not sizes. Callers pass
				// width-1 and height-1 for the whole image.
				int rgb = calcColorRGB(mIterArray[xx][yy]);

				mImg.setRGB(xx, yy, rgb);			
			}
		
		mAppl.setCursors(cApl, cGp, cColTable);
	}

	
	
	/** Liefert RGB-Wert fuer Iterationswert, zentrale Methode
	 *  fuer Wandlung, damit die gleiche auschliesslich hier von verschiedenen
	 *  Methoden benutzt wird
	* (beruecksichtigt colorNum und iterMax)
	*/
	public int calcColorRGB(float iter_)
	{
		int rgb;
        float hue, iter;
			
		iter = iter_;

		// iter-1: 1:mColorNum -> 0:mColorNum-1
		// mod ...: so lange 0:mColorNum-1 bis mColorNum-1, dann wieder 0
		// der neue Wert liegt wieder in 0:mColorNum-1 
		// +1: jetzt 1:mColorNum
		
		iter = (iter-1) % mGp.mColorNum+1; // geht jetzt bei 1 los

		// Innenfarbe schwarz: ab IterMax (ungekuerzter Wert) kein Farbwert
		if (iter_ < mGp.mIterMax) {	

			// Berechnung fuer Farbe abh. vom Iterationswert
			if (mGp.mColorNoRange == 0)		// bei nur einer Farbe
				 hue = mGp.mHueMin;
			else hue = mGp.mHueRange * (iter-1) / (mGp.mColorNoRange) + mGp.mHueMin;
          	
			// Mod mHueMax
		  	if (hue > mGp.mHueMax)	hue -= mGp.mHueMax;
            
			rgb = mGp.mCg.getRgb(hue);
        }
        else rgb = 0;	// Reinschwarz

		return rgb;
	}


	/** 
	* Mandelbrot mit Supersampling. Punkte in der Hauptkardioide und im
	* Kreis um -1 werden ohne Iteration erkannt.
	*/
	private void drawMandelbrotSet (int x, int wid, int y, int hig)
	{
		int superSample = mGp.mSuperSample;
		// Pixelgroesse in World-Koordinaten
		double pixSz = mGp.xToWorld(1) - mGp.xToWorld(0);
		// Abstand vom Pixelpunkt zum ersten SuperSample-Punkt
		double smpOffset = (superSample - 1) * pixSz / (superSample * 2);
		// Groesse des SuperSamplePixels
		double smpSz = pixSz / superSample;

		for (int yy = y; yy <= hig; ++yy) {
			double ci = mGp.yToWorld(yy);
			for (int xx = x; xx <= wid; ++xx) {
				float iter = calcMandelbrotIter(mGp.xToWorld(xx), ci, pixSz, smpOffset, smpSz);
				mIterArray[xx][yy] = iter;
				mIterCounter.add((short) iter);
			}

			// nur eine ProgrBar wird aktualisiert
			mAppl.setPrgrBarVal (yy);
			
			if (mIsInterrupted) break;
		}
	}


	// mittlerer Iterationswert ueber alle SuperSample-Punkte eines Pixels
	private float calcMandelbrotIter(double cr, double ci, double pixSz, double smpOffset, double smpSz)
	{
		double smpYinit = ci - smpOffset;
		double smpXinit = cr - smpOffset;
		double totalIter = 0.0;

		for (int smpYy = 0; smpYy < mGp.mSuperSample; ++smpYy) {
			double smpY = smpYinit + smpSz * smpYy;
			for (int smpXx = 0; smpXx < mGp.mSuperSample; ++smpXx)
				totalIter += countMandelbrotIter(smpXinit + smpSz * smpXx, smpY);
		}
		return (float) (totalIter / (mGp.mSuperSample * mGp.mSuperSample));
	}


	private int countMandelbrotIter(double cr, double ci)
	{
		double sr = 0.0, si = 0.0;
		short iter = 0;

		// Punkte innerhalb der Hauptkardioide bzw. des Kreises um -1 liegen sicher in der Menge
		if (cr > -.75) {
			double sq = cr*cr + ci*ci;
			double root = java.lang.Math.sqrt(sq - cr * .5 + .0625);
			// root is the distance from c to 0.25. Points passing this test lie in the main
			// cardioid and return IterMax at once, so they colour black without iterating.
			if (16 * sq * root <= 5 * root - 4 * cr + 1)
				return mGp.mIterMax;
		}
		else {
			double rs = cr+1;
			// 0.0625 is 0.25 squared. The disc of radius 0.25 around -1 lies in the set, so these
			// points also return IterMax directly.
			if (rs * rs + ci*ci <= .0625)
				return mGp.mIterMax;
		}

		// Iterieren bis r*r+i*i >= 6 oder IterMax
		do {
			// Starts at z = 0 and runs at least once; the result is in 1..IterMax.
			double rs = sr*sr - si*si + cr;
			double is = 2*sr *si + ci;
			sr = rs;
			si = is;
			++iter;
		} while (sr*sr + si*si < 6
				  && iter < mGp.mIterMax);
		return iter;
	}


	/**
	 * Methode erzeugt den Inhalt des Buttons mit Icon und Javax.Swing.JButton
	 */
	private void setButtonIcon() {

		double buttonRatio = mButtonDim.getWidth() / mButtonDim.getHeight();
		double imgRatio	 = (double) mGp.getWidth() / mGp.getHeight();
		Graphics2D minig	 = (Graphics2D) mMiniImg.getGraphics();
	
		int xStart = 0;
		int yStart = 0;
		int scaleWidth;
		int scaleHeight;
				
		// Bild muss entweder an der H-Achse oder V-Achse skaliert werden
		if (buttonRatio > imgRatio) {
			// The image is relatively taller than the button, so it fits the height and centres
			// horizontally. A 400x400 image in the 60x45 button becomes 45x45 at xStart 7.
			scaleHeight	= (int)mButtonDim.getHeight();
			scaleWidth	= (int)(scaleHeight*imgRatio);
			xStart = (int)((mButtonDim.getWidth()-scaleWidth) / 2.0);
		}
		else {
			// The image is relatively wider, so it fits the width and centres vertically. An
			// 800x400 image becomes 60x30 at yStart 7.
			scaleWidth	= (int)mButtonDim.getWidth();
			scaleHeight	= (int)(scaleWidth/imgRatio);
			yStart = (int)((mButtonDim.getHeight()-scaleHeight) / 2.0);
		}
		
		// Bild-Icon skalieren
		minig.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		// Auf mit xStart/yStart zentriertes Bild verkleinern
		minig.drawImage(mImg, xStart, yStart, scaleWidth, scaleHeight, null);

		// wenn Keyframe, Marker setzen.
		if (mGp.mIsKeyFrame) markButton();

		// Bild sichtbar machen
		mIcon.setImage(mMiniImg);
		mButton.setIcon(mIcon);

		minig.dispose();
	}

	
	/**
	 * Marker fuer die Kennung von Keyframes im Button
	 */
	public void markButton() {
		// Draws into the thumbnail over the scaled image. Callers mark after scaling so the marker
		// stays visible.
		Graphics miniG = mMiniImg.getGraphics();
	    miniG.setColor(Color.RED);
	    miniG.fillPolygon(mKeyFrameMark);	
	    miniG.setColor(Color.BLACK);
	    miniG.drawPolygon(mKeyFrameMark);
	    miniG.dispose();
	}

	/**
	 * 	Speicher- und Lademethoden fuer das IterArray
	 */
	// speichert nur das iterArray aus der FractalGraphic
	public void writeIterArray(ObjectOutputStream oos) throws IOException 
	{
		// Row order, y outer and x inner: width*height floats.
		for (int j = 0; j < getHeight(); ++j)
			for (int i = 0; i < getWidth(); ++i)
				oos.writeFloat (mIterArray[i][j]);			
	}

	// laedt nur das iterArray in die FractalGraphic
	public void readIterArray(ObjectInputStream ois) throws IOException 
	{
		// Wenn das IterArray noch nicht gesetzt ist, dann wird es jetzt leer erzeugt
		if (mIterArray == null)
			mIterArray = new float[mGp.mWidth][mGp.mHeight];

		for (int j = 0; j < getHeight(); ++j)
			for (int i = 0; i < getWidth(); ++i)
				mIterArray[i][j] = ois.readFloat();									
	}
	
	
	/**
	 * 	Verschiebt das IterArray um die uebergebenen Pixel und faerbt
	 * 	den verschobenen Bereich neu ein
	 */
	public void moveIterArray(int moveWidth, int moveHeight)
	{
		int wid = mGp.mWidth;
		int hig = mGp.mHeight;
		int dualX = wid - moveWidth;
		int dualY = hig - moveHeight;

		int i, j;

		// nach rechts/unten
		if (moveWidth >= 0 && moveHeight >= 0) {

			// Walks from the far side back toward the shift, so each source cell is read before it
			// is overwritten. The other branches order their loops the same way for their
			// direction. With wid 100 and moveWidth 10, columns 10..99 take 0..89 and only those
			// are recoloured; the vacated strip keeps its old values.
			for (j = hig-1; j >= moveHeight; --j)
				for (i = wid-1; i >= moveWidth; --i)
					mIterArray[i][j] = mIterArray[i-moveWidth][j-moveHeight];
			
			colorizeImg (moveWidth, wid-1, moveHeight, hig-1);
		}
		// nach links und unten
		else if (moveWidth < 0 && moveHeight > 0) {

			for (j = hig-1; j >= moveHeight; --j)
				for (i = 0; i < wid + moveWidth; i++)
					mIterArray[i][j] = mIterArray[i-moveWidth][j-moveHeight];			

			colorizeImg (0, wid + moveWidth - 1, moveHeight, hig-1);
		}
		// nach rechts und oben
		else if (moveWidth > 0 && moveHeight < 0) {

			for (j = 0; j < hig + moveHeight; j++)
				for (i = wid-1; i >= moveWidth; --i)
					mIterArray[i][j] = mIterArray[i-moveWidth][j-moveHeight];			

			colorizeImg (moveWidth, wid-1, 0, hig + moveHeight - 1);						
		}	
		// nach links/oben
		else if (moveWidth <= 0 && moveHeight <= 0) {

			for (j = 0; j < hig + moveHeight; j++)
				for (i = 0; i < wid + moveWidth; ++i)
					mIterArray[i][j] = mIterArray[i-moveWidth][j-moveHeight];			
			
			colorizeImg (0, wid + moveWidth - 1, 0, hig + moveHeight - 1);						
		}
	}

	/** Zeichnet einen Zoom-Rahmen im XOR-Modus in das Bild,
	 *  es muss auch ein neues Icon fuer den Button erzeugt werden
	 * */
	public void drawRectangle(Rectangle rect)
	{
	    int xx = (int) rect.getX();
		int yy = (int) rect.getY();
		int wid = (int) rect.getWidth();
		int hig = (int) rect.getHeight();

	    Graphics g = mImg.getGraphics();
	    g.setColor(mZoomRectCol1);		
	    g.setXORMode(mZoomRectCol2);		
	    
	    // dreifacher Rahmen
	    g.drawRect(xx, yy, wid, hig);
	    // In XOR mode, drawing the same rectangle again restores the pixels, so calling this twice
	    // with one rectangle removes the frame. Each inner frame is inset one pixel per side.
	    g.drawRect(xx + 1, yy + 1, wid - 2, hig - 2);
	    g.drawRect(xx + 2, yy + 2, wid - 4, hig - 4);
            
	    // Refreshes the thumbnail so it shows the frame as well.
	    setButtonIcon();
	    
	    g.dispose();
	}

}
