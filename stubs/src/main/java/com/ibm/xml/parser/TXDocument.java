// Stand-in for the XML parser's document class: a Xerces DOM document whose elements are
// TXElements, with strict error checking off so that nodes can move between documents.
package com.ibm.xml.parser;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Element;

public class TXDocument extends DocumentImpl {

	public TXDocument() {
		setStrictErrorChecking(false);
	}

	public Element createElement(String tagName) {
		return new TXElement(this, tagName);
	}
}
