package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *
 * <p>
 * {@link BasicElement} for DeviceArguments section of Devices
 * </p>
 */
public class DeviceArgumentsElement extends BasicElement
{
    /***********************************************************************************************
     * Constants
     **********************************************************************************************/

    /**
     * Root element name
     */
    public static final String ROOT_ELEMENT_NAME = "DeviceArguments";

    /**
     * Version of DeviceArguments Element
     */
    public static final String VERSION = "1.0";

    /**
     * Root element version attribute name
     */
    public static final String ROOT_ELEMENT_VERSION_ATTRIBUTE_NAME = "version";

    /***********************************************************************************************
     * Data fields
     **********************************************************************************************/

    /**
     * Document where element will be inserted
     */
    public Document doc;

    /**
     * Argument device elements
     */
    public List<ArgumentElement> argumentElements;

    /***********************************************************************************************
     * Constructors
     **********************************************************************************************/

    /**
     * Constructor
     * @param doc Document where element is inserted
     */
    public DeviceArgumentsElement(Document doc)
    {
        // The version attribute is fixed at "1.0", whatever arguments are added later.
        super(doc.createElement(ROOT_ELEMENT_NAME));

        getRootElement().setAttribute(ROOT_ELEMENT_VERSION_ATTRIBUTE_NAME, VERSION);

        argumentElements = new ArrayList<>();

        this.doc = doc;
    }

    /**
     * Constructor
     * @param doc Document where element is inserted
     * @param arguments Arguments for device
     */
    public DeviceArgumentsElement(Document doc, Map<String, Argument> arguments)
    {
        //Constructor
        this(doc);

        setData(arguments);
    }

    /***********************************************************************************************
     * Public methods
     **********************************************************************************************/

    /**
     * Set data
     *
     * @param arguments Arguments for device
     */
    public void setData(Map<String, Argument> arguments)
    {
        Element element = getRootElement();

        // The map keys are ignored, and each Argument's own name is written. The order of the
        // children follows the map's iteration order, so it is only stable if the caller passes an
        // ordered map.
        for(Map.Entry<String, Argument> argument: arguments.entrySet())
        {
            ArgumentElement argumentElement = new ArgumentElement(doc, argument.getValue());
            // This keeps a Java-side reference to every child. Calling setData again appends to
            // both this list and the DOM, and does not replace them.
            argumentElements.add(argumentElement);

            element.appendChild(argumentElement.getRootElement());
        }
    }
}
