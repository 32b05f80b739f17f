package unnamed;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.FingerprintReaderActivity;
import com.samsung.android.sdk.pass.SpassFingerprint;

/**
 * When the Samsung Pass enrolment screen finishes, identification is scheduled so the newly
 * registered finger can be read.
 */
public class FingerprintRegisterListener implements SpassFingerprint.RegisterListener {
    public final FingerprintReaderActivity activity;

    public FingerprintRegisterListener(FingerprintReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        // The callback carries no outcome, so identification is scheduled whether or not a finger
        // was enrolled.
        activity.scheduleIdentify();
    }
}
