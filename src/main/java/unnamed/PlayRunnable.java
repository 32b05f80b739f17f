package unnamed;

import com.raltevex.recell.device.android.prodiagnostics.tests.RecordTest;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.RecordTestActivity;

/**
 * Starts the playback of the recording on the UI thread, where the test's AsyncTask has to be
 * started.
 */
public class PlayRunnable implements Runnable {
    public final RecordTestActivity activity;

    public PlayRunnable(RecordTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The activity registers itself as record interface only for a RecordTest.
        ((RecordTest) activity.getTest()).play();
    }
}
