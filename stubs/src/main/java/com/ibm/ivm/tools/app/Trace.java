// Stand-in for the workbench's trace facility. Named trace lines go to System.err, and only when
// the system property "trace" is "true" (java -Dtrace=true ...); otherwise it is silent.
package com.ibm.ivm.tools.app;

public class Trace {

	private static Trace traceObject = new Trace();

	public static Trace getTraceObject() {
		return traceObject;
	}

	public void logNamedTrace(Object source, String method, String message) {
		if (Boolean.getBoolean("trace")) {
			String name = source instanceof String ? (String)source : source.getClass().getName();
			System.err.println(name + "." + method + ": " + message);
		}
	}

	public void logNamedDebugTrace(Object source, String method, String message) {
		logNamedTrace(source, method, message);
	}
}
