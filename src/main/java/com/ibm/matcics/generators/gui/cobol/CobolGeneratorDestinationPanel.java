/*
 * Provides the wizard page where the user picks the output directory for COBOL generation.
 * initialize builds a one-row grid of label, path field and browse button, then registers this
 * panel as the action and key listener. The field and the chooser are built lazily and seeded from
 * the pathname held by the parent dialog's attribute group model. browse fills the field from a
 * chooser that accepts only directories, keyReleased maps F1 and Alt shortcuts to the parent
 * dialog's navigation, and processNext checks the typed path, optionally creates it, writes it
 * back to the same model and marks the dialog dirty before passing on to the superclass. The
 * parent dialog must be set before initialize runs, because the lazy getters read it.
 */
package com.ibm.matcics.generators.gui.cobol;

import com.ibm.ivb.jface.Application;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.matcics.generators.gui.MQIAGeneratorDialog;
import com.ibm.matcics.generators.gui.MQIAGeneratorPanel;
import com.ibm.mqac.mqab.common.gui.MQABGUINLSMessageKey;
import com.ibm.mqac.mqab.common.gui.NLSMessage;
import com.ibm.mqac.mqab.common.gui.NLSMessageFactory;

import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Acts as its own listener for the browse button and for keys in the field and button, and
 * implements the message-key interface only to share its constants.
 */
public class CobolGeneratorDestinationPanel
	extends MQIAGeneratorPanel
	implements ActionListener, KeyListener, MQABGUINLSMessageKey
{
	private static final String copyright = "Licensed Material - Property of Example Corp. \nExample Integration Agent Version 1.0 \n(C) Copyright Example Corp. - All Rights Reserved.";

	private JButton browseButton = null;

	private JLabel destinationPathLabel = null;

	private JTextField destinationPathTextField = null;

	private JFileChooser fileChooser = null;

	/**
	 * Owner wizard dialog, which supplies the attribute group model, the title used in error
	 * messages and the Back, Next, Finish and help actions.
	 */
	private MQIAGeneratorDialog _parentDialog;

	/**
	 * Two message catalogues: "GUI" for labels and prompts, "EXCEPTION" for the validation errors
	 * shown by processNext.
	 */
	private NLSMessage xGUIMessage = new NLSMessageFactory().createNLSMessage("GUI");
	private NLSMessage xGUIException = new NLSMessageFactory().createNLSMessage("EXCEPTION");

public CobolGeneratorDestinationPanel() {
	super();
	initialize();
}

/**
 * Sets the parent dialog before initialize, because building the text field and file chooser reads
 * the default path through it.
 */
public CobolGeneratorDestinationPanel(MQIAGeneratorDialog dialog) {
	super();
	set_parentDialog(dialog);
	initialize();
}

/**
 * Only hands the layout to the superclass and never calls initialize, so no label, field or button
 * is built by this constructor or the next two.
 */
public CobolGeneratorDestinationPanel(java.awt.LayoutManager layout) {
	super(layout);
}

public CobolGeneratorDestinationPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}

public CobolGeneratorDestinationPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}

public void actionPerformed(ActionEvent e) {
	if (e.getSource() == getBrowseButton())
		browseButtonPushed(e);
}

public void browse() {
	// Opens the chooser modally over the parent dialog with "Select" as the approve button text,
	// and changes the field only when the user approves.
	if (getFileChooser().showDialog(get_parentDialog(), "Select") == JFileChooser.APPROVE_OPTION) {
		File file = getFileChooser().getSelectedFile();

		if (file != null)
			getDestinationPathTextField().setText(file.getAbsolutePath());
	}
}

/**
 * Routes any failure from browse to handleException so that a button click never propagates an
 * exception into the event thread.
 */
private void browseButtonPushed(ActionEvent e) {
	try {
		browse();
	} catch (Throwable exception) {
		handleException(exception);
	}
}

