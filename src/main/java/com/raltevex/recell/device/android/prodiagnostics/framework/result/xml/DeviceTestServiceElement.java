/*
 * Builds, fills and reads back the root element of a device test results document. The constructor
 * adds the version, namespace and schema attributes, then appends Name, Mode, Device and
 * BuildVersion children. setData copies a TestResultContainer into the inherited fields, derives
 * the result summary from its highest failure, and fills Name, Mode, Device and BuildVersion from
 * the running app and device. fromXml reads a document back, keeping the version, Name and Mode
 * and handing other elements to the superclass. getTestResultContainer rebuilds a container from
 * the inherited timestamp, logs and sessions.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.FailCode;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.Mode;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Log;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResultContainer;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestSession;

import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DeviceTestServiceElement extends TestServiceElement {
	// string constants
	public static final String ROOT_ELEMENT_NAME = "tns:DeviceTestService";
	public static final String VERSION = "12.7";
	public static final String DEVICE_RESULTS = "http://raltevex.com/DeviceResults";
	public static final String TEST_DEFINITIONS = "http://raltevex.com/TestDefinitionsSchema";
	public static final String FAIL_CODES = "http://raltevex.com/FailCodes";
	public static final String SERVICES = "http://raltevex.com/Services";
	public static final String COMMON = "http://raltevex.com/Common";
	public static final String TEST_SUITE_COLLECTION = "http://raltevex.com/TestSuiteCollection";
	public static final String XML_NAMESPACE = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String SCHEMA_LOCATION = DEVICE_RESULTS + " DeviceResults.xsd ";
	public static final String ROOT_ELEMENT_VERSION_ATTRIBUTE_NAME = "version";
	public static final String ROOT_ELEMENT_DEVICE_RESULTS_NAMESPACE_ATTRIBUTE_NAME = "xmlns:tns";
	public static final String ROOT_ELEMENT_TEST_DEFINITIONS_NAMESPACE_ATTRIBUTE_NAME = "xmlns:testDefinitions";
	public static final String ROOT_ELEMENT_FAIL_CODES_NAMESPACE_ATTRIBUTE_NAME = "xmlns:failCodes";
	public static final String ROOT_ELEMENT_SERVICES_NAMESPACE_ATTRIBUTE_NAME = "xmlns:services";
	public static final String ROOT_ELEMENT_COMMON_NAMESPACE_ATTRIBUTE_NAME = "xmlns:common";
	public static final String ROOT_ELEMENT_TEST_SUITE_COLLECTION_NAMESPACE_ATTRIBUTE_NAME = "xmlns:testSuiteCollection";
	public static final String ROOT_ELEMENT_XML_NAMESPACE_ATTRIBUTE_NAME = "xmlns:xsi";
	public static final String ROOT_ELEMENT_SCHEMA_LOCATION_ATTRIBUTE_NAME = "xsi:schemaLocation";

	// Constants for elements before the test results
	public static final String NAME_ELEMENT_NAME = "Name";
	public static final String MODE_ELEMENT_NAME = "Mode";
	public static final String BUILD_VERSION_ELEMENT_NAME = "BuildVersion";
	// references to elements that need to be referenced repeatedly
	public Element nameElement;
	public Element modeElement;
	public DeviceElement deviceElement;
	public Element buildVersionElement;

	/**
	 * These four children are appended after anything the superclass constructor adds to the root,
	 * in the order Name, Mode, Device, BuildVersion.
	 */
	public DeviceTestServiceElement(Document doc) {
		super(doc, ROOT_ELEMENT_NAME);

		Element root = getRootElement();

		// add the attributes of the root element

		// version attribute
		root.setAttribute(ROOT_ELEMENT_VERSION_ATTRIBUTE_NAME, VERSION);

		// 7 namespaces
		root.setAttribute(ROOT_ELEMENT_DEVICE_RESULTS_NAMESPACE_ATTRIBUTE_NAME,
				DEVICE_RESULTS);
		root.setAttribute(ROOT_ELEMENT_TEST_DEFINITIONS_NAMESPACE_ATTRIBUTE_NAME,
				TEST_DEFINITIONS);
		root.setAttribute(ROOT_ELEMENT_FAIL_CODES_NAMESPACE_ATTRIBUTE_NAME,
				FAIL_CODES);
		root.setAttribute(ROOT_ELEMENT_SERVICES_NAMESPACE_ATTRIBUTE_NAME,
				SERVICES);
		root.setAttribute(ROOT_ELEMENT_COMMON_NAMESPACE_ATTRIBUTE_NAME,
				COMMON);
		root.setAttribute(ROOT_ELEMENT_TEST_SUITE_COLLECTION_NAMESPACE_ATTRIBUTE_NAME,
				TEST_SUITE_COLLECTION);
		root.setAttribute(ROOT_ELEMENT_XML_NAMESPACE_ATTRIBUTE_NAME,
				XML_NAMESPACE);

		// schema location attribute
		root.setAttribute(ROOT_ELEMENT_SCHEMA_LOCATION_ATTRIBUTE_NAME,
				SCHEMA_LOCATION);

		// Name Element
		nameElement = doc.createElement(NAME_ELEMENT_NAME);
		root.appendChild(nameElement);

		// Mode Element
		modeElement = doc.createElement(MODE_ELEMENT_NAME);
		root.appendChild(modeElement);

		// add the device element
		deviceElement = new DeviceElement(doc);
		root.appendChild(deviceElement.getRootElement());

		// BuildVersionElement
		buildVersionElement = doc.createElement(BUILD_VERSION_ELEMENT_NAME);
		root.appendChild(buildVersionElement);

	}

	// parser for all of the new elements
	private void parseMode(XmlPullParser parser) throws XmlPullParserException,
			IOException {
		parser.next();

		while (parser.getEventType() != XmlPullParser.END_TAG
				|| !parser.getName().equals(MODE_ELEMENT_NAME)) {
			if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException(
						"Encountered end of document while searching for end tag "
								+ MODE_ELEMENT_NAME);
			}

			if (parser.getEventType() != XmlPullParser.START_TAG
					&& parser.getEventType() != XmlPullParser.TEXT) {
				parser.next();
				continue;
			}

			// handle the ModeType field
			if (parser.getEventType() == XmlPullParser.TEXT) {
				modeElement.setTextContent(parser.getText());

				// advance to the next token
				parser.next();
			} else {
				parser.next();
			}
		}
	}

	/**
	 * Works like parseMode for the Name element: the last TEXT event before the matching end tag
	 * becomes the name, and reaching the end of the document first throws.
	 */
	private void parseName(XmlPullParser parser) throws XmlPullParserException,
			IOException {
		parser.next();

		while (parser.getEventType() != XmlPullParser.END_TAG
				|| !parser.getName().equals(NAME_ELEMENT_NAME)) {
			if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException(
						"Encountered end of document while searching for end tag "
								+ NAME_ELEMENT_NAME);
			}

			if (parser.getEventType() != XmlPullParser.START_TAG
					&& parser.getEventType() != XmlPullParser.TEXT) {
				parser.next();
				continue;
			}

			// handle the NameType field
			if (parser.getEventType() == XmlPullParser.TEXT) {
				nameElement.setTextContent(parser.getText());

				// advance to the next token
				parser.next();
			} else {
				parser.next();
			}
		}
	}

	/**
	 * Skips forward to the first event named tns:DeviceTestService. If the document ends first, it
	 * returns without changing anything.
	 */
	@Override
	public void fromXml(XmlPullParser parser) throws XmlPullParserException,
			IOException {
		Element root = getRootElement();

		while (true) {
			if (parser.getName() != null
					&& parser.getName().equals(ROOT_ELEMENT_NAME)) {
				break;
			}

			parser.next();

			if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
				return;
			}
		}

		// pull out the required version attribute
		String version = null;
		// When several version attributes are present, the last one wins. A missing version aborts
		// with IOException before any child is read.
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			if (parser.getAttributeName(i).equals(
					ROOT_ELEMENT_VERSION_ATTRIBUTE_NAME)) {
				version = parser.getAttributeValue(i);
			}
		}

		if (version == null) {
			throw new IOException(
					"A DeviceTestService element must have a version attribute");
		}

		root.setAttribute(ROOT_ELEMENT_VERSION_ATTRIBUTE_NAME, version);

		// next element
		parser.next();

		// now go through the rest of the top level elements
		while (parser.getEventType() != XmlPullParser.END_TAG
				|| !parser.getName().equals(ROOT_ELEMENT_NAME)) {
			if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException(
						"Encountered end of document while searching for end tag "
								+ ROOT_ELEMENT_NAME);
			}

			if (parser.getEventType() != XmlPullParser.START_TAG) {
				parser.next();
				continue;
			}

			// handle the Name element
			if (parser.getName().equals("Name")) {
				parseName(parser);
			} else if (parser.getName().equals(MODE_ELEMENT_NAME)) {
				parseMode(parser);
			} else if (parser.getName().equals(DeviceElement.ROOT_ELEMENT_NAME)
					|| parser.getName().equals(BUILD_VERSION_ELEMENT_NAME)) {
				// don't do anything in these cases
			} else {
				super.fromXml(parser);
			}

			// advance to the next tag
			parser.next();
		}
	}

	/**
	 * Builds a fresh container from the timestamp, logs and sessions the superclass currently
	 * holds, keeping their iteration order. This is the reverse direction of setData and is meant
	 * for data loaded by fromXml.
	 */
	public TestResultContainer getTestResultContainer() {
		TestResultContainer retVal = new TestResultContainer();

		retVal.setTimestamp(getTimestamp());

		for (Log log : getLogs()) {
			retVal.log(log);
		}

		for (TestSession ts : getTestSessions()) {
			retVal.addTestSession(ts);
		}

		return retVal;
	}

	/**
	 * super.setData runs first so the inherited fields are filled before the result and summary
	 * are set.
	 */
	@Override
	public void setData(TestResultContainer trc) {
		// set the data from the TestResultContainer
		super.setData(trc);

		// add request result info (required field)
		setResult(trc.getTestContainerResult().getValue());

		// add result summary info (required field)
		FailCode highestFailure = trc.getHighestFailure();

		// With a highest failure, its category and priority join the result in the summary.
		// Without one, only the result value is written.
		if (highestFailure != null) {
			setResultSummary(trc.getTestContainerResult().getValue(),
					highestFailure.getCategory(), highestFailure.getPriority());
		} else {
			setResultSummary(trc.getTestContainerResult().getValue());
		}

		// A null context throws here and is caught, leaving Name with no text.
		try { 
			ApplicationInfo aInfo = ProDiagnostics.getInstance().getContext()
					.getApplicationInfo();
			String name = (String) ProDiagnostics.getInstance().getContext().getPackageManager()
					.getApplicationLabel(aInfo);

			nameElement.setTextContent(name);
		} catch (NullPointerException e) {

		}

		// Mode type
		modeElement.setTextContent(Mode.ApplicationModes.FACTORY.getValue());

		// Mode is always FACTORY on output, whatever fromXml read earlier. Device data is
		// collected live from the current device, not taken from the container.
		deviceElement.setData();

		// Build Version
		String buildVersion = null;
		// If the package is not found or the context is null, the error is logged and BuildVersion
		// is written as "-1".
		try {
			buildVersion = ProDiagnostics.getInstance().getContext()
					.getPackageManager().getPackageInfo(ProDiagnostics.getInstance().getContext().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException | NullPointerException e) {
			android.util.Log.e(DeviceTestServiceElement.class.getSimpleName(), e.getMessage());
			buildVersion = "-1";
		}
		buildVersionElement.setTextContent(buildVersion);
	}
}
