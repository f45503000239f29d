package com.ibm.matcics.screen.importers.gui;

import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.matcics.importers.gui.cobol.CobolImportDialog;
import com.ibm.matcics.importers.gui.cobol.CobolLanguageImportAction;
import com.ibm.matcics.screen.importers.augmentors.MREmulatorUtil;
import com.ibm.mqac.mqab.common.gui.NLSMessage;
import com.ibm.mqac.mqab.common.gui.NLSMessageFactory;
import com.ibm.mqao.mqab.messages.MRPluginUtil;
import com.ibm.xml.parser.TXDocument;

import java.awt.Frame;

import javax.swing.JOptionPane;

import org.w3c.dom.Element;

/**
 * The workbench's start of the 3270 screen import on a project (MRProjectRef), or on the project
 * collection (MRProjectCollection), where it first asks for the new project's name. A project
 * without 3270 session attributes is asked for its host and given them.
 */
public class CobolScreenImportAction extends CobolLanguageImportAction {

public CobolScreenImportAction(IBaseModel model, Element launchElement, Frame parentFrame) {
	super(model, launchElement, parentFrame);
}

protected CobolImportDialog createDialog() {
	return new CobolScreenImportDialog(this);
}

public void run() {
	NLSMessage gui = new NLSMessageFactory().createNLSMessage("GUI");
	BaseModel model = (BaseModel)getModel();
	String title = gui.getNLSMessage("AQM_COBLSI_GUI_NEWPROJECT_TITLE");
	if (getProject() == null) {
		String name = JOptionPane.showInputDialog(getParentFrame(), gui.getNLSMessage("AQM_COBLSI_GUI_NEWPROJECT_NAME"), title, JOptionPane.QUESTION_MESSAGE);
		if (name == null || name.trim().equals(""))
			return;
		setProject(model.create(getLaunchElement(), "MRProject"));
		getProject().setAttribute("xmi.label", name.trim());
		model.add(getLaunchElement(), getProject());
	} else
		title = gui.getNLSMessage("AQM_COBLSI_GUI_3270_TITLE");
	if (MRPluginUtil.getAttributeGroup(getProject(), "3270 Session Attributes") == null) {
		String host = JOptionPane.showInputDialog(getParentFrame(), gui.getNLSMessage("AQM_COBLMI_GUI_HOST_ADDRESS"), title, JOptionPane.QUESTION_MESSAGE);
		if (host == null)
			return;
		getProject().appendChild(MREmulatorUtil.createProjectAttGrp(model, (TXDocument)getProject().getOwnerDocument(), host.trim()));
	}
	super.run();
}
}
