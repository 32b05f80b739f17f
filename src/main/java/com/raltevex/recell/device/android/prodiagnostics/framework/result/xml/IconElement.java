package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * An Icon element whose type is an attribute and whose value is its text.
 */
public class IconElement extends BasicElement {

	/**
	 * The root element name
	 */
	public static final String ROOT_ELEMENT_NAME = "Icon";
	/**
	 * The root element type attribute name
	 */
	public static final String ROOT_ELEMENT_TYPE_ATTRIBUTE_NAME = "type";

	/**
	 * Constructor which creates the empty Icon tree
	 * 
	 * @param document the document owner
	 */
	public IconElement(Document document) {
		super(document.createElement(ROOT_ELEMENT_NAME));

		Element rootElement = getRootElement();
		rootElement.setAttribute(ROOT_ELEMENT_TYPE_ATTRIBUTE_NAME, "");
	}

	public void setIcon(String type, String value) {
		getRootElement().setAttribute(ROOT_ELEMENT_TYPE_ATTRIBUTE_NAME, type);
		getRootElement().setTextContent(value);
	}

}
