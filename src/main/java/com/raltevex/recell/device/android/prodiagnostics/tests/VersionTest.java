/*
 * Checks the device's software versions against values given as suite arguments and reports an
 * HTML summary with a pass or fail system result. setArgument stores the test type, the bounds and
 * the per-model version map. init must run before setArgument, because the icon lookup in
 * setArgument uses the descriptor that init loads. getFirstRunState then routes to one of two
 * checks. osVersionTest compares Build.VERSION.RELEASE with an exact value or a range through
 * compareVersions. genericVersionTest reads baseband, build and software properties and matches
 * them case-insensitively against the model's accepted lists, then both finish with setResults.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.os.Build;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.utils.VersionComparator;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.BasicTestActivity;

import java.util.List;
import java.util.Map;

public class VersionTest extends Test {

   public VersionTest() {
      super();
   }

   /**
    * Outcome of compareVersions. Callers read GREATER as the second argument lying above the first
    * and SMALLER as lying below it. ERROR covers null or blank input.
    */
   enum ComparisonResult {
      GREATER, SMALLER, EQUAL, ERROR
   }

   /**
    * Values of the testType argument that select either the OS check or the generic property check
    * in getFirstRunState.
    */
   public final static String OS_TEST_TYPE_VALUE = "osVersion";
   public final static String VERSION_TEST_TYPE_VALUE = "versionTest";

   /**
    * Keys in a model's version map that stand for the four properties read from descriptor
    * locations; any other key is read directly as a system property name.
    */
   public final static String BUILD_NUMBER_KEY     = "buildNumber";
   public final static String SOFTWARE_VERSION_KEY = "softwareVersion";
   public final static String BASEBAND_VERSION_KEY = "basebandVersion";
   public final static String SOFTWARE_NUMBER_KEY  = "softwareNumber";

   /**
    * Argument names recognised by setArgument.
    */
   public final static String TEST_TYPE_NAME         = "testType";
   public final static String MINIMUM_VALUE_NAME     = "minimumValue";
   public final static String MAXIMUM_VALUE_NAME     = "maximumValue";
   public final static String EXACT_VALUE_NAME       = "exactValue";

   /**
    * Argument name that carries the per-model version map assigned to versionsByModel.
    */
   public final static String VERSION_HASMAP_NAME = "versionsHashmap";

   /**
    * Set through setArgument, and null means not supplied. osVersionTest gives exactValue
    * precedence over the minimum/maximum pair.
    */
   public String testType          = null;
   public String minimumValue      = null;
   public String maximumValue      = null;
   public String exactValue        = null;
   public DeviceDescriptor descriptor;
   /**
    * The outer key is a model number or commercial name. The inner map goes from a version key to
    * the list of accepted values.
    */
   public Map<String, Map<String, List<String>>> versionsByModel;

   @Override
   public TestTypes.TestType getTestType() {
      return TestTypes.TestType.VERSION_TEST;
   }

   @Override
   public void init() {
      super.init();
      // The descriptor loaded here is needed later by the icon lookup in setArgument and by the
      // property locations in genericVersionTest.
      this.descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
      setName(R.string.version_test_label);
      setDescription(R.string.version_test_description);
      setDetailsImage("images/test_panels/version_test_generic.png");
   }

   @Override
   public TestState getFirstRunState() {
      // The third TestState argument matches the name of the check method for each type. Any other
      // testType yields null.
      if (testType.equals(VersionTest.OS_TEST_TYPE_VALUE)) {
         return new TestState(this, "COMPARE_OS_VERSION", "osVersionTest");
      } else if (testType.equals(VersionTest.VERSION_TEST_TYPE_VALUE)) {
         return new TestState(this, "COMPARE_GENERIC_VERSION", "genericVersionTest");
      }
      return null;
   }

   @Override
   public Class<? extends TestActivity> getActivityClass() {
      return BasicTestActivity.class;
   }

   @Override
   public boolean isSubjective() {
      return false;
   }

   @Override
   public TestState getPreconditionState() {
      return null;
   }

   @Override
   public void teardown() {
   }

   /**
    * Passes when the running release equals exactValue. Otherwise it passes when the release is at
    * or above minimumValue and, if one is set, at or below maximumValue. Only passing reports get
    * the pass marker; a failing report ends after the current version.
    */
   public TestState osVersionTest() {
      String value;
      String runningVersion = Build.VERSION.RELEASE;
      StringBuilder builder = new StringBuilder();
      // A maximumValue without a minimum or exact value falls through to the error message below.
      if ((minimumValue != null)||(exactValue != null)) {
         builder.setLength(0);
         if (exactValue != null) {
            builder.append(getContext().getString(R.string.version_test_exptected_os_version));
            builder.append(" ");
            builder.append(exactValue);
            builder.append("<br><br>");
            builder.append(getContext().getString(R.string.version_test_current_version));
            builder.append(" ");
            builder.append(runningVersion);
            // Only EQUAL passes; ERROR from a blank or unset release also fails.
            if (compareVersions(exactValue, runningVersion) == ComparisonResult.EQUAL) {
               builder.append(" - ");
               builder.append(getContext().getString(R.string.pass_html));
               setSystemResult(TestResult.TestExecutionResult.PASS);
            } else {
               setSystemResult(TestResult.TestExecutionResult.FAIL);
            }
            setResults(builder.toString());
         } else {
            builder.append(getContext().getString(R.string.version_test_minimum_value));
            builder.append(" ");
            builder.append(minimumValue);
            if (maximumValue != null) {
               builder.append("<br>");
               builder.append(getContext().getString(R.string.version_test_maximum_value));
               builder.append(" ");
               builder.append(maximumValue);
            }
            builder.append("<br><br>");
            builder.append(getContext().getString(R.string.version_test_current_version));
            builder.append(" ");
            builder.append(runningVersion);
            // lowerRange GREATER or EQUAL means the running version is at or above the minimum,
            // and upperRange SMALLER or EQUAL means it is at or below the maximum. For example,
            // minimum 8, maximum 10 and running 9 pass when the comparator yields GREATER then
            // SMALLER.
            ComparisonResult lowerRange = compareVersions(minimumValue, runningVersion);
            if (maximumValue != null) {
               ComparisonResult upperRange = compareVersions(maximumValue, runningVersion);
               if (((lowerRange == ComparisonResult.EQUAL) || (lowerRange == ComparisonResult.GREATER)) &&
                  ((upperRange == ComparisonResult.SMALLER) || (upperRange == ComparisonResult.EQUAL))) {
                  builder.append(" - ");
                  builder.append(getContext().getString(R.string.pass_html));
                  setSystemResult(TestResult.TestExecutionResult.PASS);
               } else {
                  setSystemResult(TestResult.TestExecutionResult.FAIL);
               }
            } else {
               if ((lowerRange == ComparisonResult.EQUAL) || (lowerRange == ComparisonResult.GREATER)) {
                  builder.append(" - ");
                  builder.append(getContext().getString(R.string.pass_html));
                  setSystemResult(TestResult.TestExecutionResult.PASS);
               } else {
                  setSystemResult(TestResult.TestExecutionResult.FAIL);
               }
            }
            setResults(builder.toString());
         }
      } else {
         // With no bound supplied, only the error text is set and no system result is recorded.
         value = getContext().getString(R.string.version_test_value_error);
         setResults(value);
      }
      return null;
   }

   /**
    * Builds the expected-value block shown after a mismatch. It starts with a localized heading
    * chosen by key, and custom keys show the key in parentheses. Then it adds one indented bullet
    * line per accepted value, built from HTML non-breaking spaces and a bullet entity.
    */
   public final String formatExpectedValues(String key, List<String> values) {
      StringBuilder builder = new StringBuilder();
      if (key.equals(BASEBAND_VERSION_KEY)) {
         builder.append(getContext().getString(R.string.version_test_exptected_baseband_version));
      } else if (key.equals(BUILD_NUMBER_KEY)) {
         builder.append(getContext().getString(R.string.version_test_exptected_build_number));
      } else if (key.equals(SOFTWARE_NUMBER_KEY)) {
         builder.append(getContext().getString(R.string.version_test_exptected_software_number));
      } else if (key.equals(SOFTWARE_VERSION_KEY)) {
         builder.append(getContext().getString(R.string.version_test_exptected_software_version));
      } else {
         builder.append(getContext().getString(R.string.version_test_excpected_custom) + " (" + key + ")");
      }
      builder.append("<br>");
      for (String value: values) {
         builder.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&#8226;&nbsp;");
         builder.append(value);
         builder.append("<br>");
      }
      return builder.toString();
   }

   /**
    * Formats one report entry as the name, a dash and the pass or fail marker, followed by the
    * device value on its own line.
    */
   public final String formatResultLine(String name, String value, boolean status) {
      final StringBuilder builder = new StringBuilder();
      builder.append(name);
      builder.append(" - ");
      if (status) {
         builder.append(getContext().getString(R.string.pass_html));
      } else {
         builder.append(getContext().getString(R.string.fail_html));
      }
      builder.append("<br>");
      builder.append(value);
      builder.append("<br>");
      return builder.toString();
   }

   /**
    * Checks one device value against the accepted list for key and appends the entry, adding the
    * expected list on a mismatch. When the key has no list or the value is null, nothing is
    * appended and false is returned. An unreadable property therefore fails the whole check
    * without a line of its own.
    */
   public final boolean appendVersionMatch(Map<String, List<String>> versions, String key, String value, StringBuilder builder, String description) {
      boolean result = false;
      List<String> possibleValues = versions.get(key);
      if ((possibleValues != null) && (value != null)) {
         result = containsIgnoreCase(value, possibleValues);
         if (result) {
            builder.append(formatResultLine(description, value, true));
         } else {
            builder.append(formatResultLine(description, value, false));
            builder.append(formatExpectedValues(key, possibleValues));
         }
         builder.append("<br>");
      }
      return result;
   }

   /**
    * Linear case-insensitive search. An empty list gives false, and null entries never match
    * because equalsIgnoreCase returns false for null.
    */
   public final boolean containsIgnoreCase(String str, List<String> searchList){
      for (int i = 0; i < searchList.size(); i++) {
         if(str.equalsIgnoreCase(searchList.get(i))) {
            return true;
         }
      }
      return false;
   }

   /**
    * Reads the four descriptor-located properties first, then picks the accepted-version map by
    * model number, falling back to the commercial name.
    */
   public TestState genericVersionTest() {
      StringBuilder builder = new StringBuilder();
      boolean result = true;
      String basebandVersion = ProDiagnostics.getInstance().getDeviceProperties().getSystemProperty(descriptor.getBasebandVersionReadLocation(), logger);
      String buildNumber     = ProDiagnostics.getInstance().getDeviceProperties().getSystemProperty(descriptor.getBuildNumberReadLocation(), logger);
      String softwareVersion = ProDiagnostics.getInstance().getDeviceProperties().getSystemProperty(descriptor.getSoftwareVersionReadLocation(), logger);
      String softwareNumber  = ProDiagnostics.getInstance().getDeviceProperties().getSystemProperty(descriptor.getSoftwareNumberReadLocation(), logger);
      Map<String, List<String>> versionsMap = versionsByModel.get(descriptor.getModelNumber());
      if (versionsMap == null) {
         versionsMap = versionsByModel.get(descriptor.getCommercialName());
      }
      if (versionsMap != null) {
         // Only keys present in the model's map are checked. The non-short-circuit & still calls
         // appendVersionMatch after a failure, so every mismatch appears in the report. An empty
         // map leaves result true and passes.
         for (String key : versionsMap.keySet()) {
            switch (key) {
               case VersionTest.BASEBAND_VERSION_KEY:
                  result = result & appendVersionMatch(versionsMap, key, basebandVersion, builder, getContext().getString(R.string.version_test_baseband));
                  break;
               case VersionTest.BUILD_NUMBER_KEY:
                  result = result & appendVersionMatch(versionsMap, key, buildNumber, builder, getContext().getString(R.string.version_test_build_number));
                  break;
               case VersionTest.SOFTWARE_VERSION_KEY:
                  result = result & appendVersionMatch(versionsMap, key, softwareVersion, builder, getContext().getString(R.string.version_test_software_version));
                  break;
               case VersionTest.SOFTWARE_NUMBER_KEY:
                  result = result & appendVersionMatch(versionsMap, key, softwareNumber, builder, getContext().getString(R.string.version_test_software_number));
                  break;
               default:
                  // An unknown key is itself used as the name of the system property to read.
                  String customValue = ProDiagnostics.getInstance().getDeviceProperties().getSystemProperty(key, logger);
                  result = result & appendVersionMatch(versionsMap, key, customValue, builder, getContext().getString(R.string.version_test_custom) + " (" + key + ")");
                  break;
            }
         }
         if (result) {
            builder.append(getContext().getString(R.string.version_test_all_version_matching));
            builder.append(" - ");
            builder.append(getContext().getString(R.string.pass_html));
            setSystemResult(TestResult.TestExecutionResult.PASS);
         } else {
            builder.append(getContext().getString(R.string.version_test_version_mismatch));
            builder.append(" - ");
            builder.append(getContext().getString(R.string.fail_html));
            setSystemResult(TestResult.TestExecutionResult.FAIL);
         }
         setResults(builder.toString());
      } else {
         // No entry exists for this model, so the report lists whichever read values are non-null
         // and the test fails.
         builder.append(getContext().getString(R.string.version_test_current_version));
         builder.append("<br>");
         if (basebandVersion != null) {
            builder.append(getContext().getString(R.string.version_test_baseband));
            builder.append("<br>");
            builder.append(basebandVersion);
            builder.append("<br><br>");
         }
         if (buildNumber != null) {
            builder.append(getContext().getString(R.string.version_test_build_number));
            builder.append("<br>");
            builder.append(buildNumber);
            builder.append("<br><br>");
         }
         if (softwareNumber != null) {
            builder.append(getContext().getString(R.string.version_test_software_number));
            builder.append("<br>");
            builder.append(softwareNumber);
            builder.append("<br><br>");
         }
         if (softwareVersion != null) {
            builder.append(getContext().getString(R.string.version_test_software_version));
            builder.append("<br>");
            builder.append(softwareVersion);
            builder.append("<br><br>");
         }
         builder.append(getContext().getString(R.string.version_test_phone_model_not_present));
         builder.append(" - ");
         builder.append(getContext().getString(R.string.fail_html));
         setResults(builder.toString());
         setSystemResult(TestResult.TestExecutionResult.FAIL);
      }
      return null;
   }

   /**
    * Returns ERROR for null or whitespace-only input. Otherwise it returns EQUAL when
    * VersionComparator.equals agrees, and else maps the sign of compare: negative gives GREATER
    * and positive gives SMALLER. The trimmed copies serve only the blank check; the comparator
    * receives the original strings.
    */
   public final ComparisonResult compareVersions(String str1, String str2) {
      ComparisonResult result = ComparisonResult.ERROR;
      VersionComparator comparator = new VersionComparator();
      if ((str1 != null) && (str2 != null)) {
         String trimmed1 = str1.trim();
         String trimmed2 = str2.trim();
         if ((!trimmed1.equals("")) && (!trimmed2.equals(""))) {
            if (comparator.equals(str1, str2)) {
               result = ComparisonResult.EQUAL;
            } else {
               int compareResult = comparator.compare(str1, str2);
               if (compareResult < 0) {
                  result = ComparisonResult.GREATER;
               } else if (compareResult > 0) {
                  result = ComparisonResult.SMALLER;
               } else if (compareResult == 0) {
                  result = ComparisonResult.EQUAL;
               } else {
                  result = ComparisonResult.ERROR;
               }
            }
         }else {
            result = ComparisonResult.ERROR;
         }
      } else {
         result = ComparisonResult.ERROR;
      }
      return result;
   }

   @Override
   public boolean setArgument(Argument argument) {
      // Each recognised name stores the raw value and returns true. Any other argument goes to the
      // superclass.
      if (argument.equals(TEST_TYPE_NAME)) {
         testType = argument.getValue();
         if (testType.equals(OS_TEST_TYPE_VALUE)) {
            // This uses descriptor, so init must already have run. Both test types get the same
            // icon.
            setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_os_version.png"));
            setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_os_version.png"));
         } else if (testType.equals(VERSION_TEST_TYPE_VALUE)) {
            setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_os_version.png"));
            setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_os_version.png"));
         }
         return true;
      }

      if (argument.equals(MINIMUM_VALUE_NAME)) {
         minimumValue = argument.getValue();
         return true;
      }

      if (argument.equals(MAXIMUM_VALUE_NAME)) {
         maximumValue = argument.getValue();
         return true;
      }

      if (argument.equals(EXACT_VALUE_NAME)) {
         exactValue = argument.getValue();
         return true;
      }

      if (argument.equals(VERSION_HASMAP_NAME)) {
         // Unchecked cast, so the argument must hold a map of the shape declared on
         // versionsByModel.
         versionsByModel = (Map<String, Map<String, List<String>>>) Argument.getArgumentValue(argument);
         return true;
      }

      return super.setArgument(argument);
   }

   @Override
   public Test.TestSupport getTestSupport() {
      return TestSupport.ENABLED;
   }
}
