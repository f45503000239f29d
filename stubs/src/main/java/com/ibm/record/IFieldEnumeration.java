// Stands in for the record framework's com.ibm.record.IFieldEnumeration.
package com.ibm.record;

public interface IFieldEnumeration
{
	boolean isValid();
	void setToFirst();
	boolean hasMoreFields();
	IAnyField nextField();
}
