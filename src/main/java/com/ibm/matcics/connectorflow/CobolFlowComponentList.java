package com.ibm.matcics.connectorflow;

import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.matcics.util.XMLUtil;

import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The components generated for one navigator, kept in the model under the
 * element the generator was started on:
 * <pre>
 *   &lt;AttributeGroup xmi.label="Component List"&gt;
 *     &lt;AttributeGroup xmi.label="CommandFC GETCUST"&gt;
 *       &lt;Attribute xmi.label="Kind" value="CommandFC"/&gt;
 *       &lt;Attribute xmi.label="Name" value="GETCUST"/&gt;
 *       &lt;Attribute xmi.label="File" value=".../GETCUST.cbl"/&gt;
 *       &lt;Attribute xmi.label="NSC Type" value="1"/&gt;
 *       &lt;Attribute xmi.label="Parameter 1" value="..."/&gt; ...
 * </pre>
 * A component is known by its kind and name; naming it again replaces its
 * file. A new list replaces the one kept before.
 */
public class CobolFlowComponentList
{

  public static final String GROUP_LABEL = "Component List";

  private IBaseModel model = null;

  private Element launchElement = null;

  private Element attrGroup = null;

  private Hashtable components = new Hashtable();

  public CobolFlowComponentList(IBaseModel model, Element origLaunchElement)
  {
    this.model = model;
    this.launchElement = origLaunchElement;
  }

  public void createAttrGroup()
  {
    this.attrGroup = newElement("AttributeGroup", GROUP_LABEL, null);
    this.components.clear();
  }

  public void createAttr(String kind, String name, String filePath)
  {
    Element component = (Element)this.components.get(kind + " " + name);
    if (component == null)
    {
      component = newElement("AttributeGroup", kind + " " + name, null);
      component.appendChild(newElement("Attribute", "Kind", kind));
      component.appendChild(newElement("Attribute", "Name", name));
      this.attrGroup.appendChild(component);
      this.components.put(kind + " " + name, component);
    }
    setValue(component, "File", filePath);
  }

  public void addTypeToAttr(String kind, String name, String type)
  {
    Element component = (Element)this.components.get(kind + " " + name);
    if (component != null)
    {
      setValue(component, "NSC Type", type);
    }
  }

  public void addParmsToAttr(String kind, String name, Vector parms)
  {
    Element component = (Element)this.components.get(kind + " " + name);
    for (int i = 0; component != null && i < parms.size(); i++)
    {
      setValue(component, "Parameter " + (i + 1), String.valueOf(parms.elementAt(i)));
    }
  }

  public void saveAttrGroup()
  {
    Element old = XMLUtil.getChildWithLabel(this.launchElement, "AttributeGroup", GROUP_LABEL);
    if (old != null)
    {
      this.launchElement.removeChild(old);
    }
    this.model.add(this.launchElement, this.attrGroup);
  }

  private Element newElement(String tag, String label, String value)
  {
    Document doc = this.launchElement.getOwnerDocument();
    Element e = doc.createElement(tag);
    e.setAttribute("xmi.label", label);
    if (value != null)
    {
      e.setAttribute("value", value);
    }
    return e;
  }

  private void setValue(Element component, String label, String value)
  {
    Element attr = XMLUtil.getChildWithLabel(component, "Attribute", label);
    if (attr == null)
    {
      component.appendChild(newElement("Attribute", label, value));
    }
    else
    {
      attr.setAttribute("value", value);
    }
  }

}
