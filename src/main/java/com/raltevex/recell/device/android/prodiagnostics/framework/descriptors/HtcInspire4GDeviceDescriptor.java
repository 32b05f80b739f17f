/*
 * Describes the HTC Inspire 4G. The constructor registers its tests, including the LED, four
 * hardware keys with their backlight, magnetometer, light and proximity sensors, and a back camera
 * with flash, and adds one ATT model number marked unsupported. Other overrides report a removable
 * battery, a green-only LED check with its instruction text, USB state intent verification and a
 * 480 by 800 cap on camera picture size. getModelNumber reads the model id property on every call
 * through the ProDiagnostics singleton, falling back to the inherited value if the read throws.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;
import java.util.List;

public class HtcInspire4GDeviceDescriptor extends PhoneDeviceDescriptor {

    public HtcInspire4GDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        super(deviceDescriptor, context);

        addTestType(TestTypes.TestType.INTERNAL_STORAGE);

        addTestType(TestTypes.TestType.SD_CARD);

        addTestType(TestTypes.TestType.LED);

        addTestType(TestTypes.TestType.MICROPHONE_2);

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

        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);

        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FLASH);

        // Unlike the other descriptors here, the id is written inline rather than held in a
        // constant, and the entry is tagged UNSUPPORTED.
        modelNumbers.add(new ModelNumber("PD9812000", ModelNumber.Carriers.ATT, ModelSupport.UNSUPPORTED));
    }

    @Override
    public String getModelNumber() {
        try {
            // Any exception on this chain falls back to the inherited model number.
            return ProDiagnostics.getInstance().getDeviceProperties().getSystemProperty("ro.aa.modelid", logger);
        }
        catch (Exception e) {
            return super.getModelNumber();
        }
    }


    @Override
    public String getPath() {
        return "htc_inspire_4g";
    }

    @Override
    public String getCommercialName() {
        return "Inspire 4G";
    }

    @Override
    public String getDeviceManufacturer() {
        return "HTC";
    }

    @Override
    public boolean hasRemovableBattery() {
        return true;
    }

    @Override
    public List<Integer> getLedColors() {
        // A new list holding only Color.GREEN is built on each call, so the LED check has one
        // colour, and a caller that edits the list does not change later results.
        List<Integer> ledColors = new ArrayList<Integer>();
        ledColors.add(Color.GREEN);
        return ledColors;
    }

    @Override
    public String getLedInstructions() {
        // Resolved through the ProDiagnostics singleton's context, which has to be available when
        // this runs.
        return ProDiagnostics.getInstance().getContext().getResources().getString(R.string.led_test_initial_instructions_green);
    }

    @Override
    public boolean verifyUsbStateIntent() {
        return true;
    }

    @Override
    public Camera.Size getMaximumCameraPictureSize(Camera camera) {
        // Camera.Size is an inner class, so it is created through the given camera; 480 is the
        // width and 800 the height of the largest picture allowed.
        return camera.new Size(480, 800);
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
        // Only the baseband location is given; the build number, software version and software
        // number locations all return null.
        return null;
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return null;
    }
}
