/*
 * Builds an EncryptionWrapper element with a version attribute and, through setData, wraps a
 * string of XML as the text of a data child next to a version child element.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EncryptionWrapperElement extends BasicElement {

    public static final String ROOT_ELEMENT_NAME = "EncryptionWrapper";
    public static final String ROOT_ELEMENT_VERSION_ATTRIBUTE_NAME = "version";
    public static final String VERSION = "1.0";
    public Document doc;
    /**
     * Constructor which creates the empty EncryptionWrapper tree
     *
     * @param document the document owner
     */
    public EncryptionWrapperElement(Document document) {
        super(document.createElement(ROOT_ELEMENT_NAME));

        Element rootElement = getRootElement();
        rootElement.setAttribute(ROOT_ELEMENT_VERSION_ATTRIBUTE_NAME, VERSION);
        doc = document;
    }

    /**
     * Each call appends another version and data pair; setTextContent stores the XML as one text
     * node, so serialization escapes its markup instead of nesting elements.
     */
    public void setData(String xml) {
        Element rootElement = getRootElement();
        Element version = doc.createElement(ROOT_ELEMENT_VERSION_ATTRIBUTE_NAME);
        version.setTextContent(VERSION);
        rootElement.appendChild(version);
        Element xmlResult = doc.createElement("data");
        xmlResult.setTextContent(xml);
        rootElement.appendChild(xmlResult);
    }

    public EncryptionWrapperElement(Document document, String xml) {
        this(document);
        setData(xml);
    }
}
