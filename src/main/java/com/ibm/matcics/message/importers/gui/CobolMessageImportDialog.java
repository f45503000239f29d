package com.ibm.matcics.message.importers.gui;

import com.ibm.ivb.jface.Application;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.app.Trace;
import com.ibm.ivm.tools.common.IUIConstants;
import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.matcics.importer.cobol.CobolImporter;
import com.ibm.matcics.importer.cobol.CobolSourceCodeManipulator;
import com.ibm.matcics.importer.cobol.CopyFileInfo;
import com.ibm.matcics.importer.cobol.MRImportUtil;
import com.ibm.matcics.importers.gui.cobol.CobolImportDialog;
import com.ibm.matcics.importers.gui.cobol.CobolLanguageImportAction;
import com.ibm.mqac.mqab.common.gui.MQABDialog;
import com.ibm.mqac.mqab.common.gui.MQABPanel;
import com.ibm.mqac.mqab.common.gui.NLSMessageFactory;
import com.ibm.mqao.mqab.messages.IMRPropertyConstants;
import com.ibm.mqao.mqab.model.DevelopmentModel;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 
 * This dialog allows the user to identify the cobol source file to be imported and
 * the 01-level group item to be created.
 *
 */
public class CobolMessageImportDialog
              extends CobolImportDialog
              implements IMRPropertyConstants, IUIConstants,
                         ActionListener
{
	private static final String copyright = "Licensed Material - Property of Example Corp \n"+
	"Sample Integrator Agent Version 1.0 - 0000-X00 \n"+
	"(C) Copyright Example Corp. 2000 - All Rights Reserved. \n"+
	"Restricted Rights - Use, duplication or disclosure \n"+
	"restricted by contract with Example Corp.";
	
	private String[] groupLevels = null;

	private String groupLevelSelection = null;
	private CobolImporter cobolImporter = null;
	/**
	 * The default mode "request" is passed unchanged to execute() unless setMode changes it.
	 */
	private String mode = "request";
	private String sourceFile = null;

	/**
	 * Both flags default to true and are passed straight to execute().
	 */
	private boolean useLevelAsMsg = true;
	private boolean useQualfNames = true;

	// this flag indicates that we should only create the messagetype structures
	// and not the messagetemplates.
	private boolean createTypeOnly = false;

	// the name of the new project being created.
	private String project = null;
/**
 * CobolMessageImportDialog constructor comment.
 * @param action 
 */
public CobolMessageImportDialog(CobolLanguageImportAction action) {
	super(action);

	initialize();
}


/**
 * Before the base class handles Back, Finish or Cancel on the group selection panel, any open file
 * viewer is disposed and cleared. Otherwise it would outlive the panel. Back and Finish match by
 * source or by action command, Cancel only by source. Every event, matched or not, still goes to
 * super.
 */
public void actionPerformed(ActionEvent event) {
	// If current panel is group selection panel and user clicks on Back, Finish,
	// or Cancel, then need to close the file viewer dialog before continuing
	if (panels[currPanel] instanceof CobolImportGroupPanel) {
	  Object src = event.getSource();
    String cmd = event.getActionCommand();
	  if (src == getBack() || cmd.equals("Back") ||
      src == getFinish() || cmd.equals("Finish") ||
      src == getCancel()) {
    	Dialog fileViewer = ((CobolImportGroupPanel)panels[currPanel]).getFileViewer();
    	if (fileViewer != null) {
    		fileViewer.dispose();
    		((CobolImportGroupPanel)panels[currPanel]).setFileViewer(null);
    	}
  	}
	}
	super.actionPerformed(event);
} // end actionPerformed
/**
 * Create a new project with the given name, unless the name is already in use
 */
protected Element createNewProject(String projectName) {

  IBaseModel model = get_ia().getModel();

  Element project = null;
  Element mrProjectRef = null;
  Element place = get_ia().getLaunchElement(); // project collection

  // On a duplicate name an error is shown and null is returned. startImport then stores null as
  // the project, so execute() is skipped.
  if (model.hasDuplicateName(place, "MRProject", projectName) ) {
    Application app = ToolkitApplication.getToolkitApplication().getApplication();
    MessageFormat mf = new MessageFormat(app.getString("c3ml.msg.NameInUse"));
    String msg = mf.format(new Object[] { projectName });
    String [] buttonLabels = { app.getString("c3ml.dlg.OkButton") };
    // Because an options array is given, only the single OK label is shown, whatever the option
    // type says.
    javax.swing.JOptionPane.showOptionDialog( this, msg, 
                app.getString("c3ml.dlg.ErrorTitle"),
                javax.swing.JOptionPane.YES_NO_OPTION,
                javax.swing.JOptionPane.ERROR_MESSAGE,
                null,
                buttonLabels,
                buttonLabels[0]);
    return project;
  } 
  try {
    // create the new project element
    project = ((DevelopmentModel) model).create(place, "MRProject");
    project.setAttribute("xmi.label", projectName);

    ((Element)project.getElementsByTagName("MRProject_level").item(0)).setAttribute("value", "1");

    NodeList nl = project.getElementsByTagName("MRProject_BaseProjectRef");

    if (nl.getLength() > 0) mrProjectRef = (Element)nl.item(0);

    String historyTitles[] = {"Change History", "Source Language", "Source File"};
    String historyValues[] = {"Imported from COBOL source file.", "COBOL", sourceFile};
    MRImportUtil.historyDriver((BaseModel)get_ia().getModel(), project, historyTitles, historyValues); 

    ((BaseModel)model).add(place, project);
  
  } catch (ToolsModelException tme) {
    // This only runs when the base project reference is no longer under the project but was
    // captured before the failure. It is re-inserted ahead of the first transaction collection.
    if ( (project != null) && (project.getTagName().equals("MRProject")) && 
         (project.getElementsByTagName("MRProject_BaseProjectRef").getLength() == 0) ) {
      NodeList l = project.getElementsByTagName("MRTransactionCollection");
      if ( (l.getLength() > 0) && (mrProjectRef != null) ) {
        // if we have a base project reference, its element must be before the 
        // transactions for it to be valid.
        Element n = (Element)l.item(0);
        project.insertBefore(mrProjectRef, n);
      }
    }

    ToolkitApplication.getToolkitApplication().displayError(this, tme);
    project = null;
  } catch (Exception e) {
    ToolkitApplication.getToolkitApplication().displayError(this, e);
    project = null;
  }
  // After a caught failure null is returned, as for a duplicate name, so no import runs into a
  // project that the model may not hold.
  return project;
} // end createNewProject
/**
 * Delete all files in the given directory, or in the directory containing
 * the given file.
 */
private void deleteFilesInDir(String fileName) {
  // Only plain files directly in the directory are deleted, not subdirectories or their contents.
  // If a file is given, it is deleted along with its siblings.
  File f = new File(fileName);
  if (f == null) 
    return;

  if (f.isFile())
    f = f.getParentFile();

  if (f == null || !f.isDirectory())
    return;

  File [] files = f.listFiles();
  if (files != null) {
    for (int i = 0; i < files.length; i++) {
      File thisFile = files[i];
      if (thisFile.isFile()) {
        thisFile.delete();
      }
    }
  }
}
/**
 * Returns the Cobol importer, creating it on first use.
 * @return com.ibm.matcics.importer.cobol.CobolImporter
 */
public CobolImporter getCobolImporter() {
	// The importer is created lazily, so one set through setCobolImporter is used instead.
	if (cobolImporter == null)
	  cobolImporter = new CobolImporter();
		
	return cobolImporter;
}
/**
 * Get the user's group name selection
 */
public String getGroupLevelSelection() {
	return groupLevelSelection;
}
/**
 * Get the list of group names
 */
public String[] getGroupLevels() {
	return groupLevels;
}

/**
 * Returns the mode.
 * @return String
 */
private String getMode() {
	return mode;
}
/**
 * Returns the name of the new project.
 * @return String
 */
public String getProject() {
	return project;
}
/**
 * Gets the sourceFile.
 * @return Returns a String
 */
public String getSourceFile() {
	return sourceFile;
}
/**
 * Perform one time initialization tasks.
 */
protected void initialize() {
  try {
  	// The array order sets the page order that panels[currPanel] walks: source selection first,
  	// then group selection.
  	MQABPanel[] panels = {new CobolImportSourcePanel(this),
                            new CobolImportGroupPanel(this)};

	setPanels(panels);

    super.initialize();

    setName("CobolMsgImportDialog");
    setTitle(super.xGUIMessage.getNLSMessage("AQM_COBLMI_GUI_TITLE"));     // Set title for this dialog
    setNext(true);		                                        // Enable the "Next" button
    setModal(true);
    setDefaultButton(getNext());
    
  } catch (Throwable t) {
    handleException(t);
  }
}
/**
 * @return boolean
 */
public boolean isCreateTypeOnly() {
	return createTypeOnly;
}
/**
 * Returns the useLevelAsMessage.
 * @return boolean
 */
private boolean isUseLevelAsMsg() {
	return useLevelAsMsg;
}
/**
 * Returns the useQualfNames.
 * @return boolean
 */
private boolean isUseQualfNames() {
	return useQualfNames;
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {

  try {
    // With no import action, this runs standalone. Closing the window ends the JVM.
    CobolMessageImportDialog sf = new CobolMessageImportDialog(null);
    sf.setModal(true);  // Make it a modal dialog
    sf.addWindowListener (
    	new WindowAdapter() {
      		public void windowClosing(WindowEvent evt) { System.exit(0); }
    	}
	);
	sf.setVisible(true);
  } catch (Throwable t) {
	 Trace.getTraceObject().logNamedTrace("CobolMessageImportDialog", "main", t.getMessage());
	 throw new ToolsModelException(new NLSMessageFactory()
			 .createNLSMessage("EXCEPTION")
			 .getNLSMessage("CIA_EXCEPTION_COMMON_7002"));
  }
} 
/**
 * @param label  Required to know which default button to set.
 */
public void resetDefaultButton(String label) {
  // Finish matches by equal text, Next by prefix, Back by suffix, tested in that order. A null or
  // unmatched label leaves the default button unchanged.
  if (label == null) return;

    if (getFinish().getText().equals(label))
      setDefaultButton(getFinish());
    else if (getNext().getText().startsWith(label))
      setDefaultButton(getNext());
    else if (getBack().getText().endsWith(label))
      setDefaultButton(getBack());
}
/**
 * Overrides the Cobol importer.
 * @param newCobolImporter
 */
public void setCobolImporter(CobolImporter newCobolImporter) {
	cobolImporter = newCobolImporter;
}
/**
 * @param b
 */
public void setCreateTypeOnly(boolean b) {
	createTypeOnly = b;
}
/**
 * Set the user's group name selection
 *
 * @param newGroupSelection
 */
public void setGroupLevelSelection(String newGroupSelection) {
	groupLevelSelection = newGroupSelection;
}
/**
 * Set the list of group names
 *
 * @param newGroupLevels
 */
public void setGroupLevels(String[] newGroupLevels) {
	groupLevels = newGroupLevels;
}
/**
 * Sets the mode.
 * @param mode The mode to set
 */
public void setMode(String mode) {
	this.mode = mode;
}
/**
 * Sets the name of the new project.
 * @param project The project name to set
 */
public void setProject(String project) {
	this.project = project;
}
/**
 * Sets the sourceFile.
 * @param sourceFile The sourceFile to set
 */
public void setSourceFile(String sourceFile) {
	this.sourceFile = sourceFile;
}
/**
 * Sets the useLevelAsMessage.
 * @param useLevelAsMsg The useLevelAsMessage to set
 */
public void setUseLevelAsMsg(boolean useLevelAsMsg) {
	this.useLevelAsMsg = useLevelAsMsg;
}
/**
 * Sets the useQualfNames.
 * @param useQualfNames The useQualfNames to set
 */
public void setUseQualfNames(boolean useQualfNames) {
	this.useQualfNames = useQualfNames;
}
/**
 * Causes the import process to begin.  First checks for information
 * required to cause the import to begin and then calls the CobolImporter
 * execute messages which actually does the work of generating the output
 * message file
 */
public void startImport() {
  try { 
  	// Clear the status label
    getStatusLabel().setText("");

    String newFile = null;
    Element newProject = null;

    // see if new project needs to be created
    if (super.get_ia().getLaunchElement().getTagName().equals("MRProjectCollection")) {
      newProject = createNewProject(getProject());
      get_ia().setProject(newProject);	
    }

	String sourceFileName = "";
	String firstCobolLevel = "";
		
	// Before we actually import, scan the source file for copy statements and process if
	// they exist
	CobolSourceCodeManipulator ccs = new CobolSourceCodeManipulator(getSourceFile(), this);
	CopyFileInfo cfi = ccs.handleCopyStatements(getSourceFile(), getGroupLevelSelection(),
												(BaseModel)get_ia().getModel(),
												isCreateTypeOnly(), isCreateTypeOnly());
	
	sourceFileName = cfi.getSourceFile();
	firstCobolLevel = cfi.getFirstCobolLevel();
	
	// If the user canceled the importer, then return
	if (sourceFileName.equals("cancel"))
		return;

	// This must come before execute(), which reads getSourceFile(). That way the import uses the
	// file returned by copy-statement handling, not the one the user picked.
	setSourceFile(sourceFileName);

  	// Only import when a project is available
  	if (get_ia().getProject() != null) {
	  // Perform the actual import process
	  getCobolImporter().execute(get_ia().getModel(), get_ia().getLaunchElement(), 
						     	get_ia().getProject(),get_ia().getParentFrame(),
								 getGroupLevelSelection(), getSourceFile(),
								 getMode(), isUseLevelAsMsg(), isUseQualfNames(), isCreateTypeOnly(),
								 firstCobolLevel);
						
		// Write out a success message
		JOptionPane.showMessageDialog(get_ia().getParentFrame(),
									super.xGUIMessage.getNLSMessage("AQM_COMMON_GUI_IMPORT_SUCCESS"),
									super.xGUIMessage.getNLSMessage("AQM_COBLMI_GUI_TITLE"),
									JOptionPane.INFORMATION_MESSAGE);
		  
						
		// After a successful import Finish is enabled and Cancel becomes the default button.
		setFinish(true);
		setDefaultButton(getCancel());
    }		
  } catch (Throwable t) {
    handleException(t);
  }
}
}
