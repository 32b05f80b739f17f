package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltevex.recell.device.android.prodiagnostics.tests.SPenInsertRemoveTest;

/**
 * Hears the S Pen insert/remove broadcast and records it on the test, whose waiting states poll
 * the intent and the inserted flag (the broadcast's boolean extra "penInsert").
 */
public class SPenInsertReceiver extends BroadcastReceiver {
    public final SPenInsertRemoveTest test;

    public SPenInsertReceiver(SPenInsertRemoveTest test) {
        this.test = test;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the extra counts as removed (false). The flag is set before the
        // intent, which the waiting states also poll.
        SPenInsertRemoveTest.setPenInserted(test, intent.getBooleanExtra("penInsert", false));
        SPenInsertRemoveTest.setPenIntent(test, intent);
    }
}
