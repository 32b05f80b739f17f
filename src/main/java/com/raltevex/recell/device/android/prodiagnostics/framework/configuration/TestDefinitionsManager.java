/*
 * Parses an XML test definition file into TestDefinition objects, each with an identifier, an
 * optional customer identifier, a class name, an optional test type and a list of arguments. For
 * each Test element, parseXml reads those values, then adds arguments from the ModelSpecific
 * blocks that match the current device, then the Test's own direct Argument children.
 * parseArgument and the recursive parseElement turn an Argument element and its nested elements
 * into Argument and Argument.Element trees. Definitions accumulate across parses in the one shared
 * instance, and a definition equal to an existing one replaces it.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.configuration;

import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestDefinition;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This class is used to parse an XML definition of tests.
 */
public class TestDefinitionsManager extends ConfigurationParser {

    /**
     * Created lazily by getInstance; every caller then shares the same accumulated definitions.
     */
    public static TestDefinitionsManager singleton = null;

    /**
     * List of tests that have been parsed
     */
    public List<TestDefinition> testDefinitions = new ArrayList<>();

    public static final String MODEL_SPECIFIC_TAG = "ModelSpecific";
    public static final String TEST_DEFINITION_TAG = "Test";
    public static final String CLASSNAME_TAG = "Classname";
    public static final String TEST_TYPE_TAG = "TestType";
    public static final String ARGUMENT_TAG = "Argument";

