// Stand-in for the workbench's property sheet: the shown value of an Attribute element.
package com.ibm.ivm.tools.propertysheet;

import com.ibm.ivm.tools.model.ToolsModelUtil;

import org.w3c.dom.Element;

public class PropertySheet {

	public static String getNodeAttributeValue(Element attribute) {
		String value = attribute.getAttribute("value");
		return attribute.getAttribute("encoded").equals("true") ? ToolsModelUtil.decodeAttribute(value) : value;
	}
}
