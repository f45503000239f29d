/*
 * Stand-in for the workbench's ESQL parser (com.ibm.ivm.tools.sql): the base of every node of a
 * parsed ESQL tree. The nodes themselves come from a SyntaxFactory.
 */
package com.ibm.ivm.tools.sql;

public abstract class SyntaxNode
{
	private int start;
	private int end;
	private Object userObject = null;

	protected SyntaxNode(int start, int end)
	{
		this.start = start;
		this.end = end;
	}

	public int getStart() { return start; }

	public int getEnd() { return end; }

	/**
	 * The semantic pass. The argument is the Vector that collects the ParseErrors found; the
	 * result is the node that stands for the type of the value, or null.
	 */
	public abstract SyntaxNode evaluate(Object errors);

	public Object getUserObject() { return userObject; }

	public void setUserObject(Object o) { userObject = o; }
}
