/*
 * A modal dialog that lists the simple fields of the message it was launched on, marks the ones
 * already acting as qualifiers, and on Finish rewrites the message's MRMessagePathList from the
 * chosen fields. Construction runs initialize, which calls calculateMsgChildren, then
 * calculateMsgMembers, then addMsgMember; addMsgMember recurses through compound references,
 * filling allFields and fieldData. initialize then reads the existing context tags into
 * chosenFields. The single GenerateMessageQualifierPanel is given this dialog and works on these
 * same collections. startGeneration afterwards walks chosenFields in order, looking each field up
 * in fieldData.
 */
package com.ibm.matcics.message.generators.gui;

import com.ibm.ivb.jface.Application;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.app.Trace;
import com.ibm.ivm.tools.common.IUIConstants;
import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.IMessageKey;
import com.ibm.ivm.tools.model.ModelMessages;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.ivm.tools.model.ToolsModelUtil;
import com.ibm.matcics.generators.gui.MQIAGeneratorAction;
import com.ibm.matcics.generators.gui.MQIAGeneratorDialog;
import com.ibm.matcics.screen.importers.augmentors.MREmulatorUtil;
import com.ibm.matcics.screen.importers.gui.MATFieldDesc;
import com.ibm.matcics.util.XMLUtil;
import com.ibm.mqac.mqab.common.gui.MQABPanel;
import com.ibm.mqac.mqab.common.gui.NLSMessageFactory;
import com.ibm.mqao.mqab.messages.IMRPropertyConstants;
import com.ibm.mqao.mqab.messages.MRPluginUtil;
import com.ibm.mqao.mqab.model.DevelopmentModel;

import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Dialog to choose the qualifier fields of a message and generate them into the model
 */

