package com.ibm.mqac.mqab.esql.cobol;

import com.ibm.ivm.tools.sql.FieldType;
import com.ibm.ivm.tools.sql.Identifier;
import com.ibm.mqao.mqab.esql.DctElementType;
import com.ibm.mqao.mqab.esql.syntax.SyntaxFirstTerm;
import com.ibm.mqao.mqab.messages.MRPluginUtil;

/**
 * This class contains the detail to build a first term of an expression.
 *
 */

public class COBOLFirstTerm extends SyntaxFirstTerm {

   private static final String copyright =
     "Licensed Material - Property of Example Corp " +
     "\nExample Corp MQSeries Adapter Builder Version 1.0 - 5639-L40 " +
     "\n(C) Copyright Example Corp. 2000 - All Rights Reserved. " +
     "\nUS Government Users Restricted Rights - Use, duplication or disclosure " +
     "\nrestricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * Constructs a FirstTerm object.
   *
   * @param fieldType field type
   * @param id Identifier
   * @param start starting position in the input
   * @param end ending position in the input
   */
  public COBOLFirstTerm(FieldType fieldType, Identifier id,
  		   int start, int end) {
    super(fieldType, id, start, end);
  }

  /**
   * Gets the string representation of this object
   *
   * @return String representation of this object
   * 
  */
  public String toString() {
    // The field type text, if any, comes first, followed by the COBOL form of the identifier's
    // dictionary element name.
    String s = "";

    if (getFieldType() != null) {
      s += getFieldType().toString();
    }
    if (getId() != null) {
      // The identifier must be a COBOLIdentifier. When it has no dictionary element, nothing is
      // appended for it and only the field type text remains.
      DctElementType dct = ( (COBOLIdentifier) getId()).getDctElem();
      if (dct != null) {
        s += MRPluginUtil.convertToCobolName(dct.toString());
      }
    }

    return s;
  }

}
