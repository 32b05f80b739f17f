/*
 * Describes the HTC Desire 626s. The constructor registers storage, second microphone, SD card,
 * accelerometer, separate light and proximity tests, radios and cameras, and adds one T-Mobile
 * model number marked supported. The overrides return fixed values and system property keys.
 * getModelNumber reads the model id property through the ProDiagnostics singleton on every call
 * and uses the inherited model number if that read throws.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class HtcDesire626sDeviceDescriptor extends PhoneDeviceDescriptor {

    /**
     * Model id compared with the value getModelNumber reads; it is the one entry the constructor
     * adds, under the TMOBILE carrier.
     */
    public static final String TMOBILE = "0PM911000";

    public HtcDesire626sDeviceDescriptor(DeviceDescriptor descriptor, Context context) {
        super(descriptor, context);

        addTestType(TestTypes.TestType.INTERNAL_STORAGE);

        addTestType(TestTypes.TestType.MICROPHONE_2);

        addTestType(TestTypes.TestType.SD_CARD);

        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.LIGHT_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_SENSOR);

        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);

        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);

        modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
    }

    @Override
    public String getModelNumber() {
        try {
            // Any exception from the singleton lookup or the property read falls back to the
            // inherited model number.
            return ProDiagnostics.getInstance().getDeviceProperties().getSystemProperty("ro.aa.modelid", logger);
        }
        catch (Exception e) {
            return super.getModelNumber();
        }
    }


    @Override
    public String getPath() {
        return "htc_desire_626s";
    }

    @Override
    public String getCommercialName() {
        return "Desire 626s";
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
        return true;
    }

    @Override
    public boolean skipFrontCameraAutoFocus() {
        return true;
    }

    @Override
    public String getBasebandVersionReadLocation() {
        return "gsm.version.baseband";
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        // Null rather than a property key, so no software version location is named here.
        return null;
    }

    @Override
    public String getBuildNumberReadLocation() {
        return "ro.build.description";
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return "ro.product.version";
    }

    @Override
    public int getStorageCapacity() {
        // Fixed capacity of 8 for this model, not read from the device.
        return 8;
    }
}
