/*
 * Base activity for tests driven by a start button. setLayout reads the label from the test and
 * shows the button. In consumer builds it hides pass and fail. It disables the button if the test
 * reports it off, then registers as the test's observer. The test then sets the button's enabled
 * state, visibility and label through the observer callbacks. Each UI change is posted to the UI
 * thread as a runnable built from the activity. The static accessors expose the button, label and
 * enabled flag.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.view.View;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.tests.StartButtonTest;
import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;

import unnamed.DisableButtonRunnable;
import unnamed.EnableButtonRunnable;
import unnamed.StartButtonClickListener;
import unnamed.UpdateStartButtonStateRunnable;
import unnamed.UpdateStartButtonVisibilityRunnable;
import unnamed.UpdateStartButtonStringRunnable;

public class StartButtonTestActivity extends TestActivity implements StartButtonTest.StartButtonTestObserver {
	public View startButton;
	public String startButtonString;
	public boolean startButtonEnabled;
	
	// Accessors for the UI runnables
	public static View getStartButton(StartButtonTestActivity activity) {
		return activity.startButton;
	}
	
	public static boolean isStartButtonEnabled(StartButtonTestActivity activity) {
		return activity.startButtonEnabled;
	}
	
	public static String getStartButtonString(StartButtonTestActivity activity) {
		return activity.startButtonString;
	}
	
	/**
	 * The Button that talks to the backend test
	 * 
	 *
	 */

	public interface StartButtonInterface {
		
		/**
		 * This method is called when the start button is pressed
		 */
		public void onStart();
		
		public String getButtonString();
	}

	/**
	 * The disable is only posted, so it takes effect on the UI thread's next turn. The test's
	 * onStart is called right away on the calling thread.
	 */
	public void onStartButtonPress() {
		disableButton();

		((StartButtonInterface) getTest()).onStart();
	}

	@Override
	public void setLayout() {		
		// The test must implement StartButtonInterface or this cast throws. The label is read once
		// here.
		startButtonString = ((StartButtonInterface) getTest()).getButtonString();
		
		startButton = findViewById(R.id.startButton);
		startButton.setVisibility(View.VISIBLE);	

		if(BuildConfigUtils.isConsumer()) {
			findViewById(R.id.passButton).setVisibility(View.GONE);	
			findViewById(R.id.failButton).setVisibility(View.GONE);
		}

		startButton.setOnClickListener(new StartButtonClickListener(this));
		
		if(getTest() instanceof StartButtonTest) {
			StartButtonTest castTest = (StartButtonTest) getTest();
			
			// Applies a disabled state that the test already held before this activity bound to
			// it.
			if(castTest.getStartButtonState() == false) {
				disableButton();
			}
		}
		
		if(getTest() instanceof StartButtonTest) {
			((StartButtonTest) getTest()).setStartButtonTestObserver(this);
		}
	}

	
	public void enableButton() {
		runOnUiThread(new EnableButtonRunnable(this));
	}

	public void disableButton() {
		runOnUiThread(new DisableButtonRunnable(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Undoes the observer registration made in setLayout.
		if(getTest() instanceof StartButtonTest) {
			((StartButtonTest) getTest()).clearStartButtonTestObserver(this);
		}
	}
	
	@Override
	public void clickStartButton() {
		onStartButtonPress();
	}
	
	@Override
	public void updateStartButtonState(boolean state) {
		// The field is stored first because the posted runnable is given only the activity, not
		// the new value.
		startButtonEnabled = state;
		
		runOnUiThread(new UpdateStartButtonStateRunnable(this));
	}
	
	@Override
	public void updateStartButtonVisibility(int visibility) {
		runOnUiThread(new UpdateStartButtonVisibilityRunnable(this, visibility));
	}

	@Override
	public void updateStartButtonString(String startButtonDisplayString) {
		// Stored before posting for the same reason: the runnable receives only the activity.
		startButtonString = startButtonDisplayString;
		
		runOnUiThread(new UpdateStartButtonStringRunnable(this));
	}

}
