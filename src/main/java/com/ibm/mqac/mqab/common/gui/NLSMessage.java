package com.ibm.mqac.mqab.common.gui;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts of one message file. A key gives its text; arguments go into its {0}, {1}... places
 * through MessageFormat. A key missing from the file gives the key itself.
 */
public class NLSMessage
{
	private ResourceBundle messages;

	public NLSMessage(String messageFile)
	{
		messages = ResourceBundle.getBundle(messageFile);
	}

	public String getNLSMessage(String key)
	{
		try
		{
			return messages.getString(key);
		}
		catch (MissingResourceException e)
		{
			return key;
		}
	}

	public String getNLSMessage(String key, Object[] args)
	{
		return MessageFormat.format(getNLSMessage(key), args);
	}
}
