// Stands in for the 3270 emulator/host access library: a screen descriptor, a string shown at a
// 1-based row and column.
package com.ibm.eNetwork.ECL.screenreco;

public class ECLSDString {
	private String string;
	private int row, col;

	public ECLSDString(String string, int row, int col) {
		this.string = string;
		this.row = row;
		this.col = col;
	}

	public String GetString() {
		return string;
	}

	public int GetRow() {
		return row;
	}

	public int GetCol() {
		return col;
	}
}
