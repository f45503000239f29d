package com.ibm.matcics.message.generators.gui;

import com.ibm.ivb.jface.Application;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.common.IUIConstants;
import com.ibm.ivm.tools.common.NumericJTextField;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.matcics.generators.gui.MQIAGeneratorDialog;
import com.ibm.matcics.importers.gui.cobol.CobolImportDialog;
import com.ibm.matcics.screen.importers.gui.MATFieldDesc;
import com.ibm.matcics.util.StringAndIconListCellRenderer;
import com.ibm.matcics.util.StringAndIconListModel;
import com.ibm.mqac.mqab.common.gui.MQABDialog;
import com.ibm.mqac.mqab.common.gui.MQABExceptionNLSMessageKey;
import com.ibm.mqac.mqab.common.gui.MQABGUINLSMessageKey;
import com.ibm.mqac.mqab.common.gui.MQABPanel;
import com.ibm.mqac.mqab.common.gui.NLSMessage;
import com.ibm.mqac.mqab.common.gui.NLSMessageFactory;
import com.ibm.mqao.mqab.messages.MRPluginUtil;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionListener;

/**
 * This wizard page marks message fields as qualifiers, each with an offset and length into its
 * 3270 text. The parent dialog must implement IMessageQualifierDialog. Its field data maps a field
 * name to its MATFieldDesc, and its chosen-field list holds the names of the qualifier fields.
 */
public class GenerateMessageQualifierPanel extends MQABPanel implements CaretListener, KeyListener, ListSelectionListener, ItemListener, ActionListener, MQABGUINLSMessageKey, MQABExceptionNLSMessageKey, IUIConstants {
	private static final String copyright = "Licensed Material - Property of Example Corp \nExample Corp MQSeries Integrator Agent for CICS TS Version 1.0 - 5655-F25 \n(C) Copyright Example Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Example Corp.";


	private JLabel ivjFieldListDescription = null;
	private JList ivjFieldList = null;
	private JLabel ivjOffsetTextDescription = null;
	private NumericJTextField ivjOffsetTextField = null;
	private JLabel ivjLengthTextDescription = null;
	private NumericJTextField ivjLengthTextField = null;
	private JCheckBox ivjJCheckBox1 = null;
	private boolean initialized = false;
	private MQABDialog _parentDialog;
	private NLSMessage xGUIMessage;
	private NLSMessage xGUIException;
	private javax.swing.JScrollPane ivjListScrollPane = null;
	private boolean caretOverride = false;
	private javax.swing.JLabel ivjFieldTextDescription = null;
	private JTextField ivjFieldTextField = null;
	private javax.swing.JLabel ivjNumQualf = null;
	private javax.swing.JLabel ivjNumQualfDescription = null;
	private javax.swing.JPanel listPanel = null;
	private String selection3270Text = null;
	private javax.swing.JPanel textPanel = null;
	private javax.swing.JButton ivjJRemoveQualy = null;

/**
 * GenerateMessageQualifierPanel constructor.
 */
public GenerateMessageQualifierPanel() {
	super();
	xGUIMessage = new NLSMessageFactory().createNLSMessage("GUI");
	xGUIException = new NLSMessageFactory().createNLSMessage("EXCEPTION");
	initialize();
}


/**
 * GenerateMessageQualifierPanel constructor; builds the panel only if the dialog has fields.
 */
public GenerateMessageQualifierPanel(MQABDialog parentDialog) {
	super();
	xGUIMessage = new NLSMessageFactory().createNLSMessage("GUI");
	xGUIException = new NLSMessageFactory().createNLSMessage("EXCEPTION");

	set_parentDialog(parentDialog);
	// With no field list yet, building waits until show(), because initialized stays false.
	if (((IMessageQualifierDialog)get_parentDialog()).getAllFields() != null)
		initialize();
}


/**
 * GenerateMessageQualifierPanel constructor.
 * @param layout java.awt.LayoutManager
 */
public GenerateMessageQualifierPanel(LayoutManager layout) {
	// Nothing is built here. show() calls initialize() on first display, and by then forwardMove
	// must have set the parent dialog.
	super(layout);
	xGUIMessage = new NLSMessageFactory().createNLSMessage("GUI");
	xGUIException = new NLSMessageFactory().createNLSMessage("EXCEPTION");
}


/**
 * GenerateMessageQualifierPanel constructor.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public GenerateMessageQualifierPanel(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
	xGUIMessage = new NLSMessageFactory().createNLSMessage("GUI");
	xGUIException = new NLSMessageFactory().createNLSMessage("EXCEPTION");
}


/**
 * GenerateMessageQualifierPanel constructor.
 * @param isDoubleBuffered boolean
 */
public GenerateMessageQualifierPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
	xGUIMessage = new NLSMessageFactory().createNLSMessage("GUI");
	xGUIException = new NLSMessageFactory().createNLSMessage("EXCEPTION");
}


public void actionPerformed(java.awt.event.ActionEvent e) {
	if (e.getSource() == getJRemoveQualy()) connEtoC1(e);
}

/**
 * Handles caret moves in the 3270 text field and turns the highlighted range into the selected
 * field's qualifier offset and length. It acts only while the check box is ticked and a field
 * is selected, and does nothing while caretOverride is set. It also runs for the caret moves that keyReleased makes.
 */
