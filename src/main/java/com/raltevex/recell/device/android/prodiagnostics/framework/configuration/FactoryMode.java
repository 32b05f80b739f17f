/*
 * A Mode that returns backlight level 100 and keeps the device awake. It also defaults to
 * fail-fast and auto-start.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.configuration;

public class FactoryMode extends Mode {

	public FactoryMode(ApplicationModes mode) {
		super(mode);
	}

	@Override
	public int getBacklightLevel() {
		return 100;
	}

	@Override
	public boolean shouldKeepAwake() {
		return true;
	}

	@Override
	public boolean shouldDefaultToFailFast() {
		return true;
	}

	@Override
	public boolean shouldDefaultToAutoStart() {
		return true;
	}

	

}
