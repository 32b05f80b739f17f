/*
 * Builds a DOM "TestSuite" element that records a TestSuite's settings as string attributes and
 * holds one child element per test class plus at most one icon child. The constructor creates the
 * element from the given Document and sets most attributes to empty strings. setData then
 * overwrites those attributes from a TestSuite, calls setIcon, and appends a test child for each
 * name through addTest. Every child is created from the stored Document, and children appear in
 * the order the calls are made.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result.xml;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.TestSuite;
import com.raltevex.recell.device.android.prodiagnostics.utils.xml.BasicElement;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TestSuiteElement extends BasicElement {

    public static final String ROOT_ELEMENT_NAME                                             	= "TestSuite";
   
    public static final String ROOT_ELEMENT_NAME_ATTRIBUTE_NAME								 	    = "name";
    public static final String ROOT_ELEMENT_MODE_ATTRIBUTE_NAME								  	= "mode";
    public static final String ROOT_ELEMENT_OPERATOR_AUDIT_THRESHOLD_ATTRIBUTE_NAME		  		= "operatorAuditThreshold";
    public static final String ROOT_ELEMENT_IS_FAIL_FAST_ATTRIBUTE_NAME						 	= "isFailFast";
    public static final String ROOT_ELEMENT_AUTO_START_ATTRIBUTE_NAME							 	= "autoStart";
    public static final String ROOT_ELEMENT_DISABLE_NAVIGATIONS_BUTTON_ATTRIBUTE_NAME			    =  "disableNavigationButtons";
    public static final String ROOT_ELEMENT_NUMBER_OF_OPERATOR_AUDITS_ATTRIBUTE_NAME		  		= "numberOfOperatorAudits";	
    public static final String ROOT_ELEMENT_DEVICE_SUPPORT_LEVEL           	= "deviceSupportLevel";
    public static final String ROOT_ELEMENT_ENABLE_WALLPAPER_CHANGE_ATTRIBUTE_NAME			= "enableWallpaperChange";
    public static final String ROOT_ELEMENT_FAILCODE_DISPLAY_MODE_ATTRIBUTE_NAME			= "failCodeDisplayMode";
    public static final String ROOT_ELEMENT_LANGUAGE_ATTRIBUTE_NAME						= "language";
    public static final String ROOT_ELEMENT_FORCE_AUTO_NEXT_ATTRIBUTE_NAME					= "forceAutoNext";
    public static final String ROOT_ELEMENT_RESTART_TEST_SUITE_ATTRIBUTE_NAME				= "restartTestSuiteOnFailedAudit";
    public static final String ROOT_ELEMENT_SKIP_BUTTON_ENABLED		= "skipButtonEnabled";
  
    
    /**
     * Document that owns the root element. Every child is created from it, because the DOM rejects
     * appending a node that was created by another Document.
     */
    public Document 											   doc;
    /**
     * Mirrors the test children appended to the root element, in append order.
     */
    public List<TestSuiteCollectionTestElement> testElements;
    /**
     * Stays null until the first setIcon call, which creates and appends it exactly once.
     */
    public IconElement iconElement;
    
    public TestSuiteElement(Document document) 
    {
    	super(document.createElement(ROOT_ELEMENT_NAME));
    	
	    Element rootElement = getRootElement();
	    // Empty placeholders make each of these attributes present on the element before setData
	    // runs. The skip-button attribute is written only by setData.
	    rootElement.setAttribute(ROOT_ELEMENT_NAME_ATTRIBUTE_NAME, "");	
	    rootElement.setAttribute(ROOT_ELEMENT_OPERATOR_AUDIT_THRESHOLD_ATTRIBUTE_NAME, "");
	    rootElement.setAttribute(ROOT_ELEMENT_IS_FAIL_FAST_ATTRIBUTE_NAME, "");
	    rootElement.setAttribute(ROOT_ELEMENT_AUTO_START_ATTRIBUTE_NAME, "");
	    rootElement.setAttribute(ROOT_ELEMENT_MODE_ATTRIBUTE_NAME, "");
	    rootElement.setAttribute(ROOT_ELEMENT_DISABLE_NAVIGATIONS_BUTTON_ATTRIBUTE_NAME, "");
	    rootElement.setAttribute(ROOT_ELEMENT_NUMBER_OF_OPERATOR_AUDITS_ATTRIBUTE_NAME, "");
	    rootElement.setAttribute(ROOT_ELEMENT_DEVICE_SUPPORT_LEVEL, "");
	    rootElement.setAttribute(ROOT_ELEMENT_ENABLE_WALLPAPER_CHANGE_ATTRIBUTE_NAME, "");
	    rootElement.setAttribute(ROOT_ELEMENT_FAILCODE_DISPLAY_MODE_ATTRIBUTE_NAME, "");
	    rootElement.setAttribute(ROOT_ELEMENT_LANGUAGE_ATTRIBUTE_NAME, "");
	    rootElement.setAttribute(ROOT_ELEMENT_FORCE_AUTO_NEXT_ATTRIBUTE_NAME, "");
	    rootElement.setAttribute(ROOT_ELEMENT_RESTART_TEST_SUITE_ATTRIBUTE_NAME, "");
	    
	    testElements = new ArrayList<TestSuiteCollectionTestElement>();
	    doc = document;
    } 
    
    /**
     * Creates a test child from the shared Document, sets its class name and appends it after any
     * existing children. Calling this twice with the same name adds two children.
     */
    public void addTest(String className) {
    	TestSuiteCollectionTestElement testElement = new TestSuiteCollectionTestElement(doc);
    	testElement.setClass(className);
    	testElements.add(testElement);
    	
        getRootElement().appendChild(testElement.getRootElement());

    }
    
    /**
     * Copies each TestSuite setting into its attribute as text. For example, a threshold of 0.75
     * becomes "0.75" through Double.toString, and a fail-fast flag becomes "true" or "false". Each
     * call appends another test child for every name from getTests and does not remove children
     * added earlier.
     */
    public void setData(TestSuite ts) {
    	Element rootElement = getRootElement();
    	rootElement.setAttribute(ROOT_ELEMENT_NAME_ATTRIBUTE_NAME, ts.getName());	
    	rootElement.setAttribute(ROOT_ELEMENT_OPERATOR_AUDIT_THRESHOLD_ATTRIBUTE_NAME, Double.toString(ts.getOperatorAuditThreshold()));
    	rootElement.setAttribute(ROOT_ELEMENT_IS_FAIL_FAST_ATTRIBUTE_NAME, Boolean.toString(ts.isFailFast()));
    	rootElement.setAttribute(ROOT_ELEMENT_AUTO_START_ATTRIBUTE_NAME, Boolean.toString(ts.isAutoStart()));
    	rootElement.setAttribute(ROOT_ELEMENT_MODE_ATTRIBUTE_NAME, ts.getMode().getValue());
    	rootElement.setAttribute(ROOT_ELEMENT_DISABLE_NAVIGATIONS_BUTTON_ATTRIBUTE_NAME, Boolean.toString(ts.areNavigationButtonsDisabled()));
    	rootElement.setAttribute(ROOT_ELEMENT_NUMBER_OF_OPERATOR_AUDITS_ATTRIBUTE_NAME, Integer.toString(ts.getNumberOfOperatorAudits()));
    	rootElement.setAttribute(ROOT_ELEMENT_DEVICE_SUPPORT_LEVEL, ts.getDeviceSupportLevel().toString());
    	rootElement.setAttribute(ROOT_ELEMENT_ENABLE_WALLPAPER_CHANGE_ATTRIBUTE_NAME, Boolean.toString(ts.enableWallpaperChange()));
    	rootElement.setAttribute(ROOT_ELEMENT_FAILCODE_DISPLAY_MODE_ATTRIBUTE_NAME, ts.getFailCodeDisplayMode());
    	rootElement.setAttribute(ROOT_ELEMENT_LANGUAGE_ATTRIBUTE_NAME, ts.getLanguage());
    	rootElement.setAttribute(ROOT_ELEMENT_FORCE_AUTO_NEXT_ATTRIBUTE_NAME, Boolean.toString(ts.isForceAutoNext()));
    	rootElement.setAttribute(ROOT_ELEMENT_RESTART_TEST_SUITE_ATTRIBUTE_NAME, Boolean.toString(ts.isRestartTestSuiteOnFailedAudit()));
    	rootElement.setAttribute(ROOT_ELEMENT_SKIP_BUTTON_ENABLED, Boolean.toString(ts.getSkipButtonEnabled()));
    	
    	// Goes through setIcon, so a repeated setData updates the existing icon child instead of
    	// adding a second one.
    	setIcon("resource", ts.getIconPath());
    	
    	for (String className : ts.getTests()) {
    		addTest(className);
    	}
    }
    
    /**
     * Creates the single icon child and appends it on first use. Later calls only pass the new
     * source and value to that same child.
     */
    public void setIcon(String source, String value) {
    	if (iconElement == null) {
    		iconElement = new IconElement(doc);
    		getRootElement().appendChild(iconElement.getRootElement());
    	}
    	iconElement.setIcon(source, value);
    }
}
