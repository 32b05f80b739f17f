/*
 * Describes the LG K20 Plus phone for the diagnostics framework. The constructor starts from the
 * PhoneDeviceDescriptor test set, changes it for this hardware and registers a single T-Mobile
 * model string. The overrides give fixed hardware answers and the system property keys for reading
 * version data.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

public class LgK20PlusDeviceDescriptor extends PhoneDeviceDescriptor {
    public static final String TMOBILE = "LG-TP260";

    /**
     * Constructor
     *
     * @param descriptor
     * @param context
     */
    public LgK20PlusDeviceDescriptor(DeviceDescriptor descriptor, final Context context) {
        // The superclass builds the base test set first, and every add and remove call below edits
        // that set.
        super(descriptor, context);

        addTestType(TestType.INTERNAL_STORAGE);

        // Replaced by 2 loopback
        removeTestType(TestType.MICROPHONE_1);
        addTestType(TestType.MICROPHONE_1_LOOPBACK);

        addTestType(TestType.MICROPHONE_2_LOOPBACK);
        addTestType(TestType.SD_CARD);

        addTestType(TestType.ACCELEROMETER_SENSOR);
        addTestType(TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestType.MAGNETOMETER_SENSOR);
        addTestType(TestType.LIGHT_SENSOR);
        addTestType(TestType.PROXIMITY_SENSOR);
        addTestType(TestType.PROXIMITY_AND_LIGHT_SENSOR);

        addTestType(TestType.WIFI);
        addTestType(TestType.BLUETOOTH);
        addTestType(TestType.CONNECTIVITY);

        addTestType(TestType.BACK_CAMERA);
        addTestType(TestType.FRONT_CAMERA);
        addTestType(TestType.FLASH);

        // In this group of descriptors, fingerprint and OTG tests are added only for this model.
        addTestType(TestType.FINGERPRINT);
        addTestType(TestType.REMOVE_BACK_COVER);
        addTestType(TestType.OTG);

        // Only the T-Mobile model string maps to this descriptor.
        modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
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
    public boolean shouldRestartAfterSimCardInsert() {
        return true;
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        return "ro.lge.swversion";
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        // Returns LEFT, while the G Vista, K10, K7 and Leon descriptors return BACK.
        return VolumeButtonsPosition.LEFT;
    }

    @Override
    public String getCommercialName() {
        return "K20 Plus";
    }

    @Override
    public String getDeviceManufacturer() {
        return "LGE";
    }

    @Override
    public String getPath() {
        return "lg_k20_plus";
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        // Returns null, so a caller reading the software number gets no location for this model.
        return null;
    }

    @Override
    public String getBasebandVersionReadLocation() {
        return "gsm.version.baseband";
    }

    @Override
    public String getBuildNumberReadLocation() {
        return "ro.build.display.id";
    }

    @Override
    public boolean skipFrontCameraAutoFocus() {
        return true;
    }
}
