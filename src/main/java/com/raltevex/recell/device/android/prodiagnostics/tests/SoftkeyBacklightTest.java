/*
 * Marks the test passed as soon as its only state runs, and shows instruction text chosen from
 * device descriptor flags, without waiting for any measurement.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult.TestExecutionResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.SoftkeyBacklightTestActivity;

/**
 * Softkey backlight test; the results show device-specific instructions.
 */
public class SoftkeyBacklightTest extends Test {
    
	/**
	 * Set in init; showInstructions reads its flags.
	 */
	public DeviceDescriptor deviceDescriptor;
	
    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return SoftkeyBacklightTestActivity.class;
    }

    @Override
    public TestSupport getTestSupport() {
        return TestSupport.ENABLED;
    }

    @Override
    public TestType getTestType() {
        return TestType.SOFTKEY_BACKLIGHT;
    }

    @Override
    public void init() {
        super.init();
        
        deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        
        setName(R.string.softkey_backlight_test_label);
        setDescription(R.string.softkey_backlight_test_description);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_softkey_backlight.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_softkey_backlight.png"));
        setDetailsImage("images/test_panels/softkey_backlight_test.png");
    }

    @Override
    public void teardown() {
        // nothing here
    }

    @Override
    public TestState getPreconditionState() {
        return null;
    }
    
    @Override
	public TestState getFirstRunState() {
		// The only state; showInstructions returns null, so the test ends after it runs once.
		return new TestState(this, "SHOW_INSTRUCTIONS", "showInstructions");
	}
    
    public TestState showInstructions() {
    	// Set before any flag is checked, so the test passes whatever the flags say.
    	setSystemResult(TestExecutionResult.PASS);
    	if(deviceDescriptor.doesSoftkeyBacklightRequiresScreenTouch()){
    		// Later matches overwrite the text: button press wins over light sensor, which wins
    		// over screen touch. If no flag is set, no results text is set here.
    		setResults(getContext().getString(R.string.softkey_backlight_test_touch_screen));
    	}
    	if(deviceDescriptor.isSoftkeyBacklightControlledByLightSensor()){
    		setResults(getContext().getString(R.string.softkey_backlight_test_light_sensor));
    		// Replaces the details image set in init with the light sensor panel.
    		setDetailsImage("images/test_panels/light_sensor_test.png");
    	}
        if(deviceDescriptor.doesSoftkeyBacklightRequiresButtonPress()){
        	setResults(getContext().getString(R.string.softkey_backlight_test_button_press));
        }
    	return null;
    }

    @Override
    public boolean isImageAutoRotate() {
        return false;
    }
}
