package com.ibm.matcics.connectorflow;

/**
 * A reference to a row of the flow vector and to the element that starts
 * it. Row -1 without an element leaves the navigator.
 */
public class VectorReference extends VectorElement
{

  private int vectorRowRef = -1;

  private VectorElement refElement = null;

  public VectorReference(int rowRef)
  {
    this(rowRef, null);
  }

  public VectorReference(int rowRef, VectorElement element)
  {
    super(element != null ? element.getId() : String.valueOf(rowRef));
    this.vectorRowRef = rowRef;
    this.refElement = element;
  }

  public int getVectorRowRef()
  {
    return this.vectorRowRef;
  }

  public VectorElement getRefElement()
  {
    return this.refElement;
  }

  public boolean isReference()
  {
    return true;
  }

}