@Override
public void caretUpdate(CaretEvent e) {

	// If we are still setting up the text field, return.
	if(isCaretOverride()) return;

	if (getJCheckBox1().isSelected() && getFieldList().getSelectedIndex() != -1) {
		String fieldName = ((StringAndIconListModel)getFieldList().getModel()).getString(getFieldList().getSelectedValue());	
		// The string of the selected list value is the key into the dialog's field data, so a
		// field must be selected and must have an entry there.
		MATFieldDesc fieldDesc = (MATFieldDesc)((IMessageQualifierDialog)get_parentDialog()).getFieldData().get(fieldName);

		int origOffset = fieldDesc.getQualifierOffset();
		int origLength = fieldDesc.getQualifierLength();

		int newOffset = 0;
		int newLength = 0;

		int mark = e.getMark();
		int dot = e.getDot();

		if(mark == dot) {
			// A caret resting on either end of the stored range leaves the qualifier alone.
			// keyReleased calls setDot(offset) before moveDot, which lands on the stored offset,
			// and this return keeps that step from zeroing the length.
			if (mark == (origOffset + origLength)) {
				// return - we want to keep the current value
				return;
			} else if (mark == origOffset) {
				// return - we want to keep the current value
				return;
			} else {
				// offset is the mark so length will stay at 0
				newOffset = mark;
				// A bare caret anywhere else starts an empty qualifier at that position.
				newLength = 0;
			}
		} else {
			if (mark > dot) {
				// offset is the dot, length is the difference
				newOffset = dot;
				// The range runs backwards when the mark is past the dot. For example, mark 5 and
				// dot 2 give offset 2 and length 3.
				newLength = (mark - dot);
			} else {
				// offset is the mark, length is the difference
				newOffset = mark;
				newLength = (dot - mark);
			}
		}

		// A selection of the whole text is dropped and offset and length are reset to 0
		if(newOffset == 0 && newLength == this.getSelection3270Text().length()) {
			// A selection from 0 covering the whole text counts as no qualifier, so offset and
			// length are stored as 0. This needs selection3270Text, which valueChanged sets. With
			// text "ABCDEFGHIJ" and all 10 characters selected, the result is 0 and 0. The highlight
			// is cleared, the caret staying where the selection ends, and that caret move is not
			// taken as a qualifier.
			setCaretOverride(true);
			getFieldTextField().getCaret().setDot(dot);
			setCaretOverride(false);
			newOffset = 0;
			newLength = 0;
		}

		// Set the text on the TextFields
		String num = String.valueOf(newOffset);
		getOffsetTextField().setText(num);
		num = String.valueOf(newLength);
		getLengthTextField().setText(num);

		// Get the current qualifier Offset and Length of the message the user selected
		int origQOff = fieldDesc.getQualifierOffset();
		int origQLen = fieldDesc.getQualifierLength();

		// If the values are different then they changed the qualifier
		// and must be saved
		if(!(origQOff == newOffset && origQLen == newLength)) {
			// Set the values in the fieldDesc
			fieldDesc.setQualifierOffset(newOffset);
			fieldDesc.setQualifierLength(newLength);

			((IMessageQualifierDialog)get_parentDialog()).setXMadeDirty(true);

			// Set the field desc in the table
			((IMessageQualifierDialog)get_parentDialog()).getFieldData().put(fieldName, fieldDesc);
		}

	}

	return;
}

/**
 * connEtoC1:  (JRemoveQualy.action.actionPerformed(java.awt.event.ActionEvent) --> removequaly_button(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	// Any Throwable from the removal is shown to the user and does not reach the event thread.
	try {
		removequaly_button(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

protected void forwardMove(MQABDialog target) {
	// The target is recorded first because every handler casts the parent dialog to
	// IMessageQualifierDialog.
	_parentDialog = target;
	super.forwardMove(target);
}

public Application getApplication() {
	return ToolkitApplication.getToolkitApplication().getApplication();
}

/**
 * Return the FieldList property value.
 * @return javax.swing.JList
 */
