package com.ibm.matcics.message.importers.gui;

import com.ibm.ivb.jface.Application;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.matcics.importer.cobol.MRImportUtil;
import com.ibm.matcics.importers.gui.cobol.CobolImportDialog;
import com.ibm.matcics.util.MqaoFilenameFilter;
import com.ibm.mqac.mqab.common.gui.MQABDialog;
import com.ibm.mqac.mqab.common.gui.NLSMessage;
import com.ibm.mqao.mqab.messages.MRPluginUtil;

import java.awt.Cursor;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Hashtable;

import javax.swing.JFileChooser;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This GUI panel prompts for the source cobol file, the destination project
 * and the option to create the copybook compound type only.  It contains a
 * source file dialog, a check box, and input text fields.
 *
 */
public class CobolImportSourcePanel extends com.ibm.matcics.importers.gui.cobol.CobolImportPanel implements java.awt.event.ActionListener, java.awt.event.KeyListener, java.awt.event.ItemListener, com.ibm.mqac.mqab.common.gui.MQABGUINLSMessageKey, com.ibm.mqac.mqab.common.gui.MQABExceptionNLSMessageKey, com.ibm.mqao.mqab.messages.IMRPropertyConstants {
    private static final String copyright = "Licensed Material - Property of Example Corp \n" + "Example Integrator Agent Version 1.0 - 5655-F25 \n" + "(C) Copyright Example Corp. 2000 - All Rights Reserved. \n" + "US Government Users Restricted Rights - Use, duplication or disclosure \n" + "restricted by GSA ADP Schedule Contract with Example Corp.";
    private javax.swing.JLabel ivjSourceFileDescription = null;
    private javax.swing.JLabel ivjSourceFileLabel = null;
    private javax.swing.JTextField ivjSourceFileTextField = null;
    private javax.swing.JLabel ivjDestinationProjectLabel = null;
    private javax.swing.JTextField ivjDestinationProjectTextField = null;
    private javax.swing.JCheckBox ivjTypeOnlyCheckBox = null;
    private javax.swing.JButton ivjBrowseButton = null;
    private javax.swing.JFileChooser ivjFileChooser = null;
    private CobolImportDialog _parentDialog;

    /**
     * GUI texts come from the "GUI" catalog, while validation errors are taken from the
     * "EXCEPTION" catalog.
     */
    private NLSMessage xGUIMessage = (new com.ibm.mqac.mqab.common.gui.NLSMessageFactory()).createNLSMessage("GUI");
    private NLSMessage xGUIException = (new com.ibm.mqac.mqab.common.gui.NLSMessageFactory()).createNLSMessage("EXCEPTION");
    /**
     * This holds the Source File path read from the project history. An empty string means no
     * history was found.
     */
    public String historySourceFile = "";

/**
 * Constructor.
 */
public CobolImportSourcePanel() {
    super();
    initialize();
}

/**
 * Constructor with a parent dialog.
 * @param parent Parent dialog
 */
public CobolImportSourcePanel(CobolImportDialog parent) {
    // The parent must be set before initialize. initialize and the destination field both read the
    // parent dialog.
    super();
    set_parentDialog( parent );
    initialize();
}

/**
 * Constructor with a layout manager.
 * @param layout java.awt.LayoutManager layout
 */
public CobolImportSourcePanel(java.awt.LayoutManager layout) {
    // This constructor does not call initialize, so the panel has no child components or
    // listeners.
    super(layout);
}

/**
 * Constructor with a layout manager and buffering strategy.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public CobolImportSourcePanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
    super(layout, isDoubleBuffered);
}

/**
 * Constructor with a buffering strategy.
 * @param isDoubleBuffered boolean
 */
public CobolImportSourcePanel(boolean isDoubleBuffered) {
    super(isDoubleBuffered);
}

/**
 * ActionPerformed calls on specific action which user performed.
 * @param actionEvent ActionEvent
 */
public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
    // Events from the chooser, which also has this panel as listener, are ignored here.
    if (actionEvent.getSource() == getBrowseButton())
        browseButtonPushed(actionEvent);
}

