/*
 * Shows the device's storage capacity as centered text and sets the result in the first run step,
 * with no precondition step and no later states.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.utils.StorageUtils;

/**
 * Reports the storage capacity of the device. This test always passes.
 */
public class StorageCapacityTest extends CenterTextTest
{
	@Override
	public void init()
	{
		super.init();
		
		DeviceDescriptor descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
		
		setName(R.string.storage_capacity_test_label);
		setDescription(R.string.storage_capacity_test_description);
		
		setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_internal_storage.png"));
		setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_internal_storage.png"));
		setDetailsImage("images/test_panels/internal_storage_test.png");
	}

	@Override
	public TestTypes.TestType getTestType()
	{
		return TestTypes.TestType.INTERNAL_STORAGE;
	}

	@Override
	public TestState getPreconditionState()
	{
		return null;
	}

	@Override
	public TestState getFirstRunState()
	{
		// The capacity from StorageUtils goes into the localized format string, so its type must
		// suit that string's placeholder or String.format throws.
		setText(String.format(getContext().getString(R.string.storage_capacity_test_size), StorageUtils.getStorageCapacity()));
		setSystemResult(TestResult.TestExecutionResult.PASS);
		
		// The result is already set, so no further state follows.
		return null;
	}
	
	@Override
	public void teardown()
	{
	}

	@Override
	public Test.TestSupport getTestSupport()
	{
		// Always enabled, with no per-device check.
		return Test.TestSupport.ENABLED;
	}
}
