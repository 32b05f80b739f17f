package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestDefinition;
import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * An element that represents the list of test definitions used in a session.
 */

public class TestDefinitionsElement extends BasicElement {

  // XML tag names and attributes.
  public static final String ROOT_ELEMENT_NAME = "TestDefinitions";
  public static final String ROOT_ELEMENT_VERSION_ATTRIBUTE_NAME = "version";
  /**
   * Written as the version attribute of every TestDefinitions element built here.
   */
  public static final String VERSION = "3.1";

  public List<TestElement> testElements;
  public Document doc;

  public TestDefinitionsElement(Document doc) {
    super(doc.createElement(ROOT_ELEMENT_NAME));
    getRootElement().setAttribute(ROOT_ELEMENT_VERSION_ATTRIBUTE_NAME, VERSION);
    testElements = new ArrayList<TestElement>();
    this.doc = doc;
  }

  public TestDefinitionsElement(Document doc, Iterable<TestDefinition> testDefinitions) {
    this(doc);
    setData(testDefinitions);
  }

  /**
   * Loads a list of test definitions into this element.
   *
   * @param testDefinitions the list of test definitions to load.
   */
  public void setData(Iterable<TestDefinition> testDefinitions) {
    Element rootElement = getRootElement();
    // Appends without clearing, so a second call adds the definitions after those already present.
    for (TestDefinition testDefinition : testDefinitions) {
      TestElement testElement = new TestElement(doc, testDefinition);
      testElements.add(testElement);
      rootElement.appendChild(testElement.getRootElement());
    }
  }
}
