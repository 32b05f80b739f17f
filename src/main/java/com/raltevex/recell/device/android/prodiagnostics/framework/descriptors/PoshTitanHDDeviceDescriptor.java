/*
 * Describes the POSH Titan HD phone for the diagnostics framework. The constructor adjusts the
 * test list after the parent PhoneDeviceDescriptor constructor has run, and registers one model
 * number. The overrides answer fixed per-model questions. getLedInstructions is the only override
 * that looks anything up. It reads a string resource through the ProDiagnostics singleton rather
 * than the context passed to the constructor, so that singleton must hold a context when it is
 * called.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.graphics.Color;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;
import java.util.List;

public class PoshTitanHDDeviceDescriptor extends PhoneDeviceDescriptor {
	
	public PoshTitanHDDeviceDescriptor(DeviceDescriptor baseDeviceDescriptor, Context context) {
		// Java requires the super call to come first, so every add and remove below edits a test
		// list the parent constructor has already had the chance to fill.
		super(baseDeviceDescriptor, context);
	
		addTestType(TestTypes.TestType.INTERNAL_STORAGE);
		addTestType(TestTypes.TestType.LED);
		addTestType(TestTypes.TestType.MICROPHONE_2_MANUAL);
		addTestType(TestTypes.TestType.SD_CARD);
		addTestType(TestTypes.TestType.SD_CARD_REMOVE_MANUAL);
		
		addTestType(TestTypes.TestType.MENU_BUTTON);
		addTestType(TestTypes.TestType.HOME_BUTTON);
		addTestType(TestTypes.TestType.BACK_BUTTON);
		addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);
		//!<--- Motion Sensors
		removeTestType(TestTypes.TestType.GYROSCOPE_SENSOR);   
		// Gyroscope and the combined motion-sensor test are taken out, while the separate
		// accelerometer, magnetometer, light and proximity tests are added below.
		removeTestType(TestTypes.TestType.MOTION_SENSORS);
		addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
		addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
		addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
		addTestType(TestTypes.TestType.LIGHT_SENSOR);
		addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
		addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
		addTestType(TestTypes.TestType.WIFI);
		addTestType(TestTypes.TestType.BLUETOOTH);
		addTestType(TestTypes.TestType.CONNECTIVITY);
		addTestType(TestTypes.TestType.BACK_CAMERA);
		addTestType(TestTypes.TestType.FRONT_CAMERA);
		addTestType(TestTypes.TestType.FLASH);
		
		// The only model entry is E500A on the unlocked carrier, flagged as in development rather
		// than supported.
		modelNumbers.add(new ModelNumber("E500A", ModelNumber.Carriers.UNLOCKED, ModelSupport.IN_DEVELOPMENT));
	}

	@Override
	public String getCommercialName() {
		return "Titan HD";
	}
	
	@Override
	public String getDeviceManufacturer() {
		return "POSH";
	}

	@Override
	public String getPath() {
		return "posh_titan_hd";
	}

	@Override
	public List<Integer> getLedColors() {
		// A new list is built on every call, so a caller that changes it does not affect later
		// calls. The order is red first, then green, matching the red/green instruction string
		// that getLedInstructions selects.
		List<Integer> ledColors = new ArrayList<Integer>();
		
		ledColors.add(Color.RED);
		ledColors.add(Color.GREEN);
		
		return ledColors;
	}
	
	@Override
	public String getLedInstructions() {
		// The context comes from the application-wide ProDiagnostics instance, not from the
		// constructor argument, so the singleton's context must be set before this runs or the
		// call fails on a null.
		Context context = ProDiagnostics.getInstance().getContext();
		return context.getResources().getString(R.string.led_test_initial_instructions_red_green);
	}
	
	@Override
	public VolumeButtonsPosition getVolumeButtonsPosition() {
		return VolumeButtonsPosition.LEFT;
	}
	
	@Override
	public boolean doesLedRequiresUsbUnplug() {
		return true;
	}
	
	@Override
	public boolean doesSoftkeyBacklightRequiresButtonPress() {
		return true;
	}
	
	@Override
	public boolean hasRemovableBattery() {
		return true;
	}
	
	@Override
	public String getBuildNumberReadLocation() {
		// This is the Android system property key read for the build number.
		return "ro.build.display.id";
	}
	
	@Override
	public String getSoftwareVersionReadLocation() {
		// Returns null, so no property location is given for the software version. The baseband
		// version and software number below do the same.
		return null; 
	}
	
	@Override
	public String getBasebandVersionReadLocation() {
		return null;
	}
	
	@Override
	public String getSoftwareNumberReadLocation() {
		return null; 
	}
	
	@Override
	public boolean hasMultiSim() {
		// Returns true to mark the model as multi-SIM; no other descriptor in this set overrides
		// this.
		return true;
	}
}
