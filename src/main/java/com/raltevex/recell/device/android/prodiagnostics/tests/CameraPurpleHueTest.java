package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.hardware.Camera;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.utils.LocalizableString;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.CameraPurpleHueTestActivity;

/**
 * The CameraPurpleHueTest class represents a test that checks the camera light to ensure
 * there is no purple hue when flash is on.
 */
public class CameraPurpleHueTest extends CameraTest {
    // Constants
    private static final int TIME_TO_DISPLAY_PREVIEW_MS = 1000;

    public LocalizableString instructionText;
    public boolean previewDisplayed;
    public DeviceDescriptor deviceDescriptor;

    @Override
    public void closeCamera() {
        // The flag is cleared before the camera is touched, so a second call after a release does
        // nothing and never stops or releases a null camera.
        if (this.isCameraOpen.get()) {
            this.isCameraOpen.set(false);
            // Preview is stopped before release, since the camera object cannot be used once
            // released; the reference is then nulled so the state method's null check sees it as
            // closed.
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
        }
    }

    /**
     * Returning zero tells the camera base that no capture is needed, because this test only
     * switches on the torch and leaves the verdict to what is shown.
     */
    @Override
    public int getPictureSampleSize() {
        // Do not need to take picture in this test;
        return 0;
    }

    /**
     * Returns the test activity class
     *
     * @return a {@link Class} object
     */
    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return CameraPurpleHueTestActivity.class;
    }

    /**
     * Initializes the test
     */
    @Override
    public void init() {
        super.init();
        this.deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        this.setName(R.string.camera_purple_hue_test_label);
        this.updateDescription();
        this.setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_back_camera.png"));
        this.setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_back_camera.png"));
        this.setDetailsImage("images/test_panels/back_camera_test.png");
    }

    /**
     * Determines if the preview has already been displayed.
     *
     * @return {@code true} if the preview has been displayed
     */
    public boolean isPreviewDisplayed() {
        return previewDisplayed;
    }

    @Override
    public boolean isFrontFacing() {
        // This test is for the back camera.
        return false;
    }

    @Override
    public void openDeprecatedCamera() {
        // Opening is skipped while the flag is set, so repeated calls do not reopen a camera that
        // is already held.
        if (!isCameraOpen.get()) {
            try {
                // A stale reference left from an earlier failure is released first, so the new
                // open does not hit a device that is still held.
                if (this.camera != null) {
                    this.camera.release();
                }
                // The id comes from setup, which always sets the back-facing camera id, so setup
                // must run before this method is called.
                this.camera = android.hardware.Camera.open(this.getCameraId());
                if (this.camera != null) {
                    this.isCameraOpen.set(true);
                } else {
                    this.isCameraOpen.set(false);
                }
            } catch (Exception e) {
                // Any failure to open leaves the test with a null camera and a cleared flag, which
                // the state method treats as not ready and keeps polling.
                logger.log(Logger.Level.ERROR, e);
                this.camera = null;
                this.isCameraOpen.set(false);
            }
        }
    }

    /**
     * Sets custom arguments to the test.<br>
     * The following argument is supported:<br>
     * <ul>
     * <li>{@code testInstruction} A LocalizableString object, that contains the translatable text
     * to be shown as the test results
     * </ul>
     *
     * @param argument the argument to set
     * @return true if the argument is part of the argument list of the test
     */
    @Override
    public boolean setArgument(final Argument argument) {
        // Compare the passed-in argument and set it if needed
        if (argument.equals("testInstruction")) {
            // The cast assumes the argument value is a LocalizableString; any other type throws
            // ClassCastException here.
            this.instructionText = (LocalizableString) Argument.getArgumentValue(argument);
            return true;
        }
        // Pass the parameter to the parent test to process if necessary
        return super.setArgument(argument);
    }

    /**
     * Sets whether the preview surface has been added.
     *
     * @param value {@code true} if the preview surface has been added
     */
    public void setPreviewDisplayed(boolean value) {
        this.previewDisplayed = value;
    }

    /**
     * Performs setup of test on first run of test
     */
    @Override
    public void setup() {
        // The flag is reset before the parent setup, so a rerun waits for the preview surface to
        // be added again before it turns on the flash.
        this.setPreviewDisplayed(false);
        super.setup();
        this.setCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, cameraInfo);
        // The sensor orientation and the descriptor offset are added without wrapping, so for
        // example 270 plus an offset of 180 gives 450.
        this.setCameraNaturalAngle(cameraInfo.orientation + deviceDescriptor.getBackCameraNaturalAngleOffset());
    }

//*********************** State Definitions ************************//

    /**
     * Returns the first state of the test
     *
     * @return a {@link TestState} object
     */
    @Override
    public TestState getFirstRunState() {
        if (this.instructionText != null) {
            // The instruction text is placed in the results before the first state runs, so it is
            // shown while the flash is on.
            setResults(this.instructionText.getString());
        } else {
            this.logger.log(Logger.Level.INFO, "No instruction set for test. Add instruction in test definition.");
        }
        return new TestState(this, "START_FLASH_AND_WAIT_FOR_RESULT", "startFlashAndWaitForResult");
    }

    /**
     * State to start the flash and display the screen for a fixed period of time.
     *
     * @return a {@link TestState} object
     */
    public TestState startFlashAndWaitForResult() {
        // Do not start running the preview until it's been displayed.
        TestState result = null;
        // Both conditions are required: torch mode needs an open camera, and it is only set once
        // the preview is visible.
        if (this.isPreviewDisplayed() && (this.camera != null)) {
            Camera.Parameters parameters = this.camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            try {
            	// setParameters throws RuntimeException when the device rejects torch mode, and
            	// that case is reported as a failed test.
            	this.camera.setParameters(parameters);
            } catch (RuntimeException rex) {
                logger.log(Logger.Level.ERROR, rex);
                // The camera is closed on failure so it is not held after the test ends; returning
                // null ends the state machine.
                this.closeCamera();
                // The flash could not be turned on. Mark it as failed
                setResults(getContext().getString(R.string.camera_purple_hue_test_flash_failure) + " - " + getContext().getString(R.string.fail_html));
                setSystemResult(TestResult.TestExecutionResult.FAIL);
                return null;
            }
            // A pass here only means the torch was turned on; returning null ends the states.
            setSystemResult(TestResult.TestExecutionResult.PASS);
            result = null;
        } else {
            // Until the preview is shown or while the camera is null, this same state runs again
            // every second, with no limit on the number of retries.
            result = new TimerTestState(this, "START_FLASH_AND_WAIT_FOR_RESULT", "startFlashAndWaitForResult", TIME_TO_DISPLAY_PREVIEW_MS);
        }
        return result;
    }

    @Override
    public void updateDescription() {
        this.setDescription(R.string.camera_purple_hue_test_description);
    }

    // These tests do not require starting in a certain state
    @Override
    public TestState getPreconditionState() {
        return null;
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.CAMERA_PURPLE_HUE;
    }
}
