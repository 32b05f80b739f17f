/*
 * Converts each SIM state broadcast through SimStateExtra.toSimState and stores the result on the
 * remove test.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltevex.recell.device.android.prodiagnostics.tests.SimCardRemoveTest;

/**
 * SIM_STATE_CHANGED receiver of SimCardRemoveTest; same as SimCardTestReceiver for the remove test.
 */
public class SimCardRemoveReceiver extends BroadcastReceiver {
    public final SimCardRemoveTest test;

    public SimCardRemoveReceiver(SimCardRemoveTest test) {
        this.test = test;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing or unknown "ss" extra, or LOCKED with an unknown reason, is stored as
        // SIM_STATE_UNKNOWN.
        SimCardRemoveTest.setIntentSimState(test, SimStateExtra.toSimState(intent));
    }
}
