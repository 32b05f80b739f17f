/*
 * Describes the One Touch POP 7 LTE tablet to the diagnostics framework. Its constructor applies
 * the same test-list edits as the POP 7 descriptor and registers the 9015W model with the TMOBILE
 * carrier. getModelNumber maps the device's reported model name to that constant, and the
 * remaining overrides are fixed values.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.os.Build;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;

public class AlcatelOneTouchPOP7LTEDeviceDescriptor extends TabletDeviceDescriptor {

    /**
     * Model string used both in the constructor's ModelNumber entry and as getModelNumber's match
     * result, so the two stay in step.
     */
    public final static String TMOBILE = "9015W";

    public AlcatelOneTouchPOP7LTEDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        super(deviceDescriptor, context);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.SD_CARD);
        removeTestType(TestTypes.TestType.PHONE);
        removeTestType(TestTypes.TestType.HEADSET_VOLUME_BUTTON);
        removeTestType(TestTypes.TestType.VIBRATOR);
        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);
        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);

        modelNumbers.addAll(new ArrayList<ModelNumber>() {{
            add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
        }});
    }

    /**
     * Same path string as the POP 7 descriptor, so anything keyed on the path cannot tell the two
     * tablets apart.
     */
    @Override
    public String getPath() {
        return "alcatel_one_touch_pop_7";
    }

    @Override
    public String getDeviceBrand() {
        return "Alcatel";
    }

    @Override
    public String getDeviceManufacturer() {
        return "Alcatel";
    }

    @Override
    public String getCommercialName() {
        return "One Touch POP 7 LTE";
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        return VolumeButtonsPosition.RIGHT;
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        return null;
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return null;
    }

    @Override
    public String getBuildNumberReadLocation() {
        return "ro.def.software.svn";
    }

    @Override
    public String getBasebandVersionReadLocation() {
        return "gsm.version.baseband";
    }

    @Override
    public boolean hasReceiverSpeaker(){
        return false;
    }

    @Override
    public boolean hasNavigationBar() {
        return true;
    }

    /**
     * Case-insensitive match on Build.MODEL: "alcatel onetouch pop 7 lte" returns 9015W, while any
     * other value, including null, defers to the parent.
     */
    @Override
    public String getModelNumber(){
        return "ALCATEL ONETOUCH POP 7 LTE".equalsIgnoreCase(Build.MODEL) ? TMOBILE : super.getModelNumber();
    }

}
