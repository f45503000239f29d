/*
 * Drives CobolMessageImportDialog through its buttons and message boxes on a temporary model and a
 * copy of samples/cobol. open launches CobolLanguageImportAction from the first element with the
 * given tag (MRProjectRef in most tests, MRProjectCollection when importing into a new project) on
 * a thread that runs the action and then saves its model. Tests type file paths, choose groups and
 * modes, press Next, Finish or Cancel and answer message boxes; saved then joins that thread and
 * reopens the model from disk. entity and reaches check the imported messages, compounds and the
 * references between them.
 */
package com.ibm.matcics.message.importers.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.model.ElementVector;
import com.ibm.matcics.WizardDriver;
import com.ibm.matcics.importers.gui.cobol.CobolLanguageImportAction;
import com.ibm.matcics.util.FileViewer;
import com.ibm.mqac.mqab.common.gui.NLSMessageFactory;
import com.ibm.mqao.mqab.model.DevelopmentModel;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** J1 and J2: the COBOL message import wizard on the samples, driven through its buttons. */
public class CobolMessageImportTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File modelFolder;
	private File sources;
	private CobolMessageImportDialog dialog;
	private Thread run;

	private void open(String launchTag) throws Exception {
		modelFolder = folder.newFolder("model");
		// The model is created with an empty list of sample folders.
		DevelopmentModel model = WizardDriver.model(modelFolder, new String[0]);
		sources = folder.newFolder("cobol");
		// The sources are copied so the wizard browses and reads files in the temporary folder.
		WizardDriver.copy(new File("samples/cobol"), sources);
		Element launch = model.getElementsByTagName(launchTag).item(0);
		final CobolLanguageImportAction action = new CobolLanguageImportAction(model, launch, ToolkitApplication.getToolkitApplication().getFrame());
		// The save runs only after action.run returns, so nothing reaches disk until the wizard is
		// cancelled or closed.
		run = WizardDriver.start(new Runnable() {
			public void run() {
				action.run();
				((DevelopmentModel)action.getModel()).save();
			}
		});
		dialog = (CobolMessageImportDialog)WizardDriver.window(CobolMessageImportDialog.class);
	}

	/**
	 * Sets the text only; no key event is sent, unlike the Alt+N case in no01Level.
	 */
	private void type(final String field, final String text) throws Exception {
		WizardDriver.edt(new Runnable() {
			public void run() {
				((JTextField)WizardDriver.find(dialog, field)).setText(text);
			}
		});
	}

	/**
	 * Selects the group row, then clicks the mode button named mode, e.g. "Response".
	 */
	private void choose(final int group, final String mode) throws Exception {
		WizardDriver.edt(new Runnable() {
			public void run() {
				((JList)WizardDriver.find(dialog, "GroupList")).setSelectedIndex(group);
				((AbstractButton)WizardDriver.find(dialog, mode)).doClick();
			}
		});
	}

	private DevelopmentModel saved() throws Exception {
		run.join(10000);
		// A thread still alive after the 10 s join fails here before the model is reread.
		assertFalse(run.isAlive());
		return new DevelopmentModel(modelFolder);
	}

	/**
	 * Returns null rather than failing, so a missing entity shows up as a NullPointerException at
	 * its caller.
	 */
	private static Element entity(DevelopmentModel model, String tag, String label) {
		ElementVector all = model.getElementsByTagName(tag);
		for (int i = 0; i < all.getLength(); i++)
			if (all.item(i).getAttribute("xmi.label").equals(label))
				return all.item(i);
		return null;
	}

	/** True when an entity labelled label is reached from element through its references. */
	private static boolean reaches(DevelopmentModel model, Element element, String label) {
		// Every descendant with an href counts as a reference; it matches by title or by recursing
		// depth-first into the resolved entity, keeping no record of entities already visited.
		NodeList all = element.getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++) {
			Element ref = (Element)all.item(i);
			if (ref.hasAttribute("href") && (ref.getAttribute("title").equals(label) || reaches(model, model.resolveReference(ref), label)))
				return true;
		}
		return false;
	}

	private static String text(String key) {
		// Keys starting with CIA come from the EXCEPTION catalogue, others from GUI; e.g.
		// CIA_COBOL_IMP_7502 is read from EXCEPTION, AQM_COMMON_GUI_IMPORT_SUCCESS from GUI.
		return new NLSMessageFactory().createNLSMessage(key.startsWith("CIA") ? "EXCEPTION" : "GUI").getNLSMessage(key);
	}

	/** J1 into the project: an 01 level as a response message; the viewer shows the file. */
	@Test
	public void recordIntoProject() throws Exception {
		open("MRProjectRef");
		type("SourceFileTextField", new File(sources, "CUSTOMER.cbl").getPath());
		WizardDriver.press((AbstractButton)WizardDriver.find(dialog, "BrowseButton"));
		JFileChooser chooser = null;
		// Polls up to 100 times at 50 ms (about 5 s) for a showing JDialog whose first content
		// component is a JFileChooser.
		for (int i = 0; chooser == null && i < 100; i++, Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && ((JDialog)w).getContentPane().getComponent(0) instanceof JFileChooser)
					chooser = (JFileChooser)((JDialog)w).getContentPane().getComponent(0);
		assertEquals(text("AQM_COBLMI_GUI_SOURCE_INSTRUCTION"), ((JDialog)SwingUtilities.getWindowAncestor(chooser)).getTitle());
		// Cancelling the chooser keeps the path typed earlier.
		WizardDriver.edt(chooser::cancelSelection);
		WizardDriver.press(dialog.getNext());
		choose(0, "Response");
		WizardDriver.press((AbstractButton)WizardDriver.find(dialog, "ViewFileButton"));
		// The viewer must be open now; after Finish it must have been disposed.
		Window viewer = WizardDriver.window(FileViewer.class);
		WizardDriver.press(dialog.getFinish());
		assertEquals(text("AQM_COMMON_GUI_IMPORT_SUCCESS"), WizardDriver.answer("OK"));
		assertFalse(viewer.isDisplayable());
		// After a successful import the dialog stays open with Next enabled; only Cancel ends the
		// action.
		assertTrue(dialog.getNext().isEnabled());
		WizardDriver.press(dialog.getCancel());

		DevelopmentModel model = saved();
		Element message = entity(model, "MRMessage", "CUSTOMER_REQUEST");
		// The message is labelled CUSTOMER_REQUEST, yet its mode must be response.
		assertEquals("response", ((Element)message.getElementsByTagName("MRMessage_mode").item(0)).getAttribute("value"));
		assertTrue(reaches(model, message, "CUST_ID") && reaches(model, message, "REQUEST_TYPE"));
		assertFalse(reaches(model, message, "CUST_NAME"));
	}

	/** J2: a copybook with no 01 level becomes the compound type ADDRESS_COPYBOOK_Type only. */
	@Test
	public void copybookAsTypeOnly() throws Exception {
		open("MRProjectRef");
		// Copybook mode is chosen before the file, and Finish is pressed with no Next or group
		// choice.
		WizardDriver.press((AbstractButton)WizardDriver.find(dialog, "Create Copybook Compound Type Only"));
		type("SourceFileTextField", new File(sources, "ADDRESS.cbl").getPath());
		WizardDriver.press(dialog.getFinish());
		assertEquals(text("AQM_COMMON_GUI_IMPORT_SUCCESS"), WizardDriver.answer("OK"));
		WizardDriver.press(dialog.getCancel());

		DevelopmentModel model = saved();
		assertTrue(reaches(model, entity(model, "MRCompound", "ADDRESS_COPYBOOK_Type"), "ZIP"));
		assertEquals(0, model.getElementsByTagName("MRMessage").getLength());
	}

	/**
	 * J1 into a new project: the COPY of a copybook beside the file is imported first on Yes; the
	 * fields are typed by the new project's simple types.
	 */
	@Test
	public void copyIntoNewProject() throws Exception {
		open("MRProjectCollection");
		type("DestinationProjectTextField", "SHOP");
		type("SourceFileTextField", new File(sources, "ORDER.cbl").getPath());
		WizardDriver.press(dialog.getNext());
		choose(0, "Request");
		WizardDriver.press(dialog.getFinish());
		// The {0} placeholder is replaced with ADDRESS; answering Yes imports that copybook before
		// the message.
		assertEquals(text("AQM_COBLMI_GUI_COPYBK_TYPE_NOT_FOUND").replace("{0}", "ADDRESS"), WizardDriver.answer("Yes"));
		assertEquals(text("AQM_COMMON_GUI_IMPORT_SUCCESS"), WizardDriver.answer("OK"));

		DevelopmentModel model = saved();
		Element message = entity(model, "MRMessage", "ORDER_REQUEST");
		Element project = entity(model, "MRProject", "SHOP");
		// A message in the new project carries "MRM/" plus the project's uuid as its
		// collectionPath.
		assertEquals("MRM/" + project.getAttribute("xmi.uuid"), message.getAttribute("collectionPath"));
		assertTrue(reaches(model, message, "ADDRESS_COPYBOOK_Type") && reaches(model, message, "ORDER_NO"));
		Element type = model.resolveReference((Element)entity(model, "MRElement", "ORDER_NO").getElementsByTagName("MRSimpleRef").item(0));
		// ORDER_NO must resolve to INTEGER in the message's own collection, not another project's
		// simple type.
		assertEquals("INTEGER " + message.getAttribute("collectionPath"), type.getAttribute("xmi.label") + " " + type.getAttribute("collectionPath"));
	}

	/** Alt+N in the file field: a file with no 01 level is refused with CIA_COBOL_IMP_7502. */
	@Test
	public void no01Level() throws Exception {
		open("MRProjectRef");
		type("SourceFileTextField", new File(sources, "ADDRESS.cbl").getPath());
		final JTextField field = (JTextField)WizardDriver.find(dialog, "SourceFileTextField");
		// invokeLater returns at once, so the test thread goes on to answer the message box this
		// event raises.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, InputEvent.ALT_DOWN_MASK, KeyEvent.VK_N, 'n'));
			}
		});
		assertEquals(text("CIA_COBOL_IMP_7502"), WizardDriver.answer("OK"));
		// The refusal leaves the wizard on its first page: Next enabled and Back disabled.
		assertTrue(dialog.getNext().isEnabled() && !dialog.getBack().isEnabled());
		WizardDriver.press(dialog.getCancel());
		// Cancelling after the refusal must save a model with no MRMessage.
		assertEquals(0, saved().getElementsByTagName("MRMessage").getLength());
	}
}
