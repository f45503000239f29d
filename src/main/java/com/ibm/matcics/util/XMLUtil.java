package com.ibm.matcics.util;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.ElementVector;
import com.ibm.ivm.tools.model.IBaseModel;

/**
 * Lookups in model elements. Each gives null when nothing matches or the parent is null.
 */
public class XMLUtil
{
	/** The first direct child of parent with that tag and xmi.label. */
	public static Element getChildWithLabel(Element parent, String tag, String label)
	{
		return getChildWithAttr(parent, tag, "xmi.label", label);
	}

	/** The first direct child of parent, of any tag, with that xmi.label. */
	public static Element getChildWithLabel(Element parent, String label)
	{
		return getChildWithAttr(parent, null, "xmi.label", label);
	}

	/** The first direct child of parent with that tag (any tag if null) and attribute value. */
	public static Element getChildWithAttr(Element parent, String tag, String attr, String value)
	{
		if (parent == null)
			return null;
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
		{
			if (node.getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element child = (Element)node;
			if ((tag == null || tag.equals(child.getTagName())) && value.equals(child.getAttribute(attr)))
				return child;
		}
		return null;
	}

	/** The first element below root, at any depth, with that tag and xmi.label. */
	public static Element getDescendantWithLabel(Element root, String tag, String label)
	{
		if (root == null)
			return null;
		NodeList nodes = root.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++)
		{
			Element element = (Element)nodes.item(i);
			if (label.equals(element.getAttribute("xmi.label")))
				return element;
		}
		return null;
	}

	/**
	 * The workspace project (MRWksProject) of a project: the one holding an MRProjectRef whose
	 * title is the project's xmi.label.
	 */
	public static Element getWksProject(IBaseModel model, Element project)
	{
		ElementVector wksProjects = ((BaseModel)model).getElementsByTagName("MRWksProject");
		for (int i = 0; i < wksProjects.getLength(); i++)
		{
			NodeList refs = wksProjects.item(i).getElementsByTagName("MRProjectRef");
			for (int j = 0; j < refs.getLength(); j++)
			{
				if (((Element)refs.item(j)).getAttribute("title").equals(project.getAttribute("xmi.label")))
					return wksProjects.item(i);
			}
		}
		return null;
	}
}
