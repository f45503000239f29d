/*
 * Prepares a project for the 3270 screen import wizard. Without a launch project, run() asks for a
 * name, rejects blank or duplicate names and creates an MRProject element. If the project lacks
 * the session attribute group, it then asks for a host address. The wizard opens only after every
 * prompt succeeds.
 */
package com.ibm.matcics.screen.importers.gui;

import com.ibm.ivb.jface.Application;
import com.ibm.ivm.tools.app.ToolkitApplication;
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
import java.text.MessageFormat;

import javax.swing.JOptionPane;

import org.w3c.dom.Element;

/**
 * The workbench's start of the 3270 screen import on a project (MRProjectRef), or on the project
 * collection (MRProjectCollection), where it first asks for the new project's name. A project
 * without 3270 session attributes is asked for its host and given them; a new project is added
 * to the model only then.
 */
public class CobolScreenImportAction extends CobolLanguageImportAction {

public CobolScreenImportAction(IBaseModel model, Element launchElement, Frame parentFrame) {
	super(model, launchElement, parentFrame);
}

/**
 * Makes super.run() open the screen import wizard instead of the message import one.
 */
protected CobolImportDialog createDialog() {
	return new CobolScreenImportDialog(this);
}

public void run() {
	NLSMessage gui = new NLSMessageFactory().createNLSMessage("GUI");
	BaseModel model = (BaseModel)getModel();
	String title = gui.getNLSMessage("AQM_COBLSI_GUI_NEWPROJECT_TITLE");
	// The flag is saved now because getProject() is no longer null once the new project is
	// created.
	boolean newProject = getProject() == null;
	if (newProject) {
		String name = JOptionPane.showInputDialog(getParentFrame(), gui.getNLSMessage("AQM_COBLSI_GUI_NEWPROJECT_NAME"), title, JOptionPane.QUESTION_MESSAGE);
		// Cancel gives null, and a blank name also ends the run before anything is created.
		if (name == null || name.trim().equals(""))
			return;
		if (model.hasDuplicateName(getLaunchElement(), "MRProject", name.trim())) {
			Application app = ToolkitApplication.getToolkitApplication().getApplication();
			JOptionPane.showMessageDialog(getParentFrame(), new MessageFormat(app.getString("c3ml.msg.NameInUse")).format(new Object[] { name.trim() }), app.getString("c3ml.dlg.ErrorTitle"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The new element is added to the model only further down, after the host prompt.
		setProject(model.create(getLaunchElement(), "MRProject"));
		getProject().setAttribute("xmi.label", name.trim());
	} else
		title = gui.getNLSMessage("AQM_COBLSI_GUI_3270_TITLE");
	// An existing project that already has the group skips the prompt. The title is the
	// new-project title or the 3270 one.
	if (MRPluginUtil.getAttributeGroup(getProject(), "3270 Session Attributes") == null) {
		String host = JOptionPane.showInputDialog(getParentFrame(), gui.getNLSMessage("AQM_COBLMI_GUI_HOST_ADDRESS"), title, JOptionPane.QUESTION_MESSAGE);
		// Only cancel stops here; an empty answer is trimmed and stored as the host.
		if (host == null)
			return;
		getProject().appendChild(MREmulatorUtil.createProjectAttGrp(model, (TXDocument)getProject().getOwnerDocument(), host.trim()));
	}
	if (newProject)
		model.add(getLaunchElement(), getProject());
	super.run();
}
}
