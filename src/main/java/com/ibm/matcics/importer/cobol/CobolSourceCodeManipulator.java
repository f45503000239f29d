/*
 * Prepares a COBOL source file for the import wizard by copying it into a temp folder beside it
 * and replacing COPY statements inside a chosen data item with one-line tag fields for copybook
 * types already in the model. handleCopyStatements reads the file statement by statement and
 * passes each COPY in the enabled region to resolveCopybook. resolveCopybook asks findCopybookType
 * to search the model for a matching type. When no type exists but a .cbl file with the copybook's
 * name sits beside the source, resolveCopybook runs handleCopyStatements on that file through a
 * second instance and hands the result to the dialog's importer, so nested copybooks are handled
 * by recursion. The literal "cancel" travels back through these results to stop the whole import.
 */
package com.ibm.matcics.importer.cobol;

import com.ibm.ivj.eab.record.importer.gentype.cobol.CobolException;
import com.ibm.ivj.eab.record.importer.gentype.cobol.CobolResource;
import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.ElementVector;
import com.ibm.matcics.message.importers.gui.CobolMessageImportDialog;
import com.ibm.matcics.util.XMLUtil;
import com.ibm.mqac.mqab.common.gui.NLSMessage;
import com.ibm.mqac.mqab.common.gui.NLSMessageFactory;
import com.ibm.mqao.mqab.messages.IMRPropertyConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class manipulates the cobol source code prior to handing it off to
 * the cobol import wizard
 *
 */

public class CobolSourceCodeManipulator implements IMRPropertyConstants {

	private static final String copyright = 
		            "Licensed Material - Property of Example Vendor \n" +
		            "Example Vendor MQSeries Integrator Agent for CICS TS Version 1.0 - 5655-F25 \n" +
		            "(C) Copyright Example Vendor 2000 - All Rights Reserved. \n" +
		            "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
		            "restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * The full path as given, plus the directory and file name the constructor splits it into;
	 * handleCopyStatements writes its output to sourceDir/temp/sourceFile.
	 */
	String sourceDirAndFile = "";
	String sourceDir = "";
	String sourceFile = "";
	/**
	 * Supplies the parent frame for message boxes, the project searched for server-level types,
	 * and the importer run for new copybooks; the no-argument constructor leaves it null.
	 */
	CobolMessageImportDialog dialog = null;
	protected NLSMessage xGUIException =  new NLSMessageFactory().createNLSMessage("EXCEPTION");
	/**
	 * Looks up the localized text of the dialogs shown while copybooks are resolved.
	 */
	protected NLSMessage xGUIMessage = new NLSMessageFactory().createNLSMessage("GUI");

	
	public CobolSourceCodeManipulator() {
		super();
	}

	public CobolSourceCodeManipulator(String sourceDirAndFile, CobolMessageImportDialog dialog) {
		super();
		setSourceDirAndFile(sourceDirAndFile);
		// Splits on the last platform separator, so on Windows "C:\src\PROG.cbl" gives directory
		// "C:\src" and file "PROG.cbl".
		int slashIndex = sourceDirAndFile.lastIndexOf(System.getProperty("file.separator"));
		if (slashIndex == -1) { //set the source dir to nothing and leave the given string as the file name
			setSourceDir("");
			setSourceFile(sourceDirAndFile);
		} else {
			setSourceDir(sourceDirAndFile.substring(0, slashIndex));
			setSourceFile(sourceDirAndFile.substring(slashIndex + 1));
		}
		this.dialog = dialog;
	}

