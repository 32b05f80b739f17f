/*
 * Describes the HTC One M9 to the diagnostics framework. Once the parent constructor has run, the
 * constructor adds the tests this phone supports and four model ids, each with a carrier and a
 * support level. The other methods return fixed answers about button layout, navigation bar,
 * cameras, battery and LED, and name the system properties that version data is read from. The
 * model number is read at run time through the ProDiagnostics instance. That needs
 * ProDiagnostics.init to have run first, as ProDiagnosticsApplication does, and any exception
 * falls back to the parent's value.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.graphics.Color;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * Descriptor for the HTC One M9; the model id 0PJA10000 (shared by the T-Mobile and international
 * models) is supported and the other variants are marked in development.
 */
public class HtcOneM9DeviceDescriptor extends PhoneDeviceDescriptor {

    /**
     * Model ids that are paired with carriers at the end of the constructor. Only TMOBILE is
     * marked SUPPORTED; the other three are marked IN_DEVELOPMENT.
     */
    public static final String TMOBILE = "0PJA10000";
    public static final String UNLOCKED = "0PJA11000";
    public static final String VERIZON = "0PJA20000";
    public static final String SPRINT = "0PJA30000";

    public HtcOneM9DeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        super(deviceDescriptor, context);

        // BoomSound front stereo speakers.
        addTestType(TestTypes.TestType.AUDIO_STEREO);

        addTestType(TestTypes.TestType.INFRARED);

        addTestType(TestTypes.TestType.INTERNAL_STORAGE);

        addTestType(TestTypes.TestType.LED);

        addTestType(TestTypes.TestType.SD_CARD);

        // This model registers only the manual variant of the second-microphone test, whereas the
        // Sensation 4G descriptor adds MICROPHONE_2.
        addTestType(TestTypes.TestType.MICROPHONE_2_MANUAL);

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

        // Each entry ties one model id to a carrier and a support level. Adding a new variant
        // needs both a constant above and an entry here.
        modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));

        // Devices in development
        modelNumbers.add(new ModelNumber(UNLOCKED, ModelNumber.Carriers.UNLOCKED, ModelSupport.IN_DEVELOPMENT));
        modelNumbers.add(new ModelNumber(VERIZON, ModelNumber.Carriers.VERIZON, ModelSupport.IN_DEVELOPMENT));
        modelNumbers.add(new ModelNumber(SPRINT, ModelNumber.Carriers.SPRINT, ModelSupport.IN_DEVELOPMENT));
    }

    @Override
    public String getModelNumber() {
        // Reads the ro.aa.modelid system property through the shared device properties and logs
        // with this descriptor's logger. Only a thrown exception selects the parent's model
        // number; a null or empty property value is returned unchanged.
        try {
            return ProDiagnostics.getInstance().getDeviceProperties().getSystemProperty("ro.aa.modelid", logger);
        }
        catch (Exception e) {
            return super.getModelNumber();
        }
    }

    @Override
    public String getPath() {
        return "htc_one_m9";
    }

    @Override
    public String getCommercialName() {
        return "HTC One M9";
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
        // True, and the constructor registers no hardware back, home or menu key tests. The
        // Sensation 4G, which does not override this method, does register them.
        return true;
    }

    /**
     * The front UltraPixel camera has a fixed focus.
     */
    @Override
    public boolean skipFrontCameraAutoFocus() {
        return true;
    }

    /**
     * The rear camera has a dual-tone flash.
     */
    @Override
    public boolean isDualFlash() {
        return true;
    }

    @Override
    public int getBatteryCapacity() {
        // Rated battery capacity of this model, in mAh.
        return 2840;
    }

    @Override
    public String getBasebandVersionReadLocation() {
        // Standard Android property that holds the radio baseband version.
        return "gsm.version.baseband";
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        // null, so no property is named for the software version on this model.
        return null;
    }

    @Override
    public String getBuildNumberReadLocation() {
        // The build number comes from the full build description property, while the Huawei
        // descriptors use ro.build.display.id.
        return "ro.build.description";
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return "ro.product.version";
    }

    @Override
    public List<Integer> getLedColors() {
        // Green is the only colour given to the LED test. Keep it in step with the green-specific
        // text that getLedInstructions returns.
        List<Integer> ledColors = new ArrayList<Integer>();
        ledColors.add(Color.GREEN);
        return ledColors;
    }

    @Override
    public String getLedInstructions() {
        // The text is resolved through the context held by the ProDiagnostics instance, so this
        // fails if the SDK has not been initialised.
        return ProDiagnostics.getInstance().getContext().getResources().getString(R.string.led_test_initial_instructions_green);
    }

    @Override
    public boolean doesLedRequiresUsbUnplug() {
        // True: on this model the LED check requires the USB cable to be unplugged.
        return true;
    }
}
