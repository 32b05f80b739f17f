/*
 * Builds a text report from the shared Profiler. It sorts first, then for each function, in
 * descending average order, appends its call count, total time and average time per call, each
 * shown in milliseconds, whole seconds and whole minutes.
 */
package com.samsung.android.sdk.pen.util;

import java.util.Iterator;
import java.util.Map;

public class Report {
	public static String report()
	{
		
		// Sort must run first, because the iterator reads only the sorted copy.
		Profiler.getInstance().Sort();
		String report= new String("");
		long totalMinutes,totalSeconds;
		String functionName;
		long callNumber;
		long avgMinutes,avgSeconds;
		long accumaltedRunningTime;
		Iterator<Map.Entry<String, Profiler.Accumulation>> it = Profiler.getInstance().iterator();
	    while (it.hasNext()) {
	        Map.Entry<String, Profiler.Accumulation> pairs = (Map.Entry)it.next();
	        functionName = pairs.getKey();
	        callNumber = pairs.getValue().getCallNumber();
	        accumaltedRunningTime = pairs.getValue().getAccumulatedRunningTime();
	        report +=String.format("Function name : %s, Call number : %,d\n", functionName,callNumber);
	        // Division truncates, so 125,000 ms gives 125 seconds and 2 minutes.
	        totalSeconds = accumaltedRunningTime/1000;
			totalMinutes = totalSeconds / 60;
			report +=String.format("Total running time : %,d ms, %,d seconds, %,d min \n", 
					accumaltedRunningTime,totalSeconds,totalMinutes);
			// Entries added through addCallEvent always have at least one call, so the divisor is
			// positive.
			avgSeconds = (accumaltedRunningTime/callNumber)/1000;
			avgMinutes = avgSeconds/ 60;
			report +=String.format("Average running time : %,d ms , %,d seconds, %,d min\n\n", 
					(accumaltedRunningTime/callNumber),avgSeconds,avgMinutes);
	    }
		return report;
		
	}

}