private JButton getBrowseButton() {
	if (browseButton == null) {
		try {
			browseButton = new JButton();
			browseButton.setName("BrowseButton");
			browseButton.setText(xGUIMessage.getNLSMessage("AQM_COMMON_GUI_BROWSE"));
			browseButton.setActionCommand("BrowseButton");
			// Alt-W is the mnemonic, and keyReleased also maps Alt-W to browse when the focus is
			// in the field or on the button.
			browseButton.setMnemonic(KeyEvent.VK_W);
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	return browseButton;
}

private JLabel getDestinationPathLabel() {
	if (destinationPathLabel == null) {
		try {
			destinationPathLabel = new JLabel();
			destinationPathLabel.setName("DestinationPathLabel");
			destinationPathLabel.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
			destinationPathLabel.setText(xGUIMessage.getNLSMessage("AQM_COMMON_GUI_DEST_PATH"));
			destinationPathLabel.setForeground(java.awt.SystemColor.infoText);
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	return destinationPathLabel;
}

private JTextField getDestinationPathTextField() {
	if (destinationPathTextField == null) {
		try {
			destinationPathTextField = new JTextField();
			destinationPathTextField.setName("DestinationPathTextField");
			// The field starts with the pathname already stored in the model, so revisiting the
			// page shows the last accepted directory.
			String defaultPath = new String(get_parentDialog().get_ga().getAttributeGroupModel().getPathname());
			destinationPathTextField.setText(defaultPath);
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	return destinationPathTextField;
}

private JFileChooser getFileChooser() {
	if (fileChooser == null) {
		// The chooser opens in the same directory as the model's stored path, and because
		// DIRECTORIES_ONLY is set, plain files cannot be selected.
		setFileChooser(new JFileChooser(get_parentDialog().get_ga().getAttributeGroupModel().getPathname()));
		fileChooser.setName("PathChooser");
		fileChooser.setDialogTitle(xGUIMessage.getNLSMessage("AQM_COMMON_GUI_DEST_INSTRUCTION"));
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	}

	return fileChooser;
}

private MQIAGeneratorDialog get_parentDialog() {
	return _parentDialog;
}

/**
 * Restores the default cursor on the application frame before reporting, so a busy cursor does not
 * stay on after a failure; model exceptions use their own displayError overload.
 */
private void handleException(Throwable exception) {
	ToolkitApplication app = ToolkitApplication.getToolkitApplication();
	app.getFrame().setCursor(Cursor.getDefaultCursor());
	if (exception instanceof ToolsModelException)
		app.displayError(this, (ToolsModelException) exception);
	else
		app.displayError(this, exception);
}

private void initConnections() throws Exception {
	// The listeners are added after the button has been placed in the layout.
	getBrowseButton().addActionListener(this);
	getDestinationPathTextField().addKeyListener(this);
	getBrowseButton().addKeyListener(this);
}

private void initialize() {
	try {
		this.setName(xGUIMessage.getNLSMessage("AQM_COMMON_GUI_DEST_NAME"));
		// The preferred size governs layout inside the wizard, while the explicit 434 by 246 size
		// is what main copies onto its frame.
		this.setPreferredSize(new java.awt.Dimension(637, 440));
		this.setLayout(new java.awt.GridBagLayout());
		this.setSize(434, 246);

		java.awt.GridBagConstraints constraintsDestinationPathLabel = new java.awt.GridBagConstraints();
		constraintsDestinationPathLabel.gridx = 1;
		constraintsDestinationPathLabel.gridy = 1;
		constraintsDestinationPathLabel.anchor = java.awt.GridBagConstraints.NORTHEAST;
		constraintsDestinationPathLabel.insets = new java.awt.Insets(4, 4, 4, 4);
		add(getDestinationPathLabel(), constraintsDestinationPathLabel);

		java.awt.GridBagConstraints constraintsDestinationPathTextField = new java.awt.GridBagConstraints();
		constraintsDestinationPathTextField.gridx = 2;
		constraintsDestinationPathTextField.gridy = 1;
		constraintsDestinationPathTextField.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsDestinationPathTextField.anchor = java.awt.GridBagConstraints.NORTHWEST;
		// Only the text field has horizontal weight, so it takes all extra width while the label
		// and button keep their natural sizes.
		constraintsDestinationPathTextField.weightx = 1.0;
		constraintsDestinationPathTextField.insets = new java.awt.Insets(4, 4, 4, 4);
		add(getDestinationPathTextField(), constraintsDestinationPathTextField);

		java.awt.GridBagConstraints constraintsBrowseButton = new java.awt.GridBagConstraints();
		constraintsBrowseButton.gridx = 3;
		constraintsBrowseButton.gridy = 1;
		constraintsBrowseButton.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsBrowseButton.insets = new java.awt.Insets(4, 4, 4, 4);
		add(getBrowseButton(), constraintsBrowseButton);
		initConnections();
	} catch (Throwable exception) {
		handleException(exception);
	}
}

public void keyPressed(KeyEvent e) {
}

/**
 * Shortcuts are handled on key release. F1 and Alt-H open help, Alt-B goes back, Alt-N and Alt-F
 * press Next and Finish. Any other Alt combination except Escape is consumed.
 */
public void keyReleased(KeyEvent e) {

	/** F1 */
	if (e.getKeyCode() == KeyEvent.VK_F1) {
		// F1 is tested before the Alt branch, so F1 opens help with or without Alt held.
		this.get_parentDialog().displayHelp();
	} else
		/** ALT pressed, not ESC */
		if (e.getKeyCode() != KeyEvent.VK_ESCAPE && e.isAltDown()) {
			/** ALT-B */
			if (e.getKeyCode() == KeyEvent.VK_B) {
				this.get_parentDialog().prevPanel();
			} else
				/** ALT-N */
				if (e.getKeyCode() == KeyEvent.VK_N) {
					// Next and Finish are triggered through the dialog's own buttons, so their
					// normal handlers, including the processNext validation, still run.
					get_parentDialog().getNext().doClick();
				} else
					/** ALT-H */
					if (e.getKeyCode() == KeyEvent.VK_H) {
						this.get_parentDialog().displayHelp();
					}
					/** ALT-F */
					else if (e.getKeyCode() == KeyEvent.VK_F) {
						get_parentDialog().getFinish().doClick();
					} else if (e.getKeyCode() == KeyEvent.VK_W) {
						// Any other Alt combination is consumed after this, which stops it from
						// reaching other handlers.
						this.browse();
					} else
						e.consume();
		}
}

public void keyTyped(KeyEvent e) {
}

/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		// Shows the panel alone in a frame; closing that frame ends the whole JVM.
		javax.swing.JFrame frame = new javax.swing.JFrame();
		CobolGeneratorDestinationPanel aCobolGeneratorDestinationPanel;
		aCobolGeneratorDestinationPanel = new CobolGeneratorDestinationPanel();
		frame.setContentPane(aCobolGeneratorDestinationPanel);
		frame.setSize(aCobolGeneratorDestinationPanel.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			}
		});
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}

/**
 * Validates the destination path, creating it if requested, and stores it before moving on.
 */
protected boolean processNext() {
	
	Window parentFrame = get_parentDialog().get_ga().getParentFrame();
	// The text is trimmed first, so a path typed with leading or trailing blanks, such as " /out
	// ", is checked and stored as "/out".
	String selectedPath = getDestinationPathTextField().getText().trim();
	ToolkitApplication app = ToolkitApplication.getToolkitApplication();
	app.getApplication();

	//Verifiy path
	if ((selectedPath == null) || (selectedPath.equals("")))
	{	
		JOptionPane.showMessageDialog(parentFrame,
									  xGUIException.getNLSMessage("CIA_EXCEPTION_COMMON_7003", (new Object[]{get_parentDialog().getTitle()})),
									  Application.getApplication().getString("c3ml.dlg.ErrorTitle"),
									  JOptionPane.ERROR_MESSAGE);
		return false;
	}    	    	 

	// Any embedded space is rejected after trimming, so "/my out" fails here even though it is a
	// legal directory name.
	if (selectedPath.indexOf(" ") != -1)
	{
		JOptionPane.showMessageDialog(parentFrame,
									  xGUIException.getNLSMessage("CIA_EXCEPTION_COMMON_7008", (new Object[]{get_parentDialog().getTitle()})),
									  Application.getApplication().getString("c3ml.dlg.ErrorTitle"),
									  JOptionPane.ERROR_MESSAGE);    	    	 
		return false;
	}		
	//create path if directory doesn't exist
	File outputDirectory = new File(selectedPath);
	// A missing path leads to a prompt to create it; an existing path must be a writable
	// directory.
	if (!outputDirectory.exists())
	{
		int bOK = JOptionPane.showConfirmDialog(parentFrame,
	                            	xGUIMessage.getNLSMessage("AQM_COBGEN_GUI_CONFIRM_CREATE_PATH", (new Object[]{outputDirectory.getAbsolutePath()})),
	                            	Application.getApplication().getString("c3ml.dlg.InfoTitle"),
								  	JOptionPane.OK_CANCEL_OPTION,
								  	JOptionPane.QUESTION_MESSAGE );    	    	                                        	   
		
		// user cancels or closes the box, return back as this should not be considered as an error.
		if (bOK != JOptionPane.OK_OPTION)
		{
			parentFrame.setCursor(Cursor.getDefaultCursor());
			return false;
		} else
			if (!outputDirectory.mkdirs())
			{
				JOptionPane.showMessageDialog(parentFrame,
											  xGUIException.getNLSMessage("CIA_EXCEPTION_COMMON_7006", (new Object[]{selectedPath})),
										  	  Application.getApplication().getString("c3ml.dlg.ErrorTitle"),
										      JOptionPane.ERROR_MESSAGE);  
				return false;
			}	
	}     	   
	else
		if (!outputDirectory.isDirectory())
		{
			JOptionPane.showMessageDialog(parentFrame,
										  xGUIException.getNLSMessage("CIA_EXCEPTION_COMMON_7004", (new Object[]{get_parentDialog().getTitle(), selectedPath})),
										  Application.getApplication().getString("c3ml.dlg.ErrorTitle"),
										  JOptionPane.ERROR_MESSAGE);    	    	  	    
			return false;
		}
		else
			if (!outputDirectory.canWrite())
			{
				JOptionPane.showMessageDialog(parentFrame,
											  xGUIException.getNLSMessage("CIA_EXCEPTION_COMMON_7005", (new Object[]{get_parentDialog().getTitle(), selectedPath})),
											  Application.getApplication().getString("c3ml.dlg.ErrorTitle"),
											  JOptionPane.ERROR_MESSAGE);  					
				return false;
			}

	// Reached only when the path passed every check; the model's pathname is updated and the
	// dialog flagged as changed before the superclass decides whether to advance.
	get_parentDialog().get_ga().getAttributeGroupModel().setPathname(selectedPath);
	get_parentDialog().setXMadeDirty(true);
	return super.processNext();	
}

/**
 * Sets the fileChooser.
 */
private void setFileChooser(JFileChooser chooser) {
	// Assigns only when the chooser differs from the current one, so passing the same instance
	// again has no effect.
	if (fileChooser != chooser) {
		try {
			fileChooser = chooser;
		} catch (Throwable exception) {
			handleException(exception);
		}
	}
}

private void set_parentDialog(MQIAGeneratorDialog newValue) {
	this._parentDialog = newValue;
}
}
