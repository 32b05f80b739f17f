/*
 * Keeps a shared map of device arguments, keyed by name, filled from XML whose Argument elements
 * carry name, type and value attributes. getInstance creates the shared instance lazily, and
 * resetInstance replaces it with an empty one. parseXml adds to and overwrites entries without
 * clearing the map. It stops at the first Argument missing an attribute and records an error,
 * keeping the arguments it has already added. The child elements of each Argument are converted by
 * TestDefinitionsManager.parseElement and attached to that argument.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.configuration;

import android.util.Log;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DeviceArgumentsManager {
	
	/**
	 * Argument names used as keys into deviceArgumentsMap.
	 */
	public static final String CARRIER_NAMES_LIST = "CarrierNamesList";
	public static final String DEVICE_COLOR_NAME = "DeviceColorName";
	public static final String DEVICE_COLOR_VALUE = "DeviceColorValue";
	public static final String DEVICE_COLOR_VALUE_LIST = "DeviceColorValueList";
	public static final String DEVICE_COLOR_NAME_LIST = "DeviceColorNameList";
	public static final String RESET_TO_FACTORY = "ResetToFactory";
	public static final String LAUNCH_ROBOT = "LaunchRobot";
	public static final String ROBOT_REPORT = "RobotReport";
	public static final String CARRIER_NAME = "CarrierName";
	public static final String ORIENTATION_LOCK = "OrientationLock";
	public static final String CABLE_POSITION = "CablePosition";
	public static final String USER_AUDIT_CATEGORY = "UserAuditCategory";
	public static final String SLOT_NUMBER = "SlotNumber";
	public static final String DESKTOP_LANGUAGE = "LanguageArgument";
    public static final String RESTART_TEST_SUITE_ON_FAILED_AUDIT = "restartTestSuiteOnFailedAudit";
    public static final String GENERATE_PDF = "generatePDF";
	/**
	 * The shared instance returned by getInstance. resetInstance replaces it.
	 */
	public static DeviceArgumentsManager singleton;
	public Map<String, Argument> deviceArgumentsMap;
	/**
	 * Holds the message from the most recent failure. A later successful parse does not reset it.
	 */
	public String xmlParsingError;
	public Logger logger;
	
	public DeviceArgumentsManager(){
		super();
        logger = new Logger(DeviceArgumentsManager.class);
		deviceArgumentsMap = new HashMap<String, Argument>();
	}
	
	private void addDebugData(){
        Argument carrierNamesList = new Argument(CARRIER_NAMES_LIST, "String", "Rogers,Fido,Cingular,Other");
        getDeviceArgumentsMap().put(carrierNamesList.getName(), carrierNamesList);

        Argument CosmeticGradientList = new Argument("CosmeticGradientList", "String", "Good," +
                                                                                                        "Not so good," +
                                                                                                        "Pretty rough," +
                                                                                                        "Paperweight," +
                                                                                                        "Blah Blah Blah a super long description that " +
                                                                                                        "probably is useless but good for testing the " +
                                                                                                        "cell Auto-size handling.");
        getDeviceArgumentsMap().put(CosmeticGradientList.getName(), CosmeticGradientList);
	}
	
	public static DeviceArgumentsManager getInstance(){
		// The first call creates the instance, and later calls return that same object until
		// resetInstance runs.
		if(singleton == null){
			singleton = new DeviceArgumentsManager();
		}
		return singleton;
	}
	
	/**
	 * Serializes a node without the XML declaration, for logging a rejected element. Returns null
	 * if the transform fails.
	 */
	private String printNode(Node node) {
		String out = null;
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			StringWriter writer = new StringWriter();
	        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
	        transformer.transform(new DOMSource(node), new StreamResult(writer));		
			out = writer.toString();
		} 
		catch (TransformerConfigurationException e) {
			Log.e(DeviceArgumentsManager.class.getSimpleName(), e.getMessage());
		} 
		catch (TransformerException e) {
			Log.e(DeviceArgumentsManager.class.getSimpleName(), e.getMessage());
		}
		return out;
	}
	
	public static void resetInstance(){
		// Callers that kept the previous instance still see its old map. Only later getInstance
		// calls see the empty one.
		singleton = new DeviceArgumentsManager();
	}
	
	/**
	 * Returns the live map, not a copy, so changes made through it alter the shared arguments.
	 */
	public Map<String, Argument> getDeviceArgumentsMap(){
		return deviceArgumentsMap;
	}
	
	/**
	 * Parsing Error
	 * @return String describing the error
	 */
	public String getParsingError() {
		return xmlParsingError;
	}
	
	public boolean parseXml(int xmlConfigFileResourceId) {
		return parseXml(ProDiagnostics.getInstance().getContext().getResources().openRawResource(xmlConfigFileResourceId));
	}
	
	/**
	 * Afterwards the map holds one SlotNumber argument of type String with the given value. Any
	 * earlier entry is discarded.
	 */
	public void updateSlotArgument(String slotNumber) {
		Argument slotArgument = new Argument(SLOT_NUMBER, "String", slotNumber);
		if (getDeviceArgumentsMap().containsKey(SLOT_NUMBER)){
			getDeviceArgumentsMap().remove(SLOT_NUMBER);
		}
		getDeviceArgumentsMap().put(slotArgument.getName(), slotArgument);
	}
	
	public boolean parseXml(InputStream xml){
		DocumentBuilderFactory dbFactory;
		DocumentBuilder db;
		Document doc;
		Element element;
		String argumentName;
		String argumentType;
		String argumentValue;
        try {
           dbFactory = DocumentBuilderFactory.newInstance();
           db = dbFactory.newDocumentBuilder();
			 doc = db.parse(new org.xml.sax.InputSource(xml));

			// getElementsByTagName returns every Argument element at any depth, in document order,
			// including ones nested inside other elements.
			NodeList deviceArgumentList = doc.getElementsByTagName("Argument");

			for (int i = 0; i < deviceArgumentList.getLength(); i++) {
				element = (Element) deviceArgumentList.item(i);

				argumentName = element.getAttribute("name");
				argumentType = element.getAttribute("type");
				argumentValue = element.getAttribute("value");

				// getAttribute returns an empty string for an absent attribute, so a missing
				// attribute and an empty one are rejected alike.
				if (!argumentName.isEmpty() && !argumentType.isEmpty() && !argumentValue.isEmpty()) {
					Argument newArgument = new Argument(argumentName, argumentType, argumentValue);

					NodeList children = element.getChildNodes();

					// Only element children are converted. Text and whitespace between them are
					// skipped.
					if (children.getLength() > 0) {
						for (int j = 0; j < children.getLength(); j++) {
							Node node = children.item(j);
							if (node.getNodeType() == Node.ELEMENT_NODE) {
								Element argumentChild = (Element) children.item(j);
								newArgument.addElement(TestDefinitionsManager.parseElement(argumentChild));
							}
						}
					}

					// put overwrites an existing entry, so when two Arguments share a name, the
					// later one wins.
					deviceArgumentsMap.put(newArgument.getName(), newArgument);
					logger.log(Logger.Level.INFO, "Received Argument: " + argumentName + ";" + argumentType + ";" + argumentValue);
				}
				else {
					StringBuilder errorBuilder = new StringBuilder();
					errorBuilder.append("Argument #");
					// The position is one-based. For example, a bad third element (i = 2) is
					// reported as Argument #3.
					errorBuilder.append(i + 1);
					errorBuilder.append(" is missing a name, a type or a value argument");
					xmlParsingError = errorBuilder.toString();
					logger.log(Logger.Level.ERROR, errorBuilder.toString());
					logger.log(Logger.Level.ERROR, printNode(element));
					// Arguments accepted before this element stay in the map. Elements after it
					// are not read.
					return false;
				}
			}

		} catch (ParserConfigurationException e) {
			// Each parse failure stores the exception message as the error and returns false. The
			// map keeps whatever was added before the failure.
			Log.e("Error: ", e.getMessage());
			xmlParsingError = e.getMessage();
			return false;
		} catch (SAXException e) {
			Log.e("Error: ", e.getMessage());
			xmlParsingError = e.getMessage();
			return false;
		} catch (IOException e) {
			Log.e("Error: ", e.getMessage());
			xmlParsingError = e.getMessage();
			return false;
		} 
		return true;
	}
}
