/*
 * Shows a full-screen Camera2 preview for a camera test and feeds its state into the shared test
 * screen. onResume starts a background HandlerThread and asks the CameraTest to open the camera,
 * either at once or when the TextureView's surface becomes available. The test then calls back
 * onCamera2Opened, which builds a preview capture session on that surface. onPause closes the
 * session and camera and then stops the thread. isSetupComplete gates the start button.
 * isTestStarted and isPreviewDisplayed together suppress rotation and panel updates while the
 * preview covers the screen. shouldDisplayToast limits toasts to the time between a start press
 * and leaving the preview.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import android.widget.Toast;
import com.raltevex.recell.device.android.prodiagnostics.tests.CameraTest;
import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;

import java.io.File;
import java.util.Arrays;

/**
 * @brief
 *     TestActivity using the Camera2 API
 */
@RequiresApi(21)
public class Camera2APITestActivity extends StartButtonTestActivity implements CameraTest.CameraTestObserver 
{
	/**
	 * Used only when the TextureView has no surface yet at resume; the camera is opened as soon as
	 * one exists.
	 */
	public final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener()
	{
		@Override
		public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
		{
			cameraTest.openCamera(false);
		}

		@Override
		public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height)
		{

		}

		@Override
		public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
		{
			return false;
		}

