/*
 * Mutable value holder that ties a model string to a carrier and a support level. Each descriptor
 * here adds one such entry, and isSupported defers to the ModelSupport value.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

public class ModelNumber {
	public String modelNumber;
	public Carriers carrier;
	public DeviceDescriptor.ModelSupport modelSupport;

	public ModelNumber(String modelNumber, Carriers carrier, DeviceDescriptor.ModelSupport modelSupport){
		this.modelNumber = modelNumber;
		this.carrier = carrier;
		this.modelSupport = modelSupport;
	}

	public Carriers getCarrier() {
		return carrier;
	}

	public String getModelNumber() {
		return modelNumber;
	}

	public DeviceDescriptor.ModelSupport getModelSupport() {
		return modelSupport;
	}

	public boolean isSupported() {
		// Delegates to the stored ModelSupport, so modelSupport must be non-null when this is
		// called.
		return getModelSupport().isSupported();
	}

	public void setCarrier(Carriers carrier) {
		this.carrier = carrier;
	}

	public void setModelNumber(String modelNumber) {
		this.modelNumber = modelNumber;
	}

	public void setModelSupport(DeviceDescriptor.ModelSupport modelSupported) {
		this.modelSupport = modelSupported;
	}

	/**
	 * Each constant keeps a human-readable label in its carrier field, and getCarrier returns that
	 * label. name() returns the constant identifier instead.
	 */
	public enum Carriers {
		ATT("AT&T"),
		SPRINT("Sprint"),
		TMOBILE("T-Mobile"),
		USC("US Cellular"),
		VERIZON("Verizon"),
		METROPCS("Metro PCS"),
		BELL_ROGERS_TELUS("Bell, Rogers & Telus"),
		UNLOCKED("Unlocked"),
		UNKNOWN("Unknown");

		public String carrier;

		Carriers(String c) {
			carrier = c;
		}

		public String getCarrier() {
			return carrier;
		}
	}
}
