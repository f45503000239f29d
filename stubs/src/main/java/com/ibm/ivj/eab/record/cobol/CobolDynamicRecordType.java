// Stands in for the record framework's COBOL record type: a group's fields, or the 01 levels
// that an import selected.
package com.ibm.ivj.eab.record.cobol;

import com.ibm.record.AnyDynamicRecordType;
import com.ibm.record.DynamicRecord;

public class CobolDynamicRecordType extends AnyDynamicRecordType
{
	public Object newRecord()
	{
		return new DynamicRecord(this);
	}
}
