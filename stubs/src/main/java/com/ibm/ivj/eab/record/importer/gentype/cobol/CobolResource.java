// Stands in for the COBOL record importer's message catalogue.
package com.ibm.ivj.eab.record.importer.gentype.cobol;

import java.text.MessageFormat;
import java.util.Hashtable;

public class CobolResource
{
	private static final String[][] MESSAGES = {
		{"IVJ5503E", "IVJ5503E File {0} was not found."},
		{"IVJ5504E", "IVJ5504E Copy member {0} was not found in {1}."},
		{"IVJ5505E", "IVJ5505E Level 01 item {0} was not found in {1}."},
		{"IVJ5506E", "IVJ5506E Data description entry not understood: {0}"},
		{"IVJ5516E", "IVJ5516E Error reading file {0}."},
	};
	private static Hashtable table;

	/** The message key with its arguments put in. */
	public static String getString(String key, Object[] args)
	{
		if (table == null)
		{
			table = new Hashtable();
			for (int i = 0; i < MESSAGES.length; i++)
				table.put(MESSAGES[i][0], MESSAGES[i][1]);
		}
		String pattern = (String) table.get(key);
		return (pattern == null) ? key : MessageFormat.format(pattern, args);
	}
}
