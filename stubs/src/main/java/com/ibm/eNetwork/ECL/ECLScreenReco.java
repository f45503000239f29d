// Stands in for the 3270 emulator/host access library: screen recognition, which tells whether a
// presentation space shows a described screen.
package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.screenreco.ECLSDString;

import java.util.Enumeration;
import java.util.Vector;

public class ECLScreenReco {
	private Vector pss = new Vector();

	public void AddPS(ECLPS ps) {
		pss.addElement(ps);
	}

	public void RemovePS(ECLPS ps) {
		pss.removeElement(ps);
	}

	// True when every string descriptor shows at its place; a place off the screen is an error.
	public static boolean IsMatch(ECLPS ps, ECLScreenDesc desc) throws ECLErr {
		for (Enumeration e = desc.Descriptors(); e.hasMoreElements(); ) {
			Object d = e.nextElement();
			if (d instanceof ECLSDString) {
				ECLSDString s = (ECLSDString) d;
				if (!ps.shows(s.GetString(), s.GetRow(), s.GetCol()))
					return false;
			}
		}
		return true;
	}
}
