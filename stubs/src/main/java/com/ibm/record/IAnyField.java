// Stands in for the record framework's com.ibm.record.IAnyField: a field of a record.
package com.ibm.record;

import java.util.Enumeration;

public interface IAnyField
{
	String getName();
	AnyType getType();
	int getSize();
	int getRelativeOffset();
	boolean hasConstantValue();
	boolean hasInitialValue();
	Object getInitialValue();
	boolean hasPossibleValue();
	Enumeration possibleValueKeys();
	Object[] getPossibleValue(String key);
}
