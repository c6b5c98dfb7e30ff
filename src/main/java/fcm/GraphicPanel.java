package fcm;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.layout.GroupLayout;

/**
 * GraphicPanel ist die Klasse für ein Panel, auf dem eine Graphic (die
 * Fraktalgraphik) angezeigt wird.
 * Die Graphic wird über FractalGraphic und FractalGraphicDrawer,
 * in denen die graphischen Algorithmen liegen, berechnet.
 * GraphicPanel übernimmt die gesamte Steuerung der Interaktivität.
 */

public class GraphicPanel extends JPanel implements ChangeListener, Printable {
  /**
   * mAppl, mIsChangeListener and the cursors are static. All panels share them, and the last
   * setAppl call or constructor sets them.
   */
  private static FcmMDIApplication mAppl;

  private FractalGraphic mFractalGraphic; // Fraktalgraphik, die angezeigt werden soll
  private BufferedImage mImg; // Bitmap mit der die Graphic gezeichnet wird
  private Image mScaledImg = null; // Bitmap mit der die skalierte Graphic gezeichnet wird
  private GraphicInternalFrame mGif; // das GraphicsInternalFrame ist die Schnittstelle zwischen GraphicPanel und MDI-Application
  private FractalGraphicDrawer mFractalGraphicDrawer; // die zu benutzende Instanz des FractalGraphicDrawer
  private Rectangle mZoomRect;
  private Rectangle mZoomRectOld;
  private Color mZoomRectCol1;
  private Color mZoomRectCol2;
  private static Cursor mCrosshairCursor;
  private static Cursor mDefaultCursor;
  private static Cursor mWaitCursor;
  private static Cursor mMoveCursor;
  private Dimension mDimension;
  private static boolean mIsChangeListener; // nur wenn mIsChangeListener true ist, reagiert stateChanged auf change-Ereignisse
  private boolean mIsDragged; // true, wenn Bild mit Maustaste an neue Stelle gezogen wird
  private int mXoffset; // Position der Maus bei Beginn des Ziehens, x-Koordinate
  private int mYoffset; // Position der Maus bei Beginn des Ziehens, y-Koordinate

  private int mPickedXOld = -1, mPickedYOld = -1; // alte Koordinaten des zuletzt gepickten Pixels

  public FractalGraphic getFractalGraphic() {
    return mFractalGraphic;
  }

  /**
   * 
   * @return        das BufferedImage, in das die Graphic gezeichnet wird
   */
 
  public BufferedImage getImg() {
    return mImg;
  }

  public static Cursor getWaitCursor() {
    return mWaitCursor;
  }

  public static Cursor getCrosshairCursor() {
    return mCrosshairCursor;
  }

  public static Cursor getDefaultCursor() {
    return mDefaultCursor;
  }

  /**
   * 
   * @return   true, wenn die FractalGraphic gezeichnet wurde
   */

  public boolean getIsDrawn() {
    boolean isDrawn;

    // Returns false when no graphic is set.
    isDrawn = ((mFractalGraphic != null) && mFractalGraphic.getIsDrawn());
    
    return isDrawn;
  }

  public void setIsDrawn(boolean isDrawn) {
    if (mFractalGraphic != null)
      mFractalGraphic.setIsDrawn(isDrawn);
  }

  /**
   * @brief setAppl() setzt das static-Attribut mAppl, das einen Verweis auf
   *        die Haupt-MDI-Application FcmMDIApplication enthält und somit auf
   *        viele allgemeine Zustände, die für die Fraktalberechnung auf dem GraphicPanel wichtig sind.
   *
   * @param appl
   */

  public void setAppl(FcmMDIApplication appl) {
    mAppl = appl;
    
    // das statische Attribut mIsChangeListener aus GraphicPanel spiegelt jetzt den Zustand von
    // isApplyImmediately wider:
    
    mIsChangeListener = mAppl.getIsApplyImmediately();
  }

  /**
   * @brief setImg() setzt das BufferedImage-Obj., mit
   *        dem sich eine Mandel-Julia-Ebene darstellen lässt.
   *
   * @param img
   */

  public void setImg(BufferedImage img) {
    mImg = img;
  }

  /**
   * @param fractalGraphic
   */

  public void setFractalGraphic(FractalGraphic fractalGraphic) {
    mFractalGraphic = fractalGraphic;
  }

  /**
   * 
   * @param isChangeListener
   */
 
  public void setIsChangeListener(boolean isChangeListener) {
    mIsChangeListener = isChangeListener;
  }

  public GraphicPanel() {

    initComponents();
    mZoomRect = new Rectangle();
    mZoomRectOld = new Rectangle();
    mZoomRectCol1 = new Color(0, 0, 0);
    mZoomRectCol2 = new Color(255, 255, 255);
    mDimension = new Dimension();
    mCrosshairCursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
    mDefaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    mWaitCursor = new Cursor(Cursor.WAIT_CURSOR);
    mMoveCursor = new Cursor(Cursor.MOVE_CURSOR);
    requestFocus();
  }


  /**
   * inits the Fraktalgraphik and sets everything up except starting the recalculation
   * 
   * @param gif
   * @param fractalGraphic
   */
  public void init(GraphicInternalFrame gif, FractalGraphic fractalGraphic) {
    // mAppl must already be set, since it is used below. A null graphic leaves the panel
    // unchanged.
    if (fractalGraphic == null) {
        return;
    }
    mGif = gif;
    mFractalGraphic = fractalGraphic;
    int width = fractalGraphic.getWidth();
    int height = fractalGraphic.getHeight();

    // When the panel owns the image, it keeps its BufferedImage across calls and allocates a new
    // one only when the graphic's size differs. Otherwise it takes the graphic's image.
    if (mAppl.getIsGpImgOwner() &&
        (mImg == null ||
         mImg.getWidth() != width ||
         mImg.getHeight() != height))
      mImg = new BufferedImage(width, height,
                               BufferedImage.TYPE_INT_RGB);

    if (mAppl.getIsGpImgOwner())
      mFractalGraphic.setImg(mImg);
    else
      mImg = mFractalGraphic.getImg();

    // init zoomRect
    if (mZoomRect.getWidth() == 0)
      mZoomRect.setRect(0, 0, getWidth() / 5.0, getHeight() / 5.0);
    // The zoom rectangle above is set only once, to a fifth of the panel size (400x300 gives
    // 80x60). It stays 0 wide if the panel has no size yet, and the next init tries again. The old
    // rectangle is cleared because nothing is drawn yet.
    mZoomRectOld.setRect(0, 0, 0, 0);

    // init GrafikPanel
    mDimension.setSize(width, height);
    setPreferredSize(mDimension);
  }

