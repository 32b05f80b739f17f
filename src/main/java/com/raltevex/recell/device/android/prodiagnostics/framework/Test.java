package com.raltevex.recell.device.android.prodiagnostics.framework;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.widget.Toast;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.FailCodesManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestDefinition;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;
import com.raltevex.recell.device.android.prodiagnostics.utils.DrawableUtils;
import com.raltevex.recell.device.android.prodiagnostics.utils.LocalizableString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Test object representing a Test. The Test must be overridden in order to
 * provide specific functionality.
 */
public abstract class Test {

	public final static String ARGUMENT_AUTONEXT = "autonext";
	public final static String ARGUMENT_TITLE = "title";
	public final static String ARGUMENT_DESCRIPTION = "description";
	public final static String ARGUMENT_EXTRA_INSTRUCTION = "extraInstruction";
	public final static String ARGUMENT_ICON = "icon";
	public final static String ARGUMENT_IMAGE = "image";
	public final static String ARGUMENT_IS_FAIL_FAST = "isFailFast";
	public final static String ARGUMENT_TEST_DEPENDENCY = "testDependency";
	public final static String ARGUMENT_RUN_IF_DEPENDENT_TEST_FAILED = "runIfDependentTestFailed";
	public final static String ARGUMENT_IS_OPERATOR_AUDIT_ENABLED = "isOperatorAuditEnabled";
	public final static String ARGUMENT_AUDIT_MODES = "AuditModes";

	public final static String PATH_TEST_PANELS = "images/test_panels/";
	public final static String PATH_ICONS = "images/test_icons/";

	public final static int ICON_SIZE_IN_DP = 50;
	public final static int THUMNBNAIL_SIZE_IN_DP = 50;

	public List<TestStateObserver> observers;

	public boolean isControlsEnabled;
	public TestName name;
	public TestDescription description;
	public LocalizableString extraInstruction;
	public Drawable iconImage;
	public Drawable thumbnail;
	public String detailImagePath;
	public boolean isAutoNext;
	public boolean isRetry;
	public boolean isFailFast;
	public boolean isRunNoUI;
	public String runIfDependentTestFailed;
	public Set<FailCode> selectedFailCodes;
	public String result;
	public int runCount;
	public List<Info> testInfo;
	// resource String id (not actual string)
	public int reminderMessageRes;

	public List<FailCode> failCodes;
	public FailCode failTest;

	public TestResult.TestExecutionResult systemResult;

	public Logger logger;

	public TestDefinition testDefinition;
	public Context context;
	public TestStateMachine testStateMachine;

	public List<String> testDependencyList;

	public boolean isOperatorAudit;

	public String auditMode;

	public Map<String, Boolean> auditModes;

	public boolean isOperatorAuditEnabled;

	/**
	 * Adds a default Fail Code.
	 */
	public void addDefaultFailCode() {
		Map<String, String> failDescriptionTr = new HashMap<String, String>();
		// The translation is keyed by the current locale's toString() form, matching the lookup in
		// FailCode.getDescriptionForLocale.
		failDescriptionTr.put(
				ProDiagnostics.getInstance().getContext().getResources()
						.getConfiguration().locale.toString(),
				ProDiagnostics.getInstance().getContext().getResources()
						.getString(R.string.fail_test));
		// Integer.MAX_VALUE is the largest int priority, and the code is stored in failTest so
		// removeDefaultFailCode can take out this exact instance later.
		failTest = new FailCode("", Integer.MAX_VALUE, "TEST_FAILED",
				"Test Failed", failDescriptionTr);
		// failCodes may be null here, because removeDefaultFailCode sets it to null once it is
		// empty.
		if (this.failCodes == null)
			this.failCodes = new ArrayList<FailCode>();
		this.failCodes.add(failTest);
	}

	/**
	 * Adds a FailCode to the selected fail codes
	 * 
	 * @param code
	 */
	public void addFailCode(FailCode code) {
		// Needs init() to have run first; selectedFailCodes is null until then. FailCode does not
		// override equals, so duplicates are caught only when the same instance is added.
		selectedFailCodes.add(code);

	}

