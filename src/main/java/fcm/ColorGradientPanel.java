package fcm;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel that paints a color gradient with one slider per color. The slider list is kept sorted by
 * position, and mSacList pairs each active slider with its gradient color.
 */
public class ColorGradientPanel extends JPanel {

    private ArrayList<GradientSlider> mSliderList = new ArrayList<GradientSlider>();
    private ArrayList<SliderAndColor> mSacList = new ArrayList<SliderAndColor>();
    private ColorGradient mCg;
    private BufferedImage mImg;
    private int mOldWidth = 0;
    private int mOldHeight = 0;
    private int mSliderSize = GradientSlider.WIDTH;
    private int mSliderPos;
    private boolean mIsLeftMouseBut = false;
    private GradientSlider mGs = null;
    private GradientColor mGc = null;
    private ColorDialog mColorDialog;
    private boolean mIsHit;
    private boolean mIsDragged = false;

    /** Getter for property mCg.
     * @return Value of property mCg.
     */
    public ColorGradient getColorGradient() {
        return mCg;
    }

    /** Getter for property mGs.
     * @return Value of property mGs.
     */
    public GradientSlider getGradientSlider() {
        return mGs;
    }

    /** Getter for property mGc.
     * @return Value of property mGc.
     */
    public GradientColor getGradientColor() {
        return mGc;
    }

    /** Setter for property mColorDialog.
     * @param mColorDialog New value of property mColorDialog.
     */
    public void setColorDialog(ColorDialog mColorDialog) {
        this.mColorDialog = mColorDialog;
    }

    /**
     * Sets the position of the actual gradient color to pos and sorts
     * the colors.
     * @param pos position of color to set
     */
    public void setGradienColorPos(float pos) {
        mGc.setPos(pos);
        // Only the colors are re-sorted here, not the slider list.
        mCg.sort();
    }

    /**
     * Activates the first slider (Left slider).<br>
     * Normally used after asignment of colorgradient.<br>
     */
    public void activateFirstSlider() {
        // Needs at least one slider, as set up by setColorGradient.
        activateSlider(mSliderList.get(0), false, false, true);
    }

    /**
     * Activates the second slider (slider after left slider).<br>
     */
    public void activateSecondSlider() {
        // Needs at least two sliders.
        activateSlider(mSliderList.get(1), false, false, true);
    }

    public ColorGradientPanel() {
        initComponents();
        mIsHit = false;
    }

    public void setColorGradient(ColorGradient cg) {
        int colorNum = cg.getColorNum();

        mCg = cg;
        mSliderList.clear();
        for (int id = 0; id < colorNum; id++) {
            GradientColor colorGrad = mCg.getGradientColor(id);
            GradientSlider botSlider;
            // The first and last color get sliders built with false, all inner colors with true.
            if ((id == 0) || (id == colorNum - 1)) {
                botSlider = new GradientSlider(colorGrad, false);
            } else {
                botSlider = new GradientSlider(colorGrad, true);
            }
            mSliderList.add(botSlider);
        }
        reposSliders();

        activateFirstSlider(); // default after setting new colorgradient
        fireStateChanged();
    }

    @Override
    public void paint(Graphics g) {
        int border = 7;
        int borderWidth = 2;

        int panelW = getWidth();
        int panelH = getHeight();
        // The image is 14 pixels narrower than the panel and drawn 7 pixels in (half the slider
        // size), leaving room for slider halves at both ends.
        int gradW = panelW - borderWidth * border;
        int gradH = panelH;
        int sliderNum = mSliderList.size();

        // fill background
        g.setColor(getBackground());
        g.fillRect(0, 0, panelW, panelH);

        // check for resizing of panel
        if ((panelW != mOldWidth) || (panelH != mOldHeight)) {
            // This also builds mImg on the first paint, when both old sizes are still 0, so it
            // must come before the fill loop.
            rescalePanel();
        }

        // draw the image on a BufferedImage
        int rgb;
        float dist;
        for (int y = 0; y < gradH; y++) {
            for (int x = 0; x < gradW; x++) {
                // dist runs from 0 up to just below 1, e.g. gradW 290 and x 145 give 0.5.
                dist = (float) x / (float) gradW;
                if (mCg == null) {
                    rgb = getBackground().getRGB();
                } else {
                    rgb = mCg.getRgb(dist);
                }
                mImg.setRGB(x, y, rgb);
            }
        }
        g.drawImage(mImg, mSliderSize / 2, 0, this);

        // draw the sliders
        if (mSliderList.size() > 0) {
            // The end sliders are drawn first so the inner ones appear on top of them.
            mSliderList.get(0).draw(g);
            mSliderList.get(sliderNum - 1).draw(g);
        }
        for (int id = 1; id < sliderNum - 1; id++) {
            mSliderList.get(id).draw(g);
        }
    }

