/*
 * Describes a phone model sold under eight model strings and adapts part of its behaviour to the
 * one reported by getModelNumber(). The constructor adds the shared test types, adds or withholds
 * two of them per model string, removes OTG and then registers all eight strings as supported. At
 * run time the same lookup picks the main microphone record source and whether the softkey
 * backlight test needs a button press; the other overrides return constants.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.media.MediaRecorder;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.utils.RecordSource;

public class SamsungGalaxyS4DeviceDescriptor extends PhoneDeviceDescriptor {
    /**
     * All eight strings are registered in modelNumbers at the end of the constructor. Only
     * VERIZON, USC, SPRINT, SPRINT_LTE_TRIBAND and EUROPE are also compared with getModelNumber()
     * to change behaviour.
     */
    public static final String VERIZON = "SCH-I545";
    public static final String USC = "SCH-R970";
    public static final String SPRINT = "SPH-L720";
    public static final String SPRINT_LTE_TRIBAND = "SPH-L720T";
    public static final String EUROPE = "GT-I9505";
    public static final String TMOBILE = "SGH-M919";
    public static final String ATT = "SAMSUNG-SGH-I337";
    public static final String CANADA = "SGH-I337M";

    public SamsungGalaxyS4DeviceDescriptor(final DeviceDescriptor deviceDescriptor, final Context context) {
        super(deviceDescriptor, context);

        addTestType(TestTypes.TestType.FIND_MY_MOBILE);
        addTestType(TestTypes.TestType.FLOATING_TOUCH);

        addTestType(TestTypes.TestType.HOVER);
        addTestType(TestTypes.TestType.INFRARED);

        // Every model string except EUROPE gets the inductive charging test: SGH-M919 adds it,
        // GT-I9505 does not. These checks run before the modelNumbers entries at the bottom are
        // added.
        if (!getModelNumber().equals(EUROPE)) {
            addTestType(TestTypes.TestType.INDUCTIVE_CHARGING);
        }

        addTestType(TestTypes.TestType.INTERNAL_STORAGE);

        addTestType(TestTypes.TestType.LED);

        addTestType(TestTypes.TestType.MOBILE_HD_LINK);

        addTestType(TestTypes.TestType.SD_CARD);
        addTestType(TestTypes.TestType.MICROPHONE_2);
        addTestType(TestTypes.TestType.BACK_BUTTON);
        addTestType(TestTypes.TestType.HOME_BUTTON);
        addTestType(TestTypes.TestType.MENU_BUTTON);
        addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);

        // Both conditions must hold, so only VERIZON and USC skip the manual gesture test.
        // SPH-L720, for example, still adds it.
        if(!getModelNumber().equals(VERIZON) && !getModelNumber().equals(USC)) {
            addTestType(TestTypes.TestType.GESTURE_SENSOR_MANUAL);
        }
        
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
        addTestType(TestTypes.TestType.HUMIDITY_SENSOR);
        addTestType(TestTypes.TestType.TEMPERATURE_SENSOR);
        addTestType(TestTypes.TestType.NFC);
        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);

        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);

        // OTG is the only type this constructor passes to removeTestType and it is never added
        // here, so the call acts on entries set up by super(deviceDescriptor, context). It runs
        // after all the additions above.
        removeTestType(TestTypes.TestType.OTG);
        

        // SPRINT and SPRINT_LTE_TRIBAND share Carriers.SPRINT, and CANADA and EUROPE are both
        // tagged Carriers.UNKNOWN. Every entry is SUPPORTED.
        modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(CANADA, ModelNumber.Carriers.UNKNOWN, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(VERIZON,ModelNumber.Carriers.VERIZON, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(SPRINT,ModelNumber.Carriers.SPRINT, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(SPRINT_LTE_TRIBAND,ModelNumber.Carriers.SPRINT, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(USC,ModelNumber.Carriers.USC, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(EUROPE,ModelNumber.Carriers.UNKNOWN, ModelSupport.SUPPORTED));
    }

    @Override
    public String getPath() {
        return "samsung_galaxy_s4";
    }
    
    @Override
    public String getDeviceManufacturer() {
        return "Samsung";
    }

    @Override
    public String getCommercialName() {
        return "Galaxy S4";
    }

    @Override
    public boolean hasRemovableBattery() {
        return true;
    }

    @Override
    public boolean hasHoverSettings() {
        return true;
    }
    
    @Override
    public int getAudioPrepareTime() {
        return 2000;
    }
    
    @Override
    public String getBuildNumberReadLocation() {
        // Android system property key for the build display string; the baseband method below also
        // reads a system property.
        return "ro.build.display.id";
    }

    @Override
    public String getBasebandVersionReadLocation() {

        return "gsm.version.baseband";
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        // Returns null instead of a property key, as does the software number method below.
        return null;
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return null;
    }
    
    @Override
    public RecordSource getMainMicrophoneRecordSource() {
        // The model string is checked on every call, with nothing cached. VERIZON and both SPRINT
        // strings record through the platform CAMCORDER source. Every other string, such as
        // SAMSUNG-SGH-I337 or GT-I9505, falls to MIC.
        if (getModelNumber().equals(VERIZON) || getModelNumber().equals(SPRINT) || getModelNumber().equals(SPRINT_LTE_TRIBAND)) {
            return new RecordSource(MediaRecorder.AudioSource.CAMCORDER);
        }  else {
            return new RecordSource(MediaRecorder.AudioSource.MIC);
        }
    }
    
    @Override
    public boolean doesSoftkeyBacklightRequiresScreenTouch() {
        return true;
    }
    
    @Override
    public boolean doesSoftkeyBacklightRequiresButtonPress() {
        // True only when getModelNumber() equals EUROPE. For the other seven strings, including
        // CANADA, the answer is false while the screen touch answer above stays true.
        if (getModelNumber().equals(EUROPE)) {
            return true;
        } else {
            return false;
        }
    }
}
