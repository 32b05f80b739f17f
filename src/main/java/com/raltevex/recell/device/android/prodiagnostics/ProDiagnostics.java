package com.raltevex.recell.device.android.prodiagnostics;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestRunController;
import com.raltevex.recell.device.android.prodiagnostics.framework.communication.ConfigurationReceiver;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceArgumentsManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.FailCodesManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestDefinitionsManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestExclusionsManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestSuiteCollectionManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.UserAuditCategoriesManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.TestSuite;
import com.raltevex.recell.device.android.prodiagnostics.gui.AboutActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAPairingActivity;
import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;
import com.raltevex.recell.device.android.prodiagnostics.utils.DeviceProperties;
import com.raltevex.recell.device.android.prodiagnostics.utils.ExternalStorage;
import com.raltevex.recell.device.android.prodiagnostics.utils.MD5;
import com.raltevex.recell.device.android.prodiagnostics.utils.PreferencesManager;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Main class for the Pro Diagnostics API. This class starts the initialization
 * of PRODiagnostics, loading all configurations(fail codes, test suite, test
 * definitions) and managing configurations updates received remotely.
 */
public class ProDiagnostics implements ConfigurationReceiver {

	public final static String TEST_SUITES_PERSISTED_FILE = "persisted_test_suites.xml";
	public final static String FAIL_CODES_PERSISTED_FILE = "persisted_fail_codes.xml";
	public final static String TEST_DEFINITION_PERSISTED_FILE = "persisted_test_definition.xml";
	public final static String TEST_EXCLUSIONS_PERSISTED_FILE = "persisted_test_exclusions.xml";
	public final static String DEVICE_DESCRIPTOR_PERSISTED_FILE = "persisted_device_descriptor.xml";
	public final static String USER_AUDIT_CATEGORIES_PERSISTED_FILE = "persisted_user_audit_categories.json";
	public final static String DEVICE_ARGUMENTS_PERSISTED_FILE = "persisted_device_arguments.xml";
	/** R id to the test suite collection */
	public static final int TEST_SUITE_COLLECTION_FILE_ID = R.raw.test_suite;

	/** R id to the file with all fail codes **/
	public static final int FAIL_CODES_FILE_ID = R.raw.fail_codes;

	/** R id to test definitions file **/
	public static final int TEST_DEFINITIONS_FILE_ID = R.raw.test_definitions;

	/** R id to test exclusions file */
	public static final int TEST_EXCLUSIONS_FILE_ID = R.raw.test_exclusions;
	
	/** Reference to the application context */
	public static Context appContext;
	/** Reference to this ProDiagnostics (lazy initialization) */
	public static ProDiagnostics instance = null;

	public DeviceProperties deviceProperties;
	public TestRunController testRunController;
	public List<NewConfigListener> configListeners;
	public boolean testDefinitionsParsed = false;
	public boolean testSuitesParsed = false;
	public boolean failCodesParsed = false;
	public boolean allConfigsHandled = false;
	public boolean testExclusionsParsed = false;
	public boolean deviceDescriptorParsed = false;
	public boolean configurationsMismatch = false;
	public boolean diagnosticSessionCompleted = false;
	public ExternalStorage externalStorage;
	public DiagnosticSessionListener sessionListener;
	
	public Logger logger = new Logger(ProDiagnostics.class);

