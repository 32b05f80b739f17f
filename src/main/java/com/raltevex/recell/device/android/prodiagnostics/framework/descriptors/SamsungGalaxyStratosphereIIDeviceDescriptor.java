/*
 * Describes one keyboard phone model to the diagnostics framework. Fixed strings and flags answer
 * the base descriptor's queries. The constructor records which tests this model runs and its
 * single supported model number in inherited collections. A key map is built on the first
 * getKeyboardMap call and reused after that, so the keyboard test can tell which hardware keys to
 * expect. The LED color list, the instruction string and the key labels at the end describe the
 * same hardware from other angles.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.tests.KeyboardTest;
import com.raltevex.recell.device.android.prodiagnostics.utils.KeyboardKey;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SamsungGalaxyStratosphereIIDeviceDescriptor extends PhoneDeviceDescriptor {

    /**
     * Model number for this device, registered in the constructor with the carrier constant of the
     * same name.
     */
    public static final String VERIZON  = "SCH-I415";

    /**
     * Cache behind getKeyboardMap, where null means not built yet. It is public and not final, so
     * code that resets it to null makes the next getKeyboardMap call build a new map with fresh
     * KeyboardKey objects.
     */
    public Map<Integer, KeyboardKey> keyboardKeys = null;

    @Override
    public String getBasebandVersionReadLocation() {
        // Property key given as the baseband read location. Every descriptor in this package
        // returns the same key.
        return "gsm.version.baseband";
    }

    @Override
    public String getBuildNumberReadLocation() {
        return "ro.build.display.id";
    }

    @Override
    public String getCommercialName() {
        return "Galaxy Stratosphere II";
    }

    @Override
    public String getDeviceManufacturer() { return "Samsung"; }

    @Override
    public String getPath() {
        return "samsung_galaxy_stratosphere_2";
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        // Returns null, so this model gives no read location for the software number.
        // getSoftwareVersionReadLocation below does the same for the software version.
        return null;
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        return null;
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        return VolumeButtonsPosition.LEFT;
    }

    @Override
    public boolean skipFrontCameraAutoFocus() { return true; }

    @Override
    public boolean hasRemovableBattery() { return true; }

    public SamsungGalaxyStratosphereIIDeviceDescriptor(DeviceDescriptor deviceInfo, Context context) {
        super(deviceInfo, context);

        // super has run by this point, so the inherited collection exists before these calls add
        // the tests this phone supports.
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.SD_CARD);
        addTestType(TestTypes.TestType.HOME_BUTTON);
        addTestType(TestTypes.TestType.MENU_BUTTON);
        addTestType(TestTypes.TestType.BACK_BUTTON);
        addTestType(TestTypes.TestType.TASK_MANAGER_BUTTON);
        addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);
        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.LIGHT_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
        addTestType(TestTypes.TestType.NFC);
        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);
        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);
        addTestType(TestTypes.TestType.LED);
        addTestType(TestTypes.TestType.KEYBOARD);

        // Only one model number is registered, and it is marked supported.
        modelNumbers.add(new ModelNumber(VERIZON, ModelNumber.Carriers.VERIZON, DeviceDescriptor.ModelSupport.SUPPORTED));
    }

    @Override
    public List<Integer> getLedColors() {
        // A new list is built on every call, in the order red, green, blue. The resource name read
        // by getLedInstructions lists the same three colors in the same order.
        List<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.RED);
        colors.add(Color.GREEN);
        colors.add(Color.BLUE);
        return colors;
    }

    @Override
    public String getLedInstructions() {
        // Reads the string through the ProDiagnostics singleton's context, not the context passed
        // to the constructor, so that singleton must already be set up when this runs.
        return ProDiagnostics.getInstance().getContext()
                .getResources().getString(R.string.led_test_initial_instructions_red_green_blue);
    }

    @Override
    public Map<Integer, KeyboardKey> getKeyboardMap() {
        // The map is built on the first call only. Later calls return the same instance, so any
        // state kept in its KeyboardKey objects carries over between calls.
        if(keyboardKeys == null) {
            keyboardKeys = createKeyboardMap();
        }
        return keyboardKeys;
    }

    private Map<Integer, KeyboardKey> createKeyboardMap() {
        // LinkedHashMap keeps insertion order, so iteration follows the physical rows as listed:
        // digits and delete, Q to P, A to L with comma and enter, shift and Z to M with the
        // question key, then the remaining keys. Putting the same code twice would replace the
        // value but keep the first position.
        Map<Integer, KeyboardKey> keys = new LinkedHashMap<Integer, KeyboardKey>();
        keys.put(KeyEvent.KEYCODE_1, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_2, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_3, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_4, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_5, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_6, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_7, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_8, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_9, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_0, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_DEL, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_Q, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_W, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_E, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_R, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_T, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_Y, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_U, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_I, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_O, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_P, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_A, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_S, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_D, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_F, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_G, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_H, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_J, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_K, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_L, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_COMMA, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_ENTER, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_SHIFT_LEFT, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_Z, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_X, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_C, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_V, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_B, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_N, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_M, new KeyboardKey());
        // KEYCODE_QUESTION and, further down, KEYCODE_TEXT come from KeyboardTest rather than
        // KeyEvent.
        keys.put(KeyboardTest.KEYCODE_QUESTION, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_DPAD_UP, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_DPAD_CENTER, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_ALT_LEFT, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_SEARCH, new KeyboardKey());
        keys.put(KeyboardTest.KEYCODE_TEXT, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_EXPLORER, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_SPACE, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_PERIOD, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_DPAD_LEFT, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_DPAD_DOWN, new KeyboardKey());
        keys.put(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyboardKey());
        return keys;
    }

    @Override
    public boolean doesSoftkeyBacklightRequiresScreenTouch() {
        return true;
    }

    @Override
    public String getAltLeftString() {
        // Gives "Fn" as the string for KEYCODE_ALT_LEFT, which is one of the keys in the map
        // above.
        return "Fn";
    }

    @Override
    public String get4String() {
        return "4";
    }

    @Override
    public String getDPadCenterString() {
        // Gives "Ok" as the string for KEYCODE_DPAD_CENTER, which is also in the map.
        return "Ok";
    }

}
