package com.ibm.matcics.util;

import com.ibm.matcics.SourceCodeBuilder;
import com.ibm.matcics.connectorflow.VNDataContextFC;
import com.ibm.matcics.connectorflow.VectorElement;
import com.ibm.mqao.mqab.messages.IMRPropertyConstants;

import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class provides some methods which are useful in resolving structures and formating
 * elements when writing COBOL source code.
 */
public class CobolTools implements IMRPropertyConstants {
	private static final String copyright = "Licensed Material - Property of IBM \n" +
		"IBM MQSeries Integrator Agent for CICS TS Version 1.0 - 5655-F25 \n" +
		"(C) Copyright IBM Corp. 2000 - All Rights Reserved. \n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure \n" +
		"restricted by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * Shared, mutable table; getNodeTable hands out this same instance, so every caller reads and
	 * changes one set of entries.
	 */
	public static Hashtable nodeTable = new Hashtable();
	
	/**
	 * Extract the scope of the Context Data area from the Type element
	 * of the DataContextFC.
	 * @param typeElement  Element the Type element for the DataContextFC
	 * @return String the scope in upper case, an empty string if the scope is not defined. 
	 * If a DataContextFC has DataContextFCType.scope set to "LOCAL",
	 * then the Context Data for this DataContextFC is defined within
	 * this Navigator.
	 * If a DataContextFC has DataContextFCType.scope set to "SHARED",
	 * then the Context Data for this DataContextFC is defined within
	 * the Navigator of the Integration Process Model which uses this SubFlow.
	 * If a DataContextFC has DataContextFCType.scope set to "JOURNAL",
	 * then the Context Data for this DataContextFC is defined within the
	 * Navigator of the Integration Process to which this Integration Process Model
	 * is a SubFlow.
	 */
	final public static String getDataContextScope(Element typeElement){		
		// Callers compare the result with equals, so a missing scope element gives "" rather than
		// null. That value falls through to the local context area.
		String scope = "";
		if(typeElement != null){
			NodeList nodeList = typeElement.getElementsByTagName("DataContextFCType_scope");
			if(nodeList != null) {
				// Only the first matching descendant is read; any further scope elements are
				// ignored.
				typeElement = (Element)nodeList.item(0);
				if(typeElement != null){
					// A missing value attribute gives "" under DOM rules. Upper-casing lets
					// "shared" or "Journal" in the model match the upper-case constants tested in
					// resolveNavigatorDataArea.
					scope = typeElement.getAttribute("value").toUpperCase();					
				}
			}
		}
		return scope;
	}
																 
	/** 
	 * Return the node table.
	 * @return Hashtable
	 */
	final public static Hashtable getNodeTable(){
		return nodeTable;
	}
	
	/**
	 * Reformat a literal to fit within a COBOL statement.
	 * This reformatting is as follows: <br>
	 * 71 column (not including the sequence numbers) max  <br>
	 * first line starts at column 12 and ends at col 72   <br>
	 * continuation lines start at column 7.               <br>
	 * <p>
	 * <b> Assumptions:        </b> <br>
	 * <ul>
	 *   <li> The input string does not include any linefeeds.  </li>
	 *   <li> The first part of the literal is indented 4 spaces </li>
	 *   <li> The second part is indented an additional 2 spaces </li>
	 *   <li> Any lines which are continued will substract an additional 1 character </li>
	 *   <li> for continuation column  </li>
	 * </ul>  
	 * <p>                                  
	 * @param value  the literal to be written.
	 * @return String the reformatted literal.
	 */
	final public static String reformatLiteral(String value){
		// Special case for spaces.
		if(value.startsWith("'") && value.endsWith("'") && 
			value.substring(1,value.length()-1).trim().length() == 0)
			 return "SPACES";
				
		// Example: a 150-character literal becomes 11 spaces plus characters 0-60 (columns 12-72).
		// A continuation line follows with characters 61-120, then one with 121-149.
		int orgLength = value.length();
		StringBuffer sb = new StringBuffer(2500);
		
		// A literal of 61 characters or fewer fits on the first line as it is.
		if(orgLength > 61){       // first line starts at column 12 and ends at column 72.
			sb.append("\r\n           "); // 11 spaces.
			sb.append(value.substring(0,61));
			int newlen = orgLength;
			int origindex = 61;		
			// While contination lines are still needed
			while (newlen > 60){
				// Six spaces put the hyphen in column 7 as the continuation indicator. The quote
				// lands in column 12, so the next 60 characters fill columns 13-72.
				sb.append("\r\n      -    '");
				String substr = value.substring(origindex);
				newlen = substr.length();
				if(newlen > 60){
					sb.append(substr.substring(0,60));
					origindex +=60;
				}
				else 
					sb.append(substr.substring(0));
			}
		}
		else {
			// Every result starts with a line break, so the literal always begins on its own line
			// at column 12.
			sb.append("\r\n           ");
			sb.append(value);
		}		

		return sb.toString();
		
	}

