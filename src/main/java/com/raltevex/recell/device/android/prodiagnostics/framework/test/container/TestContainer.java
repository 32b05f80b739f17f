/*
 * Holds an ordered list of tests together with a suite name, a container kind (suite or chooser)
 * and a flag for disabling navigation buttons. Tests are added with appendTest or insertTest, then
 * found by position, by object identity, by class name or by display name, while getNextTest and
 * getPreviousTest step through the list order. The searches scan the list from the start and
 * return the first match, or null or -1 when nothing matches. getTests returns the backing list
 * itself, so changes made through it change the container.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.test.container;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * TestContainer is a collection of Test objects.
 */
public class TestContainer
{
  public List<Test> tests;
  /**
   * The constructor leaves this null, so getContainerType returns null until setContainerType is
   * called.
   */
  public TestContainerType testContainerType;
  public String testSuiteName;
  public boolean disableNavigationButtons;

  public enum TestContainerType
  {
    TEST_SUITE,
    TEST_CHOOSER
  }


  public TestContainer()
  {
    tests = new ArrayList<Test>();
    testSuiteName = "";
    disableNavigationButtons = false;
  }

  public void appendTest(Test test)
  {
    tests.add(test);
  }

  public boolean areNavigationButtonsDisabled()
  {
    return disableNavigationButtons;
  }

  public TestContainerType getContainerType()
  {
    return testContainerType;
  }

  /**
   * Matches by reference (==), not equals. For tests [A, B, C], passing B gives C, while passing C
   * or a test not in the list gives null.
   */
  public Test getNextTest(Test test)
  {
    for (int i = 0; i < tests.size(); i++)
    {
      if (tests.get(i) == test && i + 1 < tests.size())
      {
        return tests.get(i + 1);
      }
    }

    return null;
  }

  public Test getPreviousTest(Test test)
  {
    // Starts at index 1, so the first test never has a predecessor. For [A, B, C], passing B gives
    // A and passing A gives null.
    for (int i = 1; i < tests.size(); i++)
    {
      if (tests.get(i) == test && i - 1 < tests.size())
      {
        return tests.get(i - 1);
      }
    }

    return null;
  }

  public Test getTest(int index)
  {
    // Throws IndexOutOfBoundsException for an index outside 0..size()-1.
    return tests.get(index);
  }

  public Test getTestByClassName(String classNameToChoose)
  {
    for (Test test : tests)
    {
      if (test.getClassName().equals(classNameToChoose))
      {
        return test;
      }
    }

    return null;
  }

  public Test getTestByName(String testName)
  {
    for (Test test : tests)
    {
      if (test.getName().equals(testName))
      {
        return test;
      }
    }
    return null;
  }

  /**
   * Matches by reference and returns -1 when that object is not in the list.
   */
  public int getTestIndex(Test testToFind)
  {
    for (int i = 0; i < tests.size(); i++)
    {
      if (tests.get(i) == testToFind)
      {
        return i;
      }
    }
    return -1;
  }

  /**
   * Does the same class-name scan as getTestIndexByClassName and returns the first matching
   * position.
   */
  public int getTestIndex(String classNameOfTest)
  {
    for (int i = 0; i < tests.size(); i++)
    {
      if (tests.get(i).getClassName().equals(classNameOfTest))
      {
        return i;
      }
    }
    return -1;
  }

  public int getTestIndexByClassName(String classNameOfTest)
  {
    for (int i = 0; i < tests.size(); i++)
    {
      if (tests.get(i).getClassName().equals(classNameOfTest))
      {
        return i;
      }
    }
    return -1;
  }

  public String getTestSuiteName()
  {
    return testSuiteName;
  }

  public List<Test> getTests()
  {
    return tests;
  }

  public void insertTest(int index, Test test)
  {
    tests.add(index, test);
  }

  public void setContainerType(TestContainerType type)
  {
    testContainerType = type;
  }

  public void setDisableNavigationButtons(boolean boolValue)
  {
    disableNavigationButtons = boolValue;
  }

  public void setTestSuiteName(String name)
  {
    testSuiteName = name;
  }

  public int size()
  {
    return tests.size();
  }
}
