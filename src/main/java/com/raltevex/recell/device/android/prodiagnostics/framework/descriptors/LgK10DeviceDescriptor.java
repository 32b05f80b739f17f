/*
 * Describes the LG K10 phone for the diagnostics framework. The constructor adjusts the test set
 * inherited from PhoneDeviceDescriptor for this hardware and registers two carrier model strings
 * that both map to this class. The overrides return fixed answers about the device and the system
 * property keys used to read its version strings.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

public class LgK10DeviceDescriptor extends PhoneDeviceDescriptor {
    public static final String TMOBILE = "LG-K428";
    public static final String METROPCS = "LGMS428";

    /**
     * Constructor
     *
     * @param descriptor
     * @param context
     */
    public LgK10DeviceDescriptor(DeviceDescriptor descriptor, final Context context) {
        // Must run first; the add and remove calls below then edit the test set that the
        // superclass built.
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

        addTestType(TestType.NFC);
        addTestType(TestType.WIFI);
        addTestType(TestType.BLUETOOTH);
        addTestType(TestType.CONNECTIVITY);

        addTestType(TestType.BACK_CAMERA);
        addTestType(TestType.FRONT_CAMERA);
        addTestType(TestType.FLASH);

        // Two model strings, one for MetroPCS and one for T-Mobile, lead to this same descriptor,
        // and both are marked supported.
        modelNumbers.add(new ModelNumber(METROPCS, ModelNumber.Carriers.METROPCS, ModelSupport.SUPPORTED));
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
        // Returns true: this model asks for a restart after a SIM card is inserted. The G Vista
        // descriptor does not override this method.
        return true;
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        return "ro.lge.swversion";
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        return VolumeButtonsPosition.BACK;
    }

    @Override
    public String getCommercialName() {
        return "K10";
    }

    @Override
    public String getDeviceManufacturer() {
        return "LGE";
    }

    @Override
    public String getPath() {
        return "lg_k10";
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        // Returns null, so callers must handle a missing software number location for this model.
        return null;
    }

    @Override
    public String getBasebandVersionReadLocation() {
        // Baseband and build number are read from standard Android system property keys, while the
        // software version uses an LG-specific key.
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
