/*
 * Describes the original Moto G to the diagnostics framework as a PhoneDeviceDescriptor subclass,
 * covering three carrier model numbers. The constructor asks the parent's getModelNumber which
 * variant is running and shapes the test list from the answer: the USC model XT1031 gets no SD
 * card test and loses the SIM card test. skipFrontCameraAutoFocus makes the same check at call
 * time, returning true only for XT1031. The other overrides return fixed values shared by every
 * variant.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

public class MotorolaMotoGDeviceDescriptor extends PhoneDeviceDescriptor {

    public MotorolaMotoGDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context mContext) {
        // Runs first so getModelNumber, the test list and modelNumbers have the parent's state
        // before the variant checks.
        super(deviceDescriptor, mContext);
        // Both the headset volume button and OTG tests are dropped for every variant.
        removeTestType(TestType.HEADSET_VOLUME_BUTTON);
        removeTestType(TestType.OTG);
        addTestType(TestType.INTERNAL_STORAGE);
        addTestType(TestType.MICROPHONE_2);
        // Example: model "XT1045" adds the SD card test and keeps SIM card; "XT1031" skips SD card
        // and, on the next check, removes SIM card. XT1042, though also a USC carrier entry, is
        // treated like XT1045.
        if (!getModelNumber().equals(USC))
        	addTestType(TestType.SD_CARD);
        if (getModelNumber().equals(USC))
        	removeTestType(TestType.SIM_CARD);
		addTestType(TestType.ACCELEROMETER_SENSOR);
		addTestType(TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
		addTestType(TestType.MAGNETOMETER_SENSOR);
		addTestType(TestType.LIGHT_SENSOR);
		addTestType(TestType.PROXIMITY_SENSOR);
		addTestType(TestType.PROXIMITY_AND_LIGHT_SENSOR);
		addTestType(TestType.GYROSCOPE_SENSOR);
		addTestType(TestType.MOTION_SENSORS);
		addTestType(TestType.WIFI);
		addTestType(TestType.BLUETOOTH);
		addTestType(TestType.CONNECTIVITY);
		addTestType(TestType.BACK_CAMERA);
		addTestType(TestType.FRONT_CAMERA);
		addTestType(TestType.FLASH);
		// Three entries are registered: one AT&T and two USC model numbers, all SUPPORTED.
		modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, ModelSupport.SUPPORTED));
		modelNumbers.add(new ModelNumber(USC, ModelNumber.Carriers.USC, ModelSupport.SUPPORTED));
		modelNumbers.add(new ModelNumber(USC_4G, ModelNumber.Carriers.USC, ModelSupport.SUPPORTED));
    }

    /**
     * Compared against getModelNumber in the constructor and in skipFrontCameraAutoFocus; only USC
     * (XT1031) changes behaviour.
     */
    public final static String ATT = "XT1045";
    public final static String USC = "XT1031";
    public final static String USC_4G = "XT1042";
    
    @Override
	public VolumeButtonsPosition getVolumeButtonsPosition() {
		return VolumeButtonsPosition.RIGHT;
	}

    @Override
    public boolean skipFrontCameraAutoFocus() {
    	// Only XT1031 forces the skip; XT1045 and XT1042 get whatever the parent decides.
    	if (getModelNumber().equals(USC)) {
    		return true;
    	}
    	else
    		return super.skipFrontCameraAutoFocus();
    }

    @Override
	public String getDeviceManufacturer() {
		return "Motorola";
	}

    @Override
	public String getCommercialName() {
		return "Moto G";
	}

	@Override
	public String getPath() {
		return "motorola_moto_g";
	}
	
	@Override
	public boolean hasNavigationBar() {
		return true;
	}

	@Override
	public int getProximitySensorThreshold() {
		// Same fixed threshold value of 3 as the other Motorola descriptors here.
		return 3;
	}

	@Override
	public String getBasebandVersionReadLocation() {
		// Android system property key for the baseband version.
		return "gsm.version.baseband";
	}

	@Override
	public String getSoftwareNumberReadLocation() {
		// Null here and in the next two methods: no read location for software number, build
		// number or software version on any variant.
		return null;
	}

	@Override
	public String getBuildNumberReadLocation() {
		return null;
	}

	@Override
	public String getSoftwareVersionReadLocation() {
		return null;
	}

}
