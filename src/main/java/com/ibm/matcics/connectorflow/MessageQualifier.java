package com.ibm.matcics.connectorflow;

import com.ibm.ivm.tools.model.BaseModel;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * An out terminal of a command or navigator Type, the message it carries
 * (none for the "Unknown" terminal) and the qualifiers that pick that
 * message: one per MRContextTag of the message, holding the tag's field and
 * its valid values.
 */
public class MessageQualifier
{

  private Element outTerminal = null;

  private Element message = null;

  private ElementQualifier[] elementQualifiers = new ElementQualifier[0];

  public MessageQualifier(Element outTerminal, Element message, BaseModel model)
  {
    this.outTerminal = outTerminal;
    this.message = message;
    if (message == null || model == null)
    {
      return;
    }
    NodeList tags = message.getElementsByTagName("MRContextTagRef");
    this.elementQualifiers = new ElementQualifier[tags.getLength()];
    for (int i = 0; i < tags.getLength(); i++)
    {
      Element tag = model.resolveReference((Element)tags.item(i));
      Element field = null;
      Element[] values = new Element[0];
      if (tag != null)
      {
        NodeList refs = tag.getElementsByTagName("MRElementRef");
        if (refs.getLength() > 0)
        {
          field = model.resolveReference((Element)refs.item(0));
        }
        refs = tag.getElementsByTagName("MRValidValueRef");
        values = new Element[refs.getLength()];
        for (int j = 0; j < refs.getLength(); j++)
        {
          values[j] = model.resolveReference((Element)refs.item(j));
        }
      }
      this.elementQualifiers[i] = new ElementQualifier(field, values);
    }
  }

  public Element getOutTerminal()
  {
    return this.outTerminal;
  }

  public Element getMessage()
  {
    return this.message;
  }

  public ElementQualifier[] getElementQualifiers()
  {
    return this.elementQualifiers;
  }

}
