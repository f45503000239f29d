/*
 * Stand-in for the workbench's ESQL parser (com.ibm.ivm.tools.sql): the path elements of a field
 * reference, in order, each a name (FirstTerm) with an optional subscript (SecondTerm).
 */
package com.ibm.ivm.tools.sql;

import java.util.Vector;

public abstract class PathComponentList extends SyntaxNode
{
	private Vector firstTerms = new Vector();
	private Vector secondTerms = new Vector();

	protected PathComponentList(int start, int end)
	{
		super(start, end);
	}

	public void addEntry(FirstTerm first, SecondTerm second)
	{
		firstTerms.addElement(first);
		secondTerms.addElement(second);
	}

	public int getEntryCount() { return firstTerms.size(); }

	public FirstTerm getFirstTerm(int i) { return (FirstTerm)firstTerms.elementAt(i); }

	public SecondTerm getSecondTerm(int i) { return (SecondTerm)secondTerms.elementAt(i); }
}
