/*
 * Describes the Alcatel One Touch Fierce 2 phone on top of the phone base descriptor. The
 * constructor edits the test list, including flash and magnetometer tests, and registers one
 * carrier model code. Overrides switch the main microphone to the camcorder audio source and skip
 * front-camera autofocus. They also report a white-only LED, a removable battery, a fixed battery
 * capacity and which property keys hold version data.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;
import com.raltevex.recell.device.android.prodiagnostics.utils.RecordSource;

import java.util.ArrayList;
import java.util.List;

public class AlcatelOneTouchFierce2DeviceDescriptor extends PhoneDeviceDescriptor {

	public AlcatelOneTouchFierce2DeviceDescriptor(DeviceDescriptor baseDeviceDescriptor, Context context) {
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
		// This runs after super(), so it drops the headset volume button test from the base list
		// while the other calls add tests.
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
		
        modelNumbers.add(new ModelNumber("7040T", ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
	}
	
	@Override
	public RecordSource getMainMicrophoneRecordSource() {
		// The main microphone test records from MediaRecorder's camcorder audio source instead of
		// whatever the superclass supplies.
		return new RecordSource(MediaRecorder.AudioSource.CAMCORDER);
	}

    @Override
    public boolean skipFrontCameraAutoFocus() {
        return true;
    }

	@Override
	public VolumeButtonsPosition getVolumeButtonsPosition() {
		return VolumeButtonsPosition.RIGHT;
	}
	
	@Override
	public List<Integer> getLedColors() {
		// A new list is built on each call, so no caller shares or alters another's copy.
		List<Integer> ledColors = new ArrayList<Integer>();
		ledColors.add(Color.WHITE);
		return ledColors;
	}
	
	@Override
	public String getLedInstructions() {
		// The text is resolved through the ProDiagnostics singleton's context, so that instance
		// must be ready.
		return ProDiagnostics.getInstance().getContext().getResources()
				.getString(R.string.led_test_initial_instructions_white);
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
		return "alcatel_one_touch_fierce_2"; 
	}

	@Override
	public String getBasebandVersionReadLocation() {
		return "gsm.version.baseband";
	}

	@Override
	public String getBuildNumberReadLocation() {
		return "ro.build.display.id";
	}

	/**
	 * Both remaining read locations are null, so callers get no property key for software number
	 * or version.
	 */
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
        return "One Touch Fierce 2";
    }   
    
    @Override
	public int getBatteryCapacity() {
		return 2000;
	}
}
