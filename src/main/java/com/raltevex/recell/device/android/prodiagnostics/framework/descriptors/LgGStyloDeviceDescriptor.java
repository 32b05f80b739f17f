/*
 * Describes a phone model with SUPPORTED model numbers for Carriers.TMOBILE and Carriers.METROPCS.
 * The constructor removes MICROPHONE_1 and adds both loopback microphone tests. getLedColors and
 * getLedInstructions narrow the LED test to a single red color, and the instructions are read
 * through the ProDiagnostics singleton. The remaining overrides return constants for button
 * position, NFC needing the back cover, version-string property keys and hardware flags.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.graphics.Color;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor.ModelSupport;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor.VolumeButtonsPosition;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.ModelNumber.Carriers;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

import java.util.ArrayList;
import java.util.List;

public class LgGStyloDeviceDescriptor extends PhoneDeviceDescriptor
{
    /**
     * Carrier model strings, each registered below with its matching Carriers constant.
     */
    public static final String TMOBILE = "LG-H631";
    public static final String METROPCS = "LGMS631";

    public LgGStyloDeviceDescriptor(DeviceDescriptor baseDeviceDescriptor, Context context)
    {
        super(baseDeviceDescriptor, context);
        
        // Adding tests *********************************************************************
      
        addTestType(TestType.INTERNAL_STORAGE);
        addTestType(TestType.LED);
        // MICROPHONE_1 is removed after super(...) and the first two additions. The loopback tests
        // added next are separate types, so this removal does not affect them.
        removeTestType(TestType.MICROPHONE_1);
        addTestType(TestType.MICROPHONE_1_LOOPBACK);
        addTestType(TestType.MICROPHONE_2_LOOPBACK);
        addTestType(TestType.SD_CARD);
        addTestType(TestType.ACCELEROMETER_SENSOR);
        addTestType(TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestType.MAGNETOMETER_SENSOR);
        addTestType(TestType.PROXIMITY_SENSOR);
        addTestType(TestType.NFC);
        addTestType(TestType.WIFI);
        addTestType(TestType.BLUETOOTH);
        addTestType(TestType.CONNECTIVITY);
        addTestType(TestType.BACK_CAMERA);
        addTestType(TestType.FRONT_CAMERA);
        addTestType(TestType.FLASH);
        
        // Adding model numbers **************************************************************
        modelNumbers.add(new ModelNumber(TMOBILE, Carriers.TMOBILE, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(METROPCS, Carriers.METROPCS, ModelSupport.SUPPORTED));
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition()
    {
        return VolumeButtonsPosition.BACK;
    }
    
    @Override
    public List<Integer> getLedColors()
    {
        // Builds a new list on every call, so callers may change it without affecting later calls.
        // It holds exactly one entry, Color.RED.
        List<Integer> result = new ArrayList<Integer>();
        result.add(Color.RED);
        
        return result;
    }
    
    @Override
    public String getLedInstructions()
    {
        // Uses the ProDiagnostics singleton's context, not the one passed to the constructor. This
        // call therefore depends on that singleton already holding a context, and it returns the
        // led_test_initial_instructions_red resource text.
        return ProDiagnostics.getInstance().getContext().getResources().getString(R.string.led_test_initial_instructions_red);
    }
    
    @Override
    public boolean doesNfcRequiresBackCover()
    {
        // Returns a fixed true. NFC is among the tests this constructor adds.
        return true;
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
        return "G Stylo";
    }

    @Override
    public String getDeviceManufacturer()
    {
        return "LGE";
    }

    @Override
    public String getPath()
    {
        return "lg_g_stylo";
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
    public boolean skipFrontCameraAutoFocus()
    {
        // Returns a fixed true, the same value the G Flex and G Flex 2 descriptors return.
        return true;
    }

    @Override
    public boolean hasRemovableBattery() {
        return true;
    }

    @Override
    public boolean hasNavigationBar() {
        return true;
    }
}
