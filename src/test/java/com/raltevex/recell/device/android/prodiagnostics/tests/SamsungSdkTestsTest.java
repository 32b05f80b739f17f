/*
 * Starts the diagnostic tests that use Samsung SDKs the way the app does, through TestRunning.run,
 * then checks the screen opened, the result code and the result text. Most cases run on the
 * default device, where the SDK or its service is unavailable. The LCD, fingerprint and pen cases
 * set the manufacturer to samsung, and the pen case also installs the pen package. Results are
 * read from the controller's current test and polled with TestRunning.await for up to 20 s. After
 * each case the test is stopped and the descriptor captured at construction is put back.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.SamsungGalaxyNoteEdgeDeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult.TestExecutionResult;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.DisplayMessageTestActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.FingerprintReaderActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.TransitionDrawableTestActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.LcdFillTestActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.SPenButtonTestActivity;
import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.engine.SpenView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/**
 * The tests that talk to Samsung's SDKs, run as a suite runs them, on devices where the SDK or its
 * service is missing (and, for the pen, present).
 */
@RunWith(RobolectricTestRunner.class)
public class SamsungSdkTestsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, before any case swaps in another descriptor, so
     * the after method can restore it.
     */
    private final DeviceDescriptor descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

    /**
     * The pen case also calls this between its two runs.
     */
    @After
    public void stopTheTestAndRestoreTheDevice() {
        TestRunning.stop();
        DeviceDescriptorManager.getInstance().setDeviceDescriptor(descriptor);
    }

    /** Pushes the defined test as the test chooser does and opens the screen it asks for. */
    private static <A extends Activity> A start(String identifier, Class<A> screen) {
        // The cast throws ClassCastException if the controller opened a different screen, so the
        // expected class doubles as an assertion.
        return screen.cast(TestRunning.run(identifier).activity);
    }

    private static Test current() {
        // Reads the test the run controller holds now, rather than an instance kept by the caller.
        return ProDiagnostics.getInstance().getTestRunController().getCurrentTest();
    }

    @org.junit.Test
    public void uvTestFailsWhereTheSensorExtensionIsUnsupported() {
        start("UVSensorTest", com.raltevex.recell.device.android.prodiagnostics.visualcontrol.StartButtonTestActivity.class);
        // The result text is compared only once FAIL is seen; on a 20 s timeout await fails with
        // the test's system and HTML result.
        TestRunning.await(current(), () -> current().getSystemResult() == TestExecutionResult.FAIL);
        assertEquals(context.getString(R.string.uv_sensor_test_open_fail), current().result);
    }

    @org.junit.Test
    public void heartRateWithoutTheSdkOrASensorFallsBackToTheManualCheck() {
        // Body sensor permission is granted here on top of the test's declared permissions, which
        // TestRunning grants.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BODY_SENSORS");
        start("HeartRateMonitorSensorTest", DisplayMessageTestActivity.class);
        TestRunning.await(current(), () -> current().getSystemResult() == TestExecutionResult.PASS);
        assertEquals(context.getString(R.string.heart_rate_monitor_sensor_test_instruction_manual), current().result);
    }

    @org.junit.Test
    public void gestureTestFailsWhereTheGestureSdkIsUnsupported() {
        start("GestureSensorTest", TransitionDrawableTestActivity.class);
        TestRunning.await(current(), () -> current().getSystemResult() == TestExecutionResult.FAIL);
        assertEquals(context.getString(R.string.gesture_sensor_test_fail), current().result);
    }

    @org.junit.Test
    public void lcdFillOnAnEdgeScreenWithoutTheLookServiceFillsEveryColourAndPasses() {
        // The manufacturer and a Note Edge descriptor wrapping the current one are set before the
        // start, so the test sees that device; the after method restores the descriptor.
        ShadowBuild.setManufacturer("samsung");
        DeviceDescriptorManager.getInstance().setDeviceDescriptor(new SamsungGalaxyNoteEdgeDeviceDescriptor(DeviceDescriptorManager.getInstance().getDeviceDescriptor(), context));
        LcdFillTestActivity activity = start("LcdFillTest", LcdFillTestActivity.class);
        assertNotNull(activity.slook);
        LcdFillTest test = (LcdFillTest) current();
        // Flings are sent only once the test's state machine exists, so they reach a running test.
        TestRunning.await(current(), () -> test.testStateMachine != null);

        // Five flings, each with an x velocity of -2000 and no y velocity; onFling must accept
        // every one.
        for (int i = 0; i < 5; i++) {
            assertTrue(activity.onFling(null, null, -2000f, 0f));
        }
        // After the fifth fling the layout background is the colour 0xFF0000FF; the pass is then
        // awaited.
        assertEquals(0xFF0000FF, ((ColorDrawable) activity.testLayout.getBackground()).getColor());
        TestRunning.await(current(), () -> test.getSystemResult() == TestExecutionResult.PASS);
    }

    @org.junit.Test
    public void fingerprintOnASamsungDeviceWithoutPassAsksForATouchAndStartsNoIdentify() {
        // With the manufacturer set to samsung, the screen holds a fingerprint object, asserted
        // non-null below.
        ShadowBuild.setManufacturer("samsung");
        FingerprintReaderActivity activity = start("FingerprintReaderTest", FingerprintReaderActivity.class);
        assertNotNull(activity.spassFingerprint);
        // Waits for the touch instruction text; the result still being INCOMPLETE shows no
        // identify outcome was reported.
        TestRunning.await(current(), () -> context.getString(R.string.fingerprint_reader_test_instructions_samsung_touch).equals(current().result));
        assertEquals(TestExecutionResult.INCOMPLETE, current().getSystemResult());
    }

    @org.junit.Test
    public void sPenButtonPressReachesTheTestThroughThePenViewsHover() {
        // First run on the default device has no pen package, so no SpenView is among the layout's
        // children.
        assertNull(findPenView(start("SPenButtonTest", SPenButtonTestActivity.class)));
        // Ends the first run and restores the descriptor so the second start is not stacked on a
        // running test.
        stopTheTestAndRestoreTheDevice();

        ShadowBuild.setManufacturer("samsung");
        PackageInfo penPackage = new PackageInfo();
        // Installs a package under the pen SDK's own package name, so the second run finds the pen
        // present.
        penPackage.packageName = Spen.getSpenPackageName();
        shadowOf(context.getPackageManager()).installPackage(penPackage);
        SpenView penView = findPenView(start("SPenButtonTest", SPenButtonTestActivity.class));
        assertNotNull(penView);
        SPenButtonTest test = (SPenButtonTest) current();
        TestRunning.await(current(), () -> test.testStateMachine != null);

        // A hover with the primary stylus button down, then one with no button, form one press and
        // release; the test must count exactly one key press.
        penView.dispatchGenericMotionEvent(hover(MotionEvent.BUTTON_STYLUS_PRIMARY));
        penView.dispatchGenericMotionEvent(hover(0));
        TestRunning.await(current(), () -> test.keyPressCount == 1);
    }

    /**
     * Builds a single-pointer stylus hover-move at (10, 10) with the given button state, using the
     * current uptime as both down and event time.
     */
    private static MotionEvent hover(int buttonState) {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.toolType = MotionEvent.TOOL_TYPE_STYLUS;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = 10;
        coords.y = 10;
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 1,
                new MotionEvent.PointerProperties[] {properties}, new MotionEvent.PointerCoords[] {coords},
                0, buttonState, 1f, 1f, 0, 0, InputDevice.SOURCE_STYLUS, 0);
    }

    /**
     * Looks only at the direct children of the test layout and returns the first SpenView, or null
     * when there is none.
     */
    private static SpenView findPenView(Activity activity) {
        ViewGroup layout = activity.findViewById(R.id.testRelativeLayout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof SpenView) {
                return (SpenView) layout.getChildAt(i);
            }
        }
        return null;
    }
}
