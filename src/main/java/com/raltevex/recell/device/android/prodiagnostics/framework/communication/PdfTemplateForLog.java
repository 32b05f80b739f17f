/*
 * Immutable body for the billable-test log call. Gson writes each field under its own name, so
 * renaming a field changes the JSON key the server receives.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.communication;

public class PdfTemplateForLog {
    public final String license;
    public final String timestamp;
    public final String testname;
    public final String source;
    public final String model;
    public final String app;
    public final String sdk;



    public PdfTemplateForLog(String license, String timestamp, String testname, String source, String model, String app, String sdk ) {
        this.license = license;
        this.timestamp = timestamp;
        this.testname = testname;
        this.source = source;
        this.model = model;
        this.app = app;
        this.sdk = sdk;
    }
}
