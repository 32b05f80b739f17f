/*
 * Refreshes the description whenever a test calls updateDescription, by posting a runnable with
 * the activity and the calling test to the UI thread. A static accessor exposes the description
 * view.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.widget.TextView;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;

import unnamed.UpdateDescriptionRunnable;

public class UsbPlugUnplugTestActivity extends BasicTestActivity {

	// Accessor for the UI runnable
	public static TextView getDescriptionTextView(UsbPlugUnplugTestActivity activity) {
		return activity.descriptionTextView;
	}

	@Override
	public void updateDescription(Test callingTest) {
		this.runOnUiThread(new UpdateDescriptionRunnable(this, callingTest));
	}

}
