/*
 * Evaluates each entry of a path in order, the first term and then the optional second term, all
 * against the same Vector, and keeps the last first term's result as this list's user object.
 */
package com.ibm.mqao.mqab.esql.syntax;

import com.ibm.ivm.tools.sql.Expression;
import com.ibm.ivm.tools.sql.PathComponentList;
import com.ibm.ivm.tools.sql.SyntaxNode;

import java.util.Vector;

public class SyntaxPathComponentList extends PathComponentList
{
	private static final String copyright =
	  "Licensed Material - Property of Example \n" +
	  "Example MQSeries Adapter Builder Version 1.0 - 5639-L40 \n" +
	  "(C) Copyright Example Corp. 2000 - All Rights Reserved. \n" +
	  "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
	  "restricted by GSA ADP Schedule Contract with Example Corp.";
	  
    public SyntaxPathComponentList(int ls, int le)
    {
        super(ls, le);
    }

    public SyntaxNode evaluate(Object o)
    {
        return evaluate((Vector)o);
    }

    /**
     * This method always returns null. The result lives in the user object, which callers such as
     * a left value read after the call.
     */
    public Expression evaluate(Vector aV)
    {
        SyntaxNode n = null;
        
        // Each pass overwrites n, so with three entries only the third first term's result
        // survives, and with no entries the user object is set to null.
        for( int i=0; i<this.getEntryCount(); i++)
        {
            n = getFirstTerm(i).evaluate(aV);
            
            if(getSecondTerm(i) != null)
                (getSecondTerm(i)).evaluate(aV);
        }
        
        setUserObject(n);
        
        return null;
    }

}
