/*
 * Like the second back camera test, this uses camera id 0 plus a vendor parameter, here for a
 * tertiary sensor. It applies only when the device descriptor reports trial primary mode. It
 * extends the back camera test, so icons and other settings not set here come from that parent.
 * init must run before setup or openDeprecatedCamera, because both read the stored descriptor.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.hardware.Camera;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class BackCamera3Test extends BackCameraTest {

    /**
     * Assigned in init, after super.init, and read by setup and openDeprecatedCamera.
     */
    public DeviceDescriptor deviceDescriptor;

    @Override
    public void init() {

        super.init();

        deviceDescriptor = DeviceDescriptorManager.getInstance()
                .getDeviceDescriptor();

        setName(R.string.back_camera_3_test_label);
        updateDescription();
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.BACK_CAMERA_3;
    }

    /**
     * Opens only when isCameraOpen is false. It applies the tertiary parameter when the descriptor
     * asks for it, and on any failure leaves camera null and the flag false.
     */
    @Override
    public void openDeprecatedCamera() {
        if (!isCameraOpen.get()) {
            try {
                camera = Camera.open(getCameraId());

                if (camera != null) {

                    if (deviceDescriptor.hasTrialPrimaryModeCamera()) {
                        // Select the tertiary sensor through the trial primary mode parameter
                        Camera.Parameters parameters = camera.getParameters();
                        // Like the dual-mode key, this vendor parameter is set only for devices
                        // that report the mode.
                        parameters.set("hw-trial-primary-mode", "tertiary");
                        camera.setParameters(parameters);
                    }
                    isCameraOpen.set(true);
                } else {
                    isCameraOpen.set(false);
                }
            } catch (RuntimeException e) {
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
    public void setup() {
        super.setup();
        // Overrides the id chosen by super.setup, so the parameter in openDeprecatedCamera chooses
        // the sensor on camera 0.
        if (deviceDescriptor.hasTrialPrimaryModeCamera()) {
            // camera 0 is used; the trial primary mode parameter selects the sensor
            this.setCameraId(0);
        }
    }

    @Override
    public void updateDescription() {

        // Chooses the button or timer description based on the current start mode.
        if (getMode() == StartMode.BUTTON) {
            setDescription(R.string.back_camera_3_test_button_description);
        } else {
            setDescription(R.string.back_camera_3_test_timer_description);
        }
    }
}
