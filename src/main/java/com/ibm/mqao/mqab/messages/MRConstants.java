package com.ibm.mqao.mqab.messages;

/**
 * Constants of the message model (the plug-ins use none of them by name).
 */
public interface MRConstants
{
}
