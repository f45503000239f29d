package com.ibm.mqao.mqab.esql.syntax;

import com.ibm.ivm.tools.sql.Expression;
import com.ibm.ivm.tools.sql.LeftValue;
import com.ibm.ivm.tools.sql.SyntaxNode;

import java.util.Vector;

/**
 * SET lval = expr. Evaluating it evaluates both sides, so that their user objects (the types the
 * COBOL assignment chooses its statement by) are set.
 */
public class SyntaxAssignment extends SyntaxNode
{
    private LeftValue lval;
    private Expression expr;

    public SyntaxAssignment(LeftValue lval, Expression expr, int ls, int le)
    {
        super(ls, le);
        this.lval = lval;
        this.expr = expr;
    }

    public LeftValue getLval() { return lval; }

    public Expression getExpr() { return expr; }

    public SyntaxNode evaluate(Object o)
    {
        return evaluate((Vector)o);
    }

    public SyntaxNode evaluate(Vector aV)
    {
        expr.evaluate(aV);
        return lval.evaluate(aV);
    }
}
