package com.raltevex.recell.device.android.prodiagnostics.tests;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Info;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceArgumentsManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult.TestExecutionResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.DeviceColorTestActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.DisplayListTestActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.StartButtonTestActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Information screens started as the app starts them: the list and colour choices go through the
 * real dialogs; the message screen passes by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class DisplayScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void stopTest() {
        TestRunning.stop();
    }

    /**
     * Puts the value straight into the device arguments map with type "String", as if the
     * definitions had supplied it.
     */
    private static void putDeviceArgument(String name, String value) {
        DeviceArgumentsManager.getInstance().getDeviceArgumentsMap().put(name, new Argument(name, "String", value));
    }

    /** Opens the dialog through the start button once the check has built it. */
    private static AlertDialog openDialog(TestRunning run) throws InterruptedException {
        Thread.sleep(300);
        ((StartButtonTestActivity) run.activity).startButton.performClick();
        // Runs the click's queued work so the dialog exists before it is fetched.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The item picked in the list is shown, recorded as test info and the test can be confirmed. */
    @Test
    public void displayListChoiceIsRecorded() throws Exception {
        // Two choices. Position 1 in the list is "Scratched".
        putDeviceArgument("CosmeticGradientList", "Good,Scratched");
        TestRunning run = TestRunning.run("DisplayListTest");

        AlertDialog dialog = openDialog(run);
        dialog.getListView().performItemClick(null, 1, 1);
        // A choice passes the test, and the choice is recorded as its first test info.
        run.await(TestExecutionResult.PASS, null);

        Info info = run.test.getTestInfo().get(0);
        assertEquals("CosmeticGradientList", info.getName());
        assertEquals("Scratched", info.getValue());
        assertEquals("Scratched", ((DisplayListTestActivity) run.activity).centerTextView.getText().toString());
    }

    /** The expected colour is shown on its swatch; choosing "not available" fails the test. */
    @Test
    public void deviceColorNotInListFails() throws Exception {
        putDeviceArgument("DeviceColorName", "Black");
        putDeviceArgument("DeviceColorValue", "000000");
        // The last name is the app's "not available" string, matched by index to the value FFFFFF.
        putDeviceArgument("DeviceColorNameList", "Black," + context.getString(R.string.na));
        putDeviceArgument("DeviceColorValueList", "000000,FFFFFF");
        // The test first passes on showing the expected colour, and a later choice can change the
        // result.
        TestRunning run = TestRunning.run("DeviceColorTest").await(TestExecutionResult.PASS, null);
        TextView swatch = ((DeviceColorTestActivity) run.activity).colorTextView;
        assertEquals("Black", swatch.getText().toString());
        // The name on the swatch is drawn in opaque white.
        assertEquals(0xFFFFFFFF, swatch.getCurrentTextColor());

        AlertDialog dialog = openDialog(run);
        // Picking position 1, "not available", fails the test with "#FFFFFF" as the result string.
        dialog.getListView().performItemClick(null, 1, 1);

        run.await(TestExecutionResult.FAIL, null);
        assertEquals("#FFFFFF", run.test.getResultString());
    }

    /** The configured message is shown, its string copied, and the test passes after its delay. */
    @Test
    public void displayMessagePassesAfterDelay() throws Exception {
        TestRunning run = TestRunning.run("DisplayMessageTest",
                new Argument(DisplayMessageTest.STRING_TO_COPY_ARGUMENT_NAME, "String", "IMEI 0042"));

        run.await(TestExecutionResult.PASS, null);
        assertEquals("Check the device for cracks, dents and scratches.", run.test.getResultString());
        // Idles the main looper before the clipboard is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) run.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("IMEI 0042", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** On a device without an IMEI the identifier screen says none was found and the test fails. */
    @Test
    public void mobileIdentifierWithoutImeiSaysNoneFoundAndFails() {
        TestRunning run = TestRunning.run("DisplayMobileIdentifierTest").await(TestExecutionResult.FAIL, null);
        // Lets the screen write its results text before the assert.
        TestRunning.idle(0);
        assertEquals("No device ID found", ((TestActivity) run.activity).resultsTextView.getText().toString());
    }

    /** Paint screen: leaving the painting before the screen is all green fails the test. */
    @Test
    public void lcdPaintLeftUnpaintedFails() throws Exception {
        TestRunning run = TestRunning.run("LcdPaintTest");
        // Same wait and start-button click as openDialog, so painting begins.
        Thread.sleep(300);
        ((StartButtonTestActivity) run.activity).startButton.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        // Leaving before anything is painted.
        run.activity.onBackPressed();

        run.await(TestExecutionResult.FAIL, null);
        assertEquals("", run.resultText(""));
    }
}
