/*
 * Edits the video settings held in a SaveParams, builds from them a mencoder line that encodes the
 * images of a folder and an mplayer line that plays the result, and runs either one through a
 * configurable shell command. Listeners on the input fields call updateCmdLines, so both lines are
 * rebuilt whenever an input changes; the user can still edit a line by hand, and that text is what
 * Encode and Play run. fillFields copies settings in, while storeFields copies them back only on
 * OK; Cancel and the close box just hide the dialog. Each run opens a modeless console fed by a
 * background thread that reads the process output and passes every line to the event thread.
 */
package fcm;

import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Encodes the exported images of a folder into a video with MPlayer's mencoder and plays it with
 * mplayer. The settings are the video fields of SaveParams.
 */
public class VideoCreationDialog extends javax.swing.JDialog {

    /**
     * The caller's settings object, written in place by storeFields when OK is clicked; the
     * constructor also reads it once through fillFields.
     */
    private SaveParams mSaveParams;
    private FcmMDIApplication mAppl;
    /**
     * One chooser shared by all four Browse buttons, so the folder it last showed carries over
     * from one button to the next.
     */
    private JFileChooser mFileChooser;

    /** Creates new form VideoCreationDialog */
    public VideoCreationDialog(java.awt.Frame parent, SaveParams pSaveParams, boolean modal) {
        super(parent, modal);
        mSaveParams = pSaveParams;
        mFileChooser = new JFileChooser();
        initComponents();
        // The parent must be an FcmMDIApplication; it supplies the dialog position.
        mAppl = (FcmMDIApplication) parent;
        // Runs after initComponents, so every setter below already fires the listeners that call
        // updateCmdLines; intermediate rebuilds read half-filled fields, but the explicit call at
        // the end of fillFields rebuilds from the complete set.
        fillFields(pSaveParams);
        setLocation(mAppl.calcDlgPos(getWidth(), getHeight()));
    }

    /** @return The file chooser used by the Browse buttons. */
    public JFileChooser getFileChooser() {
        return mFileChooser;
    }

    /** Puts the settings into the fields; stored command lines replace the built ones. */
    public void fillFields(SaveParams pSaveParams) {
        // The combo boxes are editable, so setSelectedItem accepts a stored type or codec that is
        // not in the list and shows it as typed.
        mInputTypeComboBox.setSelectedItem(pSaveParams.mVideoInputFileType);
        mInputFolderTextField.setText(pSaveParams.mVideoInputFileFolder);
        mAudioFileTextField.setText(pSaveParams.mVideoAudioFile);
        mOutputFileTextField.setText(pSaveParams.mVideoOutputFile);
        mMPlayerFolderTextField.setText(pSaveParams.mVideoMPlayerFolder);
        mVCodecComboBox.setSelectedItem(pSaveParams.mVideoVCodec);
        mACodecComboBox.setSelectedItem(pSaveParams.mVideoACodec);
        mKbpsSpinner.setValue(pSaveParams.mVideoKbps);
        mGenOptsTextField.setText(pSaveParams.mVideoGenOpts);
        mCdcOptsTextField.setText(pSaveParams.mVideoCdcOpts);
        mFpsSpinner.setValue(pSaveParams.mVideoFps);
        mShellCmdTextField.setText(pSaveParams.mVideoShellCmd);
        mCloseCheckBox.setSelected(pSaveParams.mVideoIsCnsToClose);
        // Builds both lines from the values just set, before a stored line gets the chance to
        // replace one.
        updateCmdLines();
        // An empty stored line keeps the built one; any other stored text wins, including one
        // typed by hand.
        if (!pSaveParams.mVideoEncCmdLine.equals(""))
            mEncCmdLineTextField.setText(pSaveParams.mVideoEncCmdLine);
        if (!pSaveParams.mVideoPlayCmdLine.equals(""))
            mPlayCmdLineTextField.setText(pSaveParams.mVideoPlayCmdLine);
    }

