package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.os.Environment;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.utils.ExternalStorage;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.BasicTestActivity;

/**
 * Polls the SD card state every 250 ms, waiting until a card is present, then keeps its result
 * current.
 */
public class SdCardInsertTest extends Test
{
	// Define Variables:
	public DeviceDescriptor descriptor;
	/**
	 * Null until setup runs; the state methods assume setup came first.
	 */
	public ExternalStorage externalStorage = null;
	/**
	 * The state seen when no card was present, used to detect the next change.
	 */
	public String previousSdCardState;

	@Override
	public void init()
	{
		// Call parent Init:
		super.init();

		// Establish short name:
		descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

		// Set names:
		setName(R.string.sd_card_insert_test_label);
		setDescription(R.string.sd_card_insert_test_description);
		setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_sd_card_insert.png"));
		setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_sd_card_insert.png"));
		setDetailsImage("images/test_panels/sd_card_insert_test.png");
	}

	@Override
	public TestTypes.TestType getTestType()
	{
		return TestTypes.TestType.SD_CARD;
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
	public boolean isImageAutoRotate()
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
	 * Setup:
	 *------------------------------------------------------------------------------------------------------------------------/
	 *
	 */
	@Override
	public void setup()
	{
		// Call parent Setup:
		super.setup();

		// Assign external storage class:
		externalStorage = ProDiagnostics.getInstance().getExternalStorage();
	}

	/*------------------------------------------------------------------------------------------------------------------------
	 * First Run State:
	 *------------------------------------------------------------------------------------------------------------------------/
	 *
	 */
	@Override
	public TestState getFirstRunState()
	{
		// Transition to determine current state:
		return new TimerTestState(this, "FIND_SD_CARD_STATE", "findSdCardStateAndDispatch", 250);
	}

	/*------------------------------------------------------------------------------------------------------------------------
	 * Find SD Card State and Dispatch State:
	 *------------------------------------------------------------------------------------------------------------------------/
	 *
	 */
	public TestState findSdCardStateAndDispatch()
	{
		// State strings match the Environment media state values; any value not listed below is
		// handled by the fallthrough branches.
		String state = externalStorage.getSdCardState();

		// Check for unknown card state:
		if(state.equals("unknown"))
		{
			// Set Results:
			setResults(getContext().getString(R.string.sd_card_test_unknown_state));

			// Transition back to the same state:
			return new TimerTestState(this, "WAIT_FOR_UNKNOWN_TO_CHANGE", "findSdCardStateAndDispatch", 250);
		}
		// Check to refresh details:
		else if(state.equals("mounted") || state.equals("mounted_ro") || state.equals("nofs") || state.equals("unmounted") || state.equals("unmountable"))
		{
			// Transition to refresh the sd card state:
			return new TestState(this, "REFRESH_SD_CARD_INFO", "refreshSdCardInfo");
		}
		// Goto waiting for previous state:
		else
		{
			// Save the previous state:
			previousSdCardState = state;

			// Transition to wait for previous state:
			return new TimerTestState(this, "WAIT_FOR_PREVIOUS_STATE_TO_CHANGE", "waitForPreviousStateToChange", 250);
		}
	}

	/*------------------------------------------------------------------------------------------------------------------------
	 * Wait For Previous State Change:
	 *------------------------------------------------------------------------------------------------------------------------/
	 *
	 */
	public TestState waitForPreviousStateToChange()
	{
		// Get current SD card state:
		String state = externalStorage.getSdCardState();

		// If state hasn't changed, transition back to self, else transition to refresh:
		if(state.equals(previousSdCardState))
		{
			// While nothing has changed the prompt is rebuilt and the same state is polled again
			// every 250 ms.
			StringBuilder results = new StringBuilder();

			// Check to see if they need to remove the battery first:
			if(descriptor.removeBatteryForSdcard())
			{
				results.append(getContext().getString(R.string.sd_card_insert_test_remove_battery));
				results.append("<br>");
			}

			// Ask for the SD card to be inserted:
			results.append(getContext().getString(R.string.sd_card_insert_test_waiting_for_insert));
			setResults(results.toString());

			// Transition back to self:
			return new TimerTestState(this, "WAIT_FOR_UNKNOWN_TO_CHANGE", "waitForPreviousStateToChange", 250);
		}
		else
		{
			// Transition to refresh state:
			return new TestState(this, "REFRESH_SD_CARD_INFO", "refreshSdCardInfo");
		}
	}

	/*------------------------------------------------------------------------------------------------------------------------
	 * Refresh SD Card Info State:
	 *------------------------------------------------------------------------------------------------------------------------/
	 *
	 */
	public TestState refreshSdCardInfo()
	{
		// Get current SD card state:
		String state = externalStorage.getSdCardState();

		// Setup results:
		StringBuilder results = new StringBuilder();

		// Check to see if card is inserted:
		if(state.equals("mounted") || state.equals("mounted_ro") || state.equals("nofs") || state.equals("unmounted") || state.equals("unmountable"))
		{
			// Any state with a card physically present passes, even when it is unmounted or
			// unreadable.
			setSystemResult(TestResult.TestExecutionResult.PASS);
			results.append(getContext().getString(R.string.sd_card_test_inserted));
			results.append(" - ").append(getContext().getString(R.string.pass_html));
		}
		else
		{
			// Removed, checking, shared and unrecognised states all fail, with a message chosen to
			// match the state.
			if(state.equals("removed") || state.equals("bad_removal"))
			{
				results.append(getContext().getString(R.string.sd_card_test_removed));
			}
			else if(state.equals("checking"))
			{
				results.append(getContext().getString(R.string.sd_card_test_disk_check));
			}
			else if(state.equals("shared"))
			{
				results.append(getContext().getString(R.string.sd_card_test_shared));
			}
			else
			{
				results.append(getContext().getString(R.string.sd_card_test_unknown_state_error));
			}

			results.append(" - ").append(getContext().getString(R.string.fail_html));
			// The result is re-evaluated on every poll, so a card removed later turns a pass into
			// a fail.
			setSystemResult(TestResult.TestExecutionResult.FAIL);
		}

		// Set updated results:
		setResults(results.toString());

		// Transition back to self after a delay:
		return new TimerTestState(this, "REFRESH_SD_CARD_INFO", "refreshSdCardInfo", 250);
	}

	/**
	 * No state in this class moves to this method; it shows storage paths and sizes, then ends the
	 * state machine.
	 */
	public TestState pathDebugTest()
	{
		StringBuilder results = new StringBuilder();

		results.append("Internal : ").append(Environment.getExternalStorageDirectory());
		results.append("<br>SD : ").append(externalStorage.getSdCardMountPoint());

		results.append("<br>SD Size : ").append(externalStorage.getSdCardSizeMb()).append(" MB");
		results.append("<br>SD Size : ").append(externalStorage.getSdCardSizeGb()).append(" GB");

		// Set results:
		setResults(results.toString());

		// Do not transition anywhere:
		return null;
	}
}
