/*
 * Configures the shared button test to count presses of the app-switch key and supplies the key
 * codes it should ignore, some only on particular devices. It also reports that it runs in the
 * background, gives its own instruction dialog message and uses the plain button test activity.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.annotation.SuppressLint;
import android.view.KeyEvent;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.AlcatelOneTouchFierce4DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.Htc10DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.MotorolaDroidTurboDeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.ZTEAvidTrioDeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.ZTEZmaxProDeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.ButtonTestActivity;

import java.util.ArrayList;
import java.util.List;

public class TaskManagerButtonTest extends ButtonTest
{
	/**
	 * Suppresses lint's InlinedApi warning for this constant; the int value is returned as is.
	 */
	@SuppressLint("InlinedApi")
	@Override
	public int getKeyCode()
	{
		return KeyEvent.KEYCODE_APP_SWITCH;
	}

	@Override
	public List<Integer> getIgnoredKeyCodes()
	{
		// A new list is built on each call, so callers may change it without affecting later
		// calls.
		List<Integer> list = new ArrayList<>();
		
		// Key code 223 is ignored on every device.
		list.add(223);
		
		// The home key is ignored only for these four device descriptor classes; the descriptor is
		// fetched again for each check.
		if(DeviceDescriptorManager.getInstance().getDeviceDescriptor() instanceof Htc10DeviceDescriptor
			|| DeviceDescriptorManager.getInstance().getDeviceDescriptor() instanceof ZTEZmaxProDeviceDescriptor
			|| DeviceDescriptorManager.getInstance().getDeviceDescriptor() instanceof AlcatelOneTouchFierce4DeviceDescriptor
			|| DeviceDescriptorManager.getInstance().getDeviceDescriptor() instanceof ZTEAvidTrioDeviceDescriptor)
		{
			list.add(KeyEvent.KEYCODE_HOME);
		}
		
		if(DeviceDescriptorManager.getInstance().getDeviceDescriptor() instanceof MotorolaDroidTurboDeviceDescriptor)
		{
			// Key code 260 is added only for this one descriptor class, on top of 223.
			list.add(260);
		}

		return list;
	}

	@Override
	public boolean doesRunInBackground()
	{
		return true;
	}
	
	@Override
	public void init()
	{
		super.init();
		
		DeviceDescriptor descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
		
		setName(R.string.task_manager_button_test_label);
		setDescription(R.string.task_manager_button_test_press_key);

		setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_task_manager_button.png"));
		setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_task_manager_button.png"));
		setDetailsImage("images/test_panels/task_manager_button_test.png");
	}

	@Override
	public TestTypes.TestType getTestType()
	{
		return TestTypes.TestType.TASK_MANAGER_BUTTON;
	}

	@Override
	public int getInstructionDialogMessage()
	{
		// Returns a string resource id, not the text, for the instruction dialog.
		return R.string.task_manager_button_test_instruction_dialog;
	}

	@Override
	public String getKeyPressCountString()
	{
		return getContext().getString(R.string.task_manager_button_test_key_count);
	}

	@Override
	public Test.TestSupport getTestSupport()
	{
		return Test.TestSupport.ENABLED;
	}

	@Override
	public boolean isImageAutoRotate()
	{
		return false;
	}
	
	@Override
	public Class<? extends TestActivity> getActivityClass()
	{
		// Plain button screen, not the start-button screen the sound tests use.
		return ButtonTestActivity.class;
	}
}
