/*
 * A modal two-step wizard for importing a live 3270 screen: the first panel captures a screen and
 * the second lets the user choose the fields that become qualifiers of a request message. The
 * dialog holds the state both panels share: the emulator terminal and session, the screen
 * description and identifier, and the field token lists with their token-to-descriptor map. When
 * startImport runs on the qualifier panel, it rebuilds the request message's MRMessagePathList
 * from the chosen fields and links each field to the live screen by position. It then asks the
 * screen identifier to build and complete a new screen description. The AIDKEY, CURSORPOS and
 * SCREEN_CONTROLS model elements are resolved lazily on first request and cached until a setter
 * replaces them.
 */
package com.ibm.matcics.screen.importers.gui;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLField;
import com.ibm.eNetwork.ECL.ECLFieldList;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.beans.HOD.Session;
import com.ibm.ivb.jface.Application;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.app.Trace;
import com.ibm.ivm.tools.common.IUIConstants;
import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.ElementVector;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.IMessageKey;
import com.ibm.ivm.tools.model.ModelMessages;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.matcics.importers.gui.cobol.CobolImportDialog;
import com.ibm.matcics.importers.gui.cobol.CobolLanguageImportAction;
import com.ibm.matcics.message.generators.gui.GenerateMessageQualifierPanel;
import com.ibm.matcics.message.generators.gui.IMessageQualifierDialog;
import com.ibm.matcics.screen.importers.augmentors.MREmulatorUtil;
import com.ibm.matcics.util.XMLUtil;
import com.ibm.mqac.mqab.common.gui.MQABPanel;
import com.ibm.mqac.mqab.common.gui.NLSMessageFactory;
import com.ibm.mqao.mqab.messages.IMRPropertyConstants;
import com.ibm.mqao.mqab.messages.MRPluginUtil;
import com.ibm.mqao.mqab.model.DevelopmentModel;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Wizard dialog for importing 3270 screens and building the
 * message qualifiers of the request message.
 */
