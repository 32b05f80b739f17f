/*
 * Describes one phone model to the diagnostics framework by extending PhoneDeviceDescriptor. All
 * setup happens in the constructor: once the superclass is built from the given descriptor and
 * Context, it registers the tests to offer and the single model number that identifies the device.
 * Every other method is an override that returns a fixed value and reads no state, so the methods
 * can be called in any order after construction.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

/**
 * Support for Samsung Galaxy Note 7 devices.
 */
public class SamsungGalaxyNote7DeviceDescriptor extends PhoneDeviceDescriptor {
    
    /**
     * Model string for the carrier variant, wrapped in the only ModelNumber this descriptor adds,
     * so this is the one model it registers as supported.
     */
    public static final String TMOBILE = "SM-N930T"; //T-Mobile (US)
    
    /**
     * Java requires the super call to run first. The body then relies on the inherited
     * modelNumbers list being non-null once super returns, because entries are added to it with no
     * check.
     */
    public SamsungGalaxyNote7DeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        super(deviceDescriptor, context);
        
        // Each call registers one test from TestTypes. Unlike the other two descriptors in this
        // package, this set has separate back, home and task manager button tests, FLOATING_TOUCH
        // and SOFTKEY_BACKLIGHT tests, and no MICROPHONE_1 test, although MICROPHONE_1_LOOPBACK is
        // present.
        this.addTestType(TestTypes.TestType.FIND_MY_MOBILE);
        this.addTestType(TestTypes.TestType.FINGERPRINT);
        this.addTestType(TestTypes.TestType.FLOATING_TOUCH);
        this.addTestType(TestTypes.TestType.HEART_RATE_MONITOR);
        this.addTestType(TestTypes.TestType.INDUCTIVE_CHARGING);
        this.addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        this.addTestType(TestTypes.TestType.LED);
        this.addTestType(TestTypes.TestType.MICROPHONE_2);
        this.addTestType(TestTypes.TestType.BACK_BUTTON);
        this.addTestType(TestTypes.TestType.HOME_BUTTON);
        this.addTestType(TestTypes.TestType.TASK_MANAGER_BUTTON);
        this.addTestType(TestTypes.TestType.SD_CARD);
        this.addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);
        this.addTestType(TestTypes.TestType.S_PEN);
        this.addTestType(TestTypes.TestType.VOICE_RECOGNITION);
        this.addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
        this.addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);
        this.addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        this.addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        this.addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
        this.addTestType(TestTypes.TestType.LIGHT_SENSOR);
        this.addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
        this.addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
        this.addTestType(TestTypes.TestType.GYROSCOPE_SENSOR);
        this.addTestType(TestTypes.TestType.MOTION_SENSORS);
        this.addTestType(TestTypes.TestType.PRESSURE_SENSOR);
        this.addTestType(TestTypes.TestType.NFC);
        this.addTestType(TestTypes.TestType.WIFI);
        this.addTestType(TestTypes.TestType.BLUETOOTH);
        this.addTestType(TestTypes.TestType.CONNECTIVITY);
        this.addTestType(TestTypes.TestType.BACK_CAMERA);
        this.addTestType(TestTypes.TestType.FRONT_CAMERA);
        this.addTestType(TestTypes.TestType.FLASH);
        
        // The entry pairs the model string with a carrier constant and a support flag, and it is
        // the only model number this constructor adds.
        this.modelNumbers.add(
            new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED)
        );
    }
    
    @Override
    public String getCommercialName() {
        return "Galaxy Note 7";
    }
    
    @Override
    public boolean shouldRestartAfterSimCardInsert() {
        return true;
    }
    
    @Override
    public String getPath() {
        return "samsung_galaxy_s7";
    }
    
    /**
     * This value and the one from getBuildNumberReadLocation are Android system property keys, not
     * file paths.
     */
    @Override
    public String getBasebandVersionReadLocation() {
        return "gsm.version.baseband";
    }
    
    @Override
    public String getBuildNumberReadLocation() {
        return "ro.build.display.id";
    }
    
    /**
     * Returns null instead of a key, as getSoftwareNumberReadLocation does, so callers get no
     * location for the software version from this descriptor.
     */
    @Override
    public String getSoftwareVersionReadLocation() {
        return null;
    }
    
    @Override
    public String getSoftwareNumberReadLocation() {
        return null;
    }
    
    @Override
    public String getDeviceManufacturer() {
        return "Samsung";
    }
    
    /**
     * Returns whether the device requires touch the screen to turn on softkeys backlight.
     *
     * @return <code>true</code> if it is required to touch the screen, <code>false</code> otherwise
     */
    @Override
    public boolean doesSoftkeyBacklightRequiresScreenTouch() {
        return true;
    }
    
    /**
     * Of the three descriptors here, only this one overrides skipFrontCameraAutoFocus and
     * useContinuousFocus; the other two keep what PhoneDeviceDescriptor returns.
     */
    @Override
    public boolean skipFrontCameraAutoFocus() {
        return true;
    }
    
    @Override
    public boolean useContinuousFocus() {
        return false;
    }
}
