/*
 * Builds a Swing wizard page where the user picks which COBOL group level to import, either from a
 * list filled with the parent dialog's group levels or by typing a non-01 level name, and marks
 * the message as Request, Response or Undefined. Getters build each component lazily, initialize
 * places them at fixed positions, and initConnections then registers this panel as the listener
 * for all of them. Listener callbacks and processNext pass the user's choice to the parent, cast
 * to CobolMessageImportDialog, through setGroupLevelSelection and setMode, and switch its Next,
 * Finish and default buttons. The first show builds the page and each later show reloads the list
 * through refresh.
 */
package com.ibm.matcics.message.importers.gui;

import com.ibm.ivb.jface.Application;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.matcics.importers.gui.cobol.CobolImportPanel;
import com.ibm.matcics.util.FileViewer;
import com.ibm.mqac.mqab.common.gui.MQABExceptionNLSMessageKey;
import com.ibm.mqac.mqab.common.gui.MQABGUINLSMessageKey;
import com.ibm.mqac.mqab.common.gui.NLSMessage;
import com.ibm.mqac.mqab.common.gui.NLSMessageFactory;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionListener;

/**
 * Wizard panel for choosing the COBOL group level to import.
 */
public class CobolImportGroupPanel
	extends CobolImportPanel
	implements
		ListSelectionListener,
		ItemListener,
		ActionListener,
		MouseListener,
		MQABGUINLSMessageKey,
		MQABExceptionNLSMessageKey {
	private static final String copyright =
		"Licensed Material - Property of Example Corp \nExample Integrator Agent Version 1.0 - 0000-000 \n(C) Copyright Example Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Example Corp.";
	/**
	 * Each ivj field is null until its getter first runs, and the getter then builds and keeps the
	 * component.
	 */
	private javax.swing.JLabel ivjGroupListDescription = null;
	private javax.swing.JList ivjGroupList = null;
	private javax.swing.JRadioButton ivjJRadioButton1 = null;
	private javax.swing.JRadioButton ivjJRadioButton2 = null;
	private javax.swing.JRadioButton ivjJRadioButton3 = null;
	private javax.swing.JLabel ivjNon01LevelDescription = null;
	private javax.swing.JTextField ivjNon01LevelTextField = null;
	private javax.swing.JButton ivjViewFileButton = null;
	/**
	 * Read by show to choose between initialize and refresh; initialize sets it at its end even
	 * when building failed.
	 */
	private boolean initialized = false;
	/**
	 * Keeps the three radio buttons mutually exclusive, so selecting one deselects the other two.
	 */
	private javax.swing.ButtonGroup rbGroup = null;
	/**
	 * Set only by the constructor that takes a dialog; most methods cast it to
	 * CobolMessageImportDialog to reach group-level and mode calls.
	 */
	private com.ibm.matcics.importers.gui.cobol.CobolImportDialog _parentDialog;
	/**
	 * Replaced by a new viewer each time the View button is pushed.
	 */
	private FileViewer fileViewer = null;
	private NLSMessage xGUIMessage = new NLSMessageFactory().createNLSMessage("GUI");
	/**
	 * Supplies the error text shown by processNext when no group level is chosen, while
	 * xGUIMessage supplies labels and prompts.
	 */
	private NLSMessage xGUIException = new NLSMessageFactory().createNLSMessage("EXCEPTION");
	private JScrollPane ivjGroupScrollPane = null;
/**
 * CobolImportGroupPanel constructor.
 */
public CobolImportGroupPanel() {
	super();
	// Builds and wires the components at once, so the first show calls refresh instead of building
	// again.
	initialize();
}
/**
 * CobolImportGroupPanel constructor.
 */
public CobolImportGroupPanel(com.ibm.matcics.importers.gui.cobol.CobolImportDialog parentDialog) {
         super();
         // The parent must be stored before initialize, because building the group list reads the
         // group levels from it.
         set_parentDialog(parentDialog);
         initialize();
}
/**
 * CobolImportGroupPanel constructor.
 * @param layout java.awt.LayoutManager
 */
public CobolImportGroupPanel(java.awt.LayoutManager layout) {
	// Skips initialize; show builds the components the first time the panel is displayed.
	super(layout);
}
/**
 * CobolImportGroupPanel constructor.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public CobolImportGroupPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * CobolImportGroupPanel constructor.
 * @param isDoubleBuffered boolean
 */
public CobolImportGroupPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * Action events come only from the View button, which opens the source viewer; any other source is
 * ignored.
 */
public void actionPerformed(java.awt.event.ActionEvent e) {
	if(e.getSource() == getViewFileButton() )
		viewFileButtonPushed(e);
	else if( e.getSource() == getNon01LevelTextField())
	{
	}
	return;
}
public com.ibm.matcics.util.FileViewer getFileViewer() {
	return fileViewer;
}
/**
 * Return the GroupList property value.
 * @return javax.swing.JList
 */
private javax.swing.JList getGroupList()
{
	if (ivjGroupList == null)
	{
		try
		{
			// The list is filled once here from the parent's levels, with a null array treated as
			// empty; refresh reloads it later.
			String array [] = ((CobolMessageImportDialog)get_parentDialog()).getGroupLevels();
			if(array == null)
				array = new String[0];

			DefaultListModel listModel = new DefaultListModel();

			for(int i=0; i < array.length; i++)
				listModel.addElement(array[i]);

			ivjGroupList = new javax.swing.JList(listModel);
			ivjGroupList.setName("GroupList");
			ivjGroupList.setBounds(39, 44, 236, 165);
			ivjGroupList.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
			ivjGroupList.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.black));
			ivjGroupList.setForeground(java.awt.SystemColor.infoText);
			ivjGroupList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			// Starts with no selection, which processNext reads as "nothing chosen" and answers by
			// offering the first level.
			ivjGroupList.setSelectedIndex(-1);
			ivjGroupList.setVisibleRowCount(5);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjGroupList;
}
/**
 * Return the GroupListDescription property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getGroupListDescription() {
	if (ivjGroupListDescription == null)
	{
		try {
			ivjGroupListDescription = new javax.swing.JLabel();
			ivjGroupListDescription.setName("GroupListDescription");
			ivjGroupListDescription.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
			ivjGroupListDescription.setText(xGUIMessage.getNLSMessage("AQM_COBLMI_GUI_GROUP_INSTRUCTION"));
			ivjGroupListDescription.setForeground(java.awt.SystemColor.infoText);
			ivjGroupListDescription.setBounds(38, 18, 300, 15);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGroupListDescription;
}
/**
 * Return the ivjGroupScrollPane property value.
 * @return javax.swing.JScrollPane
 */
public javax.swing.JScrollPane getGroupScrollPane() {
	if (ivjGroupScrollPane == null)
	{
		try {
			ivjGroupScrollPane = new javax.swing.JScrollPane();
			ivjGroupScrollPane.setName("GroupScrollPane");
			ivjGroupScrollPane.setBounds(39, 44, 236, 165);
			// Building the scroll pane also builds the list, so the parent dialog has to be set by
			// this point.
			ivjGroupScrollPane.setViewportView(getGroupList());
			// Scrolls 10 pixels per arrow click.
			ivjGroupScrollPane.getVerticalScrollBar().setUnitIncrement(10);			
		} 
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGroupScrollPane;
}
/**
 * Return the "Request" radio button.
 */
private javax.swing.JRadioButton getJRadioButton1()
{
	if(ivjJRadioButton1 == null)
	{
		try
		{
			ivjJRadioButton1 = new javax.swing.JRadioButton();
			// itemStateChanged sends this name to setMode, so selecting this button sets the mode
			// to "Request".
			ivjJRadioButton1.setName("Request");
			ivjJRadioButton1.setText("Request");
			ivjJRadioButton1.setBounds(344, 76, 110, 25);
			// Request is the default mode, and initialize selects it again before grouping the
			// buttons.
			ivjJRadioButton1.setSelected(true);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjJRadioButton1;
}
/**
 * Return the "Response" radio button.
 */
private javax.swing.JRadioButton getJRadioButton2()
{
	if(ivjJRadioButton2 == null)
	{
		try
		{
			ivjJRadioButton2 = new javax.swing.JRadioButton();
			ivjJRadioButton2.setName("Response");
			ivjJRadioButton2.setText("Response");
			ivjJRadioButton2.setBounds(344, 114, 110, 25);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjJRadioButton2;
}
/**
 * Return the "Undefined" radio button.
 */
private javax.swing.JRadioButton getJRadioButton3()
{
	if(ivjJRadioButton3 == null)
	{
		try
		{
			ivjJRadioButton3 = new javax.swing.JRadioButton();
			// This name is never sent; itemStateChanged passes the literal string "null" for this
			// button.
			ivjJRadioButton3.setName("Undefined");
			ivjJRadioButton3.setText("Undefined");
			ivjJRadioButton3.setBounds(344, 152, 110, 25);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjJRadioButton3;
}
/**
 * Return the Non01LevelDescription property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getNon01LevelDescription() {
	if (ivjNon01LevelDescription == null)
	{
		try {
			ivjNon01LevelDescription = new javax.swing.JLabel();
			ivjNon01LevelDescription.setName("Non01LevelDescription");
			ivjNon01LevelDescription.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
			ivjNon01LevelDescription.setText(xGUIMessage.getNLSMessage("AQM_COBLMI_GUI_NON01LEVEL_INSTRUCTION"));
			ivjNon01LevelDescription.setForeground(java.awt.SystemColor.infoText);
			ivjNon01LevelDescription.setBounds(38, 228, 271, 15);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjNon01LevelDescription;
}
/**
 * Return the Non01LevelTextField property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getNon01LevelTextField()
{
	if (ivjNon01LevelTextField == null)
	{
		try {
			ivjNon01LevelTextField = new javax.swing.JTextField();
			ivjNon01LevelTextField.setName("Non01LevelTextField");
			ivjNon01LevelTextField.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
			ivjNon01LevelTextField.setBounds(38, 251, 236, 25);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjNon01LevelTextField;
}
/**
 * Return the ViewFileButton property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getViewFileButton() 
{
	if (ivjViewFileButton == null)
	{
		try
		{
			ivjViewFileButton = new javax.swing.JButton();
			ivjViewFileButton.setName("ViewFileButton");
			ivjViewFileButton.setText(xGUIMessage.getNLSMessage("AQM_COBLMI_GUI_VIEW_COBOL_FILE"));
			ivjViewFileButton.setBounds(345, 242, 140, 35);
			ivjViewFileButton.setActionCommand("ViewFileButton");
			// Alt+V triggers the button from the keyboard.
			ivjViewFileButton.setMnemonic('V');
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjViewFileButton;
}
private com.ibm.matcics.importers.gui.cobol.CobolImportDialog get_parentDialog()
{
         return this._parentDialog;
}
/**
 * Resets the cursor and shows the error to the user.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception)
{

         ToolkitApplication app;
         app = ToolkitApplication.getToolkitApplication();
         // Sets the frame cursor back to the default before the error appears, so a busy cursor
         // does not stay on screen.
         app.getFrame().setCursor(Cursor.getDefaultCursor());
         // Model exceptions use the displayError overload for that type; any other Throwable uses
         // the general one.
         if (exception instanceof ToolsModelException)
         {
                  app.displayError(this, (ToolsModelException)exception);
         }
         else
         {
                  app.displayError(this, exception);
         }
}
/**
 * Initializes connections
 * @exception java.lang.Exception
 */
private void initConnections() throws java.lang.Exception
{
         // Runs once from initialize, after all components exist; the panel itself handles every
         // event.
         getGroupList().addListSelectionListener(this);
         getJRadioButton1().addItemListener(this);
         getJRadioButton2().addItemListener(this);
         getJRadioButton3().addItemListener(this);
         getViewFileButton().addActionListener(this);
         // A mouse listener, not an action listener, so clicking into the field clears the list
         // selection (see mouseClicked).
         getNon01LevelTextField().addMouseListener(this);
}
/**
 * Sets the panel properties and adds the panel subcomponents.
 */
private void initialize()
{
	try
	{
		this.setName(xGUIMessage.getNLSMessage("AQM_COBLMI_GUI_GROUP_NAME"));
		this.setPreferredSize(new java.awt.Dimension(637, 440));
		// With no layout manager each component sits at its own setBounds position, and the name
		// passed to add does not affect placement.
		this.setLayout(null);
		this.setSize(348, 246);

		this.add(getGroupListDescription(), getGroupListDescription().getName());
		this.add(getGroupScrollPane(), getGroupScrollPane().getName());
		this.add(getJRadioButton1(), getJRadioButton1().getName());
		this.add(getJRadioButton2(), getJRadioButton2().getName());
		this.add(getJRadioButton3(), getJRadioButton3().getName());
		// The item listeners are not attached yet, so this default selection does not call setMode
		// on the parent.
		getJRadioButton1().setSelected(true);
		rbGroup = new javax.swing.ButtonGroup();
		rbGroup.add(getJRadioButton1());
		rbGroup.add(getJRadioButton2());
		rbGroup.add(getJRadioButton3());

		this.add(getNon01LevelDescription(), getNon01LevelDescription().getName());
		this.add(getNon01LevelTextField(), getNon01LevelTextField().getName());
		this.add(getViewFileButton(), getViewFileButton().getName());

     	// Listeners are attached last so that setting up the components fires no callbacks.
     	initConnections();
	} catch (java.lang.Throwable ivjExc)
	{
		handleException(ivjExc);
	}
	// Set even after a failure, so show calls refresh next time instead of trying to build again.
	setInitialized(true);
}
public boolean isInitialized() 
{
	return initialized;
}
/**
 * Method to handle events for the ItemListener interface.
 * Passes the selected message mode to the parent dialog.
 * @param e java.awt.event.ItemEvent
 */
public void itemStateChanged(java.awt.event.ItemEvent e)
{
	// Switching from Request to Response fires DESELECTED for Request, which is ignored, then
	// SELECTED for Response, which calls setMode("Response").
	if(e.getStateChange() == ItemEvent.DESELECTED)
		return;
	if(e.getItem().equals(getJRadioButton1()))
		((CobolMessageImportDialog)get_parentDialog()).setMode(getJRadioButton1().getName());
	 if(e.getItem().equals(getJRadioButton2()))
		((CobolMessageImportDialog)get_parentDialog()).setMode(getJRadioButton2().getName());
	 if(e.getItem().equals(getJRadioButton3()))
		((CobolMessageImportDialog)get_parentDialog()).setMode("null");
}
/**
 * Method main is the entry point for Java Virtual Machine used to test
 * the Panel [javax.swing.JPanel]
 * @param java.lang.String[] args - commandline arguments sent to the Panel
 */
public static void main(java.lang.String[] args)
{
	try
	{
		/*
		  * Create Frame, Panel, Show Panel
		  */
		JFrame frame = new JFrame();
		// Built without a parent dialog, for viewing the panel on its own.
		CobolImportGroupPanel aCobolImportGroupPanel = new  CobolImportGroupPanel();
		frame.setContentPane(aCobolImportGroupPanel);
		// Takes the 348 by 246 size set in initialize.
		frame.setSize(aCobolImportGroupPanel.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter()
		{
			public void windowClosing(java.awt.event.WindowEvent e)
			{
				System.exit(0);
			}
		});
		frame.setVisible(true);
	}
	catch (Throwable exception)
	{
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
public void mouseClicked(java.awt.event.MouseEvent mouseEvent)
{
	// Clearing the list selection fires valueChanged with index -1, which turns Next off.
	if(!getGroupList().isSelectionEmpty())
		getGroupList().clearSelection();
	// The text field is the only component this panel registers its mouse listener on.
	if( mouseEvent.getSource() == getNon01LevelTextField())
	{
		CobolMessageImportDialog parent = (CobolMessageImportDialog)get_parentDialog();
		if(parent != null)
			parent.resetDefaultButton("Finish");
	}

}
public void mouseEntered(java.awt.event.MouseEvent mouseEvent) {}
public void mouseExited(java.awt.event.MouseEvent mouseEvent) {}
public void mousePressed(java.awt.event.MouseEvent mouseEvent) {}
public void mouseReleased(java.awt.event.MouseEvent mouseEvent) {}
/**
 * Uses the typed non-01 level name if present; otherwise, when nothing is
 * selected in the list, offers to use the first group level.
 * @return boolean false if no group level could be determined
 */
protected  boolean processNext() 
{
	Application a = ToolkitApplication.getToolkitApplication().getApplication();
	// Trimming makes input of only spaces count as empty.
	String s = getNon01LevelTextField().getText().trim();
	// A typed name takes priority over any list selection.
	if(s != null && !s.equals(""))
	{
		((CobolMessageImportDialog)get_parentDialog()).setGroupLevelSelection(s);
	}
	else
	{
		// If the field is empty but a list entry is selected, valueChanged has already stored it,
		// so nothing is done here.
		if(getGroupList().isSelectionEmpty())
		{
			int i = JOptionPane.showConfirmDialog(((CobolMessageImportDialog)get_parentDialog()).get_ia().
			getParentFrame(), xGUIMessage.getNLSMessage("AQM_COBLMI_GUI_GRP_LEVEL_INSTRUCTION"), 
			xGUIMessage.getNLSMessage("AQM_COBLMI_GUI_TITLE"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE);
			switch(i)
			{
				case JOptionPane.OK_OPTION:
					// Selecting index 0 fires valueChanged, which stores the level and clears the
					// text field; the next line stores the same value again.
					getGroupList().setSelectedIndex(0);
					((CobolMessageImportDialog)get_parentDialog()).setGroupLevelSelection(getGroupList().getSelectedValue().toString());
					break;

				case JOptionPane.CANCEL_OPTION:
				// Cancel, or closing the prompt, keeps the user on this page with Next off and
				// Finish on.
				default:
					get_parentDialog().setNext(false);
					get_parentDialog().setFinish(true);
					return false;

			}
		}
	}
	String selectionError = null;
	// Reads back whatever the parent now holds, whether it was typed, picked in the list or chosen
	// on an earlier visit.
	s = ((CobolMessageImportDialog)get_parentDialog()).getGroupLevelSelection().trim();
	if(s != null && !s.equals(""))
	{
		// The base class moves the wizard on only when a non-empty level exists; otherwise the
		// error below is shown and the page stays.
		super.processNext();
		return true;
	}
	else
	{
		JOptionPane.showMessageDialog(((CobolMessageImportDialog)get_parentDialog()).get_ia().getParentFrame(),
			xGUIException.getNLSMessage(CIA_COB_MSG_IMP_INVALID_GRP_LEVEL),
			a.getString("c3ml.dlg.ErrorTitle"),
			JOptionPane.ERROR_MESSAGE);
		return false;
	}
}
/**
 * Reloads the group levels into the list and resets the dialog buttons.
 */
public void refresh() 
{
	// Reloads only if the list has been built; replacing the model drops any current selection.
	if(ivjGroupList != null)
	{
		String array [] = ((CobolMessageImportDialog)get_parentDialog()).getGroupLevels();
		if(array == null)
			array = new String[0];

		DefaultListModel listModel = new DefaultListModel();

		for(int i=0; i < array.length; i++)
		listModel.addElement(array[i]);
		ivjGroupList.setModel(listModel);
	}
	// Each time the page is shown again, Next is off, Finish is on and Back becomes the default
	// button.
	get_parentDialog().setNext(false);
	get_parentDialog().setFinish(true);

	CobolMessageImportDialog parent = (CobolMessageImportDialog)get_parentDialog();
	if(parent != null)
		parent.resetDefaultButton("Back");
	return;
}
/**
 * @param newFileViewer com.ibm.matcics.util.FileViewer
 */
public void setFileViewer(com.ibm.matcics.util.FileViewer newFileViewer) {
	fileViewer = newFileViewer;
	return;
}
/**
 * @param b boolean
 */
public void setInitialized(boolean b) 
{
	initialized = b;
}
private void set_parentDialog(com.ibm.matcics.importers.gui.cobol.CobolImportDialog parentDialog)
{
         _parentDialog = parentDialog;
}
/**
 * Initializes the panel on first display, refreshes it afterwards.
 */
public void show() 
{
	// Panels built with the layout constructors are built here on their first show; every later
	// show refreshes.
	if(!isInitialized())
		initialize ();
	else
		refresh ();
	super.show();
}
public void valueChanged(javax.swing.event.ListSelectionEvent e) {

		// Skips the intermediate events fired while a selection is being dragged.
		if (!e.getValueIsAdjusting())
		{
			// An index of -1 means the selection was cleared, for example by mouseClicked or by
			// refresh replacing the model, and it turns Next off.
			if(getGroupList().getSelectedIndex() == -1)
				get_parentDialog().setNext(false);
			else
			{		
					((CobolMessageImportDialog)get_parentDialog()).setGroupLevelSelection(getGroupList().getSelectedValue().toString());
					// Choosing from the list clears any typed name, so processNext uses the list
					// choice instead of old text.
					ivjNon01LevelTextField.setText("");
					CobolMessageImportDialog parent = (CobolMessageImportDialog)get_parentDialog();
					if(parent != null)
						parent.resetDefaultButton("Finish");
			}
		}
}
/**
 * Opens a viewer on the COBOL source file.
 */
private void viewFileButtonPushed(java.awt.event.ActionEvent actionEvent) {
	String  str = null;
	Frame frame = null;
	// Opens the viewer over the parent's frame on the source file path the parent reports, and
	// keeps it as the current viewer.
	frame = _parentDialog.get_ia().getParentFrame();
	str = ((CobolMessageImportDialog)_parentDialog).getSourceFile();
	fileViewer = new FileViewer(frame, str);			
}
}
