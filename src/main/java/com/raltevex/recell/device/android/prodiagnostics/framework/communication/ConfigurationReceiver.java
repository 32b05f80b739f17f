/*
 * Receives configuration parts as raw strings, with one handler per kind, plus allConfigHandled to
 * signal completion and handleConfirmMessage, which takes no data.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.communication;

public interface ConfigurationReceiver {

    void handleTestDefinition(String testDefinition);

    void handleDeviceDescriptor(String deviceDescriptor);

    void handleTestSuites(String testSuites);

    void handleDeviceArguments(String deviceArguments);

    void handleTestExclusions(String testExclusions);

    void allConfigHandled();

    void handleUserAuditCategories(String userAuditCategories);

    void handleFailCodes(String failCodes);

    void handleConfirmMessage();
}