/**
 * This function is used to browse for the source file by its FileChooser
 * and records the selection in the project history.
 */
public void browse(){
    String sourceFileText = getSourceFileTextField().getText();

    // A blank or single-space field falls back to the path recorded in the project history. A
    // typed path takes priority over the history.
    if (sourceFileText.equals(null) || sourceFileText.equals(" ") || sourceFileText.equals("")) {
        if (!historySourceFile.equals(" ") && !historySourceFile.equals("")) {
            getFileChooser().setCurrentDirectory(new File(historySourceFile));
        }
    } else {
		// Given a file rather than a folder, the chooser starts in that file's parent folder.
		getFileChooser().setCurrentDirectory(new File(sourceFileText));
    }

    int buttonPress = getFileChooser().showDialog(this, "Select");

    if (buttonPress == JFileChooser.APPROVE_OPTION) {
        java.io.File selectedFile = getFileChooser().getSelectedFile();
        if (selectedFile != null) {
            getSourceFileTextField().setText(selectedFile.getAbsolutePath());
            // History is recorded only when the import was launched from a project reference.
            // Other launch points just fill the text field.
            if(get_parentDialog().get_ia().getLaunchElement().getTagName().equals("MRProjectRef")) {
                Element project = get_parentDialog().get_ia().getProject();

                // labels and values are parallel arrays: each label at index i is stored with the
                // value at index i.
                String[] labels = { "Change History", "Source Language", "Source File" };
                String[] values = { "", "", selectedFile.getAbsolutePath() };
                Element historyElem = MRPluginUtil.getAttributeGroup(project, "History");
                // With no History group yet, all three entries are created in a single call.
                // Otherwise only the entries that are absent are added.
                if (historyElem == null) {
                    MRImportUtil.historyDriver((BaseModel)get_parentDialog().get_ia().getModel(), project, labels, values);
                }
                else {
                    // Pick up missing history components
                    if (MRPluginUtil.getAttribute(historyElem, "Change History") == null) {
                        String[] changeHistoryLabels = { "Change History" };
                        String[] changeHistoryValues = { "" };
                        MRImportUtil.historyDriver((BaseModel)get_parentDialog().get_ia().getModel(), project, changeHistoryLabels, changeHistoryValues);
                    }
                    if (MRPluginUtil.getAttribute(historyElem, "Source Language") == null) {
                        String[] slLabels = { "Source Language" };
                        String[] slValues = { "" };
                        MRImportUtil.historyDriver((BaseModel)get_parentDialog().get_ia().getModel(), project, slLabels, slValues);
                    }
                    // User is browsing so we might have to update so we grab this information
                    Element attr = MRPluginUtil.getAttribute(historyElem, "Source File");
                    if (attr == null) {
                        String[] referenceLabels = { "Source File" };
                        String[] referenceValues = { selectedFile.getAbsolutePath() };
                        MRImportUtil.historyDriver((BaseModel)get_parentDialog().get_ia().getModel(), project, referenceLabels, referenceValues);
                    } else {
                        // An existing Source File entry is updated in place through its "value"
                        // attribute, so the history never holds two entries for it.
                        attr.setAttribute("value", selectedFile.getAbsolutePath());
                    }
                }
            }
        }
    }
}

/**
 * javax.swing.JButtons listener for the BrowseButton
 * @param actionEvent ActionEvent
 */
private void browseButtonPushed(java.awt.event.ActionEvent actionEvent) {
    try{
        browse();
    } catch (java.lang.Throwable e) {
        handleException(e);
    }
}

/**
 * Default the Label based on copybook file name.
 * @param copybookPath String
 * @return String
 */
