/*
 * Supplies fixed answers for a single-carrier phone model by editing the test list inherited from
 * PhoneDeviceDescriptor. The constructor adjusts the test types and registers only the ATT model.
 * It adds fewer sensor tests than the G3 descriptor, with no light, gyroscope or pressure tests.
 * getDisplayHeight falls back to a fixed height on older Android versions. The LED check is
 * limited to red, and getLedColors and getLedInstructions agree with each other.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * LG G3 Vigor
 * <p/>
 * Model Numbers:
 * + LG-D725: ATT
 * <p/>
 * Commercial Name: G3 Vigor
 */
public class LgG3VigorDeviceDescriptor extends PhoneDeviceDescriptor {

    /**
     * This is the only model string for this descriptor and is compared as an exact value.
     */
    public static final String ATT = "LG-D725";

    public LgG3VigorDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        super(deviceDescriptor, context);

        addTestType(TestTypes.TestType.INFRARED);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.LED);
        // MICROPHONE_1 is removed before the loopback variants are added, so microphones are
        // tested only through loopback.
        removeTestType(TestTypes.TestType.MICROPHONE_1);
        addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
        addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);
        addTestType(TestTypes.TestType.SD_CARD);
        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
        addTestType(TestTypes.TestType.NFC);
        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);
        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);

        // The only model number registered here is ATT.
        modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, ModelSupport.SUPPORTED));
    }

    @SuppressLint("NewApi")
    @Override
    public int getDisplayHeight() {
        // API 17 and above use the superclass value. Lower versions get a fixed 1280, so SDK_INT
        // 16 gives 1280.
        return android.os.Build.VERSION.SDK_INT >= 17 ? super.getDisplayHeight() : 1280;
    }

    @Override
    public String getPath() {
        return "lg_g3_vigor";
    }

    @Override
    public String getDeviceManufacturer() {
        return "LGE";
    }

    @Override
    public String getCommercialName() {
        return "G3 Vigor";
    }

    @Override
    public boolean hasNavigationBar() {
        return true;
    }

    @Override
    public boolean hasRemovableBattery() {
        return true;
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        return VolumeButtonsPosition.BACK;
    }

    @Override
    public boolean skipFrontCameraAutoFocus() {
        return true;
    }

    @Override
    public List<Integer> getLedColors() {
        // A new list is built on each call and holds only Color.RED, so callers can change it
        // without affecting later calls.
        List<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.RED);
        return colors;
    }

    @Override
    public String getLedInstructions() {
        // The red-only instructions match getLedColors. The ProDiagnostics singleton must already
        // hold a context.
        return ProDiagnostics.getInstance().getContext().getResources().getString(R.string.led_test_initial_instructions_red);
    }

    // Build Number location.
    @Override public String getBuildNumberReadLocation() { return "ro.build.display.id"; }
    /**
     * These are Android system property keys. The null software number location means nothing is
     * read for it.
     */
    @Override public String getBasebandVersionReadLocation() { return "gsm.version.baseband"; }
    // No software number location for this device.
    @Override public String getSoftwareNumberReadLocation() { return null; }
    @Override public String getSoftwareVersionReadLocation() { return "ro.lge.swversion"; }
}
