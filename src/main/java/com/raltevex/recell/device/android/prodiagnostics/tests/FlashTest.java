/*
 * Checks the rear camera flash by switching on torch mode once the camera preview starts, while
 * polling the preview state. Operator audit runs pass at once. Otherwise monitorCamera polls every
 * 250, failing on a preview failure and setting a pass once the preview has started. A failed
 * preview, or a torch setting the camera rejects, goes through handleFlashFailure: it shows the
 * failure, asks the registered FlashTestObserver to stop the preview and marks the test failed.
 * When the preview stops, the camera is closed.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.hardware.Camera;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.FlashTestActivity;

import java.util.Collections;
import java.util.List;

public class FlashTest extends BackCameraTest {


    public DeviceDescriptor deviceDescriptor;
    /**
     * Receives stopPreview when the flash fails, so it must be registered through
     * setFlashTestObserver before the preview can fail.
     */
    public FlashTestObserver flashTestObserver;

    public interface FlashTestObserver {
        void stopPreview();
    }

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return FlashTestActivity.class;
    }

    @Override
    public int getInstructionDialogMessage() {
        return R.string.flash_test_instruction_dialog;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.FLASH;
    }

    @Override
    public List<String> getValidTestAuditModes() {
        // Returns an immutable empty list, so no audit mode is listed as valid for this test.
        return Collections.emptyList();
    }

    @Override
    public void init() {
        super.init();

        deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

        setName(R.string.flash_test_label);

        if(deviceDescriptor.isDualFlash()) {
            setDescription(R.string.flash_test_description_dual_flash);
        } else {
            setDescription(R.string.flash_test_description);
        }

        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_flash.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_flash.png"));
        setDetailsImage("images/test_panels/flash_test.png");
    }

    @Override
    public TestState getFirstRunState() {

        if(isOperatorAuditTest()) {
            setSystemResult(TestResult.TestExecutionResult.PASS);
            return null;
        } else {
            return new TestState(this, "MONITOR_CAMERA", "monitorCamera");
        }
    }

    /**
     * Returns null after a preview failure, which ends the polling. Otherwise it rewrites the
     * results on every tick (the dual-flash prompt or an empty string) and keeps polling every
     * 250, even after setting PASS.
     */
    public TestState monitorCamera() {

        if(didPreviewFailed()) {
            handleFlashFailure();
            return null;
        }

        StringBuilder results = new StringBuilder();

        // check dual flash
        if(deviceDescriptor.isDualFlash()) {
            results.append(getContext().getString(R.string.flash_test_check_dual_flash));
        }

        setResults(results.toString());

        // check if preview has started
        if(isPreviewStarted()) {
            setSystemResult(TestResult.TestExecutionResult.PASS);
        }

        return new TimerTestState(this, "MONITOR_CAMERA", "monitorCamera", 250);
    }

    @Override
    public TestState getPreconditionState() {
        return null;
    }

    @Override
    public void notifyPreviewStarted() {
        super.notifyPreviewStarted();

        // The torch is skipped in operator audit runs and in robot mode, while the superclass
        // still handles the preview start.
        if(!isOperatorAuditTest() && !BuildConfigUtils.isInRobotMode()) {
            turnOnFlash();
        }
    }

    /**
     * Torch mode keeps the flash lit continuously instead of firing once per shot. setParameters
     * throws RuntimeException when the camera rejects the setting; the exception is logged and
     * routed to handleFlashFailure.
     */
    public void turnOnFlash() {
        Camera.Parameters p = camera.getParameters();

        p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        try {
            camera.setParameters(p);
        } catch (RuntimeException runtimeException) {
            logger.log(Logger.Level.ERROR, runtimeException);
            handleFlashFailure();
        }
    }

    @Override
    public void notifyPreviewStopped() {
        super.notifyPreviewStopped();
        // The camera is closed only after the superclass handler has processed the stop.
        closeCamera();
    }

    public void setFlashTestObserver(FlashTestObserver flashTestObserver) {
        this.flashTestObserver = flashTestObserver;
    }

    public void clearFlashTestObserver(FlashTestObserver flashTestObserver) {
        // Clears only when the same instance is passed, so a stale observer cannot remove one
        // registered after it.
        if(this.flashTestObserver == flashTestObserver) {
            this.flashTestObserver = null;
        }
    }

    @Override
    public boolean supportsOperatorAuditTesting() {
        return true;
    }


    /**
     * flashTestObserver must be set before a failure occurs; a null observer here throws.
     */
    private void handleFlashFailure() {
        displayFlashFailure();
        flashTestObserver.stopPreview();
        setSystemResult(TestResult.TestExecutionResult.FAIL);
    }

    public void displayFlashFailure() {
        setResults(getContext().getString(R.string.flash_test_fail) + " - "
                + getContext().getString(R.string.fail_html));
    }
}