  public void adjustToFractalGraphic(FractalGraphic fractalGraphic) {
    int width = fractalGraphic.getWidth();
    int height = fractalGraphic.getHeight();

    mFractalGraphic = fractalGraphic;

    mDimension.setSize(width, height);
    setPreferredSize(mDimension);
  }

  /**
   * @param g
   */

  public void paint(Graphics g) {
    Rectangle rect;

    if (mFractalGraphic == null) {
      // blank screen
      g.setColor(Color.WHITE);
      g.fillRect(0, 0, getWidth(), getHeight());
    }
    else if (mScaledImg == null) {
      rect = mFractalGraphic.getZoomRect();
      g.drawImage(mImg, 0, 0, this);
      // The Julia constant and the active-window rectangle are drawn with XOR over the image on
      // each repaint.
      if (mAppl.getIsCToDraw())
        drawActWindowsJuliaConst(g);
      if (mAppl.getIsRectToDraw())
        drawActWindowsRect(g);

      // The zoom rectangle stored in the graphic is drawn with XOR in pixel coordinates.
      if (rect != null) {
        int xr, yr, widthr, heightr;

        xr = (int)rect.getX(); yr = (int)rect.getY();
        widthr = (int)rect.getWidth(); heightr = (int)rect.getHeight();
        g.setColor(mZoomRectCol1);
        g.setXORMode(mZoomRectCol2);
        g.drawRect(xr, yr, widthr, heightr);
      }
    }
    else {
      // blank screen
      g.setColor(Color.BLACK);
      // While a digit key is held, the scaled image replaces the view. The black fill covers the
      // area the smaller image leaves.
      g.fillRect(0, 0, getWidth(), getHeight());
      g.drawImage(mScaledImg, 0, 0, this);
    }
  }

  /**
   * draws Julia/Mandelbrot constant (a cross, a circle) into the Mandelbrot/Julia plane
   * 
   * @param g   the Graphics to draw into
   */
  private void drawActWindowsJuliaConst(Graphics g) {
    // retrieve Julia const from active Julia window
    GraphicInternalFrame gif;
    FractalGraphic fractalGraphic;
    GraphicParams gp;
    double cr;
    double ci;
    boolean isJulia;

    // The constant comes from the last Julia window but is converted with this panel's parameters.
    // If there is no such window, or it is not a Julia set, nothing is drawn.
    gif = mAppl.getLastJuliaWindow();
    fractalGraphic = (gif == null ? null : gif.getFractalGraphic());
    gp = (fractalGraphic == null ? null : fractalGraphic.getGraphicParams());
    cr = (gp == null ? 0 : gp.getCr());
    ci = (gp == null ? 0 : gp.getCi());
    isJulia = (gp == null ? false : gp.getIsJulia());

    // now draw into actualWindow
    if (isJulia) {
      // the julia const is transformed into pixel coordinates of this plane
      int constx = mFractalGraphic.getGraphicParams().rToX(cr);
      int consty = mFractalGraphic.getGraphicParams().iToY(ci);
      int side = 5, rad = 7;
      
        g.setColor(mZoomRectCol1);
        g.setXORMode(mZoomRectCol2);
        g.drawLine(constx - side, consty, constx + side, consty);
        g.drawLine(constx, consty - side, constx, consty + side);
        g.drawOval(constx - rad, consty - rad, 2*rad, 2*rad);
      // shapes are drawn with XOR, drawing twice over the same position cancels them
    }

  }

  private void drawActWindowsRect(Graphics g) {
    GraphicInternalFrame gif;
    FractalGraphic fractalGraphic;
    GraphicParams gp;
    double rmin;
    double rmax;
    double imin;
    double imax;

    gif = mAppl.getActWindow();
    fractalGraphic = (gif == null ? null : gif.getFractalGraphic());
    gp = (fractalGraphic == null ? null : fractalGraphic.getGraphicParams());
    rmin = (gp == null ? 0 : gp.getRmin());
    rmax = (gp == null ? 0 : gp.getRmax());
    imin = (gp == null ? 0 : gp.getImin());
    imax = (gp == null ? 0 : gp.getImax());
          
    if (gp != null) {
        // the borders of the active window are transformed into pixel coordinates of this plane
        int xr, yr, widthr, heightr;
        int rMinX, rMinY, rMaxX, rMaxY;
      
        rMinX = mFractalGraphic.getGraphicParams().rToX(rmin);
        rMaxX = mFractalGraphic.getGraphicParams().rToX(rmax);
        rMinY = mFractalGraphic.getGraphicParams().iToY(imin);
        rMaxY = mFractalGraphic.getGraphicParams().iToY(imax);
        
        // yr uses the row of imax and the height is rMinY - rMaxY. The rectangle therefore has
        // positive height when iToY maps imax to a smaller row than imin.
        xr = rMinX;
        yr = rMaxY;
        widthr = rMaxX - rMinX;
        heightr = rMinY - rMaxY;
      
        g.setColor(mZoomRectCol1);
        g.setXORMode(mZoomRectCol2);
        g.drawRect(xr, yr, widthr, heightr);
        // shapes are drawn with XOR, drawing twice over the same position cancels them
      
    }
  }

