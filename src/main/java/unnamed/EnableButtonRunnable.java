/*
 * Makes the start button usable again by setting both its enabled flag and its visibility, since a
 * hidden or disabled button takes no taps; it touches views, so it must run on the UI thread.
 */
package unnamed;

import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.StartButtonTestActivity;

/**
 * Both enables and shows the start button; the opposite of DisableButtonRunnable.
 */
public class EnableButtonRunnable implements Runnable {
    public final StartButtonTestActivity activity;

    public EnableButtonRunnable(StartButtonTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        StartButtonTestActivity.getStartButton(activity).setEnabled(true);
        StartButtonTestActivity.getStartButton(activity).setVisibility(View.VISIBLE);
    }
}
