/*
 * Drives GenerateMessageQualifierDialog through its Swing widgets on the first message of the
 * sample model. open builds the model, optionally removes one child of that message, starts the
 * action on the thread held in run, and looks up the dialog and its named widgets. Widget changes
 * run together on the event dispatch thread through WizardDriver.edt, and each typed offset or
 * length is followed by a dispatched KEY_RELEASED event. Each test ends by pressing Finish or
 * Cancel and joining run; qualifiersOfTwoFields then saves and reads the context tags back from a
 * reopened model.
 */
package com.ibm.matcics.message.generators.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.model.ElementVector;
import com.ibm.matcics.WizardDriver;
import com.ibm.mqac.mqab.common.gui.NLSMessageFactory;
import com.ibm.mqao.mqab.messages.MRPluginUtil;
import com.ibm.mqao.mqab.model.DevelopmentModel;

import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** J4: the qualifier dialog on the sample LOGON request message, driven through its widgets. */
public class GenerateMessageQualifierTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private DevelopmentModel model;
	private GenerateMessageQualifierDialog dialog;
	/**
	 * The action's thread; joined with a 10 s timeout after Finish or Cancel.
	 */
	private Thread run;
	private JList fields;
	private JTextField text, offset, length;
	private JCheckBox use;

	/** Opens the dialog on the sample message, without its child tagged drop when one is given. */
	private void open(String drop) throws Exception {
		model = WizardDriver.model(folder.getRoot(), new String[] {"samples/qualifiers"});
		Element message = model.getElementsByTagName("MRMessage").item(0);
		// removeChild needs the first descendant with that tag to be a direct child of the
		// message, otherwise DOM throws NOT_FOUND_ERR.
		if (drop != null)
			message.removeChild(message.getElementsByTagName(drop).item(0));
		run = WizardDriver.start(new GenerateMessageQualifierAction(model, message, ToolkitApplication.getToolkitApplication().getFrame()));
		dialog = (GenerateMessageQualifierDialog)WizardDriver.window(GenerateMessageQualifierDialog.class);
		fields = (JList)widget("FieldList");
		text = (JTextField)widget("FieldTextField");
		use = (JCheckBox)widget("Use as Qualifier");
		offset = (JTextField)widget("OffsetTextField");
		length = (JTextField)widget("LengthTextField");
	}

	private Object widget(String name) {
		return WizardDriver.find(dialog, name);
	}

	/** The first field is qualified by selecting its text, the second by typing offset and length. */
	@Test
	public void qualifiersOfTwoFields() throws Exception {
		open(null);
		// One runnable keeps the selections, clicks and key events in order on the event thread.
		WizardDriver.edt(new Runnable() {
			public void run() {
				fields.setSelectedIndex(0);
				use.doClick();
				// Selecting characters 1 to 7 gives offset 1 and length 6, the "SAMPLE 1 6"
				// expected below.
				text.select(1, 7);
				fields.setSelectedIndex(1);
				use.doClick();
				offset.setText("1");
				// Offset 1 and length 5 typed by hand give the second expected value, "LOGON 1 5".
				offset.dispatchEvent(new KeyEvent(offset, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_1, '1'));
				length.setText("5");
				length.dispatchEvent(new KeyEvent(length, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_5, '5'));
			}
		});
		WizardDriver.press(dialog.getFinish());
		// join does not fail on timeout, so the closed dialog is checked separately.
		run.join(10000);
		assertFalse(dialog.isDisplayable());
		model.save();

		DevelopmentModel saved = new DevelopmentModel(folder.getRoot());
		ElementVector tags = saved.getElementsByTagName("MRContextTag");
		assertEquals(2, tags.getLength());
		// Each entry is element label, valid value label, offset and length, in path member order.
		String[] values = {"LOGON_Row1Col35 SAMPLE 1 6", "LOGON_Row3Col38 LOGON 1 5"};
		NodeList members = saved.getElementsByTagName("MRMessage").item(0).getElementsByTagName("MRMessagePathMember");
		assertEquals(2, members.getLength());
		for (int i = 0; i < 2; i++) {
			// Path member to context tag, context tag to valid value, then the 3270 attribute
			// group holding offset and length.
			Element tag = saved.resolveReference((Element)((Element)members.item(i)).getElementsByTagName("MRContextTagRef").item(0));
			Element value = saved.resolveReference((Element)tag.getElementsByTagName("MRValidValueRef").item(0));
			Element qualifier = MRPluginUtil.getAttributeGroup(value, "3270 Qualifier Attributes");
			assertEquals(values[i], saved.resolveReference((Element)tag.getElementsByTagName("MRElementRef").item(0)).getAttribute("xmi.label")
				+ " " + value.getAttribute("xmi.label") + " " + MRPluginUtil.getAttributeValue(qualifier, "Offset")
				+ " " + MRPluginUtil.getAttributeValue(qualifier, "Length"));
			NodeList links = ((Element)members.item(i)).getElementsByTagName("MRTypeMemberLink");
			assertEquals("LOGON_screen", ((Element)links.item(0)).getAttribute("title"));
			// The first 15 characters are the element label, e.g. "LOGON_Row1Col35", matching the
			// second link's title.
			assertEquals(values[i].substring(0, 15), ((Element)links.item(1)).getAttribute("title"));
		}
	}

	private static void release(JTextField field, String value) {
		field.setText(value);
		// The event always carries VK_0 and '0', whatever value was set.
		field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
	}

	/**
	 * Typing an offset or text, or ticking, with no field chosen does nothing; ticking a field
	 * tells the list; selecting all its text is no qualifier and drops the highlight; an offset
	 * near the end shortens the length to the text.
	 */
	@Test
	public void editingStaysInText() throws Exception {
		open(null);
		// Filled on the event thread and asserted afterwards on the test thread.
		final String[] shown = new String[3];
		WizardDriver.edt(new Runnable() {
			public void run() {
				// No field is selected yet, so these three edits must have no effect.
				release(offset, "1");
				use.doClick();
				text.setText("x");
				fields.setSelectedIndex(0);
				// Registered after the first selection, so it records only the change made by the
				// following tick.
				fields.getModel().addListDataListener(new ListDataListener() {
					public void contentsChanged(ListDataEvent e) {
						shown[0] = "changed " + e.getIndex0();
					}
					public void intervalAdded(ListDataEvent e) {
					}
					public void intervalRemoved(ListDataEvent e) {
					}
				});
				use.doClick();
				// Selecting the whole text is expected to leave offset and length at 0 with no
				// selection, shown as "0 0 null".
				text.select(0, text.getText().length());
				shown[1] = offset.getText() + " " + length.getText() + " " + text.getSelectedText();
				text.select(1, 7);
				// With selection 1 to 7, offset 10 is expected to cut the length to 3, the
				// selection then being the three characters "ST'".
				release(offset, "10");
				shown[2] = length.getText() + " " + text.getSelectedText();
			}
		});
		assertEquals("changed 0", shown[0]);
		assertEquals("0 0 null", shown[1]);
		assertEquals("3 ST'", shown[2]);
		WizardDriver.press(dialog.getCancel());
		run.join(10000);
	}

	/**
	 * A message with no path list gets one; a message with no compound type opens with no
	 * fields.
	 */
	@Test
	public void messageWithoutPathListOrType() throws Exception {
		open("MRMessagePathList");
		WizardDriver.edt(new Runnable() {
			public void run() {
				fields.setSelectedIndex(0);
				use.doClick();
			}
		});
		WizardDriver.press(dialog.getFinish());
		run.join(10000);
		assertFalse(dialog.isDisplayable());
		// Read from the in-memory model; the path list created for the message holds one member.
		assertEquals(1, model.getElementsByTagName("MRMessage").item(0).getElementsByTagName("MRMessagePathMember").getLength());

		// open builds a new model, so the first message again has its MRCompoundRef to remove.
		open("MRCompoundRef");
		assertEquals(0, fields.getModel().getSize());
		WizardDriver.press(dialog.getCancel());
		run.join(10000);
	}

	/** Finish with no field chosen is refused with CIA_3270_GEN_7701 and the dialog stays. */
	@Test
	public void finishWithoutQualifier() throws Exception {
		open(null);
		WizardDriver.press(dialog.getFinish());
		// answer returns the message box text, compared with CIA_3270_GEN_7701 from the EXCEPTION
		// catalogue.
		assertEquals(new NLSMessageFactory().createNLSMessage("EXCEPTION").getNLSMessage("CIA_3270_GEN_7701"), WizardDriver.answer("OK"));
		WizardDriver.press(dialog.getCancel());
		run.join(10000);
		// Refusing Finish and then cancelling must create no context tag.
		assertEquals(0, model.getElementsByTagName("MRContextTag").getLength());
	}
}
