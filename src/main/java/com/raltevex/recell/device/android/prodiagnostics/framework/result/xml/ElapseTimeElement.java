/*
 * Holds an elapsed-time record as an ElapseTime DOM subtree with StartTimestamp, EndTimestamp and
 * Time children, and converts it to and from a Timestamp. The constructor builds all three
 * children up front, so fromXml, getTimestamp and setData only fill or read their attributes and
 * text. fromXml walks pull-parser events and hands each known child start tag to parseDate or
 * parseTime, which return with the parser on that child's end tag. getTimestamp parses the stored
 * text back into milliseconds and a long, using zero for bad input, and setData formats a
 * Timestamp with DATE_FORMAT.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import android.annotation.SuppressLint;

import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.Timestamp;
import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("DefaultLocale")
public class ElapseTimeElement extends BasicElement {

	/**
	 * The date format used by the library
	 */
	public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

	/**
	 * The root element name
	 */
	public static final String ROOT_ELEMENT_NAME = "ElapseTime";
	/**
	 * The Start Date element name
	 */
	public static final String START_TIMESTAMP_ELEMENT_NAME = "StartTimestamp";
	/**
	 * The Start Date element format attribute name
	 */
	public static final String START_TIMESTAMP_FORMAT_ATTRIBUTE_NAME = "format";
	/**
	 * The End Date element name
	 */
	public static final String END_TIMESTAMP_ELEMENT_NAME = "EndTimestamp";
	/**
	 * The End Date element format attribute name
	 */
	public static final String END_TIMESTAMP_FORMAT_ATTRIBUTE_NAME = "format";
	/**
	 * The Time element name
	 */
	public static final String TIME_ELEMENT_NAME = "Time";
	/**
	 * The units (ns = nanosecond)
	 */
	public static final String TIME_UNITS = "ns";
	/**
	 * The Time element units attribute name
	 */
	public static final String TIME_UNITS_ATTRIBUTE_NAME = "units";

	/**
	 * The Start Date element
	 */
	public Element startTimestampElement;
	/**
	 * The End Date element
	 */
	public Element endTimestampElement;
	/**
	 * The Time element
	 */
	public Element timeElement;

	/**
	 * Built once with DATE_FORMAT in the default locale and time zone; only setData uses it, while
	 * getTimestamp builds its own formatter from each element's format attribute.
	 */
	public SimpleDateFormat dateFormat;

	/**
	 * Constructor which creates the empty ElapseTime tree
	 * 
	 * @param document the document owner
	 */
	@SuppressLint("SimpleDateFormat")
	public ElapseTimeElement(Document document) {
		super(document.createElement(ROOT_ELEMENT_NAME));

		Element rootElement = getRootElement();
		dateFormat = new SimpleDateFormat(DATE_FORMAT);

		startTimestampElement = document.createElement(START_TIMESTAMP_ELEMENT_NAME);
		// The pattern is stored next to the value so getTimestamp parses the text with whatever
		// format the element carries, including one read by parseDate.
		startTimestampElement.setAttribute(START_TIMESTAMP_FORMAT_ATTRIBUTE_NAME, DATE_FORMAT);
		rootElement.appendChild(startTimestampElement);

		endTimestampElement = document.createElement(END_TIMESTAMP_ELEMENT_NAME);
		endTimestampElement.setAttribute(END_TIMESTAMP_FORMAT_ATTRIBUTE_NAME, DATE_FORMAT);
		rootElement.appendChild(endTimestampElement);

		timeElement = document.createElement(TIME_ELEMENT_NAME);
		timeElement.setAttribute(TIME_UNITS_ATTRIBUTE_NAME, TIME_UNITS);
		rootElement.appendChild(timeElement);
	}

	/**
	 * Read a date element
	 * 
	 * @param parser the parser used
	 * @param dateElement The date element where the result will be placed
	 */
	private void parseDate(XmlPullParser parser, Element dateElement) throws IOException, XmlPullParserException {
		// Must be called with the parser on the timestamp's START_TAG, since attributes are read
		// from the current event. Both format constants are "format", so the start constant also
		// matches on EndTimestamp.
		String format = null;
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			if (parser.getAttributeName(i).equals(START_TIMESTAMP_FORMAT_ATTRIBUTE_NAME)) {
				format = parser.getAttributeValue(i);
			}
		}
		if (format != null) {
			dateElement.setAttribute(START_TIMESTAMP_FORMAT_ATTRIBUTE_NAME, format);
		} else {
			throw new IOException("A Date element must have a format attribute");
		}

		// Steps off the start tag; the loop below stops at the first END_TAG named StartTimestamp
		// or EndTimestamp and leaves the parser on it for fromXml to step past.
		parser.next();

		// Read until end of element
		while (parser.getEventType() != XmlPullParser.END_TAG
				|| (!parser.getName().equals(START_TIMESTAMP_ELEMENT_NAME) && !parser.getName()
						.equals(END_TIMESTAMP_ELEMENT_NAME))) {
			if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("Encountered end of document while searching for end tag " + START_TIMESTAMP_ELEMENT_NAME + " or " + END_TIMESTAMP_ELEMENT_NAME);
			}

			if (parser.getEventType() == XmlPullParser.START_TAG || parser.getEventType() == XmlPullParser.TEXT) {
				// Handle content
				if (parser.getEventType() == XmlPullParser.TEXT) {
					// Each TEXT event replaces the element's text, so the last chunk before the
					// end tag is kept, and nested start tags are skipped. Example: START_TAG
					// EndTimestamp, TEXT "v" stored, END_TAG EndTimestamp ends the loop.
					dateElement.setTextContent(parser.getText());
					parser.next();
				} else {
					parser.next();
				}
			} else {
				parser.next();
			}
		}
	}

	/**
	 * Read a time element
	 * 
	 * @param parser the parser used
	 */
	private void parseTime(XmlPullParser parser) throws XmlPullParserException, IOException {
		// Same contract as parseDate: called on the Time START_TAG, needs a units attribute, and
		// returns with the parser on the Time END_TAG.
		String units = null;
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			if (parser.getAttributeName(i).equals(TIME_UNITS_ATTRIBUTE_NAME)) {
				units = parser.getAttributeValue(i);
			}
		}
		if (units != null) {
			this.timeElement.setAttribute(TIME_UNITS_ATTRIBUTE_NAME, units);
		} else {
			throw new IOException("A Time element must have a units attribute");
		}

		parser.next();

		// Read until end of Time element
		while (parser.getEventType() != XmlPullParser.END_TAG || !parser.getName().equals(TIME_ELEMENT_NAME)) {
			if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("Encountered end of document while searching for end tag " + TIME_ELEMENT_NAME);
			}

			if (parser.getEventType() == XmlPullParser.START_TAG || parser.getEventType() == XmlPullParser.TEXT) {
				// Handle content
				if (parser.getEventType() == XmlPullParser.TEXT) {
					this.timeElement.setTextContent(parser.getText());
					parser.next();
				} else {
					parser.next();
				}
			} else {
				parser.next();
			}
		}
	}


	@Override
	public void fromXml(XmlPullParser parser) throws XmlPullParserException, IOException {
		// Assumes the parser sits on the ElapseTime START_TAG; this first next() steps off it, and
		// the loop ends on the ElapseTime END_TAG without consuming it.
		parser.next();

		// Read until end of ElapseTime element
		while (parser.getEventType() != XmlPullParser.END_TAG || !parser.getName().equals(ROOT_ELEMENT_NAME)) {
			if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("Encountered end of document while searching for end tag " + ROOT_ELEMENT_NAME);
			}

			if (parser.getEventType() == XmlPullParser.START_TAG) {

				// Other child names are passed over event by event; after a helper returns on its
				// child's end tag, the next() below moves past it.
				if (parser.getName().equals(START_TIMESTAMP_ELEMENT_NAME)) {
					parseDate(parser, startTimestampElement);
				} else if (parser.getName().equals(END_TIMESTAMP_ELEMENT_NAME)) {
					parseDate(parser, endTimestampElement);
				} else if (parser.getName().equals(TIME_ELEMENT_NAME)) {
					parseTime(parser);
				}

				// Go get the next element
				parser.next();
			} else {
				// If this is not a start tag, ignore it
				parser.next();
			}
		}
	}
	
	/**
	 * Each part that fails to parse is logged and replaced by zero, so the call itself never fails
	 * on bad content.
	 */
	@SuppressLint("SimpleDateFormat")
    public Timestamp getTimestamp(){
	    Timestamp timestamp = new Timestamp();
        // Local, so each timestamp is parsed with its own format attribute through applyPattern.
        SimpleDateFormat dateFormat = new SimpleDateFormat();

	    String startTimestampFormat = startTimestampElement.getAttribute(START_TIMESTAMP_FORMAT_ATTRIBUTE_NAME);
	    String startTimestampString = startTimestampElement.getTextContent();
	    dateFormat.applyPattern(startTimestampFormat);
        Date startDate;
        try {
            // Text that does not match the pattern, including the empty text of a freshly built
            // element, throws ParseException and the date becomes epoch 0.
            startDate = dateFormat.parse(startTimestampString);
        } catch (ParseException ex) {
            logger.log(Logger.Level.ERROR, ex);
            startDate = new Date(0);
        }
        timestamp.setStartDate(startDate.getTime());

        String endTimestampFormat = endTimestampElement.getAttribute(END_TIMESTAMP_FORMAT_ATTRIBUTE_NAME);
        String endTimestampString = endTimestampElement.getTextContent();
        dateFormat.applyPattern(endTimestampFormat);
        Date endDate;
        try {
            endDate = dateFormat.parse(endTimestampString);
        } catch (ParseException ex) {
            logger.log(Logger.Level.ERROR, ex);
            endDate = new Date(0);
        }
        timestamp.setEndDate(endDate.getTime());
        
	    try {
            // Read as a plain decimal long: "1500000" gives 1500000, while empty or non-numeric
            // text such as "1.5" is logged and gives 0.
            long elapseTime = Long.parseLong(timeElement.getTextContent());
            timestamp.setElapseTime(elapseTime);
        } catch (NumberFormatException ex) {
            logger.log(Logger.Level.ERROR, ex);
            timestamp.setElapseTime(0);
        }

        return timestamp;
    }

    public void setData(Timestamp timestamp) {
        // Dates are formatted from epoch milliseconds with DATE_FORMAT, which keeps milliseconds
        // and the zone offset, so getTimestamp reads back the same values while the format
        // attributes hold DATE_FORMAT.
        startTimestampElement.setTextContent(dateFormat.format(new Date(timestamp.getStartDate())));
        endTimestampElement.setTextContent(dateFormat.format(new Date(timestamp.getEndDate())));
        timeElement.setTextContent(Long.toString(timestamp.getElapseTime()));
    }
}