	/**
	 * Looks for a compound type titled <copybookName>_COPYBOOK_Type, compared without case, in
	 * three places in turn: the references of the first MRTypeCollection, the new document
	 * references, then the project's server-level resources. A match gives a PIC X tag line built
	 * from the file name in the type's History "Source File" attribute; for example, name CUST and
	 * value "src/CUST.cbl" give "              CUST.cbl  CUST_COPYBOOK_Type_Tag  PIC X.". Returns
	 * "" when nothing matches.
	 */
	public String findCopybookType(String copybookName, BaseModel baseModel) {
		NodeList resourceAnchorList = baseModel.getElementsByTagName("MRTypeCollection");
		NodeList anchoredResourceList = ((Element) resourceAnchorList.item(0)).getElementsByTagName("MRCompoundRef");
		for (int referenceCounter = 0; referenceCounter < anchoredResourceList.getLength(); referenceCounter++) {

			Element currentRef = (Element) anchoredResourceList.item(referenceCounter);
			if (!(copybookName.concat("_COPYBOOK_Type").equalsIgnoreCase(currentRef.getAttribute("title")))) {
				continue;
			} else {
				Element resolvedRef = baseModel.resolveReference((Element)anchoredResourceList.item(referenceCounter));
				if (resolvedRef != null) {
					Element aGroup = XMLUtil.getChildWithLabel(resolvedRef, "AttributeGroup", "History");
					if (aGroup != null) {
						Element attr = XMLUtil.getChildWithLabel(aGroup, "Attribute", "Source File");
						if (attr != null) {
							String file = attr.getAttribute("value");
							if (file != null) {
								//strip off the path and leave the filename for the level attribute
								int start_pos = file.lastIndexOf("/");
								// A value with no "/" gives no line, for example a path that uses
								// only backslashes.
								if (start_pos != -1) {
									String fileName = file.substring(start_pos + 1);
									return "              " + fileName + "  " + copybookName.concat("_COPYBOOK_Type_Tag  PIC X.");
								}
							}
						}
					}
				}
				// The first title match ends the search of this list even when it yields no usable
				// source file, and the next list is tried.
				break;
			}	
		}

		//check for cobol items that have been imported but are not currently in anchored resource
		ElementVector resourceList = baseModel.getNewDocReferences("MRCompound");
		for (int referenceCounter = 0; referenceCounter < resourceList.getLength(); referenceCounter++) {
			Element currentRef = resourceList.item(referenceCounter);
			if (!(copybookName.concat("_COPYBOOK_Type").equalsIgnoreCase(currentRef.getAttribute("title")))) {
				continue;
			} else {
				Element resolvedRef = baseModel.resolveReference(resourceList.item(referenceCounter));
				if (resolvedRef != null) { 
					Element aGroup = XMLUtil.getChildWithLabel(resolvedRef, "AttributeGroup", "History");
					if (aGroup != null) {
						Element attr = XMLUtil.getChildWithLabel(aGroup, "Attribute", "Source File");
						if (attr != null) {
							String file = attr.getAttribute("value");
							if (file != null) {  
								//strip off the path an leave the filename for the property
								int start_pos = file.lastIndexOf("/");
								if (start_pos != -1) {
									String fileName = file.substring(start_pos + 1);
									return "              " + fileName + "  " + copybookName.concat("_COPYBOOK_Type_Tag  PIC X.");
								}
							}
						}
					}
				}
				break;
			}	
		}

		//if it reaches here that means it was not found... search through server level resources 
		Element project = dialog.get_ia().getProject();
		if (project != null) {
			Element resources = XMLUtil.getChildWithAttr(project, "MRTypeCollection", "icon", "images/MRTypeCollection.gif");
			if (resources != null) {
				// Server references are fetched from the collection path with "/MRCompound"
				// appended.
				String resourcePath = new StringBuffer(resources.getAttribute("collectionPath")).append("/MRCompound").toString();
				ElementVector resourceList2 = baseModel.getOnServerDocReferences(resourcePath, "MRCompound");
				for (int referenceCounter = 0; referenceCounter < resourceList2.getLength(); referenceCounter++) {

					if ((copybookName.concat("_COPYBOOK_Type").equalsIgnoreCase(resourceList2.item(referenceCounter).getAttribute("title")))) {
						Element resolvedRef = baseModel.resolveReference(resourceList2.item(referenceCounter));
						Element aGroup = XMLUtil.getChildWithLabel(resolvedRef, "AttributeGroup", "History");
						if (aGroup != null) {
							Element attr = XMLUtil.getChildWithLabel(aGroup, "Attribute", "Source File");
							if (attr != null) {
								String file = attr.getAttribute("value");
								if (file != null) {  //strip off the path an leave the filename for the property
									int start_pos = file.lastIndexOf("/");
									if (start_pos != -1) {
										String fileName = file.substring(start_pos + 1);
										return "              " + fileName + "  " + copybookName.concat("_COPYBOOK_Type_Tag  PIC X.");
									}
								}
							}		
						}
						// Unlike the two lists above, a match here without a usable source file
						// returns "" at once.
						return "";
					}
				}
			}
		}
		return "";		
	} 
	

	public String getSourceDir() {
		return sourceDir;
	}

	public String getSourceDirAndFile() {
		return sourceDirAndFile;
	}

	public String getSourceFile() {
		return sourceFile;
	}

