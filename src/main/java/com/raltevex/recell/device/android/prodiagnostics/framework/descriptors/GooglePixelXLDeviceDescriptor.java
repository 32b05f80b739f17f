/*
 * Describes the Pixel XL. Its test set and fixed values match the Pixel descriptor except for the
 * name and battery figure. The constructor extends the base PhoneDeviceDescriptor test set and
 * registers one unlocked model number, and the getters return constant device facts and system
 * property keys.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

//Google pixel XL
public class GooglePixelXLDeviceDescriptor extends PhoneDeviceDescriptor {

    /**
     * Unlocked model string, the same text as the model number registered in the constructor.
     */
    public static final String UNLOCKED = "Pixel XL";

    public GooglePixelXLDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        // The base setup runs first; everything after it only adds, with no removals.
        super(deviceDescriptor, context);
        addTestType(TestTypes.TestType.FIND_MY_MOBILE);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        // LED is added here, as for the Pixel, while the Pixel 3 models skip it.
        addTestType(TestTypes.TestType.LED);
        addTestType(TestTypes.TestType.VOICE_RECOGNITION);
        addTestType(TestTypes.TestType.MICROPHONE_1);
        addTestType(TestTypes.TestType.MICROPHONE_2);
        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.LIGHT_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
        addTestType(TestTypes.TestType.GYROSCOPE_SENSOR);
        addTestType(TestTypes.TestType.MOTION_SENSORS);
        addTestType(TestTypes.TestType.PRESSURE_SENSOR);
        addTestType(TestTypes.TestType.NFC);
        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);
        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);
        addTestType(TestTypes.TestType.FINGERPRINT);
        addTestType(TestTypes.TestType.OTG);

        // Single model entry for the unlocked carrier, marked supported.
        modelNumbers.add(new ModelNumber("Pixel XL", ModelNumber.Carriers.UNLOCKED, DeviceDescriptor.ModelSupport.SUPPORTED));

    }

    @Override
    public String getDeviceManufacturer() {
        return "Google";
    }

    @Override
    public String getCommercialName() {
        return "Pixel XL";
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        // Null gives no system property key for the software number.
        return null;
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        return VolumeButtonsPosition.RIGHT;
    }

    @Override
    public int getBatteryCapacity() {
        // Fixed battery value for this model; the rest of the getters match the Pixel descriptor.
        return 3450;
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
        return "ro.build.display.id";
    }

    @Override
    public String getPath() {
        // Same key as the Pixel descriptor, so both models use one path.
        return "google_pixel";
    }
}
