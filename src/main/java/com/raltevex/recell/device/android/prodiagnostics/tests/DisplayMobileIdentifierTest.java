/*
 * Reads the device identifier for slot 0, and for slot 1 on multi-SIM devices, formats it as hex,
 * decimal or both, and passes when an identifier was found. In operator audit mode, setup uses a
 * fixed fallback when nothing is found. It then changes the digits at positions 11 to 13 to
 * different random digits and caches the result in auditDeviceId, so later setups show the same
 * value. showIdentifier formats slot 0, then on multi-SIM devices fetches slot 1 into the same
 * deviceId field. formatIdentifier always formats whatever deviceId holds, and the verdict follows
 * the last slot read.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.Manifest;
import android.annotation.SuppressLint;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.utils.HtmlUtils;
import com.raltevex.recell.device.android.prodiagnostics.utils.IMEIMEIDUtils;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.BasicTestActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DisplayMobileIdentifierTest extends Test {

  /**
   * Chosen by the "meidDisplayMode" argument; init sets HEX.
   */
  public DisplayMode displayMode;
  /**
   * Holds either the current identifier or, when none was found, a localized message.
   */
  public String deviceId;
  /**
   * Altered audit identifier; once set, each later setup reuses it.
   */
  public String auditDeviceId;
  public boolean deviceIdFound;

  @Override
  public void init() {
    super.init();
    
    DeviceDescriptor descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
    
    setName(R.string.display_mobile_identifier_test_imei_label);
    setDescription(R.string.display_mobile_identifier_test_imei_description);
    setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_display_message.png"));
    setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_display_message.png"));
    setDetailsImage("images/test_panels/version_test_generic.png");
    displayMode = DisplayMode.HEX;

  }

  @Override
  public Class<? extends TestActivity> getActivityClass() {
    return BasicTestActivity.class;
  }

  @Override
  public TestTypes.TestType getTestType() {
    return TestTypes.TestType.IMEI;
  }
  
  @Override
  public List<String> getPermissions() {
    List<String> permissions = new ArrayList<String>();
    permissions.add(Manifest.permission.READ_PHONE_STATE);
    return permissions;
  }
  
  @Override
  public TestSupport getTestSupport() {
    return TestSupport.ENABLED;
  }

  @Override
  public TestState getFirstRunState() {
    return new TestState(this, "SHOW_IDENTIFIER", "showIdentifier");
  }

  @Override
  public TestState getPreconditionState() {
    return null;
  }

  @SuppressLint("DefaultLocale")
  @Override
  public boolean setArgument(Argument argument) {
    if (argument.equals("meidDisplayMode")) {
      String string = argument.getValue(); 
      // Labels match exactly and case-sensitively, and any other text gives HEX. For example
      // "decimalDigits" gives DEC and "Decimal" gives HEX.
      if (string.equals(DisplayMode.DEC.getLabel())) {
        displayMode = DisplayMode.DEC;
      }
      else if (string.equals(DisplayMode.BOTH.getLabel())) {
        displayMode = DisplayMode.BOTH;
      }
      else {
        displayMode = DisplayMode.HEX;
      }
      return true;
    }
    else {
      return super.setArgument(argument);
    }
  }
  
  @SuppressLint("DefaultLocale")
  @Override
  public void setup() {
    super.setup();
    deviceIdFound = false;
    // A null from getDeviceId means not found; deviceId then holds the message text, not an
    // identifier.
    deviceId = IMEIMEIDUtils.getDeviceId(0);
    if (deviceId != null) {
      deviceIdFound = true;
    }
    else {
      logger.log(Logger.Level.ERROR, "Telephony manager is null");
      deviceId = getContext().getString(R.string.display_message_test_no_device_id_found);
    }
    
    if (isOperatorAuditTest()) {
      if (!deviceIdFound) {
        deviceId = "490154203237518";
      }
      
      // Operator audit shows an identifier with three digits near the end altered
      if (auditDeviceId == null) {
        Random random = new Random();
        List<Integer> digits = new ArrayList<Integer>();
        // Indexes come from nextInt(3) + 11, that is 11, 12 or 13. With three distinct picks, all
        // three positions change, in random order. The identifier must be at least 14 characters.
        int numberOfDigitsToChange = 3;
        for (int i=0; i<numberOfDigitsToChange; i++) {
          int index = 0;
          int digit;
          int minimumDigitToChange = 11;
          int numberOfDigitsAvailableToChange = 3;
          do {
            index = random.nextInt(numberOfDigitsAvailableToChange) + minimumDigitToChange;
          } while (digits.contains(index));
          digits.add(index);
          char charOriginalDigit = deviceId.charAt(index);
          int originalDigit = 0;
          try {
            // A non-digit character is logged and treated as 0 in the comparison below.
            originalDigit = Integer.parseInt(String.valueOf(charOriginalDigit));
          } catch (NumberFormatException e) {
            logger.log(Logger.Level.ERROR, e);
          }
          do {
            // nextInt(9) gives 0 to 8, and the loop rerolls a match. For example, an original '5'
            // becomes one of 0 to 4 or 6 to 8.
            digit = random.nextInt(9);
          } while (digit == originalDigit);
          String stringDigit = Integer.toString(digit);
          char[] charArray = deviceId.toCharArray();
          charArray[index] = stringDigit.charAt(0);
          deviceId = String.valueOf(charArray);
        }
        auditDeviceId = deviceId;
      }
      else {
        deviceId = auditDeviceId;
      }
    }
  }

  @Override
  public void teardown() {
  }
  
  public TestState showIdentifier() {
    // When nothing was found outside audit mode, the message text is shown unformatted.
    String results = deviceIdFound || isOperatorAuditTest() ? formatIdentifier(0) : deviceId;
    if (DeviceDescriptorManager.getInstance().getDeviceDescriptor().hasMultiSim()) {
      // This overwrites both deviceId and deviceIdFound, so on multi-SIM devices the verdict
      // depends on slot 1 only.
      deviceId = IMEIMEIDUtils.getDeviceId(1);
      if (deviceId != null) {
        deviceIdFound = true;
      }
      else {
        deviceIdFound = false;
        logger.log(Logger.Level.ERROR, "Telephony manager is null");
        deviceId = getContext().getString(R.string.display_message_test_no_device_id_found);
      }
      results = results + "<br>" + (deviceIdFound ? formatIdentifier(1) : deviceId);
    }
    setResults(results);
    if (deviceIdFound) {
      setSystemResult(TestResult.TestExecutionResult.PASS);
    }
    else {
      setSystemResult(TestResult.TestExecutionResult.FAIL);
    }
    return null;
  }
  
  @Override
  public boolean supportsOperatorAuditTesting() {
    return true;
  }
  
  public final String formatIdentifier(int slotIndex) {
    // Single-SIM devices use the plain result string; on multi-SIM devices slot 1 uses the "_2"
    // string and any other slot uses "_1".
    int resultResId = R.string.display_mobile_identifier_test_imei_result;
    if (DeviceDescriptorManager.getInstance().getDeviceDescriptor().hasMultiSim()) {
      if (slotIndex == 1) {
        resultResId = R.string.display_mobile_identifier_test_imei_result_multisim_2;
      }
      else {
        resultResId = R.string.display_mobile_identifier_test_imei_result_multisim_1;
      }
    }
    String resultString = getContext().getString(resultResId);
    String hex;
    String dec;
    // isHex picks the direction: a value that is not hex is taken as decimal and converted to hex,
    // and a hex value is converted to decimal.
    if (!IMEIMEIDUtils.isHex(deviceId)) {
      hex = IMEIMEIDUtils.toHex(deviceId);
      dec = deviceId;
    }
    else {
      hex = deviceId;
      dec = IMEIMEIDUtils.toDec(hex);
    }
    // A 14-character hex value gets its Luhn check digit appended, giving 15. Any 15-character
    // value is then split before its last character, so the 14 characters are followed by "-" and
    // the check digit.
    if (hex.length() == 14) {
      hex = hex + IMEIMEIDUtils.getLuhnCheckDigit(hex);
    }
    if (hex.length() == 15) {
      String front = hex.substring(0, hex.length() - 1);
      String back = hex.substring(hex.length() - 1, hex.length());
      hex = front + "-" + back;
    }
    
    // The same scheme for decimal at 18 and 19 characters: 18 digits get a Luhn digit, and 19 are
    // shown as 18, a dash and the last digit.
    if (dec.length() == 18) {
      dec = dec + IMEIMEIDUtils.getLuhnCheckDigit(dec);
    }
    if (dec.length() == 19) {
      String front = dec.substring(0, dec.length() - 1);
      String back = dec.substring(dec.length() - 1, dec.length());
      dec = front + "-" + back;
    }
    String result;
    // resultString takes one format argument. BOTH falls to the default branch, which puts
    // labelled Hex and Dec lines after a line break.
    switch (displayMode) {
    case HEX:
      result = String.format(resultString, HtmlUtils.addBold(hex));
      break;
    case DEC:
      result = String.format(resultString, HtmlUtils.addBold(dec));
      break;
    default:
      result = String.format(resultString, "<br>" + "Hex: " + HtmlUtils.addBold(hex) + "<br>" + "Dec: " + HtmlUtils.addBold(dec));
      break;
    }
    
    return result;
  }
  
  /**
   * The labels are the values the "meidDisplayMode" argument is compared against.
   */
  public enum DisplayMode {  
    HEX ("hexadecimalDigits"),
    DEC ("decimalDigits"),
    BOTH ("bothHexAndDecimal");
    
    public String label;
    
    private DisplayMode(String label) {
      this.label = label;
    }
    
    public String getLabel() {
      return label;
    }
 
  };
  
  @Override
  public boolean doesRunInBackground() {
    return true;
  }
}
