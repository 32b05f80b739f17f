/*
 * Bridges a BacklightTest to its window. The activity registers as the test's listener on create
 * and clears itself on destroy. It reports the window brightness as a percentage, and posts each
 * level change to the UI thread.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.os.Bundle;

import com.raltevex.recell.device.android.prodiagnostics.tests.BacklightTest;

import unnamed.BacklightLevelUpdateTask;

public class BacklightTestActivity extends BasicTestActivity implements BacklightTest.BacklightTestListener {

    public BacklightTest backlightTest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        backlightTest = (BacklightTest) getTest();
        backlightTest.setBacklightTestListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        backlightTest.clearBacklightTestListener(this);
    }

    @Override
    public int getCurrentLevel() {
        // screenBrightness is 0.0 to 1.0, so 0.5 gives 50. The platform default of -1, meaning no
        // override, gives -100.
        return (int) (getWindow().getAttributes().screenBrightness * 100);
    }

    @Override
    public void updateBacklightLevel(int level) {
        // Window attributes must change on the UI thread, so the level goes through a posted task.
        runOnUiThread(new BacklightLevelUpdateTask(this, level));
    }
}
