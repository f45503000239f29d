package com.ibm.matcics.importer.cobol;

import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.matcics.util.XMLUtil;
import com.ibm.mqao.mqab.messages.MRPluginUtil;
import com.ibm.xml.parser.TXDocument;

import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Attribute helpers shared by the COBOL importer and its wizard: attribute values of an
 * attribute group, the History group of an entity, and value children of model nodes.
 */
public class MRImportUtil
{
  // --------------------------------------------------------------------
  /**
   * Sets the value of the group's Attribute labelled <i>label</i>, creating the attribute
   * when the group has none.
   */
  public static void
  setAttrValue(Element attGroup, String label, String value)
  {
    Element attr = XMLUtil.getChildWithLabel(attGroup, "Attribute", label);
    if (attr == null)
    {
      attr = attGroup.getOwnerDocument().createElement("Attribute");
      attr.setAttribute("xmi.label", label);
      attGroup.appendChild(attr);
    } // if (attr == null)
    attr.setAttribute("value", value);
  } // setAttrValue(Element, String, String)

  // --------------------------------------------------------------------
  /**
   * The group's own Attribute children by label.
   */
  public static Hashtable
  getAttributes(Element attGroup)
  {
    Hashtable attributes = new Hashtable();
    for (Node n = attGroup.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if ( (n instanceof Element) && n.getNodeName().equals("Attribute"))
        attributes.put(((Element) n).getAttribute("xmi.label"), n);
    } // for
    return attributes;
  } // getAttributes(Element)

  // --------------------------------------------------------------------
  /**
   * Sets the value of the first descendant tagged <i>tag</i>, if there is one.
   */
  public static void
  replaceAttribute(Element el, String tag, String value)
  {
    NodeList nl = el.getElementsByTagName(tag);
    if (nl.getLength() > 0)
      ((Element) nl.item(0)).setAttribute("value", value);
  } // replaceAttribute(Element, String, String)

  // --------------------------------------------------------------------
  /**
   * Sets the element's base identifier (its MRBase_identifier value).
   */
  public static void
  setBaseIdentifier(Element el, String id)
  {
    replaceAttribute(el, "MRBase_identifier", id);
  } // setBaseIdentifier(Element, String)

  // --------------------------------------------------------------------
  /**
   * Sets the labelled attributes of the element's History group to the values at the same
   * index, adding the group and any missing attribute.
   */
  public static void
  historyDriver(BaseModel model, Element parent, String[] labels, String[] values)
  {
    Element history = MRPluginUtil.getAttributeGroup(parent, "History");
    if (history == null)
    {
      history = model.createNode((TXDocument) parent.getOwnerDocument(), "AttributeGroup");
      history.setAttribute("xmi.label", "History");
      parent.appendChild(history);
    } // if (history == null)
    for (int i = 0; i < labels.length; i++)
      setAttrValue(history, labels[i], values[i]);
  } // historyDriver(BaseModel, Element, String[], String[])
}
