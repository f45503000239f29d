/*
 * Swing wizard page that connects a 3270 terminal emulator session, configured from the project's
 * "3270 Session Attributes" group, and imports the screen currently shown into the message model.
 * The Connect button toggles between starting communication (polling the link status, loading
 * simple types and creating a screen identifier) and stopping it. The Import button builds
 * compound types, one element per screen field, screen, request and response messages and a
 * transaction placed under a transaction category, all after the model's startModification call.
 * The terminal, keypad, ECL session, screen identifier and resulting screen descriptor live on the
 * parent dialog, which every step reads and writes. processNext then copies the stored
 * descriptor's fields into the dialog's field collections before the wizard moves on.
 */
package com.ibm.matcics.screen.importers.gui;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLField;
import com.ibm.eNetwork.ECL.ECLFieldList;
import com.ibm.eNetwork.beans.HOD.KeyPad;
import com.ibm.eNetwork.beans.HOD.Terminal;
import com.ibm.ivb.jface.Application;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.app.Trace;
import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.ElementVector;
import com.ibm.ivm.tools.model.IMessageKey;
import com.ibm.ivm.tools.model.IModelAugmentor;
import com.ibm.ivm.tools.model.ModelMessages;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.matcics.importers.gui.cobol.CobolImportPanel;
import com.ibm.matcics.screen.importers.augmentors.MREmulatorUtil;
import com.ibm.matcics.util.XMLUtil;
import com.ibm.mqac.mqab.common.gui.MQABDialog;
import com.ibm.mqac.mqab.common.gui.MQABExceptionNLSMessageKey;
import com.ibm.mqac.mqab.common.gui.MQABGUINLSMessageKey;
import com.ibm.mqac.mqab.common.gui.MQABTraceNLSMessageKey;
import com.ibm.mqac.mqab.common.gui.NLSMessage;
import com.ibm.mqac.mqab.common.gui.NLSMessageFactory;
import com.ibm.mqao.mqab.messages.IMRPropertyConstants;
import com.ibm.mqao.mqab.messages.MRConstants;
import com.ibm.mqao.mqab.messages.MRPluginUtil;
import com.ibm.mqao.mqab.model.DevelopmentModel;
import com.ibm.webdav.UUID;
import com.ibm.xml.parser.TXDocument;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Constructor;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Wizard panel that owns the connect and import controls and acts as listener for its own buttons
 * and keys; the identifier calls back through setIdentified and setUnIdentified to reflect whether
 * the current screen is already known.
 */
