/*
 * Measures wall-clock milliseconds for a named piece of work: the constructor records the start,
 * and stop() records the end and returns this so calls can be chained.
 */
package com.samsung.android.sdk.pen.util;

public class StopWatch {
    public long startTime = 0;
    public long endTime = 0;
    public String functionName;

    public StopWatch(String funcName) {
        this.functionName = funcName;
        this.startTime = System.currentTimeMillis();
    }

    public StopWatch stop() {
        this.endTime = System.currentTimeMillis();
        return this;
    }

    /**
     * Before stop() is called endTime is still 0, so the result is minus the start time; started
     * at 1000 and stopped at 1250 gives 250.
     */
    public long getEllapsedTime() {
        return this.endTime - this.startTime;
    }

    public String getFunctionName() {
        return this.functionName;
    }
}
