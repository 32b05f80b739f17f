/*
 * Describes a single phone model as a PhoneDeviceDescriptor. The constructor copies an existing
 * descriptor, adds tests including KEYBOARD, LED and two loopback microphones, and registers one
 * model string. Most overrides return fixed values. getKeyboardMap instead builds an ordered map
 * of key codes on every call and picks some raw codes by the running Android SDK version, so both
 * the key order and the codes depend on the device's platform level.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.utils.KeyboardKey;

import java.util.LinkedHashMap;
import java.util.Map;

public class SamsungGalaxySRelay4GDeviceDescriptor extends PhoneDeviceDescriptor {
	
	public static final String TMOBILE = "SGH-T699";
	
	public SamsungGalaxySRelay4GDeviceDescriptor(DeviceDescriptor copyFrom,
			Context appContext) {
		super(copyFrom, appContext);
		// Only additions follow the parent constructor, so tests it enabled from copyFrom stay
		// enabled.
		addTestType(TestTypes.TestType.INTERNAL_STORAGE);
		addTestType(TestTypes.TestType.KEYBOARD);
		addTestType(TestTypes.TestType.LED);
		addTestType(TestTypes.TestType.SD_CARD);
		addTestType(TestTypes.TestType.HOME_BUTTON);
		addTestType(TestTypes.TestType.MENU_BUTTON);
		addTestType(TestTypes.TestType.BACK_BUTTON);
		addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);
		addTestType(TestTypes.TestType.FIND_MY_MOBILE);
		addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
		addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);
		addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
		addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
		addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
		addTestType(TestTypes.TestType.LIGHT_SENSOR);
		addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
		addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
		addTestType(TestTypes.TestType.GYROSCOPE_SENSOR);
		addTestType(TestTypes.TestType.MOTION_SENSORS);
		addTestType(TestTypes.TestType.NFC);
		addTestType(TestTypes.TestType.WIFI);
		addTestType(TestTypes.TestType.BLUETOOTH);
		addTestType(TestTypes.TestType.CONNECTIVITY);
		addTestType(TestTypes.TestType.BACK_CAMERA);
		addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);

        // The model string is registered with the TMOBILE carrier and marked supported.
        modelNumbers.add(new ModelNumber(SamsungGalaxySRelay4GDeviceDescriptor.TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
	}

	@Override
	public String getCommercialName() {
		return "Galaxy S Relay 4G";
	}

	@Override
	public String getPath() {
		return "samsung_galaxy_s_relay_4g";
	}

	@Override
	public boolean hasRemovableBattery() {
		return true;
	}

	@Override
	public String getBuildNumberReadLocation() {
		return "ro.build.display.id";
	}

	@Override
	public String getBasebandVersionReadLocation() {
		return "gsm.version.baseband";
	}

	@Override
	public String getDeviceManufacturer() {
		return "Samsung";
	}
	
	@Override
	public boolean skipFrontCameraAutoFocus(){
		return true;
	}
	
	@Override
	public String getSoftwareNumberReadLocation() {
		// Returns null instead of a property key, as does the software version method below.
		return null;
	}

	@Override
	public String getSoftwareVersionReadLocation() {
		return null;
	}
	
	/**
	 * Builds a new LinkedHashMap on each call and fills it in blank-line groups: digits first,
	 * then DEL through ENTER, then A to L, then shift with Z to M, up arrow, right shift and alt,
	 * and last comma, space, period and the remaining arrows. Every value is a fresh no-argument
	 * KeyboardKey, so entries differ only by key code and position.
	 */
	@Override
	public Map<Integer, KeyboardKey> getKeyboardMap() {
		// insertion order defines the order in which keys are tested
		Map<Integer, KeyboardKey> keys = new LinkedHashMap<Integer, KeyboardKey>();
		
		keys.put(KeyEvent.KEYCODE_1,
				new KeyboardKey());
		keys.put(KeyEvent.KEYCODE_2,
				new KeyboardKey());
		keys.put(KeyEvent.KEYCODE_3,
				new KeyboardKey());
		keys.put(KeyEvent.KEYCODE_4,
				new KeyboardKey());
		keys.put(KeyEvent.KEYCODE_5,
				new KeyboardKey());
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
		keys.put(KeyEvent.KEYCODE_ENTER, new KeyboardKey());
		
		keys.put(KeyEvent.KEYCODE_A, new KeyboardKey());
		keys.put(KeyEvent.KEYCODE_S, new KeyboardKey());
		keys.put(KeyEvent.KEYCODE_D, new KeyboardKey());
		keys.put(KeyEvent.KEYCODE_F, new KeyboardKey());
		keys.put(KeyEvent.KEYCODE_G, new KeyboardKey());
		keys.put(KeyEvent.KEYCODE_H, new KeyboardKey());
		keys.put(KeyEvent.KEYCODE_J, new KeyboardKey());
		keys.put(KeyEvent.KEYCODE_K, new KeyboardKey());
		keys.put(KeyEvent.KEYCODE_L, new KeyboardKey());

		// starting here, some key codes differ between SDK version 15 and below and SDK version 16+
		if(Build.VERSION.SDK_INT <= 15) {
			// On SDK 15 the entry at this position is 220, and on SDK 16 it is 229; in both cases
			// it directly follows KEYCODE_L in the order.
			keys.put(220, new KeyboardKey());
		} else {
			keys.put(229, new KeyboardKey());
		}
		
		keys.put(KeyEvent.KEYCODE_SHIFT_LEFT, new KeyboardKey());
		keys.put(KeyEvent.KEYCODE_Z, new KeyboardKey());
		keys.put(KeyEvent.KEYCODE_X, new KeyboardKey());
		keys.put(KeyEvent.KEYCODE_C, new KeyboardKey());
		keys.put(KeyEvent.KEYCODE_V, new KeyboardKey());
		keys.put(KeyEvent.KEYCODE_B, new KeyboardKey());
		keys.put(KeyEvent.KEYCODE_N, new KeyboardKey());
		keys.put(KeyEvent.KEYCODE_M, new KeyboardKey());
		
		if(Build.VERSION.SDK_INT <= 15) {
			// Same split as above: 227 on SDK 15 and below, 236 on 16 and up, placed right after
			// KEYCODE_M.
			keys.put(227, new KeyboardKey());
		} else {
			keys.put(236, new KeyboardKey());
		}
		keys.put(KeyEvent.KEYCODE_DPAD_UP, new KeyboardKey());
		keys.put(KeyEvent.KEYCODE_SHIFT_RIGHT, new KeyboardKey());
		keys.put(KeyEvent.KEYCODE_ALT_LEFT, new KeyboardKey());
		if(Build.VERSION.SDK_INT <= 15) {
			// Both branches add two raw codes. 220 appears here for SDK 16 and up, but for SDK 15
			// and below it comes earlier, after KEYCODE_L, so the same code sits at different
			// points in the order; neither path puts a code twice into one map.
			keys.put(211, new KeyboardKey());
			keys.put(226, new KeyboardKey());
		} else {
			keys.put(220, new KeyboardKey());
			keys.put(235, new KeyboardKey());
		}
		
		keys.put(KeyEvent.KEYCODE_COMMA, new KeyboardKey());
		keys.put(KeyEvent.KEYCODE_SPACE, new KeyboardKey());
		keys.put(KeyEvent.KEYCODE_PERIOD, new KeyboardKey());
		keys.put(KeyEvent.KEYCODE_DPAD_LEFT, new KeyboardKey());
		keys.put(KeyEvent.KEYCODE_DPAD_DOWN, new KeyboardKey());
		keys.put(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyboardKey());
		
		// The map holds 52 entries on either SDK path. A LinkedHashMap put with a key already
		// present replaces the value but keeps the key's first position, so reusing an earlier
		// code would keep that earlier slot rather than add a new one.
		return keys;
	}
	
}
