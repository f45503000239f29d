package com.ibm.matcics.message;

import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.ToolsModelException;

import org.w3c.dom.Element;

/**
 * A member of compound type: the MRElement (null when the member refers to the compound
 * directly), the MRCompound and the MRTypeMember. Its children are the compound's members.
 */
public class GroupMiner extends RootMiner
{
	private Element element = null;
	private Element compound = null;
	private Element typeMember = null;

	public GroupMiner(MsgLanguageBinding binding, IBaseModel model, Element element, Element compound, Element typeMember)
	{
		super(binding, model, null);
		this.element = element;
		this.compound = compound;
		this.typeMember = typeMember;
	}

	public Element getElement()
	{
		return element;
	}

	public Element getCompound()
	{
		return compound;
	}

	public Element getTypeMember()
	{
		return typeMember;
	}

	public StringBuffer processChildren() throws ToolsModelException
	{
		return processMembers(compound);
	}
}
