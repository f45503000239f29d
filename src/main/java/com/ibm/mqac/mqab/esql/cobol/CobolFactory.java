/*
 * Builds the nodes of a parsed ESQL tree as the parser calls back for each construct, so that
 * printing the tree gives COBOL. Most constructs become a COBOLExpression whose op string selects
 * its output: a statement list is LIST, an IF is IF, parentheses are (), a cast is CAST, and a
 * literal is an op with no operands. Assignments, left values, path terms, identifiers, NULL and
 * concatenation get their own node classes. The operands helper fixes the positions that
 * COBOLExpression reads by index.
 */
package com.ibm.mqac.mqab.esql.cobol;

import com.ibm.ivm.tools.sql.Expression;
import com.ibm.ivm.tools.sql.FieldType;
import com.ibm.ivm.tools.sql.FirstTerm;
import com.ibm.ivm.tools.sql.Identifier;
import com.ibm.ivm.tools.sql.LeftValue;
import com.ibm.ivm.tools.sql.PathComponentList;
import com.ibm.ivm.tools.sql.SecondTerm;
import com.ibm.ivm.tools.sql.SyntaxFactory;
import com.ibm.ivm.tools.sql.SyntaxNode;

import java.util.Vector;

/**
 * Makes the nodes of a parsed ESQL tree that print themselves as COBOL.
 */
public class CobolFactory implements SyntaxFactory {

  /**
   * When printed, the statements are joined with single blanks.
   */
  public SyntaxNode createStatementList(Vector statements, int start, int end) {
    return new COBOLExpression("LIST", statements, start, end);
  }

  public SyntaxNode createAssignment(LeftValue lval, Expression expr, int start, int end) {
    return new COBOLAssignment(lval, expr, start, end);
  }

  /**
   * Positions 0, 1 and 2 hold the condition, the then part and the else part. With no else, the
   * vector has two entries and the ELSE branch is left out.
   */
  public SyntaxNode createIf(Expression condition, SyntaxNode thenPart, SyntaxNode elsePart, int start, int end) {
    return new COBOLExpression("IF", operands(condition, thenPart, elsePart, null), start, end);
  }

  public LeftValue createLeftValue(Identifier id, PathComponentList terms, int start, int end) {
    return new COBOLLeftValue(id, terms, start, end);
  }

  public PathComponentList createPathComponentList(int start, int end) {
    return new COBOLPathComponentList(start, end);
  }

  public FirstTerm createFirstTerm(FieldType type, Identifier id, int start, int end) {
    return new COBOLFirstTerm(type, id, start, end);
  }

  public SecondTerm createSecondTerm(Expression expr, int start, int end) {
    return new COBOLSecondTerm(expr, start, end);
  }

  public Identifier createIdentifier(String name, int start, int end) {
    return new COBOLIdentifier(name, start, end);
  }

  /**
   * The source text becomes the op with no operands, so the literal prints exactly as written.
   */
  public Expression createLiteral(String text, int start, int end) {
    return new COBOLExpression(text, new Vector(), start, end);
  }

  public Expression createNull(int start, int end) {
    return new COBOLNULL(start, end);
  }

  public Expression createConcatenate(Vector operands, int start, int end) {
    return new COBOLConcatenate(operands, start, end);
  }

  public Expression createBinary(String op, Expression left, Expression right, int start, int end) {
    return new COBOLExpression(op, operands(left, right, null, null), start, end);
  }

  public Expression createUnary(String op, Expression operand, int start, int end) {
    return new COBOLExpression(op, operands(operand, null, null, null), start, end);
  }

  public Expression createParenthesis(Expression expr, int start, int end) {
    return new COBOLExpression("()", operands(expr, null, null, null), start, end);
  }

  public Expression createIsNull(Expression operand, boolean not, int start, int end) {
    return new COBOLExpression(not ? "IS NOT NULL" : "IS NULL", operands(operand, null, null, null), start, end);
  }

  /**
   * The type name is wrapped as a literal operand at position 1, where COBOLExpression tests it
   * with Numeric.isType.
   */
  public Expression createCast(Expression operand, String type, int start, int end) {
    return new COBOLExpression("CAST", operands(operand, createLiteral(type, start, end), null, null), start, end);
  }

  public Expression createFunction(String name, Vector args, int start, int end) {
    return new COBOLExpression(name, args, start, end);
  }

  public Expression createSubstring(Expression source, Expression from, Expression length, int start, int end) {
    return new COBOLExpression("SUBSTRING", operands(source, from, length, null), start, end);
  }

  /**
   * The operands are stored as source, trim character, then spec, not in the call's order. A
   * missing spec leaves position 2 empty, which prints the same as BOTH.
   */
  public Expression createTrim(String spec, Expression trimChar, Expression source, int start, int end) {
    return new COBOLExpression("TRIM", operands(source, trimChar,
        spec == null ? null : createLiteral(spec, start, end), null), start, end);
  }

  /**
   * The positions are target, source, from and length. With no length the vector ends at three
   * entries and the reference modification is left open-ended.
   */
  public Expression createOverlay(Expression target, Expression source, Expression from, Expression length, int start, int end) {
    return new COBOLExpression("OVERLAY", operands(target, source, from, length), start, end);
  }

  /** The operands up to the last one given; a null one in between stays as a null entry. */
  private Vector operands(SyntaxNode a, SyntaxNode b, SyntaxNode c, SyntaxNode d) {
    // Only trailing nulls are dropped, so getOperandCount counts up to the last given operand. For
    // example, (x, null, y, null) gives [x, null, y] of size 3, and y stays at index 2.
    SyntaxNode[] all = { a, b, c, d };
    Vector v = new Vector();
    int n = all.length;
    while (n > 0 && all[n - 1] == null) {
      n--;
    }
    for (int i = 0; i < n; i++) {
      v.addElement(all[i]);
    }
    return v;
  }
}
