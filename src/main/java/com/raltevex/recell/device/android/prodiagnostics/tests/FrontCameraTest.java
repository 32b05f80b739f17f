/*
 * Sets up the primary front-camera test as a CameraTest subclass. It matches FrontCamera2Test
 * except for its test type, label and description strings, and details panel. init loads the
 * device descriptor, and getPictureSampleSize depends on it, so init has to come first.
 * openDeprecatedCamera opens the legacy Camera for getCameraId() only when the inherited
 * isCameraOpen flag shows no open camera. Every path through it leaves the flag true only if
 * Camera.open returned a non-null handle.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.hardware.Camera;
import android.util.Log;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class FrontCameraTest extends CameraTest {
    /**
     * Assigned in init. getPictureSampleSize reads the front-camera sample size from it.
     */
    public DeviceDescriptor deviceDescriptor;
    @Override
    public int getPictureSampleSize() {
        return deviceDescriptor.getFrontCameraSampleSize();
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.FRONT_CAMERA;
    }

    @Override
    public void init() {
        super.init();
        deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.front_camera_test_label);
        // Called after setName so the description reflects the start mode in effect at init.
        updateDescription();
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_front_camera.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_front_camera.png"));
        setDetailsImage("images/test_panels/front_camera_test.png");
    }

    @Override
    public void openDeprecatedCamera() {
        // Skipping the open while the flag is set avoids a second Camera.open on a camera this
        // test already holds.
        if (!isCameraOpen.get()) {
            try {
                camera = Camera.open(getCameraId());
                if (camera != null) {
                    isCameraOpen.set(true);
                } else {
                    isCameraOpen.set(false);
                }
            } catch (RuntimeException e) {
                // RuntimeException is caught first so that camera failures reach the framework
                // logger. Errors and other Throwables fall through to the Android log in the next
                // catch, and both paths null the handle and clear the flag.
                logger.log(Logger.Level.ERROR, e);
                camera = null;
                isCameraOpen.set(false);
            } catch (Throwable e) {
                Log.e("FrontCameraTest", "Couldn't open camera: " + e.getMessage());
                camera = null;
                isCameraOpen.set(false);
            }
        }
    }

    @Override
    public void setup() {
        super.setup();
    }

    @Override
    public void updateDescription() {
        // BUTTON mode gets the button wording, and every other mode gets the timer wording.
        if (getMode() == StartMode.BUTTON) {
            setDescription(R.string.front_camera_test_button_description);
        } else {
            setDescription(R.string.front_camera_test_timer_description);
        }
    }

    @Override
    public boolean isFrontFacing() {
        return true;
    }

    @Override
    public boolean isImageAutoRotate() {
        return false;
    }
}
