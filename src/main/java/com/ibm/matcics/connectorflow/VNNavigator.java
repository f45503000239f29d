package com.ibm.matcics.connectorflow;

import org.w3c.dom.Element;

/**
 * A nested Navigator node (type 4): the message of its NavigatorType's in
 * terminal and one qualifier per out terminal.
 */
public class VNNavigator extends VectorNode
{

  private Element navigatorInMessage = null;

  private MessageQualifier[] navigatorMsgQualifiers = null;

  public VNNavigator(String id, Element element)
  {
    super(id, element);
    setNodeType(4);
  }

  public Element getNavigatorInMessage()
  {
    return this.navigatorInMessage;
  }

  public void setNavigatorInMessage(Element navigatorInMessage)
  {
    this.navigatorInMessage = navigatorInMessage;
  }

  public MessageQualifier[] getNavigatorMsgQualifiers()
  {
    return this.navigatorMsgQualifiers;
  }

  public void setNavigatorMsgQualifiers(MessageQualifier[] navigatorMsgQualifiers)
  {
    this.navigatorMsgQualifiers = navigatorMsgQualifiers;
  }

}
