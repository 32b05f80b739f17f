/*
 * Collects per-function timing from StopWatch events into a HashMap keyed by function name, which
 * holds each function's call count and total elapsed time. Sort copies those entries into a
 * TreeMap ordered by average time per call, which the comparator reads from the live HashMap. The
 * iterator walks that sorted copy, so it reflects only the most recent Sort. getInstance lazily
 * creates one shared instance.
 */
package com.samsung.android.sdk.pen.util;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class Profiler {

	static public Profiler singleton = null;
	
	/**
	 * Creates the shared instance on the first call and returns that same object on later calls.
	 */
	static public Profiler getInstance()
	{
		if (singleton==null)
			singleton = new Profiler();
		
		return singleton;
	}
	public final Map<String, Accumulation> profilingMap;
	public final TreeMap<String, Accumulation> sortedProfilingMap;
	
	public Profiler()
	{
		profilingMap = new HashMap<String, Accumulation>();
		ValueComparator bvc =  new ValueComparator(profilingMap);
		sortedProfilingMap = new TreeMap<String,Accumulation>(bvc);

	}
	// Orders function names by descending average running time per call.
	class ValueComparator implements Comparator<String> {

	    public Map<String, Accumulation> base;
	    public ValueComparator(Map<String, Accumulation> base) {
	        this.base = base;
	    }

	    public int compare(String a, String b) {
	        // Averages use integer division, so 250 ms over 2 calls gives 125 and ranks ahead of
	        // 300 ms over 3 calls, which gives 100; when averages are equal, a is placed first.
	        if (base.get(a).accumaltedRunningTime/base.get(a).callNumber >= 
	        	base.get(b).accumaltedRunningTime/base.get(b).callNumber) {
	            return -1;
	        } else {
	            return 1;
	        } 
	    }
	}	
	public void Sort()
	{
		sortedProfilingMap.clear();
		sortedProfilingMap.putAll(profilingMap);
	}
	static class Accumulation
	{
		public Accumulation()
		{
			callNumber= 0;
			accumaltedRunningTime = 0;
		}
		public void add(long ellapsedTime)
		{
			callNumber++;
			accumaltedRunningTime+= ellapsedTime;
		}

		public long getAccumulatedRunningTime() {
			return accumaltedRunningTime;
		}
		public long getCallNumber()
		{
			return callNumber;
		}
		
		public long callNumber;
		public long accumaltedRunningTime;
	}
	public void addCallEvent(StopWatch watch)
	{
		String function = watch.getFunctionName();
		Accumulation profilingEntry = profilingMap.get(function);
		// The first event for a name creates its entry, so every stored entry has a call count of
		// at least one.
		if (profilingEntry==null)
		{
			profilingEntry = new Accumulation();
			profilingMap.put(function, profilingEntry);
		}
		
		profilingEntry.add(watch.getEllapsedTime());
		
	}
	public void clear()
	{
		// The sorted map is left as it is, so iterator keeps returning the last sorted entries
		// until Sort runs again.
		profilingMap.clear();
	}
	public Iterator<Map.Entry<String, Accumulation>> iterator()
	{
		return sortedProfilingMap.entrySet().iterator();
	}
	
}
