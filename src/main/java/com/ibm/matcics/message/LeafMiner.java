package com.ibm.matcics.message;

import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.matcics.util.XMLUtil;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A member of simple type: its MRElement, the element's MRSimple, the MRTypeMember, and the
 * element's valid values with their members (MRValidValueMember), in the same order.
 */
public class LeafMiner
{
	private IBaseModel model = null;
	private Element element = null;
	private Element typeMember = null;
	private Element[] validValueMembers = null;

	public LeafMiner(IBaseModel model, Element element, Element typeMember)
	{
		this.model = model;
		this.element = element;
		this.typeMember = typeMember;
		Vector members = new Vector();
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
			if ((node instanceof Element) && ((Element) node).getTagName().equals("MRValidValueMember"))
				members.addElement(node);
		validValueMembers = new Element[members.size()];
		members.copyInto(validValueMembers);
	}

	public Element getElement()
	{
		return element;
	}

	public Element getTypeMember()
	{
		return typeMember;
	}

	public Element getSimple()
	{
		return model.resolveReference(XMLUtil.getChildWithLabel(element, "MRSimpleRef", "MRSimple"));
	}

	/** The element's length facet (the MRLength holding MRLength_maxLength it refers to), or null. */
	public Element getLength()
	{
		return model.resolveReference(XMLUtil.getDescendantWithLabel(element, "MRLengthRef", "MRLength"));
	}

	public Element[] getValidValueMembers()
	{
		return validValueMembers;
	}

	public Element[] getValidValues()
	{
		Element[] validValues = new Element[validValueMembers.length];
		for (int i = 0; i < validValues.length; i++)
			validValues[i] = model.resolveReference(XMLUtil.getChildWithLabel(validValueMembers[i], "MRValidValueRef", "MRValidValue"));
		return validValues;
	}
}
