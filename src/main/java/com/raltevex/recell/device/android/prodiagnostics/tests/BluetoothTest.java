/*
 * Passes once a Bluetooth scan finds at least one device allowed by the optional include and
 * exclude filters. setup takes the default adapter, remembers whether it was already enabled,
 * switches it on, and prepares either an LE scan callback or a classic-discovery broadcast
 * receiver. The precondition state polls waitBluetoothOn every 500 ms until the adapter is on,
 * after which startDiscovery starts the chosen scan. showBluetoothDevices then rebuilds the result
 * text every second from foundDevices, which the scan callbacks fill through the synchronized
 * addDevice. teardown stops the scan, unregisters the receiver and turns Bluetooth off again if it
 * was off when setup ran.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestStateObserver;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.gui.views.ConnectivityImageView.TestImageState;
import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.ConnectivityTestActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BluetoothTest extends Test {

    /**
     * Null when getDefaultAdapter finds no adapter; waitBluetoothOn lets that case through and
     * startDiscovery turns it into a FAIL.
     */
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothAdapter.LeScanCallback leScanCallback;
    /**
     * Read in setup before enableBluetooth runs, so teardown knows whether to disable the adapter
     * again and leave it as it was found.
     */
    public boolean wasBluetoothOnAtStart;
    /**
     * Fixed once in setup; startDiscovery and teardown must follow the same choice, because the LE
     * callback and the discovery receiver are each created only on their own path.
     */
    public boolean useLeScan;
    /**
     * Addresses of allowed devices in the order reported; addDevice appends without checking, so
     * an address seen more than once appears more than once. Guarded by this object's lock in
     * addDevice and getDeviceList.
     */
    public List<String> foundDevices;
    public BroadcastReceiver discoveryReceiver;
    /**
     * Each element is a map whose first entry has the key "Name" or "OUI"; the empty lists set in
     * init mean no filtering.
     */
    public List<Map<String, String>> includeDevices;
    public List<Map<String, String>> excludeDevices;
    /**
     * WAITING until a device has been found, then COMPLETED; exposed through getTestImageState and
     * pushed to observers by updateObservers.
     */
    public TestImageState testImageState;

    public boolean doesUseLeScan() {
        return useLeScan;
    }

    /**
     * Returns true when the adapter is on or has just been asked to turn on, and false while it is
     * switching. STATE_OFF calls enable() and returns at once without waiting, so isBluetoothOn
     * can still be false right after. A missing adapter also returns true.
     */
    public boolean enableBluetooth() {
        if (bluetoothAdapter == null) {
            return true;
        }

        switch (bluetoothAdapter.getState()) {
            case BluetoothAdapter.STATE_ON:
                return true;
            case BluetoothAdapter.STATE_OFF:
                bluetoothAdapter.enable();
                return true;
            case BluetoothAdapter.STATE_TURNING_OFF:
            case BluetoothAdapter.STATE_TURNING_ON:
            default:
                return false;
        }
    }


    @Override
    public boolean doesRunInBackground() {
        return true;
    }

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return ConnectivityTestActivity.class;
    }

    /**
     * Copies the list under the same lock as addDevice, so callers can iterate over it while scan
     * callbacks keep adding.
     */
    public synchronized List<String> getDeviceList() {
        return new ArrayList<>(foundDevices);
    }

    @Override
    public TestState getFirstRunState() {
        // Runs after the precondition wait has ended; startDiscovery decides whether scanning can
        // begin at all.
        return new TestState(BluetoothTest.this, "START_BLUE_TOOTH_DISCOVERY", "startDiscovery");
    }

    @Override
    public int getInstructionDialogMessage() {
        return R.string.bluetooth_test_instruction_dialog;
    }

    @Override
    public List<String> getPermissions() {
        // Location access is requested alongside BLUETOOTH because newer Android versions withhold
        // scan results from apps without it.
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.BLUETOOTH);

        return permissions;
    }

    @Override
    public TestState getPreconditionState() {
        // Shows the waiting message and refreshes observers before the first poll; waitBluetoothOn
        // then repeats every 500 ms.
        updateObservers();
        setResults(getContext().getString(R.string.bluetooth_test_wait_turn_on));
        return new TimerTestState(BluetoothTest.this, "WAIT_BLUETOOTH_ON", "waitBluetoothOn", 500);
    }

    public TestImageState getTestImageState() {
        return testImageState;
    }

    @Override
    public TestSupport getTestSupport() {
        return TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.BLUETOOTH;
    }

    @Override
    public void init() {
        super.init();

        DeviceDescriptor dd = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.bluetooth_test_label);
        setDescription(R.string.bluetooth_test_description);
        setReminderMessageRes(R.string.bluetooth_test_reminder_message);
        setIconImage(dd.getFileDrawable("images/test_icons/test_icon_bluetooth.png"));
        setThumbnail(dd.getFileDrawable("images/test_icons/test_icon_bluetooth.png"));

        setDetailsImage("images/test_panels/bluetooth_test.png");
        // Per-instance defaults: empty filter lists allow every device, and the image starts in
        // WAITING.
        foundDevices = new ArrayList<>();
        includeDevices = Collections.emptyList();
        excludeDevices = Collections.emptyList();
        testImageState = TestImageState.WAITING;
    }

    public boolean isBluetoothOn() {
        if (bluetoothAdapter == null) {
            return false;
        }

        // Only STATE_ON counts; STATE_TURNING_ON returns false, which keeps waitBluetoothOn
        // polling until the switch completes.
        switch (bluetoothAdapter.getState()) {
            case BluetoothAdapter.STATE_ON:
                return true;
            case BluetoothAdapter.STATE_OFF:
            case BluetoothAdapter.STATE_TURNING_OFF:
            case BluetoothAdapter.STATE_TURNING_ON:
            default:
                return false;
        }
    }

    @Override
    public boolean setArgument(Argument argument) {
        // The unchecked casts rely on the argument value being a list of string maps, and
        // matchesFilter reads only the first entry of each map.
        if (argument.getName().equals("IncludeDevices")) {
            includeDevices = (List<Map<String, String>>) Argument.getArgumentValue(argument);
            return true;
        }

        if (argument.getName().equals("ExcludeDevices")) {
            excludeDevices = (List<Map<String, String>>) Argument.getArgumentValue(argument);
            return true;
        }

        return super.setArgument(argument);
    }

    public void setTestImageState(TestImageState wifiState) {
        testImageState = wifiState;
    }

    @SuppressLint("NewApi")
    @Override
    public void setup() {
        super.setup();

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {

            // The original state is captured before enableBluetooth changes it.
            wasBluetoothOnAtStart = bluetoothAdapter.isEnabled();
            enableBluetooth();
        } else {
            wasBluetoothOnAtStart = false;
        }

        // We just use the standard API, except in a consumer environment, or in robot mode
        // we need to use LeScan.
        useLeScan = (BuildConfigUtils.isConsumer() || BuildConfigUtils.isInRobotMode()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
        // setupLeScan only builds the callback, while setupRegularScan also registers the receiver
        // at once, so found broadcasts can be handled before startDiscovery runs.
        if (useLeScan) {
            setupLeScan();
        } else {
            setupRegularScan();
        }
        // Each run starts from an empty device list and the waiting image, whatever an earlier run
        // found.
        foundDevices.clear();
        setTestImageState(TestImageState.WAITING);
        updateObservers();
    }

    public TestState showBluetoothDevices() {
        // The header string always comes first; non-consumer builds then add one address per line.
        StringBuilder results = new StringBuilder(getContext().getString(R.string.bluetooth_test_results));

        if (!BuildConfigUtils.isConsumer()) {
            // Iterates a copy taken under the lock, because scan callbacks may still be adding to
            // the live list.
            for (final String deviceAddress : getDeviceList()) {
                results.append(deviceAddress).append("<br>");
            }
        }

        // Pass rule: any allowed device found. For example, after one LE callback adds an address,
        // the next poll sets COMPLETED and PASS; with nothing found, the image falls back to
        // WAITING and no result is set.
        if (!foundDevices.isEmpty()) {
            setTestImageState(TestImageState.COMPLETED);
            if (!BuildConfigUtils.isConsumer()) {
                results.append(getContext().getString(R.string.pass_html));
            }
            setSystemResult(TestResult.TestExecutionResult.PASS);
        } else {
            setTestImageState(TestImageState.WAITING);
        }

        setResults(results.toString());
        updateObservers();
        // This method never returns null, so it reschedules itself every 1000 ms and the list
        // keeps growing on screen even after PASS.
        return new TimerTestState(BluetoothTest.this, "SHOW_BLUETOOTH_DEVICES", "showBluetoothDevices", 1000);
    }

    public TestState startDiscovery() {
        // There are three failure exits, each setting FAIL and returning null: no adapter, an
        // adapter not in STATE_ON, or a scan that refuses to start.
        if (bluetoothAdapter == null) {
            setResults(getContext().getString(R.string.bluetooth_test_no_adapter)
                    + " - "
                    + getContext().getString(R.string.fail_html));
            setSystemResult(TestResult.TestExecutionResult.FAIL);
            return null;
        }


        if (bluetoothAdapter.getState() != BluetoothAdapter.STATE_ON) {
            setResults(getContext().getString(R.string.bluetooth_test_state_off)
                    + " - "
                    + getContext().getString(R.string.fail_html));
            setSystemResult(TestResult.TestExecutionResult.FAIL);
            return null;
        }


        boolean startResult;
        // The start call follows useLeScan, matching whichever of leScanCallback and
        // discoveryReceiver setup created.
        if (doesUseLeScan()) {
            startResult = bluetoothAdapter.startLeScan(leScanCallback);
        } else {
            startResult = bluetoothAdapter.startDiscovery();
        }

        if (!startResult) {
            setResults(getContext().getString(R.string.bluetooth_test_no_discovery)
                    + " - "
                    + getContext().getString(R.string.fail_html));
            setSystemResult(TestResult.TestExecutionResult.FAIL);
            return null;
        } else {
            // A plain TestState runs showBluetoothDevices once with no delay; from then on it
            // schedules itself on a timer.
            return new TestState(BluetoothTest.this, "SHOW_BLUETOOTH_DEVICES", "showBluetoothDevices");
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void teardown() {
        // Stops whichever scan setup prepared; the classic path unregisters the receiver from the
        // same ProDiagnostics context it was registered with, then clears the field.
        if (bluetoothAdapter != null) {
            if (doesUseLeScan()) {
                bluetoothAdapter.stopLeScan(leScanCallback);
            } else {
                bluetoothAdapter.cancelDiscovery();
                ProDiagnostics.getInstance().getContext().unregisterReceiver(discoveryReceiver);
                discoveryReceiver = null;
            }

            // Turns Bluetooth off only if setup found it off.
            if (!wasBluetoothOnAtStart) {
                bluetoothAdapter.disable();
            }
        }
    }

    public TestState waitBluetoothOn() {
        updateObservers();

        // A missing adapter also ends the wait, leaving startDiscovery to report the FAIL.
        if (bluetoothAdapter == null || isBluetoothOn()) {
            // this test is ready for the test...
            return null;
        } else {
            return new TimerTestState(BluetoothTest.this, "WAIT_BLUETOOTH_ON", "waitBluetoothOn", 500);
        }
    }

    /**
     * Synchronized on this, the same lock as getDeviceList, because both scan callbacks add
     * through it while the result poll reads the list.
     */
    public final synchronized void addDevice(String deviceAddress) {
        foundDevices.add(deviceAddress);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public final void setupLeScan() {
        logger.log(Logger.Level.INFO, "Setting up Bluetooth LE scan");
        // Each LE result is logged with its name, type, bond state and address, and its address is
        // added if the filters allow it.
        leScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
                logger.log(Logger.Level.INFO, "onLeScan() found BT device - name=" + device.getName() + ", type=" + device.getType() + ", bondState:" + device.getBondState() + ", address= " + device.getAddress());

                if (isDeviceAllowed(device)) {
                    addDevice(device.getAddress());
                }
            }
        };
    }

    public final void setupRegularScan() {
        logger.log(Logger.Level.INFO, "Setting up regular Bluetooth scan");
        discoveryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only ACTION_FOUND adds devices, taking the device from EXTRA_DEVICE;
                // discovery-finished broadcasts change nothing.
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    //Finding devices
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    logger.log(Logger.Level.INFO, "found BT device - name=" + device.getName() + ", bond state=" + device.getBondState() + ", address= " + device.getAddress());

                    if (isDeviceAllowed(device)) {
                        addDevice(device.getAddress());
                    }
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                }
            }
        };

        // Both actions reach the same receiver through two separate registrations on the
        // ProDiagnostics context.
        IntentFilter filterFound = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        IntentFilter filterDone = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        ProDiagnostics.getInstance().getContext().registerReceiver(discoveryReceiver, filterFound);
        ProDiagnostics.getInstance().getContext().registerReceiver(discoveryReceiver, filterDone);
    }

    /**
     * When set, the include list acts as an allow list from which the exclude list still removes
     * matches; an exclude list alone acts as a deny list; with neither set, everything passes.
     * Example: with include OUI "AA:BB:CC" and exclude Name "Speaker", device AA:BB:CC:01:02:03
     * named "Phone" passes, while the same OUI named "speaker" is rejected.
     */
    public final boolean isDeviceAllowed(BluetoothDevice device) {
        if (!includeDevices.isEmpty()) {
            return matchesFilter(includeDevices, device) && !matchesFilter(excludeDevices, device);
        } else if (!excludeDevices.isEmpty()) {
            return !matchesFilter(excludeDevices, device);
        } else {
            return true;
        }
    }

    public final boolean matchesFilter(List<Map<String, String>> devicesFilter, BluetoothDevice testDevice) {
        // The first 8 characters are the octet pairs that identify the device manufacturer.
        String oui = testDevice.getAddress().substring(0, 8);
        // Only the first entry of each map is read, so every map must hold at least one entry
        // (next() on an empty map throws). "Name" compares the whole device name ignoring case and
        // is skipped when the name is null; "OUI" compares the 8-character prefix ignoring case.
        // Example: address "AA:BB:CC:11:22:33" gives "AA:BB:CC", which matches an OUI value of
        // "aa:bb:cc".
        for (Map<String, String> filter : devicesFilter) {
            Map.Entry<String, String> entry = filter.entrySet().iterator().next();
            if (entry.getKey().equals("Name") && testDevice.getName() != null && testDevice.getName().toLowerCase().equals(entry.getValue().toLowerCase())) {
                return true;
            } else if (entry.getKey().equals("OUI") && oui.toLowerCase().equals(entry.getValue().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isSubjective() {
        return false;
    }

    /**
     * Same start logic as startDiscovery but without the state checks, so it expects a non-null
     * adapter.
     */
    public boolean startScan() {
        boolean startResult;
        if (doesUseLeScan()) {
            startResult = bluetoothAdapter.startLeScan(leScanCallback);
        } else {
            startResult = bluetoothAdapter.startDiscovery();
        }
        return startResult;
    }

    public final void updateObservers() {
        // Force the observers to refresh the details image.
        for (TestStateObserver observer : getObservers()) {
            observer.updateDetailsImage(this);
        }
    }
}
