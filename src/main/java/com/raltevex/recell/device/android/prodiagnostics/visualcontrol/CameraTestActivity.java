/*
 * Runs a camera test on the legacy camera API, with a live preview over the instruction scroll
 * view. onCreate links the test to this screen as its observer and fills cameraRelativeLayout with
 * a CameraSurfaceView. onSetupComplete sets isSetupComplete, and the start button does nothing
 * until then; a press posts StartCameraTestAction to the UI thread. While isPreviewDisplayed is
 * true, rotation, toasts, description updates and result updates are held back. Back, a finished
 * picture and an error each hide the preview layout, show the scroll view again and clear the
 * flag.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.gui.views.CameraSurfaceView;
import com.raltevex.recell.device.android.prodiagnostics.tests.CameraTest;

import java.io.File;

import unnamed.StartCameraTestAction;

/**
 * Camera test screen on the legacy {@link android.hardware.Camera} API (before Lollipop); the
 * Camera2 twin is {@link Camera2APITestActivity}. The start button shows the preview in
 * cameraRelativeLayout; a tap on the preview takes the picture, which is then shown in the panel.
 */
public class CameraTestActivity extends StartButtonTestActivity implements CameraTest.CameraTestObserver {

	public CameraTest cameraTest;
	public RelativeLayout cameraRelativeLayout;
	public CameraSurfaceView surfaceView;
	/**
	 * Set only in onSetupComplete; onStartButtonPress returns early while it is false.
	 */
	public boolean isSetupComplete;
	public boolean isTestStarted;
	/**
	 * Cleared here by back, notifyPictureReady and displayErrorMessage; read to gate rotation,
	 * toasts and description and result updates.
	 */
	public boolean isPreviewDisplayed;
	/**
	 * Holds the last toast shown, so that cancelToast can cancel it later.
	 */
	public Toast toast;
	/**
	 * Kept in a field so the posted runnable reads the latest message: if two errors are posted in
	 * a row, both runs show the second.
	 */
	public String errorMessage;

	// Accessor for StartCameraTestAction
	public static ScrollView getScrollView(CameraTestActivity activity) {
		return activity.scrollView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The flags are reset before super.onCreate, so any override reached during the base setup
		// sees all three as false.
		isTestStarted = false;
		isPreviewDisplayed = false;
		isSetupComplete = false;

		super.onCreate(savedInstanceState);

		// The cast throws ClassCastException if the screen's test is not a CameraTest.
		cameraTest = (CameraTest) getTest();
		// Registered with this instance; onDestroy clears the same instance.
		cameraTest.setCameraTestObserver(this);

		cameraRelativeLayout = findViewById(R.id.cameraRelativeLayout);
		surfaceView = new CameraSurfaceView(this, cameraTest);
		cameraRelativeLayout.addView(surfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		cameraTest.clearCameraTestObserver(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		// The preview stops whenever the screen leaves the foreground, whether or not a picture
		// was taken.
		surfaceView.stopPreview();
	}

	@Override
	public void onSetupComplete() {
		super.onSetupComplete();
		isSetupComplete = true;
	}

	@Override
	public void onStartButtonPress() {
		// The preview needs the test's setup (camera id and angle) to have run.
		if (!isSetupComplete) {
			return;
		}

		super.onStartButtonPress();

		isTestStarted = true;
		runOnUiThread(new StartCameraTestAction(this));
	}

	@Override
	public void onScreenRotate() {
		// The base rotation handling runs only outside a live preview. During a running preview
		// the rotation is ignored here.
		if (!isTestStarted || !isPreviewDisplayed) {
			super.onScreenRotate();
		}
	}

	@Override
	public void onBackPressed() {
		// Back first leaves the preview for the instructions; only then the test.
		if (isPreviewDisplayed) {
			surfaceView.stopPreview();
			cameraRelativeLayout.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			isPreviewDisplayed = false;

			// The start button is enabled again only while the test has no outcome yet, so the
			// user can retry.
			if (cameraTest.getSystemResult() == TestResult.TestExecutionResult.INCOMPLETE) {
				updateStartButtonState(true);
			}
			cancelToast();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCamera2Opened() {
		// The legacy screen opens its camera through CameraSurfaceView.init.
	}

	@Override
	public void showToast(final String message) {
		// A message that arrives outside the preview is dropped rather than queued.
		if (isPreviewDisplayed) {
			runOnUiThread(() -> {
				toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
				toast.show();
			});
		}
	}

	@Override
	public void cancelToast() {
		// toast is still null until the first toast has been shown, hence the check.
		runOnUiThread(() -> {
			if (toast != null) {
				toast.cancel();
			}
		});
	}

	@Override
	public void notifyPictureReady() {
		// The path is resolved on the calling thread; the bitmap is decoded later on the UI
		// thread.
		final File imageFile = getFileStreamPath("cameratest.jpg");

		runOnUiThread(() -> {
			// The picture replaces the preview: back to the instructions with the picture shown.
			surfaceView.stopPreview();
			cameraRelativeLayout.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			// The flag is cleared before the updates below, so the updateDescription and
			// updateResults overrides no longer skip them.
			isPreviewDisplayed = false;
			// Any failure in the updates or in the decode is only logged, and the screen stays on
			// the instructions.
			try {
				updateDetailsImage(getTest());
				updateDescription(getTest());
				updateResults(getTest());
				// The start button is disabled once a picture exists.
				updateStartButtonState(false);
				panelImageView.setImageBitmap(BitmapFactory.decodeFile(imageFile.getAbsolutePath()));
			} catch (Exception e) {
				logger.log(Logger.Level.ERROR, "Cannot display picture preview %s", e.getMessage());
			}
		});
	}

	@Override
	public void displayErrorMessage(String message) {
		errorMessage = message;
		runOnUiThread(() -> {
			// The layouts are swapped only when the preview is showing; the error text is set in
			// either case.
			if (isPreviewDisplayed) {
				cameraRelativeLayout.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
				isPreviewDisplayed = false;
			}

			TextView infoText = findViewById(R.id.trial_text_view);
			infoText.setText(errorMessage);
			infoText.setBackgroundColor(Color.RED);
			infoText.setTextColor(Color.WHITE);
			infoText.setVisibility(View.VISIBLE);
		});
	}

	@Override
	public void updateDescription(Test test) {
		// Skipped while the preview covers the screen; notifyPictureReady clears the flag first
		// and then calls this.
		if (!isPreviewDisplayed) {
			super.updateDescription(test);
		}
	}

	@Override
	public void updateResults(Test test) {
		if (!isPreviewDisplayed) {
			super.updateResults(test);
		}
	}
}
