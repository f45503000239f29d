package com.ibm.matcics.screen.importers.gui;

import com.ibm.eNetwork.ECL.ECLField;

import org.w3c.dom.Element;

/**
 * A message field (its MRElement) and whether it qualifies the message, with the offset and
 * length of the qualifying part of its 3270 text.
 */
public class MATFieldDesc {

	private Element fieldElem = null;
	private ECLField field = null;
	private String name = null;
	private boolean qualifier = false;
	private int qualifierOffset = 0;
	private int qualifierLength = 0;

public MATFieldDesc(Element fieldElem) {
	this.fieldElem = fieldElem;
}

/**
 * A field of the host screen, not yet in the model.
 */
public MATFieldDesc(ECLField field) {
	this.field = field;
}

public MATFieldDesc(MATFieldDesc desc) {
	fieldElem = desc.fieldElem;
	field = desc.field;
	name = desc.name;
	qualifier = desc.qualifier;
	qualifierOffset = desc.qualifierOffset;
	qualifierLength = desc.qualifierLength;
}

public ECLField getField() {
	return field;
}

public Element getFieldElem() {
	return fieldElem;
}

public String getName() {
	return name;
}

public int getQualifierLength() {
	return qualifierLength;
}

public int getQualifierOffset() {
	return qualifierOffset;
}

public boolean isQualifier() {
	return qualifier;
}

public void setField(ECLField field) {
	this.field = field;
}

public void setFieldElem(Element fieldElem) {
	this.fieldElem = fieldElem;
}

public void setName(String name) {
	this.name = name;
}

public void setQualifier(boolean qualifier) {
	this.qualifier = qualifier;
}

public void setQualifierLength(int length) {
	qualifierLength = length;
}

public void setQualifierOffset(int offset) {
	qualifierOffset = offset;
}
}
