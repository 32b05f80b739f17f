/*
 * Reuses the LED test's behaviour unchanged and only gives it back-LED labels and the BACK_LED
 * type. Its icon, thumbnail and details panel are the same image files that the back LED ring test
 * uses.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class BackLedTest extends LedTest {

    @Override
    public TestSupport getTestSupport() {
        return TestSupport.ENABLED;
    }

    @Override
    public void init() {
        super.init();
        setName(R.string.back_led_test_label);
        setDescription(R.string.back_led_test_description);
        setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_back_led_ring.png"));
        setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_back_led_ring.png"));
        setDetailsImage("images/test_panels/back_led_ring_test.png");
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.BACK_LED;
    }
}
