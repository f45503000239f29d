// Stands in for the 3270 emulator/host access library: the listener of a session's comm events.
package com.ibm.eNetwork.ECL;

public interface ECLCommNotify {
	void NotifyEvent(ECLConnection conn, boolean started);
}
