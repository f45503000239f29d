// Stands in for the record framework's COBOL overlay type: a redefined item and the items that
// REDEFINES it, sharing one storage area.
package com.ibm.ivj.eab.record.cobol;

import com.ibm.record.AnyDynamicRecordType;

public class CobolOverlayType extends AnyDynamicRecordType
{
	public CobolOverlayType()
	{
		overlay = true;
	}
}
