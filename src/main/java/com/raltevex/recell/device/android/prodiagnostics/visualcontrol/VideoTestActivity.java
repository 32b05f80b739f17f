package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.gui.views.VideoSurfaceView;
import com.raltevex.recell.device.android.prodiagnostics.tests.VideoTest;

/**
 * Video test: after the start button the test's video plays full screen on a
 * {@link VideoSurfaceView}; its surface tells the test when playback can start.
 */
public class VideoTestActivity extends StartButtonTestActivity {

	public VideoSurfaceView videoSurfaceView;

	@Override
	public void onStartButtonPress() {
		super.onStartButtonPress();

		RelativeLayout layout = findViewById(R.id.cameraRelativeLayout);
		// The instructions are hidden and the camera container is reused to show the video full
		// screen.
		scrollView.setVisibility(View.GONE);
		layout.setVisibility(View.VISIBLE);
		// The view is built from the test, which it tells when playback can start.
		videoSurfaceView = new VideoSurfaceView(this, (VideoTest) getTest());
		layout.addView(videoSurfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
