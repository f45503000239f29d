/*
 * Builds and edits the DOM elements of a message model for screens taken from a 3270 emulator
 * session. A field read from the emulator becomes a "3270 Field Attributes" group whose Text value
 * is wrapped in single quotes. createContextTag turns a field and its qualifier offset and length
 * into a context tag and, when a qualifier is set, a valid value made by createValidValue.
 * createPathTag links that tag into a message path by walking the message's compound references.
 * createProjectAttGrp writes the session attributes that updateProjectAttGrp later fills with
 * category and type uuids, and deleteQualifiers removes the tags and valid values reachable from
 * path members.
 */
package com.ibm.matcics.screen.importers.augmentors;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLField;
import com.ibm.ivb.jface.Application;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.ElementVector;
import com.ibm.ivm.tools.model.IModelAugmentor;
import com.ibm.ivm.tools.model.ToolsModelUtil;
import com.ibm.matcics.screen.importers.gui.MATFieldDesc;
import com.ibm.matcics.screen.importers.gui.MREmulatorConstants;
import com.ibm.mqao.mqab.messages.IMRPropertyConstants;
import com.ibm.mqao.mqab.messages.MRConstants;
import com.ibm.mqao.mqab.messages.MRPluginUtil;
import com.ibm.webdav.UUID;
import com.ibm.xml.parser.TXDocument;

import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Holds no instance state; every method is static and works only on the elements and model passed
 * in.
 */
public class MREmulatorUtil implements MREmulatorConstants, IMRPropertyConstants, MRConstants {
	private final static String copyright =  "Licensed Material - Property of Example Corp \n"
	                                       + "Example Corp MQSeries Integrator Agent for CICS TS Version 1.0 - 5655-F25 \n"
	                                       + "(C) Copyright Example Corp. 2000 - All Rights Reserved. \n"
	                                       + "US Government Users Restricted Rights - Use, duplication or disclosure \n"
	                                       + "restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Appends one Attribute to attGroup labelled with the given text and with no type or value;
	 * createHistoryAttGrp calls it once per history string.
	 */
	public static void buildAttGroup (IModelAugmentor plugin, Element attGroup,
		                                TXDocument doc, String label) {
		Element attElem = plugin.createNode (doc, "Attribute");
		attElem.setAttribute ("xmi.label", label);

		attGroup.appendChild (attElem);
	}

	// Create a new context tag
	public static Element createContextTag (BaseModel model,
	                                        Element wksProject,
		                                      Element project, MATFieldDesc fieldDesc) {
		// The first context tag collection under the workspace project is where the new tag is
		// created and later registered.
		Element ctagPlace = (Element)wksProject.getElementsByTagName(
			"MRContextTagCollection").item (0);

		Element fieldElem = fieldDesc.getFieldElem ();
		// The Text value is stored in quotes, so for a field reading ABC it is 'ABC' and qualifier
		// offsets count the opening quote as position 0.
		String fieldText =
			MRPluginUtil.getAttributeValue (
			MRPluginUtil.getAttributeGroup (fieldElem, "3270 Field Attributes"), "Text");
		String fieldName =
			fieldElem.getAttribute ("xmi.label");

		// Offset and length pick the qualifying substring of the quoted text; both zero means the
		// field has no qualifier.
		int qualOffset = fieldDesc.getQualifierOffset ();
		int qualLength = fieldDesc.getQualifierLength();

		// Check value is between containing quotes
		if ((qualOffset > 0) && (qualLength == 0)) throw new StringIndexOutOfBoundsException (qualLength);
		// A qualifier starting at offset 0 would include the opening quote of the text.
		if ((qualOffset == 0) && (qualLength > 0)) {
			if (fieldText.startsWith("'")) {
				throw new StringIndexOutOfBoundsException (qualOffset);
			}
		}

		// A qualifier reaching the end of the text would take the closing quote: for 'ABC' (length
		// 5), offset 1 and length 4 give 5 and are refused, while offset 1 and length 3 yield ABC.
		if ((fieldText.length() == (qualOffset + qualLength)) && (fieldText.endsWith("'"))) {
			throw new StringIndexOutOfBoundsException (qualLength);
		}

		// The tag's label and its MRBase_identifier value are both the field's own label.
		Element ctagElement = model.createEntity (ctagPlace, "MRContextTag");
		ctagElement.setAttribute ("xmi.label", fieldName);

		Element base_id = (Element)ctagElement.getElementsByTagName (
			"MRBase_identifier").item (0);
		base_id.setAttribute ("value", fieldElem.getAttribute ("xmi.label"));

		// Each call gets a fresh uuid, so calling twice for one field yields two distinct tags.
		ctagElement.setAttribute ("xmi.uuid", new UUID ().toString ());
		NodeList nl = ctagElement.getElementsByTagName ("MRElementRef");
		Element dummyRef = (Element)nl.item (0);
		// The tag template's first MRElementRef placeholder is swapped for a reference to the
		// field element.
		ctagElement.replaceChild (model.createReference (fieldElem), dummyRef);

		if ((qualOffset > 0) || (qualLength > 0)) {
			// With 'ABC', offset 1 and length 3 this is ABC, used as both model and data value
			// with no type name.
			String contextTagValue = fieldText.substring (qualOffset, qualOffset + qualLength);
			Element validVal = createValidValue (model, wksProject, project,
				                            ctagElement, contextTagValue, contextTagValue, null, false, qualOffset, qualLength);
			// createValidValue returns null after reporting an error, and the tag is then
			// registered without a valid value.
			if (validVal != null) ctagElement.appendChild (validVal);
		}
		// The tag is registered only after its references and valid value are attached.
		model.addEntity (ctagPlace, ctagElement);
		return ctagElement;
	}

