/*
 * Builds ESQL text for mapping operations held as XML elements, and builds dictionaries that map
 * converted path names to DctElementType descriptors. buildESQLExpression first looks for an
 * expression stored in the encoded value of the operation type. If none is found, it calls
 * createExpression, which picks the assign, sum/concatenate or if-then-else builder from the
 * translated operation type. Each builder turns the first mapping target and its sources into
 * descriptors through createDctElement. When a reference holds both a message and an element,
 * handleDctElements walks the UUID path to collect ancestors and repeat flags. Dictionaries come
 * from buildMappingDictionary or getTableFromDecision. Two static tables are shared by every
 * instance through the static setters and getters, and resetDct clears the reference flag on their
 * entries.
 */
package com.ibm.mqao.mqab.esql;

import com.ibm.ivb.jface.Application;
import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.ElementVector;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.ToolsModelUtil;
import com.ibm.mqao.mqab.extensions.MQAOParser;
import com.ibm.mqao.mqab.messages.IMRPropertyConstants;
import com.ibm.mqao.mqab.model.ApplicationModel;
import com.ibm.xml.parser.Parser;
import com.ibm.xml.parser.TXElement;

import java.io.ByteArrayInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Contains methods which create ESQL expressions for use in a COMPUTE node. It takes XML from 
 * the MAP model and generates the appropriate ESQL. Additional methods support this role,
 * such as building dictionaries which match path names eg "Root.Input.....etc" to names they are assigned
 * eg "s1_Name_of_Place" (where s1 is a generated symbol). 
 *
 */
