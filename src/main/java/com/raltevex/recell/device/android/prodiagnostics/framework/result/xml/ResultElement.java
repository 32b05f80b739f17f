package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.framework.FailCode;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * An element that represents the Result element.
 */

public class ResultElement extends BasicElement {

  // <Result>
  // <Result> </Result>
  // <FailCode id="0000" description="Memory Test - External Failure"/>
  // <FailCode id="0001" description="Memory Test - Internal Failure"/>
  // </Result>

  // XML tag name.
  public static final String ROOT_ELEMENT_NAME = "Result";
  /**
   * Shares the tag name of the root, so with the one-argument constructor a Result element is
   * nested inside another Result.
   */
  public static final String RESULT_ELEMENT_NAME = "Result";

  public List<FailCodeElement> failCodeElements;
  public Document doc;
  // Result
  public Element resultElement;

  /**
   * Constructs an instance of ResultElement.
   *
   * @param doc the document that contains this element
   */
  public ResultElement(Document doc) {
    // Uses "Result" as the root tag; ResultsElement passes "UserResult" through the other
    // constructor instead.
    this(doc, ROOT_ELEMENT_NAME);
  }

  /**
   * Constructs an instance of ResultElement.
   *
   * @param doc         the document that contains this element
   * @param elementName the name of the root element
   */
  public ResultElement(Document doc, String elementName) {
    super(doc.createElement(elementName));
    Element rootElement = getRootElement();
    // Result
    resultElement = doc.createElement(RESULT_ELEMENT_NAME);
    // The inner Result is always the first child, so fail codes appended later follow it.
    rootElement.appendChild(resultElement);
    failCodeElements = new ArrayList<FailCodeElement>();
    this.doc = doc;
  }

  /**
   * Each call adds a new FailCode child even if the same fail code was already added.
   */
  public void addFailCode(FailCode failCode) {
    FailCodeElement failCodeElement = new FailCodeElement(doc);
    failCodeElement.setFailCode(failCode);
    failCodeElements.add(failCodeElement);
    getRootElement().appendChild(failCodeElement.getRootElement());
  }

  /**
   * Expects the parser on the start tag named rootName and returns with it on the matching end
   * tag. The caller advances past it.
   */
  public void fromXml(XmlPullParser xmlPullParser, String rootName) throws XmlPullParserException, IOException {
    xmlPullParser.next();
    // Only an end tag with the root name stops the loop; end tags of children are skipped.
    while (xmlPullParser.getEventType() != XmlPullParser.END_TAG || !xmlPullParser.getName().equals(rootName)) {
      if (xmlPullParser.getEventType() == XmlPullParser.END_DOCUMENT) {
        throw new XmlPullParserException("Encountered end of document while searching for end tag " + rootName);
      } else if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
        // A nested Result is read by parseResult, which returns on its end tag, and the next()
        // below steps past it.
        if (xmlPullParser.getName().equals(RESULT_ELEMENT_NAME)) {
          parseResult(xmlPullParser);
        } else if (xmlPullParser.getName().equals("FailCode")) {
          FailCodeElement failCodeElement = new FailCodeElement(doc);
          failCodeElement.fromXml(xmlPullParser);
          // Parsed fail codes are kept in the list and appended to the DOM tree, so
          // serialising this element after parsing keeps them.
          failCodeElements.add(failCodeElement);
          getRootElement().appendChild(failCodeElement.getRootElement());
        }
        xmlPullParser.next();
      } else {
        xmlPullParser.next();
      }
    }
  }

  /**
   * Returns a new list on each call, in the order the fail codes were added or parsed.
   */
  public List<FailCode> getFailCodes() {
    List<FailCode> failCodes = new ArrayList<FailCode>();
    for (FailCodeElement failCodeElement : failCodeElements) {
      failCodes.add(failCodeElement.getFailCode());
    }
    return failCodes;
  }

  public TestResult.TestExecutionResult getResult() {
    return TestResult.TestExecutionResult.fromString(resultElement.getTextContent());
  }

  /**
   * Only the last text event is kept; text split by a nested tag or entity keeps just its final
   * part.
   */
  private void parseResult(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
    xmlPullParser.next();
    while (xmlPullParser.getEventType() != XmlPullParser.END_TAG || !xmlPullParser.getName().equals(RESULT_ELEMENT_NAME)) {
      if (xmlPullParser.getEventType() == XmlPullParser.END_DOCUMENT) {
        throw new XmlPullParserException("Encountered end of document while searching for end tag " + RESULT_ELEMENT_NAME);
      } else if (xmlPullParser.getEventType() == XmlPullParser.START_TAG || xmlPullParser.getEventType() == XmlPullParser.TEXT) {
        if (xmlPullParser.getEventType() == XmlPullParser.TEXT) {
          resultElement.setTextContent(xmlPullParser.getText());
          xmlPullParser.next();
        } else {
          xmlPullParser.next();
        }
      } else {
        xmlPullParser.next();
      }
    }
  }

  public void setResult(String value) {
    resultElement.setTextContent(value);
  }
}
