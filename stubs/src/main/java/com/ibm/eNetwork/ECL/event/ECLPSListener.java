// Stands in for the 3270 emulator/host access library: the listener of presentation space events.
package com.ibm.eNetwork.ECL.event;

public interface ECLPSListener {
	void PSNotifyEvent(ECLPSEvent event);
}
