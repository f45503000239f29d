/*
 * Generates COBOL program text for a flow and records each generated program and message in a
 * component list. buildRoot loads the navigator's connector properties into props, creates
 * componentList, has the controller process flow row 0, then joins the COPY statements collected
 * in the shared vectors and expands a navigator template. The node builders return text fragments
 * and, as a side effect, add COPY statements to those vectors or to props and register components.
 * Branch, decision and iteration builders are called once per terminal index; each call writes one
 * arm of an IF/ELSE chain whose PERFORM comes from buildRef, with indentation taken from
 * levelIndex and COBOL_LEVEL. componentList and m_model are null until buildRoot sets them, so the
 * builders that use them depend on buildRoot having run first.
 */
package com.ibm.matcics.connectorflow;

import com.ibm.ivb.jface.Application;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.app.Trace;
import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.ivm.tools.model.ToolsModelUtil;
import com.ibm.ivm.tools.propertysheet.PropertySheet;
import com.ibm.ivm.tools.sql.SqlParser;
import com.ibm.ivm.tools.sql.SyntaxNode;
import com.ibm.matcics.SourceCodeBuilder;
import com.ibm.matcics.screen.importers.gui.MREmulatorConstants;
import com.ibm.matcics.transport.Bridge;
import com.ibm.matcics.transport.Template;
import com.ibm.matcics.util.CastHelper;
import com.ibm.matcics.util.CobolTools;
import com.ibm.matcics.util.XMLUtil;
import com.ibm.mqac.mqab.common.gui.MQABExceptionNLSMessageKey;
import com.ibm.mqac.mqab.common.gui.MQABTraceNLSMessageKey;
import com.ibm.mqac.mqab.common.gui.NLSMessage;
import com.ibm.mqac.mqab.common.gui.NLSMessageFactory;
import com.ibm.mqac.mqab.esql.cobol.CobolFactory;
import com.ibm.mqao.mqab.esql.ESQLTools;
import com.ibm.mqao.mqab.extensions.MQAOParser;
import com.ibm.mqao.mqab.messages.MRPluginUtil;

import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

// Module Abstract: Stores the logic required to build a
// Cobol program that will perform
// the flow as described from a flow vector
////////////////////////////////////////

