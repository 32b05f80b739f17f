/*
 * Describes the Coolpad 3632A phone to the diagnostics framework on top of PhoneDeviceDescriptor,
 * with the same layout as the Catalyst descriptor. The constructor builds the test list and
 * records the one model with a TMOBILE carrier. getModelNumber maps the raw build model to that
 * number. Fixed overrides give the names, a removable battery, right-side volume buttons and the
 * baseband property key.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.os.Build;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

public class CoolpadDefiantDeviceDescriptor extends PhoneDeviceDescriptor {
    public static final String TMOBILE = "3632A";

    public CoolpadDefiantDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        super(deviceDescriptor, context);
        addTestType(TestType.INTERNAL_STORAGE);
        addTestType(TestType.SD_CARD);
        addTestType(TestType.BACK_BUTTON);
        addTestType(TestType.HOME_BUTTON);
        addTestType(TestType.TASK_MANAGER_BUTTON);
        // Removes the headset volume button test in the middle of the additions; the tests added
        // before and after it are unaffected.
        removeTestType(TestType.HEADSET_VOLUME_BUTTON);
        addTestType(TestType.ACCELEROMETER_SENSOR);
        addTestType(TestType.LIGHT_SENSOR);
        addTestType(TestType.PROXIMITY_SENSOR);
        addTestType(TestType.PROXIMITY_AND_LIGHT_SENSOR);
        addTestType(TestType.WIFI);
        addTestType(TestType.BLUETOOTH);
        addTestType(TestType.CONNECTIVITY);
        addTestType(TestType.BACK_CAMERA);
        addTestType(TestType.FRONT_CAMERA);
        addTestType(TestType.FLASH);
        // REMOVE_BACK_COVER is the only test in this block that was not already added above.
        addTestType(TestType.SD_CARD);
        addTestType(TestType.REMOVE_BACK_COVER);
        addTestType(TestType.BACK_BUTTON);
        addTestType(TestType.HOME_BUTTON);
        addTestType(TestType.TASK_MANAGER_BUTTON);

        // Unlike the Catalyst and Rogue descriptors, this model is recorded with the TMOBILE
        // carrier; its status is SUPPORTED.
        modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, DeviceDescriptor.ModelSupport.SUPPORTED));
    }

    @Override
    public boolean hasRemovableBattery() {
        return true;
    }

    @Override
    public String getCommercialName() {
        return "Defiant";
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        return VolumeButtonsPosition.RIGHT;
    }

    @Override
    public String getDeviceManufacturer() {
        return "Coolpad";
    }

    @Override
    public String getModelNumber() {
        // Case-insensitive match on the full build model, so "coolpad 3632a" returns "3632A". Any
        // other model, including null, uses the inherited lookup.
        String model = Build.MODEL;
        if ("Coolpad 3632A".equalsIgnoreCase(model)) {
            return TMOBILE;
        }
        return super.getModelNumber();
    }

    @Override
    public String getPath() {
        return "coolpad_defiant";
    }

    @Override
    public String getBasebandVersionReadLocation() {
        return "gsm.version.baseband";
    }

    /**
     * Only the baseband location is given; the software version, software number and build number
     * keys are null.
     */
    @Override
    public String getSoftwareVersionReadLocation() {
        return null;
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return null;
    }

    @Override
    public String getBuildNumberReadLocation() {
        return null;
    }
}
