/*
 * Maps a Log object to and from a Log element with type and timestamp attributes and the message
 * as its text. fromXml reads from a parser on the Log start tag, as LogsElement.fromXml calls it,
 * setLog writes from an object, and getLog rebuilds a Log, using 0 for an unreadable timestamp.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.framework.log.Log;
import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LogElement extends BasicElement {
	public static final String URL_ENCODER = "UTF-8";

	/**
	 * The root element name
	 */
	public static final String ROOT_ELEMENT_NAME = "Log";
	/**
	 * The root element type attribute name
	 */
	public static final String ROOT_ELEMENT_TYPE_ATTRIBUTE_NAME = "type";
	/**
	 * The root element timestamp attribute name
	 */
	public static final String ROOT_ELEMENT_TIMESTAMP_ATTRIBUTE_NAME = "timestamp";

	/**
	 * Constructor which creates the empty Log tree
	 * 
	 * @param document the document owner
	 */
	public LogElement(Document document) {
		super(document.createElement(ROOT_ELEMENT_NAME));

		Element rootElement = getRootElement();
		// Only type gets a default; timestamp stays absent until fromXml or setLog sets it, and
		// getLog reads that as 0.
		rootElement.setAttribute(ROOT_ELEMENT_TYPE_ATTRIBUTE_NAME, "");
	}

	@Override
	public void fromXml(XmlPullParser parser) throws IOException, XmlPullParserException {
		Element rootElement = getRootElement();

		String type = null;
		String timestamp = null;
		// Both names are checked for every attribute; a repeated name keeps its last value.
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			if (parser.getAttributeName(i).equals(ROOT_ELEMENT_TYPE_ATTRIBUTE_NAME)) {
				type = parser.getAttributeValue(i);
			}
			if (parser.getAttributeName(i).equals(ROOT_ELEMENT_TIMESTAMP_ATTRIBUTE_NAME)) {
				timestamp = parser.getAttributeValue(i);
			}
		}

		// Both attributes must be present, though an empty value passes.
		if (type == null) {
			throw new IOException("A Log element must have a type attribute");
		}
		if (timestamp == null) {
			throw new IOException("A Log element must have a timestamp attribute");
		}
		rootElement.setAttribute(ROOT_ELEMENT_TYPE_ATTRIBUTE_NAME, type);
		rootElement.setAttribute(ROOT_ELEMENT_TIMESTAMP_ATTRIBUTE_NAME, timestamp);

		parser.next();

		// Read until end of Log element
		while (parser.getEventType() != XmlPullParser.END_TAG || !parser.getName().equals(ROOT_ELEMENT_NAME)) {
			if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("Encountered end of document while searching for end tag " + ROOT_ELEMENT_NAME);
			}

			// The message is the last TEXT event's text before the Log END_TAG; nested start tags
			// are skipped.
			if (parser.getEventType() == XmlPullParser.START_TAG || parser.getEventType() == XmlPullParser.TEXT) {
				// Handle content
				if (parser.getEventType() == XmlPullParser.TEXT) {
					rootElement.setTextContent(parser.getText());
					parser.next();
				} else {
					parser.next();
				}
			} else {
				parser.next();
			}
		}
	}

	public Log getLog() {
		Element rootElement = getRootElement();
		String type = rootElement.getAttribute(ROOT_ELEMENT_TYPE_ATTRIBUTE_NAME);
		long timestamp = 0;
		try {
			// A missing attribute gives "" from getAttribute and so NumberFormatException, leaving
			// 0; "42" gives 42.
			timestamp = Long.parseLong(rootElement.getAttribute(ROOT_ELEMENT_TIMESTAMP_ATTRIBUTE_NAME));
		} catch (NumberFormatException ex) {
		}
		String message;
		message = rootElement.getTextContent();
		return new Log(type, timestamp, message);
	}

    public void setLog(Log log) {
        Element rootElement = getRootElement();
		rootElement.setAttribute(ROOT_ELEMENT_TYPE_ATTRIBUTE_NAME, log.getType());
		rootElement.setAttribute(ROOT_ELEMENT_TIMESTAMP_ATTRIBUTE_NAME, String.valueOf(log.getTimestamp()));
		// Replaces any existing children with a single text node holding the message.
		rootElement.setTextContent(log.getMessage());
	}

	public LogElement(Document document, Log log) {
		this(document);
		setLog(log);
	}
}
