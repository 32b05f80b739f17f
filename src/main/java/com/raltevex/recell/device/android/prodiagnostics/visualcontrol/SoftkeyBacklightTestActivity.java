/*
 * Lights the hardware softkey backlight for a test. Before the framework's onCreate runs, it sets
 * the window's button brightness to full, unless the device descriptor says a light sensor
 * controls it. On devices whose backlight needs a button press, the first Back or Menu down event
 * and the first up event are each consumed once, instead of going to the default key handling.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;

public class SoftkeyBacklightTestActivity extends TestActivity {
	/**
	 * Set in onCreate. Both key handlers dereference it, so they depend on onCreate having run
	 * first.
	 */
	public DeviceDescriptor deviceDescriptor = null;
	public boolean backKeyDownConsumed = false;
	public boolean backKeyUpConsumed = false;
	
	@Override
	public void setLayout() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		
		deviceDescriptor = DeviceDescriptorManager.getInstance(
		).getDeviceDescriptor();
		
		if(deviceDescriptor.isSoftkeyBacklightControlledByLightSensor() == false) {
			// A value of 1 is full brightness on the 0 to 1 scale of buttonBrightness.
			layoutParams.buttonBrightness = 1;	
			window.setAttributes(layoutParams);
		}
		this.backKeyDownConsumed = false;
		this.backKeyUpConsumed = false;
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Down and up are tracked separately, so one press consumes both halves. Later Back and
		// Menu events go to the superclass.
		if(deviceDescriptor.doesSoftkeyBacklightRequiresButtonPress() == true &&
		   this.backKeyDownConsumed == false) {
			if(keyCode == KeyEvent.KEYCODE_BACK ||
			   keyCode == KeyEvent.KEYCODE_MENU) {
				this.backKeyDownConsumed = true;
				return true;
			} 
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(deviceDescriptor.doesSoftkeyBacklightRequiresButtonPress() == true &&
		   this.backKeyUpConsumed == false) {
			if(keyCode == KeyEvent.KEYCODE_BACK ||
			   keyCode == KeyEvent.KEYCODE_MENU) {
				this.backKeyUpConsumed = true;
				return true;
			} 
		}
		
		return super.onKeyUp(keyCode, event);	
	}
}
