// Stands in for the 3270 emulator/host access library: the session bean. The code only keeps one
// in a field; the host and the presentation space are those of the Terminal's ECLSession.
package com.ibm.eNetwork.beans.HOD;

public class Session {
}
