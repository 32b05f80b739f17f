/*
 * Builds a "Test" element whose only content is a class attribute, which starts empty and is set
 * by setClass.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TestSuiteCollectionTestElement extends BasicElement
{
	public static final String	ROOT_ELEMENT_NAME					= "Test";

	public static final String	ROOT_ELEMENT_CLASS_ATTRIBUTE_NAME	= "class";

	public TestSuiteCollectionTestElement(Document doc)
	{
		super(doc.createElement(ROOT_ELEMENT_NAME));

		Element root = getRootElement();

		// Set class attribute as placeholder.
		// Class
		root.setAttribute(ROOT_ELEMENT_CLASS_ATTRIBUTE_NAME, "");
	}

	/**
	 * Each call overwrites the previous class value.
	 */
	public void setClass(String name)
	{
		getRootElement().setAttribute(ROOT_ELEMENT_CLASS_ATTRIBUTE_NAME, name);
	}
}
