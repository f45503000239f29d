// Stand-in for the workbench model's message texts (ModelMessages.properties).
package com.ibm.ivm.tools.model;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Fills one argument into a ModelMessages bundle text.
 */
public class ModelMessages {

	private static ModelMessages instance = new ModelMessages();
	private ResourceBundle bundle = ResourceBundle.getBundle("com.ibm.ivm.tools.model.ModelMessages");

	public static ModelMessages getInstance() {
		return instance;
	}

	public String getString(String key, String arg) {
		return MessageFormat.format(bundle.getString(key), new Object[] { arg });
	}
}
