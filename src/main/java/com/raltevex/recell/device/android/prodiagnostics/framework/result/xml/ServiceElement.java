package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.framework.log.Log;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResultContainer;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.Timestamp;
import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * An element that represents the service result.
 */

public abstract class ServiceElement extends BasicElement {

  // <ClassName>
  // <ElapseTime> </ElapseTime>
  // <Result> </Result>
  // <ResultSummary> </ResultSummary>
  // <Logs> </Logs>
  // </ClassName>

  // XML tag name.
  public static final String RESULT_ELEMENT_NAME = "Result";

  // ClassName
  public ElapseTimeElement elapseTimeElement;
  /**
   * This is a plain Result element, separate from the Result child inside ResultSummary.
   */
  public Element resultElement;
  public ResultSummaryElement resultSummaryElement;
  public LogsElement logsElement;

  /**
   * Constructs an instance of ServiceElement.
   *
   * @param doc       the document that contains this element
   * @param className the name of the root element
   */
  public ServiceElement(Document doc, String className) {
    super(doc.createElement(className));
    Element rootElement = getRootElement();
    // ElapseTime
    elapseTimeElement = new ElapseTimeElement(doc);
    rootElement.appendChild(elapseTimeElement.getRootElement());
    // Result
    resultElement = doc.createElement(RESULT_ELEMENT_NAME);
    rootElement.appendChild(resultElement);
    // ResultSummary
    resultSummaryElement = new ResultSummaryElement(doc);
    rootElement.appendChild(resultSummaryElement.getRootElement());

    // Logs
    logsElement = new LogsElement(doc);
    rootElement.appendChild(logsElement.getRootElement());
  }

  /**
   * Reads only the child whose start tag the parser is on; the caller drives the loop over the
   * children. ResultSummary is never read back.
   */
  public void fromXml(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
    if (xmlPullParser.getName().equals("ElapseTime")) {
      elapseTimeElement.fromXml(xmlPullParser);
    } else if (xmlPullParser.getName().equals(RESULT_ELEMENT_NAME)) {
        parseResult(xmlPullParser);
    } else if (xmlPullParser.getName().equals("Logs")) {
        logsElement.fromXml(xmlPullParser);
    }
  }

  public Iterable<Log> getLogs() {
    return logsElement.getLogs();
  }

  public Timestamp getTimestamp() {
    return elapseTimeElement.getTimestamp();
  }

  /**
   * Loads data from the given list of logs and timestamp.
   * The logs of the test will be available in subsequent calls to getLogs().
   *
   * @param testResult the source result for the test
   */
  public void setData(TestResultContainer testResult) {
    // Clears both result texts but not the logs; calling this twice appends the logs twice.
    elapseTimeElement.setData(testResult.getTimestamp());
    // Reset the result elements when we set data
    resultElement.setTextContent("");
    resultSummaryElement.setResult("");
    // Copies over the logs
    for (Log log : testResult.getLogs()) {
      logsElement.addLog(log);
    }
  }

  public void setResult(String value) {
    resultElement.setTextContent(value);
  }

  public void setResultSummary(String value) {
    resultSummaryElement.setResult(value);
  }

  /**
   * Each call appends the Category again. Since it is the same element, it only moves and is not
   * duplicated.
   */
  public void setResultSummary(String fail_reasons, String category, int priority) {
    resultSummaryElement.setResult(fail_reasons);
    resultSummaryElement.setCategory(category, priority);
  }

  /**
   * Uses a fresh timestamp with its end date set now, for a service with no test result to copy
   * from.
   */
  public void setData() {
    Timestamp currentTime = new Timestamp();
    currentTime.setEndDate();
    // Reset the result elements when we set data
    elapseTimeElement.setData(currentTime);
    resultElement.setTextContent("");
    resultSummaryElement.setResult("");
  }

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
}
