package com.ibm.matcics.generators.gui.cobol;

import static org.junit.Assert.*;

import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.matcics.importer.cobol.CobolImporter;
import com.ibm.mqac.mqab.common.gui.NLSMessageFactory;
import com.ibm.mqao.mqab.model.DevelopmentModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

/** J5: a message imported from a copybook, generated through the generator's dialog. */
public class CobolGeneratorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File source = new File("src/test/resources/msggen/ORDER.cpy");
	private DevelopmentModel model;
	private Thread run;

	/** The copybook imported into a copy of model/ as the import wizard does, saved and read again. */
	@Before
	public void importCopybook() throws Exception {
		File folder = tmp.newFolder("model");
		for (File f : new File("model").listFiles())
			Files.copy(f.toPath(), new File(folder, f.getName()).toPath());
		model = new DevelopmentModel(folder);
		CobolImporter importer = new CobolImporter();
		Element ref = (Element) model.getElementsByTagName("MRWksProject").item(0).getElementsByTagName("MRProjectRef").item(0);
		importer.execute(model, ref, model.resolveReference(ref), ToolkitApplication.getToolkitApplication().getFrame(),
			importer.get01Levels(source.getPath())[0], source.getAbsolutePath(), "request", true, true, false, "");
		model.save();
		model = new DevelopmentModel(folder);
	}

	/** The workbench's start on the message; returns its dialog with the destination typed in. */
	private CobolGeneratorDialog start(String destination) throws Exception {
		run = new Thread(new CobolGeneratorAction(model, model.getElementsByTagName("MRMessage").item(0),
			ToolkitApplication.getToolkitApplication().getFrame()));
		run.start();
		CobolGeneratorDialog dialog = (CobolGeneratorDialog) showing(CobolGeneratorDestinationPanel.class);
		SwingUtilities.invokeAndWait(() -> ((JTextField) find(dialog, JTextField.class)).setText(destination));
		return dialog;
	}

	/** The window shown that holds a component of that class. */
	private static Window showing(Class part) throws InterruptedException {
		for (int i = 0; i < 200; i++, Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (w.isShowing() && find(w, part) != null)
					return w;
		throw new AssertionError("no " + part.getName() + " shown");
	}

	private static Component find(Container c, Class type) {
		for (Component k : c.getComponents()) {
			Component found = type.isInstance(k) ? k : k instanceof Container ? find((Container) k, type) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Each entry of a copybook as its data name under the names of the groups holding it, then
	 * its clauses. The group FILLER the message puts round the record and the ...OVERLAY group
	 * round a REDEFINES set hold no data of their own and are left out.
	 */
	private static List<String> structure(String text) {
		StringBuilder code = new StringBuilder();
		for (String line : text.split("\r?\n"))
			if (line.length() > 7 && line.charAt(6) != '*')
				code.append(' ').append(line.substring(7));
		List<String> entries = new ArrayList<>();
		int[] levels = new int[50];
		String[] names = new String[50];
		int depth = 0;
		for (String entry : code.toString().trim().split("\\.(\\s+|$)")) {
			String[] words = entry.trim().split("\\s+", 3);
			int level = Integer.parseInt(words[0]);
			while (depth > 0 && levels[depth - 1] >= level)
				depth--;
			boolean wrapper = words[1].equals("FILLER") || words[1].endsWith("OVERLAY");
			levels[depth] = level;
			names[depth++] = wrapper ? "" : words[1] + "/";
			if (!wrapper)
				entries.add(String.join("", Arrays.copyOf(names, depth)) + " " + (words.length > 2 ? words[2].replaceAll("\\s+", " ") : ""));
		}
		return entries;
	}

	/** Also when the model holds only the bounds that are set, and a minOccurs beside a maxOccurs. */
	@Test
	public void generatesTheCopybookOfAnImportedMessage() throws Exception {
		for (Object max : model.getElementsByTagName("MRValidValue_maxValue"))
			if (((Element) max).getAttribute("value").isEmpty())
				((Element) max).getParentNode().removeChild((Element) max);
		for (Object max : model.getElementsByTagName("MRTypeMember_maxOccurs"))
			if (((Element) max).getAttribute("value").equals("4")) {
				Element min = ((Element) max).getOwnerDocument().createElement("MRTypeMember_minOccurs");
				min.setAttribute("xmi.label", "minOccurs");
				min.setAttribute("value", "1");
				((Element) max).getParentNode().appendChild(min);
			}
		File out = tmp.newFolder("out");
		CobolGeneratorDialog dialog = start(out.getPath());
		assertEquals("COBOL Message Generator", dialog.getTitle());
		SwingUtilities.invokeLater(() -> dialog.getFinish().doClick());
		run.join(10000);
		assertFalse(dialog.isDisplayable());
		String copybook = new String(Files.readAllBytes(new File(out, "COPYBOOK.cpy").toPath()));
		assertTrue(copybook, copybook.contains("\r\n         03 ORDER-REC.\r\n"));
		assertEquals(structure(new String(Files.readAllBytes(source.toPath()))), structure(copybook));
	}

	@Test
	public void refusesADestinationWithABlank() throws Exception {
		File out = new File(tmp.getRoot(), "with blank");
		CobolGeneratorDialog dialog = start(out.getPath());
		SwingUtilities.invokeLater(() -> dialog.getFinish().doClick());
		JDialog message = (JDialog) showing(JOptionPane.class);
		assertEquals(new NLSMessageFactory().createNLSMessage("EXCEPTION").getNLSMessage("CIA_EXCEPTION_COMMON_7008", new Object[] { dialog.getTitle() }),
			((JOptionPane) find(message, JOptionPane.class)).getMessage());
		SwingUtilities.invokeAndWait(() -> message.dispose());
		assertTrue(dialog.isShowing());
		assertFalse(out.exists());
		SwingUtilities.invokeAndWait(() -> dialog.getCancel().doClick());
		run.join(10000);
	}
}
