package com.ibm.matcics.generators.gui;

import com.ibm.mqac.mqab.common.gui.MQABDialog;
import com.ibm.mqac.mqab.common.gui.MQABPanel;

import java.awt.LayoutManager;

/**
 * A page of a generator wizard. Finish on it runs the dialog's generation and closes the dialog.
 */
public class MQIAGeneratorPanel extends MQABPanel {

	private MQABDialog dialog = null;

public MQIAGeneratorPanel() {
	super();
}

public MQIAGeneratorPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}

public MQIAGeneratorPanel(LayoutManager layout) {
	super(layout);
}

public MQIAGeneratorPanel(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}

protected void forwardMove(MQABDialog dialog) {
	this.dialog = dialog;
	super.forwardMove(dialog);
}

protected void processFinish() {
	((MQIAGeneratorDialog)dialog).startGeneration();
	dialog.dispose();
}
}
