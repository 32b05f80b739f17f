/*
 * Describes a phone model with five model strings, some of which change its tests, images and
 * backlight handling. The constructor adds the test types, withholding LED for EUROPE, and
 * registers every model string as supported. getFileDrawable rewrites four test panel image paths
 * to alternate versions for USC and EUROPE before passing them to the parent loader. The remaining
 * overrides are constants, apart from the EUROPE check on the softkey backlight button press.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.utils.RecordSource;

public class SamsungGalaxyS4MiniDeviceDescriptor extends PhoneDeviceDescriptor {
    /**
     * USC and EUROPE select the alternate panel images in getFileDrawable. EUROPE alone also drops
     * the LED test and requires the backlight button press.
     */
    public static final String USC = "SCH-R890";
    public static final String ATT = "SAMSUNG-SGH-I257";
    public static final String EUROPE = "GT-I9195";
    public static final String VERIZON = "SCH-I435";
    public static final String SPRINT = "SPH-L520";

    public SamsungGalaxyS4MiniDeviceDescriptor(final DeviceDescriptor deviceDescriptor, final Context context) {
        super(deviceDescriptor, context);

        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        // LED is the only test type this constructor withholds by model string: GT-I9195 skips it,
        // and the other four strings add it.
        if (!getModelNumber().equals(EUROPE)) {
            addTestType(TestTypes.TestType.LED);
        }
        addTestType(TestTypes.TestType.SD_CARD);
        addTestType(TestTypes.TestType.MICROPHONE_2);
        addTestType(TestTypes.TestType.BACK_BUTTON);
        addTestType(TestTypes.TestType.HOME_BUTTON);
        addTestType(TestTypes.TestType.MENU_BUTTON);
        addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);
        addTestType(TestTypes.TestType.INFRARED);

        addTestType(TestTypes.TestType.FIND_MY_MOBILE);

        addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
        addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);

        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.LIGHT_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
        addTestType(TestTypes.TestType.GYROSCOPE_SENSOR);
        addTestType(TestTypes.TestType.MOTION_SENSORS);

        addTestType(TestTypes.TestType.NFC);

        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);

        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);

        // Each entry is SUPPORTED; EUROPE is the only one tagged Carriers.UNKNOWN.
        modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(USC, ModelNumber.Carriers.USC, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(EUROPE, ModelNumber.Carriers.UNKNOWN, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(VERIZON, ModelNumber.Carriers.VERIZON, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(SPRINT, ModelNumber.Carriers.SPRINT, ModelSupport.SUPPORTED));
    }

    @Override
    public String getPath() {
        return "samsung_galaxy_s4_mini";
    }
    
    @Override
    public String getDeviceManufacturer() {
        return "Samsung";
    }

    @Override
    public String getCommercialName() {
        return "Galaxy S4 Mini";
    }

    /**
     * For USC and EUROPE, a listed generic panel path is swapped for its counterpart before
     * delegating. Any other model string, and any path not in the list, reaches
     * super.getFileDrawable unchanged.
     */
    @Override
    public Drawable getFileDrawable(final String relativePath) {
        if(getModelNumber().equals(USC)
        || getModelNumber().equals(EUROPE)) {
            // The two arrays are parallel: the entry at index i in fileNames is replaced by the
            // entry at the same index in multiCardFileNames. They must keep the same length and
            // order, or a path maps to the wrong image.
            final String[] fileNames = {
                    "images/test_panels/sim_card_test.png",
                    "images/test_panels/sd_card_insert_test.png",
                    "images/test_panels/sd_card_test.png",
                    "images/test_panels/sd_card_remove_test.png"
            };
            final String[] multiCardFileNames = {
                    "images/test_panels/sim_card_test_usc.png",
                    "images/test_panels/sd_card_insert_test_usc.png",
                    "images/test_panels/sd_card_test_usc.png",
                    "images/test_panels/sd_card_remove_test_usc.png",
            };
            
            String fileName = relativePath;
            
            // The match is exact and case-sensitive, and the first hit ends the loop. Example:
            // "images/test_panels/sd_card_test.png" matches at index 2 and becomes
            // "images/test_panels/sd_card_test_usc.png". A path such as
            // "images/test_panels/other.png" matches nothing and is passed on as given.
            for(int i = 0; i < fileNames.length; i++) {
                if(fileNames[i].equals(relativePath)) {
                    fileName = multiCardFileNames[i];
                    break;
                }
            }
            
            return super.getFileDrawable(fileName);
        } else {
            return super.getFileDrawable(relativePath);
        }
    }

    @Override
    public String getSdCardMountPoint() {
        // Fixed mount path returned for every model string of this class.
        return "/storage/extSdCard";
    }

    @Override
    public boolean hasRemovableBattery() {
        return true;
    }
    
    @Override
    public boolean skipFrontCameraAutoFocus() {
        return true;
    }
    
    @Override
    public int getAudioPrepareTime() {
        return 2000;
    }
    
    @Override
    public String getBuildNumberReadLocation() {
        // Android system property key for the build display string; the baseband method below also
        // reads a system property.
        return "ro.build.display.id";
    }

    @Override
    public String getBasebandVersionReadLocation() {

        return "gsm.version.baseband";
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        // Returns null in place of a property key, as does the software number method below.
        return null;
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return null;
    }
    
    @Override
    public RecordSource getMainMicrophoneRecordSource() {
        // Always MIC, with no model check. The larger sibling descriptor instead switches three of
        // its model strings to CAMCORDER.
        return new RecordSource(MediaRecorder.AudioSource.MIC);
    }
    
    @Override
    public boolean doesSoftkeyBacklightRequiresScreenTouch() {
        return true;
    }
    
    @Override
    public boolean doesSoftkeyBacklightRequiresButtonPress() {
        // True only for EUROPE; the other four model strings get false, while the screen touch
        // answer above is true for all.
        if (getModelNumber().equals(EUROPE)) {
            return true;
        } else {
            return false;
        }
    }
}
