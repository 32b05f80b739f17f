package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.app.Dialog;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.tests.GyroscopeTest;
import com.raltevex.recell.device.android.prodiagnostics.tests.MotionSensorBaseTest;

import java.util.Map;

import unnamed.DetailsImageUpdateAction;
import unnamed.DialogRefreshAction;
import unnamed.WrongAxisAction;

/**
 * Receives averaged sensor values from the test and flags motion on the wrong axis or in the wrong
 * direction for the gyroscope test.
 */
public class MotionSensorTestActivity extends TestActivity implements MotionSensorBaseTest.AverageObserver
{
    public MotionSensorBaseTest test;
    public Map<MotionSensorBaseTest.Axis, Float> axisValues;
    public MotionSensorBaseTest.Axis currentAxis;
    public Dialog dialog;

    /**
     * The observer is removed after finishing, so no further averages reach this activity.
     */
    @Override
    public void finish()
    {
        super.finish();
        test.removeAverageObserver(this);
    }

    /**
     * The current axis is reset before the activity registers as an observer of the test's
     * averages.
     */
    @Override
    public void setLayout()
    {
        this.currentAxis = null;
        this.test = (MotionSensorBaseTest)getTest();
        test.addAverageObserver(this);
    }

    /**
     * Called with the latest average per axis; the display is refreshed on every call, whatever
     * the test type.
     */
    @Override
    public void updateAverageValues(Map<MotionSensorBaseTest.Axis, Float> averageValues)
    {
        // Only the gyroscope test checks for motion in the wrong direction.
        if (this.test instanceof GyroscopeTest)
        {
            GyroscopeTest theTest = (GyroscopeTest)this.test;
            this.currentAxis = theTest.getCurrentAxis();
            this.axisValues = averageValues;

            // Once the phone no longer has to be held steady, look for motion in the wrong direction or on another axis.
            if (!theTest.getKeepPhoneSteady())
            {
                // The loop stops at the first wrong motion, so at most one report is made per
                // update.
                for (MotionSensorBaseTest.Axis axis : this.axisValues.keySet())
                {
                    // If it is on the current axis...
                    if (axis == this.currentAxis)
                    {
                        // If it should be rotating clockwise...
                        if (theTest.getClockwiseRotation())
                        {
                            // If it is rotating the wrong direction on the active axis...
                            if (this.axisValues.get(axis) > 2.4f && theTest.getThresholdCleared() || theTest.getSumRotationAngle() > 75)
                            {
                                onWrongAxisMotion();
                                break;
                            }
                        }
                        else
                        {
                            // If it is rotating the wrong direction on the active axis...
                            if (this.axisValues.get(axis) < -2.4f && theTest.getThresholdCleared() || theTest.getSumRotationAngle() < -75)
                            {
                                onWrongAxisMotion();
                                break;
                            }
                        }
                    }
                    else
                    {
                        // Strong motion on any other axis
                        if (Math.abs(this.axisValues.get(axis)) > 2.4f && theTest.getThresholdCleared())
                        {
                            onWrongAxisMotion();
                            break;
                        }
                    }
                }
            }
        }
        refreshDisplay();
    }

    /**
     * Only the first wrong motion is reported; the test flag then blocks later reports. Only call
     * this while the test is a GyroscopeTest.
     */
    public final void onWrongAxisMotion()
    {
        GyroscopeTest theTest = (GyroscopeTest)this.test;
        if (!theTest.getBigValueOnWrongAxis())
        {
            theTest.setBigValueOnWrongAxis(true);

            runOnUiThread(new WrongAxisAction(this, theTest));
        }
    }

    public final void refreshDisplay()
    {
        this.runOnUiThread(new DialogRefreshAction(this));
    }

    /**
     * The image is updated on the UI thread, since observer callbacks may arrive on another
     * thread.
     */
    @Override
    public void updateDetailsImage(Test test)
    {
        runOnUiThread(new DetailsImageUpdateAction(this));
    }
}
