/*
 * Describes a tablet model with one SUPPORTED T-Mobile model number. The constructor adds the same
 * tests as the F80 tablet descriptor and removes PHONE. Rather than overriding hasReceiverSpeaker,
 * it filters ReceiverSpeakerTest inside isTestSupported before deferring to the superclass. The
 * other overrides return constants for button position, battery capacity, version-string property
 * keys and hardware flags.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor.ModelSupport;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor.VolumeButtonsPosition;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.ModelNumber.Carriers;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;
import com.raltevex.recell.device.android.prodiagnostics.tests.ReceiverSpeakerTest;

public class LgGPadX80DeviceDescriptor extends TabletDeviceDescriptor
{
    public static final String TMOBILE = "LG-V521";
    
    public LgGPadX80DeviceDescriptor(DeviceDescriptor baseDeviceDescriptor, Context context)
    {
        super(baseDeviceDescriptor, context);
        
        // Adding tests *********************************************************************
    	addTestType(TestType.INFRARED);
        // Storage tests come first, then the PHONE removal, then sensor, radio and camera tests.
        // None of these additions is PHONE.
        addTestType(TestType.INTERNAL_STORAGE);
        addTestType(TestType.SD_CARD);
        
        // Removes the Phone test
        removeTestType(TestType.PHONE);
                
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
        
    /**
     * Any ReceiverSpeakerTest, including a subclass since instanceof is used, gets false without
     * the superclass being asked. Every other test gets the superclass answer, and so does a null
     * argument, because instanceof is false for null.
     */
    @Override
    public boolean isTestSupported(Test test)
    {
    	// The receiver speaker test is not supported on this device
        if (test instanceof ReceiverSpeakerTest)
        	return false;
        
        return super.isTestSupported(test);
    }
    
    @Override
    public boolean shouldRestartAfterSimCardInsert()
    {
        // Returns a fixed true, shared with the F80 and X80 Plus tablets.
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
        // Fixed capacity figure, matching the F80 and X80 Plus descriptors.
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
        return "G Pad X 8.0";
    }

    @Override
    public String getDeviceManufacturer()
    {
        return "LGE";
    }

    @Override
    public String getPath()
    {
        return "lg_g_pad_x_8_0";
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
