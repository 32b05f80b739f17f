/*
 * Holds an ordered list of string entries under a Queue DOM element and returns their text in
 * insertion order. addString records a new StringElement and also appends its node under the Queue
 * element. fromXml reads String entries from a pull parser into the list but does not append them
 * to the DOM.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.communication.xml;

import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QueueElement extends BasicElement{
	
	public static final String ROOT_ELEMENT_NAME = "Queue";
	
	public List<StringElement> stringElementList;
	public Document doc;
	
	public QueueElement(Document doc) {
		super(doc.createElement(ROOT_ELEMENT_NAME));
		stringElementList = new ArrayList<StringElement>();
		this.doc = doc;
	}
	
	public void addString(String data){
		StringElement stringElement = new StringElement(doc, data);
		stringElementList.add(stringElement);
		getRootElement().appendChild(stringElement.getRootElement());
	}
	
	public void fromXml(XmlPullParser parser) throws XmlPullParserException, IOException{
		// Skips events until the Queue start tag. If the document ends first, the method returns
		// quietly and the list is unchanged.
		while (parser.getName() == null || !parser.getName().equals(ROOT_ELEMENT_NAME)){
			parser.next();
			if (parser.getEventType() == XmlPullParser.END_DOCUMENT) return;
		}
		// Each String start tag is handed to StringElement.fromXml, which consumes events up to
		// its own end tag. Other start tags and non-tag events are ignored. Reaching the end of
		// the document before the Queue end tag throws.
		while (true){
			parser.next();
			if (parser.getEventType() == XmlPullParser.END_TAG && parser.getName().equals(ROOT_ELEMENT_NAME)) return;	
			else if (parser.getEventType() == XmlPullParser.END_DOCUMENT) throw new XmlPullParserException("Encountered end of document while searching for end tag " + ROOT_ELEMENT_NAME);
			else if (parser.getEventType() !=  XmlPullParser.START_TAG) continue;
			else if (parser.getName().equals(StringElement.ROOT_ELEMENT_NAME)){
				StringElement stringElement = new StringElement(doc);
				stringElement.fromXml(parser);
				// Parsed entries are added only to the list, so getQueue sees them but the Queue
				// DOM element does not.
				stringElementList.add(stringElement);
			}
		}
	}
	
	/**
	 * Builds a fresh list on each call, so changes to the returned list do not affect the stored
	 * elements.
	 */
	public Iterable<String> getQueue() {
		List<String> queue = new ArrayList<String>();
		for (StringElement stringElement : stringElementList){
			queue.add(stringElement.getString());
		}
		return queue;
	}
}
