package com.ibm.mqac.mqab.esql.cobol;

import com.ibm.matcics.util.CastHelper;
import com.ibm.mqao.mqab.esql.syntax.Numeric;
import com.ibm.mqao.mqab.esql.syntax.SyntaxExpression;

import java.util.Arrays;
import java.util.Vector;

/**
 * Prints an ESQL operator, function or statement as COBOL. With no operands the op is a literal
 * (a quoted string, a number, TRUE or FALSE) and is printed as written.
 */
public class COBOLExpression extends SyntaxExpression {

  private static final String BINARY = " OR AND = <> < > <= >= + - * / ";

  public COBOLExpression(String op, Vector operands, int start, int end) {
    super(op, operands, start, end);
  }

  public String toString() {
    String op = getOp();
    int n = getOperandCount();
    if (n == 0) {
      return op;
    }
    // each operand is printed once, for printing a cast to a number takes a work field
    String[] t = new String[Math.max(n, 4)];
    for (int i = 0; i < n; i++) {
      t[i] = getOperand(i) == null ? null : getOperand(i).toString().trim();
    }
    String a = t[0];
    String b = t[1];
    if (op.equals("LIST")) {
      return String.join(" ", Arrays.copyOf(t, n));
    }
    if (op.equals("IF")) {
      return "IF " + a + " " + b + (t[2] != null ? " ELSE " + t[2] : "") + " END-IF";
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
      if (!Numeric.isType(b) || getUserObject() instanceof Numeric) {
        return a;
      }
      return CastHelper.getInstance().addCast(a);
    }
    if (op.equals("SUBSTRING")) {
      return a + "(" + b + ":" + (t[2] == null ? "" : t[2]) + ")";
    }
    if (op.equals("OVERLAY")) {
      return "MOVE " + b + " TO " + a + "(" + t[2] + ":" + (t[3] == null ? "" : t[3]) + ")";
    }
    if (op.equals("TRIM")) {
      // only blanks are trimmed; LEADING and TRAILING keep their meaning
      return "FUNCTION TRIM(" + a + ("BOTH".equals(t[2]) || t[2] == null ? "" : " " + t[2]) + ")";
    }
    if (op.equals("UPPER") || op.equals("LOWER")) {
      op += "-CASE";
    }
    return "FUNCTION " + op + "(" + String.join(", ", Arrays.copyOf(t, n)) + ")";
  }
}
