package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * An element that represents the ResultSummary element.
 */

public class ResultSummaryElement extends BasicElement {
  //  <ResultSummary>
//		<Result>PASS</Result>
//		<Category name="pastuc_fail" priority="1"/>
//	</ResultSummary>

  // XML tag name.
  public static final String ROOT_ELEMENT_NAME = "ResultSummary";
  public static final String RESULT_ELEMENT_NAME = "Result";
  public static final String CATEGORY_ELEMENT_NAME = "Category";

  // Result
  public Element resultElement;

  // Category
  public Element categoryElement;

  /**
   * Constructs an instance of ResultSummaryElement.
   *
   * @param doc the document that contains this element
   */
  public ResultSummaryElement(Document doc) {
    super(doc.createElement(ROOT_ELEMENT_NAME));
    Element rootElement = getRootElement();
    // Result
    resultElement = doc.createElement(RESULT_ELEMENT_NAME);
    rootElement.appendChild(resultElement);

    // Category
    categoryElement = doc.createElement(CATEGORY_ELEMENT_NAME);
    // Not added to document until we set the categories
  }

  /**
   * Appends the same Category element each time, so a second call moves it rather than adding
   * another one, and the new attributes replace the old.
   */
  public void setCategory(String name, int priority) {
    categoryElement.setAttribute("name", name);
    categoryElement.setAttribute("priority", String.valueOf(priority));
    // Category is only attached here, so a summary without a category has no Category child.
    getRootElement().appendChild(categoryElement);
  }

  public void setResult(String value) {
    resultElement.setTextContent(value);
  }

}
