/*
 * Keeps one process-wide SharedPreferences handle and offers static typed reads and writes on it,
 * plus the key names the app stores under. initialize must run before any other call; every
 * getter, setter, clear and remove goes through getPreferences, which throws if that step was
 * skipped. Reads return the caller's default when a key is absent, and each write opens its own
 * editor and commits it at once, so several puts are several separate writes.
 */
package com.raltevex.recell.device.android.prodiagnostics.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * A wrapper class to wrap SharedPreferences to get/put elements from/to SharePreferences.
 */
public class PreferencesManager {
	
	/**
	 * Set only by initialize; it is null until then, which isInitialized and getPreferences test.
	 */
	public static SharedPreferences sharedPreferences;

	/**
	 * The string on the right is what is stored, so changing one leaves values saved under the old
	 * name unread.
	 */
	public static final String KEY_LANG             = "lang";
	public static final String KEY_AGREED_TO_TERMS  = "agreedToTerms";
	public static final String KEY_EULA_SHOWN       = "eulaShown";
	public static final String KEY_FIRST_STARTUP    = "appFirstTimeStartup";
	public static final String KEY_ASCI_UDI          = "udi";
	public static final String KEY_CRACKED_IMAGE_STRING = "crackedImageString";
	public static final String KEY_TX_QUEUE             = "txQueue";
	public static final String KEY_TESTS_REVIEW         = "testsReview";
	public static final String KEY_STAGING              = "staging";
	public static final String KEY_PORT                 = "port";
	public static final String KEY_CURRENT_TEST_INDEX   = "currentTestIndex";
	public static final String KEY_INITIAL_BATTERY_LEVEL= "initialBatteryLevel";
	public static final String KEY_LAST_STOP            = "lastStop";

	public static final String KEY_LICENSE                      = "license";
	public static final String KEY_DEMO_DAYS_LEFT               = "demoDaysLeft";
	public static final String KEY_AFTERSALES_SESSION_ID        = "aftersalesSessionID";
	public static final String KEY_SELECTED_TEST_SUITE          = "testSuite";
	public static final String KEY_UNSUPPORTED_DEVICE           = "unsupportedDevice";

	/**
	 * Each digest key here except KEY_TEST_RESULTS_DIGEST has an _OLD twin stored under its own
	 * name.
	 */
	public static final String KEY_DEVICE_COLOR_NAME                 = "deviceColorName";
	public static final String KEY_DEVICE_COLOR_VALUE                = "deviceColorValue";
	public static final String KEY_CURRENT_TEST_SUITE                = "currentTestSuite";
	public static final String KEY_DEVICE_DESCRIPTOR_DIGEST          = "deviceDescriptorDigest";
	public static final String KEY_DEVICE_DESCRIPTOR_DIGEST_OLD      = "deviceDescriptorDigestOld";
	public static final String KEY_TEST_DEFINITION_DIGEST            = "testDefinitionDigest";
	public static final String KEY_TEST_DEFINITION_DIGEST_OLD        = "testDefinitionDigestOld";
	public static final String KEY_TEST_EXCLUSIONS_DIGEST            = "testExclusionsDigest";
	public static final String KEY_TEST_EXCLUSIONS_DIGEST_OLD        = "testExclusionsDigestOld";
	public static final String KEY_TEST_INCLUSIONS_DIGEST            = "testInclusionsDigest";
	public static final String KEY_TEST_INCLUSIONS_DIGEST_OLD        = "testInclusionsDigestOld";
	public static final String KEY_TEST_SUITES_DIGEST                = "testSuiteCollectionDigest";
	public static final String KEY_TEST_SUITES_DIGEST_OLD            = "testSuiteCollectionDigestOld";
	public static final String KEY_FAIL_CODES_DIGEST                 = "failCodeDigest";
	public static final String KEY_FAIL_CODES_DIGEST_OLD             = "failCodeDigestOld";
	public static final String KEY_USER_AUDIT_CATEGORIES_DIGEST      = "userAuditCategoriesDigest";
	public static final String KEY_USER_AUDIT_CATEGORIES_DIGEST_OLD  = "userAuditCategoriesDigestOld";
    public static final String KEY_TEST_RESULTS_DIGEST               = "testResultsDigest";

