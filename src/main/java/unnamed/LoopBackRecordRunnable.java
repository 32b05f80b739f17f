package unnamed;

import com.raltevex.recell.device.android.prodiagnostics.tests.RecordLoopBackTest;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.RecordLoopBackTestActivity;

/**
 * Starts the loop-back recording on the UI thread, where its AsyncTask has to be started.
 */
public class LoopBackRecordRunnable implements Runnable {
    public final RecordLoopBackTestActivity activity;

    public LoopBackRecordRunnable(RecordLoopBackTestActivity activity) {
        this.activity = activity;
    }

    /**
     * Like the play runnable, this cast assumes a RecordLoopBackTest and throws on any other test
     * type.
     */
    @Override
    public void run() {
        ((RecordLoopBackTest) activity.getTest()).record();
    }
}
