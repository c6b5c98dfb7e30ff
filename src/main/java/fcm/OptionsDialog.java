/*
 * A preferences dialog that lets the user edit the help browser, UI language, look and feel,
 * export scale, JVM memory limit and several on/off flags. The caller fills it through the
 * setters, shows it, and then reads the getters and getReturnStatus once it has closed. The
 * constructor builds the fixed widgets in initComponents, fills the skin panel with one radio
 * button per installed look and feel in setPlafList, and then packs and places the window through
 * the parent application. The browser path field is driven by setStates from the two stored paths
 * mDefBrowser and mBrowser. The OK handler rewrites the memory entry into the "<number> MB" form
 * that getMaxMem expects before it closes the dialog.
 */
package fcm;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.JRadioButton;
import javax.swing.UIManager;

/**
 * The getters read the live widget states rather than copies, so they still report the user's
 * choices after doClose has hidden and disposed the window.
 */
public class OptionsDialog extends javax.swing.JDialog {

    /**
     * returnStatus starts at this value and is set again by every close path; only the OK button
     * sets RET_OK.
     */
    public final static int RET_CANCEL = 0;
    public final static int RET_OK = 1;
    /**
     * These are the two paths that setStates swaps into the path field. The search button also
     * updates mBrowser, but text typed directly into the field is not copied back, so toggling the
     * default-browser check box replaces typed text with this stored value.
     */
    private String mDefBrowser, mBrowser;
    /**
     * This is the parent frame cast in the constructor; it positions the dialog and opens the
     * manual for the Help button.
     */
    private FcmMDIApplication mAppl;

    /** @return Wahr, wenn als Browser der Standard-Browser verwendet werden soll, sonst falsch */
    public boolean getIsDefBrowser() {
        // This reads the check box directly, so it reflects the user's last click even if
        // setStates was not run afterwards.
        return mDefBrowserCheckBox.isSelected();
    }

    /** @return Der Pfad zum HTML-Browser. */
    public String getBrowserPath() {
        // When the default-browser box is ticked and setStates has run, this returns the stored
        // default path, not a user-chosen one.
        return mPathTextField.getText();
    }

    /** @return Soll das beim Zoomen angezeigte Rechteck stehen bleiben? */
    public boolean getIsPreserveZoomRect() {
        return mZoomRectCheckBox.isSelected();
    }

    /** @return Wahr, wenn eine Anzeige der Speicherauslastung der JVM gewuenscht wird, sonst falsch. */
    public boolean getIsMemUsageVisable() {
        return mMemUsageCheckBox.isSelected();
    }

    /** @return Sollen Tooltips angezeigt werden? */
    public boolean getAreTooltips() {
        return mTooltipsCheckBox.isSelected();
    }

    /** @return Nachfragen, um die Anwendung zu beenden 
     */
    public boolean getIsConfirmClosing() {
        return mConfirmClosingCheckBox.isSelected();
    }

    /** @return Nach einem Zeichenauftrag wird ein akustisches Signal erklingen */
    public boolean getIsPlaySound() {
        return mPlaySound.isSelected();
    }

    /** Setzt den GUI-Status. 
     * @param ip Soll das beim Zoomen angezeigte Rechteck beibehalten werden?
     */
    public void setIsPreserveZoomRect(boolean ip) {
        mZoomRectCheckBox.setSelected(ip);
    }

    /** Setzt den GUI-Status. 
     * @param mi Soll eine Anzeige der aktuellen Speicherauslastung der JVM erfolgen? 
     */
    public void setIsMemUsageVisable(boolean mi) {
        mMemUsageCheckBox.setSelected(mi);
    }

    /** Setzt den GUI-Status. 
     * @param ic Soll nachgefragt werden, wenn die Anwendung geschlossen werden soll? 
     */
    public void setIsConfirmClosing(boolean ic) {
        mConfirmClosingCheckBox.setSelected(ic);
    }

    /** Setzt den GUI-Status. 
     * @param ps Soll akustisches Signal nach einem Zeichenlauf gegeben werden? 
     */
    public void setIsPlaySound(boolean ps) {
        mPlaySound.setSelected(ps);
    }

