/*
 * Holds zero or more TestSessionElement children under "TestSessions". They are filled either from
 * TestSession objects through setData or from XML through fromXml, and getTestSessions converts
 * them back. Both paths keep testSessionElementList and the DOM children in step.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestSession;
import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TestSessionsElement extends BasicElement
{
	public static final String				ROOT_ELEMENT_NAME	= "TestSessions";

	public List<TestSessionElement>		testSessionElementList;

	public Document						doc;

	public TestSessionsElement(Document doc)
	{
		super(doc.createElement(ROOT_ELEMENT_NAME));

		testSessionElementList = new ArrayList<TestSessionElement>();

		this.doc = doc;
	}

	/**
	 * Expects the parser on the TestSessions start tag and loops until its end tag. Each
	 * TestSession start tag is parsed into a new child, so a file with two sessions gives two list
	 * entries in document order. Reaching the end of the document first raises an
	 * XmlPullParserException.
	 */
	public void fromXml(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException
	{
		// Parse all children and their children until we hit the end of this root element.
		xmlPullParser.next();
		while (!(xmlPullParser.getEventType() == XmlPullParser.END_TAG && xmlPullParser.getName().equals(ROOT_ELEMENT_NAME)))
		{
			if (xmlPullParser.getEventType() == XmlPullParser.END_DOCUMENT)
			{
				throw new XmlPullParserException("Encountered end of document while searching for end tag " + ROOT_ELEMENT_NAME);
			} else if (xmlPullParser.getEventType() == XmlPullParser.START_TAG)
			{
				if (xmlPullParser.getName().equals(TestSessionElement.ROOT_ELEMENT_NAME))
				{
					TestSessionElement testSessionElement = new TestSessionElement(doc);
					testSessionElement.fromXml(xmlPullParser);
					testSessionElementList.add(testSessionElement);
					getRootElement().appendChild(testSessionElement.getRootElement());
				}
				xmlPullParser.next();
			}
			else
			{
				xmlPullParser.next();
			}
		}
	}

	/**
	 * Returns a new list on each call, which is empty when no sessions were added.
	 */
	public Iterable<TestSession> getTestSessions()
	{
		List<TestSession> testSessions = new ArrayList<TestSession>();

		for (TestSessionElement testSessionElement : testSessionElementList)
		{
			testSessions.add(testSessionElement.getTestSession());
		}

		return testSessions;
	}

	/**
	 * Appends without clearing, so sessions passed here are added after any that were parsed
	 * earlier.
	 */
	public void setData(Iterable<TestSession> testSessions)
	{
		for (TestSession testSession : testSessions)
		{
			TestSessionElement testSessionElement = new TestSessionElement(doc, testSession);
			testSessionElementList.add(testSessionElement);
			getRootElement().appendChild(testSessionElement.getRootElement());
		}
	}

}
