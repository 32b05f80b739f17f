/*
 * Describes a phone model sold under three carrier constants. The constructor adds its test types,
 * then registers one ModelNumber per constant: two are SUPPORTED and the Sprint entry is
 * IN_DEVELOPMENT. The remaining overrides return constants for brightness steps, button placement,
 * version-string property keys, USB handling and hardware flags. No state is kept beyond the
 * inherited collections the constructor fills.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor.ModelSupport;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor.VolumeButtonsPosition;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.ModelNumber.Carriers;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

public class LgGFlexDeviceDescriptor extends PhoneDeviceDescriptor
{
    /**
     * Carrier model strings. Each is paired below with its Carriers constant and a support level.
     */
    public static final String TMOBILE = "LG-D959";
    public static final String ATT = "LG-D950";
    public static final String SPRINT = "LG-LS995";
    
    
    /**
     * BACK_LED is registered alongside LED here. Of the phone descriptors in this group, only this
     * one adds BACK_LED.
     */
    public LgGFlexDeviceDescriptor(DeviceDescriptor baseDeviceDescriptor, Context context)
    {
        super(baseDeviceDescriptor, context);
        
        // Adding tests *********************************************************************
            
        addTestType(TestType.BACK_LED);
        addTestType(TestType.INFRARED);
        addTestType(TestType.INTERNAL_STORAGE);
        addTestType(TestType.LED);
        addTestType(TestType.MICROPHONE_2);
        addTestType(TestType.ACCELEROMETER_SENSOR);
        addTestType(TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestType.MAGNETOMETER_SENSOR);
        addTestType(TestType.LIGHT_SENSOR);
        addTestType(TestType.PROXIMITY_SENSOR);
        addTestType(TestType.PROXIMITY_AND_LIGHT_SENSOR);
        addTestType(TestType.GYROSCOPE_SENSOR);
        addTestType(TestType.MOTION_SENSORS);
        addTestType(TestType.NFC);
        addTestType(TestType.WIFI);
        addTestType(TestType.BLUETOOTH);
        addTestType(TestType.CONNECTIVITY);
        addTestType(TestType.BACK_CAMERA);
        addTestType(TestType.FRONT_CAMERA);
        addTestType(TestType.FLASH);
        
        // Adding model numbers **************************************************************
        modelNumbers.add(new ModelNumber(TMOBILE, Carriers.TMOBILE, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(ATT, Carriers.ATT, ModelSupport.SUPPORTED));
        // The Sprint variant is listed as IN_DEVELOPMENT while the T-Mobile and AT&T variants are
        // SUPPORTED. The three entries differ only in model string, carrier and that level.
        modelNumbers.add(new ModelNumber(SPRINT, Carriers.SPRINT, ModelSupport.IN_DEVELOPMENT));
    }

    @Override
    public int[] getBrightnessSteps()
    {
        // Builds a new three-element array on every call, so a caller that changes it cannot
        // affect later calls. The values rise from 1 through 50 to 100.
        int[] steps = { 1, 50, 100 };
        
        return steps;
    }
    
    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition()
    {
        return VolumeButtonsPosition.BACK;
    }

    
    @Override
    public String getBasebandVersionReadLocation()
    {
        return "gsm.version.baseband";
    }

    @Override
    public String getBuildNumberReadLocation()
    {
        return "ro.build.display.id";
    }

    @Override
    public String getCommercialName()
    {
        return "G Flex";
    }

    @Override
    public String getDeviceManufacturer()
    {
        return "LGE";
    }

    @Override
    public String getPath()
    {
        return "lg_g_flex";
    }

    @Override
    public String getSoftwareNumberReadLocation()
    {
        // No property key is given for the software number, so callers receive null.
        return null;
    }

    @Override
    public String getSoftwareVersionReadLocation()
    {
        return "ro.lge.swversion";
    }

    @Override
    public boolean verifyUsbStateIntent()
    {
        // This flag and the fixed 5000 from getUsbMaximumRefreshTime are the USB overrides in this
        // group, and only this descriptor declares them.
        return true;
    }
    
    @Override
    public int getUsbMaximumRefreshTime() 
    {
        return 5000;
    }
    
    @Override
    public boolean hasRemovableBattery() {
        return true;
    }
    
    @Override
    public boolean skipFrontCameraAutoFocus() {
        return true;
    }

    @Override
    public boolean hasNavigationBar() {
        return true;
    }

}
