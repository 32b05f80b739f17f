package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *
 * <p>
 * Element for carriers results
 * </p>
 */
public class CarrierElement extends BasicElement
{
    /***********************************************************************************************
     * Constants
     **********************************************************************************************/

    /**
     * Root Element name
     */
    public static final String ROOT_ELEMENT_NAME = "Carrier";

    /**
     * MCC element name
     */
    public static final String MCC_ELEMENT_NAME = "MCC";

    /**
     * MNC element name
     */
    public static final String MNC_ELEMENT_NAME = "MNC";

    /**
     * Name element name
     */
    public static final String NAME_ELEMENT_NAME = "Name";

    /***********************************************************************************************
     * Data fields
     **********************************************************************************************/

    /**
     * Carrier Element
     */
    public Element rootElement;

    /**
     * MCC element
     */
    public Element mccElement;

    /**
     * MCC of element
     */
    public String mcc;

    /**
     * MNC element
     */
    public Element mncElement;

    /**
     * MNC of element
     */
    public String mnc;

    /**
     * Name element
     */
    public Element nameElement;

    /**
     * Name of element
     */
    public String name;

    /***********************************************************************************************
     * Constructors
     **********************************************************************************************/

    /**
     * Constructor
     * @param doc Document where element is inserted
     */
    public CarrierElement(Document doc)
    {
        // The children are created here but not attached. Each one is appended only when a setter
        // gets a non-empty value, so empty fields are left out of the XML.
        super(doc.createElement(ROOT_ELEMENT_NAME));

        rootElement = getRootElement();

        mccElement = doc.createElement(MCC_ELEMENT_NAME);
        mcc = "";

        mncElement = doc.createElement(MNC_ELEMENT_NAME);
        mnc = "";

        nameElement = doc.createElement(NAME_ELEMENT_NAME);
        name = "";
    }

    /***********************************************************************************************
     * Public methods
     **********************************************************************************************/

    /**
     * Get MCC
     * @return MCC value
     */
    public String getMCC()
    {
        return mcc;
    }

    /**
     * Get MNC
     * @return MNC value
     */
    public String getMNC()
    {
        return mnc;
    }

    /**
     * Get Name
     * @return Carrier name
     */
    public String getName()
    {
        return name;
    }

    /**
     * Set MCC element and append it if needed
     * @param mcc MCC value to set
     */
    public void setMCC(String mcc)
    {
        // A null mcc throws here. Appending the same element again only moves it to the end of the
        // root, so repeated calls do not duplicate it. A later empty value leaves an already
        // attached element in place with empty text.
        if(!mcc.isEmpty())
        {
            rootElement.appendChild(mccElement);
        }

        this.mcc = mcc;
        mccElement.setTextContent(mcc);
    }

    /**
     * Set MNC element and append it if needed
     * @param mnc MNC value to set
     */
    public void setMNC(String mnc)
    {
        // This follows the same rules as setMCC: a null value throws, an attached element is never
        // removed, and appending it again moves it to the end.
        if(!mnc.isEmpty())
        {
            rootElement.appendChild(mncElement);
        }

        this.mnc = mnc;
        mncElement.setTextContent(mnc);
    }

    /**
     * Set carrier name and append it if needed
     * @param name Carrier name
     */
    public void setName(String name)
    {
        // This follows the same rules as setMCC: a null name throws, an attached element is never
        // removed, and appending it again moves it to the end.
        if(!name.isEmpty())
        {
            rootElement.appendChild(nameElement);
        }

        this.name = name;
        nameElement.setTextContent(name);
    }
}
