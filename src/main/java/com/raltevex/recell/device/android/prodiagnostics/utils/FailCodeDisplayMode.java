package com.raltevex.recell.device.android.prodiagnostics.utils;

/**
 * String constants naming how a fail code is shown; values equal their names.
 */
public class FailCodeDisplayMode
{	
	/// Only display the fail code in the UI
	public static final String CODE_ONLY = "CODE_ONLY";
	
	/// Only display the description in the UI
	public static final String DESCRIPTION_ONLY = "DESCRIPTION_ONLY";
	
	/// Display the fail code and the description in the UI
	public static final String CODE_AND_DESCRIPTION = "CODE_AND_DESCRIPTION";
	
}
