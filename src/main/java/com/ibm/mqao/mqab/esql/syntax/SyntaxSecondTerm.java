/*
 * Evaluates a second term's optional expression against the caller's Vector for its effect only
 * and never yields a node.
 */
package com.ibm.mqao.mqab.esql.syntax;

import com.ibm.ivm.tools.sql.Expression;
import com.ibm.ivm.tools.sql.SecondTerm;
import com.ibm.ivm.tools.sql.SyntaxNode;

import java.util.Vector;

public class SyntaxSecondTerm extends SecondTerm
{
	private static final String copyright =
	  "Licensed Material - Property of Example \n" +
	  "Example MQSeries Adapter Builder Version 1.0 - 5639-L40 \n" +
	  "(C) Copyright Example Corp. 2000 - All Rights Reserved. \n" +
	  "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
	  "restricted by GSA ADP Schedule Contract with Example Corp.";
	  
    public SyntaxSecondTerm (Expression expr, int ls, int le)
    {
        super(expr, ls, le);
    }

    /**
     * The argument must be a Vector, or the cast throws ClassCastException.
     */
    public SyntaxNode evaluate(Object o)
    {
        return evaluate((Vector)o);
    }

    public SyntaxNode evaluate(Vector aV)
    {
        
        if( getExpr() != null )
            getExpr().evaluate(aV);
            
        // The expression's result is discarded; a path component list ignores this return as well.
        return null;
    }

    
}
