/*
 * Shows the expected device color from device arguments and lets the user confirm or correct it
 * through a color dialog. checkDeviceColor, the only run state, reads DeviceColorName and
 * DeviceColorValue to set the label and swatch through the attached listener. It then builds the
 * selectable colors from two comma-separated lists and creates the dialog, which onStart shows.
 * Accepting a color stores its value as the result and only logs whether it matches, while
 * rejecting stores it and sets FAIL. setup empties the color list so each run rebuilds it.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceArgumentsManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceColor;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.gui.DeviceColorAlertDialogBuilder;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.DeviceColorTestActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.StartButtonTestActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user verify the color of the device against a list of
 * predefined colors.
 * Colors need to have both a name and a hex color value.
 */
public class DeviceColorTest extends Test implements StartButtonTestActivity.StartButtonInterface {

	public DeviceDescriptor deviceDescriptor;
	/**
	 * Created in init, cleared in setup and filled by checkDeviceColor.
	 */
	public List<Object> colorList;
	
	public DeviceColorAlertDialogBuilder alertDialogBuilder;
	/**
	 * Null until a view attaches one. While it is null, setText, setColor and setTextSize drop
	 * their calls.
	 */
	public DeviceColorTestListener listener;
	
	public String currentColorName;
	public String currentColorValue;

	public static interface DeviceColorTestListener {
		public void setText(String text);
		public void setTextSize(float textSize);
		public void setColor(String color);		
	}
	
	


	public TestState checkDeviceColor() {

		if (DeviceArgumentsManager.getInstance().getDeviceArgumentsMap()
				.containsKey("DeviceColorName")) {
			currentColorName = DeviceArgumentsManager.getInstance()
					.getDeviceArgumentsMap().get("DeviceColorName").getValue();
			// A name that is present but null or empty shows the n/a string, the same as a missing
			// key.
			if (currentColorName != null && currentColorName.isEmpty() == false) {
				setText(currentColorName);
			} else {
				setText(getContext().getString(R.string.na));
			}
		} else {
			setText(getContext().getString(R.string.na));
		}

		if (DeviceArgumentsManager.getInstance().getDeviceArgumentsMap()
				.containsKey("DeviceColorValue")) {
			currentColorValue = DeviceArgumentsManager.getInstance()
					.getDeviceArgumentsMap().get("DeviceColorValue")
					.getValue();
			// The value is stored without '#', which is added only for display. PASS is set here
			// just because an expected value exists, before the user answers.
			if (currentColorValue != null
					&& currentColorValue.isEmpty() == false) {
				String hex = "#" + currentColorValue;
				setColor(hex);
				setSystemResult(TestResult.TestExecutionResult.PASS);
			}
		}

		String[] names = new String[] {};
		String[] values = new String[] {};

		if (DeviceArgumentsManager.getInstance().getDeviceArgumentsMap()
				.containsKey("DeviceColorNameList")) {
			String namesString = DeviceArgumentsManager.getInstance()
					.getDeviceArgumentsMap().get("DeviceColorNameList")
					.getValue();
			if (namesString != null && namesString.isEmpty() == false) {
				names = namesString.split(",");
			}
		}
		if (DeviceArgumentsManager.getInstance().getDeviceArgumentsMap()
				.containsKey("DeviceColorValueList")) {
			String valuesString = DeviceArgumentsManager.getInstance()
					.getDeviceArgumentsMap().get("DeviceColorValueList")
					.getValue();
			if (valuesString != null && valuesString.isEmpty() == false) {
				values = valuesString.split(",");
			}
		}

		// Names and values pair by index: "Red,Blue" with "FF0000,0000FF" gives Red #FF0000 and
		// Blue #0000FF. Lists of unequal length, or empty lists, add nothing and only log an
		// error, so the dialog then has no colors. Parts are not trimmed, so a space after a comma
		// stays in the name or value.
		if (names.length != values.length || names.length <= 0) {
			logger.log(Logger.Level.ERROR,
					"Lists for color names and values are either empty or not the same length");
		} else {
			for (int i = 0; i < names.length; i++) {
				colorList.add(new DeviceColor(names[i], "#" + values[i]));
			}
		}
		
		alertDialogBuilder = new DeviceColorAlertDialogBuilder(getContext(), colorList , new DeviceColorAlertDialogBuilder.DeviceColorAlertDialogListener(){

			@Override
			public void onColorAccept(DeviceColor color) {
				setResults(color.getColorValue());
				// The match is a substring test against the stored value without '#', so FF0000 is
				// found in #FF0000. With no expected value, the choice is logged as passing. The
				// system result is not changed here.
				if(currentColorValue != null && color.getColorValue().contains(currentColorValue) == false){
					logger.log(Logger.Level.ERROR, "Device does not have correct color. Actual: " + color.getColorName() +  " - Expected: " + currentColorName);
				}else{
					logger.log(Logger.Level.DEBUG, "Device color passes");
				}
				
			}

			@Override
			public void onColorReject(DeviceColor color) {
				setResults(color.getColorValue());

				setSystemResult(TestResult.TestExecutionResult.FAIL);
				logger.log(Logger.Level.ERROR, "Device does not have correct color. Actual: " + color.getColorName() +  " - Expected: " + currentColorName);
				
			}
			
		});

		return null;
	}

