package com.ibm.matcics.generators.gui;

import com.ibm.mqac.mqab.common.gui.MQABDialog;

/**
 * The frame of the generator wizards: it holds the generator action that started it and whether
 * the pages changed the model or the generator's settings.
 */
public abstract class MQIAGeneratorDialog extends MQABDialog {

	private MQIAGeneratorAction ga;
	private boolean xMadeDirty = false;

public MQIAGeneratorDialog(MQIAGeneratorAction action) {
	super(action == null ? null : action.getParentFrame());
	ga = action;
}

public MQIAGeneratorAction get_ga() {
	return ga;
}

public boolean isXMadeDirty() {
	return xMadeDirty;
}

public void setXMadeDirty(boolean dirty) {
	xMadeDirty = dirty;
}

/**
 * Runs the generation with what the pages gathered.
 */
public abstract void startGeneration();
}
