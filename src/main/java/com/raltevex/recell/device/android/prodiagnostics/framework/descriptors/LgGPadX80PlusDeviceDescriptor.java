/*
 * Describes a tablet model with one SUPPORTED T-Mobile model number. The constructor adds storage,
 * sensor, radio and camera tests plus QUICK_BUTTON, OTG, REMOVE_BACK_COVER, SIM_CARD and
 * VOICE_RECOGNITION, and removes PHONE and VIBRATOR. As in the X80 descriptor, ReceiverSpeakerTest
 * is rejected in isTestSupported before the superclass is asked. The remaining overrides return
 * constants, and unlike the other three tablets this one does not override useLgQuickRemoteApp.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor.ModelSupport;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor.VolumeButtonsPosition;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.ModelNumber.Carriers;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;
import com.raltevex.recell.device.android.prodiagnostics.tests.ReceiverSpeakerTest;

public class LgGPadX80PlusDeviceDescriptor extends TabletDeviceDescriptor
{
    public static final String TMOBILE = "LG-V530";
    
    /**
     * Unlike the other tablet descriptors, this one adds MICROPHONE_1_LOOPBACK and does not add
     * INFRARED.
     */
    public LgGPadX80PlusDeviceDescriptor(DeviceDescriptor baseDeviceDescriptor, Context context) {
        super(baseDeviceDescriptor, context);
        
        // Adding tests *********************************************************************
        addTestType(TestType.INTERNAL_STORAGE);
        addTestType(TestType.SD_CARD);

        // Removes Phone and Vibrator tests
        removeTestType(TestType.PHONE);
        // Only this descriptor in the group removes VIBRATOR.
        removeTestType(TestType.VIBRATOR);

        addTestType(TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestType.ACCELEROMETER_SENSOR);
        addTestType(TestType.BACK_CAMERA);
        addTestType(TestType.BLUETOOTH);
        addTestType(TestType.CONNECTIVITY);
        addTestType(TestType.FRONT_CAMERA);
        addTestType(TestType.MAGNETOMETER_SENSOR);
        addTestType(TestType.MICROPHONE_1_LOOPBACK);
        addTestType(TestType.QUICK_BUTTON);
        addTestType(TestType.OTG);
        addTestType(TestType.REMOVE_BACK_COVER);
        addTestType(TestType.SD_CARD);
        addTestType(TestType.SIM_CARD);
        addTestType(TestType.VOICE_RECOGNITION);
        addTestType(TestType.WIFI);

        // Adding model numbers **************************************************************
        modelNumbers.add(new ModelNumber(TMOBILE, Carriers.TMOBILE, ModelSupport.SUPPORTED));
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition()
    {
        return VolumeButtonsPosition.RIGHT;
    }

    @Override
    public boolean shouldRestartAfterSimCardInsert()
    {
        return true;
    }

    /**
     * A ReceiverSpeakerTest instance, or any subclass, returns false before the superclass runs.
     * All other tests, including a null argument that fails instanceof, get the superclass answer.
     */
    @Override
    public boolean isTestSupported(Test test) {
        // The receiver speaker test is not supported on this device
        if (test instanceof ReceiverSpeakerTest)
            return false;

        return super.isTestSupported(test);
    }

    @Override
    public String getBasebandVersionReadLocation()
    {
        return "gsm.version.baseband";
    }

    @Override
    public int getBatteryCapacity()
    {
        // Fixed capacity figure, matching the F80 and X80 descriptors.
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
        return "G Pad X 8.0 Plus";
    }

    @Override
    public String getDeviceManufacturer()
    {
        return "LGE";
    }

    @Override
    public String getPath()
    {
        return "lg_g_pad_x_8_0_plus";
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
    public boolean hasNavigationBar() {
        return true;
    }
}
