/*
 * Reads Android system properties by running the getprop command and caches each answer by
 * property name in one shared instance. Later calls skip the command unless forceRefresh is set.
 */
package com.raltevex.recell.device.android.prodiagnostics.utils;

import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class DeviceProperties {
	
	public HashMap<String, String> propertyCache = new HashMap<String, String>();

	public static DeviceProperties instance;
	
	public static DeviceProperties getInstance() {
		if(instance == null) {
			instance = new DeviceProperties();
		}
		return instance;
	}
	/*
		Method to get system property
	*/
	public String getSystemProperty(String property, Logger logger) {
		return getSystemProperty(property, false, logger);
	}
	
	/*
		Method to get system property
	*/
	public String getSystemProperty(String property, boolean forceRefresh, Logger logger) {
		
		if(property == null) {
			return null;
		}
		
		// containsKey is checked rather than the value, so a cached null is returned as well.
		if(!forceRefresh) {
			if(propertyCache.containsKey(property)) {
				return propertyCache.get(property);
			}
		}
		
		String result = null;
		Process process = null;
		BufferedReader reader = null;
		try {
			process = Runtime.getRuntime().exec("getprop " + property);
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()),1024);
			// Only the first line of output is kept; it is null if the command printed nothing.
			result = reader.readLine();
			reader.close();
		} catch (IOException e) {
			logger.log(Logger.Level.ERROR, e);
			// A failed read returns null without caching it, so the next call runs the command
			// again.
			return null;
		}  finally {
			if(reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					logger.log(Logger.Level.ERROR, e.getMessage());
				}
			}
			if (process != null) {
				process.destroy();
			}
		}
		
		// A forced refresh overwrites the earlier cached value.
		propertyCache.put(property, result);
		
		return result;

	}
}
