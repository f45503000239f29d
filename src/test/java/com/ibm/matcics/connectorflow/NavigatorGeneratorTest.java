/*
 * JUnit tests that run the COBOL generator on the sample navigators and check the programs it
 * writes. Each test first calls navigator, which builds a fresh model from model/ and
 * samples/navigator in a temporary folder and sets the model field that the other helpers read. A
 * test may then edit the model's DOM, or call startWith to change one cics spec file in a copied
 * start folder. The test then runs generation into an "out" folder. Assertions check the .cbl text
 * and the component list attribute group that generation leaves on the navigator element.
 */
package com.ibm.matcics.connectorflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ivb.jface.Application;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.matcics.generators.gui.cobol.CobolGeneratorAction;
import com.ibm.matcics.generators.gui.cobol.CobolGeneratorDialog;
import com.ibm.mqao.mqab.messages.MRPluginUtil;
import com.ibm.mqao.mqab.model.ApplicationModel;
import com.ibm.mqao.mqab.model.DevelopmentModel;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** J6: the sample navigators generated through the COBOL generator's Finish. */
public class NavigatorGeneratorTest {

	/**
	 * Each test gets its own root, so the folder names "model", "start" and "out" can be reused
	 * across tests. Within one test, newFolder fails if a name already exists, so each helper that
	 * makes a folder runs at most once per test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Set by navigator; generate and the tests read it, so navigator must run first.
	 */
	private DevelopmentModel model;

	/**
	 * Captured when the test instance is created, before startWith can change the property.
	 */
	private final String userDir = System.getProperty("user.dir");

	@After
	public void restoreStartDirectory() {
		// Puts back the start directory so that a later test does not see the edited copy from
		// startWith.
		System.setProperty("user.dir", userDir);
	}

