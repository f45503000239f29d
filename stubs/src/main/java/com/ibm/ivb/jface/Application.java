// Stand-in for the workbench's JFace application: the workbench's string table
// (ApplicationStrings.properties beside this class).
package com.ibm.ivb.jface;

import java.util.ResourceBundle;

public class Application {

	private static Application application = new Application();
	private Object defaultModel;
	private ResourceBundle strings = ResourceBundle.getBundle("com.ibm.ivb.jface.ApplicationStrings");

	public static Application getApplication() {
		return application;
	}

	public String getString(String key) {
		return strings.getString(key);
	}

	/** The application's model (an ApplicationModel), set when the workbench starts. */
	public Object getDefaultModel() {
		return defaultModel;
	}

	public void setDefaultModel(Object model) {
		defaultModel = model;
	}
}
