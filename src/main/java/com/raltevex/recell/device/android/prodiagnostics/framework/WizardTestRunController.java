/*
 * Runs tests one at a time through an inherited currentTest slot: pushTest records a test,
 * startTest runs only that one, and stopTest stops it, waits and clears it.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework;

import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;

/**
 * Test run controller for executing tests in series
 */
public class WizardTestRunController extends TestRunController {

	@Override
	public void pushTest(Test currentTest) {
		this.currentTest = currentTest;
	}

	@Override
	public void startTest(Test test) {
		logger.log(Logger.Level.INFO, "Starting test %1$s", test.getClassName());
		// Compared by reference; any other test is logged but not run.
		if(currentTest != null && (test == currentTest)){
			test.runTest();
		}
	}

	@Override
	public void stopTest() {
		if (currentTest == null) {
			return;
		}

		logger.log(Logger.Level.INFO, "Stopping test %1$s", currentTest.getClassName());
		currentTest.stopAndWait();
		currentTest = null;
	}
}
