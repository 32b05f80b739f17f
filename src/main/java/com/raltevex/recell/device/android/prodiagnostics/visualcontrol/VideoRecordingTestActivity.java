/*
 * Records a short video during the camera test, with every timer running on a main-thread Handler.
 * After the base start, countBeforeRecording counts down once per second in the description.
 * startRecording then sets up a MediaRecorder on the test's camera and the preview surface, and
 * schedules stopRecording. onPause drops all pending steps and stops any recording still running.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;

import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.tests.VideoRecordingTest;

import java.io.File;

/**
 * Video recording test: after the start button the legacy camera preview comes up, a countdown
 * of getBeforeRecordingCountDown() seconds runs, then getRecordingCountdown() seconds are recorded
 * into a file; the user judges the recording (the test is subjective).
 */
public class VideoRecordingTestActivity extends CameraTestActivity {

	/**
	 * Non-null only between a successful start and stopRecording, so a second stop only refreshes
	 * the description.
	 */
	public MediaRecorder recorder;
	/**
	 * The main looper lets the countdown touch views directly.
	 */
	public Handler handler = new Handler(Looper.getMainLooper());
	public int countdown;

	@Override
	public void onStartButtonPress() {
		super.onStartButtonPress();

		// Checked again because the base method returns early before setup.
		if (isSetupComplete) {
			countdown = ((VideoRecordingTest) cameraTest).getBeforeRecordingCountDown();
			handler.post(this::countBeforeRecording);
		}
	}

	public void countBeforeRecording() {
		// With a countdown of 3 the screen shows 3, 2 and 1 one second apart, then recording
		// starts. With 0, recording starts on the first posted run.
		if (countdown > 0) {
			descriptionTextView.setText(Html.fromHtml(String.valueOf(countdown)));
			countdown--;
			handler.postDelayed(this::countBeforeRecording, 1000);
		} else {
			startRecording();
		}
	}

	public void startRecording() {
		VideoRecordingTest test = (VideoRecordingTest) cameraTest;
		try {
			// The calls keep MediaRecorder's required order: sources before profile, output and
			// preview before prepare, and prepare before start.
			recorder = new MediaRecorder();
			// openDeprecatedCamera leaves the camera unlocked for the recorder.
			recorder.setCamera(test.getCamera());
			recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setProfile(CamcorderProfile.get(test.getCameraId(), CamcorderProfile.QUALITY_LOW));
			recorder.setOutputFile(new File(getFilesDir(), "videorecordingtest.mp4").getAbsolutePath());
			recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
			recorder.prepare();
			recorder.start();
			// Seconds are turned into milliseconds as a long, so a countdown of 5 gives 5000 ms.
			handler.postDelayed(this::stopRecording, test.getRecordingCountdown() * 1000L);
		} catch (Exception e) {
			logger.log(Logger.Level.ERROR, e);
			displayErrorMessage(e.getMessage());
			// Releases a recorder that failed partway through setup.
			stopRecording();
		}
	}

	public void stopRecording() {
		if (recorder != null) {
			try {
				// stop throws RuntimeException when no usable data was recorded; it is caught so
				// that release still runs.
				recorder.stop();
			} catch (RuntimeException e) {
				logger.log(Logger.Level.ERROR, e);
			}
			recorder.release();
			recorder = null;
		}
		// Goes through CameraTestActivity.updateDescription, which skips the update while
		// isPreviewDisplayed is true.
		updateDescription(cameraTest);
	}

	@Override
	public void onPause() {
		// Pending callbacks are removed first, so neither the countdown nor the scheduled stop can
		// fire after pause. The recorder is then stopped before the base class stops the preview.
		handler.removeCallbacksAndMessages(null);
		stopRecording();
		super.onPause();
	}
}