	/**
	 * Copies the emulator field's properties into a fixed sequence of Attribute elements:
	 * Position, Length, Protected, Numeric, Selectable, Hidden, Modified and then Text.
	 */
	public static Element createFieldAttGrp(IModelAugmentor plugin, TXDocument doc, ECLField hodField) {
		Element attGroup = plugin.createNode (doc, "AttributeGroup");
		attGroup.setAttribute ("xmi.label", "3270 Field Attributes");

		Element tagElem = plugin.createNode (doc, "Attribute");
		tagElem.setAttribute ("xmi.label", "Position");
		tagElem.setAttribute ("type", "String");
		tagElem.setAttribute ("value", String.valueOf (hodField.GetStart ()));
		attGroup.appendChild (tagElem);

		tagElem = plugin.createNode (doc, "Attribute");
		tagElem.setAttribute ("xmi.label", "Length");
		tagElem.setAttribute ("type", "String");
		tagElem.setAttribute("value", String.valueOf(hodField.GetLength()));
		attGroup.appendChild (tagElem);

		tagElem = plugin.createNode (doc, "Attribute");
		tagElem.setAttribute ("xmi.label", "Protected");
		tagElem.setAttribute ("type", "TRUE FALSE");
		if (hodField.IsProtected ())tagElem.setAttribute ("value", "TRUE");
		else tagElem.setAttribute("value", "FALSE");
		attGroup.appendChild (tagElem);

		tagElem = plugin.createNode (doc, "Attribute");
		tagElem.setAttribute ("xmi.label", "Numeric");
		tagElem.setAttribute ("type", "TRUE FALSE");
		if (hodField.IsNumeric ()) tagElem.setAttribute ("value", "TRUE");
		else tagElem.setAttribute ("value", "FALSE");
		attGroup.appendChild (tagElem);

		tagElem = plugin.createNode (doc, "Attribute");
		tagElem.setAttribute("xmi.label", "Selectable");
		tagElem.setAttribute ("type", "TRUE FALSE");
		if (hodField.IsPenDetectable ()) tagElem.setAttribute ("value", "TRUE");
		else tagElem.setAttribute("value", "FALSE");
		attGroup.appendChild(tagElem);

		tagElem = plugin.createNode(doc, "Attribute");
		tagElem.setAttribute("xmi.label", "Hidden");
		tagElem.setAttribute("type", "TRUE FALSE");
		// Hidden is the inverse of the display flag: a displayed field gets FALSE.
		if (hodField.IsDisplay ()) tagElem.setAttribute ("value", "FALSE");
		else tagElem.setAttribute ("value", "TRUE");
		attGroup.appendChild (tagElem);

		tagElem = plugin.createNode (doc, "Attribute");
		tagElem.setAttribute ("xmi.label", "Modified");
		tagElem.setAttribute ("type", "TRUE FALSE");
		if (hodField.IsModified()) tagElem.setAttribute ("value", "TRUE");
		else tagElem.setAttribute ("value", "FALSE");
		attGroup.appendChild(tagElem);

		try {
			// The buffer is one char longer than the field, and only the first GetLength chars are
			// kept below.
			char [] buffer = new char[hodField.GetLength () + 1];
			hodField.GetString (buffer, buffer.length);
			tagElem = plugin.createNode (doc, "Attribute");
			tagElem.setAttribute ("xmi.label", "Text");
			tagElem.setAttribute ("type", "String");

			// For a zero-length field the array stays empty and the Text value becomes two quotes
			// with nothing between them.
			char charComponent[] = new char[buffer.length - 1];
			if (charComponent.length > 0)  {
				charComponent = String.valueOf (buffer, 0, buffer.length - 1).toCharArray ();
			}

			// The quotes added here are what createContextTag's qualifier checks expect to find at
			// both ends of the text.
			StringBuffer fieldValue =
				new StringBuffer ("'").append (String.valueOf (charComponent)).append ("'");

			tagElem.setAttribute ("value", fieldValue.toString ());
			attGroup.appendChild (tagElem);
		} catch (ECLErr err) {
			System.out.println("Error in HOD GetFieldList");
		}
		return attGroup;
	}