    private void rescalePanel() {
        int border = 7;
        int borderWidth = 2;
        int panelW = getWidth();
        int panelH = getHeight();

        mImg = new BufferedImage(panelW - borderWidth * border, panelH, BufferedImage.TYPE_INT_RGB);
        reposSliders();

        mOldWidth = panelW;
        mOldHeight = panelH;

    }

    public void reposSliders() {
        int sliderNum = mSliderList.size();
        int panelW = getWidth();
        int panelH = getHeight();
        for (int i = 0; i < sliderNum; i++) {
            mSliderList.get(i).setPanel(panelW, panelH);
        }
    }

    /**
     * Returns the gradient color at the given mouse position.
     * @param mouseX mouse x position in the panel
     * @param mouseY mouse y position in the panel
     * @return rgb value, 0 if the position is outside of the gradient
     */
    public int getRgb(int mouseX, int mouseY) {
        int border = 7;
        int borderWidth = 2;
        int x = -1;
        int y = -1;
        if ((mouseX > border) && (mouseX < getWidth() - borderWidth - border)) {
            // The image starts 7 pixels into the panel, so subtracting the border gives the image
            // column.
            x = mouseX - border;
            y = mouseY;
            return mImg.getRGB(x, y);
        }

        return 0;
    }

    /**
     * Activates the next slider to the right. If the right slider is reached
     * the left slider shall again be activated.<br>
     */
    public void activateNextSlider() {
        // A slider that is not in the list gives -1, so the next slider is index 0 and the
        // previous one is the last.
        int sliderId = getSliderIdx(mGs);
        if (sliderId >= mSliderList.size() - 1) {
            sliderId = 0;
        } else {
            sliderId++;
        }
        activateSlider(mSliderList.get(sliderId), false, false, false);
    }

    /**
     * Activates the previous slider to the left. If the left slider is reached
     * the right slider shall again be activated.<br>
     */
    public void activatePreviousSlider() {
        int sliderId = getSliderIdx(mGs);
        if (sliderId <= 0) {
            sliderId = mSliderList.size() - 1;
        } else {
            sliderId--;
        }
        activateSlider(mSliderList.get(sliderId), false, false, false);
    }

