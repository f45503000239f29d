// Stands in for the record framework's com.ibm.record.AnyType: the base of every record type.
package com.ibm.record;

public class AnyType
{
	/** Storage length in bytes. */
	public int getSize()
	{
		return 0;
	}
}
