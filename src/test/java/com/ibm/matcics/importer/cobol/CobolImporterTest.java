/*
 * Runs CobolImporter against a fresh copy of the files under model/ for each test, then checks the
 * resulting XML elements by tag and xmi.label. Each test either calls execute directly on an
 * in-memory model or goes through importRecord, which saves and reopens the model so assertions
 * read what was written to the folder. The helpers entity, member and value find elements and
 * attribute values; entity and member fail the test when nothing matches. One Frame is passed as
 * the parent to every execute call and is disposed after each test.
 */
package com.ibm.matcics.importer.cobol;

import static org.junit.Assert.*;

import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.mqao.mqab.model.DevelopmentModel;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Imports COBOL records the way the import wizard does, into a copy of model/, and reads the saved model. */
public class CobolImporterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * The temporary copy of model/; importRecord reopens the model from it after each save.
	 */
	private File folder;
	/**
	 * Replaced by importRecord, so elements fetched before that call belong to the discarded
	 * document.
	 */
	private DevelopmentModel model;
	private Frame frame = new Frame();

	@Before
	public void openModel() throws Exception {
		// Only the direct entries of model/ are copied; Files.copy on a subdirectory creates an
		// empty directory rather than copying its contents.
		folder = tmp.newFolder("model");
		for (File f : new File("model").listFiles())
			Files.copy(f.toPath(), new File(folder, f.getName()).toPath());
		// The model under test reads only the copy, so saving never writes into model/.
		model = new DevelopmentModel(folder);
	}

	@After
	public void closeFrame() {
		frame.dispose();
	}

	/**
	 * The importer takes a path string, so the resource name is resolved against the working
	 * directory and made absolute.
	 */
	private String data(String name) {
		return new File("src/test/resources/cobol", name).getAbsolutePath();
	}

	/** get01Levels, then the wizard's execute of record on the workspace's project reference; the model is saved and read again. */
	private String[] importRecord(String file, String record) {
		CobolImporter importer = new CobolImporter();
		// The 01 levels are read from the file before execute, so in the second test they include
		// WS_LINES even though importing it later fails.
		String[] levels = importer.get01Levels(data(file));
		// The target is the first MRProjectRef of the first MRWksProject; resolveReference gives
		// the project it points to.
		Element ref = (Element) model.getElementsByTagName("MRWksProject").item(0).getElementsByTagName("MRProjectRef").item(0);
		importer.execute(model, ref, model.resolveReference(ref), frame, record, data(file), "request", true, true, false, "");
		// Saving and reopening makes the assertions check the persisted state rather than the tree
		// execute modified.
		model.save();
		model = new DevelopmentModel(folder);
		return levels;
	}

	/**
	 * Linear scan returning the first element with that label; fail throws AssertionError, so the
	 * trailing return is never reached.
	 */
	private Element entity(String tag, String label) {
		NodeList all = model.getElementsByTagName(tag);
		for (int i = 0; i < all.getLength(); i++)
			if (((Element) all.item(i)).getAttribute("xmi.label").equals(label))
				return (Element) all.item(i);
		fail("no " + tag + " labelled " + label);
		return null;
	}

	/** The value of the first descendant tagged tag, or of the Attribute labelled tag. */
	private static String value(Element el, String tag) {
		// getElementsByTagName searches every descendant, so a nested element can answer first; a
		// present element without a value attribute yields an empty string, not null.
		NodeList nl = el.getElementsByTagName(tag);
		if (nl.getLength() == 0) {
			// Fallback form, e.g. value(items, "Length") with no Length element finds the
			// Attribute whose xmi.label is Length and returns its value attribute.
			nl = el.getElementsByTagName("Attribute");
			for (int i = 0; i < nl.getLength(); i++)
				if (((Element) nl.item(i)).getAttribute("xmi.label").equals(tag))
					return ((Element) nl.item(i)).getAttribute("value");
			return null;
		}
		return ((Element) nl.item(0)).getAttribute("value");
	}

	private Element member(Element compound, String label) {
		// Searches all descendants, so members of nested compounds also match.
		NodeList nl = compound.getElementsByTagName("MRTypeMember");
		for (int i = 0; i < nl.getLength(); i++)
			if (((Element) nl.item(i)).getAttribute("xmi.label").equals(label))
				return (Element) nl.item(i);
		fail("no member " + label + " in " + compound.getAttribute("xmi.label"));
		return null;
	}

	@Test
	public void importsCopybookRecord() {
		assertArrayEquals(new String[] {"CUST_REC"}, importRecord("CUSTREC.cbl", "CUST_REC"));
		Element workspace = entity("MRWksProject", "DEMO");
		assertEquals("CUST_REC", ((Element) workspace.getElementsByTagName("MRMessageRef").item(0)).getAttribute("title"));
		assertEquals("request", value(entity("MRMessage", "CUST_REC"), "MRMessage_mode"));

		// These member calls are assertions: member fails the test when the label is absent.
		member(entity("MRCompound", "CUST_NAME_Type"), "LAST_NAME");
		Element items = member(entity("MRCompound", "ITEMS_Type"), "ITEM_NO");
		assertEquals("2", value(items, "Length"));
		assertEquals("1", value(items, "Signed"));

		Element balance = entity("MRElement", "BALANCE");
		assertEquals("PIC S9(7)V99 COMP3", balance.getAttribute("shortDescription"));
		assertEquals("FLOAT", ((Element) balance.getElementsByTagName("MRSimpleRef").item(0)).getAttribute("title"));
		assertEquals("COMP3", value(balance, "Native Type definition"));

		Element overlay = entity("MRCompound", "ADDROverlay_Type");
		assertEquals("choice", value(overlay, "MRCompound_typeComposition"));
		member(overlay, "ADDR");
		member(overlay, "ADDR_NUM");

		Element repeated = entity("MRTypeMember", "ITEMS");
		assertEquals("true", value(repeated, "MRTypeMember_repeatInd"));
		assertEquals("3", value(repeated, "MRTypeMember_maxOccurs"));
		Element packed = entity("MRTypeMember", "BALANCE");
		// Length 5 is the packed size of S9(7)V99: nine digits plus a sign nibble fill ten
		// half-bytes, i.e. 5 bytes; the two digits after V give the virtual decimal point 2.
		assertEquals("5", value(packed, "Length"));
		assertEquals("2", value(packed, "Virtual Decimal Point"));

		assertEquals("'A'", value(entity("MRValidValue", "STATUS_CODE.DefaultValue"), "MRValidValue_minValue"));
		Element range = entity("MRValidValue", "GOOD_STATUS");
		assertEquals("'A'", value(range, "MRValidValue_minValue"));
		assertEquals("'C'", value(range, "MRValidValue_maxValue"));
		assertEquals(2, entity("MRElement", "STATUS_CODE").getElementsByTagName("MRValidValueMember").getLength());
	}

	/** A missing COPY member stops only its record; a group below 01 is found by its COBOL name; a display decimal stays display. */
	@Test
	public void importsBesideMissingCopy() {
		assertArrayEquals(new String[] {"WS_ORDER", "WS_LINES"}, importRecord("PROG.cbl", "WS_ORDER"));
		Element total = entity("MRTypeMember", "ORDER_TOTAL");
		// Display decimal keeps one byte per digit, hence Length 7 with decimal point 2 rather
		// than a packed size.
		assertEquals("2", value(total, "Physical Type"));
		assertEquals("7", value(total, "Length"));
		assertEquals("2", value(total, "Virtual Decimal Point"));

		// The hyphenated name is passed in; the model records it as SHIP_TO, as the second
		// MRMessageRef after WS_ORDER.
		importRecord("PROG.cbl", "SHIP-TO");
		assertEquals("SHIP_TO", ((Element) entity("MRWksProject", "DEMO").getElementsByTagName("MRMessageRef").item(1)).getAttribute("title"));
		try {
			// The exception is raised inside execute, so importRecord never reaches save for this
			// record.
			importRecord("PROG.cbl", "WS_LINES");
			fail("imported a record whose COPY member is missing");
		} catch (ToolsModelException e) {
			assertTrue(e.getMessage(), e.getMessage().indexOf("ORDLINES") >= 0);
		}
	}

	/** One importer into the workspace's project, then into a new project: its fields take the new project's simple types. */
	@Test
	public void importsIntoASecondProject() {
		CobolImporter importer = new CobolImporter();
		Element ref = (Element) model.getElementsByTagName("MRWksProject").item(0).getElementsByTagName("MRProjectRef").item(0);
		importer.execute(model, ref, model.resolveReference(ref), frame, "CUST_REC", data("CUSTREC.cbl"), "request", true, true, false, "");
		// The new project is created and added under the first MRProjectCollection before the
		// second execute targets it.
		Element place = model.getElementsByTagName("MRProjectCollection").item(0);
		Element project = model.create(place, "MRProject");
		project.setAttribute("xmi.label", "SHOP");
		model.add(place, project);
		importer.execute(model, place, project, frame, "CUST_REC", data("CUSTREC.cbl"), "request", true, true, false, "");
		// Elements of a project carry collectionPath "MRM/" plus its uuid, which picks out the
		// second import's fields.
		String path = "MRM/" + project.getAttribute("xmi.uuid");
		int fields = 0;
		for (Object el : model.getElementsByTagName("MRElement")) {
			NodeList simple = ((Element) el).getElementsByTagName("MRSimpleRef");
			// ++fields > 0 is always true once reached, so it only counts; the assertion runs for
			// every element with a simple type.
			if (((Element) el).getAttribute("collectionPath").equals(path) && simple.getLength() > 0 && ++fields > 0)
				assertEquals(path, model.resolveReference((Element) simple.item(0)).getAttribute("collectionPath"));
		}
		// No save happens here; the count is taken from the in-memory model.
		assertEquals(7, fields);
	}

	@Test
	public void missingRecordFails() throws Exception {
		CobolImporter importer = new CobolImporter();
		Element ref = (Element) model.getElementsByTagName("MRWksProject").item(0).getElementsByTagName("MRProjectRef").item(0);
		try {
			importer.execute(model, ref, model.resolveReference(ref), frame, "NO_SUCH_REC", data("CUSTREC.cbl"), "request", true, true, false, "");
			fail("imported a record the file lacks");
		} catch (ToolsModelException e) {
			assertTrue(e.getMessage(), e.getMessage().indexOf("NO_SUCH_REC") >= 0);
		}
		// A failed import must leave no new MRMessage document references behind.
		assertEquals(0, model.getNewDocReferences("MRMessage").getLength());
	}
}
