/*
 * Adapts the generic loopback test to the secondary microphone. It supplies the device
 * descriptor's secondary-mic on and off parameter strings, and chooses the details panel from that
 * microphone's position. init must run before either parameter getter, because it loads the
 * descriptor.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.annotation.SuppressLint;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

@SuppressLint("DefaultLocale")
public class SecondaryMicrophoneLoopbackTest extends LoopbackTest {
    /**
     * Null until init loads it from DeviceDescriptorManager.
     */
    public DeviceDescriptor deviceDescriptor;

    @Override
    public String getOffParameters() {
        return deviceDescriptor.getSecondaryMicrophoneLoopbackOffParameters();
    }

    @Override
    public String getOnParameters() {
        return deviceDescriptor.getSecondaryMicrophoneLoopbackOnParameters();
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.MICROPHONE_2_LOOPBACK;
    }

    @Override
    public void init() {
        super.init();
        deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.secondary_microphone_loopback_test_label);
        setDescription(R.string.secondary_microphone_loopback_test_description);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_audio_record.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_audio_record.png"));
        // The position is compared against string resource IDs. Any value other than bottom or
        // back, including top, falls through to the top panel image.
        if (deviceDescriptor.getSecondaryMicrophonePosition() == R.string.bottom) {
            setDetailsImage("images/test_panels/microphone_loopback_test_bottom.png");
        } else if (deviceDescriptor.getSecondaryMicrophonePosition() == R.string.back) {
            setDetailsImage("images/test_panels/microphone_loopback_test_back.png");
        } else {
            setDetailsImage("images/test_panels/microphone_loopback_test_top.png");
        }
    }

}
