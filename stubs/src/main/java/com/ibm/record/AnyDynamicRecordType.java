// Stands in for the record framework's com.ibm.record.AnyDynamicRecordType: a record type
// holding its fields in declaration order.
package com.ibm.record;

import java.util.NoSuchElementException;
import java.util.Vector;

public class AnyDynamicRecordType extends AnyType
{
	protected Vector fields = new Vector();
	/** True when the fields share one storage area. */
	protected boolean overlay;

	/** Appends a field at the record's current end (an overlay puts each one at offset 0). */
	public void addField(AnyField f)
	{
		f.offset = overlay ? 0 : getSize();
		fields.addElement(f);
	}

	public int getSize()
	{
		int size = 0;
		for (int i = 0; i < fields.size(); i++)
		{
			int s = ((AnyField) fields.elementAt(i)).getSize();
			size = overlay ? Math.max(size, s) : size + s;
		}
		return size;
	}

	public IFieldEnumeration fields()
	{
		return new IFieldEnumeration()
		{
			int next = 0;
			public boolean isValid() { return true; }
			public void setToFirst() { next = 0; }
			public boolean hasMoreFields() { return next < fields.size(); }
			public IAnyField nextField()
			{
				if (next >= fields.size())
					throw new NoSuchElementException();
				return (IAnyField) fields.elementAt(next++);
			}
		};
	}
}
