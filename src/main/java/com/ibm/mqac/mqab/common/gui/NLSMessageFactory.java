package com.ibm.mqac.mqab.common.gui;

/**
 * Makes the NLSMessage of one message file: "GUI" (texts of the dialogs), "EXCEPTION" (error
 * messages) or "TRACE" (trace lines).
 */
public class NLSMessageFactory
{
	public NLSMessage createNLSMessage(String type)
	{
		if (type.equals("GUI"))
			return new NLSMessage(MQABGUINLSMessageKey.guiNLSMessage_file);
		if (type.equals("EXCEPTION"))
			return new NLSMessage(MQABExceptionNLSMessageKey.exceptionNLSMessage_file);
		if (type.equals("TRACE"))
			return new NLSMessage(MQABTraceNLSMessageKey.traceNLSMessage_file);
		throw new IllegalArgumentException(type);
	}
}