public class ESQLTools implements IMRPropertyConstants
{
    // Common variables
    private static Hashtable sourceDct = null;
    /**
     * Static, so the target table and the source table declared just above are shared by all
     * instances and threads. Both stay null until setTargetDct or setSourceDct stores a table, and
     * the caller's table is kept as given.
     */
    private static Hashtable targetDct = null;


/**
 * Returns the ESQL of a map operation: the expression stored in its
 * encoded definition, or one constructed from the map.
 * @param mapObject  - the map operation as an XML element
 * @return  ESQLExpression - String containing the ESQL
 */
 public String buildESQLExpression(Element mapObject)
  {

        // Get access to the root of the model.
        IBaseModel model = ((ApplicationModel)Application.getApplication().getDefaultModel()).getModel("Development");

        // Stays empty when the map has no MAP_MappingOperationType. Any exception while reading or
        // parsing the stored value is caught, so the result is whatever was assigned before it,
        // which can be the empty string.
        String ESQLExpression = "";

       
            // getElementsByTagName searches every descendant, not just direct children, and only
            // the first match in document order is used.
            NodeList mappingOperationList = mapObject.getElementsByTagName("MAP_MappingOperationType");

            if (mappingOperationList.getLength() > 0){
                Element mappingOperation = (Element)mappingOperationList.item(0);

                // Build an XML document from the encoded expression.
                try{
                    // The value attribute holds an XML definition of the expression. getBytes
                    // encodes it with the platform default charset before the parser reads it
                    // back.
                    ByteArrayInputStream str = new ByteArrayInputStream(mappingOperation.getAttribute("value").getBytes());

                    // A new parser is built on every call, so no parse state carries over between
                    // operations.
                    Parser ps = new MQAOParser("MapParse");

                    Document doc = ps.readStream(str);
                    Element definitionDocument =  doc.getDocumentElement();

                    // if document is null create an expression
                    if(definitionDocument == null) {
                    ESQLExpression = createExpression(mapObject);
                    
                    } else { // document has a root element
                    
                        NodeList attributeList = definitionDocument.getElementsByTagName("Attribute");
                        if(attributeList.getLength() > 0) {
                            // The first Attribute's value is returned exactly as stored.
                            // decodeESQLExpression then runs ToolsModelUtil.decodeAttribute over
                            // this result.
                            ESQLExpression = ((Element)attributeList.item(0)).getAttribute("value");
                           } else { // get expression through another method
                            ESQLExpression = createExpression(mapObject);
                        }
                    }

                } catch (Exception ex) {
                    
                }


            } // mappingOperation 

            
        
        return(ESQLExpression);
    }

/**
 * Adds one descriptor to typeHash for every MRTypeMember under compound that refers to an element;
 * members without an MRElementRef are skipped. Because getElementsByTagName reaches nested members
 * too, deeper members are added with the same flat path prefix. Keys are the raw toString of each
 * descriptor, not passed through convertName.
 */
private void buildElementTypeList(Hashtable typeHash, IBaseModel model, Element message, Element compound, String path, String uuidPath, String uuidParent)
  {
    NodeList values = compound.getElementsByTagName("MRTypeMember");
    for (int i = 0; i < values.getLength(); i++)
    {
        Element typeMember = (Element) values.item(i);
        // Extends the UUID path one level per member, for example "Root.m1" becomes "Root.m1.m7"
        // for a member whose xmi.uuid is m7.
        String currentUuidPath = uuidPath + ".";
        currentUuidPath += typeMember.getAttribute("xmi.uuid");

        NodeList innerList = typeMember.getElementsByTagName("MRElementRef");

        if (innerList.getLength() > 0)
        {
            Element element = model.resolveReference((Element)innerList.item(0));

            String currentPath = path + ".";
            currentPath += element.getAttribute("xmi.label");
            // Keeps only the text after the last dot. Path "Msg.Addr" with label "City" gives
            // currentPath "Msg.Addr.City" and name "City". A label that itself contains dots
            // contributes only its last segment.
            String name = currentPath.substring(currentPath.lastIndexOf(".") + 1);

            DctElementType dctElementType = new DctElementType(element, 
                                                               name, 
                                                               message, 
                                                               currentPath, 
                                                               currentUuidPath);

            dctElementType.setUUIDParent(uuidParent);
            // Each descriptor starts with an empty ancestor list; this method does not record any
            // parent descriptors.
            dctElementType.setAncestors(new Vector());
            typeHash.put(dctElementType.toString(), dctElementType);
        }
    }

  }

/**
 * Builds a fresh table holding a descriptor for the mapping target, each mapping source, and the
 * default element if there is one. Most keys go through convertName. A key produced later
 * overwrites an earlier entry with the same key.
 */
public Hashtable buildMappingDictionary(Element operation) {
        IBaseModel model = ((ApplicationModel)Application.getApplication().getDefaultModel()).getModel("Development");

        Hashtable dictionary = new Hashtable();

        NodeList list = operation.getElementsByTagName("MAP_MappingTarget");
        if (list.getLength() > 0) {
            Element element = (Element)list.item(0);
            NodeList targetReferenceList = element.getChildNodes();
            // More than one child means message and element references, which handleDctElements
            // enters into dictionary. The target always uses index 0.
            if (targetReferenceList.getLength() > 1) {
                
                handleDctElements(targetReferenceList, model, dictionary, element, true, 0);
            }

        }

        NodeList sourceList = operation.getElementsByTagName("MAP_MappingSource");
        // The loop index i is passed as the parameter index, so source i gets the label prefix "s"
        // followed by i in handleDctElements.
        for (int i = 0; i < sourceList.getLength(); i++) {
            Element sourceElement = (Element)sourceList.item(i);
            NodeList sourceReferenceList = sourceElement.getChildNodes();
            if (sourceReferenceList.getLength() > 1) {
                handleDctElements(sourceReferenceList, model, dictionary, sourceElement, false, i);
                
            }
            // A single child is a direct reference with no message part. The path and UUID path
            // come straight from the source's attributes, and the element's label becomes the
            // descriptor name.
            if (sourceReferenceList.getLength() == 1) {
                Element element = model.resolveReference((Element)sourceReferenceList.item(0));
                String path = sourceElement.getAttribute("sourceElementPath");
                String uuidPath = sourceElement.getAttribute("sourceUUIDPath");
                DctElementType dctElementType = new DctElementType(element, element.getAttribute("xmi.label"), null, path, uuidPath);
                dctElementType.setAncestors(new Vector());
                dictionary.put(convertName(dctElementType.toString()), dctElementType);
            }

        }

        // The default element is found by position here: the first Attribute of the third
        // AttributeGroup of the first MAP_MappingProperties. createExpressionAssign instead looks
        // for the group labelled DEFAULT.
        Element defaultElement = null;
        NodeList propertiesList = operation.getElementsByTagName("MAP_MappingProperties");
        if(propertiesList.getLength() > 0) {
            NodeList aList = ((Element)propertiesList.item(0)).getElementsByTagName("AttributeGroup");
            if( aList.getLength() > 2) {
             Element anElement = (Element)((Element)aList.item(2)).getElementsByTagName("Attribute").item(0);
             if(!anElement.getAttribute("href").equals("") && (anElement.getAttribute("href") != null)) {
                defaultElement = model.resolveReference(anElement);  
                String label = defaultElement.getAttribute("xmi.label");
                // The default element's label serves as its name, its path and its UUID path, so
                // its key depends only on that label.
                DctElementType dctElementType = new DctElementType(defaultElement, label, null, label, label);
                dctElementType.setAncestors(new Vector());
                dictionary.put(convertName(dctElementType.toString()), dctElementType);
             }
            }
        }

        return dictionary;
    }

/**
 * Convert names which do not have quotes and are not numbers to a name usable in ESQL.
 * @param currentName
 * @return String - converted String
 */
public static final String convertName(String currentName)
{
    String returnName;
    // Leave quoted strings and numbers unchanged
    String name = currentName.trim();
    // The quote test runs on the trimmed text, but the untrimmed currentName is what gets
    // returned.
    if (((name.startsWith("\"")) && (name.endsWith("\"")))
        || ((name.startsWith("'")) && (name.endsWith("'"))))
      {
        returnName = currentName;
      }
    else
    {
        try
          {
            // The Float constructor is used only as a test, so anything it parses stays unchanged.
            // That includes "1.5", "2e3", "3f", "NaN" and "Infinity".
            Float number = new Float(currentName);
            returnName = currentName;
          }
        catch (NumberFormatException nfex)
          {
            // Replace all . - and : with an underscore
            returnName = replaceAll(currentName, ".", "_");
            returnName = replaceAll(returnName, "-", "_");
            returnName = replaceAll(returnName, ":", "_");

            // Also, replace any double-quotes in the name with underscore
            returnName = replaceAll(returnName, '"', '_');
          }

      }

    return returnName;

  }

/**
 * Generate a CAST expression for an assign when the source and target types differ.
 * No cast is added between INTEGER and FLOAT. If the source type is unknown the
 * expression is cast to the target type.
 */
private String createCastForAssign(DctElementType source, DctElementType target, String sourceExpression)
  {
    String retVal = sourceExpression;
    String sourceBWType = null;
    String targetBWType = null;
    Element elementRef = null;

    // When the target has no element, targetBWType stays null.
    if (target.getElement() != null)
      {
        if (target.isDatetimeType(target.getElement()))
          {
            targetBWType = "TIMESTAMP";
          }
        else
          {
            targetBWType = getElementType(target.getElement());
          }
      }

    if (source.getElement() != null)
      {
        if (source.isDatetimeType(source.getElement()))
          {
            sourceBWType = "TIMESTAMP";
          }
        else
          {
            sourceBWType = getElementType(source.getElement());
          }
      }
    else if (source.toString().startsWith("\"") || source.toString().startsWith("'"))
      {
        sourceBWType = "CHAR";
      }


    // Unknown source type: cast to the target type
    if (sourceBWType == null)
      {
        // When the source type is unknown, only INTEGER is respelled, as INT. CHAR and FLOAT give
        // the same text the general branch would. Unknown source x with target INTEGER gives
        // "CAST(x AS INT)".
        if (targetBWType.equals("CHAR"))
          {
            retVal = "CAST(" + sourceExpression + " AS CHAR)";
          }
        else if (targetBWType.equals("INTEGER"))
          {
            retVal = "CAST(" + sourceExpression + " AS INT)";
          }
        else if (targetBWType.equals("FLOAT"))
          {
            retVal = "CAST(" + sourceExpression + " AS FLOAT)";
          }
        else
          {
            retVal = "CAST(" + sourceExpression + " AS " + targetBWType + ")";
          }
        return retVal;
      }

    // Cast unless the types are the same or both are numeric (INTEGER or FLOAT)
    if (!sourceBWType.equals(targetBWType) && !((sourceBWType.equals("INTEGER") | sourceBWType.equals("FLOAT")) & (targetBWType.equals("INTEGER") | targetBWType.equals("FLOAT"))))
      {
        retVal = "CAST(" + sourceExpression + " AS " + targetBWType + ")";
      }

    return retVal;
  }
//end createCastForAssign

private DctElementType createDctElement(Element mappingSource,
                                       boolean isTarget,
                                       int paramIndex)
    {
        IBaseModel model = ((ApplicationModel)Application.getApplication().getDefaultModel()).getModel("Development");

        DctElementType elementType = null;

        // getChildNodes counts every child node, including text. handleDctElements casts items 0
        // and 1 to Element, so those positions must hold the message and element references.
        NodeList sourceReferenceList = mappingSource.getChildNodes();

        if (sourceReferenceList.getLength() > 1) {
            elementType = handleDctElements(sourceReferenceList, 
                                            model, 
                                            null, 
                                            mappingSource, 
                                            isTarget, 
                                            paramIndex);
        } else if (sourceReferenceList.getLength() == 1) {
            Element element = model.resolveReference((Element)sourceReferenceList.item(0));
            // isTarget picks the target attribute names; otherwise the source attribute names are
            // read.
            String path = mappingSource.getAttribute(isTarget ? "targetElementPath" : "sourceElementPath");
            String uuidPath = mappingSource.getAttribute(isTarget ? "targetUUIDPath" : "sourceUUIDPath");
            elementType = 
                    new DctElementType(element, element.getAttribute("xmi.label"), null,
                                       path, uuidPath);
        } else if (sourceReferenceList.getLength() == 0) {
            String path = mappingSource.getAttribute(isTarget ? "targetElementPath" : "sourceElementPath");
            String uuidPath = mappingSource.getAttribute(isTarget ? "targetUUIDPath" : "sourceUUIDPath");
            
            // With no child references there is no element. The stored path serves as both name
            // and path, and createCastForAssign then sees an unknown type for this side.
            elementType = new DctElementType(null, path, null, path, uuidPath);
        }
        return elementType;
    }

public String createExpression(Element mapObject) {
        // "Assignment" applies when the map has no operation type element, and it reaches the
        // final assign branch.
        String mapType = "Assignment";
        String ESQLExpression = "";

        NodeList mappingOperationList = 
            mapObject.getElementsByTagName("MAP_MappingOperationType");
        if (mappingOperationList.getLength() > 0)
            
            mapType = 
                    ((Element)mappingOperationList.item(0)).getAttribute("type");

        // The stored type is compared with translated strings for the MAP_SUM, MAP_CONCATENATE and
        // MAP_IFTHENELSE keys. A type stored in another language falls through to a plain
        // assignment. Sum uses "+" and concatenate uses "||".
        if (mapType.equals(ToolsModelUtil.getTranslatedString("IBMV1Customizers", "MAP_SUM"))) {
            ESQLExpression = createExpressionSum(mapObject, "+");
        } else if (mapType.equals(ToolsModelUtil.getTranslatedString("IBMV1Customizers", "MAP_CONCATENATE"))) {
            ESQLExpression = createExpressionSum(mapObject, "||");
        } else if (mapType.equals(ToolsModelUtil.getTranslatedString("IBMV1Customizers", "MAP_IFTHENELSE"))) {
            ESQLExpression = createExpressionIfThenElse(mapObject);
        } else {
            ESQLExpression = createExpressionAssign(mapObject);
        }
        return ESQLExpression;
    }

