/*
 * Turns Samsung Pass fingerprint identify callbacks into the state of the activity's fingerprint
 * test. Each finished event rebuilds an HTML message that starts with the swipe instructions, then
 * sets the test results. Definite outcomes also set a PASS or FAIL system result. Recoverable
 * outcomes show a retry prompt and ask the activity to schedule another identify, so the test
 * keeps listening until a definite outcome arrives.
 */
package unnamed;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.FingerprintReaderActivity;
import com.samsung.android.sdk.pass.SpassFingerprint;

public class FingerprintIdentifyListener implements SpassFingerprint.IdentifyListener {

    public final FingerprintReaderActivity activity;

    public FingerprintIdentifyListener(FingerprintReaderActivity activity) {
        this.activity = activity;
    }

    public void onFinished(int eventStatus) {
        StringBuilder results;
        results = new StringBuilder();
        // The text is HTML, and the two br tags leave a blank line between the instructions and
        // whatever status line follows.
        results.append(activity.getString(R.string.fingerprint_reader_test_instructions_samsung_swipe)).append("<br>").append("<br>");

        // A status not listed here leaves the test results and system result unchanged.
        switch (eventStatus) {
            case SpassFingerprint.STATUS_SENSOR_FAILED: {
                results.append(activity.getString(R.string.fingerprint_reader_test_sensor_error));
                activity.fingerprintTest.setResults(results.toString());
                activity.fingerprintTest.setSystemResult(TestResult.TestExecutionResult.FAIL);
            }
            break;
            case SpassFingerprint.STATUS_AUTHENTIFICATION_SUCCESS:
            // Status 16 takes exactly the same path as a successful authentication.
            case 16: {
                results.append(activity.getString(R.string.fingerprint_reader_test_completed));
                activity.fingerprintTest.setResults(results.toString());
                activity.fingerprintTest.setSystemResult(TestResult.TestExecutionResult.PASS);
            }
            break;
            // A timeout sets no system result, so the test stays undecided while another identify
            // is scheduled.
            case SpassFingerprint.STATUS_TIMEOUT_FAILED: {
                results.append(activity.getString(R.string.fingerprint_reader_test_retry));
                activity.fingerprintTest.setResults(results.toString());
                activity.scheduleIdentify();
            }
            break;
            case SpassFingerprint.STATUS_QUALITY_FAILED: {
                results.append(activity.getString(R.string.fingerprint_reader_test_retry));
                activity.fingerprintTest.setResults(results.toString());
                activity.scheduleIdentify();
                // Besides the retry, this case is logged, so a fingerprint that was detected but
                // could not be read leaves a record.
                activity.logger.log(Logger.Level.INFO, "Detected fingerprint, but failed to read it successfully (SpassFingerprint.STATUS_QUALITY_FAILED).");
            }
            break;
            // A user cancel shows only the instructions, with no status line, and starts another
            // identify.
            case SpassFingerprint.STATUS_USER_CANCELLED: {
                activity.fingerprintTest.setResults(results.toString());
                activity.scheduleIdentify();
            }
            break;
            case SpassFingerprint.STATUS_AUTHENTIFICATION_PASSWORD_SUCCESS: {
                results.append(activity.getString(R.string.fingerprint_reader_test_completed));
                activity.fingerprintTest.setResults(results.toString());
                activity.fingerprintTest.setSystemResult(TestResult.TestExecutionResult.PASS);
            }
            break;
        }
    }

    public void onReady() {

    }

    public void onStarted() {
        // While the sensor is reading, the instructions are shown followed by the reading message,
        // using the same HTML blank-line layout.
        String results = activity.getString(R.string.fingerprint_reader_test_instructions_samsung_swipe) + "<br>" + "<br>" + activity.getString(R.string.fingerprint_reader_test_reading);
        activity.fingerprintTest.setResults(results);
    }

    public void onCompleted() {
    }

}
