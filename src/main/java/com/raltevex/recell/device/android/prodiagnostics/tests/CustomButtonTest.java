/*
 * Specializes ButtonTest for a device-specific key. init reads the key code from the device
 * descriptor and sets the custom-button name, description and images, and getKeyCode hands that
 * code to ButtonTest for matching presses.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class CustomButtonTest extends ButtonTest {

	public int keyCode;

	public CustomButtonTest() {
		super();
	}

	@Override
	public Test.TestSupport getTestSupport() {
		return Test.TestSupport.ENABLED;
	}

	@Override
	public void init() {
		super.init();

		DeviceDescriptor dd = DeviceDescriptorManager.getInstance()
				.getDeviceDescriptor();
		// Read once in init, so a later change in the descriptor is not seen until init runs
		// again.
		keyCode = dd.getCustomButtonKeyCode();

		setName(R.string.custom_button_test_label);
		setDescription(R.string.custom_button_test_press_key);
		setIconImage(dd
				.getFileDrawable("images/test_icons/test_icon_custom_button.png"));
		setThumbnail(dd
				.getFileDrawable("images/test_icons/test_icon_custom_button.png"));
		setDetailsImage("images/test_panels/customizable_key_test.png");
	}

	@Override
	public TestTypes.TestType getTestType() {
		return TestTypes.TestType.CUSTOM_BUTTON;
	}

	@Override
	public int getKeyCode() {
		return keyCode;
	}

	/**
	 * Replaces the press-count label that ButtonTest shows with the custom-button string.
	 */
	@Override
	public String getKeyPressCountString() {
		return getContext().getString(R.string.custom_button_test_key_count);
	}
	
	@Override
	public boolean isImageAutoRotate() {
		return false;
	}

}
