// Stands in for the 3270 emulator/host access library: a field of the presentation space, as it
// was when the field list was taken. Its start is the 1-based position of its first character,
// just after its attribute byte.
package com.ibm.eNetwork.ECL;

public class ECLField {
	private int start, attr;
	private String text;

	ECLField(int start, int attr, String text) {
		this.start = start;
		this.attr = attr;
		this.text = text;
	}

	public int GetStart() {
		return start;
	}

	public int GetStartRow() {
		return (start - 1) / 80 + 1;
	}

	public int GetStartCol() {
		return (start - 1) % 80 + 1;
	}

	public int GetLength() {
		return text.length();
	}

	// Copies at most length characters of the field's text; a 0 follows when there is room.
	public int GetString(char[] buffer, int length) throws ECLErr {
		if (buffer == null || length < 0 || length > buffer.length)
			throw new ECLErr("GetString: the buffer holds fewer than " + length + " characters");
		int n = Math.min(length, text.length());
		text.getChars(0, n, buffer, 0);
		if (n < length)
			buffer[n] = 0;
		return n;
	}

	public boolean IsProtected() {
		return (attr & ECLPS.PROTECTED) != 0;
	}

	public boolean IsNumeric() {
		return (attr & ECLPS.NUMERIC) != 0;
	}

	public boolean IsPenDetectable() {
		return (attr & ECLPS.PEN) != 0;
	}

	public boolean IsDisplay() {
		return (attr & ECLPS.HIDDEN) == 0;
	}

	public boolean IsModified() {
		return (attr & ECLPS.MODIFIED) != 0;
	}
}
