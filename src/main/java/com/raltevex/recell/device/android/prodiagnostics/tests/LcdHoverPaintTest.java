/*
 * Runs the hover variant of the paint test, gated by a Samsung Air View settings check. If the
 * device reports an Air View mode other than finger or auto, checkSPenSettings asks the listener
 * to show a settings popup and polls waitForPopupCancel every 250 ms; a cancel records FAIL and
 * ends the polling by returning null. Otherwise it polls waitStartOfTest until the listener
 * reports the test has started, then returns the parent's first run state. Bitmap verification is
 * also run on every up event and rescheduled every two seconds. The inherited listener must
 * implement LcdHoverPaintTestListener, because it is cast to that type.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.view.InputDevice;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.utils.settings.samsung.SamsungSettings;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.LcdHoverPaintTestActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LcdHoverPaintTest extends LcdPaintTest {

    public static final String BORDER_SIZE_ARGUMENT_NAME = "borderSize";

    /**
     * System.nanoTime stamp taken when the listener first reports the test started.
     */
    public long startTime;
    /**
     * Shared between notifyPopupCancel and the waitForPopupCancel polling; setup clears it so a
     * cancel from an earlier run does not fail the next one.
     */
    public AtomicBoolean popupCancelled;
    /**
     * Stays null unless the borderSize argument is given, and then setup leaves the listener's
     * border untouched.
     */
    public Integer borderSize;

    public interface LcdHoverPaintTestListener extends LcdPaintTestListener {
        public void setBorderSize(int borderSize);
        public void showSettingsPopup(String message);
        public void updateSettingsButtonState(boolean showChecked);
        public boolean isTestStarted();
    }

    public TestState checkSPenSettings() {
        SamsungSettings.AirViewMode mode = SamsungSettings.getAirViewMode(getContext());

        // An UNSUPPORTED mode skips the popup, so devices without Air View go straight on to
        // waiting for the start.
        if (mode != SamsungSettings.AirViewMode.UNSUPPORTED && !getSupportedModes().contains(mode)) {
            String message = getPopupMessage();

            ((LcdHoverPaintTestListener)listener).showSettingsPopup(message);

            return new TestState(this, "WAIT_FOR_POPUP_CANCEL", "waitForPopupCancel");
        }

        DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        if (deviceDescriptor.hasHoverSettings()) {
            ((LcdHoverPaintTestListener)listener).updateSettingsButtonState(false);
        }

        return new TestState(this, "WAIT_START_OF_TEST", "waitStartOfTest");
    }

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return LcdHoverPaintTestActivity.class;
    }

    public String getPopupMessage() {
        return getContext().getString(R.string.lcd_hover_paint_test_settings_air_view_mode);
    }

    /**
     * Builds a fresh list on each call, holding FINGER and AUTO.
     */
    public List<SamsungSettings.AirViewMode> getSupportedModes() {
        List<SamsungSettings.AirViewMode> supportedModes = new ArrayList<>();
        supportedModes.add(SamsungSettings.AirViewMode.FINGER);
        supportedModes.add(SamsungSettings.AirViewMode.AUTO);
        return supportedModes;
    }

    @Override
    public TestSupport getTestSupport() {
        return TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.HOVER;
    }

    @Override
    public void init() {
        super.init();

        setName(R.string.lcd_hover_paint_test_label);
        setDescription(R.string.lcd_hover_paint_test_description);
        setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_lcd_hover_paint.png"));
        setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_lcd_hover_paint.png"));
        setDetailsImage("images/test_panels/lcd_hover_paint_test.png");
        popupCancelled = new AtomicBoolean();
    }

    @Override
    public int getSourceId() {
        return InputDevice.SOURCE_TOUCHSCREEN;
    }

    /**
     * Calls waitForPopupCancel directly so the FAIL result is recorded at once rather than on the
     * next 250 ms poll.
     */
    public void notifyPopupCancel() {
        popupCancelled.set(true);
        waitForPopupCancel();
    }

    @Override
    public boolean setArgument(Argument argument) {
        if (argument.equals(BORDER_SIZE_ARGUMENT_NAME)) {
            borderSize = Argument.getIntegerValue(argument.getValue());
            return true;
        }

        return super.setArgument(argument);
    }

    /**
     * Runs a bitmap check right after recording the event; the returned state is discarded here.
     */
    @Override
    public synchronized void setGotUpEvent(boolean upEvent) {
        super.setGotUpEvent(upEvent);
        verifyIfBitmapAllGreen();
    }

    @Override
    public void setup() {
        super.setup();

        popupCancelled.set(false);

        StringBuilder resultsBuilder = new StringBuilder(getResultString());

        if (descriptor.hasHoverSettings()) {
            resultsBuilder.append("<br>");
            resultsBuilder.append("<br>");
            resultsBuilder.append(getContext().getString(R.string.lcd_hover_paint_test_settings_warning));
        }

        setResults(resultsBuilder.toString());

        // Also skipped when no listener is set yet, in which case the border argument is not
        // forwarded during this setup.
        if (listener != null && borderSize != null) {
            ((LcdHoverPaintTestListener)listener).setBorderSize(borderSize);
        }
    }

    @Override
    public TestState verifyIfBitmapAllGreen() {
        // Relies on the parent for the check. A non-null state means verification should continue,
        // and it is replaced with a two-second timer back into this method; null passes through
        // unchanged.
        TestState afterTimerState = super.verifyIfBitmapAllGreen();
        if (getSystemResult() == TestResult.TestExecutionResult.PASS) {
            setResults(getContext().getString(R.string.lcd_hover_paint_test_label) + " - " + getContext().getString(R.string.pass_html));
        }
        if (afterTimerState != null) {
            afterTimerState = new TimerTestState(this, "VERIFY_IMAGE", "verifyIfBitmapAllGreen", 2000);
        }

        return afterTimerState;
    }

    public TestState waitForPopupCancel() {
        if (popupCancelled.get()) {
            setSystemResult(TestResult.TestExecutionResult.FAIL);
            setResults(getContext().getString(R.string.lcd_hover_paint_test_settings_air_view_mode_fail));
            return null;
        }
        return new TimerTestState(this, "WAIT_FOR_POPUP_CANCEL", "waitForPopupCancel", 250);
    }

    public TestState waitStartOfTest() {
        // Keeps polling every 250 ms while there is no listener or the test has not started.
        if (listener != null && ((LcdHoverPaintTestListener)listener).isTestStarted() ) {
            startTime = System.nanoTime();
            return super.getFirstRunState();
        }

        return new TimerTestState(this,"WAIT_START_OF_TEST","waitStartOfTest", 250);
    }
}
