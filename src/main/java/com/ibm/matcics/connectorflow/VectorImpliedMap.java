/*
 * Holds, for one entry of a flow vector row, the four DOM elements of an implied map; they are
 * fixed at construction, since the class has no setters.
 */
package com.ibm.matcics.connectorflow;

import org.w3c.dom.Element;

/**
 * The data moved along a data connection: the message leaving the source
 * element and the message entering the target element.
 */
public class VectorImpliedMap extends VectorElement
{

  private Element sourceMessage = null;

  private Element sourceElement = null;

  private Element targetMessage = null;

  private Element targetElement = null;

  public VectorImpliedMap(String id,
                          Element sourceMessage,
                          Element sourceElement,
                          Element targetMessage,
                          Element targetElement)
  {
    // A null id becomes the empty string in the superclass, and no node type is set, so it stays
    // -1 and isMap, isNavigator and the other code-based tests all return false.
    super(id);
    this.sourceMessage = sourceMessage;
    this.sourceElement = sourceElement;
    this.targetMessage = targetMessage;
    this.targetElement = targetElement;
  }

  public Element getSourceMessage()
  {
    return this.sourceMessage;
  }

  public Element getSourceElement()
  {
    return this.sourceElement;
  }

  public Element getTargetMessage()
  {
    return this.targetMessage;
  }

  public Element getTargetElement()
  {
    return this.targetElement;
  }

  /**
   * Callers tell this entry apart by this flag, since its node type code stays -1.
   */
  public boolean isImpliedMap()
  {
    return true;
  }

}
