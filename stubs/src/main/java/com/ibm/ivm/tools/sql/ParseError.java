/*
 * Stand-in for the workbench's ESQL parser (com.ibm.ivm.tools.sql): a syntax or semantic error,
 * with the input offsets of the node it is about.
 */
package com.ibm.ivm.tools.sql;

public class ParseError extends Exception
{
	public ParseError(SyntaxNode node, String message)
	{
		super(node == null ? message : message + " (" + node.getStart() + "-" + node.getEnd() + ")");
	}
}
