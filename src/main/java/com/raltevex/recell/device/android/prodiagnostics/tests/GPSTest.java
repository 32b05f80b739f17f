/*
 * Polls a location that other code supplies through setLocation and setIsGpsEnabled, and decides
 * when the GPS test passes. getFirstRunState shows a waiting or GPS-disabled message and hands off
 * to displayLocation, which returns a timed state naming itself again on every call. The pass rule
 * depends on the suite arguments. If a full target is set, a fix must fall within radius of the
 * target point. Otherwise, if readingCount is positive, more than readingCount polls must see a
 * fix. With neither configured, the first fix passes. init sets NaN and -1 as the "not configured"
 * values, and setArgument overwrites them.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.location.Location;
import android.location.LocationManager;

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
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.GPSTestActivity;

import java.util.ArrayList;
import java.util.List;

public class GPSTest extends Test {
    public boolean gpsEnabled;
    public Location location;
    /**
     * targetLatitude, targetLongitude and radius stay NaN unless setArgument supplies them. Target
     * mode is used only when all three are set.
     */
    public float targetLatitude;
    public float targetLongitude;
    public float radius;
    /**
     * Defaults to -1. A positive value selects count mode, but only when the target is incomplete.
     */
    public int readingCount;
    /**
     * Incremented on every displayLocation call that finds a non-null location, so it counts polls
     * that saw a location rather than distinct fixes.
     */
    public int readingsReceived;

    public TestState displayLocation() {

        if (location != null) {
            readingsReceived++;
            StringBuilder resultsBuilder = new StringBuilder();
            resultsBuilder.append(getContext().getString(R.string.gps_test_gps_coordinates));
            resultsBuilder.append("<br>");
            resultsBuilder.append("<br>");
            resultsBuilder.append(getContext().getString(R.string.gps_test_latitude) + " " + location.getLatitude());
            resultsBuilder.append("<br>");
            resultsBuilder.append(getContext().getString(R.string.gps_test_longitude) + " " + location.getLongitude());
            resultsBuilder.append("<br>");
            resultsBuilder.append("<br>");
            // Float.compare treats NaN as equal to NaN, so each comparison is nonzero exactly when
            // that value was set. A plain != against NaN would always be true.
            if ((Float.compare(targetLatitude, Float.NaN) != 0) &&
                    (Float.compare(targetLongitude, Float.NaN) != 0) &&
                    (Float.compare(radius, Float.NaN) != 0)) {
                Location targetLocation = new Location(LocationManager.GPS_PROVIDER);
                targetLocation.setLatitude(targetLatitude);
                targetLocation.setLongitude(targetLongitude);
                // The radius is cast to int only for the message. The distance check below uses
                // the float value.
                resultsBuilder.append(String.format(getContext().getString(R.string.gps_test_waiting_coordinates),
                        (int)radius));
                // distanceTo returns metres. With radius 50, a fix 30 m from the target passes,
                // while one exactly 50 m away keeps waiting because the test is strictly less
                // than.
                if (location.distanceTo(targetLocation) < radius) {
                    resultsBuilder.append(" - ");
                    resultsBuilder.append(getContext().getString(R.string.pass_html));
                    setSystemResult(TestResult.TestExecutionResult.PASS);
                } else {
                    resultsBuilder.append(" - ");
                    resultsBuilder.append(getContext().getString(R.string.waiting_html));
                }
            } else  if (readingCount > 0) {
                resultsBuilder.append(getContext().getString(R.string.gps_test_waiting_values));
                if (readingsReceived > readingCount) {
                    resultsBuilder.append(" - ");
                    resultsBuilder.append(getContext().getString(R.string.pass_html));
                    setSystemResult(TestResult.TestExecutionResult.PASS);
                } else {
                    resultsBuilder.append(" - ");
                    resultsBuilder.append(getContext().getString(R.string.waiting_html));
                }
            } else {
                // With neither a target nor a count configured, the first poll that sees a
                // location passes. The coordinates are shown with no status suffix.
                setSystemResult(TestResult.TestExecutionResult.PASS);
            }

            setResults(resultsBuilder.toString(), false);
        } else {
            // With no location yet, the message depends only on the externally set gpsEnabled
            // flag.
            if (isGpsEnabled()) {
                setResults(getContext().getString(R.string.gps_test_waiting));
            } else {
                setResults(getContext().getString(R.string.gps_test_gps_disabled_instructions));
            }
        }
        // Returned from every branch, including after a pass, so the display keeps updating for as
        // long as the framework keeps running the test.
        return new TimerTestState(this, "DISPLAY_LOCATION", "displayLocation", 100);
    }

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return GPSTestActivity.class;
    }

    @Override
    public TestState getFirstRunState() {
        // Uses the same messages as the no-location branch of displayLocation, so text is visible
        // before the first poll.
        if (isGpsEnabled()) {
            setResults(getContext().getString(R.string.gps_test_waiting));
        } else {
            setResults(getContext().getString(R.string.gps_test_gps_disabled_instructions));
        }
        return new TestState(this, "DISPLAY_LOCATION", "displayLocation");
    }

    public Location getLocation() {
        return location;
    }

    @Override
    public List<String> getPermissions() {
        // A new list is built on each call, requesting both coarse and fine location.
        List<String> permissions = new ArrayList<>();
        permissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);

        return permissions;
    }

    @Override
    public TestState getPreconditionState() {
        return null;
    }

    @Override
    public TestSupport getTestSupport() {
        return TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.GPS;
    }

    @Override
    public void init() {
        super.init();
        DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.gps_test_label);
        setDescription(R.string.gps_test_description);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_gps.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_gps.png"));
        setDetailsImage("images/test_panels/gps_test.png");
        // These defaults overwrite any argument applied before init, so arguments take effect only
        // if set afterwards.
        targetLatitude = Float.NaN;
        targetLongitude = Float.NaN;
        radius = Float.NaN;
        readingCount = -1;
        readingsReceived = 0;
    }

    public boolean isGpsEnabled() {
        return gpsEnabled;
    }

    @Override
    public boolean isSubjective() {
        return false;
    }

    @Override
    public boolean setArgument(Argument argument) {
        // Each recognised key is parsed into its field and returns true. Any other argument is
        // passed to the superclass, and its result is returned.
        if (argument.equals("latitude")) {
            targetLatitude = Argument.getFloatValue(argument.getValue());
            return true;
        } else if (argument.equals("longitude")) {
            targetLongitude = Argument.getFloatValue(argument.getValue());
            return true;
        } else if (argument.equals("radius")) {
            radius = Argument.getFloatValue(argument.getValue());
            return true;
        } else if (argument.equals("readingCount")) {
            readingCount = Argument.getIntegerValue(argument.getValue());
            return true;
        }
        return super.setArgument(argument);
    }

    public void setIsGpsEnabled(boolean gpsEnabled) {
        this.gpsEnabled = gpsEnabled;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public void setup() {
        super.setup();
    }

    @Override
    public void teardown() {
    }
}
