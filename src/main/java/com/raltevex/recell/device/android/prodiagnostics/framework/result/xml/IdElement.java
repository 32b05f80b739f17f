package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One identifier: name and optional priority as attributes, value as text.
 */
public class IdElement extends BasicElement {

	/**
	 * The root element name
	 */
	public static final String ROOT_ELEMENT_NAME = "Id";
	/**
	 * The root element name attribute name
	 */
	public static final String ROOT_ELEMENT_NAME_ATTRIBUTE_NAME = "name";
	/**
	 * The name of the <code>priority</code> attribute
	 */
	public static final String ROOT_ELEMENT_NAME_ATTRIBUTE_PRIORITY = "priority";

	/**
	 * identifier value
	 */
	public String id;

	/**
	 * Constructor which creates the empty Id element associated to the specified
	 * document
	 * 
	 * @param document the document owner
	 */
	public IdElement(Document document) {
		super(document.createElement(ROOT_ELEMENT_NAME));

		Element rootElement = getRootElement();
		rootElement.setAttribute(ROOT_ELEMENT_NAME_ATTRIBUTE_NAME, "");
		id = "";
	}

	/**
	 * Returns the identifier value or an empty String if none is defined
	 * 
	 * @return the identifier value or an empty String
	 */
	public String getId() {
		return id;
	}

	/**
	 * Set the data of this <code>IdElement</code>
	 * 
	 * @param name identifier name
	 * @param priority the priority
	 * @param id the identifier
	 */
	public void setData(String name, int priority, String id) {
		Element rootElement = getRootElement();
		rootElement.setAttribute(ROOT_ELEMENT_NAME_ATTRIBUTE_NAME, name);
		// Priorities of zero or below are not written, so callers pass -1 for none.
		if (priority > 0) {
			rootElement.setAttribute(ROOT_ELEMENT_NAME_ATTRIBUTE_PRIORITY, String.valueOf(priority));
		}

		// The field and the element text are kept equal so getId needs no DOM read.
		this.id = id;
		rootElement.setTextContent(id);
	}

	/**
	 * Constructor which creates the Identifier tree with initial values
	 * 
	 * @param document the document owner
	 * @param name identifier name
	 * @param priority the priority
	 * @param id the identifier
	 */
	public IdElement(Document document, String name, int priority, String id) {
		this(document);
		setData(name, priority, id);
	}

}