	public void clearDeviceColorListener(
			DeviceColorTestListener deviceColorListener) {
		// Clears only if the given listener is still the attached one, so a stale view detaching
		// cannot remove a newer listener.
		if (listener == deviceColorListener) {
			listener = null;
		}
	}

	public void setCurrentColorName(String currentColorName) {
		this.currentColorName = currentColorName;
	}

	public void setCurrentColorValue(String currentColorValue) {
		this.currentColorValue = currentColorValue;
	}

	@Override
	public TestState getPreconditionState() {
		return null; // no preconditions
	}

	@Override
	public Class<? extends TestActivity> getActivityClass() {
		return DeviceColorTestActivity.class;
	}

	@Override
	public TestState getFirstRunState() {
		return new TestState(this, "CHECK_DEVICE_COLOR",
				"checkDeviceColor");
	}

	@Override
	public void init() {
		super.init();

		deviceDescriptor = DeviceDescriptorManager.getInstance()
				.getDeviceDescriptor();

		setName(R.string.device_color_test_label);
		setDescription(R.string.device_color_test_description);
		setIconImage(deviceDescriptor
				.getFileDrawable("images/test_icons/test_icon_os_version.png"));
		setThumbnail(deviceDescriptor
				.getFileDrawable("images/test_icons/test_icon_os_version.png"));
		setDetailsImage("images/test_panels/blank_test.png");

		colorList = new ArrayList<Object>();
		
		currentColorName = null;
		currentColorValue = null;
	}

	@Override
	public void setup() {
		super.setup();
		// Emptied before each run so that checkDeviceColor does not append a second copy of the
		// list.
		colorList.clear();
	}
	
	public void setDeviceColorListener(DeviceColorTestListener listener) {
		this.listener = listener;
	}
	
	public void setColor(String color){
		if (listener != null) {
			listener.setColor(color);
		}
	}
	
	public void setText(String string) {
		if (listener != null) {
			listener.setText(string);
		}
	}
	
	public void setTextSize(float textSize) {
		if (listener != null) {
			listener.setTextSize(textSize);
		}
	}

	@Override
	public void teardown() {
		// Do not need any tear down
	}

	@Override
	public TestTypes.TestType getTestType() {
		return TestTypes.TestType.DEVICE_COLOR;
	}

	@Override
	public TestSupport getTestSupport() {
		return TestSupport.ENABLED;
	}

	@Override
	public boolean isDataCollector() {
		return true;
	}	
	
	public String getCurrentColorName(){
		return currentColorName;
	}
	
	public String getCurrentColorValue(){
		return currentColorValue;
	}

	@Override
	public String getButtonString() {
		return getContext().getString(R.string.edit);
	}
	
	@Override
	public void onStart() {
		// Depends on checkDeviceColor having built the dialog first.
		alertDialogBuilder.show();
	}


}