    /**
     * Get an instance of the TestDefinitionsManager.
     *
     * @return the first TestDefinitionsManager instance
     */
    public static TestDefinitionsManager getInstance() {
        if (singleton == null) {
            singleton = new TestDefinitionsManager();
        }
        return singleton;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean parseXml(InputStream inputStream) {

        // Clears any error left by an earlier parse, so getParsingError reflects only this one.
        setParsingError(null);
        try {
            Document doc = getDocument(inputStream, false);

            //Test definitions
            NodeList testNodeList = doc.getElementsByTagName(TEST_DEFINITION_TAG);
            // testDefinitions is not cleared, so definitions from earlier parses stay unless add
            // replaces them with a new one.
            for (int i = 0; i < testNodeList.getLength(); i++) {
                Element testElement = (Element) testNodeList.item(i);
                String testIdentifier = testElement.getAttribute("identifier");
                String customerTestIdentifier = testElement.getAttribute("customerIdentifier");
                // An absent or empty identifier attribute is read as an empty string.
                if (testIdentifier.isEmpty()) {
                    setParsingError(TEST_DEFINITION_TAG + " #" + (i + 1) + " is missing an identifier attribute");
                    logger.log(Logger.Level.ERROR, getParsingError());
                    setDetailedParsingError(printNode(testElement));
                    logger.log(Logger.Level.ERROR, getDetailedParsingError());
                    return false;
                }
                String classname = "";
                // getElementsByTagName searches all descendants, so the first Classname anywhere
                // inside the Test is used, even one inside a nested element.
                NodeList classnameNode = testElement.getElementsByTagName(CLASSNAME_TAG);
                if (classnameNode.item(0) != null) {
                    classname = classnameNode.item(0).getTextContent();
                }
                // A missing Classname element and an empty one are both rejected, ending the whole
                // parse with false.
                if (classname.isEmpty()) {
                    setParsingError(TEST_DEFINITION_TAG + " " + testIdentifier + " is missing a classname element");
                    logger.log(Logger.Level.ERROR, getParsingError());
                    setDetailedParsingError(printNode(testElement));
                    logger.log(Logger.Level.ERROR, getDetailedParsingError());
                    return false;
                }
                TestDefinition testDef = new TestDefinition(testIdentifier, customerTestIdentifier, classname);

                //Test type, if present
                NodeList testTypeNode = testElement.getElementsByTagName(TEST_TYPE_TAG);
                if (testTypeNode.item(0) != null) {
                    String testType = testTypeNode.item(0).getTextContent();
                    if (testType != null) {
                        testDef.setTestType(testType);
                    }
                }

                //Device model specific
                DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
                NodeList deviceSpecificNodes = testElement.getElementsByTagName(MODEL_SPECIFIC_TAG);
                for (int k = 0; k < deviceSpecificNodes.getLength(); k++) {
                    Element modelSpecificElement = (Element) deviceSpecificNodes.item(k);
                    // A block applies when any one of its three attributes matches the device:
                    // model number and commercial name must match exactly, and the manufacturer is
                    // compared ignoring case. Example: an oem attribute that differs from the
                    // reported manufacturer only in letter case still matches, even when the model
                    // number does not.
                    if (modelSpecificElement.getAttribute("modelNumber").equals(deviceDescriptor.getModelNumber()) ||
                            modelSpecificElement.getAttribute("commercialName").equals(deviceDescriptor.getCommercialName()) ||
                            modelSpecificElement.getAttribute("oem").equalsIgnoreCase(deviceDescriptor.getDeviceManufacturer())) {
                        // Arguments from matching model-specific blocks are added before the
                        // Test's generic ones.
                        NodeList deviceSpecificNodeList = modelSpecificElement.getElementsByTagName(ARGUMENT_TAG);
                        for (int j = 0; j < deviceSpecificNodeList.getLength(); j++) {
                            Argument testArgument = parseArgument((Element) deviceSpecificNodeList.item(j), testIdentifier);
                            if (testArgument != null) {
                                testDef.addArgument(testArgument);
                            }
                        }
                    }
                }
                //Argument(s)
                NodeList testArgumentNodeList = testElement.getElementsByTagName(ARGUMENT_TAG);
                for (int j = 0; j < testArgumentNodeList.getLength(); j++) {
                    Element argumentElement = (Element) testArgumentNodeList.item(j);
                    // getElementsByTagName also returns Arguments nested inside ModelSpecific
                    // blocks. Keeping only direct children stops those from being added a second
                    // time, or from being added for a device that did not match.
                    if (argumentElement.getParentNode().equals(testElement)) {
                        Argument testArgument = parseArgument(argumentElement, testIdentifier);
                        // An invalid Argument yields null and is skipped. The parse goes on and
                        // can still return true with the error set.
                        if (testArgument != null) {
                            testDef.addArgument(testArgument);
                        }
                    }
                }
                add(testDef);
            }
        } catch (ParserConfigurationException e) {
            setParsingError(e.getMessage());
            logger.log(Logger.Level.ERROR, getParsingError());
            return false;
        } catch (SAXException e) {
            setParsingError(e.getMessage());
            logger.log(Logger.Level.ERROR, getParsingError());
            return false;
        } catch (IOException e) {
            setParsingError(e.getMessage());
            logger.log(Logger.Level.ERROR, getParsingError());
            return false;
        }
        return true;
    }

    /**
     * Builds an Argument.Element tree by recursion from the tag name, every attribute, each
     * non-blank text node stored as a "__text__" attribute, and each child element as a nested
     * Element. Cleaning deletes all newlines and tabs, not only outer ones, and then trims.
     * Example: the text "\n\t ab\ncd \n" becomes "abcd". Text split around a child element gives
     * one "__text__" attribute per non-blank piece. CDATA sections have their own node type and
     * are not read as text.
     */
    public static Argument.Element parseElement(Element element) {
        final Argument.Element modelSpecificElementDescription = new Argument.Element();
        modelSpecificElementDescription.setName(element.getTagName());

        final NamedNodeMap namedNodeMap = element.getAttributes();
        for (int i = 0; i < namedNodeMap.getLength(); i++) {
            Attr attribute = (Attr) namedNodeMap.item(i);
            modelSpecificElementDescription.addAttribute(new Argument.Attribute(attribute.getName(), attribute.getValue()));
        }
        NodeList childNodes = element.getChildNodes();
        if (childNodes.getLength() > 0) {
            for (int i = 0; i < childNodes.getLength(); i++) {
                if (childNodes.item(i).getNodeType() == Node.TEXT_NODE) {
                    String text = childNodes.item(i).getTextContent().replace("\n", "").replace("\t", "").trim();
                    if (!text.isEmpty()) {
                        modelSpecificElementDescription.addAttribute(new Argument.Attribute("__text__", text));
                    }
                }
                if (childNodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    modelSpecificElementDescription.addElement(parseElement((Element) childNodes.item(i)));
                }
            }
        }
        return modelSpecificElementDescription;
    }

    /**
     * Get a list of {@link TestDefinition} objects
     *
     * @return A list of {@link TestDefinition} objects.
     */
    public List<TestDefinition> getTestDefinitions() {
        // A new list is returned, so callers cannot change the manager's list; the TestDefinition
        // objects inside are shared.
        return new ArrayList<>(testDefinitions);
    }

    /**
     * Name and type are required and value is optional. Only child elements are converted, so text
     * directly inside the Argument is ignored here. A rejected argument records and logs an error
     * and returns null instead of stopping the parse.
     */
    public Argument parseArgument(Element argumentElement, String testIdentifier) {
        String argName = argumentElement.getAttribute("name");
        String argType = argumentElement.getAttribute("type");
        String argValue = argumentElement.getAttribute("value");
        if ((!argName.isEmpty()) && (!argType.isEmpty())) {
            Argument testArgument = new Argument(argName, argType, argValue);
            NodeList childNodeList = argumentElement.getChildNodes();
            if (childNodeList.getLength() > 0) {
                for (int i = 0; i < childNodeList.getLength(); i++) {
                    if (childNodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                        Argument.Element element = parseElement((Element) childNodeList.item(i));
                        testArgument.addElement(element);
                    }
                }
            }
            return testArgument;
        } else {
            setParsingError("Argument of " + testIdentifier + " is missing a name or a type argument");
            logger.log(Logger.Level.ERROR, getParsingError());
            setDetailedParsingError(printNode(argumentElement, argumentElement));
            logger.log(Logger.Level.ERROR, getDetailedParsingError());
        }
        return null;
    }

    /**
     * Add a test definition to the testDefinitions list
     *
     * @param testDefinition test definition to add to testDefinitions
     */
    private void add(TestDefinition testDefinition) {
        // Uses TestDefinition.equals: an equal definition is removed and the new one appended, so
        // a redefinition replaces the old one and moves to the end of the list.
        if (testDefinitions.contains(testDefinition)) {
            testDefinitions.remove(testDefinition);
        }
        testDefinitions.add(testDefinition);
    }

}
