// Stands in for the record framework's COBOL array type: OCCURS n [TO m] of a base type.
package com.ibm.ivj.eab.record.cobol;

import com.ibm.record.AnyType;
import com.ibm.record.IArrayType;

public class CobolArrayType extends AnyType implements IArrayType
{
	private AnyType baseType;
	private int[] dimensions;

	/** maxOccurs is the item's upper bound: n, or m with TO m. */
	public CobolArrayType(AnyType baseType, int maxOccurs)
	{
		this.baseType = baseType;
		dimensions = new int[] {maxOccurs};
	}

	public AnyType getBaseType() { return baseType; }
	public int[] getDimensions() { return dimensions; }
	public int getSize() { return baseType.getSize() * dimensions[0]; }
}
