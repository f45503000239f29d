/*
 * Stand-in for the workbench's ESQL parser (com.ibm.ivm.tools.sql): a name in ESQL text.
 */
package com.ibm.ivm.tools.sql;

public class Identifier extends Expression
{
	private String name;

	public Identifier(String name, int start, int end)
	{
		super(start, end);
		this.name = name;
	}

	public String getName() { return name; }

	public SyntaxNode evaluate(Object errors) { return this; }
}
