package unnamed;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.tests.GyroscopeTest;
import com.raltevex.recell.device.android.prodiagnostics.tests.MotionSensorTest;

/**
 * Gyroscope test embedded in MotionSensorTest. It uses the parent's context, and its result text
 * goes into the parent's shared result text.
 */
public class MotionGyroscopeTest extends GyroscopeTest {
    public final MotionSensorTest parent;

    public MotionGyroscopeTest(MotionSensorTest parent) {
        this.parent = parent;
    }

    @Override
    public Context getContext() {
        // The parent's context is returned, so resources and services are those of the parent
        // test.
        return parent.getContext();
    }

    @Override
    public void setResults(String result, boolean notify) {
        // notify is dropped; the parent's shared text is overwritten, replacing any earlier
        // sensor's result.
        MotionSensorTest.setResultText(parent, result);
    }
}
