package com.ibm.mqac.mqab.esql.cobol;

import com.ibm.ivm.tools.sql.Expression;
import com.ibm.mqao.mqab.esql.syntax.SyntaxSecondTerm;

/**
 * This class contains the detail to build a second term of an expression.
 *
 */
public class COBOLSecondTerm extends SyntaxSecondTerm {

   private static final String copyright =
     "Licensed Material - Property of Example Corp " +
     "\nExample Corp MQSeries Adapter Builder Version 1.0 - 5639-L40 " +
     "\n(C) Copyright Example Corp. 2000 - All Rights Reserved. " +
     "\nUS Government Users Restricted Rights - Use, duplication or disclosure " +
     "\nrestricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * Constructs a SecondTerm object.
   *
   * @param expr the expression at second term
   * @param start starting position in the input
   * @param end ending position in the input
   */
  public COBOLSecondTerm(Expression expr, int start, int end) {
    super(expr, start, end);
  }

  /**
   * Gets the string representation of this object
   *
   * @return String representation of this object
   * 
  */
  public String toString() {
    String s = "";

    // Returns only the expression text, or an empty string when there is no expression.
    // COBOLPathComponentList strips the outer parentheses from this text.
    if (getExpr() != null) {
      s += getExpr().toString();
    }

    return s;
  }

}
