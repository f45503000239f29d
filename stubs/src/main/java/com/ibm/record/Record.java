// Stands in for the record framework's com.ibm.record.Record: a record's bytes.
package com.ibm.record;

public class Record
{
	protected byte[] bytes = new byte[0];

	public void setBytes(byte[] bytes)
	{
		this.bytes = bytes;
	}
}
