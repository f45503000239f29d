package com.ibm.mqao.mqab.esql.syntax;

import com.ibm.ivm.tools.sql.Expression;
import com.ibm.ivm.tools.sql.SyntaxNode;

/**
 * The type node of a numeric field (ESQL INT, INTEGER, FLOAT or DECIMAL), as an identifier's
 * evaluate returns it.
 */
public class Numeric extends Expression
{
    /** True for the name of an ESQL numeric type. */
    public static boolean isType(String type)
    {
        return " INT INTEGER FLOAT DECIMAL ".indexOf(" " + type + " ") >= 0;
    }

    public Numeric(int ls, int le)
    {
        super(ls, le);
    }

    public SyntaxNode evaluate(Object o)
    {
        return this;
    }
}
