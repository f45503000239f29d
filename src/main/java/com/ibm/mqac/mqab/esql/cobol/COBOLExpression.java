package com.ibm.mqac.mqab.esql.cobol;

import com.ibm.matcics.util.CastHelper;
import com.ibm.mqao.mqab.esql.syntax.Numeric;
import com.ibm.mqao.mqab.esql.syntax.SyntaxExpression;

import java.util.Vector;

/**
 * Prints an ESQL operator, function or statement as COBOL. With no operands the op is a literal
 * (a quoted string, a number, TRUE or FALSE) and is printed as written.
 */
public class COBOLExpression extends SyntaxExpression {

  private static final String BINARY = " OR AND = <> < > <= >= + - * / ";

  private static final String NUMERIC_TYPES = " INT INTEGER FLOAT DECIMAL ";

  public COBOLExpression(String op, Vector operands, int start, int end) {
    super(op, operands, start, end);
  }

  /** The COBOL text of operand i, or null when it is left out. */
  private String text(int i) {
    return i < getOperandCount() && getOperand(i) != null ? getOperand(i).toString().trim() : null;
  }

  public String toString() {
    String op = getOp();
    String a = text(0);
    String b = text(1);
    int n = getOperandCount();
    if (n == 0) {
      return op;
    }
    if (op.equals("LIST")) {
      String s = a;
      for (int i = 1; i < n; i++) {
        s += " " + text(i);
      }
      return s;
    }
    if (op.equals("IF")) {
      return "IF " + a + " " + b + (text(2) != null ? " ELSE " + text(2) : "") + " END-IF";
    }
    if (n == 2 && BINARY.indexOf(" " + op + " ") >= 0) {
      return a + " " + (op.equals("<>") ? "NOT =" : op) + " " + b;
    }
    if (op.equals("NOT")) {
      return "NOT " + a;
    }
    if (op.equals("-") || op.equals("+")) {
      return op + a;
    }
    if (op.equals("()")) {
      return "(" + a + ")";
    }
    if (op.startsWith("IS ")) {
      // COBOL has no null: an empty field holds spaces, or zero when it is numeric
      return a + (op.equals("IS NULL") ? " = " : " NOT = ") + (getUserObject() instanceof Numeric ? "ZERO" : "SPACES");
    }
    if (op.equals("CAST")) {
      // MOVE converts to and from characters by itself; a numeric value made from a non-numeric
      // one goes through a cast work field
      if (NUMERIC_TYPES.indexOf(" " + b + " ") < 0 || getUserObject() instanceof Numeric) {
        return a;
      }
      return CastHelper.getInstance().addCast(a);
    }
    if (op.equals("SUBSTRING")) {
      return a + "(" + b + ":" + (text(2) == null ? "" : text(2)) + ")";
    }
    if (op.equals("OVERLAY")) {
      return "MOVE " + b + " TO " + a + "(" + text(2) + ":" + (text(3) == null ? "" : text(3)) + ")";
    }
    if (op.equals("TRIM")) {
      // only blanks are trimmed; LEADING and TRAILING keep their meaning
      return "FUNCTION TRIM(" + a + ("BOTH".equals(text(2)) || text(2) == null ? "" : " " + text(2)) + ")";
    }
    if (op.equals("UPPER") || op.equals("UCASE")) {
      op = "UPPER-CASE";
    } else if (op.equals("LOWER") || op.equals("LCASE")) {
      op = "LOWER-CASE";
    }
    String s = "FUNCTION " + op + "(" + a;
    for (int i = 1; i < n; i++) {
      s += ", " + text(i);
    }
    return s + ")";
  }
}
