package unnamed;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.tests.UVSensorTest;
import com.samsung.android.sdk.sensorextension.SsensorEvent;
import com.samsung.android.sdk.sensorextension.StriggerEventListener;

/**
 * One UV measurement requested by the start button: the UV index it reports (values[0]) passes the
 * test when it reaches the configured threshold; a lower index, or a failed measurement (negative
 * value), fails it.
 */
public class OnTriggerListenerImpl implements StriggerEventListener {
    public final UVSensorTest test;

    public OnTriggerListenerImpl(UVSensorTest test) {
        this.test = test;
    }

    @Override
    public void onTrigger(SsensorEvent event) {
        float uvIndex = event.values[0];
        float threshold = UVSensorTest.getUviThreshold(test);
        // The text showing the index and threshold is set before the verdict, for pass and fail
        // alike.
        test.setResults(test.getContext().getString(R.string.uv_sensor_test_result, uvIndex, threshold));
        // uvIndex >= 0 keeps a failed measurement from passing even when the threshold is zero or
        // below. With threshold 3, an index of 2.5 fails and 3.0 passes.
        if (uvIndex >= 0 && uvIndex >= threshold) {
            test.setSystemResult(TestResult.TestExecutionResult.PASS);
        } else {
            test.setSystemResult(TestResult.TestExecutionResult.FAIL);
        }
    }
}
