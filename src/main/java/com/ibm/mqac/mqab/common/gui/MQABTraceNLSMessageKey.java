package com.ibm.mqac.mqab.common.gui;

/**
 * Names the trace message file. The trace keys (CIA_TRACE_...) are passed as literals.
 */
public interface MQABTraceNLSMessageKey
{
  static final String traceNLSMessage_file =
    "com/ibm/mqac/mqab/common/traceNLSMessageFile";
}