	/**
	 * Write custom info to the TestInfo tag
	 * 
	 * @param name
	 * @param type
	 * @param value
	 */
	public void addTestInfo(String name, String type, String value) {
		if (name == null || name.isEmpty()) {
			logger.log(Logger.Level.ERROR,
					"Cannot add testinfo with null/empty name");
			return;
		}
		if (type == null || type.isEmpty()) {
			logger.log(Logger.Level.ERROR,
					"Cannot add testinfo with null/empty type");
			return;
		}
		if (value == null || value.isEmpty()) {
			logger.log(Logger.Level.ERROR,
					"Cannot add testinfo with null/empty value");
			return;
		}

		Info info = new Info(name, type, value);
		// testInfo is created in init() and may be replaced by setTestInfo, so this list belongs
		// to whoever set it.
		testInfo.add(info);
	}

	/**
	 * Adds an observer for state changes.
	 * 
	 * @param observer
	 */
	public void addTestStateObserver(TestStateObserver observer) {
		if (!observers.contains(observer))
			observers.add(observer);
	}

	/**
	 * Get the currently selected Audit Mode
	 * 
	 * @return the AuditMode. Returns null for inapplicable tests.
	 */
	public String getAuditMode() {
		return auditMode;
	}

	/**
	 * Returns currently enabled Audit Modes based on config file and valid Test
	 * audit modes
	 */
	public Map<String, Boolean> getAuditModes() {
		return auditModes;
	}

	/**
	 * Gets the test class name.
	 */
	public String getClassName() {
		if (testDefinition != null)
			return testDefinition.getClassName();
		else
			return this.getClass().getSimpleName();
	}

	/**
	 * Get the Context for this Object.
	 * 
	 * @return The Context
	 */
	public Context getContext() {
		// Falls back to the application-wide context when none was injected through setContext.
		return context == null ? ProDiagnostics.getInstance().getContext()
				: context;
	}

	/**
	 * Gets the description.
	 */
	public String getDescription() {
		if (description != null)
			return description.getLocalizedDescription();
		else
			return "";
	}

	public Drawable getDetailsImage() {
		Drawable detailsImage = null;

		if (detailImagePath != null) {
			int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
			Drawable drawable = DeviceDescriptorManager.getInstance()
					.getDeviceDescriptor().getFileDrawable(detailImagePath);
			// shave 40 pixels for margins
			detailsImage = DrawableUtils.resizeDrawableToSetWidth(drawable,
					screenWidth - 40);
		}
		return detailsImage;
	}

	public String getDetailsImagePath() {
		return detailImagePath;
	}

	/**
	 * Get the extraInstruction. This is instructions that are specific to this
	 * instance of the test object.
	 */
	public LocalizableString getExtraInstruction() {
		return extraInstruction;
	}

	/**
	 * Gets the failCodes.
	 */
	public List<FailCode> getFailCodes() {
		return failCodes;
	}

	/**
	 * Get the result as HTML output.
	 */
	public Spanned getHtmlResult() {
		return Html.fromHtml(result);
	}

	/**
	 * Gets the icon.
	 */
	public Drawable getIconImage() {
		return DrawableUtils.resizeDrawable(iconImage, ICON_SIZE_IN_DP);
	}

	/**
	 * Gets the Test identifier.
	 * 
	 * @return Returns the simple class name unless a test definition is set.
	 */
	public String getIdentifier() {
		if (testDefinition != null)
			return testDefinition.getIdentifier();
		else
			return this.getClass().getSimpleName();
	}

	/**
	 * Get the instructionDialog message
	 */
	public int getInstructionDialogMessage() {
		return 0;
	}

	/**
	 * Gets the logger.
	 */
	public Logger getLogger() {
		return logger;
	}

	public Logger getTypedLogger() {
		return getLogger();
	}

	/**
	 * The extra instruction text, or null when the test has none.
	 */
	public String getExtraDescription() {
		return extraInstruction != null ? extraInstruction.getString() : null;
	}

	/**
	 * Values filled into the instructions of the given state; the base test has none.
	 */
	public Map<String, String> getInstructionsMapping(TestResult.TestExecutionResult state, Logger logger) {
		return new HashMap<>();
	}

