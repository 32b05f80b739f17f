/*
 * Logs messages for one class to two places. The first is Android logcat, tagged with the app's
 * package name and the class's simple name. The second is the diagnostics result store: messages
 * from Test subclasses go to the current test result, and messages from other classes go to the
 * test result container. log() formats the message, always writes it to logcat, then compares its
 * level with the static logLevel threshold to choose between the result store and standard output.
 * Each destination has its own try/catch, so a failure in one is only reported through Log.e and
 * the other still runs.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.log;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.util.Log;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestRunController;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResultContainer;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestSession;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger 
{
    /**
     * Timestamp with milliseconds and a numeric zone offset, such as date, then T, then time, then
     * +hhmm; used as the prefix of result-store entries.
     */
    public static final String TIMESTAMP_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    public Class<?> clazz;
    public SimpleDateFormat dateFormat;

    /**
     * Shared by all Logger instances. Its value is 0, below every android.util.Log priority
     * (VERBOSE is 2), so by default every message reaches appendToLogFile.
     */
    public static Level logLevel = Level.ALL;

    public enum Level 
    {
        ASSERT(Log.ASSERT, "ASSERT"),
        DEBUG(Log.DEBUG, "DEBUG"), 
        ERROR(Log.ERROR, "ERROR"),
        INFO(Log.INFO, "INFO"),
        VERBOSE(Log.VERBOSE, "VERBOSE"), 
        WARN(Log.WARN, "WARN"),
        /**
         * RESULT uses INFO's priority in logcat but keeps its own name "RESULT" in the result
         * store.
         */
        RESULT(Log.INFO, "RESULT"),
        ALL(0,"ALL");

        public int intLevel;
        public String name;

        Level(int level, String name)
        {
            intLevel = level;
            this.name = name;
        }

        public String getName()
        {
            return name;
        }

        public int getValue()
        {
            return intLevel;
        }
    }
    
    /**
     * creates logger that logs data to android debugger
     *
     */
    @SuppressLint("SimpleDateFormat")
    public Logger(Class<?> clazz)
    {
        this.clazz = clazz;
        this.dateFormat = new SimpleDateFormat(TIMESTAMP_DATE_FORMAT);
    }
	
	/**
	 * appends log to android debugger
	 * @param level
	 * @param logMessage
	 */
	private void appendToAndroidLog(Level level, String logMessage)
	{
		// Stays empty if the package lookup fails, so the tag then begins with "::".
		String path = "";
		
		try
    	{
    		// Looks up the package info for the app's own package name and takes its packageName.
    		// A missing singleton or context surfaces as a NullPointerException, which is caught
    		// below.
    		path = ProDiagnostics.getInstance().getContext().getPackageManager()
            		.getPackageInfo(ProDiagnostics.getInstance().getContext().getPackageName(), 0).packageName;
    	}
    	catch (PackageManager.NameNotFoundException | NullPointerException e)
    	{
            Log.e(clazz.getSimpleName(), e.getMessage());
    	}
		
		StringBuilder builder = new StringBuilder();
						
		builder.append(path)
				.append("::").append(clazz.getSimpleName());
		
		// The tag is "<package>::<SimpleClassName>", and the level's int value is used as the
		// logcat priority.
		android.util.Log.println(level.getValue(), builder.toString(), logMessage);
	}
	
	/**
	 * appends log message to the current test result, or to the test result container
	 * @param level
	 * @param logMessage
	 */
	private void appendToLogFile(Level level, String logMessage)
	{
        // Replace surrogate characters with '?'
        for (int i = 0; i < logMessage.length(); i++)
        {
            char c = logMessage.charAt(i);
            // Any UTF-16 surrogate (0xD800 to 0xDFFF) becomes '?'. replace swaps every copy at
            // once and keeps the length unchanged, so index i stays valid as the loop continues.
            if (c >= 0xD800 && c <= 0xDFFF)
            {
                logMessage = logMessage.replace(c, '?');
            }
        }

        StringBuilder builder = new StringBuilder();

		// A single timestamp is used both for the formatted prefix and for the time passed to log,
		// so the two always agree.
		long time = new Date().getTime();
		
	    builder.append(dateFormat.format(new Date(time)))
				.append("::").append(clazz.getSimpleName()).append(":: ").append(logMessage);

		TestRunController testRunController = ProDiagnostics.getInstance().getTestRunController();
		
		// Until a test run controller exists, messages reach only logcat.
		if (testRunController == null)
		{
            return;
		}
		
		TestResultContainer testResultContainer = testRunController.getTestResultContainer();
		
		// Holding the container's lock keeps the session and result lookup and the log call
		// together relative to other code that locks the same container.
		synchronized(testResultContainer)
		{
			// For Test classes and their subclasses, the prefixed line goes to the current result
			// of the current session; it is dropped if either is null.
			if(Test.class.isAssignableFrom(clazz))
			{
				TestSession currentTestSession = testResultContainer.getCurrentTestSession();
				if(currentTestSession  != null)
				{	
					TestResult currentTestResult = currentTestSession.getCurrentTestResult();
                    if(currentTestResult != null)
                    {
                        currentTestResult.log(level.getName(), time, builder.toString());
                    }
				}
			}
			else
			{
				// Non-test classes log the bare message here, without the timestamp and class
				// prefix built above.
				testResultContainer.log(level.getName(), time, logMessage);
			}
		}
	}

    /**
     * set log level to determine what or what not logged
     * @param level
     */
    public static void setLogLevel(Level level) {
        logLevel = level;
    }

    /**
     * Prints exception  stack trace to string
     * @param exception
     */

    public static String printStackTrace(Exception exception) {
        // The stack trace is written into an in-memory buffer and returned as a string using the
        // platform default charset.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        PrintStream printStream = new PrintStream(outputStream);
        exception.printStackTrace(printStream);
        printStream.close();
        return outputStream.toString();
    }

    /**
     * log data and exception stack trace with given log level to android debugger and flash
     * and filter logs by given level
     * @param level
     * @param ex
     */

    public void log(Level level, Exception ex) {
        log(level, printStackTrace(ex));
    }

    /**
     * log message with given log level to android debugger and flash
     * and filter logs by given level
     * @param level
     * @param logMessage
     * @param extraData
     */

	public void log(Level level, String logMessage, Object ... extraData)
	{
        // String.format runs only when arguments are given, so a message that contains '%' and has
        // no arguments is logged as written.
        String message = extraData.length > 0 ? String.format(logMessage, extraData)
                : logMessage;

            try {
                appendToAndroidLog(level, message);
            } catch (Exception ex) {
                Log.e(Logger.class.getSimpleName(), ex.getMessage());
            }

            try {
                // Levels at or above the threshold go to the result store; lower ones print the
                // unformatted logMessage to stdout. For example, with logLevel WARN (5), an INFO
                // (4) message is printed instead of stored.
                if (level.getValue() >= logLevel.getValue()) {
                    appendToLogFile(level, message);
                } else {
                    System.out.println(logMessage);
                }
            } catch (Exception ex) {
                Log.e(Logger.class.getSimpleName(), ex.getMessage());
            }
	}
}
