package com.ibm.mqac.mqab.esql.cobol;

import com.ibm.ivb.jface.Application;
import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.ElementVector;
import com.ibm.ivm.tools.sql.Identifier;
import com.ibm.ivm.tools.sql.SyntaxNode;
import com.ibm.matcics.connectorflow.VectorElement;
import com.ibm.matcics.util.CobolTools;
import com.ibm.mqao.mqab.esql.DctElementType;
import com.ibm.mqao.mqab.esql.ESQLTools;
import com.ibm.mqao.mqab.esql.syntax.Numeric;
import com.ibm.mqao.mqab.messages.MRPluginUtil;
import com.ibm.mqao.mqab.model.ApplicationModel;

import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A name in ESQL text, bound to its entry in the source dictionary when the tree is evaluated
 * (the decision and iteration generators set the dictionary only after parsing).
 */
public class COBOLIdentifier extends Identifier {

  private DctElementType dctElem = null;

  public COBOLIdentifier(String name, int start, int end) {
    super(name, start, end);
  }

  /** The dictionary entry of the name, or null before evaluate or when there is none. */
  public DctElementType getDctElem() {
    return dctElem;
  }

  public SyntaxNode evaluate(Object o) {
    return evaluate((Vector)o);
  }

  /**
   * Looks the name up in ESQLTools.getSourceDct(). The result is a Numeric for an element of an
   * ESQL numeric type, else this identifier.
   */
  public SyntaxNode evaluate(Vector aV) {
    Hashtable dct = ESQLTools.getSourceDct();
    dctElem = dct == null ? null : (DctElementType)dct.get(getName());
    if (dctElem == null || dctElem.getElement() == null) {
      return this;
    }
    dctElem.setReference(true);
    if (Numeric.isType(ESQLTools.getElementType(dctElem.getElement()))) {
      return new Numeric(getStart(), getEnd());
    }
    return this;
  }

  /**
   * The qualified COBOL data name: element OF message OF the data area of the flow node the name
   * belongs to; a message is qualified by the data area alone. A valid value (a map's default)
   * is its value as stored (a string value is stored quoted). A name with no entry is printed
   * as written.
   */
  public String toString() {
    if (dctElem == null || dctElem.getElement() == null) {
      return getName();
    }
    Element ele = dctElem.getElement();
    String s = MRPluginUtil.convertToCobolName(ele.getAttribute("xmi.label"));
    NodeList values = ele.getElementsByTagName("MRValidValue_minValue");
    if (ele.getTagName().equals("MRValidValue") && values.getLength() > 0) {
      return ((Element)values.item(0)).getAttribute("value");
    }
    Element msg = ele.getTagName().equals("MRMessage") ? ele : dctElem.getMessage();
    if (msg == null) {
      return s;
    }
    if (msg != ele) {
      s += " OF " + MRPluginUtil.convertToCobolName(msg.getAttribute("xmi.label"));
    }
    return s + " OF " + getDataArea(dctElem.getUUIDParent());
  }

  /**
   * The navigator data area of the flow node with the given uuid (null when there is none),
   * through the node table, which is filled from the development model on first use.
   */
  private static String getDataArea(String uuid) {
    Hashtable nodes = CobolTools.getNodeTable();
    if (uuid != null && nodes.get(uuid) == null) {
      BaseModel model = ((ApplicationModel)Application.getApplication().getDefaultModel()).getModel("Development");
      ElementVector all = model.getElementsByTagName("*");
      for (int i = 0; i < all.getLength(); i++) {
        if (all.item(i).getAttribute("xmi.uuid").equals(uuid)) {
          nodes.put(uuid, all.item(i));
        }
      }
    }
    Object node = uuid == null ? null : nodes.get(uuid);
    return node instanceof Element ? CobolTools.resolveNavigatorDataArea((Element)node)
        : CobolTools.resolveNavigatorDataArea((VectorElement)node);
  }
}
