/*
 * Builds the root element of a device information response. It declares the version, the namespace
 * prefixes and the schema location as plain attributes, then holds a single Device child. setData
 * fills the inherited service fields first, marks the request result as PASS, and then collects
 * the device details.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DeviceInformationServiceElement extends ServiceElement {
	// string constants
	public static final String ROOT_ELEMENT_NAME = "tns:DeviceInformationService";
	public static final String VERSION = "2.2";
	public static final String DEVICE_INFORMATION = "http://raltevex.com/DeviceInformation";
	public static final String DEVICE_RESULTS = "http://raltevex.com/DeviceResults";
	public static final String SERVICES = "http://raltevex.com/Services";
	public static final String COMMON = "http://raltevex.com/Common";
	public static final String XML_NAMESPACE = "http://www.w3.org/2001/XMLSchema-instance";
	/**
	 * This pairs the DeviceInformation namespace with its schema file name, separated by a space,
	 * as xsi:schemaLocation expects.
	 */
	public static final String SCHEMA_LOCATION = DEVICE_INFORMATION + " DeviceInformation.xsd ";
	public static final String ROOT_ELEMENT_VERSION_ATTRIBUTE_NAME = "version";
	public static final String ROOT_ELEMENT_DEVICE_INFORMATION_NAMESPACE_ATTRIBUTE_NAME = "xmlns:tns";
	public static final String ROOT_ELEMENT_DEVICE_RESULTS_NAMESPACE_ATTRIBUTE_NAME = "xmlns:Q2";
	public static final String ROOT_ELEMENT_SERVICES_NAMESPACE_ATTRIBUTE_NAME = "xmlns:Q3";
	public static final String ROOT_ELEMENT_COMMON_NAMESPACE_ATTRIBUTE_NAME = "xmlns:Q1";
	public static final String ROOT_ELEMENT_XML_NAMESPACE_ATTRIBUTE_NAME = "xmlns:xsi";
	public static final String ROOT_ELEMENT_SCHEMA_LOCATION_ATTRIBUTE_NAME = "xsi:schemaLocation";

	// references to all of the subordinate elements
	public DeviceElement deviceElement;

	/**
	 * The namespace declarations are set with setAttribute as ordinary attributes, so the prefixes
	 * only take effect in the serialized text.
	 */
	public DeviceInformationServiceElement(Document doc) {
		super(doc, ROOT_ELEMENT_NAME);

		Element root = getRootElement();

		// add the attributes of the root element

		// version attribute
		root.setAttribute(ROOT_ELEMENT_VERSION_ATTRIBUTE_NAME, VERSION);

		// namespaces
		root.setAttribute(ROOT_ELEMENT_DEVICE_INFORMATION_NAMESPACE_ATTRIBUTE_NAME, DEVICE_INFORMATION);
		root.setAttribute(ROOT_ELEMENT_DEVICE_RESULTS_NAMESPACE_ATTRIBUTE_NAME, DEVICE_RESULTS);
		root.setAttribute(ROOT_ELEMENT_SERVICES_NAMESPACE_ATTRIBUTE_NAME, SERVICES);
		root.setAttribute(ROOT_ELEMENT_COMMON_NAMESPACE_ATTRIBUTE_NAME, COMMON);
		root.setAttribute(ROOT_ELEMENT_XML_NAMESPACE_ATTRIBUTE_NAME, XML_NAMESPACE);

		// schemaLocation
		root.setAttribute(ROOT_ELEMENT_SCHEMA_LOCATION_ATTRIBUTE_NAME, SCHEMA_LOCATION);

		// Device element
		deviceElement = new DeviceElement(doc);
		root.appendChild(deviceElement.getRootElement());
	}

	/**
	 * The result is always PASS here, whatever the device data turns out to be. A failure inside
	 * deviceElement.setData propagates after that result is already set.
	 */
	@Override
	public void setData() {
		super.setData();

		// add request result info (required field)
		setResult(TestResult.TestExecutionResult.PASS.getValue());

		deviceElement.setData();
	}
}
