/*
 * Parses an XML fail-code definition into a map from device test name to a list of fail codes, and
 * tracks the highest category priority seen. parseXml walks each Category, then each FailCode
 * inside it, then each DeviceTest inside that. For every DeviceTest it builds one FailCode
 * carrying the category's name and priority, the code, its description and its translations. One
 * shared instance comes from getInstance, and getFailCodes and getMaxPriority only reflect what
 * parseXml has stored. Problems are recorded through the inherited parsing-error setters; some end
 * the parse and others are only logged.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.configuration;

import com.raltevex.recell.device.android.prodiagnostics.framework.FailCode;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This class is used to parse an XML definition of fail codes.
 */
public class FailCodesManager extends ConfigurationParser {

    /**
     * Created lazily by getInstance; later calls return this same object, so the parsed map is
     * shared by every caller.
     */
    public static FailCodesManager singleton = null;
    /**
     * Keyed by the DeviceTest name attribute and filled by parseXml, which clears it first, so it
     * holds only the latest parse plus whatever was stored before an aborted one.
     */
    public Map<String, FailCodeList> failCodes = new HashMap<>();
    /**
     * Starts at 1 and is only ever raised, and parseXml never resets it, so it holds the highest
     * priority parsed across all calls and is never below 1. Example: categories with priorities 3
     * and 5 leave it at 5; categories that all have priority 1 leave it at 1.
     */
    public int maxPriority = 1;

    public static final String CATEGORY_TAG = "Category";
    public static final String FAIL_CODE_TAG = "FailCode";
    public static final String TEST_TAG = "DeviceTest";
    public static final String DESCRIPTION_TAG = "DescriptionTr";

    /**
     * Get an instance of the FailCodesManager.
     *
     * @return the first FailCodesManager instance
     */
    public static FailCodesManager getInstance() {
        if (singleton == null) {
            singleton = new FailCodesManager();
        }
        return singleton;
    }

    /**
     * Boolean.parseBoolean yields true only for "true" in any letter case, so other non-empty text
     * such as "yes" gives false rather than null. The null result lets callers tell an unset
     * attribute from an explicit false.
     */
    public Boolean getBoolean(String value) {
        Boolean val = null;
        // An absent or empty value gives null.
        if ((value != null) && !value.isEmpty()) {
            val = Boolean.parseBoolean(value);
        }
        return val;
    }

    /*
     * Get the FailCodeList object for the test identifier passed as parameter
     *
     * @param identifier the test identifier
     * @return the FailCodeList object for the test identifier passed as parameter
     */
    public FailCodeList getFailCodes(String identifier) {
        // Returns null when no DeviceTest with that name was parsed.
        return failCodes.get(identifier);
    }

    /*
     * Get the maximum priority that has been parsed in the fail code definitions.
     *
     * @return the maximum priority that has been parsed in the fail code definitions
     */
    public int getMaxPriority() {
        return maxPriority;
    }

