/*
 * Passes once a Wi-Fi scan finds at least one network that gets through the filters. setup turns
 * Wi-Fi on, saves its earlier state and registers a scan receiver. The precondition state then
 * polls waitWiFiOn until Wi-Fi is enabled. The first run state checkWifi may clear saved networks,
 * starts a scan and hands off to refreshResults. refreshResults re-arms itself on a timer and
 * reads results only after the synchronized flag has been set through markResultsAvailable.
 * teardown restores the earlier Wi-Fi state and unregisters the receiver.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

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
import com.raltevex.recell.device.android.prodiagnostics.gui.views.ConnectivityImageView;
import com.raltevex.recell.device.android.prodiagnostics.gui.views.ConnectivityImageView.TestImageState;
import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.ConnectivityTestActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.WiFiScanResultsReceiver;

public class WiFiTest extends Test {

	/**
	 * Distinct SSIDs that passed the filters. It is created in init and cleared in setup, and any
	 * entry makes refreshResults pass the test.
	 */
	public List<String> networkNames;
	public WifiManager wifiManager;
	public BroadcastReceiver scanResultsReceiver;
	/**
	 * Filled from the IncludeNetworks and ExcludeNetworks arguments. init sets both to empty
	 * lists, which means no filtering.
	 */
	public List<Map<String, String>> includeNetworks;
	public List<Map<String, String>> excludeNetworks;
	/**
	 * Reads and clears the flag in one synchronized step, so each flagged batch of results is
	 * processed by at most one refreshResults call.
	 */
	public synchronized boolean isResultsAvailable() {
		boolean results = resultsAvailable;
		resultsAvailable = false;
		return results;
	}
	public final synchronized void markResultsAvailable() {
		resultsAvailable = true;
	}

	public boolean resultsAvailable;
	public ConnectivityImageView.TestImageState testImageState;
	/**
	 * Wi-Fi state saved before setup forces Wi-Fi on, so that teardown can restore it.
	 */
	public boolean initialWifiEnabled;
	public ConnectivityManager connectivityManager;

	/**
	 * Static hook that lets outside code, such as a scan results receiver, flag that new results
	 * are ready for this test.
	 */
	public static void notifyResultsAvailable(WiFiTest wiFiTest) {
		wiFiTest.markResultsAvailable();
	}

	/**
	 * Linear, case-sensitive duplicate check, so a network seen again on every rescan is stored
	 * only once.
	 */
	public void addNetworkName(String network) {
		for (String s : networkNames) {
			if (s.equals(network)) {
				return;
			}
		}
		networkNames.add(network);
	}
	
	public TestState checkWifi() {
		// With no WifiManager, the test fails at once and no scan is started.
		if (wifiManager == null) {
			setResults(getContext().getString(R.string.wifi_test_failure));
			setSystemResult(TestResult.TestExecutionResult.FAIL);
			return null;
		}

		// Remove all saved network configurations
		if (BuildConfigUtils.isProDiagnostics() && !BuildConfigUtils.isDemo()) {
			// getConfiguredNetworks can return null, hence the check before removing each network.
			List <WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
			if (configuredNetworks != null) {
				for (WifiConfiguration configuredNetwork : configuredNetworks) {
					wifiManager.removeNetwork(configuredNetwork.networkId);
					wifiManager.saveConfiguration();
				}
			}
		}
		
		// With no UI, an active Wi-Fi connection is enough to pass. The scan and refresh loop
		// still run afterwards.
		if (isRunNoUI()) {
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI) {
				setSystemResult(TestResult.TestExecutionResult.PASS);
			}
		}
		startScan();
		return new TestState(this, "REFRESH_RESULTS", "refreshResults");
	}

	@Override
	public Class<? extends TestActivity> getActivityClass() {
		return ConnectivityTestActivity.class;
	}

	@Override
	public TestState getFirstRunState() {
		return new TestState(this, "CHECK_WIFI", "checkWifi");
	}

	@Override
	public int getInstructionDialogMessage() {
		return R.string.wifi_test_instruction_dialog;
	}

	public List<String> getNetworkNames() {
		return networkNames;
	}
	
	@Override
	public List<String> getPermissions() {
		List<String> permissions = new ArrayList<String>();
		// From Android 6.0, scan results need location permission, so coarse location is requested
		// only on those versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
		}
		return permissions;
	}
	
	@Override
	public TestState getPreconditionState() {
		// Refreshes observers before the WAIT_WIFI_ON polling state starts.
		updateConnectivityPanelImage();
		return new TestState(this, "WAIT_WIFI_ON", "waitWiFiOn");
	}
	
	public List<ScanResult> getScanResults() {
		return wifiManager.getScanResults();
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
		return TestTypes.TestType.WIFI;
	}
	
	@Override
	public void init() {
		super.init();
		DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
		setName(R.string.wifi_test_label);
		setDescription(R.string.wifi_test_description);
		setReminderMessageRes(R.string.wifi_test_reminder_message);
		setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_wifi.png"));
		setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_wifi.png"));
		setDetailsImage("images/test_panels/wifi_test.png");	
		networkNames = new ArrayList<String>();
		includeNetworks = Collections.emptyList();
		excludeNetworks = Collections.emptyList();
		testImageState = TestImageState.WAITING;
	}

	public boolean isWifiOn() {
		return (wifiManager != null && wifiManager.isWifiEnabled());
	}

	/**
	 * Always returns a timer state that calls itself again with a value of 100, so it keeps
	 * polling. New results are processed only when the flag was set. In that case they are
	 * filtered, added without duplicates, and another scan is started to keep results coming. The
	 * HTML text is then rebuilt from every name found so far.
	 */
	public TestState refreshResults() {
		StringBuilder results = new StringBuilder();
				
		if (isResultsAvailable()) {
			List<ScanResult> scanResults = wifiManager.getScanResults();
			Log.i(WiFiTest.class.getSimpleName(), "Received " + scanResults.size() + " scan results.");
			for (ScanResult scanResult : scanResults) {
				if (shouldIncludeResult(scanResult)) {
					addNetworkName(scanResult.SSID);
				}
			}
			startScan();
		}
		
		results.append(getContext().getString(R.string.wifi_test_results));
		// Consumer builds show only the heading line, without the network list or the pass line.
		if (!BuildConfigUtils.isConsumer()) {
    		results.append("<br>");
            for (String networkName : networkNames) {
                results.append(networkName);
                results.append("<br>");
            }
		}
		
		// One accepted network passes the test and marks the image completed. Otherwise the image
		// goes back to waiting.
		if (networkNames.size() > 0) {
			setTestImageState(TestImageState.COMPLETED);
			if (!BuildConfigUtils.isConsumer()) {
				results.append(getContext().getString(R.string.pass_html));
			}
			setSystemResult(TestResult.TestExecutionResult.PASS);
		} else {
			setTestImageState(TestImageState.WAITING);
		}
		setResults(results.toString());
		updateConnectivityPanelImage();
        return new TimerTestState(this, "REFRESH_RESULTS", "refreshResults", 100);
    }
	
	@Override
	public boolean setArgument(Argument argument) {
		// The argument's value replaces the whole filter list. Unknown arguments are handed to the
		// superclass.
		if (argument.equals("IncludeNetworks")) {
			includeNetworks = (List) Argument.getArgumentValue(argument);
			return true;
		} else if (argument.equals("ExcludeNetworks")) {
			excludeNetworks = (List) Argument.getArgumentValue(argument);
			return true;
		} else {
			return super.setArgument(argument);
		}
	}

	public void setTestImageState(TestImageState testImageState) {
		this.testImageState = testImageState;
	}
	
	@Override
	public void setup() {
		super.setup();
		// The WifiManager is taken from the application context, while the ConnectivityManager
		// uses the test context.
		wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		connectivityManager = (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (wifiManager != null) {
			initialWifiEnabled = wifiManager.isWifiEnabled();
			// Wi-Fi is switched on here so that scans can run. initialWifiEnabled keeps the
			// earlier state for teardown.
			wifiManager.setWifiEnabled(true);
		} else {
			logger.log(Logger.Level.ERROR, "WiFi manager is null");
		}	
		// Cleared so that a rerun does not pass on networks found in an earlier run.
		networkNames.clear();
		scanResultsReceiver = new WiFiScanResultsReceiver(this);
		IntentFilter intentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // Registered on the ProDiagnostics context, which is the same context teardown unregisters
        // from.
        ProDiagnostics.getInstance().getContext().registerReceiver(scanResultsReceiver, intentFilter);
        setTestImageState(TestImageState.WAITING);
        updateConnectivityPanelImage();
	}

	public void startScan() {
		wifiManager.startScan();
	}

	@Override
	public void teardown() {
		// Puts Wi-Fi back to its state before setup, then drops the manager reference.
		if (wifiManager != null) {
			wifiManager.setWifiEnabled(initialWifiEnabled);
			wifiManager = null;
		}
		ProDiagnostics.getInstance().getContext().unregisterReceiver(scanResultsReceiver);
		scanResultsReceiver = null;
	}

	public void updateConnectivityPanelImage() {
		for(TestStateObserver observer : getObservers()) {
			observer.updateDetailsImage(this);
		}
	}
	
	/**
	 * Returns null once Wi-Fi is enabled. Until then it shows a wait message and polls itself
	 * again with a value of 100.
	 */
	public TestState waitWiFiOn() {
		updateConnectivityPanelImage();
		if(isWifiOn()) {
			return null;
		} else {
			setResults(getContext().getString(R.string.wifi_test_wait_turn_on));
			return new TimerTestState(this, "WAIT_WIFI_ON", "waitWiFiOn", 100);
		}
	}

	/**
	 * If the include list is non-empty, a result must match it and not match the exclude list. If
	 * only the exclude list is set, any result not matching it passes. With both lists empty,
	 * every result passes. For example, include [SSID Lab] with exclude [MAC aa:bb] rejects "Lab"
	 * when its BSSID is aa:bb.
	 */
	public final boolean shouldIncludeResult(ScanResult scanResult) {
		if (includeNetworks.size() > 0) {
			return (matchesNetworkFilter(includeNetworks, scanResult) && !matchesNetworkFilter(excludeNetworks, scanResult));
		} else if (excludeNetworks.size() > 0) {
			return (!matchesNetworkFilter(excludeNetworks, scanResult));
		} else {
			return true;
		}
	}

	/**
	 * Only the first entry of each map is checked. The key "SSID" compares the network name and
	 * "MAC" compares the BSSID, both ignoring case, so {SSID: "lab"} matches "LAB". Any other key
	 * never matches, and an empty list returns false.
	 */
	public final boolean matchesNetworkFilter(List<Map<String, String>> networkFilter, ScanResult scanResult) {
		for (Map<String, String> network : networkFilter) {
			Map.Entry<String, String> filter = network.entrySet().iterator().next();
			if (filter.getKey().equals("SSID") && scanResult.SSID.toLowerCase().equals(filter.getValue().toLowerCase())) {
				return true;
			} else if (filter.getKey().equals("MAC") && scanResult.BSSID.toLowerCase().equals(filter.getValue().toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isSubjective() {
		return false;
	}
	
	@Override
	public boolean doesRunInBackground() {
		return true;
	}

}
