/*
 * Assembles and reads the "TestService" element, which holds a run's sessions, plan, test
 * definitions, fail codes, suite collection, exclusions, device descriptor and, when there are
 * any, device arguments. The constructor builds all sections at once from the singleton managers'
 * current data, in a fixed order. setData later fills sessions and plan from a TestResultContainer
 * after the parent class has set its own data. fromXml reads back TestSessions itself and passes
 * every other start tag to ServiceElement's parser.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceArgumentsManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestDefinitionsManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestExclusionsManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestSuiteCollectionManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResultContainer;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestSession;

import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TestServiceElement extends ServiceElement
{
	public static final String		ROOT_ELEMENT_NAME	= "TestService";

	/**
	 * Set to true only by the one-argument constructor. It decides whether fromXml walks the whole
	 * element or handles just the start tag under the parser.
	 */
	public boolean				isRootElement	= false;

	public TestSessionsElement	testSessionsElement;

	public TestPlanElement		testPlanElement;

	public TestDefinitionsElement		testDefinitionsElement;

	public FailCodesElement		failCodesElement;

	public TestSuiteCollectionElement		testSuiteCollectionElement;

	public TestExclusionsElement		testExclusionsElement;

	public DeviceDescriptorElement		deviceDescriptorElement;

	public DeviceArgumentsElement		deviceArgumentsElement;

	/**
	 * Sections are appended in this order, so the output reads sessions, plan, definitions, fail
	 * codes, suite collection, exclusions, descriptor, then arguments. Their contents reflect what
	 * the managers hold when this constructor runs.
	 */
	public TestServiceElement(Document doc, String tagName)
	{
		super(doc, tagName);

		Element root = getRootElement();

		testSessionsElement = new TestSessionsElement(doc);
		root.appendChild(testSessionsElement.getRootElement());

		testPlanElement = new TestPlanElement(doc);
		root.appendChild(testPlanElement.getRootElement());

		testDefinitionsElement = new TestDefinitionsElement(doc, TestDefinitionsManager.getInstance().getTestDefinitions());
		root.appendChild(testDefinitionsElement.getRootElement());

		failCodesElement = new FailCodesElement(doc);
		failCodesElement.setData();
		root.appendChild(failCodesElement.getRootElement());

		testSuiteCollectionElement = new TestSuiteCollectionElement(doc);
		testSuiteCollectionElement.setData(TestSuiteCollectionManager.getInstance().getTestSuiteCollection());
		root.appendChild(testSuiteCollectionElement.getRootElement());

		testExclusionsElement = new TestExclusionsElement(doc);
		testExclusionsElement.setData(TestExclusionsManager.getInstance().getDeviceExclusionMap());
		root.appendChild(testExclusionsElement.getRootElement());

		deviceDescriptorElement = new DeviceDescriptorElement(doc);
		root.appendChild(deviceDescriptorElement.getRootElement());

		deviceArgumentsElement = new DeviceArgumentsElement(doc, DeviceArgumentsManager.getInstance().getDeviceArgumentsMap());
		// Only include device arguments when there are any.
		if (deviceArgumentsElement.getRootElement().hasChildNodes())
		{
			root.appendChild(deviceArgumentsElement.getRootElement());
		}
	}

	public TestServiceElement(Document doc)
	{
		this(doc, ROOT_ELEMENT_NAME);

		isRootElement = true;
	}


	/**
	 * Dispatches the start tag under the parser: TestSessions is parsed into the existing
	 * testSessionsElement, and any other tag goes to the parent's fromXml.
	 */
	private void parseElements(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException
	{
		if (xmlPullParser.getName().equals(TestSessionsElement.ROOT_ELEMENT_NAME))
		{
			testSessionsElement.fromXml(xmlPullParser);
		} else {
			super.fromXml(xmlPullParser);
		}
	}

	@Override
	public void fromXml(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException
	{
		// Parse all children and their children until we hit the end of this root element.
		if (isRootElement == true)
		{
			xmlPullParser.next();
			// The parser is advanced past the TestService start tag, and the loop then runs until
			// the matching end tag. Each start tag found is dispatched and then stepped past. Any
			// other event is skipped, and reaching the end of the document first raises an
			// XmlPullParserException.
			while (!(xmlPullParser.getEventType() == XmlPullParser.END_TAG && xmlPullParser.getName().equals(ROOT_ELEMENT_NAME)))
			{
				if (xmlPullParser.getEventType() == XmlPullParser.END_DOCUMENT)
				{
					throw new XmlPullParserException("Encountered end of document while searching for end tag " + ROOT_ELEMENT_NAME);
				} else if (xmlPullParser.getEventType() == XmlPullParser.START_TAG)
				{
					parseElements(xmlPullParser);
					xmlPullParser.next();
				}
				else
				{
					xmlPullParser.next();
				}
			}
		} else {
			// A non-root instance handles only the single start tag the parser is on.
			parseElements(xmlPullParser);
		}
	}

	public Iterable<TestSession> getTestSessions()
	{
		return testSessionsElement.getTestSessions();
	}

	/**
	 * The parent's data is set first, then sessions are appended, then the plan is filled.
	 */
	@Override
	public void setData(TestResultContainer testResultContainer)
	{
		super.setData(testResultContainer);

		testSessionsElement.setData(testResultContainer.getTestSessions());

		// An IOException from getTestPlanContainer is logged at ERROR level and the plan keeps
		// whatever it already held. Sessions that were already appended stay in place.
		try
		{
			testPlanElement.setData(testResultContainer.getTestPlanContainer());
		}
		catch (IOException e)
		{
			logger.log(Logger.Level.ERROR, e);
		}
	}

}
