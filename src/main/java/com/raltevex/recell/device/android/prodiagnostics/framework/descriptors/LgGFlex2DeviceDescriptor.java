/*
 * Describes one phone model to the diagnostics framework. The constructor extends the base
 * descriptor's test list and registers a single SUPPORTED model number. The overrides return fixed
 * answers about button placement, version-string property keys and hardware flags. No state is
 * kept beyond the inherited collections the constructor fills, and because super(...) must run
 * first, every registration here lands after whatever the superclass sets up.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor.ModelSupport;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor.VolumeButtonsPosition;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.ModelNumber.Carriers;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

public class LgGFlex2DeviceDescriptor extends PhoneDeviceDescriptor
{
    /**
     * Model string for the Carriers.ATT variant, and the only entry this descriptor adds to
     * modelNumbers.
     */
    public static final String ATT = "LG-H950";

    /**
     * Only additions are made here. No test type is removed, so everything the base descriptor
     * registers stays in place.
     */
    public LgGFlex2DeviceDescriptor(DeviceDescriptor baseDeviceDescriptor, Context context)
    {
        super(baseDeviceDescriptor, context);
        
        // Adding tests *********************************************************************
            
        addTestType(TestType.INFRARED);
        addTestType(TestType.INTERNAL_STORAGE);
        addTestType(TestType.LED);
        addTestType(TestType.MICROPHONE_2);
        addTestType(TestType.MICROPHONE_1_LOOPBACK);
        addTestType(TestType.MICROPHONE_2_LOOPBACK);
        addTestType(TestType.SD_CARD);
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
        modelNumbers.add(new ModelNumber(ATT, Carriers.ATT, ModelSupport.SUPPORTED));


    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition()
    {
        return VolumeButtonsPosition.BACK;
    }

    @Override
    public String getBasebandVersionReadLocation()
    {
        // Android system property key for the baseband version. The build-number and
        // software-version methods below also return property keys, and the ro. prefix marks
        // read-only properties.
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
        return "G Flex 2";
    }

    @Override
    public String getDeviceManufacturer()
    {
        return "LGE";
    }

    @Override
    public String getPath()
    {
        return "lg_g_flex_2";
    }

    @Override
    public String getSoftwareNumberReadLocation()
    {
        // No property key is given for the software number, so callers receive null rather than a
        // string.
        return null;
    }

    @Override
    public String getSoftwareVersionReadLocation()
    {
        return "ro.lge.swversion";
    }

    @Override
    public boolean skipFrontCameraAutoFocus()
    {
        return true;
    }

    @Override
    public boolean hasNavigationBar() {
        return true;
    }

}
