/*
 * Wraps a single String DOM element whose text content is the stored value. The value is either
 * set directly or read from a pull parser positioned on its start tag.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.communication.xml;

import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StringElement extends BasicElement{

	public final static String ROOT_ELEMENT_NAME = "String";
	
	public StringElement(Document doc) {
		super(doc.createElement(ROOT_ELEMENT_NAME));
	}

	public StringElement(Document doc, String data) {
		this(doc);
		setData(data);
	}

	/**
	 * The parser must already be on the String start tag. The method consumes events up to the
	 * matching end tag and throws if the document ends first.
	 */
	public void fromXml(XmlPullParser parser) throws XmlPullParserException, IOException{
		Element rootElement = getRootElement();
		
		while (true){
			parser.next();
			
			if (parser.getEventType() == XmlPullParser.END_TAG && parser.getName().equals(ROOT_ELEMENT_NAME)) return;	
			else if (parser.getEventType() == XmlPullParser.END_DOCUMENT) throw new XmlPullParserException("Encountered end of document while searching for end tag " + ROOT_ELEMENT_NAME);
			// Nested start tags pass this check but fall through with no effect, so only text
			// events change the value.
			if (parser.getEventType() !=  XmlPullParser.START_TAG && parser.getEventType() != XmlPullParser.TEXT) continue;
			
			if (parser.getEventType() == XmlPullParser.TEXT)
			{
				// Each text event replaces the content rather than appending to it. For example,
				// for a<b/>c the stored value ends up as c.
				rootElement.setTextContent(parser.getText());
			}
		}
	}
	
	public String getString(){
		Element rootElement = getRootElement();
		return rootElement.getTextContent();
	}
	
	public void setData(String data){
		Element rootElement = getRootElement();
		rootElement.setTextContent(data);
	}
}
