package com.ibm.matcics.connectorflow;

import org.w3c.dom.Element;

/**
 * A flow element of the navigator, with its Type element and the branch
 * table of its out terminals.
 */
public class VectorNode extends VectorElement
{

  private Element element = null;

  private Element typeElement = null;

  private Branch branch = new Branch();

  public VectorNode(String id, Element element)
  {
    super(id);
    this.element = element;
  }

  public Element getElement()
  {
    return this.element;
  }

  public Element getTypeElement()
  {
    return this.typeElement;
  }

  public void setTypeElement(Element typeElement)
  {
    this.typeElement = typeElement;
  }

  public Branch getBranch()
  {
    return this.branch;
  }

  public void setBranch(Branch branch)
  {
    this.branch = branch;
  }

}