    /** Setzt den GUI-Status. 
     * @param ps Maximum of memory used by java runtime environment, e. g. "256 MB". 
     */
    public void setMaxMem(String ps) {
        // The memory combo box is editable, so any string is accepted here and shown as typed,
        // even one missing from the list.
        mMaxMemComboBox.setSelectedItem(ps);
    }

    /** Setzt den GUI-Status. 
     * @param ps Scale factor used when exporting an image, e. g. "50 %". 
     */
    public void setScaleFactor(String ps) {
        // The scale combo box is not editable, so a string that is not one of its entries leaves
        // the current selection unchanged; without a prior call it stays at the first entry, "100
        // %".
        mScaleComboBox.setSelectedItem(ps);
    }

    /** Sets the default browser.
     * @param p Pfad und Bezeichner des Default-Browsers 
     */
    public void setDefBrowser(String p) {
        // This only stores the value; the path field shows it only after setStates runs with the
        // default-browser box ticked.
        mDefBrowser = p;
    }

    /** Sets the browser. 
     * @param p Pfad und Bezeichner des Browsers
     */
    public void setBrowser(String p) {
        // This only stores the value; the path field shows it only after setStates runs with the
        // default-browser box unticked.
        mBrowser = p;
    }

    /** Sets the state of the GUI. */
    public void setIsDefBrowser(boolean sd) {
        // setSelected fires no action event, so the path controls are not enabled or disabled
        // here; call setStates afterwards to bring them in line.
        mDefBrowserCheckBox.setSelected(sd);
    }

    /** Sets the state of the GUI. */
    public void setBrowserPath(String p) {
        mPathTextField.setText(p);
    }

    /** Sets the state of the GUI. */
    public void setAreTooltips(boolean sb) {
        mTooltipsCheckBox.setSelected(sb);
    }

    /**
     * Syncs the browser controls with the check box. When it is ticked, the search button and path
     * field are disabled and the field shows mDefBrowser; otherwise both are enabled and the field
     * shows mBrowser. Callers should run it after setIsDefBrowser, setDefBrowser and setBrowser,
     * and the check box listener runs it on every click.
     */
    public void setStates() {
        boolean s = mDefBrowserCheckBox.isSelected();
        mSearchButton.setEnabled(!s);
        mPathTextField.setEnabled(!s);
        if(s)
            mPathTextField.setText(mDefBrowser);
        else
            mPathTextField.setText(mBrowser);
    }

    /** Creates new form OptionsDialog */
    public OptionsDialog(java.awt.Frame parent, boolean modal) {
        // The order of these steps matters. initComponents creates mPlafPanel before setPlafList
        // fills it, and pack runs after the skin buttons exist, so the size that calcDlgPos
        // receives includes them.
        super(parent, modal);
        initComponents();
        // The parent must be an FcmMDIApplication or the cast throws ClassCastException. A null
        // parent passes the cast but fails at the calcDlgPos call below.
        mAppl = (FcmMDIApplication) parent;
        setPlafList();
        pack();
        setLocation(mAppl.calcDlgPos(getWidth(), getHeight()));
    }

