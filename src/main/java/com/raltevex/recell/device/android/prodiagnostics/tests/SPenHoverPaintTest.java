/*
 * Reuses the LcdHoverPaintTest flow for pen hover painting. It replaces the labels and images and
 * reports the pen test type. It chooses the input source id by platform level and limits the
 * accepted air view modes to PEN and AUTO. It also supplies the popup text that asks the user to
 * adjust that setting.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.os.Build;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.utils.settings.samsung.SamsungSettings;

import java.util.ArrayList;
import java.util.List;

public class SPenHoverPaintTest extends LcdHoverPaintTest
{
	@Override
	public void init()
	{
		// Call parent init:
		super.init();

		// Setup device descriptor:
		descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

		// Setup test definition:
		setName(R.string.spen_hover_paint_test_label);
		setDescription(R.string.spen_hover_paint_test_description);
		setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_spen_hover_paint.png"));
		setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_spen_hover_paint.png"));
		setDetailsImage("images/test_panels/spen_hover_paint_test.png");
	}

	@Override
	public TestTypes.TestType getTestType()
	{
		return TestTypes.TestType.S_PEN;
	}

	@Override
	public int getSourceId()
	{
		// API 21 and later returns 0x5002, and older levels return 0x6002; SPenPaintTest uses the
		// same choice.
		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 0x5002 : 0x6002);
	}

	@Override
	public List<SamsungSettings.AirViewMode> getSupportedModes()
	{
		// A new list is built on each call; modes outside PEN and AUTO are treated as unsupported
		// by the parent.
		final List<SamsungSettings.AirViewMode> SUPPORTED_MODES = new ArrayList<SamsungSettings.AirViewMode>();

		SUPPORTED_MODES.add(SamsungSettings.AirViewMode.PEN);
		SUPPORTED_MODES.add(SamsungSettings.AirViewMode.AUTO);

		return SUPPORTED_MODES;
	}

	@Override
	public String getPopupMessage()
	{
		return getContext().getString(R.string.spen_hover_paint_test_settings_air_view_mode);
	}
}
