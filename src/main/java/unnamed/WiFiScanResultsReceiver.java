package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltevex.recell.device.android.prodiagnostics.tests.WiFiTest;

/**
 * SCAN_RESULTS_AVAILABLE_ACTION receiver of WiFiTest: tells the test that scan results can be read.
 */
public class WiFiScanResultsReceiver extends BroadcastReceiver {
    public final WiFiTest test;

    public WiFiScanResultsReceiver(WiFiTest test) {
        this.test = test;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This only signals; the intent's extras are not read, and the test fetches the results
        // itself.
        WiFiTest.notifyResultsAvailable(test);
    }
}
