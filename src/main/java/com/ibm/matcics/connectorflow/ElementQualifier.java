package com.ibm.matcics.connectorflow;

import org.w3c.dom.Element;

/**
 * One field that qualifies a message: the MRElement and the MRValidValue
 * elements it is compared with.
 */
public class ElementQualifier
{

  private Element element = null;

  private Element[] validValues = null;

  public ElementQualifier(Element element, Element[] validValues)
  {
    this.element = element;
    this.validValues = validValues;
  }

  public Element getElement()
  {
    return this.element;
  }

  public Element[] getValidValues()
  {
    return this.validValues;
  }

}
