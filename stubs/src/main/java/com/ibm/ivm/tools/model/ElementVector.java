// Stand-in for the workbench model's element list: a Vector of Elements that is also a NodeList.
package com.ibm.ivm.tools.model;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ElementVector extends Vector implements NodeList {

	public void append(Element element) {
		addElement(element);
	}

	public int getLength() {
		return size();
	}

	public Element item(int index) {
		return index < size() ? (Element)elementAt(index) : null;
	}
}
