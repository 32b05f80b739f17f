/*
 * Describes the Coolpad 3320A phone to the diagnostics framework on top of PhoneDeviceDescriptor.
 * Besides the Catalyst-style setup, it adds LED and manual second-microphone tests. It lists red
 * and green as the LED colors, with matching instruction text. It also marks the LED and SD card
 * tests as needing USB unplugged. getModelNumber maps the raw build model to 3320A, and the
 * constructor records that single model.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

import java.util.ArrayList;
import java.util.List;

public class CoolpadRogueDeviceDescriptor extends PhoneDeviceDescriptor {

    public static final String TMOBILE = "3320A";

    public CoolpadRogueDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        super(deviceDescriptor, context);
        addTestType(TestType.INTERNAL_STORAGE);
        addTestType(TestType.LED);
        // Uses the manual variant of the second-microphone test, where the Blackberry descriptor
        // adds MICROPHONE_2.
        addTestType(TestType.MICROPHONE_2_MANUAL);
        addTestType(TestType.SD_CARD);
        addTestType(TestType.BACK_BUTTON);
        addTestType(TestType.HOME_BUTTON);
        addTestType(TestType.TASK_MANAGER_BUTTON);
        removeTestType(TestType.HEADSET_VOLUME_BUTTON);
        // Removes the combined proximity-and-light test, while the separate proximity and light
        // tests are added below; Catalyst and Defiant add all three.
        removeTestType(TestType.PROXIMITY_AND_LIGHT_SENSOR);
        addTestType(TestType.ACCELEROMETER_SENSOR);
        addTestType(TestType.LIGHT_SENSOR);
        addTestType(TestType.PROXIMITY_SENSOR);
        addTestType(TestType.WIFI);
        addTestType(TestType.BLUETOOTH);
        addTestType(TestType.CONNECTIVITY);
        addTestType(TestType.BACK_CAMERA);
        addTestType(TestType.FRONT_CAMERA);
        addTestType(TestType.FLASH);


        // The single model is recorded with an UNKNOWN carrier and SUPPORTED status.
        modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.UNKNOWN, DeviceDescriptor.ModelSupport.SUPPORTED));
    }

    /**
     * Fixed true flags the LED test as needing the USB cable unplugged;
     * doesSdCardRequiresUsbUnplug at the end does the same for the SD card.
     */
    @Override
    public boolean doesLedRequiresUsbUnplug() {
        return true;
    }

    /**
     * Returns the fixed capacity value 4 in place of the parent's.
     */
    @Override
    public int getStorageCapacity() {
        return 4;
    }

    @Override
    public boolean hasRemovableBattery() {
        return true;
    }

    @Override
    public String getCommercialName() {
        return "Rogue";
    }

    /**
     * Builds a new list on each call, with red first and green second, matching the red-green
     * instruction string below.
     */
    @Override
    public List<Integer> getLedColors() {
        List<Integer> ledColors = new ArrayList<>();
        ledColors.add(Color.RED);
        ledColors.add(Color.GREEN);
        return ledColors;
    }

    /**
     * Reads the text through the ProDiagnostics singleton's context, not the context given to the
     * constructor, so it depends on that singleton having a context.
     */
    @Override
    public String getLedInstructions() {
        return ProDiagnostics.getInstance().getContext().getResources().getString(
                R.string.led_test_initial_instructions_red_green);
    }

    @Override
    public String getDeviceManufacturer() {
        return "Coolpad";
    }

    @Override
    public String getModelNumber() {
        // Case-insensitive match, so "Coolpad 3320a" returns "3320A"; any other model falls back
        // to the inherited model number.
        String model = Build.MODEL;
        if ("Coolpad 3320A".equalsIgnoreCase(model)) {
            return TMOBILE;
        }
        return super.getModelNumber();
    }

    @Override
    public String getPath() {
        return "coolpad_rogue";
    }

    @Override
    public String getBasebandVersionReadLocation() {
        return "gsm.version.baseband";
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        return null;
    }

    @Override
    public int getProximitySensorThreshold() {
        return 3;
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return null;
    }

    /**
     * Only the baseband location is set here; the software version, software number and build
     * number keys are null.
     */
    @Override
    public String getBuildNumberReadLocation() {
        return null;
    }

    @Override
    public boolean doesSdCardRequiresUsbUnplug() {
        return true;
    }
}
