package com.ibm.matcics.message.generators.gui;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A dialog holding the qualifier page (GenerateMessageQualifierPanel): the names of all fields,
 * the names of the chosen qualifier fields, each name's MATFieldDesc, and the dirty flag.
 */
public interface IMessageQualifierDialog {

	Vector getAllFields();

	Vector getChosenFields();

	Hashtable getFieldData();

	void setXMadeDirty(boolean dirty);
}
