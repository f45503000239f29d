// Stands in for the record framework's com.ibm.record.Field: an elementary field.
package com.ibm.record;

public class Field extends AnyField
{
	public Field(String name, AnyType type)
	{
		super(name, type);
	}
}
