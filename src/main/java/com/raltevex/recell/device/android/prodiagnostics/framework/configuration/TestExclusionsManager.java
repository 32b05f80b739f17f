/*
 * Parses an XML exclusion file into a single map from device identifier to the set of test
 * identifiers excluded on that device. It accepts two layouts that feed the same map.
 * TestExclusion elements name a test and list the devices that skip it. DeviceExclusion elements
 * name a device and list the tests it skips. The map is never cleared, so repeated parses through
 * the shared instance add to it, and the sets drop repeated test identifiers.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.configuration;

import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This class is used to parse an XML definition of test exclusions.
 */
public class TestExclusionsManager extends ConfigurationParser {

    /**
     * Created lazily by getInstance; all callers see the same accumulated map.
     */
    public static TestExclusionsManager singleton = null;
    /**
     * Maps a device identifier to its excluded test identifiers; both XML layouts write into it.
     */
    public Map<String, Set<String>> deviceExclusionMap = new HashMap<>();

    public static final String TEST_EXCLUSION_TAG = "TestExclusion";
    public final static String DEVICE_EXCLUSION_TAG = "DeviceExclusion";
    public final static String DEVICE_TAG = "Device";
    public static final String IDENTIFIER_TAG = "Identifier";

    /**
     * Get an instance of the TestExclusionsManager.
     *
     * @return the first TestExclusionsManager instance
     */
    public static TestExclusionsManager getInstance() {
        if (singleton == null) {
            singleton = new TestExclusionsManager();
        }
        return singleton;
    }

    /**
     * Get a map of device identifier Sets with their corresponding test exclusions
     *
     * @return the map of device identifier Sets with their corresponding test exclusions
     */
    public Map<String, Set<String>> getDeviceExclusionMap() {
        // The live map is returned, so callers see later parses, and their own changes affect the
        // manager.
        return deviceExclusionMap;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean parseXml(InputStream inputStream) {
        // Only the error is reset; deviceExclusionMap keeps the entries from earlier parses.
        setParsingError(null);
        try {
            Document doc = getDocument(inputStream, false);

            NodeList testExclusionNodeList = doc.getElementsByTagName(TEST_EXCLUSION_TAG);
            for (int i = 0; i < testExclusionNodeList.getLength(); i++) {
                Element testExelement = (Element) testExclusionNodeList.item(i);
                String testExIdentifier = testExelement.getAttribute("identifier");
                // A missing identifier stops the parse with false, and entries already added in
                // this parse stay in the map.
                if (testExIdentifier.isEmpty()) {
                    setParsingError(TEST_EXCLUSION_TAG + " #" + (i + 1) + " is missing an identifier attribute");
                    logger.log(Logger.Level.ERROR, getParsingError());
                    setDetailedParsingError(printNode(testExelement));
                    logger.log(Logger.Level.ERROR, getDetailedParsingError());
                    return false;
                }
                NodeList deviceNodeList = testExelement.getElementsByTagName(DEVICE_TAG);
                for (int j = 0; j < deviceNodeList.getLength(); j++) {
                    // The text content is used as the key without trimming, so whitespace around
                    // it inside the element becomes part of the device identifier.
                    String exDeviceIdentifier = deviceNodeList.item(j).getTextContent();
                    // Creates the set the first time a device appears; later entries for the same
                    // device add to it.
                    if (!deviceExclusionMap.containsKey(exDeviceIdentifier)) {
                        deviceExclusionMap.put(exDeviceIdentifier, new HashSet<String>());
                    }
                    Set<String> s = deviceExclusionMap.get(exDeviceIdentifier);
                    s.add(testExIdentifier);
                }
            }

            // Runs after all TestExclusion elements and merges into the same sets. Example: a
            // TestExclusion for test A listing device X, plus a DeviceExclusion for X listing test
            // B, leaves X mapped to {A, B}.
            NodeList deviceExclusionNodeList = doc.getElementsByTagName(DEVICE_EXCLUSION_TAG);
            for (int i = 0; i < deviceExclusionNodeList.getLength(); i++) {
                Element deviceEelement = (Element) deviceExclusionNodeList.item(i);
                String deviceExIdentifier = deviceEelement.getAttribute("device");
                if (deviceExIdentifier.isEmpty()) {
                    setParsingError(DEVICE_EXCLUSION_TAG + " #" + (i + 1) + " is missing a device attribute");
                    logger.log(Logger.Level.ERROR, getParsingError());
                    setDetailedParsingError(printNode(deviceEelement));
                    logger.log(Logger.Level.ERROR, getDetailedParsingError());
                    return false;
                }

                NodeList exNodeList = deviceEelement.getElementsByTagName(IDENTIFIER_TAG);
                for (int j = 0; j < exNodeList.getLength(); j++) {
                    // Test identifier text is also taken untrimmed.
                    String testExIdentifier = exNodeList.item(j).getTextContent();
                    if (!deviceExclusionMap.containsKey(deviceExIdentifier)) {
                        deviceExclusionMap.put(deviceExIdentifier, new HashSet<String>());
                    }
                    Set<String> s = deviceExclusionMap.get(deviceExIdentifier);
                    s.add(testExIdentifier);
                }
            }
            return true;
        } catch (ParserConfigurationException e) {
            // Parser setup errors, malformed XML and read failures all return false with the
            // exception message as the error.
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
    }
}
