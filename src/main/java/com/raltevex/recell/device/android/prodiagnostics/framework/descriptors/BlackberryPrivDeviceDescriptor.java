/*
 * Describes the four STV100 model variants of one phone to the diagnostics framework, building on
 * PhoneDeviceDescriptor. The constructor adjusts the inherited test list and records each variant
 * with its carrier and support status. Fixed overrides supply the device names, the system
 * property keys for version readouts, a proximity threshold, and flags for the navigation bar, the
 * volume-button side and the front camera. getKeyboardMap builds a fresh ordered map from key code
 * to KeyboardKey, laid out in four rows whose third constructor argument comes from the
 * KEYBOARDKEY_Y constants.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.view.KeyEvent;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;
import com.raltevex.recell.device.android.prodiagnostics.utils.KeyboardKey;

import java.util.LinkedHashMap;
import java.util.Map;

public class BlackberryPrivDeviceDescriptor extends PhoneDeviceDescriptor {
    /**
     * Model-number strings compared with getModelNumber() in the constructor and recorded in
     * modelNumbers; only STV100-1 and STV100-2 get the inductive charging test.
     */
    public static final String ATT = "STV100-1";
    public static final String VERIZON = "STV100-2";
    public static final String APAC = "STV100-3";
    public static final String EMEA = "STV100-4";
    /**
     * Row values passed as the third KeyboardKey argument; the first three are 90 apart (210, 300,
     * 390), and the last is 96 past the third.
     */
    public static final int KEYBOARDKEY_Y1 = 210;
    public static final int KEYBOARDKEY_Y2 = 300;
    public static final int KEYBOARDKEY_Y3 = 390;
    public static final int KEYBOARDKEY_Y4 = 486;

    public BlackberryPrivDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        super(deviceDescriptor, context);
        // Drops the headset volume button test before the device-specific tests are added; the
        // rest of the inherited list is kept.
        removeTestType(TestType.HEADSET_VOLUME_BUTTON);
        addTestType(TestType.INTERNAL_STORAGE);
        addTestType(TestType.KEYBOARD);
        addTestType(TestType.LED);
        addTestType(TestType.MICROPHONE_2);
        addTestType(TestType.MUTE_BUTTON);
        addTestType(TestType.SD_CARD);
        // getModelNumber() is the inherited lookup, because this class does not override it; a
        // model of STV100-3 or STV100-4 skips this test.
        if (getModelNumber().equals(ATT) || getModelNumber().equals(VERIZON)) {
            addTestType(TestType.INDUCTIVE_CHARGING);
        }
        addTestType(TestType.ACCELEROMETER_SENSOR);
        addTestType(TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestType.MAGNETOMETER_SENSOR);
        addTestType(TestType.LIGHT_SENSOR);
        addTestType(TestType.PROXIMITY_SENSOR);
        addTestType(TestType.PROXIMITY_AND_LIGHT_SENSOR);
        addTestType(TestType.GYROSCOPE_SENSOR);
        addTestType(TestType.MOTION_SENSORS);
        addTestType(TestType.PRESSURE_SENSOR);
        addTestType(TestType.NFC);
        addTestType(TestType.WIFI);
        addTestType(TestType.BLUETOOTH);
        addTestType(TestType.CONNECTIVITY);
        addTestType(TestType.BACK_CAMERA);
        addTestType(TestType.FRONT_CAMERA);
        addTestType(TestType.FLASH);

        // Each variant is recorded with its carrier and support status. Only STV100-1 is
        // SUPPORTED, and the other three are IN_DEVELOPMENT. STV100-3 and STV100-4 carry an
        // UNKNOWN carrier.
        modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, DeviceDescriptor.ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(VERIZON, ModelNumber.Carriers.VERIZON, DeviceDescriptor.ModelSupport.IN_DEVELOPMENT));
        modelNumbers.add(new ModelNumber(APAC, ModelNumber.Carriers.UNKNOWN, DeviceDescriptor.ModelSupport.IN_DEVELOPMENT));
        modelNumbers.add(new ModelNumber(EMEA, ModelNumber.Carriers.UNKNOWN, DeviceDescriptor.ModelSupport.IN_DEVELOPMENT));
    }

    @Override
    public String get4String() {
        return "Currency";
    }

    /**
     * Names the system property read for the baseband version. The build number comes from
     * ro.build.display.id below.
     */
    @Override
    public String getBasebandVersionReadLocation() {
        return "gsm.version.baseband";
    }

    @Override
    public String getBuildNumberReadLocation() {
        return "ro.build.display.id";
    }

    @Override
    public String getCommercialName() {
        return "Priv";
    }

    @Override
    public String getDeviceManufacturer() {
        return "Blackberry";
    }

    @Override
    public String getPath() {
        return "blackberry_priv";
    }

    /**
     * The fixed value 3 replaces the parent's proximity threshold; the Catalyst and Rogue
     * descriptors return the same value.
     */
    @Override
    public int getProximitySensorThreshold() {
        return 3;
    }

    /**
     * Returning null gives no property key for the software version here, and the same holds for
     * the software number below.
     */
    @Override
    public String getSoftwareVersionReadLocation() {
        return null;
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return null;
    }

    /**
     * Builds a new map on every call, so a caller's changes to one result do not show up in later
     * results.
     */
    @Override
    public Map<Integer, KeyboardKey> getKeyboardMap() {
        // LinkedHashMap keeps insertion order, so iteration walks the keys row by row, left to
        // right. Each key code is put once, so no entry replaces an earlier one.
        Map<Integer, KeyboardKey> keys = new LinkedHashMap<Integer, KeyboardKey>();

        // In the three ten-key rows, the second argument starts at 120 and steps by 90 per key. Q
        // is at 120 and P at 120 + 9 × 90 = 930, and the A and Z rows reuse the same columns.
        keys.put(KeyEvent.KEYCODE_Q, new KeyboardKey(KeyEvent.KEYCODE_Q, 120, KEYBOARDKEY_Y1));
        keys.put(KeyEvent.KEYCODE_W, new KeyboardKey(KeyEvent.KEYCODE_W, 210, KEYBOARDKEY_Y1));
        keys.put(KeyEvent.KEYCODE_E, new KeyboardKey(KeyEvent.KEYCODE_E, 300, KEYBOARDKEY_Y1));
        keys.put(KeyEvent.KEYCODE_R, new KeyboardKey(KeyEvent.KEYCODE_R, 390, KEYBOARDKEY_Y1));
        keys.put(KeyEvent.KEYCODE_T, new KeyboardKey(KeyEvent.KEYCODE_T, 480, KEYBOARDKEY_Y1));
        keys.put(KeyEvent.KEYCODE_Y, new KeyboardKey(KeyEvent.KEYCODE_Y, 570, KEYBOARDKEY_Y1));
        keys.put(KeyEvent.KEYCODE_U, new KeyboardKey(KeyEvent.KEYCODE_U, 660, KEYBOARDKEY_Y1));
        keys.put(KeyEvent.KEYCODE_I, new KeyboardKey(KeyEvent.KEYCODE_I, 750, KEYBOARDKEY_Y1));
        keys.put(KeyEvent.KEYCODE_O, new KeyboardKey(KeyEvent.KEYCODE_O, 840, KEYBOARDKEY_Y1));
        keys.put(KeyEvent.KEYCODE_P, new KeyboardKey(KeyEvent.KEYCODE_P, 930, KEYBOARDKEY_Y1));

        keys.put(KeyEvent.KEYCODE_A, new KeyboardKey(KeyEvent.KEYCODE_A, 120, KEYBOARDKEY_Y2));
        keys.put(KeyEvent.KEYCODE_S, new KeyboardKey(KeyEvent.KEYCODE_S, 210, KEYBOARDKEY_Y2));
        keys.put(KeyEvent.KEYCODE_D, new KeyboardKey(KeyEvent.KEYCODE_D, 300, KEYBOARDKEY_Y2));
        keys.put(KeyEvent.KEYCODE_F, new KeyboardKey(KeyEvent.KEYCODE_F, 390, KEYBOARDKEY_Y2));
        keys.put(KeyEvent.KEYCODE_G, new KeyboardKey(KeyEvent.KEYCODE_G, 480, KEYBOARDKEY_Y2));
        keys.put(KeyEvent.KEYCODE_H, new KeyboardKey(KeyEvent.KEYCODE_H, 570, KEYBOARDKEY_Y2));
        keys.put(KeyEvent.KEYCODE_J, new KeyboardKey(KeyEvent.KEYCODE_J, 660, KEYBOARDKEY_Y2));
        keys.put(KeyEvent.KEYCODE_K, new KeyboardKey(KeyEvent.KEYCODE_K, 750, KEYBOARDKEY_Y2));
        keys.put(KeyEvent.KEYCODE_L, new KeyboardKey(KeyEvent.KEYCODE_L, 840, KEYBOARDKEY_Y2));
        keys.put(KeyEvent.KEYCODE_DEL, new KeyboardKey(KeyEvent.KEYCODE_DEL, 930, KEYBOARDKEY_Y2));

        // The third row starts with ALT_LEFT and ends with 4 and ENTER, in the columns 840 and 930
        // that O, P, L and DEL use in the rows above.
        keys.put(KeyEvent.KEYCODE_ALT_LEFT, new KeyboardKey(KeyEvent.KEYCODE_ALT_LEFT, 120, KEYBOARDKEY_Y3));
        keys.put(KeyEvent.KEYCODE_Z, new KeyboardKey(KeyEvent.KEYCODE_Z, 210, KEYBOARDKEY_Y3));
        keys.put(KeyEvent.KEYCODE_X, new KeyboardKey(KeyEvent.KEYCODE_X, 300, KEYBOARDKEY_Y3));
        keys.put(KeyEvent.KEYCODE_C, new KeyboardKey(KeyEvent.KEYCODE_C, 390, KEYBOARDKEY_Y3));
        keys.put(KeyEvent.KEYCODE_V, new KeyboardKey(KeyEvent.KEYCODE_V, 480, KEYBOARDKEY_Y3));
        keys.put(KeyEvent.KEYCODE_B, new KeyboardKey(KeyEvent.KEYCODE_B, 570, KEYBOARDKEY_Y3));
        keys.put(KeyEvent.KEYCODE_N, new KeyboardKey(KeyEvent.KEYCODE_N, 660, KEYBOARDKEY_Y3));
        keys.put(KeyEvent.KEYCODE_M, new KeyboardKey(KeyEvent.KEYCODE_M, 750, KEYBOARDKEY_Y3));
        keys.put(KeyEvent.KEYCODE_4, new KeyboardKey(KeyEvent.KEYCODE_4, 840, KEYBOARDKEY_Y3));
        keys.put(KeyEvent.KEYCODE_ENTER, new KeyboardKey(KeyEvent.KEYCODE_ENTER, 930, KEYBOARDKEY_Y3));

        // The bottom row has only five keys and leaves the 90-step grid. Its positions are 226,
        // 344, 522, 700 and 814, with gaps of 118, 178, 178 and 114 around SPACE at 522.
        keys.put(KeyEvent.KEYCODE_SHIFT_LEFT, new KeyboardKey(KeyEvent.KEYCODE_SHIFT_LEFT, 226, KEYBOARDKEY_Y4));
        keys.put(KeyEvent.KEYCODE_0, new KeyboardKey(KeyEvent.KEYCODE_0, 344, KEYBOARDKEY_Y4));
        keys.put(KeyEvent.KEYCODE_SPACE, new KeyboardKey(KeyEvent.KEYCODE_SPACE, 522, KEYBOARDKEY_Y4));
        keys.put(KeyEvent.KEYCODE_SYM, new KeyboardKey(KeyEvent.KEYCODE_SYM, 700, KEYBOARDKEY_Y4));
        keys.put(KeyEvent.KEYCODE_SHIFT_RIGHT, new KeyboardKey(KeyEvent.KEYCODE_SHIFT_RIGHT, 814, KEYBOARDKEY_Y4));

        return keys;
    }
	
	/**
	 * Both navigation flags are fixed true: the device reports a navigation bar and also asks for
	 * it to be hidden.
	 */
	@Override
	public boolean hasNavigationBar() {
		return true;
	}

	@Override
	public boolean hideNavigationBar() {
		return true;
	}

	/**
	 * Volume buttons are reported on the right side, as in the Coolpad Defiant descriptor.
	 */
	@Override
	public VolumeButtonsPosition getVolumeButtonsPosition() {
		return VolumeButtonsPosition.RIGHT;
	}

    /**
     * Fixed true marks the front camera as one whose auto-focus step is skipped.
     */
    @Override
    public boolean skipFrontCameraAutoFocus() {
        return true;
    }
}
