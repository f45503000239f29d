/*
 * Runs a multi-page wizard. initialize stacks the pages given to setPanels in a card panel above a
 * status line and four buttons, and actionPerformed routes each button either to a page move or to
 * the current page's callbacks. currPanel is the shared state: nextPanel and prevPanel change it,
 * and showPanel displays it. setPanels must come before initialize, which reads panels[0], so an
 * empty array fails there.
 */
package com.ibm.mqac.mqab.common.gui;

import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.model.ToolsModelException;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The wizard frame: its pages one at a time, a status line and the Back, Next, Finish and
 * Cancel buttons. A subclass sets its pages with setPanels and then calls initialize().
 * Next and Finish first run the page's processNext; Finish then runs its processFinish.
 */
public class MQABDialog extends JDialog implements ActionListener {

	/**
	 * Empty until setPanels is called; initialize and every page move index into it with
	 * currPanel.
	 */
	protected MQABPanel[] panels = new MQABPanel[0];
	/**
	 * Index of the page shown, kept between 0 and panels.length - 1 by the range checks in
	 * nextPanel and prevPanel.
	 */
	protected int currPanel = 0;
	protected NLSMessage xGUIMessage = new NLSMessageFactory().createNLSMessage("GUI");
	protected NLSMessage xGUIException = new NLSMessageFactory().createNLSMessage("EXCEPTION");

	/**
	 * Each button is made on first use by its getter, so the getters and setters can be called
	 * before initialize.
	 */
	private JButton ivjBack = null;
	private JButton ivjNext = null;
	private JButton ivjFinish = null;
	private JButton ivjCancel = null;
	private JLabel ivjStatusLabel = null;

public MQABDialog(Frame owner) {
	super(owner);
}

/**
 * Next moves on only when the page's processNext returns true, and Finish runs processFinish only
 * then and stays on the page. Back moves without asking the page.
 */
public void actionPerformed(ActionEvent e) {
	try {
		if (e.getSource() == getBack())
			prevPanel();
		else if (e.getSource() == getNext()) {
			if (panels[currPanel].processNext())
				nextPanel();
		} else if (e.getSource() == getFinish()) {
			if (panels[currPanel].processNext())
				panels[currPanel].processFinish();
		} else if (e.getSource() == getCancel())
			cancelMe();
	} catch (Throwable t) {
		// Any Throwable from a page callback is shown to the user instead of escaping to the event
		// thread.
		handleException(t);
	}
}

protected void cancelMe() {
	dispose();
}

/**
 * No help texts ship with the plug-ins.
 */
public void displayHelp() {
}

/**
 * Every button reports to this dialog, which tells them apart by event source, not by action
 * command.
 */
private JButton getButton(String key, String command, char mnemonic) {
	JButton button = new JButton(xGUIMessage.getNLSMessage(key));
	button.setActionCommand(command);
	button.setMnemonic(mnemonic);
	button.addActionListener(this);
	return button;
}

public JButton getBack() {
	if (ivjBack == null)
		ivjBack = getButton("AQM_COMMON_GUI_BACK", "Back", 'B');
	return ivjBack;
}

public JButton getNext() {
	if (ivjNext == null)
		ivjNext = getButton("AQM_COMMON_GUI_NEXT", "Next", 'N');
	return ivjNext;
}

public JButton getFinish() {
	if (ivjFinish == null)
		ivjFinish = getButton("AQM_COMMON_GUI_FINISH", "Finish", 'F');
	return ivjFinish;
}

public JButton getCancel() {
	if (ivjCancel == null)
		ivjCancel = getButton("AQM_COMMON_GUI_CANCEL", "Cancel", '\0'); // Alt-C is the 3270 page's Connect
	return ivjCancel;
}

public JLabel getStatusLabel() {
	if (ivjStatusLabel == null)
		ivjStatusLabel = new JLabel(" ");
	return ivjStatusLabel;
}

/**
 * The cursors are reset first so that a wait cursor set on the frame or the dialog does not stay
 * on while the error is shown.
 */
protected void handleException(Throwable exception) {
	ToolkitApplication app = ToolkitApplication.getToolkitApplication();
	app.getFrame().setCursor(Cursor.getDefaultCursor());
	setCursor(Cursor.getDefaultCursor());
	if (exception instanceof ToolsModelException)
		app.displayError(this, (ToolsModelException)exception);
	else
		app.displayError(this, exception);
}

/**
 * Lays out the pages and the buttons and shows the first page.
 */
protected void initialize() {
	JPanel pages = new JPanel(new CardLayout());
	for (int i = 0; i < panels.length; i++)
		pages.add(panels[i], String.valueOf(i));
	JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	buttons.add(getBack());
	buttons.add(getNext());
	buttons.add(getFinish());
	buttons.add(getCancel());
	JPanel south = new JPanel(new BorderLayout());
	south.add(getStatusLabel(), BorderLayout.CENTER);
	south.add(buttons, BorderLayout.EAST);
	getContentPane().setLayout(new BorderLayout());
	getContentPane().add(pages, BorderLayout.CENTER);
	getContentPane().add(south, BorderLayout.SOUTH);
	// The close box goes through cancelMe like the Cancel button, so a subclass that overrides
	// cancelMe also controls closing.
	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			cancelMe();
		}
	});
	// With one page, Finish is on and Next is off. With three pages, for example, Next is on and
	// Finish is off until a page changes it through the dialog.
	setNext(panels.length > 1);
	setFinish(panels.length == 1);
	currPanel = 0;
	// The first page gets forwardMove before it is shown, the same order that nextPanel keeps.
	panels[0].forwardMove(this);
	showPanel();
	pack();
	setLocationRelativeTo(getOwner());
}

/**
 * On the last page nothing happens, so currPanel is unchanged.
 */
protected void nextPanel() {
	if (currPanel < panels.length - 1) {
		currPanel++;
		panels[currPanel].forwardMove(this);
		showPanel();
	}
}

/**
 * Going back calls no forwardMove, so the earlier page shows with the state it had.
 */
public void prevPanel() {
	if (currPanel > 0) {
		currPanel--;
		showPanel();
	}
}

public void setBack(boolean enabled) {
	getBack().setEnabled(enabled);
}

public void setDefaultButton(JButton button) {
	getRootPane().setDefaultButton(button);
}

public void setFinish(boolean enabled) {
	getFinish().setEnabled(enabled);
}

public void setNext(boolean enabled) {
	getNext().setEnabled(enabled);
}

public void setPanels(MQABPanel[] newPanels) {
	panels = newPanels;
}

/**
 * Hides every page and shows the current one, so that its show() runs each time.
 */
private void showPanel() {
	for (int i = 0; i < panels.length; i++)
		panels[i].setVisible(false);
	// Back is enabled on every page except the first.
	setBack(currPanel > 0);
	panels[currPanel].setVisible(true);
}
}
