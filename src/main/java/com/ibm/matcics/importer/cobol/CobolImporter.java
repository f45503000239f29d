package com.ibm.matcics.importer.cobol;

import com.ibm.ivj.eab.record.cobol.CobolArrayType;
import com.ibm.ivj.eab.record.cobol.CobolDynamicRecordType;
import com.ibm.ivj.eab.record.cobol.CobolInitialValueObject;
import com.ibm.ivj.eab.record.cobol.CobolOverlayType;
import com.ibm.ivj.eab.record.cobol.CobolType;
import com.ibm.ivj.eab.record.importer.gentype.cobol.CobolImport;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.app.Trace;
import com.ibm.ivm.tools.common.IUIConstants;
import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.ElementVector;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.IMessageKey;
import com.ibm.ivm.tools.model.IModelAugmentor;
import com.ibm.ivm.tools.model.ModelMessages;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.ivm.tools.model.ToolsModelUtil;
import com.ibm.matcics.util.FileListParser;
import com.ibm.matcics.util.XMLUtil;
import com.ibm.mqac.mqab.common.gui.MQABExceptionNLSMessageKey;
import com.ibm.mqac.mqab.common.gui.MQABTraceNLSMessageKey;
import com.ibm.mqac.mqab.common.gui.NLSMessage;
import com.ibm.mqac.mqab.common.gui.NLSMessageFactory;
import com.ibm.mqao.mqab.augmentors.MRAugmentorUtil;
import com.ibm.mqao.mqab.messages.IMRPropertyConstants;
import com.ibm.mqao.mqab.messages.MRPluginUtil;
import com.ibm.record.AnyDynamicRecordType;
import com.ibm.record.AnyType;
import com.ibm.record.ArrayField;
import com.ibm.record.DynamicRecord;
import com.ibm.record.Field;
import com.ibm.record.IAnyField;
import com.ibm.record.IArrayType;
import com.ibm.record.IFieldEnumeration;
import com.ibm.record.IRangeObject;
import com.ibm.record.NestedRecordField;
import com.ibm.record.OverlayField;
import com.ibm.record.Record;
import com.ibm.webdav.UUID;
import com.ibm.xml.parser.TXDocument;

import java.awt.Frame;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Builds MR model entities (messages, compounds, elements, valid values) from one COBOL 01 level
 * of a copybook. Per-import state is carried between calls in fields, in particular the pending
 * attribute group, the array counts and the resolved collection nodes.
 */