  /**
   * print() zeichnet die Graphic und ihre Grenzen in einem f&uuml;r das Drucken
   * geeigneten Format.
   */
 
  public int print(Graphics g, PageFormat pageFormat, int pageIndex) throws PrinterException {
    FractalGraphic fractalGraphic;
    double rmin, rmax, imin, imax, cr, ci;
    int xMargin, yMargin, x2Margin, yDelta;

    fractalGraphic = getFractalGraphic();
    rmin = fractalGraphic.getRmin();
    rmax = fractalGraphic.getRmax();
    imin = fractalGraphic.getImin();
    imax = fractalGraphic.getImax();
    cr = fractalGraphic.getCr();
    ci = fractalGraphic.getCi();
    xMargin = 80;
    yMargin = 80;
    x2Margin = xMargin + 200;
    yDelta = 12;

    // Only page 0 exists.
    if (pageIndex >= 1)
      return Printable.NO_SUCH_PAGE;
    
    g.setFont(new Font("Monospaced", Font.PLAIN, 8));
    g.setColor(Color.BLACK);
    // The image starts three text lines (3 * 12 = 36) below the top margin. It sits under the
    // bounds and, for Julia sets, the constant.
    g.drawImage(mImg, xMargin, yMargin + 3 * yDelta, this);
    g.drawString("rMin: "+rmin, xMargin, yMargin);
    g.drawString("iMin: "+imin, x2Margin, yMargin);
    g.drawString("rMax: "+rmax, xMargin, yMargin + yDelta);
    g.drawString("iMax: "+imax, x2Margin, yMargin + yDelta);
    if (fractalGraphic.getIsJulia()) {
      g.drawString("  cr: "+cr, xMargin, yMargin + 2 *yDelta);
      g.drawString("  ci: "+ci, x2Margin, yMargin + 2 *yDelta);
    }
    
    return Printable.PAGE_EXISTS;
  }


  public void activateZooming() {

    if (mAppl.getIsNewMode()) {
      mAppl.selectNewBut();
    }
    mAppl.setZoomButSelected(true);
    mAppl.setZoomMenuItemSelected(true);
    setCursor(mCrosshairCursor);
    requestFocus();           // notwendig, damit Tasteneingaben wirksam werden
  }


  public void deactivateZooming() {
    double rmin, rmax, imin, imax;

    if (mAppl.isZoomMode() == false)
      return;                   // Modus war gar nicht aktiv

    rmin = mFractalGraphic.getRmin();
    rmax = mFractalGraphic.getRmax();
    imin = mFractalGraphic.getImin();
    imax = mFractalGraphic.getImax();

    if (mZoomRectOld.getWidth() > 0)
      drawRectAndCross(mZoomRectOld, mAppl.isZoomMode());           // lösche altes mZoomRect und Fadenkreuz
    mZoomRectOld.setSize(0, 0);

    setCursor(mDefaultCursor);
    // The border texts go back to the bounds of the current graphic.
    mAppl.setBorderTexts(rmin, rmax, imin, imax);
    mAppl.setZoomButSelected(false);
    mAppl.setZoomMenuItemSelected(false);
    mAppl.selectActImgBut();        // setze wieder "act-img"-Mode
  }


  public void activatePicking() {

    mAppl.setPickButSelected(true);
    mAppl.setPickMenuItemSelected(true);
    setCursor(mCrosshairCursor);
    requestFocus();           // notwendig, damit Tasteneingaben wirksam werden
  }


  /**
   * Diese Funktion beendet den Pick-Modus, in dem ein neuer Punkt
   * durch Mausklick ausgewaehlt werden kann.
   */

  public void deactivatePicking() {
    if (mAppl.isPickMode() == false) {
        return;                   // Modus war gar nicht aktiv
    }

    setCursor(mDefaultCursor);
    mAppl.setPickButSelected(false);
    mAppl.setPickMenuItemSelected(false);
    // The old cross is erased while mPickedXOld still holds the picked pixel, so the connecting
    // line is erased too. Resetting mPickedXOld first would leave the line on screen.
    drawRectAndCross(mZoomRectOld, false);        // loesche altes Fadenkreuz
    mPickedXOld = -1; // Indikator ausschalten
    repaint(); // neu Zeichnen ohne Pendel
  }

  /**
   * 
   * @param e the change event
   */

  public void stateChanged(ChangeEvent e) {
    Object o;

    o = e.getSource();
    // mIsChangeListener is static, so switching it affects every panel at once.
    if (mFractalGraphic == null || !mIsChangeListener) {
      return;
    }
    if (o instanceof JRadioButton) {
      String sRbName;

      sRbName = ((JRadioButton)o).getName();

      // A radio button sends change events for more than selection, so each option is applied only
      // when the dialog reports it as selected. These changes do not recolour the image.
      if (sRbName.equals("autoCount") && mAppl.getColDlgIsAutoColCount()) {
        mFractalGraphic.getGraphicParams().setIsAutoColCount();
      }
      if (sRbName.equals("autoIter") && mAppl.getColDlgIsAutoColIter()) {
        mFractalGraphic.getGraphicParams().setIsAutoColIter();
      }
      if (sRbName.equals("manualCol") && mAppl.getColDlgIsManualCol()) {
        mFractalGraphic.getGraphicParams().setManualCol();
      }
    } else if (o instanceof JSpinner) {
      JSpinner jspColUpDn;
      int i;

      jspColUpDn = (JSpinner)o;
      // The spinner value must be an Integer; it is narrowed to short.
      i = (Integer)jspColUpDn.getValue();
      
      // Change colordiv:

      mFractalGraphic.setAutoColorDiv((short)i);
      colorizeImg();
    } else if (o instanceof ColorGradientPanel) {
      ColorGradient cg;
      ColorGradientPanel cgp;

      cgp = (ColorGradientPanel)e.getSource();
      cg = cgp.getColorGradient();
      mFractalGraphic.setColorGradient(cg);
      colorizeImg();
    } else {
      JSlider slider;
      int val;
      String sSliderName;

      // Every source not matched above must be a JSlider, or this cast fails.
      slider = (JSlider)e.getSource();
      val = slider.getValue();
      sSliderName = slider.getName();
      if (sSliderName.equals("colorNum")) {
        mFractalGraphic.setColorNum((short)val);
      }
      if (sSliderName.equals("hueMin")) {
        // Hue sliders are scaled by 10000, so slider value 2500 gives hue 0.25.
        mFractalGraphic.setHueMin(val / 10000f);
      }
      if (sSliderName.equals("hueMax")) {
        mFractalGraphic.setHueMax(val / 10000f);
      }

      colorizeImg();
    }
  }


