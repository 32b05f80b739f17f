/*
 * Runs an interactive hardware-keyboard check where the device descriptor supplies a map of key
 * codes to KeyboardKey entries, and the map's key order becomes the sequence the user must release
 * one by one. Key events arrive through onKeyDown, onKeyUp and onKeyPress, which simulates a press
 * followed by a delayed release task. These events update shared fields: the held keys, a chording
 * flag, the index of the expected key and a wrong-press counter. onKeyUp advances the index and
 * sets PASS after the last key, or sets FAIL once wrong releases reach the limit while order is
 * forced. updateKeyPress runs first and reschedules itself, rebuilding HTML instructions from that
 * state until a result is set, and init or setup must have run so that the order list and counters
 * exist.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult.TestExecutionResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.utils.HtmlUtils;
import com.raltevex.recell.device.android.prodiagnostics.utils.KeyCodeFormatter;
import com.raltevex.recell.device.android.prodiagnostics.utils.KeyboardKey;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.ButtonTestActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.KeyboardTestActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.KeyReleaseTask;

/**
 * This class represents a test that walks the user through pressing each key of the device's
 * hardware keyboard.
 */
public class KeyboardTest
    extends ButtonTest
    implements ButtonTestActivity.KeyPressListener {
  /**
   * These two key codes depend on the platform level: at or below ICE_CREAM_SANDWICH_MR1 they take
   * the first value, and above it they take the second.
   */
  public static final int KEYCODE_QUESTION
      = Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
          ? 227
          : 236;
  public static final int KEYCODE_TEXT
      = Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
          ? 226
          : 235;
  public static final int KEYCODE_WS = 231;
  /**
   * These names are matched in setArgument, and each value is cast there to the type of the field
   * it sets.
   */
  public static final String KEY_MAP_ARGUMENT = "keyMap";
  public static final String CHECK_FOR_CHORDING_ARGUMENT = "checkForChording";
  public static final String INVALID_PRESS_COUNT_ARGUMENT = "invalidKeyPressCount";
  public static final String SHOW_HARD_TO_PRESS_KEYS_ARGUMENT = "showHardToPressKeysInstructions";
  public static final String FORCE_KEY_PRESS_ORDER_ARGUMENT = "forceKeyPressOrder";
  /**
   * Holds key code to KeyboardKey status entries, reloaded from the device descriptor in init,
   * setup and teardown.
   */
  public Map<Integer, KeyboardKey> keyMap;
  /**
   * Holds the key codes in the map's iteration order, and currentKeyIndex points into it at the
   * key that must be released next.
   */
  public List<Integer> keyCodeOrder;
  public boolean checkForChording;
  public int currentKeyIndex;
  /**
   * Holds the keys currently down, in press order; onKeyDown adds a code only if it is absent, so
   * each code appears at most once.
   */
  public List<Integer> pressedKeys;
  /**
   * Set when two keys are held together and cleared only once pressedKeys is empty, so every
   * release during a chord sees it.
   */
  public boolean chordingDetected;
  /**
   * Counts wrong releases while order is forced; it is capped at maxInvalidPressCount and reset to
   * 0 by a correct release.
   */
  public int invalidPressCount;
  public int maxInvalidPressCount = 3;
  public boolean showHardToPressKeysInstructions;
  public boolean hardKeyboardHidden;
  public boolean forceKeyPressOrder;
  /**
   * Sliding window of the last ten released codes, with the oldest at index 0, filled by onKeyUp.
   */
  public int recentKeyCodes[] = new int[10];
  public DeviceDescriptor descriptor;

  /**
   * {@inheritDoc}
   */
  @Override
  public Class<? extends TestActivity> getActivityClass() {
    return KeyboardTestActivity.class;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public TestState getFirstRunState() {
    // The first state names updateKeyPress, which then keeps rescheduling itself.
    return new TestState(this, "UPDATE_KEY_PRESS", "updateKeyPress");
  }

  /**
   * Returns the field itself, so callers see the status changes that onKeyUp writes into its
   * entries.
   */
  public Map<Integer, KeyboardKey> getKeyMap() {
    return keyMap;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public TestSupport getTestSupport() {
    return Test.TestSupport.ENABLED;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public TestTypes.TestType getTestType() {
    return TestTypes.TestType.KEYBOARD;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void init() {
    super.init();
    // The descriptor is kept in a field because setup and teardown reload the key map from it.
    descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
    setName(R.string.keyboard_test_label);
    setDescription(R.string.keyboard_test_description);
    setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_keyboard.png"));
    setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_keyboard.png"));
    setDetailsImage("images/test_panels/keyboard_test.png");
    keyMap = descriptor.getKeyboardMap();
    // Snapshots the key set once, fixing the order the user must follow for this run.
    keyCodeOrder = new ArrayList<Integer>(keyMap.keySet());
    currentKeyIndex = 0;
    pressedKeys = new ArrayList<Integer>();
    chordingDetected = false;
    invalidPressCount = 0;
  }

  /**
   * Whether the hard keyboard is hidden from view.
   * @return True if keyboard is hidden.
   */
  public boolean isHardKeyboardHidden() {
    return hardKeyboardHidden;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean onKeyDown(int keyCode) {
    // Once PASS or FAIL is set, key events are no longer tracked and false is returned.
    if (getSystemResult().equals(TestExecutionResult.PASS)
        || getSystemResult().equals(TestExecutionResult.FAIL)) {
      return false;
    } else {
      if (!pressedKeys.contains(keyCode)) {
        pressedKeys.add(keyCode);
      }

      // More than one key held down at the same time counts as chording
      if (pressedKeys.size() > 1) {
        chordingDetected = true;
      }

      // Only back or menu, when it is not the expected key, returns false; every other key is
      // consumed. For example, if A is expected and the user presses back, the result is false.
      if (keyCode == keyCodeOrder.get(currentKeyIndex).intValue()) {
        return true;
      } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
        // Don't process the back or menu key
        return false;
      } else {
        return true;
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean onKeyPress(int keyCode) {
    // Key code 187 is ignored
    if(keyCode == 187) return false;

    // Treats the press as a down event, then schedules a KeyReleaseTask for this key 500 ms later
    // on a Handler tied to the current thread's Looper.
    onKeyDown(keyCode);
    Handler handle = new Handler();
    handle.postDelayed(new KeyReleaseTask(this, keyCode), 500);

    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean onKeyUp(int keyCode) {
    if (getSystemResult().equals(TestExecutionResult.PASS)
        || getSystemResult().equals(TestExecutionResult.FAIL)) {
      return false;
    } else {
      // A chord undoes progress on every held key that is in the map by marking it unchecked
      // again.
      if (checkForChording && chordingDetected) {
        for (Integer pressedKey : pressedKeys) {
          if (keyMap.containsKey(pressedKey)) {
            keyMap.get(pressedKey).setStatus(KeyboardKey.KEYBOARD_KEY_UNCHECKED);
          }
        }
      }

      // Removes the released code; since codes are unique in the list, at most one entry matches.
      for (int keyIndex = 0; keyIndex < pressedKeys.size(); keyIndex++) {
        if (pressedKeys.get(keyIndex).equals(keyCode)) {
          pressedKeys.remove(keyIndex);
        }
      }

      // With forced order, each wrong release adds one, up to the limit. With a limit of 3, the
      // third wrong release in a row sets FAIL, and the rest of this call still runs.
      if (forceKeyPressOrder) {
        if (keyCode != keyCodeOrder.get(currentKeyIndex).intValue()) {
          if (invalidPressCount < maxInvalidPressCount) {
            invalidPressCount++;
          }
        }

        if (invalidPressCount >= maxInvalidPressCount) {
          setSystemResult(TestExecutionResult.FAIL);
        }
      }

        // With chording checks on, the expected key counts only if it was released alone: no other
        // key still held and no chord since all keys were last up. With 5 keys, releasing the key
        // at index 4 sets PASS instead of advancing.
        if (checkForChording) {
          if (pressedKeys.size() == 0 && keyCode == keyCodeOrder.get(currentKeyIndex).intValue()
              && !chordingDetected) {
            invalidPressCount = 0;
            // Pass on the last key, otherwise move on to the next one
            if (currentKeyIndex == (keyMap.size() - 1)) {
              setSystemResult(TestExecutionResult.PASS);
            } else {
              currentKeyIndex++;
            }
          }
        } else {
          // Without chording checks, releasing the expected key is enough, even while other keys
          // are still held.
          if (keyCode == keyCodeOrder.get(currentKeyIndex).intValue()) {
            // Pass on the last key, otherwise move on to the next one
            invalidPressCount = 0;
            if (currentKeyIndex == (keyMap.size() - 1)) {
              setSystemResult(TestExecutionResult.PASS);
            } else {
              currentKeyIndex++;
            }
          }
        }

      if (pressedKeys.size() == 0) {
        chordingDetected = false;
      }
    }

    // Shifts the window left by one, dropping the oldest code, then stores this release at the
    // end.
    System.arraycopy(recentKeyCodes, 1, recentKeyCodes, 0, recentKeyCodes.length - 1);
    recentKeyCodes[recentKeyCodes.length - 1] = keyCode;

    // Easter Egg
    // If the following keys are the last ten released, in this order, a vibration pattern is played.
    // ↑ ↑ ↓ ↓ ← → ← → b a
    if (recentKeyCodes[0] == KeyEvent.KEYCODE_DPAD_UP
        && recentKeyCodes[1] == KeyEvent.KEYCODE_DPAD_UP
        && recentKeyCodes[2] == KeyEvent.KEYCODE_DPAD_DOWN
        && recentKeyCodes[3] == KeyEvent.KEYCODE_DPAD_DOWN
        && recentKeyCodes[4] == KeyEvent.KEYCODE_DPAD_LEFT
        && recentKeyCodes[5] == KeyEvent.KEYCODE_DPAD_RIGHT
        && recentKeyCodes[6] == KeyEvent.KEYCODE_DPAD_LEFT
        && recentKeyCodes[7] == KeyEvent.KEYCODE_DPAD_RIGHT
        && recentKeyCodes[8] == KeyEvent.KEYCODE_B
        && recentKeyCodes[9] == KeyEvent.KEYCODE_A) {
      // The Vibrator pattern alternates off and on durations in milliseconds, starting with a 0 ms
      // wait; a repeat index of -1 plays it once.
      long[] pattern = {0, 500, 110, 500, 110, 450, 110, 200, 110, 170, 40, 450, 110, 200, 110, 170,
          40, 500};
      ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(pattern, -1);
    }

    // Applies the same return rule as onKeyDown, using the index as it stands after any advance
    // above.
    if (keyCode == keyCodeOrder.get(currentKeyIndex).intValue()) {
      return true;
    } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
      // Don't process the back or menu key
      return false;
    } else {
      return true;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean setArgument(Argument argument) {
    // The argument is compared directly against the name strings; each value is cast to Boolean or
    // Integer, so a value of another type throws ClassCastException.
    if (argument.equals(CHECK_FOR_CHORDING_ARGUMENT)) {
      checkForChording = (Boolean) Argument.getArgumentValue(argument);
      return true;
    } else if (argument.equals(KEY_MAP_ARGUMENT)) {
      // This argument is accepted without reading a value; the key map always comes from the
      // device descriptor.
      return true;
    } else if (argument.equals(INVALID_PRESS_COUNT_ARGUMENT)) {
      maxInvalidPressCount = (Integer) Argument.getArgumentValue(argument);
      // A negative limit falls back to 3. A limit of zero is kept, so with forced order the very
      // first release, right or wrong, sets FAIL.
      maxInvalidPressCount = maxInvalidPressCount < 0 ? 3 : maxInvalidPressCount;
      return true;
    } else if (argument.equals(SHOW_HARD_TO_PRESS_KEYS_ARGUMENT)) {
      showHardToPressKeysInstructions = (Boolean) Argument.getArgumentValue(argument);
      return true;
    } else if (argument.equals(FORCE_KEY_PRESS_ORDER_ARGUMENT)) {
      forceKeyPressOrder = (Boolean) Argument.getArgumentValue(argument);
      return true;
    } else {
      // Unknown names fall through to ButtonTest.
      return super.setArgument(argument);
    }
  }

  /**
   * Sets whether the hard keyboard is hidden from view.
   * @param hardKeyboardHidden True if the hard keyboard is hidden from view.
   */
  public void setHardKeyboardHidden(boolean hardKeyboardHidden) {
    this.hardKeyboardHidden = hardKeyboardHidden;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setup() {
    super.setup();

    // Resets progress for a new run: a fresh order from the map, the first key expected, nothing
    // held, no chord and no wrong presses.
    keyMap = descriptor.getKeyboardMap();
    keyCodeOrder = new ArrayList<Integer>(keyMap.keySet());
    currentKeyIndex = 0;
    pressedKeys = new ArrayList<Integer>();
    chordingDetected = false;
    invalidPressCount = 0;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void teardown() {
    // Reloads only the map; the index, held keys and counters keep their values until the next
    // setup.
    keyMap = descriptor.getKeyboardMap();
  }

  /**
   * Checks whether every key has passed and refreshes the instructions shown to the user.
   * @return The next state, or null once the test has passed or failed.
   */
  @Override
  @SuppressLint("NewApi")
  public TestState updateKeyPress() {
    // Passes when every entry is KEYBOARD_KEY_CHECKED; an empty map also passes because the flag
    // starts true.
    boolean allKeysPressed = true;

    for (KeyboardKey key : keyMap.values()) {
      if (key.getStatus() != KeyboardKey.KEYBOARD_KEY_CHECKED) {
        allKeysPressed = false;
        break;
      }
    }
    if (allKeysPressed) {
      setSystemResult(TestExecutionResult.PASS);
    }

    StringBuilder resultString = new StringBuilder();

    // The text is HTML, with <br> separating lines and key names wrapped by HtmlUtils.addBold.
    if (showHardToPressKeysInstructions) {
      resultString.append(getContext().getString(R.string.keyboard_test_instructions_hard));
      resultString.append("<br>");
    }

    // The expected key and the wrong-press count are shown only when order is forced, and two
    // particular key codes get an extra hint.
    if (forceKeyPressOrder) {
      resultString.append(String.format(
          getContext().getString(R.string.keyboard_test_instructions),
          HtmlUtils.addBold(KeyCodeFormatter.getLocalizedString(keyCodeOrder.get
              (currentKeyIndex).intValue()))));
      if(keyCodeOrder.get(currentKeyIndex).intValue() == KEYCODE_WS){
        resultString.append(getContext().getString(R.string.keyboard_test_instructions_ws));
      } else if(keyCodeOrder.get(currentKeyIndex).intValue() == KeyEvent.KEYCODE_HOME) {
        resultString.append(getContext().getString(R.string.keyboard_test_instructions_home));
      }
      resultString.append("<br>");
      if (invalidPressCount > 0) {
        resultString.append(String.format(
            getContext().getString(R.string.button_test_failed_count),
            invalidPressCount));
        resultString.append("<br>");
      }
    }

    // Shows the most recently pressed held key; with two or more held, the one before it is added
    // after " + " along with a two-key message. For example, held keys [A, S, D] show D + S, and A
    // is not shown.
    if(pressedKeys.size() > 0){
      resultString.append(String.format(
              getContext().getString(R.string.keyboard_test_key_pressed),
              HtmlUtils.addBold(KeyCodeFormatter.getLocalizedString(pressedKeys.get
                      (pressedKeys.size() - 1).intValue()))));
    }
    if(pressedKeys.size() > 1){
      resultString.append(" + ");
      resultString.append(HtmlUtils.addBold(KeyCodeFormatter.getLocalizedString(pressedKeys.get
              (pressedKeys.size() - 2).intValue())));
      resultString.append("<br>");
      resultString.append(String.format(
              getContext().getString(R.string.keyboard_test_two_keys_pressed),
              HtmlUtils.addBold(KeyCodeFormatter.getLocalizedString(pressedKeys.get
                      (pressedKeys.size() - 1).intValue())),
              HtmlUtils.addBold(KeyCodeFormatter.getLocalizedString(pressedKeys.get
                      (pressedKeys.size() - 2).intValue()))));
    }

    // On PASS the built text is replaced by a completion message, and on FAIL the last
    // instructions stay. Otherwise the method is scheduled again through a TimerTestState with a
    // value of 100.
    if (getSystemResult().equals(TestExecutionResult.PASS)) {
      setResults(getContext().getString(R.string.keyboard_test_completed));

      return null;
    } else if (getSystemResult().equals(TestExecutionResult.FAIL)) {
      setResults(resultString.toString());
      return null;
    } else {
      setResults(resultString.toString());
      return new TimerTestState(this, "UPDATE_KEY_PRESS", "updateKeyPress",
          100);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean doesRunInBackground() {
    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getKeyCode() {
    return 0;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public TestState getPreconditionState() {
    return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isOrientationLocked() {
    return true;
  }
}
