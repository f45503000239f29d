package com.ibm.mqac.mqab.esql.cobol;

import com.ibm.ivm.tools.model.ToolsModelUtil;
import com.ibm.ivm.tools.sql.Identifier;
import com.ibm.ivm.tools.sql.ParseError;
import com.ibm.ivm.tools.sql.PathComponentList;
import com.ibm.ivm.tools.sql.SyntaxNode;
import com.ibm.mqao.mqab.esql.DctElementType;
import com.ibm.mqao.mqab.esql.syntax.SyntaxLeftValue;

import java.util.Vector;

/**
 * This class contains all the details to build a left value.  A left
 * value can just be an identifier, or it can be a container for a
 * list of incomplete paths.  This extends the SyntaxLeftValue and customizes the
 * checks and converts the assigns to COBOL format.
 *
 */
public class COBOLLeftValue extends SyntaxLeftValue {

  private static final String copyright =
    "Licensed Material - Property of Example Corp " +
    "\nExample Corp MQSeries Adapter Builder Version 1.0 - 5639-L40 " +
    "\n(C) Copyright Example Corp. 2000 - All Rights Reserved. " +
    "\nUS Government Users Restricted Rights - Use, duplication or disclosure " +
    "\nrestricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * Constructs a LeftValue object.
   *
   * @param id Identifier
   * @param terms list of PathComponents
   * @param start starting position in the input
   * @param end ending position in the input
   */
  public COBOLLeftValue(Identifier id, PathComponentList terms, int start, int end) {
    super(id, terms, start, end);
  }

  /**
   * Evaluates the left value lists for initialization.
   *
   * @param errorList list that collects the parse errors found
   * @return the node returned by the superclass evaluation
   */
  public SyntaxNode evaluate( Vector errorList ) {
    SyntaxNode parseVal;
    String errMsg;
    DctElementType dctElem;

    // Call the super.evaluate method to evaluate the path components list
    parseVal = super.evaluate( errorList );

    // Only a bare identifier with no path terms is checked. It is reported when its element has no
    // ancestors list, or when it or any ancestor repeats. Both cases add the same ESQL0007
    // message.
    if ( (getId()!=null )&&( getTerms()==null ) ) {
      dctElem = ((COBOLIdentifier)getId()).getDctElem();
      if ( dctElem != null ) {
        if ( (dctElem.getAncestors()==null) ) {
          errMsg = ToolsModelUtil.getTranslatedString("ESQLMessages","ESQL0007");
          errorList.addElement( new ParseError( this, errMsg ) );
        }
        else if (dctElem.isRepeating() || dctElem.isAncestorRepeating() ) {
          errMsg = ToolsModelUtil.getTranslatedString("ESQLMessages","ESQL0007");
          errorList.addElement( new ParseError( this, errMsg ) );
        }
      }
    }
    // Errors found here are only appended to errorList, and the superclass result is returned
    // unchanged.
    return parseVal;
  }

  /**
   * Gets the string representation of this object
   *
   * @return String representation of this object
   * 
  */
  public String toString() {
    String s = "";
    String substring = "";
    int pos = 0;

    if (getTerms() != null) {
      substring = getTerms().toString();
      s += substring;
      pos=0;
      // When the path text ends with a subscript, pos marks its opening parenthesis so the
      // identifier can be placed before the subscript.
      if (s.endsWith( ") ") ) {
        pos = s.indexOf('(');
      }
    }
    if (getId() != null) {
      if (pos>0) {
        StringBuffer buf=new StringBuffer(s);
        // For example, terms "X OF Y(2) " and id Z give "X OF Y OF Z(2) ".
        substring = " OF " + getId().toString();
        buf.insert(pos,substring);
        s = buf.toString();
      }
      else {
        // Without a subscript the id follows the terms after " OF ", e.g. "X OF Y OF Z", or
        // stands alone when there are no terms.
        s += (s.length() > 0 ? " OF " : "") + getId().toString();
      }
    }
    return s;
  }
}
