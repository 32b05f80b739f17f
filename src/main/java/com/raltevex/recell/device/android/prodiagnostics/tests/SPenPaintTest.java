/*
 * Reuses LcdPaintTest for drawing with the pen. It changes the labels and images, reports the pen
 * test type, and names the paint activity explicitly. It also picks the input source id by
 * platform level, with the same values as the pen hover test.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.os.Build;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.LcdPaintTestActivity;

public class SPenPaintTest extends LcdPaintTest
{
	@Override
	public void init()
	{
		// Call parent init:
		super.init();

		// Setup device descriptor:
		descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

		// Setup test definition:
		setName(R.string.spen_paint_test_label);
		setDescription(R.string.spen_paint_test_description);
		setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_spen_paint.png"));
		setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_spen_paint.png"));
		setDetailsImage("images/test_panels/spen_paint_test.png");
	}

	@Override
	public TestTypes.TestType getTestType()
	{
		return TestTypes.TestType.S_PEN;
	}

	@Override
	public int getSourceId()
	{
		// Devices at LOLLIPOP (API 21) or later get 0x5002, and older ones get 0x6002.
		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 0x5002 : 0x6002);
	}

	@Override
	public Class<? extends TestActivity> getActivityClass()
	{
		return LcdPaintTestActivity.class;
	}
}
