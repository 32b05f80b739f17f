/*
 * Each test feeds ProDiagnostics' handle methods or the run controller with small inline texts or
 * the configuration files under CONFIGS. It then checks what was applied, what the app's private
 * files and preferences hold, and what a simulated restart through FreshProcessApplication
 * reloads. The shared starting state for the results tests comes from
 * manualRunWithFirstTestPassed.
 */
package com.raltevex.recell.device.android.prodiagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestRunController;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestExclusionsManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestSuiteCollectionManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult.TestExecutionResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResultContainer;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestFactory;
import com.raltevex.recell.device.android.prodiagnostics.utils.MD5;
import com.raltevex.recell.device.android.prodiagnostics.utils.PreferencesManager;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The rules the flow rests on: a configuration that arrives replaces the current one (kept as the
 * old one) or, when it is the old one again, is restored from it (ProDiagnostics.handle*); results
 * persist across the app's restart unless its version changed; the reports carry the latest result
 * of each test.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationAndResultsRulesTest {

    /**
     * A relative path, resolved against the working directory of the test JVM.
     */
    private static final String CONFIGS = "src/test/resources/stand-in-configs/";

    /**
     * Only the identifier varies, so two calls give different texts that both run the same
     * PowerButtonTest class.
     */
    private static String definitions(String identifier) {
        return "<TestDefinitions><Test identifier=\"" + identifier + "\"><Classname>PowerButtonTest</Classname></Test></TestDefinitions>";
    }

    /**
     * Reads a file from the app's private files directory as UTF-8; if the file is missing,
     * openFileInput throws and the test errors out instead of comparing against null.
     */
    private static String persisted(String name) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        try (FileInputStream in = context.openFileInput(name)) {
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        }
    }

    private static String file(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get(CONFIGS + name)), StandardCharsets.UTF_8);
    }

    @Test
    public void changedDefinitionsAreAppliedAndPersistedWithTheReplacedOnesKeptAsOld() throws IOException {
        ProDiagnostics prodiagnostics = ProDiagnostics.getInstance();
        // The second, different definition sets the mismatch flag and moves the first into the old
        // file and the old digest preference.
        prodiagnostics.handleTestDefinition(definitions("First"));
        prodiagnostics.handleTestDefinition(definitions("Second"));

        assertTrue(prodiagnostics.isConfigurationsMismatch());
        assertNotNull(TestFactory.getTestDefinition("Second"));
        assertEquals(definitions("Second"), persisted(ProDiagnostics.TEST_DEFINITION_PERSISTED_FILE));
        assertEquals(definitions("First"), persisted("persisted_test_definition_old.xml"));
        assertEquals(MD5.md5(definitions("First")), PreferencesManager.getString("testDefinitionDigestOld", null));

        // After the restart nothing is handed in again, so the definition must come back from the
        // persisted file.
        FreshProcessApplication.restartProcess();
        assertNotNull(TestFactory.getTestDefinition("Second"));
    }

    @Test
    public void theReplacedDefinitionsComingBackAreRestoredFromTheOldFile() throws IOException {
        ProDiagnostics prodiagnostics = ProDiagnostics.getInstance();
        prodiagnostics.handleTestDefinition(definitions("First"));
        prodiagnostics.handleTestDefinition(definitions("Second"));
        // Sending First again, the text now held as old, is expected to swap it back: no mismatch,
        // the old file deleted, and First's digest stored as the current one.
        prodiagnostics.handleTestDefinition(definitions("First"));

        assertFalse(prodiagnostics.isConfigurationsMismatch());
        assertNotNull(TestFactory.getTestDefinition("First"));
        assertEquals(definitions("First"), persisted(ProDiagnostics.TEST_DEFINITION_PERSISTED_FILE));
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "persisted_test_definition_old.xml").exists());
        assertEquals(MD5.md5(definitions("First")), PreferencesManager.getString("testDefinitionDigest", null));
    }

    @Test
    public void brokenConfigurationsAreRefusedUnsavedAndTheNextValidOneLoads() throws IOException {
        ProDiagnostics prodiagnostics = ProDiagnostics.getInstance();
        // The unclosed root element fails to parse and nothing may be written for it; the valid
        // text that follows must parse with no error and be saved exactly as sent.
        prodiagnostics.handleTestExclusions("<TestExclusions>");
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), ProDiagnostics.TEST_EXCLUSIONS_PERSISTED_FILE).exists());

        String exclusions = "<TestExclusions><TestExclusion identifier=\"PowerButtonTest\"><Device>X</Device></TestExclusion></TestExclusions>";
        prodiagnostics.handleTestExclusions(exclusions);
        assertNull(TestExclusionsManager.getInstance().getParsingError());
        assertEquals(exclusions, persisted(ProDiagnostics.TEST_EXCLUSIONS_PERSISTED_FILE));

        // An empty suites element is expected to leave a parsing error on the suite manager.
        prodiagnostics.handleTestSuites("<TestSuites/>");
        assertNotNull(TestSuiteCollectionManager.getInstance().getParsingError());
    }

    @Test
    public void auditCategoriesReplacedAfterTheRestartAreKeptAsOld() throws IOException {
        String first = "{\"userAuditCategories\":[]}";
        ProDiagnostics.getInstance().handleUserAuditCategories(first);

        // The restart in between means the first categories are reloaded from disk before the
        // second ones arrive, and the first still end up in the old file.
        FreshProcessApplication.restartProcess();
        ProDiagnostics.getInstance().handleUserAuditCategories(
                "{\"userAuditCategories\":[{\"name\":\"Screen\",\"auditThreshold\":1,\"restartTestSuiteOnFailedAudit\":false}]}");
        assertTrue(ProDiagnostics.getInstance().isConfigurationsMismatch());
        assertEquals(first, persisted("persisted_user_audit_categories_old.json"));
    }

    /** The stand-in's suite applied, its manual tests started, the first passed: the run controller's way. */
    private static TestRunController manualRunWithFirstTestPassed() throws IOException {
        // Definitions go in before the suite; then the first suite's manual container is run, and
        // the current test is passed.
        ProDiagnostics.getInstance().handleTestDefinition(file("test_definitions.xml"));
        ProDiagnostics.getInstance().handleTestSuites(file("test_suite.xml"));
        TestRunController controller = ProDiagnostics.getInstance().getTestRunController();
        controller.runTests(TestSuiteCollectionManager.getInstance().getTestSuiteCollection().getTestSuites().get(0).getManualTestContainer());
        controller.passCurrentTest();
        return controller;
    }

    @Test
    public void resultsAndTheInterruptedSuiteSurviveTheAppsRestart() throws IOException {
        manualRunWithFirstTestPassed();

        FreshProcessApplication.restartProcess();
        TestRunController controller = ProDiagnostics.getInstance().getTestRunController();
        // The PASS recorded before the restart is read back, the run is flagged as interrupted,
        // and the stored current index is 1 after the one pass.
        assertEquals(TestExecutionResult.PASS,
                controller.getTestResultContainer().getLatestTestResult("PowerButtonTest").getUserExecutionResult());
        assertTrue(controller.wasTestSuiteInterrupted());
        assertEquals(1, PreferencesManager.getInt("currentTestIndex", -1));
    }

    @Test
    public void resultsSavedByAnotherVersionAreDropped() throws IOException {
        manualRunWithFirstTestPassed();
        // Overwriting the stored version makes the saved results look as if another version of the
        // app wrote them, so the reload must drop them.
        PreferencesManager.putString("version", "0.0");

        FreshProcessApplication.restartProcess();
        TestResultContainer results = ProDiagnostics.getInstance().getTestRunController().getTestResultContainer();
        assertTrue(results.isVersionsMismatch());
        assertTrue(results.getTestResults().isEmpty());
    }

    @Test
    public void reportsCarryTheLatestResultOfEachTestAndTheSuiteVerdict() throws Exception {
        TestRunController controller = manualRunWithFirstTestPassed();
        // Failing the current test leaves one PASS and one FAIL, and a single FAIL is expected to
        // make the report's overall result FAIL.
        controller.failTest(controller.getCurrentTest(), null);
        TestResultContainer results = controller.getTestResultContainer();

        JsonObject json = JsonParser.parseString(results.getJson()).getAsJsonObject();
        assertEquals("FAIL", json.getAsJsonObject("reportDetails").get("result").getAsString());
        JsonArray tests = json.getAsJsonArray("testResults");
        assertEquals(2, tests.size());
        // Each test run appears once with its latest user result, so two tests give exactly two
        // entries.
        assertTrue(tests.toString().contains("{\"testClassName\":\"PowerButtonTest\",\"userResult\":\"PASS\"}"));
        assertTrue(tests.toString().contains("{\"testClassName\":\"MediaButtonTest\",\"userResult\":\"FAIL\"}"));

        String xml = results.getXml();
        assertTrue(xml.contains("DeviceTestService"));
        // The (?s) flag lets the dot cross line breaks, so a class name and its result may sit on
        // different lines of the XML.
        assertTrue(xml.matches("(?s).*PowerButtonTest.*PASS.*") && xml.matches("(?s).*MediaButtonTest.*FAIL.*"));
    }
}
