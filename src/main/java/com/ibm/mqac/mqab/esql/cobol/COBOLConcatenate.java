package com.ibm.mqac.mqab.esql.cobol;

import com.ibm.mqao.mqab.esql.syntax.SyntaxExpression;

import java.util.Vector;

/**
 * a || b [ || c ... ]: the sending part of a COBOL STRING statement, which COBOLAssignment
 * completes with INTO.
 */
public class COBOLConcatenate extends SyntaxExpression {

  public COBOLConcatenate(Vector operands, int start, int end) {
    super("||", operands, start, end);
  }

  public String toString() {
    String s = "";
    for (int i = 0; i < getOperandCount(); i++) {
      s += (i > 0 ? " " : "") + getOperand(i).toString().trim() + " DELIMITED BY SIZE";
    }
    return s;
  }
}
