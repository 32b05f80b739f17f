/*
 * Runs a camera test from its start button. The test, cast to CameraImageResultInterface in
 * onCreate, decides whether a press opens the image capture app or a picture viewer. Either way
 * the start button is disabled first. Results of the capture request go back to that test.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;

public class SecondaryBackCameraTestActivity extends StartButtonTestActivity {
	/**
	 * Set in onCreate from getTest. The cast throws if a non-null test does not implement the
	 * interface.
	 */
	public CameraImageResultInterface cameraImageResultListener;
	
	/**
	 * Request code that tags capture results so that onActivityResult can send them to the test.
	 */
	public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 600;
	
	/**
	 * Handles if the start button is pressed either to open camera or view prior tests file services
	 */
	@Override
	public void onStartButtonPress() {
		if(cameraImageResultListener.doesStartButtonOpenCamera()) {
			updateStartButtonState(false);
			Intent newCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(newCameraIntent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
		} else { 
			updateStartButtonState(false);
			// view pictures taken
			Intent intent = new Intent();

			// The intent targets the named activity only when its package is installed. Otherwise
			// it is started with no component set.
			if(doesPackageExist("com.htc.album")) {
				intent.setClassName("com.htc.album", "com.htc.album.AlbumMain.ActivityMainTabHost");
			} 

			startActivity(intent);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cameraImageResultListener = (CameraImageResultInterface) getTest();
	}
	
	@Override 
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	
	public interface CameraImageResultInterface {
		public void onCameraImageResult(int requestCode, int resultCode, Intent data); 
		public Boolean doesStartButtonOpenCamera();
	}
	
	/**
	 * Check whether a package is installed
	 * @param appstring package name to look up
	 * @return True if package exists, False otherwise
	 */
	public boolean doesPackageExist(String appstring) {
		PackageManager pm = getPackageManager();

		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed.
			// That is the only case mapped to false.
			pm.getPackageInfo(appstring, PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with any other request code go to the superclass.
		if(requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
			cameraImageResultListener.onCameraImageResult(requestCode, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	

}
