package com.ibm.matcics.connectorflow;

import com.ibm.ivm.tools.app.Trace;
import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.IMessageKey;
import com.ibm.matcics.util.XMLUtil;
import com.ibm.mqac.mqab.common.gui.MQABExceptionNLSMessageKey;
import com.ibm.mqac.mqab.common.gui.MQABTraceNLSMessageKey;
import com.ibm.mqac.mqab.common.gui.NLSMessage;
import com.ibm.mqac.mqab.common.gui.NLSMessageFactory;
import com.ibm.mqao.mqab.extensions.MQAOParser;
import com.ibm.xml.parser.Parser;
import com.ibm.xml.parser.TXElement;

import java.io.ByteArrayInputStream;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Builds Vector objects from companion-document elements and keeps them for reuse. Nodes and
 * branch nodes are looked up by id, references by row or id, and implied maps are stored without
 * any lookup. Each collection starts null and is created on its first add.
 */
public class VectorElementFactory
  implements
    IMessageKey,
    MQABExceptionNLSMessageKey,
    MQABTraceNLSMessageKey
{

  private static final String copyright =
    "Licensed Material - Property of Example Corp \n" +
    "Example MQSeries Integrator Agent for CICS TS Version 1.0 - 5655-F25 \n" +
    "(C) Copyright Example Corp. 2000 - All Rights Reserved. \n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
    "restricted by GSA ADP Schedule Contract with Example Corp.";

  // ----------------------------------------------------------------
  // Initialize Global Variables
  // ----------------------------------------------------------------

  // The baseModel is used to store the current Companion Document
  // in focus while converting application specific elements to XML
  // specific elements.

  private BaseModel baseModel = null;

  // The nodes Vector is used to store the VectorNode Objects that
  // have already been created.

  private Vector nodes = null;

  // The references Vector is used to store the VectorReference
  // Objects that have already been created.

  private Vector references = null;

  // The branches Vector is used to store the DecisionFC,
  // IterationFC, CommandFC, or Navigator Objects that have already
  // been created.

  private Vector branches = null;

  // This Vector is used to store the VectorImpliedMap Objects
  // that have already been created.

  private Vector impliedMaps = null;

  // The errorMsg and traceMsg are the local copies of the messages
  // produced for an exception and for the trace file.

  private String errorMsg = "";
  /**
   * These are overwritten by every logged failure, so they hold only the most recent messages.
   */
  private String traceMsg = "";

  // Create private instance variables that contain the exception
  // and trace NLSMessage objects.

  private NLSMessage xExceptionMessage = new NLSMessageFactory().createNLSMessage("EXCEPTION");
  private NLSMessage xTraceMessage = new NLSMessageFactory().createNLSMessage("TRACE");

  // ----------------------------------------------------------------
  // Constructors
  // ----------------------------------------------------------------

  public VectorElementFactory()
  {

    // Initialization occurred during field initialization.

    return;

  }

  /**
   * With the no-argument constructor, baseModel stays null until setBaseModel is called. Every
   * creator that looks up a Type or resolves a reference needs it set first.
   */
  public VectorElementFactory(BaseModel baseModel)
  {

    this.baseModel = baseModel;

    return;

  }

  // ----------------------------------------------------------------
  // Factory Methods
  // ----------------------------------------------------------------

  // The addBranch Method will place a DecisionFC, IterationFC,
  // CommandFC, or Navigator Object into the branches Vector, but
  // only if it has been marked as containing a branch.

  public void addBranch(VectorNode node)
  {

    if (node == null)
    {
      return;
    }

    // Only flagged nodes are kept, and createBranchNode sets the flag before calling here.
    if (node.containsBranch() == false)
    {
      return; // Don't add this VectorNode Object to the branches
              // Vector.
    }

    // Storage is created on first use, so before the first add the Vector is null and the lookups
    // return null. Capacity starts at 50 and grows by 20: the 51st element raises it to 70, and
    // the 71st to 90.
    if (this.branches == null)
    {

      // This object is initialized with a capacity of 50, and
      // grows by 20.

      this.branches = new Vector(50, 20);
    }

    this.branches.addElement(node);

    return;

  }

  // The addImpliedMap Method will place a VectorImpliedMap Object
  // into the impliedMaps Vector.

  public void addImpliedMap(VectorImpliedMap map)
  {

    if (map == null)
    {
      return;
    }

    if (this.impliedMaps == null)
    {

      // This object is initialized with a capacity of 50, and
      // grows by 20.

      this.impliedMaps = new Vector(50, 20);
    }

    this.impliedMaps.addElement(map);

    return;

  }

  // The addNode Method will place a VectorNode Object into the
  // nodes Vector.

  public void addNode(VectorNode node)
  {

    if (node == null)
    {
      return;
    }

    // There is no duplicate check. Adding the same node or id twice stores both, and getVectorNode
    // returns the earlier one.
    if (this.nodes == null)
    {

      // This object is initialized with a capacity of 50, and
      // grows by 20.

      this.nodes = new Vector(50, 20);
    }

    this.nodes.addElement(node);

    return;

  }

  // The addReference Method will place a VectorReference Object
  // into the references Vector.

  public void addReference(VectorReference reference)
  {

    if (reference == null)
    {
      return;
    }

    if (this.references == null)
    {

      // This object is initialized with a capacity of 50, and
      // grows by 20.

      this.references = new Vector(50, 20);
    }

    this.references.addElement(reference);

    return;

  }

  // The createBranchNode Method is overloaded. One version accepts
  // an XML Element specification and returns a VectorNode Object.
  // This method is used when the XML Element has been determined
  // to be a DecisionFC, IterationFC, CommandFC, or Navigator. The
  // second version accepts an XML Element specification and an
  // array of VectorReference Objects. These VectorReference
  // Objects indicate each possible branch that is to exist for the
  // XML Element.

  public VectorNode createBranchNode(String inId,
                                     Element referenceElement)
  {

    String methodName =
      "createBranchNode(String, Element)";

    // A null id or element returns null rather than throwing. An element whose tag is not one of
    // the four branch types throws RuntimeException after a trace entry. DataContextFC, MapFC and
    // terminals therefore have to go through createVectorNode.
    if (inId == null || referenceElement == null)
    {
      return null;
    }

    VectorNode node = null;

    // Determine if this branch node has already been created.

    node = getBranchNode(inId);

    // The branch cache is separate from the nodes cache, so an id already built through
    // createVectorNode is built again here as a branch node. The flag must be set to true before
    // addBranch is called, because addBranch drops any node whose flag is false. Without it the
    // node would never be cached, and every call with the same id would build a fresh node.
    if (node == null)
    {

      // Create a new branch node based on the referenceElement type.

      String type = referenceElement.getTagName();

      if (type.equals("DecisionFC"))
      {
        node = createVNDecisionFC(inId, referenceElement);
      }
      else if (type.equals("IterationFC"))
      {
        node = createVNIterationFC(inId, referenceElement);
      }
      else if (type.equals("CommandFC"))
      {
        node = createVNCommandFC(inId, referenceElement);
      }
      else if (type.equals("Navigator"))
      {
        node = createVNNavigator(inId, referenceElement);
      }
      else
      {

        // Log the trace data.

        this.traceMsg =
          this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7307",
            new Object[]{"DecisionFC, IterationFC, CommandFC, or Navigator"});

        Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

        // Display the exception message and exit.

        this.errorMsg =
          this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);

        throw new RuntimeException(this.errorMsg);
      }

      node.setContainsBranch(true);

      // Place the new branch node Object into the branches Vector.

      addBranch(node);
    }

    return node;

  }

  public VectorNode createBranchNode(String inId,
                                     Element referenceElement,
                                     VectorReference[] branches)
  {

    String methodName =
      "createBranchNode(String, Element, VectorReference[])";

    if (inId == null || referenceElement == null)
    {
      return null;
    }

    VectorNode node = null;

    // Determine if this branch node has already been created and
    // return the VectorNode object found.

    node = getBranchNode(inId);

    // On a cache hit the branches argument is ignored and the stored node comes back unchanged.
    // Branches passed on a later call for an id that already exists are never applied.
    if (node == null)
    {

      // Create a new branch node based on the referenceElement type
      // with the specified branches value.

      String type = referenceElement.getTagName();

      if (type.equals("DecisionFC"))
      {
        node = createVNDecisionFC(inId, referenceElement, branches);
      }
      else if (type.equals("IterationFC"))
      {
        node = createVNIterationFC(inId, referenceElement, branches);
      }
      else if (type.equals("CommandFC"))
      {
        node = createVNCommandFC(inId, referenceElement, branches);
      }
      else if (type.equals("Navigator"))
      {
        node = createVNNavigator(inId, referenceElement, branches);
      }
      else
      {

        // Log the trace data.

        this.traceMsg =
          this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7307",
            new Object[]{"DecisionFC, IterationFC, CommandFC, or Navigator"});

        Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

        // Display the exception message and exit.

        this.errorMsg =
          this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);

        throw new RuntimeException(this.errorMsg);
      }

      node.setContainsBranch(true);

      // Place the new branch node Object into the branches Vector.

      addBranch(node);
    }

    return node;

  }

  // The createVNCommandFC Method is overloaded. One version
  // accepts an XML Element specification and returns a VNCommandFC
  // Object. The second version accepts an XML Element
  // specification and an array of VectorReference Objects. These
  // VectorReference Objects indicate each branch that is to exist
  // for the XML Element.

  private VNCommandFC createVNCommandFC(String inId,
                                        Element commandFCElement)
  {

    String methodName =
      "createVNCommandFC(String, Element)";

    if (inId == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{"id String"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    if (commandFCElement == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{"CommandFC"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    // The tag check is exact and case-sensitive. A null id or element throws NullPointerException,
    // and a wrong tag throws RuntimeException, each after a trace entry.
    if (commandFCElement.getTagName().equals("CommandFC") == false)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7307",
          new Object[]{"CommandFC"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);

      throw new RuntimeException(this.errorMsg);
    }

    // Get the pertinent information from the Type Element of the
    // CommandFC Element specified by the method parameter.

    Element commandFCType = null;

    commandFCType = baseModel.getType(commandFCElement);

    // A CommandFC without a Type gets only the basic constructor: no Type element, program,
    // terminals or node type are set. Returning here also keeps the null Type away from
    // getTerminalMsgForType, which throws on a null root.
    if (commandFCType == null)
    {

      // Although this is not allowed, we should understand how to
      // deal with this situation. Use the basic constructor to
      // create the VNCommandFC Object.

      VNCommandFC node = null;

      node = new VNCommandFC(inId,
                             commandFCElement);

      return node;
    }

    // Get the pertinent information from the Type Element of the
    // CommandFC Element specified by the method parameter.

    Element inTerminal = null;

    Element programElement = null;

    MessageQualifier[] outTerms = null;

    Element reference = null;

    // A missing MRTransactionRef leaves programElement null rather than failing.
    reference = this.getElementByTagName(commandFCType, "MRTransactionRef");

    if (reference != null)
    {
      programElement = baseModel.resolveReference(reference);
    }

    reference = null;

    // This holds the message of the Type's first InTerminal, not the terminal element itself. It
    // is null when there is no InTerminal or no message reference.
    inTerminal = this.getTerminalMsgForType(commandFCType, "InTerminal");

    NodeList outTerminalNodes = commandFCType.getElementsByTagName("OutTerminal");

    // One MessageQualifier is built per OutTerminal found at any depth under the Type, in document
    // order. The message handed in is null when that OutTerminal has no MRMessageRef, and zero
    // OutTerminals give an empty array.
    outTerms = new MessageQualifier[outTerminalNodes.getLength()];

    for (int i = 0; i < outTerminalNodes.getLength(); i++)
    {

      // Create a new MessageQualifier Object for this
      // OutTerminal element (one will be created for each
      // OutTerminal element found).

      Element outTerminal = (Element)outTerminalNodes.item(i);

      reference = getTerminalMsg(outTerminal, "OutTerminal");

      // Use the newly acquired pieces to create a new
      // MessageQualifier Object that represents this outgoing
      // message and its associated qualification information.

      outTerms[i] = new MessageQualifier(outTerminal,
                                                          reference,
                                                          this.baseModel);
    }

    reference = null;

    // Create a new branch node to represent the specified
    // commandFCElement.

    VNCommandFC node = null;

    node = new VNCommandFC(inId,
                           commandFCElement,
                           programElement,
                           inTerminal,
                           outTerms);

    if (node != null)
    {

      // Place the reference to the commandFCType Element into the
      // branch node Object.

      node.setTypeElement(commandFCType);

      // Specify the type of node that this VNCommandFC Object is
      // supposed to represent (0 is a CommandFC).

      node.setNodeType(0);
    }

    commandFCType = null;
    programElement = null;
    inTerminal = null;
    outTerms = null;

    return node;

  }

  /**
   * The branches array is applied only when the node has a Branch object; otherwise it is dropped
   * without notice. Because it is applied after construction, the no-Type fallback node also
   * receives it. A null array is passed to setBranches as it is.
   */
  private VNCommandFC createVNCommandFC(String inId,
                                        Element commandFCElement,
                                        VectorReference[] branches)
  {

    VNCommandFC node = null;

    node = createVNCommandFC(inId, commandFCElement);

    if (node != null)
    {

      // Add the branches information to the core branch Object from
      // the additional parameter.

      Branch branch = node.getBranch();

      if (branch != null)
      {

        // Initialize the Branch Object with the array of related
        // VectorReferences.

        branch.setBranches(branches);

        // Replace the existing referenced Branch Object in the
        // VectorNode Class with the newly modified version.

        node.setBranch(branch);
      }
    }

    return node;

  }

  // The createVNDataContextFC Method creates a VectorNode Object
  // from an XML Element specification. The XML Element represents
  // a DataContextFC.

  private VNDataContextFC createVNDataContextFC(String inId,
                                                Element dataContextFCElement)
  {

    String methodName =
      "createVNDataContextFC(String, Element)";

    if (inId == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{"id String"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    if (dataContextFCElement == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{"DataContextFC"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    if (dataContextFCElement.getTagName().equals("DataContextFC") == false)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7307",
          new Object[]{"DataContextFC"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);

      throw new RuntimeException(this.errorMsg);
    }

    // Get the pertinent information from the dataContextFCElement
    // specified by the method parameter.

    Element dataContextMessage = null;
    Element dataContextFCType = null;
    Element reference = null;

    // Create the new VNDataContextFC Object.

    VNDataContextFC node = null;

    // There is no Type fallback here: the node is created first and then filled from whatever
    // getType returns. No node type is set for a DataContextFC, and it is never flagged as
    // containing a branch.
    node = new VNDataContextFC(inId, dataContextFCElement);

    // Get the reference to the Type Element of the dataContextFCElement.

    dataContextFCType = baseModel.getType(dataContextFCElement);

    // Place the reference to the Type Element into the new
    // VNDataContextFC Object.

    node.setTypeElement(dataContextFCType);

    // Get the reference for the message that this DataContextFC
    // Object represents.

    reference = this.getElementByTagName(dataContextFCType,
                                        "MRMessageRef");

    // Find this message referenced in the companion document. The
    // message information is then passed to the
    // VNDataContextFC Object.

    dataContextMessage = baseModel.resolveReference(reference);

    // The compound reference is searched inside the resolved message element, not the Type, so the
    // compound comes from the message definition.
    reference = null;

    node.setDataContextMessage(dataContextMessage);

    // Get the reference for the compound that this DataContextFC
    // Object represents.

    reference = this.getElementByTagName(dataContextMessage,
                                        "MRCompoundRef");

    // Place the compound referenced element into the
    // VNDataContextFC Object.

    node.setDataContextCompound(baseModel.resolveReference(reference));

    // Clean up all these temporary references.

    dataContextMessage = null;
    dataContextFCType = null;
    reference = null;

    return node;

  }

  // The createVNDecisionFC Method is overloaded. One version
  // accepts an XML Element specification and returns a
  // VNDecisionFC Object. The second version accepts an XML
  // Element specification and an array of VectorReference Objects.
  // These VectorReference Objects indicate each branch that is to
  // exist for the XML Element.

  private VNDecisionFC createVNDecisionFC(String inId,
                                          Element decisionFCElement)
  {

    String methodName =
      "createVNDecisionFC(String, Element)";

    if (inId == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{"id String"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    if (decisionFCElement == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{"DecisionFC"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    if (decisionFCElement.getTagName().equals("DecisionFC") == false)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7307",
          new Object[]{"DecisionFC"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);

      throw new RuntimeException(this.errorMsg);
    }

    // Get the pertinent information from the decisionFCElement
    // specified by the method parameter.

    Element inMessage = null;
    Element conditionExpression = null;

    // Get the pertinent information from the Type Element of the
    // decisionFCElement specified in the method parameter.

    Element decisionFCType = null;

    decisionFCType = baseModel.getType(decisionFCElement);

    // This follows the same fallback rule as CommandFC. The bare node has no Type, condition,
    // in-message or node type. Returning early keeps the null Type from reaching
    // getTerminalMsgForType below.
    if (decisionFCType == null)
    {

      // Although this is not allowed, we should understand how to
      // deal with this situation. Use the basic constructor to
      // create the VNDecisionFC Object.

      VNDecisionFC node = null;

      node = new VNDecisionFC(inId,
                              decisionFCElement);

      return node;
    }

    // Create a new VNDecisionFC Object.

    VNDecisionFC node = null;

    node = new VNDecisionFC(inId, decisionFCElement);

    if (node != null)
    {

      // Place the reference to the decisionFCType Element into the
      // VNDecisionFC Object.

      node.setTypeElement(decisionFCType);

      // Specify the type of node that this VNDecisionFC Object
      // is supposed to represent (6 is a DecisionFC).

      node.setNodeType(6);
      node.setContainsBranch(true); // Allow the branches creation.

      // Get the ConditionExpression to place into the
      // VNDecisionFC Object.

      Element conditionExpressionElement = null;

      // The instance's own ConditionExpression Attribute takes precedence. The Type's
      // DecisionFCType_ConditionExpression is only a default, and with neither the condition is
      // set to null.
      conditionExpressionElement =
        XMLUtil.getChildWithLabel(decisionFCElement,
                                  "Attribute",
                                  "ConditionExpression");

      if (conditionExpressionElement == null)
      {
        conditionExpressionElement =
          XMLUtil.getChildWithLabel(decisionFCType,
                                    "DecisionFCType_ConditionExpression",
                                    "ConditionExpression");

        if (conditionExpressionElement == null)
        {
          node.setConditionExpression(null);
        }
        else
        {

          // Get the value attribute associated with this
          // Attribute element.

          String conditionExpressionString =
            conditionExpressionElement.getAttribute("value");

          // Convert the string expression for the
          // ConditionExpression to an XML Element.

          conditionExpression = this.stringToElement(conditionExpressionString);

          node.setConditionExpression(conditionExpression);

          conditionExpressionString = null;
          conditionExpression = null;
        }
      }
      else
      {
        // Get the value attribute associated with this Attribute
        // element.

        String conditionExpressionString =
          conditionExpressionElement.getAttribute("value");

        // Convert the string expression for the ConditionExpression
        // to an XML Element.

        conditionExpression = this.stringToElement(conditionExpressionString);

        node.setConditionExpression(conditionExpression);

        conditionExpressionString = null;
        conditionExpression = null;
      }

      conditionExpressionElement = null;
    }

    // decisionFCType is non-null here because of the early return above. A Type with no InTerminal
    // gives a null in-message rather than an exception.
    inMessage = this.getTerminalMsgForType(decisionFCType, "InTerminal");
    node.setInMessage(inMessage);

    decisionFCType = null;
    inMessage = null;

    return node;

  }

  /**
   * This follows the same rules as the CommandFC variant: branches are applied only when a Branch
   * object exists, after the node is fully built.
   */
  private VNDecisionFC createVNDecisionFC(String inId,
                                          Element decisionFCElement,
                                          VectorReference[] branches)
  {

    VNDecisionFC node = null;

    node = createVNDecisionFC(inId, decisionFCElement);

    if (node != null)
    {

      // Add the branches information to the core branch Object from
      // the additional parameter.

      Branch branch = node.getBranch();

      if (branch != null)
      {

        // Initialize the Branch Object with the array of related
        // VectorReferences.

        branch.setBranches(branches);

        // Replace the existing referenced Branch Object in the
        // VectorNode Class with the newly modified version.

        node.setBranch(branch);
      }
    }

    return node;

  }

  // The createVNInTerminal Method creates a VectorNode Object from
  // an XML Element specification. The XML Element represents an
  // InTerminal.

  private VNInTerminal createVNInTerminal(String inId,
                                          Element inTerminalElement)
  {

    String methodName =
      "createVNInTerminal(String, Element)";

    if (inId == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{"id String"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    if (inTerminalElement == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{"InTerminal"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    if (inTerminalElement.getTagName().equals("InTerminal") == false)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7307",
          new Object[]{"InTerminal"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);

      throw new RuntimeException(this.errorMsg);
    }

    // This is the InTerminal's own MRMessageRef target. It is null when the terminal has no
    // reference.
    Element inMessage = null;

    // Get the pertinent information from the inTerminalElement
    // element specified by the method parameter.

    inMessage = getTerminalMsg(inTerminalElement, "InTerminal");

    // Create a new VNInTerminal Object.

    VNInTerminal node = null;

    node = new VNInTerminal(inId, inTerminalElement);

    if (node != null)
    {

      // Place a reference to the inMessage into the
      // VNInTerminal Object.

      node.setInTerminalMessage(inMessage);

      // Specify the type of node that this VNInTerminal Object is
      // supposed to represent (2 is an InTerminal).

      node.setNodeType(2);
    }

    inMessage = null;

    return node;

  }

  // The createVNIterationFC Method is overloaded. One version
  // accepts an XML Element specification and returns a
  // VNIterationFC Object. The second version accepts an XML
  // Element specification and an array of VectorReference Objects.
  // These VectorReference Objects indicate each branch that is to
  // exist for the XML Element.

  private VNIterationFC createVNIterationFC(String inId,
                                            Element iterationFCElement)
  {

    String methodName =
      "createVNIterationFC(String, Element)";

    if (inId == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{"id String"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    if (iterationFCElement == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{"IterationFC"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    if (iterationFCElement.getTagName().equals("IterationFC") == false)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7307",
          new Object[]{"IterationFC"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);

      throw new RuntimeException(this.errorMsg);
    }

    // Get the pertinent information from the iterationFCElement
    // specified by the method parameter.

    Element inMessage = null;
    Element conditionExpression = null;

    // Get the pertinent information from the iterationFCType
    // Element.

    Element iterationFCType = null;

    iterationFCType = baseModel.getType(iterationFCElement);

    // This is the same fallback as for DecisionFC. The bare node gets no Type, condition,
    // iteration type, in-message or node type.
    if (iterationFCType == null)
    {

      // Although this is not allowed, we should understand how to
      // deal with this situation. Use the basic constructor to
      // create the VNIterationFC Object.

      VNIterationFC node = null;

      node = new VNIterationFC(inId,
                               iterationFCElement);

      return node;
    }

    // Create a new VNIterationFC Object.

    VNIterationFC node = null;

    node = new VNIterationFC(inId, iterationFCElement);

    if (node != null)
    {

      // Place a reference to the iterationFCType Element into the
      // VNIterationFC Object.

      node.setTypeElement(iterationFCType);

      // Specify the type of node that this VNIterationFC Object
      // is supposed to represent (7 is an IterationFC).

      node.setNodeType(7);
      node.setContainsBranch(true); // Allow the branches creation.

      // Get the ConditionExpression to place into the
      // VNIterationFC Object.

      Element conditionExpressionElement = null;

      // The precedence is the same as for DecisionFC: the instance Attribute first, then
      // IterationFCType_ConditionExpression, then null.
      conditionExpressionElement =
        XMLUtil.getChildWithLabel(iterationFCElement,
                                  "Attribute",
                                  "ConditionExpression");

      if (conditionExpressionElement == null)
      {
        conditionExpressionElement =
          XMLUtil.getChildWithLabel(iterationFCType,
                                    "IterationFCType_ConditionExpression",
                                    "ConditionExpression");

        if (conditionExpressionElement == null)
        {
          node.setConditionExpression(null);
        }
        else
        {

          // Get the value attribute associated with this
          // Attribute element.

          String conditionExpressionString =
            conditionExpressionElement.getAttribute("value");

          // Convert the string expression for the
          // ConditionExpression to an XML Element.

          conditionExpression = this.stringToElement(conditionExpressionString);

          node.setConditionExpression(conditionExpression);

          conditionExpressionString = null;
          conditionExpression = null;
        }
      }
      else
      {

        // Get the value attribute associated with this
        // Attribute element.

        String conditionExpressionString =
          conditionExpressionElement.getAttribute("value");

        // Convert the string expression for the
        // ConditionExpression to an XML Element.

        conditionExpression = this.stringToElement(conditionExpressionString);

        node.setConditionExpression(conditionExpression);

        conditionExpressionString = null;
        conditionExpression = null;
      }

      conditionExpressionElement = null;

      // Get the type to place into the VNIterationFC Object
      // (0 is "until", 1 is the default).

      Element typeElement = null;

      // The instance's own type Attribute overrides IterationFCType_type. When neither exists,
      // type 1 is used.
      typeElement =
        XMLUtil.getChildWithLabel(iterationFCElement,
                                  "Attribute",
                                  "type");

      if (typeElement == null)
      {
        typeElement =
          XMLUtil.getChildWithLabel(iterationFCType,
                                    "IterationFCType_type",
                                    "type");

        if (typeElement == null)
        {
          node.setIterationType(1);
        }
        else
        {

          // Get the value attribute associated with this
          // Attribute element.

          String typeString = typeElement.getAttribute("value");

          // The match is exact and case-sensitive. "until" gives 0, while "Until", "while" or a
          // missing value all give 1.
          if (typeString.equals("until"))
          {
            node.setIterationType(0);
          }
          else
          {
            node.setIterationType(1);
          }

          typeString = null;
        }
      }
      else
      {

        // Get the value attribute associated with this
        // Attribute element.

        String typeString = typeElement.getAttribute("value");

        if (typeString.equals("until"))
        {
          node.setIterationType(0);
        }
        else
        {
          node.setIterationType(1);
        }

        typeString = null;
      }

      typeElement = null;
    }

    // iterationFCType is non-null here because of the early return above. A Type with no
    // InTerminal gives a null in-message.
    inMessage = this.getTerminalMsgForType(iterationFCType,
                                           "InTerminal");

    node.setInMessage(inMessage);

    iterationFCType = null;
    inMessage = null;

    return node;

  }

  private VNIterationFC createVNIterationFC(String inId,
                                            Element iterationFCElement,
                                            VectorReference[] branches)
  {

    VNIterationFC node = null;

    node = createVNIterationFC(inId, iterationFCElement);

    if (node != null)
    {

      // Add the branches information to the core branch Object from
      // the additional parameter.

      Branch branch = node.getBranch();

      if (branch != null)
      {

        // Initialize the Branch Object with the array of related
        // VectorReferences.

        branch.setBranches(branches);

        // Replace the existing referenced Branch Object in the
        // VectorNode Class with the newly modified version.

        node.setBranch(branch);
      }
    }

    return node;

  }

  // The createVNMapFC Method creates a VNMapFC Object from an XML
  // Element specification. The XML Element represents a MapFC.

  private VNMapFC createVNMapFC(String inId,
                                Element mapFCElement)
  {

    String methodName =
      "createVNMapFC(String, Element)";

    if (inId == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{"String id"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    if (mapFCElement == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{"MapFC"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    if (mapFCElement.getTagName().equals("MapFC") == false)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7307",
          new Object[]{"MapFC"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);

      throw new RuntimeException(this.errorMsg);
    }

    // There is no fallback for a missing Type here. The node is always built and given whatever
    // getType returns, including null.
    Element mapFCType = null;
    Element dataMappingExpression = null;
    Element dataMappingExpressionDocument = null;
    MappingGroup[] mapGroups = null;
    Element[] mapElements = null;

    // Initialize the dataMappingExpressionDocument Element with the
    // DocumentElement of the mapFCElement specified in the method
    // parameter. It is attached as user data to the parsed
    // DataMappingExpression so its references can be resolved.

    dataMappingExpressionDocument =
      mapFCElement.getOwnerDocument().getDocumentElement();

    // Get the pertinent information from the mapFCElement specified
    // by the method parameter.

    mapFCType = baseModel.getType(mapFCElement);

    // Create a new VNMapFC Object.

    VNMapFC node = null;

    node = new VNMapFC(inId, mapFCElement);

    // Place the reference to the mapFCType Element into the
    // VNMapFC Object.

    node.setTypeElement(mapFCType);

    Element dataMappingExpressionElement = null;

    // The DataMappingExpression is read only from the instance's own Attribute child. Unlike the
    // condition expressions, the Type is never used as a fallback.
    dataMappingExpressionElement =
      XMLUtil.getChildWithLabel(mapFCElement,
                                "Attribute",
                                "DataMappingExpression");

    // When there is no attribute, map groups are set to null and setMapElements is never called.
    if (dataMappingExpressionElement == null)
    {
      node.setMapGroups(null);
    }
    else
    {

      // Get the value attribute associated with this Attribute
      // element.

      String dataMappingExpressionString =
        dataMappingExpressionElement.getAttribute("value");

      // Convert the string expression for the DataMappingExpression
      // to an XML Element.

      dataMappingExpression = this.stringToElement(dataMappingExpressionString);

      dataMappingExpressionString = null;

      if (dataMappingExpression != null)
      {

        // Change the user data to reference the
        // dataMappingExpressionDocument to resolve the internal
        // references for further processing.

        TXElement userDataElement =
          (TXElement)dataMappingExpression;

        // Keep this ahead of getListedElements and resolveReference below. The parsed expression
        // lives in its own Document, and this user data links it back to the companion document.
        // The cast requires the parser to produce TXElement nodes.
        userDataElement.setUserData(dataMappingExpressionDocument);

        // Retrieve all of the MappingGroup elements specified by
        // the dataMappingExpression.

        NodeList mappingGroupList = dataMappingExpression.getElementsByTagName("MAP_MappingGroup");

        // getElementsByTagName collects MAP_MappingGroup elements at any depth, in document order,
        // so nested groups each get their own entry. An expression with no groups yields an empty
        // array, which is distinct from the null used when there is no expression at all.
        mapGroups = new MappingGroup[mappingGroupList.getLength()];

        for (int i = 0; i < mappingGroupList.getLength(); i++)
        {

          // Retrieve the XML Element for every MappingGroup
          // element found.

          Element mappingGroup = (Element)mappingGroupList.item(i);

          // Create a new MappingGroup Object that represents
          // this MappingGroup Element. The
          // MappingGroup Object is then used in the
          // VNMapFC Object.

          mapGroups[i] = new MappingGroup(mappingGroup);

          mappingGroup = null;
        }

        node.setMapGroups(mapGroups);

        Vector listedElements =
          baseModel.getListedElements(dataMappingExpression,
                                      "reference");

        // One slot per listed reference element, in the same order. Index i holds the resolution
        // of listed element i.
        mapElements = new Element[listedElements.size()];

        for (int i = 0; i < listedElements.size(); i++)
        {

          Element listedElement = (Element)listedElements.elementAt(i);

          Element resolvedElement = baseModel.resolveReference(listedElement);

          // Add the dereferenced portion to the mapElements
          // array.

          mapElements[i] = resolvedElement;

          listedElement = null;
          resolvedElement = null;
        }

        node.setMapElements(mapElements);

        listedElements = null;
        userDataElement = null;
        mappingGroupList = null;
        mapGroups = null;
        mapElements = null;
      }
      else
      {
        node.setMapGroups(null);
      }
    }

    dataMappingExpressionElement = null;
    dataMappingExpressionDocument = null;
    mapGroups = null;
    mapElements = null;

    return node;

  }

  // The createVNNavigator Method is overloaded. One version
  // accepts an XML Element specification and returns a
  // VNNavigator Object. The second version accepts an XML Element
  // specification and an array of VectorReference Objects. These
  // VectorReference Objects indicate each branch that is to exist
  // for the XML Element.

  private VNNavigator createVNNavigator(String inId,
                                        Element navigatorElement)
  {

    String methodName =
      "createVNNavigator(String, Element)";

    if (inId == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{"id String"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    if (navigatorElement == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{"Navigator"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    if (navigatorElement.getTagName().equals("Navigator") == false)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7307",
          new Object[]{"Navigator"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);

      throw new RuntimeException(this.errorMsg);
    }

    Element navigatorType = null;
    Element inMessage = null;
    NodeList outTerminalNodes = null;

    MessageQualifier[] outTerms = null;

    // Get the pertinent information from the navigatorElement
    // element specified by the method parameter.

    navigatorType = baseModel.getType(navigatorElement);

    // This is the same fallback as for CommandFC. The bare node gets no Type, node type,
    // in-message or qualifiers.
    if (navigatorType == null)
    {

      // Although this is not allowed, we should understand how to
      // deal with this situation. Use the basic constructor to
      // create the VNNavigator Object.

      VNNavigator node = null;

      node = new VNNavigator(inId, navigatorElement);

      return node;
    }

    // Create a new VNNavigator Object, initialize only the
    // standard information into this new node for now.

    VNNavigator node = null;

    node = new VNNavigator(inId, navigatorElement);

    // Get the pertinent information from the navigatorType Element.

    inMessage = this.getTerminalMsgForType(navigatorType,
                                           "InTerminal");

    // One MessageQualifier is built per OutTerminal under the Type, at any depth and in document
    // order, even when its message is null.
    outTerminalNodes = navigatorType.getElementsByTagName("OutTerminal");

    outTerms = new MessageQualifier[outTerminalNodes.getLength()];

    for (int i = 0; i < outTerminalNodes.getLength(); i++)
    {

      // Create a new MessageQualifier Object for this
      // OutTerminal element (one will be created for each
      // OutTerminal element found).

      // Get the XML Element for every OutTerminal element found.

      Element outTerminal = (Element)outTerminalNodes.item(i);

      Element outTerminalMsg = null;

      outTerminalMsg = getTerminalMsg(outTerminal, "OutTerminal");

      // Use the newly acquired pieces to create a new
      // MessageQualifier Object that represents this outgoing
      // message and its associated qualification information.

      outTerms[i] = new MessageQualifier(outTerminal,
                                                          outTerminalMsg,
                                                          this.baseModel);

      outTerminal = null;
      outTerminalMsg = null;
    }

    if (node != null)
    {

      // Place the reference to the navigatorType Element into the
      // VNNavigator Object.

      node.setTypeElement(navigatorType);

      // Specify the type of node that this VNNavigator Object
      // is supposed to represent (4 is a Navigator).

      node.setNodeType(4);

      // Place the inMessage defined by the navigatorType Element
      // into the VNNavigator Object.

      node.setNavigatorInMessage(inMessage);

      // Place the outTerms MessageQualifier Objects defined by the
      // navigatorType Element into the VNNavigator Object.

      node.setNavigatorMsgQualifiers(outTerms);
    }

    navigatorType = null;
    inMessage = null;
    outTerminalNodes = null;
    outTerms = null;

    return node;

  }

  /**
   * This follows the same rules as the CommandFC variant: branches are applied only when a Branch
   * object exists, after the node is fully built.
   */
  private VNNavigator createVNNavigator(String inId,
                                        Element navigatorElement,
                                        VectorReference[] branches)
  {

    VNNavigator node = null;

    node = createVNNavigator(inId, navigatorElement);

    if (node != null)
    {

      // Add the branches information to the core branch Object from
      // the additional parameter.

      Branch branch = node.getBranch();

      if (branch != null)
      {

        // Initialize the Branch Object with the array of related
        // VectorReferences.

        branch.setBranches(branches);

        // Replace the existing referenced Branch Object in the
        // VectorNode Class with the newly modified version.

        node.setBranch(branch);
      }
    }

    return node;

  }

  // The createVNOutTerminal Method creates a VectorNode Object from
  // an XML Element specification. The XML Element represents an
  // OutTerminal.

  private VNOutTerminal createVNOutTerminal(String inId,
                                            Element outTerminalElement)
  {

    String methodName =
      "createVNOutTerminal(String, Element)";

    if (inId == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{"id String"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    if (outTerminalElement == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{"OutTerminal"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    if (outTerminalElement.getTagName().equals("OutTerminal") == false)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7307",
          new Object[]{"OutTerminal"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);

      throw new RuntimeException(this.errorMsg);
    }

    // This is the OutTerminal's own MRMessageRef target. It is null when the terminal has no
    // reference.
    Element outMessage = null;

    // Get the pertinent information from the outTerminalElement
    // specified by the method parameter.

    outMessage = this.getTerminalMsg(outTerminalElement, "OutTerminal");

    VNOutTerminal node = null;

    // Create a new VNOutTerminal Object.

    node = new VNOutTerminal(inId, outTerminalElement);

    if (node != null)
    {

      // Place a reference to the outMessage into the
      // VNOutTerminal Object.

      node.setOutTerminalMessage(outMessage);

      // Specify the type of node that this VNOutTerminal Object is
      // supposed to represent (5 is an OutTerminal).

      node.setNodeType(5);
    }

    outMessage = null;

    return node;

  }

  // The createVectorImpliedMap Method will create a
  // VectorImpliedMap Object to assist in the creation of a map
  // between differing objects. The sourceElement and targetElement
  // are either an InTerminal, OutTerminal, or an element whose
  // Type Element holds the terminals.

  public VectorImpliedMap createVectorImpliedMap(String inId,
                                                 Element sourceElement,
                                                 Element targetElement)
  {

    // Unlike the node creators, this method does no lookup by id. Every call builds and stores a
    // new map, so two calls with the same id leave two entries in impliedMaps. A null id, source
    // or target throws NullPointerException after a trace entry.
    String methodName =
      "createVectorImpliedMap(String, Element, Element)";

    if (inId == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{"id String"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    if (sourceElement == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{"source Element"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    if (targetElement == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{"target Element"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    VectorImpliedMap map = null;

    // Initialize the local variables.

    Element source = sourceElement;
    String sourceMessageName = "";
    Element sourceMessage = null;

    Element target = targetElement;
    Element targetMessage = null;

    String sourceTagName = null;

    sourceTagName = source.getTagName();

    // Terminal elements carry their own MRMessageRef, so their message is read directly. Any other
    // source must have a Type, and only the terminals inside that Type are searched.
    if (sourceTagName.equals("InTerminal") ||
        sourceTagName.equals("OutTerminal"))
    {

      // Get the source message defined as either the InTerminal or
      // OutTerminal for the sourceElement.

      sourceMessage = this.getTerminalMsg(source, sourceTagName);
    }
    else
    {

      // Verify that the source Type element exists.

      source = baseModel.getType(source);

      if (source == null)
      {

        // Log the trace data.

        this.traceMsg =
          this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
            new Object[]{sourceTagName + " Type"});

        Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

        // Display the exception message and exit.

        this.errorMsg =
          this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

        throw new NullPointerException(this.errorMsg);
      }

      // A decision or iteration source is matched on the message of its Type's first InTerminal,
      // so no label is taken from the id.
      if (sourceTagName.equals("DecisionFC") ||
          sourceTagName.equals("IterationFC"))
      {

        // Get the InTerminal Type Element to use for matching the
        // implied data references.

        sourceMessage = this.getTerminalMsgForType(source, "InTerminal");
      }
      else
      {

        // For other sources, the OutTerminal label is the part of the id after the last dot. For
        // example, id "flow.node.Out1" gives "Out1". An id with no dot leaves the name empty, and
        // the method throws just below.
        int dotIndex = inId.lastIndexOf(".");

        if (dotIndex != -1)
        {

          // Since this is not a decision or iteration, the label of
          // the OutTerminal is taken from the part of the id after
          // the final ".".

          sourceMessageName = inId.substring(dotIndex + 1);
        }

        // Scan for the sourceMessageName message reference of the
        // appropriate Type Element within the OutTerminal(s). This
        // is used to match with the targetElement specified in the
        // method parameter.

        if (sourceMessageName.equals(""))
        {

          // Log the trace data.

          this.traceMsg =
            this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7308",
              new Object[]{sourceTagName});

          Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

          // Display the exception message and exit.

          this.errorMsg =
            this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);

          throw new RuntimeException(this.errorMsg);
        }

        // A label of "Unknown", taken from an id such as "flow.Unknown", passes the check below
        // even when no OutTerminal carries that label. In that case sourceMessage reaches the
        // VectorImpliedMap as null. Every other label must match an OutTerminal that has a
        // message.
        sourceMessage =
          this.getTerminalMsgForTypeWithLabel(source,
                                              "OutTerminal",
                                              sourceMessageName);
      }
    }

    // Verify that a message definition is present for the
    // sourceElement, unless the label is "Unknown".

    if (!sourceMessageName.equals("Unknown") && (sourceMessage == null))
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{sourceTagName + " Message"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    source = null;

    String targetTagName = null;

    targetTagName = target.getTagName();

    // The target side always uses an InTerminal message and never a label. A terminal target is
    // read directly; any other target goes through the first InTerminal of its Type.
    if (targetTagName.equals("InTerminal") ||
        targetTagName.equals("OutTerminal"))
    {

      // Get the target message defined as either the InTerminal or
      // OutTerminal for the targetElement.

      targetMessage = this.getTerminalMsg(target, targetTagName);
    }
    else
    {

      // Verify that the target Type element exists.

      target = baseModel.getType(target);

      if (target == null)
      {

        // Log the trace data.

        this.traceMsg =
          this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
            new Object[]{targetTagName + " Type"});

        Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

        // Display the exception message and exit.

        this.errorMsg =
          this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

        throw new NullPointerException(this.errorMsg);
      }

      // Get the InTerminal Type Element to use for matching the
      // implied data references.

      targetMessage = this.getTerminalMsgForType(target, "InTerminal");
    }

    // Verify that a message definition is present in the Type
    // Element for the target Element.

    if (targetMessage == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{targetTagName + " Message"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    // The map is built from the original sourceElement and targetElement parameters, not from
    // source and target. Those locals may have been replaced by Type elements above.
    target = null;

    // Create the new map Object between these two elements.

    map = new VectorImpliedMap(inId,
                                            sourceMessage,
                                            sourceElement,
                                            targetMessage,
                                            targetElement);

    if (map != null)
    {

      // Place the newly created map Object into the impliedMaps
      // Vector.

      this.addImpliedMap(map);
    }

    return map;

  }

  // The createVectorNode Method determines what type of
  // element the XML Element represents and calls the
  // appropriate creation Method based on the value. Other types of
  // elements are created as plain VectorNode Objects.

  public VectorNode createVectorNode(String inId,
                                     Element referenceElement)
  {

    // A null id or element returns null instead of throwing. The private creators it calls throw
    // on null.
    if (inId == null || referenceElement == null)
    {
      return null;
    }

    VectorNode node = null;

    // Determine if this node has already been created.

    node = getVectorNode(inId);

    // DecisionFC and IterationFC have no case here and become plain VectorNode objects. They get
    // their specialised form only through createBranchNode. CommandFC and Navigator nodes built
    // here go into nodes, not branches, and are not flagged as containing a branch.
    if (node == null)
    {

      // Obtain the type Element of the referenceElement; the result
      // is not used here.

      Element elementType = baseModel.getType(referenceElement);

      // Get the tag name of the referenceElement.

      String type = referenceElement.getTagName();

      if (type.equals("CommandFC") == true)
      {
        node = createVNCommandFC(inId, referenceElement);
      }
      else if (type.equals("DataContextFC") == true)
      {
        node = createVNDataContextFC(inId, referenceElement);
      }
      else if (type.equals("InTerminal") == true)
      {
        node = createVNInTerminal(inId, referenceElement);
      }
      else if (type.equals("MapFC") == true)
      {
        node = createVNMapFC(inId, referenceElement);
      }
      else if (type.equals("Navigator") == true)
      {
        node = createVNNavigator(inId, referenceElement);
      }
      else if (type.equals("OutTerminal") == true)
      {
        node = createVNOutTerminal(inId, referenceElement);
      }
      else
      {

        // This Element is impossible to handle in a special way.

        node = new VectorNode(inId, referenceElement);
      }

      // This is reached only on a cache miss, so this method stores each id at most once.
      addNode(node); // Now add the new VectorNode Object entry to
                     // the nodes Vector.
    }

    return node;

  }

  // The createVectorReference Method is overloaded. One version
  // accepts an integer specification and returns a VectorReference
  // Object. The second version accepts an integer specification and
  // a VectorElement and returns a VectorReference Object.

  public VectorReference createVectorReference(int rowRef)
  {

    // No lookup by rowRef is made, so each call adds a new entry to references, even for a row
    // already present.
    VectorReference reference = null;

    // This check isn't necessary, reference will always be null.

    if (reference == null)
    {

      // Create a new VectorReference Object.

      reference = new VectorReference(rowRef);

      // Place the new VectorReference Object into the references
      // Vector.

      this.addReference(reference);
    }

    return reference;

  }

  public VectorReference createVectorReference(int rowRef,
                                               VectorElement element)
  {

    VectorReference reference = null;

    // This check isn't necessary, reference will always be null.

    if (reference == null)
    {

      // Create a new VectorReference Object.

      reference = new VectorReference(rowRef, element);

      // Place the new VectorReference Object into the references
      // Vector.

      this.addReference(reference);
    }

    return reference;

  }

  // The getBaseModel Method retrieves the current base model Object
  // to which this instance of the VectorElementFactory Class is
  // referencing.

  public BaseModel getBaseModel()
  {
    return this.baseModel;
  }

  // The getBranchNode Method locates a DecisionFC, IterationFC,
  // CommandFC, or Navigator in the current branches Vector with
  // the specified ID. If a match is not located, a null VectorNode
  // Object is returned.

  public VectorNode getBranchNode(String inId)
  {

    VectorNode node = null;

    if (this.branches == null || inId == null)
    {
      return null;
    }

    Enumeration nodesEnum = this.branches.elements();

    while (nodesEnum.hasMoreElements() == true)
    {

      node = (VectorNode)nodesEnum.nextElement();

      if (node == null)
      {
        continue;
      }

      // The first match in insertion order wins, found by a linear scan. Every stored node needs a
      // non-null id, because String.compareTo throws NullPointerException on a null argument.
      if (inId.compareTo(node.getId()) == 0)
      {
        break;
      }

      // The node is reset on every non-matching pass. A scan that ends without a break then
      // returns null instead of the last node examined.
      node = null;      // Return the null VectorNode Object.

    }

    return node;

  }

  // The getElementByTagName Method retrieves the first XML Element
  // with the specified tag name within the specified base XML
  // Element. If it is not found, a null reference will be returned.

  public Element getElementByTagName(Element element,
                                           String tagName)
  {

    if ((element == null) || (tagName == null))
    {
      return null;
    }

    Element namedElement = null;

    NodeList nodeList =
      ((TXElement)element).getElementsByTagName(tagName);

    // getElementsByTagName searches all descendants, not only direct children, in document order,
    // so the first match may sit inside a nested element. The cast requires a TXElement, or a
    // ClassCastException is thrown.
    if (nodeList.getLength() > 0)
    {
      namedElement = (Element)nodeList.item(0);
    }

    return namedElement;

  }

  // The getPortTerminalMsg Method retrieves the message referenced
  // by the terminal Element (either the InTerminal or OutTerminal)
  // within the specified XML Element. If the terminal or its
  // message reference is not found, a NullPointerException is
  // thrown.

  public Element getPortTerminalMsg(Element element,
                                    String terminalType)
  {

    String methodName =
      "getPortTerminalMsg(Element, String)";

    if (element == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{"Element"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    if (terminalType == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{"terminalType String"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    if ((terminalType.equals("InTerminal") == false) &&
        (terminalType.equals("OutTerminal") == false))
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7310",
          new Object[]{terminalType});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);

      throw new RuntimeException(this.errorMsg);
    }

    Element portTerminal = null;
    Element portTerminalMsgRef = null;
    Element portTerminalMsg = null;

    // This is the strict counterpart of getTerminalMsgForType. A missing terminal or MRMessageRef
    // throws NullPointerException instead of returning null.
    portTerminal = getElementByTagName(element, terminalType);

    if (portTerminal == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{terminalType + "terminal"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    portTerminalMsgRef = getElementByTagName(portTerminal, "MRMessageRef");

    if (portTerminalMsgRef == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{"MRMessageRef"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    portTerminalMsg = baseModel.resolveReference(portTerminalMsgRef);

    portTerminal = null;
    portTerminalMsgRef = null;

    return portTerminalMsg;

  }

  // The getTerminalMsg Method retrieves the message defined by
  // either the InTerminal or OutTerminal reference. If it is not
  // found, a null reference will be returned.

  public Element getTerminalMsg(Element terminalElement,
                                      String terminalType)
  {

    String methodName =
      "getTerminalMsg(Element, String)";

    if (terminalElement == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{"Element"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    if (terminalType == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{"terminalType String"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    if ((terminalType.equals("InTerminal") == false) &&
        (terminalType.equals("OutTerminal") == false))
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7310",
          new Object[]{terminalType});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);

      throw new RuntimeException(this.errorMsg);
    }

    // terminalType only has to be one of the two names; it is not compared with the element's own
    // tag. An InTerminal element passed with "OutTerminal" is therefore accepted.
    if ((terminalElement.getTagName().equals("InTerminal") == false) &&
        (terminalElement.getTagName().equals("OutTerminal") == false))
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7310",
          new Object[]{"terminalElement"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);

      throw new RuntimeException(this.errorMsg);
    }

    Element terminalMsgRef = null;
    Element terminalMsg = null;

    // Find the message reference for the specified terminalElement
    // parameter.

    terminalMsgRef = this.getElementByTagName(terminalElement, "MRMessageRef");

    // A terminal without MRMessageRef yields null rather than an exception. The MessageQualifier
    // loops pass that null on unchanged.
    if (terminalMsgRef != null)
    {

      // Get the message that is referenced by the terminalMsgRef
      // reference string within the message definitions of this
      // companion document.

      terminalMsg = baseModel.resolveReference(terminalMsgRef);
    }

    terminalMsgRef = null;

    return terminalMsg;

  }

  // The getTerminalMsgForType Method retrieves the message
  // defined by the first InTerminal or OutTerminal within the
  // specified Type Element. If it is not found, a null reference
  // will be returned.

  public Element getTerminalMsgForType(Element rootElement,
                                            String terminalType)
  {

    String methodName =
      "getTerminalMsgForType(Element, String)";

    if (rootElement == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{"Element"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    if (terminalType == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{"terminalType String"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    if ((terminalType.equals("InTerminal") == false) &&
        (terminalType.equals("OutTerminal") == false))
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7310",
          new Object[]{terminalType});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);

      throw new RuntimeException(this.errorMsg);
    }

    Element terminalElement = null;
    Element terminalMsg = null;

    // Find the terminal (either InTerminal or OutTerminal) defined
    // within the specified rootElement parameter.

    terminalElement = getElementByTagName(rootElement, terminalType);

    // Only the first terminal of that name in document order is used, so with several OutTerminals
    // the rest are ignored. A missing terminal is not an error here.
    if (terminalElement == null)
    {
      return null;
    }

    // Find the message for the terminalElement.

    terminalMsg = getTerminalMsg(terminalElement, terminalType);

    terminalElement = null;

    return terminalMsg;

  }

  // The getTerminalMsgForTypeWithLabel Method is very similar to
  // the getTerminalMsgForType Method. It determines if a specific
  // InTerminal or OutTerminal exists (depending on the specified
  // terminalType parameter) within the rootElement that has the
  // specified label. If the specified label does not exist, a null
  // reference will be returned.

  public Element getTerminalMsgForTypeWithLabel(Element rootElement,
                                                     String terminalType,
                                                     String outTermLabel)
  {

    String methodName =
      "getTerminalMsgForTypeWithLabel(Element, String, String)";

    if (rootElement == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{"Element"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    if ((terminalType == null) || (outTermLabel == null))
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{"terminalType or outTermLabel String"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    if ((terminalType.equals("InTerminal") == false) &&
        (terminalType.equals("OutTerminal") == false))
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7310",
          new Object[]{terminalType});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);

      throw new RuntimeException(this.errorMsg);
    }

    Element element = null;
    Element message = null;

    // The label search is done by XMLUtil. When no terminal of this type carries the label, the
    // result is null rather than an exception.
    element =
      XMLUtil.getDescendantWithLabel(rootElement, terminalType, outTermLabel);

    if (element == null)
    {
      return null;
    }

    message = getTerminalMsg(element, terminalType);

    element = null;

    return message;

  }

  // The getTerminalMsgListForType Method retrieves a list of
  // messages defined as either the InTerminal or OutTerminal within
  // the specified Type Element. Terminals without a resolvable
  // message reference are skipped.

  public Element[] getTerminalMsgListForType(Element rootElement,
                                                  String terminalType)
  {

    String methodName =
      "getTerminalMsgListForType(Element, String)";

    if (rootElement == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{"Element"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    if (terminalType == null)
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
          new Object[]{"terminalType String"});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);

      throw new NullPointerException(this.errorMsg);
    }

    if ((terminalType.equals("InTerminal") == false) &&
        (terminalType.equals("OutTerminal") == false))
    {

      // Log the trace data.

      this.traceMsg =
        this.xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7310",
          new Object[]{terminalType});

      Trace.getTraceObject().logNamedTrace(this, methodName, this.traceMsg);

      // Display the exception message and exit.

      this.errorMsg =
        this.xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);

      throw new RuntimeException(this.errorMsg);
    }

    Element terminalMsgRef = null;

    // Find the terminals (either InTerminal or OutTerminal) defined
    // within the specified rootElement parameter.

    NodeList terminalElements =
      rootElement.getElementsByTagName(terminalType);

    if (terminalElements == null)
    {
      return null;
    }

    Element[] msgList =
      new Element[terminalElements.getLength()];

    Vector tempMsgList = new Vector();

    // Terminals whose MRMessageRef is missing, or whose reference resolves to null, are left out.
    // The result can therefore be shorter than the terminal list, and its indexes do not line up
    // with the terminals. For example, three OutTerminals where the middle one has no reference
    // give a two-element array holding the first and third messages.
    for (int i = 0; i < terminalElements.getLength(); i++)
    {

      // Find the message reference for this terminal element.

      terminalMsgRef = getElementByTagName((Element)terminalElements.item(i),
                                                    "MRMessageRef");

      if (terminalMsgRef == null)
      {
        continue;
      }

      // Get the message that is referenced by the terminalMsgRef
      // reference string within the message definitions of this
      // companion document.

      Element message = baseModel.resolveReference(terminalMsgRef);

      // Place the new message Element reference into the tempMsgList
      // Vector.

      if (message != null)
      {
        tempMsgList.addElement(message);
      }
    }

    // No terminals, or none with a resolvable reference, gives a zero-length array rather than
    // null. The array allocated above is replaced here.
    msgList = new Element[tempMsgList.size()];
    tempMsgList.copyInto(msgList);

    return msgList;

  }

  // The getVectorNode Method locates a VectorNode Object in the
  // current nodes Vector with the specified ID. If a match is not
  // located, a null VectorNode Object is returned.

  public VectorNode getVectorNode(String inId)
  {

    VectorNode node = null;

    if (this.nodes == null || inId == null)
    {
      return null;
    }

    Enumeration nodesEnum = this.nodes.elements();

    while (nodesEnum.hasMoreElements() == true)
    {

      node = (VectorNode)nodesEnum.nextElement();

      if (node == null)
      {
        continue;
      }

      // This follows the same rules as getBranchNode: first match wins, ids must be non-null, and
      // the reset below makes a full scan without a match return null.
      if (inId.compareTo(node.getId()) == 0)
      {
        break;
      }

      node = null;      // Return the null VectorNode Object.

    }

    return node;

  }

  // The getVectorReference Method is overloaded. One version
  // returns a VectorReference Object based on a positive integer
  // row reference. The second version returns a VectorReference
  // Object based on a valid ID string.

  public VectorReference getVectorReference(int rowRef)
  {

    VectorReference reference = null;

    // Row references are treated as positive. A rowRef of 0 or below returns null even if a
    // VectorReference was created with that value, because createVectorReference accepts any int.
    if (this.references == null || rowRef <= 0)
    {
      return null;
    }

    Enumeration referencesEnum = this.references.elements();

    while (referencesEnum.hasMoreElements() == true)
    {

      reference = (VectorReference)referencesEnum.nextElement();

      if (reference == null)
      {
        continue;
      }

      // The first match wins. createVectorReference never checks for an existing row, so if two
      // references exist for row 3, only the one created first is ever returned.
      if (rowRef == reference.getVectorRowRef())
      {
        break;
      }

      reference = null;      // Return the null VectorReference
                             // Object.

    }

    return reference;

  }

  public VectorReference getVectorReference(String id)
  {

    VectorReference reference = null;

    if (this.references == null || id == null)
    {
      return null;
    }

    Enumeration referencesEnum = this.references.elements();

    while (referencesEnum.hasMoreElements() == true)
    {

      reference = (VectorReference)referencesEnum.nextElement();

      if (reference == null)
      {
        continue;
      }

      // Every stored reference must also be a VectorElement with a non-null id. The first one
      // created with a matching id is returned.
      if (id.compareTo(reference.getId()) == 0)
      {
        break;
      }

      reference = null;      // Return the null VectorReference
                             // Object.

    }

    return reference;

  }

  // The setBaseModel Method sets the current base model Object for
  // which this instance of the VectorElementFactory Class is
  // referencing. A null parameter is ignored.

  public void setBaseModel(BaseModel inBaseModel)
  {

    if (inBaseModel != null)
    {
      this.baseModel = inBaseModel;
    }

    return;

  }

  // The stringToElement Method parses an XML string and returns
  // the DocumentElement of the resulting DOM document.

  public Element stringToElement(String expressionString)
  {

    // Return a null value if the String specified in the method
    // parameter is null.

    if (expressionString == null)
    {
      return null;
    }

    // Parse the specified String parameter.

    ByteArrayInputStream byteStream =
      new ByteArrayInputStream(expressionString.getBytes());

    // A new parser is used per call, so each expression becomes its own Document, separate from
    // the companion document. That is why createVNMapFC attaches the companion's document element
    // as user data.
    Parser parser = new MQAOParser("tempParser");

    // getBytes() above encodes with the platform default charset, so non-ASCII text in an
    // expression reaches the parser in that encoding.
    Document document = parser.readStream(byteStream);

    // Retrieve the Document Element.

    Element element = document.getDocumentElement();

    return element;

  }

}