private String createCopybook01Label(String copybookPath){

    final int startIndex;
    int endIndex;
    String aLabel = "";
    // The separator comes from the running platform. When the path has no separator, startIndex is
    // -1, so the label starts at index 0.
    startIndex = copybookPath.lastIndexOf(System.getProperty("file.separator"));
    endIndex = copybookPath.lastIndexOf(".");

    // With no dot in the file name, the whole file name is kept, also when a folder name holds a
    // dot, as in "/a.b/REC".
    if (endIndex <= startIndex) {
        // No '.' in the file name
        aLabel = copybookPath.substring(startIndex+1);
    } else {
        aLabel = copybookPath.substring(startIndex+1,endIndex);
    }
    return aLabel;
}

/**
 * Moves forward and disables the Back button.
 * @param parent CobolMessageImportDialog
 */
protected void forwardMove(CobolMessageImportDialog parent){
    // Back stays disabled after moving forward from this panel. The same holds in both overloads.
    super.forwardMove(parent);
    get_parentDialog().setBack(false);
}

/**
 * Moves forward and disables the Back button.
 * @param parent MQABDialog
 */
protected void forwardMove(MQABDialog parent){
    super.forwardMove(parent);
    get_parentDialog().setBack(false);
}

/**
 * This method initializes ivjBrowseButton by one cmd.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getBrowseButton() {
    if (ivjBrowseButton == null) {
        try {
            ivjBrowseButton = new javax.swing.JButton();
            ivjBrowseButton.setName("BrowseButton");
            ivjBrowseButton.setText(xGUIMessage.getNLSMessage("AQM_COMMON_GUI_BROWSE"));
            ivjBrowseButton.setActionCommand("BrowseButton");
            // The mnemonic W matches the Alt+W case in keyReleased.
            ivjBrowseButton.setMnemonic('W');
        } catch (java.lang.Throwable e) {
            handleException(e);
        }
    }
    return ivjBrowseButton;
}

/**
 * This method initializes ivjDestinationProjectLabel.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getDestinationProjectLabel() {
    if (ivjDestinationProjectLabel == null) {
        try {
            ivjDestinationProjectLabel = new javax.swing.JLabel();
            ivjDestinationProjectLabel.setName("DestinationProjectLabel");
            ivjDestinationProjectLabel.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
            ivjDestinationProjectLabel.setText(xGUIMessage.getNLSMessage("AQM_COBLMI_GUI_PROJECT_NAME"));
            ivjDestinationProjectLabel.setForeground(java.awt.SystemColor.infoText);
        } catch (java.lang.Throwable e) {
            handleException(e);
        }
    }
    return ivjDestinationProjectLabel;
}

/**
 * This method initializes ivjDestinationProjectTextField by one cmd.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getDestinationProjectTextField() {
    if (ivjDestinationProjectTextField == null) {
        try {
            ivjDestinationProjectTextField = new javax.swing.JTextField();
            ivjDestinationProjectTextField.setName("DestinationProjectTextField");

            Element project = get_parentDialog().get_ia().getProject();
             // With a project present, the field shows its xmi.label and is locked. processNext
             // then skips the name checks. Without a project the field stays empty and editable.
             if(project!=null){
                    String label = new String(project.getAttribute("xmi.label"));
                    ivjDestinationProjectTextField.setText(label);
                    ivjDestinationProjectTextField.setEditable(false);
                }

        } catch (java.lang.Throwable e) {
            handleException(e);
        }
    }
    return ivjDestinationProjectTextField;
}

/**
 * This method initializes ivjFileChooser by one cmd.
 * @return JFileChooser
 */
