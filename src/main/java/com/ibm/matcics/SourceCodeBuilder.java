package com.ibm.matcics;

import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.matcics.connectorflow.CobolFlowLanguageBinding;
import com.ibm.matcics.connectorflow.FlowController;
import com.ibm.matcics.message.CobolMsgLanguageBinding;
import com.ibm.matcics.message.MsgLanguageBinding;
import com.ibm.matcics.message.RootMiner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.w3c.dom.Element;

/**
 * The generation driver. It holds the model and the output directory of the generation under
 * way, which the language bindings read through getModel and getDirPath, and turns the element a
 * generator was started on into source files in that directory, with a new binding each time.
 */
public class SourceCodeBuilder
{
	private static IBaseModel model = null;
	private static String dirPath = null;

	public SourceCodeBuilder(IBaseModel model, String dirPath)
	{
		SourceCodeBuilder.model = model;
		SourceCodeBuilder.dirPath = dirPath;
	}

	public static IBaseModel getModel()
	{
		return model;
	}

	public static String getDirPath()
	{
		return dirPath;
	}

	/**
	 * Generates the source of the element (an MRMessage, a NavigatorType or a reference to one).
	 * A navigator's programs are written by its binding, which keeps its component list in the
	 * NavigatorType.
	 */
	public void generate(Element launchElement) throws ToolsModelException
	{
		Element element = model.resolveReference(launchElement);
		if (element.getTagName().equals("MRMessage"))
			generateMessage(new CobolMsgLanguageBinding(), element);
		else if (element.getTagName().equals("NavigatorType"))
			new FlowController(new CobolFlowLanguageBinding(), model, element, element, element).generate();
	}

	/**
	 * Writes the message's text in the binding's language into getOutputFilename(message) in
	 * the output directory and returns that file.
	 */
	public File generateMessage(MsgLanguageBinding binding, Element message) throws ToolsModelException
	{
		StringBuffer text = binding.buildRoot(new RootMiner(binding, model, message));
		File file = new File(dirPath, binding.getOutputFilename(message));
		try
		{
			FileWriter out = new FileWriter(file);
			out.write(text.append("\r\n").toString());
			out.close();
		}
		catch (IOException e)
		{
			throw new ToolsModelException(e.getMessage());
		}
		return file;
	}
}
