/*
 * Maps one test result to and from a TestDetail element that carries an order attribute and a
 * fixed set of children. The constructor builds every child in a fixed order, so the output order
 * stays the same however the input was ordered. setData fills the tree from a TestResult for
 * writing, and fromXml fills it from a pull parser, handing the ElapseTime, Results and Logs
 * blocks to their own element classes. getTestResult rebuilds a TestSuiteResult from the tree's
 * text, so setData or fromXml must run first to replace the empty order placeholder.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.framework.FailCode;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Log;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestSuiteResult;
import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * An element that represents the TestDetail element.
 */

public class TestDetailElement extends BasicElement {

  // <TestDetail order="0001">
  // <Identifier></Identifier>
  // <CustomerIdentifier></CustomerIdentifier>
  // <TestSuiteName></TestSuiteName>
  // <ElapseTime></ElapseTime>
  // <Results>
  // <SystemResult></SystemResult>
  // <UserResult></UserResult>
  // </Results>
  // <TestInfo></TestInfo>
  // <Logs></Logs>
  // <OperatorAudit></OperatorAudit>
  // </TestDetail>

  // XML tag name.
  public static final String ROOT_ELEMENT_NAME = "TestDetail";
  public static final String ROOT_ELEMENT_ORDER_ATTRIBUTE_NAME = "order";
  public static final String IDENTIFIER_ELEMENT_NAME = "Identifier";
  public static final String CUSTOMER_IDENTIFIER_ELEMENT_NAME = "CustomerIdentifier";
  public static final String TEST_SUITE_NAME_ELEMENT_NAME = "TestSuiteName";
  public static final String TEST_INFO_ELEMENT_NAME = "TestInfo";
  public static final String OPERATOR_AUDIT_ELEMENT_NAME = "OperatorAudit";

  // TestDetail
  public Element identifierElement;
  public Element customerIdentifierElement;
  public Element testSuiteNameElement;
  public ElapseTimeElement elapseTimeElement;
  public ResultsElement resultsElement;
  public TestInfoElement testInfoElement;
  public LogsElement logsElement;
  public Element operatorAuditElement;

  /**
   * Constructs an instance of TestDetailElement.
   *
   * @param doc the document that contains this element
   */
  public TestDetailElement(Document doc) {
    super(doc.createElement(ROOT_ELEMENT_NAME));
    Element rootElement = getRootElement();
    // An empty placeholder; getTestResult would throw NumberFormatException if neither setData nor
    // fromXml replaced it.
    rootElement.setAttribute(ROOT_ELEMENT_ORDER_ATTRIBUTE_NAME, "");

    // Identifier
    identifierElement = doc.createElement(IDENTIFIER_ELEMENT_NAME);
    rootElement.appendChild(identifierElement);

    // CustomerIdentifier
    customerIdentifierElement = doc.createElement(CUSTOMER_IDENTIFIER_ELEMENT_NAME);
    rootElement.appendChild(customerIdentifierElement);
    
    // TestSuiteName
    testSuiteNameElement = doc.createElement(TEST_SUITE_NAME_ELEMENT_NAME);
    rootElement.appendChild(testSuiteNameElement);
    
    // ElapseTime
    elapseTimeElement = new ElapseTimeElement(doc);
    rootElement.appendChild(elapseTimeElement.getRootElement());

    // Results
    resultsElement = new ResultsElement(doc);
    // ResultsElement builds its own SystemResult and UserResult children, so only its root is
    // attached here.
    rootElement.appendChild(resultsElement.getRootElement());

    // testInfo
    testInfoElement = new TestInfoElement(doc);
    rootElement.appendChild(testInfoElement.getRootElement());

    // Logs
    logsElement = new LogsElement(doc);
    rootElement.appendChild(logsElement.getRootElement());

    // OperatorAudit
    operatorAuditElement = doc.createElement(OPERATOR_AUDIT_ELEMENT_NAME);
    // OperatorAudit holds "true" or "false" as text, written by setData and read back with
    // Boolean.parseBoolean.
    rootElement.appendChild(operatorAuditElement);

  }

  /**
   * Same as building an empty element and then calling setData.
   */
  public TestDetailElement(Document doc, TestResult testResult) {
    this(doc);
    setData(testResult);
  }