  public void colorizeImg() {
    // recolorize pixel range
    mFractalGraphic.colorizeImg(0, mFractalGraphic.getWidth() - 1, 0, mFractalGraphic.getHeight() - 1);

    repaint();
  }


  // Generated Code

  private void initComponents() {
    this.setBackground(new Color(255, 255, 255));
    this.addMouseWheelListener(new MouseWheelListener() {
      public void mouseWheelMoved(MouseWheelEvent evt) {
        formMouseWheelMoved(evt);
      }
    });

    this.addMouseListener(new MouseAdapter() {
      public void mouseReleased(MouseEvent evt) {
        formMouseReleased(evt);
      }
      public void mouseClicked(MouseEvent evt) {
        formMouseClicked(evt);
      }
      public void mouseExited(MouseEvent evt) {
        formMouseExited(evt);
      }
    });

    this.addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent evt) {
        formComponentResized(evt);
      }
    });

    this.addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseDragged(MouseEvent evt) {
        formMouseDragged(evt);
      }
      public void mouseMoved(MouseEvent evt) {
        formMouseMoved(evt);
      }
    });

    this.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        formKeyPressed(evt);
      }
      public void keyReleased(KeyEvent evt) {
        formKeyReleased(evt);
      }
    });

    GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
    setLayout(layout);
    layout.setHorizontalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(0, 400, Short.MAX_VALUE));
    layout.setVerticalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(0, 300, Short.MAX_VALUE));
  }

  /**
   * Ends moving the image by mouse and recalculates the uncovered stripes.
   * @param evt
   */

  private void formMouseReleased(MouseEvent evt) {
    int x, y;
    Graphics g;
    int width, height;
    int xdelta, ydelta;
    double rmin, rmax, imin, imax;
    FractalGraphic fractalGraphic;
    boolean createNewGif, newGifManuel;
    int x0, y0, xe, ye;

    // Only a release that ends a drag does anything.
    if (mIsDragged == false) {
        return;
    }
    x = evt.getX();
    y = evt.getY();
    g = getGraphics();

    width = getWidth();
    height = getHeight();

    xdelta = x - mXoffset;
    ydelta = y - mYoffset;
    // The new view starts at the world coordinate of pixel -xdelta: dragging 30 pixels right makes
    // the old pixel -30 the new left edge.
    rmin = mFractalGraphic.xToWorld(-xdelta);
    rmax = mFractalGraphic.xToWorld(-xdelta + width - 1);
    imin = mFractalGraphic.yToWorld(-ydelta);
    imax = mFractalGraphic.yToWorld(-ydelta + height - 1);

    createNewGif = mAppl.getIsNewMode();
    newGifManuel = mAppl.getIsNewMode();

    x0 = y0 = xe = ye = 0;
    setCursor(mDefaultCursor);
    mIsDragged = false;
    fractalGraphic = mFractalGraphic;
    // In new mode the moved view goes into a clone, and this panel switches to the clone.
    if (createNewGif) {
      fractalGraphic = (FractalGraphic)mFractalGraphic.clone();
    }
    mFractalGraphic = fractalGraphic;

    // imin holds the world value of the new top pixel row and imax that of the bottom row. They
    // are stored swapped, so the top row becomes Imax. moveImg and moveRect pass them to
    // setBorderTexts in the same swapped order.
    mFractalGraphic.setRmin(rmin);
    mFractalGraphic.setRmax(rmax);
    mFractalGraphic.setImin(imax);
    mFractalGraphic.setImax(imin);
    mFractalGraphic.adjustIrangeToDim();      // correct imin/imax so that log 2^n = Integer und Pixel sind quadratisch

    // The iteration data is shifted by the same delta before the stripes are recomputed, so only
    // the uncovered pixels need new values.
    mFractalGraphic.moveIterArray(xdelta, ydelta);

    // The first drawer fills the column stripe uncovered by the horizontal shift, over the full
    // height. With width 400, xdelta 30 gives columns 0..29, and xdelta -30 gives 370..399 (x0 =
    // -30 + 400).
    if (xdelta >= 0) {
      x0 = 0;
      xe = x0 + xdelta - 1;
      y0 = 0;
      ye = height - 1;
    }
    else {
      x0 = xdelta + width;
      xe = x0 + (-xdelta) - 1;
      y0 = 0;
      ye = height - 1;
    }

    mFractalGraphicDrawer = new FractalGraphicDrawer(mAppl, mGif, mFractalGraphic, x0, xe, y0, ye, newGifManuel, createNewGif);
                                // starte Thread für Austausch 
    mAppl.setFractalGraphicDrawer(mFractalGraphicDrawer);
    mFractalGraphicDrawer.start();
    try {
      // join makes the row stripe below start only after the column stripe is finished, so the two
      // drawers never run at the same time. The event thread waits meanwhile.
      mFractalGraphicDrawer.join();
    } catch(InterruptedException ex) {
      Logger.getLogger(GraphicPanel.class.getName()).log(Level.SEVERE, null, ex);
    }

    // erzeuge einen neuen Drawer
    
    if (ydelta >= 0) {
      // The row stripe skips the columns the first drawer already covered. With width 400, height
      // 300, xdelta 30 and ydelta 20 it is x 30..399, y 0..19; with ydelta -20 it is rows
      // 280..299.
      if (xdelta >= 0) {
        x0 = xdelta;
        y0 = 0;
        xe = x0 + width - xdelta - 1;
        ye = y0 + ydelta - 1;
      }
      else {
        x0 = 0;
        y0 = 0;
        xe = x0 + width + xdelta - 1;
        ye = y0 + ydelta - 1;
      }
    }
    else if (xdelta >= 0) {
      x0 = xdelta;
      y0 = ydelta + height;
      xe = x0 + width - xdelta - 1;
      ye = y0 + (-ydelta) - 1;
    }
    else {
      x0 = 0;
      y0 = ydelta + height;
      xe = x0 + width + xdelta - 1;
      ye = y0 + (-ydelta) - 1;
    }

    // With no vertical shift there is no row stripe, so no second drawer is started.
    if (ydelta != 0) {
      mFractalGraphicDrawer = new FractalGraphicDrawer(mAppl, mGif, mFractalGraphic, x0, xe, y0, ye, false, false);
      mAppl.setFractalGraphicDrawer(mFractalGraphicDrawer);
      mFractalGraphicDrawer.start();
    }
  }

  
  /**
   * FractalGraphic can be moved by mouse (left button pressed)
   * @param evt
   */

  private void formMouseDragged(MouseEvent evt) {
    int x, y;

    if (mFractalGraphic == null) {
        return;
    }
    // Dragging is ignored unless this frame is selected and neither zoom nor pick mode is active.
    // It is also ignored while a drawer, clip loader or animation generator runs.
    if (!mGif.isSelected() ||
        mAppl.isZoomMode()
     || mAppl.isPickMode() ||
        (mFractalGraphicDrawer != null && mFractalGraphicDrawer.isAlive()) ||
        (mAppl != null && mAppl.getClipLoader() != null && mAppl.getClipLoader().isAlive()) ||
        (mAppl != null && mAppl.getAnimationGenerator() != null && mAppl.getAnimationGenerator().isAlive())) {
      return;
    }
    x = evt.getX();
    y = evt.getY();

    // The first drag event records the start point. Later events shift relative to it until the
    // button is released.
    if (mIsDragged == false) {
      mIsDragged = true;
      setCursor(mMoveCursor);
      mXoffset = x;
      mYoffset = y;
    }
    moveImg(x, y, mXoffset, mYoffset);
  }
 

  /**
   * 
   * @param x
   * @param y
   * @param xp
   * @param yp
   */

  private void moveImg(int x, int y, int xp, int yp) {
    Graphics g;
    int width, height;
    int xdelta, ydelta;
    double rmin, rmax, imin, imax;
    int xAlt, yAlt;

    g = getGraphics();

    width = getWidth();
    height = getHeight();
    xAlt = xp;
    yAlt = yp;
    xdelta = x - xAlt;
    ydelta = y - yAlt;
    rmin = mFractalGraphic.xToWorld(-xdelta);
    rmax = mFractalGraphic.xToWorld(-xdelta + width - 1);
    imin = mFractalGraphic.yToWorld(-ydelta);
    imax = mFractalGraphic.yToWorld(-ydelta + height - 1);
    
    // clear old position
    xAlt = x - mXoffset;
    yAlt = y - mYoffset;

    g.setColor(Color.WHITE);
    // The strips uncovered by the shift are filled white: first the column strip, then the row
    // strip without the columns already filled.
    if (xAlt > 0)
      g.fillRect(0, 0, xAlt, height);
    else
      g.fillRect(xAlt + width, 0, -xAlt, height);
    if (yAlt >= 0) {
      if (xAlt >= 0)
        g.fillRect(xAlt, 0, width - xAlt, yAlt);
      else
        g.fillRect(0, 0, width + xAlt, yAlt);
    }
    else {
      if (xAlt >= 0)
        g.fillRect(xAlt, yAlt + height, width - xAlt, -yAlt);
      else
        g.fillRect(0, yAlt + height, width + xAlt, -yAlt);
    }

    // draw new position
    g.drawImage(mImg, xAlt, yAlt, width, height, this);
    g.dispose();
    mAppl.setBorderTexts(rmin, rmax, imax, imin);
  }

  /**
   * Interaktionen, die von der Tastatur ausgelöst werden.
   * Das Programm reagiert auf die Steuertasten und steuert im Zoom- bzw.
   * Pick-Modus das mZoomRect, sonst das Fenster.
   * @param evt
   */

  private void formKeyPressed(KeyEvent evt) {
    int key;

    key = evt.getKeyCode();

    // Keys are ignored while a drawer is still running.
    if (mFractalGraphicDrawer != null && mFractalGraphicDrawer.isAlive()) {
        return;
    }
    if (mAppl.isZoomMode()
     || mAppl.isPickMode()) {
      formKeyPressedInSpecialModes(key);
    } else {
      formKeyPressedInNormalMode(key);
    }
  }

  /**
   * 
   * @param key
   */

  private void formKeyPressedInSpecialModes(int key) {
    double width, height;
    int x, y;
    int step = 2;

    width = mZoomRect.getWidth();
    height = mZoomRect.getHeight();
    x = (int)(mZoomRect.getX() + (width / 2.0));
    y = (int)(mZoomRect.getY() + (height / 2.0));

    switch(key) {
      // Each deactivate call returns at once if its mode is not active.
      case KeyEvent.VK_ESCAPE :
        deactivateZooming();
        deactivatePicking();
        break;
      case KeyEvent.VK_ENTER :
        drawModifiedPlaneOrJuliaPlane(x, y);
        break;
      case KeyEvent.VK_LEFT :
        // moveRect takes the centre and sets the location itself, so this setLocation is
        // overwritten. The step is 2 pixels per key press.
        mZoomRect.setLocation(x - step, y);
        moveRect(x - step, y);
        break;
      case KeyEvent.VK_UP :
        mZoomRect.setLocation(x, y - step);
        moveRect(x, y - step);
        break;
      case KeyEvent.VK_RIGHT :
        mZoomRect.setLocation(x + step, y);
        moveRect(x + step, y);
        break;
      case KeyEvent.VK_DOWN :
        mZoomRect.setLocation(x, y + step);
        moveRect(x, y + step);
        break;

      case KeyEvent.VK_0 :
        // Zoomrect auf Fenstergröße setzen
        mZoomRect.setSize(getWidth() - 1, getHeight() - 1);
        moveRect(x, y);
        break;
      case KeyEvent.VK_MINUS :
        resizeZoomRect(false);
        break;
      case KeyEvent.VK_PLUS :
        resizeZoomRect(true);
        break;
      default :
        break;
    }
  }


  /**
   * 
   * @param key
   */

  private void formKeyPressedInNormalMode(int key) {

    switch(key) {
      case KeyEvent.VK_SPACE :
        mAppl.activateNextWindow();
        break;
      case KeyEvent.VK_LEFT :
        mAppl.moveWindow(-1, 0);
        break;
      case KeyEvent.VK_UP :
        mAppl.moveWindow(0, -1);
        break;
      case KeyEvent.VK_RIGHT :
        mAppl.moveWindow(1, 0);
        break;
      case KeyEvent.VK_DOWN :
        mAppl.moveWindow(0, 1);
        break;
      case KeyEvent.VK_0 :
        mAppl.moveWindow(0, 0);
        break;
      case KeyEvent.VK_1 :
        rescaleWindow(1);
        break;
      case KeyEvent.VK_2 :
        rescaleWindow(2);
        break;
      case KeyEvent.VK_3 :
        rescaleWindow(3);
        break;
      case KeyEvent.VK_4 :
        rescaleWindow(4);
        break;
      case KeyEvent.VK_5 :
        rescaleWindow(5);
        break;
      case KeyEvent.VK_6 :
        rescaleWindow(6);
        break;
      case KeyEvent.VK_7 :
        rescaleWindow(7);
        break;
      case KeyEvent.VK_8 :
        rescaleWindow(8);
        break;
      case KeyEvent.VK_9 :
        rescaleWindow(9);
        break;
    }
  }


  /**
   * @brief rescaleWindow
   * @param i
   */

  public void rescaleWindow(int i) {
    double scaleFactor;

    // Key 1 uses the saved scale factor in percent, so 50 gives 0.5. Keys 2 to 9 give 1/i, so key
    // 4 shows the image at a quarter.
    if (i == 1)
      scaleFactor = mAppl.getSaveParams().mScaleFactor / 100.0;
    else
      scaleFactor = 1.0 / i;

    if (mScaledImg != null) {
      // keyPressed is called many times automatically if the key is pressed longer,
      // therefore the scaled image is only reset in keyReleased
      return;
    }
    mScaledImg = getScaledImage(scaleFactor);
    repaint();
  }

  /**
   * 
   * @param scaleFactor
   * @return the scaled image
   */

  public Image getScaledImage(double scaleFactor) {
    Image aImg;
    boolean widthOK;

    // This is integer division: 400x300 gives 1 and is scaled by width, while 300x400 gives 0 and
    // is scaled by height. A size of -1 lets getScaledInstance keep the aspect ratio.
    widthOK = (mImg.getWidth() / mImg.getHeight() >= 1);
    if (widthOK) {
      aImg = mImg.getScaledInstance((int)(mImg.getWidth() * scaleFactor), -1, Image.SCALE_SMOOTH);
    } else {
      aImg = mImg.getScaledInstance(-1, (int)(mImg.getHeight() * scaleFactor), Image.SCALE_SMOOTH);
    }

    return aImg;
  }


  /**
   * 
   * @param evt
   */

  private void formMouseExited(MouseEvent evt) {
    if (mAppl.isZoomMode()
       || mAppl.isPickMode()) {
      // After the mouse leaves, no move event would erase the rectangle, so it is removed now.
      removeOldZoomRect();
    }
  }

  /**
   * @brief removeOldZoomRect() erases the old zoomRect if it was drawn
   */

  private void removeOldZoomRect() {

    if (mZoomRectOld.getWidth() > 0) {
      drawRectAndCross(mZoomRectOld, mAppl.isZoomMode());
      mZoomRectOld.setSize(0, 0);
    }
  }

  /**
   * 
   * @param evt
   */

  private void formMouseWheelMoved(MouseWheelEvent evt) {
    // A positive wheel rotation enlarges the rectangle; a negative one shrinks it.
    resizeZoomRect(evt.getWheelRotation() > 0);
  }

  /**
   * Enlarges or shrinks the zoom rectangle by a tenth of its width.
   * @param isToEnlarge   true to enlarge
   */

  private void resizeZoomRect(boolean isToEnlarge) {
    double width, height;
    int x, y;
    double ratio;
    double delta;

    width = mZoomRect.getWidth();
    height = mZoomRect.getHeight();
    // The centre is taken before resizing, so moveRect keeps the rectangle centred on the same
    // point.
    x = (int)(mZoomRect.getX() + (width / 2.0));
    y = (int)(mZoomRect.getY() + (height / 2.0));
    ratio = (double)mFractalGraphic.getWidth() / mFractalGraphic.getHeight();
    // The step is a tenth of the width but at least one pixel. Width 80 grows to 88, and at
    // 400x300 the height follows as 88 / 1.333 = 66.
    delta = (width / 10.0 >= 1.0 ? width / 10.0 : 1.0);
    // Resizing only acts in zoom mode while no drawer runs. In pick mode the wheel and the plus
    // and minus keys do nothing.
    if (!(mAppl.isZoomMode()
     && (mFractalGraphicDrawer == null || !mFractalGraphicDrawer.isAlive()))) {
        return;
    }

    if (isToEnlarge)
      width += delta;
    else
      width -= delta;

    // The width is kept between 6 pixels and twice the panel width.
    if (width < 6)
      width = 6;
    if (width > getWidth() * 2)
      width = getWidth() * 2;

    mZoomRect.setSize((int)width, (int)(width / ratio));
    moveRect(x, y);
  }

  /**
   * 
   * @param evt
   */

  private void formMouseClicked(MouseEvent evt) {
    int x, y;
    int button;

    if (mFractalGraphic == null) {
        return;
    }
    if (!mGif.isSelected()
     || (mFractalGraphicDrawer != null && mFractalGraphicDrawer.isAlive())) {
        return;
    }
    x = evt.getX();
    y = evt.getY();
    button = evt.getButton();

    // The left button, and the middle button outside zoom mode, fall through to the pick or zoom
    // action. Outside both modes that action does nothing.
    if (button == MouseEvent.BUTTON3) {
      // right mouse button: end zoom- or pickMode
      if (mAppl.isZoomMode()) {
        deactivateZooming();
      }
      if (mAppl.isPickMode()) {
        deactivatePicking();
      }
      return;
    }
    else if (button == MouseEvent.BUTTON2) {
      // middle mouse button: zoom rect to window size
      if (mAppl.isZoomMode()) {      
          mZoomRect.setSize(getWidth() - 1, getHeight() - 1);
          moveRect(x, y);
          return;
      }
    }
 
    drawModifiedPlaneOrJuliaPlane(x, y);
  }

  /**
   * @brief drawModifiedPlaneOrJuliaPlane
   * @param x
   * @param y
   */

  private void drawModifiedPlaneOrJuliaPlane(int x, int y) {
    boolean createNewGif, preserveZoomRect;

    createNewGif = mAppl.getIsNewMode();
    preserveZoomRect = mAppl.getIsPreserveZoomRect();

    try {

    // Pick and zoom are checked independently, so if both are active both actions run.
    if (mAppl.isPickMode()) {
      drawModifiedJuliaPlane(x, y, createNewGif);
      // The cross is erased with the line to the old picked pixel it was drawn with.
      removeOldZoomRect();
      mPickedXOld = x;
      mPickedYOld = y;
    }

    if (mAppl.isZoomMode()) {
      moveRect(x, y);
      // Storing the zoom rectangle in the old graphic keeps it visible there after the new window
      // is created; otherwise it is removed.
      if (createNewGif && preserveZoomRect)
        mFractalGraphic.createZoomRect(mZoomRect);
      else
        mFractalGraphic.deleteZoomRect();
      drawModifiedPlane(x, y, createNewGif);

    }
    } catch (OutOfMemoryError e) {
      // Running out of memory while building the new graphic is reported with a beep and a
      // message.
      Toolkit.getDefaultToolkit().beep();
      JOptionPane.showMessageDialog(mAppl, "Out of memory!");
    }
  }

  /**
   * @brief drawModifiedJuliaPlane
   * @param x
   * @param y
   * @param createNewGif
   */

  private void drawModifiedJuliaPlane(int x, int y, boolean createNewGif) {
    GraphicInternalFrame gif;
    GraphicPanel graphicPanel;
    FractalGraphic fractalGraphic;
    boolean newGifManuel;
    double xNew, yNew;

    gif = mAppl.getLastJuliaWindow();
    graphicPanel = gif.getGraphicPanel();
    fractalGraphic = graphicPanel.getFractalGraphic();

    newGifManuel = mAppl.getIsNewMode();

    // The clicked pixel, in this plane's world coordinates, becomes the constant of the last Julia
    // window.
    xNew = mFractalGraphic.xToWorld(x);
    yNew = mFractalGraphic.yToWorld(y);

    if (createNewGif) {
      GraphicParams gp;
      
      gp = (GraphicParams)fractalGraphic.getGraphicParams().clone();
      gp.setCr(xNew);
      gp.setCi(yNew);
      fractalGraphic = new FractalGraphic(gp);
      fractalGraphic.getGraphicParams().mIsKeyFrame = false;
      gif.setFractalGraphic(fractalGraphic);
      // The new graphic draws into the window panel's existing image when panels own their images.
      if (mAppl.getIsGpImgOwner())
        fractalGraphic.setImg(graphicPanel.getImg());
    } else {
      fractalGraphic.setCr(xNew);
      fractalGraphic.setCi(yNew);
    }

    mFractalGraphicDrawer = new FractalGraphicDrawer(mAppl, gif, fractalGraphic, -1, -1, -1, -1, createNewGif, newGifManuel);
    mAppl.setFractalGraphicDrawer(mFractalGraphicDrawer);
    mFractalGraphicDrawer.start();
  }

  /**
   * @brief drawModifiedPlane
   * @param x
   * @param y
   * @param createNewGif
   */

  private void drawModifiedPlane(int x, int y, boolean createNewGif) {
    FractalGraphic fractalGraphic;
    int w, h, xx, yy;
    boolean newGifManuel;
    double rmin, rmax, imin, imax;

    fractalGraphic = mFractalGraphic;
    w = (int)mZoomRect.getWidth();
    h = (int)mZoomRect.getHeight();
    xx = x - w / 2;
    yy = y - h / 2;
    newGifManuel = mAppl.getIsNewMode();
    // The key-frame flag is cleared before a new graphic may be built from these params.
    fractalGraphic.getGraphicParams().mIsKeyFrame = false;

    rmin = mFractalGraphic.xToWorld(xx);
    rmax = mFractalGraphic.xToWorld(xx + w);
    imin = mFractalGraphic.yToWorld(yy);
    imax = mFractalGraphic.yToWorld(yy + h);

    if (createNewGif)
      fractalGraphic = new FractalGraphic(mFractalGraphic.getGraphicParams());

    mFractalGraphic = fractalGraphic;
    
    mFractalGraphic.setRmin(rmin);
    mFractalGraphic.setRmax(rmax);
    mFractalGraphic.setImin(imax);
    mFractalGraphic.setImax(imin);
    mFractalGraphic.adjustIrangeToDim();      // correct imin/imax so that log 2^n = Integer und Pixel sind quadratisch
    mFractalGraphicDrawer = new FractalGraphicDrawer(mAppl, mGif, mFractalGraphic, -1, -1, -1, -1, createNewGif, newGifManuel);
    mAppl.setFractalGraphicDrawer(mFractalGraphicDrawer);
    mFractalGraphicDrawer.start();
  }

  /**
   * 
   * @param evt
   */

  private void formMouseMoved(MouseEvent evt) {
    int x, y;

    x = evt.getX();
    y = evt.getY();

    // Maus bewegt mit gedrückter linker Maustaste (drag) wird von formMouseDragged behandelt

    if (mFractalGraphic == null || !getIsDrawn() || !mGif.isSelected() ||
       (mFractalGraphicDrawer != null && mFractalGraphicDrawer.isAlive())) {
        return;
    }
    // The panel may be larger than the image, and points outside the image have no iteration
    // value.
    if (x >= mFractalGraphic.getWidth() || y >= mFractalGraphic.getHeight()) {
        return;
    }
    if (mAppl.isZoomMode()
       || mAppl.isPickMode()) {
      moveRect(x, y);
    }

    moveCursor(x, y);
  }

  /**
   * 
   * @param x
   * @param y
   */

  private void moveRect(int x, int y) {
    double rmin, rmax, imin, imax;
    int w, h;
    int xx, yy;

    w = (int)mZoomRect.getWidth();
    h = (int)mZoomRect.getHeight();
    // x and y are the centre, so the top-left corner is half the size up and left. Centre 200,150
    // with an 80x60 rectangle gives 160,120.
    xx = x - w / 2;
    yy = y - h / 2;
    rmin = mFractalGraphic.xToWorld(xx);
    rmax = mFractalGraphic.xToWorld(xx + w);
    imin = mFractalGraphic.yToWorld(yy);
    imax = mFractalGraphic.yToWorld(yy + h);

    // mZoomRectOld records what is currently drawn on screen, and width 0 means nothing is drawn.
    // It is erased first, then the new rectangle is drawn and recorded.
    if (mZoomRectOld.getWidth() > 0)
      drawRectAndCross(mZoomRectOld, mAppl.isZoomMode());
    mZoomRect.setLocation(xx, yy);
    drawRectAndCross(mZoomRect, mAppl.isZoomMode());

    mAppl.setBorderTexts(rmin, rmax, imax, imin);

    mZoomRectOld.setLocation(xx, yy);
    mZoomRectOld.setSize(w, h);
  }

  /**
   * Draws the rectangle (if showMode) and its center cross with XOR.
   * @param theRect
   * @param showMode
   */

  private void drawRectAndCross(Rectangle theRect, boolean showMode) {
    Graphics g;
    double x, y, width, height;
    int xc, yc, side;

    g = getGraphics();
    side = 5;
    x = theRect.getX();
    y = theRect.getY();
    width = theRect.getWidth();
    height = theRect.getHeight();
    xc = (int)(x + (width / 2.0));
    yc = (int)(y + (height / 2.0));

    g.setColor(mZoomRectCol1);
    // Drawing is XOR, so calling this again with the same rectangle, showMode and mPickedXOld
    // erases the shapes. Every erase has to repeat exactly the arguments of the draw.
    g.setXORMode(mZoomRectCol2);
    if (showMode)
      g.drawRect((int)x, (int)y, (int)width, (int)height);
    g.drawLine(xc - side, yc, xc + side, yc);
    g.drawLine(xc, yc - side, xc, yc + side);

    if (mPickedXOld >= 0) {
      // line from the last picked pixel to the center
      g.drawLine(mPickedXOld, mPickedYOld, xc, yc);
    }
    g.dispose();
  }

  /**
   * 
   * @param x
   * @param y
   */

  public void drawCross(int x, int y) {
    Graphics g;
    int side = 5, rad = 7;

    g = getGraphics();
    
    g.setColor(mZoomRectCol1);
    g.setXORMode(mZoomRectCol2);
    g.drawLine(x - side, y, x + side, y);
    g.drawLine(x, y - side, x, y + side);
    g.drawOval(x - rad, y - rad, 2*rad, 2*rad);
    // shapes are drawn with XOR, drawing twice over the same position cancels them
 }

  /**
   * 
   * @param x
   * @param y
   */

  private void moveCursor(int x, int y) {
    double r = 0.0, i = 0.0;
    float iter = 0;

    if (mFractalGraphic != null) {
      r = mFractalGraphic.xToWorld(x);
      i = mFractalGraphic.yToWorld(y);
      iter = mFractalGraphic.getIter(x, y);

    }

    // Without a graphic the readouts show 0.
    mAppl.setRiTexts(r, i);
    mAppl.setIterationsText(iter);
  }


  public void drawOldRectAndCross(boolean showMode) {

    drawRectAndCross(mZoomRect, showMode);
  }

  /**
   * 
   * @param evt
   */

  private void formComponentResized(ComponentEvent evt) {
    if (mFractalGraphic == null || mFractalGraphic.getIsDrawn()) {
        return;
    }
    getWidth();
    getHeight();
  }
   

  private void formKeyReleased(KeyEvent evt) {
    switch(evt.getKeyCode()) {
      case KeyEvent.VK_1 :
      case KeyEvent.VK_2 :
      case KeyEvent.VK_3 :
      case KeyEvent.VK_4 :
      case KeyEvent.VK_5 :
      case KeyEvent.VK_6 :
      case KeyEvent.VK_7 :
      case KeyEvent.VK_8 :
      case KeyEvent.VK_9 :
        // Releasing the digit key ends the scaled preview and shows the full image again.
        mScaledImg = null;
        repaint();
        break;
      default :
        break;
    }
  }

}
