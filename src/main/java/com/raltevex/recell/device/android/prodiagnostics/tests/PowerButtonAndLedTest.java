/*
 * Reuses LedTest unchanged and only swaps in the power-button LED name, description, icon,
 * thumbnail and details image after the parent's init.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;

public class PowerButtonAndLedTest extends LedTest {
    @Override
    public void init() {
        super.init();
        setName(R.string.power_button_led_test_label);
        setDescription(R.string.power_button_led_test_description);
        setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_led.png"));
        setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_led.png"));
        setDetailsImage("images/test_panels/led_test.png");
    }
}
