/*
 * Configures the shared insert/remove pen test to wait for the pen to be inserted. It sets the
 * labels and images, the waiting message and insert mode on.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;

public class SPenInsertTest extends SPenInsertRemoveTest
{
	@Override
	public void init()
	{
		// Call parent init:
		super.init();

		// Establish short name:
		DeviceDescriptor descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

		// Set names:
		setName(R.string.spen_insert_test_label);
		setDescription(R.string.spen_insert_test_description);
		setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_spen_insert.png"));
		setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_spen_insert.png"));
		setDetailsImage("images/test_panels/spen_insert_test.png");

		// Setup test specifics:
		setWaitingMessage(getContext().getString(R.string.spen_insert_test_waiting_pen_insert));
		// The waiting message and mode have to be set here in init, because getFirstRunState reads
		// both of them. With true, the test waits in waitingSPenInsert, and monitorSPen later
		// fails it if the pen is taken out again.
		setInsertMode(true);
	}

	@Override
	public TestSupport getTestSupport()
	{
		// Enabled on every device, with no platform level check.
		return TestSupport.ENABLED;
	}
}
