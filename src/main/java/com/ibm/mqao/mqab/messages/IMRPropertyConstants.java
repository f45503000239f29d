package com.ibm.mqao.mqab.messages;

/**
 * Property values of the message model.
 */
public interface IMRPropertyConstants
{
	/** The values a CWF "Byte Alignment" may take: an alignment of 1, 2, 4 or 8 bytes. */
	public static final String[] MR_BYTE_ALIGNMENT_LIST_INTERNAL_VALUES = { "1", "2", "4", "8" };
}
