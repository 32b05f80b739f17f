/*
 * Shows a configured message and records a pass, optionally only after confirming that an SD card
 * is mounted; it takes no measurement of its own. init supplies an empty message, setArgument may
 * replace the message and the SD check flag, and setup fetches the external storage that
 * getFirstRunState queries, so setup must run before the first state. getTestSupport reports the
 * test as deprecated.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.utils.ExternalStorage;
import com.raltevex.recell.device.android.prodiagnostics.utils.LocalizableString;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.BasicTestActivity;

public class HTCMicrophonesTest extends Test {
    public static final String MESSAGE_ARGUMENT_NAME = "message";
    public static final String VERIFY_SD_CARD_ARGUMENT_NAME = "verifySDCardPresent";
    
    /**
     * Null until setup; getFirstRunState dereferences it only when verifySdCardPresent is true.
     */
    public ExternalStorage externalStorage = null;
    public LocalizableString message;
    public boolean verifySdCardPresent = true;
    
    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return BasicTestActivity.class;
    }
    
    @Override
    public void init() {
        super.init();
        final DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.htc_microphones_test_label);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_audio_record.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_audio_record.png"));
        setDetailsImage("images/test_panels/audio_record_test.png");
        // Default, so displayMessage has something to show when no message argument is given.
        message = new LocalizableString();
    }
    
    @Override
    public boolean setArgument(Argument argument) {
        // The message value is cast to LocalizableString, so it must be supplied as one; the SD
        // flag is parsed as a boolean. Other names go to the superclass.
        if(argument.equals(MESSAGE_ARGUMENT_NAME)) {
            message = (LocalizableString)Argument.getArgumentValue(argument);
            return true;
        } else if(argument.equals(VERIFY_SD_CARD_ARGUMENT_NAME)) {
            verifySdCardPresent = Argument.getBooleanValue(argument.getValue());
            return true;
        } 
        return super.setArgument(argument);
    }
    
    @Override
    public void setup() {
        super.setup();
        
        externalStorage = ProDiagnostics.getInstance().getExternalStorage();
    }
    
    /**
     * Without a mounted card it shows the insert-card text and returns null without setting a
     * system result, so no pass is recorded. With the check turned off it goes straight to
     * displayMessage.
     */
    @Override
    public TestState getFirstRunState() {
        if(verifySdCardPresent) {
            if(externalStorage.isSdCardMounted()){
                return new TestState(this, "DISPLAY_MESSAGE", "displayMessage");
            } else {
                setResults(getContext().getString(R.string.htc_microphones_test_insert_sd_card));
                return null;
            }
        } else {
            return new TestState(this, "DISPLAY_MESSAGE", "displayMessage");
        }
    }
    
    @Override
    public TestState getPreconditionState() {
        return null;
    }
    
    /**
     * Passes unconditionally and shows the configured message; returning null names no further
     * state.
     */
    public TestState displayMessage() {
        setSystemResult(TestResult.TestExecutionResult.PASS);
        setResults(message.getString());
        return null;
    }

    @Override
    public TestSupport getTestSupport() {
        return TestSupport.DEPRECATED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.HTC_MICROPHONES_TEST;
    }

    /**
     * The empty body replaces the superclass teardown, which therefore does not run for this test.
     */
    @Override
    public void teardown() {}

}