	public String getName() {
		// name has no null guard here, so a subclass has to call setName before this is used.
		return name.getLocalizedName();
	}

	/**
	 * Gets a copy of the observers.
	 */
	public Iterable<TestStateObserver> getObservers() {
		// Each notify loop goes over this copy, so an observer may add or remove observers during
		// a callback without a ConcurrentModificationException.
		return new ArrayList<TestStateObserver>(observers);
	}

	/**
	 * Get the description of the permissions required by this test.
	 */
	public List<String> getPermissions() {
		return Collections.emptyList();
	}

	/**
	 * Returns the precondition test state.
	 */
	public abstract TestState getPreconditionState();

	/**
	 * Get the reminder message
	 */
	public String getReminderMessage() {
		if (reminderMessageRes != 0) {
			return ProDiagnostics.getInstance().getContext().getResources()
					.getString(reminderMessageRes);
		} else
			return null;
	}

	public String getResultString() {
		return result;
	}

	/**
	 * Get a list of the Root Permissions (e.g. usage access priviledge) this
	 * application requires.
	 * 
	 * This needs to be overridden by the individual test if necessary.
	 */
	public List<RootPermission> getRootPermissions() {
		return new ArrayList<RootPermission>();
	}

	/**
	 * Get the number of times this test has been run
	 */
	public int getRunCount() {
		return runCount;
	}

	/**
	 * Gets the name of the test that must fail which will allow this test to
	 * run.
	 */
	public String getRunIfDependentTestFailed() {
		return runIfDependentTestFailed;
	}

	/**
	 * Get selected fail codes which are satisfied by the test results
	 */
	public Set<FailCode> getSelectedFailCodes() {
		return selectedFailCodes;
	}

	/**
	 * Gets the support level of this test.
	 */
	public abstract TestSupport getTestSupport();

	public TestResult.TestExecutionResult getSystemResult() {
		return systemResult;
	}

	/**
	 * Get the first state to run this test.
	 */
	public abstract TestState getFirstRunState();

	public TestDefinition getTestDefinition() {
		return testDefinition;
	}

	/**
	 * Gets the list of test dependencies.
	 * 
	 * @return A list of any dependencies on other tests.
	 */
	public List<String> getTestDependencyList() {
		return testDependencyList;
	}

	/**
	 * Get the test type.
	 */
	public abstract TestTypes.TestType getTestType();

	/**
	 * Get a list of the testInfo for this Test
	 */
	public List<Info> getTestInfo() {
		return testInfo;
	}

	/**
	 * Gets the thumbnail.
	 */
	public Drawable getThumb() {
		return DrawableUtils.resizeDrawable(thumbnail, THUMNBNAIL_SIZE_IN_DP);
	}

	/**
	 * Get a list of the audit modes this test object can handle. This is used
	 * to ensure only the proper audits get exceuted.
	 */
	public List<String> getValidTestAuditModes() {
		return Collections.emptyList();
	}

	/**
	 * Init the object without test definition.
	 */
	public void init() {
		logger = new Logger(this.getClass());
		observers = new ArrayList<TestStateObserver>();
		testDependencyList = new ArrayList<String>();
		isControlsEnabled = false;
		systemResult = TestResult.TestExecutionResult.INCOMPLETE;
		selectedFailCodes = new HashSet<FailCode>();
		isOperatorAuditEnabled = false;
		isOperatorAudit = false;
		this.extraInstruction = null;
		isAutoNext = false;
		this.isFailFast = false;
		isRunNoUI = false;
		runCount = 0;
		result = "";
		auditModes = new HashMap<String, Boolean>();
		testInfo = new ArrayList<Info>();

		// failCodes is looked up by class name and loaded again in setTestDefinition, since a
		// definition can change the class name used.
		failCodes = FailCodesManager.getInstance().getFailCodes(
				this.getClassName());
	}

	/**
	 * Check to see if the test will auto transition to the next test.
	 */
	public boolean isAutoNext() {
		return isAutoNext;
	}

	public boolean isControlsEnbaled() {
		return isControlsEnabled;
	}

