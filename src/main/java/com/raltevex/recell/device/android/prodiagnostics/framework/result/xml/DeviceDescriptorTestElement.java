/*
 * Wraps one test type name as a TestType element whose text is the given string.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *
 * <p>
 * Matrix tests applicable to each specific model.
 * </p>
 */
public class DeviceDescriptorTestElement extends BasicElement
{

    /***********************************************************************************************
     * Constants
     **********************************************************************************************/

    public static final String ELEMENT_ROOT = "TestType";


    /**
     * The text is stored as given. An empty string gives an empty TestType element.
     */
    public DeviceDescriptorTestElement(Document doc, String text)
    {
        super(doc.createElement(ELEMENT_ROOT));

        Element testElements = getRootElement();

        // setTextContent leaves this new element with a single text node as its only child.
        testElements.setTextContent(text);
    }
}
