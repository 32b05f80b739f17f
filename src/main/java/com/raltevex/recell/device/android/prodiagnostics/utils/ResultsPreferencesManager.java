/*
 * Adds key names for result data; since storage is the parent's static handle, these keys share
 * one preferences file with the parent's keys.
 */
package com.raltevex.recell.device.android.prodiagnostics.utils;

public class ResultsPreferencesManager extends PreferencesManager {
    public static final String KEY_LOGS             = "logs";
    public static final String KEY_TEST_PLAN        = "testPlan";
    public static final String KEY_TEST_SESSIONS    = "testSessionList";
    public static final String KEY_TIMESTAMP        = "timestamp";
    public static final String KEY_VERSION          = "version";
}
