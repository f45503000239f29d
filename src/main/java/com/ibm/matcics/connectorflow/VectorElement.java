package com.ibm.matcics.connectorflow;

/**
 * One entry of a flow vector row: a node, a reference to another row or an
 * implied map. The node type codes are 0 CommandFC, 1 DataContextFC,
 * 2 InTerminal, 3 MapFC, 4 Navigator, 5 OutTerminal, 6 DecisionFC and
 * 7 IterationFC; -1 is none of these.
 */
public abstract class VectorElement
{

  private String id = "";

  private int nodeType = -1;

  private boolean containsBranch = false;

  protected VectorElement(String id)
  {
    if (id != null)
    {
      this.id = id;
    }
  }

  public String getId()
  {
    return this.id;
  }

  public int getNodeType()
  {
    return this.nodeType;
  }

  public void setNodeType(int nodeType)
  {
    this.nodeType = nodeType;
  }

  public boolean containsBranch()
  {
    return this.containsBranch;
  }

  public void setContainsBranch(boolean containsBranch)
  {
    this.containsBranch = containsBranch;
  }

  public boolean isCommand()
  {
    return this.nodeType == 0;
  }

  public boolean isDataContext()
  {
    return this.nodeType == 1;
  }

  public boolean isInTerminal()
  {
    return this.nodeType == 2;
  }

  public boolean isMap()
  {
    return this.nodeType == 3;
  }

  public boolean isNavigator()
  {
    return this.nodeType == 4;
  }

  public boolean isOutTerminal()
  {
    return this.nodeType == 5;
  }

  public boolean isReference()
  {
    return false;
  }

  public boolean isImpliedMap()
  {
    return false;
  }

}
