/*
 * Describes a tablet model with two carrier variants. The constructor adds storage, sensor, radio
 * and camera tests, removes both PHONE and IMEI, and registers SUPPORTED model numbers for
 * Carriers.ATT and Carriers.USC. The remaining overrides return constants for button position,
 * battery capacity, version-string property keys and hardware flags. Unlike the F80 and X80
 * tablets, it does not override shouldRestartAfterSimCardInsert.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor.ModelSupport;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor.VolumeButtonsPosition;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.ModelNumber.Carriers;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

public class LgGPadLTEDeviceDescriptor extends TabletDeviceDescriptor
{
    /**
     * Model strings for the two carrier variants. Both are registered as SUPPORTED below.
     */
    public static final String ATT = "LG-V410";
    public static final String USC = "LGUK410";

    public LgGPadLTEDeviceDescriptor(DeviceDescriptor baseDeviceDescriptor, Context context)
    {
        super(baseDeviceDescriptor, context);
        
        // Adding tests *********************************************************************
        addTestType(TestType.INFRARED);
        addTestType(TestType.INTERNAL_STORAGE);
        addTestType(TestType.SD_CARD);
        
        // Removes Phone and IMEI tests
        removeTestType(TestType.PHONE);
        // IMEI is removed along with PHONE. The F80 and X80 tablets remove only PHONE.
        removeTestType(TestType.IMEI);
        
        addTestType(TestType.ACCELEROMETER_SENSOR);
        addTestType(TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestType.MAGNETOMETER_SENSOR);
        addTestType(TestType.WIFI);
        addTestType(TestType.BLUETOOTH);
        addTestType(TestType.CONNECTIVITY);
        addTestType(TestType.BACK_CAMERA);
        addTestType(TestType.FRONT_CAMERA);
        
        // Adding model numbers **************************************************************
        modelNumbers.add(new ModelNumber(ATT, Carriers.ATT, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(USC, Carriers.USC, ModelSupport.SUPPORTED));
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition()
    {
        return VolumeButtonsPosition.RIGHT;
    }
    
    @Override
    public boolean hasReceiverSpeaker() 
    {
        // Declares no receiver speaker through this flag. The X80 tablets instead reject
        // ReceiverSpeakerTest inside isTestSupported.
        return false;
    }

    @Override
    public String getBasebandVersionReadLocation()
    {
        return "gsm.version.baseband";
    }

    @Override
    public int getBatteryCapacity()
    {
        // Fixed capacity figure, lower than the 4200 returned by the F80, X80 and X80 Plus
        // descriptors.
        return 4000;
    }

    @Override
    public String getBuildNumberReadLocation()
    {
        return "ro.build.display.id";
    }

    @Override
    public String getCommercialName()
    {
        return "G Pad 7.0 LTE";
    }

    @Override
    public String getDeviceManufacturer()
    {
        return "LGE";
    }

    @Override
    public String getPath()
    {
        return "lg_g_pad_lte";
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
    public boolean useLgQuickRemoteApp() {
        return true;
    }

    @Override
    public boolean hasNavigationBar() {
        return true;
    }


}
