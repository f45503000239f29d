package com.ibm.mqac.mqab.esql.cobol;

import com.ibm.ivm.tools.sql.Expression;
import com.ibm.ivm.tools.sql.LeftValue;
import com.ibm.mqao.mqab.esql.syntax.Numeric;
import com.ibm.mqao.mqab.esql.syntax.SyntaxAssignment;

/**
 * It represents an assigment.  This extends the SyntaxAssignment and 
 * customizes the toString() to generate COBOL
 */
public class COBOLAssignment extends SyntaxAssignment {
                                                                     
  private static final String copyright =
    "Licensed Material - Property of Example Corp " +
    "\nExample Corp MQSeries Adapter Builder Version 1.0 - 5639-L40 " +
    "\n(C) Copyright Example Corp. 2000 - All Rights Reserved. " +
    "\nUS Government Users Restricted Rights - Use, duplication or disclosure " +
    "\nrestricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * Constructs a Assignment object.
   *
   * @param lval left value
   * @param expr expression assigned to the left value
   * @param start starting position in the input
   * @param end ending position in the input
   */
  public COBOLAssignment(LeftValue lval, Expression expr, int start, int end) {
    super(lval, expr, start, end);
  }

  /**
   * Gets the string representation of this object
   *
   * @return String representation of this object
   * 
  */
  public String toString() {
    // Exactly one COBOL statement is produced, and the branches are tried in this order:
    // concatenation, null value, numeric target, then MOVE.
    String s = "";
    String msg = "";
     // a concatenation is assigned with the COBOL STRING ... INTO statement
    if (getExpr() instanceof COBOLConcatenate) {
      msg = "STRING ";
      if (getExpr() != null) {
        msg = msg + getExpr().toString();
      }
      msg += " INTO ";
      if (getLval() != null) {
        msg += getLval().toString();
      }
    } else if ((getExpr() != null) &&(getExpr().getUserObject() instanceof COBOLNULL)) {
      msg = "INITIALIZE ";
      if (getLval() != null) {
        msg += getLval().toString();
      }
    } else if (getLval().getUserObject() instanceof Numeric) {
      msg = "COMPUTE ";
      if (getLval() != null) {
        msg += getLval().toString();
      }
      msg += " = ";
      if (getExpr() != null) {
        msg += getExpr().toString();
      }
    } else {
      // MOVE puts the source first and the target after TO, the reverse of COMPUTE, e.g. MOVE A TO
      // B.
      msg = "MOVE ";
      if (getExpr() != null) {
        msg += getExpr().toString();
      }
      msg += " TO ";
      if (getLval() != null) {
        msg += getLval().toString();
      }
    }

    s += msg;

    return s;
  }
}
