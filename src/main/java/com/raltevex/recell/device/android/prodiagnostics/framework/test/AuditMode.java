/*
 * Holds a named audit mode whose enabled flag is stored as the text "true" or "false", and which
 * isEnabled turns back into a Boolean.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.test;

public class AuditMode {
	
	public String name;
	public String enabled;
	
	public AuditMode(String name, boolean enabled) {
		this.name = name;
		this.enabled = Boolean.toString(enabled);
	}

	public String getName() {
		return this.name;
	}
	
	public Boolean isEnabled() {
		return this.enabled.equalsIgnoreCase("true");
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = Boolean.toString(enabled);
	}
	
	public void setName(String name) {
		this.name = name;
	}
}
