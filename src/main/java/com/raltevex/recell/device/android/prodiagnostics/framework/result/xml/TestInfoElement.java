/*
 * Wraps a list of Info objects in a "TestInfo" element, appending one InfoElement per entry in
 * list order. The two-argument constructor builds and fills the element in one step.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.framework.Info;
import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TestInfoElement extends BasicElement
{
	public static final String	ROOT_ELEMENT_NAME	= "TestInfo";

	public Document			doc;

	public TestInfoElement(Document doc)
	{
		super(doc.createElement(ROOT_ELEMENT_NAME));

		this.doc = doc;
	}

	/**
	 * An empty list leaves TestInfo with no children, and repeated calls keep appending.
	 */
	public void setData(List<Info> infos)
	{
		Element root = getRootElement();

		for (Info info : infos)
		{
			InfoElement infoElement = new InfoElement(doc, info);
			root.appendChild(infoElement.getRootElement());
		}
	}

	public TestInfoElement(Document doc, List<Info> infos)
	{
		this(doc);
		setData(infos);
	}
}
