/*
 * A wizard panel for the COBOL import dialog: forwardMove records the owning dialog, and Finish
 * runs the import through it and then either steps back or closes. Next is always allowed.
 * processFinish depends on forwardMove having been called first, because it reads the stored
 * dialog.
 */
package com.ibm.matcics.importers.gui.cobol;

import com.ibm.ivm.tools.common.IUIConstants;
import com.ibm.matcics.message.importers.gui.CobolMessageImportDialog;
import com.ibm.mqac.mqab.common.gui.MQABDialog;
import com.ibm.mqac.mqab.common.gui.MQABPanel;

import java.awt.LayoutManager;

import org.w3c.dom.Element;

public class CobolImportPanel extends MQABPanel implements IUIConstants {

	private static final String copyright = "Licensed Material - Property of Example Corp \n" +
		"Example Corp MQSeries Integrator Agent for CICS TS Version 1.0 - 5655-F25 \n" +
		"(C) Copyright Example Corp. 2000 - All Rights Reserved. \n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure \n" + 
		"restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Owning dialog, set by forwardMove; it stays null until the panel has been moved to.
	 */
	protected CobolImportDialog xParent;

/**
 * Constructor for CobolImportPanel.
 */
public CobolImportPanel()
{
	super();
}

/**
 * Constructor for CobolImportPanel.
 * @param isDoubleBuffered
 */
public CobolImportPanel(boolean isDoubleBuffered)
{
	super(isDoubleBuffered);
}

/**
 * Constructor for CobolImportPanel.
 * @param layout
 */
public CobolImportPanel(LayoutManager layout)
{
	super(layout);
}

/**
 * Constructor for CobolImportPanel.
 * @param layout
 * @param isDoubleBuffered
 */
public CobolImportPanel(LayoutManager layout, boolean isDoubleBuffered)
{
	super(layout, isDoubleBuffered);
}

/**
 * Forward move for next
 */
protected void forwardMove(MQABDialog parent)
{
	super.forwardMove(parent);
	// The cast assumes this panel is only hosted by a CobolImportDialog, or a subclass of it.
	xParent = (CobolImportDialog) parent;
}

/**
 * Finish pressed
 */
protected void processFinish()
{
	xParent.startImport();
	Element launchElem = xParent.get_ia().getLaunchElement(); 
	// When launched from an MRProjectRef, a CobolMessageImportDialog goes back a panel instead of
	// closing; every other case disposes the dialog.
	if (launchElem.getTagName().equals("MRProjectRef")) {
		if (xParent instanceof CobolMessageImportDialog) {
			xParent.prevPanel(); 
		} else {
			xParent.dispose();
		}
	} else {
		xParent.dispose();
	}
}

/**
 * Next pressed
 */
protected boolean processNext()
{
	// No validation is done, so advancing is never blocked.
	return true;
}

}
