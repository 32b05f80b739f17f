/*
 * Describes the HTC One. The constructor registers a wide test set, from stereo audio, infrared
 * and MHL to NFC, the motion sensors and a purple hue camera check, and adds four carrier model
 * numbers, all marked supported. Several answers depend on the model id read at call time: the
 * commercial name, the embedded SIM flag and the SIM card test route. Others depend on the SDK
 * level: the navigation bar, display height, USB state intent checks and the camera picture size
 * cap. getModelNumber reads the model id property through the ProDiagnostics singleton and falls
 * back to the inherited value if the read throws.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;
import java.util.List;

public class HtcOneDeviceDescriptor extends PhoneDeviceDescriptor {

    /**
     * Carrier model ids, registered in the constructor and also compared against getModelNumber by
     * the carrier-dependent methods below.
     */
    public static final String TMOBILE = "PN0713000";
    public static final String ATT = "PN0712000";
    public static final String SPRINT = "PN0720000";
    public static final String VERIZON = "PN0731000";

    public HtcOneDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        super(deviceDescriptor, context);

        addTestType(TestTypes.TestType.AUDIO_STEREO);

        addTestType(TestTypes.TestType.INFRARED);

        addTestType(TestTypes.TestType.INTERNAL_STORAGE);

        addTestType(TestTypes.TestType.LED);

        addTestType(TestTypes.TestType.MOBILE_HD_LINK);

        addTestType(TestTypes.TestType.MICROPHONE_2_MANUAL);

        addTestType(TestTypes.TestType.BACK_BUTTON);
        addTestType(TestTypes.TestType.HOME_BUTTON);
        addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);

        addTestType(TestTypes.TestType.CAMERA_PURPLE_HUE);

        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.LIGHT_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
        addTestType(TestTypes.TestType.GYROSCOPE_SENSOR);
        addTestType(TestTypes.TestType.MOTION_SENSORS);

        addTestType(TestTypes.TestType.NFC);

        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);

        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);

        modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(SPRINT, ModelNumber.Carriers.SPRINT, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(VERIZON, ModelNumber.Carriers.VERIZON, ModelSupport.SUPPORTED));
    }

    @Override
    public String getModelNumber() {
        try {
            // Any exception on this chain falls back to the inherited model number, which then
            // decides every equals check in this class.
            return ProDiagnostics.getInstance().getDeviceProperties().getSystemProperty("ro.aa.modelid", logger);
        }
        catch (Exception e) {
            return super.getModelNumber();
        }
    }


    @Override
    public String getPath() {
        return "htc_one";
    }

    /**
     * getModelNumber is read again on each call. With "PN0713000" the name comes from Build.MODEL,
     * while "PN0712000" or any other value gives "HTC One".
     */
    @Override
    public String getCommercialName() {
        // If it is the TMOBILE One make, return the non-branded ro.product.model name.
        if (getModelNumber().equals(TMOBILE)) {
            return android.os.Build.MODEL;
        }
        else
        return "HTC One";
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        return VolumeButtonsPosition.RIGHT;
    }

    @Override
    public String getDeviceManufacturer() {
        return "HTC";
    }

    @Override
    public boolean hasNavigationBar() {
        // For example, SDK 19 gives true and SDK 22 gives false.
        if (android.os.Build.VERSION.SDK_INT >= 21) { // Android 5.0+
            return false;
        }
        return true;
    }

    /**
     * NewApi lint warnings are suppressed for this method. The inherited call runs only on API 17
     * or later, and older levels get a fixed 1920.
     */
    @SuppressLint("NewApi")
    @Override
    public int getDisplayHeight() {
        if (android.os.Build.VERSION.SDK_INT >= 17) { // Android 4.2+
            return super.getDisplayHeight();
        }
        return 1920;
    }

    @Override
    public boolean isSoftkeyBacklightControlledByLightSensor() {
        return true;
    }

    @Override
    public String getBasebandVersionReadLocation() {
        return "gsm.version.baseband";
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        return null;
    }

    @Override
    public String getBuildNumberReadLocation() {
        return "ro.build.description";
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return "ro.product.version";
    }

    @Override
    public boolean hasEmbeddedSim() {
        // True only for the Sprint or Verizon ids, and each comparison reads the property again.
        // For example, "PN0731000" fails the first test and matches the second, while "PN0713000"
        // fails both and gives false.
        return (this.getModelNumber().equals(SPRINT)
                || this.getModelNumber().equals(VERIZON))
                ? true
                : false;
    }

    @Override
    public boolean verifyUsbStateIntent() {
        // For example, SDK 16 returns true and SDK 17 or higher returns false.
        if (android.os.Build.VERSION.SDK_INT >= 17) { // Android 4.2+
            return false;
        }
        return true;
    }

    @Override
    public String getUsbPluggedLedInstructions() {
        // Model-specific USB plugged LED instruction text, fetched through the ProDiagnostics
        // singleton's context.
        return ProDiagnostics.getInstance().getContext().getResources().getString(R.string.htc_one_usb_plugged_led_instructions);
    }

    @Override
    public List<Integer> getLedColors() {
        // A new single-entry list holding Color.GREEN is built on each call, so edits by a caller
        // do not carry over.
        List<Integer> ledColors = new ArrayList<Integer>();
        ledColors.add(Color.GREEN);
        return ledColors;
    }

    @Override
    public String getLedInstructions() {
        return ProDiagnostics.getInstance().getContext().getResources().getString(R.string.led_test_initial_instructions_green);
    }

    @Override
    public Camera.Size getMaximumCameraPictureSize(Camera camera) {
        if (android.os.Build.VERSION.SDK_INT >= 17) { // Android 4.2+
            // From API 17 both bounds are Integer.MAX_VALUE, which no real size exceeds; below
            // that the cap is 1080 wide by 1920 high.
            return camera.new Size(Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
        return camera.new Size(1080, 1920);
    }

    @Override
    public int getMinimumBacklightChangeDelay() {
        // Fixed minimum backlight change delay of 1750, the same value the One M8 descriptor uses.
        return 1750;
    }

    @Override
    public boolean useIntentForSimCardTest() {
        // Only the Sprint id "PN0720000" selects the intent-based SIM card test; a fallback model
        // number gives false unless it equals that id.
        if (getModelNumber().equals(SPRINT)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean doesLedRequiresUsbUnplug() {
        // The LED check on this model needs USB unplugged, and hasChargeLedToVerify below also
        // reports a charge LED to check.
        return true;
    }

    @Override
    public boolean isMediaPlayerLooping() {
        return false;
    }

    @Override
    public int getUsbMaximumRefreshTime() {
        // USB maximum refresh time fixed at 1000 for this model.
        return 1000;
    }

    @Override
    public boolean hasChargeLedToVerify() {
        return true;
    }
}
