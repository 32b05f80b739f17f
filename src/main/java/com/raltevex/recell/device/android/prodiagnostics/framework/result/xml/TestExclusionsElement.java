/*
 * Builds the "TestExclusions" element, versioned "1.0", from a map of device to excluded test
 * identifiers. setData creates one DeviceExclusionElement per map key, tags it with the device,
 * and adds every identifier in that key's set.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;

public class TestExclusionsElement extends BasicElement
{
	public static final String						ROOT_ELEMENT_NAME					= "TestExclusions";

	public static final String						ROOT_ELEMENT_VERSION_ATTRIBUTE_NAME	= "version";

	public Document								doc;

	public List<DeviceExclusionElement>			deviceExclusionElements;

	public TestExclusionsElement(Document doc)
	{
		super(doc.createElement(ROOT_ELEMENT_NAME));

		getRootElement().setAttribute(ROOT_ELEMENT_VERSION_ATTRIBUTE_NAME, "1.0");

		deviceExclusionElements = new ArrayList<DeviceExclusionElement>();

		this.doc = doc;
	}

	/**
	 * Child order follows the map's key iteration order. Each call appends more DeviceExclusion
	 * children without removing earlier ones.
	 */
	public void setData(Map<String, Set<String>> deviceExclusionMap)
	{
		for (String device : deviceExclusionMap.keySet())
		{
			DeviceExclusionElement deviceExclusionElement = new DeviceExclusionElement(doc);
			deviceExclusionElement.setDeviceAttribute(device);
			for (String identifier : deviceExclusionMap.get(device))
			{
				deviceExclusionElement.addIdentifier(identifier);
			}
			deviceExclusionElements.add(deviceExclusionElement);
			getRootElement().appendChild(deviceExclusionElement.getRootElement());
		}
	}
}
