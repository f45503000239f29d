// Stand-in for the workbench's application object: the one main frame, the workbench's string
// table and its error dialog; main() is the workbench start.
package com.ibm.ivm.tools.app;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import com.ibm.ivb.jface.Application;
import com.ibm.ivm.tools.model.ElementVector;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.mqao.mqab.model.ApplicationModel;
import com.ibm.mqao.mqab.model.DevelopmentModel;

import org.w3c.dom.Element;

public class ToolkitApplication {

	private static ToolkitApplication toolkitApplication;
	private Frame frame;

	public static synchronized ToolkitApplication getToolkitApplication() {
		if (toolkitApplication == null)
			toolkitApplication = new ToolkitApplication();
		return toolkitApplication;
	}

	/**
	 * Starts the workbench: ToolkitApplication <model folder> <action class> <Tag>[:<label>].
	 * It opens the model folder, makes the main frame and runs the action on the launch element,
	 * the first element with that tag (and that xmi.label or title). An action has a constructor
	 * (IBaseModel, Element launchElement, Frame parentFrame) and is a Runnable whose run() shows
	 * its modal dialog; when run() returns, the model is saved. A failure is shown, and nothing saved.
	 */
	public static void main(String[] args) throws Exception {
		DevelopmentModel model = new DevelopmentModel(new File(args[0]));
		Application.getApplication().setDefaultModel(new ApplicationModel(model));
		int colon = args[2].indexOf(':');
		String tag = colon < 0 ? args[2] : args[2].substring(0, colon);
		Element launch = null;
		ElementVector candidates = model.getElementsByTagName(tag);
		for (int i = 0; launch == null && i < candidates.getLength(); i++)
			if (colon < 0 || args[2].substring(colon + 1).equals(candidates.item(i).getAttribute("xmi.label"))
				|| args[2].substring(colon + 1).equals(candidates.item(i).getAttribute("title")))
				launch = candidates.item(i);
		if (launch == null)
			throw new ToolsModelException("No " + args[2] + " in " + args[0]);
		try {
			Frame frame = getToolkitApplication().getFrame();
			Runnable action = (Runnable)Class.forName(args[1]).getConstructor(IBaseModel.class, Element.class, Frame.class).newInstance(model, launch, frame);
			action.run();
			model.save();
		} catch (Throwable t) {
			getToolkitApplication().displayError(null, t);
			System.exit(1);
		}
		System.exit(0);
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
