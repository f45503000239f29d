package com.ibm.matcics.generators.gui.cobol;

import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.matcics.generators.gui.MQIAGeneratorAction;

import java.awt.Frame;

import org.w3c.dom.Element;

/**
 * The workbench's start of the COBOL generator on a message (its copybook) or a navigator (its
 * programs).
 */
public class CobolGeneratorAction extends MQIAGeneratorAction {

public CobolGeneratorAction(IBaseModel model, Element launchElement, Frame parentFrame) {
	super(model, launchElement, parentFrame);
}

public void run() {
	new CobolGeneratorDialog(this).setVisible(true);
}
}
