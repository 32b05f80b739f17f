/*
 * Maps one TestSession to and from a "TestSession" element made of an ElapseTime child followed by
 * one TestDetail per result. setData writes from a TestSession, and fromXml reads with an
 * XmlPullParser. Both fill testDetailElementList and the DOM children together. getTestSession
 * turns that list back into a TestSession, taking its timestamp from ElapseTime. ElapseTime is
 * created in the constructor, so it is always the first child.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestSession;
import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TestSessionElement extends BasicElement
{
	public static final String					ROOT_ELEMENT_NAME	= "TestSession";

	public ElapseTimeElement					elapseTimeElement;

	public List<TestDetailElement>				testDetailElementList;

	public Document							doc;

	public TestSessionElement(Document doc)
	{
		super(doc.createElement(ROOT_ELEMENT_NAME));

		Element root = getRootElement();

		elapseTimeElement = new ElapseTimeElement(doc);
		root.appendChild(elapseTimeElement.getRootElement());

		testDetailElementList = new ArrayList<TestDetailElement>();

		this.doc = doc;
	}

	/**
	 * Expects the parser on this element's start tag and returns with it on the matching
	 * TestSession end tag, leaving the caller to advance. Start tags other than ElapseTime and
	 * TestDetail are stepped over one event at a time, so their contents are scanned as if they
	 * were direct children.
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
				if (xmlPullParser.getName().equals("ElapseTime"))
				{
					elapseTimeElement.fromXml(xmlPullParser);
				} else if (xmlPullParser.getName().equals("TestDetail"))
				{
					// Each TestDetail gets a fresh element that is parsed, recorded in the list
					// and appended, so two TestDetail tags yield two entries in document order.
					TestDetailElement testDetailElement = new TestDetailElement(doc);
					testDetailElement.fromXml(xmlPullParser);
					testDetailElementList.add(testDetailElement);
					getRootElement().appendChild(testDetailElement.getRootElement());
				}
				// Stepping past the current event keeps the loop from handling the same start tag
				// again.
				xmlPullParser.next();
			}
			else
			{
				xmlPullParser.next();
			}
		}
	}

	/**
	 * Builds a new TestSession on every call, adding results in list order.
	 */
	public TestSession getTestSession()
	{
		TestSession testSession = new TestSession();

		testSession.setTimestamp(elapseTimeElement.getTimestamp());
		for (TestDetailElement testDetailElement : testDetailElementList)
		{
			testSession.addTestResult(testDetailElement.getTestResult());
		}

		return testSession;
	}

	/**
	 * The timestamp is overwritten, but TestDetail children are only appended, so calling this
	 * after fromXml holds both sets of results.
	 */
	public void setData(TestSession testSession)
	{
		Element root = getRootElement();

		elapseTimeElement.setData(testSession.getTimestamp());

		for (TestResult testResult : testSession.getTestResultList())
		{
			TestDetailElement testDetailElement = new TestDetailElement(doc, testResult);
			testDetailElementList.add(testDetailElement);
			root.appendChild(testDetailElement.getRootElement());
		}
	}

	public TestSessionElement(Document doc, TestSession testSession)
	{
		this(doc);
		setData(testSession);
	}

}
