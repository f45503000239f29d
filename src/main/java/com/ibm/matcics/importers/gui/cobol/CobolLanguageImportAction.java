package com.ibm.matcics.importers.gui.cobol;

import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.matcics.message.importers.gui.CobolMessageImportDialog;

import java.awt.Frame;

import org.w3c.dom.Element;

/**
 * The workbench's start of an import on a project (MRProjectRef) or on the project collection
 * (MRProjectCollection, where the wizard makes a new project). run() shows the import wizard,
 * modal on the workbench frame.
 */
public class CobolLanguageImportAction implements Runnable {

	private IBaseModel model;
	private Element launchElement;
	private Element project = null;
	private Frame parentFrame;

public CobolLanguageImportAction(IBaseModel model, Element launchElement, Frame parentFrame) {
	this.model = model;
	this.launchElement = launchElement;
	this.parentFrame = parentFrame;
	if (launchElement.getTagName().equals("MRProjectRef"))
		project = model.resolveReference(launchElement);
}

/**
 * The wizard of this import; another import's start gives its own.
 */
protected CobolImportDialog createDialog() {
	return new CobolMessageImportDialog(this);
}

public Element getLaunchElement() {
	return launchElement;
}

public IBaseModel getModel() {
	return model;
}

public Frame getParentFrame() {
	return parentFrame;
}

/**
 * The project imported into: the launch project, or the one the wizard made.
 */
public Element getProject() {
	return project;
}

public void run() {
	createDialog().setVisible(true);
}

public void setProject(Element project) {
	this.project = project;
}
}
