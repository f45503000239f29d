package com.ibm.matcics.connectorflow;

import org.w3c.dom.Element;

/**
 * A CommandFC node (type 0): the transaction of its Type, the message of its
 * in terminal and one qualifier per out terminal.
 */
public class VNCommandFC extends VectorNode
{

  private Element transaction = null;

  private Element inMessage = null;

  private MessageQualifier[] msgQualifiers = null;

  public VNCommandFC(String id, Element element)
  {
    super(id, element);
    setNodeType(0);
  }

  public VNCommandFC(String id,
                     Element element,
                     Element transaction,
                     Element inMessage,
                     MessageQualifier[] msgQualifiers)
  {
    this(id, element);
    this.transaction = transaction;
    this.inMessage = inMessage;
    this.msgQualifiers = msgQualifiers;
  }

  public Element getTransaction()
  {
    return this.transaction;
  }

  public Element getInMessage()
  {
    return this.inMessage;
  }

  public MessageQualifier[] getMsgQualifiers()
  {
    return this.msgQualifiers;
  }

}
