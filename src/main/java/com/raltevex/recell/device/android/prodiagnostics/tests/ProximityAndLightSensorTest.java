/*
 * Runs a proximity check and a light check together by owning a ProximitySensorTest and a
 * LightSensorTest and driving them from its own states. init builds and initialises both children,
 * and setup and teardown forward to them; only the thresholds argument is passed on, to the light
 * test. getFirstRunState fails if either sensor is missing. waitFirstValue then polls until the
 * proximity sensor reports and the light test has its first value. waitSecondValue then rebuilds
 * the combined report every 250 ms and records a pass once both children pass. A first light
 * reading that is too bright fails the test and parks it in failHighValue.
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
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.BasicTestActivity;

public class ProximityAndLightSensorTest extends Test {

    public DeviceDescriptor deviceDescriptor;
    public ProximitySensorTest proximityTest;
    public LightSensorTest lightTest;

    /**
     * End state after a bright first reading: it rewrites the fail message with the current light
     * value every 250 ms and never moves on.
     */
    public TestState failHighValue() {
        setResults(getContext().getString(R.string.light_sensor_test_high_value)+" "+lightTest.getLightValue()+" - "+getContext().getString(R.string.fail_html));
        return new TimerTestState(this,"READ_LIGHT_SENSOR_VALUE","failHighValue",250);
    }

    @Override
    public boolean doesRunInBackground() {
        return true;
    }

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return BasicTestActivity.class;
    }

    @Override
    public TestState getFirstRunState() {
        // The children look up their sensors in their own setup, which this class's setup calls,
        // so this check depends on setup having run.
        if (proximityTest.getProximitySensor() == null || lightTest.getLightSensor() == null){
            setResults(getContext().getString(R.string.proximity_and_light_sensor_test_open_fail));
            setSystemResult(TestResult.TestExecutionResult.FAIL);
            return null;
        }
        else {
            return new TimerTestState(this, "WAIT_FIRST_VALUE", "waitFirstValue", 500);
        }
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR;
    }

    @Override
    public void init() {
        super.init();
        deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.proximity_and_light_sensor_test_label);
        setDescription(R.string.proximity_and_light_sensor_test_description);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_proximity_sensor.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_proximity_sensor.png"));
        setDetailsImage("images/test_panels/light_sensor_test.png");
        proximityTest = new ProximitySensorTest();
        proximityTest.init();
        // Each child is initialised right after creation, so its fields exist before setup or
        // setArgument reach it.
        lightTest = new LightSensorTest();
        lightTest.init();
    }

    @Override
    public boolean isImageAutoRotate() {
        return false;
    }

    @Override
    public boolean isSubjective() {
        return false;
    }

    @Override
    public boolean setArgument(Argument argument){
        if ( argument.equals("thresholds") ) {
            // Threshold settings belong to the light child; this class keeps none of its own.
            lightTest.setArgument(argument);
            return true;
        }

        return super.setArgument(argument);
    }

    @Override
    public void setup() {
        super.setup();
        proximityTest.setup();
        lightTest.setup();
    }

    @Override
    public void teardown(){
        proximityTest.teardown();
        lightTest.teardown();
    }

    public TestState waitFirstValue(){
        // Before the light test has its first value, the message shows the uncovered light range
        // and the current value. The range bounds are cast to int, so 9.7 prints as 9. After the
        // first value, the message asks for the proximity step.
        if ( lightTest.didReadFirstValue() ) {
            setResults(getContext().getString(R.string.proximity_sensor_test_wait_first_value));
        }
        else {
            setResults(String.format(
                    getContext().getString(R.string.light_sensor_test_wait_first_value),
                    (int) lightTest.getLowerThresholdUncovered(),
                    (int) lightTest.getUpperThresholdUncovered())
                    + " " + lightTest.getLightValue()
            );
        }

        // Float.compare treats NaN as equal to itself, so this is true only while the proximity
        // value is still NaN. Polling every 100 ms continues until the proximity sensor has
        // reported.
        if ( Float.compare(proximityTest.getProximityValue(),Float.NaN) == 0 ) {
            return new TimerTestState(this,"WAIT_FIRST_VALUE","waitFirstValue",100);
        }
        else {
            if ( lightTest.didReadFirstValue() ) {
                return new TestState(this,"WAIT_SECOND_VALUE","waitSecondValue");
            }
            else {
                // The light reading is judged only once a proximity value exists. A reading above
                // the upper uncovered threshold, such as 600 against an upper bound of 500, fails
                // at once.
                if ( lightTest.getLightValue() > lightTest.getUpperThresholdUncovered() ) {
                    setSystemResult(TestResult.TestExecutionResult.FAIL);
                    return new TimerTestState(this,"FAIL_HIGH_VALUE","failHighValue",250);
                }
                else {
                    return new TimerTestState(this,"WAIT_FIRST_VALUE","waitFirstValue",100);
                }
            }
        }
    }

    public TestState waitSecondValue(){
        StringBuilder sb = new StringBuilder();

        // Besides writing the text, this call sets the proximity child's cover or uncover flag,
        // which is what lets its isPassed become true.
        proximityTest.buildProximitySensorString(sb, (int) proximityTest.getProximityValue());

        if ( proximityTest.isPassed() ) {
            sb.append(" - " + getContext().getString(R.string.pass_html));
        }

        sb.append("<br><br>");

        if (deviceDescriptor.isLighSensorSlow()) {
            sb.append(getContext().getString(R.string.light_sensor_test_slow_sensor));
            sb.append("<br>");
        }

        // The covered-range bounds and the light value are cast to int, dropping any fraction.
        sb.append(
                String.format(
                        getContext().getString(R.string.light_sensor_test_show_value),
                        (int) lightTest.getLowerThresholdCovered(),
                        (int) lightTest.getUpperThresholdCovered()
                )
        );

        sb.append(" ");
        sb.append((int) lightTest.getLightValue());

        lightTest.getSecondValue();

        if ( lightTest.isPassed() ) {
            sb.append(" - "+getContext().getString(R.string.pass_html));
        }

        // PASS is set only when both children pass, and nothing here sets FAIL. The state
        // reschedules itself every 250 ms with a fresh report either way.
        if ( proximityTest.isPassed() && lightTest.isPassed() ) {
            setSystemResult(TestResult.TestExecutionResult.PASS);
        }

        setResults(sb.toString());

        return new TimerTestState(this,"WAIT_SECOND_VALUE","waitSecondValue",250);
    }

    @Override
    public TestState getPreconditionState() {
        return null;
    }
}
