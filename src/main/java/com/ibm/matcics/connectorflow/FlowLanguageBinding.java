package com.ibm.matcics.connectorflow;

/**
 * The hooks a FlowController calls to turn one navigator flow into the text
 * of a language. A binding keeps state while a navigator is generated, so a
 * new one is made for each navigator.
 */
public abstract class FlowLanguageBinding
{

  private String language = null;

  protected FlowLanguageBinding(String language)
  {
    this.language = language;
  }

  public String getLanguage()
  {
    return this.language;
  }

  // The whole program of the controller's navigator.
  protected abstract StringBuffer buildRoot(FlowController controller);

  // The text of one node of a row.
  protected abstract StringBuffer buildNode(VectorElement ve);

  // Branch index of a CommandFC or Navigator, one call per out terminal.
  protected abstract StringBuffer buildBranch(String languageCode, VectorElement ve, int index);

  // Branch index of a DecisionFC, one call per out terminal.
  protected abstract StringBuffer buildDecision(String languageCode, VectorElement ve, int index);

  // Branch index of an IterationFC, one call per out terminal.
  protected abstract StringBuffer buildIteration(String languageCode, VectorElement ve, int index);

  // The data moved along a data connection.
  protected abstract StringBuffer buildImpliedMap(VectorElement ve);

  // The call of the row a reference points to.
  protected abstract StringBuffer buildRef(VectorElement ve);

  // The head of a row; row 0 has none.
  protected abstract String buildSignature(VectorElement ve, int row);

  // The end of a row; the end of row 0 separates the main routine from the rows after it.
  protected abstract String buildSignatureEnd(int row);

  // Tells the binding whether the element it builds next lies inside an iteration loop.
  protected abstract void setInsideIterationLoop(boolean loopInd);

}
