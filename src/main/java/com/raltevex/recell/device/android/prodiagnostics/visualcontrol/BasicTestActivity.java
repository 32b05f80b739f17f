/*
 * A concrete TestActivity with an empty setLayout, which the accelerometer and backlight test
 * activities extend.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;

public class BasicTestActivity extends TestActivity {

    @Override
    public void setLayout() {
        // Nothing to do here
    }
}
