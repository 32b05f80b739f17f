/*
 * Creates test objects by name from the definitions held by TestDefinitionsManager. createInstance
 * finds the definition, loads its class by reflection, builds it with the public no-argument
 * constructor, then calls init, applies the arguments and attaches the definition. Each failure
 * along the way is logged and yields null. addTest also feeds two static name registries.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.test;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestDefinitionsManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public class TestFactory {

	/**
	 * Prefix joined to a definition's class name, so a class name of SampleTest loads SampleTest
	 * under this package.
	 */
	public static final String TESTS_CLASS_PATH = "com.raltevex.recell.device.android.prodiagnostics.tests.";
	
	/**
	 * Static state shared by all callers. The sorted set orders names alphabetically and drops
	 * duplicates, while testList keeps first-insertion order.
	 */
	public static SortedSet<String> testSortedSet = new TreeSet<String>();
	public static List<String> testList = new ArrayList<String>();
	
	public static Logger logger = new Logger(TestFactory.class);

	public static Test createInstance(final String name) {
		Test test = null;
		
		TestDefinition testDefinition = getTestDefinition(name);
		
		if (testDefinition != null) {
			Constructor<Test> constructor = null;
			Class<Test> testClass = null;
			try {
				testClass = (Class<Test>) Class.forName(TESTS_CLASS_PATH + testDefinition.getClassName());
			} catch (ClassNotFoundException e) {
				logger.log(Logger.Level.ERROR, e);
			}

			if (testClass != null) {
				try {
					constructor = testClass.getConstructor();
				} catch (NoSuchMethodException e) {
					logger.log(Logger.Level.ERROR, e);
				}
			}

			if (constructor != null) {
				try {
					test = constructor.newInstance();
				} catch (IllegalArgumentException e) {
					logger.log(Logger.Level.ERROR, e);
				} catch (InstantiationException e) {
					logger.log(Logger.Level.ERROR, e);
				} catch (IllegalAccessException e) {
					logger.log(Logger.Level.ERROR, e);
				} catch (InvocationTargetException e) {
					logger.log(Logger.Level.ERROR, e);
				}
			}
		}
		else {
			logger.log(Logger.Level.ERROR, "Could not find test definition for test " + name);
		}
		
		// Runs init first and then offers each argument in turn. An argument the test rejects is
		// logged and skipped without stopping the rest, and the definition is attached last.
		if (test != null && testDefinition != null) {
			test.init();
			for (Argument argument : testDefinition.getArguments()) {
				if (!test.setArgument(argument)) {
					logger.log(Logger.Level.ERROR, "Test " + name + " does not handle argument " + argument.getName());
				}
			}
			test.setTestDefinition(testDefinition);
		}
		
		return test;
	}
	
	/**
	 * For example, adding "Wifi", then "Audio", then "Wifi" leaves the sorted set as [Audio, Wifi]
	 * and testList as [Wifi, Audio].
	 */
	public static void addTest(String name) {
		testSortedSet.add(name);
		if(!testList.contains(name)){
		testList.add(name);
		}
	}
	
	/**
	 * Scans the definitions in order and returns the first whose identifier equals the name, or
	 * null when none matches.
	 */
	public static TestDefinition getTestDefinition(final String testName) {
		TestDefinition testDefinition = null;
		for (TestDefinition item : TestDefinitionsManager.getInstance().getTestDefinitions()) {
			if (item.getName().equals(testName)) {
				testDefinition = item;
				break;
			}
		}
		return testDefinition;
	}
	
	/**
	 * Returns a fresh copy, whereas getTestListOrderedByXml hands out the live static list.
	 */
	public static List<String> getTestSortedList(){
		return new ArrayList<String>(testSortedSet);
	}
	
	public static List<String> getTestListOrderedByXml(){
		return testList;
	}
}
