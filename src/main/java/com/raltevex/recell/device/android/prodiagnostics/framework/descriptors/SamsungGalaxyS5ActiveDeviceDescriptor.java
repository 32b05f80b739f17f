/*
 * Describes a single-model phone in the same pattern as the other descriptors. The constructor
 * registers its test types, including heart rate, gesture, active button and voice recognition
 * tests, and one supported model string. Its overrides return constants only: a CAMCORDER record
 * source for the main microphone, the platform's normal audio mode, an audio prepare time of 2000,
 * hover settings on and front camera auto focus skipped.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.utils.RecordSource;

public class SamsungGalaxyS5ActiveDeviceDescriptor extends PhoneDeviceDescriptor {
    /**
     * Only model string registered here, added with the ATT carrier tag and SUPPORTED at the end
     * of the constructor.
     */
    public static final String ATT = "SAMSUNG-SM-G870A";

    public SamsungGalaxyS5ActiveDeviceDescriptor(final DeviceDescriptor deviceDescriptor, final Context context) {
        super(deviceDescriptor, context);

        addTestType(TestTypes.TestType.FIND_MY_MOBILE);

        // Uses GESTURE_SENSOR rather than the GESTURE_SENSOR_MANUAL variant added by two other
        // descriptors in this package.
        addTestType(TestTypes.TestType.GESTURE_SENSOR);

        addTestType(TestTypes.TestType.HEART_RATE_MONITOR);

        addTestType(TestTypes.TestType.HOVER);

        addTestType(TestTypes.TestType.INFRARED);

        addTestType(TestTypes.TestType.INTERNAL_STORAGE);

        addTestType(TestTypes.TestType.LED);

        addTestType(TestTypes.TestType.MOBILE_HD_LINK);
        
        addTestType(TestTypes.TestType.SD_CARD);
        addTestType(TestTypes.TestType.MICROPHONE_2);
        // The button set uses TASK_MANAGER_BUTTON and ACTIVE_BUTTON where the other descriptors
        // add MENU_BUTTON. SOFTKEY_BACKLIGHT is not added.
        addTestType(TestTypes.TestType.TASK_MANAGER_BUTTON);
        addTestType(TestTypes.TestType.HOME_BUTTON);
        addTestType(TestTypes.TestType.BACK_BUTTON);
        addTestType(TestTypes.TestType.ACTIVE_BUTTON);
        
        addTestType(TestTypes.TestType.VOICE_RECOGNITION);

        addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
        addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);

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

        // Registered after all test types, so the test list is complete before the model entry
        // exists.
        modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, ModelSupport.SUPPORTED));
    }

    @Override
    public String getPath() {
        return "samsung_galaxy_s5_active";
    }
    
    @Override
    public String getDeviceManufacturer() {
        return "Samsung";
    }

    @Override
    public String getCommercialName() {
        return "Galaxy S5 Active";
    }

    @Override
    public boolean hasRemovableBattery() {
        return true;
    }
    
    @Override
    public boolean hasHoverSettings() {
        return true;
    }
    /**
     * No model check: every instance records the main microphone through the platform CAMCORDER
     * source, where the sibling descriptors fall back to MIC.
     */
    @Override
    
    public RecordSource getMainMicrophoneRecordSource() {
        return new RecordSource(MediaRecorder.AudioSource.CAMCORDER);
    }
    
    @Override
    public int getAudioMode() {
        // Platform constant for the normal audio mode, returned without any condition.
        return AudioManager.MODE_NORMAL;
    }
    
    @Override
    public int getAudioPrepareTime() {
        return 2000;
    }
    
    @Override
    public boolean skipFrontCameraAutoFocus() {
        return true;
    }
    
    @Override
    public String getBuildNumberReadLocation() {
        // Android system property key for the build display string; the baseband method below also
        // names a system property.
        return "ro.build.display.id";
    }

    @Override
    public String getBasebandVersionReadLocation() {

        return "gsm.version.baseband";
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        // Returns null rather than a property key, as does the software number method below.
        return null;
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return null;
    }
}
