/*
 * Describes the Alcatel One Touch Evolve 2 phone on top of the phone base descriptor. The
 * constructor edits the test list and registers one carrier model code. Overrides report a
 * white-only LED, a removable battery, a softkey backlight that needs a button press and skipped
 * back-camera autofocus. getModelNumber maps the reported Build.MODEL onto the same code the
 * constructor registers, so the two must stay in step.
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

public class AlcatelOneTouchEvolve2DeviceDescriptor extends PhoneDeviceDescriptor {

	public AlcatelOneTouchEvolve2DeviceDescriptor(DeviceDescriptor baseDeviceDescriptor, Context context) {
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
		// This removal sits among the additions but still runs after super(), so it drops the
		// headset volume button test from whatever the base set up.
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
		
        modelNumbers.add(new ModelNumber("4037T", ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
	}
	
	@Override
	public boolean skipBackCameraAutoFocus() {
		return true;
	}

	@Override
	public VolumeButtonsPosition getVolumeButtonsPosition() {
		return VolumeButtonsPosition.RIGHT;
	}

	@Override
	public List<Integer> getLedColors() {
		// A new list is built on each call, so a caller that changes it cannot affect later calls.
		List<Integer> ledColors = new ArrayList<Integer>();
		ledColors.add(Color.WHITE);
		return ledColors;
	}
	
	@Override
	public String getLedInstructions() {
		// The text is resolved through the ProDiagnostics singleton's context, not the Context
		// given to the constructor, so that singleton must be set up before this is called.
		return ProDiagnostics.getInstance().getContext().getResources()
				.getString(R.string.led_test_initial_instructions_white);
	}

	@Override
	public boolean hasRemovableBattery() {
		return true;
	}
	
	
	@Override
	public boolean doesSoftkeyBacklightRequiresButtonPress() {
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
		return "alcatel_one_touch_evolve_2"; 
	}

	@Override
	public String getBasebandVersionReadLocation() {
		return "gsm.version.baseband";
	}

	@Override
	public String getBuildNumberReadLocation() {
		return "ro.custom.model.number";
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
        return "One Touch Evolve 2";
    }
    
    @Override
    public String getModelNumber() {
    	// The literal is on the left, so a null Build.MODEL gives false instead of an exception.
    	// For example, "alcatel one touch 4037t" matches ignoring case and returns "4037T". Any
    	// other model falls through to the superclass.
    	if ("ALCATEL ONE TOUCH 4037T".equalsIgnoreCase(Build.MODEL)) {
    		return "4037T";
    	} else {
    		return super.getModelNumber();
    	}
    }
}
