package unnamed;

import com.raltevex.recell.device.android.prodiagnostics.tests.RecordTest;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.RecordTestActivity;

/**
 * Starts the recording on the UI thread, where the test's AsyncTask has to be started; record()
 * sets the RUNNING state that waitForRecordingToStart polls for.
 */
public class RecordRunnable implements Runnable {
    public final RecordTestActivity activity;

    public RecordRunnable(RecordTestActivity activity) {
        this.activity = activity;
    }

    /**
     * The cast requires the activity to host a RecordTest; any other test throws
     * ClassCastException here.
     */
    @Override
    public void run() {
        ((RecordTest) activity.getTest()).record();
    }
}