	/**
	 * Builds the same eight attributes with labels and types but sets no value on any of them.
	 */
	public static Element createFieldAttGrp(IModelAugmentor plugin, TXDocument doc, String fieldValue) {
		Element attGroup = plugin.createNode (doc, "AttributeGroup");
		attGroup.setAttribute ("xmi.label", "3270 Field Attributes");

		Element tagElem = plugin.createNode (doc, "Attribute");
		tagElem.setAttribute ("xmi.label", "Position");
		tagElem.setAttribute ("type", "String");
		attGroup.appendChild (tagElem);

		tagElem = plugin.createNode(doc, "Attribute");
		tagElem.setAttribute ("xmi.label", "Length");
		tagElem.setAttribute ("type", "String");
		attGroup.appendChild (tagElem);

		tagElem = plugin.createNode (doc, "Attribute");
		tagElem.setAttribute ("xmi.label", "Protected");
		tagElem.setAttribute ("type", "TRUE FALSE");
		attGroup.appendChild (tagElem);

		tagElem = plugin.createNode (doc, "Attribute");
		tagElem.setAttribute ("xmi.label", "Numeric");
		tagElem.setAttribute ("type", "TRUE FALSE");
		attGroup.appendChild (tagElem);

		tagElem = plugin.createNode (doc, "Attribute");
		tagElem.setAttribute ("xmi.label", "Selectable");
		tagElem.setAttribute ("type", "TRUE FALSE");
		attGroup.appendChild (tagElem);

		tagElem = plugin.createNode (doc, "Attribute");
		tagElem.setAttribute ("xmi.label", "Hidden");
		tagElem.setAttribute ("type", "TRUE FALSE");
		attGroup.appendChild (tagElem);

		tagElem = plugin.createNode (doc, "Attribute");
		tagElem.setAttribute ("xmi.label", "Modified");
		tagElem.setAttribute ("type", "TRUE FALSE");
		attGroup.appendChild (tagElem);

		tagElem = plugin.createNode (doc, "Attribute");
		tagElem.setAttribute ("xmi.label", "Text");
		tagElem.setAttribute ("type", "String");
		attGroup.appendChild (tagElem);
		return attGroup;
	}

	public static Element createHistoryAttGrp (IModelAugmentor plugin,
		                                         TXDocument doc, String [] historyStrings, Element attGrp) {
		// One empty Attribute is added for each history string, in array order, before the group
		// is placed in the document.
		for (int i = 0; i < Array.getLength(historyStrings); i++) {
			buildAttGroup (plugin, attGrp, doc, historyStrings[i]);
		}
		// The group is placed by insertAttGroup and the same element is returned.
		insertAttGroup (doc, attGrp, plugin);
		return attGrp;
	}

