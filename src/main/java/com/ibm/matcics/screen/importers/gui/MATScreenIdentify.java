package com.ibm.matcics.screen.importers.gui;

import com.ibm.eNetwork.ECL.ECLCommNotify;
import com.ibm.eNetwork.ECL.ECLConnection;
import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLField;
import com.ibm.eNetwork.ECL.ECLFieldList;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLScreenReco;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.eNetwork.ECL.event.ECLPSListener;
import com.ibm.eNetwork.ECL.screenreco.ECLSDString;
import com.ibm.ivm.tools.app.Trace;
import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.ElementVector;
import com.ibm.ivm.tools.model.IMessageKey;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.matcics.screen.importers.augmentors.MREmulatorUtil;
import com.ibm.mqac.mqab.common.gui.MQABExceptionNLSMessageKey;
import com.ibm.mqac.mqab.common.gui.MQABTraceNLSMessageKey;
import com.ibm.mqac.mqab.common.gui.NLSMessage;
import com.ibm.mqac.mqab.common.gui.NLSMessageFactory;
import com.ibm.mqao.mqab.messages.MRPluginUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Class used to identify the current screen being displayed
 * in the Emulator's presentation space (3270 screen)
 */

public class MATScreenIdentify
       extends ECLScreenReco
       implements ECLPSListener, ECLCommNotify, MREmulatorConstants, IMessageKey,
                  MQABExceptionNLSMessageKey, MQABTraceNLSMessageKey
{

 private static final String copyright =
"Licensed Material - Property of Example Vendor \n" +
"Example Vendor MQSeries Integrator Agent for CICS TS Version 1.0 - 5655-F25 \n" +
"(C) Copyright Example Vendor 2000 - All Rights Reserved. \n" +
"US Government Users Restricted Rights - Use, duplication or disclosure \n" +
"restricted by GSA ADP Schedule Contract with Example Vendor.";

  //Data members
  private Element m_project     = null;
  private MATScreenDesc currentScreen = null;
  private MATScreenDesc lastScreen    = null;
  private ECLSession   m_EclSession = null;
  private ECLPS        m_ps;
  private MATScreenNotify  m_notify = null;
  /**
   * Keyed by screen name. isMatch() compares the presentation space against every entry.
   */
  private Hashtable    m_screenTable = null;
  private ECLScreenReco	m_recog   = null;
  /**
   * Created in initialize(). addFields() and addLiterals() depend on it.
   */
  private Hashtable   workingTable = null;

  //private variables for NLS messages
  private NLSMessage xExceptionMessage =	//NLS exception message object
    new NLSMessageFactory().createNLSMessage("EXCEPTION");
  private NLSMessage xTraceMessage =	//NLS Trace message object
    new NLSMessageFactory().createNLSMessage("TRACE");


  /**
   * Constructor  : 1
   */
  public MATScreenIdentify()
  {
  }

  /**
   * Constructor  : 2
   * @param _notify : MATScreenNotify
   * @param _project: Element handle to MRProject element in the model
   * @param _EclSession : ECLSession
   */
  public MATScreenIdentify(MATScreenNotify _notify,Element _project, ECLSession _EclSession)
  {
    m_project   = _project;
    m_EclSession  = _EclSession;
    // The session must be non-null here. The no-argument constructor leaves every member null, so
    // the PS and notify methods need this one.
    m_ps        = m_EclSession.GetPS();
    m_notify    = _notify;
    m_screenTable = new Hashtable();
    m_recog = new ECLScreenReco();
  }


  //Interface ECLCommNotify
  public void NotifyError(ECLConnection _conn, ECLErr _err)
  {}

  /**
   * True means the link came up. False tears down all listeners through unInitPS(), and initPS()
   * must be called again to resume.
   */
  public void NotifyEvent(ECLConnection _conn, boolean _status)
  {
   if (_status)
   {
     m_notify.setConnected();
   }
   else
   {
      unInitPS();
   }
  }

  public void NotifyStop(ECLConnection _conn, int _reason)
  {}


  //Interface ECLPSListener

  /**
   * A PS event occured. Need to compare the current PS with the
   * list of screens already created to find a match and update the GUI
   * which is listening.
   *
   * @param _eclPSEvent Gets the event that gets fired off
   */
  public void PSNotifyEvent(ECLPSEvent _eclPSEvent)
  {

       // Saved before isMatch() overwrites currentScreen. After an unidentified screen, lastScreen
       // is null on the next event.
       lastScreen = currentScreen;
      //Identify the current 3270 screen
      currentScreen = isMatch();
      if(currentScreen == null)  // check to see if we have an identified screen
      {
	  m_notify.setUnIdentified();
      }
      else
      {
	  m_notify.setIdentified(lastScreen, currentScreen);
      }

   }


   public void PSNotifyError(ECLPS _ps, ECLErr _err)
   {
	// Errors are only printed; currentScreen and the listener are not updated.
	System.out.println("PSNotify Error");
   }

  public void PSNotifyStop(ECLPS _ps, int _reason)
  {}


   /**
   * calculate what fields need to be added to the screen descriptor
   *
   * @param model       - BaseModel
   * @param msg         - Element reference to a message document
   * @param screenDesc  - MATScreenDesc
   */
  public void addFields(BaseModel model, Element msg, MATScreenDesc screenDesc)
  {

     calculateMsgChildren(model, msg, screenDesc);

  }  // END method addFields


  /**
   * calculate what literals need to be added to the screen descriptor
   *
   * @param model       - BaseModel
   * @param msg         - Element reference to a message document
   * @param screenDesc  - MATScreenDesc
   */
  public void addLiterals(BaseModel model, Element msg, MATScreenDesc screenDesc)
  {
    NodeList elements = null;
    NodeList validValRefs = null;
    String fieldText = null;
    String lengthStr = null;
    int position     = 0;
    int startRow     = 0;
    int startCol     = 0;
    int length       = 0;
    String literal  = null;
    Element fieldElement = null;
    Element validValue = null;
    MATFieldDesc  fd = null;

    NodeList msgQualifRefs = msg.getElementsByTagName("MRContextTagRef");  //Collections of MRContextTagRef subclasses
    Element  contextTag = null;

    for(int i=0; i<msgQualifRefs.getLength(); i++)
    {
      contextTag = null;
      try
      {
        contextTag = model.resolveReference((Element) msgQualifRefs.item(i));
      }
      catch(Exception e)
      {
        String temp = ((Element)msgQualifRefs.item(i)).getAttribute("title");
        String str = xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE_INSERT_4,
          new Object[] {"Element Qualifier", temp, msg.getAttribute("xmi.label")});
        // ToolsModelException is thrown with no throws clause, so it is unchecked and aborts the
        // whole import of the message.
        throw new ToolsModelException(xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE,
          new Object[] {str}));
      }


      elements = contextTag.getElementsByTagName("MRElementRef");  //Collections of elements
      validValRefs = contextTag.getElementsByTagName("MRValidValueRef"); //Collections of valid values
      // Only context tags with exactly one element reference add a literal; all others are passed
      // over.
      if (elements.getLength() == 1)
      {
        fieldElement = null;
        fieldText = null;
        lengthStr = null;
        position = 0;
        startRow = 0;
        startCol = 0;
        length = 0;
        literal  = null;
        fd = null;

 	// access the element to get the fields displayed
	try
	{
	  fieldElement = model.resolveReference((Element) elements.item(0));
	}
	catch(Exception e)
	{
	  String temp = ((Element)elements.item(0)).getAttribute("title");
	  String str = xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE_INSERT_4,
				 new Object[] {"Element", temp, msg.getAttribute("xmi.label")});
	  throw new ToolsModelException(xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE,
					 new Object[] {str}));
	}
       Element attGroup = MRPluginUtil.getAttributeGroup(fieldElement, "3270 Field Attributes");
       if (attGroup != null)
       {
         lengthStr = MRPluginUtil.getAttributeValue(attGroup, "Position");
         // An empty attribute keeps the 0 default. Any other non-numeric value throws
         // NumberFormatException.
         if (!lengthStr.equals(""))
         position = Integer.parseInt(lengthStr);
         lengthStr = MRPluginUtil.getAttributeValue(attGroup, "Length");
         if (!lengthStr.equals(""))
         length = Integer.parseInt(lengthStr);
         fieldText = MRPluginUtil.getAttributeValue(attGroup, "Text");
       }
       else
         continue;   // an element with no 3270 field attributes is no screen field

       //Position is a linear screen offset: column = (Position-1)%80 + 1, row = (Position-1)/80 + 1
       startCol = (position-1)%80 + 1;
       // Position is a linear screen offset: 165 gives column 5 and row 2 here, then row 3 after
       // the +1 below. Missing attributes leave Position and Length at 0.
       startRow = (position-1)/80;
       startRow += 1;

       //the first character of the field text is skipped
       literal  =  fieldText.substring(0,length+1);
       // Drops the first character, so the literal is the Length characters after it. Text
       // "XHELLO" with Length 5 gives "HELLO". The Text value must have at least Length+1
       // characters, or substring throws StringIndexOutOfBoundsException.
       literal = literal.substring(1);

       //Update the field description with the proper label for the field
       fd = (MATFieldDesc)workingTable.get(fieldElement.getAttribute("xmi.label"));
       if (fd == null)
       {
	 if (workingTable.isEmpty())
	 {
  	   String str = xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE_INSERT_1,
					new Object[] {"Compound Type", screenDesc.getName()});
	   throw new ToolsModelException(xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE,
					new Object[] {str}));
	 }
	 else
	 {
	   String temp = fieldElement.getAttribute("xmi.label");
	   String str = xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE_INSERT_1,
					 new Object[] {"Element", temp});
	   throw new ToolsModelException(xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE,
					 new Object[] {str}));
	 }
       }
       // The slot is looked up here and rewritten once the qualifier data is set. It is -1 when fd
       // is not in this screen's fields vector, and then the vector is left alone.
       int indx = screenDesc.getFieldsVector().indexOf(fd);

       fd.setQualifier(true);

       validValue = null;
       lengthStr = null;
       int qualifierOffset = 0;
       int qualifierLength = 0;

       // The qualifier narrowing applies only when exactly one valid value is referenced.
       if (validValRefs.getLength() == 1)
       {

         try
         {
           validValue = model.resolveReference((Element)validValRefs.item(0));
         }
         catch(Exception e)
         {
           String temp = ((Element)validValRefs.item(0)).getAttribute("title");
           String str = xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE_INSERT_4,
                                new Object[] {"Valid Value", temp, msg.getAttribute("xmi.label")});
           throw new ToolsModelException(xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE,
                                new Object[] {str}));
         }
	Element valAttGroup = MRPluginUtil.getAttributeGroup(validValue, "3270 Qualifier Attributes");
	if (valAttGroup != null)
	{
	  lengthStr = MRPluginUtil.getAttributeValue(valAttGroup, "Offset");
	  if (!lengthStr.equals(""))
	    qualifierOffset = Integer.parseInt(lengthStr);
	  lengthStr = MRPluginUtil.getAttributeValue(valAttGroup, "Length");
	  if (!lengthStr.equals(""))
	    qualifierLength = Integer.parseInt(lengthStr);
	}
	if ((qualifierOffset > 0) || (qualifierLength > 0))
	{
         // The qualifier values are stored before the decrement, so fd keeps the 1-based Offset.
         // createNewScreen() subtracts 1 again when it rebuilds the literal.
         fd.setQualifierOffset(qualifierOffset);
         fd.setQualifierLength(qualifierLength);
	 if (qualifierOffset > 0)
	   qualifierOffset -= 1;   //need to access the array which starts a 0; an Offset of 0 is its start
	 // The Offset attribute is 1-based. Example: Position 165, Offset 3 (2 after the decrement)
	 // gives 80+165+2-1 = 246, so column 7 and row 3. The added 80 takes the place of the +1 row
	 // adjustment used above, so the row stays 1-based.
	 startCol = (80 + position + qualifierOffset - 1)%80 + 1;
	 startRow = (80 + position + qualifierOffset - 1)/80;
	 int temp = qualifierOffset + qualifierLength;
	 // Example: field Length 10, Offset 3, qualifier Length 4 gives temp = 2+4 = 6, so the literal
	 // is substring(2,6), four characters. A qualifier reaching the field end keeps everything
	 // from the offset on.
	 if (temp >= length) // end of array problem
	   literal = literal.substring(qualifierOffset);
    	 else
      	  literal =  literal.substring(qualifierOffset, temp);
        }
      }

      screenDesc.AddString(literal, startRow, startCol);
      if (indx > -1)
       screenDesc.getFieldsVector().setElementAt(fd, indx);
      // Re-stored under the same label, so later lookups see the qualifier flag.
      workingTable.put(fieldElement.getAttribute("xmi.label"), fd);
    }
  }
 }  // END method addLiterals


  /**
   * Method that will take a message or compound element reference and will add a
   * MATFieldDesc object to the MATSCreenDesc object based on the type that is being
   * referenced by the passed in RefElement
   *
   * @param model        - BaseModel
   * @param msg          - Element reference to a message document
   * @param screenDesc   - MATSCreenDesc
   * @param refElement   - Element that is an MRElementRef
   */
  public void addMsgMember(BaseModel model, Element msg, MATScreenDesc screenDesc, Element refElement)
  {
    Element element = null;
    Element compound = null;

    NodeList simpleRefs = null;
    NodeList compoundRefs = null;
    NodeList elementRefs = null;
    String msgLabel = null;

    msgLabel = refElement.getAttribute("xmi.uuid");

    elementRefs = refElement.getElementsByTagName("MRElementRef");

    if (elementRefs.getLength() > 0)
    {
      Element refElement1 = null;
      //Process element first
      refElement1 = (Element)elementRefs.item(0);
      if(refElement1!=null)
      {
        try
        {
          element = model.resolveReference(refElement1);
          // From here the compound search below looks inside the resolved element instead of the
          // type member.
          refElement = element;
        }
         catch(Exception e)
         {
           String temp = refElement1.getAttribute("title");
           String str = xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE_INSERT_1,
				 new Object[] {"Element", temp});
	   throw new ToolsModelException(xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE,
					 new Object[] {str}));
         }
              // Testing for system supplied  component names
       if (MREmulatorUtil.isSystemSupplied(element))
         return;

        simpleRefs = element.getElementsByTagName("MRSimpleRef");
        if(simpleRefs.getLength() > 0)   //Processing an MRSimpleRef
        {
          MATFieldDesc fd = new MATFieldDesc(element);
          String str = element.getAttribute("xmi.label");
          fd.setName(str);

          // Simple fields go into both the screen's vector and the shared workingTable, keyed by
          // the element label.
          screenDesc.getFieldsVector().addElement(fd);
          workingTable.put(str, fd);
          return;
        }
      }
    }

    // If we fall through to here we look for an MRCompoundRef.
    compoundRefs = refElement.getElementsByTagName("MRCompoundRef");
    if(compoundRefs.getLength() > 0)
    {
      Element refElement1 = null;
      //Process compound refs
      refElement1 = (Element)compoundRefs.item(0);
      if(refElement1!=null)
      {
        try
        {
          compound = model.resolveReference(refElement1);
        }
        catch(Exception e)
        {
          String temp = refElement1.getAttribute("title");
          String str = xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE_INSERT_1,
                                                       new Object[] {"Compound Type", temp });
          throw new ToolsModelException(xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE,
	                                                     new Object[] {str}));
        }
	// Nested compounds recurse through calculateMsgMembers() with no depth limit.
	calculateMsgMembers(model, msg, screenDesc, compound);
      }
    }
  }  // END method addMsgMember


 /**
   * Iterate through the MRMessage document's MRCompoundRef's members
   * and add each member to the MATSCreenDesc object.
   *
   * @param model        - BaseModel
   * @param msg          - Element reference to a message document
   * @param screenDesc   - MATSCreenDesc
   */
 public void calculateMsgChildren(BaseModel model, Element msg, MATScreenDesc screenDesc)
 {
   Element compound = null;

   NodeList compoundRefs = null;
   Element refElement = null;

   //Only process messages here
   if (!msg.getTagName().equals("MRMessage"))
      return;


       compoundRefs = msg.getElementsByTagName("MRCompoundRef");
       if(compoundRefs.getLength() > 0)
        refElement = (Element)compoundRefs.item(0);
       compound = null;
       try
       {
	  compound = model.resolveReference(refElement);
       }
       catch(Exception e)
       {
  	  String str = xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE_INSERT_1,
					   new Object[] {"Compound Type", refElement.getAttribute("title")});
	  throw new ToolsModelException(xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE,
					   new Object[] {str}));
       }
       // Only a reference that resolves to an MRCompound is expanded; a message with no compound
       // reference resolves to nothing.
       if (compound != null && compound.getTagName().equals("MRCompound"))
        calculateMsgMembers(model, msg, screenDesc, compound);

 }  // END method calculateMsgChildren


  /**
   * Iterate through the MRCompound document and pass the MRTypeMember to the  method
   * that adds thr MATFieldDesc object to the MATScreenDesc
   *
   * @param model       - BaseModel
   * @param msg         - Element reference to an message document
   * @param screenDesc  - MATScreenDesc
   * @param compound    - Element reference to a Compound document
   *
   */
  public void calculateMsgMembers(BaseModel model, Element msg, MATScreenDesc screenDesc, Element compound)
  {
    NodeList typeElements  = null;

    typeElements = compound.getElementsByTagName("MRTypeMember");

    //Add each type member; nested compounds recurse through addMsgMember
    for(int i=0; i<typeElements.getLength(); i++)
      addMsgMember(model, msg, screenDesc, (Element)typeElements.item(i));
  }


  /**
   * Determine if isMatch() identifies the passed in screenDesc object as the
   * screen in the presentation space; if so set this object's currentScreen
   * equal to it and notify the listener.
   *
   * @param screenDesc - MATScreenDesc object to found / not found as the current screen
   * @return the screen identified by isMatch(), or null
   */
  public MATScreenDesc completeNewScreen(MATScreenDesc screenDesc)
  {
     MATScreenDesc tmpScreen = isMatch();
     if (tmpScreen != null)  //identified a screen
     {
	// currentScreen and the listener are updated only when the match is this very object. Another
	// screen that matches is returned without notifying anyone, and lastScreen is never changed
	// here.
	if (tmpScreen == screenDesc)
	{
	  currentScreen = tmpScreen;
	  m_notify.setIdentified(getLastScreen(), currentScreen);
        }
     }  //identified a screen

     return tmpScreen;

    } //end method completeNewScreen(MATScreenDesc currentScreen)


  /**
   * Creates a new MATScreenDesc object and loads the vector of fields
   * and hashtable of literals into it. Also the newly created MATScreenDesc
   * object is put into the MATIdentifier's hashtable of all screens
   *
   * @param _screenName - String screen name
   * @param _fieldsVector - Vector containing MATFieldDesc
   * @param _literalsTable - Hashtable containing MATFieldDesc
   */
  public MATScreenDesc createNewScreen(String _screenName, Vector _fieldsVector, Hashtable _literalsTable)
  {
      MATFieldDesc mf = null;
      MATScreenDesc screenDesc = new MATScreenDesc(_screenName);
      ECLField egf = null;
      char[] text = null;

       String lit = "";
       int length = 0;
       String temp = "";

      int startCol = 0;


      try
      {                               // convert the screen fields to a string based screen descriptor
         Enumeration eEnum = _literalsTable.elements();
         while (eEnum.hasMoreElements())
         {
           mf = (MATFieldDesc) eEnum.nextElement();
           egf = mf.getField();
	   temp = mf.getName();
           length = egf.GetLength();
	   // The buffer holds one character more than the field, and only the first length characters
	   // are used. The same sizing is used in identifyLiterals().
	   text = new char[length+1];
    	   egf.GetString(text, text.length);
	   lit = new String(text, 0, length);

	   int qualifierOffset = mf.getQualifierOffset();
           int qualifierLength = mf.getQualifierLength();
           if ((qualifierOffset > 0) || (qualifierLength > 0))
           {
             qualifierOffset -= 1;   //need to access the array which starts a 0
             int startRow = (80 + egf.GetStart() + qualifierOffset - 1)/80;
             startCol = (80 + egf.GetStart() + qualifierOffset - 1)%80 + 1;
             // Unlike addLiterals(), the slice here is not clamped to the field end. A qualifier
             // running past it raises StringIndexOutOfBoundsException, handled below.
             lit = lit.substring(qualifierOffset, qualifierOffset + qualifierLength);
           screenDesc.AddString(lit, startRow, startCol);
           }
           else
           screenDesc.AddString(lit, egf.GetStartRow(),
           egf.GetStartCol());
         }
       }
       catch (ECLErr err)
       {
         // After an ECLErr the remaining literals are skipped, but the screen is still stored in
         // the table below.
         m_notify.handleException(new ToolsModelException(err.GetMsgText()));
       }
       catch(StringIndexOutOfBoundsException sioobe)
       {
         m_notify.handleException(new ToolsModelException(xExceptionMessage.getNLSMessage(CIA_3270_MSG_GEN_INVALID_OFFSET_LENGTH,
                                                          new Object[] {temp}) ));
         // Rethrown after reporting, so the screen is not added to m_screenTable.
         throw sioobe;
       }
     screenDesc.setLiterals(_literalsTable);
     screenDesc.setFields(_fieldsVector);
     // A screen with the same name replaces the earlier entry.
     m_screenTable.put(screenDesc.getName(),screenDesc);

     return screenDesc;
    }

  /**
   * @return     MATScreenDesc  Handle to the currentScreen MATSCreenDesc object
   */
  public MATScreenDesc getCurrentScreen()
  {
	return currentScreen;
  }


  /**
   * @return     MATScreenDesc  Handle to the lastScreen MATSCreenDesc object
   */
  public MATScreenDesc getLastScreen()
  {
	return lastScreen;
  }

  /**
   * @return   PS instance being used by the gui.
   */
  public ECLPS getPS()
  {

    return m_ps;
  }


  /**
   * @return project Root of the MDF model (MRProject)
   */
  Element getProject()
  {
    return this.m_project;
  }


  /**
   * Method identiftyLiterals will iterate through all the fields in the
   * passed in 3270 mapping set and key off rules and return a SET of LITERALS
   * that can be used to uniquely identify this set map.
   *
   * It will identify all the fields that should be used to uniquely
   * identify this screen in the emulated mode.
   *
   * @param  mapFields    - This is a set of fields used in this mapping set
   *                        along with their starting position and length
   * @param  _screenName  - String screen name
   * @return Hashtable containing MATFieldDesc objects
   */
  public Hashtable identifyLiterals(ECLFieldList mapFields,String _screenName)
  {
    Hashtable literals   = new Hashtable();
    char[] text         = null;


   int maxLiteralLength = 1;
   int    totalCount    = 1;

   String temp = "";

   ECLField fld = null;
   int length = 0;
   temp = new String("");


   totalCount = mapFields.GetFieldCount();
   maxLiteralLength = 20;  //length of the maximum comparator field


   fld = mapFields.GetFirstField();

   for (int i = 0; i<totalCount; i++)
   {
        length = fld.GetLength();

        // Literals are displayed, protected fields of 2 to 19 characters containing no digits.
        if(fld.IsDisplay() && fld.IsProtected() && (length < maxLiteralLength) && (length > 1))
        {
          try
          {
            text = new char[length+1];
            fld.GetString(text, text.length);
          }
          catch(ECLErr err)
          {
            System.out.println("ECLErr on fld.GetString() in MATScreenIdentify.getLiterals() for screen = " + _screenName);
            System.out.println("ECLErr occured using field, Row" + fld.GetStartRow() + "Col" + fld.GetStartCol());
          }
          temp = new String(text, 0, length);
          temp = temp.trim();
          if(temp.length() > 0)
          {
            if(isValid(text))
            {
               //Found matching field need to store this field
               MATFieldDesc m = new MATFieldDesc(fld);
               m.setQualifier(true);
               temp = _screenName;
               temp = temp.concat("_");
               temp = temp.concat("Row"+fld.GetStartRow());
               temp = temp.concat("Col"+fld.GetStartCol());
               // Key format is screen_RowNColM, so screen MENU with a field at row 3, column 10
               // gives "MENU_Row3Col10". Two fields cannot share a key.
               m.setName(temp);
               literals.put(temp, m);
            }
           }
         }
         fld = mapFields.GetNextField(fld);
     }
     return literals;
   }

   /**
   * Method identiftyLiterals will iterate through all the fields in the
   * passed in screen and key off rules and return a SET of LITERALS
   * that can be used to uniquely identify this screen.
   *
   * @param mapFields - This is a set of fields used to map to a screen and send
   *                    a transaction, along with their starting position and length
   * @param  _screenName - String screen name
   * @param  maxLength   - maximum literal length, 0 for the default of 20
   * @param  useNonAscii - true to accept fields without checking them with isValid()
   * return hashtable
   */
   public Hashtable identifyLiterals(ECLFieldList mapFields, String _screenName, int maxLength, boolean useNonAscii)
   {
     Hashtable literals   = new Hashtable();
     char[] text         = null;
     int maxLiteralLength = 1;
     int    totalCount    = 1;
      String temp = "";
      ECLField fld = null;
      int length = 0;
      temp = new String("");


      totalCount = mapFields.GetFieldCount();
      // 0 selects the default limit of 20. Only fields shorter than the limit and longer than 1
      // character qualify.
      if (maxLength == 0)
        maxLength = 20;
      maxLiteralLength = maxLength;  //length of the maximum comparator field
      fld = mapFields.GetFirstField();

      for (int i = 0; i<totalCount; i++)
      {
        length = fld.GetLength();

	// A screen with 5 fields or fewer uses every field as a literal, unprotected and long fields
	// included, with no length or digit test.
	if (totalCount <=5) //Few fields on this screen, so use all of them
	{
 	  try
          {
            text = new char[length+1];
            fld.GetString(text, text.length);
          }
          catch(ECLErr err)
           {
            System.out.println("ECLErr on fld.GetString() in MATScreenIdentify.getLiterals() for screen = " + _screenName);
            System.out.println("ECLErr occured using field, Row" + fld.GetStartRow() + "Col" + fld.GetStartCol());
           }
          temp = new String(text, 0, length);
          temp = temp.trim();
	  temp = _screenName;
          temp = temp.concat("_");
          temp = temp.concat("Row"+fld.GetStartRow());
          temp = temp.concat("Col"+fld.GetStartCol());
          literals.put(temp, new MATFieldDesc(fld));
        }
        else if(fld.IsDisplay() && fld.IsProtected() && (length < maxLiteralLength) && (length > 1))
        {
          try
          {
            text = new char[length+1];
            fld.GetString(text, text.length);
          }
          catch(ECLErr err)
          {
            System.out.println("ECLErr on fld.GetString() in MATScreenIdentify.getLiterals() for screen = " + _screenName);
            System.out.println("ECLErr occured using field, Row" + fld.GetStartRow() + "Col" + fld.GetStartCol());
          }
          temp = new String(text, 0, length);
          temp = temp.trim();
          if(temp.length() > 0)
          {
            if(useNonAscii || isValid(text)) //with useNonAscii set the isValid() filter is skipped
            {
               //Found matching field need to store this field
               temp = _screenName;
               temp = temp.concat("_");
               temp = temp.concat("Row"+fld.GetStartRow());
               temp = temp.concat("Col"+fld.GetStartCol());
               literals.put(temp, new MATFieldDesc(fld));

            } 
         } //end found matching field need to store this field
       }// end found distinguishing characteristics
       fld = mapFields.GetNextField(fld);
    } //end for i = 1 to mapfields.length  - i.e. iterated through all the fields in this mapping set
    // Retry rule: a screen with more than 5 fields but at most 5 literals is scanned again with a
    // limit 20 wider. The limits go 20, 40, 60, then 80 with the isValid() filter off. If 80 still
    // yields at most 5 literals, the result is null, so callers must accept null. A caller passing
    // more than 60 gets null at once with no retry.
    if((totalCount > 5) && (literals.size() <= 5))
    {
     if(maxLength > 60)
      literals = null;
     else
     {
      maxLength += 20;
      if(maxLength > 60)
        literals = identifyLiterals(mapFields, _screenName,maxLength, true);
      else
        literals = identifyLiterals(mapFields, _screenName,maxLength, false);
     }
    }
    return literals;
  }  //END method identifyLiterals(mapFields, _screenName)


  /**
   * Hook up ps so that we start listening to this ps for events.
   *
   */
  public void initPS()
  {
    AddPS(m_ps);
    // The 1 passed here must match the value given to UnregisterPSEvent() in unInitPS().
    m_ps.RegisterPSEvent(this, 1);// register for PS change events.
    m_EclSession.RegisterCommEvent(this, false);
    //listen for connection events when screen catpcure is recording
    if(m_notify!= null)
     {
        //notify the gui for a disconnected state
        m_notify.setDisConnected();
     }
    // The listener's initial connection state follows whether communication has already started.
    if(m_EclSession.IsCommStarted())
    {
      m_notify.setConnected();
    }
    else
    {
       m_notify.setDisConnected();
    }

    //check for an identified screen
    MATScreenDesc tmpScreen = isMatch();
    if (tmpScreen != null)  //identified a screen
    {
          currentScreen = tmpScreen;
          m_notify.setIdentified(getLastScreen(), currentScreen);
    }
 }


  /**
   * Method initialize will iterate through all the screens in the application.
   * For each screen, it will  populate the screendesc object
   * including messages, fields and literals.
   */
  public void initialize(BaseModel model, Element m_elemId)
  {
     String methodName = "initialize";
     // A single table serves every screen in the project and is keyed by element label. The same
     // label in two screens shares one entry.
     workingTable = new Hashtable();

    //1) Get the list of transactions from the MAT project file.

    //1.1) Get the MRTranscationCategoryRef which will hold the imported Screen collection

            Element mrCollectionsElem = (Element) getProject().getElementsByTagName
              ("MRCategoryCollection").item(0);
	    NodeList transactionCatRefs = mrCollectionsElem.getElementsByTagName
              ("MRTransactionCategoryRef");
            Element transCatRef = MREmulatorUtil.getElementFromList(transactionCatRefs,"title","IMPORTED_SCREENS");
            Element transCat = null;

           if (transCatRef == null)
	    {
              transCat  = MREmulatorUtil.createTransactionCategory(model, getProject());
              MREmulatorUtil.updateProjectAttGrp(model, m_elemId, transCat, null);
	    }
	   else
           {
      	     try
	     {
              transCat = model.resolveReference(transCatRef);
	     }
	     catch(Exception e)
	     {
                String str = xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE_INSERT_1,
                                                   new Object[] {"Transaction Category", "IMPORTED_SCREENS" });
      	       throw new ToolsModelException(xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE,
                                                                                       new Object[] {str}));
	     }
            }

      Element transaction = null;
      Element lastMessage = null;
      MATScreenDesc screenDesc = null;
      Element compound = null;
      String temp = null;
      Element message = null;
      NodeList messageRefs = null;
      NodeList compoundRefs = null;

      NodeList transactionRefs = transCat.getElementsByTagName("MRTransactionRef");

      Element mat3270Group = null;
      String transModel = null;

      for(int i=0; i<transactionRefs.getLength(); i++)
      {

	 transaction = null;

         temp = ((Element)transactionRefs.item(i)).getAttribute("title");

	 try
	 {
          transaction = model.resolveReference((Element)transactionRefs.item(i));
	 }
	 catch(Exception e)
	 {
 	    String str = xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE_INSERT_1,
                                                   new Object[] {"Transaction", temp });
            throw new ToolsModelException(xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE,
                                                                    new Object[] {str}));
	 }

         mat3270Group = MRPluginUtil.getAttributeGroup(transaction, "Adapters");
	 transModel = "";

	 if (mat3270Group != null)
            transModel = MRPluginUtil.getAttributeValue(mat3270Group, "TransactionModel");

        // Transactions with these models get no screen descriptor and are never matched.
        if( (transModel.equals("CICSPARSER")) || (transModel.equals("CICSMACRO")) )
        {
          continue;
        }
        screenDesc = new MATScreenDesc(transaction.getAttribute("xmi.label"));

        screenDesc.setTxn(transaction);

        messageRefs = transaction.getElementsByTagName("MRMessageRef");
        message = null;
        Element modeElement = null;

	 for(int j=0; j<messageRefs.getLength(); j++)
	 {
	   message = null;
	   lastMessage = (Element) messageRefs.item(j);
	   try
          {
            message = model.resolveReference(lastMessage);
          }
          catch(Exception e)
          {
	    String str = xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE_INSERT_1,
                                                   new Object[] {"Message", lastMessage.getAttribute("title") });
            throw new ToolsModelException(xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE,
                                                                    new Object[] {str}));
	  }
           modeElement = (Element)message.getElementsByTagName
                            ("MRMessage_mode").item(0);

           if(modeElement.getAttribute("value").equals("request"))
	   {
	  	screenDesc.setRequestMsg(message);
           	// addFields() has to precede addLiterals(), which looks up the fields it registered.
           	addFields(model, message, screenDesc);
	     	addLiterals(model, message, screenDesc);
		compoundRefs = message.getElementsByTagName("MRCompoundRef");
		// The result type comes from the request message's first compound ref.
		if(compoundRefs.getLength() > 0)
                {
                  temp = null;
		  compound = null;

		  try
		  {
                    compound = model.resolveReference((Element)compoundRefs.item(0));
		  }
		  catch(Exception e)
                  {
		    temp = ((Element)compoundRefs.item(0)).getAttribute("title");
                    String str = xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE_INSERT_1,
                                        new Object[] {"Compound Type", temp });
	            throw new ToolsModelException(xExceptionMessage.getNLSMessage
                      (CIA_3270_MSG_IMP_BAD_INITIALIZE, new Object[] {str}));
		  }

               		screenDesc.setTypeResult(searchMembersForCompound(model ,compound));

           }
           else
           {
             String str = xTraceMessage.getNLSMessage("CIA_TRACE_COMMON_7002");
             Trace.getTraceObject().logNamedTrace(this, methodName, str);
           }
          }  //END block - TESTING REQUEST MESSAGES

          else if(modeElement.getAttribute("value").equals("response"))
	  {
      	    screenDesc.setResponseMsg(message);
	    compoundRefs  = message.getElementsByTagName("MRCompoundRef");
	    if(compoundRefs.getLength() > 0)
            {
              temp = null;
	      compound = null;

	      try
	      {
                compound = model.resolveReference((Element)compoundRefs.item(0));
	      }
	      catch(Exception e)
              {
		temp = ((Element)compoundRefs.item(0)).getAttribute("title");
                String str = xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE_INSERT_1,
                                        new Object[] {"Compound Type", temp });
	        throw new ToolsModelException(xExceptionMessage.getNLSMessage
                  (CIA_3270_MSG_IMP_BAD_INITIALIZE, new Object[] {str}));
	      }
	      screenDesc.setTypeResponse(compound);

            } // end compound label is not null
         }   // end processing response messages

         else if(modeElement.getAttribute("value").equals("null"))
         {
	   //Checking to see if its a Root screen msg
	   if( message.getAttribute("xmi.label").equals (screenDesc.getName() + "_screen"))
	   {
	     screenDesc.setRootMsg(message);
	   }
         }

       } //END for each message in pool

        String rootMsgName = null;

	String resultMsgDocName = "MRMessage"; //Element name we using for searching messages
        String resultMsgDocLabel = screenDesc.getName() + "_screen";  //Label of Root message
        Element rootMsg = null;

        // When no mode "null" message was found, the project's message collection is searched by
        // title.
        if (screenDesc.getRootMsg() == null)
        {
        Element msgCollectionElem = (Element) getProject().getElementsByTagName
                 ("MRMessageCollection").item(0);  //Get the MRMessageCollection
        NodeList msgRefs = msgCollectionElem.getElementsByTagName("MRMessageRef");
         for (int x = 0; x < msgRefs.getLength(); x++)
         {
          if (resultMsgDocLabel.equals(((Element)msgRefs.item(x)).getAttribute("title")))
          {
             try
             {
              rootMsg = model.resolveReference((Element)msgRefs.item(x));
             }
             catch(Exception e)
             {
               temp = ((Element)msgRefs.item(x)).getAttribute("title");
               String str = xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE_INSERT_1,
                                        new Object[] {"Message", temp });
               throw new ToolsModelException(xExceptionMessage.getNLSMessage
                  (CIA_3270_MSG_IMP_BAD_INITIALIZE, new Object[] {str}));
             }
            //set the RootMsg for this screenDesc
            screenDesc.setRootMsg(rootMsg);
            break;
          }
         }

       }

      if (screenDesc.getRootMsg() == null)
	{
  	  // lastMessage holds the last message reference seen in any transaction so far. It is null
  	  // only if none has been seen.
  	  if (lastMessage == null)
	  {
	    String str = xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE_INSERT_2,
                                                   new Object[] {temp});
            throw new ToolsModelException(xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE,
                                                                    new Object[] {str}));
	  }

 	    Element msgElement = lastMessage;
      	    // The collection path comes from the root element of the document owning that message
      	    // reference.
      	    Element msgCollectionElement = msgElement.getOwnerDocument().getDocumentElement();

            //Variables needed to resolve refs to message
           String msgCollectionPath = msgCollectionElement.getAttribute("collectionPath");

           String msgDocQName       = null;
           // Example: collectionPath "apps/screens" gives "apps/screens/MRMessage". An empty path
           // gives plain "MRMessage".
           if(msgCollectionPath!=null && !msgCollectionPath.equals(""))
           msgDocQName = msgCollectionPath + "/" + resultMsgDocName;
           else
           msgDocQName = resultMsgDocName;

           //Search for new and not yet saved docs to resolve factor references

            ElementVector newDocRefs = model.getNewDocReferences(resultMsgDocName);

            boolean foundNewDocRef = false;
            Element newDocRef = null;
            int newDocRefListLen = newDocRefs.getLength();
            for(int k=0; k<newDocRefListLen; k++)
            {

              newDocRef = newDocRefs.item(k);

              //Check the collPath of the current ref see if it is equal to the last msg refs
              String nextCollPath = newDocRef.getAttribute("href");
              // An empty collection path accepts every new document reference.
              if(nextCollPath.indexOf(msgCollectionPath)!=-1 || msgCollectionPath.equals(""))
              {
                //Check the title of this new doc ref, compare to retrived factor's name
                rootMsgName = newDocRef.getAttribute("title");
                if(resultMsgDocLabel.equals(rootMsgName))
                {
                  foundNewDocRef = true;
                  break;
                }
              }
            }  //see if we could find a new doc ref to an already existing doc
            if(foundNewDocRef)
            {
            //Found same message, need to resolve reference
              try
              {
                rootMsg = model.resolveReference(newDocRef);
              }
              catch(Exception e)
              {
                temp = newDocRef.getAttribute("title");
                String str = xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE_INSERT_1,
                                                   new Object[] {"Message", temp });
                throw new ToolsModelException(xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE,
                                                                    new Object[] {str}));
              }

            } //end found new doc ref

            // Unsaved documents are tried first and server documents only when none matched. The
            // server list is searched by exact title.
            if (rootMsg == null)
            {

              ElementVector msgDocRefs = null;
              msgDocRefs  = model.getOnServerDocReferences(msgDocQName, resultMsgDocName);

              int serverDocRefListLen = msgDocRefs.getLength();
              for (int m = 0; m < serverDocRefListLen; m++)
              {
                newDocRef = msgDocRefs.item(m);
                rootMsgName = newDocRef.getAttribute("title");

                if(rootMsgName.equals(resultMsgDocLabel))
                {
                  //Found same factor doc, need to resolve reference
                  try
                  {
                    rootMsg = model.resolveReference(newDocRef);
                  }
                  catch(Exception e)
                  {
                    temp = newDocRef.getAttribute("title");
                    String str = xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE_INSERT_1,
                                                   new Object[] {"Message", temp });
                    throw new ToolsModelException(xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE,
                                                                    new Object[] {str}));
                  }
                  break;
                }
              } //END for

	    }
	   // Set even when still null.
	   screenDesc.setRootMsg(rootMsg);
      } //end if Root Msg is not found

      // A screen with the same name replaces the earlier entry.
      m_screenTable.put(screenDesc.getName(),screenDesc);
    }  //END for each MRTransaction in MAT project

    //Make a call to initPS
    initPS();

    }

     /**
     * Method isMatch
     * @return MATScreenDesc The screen, created by the user or imported from a
     * legacy application, that matches the 3270 screen; null if none matches.
     */
    public MATScreenDesc isMatch()
    {
      //Iterate through the list of screens(previously saved to the
      // project or created from
      //other messages) and find matching screens.  Return
      //the matching screen.
	MATScreenDesc screenDesc = null;

	try
	{
	  // Every call blocks the calling thread for one second before comparing. This applies to PS
	  // events, initPS() and completeNewScreen() alike. If interrupted, null is returned.
	  Thread.sleep(1000);

          System.out.println("in isMatch about to compare screens in table with the one in the presentation space");
          // Hashtable enumeration order is unspecified. If several screens match, which one is
          // returned is not fixed.
          Enumeration screens = m_screenTable.elements();
	  boolean isMatch = false;
	  while (screens.hasMoreElements())
	  {
	    screenDesc = (MATScreenDesc)screens.nextElement();
	    boolean hasECLSDString = false;
            Enumeration list = screenDesc.Descriptors();
      	    while(list.hasMoreElements())
	    {
      	      if(list.nextElement() instanceof ECLSDString)
	      {
         	hasECLSDString = true;
	         break;
              }
	    }
            // Screens holding no ECLSDString descriptor are never compared, so they can never be
            // reported as a match.
            if (hasECLSDString)
	    {
            isMatch = ECLScreenReco.IsMatch(m_ps, screenDesc);
            System.out.println("performed comparison match = " + isMatch);
            }
	    else
	    {
	      isMatch = false;
            }
  	    if(isMatch)
	    {
	     return screenDesc;
            }
    	    // Cleared so that running off the end of the table returns null.
    	    screenDesc = null;
          } //end iterate through hash table of screens
	}  //END TRY block
	catch(ECLErr err)
	{
	  // An ECLErr is reported to the listener and the caller sees no match.
	  m_notify.handleException(new ToolsModelException(err.GetMsgText()));
	  screenDesc = null;
	}
        catch (InterruptedException e)
        {
          m_notify.handleException(e);
        }

    return screenDesc;
    } //END method isMatch


  /**
   * Checks that the character array contains no digits.
   *
   * @param  mapArray character array
   * @return boolean true or false
   */
  public boolean isValid(char[] mapArray)
  {
    // Any digit anywhere, including the extra trailing slot of the buffer, rejects the field. An
    // empty array is valid.
    for(int i=0; i<mapArray.length; i++)
    {
      if(Character.isDigit(mapArray[i]))
         return false;
    }
    return true;
  }


  /**
   * Find the first non system supplied compound type referenced by the
   * members of the passed in compound.
   *
   * @param model          - BaseModel
   * @param parentCompound - Element reference to a parent compound document
   * @return Element   reference to the found MRCompound, otherwise the last resolved reference
   */
  public Element searchMembersForCompound(BaseModel model, Element parentCompound)
  {
    Element returnCompoundElement = null;
    Element typeMember            = null;
    NodeList typeElements         = null;
    NodeList compoundRefs         = null;
    NodeList elementRefs          = null;
    Element  refElement           = null;
    Element  memberElement        = null;


    // Search order for each member: its compound refs first, returning the first one not system
    // supplied. Then its element refs, skipping system-supplied elements and returning the first
    // compound ref of the resolved element.
    typeElements = parentCompound.getElementsByTagName("MRTypeMember");


    //iterate - checking for noncompound type child
    for(int i=0; i<typeElements.getLength(); i++)
    {
      typeMember = (Element)typeElements.item(i);

      compoundRefs = typeMember.getElementsByTagName("MRCompoundRef");

      if(compoundRefs.getLength() > 0)
      {
        for(int j=0; j<compoundRefs.getLength(); j++)
        {
          refElement = (Element) compoundRefs.item(j);
          if (refElement != null)
          {
	    try
	    {
              returnCompoundElement = model.resolveReference(refElement);
	    }
	    catch(Exception e)
       	   {
              String str = xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE_INSERT_1,
                                         new Object[] {"Compound Type", refElement.getAttribute("title") });
              throw new ToolsModelException(xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE,
                                                                        new Object[] {str}));
	    }

	    if(!MREmulatorUtil.isSystemSupplied(returnCompoundElement))
	    {
	      return returnCompoundElement;
	    }
          }  //END compound ref not null
         }
       } //END found compound ref

       elementRefs = typeMember.getElementsByTagName("MRElementRef");
       if(elementRefs.getLength() > 0)
       {
         for(int j=0; j<elementRefs.getLength(); j++)
         {
           refElement = (Element) elementRefs.item(j);
           if (refElement != null)
           {
	     try
	     {
              memberElement = model.resolveReference(refElement);
              returnCompoundElement = memberElement;
	     }
	     catch(Exception e)
	     {
                String str = xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE_INSERT_1,
                                      new Object[] {"Element", refElement.getAttribute("title")});
                throw new ToolsModelException(xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE,
                                                                       new Object[] {str}));
	      }

      	     //Testing for system supplied  element names
              if (MREmulatorUtil.isSystemSupplied(memberElement))
                continue;


   	     compoundRefs = memberElement.getElementsByTagName("MRCompoundRef");

   	     if(compoundRefs.getLength() > 0)
	     {
               refElement = (Element) compoundRefs.item(0);
               if (refElement != null)
               {
	         try
	        {
	          returnCompoundElement = model.resolveReference(refElement);
	        }
	        catch(Exception e)
        	{
               String str = xExceptionMessage.getNLSMessage(CIA_3270_MSG_IMP_BAD_INITIALIZE_INSERT_1,
                           new Object[] {"Compound Type", refElement.getAttribute("title") });
                throw new ToolsModelException(xExceptionMessage.getNLSMessage
                  (CIA_3270_MSG_IMP_BAD_INITIALIZE, new Object[] {str}));
	       }
	       // The compound reached through an element is returned without the system-supplied test.
	       return returnCompoundElement;
              }  //END refElement Not Null

            } //END if compound refs length > 0
          }  //END element ref not null
        }
      } //END found element ref
    }  //END for traversing type elements of input compound  looking for a compound type
      // Reached when no member qualifies. The value is then the last reference resolved, which may
      // be an element rather than a compound, or null if nothing was resolved.
      return returnCompoundElement;
    } //END method searchMembersForCompound



/**
 * @param _currentScreen MATScreenDesc Handle to  screen MATSCreenDesc object
 */
  public void setCurrentScreen(MATScreenDesc _currentScreen)
  {
	this.currentScreen = _currentScreen;
  }

  /**
   * reset all changes to the model and ps listener
   */
public void unInitPS()
{

     // stop listening for connection events
	m_EclSession.UnregisterCommEvent(this);

        // stop listening for PS change events
	m_ps.UnregisterPSEvent(this, 1);

       // Undoes the AddPS() call made in initPS().
       RemovePS(m_ps);

        if(m_notify!= null)
        {
           m_notify.setUnIdentified();
          //notify the gui for a disconnected state
           m_notify.setDisConnected();
        }
 }
}
