/*
 * Abstract base for tablet descriptors. It passes construction straight to DeviceDescriptor and
 * fixes the device type to TABLET for every subclass.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

public abstract class TabletDeviceDescriptor extends DeviceDescriptor
{
	/**
	 * Constructor.
	 * 
	 * @param descriptor
	 *            Parent device descriptor
	 */
	public TabletDeviceDescriptor( final DeviceDescriptor descriptor, final Context context )
	{
		super( descriptor, context );
	}

	@Override
	public DeviceType getDeviceType()
	{
		return DeviceType.TABLET;
	}
}
