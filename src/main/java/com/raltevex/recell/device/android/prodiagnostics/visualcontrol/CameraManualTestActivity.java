/*
 * Runs a manual camera test by handing video recording to the system capture activity and passing
 * the result back to the test. The test object must implement CameraResultInterface, which
 * supplies the duration limit and receives the result for request code 200.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.tests.SecondaryMicrophoneRecordManualTest;

public class CameraManualTestActivity extends StartButtonTestActivity
{
	public interface CameraResultInterface
	{
		void onCameraResult(int requestCode, int resultCode, Intent intent);

		int getDuration();
	}

	public CameraResultInterface test;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Only the capture started by onStartButtonPress uses request code 200; other results go
		// to the superclass.
		if (requestCode == 200)
		{
			test.onCameraResult(requestCode, resultCode, intent);
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		test = (CameraResultInterface) getTest();
	}

	@Override
	public void onStartButtonPress()
	{
		// The start button is disabled before capture starts. Quality 1 asks for high-quality
		// video, and the length is capped at the test's duration.
		updateStartButtonState(false);

		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, test.getDuration());
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		startActivityForResult(intent, 200);
	}

	@Override
	public void updateDescription(Test test)
	{
		// Only the secondary microphone manual test gets a description, with line breaks doubled
		// and two blank lines appended. Other tests show none.
		if (test instanceof SecondaryMicrophoneRecordManualTest)
		{
			runOnUiThread(() ->
			{
				descriptionTextView.setText(test.getDescription().replace("\n", "\n\n") + "\n\n");
				descriptionTextView.setVisibility(View.VISIBLE);
			});
		}
	}
}