    /** Stores the fields into the SaveParams given to the constructor. */
    private void storeFields() {
        mSaveParams.mVideoInputFileType = (String) mInputTypeComboBox.getSelectedItem();
        mSaveParams.mVideoInputFileFolder = mInputFolderTextField.getText();
        mSaveParams.mVideoAudioFile = mAudioFileTextField.getText();
        mSaveParams.mVideoOutputFile = mOutputFileTextField.getText();
        mSaveParams.mVideoMPlayerFolder = mMPlayerFolderTextField.getText();
        mSaveParams.mVideoVCodec = (String) mVCodecComboBox.getSelectedItem();
        mSaveParams.mVideoACodec = (String) mACodecComboBox.getSelectedItem();
        // Both spinner models were made from int arguments, so their values are Integer objects
        // and the casts hold.
        mSaveParams.mVideoKbps = (Integer) mKbpsSpinner.getValue();
        mSaveParams.mVideoGenOpts = mGenOptsTextField.getText();
        mSaveParams.mVideoCdcOpts = mCdcOptsTextField.getText();
        mSaveParams.mVideoFps = (Integer) mFpsSpinner.getValue();
        mSaveParams.mVideoShellCmd = mShellCmdTextField.getText();
        // The lines are stored as shown, even when they equal the built ones; after the first OK
        // they are non-empty, so fillFields restores them instead of keeping a freshly built line.
        mSaveParams.mVideoEncCmdLine = mEncCmdLineTextField.getText();
        mSaveParams.mVideoPlayCmdLine = mPlayCmdLineTextField.getText();
        mSaveParams.mVideoIsCnsToClose = mCloseCheckBox.isSelected();
    }

    /** "*.png" gives "png". */
    private String getInputType() {
        // lastIndexOf gives -1 when there is no dot, so the +1 turns it into 0 and the whole text
        // is returned: "*.png" gives "png", "jpg" stays "jpg".
        String s = (String) mInputTypeComboBox.getSelectedItem();
        return s.substring(s.lastIndexOf('.') + 1);
    }

    /** The program in the MPlayer folder, or on the PATH when the folder is empty. */
    private String getProgram(String pName) {
        // With the folder "/opt/mplayer" and pName "mencoder" the result is
        // "/opt/mplayer/mencoder" in quotes; with an empty folder it is just "mencoder" in quotes,
        // left to the shell's search path. The quotes keep paths with spaces as one word for the
        // shell.
        String folder = mMPlayerFolderTextField.getText().trim();
        return "\"" + (folder.equals("") ? pName : new File(folder, pName).getPath()) + "\"";
    }

    /** Builds both command lines from the other fields. */
    private void updateCmdLines() {
        // The list items carry a description after a space, and only the first word is the codec:
        // "mpeg4 (MPEG-4)" gives "mpeg4". The trim stops a typed leading space from making that
        // first word empty.
        String vCodec = ((String) mVCodecComboBox.getSelectedItem()).trim().split(" ")[0];
        String audio = mAudioFileTextField.getText().trim();
        String genOpts = mGenOptsTextField.getText().trim();
        // The output path, quoted and with a leading space, is shared by both command lines.
        String out = " \"" + mOutputFileTextField.getText().trim() + "\"";
        mEncCmdLineTextField.setText(getProgram("mencoder")
                + " \"mf://" + new File(mInputFolderTextField.getText().trim(), (String) mInputTypeComboBox.getSelectedItem()).getPath() + "\""
                + " -mf fps=" + mFpsSpinner.getValue() + ":type=" + getInputType()
                + " -ovc lavc -lavcopts vcodec=" + vCodec + ":vbitrate=" + mKbpsSpinner.getValue() + mCdcOptsTextField.getText().trim()
                + (genOpts.equals("") ? "" : " " + genOpts)
                + (audio.equals("") ? " -nosound" : " -audiofile \"" + audio + "\" -oac " + mACodecComboBox.getSelectedItem())
                + " -o" + out);
        mPlayCmdLineTextField.setText(getProgram("mplayer") + out);
    }