    private int getSliderIdx(GradientSlider sl) {
        int nSliders = mSliderList.size();
        for (int i = 0; i < nSliders; i++) {
            if (sl == mSliderList.get(i)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sets the colors of the colorgradient to equal distances and
     * rebuilds the sliders.
     */
    public void aequidistColors() {
        mCg.aequidistColors();
        setColorGradient(mCg);
    }

    /**
     * Moves colors of colorgradient to the right and rebuilds the sliders.<br>
     */
    public void moveColorsRight() {
        mCg.moveColorsRight();
        setColorGradient(mCg);

    }

    /**
     * Moves colors of colorgradient to the left and rebuilds the sliders.<br>
     */
    public void moveColorsLeft() {
        mCg.moveColorsLeft();
        setColorGradient(mCg);

    }

    private void initComponents() {
        addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                formMouseClicked(evt);
            }

            @Override
            public void mousePressed(MouseEvent evt) {
                formMousePressed(evt);
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                formMouseReleased(evt);
            }
        });
        addMouseMotionListener(new MouseMotionAdapter() {

            @Override
            public void mouseDragged(MouseEvent evt) {
                formMouseDragged(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 304, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 23, Short.MAX_VALUE)
        );
    }

    private void formMouseDragged(MouseEvent evt) {
        int x, y, panelW, panelH;
        boolean isRightMouseBut = false;

        int border = 7;

        x = evt.getX();
        y = evt.getY();
        int mods = evt.getModifiers();

        // The ctrl key, not the right button, switches dragging from moving the active sliders to
        // stretching the whole gradient.
        if ((mods & InputEvent.CTRL_MASK) != 0) {
            isRightMouseBut = true;
        }

        panelW = this.getWidth();
        panelH = this.getHeight();
        if ((y > panelH) || (y < 0)) {
            // Only a drag that started on a slider removes sliders when the mouse leaves the panel
            // vertically.
            if (mIsHit == true) {
                removeActiveSliders();
            }
        } else {
            if ((x >= border) && (x < panelW - border + 1)) {
                if (isRightMouseBut) {
                    tearAllSliders(x);
                } else {
                    moveActiveSliders(x);
                }
                mColorDialog.setPosSpinner(mGs.getPos());
                mIsDragged = true;
            }
        }
        this.repaint();
        fireStateChanged();
    }

    /**
     * Removes active sliders and their colors<br>
     *
     */
    public void removeActiveSliders() {
        // The button state set from the active-slider count is the guard here, so removal never
        // leaves fewer than two sliders.
        if (!mColorDialog.getIsDelButEnabled()) {
            return; // there must be at least two sliders to continue
        }

        // remove slider and colors from lists
        for (SliderAndColor sLstElem : mSacList) {
            mSliderList.remove(sLstElem.mGs);
            mCg.removeColor(sLstElem.mGc);
        }

        // disable the remove button because there must be at least two sliders
        if (mSliderList.size() <= 2) {
            mColorDialog.setDelButEnabled(false);
        }
        // Re-activating rebuilds mSacList, so it no longer refers to the removed sliders.
        activateFirstSlider();
        // Clearing the hit flag stops a continued drag outside the panel from removing sliders
        // again.
        this.mIsHit = false;
        fireStateChanged();
    }

    /**
     * The colorgradient will be teared. The actual slider is moved to the
     * mouse position and all other sliders and colors left and right of it
     * are scaled accordingly.<br>
     * @param x new mouse x position.
     */
    public void tearAllSliders(int x) {
        // save actual grad of gradslider for scaling
        float oldSliderPos = mGs.getPos();
        ArrayList<SliderAndColor> sliderAndColors = new ArrayList<SliderAndColor>();
        // get slider and associated colors and store them
        for (GradientSlider sliderElem : mSliderList) {
            if (sliderElem != mGs) {
                // Colors are looked up by position before anything moves, because after moving,
                // the position search would no longer find the matching color.
                GradientColor gc = mCg.searchColor(sliderElem.getPos());
                sliderAndColors.add(new SliderAndColor(sliderElem, gc));
            }
        }

        // move gradslider to mouse x pos
        mGs.setPosFromX(x);
        float move = mGs.getPos();

        // set color grad to new value
        this.mGc.setPos(move);
        // scale colors according to move
        float coeffLeft = move / oldSliderPos;
        float coeffRight = (1.0f - move) / (1.0f - oldSliderPos);
        // Each side is scaled monotonically, so the order of the sliders is kept and no sort is
        // needed here.
        for (SliderAndColor sacElem : sliderAndColors) {
            float dist = sacElem.mGs.getPos();
            // scale from mouse position in x to left and right side
            if (dist < oldSliderPos) {
                dist = dist * coeffLeft;
            } else {
                dist = 1.0f - (1.0f - dist) * coeffRight;
            }

            sacElem.mGs.setPos(dist);
            sacElem.mGc.setPos(dist);
        }
    }

    /**
     * Moves active sliders and their colors, keeping their distance to the
     * actual slider; positions beyond a border wrap around to the other side.
     * @param x new X position of slider
     */
    public void moveActiveSliders(int x) {
        int iX, startX, endX, border = 7;
        startX = border;
        endX = this.getWidth() - border;

        for (SliderAndColor gsSacElem : mSacList) {
            if (gsSacElem.mGs != mGs) {
                // only shift position of non actual slider
                iX = x - (mGs.getX() - gsSacElem.mGs.getX());
                // check bounds
                if (iX < startX) {
                    // Positions past a border wrap to the other side, e.g. width 300 gives startX
                    // 7 and endX 293, so iX = 0 becomes 293 + 0 - 7 = 286.
                    iX = endX + iX - startX;
                }
                if (iX > endX) {
                    iX = startX + iX - endX;
                }

                // update slider and color
                gsSacElem.mGs.setPosFromX(iX);

                gsSacElem.mGc.setPos(gsSacElem.mGs.getPos());
            }
        }

        // set actual slider position in X
        mGs.setPosFromX(x);
        mGc.setPos(mGs.getPos());
        // sort slider and colors
        Collections.sort(mSliderList);
        mCg.sort();
    }

    ArrayList<GradientColor> getColorsOfActiveSliders() {
        ArrayList<GradientColor> gcList = new ArrayList<GradientColor>();
        return gcList;
    }

    /**
     * Fires an statechanged event coming from the panels changelisteners.
     */
    public void fireStateChanged() {
        //Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        ChangeEvent e = new ChangeEvent(this);
        //Process the listeners last to first, notifying
        //those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ChangeListener.class) {
                ((ChangeListener) listeners[i + 1]).stateChanged(e);
            }
        }
    }

