package com.ibm.matcics.util;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that shows directories and the files ending with one of its extensions
 * (given with the dot, e.g. ".cbl"), in any case.
 */
public class MqaoFilenameFilter extends FileFilter
{
	private Vector extensions = new Vector();
	private String description = "";

	public void addExtension(String extension)
	{
		extensions.addElement(extension.toLowerCase());
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getDescription()
	{
		return description;
	}

	public boolean accept(File file)
	{
		if (file.isDirectory())
			return true;
		String name = file.getName().toLowerCase();
		for (int i = 0; i < extensions.size(); i++)
		{
			if (name.endsWith((String)extensions.elementAt(i)))
				return true;
		}
		return false;
	}
}