private JFileChooser getFileChooser() {
    if (ivjFileChooser == null) {
        setFileChooser(new JFileChooser());
        ivjFileChooser.setDialogTitle(xGUIMessage.getNLSMessage("AQM_COBLMI_GUI_SOURCE_INSTRUCTION"));
        ivjFileChooser.setName(xGUIMessage.getNLSMessage("AQM_COMMON_GUI_DEST_INSTRUCTION"));
        // The chooser lists only .cbl and .cpy files.
        MqaoFilenameFilter aFilter = new MqaoFilenameFilter();
        aFilter.addExtension(".cbl");
        aFilter.addExtension(".cpy");
        aFilter.setDescription("COBOL src & Copybook");
        ivjFileChooser.setFileFilter(aFilter);
        // The panel listens to the chooser too, but actionPerformed acts only on the browse
        // button.
        ivjFileChooser.addActionListener(this);
    }
    return ivjFileChooser;
}

/**
 * This method initializes ivjSourceFileDescription by one cmd.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getSourceFileDescription() {
    if (ivjSourceFileDescription == null) {
        try {
            ivjSourceFileDescription = new javax.swing.JLabel();
            ivjSourceFileDescription.setName("SourceFileDescription");
            ivjSourceFileDescription.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
            ivjSourceFileDescription.setText(xGUIMessage.getNLSMessage("AQM_COBLMI_GUI_SOURCE_INSTRUCTION"));
            ivjSourceFileDescription.setForeground(java.awt.SystemColor.infoText);
        } catch (java.lang.Throwable e) {
            handleException(e);
        }
    }
    return ivjSourceFileDescription;
}

/**
 * This method initializes ivjSourceFileLabel by one cmd.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getSourceFileLabel() {
    if (ivjSourceFileLabel == null) {
        try {
            ivjSourceFileLabel = new javax.swing.JLabel();
            ivjSourceFileLabel.setName("SourceFileLabel");
            ivjSourceFileLabel.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
            ivjSourceFileLabel.setText(xGUIMessage.getNLSMessage("AQM_COBLMI_GUI_SOURCE_FILE"));
            ivjSourceFileLabel.setForeground(java.awt.SystemColor.infoText);
        } catch (java.lang.Throwable e) {
            handleException(e);
        }
    }
    return ivjSourceFileLabel;
}

/**
 * This method initializes ivjSourceFileTextField by cmd.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getSourceFileTextField() {
    if (ivjSourceFileTextField == null) {
        try {
            ivjSourceFileTextField = new javax.swing.JTextField();
            ivjSourceFileTextField.setName("SourceFileTextField");
        } catch (java.lang.Throwable e) {
            handleException(e);
        }
    }
    return ivjSourceFileTextField;
}

/**
 * This method initializes ivjTypeOnlyCheckBox by cmd.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getTypeOnlyCheckBox() {
    if (ivjTypeOnlyCheckBox == null) {
        try {
            ivjTypeOnlyCheckBox = new javax.swing.JCheckBox();
            ivjTypeOnlyCheckBox.setName("Create Copybook Compound Type Only");
            ivjTypeOnlyCheckBox.setText("Create Copybook Compound Type Only");
            ivjTypeOnlyCheckBox.setPreferredSize(new java.awt.Dimension(150, 25));
            ivjTypeOnlyCheckBox.setSelected(false);
        } catch (java.lang.Throwable e) {
            handleException(e);
        }
    }
    return ivjTypeOnlyCheckBox;
}

/**
 * Returns the parent dialog.
 * @return CobolImportDialog
 */
private CobolImportDialog get_parentDialog() {
    return _parentDialog;
}

/**
 * This function is an exception handler
 * @param exception Throwable
 */
private void handleException(Throwable exception) {
    ToolkitApplication app = ToolkitApplication.getToolkitApplication();
    // The frame cursor is reset to the default before the error is shown. A ToolsModelException
    // goes to its own displayError overload.
    app.getFrame().setCursor(Cursor.getDefaultCursor());
    if (exception instanceof ToolsModelException)
        app.displayError(this, ((ToolsModelException)exception));
    else
        app.displayError(this, exception);
}

/**
 * This method initializes connections
 * @exception java.lang.Exception
 */
