/*
 * Represents one step of a test as the name of a no-argument method on that test object. execute
 * finds the method by name, walking from the test's class up through its superclasses. It then
 * invokes the method and returns the TestState it yields, so each step can name the next one.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.test;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TestState {

	public Test test;
	public String name;
	public String functionName;
	public boolean running;
	
	public Logger logger;
	
	public TestState(Test test, String name, String functionName) {
		logger = new Logger(getClass());
		
		this.test = test;
		this.name = name;
		this.functionName = functionName;
		// Starts as running. Only stop clears the flag, and execute does not read it.
		this.running = true;
	}
	
	public TestState execute() {
		TestState state = null;
		
		Method method = null;
		Class<?> clazz = test.getClass();
		
		
		// Look up the no-argument method in the class hierarchy.
		while (clazz != null) {
			try {
				method = clazz.getDeclaredMethod(functionName);
			} catch (NoSuchMethodException e) {
				method = null;
				if (clazz.getSuperclass() == null) {
					logger.log(Logger.Level.ERROR, e);
				}
			}
			
			if (method != null) {
				break;
			}
			
			clazz = clazz.getSuperclass();
		}
		
		// Any failure is logged and leaves the result null, including an exception thrown by the
		// step method itself. A step method that returns null or is void also gives null.
		if (method != null) {
			try {
				Object result = method.invoke(test);
				state = (TestState) result;
			} catch (IllegalArgumentException e) {
				logger.log(Logger.Level.ERROR, e);
			} catch (InvocationTargetException e) {
				logger.log(Logger.Level.ERROR, e);
			} catch (IllegalAccessException e) {
				logger.log(Logger.Level.ERROR, e);
			}
		}
		
		return state;
	}
	
	public String getFunctionName() {
		return functionName;
	}
	
	public String getName() {
		return name;
	}
	
	public Test getTest() {
		return test;
	}
	
	public boolean isRunning() {
		return running;
	}
	
	public void stop() {
		running = false;
	}
}
