/*
 * Evaluates a first term by handing the caller's Vector to its optional field type and then to its
 * optional identifier, and returns only the identifier's result.
 */
package com.ibm.mqao.mqab.esql.syntax;

import com.ibm.ivm.tools.sql.FieldType;
import com.ibm.ivm.tools.sql.FirstTerm;
import com.ibm.ivm.tools.sql.Identifier;
import com.ibm.ivm.tools.sql.SyntaxNode;

import java.util.Vector;

public class SyntaxFirstTerm extends FirstTerm
{
	private static final String copyright =
	  "Licensed Material - Property of Example \n" +
	  "Example MQSeries Adapter Builder Version 1.0 - 5639-L40 \n" +
	  "(C) Copyright Example Corp. 2000 - All Rights Reserved. \n" +
	  "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
	  "restricted by GSA ADP Schedule Contract with Example Corp.";
	  
    public SyntaxFirstTerm(FieldType t, Identifier id, int ls, int le)
    {
        super(t, id, ls, le);
    }

    /**
     * Callers must pass a Vector, since any other object fails the cast with a ClassCastException.
     */
    public SyntaxNode evaluate(Object o)
    {
        return evaluate((Vector)o);
    }
	
	public SyntaxNode evaluate(Vector aV)
	{
	    SyntaxNode n = null;
	    // The field type is evaluated only for its effect on the Vector and its result is dropped,
	    // so with no identifier this method returns null.
	    if ((getFieldType()) != null)
	        getFieldType().evaluate(aV);
	    if ((getId()) != null)
	        n = getId().evaluate(aV);
	    
		return n;
	}
}
