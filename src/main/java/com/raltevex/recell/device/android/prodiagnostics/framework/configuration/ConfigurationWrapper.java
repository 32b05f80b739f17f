package com.raltevex.recell.device.android.prodiagnostics.framework.configuration;

/**
 * This class wraps a configuration together with its encoding
 * so it is known how to parse it.
 */
public class ConfigurationWrapper {

	/**
	 * toString gives the lowercase tag stored in the wrapper, "xml" or "json".
	 */
	public enum Encoding{
		XML("xml"),
		JSON("json");
		
		public String encoding;
		
		private Encoding(String encoding){
			this.encoding = encoding;
		}
		
		@Override
		public String toString(){
			return encoding;
		}
		
	}
	
	public String configuration;
	public String encoding;
	
	public ConfigurationWrapper(String configuration, Encoding encoding){
		this.configuration = configuration;
		// The encoding is kept as its string rather than the enum. A null encoding throws
		// NullPointerException.
		this.encoding = encoding.toString();
	}
	
	public String getConfiguration(){
		return configuration;
	}
	
	public String getEncoding(){
		return encoding;
	}
}
