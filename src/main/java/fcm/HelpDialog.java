/*
 * Displays a manual page from a URL in a read-only editor pane and follows clicked links in that
 * same pane. The constructor must build the components first, because showPage writes into the
 * editor pane. It then loads the page, and only after that positions the dialog, since the packed
 * size is known only once initComponents has run. Link activations come back through the hyperlink
 * listener into showPage. A load failure is reported with a beep and an error box instead of an
 * exception, and the dialog stays open.
 */
package fcm;

import java.awt.Toolkit;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.event.HyperlinkEvent;

/**
 * Shows a page of the manual when no browser could be started.
 */
public class HelpDialog extends javax.swing.JDialog {

    /**
     * The parent frame seen as the application; the constructor uses it to place the dialog, so a
     * parent of any other type fails the cast with ClassCastException.
     */
    private FcmMDIApplication mAppl;

    /** Creates new form HelpDialog showing the page at pUrl, scrolled to its anchor if it has one */
    public HelpDialog(java.awt.Frame parent, boolean modal, String pUrl) {
        super(parent, modal);
        // Must run before showPage: the editor pane is created here and would still be null
        // otherwise.
        initComponents();
        mAppl = (FcmMDIApplication) parent;
        showPage(pUrl);
        // Comes after initComponents has packed the dialog, so the width and height passed in are
        // the real packed size rather than zero.
        setLocation(mAppl.calcDlgPos(getWidth(), getHeight()));
    }

    /** Shows the page in the pane; JEditorPane scrolls to the anchor of the url by itself. */
    private void showPage(String pUrl) {
        try {
            // A malformed string makes new URL throw MalformedURLException, a subclass of
            // IOException, so it ends in the same error box as a page that can't be read.
            mEditorPane.setPage(new URL(pUrl));
        } catch (IOException ex) {
            Toolkit.getDefaultToolkit().beep();
            // The box is owned by this dialog, and the pane keeps whatever it showed before the
            // failed load.
            JOptionPane.showMessageDialog(this,
                    ResourceBundle.getBundle("fcm/HelpDialog").getString("The_help_page_could_not_be_read:") + "\n" + pUrl + "\n" + ex,
                    ResourceBundle.getBundle("fcm/HelpDialog").getString("Help"), JOptionPane.ERROR_MESSAGE);
        }
    }

    private void initComponents() {
        mScrollPane = new javax.swing.JScrollPane();
        mEditorPane = new javax.swing.JEditorPane();
        mButtonPanel = new javax.swing.JPanel();
        mCloseButton = new javax.swing.JButton();

        ResourceBundle bundle = ResourceBundle.getBundle("fcm/HelpDialog");
        setTitle(bundle.getString("Help"));
        // The close box disposes the dialog, as the Close button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new java.awt.GridBagLayout());

        mEditorPane.setEditable(false);
        mEditorPane.addHyperlinkListener(new javax.swing.event.HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent evt) {
                mEditorPaneHyperlinkUpdate(evt);
            }
        });
        mScrollPane.setViewportView(mEditorPane);
        // Only this preferred size gives the dialog its initial size when pack runs.
        mScrollPane.setPreferredSize(new java.awt.Dimension(600, 450));

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        // With fill BOTH and both weights at 1, the scroll pane takes every extra pixel when the
        // dialog is resized, and the button row keeps its packed height.
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(mScrollPane, gridBagConstraints);

        mButtonPanel.setLayout(new java.awt.GridLayout(1, 1, 6, 0));

        // The mnemonic is the first character of the bundle entry, so that entry must not be empty
        // or charAt throws.
        mCloseButton.setMnemonic(bundle.getString("c").charAt(0));
        mCloseButton.setText(bundle.getString("Close"));
        mCloseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });
        mButtonPanel.add(mCloseButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(mButtonPanel, gridBagConstraints);

        pack();
    }

    /** A clicked link is followed in the same pane. */
    private void mEditorPaneHyperlinkUpdate(HyperlinkEvent evt) {
        // ENTERED and EXITED events from hovering are ignored; only a click loads a page.
        if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            showPage(evt.getURL().toString());
        }
    }

    private javax.swing.JPanel mButtonPanel;
    private javax.swing.JButton mCloseButton;
    private javax.swing.JEditorPane mEditorPane;
    private javax.swing.JScrollPane mScrollPane;
}
