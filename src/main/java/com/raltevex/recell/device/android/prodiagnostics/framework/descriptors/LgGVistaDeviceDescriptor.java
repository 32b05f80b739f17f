/*
 * Describes the LG G Vista phone for the diagnostics framework. The constructor starts from the
 * test set that PhoneDeviceDescriptor builds, adds and removes test types for this hardware, and
 * records the one AT&T model string it matches. The overriding methods then give fixed answers
 * about the hardware, such as the navigation bar, removable battery, volume button side and LED
 * color. They also give the Android system property keys from which version strings are read.
 * Apart from what the superclass keeps, the class holds no state, so each getter returns a
 * constant or a freshly built value.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.graphics.Color;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

import java.util.ArrayList;
import java.util.List;

public class LgGVistaDeviceDescriptor extends PhoneDeviceDescriptor {
    public static final String ATT = "LG-D631";

    /**
     * Constructor
     *
     * @param descriptor
     * @param context
     */
    public LgGVistaDeviceDescriptor(DeviceDescriptor descriptor, final Context context) {
        // Java requires this call to come first, and the add and remove calls below edit the test
        // set the superclass has already set up, so this constructor states only how this model
        // differs from that base.
        super(descriptor, context);

        addTestType(TestType.INFRARED);
        addTestType(TestType.INTERNAL_STORAGE);
        addTestType(TestType.LED);

        // Replaced by 2 loopback
        removeTestType(TestType.MICROPHONE_1);
        addTestType(TestType.MICROPHONE_1_LOOPBACK);

        addTestType(TestType.NFC);
        addTestType(TestType.REMOVE_BACK_COVER);
        addTestType(TestType.SD_CARD);

        addTestType(TestType.MICROPHONE_2_LOOPBACK);

        addTestType(TestType.ACCELEROMETER_SENSOR);
        addTestType(TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestType.MAGNETOMETER_SENSOR);
        addTestType(TestType.PROXIMITY_SENSOR);

        addTestType(TestType.NFC);
        addTestType(TestType.WIFI);
        addTestType(TestType.BLUETOOTH);
        addTestType(TestType.CONNECTIVITY);

        addTestType(TestType.BACK_CAMERA);
        addTestType(TestType.FRONT_CAMERA);
        addTestType(TestType.FLASH);

        // Ties the AT&T model string to its carrier and marks it supported; modelNumbers is the
        // inherited list, so this entry is appended to whatever the superclass put there.
        modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, ModelSupport.SUPPORTED));
    }

    @Override
    public boolean hasNavigationBar() {
        return true;
    }

    @Override
    public boolean hasRemovableBattery() {
        return true;
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        return "ro.lge.swversion";
    }

    @Override
    public boolean verifyUsbStateIntent() {
        return true;
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        return VolumeButtonsPosition.BACK;
    }

    @Override
    public String getCommercialName() {
        return "G Vista";
    }

    @Override
    public String getDeviceManufacturer() {
        return "LGE";
    }

    @Override
    public String getPath() {
        return "lg_g_vista";
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        // Returns null, so any code that reads the software number must cope with this model
        // giving no location.
        return null;
    }

    @Override
    public boolean doesNfcRequiresBackCover() {
        return true;
    }

    @Override
    public String getBasebandVersionReadLocation() {
        return "gsm.version.baseband";
    }

    @Override
    public String getBuildNumberReadLocation() {
        return "ro.build.display.id";
    }

    @Override
    public List<Integer> getLedColors() {
        // Builds a new list on each call, holding only red, so a caller that changes it does not
        // affect later calls.
        List<Integer> ledColors = new ArrayList<Integer>();
        ledColors.add(Color.RED);
        return ledColors;
    }

    @Override
    public String getLedInstructions() {
        // Reads the text through the ProDiagnostics singleton's context rather than the
        // constructor's context, so that singleton must already hold a context when this is
        // called.
        return ProDiagnostics.getInstance().getContext().getResources()
            .getString(R.string.led_test_initial_instructions_red);
    }

    @Override
    public int getUsbMaximumRefreshTime() {
        return 1000;
    }

    @Override
    public boolean skipFrontCameraAutoFocus() {
        return true;
    }
}
