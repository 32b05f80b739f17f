/*
 * Describes the LG Stylo 3 Plus for the diagnostics framework. The constructor adds test types on
 * top of the parent's set without removing any, then registers the T-Mobile model string. The
 * overrides return identity strings, property keys and layout positions. The LED test is limited
 * to red, with matching instructions read from app resources.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.graphics.Color;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;
import java.util.List;

public class LgStylo3PlusDeviceDescriptor extends
        PhoneDeviceDescriptor {

    /**
     * The constant is spelled T_MOBILE, while the carrier enum it is paired with is
     * ModelNumber.Carriers.TMOBILE.
     */
    public static final String T_MOBILE = "LG-TP450";

    public LgStylo3PlusDeviceDescriptor(DeviceDescriptor oldDeviceDescriptor, Context c) {
        super(oldDeviceDescriptor, c);

        // Add tests
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);

        // Unlike the other descriptors here, MICROPHONE_1 is not removed first, so whatever the
        // parent set for it stays in place alongside both loopback tests.
        addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
        addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);

        addTestType(TestTypes.TestType.SD_CARD);

        // Only the accelerometer test is added. No magnetometer tests are added or removed.
        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);

        addTestType(TestTypes.TestType.LIGHT_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);

        addTestType(TestTypes.TestType.NFC);
        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);
        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);
        addTestType(TestTypes.TestType.FINGERPRINT);
        // The LED test added here is configured by getLedColors and getLedInstructions at the end
        // of the class.
        addTestType(TestTypes.TestType.LED);
        addTestType(TestTypes.TestType.OTG);
        addTestType(TestTypes.TestType.VOICE_RECOGNITION);

        // Add model numbers
        modelNumbers.add(new ModelNumber(T_MOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
    }

    @Override
    public boolean skipFrontCameraAutoFocus() {
        return true;
    }

    @Override
    public boolean hasNavigationBar() {
        return true;
    }

    @Override
    public boolean hideNavigationBar() {
        return true;
    }

    @Override
    public String getCommercialName() {
        return "Stylo 3 Plus";
    }

    @Override
    public String getPath() {
        return "lg_stylo_3_plus";
    }

    @Override
    public String getDeviceManufacturer() {
        return "LGE";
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
    public String getSoftwareVersionReadLocation() {
        return "ro.lge.swversion";
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return null;
    }

    @Override
    public HeadsetPosition getHeadsetPosition() {
        return HeadsetPosition.BOTTOM;
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        // Volume keys are on the left edge, where the Stylo 2 Plus and V10 place them on the back.
        return VolumeButtonsPosition.LEFT;
    }

    @Override
    public List<Integer> getLedColors() {
        // Each call builds a fresh list holding a single entry, Color.RED, so a caller that
        // changes the list does not affect later calls.
        List<Integer> ledColors = new ArrayList<>();
        ledColors.add(Color.RED);
        return ledColors;
    }

    @Override
    public String getLedInstructions() {
        // The text comes from the ProDiagnostics singleton's context, not the Context passed to
        // the constructor, so that instance must hold a context whenever this is called. The
        // red-only instruction string matches the one-color list above.
        return ProDiagnostics.getInstance().getContext().getResources().getString(R.string.led_test_initial_instructions_red);
    }

}