public class CobolFlowLanguageBinding extends FlowLanguageBinding
    implements MREmulatorConstants, MQABExceptionNLSMessageKey,
               MQABTraceNLSMessageKey {
    private final static String copyright =
        "Licensed Material - Property of Example Corp \nExample Corp MQSeries Integrator Agent for CICS TS Version 1.0 - 5655-F25 \n(C) Copyright Example Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Example Corp.";
	////////////////////////////////////////
	// Declarations
	////////////////////////////////////////

    ////////////////////////////////////////
    // The component list for this navigator
    ////////////////////////////////////////
    private CobolFlowComponentList componentList;

    ////////////////////////////////////////
    // The navigator output copy book sections
    ////////////////////////////////////////
    private Vector navCopyOutput;

    ////////////////////////////////////////
    // The navigator activity IO sections
    ////////////////////////////////////////
    private Vector navActivityIO;

    ////////////////////////////////////////
    // The navigator local data context permanent data sections
    ////////////////////////////////////////
    private Vector navDataContextLocal;

    ////////////////////////////////////////
    // The navigator shared data context permanent data sections
    ////////////////////////////////////////
    private Vector navDataContextShared;

    ////////////////////////////////////////
    // The navigator journal data context permanent data sections
    ////////////////////////////////////////
    private Vector navDataContextJournal;

    ////////////////////////////////////////
    // The navigator decision and iteration copy book sections
    ////////////////////////////////////////
    private Vector navCopyDecision;
    /**
     * Filled by buildIteration with one COPY statement per distinct iteration input copybook.
     * buildRoot joins the entries in insertion order into MAT_NAVCOPYITERATION. Each statement
     * carries the COBOL_LEVEL prefix that was current when it was built, so the same copybook
     * written at two levels is kept as two entries.
     */
    private Vector navCopyIteration;

    ////////////////////////////////////////
    // The table holding the navigator properties
    ////////////////////////////////////////
    private Properties props;

    ////////////////////////////////////////
    // Current index into COBOL_LEVEL used for indentation
    ////////////////////////////////////////
    private int levelIndex = 1;

    ////////////////////////////////////////
    // The IBaseModel model
    ////////////////////////////////////////
    private IBaseModel m_model;

    ////////////////////////////////////////
    // Indicates whether an iteration loop is in progress
    ////////////////////////////////////////
    private boolean insideIterationLoop = false;

    ////////////////////////////////////////
    // Use this to hold an error message
    ////////////////////////////////////////
    private String errorMsg = "";

    ////////////////////////////////////////
    // Use this to hold a trace message
    ////////////////////////////////////////
    private String traceMsg = "";

    ////////////////////////////////////////
    // Use this to hold exception properties
    ////////////////////////////////////////
    private NLSMessage xExceptionMessage =
        new NLSMessageFactory().createNLSMessage("EXCEPTION");

    ////////////////////////////////////////
    // Use this to hold trace message properties
    ////////////////////////////////////////
    private NLSMessage xTraceMessage =
        new NLSMessageFactory().createNLSMessage("TRACE");

    ////////////////////////////////////////
    // Marks the split between the main routine and the sub routines
    ////////////////////////////////////////
    public final static String NAVRTN_SEPARATOR = "----->* END MAIN RTN / START SUB RTN *<-----";

    /**
     * MACGEN fills columns 1 to 6, so the asterisk lands in column 7, the fixed-format COBOL
     * indicator column that makes the line a comment. createComment writes one of these before
     * each wrapped piece of a description.
     */
    public final static String COMMENT = "\r\nMACGEN* ";
    public final static StringBuffer BLANK_LINE =
        new StringBuffer("                                             ");
    /**
     * createComment puts one of these rows before and one after the wrapped text, so every
     * generated description block is framed by asterisk rows.
     */
    public final static String ASTERISK_LINE =
        "\r\nMACGEN************************************************************";

    ////////////////////////////////////////
    // Use this static constants for cobol program levels
    ////////////////////////////////////////
    public final static String[] COBOL_LEVEL = { "MACGEN ", "MACGEN     ",
                                                 "MACGEN       ",
                                                 "MACGEN         ",
                                                 "MACGEN           ",
                                                 "MACGEN             ",
                                                 "MACGEN               ",
                                                 "MACGEN                 ",
                                                 "MACGEN                   ",
                                                 "MACGEN                     ",
                                                 "MACGEN                       ",
                                                 "MACGEN                         " };

    ////////////////////////////////////////
    // Constructor
    ////////////////////////////////////////
    public CobolFlowLanguageBinding()
    {
        // The vectors and props below start empty and only grow; nothing here clears them, so a
        // second navigator built on the same instance starts with whatever the first left.
        // componentList and m_model stay null until buildRoot sets them.
        super("Cobol");

        // props gathers the template keys for the navigator program. populateProps loads the
        // connector resource into it, buildInTerminal sets MAT_NAVCOPYINPUT,
        // buildMsgQualifierStatement reads MAT_NAVTYPE, and buildRoot adds the remaining MAT_NAV
        // keys just before expansion.
        props = new Properties();

        // Each of these vectors holds already formatted COPY lines ending in a line break.
        // Builders test contains() before addElement, so an identical line is stored once.
        // buildRoot concatenates each vector in insertion order and uses dummyCopy for a vector
        // left empty.
        navCopyOutput = new Vector();
        // Shared by buildCommand and buildNavigator for request and reply copybooks, always
        // written at COBOL_LEVEL[1]. For a type F navigator buildRoot puts a numbered REDEFINES
        // line before every entry.
        navActivityIO = new Vector();
        // buildDataContext sorts data-context copybooks into these three vectors by the scope
        // CobolTools.getDataContextScope returns: SHARED, JOURNAL, and any other value as local.
        navDataContextLocal = new Vector();
        navDataContextShared = new Vector();
        navDataContextJournal = new Vector();
        // Filled by buildDecision from decision input messages that are present and not system
        // supplied.
        navCopyDecision = new Vector();
        navCopyIteration = new Vector();
    }

    ////////////////////////////////////////
    // buildBlock returns a placeholder block
    ////////////////////////////////////////
    protected StringBuffer buildBlock(VectorElement VectorElement_param)
    {
        // The text returned is the same for any argument and holds no COBOL statement, only a line
        // break and the method's name.
        return new StringBuffer("\r\n buildBlock method ");
    }

    ////////////////////////////////////////
    // buildBranch builds the branch selected by the CSC-RESULT-NAME of a command or navigator
    ////////////////////////////////////////
    protected StringBuffer buildBranch(String languageCode,
                                       VectorElement VectorNode_param,
                                       int index)
        throws ToolsModelException
    {
        // Called once per message-qualifier index of a command (node type 0) or nested navigator
        // (node type 4). Each call writes one arm of the chain that tests CSC-RESULT-NAME after
        // the activity returns: the qualifier at the index supplies the reply message, and the
        // branch at the same index supplies the PERFORM. The calls for indexes 0, 1, … together
        // form one sentence that the last index closes.
        String methodName = "buildBranch";

        ////////////////////////////////////////////////
        // Check that there is a Vector Elem being used
        ////////////////////////////////////////////////
        if (VectorNode_param.containsBranch()) {
            VectorNode branchNode;
            MessageQualifier tMsgQual[];
            // Type 0 is read as a VNCommandFC and type 4 as a VNNavigator; both give their branch
            // and their qualifier array. Any other node type is traced and refused with an
            // internal-error RuntimeException.
            switch (VectorNode_param.getNodeType()) {

            ////////////////////////////////////////////////
            // process a CommandFC element
            ////////////////////////////////////////////////
            case 0:

                branchNode = (VNCommandFC)VectorNode_param;
                tMsgQual =
                    ((VNCommandFC)VectorNode_param).getMsgQualifiers();

                break;

            ////////////////////////////////////////////////
            // process a Navigator element
            ////////////////////////////////////////////////
            case 4:

                branchNode = (VNNavigator)VectorNode_param;
                tMsgQual =
                    ((VNNavigator)VectorNode_param).getNavigatorMsgQualifiers();

                break;
            default:
                ////////////////////////////////////////////////
                // default to issuing an error message since a valid node was not passed in
                ////////////////////////////////////////////////
                traceMsg =
                        xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7300");
                // Failures in this class follow one pattern: a trace entry naming the method, then
                // an exception whose text comes from the NLS exception message. Null objects raise
                // NullPointerException, structural problems RuntimeException, and missing or
                // invalid model content ToolsModelException.
                Trace.getTraceObject().logNamedTrace(this, methodName,
                                                     traceMsg);

                ////////////////////////////////////////////////
                // throw an exception
                ////////////////////////////////////////////////
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
                throw new RuntimeException(errorMsg);
            }

            ////////////////////////////////////////////////
            // Get the table of branches
            ////////////////////////////////////////////////
            StringBuffer branchBlocks = new StringBuffer(50);
            // The branch table and the qualifier array are indexed by the same index, so the Nth
            // qualifier's reply message selects the Nth branch reference; both bounds are checked
            // below before either is read.
            Branch tBranch = branchNode.getBranch();
            if (tBranch == null) {
                traceMsg =
                        xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                    new Object[] {
                                                        "Branch" });
                Trace.getTraceObject().logNamedTrace(this, methodName,
                                                     traceMsg);
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
                throw new NullPointerException(errorMsg);
            }
            // make sure that the message Qualifiers are not empty
            if (tMsgQual.length < 1) {
                traceMsg =
                        xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7302",
                                                    new Object[] {
                                                        "MessageQualifier array" });
                Trace.getTraceObject().logNamedTrace(this, methodName,
                                                     traceMsg);
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
                throw new RuntimeException(errorMsg);
            }
            // Make sure that the index is within the message qualifiers
            if (index < 0 || index >= tMsgQual.length) {
                traceMsg =
                        xTraceMessage.getNLSMessage("CIA_TRACE_COMMON_7002");
                Trace.getTraceObject().logNamedTrace(this, methodName,
                                                     traceMsg);
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
                throw new RuntimeException(errorMsg);
            }
            // extract the OutTerminal from the current qualifier
            Element tOutTerminal = tMsgQual[index].getOutTerminal();
            if (tOutTerminal == null) {
                traceMsg =
                        xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                    new Object[] {
                                                        "OutTerminal" });
                Trace.getTraceObject().logNamedTrace(this, methodName,
                                                     traceMsg);
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
                throw new NullPointerException(errorMsg);
            }
            // Stays empty for a terminal without a message, which writes no IF test. Otherwise
            // getCopyBookName gives the copybook name without its extension, the same form
            // buildMsgQualifierStatement moves into CSC-RESULT-NAME, so the generated test
            // compares against the value that statement sets.
            String tCopyBookName = "";
            String tMessageName;
            // start with the current qualifier
            Element tOutMessage = tMsgQual[index].getMessage();
            // check to see if there is no output message
            if (tOutMessage == null) {
                // only the Unknown terminal may have no message
                if (!tOutTerminal.getAttribute("xmi.label").equals("Unknown")) {
                    traceMsg =
                            xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                        new Object[] {
                                                            "OutMessage" });
                    Trace.getTraceObject().logNamedTrace(this, methodName,
                                                         traceMsg);
                    errorMsg =
                            xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
                    throw new NullPointerException(errorMsg);
                }
                // With no output message the terminal's own label becomes the name; the check just
                // above guarantees it is Unknown, so the Unknown path further down is taken.
                tMessageName = tOutTerminal.getAttribute("xmi.label");
            } else {
                // get the name of the message
                tMessageName = tOutMessage.getAttribute("xmi.label");
                // Let's find its copybook Name
                tCopyBookName = getCopyBookName(tOutMessage, false);
            }
            // final verification of the name of the messageQualifier
            if (tMessageName == null || tMessageName.equals("")) {
                traceMsg =
                        xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7306",
                                                    new Object[] {
                                                        "Out Message xmi.label" });
                Trace.getTraceObject().logNamedTrace(this, methodName,
                                                     traceMsg);
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
                throw new RuntimeException(errorMsg);
            }
            // At this point we can now build the if code that decides which generated code to
            // branch to by checking the CSC-RESULT-NAME
            // check to see if the branch is valid
            VectorReference tVRef[] = tBranch.getBranches();
            if (tVRef.length < 1) {
                traceMsg =
                        xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7303",
                                                    new Object[] {
                                                        "Branch" });
                Trace.getTraceObject().logNamedTrace(this, methodName,
                                                     traceMsg);
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
                throw new RuntimeException(errorMsg);
            }
            // Make sure that the vector reference is valid
            if (index < 0 || index >= tVRef.length) {
                traceMsg =
                        xTraceMessage.getNLSMessage("CIA_TRACE_COMMON_7002");
                Trace.getTraceObject().logNamedTrace(this, methodName,
                                                     traceMsg);
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
                throw new RuntimeException(errorMsg);
            }
            VectorReference tRef = tVRef[index];
            // check to see if the vector reference is null
            if (tRef == null) {
                traceMsg =
                        xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7304",
                                                    new Object[] {
                                                        "Branch" });
                Trace.getTraceObject().logNamedTrace(this, methodName,
                                                     traceMsg);
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
                throw new NullPointerException(errorMsg);
            }
            // initialize the results string buffer
            StringBuffer tResult = new StringBuffer();
            // reset the level index
            levelIndex = 1;
            // An Unknown reply writes no test: its PERFORM becomes the body of the previous arm's
            // ELSE and END-IF. closes the chain. Example with qualifier 0 having copybook
            // OKRPLY.cpy and qualifier 1 Unknown: index 0 writes IF CSC-RESULT-NAME = 'OKRPLY'
            // THEN, the PERFORM and ELSE; index 1 writes its PERFORM and END-IF.
            if (tMessageName.equals("Unknown")) {
                // Raising levelIndex before buildRef makes the PERFORM it writes use
                // COBOL_LEVEL[2], two blanks deeper than the IF line; lowering it afterwards puts
                // END-IF or ELSE back at COBOL_LEVEL[1].
                levelIndex++;
                // build the branch using the reference
                tResult = buildRef(tRef);
                // buildRef ends its PERFORM with the exit paragraph name and a period, or with
                // PERFORM 9000-NAVIGATOR-EXIT. for an unresolved reference. Cutting the last
                // character removes that period so the IF sentence stays open until the END-IF. or
                // ELSE written next.
                tResult.setLength(tResult.length() - 1);
                // add the branching statement to captured return buffer
                branchBlocks.append(tResult);
                levelIndex--;
                // add the close statement
                branchBlocks.append("\r\n").append(COBOL_LEVEL[levelIndex]).append("END-IF.\r\n");
            } else {
                // Print out the IF LINE for the fix paths
                branchBlocks.append("\r\n").append(COBOL_LEVEL[levelIndex]).append(new StringBuffer("IF CSC-RESULT-NAME = '").append(tCopyBookName).append("' THEN ").toString());
                levelIndex++;
                // build the branch using the reference
                tResult = buildRef(tRef);
                tResult.setLength(tResult.length() - 1);
                // add the branching statement to captured return buffer
                branchBlocks.append(tResult);
                // Only the call for the last qualifier index closes the sentence with END-IF.;
                // every earlier index ends with ELSE, so the next call's IF nests in that ELSE
                // arm.
                levelIndex--;
                // add the close statement
                if (index == tMsgQual.length - 1) branchBlocks.append("\r\n").append(COBOL_LEVEL[levelIndex]).append("END-IF.\r\n");
                else branchBlocks.append("\r\n").append(COBOL_LEVEL[levelIndex]).append("ELSE");
            }
            return branchBlocks;
        }
        // Reached only when the element holds no branch at all; the caller gets an internal-error
        // RuntimeException after the trace entry.
        traceMsg =
                xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7301");
        Trace.getTraceObject().logNamedTrace(this, methodName, traceMsg);
        errorMsg =
                xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
        throw new RuntimeException(errorMsg);
    }


    ////////////////////////////////////////
    // buildCommand builds the cobol command program for a CommandFC
    ////////////////////////////////////////
    protected StringBuffer buildCommand(VNCommandFC commandFC_param)
        throws ToolsModelException
    {
        // Produces the COBOL text for one command node and, as side effects, makes Bridge create
        // calls, adds COPY statements to navActivityIO and registers programs and message
        // copybooks in componentList. Properties come from XML files under the cics directory: the
        // command type's Interaction Specification, then for MAT_DPL and MAT_MQ its Connector
        // Resource, whose attributes overwrite equal keys. The merged table plus computed MAT_
        // keys drives expansion of one template.
        String tMsgCPY = "";
        String methodName = "buildCommand";

        Element commandFC = commandFC_param.getElement();
        if (commandFC == null) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                new Object[] {
                                                    "CommandFC" });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
            throw new NullPointerException(errorMsg);
        }
        // Uppercased, with underscores and blanks turned into hyphens: Get customer_info becomes
        // GET-CUSTOMER-INFO. The result feeds the activity name, the program-name fallback and
        // MAT_CMDNAME. buildRoot transforms command labels the same way, so its NSC-LAST-ACTIVITY
        // tests match the activity names set here.
        String command_name =
                commandFC.getAttribute("xmi.label").toUpperCase().replace('_',
                                                                          '-').replace(' ',
                                                                                       '-');
        // An empty label gives COMMAND1-NAME; with no MAT_PROGID the program name then becomes
        // COMMAND1 and the transaction id COMM.
        if (command_name == null || command_name.equals(""))
            command_name = "COMMAND1-NAME";
        // the activity name is limited to 16 characters
        String activityName;
        // Activity names keep at most 16 characters, so GET-CUSTOMER-INFO (17 characters) becomes
        // GET-CUSTOMER-INF. buildRoot cuts names to the same length when it writes its return
        // checks.
        if (command_name.length() > 16)
            activityName = command_name.substring(0, 16);
        else
            activityName = command_name.toString();

        // The cics directory under the working directory holds the XML property files. With
        // user.dir /work and separator /, the text is /work/cics/ and the loop strips the trailing
        // slash to give /work/cics; each file path is then this, a separator and the file name.
        String absoluteActxmlPath =
            System.getProperty("user.dir") + System.getProperty("file.separator") + "cics/";
        while (absoluteActxmlPath.endsWith("/") ||
               absoluteActxmlPath.endsWith("\\")) {
            absoluteActxmlPath =
                    absoluteActxmlPath.substring(0, absoluteActxmlPath.length() -
                                                 1);
        }

        Element commandFCType = commandFC_param.getTypeElement();
        if (commandFCType == null) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                new Object[] {
                                                    "CommandFCType" });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
            throw new NullPointerException(errorMsg);
        }
        // The command type must carry an attribute labelled Interaction Specification whose value
        // is a file name relative to the cics directory; without it the command fails with a
        // ToolsModelException naming the command type.
        Element interactionSpec =
            XMLUtil.getChildWithLabel(commandFCType, "Attribute", "Interaction Specification");
        if (interactionSpec == null) {
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_NO_RSC_ISPEC,
                                                    new Object[] {
                                                        "Interaction Specification",
                                                        "Command Type",
                                                        commandFCType.getAttribute("xmi.label") });
            throw new ToolsModelException(errorMsg);
        }
        String NameFull =
            absoluteActxmlPath + System.getProperty("file.separator") +
            interactionSpec.getAttribute("value");
        Element tmpElem;
        // The file is parsed with MQAOParser and only its document element is kept. An IOException
        // is traced and turned into a ToolsModelException naming the file and its full path; a
        // null document element is reported as an invalid specification.
        try {
            FileInputStream in =
                new FileInputStream(NameFull);
            tmpElem =
                    new MQAOParser("tempParser").readStream(in).getDocumentElement();
            in.close();
        } catch (IOException e) {
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 e.getMessage());
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_READ_FILE_ERROR,
                                                    new Object[] {
                                                        "Interaction Specification",
                                                        interactionSpec.getAttribute("value"),
                                                        NameFull });
            throw new ToolsModelException(errorMsg);
        }
        if (tmpElem == null) {
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_INVALID_RSC_ISPEC,
                                                    new Object[] {
                                                        "Interaction Specification",
                                                        interactionSpec.getAttribute("value"),
                                                        "AttributeGroup" });
            throw new ToolsModelException(errorMsg);
        }

        // collect the interaction specification properties
        Properties CommandHashTable = new Properties();
        // Every Attribute element below the root, in document order, contributes its xmi.label as
        // key and its value attribute as value; a later attribute with the same label replaces an
        // earlier one.
        NodeList tmpNodeList =
            tmpElem.getElementsByTagName("Attribute");
        for (int Incrn = 0; Incrn < tmpNodeList.getLength();
             Incrn++) {
            Element tFInt =
                (Element)tmpNodeList.item(Incrn);
            String key =
                tFInt.getAttribute("xmi.label");
            if (key == "" || key == null)
                continue;
            String value =
                tFInt.getAttribute("value");
            if (value == null)
                continue;
            CommandHashTable.put(key, value);
        }

        // MAT_CMDTYPE selects the program kind. The code below recognises MAT_DPL, MAT_MQ and
        // MAT_FEPI; any other non-empty value passes these checks and fails later, inside the
        // expansion block, with an invalid MAT_CMDTYPE error.
        String cmdType =
            (String)CommandHashTable.get("MAT_CMDTYPE");
        if (cmdType == null || cmdType.equals("")) {
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_INVALID_RSC_ISPEC,
                                                    new Object[] {
                                                        "Interaction Specification",
                                                        interactionSpec.getAttribute("value"),
                                                        "MAT_CMDTYPE" });
            throw new ToolsModelException(errorMsg);
        }
        if (cmdType.equals("MAT_DPL")) {
            // the commarea length must be between 1 and 24576
            String maxCaLen =
                (String)CommandHashTable.get("MAT_MAXCALEN");
            if (maxCaLen == null) {
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_INVALID_RSC_ISPEC,
                                                        new Object[] {
                                                            "Interaction Specification",
                                                            interactionSpec.getAttribute("value"),
                                                            "MAT_MAXCALEN" });
                throw new ToolsModelException(errorMsg);
            }
            // An unparsable value leaves -1 and so fails the same range test as a number outside 1
            // to 24576; both 32K and 30000 are rejected with the same MAT_MAXCALEN error.
            int tIPackage = -1;
            try {
                tIPackage = Integer.parseInt(maxCaLen);
            } catch (NumberFormatException ne) {
            }
            if (tIPackage < 1 || tIPackage > 24576) {
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_INVALID_RSC_ISPEC,
                                                        new Object[] {
                                                            "Interaction Specification",
                                                            interactionSpec.getAttribute("value"),
                                                            "MAT_MAXCALEN" });
                throw new ToolsModelException(errorMsg);
            }
        }
        // Stays empty for MAT_FEPI, which reads no connector file. For the other types it is the
        // file name quoted in later missing-key errors.
        String connectorResource = "";
        if (cmdType.equals("MAT_DPL") || cmdType.equals("MAT_MQ")) {
            Element connectorResourceElem =
                XMLUtil.getChildWithLabel(commandFCType, "Attribute", "Connector Resource");
            if (connectorResourceElem == null) {
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_NO_RSC_ISPEC,
                                                        new Object[] {
                                                            "Connector Resource",
                                                            "Command Type",
                                                            commandFCType.getAttribute("xmi.label") });
                throw new ToolsModelException(errorMsg);
            }
            connectorResource = connectorResourceElem.getAttribute("value");
            String tpcfnFullPath =
                absoluteActxmlPath + System.getProperty("file.separator") + connectorResource;
            Element Globalconnector;
            try {
                FileInputStream inputStreamFile =
                    new FileInputStream(tpcfnFullPath);
                Globalconnector =
                        new MQAOParser("tempParser").readStream(inputStreamFile).getDocumentElement();
                inputStreamFile.close();
            } catch (IOException inputStreamFileException) {
                traceMsg =
                        inputStreamFileException.getMessage();
                Trace.getTraceObject().logNamedTrace(this, methodName,
                                                     traceMsg);
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_READ_FILE_ERROR,
                                                        new Object[] {
                                                            "Connector Resource",
                                                            connectorResource,
                                                            tpcfnFullPath });
                throw new ToolsModelException(errorMsg);
            }
            if (Globalconnector == null) {
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_INVALID_RSC_ISPEC,
                                                        new Object[] {
                                                            "Connector Resource",
                                                            connectorResource,
                                                            "AttributeGroup" });
                throw new ToolsModelException(errorMsg);
            }
            // add the connector resource properties to the table
            tmpNodeList =
                    Globalconnector.getElementsByTagName("Attribute");
            // Connector attributes go into the same table after those of the interaction
            // specification, so a key defined in both files takes the connector's value.
            for (int Incrn = 0;
                 Incrn < tmpNodeList.getLength(); Incrn++) {
                Element tFInt =
                    (Element)tmpNodeList.item(Incrn);
                String key =
                    tFInt.getAttribute("xmi.label");
                if (key == "" || key == null)
                    continue;
                String value =
                    tFInt.getAttribute("value");
                if (value == null)
                    continue;
                CommandHashTable.put(key, value);
            }
            if (cmdType.equals("MAT_MQ")) {
                // the maximum output message length must be positive
                String maxOutMsgLen =
                    (String)CommandHashTable.get("MAT_MAXOUTMSGLEN");
                if (maxOutMsgLen == null) {
                    errorMsg =
                            xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_INVALID_RSC_ISPEC,
                                                            new Object[] {
                                                                "Connector Resource",
                                                                connectorResource,
                                                                "MAT_MAXOUTMSGLEN" });
                    throw new ToolsModelException(errorMsg);
                }
                // An unparsable or non-positive MAT_MAXOUTMSGLEN is rejected; unlike MAT_MAXCALEN,
                // no upper limit is applied.
                int tIPackage = -1;
                try {
                    tIPackage = Integer.parseInt(maxOutMsgLen);
                } catch (NumberFormatException ne) {
                }
                if (tIPackage < 1) {
                    errorMsg =
                            xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_INVALID_RSC_ISPEC,
                                                            new Object[] {
                                                                "Connector Resource",
                                                                connectorResource,
                                                                "MAT_MAXOUTMSGLEN" });
                    throw new ToolsModelException(errorMsg);
                }
            }
        }
        // These four names stay empty except for MAT_MQ; the empty strings are still put into the
        // table as MAT_GETPROGRAM, MAT_PUTPROGRAM, MAT_GETTRANID and MAT_PUTTRANID.
        String getProgramG = "";
        String putProgramP = "";
        String getTranIdG = "";
        String putTranIdP = "";
        // Program name to HashTable
        String payLoad =
            (String)CommandHashTable.get("MAT_PROGID");
        // Program name: MAT_PROGID if set, else the command name, cut to 8 characters and
        // uppercased. With no MAT_PROGID, command ORDERENTRY gives ORDERENT.
        if (payLoad == null || payLoad.equals("")) {
            payLoad =
                    command_name.toString();
        }
        if (payLoad.length() > 8) {
            payLoad =
                    payLoad.substring(0, 8);
        }
        String ProgramName =
            payLoad.toUpperCase();
        // TransId to HashTable
        payLoad =
                (String)CommandHashTable.get("MAT_TRANID");
        // Transaction id: MAT_TRANID if set, else the program name, cut to 4 characters and
        // uppercased, so ORDERENT gives ORDE.
        if (payLoad == null || payLoad.equals("")) {
            payLoad = ProgramName.toString();
        }
        if (payLoad.length() > 4) {
            payLoad =
                    payLoad.substring(0, 4);
        }
        String TranId =
            payLoad.toUpperCase();
        // MQ commands are split into a put (P) and a get (G) program
        if (cmdType.equals("MAT_MQ")) {
            // The P and G letters replace the eighth program character and the fourth transaction
            // character, so the names stay at 8 and 4 characters: ORDERENT gives ORDERENP and
            // ORDERENG, ORDE gives ORDP and ORDG. Shorter names just get the letter appended, so
            // PAY gives PAYP and PAYG.
            if (ProgramName.length() > 7) {
                getProgramG = ProgramName.substring(0, 7) + "G";
                putProgramP = ProgramName.substring(0, 7) + "P";
            } else {
                getProgramG = ProgramName + "G";
                putProgramP = ProgramName + "P";
            }
            if (TranId.length() > 3) {
                getTranIdG = TranId.substring(0, 3) + "G";
                putTranIdP = TranId.substring(0, 3) + "P";
            } else {
                getTranIdG = TranId + "G";
                putTranIdP = TranId + "P";
            }
            // set the length of the activity name to 15 or less
            if (activityName.length() > 15)
                activityName =
                        activityName.substring(0, 15);
        }
        // A DPL command without MAT_LINKNAME links to the generated program name; that value later
        // becomes the first CICS parameter of its component entry.
        if (cmdType.equals("MAT_DPL"))
            if (CommandHashTable.get("MAT_LINKNAME") == null ||
                CommandHashTable.get("MAT_LINKNAME").equals(""))
                CommandHashTable.put("MAT_LINKNAME", ProgramName);
        String msgType =
            "";
        // MQ message type defaults to 1. getMatMQMsgType applies the same default when buildRoot
        // decides whether a G return check is needed, so both agree on which commands have a get
        // program.
        if (cmdType.equals("MAT_MQ")) {
            msgType =
                    (String)CommandHashTable.get("MAT_MQMSGTYPE");
            if (msgType == null || msgType.equals(""))
                msgType = "1";
        }

        // createComment wraps the command's long description into asterisk-framed comment lines,
        // which become MAT_CMDCOMMENT.
        String desc_str =
            createComment(commandFC.getAttribute("longDescription"));
        if (desc_str == "" || desc_str == null)
            desc_str =
                    "COMMAND PROGRAM";

        Element inMessage =
                commandFC_param.getInMessage();
        if (inMessage == null) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                new Object[] {
                                                    "Request Message" });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
            throw new NullPointerException(errorMsg);
        }
        String tCopyOutputIn =
                "";
        // A system-supplied request message contributes no COPY statement and no component entry.
        // tMsgCPY keeps the full file name with its extension for the component path, while the
        // COPY statement uses the part before the first dot: ORDREQ.cpy gives COPY ORDREQ. at
        // COBOL_LEVEL[1].
        if (!isSystemSupplied(inMessage)) {
            Element myNode =
                XMLUtil.getDescendantWithLabel(inMessage,
                                               "Attribute",
                                               "Message Copy Book Name");
            if (myNode != null) {
                String tCopyBkName =
                        myNode.getAttribute("value");
                tMsgCPY =
                        tCopyBkName;
                if (tCopyBkName != null &&
                    !tCopyBkName.equals(""))
                {
                    if (tCopyBkName.indexOf('.') != -1) {
                        tCopyBkName =
                                tCopyBkName.substring(0,
                                                      tCopyBkName.indexOf('.'));
                    }
                    tCopyOutputIn =
                            new StringBuffer(String.valueOf(COBOL_LEVEL[1]))
                            .append("COPY ").append(tCopyBkName).append(".").append("\r\n").toString();
                    if (!navActivityIO.contains(tCopyOutputIn)) {
                        navActivityIO.addElement(tCopyOutputIn);
                    }
                }
            }
        }
        // The variable still holds its initial empty literal only when no COPY statement was
        // built; MAT_COPYINPUT then gets the one-byte DUMMY item instead.
        if (tCopyOutputIn == "") {
            tCopyOutputIn =
                    new StringBuffer(String.valueOf(COBOL_LEVEL[1])).append("02  DUMMY  PIC X.").append("\r\n").toString();
        }
        // MAT_INPUT01 is the request message's label converted by MRPluginUtil.convertToCobolName,
        // falling back to DEFAULT-COMMAREA.
        String input01Default =
                MRPluginUtil.convertToCobolName(inMessage.getAttribute("xmi.label"));
        if (input01Default == "")
            input01Default =
                    "DEFAULT-COMMAREA";
        // The message component path is SourceCodeBuilder.getDirPath(), a separator and the
        // copybook file name with its extension.
        if (!isSystemSupplied(inMessage)) {
            String fileName =
                SourceCodeBuilder.getDirPath() +
                System.getProperty("file.separator") +
                tMsgCPY;
            componentList.createAttr("Message",
                                     inMessage.getAttribute("xmi.label"),
                                     fileName);
        }
        // start with the current qualifier
        MessageQualifier tMsgQual[] =
            commandFC_param.getMsgQualifiers();
        if (tMsgQual == null) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                new Object[] {
                                                    "Message Qualifiers" });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
            throw new NullPointerException(errorMsg);
        }
        String tCopyOutput =
                "";
        // Every output copybook is added to navActivityIO and, once each, to tCopyOutput, the
        // value passed as MAT_COPYOUTPUT.
        for (int utdx = 0; utdx < tMsgQual.length; utdx++) {
            // check to see that the message Qualifier has a message
            Element tOutput =
                tMsgQual[utdx].getMessage();
            // A qualifier without a message, such as an Unknown terminal, adds no copybook and no
            // component entry.
            if (tOutput == null)
                continue;
            if (!isSystemSupplied(tOutput)) {
                Element myNode =
                    XMLUtil.getDescendantWithLabel(tOutput,
                                                   "Attribute",
                                                   "Message Copy Book Name");
                if (myNode != null) {
                    String tCopyBkName =
                            myNode.getAttribute("value");
                    String copyBookNameOutput =
                            tCopyBkName;
                    if (tCopyBkName != null &&
                        !tCopyBkName.equals("")) {
                        if (tCopyBkName.indexOf('.') != -1)
                            tCopyBkName =
                                    tCopyBkName.substring(0, tCopyBkName.indexOf('.'));
                        String tCopyStmt =
                                new StringBuffer(String.valueOf(COBOL_LEVEL[1])).append("COPY ").append(tCopyBkName).append(".").append("\r\n").toString();
                        if (tCopyOutput.indexOf(tCopyStmt) == -1)
                            tCopyOutput += tCopyStmt;
                        if (!navActivityIO.contains(tCopyStmt)) {
                            navActivityIO.addElement(tCopyStmt);
                        }
                    }
                    String fileName =
                            SourceCodeBuilder.getDirPath() + System.getProperty("file.separator") +
                            copyBookNameOutput;
                    componentList.createAttr("Message",
                                             tOutput.getAttribute("xmi.label"),
                                             fileName);
                }
            }
        }
        // reset the outCopy Statement if empty
        if (tCopyOutput == "") {
            tCopyOutput =
                    new StringBuffer(String.valueOf(COBOL_LEVEL[1])).append("02  DUMMY  PIC X.").append("\r\n").toString();
        }
        // Two fragments from the same qualifiers: MAT_MSGQUALIFIER holds the chain that picks the
        // reply and sets CSC-RESULT-NAME and WS-COC-LENGTH, and MAT_NAVCONDITIONAL the chain that
        // moves COMMAND-OUTPUT-CONTAINER into the selected message area by testing
        // CSC-RESULT-NAME. Both throw a RuntimeException for an empty qualifier array.
        StringBuffer tMsgQualStmt =
            buildMsgQualifierBlock(tMsgQual);
        String tNavConditional =
                buildNavConditionalBlock(tMsgQual).toString();
        Vector cicsParms =
            new Vector();
        String nscType;
        StringBuffer commandResult;
        try {
            // MAT_TPLPATH is the templates directory under user.dir and MAT_PATH the output
            // directory. These computed keys overwrite same-named values read from the XML files;
            // every other file key passes to the template unchanged.
            CommandHashTable.put("MAT_TPLPATH",
                                 System.getProperty("user.dir") +
                                 System.getProperty("file.separator") + "templates");
            CommandHashTable.put("MAT_PATH",
                                 SourceCodeBuilder.getDirPath());
            CommandHashTable.put("MAT_PROGRAM",
                                 ProgramName);
            CommandHashTable.put("MAT_TRANID", TranId);
            CommandHashTable.put("MAT_GETPROGRAM", getProgramG);
            CommandHashTable.put("MAT_PUTPROGRAM", putProgramP);
            CommandHashTable.put("MAT_GETTRANID", getTranIdG);
            CommandHashTable.put("MAT_PUTTRANID", putTranIdP);
            CommandHashTable.put("MAT_CMDCOMMENT",
                                 desc_str);
            CommandHashTable.put("MAT_INPUT01",
                                 input01Default);
            CommandHashTable.put("MAT_COPYINPUT",
                                 tCopyOutputIn);
            CommandHashTable.put("MAT_COPYOUTPUT",
                                 tCopyOutput);
            CommandHashTable.put("MAT_CMDNAME", command_name);
            CommandHashTable.put("MAT_ACTIVITYNAME",
                                 activityName);
            CommandHashTable.put("MAT_MSGQUALIFIER",
                                 tMsgQualStmt.toString());
            CommandHashTable.put("MAT_NAVCONDITIONAL",
                                 tNavConditional);
            // Empty unless setInsideIterationLoop(true) was called before this command was built.
            CommandHashTable.put("MAT_ITERDELETE", buildIterationDeleteBlock().toString());
            String activityIOTemplateName;
            // MAT_FEPI uses template DFHMAF05 and makes no Bridge create call; its only CICS
            // parameter is FEPIPOOL, and MAT_FEPCONTROLS comes from the command's transaction. No
            // component entry is recorded for it further down, because only MAT_MQ and MAT_DPL
            // reach createAttr there.
            if (cmdType.equals("MAT_FEPI")) {
                activityIOTemplateName = "DFHMAF05";
                nscType = "3";
                cicsParms.addElement("FEPIPOOL");
                CommandHashTable.put("MAT_FEPCONTROLS",
                                     createControlStatements(commandFC_param.getTransaction()));
            } else {
                // The Bridge gets the whole property table, and each create call names a .cbl file
                // and a DFHMA name: DPL writes <program>.cbl with DFHMAD00, MQ writes the put
                // program with DFHMAQ00 and, for reply types, the get program with DFHMAG00.
                Bridge bridge =
                    new Bridge(CommandHashTable);
                if (cmdType.equals("MAT_DPL")) {
                    activityIOTemplateName =
                            "DFHMAN06";
                    bridge.create(ProgramName + ".cbl", "DFHMAD00");
                    nscType = "1";
                    // DPL component parameters, in order: link name, MAT_SYSID (required),
                    // MAT_LINKTRAN or an empty string, and MAT_SYNCONRETURN or N.
                    cicsParms.addElement(CommandHashTable.get("MAT_LINKNAME").toString());
                    String parm =
                            (String)CommandHashTable.get("MAT_SYSID");
                    if (parm == null) {
                        errorMsg =
                                xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_INVALID_RSC_ISPEC,
                                                                new Object[] {
                                                                    "Connector Resource",
                                                                    connectorResource,
                                                                    "MAT_SYSID" });
                        throw new ToolsModelException(errorMsg);
                    }
                    cicsParms.addElement(parm);
                    parm =
                            (String)CommandHashTable.get("MAT_LINKTRAN");
                    if (parm == null)
                        cicsParms.addElement("");
                    else
                        cicsParms.addElement(parm);
                    parm =
                            (String)CommandHashTable.get("MAT_SYNCONRETURN");
                    if (parm == null)
                        cicsParms.addElement("N");
                    else
                        cicsParms.addElement(parm);
                }
                else {
                    if (!cmdType.equals("MAT_MQ")) {
                        errorMsg =
                                xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_INVALID_RSC_ISPEC,
                                                                new Object[] {
                                                                    "Interaction Specification",
                                                                    interactionSpec.getAttribute("value"),
                                                                    "MAT_CMDTYPE" });
                        throw new ToolsModelException(errorMsg);
                    }
                    activityIOTemplateName =
                            "DFHMAN06";
                    bridge.create(putProgramP + ".cbl", "DFHMAQ00");
                    nscType = "2";
                    // MQ put parameters, in order: message type, MAT_REQUEST_QNAME (required),
                    // then the reply queue name and queue manager for reply types or two empty
                    // strings, so the vector always ends up with four entries.
                    cicsParms.addElement(msgType);
                    String parm =
                        (String)CommandHashTable.get("MAT_REQUEST_QNAME");
                    if (parm == null) {
                        errorMsg =
                                xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_INVALID_RSC_ISPEC,
                                                                new Object[] {
                                                                    "Connector Resource",
                                                                    connectorResource,
                                                                    "MAT_REQUEST_QNAME" });
                        throw new ToolsModelException(errorMsg);
                    }
                    cicsParms.addElement(parm);
                    // message types 2 and 8 expect no reply
                    if (!msgType.equals("2") &&
                        !msgType.equals("8")) {
                        parm =
                                (String)CommandHashTable.get("MAT_REPLY_QNAME");
                        if (parm == null) {
                            errorMsg =
                                    xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_INVALID_RSC_ISPEC,
                                                                    new Object[] {
                                                                        "Connector Resource",
                                                                        connectorResource,
                                                                        "MAT_REPLY_QNAME" });

                            throw new ToolsModelException(errorMsg);
                        }
                        cicsParms.addElement(parm);
                        parm =
                                (String)CommandHashTable.get("MAT_REPLY_QMGR");
                        if (parm == null) {
                            errorMsg =
                                    xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_INVALID_RSC_ISPEC,
                                                                    new Object[] {
                                                                        "Connector Resource",
                                                                        connectorResource,
                                                                        "MAT_REPLY_QMGR" });
                            throw new ToolsModelException(errorMsg);
                        }
                        cicsParms.addElement(parm);
                        bridge.create(getProgramG + ".cbl", "DFHMAG00");
                    } else {
                        cicsParms.addElement("");
                        cicsParms.addElement("");
                    }
                }
            }
            // nscType is 3 for FEPI, 1 for DPL and 2 for MQ; the MQ get expansion later replaces
            // it with 4 in the table.
            CommandHashTable.put("MAT_NSCTYPE", nscType);
            String fileName =
                    String.valueOf(CommandHashTable.get("MAT_TPLPATH")) +
                    System.getProperty("file.separator") + activityIOTemplateName;
            // create the template object
            Template tempTails =
                new Template(fileName);
            // For MQ the one template is expanded twice on the same table. The put program goes
            // first with MAT_NAVCONDITIONAL set to a bare line break, so no output move is written
            // there; for reply types the get program follows with the real conditional block and
            // MAT_NSCTYPE 4, and the two texts are concatenated. The table is changed in place, so
            // afterwards it holds the values of the last expansion.
            if (cmdType.equals("MAT_MQ")) {
                // expand the put program
                CommandHashTable.put("MAT_PROGRAM", putProgramP);
                CommandHashTable.put("MAT_ACTIVITYNAME",
                                     activityName + "P");
                CommandHashTable.put("MAT_TRANID", putTranIdP);
                CommandHashTable.put("MAT_NAVCONDITIONAL",
                                     "\r\n");
                commandResult =
                        tempTails.expand(CommandHashTable);
                if (!msgType.equals("2") &&
                    !msgType.equals("8")) {
                    // expand the get program
                    CommandHashTable.put("MAT_PROGRAM", getProgramG);
                    CommandHashTable.put("MAT_ACTIVITYNAME",
                                         activityName + "G");
                    CommandHashTable.put("MAT_TRANID", getTranIdG);
                    CommandHashTable.put("MAT_NAVCONDITIONAL",
                                         tNavConditional);
                    CommandHashTable.put("MAT_NSCTYPE",
                                         "4");
                    commandResult.append(tempTails.expand(CommandHashTable).toString());
                }
            } else
                commandResult =
                        tempTails.expand(CommandHashTable);
        } catch (ToolsModelException e) {
            // ToolsModelException and NullPointerException are unchecked (buildRoot throws the
            // former with no throws clause) and are caught before Exception so they pass through
            // unchanged; any other failure during expansion is traced and replaced by a generic
            // internal-error RuntimeException.
            throw e;
        } catch (NullPointerException npe) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COMMON_7004",
                                                new Object[] {
                                                    "Command: " + commandFC.getAttribute("xmi.label")
                                                });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            throw npe;
        } catch (Exception e) {
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 e.getMessage());
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COMMON_7004",
                                                new Object[] {
                                                    "Command: " + commandFC.getAttribute("xmi.label")
                                                });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
            throw new RuntimeException(errorMsg);
        }
        // creating attribute table entries for the components to be generated
        if (cmdType.equals("MAT_MQ")) {
            // The put program is recorded with nscType and the four parameters built above. The
            // get program, when there is one, gets type 4 and the same vector cleared and refilled
            // with the wait interval, reply queue name and reply queue manager; the two reply keys
            // were already checked non-null before expansion.
            String PathName =
                    SourceCodeBuilder.getDirPath() + System.getProperty("file.separator") +
                    putProgramP + ".cbl";
            componentList.createAttr("CommandFC",
                                     putProgramP,
                                     PathName);
            componentList.addTypeToAttr("CommandFC",
                                        putProgramP,
                                        nscType);
            componentList.addParmsToAttr("CommandFC",
                                         putProgramP,
                                         cicsParms);
            if (!msgType.equals("2") &&
                !msgType.equals("8")) {
                PathName =
                        SourceCodeBuilder.getDirPath() + System.getProperty("file.separator") +
                        getProgramG + ".cbl";
                componentList.createAttr("CommandFC",
                                         getProgramG,
                                         PathName);
                componentList.addTypeToAttr("CommandFC",
                                            getProgramG,
                                            "4");
                cicsParms.removeAllElements();
                String parm =
                    (String)CommandHashTable.get("MAT_WAIT_INTERVAL");
                // MAT_WAIT_INTERVAL is checked only here, after the templates were expanded and
                // the Bridge create calls were made, so a missing value fails the command after
                // those steps.
                if (parm == null) {
                    errorMsg =
                            xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_INVALID_RSC_ISPEC,
                                                            new Object[] {
                                                                "Connector Resource",
                                                                connectorResource,
                                                                "MAT_WAIT_INTERVAL" });

                    throw new ToolsModelException(errorMsg);
                }
                cicsParms.addElement(parm);
                cicsParms.addElement(CommandHashTable.get("MAT_REPLY_QNAME").toString());
                cicsParms.addElement(CommandHashTable.get("MAT_REPLY_QMGR").toString());
                componentList.addParmsToAttr("CommandFC",
                                             getProgramG,
                                             cicsParms);
            }
        } else if (cmdType.equals("MAT_DPL")) {
            // A DPL command is recorded under its program name with type 1 and the four parameters
            // built in the expansion block.
            String PathName =
                    SourceCodeBuilder.getDirPath() + System.getProperty("file.separator") + ProgramName +
                    ".cbl";
            componentList.createAttr("CommandFC", ProgramName,
                                     PathName);
            componentList.addTypeToAttr("CommandFC",
                                        ProgramName,
                                        nscType);
            componentList.addParmsToAttr("CommandFC",
                                         ProgramName,
                                         cicsParms);
        }

        return commandResult;
    }

    ////////////////////////////////////////
    // buildDataContext adds the copybook of a data context to the matching scope section
    ////////////////////////////////////////
    protected void buildDataContext(Element dataContextFC_param,
                                    IBaseModel model)
        throws ToolsModelException
    {
        // Turns one DataContextFC, or a DataContextFCType passed directly, into a COPY statement
        // for the data area it references and files it under its scope. It returns nothing;
        // buildRoot calls it for every DataContextFC of the navigator type and then joins the
        // three scope vectors.
        String methodName = "buildDataContext";

        // check for a reference
        if (dataContextFC_param.getTagName().equals("DataContextFC")) {
            // A DataContextFC is replaced by the type its first DataContextFCTypeRef resolves to
            // in the model, and that type then goes through the same path as one passed in
            // directly.
            NodeList tRefType =
                    dataContextFC_param.getElementsByTagName("DataContextFCTypeRef");
            // extract the datacontextfctype element
            Element tDataContextFCType =
                    ((BaseModel)model).resolveReference((Element)tRefType.item(0));
            // make sure the dataContextfcType Element is not null
            if (tDataContextFCType == null) {
                traceMsg =
                        xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                    new Object[] {
                                                        "DataContextFCType" });
                Trace.getTraceObject().logNamedTrace(this, methodName,
                                                     traceMsg);
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
                throw new NullPointerException(errorMsg);
            }
            // replace the previous Element with the newly resolved Element
            dataContextFC_param = tDataContextFCType;
        }

        // extract the type of the documentElement
        if (dataContextFC_param.getTagName().equals("DataContextFCType")) {
            // extract the message Reference
            NodeList tRefType =
                    dataContextFC_param.getElementsByTagName("MRMessageRef");
            // The first MRMessageRef under the type resolves to the message that carries the
            // Message Copy Book Name attribute.
            Element tDataArea =
                    ((BaseModel)model).resolveReference((Element)tRefType.item(0));
            // extract the Message Copybook Name
            Element tCopyBookName =
                XMLUtil.getDescendantWithLabel(tDataArea, "Attribute",
                                               "Message Copy Book Name");
            if (tCopyBookName == null) {
                traceMsg =
                        xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                    new Object[] {
                                                        "Message Copy Book Name Attribute" });
                Trace.getTraceObject().logNamedTrace(this, methodName,
                                                     traceMsg);
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
                throw new NullPointerException(errorMsg);
            }
            // extract the value from the copybook
            String tCopyBkName = tCopyBookName.getAttribute("value");
            if (tCopyBkName == null || tCopyBkName.equals("")) {
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_MISSING_VALUE,
                                                        new Object[] {
                                                            "Message Copy Book Name",
                                                            "MRMessage",
                                                            tDataArea.getAttribute("xmi.label") });
                throw new ToolsModelException(errorMsg);
            }
            // remove the trailing part of the name
            tCopyBkName =
                    tCopyBkName.substring(0, tCopyBkName.indexOf("."));
            // create the new cobol rendition of the copy statement
            tCopyBkName =
                    COBOL_LEVEL[levelIndex] + "COPY " + tCopyBkName + "." +
                    "\r\n";
            // tCopyBkName now holds e.g. COPY ORDCTX. for ORDCTX.cpy, prefixed by
            // COBOL_LEVEL[levelIndex], whatever indentation the last builder left. The value must
            // contain a dot, since indexOf -1 makes substring throw
            // StringIndexOutOfBoundsException. The scope string routes it: SHARED, JOURNAL, or any
            // other value to the local vector.
            String tScope =
                CobolTools.getDataContextScope(dataContextFC_param);
            // A system-supplied data area gets neither a COPY statement nor a component entry.
            if (!isSystemSupplied(tDataArea)) {
                if (tScope.equals("SHARED")) {
                    if (!navDataContextShared.contains(tCopyBkName)) {
                        navDataContextShared.addElement(tCopyBkName);
                    }
                } else if (tScope.equals("JOURNAL")) {
                    if (!navDataContextJournal.contains(tCopyBkName))
                        navDataContextJournal.addElement(tCopyBkName);
                } else {
                    if (!navDataContextLocal.contains(tCopyBkName))
                        navDataContextLocal.addElement(tCopyBkName);
                }
                String tFileName =
                    SourceCodeBuilder.getDirPath() + System.getProperty("file.separator") +
                    tCopyBookName.getAttribute("value");
                componentList.createAttr("Message",
                                         tDataArea.getAttribute("xmi.label"),
                                         tFileName);
            }
        } else {
            // Any element that is neither a DataContextFC nor a DataContextFCType is refused with
            // an internal error.
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                new Object[] {
                                                    "DataContextFCType" });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
            throw new RuntimeException(errorMsg);
        }

    }


    ////////////////////////////////////////
    // buildDecision builds a decision node from information in the VNDecisionFC class
    ////////////////////////////////////////
    protected StringBuffer buildDecision(String languageCode,
                                         VectorElement VectorNode_param,
                                         int index)
        throws ToolsModelException
    {
        // initialize the needed constants
        String methodName = "buildDecision";

        // Called once per out-terminal index of a decision node (type 6). Each call writes one
        // arm: the test for that terminal and a PERFORM of its branch. Non-default terminals end
        // with ELSE and the default terminal ends with END-IF., so the calls for all indexes form
        // one IF/ELSE sentence.
        if (!VectorNode_param.containsBranch() ||
            VectorNode_param.getNodeType() != 6) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7307",
                                                new Object[] { "DecisionNode" });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
            throw new RuntimeException(errorMsg);
        }
        VNDecisionFC tFC =
            (VNDecisionFC)VectorNode_param;
        String decisionName = tFC.getElement().getAttribute("xmi.label");
        decisionName =
                decisionName == null || decisionName == "" ? "DUMMYDEC" :
                decisionName;

        Element inDecMessage =
            tFC.getInMessage();
        String copyBookNameD =
            "";
        // A decision's input message contributes a COPY statement to navCopyDecision unless it is
        // missing or system supplied. The statement keeps the name up to and including its first
        // dot, so ORDCHK.cpy gives COPY ORDCHK. and that dot ends the COBOL sentence.
        if (inDecMessage != null && !isSystemSupplied(inDecMessage)) {
            // extract the Message Copybook Name
            Element tCopyBookNameDec =
                XMLUtil.getDescendantWithLabel(inDecMessage, "Attribute",
                                               "Message Copy Book Name");
            if (tCopyBookNameDec == null) {
                traceMsg =
                        xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                    new Object[] {
                                                        "Message Copy Book Name Attribute" });
                Trace.getTraceObject().logNamedTrace(this, methodName,
                                                     traceMsg);
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
                throw new NullPointerException(errorMsg);
            }
            // extract the value from the copybook
            copyBookNameD =
                    tCopyBookNameDec.getAttribute("value");
            if (copyBookNameD == null || copyBookNameD.equals("")) {
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_MISSING_VALUE,
                                                        new Object[] {
                                                            "Message Copy Book Name",
                                                            "MRMessage",
                                                            inDecMessage.getAttribute("xmi.label") });
                throw new ToolsModelException(errorMsg);
            }
            // remove the trailing part of the name
            String decisionCopyStatement =
                    COBOL_LEVEL[levelIndex] + "COPY " + copyBookNameD.substring(0,
                                                                                copyBookNameD.indexOf(".") +
                                                                                1) +
                    "\r\n";
            if (!navCopyDecision.contains(decisionCopyStatement)) {
                navCopyDecision.addElement(decisionCopyStatement);
            }
            String tFileName =
                SourceCodeBuilder.getDirPath() + System.getProperty("file.separator") + copyBookNameD;
            componentList.createAttr("Message",
                                     inDecMessage.getAttribute("xmi.label"),
                                     tFileName);
        }
        // StringBuffer to hold the return result
        StringBuffer decisionBlocks =
            new StringBuffer(50);
        // The heading comment naming the node is written only with the arm for index 0, so the
        // chain carries it once.
        if (index == 0) {
            String typeOfNode =
                tFC.getElement().getTagName();
            decisionBlocks.append("\r\nMACGEN* ").append(typeOfNode).append(" - ").append(tFC.getElement().getAttribute("xmi.label"));
        }

        // get the outterminal labels
        Element decisionFCType =
            tFC.getTypeElement();
        if (decisionFCType == null) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                new Object[] {
                                                    "DecisionFCType" });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
            throw new NullPointerException(errorMsg);
        }

        // The decision type's out terminals and the node's branches are taken by the same index,
        // so the type must list its OutTerminal elements in the order of the branch table.
        NodeList tOutTerm =
            decisionFCType.getElementsByTagName("OutTerminal");
        if (tOutTerm.getLength() < 1) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7308",
                                                new Object[] {
                                                    "DecisionNode " +
                                                    decisionName });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
            throw new RuntimeException(errorMsg);
        }
        // make sure that the requested index is within the bounds of the terminals
        if (index < 0 || index >= tOutTerm.getLength()) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COMMON_7002");
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
            throw new RuntimeException(errorMsg);
        }
        // extract the output Terminal element
        Element outTerm =
            (Element)tOutTerm.item(index);
        String tTermName =
            outTerm.getAttribute("xmi.label");
        if (tTermName == null || tTermName.equals("")) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7306",
                                                new Object[] {
                                                    "OutTerminal xmi.label" });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
            throw new RuntimeException(errorMsg);
        }
        VectorReference tVRef[] =
            tFC.getBranch().getBranches();
        // check to see if the branch is valid
        if (tVRef.length < 1) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7303",
                                                new Object[] {
                                                    "DecisionNode " +
                                                    decisionName });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
            throw new RuntimeException(errorMsg);
        }
        // make sure that the requested index is within the bounds of the branch table
        if (index < 0 || index >= tVRef.length) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COMMON_7002");
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
            throw new RuntimeException(errorMsg);
        }
        // extract the references into the array
        VectorReference tRef =
            tVRef[index];
        // check to see if the vector reference is null
        if (tRef == null) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7304",
                                                new Object[] {
                                                    "Decision " +
                                                    decisionName });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
            throw new NullPointerException(errorMsg);
        }

        // reset levelIndex
        levelIndex = 1;
        // The terminal labelled default writes no test: its PERFORM becomes the final ELSE body
        // and END-IF. ends the chain. With terminals High then default, index 0 writes IF <High
        // condition>, the PERFORM and ELSE, and index 1 writes the second PERFORM and END-IF.
        if (tTermName.equals("default")) {
            levelIndex++;
            // build the branch using the reference
            StringBuffer tStmt =
                buildRef(tRef);
            tStmt.setLength(tStmt.length() - 1);
            // add the branching statement to captured return buffer
            decisionBlocks.append(tStmt);
            levelIndex--;
            // add the close statement
            decisionBlocks.append("\r\n").append(COBOL_LEVEL[levelIndex])
                            .append("END-IF.\r\n");
        } else {

            {
                // A non-default terminal's condition is the ConditionExpression attribute whose
                // label equals the terminal name; a value marked encoded="true" is decoded with
                // ToolsModelUtil.decodeAttribute before parsing.
                Element conditionExpr =
                    tFC.getConditionExpression();
                if (conditionExpr == null) {
                    errorMsg =
                            xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_MISSING_EXPRESSION,
                                                            new Object[] {
                                                                "ConditionExpression",
                                                                decisionName });
                    throw new ToolsModelException(errorMsg);
                }
                Element tMAttribute =
                    XMLUtil.getChildWithLabel(conditionExpr, "Attribute",
                                              tTermName);
                if (tMAttribute == null) {
                    traceMsg =
                            xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                        new Object[] {
                                                            "ConditionExpression Attribute " +
                                                            tTermName });
                    Trace.getTraceObject().logNamedTrace(this, methodName,
                                                         traceMsg);
                    errorMsg =
                            xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
                    throw new NullPointerException(errorMsg);
                }
                // the condition may be stored encoded
                String tCondition;
                if (tMAttribute.getAttribute("encoded").equals("true"))
                    tCondition =
                            ToolsModelUtil.decodeAttribute(tMAttribute.getAttribute("value"));
                else
                    tCondition =
                            tMAttribute.getAttribute("value");
                if (tCondition == null || tCondition.equals("")) {
                    errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_MISSING_EXPRESSION,
                                                        new Object[] {
                                                            "ConditionExpression",
                                                            decisionName });
                    throw new ToolsModelException(errorMsg);
                }
                // The condition is parsed as SQL by SqlParser with a CobolFactory, and the tree's
                // toString is what follows IF. An IllegalArgumentException from the parse becomes
                // an invalid-SQL ToolsModelException naming the decision.
                SqlParser parser =
                    new SqlParser();
                parser.setParseString(tCondition, new CobolFactory());
                SyntaxNode sqlTree;
                try {
                    sqlTree =
                            parser.parse();
                } catch (IllegalArgumentException e) {
                    errorMsg =
                            xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_INVALID_SYNTAX,
                                                            new Object[] {
                                                                "SQL",
                                                                "Decision " +
                                                                decisionName });
                    throw new ToolsModelException(errorMsg);
                }

                Vector errorNodes =
                    new Vector();
                ESQLTools tObj =
                    new ESQLTools();
                // setSourceDct is static, so the table built from this decision element is shared
                // state; it is set right before evaluate. Any node evaluate puts into errorNodes
                // fails the decision with an invalid COBOL syntax error.
                ESQLTools.setSourceDct(tObj.getTableFromDecision(tFC.getElement()));

                sqlTree.evaluate(errorNodes);
                if (errorNodes.size() > 0) {
                    errorMsg =
                            xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_INVALID_SYNTAX,
                                                            new Object[] {
                                                                "COBOL",
                                                                "Decision " +
                                                                decisionName });
                    throw new ToolsModelException(errorMsg);
                }
                // CastHelper is used as a singleton: it is reset, the tree is rendered, then its
                // cast statements are read, so the casts written before the IF belong to this
                // condition. reformatLine wraps both texts at blanks into pieces of at most 50
                // characters.
                CastHelper.resetInstance();
                String decisionBuffer =
                    sqlTree.toString();
                String castStmts =
                    CastHelper.getInstance().getCastStatements();
                if (!(castStmts.equals("")))
                    decisionBlocks.append("\r\n").append(COBOL_LEVEL[levelIndex]).append(reformatLine(castStmts));
                decisionBlocks.append("\r\n").append(COBOL_LEVEL[levelIndex]).append("IF ").append(reformatLine(decisionBuffer));
                // The branch PERFORM goes one level deeper than the IF and its trailing period is
                // cut, leaving the sentence open for the ELSE written after it.
                levelIndex++;
                // build the branch using the reference
                StringBuffer tStmt =
                    buildRef(tRef);
                tStmt.setLength(tStmt.length() - 1);
                // add the branching statement to captured return buffer
                decisionBlocks.append(tStmt);
                levelIndex--;
                // add the close statement
                decisionBlocks.append("\r\n").append(COBOL_LEVEL[levelIndex]).append("ELSE");
            }
        }
        return decisionBlocks;
    }

    ////////////////////////////////////////
    // buildImpliedMap builds a simple move corresponding from source to target in the map
    ////////////////////////////////////////
    protected StringBuffer buildImpliedMap(VectorElement ve)
        throws ToolsModelException
    {
        // Writes the statement that copies one message to another for an implied mapping: MOVE
        // CORRESPONDING between two different messages, or a plain MOVE when source and target are
        // the same message object or the source is a command's output container. A system-supplied
        // source or target message gives an empty buffer.
        String methodName = "buildImpliedMap";
        if (ve == null) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                new Object[] { "VectorElement" });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
            throw new NullPointerException(errorMsg);
        }
        String tMessName =
            "";
        // make sure that this node is an ImpliedMap type
        if (ve.isImpliedMap()) {

            VectorImpliedMap tIMapNode =
                (VectorImpliedMap)ve;

            StringBuffer rList =
                new StringBuffer(250);
            Element src =
                tIMapNode.getSourceElement();
            Element srcMsg =
                tIMapNode.getSourceMessage();

            if (src == null) {
                traceMsg =
                        xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                    new Object[] {
                                                        "source Element" });
                Trace.getTraceObject().logNamedTrace(this, methodName,
                                                     traceMsg);
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
                throw new NullPointerException(errorMsg);
            }
            String typElem =
                src.getTagName();
            // Only a CommandFC source may lack a source message; the source then becomes
            // COMMAND-OUTPUT-CONTAINER with no OF qualifier.
            if (srcMsg == null && !typElem.equals("CommandFC")) {
                traceMsg =
                        xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                    new Object[] {
                                                        "source Message" });
                Trace.getTraceObject().logNamedTrace(this, methodName,
                                                     traceMsg);
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
                throw new NullPointerException(errorMsg);
            }
            // verify that the source message is not from the system
            if (srcMsg != null && isSystemSupplied(srcMsg)) return rList;
            Element tTgt =
                tIMapNode.getTargetElement();
            if (tTgt == null) {
                traceMsg =
                        xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                    new Object[] {
                                                        "target Element" });
                Trace.getTraceObject().logNamedTrace(this, methodName,
                                                     traceMsg);
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
                throw new NullPointerException(errorMsg);
            }
            Element tTgtMsg =
                tIMapNode.getTargetMessage();
            if (tTgtMsg == null) {
                traceMsg =
                        xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                    new Object[] {
                                                        "target Message" });
                Trace.getTraceObject().logNamedTrace(this, methodName,
                                                     traceMsg);
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
                throw new NullPointerException(errorMsg);
            }
            // verify that the target message is not from the system
            if (isSystemSupplied(tTgtMsg)) return rList;
            String tStrZrMoveFrom =
                "MOVE CORRESPONDING";
            String tStrZrMoveTo =
                " TO ";
            String tStrZrOf =
                " OF ";
            String tSourceNest =
                "";
            // Identity comparison: the same Element object as source and target turns MOVE
            // CORRESPONDING into a plain MOVE.
            if (srcMsg == tTgtMsg)
                tStrZrMoveFrom =
                        "MOVE ";
            if (srcMsg == null) {
                tStrZrMoveFrom =
                        "MOVE ";
                tMessName =
                        "COMMAND-OUTPUT-CONTAINER ";
            } else {
                tMessName =
                        MRPluginUtil.convertToCobolName(srcMsg.getAttribute("xmi.label"));
                // Each side is qualified with OF and the data area
                // CobolTools.resolveNavigatorDataArea gives for its node; source ORDER in area A
                // and target ORDER in area B give MOVE CORRESPONDING ORDER OF A TO ORDER OF B.
                tSourceNest =
                        tStrZrOf + CobolTools.resolveNavigatorDataArea(src);
            }

            // extract the target name
            String tTargetLiteral =
                MRPluginUtil.convertToCobolName(tTgtMsg.getAttribute("xmi.label"));
            String tTargetNest =
                tStrZrOf + CobolTools.resolveNavigatorDataArea(tTgt);
            // write the result to the stringbuffer
            rList.append("\r\nMACGEN* ").append("Implied Map: ").append(tMessName).append(" ").append(tTargetLiteral);
            // When name and qualifier are equal on both sides the move would copy an area onto
            // itself, so only a comment line is written.
            if (tMessName.equals(tTargetLiteral) &&
                tSourceNest.equals(tTargetNest)) {
                rList.append("\r\nMACGEN* ").append("No mapping statement required, source and target are identical");
            } else {
                // The statement spans three lines: the verb at COBOL_LEVEL[1], source and target
                // at COBOL_LEVEL[2], and a period after the target.
                rList.append("\r\n").append(COBOL_LEVEL[1]).append(tStrZrMoveFrom);
                rList.append("\r\n").append(COBOL_LEVEL[2]).append(tMessName).append(tSourceNest).append(tStrZrMoveTo);
                rList.append("\r\n").append(COBOL_LEVEL[2]).append(tTargetLiteral).append(tTargetNest).append(".");
            }
            rList.append("\r\n");
            return rList;
        }
        // Reached for any element that is not an implied map.
        traceMsg =
                xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7307",
                                            new Object[] {
                                                "VectorImpliedMap" });
        Trace.getTraceObject().logNamedTrace(this, methodName, traceMsg);
        errorMsg =
                xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
        throw new RuntimeException(errorMsg);

    }


    ////////////////////////////////////////
    // buildInTerminal records the navigator input copybook of the in terminal
    ////////////////////////////////////////
    protected StringBuffer buildInTerminal(VNInTerminal ve)
        throws ToolsModelException
    {
        // Records the request copybook of the navigator's in terminal and returns only comment
        // lines. The COPY statement goes into props as MAT_NAVCOPYINPUT, a single key, so a second
        // in terminal overwrites the first; buildRoot reads it after the flow is processed.
        String methodName = "buildInTerminal";
        StringBuffer rList =
            new StringBuffer(250);
        String tMNodeName =
            ve.getElement().getTagName();
        rList.append("\r\nMACGEN* ").append(tMNodeName);
        Element tInTermMsg =
            ve.getInTerminalMessage();
        if (tInTermMsg == null) {
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_MISSING_VALUE,
                                                    new Object[] {
                                                        "Message",
                                                        "InTerminal",
                                                        ve.getElement().getAttribute("xmi.label") });
            throw new ToolsModelException(errorMsg);
        }
        Element tCopyBkName =
            XMLUtil.getDescendantWithLabel(tInTermMsg, "Attribute",
                                           "Message Copy Book Name");
        if (tCopyBkName == null) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                new Object[] {
                                                    "Message Copy Book Name Attribute" });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
            throw new NullPointerException(errorMsg);
        }
        String tCopyBookName =
            tCopyBkName.getAttribute("value");
        if (tCopyBookName != null && !tCopyBookName.equals("")) {
            rList.append("\r\nMACGEN* ").append("Copybook Name: ").append(tCopyBookName);
            String tMessName =
                    MRPluginUtil.convertToCobolName(tInTermMsg.getAttribute("xmi.label"));
            rList.append("\r\nMACGEN* ").append("Message  Name: ").append(tMessName);
            // The name is kept up to and including its first dot, so ORDIN.cpy becomes COPY ORDIN.
            // at the current levelIndex; the component path uses the full file name.
            props.put("MAT_NAVCOPYINPUT",
                      COBOL_LEVEL[levelIndex] + "COPY " + tCopyBookName.substring(0,
                                                                                  tCopyBookName.indexOf(".") +
                                                                                  1) +
                      "\r\n");

            String tFileNameR =
                SourceCodeBuilder.getDirPath() + System.getProperty("file.separator") +
                tCopyBookName;
            componentList.createAttr("Message",
                                     tInTermMsg.getAttribute("xmi.label"),
                                     tFileNameR);

        } else {
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_MISSING_VALUE,
                                                    new Object[] {
                                                        "Message Copy Book Name",
                                                        "MRMessage",
                                                        tInTermMsg.getAttribute("xmi.label") });

            throw new ToolsModelException(errorMsg);
        }
        return rList;
    }

    ////////////////////////////////////////
    // buildIteration builds an iteration node from information in the VNIterationFC class
    ////////////////////////////////////////
    protected StringBuffer buildIteration(String languageCode,
                                          VectorElement VectorNode_param,
                                          int index)
        throws ToolsModelException
    {
        // initialize the needed constants
        String methodName = "buildIteration";

        // Called once per out-terminal index of an iteration node (type 7). The output depends on
        // the iteration type and the insideIterationLoop flag: a do-until node outside a loop
        // writes only plain PERFORMs or line breaks, a do-while node inside a loop writes only
        // line breaks, and the other two combinations write an IF/ELSE chain over the terminals
        // closed by the Exit terminal.
        if (!VectorNode_param.containsBranch() ||
            VectorNode_param.getNodeType() != 7) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7307",
                                                new Object[] {
                                                    "IterationNode" });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
            throw new RuntimeException(errorMsg);
        }
        VNIterationFC tFC =
            (VNIterationFC)VectorNode_param;
        String iterationName = tFC.getElement().getAttribute("xmi.label");
        iterationName =
                iterationName == null || iterationName == "" ? "DUMMYITERATION" :
                iterationName;

        Element inIterMessage =
            tFC.getInMessage();
        // Same handling as for a decision's input message, but the COPY statement goes to
        // navCopyIteration.
        if (inIterMessage != null && !isSystemSupplied(inIterMessage)) {
            // extract the Message Copybook Name
            Element tCopyBookNameIter =
                XMLUtil.getDescendantWithLabel(inIterMessage, "Attribute",
                                               "Message Copy Book Name");
            if (tCopyBookNameIter == null) {
                traceMsg =
                        xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                    new Object[] {
                                                        "Message Copy Book Name Attribute" });
                Trace.getTraceObject().logNamedTrace(this, methodName,
                                                     traceMsg);
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
                throw new NullPointerException(errorMsg);
            }
            String copyBookNameI =
                    tCopyBookNameIter.getAttribute("value");
            if (copyBookNameI == null || copyBookNameI.equals("")) {
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_MISSING_VALUE,
                                                        new Object[] {
                                                            "Message Copy Book Name",
                                                            "MRMessage",
                                                            inIterMessage.getAttribute("xmi.label") });
                throw new ToolsModelException(errorMsg);
            }
            String iterationCopyStatement =
                    COBOL_LEVEL[levelIndex] + "COPY " + copyBookNameI.substring(0,
                                                                                copyBookNameI.indexOf(".") +
                                                                                1) +
                    "\r\n";
            if (!navCopyIteration.contains(iterationCopyStatement)) {
                navCopyIteration.addElement(iterationCopyStatement);
            }
            String tFileName =
                SourceCodeBuilder.getDirPath() + System.getProperty("file.separator") + copyBookNameI;
            componentList.createAttr("Message",
                                     inIterMessage.getAttribute("xmi.label"),
                                     tFileName);
        }
        // StringBuffer to hold the return result
        StringBuffer iterationBlocks =
            new StringBuffer(50);
        if (index == 0) {
            String typeOfNode =
                tFC.getElement().getTagName();
            iterationBlocks.append("\r\nMACGEN* ").append(typeOfNode).append(" - ").append(tFC.getElement().getAttribute("xmi.label"));
        }

        // get the outterminal labels
        Element iterationFCType =
            tFC.getTypeElement();
        if (iterationFCType == null) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                new Object[] {
                                                    "IterationFCType" });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
            throw new NullPointerException(errorMsg);
        }

        NodeList tOutTerm =
            iterationFCType.getElementsByTagName("OutTerminal");
        if (tOutTerm.getLength() < 1) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7308",
                                                new Object[] {
                                                    "IterationNode " +
                                                    iterationName });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
            throw new RuntimeException(errorMsg);
        }
        // make sure that the requested index is within the bounds of the terminals
        if (index < 0 || index >= tOutTerm.getLength()) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COMMON_7002");
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
            throw new RuntimeException(errorMsg);
        }
        // extract the output Terminal element
        Element outTerm =
            (Element)tOutTerm.item(index);
        String tTermName =
            outTerm.getAttribute("xmi.label");
        if (tTermName == null || tTermName.equals("")) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7306",
                                                new Object[] {
                                                    "OutTerminal xmi.label" });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
            throw new RuntimeException(errorMsg);
        }
        VectorReference tVRef[] =
            tFC.getBranch().getBranches();
        // check to see if the branch is valid
        if (tVRef.length < 1) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7303",
                                                new Object[] {
                                                    "Iteration " +
                                                    iterationName });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
            throw new RuntimeException(errorMsg);
        }
        // make sure that the requested index is within the bounds of the branch table
        if (index < 0 || index >= tVRef.length) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COMMON_7002");
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
            throw new RuntimeException(errorMsg);
        }
        // extract the references into the array
        VectorReference tRef =
            tVRef[index];
        // check to see if the vector reference is null
        if (tRef == null) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7304",
                                                new Object[] {
                                                    "Iteration " +
                                                    iterationName });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
            throw new NullPointerException(errorMsg);
        }

        StringBuffer emptyResult =
            new StringBuffer();

        // reset levelIndex
        levelIndex = 1;
        // determine the iteration's type (0 = do until, 1 = do while)
        int iterationType =
            tFC.getIterationType();
        // Do until outside a loop: the Exit terminal writes only a line break and every other
        // terminal just the PERFORM of its branch, with its period kept, so no condition is tested
        // here.
        if (iterationType == 0 &&
            !isInsideIterationLoop())
        {
            // check to see if we are exiting
            if (tTermName.equals("Exit")) {
                return emptyResult.append("\r\n");
            }
            StringBuffer tStmt =
                buildRef(tRef);
            tStmt.setLength(tStmt.length());
            iterationBlocks.append(tStmt);
            return iterationBlocks;
        }
        // Do while inside a loop writes nothing but a line break for every terminal.
        if (iterationType == 1 &&
            isInsideIterationLoop()) {
            return emptyResult.append("\r\n");
        }

        // The Exit terminal ends the chain: its PERFORM at COBOL_LEVEL[2] keeps its period, which
        // ends the IF sentence opened by the earlier arms, and buildIterationSafetyNet then adds a
        // separate IF sentence that performs the navigator exit or return.
        if (tTermName.equals("Exit")) {
            levelIndex++;
            // build the branch using the reference
            StringBuffer tStmt =
                buildRef(tRef);
            tStmt.setLength(tStmt.length());
            // add the branching statement to captured return buffer
            iterationBlocks.append(tStmt);
            levelIndex--;
            iterationBlocks.append(buildIterationSafetyNet());
        } else {
            Element conditionExpr =
                tFC.getConditionExpression();
            int conditionIterationType = tFC.getIterationType();
            if (conditionExpr == null) {
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_MISSING_EXPRESSION,
                                                        new Object[] {
                                                            "ConditionExpression ",
                                                            iterationName });
                throw new ToolsModelException(errorMsg);
            }
            Element tMAttribute =
                XMLUtil.getChildWithLabel(conditionExpr, "Attribute",
                                          tTermName);
            if (tMAttribute == null) {
                traceMsg =
                        xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                    new Object[] {
                                                        "ConditionExpression Attribute " +
                                                        iterationName });

                Trace.getTraceObject().logNamedTrace(this, methodName,
                                                     traceMsg);
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
                throw new NullPointerException(errorMsg);
            }
            // the condition may be stored encoded
            String tCondition;
            if (tMAttribute.getAttribute("encoded").equals("true"))
                tCondition =
                        ToolsModelUtil.decodeAttribute(tMAttribute.getAttribute("value"));
            else
                tCondition =
                        tMAttribute.getAttribute("value");
            if (tCondition == null || tCondition.equals("")) {
                errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_MISSING_EXPRESSION,
                                                    new Object[] {
                                                        "ConditionExpression",
                                                        iterationName });
                throw new ToolsModelException(errorMsg);
            }
            SqlParser parser =
                new SqlParser();
            parser.setParseString(tCondition, new CobolFactory());
            SyntaxNode sqlTree;
            try {
                sqlTree =
                        parser.parse();
            } catch (IllegalArgumentException e) {
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_INVALID_SYNTAX,
                                                        new Object[] {
                                                            "SQL",
                                                            "Iteration " +
                                                            iterationName });
                throw new ToolsModelException(errorMsg);
            }

            Vector errorNodes =
                new Vector();
            ESQLTools tObj =
                new ESQLTools();
            ESQLTools.setSourceDct(tObj.getTableFromDecision(tFC.getElement()));
            sqlTree.evaluate(errorNodes);
            if (errorNodes.size() > 0) {
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_INVALID_SYNTAX,
                                                        new Object[] {
                                                            "COBOL",
                                                            "Iteration " +
                                                            iterationName });
                throw new ToolsModelException(errorMsg);
            }
            String logicNot =
                "";
            String logicNotClose =
                "";
            // a do until loop continues while the condition is false
            if (conditionIterationType == 0) {
                logicNot =
                        "NOT( ";
                logicNotClose =
                        " ) ";
            }
            // For type 0 the test is written as IF NOT( condition ) followed by the branch
            // PERFORM. Type 1 tests the condition as written. Each non-Exit terminal ends in ELSE,
            // and the Exit terminal's sentence closes the chain.
            // As for a decision, the condition's cast statements go on the line before the IF.
            CastHelper.resetInstance();
            String iterationBuffer =
                sqlTree.toString();
            String castStmts =
                CastHelper.getInstance().getCastStatements();
            if (!(castStmts.equals("")))
                iterationBlocks.append("\r\n").append(COBOL_LEVEL[levelIndex]).append(reformatLine(castStmts));
            iterationBlocks.append("\r\n").append(COBOL_LEVEL[levelIndex]).append("IF ").append(logicNot);
            iterationBlocks.append(reformatLine(iterationBuffer)).append(logicNotClose);
            levelIndex++;
            // build the branch using the reference
            StringBuffer tStmt =
                buildRef(tRef);
            tStmt.setLength(tStmt.length() - 1);
            // add the branching statement to captured return buffer
            iterationBlocks.append(tStmt);
            levelIndex--;
            // add the close statement
            iterationBlocks.append("\r\n").append(COBOL_LEVEL[levelIndex]).append("ELSE");
        }
        return iterationBlocks;
    }


    ////////////////////////////////////////
    // buildIterationDeleteBlock will generate the cics command to delete the child activity
    ////////////////////////////////////////
    protected StringBuffer buildIterationDeleteBlock()
    {
        // Returns an empty buffer unless insideIterationLoop is set; buildCommand and
        // buildNavigator put the result into MAT_ITERDELETE. The first line has no line break or
        // COBOL_LEVEL prefix, unlike the RESP, RESP2 and END-EXEC lines after it.
        StringBuffer deleteBlock =
            new StringBuffer(100);
        // check to see if the iterationDeleteStatement is necessary in the generated code
        if (isInsideIterationLoop()) {
            deleteBlock.append("EXEC CICS DELETE ACTIVITY(NSC-CHILD-ACTIVITY)");
            deleteBlock.append(new StringBuffer("\r\n").append(COBOL_LEVEL[2]).append(" RESP(CICS-RESP)").toString());
            deleteBlock.append(new StringBuffer("\r\n").append(COBOL_LEVEL[2]).append(" RESP2(CICS-RESP2)").toString());
            deleteBlock.append(new StringBuffer("\r\n").append(COBOL_LEVEL[1]).append("END-EXEC.").toString());
        }
        return deleteBlock;
    }

    ////////////////////////////////////////
    // buildIterationSafetyNet builds the exit or return performed after an iteration exit
    ////////////////////////////////////////
    protected StringBuffer buildIterationSafetyNet()
    {
        // Always the same five lines: a new IF sentence on NAVIGATOR-GOOD or ASYNC-REQUEST that
        // performs 9000-NAVIGATOR-EXIT, else 9010-NAVIGATOR-RETURN, ended by the period after the
        // return. buildIteration appends it after the Exit terminal's PERFORM.
        StringBuffer safetyNet =
            new StringBuffer(100);
        safetyNet.append(new StringBuffer("\r\n").append(COBOL_LEVEL[1]).toString());
        safetyNet.append("IF NAVIGATOR-GOOD  OR  ASYNC-REQUEST");
        safetyNet.append(new StringBuffer("\r\n").append(COBOL_LEVEL[2]).append("PERFORM 9000-NAVIGATOR-EXIT").toString());
        safetyNet.append(new StringBuffer("\r\n").append(COBOL_LEVEL[1]).append("ELSE").toString());
        safetyNet.append(new StringBuffer("\r\n").append(COBOL_LEVEL[2]).append("PERFORM 9010-NAVIGATOR-RETURN.").toString());
        return safetyNet;
    }

    ////////////////////////////////////////
    // buildMap builds the mappings for the map
    // @param ve - The vectornode
    // @return a string containing the mappings for the map
    ////////////////////////////////////////
    protected StringBuffer buildMap(VNMapFC ve)
        throws ToolsModelException
    {
        // Writes one COBOL statement per usable mapping operation of every mapping group, and
        // after a statement whose target is a 3270 field it may add lines that set the field's MDT
        // through a work byte. A map with no operations in any group fails; a map whose operations
        // are all skipped returns only the heading comment and a line break.
        StringBuffer rList =
            new StringBuffer(250);
        // isBody turns false as soon as any operation is seen, even one that is skipped later, so
        // only a map with no operations at all reaches the error after the loop.
        boolean isBody =
            true;
        String tMNodeName =
            ve.getElement().getTagName();
        String desc_map =
            ve.getElement().getAttribute("xmi.label");
        desc_map =
                desc_map == null || desc_map == "" ? "DUMMYMAP" : desc_map;
        // The heading comment uses the element's tag name and its label, or DUMMYMAP.
        rList.append("\r\nMACGEN* ").append(tMNodeName).append(" - ").append(desc_map);
        MappingGroup[] groups =
            ve.getMapGroups();
        // A map with no mapping groups fails at once with a missing DataMappingExpression error.
        if (groups == null || groups.length == 0) {
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_MISSING_EXPRESSION,
                                                    new Object[] {
                                                        "DataMappingExpression",
                                                        desc_map });
            throw new ToolsModelException(errorMsg);
        }
        String mamStatement;
        MappingOperation ops[];
        Element tTargetElem;
        for (int utdx = 0; utdx < groups.length; utdx++) {
            ops =
                    groups[utdx].getMappingOps();

            for (int udx = 0; udx < ops.length; udx++) {
                isBody =
                        false;
                // verifyMapOperation returns false when a multi-reference source or target
                // involves a system-supplied message; such an operation is skipped with no
                // statement.
                if (!verifyMapOperation(ops[udx]))
                    continue;

                mamStatement =
                        parseMapOperation(ops[udx].getMappingOperation(), desc_map);
                // A statement containing OF null is dropped without an error, and no MDT lines
                // follow it.
                if (mamStatement.indexOf("OF null") != -1)
                    continue;
                // reformatLine breaks the statement at blanks into pieces of at most 50 characters
                // joined by a line break and 15 blanks, keeping quoted literals in one piece.
                rList.append("\r\n").append(COBOL_LEVEL[1]).append(reformatLine(mamStatement));

                // check to see whether the operation target is a 3270 field needing its MDT turned on
                tTargetElem =
                        XMLUtil.getChildWithLabel(ops[udx].getTarget(), "MRElement");
                if (tTargetElem != null) {
                    // The href's last path segment is the key into the map's element table; an
                    // href ending in /E17 looks up E17.
                    String href =
                        tTargetElem.getAttribute("href");
                    String elementId =
                        href.substring(href.lastIndexOf("/") + 1);
                    Element ele =
                        (Element)(ve.getMapElementTable().get(elementId));
                    String apicID =
                        ele.getAttribute("xmi.uuid");
                    // Elements whose xmi.uuid starts with MRM-ELEMENTTYPE, elements without a 3270
                    // Field Attributes group, and those whose Position is 1 get no MDT lines.
                    if (!apicID.startsWith("MRM-ELEMENTTYPE")) {
                        Element attGroup =
                            MRPluginUtil.getAttributeGroup(ele,
                                                           "3270 Field Attributes");
                        if (attGroup != null &&
                            !MRPluginUtil.getAttributeValue(attGroup, "Position").equals("1"))
                        {
                            String macElementName =
                                MRPluginUtil.convertToCobolName(ele.getAttribute("xmi.label"));
                            // The qualifier chain is the statement text after the last occurrence
                            // of the element name and one more character. With statement MOVE X TO
                            // CUST OF SCR1 OF ACTIVITY-IO-AREA. and element CUST this gives OF
                            // SCR1 OF ACTIVITY-IO-AREA., whose dots all become blanks, so the
                            // chain ends in ACTIVITY-IO-AREA and a blank.
                            String macCobolName =
                                mamStatement.substring(mamStatement.lastIndexOf(macElementName) +
                                                       macElementName.length() + 1);
                            if (macCobolName.endsWith(".")) {
                                macCobolName =
                                        macCobolName.replace('.', ' ');
                            }
                            // Targets in any other area get no MDT lines. The written sequence
                            // moves the field name with -A appended into WS-MDT-WORK-BYTE,
                            // performs TURN-MDT-ON-RTN THRU TURN-MDT-ON-EXIT, and moves the byte
                            // back only when VALID-MDT holds; for the example above the first line
                            // is MOVE CUST-A OF SCR1 OF ACTIVITY-IO-AREA  TO WS-MDT-WORK-BYTE.
                            if (macCobolName.endsWith("ACTIVITY-IO-AREA ")) {
                                rList.append("\r\n").append(COBOL_LEVEL[1]).append(reformatLine("MOVE " + macElementName + "-A " + macCobolName + " TO WS-MDT-WORK-BYTE"));
                                rList.append("\r\n").append(COBOL_LEVEL[1]).append("PERFORM TURN-MDT-ON-RTN THRU TURN-MDT-ON-EXIT");
                                rList.append("\r\n").append(COBOL_LEVEL[1]).append("IF VALID-MDT");
                                rList.append("\r\n").append(COBOL_LEVEL[2]).append(reformatLine("MOVE WS-MDT-WORK-BYTE TO " + macElementName + "-A " + macCobolName));
                                rList.append("\r\n").append(COBOL_LEVEL[1]).append("END-IF");
                            }
                        }
                    }
                }
            }
        }
        rList.append("\r\n");

        if (isBody) {
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_MISSING_EXPRESSION,
                                                    new Object[] {
                                                        "DataMappingExpression",
                                                        desc_map });
            throw new ToolsModelException(errorMsg);
        }
        return rList;
    }

    ////////////////////////////////////////
    // buildMsgQualifier3270Condition builds the 3270-specific condition associated with a message qualifier
    // @param messageElement The message of the msg qualifier
    // @param messageQualifiers An array of the MsgQualifiers
    ////////////////////////////////////////
    protected String buildMsgQualifier3270Condition(Element messageElement,
                                                    ElementQualifier messageQualifiers[])
        throws ToolsModelException
    {
        // check to make sure the input values are valid
        if (messageElement == null || messageQualifiers == null)
            return "";
        // Builds the reply test for a message whose Source Language is 3270. Each element
        // qualifier becomes a parenthesised OR list of comparisons against its valid values, the
        // lists are joined with AND, the whole is preceded by IF ( and followed by the message's
        // result statements. Fields are addressed as OF <message> OF ACTIVITY-IO-AREA, optionally
        // narrowed by an (offset:length) reference modification.
        String condition =
            "";
        String mamAreaLiteral =
            new StringBuffer("\r\n").append(COBOL_LEVEL[1]).append("IF (").toString();
        String offset;
        Element element =
            null;
        Element vValue;
        String valText;
        int tPost;
        int tSize;
        String tMamWorkElement;
        for (int i = 0; i < messageQualifiers.length; i++) {
            tMamWorkElement =
                    "";
            // initialize the offset to an EMPTY string
            offset =
                    "";
            element = messageQualifiers[i].getElement();
            if (element != null)
                tMamWorkElement =
                        MRPluginUtil.convertToCobolName(element.getAttribute("xmi.label"));
            if (tMamWorkElement == "")
                tMamWorkElement =
                        "DEFAULT-FIELD";
            // get list of valid values
            Element[] validVElements =
                messageQualifiers[i].getValidValues();
            // check to see that a valid values array was created
            if (validVElements != null && validVElements.length > 0)
                // signifies beginning of "OR" statements
                condition +=
                        "(";
            if (validVElements != null) {
                for (int j = 0; j < validVElements.length; j++) {
                    vValue = XMLUtil.getChildWithLabel(validVElements[j],
                                                       "minValue");
                    if (vValue != null) {
                        valText =
                                vValue.getAttribute("value");

                        // create the offset and length statement for the field
                        Element mamArea =
                            MRPluginUtil.getAttributeGroup(validVElements[j],
                                                           "3270 Qualifier Attributes");
                        // Offset and Length come from the valid value's 3270 Qualifier Attributes
                        // group and must be integer text, since Integer.valueOf throws
                        // NumberFormatException otherwise. Only a positive Offset or Length sets
                        // offset; Offset 5 and Length 3 give (5:3) after the area name.
                        tPost =
                                Integer.valueOf(MRPluginUtil.getAttributeValue(mamArea,
                                                                               "Offset")).intValue();
                        tSize =
                                Integer.valueOf(MRPluginUtil.getAttributeValue(mamArea,
                                                                               "Length")).intValue();
                        if (tPost > 0 || tSize > 0)
                            // create the wrapper "(offset:length)" around the two numbers
                            offset =
                                    new StringBuffer("(").append(tPost).append(":").append(tSize).append(")").toString();
                    } else
                        // use the value from the valid values as is
                        valText =
                                validVElements[j].getAttribute("value");


                    // Every compared value goes through CobolTools.reformatLiteral here, whereas
                    // buildMsgQualifierCondition does so only for non-numeric values over 35
                    // characters.
                    if (valText != "") {
                        valText =
                                CobolTools.reformatLiteral(valText);
                        condition +=
                                "\r\n" + COBOL_LEVEL[1] + "(" + tMamWorkElement;
                        condition +=
                                "\r\n" + COBOL_LEVEL[1] + "OF " +
                                MRPluginUtil.convertToCobolName(messageElement.getAttribute("xmi.label"));
                        condition +=
                                "\r\n" + COBOL_LEVEL[1] + "OF ACTIVITY-IO-AREA ";
                        condition +=
                                offset + " = " + valText;
                        condition +=
                                ")";
                        // signifies end of "OR" statements
                        if ((j + 1) != validVElements.length)
                            condition +=
                                    " OR ";
                        else
                            condition +=
                                    ")";
                    }
                }
            }
            // signifies the end of "AND" statements
            if ((i + 1) != messageQualifiers.length)
                condition +=
                        "\r\n" + COBOL_LEVEL[1] + " AND ";
            else
                condition +=
                        ")";
        }
        // IF ( is put in front only when the last element qualifier has an element. With an empty
        // qualifier array the loop adds nothing, so the result is just the result statements with
        // no test.
        String rMS =
            condition;
        // create the total conditional statement
        if (element != null)
            // signifies the beginning of the "IF" statement
            rMS =
                    mamAreaLiteral + condition;
        // buildMsgQualifierStatement always returns its three MOVE lines, appended straight after
        // the condition so they form the IF's true branch.
        String resultBranch =
            buildMsgQualifierStatement(messageElement);
        if (resultBranch == "")
            resultBranch =
                    "NEXT SENTENCE";
        rMS +=
                resultBranch;
        return rMS;
    }

    ////////////////////////////////////////
    // buildMsgQualifierBlock builds the qualifier conditions for a command's output messages
    // @return a string buffer containing the generated cobol statements
    ////////////////////////////////////////
    protected StringBuffer buildMsgQualifierBlock(MessageQualifier messageQualifiers[])
        throws ToolsModelException
    {
        // initialize the needed constants
        String methodName = "buildMsgQualifierBlock";
        // Make sure that the messageQualifiers is not empty
        if (messageQualifiers.length < 1) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7302",
                                                new Object[] {
                                                    "MessageQualifier array" });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
            throw new RuntimeException(errorMsg);
        }
        // With one qualifier the block is its result statements and a period, with no test at all.
        // With several, each message writes its test and result statements followed by ELSE, and
        // the block closes with a period after the last qualifier or after the first one without
        // element qualifiers, where the loop stops.
        StringBuffer qMsgCondition =
            new StringBuffer(500);
        Element qMsg;
        // if we have only one qualifier then just use that
        if (messageQualifiers.length == 1) {
            qMsg = messageQualifiers[0].getMessage();
            // build the SET statement
            StringBuffer tStmt =
                new StringBuffer(buildMsgQualifierStatement(qMsg));
            // add the final period
            tStmt.append(".");
            qMsgCondition.append(tStmt);

        } else {
            // Example with reply A (one element qualifier) then reply B (none): A writes MOVE
            // COMM-AREA TO A OF OUTPUT-DATA-AREAS, IF ((...)) and its result statements, then
            // ELSE; B writes its MOVE line and result statements, then the period, and any later
            // qualifiers are ignored.
            for (int tldx = 0; tldx < messageQualifiers.length; tldx++) {
                // extract the element
                ElementQualifier[] eQualArray =
                    messageQualifiers[tldx].getElementQualifiers();
                Element outNode =
                    messageQualifiers[tldx].getMessage();
                // A qualifier without a message writes only the result statements with UNKNOWN,
                // which then form the body of the preceding ELSE.
                if (outNode == null) {
                    // reset to unconditional terminal
                    qMsgCondition.append(buildMsgQualifierStatement(outNode));
                }

                else {
                    // Source Language is read from a descendant attribute of the message. 3270
                    // selects the variant that compares fields in ACTIVITY-IO-AREA with reference
                    // modification; any other value, or none, compares fields in OUTPUT-DATA-AREAS
                    // after moving COMM-AREA there.
                    String tMessageSLANG =
                        "";
                    Element tHookMsg =
                        XMLUtil.getDescendantWithLabel(outNode, "Attribute",
                                                       "Source Language");
                    if (tHookMsg != null) {
                        tMessageSLANG =
                                tHookMsg.getAttribute("value");
                    }
                    if (tMessageSLANG.equals("3270"))
                        // deal with the 3270 unique creation of the condition ( with field names )
                        qMsgCondition.append(buildMsgQualifier3270Condition(outNode,
                                                                            eQualArray));
                    else
                        qMsgCondition.append(buildMsgQualifierCondition(outNode,
                                                                        eQualArray));
                }
                // Now check to see if we need to close: a message without qualifiers writes no IF,
                // so it takes any output and no ELSE may follow it
                if ((tldx + 1) == messageQualifiers.length || eQualArray.length == 0) {
                    qMsgCondition.append(".");
                    break;
                } else
                    qMsgCondition.append(new StringBuffer("\r\n").append(COBOL_LEVEL[1]).append("ELSE").toString());
            }
        }

        return qMsgCondition;
    }

    ////////////////////////////////////////
    // buildMsgQualifierCondition builds the condition associated with a message qualifier
    // @param messageElement The message of the msg qualifier
    // @param messageQualifiers An array of the MsgQualifiers
    ////////////////////////////////////////
    protected String buildMsgQualifierCondition(Element messageElement,
                                                ElementQualifier messageQualifiers[])
        throws ToolsModelException
    {
        // check to make sure the input values are valid
        if (messageElement == null || messageQualifiers == null)
            return "";
        // Builds the reply test for a non-3270 message: a MOVE COMM-AREA TO <message> OF
        // OUTPUT-DATA-AREAS line, then IF ( with one OR list per element qualifier joined by AND,
        // then the result statements. With qualifier STATUS having values 'A' and 'B' and
        // qualifier CODE having value 1 the test reads IF (((STATUS OF M OF OUTPUT-DATA-AREAS =
        // 'A') OR (STATUS … = 'B')) AND ((CODE … = 1))), each comparison spread over three lines.
        String condition =
            "";
        String mamAreaLiteral =
            new StringBuffer("\r\n").append(COBOL_LEVEL[1]).append("IF (").toString();
        // extract the messagename
        String messageElemName =
            MRPluginUtil.convertToCobolName(messageElement.getAttribute("xmi.label"));
        if (messageElemName.equals(""))
            messageElemName =
                    "MESSAGE-AREA";
        // MOVE COMMAREA to the messageAreaName
        String mamLiteral =
            new StringBuffer("\r\n").append(COBOL_LEVEL[1]).append("MOVE COMM-AREA TO ").append(messageElemName).append(" OF OUTPUT-DATA-AREAS").toString();
        String tVal;
        Element element =
            null;
        Element typeRef;
        Element vValue;
        String valText;
        for (int i = 0; i < messageQualifiers.length; i++) {
            tVal =
                    "";
            element = messageQualifiers[i].getElement();
            if (element != null)
                tVal =
                        MRPluginUtil.convertToCobolName(element.getAttribute("xmi.label"));
            if (tVal == "")
                tVal =
                        "DEFAULT-FIELD";
            // get list of valid values
            Element[] validVElements =
                messageQualifiers[i].getValidValues();
            // check to see that a valid values array was created
            if (validVElements != null && validVElements.length > 0)
                // signifies beginning of "OR" statements
                condition +=
                        "(";
            if (validVElements != null) {
                for (int j = 0; j < validVElements.length; j++) {
                    typeRef = XMLUtil.getChildWithLabel(validVElements[j],
                                                        "MRSimpleRef",
                                                        "MRSimple");
                    // Only valid values with a minValue child are compared, using that child's
                    // value attribute as the right-hand side; INTEGER and FLOAT values are written
                    // exactly as stored.
                    valText =
                            "";
                    vValue =
                            XMLUtil.getChildWithLabel(validVElements[j],
                                                      "minValue");
                    if (vValue != null)
                        valText =
                                vValue.getAttribute("value");
                    if (valText != "") {

                        condition +=
                                "\r\n" + COBOL_LEVEL[1] + "(" + tVal;
                        condition +=
                                "\r\n" + COBOL_LEVEL[1] + "OF " +
                                MRPluginUtil.convertToCobolName(messageElement.getAttribute("xmi.label"));
                        condition +=
                                "\r\n" + COBOL_LEVEL[1] + "OF OUTPUT-DATA-AREAS";
                        // numeric values are not quoted
                        if (!typeRef.getAttribute("title").equals("INTEGER") &&
                            !typeRef.getAttribute("title").equals("FLOAT")) {
                            // Non-numeric values are stored as quoted literals; those over 35
                            // characters go through CobolTools.reformatLiteral. Values of
                            // INTEGER or FLOAT type stay unquoted. typeRef is read for every value
                            // that has a minValue, so each such value needs an MRSimpleRef child
                            // labelled MRSimple.
                            if (valText.length() > 35)
                                valText =
                                        CobolTools.reformatLiteral(valText);
                            condition +=
                                    " = " + valText;
                        } else
                            condition +=
                                    " = " + valText;
                        condition +=
                                ")";
                        // signifies end of "OR" statements
                        if ((j + 1) != validVElements.length)
                            condition +=
                                    " OR ";
                        else
                            condition +=
                                    ")";
                    }
                }
            }
            // signifies the end of "AND" statements
            if ((i + 1) != messageQualifiers.length)
                condition +=
                        "\r\n" + COBOL_LEVEL[1] + " AND ";
            else
                condition +=
                        ")";
        }
        String rMS =
            condition;
        // create the total conditional statement
        if (element != null)
            // signifies the beginning of the "IF" statement
            rMS =
                    mamAreaLiteral + condition;

        // The MOVE COMM-AREA line comes first in every case, including an empty qualifier array,
        // where no IF follows it.
        rMS =
                mamLiteral + rMS;
        String resultBranch =
            buildMsgQualifierStatement(messageElement);
        if (resultBranch == "")
            resultBranch =
                    "NEXT SENTENCE";
        rMS +=
                resultBranch;
        return rMS;
    }

    ////////////////////////////////////////
    // buildMsgQualifierStatement builds the result name and length statements for a message
    // @param messageElement - the messageElement to produce the strings on
    // @return a string containing the generated cobol statements
    ////////////////////////////////////////
    protected String buildMsgQualifierStatement(Element messageElement)
        throws ToolsModelException
    {
        // Writes three result lines at COBOL_LEVEL[2]: the copybook name without extension into
        // CSC-RESULT-NAME, and the length of the message's data area into WS-COC-LENGTH.
        // MAT_NAVTYPE is read from props, which buildRoot loads; F in any case switches the area
        // from OUTPUT-DATA-AREAS to ACTIVITY-IO-AREA. Reply ORDER-REPLY with copybook ORDRPL.cpy
        // in a type R navigator gives MOVE 'ORDRPL' TO CSC-RESULT-NAME.
        String resultStmt =
            "";
        String tMamAreaName;
        // Generated element name
        String dataAreaText;
        // the statement OF <area>
        String mamArea =
            " OF OUTPUT-DATA-AREAS";
        // determine the navigator type
        String tNavType =
            (String)props.get("MAT_NAVTYPE");
        // check to see if the navigator is of type 3270
        if (tNavType != null && tNavType.equalsIgnoreCase("F"))
            mamArea =
                    " OF ACTIVITY-IO-AREA";
        // check to see if the message is null
        if (messageElement == null) {
            // A null message writes UNKNOWN into CSC-RESULT-NAME and takes the length of
            // COMM-AREA, or of MAP3270-BUFFER for type F, with no OF qualifier.
            mamArea =
                    "";
            tMamAreaName =
                    "UNKNOWN";
            dataAreaText =
                    "COMM-AREA";
            if (tNavType != null && tNavType.equalsIgnoreCase("F"))
                dataAreaText =
                        "MAP3270-BUFFER";
        } else {
            tMamAreaName =
                    getCopyBookName(messageElement, false);
            // extract the text
            dataAreaText =
                    MRPluginUtil.convertToCobolName(messageElement.getAttribute("xmi.label"));
            if (dataAreaText == "")
                dataAreaText =
                        "DEFAULT-COMMAREA";
        }
        resultStmt +=
                "\r\n" + COBOL_LEVEL[2] + " MOVE '" + tMamAreaName + "' TO CSC-RESULT-NAME";
        resultStmt +=
                "\r\n" + COBOL_LEVEL[2] + " MOVE LENGTH OF " + dataAreaText;
        resultStmt +=
                "\r\n" + COBOL_LEVEL[2] + "            " + mamArea +
                " TO WS-COC-LENGTH";
        return resultStmt;
    }

    ////////////////////////////////////////
    // buildNavConditionalBlock builds the code that moves the command output into the matching message
    // @param messageQualifiers An array of the MsgQualifiers
    // @return a string buffer containing the generated cobol statements
    ////////////////////////////////////////
    protected StringBuffer buildNavConditionalBlock(MessageQualifier messageQualifiers[])
        throws ToolsModelException
    {
        // initialize the needed constants
        String methodName = "buildNavConditionalBlock";
        // test to see if there are any qualifiers
        if (messageQualifiers.length < 1) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7302",
                                                new Object[] {
                                                    "MessageQualifier array" });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
            throw new RuntimeException(errorMsg);
        }
        // Builds the code that copies the command's output into the area of the reply that was
        // selected. One qualifier gives an unconditional MOVE COMMAND-OUTPUT-CONTAINER TO
        // <message> OF ACTIVITY-IO-AREA., or nothing when it has no message. Several give an IF
        // CSC-RESULT-NAME = '<copybook>' chain with ELSE between arms and a period after the last,
        // where an arm without a message tests Unknown and performs NEXT SENTENCE; the copybook
        // names come from getCopyBookName as in buildMsgQualifierStatement.
        StringBuffer resultStmt =
            new StringBuffer(100);
        Element tMsg;
        String mamFile;
        String dataAreaText =
            "";
        // step through each message qualifier in the set
        for (int i = 0; i < messageQualifiers.length; i++) {
            tMsg = messageQualifiers[i].getMessage();
            // check to see if the message is null
            if (tMsg == null) {
                // the fallthrough condition
                mamFile =
                        "Unknown";
            } else {
                mamFile =
                        getCopyBookName(tMsg, false);
                dataAreaText =
                        MRPluginUtil.convertToCobolName(tMsg.getAttribute("xmi.label"));
                if (dataAreaText == "")
                    dataAreaText =
                            "DEFAULT-COMMAREA";
            }
            // check to see if this is the only branch
            if (messageQualifiers.length == 1) {
                if (!mamFile.equals("Unknown")) {
                    resultStmt.append(new StringBuffer("\r\n").append(COBOL_LEVEL[1]).append(" MOVE COMMAND-OUTPUT-CONTAINER TO ").append(dataAreaText).toString());
                    resultStmt.append(new StringBuffer("\r\n").append(COBOL_LEVEL[2]).append(" OF ACTIVITY-IO-AREA.").toString());
                }

            } else {
                // build up the ifCondition
                resultStmt.append(new StringBuffer("\r\n").append(COBOL_LEVEL[1]).append("IF CSC-RESULT-NAME = '").append(mamFile).append("'").toString());
                if (!mamFile.equals("Unknown")) {
                    resultStmt.append(new StringBuffer("\r\n").append(COBOL_LEVEL[2]).append(" MOVE COMMAND-OUTPUT-CONTAINER TO ").append(dataAreaText).toString());
                    resultStmt.append(new StringBuffer("\r\n").append(COBOL_LEVEL[3]).append(" OF ACTIVITY-IO-AREA").toString());
                } else {
                    resultStmt.append(new StringBuffer("\r\n").append(COBOL_LEVEL[2]).append(" NEXT SENTENCE").toString());
                }
                // check to see if this is the last qualifier
                if ((i + 1) == messageQualifiers.length) {
                    resultStmt.append(".");
                } else {
                    resultStmt.append(new StringBuffer("\r\n").append(COBOL_LEVEL[1]).append("ELSE").toString());
                }
            }
        }
        return resultStmt;
    }

    ////////////////////////////////////////
    // buildNavigator builds the activity code for a nested navigator
    ////////////////////////////////////////
    protected StringBuffer buildNavigator(VNNavigator ve)
        throws ToolsModelException
    {
        // Produces the activity program for a nested navigator node. It reads the navigator type's
        // Connector Resource file from the cics directory into a local table, derives program
        // name, activity name, transaction id and navigator type, adds request and reply copybooks
        // to navActivityIO, expands template DFHMAN06 with the table, and records the program in
        // componentList with CICS parameters chosen by type.
        String methodName = "buildNavigator";

        ToolkitApplication.getToolkitApplication().getApplication();
        ToolkitApplication.getToolkitApplication().getFrame();

        String absoluteActxmlPath =
                System.getProperty("user.dir") + System.getProperty("file.separator") + "cics/";
        while (absoluteActxmlPath.endsWith("/") ||
               absoluteActxmlPath.endsWith("\\")) {
            absoluteActxmlPath =
                    absoluteActxmlPath.substring(0, absoluteActxmlPath.length() -
                                                 1);
        }

        Element navType =
            ve.getTypeElement();
        if (navType == null) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                new Object[] {
                                                    "NavigatorType" });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
            throw new NullPointerException(errorMsg);
        }
        String navTypeName =
            navType.getAttribute("xmi.label").toUpperCase().replace('_',
                                                                    '-').replace(' ',
                                                                                 '-');
        navTypeName =
                navTypeName == null || navTypeName.equals("") ? "DUMMYNAV" :
                navTypeName;
        Element microFlow =
            ve.getElement();
        if (microFlow == null) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                new Object[] {
                                                    "Navigator" });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
            throw new NullPointerException(errorMsg);
        }
        String microflowname =
            microFlow.getAttribute("xmi.label").toUpperCase().replace('_',
                                                                      '-').replace(' ',
                                                                                   '-');
        microflowname =
                microflowname == null || microflowname.equals("") ? "DUMMYNAV" :
                microflowname;
        // The activity name is cut to 16 characters, the limit buildRoot also applies when it
        // writes the NSC-LAST-ACTIVITY check for Navigator elements.
        if (microflowname.length() > 16)
            microflowname =
                    microflowname.substring(0, 16);
        // Connector resource
        Element connectorResource =
                XMLUtil.getChildWithLabel(navType, "Attribute",
                                          "Connector Resource");

        if (connectorResource == null) {
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_NO_RSC_ISPEC,
                                                    new Object[] {
                                                        "Connector Resource",
                                                        "Microflow Type",
                                                        navType.getAttribute("xmi.label") });
            throw new ToolsModelException(errorMsg);
        }
        // set the reference to the Connector
        String connectString =
            connectorResource.getAttribute("value");
        String tpcfnFullPath =
                absoluteActxmlPath + System.getProperty("file.separator") + connectString;
        Element connectorSP;
        try {
            FileInputStream inputStreamFile =
                    new FileInputStream(tpcfnFullPath);
            connectorSP =
                    new MQAOParser("tempParser").readStream(inputStreamFile).getDocumentElement();
            inputStreamFile.close();
        } catch (IOException inputStreamFileException) {
            traceMsg =
                    inputStreamFileException.getMessage();
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_READ_FILE_ERROR,
                                                    new Object[] {
                                                        "Connector Resource",
                                                        connectString,
                                                        tpcfnFullPath });

            throw new ToolsModelException(errorMsg);
        }
        if (connectorSP == null) {
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_INVALID_RSC_ISPEC,
                                                    new Object[] {
                                                        "Connector Resource",
                                                        connectString,
                                                        "AttributeGroup" });
            throw new ToolsModelException(errorMsg);
        }
        // collect the connector resource properties
        Properties globaConnectorhashTable = new Properties();
        NodeList GlobalNodeList =
            connectorSP.getElementsByTagName("Attribute");
        for (int GlobalIncrn = 0; GlobalIncrn < GlobalNodeList.getLength();
             GlobalIncrn++) {
            Element tFInt =
                (Element)GlobalNodeList.item(GlobalIncrn);
            String key =
                tFInt.getAttribute("xmi.label");
            if (key == "" || key == null)
                continue;
            String value =
                tFInt.getAttribute("value");
            if (value == null)
                continue;
            globaConnectorhashTable.put(key, value);
        }
        // navigator type F (3270) is passed as type 3
        String tNavType =
            (String)globaConnectorhashTable.get("MAT_NAVTYPE");
        // A missing MAT_NAVTYPE gives R; F in any case gives 3, and any other value is passed on
        // exactly as read.
        if (tNavType != null) {
            if (tNavType.toUpperCase().equals("F"))
                tNavType = "3";
        } else
            tNavType = "R";
        // Program name to HashTable
        String payLoad =
                (String)globaConnectorhashTable.get("MAT_PROGID");
        // Program name: MAT_PROGID if set, else the navigator type name, cut to 8 characters and
        // uppercased.
        if (payLoad == null || payLoad.equals(""))
            payLoad =
                    navTypeName.toString();
        if (payLoad.length() > 8)
            payLoad =
                    payLoad.substring(0, 8);
        String programName =
                payLoad.toUpperCase();
        Element inputResultMessage =
            ve.getNavigatorInMessage();
        if (inputResultMessage == null) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                new Object[] {
                                                    "Request Message" });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
            throw new NullPointerException(errorMsg);
        }
        String tCopyOutputIn =
            "";
        if (!isSystemSupplied(inputResultMessage)) {
            Element mamReference =
                XMLUtil.getDescendantWithLabel(inputResultMessage,
                                               "Attribute",
                                               "Message Copy Book Name");
            if (mamReference != null) {
                String tCopyBkName =
                        mamReference.getAttribute("value");
                if (tCopyBkName != null &&
                    !tCopyBkName.equals("")) {
                    if (tCopyBkName.indexOf('.') != -1)
                        tCopyBkName =
                                tCopyBkName.substring(0,
                                                      tCopyBkName.indexOf('.'));
                    tCopyOutputIn =
                            new StringBuffer(String.valueOf(COBOL_LEVEL[1])).append("COPY ").append(tCopyBkName).append(".").append("\r\n").toString();
                    // add the copybook to the activity IO section
                    if (!navActivityIO.contains(tCopyOutputIn)) {
                        navActivityIO.addElement(tCopyOutputIn);
                    }
                }
            }
        }
        if (tCopyOutputIn == "")
            tCopyOutputIn =
                    new StringBuffer(String.valueOf(COBOL_LEVEL[1])).append("02  DUMMY  PIC X.").append("\r\n").toString();
        String tInput01 =
            MRPluginUtil.convertToCobolName(inputResultMessage.getAttribute("xmi.label"));
        // just supply a default structure name
        if (tInput01 == "")
            tInput01 =
                    "DEFAULT-COMMAREA";
        MessageQualifier tMsgQual[] =
            ve.getNavigatorMsgQualifiers();
        if (tMsgQual == null) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                new Object[] {
                                                    "Message Qualifiers" });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
            throw new NullPointerException(errorMsg);
        }
        String tCopyOutput =
            "";
        // The reply copybooks of all qualifiers that have a non-system message go into
        // navActivityIO once each at COBOL_LEVEL[1].
        for (int utdx = 0; utdx < tMsgQual.length; utdx++) {
            Element tOutput =
                tMsgQual[utdx].getMessage();
            if (tOutput == null)
                continue;
            if (!isSystemSupplied(tOutput)) {
                Element myNode =
                    XMLUtil.getDescendantWithLabel(tOutput, "Attribute",
                                                   "Message Copy Book Name");
                if (myNode != null) {
                    String tCopyBkName =
                            myNode.getAttribute("value");
                    if (tCopyBkName != null &&
                        !tCopyBkName.equals("")) {
                        if (tCopyBkName.indexOf('.') != -1)
                            tCopyBkName =
                                    tCopyBkName.substring(0,
                                                          tCopyBkName.indexOf('.'));
                        tCopyOutput =
                                new StringBuffer(String.valueOf(COBOL_LEVEL[1])).append("COPY ").append(tCopyBkName).append(".").append("\r\n").toString();
                        // add the copybook to the activity IO section
                        if (!navActivityIO.contains(tCopyOutput)) {
                            navActivityIO.addElement(tCopyOutput);
                        }
                    }
                }
            }
        }
        if (tCopyOutput == "")
            tCopyOutput =
                    new StringBuffer(String.valueOf(COBOL_LEVEL[1])).append("02  DUMMY  PIC X.").append("\r\n").toString();
        // Only MAT_NAVCONDITIONAL is built from the qualifiers here; this method sets no
        // MAT_MSGQUALIFIER key, unlike buildCommand.
        StringBuffer tMsgQualStmt =
            buildNavConditionalBlock(tMsgQual);
        StringBuffer commandResult;
        try {
            globaConnectorhashTable.put("MAT_PROGRAM", programName);
            globaConnectorhashTable.put("MAT_ACTIVITYNAME", microflowname);
            globaConnectorhashTable.put("MAT_INPUT01", tInput01);
            globaConnectorhashTable.put("MAT_NSCTYPE", tNavType);
            // TRANSID takes the same default as the component entry below
            if (globaConnectorhashTable.getProperty("MAT_TRANID", "").equals(""))
                globaConnectorhashTable.put("MAT_TRANID", programName.length() > 4 ? programName.substring(0, 4) : programName);
            globaConnectorhashTable.put("MAT_NAVCONDITIONAL", tMsgQualStmt.toString());
            globaConnectorhashTable.put("MAT_ITERDELETE", buildIterationDeleteBlock().toString());
            new Bridge(globaConnectorhashTable);
            String templatePath =
                System.getProperty("user.dir") +
                System.getProperty("file.separator") + "templates";
            String tTemplateFullPath =
                templatePath + System.getProperty("file.separator") + "DFHMAN06";
            commandResult =
                    new Template(tTemplateFullPath).expand(globaConnectorhashTable);
        } catch (ToolsModelException e) {
            throw e;
        } catch (NullPointerException npe) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COMMON_7004",
                                                new Object[] {
                                                    "Navigator: " + microFlow.getAttribute("xmi.label") });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            throw npe;
        } catch (Exception e) {
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 e.getMessage());
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COMMON_7004",
                                                new Object[] {
                                                    "Navigator: " + microFlow.getAttribute("xmi.label") });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
            throw new RuntimeException(errorMsg);
        }
        String PathName =
                SourceCodeBuilder.getDirPath() + System.getProperty("file.separator") + programName +
                ".cbl";
        componentList.createAttr("Navigator",
                                 programName,
                                 PathName);
        componentList.addTypeToAttr("Navigator",
                                    programName,
                                    tNavType);
        Vector cicsParms =
            new Vector();
        // Type 3 gets seven parameters: MAT_POOL (default UNKNOWN), MAT_TARGET (default one
        // blank), MAT_TIMEOUT (default 030), MAT_LOGOFFTYPE (default R) and the fixed PROGRAM1 to
        // PROGRAM3. Other types get MAT_REQTYPE (default 1), the program name and the uppercased
        // transaction id. buildRoot uses the same defaults for a type F navigator.
        if (tNavType.equals("3")) {
            String parm =
                (String)globaConnectorhashTable.get("MAT_POOL");
            if (parm == null || parm == "")
                parm = "UNKNOWN";
            cicsParms.addElement(parm);
            parm =
                    (String)globaConnectorhashTable.get("MAT_TARGET");
            if (parm == null || parm == "")
                parm = " ";
            cicsParms.addElement(parm);
            parm =
                    (String)globaConnectorhashTable.get("MAT_TIMEOUT");
            if (parm == null || parm == "")
                parm = "030";
            cicsParms.addElement(parm);
            parm =
                    (String)globaConnectorhashTable.get("MAT_LOGOFFTYPE");
            if (parm == null || parm == "")
                parm = "R";
            cicsParms.addElement(parm);
            cicsParms.addElement("PROGRAM1");
            cicsParms.addElement("PROGRAM2");
            cicsParms.addElement("PROGRAM3");

        } else {
            String parm =
                (String)globaConnectorhashTable.get("MAT_REQTYPE");
            if (parm == null || parm == "")
                parm = "1";
            cicsParms.addElement(parm);
            cicsParms.addElement(programName);
            String tranId =
                (String)globaConnectorhashTable.get("MAT_TRANID");
            if (tranId == null || tranId.equals("")) {
                if (programName.length() > 4)
                    tranId = programName.substring(0, 4);
                else
                    tranId = programName.toString();
            }
            cicsParms.addElement(tranId.toUpperCase());
        }
        componentList.addParmsToAttr("Navigator",
                                     programName,
                                     cicsParms);
        return commandResult;
    }

    ////////////////////////////////////////
    // buildNode builds the code for a single node according to its type
    ////////////////////////////////////////
    protected StringBuffer buildNode(VectorElement ve)
        throws ToolsModelException
    {
        // Dispatches on the element's type tests. They are independent ifs, so an element for
        // which several return true runs each matching builder in the order command, in terminal,
        // map, navigator, out terminal, and the last result is returned. An element matching none
        // gives an empty buffer; a data context always fails, since buildRoot handles data
        // contexts through buildDataContext instead.
        StringBuffer nodeResult =
            new StringBuffer();
        if (ve.isCommand()) {
            nodeResult = buildCommand((VNCommandFC)ve);
        }
        if (ve.isDataContext()) {
            // data contexts may not appear as nodes of the flow
            String dataContextName =
                "";
            Element dataContext =
                ((VNDataContextFC)ve).getElement();
            if (dataContext != null) {
                dataContextName = dataContext.getAttribute("xmi.label");
            }
            String nlsMessage =
                xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_INVALID_DATA_CONTEXT,
                                                new Object[] { dataContextName });
            throw new ToolsModelException(nlsMessage);
        }
        if (ve.isInTerminal()) {
            nodeResult = buildInTerminal((VNInTerminal)ve);
        }
        if (ve.isMap()) {
            nodeResult = buildMap((VNMapFC)ve);
        }
        if (ve.isNavigator()) {
            nodeResult = buildNavigator((VNNavigator)ve);
        }
        if (ve.isOutTerminal()) {
            nodeResult = buildOutTerminal((VNOutTerminal)ve);
        }
        return nodeResult;
    }

    ////////////////////////////////////////
    // buildOutTerminal builds the output section of the navigator for the out terminal
    ////////////////////////////////////////
    protected StringBuffer buildOutTerminal(VNOutTerminal ve)
        throws ToolsModelException
    {
        // Writes the reply section for the navigator's out terminal: comment lines naming the
        // copybook and message, then template DFHMAN07 expanded with MAT_OUTPUTCOPY and
        // MAT_OUTPUT01. The COPY statement goes to navCopyOutput and the message to componentList,
        // in both cases only when the message is not system supplied.
        String methodName = "buildOutTerminal";
        StringBuffer rList =
            new StringBuffer(250);
        String tMNodeName =
            ve.getElement().getTagName();
        rList.append("\r\nMACGEN* ").append(tMNodeName);
        Element tOutTermMsg =
            ve.getOutTerminalMessage();
        if (tOutTermMsg == null) {
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_MISSING_VALUE,
                                                    new Object[] {
                                                        "Message",
                                                        "OutTerminal",
                                                        ve.getElement().getAttribute("xmi.label") });
            throw new ToolsModelException(errorMsg);
        }
        Element tCopyBkName =
            XMLUtil.getDescendantWithLabel(tOutTermMsg, "Attribute",
                                           "Message Copy Book Name");
        if (tCopyBkName == null) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                new Object[] {
                                                    "Message Copy Book Name Attribute" });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
            throw new NullPointerException(errorMsg);
        }
        String tCopyBookName =
            tCopyBkName.getAttribute("value");
        if (tCopyBookName != null && !tCopyBookName.equals("")) {
            // The copybook value must contain a dot, since indexOf -1 makes substring throw
            // StringIndexOutOfBoundsException. ORDOUT.cpy gives MAT_OUTPUTCOPY ORDOUT and the
            // statement COPY ORDOUT.
            String tOutputCopy =
                tCopyBookName.substring(0, tCopyBookName.indexOf("."));
            rList.append("\r\nMACGEN* ").append("Copybook Name: ").append(tCopyBookName);
            String tMessName =
                MRPluginUtil.convertToCobolName(tOutTermMsg.getAttribute("xmi.label"));
            rList.append("\r\nMACGEN* ").append("Message  Name: ").append(tMessName);
            rList.append("\r\n");
            String tCopyStatement =
                COBOL_LEVEL[levelIndex] + "COPY " +
                tCopyBookName.substring(0, tCopyBookName.indexOf(".") + 1) + "\r\n";
            if (!isSystemSupplied(tOutTermMsg) && !navCopyOutput.contains(tCopyStatement)) {
                navCopyOutput.addElement(tCopyStatement);
            }
            // A fresh table holds only these three keys, so nothing from the navigator's props
            // reaches this template.
            Hashtable outputPropertyTable =
                new Properties();
            outputPropertyTable.put("MAT_TPLPATH",
                                    System.getProperty("user.dir") +
                                    System.getProperty("file.separator") + "templates");
            outputPropertyTable.put("MAT_OUTPUTCOPY", tOutputCopy);
            outputPropertyTable.put("MAT_OUTPUT01", tMessName);
            String tTemplateFullPath =
                String.valueOf(outputPropertyTable.get("MAT_TPLPATH")) +
                System.getProperty("file.separator") + "DFHMAN07";
            try {
                rList.append(new Template(tTemplateFullPath).expand(outputPropertyTable));
            } catch (ToolsModelException e) {
                throw e;
            } catch (NullPointerException npe) {
                traceMsg =
                        xTraceMessage.getNLSMessage("CIA_TRACE_COMMON_7004",
                                                    new Object[] {
                                                        "OutTerminal: " + tMNodeName });
                Trace.getTraceObject().logNamedTrace(this, methodName,
                                                     traceMsg);
                throw npe;
            } catch (Exception e) {
                Trace.getTraceObject().logNamedTrace(this, methodName,
                                                     e.getMessage());
                traceMsg =
                        xTraceMessage.getNLSMessage("CIA_TRACE_COMMON_7004",
                                                    new Object[] {
                                                        "OutTerminal: " + tMNodeName });
                Trace.getTraceObject().logNamedTrace(this, methodName,
                                                     traceMsg);
                traceMsg =
                        xTraceMessage.getNLSMessage("CIA_TRACE_COMMON_7004",
                                                    new Object[] {
                                                        "Template: DFHMAN07" });
                Trace.getTraceObject().logNamedTrace(this, methodName,
                                                     traceMsg);
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
                throw new RuntimeException(errorMsg);
            }
            if (!isSystemSupplied(tOutTermMsg)) {
                String tFileNameR =
                    SourceCodeBuilder.getDirPath() + System.getProperty("file.separator") +
                    tCopyBookName;
                componentList.createAttr("Message",
                                         tOutTermMsg.getAttribute("xmi.label"),
                                         tFileNameR);
            }
            return rList;
        }
        errorMsg =
                xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_MISSING_VALUE,
                                                new Object[] {
                                                    "Message Copy Book Name",
                                                    "MRMessage",
                                                    tOutTermMsg.getAttribute("xmi.label") });
        throw new ToolsModelException(errorMsg);
    }

    ////////////////////////////////////////
    // buildRef builds the PERFORM of the paragraph a reference points to
    ////////////////////////////////////////
    protected StringBuffer buildRef(VectorElement ve)
        throws ToolsModelException
    {
        // Turns a reference into the statement that runs its target: PERFORM <row paragraph> THRU
        // <row exit paragraph>. with a trailing period, which callers inside IF arms cut off. An
        // unresolved reference leaves the navigator instead, and a do-until iteration reached
        // inside a loop is expanded in place.
        String methodName = "buildRef";
        StringBuffer refResult =
            new StringBuffer(50);
        if (ve.isReference()) {
            VectorReference tRef =
                (VectorReference)ve;
            int rowRef =
                tRef.getVectorRowRef();
            // an unresolved reference leaves the navigator
            if (rowRef == -1 && tRef.getRefElement() == null) {
                // A row of -1 together with no reference element means the reference has no
                // target. Both lines use the current levelIndex, and the second ends with a period
                // like the normal PERFORM, so callers can cut the last character in either case.
                refResult.append(new StringBuffer("\r\n").append(COBOL_LEVEL[levelIndex]).append("MOVE 'EXIT' TO NSC-RESULT-NAME").toString());
                refResult.append(new StringBuffer("\r\n").append(COBOL_LEVEL[levelIndex]).append("PERFORM 9000-NAVIGATOR-EXIT.").toString());
                return refResult;
            }
            VectorElement refElement =
                tRef.getRefElement();
            // a do until iteration inside a loop is generated inline
            if (refElement != null && refElement.getNodeType() == 7 &&
                ((VNIterationFC)refElement).getIterationType() == 0 &&
                isInsideIterationLoop()) {
                // Each branch of the iteration is built with buildIteration in order; for a
                // do-until node inside a loop these are the IF NOT( … ) arms and the closing Exit
                // arm, and their concatenation is returned directly.
                VectorReference[] branches =
                    ((VNIterationFC)refElement).getBranch().getBranches();
                for (int bdx = 0; bdx < branches.length; bdx++) {
                    refResult.append(buildIteration(null, refElement, bdx));
                }
                return refResult;
            }
            // The paragraph name is the signature up to its dot, trimmed, and the exit name the
            // end signature up to and including its dot, so row 3 gives PERFORM 1030-PARAGRAPH
            // THRU 1030-PARAGRAPH-EXIT. with the period. Row 0 gives an empty signature, so rowRef
            // must not be 0 here or substring throws.
            String signature =
                buildSignature(ve, rowRef);
            String paragraphName =
                signature.substring(0, signature.indexOf('.')).trim();
            String signatureEnd =
                buildSignatureEnd(rowRef);
            String paragraphExitName =
                signatureEnd.substring(0, signatureEnd.indexOf('.') + 1).trim();
            refResult.append(new StringBuffer("\r\n").append(COBOL_LEVEL[levelIndex]).append("PERFORM ").append(paragraphName).append(" THRU ").append(paragraphExitName).toString());
            return refResult;
        }
        traceMsg =
                xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7307",
                                            new Object[] { "VectorReference" });
        Trace.getTraceObject().logNamedTrace(this, methodName, traceMsg);
        errorMsg =
                xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
        throw new RuntimeException(errorMsg);
    }

    ////////////////////////////////////////
    // buildRoot builds the navigator program for the flow controller
    ////////////////////////////////////////
    protected StringBuffer buildRoot(FlowController controller)
    {
        // Builds the whole navigator program, in an order that matters: m_model, props from the
        // Connector Resource file and componentList are set up before controller.processFlow runs
        // on flow row 0, the shared copy vectors are joined only after it returns, data contexts
        // are added next, and the component group is saved before the return checks are assembled
        // and the template is expanded.
        String methodName = "buildRoot";
        if (controller == null) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                new Object[] { "FlowController" });
            Trace.getTraceObject().logNamedTrace(this, methodName, traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
            throw new NullPointerException(errorMsg);
        }
        Element navType =
            controller.getNavType();
        if (navType == null) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                new Object[] { "NavigatorType" });
            Trace.getTraceObject().logNamedTrace(this, methodName, traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
            throw new NullPointerException(errorMsg);
        }
        // m_model is kept for verifyMapOperation and for resolving command types in the
        // return-check loop below.
        m_model = controller.getModel();
        String navTypeName =
            navType.getAttribute("xmi.label").toUpperCase().replace('_',
                                                                    '-').replace(' ',
                                                                                 '-');
        if (navTypeName == null || navTypeName == "")
            navTypeName = "DUMMYNAV";
        String description =
            navType.getAttribute("longDescription");
        if (description == null || description == "")
            description = "GENERATED NAVIGATOR MODULE - " + navTypeName;
        String desc_str =
            createComment(description);
        String absoluteActxmlPath =
            System.getProperty("user.dir") + System.getProperty("file.separator") + "cics/";
        while (absoluteActxmlPath.endsWith("/") ||
               absoluteActxmlPath.endsWith("\\")) {
            absoluteActxmlPath =
                    absoluteActxmlPath.substring(0, absoluteActxmlPath.length() -
                                                 1);
        }
        Element macAdapter =
            controller.getMacAdapter();
        if (macAdapter == null) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                new Object[] { "MQCICSAdapter" });
            Trace.getTraceObject().logNamedTrace(this, methodName, traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
            throw new NullPointerException(errorMsg);
        }
        String adapterName =
            macAdapter.getAttribute("xmi.label").toUpperCase().replace('_',
                                                                       '-').replace(' ',
                                                                                    '-');
        // adapterName appears only in the trace messages of the catch blocks at the end.
        if (adapterName == null || adapterName.equals(""))
            adapterName = "DUMMYADP";
        Element connectorResource =
            XMLUtil.getChildWithLabel(navType, "Attribute", "Connector Resource");
        if (connectorResource == null) {
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_NO_RSC_ISPEC,
                                                    new Object[] {
                                                        "Connector Resource",
                                                        "Microflow Type",
                                                        navType.getAttribute("xmi.label") });
            throw new ToolsModelException(errorMsg);
        }
        String tpcfnFullPath =
            absoluteActxmlPath + System.getProperty("file.separator") +
            connectorResource.getAttribute("value");
        Element connectorSP;
        try {
            FileInputStream inputStreamFile =
                new FileInputStream(tpcfnFullPath);
            connectorSP =
                    new MQAOParser("tempParser").readStream(inputStreamFile).getDocumentElement();
            inputStreamFile.close();
        } catch (IOException inputStreamFileException) {
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 inputStreamFileException.getMessage());
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_READ_FILE_ERROR,
                                                    new Object[] {
                                                        "Connector Resource",
                                                        connectorResource.getAttribute("value"),
                                                        tpcfnFullPath });
            throw new ToolsModelException(errorMsg);
        }
        if (connectorSP == null) {
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_INVALID_RSC_ISPEC,
                                                    new Object[] {
                                                        "Connector Resource",
                                                        connectorResource.getAttribute("value"),
                                                        "AttributeGroup" });
            throw new ToolsModelException(errorMsg);
        }
        // Connector attributes are merged into props; keys the file defines replace earlier
        // values, while keys it lacks keep whatever props already held.
        populateProps(connectorSP);
        // Program name: MAT_PROGID or the navigator type name, cut to 8 characters and uppercased;
        // the transaction id is MAT_TRANID or the first 4 characters of the program. Type Order
        // Flow gives ORDER-FL and ORDE.
        String payLoad =
            (String)props.get("MAT_PROGID");
        if (payLoad == null || payLoad.equals(""))
            payLoad = navTypeName.toString();
        if (payLoad.length() > 8)
            payLoad = payLoad.substring(0, 8);
        String navProgram =
            payLoad.toUpperCase();
        String tranId =
            (String)props.get("MAT_TRANID");
        if (tranId == null || tranId.equals("")) {
            if (navProgram.length() > 4)
                tranId = navProgram.substring(0, 4);
            else
                tranId = navProgram.toString();
        }
        String navTranId =
            tranId.toUpperCase();
        // reqType defaults to 1 and is used only as the first CICS parameter of a non-F navigator;
        // MAT_USELUPASS defaults to N and is stored back uppercased for the template.
        String reqType =
            (String)props.get("MAT_REQTYPE");
        if (reqType != null) {
            if (reqType.equals(""))
                reqType = "1";
        } else
            reqType = "1";
        String useLuPass =
            (String)props.get("MAT_USELUPASS");
        if (useLuPass == null)
            useLuPass = "N";
        props.put("MAT_USELUPASS", useLuPass.toUpperCase());
        // A new component list is created on each buildRoot, and its attribute group is created
        // before the flow is processed; the builders record programs and messages in it until
        // saveAttrGroup below.
        componentList =
                new CobolFlowComponentList(controller.getModel(), controller.getOrigLaunchElement());
        componentList.createAttrGroup();
        FlowVector flowVector =
            controller.getFlowVector();
        if (flowVector == null) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                new Object[] { "FlowVector" });
            Trace.getTraceObject().logNamedTrace(this, methodName, traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
            throw new NullPointerException(errorMsg);
        }
        Vector row =
            flowVector.getRow(0);
        if (row == null) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                new Object[] { "FlowVector Row" });
            Trace.getTraceObject().logNamedTrace(this, methodName, traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
            throw new NullPointerException(errorMsg);
        }
        // split the processed flow into the main routine and the sub routines
        String flowText =
            controller.processFlow(row, 0).toString();
        // The text before the first NAVRTN_SEPARATOR, which buildSignatureEnd writes for row 0,
        // becomes MAT_NAVMAINRTN, and the rest, separator included, MAT_NAVSUBRTN. The processed
        // text must contain the separator, since indexOf -1 makes substring throw
        // StringIndexOutOfBoundsException.
        int separatorIndex =
            flowText.indexOf(NAVRTN_SEPARATOR);
        String NavMainRtn =
            flowText.substring(0, separatorIndex);
        String NavSubRtn =
            flowText.substring(separatorIndex);
        String dummyCopy =
            COBOL_LEVEL[1] + "02  DUMMY  PIC X(8) VALUE 'DFHDUMMY'." + "\r\n";
        // MAT_NAVCOPYINPUT comes from buildInTerminal or the connector file; when it is absent,
        // dummyCopy, an 8-byte DUMMY item with value DFHDUMMY, is used.
        String tCopyInput =
            (String)props.get("MAT_NAVCOPYINPUT");
        if (tCopyInput == null || tCopyInput == "")
            tCopyInput = dummyCopy;
        // Output copy statements are joined in insertion order; dummyCopy is used when none were
        // collected.
        String tCopyOutput = "";
        for (int InW = 0; InW < navCopyOutput.size(); InW++) {
            tCopyOutput =
                    new StringBuffer(String.valueOf(tCopyOutput)).append((String)navCopyOutput.elementAt(InW)).toString();
        }
        if (tCopyOutput == null || tCopyOutput == "")
            tCopyOutput = dummyCopy;
        // Only MAT_NAVTYPE F, in any case, gives F; anything else, including no value, gives R. F
        // selects template DFHMAF00, the REDEFINES lines in the activity IO section and the
        // seven-entry parameter list.
        String tNavType = "R";
        String navTypeProperty =
            props.getProperty("MAT_NAVTYPE");
        if (navTypeProperty != null && navTypeProperty.toString().toUpperCase().equals("F"))
            tNavType = "F";
        String tActivityIO = "";
        // For type F every activity IO copybook is preceded by its own REDEFINES of MAP3270-BUFFER
        // numbered from 0: two entries give MAP3270-REQUEST-0, COPY A, MAP3270-REQUEST-1, COPY B.
        for (int InW = 0; InW < navActivityIO.size(); InW++) {
            if (tNavType.equals("F"))
                tActivityIO =
                        new StringBuffer(String.valueOf(tActivityIO)).append("        02 MAP3270-REQUEST-").append(InW).append(" REDEFINES MAP3270-BUFFER.").append("\r\n").toString();
            tActivityIO =
                    new StringBuffer(String.valueOf(tActivityIO)).append((String)navActivityIO.elementAt(InW)).toString();
        }
        if (tActivityIO == null || tActivityIO == "")
            tActivityIO = dummyCopy;
        // add the permanent data of the data contexts
        NodeList nodeList =
            navType.getElementsByTagName("DataContextFC");
        // Every DataContextFC under the navigator type is processed now, after the flow, so its
        // COPY statement uses the levelIndex the flow left behind; buildDataContext also registers
        // the message in componentList.
        for (int InW = 0; InW < nodeList.getLength(); InW++) {
            buildDataContext((Element)nodeList.item(InW), m_model);
        }
        // Each scope vector is joined in insertion order; an empty scope gets dummyCopy.
        String tLocalContext = "";
        for (int InW = 0; InW < navDataContextLocal.size(); InW++) {
            tLocalContext =
                    new StringBuffer(String.valueOf(tLocalContext)).append((String)navDataContextLocal.elementAt(InW)).toString();
        }
        if (tLocalContext == null || tLocalContext == "")
            tLocalContext = dummyCopy;
        String tSharedContext = "";
        for (int InW = 0; InW < navDataContextShared.size(); InW++) {
            tSharedContext =
                    new StringBuffer(String.valueOf(tSharedContext)).append((String)navDataContextShared.elementAt(InW)).toString();
        }
        if (tSharedContext == null || tSharedContext == "")
            tSharedContext = dummyCopy;
        String tJournalContext = "";
        for (int InW = 0; InW < navDataContextJournal.size(); InW++) {
            tJournalContext =
                    new StringBuffer(String.valueOf(tJournalContext)).append((String)navDataContextJournal.elementAt(InW)).toString();
        }
        if (tJournalContext == null || tJournalContext == "")
            tJournalContext = dummyCopy;
        String tCopyDecision = "";
        for (int InW = 0; InW < navCopyDecision.size(); InW++) {
            tCopyDecision =
                    new StringBuffer(String.valueOf(tCopyDecision)).append((String)navCopyDecision.elementAt(InW)).toString();
        }
        if (tCopyDecision == null || tCopyDecision == "")
            tCopyDecision = dummyCopy;
        String tCopyIteration = "";
        for (int InW = 0; InW < navCopyIteration.size(); InW++) {
            tCopyIteration =
                    new StringBuffer(String.valueOf(tCopyIteration)).append((String)navCopyIteration.elementAt(InW)).toString();
        }
        if (tCopyIteration == null || tCopyIteration == "")
            tCopyIteration = dummyCopy;
        props.put("MAT_PATH",
                  SourceCodeBuilder.getDirPath());
        props.put("MAT_TPLPATH",
                  System.getProperty("user.dir") +
                  System.getProperty("file.separator") + "templates");
        props.put("MAT_NAVPROGRAM", navProgram);
        props.put("MAT_NAVTRANID", navTranId);
        props.put("MAT_NAVCOMMENT", desc_str);
        props.put("MAT_NAVNAME", navTypeName);
        props.put("MAT_NAVCOPYINPUT", tCopyInput);
        props.put("MAT_NAVCOPYOUTPUT", tCopyOutput);
        props.put("MAT_NAVACTIVITYIO", tActivityIO);
        props.put("MAT_NAVLOCALCONTEXT", tLocalContext);
        props.put("MAT_NAVSHAREDCONTEXT", tSharedContext);
        props.put("MAT_NAVJOURNALCONTEXT", tJournalContext);
        props.put("MAT_NAVCOPYDECISION", tCopyDecision);
        props.put("MAT_NAVCOPYITERATION", tCopyIteration);
        props.put("MAT_NAVMAINRTN", NavMainRtn);
        props.put("MAT_NAVSUBRTN", NavSubRtn);
        // select the template based on the navigator type
        String tTemplateFileName =
            "DFHMAN00";
        if (tNavType.equals("F"))
            tTemplateFileName = "DFHMAF00";
        String PathName =
                SourceCodeBuilder.getDirPath() + System.getProperty("file.separator") + navProgram +
                ".cbl";
        componentList.createAttr("NavigatorType",
                                 navType.getAttribute("xmi.label"),
                                 PathName);
        componentList.addTypeToAttr("NavigatorType",
                                    navType.getAttribute("xmi.label"),
                                    tNavType);
        // Same parameter rules as buildNavigator: seven entries with defaults for type F,
        // otherwise request type, program name and transaction id.
        Vector cicsParms =
            new Vector();
        if (tNavType.equals("F")) {
            String parm =
                (String)props.get("MAT_POOL");
            if (parm == null || parm == "")
                parm = "UNKNOWN";
            cicsParms.addElement(parm);
            parm =
                    (String)props.get("MAT_TARGET");
            if (parm == null || parm == "")
                parm = " ";
            cicsParms.addElement(parm);
            parm =
                    (String)props.get("MAT_TIMEOUT");
            if (parm == null || parm == "")
                parm = "030";
            cicsParms.addElement(parm);
            parm =
                    (String)props.get("MAT_LOGOFFTYPE");
            if (parm == null || parm == "")
                parm = "R";
            cicsParms.addElement(parm);
            cicsParms.addElement("PROGRAM1");
            cicsParms.addElement("PROGRAM2");
            cicsParms.addElement("PROGRAM3");

        } else {
            cicsParms.addElement(reqType);
            cicsParms.addElement(navProgram);
            cicsParms.addElement(navTranId);
        }
        componentList.addParmsToAttr("NavigatorType",
                                     navType.getAttribute("xmi.label"),
                                     cicsParms);
        // The component group is saved here, so components recorded after this point are not part
        // of the save.
        componentList.saveAttrGroup();
        String controlStmt =
            "";
        // collect the return statements for the Cics Commands
        nodeList = navType.getElementsByTagName("CommandFC");
        // Each CommandFC adds IF NSC-LAST-ACTIVITY EQUAL '<activity>', a PERFORM of
        // <activity>-RETURN and ELSE, so the checks nest. A DPL command Get Cust and a navigator
        // Sub Flow give IF … 'GET-CUST' PERFORM GET-CUST-RETURN ELSE IF … 'SUB-FLOW' PERFORM
        // SUB-FLOW-RETURN ELSE CONTINUE.
        for (int Incrn = 0; Incrn < nodeList.getLength(); Incrn++) {
            Element commandFC =
                (Element)nodeList.item(Incrn);
            String tagName =
                    commandFC.getAttribute("xmi.label").toUpperCase().replace('_',
                                                                              '-').replace(' ',
                                                                                           '-');
            // The command type is the CommandFCType child resolved through m_model; getMatCmdType
            // and getMatMQMsgType read its XML files again for each command.
            Element tmpElem =
                    XMLUtil.getChildWithLabel(commandFC,
                                              "CommandFCType");
            if (tmpElem == null) {
                traceMsg =
                        xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                    new Object[] {
                                                        "CommandFCTypeRef" });
                Trace.getTraceObject().logNamedTrace(this, methodName,
                                                     traceMsg);
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
                throw new NullPointerException(errorMsg);
            }
            tmpElem =
                    m_model.resolveReference(tmpElem);
            // MQ commands get a check for the P activity and, for reply message types, one for the
            // G activity; the name is cut to 15 characters so the suffix makes at most 16,
            // matching the activity names buildCommand sets.
            if (getMatCmdType(tmpElem).equals("MAT_MQ")) {
                if (tagName.length() > 15)
                    tagName =
                            tagName.substring(0, 15);
                controlStmt +=
                        "\r\n" + COBOL_LEVEL[1] + "IF NSC-LAST-ACTIVITY EQUAL '" +
                        tagName + "P'" + "\r\n" + COBOL_LEVEL[2] +
                        "PERFORM " + tagName + "P-RETURN" + "\r\n" +
                        COBOL_LEVEL[1] + "ELSE ";
                String msgType =
                    getMatMQMsgType(tmpElem);
                // message types 2 and 8 have no get program
                if (!msgType.equals("2") &&
                    !msgType.equals("8")) {
                    controlStmt +=
                            "\r\n" + COBOL_LEVEL[1] + "IF NSC-LAST-ACTIVITY EQUAL '" +
                            tagName + "G'" + "\r\n" + COBOL_LEVEL[2] +
                            "PERFORM " + tagName + "G-RETURN" + "\r\n" +
                            COBOL_LEVEL[1] + "ELSE ";
                }
            } else {
                if (tagName.length() > 16)
                    tagName =
                            tagName.substring(0, 16);
                controlStmt +=
                        "\r\n" + COBOL_LEVEL[1] + "IF NSC-LAST-ACTIVITY EQUAL '" +
                        tagName + "'" + "\r\n" + COBOL_LEVEL[2] +
                        "PERFORM " + tagName + "-RETURN" + "\r\n" +
                        COBOL_LEVEL[1] + "ELSE ";
            }
        }

        // collect the return statements for the Navigators
        nodeList = navType.getElementsByTagName("Navigator");
        for (int Incrn = 0; Incrn < nodeList.getLength(); Incrn++) {
            String tagName =
                    ((Element)nodeList.item(Incrn)).getAttribute("xmi.label").toUpperCase().replace('_',
                                                                                                        '-').replace(' ',
                                                                                                                     '-');
            if (tagName.length() > 16)
                tagName =
                        tagName.substring(0, 16);
            controlStmt +=
                    "\r\n" + COBOL_LEVEL[1] + "IF NSC-LAST-ACTIVITY EQUAL '" +
                    tagName + "'" + "\r\n" + COBOL_LEVEL[2] +
                    "PERFORM " + tagName + "-RETURN" + "\r\n" +
                    COBOL_LEVEL[1] + "ELSE ";
        }
        // CONTINUE and its period end the last ELSE and close every nested IF; with no commands or
        // navigators the block is just CONTINUE.
        controlStmt +=
                "\r\n" + COBOL_LEVEL[2] + "CONTINUE." + "\r\n";
        props.put("MAT_CMDRETURNBLOCK", controlStmt);
        try {
            // Bridge.create is called with the navigator file name and the selected template name,
            // then the same template is expanded with props and that text returned; other failures
            // are traced with adapter and template names and become a generic RuntimeException.
            new Bridge(props).create(navProgram + ".cbl", tTemplateFileName);
            String tTemplateFullPath =
                String.valueOf(props.get("MAT_TPLPATH")) +
                System.getProperty("file.separator") + tTemplateFileName;
            Template tempTails =
                new Template(tTemplateFullPath);
            return tempTails.expand(props);
        } catch (ToolsModelException e) {
            throw e;
        } catch (NullPointerException npe) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COMMON_7004",
                                                new Object[] {
                                                    "Adapter: " + adapterName });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            throw npe;
        } catch (Exception e) {
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 e.getMessage());
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COMMON_7004",
                                                new Object[] {
                                                    "Adapter: " + adapterName });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COMMON_7004",
                                                new Object[] {
                                                    "Template: " + tTemplateFileName });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
            throw new RuntimeException(errorMsg);
        }
    }

    ////////////////////////////////////////
    // buildSignature builds the paragraph name for a vector row
    ////////////////////////////////////////
    protected String buildSignature(VectorElement VectorNode_param,
                                    int myIndex)
    {
        // Paragraph names derive from the flow-vector row: 1000 plus ten times the row, after
        // seven blanks so the name starts in column 8, area A of fixed-format COBOL. Row 3 gives
        // 1030-PARAGRAPH.; row 0 has no paragraph and gives an empty string.
        String s =
            "";
        if (myIndex == 0)
            return s;
        s =
                "       " + String.valueOf(((myIndex * 10) + 1000)) + "-PARAGRAPH.";
        return s;
    }

    ////////////////////////////////////////
    // buildSignatureEnd builds the last paragraph of a routine which acts as the exit
    ////////////////////////////////////////
    protected String buildSignatureEnd(int myIndex)
    {
        // Row 0 ends the main routine with NAVRTN_SEPARATOR, on which buildRoot splits. Any other
        // row gets its exit paragraph: row 3 gives 1030-PARAGRAPH-EXIT. and a line whose EXIT.
        // starts in column 12 (seven characters of COBOL_LEVEL[0] plus four blanks).
        String s =
            "";
        if (myIndex == 0)
            return NAVRTN_SEPARATOR + "\r\n";
        s =
                "       " + String.valueOf(((myIndex * 10) + 1000)) + "-PARAGRAPH-EXIT." +
                "\r\n" + COBOL_LEVEL[0] + "    EXIT." + "\r\n";
        return s;
    }

    //====================================================================
    // createComment breaks a long description into comment lines of at most 50 characters
    // and puts a * at the beginning of each line
    //====================================================================
    private String createComment(String description)
    {
        // Wraps the description at blanks into pieces of at most 50 characters, each on a COMMENT
        // line, between two ASTERISK_LINE rows. A 70-character text whose last blank within the
        // first 50 is at index 40 gives characters 0 to 39 and 41 to 69, the blank dropped. An
        // empty text gives one empty comment line; a null one fails at length().
        int i_DataSlen = description.length();
        int limit;
        int startIndex =
            0, endIndex;
        StringBuffer sDataS =
            new StringBuffer(ASTERISK_LINE);
        while (startIndex <= i_DataSlen) {
            limit = startIndex + 50;
            if (limit > i_DataSlen)
                endIndex =
                        i_DataSlen;
            else
                endIndex =
                        description.lastIndexOf(" ", limit);
            // a word longer than a line is cut after 50 characters, where a blank is put in
            if (endIndex < startIndex) {
                // The inserted blank grows the length by one, the piece is exactly 50 characters
                // and the next starts after that blank; a 60-character word gives pieces of 50 and
                // 10.
                description = description.substring(0, limit) + " " + description.substring(limit);
                i_DataSlen++;
                endIndex = limit;
            }
            // write comments in code
            sDataS.append(COMMENT);
            sDataS.append(description.substring(startIndex, endIndex));
            // startIndex moves just past endIndex, skipping the blank the line broke on; once it
            // passes the length the loop stops.
            startIndex =
                    startIndex + (endIndex - startIndex) + 1;
        }
        sDataS.append(ASTERISK_LINE);

        return sDataS.toString();
    }

    //====================================================================
    // createControlStatements builds the FEPI control statements for a transaction
    //====================================================================
    private String createControlStatements(Element trn)
    {
        // Returns an empty string unless trn is an MRTransaction with an Adapters group.
        // TransactionModel CICSPARSER gives 0 and 'N', CICSMACRO gives 1 and 'Y', any other value
        // 1 and 'N', moved to TRANSLATE-MAP-TO-HOST and SEND-PFKEY-FIRST. The first line has only
        // two leading blanks, the second the COBOL_LEVEL[1] prefix.
        String rtnStr =
            "";
        if (trn != null && trn.getTagName().equals("MRTransaction")) {
            Element grp =
                MRPluginUtil.getAttributeGroup(trn, "Adapters");
            if (grp == null)
                return rtnStr;
            String transactionModel =
                MRPluginUtil.getAttributeValue(grp,
                                               "TransactionModel");
            String transmap2Host =
                "1";
            String sendpfkey =
                "'N'";
            if (transactionModel.equals("CICSPARSER")) {
                transmap2Host =
                        "0";
                sendpfkey =
                        "'N'";
            }
            if (transactionModel.equals("CICSMACRO")) {
                transmap2Host =
                        "1";
                sendpfkey =
                        "'Y'";
            }
            rtnStr =
                    "  MOVE " + transmap2Host + " TO TRANSLATE-MAP-TO-HOST." +
                    "\r\n" + COBOL_LEVEL[1] + "MOVE " + sendpfkey +
                    " TO SEND-PFKEY-FIRST.";
            return rtnStr;
        }
        return rtnStr;
    }

    private String createSubstring(Element mto)
    {
        // Builds a COBOL reference modification from the SUBSTRING Offset and SUBSTRING Length
        // attributes: offset 3 and length 5 give (3:5) after a blank, a missing length gives (3:),
        // and a missing offset gives an empty string.
        String rtnStr =
            "";
        Element ae =
            XMLUtil.getDescendantWithLabel(mto, "Attribute",
                                           "SUBSTRING Offset");
        if (ae == null)
            return rtnStr;
        String offset =
            ae.getAttribute("value");
        if (offset == null || offset == "")
            return rtnStr;
        ae =
                XMLUtil.getDescendantWithLabel(mto, "Attribute",
                                               "SUBSTRING Length");
        if (ae == null)
            return " (" + offset + ":)";
        String length =
            ae.getAttribute("value");
        if (length == null || length == "")
            return " (" + offset + ":)";
        else
            return " (" + offset + ":" + length + ")";
    }

    private String getCopyBookName(Element msg, boolean ext)
    {
        // Returns the value of the message's Message Copy Book Name attribute, cut at the first
        // dot unless ext is true: ORDRPL.cpy gives ORDRPL, or ORDRPL.cpy with ext. Without the
        // attribute the result is empty.
        String cpy =
            "";
        int indx;
        Element tCopyBookName =
            XMLUtil.getDescendantWithLabel(msg, "Attribute",
                                           "Message Copy Book Name");
        if (tCopyBookName != null) {
            cpy =
                    tCopyBookName.getAttribute("value");
            // strip the extension unless it was asked for
            if (cpy != null && cpy != "" &&
                ext != true) {
                indx =
                        cpy.indexOf('.');
                if (indx != -1)
                    cpy =
                            cpy.substring(0, indx);
            }
        }
        return cpy;
    }

    //====================================================================
    private String getESQLExpression(Element map, ESQLTools tObj,
                                     String mapName)
    {

        // Finds the mapping expression text. If the map holds a MAP_MappingOperationType element,
        // its value attribute is parsed as XML: a null document element falls back to the decoded
        // ESQLTools.createExpression result, otherwise the first Attribute's value as
        // PropertySheet reads it is used. Without that element the undecoded createExpression
        // result is returned. Any exception in the XML path becomes an invalid-SQL
        // ToolsModelException for the map.
        String methodName = "getESQLExpression(Element, ESQLTools, String)";
        NodeList ndLst;
        Element ele;
        String rtnStr;
        ndLst =
                map.getElementsByTagName("MAP_MappingOperationType");
        if (ndLst.getLength() > 0) {
            ele =
                    (Element)ndLst.item(0);

            try {
                ByteArrayInputStream bis =
                    new ByteArrayInputStream(ele.getAttribute("value").getBytes());
                Element pElem =
                    new MQAOParser("MapParse").readStream(bis).getDocumentElement();
                if (pElem == null) {
                    rtnStr =
                            ToolsModelUtil.decodeAttribute(tObj.createExpression(map));
                } else {
                    rtnStr =
                            PropertySheet.getNodeAttributeValue((Element)pElem.getElementsByTagName("Attribute").item(0));
                }
            } catch (Exception ex) {
                traceMsg =
                        xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7309",
                                                    new Object[] { "SQL",
                                                                   mapName });
                Trace.getTraceObject().logNamedTrace(this, methodName,
                                                     traceMsg);
                Trace.getTraceObject().logNamedTrace(this, methodName,
                                                     ex.getMessage());
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_INVALID_SYNTAX,
                                                        new Object[] {
                                                            "SQL",
                                                            "Map named " +
                                                            mapName });
                throw new ToolsModelException(errorMsg);
            }
        } else {
            rtnStr =
                    tObj.createExpression(map);
        }

        return rtnStr;
    }

    //====================================================================================
    // getMatCmdType reads the command type from the interaction specification of a command type
    //====================================================================================
    private String getMatCmdType(Element commandFCType) throws ToolsModelException
    {
        // Reads MAT_CMDTYPE from the command type's Interaction Specification file, as
        // buildCommand does, but a missing key gives an empty string instead of an error.
        // buildRoot calls it once per CommandFC, so the file is read again for each command.
        String methodName = "getMatCmdType";
        if (commandFCType == null) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                new Object[] {
                                                    "CommandFCType" });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
            throw new NullPointerException(errorMsg);
        }

        String absoluteActxmlPath =
            System.getProperty("user.dir") +
            System.getProperty("file.separator") + "cics/";
        while (absoluteActxmlPath.endsWith("/") ||
               absoluteActxmlPath.endsWith("\\")) {
            absoluteActxmlPath =
                    absoluteActxmlPath.substring(0, absoluteActxmlPath.length() -
                                                 1);
        }
        Element connectorResource =
                XMLUtil.getChildWithLabel(commandFCType, "Attribute",
                                          "Interaction Specification");
        if (connectorResource == null) {
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_NO_RSC_ISPEC,
                                                    new Object[] {
                                                        "Interaction Specification",
                                                        "Command Type",
                                                        commandFCType.getAttribute("xmi.label") });
            throw new ToolsModelException(errorMsg);
        }
        String tpcfnFullPath =
            absoluteActxmlPath + System.getProperty("file.separator") +
            connectorResource.getAttribute("value");
        Element connectorSPe;
        try {
            FileInputStream inputStreamFile =
                    new FileInputStream(tpcfnFullPath);
            connectorSPe =
                    new MQAOParser("tempParser").readStream(inputStreamFile).getDocumentElement();
            inputStreamFile.close();
        } catch (IOException inputStreamFileException) {
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 inputStreamFileException.getMessage());
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_READ_FILE_ERROR,
                                                    new Object[] {
                                                        "Interaction Specification",
                                                        connectorResource.getAttribute("value"),
                                                        tpcfnFullPath });

            throw new ToolsModelException(errorMsg);
        }
        if (connectorSPe == null) {
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_INVALID_RSC_ISPEC,
                                                    new Object[] {
                                                        "Interaction Specification",
                                                        connectorResource.getAttribute("value"),
                                                        "AttributeGroup" });
            throw new ToolsModelException(errorMsg);
        }
        Hashtable globaConnectorhashTable = new Properties();
        NodeList GlobalNodeList =
            connectorSPe.getElementsByTagName("Attribute");
        for (int GlobalIncrn = 0; GlobalIncrn < GlobalNodeList.getLength();
             GlobalIncrn++) {
            Element tFInt =
                (Element)GlobalNodeList.item(GlobalIncrn);
            String key =
                tFInt.getAttribute("xmi.label");
            if (key == "" || key == null)
                continue;
            String value =
                tFInt.getAttribute("value");
            if (value == null)
                continue;
            globaConnectorhashTable.put(key, value);
        }
        String payLoad =
                (String)globaConnectorhashTable.get("MAT_CMDTYPE");
        if (payLoad == null)
            payLoad = "";
        return payLoad;
    }

    //====================================================================================
    // getMatMQMsgType reads the MQ message type from the connector resource of a command type
    //====================================================================================
    private String getMatMQMsgType(Element commandFCType) throws ToolsModelException
    {
        // Reads MAT_MQMSGTYPE from the command type's Connector Resource file with the same
        // default of 1 that buildCommand uses, so buildRoot's choice to add a G return check
        // agrees with buildCommand's choice to generate the get program.
        String methodName = "getMatMQMsgType(Element)";
        if (commandFCType == null) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7305",
                                                new Object[] {
                                                    "CommandFCType" });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
            throw new NullPointerException(errorMsg);
        }
        String absoluteActxmlPath =
            System.getProperty("user.dir") +
            System.getProperty("file.separator") + "cics/";
        while (absoluteActxmlPath.endsWith("/") ||
               absoluteActxmlPath.endsWith("\\")) {
            absoluteActxmlPath =
                    absoluteActxmlPath.substring(0, absoluteActxmlPath.length() -
                                                 1);
        }
        Element connectorResource =
                XMLUtil.getChildWithLabel(commandFCType, "Attribute",
                                          "Connector Resource");
        if (connectorResource == null) {
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_NO_RSC_ISPEC,
                                                    new Object[] {
                                                        "Connector Resource",
                                                        "Command Type",
                                                        commandFCType.getAttribute("xmi.label") });
            throw new ToolsModelException(errorMsg);
        }
        // set the reference to the Connector
        String connectString =
            connectorResource.getAttribute("value");
        String tpcfnFullPath =
            absoluteActxmlPath + System.getProperty("file.separator") + connectString;

        Element connectorSPe;
        try {
            FileInputStream inputStreamFile =
                    new FileInputStream(tpcfnFullPath);
            connectorSPe =
                    new MQAOParser("tempParser").readStream(inputStreamFile).getDocumentElement();
            inputStreamFile.close();
        } catch (IOException inputStreamFileException) {
            traceMsg =
                    inputStreamFileException.getMessage();
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_READ_FILE_ERROR,
                                                    new Object[] {
                                                        "Connector Resource",
                                                        connectString,
                                                        tpcfnFullPath });

            throw new ToolsModelException(errorMsg);
        }
        if (connectorSPe == null) {
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_INVALID_RSC_ISPEC,
                                                    new Object[] {
                                                        "Connector Resource",
                                                        connectString,
                                                        "AttributeGroup" });
            throw new ToolsModelException(errorMsg);
        }
        Hashtable globaConnectorhashTable = new Properties();
        NodeList GlobalNodeList =
            connectorSPe.getElementsByTagName("Attribute");
        for (int GlobalIncrn = 0; GlobalIncrn < GlobalNodeList.getLength();
             GlobalIncrn++) {
            Element tFInt =
                (Element)GlobalNodeList.item(GlobalIncrn);
            String key =
                tFInt.getAttribute("xmi.label");
            if (key == "" || key == null)
                continue;
            String value =
                tFInt.getAttribute("value");
            if (value == null)
                continue;
            globaConnectorhashTable.put(key, value);
        }
        String payLoad =
                (String)globaConnectorhashTable.get("MAT_MQMSGTYPE");
        if (payLoad == null || payLoad.equals(""))
            payLoad = "1";
        return payLoad;
    }

    //====================================================================
    private boolean isInsideIterationLoop()
    {
        return insideIterationLoop;
    }

    ////////////////////////////////////////
    // isSystemSupplied determines if a message's history names "system" as its source file
    ////////////////////////////////////////
    private boolean isSystemSupplied(Element msg)
    {
        // A message without a History group counts as not system supplied. Callers use the result
        // to leave system messages out of COPY sections, component entries and mapping statements.
        boolean isFromSystem =
            false;
        Element hist =
            MRPluginUtil.getAttributeGroup(msg,
                                           "History");
        if (hist != null)
            if (MRPluginUtil.getAttributeValue(hist,
                                               "Source File").equals("system"))
                isFromSystem =
                        true;
        return isFromSystem;
    }


    ////////////////////////////////////////
    // parseForContainingLiteral checks to see if this startingIndex falls within a literal
    // contained within the expression
    // @param startingIndex The index to start on
    // @param expressionText The text to parse
    // @return the position of the opening quote of the containing literal, or -1 if there is none
    ////////////////////////////////////////
    public int parseForContainingLiteral(int startingIndex, String expressionText)
    {
        // search through the string until we reach the starting index
        boolean matchFound =
            false;
        // Scans the characters before startingIndex, tracking one open literal: a single or double
        // quote opens it, and only the same character closes it, so a double quote inside a
        // single-quoted literal is ignored. For A = 'X Y' (quote at index 4) startingIndex 6 gives
        // 4; startingIndex 9, past the closing quote at 8, gives -1.
        int startingquotePosition =
            0;
        char[] cursor =
            expressionText.toCharArray();
        char checkByte =
            ' ';
        for (int tldx = 0; tldx < startingIndex; tldx++) {
            // check for a starting literal
            if (cursor[tldx] == '\'' || cursor[tldx] == '\"') {
                // process ending quote
                if (matchFound) {
                    if (cursor[tldx] == checkByte) {
                        matchFound =
                                false;
                    }
                }
                // process starting quote
                else {
                    matchFound =
                            true;
                    checkByte =
                            cursor[tldx];
                    startingquotePosition =
                            tldx;
                }
            }
        }
        // the index lies within a set of unclosed quotes
        if (matchFound)
            return startingquotePosition;
        return -1;
    }

    ////////////////////////////////////////
    // parseMapOperation parses the Sql expression and produces a cobol equivalent
    // @param map The map to derive rules from
    // @return a string representing the new set of rules
    ////////////////////////////////////////
    private String parseMapOperation(Element map, String mapName)
    {
        String methodName = "parseMapOperation(Element, String)";
        // Translates one mapping operation into a COBOL statement. The static ESQLTools dictionary
        // is set from the map before parsing, the expression from getESQLExpression is parsed by
        // SqlParser with a CobolFactory, and a null tree or any evaluation error is traced message
        // by message and reported as invalid SQL for the map. The result is the cast statements,
        // then the rendered tree and a period.
        ESQLTools tObj =
            new ESQLTools();
        ESQLTools.setSourceDct(tObj.buildMappingDictionary(map));

        // Create the parser and parse the input string
        SqlParser tmpParser =
            new SqlParser();
        tmpParser.setParseString(getESQLExpression(map, tObj, mapName), new CobolFactory());

        SyntaxNode parseNode;
        try {
            parseNode =
                    tmpParser.parse();
        } catch (IllegalArgumentException sEx) {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7309",
                                                new Object[] { "SQL",
                                                               mapName });

            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_INVALID_SYNTAX,
                                                    new Object[] {
                                                        "SQL",
                                                        "Map named " +
                                                        mapName });
            throw new ToolsModelException(errorMsg);
        }
        Vector errorNodes =
            new Vector();
        // a null node means the parser reported errors
        if (parseNode != null) {
            parseNode.evaluate(errorNodes);
            if (errorNodes.size() > 0) {
                traceMsg =
                        xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7309",
                                                    new Object[] { "SQL",
                                                                   mapName });
                Trace.getTraceObject().logNamedTrace(this, methodName,
                                                     traceMsg);
                // Each error node is cast to Throwable and its message traced on its own line
                // before the single exception is thrown.
                for (int tldx = 0; tldx < errorNodes.size(); tldx++) {
                    traceMsg =
                            ((Throwable)errorNodes.get(tldx)).getMessage();
                    Trace.getTraceObject().logNamedTrace(this, methodName,
                                                         traceMsg);
                }
                errorMsg =
                        xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_INVALID_SYNTAX,
                                                        new Object[] {
                                                            "SQL",
                                                            "Map named " +
                                                            mapName });
                throw new ToolsModelException(errorMsg);
            }
        } else {
            traceMsg =
                    xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7309",
                                                new Object[] { "SQL",
                                                               mapName });
            Trace.getTraceObject().logNamedTrace(this, methodName,
                                                 traceMsg);
            // With no tree, the parser's own error list supplies the traced messages.
            Vector exceps =
                tmpParser.getSqlErrors();
            for (int tldx = 0; tldx < exceps.size(); tldx++) {
                traceMsg =
                        ((Throwable)exceps.get(tldx)).getMessage();
                Trace.getTraceObject().logNamedTrace(this, methodName,
                                                     traceMsg);
            }
            errorMsg =
                    xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_INVALID_SYNTAX,
                                                    new Object[] {
                                                        "SQL",
                                                        "Map named " +
                                                        mapName });
            throw new ToolsModelException(errorMsg);
        }

        // Reset before rendering and read after, as in buildDecision, so the cast statements put
        // ahead of the mapping belong to this expression.
        CastHelper.resetInstance();
        String mapStatement =
                parseNode.toString() + ".";
        String statements =
            CastHelper.getInstance().getCastStatements();
        String rtnStr =
            statements +
            mapStatement;
        return rtnStr;
    }


    //====================================================================
    // populateProps copies the attributes of an attribute group into the navigator properties
    //====================================================================
    private void populateProps(Element connectorSP)
    {
        // Copies every Attribute below an AttributeGroup root into props as xmi.label to value; a
        // null element or any other root tag leaves props unchanged, and file values replace keys
        // already present.
        if (connectorSP == null)
            return;
        if (connectorSP.getTagName().equals("AttributeGroup")) {
            String sKey;
            String sValue;
            NodeList GlobalNodeList =
                connectorSP.getElementsByTagName("Attribute");
            Element tFInt;
            for (int GlobalIncrn = 0; GlobalIncrn < GlobalNodeList.getLength(); GlobalIncrn++) {
                tFInt =
                        (Element)GlobalNodeList.item(GlobalIncrn);
                sKey =
                        tFInt.getAttribute("xmi.label");
                if (sKey == "" || sKey == null)
                    continue;
                sValue =
                        tFInt.getAttribute("value");
                if (sValue == null)
                    continue;
                props.put(sKey, sValue);
            }
            return;
        }
    }

    //====================================================================
    // reformatLine splits an expression into lines of at most 50 characters
    // without breaking string literals
    //====================================================================
    private String reformatLine(String expression)
        throws ToolsModelException
    {
        // Splits an expression into pieces of at most 50 characters broken at blanks, joined by a
        // line break and 15 blanks; text shorter than 50 characters comes back unchanged.
        // startIndex moves one past endIndex each pass, and the last piece sets endIndex to the
        // length, which ends the loop. A 50-character window with no blank fails with an invalid
        // COBOL syntax error.
        String methodName = "reformatLine";
        int slen =
            expression.length();
        StringBuffer sourceLine =
            new StringBuffer();
        int endIndex;
        for (int startIndex = 0; startIndex <= slen; startIndex += endIndex - startIndex + 1) {
            int limit =
                startIndex + 50;
            String lineEnd;
            if (limit > slen) {
                endIndex =
                        slen;
                lineEnd =
                        "";
                sourceLine.append(expression.substring(startIndex, endIndex));
            } else {
                lineEnd =
                        "\r\n               ";
                endIndex =
                        expression.lastIndexOf(" ", limit);
                // no blank to break the line on
                if (endIndex < startIndex) {
                    String nlsMessage =
                        xExceptionMessage.getNLSMessage(CIA_COB_ADP_GEN_INVALID_SYNTAX,
                                                    new Object[] {
                                                        "COBOL",
                                                        "Reformatting Expression" });
                    traceMsg =
                            nlsMessage + " " + expression;
                    Trace.getTraceObject().logNamedTrace(this, methodName,
                                                         traceMsg);
                    throw new ToolsModelException(nlsMessage);
                }
                // When the break blank lies inside a quoted literal, the text before it is written
                // without the character just before the opening quote, and the whole literal up to
                // its closing quote goes through CobolTools.reformatLiteral instead; the next
                // piece starts after the closing quote. An unclosed literal is reformatted as just
                // its opening quote.
                int startingquotePosition =
                    parseForContainingLiteral(endIndex, expression);
                if (startingquotePosition >= 0) {
                    // the break falls inside a literal, so the whole literal is reformatted
                    if (startingquotePosition > startIndex)
                        sourceLine.append(expression.substring(startIndex, startingquotePosition - 1));
                    endIndex =
                            expression.indexOf(expression.charAt(startingquotePosition),
                                               startingquotePosition + 1);
                    if (endIndex == -1)
                        endIndex =
                                startingquotePosition;
                    String literal =
                        CobolTools.reformatLiteral(expression.substring(startingquotePosition,
                                                                        endIndex + 1));
                    // A literal that reformatLiteral turns into SPACES is put on its own line
                    // after 11 blanks.
                    if (literal.equals("SPACES"))
                        literal =
                                "\r\n           SPACES";
                    sourceLine.append(literal);
                } else {
                    sourceLine.append(expression.substring(startIndex, endIndex));
                }
            }
            sourceLine.append(lineEnd);
        }
        return sourceLine.toString();
    }

    ////////////////////////////////////////
    // setInsideIterationLoop method
    ////////////////////////////////////////
    protected void setInsideIterationLoop(boolean loopInd)
    {
        // The flag changes what buildIteration, buildRef and buildIterationDeleteBlock produce for
        // nodes built after the call, and keeps its value until set again.
        insideIterationLoop =
                loopInd;
    }

    // Show an error dialog
    private void showErrorMsg(Frame parent, Application app,
                              String errorMsg)
    {
        // Shows a modal Swing error dialog over parent with the message, titled with the
        // application's c3ml.dlg.ErrorTitle string.
        JOptionPane.showMessageDialog(parent,
                                      errorMsg,
                                      app.getString("c3ml.dlg.ErrorTitle"),
                                      JOptionPane.ERROR_MESSAGE);
    }

    private boolean verifyMapOperation(MappingOperation op)
    {
        // Returns false, so buildMap skips the operation, when a source or the target holds more
        // than one MRMessageRef and any of them resolves to a system-supplied message; an element
        // with a single reference is not checked. It resolves through m_model, which buildRoot
        // sets.
        Element[] src =
            op.getSources();
        for (int i =
                0; i < src.length; i++) {
            NodeList mrRefs =
                src[i].getElementsByTagName("MRMessageRef");
            if (mrRefs.getLength() > 1) {
                for (int r =
                        0; r < mrRefs.getLength(); r++) {
                    if (isSystemSupplied(m_model.resolveReference((Element)mrRefs.item(r))))
                        return false;
                }
            }
        }
        NodeList mrRefs =
            op.getTarget().getElementsByTagName("MRMessageRef");
        if (mrRefs.getLength() > 1) {
            for (int r =
                    0; r < mrRefs.getLength(); r++) {
                if (isSystemSupplied(m_model.resolveReference((Element)mrRefs.item(r))))
                    return false;
            }
            return true;
        }
        return true;
    }
}
