/*
 * Describes one phone, sold under two model strings, to the diagnostics framework: which test
 * types to add or drop, which model numbers it matches, where version properties are read, and how
 * the LED and softkey tests behave. The constructor passes its arguments to PhoneDeviceDescriptor
 * first, then edits the test list and appends to the inherited modelNumbers. Every other method
 * returns a constant or a fixed resource string.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.graphics.Color;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;
import java.util.List;

public class AlcatelOneTouchFierceXLDeviceDescriptor extends PhoneDeviceDescriptor {

    /**
     * Model strings reused in the ModelNumber entries below: 5054N pairs with METROPCS and 5054W
     * pairs with TMOBILE.
     */
    public final static String METROPCS = "5054N";
    public final static String TMOBILE = "5054W";

    public AlcatelOneTouchFierceXLDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context){
        super(deviceDescriptor, context);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.LED);
        addTestType(TestTypes.TestType.SD_CARD);
        addTestType(TestTypes.TestType.MICROPHONE_2_MANUAL);
        addTestType(TestTypes.TestType.BACK_BUTTON);
        addTestType(TestTypes.TestType.HOME_BUTTON);
        addTestType(TestTypes.TestType.TASK_MANAGER_BUTTON);
        addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);
        // HEADSET_VOLUME_BUTTON is the only test type this constructor removes.
        removeTestType(TestTypes.TestType.HEADSET_VOLUME_BUTTON);
        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.LIGHT_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);
        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);

        // The double-brace list is an anonymous ArrayList subclass used only to be copied,
        // appending two SUPPORTED entries to modelNumbers after whatever the parent put there.
        modelNumbers.addAll(new ArrayList<ModelNumber>(){{
            add(new ModelNumber(METROPCS, ModelNumber.Carriers.METROPCS, ModelSupport.SUPPORTED));
            add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
        }});
    }

    @Override
    public String getPath() {
        return "alcatel_one_touch_fierce_xl";
    }

    @Override
    public String getDeviceBrand() {
        return "Alcatel";
    }

    @Override
    public String getDeviceManufacturer() {
        return "Alcatel";
    }

    @Override
    public String getCommercialName() {
        return "One Touch Fierce XL";
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        return VolumeButtonsPosition.RIGHT;
    }

    /**
     * Null here and for the software number, so readers of these locations must handle a missing
     * key.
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
    public String getBuildNumberReadLocation() {
        return "ro.def.software.version";
    }

    @Override
    public String getBasebandVersionReadLocation() {
        return "gsm.version.baseband";
    }

    /**
     * Builds a fresh one-element list holding Color.WHITE on each call, so a caller changing it
     * does not affect later calls.
     */
    @Override
    public List<Integer> getLedColors() {
        List<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.WHITE);
        return colors;
    }

    @Override
    public boolean shouldCancelNotificationBetweenRefresh() {
        return true;
    }

    @Override
    public boolean doesSoftkeyBacklightRequiresButtonPress() {
        return true;
    }

    /**
     * Fetches the string through the ProDiagnostics singleton rather than the constructor's
     * context, so the singleton must hold a context when this runs.
     */
    @Override
    public String getLedInstructions() {
        return ProDiagnostics.getInstance().getContext().getResources().getString(R.string.led_test_initial_instructions_white);
    }

    @Override
    public boolean doesLedRequiresUsbUnplug() {
        return true;
    }

    @Override
    public int getLedOffMS() {
        return 0;
    }

}