	/**
	 * Creates a new instance of ProDiagnostics. Internally, all global
	 * configuration for the SDK is initialized, like logging settings,
	 * configurations and device specific data. No UI's are launched here.
	 * getApplicationContext is used to obviate memory leaks.
	 */
	public ProDiagnostics(Context context) {
		// Crash reporting is enabled only for release builds of the Vodafone aftersales flavour.
		if (BuildConfigUtils.isAfterSalesVodafone()
				&& BuildConfigUtils.isRelease())
			Fabric.with(context, new Crashlytics());
		// The instance is published before initialization finishes, so getInstance called during
		// the constructor sees a partly built object.
		instance = this;
		appContext = context.getApplicationContext();
		PreferencesManager.initialize(appContext);
		configListeners = new ArrayList<>();
		/* INIT LOGGING CONFIGURATION */
		ApplicationInfo applicationInfo = getAppInfo();
		// The metaData Bundle is null when an application declares no meta-data, so it is
		// checked first. Unknown or missing levels fall back to INFO.
		if (applicationInfo != null && applicationInfo.metaData != null
				&& applicationInfo.metaData.containsKey("logLevel")) {
			String configuredLogLevel = applicationInfo.metaData
					.getString("logLevel");
			if (configuredLogLevel.equals("ASSERT"))
				Logger.setLogLevel(Logger.Level.ASSERT);
			else if (configuredLogLevel.equals("DEBUG"))
				Logger.setLogLevel(Logger.Level.DEBUG);
			else if (configuredLogLevel.equals("ERROR"))
				Logger.setLogLevel(Logger.Level.ERROR);
			else if (configuredLogLevel.equals("INFO"))
				Logger.setLogLevel(Logger.Level.INFO);
			else if (configuredLogLevel.equals("VERBOSE"))
				Logger.setLogLevel(Logger.Level.VERBOSE);
			else if (configuredLogLevel.equals("WARN"))
				Logger.setLogLevel(Logger.Level.WARN);
			else if (configuredLogLevel.equals("RESULT"))
				Logger.setLogLevel(Logger.Level.RESULT);
			else if (configuredLogLevel.equals("ALL"))
				Logger.setLogLevel(Logger.Level.ALL);
			else {
				Logger.setLogLevel(Logger.Level.INFO);
			}
		} else {
			Logger.setLogLevel(Logger.Level.INFO);
		}

		// The bundled raw resource is parsed first, then the persisted file is parsed over it.
		// Each load also restores the last digest, which later handle* calls use to detect
		// changes.
		deviceProperties = DeviceProperties.getInstance();

		DeviceDescriptorManager.getInstance();
		// load local fail codes
		FailCodesManager.getInstance().parseXml(FAIL_CODES_FILE_ID);
		loadPersistedFailCodes();
		// load local test definitions
		TestDefinitionsManager.getInstance().parseXml(TEST_DEFINITIONS_FILE_ID);
		loadPersistedTestDefinitions();
		// try to load test suites from file
		TestSuiteCollectionManager.getInstance().parseXml(
				TEST_SUITE_COLLECTION_FILE_ID);
		loadPersistedTestSuites();
		// load local test exclusions
		TestExclusionsManager.getInstance().parseXml(TEST_EXCLUSIONS_FILE_ID);
		loadPersistedTestExclusions();
		// try to load device arguments from file
		loadPersistedDeviceArguments();
		// load device descriptor from file
		loadPersistedDeviceDescriptor();
		// load user audit categories from file
		loadPersistedUserAuditCategories();
		// init test run controller
		testRunController = new TestRunController();
		// The controller must exist before its result container can restore persisted results.
		testRunController.getTestResultContainer().initFromPersistedData();

		externalStorage = ExternalStorage.getInstance();

		// Demo builds also parse the demo suite on top of the loaded suites.
		if (BuildConfigUtils.isDemo()) {
			InputStream is = appContext.getResources().openRawResource(
					R.raw.demo_suite);
			TestSuiteCollectionManager.getInstance().parseXml(is);
		}

	}

	/**
	 * Returns the current instance of ProDiagnostics.
	 */
	public static ProDiagnostics getInstance() {
		// Fails fast with a RuntimeException instead of returning null when init was never called.
		if (instance != null)
			return instance;
		else
			throw new RuntimeException(
					"ProDiagnosticsSDK was not properly initialized. Call ProDiagnostics.init(Context context) before using SDK.");
	}

	/**
	 * <p>
	 * This method must be invoked before any other ProDiagnostics method or
	 * listener is used. It creates the instance only once.
	 * </p>
	 * 
	 * @param context
	 *            The app context that is calling this method (can be the app
	 *            context itself or an Activity instance)
	 */
	public static void init(Context context) {
		// Calling init again is a no-op. The first context passed is the one kept.
		if (instance == null)
			instance = new ProDiagnostics(context);
	}

