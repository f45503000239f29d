// Stands in for the record framework's com.ibm.record.DynamicRecord: a record of a dynamic record
// type whose fields are read by their name path (the first name is the 01 level's).
package com.ibm.record;

import java.io.PrintStream;

public class DynamicRecord extends Record
{
	private AnyDynamicRecordType type;

	public DynamicRecord(AnyDynamicRecordType type)
	{
		this.type = type;
		bytes = new byte[type.getSize()];
	}

	/** The field at the end of path; its absolute offset is left in at[0]. */
	private AnyField find(String[] path, int[] at)
	{
		AnyType t = type;
		AnyField f = null;
		for (int i = 0; i < path.length; i++)
		{
			if (t instanceof IArrayType)
				t = ((IArrayType) t).getBaseType();
			f = null;
			IFieldEnumeration e = ((AnyDynamicRecordType) t).fields();
			while (f == null && e.hasMoreFields())
			{
				AnyField c = (AnyField) e.nextField();
				if (c.getName().equals(path[i]))
					f = c;
			}
			if (f == null)
				throw new IllegalArgumentException(path[i]);
			at[0] += f.offset;
			t = f.getType();
		}
		return f;
	}

	public String getString(String[] path)
	{
		int[] at = new int[1];
		AnyField f = find(path, at);
		return new String(bytes, at[0], Math.min(f.getSize(), bytes.length - at[0]));
	}

	/** A display item's digits as a short. */
	public short getShort(String[] path)
	{
		return Short.parseShort(getString(path).trim());
	}

	public void printTo(PrintStream out)
	{
		printFields(out, type, 0, "");
	}

	private void printFields(PrintStream out, AnyDynamicRecordType t, int base, String indent)
	{
		IFieldEnumeration e = t.fields();
		while (e.hasMoreFields())
		{
			AnyField f = (AnyField) e.nextField();
			int at = base + f.offset;
			if (f.getType() instanceof AnyDynamicRecordType)
			{
				out.println(indent + f.getName());
				printFields(out, (AnyDynamicRecordType) f.getType(), at, indent + "  ");
			}
			else
				out.println(indent + f.getName() + " = "
						+ new String(bytes, Math.min(at, bytes.length), Math.max(0, Math.min(f.getSize(), bytes.length - at))));
		}
	}
}
