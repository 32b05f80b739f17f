/*
 * Describes the Alcatel One Touch Fierce 4 phone on top of the phone base descriptor. The
 * constructor only adds tests, using the manual second-microphone test, and registers the carrier
 * model held in TMOBILE. Overrides report skipped front-camera autofocus and a white-only LED.
 * They also report a softkey backlight that needs a button press, a fixed battery capacity, the
 * connector at the lower left and the property key for the build number.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.graphics.Color;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;
import com.raltevex.recell.device.android.prodiagnostics.utils.ConnectorLocation;

import java.util.ArrayList;
import java.util.List;

public class AlcatelOneTouchFierce4DeviceDescriptor extends PhoneDeviceDescriptor {
	
	/**
	 * Public model code, and the only carrier entry this class registers in modelNumbers.
	 */
	public static final String TMOBILE = "5056W";

	public AlcatelOneTouchFierce4DeviceDescriptor(DeviceDescriptor baseDeviceDescriptor, Context context) {
		super(baseDeviceDescriptor, context);
		
		
		addTestType(TestType.INTERNAL_STORAGE);
		addTestType(TestType.LED);
		addTestType(TestType.SD_CARD);
		addTestType(TestType.SD_CARD_REMOVE_MANUAL);
		// This constructor has no removal calls, so every test the base descriptor set up stays in
		// place alongside these additions.
		addTestType(TestType.MICROPHONE_2_MANUAL);
		addTestType(TestType.BACK_BUTTON);
		addTestType(TestType.HOME_BUTTON);
		addTestType(TestType.TASK_MANAGER_BUTTON);
		addTestType(TestType.SOFTKEY_BACKLIGHT);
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
		
        modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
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
		// A new list per call keeps callers from sharing or altering one another's copy.
		List<Integer> ledColors = new ArrayList<Integer>();
		ledColors.add(Color.WHITE);
		return ledColors;
	}
	
	@Override
	public String getLedInstructions() {
		// The text is resolved through the ProDiagnostics singleton's context, which must be set
		// up first.
		return ProDiagnostics.getInstance().getContext().getResources()
				.getString(R.string.led_test_initial_instructions_white);
	}
	
	
	@Override
	public boolean doesSoftkeyBacklightRequiresButtonPress() {
		return true;
	}
	
	@Override
	public int getBatteryCapacity() {
		return 2500;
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
	public ConnectorLocation getConnectorLocation() {
		// The charging connector is reported at the left of the bottom edge.
		return ConnectorLocation.LEFT_BOTTOM;
	}
	
	@Override 
	public String getPath() { 
		return "alcatel_one_touch_fierce_4"; 
	}

	@Override
	public String getBasebandVersionReadLocation() {
		return "gsm.version.baseband";
	}

	@Override
	public String getBuildNumberReadLocation() {
		// The build number is read from the ro.def.software.version property, not from a display
		// id key.
		return "ro.def.software.version";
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
        return "One Touch Fierce 4";
    }
}
