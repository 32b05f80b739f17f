/*
 * Configures the loudspeaker variant of the sound test. It reports itself as enabled, with the
 * AUDIO_LOUD type and its own instruction dialog. init sets its name, description and images, then
 * passes true to the inherited setLoudspeaker.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class LoudspeakerTest extends SoundTest
{
    @Override
    public int getInstructionDialogMessage()
    {
        return R.string.loudspeaker_test_instruction_dialog;
    }

    @Override
    public Test.TestSupport getTestSupport()
    {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType()
    {
        return TestTypes.TestType.AUDIO_LOUD;
    }

    @Override
    public void init()
    {
        super.init();

        // The descriptor supplies the icon and thumbnail drawables from device image files.
        DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

        setName(R.string.loudspeaker_test_label);
        setDescription(R.string.loudspeaker_test_description);

        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_loudspeaker.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_loudspeaker.png"));
        setDetailsImage("images/test_panels/loudspeaker_test.png");

        // Runs after super.init() and the other setters, as the last step of initialisation.
        setLoudspeaker(true);
    }
}
