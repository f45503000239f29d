package com.ibm.matcics.screen.importers.gui;

/**
 * Told by MATScreenIdentify what the 3270 session does: connected or not, and whether the screen
 * the host shows is one of the known screens.
 */
public interface MATScreenNotify {

	public void handleException(Throwable exception);

	public void setConnected();

	public void setDisConnected();

/**
 * The host shows a known screen, current; last is the known screen shown before it, or null.
 */
	public void setIdentified(MATScreenDesc last, MATScreenDesc current);

	public void setUnIdentified();
}