public class GenerateMessageQualifierDialog extends MQIAGeneratorDialog implements
	IMessageQualifierDialog, IMRPropertyConstants, IUIConstants, IMessageKey,
	ActionListener {

	private static final String copyright = "Licensed Material - Property of Example Corp \n" +
		"Example Corp MQSeries Integrator Agent for CICS TS Version 1.0 - 5655-F25 \n" +
		"(C) Copyright Example Corp. 2000 - All Rights Reserved. \n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure \n" + 
		"restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Labels of every simple field found, in the order they were reached; a label reached twice is
	 * added twice, while fieldData keeps only the later descriptor.
	 */
	private Vector allFields = new Vector();

	/**
	 * Labels of the qualifier fields; startGeneration builds path entries in this order.
	 */
	private Vector chosenFields = new Vector();

	/**
	 * Maps each field's xmi.label to its MATFieldDesc, which carries the qualifier flag, offset
	 * and length.
	 */
	private Hashtable fieldData = new Hashtable();

	/**
	 * The MRMessage set by calculateMsgChildren; startGeneration does nothing while it is null.
	 */
	private Element rqstMessage = null;
	private Element scrnMessage = null;

	/**
	 * Constructor
	 */
	public GenerateMessageQualifierDialog(MQIAGeneratorAction action) {
		super(action);
		// Fields and existing qualifiers are gathered here, so the dialog is already populated
		// when it is shown.
		initialize();
	}


	/**
	 * Add a message member to the list of fields
	 */
	public void addMsgMember(Element field) {
		// A member is resolved through its first MRElementRef and recorded as a leaf if the target
		// is simple; otherwise the member's compound type is expanded recursively.
		Element elem = null;
		MATFieldDesc myFieldDesc = null; 
		field.getAttribute("xmi.uuid");
		String fieldName = "";

		NodeList simpleRef = field.getElementsByTagName("MRElementRef");
		if (simpleRef.getLength() > 0) {
			elem = (Element)simpleRef.item(0);
			if (elem != null) {
				Element msgSimpleType = null;
				try {
					msgSimpleType = get_ga().getModel().resolveReference(elem);
					// Reassigning field makes the compound search below look inside the resolved
					// element rather than inside the member itself.
					field = msgSimpleType;
				} catch (Exception e)
				{
					// A failed resolution becomes a ToolsModelException naming the kind,
					// "Element", and the reference's title.
					String msg = xGUIException.getNLSMessage("CIA_3270_GEN_7703",
							new Object[] {"Element", elem.getAttribute("title") });  
					throw new ToolsModelException(msg);
				}
				// If it is Elem_System, skip
				if (isSystemSupplied(msgSimpleType)) return;
				
				// An element with an MRSimpleRef is a leaf, so it is registered under its
				// xmi.label and the compound search is skipped.
				simpleRef = msgSimpleType.getElementsByTagName("MRSimpleRef");
				if (simpleRef.getLength() > 0) {
					myFieldDesc = new MATFieldDesc(msgSimpleType);
					fieldName = msgSimpleType.getAttribute("xmi.label");
					myFieldDesc.setName(fieldName);
					allFields.addElement(fieldName);
					getFieldData().put(fieldName, myFieldDesc);
					return;
				} 
			}
		}
		
		// Reached when there was no element reference, or when the element was not simple; the
		// first compound reference is expanded.
		NodeList compound = field.getElementsByTagName("MRCompoundRef");
		if (compound.getLength() > 0) {
			elem = (Element)compound.item(0);
			if (elem != null) {
				Element msgCompound = null;
				try {
					msgCompound = get_ga().getModel().resolveReference(elem);
				} catch (Exception e)
				{
					String msg = xGUIException.getNLSMessage("CIA_3270_GEN_7703",
							new Object[] {"Compound Type", elem.getAttribute("title") });  
					throw new ToolsModelException(msg);
				}
				calculateMsgMembers(msgCompound);
			} 
		}
	}

	/**
	 * Find the MQI message structure
	 */
	public void calculateMsgChildren(Element field) {
		// Check to see if it is a ModelReference
		// If so, resolve the reference to an Element
		if (ToolsModelUtil.isReference(field)) {
			// A reference that resolves to null leaves the original element in use.
			Element elem = get_ga().getModel().resolveReference(field);
			if (elem != null) field = elem;
		}
		// Only an MRMessage launch element sets the request message and collects fields; any other
		// tag leaves both untouched.
		if (field.getTagName().equals("MRMessage")) {
			Element rqstMessage = field;
			setRqstMessage(rqstMessage);
			Element elem = null;
			// Only the first compound reference describes the message body.
			NodeList compound = rqstMessage.getElementsByTagName("MRCompoundRef");
			if (compound.getLength() > 0) {
				elem = (Element)compound.item(0);
			}
			Element msgCompound = null;
			try {
				msgCompound = get_ga().getModel().resolveReference(elem);
			} catch (Exception e)
			{
				String msg = xGUIException.getNLSMessage("CIA_3270_GEN_7703",
						new Object[] {"Compound Type", elem.getAttribute("title") });  
				throw new ToolsModelException(msg);
			}
			// A message with no compound reference resolves to nothing and has no fields.
			if (msgCompound != null && msgCompound.getTagName().equals("MRCompound")) {
				calculateMsgMembers(msgCompound);
			}
		}
	}

	/**
	 * Calculate the MQI message members
	 */
	public void calculateMsgMembers(Element compound) {
		// getElementsByTagName matches descendants at any depth, so members of nested structures
		// inside this compound are visited too.
		NodeList typeMembers = compound.getElementsByTagName("MRTypeMember");
		for (int i = 0; i < typeMembers.getLength(); i++ ) {
			addMsgMember((Element) typeMembers.item(i));
		}
	}

	/**
	 * Get function (getter)
	 */
	public Vector getAllFields() {
		return allFields;
	}
	public Application getApplication() {
		return ToolkitApplication.getToolkitApplication().getApplication();
	}
	/**
	 * Get function (getter)
	 */
	public Vector getChosenFields() {
		return chosenFields;	
	}

	/**
	 * Get function (getter)
	 */
	public Hashtable getFieldData() {
		return fieldData;
	}

	/**
	 * Get function (getter)
	 */
	public Element getRqstMessage() {
		return rqstMessage;
	}

	/**
	 * Initialize
	 */
	protected void initialize() {
		// Resolution failures do not stop the scan: the qualifier is skipped, and a single error
		// is reported once the dialog is built.
		boolean exceptionRef = false;
		
		calculateMsgChildren(get_ga().getLaunchElement());

		// Mark the message's existing qualifiers as chosen; each qualifier field
		// is expected to be among the fields found in the message
		int chosenFieldCount = 0;
		// Each MRContextTagRef in the message stands for one existing qualifier.
		NodeList context = getRqstMessage().getElementsByTagName("MRContextTagRef");
		if (context.getLength() > 0) {
			Element contextTag = null;
			Element elem = null;
			Element element = null;
			NodeList qualifierList = null;
			Element qualifier = null;
			String fieldName = null;
			MATFieldDesc myFieldDesc = null;
			for (int i = 0; i < context.getLength(); i++) {
				elem = (Element) context.item(i);
				// Resolve the MRContextTag of the existing qualifier
				try {
					contextTag = get_ga().getModel().resolveReference(elem);
				} catch (Exception e) {
					exceptionRef = true;
					continue;
				}
			
				// The first element reference in the context tag names the qualified field.
				NodeList fieldTagList = contextTag.getElementsByTagName("MRElementRef");
				if (fieldTagList.getLength() > 0) {
					elem = (Element) fieldTagList.item(0);
					try {
						element = get_ga().getModel().resolveReference(elem);
					} catch (Exception e) {
						exceptionRef = true;
						continue;
					}
					fieldName = element.getAttribute("xmi.label");

					// Tagged field in the list, get the field data for the qualifier
					myFieldDesc = 	(MATFieldDesc) fieldData.get(fieldName);
					myFieldDesc.setQualifier(true);
					chosenFields.addElement(fieldName);						
					chosenFieldCount++;

					// get the value of the qualifier for this field and populate with offset and length value
					qualifierList = contextTag.getElementsByTagName("MRValidValueRef");
					if (qualifierList.getLength() > 0) {
						Element qualifierRef = (Element)qualifierList.item(0);
						try {
							qualifier = get_ga().getModel().resolveReference(qualifierRef);
						} catch (Exception e) {
							exceptionRef = true;
							continue;
						}
						Element qualAttrGrp = MRPluginUtil.getAttributeGroup(qualifier, "3270 Qualifier Attributes");
						int offset = Integer.valueOf(MRPluginUtil.getAttributeValue(qualAttrGrp, "Offset")).intValue();
						myFieldDesc.setQualifierOffset(offset);
						// this is the qualifier length
						int length = Integer.valueOf(MRPluginUtil.getAttributeValue(qualAttrGrp, "Length")).intValue();
						myFieldDesc.setQualifierLength(length);
					}
					fieldData.put(fieldName, myFieldDesc);  
				}
			}
		}

		try {
			// The one panel receives this dialog and works on the field collections filled above.
			setPanels(new MQABPanel[] {
				new GenerateMessageQualifierPanel(this)
			});
			super.initialize();

			setName("Generate3270ElementQualifiers");
			setTitle(xGUIMessage.getNLSMessage("AQM_COBGEQ_GUI_TITLE"));
			// Next is disabled, so Finish is the only way forward.
			setNext(false);
			setModal(true);
			setDefaultButton(getFinish());
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
		// The error is raised after setup, so the dialog is still built when some qualifiers could
		// not be read.
		if (exceptionRef) {
			handleException(new ToolsModelException(xGUIException.getNLSMessage("CIA_3270_GEN_7702")));
		}
	} 

	/**
     * isSystemSupplied
     * Checks whether the History group names the system as the source file
     */
    private boolean isSystemSupplied(Element messageElement) {
    	// Returns true only when a History group exists and its Source File value is "system".
    	Element histGrp = MRPluginUtil.getAttributeGroup(messageElement, "History");
    	if (histGrp != null) {
    		if (MRPluginUtil.getAttributeValue(histGrp, "Source File").equals("system")) {
    	        return true;
    	    }
    	}
    	return false;
    }

	/**
	 * Test harness main
	 */
	public static void main(String[] args) {
		try {
			// Runs the dialog standalone with no action; closing the window exits the JVM.
			GenerateMessageQualifierDialog dlg = new GenerateMessageQualifierDialog(null);
			dlg.setModal(true);
			dlg.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				} 
			});
			dlg.setVisible(true);
		} catch (Throwable t) {
			// Any failure is traced, then rethrown as a generic ToolsModelException.
			Trace.getTraceObject().logNamedTrace("GenerateMessageQualifierDialog", "main", t.getMessage());
			throw new ToolsModelException(new NLSMessageFactory().
				createNLSMessage("EXCEPTION").
				getNLSMessage("CIA_EXCEPTION_COMMON_7002"
			));
		}
	}

	/**
	 * Set function (setter)
	 */
	public void setAllFields(Vector fields) {
		allFields = fields;	
	}

	/**
	 * Set function (setter)
	 */
	public void setChosenFields(Vector fields) {
		chosenFields = fields;
	}

	/**
	 * Set function (setter)
	 */
	public void setFieldData(Hashtable data) {
		fieldData = data;
	}

	/**
	 * Set function (setter)
	 */
	public void setRqstMessage(Element msg) {
		rqstMessage = msg;
	}

	/**
	 * Start the generation process - Look at the chosen field list to populate the elements in the model
	 */
	public void startGeneration() {

		if (getRqstMessage() == null) return;
		// Without user changes, the model is left untouched.
		if (!isXMadeDirty()) return;

		// Verify message is editable before editing its fields
		if (!((BaseModel) get_ga().getModel()).isEntityEditable(get_ga().getLaunchElement())) {
			// A read-only message shows an error naming its title, and nothing is changed.
			String message = get_ga().getLaunchElement().getAttribute("title");
			JOptionPane.showMessageDialog((Frame)getOwner(), 
			ModelMessages.getInstance().getString("C3ML0030", message),
			getApplication().getString("c3ml.dlg.ErrorTitle"), JOptionPane.ERROR_MESSAGE);
			return;
		}

		Element tempPath = null;
		String fieldName = "";
		try {
			// The existing path lists are captured before the new list is built.
			NodeList pathList = getRqstMessage().getElementsByTagName("MRMessagePathList");
			Element oldPath = null;
			
			// The new path list is created in the message's own document, so it can be inserted
			// there.
			tempPath = ((DevelopmentModel)get_ga().getModel()).createNode(getRqstMessage().getOwnerDocument(),"MRMessagePathList");
			Element wksProject = XMLUtil.getWksProject(get_ga().getModel(), ((GenerateMessageQualifierAction) get_ga()).getProject());
			int maxCount = getChosenFields().size();
			Element contextTag = null;
			// go through each selected qualifier
			for (int i = 0; i < maxCount; i++) {
				// fieldName tracks the field being processed, so the error handler below can name
				// it.
				MATFieldDesc myFieldDesc = (MATFieldDesc)fieldData.get(getChosenFields().elementAt(i));
				fieldName = myFieldDesc.getName();
				contextTag = MREmulatorUtil.createContextTag((DevelopmentModel)get_ga().getModel(), 
								wksProject, ((GenerateMessageQualifierAction) get_ga()).getProject(),myFieldDesc);
				// createPathTag returns the updated list, so each chosen field's context tag is
				// added in turn.
				tempPath = (MREmulatorUtil.createPathTag((DevelopmentModel)get_ga().getModel(), getRqstMessage(), tempPath, contextTag));
			}
			// Replace the old path list with the new one
			if (tempPath != null) {
				// Only the first existing path list is removed.
				oldPath = (Element)pathList.item(0); 
				// delete the old MRMessagePathList, if the message has one
				if (oldPath != null) getRqstMessage().removeChild(oldPath);
				// After the removal, any remaining path list is replaced by the new one; otherwise
				// the new list is added to the message.
				pathList = getRqstMessage().getElementsByTagName("MRMessagePathList");
				// just after a remove, len has been decreased by 1
				if (pathList.getLength() > 0) {
					((DevelopmentModel)get_ga().getModel()).replace((Element)pathList.item(0), tempPath);
				} else {
					((DevelopmentModel)get_ga().getModel()).add(getRqstMessage(), tempPath);
				}
				// Old qualifiers are deleted only after the new list is in place.
				if (oldPath != null) MREmulatorUtil.deleteQualifiers((BaseModel) get_ga().getModel(), oldPath);
			}
		} 
		catch (IndexOutOfBoundsException iobe) {
			// Qualifiers already created in the new list are deleted, and the error names the
			// field being processed before the exception is rethrown.
			MREmulatorUtil.deleteQualifiers((BaseModel) get_ga().getModel(), tempPath);
			handleException(new ToolsModelException(xGUIException.getNLSMessage("CIA_3270_GEN_7704", new Object[] {fieldName})));
			throw(iobe);
		} 
		catch (ToolsModelException e) {
			// Model errors are reported, not rethrown, so the dialog's caller continues.
			handleException(e);
		}
	}
}
