/*
 * Stand-in for the workbench's ESQL parser (com.ibm.ivm.tools.sql): the "[expr]" subscript of a
 * path element.
 */
package com.ibm.ivm.tools.sql;

public abstract class SecondTerm extends SyntaxNode
{
	private Expression expr;

	protected SecondTerm(Expression expr, int start, int end)
	{
		super(start, end);
		this.expr = expr;
	}

	public Expression getExpr() { return expr; }
}
