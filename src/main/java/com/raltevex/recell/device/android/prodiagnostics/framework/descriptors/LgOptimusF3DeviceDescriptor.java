/*
 * Describes the Optimus F3 as a PhoneDeviceDescriptor, with hardware buttons, a removable battery
 * and an SD card among its tested features. The constructor swaps HEADSET_VOLUME_BUTTON for the
 * device's own tests. It registers two carrier model numbers, one supported and one still in
 * development. The remaining overrides return constants.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class LgOptimusF3DeviceDescriptor extends PhoneDeviceDescriptor {
    /**
     * These constants hold the same strings as the two model numbers registered in the
     * constructor. The constructor uses literals instead, so a change to one must be mirrored in
     * the other.
     */
    public final static String TMOBILE = "LG-P659";
    public final static String SPRINT = "LG-LS720";
    public LgOptimusF3DeviceDescriptor(DeviceDescriptor defaultDeviceDescriptor, Context context) {
        super(defaultDeviceDescriptor, context);

        // Tested TestTypes
        removeTestType(TestTypes.TestType.HEADSET_VOLUME_BUTTON);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.LED);
        addTestType(TestTypes.TestType.SD_CARD);
        // The second microphone is tested with the manual variant here, where the Nexus
        // descriptors use MICROPHONE_2.
        addTestType(TestTypes.TestType.MICROPHONE_2_MANUAL);

        addTestType(TestTypes.TestType.BACK_BUTTON);
        addTestType(TestTypes.TestType.HOME_BUTTON);
        addTestType(TestTypes.TestType.MENU_BUTTON);
        addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);

        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_SENSOR);

        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);

        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);

        // Supported models
        modelNumbers.add(new ModelNumber("LG-P659", ModelNumber.Carriers.TMOBILE, DeviceDescriptor.ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber("LG-LS720", ModelNumber.Carriers.SPRINT, DeviceDescriptor.ModelSupport.IN_DEVELOPMENT));

    }

    @Override
    public boolean hasRemovableBattery() {
        return true;
    }

    @Override
    public boolean hasPopupOnUsbPlug() {
        return true;
    }

    @Override
    public boolean doesSoftkeyBacklightRequiresScreenTouch() {
        return true;
    }

    @Override
    public String getCommercialName() {
        return "Optimus F3";
    }

    @Override
    public String getDeviceManufacturer() {
        return "LGE";
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return null;
    }

    @Override
    public String getBasebandVersionReadLocation() {
        return "gsm.version.baseband";
    }

    /**
     * Unlike the Nexus descriptors, software version has a property key here, ro.lge.swversion,
     * while software number stays null.
     */
    @Override
    public String getSoftwareVersionReadLocation() {
        return "ro.lge.swversion";
    }

    @Override
    public String getBuildNumberReadLocation() {
        return "ro.build.display.id";
    }

    @Override
    public String getPath() {
        return "lg_optimus_f3";
    }
}