public class CobolImportScreenPanel extends CobolImportPanel implements MREmulatorConstants
	, IMRPropertyConstants, MRConstants, MATScreenNotify
	, ActionListener, KeyListener, IMessageKey
	, MQABExceptionNLSMessageKey, MQABGUINLSMessageKey, MQABTraceNLSMessageKey
{
	private static final String copyright =
		"Licensed Material - Property of Examplesoft \n"
			+ "Examplesoft MQSeries Integrator Agent for CICS TS Version 1.0 - 5655-F25 \n"
			+ "(C) Copyright Examplesoft 2000 - All Rights Reserved. \n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure \n"
			+ "restricted by GSA ADP Schedule Contract with Examplesoft.";

	/**
	 * Owning dialog; holds the terminal, keypad, ECL session, screen identifier and screen
	 * descriptor shared by connect, import and processNext, so it must be set before any other
	 * method runs.
	 */
	private CobolScreenImportDialog _parentDialog;
	/**
	 * Model set once in the constructor from the import assistant; createElement and
	 * createElementOfType add to it directly, the other methods reach it through getModel.
	 */
	private BaseModel m_model = null;
	/**
	 * Project reference element; taken from the launch element when that is an MRProjectRef,
	 * otherwise filled in by getWksProject when it finds a reference whose title matches the
	 * project's label.
	 */
	protected Element m_projectRef = null;
	/**
	 * Records whether initialize has run, so show builds the layout only when the constructor
	 * skipped it for lack of a project.
	 */
	private boolean initialized = false;
	private JButton ivjConnectButton = null;
	private JButton ivjCaptureButton = null;
	private JCheckBox ivjQualyBox = null;
	private JPanel ivjJPanel1 = null;
	private JPanel ivjJPanel2 = null;
	private JLabel ivjScreenLabel = null;
	private JTextField ivjScreenTextField = null;
	/**
	 * Collection nodes of the workspace project, looked up again at the start of each import;
	 * createElement, createElementOfType and createScreenType add their entities under
	 * rootElementNode and rootTypeNode, so these must be set before those methods are called.
	 */
	private Element rootElementNode = null;
	private Element rootContextNode = null;
	private Element rootMsgNode = null;
	private Element rootTxnNode = null;
	private Element rootTypeNode = null;
	private Element rootValueNode = null;
	/**
	 * Simple types loaded when the session connects; createElement types each field element with
	 * the first entry, and both element builders skip the type replacement when it is empty.
	 */
	private ElementVector stypes = null;
	/**
	 * Message sources for GUI text, exception text and trace text, looked up by key with optional
	 * insert arguments.
	 */
	private NLSMessage xGUIMessage =
		new NLSMessageFactory().createNLSMessage("GUI");
	private NLSMessage xGUIException =
		new NLSMessageFactory().createNLSMessage("EXCEPTION");
	private NLSMessage xGUITrace =
		new NLSMessageFactory().createNLSMessage("TRACE");

	/**
	 * CobolImportScreenPanel constructor.
	 * @param	parentDlg	the owning screen import dialog
	 */
	public CobolImportScreenPanel(CobolScreenImportDialog parentDlg)
	{
		// The dialog goes in first because setProject and getProject both reach the project
		// through get_parentDialog().get_ia().
		set_parentDialog(parentDlg);
		setProject(
			parentDlg.get_ia().getProject());
		setModel(
			(DevelopmentModel) (
				parentDlg.get_ia().getModel()));
		// Only a launch element with tag MRProjectRef is kept as the project reference; any other
		// launch element leaves m_projectRef null, and getWksProject then searches the workspace
		// projects for it.
		if (parentDlg.get_ia().getLaunchElement() != null)
		{
			if (parentDlg
				.get_ia()
				.getLaunchElement()
				.getTagName()
				.equals("MRProjectRef"))
			{
				m_projectRef =
					parentDlg.get_ia().getLaunchElement();
			}
		}
		// With no project the layout is not built now; show builds it on first display.
		if (getProject() != null)
		{
			initialize();
			setInitialized(true);
		}

	}
	/**
	 * Method to support listener events.
	 * @param e java.awt.event.ActionEvent
	 */
	public void actionPerformed(java.awt.event.ActionEvent e)
	{
		// Dispatches on the event source; each button goes through a wrapper that routes any
		// Throwable to handleException, so failures surface as error dialogs instead of leaving
		// the event thread.
		if (e.getSource() == getConnectButton())
			connEtoC1(e);
		if (e.getSource() == getCaptureButton())
			connEtoC2(e);
	}

	/**
	 * Method to handle events for the ActionListener interface.
	 * @param e java.awt.event.ActionEvent
	 */
	private void capture_button(java.awt.event.ActionEvent e)
	{
		// Import handler: checks for a live session and a non-empty name, resolves or creates the
		// transaction category, rejects a duplicate name or a non-editable category, and only then
		// changes the model; the wait cursor set here is restored on every early return.
		Application app =
			ToolkitApplication.getToolkitApplication().getApplication();
		get_parentDialog().setCursor(
			Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		Element txnRef = null;
		String traceName = "capture_button(ActionEvent)";
		Element txn = null;
		// No ECL session means Connect has not succeeded or the user disconnected, so there is no
		// presentation space to read.
		if (get_parentDialog().getEclSession() == null)
		{
			get_parentDialog().setCursor(
				Cursor.getDefaultCursor());
			JOptionPane.showMessageDialog(
				get_parentDialog()
					.get_ia()
					.getParentFrame(),
				xGUIException.getNLSMessage(CIA_3270_MSG_IMP_CONNECT_TO_HOST),
				app.getString("c3ml.dlg.InfoTitle"),
				JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// Surrounding blanks are trimmed, so a name of only spaces becomes "" and is rejected
		// before any model change.
		String screenName = getScreenTextField().getText().trim();
		if (screenName == null || screenName.equals(""))
		{
			get_parentDialog().setCursor(
				Cursor.getDefaultCursor());
			JOptionPane.showMessageDialog(
				get_parentDialog()
					.get_ia()
					.getParentFrame(),
				xGUIException.getNLSMessage(CIA_3270_MSG_IMP_NO_SCREEN_MSG_NAME),
				app.getString("c3ml.dlg.InfoTitle"),
				JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		try
		{

			// Called first for its side effect: when m_projectRef is still null it is filled in
			// here, and resolveReference on the next line needs it.
			getWksProject();
			Element prjref = getModel().resolveReference(m_projectRef);
			// The category name is read from the project's "3270 Session Attributes" group, under
			// the attribute label supplied by the resource key Messages.Generate_category.
			String txnCategory =
				MRPluginUtil
					.getAttributeValue(
						MRPluginUtil.getAttributeGroup(prjref,
							"3270 Session Attributes"),
						app.getString("Messages.Generate_category"));
			Element txnCategoryElm = null;
			// With no category named, a new category is created and recorded in the project's
			// attribute group; otherwise a reference is built from a path, e.g. collectionPath
			// "P", uuid "U" and category "C" give "P/U/MRTransactionCategory/C", and resolved to
			// the category element.
			if (txnCategory == null || txnCategory.equals(""))
			{
				txnCategoryElm = MREmulatorUtil.createTransactionCategory(getModel(), getWksProject());
				MREmulatorUtil.updateProjectAttGrp(getModel(), m_projectRef, txnCategoryElm, null);
				txnRef = getModel().createReference(txnCategoryElm);
			}
			else
			{
				String wa_path = prjref.getAttribute("collectionPath");
				wa_path += "/" + prjref.getAttribute("xmi.uuid");
				wa_path += "/" + "MRTransactionCategory" + "/" + txnCategory;
				txnRef =
					getModel().createReference(
						"IMPORTED_SCREENS",
						null,
						wa_path,
						"MRTransactionCategoryRef");
				txnCategoryElm =
					getModel().resolveReference(txnRef);
			}

			rootTxnNode = txnCategoryElm;
			txn = rootTxnNode;
		}
		catch (Exception eee)
		{
			// Any failure while finding the category is logged and rethrown unchecked; connEtoC2
			// catches it and shows the localized internal error.
			Trace
				.getTraceObject()
				.logNamedTrace(this, traceName, eee.getMessage());
			String errmessage =
				xGUIException.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
			throw new NullPointerException(errmessage);
		}

		// txn is the category element, so a transaction already named screenName in that category
		// stops the import before the model is touched.
		if (getModel().hasDuplicateName(txn, "MRTransaction", screenName))
		{
			get_parentDialog().setCursor(
				Cursor.getDefaultCursor());
			String errmsg =
				new MessageFormat(app.getString("c3ml.msg.NameInUse")).format(
					new Object[] { screenName });
			String[] OPTION_OK =
				{ app.getString("c3ml.dlg.OkButton")};
			// Error dialog offering only the single OK label; the returned choice is not acted on,
			// the method simply returns.
			int response =
				JOptionPane.showOptionDialog(
					get_parentDialog(),
					errmsg,
					app.getString("c3ml.dlg.ErrorTitle"),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.ERROR_MESSAGE,
					null,
					OPTION_OK,
					OPTION_OK[0]);
			return;
		}
		// A category that cannot be edited stops the import, reporting message C3ML0030 with the
		// reference's title.
		if (!getModel().isEntityEditable(txnRef))
		{
			get_parentDialog().setCursor(
				Cursor.getDefaultCursor());
			String ref_category = txnRef.getAttribute("title");
			JOptionPane.showMessageDialog(
				get_parentDialog()
					.get_ia()
					.getParentFrame(),
				ModelMessages
					.getInstance()
					.getString("C3ML0030", ref_category),
				app.getString("c3ml.dlg.ErrorTitle"),
				JOptionPane.ERROR_MESSAGE);
			return;
		}
		try
		{
			// Begins the model change; every entity created below is made after this call.
			getModel().startModification();
			Element prjct = getWksProject();
			// First collection of each kind in the workspace project; the builder methods below
			// depend on rootElementNode and rootTypeNode being set here.
			rootElementNode =
				(Element) prjct
					.getElementsByTagName("MRElementCollection")
					.item(
					0);
			rootTypeNode =
				(Element) prjct
					.getElementsByTagName("MRTypeCollection")
					.item(
					0);
			rootValueNode =
				(Element) prjct
					.getElementsByTagName("MRValidValueCollection")
					.item(
					0);
			rootContextNode =
				(Element) prjct
					.getElementsByTagName("MRContextTagCollection")
					.item(
					0);
			rootMsgNode =
				(Element) prjct
					.getElementsByTagName("MRMessageCollection")
					.item(
					0);

			// Type structure for screen "LOGON": ordered set LOGON_Type (one member per field),
			// choice LOGON_screen_Type containing it, element LOGON_screen of that choice type,
			// and ordered set LOGON_request_Type holding the screen controls followed by
			// LOGON_screen.
			Element screen_root_type =
				createScreenType(screenName, "orderedSet");
			Element typeRootResult =
				createScreenType(screenName + "_screen", "choice");
			createTypeMember(typeRootResult, screen_root_type);
			Element elementRootResult =
				createElementOfType(
					screenName + "_screen",
					typeRootResult);
			Element screenRequestType =
				createScreenType(screenName + "_request", "orderedSet");
			createTypeMember(
				screenRequestType,
				get_parentDialog().getScreenControls());
			createTypeMember(screenRequestType, elementRootResult);
			// Screen message LOGON_screen: its mode is the literal string "null" and, with link
			// false, it is added through addEntity.
			Element screenRootMsg =
				createNewMessage(
					m_projectRef,
					screenName + "_screen",
					typeRootResult,
					"null",
					false);
			// The copy book name found on the screen message, if any, is carried over to the
			// request message below; it stays "" when the group or attribute is absent.
			String cpybook_qualifer = "";
			Element aGroup =
				XMLUtil.getChildWithLabel(
					screenRootMsg,
					"AttributeGroup",
					"COBOL Language");
			if (aGroup != null)
			{
				Element cpybook_name_elm =
					XMLUtil.getDescendantWithLabel(
						aGroup,
						"Attribute",
						"Message Copy Book Name");
				if (cpybook_name_elm != null)
				{
					cpybook_qualifer = cpybook_name_elm.getAttribute("value");
				}
			}
			// Request message with mode "request"; link true adds it through the model's add call
			// rather than addEntity.
			Element screenRequestRootMsg =
				createNewMessage(
					m_projectRef,
					screenName + "_request",
					screenRequestType,
					"request",
					true);
			aGroup =
				XMLUtil.getChildWithLabel(
					screenRequestRootMsg,
					"AttributeGroup",
					"COBOL Language");
			if (aGroup != null)
			{
				Element cpybook_name_elm =
					XMLUtil.getChildWithLabel(
						aGroup,
						"Attribute",
						"Message Copy Book Name");
				if (cpybook_name_elm != null)
				{
					// With a carried-over copy book name the request reuses it; otherwise its own
					// value is prefixed with "R" and passed through convertToCobolCpyName.
					if (!cpybook_qualifer.equals(""))
					{
						cpybook_name_elm.setAttribute(
							"value",
							cpybook_qualifer);
						aGroup.replaceChild(
							cpybook_name_elm,
							cpybook_name_elm);
					}
					else
					{
						cpybook_name_elm.setAttribute(
							"value",
							MRPluginUtil.convertToCobolCpyName(
								"R"
									+ cpybook_name_elm
										.getAttribute(
									"value")));
						aGroup.replaceChild(
							cpybook_name_elm,
							cpybook_name_elm);
					}
				}
				screenRequestRootMsg.replaceChild(
					aGroup,
					aGroup);
			}

			// The request message's uuid is written as an uneditable "Source File" value in the
			// History group of the screen choice type, linking that type to the request it came
			// from; this expects the new type to already carry that group and attribute.
			String b4SourceFile = screenRequestRootMsg.getAttribute("xmi.uuid");
			Element b4Atg = MRPluginUtil.getAttributeGroup(typeRootResult, "History");
			Element b4SourceFileAtt = MRPluginUtil.getAttribute(b4Atg, "Source File");
			b4SourceFileAtt.setAttribute("value", b4SourceFile);
			b4SourceFileAtt.setAttribute("type", "Uneditable");


			// Response choice type LOGON_response_Type starts with no members; setIdentified later
			// adds other screens' choice types to it.
			Element typereponserootresult =
				createScreenType(
					screenName + "_response",
					"choice");
			Element screenRootResponseMsg =
				createNewMessage(
					m_projectRef,
					screenName + "_response",
					typereponserootresult,
					"response",
					false);

			// The response message's copy book name is always derived from its own value with an
			// "S" prefix, never carried over from the screen message.
			cpybook_qualifer = "";
			aGroup =
				XMLUtil.getChildWithLabel(
					screenRootResponseMsg,
					"AttributeGroup",
					"COBOL Language");
			if (aGroup != null)
			{
				Element cpybook_name_elm =
					XMLUtil.getDescendantWithLabel(
						aGroup,
						"Attribute",
						"Message Copy Book Name");
				if (cpybook_name_elm != null)
				{
					cpybook_name_elm.setAttribute(
						"value",
						MRPluginUtil.convertToCobolCpyName(
							"S"
								+ cpybook_name_elm
									.getAttribute(
								"value")));
					aGroup.replaceChild(
						cpybook_name_elm,
						cpybook_name_elm);
				}
				screenRootResponseMsg.replaceChild(
					aGroup,
					aGroup);
			}

			// Field list of the host screen currently in the presentation space; it is captured as
			// it is at the moment Import is pressed.
			ECLFieldList fl = get_parentDialog().getScreenIdentifier().getPS().GetFieldList();

			Hashtable ht = new Hashtable();
			Vector fv = new Vector();
			// With the qualify box ticked the identifier returns a table, keyed by field label, of
			// fields it chose as qualifiers; unticked, the table stays empty.
			if (ivjQualyBox.isSelected())
				ht = get_parentDialog().getScreenIdentifier().identifyLiterals(fl, screenName);

			char char_buf[] = new char[6];
			int max_fields = 0;
			int fields_in_buffer = fl.GetFieldCount();
			ECLField mf = fl.GetFirstField();
			MATFieldDesc fieldDesc = null;
			MATFieldDesc cachedFieldDesc = null;
			String srcPathList = new String();
			Element pathlist = null;
			// The counter only bounds the loop to the field count; the fields themselves are
			// walked forward with GetNextField. A field starting at row 3, column 10 of screen
			// LOGON becomes element LOGON_Row3Col10 and a member of LOGON_Type.
			for (max_fields = fields_in_buffer; max_fields > 0; max_fields--)
			{
				char char_buffer[] = new char[mf.GetLength() + 1];
				mf.GetString(char_buffer, char_buffer.length);
				Element fieldElem = createElement(screenName, mf);
				createTypeMember(screen_root_type, fieldElem);
				String fieldLabel = fieldElem.getAttribute("xmi.label");
				fieldDesc = new MATFieldDesc(fieldElem);
				fieldDesc.setName(fieldLabel);
				// Only fields found in the qualifier table get a context tag and a path entry;
				// their cached descriptor is pointed at the new element and stored back, and
				// pathlist is passed back in each time so entries accumulate over all qualifiers.
				if ((cachedFieldDesc = (MATFieldDesc) ht.get(fieldLabel))
					!= null)
				{
					fieldDesc = cachedFieldDesc;
					fieldDesc.setFieldElem(fieldElem);
					Element match_context_tags =
						MREmulatorUtil.createContextTag(getModel(), prjct, getProject(), fieldDesc);
					pathlist =
						MREmulatorUtil.createPathTag(
							getModel(),
							screenRequestRootMsg,
							pathlist,
							match_context_tags);
					ht.put(fieldLabel, fieldDesc);
				}
				// Every field, qualifier or not, is kept in screen order for the new screen
				// descriptor.
				fv.addElement(fieldDesc);
				mf = fl.GetNextField(mf);
			} /* endfor */
			// The collected path list replaces the request message's first MRMessagePathList, or
			// is added when there is none; with no qualifiers nothing is written.
			if (pathlist != null)
			{
				NodeList srcpathList =
					screenRequestRootMsg.getElementsByTagName("MRMessagePathList");
				if (srcpathList.getLength() > 0)
				{
					getModel().replace(
						(Element) srcpathList.item(0),
						pathlist);
				}
				else
				{
					getModel().add(screenRequestRootMsg, pathlist);
				}
			}
			// Transaction named after the screen, with members referencing the request and
			// response messages.
			Element newTxn =
				createNewTransaction(
					m_projectRef,
					screenName,
					screenRequestRootMsg,
					screenRootResponseMsg);
			MATScreenDesc screenDesc =
				get_parentDialog().getScreenIdentifier().createNewScreen(
					screenName,
					fv,
					ht);

			// With no qualifiers, the descriptor from createNewScreen is replaced by a fresh one
			// holding all fields and the user is told qualifiers were not generated; otherwise
			// createNewScreen's descriptor is filled in and handed to completeNewScreen.
			if (ht == null || ht.size() == 0)
			{
				screenDesc = new MATScreenDesc(screenName);
				screenDesc.setFields(fv);
				screenDesc.setRequestMsg(screenRequestRootMsg);
				screenDesc.setRootMsg(screenRootMsg);
				screenDesc.setTypeResult(typeRootResult);
				screenDesc.setTypeResponse(typereponserootresult);
				screenDesc.setTxn(newTxn);
				get_parentDialog().setCursor(
					Cursor.getDefaultCursor());
				JOptionPane.showMessageDialog(
					get_parentDialog()
						.get_ia()
						.getParentFrame(),
					xGUIException.getNLSMessage(CIA_3270_MSG_IMP_ELEMENT_QUAL_NOT_AUTO_GEN),
					app.getString("c3ml.dlg.InfoTitle"),
					JOptionPane.INFORMATION_MESSAGE);

			}
			else
			{
				screenDesc.setRequestMsg(screenRequestRootMsg);
				screenDesc.setRootMsg(screenRootMsg);
				screenDesc.setTypeResult(typeRootResult);
				screenDesc.setTypeResponse(typereponserootresult);
				screenDesc.setTxn(newTxn);
				get_parentDialog().getScreenIdentifier().completeNewScreen(
					screenDesc);
			}
			// Stored on the dialog so processNext and setIdentified can find this screen's
			// messages, types and transaction.
			get_parentDialog().setScreenDesc(screenDesc);
		}
		catch (ECLErr erre)
		{
			// Host and model failures are both logged and rethrown as ToolsModelException; the
			// cursor reset after the try is then skipped and handleException restores it instead.
			Trace.getTraceObject().logNamedTrace(
				this,
				traceName,
				erre.getMessage());
			String errmessage =
				xGUIException.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
			throw new ToolsModelException(errmessage);
		}
		catch (Exception ee)
		{
			Trace
				.getTraceObject()
				.logNamedTrace(this, traceName, ee.getMessage());
			String errmessage =
				xGUIException.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
			throw new ToolsModelException(errmessage);

		}
		// Reached only when the whole import succeeds.
		get_parentDialog().setCursor(
			Cursor.getDefaultCursor());
	}

	/**
	 * Wrapper for Connect: any Throwable from the handler, including runtime errors, goes to
	 * handleException.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1)
	{
		try
		{
			connect_button(arg1);
		}
		catch (java.lang.Throwable excp)
		{
			handleException(excp);
		}
	}
	/**
	 * Wrapper for Import, with the same routing of any Throwable to handleException.
	 */
	private void connEtoC2(java.awt.event.ActionEvent arg1)
	{
		try
		{
			capture_button(arg1);
		}
		catch (java.lang.Throwable excp)
		{
			handleException(excp);
		}
	}

	/**
	 * Method to handle events for the ActionListener interface.
	 * @param e java.awt.event.ActionEvent
	 */
	private void connect_button(java.awt.event.ActionEvent e)
	{
		// Toggle: with a session present it disconnects by releasing the presentation space,
		// dropping the identifier, stopping communication and clearing the session; without one it
		// connects.
		String traceName = "connect_button(ActionEvent)";
		// check if its connect or disconnect
		if (get_parentDialog().getEclSession() != null)
		{
			MATScreenIdentify scrIdentify = get_parentDialog().getScreenIdentifier();
			if (scrIdentify != null)
			{
				scrIdentify.unInitPS();
				get_parentDialog().setScreenIdentifier(null);
			}
			get_parentDialog().getTerminal().stopCommunication();
			get_parentDialog().setEclSession(null);
		}
		else
		{
			try
			{

				// The session is stored before the status is checked, so it must be cleared again
				// below when the link turns out to have failed.
				get_parentDialog().setCursor(
					Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				get_parentDialog().getTerminal().startCommunication();
				get_parentDialog().setEclSession(
					get_parentDialog().getTerminal().getECLSession());
				// Simple types are loaded now because createElement needs them at import time.
				stypes = MREmulatorUtil.getSimpleTypes(getModel(), getProject(), true);
				// The identifier is created and stored on the dialog before the link status is
				// known; a later Connect press with a session present releases it.
				MATScreenIdentify scrIdent = new MATScreenIdentify(
					this,
					getWksProject(),
					get_parentDialog().getEclSession());
				// Save the screen identify object in dialog box
				get_parentDialog().setScreenIdentifier(scrIdent);
				int commStatus = get_parentDialog().getTerminal().getCommStatus();

				// Poll the communication status a few times, pausing between checks
				int i = 1;
				// Status 4 or 5 ends the wait at once; otherwise i runs from 1 to 2, giving at
				// most two further checks five seconds apart, about ten seconds in all.
				while (commStatus != 4
					&& commStatus != 5
					&& i < 3)
				{
					Thread.sleep(5000);
					commStatus = get_parentDialog().getTerminal().getCommStatus();
					i++;
				}
				// After polling, a status of 1, 2 or 3 is reported as a failure, with the host and
				// the status number in the message; the session is dropped, so the next press
				// connects again. Any other value goes on to initialize the screen identifier.
				if (commStatus == 2
					|| commStatus == 1
					|| commStatus == 3)
				{
					get_parentDialog().setEclSession(null);
					get_parentDialog().setCursor(
						Cursor.getDefaultCursor());
					String errmessage =
						xGUIException.getNLSMessage(
							CIA_3270_MSG_IMP_CONNECT_TO_HOST,
							new Object[] {
								get_parentDialog().getTerminal().getHost(),
								new Integer(commStatus).toString(),
								});
					throw new ToolsModelException(errmessage);
				}
				else
				{
					try
					{
						// Initializes the identifier against the model and project reference; on
						// failure the presentation space is set up again, the error is logged, a
						// ToolsModelException passes through unchanged and any other exception is
						// reported as a bad initialize with the fixed reason text.
						scrIdent.initialize(getModel(), m_projectRef);
					}
					catch (Exception ex)
					{
						scrIdent.initPS();
						get_parentDialog().setCursor(
							Cursor.getDefaultCursor());
						Trace.getTraceObject().logNamedTrace(
							this,
							"MATScreenIdentify.initialize",
							ex.getMessage());

						if (ex instanceof ToolsModelException)
						{
							throw ex;
						}
						else
						{
							String reason = xGUIException.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE_INSERT_3);
							String errmessage = xGUIException.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE, new Object[] { reason, });
							throw new ToolsModelException(errmessage);
						}
					}
				}
			}
			catch (Throwable excp)
			{
				// Every connect failure ends here, so connEtoC1's own handler is not reached for
				// these.
				handleException(excp);
			}
		}

	}

	public Element createElement(String screenName, ECLField field)
	{
		// Field element: label and base identifier are both <screen>_Row<r>Col<c>, the field
		// attribute group is inserted before the MRBase_identifier child, and a uuid is generated
		// only for identifiable elements, otherwise the value set is null.
		Element elem = getModel().createEntity(rootElementNode, "MRElement");
		elem.setAttribute(
			"xmi.label",
			(screenName
				+ "_"
				+ "Row"
				+ field.GetStartRow()
				+ "Col"
				+ field.GetStartCol()));
		this.setBaseIdentifier(
			elem,
			screenName
				+ "_"
				+ "Row"
				+ field.GetStartRow()
				+ "Col"
				+ field.GetStartCol());
		elem.insertBefore(
			MREmulatorUtil.createFieldAttGrp(
				getModel(),
				(TXDocument) elem.getOwnerDocument(),
				field),
			(Element) elem
				.getElementsByTagName("MRBase_identifier")
				.item(
				0));
		String uuid = null;
		if (getModel().isIdentifiableElement(elem))
		{
			uuid = new UUID().toString();
		}
		elem.setAttribute("xmi.uuid", uuid);

		// When simple types were loaded, the template's MRSimpleRef is replaced by a reference to
		// the first one, so every field element gets that same type.
		NodeList simpleType = elem.getElementsByTagName("MRSimpleRef");
		if (stypes.getLength() > 0)
		{
			elem.replaceChild(getModel().createReference(stypes.item(0)), (Element) simpleType.item(0));
		}
		// Added under the element collection taken from the workspace project at import time.
		m_model.addEntity(rootElementNode, elem);
		return elem;
	}

	public Element createElementOfType(String elementName, Element typeRoot)
	{
		// Like createElement but named directly and typed by typeRoot: the MRSimpleRef is replaced
		// by a reference to typeRoot, though only when the simple type list is non-empty.
		Element elemResult = getModel().createEntity(rootElementNode, "MRElement");
		elemResult.setAttribute("xmi.label", elementName);
		this.setBaseIdentifier(elemResult, elementName);
		String uuid = null;
		if (getModel().isIdentifiableElement(elemResult))
		{
			uuid = new UUID().toString();
		}
		elemResult.setAttribute("xmi.uuid", uuid);

		NodeList simpleType = elemResult.getElementsByTagName("MRSimpleRef");
		if (stypes.getLength() > 0)
		{
			Element sref = stypes.item(0);
			elemResult.replaceChild(getModel().createReference(typeRoot), (Element) simpleType.item(0));
		}
		m_model.addEntity(rootElementNode, elemResult);
		return elemResult;
	}

	// Creates a new message in the model using the passed parameters
	protected Element createNewMessage(Element prjElem, String rootNodeLabel, Element rootNodeElem, String mode, boolean link)
	{
		// Message entity under the project reference: label and base identifier are the same, a
		// uuid is always generated, History is filled by historyDriver, the mode attribute is set,
		// and the MRCompoundRef is replaced by a reference to the root type; link selects add over
		// addEntity.
		Element msgRoot = getModel().createEntity(prjElem, "MRMessage");
		msgRoot.setAttribute("xmi.label", rootNodeLabel);
		this.setBaseIdentifier(msgRoot, rootNodeLabel);
		msgRoot.setAttribute("xmi.uuid", new UUID().toString());
		historyDriver(msgRoot);

		Element mmode = (Element) msgRoot.getElementsByTagName("MRMessage_mode").item(0);
		mmode.setAttribute("value", mode);

		Element mrCompoundRef = (Element) msgRoot.getElementsByTagName("MRCompoundRef").item(0);
		msgRoot.replaceChild(getModel().createReference(rootNodeElem), mrCompoundRef);
		if (link)
		{
			getModel().add(prjElem, msgRoot);
		}
		else
		{
			getModel().addEntity(prjElem, msgRoot);
		}
		return msgRoot;
	}

	protected Element createNewTransaction(Element prjElem, String rootNodeLabel, Element screenRequestRootMsg, Element screenRootResponseMsg)
	{
		// Transaction with one MRTransactionMember per message, request first then response, each
		// labelled with its reference's title.
		Element txnRoot = getModel().createEntity(prjElem, "MRTransaction");
		txnRoot.setAttribute("xmi.label", rootNodeLabel);
		this.setBaseIdentifier(txnRoot, rootNodeLabel);
		txnRoot.setAttribute("xmi.uuid", new UUID().toString());

		Element txnMre = getModel().createReference(screenRequestRootMsg);
		Element mParent = getModel().create(txnRoot, "MRTransactionMember");
		mParent.setAttribute("xmi.label", txnMre.getAttribute("title"));
		mParent.appendChild(txnMre);
		txnRoot.appendChild(mParent);

		txnMre = getModel().createReference(screenRootResponseMsg);
		mParent = getModel().create(txnRoot, "MRTransactionMember");
		mParent.setAttribute("xmi.label", txnMre.getAttribute("title"));
		mParent.appendChild(txnMre);
		txnRoot.appendChild(mParent);

		Element txnCategoryRef = null;
		Element prjct = getModel().resolveReference(prjElem);
		Application app =
			ToolkitApplication.getToolkitApplication().getApplication();
		// Category lookup repeats the rule used by the import handler: the category named in the
		// project's session attributes is resolved by path, otherwise a new one is created and
		// recorded.
		String txnCategory = MRPluginUtil.getAttributeValue(MRPluginUtil.getAttributeGroup(prjct, "3270 Session Attributes"),
			app.getString("Messages.Generate_category"));
		String wa_path = null;
		Element txnCategoryElm = null;
		if (txnCategory == null || txnCategory.equals(""))
		{
			txnCategoryElm = MREmulatorUtil.createTransactionCategory(getModel(), getWksProject());
			MREmulatorUtil.updateProjectAttGrp(getModel(), prjElem, txnCategoryElm,null);
			txnCategoryRef = getModel().createReference(txnCategoryElm);
		}
		else
		{
			wa_path = prjct.getAttribute("collectionPath");
			wa_path += "/" + prjct.getAttribute("xmi.uuid");
			wa_path += "/" + "MRTransactionCategory" + "/" + txnCategory;
			txnCategoryRef = getModel().createReference("IMPORTED_SCREENS", null, wa_path, "MRTransactionCategoryRef");

			txnCategoryElm = getModel().resolveReference(txnCategoryRef);
		}

		// The transaction is added through the category reference, so it lives in the category
		// that the duplicate check searched.
		getModel().add(txnCategoryRef, txnRoot);
		return txnRoot;
	}

	public Element createScreenType(String screenName, String method)
	{
		// The "_Type" suffix is always appended, e.g. "LOGON_request" gives "LOGON_request_Type";
		// method becomes the composition value, "orderedSet" or "choice" in this class.
		String label = screenName + "_Type";
		Element newType = getModel().createEntity(rootTypeNode, "MRCompound");
		newType.setAttribute("xmi.label", label);
		this.setBaseIdentifier(newType, label);
		String uuid = null;
		if (getModel().isIdentifiableElement(newType))
		{
			uuid = new UUID().toString();
		}
		newType.setAttribute("xmi.uuid", uuid);

		Element compOrder = (Element) newType.getElementsByTagName("MRCompound_typeComposition").item(0);
		compOrder.setAttribute("value", method);
		getModel().addEntity(rootTypeNode, newType);
		return newType;
	}
	public void createTransactionCategoryMember(Element parent, Element child)
	{
		// Member node labelled with the child's label and holding a reference to the child,
		// appended after any existing members.
		String label = child.getAttribute("xmi.label");
		Element txnmem = getModel().createNode((TXDocument) parent.getOwnerDocument(), "MRTransactionCategoryMember");
		txnmem.setAttribute("xmi.label", label);
		txnmem.appendChild(getModel().createReference(child));
		parent.appendChild(txnmem);
	}
	public void createTypeMember(Element parent, Element child)
	{
		// Same pattern for types; appending keeps members in call order, which decides field order
		// in an orderedSet type.
		String label = child.getAttribute("xmi.label");
		Element typeMember = getModel().createNode((TXDocument) parent.getOwnerDocument(), "MRTypeMember");
		typeMember.setAttribute("xmi.label", label);
		typeMember.appendChild(getModel().createReference(child));
		parent.appendChild(typeMember);
	}
	protected void forwardMove(MQABDialog dlg)
	{
		// No behaviour of its own beyond the superclass step.
		super.forwardMove(dlg);

	}
	public Application getApplication()
	{
		return ToolkitApplication.getToolkitApplication().getApplication();
	}
	public Hashtable getAttributes(Element attGrpChild)
	{
		// Maps each descendant Attribute's label to its element, or returns null when there are
		// none; walking from the last to the first means that on duplicate labels the first in
		// document order is kept.
		NodeList attList = attGrpChild.getElementsByTagName("Attribute");
		Hashtable attributes = null;
		if (attList.getLength() > 0)
		{
			attributes = new Hashtable();
			for (int max_attr = attList.getLength(); max_attr > 0; max_attr--)
			{
				Element attr;
				attr = (Element) attList.item(max_attr - 1);
				attributes.put(attr.getAttribute("xmi.label"), attr);
			} /* endfor */
		}
		return attributes;

	}
	/**
	 * Return the CaptureButton property value.
	 * @return javax.swing.JButton
	 */
	private JButton getCaptureButton()
	{
		// Built lazily on first call; labelled "Import" with mnemonic I, which keyReleased also
		// maps to Alt+I.
		if (ivjCaptureButton == null)
		{
			try
			{
				ivjCaptureButton = new javax.swing.JButton();
				ivjCaptureButton.setName("CaptureButton");
				ivjCaptureButton.setText("Import");
				ivjCaptureButton.setPreferredSize(new java.awt.Dimension(81, 27));
				ivjCaptureButton.setMnemonic('I');
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCaptureButton;
	}
	/**
	 * Return the ConnectButton property value.
	 * @return javax.swing.JButton
	 */
	private JButton getConnectButton()
	{
		if (ivjConnectButton == null)
		{
			try
			{
				ivjConnectButton = new javax.swing.JButton();
				ivjConnectButton.setName("ConnectButton");
				ivjConnectButton.setText("Connect");
				ivjConnectButton.setPreferredSize(new java.awt.Dimension(81, 27));
				ivjConnectButton.setMnemonic('C');
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjConnectButton;
	}
	/**
	 * Return the JPanel1 property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1()
	{
		if (ivjJPanel1 == null)
		{
			try
			{
				ivjJPanel1 = new javax.swing.JPanel();
				ivjJPanel1.setName("JPanel1");
				// Left column that initialize fills with the terminal and keypad, stacked
				// vertically.
				ivjJPanel1.setFont(new java.awt.Font("monospaced", java.awt.Font.PLAIN, 18));
				ivjJPanel1.setLayout(
					new BoxLayout(ivjJPanel1, BoxLayout.Y_AXIS));
				ivjJPanel1.setPreferredSize(new java.awt.Dimension(581, 436));
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}
	/**
	 * Return the JPanel2 property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2()
	{
		if (ivjJPanel2 == null)
		{
			try
			{
				ivjJPanel2 = new javax.swing.JPanel();
				ivjJPanel2.setName("JPanel2");
				ivjJPanel2.setLayout(
					new BoxLayout(ivjJPanel2, BoxLayout.Y_AXIS));
				// Right column holding the buttons, checkbox, name label and field.
				ivjJPanel2.setPreferredSize(new java.awt.Dimension(113, 436));
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJPanel2;
	}

	private BaseModel getModel()
	{
		return m_model;
	}

	private Element getProject()
	{
		return get_parentDialog().get_ia().getProject();
	}
	/**
	 * Return the QualyBox property value.
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getQualyBox()
	{
		if (ivjQualyBox == null)
		{
			try
			{
				ivjQualyBox = new javax.swing.JCheckBox();
				ivjQualyBox.setName("Qualify Screen Fields");
				ivjQualyBox.setText(xGUIMessage.getNLSMessage("AQM_COBLSI_GUI_QUALIFIER"));
				ivjQualyBox.setPreferredSize(new java.awt.Dimension(150, 25));
				// Ticked by default, so qualifiers are identified on import unless the user clears
				// it.
				ivjQualyBox.setSelected(true);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjQualyBox;
	}
	/**
	 * Return the ScreenLabel property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getScreenLabel()
	{
		if (ivjScreenLabel == null)
		{
			try
			{
				ivjScreenLabel = new javax.swing.JLabel();
				ivjScreenLabel.setName("ScreenLabel");
				ivjScreenLabel.setPreferredSize(new java.awt.Dimension(34, 16));
				ivjScreenLabel.setFont(
					new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				// Label text comes from the application's resource key c3ml.graph.NAME.
				Application app = ToolkitApplication.getToolkitApplication().getApplication();
				ivjScreenLabel.setText(app.getString("c3ml.graph.NAME"));
				ivjScreenLabel.setForeground(SystemColor.infoText);

			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjScreenLabel;
	}
	/**
	 * Return the ScreenTextField property value.
	 * @return javax.swing.JTextField
	 */
	private JTextField getScreenTextField()
	{
		if (ivjScreenTextField == null)
		{
			try
			{
				ivjScreenTextField = new javax.swing.JTextField();
				ivjScreenTextField.setName("ScreenTextField");
				ivjScreenTextField.setPreferredSize(
					new java.awt.Dimension(95, 27));
				// Maximum size keeps the box layout from stretching the field wider than 200
				// pixels.
				ivjScreenTextField.setMaximumSize(
					new java.awt.Dimension(200, 27));
				ivjScreenTextField.setText(new String(ivjScreenTextField.getText()));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjScreenTextField;
	}
	protected Element getWksProject()
	{
		// The workspace project is the parent of the project reference; without one, every
		// MRWksProject is searched for an MRProjectRef whose title equals the project's xmi.label,
		// the first match is cached in m_projectRef and its project returned, and null is returned
		// when none matches.
		Element prjct = null;
		if (m_projectRef != null)
			prjct = (Element) m_projectRef.getParentNode();
		
		if (prjct == null)
		{
			try
			{
				ElementVector prjs =
					getModel().getElementsByTagName("MRWksProject");
				for (int i = 0; i < prjs.size(); i++)
				{
					NodeList prjListElement =
						((Element) prjs.elementAt(i)).getElementsByTagName(
							"MRProjectRef");
					for (int j = 0; j < prjListElement.getLength(); j++)
					{
						Element prjref;
						prjref = (Element) prjListElement.item(j);
						if (prjref
							.getAttribute("title")
							.equals(
								getProject().getAttribute("xmi.label")))
						{
							m_projectRef = prjref;
							return prjs.item(i);
						}
					}
				}
			}
			catch (Exception ex)
			{
				// Failures during the search reach callers as a ToolsModelException carrying the
				// original message.
				throw new ToolsModelException(ex.getMessage());
			}

		}
		return prjct;
	}
	public CobolScreenImportDialog get_parentDialog()
	{
		return _parentDialog;
	}
	public void handleException(Throwable exception)
	{

		// Prints the stack trace, resets the cursor on the application frame and the dialog, then
		// shows the error.
		exception.printStackTrace(System.out);
		ToolkitApplication app =
			ToolkitApplication.getToolkitApplication();
		// The cursor is reset on the application frame and on the dialog before the error is
		// shown. ToolsModelException goes through its own displayError overload.
		app.getFrame().setCursor(Cursor.getDefaultCursor());
		get_parentDialog().setCursor(Cursor.getDefaultCursor());
		if (exception instanceof ToolsModelException)
		{
			app.displayError(this, (ToolsModelException) exception);
		}
		else
		{
			app.displayError(this, exception);
		}
	}	
	/**
	 *  Fills in the Source Language and Source File attributes of the History
	 *  attribute group, creating the group or the attributes where missing.
	 *  
	 *  @param parent The MRMessage, or other element, that will have the history
	 *  attribute added to it.
	 */
	public void historyDriver(Element parent)
	{
		// Source File takes its value from the project's descendant Attribute labelled "host", and
		// Source Language is always "3270"; e.g. host "h1" makes Source File "h1".
		Element proj = getProject();
		Element sourceFileAttribute = XMLUtil.getDescendantWithLabel(proj,"Attribute","host");
		String fileName = sourceFileAttribute.getAttribute("value");
		String attGrpLabel = "History";
		Element destAtg = MRPluginUtil.getAttributeGroup(parent,attGrpLabel);
		// With no History group, both attributes are created together; otherwise each one is set
		// if present or created alone if missing.
		if(destAtg == null)
		{
			String[] names = 
			{
				"Source Language",
				"Source File"
			};
			String[] values = { "3270", fileName };
			Hashtable attributes = historyHelper(this.getModel(), parent, names);
			historySetter(attributes, names, values);
		}
		else
		{
			Element sourceLangAttribute = MRPluginUtil.getAttribute(destAtg,"Source Language");
			if(sourceLangAttribute == null)
			{
				String[] names = { "Source Language" };
				String[] values = { "3270" };
				Hashtable attributes = historyHelper(this.getModel(), parent, names);
				historySetter(attributes, names, values);
			}
			else
			{
				sourceLangAttribute.setAttribute("value","3270");
			}
			Element sourceFileAttribute2 = MRPluginUtil.getAttribute(destAtg,"Source File");
			if (sourceFileAttribute2 == null)
			{
				String[] names = { "Source File" };
				String[] values = { fileName };
				Hashtable attributes = historyHelper(this.getModel(), parent, names);
				historySetter(attributes, names, values);
			}
			else
			{
				sourceFileAttribute2.setAttribute("value",fileName);
			}
		}
	}
	public Hashtable historyHelper(IModelAugmentor model, Element destination, String[] names)
	{
		Element destAtg = null;
		// Reuses the first descendant AttributeGroup labelled "History" if any, else creates a new
		// group node so labelled; createHistoryAttGrp then adds the named attributes and the
		// returned map is keyed by attribute label for historySetter.
		TXDocument doc = (TXDocument)destination.getOwnerDocument();
		NodeList children = destination.getElementsByTagName("AttributeGroup");
		int j = 0;
		int length = children.getLength();
		for (j = 0; j < length; j++)
		{
			Element child = (Element) children.item(j);
			String impstr = "History";
			if (child.getAttribute("xmi.label").equals(impstr))
			{
				destAtg = child;
				j = length;
				destAtg = MREmulatorUtil.createHistoryAttGrp(model,doc,names,destAtg);
				return this.getAttributes(destAtg);
			}
		}
		destAtg = model.createNode(doc,"AttributeGroup");
		destAtg.setAttribute("xmi.label","History");
		destAtg = MREmulatorUtil.createHistoryAttGrp(model,doc,names,destAtg);
		return this.getAttributes(destAtg);	
	}
	/**
	 *  Sets the value of each named attribute of the History attribute group.
	 *  
	 *  @param attributes The Hashtable of attributes belonging to the History attribute
	 *  in the parent node.
	 *  @param attNames A String array of attribute names.
	 *  @param attValues A String array of values belonging to the attNames array.
	 */
	public void historySetter(Hashtable attributes, String[] attNames, String[] attValues)
	{
		// Pairs names with values by index, so attValues must be at least as long as attNames and
		// each name must be a key in the map.
		int j = 0;
		while (j < attNames.length)
		{
			Element destatt = (Element)attributes.get(attNames[j]);
			destatt.setAttribute("value",attValues[j]);
			j = j + 1;
		}
	}
	private void initConnections()
	{
		// Keys pressed on the keypad are sent to the terminal; the panel then listens for clicks
		// and keys on its controls and starts in the disconnected state.
		get_parentDialog().getKeypad().addSendKeyListener(
			get_parentDialog().getTerminal());
		getConnectButton().addActionListener(this);
		getCaptureButton().addActionListener(this);
		getScreenTextField().addKeyListener(this);
		getConnectButton().addKeyListener(this);
		getCaptureButton().addKeyListener(this);
		getQualyBox().addKeyListener(this);
		setDisConnected();
	}
	protected void initialize()
	{
		// Two columns side by side: JPanel1 on the left for the terminal and keypad, JPanel2 on
		// the right for the controls, with fixed gaps and glue between them.
		this.setPreferredSize(new java.awt.Dimension(695, 436));
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		this.add(this.getJPanel1(), this.getJPanel1().getName());
		getJPanel2().add(Box.createRigidArea(new Dimension(0, 10)));
		getJPanel2().add(
			this.getConnectButton(),
			this.getConnectButton().getName());
		getJPanel2().add(Box.createRigidArea(new Dimension(0, 10)));
		getJPanel2().add(
			this.getCaptureButton(),
			this.getCaptureButton().getName());
		getJPanel2().add(Box.createRigidArea(new Dimension(0, 10)));
		getJPanel2().add(this.getQualyBox(), this.getQualyBox().getName());
		getJPanel2().add(Box.createRigidArea(new Dimension(0, 10)));
		getJPanel2().add(
			this.getScreenLabel(),
			this.getScreenLabel().getName());
		getJPanel2().add(
			this.getScreenTextField(),
			this.getScreenTextField().getName());
		getJPanel2().add(Box.createVerticalGlue());
		getJPanel2().add(Box.createRigidArea(new Dimension(0, 10)));

		this.add(this.getJPanel2(), this.getJPanel2().getName());
		Properties props = new Properties();

		NodeList sessionAtts = null;
		String getByLabel = "3270 Session Attributes";
		// The first AttributeGroup labelled "3270 Session Attributes" among the project's
		// descendants supplies the session settings; only its direct children are read.
		NodeList groups = getProject().getElementsByTagName("AttributeGroup");
		for (int j = 0; j < groups.getLength(); j++)
		{
			Element attGroup = (Element) groups.item(j);
			if (attGroup.getAttribute("xmi.label").equals(getByLabel))
			{
				sessionAtts = attGroup.getChildNodes();
				break;
			}
		}

		// Each child whose label is one of the known setting names is copied into props under that
		// same name; child nodes that are not elements fail the cast and are skipped by the empty
		// catch.
		for (int j = 0; j < sessionAtts.getLength(); j++)
		{
			try
			{
				Element sessionAtt = null;
				sessionAtt = (Element) sessionAtts.item(j);
				if ("host".equals(sessionAtt.getAttribute("xmi.label")))
				{
					props.put("host", sessionAtt.getAttribute("value"));
				}
				else if ("sessionType".equals(sessionAtt.getAttribute("xmi.label")))
				{
					props.put("sessionType", sessionAtt.getAttribute("value"));
				}
				else if ("codePage".equals(sessionAtt.getAttribute("xmi.label")))
				{
					props.put("codePage", sessionAtt.getAttribute("value"));
				}
				else if ("autoConnect".equals(sessionAtt.getAttribute("xmi.label")))
				{
					props.put("autoConnect", sessionAtt.getAttribute("value"));
				}
				else if ("autoReconnect".equals(sessionAtt.getAttribute("xmi.label")))
				{
					props.put("autoReconnect", sessionAtt.getAttribute("value"));
				}
				else if ("shape".equals(sessionAtt.getAttribute("xmi.label")))
				{
					props.put("shape", sessionAtt.getAttribute("value"));
				}
				else if ("CICSServerName".equals(sessionAtt.getAttribute("xmi.label")))
				{
					props.put("CICSServerName", sessionAtt.getAttribute("value"));
				}
				else if ("CICSGWCodePage".equals(sessionAtt.getAttribute("xmi.label")))
				{
					props.put("CICSGWCodePage", sessionAtt.getAttribute("value"));
				}
				else if ("port".equals(sessionAtt.getAttribute("xmi.label")))
				{
					props.put("port", sessionAtt.getAttribute("value"));
				}
			}					
			catch (Exception e)
			{
				//Do nothing
			}

		}
		// Both reconnect settings are forced off whatever the project says, so a session starts
		// only from the Connect button.
		props.put("autoConnect", "false");
		props.put("autoReconnect", "false");

		try
		{
			// Terminal and keypad are built from the same properties; if either fails, the error
			// is shown, both buttons are disabled and Cancel is left as the only choice.
			get_parentDialog().setTerminal(new Terminal(props));
			get_parentDialog().setKeypad(new KeyPad(props));
			this.getJPanel1().add(Box.createRigidArea(new Dimension(0, 10)));
			this.getJPanel1().add(get_parentDialog().getTerminal());
			this.getJPanel1().add(Box.createRigidArea(new Dimension(0, 10)));
			this.getJPanel1().add(get_parentDialog().getKeypad());
			this.getJPanel1().add(Box.createRigidArea(new Dimension(0, 10)));
			initConnections();
		}
		catch (Exception e)
		{
			handleException(new ToolsModelException(xGUIException.getNLSMessage(CIA_3270_MSG_IMP_INV_SESS_ATTRIB)));
			this.getCaptureButton().setEnabled(false);
			this.getConnectButton().setEnabled(false);
			get_parentDialog().setCancelButtonAsOnlyOption();
		}

	}
	public boolean isInitialized()
	{
		return initialized;
	}
	/**
	 * Method to handle key presses for the KeyListener interface.
	 * @param e java.awt.event.KeyEvent
	 */
	public void keyPressed(java.awt.event.KeyEvent e)
	{
	}
	/**
	 * Method to handle key releases for the KeyListener interface.
	 * @param e java.awt.event.KeyEvent
	 */
	public void keyReleased(java.awt.event.KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_F1)
		{
			get_parentDialog().displayHelp();
		}
		else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
		}
		else if (e.isAltDown())
		{
			if (e.getKeyCode() == KeyEvent.VK_B)
			{
				get_parentDialog().prevPanel();
			}
			else if (e.getKeyCode() == KeyEvent.VK_N)
			{
				get_parentDialog().getNext().doClick();
			}
			else if (e.getKeyCode() == KeyEvent.VK_H)
			{
				get_parentDialog().displayHelp();
			}
			else if (e.getKeyCode() == KeyEvent.VK_F)
			{
				get_parentDialog().getFinish().doClick();
			}
			else if (e.getKeyCode() == KeyEvent.VK_C)
			{
				getConnectButton().doClick();
			}
			else if (e.getKeyCode() == KeyEvent.VK_I)
			{
				getCaptureButton().doClick();
			}
			else
			{
				e.consume();
			}
		}
	}
	/**
	 * Method to handle key typeds for the KeyListener interface.
	 * @param e java.awt.event.KeyEvent
	 */
	public void keyTyped(java.awt.event.KeyEvent e)
	{
	}
	/**
	 * Shows the screen import dialog on its own.
	 * @param args command line arguments
	 */
	public static void main(java.lang.String[] args)
	{
		try
		{
			// Shows the dialog modally without an owner; the WindowCloser class is loaded by
			// reflection only if it can be found, and any failure there is ignored.
			CobolScreenImportDialog dialog = new CobolScreenImportDialog(null);
			dialog.setModal(true);
			// Attach a WindowCloser when that class is available
			Class c = null;
			try
			{
				c = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
				Class arg[]={Window.class};
				Object arg1[]={dialog};
				Constructor ctl = c.getConstructor( arg);
				ctl.newInstance(arg1);
			} catch (Throwable ex)
			{
				;
			}
            
			dialog.setVisible(true);
		}
		catch (Throwable exception)
		{
			System.err.println("Exception occurred in main() of com.sun.java.swing.JDialog");
			exception.printStackTrace(System.out);
		}

	}

	protected boolean processNext()
	{
		// Copies the stored screen into the dialog's field collections: each field descriptor is
		// copied, its name added to all fields, also to chosen fields when it is a qualifier, and
		// the copy put in the field data table by name, so a repeated name keeps the last copy.
		get_parentDialog().resetMsgQualfFields();
		MATScreenDesc currentScreenDesc = get_parentDialog().getScreenDesc();
		if (currentScreenDesc != null)
		{
			get_parentDialog().setRqstMessage(currentScreenDesc.getRequestMsg());
			get_parentDialog().setScrnMessage(currentScreenDesc.getRootMsg());

			String hostFieldName = null;
			MATFieldDesc hostFieldDesc = null;
			Enumeration allHostFiels = currentScreenDesc.getFields();
			while (allHostFiels.hasMoreElements())
			{
				hostFieldDesc = (MATFieldDesc) allHostFiels.nextElement();
				hostFieldDesc = new MATFieldDesc(hostFieldDesc);
				hostFieldName = hostFieldDesc.getName();
				get_parentDialog().getAllFields().addElement(hostFieldName);
				if (hostFieldDesc.isQualifier())
					get_parentDialog().getChosenFields().addElement(hostFieldName);
				get_parentDialog().getFieldData().put(hostFieldName, hostFieldDesc);
			}
		}
		// Clears the default button before the superclass moves the wizard on.
		get_parentDialog().resetDefaultButton(null);
		return super.processNext();
	}
	public void setBaseIdentifier(Element elm, String identifier)
	{
		// Sets the first MRBase_identifier descendant; every builder in this class calls it, so
		// each entity template must contain one.
		Element baseIdElm = (Element) elm.getElementsByTagName("MRBase_identifier").item(0);
		baseIdElm.setAttribute("value", identifier);
	}
	public void setConnected()
	{
		// Connected state: button reads Disconnect, Import is enabled and the name field is
		// cleared for a new entry.
		getConnectButton().setText("Disconnect");
		getCaptureButton().setEnabled(true);
		getScreenTextField().setEditable(true);
		getScreenTextField().setText("");
		get_parentDialog().setCursor(
			Cursor.getDefaultCursor());
		get_parentDialog().resetDefaultButton(getCaptureButton());
	}
	public void setDisConnected()
	{
		// Disconnected state: button reads Connect and Import is disabled; the name field is still
		// cleared and left editable.
		getConnectButton().setText("Connect");
		getCaptureButton().setEnabled(false);
		getScreenTextField().setEditable(true);
		getScreenTextField().setText("");
		get_parentDialog().setCursor(
			Cursor.getDefaultCursor());
		get_parentDialog().resetDefaultButton(getCaptureButton());
	}
	public void setIdentified(MATScreenDesc currentScreenDesc, MATScreenDesc newScreenDesc)
	{
		// Call this method to make the dialog conform to the configuration 
		// that is identified . All buttons enabled, disabled accordingly. 
		// Default set accordingly
		if (newScreenDesc == null)
			return;
		// A recognised screen: Import is disabled, the name field shows the screen's name
		// read-only, and the descriptor becomes the dialog's current screen.
		getCaptureButton().setEnabled(false);
		get_parentDialog().resetDefaultButton(getCaptureButton());
		getScreenTextField().setEditable(false);
		getScreenTextField().setText(
			newScreenDesc.getName());
		get_parentDialog().setScreenDesc(newScreenDesc);
		// When another screen was current, its transaction is searched for a member labelled <new
		// name>_screen, e.g. "MENU_screen" for screen MENU; setting j past the length ends the
		// search on the first match.
		if (currentScreenDesc != null)
		{
			Element currentTxn = currentScreenDesc.getTxn();
			Element txnMember = null;
			NodeList txnMembers = currentTxn.getElementsByTagName("MRTransactionMember");
			boolean found = false;
			for (int j = 0; j < txnMembers.getLength(); j++)
			{
				txnMember = (Element) txnMembers.item(j);
				if (txnMember
					.getAttribute("xmi.label")
					.equals(newScreenDesc.getName() + "_screen"))
				{
					found = true;
					j = txnMembers.getLength() + 1;
				}
			}
			if (!found)
			{        	
				// Both the current transaction and its response type must be editable; if either
				// is not, C3ML0030 is shown with that reference's title and nothing is linked.
				Element selectTxnRef = getModel().createReference(currentTxn);
				if (!getModel().isEntityEditable(selectTxnRef))
				{    
					this.revalidate();
					String invalid_entity = selectTxnRef.getAttribute("title");
					JOptionPane.showMessageDialog(
						(Frame) get_parentDialog().getOwner(),
						ModelMessages
							.getInstance()
							.getString("C3ML0030", invalid_entity),
						this.getApplication().getString("c3ml.dlg.ErrorTitle"),
						JOptionPane.ERROR_MESSAGE);
					return;
				}
				Element currentTypeResponse = currentScreenDesc.getTypeResponse();
				Element selectResponseTypeRef = getModel().createReference(currentTypeResponse);
				if (!getModel().isEntityEditable(selectResponseTypeRef))
				{    
					this.revalidate();
					String invalid_entity = selectResponseTypeRef.getAttribute("title");
					JOptionPane.showMessageDialog(
						(Frame) get_parentDialog().getOwner(),
						ModelMessages
							.getInstance()
							.getString("C3ML0030", invalid_entity),
						this.getApplication().getString("c3ml.dlg.ErrorTitle"),
						JOptionPane.ERROR_MESSAGE);
					return;
				}
				// Links the new screen into the current transaction through a member referencing
				// its screen message, and adds the new screen's choice type as a member of the
				// current response type.
				Element newScreenMsg = newScreenDesc.getRootMsg();
				Element txnMre = getModel().createReference(newScreenMsg);
				Element mParent = getModel().create(currentTxn, "MRTransactionMember");
				mParent.setAttribute("xmi.label", txnMre.getAttribute("title"));
				mParent.appendChild(txnMre);
				currentTxn.appendChild(mParent);
				createTypeMember(currentScreenDesc.getTypeResponse(), newScreenDesc.getTypeResult());
			}
		}

	}
	public void setInitialized(boolean newInitialized)
	{
		initialized = newInitialized;
	}
	public void setModel(BaseModel newParentModel)
	{
		m_model = newParentModel;
	}
	public void setProject(Element theProject)
	{
		get_parentDialog().get_ia().setProject(theProject);
	}
	public void setUnIdentified()
	{
		// Unknown screen: Import is enabled, the name field is cleared for input and the dialog's
		// current descriptor is dropped.
		getCaptureButton().setEnabled(true);
		getScreenTextField().setEditable(true);
		getScreenTextField().setText("");
		get_parentDialog().setScreenDesc(null);
		get_parentDialog().resetDefaultButton(getCaptureButton());
	}
	public void set_parentDialog(CobolScreenImportDialog newParentDialog)
	{

		_parentDialog = newParentDialog;
	}
	public void show()
	{
		// Builds the layout on first display when the constructor skipped it, then makes Import
		// the default button.
		if (!isInitialized())
		{

			initialize();
			setInitialized(true);
		}
		get_parentDialog().resetDefaultButton(getCaptureButton());
		super.show();
	}
	public void updateAttribute(Element attributeNode, ECLField mf)
	{
		// Fills one attribute from the host field by label: Position and Length as numbers, flags
		// as "TRUE"/"FALSE" with Hidden the inverse of IsDisplay, and Text quoted; any other label
		// is left unchanged.
		String attribute_label1 = attributeNode.getAttribute("xmi.label");
		String attribute_value = "";
		if (attribute_label1.equals("Position"))
		{
			attribute_value = String.valueOf(mf.GetStart());
			attributeNode.setAttribute("value", attribute_value);

		}
		else if (attribute_label1.equals("Length"))
		{
			attribute_value = String.valueOf(mf.GetLength());
			attributeNode.setAttribute("value", attribute_value);
		}
		else if (attribute_label1.equals("Protected"))
		{
			if (mf.IsProtected())
			{
				attributeNode.setAttribute("value", "TRUE");
			}
			else
			{
				attributeNode.setAttribute("value", "FALSE");
			}

		}
		else if (attribute_label1.equals("Numeric"))
		{
			if (mf.IsNumeric())
			{
				attributeNode.setAttribute("value", "TRUE");
			}
			else
			{
				attributeNode.setAttribute("value", "FALSE");
			}

		}
		else if (attribute_label1.equals("Selectable"))
		{
			if (mf.IsPenDetectable())
			{
				attributeNode.setAttribute("value", "TRUE");
			}
			else
			{
				attributeNode.setAttribute("value", "FALSE");
			}

		}
		else if (attribute_label1.equals("Hidden"))
		{
			if (mf.IsDisplay())
			{
				attributeNode.setAttribute("value", "FALSE");
			}
			else
			{
				attributeNode.setAttribute("value", "TRUE");
			}

		}
		else if (attribute_label1.equals("Modified"))
		{
			if (mf.IsModified())
			{
				attributeNode.setAttribute("value", "TRUE");
			}
			else
			{
				attributeNode.setAttribute("value", "FALSE");
			}

		}
		else if (attribute_label1.equals("Text"))
		{
			try
			{
				// The buffer is one longer than the field and the last character is dropped, so a
				// 5-character field holding HELLO gives the value 'HELLO'.
				char char_buffer1[] = new char[mf.GetLength() + 1];
				mf.GetString(char_buffer1, char_buffer1.length);
				String value = String.valueOf(char_buffer1, 0, char_buffer1.length - 1);
				value = "'" + value + "'";
				attributeNode.setAttribute("value", value);
			}
			catch (ECLErr erre1)
			{
				System.out.println("Error in HOD GetFieldList");
			}

		}
		return;
	}
}
