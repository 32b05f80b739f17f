/*
 * Holds one audit category's name, numeric threshold and whether a failed audit restarts the test
 * suite, as plain mutable fields with getters and setters.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework;

public class UserAuditCategory {
	
	public String name;
	/**
	 * Boxed, so a null passed to the constructor stays null, while the setters take primitives and
	 * autobox, so they never store null.
	 */
	public Boolean restartTestSuiteOnFailedAudit;
	public Double auditThreshold;

	public UserAuditCategory(String name, Double auditThreshold, Boolean restartTestSuiteOnFailedAudit) {
		this.name = name;
		this.auditThreshold = auditThreshold;
		this.restartTestSuiteOnFailedAudit = restartTestSuiteOnFailedAudit;
	}

	public Double getAuditThreshold() {
		return auditThreshold;
	}

	public String getName() {
		return name;
	}

	public Boolean isRestartTestSuiteOnFailedAudit() {
		return restartTestSuiteOnFailedAudit;
	}

	public void setAuditThreshold(double auditThreshold) {
		this.auditThreshold = auditThreshold ;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRestartTestSuiteOnFailedAudit(boolean restartTestSuiteOnFailedAudit) {
		this.restartTestSuiteOnFailedAudit = restartTestSuiteOnFailedAudit;
	}
}
