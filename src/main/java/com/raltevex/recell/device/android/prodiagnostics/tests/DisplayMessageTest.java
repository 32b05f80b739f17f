/*
 * Shows a configurable message and passes after a delay. setArgument fills in the message, delay,
 * clipboard text, image rotation and button fields. setup copies the clipboard text through a
 * ClipboardHandler, when one was set, before the base setup runs. showMessage, the first state,
 * publishes the message and returns a TimerTestState that calls activatePass after passDelay. The
 * activity can read the button label through getButtonString and the action through
 * getButtonAction.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.utils.LocalizableString;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.DisplayMessageTestActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.StartButtonTestActivity;

public class DisplayMessageTest extends Test implements StartButtonTestActivity.StartButtonInterface {
  
  /**
   * Argument names matched in setArgument; the delay argument "enablePassDelay" is matched by a
   * literal.
   */
  public static final String IS_IMAGE_AUTO_ROTATE_ARGUMENT_NAME = "isImageAutoRotate";
  public static final String STRING_TO_COPY_ARGUMENT_NAME = "stringToCopy";
  public static final String BUTTON_TEXT_ARGUMENT_NAME = "buttonText";
  public static final String BUTTON_ACTION_ARGUMENT_NAME = "buttonAction";
  public static final String MESSAGE_ARGUMENT_NAME = "message";
  public LocalizableString message;
  /**
   * Timer length handed to TimerTestState. init sets it to 1, and setArgument raises any value of
   * 0 or less to 1.
   */
  public int passDelay;
  public String stringToCopy;
  public String buttonAction;
  public LocalizableString buttonText;
  /**
   * Set from outside through setClipboardHandler; while it is null, setup copies nothing.
   */
  public ClipboardHandler clipboardHandler;
  public boolean imageAutoRotate;

  @Override
  public void init() {
    super.init();
    
    DeviceDescriptor descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
    
    setName(R.string.display_message_test_label);
    setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_display_message.png"));
    setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_display_message.png"));
    
    // init resets these fields to defaults but leaves stringToCopy and clipboardHandler as they
    // were.
    message = new LocalizableString();
    passDelay = 1;
    imageAutoRotate = true;
    buttonAction = null;
    buttonText = new LocalizableString();

  }

  @Override
  public Class<? extends TestActivity> getActivityClass() {
    return DisplayMessageTestActivity.class;
  }

  @Override
  public TestTypes.TestType getTestType() {
    return TestTypes.TestType.DISPLAY_MESSAGE;
  }
  
  public String getButtonAction() {
    return buttonAction;
  }
  
  @Override
  public boolean doesRunInBackground() {
    return true;
  }
  
  @Override
  public TestSupport getTestSupport() {
    return TestSupport.ENABLED;
  }

  @Override
  public TestState getFirstRunState() {
    return new TestState(this, "SHOW_MESSAGE", "showMessage");
  }
  
  public TestState activatePass() {
    setSystemResult(TestResult.TestExecutionResult.PASS);
    return null;
  }

  @Override
  public TestState getPreconditionState() {
    return null;
  }

  @Override
  public boolean setArgument(Argument argument) {
    // Each branch tests the argument against a name through Argument.equals, and any name not
    // matched goes to the base class.
    if (argument.equals(MESSAGE_ARGUMENT_NAME)) {
      message = (LocalizableString)Argument.getArgumentValue(argument);
      return true;
    }
    else if (argument.equals("enablePassDelay")) {
      passDelay = Argument.getIntegerValue(argument.getValue());
      // For example "0" or "-5" both end up as 1.
      if (passDelay <= 0) {
        passDelay = 1;
      }
      return true;
    }
    else if (argument.equals(STRING_TO_COPY_ARGUMENT_NAME)) {
      stringToCopy = argument.getValue();
      return true;
    }
    else if (argument.equals(IS_IMAGE_AUTO_ROTATE_ARGUMENT_NAME)) {
      imageAutoRotate = Argument.getBooleanValue(argument.getValue());
      return true;
    }
    else if (argument.equals(BUTTON_ACTION_ARGUMENT_NAME)) {
      buttonAction = argument.getValue();
      return true;
    }
    else if (argument.equals(BUTTON_TEXT_ARGUMENT_NAME)) {
      buttonText = (LocalizableString)Argument.getArgumentValue(argument);
      return true;
    }
    else {
      return super.setArgument(argument);
    }
  }
  
  @Override
  public void setup() {
    // The copy needs both a string and a handler, and otherwise is skipped without a message.
    if (stringToCopy != null && clipboardHandler != null) {
      clipboardHandler.copy(stringToCopy);
    }
    super.setup();
  }
  
  public void setClipboardHandler(ClipboardHandler clipboardHandler) {
    this.clipboardHandler = clipboardHandler;
  }
  
  public ClipboardHandler getClipboardHandler() {
    return clipboardHandler;
  }
  
  public interface ClipboardHandler {
    void copy(String text);
  }

  @Override
  public void teardown() {
  }
  
  @Override
  public String getButtonString() {
    // Returns an empty LocalizableString's text unless a "buttonText" argument replaced it.
    return buttonText.getString(); 
  }
  
  @Override
  public void onStart() {
    
  }
  
  @Override
  public boolean isImageAutoRotate() {
    return imageAutoRotate;
  }
  
  public TestState showMessage() {
    setResults(message.getString());
    // "activatePass" must stay equal to the name of the method that sets PASS.
    return new TimerTestState(this, "WAIT_TIMER_BEFORE_PASS", "activatePass", passDelay);
  }
}
