package com.ibm.matcics.connectorflow;

import org.w3c.dom.Element;

/**
 * An OutTerminal of a navigator (type 5) and the message it returns.
 */
public class VNOutTerminal extends VectorNode
{

  private Element outTerminalMessage = null;

  public VNOutTerminal(String id, Element element)
  {
    super(id, element);
    setNodeType(5);
  }

  public Element getOutTerminalMessage()
  {
    return this.outTerminalMessage;
  }

  public void setOutTerminalMessage(Element outTerminalMessage)
  {
    this.outTerminalMessage = outTerminalMessage;
  }

}
