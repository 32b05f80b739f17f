/*
 * Builds a "Test" DOM element that describes one test definition. The constructor creates the
 * element with empty identifier and customerIdentifier attributes and an empty Classname child.
 * setData then overwrites those with values from a TestDefinition and appends one ArgumentElement
 * per argument. The two-argument constructor runs both steps in that order.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestDefinition;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TestElement extends BasicElement
{
	public static final String	ROOT_ELEMENT_NAME						= "Test";

	public static final String	ROOT_ELEMENT_IDENTIFIER_ATTRIBUTE_NAME	= "identifier";

	public static final String	ROOT_ELEMENT_CUSTOMER_IDENTIFIER_ATTRIBUTE_NAME	= "customerIdentifier";

	public static final String CLASSNAME_ELEMENT_NAME					= "Classname";

	/**
	 * Kept so setData can create ArgumentElements in the same Document, since DOM nodes from
	 * another document cannot be appended without importing them.
	 */
	public Document			doc;

	public Element				classnameElement;

	public List<ArgumentElement>	argumentElements;

	public TestElement(Document doc)
	{
		super(doc.createElement(ROOT_ELEMENT_NAME));

		Element root = getRootElement();

		// Set identifier attribute as placeholder.
		// Functional name
		root.setAttribute(ROOT_ELEMENT_IDENTIFIER_ATTRIBUTE_NAME, "");
		// Customer name
		root.setAttribute(ROOT_ELEMENT_CUSTOMER_IDENTIFIER_ATTRIBUTE_NAME, "");

		// Create placeholder classname element
		classnameElement = doc.createElement(CLASSNAME_ELEMENT_NAME);
		root.appendChild(classnameElement);

		argumentElements = new ArrayList<ArgumentElement>();

		this.doc = doc;
	}

	public void setData(TestDefinition testDefinition)
	{
		Element root = getRootElement();

		root.setAttribute(ROOT_ELEMENT_IDENTIFIER_ATTRIBUTE_NAME, testDefinition.getName());
		// When the definition has no customer identifier, the empty placeholder set in the
		// constructor stays on the element.
		if (testDefinition.getCustomerIdentifier() != null)
		{
			root.setAttribute(ROOT_ELEMENT_CUSTOMER_IDENTIFIER_ATTRIBUTE_NAME, testDefinition.getCustomerIdentifier());
		}

		classnameElement.setTextContent(testDefinition.getClassName());

		// Arguments are appended after Classname in definition order. Calling setData again
		// appends them a second time, while the attributes and Classname text are overwritten.
		for (Argument arg : testDefinition.getArguments())
		{
			ArgumentElement argEle = new ArgumentElement(doc, arg);
			argumentElements.add(argEle);
			root.appendChild(argEle.getRootElement());
		}
	}

	public TestElement(Document doc, TestDefinition testDefinition)
	{
		this(doc);
		setData(testDefinition);
	}

}
