// Stand-in for the XML parser: reads a stream into a TXDocument with Xerces. Whitespace-only
// text is dropped; empty or malformed input gives a document without a root element.
package com.ibm.xml.parser;

import java.io.InputStream;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class Parser {

	public Parser(String name) {
	}

	public TXDocument readStream(InputStream in) {
		try {
			DOMParser parser = new DOMParser();
			parser.setProperty("http://apache.org/xml/properties/dom/document-class-name", TXDocument.class.getName());
			parser.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
			parser.setFeature("http://xml.org/sax/features/namespaces", false);
			parser.setErrorHandler(new DefaultHandler());
			parser.parse(new InputSource(in));
			TXDocument doc = (TXDocument)parser.getDocument();
			doc.setStrictErrorChecking(false);
			dropBlanks(doc);
			return doc;
		} catch (Exception e) {
			return new TXDocument();
		}
	}

	private static void dropBlanks(Node node) {
		Node child = node.getFirstChild();
		while (child != null) {
			Node next = child.getNextSibling();
			if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().length() == 0)
				node.removeChild(child);
			else
				dropBlanks(child);
			child = next;
		}
	}
}
