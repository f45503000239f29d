package com.ibm.matcics.connectorflow;

import org.w3c.dom.Element;

/**
 * An IterationFC node (type 7): as a decision, plus the iteration type
 * (0 do until, 1 do while).
 */
public class VNIterationFC extends VNDecisionFC
{

  private int iterationType = 1;

  public VNIterationFC(String id, Element element)
  {
    super(id, element);
    setNodeType(7);
  }

  public int getIterationType()
  {
    return this.iterationType;
  }

  public void setIterationType(int iterationType)
  {
    this.iterationType = iterationType;
  }

}
