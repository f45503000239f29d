/*
 * Stand-in for the workbench's multi-line ESQL text editor. Its main is the workbench's map
 * editor part: it opens the ESQL of the first map operation of a model folder with a HelpList
 * over the operation's names (Ctrl+Shift lists the names that start with the word before the
 * caret); closing the window ends it.
 */
package com.ibm.ivm.tools.sql;

import com.ibm.ivb.jface.Application;
import com.ibm.mqao.mqab.esql.ESQLTools;
import com.ibm.mqao.mqab.extensions.HelpList;
import com.ibm.mqao.mqab.model.ApplicationModel;
import com.ibm.mqao.mqab.model.DevelopmentModel;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JTextArea;

import org.w3c.dom.Element;

public class SQLMultilineTextEditor extends JTextArea
{
	public static void main(String[] args)
	{
		DevelopmentModel model = new DevelopmentModel(new File(args[0]));
		Application.getApplication().setDefaultModel(new ApplicationModel(model));
		Element map = model.getElementsByTagName("MAP_MappingOperation").item(0);
		ESQLTools tools = new ESQLTools();
		ESQLTools.setSourceDct(tools.buildMappingDictionary(map));
		SQLMultilineTextEditor editor = new SQLMultilineTextEditor();
		editor.setText(tools.createExpression(map));
		JFrame frame = new JFrame("ESQL");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(editor);
		frame.setSize(500, 300);
		frame.setVisible(true);
		editor.addKeyListener(new HelpList(ESQLTools.getSourceDct(), editor, editor));
	}
}
