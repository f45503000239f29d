package com.ibm.matcics.util;

import java.util.ResourceBundle;

/**
 * The texts of the plug-ins' small GUI helpers (GuiBaseResources.properties).
 */
public class GuiBaseResources
{
	public static ResourceBundle instance()
	{
		return ResourceBundle.getBundle("com.ibm.matcics.util.GuiBaseResources");
	}
}