	/**
	 * Copies filename to sourceDir/temp/sourceFile line by line. Lines holding a COPY statement
	 * are dropped while copying is enabled, and the line resolveCopybook returns is written in
	 * their place. With innerCall the region is enabled from the start; otherwise it opens at the
	 * token equal to copybookName. atTopLevel adds a 01 header and makes an invalid first level
	 * cancel. Returns the temp path and the first level found, or source file "cancel".
	 */
	public CopyFileInfo handleCopyStatements(String filename, String copybookName, BaseModel baseModel, boolean innerCall, boolean atTopLevel) throws IOException,CobolException{
		
		BufferedReader reader = null;
		FileWriter writer = null;

		String tmpData = "";
		String lineData = "";
		String scData = "";
		String delimiter = "";
		String endDelimiter = "";
		String tmpCopybookTag = "";

		String tmpStr = new StringBuffer(sourceDir).append(System.getProperty("file.separator")).append("temp").append(System.getProperty("file.separator")).append(sourceFile).toString();
		CopyFileInfo copyFileInfo = new CopyFileInfo(tmpStr,""); 

		boolean enabled = false;
		if (innerCall) {
			enabled = true;
			// No token is expected to equal this marker, so an inner call stays enabled until a
			// SECTION or DIVISION word.
			endDelimiter = "*end_of_file*";
		}

		// The temp folder sits inside sourceDir, and mkdir creates only this last level.
		File temp_dir = new File(new StringBuffer(sourceDir).append(System.getProperty("file.separator")).append("temp").toString());
		if (!temp_dir.exists()) { 
			temp_dir.mkdir(); //make the temp directory 
		}

		try{
			reader	= new BufferedReader(new FileReader(filename));
			writer = new FileWriter(tmpStr);
			
			if (atTopLevel) {
				// Seven spaces put the level in column 8; for example, "cust-copybook" writes "
				// 01 CUST-COPYBOOK.".
				tmpData = new StringBuffer("       01 ").append(copybookName.toUpperCase()).append(".\r\n").toString();
				writer.write(tmpData); //write the tmp copybook type at the top of the file
			}
		}catch(FileNotFoundException e){
			if (reader != null) reader.close();
			Object[] replArgs = {filename};
			String errMsg;
			errMsg = CobolResource.getString("IVJ5503E", replArgs); //format the message 
			throw new CobolException(errMsg);
		}
		
		try {
			while(reader.ready()){
				tmpData = reader.readLine();
				// Fixed-format rules: lines of six characters or fewer, lines blank after column
				// 7, and comment lines with "*" or "/" in column 7 are skipped and not copied.
				if(tmpData==null || tmpData.length()<=6 || tmpData.substring(7).trim().length()<=0 || tmpData.charAt(6)=='*' || tmpData.charAt(6)=='/'){
					continue; 
				}
				if (tmpData.length() > 72 ) {
					lineData = tmpData.substring(7,72).trim(); //only take cols 8-72
				} else  {
					lineData = tmpData.substring(7).trim();	//line is shorter than 72 columns
				} 
				// Java precedence groups this as (no COPY at the start and no " COPY " inside) or
				// not enabled, so COPY lines are dropped only while enabled. The whole raw line,
				// including columns 73 and up, is written.
				if (!lineData.toUpperCase().startsWith("COPY ") && (lineData.toUpperCase().indexOf(" COPY ") == -1) || !enabled){
					writer.write(tmpData + "\r\n");
				} 
				scData = new StringBuffer(lineData).toString();
				//this will accumulate each statement up to the period
				while(! lineData.endsWith(".") && tmpData != null){
					tmpData = reader.readLine();
					if(tmpData==null||tmpData.length()<=6||tmpData.substring(7).trim().length()<=0||tmpData.charAt(6)=='*'||tmpData.charAt(6)=='/'){
						continue; 
					}
					if (tmpData.length() > 72 ) {
						lineData = tmpData.substring(7,72).trim(); //only take cols 8-72
					} else {
						lineData = tmpData.substring(7).trim();	//line is shorter than 72 columns
					} 
					if (!lineData.toUpperCase().startsWith("COPY ") && (lineData.toUpperCase().indexOf(" COPY ") == -1) || !enabled){
						writer.write(tmpData + "\r\n");
					}

					scData = new StringBuffer(scData).append(" ").append(lineData).toString();
				}
				// A space before the last character makes the period its own token: "05 CUST-NAME
				// PIC X(10)." becomes "05 CUST-NAME PIC X(10) .", so a name just before the period
				// matches exactly.
				scData = new StringBuffer(scData).insert(scData.length()-1, ' ').toString();

				StringTokenizer scStrTok = new StringTokenizer(scData);
				tmpCopybookTag = "";
				while(scStrTok.hasMoreTokens()){

					// delimiter holds the previous token, so each step sees a pair such as
					// ("COPY", "ADDR").
					delimiter = tmpCopybookTag;
					tmpCopybookTag = scStrTok.nextToken();	


					// Until a level is found, each earlier token is parsed as a number, whether or
					// not the region is enabled. "01" is kept as written, numbers outside 1-49 are
					// passed over, and a non-number cancels at top level and is ignored otherwise.
					// For "01 CUST-REC ." the pair ("01", "CUST-REC") sets level "01".
					if(copyFileInfo.getFirstCobolLevel().equals("") && ! delimiter.equals("")) {
						try {
							int tmpInt = Integer.parseInt(delimiter);
							if (tmpInt >=1 && tmpInt < 50) { //should be within range for valid levels
								copyFileInfo.setFirstCobolLevel(delimiter);
							}
						} catch (Throwable anyExc) {
							//no valid cobol level was encountered, so the user is told to stop importing and examine the file
							if (atTopLevel) {
								JOptionPane.showMessageDialog(dialog.get_ia().getParentFrame(),
										xGUIMessage.getNLSMessage("AQM_COBLMI_GUI_COPYBK_FILE_NOT_VALID", new Object[] {filename}),
										xGUIMessage.getNLSMessage("AQM_COBLMI_GUI_TITLE"), JOptionPane.ERROR_MESSAGE);
								copyFileInfo.setSourceFile("cancel");
								reader.close();
								writer.close();
								return copyFileInfo;
								
							}
						}
					}  
					if(enabled){
						// A token whose predecessor equals endDelimiter disables the region and
						// skips the rest of this statement's tokens; a later statement naming
						// copybookName again can re-enable it.
						if(!delimiter.equals(endDelimiter)){
							if(tmpCopybookTag.equalsIgnoreCase("SECTION")||tmpCopybookTag.equalsIgnoreCase("DIVISION")){
								enabled = false; //a new section or division ends the copybook
								break;
							}
							if(delimiter.equalsIgnoreCase("COPY")){
								String copybookStr = "";
								copybookStr = resolveCopybook(tmpCopybookTag, baseModel);
								if (copybookStr.equals("cancel")) {
									copyFileInfo.setSourceFile(copybookStr);
									reader.close();
									writer.close();
									return copyFileInfo;								
								}
								// An empty result keeps the COPY statement by writing back the
								// last raw line read for it.
								if (copybookStr.equals("")) {
									writer.write(tmpData + "\r\n");
									continue;
								}
								// Otherwise the tag line replaces the dropped COPY line, and the
								// token loop goes on, so another COPY in the same statement is
								// handled as well.
								writer.write(copybookStr + "\r\n");
							}
						} else {
							enabled = false;
							break;
						}
					}else{
						// Both the token and copybookName have hyphens turned into underscores, so
						// "EMP-ADDR" and "EMP_ADDR" both open the region; the comparison is
						// case-sensitive. The preceding token, typically the level, becomes the
						// end delimiter.
						if (tmpCopybookTag.replace('-','_').equals(copybookName.replace('-','_'))) {//allow for cobol style hyphens
							enabled = true;
							endDelimiter = new String(delimiter);
						} 
					}	
				}
			}
		}catch(IOException e){			
			// Read and write failures close both files and are reported as IVJ5516E with the input
			// file name.
			reader.close();
			writer.close();
			Object[] replArgs = {filename};
			String errMsg;
			errMsg = CobolResource.getString("IVJ5516E", replArgs); //format the message 
			throw new CobolException(errMsg);
		}
		try {
			reader.close();
			// Flushing before closing makes the temp copy complete before its path is returned to
			// the caller.
			writer.flush();
			writer.close();
		}catch(IOException e){
			Object[] replArgs = {filename};
			String errMsg;
			errMsg = CobolResource.getString("IVJ5516E", replArgs); //format the message 
			throw new CobolException(errMsg);
		}
		return copyFileInfo;
	} 
	