	/**
	 * Check to see if the test is a data collector versus a pass/fail test.
	 */
	public boolean isDataCollector() {
		return false;
	}

	/**
	 * Checks the flag to see if test should auto rotate the image.
	 */
	public boolean isImageAutoRotate() {
		return true;
	}

	/**
	 * Checks to see if the test is set to Fail Fast. The test is fail fast if
	 * the property is set or any selected fail code is fail fast.
	 */
	public boolean isFailFast() {
		// Fail fast when the test's own flag is set or any selected fail code is fail fast.
		if (isFailFast)
			return isFailFast;
		for (FailCode code : selectedFailCodes) {
			if (code.isFailFast())
				return true;
		}
		return false;
	}

	/**
	 * Check to see if the test allows the Orientation to change. Do not
	 * override this method unless one of the TestActivity modules specifically
	 * allows for orientation changes.
	 */
	public boolean isOrientationLocked() {
		return false;
	}

	/**
	 * Checks to see if the test runs in operator audit mode.
	 */
	public boolean isOperatorAuditTest() {
		return isOperatorAudit;
	}

	public boolean isOperatorAuditEnabled() {
		return isOperatorAuditEnabled;
	}

	public boolean isRetry() {
		return isRetry;
	}

	public boolean isRunNoUI() {
		return isRunNoUI;
	}

	/**
	 * Test if the test state machine is running.
	 */
	public boolean isRunning() {
		// testStateMachine stays null until runTest runs and again after stopAndWait, so this
		// reports false then.
		return testStateMachine != null && testStateMachine.isRunning();
	}

	/**
	 * Identifies if a test needs special suspend/resume handling such as a
	 * test that runs on a separate thread.
	 */
	public boolean isSuspendable() {
		return false;
	}

	/**
	 * Provides a hook to identify if test is subjective or objective. Subjective is a
	 * pass/fail choice based on a user's input. Objective can be the
	 * determination of pass/fail based on automatic test execution.
	 */
	public boolean isSubjective() {
		return true;
	}

	/**
	 * Whether the test runs in the background.
	 */
	public boolean doesRunInBackground() {
		return false;
	}

	/**
	 * Let the observers know that setup is complete and the UI can be updated
	 * for the state.
	 */
	public void notifySetupComplete() {
		for (TestStateObserver observer : this.getObservers()) {
			observer.onSetupComplete();
		}
	}

	/**
	 * Removes the default Test Failure fail code.
	 */
	public void removeDefaultFailCode() {
		if (this.failCodes != null) {
			this.failCodes.remove(failTest);
			// The list is set to null rather than left empty, and addDefaultFailCode allows for
			// that null.
			if (failCodes.size() == 0)
				this.failCodes = null;
		}
	}

	/**
	 * Removes the FailCode from selectedFailCodes
	 * 
	 * @param code
	 */
	public void removeFailCode(FailCode code) {
		selectedFailCodes.remove(code);
	}

	/**
	 * Removes an observer for state changes.
	 * 
	 * @param observer
	 */
	public void removeTestStateObserver(TestStateObserver observer) {
		observers.remove(observer);
	}

	/**
	 * Resume the test from a previous suspended state.
	 */
	public void resumeTest() {
		if (testStateMachine == null)
			return;
		testStateMachine.resume();
	}

	/**
	 * Run the test. Subclass the test to provide a proper test implementation.
	 */
	public void runTest() {
		// The run is counted before the already-running check, so ignored requests still add to
		// runCount.
		runCount++;
		if (testStateMachine != null && testStateMachine.isRunning()) {
			logger.log(Logger.Level.ERROR,
					"Run test requested while test is still running, ignoring...");
			return;
		}

		// A new state machine is built for every run; the old one is only replaced, not stopped
		// here.
		testStateMachine = new TestStateMachine(this);
		testStateMachine.run();
	}

