/*
 * Forwards each press of the start button to the activity's onStartButtonPress; the listener holds
 * no state besides that activity.
 */
package unnamed;

import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.StartButtonTestActivity;

/**
 * Start button of a start-button test screen.
 */
public class StartButtonClickListener implements View.OnClickListener {
    public final StartButtonTestActivity activity;

    public StartButtonClickListener(StartButtonTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onStartButtonPress();
    }
}
