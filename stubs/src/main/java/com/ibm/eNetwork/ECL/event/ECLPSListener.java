// Stands in for the 3270 emulator/host access library: the listener of presentation space events.
package com.ibm.eNetwork.ECL.event;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;

public interface ECLPSListener {
	void PSNotifyEvent(ECLPSEvent event);
	void PSNotifyError(ECLPS ps, ECLErr err);
	void PSNotifyStop(ECLPS ps, int reason);
}
