/*
 * Describes the HTC Desire 320. The constructor adds storage, sensor, radio and camera tests, then
 * removes the light and combined proximity-and-light tests, and registers one unlocked model
 * number. getModelNumber maps the Build.MODEL name to that number. The other overrides return
 * fixed facts, including a navigation bar flag and a storage value.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.os.Build;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class HtcDesire320DeviceDescriptor extends PhoneDeviceDescriptor {

    /**
     * Build.MODEL value that getModelNumber matches, ignoring case.
     */
    public static final String DEVICE_NAME = "HTC Desire 320";
    /**
     * Unlocked model number, registered in the constructor and returned by getModelNumber when the
     * name matches.
     */
    public static final String UNLOCKED = "OPF1100";

    public HtcDesire320DeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        // The removals below run after both the base setup and the adds, so the light-based tests
        // are absent whatever the base set held.
        super(deviceDescriptor, context);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.SD_CARD);
        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        // Proximity alone is kept, added above, while the light and combined proximity-and-light
        // tests are dropped.
        removeTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
        removeTestType(TestTypes.TestType.LIGHT_SENSOR);

        modelNumbers.add(new ModelNumber(UNLOCKED, ModelNumber.Carriers.UNLOCKED, DeviceDescriptor.ModelSupport.SUPPORTED));
    }

    @Override
    public String getModelNumber() {
        String modelNumber;
        // Example: Build.MODEL "htc desire 320" matches ignoring case and yields "OPF1100"; any
        // other name falls back to the base lookup. A null Build.MODEL also falls back, because
        // equalsIgnoreCase returns false for null.
        if (DEVICE_NAME.equalsIgnoreCase(Build.MODEL)) {
            modelNumber = UNLOCKED;
        }else {
            modelNumber = super.getModelNumber();
        }
        return modelNumber;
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
    public String getCommercialName() {
        return "Desire 320";
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return "ro.product.version";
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
    public boolean skipFrontCameraAutoFocus() {
        return true;
    }

    @Override
    public String getPath() {
        return "htc_desire_320";
    }

    @Override
    public boolean hasNavigationBar() {
        return true;
    }

    @Override
    public int getStorageCapacity() {
        return 4;
    }
}