		@Override
		public void onSurfaceTextureUpdated(SurfaceTexture surface)
		{

		}
	};

	public String toastMessage;
	public Toast toast;
	public TextureView textureView;
	public CameraCaptureSession captureSession;
	public CaptureRequest.Builder captureRequestBuilder;
	public CameraTest cameraTest;
	public RelativeLayout cameraRelativeLayout;
	/**
	 * Set by onSetupComplete; until then start button presses are ignored.
	 */
	public boolean isSetupComplete;
	public boolean returningFromFail;
	/**
	 * True from a start press until back leaves the preview; showToast shows nothing outside that
	 * window.
	 */
	public boolean shouldDisplayToast;
	public boolean isTestStarted;
	/**
	 * Together with isTestStarted, blocks onScreenRotate and the update* methods while the preview
	 * is visible.
	 */
	public boolean isPreviewDisplayed;
	public HandlerThread backgroundThread;
	public Handler backgroundHandler;
	public String errorMessage;

	@Override
	public void onCamera2Opened() 
	{
		try
		{
			SurfaceTexture texture = textureView.getSurfaceTexture();
			// The preview buffer takes the camera test's chosen size, and the same Surface serves
			// as both the request target and the session's only output.
			texture.setDefaultBufferSize(cameraTest.getBufferSize().getWidth(), cameraTest.getBufferSize().getHeight());
			Surface previewSurface = new Surface(texture);

			captureRequestBuilder = cameraTest.getCameraDevice().createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
			captureRequestBuilder.addTarget(previewSurface);

			// With a null handler, the state callbacks run on the calling thread's looper.
			cameraTest.getCameraDevice().createCaptureSession(Arrays.asList(previewSurface), new CameraCaptureSession.StateCallback()
			{
				@Override
				public void onConfigured(@NonNull CameraCaptureSession session)
				{
					//The camera is already closed
					if (null == cameraTest.getCameraDevice())
					{
						return;
					}

					// When the session is ready, we start displaying the preview.
					captureSession = session;
					try
					{
						// Auto focus should be continuous for camera preview.
						captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

						CaptureRequest captureRequest = captureRequestBuilder.build();

						// The repeating preview request delivers its callbacks on the background
						// thread, which must be running; onResume starts it before opening the
						// camera.
						captureSession.setRepeatingRequest(captureRequest, new CameraCaptureSession.CaptureCallback() {}, backgroundHandler);
					}
					catch (CameraAccessException e)
					{
						logger.log(Logger.Level.ERROR, e.getMessage());
					}
				}

				@Override
				public void onConfigureFailed(@NonNull CameraCaptureSession session) {}
			}, null);
		}
		catch (CameraAccessException e)
		{
			logger.log(Logger.Level.ERROR, e.getMessage());
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		isTestStarted = false;
		isPreviewDisplayed = false;

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		textureView = findViewById(R.id.textureView);
		cameraRelativeLayout = findViewById(R.id.cameraRelativeLayout);

		textureView.setVisibility(View.VISIBLE);

		// The test behind this activity must be a CameraTest; it reports back through the observer
		// registered here, which onDestroy clears.
		cameraTest = (CameraTest) getTest();
		cameraTest.setCameraTestObserver(this);

		isSetupComplete = false;
		returningFromFail = false;
		shouldDisplayToast = false;


	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		cameraTest.clearCameraTestObserver(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();

		//Close the camera session
		releaseCamera();

		// Stop background thread
		stopBackgroundThread();
	}

	@Override
	public void onResume()
	{

		super.onResume();

		// Start the background thread for the camera queue
		startBackgroundThread();
		
		// After a pause the surface usually still exists, so the camera is reopened directly
		// without waiting for the listener.
		if(textureView.isAvailable())
		{
			cameraTest.openCamera(false);
		}
		else
		{
			textureView.setSurfaceTextureListener(surfaceTextureListener);
		}

	}

	@Override
	public void onScreenRotate() 
	{
		// Ignore screen rotations when we are displaying a preview
		if(!isTestStarted || !isPreviewDisplayed)
		{
			super.onScreenRotate();
		}
	}

	@Override
	public void onStartButtonPress()
	{
		// Need to wait for the object observer to notify us that setup is complete
		if(!isSetupComplete)
		{
			return;
		}

		super.onStartButtonPress();

		isTestStarted = true;
		returningFromFail = false;
		shouldDisplayToast = true;

		// The action bar is hidden while the preview is shown and restored by onBackPressed.
		if(getSupportActionBar() != null)
		{
			getSupportActionBar().hide();
		}

		runOnUiThread(() ->
		{
			isPreviewDisplayed = true;
		});
		
	}

	@Override
	public void onSetupComplete()
	{
		super.onSetupComplete();
		isSetupComplete = true;

		// Robot mode presses start on its own once setup completes.
		if(BuildConfigUtils.isInRobotMode())
		{
			// Simulate a press of the start button
			runOnUiThread(() ->
			{
				onStartButtonPress();
			});
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back first leaves the preview and returns to the scroll view. The start button is
		// re-enabled only if the test has no result yet, and a second back goes to the superclass.
		if(isPreviewDisplayed)
		{
			// Getting back from preview

			if(getSupportActionBar() != null)
			{
				getSupportActionBar().show();
			}

			cameraRelativeLayout.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);

			isPreviewDisplayed = false;

			if(cameraTest.getSystemResult() == TestResult.TestExecutionResult.INCOMPLETE){
				updateStartButtonState(true);
			}

			cancelToast();

			shouldDisplayToast = false;
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	public void cancelToast()
	{
		runOnUiThread(() ->
		{
			if(toast != null)
			{
				toast.cancel();
			}
		});
	}

	@Override
	public void showToast(String message)
	{
		// The message is stored even when not shown. Each shown toast replaces the field, so
		// cancelToast only cancels the latest one.
		toastMessage = message;

		if(shouldDisplayToast)
		{
			runOnUiThread(() -> 
			{
				toast = Toast.makeText(getApplicationContext(), toastMessage, toast.LENGTH_SHORT);
				toast.show();
			});
		}
	}

	@Override
	public void handleContinue()
	{
		super.handleContinue();
	}

	@Override
	public void notifyPictureReady()
	{
		// Grab the file out of internal storage and display it
		final File imageFile = getFileStreamPath("cameratest.jpg");

		runOnUiThread(() ->
		{
			try
			{
				updateDetailsImage(getTest());
				updateExtraInstruction(getTest());
				updateDescription(getTest());
				updateResults(getTest());
				updateStartButtonState(false);
				updateName(getTest());

				panelImageView.setImageBitmap(BitmapFactory.decodeFile(imageFile.getAbsolutePath()));
			}
			catch (Exception e)
			{
				logger.log(Logger.Level.ERROR, "Cannot display picture preview %s", e.getMessage());
			}
		});
	}

	@Override
	public void displayErrorMessage(String message)
	{
		errorMessage = message;
		runOnUiThread(() ->
		{
			// An error during preview drops back to the scroll view so the red message in the
			// trial text view is visible.
			if (isTestStarted && isPreviewDisplayed)
			{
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
	public void updateDescription(Test test)
	{
		// Each update* override below passes through only when the preview is not covering the
		// screen.
		if(!isTestStarted || !isPreviewDisplayed)
		{
			super.updateDescription(test);
		}
	}

	@Override
	public void updateDetailsImage(Test test)
	{
		if(!isTestStarted || !isPreviewDisplayed)
		{
			super.updateDetailsImage(test);
		}
	}

	@Override
	public void updateExtraInstruction(Test test)
	{
		if(!isTestStarted || !isPreviewDisplayed)
		{
			super.updateExtraInstruction(test);
		}
	}

	@Override
	public void updateName(Test test)
	{
		if(!isTestStarted || !isPreviewDisplayed)
		{
			super.updateName(test);
		}
	}

	@Override
	public void updateResults(Test test)
	{
		if(!isTestStarted || !isPreviewDisplayed)
		{
			super.updateResults(test);
		}
	}

	public final void startBackgroundThread()
	{
		backgroundThread = new HandlerThread("Camera2APITest Background Thread");
		backgroundThread.start();
		backgroundHandler = new Handler(backgroundThread.getLooper());
		cameraTest.setBackgroundHandler(backgroundHandler);
	}

	public final void stopBackgroundThread() 
	{
		// quitSafely lets already queued camera messages run, and join waits for the thread to
		// end. The fields are cleared only if the join completes without interruption.
		backgroundThread.quitSafely();
		try
		{
			backgroundThread.join();
			backgroundThread = null;
			backgroundHandler = null;

		}
		catch (InterruptedException e)
		{
			logger.log(Logger.Level.ERROR, e.getMessage());
		}
	}

	public final void releaseCamera() {
		if (null != captureSession)
		{
			captureSession.close();
			captureSession = null;
		}

		cameraTest.closeCamera();
	}
}
