/*
 * Configures the camera test for a second back camera. It opens the camera through the older
 * Camera API and can switch a shared sensor with a vendor parameter. When the device descriptor
 * reports dual primary mode, setup forces camera id 0. openDeprecatedCamera then sets the
 * parameter so that id reaches the secondary sensor. The descriptor is stored by init and read by
 * setup, openDeprecatedCamera and getPictureSampleSize, so init must run first.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.hardware.Camera;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class BackCamera2Test extends CameraTest {


    /**
     * Assigned in init; the other methods that read it fail with a NullPointerException if called
     * before init.
     */
    public DeviceDescriptor deviceDescriptor;

    @Override
    public void init() {

        super.init();

        deviceDescriptor =
                DeviceDescriptorManager.getInstance()
                .getDeviceDescriptor();

        setName(R.string.back_camera_2_test_label);
        updateDescription();

        setIconImage(
                deviceDescriptor.getFileDrawable(
                        "images/test_icons/test_icon_back_camera.png"));

        setThumbnail(
                deviceDescriptor.getFileDrawable(
                        "images/test_icons/test_icon_back_camera.png"));

        setDetailsImage("images/test_panels/secondary_back_camera_test.png");
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.BACK_CAMERA_2;
    }

    /**
     * Does nothing while isCameraOpen is already true. On success the flag is set only after the
     * optional parameter change. A null camera or any thrown error leaves camera null and the flag
     * false.
     */
    @Override
    public void openDeprecatedCamera() {
        if (!isCameraOpen.get()) {
            try {
                camera = Camera.open(getCameraId());

                if (camera != null) {

                    if (deviceDescriptor.hasDualPrimaryModeCamera()) {
                        // Select the secondary sensor through the dual primary mode parameter
                        Camera.Parameters parameters = camera.getParameters();
                        // The vendor key and value pass through Camera.Parameters unchecked; only
                        // this device mode uses them.
                        parameters.set("hw-dual-primary-mode", "secondary");
                        camera.setParameters(parameters);
                    }
                    isCameraOpen.set(true);
                } else {
                    isCameraOpen.set(false);
                }
            } catch (RuntimeException e) {
                // Runtime errors log the exception itself, while other throwables log only their
                // message.
                logger.log(Logger.Level.ERROR, e);
                camera = null;
                isCameraOpen.set(false);
            } catch (Throwable e) {
                logger.log(Logger.Level.ERROR, "Couldn't open camera: " + e.getMessage());
                camera = null;
                isCameraOpen.set(false);
            }
        }
    }

    @Override
    public int getPictureSampleSize() {
        // Uses the same sample size setting as the main back camera.
        return deviceDescriptor.getBackCameraSampleSize();
    }

    @Override
    public boolean isImageAutoRotate() {
        return false;
    }

    @Override
    public boolean isFrontFacing() {
        return false;
    }

    @Override
    public void setup() {
        super.setup();
        // The id is set after super.setup, so this value is the one in effect when setup returns.
        if (deviceDescriptor.hasDualPrimaryModeCamera()) {
            // camera 0 is used; the dual primary mode parameter selects the sensor
            this.setCameraId(0);
        }
    }

    @Override
    public void updateDescription() {

        // The button and timer start modes each get their own description.
        if (getMode() == StartMode.BUTTON) {
            setDescription(R.string.back_camera_2_test_button_description);
        } else {
            setDescription(R.string.back_camera_2_test_timer_description);
        }
    }
}
