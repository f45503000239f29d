package com.ibm.matcics.connectorflow;

import java.util.Hashtable;

import org.w3c.dom.Element;

/**
 * A MapFC node (type 3): its mapping groups and the elements its mapping
 * expression refers to, kept by their xmi.uuid, which ends their references.
 */
public class VNMapFC extends VectorNode
{

  private MappingGroup[] mapGroups = null;

  private Hashtable mapElementTable = new Hashtable();

  public VNMapFC(String id, Element element)
  {
    super(id, element);
    setNodeType(3);
  }

  public MappingGroup[] getMapGroups()
  {
    return this.mapGroups;
  }

  public void setMapGroups(MappingGroup[] mapGroups)
  {
    this.mapGroups = mapGroups;
  }

  public void setMapElements(Element[] mapElements)
  {
    this.mapElementTable = new Hashtable();
    for (int i = 0; mapElements != null && i < mapElements.length; i++)
    {
      if (mapElements[i] != null)
      {
        this.mapElementTable.put(mapElements[i].getAttribute("xmi.uuid"), mapElements[i]);
      }
    }
  }

  public Hashtable getMapElementTable()
  {
    return this.mapElementTable;
  }

}
