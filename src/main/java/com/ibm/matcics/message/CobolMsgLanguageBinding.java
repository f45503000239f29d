package com.ibm.matcics.message;

import com.ibm.ivm.tools.app.Trace;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.matcics.screen.importers.gui.MREmulatorConstants;
import com.ibm.matcics.util.CobolTools;
import com.ibm.matcics.util.XMLUtil;
import com.ibm.mqac.mqab.common.gui.MQABExceptionNLSMessageKey;
import com.ibm.mqac.mqab.common.gui.MQABTraceNLSMessageKey;
import com.ibm.mqac.mqab.common.gui.NLSMessage;
import com.ibm.mqac.mqab.common.gui.NLSMessageFactory;
import com.ibm.mqao.mqab.messages.MRPluginUtil;

import org.w3c.dom.Element;

/**
 * <p>
 *  This class is a <em>concrete</em> implementation of the MsgLanguageBinding class. It is the language binding
 *  for the Cobol language. The model element is transformed into a set of Cobol objects and output as a Cobol copy book.
 *  
 */
public class CobolMsgLanguageBinding
	extends MsgLanguageBinding
	implements MREmulatorConstants, MQABTraceNLSMessageKey, MQABExceptionNLSMessageKey
{
	private static final String copyright = 
		"Licensed Material - Property of Acme Works \n" +
		"Acme Works MQSeries Integrator Agent for CICS TS Version 1.0 - 5655-F25 \n" +
		"(C) Copyright Acme Works 2000 - All Rights Reserved. \n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure \n" +
		"restricted by GSA ADP Schedule Contract with Acme Works.";

	/**
	 * Nesting depth and REDEFINES depth are carried across the recursive build calls on this
	 * instance. buildRoot resets the depth to 1.
	 */
	private int levelIndex = 0;
	private int redefineLevel = 0;
	private String errorMsg = "";
	private String traceMsg = "";
	private NLSMessage xTraceMessage = new NLSMessageFactory().createNLSMessage("TRACE");
	private NLSMessage xExceptionMessage = new NLSMessageFactory().createNLSMessage("EXCEPTION");
	public static final StringBuffer BLANK_LINE = new StringBuffer("                                             ");
	/**
	 * The asterisk falls in column 7, which is the COBOL comment indicator column. The comment
	 * lines built in createComment use the same column.
	 */
	public static final String ASTERISK_LINE = "\r\n      ************************************************************";
	/**
	 * The index is the nesting depth. Index 0 is used for the root entry, and each indent width
	 * also sets the continuation column for that depth.
	 */
	public static final String[] COBOL_LEVEL =
	{
		"         03 ",
		"           05 ",
		"              10 ",
		"                 15 ",
		"                    20 ",
		"                       25 ",
		"                          30 ",
		"                             35 ",
		"                                40 ",
		"                                   45 ",
		"                                      50 "};

	/**
	 * <p>
	 * Class constructor.
	 */
	public CobolMsgLanguageBinding()
	{
		super("Cobol");
	}
	/**
	* <p>
	* Adds padding to a StringBuffer at the end of a line, so that the next entry is placed on a new line..
	* <b>NB</b> Maximum line length is 50 characters.
	*/
	private StringBuffer addPadding(StringBuffer sb)
	{
		return addPadding(sb, 50);
	}
	/**
	* <p>
	* Adds padding to a StringBuffer at the end of a line, so that the next entry is placed on a new line..
	*/
	private StringBuffer addPadding(StringBuffer sb, int MAX_COLUMN)
	{
		// The count assumes the buffer starts with a single CRLF and holds one line, so length
		// minus 2 is the visible width. For example, CRLF plus 30 characters padded to 45 gains 15
		// spaces.
		int addSpace = sb.length() - 2; // -2 Ignoring CRLF
		// If the line already reaches the target column, start a new line and pad it to the same
		// column. Continuation clauses then line up at that column.
		if (addSpace >= MAX_COLUMN)
		{
			sb.append("\r\n");
			addSpace = 0;
		}
		while (addSpace++ < MAX_COLUMN)
			sb.append(" ");
		return sb;
	}
	/**
	 * <p>
	 * Returns a StringBuffer representing copy book entries for an <code>MRCompound</code> type.
	 *
	 * @param miner an <code>GroupMiner</code> object.
	 * @return a StringBuffer representing copy book entries.
	 * @exception ToolsModelException thrown if there is an underlying model exception.
	 */
	public StringBuffer buildGroup(GroupMiner miner) throws ToolsModelException
	{
		String METHODNAME = "buildGroup(GroupMiner)";
		Element element = miner.getElement();
		Element compound = miner.getCompound();
		if ((element == null) && (compound == null))
		{
			traceMsg = xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7400", new Object[] { "GroupMiner" } );
			Trace.getTraceObject().logNamedTrace(this, METHODNAME, traceMsg);
			errorMsg = xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
			throw new java.lang.NullPointerException(errorMsg);
		}
		// user not interested in a set - just continue blithely onwards
		Element typeComposition = XMLUtil.getChildWithLabel(compound,
			"MRCompound_typeComposition",
			"typeComposition");
		// An unordered set produces no copybook entries at all.
		if ((typeComposition != null) &&
			(typeComposition.getAttribute("value").equals("unorderedSet")))
		{
			return new StringBuffer("");
		}
		Element attrGroup = XMLUtil.getChildWithLabel(compound, "AttributeGroup", "History");
		if (attrGroup != null)
		{
			// compounds whose source file is "system" are not created
			Element attr = XMLUtil.getChildWithLabel(attrGroup, "Attribute", "Source File");
			if (attr != null)
			{
				// Compounds whose source file is "system" produce no entries.
				if (attr.getAttribute("value").equals("system"))
				{
					return new StringBuffer("");
				}
			}
		}
		Element typeMember = miner.getTypeMember();
		StringBuffer label = new StringBuffer(80);
		String labelAtt = "";
		if (element != null)
			labelAtt = element.getAttribute("xmi.label");
		else
			labelAtt = compound.getAttribute("xmi.label");
		label.append(MRPluginUtil.convertToCobolName(labelAtt));
		// An unnamed group falls back to a depth-based name, for example GROUP-AREA-2.
		if (label.length() == 0)
			label.append("GROUP-AREA-").append(levelIndex);
		StringBuffer redefines = new StringBuffer(20);
		if (typeMember != null)
			redefines.append(createRedefines(typeMember));
		// Remember the depth of the first group that carries a REDEFINES. While it is set, leaves
		// below it get no default VALUE clause.
		if ((redefineLevel == 0) && (redefines.length() > 0))
			redefineLevel = levelIndex;
		StringBuffer element_occurs = new StringBuffer(20);
		if (typeMember != null)
			element_occurs.append(createOccurs(typeMember));
		StringBuffer copybook = new StringBuffer(200);
		copybook.append("\r\n").append(COBOL_LEVEL[levelIndex]).append(label);
		if (redefines.length() > 0)
		{
			// If the clause would take the buffer past 71 characters, counting the leading CRLF,
			// it continues on a new line indented to this level's prefix width.
			if (copybook.length() + redefines.length() > 71)
				copybook = addPadding(copybook, COBOL_LEVEL[levelIndex].length());
			copybook.append(redefines);
		}
		if (element_occurs.length() > 0)
		{
			if (copybook.length() + element_occurs.length() > 71)
				copybook = addPadding(copybook, COBOL_LEVEL[levelIndex].length());
			copybook.append(element_occurs);
		}
		copybook.append(".");
		// Children are built one level deeper. Each increment is matched by the decrement after
		// processChildren returns. COBOL_LEVEL has 11 entries, so nesting past index 10 throws
		// ArrayIndexOutOfBoundsException.
		levelIndex ++;
		copybook.append(miner.processChildren());
		levelIndex --;
		// Leaving the group that set redefineLevel clears it, so its sibling groups get default
		// values again.
		if (levelIndex == redefineLevel)
			redefineLevel = 0;
		return copybook;
	}
	/**
	 * <p>
	 * Returns a StringBuffer representing a copy book entries for an <code>MRSimple</code> type.
	 *
	 * @param miner an <code>LeafMiner</code> object.
	 * @return a StringBuffer representing copy book entries.
	 * @exception ToolsModelException thrown if there is an underlying model exception.
	 */
	public StringBuffer buildLeaf(LeafMiner miner) throws ToolsModelException
	{
		String METHODNAME = "buildLeaf(LeafMiner)";
		Element element = miner.getElement();
		if (element == null)
		{
			traceMsg = xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7404", new Object[] { "MRElement" } );
			Trace.getTraceObject().logNamedTrace(this, METHODNAME, traceMsg);
			errorMsg = xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
			throw new java.lang.NullPointerException(errorMsg);
		}
		Element simple = miner.getSimple();
		if (simple == null)
		{
			traceMsg = xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7404", new Object[] { "MRSimple" } );
			Trace.getTraceObject().logNamedTrace(this, METHODNAME, traceMsg);
			errorMsg = xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
			throw new java.lang.NullPointerException(errorMsg);
		}
		Element typeMember = miner.getTypeMember();
		Element length = miner.getLength();
		StringBuffer label = new StringBuffer(30);
		label.append(MRPluginUtil.convertToCobolName(element.getAttribute("xmi.label")));
		if (label.length() == 0)
			label.append("FIELD-NAME-").append(levelIndex);
		StringBuffer redefines = new StringBuffer(20);
		if (typeMember != null)
			redefines.append(createRedefines(typeMember));
		StringBuffer element_occurs = new StringBuffer(20);
		if (typeMember != null)
			element_occurs.append(createOccurs(typeMember));
		StringBuffer copybook = new StringBuffer(80);
		copybook.append("\r\n").append(COBOL_LEVEL[levelIndex]).append(label).append(redefines).append(element_occurs);
		StringBuffer pictureField = new StringBuffer(20);
		String type = simple.getAttribute("xmi.label");
		Element attrGroup1 = XMLUtil.getDescendantWithLabel(element, "AttributeGroup", "3270 Field Attributes");
		if (attrGroup1 != null)
		{
			// 3270 fields get the attribute byte entry followed by the field content entry
			StringBuffer cobol3270Attr = create3270Attribute(new StringBuffer(copybook.toString()), attrGroup1);
			copybook = create3270Field(copybook, attrGroup1, type);
			copybook.insert(0, cobol3270Attr);
		}
		else
		{
			// data types INTEGER, BINARY and FLOAT get a PIC 9 clause
			if (type.equals("INTEGER") || type.equals("BINARY") || type.equals("FLOAT"))
				pictureField.append(createPic9(type, typeMember, element));
			// data type STRING and no data type get a PIC X clause
			if (type.equals("STRING") || type.equals(""))
				pictureField.append(createPicX(type, typeMember, length));
			// data type BOOLEAN gets a one character PIC X clause
			if (type.equals("BOOLEAN"))
				pictureField.append(createPicX(type, null, null));
			// Pad so that the PIC clause starts at a fixed column after the name.
			copybook = addPadding(copybook, 45);
			copybook.append(pictureField);
			Element[] validvals = miner.getValidValues();
			Element[] validvalmembers = miner.getValidValueMembers();
			StringBuffer initValue = new StringBuffer(20);
			Element validvalmember = null;
			if (validvalmembers != null)
			{
				for (int i = 0; i < validvalmembers.length; i++)
				{
					Element defaultValInd = XMLUtil.getDescendantWithLabel(validvalmembers[i],
						"MRValidValueMember_defaultValueInd",
						"defaultValueInd");
					if (defaultValInd != null)
					{
						if (defaultValInd.getAttribute("value").equals("true"))
						{
							// validvals and validvalmembers are paired by index, so both arrays
							// must be in the same order and validvals at least as long.
							initValue.append(createInitialValue(type, validvals[i]));
							// add extra spaces for alignment should the VALUE dump over into margin
							if ((pictureField.length() + initValue.length()) > 24)
							{
								copybook = addPadding(copybook, 50);
								if (initValue.length() > 20)
								{
									// <nnn>VALUE <literal of own length>
									copybook.append(initValue.substring(0, 6));
									copybook.append(CobolTools.reformatLiteral(initValue.substring(7)));
								}
								else
									copybook.append(initValue);
							}
							else
								copybook.append(initValue);
							// Only the first member marked as default supplies the initial value.
							break;
						}
					}
				}
			}
			// assign as zeros/spaces
			if ((initValue.length() == 0) && (redefineLevel == 0) && (redefines.length() == 0))
			{
				// Every type other than the numeric ones, BOOLEAN included, defaults to SPACES.
				if (!type.equals("INTEGER") && !type.equals("BINARY") && !type.equals("FLOAT"))
					initValue.append(" VALUE SPACES");
				else
					initValue.append(" VALUE ZERO");
				if ((pictureField.length() + initValue.length()) > 24)
				{
					copybook = addPadding(copybook, 50);
				}
				copybook.append(initValue);
			}
			copybook.append(".");
			// determine if element has valid values that need to be defined
			if (type.equals("BOOLEAN") ||
				(validvals != null && validvals.length > 0))
				copybook.append(create88Level(type, label, validvals));
		}
		return copybook;
	}
	/**
	 * <p>
	 * Returns a StringBuffer representing a copy book entries for an <code>RootMiner</code> type.
	 *
	 * @param miner an <code>RootMiner</code> object.
	 * @return a StringBuffer representing copy book entries.
	 * @exception ToolsModelException thrown if there is an underlying model exception.
	 */
	public StringBuffer buildRoot(RootMiner miner) throws ToolsModelException
	{
		String METHODNAME = "buildRoot(RootMiner)";
		Element message = miner.getMessage();
		if (message == null)
		{
			traceMsg = xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7404", new Object[] { "MRMessage" } );
			Trace.getTraceObject().logNamedTrace(this, METHODNAME, traceMsg);
			errorMsg = xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
			throw new java.lang.NullPointerException(errorMsg);
		}
		String label1 = "";
		label1 = MRPluginUtil.convertToCobolName(message.getAttribute("xmi.label"));
		if (label1.equals(""))
			label1 = "MESSAGE-AREA";
		String description1 = message.getAttribute("longDescription");
		if (description1.equals(""))
			description1 = label1 + " copybook";
		StringBuffer copybook = new StringBuffer(500);			
		copybook.append(createComment(description1));
		copybook.append("\r\n").append(COBOL_LEVEL[0]).append(label1).append(".");
		///// add the meat
		levelIndex = 1;
		copybook.append(miner.processChildren());
		return copybook;
	}
	/**
	* <p>
	* Returns a StringBuffer representing the 1 byte 3270 Attribute.
	* <p>
	*/
	private StringBuffer create3270Attribute(StringBuffer copybook, Element attrGroup1)
	{
		String METHODNAME = "create3270Attribute(StringBuffer, Element)";
		String cobolFieldPos = "";
		String fieldPic = " PIC X(1).";
		if (attrGroup1 != null)
		{
			Element attr = XMLUtil.getDescendantWithLabel(attrGroup1, "Attribute", "Position");
			if (attr != null)
			{
				cobolFieldPos = attr.getAttribute("value");
				// A field at position "1" has no attribute byte entry, so an empty buffer is
				// returned. Other positions get a one-byte field named with an "-A" suffix, for
				// example "NAME-A PIC X(1).".
				if (cobolFieldPos.equals("1"))
				{
					copybook = new StringBuffer("");
				}
				else
				{
					copybook.append("-A");
					copybook = addPadding(copybook);
					copybook.append(fieldPic);
				}
			}
		}
		// the position must be set in the model
		if (cobolFieldPos.equals(""))
		{
			traceMsg = xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7401", new Object[] { "fieldPos" } );
			Trace.getTraceObject().logNamedTrace(this, METHODNAME, traceMsg);
			errorMsg = xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
			throw new RuntimeException(errorMsg);
		}
		return copybook;
	}
	/**
	* <p>
	* Returns a StringBuffer representing the 3270 Compound Field Content.
	* <p>
	*/
	private StringBuffer create3270Field(StringBuffer copybook, Element attrGroup1, String type)
	{
		String METHODNAME = "create3270Field(StringBuffer, Element, String)";
		StringBuffer cobolPicture = new StringBuffer(20);
		String cobolPictureLength = "";
		if (attrGroup1 != null)
		{
			Element attr2 = XMLUtil.getDescendantWithLabel(attrGroup1, "Attribute", "Length");
			if (attr2 != null)
			{
				cobolPictureLength = attr2.getAttribute("value");
				// A length of "0" makes the field produce no entry. The picture is then not
				// appended, because the buffer is empty.
				if (cobolPictureLength.equals("0"))
				{
					// a zero length field produces no entry
					copybook = new StringBuffer("");
				}
				else
				{
					// Only INTEGER gets PIC 9 here. Every other type gets PIC X of the model
					// length.
					if (type.equals("INTEGER"))
						cobolPicture.append(" PIC 9(").append(cobolPictureLength).append(").");
					else
						cobolPicture.append(" PIC X(").append(cobolPictureLength).append(").");
				}
			}
		}
		// the length must be set in the model
		if (cobolPictureLength.equals(""))
		{
			traceMsg = xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7402", new Object[] { "cobolPictureLength" } );
			Trace.getTraceObject().logNamedTrace(this, METHODNAME, traceMsg);
			errorMsg = xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_INTERNAL_ERROR);
			throw new RuntimeException(errorMsg);
		}
		// pad before the picture clause to align it
		if (copybook.length() != 0)
		{
			copybook = addPadding(copybook);
			copybook.append(cobolPicture);
		}
		return copybook;
	}
	/**
	* Returns a StringBuffer representing the 88 level data type values.
	*/
	private StringBuffer create88Level(String type, StringBuffer label1, Element[] validvals)
	{
		// The 88 entry is indented by the width of the item's own level prefix. At levelIndex 1
		// that is 14 spaces, so "88" starts under the item name.
		char[] spaces = new char[(COBOL_LEVEL[levelIndex].length())];
		for (int i = 0; i < spaces.length; i++)
			spaces[i] = ' ';
		String indent = new String(spaces);
		StringBuffer values = new StringBuffer();
		// spec for TRUE and FALSE 88 Levels for Boolean Types
		if (type.equals("BOOLEAN"))
		{
			// BOOLEAN items always get TRUE and FALSE condition names on 'T' and 'F'.
			values.append("\r\n").append(indent).append("88 ").append(label1).append("-TRUE  VALUE 'T'.");
			values.append("\r\n").append(indent).append("88 ").append(label1).append("-FALSE VALUE 'F'.");
			return values;
		}
		String minVal = "";
		String maxVal = "";
		for (int i = 0; i < validvals.length; i++)
		{
			String validValName = MRPluginUtil.convertToCobolName(validvals[i].getAttribute("xmi.label"));
			if (validValName.equals(""))
				validValName = label1 + "-VALID";
			// Check that the validvals is not default and first!!!
			if ((i != 0) || (!validValName.endsWith("DEFAULTVALUE")))
			{
				minVal = "";
				maxVal = "";
				Element minValElement = XMLUtil.getChildWithLabel(validvals[i], "MRValidValue_minValue", "minValue");
				if (minValElement != null)
				{
					minVal = minValElement.getAttribute("value");
				}
				Element maxValElement = XMLUtil.getChildWithLabel(validvals[i], "MRValidValue_maxValue", "maxValue");
				if (maxValElement != null)
				{
					maxVal = maxValElement.getAttribute("value");
				}
				// 88 level should always have something to declare
				if (minVal.equals("") && maxVal.equals(""))
				{
					// just get out of here
					return values;
				}
				StringBuffer value88Names = new StringBuffer();
				// add 88 level name
				value88Names.append("\r\n").append(indent).append("88 ").append(validValName);
				StringBuffer replacePad =
					addPadding(value88Names, 45);
				StringBuffer validRange = new StringBuffer();
				// A single bound gives "VALUE n." and two different bounds give a range. For
				// example, min 1 and max 9 give " VALUE 1 THRU 9.".
				if (maxVal.equals("") || maxVal.equals(minVal))
				{
					validRange.append(" VALUE ");
					validRange.append(minVal);
					validRange.append(".");
				}
				else if (minVal.equals(""))
				{
					validRange.append(" VALUE ");
					validRange.append(maxVal);
					validRange.append(".");
				}
				else
				{
					validRange.append(" VALUE ");
					validRange.append(minVal);
					validRange.append(" THRU ");
					validRange.append(maxVal);
					validRange.append(".");
				}
				// if line length goes beyond margin
				if (validRange.length() > 24)
				{
					replacePad.append(validRange.substring(0, 6));
					replacePad.append(CobolTools.reformatLiteral(validRange.substring(7)));
				}
				else
					replacePad.append(validRange);
				values = values.append(replacePad);
			}
		}
		return values;
	}
	/**
	* Returns a String representing the a comment for the Copybook.
	*/
	private String createComment(String description1)
	{
		int rightMargin = 0;
		// allow for indent spaces
		int MAX_COLUMN = 50;
		int descLength = description1.length();
		int leftMargin = 0;
		StringBuffer copybookTitle =
			new StringBuffer(ASTERISK_LINE);
		// The condition is <= rather than <, so an empty description still produces one blank
		// comment line.
		while (leftMargin <= descLength)
		{
			if ((leftMargin + MAX_COLUMN) > descLength)
			{
				rightMargin = descLength;
			}
			else
			{
				// Break at the last space at or before leftMargin plus 50, so each comment line
				// holds at most 50 characters. The space itself is dropped by the +1 below; a
				// word cut at the margin goes on from the cut.
				rightMargin = description1.lastIndexOf(" ", leftMargin+MAX_COLUMN);
				// no space to break at - cut the word at the margin
				if (rightMargin < leftMargin)
					rightMargin = leftMargin + MAX_COLUMN;
			}
			copybookTitle.append("\r\n      *  ");
			copybookTitle.append(description1.substring(leftMargin, rightMargin));
			leftMargin = rightMargin + ((rightMargin < descLength && description1.charAt(rightMargin) != ' ') ? 0 : 1);
		}
		copybookTitle.append(ASTERISK_LINE);
		return copybookTitle.toString();
	}
	/**
	* Returns a StringBuffer representing the initial value of a data item according to data type and valid values.
	*/
	private StringBuffer createInitialValue(String type, Element validval)
	{
		StringBuffer initValue =
			new StringBuffer();
		String minVal = "";
		if (validval != null)
		{
			Element minValElement = XMLUtil.getChildWithLabel(validval, "MRValidValue_minValue", "minValue");
			if (minValElement != null)
			{
				minVal = minValElement.getAttribute("value");
			}
			if (minVal.equals(""))
			{
				Element maxValElement = XMLUtil.getChildWithLabel(validval, "MRValidValue_maxValue", "maxValue");
				if (maxValElement != null)
				{
					minVal = maxValElement.getAttribute("value");
				}
			}
			// Zero is written as the COBOL figurative constant ZERO. The minimum bound is
			// preferred, and the maximum is used only when no minimum is set.
			if (minVal.equals("0"))
				minVal = "ZERO";
			if (!minVal.equals(""))
			{
				initValue.append(" VALUE ").append(minVal);
			}
		}
		return initValue;
	}
	/**
	* Returns a StringBuffer representing the element repeat count.
	*/
	private StringBuffer createOccurs(Element element)
	{
		StringBuffer repeat =
			new StringBuffer(20);
		if (element != null)
		{
			Element repeatInd = XMLUtil.getChildWithLabel(element, "MRTypeMember_repeatInd", "repeatInd");
			if (repeatInd != null)
			{
				if (repeatInd.getAttribute("value").equals("true"))
				{
					String number = "";
					Element maxOccTag = XMLUtil.getDescendantWithLabel(element, "MRTypeMember_maxOccurs", "maxOccurs");
					Element minOccTag = XMLUtil.getDescendantWithLabel(element, "MRTypeMember_minOccurs", "minOccurs");
					if (maxOccTag != null)
					{
						number = maxOccTag.getAttribute("value");
						// A maximum of 0, 1 or empty gives no OCCURS clause. For example,
						// maxOccurs 12 gives " OCCURS 12 TIMES ".
						if (!(number.equals("0") || number.equals("1") || number.equals("")))
							repeat.append(" OCCURS ").append(number).append(" TIMES ");
					}
					else if (minOccTag != null)
					{
						number = minOccTag.getAttribute("value");
						if (!number.equals(""))
						{
							String elementName = element.getAttribute("xmi.label");
							errorMsg = xExceptionMessage.getNLSMessage(CIA_COB_MSG_GEN_INVALID_OCCURS, new Object[] { elementName });
							throw new RuntimeException(errorMsg);
						}
					}
				}
			}
		}
		return repeat;
	}
	/**
	* Returns a StringBuffer representing a PIC 9 data item according to length, default or type.
	*/
	private StringBuffer createPic9(String type, Element typeMember, Element owningElement)
	{
		StringBuffer pic = new StringBuffer(20);
		String length = "";
		String signed = "";
		String virtualDecimalPoint = "";
		String usage = "";
		if (typeMember != null)
		{
			Element attr = XMLUtil.getDescendantWithLabel(typeMember, "Attribute", "Length");
			if (attr != null)
				length = attr.getAttribute("value");
		}
		// if length is not set use Cobol default 5
		if (length.equals(""))
			length = "5";
		if (type.equals("BINARY"))
			usage = " BINARY";
		// the native type definition may select a COMP usage for INTEGER and FLOAT
		if (type.equals("INTEGER") || type.equals("FLOAT"))
		{
			Element attr0 = XMLUtil.getDescendantWithLabel(owningElement,
				"Attribute",
				"Native Type definition");
			if (attr0 != null)
			{
				if (attr0.getAttribute("value").equals("COMP1"))
				{
					pic.append(" COMP-1");
					// COMP-1 and COMP-2 items carry no PIC clause, so only the usage is returned
					// and signing and decimals are skipped.
					return pic;
				}
				else if (attr0.getAttribute("value").equals("COMP2"))
				{
					pic.append(" COMP-2");
					return pic;
				}
				else if (attr0.getAttribute("value").equals("COMP3"))
				{
					usage = " COMP-3";
					// A COMP-3 digit count is twice the given length less one, capped at 18. For
					// example, length 5 gives 9 and length 10 gives 18 instead of 19. A
					// non-numeric length throws NumberFormatException.
					short newLength = (short) ((Short.parseShort(length) * 2) - 1);
					if (newLength > 18)
						newLength = 18;
					length = Short.toString(newLength);
				}
				if (attr0.getAttribute("value").equals("COMP"))
				{
					usage = " COMP";
					// A COMP length of 1 or 2 becomes 4 digits, 3 or 4 becomes 9, and anything
					// larger becomes 18.
					switch (Short.parseShort(length))
					{
						case 1 :
						case 2 :
							length = "4";
							break;
						case 3 :
						case 4 :
							length = "9";
							break;
						case 5 :
						case 6 :
						case 7 :
						case 8 :
							length = "18";
							break;
						default :
							length = "18";
					}
				}
			}
		}
		// determine if FLOAT Data Type is VIRTUAL POINT
		if (type.equals("FLOAT"))
		{
			Element attr1 = XMLUtil.getDescendantWithLabel(typeMember,
				"Attribute",
				"Virtual Decimal Point");
			if (attr1 != null)
			{
				virtualDecimalPoint = attr1.getAttribute("value");
			}
			if (virtualDecimalPoint.equals("") || virtualDecimalPoint.equals("0"))
				virtualDecimalPoint = "";
			else
			{
				// the decimal places are taken from the total length
				length = Short.toString((short) (Short.parseShort(length) - Short.parseShort(virtualDecimalPoint)));
				if (length.equals("0"))
					virtualDecimalPoint = new StringBuffer("V9(").append(virtualDecimalPoint).toString();
				else
					virtualDecimalPoint = new StringBuffer(")V9(").append(virtualDecimalPoint).toString();
			}
		}
		// determine if the number is SIGNED
		boolean isSigned = false;
		Element attr2 = XMLUtil.getDescendantWithLabel(typeMember, "Attribute", "Signed");
		if (attr2 != null)
		{
			// Any value other than "0" marks the item as signed. A missing attribute leaves it
			// unsigned.
			if (!attr2.getAttribute("value").equals("0"))
				isSigned = true;
		}
		// format into Cobol PIC clause
		if (isSigned)
		{
			if (length.equals("0"))
			{
				pic.append(" PIC S").append(virtualDecimalPoint).append(")").append(usage);
			}
			else
			{
				pic.append(" PIC S9(").append(length).append(virtualDecimalPoint).append(")").append(usage);
			}
		}
		else
		{
			if (length.equals("0"))
			{
				pic.append(" PIC ").append(virtualDecimalPoint).append(")").append(usage);
			}
			else
			{
				pic.append(" PIC 9(").append(length).append(virtualDecimalPoint).append(")").append(usage);
			}
		}
		return pic;
	}
	/**
	* Returns a StringBuffer representing a PIC X data item according to length, default or type.
	*/
	private StringBuffer createPicX(String type, Element typeMember, Element mrLength)
	{
		StringBuffer pic = new StringBuffer(20);
		if (type.equals("BOOLEAN"))
		{
			pic.append(" PIC X");
		}
		else
		{
			String length = "";
			if (typeMember != null)
			{
				Element attr = XMLUtil.getDescendantWithLabel(typeMember, "Attribute", "Length");
				if (attr != null)
					length = attr.getAttribute("value");
			}
			// fall back to the maximum length if no length is set
			if (length.equals("") && mrLength != null)
			{
				Element attr1 = XMLUtil.getChildWithLabel(mrLength, "MRLength_maxLength", "maxLength");
				if (attr1 != null)
					length = attr1.getAttribute("value");
			}
			if (length.equals(""))
				length = "20";
			pic.append(" PIC X(").append(length).append(")");
		}
		return pic;
	}
	/**
	* Returns REDEFINES string to define TypeMember.
	*
	* Returns an empty string if TypeMember is of first child of compound typeset. 
	*/
	private StringBuffer createRedefines(Element typeMember)
	{
		StringBuffer redefines = new StringBuffer(20);
		if (typeMember != null)
		{
			Element owner = (Element) typeMember.getParentNode();
			if (owner != null)
			{
				Element typeComposition =
					XMLUtil.getChildWithLabel(owner, "MRCompound_typeComposition",
						"typeComposition");
				// Only members of a choice compound get REDEFINES. Every member except the first
				// redefines the first MRTypeMember found under the owner in document order, and
				// members are matched by xmi.label.
				if ((typeComposition != null) &&
					(typeComposition.getAttribute("value").equals("choice")))
				{
					String firstName =
						((Element) owner.getElementsByTagName("MRTypeMember").item(0)).getAttribute("xmi.label");
					// not adding redefines to first one
					if (firstName.equals(typeMember.getAttribute("xmi.label")))
						return redefines;
					redefines.append(" REDEFINES ").append(MRPluginUtil.convertToCobolName(firstName));
				}
			}
		}
		return redefines;
	}
	/**
	 * @see com.ibm.matcics.message.MsgLanguageBinding#getOutputFilename
	 *
	 * @param message the message element.
	 * @return a <code>String</code> representing the target name for the transformation.
	 * @exception ToolsModelException thrown if there is an underlying model exception.
	 */
	public String getOutputFilename(Element message) throws ToolsModelException
	{
		String METHODNAME = "getOutputFilename(Element)";
		if (message == null)
		{
			traceMsg = xTraceMessage.getNLSMessage("CIA_TRACE_COBOL_GEN_7404", new Object[] { "MRMessage" } );
			Trace.getTraceObject().logNamedTrace(this, METHODNAME, traceMsg);
			errorMsg = xExceptionMessage.getNLSMessage(CIA_EXCEPTION_COMMON_NULL_OBJECT);
			throw new java.lang.NullPointerException(errorMsg);
		}
		String fileName = "";
		Element copyBookName = XMLUtil.getDescendantWithLabel(message, "Attribute", "Message Copy Book Name");
		// no copy book name in the model - use the default name
		if (copyBookName != null)
			fileName = copyBookName.getAttribute("value").toUpperCase();
		if ((fileName == null) || fileName.equals(""))
			fileName = "COPYBOOK.cpy";
		return fileName;
	}
}
