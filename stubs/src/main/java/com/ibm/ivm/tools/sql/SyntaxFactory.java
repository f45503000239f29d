/*
 * Stand-in for the workbench's ESQL parser (com.ibm.ivm.tools.sql): the node factory that
 * SqlParser builds every node of the tree with. start and end are offsets in the parsed text.
 */
package com.ibm.ivm.tools.sql;

import java.util.Vector;

public interface SyntaxFactory
{
	/** two or more statements, in order */
	SyntaxNode createStatementList(Vector statements, int start, int end);

	/** SET lval = expr ; */
	SyntaxNode createAssignment(LeftValue lval, Expression expr, int start, int end);

	/** IF condition THEN thenPart [ ELSE elsePart ] END IF ; (elsePart may be null) */
	SyntaxNode createIf(Expression condition, SyntaxNode thenPart, SyntaxNode elsePart, int start, int end);

	LeftValue createLeftValue(Identifier id, PathComponentList terms, int start, int end);

	PathComponentList createPathComponentList(int start, int end);

	FirstTerm createFirstTerm(FieldType type, Identifier id, int start, int end);

	SecondTerm createSecondTerm(Expression expr, int start, int end);

	Identifier createIdentifier(String name, int start, int end);

	/** a string literal as written (with its quotes), a number, TRUE or FALSE */
	Expression createLiteral(String text, int start, int end);

	Expression createNull(int start, int end);

	/** a || b [ || c ... ] */
	Expression createConcatenate(Vector operands, int start, int end);

	/** op: OR AND = <> < > <= >= + - * / */
	Expression createBinary(String op, Expression left, Expression right, int start, int end);

	/** op: NOT - + */
	Expression createUnary(String op, Expression operand, int start, int end);

	/** ( expr ) */
	Expression createParenthesis(Expression expr, int start, int end);

	/** operand IS [NOT] NULL */
	Expression createIsNull(Expression operand, boolean not, int start, int end);

	/** CAST( operand AS type ) */
	Expression createCast(Expression operand, String type, int start, int end);

	/** name( args ) for any other function */
	Expression createFunction(String name, Vector args, int start, int end);

	/** SUBSTRING( source FROM from [ FOR length ] ) (length may be null) */
	Expression createSubstring(Expression source, Expression from, Expression length, int start, int end);

	/** TRIM( [ BOTH | LEADING | TRAILING ] [ trimChar ] FROM source ) (spec and trimChar may be null) */
	Expression createTrim(String spec, Expression trimChar, Expression source, int start, int end);

	/** OVERLAY( target PLACING source FROM from [ FOR length ] ) (length may be null) */
	Expression createOverlay(Expression target, Expression source, Expression from, Expression length, int start, int end);
}
