package fcm;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;

/**
 * This is the main frame. It holds a desktop pane in the centre, a status bar at the bottom, the
 * image list with clip controls on the right, the action tool bar at the top, and the menu bar.
 */
public class FcmMDIApplication extends JFrame implements ActionListener {
    /**
     * These fields have no initializers. initComponents assigns each of them, so they are null
     * until it has run.
     */
    private JMenuItem mAboutMenuItem;
    private JToolBar mActionToolBar;
    private JMenu mActionsMenu;
    private JMenuItem mAdjustFrameRateMenuItem;
    private JMenu mAnimationsMenu;
    private JLabel mAvailMemLabel;
    private JLabel mAvailMemTextLabel;
    private JMenuItem mBordersMenuItem;
    private JPanel mBordersPanel;
    private JMenuItem mCalcMenuItem;
    private JMenuItem mCalcSelMenuItem;
    private JLabel mCiLabel;
    private JLabel mCiTextLabel;
    private JButton mClearButton;
    private JMenuItem mClearMenuItem;
    private JPanel mClipControlPanel;
    private JButton mColorsButton;
    private JMenuItem mColorsMenuItem;
    private JMenuItem mContentMenuItem;
    private JPanel mControlButPanel;
    private JMenuItem mCopyMenuItem;
    private JLabel mCounterLabel;
    private JLabel mCrLabel;
    private JLabel mCrTextLabel;
    private JMenuItem mCutMenuItem;
    private JCheckBox mCycleCheckBox;
    private JButton mDataButton;
    private JButton mDelButton;
    private JLabel mDelayLabel;
    private JSpinner mDelaySpinner;
    private JMenuItem mDeleteMenuItem;
    private JDesktopPane mDesktopPane;
    private JButton mDownButton;
    private JButton mDrawButton;
    private JMenuItem mDrawMenuItem;
    private JMenu mEditMenu;
    private JMenuItem mEncodeMenuItem;
    private JCheckBoxMenuItem mEndImgCheckBoxMenuItem;
    private JCheckBox mEndlessCheckBox;
    private JMenuItem mEnglishMenuItem;
    private JMenuItem mExitMenuItem;
    private JMenuItem mExportAllMenuItem;
    private JMenuItem mExportMenuItem;
    private JMenuItem mExportSelMenuItem;
    private JMenu mFileMenu;
    private JMenuItem mGotoMenuItem;
    private JMenuItem mGotoNextKeyFrameMenuItem;
    private JMenuItem mGotoNextMenuItem;
    private JMenuItem mGotoNextSelMenuItem;
    private JMenuItem mGotoPrevKeyFrameMenuItem;
    private JMenuItem mGotoPrevMenuItem;
    private JMenuItem mGotoPrevSelMenuItem;
    private JMenu mHelpMenu;
    private JLabel mILabel;
    private JLabel mITextLabel;
    private JLabel mImaxLabel;
    private JLabel mImaxTextLabel;
    private JPanel mImgBarPanel;
    private JScrollPane mImgBarScrollPane;
    private JPanel mImgPanel;
    private JLabel mIminLabel;
    private JLabel mIminTextLabel;
    private JMenuItem mInvSelMenuItem;
    private JLabel mIterationsLabel;
    private JLabel mIterationsTextLabel;
    private JPanel mJuliaConstPanel;
    private ButtonGroup mLaFbuttonGroup;
    private JMenuItem mLoadAndExportClipMenuItem;
    private JMenuItem mLoadClipMenuItem;
    private JLabel mMaxMemLabel;
    private JLabel mMaxMemTextLabel;
    private JPanel mMemoryPanel;
    private JMenuBar mMenuBar;
    private JMenuItem mNewJuliaMenuItem;
    private JMenuItem mNewMandelbrotMenuItem;
    private JToggleButton mNewToggleButton;
    private JMenuItem mOpenImgMenuItem;
    private JMenuItem mPageSetupMenuItem;
    private JMenuItem mParamsMenuItem;
    private JMenuItem mPasteMenuItem;
    private JMenuItem mPasteRevMenuItem;
    private JCheckBoxMenuItem mPickCheckBoxMenuItem;
    private JToggleButton mPickToggleButton;
    private JButton mPlayButton;
    private JMenuItem mPreferencesMenuItem;
    private JMenuItem mPrintMenuItem;
    private JPanel mProgressPanel;
    private JLabel mRLabel;
    private JLabel mRTextLabel;
    private JMenuItem mRemKeyFrameFlagMenuItem;
    private JMenuItem mRemoveMenuItem;
    private JLabel mRmaxLabel;
    private JLabel mRmaxTextLabel;
    private JLabel mRminLabel;
    private JLabel mRminTextLabel;
    private JMenuItem mSaveClipAsMenuItem;
    private JMenuItem mSaveImgAsMenuItem;
    private JMenuItem mSaveImgMenuItem;
    private JMenuItem mSaveSelAsClipMenuItem;
    private JCheckBoxMenuItem mSaveWithImageCheckBoxMenuItem;
    private JButton mScrollBwButton;
    private JButton mScrollFwButton;
    private JMenuItem mSelCopiesMenuItem;
    private JMenuItem mSelKeyFramesMenuItem;
    private JMenuItem mSelectAllMenuItem;
    private JSeparator mSeparator01;
    private JSeparator mSeparator02;
    private JSeparator mSeparator03;

