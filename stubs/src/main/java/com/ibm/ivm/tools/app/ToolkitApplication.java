// Stand-in for the workbench's application object: the one main frame, the workbench's string
// table and its error dialog.
package com.ibm.ivm.tools.app;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import com.ibm.ivb.jface.Application;
import com.ibm.ivm.tools.model.ToolsModelException;

public class ToolkitApplication {

	private static ToolkitApplication toolkitApplication;
	private Frame frame;

	public static synchronized ToolkitApplication getToolkitApplication() {
		if (toolkitApplication == null)
			toolkitApplication = new ToolkitApplication();
		return toolkitApplication;
	}

	public Application getApplication() {
		return Application.getApplication();
	}

	/** The workbench's main frame, made on first use. */
	public Frame getFrame() {
		if (frame == null)
			frame = new JFrame();
		return frame;
	}

	/** A model error: its message is for the user. */
	public void displayError(Component parent, ToolsModelException e) {
		showError(parent, e.getMessage());
	}

	/** Any other failure: the message (or the exception's name) is shown and the stack traced. */
	public void displayError(Component parent, Throwable t) {
		Trace.getTraceObject().logNamedTrace(this, "displayError", String.valueOf(t));
		if (Boolean.getBoolean("trace"))
			t.printStackTrace();
		showError(parent, t.getMessage() != null ? t.getMessage() : t.toString());
	}

	private void showError(Component parent, String message) {
		JOptionPane.showMessageDialog(parent != null ? parent : getFrame(), message,
			getApplication().getString("c3ml.dlg.ErrorTitle"), JOptionPane.ERROR_MESSAGE);
	}
}
