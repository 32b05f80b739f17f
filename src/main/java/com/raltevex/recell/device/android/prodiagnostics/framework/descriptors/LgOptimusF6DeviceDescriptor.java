/*
 * Describes the Optimus F6 (LG-D500) as a PhoneDeviceDescriptor, registered with an UNKNOWN
 * carrier and SUPPORTED status. The constructor swaps HEADSET_VOLUME_BUTTON for the device's
 * tests, which include back-cover removal, infrared and a quickclip button. The boolean overrides
 * flag traits such as a removable battery and an NFC check that needs the back cover. The read
 * locations match those of the F3 and F3Q.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class LgOptimusF6DeviceDescriptor extends PhoneDeviceDescriptor {

    public LgOptimusF6DeviceDescriptor(DeviceDescriptor defaultDeviceDescriptor, Context context) {
        super(defaultDeviceDescriptor, context);

        // Tested TestTypes
        removeTestType(TestTypes.TestType.HEADSET_VOLUME_BUTTON);
        addTestType(TestTypes.TestType.INFRARED);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.LED);
        addTestType(TestTypes.TestType.REMOVE_BACK_COVER);
        addTestType(TestTypes.TestType.SD_CARD);
        // The second microphone uses the loopback variant here, where the F3 uses
        // MICROPHONE_2_MANUAL and the F3Q plain MICROPHONE_2.
        addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);

        addTestType(TestTypes.TestType.BACK_BUTTON);
        addTestType(TestTypes.TestType.HOME_BUTTON);
        addTestType(TestTypes.TestType.MENU_BUTTON);
        addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);
        addTestType(TestTypes.TestType.QUICKCLIP_BUTTON);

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

        // Supported models
        modelNumbers.add(new ModelNumber("LG-D500", ModelNumber.Carriers.UNKNOWN, DeviceDescriptor.ModelSupport.SUPPORTED));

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

    /**
     * Of the descriptors shown, only this one overrides doesNfcRequiresBackCover and
     * useLgQuickRemoteApp, both to return true.
     */
    @Override
    public boolean doesNfcRequiresBackCover(){
        return true;
    }

    @Override
    public boolean useLgQuickRemoteApp() {
        return true;
    }

    @Override
    public String getCommercialName() {
        return "Optimus F6";
    }

    @Override
    public String getDeviceManufacturer() {
        return "LGE";
    }

    /**
     * Null for software number, while software version reads ro.lge.swversion as on the F3 and
     * F3Q.
     */
    @Override
    public String getSoftwareNumberReadLocation() {
        return null;
    }

    @Override
    public String getBasebandVersionReadLocation() {
        return "gsm.version.baseband";
    }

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
        return "lg_optimus_f6";
    }
}