  private void parseCustomerIdentifier(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
    // As with every leaf reader here, only the last TEXT event before the end tag is kept, and any
    // nested tags are skipped.
    xmlPullParser.next();
    while (xmlPullParser.getEventType() != XmlPullParser.END_TAG || !xmlPullParser.getName().equals(CUSTOMER_IDENTIFIER_ELEMENT_NAME)) {
      if (xmlPullParser.getEventType() == XmlPullParser.END_DOCUMENT) {
        throw new XmlPullParserException("Encountered end of document while searching for end tag " + CUSTOMER_IDENTIFIER_ELEMENT_NAME);
      } else if (xmlPullParser.getEventType() == XmlPullParser.START_TAG || xmlPullParser.getEventType() == XmlPullParser.TEXT) {
        if (xmlPullParser.getEventType() == XmlPullParser.TEXT) {
          customerIdentifierElement.setTextContent(xmlPullParser.getText());
          xmlPullParser.next();
        } else {
          xmlPullParser.next();
        }
      } else {
        xmlPullParser.next();
      }
    }
  }

  private void parseIdentifier(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
    // Leaves the parser on the Identifier end tag, which the caller's next() then steps past.
    xmlPullParser.next();
    while (xmlPullParser.getEventType() != XmlPullParser.END_TAG || !xmlPullParser.getName().equals(IDENTIFIER_ELEMENT_NAME)) {
      if (xmlPullParser.getEventType() == XmlPullParser.END_DOCUMENT) {
        throw new XmlPullParserException("Encountered end of document while searching for end tag " + IDENTIFIER_ELEMENT_NAME);
      } else if (xmlPullParser.getEventType() == XmlPullParser.START_TAG || xmlPullParser.getEventType() == XmlPullParser.TEXT) {
        if (xmlPullParser.getEventType() == XmlPullParser.TEXT) {
          identifierElement.setTextContent(xmlPullParser.getText());
          xmlPullParser.next();
        } else {
          xmlPullParser.next();
        }
      } else {
        xmlPullParser.next();
      }
    }
  }
  
  private void parseOperatorAudit(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
    // The text is stored raw; conversion to a boolean happens only in getTestResult.
    xmlPullParser.next();
    while (xmlPullParser.getEventType() != XmlPullParser.END_TAG || !xmlPullParser.getName().equals(OPERATOR_AUDIT_ELEMENT_NAME)) {
      if (xmlPullParser.getEventType() == XmlPullParser.END_DOCUMENT) {
        throw new XmlPullParserException("Encountered end of document while searching for end tag " + OPERATOR_AUDIT_ELEMENT_NAME);
      } else if (xmlPullParser.getEventType() == XmlPullParser.START_TAG || xmlPullParser.getEventType() == XmlPullParser.TEXT) {
          if (xmlPullParser.getEventType() == XmlPullParser.TEXT) {
          	operatorAuditElement.setTextContent(xmlPullParser.getText());
          	xmlPullParser.next();
          }
          else {
        	  xmlPullParser.next();
          }
      } else {
        xmlPullParser.next();
      }
    }
  }
  
  private void parseTestSuiteName(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
    // Same reading pattern, bounded by the TestSuiteName end tag.
    xmlPullParser.next();
    while (xmlPullParser.getEventType() != XmlPullParser.END_TAG || !xmlPullParser.getName().equals(TEST_SUITE_NAME_ELEMENT_NAME)) {
      if (xmlPullParser.getEventType() == XmlPullParser.END_DOCUMENT) {
        throw new XmlPullParserException("Encountered end of document while searching for end tag " + TEST_SUITE_NAME_ELEMENT_NAME);
      } else if (xmlPullParser.getEventType() == XmlPullParser.START_TAG || xmlPullParser.getEventType() == XmlPullParser.TEXT) {
        if (xmlPullParser.getEventType() == XmlPullParser.TEXT) {
          testSuiteNameElement.setTextContent(xmlPullParser.getText());
          xmlPullParser.next();
        } else {
          xmlPullParser.next();
        }
      } else {
        xmlPullParser.next();
      }
    }
  }