    /**
     * Produces one assignment from the first source to the first target. Substring, trim,
     * conversion function and cast are layered on the source, and target properties can turn the
     * result into an OVERLAY. Any further sources or targets are ignored.
     */
    private String createExpressionAssign(Element mapObject) {
        IBaseModel model = 
            ((ApplicationModel)Application.getApplication().getDefaultModel()).getModel("Development");

        String ESQLExpression = "";
        DctElementType targetDctElement = null;
        DctElementType sourceDctElement = null;
        Element messageElement = null;
        Element targetPropertiesElement = null;
        Element sourcePropertiesElement = null;
        

            //  A DEFAULT AttributeGroup whose Attribute has an href means an ELSE
            //  clause is needed, so an IF-THEN-ELSE expression is created instead.

            NodeList mappingPropertiesList = 
                mapObject.getElementsByTagName("MAP_MappingProperties");
            // Uses the first MAP_MappingProperties in document order anywhere under the map, which
            // may be one nested inside a source or target element.
            if (mappingPropertiesList.getLength() > 0) {
                NodeList attributeGroupList = 
                    ((Element)mappingPropertiesList.item(0)).getElementsByTagName("AttributeGroup");

                for (int i = 0; i < attributeGroupList.getLength(); i++) {
                    Element attributeGroup = 
                        (Element)attributeGroupList.item(i);
                    String group = 
                            attributeGroup.getAttribute("xmi.label");

                    if (group.equals("DEFAULT")) {
                        NodeList defaultAttributeList = 
                            attributeGroup.getElementsByTagName("Attribute");
                        if (defaultAttributeList.getLength() > 0) {
                            String default_attribute = 
                                ((Element)defaultAttributeList.item(0)).getAttribute("href");
                            // A DEFAULT group with a non-empty href hands the whole job to
                            // createExpressionIfThenElse and returns its text.
                            if (default_attribute != null && !default_attribute.equals("")) {
                                ESQLExpression = 
                                        createExpressionIfThenElse(mapObject);
                                return (ESQLExpression);
                            }
                        }
                    }
                }
            }
             
         
        NodeList sourceList = 
            mapObject.getElementsByTagName("MAP_MappingSource");
        NodeList targetList = 
            mapObject.getElementsByTagName("MAP_MappingTarget");

        if (targetList.getLength() > 0) {
            Element mappingTarget = 
                (Element)targetList.item(0);
            targetDctElement = 
                    createDctElement(mappingTarget, true, 0);
            NodeList propertiesList = 
                mappingTarget.getElementsByTagName("MAP_MappingProperties");
            if (propertiesList.getLength() > 0)
                targetPropertiesElement = 
                        (Element)propertiesList.item(0);
        }

        // The source's own MAP_MappingProperties, if present, hold the substring, function and
        // trim settings read below.
        if (sourceList.getLength() > 0) {
            Element mappingSource = 
                (Element)sourceList.item(0);
            sourceDctElement = 
                    createDctElement(mappingSource, false, 0);
            NodeList propertiesList = 
                mappingSource.getElementsByTagName("MAP_MappingProperties");
            if (propertiesList.getLength() > 0)
                sourcePropertiesElement = 
                        (Element)propertiesList.item(0);
        }

        // At least one source and one target are required, because both descriptors are
        // dereferenced here without a null check.
        String sourceName = sourceDctElement.getConvertedName();
        String targetName = targetDctElement.getConvertedName();

        // The target expression can come in two flavours
        // - Straight assign 
        // - OVERLAY

        String sourceUseString = "";
        String targetExpression;

        // The source expression is built first; it is then applied to the
        // target name to form the complete ESQL.
        String sourceExpression = ""; 

        // The source properties are read by position: Attribute 0 is the substring start, 1 the
        // length, 2 the function, 3 the trim end and 4 the trim character. So at least five
        // Attribute elements must exist. Start "2", length "3", trim end "both", trim character
        // "space" and function "upper" on X give "UPPER( TRIM(BOTH FROM SUBSTRING( X FROM 2 FOR 3
        // ) ) )".
        if (sourcePropertiesElement != null) {
            NodeList sourceAttributeList = 
                sourcePropertiesElement.getElementsByTagName("Attribute");

            // Substring
            String ata = 
                ((Element)sourceAttributeList.item(0)).getAttribute("value");
            // An empty start means no SUBSTRING at all, and then the length attribute is not read.
            // A non-empty start with an empty length gives "SUBSTRING( X FROM 2 )".
            if (ata.length() > 0) {
                sourceUseString += "SUBSTRING( " + sourceName;
                sourceUseString += " FROM ";
                sourceUseString += ata;
                ata = 
                        ((Element)sourceAttributeList.item(1)).getAttribute("value");
                if (ata.length() > 0) {
                    sourceUseString += " FOR ";
                    sourceUseString += ata;
                }
                sourceUseString += " )";
            } else {
                sourceUseString += sourceName;
            }
            // end of substring test

            // TRIM
            String tronString = "";
            String tronEnd = 
                ((Element)sourceAttributeList.item(3)).getAttribute("value").toUpperCase();
            // The trim end is upper-cased before it is compared, so "none" also turns trimming
            // off.
            if (!tronEnd.equals("NONE")) {

                String tronItem = 
                    ((Element)sourceAttributeList.item(4)).getAttribute("value").toUpperCase();
                if (tronItem.equals("SPACE")) {
                    // SPACE is the default trim character, so it is left out
                    tronString += "TRIM(" + tronEnd + " FROM ";
                } else {
                    // Any other trim character is inserted as given, so "'0'" with LEADING gives
                    // "TRIM(LEADING '0' FROM X )".
                    tronString += "TRIM(" + tronEnd + " " + tronItem + " FROM ";
                }
                tronString += sourceUseString + " )";
            } else {
                tronString += sourceUseString;
            }
            // end of trim test

            // Conversion function applied around the trimmed expression
            String funcName = 
                ((Element)sourceAttributeList.item(2)).getAttribute("value").toUpperCase();
            // The function name is upper-cased and wrapped around the trimmed text without
            // checking it, so it must be a function name valid in ESQL.
            if (!funcName.equals("NONE")) {

                sourceExpression += funcName + "( " + tronString + " )";
            } else { // ie. funcName is NONE

                sourceExpression += tronString;
            }
            // end of test for Conversion
        } 
        //end of if
        else if (sourceDctElement != null) {
            // Without properties the source is used by its converted name alone.
            sourceExpression += sourceName;
        } 
        //end of else if

        // This call fixes the datatype mismatches that occur when assigning source to target
        sourceExpression = 
                createCastForAssign(sourceDctElement, targetDctElement, sourceExpression);

        // The target properties give the OVERLAY start in Attribute 0 and its length in Attribute
        // 1.
        if (targetPropertiesElement != null) {
            NodeList targetAttributeList = 
                targetPropertiesElement.getElementsByTagName("Attribute");

            String overlayValue = 
                ((Element)targetAttributeList.item(0)).getAttribute("value");
            // Start "5" and length "2" give "OVERLAY( T PLACING expr FROM 5 FOR 2 )". This form is
            // only an expression, with no SET and no semicolon, unlike the assign branches.
            if (overlayValue.length() > 0) { // produce OVERLAY
                targetExpression = 
                        "OVERLAY( " + targetName + " PLACING " + sourceExpression;
                targetExpression += " FROM " + overlayValue;

                overlayValue = 
                        ((Element)targetAttributeList.item(1)).getAttribute("value");
                if (overlayValue.length() > 0) {
                    targetExpression += " FOR " + overlayValue;
                }
                targetExpression += " )";
                ESQLExpression += targetExpression;
            } else { // simple assign

                // Produces " SET T = expr ;" with a leading space and no line break.
                targetExpression = 
                        " SET " + targetName + " = " + sourceExpression + " ;";
                ESQLExpression += targetExpression;
            }
            // end of conditional assembly test for OVERLAY

        } else { // only one last option ie simple assign 
            targetExpression = 
                    " SET " + targetName + " = " + sourceExpression + " ;";
            ESQLExpression += targetExpression;
        }

        return (ESQLExpression);
    }
//end createExpressionAssign

