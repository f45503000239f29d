// Stands in for the 3270 emulator/host access library: the event of a presentation space that the
// host has just updated.
package com.ibm.eNetwork.ECL.event;

import com.ibm.eNetwork.ECL.ECLPS;

import java.util.EventObject;

public class ECLPSEvent extends EventObject {
	public ECLPSEvent(ECLPS ps) {
		super(ps);
	}
}