private void initConnections() throws java.lang.Exception {
    getBrowseButton().addActionListener(this);
    getTypeOnlyCheckBox().addItemListener(this);
    getSourceFileTextField().addKeyListener(this);
    getDestinationProjectTextField().addKeyListener(this);
    getBrowseButton().addKeyListener(this);
    getTypeOnlyCheckBox().addKeyListener(this);
}

/**
 * initialize instance variables.
 */
private void initialize() {
    try {
        this.setName(xGUIMessage.getNLSMessage("AQM_COBLMI_GUI_SOURCE_NAME"));
        this.setPreferredSize(new java.awt.Dimension(637, 440));
        this.setLayout(new java.awt.GridBagLayout());
        // The initial size is smaller than the preferred size. main sizes its frame from getSize,
        // so it uses this smaller value.
        setSize(348, 246);

        // add ivjSourceFileDescription
        java.awt.GridBagConstraints constraintsivjSourceFileDescription = new java.awt.GridBagConstraints();
        constraintsivjSourceFileDescription.gridx = 0; constraintsivjSourceFileDescription.gridy = 0;
        constraintsivjSourceFileDescription.gridwidth = 3;
        constraintsivjSourceFileDescription.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraintsivjSourceFileDescription.insets = new java.awt.Insets(4, 4, 4, 4);
        this.add(getSourceFileDescription(), constraintsivjSourceFileDescription);

        // add ivjDestinationProjectLabel
        java.awt.GridBagConstraints constraintsivjDestinationProjectLabel = new java.awt.GridBagConstraints();
        constraintsivjDestinationProjectLabel.gridx = 1; constraintsivjDestinationProjectLabel.gridy = 1;
        constraintsivjDestinationProjectLabel.insets = new java.awt.Insets(4, 4, 4, 4);
        this.add(getDestinationProjectLabel(), constraintsivjDestinationProjectLabel);

        // add ivjDestinationProjectTextField
        java.awt.GridBagConstraints constraintsivjDestinationProjectTextField = new java.awt.GridBagConstraints();
        constraintsivjDestinationProjectTextField.gridx = 2; constraintsivjDestinationProjectTextField.gridy = 1;
        constraintsivjDestinationProjectTextField.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraintsivjDestinationProjectTextField.weightx = 1.0;
        constraintsivjDestinationProjectTextField.insets = new java.awt.Insets(4, 4, 4, 4);
        this.add(getDestinationProjectTextField(), constraintsivjDestinationProjectTextField);

        // add ivjSourceFileLabel
        java.awt.GridBagConstraints constraintsivjSourceFileLabel = new java.awt.GridBagConstraints();
        constraintsivjSourceFileLabel.gridx = 1; constraintsivjSourceFileLabel.gridy = 2;
        constraintsivjSourceFileLabel.anchor = java.awt.GridBagConstraints.NORTHEAST;
        constraintsivjSourceFileLabel.insets = new java.awt.Insets(4, 4, 4, 4);
        this.add(getSourceFileLabel(), constraintsivjSourceFileLabel);

        // add ivjSourceFileTextField
        java.awt.GridBagConstraints constraintsivjSourceFileTextField = new java.awt.GridBagConstraints();
        constraintsivjSourceFileTextField.gridx = 2; constraintsivjSourceFileTextField.gridy = 2;
        constraintsivjSourceFileTextField.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraintsivjSourceFileTextField.weightx = 1.0;
        constraintsivjSourceFileTextField.insets = new java.awt.Insets(4, 4, 4, 4);
        this.add(getSourceFileTextField(), constraintsivjSourceFileTextField);

        // add ivjBrowseButton
        java.awt.GridBagConstraints constraintsivjBrowseButton = new java.awt.GridBagConstraints();
        constraintsivjBrowseButton.gridx = 3; constraintsivjBrowseButton.gridy = 2;
        constraintsivjBrowseButton.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraintsivjBrowseButton.insets = new java.awt.Insets(4, 4, 4, 4);
        this.add(getBrowseButton(), constraintsivjBrowseButton);

        // add ivjTypeOnlyCheckBox
        java.awt.GridBagConstraints constraintsivjTypeOnlyCheckBox = new java.awt.GridBagConstraints();
        constraintsivjTypeOnlyCheckBox.gridx = 2; constraintsivjTypeOnlyCheckBox.gridy = 3;
        constraintsivjTypeOnlyCheckBox.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraintsivjTypeOnlyCheckBox.insets = new java.awt.Insets(4, 4, 4, 4);
        this.add(getTypeOnlyCheckBox(), constraintsivjTypeOnlyCheckBox);

        initConnections();
    } catch (java.lang.Throwable e) {
        handleException(e);
    }

    get_parentDialog().setNext(true);
    get_parentDialog().setFinish(false);
    get_parentDialog().setBack(false);
    Hashtable attributes = new Hashtable();
    // The recorded source file is read only for project-reference launches. getElementsByTagName
    // searches every descendant, and the first group labelled History wins.
    if(get_parentDialog().get_ia().getLaunchElement().getTagName().equals("MRProjectRef")) {
        // Pick up the source file recorded in the project history
        Element project = get_parentDialog().get_ia().getProject();
        NodeList groups = project.getElementsByTagName("AttributeGroup");
        for(int i=0; i<groups.getLength();i++){
            Element group = (Element)groups.item(i);
            if(group.getAttribute("xmi.label").equals("History")){
                attributes = MRImportUtil.getAttributes(group);
                Element attr = (Element)attributes.get("Source File");
                if (attr != null) {
                    historySourceFile  = attr.getAttribute("value");
                }
                // Returning here stops the search after the first History group, whether or not it
                // held a Source File entry.
                return;
            }
        }
    }
}

