/*
 * Builds a "TestExclusion" element whose identifier attribute starts empty and is set through
 * setIdentifierAttribute. Each addDevice call appends one Device child, in call order, and
 * deviceElements mirrors those children.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TestExclusionElement extends BasicElement
{
	public static final String	ROOT_ELEMENT_NAME						= "TestExclusion";

	public static final String	ROOT_ELEMENT_IDENTIFIER_ATTRIBUTE_NAME	= "identifier";

	public static final String DEVICE_ELEMENT_NAME						= "Device";

	public Document			doc;

	public List<Element>		deviceElements;

	public TestExclusionElement(Document doc)
	{
		super(doc.createElement(ROOT_ELEMENT_NAME));

		Element root = getRootElement();

		// Set identifier attribute as placeholder
		root.setAttribute(ROOT_ELEMENT_IDENTIFIER_ATTRIBUTE_NAME, "");

		deviceElements = new ArrayList<Element>();

		this.doc = doc;
	}

	/**
	 * Nothing is deduplicated, so adding the same device twice gives two Device children with
	 * equal text.
	 */
	public void addDevice(String device)
	{
		Element deviceEle = doc.createElement(DEVICE_ELEMENT_NAME);
		deviceEle.setTextContent(device);
		deviceElements.add(deviceEle);
		getRootElement().appendChild(deviceEle);
	}

	public void setIdentifierAttribute(String identifier)
	{
		getRootElement().setAttribute(ROOT_ELEMENT_IDENTIFIER_ATTRIBUTE_NAME, identifier);
	}
}
