/*
 * Resolves a left-hand value by evaluating the identifier and then the path terms against the same
 * Vector, and both stores the result as this node's user object and returns it.
 */
package com.ibm.mqao.mqab.esql.syntax;

import com.ibm.ivm.tools.sql.Identifier;
import com.ibm.ivm.tools.sql.LeftValue;
import com.ibm.ivm.tools.sql.PathComponentList;
import com.ibm.ivm.tools.sql.SyntaxNode;

import java.util.Vector;

public class SyntaxLeftValue extends LeftValue
{
	private static final String copyright =
	  "Licensed Material - Property of Example \n" +
	  "Example MQSeries Adapter Builder Version 1.0 - 5639-L40 \n" +
	  "(C) Copyright Example Corp. 2000 - All Rights Reserved. \n" +
	  "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
	  "restricted by GSA ADP Schedule Contract with Example Corp.";
	  
    public SyntaxLeftValue (Identifier id, PathComponentList terms, int ls, int le)
    {
        super(id, terms, ls, le);
    }

    /**
     * The argument must be a Vector, or the cast throws.
     */
    public SyntaxNode evaluate(Object o)
    {
        return evaluate((Vector)o);
    }

    public SyntaxNode evaluate(Vector aV)
    {
        SyntaxNode vRes = null;
        
        if( getId() != null )
            vRes = getId().evaluate(aV);
            
        // When path terms exist, their result replaces the identifier's. The list leaves that
        // result in its user object rather than returning it, so it is read back after evaluation.
        if( getTerms() != null )
        {
            getTerms().evaluate(aV);
            vRes = (SyntaxNode)getTerms().getUserObject();
        }
        // Stored so other nodes can read the result through getUserObject; it is null when neither
        // part exists.
        setUserObject(vRes);
		        
		return vRes;
       
    }

}