private javax.swing.JList getFieldList() {
	if (ivjFieldList == null) {
		try {
			 ListModel fieldListModel;

			 fieldListModel = getFieldListModel();

			 StringAndIconListCellRenderer renderer = new StringAndIconListCellRenderer();

			 ivjFieldList = new javax.swing.JList(fieldListModel);
			 ivjFieldList.setCellRenderer(renderer);
			 ivjFieldList.setName("FieldList");
			 ivjFieldList.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
			 ivjFieldList.setBorder(BorderFactory.createLineBorder(Color.black));
			 ivjFieldList.setForeground(java.awt.SystemColor.infoText);
			 // Single selection keeps every handler working on exactly one field.
			 ivjFieldList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			 ivjFieldList.setSelectedIndex(-1);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFieldList;
}

/**
 * Return the FieldListDescription property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getFieldListDescription() {
	if (ivjFieldListDescription == null) {
		try {
			ivjFieldListDescription = new javax.swing.JLabel();
			ivjFieldListDescription.setName("FieldListDescription");
			ivjFieldListDescription.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
			ivjFieldListDescription.setText(xGUIMessage.getNLSMessage("AQM_COBGEQ_GUI_FIELDLIST_INSTRUCTION"));
			ivjFieldListDescription.setForeground(java.awt.SystemColor.infoText);
			ivjFieldListDescription.setPreferredSize(new java.awt.Dimension(150, 15));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFieldListDescription;
}

/**
 * A null field list or chosen-field list is treated as empty. The icons use the same two file
 * names as itemStateChanged.
 */
private ListModel getFieldListModel() {
		Object fieldListModel = null;

		Vector allFields = ((IMessageQualifierDialog)get_parentDialog()).getAllFields();
		if (allFields == null) {
			allFields = new Vector();
		} // end if
		
		Vector chosenFields =((IMessageQualifierDialog)get_parentDialog()).getChosenFields();
		if (chosenFields == null) {
			chosenFields = new Vector();
		}

		String[] content = new String[allFields.size()];
		String[] icons = new String[allFields.size()];
		
		// Images are looked up under the working directory. For example, a user.dir of /opt/app
		// gives /opt/app/images/.
		String imagesPath = (new StringBuffer(System.getProperty("user.dir"))).append(System.getProperty("file.separator")).append("images").append(System.getProperty("file.separator")).toString();
		for (int i=0;i<allFields.size();i++) {
			content[i]=(String)allFields.elementAt(i);

			// Determine which icon to use
			if(chosenFields.contains((String)allFields.elementAt(i))) {
				icons[i] = (new StringBuffer(imagesPath)).append("MRContextTag.gif").toString();
			} else {
				icons[i] = (new StringBuffer(imagesPath)).append("MRElement.gif").toString();
			}
		}

		fieldListModel = new StringAndIconListModel(content, icons);
		
		return (ListModel)fieldListModel;
}


/**
 * Return the FieldTextDescription property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getFieldTextDescription() {
	if (ivjFieldTextDescription == null) {
		try {
			ivjFieldTextDescription = new javax.swing.JLabel();
			ivjFieldTextDescription.setName("FieldTextDescription");
			ivjFieldTextDescription.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
			ivjFieldTextDescription.setText(xGUIMessage.getNLSMessage("AQM_COBGEQ_GUI_TEXT"));
			ivjFieldTextDescription.setForeground(java.awt.SystemColor.infoText);
			ivjFieldTextDescription.setPreferredSize(new java.awt.Dimension(150, 15));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFieldTextDescription;
}

/**
 * Return the FieldTextField property value.
 * @return javax.swing.JTextField
 */
private JTextField getFieldTextField() {
	if (ivjFieldTextField == null) {
		try {
			ivjFieldTextField = new javax.swing.JTextField();
			ivjFieldTextField.setName("FieldTextField");

			ivjFieldTextField.setPreferredSize(new java.awt.Dimension(250, 25));
			ivjFieldTextField.setMaximumSize(new java.awt.Dimension(1500, 25));
			ivjFieldTextField.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			ivjFieldTextField.getCaret().setVisible(true);

			int selectionIndex = getFieldList().getSelectedIndex();

			String text = new String("");

			// The list has no selection yet when this field is created (index -1), so the text
			// starts empty.
			if (selectionIndex > 0)
			{
				String key = ((StringAndIconListModel)getFieldList().getModel()).getString(getFieldList().getSelectedValue());
													
				MATFieldDesc fieldDesc = (MATFieldDesc)((IMessageQualifierDialog)get_parentDialog()).getFieldData().get(key);

				text = MRPluginUtil.getAttributeValue(MRPluginUtil.getAttributeGroup(fieldDesc.getFieldElem(), "3270 Field Attributes"), "Text");

			} // end if

			ivjFieldTextField.setText(text);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFieldTextField;
}

/**
 * Return the JCheckBox1 property value.
 * @return javax.swing.JCheckBox
 */
private JCheckBox getJCheckBox1() {
	if (ivjJCheckBox1 == null) {
		try {
			ivjJCheckBox1 = new javax.swing.JCheckBox();
			ivjJCheckBox1.setName("Use as Qualifier");
			ivjJCheckBox1.setText("Use as Qualifier");
			ivjJCheckBox1.setPreferredSize(new java.awt.Dimension(150, 25));
			ivjJCheckBox1.setSelected(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJCheckBox1;
}

/**
 * Return the JRemoveQualy property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getJRemoveQualy() {
	if (ivjJRemoveQualy == null) {
		try {
			ivjJRemoveQualy = new javax.swing.JButton();
			ivjJRemoveQualy.setName("Remove Qualifiers");
			ivjJRemoveQualy.setText(xGUIMessage.getNLSMessage("AQM_COBGEQ_GUI_REMOVE_QUALIFIERS"));
			ivjJRemoveQualy.setPreferredSize(new java.awt.Dimension(150, 25));
			ivjJRemoveQualy.setSelected(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJRemoveQualy;
}


/**
 * Return the LengthTextDescription property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getLengthTextDescription() {
	if (ivjLengthTextDescription == null) {
		try {
			ivjLengthTextDescription = new javax.swing.JLabel();
			ivjLengthTextDescription.setName("LengthTextDescription");
			ivjLengthTextDescription.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
			ivjLengthTextDescription.setText(xGUIMessage.getNLSMessage("AQM_COBGEQ_GUI_TEXT_LENGTH"));
			ivjLengthTextDescription.setForeground(java.awt.SystemColor.infoText);
			ivjLengthTextDescription.setPreferredSize(new java.awt.Dimension(150, 15));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLengthTextDescription;
}

/**
 * Return the LengthTextField property value.
 * @return javax.swing.JTextField
 */
private JTextField getLengthTextField() {
	if (ivjLengthTextField == null) {
		try {
			ivjLengthTextField = new com.ibm.ivm.tools.common.NumericJTextField();

			ivjLengthTextField.setName("LengthTextField");
			ivjLengthTextField.setPreferredSize(new java.awt.Dimension(150, 25));
			ivjLengthTextField.setMaximumSize(new java.awt.Dimension(150, 25));

			ivjLengthTextField.setText(String.valueOf(0));

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLengthTextField;
}

/**
 * Return the listPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getListPanel() {
	if (listPanel == null) {
		try {
			listPanel = new javax.swing.JPanel();
			listPanel.setName("listPanel");
			listPanel.setLayout(new BoxLayout(listPanel,BoxLayout.Y_AXIS));
			listPanel.setPreferredSize(new java.awt.Dimension(250, 436));
			listPanel.setMaximumSize(new java.awt.Dimension(350, 536));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return listPanel;
}


/**
 * Return the ListScrollPane property value.
 * @return javax.swing.JScrollPane
 */
public javax.swing.JScrollPane getListScrollPane() {
	if (ivjListScrollPane == null) {
		try {
			ivjListScrollPane = new javax.swing.JScrollPane(getFieldList());
			ivjListScrollPane.setName("ListScrollPane");
			ivjListScrollPane.setPreferredSize(new java.awt.Dimension(150, 50));
			ivjListScrollPane.setMinimumSize(new java.awt.Dimension(150, 50));
			ivjListScrollPane.setAlignmentX(0.0F);
			ivjListScrollPane.getVerticalScrollBar().setUnitIncrement(10);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjListScrollPane;
}

private JLabel getNumQualf() {
	if (ivjNumQualf == null) {
		try {
			ivjNumQualf = new javax.swing.JLabel();
			ivjNumQualf.setName("NumQualf");
			ivjNumQualf.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
			ivjNumQualf.setForeground(java.awt.SystemColor.infoText);
			ivjNumQualf.setPreferredSize(new java.awt.Dimension(50, 15));
			// resetNumQualf writes to ivjNumQualf directly, so it must run only after the label
			// has been created.
			resetNumQualf();
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjNumQualf;
}
private JLabel getNumQualfDescription() {
	if (ivjNumQualfDescription == null) {
		try {
			ivjNumQualfDescription = new javax.swing.JLabel();
			ivjNumQualfDescription.setName("NumQualfDescription");
			ivjNumQualfDescription.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
			ivjNumQualfDescription.setText(xGUIMessage.getNLSMessage("AQM_COBGEQ_GUI_NUM_QUALF_INSTRUCTION"));
			ivjNumQualfDescription.setForeground(java.awt.SystemColor.infoText);
			ivjNumQualfDescription.setPreferredSize(new java.awt.Dimension(150, 15));
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjNumQualfDescription;
}

/**
 * Return the OffsetTextDescription property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getOffsetTextDescription() {
	if (ivjOffsetTextDescription == null) {
		try {
			ivjOffsetTextDescription = new javax.swing.JLabel();
			ivjOffsetTextDescription.setName("OffsetTextDescription");
			ivjOffsetTextDescription.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
			ivjOffsetTextDescription.setText(xGUIMessage.getNLSMessage("AQM_COBGEQ_GUI_TEXT_OFFSET"));
			ivjOffsetTextDescription.setForeground(java.awt.SystemColor.infoText);
			ivjOffsetTextDescription.setPreferredSize(new java.awt.Dimension(150, 15));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjOffsetTextDescription;
}

/**
 * Return the OffsetTextField property value.
 * @return javax.swing.JTextField
 */
private JTextField getOffsetTextField() {
	if (ivjOffsetTextField == null) {
		try {
			ivjOffsetTextField = new com.ibm.ivm.tools.common.NumericJTextField();

			ivjOffsetTextField.setName("OffsetTextField");
			ivjOffsetTextField.setPreferredSize(new java.awt.Dimension(150, 25));
			ivjOffsetTextField.setMaximumSize(new java.awt.Dimension(150, 25));

			ivjOffsetTextField.setText(String.valueOf(0));

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjOffsetTextField;
}

public String getSelection3270Text() {
	return selection3270Text;
}

/**
 * Return the textPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getTextPanel() {
	if (textPanel == null) {
		try {
			textPanel = new javax.swing.JPanel();
			textPanel.setName("TextPanel");
			textPanel.setLayout(new BoxLayout(textPanel,BoxLayout.Y_AXIS));
			textPanel.setPreferredSize(new java.awt.Dimension(331, 436));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return textPanel;
}

private MQABDialog get_parentDialog() {
	return _parentDialog;
}

/**
 * Resets the cursor and shows the exception to the user.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {

	// The cursor is reset in case a busy cursor was left set. A ToolsModelException gets its own
	// overload of displayError.
	ToolkitApplication app = ToolkitApplication.getToolkitApplication();
	app.getFrame().setCursor(Cursor.getDefaultCursor());
	if (exception instanceof ToolsModelException)
		app.displayError(this, (ToolsModelException)exception);	
	else
		app.displayError(this, exception);	
}

/**
 * Registers this panel as listener on its components.
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	// Each listener here routes events into this panel's handlers, which all expect the components
	// to exist. They are therefore registered after the layout is built.
	getFieldList().addListSelectionListener(this);

	getJCheckBox1().addItemListener(this);
	getOffsetTextField().addKeyListener(this);
	getLengthTextField().addKeyListener(this);



	getFieldTextField().addCaretListener(this);

	getJRemoveQualy().addActionListener(this);
}


	/**
 * Builds the layout and registers the listeners.
 */
private void initialize() {

	try {
		this.setName(xGUIMessage.getNLSMessage("AQM_COBGEQ_GUI_SELECTION_NAME"));
		this.setPreferredSize(new java.awt.Dimension(695, 436));
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		getListPanel().add(Box.createRigidArea(new Dimension(0,10)));
		getListPanel().add(getFieldListDescription(), getFieldListDescription().getName());
		getListPanel().add(getListScrollPane(), getListScrollPane().getName());
		getListPanel().add(Box.createRigidArea(new Dimension(0,10)));
		getListPanel().add(getNumQualfDescription(), getNumQualfDescription().getName());
		getListPanel().add(getNumQualf(), getNumQualf().getName());
		getListPanel().add(Box.createRigidArea(new Dimension(0,10)));

		getTextPanel().add(getJRemoveQualy(), getJRemoveQualy().getName());
		getTextPanel().add(Box.createRigidArea(new Dimension(0,10)));
		getTextPanel().add(getFieldTextDescription(), getFieldTextDescription().getName());
		getTextPanel().add(getFieldTextField(), getFieldTextField().getName());
		getTextPanel().add(Box.createRigidArea(new Dimension(0,10)));
		getTextPanel().add(getJCheckBox1(), getJCheckBox1().getName());
		getTextPanel().add(Box.createRigidArea(new Dimension(0,10)));
		getTextPanel().add(getOffsetTextDescription(), getOffsetTextDescription().getName());
		getTextPanel().add(getOffsetTextField(), getOffsetTextField().getName());
		getTextPanel().add(Box.createRigidArea(new Dimension(0,10)));
		getTextPanel().add(getLengthTextDescription(), getLengthTextDescription().getName());
		getTextPanel().add(getLengthTextField(), getLengthTextField().getName());
		getTextPanel().add(Box.createRigidArea(new Dimension(0,10)));

		this.add(Box.createRigidArea(new Dimension(10,0)));
		this.add(getListPanel(), getListPanel().getName());
		this.add(Box.createRigidArea(new Dimension(10,0)));		
		this.add(getTextPanel(), getTextPanel().getName());
		this.add(Box.createRigidArea(new Dimension(10,0)));
		initConnections();

		// With no fields there is nothing to mark, so the text, check box, offset and length
		// inputs are disabled.
		if ((((IMessageQualifierDialog)get_parentDialog()).getAllFields() == null) || (((IMessageQualifierDialog)get_parentDialog()).getAllFields().isEmpty())) {

			getFieldTextField().setEnabled(false);
			getFieldTextField().setEditable(false);
			getJCheckBox1().setEnabled(false);

			getOffsetTextField().setEnabled(false);
			getLengthTextField().setEnabled(false);
			getOffsetTextField().setEditable(false);
			getLengthTextField().setEditable(false);
		}
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}

	// The panel counts as initialized even when building it failed, so later calls to show() call
	// refresh instead of building it again.
	setInitialized(true);

	get_parentDialog().setNext(false);

	// This page offers Finish but not Next. Building the panel does not count as an edit, so the
	// dirty flag is cleared afterwards.
	get_parentDialog().setFinish(true);

	((IMessageQualifierDialog)get_parentDialog()).setXMadeDirty(false);
}

public boolean isCaretOverride() {
	return caretOverride;
}

/**
 * Return the Initialized property value.
 * @return boolean
 */
public boolean isInitialized() {
	return initialized;
}

/**
 * Marks or unmarks the selected field as qualifier when the check box changes.
 */
public void itemStateChanged(java.awt.event.ItemEvent e) {
	// Keeps the dialog's field data, its chosen-field list and the list icons in step with the
	// check box. A field is a qualifier exactly when its name is in the chosen list, and then it
	// shows the MRContextTag icon.
	int selectionOffset = 0;
	int selectionLength = 0;
	String imagesPath = (new StringBuffer(System.getProperty("user.dir"))).append(System.getProperty("file.separator")).append("images").append(System.getProperty("file.separator")).toString();

	if (e.getStateChange() == ItemEvent.DESELECTED) {
		if (e.getItem().equals(getJCheckBox1())) {

			// No field selected: just clear the text
			if (getFieldList().getSelectedIndex() == -1) {

				getFieldTextField().setText("");

			} else {
				Object key = getFieldList().getSelectedValue();

				StringAndIconListModel listModel = (StringAndIconListModel)getFieldList().getModel();

				listModel.replaceIcon(key, (new StringBuffer(imagesPath)).append("MRElement.gif").toString());

				getFieldList().revalidate();
				String fieldName = listModel.getString(key);
				
				// update the fieldData
				MATFieldDesc fieldDesc = (MATFieldDesc)((IMessageQualifierDialog)get_parentDialog()).getFieldData().remove(fieldName);
				// The entry is removed and then put back under the same name. The field name must
				// therefore already have an entry in the field data.
				fieldDesc.setQualifier(false);
				fieldDesc.setQualifierOffset(selectionOffset);
				fieldDesc.setQualifierLength(selectionLength);		
				((IMessageQualifierDialog)get_parentDialog()).getFieldData().put(fieldName, fieldDesc);

				// The dirty flag is set only when the name was actually in the chosen list.
				if (((IMessageQualifierDialog)get_parentDialog()).getChosenFields().removeElement(fieldName)) {

					((IMessageQualifierDialog)get_parentDialog()).setXMadeDirty(true);

				} // end if

			}

			getOffsetTextField().setEnabled(false);
			getLengthTextField().setEnabled(false);
			getOffsetTextField().setEditable(false);
			getLengthTextField().setEditable(false);

			getOffsetTextField().setText(String.valueOf(selectionOffset));
			getLengthTextField().setText(String.valueOf(selectionLength));

			// Start 0 and end 0 clear the highlight. The check box is already unticked at this
			// point, so caretUpdate ignores these caret moves.
			getFieldTextField().setSelectionStart(selectionOffset);
			getFieldTextField().setSelectionEnd(selectionLength);

		} // end if the user clicked on the JCheckBox1
	} // end if deselected
	else {
		// With no field selected there is nothing to mark.
		if (e.getItem().equals(getJCheckBox1()) && getFieldList().getSelectedIndex() != -1) {

			getOffsetTextField().setEnabled(true);
			getLengthTextField().setEnabled(true);
			getOffsetTextField().setEditable(true);
			getLengthTextField().setEditable(true);

			// Get the values from the GUI text field
			int origStartOffset = getFieldTextField().getSelectionStart();
			int origEndOffset = getFieldTextField().getSelectionEnd();

			// If the start and end offsets are the same, set them both to zero
			// since no text was selected
			if (origStartOffset == origEndOffset) {
				// An empty text selection gives offset 0 and length 0, wherever the caret sits.
				origStartOffset = 0;
				origEndOffset = 0;
			}
			
			selectionOffset = origStartOffset;
			
			// The Qualifier offset and length are the start offset and the difference between
			// the end and the begin offsets
			getOffsetTextField().setText(String.valueOf(selectionOffset));
			// The length is end minus start. For example, a selection from 3 to 7 gives offset 3
			// and length 4.
			selectionLength = (origEndOffset - origStartOffset);

			getLengthTextField().setText(String.valueOf(selectionLength));

			getFieldList().getSelectedIndex();
			Object key = getFieldList().getSelectedValue();

			StringAndIconListModel listModel = (StringAndIconListModel)getFieldList().getModel();

			listModel.replaceIcon(key, (new StringBuffer(imagesPath)).append("MRContextTag.gif").toString());

			getFieldList().revalidate();
			String fieldName = listModel.getString(key);
			
			MATFieldDesc fieldDesc = (MATFieldDesc)((IMessageQualifierDialog)get_parentDialog()).getFieldData().remove(fieldName);

			boolean origIsQualifier = fieldDesc.isQualifier();
			int origQualifierOffset = fieldDesc.getQualifierOffset();
			int origQualifierLength = fieldDesc.getQualifierLength();

			fieldDesc.setQualifier(true);
			fieldDesc.setQualifierOffset(selectionOffset);
			fieldDesc.setQualifierLength(selectionLength);
			((IMessageQualifierDialog)get_parentDialog()).getFieldData().put(fieldName, fieldDesc);

			// Re-ticking a field that is already a qualifier with the same range does not count as
			// a change.
			if (origIsQualifier
				&& (origQualifierOffset == selectionOffset)
				&& (origQualifierLength == selectionLength)) {
			} else {
				// If this is a new Qualifier, make the GUI dirty
				((IMessageQualifierDialog)get_parentDialog()).setXMadeDirty(true);
			}
			
			
			// The contains check keeps a name from appearing twice in the chosen list, so the
			// qualifier count stays right.
			if (!((IMessageQualifierDialog)get_parentDialog()).getChosenFields().contains(fieldName)) {
				((IMessageQualifierDialog)get_parentDialog()).getChosenFields().addElement(fieldName);
			}
		} // end if the user clicked on the JCheckBox1

	} // end if selected

	// Change the fact that some qualifiers were selected
	if (e.getItem().equals(getJCheckBox1())) {
		// The count label is updated after either state change of the check box.
		resetNumQualf();
	}
}

public void keyPressed() {
}

public void keyPressed(KeyEvent e) {
}

@Override
public void keyReleased(KeyEvent e) {

	String newOffset = "0";
	String newLength = "0";
	int newOff = 0;
	int newLen = 0;

	// Only key releases in the offset or length field change the qualifier of the selected field.
	// Setting their text in code fires no key event. An empty field is read as 0.
	if (getFieldList().getSelectedIndex() == -1) return;
	if (e.getSource() == getOffsetTextField()) {

		newOffset = getOffsetTextField().getText();

		if ((newOffset == null) || (newOffset.equals(""))) {
			newOffset = "0";
		}

		String fieldName = ((StringAndIconListModel)getFieldList().getModel()).getString(getFieldList().getSelectedValue());
			
		MATFieldDesc fieldDesc = (MATFieldDesc)((IMessageQualifierDialog)get_parentDialog()).getFieldData().remove(fieldName);
		newOff = (Integer.valueOf(newOffset)).intValue();

		// The offset is capped at the text length. For text of length 8, a typed 12 becomes 8.
		if (newOff > this.getSelection3270Text().length()) {
			newOff = this.getSelection3270Text().length();
			newOffset = String.valueOf(newOff);

			getOffsetTextField().setText(newOffset);
		}

		// Get the old offset
		int origOffset = fieldDesc.getQualifierOffset();
	
		// Set the new offset
		fieldDesc.setQualifierOffset(newOff);
	
		((IMessageQualifierDialog)get_parentDialog()).getFieldData().put(fieldName, fieldDesc);
	
		// If the old offset is different than the new offset, the 
		// GUI must be dirty
		if (!(origOffset == newOff)) {
			((IMessageQualifierDialog)get_parentDialog()).setXMadeDirty(true);
		}

		int len = fieldDesc.getQualifierLength();
		// As with the length, offset plus length never passes the end of the text.
		if ((newOff + len) > this.getSelection3270Text().length()) {
			len = this.getSelection3270Text().length() - newOff;
			fieldDesc.setQualifierLength(len);
			getLengthTextField().setText(String.valueOf(len));
		}
		getOffsetTextField().setText(String.valueOf(newOff));
		// The stored range is highlighted again. The caret events this causes go back through
		// caretUpdate.
		getFieldTextField().getCaret().setDot(newOff);
		getFieldTextField().getCaret().moveDot(newOff + len);
	} 
	
	else if (e.getSource() == getLengthTextField()) {
		newLength = getLengthTextField().getText();

		if ((newLength == null) || (newLength.equals(""))) {
			newLength = "0";
		}

		String fieldName = ((StringAndIconListModel)getFieldList().getModel()).getString(getFieldList().getSelectedValue());
		MATFieldDesc fieldDesc = (MATFieldDesc)((IMessageQualifierDialog)get_parentDialog()).getFieldData().remove(fieldName);

		int off = fieldDesc.getQualifierOffset();

		newLen = (Integer.valueOf(newLength)).intValue();

		// The length is capped so that offset plus length never passes the end of the text. With
		// length 10 and offset 4, a typed 8 becomes 6.
		if ((newLen + off) > this.getSelection3270Text().length()) {
			newLen = this.getSelection3270Text().length() - off;
			newLength = String.valueOf(newLen);

			getLengthTextField().setText(newLength);
		}

		// Get the old Length
		int origLength = fieldDesc.getQualifierLength();
	
		// Set the new length
		fieldDesc.setQualifierLength(newLen);
	
		((IMessageQualifierDialog)get_parentDialog()).getFieldData().put(fieldName, fieldDesc);
	
		// If the old length is different than the new length, the 
		// GUI must be dirty
		if (!(origLength == newLen)) {
			((IMessageQualifierDialog)get_parentDialog()).setXMadeDirty(true);
		}

		// The range is highlighted from the stored offset, so the caret event from setDot lands on
		// that offset.
		getFieldTextField().getCaret().setDot(off);
		getFieldTextField().getCaret().moveDot(off + newLen);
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
		JFrame aGetFieldsPanelFrame;
		aGetFieldsPanelFrame = new JFrame();
		GenerateMessageQualifierPanel aGetFieldsPanel;
		aGetFieldsPanel = new GenerateMessageQualifierPanel();
		aGetFieldsPanelFrame.setContentPane(aGetFieldsPanel);
		aGetFieldsPanelFrame.setSize(aGetFieldsPanel.getSize());
		aGetFieldsPanelFrame.addWindowListener(new java.awt.event.WindowAdapter() {
	public void windowClosing(java.awt.event.WindowEvent e) {
		System.exit(0);
	};
});
		aGetFieldsPanelFrame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}

	/**
	 * Runs the generation or the import of the parent dialog.
	 */
protected void processFinish() {

	// If generation throws IndexOutOfBoundsException, the dialog stays open with Finish enabled
	// again. Otherwise it is closed.
	if (get_parentDialog() instanceof MQIAGeneratorDialog) {
	
		try {
			((MQIAGeneratorDialog)get_parentDialog()).startGeneration();
		}

		catch (IndexOutOfBoundsException e) {
			get_parentDialog().setFinish(true);
			return;
		}

		((MQIAGeneratorDialog)get_parentDialog()).dispose();
	}
	else if (get_parentDialog() instanceof CobolImportDialog) {

		// If the import throws StringIndexOutOfBoundsException, the dialog stays open with Finish
		// enabled again.
		try {
			((CobolImportDialog)get_parentDialog()).startImport();
		}

		catch (StringIndexOutOfBoundsException e) {
			((CobolImportDialog)get_parentDialog()).setFinish(true);
			return;
		}
		// Prompt the user about continuing the importing process
		Application application = ToolkitApplication.getToolkitApplication().getApplication();
		int button = JOptionPane.showOptionDialog((CobolImportDialog)get_parentDialog(),
			xGUIMessage.getNLSMessage("AQM_COBLSI_GUI_CONTINUE_IMPORT"),
			"",
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE,
			null,
			null,
			application.getString("c3ml.dlg.YesButton"));

		// Yes goes back a panel so another import can start there. Any other answer closes the
		// dialog.
		if (button == JOptionPane.YES_OPTION) {
			((CobolImportDialog)get_parentDialog()).prevPanel();
			((CobolImportDialog)get_parentDialog()).setFinish(true);
		} else {
			((CobolImportDialog)get_parentDialog()).dispose();
		}
	}
}

	/**
	 * Refuses to go on while fields exist but none of them is chosen as qualifier.
	 */
protected boolean processNext() {

	// Moving on is refused while fields exist but none is chosen as a qualifier. The method
	// returns false so the page stays.
	if ((((IMessageQualifierDialog)get_parentDialog()).getAllFields().size() != 0) && (((IMessageQualifierDialog)get_parentDialog()).getChosenFields().size() == 0)) {
		Frame parentFrame = null;
		// For other dialog types the parent frame stays null.
		if (get_parentDialog() instanceof MQIAGeneratorDialog) parentFrame = ((MQIAGeneratorDialog)get_parentDialog()).get_ga().getParentFrame();
		else if (get_parentDialog() instanceof CobolImportDialog) parentFrame = ((CobolImportDialog)get_parentDialog()).get_ia().getParentFrame();
		JOptionPane.showMessageDialog(parentFrame, xGUIException.getNLSMessage(CIA_3270_MSG_GEN_NO_ELEMENTS_SELECTED), getApplication().getString("c3ml.dlg.ErrorTitle"), JOptionPane.ERROR_MESSAGE);

		return false;
	}
	else super.processNext();

	return true;
}

public void refresh() {
	if (ivjFieldList != null)
	{
		
		ListModel fieldListModel = getFieldListModel();
		// JList.setModel clears the selection. The check box reset below therefore finds no
		// selected field, only clears the text, and leaves stored qualifiers untouched.
		ivjFieldList.setModel(fieldListModel);

	}

	if ((((IMessageQualifierDialog)get_parentDialog()).getAllFields() == null) || (((IMessageQualifierDialog)get_parentDialog()).getAllFields().isEmpty())) {
		// The check box is cleared before the text is reset, so caretUpdate ignores the setText
		// that follows.
		getJCheckBox1().setSelected(false);
		getJCheckBox1().setEnabled(false);
	}
	else {
		getFieldTextField().setEnabled(true);
		getJCheckBox1().setEnabled(true);
		getJCheckBox1().setSelected(false);
	}

	resetNumQualf();
	
	
	// Showing the panel again starts from an empty text and 0 and 0, and the dirty flag is
	// cleared.
	getFieldTextField().setText("");
	getOffsetTextField().setText("0");
	getLengthTextField().setText("0");

	get_parentDialog().setNext(false);

	get_parentDialog().setFinish(true);

	((IMessageQualifierDialog)get_parentDialog()).setXMadeDirty(false);

	getFieldTextField().getCaret().setVisible(true);
	
}

/**
 * removequaly_button()
 * @param e java.awt.event.ActionEvent
 */
public void removequaly_button(ActionEvent e)  {
	IMessageQualifierDialog dialog = (IMessageQualifierDialog)_parentDialog;
	Vector qualys = dialog.getChosenFields();
	
	// Every chosen field is reset to a non-qualifier with offset 0 and length 0.
	for (int i = 0; i < qualys.size(); i++) {
		String fieldName = (String)qualys.elementAt(i);
		MATFieldDesc fieldDesc = (MATFieldDesc)dialog.getFieldData().remove(fieldName);

		fieldDesc.setQualifier(false);
		fieldDesc.setQualifierOffset(0);
		fieldDesc.setQualifierLength(0);
		
		dialog.getFieldData().put(fieldName, fieldDesc);
	}

	// The chosen list is emptied only after the loop, so that loop indexes stay valid. The dialog
	// is then marked dirty even if nothing was chosen, after refresh, which clears the flag.
	dialog.getChosenFields().removeAllElements();
	refresh();
	dialog.setXMadeDirty(true);
	
}

/**
 * This requires getNumQualf to have run and the parent dialog to hold a chosen-field list. It
 * shows how many fields are chosen.
 */
private void resetNumQualf() {
	ivjNumQualf.setText(String.valueOf(((IMessageQualifierDialog)get_parentDialog()).getChosenFields().size()));
}

public void setCaretOverride(boolean caretOverride) {
	this.caretOverride = caretOverride;
}

/**
 * Set the Initialized property value.
 * @param initialized boolean
 */
public void setInitialized(boolean initialized) {

	this.initialized = initialized;
}

public void setSelection3270Text(String text) {

	selection3270Text = text;

}

private void set_parentDialog(MQABDialog newValue) {

	_parentDialog = newValue;
}

public void show() {

	// The first show builds the panel. Later shows reload the list and reset the inputs.
	if (!this.isInitialized()) {
		this.initialize();
	}
	else {
		this.refresh();
	}

	super.show();

}

/**
 * Shows the text and qualifier settings of the newly selected field.
 */
public void valueChanged(javax.swing.event.ListSelectionEvent listSelectionEvent) {

	int selectionOffset = 0;
	int selectionLength = 0;

	// Intermediate events fired while a selection is still changing are ignored.
	if (!listSelectionEvent.getValueIsAdjusting()) {
		if (getFieldList().getSelectedIndex() == -1) {
			// With no field selected, Finish is switched off until a field is picked again.
			get_parentDialog().setFinish(false);
		} else {
			Object selectedObject = getFieldList().getSelectedValue();
			
			ListModel listModel = getFieldList().getModel();
			
			String fieldName = ((StringAndIconListModel)listModel).getString(selectedObject);
			
			MATFieldDesc fieldDesc = (MATFieldDesc)((IMessageQualifierDialog)get_parentDialog()).getFieldData().get(fieldName);

			String text = MRPluginUtil.getAttributeValue(MRPluginUtil.getAttributeGroup(fieldDesc.getFieldElem(), "3270 Field Attributes"), "Text");

			// Set the flag that tells all of the Text Change listeners to ignore the text change
			setCaretOverride(true);

			// The override stops caretUpdate from running while the new text is loaded. At this
			// point the check box can still be ticked from the previous field, while
			// getSelectedValue already names the new one. Without the override, the new field's
			// stored qualifier would be overwritten.
			getFieldTextField().setText(text);

			// Reset the flag so the listeners no longer ignore the text change
			setCaretOverride(false);

			setSelection3270Text(text);

			if(fieldDesc.isQualifier()) {
				selectionOffset = fieldDesc.getQualifierOffset();			
				selectionLength = fieldDesc.getQualifierLength();			
			}


			// Set the offset and length values in the GUI			
			getOffsetTextField().setText(String.valueOf(selectionOffset));
			getLengthTextField().setText(String.valueOf(selectionLength));

			// Mark the text
			setCaretOverride(true);
			// The override is needed again here for the same reason. The highlight runs from
			// offset to offset plus length, so offset 2 and length 3 mark characters 2 to 5.
			getFieldTextField().setSelectionStart(selectionOffset);
			getFieldTextField().setSelectionEnd(selectionOffset + selectionLength);
			setCaretOverride(false);

			// Now that we have set the marked region, if the field is a qualifier, allow the Offset and the Length
			// to be updated
			if (fieldDesc.isQualifier()) {
				// The highlight must be in place before the check box is ticked. itemStateChanged
				// reads the text selection back as the qualifier, so a stored qualifier comes back
				// unchanged and does not mark the dialog dirty.
				if(!getJCheckBox1().isSelected()) {
					getJCheckBox1().setSelected(true);
				}
				// User can change the offset and length fields
				getOffsetTextField().setEnabled(true);
				getLengthTextField().setEnabled(true);
				getOffsetTextField().setEditable(true);
				getLengthTextField().setEditable(true);
			} else {
				if (getJCheckBox1().isSelected()) {
					// Unticking here fires itemStateChanged. For a field that is not a qualifier
					// this only resets it to 0 and 0, and sets the dirty flag only if the name was
					// in the chosen list.
					getJCheckBox1().setSelected(false);
				}
				getOffsetTextField().setEnabled(false);
				getLengthTextField().setEnabled(false);
				getOffsetTextField().setEditable(false);
				getLengthTextField().setEditable(false);
			}

			get_parentDialog().setFinish(true);
		}
	} // end if value is adjusting check

	getFieldTextField().getCaret().setVisible(true);

} // end of method

}