	// Create a new path tag
	public static Element createPathTag (BaseModel model,
		                                   Element messageElement,
		                                   Element pathElement,
		                                   Element ctagElement) {
		// With no path list given, the message's first MRMessagePathList is used, or a new
		// detached one is made.
		if (pathElement == null) {
			NodeList nl = messageElement.getElementsByTagName ("MRMessagePathList");
			if (nl.getLength() > 0) {
				pathElement = (Element)nl.item (0);
			} else {
				// The new path list is only created here; it is not attached to the message by
				// this method.
				pathElement = model.createNode (
					messageElement.getOwnerDocument (), "MRMessagePathList");
			}
		}

		Element pathElem = null;
		// An existing member is reused when one of its MRContextTagRef elements has a title equal
		// to the tag's label.
		NodeList nl = pathElement.getElementsByTagName ("MRMessagePathMember");
		Element ctref = null;
		if (nl.getLength() > 0) {
			for (int i = 0; i < nl.getLength(); i++) {
				pathElem = (Element)nl.item (i);

				ctref = getElementFromList (pathElem.getElementsByTagName ("MRContextTagRef"), "title", ctagElement.getAttribute ("xmi.label"));
				if (ctref != null) break;
			}
		}

		if (ctref == null) {
			// No match: a new member is created from the message's template and is not yet in the
			// list.
			pathElem = model.createEntity (messageElement, "MRMessagePathMember");
		}
		nl = pathElem.getElementsByTagName ("MRContextTagRef");
		// The member's first context tag reference, either the template placeholder or the old
		// reference in a reused member, is replaced by a fresh reference to this tag.
		pathElem.replaceChild (model.createReference (ctagElement), (Element)nl.item (0));

		Element msgCompound = null;
		nl = messageElement.getElementsByTagName ("MRCompoundRef");
		// Without a compound reference in the message, or a reference among that compound's
		// members, the member gets only its context tag reference and is not appended to the list.
		if (nl.getLength() == 0) {
			 return pathElement;
		}

		// The message's first compound reference is resolved, and its type members are searched
		// for a reference to follow.
		msgCompound = model.resolveReference ((Element)nl.item (0));
		Element returnElem = null;
		returnElem = searchMembersForRefElement (model, msgCompound);
		if (returnElem == null) return pathElement;

		// Up to three links are added in order: the type member holding the found reference, a
		// nested compound's member, and the element member inside the innermost compound.
		Element elemEntity = (Element)returnElem.getParentNode ();
		if (elemEntity == null) {
			// A reference with no parent ends the method with null instead of the path list.
			return null;
		}
		pathElem.appendChild (model.createLink (elemEntity));

		Element resolvedElem = model.resolveReference (returnElem);
		// When the reference leads to an element that has its own compound reference, the walk
		// steps into that compound.
		if (resolvedElem.getTagName().equals ("MRElement")) {
			nl = resolvedElem.getElementsByTagName ("MRCompoundRef");
			if (nl.getLength() > 0) {
				returnElem = (Element)nl.item (0);
				resolvedElem = model.resolveReference (returnElem);
			}
		}

		// A compound reference inside the current target adds a second link and becomes the
		// reference whose compound is searched next.
		nl = resolvedElem.getElementsByTagName ("MRCompoundRef");
		if (nl.getLength() > 0) {
			returnElem = (Element)nl.item (0);
			elemEntity = (Element)returnElem.getParentNode ();
			if (elemEntity == null) {
				return null;
			}
			pathElem.appendChild (model.createLink (elemEntity));
		}

		// returnElem holds whichever compound or element reference was reached last, and its
		// resolved target is searched for element references.
		Element compoundRef = model.resolveReference (returnElem);

		Element elemRef = null;
		nl = compoundRef.getElementsByTagName ("MRElementRef");
		if (nl.getLength() > 0) {
			// The element reference whose title equals the tag's label is preferred, else the
			// first one; for a tag labelled CUSTNO a reference titled CUSTNO is linked.
			elemRef = getElementFromList (nl, "title", ctagElement.getAttribute ("xmi.label"));
			if (elemRef == null) elemRef = (Element)nl.item (0);
			elemEntity = (Element)elemRef.getParentNode ();
			if (elemEntity == null) {
				return null;
			}
			pathElem.appendChild (model.createLink (elemEntity));
		}

		// Appending a reused member moves it to the end of the list, since DOM appendChild first
		// removes a node from its current place.
		pathElement.appendChild (pathElem);
		return pathElement;
	}

	// Create the 3270 Session Attributes attribute group
	public static Element createProjectAttGrp (IModelAugmentor plugin, TXDocument doc, String hostName) {
	//
    // Creates 3270 Session Attribute Group and values
    //
		Element attGroup = plugin.createNode (doc, "AttributeGroup");
		// Fills the session group with fixed defaults; hostName is the only value supplied by the
		// caller.
		attGroup.setAttribute ("xmi.label", "3270 Session Attributes");

		Element tagElem = plugin.createNode (doc, "Attribute");
		tagElem.setAttribute ("xmi.label", "sessionType");
		tagElem.setAttribute ("type", "String");
		tagElem.setAttribute ("value", "1");
		attGroup.appendChild (tagElem);

		tagElem = plugin.createNode (doc, "Attribute");
		tagElem.setAttribute ("xmi.label", "shape");
		tagElem.setAttribute ("type", "Uneditable");
		tagElem.setAttribute ("value", "2x11");
		attGroup.appendChild (tagElem);

		tagElem = plugin.createNode (doc, "Attribute");
		Application application = ToolkitApplication.getToolkitApplication ().getApplication ();
		// The generate-category and type attributes are labelled with localized strings and left
		// empty; updateProjectAttGrp finds them again by the same strings.
		tagElem.setAttribute ("xmi.label", application.getString ("Messages.Generate_category"));
		tagElem.setAttribute ("type", "Uneditable");
		tagElem.setAttribute("value", new String (""));
		attGroup.appendChild(tagElem);

		tagElem = plugin.createNode(doc, "Attribute");
		tagElem.setAttribute ("xmi.label", application.getString ("Messages.Type"));
		tagElem.setAttribute ("type", "Uneditable");
		tagElem.setAttribute("value", new String (""));
		attGroup.appendChild(tagElem);

		tagElem = plugin.createNode (doc, "Attribute");
		tagElem.setAttribute ("xmi.label", "codePage");
		tagElem.setAttribute ("type", "String");
		tagElem.setAttribute ("value", "037");
		attGroup.appendChild (tagElem);

		tagElem = plugin.createNode (doc, "Attribute");
		tagElem.setAttribute ("xmi.label", "host");
		tagElem.setAttribute ("type", "String");
		tagElem.setAttribute ("value", hostName);
		attGroup.appendChild (tagElem);

		tagElem = plugin.createNode (doc, "Attribute");
		tagElem.setAttribute ("xmi.label", "CICSServerName");
		tagElem.setAttribute ("type", "String");
		tagElem.setAttribute ("value", "");
		attGroup.appendChild (tagElem);

		tagElem = plugin.createNode (doc, "Attribute");
		tagElem.setAttribute ("xmi.label", "CICSGWCodePage");
		tagElem.setAttribute ("type", "String");
		tagElem.setAttribute ("value", "000");
		attGroup.appendChild (tagElem);

		tagElem = plugin.createNode (doc, "Attribute");
		tagElem.setAttribute ("xmi.label", "port");
		tagElem.setAttribute ("type", "String");
		tagElem.setAttribute("value", "23");
		attGroup.appendChild (tagElem);

		return attGroup;
	}