    /** Runs the command line through the shell command and shows its output in a console. */
    private void runCmdLine(String pCmdLine) {
        ResourceBundle bundle = ResourceBundle.getBundle("fcm/VideoCreationDialog");
        // The shell field is split on whitespace, and the whole command line is added as one last
        // argument, so a field of "sh -c" gives [sh, -c, line] and the shell does the quote
        // handling. With an empty field the list starts with an empty string.
        ArrayList<String> cmd = new ArrayList<String>(Arrays.asList(mShellCmdTextField.getText().trim().split("\\s+")));
        cmd.add(pCmdLine);
        final Process process;
        try {
            // Error output is merged into standard output, so the single reader below sees both
            // streams in the order they were written.
            process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        } catch (IOException ex) {
            showError(bundle.getString("The_command_could_not_be_started:") + "\n" + pCmdLine + "\n" + ex);
            return;
        }
        // The console is modeless, so this dialog stays usable and several consoles can be open at
        // once.
        final javax.swing.JDialog console = new javax.swing.JDialog(this, bundle.getString("Console"), false);
        final javax.swing.JTextArea textArea = new javax.swing.JTextArea(25, 80);
        textArea.setEditable(false);
        textArea.append(pCmdLine + "\n");
        console.getContentPane().add(new javax.swing.JScrollPane(textArea));
        console.pack();
        console.setLocationRelativeTo(this);
        console.setVisible(true);
        // These values are read here on the event thread, before the worker starts; the worker
        // touches Swing components only through append and invokeLater.
        final boolean isToClose = mCloseCheckBox.isSelected();
        final String okText = bundle.getString("Finished_successfully.");
        final String errText = bundle.getString("Failed_with_exit_code_");
        new Thread() {
            public void run() {
                // Stays -1 when reading or waiting fails, so such a failure ends with the failure
                // text followed by -1.
                int exitCode = -1;
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    String line;
                    // readLine returns null once the process has closed its output, so waitFor
                    // after the loop normally returns almost at once.
                    while ((line = reader.readLine()) != null)
                        append(textArea, line + "\n");
                    exitCode = process.waitFor();
                } catch (IOException | InterruptedException ex) {
                    append(textArea, ex + "\n");
                }
                final int code = exitCode;
                // An exit code of 1, for example, shows the failure text followed by "1".
                append(textArea, code == 0 ? okText : errText + code);
                // On failure, or with the box unchecked, the console stays open so its output can
                // still be read.
                if (code == 0 && isToClose)
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            console.dispose();
                        }
                    });
            }
        }.start();
    }

    /**
     * Moves the update onto the event thread; invokeLater runs tasks in the order they were
     * queued, so lines appear in the order they were read. Moving the caret to the end scrolls the
     * view to the newest text.
     */
    private static void append(final javax.swing.JTextArea pTextArea, final String pText) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                pTextArea.append(pText);
                pTextArea.setCaretPosition(pTextArea.getDocument().getLength());
            }
        });
    }

    private void showError(String pMsg) {
        Toolkit.getDefaultToolkit().beep();
        JOptionPane.showMessageDialog(this, pMsg,
                ResourceBundle.getBundle("fcm/VideoCreationDialog").getString("Video_Creation"), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Checks run in order: input folder, at least one matching image, output name. The first
     * failure shows an error and nothing is run.
     */
    private void mEncodeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        ResourceBundle bundle = ResourceBundle.getBundle("fcm/VideoCreationDialog");
        File folder = new File(mInputFolderTextField.getText().trim());
        if (mInputFolderTextField.getText().trim().equals("") || !folder.isDirectory()) {
            showError(bundle.getString("The_input_folder_does_not_exist:") + "\n" + folder.getPath());
            return;
        }
        boolean isImage = false;
        // The selected type is used as a glob, so "*.png" matches a.png; only the existence of one
        // match is tested. An IOException, for example from an unreadable folder, counts as no
        // images.
        try (DirectoryStream<java.nio.file.Path> ds = Files.newDirectoryStream(folder.toPath(), (String) mInputTypeComboBox.getSelectedItem())) {
            isImage = ds.iterator().hasNext();
        } catch (IOException ex) {
            isImage = false;
        }
        if (!isImage) {
            showError(bundle.getString("There_are_no_images_of_this_type_in_the_input_folder:") + "\n"
                    + new File(folder, (String) mInputTypeComboBox.getSelectedItem()).getPath());
            return;
        }
        if (mOutputFileTextField.getText().trim().equals("")) {
            showError(bundle.getString("Please_choose_an_output_file."));
            return;
        }
        // Runs the text of the command line field, which may have been edited by hand, rather than
        // a line built anew.
        runCmdLine(mEncCmdLineTextField.getText());
    }

    private void mPlayButtonActionPerformed(java.awt.event.ActionEvent evt) {
        File out = new File(mOutputFileTextField.getText().trim());
        // Only checks that the file exists; whether it is a playable video is left to mplayer.
        if (!out.isFile()) {
            showError(ResourceBundle.getBundle("fcm/VideoCreationDialog").getString("The_output_file_does_not_exist:") + "\n" + out.getPath());
            return;
        }
        runCmdLine(mPlayCmdLineTextField.getText());
    }

    /** Lets the user choose a file or, with pIsFolder, a folder for the text field. */
    private void browse(javax.swing.JTextField pTextField, boolean pIsFolder, boolean pIsSave) {
        // The mode is set on every call because the chooser is shared between file and folder
        // buttons.
        mFileChooser.setFileSelectionMode(pIsFolder ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
        mFileChooser.setSelectedFile(new File(pTextField.getText()));
        int ret = pIsSave ? mFileChooser.showSaveDialog(this) : mFileChooser.showOpenDialog(this);
        // Cancelling leaves the field unchanged; a new path goes through setText and so fires the
        // document listener, which rebuilds the command lines.
        if (ret == JFileChooser.APPROVE_OPTION)
            pTextField.setText(mFileChooser.getSelectedFile().getPath());
    }

    private void mOkButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Stores before hiding, so a caller that opened the dialog as modal finds the new values
        // as soon as setVisible returns.
        storeFields();
        setVisible(false);
    }

    // Variables declaration
    private javax.swing.JPanel mButtonPanel;
    private javax.swing.JButton mEncodeButton, mPlayButton, mCancelButton, mOkButton;
    private javax.swing.JComboBox mInputTypeComboBox, mVCodecComboBox, mACodecComboBox;
    private javax.swing.JTextField mInputFolderTextField, mAudioFileTextField, mOutputFileTextField, mMPlayerFolderTextField;
    /**
     * The two command line fields carry no listener, so typing in them never rebuilds anything,
     * but any change in another input overwrites them.
     */
    private javax.swing.JTextField mGenOptsTextField, mCdcOptsTextField, mShellCmdTextField, mEncCmdLineTextField, mPlayCmdLineTextField;
    private javax.swing.JSpinner mKbpsSpinner, mFpsSpinner;
    private javax.swing.JCheckBox mCloseCheckBox;

    /** Adds a row of label, field and, if given, Browse button to the content pane. */
    private void addRow(int pRow, String pText, char pMnemonic, javax.swing.JComponent pField, javax.swing.JButton pButton) {
        javax.swing.JLabel label = new javax.swing.JLabel(pText);
        // A fixed width keeps the long command lines from widening the dialog.
        if (pField instanceof javax.swing.JTextField)
            ((javax.swing.JTextField) pField).setColumns(40);
        // Pressing the mnemonic moves focus to the field, because the label is tied to it through
        // setLabelFor.
        label.setDisplayedMnemonic(pMnemonic);
        label.setLabelFor(pField);
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        // Column 0 holds the labels, aligned right.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = pRow;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 3);
        getContentPane().add(label, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = pRow;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // Only the field column has a weight, so it takes all extra width when the dialog is
        // resized.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 2, 3);
        getContentPane().add(pField, gridBagConstraints);

        if (pButton != null) {
            gridBagConstraints = new java.awt.GridBagConstraints();
            // Column 2 holds the Browse button and stays empty in rows that have none.
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = pRow;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(2, 0, 2, 5);
            getContentPane().add(pButton, gridBagConstraints);
        }
    }

    /** A Browse button that fills pTextField. */
    private javax.swing.JButton createBrowseButton(final javax.swing.JTextField pTextField, final boolean pIsFolder, final boolean pIsSave) {
        // The listener keeps the field and the two flags, so each button always fills the same
        // field in the same mode.
        javax.swing.JButton button = new javax.swing.JButton(ResourceBundle.getBundle("fcm/VideoCreationDialog").getString("Browse_..."));
        button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                browse(pTextField, pIsFolder, pIsSave);
            }
        });
        return button;
    }

    private void initComponents() {
        mInputTypeComboBox = new javax.swing.JComboBox(new String[] { "*.png", "*.jpg", "*.bmp" });
        mInputFolderTextField = new javax.swing.JTextField();
        mAudioFileTextField = new javax.swing.JTextField();
        mOutputFileTextField = new javax.swing.JTextField();
        mMPlayerFolderTextField = new javax.swing.JTextField();
        mVCodecComboBox = new javax.swing.JComboBox(new String[] { "msmpeg4v2 (MS MPEG4v2)", "msmpeg4 (MS MPEG4v3)", "mpeg4 (MPEG-4)", "mpeg1video (MPEG-1)", "mpeg2video (MPEG-2)", "wmv2 (Windows Media Video 8)", "mjpeg (Motion JPEG)", "flv (Flash Video)" });
        mACodecComboBox = new javax.swing.JComboBox(new String[] { "mp3lame", "lavc", "pcm", "copy" });
        // Bit rate starts at 800 kbps, from 1 to 100000 in steps of 100.
        mKbpsSpinner = new javax.swing.JSpinner(new javax.swing.SpinnerNumberModel(800, 1, 100000, 100));
        mGenOptsTextField = new javax.swing.JTextField();
        mCdcOptsTextField = new javax.swing.JTextField();
        // Frame rate starts at 15, from 1 to 1000 in steps of 1.
        mFpsSpinner = new javax.swing.JSpinner(new javax.swing.SpinnerNumberModel(15, 1, 1000, 1));
        mShellCmdTextField = new javax.swing.JTextField();
        mEncCmdLineTextField = new javax.swing.JTextField();
        mPlayCmdLineTextField = new javax.swing.JTextField();
        mCloseCheckBox = new javax.swing.JCheckBox();
        mButtonPanel = new javax.swing.JPanel();
        mEncodeButton = new javax.swing.JButton();
        mPlayButton = new javax.swing.JButton();
        mCancelButton = new javax.swing.JButton();
        mOkButton = new javax.swing.JButton();

        ResourceBundle bundle = ResourceBundle.getBundle("fcm/VideoCreationDialog");
        setTitle(bundle.getString("Video_Creation"));
        // The close box only hides the dialog, like Cancel; nothing is stored and the instance can
        // be shown again.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                setVisible(false);
            }
        });
        getContentPane().setLayout(new java.awt.GridBagLayout());

        // Editable, so a pattern or codec that is not in the list can be typed; getSelectedItem
        // then returns the typed text.
        mInputTypeComboBox.setEditable(true);
        mVCodecComboBox.setEditable(true);
        mACodecComboBox.setEditable(true);
        // Rows 0 to 13 run top to bottom in this order; each mnemonic is the first character of
        // its bundle entry.
        addRow(0, bundle.getString("Input_File_Type:"), bundle.getString("t").charAt(0), mInputTypeComboBox, null);
        addRow(1, bundle.getString("Input_Folder:"), bundle.getString("i").charAt(0), mInputFolderTextField, createBrowseButton(mInputFolderTextField, true, false));
        addRow(2, bundle.getString("Audio_File_(optional):"), bundle.getString("a").charAt(0), mAudioFileTextField, createBrowseButton(mAudioFileTextField, false, false));
        addRow(3, bundle.getString("Output_File:"), bundle.getString("u").charAt(0), mOutputFileTextField, createBrowseButton(mOutputFileTextField, false, true));
        addRow(4, bundle.getString("MPlayer_Folder_(empty_if_on_the_PATH):"), bundle.getString("m").charAt(0), mMPlayerFolderTextField, createBrowseButton(mMPlayerFolderTextField, true, false));
        addRow(5, bundle.getString("Video_Codec:"), bundle.getString("v").charAt(0), mVCodecComboBox, null);
        addRow(6, bundle.getString("Audio_Codec:"), bundle.getString("d").charAt(0), mACodecComboBox, null);
        addRow(7, bundle.getString("Bit_Rate_(kbps):"), bundle.getString("b").charAt(0), mKbpsSpinner, null);
        addRow(8, bundle.getString("General_Options:"), bundle.getString("g").charAt(0), mGenOptsTextField, null);
        addRow(9, bundle.getString("Codec_Options:"), bundle.getString("n").charAt(0), mCdcOptsTextField, null);
        addRow(10, bundle.getString("Frames_per_Second:"), bundle.getString("f").charAt(0), mFpsSpinner, null);
        addRow(11, bundle.getString("Shell_Command:"), bundle.getString("s").charAt(0), mShellCmdTextField, null);
        addRow(12, bundle.getString("Encoding_Command_Line:"), bundle.getString("l").charAt(0), mEncCmdLineTextField, null);
        addRow(13, bundle.getString("Playing_Command_Line:"), bundle.getString("y").charAt(0), mPlayCmdLineTextField, null);

        mCloseCheckBox.setMnemonic(bundle.getString("w").charAt(0));
        mCloseCheckBox.setText(bundle.getString("Close_Console_When_Finished"));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        // Row 14, in the field column under the last text field.
        gridBagConstraints.gridy = 14;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        getContentPane().add(mCloseCheckBox, gridBagConstraints);

        // Any change of the other fields builds the command lines again.
        DocumentListener documentListener = new DocumentListener() {
            public void insertUpdate(DocumentEvent evt) {
                updateCmdLines();
            }
            public void removeUpdate(DocumentEvent evt) {
                updateCmdLines();
            }
            public void changedUpdate(DocumentEvent evt) {
                updateCmdLines();
            }
        };
        // Every text input that feeds the built lines is listed here; the shell command is not,
        // because only runCmdLine reads it.
        javax.swing.JTextField[] textFields = { mInputFolderTextField, mAudioFileTextField, mOutputFileTextField, mMPlayerFolderTextField, mGenOptsTextField, mCdcOptsTextField };
        for (javax.swing.JTextField textField : textFields)
            textField.getDocument().addDocumentListener(documentListener);
        java.awt.event.ActionListener actionListener = new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateCmdLines();
            }
        };
        // A typed entry in an editable combo box counts once the editor commits it, for example
        // with Enter.
        mInputTypeComboBox.addActionListener(actionListener);
        mVCodecComboBox.addActionListener(actionListener);
        mACodecComboBox.addActionListener(actionListener);
        javax.swing.event.ChangeListener changeListener = new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                updateCmdLines();
            }
        };
        // Spinners notify when their value changes, from the arrows or from committed typing.
        mKbpsSpinner.addChangeListener(changeListener);
        mFpsSpinner.addChangeListener(changeListener);

        // A one-row GridLayout gives the four buttons equal widths.
        mButtonPanel.setLayout(new java.awt.GridLayout(1, 4, 6, 0));

        mEncodeButton.setMnemonic(bundle.getString("e").charAt(0));
        mEncodeButton.setText(bundle.getString("Encode"));
        mEncodeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mEncodeButtonActionPerformed(evt);
            }
        });
        mButtonPanel.add(mEncodeButton);

        mPlayButton.setMnemonic(bundle.getString("p").charAt(0));
        mPlayButton.setText(bundle.getString("Play"));
        mPlayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mPlayButtonActionPerformed(evt);
            }
        });
        mButtonPanel.add(mPlayButton);

        mCancelButton.setMnemonic(bundle.getString("c").charAt(0));
        mCancelButton.setText(bundle.getString("Cancel"));
        mCancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Hides without storing; the fields keep what was typed until fillFields is called
                // again.
                setVisible(false);
            }
        });
        mButtonPanel.add(mCancelButton);

        mOkButton.setMnemonic(bundle.getString("o").charAt(0));
        mOkButton.setText(bundle.getString("OK"));
        mOkButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mOkButtonActionPerformed(evt);
            }
        });
        mButtonPanel.add(mOkButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 15;
        // Spans all three columns and sits at the bottom right.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(mButtonPanel, gridBagConstraints);

        // Packing sizes the dialog to the 40-column fields set up in addRow.
        pack();
    }
}
