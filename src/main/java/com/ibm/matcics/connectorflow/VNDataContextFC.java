/*
 * Passes the id and element to VectorNode and sets node type 1. Its two context elements start
 * null until their setters fill them after construction.
 */
package com.ibm.matcics.connectorflow;

import org.w3c.dom.Element;

/**
 * A DataContextFC node (type 1): the message and compound of its context.
 */
public class VNDataContextFC extends VectorNode
{

  private Element dataContextMessage = null;

  private Element dataContextCompound = null;

  public VNDataContextFC(String id, Element element)
  {
    super(id, element);
    setNodeType(1);
  }

  public void setDataContextMessage(Element dataContextMessage)
  {
    this.dataContextMessage = dataContextMessage;
  }

  public void setDataContextCompound(Element dataContextCompound)
  {
    this.dataContextCompound = dataContextCompound;
  }

}
