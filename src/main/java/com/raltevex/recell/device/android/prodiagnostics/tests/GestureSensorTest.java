/*
 * Runs a four-step hand-gesture check using the gesture SDK's SgestureHand listener. setup
 * initialises the SDK and starts the listener on the main looper. It also builds one
 * GestureDirection per step from the threshold and the screen orientation. onChanged stores each
 * reported angle in the shared atomic angle, where -1 means no reading yet. The steps run up-down,
 * left-right, down-up, then right-left. Each step polls testGesture with a delay of 100 until the
 * angle falls in its direction's range, then resets angle and moves on. Steps whose flag is false
 * are skipped, and after the last step the test passes and updateAngle keeps showing the live
 * angle.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.os.Looper;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.utils.ScreenOrientation;
import com.raltevex.recell.device.android.prodiagnostics.utils.ScreenOrientationManager;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.gesture.Sgesture;
import com.samsung.android.sdk.gesture.SgestureHand;

import java.util.concurrent.atomic.AtomicInteger;

public class GestureSensorTest extends TransitionDrawableTest implements SgestureHand.ChangeListener {
    /**
     * Argument names recognised by setArgument. The threshold argument sets how many degrees
     * either side of a direction's start angle are accepted.
     */
    public static final String DO_DOWN_UP_GESTURE_ARGUMENT_NAME = "doDownUpGestureThreshold";
    public static final String DO_LEFT_RIGHT_GESTURE_ARGUMENT_NAME = "doLeftRightGestureThreshold";
    public static final String DO_RIGHT_LEFT_GESTURE_ARGUMENT_NAME = "doRightLeftGestureThreshold";
    public static final String DO_UP_DOWN_GESTURE_ARGUMENT_NAME = "doUpDownGestureThreshold";
    public static final String GESTURE_THRESHOLD_ARGUMENT_NAME = "gestureThreshold";

    /**
     * Written by the listener callback and read and reset by the polling states, so it must be
     * atomic. The value -1 means no angle has arrived since the last reset.
     */
    public AtomicInteger angle;
    public boolean doDownUpGesture;
    public boolean doLeftRightGesture;
    public boolean doRightLeftGesture;
    public boolean doUpDownGesture;
    public GestureDirection downUpGesture;
    /**
     * Defaults to 45 in init. setup copies it into each GestureDirection, so a value set after
     * setup does not change the ranges in use.
     */
    public int gestureThreshold;
    public GestureDirection leftRightGesture;
    public GestureDirection rightLeftGesture;
    public SgestureHand sgestureHand;
    /**
     * A one-image set shown before the steps begin and restored once the test passes.
     */
    public String[] staticTestImage;
    public GestureDirection upDownGesture;

    /**
     * Refreshes the step's images and instructions on every poll. The instructions include the
     * direction's label and either the current angle or a waiting message when it is -1. The
     * method then reports whether that angle lies in the direction's range.
     */
    private boolean testGesture(GestureDirection gestureDirection) {
        int currentAngle = angle.get();
        setDetailImages(gestureDirection.getImages());
        String instructions = getContext().getString(R.string.gesture_sensor_test_instructions);
        String angleString;
        if (currentAngle == -1) {
            angleString = getContext().getString(R.string.gesture_sensor_test_waiting);
        } else {
            angleString = Integer.toString(currentAngle);
        }
        setResults(String.format(instructions, gestureDirection.getLabel(), angleString));
        return gestureDirection.matchesAngle(currentAngle);
    }

    @Override
    public TestState getFirstRunState() {
        // Null when setup could not initialise the SDK. In that case the test fails at once and
        // returns no next state.
        if (sgestureHand == null) {
            setResults(getContext().getString(R.string.gesture_sensor_test_fail));
            setSystemResult(TestResult.TestExecutionResult.FAIL);
            return null;
        }

        return new TestState(this, "TEST_UP_DOWN_GESTURE", "testUpDownGesture");
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.GESTURE_SENSOR;
    }

    @Override
    public void init() {
        super.init();
        DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.gesture_sensor_test_label);
        setDescription(R.string.gesture_sensor_test_description);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_gesture_sensor.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_gesture_sensor.png"));
        staticTestImage = new String[1];
        staticTestImage[0] = "images/test_panels/gesture_sensor_5_test.png";
        setDetailImages(staticTestImage);
        // Defaults for an unconfigured run. Any setArgument call made before init is overwritten
        // here.
        gestureThreshold = 45;
        doDownUpGesture = true;
        doLeftRightGesture = true;
        doRightLeftGesture = true;
        doUpDownGesture = true;
        angle = new AtomicInteger(-1);
    }

    @Override
    public void onChanged(SgestureHand.Info info) {
        // Only the latest angle is kept. A reading that is replaced before the next poll is never
        // checked.
        angle.set(info.getAngle());
    }

    @Override
    public boolean setArgument(Argument argument) {
        // Each recognised key is parsed and returns true. Anything else is passed to the
        // superclass.
        if (argument.equals(GESTURE_THRESHOLD_ARGUMENT_NAME)) {
            gestureThreshold = Argument.getIntegerValue(argument.getValue());
            return true;
        } else if (argument.equals(DO_UP_DOWN_GESTURE_ARGUMENT_NAME)) {
            doUpDownGesture = Argument.getBooleanValue(argument.getValue());
            return true;
        } else if (argument.equals(DO_LEFT_RIGHT_GESTURE_ARGUMENT_NAME)) {
            doLeftRightGesture = Argument.getBooleanValue(argument.getValue());
            return true;
        } else if (argument.equals(DO_DOWN_UP_GESTURE_ARGUMENT_NAME)) {
            doDownUpGesture = Argument.getBooleanValue(argument.getValue());
            return true;
        } else if (argument.equals(DO_RIGHT_LEFT_GESTURE_ARGUMENT_NAME)) {
            doRightLeftGesture = Argument.getBooleanValue(argument.getValue());
            return true;
        }

        return super.setArgument(argument);
    }

    @Override
    public void setup() {
        super.setup();

        // Cleared so that an angle left from an earlier run cannot satisfy the first step.
        angle.set(-1);
        Sgesture sgesture = new Sgesture();
        try {
            sgesture.initialize(getContext());
        } catch (IllegalArgumentException | SsdkUnsupportedException e) {
            logger.log(Logger.Level.ERROR, e);
            sgesture = null;
        } catch (NoClassDefFoundError | NoSuchMethodError e) {
            logger.log(Logger.Level.ERROR, e.getMessage());
            sgesture = null;
        }

        // Returning here leaves the directions unbuilt. getFirstRunState then fails the test
        // before any step uses them.
        if (sgesture == null) {
            sgestureHand = null;
            return;
        }

        sgestureHand = new SgestureHand(Looper.getMainLooper(), sgesture);
        // Registers this object as the listener, so onChanged starts updating angle.
        sgestureHand.start(0, this);

        String[] upDownGestureImages = new String[2];
        upDownGestureImages[0] = "images/test_panels/gesture_sensor_5_test.png";
        upDownGestureImages[1] = "images/test_panels/gesture_sensor_6_test.png";
        String[] leftRightGestureImages = new String[2];
        leftRightGestureImages[0] = "images/test_panels/gesture_sensor_3_test.png";
        leftRightGestureImages[1] = "images/test_panels/gesture_sensor_4_test.png";
        String[] downUpGestureImages = new String[2];
        downUpGestureImages[0] = "images/test_panels/gesture_sensor_7_test.png";
        downUpGestureImages[1] = "images/test_panels/gesture_sensor_8_test.png";
        String[] rightLeftGestureImages = new String[2];
        rightLeftGestureImages[0] = "images/test_panels/gesture_sensor_1_test.png";
        rightLeftGestureImages[1] = "images/test_panels/gesture_sensor_2_test.png";

        // In PORTRAIT_NORMAL each angle gets its matching label and images. In any other
        // orientation the angles stay 0, 90, 180 and 270 but each label and image set is swapped
        // with its opposite, so the step at 0 degrees shows down-up instructions.
        if (ScreenOrientationManager.getInstance().getScreenOrientation() == ScreenOrientation.PORTRAIT_NORMAL) {
            upDownGesture = new GestureDirection(0, gestureThreshold, upDownGestureImages,
                    getContext().getString(R.string.gesture_sensor_test_up_down));
            leftRightGesture = new GestureDirection(90, gestureThreshold, leftRightGestureImages,
                    getContext().getString(R.string.gesture_sensor_test_left_right));
            downUpGesture = new GestureDirection(180, gestureThreshold, downUpGestureImages,
                    getContext().getString(R.string.gesture_sensor_test_down_up));
            rightLeftGesture = new GestureDirection(270, gestureThreshold, rightLeftGestureImages,
                    getContext().getString(R.string.gesture_sensor_test_right_left));
        } else {
            upDownGesture = new GestureDirection(0, gestureThreshold, downUpGestureImages,
                    getContext().getString(R.string.gesture_sensor_test_down_up));
            leftRightGesture = new GestureDirection(90, gestureThreshold, rightLeftGestureImages,
                    getContext().getString(R.string.gesture_sensor_test_right_left));
            downUpGesture = new GestureDirection(180, gestureThreshold, upDownGestureImages,
                    getContext().getString(R.string.gesture_sensor_test_up_down));
            rightLeftGesture = new GestureDirection(270, gestureThreshold, leftRightGestureImages,
                    getContext().getString(R.string.gesture_sensor_test_left_right));
        }
    }

    @Override
    public void teardown() {
        // Stopped only when setup got far enough to create it.
        if (sgestureHand != null) {
            sgestureHand.stop();
        }
    }

    public TestState testDownUpGesture() {
        // When the flag is false, the && short-circuits, so testGesture is never called and the
        // step passes straight through without showing its images.
        if ((doDownUpGesture) && !testGesture(downUpGesture)) {
            return new TimerTestState(this, "TEST_DOWN_UP_GESTURE", "testDownUpGesture", 100);
        }
        // Reset before moving on so the angle that satisfied this direction is not tested against
        // the next one.
        angle.set(-1);
        return new TestState(this, "TEST_RIGHT_LEFT_GESTURE", "testRightLeftGesture");
    }

    public TestState testLeftRightGesture() {
        if ((doLeftRightGesture) && !testGesture(leftRightGesture)) {
            return new TimerTestState(this, "TEST_LEFT_RIGHT_GESTURE", "testLeftRightGesture", 100);
        }
        angle.set(-1);
        return new TestState(this, "TEST_DOWN_UP_GESTURE", "testDownUpGesture");
    }

    public TestState testRightLeftGesture() {
        if ((doRightLeftGesture) && !testGesture(rightLeftGesture)) {
            return new TimerTestState(this, "TEST_RIGHT_LEFT_GESTURE", "testRightLeftGesture", 100);
        }
        // No angle reset here, so updateAngle first shows the angle that completed this step.
        setSystemResult(TestResult.TestExecutionResult.PASS);
        setDetailImages(staticTestImage);
        return new TestState(this, "UPDATE_ANGLE", "updateAngle");
    }

    public TestState testUpDownGesture() {
        if ((doUpDownGesture) && !testGesture(upDownGesture)) {
            return new TimerTestState(this, "TEST_UP_DOWN_GESTURE", "testUpDownGesture", 100);
        }
        angle.set(-1);
        return new TestState(this, "TEST_LEFT_RIGHT_GESTURE", "testLeftRightGesture");
    }

    public TestState updateAngle() {
        // Keeps running for the rest of the test, rescheduling itself every 100 and showing the
        // pass text with the latest angle.
        setResults(String.format(getContext().getString(R.string.gesture_sensor_test_pass), angle.get()));
        return new TimerTestState(this, "UPDATE_ANGLE", "updateAngle", 100);
    }

    @Override
    public TestState getPreconditionState() {
        return null;
    }

    @Override
    public boolean isImageAutoRotate() {
        return false;
    }

    @Override
    public boolean isOrientationLocked() {
        return true;
    }

    /**
     * An accepted angle range centred on startAngle and extending threshold degrees to either
     * side. The threshold is stored as its absolute value, so a negative argument gives the same
     * range as a positive one.
     */
    class GestureDirection {
        public String[] images;
        public String label;
        public int startAngle;
        public int threshold;

        public GestureDirection(int startAngle, int threshold, String[] images, String label) {
            this.startAngle = startAngle;
            this.threshold = Math.abs(threshold);
            this.images = images;
            this.label = label;
        }

        public String[] getImages() {
            return images;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Negative angles never match, including the -1 no-reading value. Example with startAngle
         * 0 and threshold 45: the start becomes 315 and the end 45, so the wrap branch accepts 315
         * to 359 and 0 to 45, meaning 350 matches and 90 does not. With startAngle 90, the plain
         * branch accepts 45 to 135 inclusive.
         */
        public boolean matchesAngle(int angle) {
            if (angle < 0) {
                return false;
            }

            int startAngle = this.startAngle - threshold;
            if (startAngle < 0 ) {
                startAngle += 360;
            }
            // For 270 + 45 the modulo leaves 315, so no wrap occurs. It only matters when the sum
            // reaches 360.
            int endAngle = (this.startAngle + threshold) % 360;

            if (startAngle <= endAngle) {
                if ((angle >= startAngle) && (angle <= endAngle)) {
                    return true;
                }
            } else {
                // Range wraps around 0 degrees
                if (((angle >= startAngle) && (angle < 360)) || ((angle >= 0) && (angle <= endAngle))) {
                    return true;
                }
            }

            return false;
        }
    }
}
