/*
 * Runs a GPS test screen and passes each GPS location fix to the bound GPSTest. onResume gets the
 * LocationManager and tells the test whether the GPS provider is on. When it is off, a dialog
 * offers settings or cancel, and updates are then registered. onPause unregisters. Both
 * registering and unregistering happen only when fine and coarse location permissions are both
 * granted.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.tests.GPSTest;

import unnamed.GpsCancelClickListener;
import unnamed.GpsSettingsClickListener;

public class GPSTestActivity extends BasicTestActivity implements LocationListener {

	/**
	 * Recomputed on every resume. It stays false if the provider check throws.
	 */
	public boolean gpsEnabled;
	public LocationManager locationManager;
	
	public GPSTest gpsTest;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		gpsTest = (GPSTest)getTest();
	}

	@Override
	public void onLocationChanged(Location location) {
		gpsTest.setLocation(location);
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onPause() {
		super.onPause();

		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
			locationManager.removeUpdates(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Assigned here, so onPause depends on an earlier onResume having set it.
		locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		
		gpsEnabled = false;
		try {
			// If isProviderEnabled throws, the exception is logged and the test is told GPS is
			// disabled.
			gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception e) {
			Log.e(GPSTestActivity.class.getSimpleName(), e.getMessage());
		}
		gpsTest.setIsGpsEnabled(gpsEnabled);
		
		// show() does not block, so update registration below still happens while the dialog is
		// open.
		if (!gpsEnabled) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.gps_test_gps_disabled));

			builder.setPositiveButton(getString(R.string.gps_test_gps_settings), new GpsSettingsClickListener(this));
			builder.setNegativeButton(getString(R.string.cancel), new GpsCancelClickListener(this));

			builder.show();
		}
		
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
	}
}