	// Create the transaction category for imported screens
	public static Element createTransactionCategory (BaseModel model, Element project) {
		// The category is created in the project's first category collection and added to it only
		// after its label and identifier are set.
		Element categoryStart = (Element)project.getElementsByTagName ("MRCategoryCollection").item (0);
		Element category = model.create (categoryStart, "MRTransactionCategory");

		// Nothing here checks for an existing category, so each call adds another one labelled
		// IMPORTED_SCREENS.
		category.setAttribute ("xmi.label", "IMPORTED_SCREENS");
		Element nameIdent =
			(Element)category.getElementsByTagName ("MRBase_identifier").item (0);
		nameIdent.setAttribute ("value", "IMPORTED_SCREENS");

		model.add (categoryStart, category);
		return category;
	}

	// Create valid value reference
	public static Element createValidValue (BaseModel model, Element wksProject,
		                                      Element project, Element ctagElement,
		                                      String modelValue,
		                                      String dataValue, String typeName, boolean isNumeric, int startPos, int dataLength) {
		// The valid value is created in the workspace's first valid value collection.
		Element vvPlace = (Element)wksProject.getElementsByTagName ("MRValidValueCollection").item (0);
		// With trim set, getSimpleTypes returns at most one type, the one labelled STRING, and the
		// valid value references it.
		Element vTypeElem = getSimpleTypes (model, project, true).item (0);

		Element validValueMember = null;
		Element validValue = null;

		try {

			// The trimmed value labels the member and the valid value, while dataValue keeps its
			// spaces.
			String trimmedValue = modelValue.trim();

			validValueMember = model.createNode ((TXDocument)ctagElement.getOwnerDocument(), "MRValidValueMember");
			replaceAttribute (validValueMember, "MRValidValueMember_defaultValueInd", "false");
			validValueMember.setAttribute ("xmi.label", trimmedValue);

			StringBuffer _id = new StringBuffer (ctagElement.getAttribute ("xmi.label")).append (".");
			// The identifier joins the tag label and trimmed value: tag CUSTNO with value " 12 "
			// gives CUSTNO.12.
			_id.append (trimmedValue);

			validValue = model.createEntity (vvPlace, "MRValidValue");
			validValue.setAttribute ("xmi.label", trimmedValue);
			validValue.setAttribute ("xmi.uuid", new UUID ().toString ());
			Element _idRef = (Element)validValue.getElementsByTagName ("MRBase_identifier").item (0);
			_idRef.setAttribute ("value", _id.toString ());

			// The minimum value is the untrimmed data value in single quotes, so " 12 " is stored
			// as ' 12 '.
			_id  = new StringBuffer (String.valueOf ("'")).append (dataValue).append (String.valueOf ("'"));
			replaceAttribute (validValue, "MRValidValue_minValue", _id.toString ());

			// A type name, when given, is stored as the maximum value.
			if (typeName != null) {
				replaceAttribute (validValue, "MRValidValue_maxValue", typeName);
			}

			NodeList nl = validValue.getElementsByTagName ("MRSimpleRef");
			if (nl.getLength() > 0) {
				Element dummyRef = (Element)nl.item(0);
				validValue.replaceChild (model.createReference (vTypeElem), dummyRef);
			}

			// A qualifier position adds a "3270 Qualifier Attributes" group placed ahead of the
			// identifier.
			if ((startPos > 0) || (dataLength > 0)) {
				Element attGroup = createValidValueAttGrp (model, (TXDocument)validValue.getOwnerDocument(), startPos, dataLength);
				validValue.insertBefore (attGroup, _idRef);
			}

			model.addEntity (vvPlace, validValue);

			// The returned member is not registered; it only holds a reference to the registered
			// valid value, and the caller attaches it to the tag.
			Element referencingElement = model.createReference (validValue);

			validValueMember.appendChild (referencingElement);
		} catch (Exception e) {
			// Any failure is shown to the user through the toolkit and reported to the caller as
			// null.
			ToolkitApplication.getToolkitApplication ().displayError (null, e);
			return null;
		}

		return validValueMember;
	}

