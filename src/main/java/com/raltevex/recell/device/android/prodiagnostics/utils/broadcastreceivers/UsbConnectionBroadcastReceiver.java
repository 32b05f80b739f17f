/*
 * Tracks whether the device is charging from a USB port by watching battery-change broadcasts.
 * After each broadcast it stores the result and notifies listeners with the property name
 * isUsbConnected.
 */
package com.raltevex.recell.device.android.prodiagnostics.utils.broadcastreceivers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * BroadcastReceiver signaling when USB is connected / disconnected
 */
public class UsbConnectionBroadcastReceiver extends BroadcastReceiverBase {
    @Override
    public IntentFilter getIntentFilter()
    {
        return new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED))
        {
            // A missing extra yields -1, which is not the USB constant, so usbConnected becomes
            // false; AC or wireless charging also reads as false.
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // Is the device plugged into a USB port?
            boolean isUsb = plugged == BatteryManager.BATTERY_PLUGGED_USB;

            usbConnected=isUsb;

            // Listeners are notified on every battery broadcast, even when the value did not
            // change.
            this.notifyBroadcastReceiverPropertyChanged("isUsbConnected");
        }
    }

    public boolean isUsbConnected() {
        return usbConnected;
    }

    public boolean usbConnected;
}
