package com.ibm.mqao.mqab.messages;

import org.w3c.dom.Element;

import com.ibm.ivm.tools.propertysheet.PropertySheet;
import com.ibm.matcics.util.XMLUtil;

/**
 * Helpers on message model elements: attribute groups and COBOL names.
 */
public class MRPluginUtil
{
	/** The first AttributeGroup below element, at any depth, with that xmi.label, or null. */
	public static Element getAttributeGroup(Element element, String label)
	{
		return XMLUtil.getDescendantWithLabel(element, "AttributeGroup", label);
	}

	/** The first Attribute below group with that xmi.label, or null. */
	public static Element getAttribute(Element group, String label)
	{
		return XMLUtil.getDescendantWithLabel(group, "Attribute", label);
	}

	/** The value of the first Attribute below group with that xmi.label, or "" if there is none. */
	public static String getAttributeValue(Element group, String label)
	{
		Element attribute = getAttribute(group, label);
		if (attribute == null)
			return "";
		return PropertySheet.getNodeAttributeValue(attribute);
	}

	/**
	 * The COBOL data name of a model label: upper case, with "_", " " and "." made hyphens, as the
	 * importer made hyphens underscores. An empty label gives "" itself.
	 */
	public static String convertToCobolName(String label)
	{
		if (label == null || label.length() == 0)
			return "";
		return label.toUpperCase().replace('_', '-').replace(' ', '-').replace('.', '-');
	}

	/**
	 * The copybook file name for a name: its part before any ".", made a COBOL name without
	 * hyphens and cut to the 8 characters of a library member, with ".cpy" added.
	 */
	public static String convertToCobolCpyName(String name)
	{
		int dot = name.indexOf('.');
		if (dot >= 0)
			name = name.substring(0, dot);
		StringBuffer member = new StringBuffer();
		String cobolName = convertToCobolName(name);
		for (int i = 0; i < cobolName.length() && member.length() < 8; i++)
		{
			if (Character.isLetterOrDigit(cobolName.charAt(i)))
				member.append(cobolName.charAt(i));
		}
		return member.append(".cpy").toString();
	}
}