	/**
    * Creates an "AttributeGroup" element with an xmi.label of "3270 Qualifier Attributes". <BR>
    * Sets the attribute "value" of the "Offset" and "Length" attributes to the values passed in.<BR>
    * @param plugin the <code>IModelAugmentor</code> parameter.
    * @param doc the <code>TXDocument</code> to create the element on.
    * @param offset value of the "Offset" Attribute.
    * @param length value of the "Length" Attribute.
    * @return Element the attributeGroup.
	 */
   public static Element createValidValueAttGrp(IModelAugmentor plugin, TXDocument doc, int offset, int length) {
      // Creates a 3270 Qualifier Attribute Group with the offset and length
      Element attGroup = plugin.createNode(doc,"AttributeGroup");
      // Offset and length are stored as decimal strings, so 1 and 3 become "1" and "3".
      attGroup.setAttribute("xmi.label","3270 Qualifier Attributes");

      Element tagElem = plugin.createNode(doc,"Attribute");
      tagElem.setAttribute("xmi.label","Offset");
      tagElem.setAttribute("type","String");
      tagElem.setAttribute("value",String.valueOf(offset));
      attGroup.appendChild(tagElem);

      tagElem = plugin.createNode(doc,"Attribute");
      tagElem.setAttribute("xmi.label","Length");
      tagElem.setAttribute("type","String");
      tagElem.setAttribute("value",String.valueOf(length));
      attGroup.appendChild(tagElem);
      return attGroup;}

	/**
    * Delete qualified value(s).
    * Deletes the context tags referenced by the message path members under the given
    * element, together with the valid values those context tags refer to.
    * @param model <code>BaseModel</code>
    * @param elem the <code>Element</code>.
    */
   public static void deleteQualifiers(BaseModel model,
                                       Element elem) {
      // Get context tag list from path tag
      // For each context tag
      //   Resolve tag ref
      //   Get ValidValue ref(s)
      //   for each valid value ref
      //     resolve ref
      //       delete
      // finally delete context tag
      Element _vvRef = null; 
      // For every path member under elem, each context tag reference is resolved, the valid values
      // that tag refers to are deleted, and then the tag itself.
      Element _ctRef = null; 
      Element _path = null; 
      Element _resv = null; 
      Element _vv = null; 
      NodeList rootKids = elem.getElementsByTagName("MRMessagePathMember");
      for (int i = 0; i < rootKids.getLength(); i++) { 
         _path = (Element)rootKids.item(i);
         NodeList _ctrefs = _path.getElementsByTagName("MRContextTagRef");
         for (int y=0;y < _ctrefs.getLength();y++) { 
                       _ctRef = (Element)_ctrefs.item(y);
            // A reference that cannot be resolved is skipped rather than ending the deletion.
            try {  _resv = model.resolveReference(_ctRef);} 
            catch (Exception e) {_resv = null; }
            
            if (_resv != null) { 
               NodeList _vvrefs = _resv.getElementsByTagName("MRValidValueRef");
               for (int z = 0; z < _vvrefs.getLength(); z++) { 
                  _vvRef = (Element)_vvrefs.item(z);
                  // _vv is reset on every pass, so a failed resolution never deletes the valid
                  // value found on the previous pass.
                  try {  _vv = model.resolveReference(_vvRef);                  } 
                  catch (Exception e) {_vv = null; }
                  
               if (_vv != null) { 
                  model.deleteEntity(_vv);
               } 
               }
               // The tag is deleted only after all of its resolvable valid values.
               model.deleteEntity(_resv);
               
            }} }
   } 
	
   /**
    * Returns the first element in the list whose given attribute has the given value,
    * or null if there is none.
    */
   public static Element getElementFromList (NodeList nl, String label, String value) {
      Element tempElem = null;
      for (int i = 0; i < nl.getLength(); i++) {
         // A missing attribute reads as an empty string under DOM rules, so an empty value matches
         // elements lacking the attribute.
         String temp = ((Element)nl.item(i)).getAttribute (label);
         if (temp.equals (value)) {
            tempElem = (Element)nl.item(i);
            break;
         }
      }
      return tempElem;
   }

