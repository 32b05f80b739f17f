/*
 * Adapts the generic record test to the secondary microphone. It takes the record source from the
 * device descriptor, sets the name and images in init, and limits operator audit testing to two
 * modes. init must run first, because getRecordSource reads the descriptor it loads.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.utils.RecordSource;

import java.util.ArrayList;
import java.util.List;

public class SecondaryMicrophoneRecordTest extends RecordTest {
    public DeviceDescriptor deviceDescriptor;

    @Override
    public RecordSource getRecordSource() {
        // Throws if called before init, while deviceDescriptor is still null.
        return deviceDescriptor.getSecondaryMicrophoneRecordSource();
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.MICROPHONE_2;
    }

    @Override
    public List<String> getValidTestAuditModes() {
        // Only these two audit modes are accepted for this test.
        List<String> list = new ArrayList<>();
        list.add("NoSound");
        list.add("WhiteNoise");
        return list;
    }

    @Override
    public void init() {
        super.init();
        deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.secondary_microphone_record_test_label);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_audio_record.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_audio_record.png"));
        setDetailsImage("images/test_panels/secondary_microphone_record_test.png");
    }

    @Override
    public boolean isImageAutoRotate() {
        return false;
    }

    @Override
    public boolean supportsOperatorAuditTesting() {
        return true;
    }
}
