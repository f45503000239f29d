package com.ibm.matcics.message.generators.gui;

import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.ElementVector;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.matcics.generators.gui.MQIAGeneratorAction;

import java.awt.Frame;

import org.w3c.dom.Element;

/**
 * The workbench's start of the 3270 qualifier generator on a request message (MRMessage or a
 * reference to one).
 */
public class GenerateMessageQualifierAction extends MQIAGeneratorAction {

public GenerateMessageQualifierAction(IBaseModel model, Element launchElement, Frame parentFrame) {
	super(model, launchElement, parentFrame);
}

public void run() {
	new GenerateMessageQualifierDialog(this).setVisible(true);
}

/**
 * The project the message belongs to: the one whose folder (collectionPath) holds it.
 */
public Element getProject() {
	String path = getModel().resolveReference(getLaunchElement()).getAttribute("collectionPath");
	ElementVector projects = ((BaseModel)getModel()).getElementsByTagName("MRProject");
	for (int i = 0; i < projects.getLength(); i++)
		if (path.endsWith("/" + projects.item(i).getAttribute("xmi.uuid")))
			return projects.item(i);
	return null;
}
}
