/*
 * Turns an XML configuration into a tree of TestSuiteCollection objects holding TestSuite objects,
 * and registers every test class name with TestFactory along the way. parseXml finds the outermost
 * TestSuiteCollection. parseTestSuiteCollection then recurses through directly nested collections
 * before reading the suites directly under each one, and parseTestSuite copies suite attributes
 * onto a TestSuite and appends its tests. The finished tree replaces the testSuiteCol field
 * whenever the document is read and parsed. Structural problems are recorded through the
 * base-class parsing-error setters and logged. parseXml returns false on a read or parse failure,
 * when no collection element exists, or when the tree reports itself empty.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.configuration;

import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestFactory;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.TestSuite;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.TestSuiteCollection;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class TestSuiteCollectionManager extends ConfigurationParser {

    /**
     * Created lazily by getInstance; public and never reset here, so the same instance and its
     * last parsed tree persist.
     */
    public static TestSuiteCollectionManager singleton;
    /**
     * Starts as an empty collection and is overwritten by each successful document read in
     * parseXml; getTestSuiteCollection returns this object itself.
     */
    public TestSuiteCollection testSuiteCol;

    public static final String
            TEST_SUITE_COLLECTION_TAG = "TestSuiteCollection",
            TEST_SUITE_FAIL_CODE_DISPLAY_MODE = "failCodeDisplayMode",
            TEST_SUITE_NUMBER_OF_OPERATOR_AUDITS = "numberOfOperatorAudits",
            TEST_SUITE_DISABLE_NAVIGATION_BUTTONS = "disableNavigationButtons",
            TEST_SUITE_AUTO_START_TAG = "autoStart",
            TEST_SUITE_IS_FAIL_FAST_TAG = "isFailFast",
            TEST_SUITE_OPERATOR_AUDIT_THRESHOLD = "operatorAuditThreshold",
            TEST_SUITE_TAG = "TestSuite",
            TEST_TAG = "Test",
            TEST_SUITE_DEVICE_SUPPORT_LEVEL = "deviceSupportLevel",
            ICON_TAG = "icon",
            TEST_SUITE_RESTART_TEST_SUITE_ON_FAILED_AUDIT = "restartTestSuiteOnFailedAudit",
            TEST_SUITE_ENABLE_WALLPAPER_CHANGE = "enableWallpaperChange",
            TEST_SUITE_ORIENTATION_LOCK = "orientationLock",
            TEST_SUITE_LANGUAGE = "language",
            TEST_SUITE_FORCE_AUTO_NEXT = "forceAutoNext",
            TEST_SUITE_BUNDLED = "bundled",
            TEST_SUITE_SKIP_BUTTON_ENABLED = "skipButtonEnabled",
            TEST_SUITE_ENABLE_TEST_REVIEW_STEP = "enableTestReviewStep",
            TEST_SUITE_REQUEST_PERMISISONS_BEFORE_TESTING = "requestPermissionsBeforeTesting";

    public TestSuiteCollectionManager()
    {
        testSuiteCol = new TestSuiteCollection();
    }

    public static TestSuiteCollectionManager getInstance()
    {
        if (singleton == null)
        {
            singleton = new TestSuiteCollectionManager();
        }
        return singleton;
    }

    /**
     * Reads one TestSuite element into a TestSuite. A missing or empty name records an error and
     * returns the blank suite with no other settings. A Test without a class attribute records an
     * error and returns the suite holding only the tests before it. The caller adds the returned
     * suite in either case.
     */
    private TestSuite parseTestSuite(Element testSuiteNode)
    {
        TestSuite testSuite = new TestSuite();

        String name = testSuiteNode.getAttribute("name");
        if (name.equals(""))
        {
            setParsingError("A TestSuite is missing a name attribute");
            logger.log(Logger.Level.ERROR, getParsingError());
            setDetailedParsingError(printNode(testSuiteNode));
            logger.log(Logger.Level.ERROR, getDetailedParsingError());
            return testSuite;
        }

        Mode mode = Mode.getMode(Mode.ApplicationModes.FACTORY);
        boolean defaultFailFastValue = mode.shouldDefaultToFailFast();
        boolean defaultAutoStartValue = mode.shouldDefaultToAutoStart();
        DeviceDescriptor.DeviceSupportLevel defaultSupportLevel = DeviceDescriptor.DeviceSupportLevel.ASSET_SCIENCE_APPROVED;
        String language = Locale.getDefault().getLanguage();


        // An absent attribute comes back from getAttribute as an empty string, and non-numeric
        // text is likewise unparsable. In both cases Double.parseDouble throws and the threshold
        // falls back to 0.0; "0.85" gives 0.85.
        double operatorAuditThreshold;
        try
        {
            operatorAuditThreshold = Double.parseDouble(testSuiteNode.getAttribute(TEST_SUITE_OPERATOR_AUDIT_THRESHOLD));
        }
        catch (NumberFormatException exception)
        {
            operatorAuditThreshold = 0.0;
        }

        // Boolean.parseBoolean is true only for "true" in any letter case. A missing attribute
        // (empty string) or a value like "yes" or "1" therefore means false. The same rule applies
        // to every flag parsed below.
        String failFastStr = testSuiteNode.getAttribute(TEST_SUITE_IS_FAIL_FAST_TAG);
        boolean failFast = Boolean.parseBoolean(failFastStr);

        String autoStartStr = testSuiteNode.getAttribute(TEST_SUITE_AUTO_START_TAG);
        boolean autoStart = Boolean.parseBoolean(autoStartStr);

        String disableNavigationButtonsStr = testSuiteNode.getAttribute(TEST_SUITE_DISABLE_NAVIGATION_BUTTONS);
        boolean disableNavigationButtons = Boolean.parseBoolean(disableNavigationButtonsStr);

        // Same fallback as the threshold: missing text, or non-integer text such as "2.5", gives
        // 0.
        int numberOfOperatorAudits;
        try
        {
            numberOfOperatorAudits = Integer.parseInt(testSuiteNode.getAttribute(TEST_SUITE_NUMBER_OF_OPERATOR_AUDITS));
        }
        catch (NumberFormatException exception)
        {
            numberOfOperatorAudits = 0;
        }

        DeviceDescriptor.DeviceSupportLevel deviceSupportLevel;

        // hasAttribute is checked because getAttribute returns an empty string when the attribute
        // is absent. Only a present value is passed to fromString; otherwise the default support
        // level is used.
        if( testSuiteNode.hasAttribute(TEST_SUITE_DEVICE_SUPPORT_LEVEL) )
            deviceSupportLevel = DeviceDescriptor.DeviceSupportLevel.fromString(
                    testSuiteNode.getAttribute(TEST_SUITE_DEVICE_SUPPORT_LEVEL) );
        else
            deviceSupportLevel = defaultSupportLevel;


        String enableWallpaperChangeStr = testSuiteNode.getAttribute(TEST_SUITE_ENABLE_WALLPAPER_CHANGE);
        boolean enableWallpaperChange = Boolean.parseBoolean( enableWallpaperChangeStr);

        // Stored verbatim; an absent attribute gives an empty string.
        String failCodeDisplayMode = testSuiteNode.getAttribute(TEST_SUITE_FAIL_CODE_DISPLAY_MODE);

        String orientationLockStr = testSuiteNode.getAttribute(TEST_SUITE_ORIENTATION_LOCK);
        boolean orientationLock = Boolean.parseBoolean( orientationLockStr );

        // The attribute value replaces the locale language read earlier. When the attribute is
        // absent getAttribute yields an empty string, and that empty string is what gets stored.
        language = testSuiteNode.getAttribute(TEST_SUITE_LANGUAGE);

        String bundledStr = testSuiteNode.getAttribute(TEST_SUITE_BUNDLED);
        boolean bundled = Boolean.parseBoolean( bundledStr );

        String forceAutoNextStr = testSuiteNode.getAttribute(TEST_SUITE_FORCE_AUTO_NEXT);
        boolean forceAutoNext = Boolean.parseBoolean( forceAutoNextStr );

        String restartTestSuiteOnFailedAuditStr = testSuiteNode.getAttribute(TEST_SUITE_RESTART_TEST_SUITE_ON_FAILED_AUDIT);
        boolean restartTestSuiteOnFailedAudit = Boolean.parseBoolean( restartTestSuiteOnFailedAuditStr );

        String skipButtonEnabled = testSuiteNode.getAttribute(TEST_SUITE_SKIP_BUTTON_ENABLED);
        boolean skipButtonEnabledBool = Boolean.parseBoolean( skipButtonEnabled );

        String enableTestReviewStepStr = testSuiteNode.getAttribute(TEST_SUITE_ENABLE_TEST_REVIEW_STEP);
        boolean enableTestReviewStep = Boolean.parseBoolean( enableTestReviewStepStr );

        String requestPermissionsBeforeTestingStr = testSuiteNode.getAttribute(TEST_SUITE_REQUEST_PERMISISONS_BEFORE_TESTING);
        boolean requestPermissionsBeforeTesting = Boolean.parseBoolean( requestPermissionsBeforeTestingStr );

        testSuite.setName(name);
        testSuite.setOperatorAuditThreshold(operatorAuditThreshold);
        testSuite.setFailFast(failFast);
        testSuite.setAutoStart(autoStart);
        testSuite.setDisableNavigationButtons(disableNavigationButtons);
        testSuite.setNumberOfOperatorAudits(numberOfOperatorAudits);
        testSuite.setDeviceSupportLevel(deviceSupportLevel);
        testSuite.setEnableWallpaperChange(enableWallpaperChange);
        testSuite.setFailCodeDisplayMode(failCodeDisplayMode);
        testSuite.setOrientationLock(orientationLock);
        testSuite.setLanguage(language);
        testSuite.setBundled(bundled);
        testSuite.setForceAutoNext(forceAutoNext);
        testSuite.setRestartTestSuiteOnFailedAudit(restartTestSuiteOnFailedAudit);
        testSuite.setSkipButtonEnabled(skipButtonEnabledBool);
        testSuite.setEnableTestReviewStep(enableTestReviewStep);
        testSuite.setRequestPermissionsBeforeTesting(requestPermissionsBeforeTesting);

        // Every icon element at any depth is visited, and each setIconPath call replaces the
        // previous path, so the last icon in document order is the one kept.
        NodeList iconNodes = testSuiteNode.getElementsByTagName(ICON_TAG);

        for (int j = 0; j < iconNodes.getLength(); ++j) {
            Element iconElement = (Element) iconNodes.item(j);
            testSuite.setIconPath(iconElement.getTextContent());
        }

        // getElementsByTagName descends through the whole subtree, so Test elements nested deeper
        // under this suite are collected too, in document order.
        NodeList testNodes = testSuiteNode.getElementsByTagName(TEST_TAG);

        for (int j = 0; j < testNodes.getLength(); ++j)
        {
            Element testElement = (Element) testNodes.item(j);
            String className = testElement.getAttribute("class");
            if (className.equals(""))
            {
                setParsingError("A Test is missing a class attribute");
                logger.log(Logger.Level.ERROR, getParsingError());
                setDetailedParsingError(printNode(testSuiteNode, testElement));
                logger.log(Logger.Level.ERROR, getDetailedParsingError());
                return testSuite;
            }
            // Each class name is registered with TestFactory before the suite records it, so every
            // test appended to a suite has been passed to the factory.
            TestFactory.addTest(className);
            testSuite.appendTest(className);
        }

        return testSuite;
    }

    /**
     * Builds one level of the tree: the name check first, then each directly nested
     * TestSuiteCollection by recursion, then each direct TestSuite. isRoot waives the name
     * requirement for the outermost element only, so its name may be empty. Within one call,
     * sub-collections are added before suites whatever their order in the XML.
     */
    private TestSuiteCollection parseTestSuiteCollection(Element testSuiteCollectionNode, boolean isRoot)
    {
        TestSuiteCollection testSuiteCol = new TestSuiteCollection();

        String name = testSuiteCollectionNode.getAttribute("name");
        if (!isRoot && name.equals(""))
        {
            setParsingError("A TestSuiteCollection is missing a name attribute");
            logger.log(Logger.Level.ERROR, getParsingError());
            setDetailedParsingError(printNode(testSuiteCollectionNode));
            logger.log(Logger.Level.ERROR, getDetailedParsingError());
            return testSuiteCol;
        }

        testSuiteCol.setName(name);

        // The wildcard-namespace query returns every descendant with this local name, including
        // grandchildren. The parent check below keeps only direct children, so each nested
        // collection is parsed once, by its own parent.
        NodeList subNodes = testSuiteCollectionNode.getElementsByTagNameNS("*", TEST_SUITE_COLLECTION_TAG);
        for (int i = 0; i < subNodes.getLength(); ++i)
        {
            Element subElement = (Element) subNodes.item(i);
            if (subElement.getParentNode().equals(testSuiteCollectionNode))
            {
                testSuiteCol.addTestSuiteCollection(parseTestSuiteCollection(subElement, false));
            }
        }

        // Same direct-child filter; without it, a suite inside a sub-collection would also be
        // added at this level.
        NodeList testSuiteNodes = testSuiteCollectionNode.getElementsByTagName(TEST_SUITE_TAG);
        for (int i = 0; i < testSuiteNodes.getLength(); ++i)
        {
            Element testSuiteNode = (Element) testSuiteNodes.item(i);
            if (testSuiteNode.getParentNode().equals(testSuiteCollectionNode))
            {
                testSuiteCol.addTestSuite(parseTestSuite(testSuiteNode));
            }
        }

        return testSuiteCol;
    }

    public TestSuiteCollection getTestSuiteCollection()
    {
        return testSuiteCol;
    }

    @Override
    public boolean parseXml(InputStream inputStream)
    {
        // Clears the message left by an earlier call, since errors recorded inside the parse
        // helpers do not by themselves make this method return false.
        setParsingError(null);
        try
        {
            Document document = getDocument(inputStream, true);
            // Document order lists an enclosing element before its descendants, so item 0 is the
            // first collection in that order, and no other collection encloses it.
            NodeList nodes = document.getElementsByTagNameNS("*", TEST_SUITE_COLLECTION_TAG);
            if (nodes.getLength() == 0)
            {
                setParsingError("No TestSuiteCollection found");
                logger.log(Logger.Level.ERROR, getParsingError());
                return false;
            }
            testSuiteCol = parseTestSuiteCollection((Element) nodes.item(0), true);//start with root which is the first node of the list
        }
        catch (ParserConfigurationException e)
        {
            setParsingError(e.getMessage());
            logger.log(Logger.Level.ERROR, getParsingError());
            return false;
        }
        catch (SAXException e)
        {
            setParsingError(e.getMessage());
            logger.log(Logger.Level.ERROR, getParsingError());
            return false;
        }
        catch (IOException e)
        {
            setParsingError(e.getMessage());
            logger.log(Logger.Level.ERROR, getParsingError());
            return false;
        }

        // Reached only after a successful read. The emptiness test is delegated to
        // TestSuiteCollection, and testSuiteCol has already been replaced even when false is
        // returned here.
        if (testSuiteCol.isEmpty())
        {
            setParsingError("No TestSuite found");
            logger.log(Logger.Level.ERROR, getParsingError());
            return false;
        }

        return true;
    }
}
