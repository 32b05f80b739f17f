/*
 * Shows a list of choices in a dialog and records the one that is picked as test info. setArgument
 * keeps the "listArgument" argument, whose value is a key, and optional instructions. setup looks
 * that key up in the DeviceArgumentsManager map and splits the stored value on commas into items.
 * showDialogue, the first state, creates the dialog builder only when items exist, and onStart
 * shows it. The static accessors give DisplayListCallback read and write access to the selection,
 * and saveTestInfo stores it under the list argument's value.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceArgumentsManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.gui.DisplayListAlertDialogBuilder;
import com.raltevex.recell.device.android.prodiagnostics.utils.LocalizableString;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.DisplayListTestActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.StartButtonTestActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DisplayListCallback;

public class DisplayListTest extends CenterTextTest implements StartButtonTestActivity.StartButtonInterface {
  
  /**
   * Written through setSelectedItem; saveTestInfo records it only when it is non-null and
   * non-empty.
   */
  public String selectedItem;
  public List<String> items;
  public DisplayListAlertDialogBuilder dialogBuilder;
  public Argument listArgument;
  public LocalizableString instructions;

  /**
   * Stores the selection on the given test and returns the same value.
   */
  public static String setSelectedItem(DisplayListTest test, String selectedItem) {
    test.selectedItem = selectedItem;
    return selectedItem;
  }

  public static String getSelectedItem(DisplayListTest test) {
    return test.selectedItem;
  }

  public static List getItems(DisplayListTest test) {
    return test.items;
  }

  @Override
  public void init() {
    super.init();

    DeviceDescriptor descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
    
    setName(R.string.display_list_test_label);
    setDescription(R.string.carrier_name_test_description);
    setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_os_version.png"));
    setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_os_version.png"));
    // The list is created once here and cleared in each setup, so callers that hold it see later
    // contents.
    items = new ArrayList<String>();

  }

  @Override
  public Class<? extends TestActivity> getActivityClass() {
    return DisplayListTestActivity.class; 
  }

  @Override
  public TestTypes.TestType getTestType() {
    return TestTypes.TestType.INFO;
  }

  @Override
  public Test.TestSupport getTestSupport() {
    return Test.TestSupport.ENABLED;
  }
  
  @Override
  public TestState getFirstRunState() {
    return new TestState(this, "SHOW_DIALOGUE", "showDialogue");
  }

  @Override
  public String getButtonString() {
   return getContext().getString(R.string.display_list_button_title);
  }

  @Override
  public void onStart() {
    if (dialogBuilder != null) {
      dialogBuilder.show();
    }
  }

  @Override
  public TestState getPreconditionState() {
    return null;
  }

  /**
   * "listArgument" keeps the whole Argument, because its value is used later both as a
   * device-argument key and as the test info name.
   */
  @Override
  public boolean setArgument(Argument argument) {
    if (argument.getName().equals("listArgument")) {
      listArgument = argument;
      return true;
    }
    else if (argument.getName().equals("instructions")) {
      instructions = (LocalizableString)Argument.getArgumentValue(argument);
      return true;
    }
    else {
      return super.setArgument(argument);
    }
  }
  
  @Override
  public void setup() {
    super.setup();
    items.clear();
    String[] stringList = {};
    // listArgument must have been set before setup, since its value is read here. If the key is
    // absent, items stays empty.
    if (DeviceArgumentsManager.getInstance().getDeviceArgumentsMap().containsKey(listArgument.getValue())) {
      String value = DeviceArgumentsManager.getInstance().getDeviceArgumentsMap().get(listArgument.getValue()).getValue();
      // A null or empty value leaves the list empty. Otherwise split is used as is: "Red,Blue"
      // gives "Red" and "Blue", and a space after a comma is kept in the item.
      if (value != null && !value.isEmpty()) {
        stringList = value.split(",");
      }
      Collections.addAll(items, stringList);
    }
  }

  @Override
  public void teardown() {
  }

  @Override
  public boolean isDataCollector() {
    return true;
  }
  
  public TestState showDialogue() {
    // "?" is shown as the centered text while the dialog step runs.
    setText("?");
    String title = getName();
    if (!items.isEmpty()) {
      // The builder is only created here; onStart calls show on it, and does nothing while it is
      // null.
      dialogBuilder = new DisplayListAlertDialogBuilder(getContext(),items, title, new DisplayListCallback(this));
      if (instructions != null) {
        setResults(instructions.getString());
      }
    }
    else {
      // With no items, the test shows the configuration error text and still reports PASS.
      setResults(getContext().getString(R.string.display_list_test_config_error));
      setSystemResult(TestResult.TestExecutionResult.PASS);
    }  
    
    return null;
  }

  /**
   * Nothing is recorded when no item was selected or the selection is empty.
   */
  public void saveTestInfo() {
    if (selectedItem != null && !selectedItem.isEmpty()) {
      addTestInfo(listArgument.getValue(), "String", selectedItem);
    }
  }

}
