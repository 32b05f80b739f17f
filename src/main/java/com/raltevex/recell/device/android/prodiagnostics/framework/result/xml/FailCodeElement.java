/*
 * Maps a FailCode object to and from a FailCode element whose four fields are all attributes. The
 * constructor sets each to an empty string, fromXml copies them from the parser's current start
 * tag and skips the content, setFailCode writes them from an object, and getFailCode reads them
 * back, treating empty category, code and description as no fail code.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.framework.FailCode;
import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FailCodeElement extends BasicElement {

	/**
	 * The root element name
	 */
	public static final String ROOT_ELEMENT_NAME = "FailCode";
	/**
	 * The root element category attribute name
	 */
	public static final String ROOT_ELEMENT_CATEGORY_ATTRIBUTE_NAME = "category";
	/**
	 * The root element code attribute name
	 */
	public static final String ROOT_ELEMENT_CODE_ATTRIBUTE_NAME = "code";
	/**
	 * The root element description attribute name
	 */
	public static final String ROOT_ELEMENT_DESCRIPTION_ATTRIBUTE_NAME = "description";
	/**
	 * The root element priority attribute name
	 */
	public static final String ROOT_ELEMENT_PRIORITY_ATTRIBUTE_NAME = "priority";

	/**
	 * Constructor which creates the empty FailCode tree
	 * 
	 * @param document the document owner
	 */
	public FailCodeElement(Document document) {
		super(document.createElement(ROOT_ELEMENT_NAME));

		Element rootElement = getRootElement();
		// These empty defaults are what getFailCode reads as no fail code.
		rootElement.setAttribute(ROOT_ELEMENT_CATEGORY_ATTRIBUTE_NAME, "");
		rootElement.setAttribute(ROOT_ELEMENT_CODE_ATTRIBUTE_NAME, "");
		rootElement.setAttribute(ROOT_ELEMENT_DESCRIPTION_ATTRIBUTE_NAME, "");
		rootElement.setAttribute(ROOT_ELEMENT_PRIORITY_ATTRIBUTE_NAME, "");
	}

	/**
	 * Code and description are required; category and priority are read when present, otherwise
	 * they keep their empty defaults and a parsed element gives priority -1.
	 */
	@Override
	public void fromXml(XmlPullParser parser) throws XmlPullParserException, IOException {
		// Must be called on the FailCode START_TAG, since attributes come from the current event.
		Element rootElement = getRootElement();

		String code = null;
		String description = null;
		// Attributes with other names are ignored; a repeated name keeps its last value.
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			if (parser.getAttributeName(i).equals(ROOT_ELEMENT_CODE_ATTRIBUTE_NAME)) {
				code = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals(ROOT_ELEMENT_DESCRIPTION_ATTRIBUTE_NAME)) {
				description = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals(ROOT_ELEMENT_CATEGORY_ATTRIBUTE_NAME)) {
				rootElement.setAttribute(ROOT_ELEMENT_CATEGORY_ATTRIBUTE_NAME, parser.getAttributeValue(i));
			} else if (parser.getAttributeName(i).equals(ROOT_ELEMENT_PRIORITY_ATTRIBUTE_NAME)) {
				rootElement.setAttribute(ROOT_ELEMENT_PRIORITY_ATTRIBUTE_NAME, parser.getAttributeValue(i));
			}
		}

		// The checks run before code and description are written, but a category or priority seen
		// in the loop has already been applied to the element.
		if (code == null) {
			throw new IOException("A FailCode element must have a code attribute");
		}
		if (description == null) {
			throw new IOException("A FailCode element must have a description attribute");
		}
		rootElement.setAttribute(ROOT_ELEMENT_CODE_ATTRIBUTE_NAME, code);
		rootElement.setAttribute(ROOT_ELEMENT_DESCRIPTION_ATTRIBUTE_NAME, description);

		// All content is skipped; the loop ends on the FailCode END_TAG and leaves the parser
		// there.
		parser.next();

		// Read until end of FailCode element
		while (parser.getEventType() != XmlPullParser.END_TAG || !parser.getName().equals(ROOT_ELEMENT_NAME)) {
			if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("Encountered end of document while searching for end tag " + ROOT_ELEMENT_NAME);
			}

			if (parser.getEventType() == XmlPullParser.START_TAG) {
				// Handle content
				parser.next();
			} else {
				// Ignore this tag
				parser.next();
			}
		}
	}

	public FailCode getFailCode() {
		Element rootElement = getRootElement();
		String category = rootElement.getAttribute(ROOT_ELEMENT_CATEGORY_ATTRIBUTE_NAME);
		String code = rootElement.getAttribute(ROOT_ELEMENT_CODE_ATTRIBUTE_NAME);
		String description = rootElement.getAttribute(ROOT_ELEMENT_DESCRIPTION_ATTRIBUTE_NAME);
		// Stays -1 when the attribute is empty or not an integer, as with the constructor's "";
		// "5" gives 5.
		int priority = -1;
		try {
			priority = Integer.parseInt(rootElement.getAttribute(ROOT_ELEMENT_PRIORITY_ATTRIBUTE_NAME));
		} catch (NumberFormatException ex) {
		}

		// An element never filled, or parsed with empty code and description and no category,
		// yields null.
		if (category.isEmpty() && code.isEmpty() && description.isEmpty()) {
			return null;
		}
		return new FailCode(category, priority, code, description);
	}

    public void setFailCode(FailCode failCode) {
		// A null argument leaves the current attributes untouched.
		if (failCode == null)
			return;
		Element rootElement = getRootElement();

		rootElement.setAttribute(ROOT_ELEMENT_CATEGORY_ATTRIBUTE_NAME, failCode.getCategory());
		rootElement.setAttribute(ROOT_ELEMENT_CODE_ATTRIBUTE_NAME, failCode.getCode());
		rootElement.setAttribute(ROOT_ELEMENT_DESCRIPTION_ATTRIBUTE_NAME, failCode.getDescription());
		// Written as a decimal string so getFailCode's parseInt restores it.
		rootElement.setAttribute(ROOT_ELEMENT_PRIORITY_ATTRIBUTE_NAME, String.valueOf(failCode.getPriority()));
	}

}
