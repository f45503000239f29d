package com.ibm.mqao.mqab.esql;

import com.ibm.ivm.tools.propertysheet.PropertySheet;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class represents an element in the WDK DCT.  This represents the element
 * as a whole.  It may contain References to other XML Elements
 */

public class DctElementType
{
  private static final String copyright =
    "Licensed Material - Property of Example Corp " +
    "\nExample Corp MQSeries Adapter Builder Version 1.0 - 5639-L40 " +
    "\n(C) Copyright Example Corp. 2000 - All Rights Reserved. " +
    "\nUS Government Users Restricted Rights - Use, duplication or disclosure " +
    "\nrestricted by GSA ADP Schedule Contract with Example Corp.";

  /** Element for this object **/
  protected Element m_element = null;
  /** Message contining this element **/
  protected Element m_msg = null;
  /** Partial path containing this element **/
  protected String  m_path = null;
  /** The full path, containing UUIDS  **/
  protected String  m_uuidPath = null;
  /** The name of this element **/
  protected String  m_name = null;
  /** References SynType_Ref element **/
  protected Element m_validValue = null;
  /** The UUID of this element's parent **/
  protected String  m_uuidParent=null;
  /** Preset to false.  When a node is repeatable, set it to true */
  protected boolean m_repeats = false;
  /** Preset to false.  When an ancestor of the node is repeatable, set it to true. */
  protected boolean m_ancestorRepeats = false;
  /* holds the ancestors of the element   */
  protected Vector m_ancestors = null;

  /**
   * Preset this to false.
   * When this is referenced by a type, set it to true.
   */
  protected boolean m_referenced = false;

  /**
   * Ancestors, parent UUID, valid value and the repeat and reference flags keep their defaults
   * until they are set separately.
   */
  public DctElementType( Element ele, String name, Element msg, String path, String uuidPath ) {
    m_element = ele;
    m_name = name;
    m_msg = msg;
    m_path = path;
    m_uuidPath = uuidPath;
  }

  /**
   * Get the ancestors of the element
   */
  public Vector getAncestors() {
    return m_ancestors;
  }

  /**
   * Finds returns the named attribute group element, or null if there is none
   */
  public static Element getAttributeGroup( Element ele, String name ) {
    // A null element yields null. The first AttributeGroup among all descendants whose xmi.label
    // equals name is returned, so name must not be null.
    if ( ele==null ) {
      return null;
    }
    NodeList nl = ele.getElementsByTagName("AttributeGroup");
    Element retEle = null;
    for (int j = 0; j < nl.getLength(); j++) {
      Element ele2 = ( Element )nl.item(j);
      if ( name.equals(ele2.getAttribute("xmi.label")) ) {
        retEle = ele2;
        break;
      }
    }
    return retEle;
  }

  /**
   * Returns the value of the named attribute, or an empty string if there is none
   */
  public static String getAttributeValue( Element ele, String name ) {
    // Unlike getAttributeGroup, ele must not be null here. The first matching Attribute wins. With
    // no match the result is the empty string, which callers compare with equals.
    NodeList nl = ele.getElementsByTagName("Attribute");
    String value = "";
    for (int j = 0; j < nl.getLength(); j++) {
      Element ele2 = ( Element )nl.item(j);
      if ( name.equals(ele2.getAttribute("xmi.label")) ) {
        value = PropertySheet.getNodeAttributeValue( ele2 );
        break;
      }
    }
    return value;
  }

