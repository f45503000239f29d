// Stands in for the 3270 emulator/host access library: a connection to the host, which holds the
// comm state and tells its ECLCommNotify listeners when communication starts (true) or stops (false).
package com.ibm.eNetwork.ECL;

import java.util.Vector;

public class ECLConnection {
	protected boolean started = false;
	private Vector commListeners = new Vector();

	public boolean IsCommStarted() {
		return started;
	}

	public void RegisterCommEvent(ECLCommNotify listener, boolean initEvent) {
		commListeners.addElement(listener);
		if (initEvent)
			listener.NotifyEvent(this, started);
	}

	public void UnregisterCommEvent(ECLCommNotify listener) {
		commListeners.removeElement(listener);
	}

	// A listener may unregister itself from inside NotifyEvent, so a copy is walked.
	protected void fireCommEvent() {
		Object[] listeners = commListeners.toArray();
		for (int i = 0; i < listeners.length; i++)
			((ECLCommNotify) listeners[i]).NotifyEvent(this, started);
	}
}