	/**
	 * <p>
	 * When this call is made, a UI is launched. This UI is completely handled
	 * by the SDK and it guides the end-user through the actual testing
	 * process.
	 * </p>
	 * <p>
	 * The license, session id and staging value are stored in the preferences
	 * before the pairing screen is started.
	 * </p>
	 */
	public static void startDiagnosticSession(Context context,
			DiagnosticSessionListener diagnosticSessionListener,
			String license, String session, String staging) {
		// Both overloads store the license, session and staging in preferences before starting
		// pairing. FLAG_ACTIVITY_NEW_TASK is required because the context may not be an Activity.
		if (instance == null)
			throw new RuntimeException(
					"ProDiagnosticsSDK was not properly initialized. Call ProDiagnostics.init(Context context) before using SDK.");

		Log.d("ProdiagnosticsSDK", "Current version 19.9.6");

		ProDiagnostics.getInstance().setDiagnosticSessionCompleted(false);
		ProDiagnostics.getInstance().setSessionListener(
				diagnosticSessionListener);
		Intent i = new Intent(context, AftersalesRMAPairingActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = new Uri.Builder().appendQueryParameter("license", license)
				.appendQueryParameter("sessionID", session).build();
		i.setData(uri);
		PreferencesManager.putString("license", license);
		PreferencesManager.putString("staging", staging);
		PreferencesManager.putString("aftersalesSessionID", session);
		context.startActivity(i);
	}

	/**
	 * Starts a Diagnostic Session
	 * <p/>
	 * Uses the production staging and proceeds to the pairing screen of
	 * Diagnostics
	 *
	 * @param context                      Application context
	 * @param diagnosticSessionListener    Listener for tracking session status
	 * @param license                      The app license Key
	 * @param session                      The session id
	 */
	public static void startDiagnosticSession(Context context, DiagnosticSessionListener
			diagnosticSessionListener, String license, String session) {
		if (instance == null)
			throw new RuntimeException("ProDiagnosticsSDK was not properly initialized. Call" +
					" ProDiagnostics.init(Context context) before using SDK.");

		Log.d("ProdiagnosticsSDK", "Current version 19.9.6");

		ProDiagnostics.getInstance().setDiagnosticSessionCompleted(false);
		ProDiagnostics.getInstance().setSessionListener(diagnosticSessionListener);
		Intent i = new Intent(context, AftersalesRMAPairingActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = new Uri.Builder().appendQueryParameter("license", license).appendQueryParameter("sessionID", session).build();
		i.setData(uri);
		PreferencesManager.putString("license", license);
		// This overload always uses the "PROD" staging value.
		PreferencesManager.putString("staging", "PROD");
		PreferencesManager.putString("aftersalesSessionID", session);
		context.startActivity(i);
	}

	/**
	 * Sets the listener that will react to the results obtained in the testing
	 * process
	 * 
	 * @param diagnosticSessionListener
	 *            Listener that will respond to diagnostic session result
	 */
	public final void setSessionListener(
			DiagnosticSessionListener diagnosticSessionListener) {
		this.sessionListener = diagnosticSessionListener;
	}

	/**
	 * Duplicate listeners are ignored. A listener added after all configs were handled is notified
	 * at once, but notifyConfigListeners notifies every registered listener, not only the new one.
	 */
	public void addNewConfigListener(NewConfigListener newConfigListener) {
		if (!configListeners.contains(newConfigListener)) {
			configListeners.add(newConfigListener);
			if (allConfigsHandled) {
				notifyConfigListeners();
			}
		}
	}

	@Override
	public void allConfigHandled() {
		allConfigsHandled = true;
		notifyConfigListeners();
	}

	/**
	 * The listener is dropped after notification, so a later complete or cancel call reaches
	 * nobody.
	 */
	public void cancelDiagnosticSession() {
		if (sessionListener != null) {
			sessionListener.onDiagnosticsCancelled();
		}
		sessionListener = null;
	}

	/**
	 * Deletes each persisted file and its digest. Device arguments have no digest key, so only the
	 * file is removed.
	 */
	public void clearConfigurations() {

		appContext.deleteFile(FAIL_CODES_PERSISTED_FILE);
		PreferencesManager.remove("failCodeDigest");

		appContext.deleteFile(TEST_DEFINITION_PERSISTED_FILE);
		PreferencesManager.remove("testDefinitionDigest");

		appContext.deleteFile(TEST_EXCLUSIONS_PERSISTED_FILE);
		PreferencesManager.remove("testExclusionsDigest");

		appContext.deleteFile(TEST_SUITES_PERSISTED_FILE);
		PreferencesManager.remove("testSuiteCollectionDigest");

		appContext.deleteFile(DEVICE_DESCRIPTOR_PERSISTED_FILE);
		PreferencesManager.remove("deviceDescriptorDigest");

		appContext.deleteFile(USER_AUDIT_CATEGORIES_PERSISTED_FILE);
		PreferencesManager.remove("userAuditCategoriesDigest");

		appContext.deleteFile(DEVICE_ARGUMENTS_PERSISTED_FILE);
		allConfigsHandled = false;

	}

	/**
	 * Drops the "_old" backups used to restore a previous configuration.
	 */
	public void clearOldConfigurations() {

		appContext.deleteFile("persisted_fail_codes_old.xml");
		PreferencesManager.remove("failCodeDigestOld");

		appContext.deleteFile("persisted_test_definition_old.xml");
		PreferencesManager.remove("testDefinitionDigestOld");

		appContext.deleteFile("persisted_test_exclusions_old.xml");
		PreferencesManager.remove("testExclusionsDigestOld");

		appContext.deleteFile("persisted_test_suites_old.xml");
		PreferencesManager.remove("testSuiteCollectionDigestOld");

		appContext.deleteFile("persisted_device_descriptor_old.xml");
		PreferencesManager.remove("deviceDescriptorDigestOld");

		appContext.deleteFile("persisted_user_audit_categories_old.json");
		PreferencesManager.remove("userAuditCategoriesDigestOld");
	}

	/**
	 * Callback implemented to collect testing results, in order to return them
	 * to the main app. The listener is notified when the diagnostic session has
	 * finished and is released afterwards.
	 * 
	 * @param testReport
	 *            Results of the diagnostic session
	 */
	public void completeDiagnosticSession(String testReport) {
		// The listener is released after being notified, so it is called once per session.
		if (sessionListener != null) {
			sessionListener.onDiagnosticsComplete(testReport);
		}
		sessionListener = null;
	}

	/**
	 * A missing file is logged and ignored; the bundled resource stays in effect. The digest is
	 * restored even when no file exists and may be null.
	 */
	public final void loadPersistedFailCodes() {
		try {
			FailCodesManager.getInstance().parseXml(
					appContext.openFileInput(FAIL_CODES_PERSISTED_FILE));
		} catch (FileNotFoundException e) {
			Log.e(ProDiagnostics.class.getSimpleName(), e.getMessage());
		}
		FailCodesManager.getInstance().setLastDigest(
				PreferencesManager.getString("failCodeDigest", null));
	}

	public final void loadPersistedTestSuites() {
		try {
			TestSuiteCollectionManager.getInstance().parseXml(
					appContext.openFileInput(TEST_SUITES_PERSISTED_FILE));
		} catch (FileNotFoundException e) {
			Log.e(ProDiagnostics.class.getSimpleName(), e.getMessage());
		}
		TestSuiteCollectionManager.getInstance().setLastDigest(
				PreferencesManager.getString("testSuiteCollectionDigest", null));
	}

	public final void loadPersistedTestDefinitions() {
		try {
			TestDefinitionsManager.getInstance().parseXml(
					appContext.openFileInput(TEST_DEFINITION_PERSISTED_FILE));
		} catch (FileNotFoundException e) {
			Log.e(ProDiagnostics.class.getSimpleName(), e.getMessage());
		}
		TestDefinitionsManager.getInstance().setLastDigest(
				PreferencesManager.getString("testDefinitionDigest", null));
	}

	public final void loadPersistedTestExclusions() {
		try {
			TestExclusionsManager.getInstance().parseXml(
					appContext.openFileInput(TEST_EXCLUSIONS_PERSISTED_FILE));
		} catch (FileNotFoundException e) {
			Log.e(ProDiagnostics.class.getSimpleName(), e.getMessage());
		}
		TestExclusionsManager.getInstance().setLastDigest(
				PreferencesManager.getString("testExclusionsDigest", null));
	}
	
	/**
	 * Device arguments keep no digest, so they are reparsed and rewritten on every message.
	 */
	public final void loadPersistedDeviceArguments() {
		try {
			DeviceArgumentsManager.getInstance().parseXml(
					appContext.openFileInput(DEVICE_ARGUMENTS_PERSISTED_FILE));
		} catch (FileNotFoundException e) {
			logger.log(Logger.Level.INFO, "There are no persistent device arguments");
		}
	}
	
	public final void loadPersistedDeviceDescriptor() {
		try {
			DeviceDescriptorManager.getInstance().parseXml(
					appContext.openFileInput(DEVICE_DESCRIPTOR_PERSISTED_FILE));
		} catch (FileNotFoundException e) {
			logger.log(Logger.Level.INFO, "There are no persistent device descriptors");
		}
		DeviceDescriptorManager.getInstance().setLastDigest(
				PreferencesManager.getString("deviceDescriptorDigest", null));
	}
	
	public final void loadPersistedUserAuditCategories() {
		try {
			UserAuditCategoriesManager.getInstance().parseJson(
					appContext.openFileInput(USER_AUDIT_CATEGORIES_PERSISTED_FILE));
		} catch (FileNotFoundException e) {
			logger.log(Logger.Level.INFO, "There are no persistent user audit categories");
		}
		UserAuditCategoriesManager.getInstance().setLastDigest(
				PreferencesManager.getString("userAuditCategoriesDigest", null));
	}

	/**
	 * Returns null if the package cannot be found.
	 */
	public ApplicationInfo getAppInfo() {
		ApplicationInfo app = null;
		try {
			app = appContext.getPackageManager().getApplicationInfo(
					appContext.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(ProDiagnostics.class.getSimpleName(), e.getMessage());
		}
		return app;
	}

	public Context getContext() {
		return appContext;
	}

	public DeviceProperties getDeviceProperties() {
		return deviceProperties;
	}

	public ExternalStorage getExternalStorage() {
		return externalStorage;
	}

	public TestRunController getTestRunController() {
		return testRunController;
	}

	public final void notifyConfigListeners() {
		// is all configuration parsed?
		if (failCodesParsed && FailCodesManager.getInstance().getParsingError() == null) {// notify listeners
			if (testSuitesParsed
					&& TestSuiteCollectionManager.getInstance()
							.getParsingError() == null) {
				if (testDefinitionsParsed
						&& TestDefinitionsManager.getInstance()
								.getParsingError() == null) {
					if (testExclusionsParsed
							&& TestExclusionsManager.getInstance()
									.getParsingError() == null) {
						if (DeviceArgumentsManager.getInstance()
								.getParsingError() != null) {
							for (NewConfigListener configListener : configListeners) {
								configListener.onDeviceArgumentsXMLParseError();
							}
						} else if (DeviceDescriptorManager.getInstance()
								.getParsingError() != null) {
							for (NewConfigListener configListener : configListeners) {
								configListener.onDeviceDescriptorXMLParseError();
							}
						} else if (UserAuditCategoriesManager.getInstance()
								.getParsingError() != null) {
							for (NewConfigListener configListener : configListeners) {
								configListener.onUserAuditCategoriesParseError();
							}
						} else {
							// Every listener receives the last test suite with removeAudit set to
							// true.
							for (NewConfigListener configListener : configListeners) {
								configListener.onNewConfig(
										TestSuiteCollectionManager
												.getInstance()
												.getTestSuiteCollection()
												.getLastTestSuite(), true);
								// Handled is reset after the first listener. Later calls to
								// addNewConfigListener will not re-notify until allConfigHandled
								// runs again.
								allConfigsHandled = false;
							}
						}
					} else {
						for (NewConfigListener configListener : configListeners) {
							configListener.onTestExclusionsXMLParseError();
						}
					}
				} else {
					for (NewConfigListener configListener : configListeners) {
						configListener.onTestDefinitionXMLParseError();
					}
				}
			} else {
				for (NewConfigListener configListener : configListeners) {
					configListener.onTestSuiteXMLParseError();
				}
			}
		} else {
			for (NewConfigListener configListener : configListeners) {
				configListener.onFailCodeXMLParseError();
			}
		}

	}

	@Override
	public void handleConfirmMessage() {
		// allConfigsHandled is cleared only if at least one listener is registered.
		for (NewConfigListener configListener : configListeners) {
			configListener.onTestPlanConfirmed();
			allConfigsHandled = false;
		}

	}

	@Override
	public void handleDeviceArguments(String xml) {
		// getBytes uses the platform default charset. Writing in writeFile uses the same charset,
		// so the persisted bytes match what was parsed.
		InputStream is = new ByteArrayInputStream(xml.getBytes());
		DeviceArgumentsManager.getInstance().parseXml(is);
		persistDeviceArguments(xml);
	}
	
	@Override
	public void handleDeviceDescriptor(String xml) {
		boolean saveDigest = false;

		// A digest equal to the saved "old" digest means the server sent back the configuration
		// that was set aside earlier, so the old file is restored instead of parsing the incoming
		// text again. The restore branch never writes the file, because the renamed file already
		// holds this content.
		if (PreferencesManager.getString("deviceDescriptorDigestOld", null) != null &&
				PreferencesManager.getString("deviceDescriptorDigestOld", null).equals(
						MD5.md5(xml))){

			// cfg message arrived, we need to load old digest (parse from old persist file)
			renamePersistedFile("persisted_device_descriptor_old.xml", DEVICE_DESCRIPTOR_PERSISTED_FILE);
			// save the digest
			PreferencesManager.putString("deviceDescriptorDigest",
					PreferencesManager.getString("deviceDescriptorDigestOld", null));
			// read the persisted config again
			loadPersistedDeviceDescriptor();
			deviceDescriptorParsed = true;
			configurationsMismatch = false;
		} else {
			// A known digest that differs from the incoming one means the configuration changed,
			// so the current file and digest are moved to the "_old" slot before parsing. A null
			// digest (nothing loaded yet) never counts as a mismatch.
			if (DeviceDescriptorManager.getInstance().getLastDigest() != null && 
					!DeviceDescriptorManager.getInstance().getLastDigest().equals(MD5.md5(xml))) {
				configurationsMismatch = true;

				// If current digest is from a different device_descriptor that is the one being parsed, copy the current to old!
				renamePersistedFile(DEVICE_DESCRIPTOR_PERSISTED_FILE , "persisted_device_descriptor_old.xml");
				// save the current digest as old in preferences
				PreferencesManager.putString("deviceDescriptorDigestOld",
						DeviceDescriptorManager.getInstance().getLastDigest());
			}
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			// The parse result becomes the parsed flag, but the digest is set and the file is
			// written even when parsing fails.
			deviceDescriptorParsed = DeviceDescriptorManager.getInstance().parseXml(is);
			DeviceDescriptorManager.getInstance().setLastDigest(
					MD5.md5(xml));
			saveDigest = true;
		}

		// save the config locally
		if (saveDigest) {
			persistDeviceDescriptor(xml);
		}
	}

	@Override
	public void handleFailCodes(String xml) {
		boolean saveDigest = false;

		// Same restore-or-replace scheme as the device descriptor: a match with
		// "failCodeDigestOld" restores the old file and reloads it; otherwise the incoming XML is
		// parsed.
		if (PreferencesManager.getString("failCodeDigestOld", null) != null &&
				PreferencesManager.getString("failCodeDigestOld", null).equals(
								MD5.md5(xml))){

			// cfg message arrived, we need to load old digest (parse from old persist file)
			renamePersistedFile("persisted_fail_codes_old.xml", FAIL_CODES_PERSISTED_FILE);
			// save the digest
			PreferencesManager.putString("failCodeDigest",
					PreferencesManager.getString("failCodeDigestOld", null));
			// read the persisted config again
			loadPersistedFailCodes();
			failCodesParsed = true;
			configurationsMismatch = false;
		} else {
			// The current persisted file is renamed, not copied. If the new XML later fails to
			// parse, no file is left under FAIL_CODES_PERSISTED_FILE until the next successful
			// persist.
			if (FailCodesManager.getInstance().getLastDigest() != null
					&& !FailCodesManager.getInstance().getLastDigest()
							.equals(MD5.md5(xml))) {
				configurationsMismatch = true;

				// If current digest is from a different config that is the one being parsed, copy the current to old!
				renamePersistedFile(FAIL_CODES_PERSISTED_FILE , "persisted_fail_codes_old.xml");
				// save the digest in preferences
				PreferencesManager.putString("failCodeDigestOld",
						FailCodesManager.getInstance().getLastDigest());
			}

			InputStream is = new ByteArrayInputStream(xml.getBytes());
			failCodesParsed = FailCodesManager.getInstance().parseXml(is);
			FailCodesManager.getInstance().setLastDigest(MD5.md5(xml));
			saveDigest = true;
		}

		// save the digest and the config locally
		if (failCodesParsed && saveDigest) {
			persistFailCodes(xml);
		}
	}

	@Override
	public void handleTestDefinition(String xml) {
		boolean saveDigest = false;

		// Same restore-or-replace scheme as fail codes, keyed on "testDefinitionDigestOld".
		if (PreferencesManager.getString("testDefinitionDigestOld", null) != null &&
				PreferencesManager.getString("testDefinitionDigestOld", null).equals(MD5.md5(xml)) ){

			// cfg message arrived, we need to load old digest (parse from old persist file)
			renamePersistedFile("persisted_test_definition_old.xml", TEST_DEFINITION_PERSISTED_FILE);
			// save the digest
			PreferencesManager.putString("testDefinitionDigest",
					PreferencesManager.getString("testDefinitionDigestOld", null));
			// read the persisted config again
			loadPersistedTestDefinitions();
			testDefinitionsParsed = true;
			configurationsMismatch = false;
		} else {
			if (TestDefinitionsManager.getInstance().getLastDigest() != null &&
					!TestDefinitionsManager.getInstance().getLastDigest().equals(MD5.md5(xml))) {
				configurationsMismatch = true;

				// If current digest is from a different config that is the one being parsed, copy the current to old!
				renamePersistedFile(TEST_DEFINITION_PERSISTED_FILE , "persisted_test_definition_old.xml");
				// save the digest in preferences
				PreferencesManager.putString("testDefinitionDigestOld",
						TestDefinitionsManager.getInstance().getLastDigest());
			}
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			testDefinitionsParsed = TestDefinitionsManager.getInstance().parseXml(is);
			TestDefinitionsManager.getInstance().setLastDigest(MD5.md5(xml));
			saveDigest = true;
		}

		// save the digest and the config locally
		if (testDefinitionsParsed && saveDigest) {
			persistTestDefinitions(xml);
		}

	}

	@Override
	public void handleTestExclusions(String xml) { 
		boolean saveDigest = false;

		// Same restore-or-replace scheme, keyed on "testExclusionsDigestOld".
		if (PreferencesManager.getString("testExclusionsDigestOld", null) != null &&
				PreferencesManager.getString("testExclusionsDigestOld", null).equals(MD5.md5(xml))) {

			// cfg message arrived, we need to load old digest (parse from old persist file)
			renamePersistedFile("persisted_test_exclusions_old.xml", TEST_EXCLUSIONS_PERSISTED_FILE);
			// save the digest
			PreferencesManager.putString("testExclusionsDigest",
					PreferencesManager.getString("testExclusionsDigestOld", null));
			// read the persisted config again
			loadPersistedTestExclusions();
			testExclusionsParsed = true;
			configurationsMismatch = false;
		} else { // ok, let's parse
			if (TestExclusionsManager.getInstance().getLastDigest() != null && 
					!TestExclusionsManager.getInstance().getLastDigest().equals(MD5.md5(xml))) {
				configurationsMismatch = true;

				// If current digest is from a different config that is the one being parsed, copy the current to old!
				renamePersistedFile(TEST_EXCLUSIONS_PERSISTED_FILE , "persisted_test_exclusions_old.xml");
				// save the digest in preferences
				PreferencesManager.putString("testExclusionsDigestOld",
						TestExclusionsManager.getInstance().getLastDigest());
			}
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			testExclusionsParsed = TestExclusionsManager.getInstance().parseXml(is);
			TestExclusionsManager.getInstance().setLastDigest(MD5.md5(xml));
			saveDigest = true;
		}

		// save the digest and the config locally
		if (testExclusionsParsed && saveDigest) {
			persistTestExclusions(xml);
		}

	}
	
	@Override
	public void handleTestSuites(String xml) {
		boolean saveDigest = false;

		// Same restore-or-replace scheme, keyed on "testSuiteCollectionDigestOld".
		if (PreferencesManager.getString("testSuiteCollectionDigestOld", null) != null &&
				PreferencesManager.getString("testSuiteCollectionDigestOld", null).equals(MD5.md5(xml))) {

			// cfg message arrived, we need to load old digest (parse from old persist file)
			renamePersistedFile("persisted_test_suites_old.xml", TEST_SUITES_PERSISTED_FILE);
			// save the digest
			PreferencesManager.putString("testSuiteCollectionDigest",
					PreferencesManager.getString("testSuiteCollectionDigestOld", null));
			// read the persisted config again
			loadPersistedTestSuites();
			testSuitesParsed = true;
			configurationsMismatch = false;
		} else { // ok, let's parse
			if (TestSuiteCollectionManager.getInstance().getLastDigest() != null &&
					!TestSuiteCollectionManager.getInstance().getLastDigest().equals(MD5.md5(xml))) {
				configurationsMismatch = true;

				// If current digest is from a different config that is the one being parsed, copy the current to old!
				renamePersistedFile(TEST_SUITES_PERSISTED_FILE , "persisted_test_suites_old.xml");
				// save the digest in preferences
				PreferencesManager.putString("testSuiteCollectionDigestOld",
						TestSuiteCollectionManager.getInstance().getLastDigest());
			}
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			testSuitesParsed = TestSuiteCollectionManager.getInstance().parseXml(is);
			TestSuiteCollectionManager.getInstance().setLastDigest(MD5.md5(xml));
			saveDigest = true;
		}

		// save the digest locally
		if (testSuitesParsed && saveDigest) {
			persistTestSuites(xml);
		}
	}
	
	@Override
	public void handleUserAuditCategories(String xml) {
		boolean saveDigest = false;

		// Same restore-or-replace scheme for the JSON categories, keyed on
		// "userAuditCategoriesDigestOld". No parsed flag is kept here; errors surface through
		// getParsingError in notifyConfigListeners.
		if(PreferencesManager.getString("userAuditCategoriesDigestOld", null) != null &&
				PreferencesManager.getString("userAuditCategoriesDigestOld", null).equals(MD5.md5(xml))) {

			// cfg message arrived, we need to load old digest (parse from old persist file)
			renamePersistedFile("persisted_user_audit_categories_old.json", USER_AUDIT_CATEGORIES_PERSISTED_FILE);
			// save the digest
			PreferencesManager.putString("userAuditCategoriesDigest",
					PreferencesManager.getString("userAuditCategoriesDigestOld", null));
			// read the persisted config again
			loadPersistedUserAuditCategories();
			configurationsMismatch = false;
		} else { // ok, let's parse
			if (UserAuditCategoriesManager.getInstance().getLastDigest() != null &&
					!UserAuditCategoriesManager.getInstance().getLastDigest().equals(MD5.md5(xml))) {
				configurationsMismatch = true;
				// If current digest is from a different config that is the one being parsed, copy the current to old!
				renamePersistedFile(USER_AUDIT_CATEGORIES_PERSISTED_FILE , "persisted_user_audit_categories_old.json");
				// save the digest in preferences
				PreferencesManager.putString("userAuditCategoriesDigestOld",
						UserAuditCategoriesManager.getInstance().getLastDigest());
			}
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			saveDigest = UserAuditCategoriesManager.getInstance().parseJson(is);
			UserAuditCategoriesManager.getInstance().setLastDigest(MD5.md5(xml));
		}

		// save the config locally
		if (saveDigest) {
			persistUserAuditCategories(xml);
		}

	}

	public boolean hasDiagnosticSessionCompleted() {
		return diagnosticSessionCompleted;
	}

	public boolean isConfigurationsMismatch() {
		return configurationsMismatch;
	}

	public void removeNewConfigListener(NewConfigListener newConfigListener) {
		configListeners.remove(newConfigListener);
	}

	public void setDiagnosticSessionCompleted(boolean diagnosticSessionCompleted) {
		this.diagnosticSessionCompleted = diagnosticSessionCompleted;
	}

	public void showAboutScreen() {
		showAboutScreen(false);
	}

	/**
	 * showTestResult is not used; both overloads open the same screen.
	 */
	public void showAboutScreen(boolean showTestResult) {
		Intent i = new Intent(appContext, AboutActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		appContext.startActivity(i);
	}

	/**
	 * Listener to test suite collection changes. Notifies if a new test suite
	 * collection has arrived.
	 * 
	 */
	public interface NewConfigListener {

		void onFailCodeXMLParseError();
		void onTestDefinitionXMLParseError();
		void onTestExclusionsXMLParseError();
		void onTestSuiteXMLParseError();
		void onDeviceDescriptorXMLParseError();
		void onDeviceArgumentsXMLParseError();
		void onUserAuditCategoriesParseError();
		void onNewConfig(TestSuite testSuite, boolean removeAudit);
		void onTestPlanConfirmed();
		void onXMLGenericParseError();
	}

	/**
	 * The digest is written to preferences only together with the file, so the two stay paired.
	 */
	public final void persistFailCodes(String xmlString) {
		writeFile(FAIL_CODES_PERSISTED_FILE, xmlString);
		PreferencesManager.putString("failCodeDigest",
				FailCodesManager.getInstance().getLastDigest());
	}

	/**
	 * A rename onto an existing name replaces it on Android's file system. The boolean result is
	 * ignored, so a missing source file fails silently.
	 */
	public final void renamePersistedFile(String oldName, String newName) {
		File from = appContext.getFileStreamPath(oldName);
		File to = new File(from.getParent(), newName);
		from.renameTo(to);
	}

	public final void persistTestDefinitions(String xmlString) {
		writeFile(TEST_DEFINITION_PERSISTED_FILE, xmlString);
		PreferencesManager.putString("testDefinitionDigest",
				TestDefinitionsManager.getInstance().getLastDigest());
	}

	public final void persistTestExclusions(String xmlString) {
		writeFile(TEST_EXCLUSIONS_PERSISTED_FILE, xmlString);
		PreferencesManager.putString("testExclusionsDigest",
				TestExclusionsManager.getInstance().getLastDigest());
	}

	public final void persistDeviceDescriptor(String xmlString) {
		writeFile(DEVICE_DESCRIPTOR_PERSISTED_FILE, xmlString);
		PreferencesManager.putString("deviceDescriptorDigest",
				DeviceDescriptorManager.getInstance().getLastDigest());
	}
	
	public final void persistDeviceArguments(String xmlString) {
		writeFile(DEVICE_ARGUMENTS_PERSISTED_FILE, xmlString);
	}

	public final void persistUserAuditCategories(String jsonString) {
		writeFile(USER_AUDIT_CATEGORIES_PERSISTED_FILE, jsonString);
		PreferencesManager.putString("userAuditCategoriesDigest",
				UserAuditCategoriesManager.getInstance().getLastDigest());
	}

	/**
	 * Files are private to the app. The stream is not closed if write throws.
	 */
	public final void writeFile(String name, String content) {
		try {
			FileOutputStream fos = appContext.openFileOutput(name,
					Context.MODE_PRIVATE);
			fos.write(content.getBytes());
			fos.close();
		} catch (IOException e) {
			Log.e(ProDiagnostics.class.getSimpleName(), e.getMessage());
		}
	}

	public final void persistTestSuites(String xmlString) {
		writeFile(TEST_SUITES_PERSISTED_FILE, xmlString);
		PreferencesManager.putString("testSuiteCollectionDigest",
				TestSuiteCollectionManager.getInstance().getLastDigest());
	}
}
