// Stands in for the record framework's com.ibm.record.AnyField: a named field with its type,
// initial value and named possible values (COBOL 88 levels), in declaration order.
package com.ibm.record;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class AnyField implements IAnyField
{
	private String name;
	private AnyType type;
	private int fieldKind;
	private Object initialValue;
	private Vector keys = new Vector();
	private Hashtable possible = new Hashtable();
	int offset;

	public AnyField(String name, AnyType type)
	{
		this.name = name;
		this.type = type;
	}

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public AnyType getType() { return type; }
	public void setFieldKind(int kind) { fieldKind = kind; }
	public int getSize() { return type.getSize(); }
	public int getRelativeOffset() { return offset; }
	public boolean hasConstantValue() { return false; }
	public boolean hasInitialValue() { return initialValue != null; }
	public Object getInitialValue() { return initialValue; }
	public void setInitialValue(Object value) { initialValue = value; }
	public boolean hasPossibleValue() { return !keys.isEmpty(); }
	public Enumeration possibleValueKeys() { return keys.elements(); }

	public Object[] getPossibleValue(String key)
	{
		Vector v = (Vector) possible.get(key);
		return (v == null) ? null : v.toArray();
	}

	/** Adds one value (a String or an IRangeObject) to the possible values named key. */
	public void addPossibleValue(String key, Object value)
	{
		Vector v = (Vector) possible.get(key);
		if (v == null)
		{
			possible.put(key, v = new Vector());
			keys.addElement(key);
		}
		v.addElement(value);
	}
}
