package com.ibm.matcics.message;

import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.matcics.util.XMLUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Walks an MRMessage for a language binding: its children are the members of the message's
 * compound type. Each MRTypeMember goes to the binding as a group when it refers to a compound
 * (through its MRElement or directly) and as a leaf when its MRElement is of simple type.
 */
public class RootMiner
{
	protected MsgLanguageBinding binding = null;
	protected IBaseModel model = null;
	private Element message = null;

	public RootMiner(MsgLanguageBinding binding, IBaseModel model, Element message)
	{
		this.binding = binding;
		this.model = model;
		this.message = message;
	}

	public Element getMessage()
	{
		return message;
	}

	/** The text of the members of the message's compound type. */
	public StringBuffer processChildren() throws ToolsModelException
	{
		return processMembers(model.resolveReference(XMLUtil.getChildWithLabel(message, "MRCompoundRef", "MRCompound")));
	}

	/** The text of each MRTypeMember directly under the compound, in order. */
	protected StringBuffer processMembers(Element compound) throws ToolsModelException
	{
		StringBuffer text = new StringBuffer();
		if (compound == null)
			return text;
		for (Node node = compound.getFirstChild(); node != null; node = node.getNextSibling())
		{
			if (!(node instanceof Element) || !((Element) node).getTagName().equals("MRTypeMember"))
				continue;
			Element typeMember = (Element) node;
			Element element = model.resolveReference(XMLUtil.getChildWithLabel(typeMember, "MRElementRef", "MRElement"));
			Element compoundRef = XMLUtil.getChildWithLabel(element != null ? element : typeMember, "MRCompoundRef", "MRCompound");
			if (compoundRef != null)
				text.append(binding.buildGroup(new GroupMiner(binding, model, element, model.resolveReference(compoundRef), typeMember)));
			else if (element != null)
				text.append(binding.buildLeaf(new LeafMiner(model, element, typeMember)));
		}
		return text;
	}
}
