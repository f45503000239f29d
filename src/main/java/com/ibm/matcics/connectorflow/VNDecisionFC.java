package com.ibm.matcics.connectorflow;

import org.w3c.dom.Element;

/**
 * A DecisionFC node (type 6): its condition expression and the message of
 * its Type's in terminal.
 */
public class VNDecisionFC extends VectorNode
{

  private Element conditionExpression = null;

  private Element inMessage = null;

  public VNDecisionFC(String id, Element element)
  {
    super(id, element);
    setNodeType(6);
  }

  public Element getConditionExpression()
  {
    return this.conditionExpression;
  }

  public void setConditionExpression(Element conditionExpression)
  {
    this.conditionExpression = conditionExpression;
  }

  public Element getInMessage()
  {
    return this.inMessage;
  }

  public void setInMessage(Element inMessage)
  {
    this.inMessage = inMessage;
  }

}
