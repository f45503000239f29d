package com.ibm.matcics.screen.importers.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.model.ElementVector;
import com.ibm.matcics.WizardDriver;
import com.ibm.matcics.screen.importers.augmentors.MREmulatorUtil;
import com.ibm.mqac.mqab.common.gui.NLSMessageFactory;
import com.ibm.mqao.mqab.messages.MRPluginUtil;
import com.ibm.mqao.mqab.model.DevelopmentModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

/**
 * J3 on a new project, asked for its name and host (the sample script): LOGON and MENU imported,
 * both recognised from the model after a reconnect, the ways between them recorded before and
 * after it, and a qualifier of MENU narrowed on the second page.
 */
public class CobolScreenImportTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private DevelopmentModel model;
	private Thread run;
	private CobolScreenImportDialog dialog;
	private JTextField name;

	private static JTextField textField(Container c) {
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++) {
			JTextField found = children[i] instanceof JTextField ? (JTextField)children[i]
				: children[i] instanceof Container ? textField((Container)children[i]) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	private void press(String widget) throws Exception {
		WizardDriver.press((AbstractButton)WizardDriver.find(dialog, widget));
	}

	private void key(String key) throws Exception {
		Component[] keys = dialog.getKeypad().getComponents();
		for (int i = 0; i < keys.length; i++)
			if (key.equals(((AbstractButton)keys[i]).getText()))
				WizardDriver.press((AbstractButton)keys[i]);
	}

	private void type(final JTextField field, final String text) throws Exception {
		WizardDriver.edt(new Runnable() {
			public void run() {
				field.setText(text);
				field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
			}
		});
	}

	/** Waits (at most 10 s) for the name field to show screen, read-only once the screen is known. */
	private void shows(String screen, boolean known) throws Exception {
		final String[] shown = new String[1];
		for (int i = 0; i < 200 && !(screen + " " + known).equals(shown[0]); i++, Thread.sleep(50))
			WizardDriver.edt(new Runnable() {
				public void run() {
					shown[0] = name.getText() + " " + !name.isEditable();
				}
			});
		assertEquals(screen + " " + known, shown[0]);
	}

	/** The memberTag labelled label of the entity tagged tag and labelled entity. */
	private static Element member(DevelopmentModel model, String tag, String entity, String memberTag, String label) {
		ElementVector all = model.getElementsByTagName(tag);
		for (int i = 0; i < all.getLength(); i++)
			if (all.item(i).getAttribute("xmi.label").equals(entity))
				return MREmulatorUtil.getElementFromList(all.item(i).getElementsByTagName(memberTag), "xmi.label", label);
		return null;
	}

	/** Types text into the question on show and answers OK; waits for it to close. */
	private void answer(String text) throws Exception {
		Window question = WizardDriver.window(JDialog.class);
		type(textField(question), text);
		WizardDriver.answer("OK");
		for (int i = 0; i < 200 && question.isShowing(); i++)
			Thread.sleep(50);
	}

	/** Starts the import on launch: a new project is asked for its name first (when name is given). */
	private void start(String launch, String project) throws Exception {
		if (model == null)
			model = WizardDriver.model(folder.getRoot(), new String[0]);
		run = WizardDriver.start(new CobolScreenImportAction(model, model.getElementsByTagName(launch).item(0), ToolkitApplication.getToolkitApplication().getFrame()));
		if (project != null)
			answer(project);
	}

	/** Opens the import on launch, the project asked for its host, the screen script. */
	private void open(String launch, String project, String script) throws Exception {
		start(launch, project);
		answer(script);
		dialog = (CobolScreenImportDialog)WizardDriver.window(CobolScreenImportDialog.class);
		name = (JTextField)WizardDriver.find(dialog, "ScreenTextField");
	}

	/** On the qualifier page, the qualifier of field is narrowed to offset and length. */
	private void qualify(final String field, String offset, String length) throws Exception {
		final JList fields = (JList)WizardDriver.find(dialog, "FieldList");
		WizardDriver.edt(new Runnable() {
			public void run() {
				fields.setSelectedIndex(dialog.getAllFields().indexOf(field));
			}
		});
		type((JTextField)WizardDriver.find(dialog, "OffsetTextField"), offset);
		type((JTextField)WizardDriver.find(dialog, "LengthTextField"), length);
		WizardDriver.press(dialog.getFinish());
	}

	@Test
	public void importRecogniseAndQualify() throws Exception {
		open("MRProjectCollection", "SCREENS", "samples/screens.txt");
		press("ConnectButton");
		press("CaptureButton");
		assertEquals(new NLSMessageFactory().createNLSMessage("EXCEPTION").getNLSMessage("CIA_3270_IMP_7601"), WizardDriver.answer("OK"));
		type(name, "LOGON");
		press("CaptureButton");
		shows("LOGON", true);
		key("Enter");
		shows("", false);
		type(name, "MENU");
		press("CaptureButton");
		shows("MENU", true);

		press("ConnectButton");
		shows("", false);
		press("ConnectButton");
		shows("LOGON", true);
		key("Enter");
		shows("MENU", true);
		key("PF3");
		shows("LOGON", true);
		key("Enter");
		shows("MENU", true);

		WizardDriver.press(dialog.getNext());
		qualify("MENU_Row3Col37", "6", "4");
		WizardDriver.answer("No");
		run.join(10000);
		assertFalse(dialog.isDisplayable());
		model.save();

		DevelopmentModel saved = new DevelopmentModel(folder.getRoot());
		assertNotNull(member(saved, "MRTransaction", "LOGON", "MRTransactionMember", "MENU_screen"));
		assertNotNull(member(saved, "MRTransaction", "MENU", "MRTransactionMember", "LOGON_screen"));
		assertNotNull(member(saved, "MRCompound", "MENU_response_Type", "MRTypeMember", "LOGON_screen_Type"));
		Element value = saved.getElementsByTagName("MRValidValue").item(0);
		Element qualifier = MRPluginUtil.getAttributeGroup(value, "3270 Qualifier Attributes");
		assertEquals("MENU_Row3Col37.MENU 6 4", ((Element)value.getElementsByTagName("MRBase_identifier").item(0)).getAttribute("value")
			+ " " + MRPluginUtil.getAttributeValue(qualifier, "Offset") + " " + MRPluginUtil.getAttributeValue(qualifier, "Length"));
	}

	/** A new project's name in use is refused, and a cancelled host question makes no project. */
	@Test
	public void newProjectRefused() throws Exception {
		start("MRProjectCollection", "DEMO");
		assertEquals("The name DEMO is already in use.", WizardDriver.answer("OK"));
		run.join(10000);
		start("MRProjectCollection", "SCREENS");
		WizardDriver.answer("Cancel");
		run.join(10000);
		assertFalse(run.isAlive());
		assertEquals(1, model.getElementsByTagName("MRProject").getLength());
	}

	/**
	 * Text at column 80 is recognised: the field LAST that starts there, and a qualifier of SCREEN
	 * narrowed to RE, which starts there.
	 */
	@Test
	public void column80() throws Exception {
		open("MRProjectRef", null, "src/test/resources/column80.txt");
		press("ConnectButton");
		type(name, "EDGE");
		press("CaptureButton");
		shows("EDGE", true);
		WizardDriver.press(dialog.getNext());
		qualify("EDGE_Row1Col78", "3", "2");
		WizardDriver.answer("Yes");
		press("ConnectButton");
		shows("", false);
		press("ConnectButton");
		shows("EDGE", true);
		WizardDriver.press(dialog.getCancel());
		run.join(10000);
	}
}