    private String createExpressionIfThenElse(Element mapObject) {
        IBaseModel model = 
            ((ApplicationModel)Application.getApplication().getDefaultModel()).getModel("Development");

        String ESQLExpression = "";
        DctElementType targetDctElement = null;
        DctElementType sourceDctElement = null;
        Element targetPropertiesElement = null;
        Element sourcePropertiesElement = null;
        String default_attribute;
        Element defaultAttribute = null;

        NodeList sourceList = 
            mapObject.getElementsByTagName("MAP_MappingSource");
        NodeList targetList = 
            mapObject.getElementsByTagName("MAP_MappingTarget");

        NodeList propertiesList = 
            mapObject.getElementsByTagName("MAP_MappingProperties");

        // The default is checked only when the map has some MAP_MappingProperties, but it is read
        // from the first target's third AttributeGroup. So a target must exist whenever properties
        // do.
        if (propertiesList.getLength() > 0) {
            NodeList attributeGroupList = 
                ((Element)targetList.item(0)).getElementsByTagName("AttributeGroup");
            if (attributeGroupList.getLength() > 2) {
                NodeList defaultAttributeList = 
                    ((Element)attributeGroupList.item(2)).getElementsByTagName("Attribute");

                default_attribute = 
                        ((Element)defaultAttributeList.item(0)).getAttribute("href");
                if(default_attribute != null) {
                    if(!default_attribute.equals("")) {
                        // The non-empty href is resolved to the default element, whose label later
                        // becomes the ELSE value.
                        defaultAttribute = model.resolveReference((Element)defaultAttributeList.item(0));
                    }
                }
            }
        }
        if (targetList.getLength() > 0) {
            Element mappingTarget = 
                (Element)targetList.item(0);
            targetDctElement = 
                    createDctElement(mappingTarget, true, 0);
            NodeList propertiesList2 = 
                mappingTarget.getElementsByTagName("MAP_MappingProperties");
            if (propertiesList2.getLength() > 0)
                targetPropertiesElement = 
                        (Element)propertiesList2.item(0);
        }
        // The target name is computed once and reused in every branch.
        String targetName = targetDctElement.getConvertedName();
        String sourceExpression = ""; 
        int numberOfExpressions = sourceList.getLength();

        for (int k = 0; k < numberOfExpressions; k++) {
            // Each ELSE before a later source opens a new nested IF instead of a flat ELSIF. That
            // is why one END IF per source is emitted at the end.
            if (k > 0)
                ESQLExpression += "ELSE\n";
            
            Element mappingSource = 
                (Element)sourceList.item(k);
            sourceDctElement = 
                    createDctElement(mappingSource, false, k);
            // Reset on every pass so that a source without properties does not reuse the previous
            // source's settings.
            sourcePropertiesElement = null;
            NodeList propertiesList2 = 
                mappingSource.getElementsByTagName("MAP_MappingProperties");
            if (propertiesList2.getLength() > 0)
                sourcePropertiesElement = 
                        (Element)propertiesList2.item(0);
    
            // The NOT NULL test uses the bare source name, not the substring, trim or cast form
            // used in the SET.
            String sourceName = sourceDctElement.getConvertedName();
            String useSourceNotNull = 
                "IF " + sourceName + " IS NOT NULL THEN \n";
            String targetExpression;

            // The source expression is built first; it is then applied to the
            // target name to form the complete ESQL.
            sourceExpression = "";

            if (sourcePropertiesElement != null) {
                NodeList sourceAttributeList = 
                    sourcePropertiesElement.getElementsByTagName("Attribute");

                // Substring
                String ata = 
                    ((Element)sourceAttributeList.item(0)).getAttribute("value");
                if (ata.length() > 0) {
                    sourceExpression += "SUBSTRING( " + sourceName;
                    sourceExpression += " FROM ";
                    sourceExpression += ata;
                    ata = 
                            ((Element)sourceAttributeList.item(1)).getAttribute("value");
                    if (ata.length() > 0) { // Then we have FOR for SUBSTRING

                        sourceExpression += " FOR ";
                        sourceExpression += ata;
                    }
                    sourceExpression += " )";
                } else { // no SUBSTRING so we just use sourceName

                    sourceExpression += sourceName;
                }
                // end of substring test

                // TRIM
                String tronString = "";
                String tronEnd = 
                    ((Element)sourceAttributeList.item(3)).getAttribute("value").toUpperCase();
                if (!tronEnd.equals("NONE")) {

                    String tronItem = 
                        ((Element)sourceAttributeList.item(4)).getAttribute("value").toUpperCase();
                    if (tronItem.equals("SPACE")) {
                        // SPACE is the default trim character, so it is left out
                        tronString += "TRIM(" + tronEnd + " FROM ";
                    } else {
                        tronString += "TRIM(" + tronEnd + " " + tronItem + " FROM ";
                    }
                    tronString += sourceExpression + " )";
                } else {
                    tronString += sourceExpression;
                }
                // end of trim test

                // Conversion function applied around the trimmed expression
                String funcName = 
                    ((Element)sourceAttributeList.item(2)).getAttribute("value").toUpperCase();
                if (!funcName.equals("NONE")) {

                    sourceExpression = funcName + "( " + tronString + " )";
                } else { // ie. funcName is NONE

                    sourceExpression = tronString;
                }
                // end of test for Conversion
            } 
            //end of if
            else if (sourceDctElement != null) {
                sourceExpression += sourceName;
            } 
            //end of else if

            // This call fixes the datatype mismatches that occur when assigning source to target
            sourceExpression = 
                    createCastForAssign(sourceDctElement, targetDctElement, sourceExpression);
            //Simple assign
            
            ESQLExpression += useSourceNotNull;
            targetExpression = 
                    "   SET " + targetName + " = " + sourceExpression + " ;\n";
            ESQLExpression += targetExpression;
        } // end for

        if(defaultAttribute != null) {
            // The default branch goes inside the innermost IF, so it runs only when every source
            // is null.
            ESQLExpression += "ELSE\n";
            boolean stringLit = true;
            String boundryCharacter = "";
            
            
            NodeList nl = defaultAttribute.getElementsByTagName("MRSimpleRef");
            if(nl.getLength() > 0) {
                String title = ((Element)nl.item(0)).getAttribute("title");
                if(!title.equals("STRING")) {
                    stringLit = false;
                }
            }
            
            NodeList enums = defaultAttribute.getElementsByTagName("MRValidValue_minValue");
            String targetDefault = boundryCharacter;
            
            
            if (enums.getLength() > 0)
                targetDefault += ((Element)enums.item(0)).getAttribute("value");
            // The default element's xmi.label is placed on the right-hand side exactly as stored,
            // neither converted nor quoted.
            String label = defaultAttribute.getAttribute("xmi.label");
                
            String targetExpression =   "   SET " + targetName + " = "
                                        + label + " ;\n";
            
            ESQLExpression += targetExpression;
        }
        
        // Closes the nested IFs opened in the loop, one per source.
        for (int k = 0; k < sourceList.getLength(); k++) {
            ESQLExpression += "END IF;\n";
        }
        return (ESQLExpression);
    }