	/**
	 * Set a property or argument for the test.
	 * 
	 * @param argument
	 * @return true if the argument was handled
	 */
	public boolean setArgument(Argument argument) {
		// Argument is compared with plain strings, so matching relies on Argument.equals accepting
		// a String name.
		if (argument.equals(ARGUMENT_TITLE)) {
            // A title or description argument is dropped if setName or setDescription has not yet
            // created the holder, yet it still counts as handled.
            if (name != null)
                name.setTestDefinitionName((LocalizableString) Argument.getArgumentValue(argument));
			return true;
		} else if (argument.equals(ARGUMENT_DESCRIPTION)) {
            if (description != null)
                description.setTestDefinitionDescription((LocalizableString) Argument
                    .getArgumentValue(argument));
			return true;
		} else if (argument.equals(ARGUMENT_EXTRA_INSTRUCTION)) {
			this.extraInstruction = (LocalizableString) Argument
					.getArgumentValue(argument);
			return true;
		} else if (argument.equals(ARGUMENT_ICON)) {
			String iconFileName = (String) Argument.getArgumentValue(argument);
			if (iconFileName != null) {
				String iconPath = PATH_ICONS + iconFileName;
				setIconImage(DeviceDescriptorManager.getInstance()
						.getDeviceDescriptor().getFileDrawable(iconPath));
				//default thumbnail 
				setThumbnail(DeviceDescriptorManager.getInstance()
						.getDeviceDescriptor().getFileDrawable(iconPath));
			}
			return true;
		} else if (argument.equals(ARGUMENT_IMAGE)) {
			String image = (String) Argument.getArgumentValue(argument);
			if (image != null)
				setDetailsImage(PATH_TEST_PANELS + image);
			return true;
		} else if (argument.equals(ARGUMENT_AUTONEXT)) {
			// Unboxing a null value here throws NullPointerException, as do the other Boolean
			// arguments below.
			this.isAutoNext = (Boolean) Argument.getArgumentValue(argument);
			return true;
		} else if (argument.equals(ARGUMENT_IS_FAIL_FAST)) {
			this.isFailFast = (Boolean) Argument.getArgumentValue(argument);
			return true;
		} else if (argument.equals(ARGUMENT_TEST_DEPENDENCY)) {
			// A dependency is added once for each testDependency argument, so repeats give
			// duplicate entries.
			this.testDependencyList.add(argument.getValue());
			return true;
		} else if (argument.equals(ARGUMENT_RUN_IF_DEPENDENT_TEST_FAILED)) {
			this.runIfDependentTestFailed = argument.getValue();
			return true;
		} else if (argument.equals(ARGUMENT_IS_OPERATOR_AUDIT_ENABLED)) {
			this.setOperatorAuditEnabled((Boolean) Argument
					.getArgumentValue(argument));
			return true;
		} else if (argument.equals(ARGUMENT_AUDIT_MODES)) {
			this.setAuditModes((Map<String, Boolean>) Argument
					.getArgumentValue(argument));
			return true;
		}
		return false;
	}

	/**
	 * Set the audit mode for the test
	 * 
	 * @param mode
	 */
	public void setAuditMode(String mode) {
		auditMode = mode;
	}

	/**
	 * Sets the valid modes this test object supports. This provides a way to
	 * utilize a test object but drop the test itself based on the
	 * configuration.
	 * 
	 * @param modes
	 *            - String to Boolean map
	 */
	public void setAuditModes(Map<String, Boolean> modes) {
		// Works on a copy, so the caller's map is never changed. Keeps only modes that are true
		// and listed in getValidTestAuditModes, so with the default empty list no mode is kept.
		Map<String, Boolean> currentModes = new HashMap<String, Boolean>(modes);
		for (Map.Entry<String, Boolean> entry : modes.entrySet()) {
			if (!entry.getValue()
					|| !this.getValidTestAuditModes().contains(entry.getKey()))
				currentModes.remove(entry.getKey());
		}
		this.auditModes = currentModes;
	}

	/**
	 * Set the context.
	 * 
	 * @param context
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Sets the controlEnabled
	 * 
	 * @param isControlsEnabled
	 */
	public void setControlsEnabled(boolean isControlsEnabled) {
		this.isControlsEnabled = isControlsEnabled;

		for (TestStateObserver observer : this.getObservers()) {
			try {
				observer.updateControlsState(this, isControlsEnabled);
			} catch (NullPointerException e) {
				logger.log(Logger.Level.ERROR, e);
			}
		}
	}

