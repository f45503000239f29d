/*
 * Wraps one mapping operation element. The constructor searches it once for its source and target
 * elements and keeps them, so callers can read them without searching the element again.
 */
package com.ibm.matcics.connectorflow;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A MAP_MappingOperation: the whole operation element, its
 * MAP_MappingSource elements and its MAP_MappingTarget.
 */
public class MappingOperation
{

  private Element mappingOperation = null;

  private Element[] sources = null;

  private Element target = null;

  public MappingOperation(Element mappingOperation)
  {
    this.mappingOperation = mappingOperation;
    // getElementsByTagName searches every descendant in document order, so sources at any depth
    // are kept. With none, the array is empty.
    NodeList list = mappingOperation.getElementsByTagName("MAP_MappingSource");
    this.sources = new Element[list.getLength()];
    for (int i = 0; i < list.getLength(); i++)
    {
      this.sources[i] = (Element)list.item(i);
    }
    list = mappingOperation.getElementsByTagName("MAP_MappingTarget");
    // Only the first target found is kept. With none, target stays null and getTarget returns
    // null.
    if (list.getLength() > 0)
    {
      this.target = (Element)list.item(0);
    }
  }

  public Element getMappingOperation()
  {
    return this.mappingOperation;
  }

  public Element[] getSources()
  {
    return this.sources;
  }

  public Element getTarget()
  {
    return this.target;
  }

}
