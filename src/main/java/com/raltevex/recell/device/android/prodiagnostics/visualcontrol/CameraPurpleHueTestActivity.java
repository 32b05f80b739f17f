package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import com.raltevex.recell.device.android.prodiagnostics.tests.CameraPurpleHueTest;

/**
 * Purple hue test: the back camera preview with the torch on, so the user can look for a purple
 * cast. The preview comes up as on the camera test screen; once it shows, the test turns the
 * torch on (CameraPurpleHueTest.startFlashAndWaitForResult waits for it).
 */
public class CameraPurpleHueTestActivity extends CameraTestActivity {

	/**
	 * The parent returns early until setup is complete, so this override can rely on the preview
	 * having been requested only when isSetupComplete is true.
	 */
	@Override
	public void onStartButtonPress() {
		super.onStartButtonPress();

		if (isSetupComplete) {
			// Posted after StartCameraTestAction, so the preview is up when the flag is set.
			runOnUiThread(() -> ((CameraPurpleHueTest) cameraTest).setPreviewDisplayed(isPreviewDisplayed));
		}
	}

	@Override
	public void onPause() {
		// The parent stops the preview here, so the test is told right after that the preview is
		// no longer shown.
		super.onPause();

		((CameraPurpleHueTest) cameraTest).setPreviewDisplayed(false);
	}
}
