/*
 * Describes the T-Mobile HTC Sensation 4G. The constructor adds tests for the physical keys and
 * softkey backlight alongside the storage, LED, sensor, radio and camera tests, plus a single
 * supported model id. The model number is read from the ro.aa.modelid property through
 * ProDiagnostics, with the parent's value used if that throws. Of the version-data read locations,
 * only the baseband one names a property; the build and software numbers return null.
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
 * Descriptor for the HTC Sensation 4G (T-Mobile); it has capacitive keys instead of a navigation
 * bar, a removable battery and the volume buttons on the left side.
 */
public class HtcSensation4GDeviceDescriptor extends PhoneDeviceDescriptor {

    /**
     * The only model id of this descriptor, registered as SUPPORTED.
     */
    public static final String TMOBILE = "PG5813000";

    public HtcSensation4GDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        super(deviceDescriptor, context);

        addTestType(TestTypes.TestType.INTERNAL_STORAGE);

        addTestType(TestTypes.TestType.SD_CARD);

        addTestType(TestTypes.TestType.LED);

        // The non-manual form of the second-microphone test, whereas the One M9 uses
        // MICROPHONE_2_MANUAL.
        addTestType(TestTypes.TestType.MICROPHONE_2);

        // The back, home, menu and search keys and their backlight each get their own test. This
        // descriptor does not override hasNavigationBar, unlike the other phones shown here.
        addTestType(TestTypes.TestType.BACK_BUTTON);
        addTestType(TestTypes.TestType.HOME_BUTTON);
        addTestType(TestTypes.TestType.MENU_BUTTON);
        addTestType(TestTypes.TestType.SEARCH_BUTTON);
        addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);

        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.LIGHT_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
        addTestType(TestTypes.TestType.GYROSCOPE_SENSOR);

        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);

        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);

        modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
    }

    @Override
    public String getModelNumber() {
        try {
            // Same lookup as on the One M9. Only an exception selects the parent's model number; a
            // null property value is passed through.
            return ProDiagnostics.getInstance().getDeviceProperties().getSystemProperty("ro.aa.modelid", logger);
        }
        catch (Exception e) {
            return super.getModelNumber();
        }
    }

    @Override
    public String getPath() {
        return "htc_sensation_4g";
    }

    @Override
    public String getCommercialName() {
        return "Sensation 4G";
    }

    @Override
    public String getDeviceManufacturer() {
        return "HTC";
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        return VolumeButtonsPosition.LEFT;
    }

    @Override
    public boolean hasRemovableBattery() {
        // True for this model only. None of the other descriptors shown overrides
        // hasRemovableBattery.
        return true;
    }

    @Override
    public int getBatteryCapacity() {
        // Rated battery capacity of this model, in mAh.
        return 1520;
    }

    /**
     * The rear camera has a dual LED flash.
     */
    @Override
    public boolean isDualFlash() {
        return true;
    }

    /**
     * The front VGA camera has a fixed focus.
     */
    @Override
    public boolean skipFrontCameraAutoFocus() {
        return true;
    }

    @Override
    public List<Integer> getLedColors() {
        List<Integer> ledColors = new ArrayList<Integer>();
        // Green is the only LED colour tested. It must match the green instruction text below.
        ledColors.add(Color.GREEN);
        return ledColors;
    }

    @Override
    public String getLedInstructions() {
        // Needs ProDiagnostics.init to have run, because the string is read through the instance's
        // context.
        return ProDiagnostics.getInstance().getContext().getResources().getString(R.string.led_test_initial_instructions_green);
    }

    @Override
    public boolean verifyUsbStateIntent() {
        // True opts this model in to verifyUsbStateIntent. It is the only descriptor shown that
        // overrides it.
        return true;
    }

    @Override
    public String getBasebandVersionReadLocation() {
        return "gsm.version.baseband";
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        // As on the Inspire 4G, only the baseband version is read from a property.
        return null;
    }

    @Override
    public String getBuildNumberReadLocation() {
        // null, so the build number is not read from a property on this model.
        return null;
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        // null, so the software number is not read from a property either.
        return null;
    }
}
