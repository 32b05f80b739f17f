/*
 * Shows a progress value from the test in a horizontal bar. The bar is created lazily: the first
 * run finds no view with the testProgressBar id, builds one and adds it to the parent of the
 * results text. Later runs find the bar by that id and only set the value.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.ProgressBarTestActivity;

/**
 * Shows the test's progress (0..100) in a horizontal bar under the results, added on the first
 * update.
 */
public class ProgressUpdateRunnable implements Runnable {
    public final ProgressBarTestActivity activity;
    public final int value;

    public ProgressUpdateRunnable(ProgressBarTestActivity activity, int value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.testProgressBar);
        if (progressBar == null) {
            // The style attribute makes the bar horizontal. The maximum of 100 means that a value
            // of 50 fills half of it.
            progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setId(R.id.testProgressBar);
            progressBar.setMax(100);
            ((ViewGroup) activity.findViewById(R.id.resultsTextView).getParent()).addView(progressBar);
        }
        progressBar.setProgress(value);
    }
}
