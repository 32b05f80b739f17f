/*
 * Declares the vibrator test: init sets its labels and images, and getActivityClass names
 * VibrationTestActivity as its screen. getFirstRunState points at vibrate, which only records the
 * initial result text and a PASS system result. The test reports that it runs in the background
 * and supports operator audit runs with two audit modes. setup defaults a missing audit mode to
 * NoVibration.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.VibrationTestActivity;

import java.util.ArrayList;
import java.util.List;

public class VibrationTest extends Test {

   public VibrationTest() {
      super();
   }

   /**
    * Audit modes offered by getValidTestAuditModes; NoVibration is also the default that setup
    * applies.
    */
   public static final String AUDIT_MODE_NO_VIBRATION     = "NoVibration";
   public static final String AUDIT_MODE_RANDOM_VIBRATION = "RandomVibration";

   @Override
   public TestTypes.TestType getTestType() {
      return TestTypes.TestType.VIBRATOR;
   }

   @Override
   public Test.TestSupport getTestSupport() {
      return TestSupport.ENABLED;
   }

   @Override
   public boolean isImageAutoRotate() {
      return false;
   }

   @Override
   public void init() {
      super.init();
      DeviceDescriptor descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
      setName(R.string.vibration_test_label);
      setDescription(R.string.vibration_test_description);
      setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_vibrate.png"));
      setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_vibrate.png"));
      setDetailsImage("images/test_panels/vibrate_test.png");
   }

   @Override
   public List<String> getValidTestAuditModes() {
      // Builds a new list on each call.
      List<String> result = new ArrayList<String>();
      result.add(VibrationTest.AUDIT_MODE_NO_VIBRATION);
      result.add(VibrationTest.AUDIT_MODE_RANDOM_VIBRATION);
      return result;
   }

   @Override
   public boolean supportsOperatorAuditTesting() {
      return true;
   }

   @Override
   public TestState getFirstRunState() {
      return new TestState(this, "VIBRATE_TEST", "vibrate");
   }

   @Override
   public Class<? extends TestActivity> getActivityClass() {
      return VibrationTestActivity.class;
   }

   @Override
   public TestState getPreconditionState() {
      return null;
   }

   @Override
   public void teardown() {
   }

   @Override
   public boolean doesRunInBackground() {
      return true;
   }

   @Override
   public int getInstructionDialogMessage() {
      return R.string.vibration_test_instruction_dialog;
   }

   @Override
   public void setup() {
      super.setup();
      // Only operator audit runs get a default, and an audit mode that is already set is kept.
      if (isOperatorAuditTest()) {
         if (getAuditMode() == null) {
            setAuditMode(AUDIT_MODE_NO_VIBRATION);
         }
      }
   }

   /**
    * Method named by the first-run state. It sets PASS at once with the initial result text and
    * returns null, so no further state follows.
    */
   public TestState vibrate() {
      setResults(getContext().getString(R.string.vibration_test_initial_result));
      setSystemResult(TestResult.TestExecutionResult.PASS);
      return null;
   }
}
