package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.BasicNoUITestActivity;

/**
 * The app's "finish" broadcast for BasicNoUITestActivity: closes the activity when the broadcast's
 * activity_id is its own (as TestActivity's inline receiver does).
 */
public class FinishBroadcastReceiver extends BroadcastReceiver {
    public final BasicNoUITestActivity activity;

    public FinishBroadcastReceiver(BasicNoUITestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing activity_id reads as 0. Each instance ignores broadcasts carrying another
        // activity's id.
        if (intent.getLongExtra("activity_id", 0) == BasicNoUITestActivity.getActivityId(activity)) {
            activity.finish();
        }
    }
}