	/**
	 * Sets the description.
	 * 
	 * @param stringId
	 *            string resource id
	 */
	public void setDescription(int stringId) {
		// Rebuilding keeps the definition description, so a resource-based description does not
		// drop a configured override.
		if (this.description == null)
			this.description = new TestDescription(stringId);
		else
			this.description = new TestDescription(stringId,
					this.description.getTestDefinitionDescription());

		for (TestStateObserver observer : this.getObservers()) {
			observer.updateDescription(this);
		}
	}

	public void setDetailsImage(String path) {
		// Observers are told only when the path really changes; a null path throws here.
		if (!path.equals(detailImagePath)) {
			detailImagePath = path;
			for (TestStateObserver observer : this.getObservers()) {
				observer.updateDetailsImage(this);
			}
		}
	}

	/**
	 * Adds an addendum to the extra instructions for this instance for the
	 * test.
	 * 
	 * @param extraInstruction
	 */
	public void setExtraInstruction(LocalizableString extraInstruction) {
		this.extraInstruction = extraInstruction;
		for (TestStateObserver observer : this.getObservers()) {
			observer.updateExtraInstruction(this);
		}
	}

	/**
	 * Sets the icon.
	 * 
	 * @param drawableId
	 *            Drawable resource id
	 */
	public void setIconImage(int drawableId) {
		setIconImage(getContext().getResources().getDrawable(drawableId));

	}

	public void setIsRetry(boolean isRetry) {
		this.isRetry = isRetry;
	}

	/**
	 * Sets the name.
	 * 
	 * @param stringId
	 *            string resource id
	 */
	public void setName(int stringId) {
		if (this.name == null)
			this.name = new TestName(stringId);
		else
			this.name = new TestName(stringId,
					this.name.getTestDefinitionName());

		for (TestStateObserver observer : this.getObservers()) {
			observer.updateName(this);
		}
	}

	public void setOperatorAuditEnabled(boolean isOperatorAuditEnabled) {
		this.isOperatorAuditEnabled = isOperatorAuditEnabled;
	}

	/**
	 * Enable/disable the test to run in operator audit mode. Only takes effect
	 * for tests that support operator audit testing.
	 */
	public void setOperatorAuditTest(boolean isOperatorAudit) {
		if (supportsOperatorAuditTesting()) {
			this.isOperatorAudit = isOperatorAudit;
		}
	}

	/**
	 * Set the reminder message of the test through a string id lookup
	 * 
	 * @param messageRes
	 */
	public void setReminderMessageRes(int messageRes) {
		reminderMessageRes = messageRes;
	}

	public void setResults(String result) {
		setResults(result, true);
	}

	public void setRunNoUI(boolean isRunNoUI) {
		this.isRunNoUI = isRunNoUI;
	}

	/**
	 * Sets the test result.
	 * 
	 * @param result
	 */
	public void setSystemResult(TestResult.TestExecutionResult result) {
		this.systemResult = result;
		// Controls are turned on only for PASS; every other result, INCOMPLETE included, turns
		// them off.
		if (result != TestResult.TestExecutionResult.PASS)
			this.setControlsEnabled(false);
		else
			this.setControlsEnabled(true);
		for (TestStateObserver observer : this.getObservers()) {
			observer.updateSystemResults(this);
		}
	}

	/**
	 * Sets the test definition.
	 * 
	 * @param testDefinition
	 */
	public void setTestDefinition(TestDefinition testDefinition) {
		this.testDefinition = testDefinition;
		this.failCodes = FailCodesManager.getInstance().getFailCodes(
				this.getClassName());
	}

	/**
	 * Sets custom Test Info.
	 * 
	 * @param testInfo
	 */
	public void setTestInfo(List<Info> testInfo) {
		this.testInfo = testInfo;
	}

	/**
	 * Sets the thumbnail.
	 * 
	 * @param drawableId
	 *            Drawable resource id
	 */
	public void setThumbnail(int drawableId) {
		setThumbnail(getContext().getResources().getDrawable(drawableId));
	}

