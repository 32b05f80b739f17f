/*
 * Describes the E960 phone to the diagnostics framework as a PhoneDeviceDescriptor. The
 * constructor edits the inherited test list and registers E960 as the only supported model. The
 * overrides either return fixed device facts or choose between a fixed value and the parent's
 * answer by Android API level. No state is kept beyond the test list and modelNumbers from the
 * parent.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.utils.RecordSource;

public class LgNexus4E960DeviceDescriptor extends PhoneDeviceDescriptor {
    public LgNexus4E960DeviceDescriptor(DeviceDescriptor defaultDeviceDescriptor, Context context) {
        // Java runs the parent constructor first, so the HEADSET_VOLUME_BUTTON removal and the
        // additions below change the test list the base class already holds.
        super(defaultDeviceDescriptor, context);

        // Tested TestTypes
        removeTestType(TestTypes.TestType.HEADSET_VOLUME_BUTTON);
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
        modelNumbers.add(new ModelNumber("E960", ModelNumber.Carriers.UNLOCKED, DeviceDescriptor.ModelSupport.SUPPORTED));

    }

    /**
     * The NewApi lint check is suppressed; the SDK_INT test below is what limits the parent call
     * to API 17 and later.
     */
    @SuppressLint("NewApi")
    @Override
    public int getDisplayHeight() {
        // Below JELLY_BEAN_MR1 (API 17) the parent is not asked. For example, on API 16 this
        // returns 1280, while on API 17 or later it returns whatever the parent reports.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return super.getDisplayHeight();
        } else {
            return 1280;
        }
    }

    /**
     * Calling equalsIgnoreCase on the literal means a null Build.DEVICE cannot throw, and any
     * casing such as MAKO matches; every other device falls back to the parent's model number.
     */
    @Override
    public String getModelNumber() {
        //ro.product.device = mako, model = Nexus 4
        if ("mako".equalsIgnoreCase(Build.DEVICE)) {
            return "E960";
        } else {
            return super.getModelNumber();
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    public RecordSource getSecondaryMicrophoneRecordSource() {
        // Audio source 7 (VOICE_COMMUNICATION) records from the secondary microphone
        return new RecordSource(7);
    }

    /**
     * From Lollipop (API 21) on, front camera autofocus is always skipped; on older releases the
     * parent decides.
     */
    @Override
    public boolean skipFrontCameraAutoFocus(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        return super.skipFrontCameraAutoFocus();
    }

    /**
     * Brand and manufacturer are fixed strings rather than values read at run time, so they differ
     * from each other: Google and LGE.
     */
    @Override
    public String getDeviceBrand() {
        return "Google";
    }

    @Override
    public String getDeviceManufacturer() {
        return "LGE";
    }

    @Override
    public String getCommercialName() {
        return "Nexus 4";
    }

    @Override
    public int getMinimumBacklightChangeDelay() {
        return 1750;
    }

    @Override
    public int getUsbMaximumRefreshTime() {
        return 1000;
    }

    /**
     * Software number and software version return null instead of a key, while the baseband and
     * build number getters name Android system properties.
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
        return "lg_nexus4";
    }

    @Override
    public boolean hasNavigationBar() {
        return true;
    }

    @Override
    public boolean shouldCancelNotificationBetweenRefresh() {
        return true;
    }
}
