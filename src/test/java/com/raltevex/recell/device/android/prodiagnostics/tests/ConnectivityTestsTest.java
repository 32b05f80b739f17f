/*
 * Drives the Wi-Fi, Bluetooth and GPS tests by feeding Robolectric's radio shadows a scan result,
 * a discovered device, a missing adapter or a location fix, then checks the result each test
 * reports. TestRunning creates and starts a test by name and reads its result. TestRunning.stop
 * after each test ends whatever is still running. Events are sent only after the test has started,
 * so its receivers and listeners are already in place when they arrive.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult.TestExecutionResult;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.ConnectivityTestActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;

/** Wi-Fi, Bluetooth and GPS tests on the radio shadows. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityTestsTest {

    @After
    public void stopTest() {
        TestRunning.stop();
    }

    @org.junit.Test
    public void scannedNetworkPassesTheWifiTestOnItsWifiOnlyScreen() {
        Context app = RuntimeEnvironment.getApplication();
        ScanResult network = new ScanResult();
        network.SSID = "ShopNetwork";
        network.BSSID = "00:11:22:33:44:55";
        // The shadow Wi-Fi manager returns this single network whenever scan results are read.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(network));
        Test test = TestRunning.create("WiFiTest");
        ConnectivityTestActivity screen = (ConnectivityTestActivity) TestRunning.start(test);
        // Gives the test time to start its scan before the results are announced.
        TestRunning.idle(300);
        // Announcing the scan makes the test read the shadow's results; the names then come out as
        // ["ShopNetwork"].
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        assertEquals(TestExecutionResult.PASS, TestRunning.result(test));
        assertEquals(Collections.singletonList("ShopNetwork"), ((WiFiTest) test).getNetworkNames());
        // The Wi-Fi test uses the shared connectivity screen with the Bluetooth image hidden.
        assertEquals(View.GONE, screen.bluetoothImageView.getVisibility());
    }

    @org.junit.Test
    public void discoveredDevicePassesTheBluetoothTest() {
        // The adapter is switched on before the test starts, so the test finds it enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        Test test = TestRunning.create("BluetoothTest");
        TestRunning.start(test);
        // Lets the test reach its discovery before a device is reported.
        TestRunning.idle(800);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
        // A device found during discovery arrives as ACTION_FOUND carrying the device in
        // EXTRA_DEVICE.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        // The test's result string is the assertion message, so a failure shows the test's own
        // reason.
        assertEquals(test.getResultString(), TestExecutionResult.PASS, TestRunning.result(test));
    }

    @org.junit.Test
    public void bluetoothTestWithoutAnAdapterFails() {
        // With Bluetooth unsupported, the shadow gives no default adapter.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        Test test = TestRunning.create("BluetoothTest");
        TestRunning.start(test);
        assertEquals(TestExecutionResult.FAIL, TestRunning.result(test));
        // The result string only needs to start with the no-adapter text; more may follow it.
        assertTrue(test.getResultString().startsWith(RuntimeEnvironment.getApplication().getString(R.string.bluetooth_test_no_adapter)));
    }

    @org.junit.Test
    public void gpsFixPassesTheGpsTest() {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider must be enabled before the test starts.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Test test = TestRunning.create("GPSTest");
        TestRunning.start(test);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(45.5);
        fix.setLongitude(-73.6);
        // The fix is delivered after the test has started, so the test's location listener
        // receives it.
        shadowOf(locationManager).simulateLocation(fix);
        assertEquals(TestExecutionResult.PASS, TestRunning.result(test));
    }
}
