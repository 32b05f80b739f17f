/*
 * Runs a flash test screen. onCreate binds the FlashTest and registers this activity as its
 * observer, and onDestroy removes it again. onResume builds a camera preview view tied to that
 * test, and onPause stops the preview. Pressing continue turns the flash on through the test.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.gui.views.CameraSurfaceView;
import com.raltevex.recell.device.android.prodiagnostics.tests.FlashTest;
import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;

import unnamed.StopPreviewRunnable;

public class FlashTestActivity extends BasicTestActivity implements FlashTest.FlashTestObserver {

	public FlashTest flashTest;
	public CameraSurfaceView cameraSurfaceView;
	
	@Override
	public void handleContinue() {
		super.handleContinue();
		
		// The base continue handling runs before the flash is switched on.
		flashTest.turnOnFlash();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		flashTest = (FlashTest)getTest();
		flashTest.setFlashTestObserver(this);
	}

	@Override
	public void onDestroy() {
		// Unregistered before the base teardown runs.
		flashTest.clearFlashTestObserver(this);

		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();

		// The stop goes through stopPreview, which posts it to the UI thread.
		stopPreview();
	}

	@Override
	public void onResume() {
		super.onResume();

		RelativeLayout testlayout = (RelativeLayout)findViewById(R.id.testRelativeLayout);
		FrameLayout frameLayout = (FrameLayout)findViewById(R.id.frameLayout);

		// A new CameraSurfaceView is made on every resume and added to the frame layout at full
		// size.
		cameraSurfaceView = new CameraSurfaceView(this, flashTest);
		cameraSurfaceView.init(flashTest, getWindowManager().getDefaultDisplay());
		cameraSurfaceView.setVisibility(View.VISIBLE);
		cameraSurfaceView.setZOrderOnTop(false);
		
		frameLayout.addView(cameraSurfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		// A full-size TextView is added after the camera view, so it sits above it in the frame.
		// It is white unless the build is BBRE and not ProDiagnostics, which uses the dark
		// material background.
		TextView tv = new TextView(this);
		if (BuildConfigUtils.isProDiagnostics())
			tv.setBackgroundColor(Color.WHITE);
		else if (BuildConfigUtils.isBBRE())
			tv.setBackgroundColor(ContextCompat.getColor(this, R.color.background_material_dark));
		else
			tv.setBackgroundColor(Color.WHITE);
		
		frameLayout.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void stopPreview() {
		// runOnUiThread runs the runnable at once when called on the UI thread, and queues it
		// otherwise.
		runOnUiThread(new StopPreviewRunnable(this));
	}
}
