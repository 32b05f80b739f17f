package unnamed;

import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.FingerprintReaderActivity;
import com.samsung.android.sdk.pass.SpassFingerprint;

/**
 * Starts a Samsung Pass identification with the activity's identify listener. The activity drops
 * its SpassFingerprint on stop, and the SDK refuses to start when its service is busy or missing;
 * either way nothing is started and the refusal is logged.
 */
public class FingerprintStartRunnable implements Runnable {
    public final FingerprintReaderActivity activity;

    public FingerprintStartRunnable(FingerprintReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Read once into a local, so a null set on stop cannot land between the check and the
        // call.
        SpassFingerprint spassFingerprint = activity.spassFingerprint;
        if (spassFingerprint == null) {
            return;
        }
        try {
            spassFingerprint.startIdentify(activity.identifyListener);
        } catch (IllegalStateException | IllegalArgumentException e) {
            activity.logger.log(Logger.Level.ERROR, "Could not start fingerprint identification: " + e.getMessage());
        }
    }
}
