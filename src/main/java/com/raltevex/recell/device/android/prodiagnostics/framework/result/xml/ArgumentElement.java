/*
 * Turns an Argument into an Argument XML element. The argument's name, type and value become
 * attributes, and its nested elements are copied recursively as child elements. The document is
 * kept so nested nodes can be created from it. The one-argument constructor gives an element with
 * empty attributes, which setData later overwrites.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The root always carries name, type and value attributes, which are empty until setData supplies
 * them.
 */
public class ArgumentElement extends BasicElement
{
    /***********************************************************************************************
     * Constants
     **********************************************************************************************/

    /**
     * Root element name
     */
    public static final String ROOT_ELEMENT_NAME = "Argument";

    /**
     * Name attribute name
     */
    public static final String ROOT_ELEMENT_NAME_ATTRIBUTE_NAME = "name";

    /**
     * Type attribute name
     */
    public static final String ROOT_ELEMENT_TYPE_ATTRIBUTE_NAME = "type";

    /**
     * Value attribute name
     */
    public static final String ROOT_ELEMENT_VALUE_ATTRIBUTE_NAME = "value";

    /***********************************************************************************************
     * Data fields
     **********************************************************************************************/

    /**
     * Document where element will be inserted
     */
    public Document doc;

    /***********************************************************************************************
     * Constructors
     **********************************************************************************************/

    /**
     * Constructor
     * @param doc Document where element is inserted
     */
    public ArgumentElement(Document doc)
    {
        // The root is created straight from the parameter because the super call must be the first
        // statement, before doc can be stored.
        super(doc.createElement(ROOT_ELEMENT_NAME));

        //Add attributes
        Element rootElement = getRootElement();
        rootElement.setAttribute(ROOT_ELEMENT_NAME_ATTRIBUTE_NAME, "");
        rootElement.setAttribute(ROOT_ELEMENT_TYPE_ATTRIBUTE_NAME, "");
        rootElement.setAttribute(ROOT_ELEMENT_VALUE_ATTRIBUTE_NAME, "");

        // Kept for addElement, which creates nested nodes in this same document. The two-argument
        // constructor relies on this field being set before it calls setData.
        this.doc = doc;
    }

    /**
     * Constructor
     * @param doc Document where element is inserted
     * @param argument Argument element
     */
    public ArgumentElement(Document doc, Argument argument)
    {
        //Constructor
        this(doc);

        //Insert data
        setData(argument);
    }

    /**
     * Builds one DOM node from an Argument.Element and appends it to parentElement. It recurses
     * depth-first, so the output mirrors the Argument tree. Example: an element named Item with
     * attributes __text__=abc and id=1 and no children becomes an Item node with attribute id=1
     * and text abc.
     */
    private void addElement(Element parentElement, Argument.Element element)
    {
        Element internalElement;

        //Add element
        internalElement = doc.createElement(element.getName());

        //Add attributes
        for(Argument.Attribute attribute: element.getAttributes())
        {
            // The reserved attribute name __text__ is written as the node's text instead of as an
            // attribute. If it appears more than once, the last one wins.
            if(attribute.getName().equals("__text__"))
            {
                // Text is set before any child is added. This order matters because setTextContent
                // replaces all existing children.
                internalElement.setTextContent(attribute.getValue());
            }
            else
            {
                internalElement.setAttribute(attribute.getName(), attribute.getValue());
            }
        }

        //Add elements
        for(Argument.Element currentElement: element.getElements())
        {
            // Each child is fully built, including its own children, before it is appended here.
            // This node joins its parent only after that.
            addElement(internalElement, currentElement);
        }

        //Add to parent
        parentElement.appendChild(internalElement);
    }

    /***********************************************************************************************
     * Public methods
     **********************************************************************************************/


    /**
     * Insert data into current object
     * @param argument Argument to insert
     */
    public void setData(Argument argument)
    {
        //Add attributes
        Element rootElement = getRootElement();
        // These calls overwrite the empty defaults from the constructor. A repeated call replaces
        // the attributes but appends the nested elements a second time.
        rootElement.setAttribute(ROOT_ELEMENT_NAME_ATTRIBUTE_NAME, argument.getName());
        rootElement.setAttribute(ROOT_ELEMENT_TYPE_ATTRIBUTE_NAME, argument.getType());
        rootElement.setAttribute(ROOT_ELEMENT_VALUE_ATTRIBUTE_NAME, argument.getValue());

        //Add elements
        for(Argument.Element element: argument.getElements())
        {
            addElement(rootElement, element);
        }
    }
}