    /**
     * Joins the converted names of all sources into one right-hand side and assigns it to the
     * first target. Source properties and casts are not applied here. Concatenating A, B and C
     * gives " SET T = A || B || C ;". With no sources the result is " SET T =  ;".
     */
    public String createExpressionSum(Element mapObject, String sum) {
        IBaseModel model = 
            ((ApplicationModel)Application.getApplication().getDefaultModel()).getModel("Development");

        String ESQLExpression = "";
        DctElementType targetDctElement = null;
        DctElementType sourceDctElement = null;
        Element targetPropertiesElement = null;
        Element sourcePropertiesElement = null;

        NodeList sourceList = 
            mapObject.getElementsByTagName("MAP_MappingSource");
        NodeList targetList = 
            mapObject.getElementsByTagName("MAP_MappingTarget");

        if (targetList.getLength() > 0) {
            Element mappingTarget = 
                (Element)targetList.item(0);
            targetDctElement = 
                    createDctElement(mappingTarget, true, 0);
            NodeList propertiesList = 
                mappingTarget.getElementsByTagName("MAP_MappingProperties");
            if (propertiesList.getLength() > 0)
                targetPropertiesElement = 
                        (Element)propertiesList.item(0);
        }
        String targetName = targetDctElement.getConvertedName();
        String sourceName = ""; 
        String sourceExpression = ""; 
        int numberOfExpressions = sourceList.getLength();

        for (int k = 0; k < numberOfExpressions; k++) {
            Element mappingSource = 
                (Element)sourceList.item(k);
            sourceDctElement = 
                    createDctElement(mappingSource, false, k);
            sourceName = sourceDctElement.getConvertedName();
            sourceExpression += sourceName;
            NodeList propertiesList = 
                mappingSource.getElementsByTagName("MAP_MappingProperties");
            if (propertiesList.getLength() > 0)
                sourcePropertiesElement = 
                        (Element)propertiesList.item(0);
            // A separator goes only between items, never after the last source.
            if ((k + 1) != numberOfExpressions) {
                if (sum.equals("||")) {
                    sourceExpression += " || ";
                } else {
                    sourceExpression += "++\\+++";
                }
            }
        } // end for 
        String targetExpression = 
            " SET " + targetName + " = " + sourceExpression + " ;";
        ESQLExpression += targetExpression;
        return (ESQLExpression);
    }

/**
 * Returns the built or stored expression after ToolsModelUtil.decodeAttribute, the form in which
 * expressions are kept in the model.
 */
public String decodeESQLExpression(Element mapObject)
    {
        Element mapOperation = null;

        String expr = buildESQLExpression(mapObject);
        
        return ToolsModelUtil.decodeAttribute(expr);
    }

/**
 * Takes a message element and returns its ESQL type as a String, taken from the
 * title attribute of its MRSimpleRef. STRING becomes CHAR, BINARY becomes DECIMAL,
 * and an element without an MRSimpleRef is CHAR.
 * @param currElement
 * @return String - ESQL type
 */
public static final String getElementType(Element currElement)
    {
        String elementType = "NULL";

        NodeList simpleRef = currElement.getElementsByTagName("MRSimpleRef");

        if (simpleRef.getLength() > 0)
        {
            Element type = (Element)simpleRef.item(0);
            String title = type.getAttribute("title");

            if (title.equals("STRING"))
            {
                elementType = "CHAR";
            }
            else if (title.equals("BINARY"))
            {
                elementType = "DECIMAL";
            }
            else
            {
                elementType = title;
            }
        }
        else
        {
            elementType = "CHAR";
        }

        return elementType;
    }

/**
 * Finds the node in the model whose xmi.uuid equals uuid and returns its converted label with
 * spaces turned into underscores and "_" appended. Label "Order In.v1" becomes "Order_In_v1_".
 * When no node matches, the result is an empty string.
 */
private String getNodeName(IBaseModel model,
                           String uuid,
                           Element anyElement)
    {
        // Use ownerdocument to find the model
        Document doc = anyElement.getOwnerDocument();
        Element element = doc.getDocumentElement();

        // When the document root is not a NavigatorType, the root must be a TXElement, and its
        // user data, if present, is the element used to list the nodes.
        if (!element.getTagName().equals("NavigatorType"))
        {
            Object userData = ((TXElement)element).getUserData();
            if (userData != null)
            {
                element = (Element)userData;
            }
        }

        // Get the list of nodes
        ElementVector applicationVector = ((BaseModel)model).getListedElements(element, "node");

        Element application = null;

        String name = "";
        // Look for the node with the given uuid
        for (int i=0; i<applicationVector.getLength(); i++)
        {
            Element sharedElement = applicationVector.item(i);

            if (sharedElement.getAttribute("xmi.uuid").equals(uuid))
            {
                // Only the first matching node is used, so duplicate uuids resolve to the earliest
                // one listed.
                name = replaceAll(convertName(sharedElement.getAttribute("xmi.label")), ' ', '_');
                name += "_";
                break;
            }
        }

        return name;
    }

/**
 * Returns the shared static table itself, or null if none has been set.
 */
public static final Hashtable getSourceDct()
  {
    return sourceDct;
  }

/**
 * Builds a table of descriptors for the message that arrives at the decision's node: the message
 * itself, then each member of its root compound. Members that refer to a compound are expanded one
 * level through buildElementTypeList. If no message is found, the table is empty.
 */
public Hashtable getTableFromDecision(Element decisionElement)
  {
    IBaseModel model = ((ApplicationModel)Application.getApplication().getDefaultModel()).getModel("Development");
    Element terminalNode = null;
    Element msgElement = null;
    Hashtable matchedItems = new Hashtable();
    Document doc = decisionElement.getOwnerDocument();
    Element binding_dir = null;

    // Get accessed node
    try {
        // Try to resolve XMI reference     
        terminalNode = model.resolveReference(((BaseModel)model).getTypeReference(decisionElement)); 
    } catch(Exception e){ // if not possible try decision element
            terminalNode = decisionElement;
    }

    String decisionUuid = decisionElement.getAttribute("xmi.uuid");

    NodeList inTerminalList =  terminalNode.getElementsByTagName("InTerminal");
    // "Root" is the UUID path of the message descriptor and the prefix of every member's UUID
    // path, for example "Root.m3".
    String rootPath = "Root";

    if (inTerminalList.getLength() > 0)
      {
        // Get message reference
        NodeList msgRefList= ((Element)inTerminalList.item(0)).getElementsByTagName("MRMessageRef");

        if (msgRefList.getLength() > 0)
        {
            msgElement = model.resolveReference((Element)msgRefList.item(0));
        }
      }

        // Only the first InTerminal's first MRMessageRef is used. A message without an
        // MRCompoundRef adds nothing, not even its own descriptor.
        if (msgElement != null)
        {
            NodeList rootList = msgElement.getElementsByTagName("MRCompoundRef");
            if (rootList.getLength() > 0)
            {
                String msgPath = msgElement.getAttribute("xmi.label");
                Element rootCompound = model.resolveReference((Element)rootList.item(0));

                // The message name is the label after its last dot, so "Lib.OrderMsg" gives
                // "OrderMsg".
                String name = msgPath.substring(msgPath.lastIndexOf(".") + 1);
                DctElementType dctMsg = new DctElementType(msgElement, name, msgElement, msgPath, rootPath);
                dctMsg.setUUIDParent(decisionUuid);
                dctMsg.setAncestors(new Vector());
                DctElementType ancestor = dctMsg;      

                // The message entry is keyed by its raw toString, while the element entries added
                // below go through convertName.
                matchedItems.put(dctMsg.toString(), dctMsg);

                // getElementsByTagName returns members nested at every depth in document order, so
                // inner members are also treated as direct children of the message.
                NodeList values = rootCompound.getElementsByTagName("MRTypeMember");
                for (int i = 0; i < values.getLength(); i++)
                  {
                    Element typeMember = (Element)values.item(i);
                    String uuidPath = rootPath + ".";
                    uuidPath += typeMember.getAttribute("xmi.uuid");

                    NodeList membersList = typeMember.getElementsByTagName("MRElementRef");
                    if (membersList.getLength() == 0)
                    {
                        NodeList compoundList = typeMember.getElementsByTagName("MRCompoundRef");
                        if (compoundList.getLength() > 0)
                        {
                            Element compound = model.resolveReference((Element)compoundList.item(0));

                            // A member that refers to a compound is expanded one level, using the
                            // path "message.compoundLabel" and the UUID path "Root.memberUuid".
                            buildElementTypeList(matchedItems, model, msgElement, compound, msgPath + "." + compound.getAttribute("xmi.label"), uuidPath, decisionUuid);
                        }
                    }
                    else
                    {
                        Element element = model.resolveReference((Element)membersList.item(0));
                        String currentPath = msgPath + ".";
                        currentPath += element.getAttribute("xmi.label");

                        String label = element.getAttribute("xmi.label");
                        DctElementType dctElementType = new DctElementType(element, label, msgElement, currentPath, uuidPath);
            
                        dctElementType.setUUIDParent(decisionUuid);
                        dctElementType.setAncestors(new Vector());

                        NodeList repeatableList = typeMember.getElementsByTagName("MRTypeMember_repeatInd");
                        if (repeatableList.getLength() > 0)
                        {
                            // Repeats is true only for the exact value "true". The message is
                            // recorded as an ancestor only when the repeat indicator element
                            // exists, whatever its value.
                            dctElementType.setRepeats(((Element)repeatableList.item(0)).getAttribute("value").equals("true"));
                            dctElementType.getAncestors().addElement(ancestor);
                        }
                        
                    matchedItems.put(convertName(dctElementType.toString()), dctElementType);
                    }
                }
                //end for
            }
            //end if rootList
        }
        
       return matchedItems;

}// end of getTableFromDecision        

  
 /**
  * Returns the shared static target table, or null until setTargetDct is called.
  */
 public static final Hashtable getTargetDct()
  {
    return targetDct;
  }

