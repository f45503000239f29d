// Stands in for the 3270 emulator/host access library: the description of a screen, a list of
// descriptors that ECLScreenReco.IsMatch checks against a presentation space.
package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.screenreco.ECLSDString;

import java.util.Enumeration;
import java.util.Vector;

public class ECLScreenDesc {
	private Vector descriptors = new Vector();

	// The screen shows the string at a 1-based row and column.
	public void AddString(String string, int row, int col) {
		descriptors.addElement(new ECLSDString(string, row, col));
	}

	public Enumeration Descriptors() {
		return descriptors.elements();
	}
}
