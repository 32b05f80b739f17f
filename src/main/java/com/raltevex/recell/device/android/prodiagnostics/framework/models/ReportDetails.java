/*
 * Holds a report's start timestamp, end timestamp and overall result as plain strings, set through
 * the constructor or the setters. No format and no ordering between start and end are checked.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.models;

public class ReportDetails {

    public String startTimestamp;
    public String endTimestamp;
    public String result;

    /**
     * The parameters run start, end, result; all three are strings, so swapping them would still
     * compile.
     */
    public ReportDetails(String startTimestamp, String endTimestamp, String result) {
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.result = result;
    }

    public String getEndTimestamp() {
        return endTimestamp;
    }

    public String getResult() {
        return result;
    }

    public String getStartTimestamp() {
        return startTimestamp;
    }

    public void setEndTimestamp(String endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStartTimestamp(String startTimestamp) {
        this.startTimestamp = startTimestamp;
    }
}
