package fcm;

import java.text.DateFormat;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.UIManager;

/**
 * About dialog for FCM.
 */
public class AboutDialog extends javax.swing.JDialog {
    /**
     * Values returned by getReturnStatus.
     */
    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;
    
    FcmMDIApplication mAppl;

    /** Creates new form AboutDialog */
    public AboutDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Must run first: it creates every label and text area used below and calls pack(), so
        // getWidth and getHeight already hold the packed size when the dialog position is
        // computed.
        initComponents();

        // In VersionLabel, the version info and the copyright
        // and last changed date are recorded.
        // Version info (m.j.d) needs to be taken from the global
        // version string of FCM, see "FcmMDIApplication" and, for
        // the copyright and last change date, the copyright start
        // year and the last change date (year, month, day) needs
        // to be set here. Also, the copyright end year (of the
        // text in CopyrightLabel) needs to be checked.
        GregorianCalendar dateOfChange = new GregorianCalendar(2010, 1, 27);
        // GregorianCalendar months are zero-based, so a month argument of 1 means February. The
        // LONG format follows the default locale.
        DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);
        // Casts null without error, so a null parent fails at the getVersion call below; any Frame
        // that is not an FcmMDIApplication fails here with a ClassCastException.
        mAppl = (FcmMDIApplication)parent;

        // Set the version label
        mVersionLabel.setText(mAppl.getVersion() + ", "
          + df.format(dateOfChange.getTime()));

        // Output system properties into the SystemText area
        setSystemText();

        // Center the dialog
        // Get reference to (main) application
        mAppl = (FcmMDIApplication)parent;
        // Calculate and set position for dialog
        this.setLocation(mAppl.calcDlgPos(this.getWidth(), this.getHeight()));
    }
    
    
    /**
     * Method to fill the SystemText text area with relevant output
     * about the JAVA system being used.
     * Prerequisite: the getProperties method corresponds to the property
     * names being used.
     */
    public void setSystemText()
    {
        Enumeration<?>  keys;
        String          key, fmtKey, val, eol;
        StringBuffer    outApp = new StringBuffer("");

        // Get keys out of the system properties into a enumeration.
        Properties  prop = System.getProperties();
        keys = prop.propertyNames();

        // Get property values from key-value-pairs
        while (keys.hasMoreElements())
        {
            // The keys come back in hash order, not sorted. A key shorter than 30 characters is
            // right-aligned with padding; a longer one is not cut, so its colon falls out of line
            // with the rest.
            key = (String)keys.nextElement();
            // format, 30 chars should be enough..
            fmtKey = String.format("%30s", key);

            // If end-of-line characters -> CR, convert them into visible,
            // separated by blanks, decimal representation of the character.
            if (key.equals("line.separator")) {
                eol = System.getProperty(key);
                outApp.append(fmtKey + ": ");
                // The separator characters are written as decimal codes, because printing them raw
                // would only break the line; "\r\n" becomes "13 10 ".
                for (int i = 0; i < eol.length(); i++)
                    outApp.append((int)eol.charAt(i) + " ");
                outApp.append("\n");
            }
            else {
                // This reads the live system properties, so the value matches the key snapshot
                // taken above only if nothing changed in between.
                val = System.getProperty(key);
                outApp.append(fmtKey + ": " + val + "\n");
            }
        }

        // Put text into the SystemText text area
        mTextArea.setText(outApp.toString());

        // Set cursor position into the text area to top.
        // (The total content of the text area is there with every new call.
        // This is reflected by this coding.)
        mScrollPane.getVerticalScrollBar().setValue(0);
    }


    /**
     * Stays RET_CANCEL unless the OK button was used; closing the window also yields RET_CANCEL.
     */
    public int getReturnStatus() {
        return returnStatus;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        mTabbedPane = new javax.swing.JTabbedPane();
        mAboutPanel = new javax.swing.JPanel();
        mVersionLabel = new javax.swing.JLabel();
        mCopyrightLabel = new javax.swing.JLabel();
        mAuthorLabel = new javax.swing.JLabel();
        mLicenceLabel = new javax.swing.JLabel();
        mEmailLabel = new javax.swing.JLabel();
        mWebLabel = new javax.swing.JLabel();
        mTitlePanel = new javax.swing.JPanel();
        mFcmLabel = new javax.swing.JLabel();
        mTitleLabel = new javax.swing.JLabel();
        mDescr1Label = new javax.swing.JLabel();
        mDescr2Label = new javax.swing.JLabel();
        mDummyLabel = new javax.swing.JLabel();
        mDescr3Label = new javax.swing.JLabel();
        mLicensePanel = new javax.swing.JPanel();
        mLicenseScrollPane = new javax.swing.JScrollPane();
        mLicenseTextArea = new javax.swing.JTextArea();
        mSystemPanel = new javax.swing.JPanel();
        mScrollPane = new javax.swing.JScrollPane();
        mTextArea = new javax.swing.JTextArea();
        mButtonPanel = new javax.swing.JPanel();
        mOkButton = new javax.swing.JButton();

        // Every rb.getString below needs its key in this bundle; a missing key throws
        // MissingResourceException while the dialog is being built.
        ResourceBundle rb = ResourceBundle.getBundle("fcm/AboutDialog");
        setTitle(rb.getString("About_FCM"));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        getContentPane().setLayout(new java.awt.GridBagLayout());

        mAboutPanel.setLayout(new java.awt.GridBagLayout());

        mVersionLabel.setText(rb.getString("version"));
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.weighty = 1.0;
        mAboutPanel.add(mVersionLabel, gridBagConstraints6);

        // This text is a literal and not taken from the bundle, so its end year has to be kept in
        // step with the change date in the constructor by hand.
        mCopyrightLabel.setText("Copyright (c) 2006-2010 by");
        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 3;
        gridBagConstraints7.weighty = 1.0;
        mAboutPanel.add(mCopyrightLabel, gridBagConstraints7);

        mAuthorLabel.setText(rb.getString("Alex_Sample,_Germany"));
        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 4;
        gridBagConstraints8.weighty = 1.0;
        mAboutPanel.add(mAuthorLabel, gridBagConstraints8);

        mLicenceLabel.setText(rb.getString("Published_for_free_use_without_any_warranty"));
        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 5;
        gridBagConstraints9.weighty = 1.0;
        mAboutPanel.add(mLicenceLabel, gridBagConstraints9);

        mEmailLabel.setText(rb.getString("E-mail:_mail@alexsample.example"));
        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 6;
        gridBagConstraints10.weighty = 1.0;
        mAboutPanel.add(mEmailLabel, gridBagConstraints10);

        mWebLabel.setText("Web: http://www.alexsample.example");
        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 7;
        gridBagConstraints11.weighty = 1.0;
        gridBagConstraints11.insets = new java.awt.Insets(0, 0, 6, 0);
        mAboutPanel.add(mWebLabel, gridBagConstraints11);

        mTitlePanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        mTitlePanel.setLayout(new java.awt.GridBagLayout());

        // Style 1 is Font.BOLD; style 0 below is Font.PLAIN.
        mFcmLabel.setFont(new java.awt.Font("Tahoma", 1, 24));
        mFcmLabel.setText("FCM");
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        // A weight of 2.0 against 1.0 on the description rows gives the two title rows twice as
        // much of the extra height.
        gridBagConstraints1.weighty = 2.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 0, 0, 0);
        mTitlePanel.add(mFcmLabel, gridBagConstraints1);

        mTitleLabel.setFont(new java.awt.Font("Tahoma", 0, 18));
        mTitleLabel.setText(rb.getString("Fractal_Clip_Maker"));
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.weighty = 2.0;
        mTitlePanel.add(mTitleLabel, gridBagConstraints2);

        mDescr1Label.setText(rb.getString("A_little_program"));
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 3;
        gridBagConstraints3.weighty = 1.0;
        mTitlePanel.add(mDescr1Label, gridBagConstraints3);

        mDescr2Label.setText(rb.getString("to_produce_animated"));
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 4;
        gridBagConstraints4.weighty = 1.0;
        mTitlePanel.add(mDescr2Label, gridBagConstraints4);

        // A single blank keeps the spacer label from collapsing to zero height, so row 2 stays as
        // a gap between title and description.
        mDummyLabel.setText(" ");
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 2;
        mTitlePanel.add(mDummyLabel, gridBagConstraints5);

        mDescr3Label.setText(rb.getString("Mandelbrot_and_Julia_sets"));
        java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
        gridBagConstraints18.gridx = 0;
        gridBagConstraints18.gridy = 5;
        gridBagConstraints18.weightx = 0.5;
        gridBagConstraints18.insets = new java.awt.Insets(0, 0, 5, 0);
        mTitlePanel.add(mDescr3Label, gridBagConstraints18);

        java.awt.GridBagConstraints gridBagConstraints31 = new java.awt.GridBagConstraints();
        gridBagConstraints31.fill = java.awt.GridBagConstraints.BOTH;
        // The largest weight on the About tab, so most of the added height goes to the bordered
        // title panel.
        gridBagConstraints31.weighty = 5.0;
        gridBagConstraints31.insets = new java.awt.Insets(10, 10, 10, 10);
        mAboutPanel.add(mTitlePanel, gridBagConstraints31);

        mTabbedPane.addTab("FCM", mAboutPanel);

        mLicensePanel.setMinimumSize(new java.awt.Dimension(330, 24));
        mLicensePanel.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                mLicensePanelComponentShown(evt);
            }
        });

        mLicensePanel.setLayout(new java.awt.GridBagLayout());

        // Taking the button background makes the read-only text blend with the panel instead of
        // looking like an input field.
        mLicenseTextArea.setBackground((UIManager.getDefaults()).getColor("Button.background"));
        mLicenseTextArea.setColumns(20);
        mLicenseTextArea.setEditable(false);
        mLicenseTextArea.setFont(new java.awt.Font("Tahoma", 0, 11));
        mLicenseTextArea.setLineWrap(true);
        mLicenseTextArea.setRows(5);
        mLicenseTextArea.setText(rb.getString("LicenseText"));
        mLicenseTextArea.setWrapStyleWord(true);
        mLicenseTextArea.setMargin(new java.awt.Insets(3, 3, 3, 3));
        mLicenseScrollPane.setViewportView(mLicenseTextArea);

        java.awt.GridBagConstraints gridBagConstraints59 = new java.awt.GridBagConstraints();
        gridBagConstraints59.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints59.weightx = 1.0;
        gridBagConstraints59.weighty = 1.0;
        mLicensePanel.add(mLicenseScrollPane, gridBagConstraints59);

        mTabbedPane.addTab(rb.getString("License"), mLicensePanel);

        mSystemPanel.setPreferredSize(new java.awt.Dimension(300, 100));
        mSystemPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                mSystemPanelComponentShown(evt);
            }
        });

        mSystemPanel.setLayout(new java.awt.GridBagLayout());

        mTextArea.setBackground((UIManager.getDefaults()).getColor("Button.background"));
        mTextArea.setColumns(20);
        mTextArea.setEditable(false);
        // A monospaced font is needed so the padded keys from setSystemText line up in one column.
        mTextArea.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 11));
        mTextArea.setRows(5);
        mScrollPane.setViewportView(mTextArea);

        java.awt.GridBagConstraints gridBagConstraints61 = new java.awt.GridBagConstraints();
        gridBagConstraints61.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints61.weightx = 1.0;
        gridBagConstraints61.weighty = 1.0;
        mSystemPanel.add(mScrollPane, gridBagConstraints61);

        mTabbedPane.addTab("System", mSystemPanel);

        java.awt.GridBagConstraints gridBagConstraints71 = new java.awt.GridBagConstraints();
        gridBagConstraints71.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints71.weightx = 1.0;
        gridBagConstraints71.weighty = 1.0;
        getContentPane().add(mTabbedPane, gridBagConstraints71);

        // Sized for two buttons, but only OK is added, so it takes the first cell.
        mButtonPanel.setLayout(new java.awt.GridLayout(1, 2, 6, 0));

        // Lets the dialog be closed with Alt+O.
        mOkButton.setMnemonic('o');
        mOkButton.setText(" OK ");
        mOkButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mOkButtonActionPerformed(evt);
            }
        });

        mButtonPanel.add(mOkButton);

        java.awt.GridBagConstraints gridBagConstraints81 = new java.awt.GridBagConstraints();
        gridBagConstraints81.gridx = 0;
        gridBagConstraints81.gridy = 1;
        // Keeps the button panel on the right edge under the tabs.
        gridBagConstraints81.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints81.insets = new java.awt.Insets(5, 3, 1, 3);
        getContentPane().add(mButtonPanel, gridBagConstraints81);

        pack();
    }//GEN-END:initComponents

    /**
     * Fires each time the System tab becomes visible, so the list is shown from its first line on
     * every visit.
     */
    private void mSystemPanelComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_mSystemPanelComponentShown
        // Set cursor position into the text area to top.
        // (The total content of the text area is there with every new call.
        // This is reflected by this coding.)
        mScrollPane.getVerticalScrollBar().setValue(0);
    }//GEN-LAST:event_mSystemPanelComponentShown

    /**
     * Same as for the System tab: the license text starts at its top each time its tab is shown.
     */
    private void mLicensePanelComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_mLicensePanelComponentShown
        // Set cursor position into the text area to top.
        // (The total content of the text area is there with every new call.
        // This is reflected by this coding.)
        mLicenseScrollPane.getVerticalScrollBar().setValue(0);
    }//GEN-LAST:event_mLicensePanelComponentShown
    
    
    private void mOkButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mOkButtonActionPerformed
        doClose(RET_OK);
    }//GEN-LAST:event_mOkButtonActionPerformed
    
    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
        doClose(RET_CANCEL);
    }//GEN-LAST:event_closeDialog
    
    /**
     * The status is stored before hiding, so a caller that blocks in setVisible(true) on a modal
     * dialog reads the final value from getReturnStatus.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel mAboutPanel;
    private javax.swing.JLabel mAuthorLabel;
    private javax.swing.JPanel mButtonPanel;
    private javax.swing.JLabel mCopyrightLabel;
    private javax.swing.JLabel mDescr1Label;
    private javax.swing.JLabel mDescr2Label;
    private javax.swing.JLabel mDescr3Label;
    private javax.swing.JLabel mDummyLabel;
    private javax.swing.JLabel mEmailLabel;
    private javax.swing.JLabel mFcmLabel;
    private javax.swing.JLabel mLicenceLabel;
    private javax.swing.JPanel mLicensePanel;
    private javax.swing.JScrollPane mLicenseScrollPane;
    private javax.swing.JTextArea mLicenseTextArea;
    private javax.swing.JButton mOkButton;
    private javax.swing.JScrollPane mScrollPane;
    private javax.swing.JPanel mSystemPanel;
    private javax.swing.JTabbedPane mTabbedPane;
    private javax.swing.JTextArea mTextArea;
    private javax.swing.JLabel mTitleLabel;
    private javax.swing.JPanel mTitlePanel;
    private javax.swing.JLabel mVersionLabel;
    private javax.swing.JLabel mWebLabel;
    /**
     * The default holds if the dialog is closed by any path other than OK.
     */
    private int returnStatus = RET_CANCEL;
    // End of variables declaration//GEN-END:variables
    
}
