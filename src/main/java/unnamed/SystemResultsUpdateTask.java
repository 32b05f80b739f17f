package unnamed;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.BasicNoUITestActivity;

/**
 * UI side of BasicNoUITestActivity.updateSystemResults: hands the hosted test's new system result
 * to the run controller, as TestActivity does, so a finished automatic test moves the run on.
 */
public class SystemResultsUpdateTask implements Runnable {
    public final BasicNoUITestActivity activity;

    public SystemResultsUpdateTask(BasicNoUITestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The test is read when the task runs, so it reports whatever test the activity hosts at
        // that moment.
        ProDiagnostics.getInstance().getTestRunController().onUpdateSystemResults(activity.getTest());
    }
}
