package com.raltevex.recell.device.android.prodiagnostics;

/**
 * Receives the end of a diagnostics session: either the finished record as XML or a cancellation.
 */
public interface DiagnosticSessionListener {

    /**
     * This method will be called when the diagnostics has completed.
     */
    void onDiagnosticsComplete(String bbreRecordAsXML);

    /**
     * This method will be called when the diagnostics has been cancelled.
     */
    void onDiagnosticsCancelled();
}
