package com.ibm.mqao.mqab.esql.syntax;

import com.ibm.ivm.tools.sql.Expression;
import com.ibm.ivm.tools.sql.SyntaxNode;

import java.util.Vector;

/**
 * An operator or function (op) over its operands; a null operand is an optional part left out.
 * Evaluating it evaluates every operand and takes the type of the first as its own.
 */
public class SyntaxExpression extends Expression
{
    private String op;
    private Vector operands;

    public SyntaxExpression(String op, Vector operands, int ls, int le)
    {
        super(ls, le);
        this.op = op;
        this.operands = operands;
    }

    public String getOp() { return op; }

    public int getOperandCount() { return operands.size(); }

    public SyntaxNode getOperand(int i) { return (SyntaxNode)operands.elementAt(i); }

    public SyntaxNode evaluate(Object o)
    {
        return evaluate((Vector)o);
    }

    public SyntaxNode evaluate(Vector aV)
    {
        SyntaxNode vRes = null;
        for (int i = 0; i < getOperandCount(); i++)
        {
            SyntaxNode n = getOperand(i) == null ? null : getOperand(i).evaluate(aV);
            if (i == 0)
                vRes = n;
        }
        setUserObject(vRes);
        return vRes;
    }
}
