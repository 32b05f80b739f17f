/*
 * Configures a video recording test on top of CameraTest. init sets the defaults: back camera,
 * recording countdown 4, no pre-recording countdown and no voice instructions. setArgument
 * overrides these defaults, and setup picks the camera id and natural angle before calling the
 * superclass. openDeprecatedCamera opens that camera through the legacy Camera API, sets its
 * display orientation and unlocks it. getFirstRunState only places the instruction text in the
 * results, and the test requests camera and audio recording permissions.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.Manifest;
import android.hardware.Camera;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.VideoRecordingTestActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoRecordingTest extends CameraTest {

   /**
    * setArgument keeps both countdowns within 0 to 9, and init starts them at 4 and 0.
    */
   public boolean voiceInstructions;
   public int recordingCountdown;
   public int beforeRecordingCountDown;

   public DeviceDescriptor descriptor;

   /**
    * The value front selects the front camera when the descriptor supports it. Any other value
    * means the back camera.
    */
   public String cameraPosition;

   @Override
   public TestTypes.TestType getTestType() {
      return TestTypes.TestType.VIDEO;
   }

   @Override
   public Test.TestSupport getTestSupport() {
      return TestSupport.IN_DEVELOPMENT;
   }

   @Override
   public boolean isImageAutoRotate() {
      return false;
   }

   @Override
   public List<String> getPermissions() {
      List<String> permissions = new ArrayList<String>();
      permissions.add(Manifest.permission.CAMERA);
      permissions.add(Manifest.permission.RECORD_AUDIO);
      return permissions;
   }

   @Override
   public int getPictureSampleSize() {
      return 0;
   }

   @Override
   public void init() {
      super.init();
      this.descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
      setName(R.string.video_record_playback_test_label);
      setDescription(R.string.video_record_playback_test_description);
      setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_video_recording.png"));
      setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_video_recording.png"));
      setDetailsImage("images/test_panels/back_camera_test.png");
      voiceInstructions = false;
      recordingCountdown = 4;
      beforeRecordingCountDown = 0;
      cameraPosition = "back";
   }

   @Override
   public boolean isFrontFacing() {
      // A front request on a device without FRONT_CAMERA support falls back to the back camera,
      // which setup then selects.
      if (cameraPosition.equals("front")) {
         return descriptor.isTestTypeSupported(TestTypes.TestType.FRONT_CAMERA);
      }
      return false;
   }

   @Override
   public Class<? extends TestActivity> getActivityClass() {
      return VideoRecordingTestActivity.class;
   }

   @Override
   public void updateDescription() {

   }

   @Override
   public TestState getFirstRunState() {
      // Returns null rather than a state. Only the instruction text is set, plus the
      // voice-instruction line when that option is enabled.
      StringBuilder buffer = new StringBuilder();
      buffer.append(getContext().getString(R.string.video_record_playback_test_instructions));
      if (voiceInstructions) {
         buffer.append("<br>");
         buffer.append(getContext().getString(R.string.video_record_playback_test_audio_insctructions));
      }
      setResults(buffer.toString());
      return null;
   }

   @Override
   public void onStart() {
   }

   @Override
   public boolean setArgument(Argument argument) {

      if (argument.equals("addVoiceInstructions")) {
         voiceInstructions = Argument.getBooleanValue(argument.getValue());
         return true;
      }

      if (argument.equals("recordingCountDown")) {
         recordingCountdown = Argument.getIntegerValue(argument.getValue());
         // Values are clamped into 0 to 9: 12 becomes 9 and -3 becomes 0.
         if (recordingCountdown < 0) {
            recordingCountdown = 0;
         }
         if (recordingCountdown > 9) {
            recordingCountdown = 9;
         }
         return true;
      }

      if (argument.equals("beforeRecordingCountDown")) {
         beforeRecordingCountDown = Argument.getIntegerValue(argument.getValue());
         // Same 0 to 9 clamp as recordingCountDown.
         if (beforeRecordingCountDown < 0) {
            beforeRecordingCountDown = 0;
         }
         if (beforeRecordingCountDown > 9) {
            beforeRecordingCountDown = 9;
         }
         return true;
      }

      if (argument.equals("cameraPosition")) {
         cameraPosition = argument.getValue();
         return true;
      }

      return super.setArgument(argument);
   }

   @Override
   public List<String> getValidTestAuditModes() {
      List<String> result = new ArrayList<String>();
      result.add("BlackPhoto");
      return result;
   }

   @Override
   public String getButtonString() {
      return getContext().getString(R.string.record_test_button);
   }

   public int getRecordingCountdown() {
      return recordingCountdown;
   }

   public int getBeforeRecordingCountDown() {
      return beforeRecordingCountDown;
   }

   @Override
   public void openDeprecatedCamera() {
      // Does nothing while the camera is marked open. A camera object left from an earlier attempt
      // is released before reopening.
      if (!isCameraOpen.get()) {
         try {
            if (camera != null) {
               camera.release();
            }
            camera = Camera.open(getCameraId());
            if (camera != null) {
               int angle;
               if (isFrontFacing()) {
                  // Front camera: the angle is mirrored. For example, natural angle 270 gives (360
                  // - 270) % 360 = 90, and 0 gives 360 % 360 = 0.
                  angle = (360 - (getCameraNaturalAngle() % 360));
                  angle = angle % 360;  // compensate the mirror
               } else {  // back-facing
                  // Back camera: adding 360 and taking the remainder normalizes the angle, so 450
                  // after an offset gives 90.
                  angle = (360 + getCameraNaturalAngle()) % 360;
               }
               camera.setDisplayOrientation(angle);
               // Android's Camera.unlock lets a MediaRecorder take over the camera, which
               // recording through it requires.
               camera.unlock();
               isCameraOpen.set(true);
            } else {
               isCameraOpen.set(false);
            }
         } catch (Exception e) {
            // Any failure leaves camera null and the flag false, so the next call tries again.
            logger.log(Logger.Level.ERROR, e);
            camera = null;
            isCameraOpen.set(false);
         }
      }
   }

   @Override
   public void setup() {
      // For front, the loop takes the first front camera and stops. For back, there is no break,
      // so the last back camera listed wins. Each natural angle adds the descriptor's offset for
      // that side.
      for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
         Camera.CameraInfo info = new Camera.CameraInfo();
         Camera.getCameraInfo(i, info);
         if (isFrontFacing() && (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)) {
            setCameraId(i);
            setCameraNaturalAngle(info.orientation + descriptor.getFrontCameraNaturalAngleOffset());
            setDetailsImage("images/test_panels/front_camera_test.png");
            break;
         } else if (!isFrontFacing() && (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)) {
            setCameraId(i);
            setCameraNaturalAngle(info.orientation + descriptor.getBackCameraNaturalAngleOffset());
         }
      }
      // Called only after the loop has set the camera id and natural angle.
      super.setup();
   }
}