  /**
   * Must be called while the parser is on the TestDetail start tag, because the order attribute is
   * read from the current event before anything is advanced.
   */
  public void fromXml(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
    Element rootElement = getRootElement();
    String order = null;
    for ( int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
      if (xmlPullParser.getAttributeName(i).equals(ROOT_ELEMENT_ORDER_ATTRIBUTE_NAME)) {
        order = xmlPullParser.getAttributeValue(i);
      }
    }

    // A missing order attribute fails here with IOException rather than XmlPullParserException,
    // before any child is read.
    if (order == null) {
      throw new IOException("A " + ROOT_ELEMENT_NAME + " element must have a " + ROOT_ELEMENT_ORDER_ATTRIBUTE_NAME + " attribute");
    }

    rootElement.setAttribute(ROOT_ELEMENT_ORDER_ATTRIBUTE_NAME, order);

    // From here the loop walks the children until the TestDetail end tag; a premature end of
    // document throws.
    xmlPullParser.next();
    while (xmlPullParser.getEventType() != XmlPullParser.END_TAG || !xmlPullParser.getName().equals(ROOT_ELEMENT_NAME)) {
      if (xmlPullParser.getEventType() == XmlPullParser.END_DOCUMENT) {
        throw new XmlPullParserException("Encountered end of document while searching for end tag " + ROOT_ELEMENT_NAME);
      } else if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
        if (xmlPullParser.getName().equals(IDENTIFIER_ELEMENT_NAME)) {
          parseIdentifier(xmlPullParser);
        } else if (xmlPullParser.getName().equals(CUSTOMER_IDENTIFIER_ELEMENT_NAME)) {
          parseCustomerIdentifier(xmlPullParser);
        } else if (xmlPullParser.getName().equals(TEST_SUITE_NAME_ELEMENT_NAME)) {
          parseTestSuiteName(xmlPullParser);
        } else if (xmlPullParser.getName().equals("ElapseTime")) {
          elapseTimeElement.fromXml(xmlPullParser);
        } else if (xmlPullParser.getName().equals(ResultsElement.ROOT_ELEMENT_NAME)) {
          // Compares against ResultsElement's constant, so both classes agree on the Results tag
          // name.
          resultsElement.fromXml(xmlPullParser);
        } else if (xmlPullParser.getName().equals("Logs")) {
          logsElement.fromXml(xmlPullParser);
        } else if (xmlPullParser.getName().equals(OPERATOR_AUDIT_ELEMENT_NAME)) {
          parseOperatorAudit(xmlPullParser);
        }
        // Steps past the end tag left by a sub-parser, or past a start tag this method doesn't
        // handle.
        xmlPullParser.next();
      } else {
        xmlPullParser.next();
      }
    }
  }

  /**
   * Returns the test result from this element.
   *
   * @return the test result parsed from this element.
   */
  public TestResult getTestResult(){
    // The DOM keeps no result subtype, so a TestSuiteResult is always returned.
    TestResult testResult = new TestSuiteResult();

    testResult.setSystemExecutionResult(resultsElement.getSystemResult());
    testResult.setUserExecutionResult(resultsElement.getUserResult());
    List<FailCode> failCodes = resultsElement.getFailCodes();

    // Copying into a HashSet merges fail codes that compare equal, so two identical parsed
    // FailCode elements become one entry.
    testResult.setFailCodes(new HashSet<FailCode>(failCodes));
    testResult.setTestClassName(identifierElement.getTextContent());
    testResult.setTestCustomerIdentifier(customerIdentifierElement.getTextContent());
    testResult.setTestSuiteName(testSuiteNameElement.getTextContent());
    testResult.setTimestamp(elapseTimeElement.getTimestamp());

    // Logs go through log() one at a time, appended after whatever the new result already holds.
    for (Log log : logsElement.getLogs()) {
      testResult.log(log);
    }
    
    // Parsed as a decimal integer, so "0001" gives 1, and an empty or non-numeric attribute throws
    // NumberFormatException.
    testResult.setOrder(Integer.parseInt(getRootElement().getAttribute(ROOT_ELEMENT_ORDER_ATTRIBUTE_NAME)));
    // Only "true", in any letter case, gives true; an empty element or any other text gives false.
    testResult.setOperatorAudit(Boolean.parseBoolean(operatorAuditElement.getTextContent()));
    return testResult;
  }

  public void setData(TestResult testResult) {
    // Written without padding, so order 1 becomes "1" rather than "0001".
    getRootElement().setAttribute(ROOT_ELEMENT_ORDER_ATTRIBUTE_NAME, Integer.toString(testResult.getOrder()));
    identifierElement.setTextContent(testResult.getTestClassName());
    // A null customer identifier leaves the element's current text unchanged, which is empty right
    // after construction.
    if (testResult.getTestCustomerIdentifier() != null) {
      customerIdentifierElement.setTextContent(testResult.getTestCustomerIdentifier());
    }
    testSuiteNameElement.setTextContent(testResult.getTestSuiteName());

    elapseTimeElement.setData(testResult.getTimestamp());
    // Assumes non-null execution results, because getValue() is called on each of them directly.
    resultsElement.setSystemResult(testResult.getSystemExecutionResult().getValue());
    testInfoElement.setData(testResult.getTestInfo());
    // Fail codes are added on top of any already present in the user result, so a second call adds
    // them again.
    resultsElement.setUserResult(testResult.getUserExecutionResult().getValue(), testResult.getFailCodes());

    // Logs are appended too; reusing this element for another result keeps the earlier entries.
    for (Log log : testResult.getLogs()) {
      logsElement.addLog(log);
    }
    
    operatorAuditElement.setTextContent(Boolean.toString(testResult.isOperatorAudit()));
  }
}
