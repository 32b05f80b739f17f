/*
 * Checks in the background whether the device has root access or runs a build not signed with
 * release keys, and marks each condition as pass or fail. getFirstRunState closes any open
 * RootTools shells, probes for root, and reads Build.TAGS. It stores both answers in the two
 * public fields and then hands off to displayResult. displayResult turns those fields into an HTML
 * results string and a single system result, then returns null so no further state follows.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.os.Build;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.BasicTestActivity;
import com.stericson.RootTools.RootTools;

import java.io.IOException;

public class RootCheckTest extends Test
{
	// Define Variables:
	public boolean rootAvailable;
	/**
	 * Both flags are written only by getFirstRunState and read by displayResult, so the first-run
	 * state must run before the result state.
	 */
	public boolean customRom;

	@Override
	public void init()
	{
		// Call parent Init:
		super.init();

		// Establish short name:
		DeviceDescriptor descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

		// Set names:
		setName(R.string.root_check_test_label);
		setDescription(R.string.root_check_test_description);
		// The icon and thumbnail reuse the OS version test image, and the details panel reuses the
		// generic version panel.
		setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_os_version.png"));
		setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_os_version.png"));
		setDetailsImage("images/test_panels/version_test_generic.png");
	}

	@Override
	public TestTypes.TestType getTestType()
	{
		return TestTypes.TestType.ROOT;
	}

	@Override
	public Class<? extends TestActivity> getActivityClass()
	{
		return BasicTestActivity.class;
	}

	@Override
	public void teardown()
	{

	}

	@Override
	public TestSupport getTestSupport()
	{
		return TestSupport.ENABLED;
	}

	@Override
	public boolean isSubjective()
	{
		return false;
	}

	@Override
	public boolean doesRunInBackground()
	{
		return true;
	}

	/*------------------------------------------------------------------------------------------------------------------------
	 * Pre-condition State:
	 *------------------------------------------------------------------------------------------------------------------------/
	 *
	 */
	@Override
	public TestState getPreconditionState()
	{
		return null;
	}

	/*------------------------------------------------------------------------------------------------------------------------
	 * First Run State:
	 *------------------------------------------------------------------------------------------------------------------------/
	 *
	 */
	@Override
	public TestState getFirstRunState()
	{
		// Setup Initial Results String:
		setResults(getContext().getString(R.string.root_check_test_initial_result));

		// Close previous shell connections:
		try
		{
			// Any shells still open from earlier RootTools use are closed before probing. An
			// IOException here is only logged, so the root check still runs.
			RootTools.closeAllShells();
		}
		catch(IOException e)
		{
			logger.log(Logger.Level.ERROR, e);
		}

		// Check for root availability:
		rootAvailable = RootTools.isRootAvailable();

		// Check for custom ROM:
		customRom = false;
		// Build.TAGS can be null; the check below then leaves customRom false, so a missing tag
		// string counts as an official ROM.
		String tags = android.os.Build.TAGS;

		// A build counts as custom whenever its tags lack "release-keys". For example, "test-keys"
		// sets customRom to true, while "release-keys" leaves it false.
		if(tags != null && ! tags.contains("release-keys"))
		{
			customRom = true;
		}

		// Transition to display results state:
		return new TestState(this, "DISPLAY RESULT", "displayResult");
	}

	/*------------------------------------------------------------------------------------------------------------------------
	 * Display Result State:
	 *------------------------------------------------------------------------------------------------------------------------/
	 *
	 */
	public TestState displayResult()
	{
		// Setup Results:
		StringBuilder results = new StringBuilder();

		// Root access is reported as a failure, and its absence as a pass.
		if(rootAvailable)
		{
			results.append(getContext().getString(R.string.root_check_test_root_available));
			results.append(" - ").append(getContext().getString(R.string.fail_html));
		}
		else
		{
			results.append(getContext().getString(R.string.root_check_test_root_not_available));
			results.append(" - ").append(getContext().getString(R.string.pass_html));
		}

		// The two result lines are joined with an HTML break, so the results text is rendered as
		// HTML together with the pass and fail markup strings.
		results.append("<br>");

		if(customRom)
		{
			results.append(getContext().getString(R.string.root_check_test_custom_rom));
			results.append(" - ").append(getContext().getString(R.string.fail_html));
		}
		else
		{
			results.append(getContext().getString(R.string.root_check_test_official_rom));
			results.append(" - ").append(getContext().getString(R.string.pass_html));
		}

		// Either condition alone fails the whole test. For example, an official ROM with root
		// available still yields FAIL.
		if(rootAvailable || customRom)
		{
			setSystemResult(TestResult.TestExecutionResult.FAIL);
		}
		else
		{
			setSystemResult(TestResult.TestExecutionResult.PASS);
		}

		// Set results:
		setResults(results.toString());

		// Terminate state machine, don't transition to next state:
		return null;
	}
}
