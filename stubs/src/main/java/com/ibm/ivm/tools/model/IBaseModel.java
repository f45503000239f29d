// Stand-in for the workbench's model repository interface.
package com.ibm.ivm.tools.model;

import org.w3c.dom.Element;

/**
 * Model operations that the shown BaseModel implements.
 */
public interface IBaseModel {

	Element resolveReference(Element ref);

	Element createReference(Element entity);

	Element createReference(String title, String label, String href, String tag);

	void add(Element parent, Element child);

	boolean hasDuplicateName(Element place, String tag, String name);

	ElementVector getNewDocReferences(String tag);

	ElementVector getOnServerDocReferences(String path, String tag);
}
