package com.raltevex.recell.device.android.prodiagnostics.framework;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.utils.LocalizableString;

/**
 * Pairs a string resource id with an optional test-definition translation, and the translation
 * wins when it is set.
 */
public class TestDescription {
	/**
	 * Resource for the localized test description (key in strings directories)
	 */
	public int resDescription;
	
	/**
	 * Test definition translated description
	 */
	public LocalizableString testDefinitionDescription;
	
	/**
	 * Instantiates the test's description
	 * 
	 * @param resDescription
	 *            Resource for the localized test description (key in strings
	 *            directories)
	 */
	public TestDescription(int resDescription) {
		this.resDescription = resDescription;
		testDefinitionDescription = null;
	}

	/**
	 * Instantiates the test's description
	 * 
	 * @param resDescription
	 *            Resource for the localized test description (key in strings
	 *            directories)
	 * @param testDefinitionDescription
	 *            Description translation from test definition
	 */
	public TestDescription(int resDescription, LocalizableString testDefinitionDescription) {
		super();
		this.resDescription = resDescription;
		this.testDefinitionDescription = testDefinitionDescription;
	}

	/**
	 * Get the description string
	 * @return The description string
	 */
	public String getLocalizedDescription(){
		// A non-null translation takes precedence, so setting it replaces the resource text
		// without changing resDescription.
		if(testDefinitionDescription != null){
			return testDefinitionDescription.getString();
		}else{
			// Needs the ProDiagnostics context to be available, and resDescription must be a valid
			// string resource id or the lookup throws.
			return ProDiagnostics.getInstance().getContext().getResources().getString(resDescription);
		}
	}
	
	/**
	 * Get the localizable string from the test definition if present
	 * @return the test definition description
	 */
	public LocalizableString getTestDefinitionDescription() {
		return testDefinitionDescription;
	}

	/**
	 * Set the localizable string from the test definition
	 * @param testDefinitionDescription
	 */
	public void setTestDefinitionDescription(LocalizableString testDefinitionDescription) {
		this.testDefinitionDescription = testDefinitionDescription;
	}
}
