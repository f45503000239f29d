package com.ibm.matcics.connectorflow;

import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.IBaseModel;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Walks the flow vector of one navigator and calls the hooks of a language
 * binding for every row, element and branch.
 */
public class FlowController
{

  private FlowLanguageBinding binding = null;

  private IBaseModel model = null;

  private Element navType = null;

  private Element macAdapter = null;

  private Element origLaunchElement = null;

  private FlowVector flowVector = null;

  /**
   * navType is the NavigatorType to generate, macAdapter the element that
   * holds the navigators and origLaunchElement the element the generator was
   * started on, which keeps the component list.
   */
  public FlowController(FlowLanguageBinding binding,
                        IBaseModel model,
                        Element navType,
                        Element macAdapter,
                        Element origLaunchElement)
  {
    this.binding = binding;
    this.model = model;
    this.navType = navType;
    this.macAdapter = macAdapter;
    this.origLaunchElement = origLaunchElement;
    this.flowVector = new FlowVector(navType, (BaseModel)model);
  }

  // Generates the navigator; the binding writes its files.
  public StringBuffer generate()
  {
    return this.binding.buildRoot(this);
  }

  public Element getNavType()
  {
    return this.navType;
  }

  public IBaseModel getModel()
  {
    return this.model;
  }

  public Element getMacAdapter()
  {
    return this.macAdapter;
  }

  public Element getOrigLaunchElement()
  {
    return this.origLaunchElement;
  }

  public FlowVector getFlowVector()
  {
    return this.flowVector;
  }

  /**
   * The text of one row: its signature, each element with the branches of a
   * branching node, and its signature end. Row 0 is followed by every other
   * row, so the text of row 0 is the whole flow.
   */
  public StringBuffer processFlow(Vector row, int rowIndex)
  {
    StringBuffer text = new StringBuffer();
    String language = this.binding.getLanguage();

    text.append(this.binding.buildSignature(row.isEmpty() ? null : (VectorElement)row.elementAt(0), rowIndex));

    for (int i = 0; i < row.size(); i++)
    {
      VectorElement ve = (VectorElement)row.elementAt(i);
      this.binding.setInsideIterationLoop(this.flowVector.isLoopRow(rowIndex, ve));
      if (ve.isReference())
      {
        text.append(this.binding.buildRef(ve));
      }
      else if (ve.isImpliedMap())
      {
        text.append(this.binding.buildImpliedMap(ve));
      }
      else
      {
        text.append(this.binding.buildNode(ve));
        if (ve.containsBranch())
        {
          int count = ((VectorNode)ve).getBranch().getBranches().length;
          for (int b = 0; b < count; b++)
          {
            if (ve.getNodeType() == 6)
            {
              text.append(this.binding.buildDecision(language, ve, b));
            }
            else if (ve.getNodeType() == 7)
            {
              text.append(this.binding.buildIteration(language, ve, b));
            }
            else
            {
              text.append(this.binding.buildBranch(language, ve, b));
            }
          }
        }
      }
    }
    text.append("\r\n").append(this.binding.buildSignatureEnd(rowIndex));

    if (rowIndex == 0)
    {
      for (int r = 1; r < this.flowVector.getRowCount(); r++)
      {
        text.append(processFlow(this.flowVector.getRow(r), r));
      }
    }
    return text;
  }

}
