package com.ibm.matcics.message;

import com.ibm.ivm.tools.model.ToolsModelException;

import org.w3c.dom.Element;

/**
 * The language binding of the message generators: turns one MRMessage into the source text of a
 * language. RootMiner, GroupMiner and LeafMiner walk the message and call back buildRoot,
 * buildGroup and buildLeaf. A binding keeps state while a message is built, so a new one is made
 * for each message.
 */
public abstract class MsgLanguageBinding
{
	public MsgLanguageBinding(String language)
	{
	}

	/** The text of the whole message. */
	public abstract StringBuffer buildRoot(RootMiner miner) throws ToolsModelException;

	/** The text of a member of compound type and its children. */
	public abstract StringBuffer buildGroup(GroupMiner miner) throws ToolsModelException;

	/** The text of a member of simple type. */
	public abstract StringBuffer buildLeaf(LeafMiner miner) throws ToolsModelException;

	/** The name of the file the message's text is written to. */
	public abstract String getOutputFilename(Element message) throws ToolsModelException;
}
