package com.raltevex.recell.device.android.prodiagnostics.utils.xml;

import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;

import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Default implementation for data loaded from the XML file.
 */
public abstract class BasicElement {
    /**
     * Created per instance with the runtime subclass, so log lines name the concrete element type.
     */
    public Logger logger = new Logger(getClass());
    public Element rootElement;

    /**
     * Default constructor
     * @param rootElement Root element of the XML data structure
     */
    public BasicElement(Element rootElement) {

        this.rootElement = rootElement;
    }

    /**
     * Obtain root element
     * @return Root element of the XML data structure
     */
    public Element getRootElement() {
        return rootElement;
    }

    /**
     * Reads the element from the parser positioned on its start tag. Elements that are only
     * written keep this default, which reads nothing.
     * @param parser Parser positioned on the element's start tag
     */
    public void fromXml(XmlPullParser parser) throws XmlPullParserException, IOException {
    }
}
