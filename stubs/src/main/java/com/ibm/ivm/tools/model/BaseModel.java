// Stand-in for the workbench's model repository. A model is a folder of XML files, one entity
// document per file. A reference is a <Tag>Ref element whose href ends with the target's xmi.uuid.
// New entities are instantiated from a templates document (one template element per tag; a
// template with an xmi.uuid attribute makes identifiable nodes, which get a fresh uuid).
// Entities added in a run are new documents; save() writes them and every changed document.
package com.ibm.ivm.tools.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.UUID;
import java.util.Vector;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import com.ibm.xml.parser.Parser;
import com.ibm.xml.parser.TXDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BaseModel implements IBaseModel, IModelAugmentor {

	private File folder;
	private Element templates;
	private Hashtable files = new Hashtable();   // loaded document -> file
	private Hashtable texts = new Hashtable();   // loaded document -> its text when loaded
	private Vector onServer = new Vector();      // loaded documents
	private Vector newDocs = new Vector();       // documents of entities added in this run
	private Vector deleted = new Vector();       // files of deleted entities

	public BaseModel(File folder, InputStream templateStream) {
		this.folder = folder;
		templates = new Parser("templates").readStream(templateStream).getDocumentElement();
		File[] list = folder.listFiles();
		Arrays.sort(list);
		for (int i = 0; i < list.length; i++) {
			if (!list[i].getName().endsWith(".xml"))
				continue;
			try {
				InputStream in = new FileInputStream(list[i]);
				TXDocument doc = new Parser(list[i].getName()).readStream(in);
				in.close();
				if (doc.getDocumentElement() == null)
					throw new ToolsModelException("Not a model document: " + list[i]);
				onServer.addElement(doc);
				files.put(doc, list[i]);
				texts.put(doc, toText(doc));
			} catch (java.io.IOException e) {
				throw new ToolsModelException(e.getMessage());
			}
		}
	}

	/** Writes every new or changed document into the model folder and removes deleted ones. */
	public void save() {
		try {
			for (int i = 0; i < deleted.size(); i++)
				((File)deleted.elementAt(i)).delete();
			deleted.removeAllElements();
			for (int i = 0; i < newDocs.size(); i++) {
				Document doc = (Document)newDocs.elementAt(i);
				Element root = doc.getDocumentElement();
				files.put(doc, new File(folder, root.getTagName() + "_" + root.getAttribute("xmi.uuid") + ".xml"));
				onServer.addElement(doc);
			}
			newDocs.removeAllElements();
			for (int i = 0; i < onServer.size(); i++) {
				Document doc = (Document)onServer.elementAt(i);
				String text = toText(doc);
				if (text.equals(texts.get(doc)))
					continue;
				FileOutputStream out = new FileOutputStream((File)files.get(doc));
				out.write(text.getBytes("UTF-8"));
				out.close();
				texts.put(doc, text);
			}
		} catch (java.io.IOException e) {
			throw new ToolsModelException(e.getMessage());
		}
	}

	private static String toText(Document doc) throws java.io.IOException {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			StringWriter text = new StringWriter();
			transformer.transform(new DOMSource(doc), new StreamResult(text));
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + text;
		} catch (javax.xml.transform.TransformerException e) {
			throw new java.io.IOException(e.getMessage());
		}
	}

	private Vector documents() {
		Vector all = new Vector(newDocs);
		all.addAll(onServer);
		return all;
	}

	/** Begins a modification of the model; changes are kept until save(). */
	public void startModification() {
	}

	// ---- lookup

	public Element resolveReference(Element ref) {
		if (ref == null || !ref.hasAttribute("href"))
			return ref;
		String href = ref.getAttribute("href");
		String uuid = href.substring(href.lastIndexOf('/') + 1);
		Element target = findByUuid(uuid);
		if (target == null)
			throw new ToolsModelException("Cannot resolve " + ref.getTagName() + " " + href);
		return target;
	}

	private Element findByUuid(String uuid) {
		Vector docs = documents();
		for (int i = 0; i < docs.size(); i++) {
			Element root = ((Document)docs.elementAt(i)).getDocumentElement();
			if (uuid.equals(root.getAttribute("xmi.uuid")))
				return root;
		}
		for (int i = 0; i < docs.size(); i++) {
			NodeList all = ((Document)docs.elementAt(i)).getElementsByTagName("*");
			for (int j = 0; j < all.getLength(); j++)
				if (uuid.equals(((Element)all.item(j)).getAttribute("xmi.uuid")))
					return (Element)all.item(j);
		}
		return null;
	}

	public ElementVector getElementsByTagName(String tag) {
		ElementVector result = new ElementVector();
		Vector docs = documents();
		for (int i = 0; i < docs.size(); i++) {
			NodeList list = ((Document)docs.elementAt(i)).getElementsByTagName(tag);
			for (int j = 0; j < list.getLength(); j++)
				result.append((Element)list.item(j));
		}
		return result;
	}

	/** The first child of the element tagged <element tag>TypeRef, or null. */
	public Element getTypeReference(Element element) {
		String tag = element.getTagName() + "TypeRef";
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && ((Element)n).getTagName().equals(tag))
				return (Element)n;
		return null;
	}

	public Element getType(Element element) {
		return resolveReference(getTypeReference(element));
	}

	/** "reference": every descendant of root carrying an href; "node": the identified children of a flow. */
	public ElementVector getListedElements(Element root, String kind) {
		ElementVector result = new ElementVector();
		if (kind.equals("node")) {
			for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element && ((Element)n).hasAttribute("xmi.uuid"))
					result.append((Element)n);
		} else {
			NodeList all = root.getElementsByTagName("*");
			for (int i = 0; i < all.getLength(); i++)
				if (((Element)all.item(i)).hasAttribute("href"))
					result.append((Element)all.item(i));
		}
		return result;
	}

	/** References to the entities tagged tag that were added in this run. */
	public ElementVector getNewDocReferences(String tag) {
		return references(newDocs, null, tag);
	}

	/** References to the saved entities tagged tag whose place (collectionPath/tag) lies below path. */
	public ElementVector getOnServerDocReferences(String path, String tag) {
		return references(onServer, path, tag);
	}

	private ElementVector references(Vector docs, String path, String tag) {
		ElementVector result = new ElementVector();
		for (int i = 0; i < docs.size(); i++) {
			Element root = ((Document)docs.elementAt(i)).getDocumentElement();
			String place = root.getAttribute("collectionPath") + "/" + tag;
			if (root.getTagName().equals(tag)
				&& (path == null || path.equals("") || place.equals(path) || place.startsWith(path + "/")))
				result.append(createReference(root));
		}
		return result;
	}

	public boolean hasDuplicateName(Element place, String tag, String name) {
		NodeList all = resolveReference(place).getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++) {
			Element e = (Element)all.item(i);
			if ((e.getTagName().equals(tag) && name.equals(e.getAttribute("xmi.label")))
				|| (e.getTagName().equals(tag + "Ref") && name.equals(e.getAttribute("title"))))
				return true;
		}
		return false;
	}

	/** False when the entity's file cannot be written. */
	public boolean isEntityEditable(Element element) {
		File file = (File)files.get(resolveReference(element).getOwnerDocument());
		return file == null || file.canWrite();
	}

	public boolean isIdentifiableElement(Element element) {
		Element template = template(element.getTagName());
		return template != null && template.hasAttribute("xmi.uuid");
	}

	// ---- creation

	private Element template(String tag) {
		for (Node n = templates.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && ((Element)n).getTagName().equals(tag))
				return (Element)n;
		return null;
	}

	/** A node from the template of tag (a bare element when there is none), made in doc. */
	public Element createNode(Document doc, String tag) {
		Element template = template(tag);
		if (template == null)
			return doc.createElement(tag);
		Element node = (Element)doc.importNode(template, true);
		NodeList all = node.getElementsByTagName("*");
		for (int i = -1; i < all.getLength(); i++) {
			Element e = i < 0 ? node : (Element)all.item(i);
			if (e.hasAttribute("xmi.uuid"))
				e.setAttribute("xmi.uuid", UUID.randomUUID().toString());
		}
		return node;
	}

	/** A new entity document for tag, placed under place's collection path; not yet added. */
	public Element createEntity(Element place, String tag) {
		TXDocument doc = new TXDocument();
		Element entity = createNode(doc, tag);
		doc.appendChild(entity);
		if (isIdentifiableElement(entity))
			entity.setAttribute("collectionPath", collectionPath(place));
		return entity;
	}

	public Element create(Element place, String tag) {
		return createEntity(place, tag);
	}

	private String collectionPath(Element place) {
		for (Node n = place; n instanceof Element; n = n.getParentNode()) {
			Element e = (Element)n;
			if (ToolsModelUtil.isReference(e)) {
				Element target = resolveReference(e);
				return target.getAttribute("collectionPath") + "/" + target.getAttribute("xmi.uuid");
			}
			if (e.hasAttribute("collectionPath"))
				return e.getAttribute("collectionPath");
		}
		return "";
	}

	/** Registers an entity made by createEntity as a new document. */
	public void addEntity(Element place, Element entity) {
		Document doc = entity.getOwnerDocument();
		if (doc.getDocumentElement() != entity) {
			doc = new TXDocument();
			doc.appendChild(entity);
		}
		if (!newDocs.contains(doc) && !onServer.contains(doc))
			newDocs.addElement(doc);
	}

	/**
	 * Adds child to parent. An entity is added as a new document, and a reference to it goes into
	 * the first collection for its tag beside the parent (when the parent is a reference), else
	 * in the parent or its target, else into that element itself. Any other node is appended to
	 * the parent (or its target).
	 */
	public void add(Element parent, Element child) {
		Document doc = child.getOwnerDocument();
		if (doc.getDocumentElement() != child || !child.hasAttribute("xmi.uuid")) {
			resolveReference(parent).appendChild(child);
			return;
		}
		addEntity(parent, child);
		String tag = child.getTagName() + "Collection";
		Node holder = ToolsModelUtil.isReference(parent) ? parent.getParentNode() : null;
		NodeList collections = holder instanceof Element ? ((Element)holder).getElementsByTagName(tag) : null;
		if (collections == null || collections.getLength() == 0)
			collections = (parent = resolveReference(parent)).getElementsByTagName(tag);
		Element place = collections.getLength() > 0 ? (Element)collections.item(0) : parent;
		place.appendChild(createReference(child));
	}

	public void replace(Element oldChild, Element newChild) {
		oldChild.getParentNode().replaceChild(newChild, oldChild);
	}

	/** Removes an entity: its document is dropped and its file goes at the next save. */
	public void deleteEntity(Element entity) {
		Document doc = entity.getOwnerDocument();
		if (doc.getDocumentElement() != entity) {
			entity.getParentNode().removeChild(entity);
			return;
		}
		newDocs.removeElement(doc);
		if (onServer.removeElement(doc))
			deleted.addElement(files.get(doc));
	}

	// ---- references

	private static String href(Element target) {
		Element root = target.getOwnerDocument().getDocumentElement();
		String path = target.hasAttribute("collectionPath") || root == null ? target.getAttribute("collectionPath") : root.getAttribute("collectionPath");
		return path + "/" + target.getTagName() + "/" + target.getAttribute("xmi.uuid");
	}

	/** A <Tag>Ref to entity, made in the entity's document and not inserted anywhere. */
	public Element createReference(Element entity) {
		return reference(entity.getOwnerDocument(), entity.getAttribute("xmi.label"), null, href(entity), entity.getTagName() + "Ref");
	}

	/** A reference element tag with title and href; its xmi.label is label or the target tag. */
	public Element createReference(String title, String label, String href, String tag) {
		return reference(new TXDocument(), title, label, href, tag);
	}

	private static Element reference(Document doc, String title, String label, String href, String tag) {
		Element ref = doc.createElement(tag);
		ref.setAttribute("xmi.label", label != null ? label : tag.substring(0, tag.length() - 3));
		ref.setAttribute("title", title);
		ref.setAttribute("href", href);
		return ref;
	}

	/** A link to a node inside an entity (e.g. a type member), resolved like a reference. */
	public Element createLink(Element node) {
		return reference(node.getOwnerDocument(), node.getAttribute("xmi.label"), node.getTagName(), href(node), node.getTagName() + "Link");
	}
}
