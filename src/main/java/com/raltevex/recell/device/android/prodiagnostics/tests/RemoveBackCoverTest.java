/*
 * Shows a message set by the suite and passes at once, with no user input. init starts with an
 * empty message, and setArgument may replace it with the message argument. getFirstRunState then
 * writes the message to the results, marks the test PASS and returns null, so no further state
 * runs. Because no resources are acquired, teardown has nothing to release.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.utils.LocalizableString;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.BasicTestActivity;

/**
 * A test that shows a configurable message prompting the user to remove the back cover, and passes.
 */
public class RemoveBackCoverTest extends Test {
	/**
	 * This argument allows the user of this test type to customize the message that the user sees.
	 */
	public static final String MESSAGE_ARGUMENT_NAME = "message";

	/**
	 * Holds the text shown as the result. It is empty after init unless the message argument
	 * replaces it.
	 */
	public LocalizableString message;

	/**
	 * Create a RemoveBackCoverTest object.
	 */
	public RemoveBackCoverTest() {
	}
	
	@Override
	public TestTypes.TestType getTestType() {
		return TestTypes.TestType.REMOVE_BACK_COVER;
	}

	@Override
	public Test.TestSupport getTestSupport() {
		return Test.TestSupport.ENABLED;
	}
	
	@Override
	public void init() {
		super.init();
		
		DeviceDescriptor descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
		setName(R.string.remove_back_cover_test_label);
		setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_display_message.png"));
		setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_display_message.png"));
		// init resets the message to empty, so a message argument takes effect only if it is
		// applied after init.
		message = new LocalizableString();
	}
	
	@Override
	public Class<? extends TestActivity> getActivityClass() {
		return BasicTestActivity.class;
	}
	
	@Override
	public TestState getFirstRunState() {
		// The result is set and PASS is recorded before returning null, because null leaves no
		// next state to run.
		setResults(message.getString());
		setSystemResult(TestResult.TestExecutionResult.PASS);
		return null;
	}
	
	@Override
	public void teardown() {
		
	}

	@Override
	public boolean setArgument(Argument arg) {
		if (arg.equals(MESSAGE_ARGUMENT_NAME)) {
			// The argument value must be a LocalizableString, or this cast throws a
			// ClassCastException.
			message = (LocalizableString)Argument.getArgumentValue(arg);
			return true;
		}
		else {
			// Any argument name other than message goes to the parent, whose return value tells
			// whether the name was recognized.
			return super.setArgument(arg);
		}
	}

	@Override
	public TestState getPreconditionState() {
		return null;
	}
}
