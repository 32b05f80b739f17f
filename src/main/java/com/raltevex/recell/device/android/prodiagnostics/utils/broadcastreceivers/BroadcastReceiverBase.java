/*
 * Gives receivers a shared base: each subclass supplies the IntentFilter to register it with, and
 * can call notifyBroadcastReceiverPropertyChanged to pass a property name to every listener added
 * through addListener.
 */
package com.raltevex.recell.device.android.prodiagnostics.utils.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

public abstract class BroadcastReceiverBase extends BroadcastReceiver{

    public BroadcastReceiverBase() {
        super();
    }

    public void addListener(BroadcastReceiverListener listener)
    {
        // Because of the contains check, a listener that is already present by equals is not added
        // again, so it is notified only once.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void notifyBroadcastReceiverPropertyChanged(String property)
    {
        for (BroadcastReceiverListener listener : listeners)
        {
            listener.broadcastReceiverPropertyChanged(this, property);
        }
    }

    public abstract IntentFilter getIntentFilter();

    public List<BroadcastReceiverListener> listeners = new ArrayList<>();
}
