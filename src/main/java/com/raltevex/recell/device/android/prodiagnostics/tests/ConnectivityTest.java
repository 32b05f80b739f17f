/*
 * Runs a combined Wi-Fi and Bluetooth check through a WiFiTest and a BluetoothTest that init
 * creates and that setup and teardown are passed on to. The precondition state polls until both
 * radios are on. The first run state starts both scans. displayResults then re-enters itself on a
 * 500 timer, collecting network and device names and rebuilding an HTML summary on each pass. The
 * result becomes PASS once both lists are non-empty, and observers are told to redraw the details
 * image at each stage.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.Manifest;
import android.net.wifi.ScanResult;
import android.os.Build;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestStateObserver;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.gui.views.ConnectivityImageView;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.ConnectivityTestActivity;

import java.util.ArrayList;
import java.util.List;

public class ConnectivityTest extends Test {
	
	public BluetoothTest bluetoothTest;
	public WiFiTest wiFiTest;
	/**
	 * When true, displayResults lists every collected name under its count. init resets it to
	 * false, so a showListOfDevices argument only holds if it is applied after init.
	 */
	public boolean showListOfDevices;
	
	
	/**
	 * Hands this test to every registered observer so each can redraw its details image; it is
	 * called after each state step below.
	 */
	public final void notifyObserversDetailsImage(){
		Iterable<TestStateObserver> observers = getObservers();
		for (TestStateObserver observer : observers) {
			observer.updateDetailsImage(this);
		}
	}


	public TestState waitConnectivityOn() {
		
		notifyObserversDetailsImage();
		
		// Polls: while either radio is off it returns a timer state that calls this method again
		// after 500, and it returns null only when both report on.
		if(wiFiTest.isWifiOn() == false || bluetoothTest.isBluetoothOn() == false){
			return new TimerTestState(this, "WAIT_CONNECTIVITY_ON", "waitConnectivityOn", 500);
		}
		return null;
	}

	public TestState startScanning() {

		notifyObserversDetailsImage();
		// update the text
		setResults(getContext().getString(R.string.connectivity_test_scanning));
		
		wiFiTest.startScan();
		bluetoothTest.startScan();
		
		return new TestState(this, "DISPLAY_RESULTS", "displayResults");
	}

	public TestState displayResults() {

		StringBuilder builder = new StringBuilder();
		
		// Each pass that has results gives every SSID to addNetworkName and then restarts the
		// Wi-Fi scan, so a later pass can pick up networks found by the new scan.
		if (wiFiTest.isResultsAvailable()) {
			for (ScanResult sr : wiFiTest.getScanResults()) {
				wiFiTest.addNetworkName(sr.SSID);
			}
			wiFiTest.startScan();
		}
	
		
		builder.append(String.format(getContext().getString(
				R.string.connectivity_test_wifi_results), wiFiTest
				.getNetworkNames().size()));
		
		// Example: with 3 names the line shows the formatted count, then " - " and the pass HTML,
		// and the Wi-Fi image goes to COMPLETED. With 0 names the image stays WAITING and no pass
		// marker is shown.
		if (wiFiTest.getNetworkNames().isEmpty() == false){
			wiFiTest.setTestImageState(ConnectivityImageView.TestImageState.COMPLETED);
			builder.append(" - ");
			builder.append(getContext().getString(R.string.pass_html));
		} else {
			wiFiTest.setTestImageState(ConnectivityImageView.TestImageState.WAITING);
		}


		if (showListOfDevices) {
			for (String netName : wiFiTest.getNetworkNames()) {
				builder.append("<br>");
				builder.append(netName);
			}
		}

		builder.append("<br><br>");

		builder.append(String.format(
				getContext().getString(
						R.string.connectivity_test_bluetooth_results),
				bluetoothTest.getDeviceList().size()));
		
		if ((bluetoothTest.getDeviceList().isEmpty() == false)){
			bluetoothTest.setTestImageState(ConnectivityImageView.TestImageState.COMPLETED);
			builder.append(" - ");
			builder.append(getContext().getString(R.string.pass_html));
		} else {
			bluetoothTest.setTestImageState(ConnectivityImageView.TestImageState.WAITING);
		}

		if (showListOfDevices) {
			for (String netName : bluetoothTest.getDeviceList()) {
				builder.append("<br>");
				builder.append(netName);
			}
		}
		
		// PASS needs at least one Wi-Fi network and one Bluetooth device. Nothing here sets FAIL
		// or clears PASS, so once set it holds for later passes.
		if (wiFiTest.getNetworkNames().isEmpty() == false && bluetoothTest.getDeviceList().isEmpty() == false){
			setSystemResult(TestResult.TestExecutionResult.PASS);
		}
		
		// update the text
		setResults(builder.toString());
		
		notifyObserversDetailsImage();

		// Always returns a timer state for this same method, so the summary keeps refreshing every
		// 500 while the test runs.
		return new TimerTestState(this, "DISPLAY_RESULTS", "displayResults", 500);
	}

	@Override
	public void teardown() {
		wiFiTest.teardown();
		bluetoothTest.teardown();
	}

	@Override
	public void setup() {
		// super.setup runs first, then the two sub-tests. Both are created in init, so init must
		// have run before setup.
		super.setup();
		
		wiFiTest.setup();
		bluetoothTest.setup();
		
		notifyObserversDetailsImage();
	}

	@Override
	public TestState getPreconditionState() {
		notifyObserversDetailsImage();
		// update the text
		setResults(getContext().getString(R.string.connectivity_test_waiting));
		return new TimerTestState(this, "WAIT_CONNECTIVITY_ON", "waitConnectivityOn", 500);
	}
	
	@Override
	public TestState getFirstRunState() {
		return new TestState(this, "START_SCANNING", "startScanning");
	}
	
	@Override
	public Class<? extends TestActivity> getActivityClass() {
		return ConnectivityTestActivity.class;
	}

	@Override
	public void init() {
		super.init();

		DeviceDescriptor dd = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

		setName(R.string.connectivity_test_label);
		setDescription(R.string.connectivity_test_description);
		setIconImage(dd.getFileDrawable("images/test_icons/test_icon_wifi.png"));
		setThumbnail(dd.getFileDrawable("images/test_icons/test_icon_wifi.png"));
		
		wiFiTest = new WiFiTest();
		wiFiTest.init();
		
		bluetoothTest = new BluetoothTest();
		bluetoothTest.init();
		
		// define display defaults
		showListOfDevices = false;
	}
	
	@Override
	public List<String> getPermissions() {
		List<String> permissions = new ArrayList<String>();
		// On M (API 23) and later, Wi-Fi and Bluetooth scan results need location permission at
		// runtime, so coarse location is requested only there. Older versions get an empty list.
		int sdk = android.os.Build.VERSION.SDK_INT;
		if(sdk >= android.os.Build.VERSION_CODES.M){
			permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
		}
		return permissions;
	}
	
	@Override
	public boolean setArgument(Argument argument) {
		// Only showListOfDevices is handled here; any other name goes to Test.setArgument, and its
		// return value is passed back.
		if(argument.getName().equals("showListOfDevices")){
			showListOfDevices = Argument.getBooleanValue(argument.getValue());
			return true;
		}else{
			return super.setArgument(argument);
		}
	}

	@Override
	public TestSupport getTestSupport() {
		return TestSupport.ENABLED;
	}

	@Override
	public boolean isSubjective() {
		return false;
	}
	
	@Override
	public boolean doesRunInBackground(){
		return true;
	}
	
	@Override
	public TestTypes.TestType getTestType() {
		return TestTypes.TestType.CONNECTIVITY;
	}
	
}
