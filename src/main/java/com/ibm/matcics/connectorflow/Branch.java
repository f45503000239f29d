package com.ibm.matcics.connectorflow;

/**
 * The references a node branches to, one per out terminal of its Type, in
 * the order of the out terminals.
 */
public class Branch
{

  private VectorReference[] branches = new VectorReference[0];

  public VectorReference[] getBranches()
  {
    return this.branches;
  }

  public void setBranches(VectorReference[] branches)
  {
    this.branches = (branches == null) ? new VectorReference[0] : branches;
  }

}
