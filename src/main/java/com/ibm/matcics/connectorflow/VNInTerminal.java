package com.ibm.matcics.connectorflow;

import org.w3c.dom.Element;

/**
 * The InTerminal of a navigator (type 2) and the message it receives.
 */
public class VNInTerminal extends VectorNode
{

  private Element inTerminalMessage = null;

  public VNInTerminal(String id, Element element)
  {
    super(id, element);
    setNodeType(2);
  }

  public Element getInTerminalMessage()
  {
    return this.inTerminalMessage;
  }

  public void setInTerminalMessage(Element inTerminalMessage)
  {
    this.inTerminalMessage = inTerminalMessage;
  }

}
