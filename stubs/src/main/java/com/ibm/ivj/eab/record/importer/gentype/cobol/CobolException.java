// Stands in for the COBOL record importer's exception: a COBOL source could not be read or
// understood.
package com.ibm.ivj.eab.record.importer.gentype.cobol;

public class CobolException extends Exception
{
	public CobolException(String message)
	{
		super(message);
	}
}
