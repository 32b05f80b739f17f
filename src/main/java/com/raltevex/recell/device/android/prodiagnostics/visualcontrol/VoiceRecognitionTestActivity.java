package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.text.Html;

import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;

import java.util.ArrayList;

/**
 * Voice recognition test: the start button opens the system speech recognizer; what it heard is
 * shown in the results and the user passes or fails the test from it.
 */
public class VoiceRecognitionTestActivity extends StartButtonTestActivity {

	/**
	 * The code only needs to differ from other requests this screen makes. Other codes go to the
	 * parent.
	 */
	public static final int VOICE_RECOGNITION_REQUEST = 1234;

	@Override
	public void onStartButtonPress() {
		super.onStartButtonPress();

		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		try {
			// Without a speech recognizer this throws. The error is logged and the start button is
			// enabled again.
			startActivityForResult(intent, VOICE_RECOGNITION_REQUEST);
		} catch (android.content.ActivityNotFoundException e) {
			logger.log(Logger.Level.ERROR, e);
			updateStartButtonState(true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == VOICE_RECOGNITION_REQUEST) {
			// A cancel or a missing result leaves the results text unchanged.
			if (resultCode == RESULT_OK && data != null) {
				ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				if (matches != null && !matches.isEmpty()) {
					// The recognizer lists its best match first, and only that match is shown.
					resultsTextView.setText(Html.fromHtml(matches.get(0)));
				}
			}
			// Another try stays possible.
			updateStartButtonState(true);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
