package com.ibm.matcics.util;

import java.util.Hashtable;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * DefaultListModel which associates an icon with a string 
 * and provides a method which allows an application to replace 
 * the icon of an element.
 */
public class StringAndIconListModel extends DefaultListModel {
	private static final String copyright = "Licensed Material - Property of IBM \n" +
	 	"IBM MQSeries Integrator Agent for CICS TS Version 1.0 - 5655-F25 \n" +
	 	"(C) Copyright IBM Corp. 2000 - All Rights Reserved. \n" +
	 	"US Government Users Restricted Rights - Use, duplication or disclosure \n" +
	 	"restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Icon cache keyed by path, so repeated paths share one ImageIcon. Only the two-array
	 * constructor creates it, so replaceIcon needs a model built that way.
	 */
	Hashtable hIcons = null;
	
/**
 * Create a StringAndIconModel
 */
public StringAndIconListModel()
{
    super();
}

/**
 * StringAndIconListModel constructor
 *
 * @param strings The list which is inserted into the model.
 * @param icons The list containing the icons which are associated with the strings.
 */
public StringAndIconListModel (String[] strings, String[] icons)
{
	super();
	
	hIcons = new Hashtable();

	// icons must be at least as long as strings. Each element is an array of {string, icon}.
	for (int n = 0; n < strings.length; n++) {
		if (hIcons.get(icons[n])==null) hIcons.put(icons[n], new ImageIcon(icons[n]));
		addElement(new Object[] { strings[n], hIcons.get(icons[n]) } );
	}
}

/**
 * Get the icon for the specified value.
 *
 * @param value The value for which the icon is being retrieved.
 * @return The icon for the element.
 */
public Icon getIcon(Object value)
{
    Object[] o = (Object[])value;
    return (Icon)o[1];
}

/**
 * Get the string for the specified value.
 *
 * @param value The value for which the string is being retrieved.
 * @return The string for the element in the list.
 */
public String getString(Object value)
{
    Object[] o = (Object[])value;
    return (String)o[0];
}

/**
 * Replace the icon of the specified element.
 *
 * @param string The element which is being replaced.
 * @param icon The icon which is being set.
 */
public void replaceIcon (Object string, String icon)
{
	if (hIcons.get(icon)==null) hIcons.put(icon, new ImageIcon(icon));
	
	Object[] obj = (Object[])string;
	// The element array is changed in place, so its string and its position in the list stay the
	// same; the lists shown on the model are told that it changed.
	obj[1] = hIcons.get(icon);
	fireContentsChanged(this, indexOf(string), indexOf(string));
}

}
