// Stands in for the 3270 emulator/host access library: the fields of the presentation space in PS
// order, as they were when ECLPS.GetFieldList was called.
package com.ibm.eNetwork.ECL;

import java.util.Vector;

public class ECLFieldList {
	private Vector fields;

	ECLFieldList(Vector fields) {
		this.fields = fields;
	}

	public int GetFieldCount() {
		return fields.size();
	}

	public ECLField GetFirstField() {
		return fields.isEmpty() ? null : (ECLField) fields.firstElement();
	}

	public ECLField GetNextField(ECLField field) {
		int i = fields.indexOf(field) + 1;
		return i > 0 && i < fields.size() ? (ECLField) fields.elementAt(i) : null;
	}

	// The field holding a 1-based position, or null (an attribute byte or an unformatted screen).
	public ECLField FindField(int pos) throws ECLErr {
		if (pos < 1 || pos > ECLPS.SIZE)
			throw new ECLErr("FindField: position " + pos + " is not on the screen");
		for (int i = 0; i < fields.size(); i++) {
			ECLField f = (ECLField) fields.elementAt(i);
			if ((pos - f.GetStart() + ECLPS.SIZE) % ECLPS.SIZE < f.GetLength())
				return f;
		}
		return null;
	}
}