	/**
	 * Returns a resolved line, "" to keep the COPY line, or "cancel". Yes imports
	 * sourceDir/<name>.cbl and looks the type up again. No only processes the file. Cancel, a
	 * closed dialog, a missing file or one whose copy handling fails cancels.
	 */
	public String resolveCopybook(String copybookName, BaseModel baseModel){
		String resolutionText = "";
		// A type already in the model is used without any prompt.
		resolutionText = findCopybookType(copybookName, baseModel);
		if (!resolutionText.equals("")) {
			return resolutionText;
		}	
		// The copybook file is expected beside the source and named <copybookName>.cbl.
		resolutionText = new StringBuffer(sourceDir).append(System.getProperty("file.separator")).append(copybookName).append(".cbl").toString();
		File testFile = new File(resolutionText);
		if (testFile.exists()) {
			int dialogResponse = JOptionPane.showConfirmDialog(dialog.get_ia().getParentFrame(),
					xGUIMessage.getNLSMessage("AQM_COBLMI_GUI_COPYBK_TYPE_NOT_FOUND", new Object[] {copybookName}),
					xGUIMessage.getNLSMessage("AQM_COBLMI_GUI_TITLE"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (dialogResponse == JOptionPane.CANCEL_OPTION) {
				return "cancel";
			} else if (dialogResponse == JOptionPane.NO_OPTION ||
					dialogResponse == JOptionPane.YES_OPTION) {
				String copybookSourceFile = "";
				String tmpCobolLevel = "";
				CopyFileInfo importCopyFileInfo = null;
				// A second instance gets its own directory and file name, so its temp copy is
				// sourceDir/temp/<copybookName>.cbl and this instance's fields stay unchanged.
				CobolSourceCodeManipulator tmpCobMan = new CobolSourceCodeManipulator(resolutionText, this.dialog);
				try {
					boolean atTopLevel = true;
					if (dialogResponse == JOptionPane.NO_OPTION) {
						atTopLevel = false;					
					}
					// innerCall is true, so the whole copybook is enabled, and nested COPY
					// statements recurse through the second instance's resolveCopybook. Only Yes
					// writes the 01 header, named <copybookName>-COPYBOOK.
					importCopyFileInfo = tmpCobMan.handleCopyStatements(resolutionText, copybookName.concat("-COPYBOOK"), baseModel, true, atTopLevel);
					copybookSourceFile =importCopyFileInfo.getSourceFile();
					if (copybookSourceFile.equals("cancel")) {
						return copybookSourceFile; //this would happen if the starting level within the copy book was invalid, the user would be notified and cancelled here
					}
					tmpCobolLevel = importCopyFileInfo.getFirstCobolLevel();
				} catch (Throwable oops) {
					//a failure in the copy handling is shown and cancels the import
					JOptionPane.showMessageDialog(dialog.get_ia().getParentFrame(), oops.getMessage(),
							xGUIMessage.getNLSMessage("AQM_COBLMI_GUI_TITLE"), JOptionPane.ERROR_MESSAGE);
					return "cancel";
				}
				// No keeps the COPY line in the caller, even though the temp copy was written.
				if (dialogResponse == JOptionPane.NO_OPTION) {
					return "";
				}
				// The importer receives the temp copy and the first level found in it.
				dialog.getCobolImporter().execute(
						dialog.get_ia().getModel(),
						dialog.get_ia().getLaunchElement(),
						dialog.get_ia().getProject(),
						dialog.get_ia().getParentFrame(),
						new StringBuffer(copybookName).append("-COPYBOOK").toString(),copybookSourceFile,"null",true, true, true,tmpCobolLevel);
				// Looking the type up again gives its tag line, or "" if the import added no
				// matching type, which keeps the COPY line.
				return findCopybookType(copybookName, baseModel); 
			}
			return "cancel";
		}		
		JOptionPane.showMessageDialog(dialog.get_ia().getParentFrame(),
				xGUIMessage.getNLSMessage("AQM_COBLMI_GUI_COPYBK_FILE_NOT_FOUND", new Object[] {copybookName}),
				xGUIMessage.getNLSMessage("AQM_COBLMI_GUI_TITLE"), JOptionPane.ERROR_MESSAGE);
		return "cancel";
	}

	/**
	 * Also sets where handleCopyStatements creates its temp folder and where resolveCopybook looks
	 * for copybook files.
	 */
	public void setSourceDir(String sourceDir) {
		this.sourceDir = sourceDir;
	}

	public void setSourceDirAndFile(String sourceDirAndFile) {
		this.sourceDirAndFile = sourceDirAndFile;
	}

	/**
	 * Names the temp copy that handleCopyStatements writes.
	 */
	public void setSourceFile(String sourceFile) {
		this.sourceFile = sourceFile;
	}
}
