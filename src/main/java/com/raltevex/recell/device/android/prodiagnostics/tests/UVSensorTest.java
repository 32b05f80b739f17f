/*
 * Runs a UV sensor check through a vendor sensor extension behind a start-button screen. init
 * leaves the start button disabled and the threshold at 0. setup then initializes the extension
 * and its sensor manager; only if feature 1 is enabled and a default sensor 1 exists does it
 * enable the button and show instructions. onStart registers a trigger listener built around this
 * test, which can read the threshold through getUviThreshold; setArgument can replace that
 * threshold from a suite argument.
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
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.StartButtonTestActivity;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.sensorextension.Ssensor;
import com.samsung.android.sdk.sensorextension.SsensorExtension;
import com.samsung.android.sdk.sensorextension.SsensorManager;

import unnamed.OnTriggerListenerImpl;

public class UVSensorTest extends StartButtonTest implements StartButtonTestActivity.StartButtonInterface {

	/**
	 * Created in setup; stays null when extension initialization or manager creation fails.
	 */
	public SsensorManager sensorManager;
	/**
	 * Set to 0 by init and replaced when a uviThreshold argument is parsed with
	 * Argument.getFloatValue.
	 */
	public float uviThreshold;
	/**
	 * Stays null unless setup obtains the default sensor, which is also the only case that enables
	 * the start button.
	 */
	public Ssensor uvSensor = null;

	// gives the trigger listener the configured threshold
	public static float getUviThreshold(UVSensorTest test) {
		return test.uviThreshold;
	}
	
	@Override
	public Class<? extends TestActivity> getActivityClass() {
		return StartButtonTestActivity.class;
	}
	
	@Override
	public TestState getFirstRunState() {
		return null;
	}
	
	@Override
	public String getButtonString() {
        return getContext().getString(R.string.start);
	}
	
	@Override
	public Test.TestSupport getTestSupport() {
		return Test.TestSupport.ENABLED;
	}

	@Override
	public TestTypes.TestType getTestType() {
		return TestTypes.TestType.UV_SENSOR;
	}
	
	@Override
	public void init() {
		super.init();
		DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
		setName(R.string.uv_sensor_test_label);
		setDescription(R.string.uv_sensor_test_description);
		setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_led.png"));
		setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_led.png"));
		setDetailsImage("images/test_panels/heart_rate_monitor_test.png");
		uviThreshold = 0.0f;
		setStartButtonState(false);
	}

	@Override
	public boolean isSubjective() {
		return false;
	}

	@Override
	public void onStart() {
		// Uses sensorManager and uvSensor from setup; setup enables the start button only after
		// both have been set.
		OnTriggerListenerImpl triggerListener = new OnTriggerListenerImpl(this);
		sensorManager.requestTriggerSensor(triggerListener, uvSensor);
	}
	
	@Override
	public boolean setArgument(Argument argument) {
		// Any other argument is handed to the parent, and the parent's return value is passed
		// back.
		if (argument.equals("uviThreshold")) {
			String value = argument.getValue();
			uviThreshold = Argument.getFloatValue(value);
			return true;
		} else {
			return super.setArgument(argument);
		}
	}
	
	@Override
	public void setup() {
		super.setup();
		SsensorExtension extension = new SsensorExtension();
		// Every failure path reports the same open-fail text, records FAIL and returns at once, so
		// nothing is created after a failed step.
		try {
            extension.initialize(this.getContext());
		} catch (SsdkUnsupportedException e) {
            setResults(getContext().getString(R.string.uv_sensor_test_open_fail));
            setSystemResult(TestResult.TestExecutionResult.FAIL);
			return;
		} catch (IllegalArgumentException ex) {
            setResults(getContext().getString(R.string.uv_sensor_test_open_fail));
            setSystemResult(TestResult.TestExecutionResult.FAIL);
			return;
		}
		try {
            sensorManager = new SsensorManager(this.getContext(), extension);
		} catch (IllegalArgumentException e) {
            setResults(getContext().getString(R.string.uv_sensor_test_open_fail));
            setSystemResult(TestResult.TestExecutionResult.FAIL);
			return;
		} catch (NullPointerException e) {
            setResults(getContext().getString(R.string.uv_sensor_test_open_fail));
            setSystemResult(TestResult.TestExecutionResult.FAIL);
			return;
		} catch (IllegalStateException e) {
            setResults(getContext().getString(R.string.uv_sensor_test_open_fail));
            setSystemResult(TestResult.TestExecutionResult.FAIL);
			return;
		}
		// If the feature is enabled but no default sensor comes back, nothing is reported: the
		// button stays disabled and no result is set.
		if (extension.isFeatureEnabled(1)) {
            uvSensor = sensorManager.getDefaultSensor(1);
            if (uvSensor != null) {
                setStartButtonState(true);
                setResults(getContext().getString(R.string.uv_sensor_test_instruction));
            }
		} else {
            setResults(getContext().getString(R.string.uv_sensor_test_open_fail));
            setSystemResult(TestResult.TestExecutionResult.FAIL);
		}
	}

	@Override
	public void teardown() {

	}

	@Override
	public TestState getPreconditionState() {
		return null;
	}

}