    /**
     * Makes the descriptor for a message and element reference pair and stores it under its
     * converted key. It then walks the UUID path from the message down to the element and records
     * each non-compound level as an ancestor with repeat flags. Those ancestors are added to the
     * table only when some level repeats. The same descriptor object is returned.
     */
    private DctElementType handleDctElements(NodeList sourceReferenceList,
                                             IBaseModel model,
                                             Hashtable sourceDct,
                                             Element mappingSource,
                                             boolean isTarget,
                                             int paramIndex) 
    {
        boolean repeated = false;
        boolean ancestorRepeated = false;
        String pathAttribute = "sourceElementPath";
        String uuidPathAttribute = "sourceUUIDPath";    		
        String labelPrefix = "s";

        if (isTarget){
            pathAttribute = "targetElementPath";
            uuidPathAttribute = "targetUUIDPath";
            labelPrefix = "t";
        }	
        
        String ancestorPath = "";
        // Element
        Element currTargetElement = 
            model.resolveReference((Element)sourceReferenceList.item(1));
        Element sourceElementMessage = 
            model.resolveReference((Element)sourceReferenceList.item(0));
        String path = mappingSource.getAttribute(pathAttribute);
        String uuidPath = mappingSource.getAttribute(uuidPathAttribute);
        String label;
        if (isTarget) {
            label = labelPrefix + "_" + currTargetElement.getAttribute("xmi.label");
        } else {
            // Source labels carry their index, so index 1 and label "Amount" give "s1_Amount".
            // Targets always use "t_" followed by the label.
            label = labelPrefix + paramIndex++ + "_" + currTargetElement.getAttribute("xmi.label");
        } 

        // The mapping's value attribute is both the UUID parent of every descriptor made here and
        // the node uuid given to getNodeName.
        ancestorPath = mappingSource.getAttribute("value");

        DctElementType dctElementType = new DctElementType(currTargetElement, label, sourceElementMessage, path, uuidPath);
        dctElementType.setUUIDParent(ancestorPath);

        String key = convertName(dctElementType.toString());
        // A caller that passes null gets a new local table, which is discarded when the method
        // returns.
        if (sourceDct == null)
            sourceDct = new Hashtable();
        sourceDct.put(key, dctElementType);

        Vector v_ancestors = new Vector();
        Element pathItem = sourceElementMessage;
        String pathDisplay = null;
        String itemString = "";
        Hashtable dctList = new Hashtable(); 

        // The walk follows uuidPath one token at a time while itemString grows with it.
        // "Root.u1.u2" gives the prefixes "Root", "Root.u1" and "Root.u1.u2".
        StringTokenizer st = new StringTokenizer(uuidPath, ".");
        while (st.hasMoreTokens()) 
        {
            // At the start of each step, ancestorRepeated picks up a true repeated flag from the
            // previous level and never goes back to false. If u1 repeats and u2 does not, the
            // element ends with repeats false and ancestorRepeated true.
            if (repeated)
            {
                ancestorRepeated = repeated;
            }

            String token = st.nextToken();
            
            if (itemString.equals(""))
            {
                itemString = token;
            }
            else
            {
                itemString = itemString + '.' + token;
            }

            // The Root token moves nowhere, so the message itself is recorded below under the
            // prefix "Root".
            if (token.equals("Root"))  {  // do nothing
            }
            else
            {
                Element typeItem = null;
                Element typeAttribute = null;
                
                // Elements and messages are entered through their compound type. Any other tag is
                // taken to be a compound already reached in the previous step.
                if ((pathItem.getTagName().equals("MRElement")) || (pathItem.getTagName().equals("MRMessage")))
                {
                  NodeList compoundRefList = pathItem.getElementsByTagName("MRCompoundRef");
                  if (compoundRefList.getLength() > 0) 
                    {
                        typeItem = model.resolveReference((Element)compoundRefList.item(0));
                    }
                }
                else   // Must be a compound as an input to an other node
                {
                    typeItem = pathItem;
                }

                if (typeItem != null)
                    {
                        NodeList values = typeItem.getElementsByTagName("MRTypeMember");

                        for (int i = 0; i < values.getLength(); i++)
                        {
                            typeAttribute = (Element)values.item(i);

                            if (typeAttribute.getAttribute("xmi.uuid").equals(token)) 
                            {
                                break;
                            }

                            // Cleared unless the uuid matched, so an unmatched token leaves
                            // typeAttribute null and pathItem where it was.
                            typeAttribute = null;
                        }
                    }

                if (typeAttribute != null)
                {

                    NodeList elementRefList = typeAttribute.getElementsByTagName("MRElementRef");
                    if (elementRefList.getLength() > 0)
                    {
                        // A member that refers to an element moves the walk onto that element.
                        // repeated changes only when the member has a repeat indicator, so
                        // otherwise it keeps the previous level's value.
                        pathItem = model.resolveReference((Element)elementRefList.item(0));
                        
                        NodeList innerList = typeAttribute.getElementsByTagName("MRTypeMember_repeatInd");
                        if (innerList.getLength() > 0)
                        {
                            repeated = (((Element)innerList.item(0)).getAttribute("value").equals("true"));
                        }
                    }
                    else
                    {
                        NodeList compoundRefList = typeAttribute.getElementsByTagName("MRCompoundRef");
                        if (compoundRefList.getLength() > 0)
                        {
                            // A member that refers to a compound moves onto that compound. No
                            // descriptor is made for it, and the next token looks inside it.
                            pathItem = model.resolveReference((Element)compoundRefList.item(0));
                        }
                    }
                }
            }

            // Each level that is not a compound becomes a descriptor with a null path and the
            // current UUID prefix. A message label gets the node name from getNodeName in front,
            // for example "Order_In_" plus the message label.
            if (!pathItem.getTagName().equals("MRCompound"))
            {
                label = pathItem.getAttribute("xmi.label");
                if (pathItem.getTagName().equals("MRMessage"))
                    label = getNodeName(model, ancestorPath, mappingSource) + label;

                DctElementType dctRoot = new DctElementType(pathItem, label, sourceElementMessage, pathDisplay, itemString);
                dctRoot.setUUIDParent(ancestorPath);

                dctRoot.setAncestorRepeats(ancestorRepeated);
                dctRoot.setRepeats(repeated);

                dctList.put(convertName(dctRoot.toString()), dctRoot);
                
                // Identity comparison leaves the mapped element itself out of the ancestor list,
                // though it still goes into dctList.
                if (pathItem != currTargetElement)
                    v_ancestors.addElement(dctRoot);
            }
                        
        }
        //end While

        // Add the ancestors
        DctElementType savedElement = (DctElementType)sourceDct.get(key);
        savedElement.setAncestors(v_ancestors);
        savedElement.setAncestorRepeats(ancestorRepeated);
        savedElement.setRepeats(repeated);

        // Ancestor descriptors are merged only for repeating structures. Their keys replace any
        // existing entries with the same converted name.
        if (repeated || ancestorRepeated)
            sourceDct.putAll(dctList);
        

        return savedElement;

    }

