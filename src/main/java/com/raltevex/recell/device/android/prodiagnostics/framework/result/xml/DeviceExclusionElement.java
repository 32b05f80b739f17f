/*
 * Builds a DeviceExclusion element that carries a device attribute and any number of Identifier
 * children in the order they are added.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DeviceExclusionElement extends BasicElement {
	public static final String ROOT_ELEMENT_NAME = "DeviceExclusion";
	public static final String ROOT_ELEMENT_DEVICE_ATTRIBUTE_NAME = "device";
	public static final String IDENTIFIER_ELEMENT_NAME = "Identifier";

	/**
	 * Holds the same Identifier elements that are appended to the root, kept in insertion order;
	 * duplicates are kept.
	 */
	public List<Element> identifierElements;
	public Document doc;

	public DeviceExclusionElement(Document doc) {
		super(doc.createElement(ROOT_ELEMENT_NAME));

		// The attribute starts as an empty string, so it is present even if setDeviceAttribute is
		// never called.
		getRootElement().setAttribute(ROOT_ELEMENT_DEVICE_ATTRIBUTE_NAME, "");

		identifierElements = new ArrayList<Element>();

		this.doc = doc;
	}

	/**
	 * Creates the child from the doc kept by the constructor and records it in both the list and
	 * the DOM.
	 */
	public void addIdentifier(String identifier) {
		Element e = doc.createElement(IDENTIFIER_ELEMENT_NAME);
		e.setTextContent(identifier);

		identifierElements.add(e);
		getRootElement().appendChild(e);
	}

	public void setDeviceAttribute(String device) {
		getRootElement().setAttribute(ROOT_ELEMENT_DEVICE_ATTRIBUTE_NAME,
				device);
	}
}
