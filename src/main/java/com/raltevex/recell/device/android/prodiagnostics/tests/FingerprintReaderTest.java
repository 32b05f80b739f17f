/*
 * Runs a fingerprint-reader check as a chain of timed states whose behaviour depends on the chosen
 * mode and the active device descriptor. In fingerprint mode, descriptors matched by
 * supportStartIdentify get swipe instructions and three detail panels with no start button. Other
 * devices get setup instructions and wait for the start button, then keep re-checking the screen
 * lock, passing while no secure lock is set and failing otherwise. Sensor mode sets its panel in
 * setup and returns no first state. setup must run after mode is chosen and before monitorLock,
 * because it picks the panels from mode and fetches the keyguard service.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestStateObserver;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.SamsungGalaxyAlphaDeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.SamsungGalaxyNote4DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.SamsungGalaxyNoteEdgeDeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.SamsungGalaxyS5DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.SamsungGalaxyS5MiniDeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.utils.DrawableUtils;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.FingerprintReaderActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.StartButtonTestActivity;

import java.util.List;

public class FingerprintReaderTest extends StartButtonTest implements StartButtonTestActivity.StartButtonInterface {

    public enum Mode {

        FINGERPRINT_CHECK ("fingerprintCheck"),
        SENSOR_CHECK ("sensorCheck");

        public String value;

        Mode(String value) { this.value = value;}

        /**
         * Matches case-insensitively, and an unknown or null value falls back to FINGERPRINT_CHECK
         * (equalsIgnoreCase(null) is false). Example: "SensorCheck" gives SENSOR_CHECK, while
         * "sensor" gives FINGERPRINT_CHECK.
         */
        public static Mode fromString(String value) {
            for(Mode mode : Mode.values()) {
                if(mode.getValue().equalsIgnoreCase(value)) {
                    return mode;
                }
            }

            // default to fingerprint check
            return FINGERPRINT_CHECK;
        }

        public String getValue() {
            return value;
        }

    }

    public DeviceDescriptor deviceDescriptor;
    /**
     * Panel asset paths read by getDetailImages; the array stays empty until setup fills three of
     * them for swipe devices.
     */
    public String[] detailImagePaths = new String[0];
    public Mode mode;

    public KeyguardManager keyguardManager;

    /**
     * Delay handed to the TimerTestState that moves from waiting for the start button to
     * monitoring the lock; setArgument keeps it at 1 or more.
     */
    public int passDelay;

    /**
     * Joins the texts of the descriptor's settings-path string resources with "->" and inserts the
     * result into the generic instruction format. Example: three resource ids whose texts are A, B
     * and C give "A->B->C". An empty list inserts an empty string.
     */
    public final String getFingerprintInstructions() {
        String instructionFormatString = getContext().getString(R.string.fingerprint_reader_test_instructions_generic);
        StringBuilder pathToFingerprintReaderSettings = new StringBuilder();

        List<Integer> descriptionOfPathToFingerprintSettings = deviceDescriptor.getDescriptionOfPathToFingerprintSettings();
        for(int i = 0; i < descriptionOfPathToFingerprintSettings.size(); i++){
            if (i > 0){
                pathToFingerprintReaderSettings.append("->");
            }
            pathToFingerprintReaderSettings.append(getContext().getString(descriptionOfPathToFingerprintSettings.get(i)));
        }

        return String.format(instructionFormatString, pathToFingerprintReaderSettings.toString());
    }

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return FingerprintReaderActivity.class;
    }

    @Override
    public String getButtonString() {
        return getContext().getString(R.string.settings);
    }

    /**
     * Loads each panel from the descriptor's files and scales it to the display width minus 40 px,
     * so a 1080 px wide screen gives 1040 px images. No paths give an empty array. The method
     * synchronizes on this test, the same lock notifyDetailsImageChanged uses.
     */
    public synchronized Drawable[] getDetailImages() {

        Drawable[] detailImages = new Drawable[detailImagePaths.length];

        int maxImageWidth = getContext().getResources().getDisplayMetrics().widthPixels - 40;
        for(int i = 0; i < detailImagePaths.length; i++) {
            detailImages[i] = DrawableUtils.resizeDrawableToSetWidth(deviceDescriptor.getFileDrawable(detailImagePaths[i]), maxImageWidth);
        }

        return detailImages;
    }

    @Override
    public TestState getFirstRunState() {
        // Swipe-capable devices need no start button and reach the final return null. Other
        // devices get maker-specific or generic instructions and start polling for the button.
        // Sensor mode returns no state.
        switch(mode) {
            case FINGERPRINT_CHECK:
                if(supportStartIdentify()){
                    setStartButtonState(false);
                    setStartButtonVisibility(View.GONE);
                    setResults(getContext().getString(R.string.fingerprint_reader_test_instructions_samsung_swipe));
                }else{
                    setStartButtonState(true);

                    // Compares the build manufacturer case-insensitively; any other maker gets the
                    // generic text built from the descriptor's settings path.
                    if("samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
                        setResults(getContext().getString(R.string.fingerprint_reader_test_instructions_samsung_touch));
                    } else {
                        setResults(getFingerprintInstructions());
                    }

                    return new TestState(this, "WAIT_START_BUTTON", "waitStartButton");
                }
                break;
            case SENSOR_CHECK:
                break;
            default:
                break;
        }

        return null;
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.FINGERPRINT;
    }

    @Override
    public void init() {
        super.init();

        deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.fingerprint_reader_test_label);
        setDescription(R.string.fingerprint_reader_test_description);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_fingerprint_reader.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_fingerprint_reader.png"));

        // defaults
        mode = Mode.FINGERPRINT_CHECK;
        // passDelay starts at 1, and setArgument can later replace both this value and the mode
        // default.
        passDelay = 1;
    }

    @Override
    public TestState getPreconditionState() {
      return null;
    }

    @Override
    public boolean doesRunInBackground() {
        return true;
    }

    @Override
    public void teardown() {
    }

    public int getTransitionSpeed() {
        return 500;
    }

    @Override
    public boolean isImageAutoRotate() {
        return false;
    }

    /**
     * onStart sets this when the start button is pressed, and setup clears it, so each run waits
     * for a new press.
     */
    public boolean started;

    public boolean isStarted() {
        return started;
    }

    /**
     * Polls with a 500 delay until onStart sets started, then schedules lock monitoring after
     * passDelay.
     */
    public TestState waitStartButton() {
        if(started) {
            return new TimerTestState(this, "MONITOR_LOCK", "monitorLock", passDelay);
        }

        return new TimerTestState(this, "WAIT_START_BUTTON", "waitStartButton", 500);
    }

    @Override
    public void onStart() {
        started = true;
    }

    /**
     * Always reschedules itself with a 500 delay, so the result follows the lock setting live. A
     * secure lock re-enables the start button, shows remove-lock instructions and fails. Removing
     * the lock hides the button, clears the text and passes.
     */
    public TestState monitorLock() {
        if(isDeviceLocked()){
            if(!getStartButtonState()) {
                setStartButtonState(true);
            }
            setResults(getContext().getString(R.string.fingerprint_reader_test_instructions_remove_lock));
            setSystemResult(TestResult.TestExecutionResult.FAIL);
        } else {
            if(getStartButtonState()) {
                setStartButtonState(false);
                setStartButtonVisibility(View.GONE);
            }
            setResults("");
            setSystemResult(TestResult.TestExecutionResult.PASS);
        }

        return new TimerTestState(this, "MONITOR_LOCK", "monitorLock", 500);
    }

    /**
     * API 23 and up asks isDeviceSecure, API 16 to 22 asks isKeyguardSecure, and older versions
     * report unlocked, which lets monitorLock pass. keyguardManager must already be fetched by
     * setup.
     */
    public final boolean isDeviceLocked() {
        if(Build.VERSION.SDK_INT >= 23){
            return keyguardManager.isDeviceSecure();
        } else if (Build.VERSION.SDK_INT >= 16) {
            return keyguardManager.isKeyguardSecure();
        }

        return false;
    }

    @Override
    public boolean setArgument(Argument argument) {

        // mode is parsed with Mode.fromString. enablePassDelay values of 0 or below are raised to
        // 1, so -5 becomes 1 while 3 stays 3. Any other name goes to the superclass.
        if(argument.getName().equals("mode")) {
            mode = Mode.fromString(argument.getValue());
            return true;
        } else if(argument.getName().equals("enablePassDelay")) {
            passDelay = Argument.getIntegerValue(argument.getValue());
            if(passDelay <= 0) {
                passDelay = 1;
            }
            return true;
        }

        return super.setArgument(argument);
    }

    @Override
    public void setup() {
        super.setup();
        // Reset so that a rerun waits for a fresh start-button press.
        started = false;

        keyguardManager = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);

        // Picks the panels and start-button state from mode, so mode must be set before this runs.
        // Swipe devices get three panels and observers are told; other fingerprint devices get one
        // panel and an enabled button; sensor mode gets its own panel with the button disabled.
        switch (mode) {
            case FINGERPRINT_CHECK:

                if(supportStartIdentify()) {
                    detailImagePaths = new String[3];
                    detailImagePaths[0] = "images/test_panels/fingerprint_reader_1_test.png";
                    detailImagePaths[1] = "images/test_panels/fingerprint_reader_2_test.png";
                    detailImagePaths[2] = "images/test_panels/fingerprint_reader_3_test.png";
                    notifyDetailsImageChanged(detailImagePaths);
                    setStartButtonState(false);
                    setStartButtonVisibility(View.GONE);
                }else {
                    setDetailsImage("images/test_panels/fingerprint_reader_1_test.png");
                    setStartButtonState(true);
                }
                break;
            case SENSOR_CHECK:

                setDetailsImage("images/test_panels/fingerprint_reader_test.png");
                setStartButtonState(false);

                break;
            default:
                break;
        }
    }

    // Samsung Galaxy S5, S5 Mini, Note 4, Note Edge and Alpha need a swipe to start identification
    public boolean supportStartIdentify(){
        // instanceof also matches subclasses of these descriptors, and it gives false while
        // deviceDescriptor is still null before init.
        return this.deviceDescriptor instanceof SamsungGalaxyAlphaDeviceDescriptor
                || this.deviceDescriptor instanceof SamsungGalaxyNote4DeviceDescriptor
                || this.deviceDescriptor instanceof SamsungGalaxyNoteEdgeDeviceDescriptor
                || this.deviceDescriptor instanceof SamsungGalaxyS5DeviceDescriptor
                || this.deviceDescriptor instanceof SamsungGalaxyS5MiniDeviceDescriptor;
    }

    /**
     * Each observer is passed the test itself, from which the current detailImagePaths can be
     * read.
     */
    public final synchronized void notifyDetailsImageChanged(String[] detailImagePaths) {

        // notify the details image has changed
        for(TestStateObserver stateObserver : getObservers()) {
            stateObserver.updateDetailsImage(this);
        }
    }
}
