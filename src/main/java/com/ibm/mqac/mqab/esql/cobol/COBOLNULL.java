package com.ibm.mqac.mqab.esql.cobol;

import com.ibm.ivm.tools.sql.Expression;
import com.ibm.ivm.tools.sql.SyntaxNode;

/**
 * The ESQL NULL. It is its own type, so that SET x = NULL becomes INITIALIZE x; elsewhere it is
 * printed as SPACES.
 */
public class COBOLNULL extends Expression {

  public COBOLNULL(int start, int end) {
    super(start, end);
  }

  public SyntaxNode evaluate(Object o) {
    setUserObject(this);
    return this;
  }

  public String toString() {
    return "SPACES";
  }
}
