package com.ibm.mqao.mqab.extensions;

import com.ibm.xml.parser.Parser;

/**
 * The plug-ins' XML parser: reads the XML that the model keeps in attributes (maps, expressions)
 * and the connector files into documents of the model's kind.
 */
public class MQAOParser extends Parser
{
	public MQAOParser(String name)
	{
		super(name);
	}
}