    /** Creates a list of radio buttons giving the chance to choose the user interface style (Metal, ...); Nimbus is left out. */
    private void setPlafList() {
        UIManager.LookAndFeelInfo[] i = UIManager.getInstalledLookAndFeels();
        JRadioButton b;
        // This GridBagLayout replaces the GroupLayout that initComponents put on mPlafPanel, so
        // those placeholder sizes never take effect.
        GridBagLayout gbl = new GridBagLayout();
        mPlafPanel.setLayout(gbl);
        for(int j = 0; j < i.length; j++) {
            // The check compares the display name, so an entry called "Nimbus" gets no button.
            // setPlaf with that look-and-feel's class name then matches nothing and keeps the
            // current selection.
            if(i[j].getName().equals("Nimbus"))
                continue;
            b = new JRadioButton(i[j].getName());
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            // The row is the array index, so a skipped entry leaves an empty row. GridBagLayout
            // gives empty rows no height: with Nimbus at index 1, the buttons sit in rows 0 and 2
            // and still appear next to each other.
            gbc.gridy = j;
            gbc.fill = GridBagConstraints.VERTICAL;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            gbl.setConstraints(b, gbc);
            mPlafPanel.add(b);
            // The group makes the buttons mutually exclusive. None is selected yet, so getPlaf
            // returns "" until setPlaf finds a match or the user clicks one.
            mPlafbuttonGroup.add(b);
            // The tooltip is the localized text before the display name, then the name, then the
            // localized closing text; for a button labelled "Metal", the name sits between the two
            // bundle strings.
            b.setToolTipText(ResourceBundle.getBundle("fcm/OptionsDialog").getString("If_selected_the_user_interface_is_displayed_in_the_'") + b.getText() + ResourceBundle.getBundle("fcm/OptionsDialog").getString("'_style."));
        }
        i[0].getClassName();
    }

    /** Setzt die Sprache, in der die GUI angezeigt wird.
     * @param sprache  Bezeichner der Sprache, z. B.: "de", "en".
     */
    public void setLanguage(String sprache) {
        // Any code other than "de" or "en" selects the Default button, so "fr" is stored and read
        // back as "". A null argument throws NullPointerException at equals.
        if(sprache.equals("de"))
            mDeRadioButton.setSelected(true);
        else if(sprache.equals("en"))
            mEnRadioButton.setSelected(true);
        else
            mDefRadioButton.setSelected(true);
    }

    /** Liefert die gewuenschte Sprache.
     * @return Bezeichner der gewuenschten Sprache
    */
    public String getLanguage() {
       // Returns "" for the Default button, which is also selected from the start, so the value
       // round-trips through setLanguage.
       if(mDeRadioButton.isSelected())
            return "de";
        else if(mEnRadioButton.isSelected())
            return "en";
        else
            return "";
    }

    /**
     * The look-and-feel class name is turned into the display name shown on the buttons. If no
     * installed look and feel has that class name, the name is "", no button matches, and the
     * current selection stays as it is.
     */
    public void setPlaf(String lafClassName) {
        // The lookup converts the class name to the display name, because the buttons carry only
        // display names.
        String name = getLafName(lafClassName);
        int anzahl = mPlafPanel.getComponentCount();
        JRadioButton b;
        for(int j = 0; j < anzahl; j++) {
            // The cast is valid because setPlafList adds only JRadioButtons to this panel.
            b = (JRadioButton) mPlafPanel.getComponent(j);
            if(b.getText().equals(name)) {
                b.setSelected(true);
                // Stops at the first button whose text matches, so if two look-and-feels share a
                // display name, the earlier one is selected.
                break;
            }
        }
    }

    /** Liefert den gewuenschten Plaf.
     * @return Klassenname des gewuenschten L&F, den man braucht, um einen Plaf setzen zu koennen
    */
    public String getPlaf() {
        // Finds the selected skin button and converts its display name back to a class name; it
        // returns "" when no button is selected.
        JRadioButton b;
        UIManager.LookAndFeelInfo[] i = UIManager.getInstalledLookAndFeels();
        int anzahl = mPlafPanel.getComponentCount();
        for(int j = 0; j < anzahl; j++) {
            b = (JRadioButton) mPlafPanel.getComponent(j);
            if(b.isSelected())
                return getLafClassName(b.getText());
        }
        return "";
    }

    /**
     * Returns the name a <code>LookAndFeel</code> for display purposes.
     * @return The name of a <code>LookAndFeel</code> for display purposes
     */
    private String getLafName(String lafClassName) {
        // This is a linear search over the installed list, and the first entry whose class name
        // matches supplies the display name.
        UIManager.LookAndFeelInfo[] i = UIManager.getInstalledLookAndFeels();
        for(int j = 0; j < i.length; j++)
            if(lafClassName.equals(i[j].getClassName()))
                return i[j].getName();
        // When nothing matches, "" is returned, and since no button has empty text, setPlaf then
        // selects nothing.
        return "";
    }