	/** Starts the program in a copy of templates/ and cics/ whose file cics/name has one change. */
	private void startWith(String name, String regex, String replacement) throws Exception {
		// Only the two folders are copied; the spec file is then edited in the copy, so the
		// checked-in spec stays unchanged.
		File dir = tmp.newFolder("start");
		for (String folder : new String[] { "templates", "cics" }) {
			new File(dir, folder).mkdir();
			for (File f : new File(folder).listFiles())
				Files.copy(f.toPath(), new File(new File(dir, folder), f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		File spec = new File(dir, "cics/" + name);
		// Because read turns CRLF into LF, a regex ending in "\n" removes whole lines. For
		// example, ".*MAT_MAXCALEN.*\n" drops every line that mentions it, since "." does not
		// match a line break. The file is written back with LF endings in the same single-byte
		// charset.
		Files.write(spec.toPath(), read(spec).replaceAll(regex, replacement).getBytes("ISO-8859-1"));
		// The generator is then expected to read templates and cics from the new directory, as the
		// method's comment states.
		System.setProperty("user.dir", dir.getPath());
	}

	private Element navigator(String name) throws Exception {
		// Copies the base model and the navigator samples into one folder, so the model loads
		// both.
		File folder = tmp.newFolder("model");
		for (File dir : new File[] { new File("model"), new File("samples/navigator") })
			for (File f : dir.listFiles())
				Files.copy(f.toPath(), new File(folder, f.getName()).toPath());
		model = new DevelopmentModel(folder);
		// Registered as the default model under "Development", as ApplicationModel does for the
		// development model.
		Application.getApplication().setDefaultModel(new ApplicationModel(model));
		// Scans the NavigatorType elements in document order and returns the first one whose
		// xmi.label equals name.
		for (int i = 0; ; i++)
			if (model.getElementsByTagName("NavigatorType").item(i).getAttribute("xmi.label").equals(name))
				return model.getElementsByTagName("NavigatorType").item(i);
	}

	private static String read(File f) throws Exception {
		// Newlines are normalised so that the "\n" in the assertions matches output written with
		// either line ending.
		return new String(Files.readAllBytes(f.toPath()), "ISO-8859-1").replace("\r\n", "\n");
	}

	private static String component(Element group, String label, String attribute) {
		// Reads one value from the attribute group labelled label, such as the "NSC Type" value
		// under "CommandFC GETCUST". The result is "" when the group holds no such attribute.
		return MRPluginUtil.getAttributeValue(MRPluginUtil.getAttributeGroup(group, label), attribute);
	}

	@Test
	public void generatesNavigatorCommandsAndComponentList() throws Exception {
		Element nav = navigator("CUSTNAV");
		File out = tmp.newFolder("out");
		CobolGeneratorAction action = new CobolGeneratorAction(model, nav, null);
		action.getAttributeGroupModel().setPathname(out.getPath());
		// Pressing Finish runs the whole generation, just as the dialog's own button would.
		new CobolGeneratorDialog(action).getFinish().doClick();

		// the navigator, the DPL program and the MQ put and get programs; a nested navigator has none
		assertEquals("[CUSTNAV.cbl, GETCUST.cbl, SENDNOTG.cbl, SENDNOTP.cbl]",
			new java.util.TreeSet(java.util.Arrays.asList(out.list())).toString());
		String text = read(new File(out, "CUSTNAV.cbl"));
		assertTrue(text.contains("PROGRAM-ID. CUSTNAV."));
		// Each data area is a 01 level followed by COPY lines of the copybooks it holds, in this
		// order.
		assertTrue(text.contains("01  INPUT-DATA-CONTAINER.\nMACGEN     COPY CUSTIN.\n"));
		assertTrue(text.contains("01  NAVIGATOR-OUTPUT-AREA.\nMACGEN     COPY NAVOUT.\n"));
		assertTrue(text.contains("01  ACTIVITY-IO-AREA.\nMACGEN     COPY CUSTIN.\nMACGEN     COPY CUSTOUT.\nMACGEN     COPY NOTEOUT.\nMACGEN     COPY NAVOUT.\n"));
		assertTrue(text.contains("01  SHARED-CONTEXT-AREA.\nMACGEN     COPY CTXMSG.\n"));
		// the In terminal's message goes to the command; a found customer goes to the shared context
		assertTrue(text.contains("CUST-IN OF INPUT-DATA-CONTAINER TO \nMACGEN       CUST-IN OF ACTIVITY-IO-AREA."));
		assertTrue(text.contains("CUST-OUT OF ACTIVITY-IO-AREA TO \nMACGEN       CTX-MSG OF SHARED-CONTEXT-AREA."));
		// each row is a paragraph reached from the branch of the activity before it
		assertTrue(text.contains("IF CSC-RESULT-NAME = 'CUSTOUT' THEN \nMACGEN       PERFORM 1010-PARAGRAPH THRU 1010-PARAGRAPH-EXIT"));
		assertTrue(text.contains("IF CSC-RESULT-NAME = 'NOTEOUT' THEN \nMACGEN       PERFORM 1020-PARAGRAPH THRU 1020-PARAGRAPH-EXIT"));
		assertTrue(text.contains("IF CSC-RESULT-NAME = 'NAVOUT' THEN \nMACGEN       PERFORM 1030-PARAGRAPH THRU 1030-PARAGRAPH-EXIT"));
		// The 1030 paragraph must start after 1020 ends, so paragraphs are written in the order of
		// their numbers.
		assertTrue(text.indexOf("       1030-PARAGRAPH.\n") > text.indexOf("       1020-PARAGRAPH-EXIT.\n"));
		for (String activity : new String[] { "GET-CUSTOMER", "SEND-NOTEP", "SEND-NOTEG", "CHECK-NOTE" }) {
			assertTrue(text.contains("IF NSC-LAST-ACTIVITY EQUAL '" + activity + "'\nMACGEN       PERFORM " + activity + "-RETURN"));
			assertTrue(text.contains("       " + activity + "-RETURN.\n"));
		}
		assertTrue(text.contains("MOVE 'NAVOUT' TO NSC-RESULT-NAME."));
		// No MAT_ placeholder from the templates may be left unreplaced.
		assertFalse(text.contains("MAT_"));
		String dpl = read(new File(out, "GETCUST.cbl"));
		assertTrue(dpl.contains("VALUE 'CICB'") && dpl.contains("PIC X(200)") && dpl.contains("COPY CUSTOUT."));
		assertTrue(dpl.contains("(CUST-STATUS\nMACGEN     OF CUST-OUT\nMACGEN     OF OUTPUT-DATA-AREAS = 'A')"));
		assertTrue(read(new File(out, "SENDNOTP.cbl")).contains("MOVE 'NOTE.REQUEST' TO MQOD-OBJECTNAME."));
		assertTrue(read(new File(out, "SENDNOTG.cbl")).contains("MOVE 30000 TO MQGMO-WAITINTERVAL."));

		// Generation records each component it handled as an attribute group under this label on
		// the navigator.
		Element list = MRPluginUtil.getAttributeGroup(nav, CobolFlowComponentList.GROUP_LABEL);
		assertEquals(new File(out, "CUSTNAV.cbl").getPath(), component(list, "NavigatorType CUSTNAV", "File"));
		assertEquals("R", component(list, "NavigatorType CUSTNAV", "NSC Type"));
		assertEquals("CNAV", component(list, "NavigatorType CUSTNAV", "Parameter 3"));
		assertEquals("1", component(list, "CommandFC GETCUST", "NSC Type"));
		assertEquals("CICB", component(list, "CommandFC GETCUST", "Parameter 2"));
		assertEquals("2", component(list, "CommandFC SENDNOTP", "NSC Type"));
		assertEquals("4", component(list, "CommandFC SENDNOTG", "NSC Type"));
		assertEquals("NOTE.REPLY", component(list, "CommandFC SENDNOTG", "Parameter 2"));
		assertEquals("R", component(list, "Navigator SUBNAV", "NSC Type"));
		assertEquals(new File(out, "CTXMSG.cpy").getPath(), component(list, "Message CTX_MSG", "File"));
		// Ten child nodes: one group for each component the flow uses.
		assertEquals(10, list.getChildNodes().getLength());
	}

	@Test
	public void dplCommandNeedsMaximumCommareaLength() throws Exception {
		Element nav = navigator("CUSTNAV");
		// Deleting every MAT_MAXCALEN line from getcust.xml must make generation fail, naming the
		// missing property, instead of writing the DPL program.
		startWith("getcust.xml", ".*MAT_MAXCALEN.*\n", "");
		CobolGeneratorAction action = new CobolGeneratorAction(model, nav, null);
		action.getAttributeGroupModel().setPathname(tmp.newFolder("out").getPath());
		try {
			new CobolGeneratorDialog(action).startGeneration();
			fail("a DPL command without MAT_MAXCALEN was generated");
		} catch (ToolsModelException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("MAT_MAXCALEN"));
		}
	}

	/**
	 * GETCUST with a qualified out terminal, one whose message has no qualifiers and Unknown: the
	 * program copies both messages, and the unqualified one takes any other output. A word longer
	 * than a comment line is cut.
	 */
	@Test
	public void commandProgramQualifiesEachOutput() throws Exception {
		Element nav = navigator("CUSTNAV");
		// Searches for the first OutTerminal labelled Found. The loop begins at item 1 because
		// item 0 was already checked as the starting value.
		Element found = model.getElementsByTagName("OutTerminal").item(0);
		for (int i = 1; !found.getAttribute("xmi.label").equals("Found"); i++)
			found = model.getElementsByTagName("OutTerminal").item(i);
		// A deep copy keeps the terminal's child, whose href is then pointed at the M-NOTE
		// message, giving GETCUST a second qualified output.
		Element note = (Element)found.cloneNode(true);
		note.setAttribute("xmi.label", "Note");
		((Element)note.getFirstChild()).setAttribute("href", "MRM/P1/MRMessage/M-NOTE");
		// Inserting before the next sibling places the copy directly after Found. If Found is the
		// last child, DOM insertBefore with null appends the copy instead.
		found.getParentNode().insertBefore(note, found.getNextSibling());
		((Element)nav.getElementsByTagName("CommandFC").item(0)).setAttribute("longDescription",
			"Read CUSTOMER-MASTER-FILE-ON-THE-REMOTE-SYSTEM-CICB-BY-NUMBER");
		generate(nav);
		// Read directly, not through generate, because these checks depend on line breaks and
		// MACGEN prefixes that generate would collapse.
		String dpl = read(new File(tmp.getRoot(), "out/GETCUST.cbl"));
		// The 58-character word is cut at the width of the comment line. Its first 48 characters
		// and a hyphen stay on one line, and "NUMBER" moves to the next.
		assertTrue(dpl.contains("MACGEN* Read\nMACGEN* CUSTOMER-MASTER-FILE-ON-THE-REMOTE-SYSTEM-CICB-BY-\nMACGEN* NUMBER\n"));
		assertTrue(dpl.contains("01  OUTPUT-DATA-AREAS.\nMACGEN     COPY CUSTOUT.\nMACGEN     COPY NOTEOUT.\n"));
		assertTrue(dpl.contains("TO WS-COC-LENGTH\nMACGEN     ELSE\nMACGEN     MOVE COMM-AREA TO NOTE-OUT OF OUTPUT-DATA-AREAS\n"
			+ "MACGEN        MOVE 'NOTEOUT' TO CSC-RESULT-NAME\n"));
		assertTrue(dpl.contains("OF OUTPUT-DATA-AREAS TO WS-COC-LENGTH.\n       1000-QUALIFY-OUTPUT-EXIT."));
	}

	/**
	 * Generation goes through startGeneration with no window, so a ToolsModelException reaches the
	 * caller.
	 */
	private String generate(Element nav) throws Exception {
		File out = tmp.newFolder("out");
		CobolGeneratorAction action = new CobolGeneratorAction(model, nav, null);
		action.getAttributeGroupModel().setPathname(out.getPath());
		new CobolGeneratorDialog(action).startGeneration();
		// Each line break, with the blanks around it and any MACGEN prefix not followed by "*",
		// becomes one space. For example, "X TO \nMACGEN       Y." becomes "X TO Y.", while
		// MACGEN* comment lines keep their marker.
		return read(new File(out, nav.getAttribute("xmi.label") + ".cbl")).replaceAll("\\s*\n(MACGEN(?!\\*))?\\s*", " ");
	}

	/** ORDERNAV: a map, a decision, a do-while and a do-until loop whose body is a command. */
	@Test
	public void generatesMapsDecisionsAndIterations() throws Exception {
		String text = generate(navigator("ORDERNAV"));
		// The qualifiers for fields of the input message and the reply message, used in every
		// check below.
		String order = "OF ORDER OF INPUT-DATA-CONTAINER", reply = "OF REPLY OF NAVIGATOR-OUTPUT-AREA";
		// the map: an assignment, a concatenation and a default
		assertTrue(text.contains("COMPUTE COUNT " + reply + " = QTY " + order + "."));
		assertTrue(text.contains("STRING NAME " + order + " DELIMITED BY SIZE STATUS " + order + " DELIMITED BY SIZE INTO TEXT " + reply + "."));
		assertTrue(text.contains("IF STATUS " + order + " NOT = SPACES MOVE STATUS " + order + " TO TEXT " + reply
			+ " ELSE MOVE 'NONE' TO TEXT " + reply + " END-IF."));
		// the decision: two conditions and the default
		assertTrue(text.contains("IF QTY OF ORDER OF DECISION-IO-AREA > 100 PERFORM 1010-PARAGRAPH THRU 1010-PARAGRAPH-EXIT ELSE"
			+ " IF STATUS OF ORDER OF DECISION-IO-AREA = 'A' PERFORM 1020-PARAGRAPH THRU 1020-PARAGRAPH-EXIT ELSE"
			+ " PERFORM 1030-PARAGRAPH THRU 1030-PARAGRAPH-EXIT END-IF."));
		// do while: the way in (1020) moves the In message to the test (1050) once, the body (1070) comes
		// back to the test without it, Exit goes to the map
		String safetyNet = " IF NAVIGATOR-GOOD  OR  ASYNC-REQUEST PERFORM 9000-NAVIGATOR-EXIT ELSE PERFORM 9010-NAVIGATOR-RETURN.";
		// The copy from In into the iteration area happens only on the way into the loop, not on
		// each pass.
		assertTrue(text.contains("1020-PARAGRAPH. MACGEN* Implied Map: ORDER ORDER MOVE ORDER OF INPUT-DATA-CONTAINER TO ORDER OF"
			+ " ITERATION-IO-AREA. PERFORM 1050-PARAGRAPH THRU 1050-PARAGRAPH-EXIT."));
		assertTrue(text.contains("1050-PARAGRAPH. MACGEN* IterationFC - TOP_UP IF QTY OF ORDER OF ITERATION-IO-AREA < 10 PERFORM 1070-PARAGRAPH"
			+ " THRU 1070-PARAGRAPH-EXIT ELSE PERFORM 1010-PARAGRAPH THRU 1010-PARAGRAPH-EXIT." + safetyNet));
		// After the body's command, control goes back to the test paragraph 1050.
		assertTrue(text.contains("ITERATION-IO-AREA + 1. PERFORM 1050-PARAGRAPH THRU 1050-PARAGRAPH-EXIT."));
		// do until: the body (1080) runs first; after the command the test repeats it or leaves
		assertTrue(text.contains("1060-PARAGRAPH. MACGEN* IterationFC - RETRY PERFORM 1080-PARAGRAPH THRU 1080-PARAGRAPH-EXIT."));
		assertTrue(text.contains("EXEC CICS DELETE ACTIVITY(NSC-CHILD-ACTIVITY)"));
		assertTrue(text.contains("IF CSC-RESULT-NAME = 'CUSTOUT' THEN PERFORM 1090-PARAGRAPH THRU 1090-PARAGRAPH-EXIT ELSE"));
		assertTrue(text.contains("1090-PARAGRAPH. MACGEN* IterationFC - RETRY IF NOT( QTY OF ORDER OF ITERATION-IO-AREA > 5 )"
			+ " PERFORM 1080-PARAGRAPH THRU 1080-PARAGRAPH-EXIT ELSE PERFORM 1040-PARAGRAPH THRU 1040-PARAGRAPH-EXIT." + safetyNet));
	}

	/** A map's default with no value of its own is assigned by its name. */
	@Test
	public void defaultWithoutValue() throws Exception {
		Element nav = navigator("ORDERNAV");
		// Removes every minValue of 'NONE', so the default value has no value of its own.
		for (Object value : model.getElementsByTagName("MRValidValue_minValue"))
			if (((Element)value).getAttribute("value").equals("'NONE'"))
				((Element)value).getParentNode().removeChild((Element)value);
		assertTrue(generate(nav).contains(" ELSE MOVE NONE TO TEXT OF REPLY OF NAVIGATOR-OUTPUT-AREA END-IF."));
	}

	/**
	 * ORDERNAV rewired: the do-while TOP_UP inside the do-until RETRY, its Exit through the map back
	 * to RETRY. Both tests and both bodies are written; TOP_UP tests a cast to a number.
	 */
	@Test
	public void loopInsideLoop() throws Exception {
		Element nav = navigator("ORDERNAV");
		NodeList wires = nav.getElementsByTagName("ControlConnection");
		// The NodeList from getElementsByTagName is live, so wires are removed from the end to
		// keep the remaining indices valid.
		for (int i = wires.getLength() - 1; i >= 0; i--)
			nav.removeChild(wires.item(i));
		// Triples of source, source terminal and target, where "" means the node's only out
		// terminal. The seven wires run: In to RETRY; RETRY Loop to TOP_UP; TOP_UP Loop to UP; UP
		// back to TOP_UP; TOP_UP Exit to MAP; MAP back to RETRY; RETRY Exit to Out.
		String[] flow = { "O-IN", "", "O-UNTIL", "O-UNTIL", "Loop", "O-WHILE", "O-WHILE", "Loop", "O-UP", "O-UP", "", "O-WHILE",
			"O-WHILE", "Exit", "O-MAP", "O-MAP", "", "O-UNTIL", "O-UNTIL", "Exit", "O-OUT" };
		for (int i = 0; i < flow.length; i += 3) {
			Element wire = nav.getOwnerDocument().createElement("ControlConnection");
			wire.setAttribute("source", flow[i]);
			wire.setAttribute("sourceTerminal", flow[i + 1]);
			wire.setAttribute("target", flow[i + 2]);
			nav.appendChild(wire);
		}
		NodeList conditions = model.getElementsByTagName("IterationFCType_ConditionExpression");
		for (int i = 0; i < conditions.getLength(); i++) {
			Element condition = (Element)conditions.item(i);
			// The match uses "&lt;" because the condition value holds the expression as escaped
			// XML text.
			condition.setAttribute("value", condition.getAttribute("value").replace("QTY &lt; 10", "CAST(NAME AS INTEGER) &lt; 10"));
		}
		String text = generate(nav);
		String safetyNet = " IF NAVIGATOR-GOOD  OR  ASYNC-REQUEST PERFORM 9000-NAVIGATOR-EXIT ELSE PERFORM 9010-NAVIGATOR-RETURN.";
		// RETRY runs its body first, which goes into TOP_UP
		assertTrue(text.contains("1010-PARAGRAPH. MACGEN* IterationFC - RETRY PERFORM 1020-PARAGRAPH THRU 1020-PARAGRAPH-EXIT."));
		assertTrue(text.contains("ITERATION-IO-AREA. PERFORM 1040-PARAGRAPH THRU 1040-PARAGRAPH-EXIT. 1020-PARAGRAPH-EXIT."));
		// The cast goes through the WS-CAST-NUMERIC(1) work field before the comparison.
		assertTrue(text.contains("1040-PARAGRAPH. MACGEN* IterationFC - TOP_UP MOVE NAME OF ORDER OF ITERATION-IO-AREA TO"
			+ " WS-CAST-NUMERIC(1) IF WS-CAST-NUMERIC(1) < 10 PERFORM 1050-PARAGRAPH THRU 1050-PARAGRAPH-EXIT ELSE"
			+ " PERFORM 1060-PARAGRAPH THRU 1060-PARAGRAPH-EXIT." + safetyNet));
		assertTrue(text.contains("ITERATION-IO-AREA + 1. PERFORM 1040-PARAGRAPH THRU 1040-PARAGRAPH-EXIT. 1050-PARAGRAPH-EXIT."));
		// RETRY's test comes after its body. Loop repeats 1020 and Exit leaves to 1030.
		assertTrue(text.contains("END-IF. MACGEN* IterationFC - RETRY IF NOT( QTY OF ORDER OF ITERATION-IO-AREA > 5 )"
			+ " PERFORM 1020-PARAGRAPH THRU 1020-PARAGRAPH-EXIT ELSE PERFORM 1030-PARAGRAPH THRU 1030-PARAGRAPH-EXIT." + safetyNet
			+ " 1060-PARAGRAPH-EXIT."));
	}

	@Test
	public void conditionWithSyntaxErrorIsRefused() throws Exception {
		Element nav = navigator("ORDERNAV");
		Element type = model.getElementsByTagName("DecisionFCType").item(0);
		Element condition = (Element)type.getElementsByTagName("DecisionFCType_ConditionExpression").item(0);
		// Removing the right operand of ">" leaves a condition that does not parse.
		condition.setAttribute("value", condition.getAttribute("value").replace("QTY &gt; 100", "QTY &gt;"));
		try {
			generate(nav);
			fail("a condition with a syntax error was generated");
		} catch (ToolsModelException e) {
			// The message names the decision by its label.
			assertEquals("The SQL of Decision CHECK is not valid.", e.getMessage());
		}
	}

	/** A nested navigator without MAT_TRANID runs under the first 4 characters of its program. */
	@Test
	public void nestedNavigatorTransactionDefaults() throws Exception {
		Element nav = navigator("CUSTNAV");
		// With MAT_TRANID gone from subnav.xml, the program SUBNAV is given the transaction SUBN.
		startWith("subnav.xml", ".*MAT_TRANID.*\n", "");
		assertTrue(generate(nav).contains("PROGRAM('SUBNAV') TRANSID('SUBN')"));
	}

	/** SCRNAV: a 3270 navigator whose command drives the host's screens through FEPI. */
	@Test
	public void generates3270Navigator() throws Exception {
		Element nav = navigator("SCRNAV");
		String text = generate(nav);
		// Each request and reply copybook redefines the same 3270 buffer.
		assertTrue(text.contains("02 MAP3270-REQUEST-0 REDEFINES MAP3270-BUFFER. COPY SCRIN. 02 MAP3270-REQUEST-1 REDEFINES MAP3270-BUFFER. COPY SCROUT."));
		assertTrue(text.contains("MOVE 1 TO TRANSLATE-MAP-TO-HOST. MOVE 'Y' TO SEND-PFKEY-FIRST. MOVE 'SHOW-CUSTOMER' TO NSC-LAST-ACTIVITY."));
		assertTrue(text.contains("PERFORM 7000-FEPI-CONVERSE THRU 7000-FEPI-CONVERSE-EXIT. SHOW-CUSTOMER-RETURN."));
		assertTrue(text.contains("IF (( (TITLE OF SCREEN-OUT OF ACTIVITY-IO-AREA (1:8) = 'CUSTOMER'))) MOVE 'SCROUT' TO CSC-RESULT-NAME"));
		// Only SCRNAV.cbl is written: the 3270 command is converse code inside the navigator, not
		// a program of its own.
		assertEquals(1, new File(tmp.getRoot(), "out").list().length);
		Element list = MRPluginUtil.getAttributeGroup(nav, CobolFlowComponentList.GROUP_LABEL);
		assertEquals("F", component(list, "NavigatorType SCRNAV", "NSC Type"));
		assertEquals("POOL1", component(list, "NavigatorType SCRNAV", "Parameter 1"));
	}

	/** MAT_NAVTYPE f is a 3270 navigator too, also where the command's output is qualified. */
	@Test
	public void navigatorTypeInLowerCase() throws Exception {
		Element nav = navigator("SCRNAV");
		// Only the letter's case changes, so any output difference comes from how case is handled.
		startWith("scrnav.xml", "value=\"F\"", "value=\"f\"");
		assertTrue(generate(nav).contains("MOVE LENGTH OF SCREEN-OUT OF ACTIVITY-IO-AREA TO WS-COC-LENGTH ELSE"
			+ " MOVE 'UNKNOWN' TO CSC-RESULT-NAME MOVE LENGTH OF MAP3270-BUFFER TO WS-COC-LENGTH."));
	}
}
