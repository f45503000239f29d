package com.ibm.matcics;

import com.ibm.ivb.jface.Application;
import com.ibm.mqao.mqab.model.ApplicationModel;
import com.ibm.mqao.mqab.model.DevelopmentModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the plug-ins' modal dialogs as a user would: the action runs on its own thread, and
 * the test finds the windows, fills fields and presses buttons on the event thread.
 */
public class WizardDriver {

	/** A fresh copy of model/ with the files of the given sample folders beside it. */
	public static DevelopmentModel model(File dir, String[] samples) throws Exception {
		copy(new File("model"), dir);
		for (int i = 0; i < samples.length; i++)
			copy(new File(samples[i]), dir);
		DevelopmentModel model = new DevelopmentModel(dir);
		Application.getApplication().setDefaultModel(new ApplicationModel(model));
		return model;
	}

	public static void copy(File from, File to) throws Exception {
		to.mkdirs();
		File[] files = from.listFiles();
		for (int i = 0; i < files.length; i++)
			Files.copy(files[i].toPath(), new File(to, files[i].getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** Runs the action (it shows a modal dialog) on a thread of its own. */
	public static Thread start(Runnable action) {
		Thread thread = new Thread(action);
		thread.start();
		return thread;
	}

	/** The showing window of that class, waited for. */
	public static Window window(Class type) throws Exception {
		for (int i = 0; i < 200; i++) {
			Window[] windows = Window.getWindows();
			for (int j = 0; j < windows.length; j++)
				if (windows[j].isShowing() && type.isInstance(windows[j]))
					return windows[j];
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getName() + " shown");
	}

	/** The component named name inside c. */
	public static Component find(Container c, String name) {
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (name.equals(children[i].getName()))
				return children[i];
			if (children[i] instanceof Container) {
				Component found = find((Container)children[i], name);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Runs r on the event thread and waits for it. */
	public static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Presses a button later on the event thread: what it does may open a modal dialog. */
	public static void press(final AbstractButton button) throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
		Thread.sleep(200);
	}

	/** Waits for a message box, presses its button labelled answer and gives its message. */
	public static String answer(String answer) throws Exception {
		for (int i = 0; i < 200; i++) {
			Window[] windows = Window.getWindows();
			for (int j = 0; j < windows.length; j++) {
				JOptionPane pane = windows[j].isShowing() ? pane(windows[j]) : null;
				if (pane != null && button(pane, answer) != null) {
					press(button(pane, answer));
					return String.valueOf(pane.getMessage());
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no message box shown");
	}

	private static JOptionPane pane(Component c) {
		if (c instanceof JOptionPane)
			return (JOptionPane)c;
		Component[] children = c instanceof Container ? ((Container)c).getComponents() : new Component[0];
		for (int i = 0; i < children.length; i++)
			if (pane(children[i]) != null)
				return pane(children[i]);
		return null;
	}

	private static AbstractButton button(Container c, String text) {
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof AbstractButton && text.equals(((AbstractButton)children[i]).getText()))
				return (AbstractButton)children[i];
			if (children[i] instanceof Container && button((Container)children[i], text) != null)
				return button((Container)children[i], text);
		}
		return null;
	}
}
