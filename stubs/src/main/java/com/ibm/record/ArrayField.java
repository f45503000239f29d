// Stands in for the record framework's com.ibm.record.ArrayField: a repeated (OCCURS) field; its type is an IArrayType.
package com.ibm.record;

public class ArrayField extends AnyField
{
	public ArrayField(String name, AnyType type)
	{
		super(name, type);
	}
}
