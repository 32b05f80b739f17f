/*
 * Builds a "TestSuiteCollection" element, versioned "4.3", from a TestSuiteCollection tree.
 * setData adds one TestSuiteElement per suite, adds one nested element of this same class per
 * inner collection, and then sets the name attribute and a resource icon. The nesting depth of the
 * output matches that of the input.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.TestSuite;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.TestSuiteCollection;
import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TestSuiteCollectionElement extends BasicElement
{
	public static final String						ROOT_ELEMENT_NAME					= "TestSuiteCollection";

	public static final String						ROOT_ELEMENT_VERSION_ATTRIBUTE_NAME	= "version";

	public static final String						ROOT_ELEMENT_NAME_ATTRIBUTE_NAME	= "name";

	public Document								doc;

	public List<TestSuiteCollectionElement>		testSuiteCollectionElements;

	public List<TestSuiteElement>					testSuiteElements;

	public IconElement								iconElement;

	public TestSuiteCollectionElement(Document doc)
	{
		super(doc.createElement(ROOT_ELEMENT_NAME));

		Element root = getRootElement();

		// Set version attribute.
		root.setAttribute(ROOT_ELEMENT_VERSION_ATTRIBUTE_NAME, "4.3");

		// Set name attribute as placeholder.
		// Name
		root.setAttribute(ROOT_ELEMENT_NAME_ATTRIBUTE_NAME, "");

		testSuiteElements = new ArrayList<TestSuiteElement>();

		testSuiteCollectionElements = new ArrayList<TestSuiteCollectionElement>();

		this.doc = doc;
	}

	public void addTestSuite(TestSuite testSuite)
	{
		TestSuiteElement testSuiteElement = new TestSuiteElement(doc);

		testSuiteElement.setData(testSuite);
		
		testSuiteElements.add(testSuiteElement);

		getRootElement().appendChild(testSuiteElement.getRootElement());
	}

	/**
	 * The nested element is filled through its own setData, which recurses in turn through any
	 * deeper collections.
	 */
	public void addTestSuiteCollection(TestSuiteCollection testSuiteCollection)
	{
		TestSuiteCollectionElement testSuiteCollectionElement = new TestSuiteCollectionElement(doc);

		testSuiteCollectionElement.setData(testSuiteCollection);

		testSuiteCollectionElements.add(testSuiteCollectionElement);

		getRootElement().appendChild(testSuiteCollectionElement.getRootElement());
	}

	/**
	 * Children come in a fixed order: suites first, then nested collections, then Icon. For
	 * example, two suites and one inner collection give TestSuite, TestSuite, TestSuiteCollection,
	 * Icon.
	 */
	public void setData(TestSuiteCollection testSuiteCollection)
	{
		Element root = getRootElement();

		for (TestSuite testSuite : testSuiteCollection.getTestSuites())
		{
			addTestSuite(testSuite);
		}

		for (TestSuiteCollection innerTestSuiteCollection : testSuiteCollection.getTestSuiteCollections())
		{
			addTestSuiteCollection(innerTestSuiteCollection);
		}

		root.setAttribute(ROOT_ELEMENT_NAME_ATTRIBUTE_NAME, testSuiteCollection.getName());

		setIcon("resource", testSuiteCollection.getIconPath());
	}

	/**
	 * The Icon element is created and appended only on the first call. Later calls update that
	 * same element, so its position stays where the first call put it.
	 */
	public void setIcon(String type, String path)
	{
		if (iconElement == null)
		{
			iconElement = new IconElement(doc);
			getRootElement().appendChild(iconElement.getRootElement());
		}

		iconElement.setIcon(type, path);
	}

}
