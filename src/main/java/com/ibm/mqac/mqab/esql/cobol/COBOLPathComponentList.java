package com.ibm.mqac.mqab.esql.cobol;

import com.ibm.mqao.mqab.esql.syntax.SyntaxPathComponentList;

import java.util.Vector;

/**
 * This class contains the details to build a structure
 * that consists of list of paths.
 *
 */
public class COBOLPathComponentList extends SyntaxPathComponentList {

  private static final String copyright =
    "Licensed Material - Property of Example Corp " +
    "\nExample Corp MQSeries Adapter Builder Version 1.0 - 5639-L40 " +
    "\n(C) Copyright Example Corp. 2000 - All Rights Reserved. " +
    "\nUS Government Users Restricted Rights - Use, duplication or disclosure " +
    "\nrestricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * Constructs a PathComponentList object.
   *
   * @param start starting position in the input
   * @param end ending position in the input
   */
  public COBOLPathComponentList(int start, int end) {
    super(start, end);
  }

  /**
   * Builds the COBOL qualified name: the terms from innermost to outermost
   * joined by " OF ", followed by the collected subscripts.
   */
  public String toString() {
    String s = "";
    String substring = "";
    Vector ids = new Vector();
    StringBuffer dimension =  new StringBuffer();
    String secondItem;
    int i;

    // The subscripts of every entry are gathered into one list. For example, second terms (1) and
    // (2) give "(1, 2) ".
    for (i = 0;i<getEntryCount();i++ ) {
       ids.add(getFirstTerm(i).toString());
       if (getSecondTerm(i)!=null) {
         secondItem = getSecondTerm(i).toString();
         // The first and last characters are dropped so a parenthesised subscript is not wrapped
         // twice.
         if (secondItem.startsWith("(")) {
           secondItem = secondItem.substring(1,secondItem.length()-1);
         }
         if (dimension.toString().endsWith(") ")) {
           dimension.insert(dimension.length()-2,", " + secondItem);
         }
         else {
           dimension.append("(");
           dimension.append(secondItem);
           dimension.append(") ");
         }
       }
    }
    // Names are emitted from the last entry to the first, and the subscripts follow only the first
    // entry. Entries A, B, C give "C OF B OF A" plus the subscripts. An empty list gives "".
    for ( i = ids.size()-1;i >= 0; i--) {
       if (i==0) {
          s = s + (String)ids.elementAt(i)+dimension.toString();
       }
       else {
          s = s + (String)ids.elementAt(i)+" OF ";
       }
    }
    return s;
  }
}