/**
 * This function switches between creating the copybook compound type only
 * and continuing to the next panel
 * @param event ItemEvent
 */
public void itemStateChanged(java.awt.event.ItemEvent event){
    if(event.getItem().equals(getTypeOnlyCheckBox())){
        CobolMessageImportDialog parent = (CobolMessageImportDialog)this.get_parentDialog();
        // Without a parent dialog, a checkbox change has nothing to update.
        if(parent==null){
            return;
        }
        // In type-only mode the wizard finishes from this panel, so Finish replaces Next as the
        // enabled and default button. Clearing the box restores Next.
        if(event.getStateChange()== ItemEvent.SELECTED){
            parent.setCreateTypeOnly(true);
            parent.setNext(false);
            parent.setFinish(true);
            parent.resetDefaultButton("Finish");
        }
        else if (event.getStateChange()== ItemEvent.DESELECTED) {
            parent.setCreateTypeOnly(false);
            parent.setNext(true);
            parent.setFinish(false);
            parent.resetDefaultButton("Next");
        }
    }
}

/**
 * This function enables user to use keyboard to input commands
 * @param event java.awt.event.KeyEvent
 */
public void keyPressed(java.awt.event.KeyEvent event) {
}

/**
 * This function enables user to use keyboard to input commands
 * @param event KeyEvent
 */
public void keyReleased(java.awt.event.KeyEvent event) {
    // F1 and Alt+H both open help. Escape is left to other handlers.
    if (event.getKeyCode() == KeyEvent.VK_F1) {
        get_parentDialog().displayHelp();
    } else if (event.getKeyCode() != KeyEvent.VK_ESCAPE) {
        if (event.isAltDown()) {
            if (event.getKeyCode() == KeyEvent.VK_B) {
                get_parentDialog().prevPanel();
            } else if (event.getKeyCode() == KeyEvent.VK_N) {
                get_parentDialog().getNext().doClick();
            } else if (event.getKeyCode() == KeyEvent.VK_H) {
                get_parentDialog().displayHelp();
            } else if (event.getKeyCode() == KeyEvent.VK_F) {
                get_parentDialog().getFinish().doClick();
            } else if (event.getKeyCode() == KeyEvent.VK_W) {
                getBrowseButton().doClick();
            }else {
                // Alt combinations that this panel does not map are consumed.
                event.consume();
            }
        }
    }
}

