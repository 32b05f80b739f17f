package unnamed;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.tests.AccelerometerTest;
import com.raltevex.recell.device.android.prodiagnostics.tests.MotionSensorTest;

/**
 * Accelerometer test embedded in MotionSensorTest. It uses the parent's context, and its result
 * text goes into the parent's shared result text, which the parent's steps then show.
 */
public class MotionAccelerometerTest extends AccelerometerTest {
    public final MotionSensorTest parent;

    public MotionAccelerometerTest(MotionSensorTest parent) {
        this.parent = parent;
    }

    @Override
    public Context getContext() {
        // The parent's context is returned, so this embedded test needs no context of its own.
        return parent.getContext();
    }

    @Override
    public void setResults(String result, boolean notify) {
        // notify is ignored: only the text goes to the parent, and the parent's steps decide when
        // it is shown.
        MotionSensorTest.setResultText(parent, result);
    }
}
