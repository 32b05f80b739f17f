/*
 * Describes a tablet model on top of the tablet base descriptor. The constructor adds storage,
 * sensor, radio and camera tests, removes PHONE, and registers one SUPPORTED T-Mobile model
 * number. The overrides return constants for button position, battery capacity, version-string
 * property keys and hardware flags, including no receiver speaker, a restart after SIM insertion
 * and use of the quick-remote app.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor.ModelSupport;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor.VolumeButtonsPosition;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.ModelNumber.Carriers;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

public class LgGPadF80DeviceDescriptor extends TabletDeviceDescriptor
{
    /**
     * T-Mobile model string, the only model number this tablet registers.
     */
    public static final String TMOBILE = "LG-V496";

    public LgGPadF80DeviceDescriptor(DeviceDescriptor baseDeviceDescriptor, Context context)
    {
        super(baseDeviceDescriptor, context);
        
        // Adding tests *********************************************************************
        addTestType(TestType.INFRARED);
        addTestType(TestType.INTERNAL_STORAGE);
        addTestType(TestType.SD_CARD);
        
        // Removes the Phone test
        removeTestType(TestType.PHONE);
                
        // The additions resume after the PHONE removal. None of them is PHONE, so where the
        // removal sits among these calls does not change which tests are added.
        addTestType(TestType.ACCELEROMETER_SENSOR);
        addTestType(TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestType.MAGNETOMETER_SENSOR);
        addTestType(TestType.WIFI);
        addTestType(TestType.BLUETOOTH);
        addTestType(TestType.CONNECTIVITY);
        addTestType(TestType.BACK_CAMERA);
        addTestType(TestType.FRONT_CAMERA);
        
        // Adding model numbers **************************************************************
        modelNumbers.add(new ModelNumber(TMOBILE, Carriers.TMOBILE, ModelSupport.SUPPORTED));
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition()
    {
        return VolumeButtonsPosition.RIGHT;
    }
    
    @Override
    public boolean hasReceiverSpeaker() 
    {
        return false;
    }

    @Override
    public boolean shouldRestartAfterSimCardInsert()
    {
        return true;
    }

    @Override
    public String getBasebandVersionReadLocation()
    {
        return "gsm.version.baseband";
    }

    @Override
    public int getBatteryCapacity()
    {
        // Fixed capacity figure, the same 4200 the X80 and X80 Plus descriptors return. The LTE
        // tablet returns 4000.
        return 4200;
    }

    @Override
    public String getBuildNumberReadLocation()
    {
        return "ro.build.display.id";
    }

    @Override
    public String getCommercialName()
    {
        return "G Pad F 8.0";
    }

    @Override
    public String getDeviceManufacturer()
    {
        return "LGE";
    }

    @Override
    public String getPath()
    {
        return "lg_g_pad_f_8_0";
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
    public boolean hasRemovableBattery() {
        return true;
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
