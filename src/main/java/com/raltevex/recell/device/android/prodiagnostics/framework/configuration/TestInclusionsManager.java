/*
 * Builds a map from each test-inclusion identifier to the set of lower-cased device names listed
 * for it, filled from either a JSON or an XML configuration stream. Both parsers add into the same
 * shared map and never clear it, so repeated calls accumulate entries. Each set keeps a device
 * only once. resetInstance is the way to start over with an empty map. Failures are reported by
 * returning false after recording a message through the base-class parsing-error setter.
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

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class TestInclusionsManager extends ConfigurationParser {

    /**
     * Created lazily by getInstance and replaced outright by resetInstance; it is public, so other
     * code can also assign it.
     */
    public static TestInclusionsManager singleton;
    /**
     * Keys are identifiers; values hold device names stored in lower case, so a lookup needs a
     * lower-cased device name to match.
     */
    public Map<String, Set<String> > testInclusionMap;

    public static final String IDENTIFIER_ATTRIBUTE = "identifier";
    public static final String DEVICE_TAG = "Device";
    public static final String TEST_INCLUSION_TAG = "TestInclusion";

    public static final String
        JSON_KEY_DEVICES = "devices",
        JSON_KEY_IDENTIFIER = "identifier",
        JSON_KEY_TEST_INCLUSIONS = "testInclusions";

    public TestInclusionsManager()
    {
        testInclusionMap = new HashMap<String, Set<String>>();
    }

    public static TestInclusionsManager getInstance()
    {
        if (singleton == null)
        {
            singleton = new TestInclusionsManager();
        }
        return singleton;
    }

    /**
     * Discards the previous instance and every inclusion it had gathered; references already
     * obtained from getInstance keep pointing at the old instance and its map.
     */
    public static void resetInstance()
    {
        singleton = new TestInclusionsManager();
    }

    public Map<String, Set<String>> getTestInclusionMap(){

        return testInclusionMap;

    }

    /**
     * Expects an object whose optional testInclusions array holds objects with an identifier
     * string and a devices string array. For example
     * {"testInclusions":[{"identifier":"cam","devices":["Pixel","PIXEL"]}]} yields cam -> {pixel}.
     * A root without that key still counts as success and leaves the map untouched.
     */
    public boolean parseJson(InputStream inputStream){

        try {

            // The whole stream is read into memory first. A missing identifier or devices field,
            // or a non-string device entry, surfaces as a JSONException caught below.
            JSONObject root = new JSONObject(IOUtils.toString(inputStream));

            if (root.has(JSON_KEY_TEST_INCLUSIONS)) {

                JSONArray testInclusions = root.getJSONArray(JSON_KEY_TEST_INCLUSIONS);

                for (int i = 0; i < testInclusions.length(); ++i) {

                    JSONObject testInclusion = testInclusions.getJSONObject(i);
                    String id = testInclusion.getString(JSON_KEY_IDENTIFIER);

                    if (!testInclusionMap.containsKey(id)) {
                        testInclusionMap.put(id, new HashSet<String>());
                    }
                    if (id.isEmpty()) {
                        setParsingError("identifier cannot be empty");
                        logger.log(Logger.Level.ERROR, getParsingError());
                        return false;
                    }

                    JSONArray devices = testInclusion.getJSONArray(JSON_KEY_DEVICES);

                    // Lower-casing before insertion makes names that differ only in letter case
                    // collapse into one set element.
                    for (int j = 0; j < devices.length(); ++j) {
                        String device = devices.getString(j);
                        device = device.toLowerCase();
                        testInclusionMap.get(id).add(device);
                    }
                }
            }
        }
        catch(IOException e){
            // The JSON path records the message without logging it, unlike parseXml.
            setParsingError(e.getMessage());
            return false;
        }
        catch(IllegalStateException e){
            setParsingError(e.getMessage());
            return false;
        }
        catch(JSONException e){
            setParsingError(e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Visits every TestInclusion element in the document and takes its identifier attribute. A
     * missing or empty attribute stops parsing at that element, and the error names its 1-based
     * position, so the third element gives "TestInclusion #3". Entries added from earlier elements
     * stay in the map.
     */
    @Override
    public boolean parseXml(InputStream inputStream) {
        try {
            Document document = getDocument(inputStream, false);
            NodeList testInclusionNodeList = document.getElementsByTagName(TEST_INCLUSION_TAG);

            for (int i = 0; i < testInclusionNodeList.getLength(); ++i) {

                Element testInclusionElement = (Element) testInclusionNodeList.item(i);

                String id = testInclusionElement.getAttribute(IDENTIFIER_ATTRIBUTE);

                if( id.isEmpty() ){
                    setParsingError("TestInclusion #" + (i + 1) + " is missing an identifier attribute");
                    logger.log(Logger.Level.ERROR, getParsingError());
                    setDetailedParsingError(printNode(testInclusionElement));
                    logger.log(Logger.Level.ERROR, getDetailedParsingError());
                    return false;
                }

                if( !testInclusionMap.containsKey(id))
                    testInclusionMap.put(id, new HashSet<String>());

                // getElementsByTagName searches all descendants, so Device elements nested at any
                // depth under this TestInclusion count toward it.
                NodeList deviceNodeList = testInclusionElement.getElementsByTagName(DEVICE_TAG);

                for (int j = 0; j < deviceNodeList.getLength(); ++j) {
                    // getTextContent keeps any whitespace around the text inside the element, and
                    // that whitespace becomes part of the stored name.
                    String device = deviceNodeList.item(j).getTextContent();
                    device = device.toLowerCase();
                    testInclusionMap.get(id).add(device);
                }
            }
        }
        catch(ParserConfigurationException e){
            setParsingError(e.getMessage());
            logger.log(Logger.Level.ERROR, getParsingError());
            return false;
        }
        catch(SAXException e){
            setParsingError(e.getMessage());
            logger.log(Logger.Level.ERROR, getParsingError());
            return false;
        }
        catch(IOException e){
            setParsingError(e.getMessage());
            logger.log(Logger.Level.ERROR, getParsingError());
            return false;
        }

        return true;
    }
 }