    /**
     * Returns the class name of a <code>LookAndFeel</code>.
     * @param lafName The name of a <code>LookAndFeel</code> for display purposes
     * @return The class name of the <code>LookAndFeel</code>
     */
    private String getLafClassName(String lafName) {
        // This is the reverse of getLafName; the first entry with an equal display name wins.
        UIManager.LookAndFeelInfo[] i = UIManager.getInstalledLookAndFeels();
        for(int j = 0; j < i.length; j++)
            if(lafName.equals(i[j].getName()))
                return i[j].getClassName();
        return "";
    }

    /** @return Der Rueckgabewert der Eingabemaske. */
    public int getReturnStatus() {
        // This returns RET_OK only when the dialog was left with the OK button; the Cancel button
        // and the window closer both give RET_CANCEL.
        return returnStatus;
    }

    /** @return Die max. Speicherauslastung in MB. */
    public int getMaxMem() {
        // The last three characters, " MB", are cut off, so "256 MB" becomes 256. This relies on
        // the "<number> MB" form that the OK handler writes back, so it should be read after OK.
        String s = (String) mMaxMemComboBox.getSelectedItem();
        return Integer.valueOf(s.substring(0, s.length() - 3));
    }

    /** @return Der Skalierungsfaktor. */
    public int getScaleFactor() {
        // The two-character " %" suffix is cut off, so "75 %" gives 75. Integer.valueOf cannot
        // parse a decimal, so "12.5 %" becomes "12.5" and then "13", giving 13; a comma is
        // accepted as the decimal separator too.
        String s = (String) mScaleComboBox.getSelectedItem();
        s = s.substring(0, s.length() - 2);
        if(s.equals("12.5") || s.equals("12,5"))
            s = "13";
        return Integer.valueOf(s);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup mPlafbuttonGroup, mLanguageButtonGroup;
    private javax.swing.JPanel mButtonPanel, mFlagsPanel, mHelpBrowserPanel, mLanguagePanel, mPlafPanel;
    private javax.swing.JButton mCancelButton, mHelpButton, mOkButton, mSearchButton;
    private javax.swing.JCheckBox mConfirmClosingCheckBox, mDefBrowserCheckBox, mMemUsageCheckBox, mPlaySound, mTooltipsCheckBox, mZoomRectCheckBox;
    private javax.swing.JRadioButton mDeRadioButton, mDefRadioButton, mEnRadioButton;
    private javax.swing.JLabel mInfoLabel, mMemLabel, mPathLabel, mScaleInfoLabel, mScaleLabel;
    /**
     * These are raw combo boxes whose items are all Strings, so the getters and the OK handler
     * cast getSelectedItem to String.
     */
    private javax.swing.JComboBox mMaxMemComboBox, mScaleComboBox;
    private javax.swing.JTextField mPathTextField;
    // End of variables declaration//GEN-END:variables
    private int returnStatus = RET_CANCEL;

    /**
     * The content pane uses a GridBagLayout. The browser panel spans the top row, the language and
     * skin panels stack in column 0 of rows 1 and 2, the flags panel fills column 1 beside them,
     * and the button bar sits bottom-right in row 3.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        mPlafbuttonGroup = new javax.swing.ButtonGroup();
        mLanguageButtonGroup = new javax.swing.ButtonGroup();
        mHelpBrowserPanel = new javax.swing.JPanel();
        mDefBrowserCheckBox = new javax.swing.JCheckBox();
        mSearchButton = new javax.swing.JButton();
        mPathLabel = new javax.swing.JLabel();
        mPathTextField = new javax.swing.JTextField();
        mLanguagePanel = new javax.swing.JPanel();
        mDefRadioButton = new javax.swing.JRadioButton();
        mEnRadioButton = new javax.swing.JRadioButton();
        mDeRadioButton = new javax.swing.JRadioButton();
        mPlafPanel = new javax.swing.JPanel();
        mFlagsPanel = new javax.swing.JPanel();
        mScaleLabel = new javax.swing.JLabel();
        mScaleComboBox = new javax.swing.JComboBox();
        mScaleInfoLabel = new javax.swing.JLabel();
        mMemLabel = new javax.swing.JLabel();
        mMaxMemComboBox = new javax.swing.JComboBox();
        mInfoLabel = new javax.swing.JLabel();
        mMemUsageCheckBox = new javax.swing.JCheckBox();
        mTooltipsCheckBox = new javax.swing.JCheckBox();
        mZoomRectCheckBox = new javax.swing.JCheckBox();
        mConfirmClosingCheckBox = new javax.swing.JCheckBox();
        mPlaySound = new javax.swing.JCheckBox();
        mButtonPanel = new javax.swing.JPanel();
        mHelpButton = new javax.swing.JButton();
        mCancelButton = new javax.swing.JButton();
        mOkButton = new javax.swing.JButton();

        // The bundle is loaded once for titles and texts, while the mnemonic lines call getBundle
        // again, which returns the cached bundle.
        ResourceBundle bundle = ResourceBundle.getBundle("fcm/OptionsDialog"); // NOI18N
        setTitle(bundle.getString("Preferences")); // NOI18N
        // Closing the window with the frame's close control goes through closeDialog, so it counts
        // as Cancel.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });
        getContentPane().setLayout(new java.awt.GridBagLayout());

        mHelpBrowserPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("Help_Browser"))); // NOI18N
        mHelpBrowserPanel.setLayout(new java.awt.GridBagLayout());

        // The mnemonic is the first character of a localized string, so each language can choose
        // its own access key.
        mDefBrowserCheckBox.setMnemonic(ResourceBundle.getBundle("fcm/OptionsDialog").getString("u").charAt(0));
        mDefBrowserCheckBox.setText(bundle.getString("Use_Default_Browser")); // NOI18N
        mDefBrowserCheckBox.setToolTipText(bundle.getString("If_checked_the_system's_default_browser_is_used.")); // NOI18N
        mDefBrowserCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // Each click re-runs setStates, which swaps the path field between the default and the
        // chosen browser and toggles whether it can be edited.
        mDefBrowserCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mDefBrowserCheckBoxActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints;

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 6);
        mHelpBrowserPanel.add(mDefBrowserCheckBox, gridBagConstraints);

        mSearchButton.setMnemonic(ResourceBundle.getBundle("fcm/OptionsDialog").getString("s").charAt(0));
        mSearchButton.setText(bundle.getString("Search_...")); // NOI18N
        mSearchButton.setToolTipText(bundle.getString("Choose_your_favourite_web_HTML_browser.")); // NOI18N
        mSearchButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mSearchButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weighty = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 2, 3);
        mHelpBrowserPanel.add(mSearchButton, gridBagConstraints);

        mPathLabel.setDisplayedMnemonic(ResourceBundle.getBundle("fcm/OptionsDialog").getString("b").charAt(0));
        mPathLabel.setLabelFor(mPathTextField);
        mPathLabel.setText(bundle.getString("Browser_Path:")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 3);
        mHelpBrowserPanel.add(mPathLabel, gridBagConstraints);

        // This initial text remains only until setBrowserPath or setStates replaces it.
        mPathTextField.setText("firefox");
        mPathTextField.setToolTipText(bundle.getString("The_path_to_the_HTML_browser_used_for_showing_the_manual.")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 3, 3);
        mHelpBrowserPanel.add(mPathTextField, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(mHelpBrowserPanel, gridBagConstraints);

        mLanguagePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("Language_(restart_necessary)"))); // NOI18N
        mLanguagePanel.setPreferredSize(new java.awt.Dimension(180, 70));
        mLanguagePanel.setLayout(new java.awt.GridBagLayout());

        // Default is preselected so that getLanguage returns "" when setLanguage is never called.
        mLanguageButtonGroup.add(mDefRadioButton);
        mDefRadioButton.setMnemonic(ResourceBundle.getBundle("fcm/OptionsDialog").getString("f").charAt(0));
        mDefRadioButton.setSelected(true);
        mDefRadioButton.setText(bundle.getString("Default")); // NOI18N
        mDefRadioButton.setToolTipText(bundle.getString("If_selected_the_user_interface_will_be_shown_in_the_language_your_desktop_is_in.")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mLanguagePanel.add(mDefRadioButton, gridBagConstraints);

        mLanguageButtonGroup.add(mEnRadioButton);
        mEnRadioButton.setMnemonic(ResourceBundle.getBundle("fcm/OptionsDialog").getString("e").charAt(0));
        mEnRadioButton.setText(bundle.getString("English")); // NOI18N
        mEnRadioButton.setToolTipText(bundle.getString("If_selected_the_user_interface_will_be_shown_in_English.")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mLanguagePanel.add(mEnRadioButton, gridBagConstraints);

        mLanguageButtonGroup.add(mDeRadioButton);
        mDeRadioButton.setMnemonic(ResourceBundle.getBundle("fcm/OptionsDialog").getString("g").charAt(0));
        mDeRadioButton.setText(bundle.getString("German")); // NOI18N
        mDeRadioButton.setToolTipText(bundle.getString("If_selected_the_user_interface_will_be_shown_in_German.")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mLanguagePanel.add(mDeRadioButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(mLanguagePanel, gridBagConstraints);

        mPlafPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("Skin"))); // NOI18N
        mPlafPanel.setToolTipText(bundle.getString("To_take_effect_leave_the_application_with_menu_item_File/Exit._Leaving_with_the_closer_will_not_work!")); // NOI18N
        mPlafPanel.setMinimumSize(new java.awt.Dimension(240, 10));
        mPlafPanel.setPreferredSize(new java.awt.Dimension(180, 140));

        // This GroupLayout only serves initComponents; setPlafList replaces it right after the
        // constructor calls initComponents.
        org.jdesktop.layout.GroupLayout mPlafPanelLayout = new org.jdesktop.layout.GroupLayout(mPlafPanel);
        mPlafPanel.setLayout(mPlafPanelLayout);
        mPlafPanelLayout.setHorizontalGroup(
            mPlafPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 192, Short.MAX_VALUE)
        );
        mPlafPanelLayout.setVerticalGroup(
            mPlafPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 125, Short.MAX_VALUE)
        );
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(mPlafPanel, gridBagConstraints);

        mFlagsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("Others"))); // NOI18N
        mFlagsPanel.setLayout(new java.awt.GridBagLayout());

        mScaleLabel.setDisplayedMnemonic(ResourceBundle.getBundle("fcm/OptionsDialog").getString("d").charAt(0));
        mScaleLabel.setLabelFor(mScaleComboBox);
        mScaleLabel.setText(bundle.getString("Downscale_Image_When_Exporting_to:")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 2);
        mFlagsPanel.add(mScaleLabel, gridBagConstraints);

        // Every entry ends in " %", the two characters that getScaleFactor strips before parsing.
        mScaleComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] {"100 %", "75 %", "50 %", "33 %", "25 %", "20 %", "12.5 %", "10 %" }));
        mScaleComboBox.setToolTipText(bundle.getString("Scales_an_image_to_the_size_given_in_this_drop_down_list_when_exporting_to_disk.")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        mFlagsPanel.add(mScaleComboBox, gridBagConstraints);

        mScaleInfoLabel.setText(bundle.getString("(press_1_on_image_for_test)")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 8, 0);
        mFlagsPanel.add(mScaleInfoLabel, gridBagConstraints);

        mMemLabel.setDisplayedMnemonic(ResourceBundle.getBundle("fcm/OptionsDialog").getString("v").charAt(0));
        mMemLabel.setLabelFor(mMaxMemComboBox);
        mMemLabel.setText(bundle.getString("Max._Memory_for_VM:")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 2);
        mFlagsPanel.add(mMemLabel, gridBagConstraints);

        // Because the box is editable, the user may type free text such as "300"; the OK handler
        // turns it into "300 MB".
        mMaxMemComboBox.setEditable(true);
        // Every entry ends in " MB", the three characters that getMaxMem cuts off.
        mMaxMemComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "64 MB", "128 MB", "256 MB", "512 MB", "768 MB", "1024 MB", "1280 MB", "1536 MB", "1792 MB", "2048 MB", "2560 MB", "3072 MB", "3584 MB", "4096 MB", "5120 MB", "6144 MB", "7168 MB", "8192 MB" }));
        mMaxMemComboBox.setToolTipText(bundle.getString("Sets_the_max._memory_amount_used_by_the_Java_Virtual_Machine.")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        mFlagsPanel.add(mMaxMemComboBox, gridBagConstraints);

        mInfoLabel.setText(bundle.getString("(restart_necessary,_see_Help_for_info!)")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 8, 0);
        mFlagsPanel.add(mInfoLabel, gridBagConstraints);

        mMemUsageCheckBox.setMnemonic(ResourceBundle.getBundle("fcm/OptionsDialog").getString("m").charAt(0));
        mMemUsageCheckBox.setText(bundle.getString("Show_Memory_Usage")); // NOI18N
        mMemUsageCheckBox.setToolTipText(bundle.getString("If_checked_Java_Virtual_Machine_memory_information_is_displayed_on_the_desktop.")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.25;
        mFlagsPanel.add(mMemUsageCheckBox, gridBagConstraints);

        mTooltipsCheckBox.setMnemonic(ResourceBundle.getBundle("fcm/OptionsDialog").getString("t").charAt(0));
        mTooltipsCheckBox.setText(bundle.getString("Show_Tooltips")); // NOI18N
        mTooltipsCheckBox.setToolTipText(bundle.getString("If_checked_tooltips_will_be_shown_when_the_mouse_pauses_over_an_GUI_element.")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.25;
        mFlagsPanel.add(mTooltipsCheckBox, gridBagConstraints);

        mZoomRectCheckBox.setMnemonic(ResourceBundle.getBundle("fcm/OptionsDialog").getString("z").charAt(0));
        mZoomRectCheckBox.setText(bundle.getString("Preserve_Zoom_Rectangle")); // NOI18N
        mZoomRectCheckBox.setToolTipText(bundle.getString("If_checked_the_rectangle_drawn_while_zooming_will_remain_visible._")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.25;
        mFlagsPanel.add(mZoomRectCheckBox, gridBagConstraints);

        mConfirmClosingCheckBox.setMnemonic(ResourceBundle.getBundle("fcm/OptionsDialog").getString("n").charAt(0));
        mConfirmClosingCheckBox.setText(bundle.getString("Confirm_Closing_FCM")); // NOI18N
        mConfirmClosingCheckBox.setToolTipText(bundle.getString("If_checked_a_message_box_will_appear_before_closing_FCM.")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.25;
        mFlagsPanel.add(mConfirmClosingCheckBox, gridBagConstraints);

        mPlaySound.setMnemonic(ResourceBundle.getBundle("fcm/OptionsDialog").getString("p").charAt(0));
        mPlaySound.setText(bundle.getString("Play_Sound_After_Operation")); // NOI18N
        mPlaySound.setToolTipText(bundle.getString("If_checked_the_system_plays_a_sound_e._g._if_the_drawing_of_an_image_is_finished.")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.25;
        mFlagsPanel.add(mPlaySound, gridBagConstraints);

        // The flags panel spans rows 1 and 2 of column 1, so it lines up with both the language
        // panel and the skin panel.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(mFlagsPanel, gridBagConstraints);

        // The grid gives the Help, Cancel and OK buttons equal widths with a 6-pixel gap, in the
        // order they are added.
        mButtonPanel.setLayout(new java.awt.GridLayout(1, 3, 6, 0));

        mHelpButton.setMnemonic(ResourceBundle.getBundle("fcm/OptionsDialog").getString("h").charAt(0));
        mHelpButton.setText(bundle.getString("Help")); // NOI18N
        mHelpButton.setToolTipText(bundle.getString("Opens_the_help_page_for_this_dialog.")); // NOI18N
        mHelpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mHelpButtonActionPerformed(evt);
            }
        });

        mButtonPanel.add(mHelpButton);

        mCancelButton.setMnemonic(ResourceBundle.getBundle("fcm/OptionsDialog").getString("c").charAt(0));
        mCancelButton.setText(bundle.getString("Cancel")); // NOI18N
        mCancelButton.setToolTipText(bundle.getString("Leaves_the_dialog_without_doing_the_changes.")); // NOI18N
        mCancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mCancelButtonActionPerformed(evt);
            }
        });

        mButtonPanel.add(mCancelButton);

        mOkButton.setMnemonic(ResourceBundle.getBundle("fcm/OptionsDialog").getString("o").charAt(0));
        mOkButton.setText(bundle.getString("OK")); // NOI18N
        mOkButton.setToolTipText(bundle.getString("Leaves_the_dialog_applying_the_changes.")); // NOI18N
        mOkButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mOkButtonActionPerformed(evt);
            }
        });

        mButtonPanel.add(mOkButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(mButtonPanel, gridBagConstraints);

        // The constructor packs again after setPlafList, because the skin buttons do not exist yet
        // at this point.
        pack();
    }//GEN-END:initComponents

    private void mHelpButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mHelpButtonActionPerformed
        // Opens the manual at the anchor for this dialog's section.
        mAppl.openManual("#ThePreferencesDialog");
    }//GEN-LAST:event_mHelpButtonActionPerformed

    private void mSearchButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mSearchButtonActionPerformed
        // A new chooser is created on every click, so it opens in its default directory, not at
        // the current path.
        JFileChooser s = new JFileChooser();
        if(s.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            String fn = s.getSelectedFile().getPath();
            mPathTextField.setText(fn);
            // Storing the path in mBrowser as well means that ticking and then unticking the
            // default-browser box brings this path back.
            mBrowser = fn;
        }
    }//GEN-LAST:event_mSearchButtonActionPerformed

    private void mDefBrowserCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mDefBrowserCheckBoxActionPerformed
        setStates();
    }//GEN-LAST:event_mDefBrowserCheckBoxActionPerformed

    private void mOkButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mOkButtonActionPerformed
        // The OK handler reads the leading run of digits from whatever the user typed, ignoring
        // any suffix. For example, "300MB" becomes "0300MB#", which collects "0300" and gives 300.
        String s = (String) mMaxMemComboBox.getSelectedItem();
        String r = "";
        char c;
        int i = 0;
        // Collect the leading digits; the '0' prefix keeps the number parseable and '#' stops the scan
        s = '0' + s + '#';
        while((c = s.charAt(i++)) >= '0' && c <= '9')
            r += c;
        // An empty or non-numeric entry still yields "0" thanks to the prefix, and so does one
        // with a leading space, such as " 512". A run of digits beyond the int range makes
        // parseInt throw NumberFormatException before doClose, so the dialog stays open.
        int mi = Integer.parseInt(r);
        // The only limit is a lower bound of 64: "12.5" reads as 12 and is raised to 64 with a
        // beep, and there is no upper limit.
        if(mi < 64) {
            mi = 64;
            Toolkit.getDefaultToolkit().beep();
        }
        // Writing the normalized "<n> MB" text back lets getMaxMem strip a fixed three-character
        // suffix.
        mMaxMemComboBox.setSelectedItem(String.valueOf(mi) + " MB");
        doClose(RET_OK);
    }//GEN-LAST:event_mOkButtonActionPerformed

    private void mCancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mCancelButtonActionPerformed
        // The Cancel button records RET_CANCEL and closes, leaving the caller to ignore the edited
        // values.
        doClose(RET_CANCEL);
    }//GEN-LAST:event_mCancelButtonActionPerformed

    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
        // The frame's close control ends up here through the window listener, so it behaves
        // exactly like Cancel.
        doClose(RET_CANCEL);
    }//GEN-LAST:event_closeDialog

    /**
     * The status is stored before the window is hidden, so a modal setVisible(true) in the caller
     * returns with returnStatus already set. dispose releases the native window, while the widget
     * states stay readable through the getters.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }
}