	/**
	 * Setup the test execution context which does not require running. The
	 * setup can involve UI elements.
	 */
	public void setup() {
		setSystemResult(TestResult.TestExecutionResult.INCOMPLETE);
		setResults("");

		// Only randomly set Operator audit modes if the Audit Mode has not been
		// overridden
		// For example, a test may overwrite the actual mode if it uses data
		// from a different Audit mode
		if (getAuditMode() == null) {
			// Randomly select an audit mode if Audit is enabled
			if (isOperatorAuditTest() && !getValidTestAuditModes().isEmpty()) {
				// auditModes is already filtered to enabled, valid modes; when it is empty the
				// first valid mode is used as a fallback.
				if (!getAuditModes().isEmpty()) {
					// Randomly select one of the available Audit modes
					Random rand = new Random();
					Object[] keys = getAuditModes().keySet().toArray();
					// Chosen uniformly at random on every setup while auditMode is still null, so
					// a set mode carries over into later runs.
					this.setAuditMode((String) keys[rand.nextInt(keys.length)]);
				} else {
					logger.log(
							Logger.Level.ERROR,
							"No valid audits were found to be enabled. Please review the configuration. Setting default.");
					this.setAuditMode(getValidTestAuditModes().get(0));
				}
                logger.log(Logger.Level.INFO, "Available audit modes: " + getAuditModes().keySet());
				logger.log(Logger.Level.INFO, "Audit mode is: " + getAuditMode());

			} else
				logger.log(Logger.Level.INFO,
						"No valid audit modes for this test");
		} else
			logger.log(Logger.Level.INFO, "Audit mode is: " + getAuditMode());

		notifySetupComplete();
	}

	public void showMessage(String message) {
		showMessage(message, Toast.LENGTH_SHORT);
	}

	public void stopAndWait() {
		if (testStateMachine == null)
			return;
		testStateMachine.stopAndWait();
		// Set to null so resumeTest and suspendTest become no-ops and runTest builds a new
		// machine.
		testStateMachine = null;
	}

	public void suspendTest() {
		if (testStateMachine == null)
			return;
		testStateMachine.suspend();
	}

	public abstract void teardown();
        
	public boolean supportsOperatorAuditTesting() {
		return false;
	}

	public void setResults(String result, boolean notify) {
		// Needs result to be non-null (init sets ""); setting the same value again sends no
		// notification. The notify flag is not checked.
		if (this.result.equals(result))
			return;

		this.result = result;

		for (TestStateObserver observer : this.getObservers()) {
			observer.updateResults(this);
		}
	}

	public void showMessage(String message, int length) {
		Toast.makeText(getContext(), message, length).show();
	}

	public void setIconImage(Drawable image) {
		iconImage = image;
		for (TestStateObserver observer : this.getObservers()) {
			observer.updateIcon(this);
		}
	}
	
	public void setThumbnail(Drawable image) {
		thumbnail = image;
		for (TestStateObserver observer : this.getObservers()) {
			observer.updateThumbnail(this);
		}
	}

	/**
	 * Notifies the observers that the details image should be refreshed.
	 */
	public void setDetailsImage() {
		for (TestStateObserver observer : this.getObservers()) {
			observer.updateDetailsImage(this);
		}
	}

	public enum TestSupport {
		
		IN_DEVELOPMENT(true,false), // available only in debug mode
		ENABLED(true,true), // available in debug and release
		DEPRECATED(true,true), // available in debug and release
		DISABLED(false,false); //not available in any build
		
		public boolean runInDebug;
		public boolean runInRelease;
		
		TestSupport(boolean runInDebug, boolean runInRelease){
			this.runInDebug = runInDebug;
			this.runInRelease = runInRelease;
		}
		
		public boolean runInDebug() {
			return runInDebug;
		}
		
		public boolean runInRelease() {
			return runInRelease;
		}
		
		public boolean isSupported(){
			// Demo builds follow runInDebug and all other builds follow runInRelease, so
			// IN_DEVELOPMENT runs only in demo builds and DISABLED never runs.
			if(BuildConfigUtils.isDemo())
				return runInDebug();
			else
				return runInRelease();
		}
		
	}

	public abstract Class<? extends TestActivity> getActivityClass();

}
