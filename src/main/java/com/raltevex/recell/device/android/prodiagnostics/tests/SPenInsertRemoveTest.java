package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.BasicTestActivity;

import unnamed.SPenInsertReceiver;

/**
 * Shared base for the S-Pen insert and remove tests; insertMode picks which event counts as
 * success.
 */
public class SPenInsertRemoveTest extends Test
{
	// Define Variables:
	public Intent penIntent;

	/**
	 * Registered in setup and unregistered in teardown, so teardown assumes setup has already run.
	 */
	public BroadcastReceiver receiver;

	public String waitingMessage;
	public String resultMessage;

	public boolean insertMode;
	/**
	 * Written by the receiver through the static setters, and polled by the timed states below.
	 */
	public boolean penInserted;

	@Override
	public void init()
	{
		// Call parent init:
		super.init();
	}

	@Override
	public boolean isImageAutoRotate()
	{
		return false;
	}

	@Override
	public Class<? extends TestActivity> getActivityClass()
	{
		return BasicTestActivity.class;
	}

	@Override
	public void teardown()
	{
		// Remove the receiver:
		ProDiagnostics.getInstance().getContext().unregisterReceiver(receiver);
	}

	@Override
	public TestSupport getTestSupport()
	{
		return TestSupport.ENABLED;
	}

	@Override
	public TestTypes.TestType getTestType()
	{
		return TestTypes.TestType.S_PEN;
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
		// Call Parent Setup:
		super.setup();

		// Create receiver:
		receiver = new SPenInsertReceiver(this);

		// Register the receiver for S-Pen insert events:
		IntentFilter filter = new IntentFilter("com.samsung.pen.INSERT");
		// The receiver only hears the "com.samsung.pen.INSERT" action; it carries both insert and
		// remove events.
		ProDiagnostics.getInstance().getContext().registerReceiver(receiver, filter);
	}

	/*------------------------------------------------------------------------------------------------------------------------
	 * First Run State:
	 *------------------------------------------------------------------------------------------------------------------------/
	 *
	 */
	@Override
	public TestState getFirstRunState()
	{
		// Show the waiting message:
		setResults(waitingMessage);

		// Transition to waiting state:
		if(insertMode)
		{
			// Both waiting states poll every 100 ms until the receiver has reported an event.
			return new TestState(this, "WAITING_S_PEN_INSERT", "waitingSPenInsert");
		}
		else
		{
			return new TestState(this, "WAITING_S_PEN_REMOVE", "waitingSPenRemove");
		}
	}

	/*------------------------------------------------------------------------------------------------------------------------
	 * Waiting for S-Pen States:
	 *------------------------------------------------------------------------------------------------------------------------/
	 *
	 */
	public TestState waitingSPenInsert()
	{
		// Check for pen intent and insert events:
		if(penIntent != null && penInserted)
		{
			// Set result strings:
			resultMessage = getContext().getString(R.string.spen_insert_test_pen_inserted);

			// Transition to success state without timer:
			return new TestState(this, "ON_SUCESS", "onSuccess");
		}
		else
		{
			// Transition to same state with timer:
			return new TimerTestState(this, "WAITING_S_PEN_INSERT", "waitingSPenInsert", 100);
		}
	}

	/**
	 * Needs a received intent as well as penInserted being false, since false is also the default
	 * before any event.
	 */
	public TestState waitingSPenRemove()
	{
		// Check for pen intent and remove events:
		if(penIntent != null && ! penInserted)
		{
			// Set result strings:
			resultMessage = getContext().getString(R.string.spen_remove_test_pen_removed);

			// Transition to success state without timer:
			return new TestState(this, "ON_SUCESS", "onSuccess");
		}
		else
		{
			// Transition to same state with timer:
			return new TimerTestState(this, "WAITING_S_PEN_REMOVE", "waitingSPenRemove", 100);
		}
	}

	/*------------------------------------------------------------------------------------------------------------------------
	 * On Success State:
	 *------------------------------------------------------------------------------------------------------------------------/
	 *
	 */
	public TestState onSuccess()
	{
		// Mark as pass:
		setSystemResult(TestResult.TestExecutionResult.PASS);

		// Re-create result text:
		refreshResultText();

		// Transition to monitor state without timer:
		return new TestState(this, "MONITOR_S_PEN", "monitorSPen");
	}

	/*------------------------------------------------------------------------------------------------------------------------
	 * Monitor S-Pen State:
	 *------------------------------------------------------------------------------------------------------------------------/
	 *
	 */
	public TestState monitorSPen()
	{
		// Check to make sure pen inserted boolean and current state are consistent:
		if(penInserted != insertMode)
		{
			// Once passed, a pen state that no longer matches the mode flips the result to fail,
			// and it never returns to pass here.
			setSystemResult(TestResult.TestExecutionResult.FAIL);
		}

		// On failure the message is rebuilt from the current pen state, so it shows the latest
		// action the user took.
		if(getSystemResult() == TestResult.TestExecutionResult.FAIL)
		{
			if(! penInserted)
			{
				resultMessage = getContext().getString(R.string.spen_remove_test_pen_removed);

				// Re-create result text:
				refreshResultText();
			}
			else
			{
				resultMessage = getContext().getString(R.string.spen_insert_test_pen_inserted);

				// Re-create result text:
				refreshResultText();
			}
		}

		// Transition to monitor state with timer:
		return new TimerTestState(this, "MONITOR_S_PEN", "monitorSPen", 250);
	}

	/*------------------------------------------------------------------------------------------------------------------------
	 * Support Methods:
	 *------------------------------------------------------------------------------------------------------------------------/
	 *
	 */
	public final void refreshResultText()
	{
		// Refresh the results text:
		StringBuilder sb = new StringBuilder();

		// Append the message:
		sb.append(resultMessage);
		// Result text is the message followed by a pass or fail marker.
		sb.append(" - ");

		if(getSystemResult() == TestResult.TestExecutionResult.PASS)
		{
			sb.append(getContext().getString(R.string.pass_html));
		}
		else
		{
			sb.append(getContext().getString(R.string.fail_html));
		}

		// Set the new results text:
		setResults(sb.toString());
	}

	/*------------------------------------------------------------------------------------------------------------------------
	 * Set / Get Methods:
	 *------------------------------------------------------------------------------------------------------------------------/
	 *
	 */
	public static Intent setPenIntent(SPenInsertRemoveTest test, Intent penIntent)
	{
		// Static setters return the value stored, so the receiver can set and read back in one
		// call.
		test.penIntent = penIntent;
		return test.penIntent;
	}

	public static Intent getPenIntent(SPenInsertRemoveTest test)
	{
		return test.penIntent;
	}

	public void setWaitingMessage(String waitingMessage)
	{
		this.waitingMessage = waitingMessage;
	}

	public void setInsertMode(boolean insertMode)
	{
		this.insertMode = insertMode;
	}

	public static boolean setPenInserted(SPenInsertRemoveTest test, boolean penInserted)
	{
		test.penInserted = penInserted;
		return test.penInserted;
	}
}
