/*
 * Checks whether a device still carries protections tied to an owner: a Google account, plus two
 * system settings that are checked only on Samsung devices. getFirstRunState reads all three into
 * fields, then returns a state that names displayResult. displayResult builds an HTML summary with
 * a pass or fail marker for each item and sets the overall result. The Google account line in that
 * summary comes from a fresh account query. The overall verdict uses the three stored fields on
 * every device, whatever its manufacturer.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Build;
import android.provider.Settings;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.BasicTestActivity;

import java.util.ArrayList;
import java.util.List;

public class DeviceProtectionTest extends Test {

  /**
   * Set by getFirstRunState from hasGoogleAccount, and used by displayResult for the overall
   * verdict.
   */
  public boolean googleAccount;
  /**
   * Read from the "remote_control" system setting in getFirstRunState; true for any nonzero value.
   */
  public boolean remoteControlEnabled;
  /**
   * Read from the "lock_my_mobile" system setting in getFirstRunState; true for any nonzero value.
   */
  public boolean reactivationLockEnabled;

  /**
   * Asks AccountManager for accounts of type "com.google" and returns true when it reports one or
   * more; with zero accounts it returns false. The account permission from getPermissions applies
   * to this query.
   */
  public final boolean hasGoogleAccount() {
    AccountManager accountManager = AccountManager.get(getContext());
    Account[] accounts = accountManager.getAccountsByType("com.google");
    if (accounts.length >= 1) {
      return true;
    }
    return false;
  }
  
  @Override
  public void init() {
    super.init();
    
    DeviceDescriptor descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
    setName(R.string.device_protection_test_label);
    setDescription(R.string.device_protection_test_description);
    setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_device_protection.png"));
    setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_device_protection.png"));
    setDetailsImage("images/test_panels/device_protection_test.png");
    
  }

  @Override
  public TestTypes.TestType getTestType() {
    return TestTypes.TestType.DEVICE_PROTECTION;
  }

  @Override
  public TestSupport getTestSupport() {
    return TestSupport.ENABLED;
  }

  @Override
  public List<String> getPermissions() {
    List<String> permissions = new ArrayList<String>();
    // API level 26 and above gets READ_CONTACTS and older levels get GET_ACCOUNTS, so the list
    // always holds exactly one permission.
    if (Build.VERSION.SDK_INT >= 26) {
      permissions.add(Manifest.permission.READ_CONTACTS);
    }
    else {
      permissions.add(Manifest.permission.GET_ACCOUNTS);
    }
    return permissions;
  }

  @Override
  public Class<? extends TestActivity> getActivityClass() {
    return BasicTestActivity.class;
  }

  @Override
  public TestState getFirstRunState() {
    googleAccount = hasGoogleAccount();
    // With a default of 0, a missing setting reads as disabled.
    remoteControlEnabled = Settings.System.getInt(getContext().getContentResolver(), "remote_control", 0) != 0; 
    reactivationLockEnabled = Settings.System.getInt(getContext().getContentResolver(), "lock_my_mobile", 0) != 0; 
    // "displayResult" must stay equal to the name of the method below.
    return new TestState(this, "DISPLAY RESULT", "displayResult");
  }

  @Override
  public TestState getPreconditionState() {
    return null;
  }
  
  public TestState displayResult() {
    StringBuilder text = new StringBuilder();
    
    // This queries the accounts again instead of reading googleAccount, so this line and the
    // verdict come from separate queries.
    if (hasGoogleAccount()) {
      text.append("Device has a Google account.");
      text.append(" - ");
      text.append(getContext().getString(R.string.fail_html));
    }
    else {
      text.append("Device does not have a Google account.");
      text.append(" - ");
      text.append(getContext().getString(R.string.pass_html));
    }
    text.append("<br>");
    // The manufacturer match ignores case, so "SAMSUNG" and "samsung" both add the two settings
    // lines.
    if (DeviceDescriptorManager.getInstance().getDeviceDescriptor().getDeviceManufacturer().equalsIgnoreCase("samsung")) {
      if (remoteControlEnabled) {
        text.append(getContext().getString(R.string.find_my_mobile_test_remote_controls_enabled));
        text.append(" - ");
        text.append(getContext().getString(R.string.fail_html));
      }
      else {
        text.append(getContext().getString(R.string.find_my_mobile_test_remote_controls_disabled));
        text.append(" - ");
        text.append(getContext().getString(R.string.pass_html));
      }
      text.append("<br>");
      if (reactivationLockEnabled) {
        text.append(getContext().getString(R.string.find_my_mobile_test_reactivation_lock_enabled));
        text.append(" - ");
        text.append(getContext().getString(R.string.fail_html));
      }
      else {
        text.append(getContext().getString(R.string.find_my_mobile_test_reactivation_lock_disabled));
        text.append(" - ");
        text.append(getContext().getString(R.string.pass_html));
      }
    }
    setResults(text.toString());
    // PASS needs all three fields false. For example, no Google account but reactivation lock on
    // gives FAIL.
    if (!googleAccount && !remoteControlEnabled && !reactivationLockEnabled) {
      setSystemResult(TestResult.TestExecutionResult.PASS);
    }
    else {
      setSystemResult(TestResult.TestExecutionResult.FAIL);
    }
    return null;
  }
  
  @Override
  public boolean isSubjective() {
    return false;
  }

  @Override
  public void teardown() {
  }

}
