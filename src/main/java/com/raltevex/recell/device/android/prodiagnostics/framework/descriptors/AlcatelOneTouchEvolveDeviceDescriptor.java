/*
 * Describes the Alcatel One Touch Evolve phone on top of the phone base descriptor. The
 * constructor edits the test list, including a task manager button test, and registers one carrier
 * model code. Overrides report a white-only LED, a removable battery and branding. They also take
 * the SD card mount point from a system property instead of a fixed path. getModelNumber maps the
 * reported Build.MODEL onto the code registered in the constructor.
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

public class AlcatelOneTouchEvolveDeviceDescriptor extends PhoneDeviceDescriptor {

	public AlcatelOneTouchEvolveDeviceDescriptor(DeviceDescriptor baseDeviceDescriptor, Context context) {
		super(baseDeviceDescriptor, context);
		
		
		addTestType(TestType.INTERNAL_STORAGE);
		addTestType(TestType.LED);
		addTestType(TestType.SD_CARD);
		addTestType(TestType.SD_CARD_REMOVE_MANUAL);
		addTestType(TestType.MICROPHONE_2);
		addTestType(TestType.BACK_BUTTON);
		addTestType(TestType.HOME_BUTTON);
		addTestType(TestType.TASK_MANAGER_BUTTON);
		addTestType(TestType.SOFTKEY_BACKLIGHT);
		// This runs after super(), so it removes the headset media button test from the list the
		// base descriptor built.
		removeTestType(TestType.HEADSET_MEDIA_BUTTON);
		addTestType(TestType.ACCELEROMETER_SENSOR);
		addTestType(TestType.LIGHT_SENSOR);
		addTestType(TestType.PROXIMITY_SENSOR);
		addTestType(TestType.PROXIMITY_AND_LIGHT_SENSOR);
		addTestType(TestType.WIFI);
		addTestType(TestType.BLUETOOTH);
		addTestType(TestType.CONNECTIVITY);
		addTestType(TestType.BACK_CAMERA);
		addTestType(TestType.FRONT_CAMERA);
		
        modelNumbers.add(new ModelNumber("5020T", ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
	}
	
	@Override
	public VolumeButtonsPosition getVolumeButtonsPosition() {
		return VolumeButtonsPosition.RIGHT;
	}


	@Override
	public boolean hasRemovableBattery() {
		return true;
	}
	
	
	@Override
	public List<Integer> getLedColors() {
		// A new single-entry list is made per call, so callers can change it without affecting
		// others.
		List<Integer> ledColors = new ArrayList<Integer>();
		ledColors.add(Color.WHITE);
		return ledColors;
	}
	
	
	@Override
	public String getLedInstructions() {
		// The text is resolved via the ProDiagnostics singleton's context, which must exist before
		// this is called.
		return ProDiagnostics.getInstance().getContext().getResources()
				.getString(R.string.led_test_initial_instructions_white);
	}
	
    @Override
    public String getSdCardMountPoint() {
		// The path is read at call time from the external_sd_path system property through the
		// shared device properties, using the inherited logger. What comes back when the property
		// is absent depends on getSystemProperty.
		return ProDiagnostics.getInstance().getDeviceProperties().getSystemProperty("external_sd_path", logger);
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
		return "alcatel_one_touch_evolve"; 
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
        return "One Touch Evolve";
    }
    
    @Override
    public String getModelNumber() {
    	// The comparison ignores case and puts the literal first, so a null model gives false. For
    	// example, "ALCATEL ONE TOUCH 5020T" returns "5020T", matching the constructor's entry,
    	// and every other model uses the superclass result.
    	if ("ALCATEL ONE TOUCH 5020T".equalsIgnoreCase(Build.MODEL)) {
    		return "5020T";
    	} else {
    		return super.getModelNumber();
    	}
    }
}
