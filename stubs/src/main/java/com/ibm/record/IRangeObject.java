// Stands in for the record framework's com.ibm.record.IRangeObject: a range of values.
package com.ibm.record;

public interface IRangeObject
{
	Object getLowerRange();
	Object getUpperRange();
}
