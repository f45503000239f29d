/*
 * Stand-in for the workbench's ESQL parser (com.ibm.ivm.tools.sql): the "(type)" qualifier of a
 * path element. The ESQL the generators write has none, so the parser passes null.
 */
package com.ibm.ivm.tools.sql;

public abstract class FieldType extends SyntaxNode
{
	protected FieldType(int start, int end)
	{
		super(start, end);
	}
}
