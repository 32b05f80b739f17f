/*
 * Fills a FailCodes element, version 3.0, with copies of every Category element from a fail-codes
 * XML document. setData picks the source by build type, a persisted file in app-private storage or
 * a bundled raw resource, parses it through FailCodesManager and appends the imported categories
 * under the root.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import android.content.Context;
import android.util.Log;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.FailCodesManager;
import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;
import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class FailCodesElement extends BasicElement {

    /**
     * The root element name
     */
    public static final String ROOT_ELEMENT_NAME = "FailCodes";
    /**
     * The root element version attribute name
     */
    public static final String ROOT_ELEMENT_VERSION_ATTRIBUTE_NAME = "version";
    /**
     * The root element value attribute value
     */
    public static final String ROOT_ELEMENT_VERSION_ATTRIBUTE_VALUE = "3.0";

    public Document doc;

    /**
     * Constructor which creates the empty fail codes tree
     *
     * @param document the document owner
     */
    public FailCodesElement(Document document) {
        super(document.createElement(ROOT_ELEMENT_NAME));

        Element rootElement = getRootElement();
        rootElement.setAttribute(ROOT_ELEMENT_VERSION_ATTRIBUTE_NAME, "3.0");

        doc = document;
    }

    public void setData() {
	    try {
	        Document failCodesDocument;
            if (BuildConfigUtils.isProDiagnostics()) {
                FailCodesManager failCodesManager = FailCodesManager.getInstance();
                Context context = ProDiagnostics.getInstance().getContext();
                FileInputStream fileFailCodesStream = context.openFileInput("persisted_fail_codes.xml");
                failCodesDocument = failCodesManager.getDocument(fileFailCodesStream, true);
            } else {
                Context context = ProDiagnostics.getInstance().getContext();
                InputStream rawFailCodesStream = context.getResources().openRawResource(R.raw.fail_codes);
                FailCodesManager failCodesManager = FailCodesManager.getInstance();
                failCodesDocument = failCodesManager.getDocument(rawFailCodesStream, true);
            }

            // Matches Category elements at any depth, in document order.
            NodeList categories = failCodesDocument.getElementsByTagName("Category");

            for (int i = 0; i < categories.getLength(); i++) {
                // The categories belong to another Document, so importNode deep-copies them into
                // doc; appending them directly would raise a DOMException.
                Node importedCategory = doc.importNode(categories.item(i), true);
                this.getRootElement().appendChild(importedCategory);
            }
        } catch (ParserConfigurationException | DOMException | IOException | SAXException | NullPointerException e) {
            // On a listed failure the message is logged and the root keeps whatever categories
            // were appended before it, possibly none. Each call appends a full set again.
            Log.e(FailCodesElement.class.getSimpleName(), e.getMessage());
        }
    }
}
