package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.framework.Info;
import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Holds name, type and value all as attributes of the Info element.
 */
public class InfoElement extends BasicElement {

	/**
	 * The root element name
	 */
	public static final String ROOT_ELEMENT_NAME = "Info";

	/**
	 * The root element name attribute name
	 */
	public static final String ROOT_ELEMENT_NAME_ATTRIBUTE_NAME = "name";
	/**
	 * The root element type attribute name
	 */
	public static final String ROOT_ELEMENT_TYPE_ATTRIBUTE_NAME = "type";
	/**
	 * The root element value attribute name
	 */
	public static final String ROOT_ELEMENT_VALUE_ATTRIBUTE_NAME = "value";

	/**
	 * Constructor which creates the empty Information tree
	 * 
	 * @param document the document owner
	 */
	public InfoElement(Document document) {
		super(document.createElement(ROOT_ELEMENT_NAME));

		Element root = getRootElement();
		root.setAttribute(ROOT_ELEMENT_NAME_ATTRIBUTE_NAME, "");
		root.setAttribute(ROOT_ELEMENT_TYPE_ATTRIBUTE_NAME, "");
		root.setAttribute(ROOT_ELEMENT_VALUE_ATTRIBUTE_NAME, "");
	}

	/**
	 * All three values are attributes, so the value is kept as a single string with no child
	 * markup.
	 */
	public void setData(Info info) {
		Element root = getRootElement();
		root.setAttribute(ROOT_ELEMENT_NAME_ATTRIBUTE_NAME, info.getName());
		root.setAttribute(ROOT_ELEMENT_TYPE_ATTRIBUTE_NAME, info.getType());
		root.setAttribute(ROOT_ELEMENT_VALUE_ATTRIBUTE_NAME, info.getValue());
	}

	public InfoElement(Document document, Info info) {
		this(document);
		setData(info);
	}

}
