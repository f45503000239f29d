/*
 * Wraps one mapping group element and builds, once, in the constructor, an array with a
 * MappingOperation for each matching child element, in document order. Text nodes and other tags
 * are skipped.
 */
package com.ibm.matcics.connectorflow;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A MAP_MappingGroup of a map's DataMappingExpression and the
 * MAP_MappingOperation elements directly under it, in document order.
 */
public class MappingGroup
{

  private MappingOperation[] mappingOps = null;

  public MappingGroup(Element mappingGroup)
  {
    Vector ops = new Vector();
    NodeList children = mappingGroup.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      // Only direct children are read, so an operation nested deeper under another child is not
      // included.
      if (child instanceof Element &&
          ((Element)child).getTagName().equals("MAP_MappingOperation"))
      {
        ops.addElement(new MappingOperation((Element)child));
      }
    }
    // With no matching child the array is empty, never null.
    this.mappingOps = new MappingOperation[ops.size()];
    ops.copyInto(this.mappingOps);
  }

  public MappingOperation[] getMappingOps()
  {
    return this.mappingOps;
  }

}