public class CobolImporter
implements
    IMRPropertyConstants,
    IMessageKey,
    IUIConstants,
    MQABExceptionNLSMessageKey,
    MQABTraceNLSMessageKey
{
  //
  // MEMBER VARIABLES 

  // Model
  private BaseModel m_model = null;   // document
  private Element m_element = null;   // project
  private Frame m_frame = null;
  private Hashtable typeTable = new Hashtable();
  private Element rootTypeNode = null;
  private Element m_project = null;
  private ElementVector simpleTypes = null;
  private Element rootElementNode = null;
  private Element rootValueNode = null;
  private Element rootMsgNode = null;
  private Hashtable simpleTypesTable = null;
  /**
   * Attribute group built by the latest createElement and waiting for the next createMRTypeMember,
   * which attaches it and sets this back to null. A second createElement before that member is
   * created would replace it, so each member must be created right after its own field's element.
   */
  private Element cwfAttGrp = null;
  private MRImportUtil m_util = null;
  /**
   * Set from an array's first dimension and reset to 0 when createMRTypeMember consumes a count.
   */
  private int m_repeatCount = 0;

  // Flags
  private boolean _usingQualifiedNames = true;
  private boolean _using01LevelInMsg = true;
  /**
   * When true, buildMessage(CobolDynamicRecordType, String) builds only the types and creates no
   * MRMessage.
   */
  private boolean _createCompoundTypeOnly = false;

  /**
   * Set only by the 11-argument execute. It is used in the "Source File" history of compounds
   * labelled "..._COPYBOOK_Type".
   */
  private String m_firstCobolLevel = null;
  private String m_filename = null;
  private boolean _firstTimeThru = true;
  private boolean _reusingMRCompounds = true;
  private String[] _level01List = null;
  private Element _wrapperElement = null;
  private CobolImport _vajImporter = null;
  private Element _parentMRCompound = null;
  /**
   * Holds only "request", "response" or "null" as set by setMsgMode. It starts empty and is
   * written to each new message's MRMessage_mode.
   */
  private String m_msgMode = "";

  /**
   * Record type from the latest getCobolGroups generation.
   */
  private CobolDynamicRecordType _cdrt = null;

  private String m_shortFilename = null;
  private ModelMessages _res = null;

  // hash table to save array counts
  private Hashtable m_arrayCounts = null;

  // hash table of the 01 levels in the source file that takes
  // the stripped level-01 names as keys and the original
  // level-01 names as values
  private Hashtable m_level01List = null;

  // NLS messages
  private String errorMsg = "";
  private Element m_projectRef = null;
  private String traceMsg = "";
  private NLSMessage xExceptionMessage =
      new NLSMessageFactory().createNLSMessage("EXCEPTION");
  private NLSMessage xTraceMessage =
      new NLSMessageFactory().createNLSMessage("TRACE");

  // --------------------------------------------------------------------
  //
  // OVERLOADED CONSTRUCTORS
  //
  public
  CobolImporter()
  {
    // One generator instance serves every call, so getMainDRT always reflects the latest generate
    // on this importer, including the one in getCobolGroups.
    _vajImporter = new CobolImport();
    _res = ModelMessages.getInstance();
  } // CobolImporter()

  // --------------------------------------------------------------------
  /**
   * Creates a new instance of CobolImporter augmentor
   *
   */
  public
  CobolImporter(IBaseModel mrModel,
      Element mRProject)
  {
    this();
    this.m_model = (BaseModel) mrModel;
    Element project = mRProject;
    // A reference is kept as m_projectRef, which becomes the message parent, and is resolved to
    // the actual project for lookups.
    if (ToolsModelUtil.isReference(mRProject))
    {
      this.m_projectRef = mRProject;
      project = m_model.resolveReference(mRProject);
    }
    this.m_project = project;

  } // CobolImporter(IBaseModel, Element)

  // --------------------------------------------------------------------
  /**
   * DOCMETHOD addInitialValue()
   * <BR><BR>Add an initial value to a given MRSimpleValue
   *
   *
   */
  protected void
  addInitialValue(IAnyField field,
      Element parent,
      Element mrSimple)
  {
    // Adds the field's initial value as an MRValidValueMember flagged as the default and appends
    // it to parent. All three arguments are required.
    String sig = "addInitialValue(IAnyField, Element, Element)";

    // Preconditions
    if (field == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"IAnyField"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (parent == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"MRElement"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (mrSimple == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"MRSimple"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }

    // Get the initial value for the field
    Object iv = null;
    try
    {
      iv = field.getInitialValue();
      // Only CobolInitialValueObject values are understood. Any other kind is raised here and
      // reported by the catch below.
      if (iv instanceof CobolInitialValueObject)
      {
        // not null, not the wildcard, not binary 0's
        String DO_NOT_ADD = ",null";
        String DO_NOT_ADD_2 = "null,";
        String DO_NOT_ADD_3 = "0,0";
        String sValue = iv.toString();
        String sDefaultValue = null;

        // The initial value's text is read as a pair. "ABC,null" gives "ABC", "null,5" gives "5"
        // and "0,0" gives "0". Anything else is used whole after trimming, and a blank result adds
        // nothing.
        if (sValue.endsWith(DO_NOT_ADD))
        {
          int ind = sValue.indexOf(DO_NOT_ADD);
          // indexOf finds the first ",null". A value that starts with it (",null") has no text
          // before it and is dropped.
          if (ind > 0)
          {
            sDefaultValue = sValue.substring(0, ind).trim();
          } // if (ind > 0)
          else
          {
            return;
          }
          if ( (sDefaultValue == null) || (sDefaultValue.equals("")) )
          {
            return;
          }
        } // if (sValue.endsWith(DO_NOT_ADD))
        else if (sValue.startsWith(DO_NOT_ADD_2))
        {
          sDefaultValue = sValue.substring(DO_NOT_ADD_2.length(), sValue.length()).trim();
          if ( (sDefaultValue == null) || (sDefaultValue.equals("")) )
          {
            return;
          }
        } // else if (sValue.startsWith(DO_NOT_ADD_2))
        else if (sValue.equals(DO_NOT_ADD_3))
        {
          sDefaultValue = "0";
        } // else if (sValue.equals(DO_NOT_ADD_3))
        else
        {
          sDefaultValue = sValue.trim();
          if ( (sDefaultValue == null) || (sDefaultValue.equals("")) )
          {
            return;
          }
        }

        // Create the mrValue as a nested member of this parent
        Element mrValue = null;

        // The ".DefaultValue" suffix is what makes createValidValue give the value the base
        // identifier "<parent label>.DefaultValue".
        mrValue = createValidValue(parent,
            mrSimple,
            stripUnderscores(field.getName()) + ".DefaultValue",
            sDefaultValue,
            null,
            false);

        // Append the default value
        if (mrValue != null)
        {
          // mark it as a default value
          replaceAttribute(mrValue, "MRValidValueMember_defaultValueInd", "true");
          parent.appendChild(mrValue);
        } // if (mrValue != null)
      } // if (iv instanceof CobolInitialValueObject)
      else
      {
        this.traceMsg = this.xTraceMessage.getNLSMessage
            ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"CobolInitialValueObject"});
        Trace.getTraceObject().logNamedTrace
            (this, sig, traceMsg);
        this.errorMsg = this.xExceptionMessage.getNLSMessage
            (CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
        throw new RuntimeException(errorMsg);
      }
    } // try
    catch (Exception e)
    {
      // Errors here are shown to the user and not rethrown, so the element is still created
      // without its default value. The null checks above run outside this try and do propagate.
      ToolkitApplication.getToolkitApplication().displayError(null, e);
    } // catch (Exception e)

    // normal exits
    return;
  } // addInitialValue(IAnyField, Element, Element)

  // --------------------------------------------------------------------
  /**
   * DOCMETHOD addValidValue()
   * <BR><BR>Add a range of valid values
   *
   *
   */
  protected void
  addValidValue(IAnyField field,
      Element parent,
      Element mrSimple)
  {
    // Adds one valid-value member per possible value, labelled with the value's key. Errors are
    // shown to the user and the remaining values are skipped.
    String sig = "addValidValue(IAnyField, Element, Element)";

    // Preconditions
    if (field == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"IAnyField"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (parent == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"MRElement"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (mrSimple == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"MRSimple"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }

    // Get the possible values
    try
    {
      // A key may map to several values. Each String, range or other object becomes its own
      // member.
      Enumeration ke = field.possibleValueKeys();
      while (ke.hasMoreElements())
      {
        String key = (String) ke.nextElement();
        Object[] pv = null;
        pv = field.getPossibleValue(key);

        if (pv != null)
        {
          for (int i = 0; i < pv.length; i++)
          {
            Element mrValue = null;

            if (pv[i] instanceof java.lang.String)
            {
              // Create the mrValue as a nested member of this parent
              mrValue = createValidValue(parent,
                  mrSimple,
                  key,
                  (String) pv[i],
                  null,
                  false);

            } // if (pv[i] instanceof java.lang.String)
            else if (pv[i] instanceof IRangeObject)
            {
              // Create the mrValue as a nested member of this parent
              IRangeObject rng = (IRangeObject) pv[i];
              // A range becomes an inclusive min and max pair, taken from the bounds' toString
              // forms.
              mrValue = createValidValue(parent,
                  mrSimple,
                  key,
                  rng.getLowerRange().toString(),
                  rng.getUpperRange().toString(),
                  false);
            } // else if (pv[i] instanceof IRangeObject)
            else
            {
              // Create the mrValue as a nested member of this parent
              mrValue = createValidValue(parent,
                  mrSimple,
                  key,
                  pv[i].toString(),
                  null,
                  false);

            } // not a string or range

            // Append the valid value
            if (mrValue != null)
            {
              parent.appendChild(mrValue);
            } // if (mrValue != null)

          } // for (int i = 0; i < pv.length; i++)
        } // if (pv != null)
      } // while (ke.hasMoreElements())
    } // try
    catch (Exception e)
    {
      ToolkitApplication.getToolkitApplication().displayError(null, e);
    } // catch (Exception e)

    // normal exits
    return;
  } // addValidValue(IAnyField, Element, Element)

  // --------------------------------------------------------------------
  /**
   * DOCMETHOD buildMessage()
   * <BR><BR>Start building a message -- traverse the complete record
   *
   *
   */
  protected void
  buildMessage(CobolDynamicRecordType cobolDynamicRecordType)
  {
    // Builds one message per root field of the record. Every collection node and the simple-type
    // cache are refreshed first, since later creators use them.
    String sig = "buildMessage(CobolDynamicRecordType)";

    // Preconditions
    if (cobolDynamicRecordType == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"CobolDynamicRecordType"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }

    // Go through the record, traversing it and identifying
    // its fields
    try
    {
      // Modification is started before any entity is created.
      this.m_model.startModification();
      Element wksProject = null;
      // The first element, type, valid-value and message collection under the workspace project
      // are the targets for everything created in this import.
      wksProject = getWksProject();

      // Get the appropriate mrTypeCollection node to insert
      // the contents of this file
      this.rootElementNode =
          (Element) wksProject.
          getElementsByTagName("MRElementCollection").item(0);
      this.rootTypeNode =
          (Element) wksProject.
          getElementsByTagName("MRTypeCollection").item(0);
      this.rootValueNode =
          (Element) wksProject.
          getElementsByTagName("MRValidValueCollection").item(0);
      this.rootMsgNode =
          (Element) wksProject.
          getElementsByTagName("MRMessageCollection").item(0);

      // Cache the search set
      this.simpleTypes = this.getSimpleTypes(m_model, m_project);
      Vector regReferences = null;
      Element regDoc = null;
      try
      {

        // Get the fields in the root of this record
        IFieldEnumeration rootFields = cobolDynamicRecordType.fields();

        // An invalid enumeration creates nothing.
        if (rootFields.isValid())
        {
          rootFields.setToFirst();

          while (rootFields.hasMoreFields())
          {
            IAnyField rootField = rootFields.nextField();

            // Traverse the root field
            Element mrTypeOrElement =
                this.traverseRecordTypeRoot(rootField);
            if (mrTypeOrElement != null)
            {
              if (this._usingQualifiedNames)
              {
                // A "_Type" suffix is cut for the qualified id. "ACCT_Type" gives the base
                // identifier "ACCT.ACCT_Type".
                String suffixToStrip = mrTypeOrElement.getAttribute("xmi.label");
                int ind = -1;
                if (suffixToStrip.endsWith("_Type"))
                {
                  ind = suffixToStrip.lastIndexOf("_Type");
                  suffixToStrip = suffixToStrip.substring(0, suffixToStrip.length() - 5);
                } // if (suffixToStrip.endsWith("_Type"))

                this.setBaseIdentifier(mrTypeOrElement, suffixToStrip + "." +
                    mrTypeOrElement.getAttribute("xmi.label"));
              }

              // The message is named after the raw field name and points at the root compound or
              // element.
              this.createMessage(rootField.getName(), mrTypeOrElement);
            } // if (mrTypeOrElement != null)
          } // while (rootFields.hasMoreFields())
        } // if (rootFields.isValid())
      } // try
      catch (NoSuchElementException nsee)
      {
        this.traceMsg = this.xTraceMessage.getNLSMessage
            ("CIA_TRACE_COBOL_IMP_7500", new Object [] {"CobolDynamicRecordType"});
        Trace.getTraceObject().logNamedDebugTrace
            (this, sig, traceMsg);
        // Only NoSuchElementException is converted here; other exceptions leave unchanged.
        throw new ToolsModelException(nsee.getMessage());
      } // catch (NoSuchElementException nsee)
    } // try
    catch (NoSuchElementException nsee)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7500", new Object [] {"CobolDynamicRecordType"});
      Trace.getTraceObject().logNamedDebugTrace
          (this, sig, traceMsg);
      throw new ToolsModelException(nsee.getMessage());
    } // catch (NoSuchElementException nsee)

    // normal exits
    return;
  } // buildMessage(CobolDynamicRecordType)

  // ----------------------------------------------------------------------------
  /**
   * DOCMETHOD buildMessage()
   * <BR><BR>Traverse the CobolDynamicRecordType and create an
   * MRCompound and descendents for the contents underneath this
   * CobolArrayType, then create an MRElement that has that
   * MRCompound as its element type.
   *
   */
  protected void
  buildMessage(CobolDynamicRecordType cobolDynamicRecordType,
      String mrCompoundName)
  {
    // Wraps the whole record as one named group so the 01 level becomes a single root compound
    // under a new message, or only a compound type.
    String sig = "buildMessage(CobolDynamicRecordType, String)";

    // Preconditions
    if (cobolDynamicRecordType == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"CobolDynamicRecordType"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (mrCompoundName == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"String msgName"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }

    // Go through the record, traversing it and identifying
    // its fields
    try
    {
      this.m_model.startModification();
      Element wksProject = null;
      wksProject = getWksProject();

      // Get the appropriate mrTypeCollection node to insert
      // the contents of this file
      this.rootElementNode =
          (Element) wksProject.
          getElementsByTagName("MRElementCollection").item(0);
      this.rootTypeNode =
          (Element) wksProject.
          getElementsByTagName("MRTypeCollection").item(0);
      this.rootValueNode =
          (Element) wksProject.
          getElementsByTagName("MRValidValueCollection").item(0);
      this.rootMsgNode =
          (Element) wksProject.
          getElementsByTagName("MRMessageCollection").item(0);

      // Cache the search set
      this.simpleTypes = this.getSimpleTypes(m_model, m_project);
      Vector regReferences = null;
      Element regDoc = null;

      // Wrap the record in a nestedRecordField
      // as a member of a compound
      // make this a structure kind field
      NestedRecordField nestedField
          = new NestedRecordField(cobolDynamicRecordType);
      if (nestedField != null)
      {
        // Double underscores collapse and hyphens become underscores: "WS__REC-A" gives
        // "WS_REC_A".
        String fixedName = this.stripUnderscores(mrCompoundName);
        fixedName = fixedName.replace('-', '_');
        nestedField.setName(fixedName);
        nestedField.setFieldKind(0);

        // Traverse that nested field
        if (_createCompoundTypeOnly)
        {
          // Type-only mode: the group is built through the non-root traversal, and no message
          // exists to hold it.
          Element unusedElement = this.traverseRecordType(nestedField);
          if (unusedElement != null)
          {
            if (this._usingQualifiedNames)
            {
              this.setBaseIdentifier(unusedElement, fixedName + "." +
                  unusedElement.getAttribute("xmi.label"));
            } // if (this._usingQualifiedNames)
          } // if (unusedElement != null)
        } // if (_createCompoundTypeOnly)
        else
        {
          // create the mr message
          Element mrMessage = this.createMessage(nestedField.getName());
          if (mrMessage != null)
          {
            // The message is passed as the parent, so the root compound's ref is placed inside the
            // message.
            Element mrCompound = this.traverseRecordTypeRoot
                (nestedField, m_project, mrMessage);
            if (mrCompound != null)
            {
              if (this._usingQualifiedNames)
              {
                this.setBaseIdentifier(mrCompound, fixedName + "." +
                    mrCompound.getAttribute("xmi.label"));
              } // if (this._usingQualifiedNames)
            } // if (mrCompound != null)
          } // if (mrMessage != null)
        } // else if !_createCompoundTypeOnly
      }
    } // try
    catch (NoSuchElementException nsee)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7500", new Object [] {"CobolDynamicRecordType"});
      Trace.getTraceObject().logNamedDebugTrace
          (this, sig, traceMsg);
      throw new ToolsModelException(nsee.getMessage());
    } // catch (NoSuchElementException nsee)
    catch (Exception f)
    {
      // Every failure, even a ToolsModelException, is rewrapped with its message only.
      this.traceMsg = f.getMessage();
      Trace.getTraceObject().logNamedDebugTrace
          (this, sig, traceMsg);
      throw new ToolsModelException(f.getMessage());
    } // catch (Exception f)

    // normal exits
    return;
  } // buildMessage(CobolDynamicRecordType, String)

  // --------------------------------------------------------------------
  /**
   * DOCMETHOD createChild()
   * <BR><BR>Create a child Compound, and insert an MRCompoundRef
   * that points to that compound under the node <i>baseNode</i>.
   *
   *
   */
  private Element
  createChildCompound(IModelAugmentor augmentor,
      Element mrObjName,
      Element baseNode,
      String mrCompoundName)
  {
    // Create the child MRCompound as a child of the
    // base compound
    Element mrChildCompound =
        augmentor.createEntity(baseNode, "MRCompound");

    // Creates a compound under baseNode with a ref to it. When mrObjName is an MRMessageCollection
    // or MRProjectRef, the compound is also added to the first MRTypeCollection under mrObjName's
    // parent.
    if (mrChildCompound != null)
    {
      // Set the title
      mrChildCompound.setAttribute("xmi.label", mrCompoundName);

      // Set the identifier
      MRAugmentorUtil.setIdentifier(mrChildCompound);

      // Create a reference to it
      Element baseCompoundRefNode =
          ((IBaseModel)augmentor).createReference(mrChildCompound);
      baseCompoundRefNode.setAttribute("xmi.label", "MRCompound");

      // Insert it in the proper place
      MRAugmentorUtil.setChildRef("MRCompoundRef",
          baseNode,
          baseCompoundRefNode);

      // If the object node is the MRMessageCollection or an
      // MRProjectRef, add the new MRCompound to the
      // MRTypeCollection of its parent
      String baseNodeTagName = mrObjName.getTagName();
      NodeList mrCompoundCollectionList = null;
      Element mrTypeCollection = null;
      if ( (baseNodeTagName.equals("MRMessageCollection")) ||
          (baseNodeTagName.equals("MRProjectRef")) )
      {
        Element parent = null;
        Element parentNode = (Element) mrObjName.getParentNode();
        if ( (parentNode != null) && (parentNode.getNodeType() == Element.ELEMENT_NODE) )
        {
          parent = parentNode;
          mrCompoundCollectionList =
              parent.getElementsByTagName("MRTypeCollection");
        } // if parent
        if ( (mrCompoundCollectionList != null) &&
            (mrCompoundCollectionList.getLength() > 0) )
        {
          mrTypeCollection = (Element) mrCompoundCollectionList.item(0);
          if (mrTypeCollection != null)
          {
            ((IBaseModel) augmentor).add(mrTypeCollection, mrChildCompound);
          } // if (mrTypeCollection != null)
        } // if (mrCompoundCollectionList != null)
      } // if mrObjName is the MRMessageCollection
    } // if (mrChildCompound != null)

    // normal exits
    return mrChildCompound;
  } // createChildCompound(IModelAugmentor, Element, Element, String)

  // ----------------------------------------------------------------------------
  /**
   * DOCMETHOD createCompound();
   * <BR><BR>Create the top-level <b>MRCompound</b> node for this message set.
   * This compound will have an element typeContent of <b>closed</b>.
   *
   */
  protected Element
  createCompound(final String mrCompoundLabel)
  {
    // Top-level compound: the entity goes into rootTypeNode and a ref to it is also appended
    // there.
    String sig = "createCompound(String)";

    // Input parms
    if (mrCompoundLabel == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"String cmpName"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }

    // Create the MRCompound element
    try
    {
      Element mrCompound = null;
      mrCompound = m_model.createEntity(this.rootTypeNode, "MRCompound");
      mrCompound.setAttribute("xmi.label", mrCompoundLabel);
      String uuid = null;
      // A uuid is generated only for elements the model reports as identifiable.
      if (m_model.isIdentifiableElement(mrCompound))
        uuid = (new UUID()).toString();

      mrCompound.setAttribute("xmi.uuid", uuid);

      // Set the typeContent element type
      setTypeContent(mrCompound);

      // Insert the compound
      m_model.addEntity(rootTypeNode, mrCompound);

      // Add a reference to it to the rootTypeNode
      Element compoundRef = m_model.createReference(mrCompound);
      rootTypeNode.appendChild(compoundRef);

      // normal exits
      return mrCompound;
    } // try
    catch (Exception e)
    {
      throw new ToolsModelException(e.getMessage());
    } // catch (Exception e)
  } // createCompound(String)

  // ----------------------------------------------------------------------------
  /**
   * DOCMETHOD createCompound();
   * <BR><BR>Create an <b>MRCompound</b> node for a group that has children.
   *
   */
  protected Element
  createCompound(final String mrCompoundLabel,
      Element parentMRCompound)
  {
    // Nested compound: its ref goes under parentMRCompound, and rootTypeNode holds the entity but
    // no ref.
    String sig = "createCompound(String, Element)";

    // Input parms
    if (mrCompoundLabel == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"String cmpName"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }

    // Create the MRCompound element
    try
    {
      Element mrCompound = null;
      mrCompound = m_model.createEntity(this.rootTypeNode, "MRCompound");
      mrCompound.setAttribute("xmi.label", mrCompoundLabel);
      String uuid = null;
      if (m_model.isIdentifiableElement(mrCompound))
        uuid = (new UUID()).toString();

      mrCompound.setAttribute("xmi.uuid", uuid);

      // Set the typeContent element type
      setTypeContent(mrCompound);

      // Create a reference to it
      Element mrCompoundRef = m_model.createReference(mrCompound);

      // add the ref to the MRCompound as a child
      // of parentMRCompound
      MRAugmentorUtil.setChildRef("MRCompoundRef",
          parentMRCompound,
          mrCompoundRef);

      // Add it to the root type node
      m_model.addEntity(rootTypeNode, mrCompound);

      // normal exits
      return mrCompound;
    } // try
    catch (Exception e)
    {
      throw new ToolsModelException(e.getMessage());
    } // catch (Exception e)
  } // createCompound(String, Element)

  // ----------------------------------------------------------------------------
  /**
   * DOCMETHOD createCompoundForReuse();
   * <BR><BR>Create the top-level <b>MRCompound</b> node for this message set.
   * This compound will have an element typeContent of <b>closed</b>.
   *
   */
  protected Element
  createCompoundForReuse(final String mrCompoundLabel)
  {
    // Reusable compound with its label as base identifier. No ref is created anywhere.
    String sig = "createCompoundForReuse(String)";

    // Input parms
    if (mrCompoundLabel == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"String cmpName"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }

    // Create the MRCompound element
    try
    {
      Element mrCompound = null;
      mrCompound = m_model.createEntity(this.rootTypeNode, "MRCompound");
      mrCompound.setAttribute("xmi.label", mrCompoundLabel);

      // Set the base identifier to be the mrCompound name
      this.setBaseIdentifier(mrCompound, mrCompoundLabel);

      String uuid = null;
      if (m_model.isIdentifiableElement(mrCompound))
        uuid = (new UUID()).toString();

      mrCompound.setAttribute("xmi.uuid", uuid);

      // Add the first COBOL source copybook level to
      // this compound
      if (mrCompoundLabel.endsWith("_COPYBOOK_Type"))
      {
        // Get the history attribute group
        Element attGroup = MRPluginUtil.getAttributeGroup(mrCompound, "History");
        if (attGroup != null)
        {
          // Example: short file name "CBL.cpy" and first level "WS-REC" give "CBL.cpy/WS-REC".
          String displayableSource = m_shortFilename + "/" + this.m_firstCobolLevel;
          // Now, in the attribute group, let's set the Source File
          MRImportUtil.setAttrValue(attGroup, "Source File",
              displayableSource);
        } // if (attGroup != null)
      } // if (mrCompoundLabel.endsWith("_COPYBOOK_Type"))

      // Set the typeContent element type
      setTypeContent(mrCompound);

      // Add it to the type collection, but don't create a ref
      if (mrCompoundLabel.endsWith("_COPYBOOK_Type"))
      {
        // Copybook compounds are added with add; all others with addEntity.
        m_model.add(this.rootTypeNode, mrCompound);
      } // if (mrCompoundLabel.endsWith("_COPYBOOK_Type"))
      else
      {
        m_model.addEntity(this.rootTypeNode, mrCompound);
      } // else if (!mrCompoundLabel.endsWith("_COPYBOOK_Type"))

      // normal exits
      return mrCompound;
    } // try
    catch (Exception e)
    {
      throw new ToolsModelException(e.getMessage());
    } // catch (Exception e)
  } // createCompoundForReuse(String)

  // ----------------------------------------------------------------------------
  /**
   * DOCMETHOD createCompoundForReuse();
   * <BR><BR>Create the <b>MRCompound</b> node for this message set
   * that has child compounds.  These compounds will have an element
   * typeContent of <b>closed</b>.
   * <BR>This compound is to be reused.
   *
   */
  protected Element
  createCompoundForReuse(final String mrCompoundLabel,
      Element parentMRCompound)
  {
    // Reusable nested compound: its ref goes under parentMRCompound and the entity into
    // rootTypeNode.
    String sig = "createCompoundForReuse(String, Element)";

    // Input parms
    if (mrCompoundLabel == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"String cmpName"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }

    // Create the MRCompound element
    try
    {
      Element mrCompound = null;
      mrCompound = m_model.createEntity(parentMRCompound, "MRCompound");
      mrCompound.setAttribute("xmi.label", mrCompoundLabel);

      // Set the base identifier to be the mrCompound name
      this.setBaseIdentifier(mrCompound, mrCompoundLabel);

      String uuid = null;
      if (m_model.isIdentifiableElement(mrCompound))
        uuid = (new UUID()).toString();

      mrCompound.setAttribute("xmi.uuid", uuid);

      // Set the typeContent element type
      setTypeContent(mrCompound);

      // Create a reference to it
      Element mrCompoundRef = m_model.createReference(mrCompound);

      // add the ref to the MRCompound as a child
      // of parentMRCompound
      MRAugmentorUtil.setChildRef("MRCompoundRef",
          parentMRCompound,
          mrCompoundRef);

      // Add it to the rootTypeNode, but don't add a ref to it
      m_model.addEntity(this.rootTypeNode, mrCompound);

      // normal exits
      return mrCompound;
    } // try
    catch (Exception e)
    {
      throw new ToolsModelException(e.getMessage());
    } // catch (Exception e)
  } // createCompoundForReuse(String, Element)

  // ----------------------------------------------------------------------------
  /**
   * DOCMETHOD createElement();
   * <BR><BR>Create an element for this field and return it.
   *
   */
  protected Element
  createElement(IAnyField aField,
      CobolType cobolType)
  {
    // Creates an MRElement for an elementary field, maps it to a generic MRSimple, and attaches
    // its format attribute group through cwfAttGrp. It adds initial and valid values, and the
    // element is added to the collection only after all of this.
    String sig = "createElement(IAnyField, CobolType)";

    // Input parms
    if (aField == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"IAnyField"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (cobolType == null)
    {
      // Without an explicit type, the field's own type is used, or the base type for an array.
      if (aField instanceof ArrayField)
      {
        IArrayType at = (IArrayType) aField.getType();
        cobolType = (CobolType) at.getBaseType();
      } // if (aField instanceof ArrayField)
      else
      {
        cobolType = (CobolType) aField.getType();
      } // else if !(aField instanceof ArrayField)
    } // if cobolType == null

    AnyType aType = aField.getType();

    // Create the MRElement element
    try
    {
      Element mrElement = null;
      mrElement = m_model.createEntity(this.rootElementNode, "MRElement");
      if (mrElement == null)
      {
        this.traceMsg = this.xTraceMessage.getNLSMessage
            ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"mrElemDoc"});
        Trace.getTraceObject().logNamedTrace
            (this, sig, traceMsg);
        this.errorMsg = this.xExceptionMessage.getNLSMessage
            (CIA_EXCEPTION_COMMON_NULL_OBJECT);
        throw new NullPointerException(errorMsg);
      } // if (mrElement == null)

      // Set its title
      String label = stripUnderscores(aField.getName());
      mrElement.setAttribute("xmi.label", label);

      // Set the base identifier to be its title
      this.setBaseIdentifier(mrElement, label);

      // Set the uuid
      String uuid = null;
      if (m_model.isIdentifiableElement(mrElement))
        uuid = (new UUID()).toString();

      mrElement.setAttribute("xmi.uuid", uuid);

      // Set the short description
      String short_desc = "";
      // The short description is "PIC " plus the picture, plus the usage for non-DISPLAY fields.
      // Example: pic "S9(4)" with usage "SIGN_LEADING" gives "PIC S9(4) SIGN LEADING".
      String pic = null;
      String aug = cobolType.getAug();
      if (aug.equals("DISPLAY"))
        pic = cobolType.getPic();
      else
        pic = cobolType.getPic() + " " + this.formatAug(cobolType.getAug());
      short_desc = "PIC " + pic;

      // setShortDescription appends, so any existing description is kept in front.
      this.setShortDescription(mrElement, short_desc);

      // Get the history attribute group
      Element attGroup = MRPluginUtil.getAttributeGroup(mrElement, "History");

      if (attGroup != null)
      {
        // Now, in the attribute group, let's set the source
        // language and file name
        MRImportUtil.setAttrValue(attGroup, "Source Language", "COBOL");
        MRImportUtil.setAttrValue(attGroup, "Source File", m_filename);

        if (!aug.equals("DISPLAY"))
          MRImportUtil.setAttrValue(attGroup, "Native Type definition", aug);

      } // if (attGroup != null)

      // Find the default simple ref
      NodeList simples =
          mrElement.getElementsByTagName("MRSimpleRef");

      // With no simple types found, the element keeps its default simple ref and gets no format
      // attribute group.
      if (this.simpleTypes.getLength() > 0)
      {
        // Determine the correct generic type
        // 1) using the preferred Type
        String pt_name = cobolType.getPreferredType().getName();
        String generic_type = null;
        Element attrGroup = null;
        Document mrSimpleDoc = null;
        Element mrSimple = null;

        // The preferred type's class name picks the generic type by suffix. int and long give
        // INTEGER, float and double give FLOAT, BigDecimal gives FLOAT or INTEGER, short gives
        // INTEGER, boolean gives BOOLEAN, and anything else gives STRING.
        if ( (pt_name.endsWith("int")) ||
            (pt_name.endsWith("long")) )
        {
          generic_type = "INTEGER";
          this.cwfAttGrp = MRAugmentorUtil.createCWFIntegerAttGrp(m_model,
              (TXDocument) mrElement.getOwnerDocument());
          // 2) fieldMiner for number type stuff
          this.mineIntegerField(aField, cobolType, mrElement, this.cwfAttGrp);

        } // this is int or long
        else if ( (pt_name.endsWith("float")) ||
            (pt_name.endsWith("double")) )
        {
          generic_type = "FLOAT";
          this.cwfAttGrp = MRAugmentorUtil.createCWFFloatAttGrp(m_model,
              (TXDocument) mrElement.getOwnerDocument());
          // 2) fieldMiner for floating point stuff
          this.mineFloatField(aField, cobolType, mrElement, this.cwfAttGrp);
        } // this is float or double
        else if (pt_name.endsWith("BigDecimal"))
        {
          // check the picture string for a 'V' -- virtual decimal point
          String pic1 = cobolType.getPic().trim();
          // A "V" anywhere in the picture makes a BigDecimal a FLOAT. "S9(5)V99" gives FLOAT and
          // "9(7)" gives INTEGER, and both use the packed-decimal miner.
          if (pic1.lastIndexOf("V") >= 0)
          {
            generic_type = "FLOAT";
            this.cwfAttGrp = MRAugmentorUtil.createCWFFloatAttGrp(m_model,
                (TXDocument) mrElement.getOwnerDocument());
            // 2) fieldMiner for floating point stuff
            this.minePackedDecField(aField, cobolType, mrElement, this.cwfAttGrp);
          } // if pic1.lastIndexOf("V") >= 0
          else
          {
            generic_type = "INTEGER";
            this.cwfAttGrp = MRAugmentorUtil.createCWFIntegerAttGrp(m_model,
                (TXDocument) mrElement.getOwnerDocument());
            // 2) fieldMiner for number type stuff
            this.minePackedDecField(aField, cobolType, mrElement, this.cwfAttGrp);
          } // else if !(pic1.lastIndexOf("V") >= 0)
        } // this is BigDecimal
        else if (pt_name.endsWith("short"))
        {
          generic_type = "INTEGER";
          this.cwfAttGrp = MRAugmentorUtil.createCWFIntegerAttGrp(m_model,
              (TXDocument) mrElement.getOwnerDocument());
          // 2) fieldMiner for number type stuff
          this.mineIntegerField(aField, cobolType, mrElement, this.cwfAttGrp);
        } // this is short
        else if (pt_name.endsWith("boolean"))
        {
          generic_type = "BOOLEAN";
          this.cwfAttGrp = MRAugmentorUtil.createCWFBooleanAttGrp(m_model,
              (TXDocument) mrElement.getOwnerDocument());
          // 2) fieldMiner for boolean stuff
          this.mineBooleanField(aField, cobolType, mrElement, this.cwfAttGrp);
        } // this is boolean
        else
        {
          generic_type = "STRING";
          this.cwfAttGrp = MRAugmentorUtil.createCWFStringAttGrp(m_model,
              (TXDocument) mrElement.getOwnerDocument());
          // 2) fieldMiner for string stuff
          this.mineStringField(aField, cobolType, mrElement, this.cwfAttGrp);
        } // this is String

        // 3) reference the MRSimple of the matching generic type
        Element mrSimpleOfRelevantType = null;
        {
          // simpleTypesTable is keyed by MRSimple xmi.label, so the generic name must equal a
          // label exactly. Example: "INTEGER" finds the MRSimple labelled "INTEGER".
          mrSimpleOfRelevantType = (Element)
              this.simpleTypesTable.get(generic_type);

          // With no match the element keeps its default MRSimpleRef and mrSimpleOfRelevantType
          // stays null. addInitialValue and addValidValue reject a null MRSimple before their own
          // try, so a field with initial or possible values then fails with ToolsModelException.
          if (mrSimpleOfRelevantType != null)
            mrElement.
                replaceChild(m_model.createReference
                (mrSimpleOfRelevantType),
                (Element) simples.item(0));
        } // if mrSimpleOfRelevantType != null

        // attach an initial value or two, if appropriate
        if (aField.hasInitialValue())
          this.addInitialValue(aField, mrElement, mrSimpleOfRelevantType);

        // attach a valid value or two, if appropriate
        if (aField.hasPossibleValue())
          this.addValidValue(aField, mrElement, mrSimpleOfRelevantType);

      } // if (this.simpleTypes.getLength() > 0)

      // Insert the Element
      m_model.addEntity(this.rootElementNode, mrElement);

      // normal exits
      return mrElement;
    } // try
    catch (Exception e)
    {
      throw new ToolsModelException(e.getMessage());
    } // catch (Exception e)
  } // createElement(IAnyField, CobolType)

  // ----------------------------------------------------------------------------
  /**
   * DOCMETHOD createElement();
   * <BR><BR>Create an element for this field and return it.
   *
   */
  protected Element
  createElement(IAnyField aField,
      CobolType cobolType,
      Element parentMRCompound)
  {
    // Same steps as createElement(IAnyField, CobolType).
    String sig = "createElement(IAnyField, CobolType, Element)";

    // Input parms
    if (aField == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"IAnyField"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (cobolType == null)
    {
      if (aField instanceof ArrayField)
      {
        IArrayType at = (IArrayType) aField.getType();
        cobolType = (CobolType) at.getBaseType();
      } // if (aField instanceof ArrayField)
      else
      {
        cobolType = (CobolType) aField.getType();
      } // else if !(aField instanceof ArrayField)
    } // if cobolType == null

    AnyType aType = aField.getType();

    // Create the MRElement element
    try
    {
      Element mrElement = null;
      mrElement = m_model.createEntity(this.rootElementNode, "MRElement");
      if (mrElement == null)
      {
        this.traceMsg = this.xTraceMessage.getNLSMessage
            ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"mrElemDoc"});
        Trace.getTraceObject().logNamedTrace
            (this, sig, traceMsg);
        this.errorMsg = this.xExceptionMessage.getNLSMessage
            (CIA_EXCEPTION_COMMON_NULL_OBJECT);
        throw new NullPointerException(errorMsg);
      } // if (mrElement == null)

      // Set its title
      String label = stripUnderscores(aField.getName());
      mrElement.setAttribute("xmi.label", label);

      // Set the base identifier to be its title
      this.setBaseIdentifier(mrElement, label);

      // Set the uuid
      String uuid = null;
      if (m_model.isIdentifiableElement(mrElement))
        uuid = (new UUID()).toString();

      mrElement.setAttribute("xmi.uuid", uuid);

      // Set the short description
      String short_desc = "";
      String pic = null;
      String aug = cobolType.getAug();
      if (aug.equals("DISPLAY"))
        pic = cobolType.getPic();
      else
        pic = cobolType.getPic() + " " + this.formatAug(cobolType.getAug());
      short_desc = "PIC " + pic;

      this.setShortDescription(mrElement, short_desc);

      // Get the history attribute group
      Element attGroup = MRPluginUtil.getAttributeGroup(mrElement, "History");

      if (attGroup != null)
      {
        // Now, in the attribute group, let's set the source
        // language and file name
        MRImportUtil.setAttrValue(attGroup, "Source Language", "COBOL");
        MRImportUtil.setAttrValue(attGroup, "Source File", m_filename);

        if (!aug.equals("DISPLAY"))
          MRImportUtil.setAttrValue(attGroup, "Native Type definition", aug);

      } // if (attGroup != null)

      // Find the default simple ref
      NodeList simples =
          mrElement.getElementsByTagName("MRSimpleRef");

      if (this.simpleTypes.getLength() > 0)
      {
        // Determine the correct generic type
        // 1) using the preferred Type
        String pt_name = cobolType.getPreferredType().getName();
        String generic_type = null;
        Element attrGroup = null;
        Document mrSimpleDoc = null;
        Element mrSimple = null;

        if ( (pt_name.endsWith("int")) ||
            (pt_name.endsWith("long")) )
        {
          generic_type = "INTEGER";
          this.cwfAttGrp = MRAugmentorUtil.createCWFIntegerAttGrp(m_model,
              (TXDocument) mrElement.getOwnerDocument());
          // 2) fieldMiner for number type stuff
          this.mineIntegerField(aField, cobolType, mrElement, this.cwfAttGrp);

        } // this is int or long
        else if ( (pt_name.endsWith("float")) ||
            (pt_name.endsWith("double")) )
        {
          generic_type = "FLOAT";
          this.cwfAttGrp = MRAugmentorUtil.createCWFFloatAttGrp(m_model,
              (TXDocument) mrElement.getOwnerDocument());
          // 2) fieldMiner for floating point stuff
          this.mineFloatField(aField, cobolType, mrElement, this.cwfAttGrp);
        } // this is float or double
        else if (pt_name.endsWith("BigDecimal"))
        {
          // check the picture string for a 'V' -- virtual decimal point
          String pic1 = cobolType.getPic().trim();
          if (pic1.lastIndexOf("V") >= 0)
          {
            generic_type = "FLOAT";
            this.cwfAttGrp = MRAugmentorUtil.createCWFFloatAttGrp(m_model,
                (TXDocument) mrElement.getOwnerDocument());
            // 2) fieldMiner for floating point stuff
            this.minePackedDecField(aField, cobolType, mrElement, this.cwfAttGrp);
          } // if pic1.lastIndexOf("V") >= 0
          else
          {
            generic_type = "INTEGER";
            this.cwfAttGrp = MRAugmentorUtil.createCWFIntegerAttGrp(m_model,
                (TXDocument) mrElement.getOwnerDocument());
            // 2) fieldMiner for number type stuff
            this.minePackedDecField(aField, cobolType, mrElement, this.cwfAttGrp);
          } // else if !(pic1.lastIndexOf("V") >= 0)
        } // this is BigDecimal
        else if (pt_name.endsWith("short"))
        {
          generic_type = "INTEGER";
          this.cwfAttGrp = MRAugmentorUtil.createCWFIntegerAttGrp(m_model,
              (TXDocument) mrElement.getOwnerDocument());
          // 2) fieldMiner for number type stuff
          this.mineIntegerField(aField, cobolType, mrElement, this.cwfAttGrp);
        } // this is short
        else if (pt_name.endsWith("boolean"))
        {
          generic_type = "BOOLEAN";
          this.cwfAttGrp = MRAugmentorUtil.createCWFBooleanAttGrp(m_model,
              (TXDocument) mrElement.getOwnerDocument());
          // 2) fieldMiner for boolean stuff
          this.mineBooleanField(aField, cobolType, mrElement, this.cwfAttGrp);
        } // this is boolean
        else
        {
          generic_type = "STRING";
          this.cwfAttGrp = MRAugmentorUtil.createCWFStringAttGrp(m_model,
              (TXDocument) mrElement.getOwnerDocument());
          // 2) fieldMiner for string stuff
          this.mineStringField(aField, cobolType, mrElement, this.cwfAttGrp);
        } // this is String

        // 3) reference the MRSimple of the matching generic type
        Element mrSimpleOfRelevantType = null;
        {
          mrSimpleOfRelevantType = (Element)
              this.simpleTypesTable.get(generic_type);

          if (mrSimpleOfRelevantType != null)
            mrElement.
                replaceChild(m_model.createReference
                (mrSimpleOfRelevantType),
                (Element) simples.item(0));
        } // if mrSimpleOfRelevantType != null

        // attach an initial value or two, if appropriate
        if (aField.hasInitialValue())
          this.addInitialValue(aField, mrElement, mrSimpleOfRelevantType);

        // attach a valid value or two, if appropriate
        if (aField.hasPossibleValue())
          this.addValidValue(aField, mrElement, mrSimpleOfRelevantType);

      } // if (this.simpleTypes.getLength() > 0)

      // Insert the Element
      m_model.addEntity(this.rootElementNode, mrElement);

      // normal exits
      return mrElement;
    } // try
    catch (Exception e)
    {
      throw new ToolsModelException(e.getMessage());
    } // catch (Exception e)
  } // createElement(IAnyField, CobolType, Element)

  // ----------------------------------------------------------------------------
  /**
   * DOCMETHOD createElementForCompoundType();
   * <BR><BR>Create an element that has type <i>theCompound</i> and return it.
   *
   */
  protected Element
  createElementForCompoundType(Element theCompound)
  {
    // Creates an element whose type is the given compound, used to place a reusable compound as a
    // member.
    String sig = "createElementForCompoundType(Element)";

    // Input parms
    if (theCompound == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"mrCompound"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }

    // Create the MRElement element
    try
    {
      Element mrElement = null;
      mrElement = m_model.createEntity(this.rootElementNode, "MRElement");

      if (mrElement == null)
      {
        this.traceMsg = this.xTraceMessage.getNLSMessage
            ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"mrElemDoc"});
        Trace.getTraceObject().logNamedTrace
            (this, sig, traceMsg);
        this.errorMsg = this.xExceptionMessage.getNLSMessage
            (CIA_EXCEPTION_COMMON_NULL_OBJECT);
        throw new NullPointerException(errorMsg);
      } // if (mrElement == null)

      // Set its title
      String compoundTypeName = theCompound.getAttribute("xmi.label");
      // Cuts at the first "_Type": "ACCT_Type" gives "ACCT" and "ACCTOverlay_Type" gives
      // "ACCTOverlay".
      compoundTypeName = this.stripTypeSuffix(compoundTypeName);
      mrElement.setAttribute("xmi.label", compoundTypeName);

      // Set the base identifier to be its title
      this.setBaseIdentifier(mrElement, compoundTypeName);

      // Set the uuid
      String uuid = null;
      if (m_model.isIdentifiableElement(mrElement))
        uuid = (new UUID()).toString();

      mrElement.setAttribute("xmi.uuid", uuid);

      // Add a reference to theCompound as its simpleRef
      NodeList simples =
          mrElement.getElementsByTagName("MRSimpleRef");

      // Replace the mrSimpleRef with a mrCompoundRef
      if (simples.getLength() > 0)
      {

        // The default simple ref is swapped for a ref to the compound, or the ref is appended when
        // the template has none.
        mrElement.
            replaceChild(m_model.createReference
            (theCompound),
            (Element) simples.item(0));
      } // if (simples.getLength() > 0)
      else
        mrElement.appendChild(m_model.createReference(theCompound));

      // Insert the Element
      m_model.addEntity(this.rootElementNode, mrElement);

      // normal exits
      return mrElement;
    } // try
    catch (Exception e)
    {
      throw new ToolsModelException(e.getMessage());
    } // catch (Exception e)
  } // createElementForCompoundType(Element)

  // ----------------------------------------------------------------------------
  /**
   * DOCMETHOD createMRTypeMember();
   * <BR><BR>Create an <b>MRTypeMember</b> node.
   * <BR><b>Input:</b>
   * <BR><i>theDoc</i> - The document in which the new member is created.
   * <BR><i>mrElement</i> - The element referenced by the new member.
   *
   */
  protected Element
  createMRTypeMember(Document theDoc,
      Element mrElement)
  {
    // Creates a type member referring to mrElement. It takes the pending array count for the
    // element's label and the pending format attribute group.
    String sig = "createMRTypeMember(Document, Element)";

    // Input parms
    if (theDoc == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"Document"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (mrElement == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"MRElement"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }

    // Create the MRTypeMember element
    try
    {
      Element mrTypeMbr =
          m_model.createNode((TXDocument) theDoc, "MRTypeMember");

      if (mrTypeMbr == null)
      {
        this.traceMsg = this.xTraceMessage.getNLSMessage
            ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"MRTypeMember"});
        Trace.getTraceObject().logNamedTrace
            (this, sig, traceMsg);
        this.errorMsg = this.xExceptionMessage.getNLSMessage
            (CIA_EXCEPTION_COMMON_NULL_OBJECT);
        throw new NullPointerException(errorMsg);
      } // if (mrTypeMbr == null)

      // Set its title
      String label = mrElement.getAttribute("xmi.label");
      mrTypeMbr.setAttribute("xmi.label", label);

      // If it is an array, set its maxElementCount
      // attribute, if there is one
      String maxElemCt = null;
      // Counts are keyed by the element's xmi.label. The traversal stores a count under that label
      // just before the member is created. Example: label "ITEM" with count 12 gives repeatInd
      // "true" and maxOccurs "12".
      if (this.m_arrayCounts != null)
      {
        // The entry is removed once used, so a later member with the same label is marked
        // repeating only if its own traversal stored a new count.
        Integer _count = (Integer) this.m_arrayCounts.get(label);
        if (_count != null)
        {
          maxElemCt = _count.toString();
          // take it out, so we can easily see the first element
          // with the same name if it exists again
          this.m_arrayCounts.remove(label);

          // in the MRTypeMember, set the MRTypeMember_repeatInd field
          // to be true
          NodeList nl = mrTypeMbr.getElementsByTagName("MRTypeMember_repeatInd");
          if (nl.getLength() > 0)
          {
            Element mrTypeMbrRepeat = (Element) nl.item(0);
            mrTypeMbrRepeat.setAttribute("value", "true");
          } // if (nl.getLength() > 0)
          // A consumed count ends the current repeat, so the repeat counter returns to 0.
          this.m_repeatCount = 0;
        } // if (_count != null)
      } // if (this.m_arrayCounts != null)

      if (maxElemCt != null)
      {
        // set its maxOccurs value
        NodeList maxOccursList =
            mrTypeMbr.getElementsByTagName("MRTypeMember_maxOccurs");

        if (maxOccursList.getLength() > 0)
        {
          Element childTypeMemberNode = (Element) maxOccursList.item(0);
          childTypeMemberNode.setAttribute("value", maxElemCt);
        } // if (maxOccursList.getLength() > 0)
      } // if (maxElemCt != null)

      // insert a reference to mrElement as its
      // mrTypeMemberRef
      Element mrTypeMbrRef =
          m_model.createReference(mrElement);
      mrTypeMbr.appendChild(mrTypeMbrRef);

      // if the MRElement has an associated MRAttributeGroup,
      // insert it into the newly created MRTypeMember
      if (this.cwfAttGrp != null)
      {
        // The group is attached once and cleared, so the next member does not reuse it.
        m_model.add(mrTypeMbr, this.cwfAttGrp);
        this.cwfAttGrp = null;
      } // if (this.cwfAttGrp != null)

      // normal exits
      return mrTypeMbr;
    } // try
    catch (Exception e)
    {
      throw new ToolsModelException(e.getMessage());
    } // catch (Exception e)
  } // createMRTypeMember()

  // ----------------------------------------------------------------------------
  /**
   * DOCMETHOD createMessage();
   * <BR><BR>Create an <b>MRMessage</b> element and return it.
   *
   */
  protected Element
  createMessage(String entityLabel)
  {
    String sig = "createMessage(String)";

    // Input parms
    if (entityLabel == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"String msgName"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    try
    {
      // Make sure the workspace project can be found
      Element wks = getWksProject();
      // getWksProject must run before createEntity. When m_projectRef is null it finds the
      // matching MRProjectRef and stores it there, and that ref is the parent used next.
      if (wks == null)
      {
        this.traceMsg = this.xTraceMessage.getNLSMessage
            ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"wksProject"});
        Trace.getTraceObject().logNamedTrace
            (this, sig, traceMsg);
        this.errorMsg = this.xExceptionMessage.getNLSMessage
            (CIA_EXCEPTION_COMMON_NULL_OBJECT);
        throw new NullPointerException(errorMsg);
      } // if (wks == null)

      // Create a new MRMessage
      Element mrMsg = null;
      // The message is created and later added under m_projectRef, not under rootMsgNode.
      mrMsg = m_model.createEntity(this.m_projectRef, "MRMessage");
      if (mrMsg == null)
      {
        this.traceMsg = this.xTraceMessage.getNLSMessage
            ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"mrMsgDoc"});
        Trace.getTraceObject().logNamedTrace
            (this, sig, traceMsg);
        this.errorMsg = this.xExceptionMessage.getNLSMessage
            (CIA_EXCEPTION_COMMON_NULL_OBJECT);
        throw new NullPointerException(errorMsg);
      } // if (mrMsg == null)

      // Set its title
      String label = entityLabel;
      mrMsg.setAttribute("xmi.label", label);

      // Set the base identifier to be its title
      this.setBaseIdentifier(mrMsg, label);

      // Set the uuid
      String uuid = null;
      if (m_model.isIdentifiableElement(mrMsg))
        uuid = (new UUID()).toString();

      mrMsg.setAttribute("xmi.uuid", uuid);

      // Retrieve the local copybook file name
      int dirSeparator =
          this.m_filename.lastIndexOf(System.getProperty("file.separator"));

      String dir = m_filename.substring(dirSeparator + 1,
          this.m_filename.length());

      // Get the history attribute group
      Element attGroup = MRPluginUtil.getAttributeGroup(mrMsg, "History");
      if (attGroup != null)
      {
        // Now, in the attribute group, let's set the Change history
        MRImportUtil.setAttrValue(attGroup, "Change History",
            "Imported from COBOL source file.");

        // Now, in the attribute group, let's set the source
        // language and file name
        MRImportUtil.setAttrValue(attGroup, "Source Language", "COBOL");
        MRImportUtil.setAttrValue(attGroup, "Source File", m_filename);
      } // if (attGroup != null)

      // Set the MRMessage_mode
      NodeList nl = mrMsg.getElementsByTagName("MRMessage_mode");
      // A null mode is written as an empty value.
      if (m_msgMode == null)
        m_msgMode = "";
      ((Element) nl.item(0)).setAttribute("value", m_msgMode);

      // Add it to the MRMessageCollection node
      m_model.add(this.m_projectRef, mrMsg);

      // normal exits
      return mrMsg;
    } // try
    catch (Exception e)
    {
      throw new ToolsModelException(e.getMessage());
    } // catch (Exception e)
  } // createMessage(String)

  // ----------------------------------------------------------------------------
  /**
   * DOCMETHOD createMessage();
   * <BR><BR>Create an <b>MRMessage</b> node.
   *
   */
  protected Element
  createMessage(String msgName,
      Element mrRootCmp)
  {
    // Same as createMessage(String), but the message's MRCompoundRef is replaced by a ref to
    // mrRootCmp.
    String sig = "createMessage(String, Element)";

    // Input parms
    if (msgName == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"String msgName"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (mrRootCmp == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"mrRootCmp"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    try
    {
      // Make sure the workspace project can be found
      Element wks = getWksProject();
      if (wks == null)
      {
        this.traceMsg = this.xTraceMessage.getNLSMessage
            ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"wksProject"});
        Trace.getTraceObject().logNamedTrace
            (this, sig, traceMsg);
        this.errorMsg = this.xExceptionMessage.getNLSMessage
            (CIA_EXCEPTION_COMMON_NULL_OBJECT);
        throw new NullPointerException(errorMsg);
      } // if (wks == null)

      // Create a new MRMessage
      Element mrMsg = null;
      mrMsg = m_model.createEntity(this.m_projectRef, "MRMessage");
      if (mrMsg == null)
      {
        this.traceMsg = this.xTraceMessage.getNLSMessage
            ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"mrMsgDoc"});
        Trace.getTraceObject().logNamedTrace
            (this, sig, traceMsg);
        this.errorMsg = this.xExceptionMessage.getNLSMessage
            (CIA_EXCEPTION_COMMON_NULL_OBJECT);
        throw new NullPointerException(errorMsg);
      } // if (mrMsg == null)

      // Set its title
      String label = msgName;
      mrMsg.setAttribute("xmi.label", label);

      // Set the base identifier to be its title
      this.setBaseIdentifier(mrMsg, label);

      // Set the uuid
      String uuid = null;
      if (m_model.isIdentifiableElement(mrMsg))
        uuid = (new UUID()).toString();

      mrMsg.setAttribute("xmi.uuid", uuid);

      // Retrieve the local copybook file name
      int dirSeparator =
          this.m_filename.lastIndexOf(System.getProperty("file.separator"));

      String dir = m_filename.substring(dirSeparator + 1,
          this.m_filename.length());

      // Get the history attribute group
      Element attGroup = MRPluginUtil.getAttributeGroup(mrMsg, "History");
      if (attGroup != null)
      {
        // Now, in the attribute group, let's set the Change history
        MRImportUtil.setAttrValue(attGroup, "Change History",
            "Imported from COBOL source file.");

        // Now, in the attribute group, let's set the source
        // language and file name
        MRImportUtil.setAttrValue(attGroup, "Source Language", "COBOL");
        MRImportUtil.setAttrValue(attGroup, "Source File", m_filename);
      } // if (attGroup != null)

      // Set the MRMessage_mode
      NodeList nl = mrMsg.getElementsByTagName("MRMessage_mode");
      if (m_msgMode == null)
        m_msgMode = "";
      ((Element) nl.item(0)).setAttribute("value", m_msgMode);

      // Insert a ref to mrRootCmp as the mrCompoundRef of mrMsg
      Element mrCompoundRef = (Element)
          mrMsg.getElementsByTagName("MRCompoundRef").item(0);
      // The template's first MRCompoundRef is replaced, so the message points at the given root
      // compound or element.
      Element mrRootCmpRef = m_model.createReference(mrRootCmp);
      mrMsg.replaceChild(mrRootCmpRef, mrCompoundRef);

      // Add it to the MRMessageCollection node
      m_model.add(this.m_projectRef, mrMsg);

      // normal exits
      return mrMsg;
    } // try
    catch (Exception e)
    {
      throw new ToolsModelException(e.getMessage());
    } // catch (Exception e)
  } // createMessage(String, Element)

  // --------------------------------------------------------------------
  /**
   * DOCMETHOD createValidValue()
   * <BR><BR>Create a valid value element nested inside the given
   * parent.
   * <BR>If <b>maxValue != null</b>, <i><b>minValue</b></i> will
   * be the inclusive lower limit of this range, and <i><b>maxValue</b></i>
   * will be the inclusive upper limit.
   *
   *
   */
  protected Element
  createValidValue(Element parent,
      Element mrSimple,
      String name,
      String minValue,
      String maxValue,
      boolean toBeDefault)
  {
    // Returns a member referring to a new MRValidValue. maxValue null means a single value,
    // otherwise the pair is an inclusive range. Returns null after showing an error.
    String sig = "createValidValue(Element, Element, String, String, String, boolean)";

    // Preconditions
    if (parent == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"Element parent"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (mrSimple == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"Element MRSimple"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (name == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"String name"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (minValue == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"String minValue"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }

    // Double underscores in the name collapse to one, as in stripUnderscores.
    String ml = stripUnderscores(name);

    try
    {
      // Create the mrValueMember. Set its xmi.label to be one of the
      // words associated with this mrSimple value
      Element mrValueMember =
          this.m_model.createNode((TXDocument) parent.getOwnerDocument(),
          "MRValidValueMember");
      if (mrValueMember == null)
      {
        this.traceMsg = this.xTraceMessage.getNLSMessage
            ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"MRValidValueMember"});
        Trace.getTraceObject().logNamedTrace
            (this, sig, traceMsg);
        this.errorMsg = this.xExceptionMessage.getNLSMessage
            (CIA_EXCEPTION_COMMON_NULL_OBJECT);
        throw new NullPointerException(errorMsg);
      }

      // Set the default value indicator to be false
      this.replaceAttribute(mrValueMember,
          "MRValidValueMember_defaultValueInd", "false");

      mrValueMember.setAttribute("xmi.label", ml);

      // Now create the MRValidValue element
      Element mrValue = null;
      mrValue =
          this.m_model.createEntity(this.rootValueNode, "MRValidValue");

      if (mrValue == null)
      {
        this.traceMsg = this.xTraceMessage.getNLSMessage
            ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"MRValidValue"});
        Trace.getTraceObject().logNamedTrace
            (this, sig, traceMsg);
        this.errorMsg = this.xExceptionMessage.getNLSMessage
            (CIA_EXCEPTION_COMMON_NULL_OBJECT);
        throw new NullPointerException(errorMsg);
      }
      mrValue.setAttribute("xmi.label", ml);
      // The base identifier is the parent label plus the value name: parent "ACCT_TYPE" and key
      // "IS_SAVINGS" give "ACCT_TYPE.IS_SAVINGS". A name ending ".DefaultValue" gives
      // "ACCT_TYPE.DefaultValue".
      mrValue.setAttribute("xmi.uuid", (new UUID()).toString());

      // Set the base identifier to be its title
      if (ml.endsWith(".DefaultValue"))
        this.setBaseIdentifier(mrValue, parent.getAttribute("xmi.label") +
            ".DefaultValue");
      else
        this.setBaseIdentifier(mrValue, parent.getAttribute("xmi.label") +
            "." + ml);

      boolean simpleIsString = false;
      // For a STRING simple, the bounds are written in single quotes: "ABC" becomes "'ABC'". Other
      // types are written unquoted.
      if (mrSimple.getAttribute("xmi.label").equals("STRING"))
        simpleIsString = true;

      // Update the MRSimpleRef
      NodeList simples =
          mrValue.getElementsByTagName("MRSimpleRef");
      // Replace the mrSimpleRef with mrSimple
      if (simples.getLength() > 0)
      {
        mrValue.
            replaceChild(m_model.createReference
            (mrSimple),
            (Element) simples.item(0));
      } // if (simples.getLength() > 0)

      // Assign the valid value's min, assigning single quotes if string
      if (simpleIsString)
      {
        this.replaceAttribute(mrValue,
            "MRValidValue_minValue",
            "'" + minValue + "'");

        // Assign the valid value's max, assigning single quotes if string
        if (maxValue != null)
          this.replaceAttribute(mrValue,
              "MRValidValue_maxValue",
              "'" + maxValue + "'");

      } // if (simpleIsString)
      else
      {
        this.replaceAttribute(mrValue,
            "MRValidValue_minValue",
            minValue);

        // Assign the valid value's max
        if (maxValue != null)
          this.replaceAttribute(mrValue,
              "MRValidValue_maxValue",
              maxValue);

      } // if (!simpleIsString)

      // Insert the MRValue into the ValidValueCollection
      this.m_model.addEntity(this.rootValueNode, mrValue);

      // reference the MRValue in the MRValidValue
      Element mrValueRef = this.m_model.createReference(mrValue);
      mrValueMember.appendChild(mrValueRef);
      return mrValueMember;
    } // try
    catch (Exception e)
    {
      // Callers check for null and append nothing in that case.
      ToolkitApplication.getToolkitApplication().displayError(null, e);
    } // catch (Exception e)

    // normal exits
    return null;
  } // createValidValue(Element, Element, String, String, String, boolean);

  // ----------------------------------------------------------------------------
  /**
   *
   * <b>execute</b><br>
   * The main execute method with the recordType as fed by the source
   * copybook file.
   *
   * @param baseModel    IBaseModel object
   * @param mrProject    The cobol import project
   * @param frame        The parent frame
   * @param cobolLevel01 The level 01 record name to be generated
   * @param filename     The copybook file name with full path
   * @param msgMode      The MQSeries message mode
   * @param using_01_level_name_in_msg_name boolean flag
   * @param using_qualified_field_names boolean flag
   *
   */
  public void
  execute(IBaseModel baseModel, Element mrProject,
      Frame frame, String cobolLevel01,
      String filename, String msgMode,
      boolean using_01_level_name_in_msg_name,
      boolean using_qualified_field_names)
  {
    // Stores the frame, mode and naming options, then imports with the given file name. All
    // arguments are required.
    final String sig = "execute(IBaseModel, Element, Frame, String, String, String, boolean, boolean)";

    // Preconditions
    if (baseModel == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"IBaseModel"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (mrProject == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"Element Project"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (frame == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"Frame parent"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (cobolLevel01 == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"String level01"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (filename == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"String filename"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (msgMode == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"String mode"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    // Options are set before delegating; the inner execute reads them when building.
    this.m_frame = frame;
    this.setMsgMode(msgMode);
    this._using01LevelInMsg = using_01_level_name_in_msg_name;
    this._usingQualifiedNames = using_qualified_field_names;

    // Call the main execute method
    this.execute(baseModel, mrProject, cobolLevel01, filename);

    // normal exits
    return;
  } // execute(IBaseModel, Element, Frame, String, String, String, boolean, boolean)

  // --------------------------------------------------------------------
  /**
   * DOCMETHOD execute()
   * <BR><BR>main execute method with the recordtType
   *
   *
   */
  public void
  execute(IBaseModel baseModel, Element mrProject,
      Frame frame, String cobolLevel01,
      String msgMode,
      boolean using_01_level_name_in_msg_name,
      boolean using_qualified_field_names)
  {
    // Uses the file name from an earlier setFilename and fails if none was set.
    final String sig = "execute(IBaseModel, Element, Frame, String, String, boolean, boolean)";

    String filename = this.m_filename;

    // Preconditions
    if (filename == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"String m_filename"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    this.m_frame = frame;
    this.setMsgMode(msgMode);
    this._using01LevelInMsg = using_01_level_name_in_msg_name;
    this._usingQualifiedNames = using_qualified_field_names;

    // Call the main execute method
    this.execute(baseModel, mrProject, cobolLevel01);

    // normal exits
    return;
  } // execute(IBaseModel, Element, Frame, String, String, boolean, boolean)

  // --------------------------------------------------------------------
  /**
   * DOCMETHOD execute()
   * <BR><BR>The main recordtype execute method
   *
   *
   */
  protected void
  execute(final IBaseModel baseModel,
      final Element mrProject,
      String cobolLevel01)
  {
    // Core single-project import: generates the record for one 01 level from m_filename and builds
    // it into the model.
    final String sig = "execute(IBaseModel, Element, String)";

    // Preconditions
    if (baseModel == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"IBaseModel"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (mrProject == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"Element Project"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (cobolLevel01 == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"String level01"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }

    String filename = this.m_filename;
    if (filename == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"String m_filename"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }

    // Model and project are replaced for each import.
    this.m_model = (BaseModel) baseModel;
    this.m_project = mrProject;
    // Array counts start empty for each import.
    this.m_arrayCounts = new Hashtable(50);
    CobolImport aCobolImport = null;
    CobolDynamicRecordType cobolDynamicRecordType = null;
    boolean embeddedRedefinesOption = false;
    boolean redefinesOption = false;
    String[] cobolLevel01Nms = new String[1];
    cobolLevel01Nms[0] = cobolLevel01;

    // A name produced by get01Levels is mapped back to the copybook's original spelling. Names not
    // in the table are passed as given.
    if (this.m_level01List != null)
    {
      String revisedLevel01 = (String) this.m_level01List.get(cobolLevel01);
      if (revisedLevel01 != null)
        cobolLevel01Nms[0] = revisedLevel01;
    } // if (m_level01List != null)

    try
    {
      aCobolImport = this._vajImporter;
      // Generation stays in memory, and the first directory in the file list is used as the copy
      // library path.
      aCobolImport.setGenToFile(false);

      // Take the first line as the copy lib path
      String copyLibPath = new FileListParser(filename).getNextDirectory();

      try
      {
        aCobolImport.generate(copyLibPath,
            null, null,
            cobolLevel01Nms,
            filename,
            embeddedRedefinesOption,
            redefinesOption);
      } // try
      catch (Exception excp)
      {
        // Generator failures are reported as ToolsModelException carrying the generator's message.
        this.errorMsg = this.xExceptionMessage.getNLSMessage
            (CIA_COB_MSG_IMP_PARSE_ERROR, new Object[]
            {
              excp.getMessage()
            });

        throw new ToolsModelException(this.errorMsg);
      } // catch


      // Now, the main CobolDynamicRecordType has been
      // generated. Extract it and import the contents
      cobolDynamicRecordType = aCobolImport.getMainDRT();

      if (cobolDynamicRecordType == null)
      {
        this.traceMsg = this.xTraceMessage.getNLSMessage
            ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"CobolDynamicRecordType"});
        Trace.getTraceObject().logNamedTrace
            (this, sig, traceMsg);
        this.errorMsg = this.xExceptionMessage.getNLSMessage
            (CIA_EXCEPTION_COMMON_NULL_OBJECT);
        throw new NullPointerException(errorMsg);
      }

      // once the record type has been extracted, traverse it
      int ind = cobolLevel01.lastIndexOf(".");
      // Only the last dot-separated part names the message: "A.B.WS-REC" gives "WS-REC".
      if (ind != -1)
        cobolLevel01 = cobolLevel01.substring(ind + 1);
      // The 01 level name option selects the wrapper build, which yields one message named after
      // the 01 level.
      if (this._using01LevelInMsg)
        this.buildMessage(cobolDynamicRecordType, cobolLevel01);
      else
        this.buildMessage(cobolDynamicRecordType);
    } // try
    catch (ToolsModelException tme)
    {
      // ToolsModelException passes through unchanged; anything else is wrapped.
      throw tme;
    } // catch (ToolsModelException tme)
    catch (Exception e)
    {
      this.traceMsg = e.getMessage();
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      throw new ToolsModelException(e.getMessage());
    } // catch (Exception e)

    // normal exits
    return;
  } // execute(IBaseModel, Element, String)

  // --------------------------------------------------------------------
  /**
   * DOCMETHOD execute()
   * <BR><BR>with a file name
   *
   *
   */
  protected void
  execute(final IBaseModel baseModel,
      final Element mrProject,
      final String cobolLevel01,
      final String filename)
  {
    // Sets the file name and short file name, then runs the single-project import.
    final String sig = "execute(IBaseModel, Element, String, String)";

    // Preconditions
    if (baseModel == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"IBaseModel"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (mrProject == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"Element Project"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (cobolLevel01 == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"String level01"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (filename == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"String filename"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }

    // set the filename
    this.setFilename(filename);

    // Call the main execute method
    this.execute(baseModel, mrProject, cobolLevel01);

    // normal exits
    return;
  } // execute(IBaseModel, Element, String, String);

  // --------------------------------------------------------------------
  /**
   * DOCMETHOD execute()
   * <BR><BR>Import the given COBOL level 01 into the given projects.
   *
   *
   */
  public void
  execute(final IBaseModel baseModel,
      final Element mrProject1,
      final Element mrProject2,
      final Frame frame,
      final String cobolLevel01,
      final String filename,
      final String msg_mode,
      final boolean using_01_level_name_in_msg_name,
      final boolean using_qualified_field_names,
      final boolean createCompoundTypeOnly,
      String firstLevelCobol)
  {
    // Two-project import. It also sets type-only mode and the first COBOL level used in copybook
    // source history.
    final String sig =
        "execute(IBaseModel, Element, Element, Frame, String, String, " +
        "String, boolean, boolean)";

    // Preconditions
    if (baseModel == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"IBaseModel"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    // This is the description of mrProject2 and applies to the condition above.
    if (mrProject2 == null)  // project whose name is used in
    // getWksProject to find the wksProject's MRProjectRef
    // for the project into which the new MRMessage will
    // be stored
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"Element Project"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (frame == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"Frame parent"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (cobolLevel01 == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"String level01"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (filename == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"String filename"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }

    // Preconditions
    if (msg_mode == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"String mode"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    this.m_frame = frame;
    this.setMsgMode(msg_mode);
    this._using01LevelInMsg = using_01_level_name_in_msg_name;
    this._usingQualifiedNames = using_qualified_field_names;
    this._createCompoundTypeOnly = createCompoundTypeOnly;
    // May be null; it is only used when a "..._COPYBOOK_Type" compound is created.
    this.m_firstCobolLevel = firstLevelCobol;

    // Call the main execute method
    this.execute(baseModel, mrProject1, mrProject2, cobolLevel01, filename);

    // normal exits
    return;
  } // execute(IBaseModel, Element, Element, Frame, String, String, String, boolean, boolean, boolean, String)

  // --------------------------------------------------------------------
  /**
   * DOCMETHOD execute()
   * <BR><BR>Import the given COBOL level 01 into the given projects,
   * using the previously set file name.
   *
   *
   */
  public void
  execute(final IBaseModel baseModel,
      final Element mrProject1,
      final Element mrProject2,
      final Frame frame,
      final String cobolLevel01,
      final String msgMode,
      final boolean using_01_level_name_in_msg_name,
      final boolean using_qualified_field_names)
  {
    // Two-project import using the file name from an earlier setFilename.
    final String sig = "execute(IBaseModel, Element, Element, Frame, String, String, boolean, boolean)";

    String filename = this.m_filename;

    // Preconditions
    if (filename == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"String m_filename"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    this.m_frame = frame;
    this.setMsgMode(msgMode);
    this._using01LevelInMsg = using_01_level_name_in_msg_name;
    this._usingQualifiedNames = using_qualified_field_names;

    // Call the main execute method
    this.execute(baseModel, mrProject1, mrProject2, cobolLevel01);

    // normal exits
    return;
  } // execute(IBaseModel, Element, Element, Frame, String, String, boolean, boolean)

  // --------------------------------------------------------------------
  /**
   * DOCMETHOD execute()
   * <BR><BR>The main execute method
   *
   *
   */
  protected void
  execute(final IBaseModel baseModel,
      final Element mrProject1,
      final Element mrProject2,
      String cobolLevel01)
  {
    // Core two-project import. Same steps as the single-project one, but the message parent comes
    // from mrProject1.
    final String sig = "execute(IBaseModel, Element, Element, String)";

    // Preconditions
    if (baseModel == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"IBaseModel"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (mrProject2 == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"Element Project"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (cobolLevel01 == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"String level01"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }

    String filename = this.m_filename;
    if (filename == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"String m_filename"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }

    // Save some resources
    this.m_model = (BaseModel) baseModel;
    // Only a reference in mrProject1 is kept. Otherwise getWksProject finds the ref by
    // mrProject2's label.
    if (ToolsModelUtil.isReference(mrProject1))
    {
      this.m_projectRef = mrProject1;
    } // if (ToolsModelUtil.isReference(mrProject1))
    else
    {
      this.m_projectRef = null;
    } // else if !(ToolsModelUtil.isReference(mrProject1))
    this.m_project = mrProject2;
    this.m_arrayCounts = new Hashtable(50);
    CobolImport aCobolImport = null;
    CobolDynamicRecordType cobolDynamicRecordType = null;
    boolean embeddedRedefinesOption = false;
    boolean redefinesOption = false;
    String[] cobolLevel01Nms = new String[1];
    cobolLevel01Nms[0] = cobolLevel01;

    if (this.m_level01List != null)
    {
      String revisedLevel01 = (String) this.m_level01List.get(cobolLevel01);
      if (revisedLevel01 != null)
        cobolLevel01Nms[0] = revisedLevel01;
    } // if (m_level01List != null)

    try
    {
      aCobolImport = this._vajImporter;
      aCobolImport.setGenToFile(false);

      // Take the first line as the copy lib path
      String copyLibPath = new FileListParser(filename).getNextDirectory();

      try
      {
        aCobolImport.generate(copyLibPath,
            null, null,
            cobolLevel01Nms,
            filename,
            embeddedRedefinesOption,
            redefinesOption);
      } // try
      catch (Exception excp)
      {
        this.errorMsg = this.xExceptionMessage.getNLSMessage
            (CIA_COB_MSG_IMP_PARSE_ERROR, new Object[]
            {
              excp.getMessage()
            });

        throw new ToolsModelException(this.errorMsg);
      } // catch

      // Now, the main CobolDynamicRecordType has been
      // generated. Extract it and import the contents
      cobolDynamicRecordType = aCobolImport.getMainDRT();
      if (cobolDynamicRecordType == null)
      {
        this.traceMsg = this.xTraceMessage.getNLSMessage
            ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"CobolDynamicRecordType"});
        Trace.getTraceObject().logNamedTrace
            (this, sig, traceMsg);
        this.errorMsg = this.xExceptionMessage.getNLSMessage
            (CIA_EXCEPTION_COMMON_NULL_OBJECT);
        throw new NullPointerException(errorMsg);
      }

      // once the record type has been extracted, traverse it
      int ind = cobolLevel01.lastIndexOf(".");
      if (ind != -1)
        cobolLevel01 = cobolLevel01.substring(ind + 1);
      if (this._using01LevelInMsg)
        this.buildMessage(cobolDynamicRecordType, cobolLevel01);
      else
        this.buildMessage(cobolDynamicRecordType);
    } // try
    catch (ToolsModelException tme)
    {
      throw tme;
    } // catch (ToolsModelException tme)
    catch (Exception e)
    {
      this.traceMsg = e.getMessage();
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      throw new ToolsModelException(e.getMessage());
    } // catch (Exception e)

    // normal exits
    return;
  } // execute(IBaseModel, Element, Element, String)

  // --------------------------------------------------------------------
  /**
   * DOCMETHOD execute()
   * <BR><BR>Same as the 2-project version, but we're given a filename
   *
   *
   */
  protected void
  execute(final IBaseModel baseModel,
      final Element mrProject1,
      final Element mrProject2,
      final String cobolLevel01,
      final String filename)
  {
    // Sets the file name, then runs the two-project import.
    final String sig = "execute(IBaseModel, Element, Element, String, String)";

    // Preconditions
    if (baseModel == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"IBaseModel"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (mrProject2 == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"Element Project"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (cobolLevel01 == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"String level01"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (filename == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"String filename"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }

    // Initialize the filename
    this.setFilename(filename);

    // Call the main execute method
    this.execute(baseModel, mrProject1, mrProject2, cobolLevel01);

    // normal exits
    return;
  } // execute(IBaseModel, Element, Element, String, String)

  // --------------------------------------------------------------------
  /**
   * DOCMETHOD fieldMiner()
   * <BR><BR>Print some field stats to stdout.
   *
   *
   */
  protected void
  fieldMiner(CobolType cobolType, IAnyField aField)
  {
    // Prints the field's type and size details to standard output, and returns silently when
    // either argument is null.
    if ( (cobolType == null) || (aField == null) )
      return;

    String msg = null;
    String atts = null;
    String resultingMsg = null;

    // 1) using the preferred Type
    Class prefType = cobolType.getPreferredType();
    if (prefType != null)
    {
      String pt_name = prefType.getName();

      // Fill up the atts string
      atts = "class=" + pt_name +
          ",pic=" + cobolType.getPic() +
          ",size=" + cobolType.getSize() +
          ",nbrNines=" + cobolType.getNumberOfNines();

      // Fill up the msg string
      msg = "[fld size=" + aField.getSize() +
          ",has constant value=" + aField.hasConstantValue() + ",\n" +
          "has initial value=" + aField.hasInitialValue() +
          ",relative offset=" + aField.getRelativeOffset();

      try
      {
        // Fill up the resultingMsg
        if (pt_name.equals("java.lang.String"))
        {
          resultingMsg = "Create a String element from field " +
              aField.getName() + ".";
        } // this is String
        else if (pt_name.equals("int"))
        {
          resultingMsg = "Create an int element from field " +
              aField.getName() + ".";
        } // this is int
        else if (pt_name.equals("short"))
        {
          resultingMsg = "Create a short element from field " +
              aField.getName() + ".";
        } // this is short
        else if (pt_name.equals("float"))
        {
          resultingMsg = "Create a float element from field " +
              aField.getName() + ".";
        } // this is float
        else if (pt_name.equals("double"))
        {
          resultingMsg = "Create a double element from field " +
              aField.getName() + ".";
        } // this is double
        else
        {
          resultingMsg = "Cannot create an element from field  " +
              aField.getName() + ".";
        } // cannot create any elements of this type
      } // try
      catch (Exception e)
      {
        System.out.println("Exception occurred: " + e.getMessage());
        e.printStackTrace(System.out);
      } // catch (Exception e)

    } // if (prefType != null)

    // DEBUG-- print the output of this miner
    System.out.println("\n" + resultingMsg + "\n" +
        msg + "\n" + atts);

    // normal exits
    return;
  } // fieldMiner(CobolType, IAnyField)

  // ----------------------------------------------------------------------------
  /**
   * DOCMETHOD findGroupsInRecordType()
   * <BR><BR>Find nested record fields, recursively, and put the names
   * of those not yet in the given output Hashtable into it.
   *
   */
  protected void
  findGroupsInRecordType(final IAnyField rootField,
      Hashtable allGroups)
  {
    // preconditions
    if ( (rootField == null) || (allGroups == null) )
    {
      return;
    } // if ( (rootField == null) || (allGroups == null) )

    // Declarations
    String sig = "findGroupsInRecordType()";

    // Only nested record fields are recorded and descended into; overlays, arrays and elementary
    // fields add nothing. Each name is stored once, as both key and value.
    if (rootField instanceof NestedRecordField)
    {
      // Check the output table
      String rootFieldName = rootField.getName();
      if (allGroups.get(rootFieldName) == null)
        allGroups.put(rootFieldName, rootFieldName);

      // Traverse its nested record
      CobolDynamicRecordType nestedRecord = (CobolDynamicRecordType)
          rootField.getType();

      IFieldEnumeration rootFields = nestedRecord.fields();
      if (rootFields.isValid())
      {
        rootFields.setToFirst();
        while (rootFields.hasMoreFields())
        {
          IAnyField rootField1 = rootFields.nextField();
          this.findGroupsInRecordType(rootField1, allGroups);
        } // while (rootFields.hasMoreFields())
      } // if (rootFields.isValid())
    } // if (rootField instanceof NestedRecordField)

    // normal exits
    return;
  } // findGroupsInRecordType(IAnyField, Hashtable)

  // -----------------------------------------------------------------
  /**
   * DOCMETHOD formatAug()
   * <BR><BR>Take the aug string and remove the underscores that separte the words
   * to replace them with a blank.
   *
   *
   */
  public String
  formatAug(final String aug)
  {
    // preconditions
    if (aug == null)
      return aug;
    if (aug.trim().equals(""))
      return aug;

    // declarations
    String newAug = aug;

    // check for any of the words
    if ( (aug.indexOf("SIGN_LEADING_SEPARATE") > -1) ||
        (aug.indexOf("SIGN_TRAILING_SEPARATE") > -1) ||
        (aug.indexOf("SIGN_LEADING") > -1) ||
        (aug.indexOf("SIGN_TRAILING") > -1) )
    {
      // Underscores become blanks only when a SIGN_ keyword is present: "SIGN_TRAILING_SEPARATE"
      // gives "SIGN TRAILING SEPARATE". Other values, and null or blank input, are returned
      // unchanged.
      newAug = aug.replace('_', ' ');
    } // if ( ... )

    // normal exits
    return newAug;
  } // formatAug(String)

  // --------------------------------------------------------------------
  /**
   * DOCMETHOD get01Levels()
   * <BR><BR>Given a copybook filename (with full path),
   * return an array of COBOL 01-level strings found in that
   * copybook.
   *
   *
   */
  public String[]
  get01Levels(String copybookFilename)
  {
    // DECLARATIONS
    String sig = "get01Levels(String)";
    // Returns the 01 level names with double underscores collapsed and hyphens changed to
    // underscores. It also records how to map each one back to the original.
    String[] temp = null;
    String[] result = null;

    // PRECONDITIONS
    if (copybookFilename == null)
    {
      String localMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COMMON_7001");
      Trace.getTraceObject().logNamedTrace(this, sig, localMsg);
      localMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
      throw new NullPointerException(localMsg);
    } // if copybookFilename == null


    // get the level 01 levels as string instances
    try
    {

      if (this._vajImporter != null)
      {
        temp = this._vajImporter.getLevel01List(copybookFilename);

        // Assign the result to be temp, unless we need to
        // strip underscores
        if ( (temp == null) || (temp.length <= 0) )
        {
          // A null or empty list is returned as is, and the previous name table is kept.
          result = temp;
        } // if ( (temp == null) || (temp.length <= 0) )
        else
        {
          result = new String[temp.length];
          // The table is rebuilt on each non-empty call: "WS__REC-A" maps back to its original
          // string.
          this.m_level01List = new Hashtable(50);

          for (int i = 0; i < temp.length; i++)
          {
            result[i] = stripUnderscores(temp[i]);
            result[i] = result[i].replace('-', '_');

            // put original string into hashtable
            // store result string as Key
            this.m_level01List.put(result[i], temp[i]);
          } // for int i = 0; i < temp.length
        } // else if !(temp.length <= 0)
      } // if _vajImporter != null
      else
        result = null;
    } // try
    catch (Exception e)
    {
      Trace.getTraceObject().logNamedTrace(this, sig, e.getMessage());
      String localMsg = this.xExceptionMessage.getNLSMessage(
          CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
      // Any failure in listing is reported as NullPointerException with an NLS message.
      throw new NullPointerException(localMsg);
    } // catch (Exception e)


    // normal exits
    return result;
  } // get01Levels(String)

  // ----------------------------------------------------------------------------
  /**
   * DOCMETHOD getCobolGroups();
   * <BR><BR>Returns the nested record field structure names,
   * as an array of Strings, contained in
   * the COBOL 01-level that has the name given by <i>level01Name</i>,
   * or null if no such structure exists.
   *
   */
  public String[]
  getCobolGroups(String level01Name)
  {
    // preconditions
    if ( (level01Name == null) || (this.m_filename == null) )
      return null;

    // Get records' names for the level01Name set
    String[] titles = null;
    // Returns the group names in the 01 level, or null when no file name is set, the level is
    // missing or generation fails.
    String[] cobolLevel01Nms = new String[1];
    cobolLevel01Nms[0] = level01Name;
    boolean embeddedRedefinesOption = false;
    boolean redefinesOption = false;
    // This runs a fresh generation, replacing the generator's main record type.
    this._vajImporter.setGenToFile(false);

    // Take the first line as the copy lib path
    String copyLibPath = new FileListParser(this.m_filename).getNextDirectory();

    try
    {
      this._vajImporter.generate(copyLibPath, null, null, cobolLevel01Nms,
          this.m_filename, embeddedRedefinesOption, redefinesOption);
      this._cdrt = this._vajImporter.getMainDRT();
      if (this._cdrt == null) // means we couldn't find level01Name in the copybook
        return null;
    } // try
    catch (Exception e)
    {
      return null;
    } // catch (Exception e)

    // Collect the names of the nested record fields
    Hashtable allGroups = new Hashtable(50, 5);

    // Get the fields in the root of this record
    IFieldEnumeration rootFields =
        this._cdrt.fields();
    if (rootFields.isValid())
    {
      rootFields.setToFirst();

      while (rootFields.hasMoreFields())
      {
        IAnyField rootField = rootFields.nextField();
        this.findGroupsInRecordType(rootField, allGroups);
      } // while (rootFields.hasMoreFields())
    } // if (rootFields.isValid())

    // Make return value from the hashtable
    Enumeration nms = allGroups.elements();
    // Names come out in Hashtable order, not copybook order.
    titles = new String[allGroups.size()];
    int i = 0;
    while ( (nms.hasMoreElements()) && (i < titles.length) )
    {
      titles[i] = (String) nms.nextElement();
      i++;
    } // while

    return titles;
  } // getCobolGroups(String)

  // --------------------------------------------------------------------
  /**
   * DOCMETHOD getFilename()
   * <BR><BR>Accesses a private field.<BR>
   *
   *
   */
  public String
  getFilename()
  {
    return this.m_filename;
  } // getFilename()

  // --------------------------------------------------------------------
  /**
   * DOCMETHOD getSimpleTypes()
   * <BR><BR>Return the set of MRSimple elements, in Element array List,
   * which are defined in the current workspace and local project scope.<br>
   */
  public ElementVector
  getSimpleTypes(BaseModel mrModel, Element mrProject)
  {
    // Collects MRSimple elements by label: new-document ones local to the project first, then
    // server ones. The first element seen for a label wins. simpleTypesTable keeps the set of the
    // last call for the lookups of that import.
    String sig = "getSimpleTypes(BaseModel, Element)";

    // Preconditions
    if (mrProject == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"project"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (mrModel == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"model"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }

    try
    {
      // Get the new doc references to MRSimple nodes that are defined
      // locally within the new document.  Then, get the on-server
      // doc references that are defined locally to the search project.
      ElementVector results = new ElementVector();
      String simpleType = "MRSimple";

      // Determine the collection path of the search project.
      Element project = mrProject;
      // The project's path is "<collectionPath>/<uuid>", and the server search runs under
      // "<that>/MRSimple".
      String collectionPathValue =
          project.getAttribute("collectionPath") +
          "/" + project.getAttribute("xmi.uuid");

      String targetElem = "";
      if ( (collectionPathValue != null) &&
          (!collectionPathValue.equals("")) )
        targetElem = collectionPathValue + "/" + simpleType;

      // Get the elements.
      Vector newRefs = mrModel.getNewDocReferences(simpleType);
      Vector globalRefs = mrModel.getOnServerDocReferences(targetElem,
          simpleType);

      // Keep a Hashtable of the references found, and add
      // any reference only if is is not already in the Hashtable.

      // Purge the set of matches from new-document referenced
      // objects
      Hashtable elemsFound = new Hashtable();

      // New-document simples count only when their collectionPath is exactly "MRM/<project uuid>".
      // Ones without a path are skipped.
      for (int i = 0; i < newRefs.size(); i++)
      {
        Element el = (Element) newRefs.elementAt(i);

        if (ToolsModelUtil.isReference(el))
          el = mrModel.resolveReference(el);

        // Get its collection path
        String elCollPath = el.getAttribute("collectionPath");

        // Filter out elements without a collection path up front.
        if ( (elCollPath != null) && (!elCollPath.equals("")) )
        {
          // Only continue if the element definition is
          // local to the search project's collection path.
          if (elCollPath.equals(
              "MRM/" + mrProject.getAttribute("xmi.uuid")))
          {
            // The new-document element is defined locally to
            // the search project.
            String entityTitle = el.getAttribute("xmi.label");

            // just add it only if the
            // label does not appear to be a duplicate
            Element getEl = (Element)
                elemsFound.get(entityTitle);

            if (getEl == null)
            {
              // This item does not exist yet in the
              // hashtable.  Add the new element
              elemsFound.put(entityTitle, el);
            } // if (getEl == null)
          } //  if (elCollPath....
        } // if ( (elcollPath != null) && ...
      } // for (int i = 0; i < newRefs.size(); i++)

      // Purge the set of matches from the on-server
      // referenced objects
      for (int i = 0; i < globalRefs.size(); i++)
      {
        // Server simples are filtered only by label, so a new-document simple with the same label
        // takes precedence.
        Element el = (Element) globalRefs.elementAt(i);

        if (ToolsModelUtil.isReference(el))
          el = mrModel.resolveReference(el);

        // Only continue if the element's label doesn't appear to
        // be a duplicate
        String entityTitle = el.getAttribute("xmi.label");
        Element getEl = (Element)
            elemsFound.get(entityTitle);

        if (getEl == null)
        {
          // This item does not exist yet in the
          // hashtable.  Add the new element
          elemsFound.put(entityTitle, el);
        } // if (getEl == null)
      } // for (int i = 0; i < globalRefs.size(); i++)

      // Process all elements and add them to the return ElementVector
      Enumeration elems = elemsFound.elements();
      while (elems.hasMoreElements())
      {
        Element el = (Element) elems.nextElement();
        results.append(el);
      } // while elems.hasMoreElements()

      // Save a copy of this set
      this.simpleTypesTable = elemsFound;

      // normal exits
      return results;
    } // try
    catch (Exception e)
    {
      Trace.getTraceObject().logNamedTrace
          (this, sig, e.getMessage());
      throw new ToolsModelException(e.getMessage());
    } // catch (Exception e)
  } // getSimpleTypes(BaseModel, Element)

  // --------------------------------------------------------------------
  /**
   * DOCMETHOD getVACobolImport();
   * <BR><BR>Accesses a private field.
   *
   */
  protected CobolImport
  getVACobolImport()
  {
    // Lazily creates the generator when none is held.
    if (this._vajImporter == null)
    {
      this._vajImporter = new CobolImport();
    } // if (this._vajImporter == null)

    // normal exits
    return this._vajImporter;
  } // getVACobolImport()

  // --------------------------------------------------------------------
  /**
   * DOCMETHOD getWksProject()
   * <BR><BR>Return the required Workspace project.
   *
   *
   */
  protected Element
  getWksProject()
  {
    // Returns the workspace project holding the current project's ref. With no ref yet, it
    // searches all workspace projects and stores the first matching ref in m_projectRef. It
    // returns null when nothing matches.
    String sig = "getWksProject()";

    // DECLARATIONS
    Element result = null;

    // ACTIONS
    if (this.m_projectRef == null)
    {
      try
      {
        // Find the wks project that contains the current selected
        // project
        ElementVector projects = m_model.getElementsByTagName("MRWksProject");
        for (int i = 0; i < projects.size(); i++)
        {
          Element wksProject = (Element) projects.elementAt(i);
          NodeList ls =
              wksProject.getElementsByTagName("MRProjectRef");
          for (int j = 0; j < ls.getLength(); j++)
          {
            Element projRef = (Element) ls.item(j);

            // A ref matches when its "title" equals the project's xmi.label.
            if (projRef.getAttribute("title").equals
                (m_project.getAttribute("xmi.label")))
            {
              this.m_projectRef = projRef;
              return projects.item(i);
            }
          } // for (int j = 0; j < ls.getLength(); j++)
        } // for (int i = 0; i < projects.size(); i++)
      } // try
      catch (Exception e)
      {
        Trace.getTraceObject().logNamedTrace
            (this, sig, e.getMessage());
        throw new ToolsModelException(e.getMessage());
      } // catch (Exception e)
    } // if (this.m_projectRef == null)
    else
      result = (Element) this.m_projectRef.getParentNode();

    // normal exits
    return result;
  } // getWksProject()

  // ----------------------------------------------------------------------------
  /**
   * DOCMETHOD isAnOnlyChild()
   * <BR><BR>determine if the given record has exactly one field
   *
   */
  protected boolean
  isAnOnlyChild(CobolDynamicRecordType theRec)
  {
    // True only when the record has exactly one field. An invalid enumeration gives false.
    boolean result = false;
    int fldCount = 0;
    String sig = "isAnOnlyChild(CobolDynamicRecordType)";

    // get the fields in the root of this record
    IFieldEnumeration rootFields = theRec.fields();
    if (rootFields.isValid())
    {
      rootFields.setToFirst();
      IAnyField rootField = null;
      while (rootFields.hasMoreFields())
      {
        rootField = rootFields.nextField();
        ++fldCount;
      } // while (rootFields.hasMoreFields())

      // make comparisons
      if (fldCount == 1)
        result = true;
      else
        result = false;
    } // if (rootFields.isValid())
    // ELSE nothing is assigned to result above

    // normal exits
    return result;
  } // isAnOnlyChild(CobolDynamicRecordType)

  /**
   * DOCMETHOD main()
   * <BR><BR>Exercise the importer on a sample copybook.
   *
   */
  public static void
  main(String[] args)
  {
    // Stand-alone run: lists the 01 levels of a sample copybook, generates one record, and prints
    // its fields from a fixed data string.
    CobolDynamicRecordType cdrt = null;
    String[] cobolLevel01Nms = null;

    // copybook params
    String[] cobolLevel01Nms1 = new String[1];
    cobolLevel01Nms1[0] = "WS-TEMPORARY-STORAGE";
    boolean embeddedRedefinesOption1 = false;
    boolean useQualifiedNamesOption1 = false;
    String tempDataStr = "12345ACSEQMiss Sherekahn Kitty375 Feline Lane     Narr      RI028824017882532039401234SHOP!";
    String[] mySring = new String[]
    {
      "CHAPTER__CHECKINQ", "ACCT__NU", "ACCT__NUMBER"
    };
    String[] myString4 = new String[]
    {
      "CHAPTER__CHECKINQ", "ACCT__NU", "ACCT__CODE"
    };
    String[] myString5 = new String[]
    {
      "CHAPTER__CHECKINQ", "ACCT__NU", "ACCT__SEQ"
    };
    String[] myString6 = new String[]
    {
      "CHAPTER__CHECKINQ", "ACCT__NAME"
    };
    String[] myString7 = new String[]
    {
      "CHAPTER__CHECKINQ", "ACCT__STREET__1"
    };
    String[] myString8 = new String[]
    {
      "CHAPTER__CHECKINQ", "ACCT__CITY"
    };
    String[] myString9 = new String[]
    {
      "CHAPTER__CHECKINQ", "ACCT__STATE"
    };
    String[] myString10 = new String[]
    {
      "CHAPTER__CHECKINQ", "ACCT__ZIPCODE"
    };
    String[] mySringArea = new String[]
    {
      "CHAPTER__CHECKINQ", "ACCT__TEL__PHONE", "ACCT__AREA__CODE"
    };
    String[] mySringExchange = new String[]
    {
      "CHAPTER__CHECKINQ", "ACCT__TEL__PHONE", "ACCT__EXCHANGE"
    };
    String[] mySringPhoneNo = new String[]
    {
      "CHAPTER__CHECKINQ", "ACCT__TEL__PHONE", "ACCT__PHONE__NO"
    };
    String[] myString13 = new String[]
    {
      "CHAPTER__CHECKINQ", "ACCT__SSN"
    };
    String[] myString14 = new String[]
    {
      "CHAPTER__CHECKINQ", "ACCT__TYPE"
    };

    try
    {
      CobolImport aCobolImport = new CobolImport();
      if (aCobolImport != null)
      {
        // List the level 01 names of the test copybook
        String[] level01List = aCobolImport.getLevel01List("C:\\IBMVJava\\Ide\\project_resources\\IBM MQ Integrator Tool\\vaj_import\\CBLtest.cbl");
        for (int i = 0; i < level01List.length; i++)
        {
          System.out.println("Level 01 [" + i + "] = " + level01List[i]);
        } // for (int i = 0; i < level01List.length; i++)

        aCobolImport.setGenToFile(false);
        aCobolImport.generate("D:\\Work Folders\\Argo\\test",
            "com.ibm.cobol_import",
            "GeneratedChapterCheckInq",
            cobolLevel01Nms1,
            "D:\\Work Folders\\Argo\\test\\basicTest.cbl",
            embeddedRedefinesOption1,
            useQualifiedNamesOption1);

        CobolDynamicRecordType recType = aCobolImport.getMainDRT();

        if (recType == null)
        {
          System.out.println("Cobol Dynamic Record Type was null.");
          return;
        }

        // Try to import that record
        System.out.println("\n");
        CobolImporter importer = new CobolImporter();
        importer.buildMessage(recType, "basictest");

        // Let's see the record

        DynamicRecord outRecord = (DynamicRecord) recType.newRecord();

        if (outRecord == null)
          System.out.println("Dynamic Record was null.");

        System.out.println("\nCOBOL DYNAMIC RECORD: ");
        ( (Record) outRecord).setBytes(tempDataStr.getBytes());
        System.out.println("CHAPTER-CHECK-INQ:");
        outRecord.printTo(System.out);

        System.out.println("\nThe byte record as fields:");

        System.out.println("Account Number:\t" + outRecord.getString(mySring));
        System.out.println("Account Code:\t" + outRecord.getString(myString4));
        System.out.println("Account Seq:\t" + outRecord.getString(myString5));
        System.out.println("Account Name:\t" + outRecord.getString(myString6));
        System.out.println("Account Street:\t" + outRecord.getString(myString7));
        System.out.println("Account City:\t" + outRecord.getString(myString8));
        System.out.println("Account State:\t" + outRecord.getString(myString9));
        System.out.println("Account Zip:\t" + outRecord.getString(myString10));
        System.out.println("Account Phone:\t(" + outRecord.getShort(mySringArea) + ") " + outRecord.getShort(mySringExchange) + "-" + outRecord.getShort(mySringPhoneNo));
        System.out.println("Account SSN:\t" + outRecord.getString(myString13));
        System.out.println("Account Type:\t" + outRecord.getString(myString14));

      } // if (aCobolImport != null)
    } // try
    catch (Exception e)
    {
      System.out.println("Exception caught: " + e.getMessage());
    } // catch (Exception e)

  } // main(String[] args)

  // ----------------------------------------------------------------------------
  /**
   * DOCMETHOD mineBinaryField();
   * <BR><BR>Set the Binary field data attributes.
   *
   */
  protected void
  mineBinaryField(IAnyField aField,
      CobolType cobolType,
      Element mrEl,
      Element cwfAttrGrp)
  {
    // Preconditions
    String sig = "mineBinaryField(IAnyField, CobolType, Element, Element)";
    if (aField == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"field"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (cobolType == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"cobolType"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (mrEl == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"mrElement"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (cwfAttrGrp == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"cwfAttrGrp"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }

    String fieldFormat = "";

    // length
    String length = String.valueOf(cobolType.getSize());

    if (!length.equals(""))
    {
      MRImportUtil.setAttrValue(cwfAttrGrp, "Physical Type", "10");
      MRImportUtil.setAttrValue(cwfAttrGrp, "Length", length);
    }
    MRImportUtil.setAttrValue(cwfAttrGrp, "Signed", "0");

    String byteAlignment = "";
    // Byte Alignment is written only when the hint is one of the allowed internal values. The
    // first match ends the search.
    byteAlignment = String.valueOf(cobolType.getAlignmentHint());
    if (!byteAlignment.equals(""))
    {
      boolean found = false;
      for (int i = 0; ( (!found) &&
          (i < IMRPropertyConstants.MR_BYTE_ALIGNMENT_LIST_INTERNAL_VALUES.length) );
                              i++)
      {
        if (byteAlignment.equals(
            IMRPropertyConstants.MR_BYTE_ALIGNMENT_LIST_INTERNAL_VALUES[i]))
        {
          MRAugmentorUtil.setAttrValue(cwfAttrGrp, "Byte Alignment", byteAlignment);
          found = true;
        } // if ...
      } // for int i = 0

    } // if (!byteAlignment.equals(""))
  } // mineBinaryField()


  // ----------------------------------------------------------------------------
  /**
   * DOCMETHOD mineBooleanField();
   * <BR><BR>Set the Boolean data attributes.
   *
   */
  protected void
  mineBooleanField(IAnyField aField,
      CobolType cobolType,
      Element mrEl,
      Element cwfAttrGrp)
  {
    // Set the Signed value

    // Always 0 for boolean -- unsigned
    MRImportUtil.setAttrValue(cwfAttrGrp, "Signed", "0");

    // normal exits
    return;
  } // mineBooleanField(IAnyField, CobolType, Element, Element)



  // ----------------------------------------------------------------------------
  /**
   * DOCMETHOD mineFloatField();
   * <BR><BR>Set the Float-type data attributes.
   *
   */
  protected void
  mineFloatField(IAnyField aField,
      CobolType cobolType,
      Element mrEl,
      Element cwfAttrGrp)
  {
    // Declarations
    String sig = "mineFloatField(IAnyField, CobolType, Element, Element)";

    // Preconditions
    if (aField == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"field"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (cobolType == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"cobolType"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (mrEl == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"mrElement"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (cwfAttrGrp == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"cwfAttrGrp"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }

    // Length
    String length = "";
    length = String.valueOf(cobolType.getSize());
    if (!length.equals(""))
    {
      // *** Set it to -float-: 2
      MRImportUtil.setAttrValue(cwfAttrGrp, "Physical Type", "2");
      MRImportUtil.setAttrValue(cwfAttrGrp, "Length", length);
    } // if (!length.equals(""))

    // Local vars for common COBOL-specific MRAttrValue fields
    String fieldFormat = "";
    String aug = "";   // for COMP1 or COMP2 -- type definition
    String picture = ""; // for sign info

    // get the usage augmentation
    aug = cobolType.getAug();

    // check for COMP1 or COMP2
    if ( (aug != null) &&
        ( (aug.trim().equals("COMP1")) ||
        (aug.trim().equals("COMP2")) ) )
    {
      // COMP1 and COMP2 stop here; sign and decimal point are not derived from the picture.
      MRImportUtil.setAttrValue(cwfAttrGrp, "String Justification", "N");
    } // if ( (aug != null) && ...
    else
    {

      // Get the picture string so we can see if we have the Signed value
      // and virtual decimal point
      picture = cobolType.getPic();

      // Length and Physical Type are already set when a missing picture ends the method here.
      if (picture == null)
      {
        // we don't have a picture string for this field
        // skip the rest of the setup
        return;
      } // if picture == null
      else
      {
        // Set the Signed value
        if (picture.indexOf("S") < 0)
          MRImportUtil.setAttrValue(cwfAttrGrp, "Signed", "0");
        else
        {
          if (aug != null)
          {
            if (aug.indexOf("SIGN_LEADING_SEPARATE") > -1)
              MRImportUtil.setAttrValue(cwfAttrGrp, "Signed", "3");
            else if (aug.indexOf("SIGN_TRAILING_SEPARATE") > -1)
              MRImportUtil.setAttrValue(cwfAttrGrp, "Signed", "4");
            else if (aug.indexOf("SIGN_LEADING") > -1)
              MRImportUtil.setAttrValue(cwfAttrGrp, "Signed", "1");
            else if (aug.indexOf("SIGN_TRAILING") > -1)
              MRImportUtil.setAttrValue(cwfAttrGrp, "Signed", "2");
            else
              MRImportUtil.setAttrValue(cwfAttrGrp, "Signed", "1");
          } // if (aug != null)
        }
      } // else (if picture is not null)

      // PICTURE CLAUSE--to set the virtual decimal point
      int dotPicture = -1;
      // Virtual decimal digits come from the picture. With "V9(n)" the text between "V9(" and the
      // last ")" is used: "S9(5)V9(2)" gives "2". With a bare "V" the characters after it are
      // counted: "9(5)V99" gives "2".
      int charCt = -1;
      String setString = "V9(";
      boolean stripFront = false;
      dotPicture = picture.lastIndexOf(setString);
      if (dotPicture > -1)
      {
        charCt = picture.lastIndexOf(")");
      } // if (dotPicture > -1)
      else
      {
        setString = "V";
        dotPicture = picture.lastIndexOf(setString);
        if (dotPicture > -1)
        {
          charCt = picture.length();
          stripFront = true;
        } // if (dotPicture > -1)
      } // else if !(dotPicture > -1)

      // set the picture clause
      if ( (dotPicture >= 0) && (charCt > dotPicture) &&
          ( (dotPicture + setString.length()) < picture.length()) )
      {
        // The bounds check above ensures something follows the marker, so a picture ending in "V"
        // sets nothing.
        String picture_virtual_decimal_point = picture.substring(dotPicture +
            setString.length(), charCt);
        if ( (picture_virtual_decimal_point != null) &&
            (!picture_virtual_decimal_point.equals("")) )
        {
          if (stripFront)
          {
            MRImportUtil.setAttrValue(cwfAttrGrp,
                "Virtual Decimal Point", (new Integer(picture_virtual_decimal_point.length())).toString());
          } // if (stripFront)
          else
          {
            MRImportUtil.setAttrValue(cwfAttrGrp,
                "Virtual Decimal Point", picture_virtual_decimal_point);
          } // else if !(stripFront)
        } // if ( (picture_virtual_decimal_point != null) &&
      } // if ( (dotpicture >= 0) && ...
      else
      {
        // A float picture without a usable V only logs a debug trace, and Virtual Decimal Point
        // stays unset.
        this.traceMsg = this.xTraceMessage.getNLSMessage
            ("CIA_TRACE_COBOL_IMP_7502", new Object [] {mrEl.getAttribute("xmi.label"), picture});
        Trace.getTraceObject().logNamedDebugTrace(this, sig, traceMsg);
      } // else if !( (dotPicture >= 0) && ...

    } // else if ! check for COMP1 or COMP2

    // normal exits
    return;
  } // mineFloatField(IAnyField, CobolType, Element, Element)

  // ----------------------------------------------------------------------------
  /**
   * DOCMETHOD mineIntegerField();
   * <BR><BR>Set the Integer data attributes.
   *
   */
  protected void
  mineIntegerField(IAnyField aField,
      CobolType cobolType,
      Element mrEl,
      Element cwfAttrGrp)
  {
    // Declarations
    String sig = "mineIntegerField(IAnyField, CobolType, Element, Element)";
    // Integer fields take their length from the type size, and Signed is set from the picture by
    // setSignForShortNumeric.
    String fieldFormat = "";
    if (aField == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"field"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (cobolType == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"cobolType"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (mrEl == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"mrElement"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (cwfAttrGrp == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"cwfAttrGrp"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }

    // Length
    String length = "";
    length = String.valueOf(cobolType.getSize());
    if (!length.equals(""))
    {
      MRImportUtil.setAttrValue(cwfAttrGrp, "Physical Type", "2");
      MRImportUtil.setAttrValue(cwfAttrGrp, "Length", length);
    } // if (!length.equals(""))

    // Set the Sign
    setSignForShortNumeric(cwfAttrGrp, cobolType);

  } // mineIntegerField(IAnyField, CobolType, Element, Element)

  // ----------------------------------------------------------------------------
  /**
   * DOCMETHOD minePackedDecField();
   * <BR><BR>Set the Packed Decimal-type data attributes.
   *
   */
  protected void
  minePackedDecField(IAnyField aField,
      CobolType cobolType,
      Element mrEl,
      Element cwfAttrGrp)
  {
    // Declarations
    String sig = "minePackedDecField(IAnyField, CobolType, Element, Element)";

    // Preconditions
    if (aField == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"field"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (cobolType == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"cobolType"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (mrEl == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"mrElement"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (cwfAttrGrp == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"cwfAttrGrp"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }

    // Set the Length
    String length = "";
    // Packed-decimal fields get length, sign and virtual decimal point; a missing picture stops
    // after the length.
    length = String.valueOf(cobolType.getSize());
    if (!length.equals(""))
    {
      // *** Set it to PDec
      MRImportUtil.setAttrValue(cwfAttrGrp, "Physical Type", "4");
      MRImportUtil.setAttrValue(cwfAttrGrp, "Length", length);
    } // if (!length.equals(""))

    // Set the Signed value
    String picture = "";   // for sign info
    String aug = "";
    aug = cobolType.getAug();

    picture = cobolType.getPic();

    if (picture == null)
    {
      return;
    } // if picture == null
    else
    {
      // Set the Signed value
      if (picture.indexOf("S") < 0)
        MRImportUtil.setAttrValue(cwfAttrGrp, "Signed", "0");
      else
      {
        if (aug != null)
        {
          // Same sign rule as mineFloatField: the SEPARATE keywords are tested first because the
          // plain keywords are substrings of them. Without a keyword a signed picture gets "1".
          if (aug.indexOf("SIGN_LEADING_SEPARATE") > -1)
            MRImportUtil.setAttrValue(cwfAttrGrp, "Signed", "3");
          else if (aug.indexOf("SIGN_TRAILING_SEPARATE") > -1)
            MRImportUtil.setAttrValue(cwfAttrGrp, "Signed", "4");
          else if (aug.indexOf("SIGN_LEADING") > -1)
            MRImportUtil.setAttrValue(cwfAttrGrp, "Signed", "1");
          else if (aug.indexOf("SIGN_TRAILING") > -1)
            MRImportUtil.setAttrValue(cwfAttrGrp, "Signed", "2");
          else
            MRImportUtil.setAttrValue(cwfAttrGrp, "Signed", "1");
        } // if (aug != null)
      }
    } // else if !(picture == null)

    // PICTURE CLAUSE--to set the virtual decimal point
    int dotPicture = -1;
    int charCt = -1;
    String setString = "V9(";
    boolean stripFront = false;
    // Same V9(n) and bare-V rules as mineFloatField. "S9(7)V99" gives 2, and with no V nothing is
    // set and nothing is logged.
    dotPicture = picture.lastIndexOf(setString);
    if (dotPicture > -1)
    {
      charCt = picture.lastIndexOf(")");
    } // if (dotPicture > -1)
    else
    {
      setString = "V";
      dotPicture = picture.lastIndexOf(setString);
      if (dotPicture > -1)
      {
        charCt = picture.length();
        stripFront = true;
      } // if (dotPicture > -1)
    } // else if !(dotPicture > -1)

    // set the picture clause
    if ( (dotPicture >= 0) && (charCt > dotPicture) &&
        ( (dotPicture + setString.length()) < picture.length()) )
    {
      String picture_virtual_decimal_point = picture.substring(dotPicture +
          setString.length(), charCt);
      if ( (picture_virtual_decimal_point != null) &&
          (!picture_virtual_decimal_point.equals("")) )
      {
        if (stripFront)
        {
          MRImportUtil.setAttrValue(cwfAttrGrp,
              "Virtual Decimal Point", (new Integer(picture_virtual_decimal_point.length())).toString());
        } // if (stripFront)
        else
        {
          MRImportUtil.setAttrValue(cwfAttrGrp,
              "Virtual Decimal Point", picture_virtual_decimal_point);
        } // else if !(stripFront)
      } // if ( (picture_virtual_decimal_point != null) &&
    } // if ( (dotpicture >= 0) && ...

    // normal exits
    return;
  } // minePackedDecField(IAnyField, CobolType, Element, Element)

  // ----------------------------------------------------------------------------
  /**
   * DOCMETHOD mineStringField();
   * <BR><BR>Set the string field data attributes.
   *
   */
  protected void
  mineStringField(IAnyField aField,
      CobolType cobolType,
      Element mrEl,
      Element cwfAttrGrp)
  {
    // Precondtions
    String sig = "mineStringField(IAnyField, CobolType, Element, Element)";
    if (aField == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"field"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (cobolType == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"cobolType"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (mrEl == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"mrElement"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    if (cwfAttrGrp == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"cwfAttrGrp"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }

    // Set the length
    String length = "";
    // Strings only get a Length.
    length = String.valueOf(cobolType.getSize());
    if (!length.equals(""))
      MRImportUtil.setAttrValue(cwfAttrGrp, "Length", length);

  } // mineStringField(IAnyField, CobolType, Element, Element)

  // ----------------------------------------------------------------------------
  /**
   * DOCMETHOD msgAlreadyExists();
   * <BR><BR>Returns true if a message with the given name already
   * exists in the MRMessageCollection of the workspace project or
   * of the current project.
   *
   */
  protected boolean
  msgAlreadyExists(String entityName)
  {
    // Checks the workspace project's first message collection, then the current project's, for a
    // message with this name.
    Element wksProject = getWksProject();
    Element mrMessageCollection = (Element)
        wksProject.getElementsByTagName("MRMessageCollection").item(0);

    if (m_model.hasDuplicateName(mrMessageCollection, "MRMessage", entityName))
    {
      return true;
    } // if (m_model.hasDuplicateName(mrMessageCollection, "MRMessage", entityName))
    else
    {
      Element mrMessageCollection2 =
          (Element) m_project.getElementsByTagName("MRMessageCollection").item(0);
      if (m_model.hasDuplicateName(mrMessageCollection2, "MRMessage", entityName))
      {
        return true;
      } // if (m_model.hasDuplicateName(mrMessageCollection2, "MRMessage", entityName))
    } // else if !(m_model.hasDuplicateName(mrMessageCollection, "MRMessage", entityName))

    // normal exits
    return false;
  } // msgAlreadyExists(String)

  // --------------------------------------------------------------------
  /**
   * DOCMETHOD replaceAttribute();
   * <BR><BR>Replace the value of the named attribute of the given element.
   *
   */
  public void
  replaceAttribute(Element theElem, String attrName, String attrVal)
  {
    MRImportUtil.replaceAttribute(theElem, attrName, attrVal);
  } // replaceAttribute(Element, String, String)

  // ----------------------------------------------------------------------------
  /**
   * DOCMETHOD setBaseIdentifier();
   * <BR><BR>Set the baseIdentifier of the given <i>el</i>
   * to <i>value</i>.
   *
   */
  public void
  setBaseIdentifier(Element el, String value)
  {
    MRImportUtil.setBaseIdentifier(el, value);
  } // setBaseIdentifier(Element, String)

  // --------------------------------------------------------------------
  /**
   * DOCMETHOD setFilename()
   * <BR><BR>Sets the file name and the short file name.
   *
   *
   */
  protected void
  setFilename(String inFilename)
  {
    this.m_filename = inFilename;
    // The short name is what follows the last platform separator: "/a/b/CBL.cpy" gives "CBL.cpy".
    // A name without a separator is used whole.
    int dirSeparator =
        this.m_filename.lastIndexOf(System.getProperty("file.separator"));
    String sfn = this.m_filename.substring(dirSeparator + 1,
        this.m_filename.length());
    if (sfn != null)
      m_shortFilename = sfn;
    else
      m_shortFilename = this.m_filename;
    return;
  } // setFilename(String)

  // --------------------------------------------------------------------
  /**
   * DOCMETHOD setMsgMode()
   * <BR><BR>Accesses a private field.
   *
   *
   */
  protected void
  setMsgMode(String mode)
  {
    if (mode == null)
      return;

    String modeToLowerCase = mode.toLowerCase();
    // Compared case-insensitively and stored lower case: "REQUEST" gives "request". Other values,
    // and null, leave the previous mode unchanged.
    if ( (modeToLowerCase.equals("request")) ||
        (modeToLowerCase.equals("response")) ||
        (modeToLowerCase.equals("null")) )
    {
      this.m_msgMode = modeToLowerCase;
    } // if ( ... )
    return;
  } // setMsgMode(String)

  // --------------------------------------------------------------------
  /**
   * DOCMETHOD setShortDescription()
   * <BR><BR>Appends the given value to the shortDescription attribute.
   *
   *
   */
  protected void
  setShortDescription(Element el, String newValue)
  {
    if ( (el == null) || (newValue == null) )
      return;

    String oldValue = null;
    oldValue = el.getAttribute("shortDescription");
    String val = "";
    if (oldValue == null)
      val = newValue;
    else
    {
      // No separator is added: "X" followed by "PIC 9" gives "XPIC 9". DOM getAttribute returns ""
      // when the attribute is absent, so a new element gets just the new value.
      val = oldValue + newValue;
    } // append to old, get rid of null

    el.setAttribute("shortDescription", val);
    return;
  } // setShortDescription(Element, String)

  // ----------------------------------------------------------------------------
  /**
   * DOCMETHOD setSignForShortNumeric();
   * <BR><BR>Set the the sign value for numeric data to be
   * <i>signed</i> or <i>unsigned</i>.
   * <BR><b>Input:</b><br>
   * <i>cwfAttrGrp</i> - the MRAttributeGroup element to
   * which this attribute is to be added.
   * <BR><i>cobolType</i> - the type whose picture string is checked.
   *
   */
  protected void
  setSignForShortNumeric(Element cwfAttrGrp, CobolType cobolType)
  {
    // A null or blank picture leaves Signed unset. An "S" anywhere gives "1", otherwise "0".
    String picture = "";
    picture = cobolType.getPic();

    if (picture == null)
    {
      return;
    } // if picture == null
    else if (picture.trim().equals(""))
    {
      return;
    } // else if picture is blank
    else
    {
      if (picture.indexOf("S") > -1)
        MRImportUtil.setAttrValue(cwfAttrGrp, "Signed", "1");
      else
        MRImportUtil.setAttrValue(cwfAttrGrp, "Signed", "0");
    } // else if !(picture == null)

    // normal exits
    return;
  } // setSignForShortNumeric(Element, CobolType)

  // --------------------------------------------------------------------
  /**
   * DOCMETHOD setTypeContent()
   * <BR><BR>Sets the attribute <b>MRCompound_typeContent</b>
   * to be <b>closed</b>.
   *
   *
   */
  protected void
  setTypeContent(Element mrCompound)
  {
    // Declarations
    String sig = "setTypeContent(Element)";

    // Preconditions
    if (mrCompound == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"mrCompound"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      return;
    } // if mrCompound == null
    // Elements that are not MRCompound are logged and left unchanged.
    if (!mrCompound.getTagName().equals("MRCompound"))
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"mrCompound.getTagName()"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      return;
    } // if mrCompoundElement != "MRCompound"

    NodeList nl =
        mrCompound.getElementsByTagName("MRCompound_typeContent");
    if (nl.getLength() > 0)
    {
      ((Element) nl.item(0)).setAttribute("value", "closed");
    } // if nl.getLength() > 0

    // normal exits
    return;
  } // setTypeContent(Element)

  // --------------------------------------------------------------------
  /**
   * DOCMETHOD stripTypeSuffix()
   * <BR><BR>Strip the substring "_Type" and what follows it from the
   * given <i>rawName</i>.
   *
   *
   */
  protected String
  stripTypeSuffix(String rawName)
  {
    // precondition
    if (rawName == null)
      return null;

    // look for the suffix
    int ind = rawName.indexOf("_Type");
    // Cuts at the first "_Type", so "A_TypeB_Type" gives "A". A name without it is returned
    // unchanged.
    if (ind < 0)
      return rawName;

    // make returns
    String result;
    if (ind < rawName.length())
    {
      // return left substring
      result = rawName.substring(0, ind);
    } // if (ind < rawName.length())
    else
    {
      result = rawName;
    } // else if !(ind < rawName.length())

    return result;
  } // stripTypeSuffix(String)

  // -----------------------------------------------------------------
  /**
   * DOCMETHOD stripUnderscores()
   * <BR><BR>Replace each double underscore in the given <i>rawName</i>
   * with a single one.
   *
   *
   */
  public String
  stripUnderscores(String rawName)
  {
    // DECLS
    String sig = "stripUnderscores(String)";

    // preconditions
    if (rawName == null)
      return null;

    // Collapses each non-overlapping "__" from the left: "A__B__C" gives "A_B_C", "A___B" gives
    // "A__B" and "A__" gives "A_". A name without "__" is returned as is.
    int ind = rawName.indexOf("__");
    if (ind < 0)
      return rawName;  // no double underscores exist


    // strip underscores
    String result = "";
    int currentStrPtr = 0; // pointer into original string
    int finalPtr = rawName.length();
    try
    {
      while (ind < finalPtr)
      {
        // append the substring up to and including the first
        // underscore to the result
        if (ind >= 0)
        {
          result += rawName.substring(currentStrPtr, ind + 1);

          // get the new ind to test for, unless (ind+2)
          // is invalid -- that means we're done with the
          // loop
          if ( (ind + 2) < rawName.length())
          {
            // The scan resumes after the pair just collapsed.
            currentStrPtr = ind + 2;
            ind = rawName.indexOf("__", currentStrPtr);
          } // if ((ind + 2) < rawName.length())
          else
          {
            // done
            ind = finalPtr;
          } // else if !((ind + 2) < rawName.length())
        } // if (ind >= 0)
        else
        {
          // there are no more underscores, append the
          // rest of the string
          result += rawName.substring(currentStrPtr, finalPtr);
          ind = finalPtr; // done
        } // if (ind < 0)
      } // while (ind < finalPtr)
    } // try
    catch (StringIndexOutOfBoundsException sioobe)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COMMON_7002");
      Trace.getTraceObject().logNamedTrace(this, sig, traceMsg);
      Trace.getTraceObject().logNamedTrace(this, sig, sioobe.getMessage());
      result = null;
    } // catch (StringIndexOutOfBoundsException sioobe)

    return result;
  } // stripUnderscores(String)

  // ----------------------------------------------------------------------------
  /**
   * DOCMETHOD traverseRecordType();
   * <BR><BR>Traverse the given <i>rootField</i>, which is a structure kind of field
   * inside an array field or within a compound, and create the appropriate
   * MRElement, which is returned
   *
   */
  protected Element
  traverseRecordType(final IAnyField rootField)
  {
    String sig = "traverseRecordType(IAnyField)";

    // Preconditions
    if (rootField == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"rootField"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    // copybook tag fields refer to an existing compound
    String fn = rootField.getName();

    // Fields named "..._COPYBOOK_Type_Tag" create no new structure; they point at a compound that
    // already exists. The search runs in three places in turn: the model's first MRTypeCollection
    // refs, then new-document MRCompound refs, then server refs for this project's type
    // collection. Titles are matched ignoring case, and the first hit that resolves ends the
    // search.
    if (fn.endsWith("_COPYBOOK_Type_Tag"))
    {
      // Strip off the _Tag to get the fn
      // find a Compound matching that fn
      // return an element for that compound
      // Drops the 4-character "_Tag", so "X_COPYBOOK_Type_Tag" is looked up as "X_COPYBOOK_Type".
      String strippedElement =
          fn.substring(0, fn.length() - 4);

      // A candidate that fails to resolve is skipped. If it resolves but the element cannot be
      // made, mrCompound is already set, so the later searches are skipped and the bare compound
      // is returned.
      NodeList nl =
          m_model.getElementsByTagName("MRTypeCollection").item(0).getElementsByTagName("MRCompoundRef");
      Element aMRCompoundRef = null;
      Element mrCompound = null, aNewElement = null;
      for (int x = 0; x < nl.getLength(); x++)
      {
        Element el = (Element) nl.item(x);

        if (strippedElement.equalsIgnoreCase(el.getAttribute("title")))
        {
          // Find the thing, if you can
          try
          {
            aMRCompoundRef = el;
            mrCompound = m_model.resolveReference(aMRCompoundRef);
            aNewElement = this.createElementForCompoundType(mrCompound);
            break;
          } // try
          catch (Exception e)
          {
            // do nothing
          } // catch (Exception e)
        } // if (strippedElement.equalsIgnoreCase(el.getAttribute("title")))
      } // for (int x = 0; x < nl.getLength(); x++)

      // Didn't find it, look among the new document references
      if (mrCompound == null)
      {
        ElementVector els = m_model.getNewDocReferences("MRCompound");
        for (int y = 0; y < els.getLength(); y++)
        {
          Element el = els.item(y);

          if (strippedElement.equalsIgnoreCase(el.getAttribute("title")))
          {
            // Find the thing, if you can
            try
            {
              aMRCompoundRef = el;
              mrCompound = m_model.resolveReference(aMRCompoundRef);
              aNewElement = this.createElementForCompoundType(mrCompound);
              break;
            } // try
            catch (Exception e)
            {
              // do nothing
            } // catch (Exception e)
          } // if (strippedElement.equalsIgnoreCase(el.getAttribute("title")))
        } // for (int y = 0; y < els.getLength(); y++)
      } // if (mrCompound == null)

      // Didn't find it, or failed to dereference it
      // search on the server
      if (mrCompound == null)
      {
        Element mrTypeCollection =
            XMLUtil.getChildWithAttr(this.m_project, "MRTypeCollection",
            "icon", "images/MRTypeCollection.gif");
        String targetElem = (mrTypeCollection.getAttribute("collectionPath")) +
            "/" + "MRCompound";

        ElementVector els = m_model.getOnServerDocReferences(targetElem, "MRCompound");
        for (int y = 0; y < els.getLength(); y++)
        {
          Element el = els.item(y);
          if (strippedElement.equalsIgnoreCase(el.getAttribute("title")))
          {
            // Find the thing, if you can
            try
            {
              aMRCompoundRef = el;
              mrCompound = m_model.resolveReference(aMRCompoundRef);
              aNewElement = this.createElementForCompoundType(mrCompound);
              break;
            } // try
            catch (Exception e)
            {
              // do nothing
            } // catch (Exception e)
          } // if (strippedElement.equalsIgnoreCase(el.getAttribute("title")))
        } // for (int y = 0; y < els.getLength(); y++)
      } // if (mrCompound == null)

      // Returns an element typed by the found compound. If the element could not be made, the
      // compound itself is returned, and if nothing matched, null is returned, which callers log
      // and skip.
      if (aNewElement == null)
      {
        return mrCompound;
      } // if (aNewElement == null)
      else
      {
        return aNewElement;
      } // if (aNewElement != null)

    } // if (fn.endsWith("_COPYBOOK_Type_Tag"))

    // normal processing
    try
    {
      AnyType aType = rootField.getType();
      // Group-like fields are nested records, overlays and arrays whose base type is a record.
      // They become a compound whose members come from recursing into their fields.
      if ( (rootField instanceof NestedRecordField) ||
          (rootField instanceof OverlayField) ||
          ( (rootField instanceof ArrayField) &&
          ( ( (IArrayType) aType).getBaseType() instanceof CobolDynamicRecordType) ))
      {
        /** A nested structure/record field, with a nested record */

        // OVERLAY TYPES
        if ( (aType instanceof CobolDynamicRecordType) ||
            (aType instanceof CobolOverlayType) ||
            ( (aType instanceof CobolArrayType) &&
            ( ( (IArrayType) aType).getBaseType() instanceof CobolDynamicRecordType) ) )
        {
          // Make a composite element for the nested structure, and process that one
          String nestedFieldLabel = "";
          AnyDynamicRecordType overlayType = null;
          if (rootField instanceof OverlayField)
          {
            // Overlays and plain groups get different suffixes: field "ACCT" gives
            // "ACCTOverlay_Type" or "ACCT_Type".
            nestedFieldLabel = stripUnderscores(rootField.getName()) + "Overlay_Type";
            overlayType = (CobolOverlayType) aType;
          } // if (rootField instanceof OverlayField)
          else
            nestedFieldLabel = stripUnderscores(rootField.getName()) + "_Type";

          Element compoundElement = null;

          // Get the new mr compound for reuse by this recordname
          Element mrCompound = null;
          String title = "";
          // With reuse, the compound is paired with an element typed by it, and that element is
          // returned to be wrapped as a member. Otherwise the compound itself is returned.
          if (this._reusingMRCompounds)
          {
            mrCompound = this.createCompoundForReuse(nestedFieldLabel);
            // create a nested Element for this CompoundType
            compoundElement = this.createElementForCompoundType(mrCompound);
            // The element label is the compound label cut at "_Type" ("ACCT_Type" gives "ACCT").
            // It is the key for the array count because createMRTypeMember later looks the count
            // up under this element's label.
            title = compoundElement.getAttribute("xmi.label");
          } // if (this._reusingMRCompounds)
          else
          {
            mrCompound = this.createCompound(nestedFieldLabel);
            title = nestedFieldLabel;
          } // else if !(this._reusingMRCompounds)

          if (mrCompound == null)
          {
            this.traceMsg = this.xTraceMessage.getNLSMessage
                ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"mrCompound"});
            Trace.getTraceObject().logNamedTrace
                (this, sig, traceMsg);
            this.errorMsg = this.xExceptionMessage.getNLSMessage
                (CIA_EXCEPTION_COMMON_NULL_OBJECT);
            throw new NullPointerException(errorMsg);
          } // if (mrCompound == null)

          // Set choice if its an OverlayType
          if (rootField instanceof OverlayField)
          {
            // An overlay compound gets the "choice" composition, so its members are alternatives
            // rather than a sequence.
            NodeList nl = mrCompound.getElementsByTagName("MRCompound_typeComposition");
            if (nl.getLength() > 0)
            {
              ((Element) nl.item(0)).setAttribute("value", "choice");
            } // if nl.getLength() > 0

          } // if (rootField instanceof OverlayField)

          // traverse the arraylayer if this is an array
          Element mrTypeMbr1 = null;
          if (rootField instanceof ArrayField)
          {
            // Only the first dimension is recorded. A table of 10 entries gives a count of 10, and
            // any further dimensions do not reach maxOccurs.
            int[] arrayDim = ( (IArrayType) aType).getDimensions();
            aType = ( (IArrayType) aType).getBaseType();
            if (arrayDim.length < 1)
            {
              // treat it like a single element
            } // if (arrayDim.length < 1)
            else // peel back the array layer
            {
              // The first count per label wins. A second array with the same label in one import
              // only logs a trace until a type member consumes the entry.
              this.m_repeatCount = arrayDim[0];

              // Set the array count in the hashtable
              if (this.m_arrayCounts.get(title) == null)
                this.m_arrayCounts.put(title, new Integer(arrayDim[0]));
              else // this should never happen
              {
                this.traceMsg = this.xTraceMessage.getNLSMessage
                    ("CIA_TRACE_COBOL_IMP_7504", new Object [] {"arrayDim[0]", title});
                Trace.getTraceObject().logNamedTrace
                    (this, sig, traceMsg);
              } // else this should never happen

            } // else if !(arrayDim.length < 1)
          } // if (rootField instanceof ArrayField)

          // traverse the CobolDynamicRecordType
          Document mrTypeMbrDoc = mrCompound.getOwnerDocument();
          IFieldEnumeration nestedFields;
          if (rootField instanceof OverlayField)
          {
            if (overlayType == null)
            {
              this.traceMsg = this.xTraceMessage.getNLSMessage
                  ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"overlayType"});
              Trace.getTraceObject().logNamedTrace
                  (this, sig, traceMsg);
              this.errorMsg = this.xExceptionMessage.getNLSMessage
                  (CIA_EXCEPTION_COMMON_NULL_OBJECT);
              throw new NullPointerException(errorMsg);
            }
            nestedFields = overlayType.fields();
          } // if (rootField instanceof OverlayField)
          else
          {
            nestedFields = ( (CobolDynamicRecordType) aType).fields();
          }
          if (nestedFields.isValid())
          {
            nestedFields.setToFirst();
            while (nestedFields.hasMoreFields())
            {
              IAnyField nestedField = nestedFields.nextField();
              // Recursion handles one nesting level per call. Qualified ids chain the compound
              // label and child label, as in "ACCT_Type.CITY".
              Element aNestedFieldMRElement = this.traverseRecordType(nestedField);
              if (aNestedFieldMRElement == null)
              {
                this.traceMsg = this.xTraceMessage.getNLSMessage
                    ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"child"});
                Trace.getTraceObject().logNamedTrace
                    (this, sig, traceMsg);
              } // if (aNestedFieldMRElement == null)
              else
              {
                if (this._usingQualifiedNames)
                {
                  this.setBaseIdentifier(aNestedFieldMRElement, nestedFieldLabel + "." +
                      aNestedFieldMRElement.getAttribute("xmi.label"));
                } // if (this._usingQualifiedNames)

                // This must come straight after the child's traversal. createMRTypeMember picks up
                // the pending cwfAttGrp and the array count stored under the child's label, and
                // both belong to the field just traversed.
                Element nestedTypeMbr =
                    createMRTypeMember(mrTypeMbrDoc, aNestedFieldMRElement);
                if (nestedTypeMbr == null)
                {
                  this.traceMsg = this.xTraceMessage.getNLSMessage
                      ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"mrTypeMbr"});
                  Trace.getTraceObject().logNamedTrace
                      (this, sig, traceMsg);
                } // if (nestedTypeMbr == null)
                else
                {
                  // Add the new member to the MRCompound element
                  mrCompound.appendChild(nestedTypeMbr);
                } // else if !(nestedTypeMbr == null)
              } // else if !(aNestedFieldMRElement == null)
            } // while (nestedFields.hasMoreFields())
          } // if (nestedFields.isValid())

          // return THE REQUESTED THING
          if (compoundElement == null)
            return mrCompound;
          else
            return compoundElement;
        } // if it's a CobolDynamicRecordType or OverlayType
        else
        {
          this.traceMsg = this.xTraceMessage.getNLSMessage
              ("CIA_TRACE_COBOL_IMP_7503",
              new Object [] {rootField.getName()});
          Trace.getTraceObject().logNamedTrace
              (this, sig, traceMsg);
          this.errorMsg = this.xExceptionMessage.getNLSMessage
              (CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
          throw new RuntimeException(errorMsg);
        } // this is not possible

      } // if (rootField instanceof NestedRecordField)
      else if ( (rootField instanceof Field) || (rootField instanceof ArrayField) )
      {
        // This is the cobol type -- pass it in into the
        // createElement method, and get an element back then
        Object cobolType = null;
        // Elementary fields, and arrays of them, become a single MRElement. Arrays store their
        // first dimension for the type member created by the caller.
        if ( (aType instanceof CobolType) || (aType instanceof CobolArrayType) )
        {
          boolean peeledLayer = false;
          int[] arrayDim = null;

          if (rootField instanceof ArrayField)
          {
            peeledLayer = true;
            cobolType = ( (IArrayType) aType).getBaseType();

            arrayDim = ( (IArrayType) aType).getDimensions();
            // A zero-dimension array is treated as one dimension of 0, so a count of 0 is stored
            // for its member.
            if (arrayDim.length < 1)
              arrayDim = new int[1];
            else
              this.m_repeatCount = arrayDim[0];
          } // if (rootField instanceof ArrayField)
          else
            cobolType = aType;

          // Create an MRElement, label it with the rootField
          // label
          Element mrMember = this.createElement(rootField, (CobolType) cobolType);

          // The array count is set in the MRTypeMember
          // if it is an array

          if (peeledLayer)
          {
            String tmpMbrName = mrMember.getAttribute("xmi.label");

            // If it is an array, set its maxElementCount
            // attribute
            if (arrayDim != null)
            {
              if (this.m_arrayCounts.get(tmpMbrName) == null)
                this.m_arrayCounts.put(tmpMbrName, new Integer(arrayDim[0]));
              else // this should never happen
              {
                this.traceMsg = this.xTraceMessage.getNLSMessage
                    ("CIA_TRACE_COBOL_IMP_7504",
                    new Object [] {"arrayDim[0]", tmpMbrName});
                Trace.getTraceObject().logNamedTrace
                    (this, sig, traceMsg);

              } // this should never happen
            } // if (arrayDim != null)
            else
            {
              this.traceMsg = this.xTraceMessage.getNLSMessage
                  ("CIA_TRACE_COBOL_IMP_7507", new Object [] {tmpMbrName});
              Trace.getTraceObject().logNamedTrace
                  (this, sig, traceMsg);
            } // else if !(arrayDim == null)

          } // if (peeledLayer)

          // return the requested thing
          return mrMember;
        }
        else
        {
          this.traceMsg = this.xTraceMessage.getNLSMessage
              ("CIA_TRACE_COBOL_IMP_7506",
              new Object [] {rootField.getName(), "record"});
          Trace.getTraceObject().logNamedTrace
              (this, sig, traceMsg);
          this.errorMsg = this.xExceptionMessage.getNLSMessage
              (CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
          throw new RuntimeException(errorMsg);
        } // this is not possible
      } // if (rootField instanceof Field)
      else
      {
        this.traceMsg = this.xTraceMessage.getNLSMessage
            ("CIA_TRACE_COBOL_IMP_7506",
            new Object [] {rootField.getName(), "data"});
        Trace.getTraceObject().logNamedTrace
            (this, sig, traceMsg);
        this.errorMsg = this.xExceptionMessage.getNLSMessage
            (CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
        throw new RuntimeException(errorMsg);
      } // this is not possible

    } // try
    catch (Exception e)
    {
      // Every failure in the traversal, including the ones raised above, reaches the caller as
      // ToolsModelException with only the message kept.
      throw new ToolsModelException(e.getMessage());
    } // catch (Exception e)

  } // traverseRecordType(IAnyField)

  // ----------------------------------------------------------------------------
  /**
   * DOCMETHOD traverseRecordType();
   * <BR><BR>Traverse the given <i>rootField</i>, which is a structure kind of field
   * inside an array field or within parentMRCompound, and create the appropriate
   * MRElement, with containing MRCompound, which are then returned
   *
   */
  protected Element
  traverseRecordType(final IAnyField rootField,
      Element parentMRCompound)
  {
    String sig = "traverseRecordType(IAnyField, Element)";

    // Preconditions
    if (rootField == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"rootField"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }
    // copybook tag fields refer to an existing compound
    String fn = rootField.getName();

    if (fn.endsWith("_COPYBOOK_Type_Tag"))
    {
      // Strip off the _Tag to get the fn
      // find a Compound matching that fn
      // return an element for that compound
      String strippedElement =
          fn.substring(0, fn.length() - 4);

      NodeList nl =
          m_model.getElementsByTagName("MRTypeCollection").item(0).getElementsByTagName("MRCompoundRef");
      Element aMRCompoundRef = null;
      Element mrCompound = null, aNewElement = null;
      for (int x = 0; x < nl.getLength(); x++)
      {
        Element el = (Element) nl.item(x);

        if (strippedElement.equalsIgnoreCase(el.getAttribute("title")))
        {
          // Find the thing, if you can
          try
          {
            aMRCompoundRef = el;
            mrCompound = m_model.resolveReference(aMRCompoundRef);
            aNewElement = this.createElementForCompoundType(mrCompound);
            break;
          } // try
          catch (Exception e)
          {
            // do nothing
          } // catch (Exception e)
        } // if (strippedElement.equalsIgnoreCase(el.getAttribute("title")))
      } // for (int x = 0; x < nl.getLength(); x++)

      // Didn't find it, look among the new document references
      if (mrCompound == null)
      {
        ElementVector els = m_model.getNewDocReferences("MRCompound");
        for (int y = 0; y < els.getLength(); y++)
        {
          Element el = els.item(y);

          if (strippedElement.equalsIgnoreCase(el.getAttribute("title")))
          {
            // Find the thing, if you can
            try
            {
              aMRCompoundRef = el;
              mrCompound = m_model.resolveReference(aMRCompoundRef);
              aNewElement = this.createElementForCompoundType(mrCompound);
              break;
            } // try
            catch (Exception e)
            {
              // do nothing
            } // catch (Exception e)
          } // if (strippedElement.equalsIgnoreCase(el.getAttribute("title")))
        } // for (int y = 0; y < els.getLength(); y++)
      } // if (mrCompound == null)

      // Didn't find it, or failed to dereference it
      // search on the server
      if (mrCompound == null)
      {
        Element mrTypeCollection =
            XMLUtil.getChildWithAttr(this.m_project, "MRTypeCollection",
            "icon", "images/MRTypeCollection.gif");
        String targetElem = (mrTypeCollection.getAttribute("collectionPath")) +
            "/" + "MRCompound";

        ElementVector els = m_model.getOnServerDocReferences(targetElem, "MRCompound");
        for (int y = 0; y < els.getLength(); y++)
        {
          Element el = els.item(y);
          if (strippedElement.equalsIgnoreCase(el.getAttribute("title")))
          {
            // Find the thing, if you can
            try
            {
              aMRCompoundRef = el;
              mrCompound = m_model.resolveReference(aMRCompoundRef);
              aNewElement = this.createElementForCompoundType(mrCompound);
              break;
            } // try
            catch (Exception e)
            {
              // do nothing
            } // catch (Exception e)
          } // if (strippedElement.equalsIgnoreCase(el.getAttribute("title")))
        } // for (int y = 0; y < els.getLength(); y++)
      } // if (mrCompound == null)

      if (aNewElement == null)
      {
        return mrCompound;
      } // if (aNewElement == null)
      else
      {
        return aNewElement;
      } // if (aNewElement != null)

    } // if (fn.endsWith("_COPYBOOK_Type_Tag"))

    // normal processing
    try
    {
      AnyType aType = rootField.getType();
      if ( (rootField instanceof NestedRecordField) ||
          (rootField instanceof OverlayField) ||
          ( (rootField instanceof ArrayField) &&
          ( ( (IArrayType) aType).getBaseType() instanceof CobolDynamicRecordType) ))
      {
        /** A nested structure/record field, with a nested record */

        // OVERLAY TYPES
        if ( (aType instanceof CobolDynamicRecordType) ||
            (aType instanceof CobolOverlayType) ||
            ( (aType instanceof CobolArrayType) &&
            ( ( (IArrayType) aType).getBaseType() instanceof CobolDynamicRecordType) ) )
        {
          // Make a composite element for the nested structure, and process that one
          String nestedFieldLabel = "";
          AnyDynamicRecordType overlayType = null;
          if (rootField instanceof OverlayField)
          {
            nestedFieldLabel = stripUnderscores(rootField.getName()) + "Overlay_Type";
            overlayType = (CobolOverlayType) aType;
          } // if (rootField instanceof OverlayField)
          else
            nestedFieldLabel = stripUnderscores(rootField.getName()) + "_Type";

          Element compoundElement = null;

          // Get the new mr compound for reuse by this recordname
          Element mrCompound = null;
          String title = "";
          if (this._reusingMRCompounds)
          {
            // Same as the one-argument traversal, but each new compound's ref is placed under
            // parentMRCompound, and children are traversed with this compound as their parent.
            mrCompound = this.createCompoundForReuse(nestedFieldLabel,
                parentMRCompound);

            // create a nested Element for this CompoundType
            compoundElement = this.createElementForCompoundType(mrCompound);
            title = compoundElement.getAttribute("xmi.label");
          } // if (this._reusingMRCompounds)
          else
          {
            mrCompound = this.createCompound(nestedFieldLabel,
                parentMRCompound);
            title = nestedFieldLabel;
          } // else if !(this._reusingMRCompounds)

          if (mrCompound == null)
          {
            this.traceMsg = this.xTraceMessage.getNLSMessage
                ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"mrCompound"});
            Trace.getTraceObject().logNamedTrace
                (this, sig, traceMsg);
            this.errorMsg = this.xExceptionMessage.getNLSMessage
                (CIA_EXCEPTION_COMMON_NULL_OBJECT);
            throw new NullPointerException(errorMsg);
          } // if (mrCompound == null)

          // Set choice if its an OverlayType
          if (rootField instanceof OverlayField)
          {
            NodeList nl = mrCompound.getElementsByTagName("MRCompound_typeComposition");
            if (nl.getLength() > 0)
            {
              ((Element) nl.item(0)).setAttribute("value", "choice");
            } // if nl.getLength() > 0

          } // if (rootField instanceof OverlayField)

          // traverse the arraylayer if this is an array
          Element mrTypeMbr1 = null;
          if (rootField instanceof ArrayField)
          {
            int[] arrayDim = ( (IArrayType) aType).getDimensions();
            aType = ( (IArrayType) aType).getBaseType();
            if (arrayDim.length < 1)
            {
              // treat it like a single element
            } // if (arrayDim.length < 1)
            else // peel back the array layer
            {
              this.m_repeatCount = arrayDim[0];

              // Set the array count in the hashtable
              if (this.m_arrayCounts.get(title) == null)
                this.m_arrayCounts.put(title, new Integer(arrayDim[0]));
              else // this should never happen
              {
                this.traceMsg = this.xTraceMessage.getNLSMessage
                    ("CIA_TRACE_COBOL_IMP_7504", new Object [] {"arrayDim[0]", title});
                Trace.getTraceObject().logNamedTrace
                    (this, sig, traceMsg);
              } // else this should never happen

            } // else if !(arrayDim.length < 1)
          } // if (rootField instanceof ArrayField)

          // traverse the CobolDynamicRecordType
          Document mrTypeMbrDoc = mrCompound.getOwnerDocument();
          IFieldEnumeration nestedFields;
          if (rootField instanceof OverlayField)
          {
            if (overlayType == null)
            {
              this.traceMsg = this.xTraceMessage.getNLSMessage
                  ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"overlayType"});
              Trace.getTraceObject().logNamedTrace
                  (this, sig, traceMsg);
              this.errorMsg = this.xExceptionMessage.getNLSMessage
                  (CIA_EXCEPTION_COMMON_NULL_OBJECT);
              throw new NullPointerException(errorMsg);
            }
            nestedFields = overlayType.fields();
          } // if (rootField instanceof OverlayField)
          else
          {
            nestedFields = ( (CobolDynamicRecordType) aType).fields();
          }
          if (nestedFields.isValid())
          {
            nestedFields.setToFirst();
            while (nestedFields.hasMoreFields())
            {
              IAnyField nestedField = nestedFields.nextField();
              // Passing mrCompound makes the child compounds' refs land under this compound.
              Element aNestedFieldMRElement = this.traverseRecordType(nestedField, mrCompound);
              if (aNestedFieldMRElement == null)
              {
                this.traceMsg = this.xTraceMessage.getNLSMessage
                    ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"child"});
                Trace.getTraceObject().logNamedTrace
                    (this, sig, traceMsg);
              } // if (aNestedFieldMRElement == null)
              else
              {
                if (this._usingQualifiedNames)
                {
                  this.setBaseIdentifier(aNestedFieldMRElement, nestedFieldLabel + "." +
                      aNestedFieldMRElement.getAttribute("xmi.label"));
                } // if (this._usingQualifiedNames)

                Element nestedTypeMbr =
                    createMRTypeMember(mrTypeMbrDoc, aNestedFieldMRElement);
                if (nestedTypeMbr == null)
                {
                  this.traceMsg = this.xTraceMessage.getNLSMessage
                      ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"mrTypeMbr"});
                  Trace.getTraceObject().logNamedTrace
                      (this, sig, traceMsg);
                } // if (nestedTypeMbr == null)
                else
                {
                  // Add the new member to the MRCompound element
                  mrCompound.appendChild(nestedTypeMbr);
                } // else if !(nestedTypeMbr == null)
              } // else if !(aNestedFieldMRElement == null)
            } // while (nestedFields.hasMoreFields())
          } // if (nestedFields.isValid())

          // return THE REQUESTED THING
          if (compoundElement == null)
            return mrCompound;
          else
            return compoundElement;
        } // if it's a CobolDynamicRecordType or OverlayType
        else
        {
          this.traceMsg = this.xTraceMessage.getNLSMessage
              ("CIA_TRACE_COBOL_IMP_7503",
              new Object [] {rootField.getName()});
          Trace.getTraceObject().logNamedTrace
              (this, sig, traceMsg);
          this.errorMsg = this.xExceptionMessage.getNLSMessage
              (CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
          throw new RuntimeException(errorMsg);
        } // this is not possible

      } // if (rootField instanceof NestedRecordField)
      else if ( (rootField instanceof Field) || (rootField instanceof ArrayField) )
      {
        // This is the cobol type -- pass it in into the
        // createElement method, and get an element back then
        Object cobolType = null;
        if ( (aType instanceof CobolType) || (aType instanceof CobolArrayType) )
        {
          boolean peeledLayer = false;
          int[] arrayDim = null;

          if (rootField instanceof ArrayField)
          {
            peeledLayer = true;
            cobolType = ( (IArrayType) aType).getBaseType();

            arrayDim = ( (IArrayType) aType).getDimensions();
            if (arrayDim.length < 1)
              arrayDim = new int[1];
            else
              this.m_repeatCount = arrayDim[0];
          } // if (rootField instanceof ArrayField)
          else
            cobolType = aType;

          // Create an MRElement, label it with the rootField
          // label
          Element mrMember = this.createElement(rootField,
              (CobolType) cobolType,
              parentMRCompound);

          // The array count is set in the MRTypeMember
          // if it is an array

          if (peeledLayer)
          {
            String tmpMbrName = mrMember.getAttribute("xmi.label");

            // If it is an array, set its maxElementCount
            // attribute
            if (arrayDim != null)
            {
              if (this.m_arrayCounts.get(tmpMbrName) == null)
                this.m_arrayCounts.put(tmpMbrName, new Integer(arrayDim[0]));
              else // this should never happen
              {
                this.traceMsg = this.xTraceMessage.getNLSMessage
                    ("CIA_TRACE_COBOL_IMP_7504",
                    new Object [] {"arrayDim[0]", tmpMbrName});
                Trace.getTraceObject().logNamedTrace
                    (this, sig, traceMsg);

              } // this should never happen
            } // if (arrayDim != null)
            else
            {
              this.traceMsg = this.xTraceMessage.getNLSMessage
                  ("CIA_TRACE_COBOL_IMP_7507", new Object [] {tmpMbrName});
              Trace.getTraceObject().logNamedTrace
                  (this, sig, traceMsg);
            } // else if !(arrayDim == null)

          } // if (peeledLayer)

          // return the requested thing
          return mrMember;
        }
        else
        {
          this.traceMsg = this.xTraceMessage.getNLSMessage
              ("CIA_TRACE_COBOL_IMP_7506",
              new Object [] {rootField.getName(), "record"});
          Trace.getTraceObject().logNamedTrace
              (this, sig, traceMsg);
          this.errorMsg = this.xExceptionMessage.getNLSMessage
              (CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
          throw new RuntimeException(errorMsg);
        } // this is not possible
      } // if (rootField instanceof Field)
      else
      {
        this.traceMsg = this.xTraceMessage.getNLSMessage
            ("CIA_TRACE_COBOL_IMP_7506",
            new Object [] {rootField.getName(), "data"});
        Trace.getTraceObject().logNamedTrace
            (this, sig, traceMsg);
        this.errorMsg = this.xExceptionMessage.getNLSMessage
            (CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
        throw new RuntimeException(errorMsg);
      } // this is not possible

    } // try
    catch (Exception e)
    {
      throw new ToolsModelException(e.getMessage());
    } // catch (Exception e)

  } // traverseRecordType(IAnyField, Element)

  // ----------------------------------------------------------------------------
  /**
   * DOCMETHOD traverseRecordTypeRoot();
   * <BR><BR>Traverse the given <i>rootField</i>, which is a record kind of field
   * at the root level, and create the appropriate
   * MRCompound and MRElement (nodes and descendants).  Return the
   * generated MRCompound.
   *
   */
  protected Element
  traverseRecordTypeRoot(IAnyField rootField)
  {
    // Builds the root of a record. A group gives a "<name>_Type" compound, with its fields as
    // members, that is added to the type collection. An elementary field gives an element, and an
    // overlay gives null.
    String sig = "traverseRecordTypeRoot(IAnyField)";

    // Preconditions
    if (rootField == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"rootField"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }

    // normal processing
    AnyType aType = rootField.getType();
    if (rootField instanceof NestedRecordField)
    {
      /** A root nested structure/record field, with a nested record */

      if (aType instanceof CobolDynamicRecordType)
      {
        // Create an MRCompound and use that in the go-down
        // loop
        String compoundName = stripUnderscores(rootField.getName()) + "_Type";
        Element parentMRCompound = null;

        // The root compound gets a ref in rootTypeNode.
        Element mrCompound = this.createCompound(compoundName);

        if (mrCompound == null)
        {
          this.traceMsg = this.xTraceMessage.getNLSMessage
              ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"mrCompound"});
          Trace.getTraceObject().logNamedTrace
              (this, sig, traceMsg);
          this.errorMsg = this.xExceptionMessage.getNLSMessage
              (CIA_EXCEPTION_COMMON_NULL_OBJECT);
          throw new NullPointerException(errorMsg);
        } // if (mrCompound == null)

        // traverse the CobolDynamicRecordType
        Document mrTypeMbrDoc = mrCompound.getOwnerDocument();
        IFieldEnumeration nestedFields = ( (CobolDynamicRecordType) aType).fields();
        if (nestedFields.isValid()) // Get the root member stuff
        {
          // Find out if this is an only child
          int rootFieldCount = 1;
          // The only-child check looks at the record's field count before any traversal. It drives
          // the relabelling of a single field that carries the record's own name.
          boolean onlyChild = isAnOnlyChild( (CobolDynamicRecordType) aType);

          // Process the elements of this record
          nestedFields.setToFirst();
          while (nestedFields.hasMoreFields())
          {
            IAnyField nestedField = nestedFields.nextField();
            Element mrTypeMbr = null;
            Element theMrElement = this.traverseRecordType(nestedField);
            if (theMrElement == null)
            {
              this.traceMsg = this.xTraceMessage.getNLSMessage
                  ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"child"});
              Trace.getTraceObject().logNamedTrace
                  (this, sig, traceMsg);
            } // if (theMrElement == null)
            else
            {
              // Applies when the record's one field is an MRElement labelled like the record
              // itself, as happens when an elementary 01 item is wrapped as a record. The element
              // is relabelled before its qualified id and type member are made, so both use the
              // new label.
              if ( (rootFieldCount == 1) && onlyChild &&
                  ( (theMrElement.getAttribute("xmi.label")).equals
                  (stripUnderscores(rootField.getName()))) &&
                  ( (theMrElement.getTagName()).equals("MRElement")) )
              {
                if (!compoundName.equals("FILLER"))
                  theMrElement.setAttribute("xmi.label", "FILLER");
                else
                  theMrElement.setAttribute("xmi.label", compoundName + "_FLD");
              }

              if (this._usingQualifiedNames)
              {
                this.setBaseIdentifier(theMrElement, compoundName + "." +
                    theMrElement.getAttribute("xmi.label"));
              } // if (this._usingQualifiedNames)

              mrTypeMbr =
                  createMRTypeMember(mrTypeMbrDoc, theMrElement);
              if (mrTypeMbr == null)
              {
                this.traceMsg = this.xTraceMessage.getNLSMessage
                    ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"mrTypeMbr"});
                Trace.getTraceObject().logNamedTrace
                    (this, sig, traceMsg);
              } // if (mrTypeMbr == null)
              else
              {
                // Add the new member to the top level MRCompound element
                mrCompound.appendChild(mrTypeMbr);
              } // else if !(mrTypeMbr == null)
            } // else if !(theMrElement == null)
            ++rootFieldCount;
          } // while (nestedFields.hasMoreFields())
        } // if (nestedFields.isValid())

        // return THE REQUESTED THING
        return mrCompound;

      } // if (aType instanceof CobolDynamicRecordType)
      else
      {
        this.traceMsg = this.xTraceMessage.getNLSMessage
            ("CIA_TRACE_COBOL_IMP_7503",
            new Object [] {rootField.getName()});
        Trace.getTraceObject().logNamedTrace
            (this, sig, traceMsg);
        this.errorMsg = this.xExceptionMessage.getNLSMessage
            (CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
        throw new RuntimeException(errorMsg);
      } // this is not possible

    } // if (rootField instanceof NestedRecordField)
    else if (rootField instanceof OverlayField)
    {
      // DISALLOWED AS THE ROOT ITEM FOR A MESSAGE SET
      CobolOverlayType cot = (CobolOverlayType) aType;

      // An overlay as the root field yields no compound. buildMessage skips null results, so no
      // message is created for it.
      return null;
    } // else if rootField instanceof OverlayField
    else if ( (rootField instanceof Field) || (rootField instanceof ArrayField) )
    {
      // This is the cobol type -- pass it in into the
      // createElement method, and get an element back then
      Object cobolType = null;
      // An elementary root is returned as an element, and buildMessage points the message at it
      // directly.
      if ( (aType instanceof CobolType) || (aType instanceof CobolArrayType) )
      {
        boolean peeledLayer = false;
        int[] arrayDim = null;

        if (rootField instanceof ArrayField)
        {
          peeledLayer = true;
          cobolType = ( (IArrayType) aType).getBaseType();
          arrayDim = ( (IArrayType) aType).getDimensions();
          if (arrayDim.length < 1)
            arrayDim = new int[1];
          else
            this.m_repeatCount = arrayDim[0];
        } // if (rootField instanceof ArrayField)
        else
          cobolType = aType;

        // Create an MRElement, label it with the rootField
        // label
        Element mrMember = this.createElement(rootField, (CobolType) cobolType);

        // The array count is set in the MRTypeMember
        // if it is an array

        if (peeledLayer)
        {
          String tmpMbrName = mrMember.getAttribute("xmi.label");

          // If it is an array, set its maxElementCount
          // attribute
          if (arrayDim != null)
          {
            if (this.m_arrayCounts.get(tmpMbrName) == null)
              this.m_arrayCounts.put(tmpMbrName, new Integer(arrayDim[0]));
            else // this should never happen
            {
              this.traceMsg = this.xTraceMessage.getNLSMessage
                  ("CIA_TRACE_COBOL_IMP_7504",
                  new Object [] {"arrayDim[0]", tmpMbrName});
              Trace.getTraceObject().logNamedTrace
                  (this, sig, traceMsg);

            } // this should never happen
          } // if (arrayDim != null)
          else
          {
            this.traceMsg = this.xTraceMessage.getNLSMessage
                ("CIA_TRACE_COBOL_IMP_7507", new Object [] {tmpMbrName});
            Trace.getTraceObject().logNamedTrace
                (this, sig, traceMsg);
          } // else if !(arrayDim == null)

        } // if (peeledLayer)

        // return the requested thing
        return mrMember;
      }
      else
      {
        this.traceMsg = this.xTraceMessage.getNLSMessage
            ("CIA_TRACE_COBOL_IMP_7506",
            new Object [] {rootField.getName(), "record"});
        Trace.getTraceObject().logNamedTrace
            (this, sig, traceMsg);
        this.errorMsg = this.xExceptionMessage.getNLSMessage
            (CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
        throw new RuntimeException(errorMsg);
      } // this is not possible
    } // if (rootField instanceof Field)
    else
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7506",
          new Object [] {rootField.getName(), "data"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
      throw new RuntimeException(errorMsg);
    } // this is not possible
  } // traverseRecordTypeRoot(IAnyField)

  // ----------------------------------------------------------------------------
  /**
   * DOCMETHOD traverseRecordTypeRoot();
   * <BR><BR>Traverse the given <i>rootField</i>, which is a record kind of field
   * at the root level, and create the appropriate
   * MRCompound and MRElement (nodes and descendants).  Return the
   * generated MRCompound.
   *
   */
  protected Element
  traverseRecordTypeRoot(IAnyField rootField,
      Element project,
      Element parentMRCompound)
  {
    // Same as traverseRecordTypeRoot(IAnyField), except that compound refs go under
    // parentMRCompound. In buildMessage that parent is the new message.
    String sig = "traverseRecordTypeRoot(IAnyField, Element, Element)";

    // Preconditions
    if (rootField == null)
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"rootField"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_NULL_OBJECT);
      throw new NullPointerException(errorMsg);
    }

    // normal processing
    AnyType aType = rootField.getType();
    if (rootField instanceof NestedRecordField)
    {
      /** A root nested structure/record field, with a nested record */

      if (aType instanceof CobolDynamicRecordType)
      {
        // Create an MRCompound and use that in the go-down
        // loop
        String compoundName = stripUnderscores(rootField.getName()) + "_Type";

        // The root compound's ref is placed under the given parent rather than in rootTypeNode.
        Element mrCompound = this.createCompound(compoundName,
            parentMRCompound);

        if (mrCompound == null)
        {
          this.traceMsg = this.xTraceMessage.getNLSMessage
              ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"mrCompound"});
          Trace.getTraceObject().logNamedTrace
              (this, sig, traceMsg);
          this.errorMsg = this.xExceptionMessage.getNLSMessage
              (CIA_EXCEPTION_COMMON_NULL_OBJECT);
          throw new NullPointerException(errorMsg);
        } // if (mrCompound == null)

        // traverse the CobolDynamicRecordType
        Document mrTypeMbrDoc = mrCompound.getOwnerDocument();
        IFieldEnumeration nestedFields = ( (CobolDynamicRecordType) aType).fields();
        if (nestedFields.isValid()) // Get the root member stuff
        {
          // Find out if this is an only child
          int rootFieldCount = 1;
          boolean onlyChild = isAnOnlyChild( (CobolDynamicRecordType) aType);

          // Process the elements of this record
          nestedFields.setToFirst();
          while (nestedFields.hasMoreFields())
          {
            IAnyField nestedField = nestedFields.nextField();
            Element mrTypeMbr = null;
            // Children are traversed with the root compound as their parent, so nested refs stay
            // inside it.
            Element theMrElement = this.traverseRecordType(nestedField, mrCompound);
            if (theMrElement == null)
            {
              this.traceMsg = this.xTraceMessage.getNLSMessage
                  ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"child"});
              Trace.getTraceObject().logNamedTrace
                  (this, sig, traceMsg);
            } // if (theMrElement == null)
            else
            {
              if ( (rootFieldCount == 1) && onlyChild &&
                  ( (theMrElement.getAttribute("xmi.label")).equals
                  (stripUnderscores(rootField.getName()))) &&
                  ( (theMrElement.getTagName()).equals("MRElement")) )
              {
                if (!compoundName.equals("FILLER"))
                  theMrElement.setAttribute("xmi.label", "FILLER");
                else
                  theMrElement.setAttribute("xmi.label", compoundName + "_FLD");
              }

              if (this._usingQualifiedNames)
              {
                this.setBaseIdentifier(theMrElement, compoundName + "." +
                    theMrElement.getAttribute("xmi.label"));
              } // if (this._usingQualifiedNames)

              mrTypeMbr =
                  createMRTypeMember(mrTypeMbrDoc, theMrElement);
              if (mrTypeMbr == null)
              {
                this.traceMsg = this.xTraceMessage.getNLSMessage
                    ("CIA_TRACE_COBOL_IMP_7505", new Object [] {"mrTypeMbr"});
                Trace.getTraceObject().logNamedTrace
                    (this, sig, traceMsg);
              } // if (mrTypeMbr == null)
              else
              {
                // Add the new member to the top level MRCompound element
                mrCompound.appendChild(mrTypeMbr);
              } // else if !(mrTypeMbr == null)
            } // else if !(theMrElement == null)
            ++rootFieldCount;
          } // while (nestedFields.hasMoreFields())
        } // if (nestedFields.isValid())

        // return THE REQUESTED THING
        return mrCompound;

      } // if (aType instanceof CobolDynamicRecordType)
      else
      {
        this.traceMsg = this.xTraceMessage.getNLSMessage
            ("CIA_TRACE_COBOL_IMP_7503",
            new Object [] {rootField.getName()});
        Trace.getTraceObject().logNamedTrace
            (this, sig, traceMsg);
        this.errorMsg = this.xExceptionMessage.getNLSMessage
            (CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
        throw new RuntimeException(errorMsg);
      } // this is not possible

    } // if (rootField instanceof NestedRecordField)
    else if (rootField instanceof OverlayField)
    {
      // DISALLOWED AS THE ROOT ITEM FOR A MESSAGE SET
      CobolOverlayType cot = (CobolOverlayType) aType;

      return null;
    } // else if rootField instanceof OverlayField
    else if ( (rootField instanceof Field) || (rootField instanceof ArrayField) )
    {
      // This is the cobol type -- pass it in into the
      // createElement method, and get an element back then
      Object cobolType = null;
      if ( (aType instanceof CobolType) || (aType instanceof CobolArrayType) )
      {
        boolean peeledLayer = false;
        int[] arrayDim = null;

        if (rootField instanceof ArrayField)
        {
          peeledLayer = true;
          cobolType = ( (IArrayType) aType).getBaseType();
          arrayDim = ( (IArrayType) aType).getDimensions();
          if (arrayDim.length < 1)
            arrayDim = new int[1];
          else
            this.m_repeatCount = arrayDim[0];
        } // if (rootField instanceof ArrayField)
        else
          cobolType = aType;

        // Create an MRElement, label it with the rootField
        // label
        Element mrMember = this.createElement(rootField,
            (CobolType) cobolType,
            parentMRCompound);

        // The array count is set in the MRTypeMember
        // if it is an array

        if (peeledLayer)
        {
          String tmpMbrName = mrMember.getAttribute("xmi.label");

          // If it is an array, set its maxElementCount
          // attribute
          if (arrayDim != null)
          {
            if (this.m_arrayCounts.get(tmpMbrName) == null)
              this.m_arrayCounts.put(tmpMbrName, new Integer(arrayDim[0]));
            else // this should never happen
            {
              this.traceMsg = this.xTraceMessage.getNLSMessage
                  ("CIA_TRACE_COBOL_IMP_7504",
                  new Object [] {"arrayDim[0]", tmpMbrName});
              Trace.getTraceObject().logNamedTrace
                  (this, sig, traceMsg);

            } // this should never happen
          } // if (arrayDim != null)
          else
          {
            this.traceMsg = this.xTraceMessage.getNLSMessage
                ("CIA_TRACE_COBOL_IMP_7507", new Object [] {tmpMbrName});
            Trace.getTraceObject().logNamedTrace
                (this, sig, traceMsg);
          } // else if !(arrayDim == null)

        } // if (peeledLayer)

        // return the requested thing
        return mrMember;
      }
      else
      {
        this.traceMsg = this.xTraceMessage.getNLSMessage
            ("CIA_TRACE_COBOL_IMP_7506",
            new Object [] {rootField.getName(), "record"});
        Trace.getTraceObject().logNamedTrace
            (this, sig, traceMsg);
        this.errorMsg = this.xExceptionMessage.getNLSMessage
            (CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
        throw new RuntimeException(errorMsg);
      } // this is not possible
    } // if (rootField instanceof Field)
    else
    {
      this.traceMsg = this.xTraceMessage.getNLSMessage
          ("CIA_TRACE_COBOL_IMP_7506",
          new Object [] {rootField.getName(), "data"});
      Trace.getTraceObject().logNamedTrace
          (this, sig, traceMsg);
      this.errorMsg = this.xExceptionMessage.getNLSMessage
          (CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
      throw new RuntimeException(errorMsg);
    } // this is not possible
  } // traverseRecordTypeRoot(IAnyField, Element, Element)
} // CobolImporter.java
