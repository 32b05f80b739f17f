/*
 * Describes one test to run: its class name, a type string that stays null until set, and an
 * ordered list of arguments with unique names. Arguments keep the order in which they were first
 * added.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite;

import java.util.ArrayList;
import java.util.List;

public class TestDescriptor
{
  public String className;
  public String testType;
  public List<Argument> arguments;

  public TestDescriptor(String className)
  {
    setClassName(className);
    arguments = new ArrayList<Argument>();
  }

  public void addArgument(Argument argument)
  {
    // only add an argument if it isn't already there
    for (Argument knownArgument : arguments)
    {
      // Names are compared case-sensitively here, unlike Argument.equals, so "Timeout" and
      // "timeout" are both kept. The first argument with a given name is the one kept.
      if (knownArgument.getName().equals(argument.getName()))
      {
        return;
      }
    }

    arguments.add(argument);
  }

  public List<Argument> getArguments()
  {
    return arguments;
  }

  public String getClassName()
  {
    return className;
  }

  public String getTestType()
  {
    return testType;
  }

  public void setClassName(String name)
  {
    this.className = name;
  }

  public void setTestType(String testType)
  {
    this.testType = testType;
  }
}
