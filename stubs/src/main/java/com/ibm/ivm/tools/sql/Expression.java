/*
 * Stand-in for the workbench's ESQL parser (com.ibm.ivm.tools.sql): a node that has a value.
 */
package com.ibm.ivm.tools.sql;

public abstract class Expression extends SyntaxNode
{
	protected Expression(int start, int end)
	{
		super(start, end);
	}
}
