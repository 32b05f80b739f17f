/*
 * Renders a test's description as HTML into the USB plug/unplug screen's description view. The
 * test is fixed at construction, while the view is looked up on each run.
 */
package unnamed;

import android.text.Html;
import android.widget.TextView;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.UsbPlugUnplugTestActivity;

/**
 * UI side of UsbPlugUnplugTestActivity.updateDescription: shows the test's current description.
 */
public class UpdateDescriptionRunnable implements Runnable {
    public final UsbPlugUnplugTestActivity activity;
    public final Test test;

    public UpdateDescriptionRunnable(UsbPlugUnplugTestActivity activity, Test test) {
        this.activity = activity;
        this.test = test;
    }

    @Override
    public void run() {
        TextView descriptionTextView = UsbPlugUnplugTestActivity.getDescriptionTextView(activity);
        // When the view is not there yet or the test has no description, nothing changes and the
        // previous text stays.
        if (descriptionTextView != null && test.getDescription() != null) {
            // Html.fromHtml turns markup such as bold tags in the description into styled text.
            descriptionTextView.setText(Html.fromHtml(test.getDescription()));
        }
    }
}
