package com.ibm.mqao.mqab.model;

import com.ibm.ivm.tools.model.BaseModel;

import java.io.File;

import org.w3c.dom.Element;

/**
 * The message development model: a model folder whose new entities come from the templates
 * of the message set tags (templates.xml beside this class).
 */
public class DevelopmentModel extends BaseModel {

	public DevelopmentModel(File folder) {
		super(folder, DevelopmentModel.class.getResourceAsStream("templates.xml"));
	}

	/**
	 * Adding a project also gives it a workspace project (a reference to the project and the
	 * collections that imports into the project fill) and its simple types.
	 */
	public void add(Element parent, Element child) {
		super.add(parent, child);
		if (child.getTagName().equals("MRProject")) {
			String path = child.getAttribute("collectionPath") + "/" + child.getAttribute("xmi.uuid");
			((Element)child.getElementsByTagName("MRTypeCollection").item(0)).setAttribute("collectionPath", path);
			Element workspace = createEntity(parent, "MRWksProject");
			workspace.setAttribute("xmi.label", child.getAttribute("xmi.label"));
			workspace.setAttribute("collectionPath", path);
			workspace.insertBefore(createReference(child), workspace.getFirstChild());
			addEntity(parent, workspace);
			String[] simpleTypes = { "INTEGER", "FLOAT", "STRING", "BOOLEAN" };
			for (int i = 0; i < simpleTypes.length; i++) {
				Element simple = createEntity(workspace, "MRSimple");
				simple.setAttribute("xmi.label", simpleTypes[i]);
				addEntity(parent, simple);
			}
		}
	}
}