    /**
     *Applies the given color to the colors of the active sliders
     * @param col color to apply
     */
    public void colorizeActiveSliders(Color col) {
        for (SliderAndColor sLstElem : mSacList) {
            sLstElem.mGs.setColor(col);
            sLstElem.mGc.setColor(col);
        }
    }

    /**
     * Adds a change listener
     * @param l changelistener to be added
     */
    public void addChangeListener(ChangeListener l) {
        listenerList.add(ChangeListener.class, l);
    }

    /**
     * Removes the given changelistener
     * @param l changelistener to be removed
     */
    public void removeChangeListener(ChangeListener l) {
        listenerList.remove(ChangeListener.class, l);
    }

    private void formMousePressed(MouseEvent evt) {
        int x, y;
        GradientSlider sl;

        x = evt.getX();
        y = evt.getY();
        int mods = evt.getModifiers();
        boolean isCtrl = ((mods & InputEvent.CTRL_MASK) != 0);
        boolean isShift = ((mods & InputEvent.SHIFT_MASK) != 0);

        sl = searchSlider(x, y);

        // lose the focus of the gradient name list
        mColorDialog.doGradientNameListFocusLost(false);

        if (sl == null) {
            mIsHit = false;
            return;
        }

        // activate and color the slider
        activateSlider(sl, isShift, isCtrl, true);


        mIsLeftMouseBut = true;
        this.mIsHit = true;
    }

    private void formMouseClicked(MouseEvent evt) {

        int border = 7;
        GradientSlider sl;

        int x = evt.getX();
        sl = searchSlider(x, evt.getY());
        // Clicks in the border strips do nothing. A click on empty gradient adds a white slider
        // there.
        if ((x < border) || (x > this.getWidth() - border)) {
            return;
        }
        if (sl == null) {
            addNewSlider(x);
        }
        return;
    }

    public void addNewSlider(int mouseX) {

        // Colorgradient
        GradientSlider gSlider = new GradientSlider(Color.WHITE, 0.5f);
        gSlider.setPanel(this.getWidth(), this.getHeight());
        // The panel size is set first because converting an x position to a gradient position
        // needs it. The 0.5 from the constructor is overwritten.
        gSlider.setPosFromX(mouseX);
        mSliderList.add(gSlider);
        // The color is added at the slider's new position, so the position search in
        // activateSlider finds it.
        mCg.addColor(gSlider.getColor(), gSlider.getPos());
        Collections.sort(mSliderList);

        // activate and color the slider
        activateSlider(gSlider, false, false, false);

        if (mSliderList.size() >= 2) {
            mColorDialog.setDelButEnabled(true);
        }
        fireStateChanged();
    }

    private void formMouseReleased(MouseEvent evt) {
        int x, y;
        GradientSlider sl;

        x = evt.getX();
        y = evt.getY();
        int mods = evt.getModifiers();

        boolean isCtrl = ((mods & InputEvent.CTRL_MASK) != 0);
        boolean isShift = ((mods & InputEvent.SHIFT_MASK) != 0);

        sl = searchSlider(x, y);

        // lose the focus of the gradient name list
        mColorDialog.doGradientNameListFocusLost(false);

        if (sl == null) {
            this.mIsHit = false;
            // a drag that ends outside any slider is over as well
            mIsDragged = false;
            return;
        } else {
            // activate and color the slider repaints the slider
            activateSlider(sl, isShift, isCtrl, false);
        }

        mIsLeftMouseBut = true;
        this.mIsHit = true;
        // The flag is cleared only after activateSlider, so releasing at the end of a drag skips
        // the "deactivate all but this one" branch and keeps a multi-slider selection.
        mIsDragged = false;
    }

    private GradientSlider searchSlider(int mouseX, int mouseY) {
        GradientSlider sl = null;
        int sliderNum = mSliderList.size();

        // Search all sliders but the left most one
        for (int idx = 1; idx < sliderNum; idx++) {
            sl = mSliderList.get(idx);
            if (sl.contains(mouseX, mouseY)) {
                return sl;
            }
        }

        // Search left most slider as last slider
        sl = mSliderList.get(0);
        if (sl.contains(mouseX, mouseY)) {
            return sl;
        }
        return null;
    }