    /** Creates the window's panels, tool bar and menus and wires them to their handlers. */
    private void initComponents() {
        // Every component is constructed before any of them is configured. Later steps such as
        // mDelayLabel.setLabelFor(mDelaySpinner) can then refer to components that come later in
        // the layout.
        mTypeButtonGroup = new ButtonGroup();
        mLaFbuttonGroup = new ButtonGroup();
        mDesktopPane = new JDesktopPane();
        mMemoryPanel = new JPanel();
        mUsedMemLabel = new JLabel();
        mUsedMemTextLabel = new JLabel();
        mMaxMemLabel = new JLabel();
        mMaxMemTextLabel = new JLabel();
        mAvailMemLabel = new JLabel();
        mAvailMemTextLabel = new JLabel();
        mStatusPanel = new JPanel();
        mBordersPanel = new JPanel();
        mRminLabel = new JLabel();
        mRminTextLabel = new JLabel();
        mRmaxLabel = new JLabel();
        mRmaxTextLabel = new JLabel();
        mIminLabel = new JLabel();
        mIminTextLabel = new JLabel();
        mImaxLabel = new JLabel();
        mImaxTextLabel = new JLabel();
        mJuliaConstPanel = new JPanel();
        mCrLabel = new JLabel();
        mCrTextLabel = new JLabel();
        mCiLabel = new JLabel();
        mCiTextLabel = new JLabel();
        mIterationsLabel = new JLabel();
        mIterationsTextLabel = new JLabel();
        mRLabel = new JLabel();
        mRTextLabel = new JLabel();
        mILabel = new JLabel();
        mITextLabel = new JLabel();
        mProgressPanel = new JPanel();
        mImgBarPanel = new JPanel();
        mImgBarScrollPane = new JScrollPane();
        mImgPanel = new JPanel();
        mClipControlPanel = new JPanel();
        mNewToggleButton = new JToggleButton();
        mControlButPanel = new JPanel();
        mScrollFwButton = new JButton();
        mUpButton = new JButton();
        mScrollBwButton = new JButton();
        mDownButton = new JButton();
        mDelButton = new JButton();
        mClearButton = new JButton();
        mPlayButton = new JButton();
        mStopButton = new JButton();
        mCycleCheckBox = new JCheckBox();
        mEndlessCheckBox = new JCheckBox();
        mDelayLabel = new JLabel();
        mDelaySpinner = new JSpinner();
        mCounterLabel = new JLabel();
        mToolBarPanel = new JPanel();
        mActionToolBar = new JToolBar();
        mDrawButton = new JButton();
        mZoomToggleButton = new JToggleButton();
        mPickToggleButton = new JToggleButton();
        mSeparator15 = new JToolBar.Separator();
        mDataButton = new JButton();
        mColorsButton = new JButton();
        mMenuBar = new JMenuBar();
        mFileMenu = new JMenu();
        mNewMandelbrotMenuItem = new JMenuItem();
        mNewJuliaMenuItem = new JMenuItem();
        mSeparator01 = new JSeparator();
        mOpenImgMenuItem = new JMenuItem();
        mSaveImgMenuItem = new JMenuItem();
        mSaveImgAsMenuItem = new JMenuItem();
        mSeparator08 = new JSeparator();
        mExportMenuItem = new JMenuItem();
        mExportSelMenuItem = new JMenuItem();
        mExportAllMenuItem = new JMenuItem();
        mEncodeMenuItem = new JMenuItem();
        mSeparator02 = new JSeparator();
        mLoadClipMenuItem = new JMenuItem();
        mLoadAndExportClipMenuItem = new JMenuItem();
        mSaveSelAsClipMenuItem = new JMenuItem();
        mSaveClipAsMenuItem = new JMenuItem();
        mSeparator03 = new JSeparator();
        mSaveWithImageCheckBoxMenuItem = new JCheckBoxMenuItem();
        mSeparator05 = new JSeparator();
        mPageSetupMenuItem = new JMenuItem();
        mPrintMenuItem = new JMenuItem();
        mSeparator07 = new JSeparator();
        mPreferencesMenuItem = new JMenuItem();
        mEnglishMenuItem = new JMenuItem();
        mSeparator10 = new JSeparator();
        mExitMenuItem = new JMenuItem();
        mEditMenu = new JMenu();
        mCutMenuItem = new JMenuItem();
        mCopyMenuItem = new JMenuItem();
        mPasteMenuItem = new JMenuItem();
        mPasteRevMenuItem = new JMenuItem();
        mSeparator13 = new JSeparator();
        mDeleteMenuItem = new JMenuItem();
        mRemoveMenuItem = new JMenuItem();
        mRemKeyFrameFlagMenuItem = new JMenuItem();
        mSeparator12 = new JSeparator();
        mSelectAllMenuItem = new JMenuItem();
        mSelCopiesMenuItem = new JMenuItem();
        mSelKeyFramesMenuItem = new JMenuItem();
        mInvSelMenuItem = new JMenuItem();
        mSeparator14 = new JSeparator();
        mGotoNextMenuItem = new JMenuItem();
        mGotoPrevMenuItem = new JMenuItem();
        mGotoNextSelMenuItem = new JMenuItem();
        mGotoPrevSelMenuItem = new JMenuItem();
        mGotoNextKeyFrameMenuItem = new JMenuItem();
        mGotoPrevKeyFrameMenuItem = new JMenuItem();
        mGotoMenuItem = new JMenuItem();
        mActionsMenu = new JMenu();
        mDrawMenuItem = new JMenuItem();
        mZoomCheckBoxMenuItem = new JCheckBoxMenuItem();
        mPickCheckBoxMenuItem = new JCheckBoxMenuItem();
        mSettingsMenu = new JMenu();
        mBordersMenuItem = new JMenuItem();
        mColorsMenuItem = new JMenuItem();
        mAnimationsMenu = new JMenu();
        mStartImgCheckBoxMenuItem = new JCheckBoxMenuItem();
        mEndImgCheckBoxMenuItem = new JCheckBoxMenuItem();
        mParamsMenuItem = new JMenuItem();
        mAdjustFrameRateMenuItem = new JMenuItem();
        mCalcMenuItem = new JMenuItem();
        mSeparator09 = new JSeparator();
        mShowStartMenuItem = new JMenuItem();
        mShowEndMenuItem = new JMenuItem();
        mClearMenuItem = new JMenuItem();
        mSeparator11 = new JSeparator();
        mCalcSelMenuItem = new JMenuItem();
        mHelpMenu = new JMenu();
        mContentMenuItem = new JMenuItem();
        mAboutMenuItem = new JMenuItem();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // The bundle is resolved once against the default locale as it is at this moment. Changing
        // the locale afterwards does not relabel components that already exist.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication");
        setTitle(bundle.getString("FCM_-_Fractal_Clip_Maker"));
        // JFrame calls window listeners before it applies EXIT_ON_CLOSE, so formWindowClosing runs
        // first. Once it returns normally, System.exit follows. While the default operation stays
        // EXIT_ON_CLOSE, this listener cannot cancel the exit.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        mDesktopPane.setBackground(Color.gray);
        // This handler runs on every resize of the desktop pane. The memory panel's bounds are
        // fixed here and are not derived from the desktop's size.
        mDesktopPane.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                mDesktopPaneComponentResized(evt);
            }
        });

        mMemoryPanel.setBackground(Color.gray);
        mMemoryPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mMemoryPanelMouseClicked(evt);
            }
        });

        mMemoryPanel.setLayout(new GridBagLayout());

        mUsedMemLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        mUsedMemLabel.setText(bundle.getString("Bytes_Used:"));
        // Rows come from gridy, not from the order of adding. Bytes used is row 0, actual
        // available is row 1 and max available is row 2, even though the max pair is added before
        // the actual pair.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
        mMemoryPanel.add(mUsedMemLabel, gridBagConstraints1);

        mUsedMemTextLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        mUsedMemTextLabel.setText("1234");
        // No grid position is set, so the value goes into row 0, in the first free column after
        // the label at (0,0), which is column 1. Adding another row-0 component before it would
        // shift it right.
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        mMemoryPanel.add(mUsedMemTextLabel, gridBagConstraints2);

        mMaxMemLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        mMaxMemLabel.setText(bundle.getString("Max._available:"));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.anchor = GridBagConstraints.EAST;
        gridBagConstraints3.insets = new Insets(0, 0, 0, 4);
        mMemoryPanel.add(mMaxMemLabel, gridBagConstraints3);

        mMaxMemTextLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        mMaxMemTextLabel.setText("1234");
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        mMemoryPanel.add(mMaxMemTextLabel, gridBagConstraints4);

        mAvailMemLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        mAvailMemLabel.setText(bundle.getString("Act._available:"));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.anchor = GridBagConstraints.EAST;
        gridBagConstraints5.insets = new Insets(0, 0, 0, 4);
        mMemoryPanel.add(mAvailMemLabel, gridBagConstraints5);

        mAvailMemTextLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        mAvailMemTextLabel.setText("1234");
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.fill = GridBagConstraints.BOTH;
        mMemoryPanel.add(mAvailMemTextLabel, gridBagConstraints6);

        // A JDesktopPane lays out nothing itself, so a child without explicit bounds stays 0 by 0
        // and is never seen. These bounds fix the memory panel at 180 by 50 pixels at (134, 224).
        // Label texts that need more room are clipped rather than growing the panel.
        mMemoryPanel.setBounds(134, 224, 180, 50);
        // The memory panel sits in the desktop's default layer.
        mDesktopPane.add(mMemoryPanel, JLayeredPane.DEFAULT_LAYER);

        // The content pane of a JFrame uses BorderLayout by default. The desktop takes the centre
        // and gets all space the other regions leave.
        getContentPane().add(mDesktopPane, BorderLayout.CENTER);

        // The status bar uses GridBagLayout with two rows. The borders and Julia panels each span
        // both rows. The r and i pairs take one row each, with iterations in row 0 and progress in
        // row 1.
        mStatusPanel.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        mStatusPanel.setLayout(new GridBagLayout());

        // The borders form a 2 by 4 grid. rMin and rMax with their values fill columns 0 and 1,
        // and iMin and iMax fill columns 2 and 3. Each value has a 12-pixel right inset to
        // separate it from the next pair.
        mBordersPanel.setLayout(new GridBagLayout());

        // Style 0 is Font.PLAIN. If the Lucida Sans Typewriter family is not installed, AWT falls
        // back to the Dialog font, and the status bar column widths change with it.
        mRminLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mRminLabel.setText("rMin:");
        // Both the name label and the value label of each bound have their own click handler, so
        // the two labels can react differently.
        mRminLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mRminLabelMouseClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.anchor = GridBagConstraints.EAST;
        gridBagConstraints7.insets = new Insets(2, 0, 0, 3);
        mBordersPanel.add(mRminLabel, gridBagConstraints7);

        // The value labels start without text, so pack() gives them no width. JLabel.setText
        // revalidates whenever the text changes, so the status bar reflows and columns shift as
        // the digit counts change. Only the iterations value has a fixed width.
        mRminTextLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mRminTextLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mRminTextLabelMouseClicked(evt);
            }
        });

        // This is relative placement like the memory panel's. With rMin at (0,0), its value lands
        // at (1,0). rMax, iMin and iMax and their values use explicit cells.
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.insets = new Insets(2, 0, 0, 12);
        mBordersPanel.add(mRminTextLabel, gridBagConstraints8);

        mRmaxLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mRmaxLabel.setText("rMax:");
        mRmaxLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mRmaxLabelMouseClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 1;
        gridBagConstraints9.anchor = GridBagConstraints.EAST;
        gridBagConstraints9.insets = new Insets(0, 0, 0, 3);
        mBordersPanel.add(mRmaxLabel, gridBagConstraints9);

        mRmaxTextLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mRmaxTextLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mRmaxTextLabelMouseClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.insets = new Insets(2, 0, 0, 12);
        mBordersPanel.add(mRmaxTextLabel, gridBagConstraints10);

        mIminLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mIminLabel.setText("iMin:");
        mIminLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mIminLabelMouseClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 2;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.anchor = GridBagConstraints.EAST;
        gridBagConstraints11.insets = new Insets(2, 0, 0, 3);
        mBordersPanel.add(mIminLabel, gridBagConstraints11);

        mIminTextLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mIminTextLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mIminTextLabelMouseClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 3;
        gridBagConstraints12.gridy = 0;
        gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.insets = new Insets(2, 0, 0, 12);
        mBordersPanel.add(mIminTextLabel, gridBagConstraints12);

        mImaxLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mImaxLabel.setText("iMax:");
        mImaxLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mImaxLabelMouseClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 2;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.anchor = GridBagConstraints.EAST;
        gridBagConstraints13.insets = new Insets(0, 0, 0, 3);
        mBordersPanel.add(mImaxLabel, gridBagConstraints13);

        mImaxTextLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mImaxTextLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mImaxTextLabelMouseClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 3;
        gridBagConstraints14.gridy = 1;
        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.insets = new Insets(2, 0, 0, 12);
        mBordersPanel.add(mImaxTextLabel, gridBagConstraints14);

        // This is the first component in the status panel, so relative placement puts it at (0,0).
        // A height of 2 lets its own two rows line up with the status panel's rows 0 and 1.
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridheight = 2;
        mStatusPanel.add(mBordersPanel, gridBagConstraints15);

        mJuliaConstPanel.setLayout(new GridBagLayout());

        mCrLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mCrLabel.setText("cr:");
        mCrLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mCrLabelMouseClicked(evt);
            }
        });

        // Column numbers here are local to this panel's own GridBagLayout. Columns 0 to 3 hold
        // nothing and get no width, so cr and ci sit at the left edge with their values next to
        // them.
        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 4;
        gridBagConstraints16.gridy = 0;
        gridBagConstraints16.anchor = GridBagConstraints.EAST;
        gridBagConstraints16.insets = new Insets(2, 0, 0, 3);
        mJuliaConstPanel.add(mCrLabel, gridBagConstraints16);

        mCrTextLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mCrTextLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mCrTextLabelMouseClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 5;
        gridBagConstraints17.gridy = 0;
        gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints17.insets = new Insets(2, 0, 0, 12);
        mJuliaConstPanel.add(mCrTextLabel, gridBagConstraints17);

        mCiLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mCiLabel.setText("ci:");
        mCiLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mCiLabelMouseClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 4;
        gridBagConstraints18.gridy = 1;
        gridBagConstraints18.anchor = GridBagConstraints.EAST;
        gridBagConstraints18.insets = new Insets(0, 0, 0, 3);
        mJuliaConstPanel.add(mCiLabel, gridBagConstraints18);

        mCiTextLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mCiTextLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mCiTextLabelMouseClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 5;
        gridBagConstraints19.gridy = 1;
        gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints19.insets = new Insets(2, 0, 0, 12);
        mJuliaConstPanel.add(mCiTextLabel, gridBagConstraints19);

        // This is relative placement with a height of 2. It goes into the first column free in
        // both rows 0 and 1. Only the borders panel in column 0 is there yet, so it takes column
        // 1. The r and i labels at columns 6 and 7 are added afterwards. Adding them before this
        // panel would move it to column 8.
        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridheight = 2;
        mStatusPanel.add(mJuliaConstPanel, gridBagConstraints20);

        mIterationsLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mIterationsLabel.setText(bundle.getString("Iterations:"));
        // This is the only positive weightx in the status panel, so column 8 receives all the
        // extra width however small the value is. The iterations label is anchored EAST, which
        // pushes it, its value and the progress panel to the right edge. The columns to the left
        // stay packed.
        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 8;
        gridBagConstraints21.gridy = 0;
        gridBagConstraints21.anchor = GridBagConstraints.EAST;
        gridBagConstraints21.weightx = 0.001;
        gridBagConstraints21.insets = new Insets(2, 0, 0, 3);
        mStatusPanel.add(mIterationsLabel, gridBagConstraints21);

        mIterationsTextLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        // A fixed preferred width of 50 keeps the iterations column steady while the number
        // changes length. GridBagLayout sizes it from this value, not from the text.
        mIterationsTextLabel.setPreferredSize(new java.awt.Dimension(50, 13));
        // This label's position is relative. It goes into row 0, in the first column past the
        // right-most cell already used there. The borders panel, the Julia panel, the r label and
        // text, and the iterations label fill columns 0, 1, 6, 7 and 8, so it lands in column 9.
        // If it were added before the iterations label, it would take column 8 and then collide
        // with that label.
        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints22.anchor = GridBagConstraints.EAST;
        gridBagConstraints22.insets = new Insets(2, 0, 0, 0);
        mStatusPanel.add(mIterationsTextLabel, gridBagConstraints22);

        // The r and i pairs take columns 6 and 7 of the status panel. Columns 2 to 5 stay empty
        // and take no width.
        mRLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mRLabel.setText("r:");
        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 6;
        gridBagConstraints23.gridy = 0;
        gridBagConstraints23.anchor = GridBagConstraints.EAST;
        gridBagConstraints23.insets = new Insets(2, 0, 0, 3);
        mStatusPanel.add(mRLabel, gridBagConstraints23);

        mRTextLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
        gridBagConstraints24.gridx = 7;
        gridBagConstraints24.gridy = 0;
        gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints24.insets = new Insets(2, 0, 0, 12);
        mStatusPanel.add(mRTextLabel, gridBagConstraints24);

        mILabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        mILabel.setText("i:");
        GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
        gridBagConstraints25.gridx = 6;
        gridBagConstraints25.gridy = 1;
        gridBagConstraints25.anchor = GridBagConstraints.EAST;
        gridBagConstraints25.insets = new Insets(0, 0, 0, 3);
        mStatusPanel.add(mILabel, gridBagConstraints25);

        mITextLabel.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 10));
        GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
        gridBagConstraints26.gridx = 7;
        gridBagConstraints26.gridy = 1;
        gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints26.insets = new Insets(2, 0, 0, 12);
        mStatusPanel.add(mITextLabel, gridBagConstraints26);

        // Setting these sizes explicitly overrides what the GroupLayout below would report. The
        // preferred height of 0 leaves the row height to the labels in row 1, and the VERTICAL
        // fill then stretches the panel to match.
        mProgressPanel.setMinimumSize(new java.awt.Dimension(100, 0));
        mProgressPanel.setPreferredSize(new java.awt.Dimension(200, 0));
        // The panel has no children here, so this GroupLayout only supplies sizes. Its 0/200/MAX
        // width and 0/13/MAX height ranges matter only for the maximum size, because minimum and
        // preferred are already fixed above.
        GroupLayout jPanel1Layout = new GroupLayout(mProgressPanel);
        mProgressPanel.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(0, 200, Short.MAX_VALUE));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(0, 13, Short.MAX_VALUE));
        // The progress panel spans columns 8 and 9 under the iterations label and value. With
        // VERTICAL fill its width stays at its preferred 200, and it drops to the minimum of 100
        // only when the status bar is narrower than its preferred layout. Its height follows the
        // row.
        GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
        gridBagConstraints27.gridx = 8;
        gridBagConstraints27.gridy = 1;
        gridBagConstraints27.gridwidth = 2;
        gridBagConstraints27.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints27.anchor = GridBagConstraints.EAST;
        mStatusPanel.add(mProgressPanel, gridBagConstraints27);

        // South takes its preferred height, which comes from the two label rows.
        getContentPane().add(mStatusPanel, BorderLayout.SOUTH);

        // In BorderLayout.EAST only the preferred width counts, so the image bar is 83 pixels
        // wide. The height of 10 is ignored because EAST stretches to the full height between the
        // north and south regions.
        mImgBarPanel.setPreferredSize(new java.awt.Dimension(83, 10));
        mImgBarPanel.setLayout(new BorderLayout());

        mImgBarScrollPane.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        mImgBarScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        // The vertical bar is always shown, so the viewport width does not change when the image
        // list grows past the visible height. Horizontal scrolling is off, so anything wider than
        // the viewport is cut off.
        mImgBarScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        // Images are stacked top to bottom in the order they are added.
        mImgPanel.setLayout(new BoxLayout(mImgPanel, BoxLayout.Y_AXIS));

        mImgBarScrollPane.setViewportView(mImgPanel);

        mImgBarPanel.add(mImgBarScrollPane, BorderLayout.CENTER);

        mClipControlPanel.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        mClipControlPanel.setLayout(new GridBagLayout());

        // Every mnemonic is the first character of a bundle value. A missing key throws
        // MissingResourceException, and an empty value makes charAt(0) throw, so either one aborts
        // initComponents. getBundle caches bundles, so looking one up again for each mnemonic does
        // not reload the file.
        mNewToggleButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("w").charAt(0));
        // New starts selected.
        mNewToggleButton.setSelected(true);
        mNewToggleButton.setText(bundle.getString("New"));
        mNewToggleButton.setToolTipText(bundle.getString("If_selected_drawing_an_image_will_create_a_new_image_in_the_image_list."));
        mNewToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mNewToggleButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
        gridBagConstraints28.gridx = 0;
        gridBagConstraints28.gridy = 1;
        gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints28.insets = new Insets(0, 1, 0, 0);
        mClipControlPanel.add(mNewToggleButton, gridBagConstraints28);

        // Eight cells are filled row by row: Next and Up, Prev and Down, Del and Clear, Play and
        // Stop. The rows are fixed at 4, so a ninth button would make GridLayout switch to three
        // columns and reshuffle the pairs.
        mControlButPanel.setLayout(new GridLayout(4, 2));

        mScrollFwButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("x").charAt(0));
        mScrollFwButton.setText(bundle.getString("Next"));
        mScrollFwButton.setToolTipText(bundle.getString("Shows_the_next_graphic."));
        mScrollFwButton.setMargin(new Insets(1, 1, 1, 1));
        mScrollFwButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mScrollFwButtonActionPerformed(evt);
            }
        });

        mControlButPanel.add(mScrollFwButton);

        mUpButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("u").charAt(0));
        mUpButton.setText(bundle.getString("Up"));
        mUpButton.setToolTipText(bundle.getString("Moves_the_actual_graphic_one_position_up."));
        mUpButton.setMargin(new Insets(1, 1, 1, 1));
        mUpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mUpButtonActionPerformed(evt);
            }
        });

        mControlButPanel.add(mUpButton);

        mScrollBwButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("v").charAt(0));
        mScrollBwButton.setText(bundle.getString("Prev"));
        mScrollBwButton.setToolTipText(bundle.getString("Shows_the_previous_graphic."));
        mScrollBwButton.setMargin(new Insets(1, 1, 1, 1));
        mScrollBwButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mScrollBwButtonActionPerformed(evt);
            }
        });

        mControlButPanel.add(mScrollBwButton);

        mDownButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("o").charAt(0));
        mDownButton.setText(bundle.getString("Down"));
        mDownButton.setToolTipText(bundle.getString("Moves_the_actual_graphic_one_position_down."));
        mDownButton.setMargin(new Insets(0, 0, 0, 0));
        mDownButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mDownButtonActionPerformed(evt);
            }
        });

        mControlButPanel.add(mDownButton);

        mDelButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("l").charAt(0));
        mDelButton.setText(bundle.getString("Del"));
        mDelButton.setToolTipText(bundle.getString("Deletes_all_selected_images."));
        mDelButton.setMargin(new Insets(1, 1, 1, 1));
        mDelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mDelButtonActionPerformed(evt);
            }
        });

        mControlButPanel.add(mDelButton);

        mClearButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("r").charAt(0));
        mClearButton.setText(bundle.getString("Clear"));
        mClearButton.setToolTipText(bundle.getString("Deletes_all_images_in_the_list."));
        mClearButton.setMargin(new Insets(1, 1, 1, 1));
        mClearButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mClearButtonActionPerformed(evt);
            }
        });

        mControlButPanel.add(mClearButton);

        mPlayButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("p").charAt(0));
        mPlayButton.setText(bundle.getString("Play"));
        mPlayButton.setToolTipText(bundle.getString("Plays_the_graphics_in_the_list_one_by_one."));
        mPlayButton.setMargin(new Insets(1, 1, 1, 1));
        mPlayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mPlayButtonActionPerformed(evt);
            }
        });

        mControlButPanel.add(mPlayButton);

        mStopButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("s").charAt(0));
        mStopButton.setText(bundle.getString("Stop"));
        mStopButton.setToolTipText(bundle.getString("Stops_playing_a_clip_or_other_enduring_operations."));
        mStopButton.setMargin(new Insets(1, 1, 1, 1));
        // Stop has two handlers. mousePressed fires on the press, before the button is released,
        // and only for the mouse. actionPerformed fires on release and also for the mnemonic and
        // the space bar. Keyboard activation therefore reaches only mStopButtonActionPerformed.
        mStopButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                mStopButtonMousePressed(evt);
            }
        });

        mStopButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mStopButtonActionPerformed(evt);
            }
        });

        mControlButPanel.add(mStopButton);

        GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
        gridBagConstraints29.gridx = 0;
        gridBagConstraints29.gridy = 2;
        gridBagConstraints29.insets = new Insets(0, 1, 0, 0);
        mClipControlPanel.add(mControlButPanel, gridBagConstraints29);

        mCycleCheckBox.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("y").charAt(0));
        mCycleCheckBox.setText(bundle.getString("Cycle"));
        mCycleCheckBox.setToolTipText(bundle.getString("If_checked_the_images_in_the_list_are_played_cycled_rather_than_forth_and_back."));
        // The empty border and zero margin let the check boxes sit flush under the button grid
        // with a 1-pixel left inset.
        mCycleCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        mCycleCheckBox.setMargin(new Insets(0, 0, 0, 0));
        GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
        gridBagConstraints30.gridx = 0;
        gridBagConstraints30.gridy = 3;
        gridBagConstraints30.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints30.anchor = GridBagConstraints.WEST;
        gridBagConstraints30.insets = new Insets(0, 1, 0, 0);
        mClipControlPanel.add(mCycleCheckBox, gridBagConstraints30);

        mEndlessCheckBox.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("n").charAt(0));
        mEndlessCheckBox.setText(bundle.getString("Endless"));
        mEndlessCheckBox.setToolTipText(bundle.getString("If_checked_a_clip_is_played_endless_rather_than_only_one_times."));
        mEndlessCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        mEndlessCheckBox.setMargin(new Insets(0, 0, 0, 0));
        GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
        gridBagConstraints31.gridx = 0;
        gridBagConstraints31.gridy = 4;
        gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints31.anchor = GridBagConstraints.WEST;
        gridBagConstraints31.insets = new Insets(0, 1, 0, 0);
        mClipControlPanel.add(mEndlessCheckBox, gridBagConstraints31);

        mDelayLabel.setDisplayedMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("m").charAt(0));
        // Linking the label to the spinner makes the label's displayed mnemonic move focus into
        // the spinner.
        mDelayLabel.setLabelFor(mDelaySpinner);
        mDelayLabel.setText(bundle.getString("Delay/ms:"));
        GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
        gridBagConstraints32.gridx = 0;
        gridBagConstraints32.gridy = 5;
        gridBagConstraints32.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints32.anchor = GridBagConstraints.WEST;
        gridBagConstraints32.insets = new Insets(0, 3, 0, 0);
        mClipControlPanel.add(mDelayLabel, gridBagConstraints32);

        mDelaySpinner.setToolTipText(bundle.getString("The_delay_between_two_images_while_playing_a_clip."));
        // new JSpinner() gets a SpinnerNumberModel with no minimum or maximum, a start value of 0
        // and a step of 1. Unless the model is replaced elsewhere, this handler can receive zero
        // or negative delays.
        mDelaySpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                mDelaySpinnerStateChanged(evt);
            }
        });

        GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
        gridBagConstraints33.gridx = 0;
        gridBagConstraints33.gridy = 6;
        gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints33.anchor = GridBagConstraints.WEST;
        gridBagConstraints33.insets = new Insets(0, 1, 0, 0);
        mClipControlPanel.add(mDelaySpinner, gridBagConstraints33);

        mCounterLabel.setToolTipText(bundle.getString("Shows_the_actual_image_no._and_the_number_of_images_in_the_image_list."));
        // Both grid coordinates are left RELATIVE and no earlier component in this panel uses
        // REMAINDER. GridBagLayout therefore puts the counter in row 0, in the first column past
        // anything already in that row. Rows 1 to 6 hold the other controls and row 0 is empty, so
        // the counter ends up at (0,0), above the New button, even though it is added last. Giving
        // any earlier component a gridy of 0 would push the counter one column to the right.
        GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
        gridBagConstraints34.insets = new Insets(0, 0, 1, 0);
        mClipControlPanel.add(mCounterLabel, gridBagConstraints34);

        mImgBarPanel.add(mClipControlPanel, BorderLayout.SOUTH);

        // East takes its preferred width of 83.
        getContentPane().add(mImgBarPanel, BorderLayout.EAST);

        // LINE_AXIS follows the component orientation, so in a right-to-left orientation the tool
        // bar is placed from the right.
        mToolBarPanel.setLayout(new BoxLayout(mToolBarPanel, BoxLayout.LINE_AXIS));

        mActionToolBar.setRollover(true);

        mDrawButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("d").charAt(0));
        mDrawButton.setText(bundle.getString("Draw"));
        mDrawButton.setToolTipText(bundle.getString("Draws_an_image_into_the_actual_window_using_the_actual_parameters."));
        // Draw, Zoom and Pick start disabled, and nothing in this method enables them.
        mDrawButton.setEnabled(false);
        mDrawButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mDrawButtonActionPerformed(evt);
            }
        });

        mActionToolBar.add(mDrawButton);

        mZoomToggleButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("z").charAt(0));
        mZoomToggleButton.setText(bundle.getString("Zoom"));
        mZoomToggleButton.setToolTipText(bundle.getString("Opens_a_zoom_rectangle._Use_mouse_wheel_to_change_its_size."));
        mZoomToggleButton.setEnabled(false);
        mZoomToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mZoomToggleButtonActionPerformed(evt);
            }
        });

        mActionToolBar.add(mZoomToggleButton);

        mPickToggleButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("k").charAt(0));
        mPickToggleButton.setText(bundle.getString("Pick"));
        mPickToggleButton.setToolTipText(bundle.getString("Picks_the_complex_c-value_beneath_the_mouse_to_draw_a_new_Julia_set."));
        mPickToggleButton.setEnabled(false);
        mPickToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mPickToggleButtonActionPerformed(evt);
            }
        });

        mActionToolBar.add(mPickToggleButton);

        mActionToolBar.add(mSeparator15);

        mDataButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("t").charAt(0));
        mDataButton.setText(bundle.getString("Data"));
        // Data and Colors are not focusable, so clicking them leaves keyboard focus where it was.
        // Draw, Zoom and Pick keep the default and do take focus.
        mDataButton.setFocusable(false);
        mDataButton.setHorizontalTextPosition(SwingConstants.CENTER);
        mDataButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        mDataButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mDataButtonActionPerformed(evt);
            }
        });

        mActionToolBar.add(mDataButton);

        mColorsButton.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("c").charAt(0));
        mColorsButton.setText(bundle.getString("Colors"));
        mColorsButton.setFocusable(false);
        mColorsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        mColorsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        mColorsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mColorsButtonActionPerformed(evt);
            }
        });

        mActionToolBar.add(mColorsButton);

        mToolBarPanel.add(mActionToolBar);

        // North takes the tool bar panel's preferred height.
        getContentPane().add(mToolBarPanel, BorderLayout.NORTH);

        mFileMenu.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("f").charAt(0));
        mFileMenu.setText(bundle.getString("File"));
        // File menu item texts come from the fcm/FcmMDIApplication bundle, but their mnemonics
        // come from fcm/FileMenu. A translation has to update both files so that each mnemonic
        // still appears in its item's text.
        mNewMandelbrotMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("m").charAt(0));
        mNewMandelbrotMenuItem.setText(bundle.getString("New_Mandelbrot_Image"));
        mNewMandelbrotMenuItem.setSelected(true);
        mNewMandelbrotMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mNewMandelbrotMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mNewMandelbrotMenuItem);

        mNewJuliaMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("j").charAt(0));
        mNewJuliaMenuItem.setText(bundle.getString("New_Julia_Image"));
        mNewJuliaMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mNewJuliaMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mNewJuliaMenuItem);

        mFileMenu.add(mSeparator01);

        mOpenImgMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("o").charAt(0));
        mOpenImgMenuItem.setText(bundle.getString("Open_Image_..."));
        mOpenImgMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mOpenImgMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mOpenImgMenuItem);

        mSaveImgMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("i").charAt(0));
        mSaveImgMenuItem.setText(bundle.getString("Save_Image"));
        mSaveImgMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mSaveImgMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mSaveImgMenuItem);

        mSaveImgAsMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("s").charAt(0));
        mSaveImgAsMenuItem.setText(bundle.getString("Save_Image_As_..."));
        mSaveImgAsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mSaveImgAsMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mSaveImgAsMenuItem);

        mFileMenu.add(mSeparator08);

        mExportMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("e").charAt(0));
        mExportMenuItem.setText(bundle.getString("Export_Image_As_..."));
        mExportMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mExportMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mExportMenuItem);

        mExportSelMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("g").charAt(0));
        mExportSelMenuItem.setText(bundle.getString("Export_Selected_Images_As_..."));
        mExportSelMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mExportSelMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mExportSelMenuItem);

        mExportAllMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("r").charAt(0));
        mExportAllMenuItem.setText(bundle.getString("Export_All_Images_As_..."));
        mExportAllMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mExportAllMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mExportAllMenuItem);

        mEncodeMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("v").charAt(0));
        mEncodeMenuItem.setText(bundle.getString("Encode_Exported_Images_To_Video_..."));
        mEncodeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mEncodeMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mEncodeMenuItem);

        mFileMenu.add(mSeparator02);

        mLoadClipMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("c").charAt(0));
        mLoadClipMenuItem.setText(bundle.getString("Open_Clip_..."));
        mLoadClipMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mLoadClipMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mLoadClipMenuItem);

        mLoadAndExportClipMenuItem.setText(bundle.getString("Open_Clip_But_Export_Each_Image_As"));
        mLoadAndExportClipMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mLoadAndExportClipMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mLoadAndExportClipMenuItem);

        mSaveSelAsClipMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("i").charAt(0));
        mSaveSelAsClipMenuItem.setText(bundle.getString("Save_Selected_Images_As_Clip_..."));
        mSaveSelAsClipMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mSaveSelAsClipMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mSaveSelAsClipMenuItem);

        mSaveClipAsMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("a").charAt(0));
        mSaveClipAsMenuItem.setText(bundle.getString("Save_All_Images_As_Clip__..."));
        mSaveClipAsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mSaveClipAsMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mSaveClipAsMenuItem);

        mFileMenu.add(mSeparator03);

        mSaveWithImageCheckBoxMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("w").charAt(0));
        // Save with Colors Array starts checked.
        mSaveWithImageCheckBoxMenuItem.setSelected(true);
        mSaveWithImageCheckBoxMenuItem.setText(bundle.getString("Save_with_Colors_Array"));
        mSaveWithImageCheckBoxMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mSaveWithImageCheckBoxMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mSaveWithImageCheckBoxMenuItem);

        mFileMenu.add(mSeparator05);

        mPageSetupMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("u").charAt(0));
        mPageSetupMenuItem.setText(bundle.getString("Page_Setup_..."));
        mPageSetupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mPageSetupMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mPageSetupMenuItem);

        mPrintMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("p").charAt(0));
        mPrintMenuItem.setText(bundle.getString("Print_..."));
        mPrintMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mPrintMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mPrintMenuItem);

        mFileMenu.add(mSeparator07);

        mPreferencesMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("f").charAt(0));
        mPreferencesMenuItem.setText(bundle.getString("Preferences_..."));
        mPreferencesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mPreferencesMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mPreferencesMenuItem);

        mEnglishMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("t").charAt(0));
        mEnglishMenuItem.setText(bundle.getString("Restart_FCM"));
        mEnglishMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mEnglishMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mEnglishMenuItem);

        mFileMenu.add(mSeparator10);

        mExitMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FileMenu").getString
                ("x").charAt(0));
        mExitMenuItem.setText(bundle.getString("Exit"));
        mExitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mExitMenuItemActionPerformed(evt);
            }
        });

        mFileMenu.add(mExitMenuItem);

        mMenuBar.add(mFileMenu);

        // The Edit menu's mnemonic is read from the fcm/ActionsMenu bundle under key "e", and its
        // text from fcm/FcmMDIApplication.
        mEditMenu.setMnemonic(java.util.ResourceBundle.getBundle("fcm/ActionsMenu").getString
                ("e").charAt(0));
        mEditMenu.setText(bundle.getString("Edit"));
        // A ChangeListener on a JMenu fires for every change of its button model: selected, armed,
        // pressed and rollover. The handler can run several times each time the menu opens, and
        // again when it closes. The Image and Help menus use a MenuListener instead, which fires
        // once per opening.
        mEditMenu.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                mEditMenuStateChanged(evt);
            }
        });

        // KeyStroke expects InputEvent modifier masks. ActionEvent.CTRL_MASK and SHIFT_MASK have
        // the same values as InputEvent.CTRL_MASK and SHIFT_MASK, so all these strokes mean Ctrl
        // and Shift as written.
        mCutMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));
        mCutMenuItem.setText(bundle.getString("Cut_Selection"));
        mCutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mCutMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mCutMenuItem);

        mCopyMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
        mCopyMenuItem.setText(bundle.getString("Copy_Selection"));
        mCopyMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mCopyMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mCopyMenuItem);

        mPasteMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK));
        mPasteMenuItem.setText(bundle.getString("Paste_Copied_Images"));
        mPasteMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mPasteMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mPasteMenuItem);

        mPasteRevMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK));
        mPasteRevMenuItem.setText(bundle.getString("Paste_Copied_Images_Reversed"));
        mPasteRevMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mPasteRevMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mPasteRevMenuItem);

        mEditMenu.add(mSeparator13);

        // Delete follows the same modifier scheme. Plain Delete removes the selection, Ctrl+Delete
        // removes all, and Shift+Delete clears the key-frame flag.
        mDeleteMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        mDeleteMenuItem.setText(bundle.getString("Delete_Selection"));
        mDeleteMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mDeleteMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mDeleteMenuItem);

        mRemoveMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, ActionEvent.CTRL_MASK));
        mRemoveMenuItem.setText(bundle.getString("Delete_All_..."));
        mRemoveMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mRemoveMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mRemoveMenuItem);

        // Shift marks the key-frame variant, as it does for the goto shortcuts below.
        mRemKeyFrameFlagMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, ActionEvent.SHIFT_MASK));
        mRemKeyFrameFlagMenuItem.setText(bundle.getString("Remove_Key_Frame_Flag"));
        mRemKeyFrameFlagMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mRemKeyFrameFlagMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mRemKeyFrameFlagMenuItem);

        mEditMenu.add(mSeparator12);

        mSelectAllMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK));
        mSelectAllMenuItem.setText(bundle.getString("Select_All"));
        mSelectAllMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mSelectAllMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mSelectAllMenuItem);

        mSelCopiesMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
        mSelCopiesMenuItem.setText(bundle.getString("Select_Copies"));
        mSelCopiesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mSelCopiesMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mSelCopiesMenuItem);

        mSelKeyFramesMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K, ActionEvent.CTRL_MASK));
        mSelKeyFramesMenuItem.setText(bundle.getString("Select_Key_Frames"));
        mSelKeyFramesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mSelKeyFramesMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mSelKeyFramesMenuItem);

        mInvSelMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.CTRL_MASK));
        mInvSelMenuItem.setText(bundle.getString("Invert_Selection"));
        mInvSelMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mInvSelMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mInvSelMenuItem);

        mEditMenu.add(mSeparator14);

        // The goto shortcuts use a fixed scheme. W moves forward and D moves back. No modifier
        // goes to any image, Ctrl to a selected image and Shift to a key frame. The plain W and D
        // strokes carry no modifier at all.
        mGotoNextMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, 0));
        mGotoNextMenuItem.setText(bundle.getString("Goto_Next_Image"));
        mGotoNextMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mGotoNextMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mGotoNextMenuItem);

        mGotoPrevMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, 0));
        mGotoPrevMenuItem.setText(bundle.getString("Goto_Previous_Image"));
        mGotoPrevMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mGotoPrevMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mGotoPrevMenuItem);

        mGotoNextSelMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.CTRL_MASK));
        mGotoNextSelMenuItem.setText(bundle.getString("Goto_Next_Selected_Image"));
        mGotoNextSelMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mGotoNextSelMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mGotoNextSelMenuItem);

        mGotoPrevSelMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK));
        mGotoPrevSelMenuItem.setText(bundle.getString("Goto_Previous_Selected_Image"));
        mGotoPrevSelMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mGotoPrevSelMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mGotoPrevSelMenuItem);

        // Shift+W and Shift+D step between key frames, matching Shift+Delete for the key-frame
        // flag.
        mGotoNextKeyFrameMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.SHIFT_MASK));
        mGotoNextKeyFrameMenuItem.setText(bundle.getString("Go_To_Next_Key_Frame"));
        mGotoNextKeyFrameMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mGotoNextKeyFrameMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mGotoNextKeyFrameMenuItem);

        mGotoPrevKeyFrameMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.SHIFT_MASK));
        mGotoPrevKeyFrameMenuItem.setText(bundle.getString("Go_To_Previous_Key_Frame"));
        mGotoPrevKeyFrameMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mGotoPrevKeyFrameMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mGotoPrevKeyFrameMenuItem);

        mGotoMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, ActionEvent.CTRL_MASK));
        mGotoMenuItem.setText(bundle.getString("Goto_Image_..."));
        mGotoMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mGotoMenuItemActionPerformed(evt);
            }
        });

        mEditMenu.add(mGotoMenuItem);

        mMenuBar.add(mEditMenu);

        mActionsMenu.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("a").charAt(0));
        mActionsMenu.setText(bundle.getString("Actions"));
        mDrawMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/ActionsMenu").getString
                ("d").charAt(0));
        mDrawMenuItem.setText(bundle.getString("Draw_Image"));
        mDrawMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mDrawMenuItemActionPerformed(evt);
            }
        });

        mActionsMenu.add(mDrawMenuItem);

        mZoomCheckBoxMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/ActionsMenu").getString
                ("z").charAt(0));
        mZoomCheckBoxMenuItem.setText(bundle.getString("Zoom"));
        mZoomCheckBoxMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mZoomCheckBoxMenuItemActionPerformed(evt);
            }
        });

        mActionsMenu.add(mZoomCheckBoxMenuItem);

        mPickCheckBoxMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/ActionsMenu").getString
                ("p").charAt(0));
        mPickCheckBoxMenuItem.setText(bundle.getString("Pick_c-Value"));
        mPickCheckBoxMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mPickCheckBoxMenuItemActionPerformed(evt);
            }
        });

        mActionsMenu.add(mPickCheckBoxMenuItem);

        mMenuBar.add(mActionsMenu);

        mSettingsMenu.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("i").charAt(0));
        mSettingsMenu.setText(bundle.getString("Image"));
        // menuSelected fires once as the menu opens, before its items are shown. Item state set
        // there is visible the moment the menu appears. The cancel and deselect events are
        // ignored.
        mSettingsMenu.addMenuListener(new javax.swing.event.MenuListener() {
            public void menuCanceled(javax.swing.event.MenuEvent evt) {
            }

            public void menuDeselected(javax.swing.event.MenuEvent evt) {
            }

            public void menuSelected(javax.swing.event.MenuEvent evt) {
                mSettingsMenuMenuSelected(evt);
            }
        });

        // Image menu mnemonics come from fcm/SettingsMenu, Animation items from
        // fcm/AnimationsMenu, and Help items from fcm/HelpMenu. All their texts come from
        // fcm/FcmMDIApplication.
        mBordersMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/SettingsMenu").getString
                ("g").charAt(0));
        mBordersMenuItem.setText(bundle.getString("Geometry_..."));
        mBordersMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mBordersMenuItemActionPerformed(evt);
            }
        });

        mSettingsMenu.add(mBordersMenuItem);

        mColorsMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/SettingsMenu").getString
                ("c").charAt(0));
        mColorsMenuItem.setText(bundle.getString("Colors_..."));
        mColorsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mColorsMenuItemActionPerformed(evt);
            }
        });

        mSettingsMenu.add(mColorsMenuItem);

        mMenuBar.add(mSettingsMenu);

        mAnimationsMenu.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("a").charAt(0));
        mAnimationsMenu.setText(bundle.getString("Animation"));
        // An accelerator on a check box menu item toggles its state and fires actionPerformed just
        // as a click does, so the handler sees the new selected state either way.
        mStartImgCheckBoxMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
        mStartImgCheckBoxMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/AnimationsMenu").getString
                ("s").charAt(0));
        mStartImgCheckBoxMenuItem.setText(bundle.getString("Select_As_Start_Image"));
        mStartImgCheckBoxMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mStartImgCheckBoxMenuItemActionPerformed(evt);
            }
        });

        mAnimationsMenu.add(mStartImgCheckBoxMenuItem);

        mEndImgCheckBoxMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK));
        mEndImgCheckBoxMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/AnimationsMenu").getString
                ("e").charAt(0));
        mEndImgCheckBoxMenuItem.setText(bundle.getString("Select_As_End_Image"));
        mEndImgCheckBoxMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mEndImgCheckBoxMenuItemActionPerformed(evt);
            }
        });

        mAnimationsMenu.add(mEndImgCheckBoxMenuItem);

        mParamsMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK));
        mParamsMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/AnimationsMenu").getString
                ("p").charAt(0));
        mParamsMenuItem.setText(bundle.getString("Parameters_..."));
        mParamsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mParamsMenuItemActionPerformed(evt);
            }
        });

        mAnimationsMenu.add(mParamsMenuItem);

        mAdjustFrameRateMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.CTRL_MASK));
        mAdjustFrameRateMenuItem.setText(bundle.getString("Adjust_Frame_Rate"));
        mAdjustFrameRateMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mAdjustFrameRateMenuItemActionPerformed(evt);
            }
        });

        mAnimationsMenu.add(mAdjustFrameRateMenuItem);

        mCalcMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, ActionEvent.CTRL_MASK));
        mCalcMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/AnimationsMenu").getString
                ("c").charAt(0));
        mCalcMenuItem.setText(bundle.getString("Calculate_Animation"));
        mCalcMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mCalcMenuItemActionPerformed(evt);
            }
        });

        mAnimationsMenu.add(mCalcMenuItem);

        mAnimationsMenu.add(mSeparator09);

        mShowStartMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/AnimationsMenu").getString
                ("t").charAt(0));
        mShowStartMenuItem.setText(bundle.getString("Show_Start_Image"));
        mShowStartMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mShowStartMenuItemActionPerformed(evt);
            }
        });

        mAnimationsMenu.add(mShowStartMenuItem);

        mShowEndMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/AnimationsMenu").getString
                ("n").charAt(0));
        mShowEndMenuItem.setText(bundle.getString("Show_End_Image"));
        mShowEndMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mShowEndMenuItemActionPerformed(evt);
            }
        });

        mAnimationsMenu.add(mShowEndMenuItem);

        mClearMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/AnimationsMenu").getString
                ("l").charAt(0));
        mClearMenuItem.setText(bundle.getString("Clear_Selection"));
        mClearMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mClearMenuItemActionPerformed(evt);
            }
        });

        mAnimationsMenu.add(mClearMenuItem);

        mAnimationsMenu.add(mSeparator11);

        mCalcSelMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, ActionEvent.CTRL_MASK));
        mCalcSelMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/AnimationsMenu").getString
                ("b").charAt(0));
        mCalcSelMenuItem.setText(bundle.getString("Calculate_Animation"));
        mCalcSelMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mCalcSelMenuItemActionPerformed(evt);
            }
        });

        mAnimationsMenu.add(mCalcSelMenuItem);

        mMenuBar.add(mAnimationsMenu);

        mHelpMenu.setMnemonic(java.util.ResourceBundle.getBundle("fcm/FcmMDIApplication").getString
                ("h").charAt(0));
        mHelpMenu.setText(bundle.getString("Help"));
        // As with the Image menu, only menuSelected is handled, once per opening of the Help menu.
        mHelpMenu.addMenuListener(new javax.swing.event.MenuListener() {
            public void menuCanceled(javax.swing.event.MenuEvent evt) {
            }

            public void menuDeselected(javax.swing.event.MenuEvent evt) {
            }

            public void menuSelected(javax.swing.event.MenuEvent evt) {
                mHelpMenuMenuSelected(evt);
            }
        });

        // F1 with no modifier opens the help contents.
        mContentMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        mContentMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/HelpMenu").getString
                ("c").charAt(0));
        mContentMenuItem.setText(bundle.getString("Contents"));
        mContentMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mContentMenuItemActionPerformed(evt);
            }
        });

        mHelpMenu.add(mContentMenuItem);

        mAboutMenuItem.setMnemonic(java.util.ResourceBundle.getBundle("fcm/HelpMenu").getString
                ("a").charAt(0));
        mAboutMenuItem.setText(bundle.getString("About"));
        mAboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mAboutMenuItemActionPerformed(evt);
            }
        });

        mHelpMenu.add(mAboutMenuItem);

        mMenuBar.add(mHelpMenu);

        // The menu bar is set before pack() so that its height is included in the frame's computed
        // size.
        setJMenuBar(mMenuBar);

        // pack() sizes the frame from the preferred sizes set above. That includes the 83-pixel
        // image bar and the empty status value labels, which have no width yet.
        pack();
    }

}
