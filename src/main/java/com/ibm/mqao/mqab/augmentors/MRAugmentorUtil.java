package com.ibm.mqao.mqab.augmentors;

import com.ibm.ivm.tools.model.IModelAugmentor;
import com.ibm.matcics.importer.cobol.MRImportUtil;
import com.ibm.xml.parser.TXDocument;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Helpers that augment message model entities: the CWF (custom wire format) attribute groups of
 * a type member, by logical type, and the placing of references and identifiers.
 */
public class MRAugmentorUtil
{
  public static Element
  createCWFIntegerAttGrp(IModelAugmentor plugin, TXDocument doc)
  {
    return createCWFAttGrp(plugin, doc, new String[] {"Physical Type", "Length", "Signed", "Byte Alignment"});
  }

  public static Element
  createCWFFloatAttGrp(IModelAugmentor plugin, TXDocument doc)
  {
    return createCWFAttGrp(plugin, doc, new String[] {"Physical Type", "Length", "Signed", "Virtual Decimal Point", "String Justification"});
  }

  public static Element
  createCWFStringAttGrp(IModelAugmentor plugin, TXDocument doc)
  {
    return createCWFAttGrp(plugin, doc, new String[] {"Length", "String Justification"});
  }

  public static Element
  createCWFBooleanAttGrp(IModelAugmentor plugin, TXDocument doc)
  {
    return createCWFAttGrp(plugin, doc, new String[] {"Length", "Signed"});
  }

  // A numeric item is unsigned with no decimal places until a miner says otherwise.
  private static Element
  createCWFAttGrp(IModelAugmentor plugin, TXDocument doc, String[] labels)
  {
    Element group = plugin.createNode(doc, "AttributeGroup");
    group.setAttribute("xmi.label", "CWF");
    for (int i = 0; i < labels.length; i++)
    {
      boolean zero = labels[i].equals("Signed") || labels[i].equals("Virtual Decimal Point");
      MRImportUtil.setAttrValue(group, labels[i], zero ? "0" : "");
    } // for
    return group;
  }

  /**
   * Puts ref under parent: in place of parent's empty <i>refTag</i> placeholder (one without an
   * href), else after parent's other children.
   */
  public static void
  setChildRef(String refTag, Element parent, Element ref)
  {
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n.getNodeName().equals(refTag) && !((Element) n).hasAttribute("href"))
      {
        parent.replaceChild(ref, n);
        return;
      } // if
    } // for
    parent.appendChild(ref);
  }

  /** Sets the element's base identifier to its label. */
  public static void
  setIdentifier(Element el)
  {
    MRImportUtil.setBaseIdentifier(el, el.getAttribute("xmi.label"));
  }

  public static void
  setAttrValue(Element attGroup, String label, String value)
  {
    MRImportUtil.setAttrValue(attGroup, label, value);
  }
}