	public static final String KEY_SHOW_AUDIT_SUCCESS           = "showAuditSuccess";
	public static final String KEY_SHOW_AUDIT_FAILED            = "showAuditFailed";
	public static final String KEY_SHOW_AUDIT_FAILED_RESTART    = "showAuditFailedRestart";
	public static final String KEY_SHOW_TEST_CHOOSER            = "showTestChooser";
	public static final String KEY_SHOW_SKIP_BUTTON             = "showSkipButton";

	/**
	 * Unlike the keys above these are not final, so code that reads or writes them uses whatever
	 * value they hold at that moment.
	 */
	public static String KEY_APPLICATION_VERSION_NAME = "applicationVersionName";
	public static String KEY_APPLICATION_BUILD_TYPE = "applicationBuildType";
	public static String KEY_APPLICATION_FLAVOUR = "applicationFlavour";
	public static String KEY_APPLICATION_DEBUG = "applicationDebug";
	public static String KEY_APPLICATION_AUTO_SUBMIT = "applicationAutoSubmit";
	public static String KEY_APPLICATION_CONSUMER_FACING = "applicationConsumerFacing";
	public static String KEY_APPLICATION_PDF_DOWNLOAD = "applicationDownloadPDF";
    public static String KEY_APPLICATION_AFTERSALES_URL = "applicationAfterSalesURL";
	public static String KEY_APPLICATION_PAIRING_CODE_FLOW = "applicationPairingCodeFlow";
	/**
	 * A default language value, not a key name.
	 */
	public static String DEFAULT_LANG = "en";

	/**
	 * The first call wins: later calls, even with another Context, keep the handle already stored;
	 * getDefaultSharedPreferences gives the app's default preferences file.
	 */
	public static void initialize(Context context){
		if (sharedPreferences == null)
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static Boolean isInitialized(){
		return (sharedPreferences != null);
	}

	/**
	 * Every accessor below calls this, so each of them throws the same RuntimeException when
	 * initialize has not run.
	 */
	public static SharedPreferences getPreferences() {
        if (sharedPreferences == null)
            throw new RuntimeException("SharedPreferences class not correctly instantiated please call " +
                    "SharedPreferences.initialize(context) in the Application class onCreate.");

	    return sharedPreferences;
	}

	/**
	 * SharedPreferences getters return the default only when the key is missing; a key stored
	 * under another type throws ClassCastException.
	 */
	public static String getString(String key, String defaultValue){
		return getPreferences().getString(key, defaultValue);
	}

	public static boolean getBoolean(String key, boolean defaultValue){
	    return getPreferences().getBoolean(key, defaultValue);
	}

	public static int getInt(String key, int defaultValue){
	    return getPreferences().getInt(key, defaultValue);
	}

	public static float getFloat(String key, float defaultValue){
	    return getPreferences().getFloat(key, defaultValue);
	}

	/**
	 * Doubles are kept as the long bit pattern of the value: a default of 1.5 becomes
	 * Double.doubleToLongBits(1.5), comes back unchanged from getLong when the key is absent and
	 * converts back to 1.5; a value written with putLong(key, Double.doubleToLongBits(d)) reads
	 * back as d.
	 */
	public static double getDouble(String key, double defaultValue){
	    return Double.longBitsToDouble(getPreferences().getLong(key, Double.doubleToLongBits(defaultValue)));
	}
	
	public static long getLong(String key, long defaultValue){
	    return getPreferences().getLong(key, defaultValue);
	}

	/**
	 * Returns the editor with the clear queued but not saved; nothing is removed until the caller
	 * commits or applies it.
	 */
	public static SharedPreferences.Editor clear(){
	    return getPreferences().edit().clear();
	}

	/**
	 * commit writes synchronously before returning; its boolean result is not passed on, here or
	 * in the other put methods and remove.
	 */
	public static void putString(String key, String value){
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        editor.commit();
	}

	public static void putBoolean(String key, boolean b){
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(key, b);
        editor.commit();
	}

	public static void putInt(String key, int n){
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(key, n);
        editor.commit();
	}

	public static void putLong(String key, long n){
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(key, n);
        editor.commit();
	}

	/**
	 * After removal, reads of this key fall back to the caller's default.
	 */
	public static void remove(String key) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.remove(key);
        editor.commit();
	}
}
