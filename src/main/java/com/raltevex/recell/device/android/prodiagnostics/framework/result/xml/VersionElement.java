/*
 * Builds a DOM "Version" element whose name attribute identifies a component and whose text
 * content holds its version string. The version is also kept in a field, so getVersion returns it
 * without reading the DOM.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class VersionElement extends BasicElement {

    public static final String ROOT_ELEMENT_NAME             = "Version";
    public static final String ROOT_ELEMENT_NAME_ATTRIBUTE_NAME = "name";
    
    public String version;

    
    public VersionElement(Document document) {
    	super(document.createElement(ROOT_ELEMENT_NAME));

        Element rootElement =getRootElement();
        rootElement.setAttribute(ROOT_ELEMENT_NAME_ATTRIBUTE_NAME, "");

        version = "";
    } 
    
    public String getVersion() {
    	return version;
    }
    
    /**
     * Overwrites the name attribute and replaces the element's text with the version, keeping the
     * field in step with the text.
     */
    public void setData(String name, String version) {
    	Element rootElement =getRootElement();
        rootElement.setAttribute(ROOT_ELEMENT_NAME_ATTRIBUTE_NAME, name);
        
        this.version = version;
    	rootElement.setTextContent(version);
    }
    
    public VersionElement(Document document, String name, String version) {
        this(document);
                
        setData(name, version);
    }
}
