// Stand-in for the workbench's model augmentor interface: what a plug-in may create in the model.
package com.ibm.ivm.tools.model;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface IModelAugmentor {

	Element createEntity(Element place, String tag);

	Element createNode(Document doc, String tag);
}