	/**
	 * Resolve the data area on the navigator which the terminal wire is attached to.
	 * Based upon this resolution, the name of the Navigator Data Area field will be returned.
	 * <p>
	 * resolveNavigatorDataArea
	 * @param vec VectorElement
	 * @return String the name of the data area that was resolved, null if none. 
	 */
	final static public String resolveNavigatorDataArea(VectorElement vec){
		String navDataArea = null;
		if(vec == null) return navDataArea;
		
		// These node type codes map to the same areas as the tag names in the Element overload, so
		// keep both in step. Any other type returns null.
		if(vec.getNodeType() == 2){ // input terminal
			navDataArea = "INPUT-DATA-CONTAINER";
		}
		else if(vec.getNodeType() == 5){ // output terminal
			navDataArea = "NAVIGATOR-OUTPUT-AREA";
		}
		else if(vec.getNodeType() == 0 ||
				vec.getNodeType() == 4 ){ 
			navDataArea = "ACTIVITY-IO-AREA";
		}
		else if(vec.getNodeType() == 6){ // decision
					navDataArea = "DECISION-IO-AREA";
		}
		else if(vec.getNodeType() == 7){ // iteration
					navDataArea = "ITERATION-IO-AREA";
		}
		else if(vec.getNodeType() == 1){ // data context
			// The cast relies on node type 1 only being reported by a VNDataContextFC.
			VNDataContextFC vndcfc = (VNDataContextFC)vec;
			// Local is the default; only an explicit SHARED or JOURNAL scope changes it.
			navDataArea = "LOCAL-CONTEXT-AREA";
			Element elem = vndcfc.getTypeElement();
			if(elem != null){
				String scope = getDataContextScope(elem);
				if(scope.equals("SHARED")) 
					navDataArea = "SHARED-CONTEXT-AREA";
				else if(scope.equals("JOURNAL"))
					navDataArea = "JOURNAL-CONTEXT-AREA";
			}
		}
		
		return navDataArea;
	}

	/** 
	 * Resolve the data area on the navigator which the terminal wire is attached to.
	 * Based upon this resolution, the name of the Navigator Data Area field will be returned.
	 * @param elem Element
	 * @return String the name of the data area that was resolved, null if none. 
	 */
	final public static String resolveNavigatorDataArea(Element elem){	
		String navDataArea = null;
		if(elem == null) return navDataArea;
		if(elem.getTagName().equals("InTerminal")){
			navDataArea = "INPUT-DATA-CONTAINER";
		}
		else if(elem.getTagName().equals("OutTerminal")){
			navDataArea= "NAVIGATOR-OUTPUT-AREA";
		}
		else if(elem.getTagName().equals("CommandFC") ||
				elem.getTagName().equals("Navigator")){
			navDataArea = "ACTIVITY-IO-AREA";
		}
		else if(elem.getTagName().equals("DecisionFC")){
			navDataArea  = "DECISION-IO-AREA";
		}
		else if(elem.getTagName().equals("IterationFC")){
			navDataArea = "ITERATION-IO-AREA";
		}
		else if(elem.getTagName().equals("DataContextFC")){
			navDataArea = "LOCAL-CONTEXT-AREA";
			// The scope is read from the DataContextFCType that the instance refers to.
			Element elem2 = SourceCodeBuilder.getModel().resolveReference(
				(Element)elem.getElementsByTagName("DataContextFCTypeRef").item(0));
			if(elem2 != null){
				String scope = getDataContextScope(elem2);
				if(scope.equals("SHARED")) 
					navDataArea = "SHARED-CONTEXT-AREA";
				else if(scope.equals("JOURNAL")){
					navDataArea = "JOURNAL-CONTEXT-AREA";
				}
			}
		}
		
		return navDataArea;
	}
}