public class CobolScreenImportDialog extends CobolImportDialog implements 
    IMessageQualifierDialog, MREmulatorConstants, IMRPropertyConstants,
    IUIConstants, IMessageKey, ActionListener 
{

  private static final String copyright =
      "Licensed Material - Property of Example Corp \n" +
      "Example Corp MQSeries Integrator Agent for CICS TS Version 1.0 - 5655-F25 \n" +
      "(C) Copyright Example Corp. 2000 - All Rights Reserved. \n" +
      "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
      "restricted by GSA ADP Schedule Contract with Example Corp.";

  /**  Terminal object */
  protected com.ibm.eNetwork.beans.HOD.Terminal terminal = null;

  /**  Keypad object */
  protected com.ibm.eNetwork.beans.HOD.KeyPad keypad = null;

  /**
   * Emulator session bean stored by setSession; in this class it is only handed back through
   * getSession.
   */
  Session session = null;

  /**
   * closeSession overwrites this with the terminal's own ECL session, so a value stored through
   * setEclSession is replaced there.
   */
  ECLSession eclSession = null;

  /**  Screen Identifier object */
  protected MATScreenIdentify screenIdentifier = null;

  /**  Stores the AIDKEY reference */
  protected Element aidkey = null;

  /**  Stores the CURSORPOS reference */
  protected Element cursorposn = null;

  /**  Stores the SCREEN_CONTROLS reference */
  protected Element screenControls = null;
  
  /**
   * Used with the project's collectionPath to build a reference such as
   * "<collectionPath>/ComIbmMIACMsg/MRElement/" plus this id; CURSORPOS_UUID is used the same way.
   */
  protected static final String AIDKEY_UUID     = "MRM-ELEMENTTYPE-AIDKEY-000c3b9";
  protected static final String CURSORPOS_UUID  = "MRM-ELEMENTTYPE-CURSORPOS-000c3ba";
  /**
   * Built-in screen controls compound, used only when getScreenControls finds no type in the
   * project and its project search throws.
   */
  protected static final String SCREEN_CONTROLS_UUID =
                "2fa8324e-e200-0000-0080-b61934c38a72";

  /** Stores a Vector of String tokens of all of the fields on this screen */
  private Vector allFields = new Vector();

  /** Stores a Vector of String tokens of all of the fields chosen for this message */
  private Vector chosenFields = new Vector();

  /** Stores a Hashtable containing all field key,data pairs, where the key is the field tokens.
   *  in this Hashtable:
   *     key  = the token name String
   *     data = the data object 
   */
  private Hashtable fieldData = new Hashtable();

  /**
   * Whether the request message has been changed and its path list
   * needs to be rebuilt on import.
   */
  private boolean xMadeDirty = false;

  /**
   * Root screen message, copied onto the new screen description at the end of startImport.
   */
  private Element scrnMessage = null;
  /**
   * Message whose path list startImport rebuilds; while it is null, startImport does nothing on
   * the qualifier panel.
   */
  private Element rqstMessage = null;

  /**
   * Supplies the screen name, result and response types and transaction that startImport copies
   * onto the new description.
   */
  private MATScreenDesc screenDesc = null;

  /**
   * Read in initialize, which the constructor calls before any setter can run, so setting it only
   * affects a later call to initialize.
   */
  private boolean cancelButtonAsOnlyOption = false;
   
  public CobolScreenImportDialog(CobolLanguageImportAction ia) 
  {
    super(ia);
    initialize();
  }

  /**
   * Shows a wait cursor while the button is handled and restores the saved cursor on every exit
   * path.
   */
  public void actionPerformed(ActionEvent e) 
  {    
    //Save the current cursor for later use.
    Cursor cursor = getCursor();
	setCursor(new Cursor(Cursor.WAIT_CURSOR));

    /* When going back from the qualifier panel, call startImport.
       If it throws an exception, set both finish and back true*/

    if( (e.getSource() == getBack()) &&
        (panels[currPanel] instanceof GenerateMessageQualifierPanel) ) 
    {
      try 
      {
        // startImport rethrows IndexOutOfBoundsException after removing the qualifiers it created.
        // Finish and Back are then enabled so the user can still leave the panel, and the
        // superclass navigation is skipped.
        startImport();
      }
      catch(IndexOutOfBoundsException ex) 
      {
        setFinish(true);
        setBack(true);
        setCursor(cursor);
        return;
      }

      // Going back with a request message but no chosen fields shows an error and stays on the
      // qualifier panel, because super.actionPerformed is not reached.
      if ((getChosenFields().size() == 0) && (getRqstMessage() != null)) {
        JOptionPane.showMessageDialog(
            get_ia().getParentFrame(),
            xGUIException.getNLSMessage("CIA_3270_GEN_7701"),
            getApplication().getString("c3ml.dlg.ErrorTitle"),
            JOptionPane.ERROR_MESSAGE);
		//Restore cursor on exit.
        setCursor(cursor);
        return;
      }
    }

    // Every other button, and a Back that passes the checks above, is handled by the wizard
    // superclass.
    super.actionPerformed(e);
    
	//Restore cursor on exit.
    setCursor(cursor);
  }
  
  protected void cancelMe() {
    // Only tears down the emulator when a terminal was set, because closeSession reads the
    // terminal without a null check.
    if(terminal != null) {
      closeSession();    
    }
    super.cancelMe();
  }
  
  /**
   * Terminate the session by stopping communications. 
   */
  protected void closeSession()
  {
  // Obtain the ECLSession from the Terminal to disconnect it.
    eclSession = terminal.getECLSession();

  // Disconnect from the host. 
    if( eclSession!=null && eclSession.IsCommStarted() )
      terminal.stopCommunication();

    // Clean up and release any system resources
    terminal.dispose();
  }

  /**
   * Resolves the AIDKEY element once through a model reference and caches it. For collectionPath
   * "c", the reference path is "c/ComIbmMIACMsg/MRElement/MRM-ELEMENTTYPE-AIDKEY-000c3b9".
   */
  public Element getAidkey() 
  {
    if (aidkey==null)
    {
      IBaseModel model = get_ia().getModel();
      Element project = get_ia().getProject();
    
      String ref = 
        project.getAttribute("collectionPath") +  "/" +
              "ComIbmMIACMsg";
      
      aidkey = model.resolveReference
		(model.createReference( "AIDKEY",
							    null,
							    ref + "/MRElement/" + AIDKEY_UUID,
							    "MRElementRef"));
    }
    return aidkey;
  }

  public Vector getAllFields() 
  {
    return allFields;
  }

  public Application getApplication() 
  {
    return ToolkitApplication.getToolkitApplication().getApplication();
  }

  public Vector getChosenFields() 
  {
    return chosenFields;
  }

  /**
   * Same lazy lookup and caching as getAidkey, using the CURSORPOS id.
   */
  public Element getCursorposn() 
  {
    if (cursorposn == null) 
    {
      IBaseModel model = get_ia().getModel();
      Element project = get_ia().getProject();
            
      String ref = 
        project.getAttribute("collectionPath") +  "/" +
              "ComIbmMIACMsg";

      cursorposn = model.resolveReference
		(model.createReference( "CURSORPOS",
							    null,
							    ref + "/MRElement/" + CURSORPOS_UUID,
							    "MRElementRef"));

    }
        
    return cursorposn;
  }

  public ECLSession getEclSession() 
  {
    return eclSession;
  }

  public Hashtable getFieldData() 
  {
    return fieldData;
  }

  /**
   * Returns the descriptors in the order of allFields, which is the order createNewScreen receives
   * them. A token with no entry in fieldData adds a null element.
   */
  public Vector getFieldDataVector() 
  {
    Vector result = new Vector();
    Enumeration e = getAllFields().elements();
    while (e.hasMoreElements()) 
    {
      result.addElement(getFieldData().get(e.nextElement()));
    }

    return result;
  }

  public com.ibm.eNetwork.beans.HOD.KeyPad getKeypad() 
  {
    return keypad;
  }

  public Element getRqstMessage() 
  {
    return rqstMessage;
  }

  /**
   * Resolves the screen controls compound once and caches it. It first looks for a type recorded
   * in the project's "3270 Session Attributes" group. If none is recorded, it searches for a
   * compound titled SCREEN_CONTROLS and falls back to the built-in one.
   */
  public Element getScreenControls() 
  {
    if (screenControls == null) 
    {
      IBaseModel model = get_ia().getModel();
      Element project = get_ia().getProject();
      String url = null, ref = null;
      
      // Obtain the screen controls type from the project's session attributes
      Application app = ToolkitApplication.getToolkitApplication().getApplication();
      String projectType = 
        MRPluginUtil.getAttributeValue 
          (MRPluginUtil.getAttributeGroup(project, "3270 Session Attributes"),
            app.getString("Messages.Type"));
      
      // With no recorded type, new document references are searched first and then the references
      // already on the server. The first compound titled SCREEN_CONTROLS is resolved and recorded
      // in the project's attribute group, and its xmi.uuid becomes projectType.
      if (projectType == null || projectType.equals("")) 
      {
        try{
          Element compoundRef = null;
          Element refElement;
          ElementVector ev = model.getNewDocReferences("MRCompound");

          for (int i = 0; i < ev.getLength(); i++)
          {
            refElement = ev.item(i);
            if (refElement.getAttribute("title").equals("SCREEN_CONTROLS")) 
            {
              compoundRef = refElement;
              break;
            }
          }

          if (compoundRef == null) 
          {
            ev = model.getOnServerDocReferences(
              project.getAttribute("collectionPath")+"/"+project.getAttribute("xmi.uuid")+"/MRCompound",
              "MRCompound");

            for (int i = 0; i < ev.getLength(); i++)
            {
              refElement = ev.item(i);
              if (refElement.getAttribute("title").equals("SCREEN_CONTROLS")) 
              {
                compoundRef = refElement;
                break;
              }
            }
          }        

          // If neither search found a match, compoundRef is still null here. Any exception from
          // this point to the end of the try block selects the built-in compound instead.
          Element compoundElement = model.resolveReference(compoundRef);

          MREmulatorUtil.updateProjectAttGrp((BaseModel) model, 
              get_ia().getLaunchElement(), null, compoundElement);

          projectType = compoundElement.getAttribute("xmi.uuid");	


        }
        catch (Exception e) 
        {
          // Couldn't find it in the project ... use the built in screen controls
          url = project.getAttribute("collectionPath") +  "/" + "ComIbmMIACMsg";        
          ref = url + "/MRCompound/" + SCREEN_CONTROLS_UUID;
        }
      }
      
      // Try to locate the screen controls based on the projectType and 
      // associate with the project 
      if (url == null || ref == null) 
      {
        String uuid = project.getAttribute("xmi.uuid");
        url = project.getAttribute("collectionPath") +  "/" + uuid;        
        ref = url + "/MRCompound/" + projectType;        
      }

      screenControls = model.resolveReference
		(model.createReference( "SCREEN_CONTROLS", null, ref, "MRCompoundRef"));

    }

    return screenControls;
  }

  public MATScreenDesc getScreenDesc() 
  {
    return screenDesc;
  }

  public MATScreenIdentify getScreenIdentifier() 
  {
    return screenIdentifier;
  }

  public Element getScrnMessage() 
  {
    return scrnMessage;
  }

  public Session getSession() 
  {
    return session;
  }

  public com.ibm.eNetwork.beans.HOD.Terminal getTerminal() 
  {
    return terminal;
  }
  
  /**
   * The panel order fixes the wizard steps: index 0 is the screen capture panel and index 1 is the
   * qualifier panel. The panels must be set before super.initialize runs.
   */
  protected void initialize() 
  {
    try 
    {
      MQABPanel[] newPanels = new MQABPanel[] {
           new CobolImportScreenPanel(this),
           new GenerateMessageQualifierPanel(this)
      };

      setPanels(newPanels);

      super.initialize();

      setName("CobolScreenImportDialog");
      setTitle(super.xGUIMessage.getNLSMessage("AQM_COBLSI_GUI_3270_TITLE"));
      setModal(true);
      super.setSize(725, 551);

      // Leaves Cancel as the only enabled action and makes it the default button.
      if (cancelButtonAsOnlyOption) {
        setBack(false);
        setNext(false);
        setFinish(false);
        setDefaultButton(getCancel());
      }
    }
    catch (Throwable ex) 
    {
      // Any failure while building the dialog is passed to handleException instead of escaping the
      // constructor.
      handleException(ex);
    }
  }

  public boolean isXMadeDirty() 
  {
    return xMadeDirty;
  }
  
/**
 * Main method, used for testing
 */
public static void main(String[] args)
{
  try 
  {
          // Builds the dialog with no import action and exits the JVM when the window closes. Any
          // Throwable is traced and then rethrown as a ToolsModelException.
          CobolScreenImportDialog aCobolScreenImportDialog = new CobolScreenImportDialog(null);
  aCobolScreenImportDialog.setModal(true);
  aCobolScreenImportDialog.addWindowListener( new WindowAdapter() 
  {
    public void windowClosing(WindowEvent e) 
    {
      System.exit(0);
    }
  });
  aCobolScreenImportDialog.setVisible(true);
  }
  catch (Throwable e) 
  {
    Trace.getTraceObject().logNamedTrace("CobolScreenImportDialog", "main", e.getMessage());    
    throw new ToolsModelException(new NLSMessageFactory().createNLSMessage("EXCEPTION").
             getNLSMessage("CIA_EXCEPTION_COMMON_7002"));    
  }

}

/**
 * If the button is not enabled, use the Next button as default.
 */
protected void resetDefaultButton(JButton defaultBtn)
{
  // A null argument means the Finish button. If the chosen button is disabled, Next becomes the
  // root pane's default button instead.
  if (defaultBtn == null)
    defaultBtn = getFinish();
  
  if (defaultBtn.isEnabled())
    getRootPane().setDefaultButton(defaultBtn);
  else
    getRootPane().setDefaultButton(getNext());

}
/**
 * Replaces the containers rather than clearing them, so a Vector or Hashtable obtained earlier
 * from a getter keeps its old contents.
 */
public void resetMsgQualfFields() 
  {
    allFields = new Vector();
    chosenFields = new Vector();
    fieldData = new Hashtable();
  }

  public void setAidkey(Element aidkey) 
  {
    this.aidkey = aidkey;
  }

  protected void setCancelButtonAsOnlyOption()
  {
    cancelButtonAsOnlyOption = true;
  }

  public void setCursorposn(Element cursorposn) 
  {
    this.cursorposn = cursorposn;
  }

  public void setEclSession(ECLSession eclSession) 
  {
    this.eclSession = eclSession;
  }

  public void setKeypad(com.ibm.eNetwork.beans.HOD.KeyPad keypad) 
  {
    this.keypad = keypad;
  }

  public void setRqstMessage(Element rqstMessage) 
  {
    this.rqstMessage = rqstMessage;
  }

  public void setScreenControls(Element screenControls) 
  {
    this.screenControls = screenControls;
  }

  public void setScreenDesc(MATScreenDesc screenDesc) 
  {
    this.screenDesc = screenDesc;
  }

  public void setScreenIdentifier(MATScreenIdentify screenIdentifier) 
  {
    this.screenIdentifier = screenIdentifier;
  }

  public void setScrnMessage(Element scrnMessage) 
  {
    this.scrnMessage = scrnMessage;
  }

  public void setSession(Session session) 
  {
    this.session = session;
  }

  public void setTerminal(com.ibm.eNetwork.beans.HOD.Terminal terminal) 
  {
    this.terminal = terminal;
  }

  /**
   * startImport skips rebuilding unless this is true and does not reset it itself.
   */
  public void setXMadeDirty(boolean b) 
  {
    xMadeDirty = b;
  }

/**
 * Work depends on the current panel. On the qualifier panel it rewrites the request message's
 * qualifiers and creates the screen description. On the screen panel it clears the status label
 * and closes the session.
 */
public void startImport()
{
  if (panels[currPanel] instanceof GenerateMessageQualifierPanel) 
  {
    // Rebuilding needs a request message, at least one chosen field and a pending change; if any
    // is missing, the method returns with the model untouched.
    if (getRqstMessage() == null)
      return;
      
    if (getChosenFields().size() == 0)
      return;
      
    if (!isXMadeDirty())
      return;

    //If the request message is not editable, report it and return.
    Element dcRef = ((BaseModel)get_ia().getModel()).createReference(getRqstMessage());
    // A request message that cannot be edited is reported by its title, and the model is left
    // unchanged.
    if(!((BaseModel)get_ia().getModel()).isEntityEditable(dcRef)) 
	{
      String topelement = dcRef.getAttribute("title");
      JOptionPane.showMessageDialog(
          (Frame)getOwner(),
          ModelMessages.getInstance().getString("C3ML0030", topelement),
          getApplication().getString("c3ml.dlg.ErrorTitle"),
          JOptionPane.ERROR_MESSAGE);
	  return;
    }

    // Holds the token of the field being processed, so the IndexOutOfBoundsException handler can
    // name it.
    String fieldToken = "";

    // There are permissions to write the rqst message in the model
    
    Element mrMessagePathList = null;
    // Fields chosen for this screen, keyed by token
    Hashtable choiceFields = new Hashtable();
        
    // Update the repository with the new request message
    // With Qualfrs for every field node
    try 
    {
      // Traverse the request MRMessage and find the MRMessagePathList
      NodeList oldMRMessagePathLists = getRqstMessage().getElementsByTagName("MRMessagePathList");

      // create a new MRMessagePathList
      mrMessagePathList = ((DevelopmentModel)get_ia().getModel()).createNode(getRqstMessage().getOwnerDocument(), "MRMessagePathList");

      // Update from the collected list of document references
      Element wksProject = XMLUtil.getWksProject(get_ia().getModel(), get_ia().getProject());

      // Create a matfielddescription for each selected token
      int chosenFieldsSize = getChosenFields().size();
      // Each chosen token must map to a MATFieldDesc in fieldData, because getName is called on
      // it.
      MATFieldDesc fd;

      // Stays null if the presentation space cannot list its fields; each descriptor then gets a
      // null ECLField.
      ECLFieldList fieldList = null;

      try
      {
        fieldList = getScreenIdentifier().getPS().GetFieldList();
      }
      catch(ECLErr eclerr)
      {
        System.out.println("HOD Error attempting to get FieldList");
      }

      for (int i = 0; i < chosenFieldsSize; i++) 
      {
        ECLField ef = null;
        fd = (MATFieldDesc)fieldData.get(getChosenFields().elementAt(i));
        fieldToken = fd.getName();

        Element namedValue = 
            MREmulatorUtil.createContextTag( 
                 (DevelopmentModel)get_ia().getModel(),
                 wksProject,
                 get_ia().getProject(),
                 fd);

        // The same path list is passed into every call and replaced by the result, so it builds up
        // one path per chosen field.
        mrMessagePathList = 
            MREmulatorUtil.createPathTag(
                        (DevelopmentModel)get_ia().getModel() , 
                        getRqstMessage(), 
                        mrMessagePathList, 
                        namedValue);

        String positionString = MRPluginUtil.getAttributeValue(
            MRPluginUtil.getAttributeGroup(fd.getFieldElem(), "3270 Field Attributes"), "Position");

        // The "Position" attribute must be a decimal integer; for example, "81" looks up the field
        // at presentation-space position 81.
        int position = Integer.valueOf(positionString).intValue();
    
        try
        {
          if (fieldList != null)
            ef = fieldList.FindField(position);
        }
        catch(ECLErr eclerr)
        {
          System.out.println("HOD Error attempting to FindField");
        }

        fd.setField(ef);

        // choiceFields receives only the chosen fields, while fieldData is updated in place so the
        // full map carries the matched ECLField too.
        choiceFields.put(getChosenFields().elementAt(i), fd);

        getFieldData().put(getChosenFields().elementAt(i), fd);
      }

      // The old path list is removed before the new one is attached. If another MRMessagePathList
      // still remains, it is replaced; otherwise the new list is added. The old list's qualifiers
      // are deleted last.
      if (mrMessagePathList != null) {
        // Keep the old path list so its qualifiers can be deleted
        Element oldList = (Element)oldMRMessagePathLists.item(0);  
      
        // Remove the old path list and put the new one in place
        getRqstMessage().removeChild(oldMRMessagePathLists.item(0));
       
        NodeList newMRMessagePathLists = getRqstMessage().getElementsByTagName("MRMessagePathList");
        if (newMRMessagePathLists.getLength() > 0) 
          ((DevelopmentModel)get_ia().getModel()).replace((Element)newMRMessagePathLists.item(0), mrMessagePathList);
        else
          ((DevelopmentModel)get_ia().getModel()).add(getRqstMessage(), mrMessagePathList);
     
        // Delete the qualifiers of the old path list
        MREmulatorUtil.deleteQualifiers(
           (BaseModel)get_ia().getModel(), 
           oldList);
      }
    }

    // Report which field caused the problem.
    catch(IndexOutOfBoundsException e) 
    {
      // Removes the qualifiers of the partly built list, reports the field token, then rethrows so
      // actionPerformed can re-enable Finish and Back.
      MREmulatorUtil.deleteQualifiers(
           (BaseModel)get_ia().getModel(),
           mrMessagePathList);
           
      handleException(new ToolsModelException(
            super.xGUIException.getNLSMessage("CIA_3270_GEN_7704", new Object[] {fieldToken})));

      throw e; // let the caller handle this
    }
    catch(ToolsModelException tme)
    {
      // A model error is reported, but the method still goes on to build the screen description.
      handleException(tme);
    }
    
    String screenToken = getScreenDesc().getName();
    
    MATScreenDesc tempDesc = null;
    
    try 
    {
      // All field descriptors, in allFields order, are passed together with the chosen subset to
      // create the new screen.
      tempDesc = 
          getScreenIdentifier().createNewScreen(screenToken, getFieldDataVector(), choiceFields);
    }
    catch(IndexOutOfBoundsException ex) 
    {
      // The same cleanup as above: qualifiers just written are removed before the exception
      // reaches the caller.
      MREmulatorUtil.deleteQualifiers(
           (BaseModel)get_ia().getModel(),
           mrMessagePathList);
      throw ex; // let the caller handle this
    }

    // The new description takes its messages from this dialog and its type and transaction
    // settings from the current screen description before it is completed.
    tempDesc.setRequestMsg(getRqstMessage());
    tempDesc.setRootMsg(getScrnMessage());
    tempDesc.setTypeResult(getScreenDesc().getTypeResult());
    tempDesc.setTypeResponse(getScreenDesc().getTypeResponse());
    tempDesc.setTxn(getScreenDesc().getTxn());

    getScreenIdentifier().completeNewScreen(tempDesc);
  } 

  // Leaving the capture panel ends the emulator session, which requires the terminal to have been
  // set.
  if (panels[currPanel] instanceof CobolImportScreenPanel)
  {
    getStatusLabel().setText("");       // done with the screen panel, so clear
    closeSession();                     // the status label and close the session
  } 
}

}
