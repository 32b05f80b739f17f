/*
 * Configures the inherited sound test with the loudspeaker switched off, giving it its own labels,
 * images, instruction dialog text and test type. The test is always reported as enabled.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class ReceiverSpeakerTest extends SoundTest {

    @Override
    public void init() {
        super.init();
        DeviceDescriptor descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.receiver_speaker_test_label);
        setDescription(R.string.receiver_speaker_test_description);
        setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_receiver_speaker.png"));
        setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_receiver_speaker.png"));
        setDetailsImage("images/test_panels/receiver_speaker_test.png");
        // Set after super.init(), so this value is the one in force when init() returns.
        setLoudspeaker(false);
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.AUDIO_RECEIVER;
    }

    @Override
    public int getInstructionDialogMessage() {
        // Returns a string resource id that the base sound test shows as its instruction dialog
        // message.
        return R.string.receiver_speaker_test_instruction_dialog;
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }
}
