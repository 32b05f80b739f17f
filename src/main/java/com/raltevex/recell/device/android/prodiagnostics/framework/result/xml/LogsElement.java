package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.framework.log.Log;
import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds a list of Log elements alongside the matching DOM children.
 */
public class LogsElement extends BasicElement {

	/**
	 * The root element name
	 */
	public static final String ROOT_ELEMENT_NAME = "Logs";

	public List<LogElement> logElementList;

	public Document doc;

	public LogsElement(Document document) {
		super(document.createElement(ROOT_ELEMENT_NAME));
		logElementList = new ArrayList<LogElement>();
		doc = document;
	}

	public void addLog(LogElement logElement) {
		logElementList.add(logElement);
		this.getRootElement().appendChild(logElement.getRootElement());
	}

	/**
	 * Parsed entries are added to the list and to the DOM tree, so they are returned by getLogs
	 * and written out again.
	 */
	@Override
	public void fromXml(XmlPullParser parser) throws XmlPullParserException, IOException {
		parser.next();

		// Read until end of Logs element
		while (parser.getEventType() != XmlPullParser.END_TAG || !parser.getName().equals(ROOT_ELEMENT_NAME)) {
			if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("Encountered end of document while searching for end tag " + ROOT_ELEMENT_NAME);
			}

			if (parser.getEventType() == XmlPullParser.START_TAG) {

				if (parser.getName().equals(LogElement.ROOT_ELEMENT_NAME)) {
					LogElement element = new LogElement(doc);
					element.fromXml(parser);
					logElementList.add(element);
					getRootElement().appendChild(element.getRootElement());
				}
				// LogElement.fromXml stops on its own end tag; this advance moves past it.
				parser.next();
			} else {
				// Skip anything that is not a start tag
				parser.next();
			}
		}
	}

	/**
	 * Builds a new list on each call; changing it does not alter the element.
	 */
	public Iterable<Log> getLogs() {
		List<Log> result = new ArrayList<>();
		for (LogElement logElement : logElementList)
			result.add(logElement.getLog());
		return result;
	}

	public void addLog(Log tmp) {
		addLog(new LogElement(doc, tmp));
	}

}
