package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltevex.recell.device.android.prodiagnostics.tests.SimCardTest;

/**
 * SIM_STATE_CHANGED receiver of SimCardTest, used when the descriptor says the SIM state is read
 * from the broadcast: the state extra "ss" is stored on the test as a TelephonyManager state.
 */
public class SimCardTestReceiver extends BroadcastReceiver {
    public final SimCardTest test;

    public SimCardTestReceiver(SimCardTest test) {
        this.test = test;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each broadcast overwrites the stored state; LOCKED without a known reason becomes
        // SIM_STATE_UNKNOWN.
        SimCardTest.setIntentSimState(test, SimStateExtra.toSimState(intent));
    }
}
