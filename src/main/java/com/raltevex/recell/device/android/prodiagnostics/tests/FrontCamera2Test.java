/*
 * Sets up the second front-camera test on top of CameraTest. It supplies its own test type, label,
 * button or timer description and panel image, and reports a front-facing camera with
 * auto-rotation off. init must run before getPictureSampleSize, because init loads the device
 * descriptor that provides the sample size. openDeprecatedCamera opens the legacy Camera for
 * getCameraId() only while the inherited isCameraOpen flag is clear, and it leaves that flag set
 * only when a camera handle was obtained.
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

public class FrontCamera2Test extends CameraTest {
    /**
     * Null until init assigns it from the DeviceDescriptorManager singleton, so any call that
     * reads it before init fails.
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
        return TestTypes.TestType.FRONT_CAMERA_2;
    }

    @Override
    public void init() {
        super.init();
        deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.front_camera_2_test_label);
        // The text is chosen from the current start mode; updateDescription holds both choices.
        updateDescription();
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_front_camera.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_front_camera.png"));
        setDetailsImage("images/test_panels/secondary_front_camera_test.png");
    }

    @Override
    public void openDeprecatedCamera() {
        // The guard stops a second call from opening the camera again while a handle is already
        // held.
        if (!isCameraOpen.get()) {
            try {
                camera = Camera.open(getCameraId());
                if (camera != null) {
                    isCameraOpen.set(true);
                } else {
                    isCameraOpen.set(false);
                }
            } catch (RuntimeException e) {
                // Runtime failures from Camera.open go to the framework logger, and any other
                // Throwable is written to the Android log by the next catch. Either way camera is
                // cleared and the flag is reset, so later code treats the camera as closed.
                logger.log(Logger.Level.ERROR, e);
                camera = null;
                isCameraOpen.set(false);
            } catch (Throwable e) {
                Log.e("FrontCamera2Test", "Couldn't open camera: " + e.getMessage());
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
        // Any mode other than BUTTON gets the timer wording.
        if (getMode() == StartMode.BUTTON) {
            setDescription(R.string.front_camera_2_test_button_description);
        } else {
            setDescription(R.string.front_camera_2_test_timer_description);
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
