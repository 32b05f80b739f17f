/*
 * Sets up a touch-painting test that reuses LcdPaintTest behaviour over a keyboard picture,
 * overriding only what differs: the activity class, the labels and icon images, the background
 * image path and a fixed source id. Its test type is KEYBOARD, the same as the key-press test.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.KeyboardTouchTestActivity;

/**
 * A keyboard touch test is like a LCD paint test except that it is painted over an image of
 * the keyboard.
 */
public class KeyboardTouchTest extends LcdPaintTest{
    /**
     * The background image for the test.
     */
    private static final String KEYBOARD_IMAGE = "images/test_panels/keyboard_touch.png";

    /**
     * {@inheritDoc}
     */
    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return KeyboardTouchTestActivity.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.KEYBOARD;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void init() {
        super.init();
        // The descriptor is an inherited field, read after super.init() so that the icon drawables
        // come from the current device descriptor.
        descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.keyboard_touch_test_label);
        setDescription(R.string.keyboard_touch_test_description);
        setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_keyboard.png"));
        setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_keyboard.png"));
        setDetailsImage("images/test_panels/keyboard_touch_paint_test.png");
    }

    @Override
    public String getBackgroundImage(){
        // Returns the constant asset path in place of the inherited background.
        return KEYBOARD_IMAGE;
    }

    @Override
    public int getSourceId(){
        // Returns the same constant on every call.
        return 1048584;
    }
}
