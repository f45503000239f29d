package com.ibm.matcics.screen.importers.gui;

import com.ibm.eNetwork.ECL.ECLScreenDesc;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * A known 3270 screen: the strings that recognise it, its fields (MATFieldDesc) and literals, and
 * the model entities imported for it (its transaction, messages and types).
 */
public class MATScreenDesc extends ECLScreenDesc {

	private String name;
	private Vector fields = new Vector();
	private Hashtable literals = new Hashtable();
	private Element txn = null;
	private Element requestMsg = null;
	private Element responseMsg = null;
	private Element rootMsg = null;
	private Element typeResult = null;
	private Element typeResponse = null;

public MATScreenDesc(String name) {
	this.name = name;
}

public Enumeration getFields() {
	return fields.elements();
}

public Vector getFieldsVector() {
	return fields;
}

public String getName() {
	return name;
}

public Element getRequestMsg() {
	return requestMsg;
}

/**
 * The screen's message, the one of mode "null" named <screen>_screen.
 */
public Element getRootMsg() {
	return rootMsg;
}

public Element getTxn() {
	return txn;
}

/**
 * The screen's own choice type, <screen>_screen_Type.
 */
public Element getTypeResult() {
	return typeResult;
}

/**
 * The choice of the screens the host may answer with, <screen>_response_Type.
 */
public Element getTypeResponse() {
	return typeResponse;
}

public void setFields(Vector fields) {
	this.fields = fields;
}

public void setLiterals(Hashtable literals) {
	this.literals = literals;
}

public void setRequestMsg(Element requestMsg) {
	this.requestMsg = requestMsg;
}

public void setResponseMsg(Element responseMsg) {
	this.responseMsg = responseMsg;
}

public void setRootMsg(Element rootMsg) {
	this.rootMsg = rootMsg;
}

public void setTxn(Element txn) {
	this.txn = txn;
}

public void setTypeResponse(Element typeResponse) {
	this.typeResponse = typeResponse;
}

public void setTypeResult(Element typeResult) {
	this.typeResult = typeResult;
}
}
