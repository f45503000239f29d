// Stands in for the 3270 emulator/host access library: the error of a host access call.
package com.ibm.eNetwork.ECL;

public class ECLErr extends Exception {
	public ECLErr(String text) {
		super(text);
	}

	public String GetMsgText() {
		return getMessage();
	}
}
