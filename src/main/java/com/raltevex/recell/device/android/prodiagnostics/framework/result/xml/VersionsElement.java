/*
 * Builds a DOM "Versions" element that collects Version children. Each child is created from the
 * stored Document and appended in the order addVersion is called, and the same objects are also
 * kept in versionElements.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;

public class VersionsElement extends BasicElement {

    public static final String ROOT_ELEMENT_NAME             = "Versions";
    public List<VersionElement> versionElements;
    public Document doc;
    
    public VersionsElement(Document document) {
    	super(document.createElement(ROOT_ELEMENT_NAME));
    	versionElements = new ArrayList<VersionElement>();
    	doc = document;
    } 
    
    /**
     * Names are not checked for duplicates, so each call adds another child.
     */
    public void addVersion(String name, String version) {
    	VersionElement ve = new VersionElement(doc, name, version);
    	versionElements.add(ve);
    	
        getRootElement().appendChild(ve.getRootElement());
    }
}
