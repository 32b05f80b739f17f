package unnamed;

import com.raltevex.recell.device.android.prodiagnostics.tests.RecordLoopBackTest;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.RecordLoopBackTestActivity;

/**
 * Starts the loop-back tone on the UI thread.
 */
public class LoopBackPlayRunnable implements Runnable {
    public final RecordLoopBackTestActivity activity;

    public LoopBackPlayRunnable(RecordLoopBackTestActivity activity) {
        this.activity = activity;
    }

    /**
     * The cast throws ClassCastException if the activity holds any test other than a
     * RecordLoopBackTest.
     */
    @Override
    public void run() {
        // The activity registers itself as record interface only for a RecordLoopBackTest.
        ((RecordLoopBackTest) activity.getTest()).play();
    }
}
