package com.raltevex.recell.device.android.prodiagnostics.tests;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.BatteryManager;

import java.io.IOException;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult.TestExecutionResult;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.utils.StorageUtils;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.CenterTextTestActivity;

import org.junit.After;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** The automatic checks: battery, version, storage, root. */
@RunWith(RobolectricTestRunner.class)
public class AutomaticChecksTest {

    @After
    public void stopTest() {
        TestRunning.stop();
    }

    @org.junit.Test
    public void batteryLevelBelowTheDefinitionsMinimumFails() {
        // The broadcast is sticky, so the check can read it even though it registers after the
        // broadcast was sent; level 15 of scale 100 is 15%.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 15).putExtra(BatteryManager.EXTRA_SCALE, 100));
        Test test = TestRunning.create("BatteryLevelTest");
        TestRunning.start(test);
        assertEquals(TestExecutionResult.FAIL, TestRunning.result(test));
    }

    @org.junit.Test
    public void osVersionAtOrAboveTheDefinitionsMinimumPasses() {
        // Release "15" must count as at or above the minimum in the definitions.
        ShadowBuild.setVersionRelease("15");
        Test test = TestRunning.create("VersionTest");
        TestRunning.start(test);
        assertEquals(TestExecutionResult.PASS, TestRunning.result(test));
    }

    /**
     * A new empty folder for each test, removed afterwards.
     */
    @org.junit.Rule
    public final TemporaryFolder device = new TemporaryFolder();

    /** The root check passes a release-keys build without su; test keys or su where the device keeps it fail. */
    @org.junit.Test
    public void rootCheckFailsOnABuildWithoutReleaseKeysOrWithSu() throws IOException {
        // Cleared in finally so that later tests never see this folder as the device root.
        System.setProperty("stand-in.device-root", device.getRoot().getPath());
        try {
            // Three cases in order: release keys without su pass, test keys fail, and release keys
            // with system/xbin/su present fail.
            assertEquals(TestExecutionResult.PASS, rootCheck("release-keys"));
            assertEquals(TestExecutionResult.FAIL, rootCheck("test-keys"));
            device.newFolder("system", "xbin");
            device.newFile("system/xbin/su");
            assertEquals(TestExecutionResult.FAIL, rootCheck("release-keys"));
        } finally {
            System.clearProperty("stand-in.device-root");
        }
    }

    private static TestExecutionResult rootCheck(String buildTags) {
        // Build.TAGS is set through the shadow before the check is created, so each run reads the
        // tags given here.
        ShadowBuild.setTags(buildTags);
        Test test = TestRunning.create("RootCheckTest");
        TestRunning.start(test);
        TestExecutionResult result = TestRunning.result(test);
        // Stopping here lets the next call start a fresh check within the same test method.
        TestRunning.stop();
        return result;
    }

    @org.junit.Test
    public void storageCapacityIsShownInTheCentreOfItsScreen() {
        Test test = TestRunning.create("StorageCapacityTest");
        CenterTextTestActivity screen = (CenterTextTestActivity) TestRunning.start(test);
        assertEquals(TestExecutionResult.PASS, TestRunning.result(test));
        // Lets the screen's pending work run before its text is read.
        TestRunning.idle(0);
        // The expected text is formatted from the same resource and capacity value the screen
        // uses, so the assertion holds whatever the capacity is.
        assertEquals(String.format(screen.getString(R.string.storage_capacity_test_size), StorageUtils.getStorageCapacity()),
                screen.centerTextView.getText().toString());
    }
}
