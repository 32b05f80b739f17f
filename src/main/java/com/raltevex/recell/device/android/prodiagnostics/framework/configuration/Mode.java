package com.raltevex.recell.device.android.prodiagnostics.framework.configuration;

import android.content.pm.ApplicationInfo;
import android.graphics.Typeface;
import android.util.Log;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the abstract mode class.
 */
public abstract class Mode {

    public enum ApplicationModes {
        FACTORY("Factory"),
        INSTORE("InStore"),
        JIG("Jig");

        public String value;

        ApplicationModes(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Set by the constructor; getName reads it, and a null value would make getName throw.
     */
    public ApplicationModes mode;

    public Typeface defaultTypeface;

    public boolean testAutomation = false;

    /**
     * Instantiate a Mode object.
     *
     * @param mode the application mode
     */
    public Mode(ApplicationModes mode) {
        this.mode = mode;
        // Any failure here, such as a missing font asset or absent metadata, is only logged. The
        // typeface may then stay null and testAutomation stays false.
        try {
            defaultTypeface = Typeface.createFromAsset(ProDiagnostics.getInstance().getContext().getAssets(),
                    "fonts/roboto_regular.ttf");

            ApplicationInfo ai = ProDiagnostics.getInstance().getAppInfo();
            // metaData is null when the manifest declares no meta-data, so it is checked first.
            if (ai != null && ai.metaData != null) {
                if (ai.metaData.containsKey("testAutomation")) {
                    testAutomation = ai.metaData.getBoolean("testAutomation");
                }
            }
        } catch (Exception e) {
            // Log.e throws on a null message, and some exceptions carry none.
            Log.e(this.getClass().getName(), e.getMessage());
        }
    }

    /**
     * Get a Mode object based on the mode passed as parameter.
     *
     * @param mode the application mode
     * @return the mode object
     */
    public static Mode getMode(ApplicationModes mode) {
        if (mode == ApplicationModes.FACTORY) {
            return new FactoryMode(mode);
        }
        if (mode == ApplicationModes.INSTORE) {
            return new InStoreMode(mode);
        }
        if (mode == ApplicationModes.JIG) {
            return new JigMode(mode);
        }
        // Unknown or null modes fall back to Factory behaviour.
        return new FactoryMode(mode);
    }

    /**
     * Returns true if the application is in a mode that tries to process the tests automatically.
     * Specific to the application mode.
     *
     * @return true if the application will try to start test automatically
     */
    public abstract boolean shouldDefaultToAutoStart();

    /**
     * Returns true if the application is in a mode that shows a fail code screen when a failure is
     * encountered during the tests.
     * Specific to the application mode.
     *
     * @return true if the application must stay on fail code screen in case of failue
     */
    public abstract boolean shouldDefaultToFailFast();

    /**
     * Returns a list of {@link TestResult.TestExecutionResult} that are considered in failure condition.
     *
     * @return list of failing test result
     */
    public List<TestResult.TestExecutionResult> getFailureModes() {
        // A new list is built on every call, so callers may modify it freely.
        List<TestResult.TestExecutionResult> failureModes = new ArrayList<>();
        failureModes.add(TestResult.TestExecutionResult.FAIL);
        failureModes.add(TestResult.TestExecutionResult.SKIPPED_DEPENDENCY_FAIL);
        return failureModes;
    }

    /**
     * Returns the Mode name.
     *
     * @return the Mode name
     */
    public String getName() {
        return mode.getValue();
    }

    /**
     * Returns a list of {@link TestResult.TestExecutionResult} that are considered in passing condition.
     *
     * @return list of passing test result
     */
    public List<TestResult.TestExecutionResult> getPassModes() {
        List<TestResult.TestExecutionResult> passModes = new ArrayList<>();
        passModes.add(TestResult.TestExecutionResult.PASS);
        passModes.add(TestResult.TestExecutionResult.AUTO_NEXT);
        passModes.add(TestResult.TestExecutionResult.SKIPPED_DEPENDENCY_PASS);
        return passModes;
    }

    /**
     * Returns a list of {@link TestResult.TestExecutionResult} that are considered in skipped condition.
     *
     * @return list of skipped test result
     */
    public List<TestResult.TestExecutionResult> getSkippedModes() {
        List<TestResult.TestExecutionResult> skippedModes = new ArrayList<>();
        skippedModes.add(TestResult.TestExecutionResult.SKIPPED);
        // DEVICE_EXCLUSION and TEST_NOT_SUPPORTED also appear in getUnsupportedModes, so a result
        // can count as both skipped and unsupported.
        skippedModes.add(TestResult.TestExecutionResult.DEVICE_EXCLUSION);
        skippedModes.add(TestResult.TestExecutionResult.INCOMPLETE);
        skippedModes.add(TestResult.TestExecutionResult.SKIPPED_DEPENDENCY_NOT_RUN);
        skippedModes.add(TestResult.TestExecutionResult.TEST_NOT_SUPPORTED);
        return skippedModes;
    }

    /**
     * Returns if the application must keep the backlight on and not enter sleep mode.
     * Specific to the application mode.
     *
     * @return true if the screen must be on, false otherwise
     */
    public abstract boolean shouldKeepAwake();

    /**
     * Returns the default typeface to use with all Views.
     *
     * @return the default typeface
     */
    public Typeface getTypeface() {
        return defaultTypeface;
    }

    /**
     * Returns whether the application metadata flags it as running under test automation
     * @return test values
     */
    public boolean isTestAutomation() {
        return testAutomation;
    }

    /**
     * Returns a list of {@link TestResult.TestExecutionResult} that are considered in unsupported condition.
     *
     * @return list of unsupported test result
     */
    public List<TestResult.TestExecutionResult> getUnsupportedModes() {
        List<TestResult.TestExecutionResult> failureModes = new ArrayList<>();
        failureModes.add(TestResult.TestExecutionResult.DEVICE_EXCLUSION);
        failureModes.add(TestResult.TestExecutionResult.TEST_NOT_SUPPORTED);
        return failureModes;
    }

    /**
     * Returns the screen backlight level or -1 if we want to leave it unchanged
     *
     * @return the backlight level
     */
    public abstract int getBacklightLevel();

}