	// Gets the simple data types for the used project
	public static ElementVector getSimpleTypes (BaseModel model, Element elem, boolean trim) {
		ElementVector simpleTypes = new ElementVector ();
		Element simpleElem = null;

		// Simple types are gathered from new documents and from the server into one table keyed by
		// label, and the first element seen for a label wins.
		final String key = "MRSimple";
		Hashtable al = new Hashtable ();

		// The path always contains the slash, so lookUp is always set: collectionPath MRM and uuid
		// u1 give MRM/u1/MRSimple.
		String pathToFile = elem.getAttribute ("collectionPath") + "/" + elem.getAttribute ("xmi.uuid");

		String lookUp = "";
		if ((pathToFile != null) && (!pathToFile.equals (""))) {
			lookUp = pathToFile + "/" + key;
		}

		Vector candidates = model.getNewDocReferences (key);
		Vector onServers = model.getOnServerDocReferences (lookUp, key);
		Element tempElem = null;

		for (int i = 0; i < candidates.size(); i++) {
			tempElem = (Element)candidates.elementAt(i);
			simpleElem = null;
			if (ToolsModelUtil.isReference (tempElem)) {
				simpleElem = model.resolveReference (tempElem);
			} else {
				simpleElem = tempElem;
			}

			String pathCheck = simpleElem.getAttribute ("collectionPath");
			if ((pathCheck != null) && (!pathCheck.equals (""))) {
				// New, unsaved types count only when they belong to this project's MRM collection,
				// and they are checked before server copies so they take precedence.
				if (pathCheck.equals ("MRM/" +  elem.getAttribute ("xmi.uuid"))) {
					String temp = simpleElem.getAttribute ("xmi.label");
					if (al.get (temp) == null) al.put (temp, simpleElem);
				}
			}
		}

		for (int i = 0; i < onServers.size(); i++) {
			tempElem = (Element)onServers.elementAt (i);
			simpleElem = null;
			if (ToolsModelUtil.isReference (tempElem)) {
				simpleElem = model.resolveReference (tempElem);
			} else {
				simpleElem = tempElem;
			}

			String temp = simpleElem.getAttribute ("xmi.label");
			// Server types are added without a path check but never replace a label already
			// present.
			if (al.get (temp) == null) al.put (temp, simpleElem);
		}

		// Hashtable order is unspecified, but labels are unique keys, so trimming keeps at most
		// one STRING entry.
		Enumeration valueArray = al.elements ();
		while (valueArray.hasMoreElements()) {
			tempElem = (Element)valueArray.nextElement ();
			if (trim) {
				if (tempElem.getAttribute ("xmi.label").equals ("STRING")) {
					simpleTypes.append (tempElem);
				}
			} else {
				simpleTypes.append (tempElem);
			}
		}
		return simpleTypes;
	}

	public static Element getTypeMemberFromCompound (Element compoundInstance, String label) {
		// Returns the first type member whose label equals label, or null when there is none.
		NodeList nl = compoundInstance.getElementsByTagName ("MRTypeMember");
		if (nl == null) return null;
		if (nl.getLength() == 0) return null;

		for (int i = 0; i < nl.getLength(); i++) {
			Element element = (Element)nl.item (i);
			String _value = element.getAttribute ("xmi.label");
			if (_value != null) {
				if (_value.equals (label)) return element;
			}
		}
		return null;
	}

	// Inserts the attribute group into the document's root element, ahead of
	// the history descope marker or the first existing attribute group.
	public static void insertAttGroup (TXDocument doc, Element attGroup, IModelAugmentor plugin) {
		Element attFrag = null;
		Element rootElement = doc.getDocumentElement();
		// In a type member document the group goes before the first MRHistory_descoped; if there
		// is none, insertBefore with null appends it at the end.
		if (rootElement.getNodeName().equals ("MRTypeMember")) {
			NodeList nl2 = rootElement.getElementsByTagName (
				"MRHistory_descoped");
			rootElement.insertBefore (attGroup, (Element)nl2.item (0));
		} else {
			// Otherwise the group goes ahead of the first existing attribute group, or before the
			// identifier when there is none.
			NodeList nl = rootElement.getElementsByTagName ("AttributeGroup");
			if (nl.getLength() > 0) {
				attFrag = (Element)nl.item (0);
				rootElement.insertBefore (attGroup, attFrag);
			} else {
				insertBeforeIdentifier (rootElement, attGroup);
			}
		}
	}

