package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;

/**
 * A wrapper for a list of identifier
 */
public class IdentifiersElement extends BasicElement {

	/**
	 * The root name
	 */
	public static final String ROOT_ELEMENT_NAME = "Identifiers";

	/**
	 * Mirrors the child IdElements in insertion order; elements appended to the root elsewhere are
	 * not tracked here.
	 */
	public List<IdElement> identifiers;

	public Document doc;

	/**
	 * Constructor which create an Identifiers element growable to contains more elements
	 * associated to the specified document
	 * 
	 * @param document the document owner
	 */
	public IdentifiersElement(Document document) {
		// Uses the default root name; the second constructor lets the same list appear under
		// another element name.
		this(document, ROOT_ELEMENT_NAME);
	}

	/**
	 * Constructor which create an Identifiers element growable to contains more elements
	 * associated to the specified document
	 * 
	 * @param document the document owner
	 * @param rootName the root element name
	 */
	public IdentifiersElement(Document document, String rootName) {
		super(document.createElement(rootName));
		identifiers = new ArrayList<>();
		doc = document;
	}

    /**
     * Add an identifier
     *
     * @param name       identifier name
     * @param identifier the identifier value
     */
    public void addIdentifier(String name, String identifier) {
        addIdentifier(name, -1, identifier);
    }

    /**
     * Add an identifier
     *
     * @param name       identifier name
     * @param priority   the priority
     * @param identifier the identifier value
     */
    public void addIdentifier(String name, int priority, String identifier) {
        // Each call adds a new child even for a name already present, so duplicates are kept.
        IdElement element = new IdElement(doc, name, priority, identifier);
        identifiers.add(element);
        this.getRootElement().appendChild(element.getRootElement());
    }

}