    /**
     * Activates given slider, that is painted with lighter highlights.
     * @param gs slider that has to be painted as active slider
     * @param shiftPressed shift button pressed for spreading slider subset in color
     * @param ctrlPressed ctrl button pressed for associating color of active slider subset
     * @param setActive activate specified slider for applying gradcolor
     */
    private void activateSlider(GradientSlider gs, boolean shiftPressed, boolean ctrlPressed, boolean setActive) {
        if (shiftPressed && setActive) {
            // activate sliders from first to last active slider
            activateFirstToLastSlider(gs);
        } else if (ctrlPressed && !setActive) {
            toggleActualSlider(gs);
        } else if (!ctrlPressed && !setActive && !mIsDragged && !shiftPressed) {
            deactivateAllButActualSlider(gs);
        } else if (setActive && !ctrlPressed) {
            // A plain press on a slider that is already active keeps the whole selection, so the
            // group can be dragged together.
            if (!gs.getIsActive()) {
                deactivateAllButActualSlider(gs);
            }
        }

        mGs = gs;
        // Display the spinners of the activated slider in the dialog
        mColorDialog.setSliderSpinners(mGs);

        // The color is found by position, so a slider and its color must always share exactly the
        // same position.
        mGc = mCg.searchColor(mGs.getPos());

        // fill the list of sliders and corresponding colors
        createListOfActiveSlidersAndColors();

        if (mSacList.isEmpty()) {
            // no slider is active any more, so toggle the actual one back on
            activateSlider(mGs, false, true, false);
        }

        repaint();
    }
    /**
     * Sets all sliders active from the first active slider (or the given
     * slider) to the last active slider (or the given slider).
     * @param gs slider to end activation
     */
    private void activateFirstToLastSlider(GradientSlider gs) {
        GradientSlider activeSlider = null;

        int sliderNum = mSliderList.size();
        int firstActiveSlider = -1;
        int lastActiveSlider = -1;
        int actSliderIdx = -1;

        // get actual slider index and first and last active slider
        for (int sIdx = 0; sIdx < sliderNum; sIdx++) {
            activeSlider = mSliderList.get(sIdx);
            if (activeSlider.getIsActive() && firstActiveSlider < 0) {
                firstActiveSlider = sIdx; // get first active slider
            }

            if (activeSlider.getIsActive()) {
                lastActiveSlider = sIdx; // get last active slider
            }

            if (activeSlider == gs) {
                actSliderIdx = sIdx;
            }
        }

        // extend the range to the actual slider
        if (actSliderIdx < firstActiveSlider) {
            firstActiveSlider = actSliderIdx;
        }

        if (actSliderIdx > lastActiveSlider) {
            lastActiveSlider = actSliderIdx;
        }

        for (int sIdx = firstActiveSlider; sIdx <= lastActiveSlider; sIdx++) {
            activeSlider = mSliderList.get(sIdx);
            activeSlider.setIsActive(true);
        }
    }

    /**
     * Toggles activity of slider
     * @param gs slider to toggle
     */
    private void toggleActualSlider(GradientSlider gs) {
        if (gs.getIsActive()) {
            gs.setIsActive(false);
        } else {
            gs.setIsActive(true);
        }
    }

    /**
     * Deactivates all sliders but actual slider, which is activated.
     */
    private void deactivateAllButActualSlider(GradientSlider gs) {
        GradientSlider activeSlider = null;
        int sliderNum = mSliderList.size();
        for (int sIdx = 0; sIdx < sliderNum; sIdx++) {
            activeSlider = mSliderList.get(sIdx);
            if (activeSlider == gs) {
                activeSlider.setIsActive(true);
            } else {
                activeSlider.setIsActive(false);
            }
        }
    }

    /**
     * Create list of active sliders and colors
     */
    private void createListOfActiveSlidersAndColors() {
        int sliderNum = mSliderList.size();
        // fill the list of sliders and according colors
        mSacList.clear();
        for (GradientSlider sliderElem : mSliderList) {
            if (sliderElem.getIsActive()) {
                GradientColor gc = mCg.searchColor(sliderElem.getPos());
                mSacList.add(new SliderAndColor(sliderElem, gc));
            }
        }

        // disable the remove button because at least two sliders must remain
        if (sliderNum - mSacList.size() < 2) {
            mColorDialog.setDelButEnabled(false);
        } else {
            mColorDialog.setDelButEnabled(true);
        }
    }

    /** helper class for moving slider and colors to right position */
    class SliderAndColor {

        public GradientSlider mGs;
        public GradientColor mGc;

        public SliderAndColor(GradientSlider gs, GradientColor gc) {
            mGs = gs;
            mGc = gc;
        }
    }
}
