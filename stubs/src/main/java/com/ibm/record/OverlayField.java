// Stands in for the record framework's com.ibm.record.OverlayField: a set of fields sharing one storage area (REDEFINES).
package com.ibm.record;

public class OverlayField extends AnyField
{
	public OverlayField(String name, AnyType type)
	{
		super(name, type);
	}
}