    public static final String replaceAll(String sIn,
                                          char a,
                                          char b)
    {
        // Replaces every occurrence of character a with b.
        return sIn.replace(a, b);

    }

    public static final String replaceAll(String sIn,
                                          String a,
                                          String b)
    {
        String s = sIn;

        // Works from the right. Each new search starts at the point just replaced, and text to its
        // right is not searched again. replaceAll("a.b.c", ".", "_") replaces at index 3, then
        // index 1, giving "a_b_c".
        int pos = s.lastIndexOf(a);
        while (pos >= 0)
        {
            String outs = s.substring(0, pos);
            outs = outs + b;
            outs = outs + s.substring(pos + a.length());

            s = outs;
            pos = s.lastIndexOf(a, pos);

        }
        return s;

    }

    /**
     * Clears the reference flag on every entry of both shared tables and skips a table that is
     * null. Although this is an instance method, it changes state that all instances share.
     */
    public void resetDct()
    {
        if (getSourceDct() != null)
        {
            Enumeration e = getSourceDct().elements();

            while (e.hasMoreElements())
            {
                DctElementType item = (DctElementType)e.nextElement();
                item.setReference(false);
            }
        }

        if (getTargetDct() != null)
        {
            Enumeration e = getTargetDct().elements();

            while (e.hasMoreElements())
            {
                DctElementType item = (DctElementType)e.nextElement();
                item.setReference(false);
            }
        }
    }

/**
 * Replaces the shared source table for every instance; the table passed in is stored as is.
 */
public static final void setSourceDct(Hashtable dct)
  {
    sourceDct = dct;
  }

/**
 * Replaces the shared target table for every instance; getTargetDct and resetDct then use this
 * same object.
 */
public static final void setTargetDct(Hashtable dct)
  {
    targetDct = dct;
  }

} //end ESQLTools
