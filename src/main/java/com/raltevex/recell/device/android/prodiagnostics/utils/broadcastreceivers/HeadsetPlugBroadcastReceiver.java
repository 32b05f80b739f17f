package com.raltevex.recell.device.android.prodiagnostics.utils.broadcastreceivers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HeadsetPlugBroadcastReceiver extends BroadcastReceiverBase {

    public interface HeadsetPlugListener{
        void onHeadsetPlug(boolean connected);
    }

    @Override
    public IntentFilter getIntentFilter()
    {
        return new IntentFilter(Intent.ACTION_HEADSET_PLUG);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the headset plug action is handled; other actions leave state unchanged.
        if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG))
        {
            // Broadcast action: Headset plug state has changed. If this is an
            // intent with the sticky flag, then the state argument indicates
            // whether there was a recent unplug event. If this is not a sticky
            // broadcast, then the arguments indicate the current device state.
            // See BroadcastReceiver.isStickyBroadcast() for more details about
            // sticky and non-sticky broadcasts.
            //
            // * @param state 0 for unplugged. 1 for plugged.

            int state = intent.getIntExtra("state", 0);

            // A missing state extra reads as 0, so an intent without it marks the headset
            // disconnected; values other than 0 or 1 leave it unchanged.
            if (headsetConnected && state==0)
            {
                headsetConnected = false;
            }
            else if (!headsetConnected && state==1)
            {
                headsetConnected = true;
            }

            // The listener is called on every headset intent, even when the connected flag did not
            // change.
            if (headsetPlugListener!=null)
            {
                headsetPlugListener.onHeadsetPlug(headsetConnected);
            }

            // * @param microphone 0 for no microphone. 1 for microphone.
            int microphone = intent.getIntExtra("microphone", -1);

            // A missing microphone extra defaults to -1, so microphone support reads false unless
            // the extra is exactly 1.
            microphoneSupported=(microphone==1);
        }
    }

    public boolean isHeadsetConnected() {
        return headsetConnected;
    }

    public boolean isMicrophoneSupported() {
        return microphoneSupported;
    }

    public HeadsetPlugListener getHeadsetPlugListener() {
        return headsetPlugListener;
    }

    public void setHeadsetPlugListener(HeadsetPlugListener headsetPlugListener) {
        this.headsetPlugListener = headsetPlugListener;
    }

    public boolean headsetConnected;
    public boolean microphoneSupported;

    public HeadsetPlugListener headsetPlugListener;
}
