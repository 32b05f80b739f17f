/*
 * Configures the shared insert/remove pen test to wait for the pen to be removed. It sets the
 * labels and images, the waiting message and insert mode off.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;

public class SPenRemoveTest extends SPenInsertRemoveTest
{
	@Override
	public void init()
	{
		// Call parent init:
		super.init();

		// Establish short name:
		DeviceDescriptor descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

		// Set names:
		setName(R.string.spen_remove_test_label);
		setDescription(R.string.spen_remove_test_description);
		setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_spen_remove.png"));
		setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_spen_remove.png"));
		setDetailsImage("images/test_panels/spen_remove_test.png");

		// Setup test specifics:
		setWaitingMessage(getContext().getString(R.string.spen_remove_test_waiting_pen_remove));
		// With false, getFirstRunState goes to waitingSPenRemove, and monitorSPen later fails the
		// test if the pen is put back. This assignment must happen in init, before the first-run
		// state reads it.
		setInsertMode(false);
	}

	@Override
	public TestSupport getTestSupport()
	{
		// Enabled on every device, with no platform level check.
		return TestSupport.ENABLED;
	}
}
