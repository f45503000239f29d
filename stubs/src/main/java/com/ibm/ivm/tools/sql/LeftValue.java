/*
 * Stand-in for the workbench's ESQL parser (com.ibm.ivm.tools.sql): a field reference, the root
 * name id followed by the path elements in terms (either may be null).
 */
package com.ibm.ivm.tools.sql;

public abstract class LeftValue extends Expression
{
	private Identifier id;
	private PathComponentList terms;

	protected LeftValue(Identifier id, PathComponentList terms, int start, int end)
	{
		super(start, end);
		this.id = id;
		this.terms = terms;
	}

	public Identifier getId() { return id; }

	public PathComponentList getTerms() { return terms; }
}
