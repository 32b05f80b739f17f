package com.raltevex.recell.device.android.prodiagnostics.framework;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.utils.LocalizableString;

/**
 * Pairs a string resource id with an optional test-definition translation, and the translation
 * wins when it is set.
 */
public class TestName {
	/**
	 * Resource for the localized test name (key in strings directories)
	 */
	public int resName;

	/**
	 * Test definition translated name
	 */
	public LocalizableString testDefinitionName;
	
	/**
	 * Instantiates the test's name
	 * 
	 * @param resName
	 *            Resource for the localized test name (key in strings
	 *            directories)
	 */
	public TestName(int resName) {
		this.resName = resName;
		this.testDefinitionName = null;
	}

	/**
	 * Instantiates the test's name
	 * 
	 * @param resName
	 *            Resource for the localized test name (key in strings
	 *            directories)
	 * @param testDefinitionName
	 *            Name translation from test definition
	 */
	public TestName(int resName, LocalizableString testDefinitionName) {
		super();
		this.resName = resName;
		this.testDefinitionName = testDefinitionName;
	}

	/**
	 * Get the name string
	 * @return The name string
	 */
	public String getLocalizedName(){
		// A non-null translation takes precedence over the resource, and setting it back to null
		// falls back to resName.
		if(testDefinitionName != null){
			return testDefinitionName.getString();
		}else{
			// Needs the ProDiagnostics context, and resName must be a valid string resource id.
			return ProDiagnostics.getInstance().getContext().getResources().getString(resName);
		}
	}
	
	/**
	 * Get the localizable string from the test definition if present
	 * @return the test definition name
	 */
	public LocalizableString getTestDefinitionName() {
		return testDefinitionName;
	}

	/**
	 * Set the localizable string from the test definition
	 * @param testDefinitionName
	 */
	public void setTestDefinitionName(LocalizableString testDefinitionName) {
		this.testDefinitionName = testDefinitionName;
	}
}
