/*
 * Base for test screens that hide the navigation bar when the device descriptor reports one.
 * onCreate reads that flag before calling the base onCreate, so it is already set for anything the
 * base runs. On KitKat and later, setLayout applies sticky immersive flags. Older versions get a
 * listener that hides the bar again.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;

import unnamed.NavigationBarRehideListener;

public abstract class FullScreenTestActivity extends TestActivity {

	public Boolean hasNavigationBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		hasNavigationBar = DeviceDescriptorManager.getInstance().getDeviceDescriptor().hasNavigationBar();

		super.onCreate(savedInstanceState);
	}

	@SuppressLint("NewApi")
	@Override
	public void setLayout() {
		if (hasNavigationBar) {
	        View decorView = getWindow().getDecorView();
	
	        int uiFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
	
	        // The hide flag alone is cleared by the platform on any user interaction. So
	        // pre-KitKat builds get a listener, holding this activity and the decor view, to react
	        // when visibility changes.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
				uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
	        else
		        decorView.setOnSystemUiVisibilityChangeListener(new NavigationBarRehideListener(this, decorView));
	
	        decorView.setSystemUiVisibility(uiFlags);
		}
    }
}
