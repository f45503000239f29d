// Stand-in for the XML parser's element class: a Xerces DOM element; its user data
// (setUserData(Object)/getUserData()) comes from Xerces.
package com.ibm.xml.parser;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.ElementImpl;

public class TXElement extends ElementImpl {

	public TXElement(CoreDocumentImpl owner, String name) {
		super(owner, name);
	}
}
