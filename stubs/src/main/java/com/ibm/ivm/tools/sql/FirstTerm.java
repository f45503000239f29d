/*
 * Stand-in for the workbench's ESQL parser (com.ibm.ivm.tools.sql): the name part of a path
 * element.
 */
package com.ibm.ivm.tools.sql;

public abstract class FirstTerm extends SyntaxNode
{
	private FieldType fieldType;
	private Identifier id;

	protected FirstTerm(FieldType fieldType, Identifier id, int start, int end)
	{
		super(start, end);
		this.fieldType = fieldType;
		this.id = id;
	}

	public FieldType getFieldType() { return fieldType; }

	public Identifier getId() { return id; }
}
