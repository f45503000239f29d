// Stand-in for the workbench model's helpers: reference test, attribute decoding (a '+' is a
// blank, '\' takes the next character as it is) and texts of the workbench's resource bundles.
package com.ibm.ivm.tools.model;

import java.util.ResourceBundle;

import org.w3c.dom.Element;

public class ToolsModelUtil {

	public static boolean isReference(Element element) {
		return element != null && element.hasAttribute("href");
	}

	public static String decodeAttribute(String value) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' && i + 1 < value.length())
				result.append(value.charAt(++i));
			else
				result.append(c == '+' ? ' ' : c);
		}
		return result.toString();
	}

	public static String getTranslatedString(String bundle, String key) {
		return ResourceBundle.getBundle(bundle).getString(key);
	}
}
