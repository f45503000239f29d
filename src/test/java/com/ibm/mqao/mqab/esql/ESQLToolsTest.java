/*
 * Builds the mapping dictionary for the first MapFC element of the test model and checks the names
 * it holds, along with what each entry reports about repetition, ancestors, converted name and
 * path. The model is set as the application default first, and then the dictionary is built from
 * the parsed mapping expression.
 */
package com.ibm.mqao.mqab.esql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.ivb.jface.Application;
import com.ibm.mqao.mqab.extensions.MQAOParser;
import com.ibm.mqao.mqab.model.ApplicationModel;
import com.ibm.mqao.mqab.model.DevelopmentModel;
import com.ibm.xml.parser.TXElement;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Hashtable;
import java.util.TreeSet;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ESQLToolsTest {

	/** The names a map operation offers: target, source, and the source's repeating path. */
	@Test
	public void mappingDictionary() {
		DevelopmentModel model = new DevelopmentModel(new File("src/test/resources/esql"));
		Application.getApplication().setDefaultModel(new ApplicationModel(model));
		Element map = model.getElementsByTagName("MapFC").item(0);
		String expression = DctElementType.getAttributeValue(map, "DataMappingExpression");
		// The DataMappingExpression attribute is itself XML and is parsed into a separate
		// document, whose root is then given the model document's root as user data.
		Document doc = new MQAOParser("MapParse").readStream(new ByteArrayInputStream(expression.getBytes()));
		((TXElement)doc.getDocumentElement()).setUserData(map.getOwnerDocument().getDocumentElement());

		Hashtable names = new ESQLTools().buildMappingDictionary((Element)doc.getElementsByTagName("MAP_MappingOperation").item(0));

		// A TreeSet sorts the keys, so the expected string does not depend on Hashtable order.
		assertEquals("[ITEM_NO, In_ORDER, LINES, s0_ITEM_NO, t_TOTAL]", new TreeSet(names.keySet()).toString());
		DctElementType source = (DctElementType)names.get("s0_ITEM_NO");
		assertFalse(source.isRepeating());
		assertTrue(source.isAncestorRepeating());
		assertEquals("[In_ORDER, LINES]", source.getAncestors().toString());
		// The source itself does not repeat, but its ancestor LINES does, so its converted name
		// carries the index [1].
		assertEquals("In_ORDER.LINES[1].ITEM_NO", source.getConvertedName());
		assertTrue(((DctElementType)names.get("LINES")).isRepeating());
		DctElementType target = (DctElementType)names.get("t_TOTAL");
		assertFalse(target.isRepeating() || target.isAncestorRepeating());
		assertEquals("[Out_REPLY]", target.getAncestors().toString());
		// The path omits the Out_ prefix that the ancestor name has.
		assertEquals("REPLY.TOTAL", target.getPath());
	}
}
