/*
 * Describes the original Alcatel One Touch Fierce phone on top of the phone base descriptor. The
 * constructor edits the test list and registers one carrier model code. Several overrides shape
 * USB handling: the LED test needs USB unplugged, the USB state intent is verified and a maximum
 * USB refresh time is set. Others report that the softkey backlight needs a screen touch and that
 * the media button test listens for play/pause. getModelNumber maps a name-only Build.MODEL to the
 * registered code.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.KeyEvent;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

import java.util.ArrayList;
import java.util.List;

public class AlcatelOneTouchFierceDeviceDescriptor extends PhoneDeviceDescriptor {

	public AlcatelOneTouchFierceDeviceDescriptor(DeviceDescriptor baseDeviceDescriptor, Context context) {
		super(baseDeviceDescriptor, context);
		
		
		addTestType(TestType.INTERNAL_STORAGE);
		addTestType(TestType.LED);
		addTestType(TestType.SD_CARD);
		addTestType(TestType.SD_CARD_REMOVE_MANUAL);
		addTestType(TestType.MICROPHONE_2);
		addTestType(TestType.BACK_BUTTON);
		addTestType(TestType.HOME_BUTTON);
		addTestType(TestType.MENU_BUTTON);
		addTestType(TestType.SOFTKEY_BACKLIGHT);
		// This runs after super(), so it drops the headset volume button test from the list the
		// base descriptor built.
		removeTestType(TestType.HEADSET_VOLUME_BUTTON);
		addTestType(TestType.ACCELEROMETER_SENSOR);
		addTestType(TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
		addTestType(TestType.MAGNETOMETER_SENSOR);
		addTestType(TestType.LIGHT_SENSOR);
		addTestType(TestType.PROXIMITY_SENSOR);
		addTestType(TestType.PROXIMITY_AND_LIGHT_SENSOR);
		addTestType(TestType.WIFI);
		addTestType(TestType.BLUETOOTH);
		addTestType(TestType.CONNECTIVITY);
		addTestType(TestType.BACK_CAMERA);
		addTestType(TestType.FRONT_CAMERA);
		addTestType(TestType.FLASH);
		
        modelNumbers.add(new ModelNumber("7024W", ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
	}

	@Override
	public boolean doesLedRequiresUsbUnplug() {
		return true;
	}
	
	@Override
	public boolean verifyUsbStateIntent() {
		return true;
	}
	
	@Override
	public VolumeButtonsPosition getVolumeButtonsPosition() {
		return VolumeButtonsPosition.RIGHT;
	}
	
	@Override
	public int getUsbMaximumRefreshTime() {
		return 1000;
	}
	
	@Override
	public List<Integer> getLedColors() {
		// A new single-entry list per call, so callers cannot alter a shared copy.
		List<Integer> ledColors = new ArrayList<Integer>();
		ledColors.add(Color.WHITE);
		return ledColors;
	}
	
	@Override
	public String getLedInstructions() {
		return ProDiagnostics.getInstance().getContext().getResources()
				.getString(R.string.led_test_initial_instructions_white);
	}
	
	@Override
	public boolean doesSoftkeyBacklightRequiresScreenTouch() {
		return true;
	}
	
	@Override
	public boolean hasRemovableBattery() {
		return true;
	}

	@Override
	public String getDeviceManufacturer() {
		return "Alcatel";
	}
	
	@Override
	public String getDeviceBrand() {
		return "Alcatel";
	}

	@Override 
	public String getPath() { 
		return "alcatel_one_touch_fierce"; 
	}

	@Override
	public int getMediaButtonTestKeyCode() {
		return KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
	}

	@Override
	public String getBasebandVersionReadLocation() {
		return "gsm.version.baseband";
	}

	@Override
	public String getBuildNumberReadLocation() {
		return "ro.build.display.id";
	}

	@Override
	public String getSoftwareNumberReadLocation() {
		return null;
	}

	@Override
	public String getSoftwareVersionReadLocation() {
		return null;
	}

    @Override
    public String getCommercialName() {
        return "One Touch Fierce";
    }
    
    @Override
    public String getModelNumber() {
    	// Build.MODEL here is a name with no code, so it is matched ignoring case, with the
    	// literal first so that null gives false. For example, "alcatel one touch fierce" returns
    	// "7024W", matching the constructor's entry, and any other model uses the superclass
    	// result.
    	if ("ALCATEL ONE TOUCH Fierce".equalsIgnoreCase(Build.MODEL)) {
    		return "7024W";
    	} else {
    		return super.getModelNumber();
    	}
    }
}
