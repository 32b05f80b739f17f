/*
 * Builds and reads a Results subtree made of a SystemResult text element and a UserResult element,
 * which is handled by a ResultElement whose root is renamed UserResult. The constructor creates
 * both children up front, so the setters only fill in text and fail codes. fromXml walks
 * pull-parser events until the closing Results tag, sending SystemResult to a local text reader
 * and UserResult to the ResultElement's own parser. The getters turn the stored text back into
 * TestExecutionResult values, and fail codes come only from the user side.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.framework.FailCode;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * An element that represents the Results element.
 */

public class ResultsElement extends BasicElement {

  // <Results>
  // <SystemResult>PASS</SystemResult>
  // <UserResult>
  // <Result>PASS</Result>
  // <FailCode id="0002" description="Failure"/>
  // </UserResult>
  // </Results>

  // XML tag name.
  public static final String ROOT_ELEMENT_NAME = "Results";
  public static final String SYSTEM_RESULT_ELEMENT_NAME = "SystemResult";
  public static final String USER_RESULT_ELEMENT_NAME = "UserResult";

  // SystemResult
  public Element systemResultElement;

  // UserResult
  public ResultElement userResultElement;

  /**
   * Constructs an instance of ResultsElement.
   *
   * @param doc the document that contains this element
   */
  public ResultsElement(Document doc) {
    super(doc.createElement(ROOT_ELEMENT_NAME));
    Element rootElement = getRootElement();
    // SystemResult
    systemResultElement = doc.createElement(SYSTEM_RESULT_ELEMENT_NAME);
    rootElement.appendChild(systemResultElement);

    // UserResult
    userResultElement = new ResultElement(doc, USER_RESULT_ELEMENT_NAME);
    // The ResultElement constructor has already appended its own inner Result child, so the tree
    // becomes UserResult containing Result, followed later by any FailCode elements.
    rootElement.appendChild(userResultElement.getRootElement());
  }

  /**
   * Expects the parser to sit on the Results start tag; the first next() steps past it, and the
   * loop runs until the matching Results end tag.
   */
  public void fromXml(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
    xmlPullParser.next();
    while (xmlPullParser.getEventType() != XmlPullParser.END_TAG || !xmlPullParser.getName().equals(ROOT_ELEMENT_NAME)) {
      if (xmlPullParser.getEventType() == XmlPullParser.END_DOCUMENT) {
        throw new XmlPullParserException("Encountered end of document while searching for end tag " + ROOT_ELEMENT_NAME);
      } else if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
        if (xmlPullParser.getName().equals(SYSTEM_RESULT_ELEMENT_NAME)) {
          // Returns with the parser on the SystemResult end tag.
          parseSystemResult(xmlPullParser);
        } else if (xmlPullParser.getName().equals(USER_RESULT_ELEMENT_NAME)) {
          // Passing the tag name lets ResultElement stop on the UserResult end tag instead of its
          // default Result name.
          userResultElement.fromXml(xmlPullParser, USER_RESULT_ELEMENT_NAME);
        }
        // Steps past the end tag left by a sub-parser, or past an unrecognised start tag whose
        // contents the loop then skips.
        xmlPullParser.next();
      } else {
        xmlPullParser.next();
      }
    }
  }

  /**
   * Empty when no fail codes were added through setUserResult or parsed from XML.
   */
  public List<FailCode> getFailCodes() {
    return userResultElement.getFailCodes();
  }

  public TestResult.TestExecutionResult getSystemResult() {
    return TestResult.TestExecutionResult.fromString(systemResultElement.getTextContent());
  }

  public TestResult.TestExecutionResult getUserResult() {
    return userResultElement.getResult();
  }

  private void parseSystemResult(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
    // Each TEXT event overwrites the element's text, so if the content arrives as several text
    // events, only the last one is kept; nested start tags are ignored.
    xmlPullParser.next();
    while (xmlPullParser.getEventType() != XmlPullParser.END_TAG || !xmlPullParser.getName().equals(SYSTEM_RESULT_ELEMENT_NAME)) {
      if (xmlPullParser.getEventType() == XmlPullParser.END_DOCUMENT) {
        throw new XmlPullParserException("Encountered end of document while searching for end tag " + SYSTEM_RESULT_ELEMENT_NAME);
      } else if (xmlPullParser.getEventType() == XmlPullParser.START_TAG || xmlPullParser.getEventType() == XmlPullParser.TEXT) {
        if (xmlPullParser.getEventType() == XmlPullParser.TEXT) {
          systemResultElement.setTextContent(xmlPullParser.getText());
          xmlPullParser.next();
        } else {
          xmlPullParser.next();
        }
      } else {
        xmlPullParser.next();
      }
    }
  }

  public void setSystemResult(String value) {
    systemResultElement.setTextContent(value);
  }

  /**
   * A null set writes only the result text. Fail codes are appended and never cleared, so calling
   * this twice leaves both batches in the tree, in the set's iteration order.
   */
  public void setUserResult(String value, Set<FailCode> failCodes) {
    userResultElement.setResult(value);
    if (failCodes != null) {
      for (FailCode failCode : failCodes) {
        userResultElement.addFailCode(failCode);
      }
    }
  }

}