  /**
   * Gets the name of this member, with proper checking on whether it is
   * repeating or not.  If it is repeating, then all nodes that repeat are
   * indexed including itself
   */
  public String getConvertedName() {
    String s = "";
    if ( toString()!=null ) {
      // Only an element that repeats, or has a repeating ancestor, gets a dotted path, and every
      // repeating level gets index [1]. For example, ancestors Order (repeating) and Header with a
      // repeating element Line give Order[1].Header.Line[1], with each part passed through
      // ESQLTools.convertName.
      if ( (isRepeating()) || (isAncestorRepeating()) ) {
        if ( getAncestors()!= null ) {
          Enumeration e = getAncestors().elements();
          while ( e.hasMoreElements() ) {
            DctElementType obj = ( DctElementType )e.nextElement();
            if ( obj.isRepeating() ){
              s+=ESQLTools.convertName(obj.toString()) + "[1].";
            }
            else {
              s+=ESQLTools.convertName(obj.toString()) + '.';
            }
          }
        }
        // The element's xmi.label is preferred over the stored name. After setPath the element is
        // null, so the path is used instead.
        String name = "";
        Element ele = getElement();
        if ( ele != null ) {
          name = ele.getAttribute("xmi.label");
        }
        if ( name.equals("") ) {
          name = toString();
        }
        if ( isRepeating() ) {
          s += ESQLTools.convertName(name)+"[1]";
        }
        else {
          s += ESQLTools.convertName(name);
        }
      }
      else {
        // A non-repeating element gets only its converted name, with no ancestor prefix.
        s = ESQLTools.convertName( toString() );
      }
    }
    return s;
  }

  /** Gets the Element for which this object represents  **/
  public Element getElement(){
    return m_element;
  }
  /** Returns the Attribute Group Element representing the named type of Message **/
  public Element getMessage(){
    return m_msg;
  }
  /** Returns the partial path not containing UUIDS, just Names  **/
  public String  getPath(){
    return m_path;
  }
  /** Tells whether this is referenced by a type  **/
  public boolean getReference(){
    return m_referenced;
  }
  /** Returns the UUID of this element's parent **/
  public String getUUIDParent(){
    return m_uuidParent;
  }
  /**
   * Returns the fully qualified UUID Path for this element
   * Needed for duplicates in paths
   */
  public String getUuidPath(){
    return m_uuidPath;
  }
  /** Returns the reference to the SynType_Ref element  **/
  public Element getValidValue(){
    return m_validValue;
  }
  /**
   * Tells whether any of its ancestors is repeating
   */
  public boolean isAncestorRepeating(){
    return m_ancestorRepeats;
  }
  /**
   * Returns true if this element is a DATETIME OAG element<br>
   * XML Wire Format:XMLName = "DATETIME"<br>
   * History: Source Language = "oag"
   */
  public boolean isDatetimeType( Element dod ) {

    // Both conditions must hold: History's Source Language is oag, and XML Wire Format's XML Name
    // is DATETIME. The search uses dod, not this object's own element.
    Element ele = getAttributeGroup( dod, "History" );
    if (  ele != null ) {
      String value = getAttributeValue( ele, "Source Language" );
      if ( value.equals("oag") ) {
        ele = getAttributeGroup( dod, "XML Wire Format" );
        if ( ele != null ) {
          value = getAttributeValue( ele, "XML Name" );
          if ( value.equals("DATETIME") ) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /** Tells whether this member is repeating **/
  public boolean isRepeating(){
    return m_repeats;
  }
  /**
   * Sets whether any of the ancestors of the element is repeating.
   */
  public void setAncestorRepeats( boolean repeat ) {
    m_ancestorRepeats = repeat;
  }

  /**
   * Setup the ancestors of the element which could be repeating. Which means
   * that it could be added more than once to the path.
   */
  public void setAncestors( Vector vec ) {
    m_ancestors = vec;
  }
  /**
   * set the partial path
   */
  public void setPath( String path ){
    // The path also becomes the name and the element is cleared, so getConvertedName and toString
    // then use the path.
    m_path = path;
    m_name = m_path;
    m_element = null;
  }

  /**
   * When this is referenced by a type, set it to true.
   */
  public void setReference( boolean refed ) {
    m_referenced = refed;
  }

  /**
   * Bool to tell whether this member is repeating or not
   */
  public void setRepeats( boolean repeats ) {
    m_repeats = repeats;
  }
  /** Sets the UUID of this element's parent  **/
  public void setUUIDParent( String uuidParent ) {
    m_uuidParent = uuidParent;
  }
  /** Sets the reference to the SynType_Ref element  **/
  public void setValidValue( Element ele ) {
    m_validValue = ele;
  }
  /**
   * String value of object is the name found in the XML.
   */
  public String toString() {
    return m_name;
  }
}
