/*
 * Turns the HDMI plug broadcast into a plug state and stores it on the MHL test that built the
 * receiver.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltevex.recell.device.android.prodiagnostics.tests.MobileHighDefinitionLinkTest;
import com.raltevex.recell.device.android.prodiagnostics.tests.MobileHighDefinitionLinkUnPlugTest;

/**
 * Receives "android.intent.action.HDMI_PLUGGED" for the MHL plug and unplug tests: its boolean
 * extra "state" tells whether a cable is plugged.
 */
public class HdmiPlugReceiver extends BroadcastReceiver {
    /**
     * The constructor used decides which of these two fields is set; the other stays null.
     */
    public MobileHighDefinitionLinkTest plugTest;
    public MobileHighDefinitionLinkUnPlugTest unplugTest;

    public HdmiPlugReceiver(MobileHighDefinitionLinkTest test) {
        this.plugTest = test;
    }

    public HdmiPlugReceiver(MobileHighDefinitionLinkUnPlugTest test) {
        this.unplugTest = test;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing "state" extra defaults to false and so counts as UNPLUGGED.
        MobileHighDefinitionLinkTest.HdmiState state = intent.getBooleanExtra("state", false)
                ? MobileHighDefinitionLinkTest.HdmiState.PLUGGED
                : MobileHighDefinitionLinkTest.HdmiState.UNPLUGGED;
        // The plug test takes the state directly; otherwise the unplug test is expected to be set
        // and is updated through its setter.
        if (plugTest != null) {
            plugTest.hdmiState = state;
        } else {
            MobileHighDefinitionLinkUnPlugTest.setHdmiState(unplugTest, state);
        }
    }
}
