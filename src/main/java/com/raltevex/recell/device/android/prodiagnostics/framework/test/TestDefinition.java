/*
 * Describes one configured test: its identifier, customer identifier, implementing class name,
 * optional type, arguments and audit modes. Identity rests on the identifier alone, which both
 * equals and hashCode use, and getName returns that same identifier.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.test;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;

import java.util.ArrayList;
import java.util.List;

public class TestDefinition {

	public String className;
	public String identifier;
	public String customerIdentifier;
	/**
	 * Null until setTestType is called, because the constructor does not set it.
	 */
	public String testType;
	public List<Argument> arguments;
	public List<AuditMode> auditModes;
	
	public TestDefinition(String name, String customerIdentifier, String className) {
		this.identifier = name;
		this.customerIdentifier = customerIdentifier;
		this.className = className;
		arguments = new ArrayList<Argument>();
		auditModes = new ArrayList<AuditMode>();
	}
	
	/**
	 * Ignores an argument whose name matches one already held, so the first argument with a given
	 * name wins. Names are compared with equals, so the match is case-sensitive.
	 */
	public void addArgument(Argument argument) {
		for (Argument existing : arguments) {
			if (existing.getName().equals(argument.getName())) {
				return;
			}
		}
		arguments.add(argument);
	}

	@Override
	public boolean equals(Object o) {
		boolean retval = false;
		
		if (o instanceof TestDefinition) {
			final TestDefinition testDefinition = (TestDefinition) o;
			retval = identifier.equals(testDefinition.getIdentifier());
		}
		return retval;
	}
	
	public List<Argument> getArguments() {
		return arguments;
	}
	
	public List<AuditMode> getAuditModes() {
		return auditModes;
	}
	
	public String getClassName() {
		return className;
	}
	
	public String getCustomerIdentifier() {
		return customerIdentifier;
	}
	
	public String getIdentifier() {
		return identifier;
	}
	
	public String getName() {
		return identifier;
	}
	
	public String getTestType() {
		return testType;
	}

	@Override
	public int hashCode() {
		return identifier.hashCode();
	}
	
	/**
	 * Stores the given list reference rather than a copy, so later changes to that list show up
	 * here.
	 */
	public void setAuditModes(List<AuditMode> modes) {
		auditModes = modes;
	}
	
	public void setTestType(String testType) {
		this.testType = testType;
	}
}
