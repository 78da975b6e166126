/*
 * Parses an XML string into a DOM document once, in the constructor, and then answers queries on
 * it. The queries cover element lists by tag, lookups by id attribute, the text of a first
 * matching element, and id-to-name maps built from child elements. Every query reads the same
 * document field. The map builders share one pattern: they skip non-element nodes and empty ids.
 */
package app.image;

import java.io.IOException;
import java.io.StringReader;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XmlParser {
	private DocumentBuilderFactory factory = null;
	private DocumentBuilder builder = null;
	private Document document = null;

	public XmlParser(String xmlString) throws Exception {
		StringReader xmlReader = new StringReader(xmlString);
		InputSource xmlSource = new InputSource(xmlReader);
		this.factory = DocumentBuilderFactory.newInstance();
		try {
			// keep external entities out of parsed documents
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException ex) {
			// parser does not support these features
		}
		// SAX parse errors are not caught here and reach the caller through the throws clause;
		// caught configuration, DOM and I/O failures print and end the process with status 1.
		try {
			this.builder = factory.newDocumentBuilder();
			this.document = builder.parse(xmlSource);

		} catch (ParserConfigurationException ex) {
			System.err.println(ex);
			System.exit(1);
			
		} catch (DOMException ex) {
			System.err.println(ex.getMessage());
			System.exit(1);
			
		} catch (IOException ex) {
			System.err.println(ex);
			System.exit(1);
		}
	}
	
	/**
	 * Maps id to name. Without a target, uses every descendant of the root named tagName; with
	 * one, uses its direct child elements whatever their tag, skipping text such as indentation.
	 * Each listed element must carry both id and name. Empty ids are skipped; a repeated id keeps
	 * the last name.
	 */
	public Hashtable getIdNameMap(String tagName, Node targetElement) {
		Hashtable rethash = new Hashtable();

		if (this.document != null) {
			org.w3c.dom.Element de = document.getDocumentElement();
			NodeList nl = null;

			if (targetElement == null) {
				nl = de.getElementsByTagName(tagName);
			} else {
				nl = targetElement.getChildNodes();
			}

			for (int i = 0; i < nl.getLength(); i++) {
				Node city = nl.item(i);
				if (city.getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}
				String id = city.getAttributes().getNamedItem("id").getNodeValue();
				String name = city.getAttributes().getNamedItem("name").getNodeValue();
				if (!id.equals("")) {
					rethash.put(id, name);
				}
			}
		}
		return rethash;
	}
	

	/**
	 * Selects nodes the same way as getIdNameMap but returns them unfiltered, so with a target the
	 * list can include text nodes; the result is null without a document.
	 */
	public NodeList getElements(String tagName, Node targerElement) {
		if (this.document == null) {
			return null;
		} else {
			org.w3c.dom.Element de = document.getDocumentElement();
			NodeList nl = null;
			if (targerElement == null) {
				nl = de.getElementsByTagName(tagName);
			} else {
				nl = targerElement.getChildNodes();
			}
			return nl;
		}
	}
	
	public Node findElementById(String elementName, String id) {
		Node element = null;
		
		if (this.document != null) {
			org.w3c.dom.Element rootNode = document.getDocumentElement();
			NodeList nl = rootNode.getElementsByTagName(elementName);

			if (nl != null) {
				// Scans descendants in document order and stops at the first id match; with no
				// match, element is left at the last node scanned, or null for an empty list.
				for (int i = 0; i < nl.getLength(); i++) {
					element = nl.item(i);
					String nodeId = element.getAttributes().getNamedItem("id").getNodeValue();
					if (nodeId.equals(id)) {
						break;
					}
				}
			}
		}

		return element;
	}
	

	public Node findChildElementById(String elementName, String id, Node parentNode) {
		Node element = null;

		// parentNode is cast to Element, so it must be an element node; the search covers all of
		// its descendants, not only direct children.
		org.w3c.dom.Element rootNode = (org.w3c.dom.Element) parentNode;
		NodeList nl = rootNode.getElementsByTagName(elementName);
		if (nl != null) {
			for (int i = 0; i < nl.getLength(); i++) {
				element = nl.item(i);
				String nodeId = element.getAttributes().getNamedItem("id").getNodeValue();
				if (nodeId.equals(id)) {
					break;
				}
			}
		}

		return element;
	}

	public String getElementText(String elementName, Node targetElement) {
		String content = "";
		NodeList item = null;
		try {
			if (targetElement == null) {
				org.w3c.dom.Element rootNode = document.getDocumentElement();
				item = rootNode.getElementsByTagName(elementName);

			} else {
				org.w3c.dom.Element rootNode = (org.w3c.dom.Element) targetElement;
				item = rootNode.getElementsByTagName(elementName);
			}
			// Takes the first child of the first match as the text; any failure, such as no match
			// or an empty element, leaves content as the empty string.
			content = item.item(0).getFirstChild().getNodeValue();
		} catch (Exception e) {
			
		}
		return content;
	}

	public Hashtable getChildIdNameMap(String elementName, String elementId) {
		Hashtable rethash = new Hashtable();
		// The parent comes from findElementById, so with no id match its children are read from
		// the last element with that tag.
		Node element = this.findElementById(elementName, elementId);
		NodeList la = element.getChildNodes();

		for (int k = 0; k < la.getLength(); k++) {
			Node node = la.item(k);
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			String id = node.getAttributes().getNamedItem("id").getNodeValue();
			String name = node.getAttributes().getNamedItem("name").getNodeValue();

			if (!id.equals("")) {
				rethash.put(id, name);
			}
		}

		return rethash;
	}

	/**
	 * Applies the same id-to-name rules as getIdNameMap with a target, here to the given node's
	 * direct child elements.
	 */
	public Hashtable getNodeIdNameMap(Node node) {
		Hashtable rethash = new Hashtable();
		NodeList nl = node.getChildNodes();

		for (int i = 0; i < nl.getLength(); i++) {
			Node n = nl.item(i);
			if (n.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			String id = n.getAttributes().getNamedItem("id").getNodeValue();
			String name = n.getAttributes().getNamedItem("name").getNodeValue();
			if (!id.equals("")) {
				rethash.put(id, name);
			}
		}
		return rethash;
	}

	public int getChildCount() {
		org.w3c.dom.Element de = document.getDocumentElement();
		// Counts every direct child of the root, including text and comment nodes, unlike the map
		// builders that skip non-elements.
		NodeList nl = de.getChildNodes();
		return nl.getLength();
	}
}
