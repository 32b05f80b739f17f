/*
 * Describes the Alcatel A30 tablet to the diagnostics framework by extending the tablet
 * descriptor. The constructor adjusts the test list on top of what the base descriptors set up and
 * registers one supported carrier model. Fixed overrides then report the button layout, navigation
 * bar, branding, touchscreen source and which system property keys to read.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

public class AlcatelA30TabletDeviceDescriptor extends TabletDeviceDescriptor {
	
    /**
     * Public model code for the carrier variant, and the only entry this class adds to
     * modelNumbers.
     */
    public static final String TMOBILE = "9024W";

	public AlcatelA30TabletDeviceDescriptor(DeviceDescriptor baseDeviceDescriptor, Context context) {
		super(baseDeviceDescriptor, context);
		
		
		// These calls run after super(), so the additions and the removals below adjust whatever
		// test list the base descriptors already built.
		addTestType(TestType.ACCELEROMETER_SENSOR);
        addTestType(TestType.FRONT_CAMERA);
        addTestType(TestType.BACK_CAMERA);
        addTestType(TestType.REMOVE_BACK_COVER);
        addTestType(TestType.SD_CARD);
        addTestType(TestType.SIM_CARD);
        addTestType(TestType.VOICE_RECOGNITION);

        removeTestType(TestType.AUDIO_RECEIVER);
		removeTestType(TestType.MICROPHONE_2_SELFTEST);
		removeTestType(TestType.VIBRATOR);

        modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
	}
	
	@Override
	public VolumeButtonsPosition getVolumeButtonsPosition() {
		return VolumeButtonsPosition.RIGHT;
	}

	@Override
	public boolean hasNavigationBar() {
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
	public int getTouchscreenSourceId() {
		return 53250;
	}

	@Override 
	public String getPath() { 
		return "alcatel_a30_tablet"; 
	}

	@Override
	public String getBasebandVersionReadLocation() {
		return "gsm.version.baseband";
	}

	/**
	 * This getter and the next two return null, so no property key is offered for these values and
	 * callers must tolerate null.
	 */
	@Override
	public String getBuildNumberReadLocation() {
		return null;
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
        return "A30 Tablet";
    }
}
