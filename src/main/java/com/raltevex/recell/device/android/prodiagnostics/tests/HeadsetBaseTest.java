/*
 * Abstract headset-jack test that polls every 250 ms until the wired-headset state reaches the
 * goal a subclass sets, either plugged or unplugged, and then records PASS. Subclasses supply the
 * goal and the initial message resource through the setters during init. setup acquires the
 * AudioManager and teardown drops it. After success, monitorHeadset keeps polling and turns the
 * result into FAIL as soon as the jack state leaves the goal. statusMessage and updateResultText
 * render the latest state with a pass or fail marker.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.content.Context;
import android.media.AudioManager;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.Mode;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.utils.Mock;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.BasicTestActivity;

public abstract class HeadsetBaseTest extends Test {

	/**
	 * Null before setup and after teardown; getFirstRunState fails the test when it is null.
	 */
	public AudioManager audioManager;

	/**
	 * True means wait for a plug and false means wait for an unplug; monitorHeadset also holds the
	 * device to this state after success.
	 */
	public boolean headsetGoalIsPlug;

	/**
	 * String resource shown first by getFirstRunState; it stays 0 unless a subclass calls
	 * setTestInitial.
	 */
	public int initialResultId;
	public String statusMessage;

	@Override
	public Class<? extends TestActivity> getActivityClass() {
		return BasicTestActivity.class;
	}

	@Override
	public TestState getFirstRunState() {
		setResults(getContext().getString(initialResultId));

		if (audioManager != null) {
			if (headsetGoalIsPlug) {
				return new TestState(this, "WAIT_FOR_HEADSET_PLUG", "waitForHeadsetPlug");
			} else {
				return new TestState(this, "WAIT_FOR_HEADSET_UNPLUG", "waitForHeadsetUnplug");
			}
		} else {
			setResults(getContext().getString(R.string.headset_test_failure_result));
			setSystemResult(TestResult.TestExecutionResult.FAIL);
			return null;
		}
	}

	public TestState waitForHeadsetPlug() {

		if (isHeadsetPlugged()) {
			statusMessage = getContext().getString(R.string.headset_test_plug);
			return new TestState(this, "SUCCESS", "onSuccess");
		}

		return new TimerTestState(this, "WAIT_FOR_HEADSET_PLUG", "waitForHeadsetPlug", 250);
	}

	public TestState waitForHeadsetUnplug() {
		if (!isHeadsetPlugged()) {
			statusMessage = getContext().getString(R.string.headset_test_unplug);
			return new TestState(this, "SUCCESS", "onSuccess");
		}

		return new TimerTestState(this, "WAIT_FOR_HEADSET_UNPLUG", "waitForHeadsetUnplug", 250);
	}

	/**
	 * Once the jack leaves the goal state, the result becomes FAIL and nothing here sets it back
	 * to PASS, so re-plugging after an unplug still leaves the test failed.
	 */
	public TestState monitorHeadset() {
		if (isHeadsetPlugged() != headsetGoalIsPlug)
		{
			setSystemResult(TestResult.TestExecutionResult.FAIL);
		}
		// This unbraced if governs the whole if/else below: the text is rewritten only after a
		// failure, and while the test passes the text written by onSuccess stays as it is.
		if(getSystemResult() == TestResult.TestExecutionResult.FAIL)
			if (isHeadsetPlugged()) {
				statusMessage = getContext().getString(R.string.headset_test_plug);
				updateResultText();
			} else {
				statusMessage = getContext().getString(R.string.headset_test_unplug);
				updateResultText();
			}

		return new TimerTestState(this, "MONITOR_HEADSET", "monitorHeadset", 250);
	}

	/**
	 * Entered once from a wait state; from then on, polling continues in monitorHeadset.
	 */
	public TestState onSuccess() {
		setSystemResult(TestResult.TestExecutionResult.PASS);
		updateResultText();
		return new TimerTestState(this, "MONITOR_HEADSET", "monitorHeadset", 250);
	}

	@Override
	public TestState getPreconditionState() {
		return null;
	}

	@Override
	public TestTypes.TestType getTestType() {
		return TestTypes.TestType.HEADSET;
	}

	@Override
	public void init() {
		super.init();
	}

	@Override
	public void setup() {
		super.setup();
		audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	public void teardown() {
		audioManager = null;
	}

	public void setHeadsetGoalIsPlug(boolean headsetGoalIsPlug) {
		this.headsetGoalIsPlug = headsetGoalIsPlug;
	}

	public void setTestInitial(int resId) {
		initialResultId = resId;
	}

	/**
	 * Builds text such as "<statusMessage> - <pass>"; any result other than PASS, including an
	 * unset one, shows the fail marker.
	 */
	public final void updateResultText() {
		StringBuffer sb = new StringBuffer();
		sb.append(statusMessage);
		sb.append(" - ");

		if (getSystemResult() == TestResult.TestExecutionResult.PASS) {
			sb.append(getContext().getString(R.string.pass_html));
		} else {
			sb.append(getContext().getString(R.string.fail_html));
		}
		setResults(sb.toString());
	}

	public boolean isHeadsetPlugged() {
		// In factory test-automation mode the plug state comes from the Mock singleton's
		// headsetPlugged flag instead of the audio service.
		if (Mode.getMode(Mode.ApplicationModes.FACTORY).isTestAutomation()) {
			return Mock.instance().headsetPlugged;
		} else {
			// Needs a non-null audioManager, so it must only be called between setup and teardown.
			return audioManager.isWiredHeadsetOn();
		}
	}

	@Override public boolean isSuspendable() {
		return true;
	}

	@Override public boolean isSubjective() {
		return false;
	}

}
