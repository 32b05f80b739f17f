/*
 * Base for phone descriptors: it passes both arguments to DeviceDescriptor and reports
 * DeviceType.PHONE unless a subclass overrides getDeviceType.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

public abstract class PhoneDeviceDescriptor extends DeviceDescriptor {

	public PhoneDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
		super(deviceDescriptor, context);
	}
	
	@Override
	public DeviceType getDeviceType() {
		return DeviceType.PHONE;
	}

}
