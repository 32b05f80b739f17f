/*
 * Gets the receiver that fired and the name of its changed property.
 */
package com.raltevex.recell.device.android.prodiagnostics.utils.broadcastreceivers;

public interface BroadcastReceiverListener{
    void broadcastReceiverPropertyChanged(BroadcastReceiverBase broadcastReceiver, String property);
}