/**
 * This function enables user to use keyboard to input commands
 * @param event java.awt.event.KeyEvent
 */
public void keyTyped(java.awt.event.KeyEvent event) {
}

/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
    try {
        javax.swing.JFrame frame = new javax.swing.JFrame();
        CobolImportSourcePanel panel = new CobolImportSourcePanel();
        frame.setContentPane(panel);
        frame.setSize(panel.getSize());
        frame.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
                System.exit(0);
            };
        });
        frame.setVisible(true);
    } catch (java.lang.Throwable exception) {
        System.err.println("Exception occurred in main() of javax.swing.JPanel");
        exception.printStackTrace(System.out);
    }
}

/**
 * This function will ensure everything has been done correctly,
 * especially the GroupLevels. The system will generate a list of
 * 01 levels in the GROUPLEVELS according to this new copybook.
 * If the target project entry up top is editable, its name is
 * checked and passed to the dialog.
 *
 * @return boolean - if the sourcl file has been input successfully
 */
protected boolean processNext(){
    Application app = ToolkitApplication.getToolkitApplication().getApplication();

    // --------- dstination project name --------------

    if (getDestinationProjectTextField().isEditable()) {
    // this means we need a manually added project name
        String projname = null;
        projname = getDestinationProjectTextField().getText().trim();
        // Test whether the project field is a null or not
        if (projname == null || projname.equals("")) {
            javax.swing.JOptionPane.showMessageDialog(((CobolMessageImportDialog)this.get_parentDialog()).get_ia().getParentFrame(), xGUIMessage.getNLSMessage("AQM_COBLMI_GUI_PROJECT_INSTRUCTION"), xGUIMessage.getNLSMessage("AQM_COBLMI_GUI_TITLE"), javax.swing.JOptionPane.INFORMATION_MESSAGE);
            return false;
        } // need a project name

        // The ProjectName already exists in the Model
        if (this.get_parentDialog().get_ia().getModel().hasDuplicateName(this.get_parentDialog().get_ia().getLaunchElement(), "MRProject", projname)) {
            // Format the error message for display.
            String fmsg = java.text.MessageFormat.format(app.getString("c3ml.msg.NameInUse"),
                new Object[] {projname}
            );
            String[] mdlg = { app.getString("c3ml.dlg.OkButton") };
            javax.swing.JOptionPane.showOptionDialog(this.get_parentDialog(), fmsg, app.getString("c3ml.dlg.ErrorTitle"), javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.ERROR_MESSAGE, null, mdlg, mdlg[0]);
            return false;
        }
        ((CobolMessageImportDialog)this.get_parentDialog()).setProject(projname);


    }

    // --------- end dstination project name --------------

    String aFileName = null;
    File testFile;
    // Get file name from user screen
    aFileName = getSourceFileTextField().getText().trim();
    if (aFileName == null || aFileName.equals("")) {
        javax.swing.JOptionPane.showMessageDialog(((CobolMessageImportDialog)this.get_parentDialog()).get_ia().getParentFrame(), xGUIMessage.getNLSMessage("AQM_COBLMI_GUI_SRC_FILE_INSTRUCTION"), xGUIMessage.getNLSMessage("AQM_COBLMI_GUI_TITLE"), javax.swing.JOptionPane.INFORMATION_MESSAGE);
        return false;
    } else { // Test the file existence and read
        testFile = new File(aFileName);
        // Both a missing path and a directory are refused with the same message. Readability is
        // checked only after existence is confirmed.
        if (!testFile.exists() || !testFile.isFile()) {
            // File does not exists or is a directory
            javax.swing.JOptionPane.showMessageDialog(((CobolMessageImportDialog)this.get_parentDialog()).get_ia().getParentFrame(), xGUIException.getNLSMessage(CIA_COB_MSG_IMP_INCORRECT_SRC_FILE), app.getString("c3ml.dlg.ErrorTitle"), javax.swing.JOptionPane.ERROR_MESSAGE);
            return false;
        } else if (!testFile.canRead()) {
            // File cannot be read
            javax.swing.JOptionPane.showMessageDialog(((CobolMessageImportDialog)this.get_parentDialog()).get_ia().getParentFrame(), xGUIException.getNLSMessage(CIA_COB_MSG_IMP_UNREADABLE_SRC_FILE), app.getString("c3ml.dlg.ErrorTitle"), javax.swing.JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    // Parse the cobol file and get the first level message names
    String[] tmpGroupLevels = ((CobolMessageImportDialog)this.get_parentDialog()).getCobolImporter().get01Levels(aFileName);

    if (((CobolMessageImportDialog)this.get_parentDialog()).isCreateTypeOnly()) {
        // A copybook for the compound type only must not contain 01 levels
        if(tmpGroupLevels != null && tmpGroupLevels.length >= 1) {
            javax.swing.JOptionPane.showMessageDialog(((CobolMessageImportDialog)this.get_parentDialog()).get_ia().getParentFrame(), xGUIException.getNLSMessage(CIA_COB_MSG_IMP_INVALID_01_LEVEL), app.getString("c3ml.dlg.ErrorTitle"), javax.swing.JOptionPane.ERROR_MESSAGE);
            return false;
        } else {
            // Base the Label on copybook file name
            ((CobolMessageImportDialog)this.get_parentDialog()).setGroupLevelSelection(createCopybook01Label(aFileName).concat("-COPYBOOK"));
        }
    }
    else {
        // Copybook requires group messages to be selected
        if(tmpGroupLevels == null || tmpGroupLevels.length < 1) {
            javax.swing.JOptionPane.showMessageDialog(((CobolMessageImportDialog)this.get_parentDialog()).get_ia().getParentFrame(), xGUIException.getNLSMessage(CIA_COB_MSG_IMP_MISSING_GRP_LEVELS), app.getString("c3ml.dlg.ErrorTitle"), javax.swing.JOptionPane.ERROR_MESSAGE);
            return false;
        }

    }

    ((CobolMessageImportDialog)this.get_parentDialog()).setGroupLevels(tmpGroupLevels);
    ((CobolMessageImportDialog)this.get_parentDialog()).setSourceFile(aFileName);
    // JFileChooser opens the parent folder when given a plain file. The next browse therefore
    // starts beside the file just accepted.
    if(ivjFileChooser != null){
		ivjFileChooser.setCurrentDirectory(testFile);
	}


    // The base class step runs only once the dialog holds the new values. Returning true tells the
    // caller that Next succeeded.
    super.processNext();
    return true;
}

/**
 * Set the FileChooser to a new property value.
 * @param newFileChooser javax.swing.JFileChooser
 */
private void setFileChooser(javax.swing.JFileChooser newFileChooser) {
    // The field is reassigned only when the chooser differs from the current one.
    if (ivjFileChooser != newFileChooser) {
        try {
            ivjFileChooser = newFileChooser;
        } catch (java.lang.Throwable exception) {
            handleException(exception);
        }
    }
}

/**
 * Set the _parentDialog to a new property value.
 * @param newParentDialog CobolImportDialog
 */
private void set_parentDialog(CobolImportDialog newParentDialog) {
    _parentDialog = newParentDialog;
}

/**
 * Enables Next, disables Finish and Back, then shows the panel.
 */
public void show() {
   get_parentDialog().setNext(true);
   get_parentDialog().setFinish(false);
   get_parentDialog().setBack(false);
    // Button states are applied again on every show, overriding whatever the later panels left.
    super.show();
}
}