	// checks the history att group for the source file value
	public static boolean isSystemSupplied (Element elem) {
		// True only when the History group exists and its Source File value is exactly "system".
		Element attGroup = MRPluginUtil.getAttributeGroup (elem, "History");

		if (attGroup != null) {
			String sourceFile = MRPluginUtil.getAttributeValue (attGroup, "Source File");
			if (sourceFile.equals ("system")) {
				return true;
			}
		}

		return false;
	}

	public static void replaceAttribute (Element baseElement, String attName, String value) {
		// attName names a child element, not a DOM attribute; only the first such element gets the
		// new value, and nothing happens when none exists.
		NodeList attNodes = baseElement.getElementsByTagName (attName);

		if (attNodes.getLength() > 0) {
			Element oldAttElem = (Element)attNodes.item(0);
			oldAttElem.setAttribute ("value", value);
		}
	}

	// Searches the message elements in a compound instance for a definite nonsystem-object.
	public static Element searchMembersForRefElement (BaseModel model, Element element) {
		Element returnElem = null; Element typeMember = null;
		// Within each type member, compound references are checked before element references, and
		// the first whose target is not system-supplied is returned.
		NodeList nl = element.getElementsByTagName ("MRTypeMember");
		for (int i = 0; i < nl.getLength(); i++) {
			typeMember = (Element)nl.item (i);
			NodeList nl2 = typeMember.getElementsByTagName ("MRCompoundRef");
			if (nl2.getLength() > 0) {
				for (int y = 0; y < nl2.getLength(); y++) {
					returnElem = (Element)nl2.item(y); // get a valid ref
					if (returnElem != null) {
						if (!isSystemSupplied (model.resolveReference (returnElem))) {
							return returnElem;
						}
					}
				}
			}

			nl2 = typeMember.getElementsByTagName ("MRElementRef");
			if (nl2.getLength() > 0) {
				for (int y = 0; y < nl2.getLength(); y++) {
					returnElem = (Element)nl2.item(y); // get a valid ref
					if (returnElem != null) {
						if (!isSystemSupplied (model.resolveReference (returnElem))) {
							return returnElem;
						}
					}
				}
			}
		}



		// If every reference is system-supplied, returnElem still holds the last one examined, so
		// null comes back only when no type member has any compound or element reference.
		return returnElem;
	}

	public static void insertBeforeIdentifier (Element parent, Element child) {
		String elementType = parent.getNodeName ();
		// Only valid value and length elements are handled; the child goes before the first
		// MRBase_identifier or, when there is none, at the end, and any other parent is left
		// unchanged.
		if ((elementType.equals ("MRValidValue")) || (elementType.equals ("MRLength"))) {
			Element base_id = (Element)parent.getElementsByTagName ("MRBase_identifier").item (0);
			parent.insertBefore (child, base_id);
		}


	}

	public static void updateProjectAttGrp (BaseModel model, Element elem, Element category, Element type) {
		Application application = ToolkitApplication.getToolkitApplication().getApplication();
		// The element is resolved first, so a reference to the project can be passed in.
		elem = model.resolveReference (elem);
		Element syncPoint = null;
		Element attGrp = MRPluginUtil.getAttributeGroup (elem, "3270 Session Attributes");
		if (category != null) {
			// The attribute is looked up by the same localized label that createProjectAttGrp
			// used; if it is missing it is recreated in the same form and appended.
			syncPoint = MRPluginUtil.getAttribute (attGrp, application.getString ("Messages.Generate_category"));
			if (syncPoint == null) {
				syncPoint = model.createNode ((TXDocument)elem.getOwnerDocument(), "Attribute");
				syncPoint.setAttribute ("xmi.label", application.getString ("Messages.Generate_category"));
				syncPoint.setAttribute ("type", "Uneditable");
				syncPoint.setAttribute ("value", new String (""));
				attGrp.appendChild (syncPoint);
			}
			// The stored value is the category's uuid; a null category or type leaves its
			// attribute as it was.
			syncPoint.setAttribute ("value", category.getAttribute ("xmi.uuid"));
		}

		if (type != null) {
			syncPoint = MRPluginUtil.getAttribute (attGrp, application.getString ("Messages.Type"));
			if (syncPoint == null) {
				syncPoint = model.createNode ((TXDocument)elem.getOwnerDocument(), "Attribute");
				syncPoint.setAttribute ("xmi.label", application.getString ("Messages.Type"));
				syncPoint.setAttribute ("type", "Uneditable");
				syncPoint.setAttribute ("value", new String (""));
				attGrp.appendChild (syncPoint);
			}
			syncPoint.setAttribute ("value", type.getAttribute ("xmi.uuid"));
		}
	}
}
