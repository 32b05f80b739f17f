/*
 * Checks the ambient light sensor in two phases driven by timed states. First it waits for a
 * reading inside the uncovered range, then it waits for a changed reading at or below the covered
 * upper threshold, which marks a pass. setup registers a LightSensorListener built with this test,
 * and the state methods read the latest value through the synchronized getLightValue. init must
 * run before setArgument, because the threshold lookup reads the device descriptor that init
 * stores. Each state method writes a results string and returns the next state, and the failure
 * and success states reschedule themselves so the shown reading keeps refreshing.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.BasicTestActivity;

import java.util.List;
import java.util.Map;

import unnamed.LightSensorListener;

public class LightSensorTest extends Test
{
    // The argument maps the model number, the lower case manufacturer or the
    // generic "*" to a four valued array. An array of thresholds, the first
    // two are the thresholds for the light sensor with card covering, the
    // second two are without the card covering. If the argument isn't set the
    // default values below will be used.
    public static final String THRESHOLDS_ARGUMENT_NAME = "thresholds";

    /**
     * Set in init; setArgument uses it for the model and manufacturer lookup, and the result
     * builders use it for the slow-sensor note.
     */
    public DeviceDescriptor deviceDescriptor;

    /**
     * Stays null when there is no sensor manager or no light sensor, and then getFirstRunState
     * fails the test at once.
     */
    public Sensor lightSensor;
    public SensorEventListener sensorListener;
    /**
     * The covered range. Only upperThresholdCovered takes part in the pass decision in
     * getSecondValue, while both values appear in the result text. The defaults are 0 and 100.
     */
    public float lowerThresholdCovered, upperThresholdCovered;
    /**
     * The uncovered range, used for the first reading. A reading above upperThresholdUncovered
     * sends the test to failHighValue. The defaults are 500 and 2000.
     */
    public float lowerThresholdUncovered, upperThresholdUncovered;

    /**
     * The accepted first reading; a later reading whose whole-number value equals it is ignored as
     * unchanged.
     */
    public float firstLightValue;
    /**
     * Counts only NaN reads in didReadFirstValue. waitFirstValue fails the sensor once the count
     * exceeds 150, that is on the 151st NaN read, and an accepted first value resets it to zero.
     */
    public int noValueCount;
    /**
     * Reset to false in setup and set to true only by getSecondValue.
     */
    public boolean passed;

    /**
     * The latest sensor value, NaN from init until the first write; use the synchronized getter
     * and setter to reach it.
     */
    public float lightValue;

    /**
     * Static entry point that forwards to the synchronized setLightValue of the given test.
     */
    public static void updateLightValue(LightSensorTest test, float value)
    {
        test.setLightValue(value);
    }

    /**
     * Classifies the current value for the first phase. With the defaults 500 to 2000: NaN counts
     * a missed read and returns false; 2500 returns false, so the caller routes to failHighValue;
     * 800 is stored as firstLightValue and returns true; 300 returns false and leaves the counter
     * untouched. Zero is never accepted.
     */
    public boolean didReadFirstValue()
    {
        if (Float.isNaN(getLightValue()))
        {
            // Sensor didn't return any value, assume it's working, re-read
            // until timeout.
            noValueCount++;

            return false;
        }
        else if (getLightValue() > upperThresholdUncovered)
        {
            // Value from sensor is too high, assume it's not working
            return false;
        }
        else if (getLightValue() >= lowerThresholdUncovered
                && getLightValue() <= upperThresholdUncovered && getLightValue() != 0)
        {
            // We read a value in the proper range, we'll assume the user
            // covered the sensor.
            firstLightValue = getLightValue();

            // Reset timeout because we got a valid value.
            noValueCount = 0;

            return true;
        }

        return false;
    }

    public TestState failBadSensor()
    {
        // The reading is truncated to an int for display.
        setResults(getContext().getString(R.string.light_sensor_test_bad_sensor) + " " + (int) getLightValue() + " - "
                + getContext().getString(R.string.fail_html));

        // Reschedules itself, so the failure text is rebuilt with the newest reading on every
        // tick.
        return new TimerTestState(this, "READ_LIGHT_SENSOR_VALUE", "failBadSensor", 250);
    }

    public TestState failHighValue()
    {
        setResults(getContext().getString(R.string.light_sensor_test_high_value) + " " + (int) getLightValue() + " - "
                + getContext().getString(R.string.fail_html));

        return new TimerTestState(this, "READ_LIGHT_SENSOR_VALUE", "failHighValue", 250);
    }

    @Override
    public Class<? extends TestActivity> getActivityClass()
    {
        return BasicTestActivity.class;
    }

    @Override
    public TestState getFirstRunState()
    {
        // Without a sensor there is no state to run, so the result is set to FAIL and null is
        // returned.
        if (lightSensor == null)
        {
            // Couldn't get light sensor, no point in testing anything
            setResults(getContext().getString(R.string.light_sensor_test_open_fail));

            setSystemResult(TestResult.TestExecutionResult.FAIL);

            return null;
        }

        // The first check of the first phase runs after a 500 timer delay.
        return new TimerTestState(this, "WAIT_FIRST_LIGHT_SENSOR_VALUE", "waitFirstValue", 500);
    }

    @Override
    public int getInstructionDialogMessage()
    {
        return R.string.light_sensor_test_instruction_dialog;
    }

    @Override
    public TestState getPreconditionState()
    {
        return null;
    }

    public Sensor getLightSensor()
    {
        return lightSensor;
    }

    public synchronized float getLightValue()
    {
        return lightValue;
    }

    public float getLowerThresholdCovered()
    {
        return lowerThresholdCovered;
    }

    public float getLowerThresholdUncovered()
    {
        return lowerThresholdUncovered;
    }

    /**
     * Decides the second phase by truncating the value to an int and comparing it with the float
     * firstLightValue. Example with the defaults and a first value of 800: a reading of 40.7
     * becomes 40, which differs from 800, is at most 100 and is nonzero, so passed is set and true
     * is returned. A reading of 0 or 150 returns false.
     */
    public boolean getSecondValue()
    {
        int lightValue = (int) getLightValue();

        if (lightValue == firstLightValue)
        {
            // Value didn't change, ignore this reading
            return false;
        }

        if (lightValue <= upperThresholdCovered && lightValue != 0)
        {
            // Value within acceptable range
            passed = true;

            return true;
        }

        return false;
    }

    @Override
    public TestSupport getTestSupport()
    {
        return TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType()
    {
        return TestTypes.TestType.LIGHT_SENSOR;
    }

    public float getUpperThresholdCovered()
    {
        return upperThresholdCovered;
    }

    public float getUpperThresholdUncovered()
    {
        return upperThresholdUncovered;
    }

    @Override
    public void init()
    {
        super.init();

        deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

        setName(R.string.light_sensor_test_label);
        setDescription(R.string.light_sensor_test_description);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_light_sensor.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_light_sensor.png"));
        setDetailsImage("images/test_panels/light_sensor_test.png");

        lightSensor = null;
        // NaN marks that no reading has arrived yet, and didReadFirstValue treats it as a missed
        // read.
        lightValue = Float.NaN;

        // Defaults are used unless the test argument is set for the product
        lowerThresholdCovered = 0;
        upperThresholdCovered = 100;
        lowerThresholdUncovered = 500;
        upperThresholdUncovered = 2000;
    }

    @Override
    public boolean isImageAutoRotate()
    {
        return false;
    }

    public boolean isPassed()
    {
        return passed;
    }

    @Override
    public boolean isSubjective()
    {
        return false;
    }

    @Override
    public boolean setArgument(Argument argument)
    {
        // A match is reported as handled even when no thresholds end up being applied.
        if (argument.equals(THRESHOLDS_ARGUMENT_NAME))
        {
            Map<String, List<String>> map = Argument.getHashMapList(argument);

            List<String> thresholds = map.get(deviceDescriptor.getModelNumber());

            if (thresholds == null)
            {
                thresholds = map.get(deviceDescriptor.getDeviceManufacturer().toLowerCase());
            }

            if (thresholds == null)
            {
                thresholds = map.get("*");
            }

            // A list with any count other than four leaves the current thresholds. Each entry goes
            // through Integer.parseInt, so a non-integer entry throws NumberFormatException.
            if (thresholds != null && thresholds.size() == 4)
            {
                lowerThresholdCovered = Integer.parseInt(thresholds.get(0));
                upperThresholdCovered = Integer.parseInt(thresholds.get(1));
                lowerThresholdUncovered = Integer.parseInt(thresholds.get(2));
                upperThresholdUncovered = Integer.parseInt(thresholds.get(3));
            }

            return true;
        }

        // Other arguments fall through to the base class.
        return super.setArgument(argument);
    }

    public void setLowerThresholdCovered(float lowerThresholdCovered)
    {
        this.lowerThresholdCovered = lowerThresholdCovered;
    }

    public void setLowerThresholdUncovered(float lowerThresholdUncovered)
    {
        this.lowerThresholdUncovered = lowerThresholdUncovered;
    }

    public final synchronized void setLightValue(float value)
    {
        this.lightValue = value;
    }

    public void setUpperThresholdCovered(float upperThresholdCovered)
    {
        this.upperThresholdCovered = upperThresholdCovered;
    }

    public void setUpperThresholdUncovered(float upperThresholdUncovered)
    {
        this.upperThresholdUncovered = upperThresholdUncovered;
    }

    @Override
    public void setup()
    {
        super.setup();

        // Per-run state is reset here rather than in init, so each run starts with a zero counter
        // and a false pass flag.
        noValueCount = 0;
        passed = false;

        SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);

        if (sensorManager != null)
        {
            // If this returns null, no listener is registered and lightSensor stays null.
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

            if (lightSensor != null)
            {
                sensorListener = new LightSensorListener(this);

                sensorManager.registerListener(sensorListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        else
        {
            // In this case lightSensor keeps the null set in init, so the first run state fails.
            logger.log(Logger.Level.ERROR, "Sensor manager is null");
        }
    }

    public TestState successUpdateValues()
    {
        StringBuilder builder = new StringBuilder();

        // The slow-sensor note comes first, separated from the value text by two HTML line breaks.
        if (deviceDescriptor.isLighSensorSlow())
        {
            builder.append(getContext().getString(R.string.light_sensor_test_slow_sensor));

            builder.append("<br><br>");
        }

        builder.append(String.format(getContext().getString(R.string.light_sensor_test_show_value),
                (int) lowerThresholdCovered, (int) upperThresholdCovered));

        builder.append(" ");

        builder.append((int) getLightValue());

        builder.append(" - ");

        builder.append(getContext().getString(R.string.pass_html));

        setResults(builder.toString());

        // Reschedules itself so the pass text keeps showing the live reading.
        return new TimerTestState(this, "READ_LIGHT_SENSOR_VALUE", "successUpdateValues", 250);
    }

    @Override
    public void teardown()
    {
        SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);

        if (sensorManager != null)
        {
            // Unregisters the listener that setup registered.
            sensorManager.unregisterListener(sensorListener);
        }
    }

    /**
     * The first-phase polling step. It shows the expected uncovered range and the current value,
     * then either moves to the second phase, fails, or polls again.
     */
    public TestState waitFirstValue()
    {
        setResults(String.format(getContext().getString(R.string.light_sensor_test_wait_first_value),
                (int) lowerThresholdUncovered, (int) upperThresholdUncovered)
                + " " + (int) getLightValue());

        if (!didReadFirstValue())
        {
            // At the 100 poll interval, this gives up on the 151st NaN read.
            if (noValueCount > 150)
            {
                // no valid value for too long, bail out as the sensor
                // seems broken
                setSystemResult(TestResult.TestExecutionResult.FAIL);

                return new TimerTestState(this, "FAIL_BAD_SENSOR", "failBadSensor", 250);
            }
            else if (getLightValue() > upperThresholdUncovered)
            {
                // too high a value, again assume bad sensor
                setSystemResult(TestResult.TestExecutionResult.FAIL);

                return new TimerTestState(this, "FAIL_HIGH_VALUE", "failHighValue", 250);

            }
            else
            {
                // Neither failure applies, so it polls again at a shorter interval than the
                // initial 500.
                return new TimerTestState(this, "WAIT_FIRST_LIGHT_SENSOR_VALUE", "waitFirstValue", 100);
            }
        }

        return new TestState(this, "READ_LIGHT_SENSOR_VALUE", "waitSecondValueAndMinThreshold");
    }

    /**
     * The second-phase polling step. It rebuilds the covered-range text with the current value
     * every 250, and once getSecondValue accepts a reading it sets PASS and moves to
     * successUpdateValues.
     */
    public TestState waitSecondValueAndMinThreshold()
    {
        StringBuilder builder = new StringBuilder();

        if (deviceDescriptor.isLighSensorSlow())
        {
            builder.append(getContext().getString(R.string.light_sensor_test_slow_sensor));

            builder.append("<br><br>");
        }

        builder.append(String.format(getContext().getString(R.string.light_sensor_test_show_value),
                (int) lowerThresholdCovered, (int) upperThresholdCovered));

        builder.append(" ");

        builder.append((int) getLightValue());

        setResults(builder.toString());

        if (getSecondValue())
        {
            setSystemResult(TestResult.TestExecutionResult.PASS);

            return new TimerTestState(this, "UPDATE_LIGHT_SENSOR_VALUE_AFTER_PASS", "successUpdateValues", 250);
        }
        else
        {
            // No reading has been accepted yet, so it checks again on the next tick under the same
            // state name as the pass path.
            return new TimerTestState(this, "UPDATE_LIGHT_SENSOR_VALUE_AFTER_PASS", "waitSecondValueAndMinThreshold",
                    250);
        }
    }
}
