/*
 * Adds DsClient handling to the headset sound test on devices with a ZTEZmaxDeviceDescriptor.
 * onStart creates the client, sets an event listener holding this activity and binds the service.
 * onStop writes dsOn back and unbinds. Both methods use the same descriptor check, so bind and
 * unbind come in pairs.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.dolby.DsClient;
import android.os.RemoteException;
import android.util.Log;

import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.ZTEZmaxDeviceDescriptor;

import unnamed.DsEventListener;

public class HeadsetSoundTestActivity extends StartButtonTestActivity {

	/**
	 * Applied with setDsOn just before unbinding in onStop.
	 */
	public boolean dsOn;

	public DsClient dsClient;
	
	@Override
	public void onStart() {
		super.onStart();

		if (DeviceDescriptorManager.getInstance().getDeviceDescriptor() instanceof ZTEZmaxDeviceDescriptor) {
			dsClient = new DsClient();
			
			dsClient.setEventListener(new DsEventListener(this));
			
			dsClient.bindDsService(this);
		}
	}

	@Override
	public void onStop() {
		if (DeviceDescriptorManager.getInstance().getDeviceDescriptor() instanceof ZTEZmaxDeviceDescriptor) {
			try {
				// A RemoteException from either call is logged. If setDsOn throws, unBindDsService
				// is skipped.
				dsClient.setDsOn(dsOn);
				dsClient.unBindDsService(this);
			} catch (RemoteException e) {
				Log.e(HeadsetSoundTestActivity.class.getSimpleName(), e.getMessage());
			}
		}

		super.onStop();
	}
}
