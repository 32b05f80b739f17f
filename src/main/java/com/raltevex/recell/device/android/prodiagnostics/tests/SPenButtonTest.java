/*
 * Adapts the inherited ButtonTest to the pen's button. It supplies the labels and images, a
 * dedicated activity and a locked orientation. It also gives the key code whose presses are
 * counted and two key codes that are ignored, and it is enabled only from API level 21.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.os.Build;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.SPenButtonTestActivity;

import java.util.ArrayList;
import java.util.List;

public class SPenButtonTest extends ButtonTest
{
	@Override
	public void init()
	{
		// Call parent Init:
		super.init();

		// Establish short name:
		DeviceDescriptor descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

		// Set names:
		setName(R.string.spen_button_test_label);
		setDescription(R.string.spen_button_test_description);
		setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_spen_button.png"));
		setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_spen_button.png"));
		setDetailsImage("images/test_panels/spen_button_test.png");
	}

	@Override
	public TestSupport getTestSupport()
	{
		// API 21 is the same level as LOLLIPOP. For example, a device at API 19 gets DISABLED and
		// one at API 23 gets ENABLED.
		return (Build.VERSION.SDK_INT >= 21 ? TestSupport.ENABLED : TestSupport.DISABLED);
	}

	@Override
	public boolean isOrientationLocked()
	{
		return true;
	}

	@Override
	public TestTypes.TestType getTestType()
	{
		return TestTypes.TestType.S_PEN;
	}

	@Override
	public Class<? extends TestActivity> getActivityClass()
	{
		return SPenButtonTestActivity.class;
	}

	@Override
	public int getKeyCode()
	{
		return 0x59E4;
	}

	@Override
	public String getKeyPressCountString()
	{
		// Label that the parent shows alongside the number of counted presses.
		return getContext().getString(R.string.spen_button_test_key_count);
	}

	@Override
	public List<Integer> getIgnoredKeyCodes()
	{
		// A new list is built on every call, so a caller that changes it does not alter what later
		// calls return.
		final List<Integer> IGNORE_KEY_CODES = new ArrayList();

		IGNORE_KEY_CODES.add(238);
		IGNORE_KEY_CODES.add(239);

		return IGNORE_KEY_CODES;
	}
}
