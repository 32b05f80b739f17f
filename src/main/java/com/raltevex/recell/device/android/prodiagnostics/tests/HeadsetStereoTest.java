package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;

import java.util.ArrayList;

/**
 * Headset stereo test. Plays left, right and center audio in turn to check that sound is getting
 * to each of the channels.
 */
public class HeadsetStereoTest extends HeadsetSoundTest {
  @Override
  public Test.TestSupport getTestSupport() {
    return Test.TestSupport.ENABLED;
  }

  @Override
  public boolean supportsOperatorAuditTesting() {
    return true;
  }

  @Override
  public void init() {
    super.init();
    DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

    setName(R.string.headset_stereo_test_label);
    setDescription(R.string.headset_stereo_test_description);
    setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_headset_stereo.png"));
    setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_headset_stereo.png"));
    setDetailsImage("images/test_panels/headset_sound_test.png");

    // Store the ids of the audio files to test against
    ArrayList<Integer> audioFiles = new ArrayList<>();
    audioFiles.add(R.raw.stereo_left);
    audioFiles.add(R.raw.stereo_right);
    audioFiles.add(R.raw.stereo_center);
    setAudioFileIds(audioFiles);

    // Store the names of the image files to display as audio plays
    ArrayList<String> images = new ArrayList<>();
    images.add("images/test_panels/headset_stereo_test_left.png");
    images.add("images/test_panels/headset_stereo_test_right.png");
    images.add("images/test_panels/headset_stereo_test.png");
    // The images are indexed the same way as the audio ids, so both lists must stay the same
    // length and order.
    setDetailsImages(images);
  }

  @Override
  public void setup() {
    super.setup();

    // The generic panel is shown until startSound switches to the image for the current file.
    setDetailsImage("images/test_panels/headset_sound_test.png");

    // In the switch channels operator audit mode, play the audit versions of the left and right
    // audio files.
    if (isOperatorAuditTest() && getAuditMode().equals(AUDIT_MODE_SWITCH_CHANNELS)) {
      // Store the ids of the audio files to test against
      ArrayList<Integer> audioFiles = new ArrayList<>();
      audioFiles.add(R.raw.stereo_left_audit); // << Activate left channel audio.
      audioFiles.add(R.raw.stereo_right_audit); // << Activate right channel audio.
      audioFiles.add(R.raw.stereo_center); // Both active still
      setAudioFileIds(audioFiles);
    }
  }
}
