/*
 * Runs the volume-up version of the volume button test. It gives the inherited key handling its
 * key code and count label, sets the name, icons and description, and adds a timed wait for the
 * headset to be unplugged after a press when a headset is required.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.view.KeyEvent;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;

public class VolumeUpButtonTest extends VolumeButtonTest  {

	@Override
	public void init() {
		super.init();
		DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
		setName(R.string.volume_up_button_test_label);
		setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_volume_up.png"));
		setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_volume_up.png"));
		// Called after the icons are set so that the description and panel image come from the
		// same device descriptor.
		setTestDescription();
	}
	
	@Override
	public int getKeyCode() {
		return KeyEvent.KEYCODE_VOLUME_UP;
	}
	
	@Override
	public String getKeyPressCountString() {
		return getContext().getString(R.string.volume_up_button_test_key_count);
	}

	@Override
	public TestState updateKeyPress() {
		// The inherited press handling picks the next state first. When headsetRequired is set,
		// that state is replaced by a timed state that runs waitHeadsetUnplug with a value of 250.
		TestState nextState = super.updateKeyPress();
		if (headsetRequired) {
			nextState = new TimerTestState(this, "WAIT_HEADSET_UNPLUG", "waitHeadsetUnplug", 250);
		}
		return nextState;
	}

	@Override
	public TestSupport getTestSupport() {
		return TestSupport.ENABLED;
	}

	@Override
	public void setTestDescription() {
		DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
		setDescription(R.string.volume_up_button_test_description);
		// The panel image depends on where the device descriptor puts the volume buttons. RIGHT
		// and RIGHT_REVERSE share one image, and any other position leaves the details image unset
		// here.
		switch(deviceDescriptor.getVolumeButtonsPosition()) {
			case LEFT:
				setDetailsImage("images/test_panels/volume_up_button_test_left.png");
				break;
			case RIGHT:
			case RIGHT_REVERSE:
				setDetailsImage("images/test_panels/volume_up_button_test_right.png");
				break;
			case BACK:
				setDetailsImage("images/test_panels/volume_up_button_test_back.png");
				break;
		}
	}

}
