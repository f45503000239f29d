package com.ibm.matcics.importers.gui.cobol;

import com.ibm.mqac.mqab.common.gui.MQABDialog;

/**
 * The frame of the COBOL and 3270 import wizards: it holds the import action that started it.
 */
public abstract class CobolImportDialog extends MQABDialog {

	private CobolLanguageImportAction ia;

public CobolImportDialog(CobolLanguageImportAction action) {
	super(action == null ? null : action.getParentFrame());
	ia = action;
}

public CobolLanguageImportAction get_ia() {
	return ia;
}

/**
 * Runs the import with what the pages gathered.
 */
public abstract void startImport();
}
