/*
 * Builds the "TestPlan" element, which lists each test of a TestContainer as a TestDetail entry
 * before any results exist. Each entry carries its position, class name, customer identifier,
 * suite name, an unset ElapseTime, INCOMPLETE system and user results, an empty Logs element and
 * the operator-audit flag. The one-argument constructor passes null, so it makes an empty TestPlan
 * that setData fills later.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.TestContainer;
import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Class representing a TestPlan element.
 * 
 */
public class TestPlanElement extends BasicElement
{
	public static final String	ROOT_ELEMENT_NAME				= "TestPlan";

	public static final String	TEST_DETAIL_NAME				= "TestDetail";

	public static final String	ORDER_ATTRIBUTE_NAME			= "order";

	public static final String	IDENTIFIER_ELEMENT_NAME			= "Identifier";

	public static final String	CUSTOMER_IDENTIFIER_ELEMENT_NAME = "CustomerIdentifier";

	public static final String	TEST_SUITE_NAME_ELEMENT_NAME = "TestSuiteName";

	public static final String	OPERATOR_AUDIT_ELEMENT_NAME		= "OperatorAudit";

	public static final String	LOGS_ELEMENT_NAME				= "Logs";

	public Document			doc;

	/**
	 * A null container makes setData do nothing, which leaves TestPlan without children.
	 */
	public TestPlanElement(Document doc)
	{
		this(doc, null);
	}

	public void setData(TestContainer testContainer)
	{
		if (testContainer != null)
		{
			// Positions are 1-based and follow getTests order, so the first test gets order="1"
			// and the third gets order="3".
			int order = 1;
			for (Test test : testContainer.getTests())
			{
				Element testDetailElement = doc.createElement(TEST_DETAIL_NAME);

				// Add attribute for order.
				testDetailElement.setAttribute(ORDER_ATTRIBUTE_NAME, String.valueOf(order));

				// Add contents for Identifier.
				Element identifierElement = doc.createElement(IDENTIFIER_ELEMENT_NAME);
				// The Identifier element holds the test's class name, not its name, unlike
				// TestElement, which puts the name in its identifier attribute.
				identifierElement.setTextContent(test.getTestDefinition().getClassName());
				testDetailElement.appendChild(identifierElement);

				// Add contents for CustomerIdentifier.
				Element customerIdentifierElement = doc.createElement(CUSTOMER_IDENTIFIER_ELEMENT_NAME);
				customerIdentifierElement.setTextContent(test.getTestDefinition().getCustomerIdentifier());
				testDetailElement.appendChild(customerIdentifierElement);

				// Add contents for TestSuiteName.
				Element testSuiteNameElement = doc.createElement(TEST_SUITE_NAME_ELEMENT_NAME);
				testSuiteNameElement.setTextContent(testContainer.getTestSuiteName());
				testDetailElement.appendChild(testSuiteNameElement);

				// Add element for ElapseTime.
				ElapseTimeElement elapseTimeElement = new ElapseTimeElement(doc);
				testDetailElement.appendChild(elapseTimeElement.getRootElement());

				// Add element for Results.
				ResultsElement resultsElement = new ResultsElement(doc);
				// Both results start as INCOMPLETE, and the user result gets no extra value
				// (null), so every planned test reads as not run.
				resultsElement.setSystemResult(TestResult.TestExecutionResult.INCOMPLETE.getValue());
				resultsElement.setUserResult(TestResult.TestExecutionResult.INCOMPLETE.getValue(), null);
				testDetailElement.appendChild(resultsElement.getRootElement());

				// Add an empty element for Logs.
				Element logsElement = doc.createElement(LOGS_ELEMENT_NAME);
				testDetailElement.appendChild(logsElement);

				// Add contents for OperatorAudit.
				Element operatorAuditElement = doc.createElement(OPERATOR_AUDIT_ELEMENT_NAME);
				// String.valueOf on a boolean writes the text "true" or "false".
				operatorAuditElement.setTextContent(String.valueOf(test.isOperatorAuditTest()));
				testDetailElement.appendChild(operatorAuditElement);

				// Add the TestDetail element to the root element.
				getRootElement().appendChild(testDetailElement);

				order++;
			}
		}
	}

	/**
	 * Create a TestPlan element.
	 */
	public TestPlanElement(Document doc, TestContainer testContainer)
	{
		super(doc.createElement(ROOT_ELEMENT_NAME));

		this.doc = doc;

		// doc must be stored before setData runs, because setData creates every child from it and
		// would throw a NullPointerException otherwise.
		setData(testContainer);
	}

}
