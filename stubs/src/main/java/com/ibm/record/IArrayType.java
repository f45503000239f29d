// Stands in for the record framework's com.ibm.record.IArrayType.
package com.ibm.record;

public interface IArrayType
{
	AnyType getBaseType();
	int[] getDimensions();
}
