// Stands in for the record framework's com.ibm.record.NestedRecordField: a field whose type is a
// record (a COBOL group).
package com.ibm.record;

public class NestedRecordField extends AnyField
{
	public NestedRecordField(AnyDynamicRecordType type)
	{
		super(null, type);
	}

	public NestedRecordField(String name, AnyDynamicRecordType type)
	{
		super(name, type);
	}
}
