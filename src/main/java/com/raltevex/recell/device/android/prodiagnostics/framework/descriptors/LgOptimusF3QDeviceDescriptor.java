/*
 * Describes the Optimus F3Q (LG-D520) as a PhoneDeviceDescriptor with a hardware keyboard,
 * infrared, NFC and a blue-only LED test. The constructor swaps HEADSET_VOLUME_BUTTON for the
 * device's tests. The keyboard, LED and label overrides supply data for those tests: an ordered
 * map of key codes, a one-colour LED list, and localized instruction and Fn-key strings. The
 * string getters read resources through the ProDiagnostics singleton's context, so that instance
 * must hold a context before they are called.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.graphics.Color;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.utils.KeyboardKey;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LgOptimusF3QDeviceDescriptor extends PhoneDeviceDescriptor {

    /**
     * KEYBOARD and INFRARED are added here alongside the buttons and sensors; getKeyboardMap below
     * lists the keys expected on this device.
     */
    public LgOptimusF3QDeviceDescriptor(DeviceDescriptor defaultDeviceDescriptor, Context context) {
        super(defaultDeviceDescriptor, context);

        // Tested TestTypes
        removeTestType(TestTypes.TestType.HEADSET_VOLUME_BUTTON);
        addTestType(TestTypes.TestType.INFRARED);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.KEYBOARD);
        addTestType(TestTypes.TestType.LED);
        addTestType(TestTypes.TestType.SD_CARD);
        addTestType(TestTypes.TestType.MICROPHONE_2);

        addTestType(TestTypes.TestType.BACK_BUTTON);
        addTestType(TestTypes.TestType.HOME_BUTTON);
        addTestType(TestTypes.TestType.MENU_BUTTON);
        addTestType(TestTypes.TestType.TASK_MANAGER_BUTTON);
        addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);

        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
        addTestType(TestTypes.TestType.GYROSCOPE_SENSOR);
        addTestType(TestTypes.TestType.MOTION_SENSORS);

        addTestType(TestTypes.TestType.NFC);
        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);

        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);

        // Supported models
        modelNumbers.add(new ModelNumber("LG-D520", ModelNumber.Carriers.TMOBILE, DeviceDescriptor.ModelSupport.SUPPORTED));

    }

    @Override
    public boolean shouldCancelNotificationBetweenRefresh() {
        return true;
    }

    @Override
    public boolean hasRemovableBattery() {
        return true;
    }

    @Override
    public boolean hasPopupOnUsbPlug() {
        return true;
    }

    /**
     * Both magnetic thresholds are device-specific constants; the interference threshold, 37.5, is
     * three times the 12.5 base threshold.
     */
    @Override
    public float getMagneticThreshold() {
        return 12.5f;
    }

    @Override
    public float getMagneticInterferenceThreshold() {
        return 37.5f;
    }

    @Override
    public boolean doesSoftkeyBacklightRequiresScreenTouch() {
        return true;
    }

    @Override
    public String getCommercialName() {
        return "Optimus F3Q";
    }

    @Override
    public String getDeviceManufacturer() {
        return "LGE";
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return null;
    }

    @Override
    public String getBasebandVersionReadLocation() {
        return "gsm.version.baseband";
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        return "ro.lge.swversion";
    }

    @Override
    public String getBuildNumberReadLocation() {
        return "ro.build.display.id";
    }

    @Override
    public String getPath() {
        return "lg_optimus_f3q";
    }

    /**
     * The text is resolved on every call from the context held by ProDiagnostics, so it follows
     * the resources for the current locale.
     */
    @Override
    public String getLedInstructions() {
        return ProDiagnostics.getInstance().getContext().getResources().getString(R.string.led_test_initial_instructions_blue);
    }

    /**
     * A new list is built on each call and holds only Color.BLUE, so a caller may change it
     * without affecting later calls.
     */
    @Override
    public List<Integer> getLedColors(){
        List<Integer> fbColors = new ArrayList<>();
        fbColors.add(Color.BLUE);
        return fbColors;
    }

    @Override
    public boolean doesLedRequiresUsbUnplug(){
        return true;
    }

    /**
     * A LinkedHashMap keeps insertion order, so iterating the map visits keys row by row in the
     * order they are put below. Keys are Android KeyEvent codes, each mapped to its own new
     * KeyboardKey. Each call builds a fresh map of 53 entries. Putting the same code twice would
     * replace the earlier value but keep its original position.
     */
    @Override
    public Map<Integer, KeyboardKey> getKeyboardMap() {
        Map<Integer, KeyboardKey> keyboardMap = new LinkedHashMap<>();
        // Row 1 = Number keys
        keyboardMap.put(8, new KeyboardKey());   // 1
        keyboardMap.put(9, new KeyboardKey());   // 2
        keyboardMap.put(10, new KeyboardKey());  // 3
        keyboardMap.put(11, new KeyboardKey());  // 4
        keyboardMap.put(12, new KeyboardKey());  // 5
        keyboardMap.put(13, new KeyboardKey());  // 6
        keyboardMap.put(14, new KeyboardKey());  // 7
        keyboardMap.put(15, new KeyboardKey());  // 8
        keyboardMap.put(16, new KeyboardKey());  // 9

        // 0 is put after 9 to follow the row, even though its code, 7, is the lowest of the
        // digits.
        keyboardMap.put(7, new KeyboardKey());   // 0

        keyboardMap.put(67, new KeyboardKey());  // BACKSPACE
        keyboardMap.put(84, new KeyboardKey());  // SEARCH

        // Row 2
        keyboardMap.put(45, new KeyboardKey());  // Q
        keyboardMap.put(51, new KeyboardKey());  // W
        keyboardMap.put(33, new KeyboardKey());  // E
        keyboardMap.put(46, new KeyboardKey());  // R
        keyboardMap.put(48, new KeyboardKey());  // T
        keyboardMap.put(53, new KeyboardKey());  // Y
        keyboardMap.put(49, new KeyboardKey());  // U
        keyboardMap.put(37, new KeyboardKey());  // I
        keyboardMap.put(43, new KeyboardKey());  // O
        keyboardMap.put(44, new KeyboardKey());  // P
        keyboardMap.put(231, new KeyboardKey()); // VOICE ASSIST

        // Row 3
        keyboardMap.put(29, new KeyboardKey()); // A
        keyboardMap.put(47, new KeyboardKey()); // S
        keyboardMap.put(32, new KeyboardKey()); // D
        keyboardMap.put(34, new KeyboardKey()); // F
        keyboardMap.put(35, new KeyboardKey()); // G
        keyboardMap.put(36, new KeyboardKey()); // H
        keyboardMap.put(38, new KeyboardKey()); // J
        keyboardMap.put(39, new KeyboardKey()); // K
        keyboardMap.put(40, new KeyboardKey()); // L
        keyboardMap.put(66, new KeyboardKey()); // ENTER

        // Row 4
        keyboardMap.put(59, new KeyboardKey()); // SHIFT LEFT
        keyboardMap.put(54, new KeyboardKey()); // Z
        keyboardMap.put(52, new KeyboardKey()); // X
        keyboardMap.put(31, new KeyboardKey()); // C
        keyboardMap.put(50, new KeyboardKey()); // V
        keyboardMap.put(30, new KeyboardKey()); // B
        keyboardMap.put(42, new KeyboardKey()); // N
        keyboardMap.put(41, new KeyboardKey()); // M
        keyboardMap.put(55, new KeyboardKey()); // ,
        keyboardMap.put(19, new KeyboardKey()); // UP ARROW

        // Row 5
        keyboardMap.put(58, new KeyboardKey()); // ALT RIGHT
        keyboardMap.put(57, new KeyboardKey()); // ALT LEFT
        keyboardMap.put(4, new KeyboardKey());  // BACK
        keyboardMap.put(3, new KeyboardKey());  // HOME
        keyboardMap.put(82, new KeyboardKey()); // MENU
        keyboardMap.put(62, new KeyboardKey()); // SPACE
        keyboardMap.put(56, new KeyboardKey()); // .
        keyboardMap.put(21, new KeyboardKey()); // LEFT ARROW
        keyboardMap.put(20, new KeyboardKey()); // DOWN ARROW
        keyboardMap.put(22, new KeyboardKey()); // RIGHT ARROW
        return keyboardMap;
    }

    /**
     * Returns the keycode_fn_left string resource for ALT LEFT, read through the ProDiagnostics
     * context in the same way as the LED instructions.
     */
    @Override
    public String getAltLeftString() {
        return ProDiagnostics.getInstance().getContext().getResources().getString(R.string.keycode_fn_left);
    }

    /**
     * Counterpart of getAltLeftString for ALT RIGHT, using keycode_fn_right.
     */
    @Override
    public String getAltRightString() {
        return ProDiagnostics.getInstance().getContext().getResources().getString(R.string.keycode_fn_right);
    }
}
