/*
 * Runnable that fills the loopback activity's description view with the test's description,
 * formatted with the microphone position and the output used by that test. The test type picks the
 * format arguments. The main microphone is paired with the receiver speaker string, the secondary
 * with the loudspeaker string, and the tertiary with the descriptor's own output value. A test
 * with a null description leaves the view untouched.
 */
package unnamed;

import android.text.Html;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.tests.MainMicrophoneLoopbackTest;
import com.raltevex.recell.device.android.prodiagnostics.tests.SecondaryMicrophoneLoopbackTest;
import com.raltevex.recell.device.android.prodiagnostics.tests.TertiaryMicrophoneLoopbackTest;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.LoopbackTestActivity;

public class LoopbackDescriptionUpdater implements Runnable {

    public final LoopbackTestActivity activity;
    public final Test test;
    public final DeviceDescriptor descriptor;

    public LoopbackDescriptionUpdater(final LoopbackTestActivity activity, final Test test, final DeviceDescriptor descriptor) {
        this.activity = activity;
        this.test = test;
        this.descriptor = descriptor;
    }

    @Override
    public void run() {
        if (this.test.getDescription() != null) {

            final String message;

            // The description is used as a format string. In each of the three branches, the first
            // argument is the microphone position, resolved through getString from a resource id
            // the descriptor supplies.
            if (this.test instanceof MainMicrophoneLoopbackTest) {
                message = String.format(test.getDescription(),
                    activity.getString(descriptor.getMainMicrophonePosition()),
                    activity.getString(R.string.receiver_speaker));
            } else if (this.test instanceof SecondaryMicrophoneLoopbackTest) {
                // The same pattern as the main microphone, but with the loudspeaker string as the
                // second argument.
                message = String.format(test.getDescription(),
                    activity.getString(descriptor.getSecondaryMicrophonePosition()),
                    activity.getString(R.string.loudspeaker)
                );
            } else if (this.test instanceof TertiaryMicrophoneLoopbackTest) {
                //noinspection ConstantConditions
                message = String.format(test.getDescription(),
                    activity.getString(descriptor.getTertiaryMicrophonePosition()),
                    descriptor.getTertiaryMicrophoneLoopbackOutput()
                    );
            } else {
                // Any other test type gets an empty message, which clears the view's text.
                message = "";
            }

            // The message is parsed as HTML, so markup in the description or in the resource
            // strings is rendered rather than shown literally.
            LoopbackTestActivity.getDescriptionTextView(activity).setText(Html.fromHtml(message));
        }
    }
}