    @Override
    public boolean parseXml(InputStream inputStream) {
        // Clearing here drops the results of a previous parse; on an early return below, the
        // entries stored before the failure remain.
        failCodes.clear();
        try {
            Document doc = getDocument(inputStream, false);

            // Priorities accepted so far in this parse, used to reject a second category that
            // repeats a priority.
            List<Integer> allPriorities = new ArrayList<>();

            // getElementsByTagName searches all descendants in document order, so categories are
            // found at any depth.
            NodeList categoryNodeList = doc.getElementsByTagName(CATEGORY_TAG);
            for (int i = 0; i < categoryNodeList.getLength(); i++) {
                Element categoryElement = (Element) categoryNodeList.item(i);
                String categoryName = categoryElement.getAttribute("name");
                // -1 marks a missing or non-numeric priority; an attribute literally set to -1 is
                // treated the same way.
                int categoryPriority = -1;
                try {
                    categoryPriority = Integer.parseInt(categoryElement.getAttribute("priority"));
                } catch (NumberFormatException e) {
                }
                // This update runs before the category is validated, so a category that is
                // rejected below for a missing name can still raise maxPriority.
                if (categoryPriority > maxPriority) {
                    maxPriority = categoryPriority;
                }
                Boolean isFailFast = getBoolean(categoryElement.getAttribute("isFailFast"));
                // Name and priority are both required. A category lacking either, or repeating an
                // earlier priority, stops the whole parse with false.
                if (!categoryName.isEmpty() && (categoryPriority != -1)) {
                    if (allPriorities.contains(categoryPriority)) {
                        setParsingError("A " + CATEGORY_TAG + " with priority " + categoryPriority + " already exists");
                        logger.log(Logger.Level.ERROR, getParsingError());
                        setDetailedParsingError(printNode(categoryElement));
                        logger.log(Logger.Level.ERROR, getDetailedParsingError());
                        return false;
                    } else {
                        allPriorities.add(categoryPriority);
                    }
                } else {
                    setParsingError(CATEGORY_TAG + " #" + (i + 1) + " is missing a name or priority attribute");
                    logger.log(Logger.Level.ERROR, getParsingError());
                    setDetailedParsingError(printNode(categoryElement));
                    logger.log(Logger.Level.ERROR, getDetailedParsingError());
                    return false;
                }

                NodeList failCodeNodeList = categoryElement.getElementsByTagName(FAIL_CODE_TAG);
                for (int j = 0; j < failCodeNodeList.getLength(); j++) {
                    Element failCodeElement = (Element) failCodeNodeList.item(j);
                    String failCodeAttr = failCodeElement.getAttribute("code");
                    String failCodeDescription = failCodeElement.getAttribute("description");
                    Boolean failCodeIsFailFast = getBoolean(failCodeElement.getAttribute("isFailFast"));
                    // Unlike the category checks, this error is only recorded and logged; the
                    // element is still processed with its empty values.
                    if (failCodeAttr.isEmpty() || failCodeDescription.isEmpty()) {
                        setParsingError("A " + FAIL_CODE_TAG + " is missing a name or a description attribute");
                        logger.log(Logger.Level.ERROR, getParsingError());
                        setDetailedParsingError(printNode(failCodeElement));
                        logger.log(Logger.Level.ERROR, getDetailedParsingError());
                    }

                    //Get description translations
                    NodeList failCodeDescrList = failCodeElement.getElementsByTagName(DESCRIPTION_TAG);
                    // A fresh map for each FailCode element, and the same map instance is passed
                    // to every FailCode built for its DeviceTests below. A repeated lang
                    // overwrites the earlier text, and a missing lang is still stored after the
                    // error is logged.
                    Map<String, String> descrMap = new HashMap<>();

                    for (int h = 0; h < failCodeDescrList.getLength(); h++) {
                        Element failCodeDescrElement = (Element) failCodeDescrList.item(h);
                        String lang = failCodeDescrElement.getAttribute("lang");
                        if (lang.isEmpty()) {
                            setParsingError("A " + DESCRIPTION_TAG + " is missing a lang attribute");
                            logger.log(Logger.Level.ERROR, getParsingError());
                            setDetailedParsingError(printNode(failCodeDescrElement));
                            logger.log(Logger.Level.ERROR, getDetailedParsingError());
                        }
                        descrMap.put(lang, failCodeDescrElement.getTextContent());
                    }

                    //Get device tests
                    NodeList testNodeList = failCodeElement.getElementsByTagName(TEST_TAG);
                    // One FailCode is built per DeviceTest, so a fail code listed under several
                    // tests appears once in each of those tests' lists.
                    for (int k = 0; k < testNodeList.getLength(); k++) {
                        Element testElement = (Element) testNodeList.item(k);
                        String testNameAttr = testElement.getAttribute("name");
                        Boolean testIsFailFast = getBoolean(testElement.getAttribute("isFailFast"));
                        // Logged only; the fail code is still stored under the empty test name.
                        if (testNameAttr.isEmpty()) {
                            setParsingError("A " + TEST_TAG + " is missing a name attribute");
                            logger.log(Logger.Level.ERROR, getParsingError());
                            setDetailedParsingError(printNode(testElement));
                            logger.log(Logger.Level.ERROR, getDetailedParsingError());
                        }
                        FailCode newFailCode = new FailCode(categoryName, categoryPriority, failCodeAttr, failCodeDescription, descrMap);
                        // Fail-fast flags are applied from the broadest level to the narrowest, so
                        // the most specific non-null flag wins. Example: category true, fail code
                        // unset and test false gives false; with the test flag unset too, the
                        // category's true is kept. With none set, the FailCode keeps the value it
                        // was built with.
                        if (isFailFast != null) {
                            newFailCode.setIsFailFast(isFailFast);
                        }
                        if (failCodeIsFailFast != null) {
                            newFailCode.setIsFailFast(failCodeIsFailFast);
                        }
                        if (testIsFailFast != null) {
                            newFailCode.setIsFailFast(testIsFailFast);
                        }

                        FailCodeList failCodeList;
                        // The put below is needed only for a new list; for an existing list it
                        // stores the same object again.
                        if (failCodes.containsKey(testNameAttr)) {
                            failCodeList = failCodes.get(testNameAttr);
                        } else {
                            failCodeList = new FailCodeList();
                        }
                        // A code already in this test's list is not added again, so the first
                        // category in document order keeps it.
                        failCodeList.addFailCode(newFailCode);
                        failCodes.put(testNameAttr, failCodeList);
                    }
                }
            }
        } catch (ParserConfigurationException e) {
            // Parser setup errors, malformed XML and read failures all end the parse with the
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
        return true;
    }

    /**
     * Get the map of all fail codes that have been parsed.
     *
     * @return the map of all fail codes that have been parsed
     */
    public Map<String, FailCodeList> getFailCodes() {
        // The live map is returned, so changes made by callers affect what later lookups see.
        return failCodes;
    }

    /**
     * List of fail codes in which each code appears only once.
     */
    public class FailCodeList extends ArrayList<FailCode> {

        public static final long serialVersionUID = 1L;

        /**
         * Private constructor, so lists are only created by the enclosing manager while it parses.
         */
        private FailCodeList() {
        }

        /**
         * Keeps codes unique by their code string; a duplicate is dropped and the first one stays.
         */
        public void addFailCode(FailCode failCode) {
            if (!this.contains(failCode)) {
                add(failCode);
            }
        }

        /**
         * Overloads ArrayList.contains(Object) rather than overriding it, so it applies only when
         * the argument's static type is FailCode. It compares code strings instead of using
         * FailCode.equals.
         */
        public boolean contains(FailCode failCode) {
            for (FailCode f : this) {
                if (f.getCode().equals(failCode.getCode())) {
                    return true;
                }
            }
            return false;
        }
    }
}
