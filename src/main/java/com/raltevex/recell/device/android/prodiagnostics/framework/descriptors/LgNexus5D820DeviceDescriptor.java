/*
 * Describes the D820 phone as a PhoneDeviceDescriptor. The constructor adds the device's tests to
 * the inherited list and registers D820 as an unlocked, supported model. The model number is read
 * from a system property through the ProDiagnostics singleton, with the parent's value as
 * fallback. The other overrides either return constants or switch on the Android API level.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.utils.RecordSource;

public class LgNexus5D820DeviceDescriptor extends PhoneDeviceDescriptor {

    /**
     * Test types are only added here; unlike the other descriptors shown, this one does not remove
     * HEADSET_VOLUME_BUTTON.
     */
    public LgNexus5D820DeviceDescriptor(DeviceDescriptor defaultDeviceDescriptor, Context context) {
        super(defaultDeviceDescriptor, context);

        // Tested TestTypes
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.MICROPHONE_2);
        addTestType(TestTypes.TestType.INDUCTIVE_CHARGING);
        addTestType(TestTypes.TestType.LED);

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

        // Supported models
        modelNumbers.add(new ModelNumber("D820", ModelNumber.Carriers.UNLOCKED, DeviceDescriptor.ModelSupport.SUPPORTED));

    }

    @SuppressLint("NewApi")
    @Override
    public int getDisplayHeight() {
        // Below API 17 the height is the fixed 1920; from API 17 on, the parent's value is
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return super.getDisplayHeight();
        } else {
            return 1920;
        }
    }

    @Override
    public String getModelNumber() {
        // The sku property is read through the ProDiagnostics singleton. Any exception, including
        // one from getInstance or getDeviceProperties, is swallowed and the parent's model number
        // is used. A value returned without throwing, even null or empty, goes straight back to
        // the caller.
        try {
            return ProDiagnostics.getInstance().getDeviceProperties().getSystemProperty("ro.boot.hardware.sku", logger);
        }
        catch (Exception ignored) { }
        return super.getModelNumber();
    }

    @SuppressLint("InlinedApi")
    @Override
    public RecordSource getSecondaryMicrophoneRecordSource() {
        // Audio source 7 (VOICE_COMMUNICATION) records from the secondary microphone
        return new RecordSource(7);
    }

    @Override
    public boolean hasEmbeddedSim() {
        return true;
    }

    @Override
    public boolean verifyUsbStateIntent()
    {
        // On API 21 and later, USB state intents are always verified; earlier releases defer to
        // the parent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return true;
        else
            return super.verifyUsbStateIntent();
    }

    @Override
    public boolean skipFrontCameraAutoFocus(){
        // Unlike the E960 descriptor, front camera autofocus is skipped on every API level, not
        // just from Lollipop on.
        return true;
    }

    @Override
    public String getCommercialName() {
        return "Nexus 5";
    }

    @Override
    public String getDeviceManufacturer() {
        return "LGE";
    }

    /**
     * Same read locations as the E960: null for software number and software version, and Android
     * system property names for baseband and build number.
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
        return null;
    }

    @Override
    public String getBuildNumberReadLocation() {
        return "ro.build.display.id";
    }

    @Override
    public String getPath() {
        return "lg_nexus5";
    }

    @Override
    public boolean hasNavigationBar() {
        return true;
    }

    @Override
    public int getUsbMaximumRefreshTime() {
        return 1000;
    }

    @Override
    public boolean shouldCancelNotificationBetweenRefresh() {
        return true;
    }
}
