// Stands in for the record framework's COBOL initial value (VALUE clause). Its text is the pair
// "<alphanumeric>,<numeric>" with "null" for the side that does not apply: 'ABC' gives "ABC,null",
// 12 gives "null,12", ZERO gives "0,0", LOW-VALUES (binary zeros) gives ",null".
package com.ibm.ivj.eab.record.cobol;

public class CobolInitialValueObject
{
	private String alpha;
	private String numeric;

	public CobolInitialValueObject(String alpha, String numeric)
	{
		this.alpha = alpha;
		this.numeric = numeric;
	}

	public String toString()
	{
		return alpha + "," + numeric;
	}
}
