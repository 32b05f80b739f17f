/*
 * Bundles device information, report timing and outcome, and a list of simplified test results
 * into one object, with optional cracked-image and transaction id strings. The three-argument
 * constructor leaves those two optional fields null; the five-argument one sets all fields. Public
 * fields, getters and setters all read and write the same references.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.models;

import java.util.List;

public class PdfDeviceResults {
    public DeviceInfo deviceInfo;
    public ReportDetails reportDetails;
    public List<SimplifiedTestResult> testResults;
    /**
     * Null unless set by the five-argument constructor or setCrackedImage.
     */
    public String crackedImage;
    public String transactionId;

    public PdfDeviceResults(DeviceInfo deviceInfo, ReportDetails reportDetails, List<SimplifiedTestResult> testResults) {
        this.deviceInfo = deviceInfo;
        this.reportDetails = reportDetails;
        // The list reference is stored as given, so later changes the caller makes to that list
        // are visible here.
        this.testResults = testResults;
    }

    public PdfDeviceResults(DeviceInfo deviceInfo, ReportDetails reportDetails, List<SimplifiedTestResult> testResults, String crackedImage, String transactionId) {
        this.deviceInfo = deviceInfo;
        this.reportDetails = reportDetails;
        this.testResults = testResults;
        this.crackedImage = crackedImage;
        this.transactionId = transactionId;
    }

    public String getCrackedImage() {
        return crackedImage;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public ReportDetails getReportDetails() {
        return reportDetails;
    }

    public List<SimplifiedTestResult> getTestResults() {
        return testResults;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setCrackedImage(String crackedImage) {
        this.crackedImage = crackedImage;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setReportDetails(ReportDetails reportDetails) {
        this.reportDetails = reportDetails;
    }

    public void setTestResults(List<SimplifiedTestResult> testResults) {
        this.testResults = testResults;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
