/*
 * Specialises the shared camera test for the rear lens, with no image auto-rotation, a per-device
 * picture sample size and an optional forced flash. The forced-flash flag reaches the camera by
 * two routes: the Camera2 route adds a single-shot flash to each capture request, and the legacy
 * route switches the opened camera's flash mode on. init must run first. It loads the device
 * descriptor that getPictureSampleSize and setup read, and it resets the flag, so a forceFlashOn
 * argument only takes effect if applied after init.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.hardware.Camera;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;

public class BackCameraTest extends CameraTest {
    /**
     * False after init and turned on only by setArgument; it is read when building capture
     * requests, when opening the legacy camera and in setup.
     */
    public boolean flashForcedOn;
    public DeviceDescriptor descriptor;

    @Override
    public boolean isFrontFacing() {
        return false;
    }

    @Override
    public boolean isImageAutoRotate() {
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public CaptureRequest.Builder createCaptureRequestBuilder() {
        // Starts from the base builder so only the flash mode changes; when the flag is off the
        // base settings are returned untouched.
        CaptureRequest.Builder requestBuilder = super.createCaptureRequestBuilder();
        if (flashForcedOn) {
            requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_SINGLE);
        }

        return requestBuilder;
    }

    @Override
    public int getPictureSampleSize() {
        return descriptor.getBackCameraSampleSize();
    }

    @Override
    public TestSupport getTestSupport() {
        return TestSupport.ENABLED;
    }

    @Override
    public void init() {
        super.init();

        descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

        setName(R.string.back_camera_test_label);
        updateDescription();
        setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_back_camera.png"));
        setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_back_camera.png"));
        setDetailsImage("images/test_panels/back_camera_test.png");

        flashForcedOn = false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void openDeprecatedCamera() {
        // Skips the whole open, including the flash setup, while a camera is already marked open.
        if (!isCameraOpen.get()) {
            try {
                // Releases any leftover handle before opening again, so the old handle is not left
                // held.
                if (camera != null) camera.release();

                camera = Camera.open(getCameraId());

                if (camera != null) {
                    isCameraOpen.set(true);
                } else {
                    isCameraOpen.set(false);
                }
            } catch (RuntimeException exception) {
                // Both failure branches leave the camera null and the open flag false, so the
                // flash step below is skipped and callers see a closed camera.
                logger.log(Logger.Level.ERROR, exception);
                this.camera = null;
                isCameraOpen.set(false);
            } catch (Throwable throwable) {
                Log.e("BackCameraTest", "Couldn't open camera: " + throwable.getMessage());
                this.camera = null;
                isCameraOpen.set(false);
            }

            // Flash parameters are read, changed and written back only after a successful open.
            if (flashForcedOn && camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                camera.setParameters(parameters);
            }
        }
    }

    @Override
    public boolean setArgument(Argument arg) {
        // Handled here and reported as consumed; every other argument falls through to the base
        // class.
        if (arg.equals("forceFlashOn")) {
            flashForcedOn = Argument.getBooleanValue(arg.getValue());
            return true;
        }

        return super.setArgument(arg);
    }

    @Override
    public void setup() {
        super.setup();
        // The flash note is shown only when the flag is on and the descriptor lists the FLASH test
        // type for this device.
        if (flashForcedOn && descriptor.isTestTypeSupported(TestTypes.TestType.FLASH)) {
            setResults(getContext().getString(R.string.back_camera_test_flash));
        }
    }

    @Override
    public void updateDescription() {
        if (getMode() == StartMode.BUTTON) {
            setDescription(R.string.back_camera_test_button_description);
        } else {
            setDescription(R.string.back_camera_test_timer_description);
        }
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.BACK_CAMERA;
    }
}
