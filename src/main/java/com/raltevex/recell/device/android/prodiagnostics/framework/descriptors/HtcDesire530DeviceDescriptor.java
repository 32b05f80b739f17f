/*
 * Describes the HTC Desire 530 to the diagnostics framework. The constructor registers the
 * hardware tests to offer and one T-Mobile model number marked supported. The overrides answer
 * with fixed values or system property keys. getModelNumber reads the model id property through
 * the ProDiagnostics singleton on every call, so it reflects the running device, and falls back to
 * the inherited model number when that read throws.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class HtcDesire530DeviceDescriptor extends PhoneDeviceDescriptor {

    /**
     * Model id compared with what getModelNumber returns; the constructor adds it as its one model
     * number entry, under the TMOBILE carrier.
     */
    public static final String TMOBILE = "2PST20000";

    public HtcDesire530DeviceDescriptor(DeviceDescriptor descriptor, Context context) {
        super(descriptor, context);

        addTestType(TestTypes.TestType.INTERNAL_STORAGE);

        addTestType(TestTypes.TestType.MICROPHONE_2);

        addTestType(TestTypes.TestType.SD_CARD);

        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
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
        // Any exception on this chain, from the singleton lookup or from the property read, sends
        // control to the inherited model number instead of reaching the caller.
        try {
            return ProDiagnostics.getInstance().getDeviceProperties().getSystemProperty("ro.aa.modelid", logger);
        }
        catch (Exception e) {
            return super.getModelNumber();
        }
    }


    @Override
    public String getPath() {
        return "htc_desire_530";
    }

    @Override
    public String getCommercialName() {
        return "Desire 530";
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
        // Null in place of a property key, so no software version location is named for this
        // model.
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
        // Fixed capacity of 8 declared for this model, not measured on the device.
        return 8;
    }
}
