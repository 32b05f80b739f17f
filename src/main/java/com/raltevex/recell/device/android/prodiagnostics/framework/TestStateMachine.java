package com.raltevex.recell.device.android.prodiagnostics.framework;

import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;

/**
 * Runs a test's precondition states, then its first-run states, on one background thread, and
 * keeps that thread alive until stopAndWait.
 */
public class TestStateMachine {

	/**
	 * Milliseconds for each join attempt while stopping.
	 */
	public static final long THREAD_JOIN_TIMEOUT = 2500L;

	public Logger logger = new Logger(TestStateMachine.class);
	
	/**
	 * Read by the worker thread and written by other threads without synchronization.
	 */
	public boolean running;
	public boolean isSuspended;
	public Test test;
	public TestState currentState;
	public Thread thread;

	public final Object waitCondition;
	public final Object suspendCondition;

	public TestStateMachine(Test test) {
		this.test = test;
		this.waitCondition = new Object();
		this.suspendCondition = new Object();
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * Clears the flag before notifying, so a woken worker does not wait again.
	 */
	public void resume() {
		isSuspended = false;
		synchronized (suspendCondition) {
			suspendCondition.notifyAll();
		}
	}

	public void run() {
		running = true;
		thread = new Thread(new TestStateMachineProcess());
		thread.setName("TestStateMachine thread : " + test.getClassName());
		thread.start();
	}

	/**
	 * Resumes first so a suspended worker can see running == false and leave its wait.
	 */
	public void stopAndWait() {
		if (isSuspended) {
			resume();
		}

		running = false;
		if (thread != null && thread.isAlive()) {
			// Wakes the final idle wait so teardown can run without waiting out the 5000 ms
			// timeout.
			synchronized (waitCondition) {
				waitCondition.notifyAll();
			}
			if (currentState != null) {
				currentState.stop();
			}
			try {
				thread.join(THREAD_JOIN_TIMEOUT);
			} catch (InterruptedException e) {
				logger.log(Logger.Level.ERROR, e);
			}
			// Ensure that the thread is no longer alive before continuing
			if (thread.isAlive()) {
				try {
					// Keeps joining in 2500 ms steps with no upper bound, so a state that never
					// returns blocks the caller indefinitely.
					while (thread.isAlive()) {
						logger.log(Logger.Level.INFO, "TestStateMachine - Test state machine for test %1$s failed to terminate. Trying to join again...", test.getName());
						thread.join(THREAD_JOIN_TIMEOUT);
					}
				} catch (InterruptedException e) {
					logger.log(Logger.Level.ERROR, e);
				}
			}
		}
	}

	public void suspend() {
		isSuspended = true;
	}

	class TestStateMachineProcess implements Runnable {
		private TestStateMachineProcess() {}

		/**
		 * setup always runs before any state, and teardown runs only after running becomes false.
		 */
		@Override
		public void run() {
			// Disable the controls in the test
			test.setControlsEnabled(false);

			// Test setup
			test.setup();

			// Go through the test's precondition states.
			// If one of them fails the test's firstRun will not be executed
			currentState = test.getPreconditionState();

			while (currentState != null && running) {
				// Each state returns the next state, and null ends the chain.
				currentState = currentState.execute();
			}

			// If the preconditions are met (the system result is not a failure)
			// execute the test's firstRun states
			if (running && test.getSystemResult() != TestResult.TestExecutionResult.FAIL) {
				currentState = test.getFirstRunState();
				while (currentState != null && running) {
					// Suspension is only checked between states, so a state that is already
					// executing runs to completion.
					if (isSuspended) {
						synchronized (suspendCondition) {
							try {
								while (isSuspended) {
									suspendCondition.wait();
								}
							} catch (InterruptedException e) {
								logger.log(Logger.Level.ERROR, e);
							}
						}
					}
					currentState = currentState.execute();
				}
			}
			
			// Wait until the state machine is stopped
			while (running) {
				synchronized (waitCondition) {
					try {
						waitCondition.wait(5000);
					} catch (InterruptedException e) {
						logger.log(Logger.Level.ERROR, e);
					}
				}
			}

			// Tear down the test
			test.teardown();

		}
	}
}
