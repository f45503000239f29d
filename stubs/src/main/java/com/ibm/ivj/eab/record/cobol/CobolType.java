// Stands in for the record framework's COBOL elementary type (com.ibm.ivj.eab.record.cobol):
// the picture as written, the usage and sign as one word (getAug), the storage size and the
// Java type a value of the item maps to.
package com.ibm.ivj.eab.record.cobol;

import com.ibm.record.AnyType;

public class CobolType extends AnyType
{
	private String pic;
	private String aug;
	private int size;
	private int nines;
	private Class preferredType;

	/**
	 * pic: the picture as written ("" for none); usage: DISPLAY, COMP, COMP1, COMP2, COMP3 or
	 * INDEX; sign: null or SIGN_LEADING, SIGN_TRAILING with an optional _SEPARATE.
	 */
	public CobolType(String pic, String usage, String sign)
	{
		this.pic = pic;
		// Count the picture's positions: "S9(5)V99" has 7 nines, no other stored position.
		int other = 0;
		boolean numeric = true, scaled = false;
		for (int i = 0; i < pic.length(); i++)
		{
			char c = pic.charAt(i);
			int n = 1;
			if (i + 1 < pic.length() && pic.charAt(i + 1) == '(')
			{
				int close = pic.indexOf(')', i);
				n = Integer.parseInt(pic.substring(i + 2, close).trim());
				i = close;
			}
			if (c == '9')
				nines += n;
			else if (c == 'V' || c == 'P')
				scaled = true;
			else if (c != 'S')
			{
				numeric = false;
				other += n;
			}
		}
		aug = usage.equals("INDEX") ? "COMP" : usage;
		if (usage.equals("COMP1") || usage.equals("COMP2"))
		{
			size = usage.equals("COMP1") ? 4 : 8;
			preferredType = usage.equals("COMP1") ? float.class : double.class;
			return;
		}
		if (usage.equals("INDEX"))
		{
			size = 4;
			preferredType = int.class;
			return;
		}
		if (usage.equals("COMP3"))
			size = nines / 2 + 1;
		else if (usage.equals("COMP"))
			size = (nines <= 4) ? 2 : (nines <= 9) ? 4 : 8;
		else
		{
			size = nines + other;
			if (numeric && sign != null)
			{
				aug = sign;
				if (sign.endsWith("_SEPARATE"))
					size++;
			}
		}
		if (!numeric)
			preferredType = String.class;
		else if (scaled && usage.equals("DISPLAY"))
			preferredType = double.class; // a display decimal, not a packed one
		else if (scaled || usage.equals("COMP3"))
			preferredType = java.math.BigDecimal.class;
		else if (usage.equals("COMP") && nines <= 4)
			preferredType = short.class;
		else
			preferredType = (nines <= 9) ? int.class : long.class;
	}

	public String getPic() { return pic; }
	public String getAug() { return aug; }
	public int getSize() { return size; }
	public int getNumberOfNines() { return nines; }
	public Class getPreferredType() { return preferredType; }

	/** Binary items align on their own size, the others on a byte. */
	public int getAlignmentHint()
	{
		return aug.equals("COMP") ? size : 1;
	}
}
