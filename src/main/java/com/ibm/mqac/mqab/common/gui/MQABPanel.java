package com.ibm.mqac.mqab.common.gui;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A page of an MQABDialog wizard. The dialog calls forwardMove when it moves onto the page,
 * processNext on Next and Finish, and processFinish on Finish.
 */
public class MQABPanel extends JPanel {

public MQABPanel() {
	super();
}

public MQABPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}

public MQABPanel(LayoutManager layout) {
	super(layout);
}

public MQABPanel(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}

/**
 * The dialog moves onto this page.
 */
protected void forwardMove(MQABDialog dialog) {
}

/**
 * Checks and keeps the page's input; false keeps the dialog on the page.
 */
protected boolean processNext() {
	return true;
}

/**
 * Finish pressed on this page, after processNext.
 */
protected void processFinish() {
}
}
