/*
 * Describes a model sold under many carrier-specific model numbers. Unlike the other descriptors,
 * several overrides branch on getModelNumber() to choose behavior for each variant: the SIM test
 * image, both microphone record sources, the embedded SIM flag and the softkey backlight rules.
 * The remaining overrides return fixed camera limits and constants.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.os.Build;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.utils.RecordSource;

/**
 * Description: Android Phone Diagnostics: SamsungGalaxyS3DeviceDescriptor class - SamsungGalaxyS3DeviceDescriptor inherits from PhoneDeviceDescriptor
 */
public class SamsungGalaxyS3DeviceDescriptor extends PhoneDeviceDescriptor
{
    /**
     * Each model string is paired with its carrier in the constructor, and the overrides below
     * compare getModelNumber() against these constants.
     */
    public static final String UNLOCKED = "SPH-L710T";
    public static final String VERIZON = "SCH-I535";
    public static final String SPRINT = "SPH-L710";
    public static final String ATT = "SAMSUNG-SGH-I747";
    public static final String BELL_ROGERS_TELUS = "SGH-I747M";
    public static final String EUROPE = "GT-I9300";
    public static final String EUROPE_LTE = "GT-I9305";
    public static final String T999L = "SGH-T999L";
    public static final String T999 = "SGH-T999";

    public SamsungGalaxyS3DeviceDescriptor(DeviceDescriptor cloneDD, Context context)
    {
        // The base constructor must run first, because the test set and modelNumbers list it
        // prepares are extended below.
        super(cloneDD, context);

        // Each call adds to the inherited test set, including the button, softkey backlight and
        // loopback tests that this model needs.
        addTestType(TestTypes.TestType.FIND_MY_MOBILE);
        addTestType(TestTypes.TestType.INDUCTIVE_CHARGING);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.LED);
        addTestType(TestTypes.TestType.MOBILE_HD_LINK);
        addTestType(TestTypes.TestType.SD_CARD);
        addTestType(TestTypes.TestType.MICROPHONE_2);
        addTestType(TestTypes.TestType.HOME_BUTTON);
        addTestType(TestTypes.TestType.MENU_BUTTON);
        addTestType(TestTypes.TestType.BACK_BUTTON);
        addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);
        addTestType(TestTypes.TestType.VOICE_RECOGNITION);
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
        addTestType(TestTypes.TestType.PRESSURE_SENSOR);
        addTestType(TestTypes.TestType.NFC);
        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);
        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);

        // All entries are SUPPORTED. EUROPE and EUROPE_LTE get the UNKNOWN carrier, while the
        // others get their own carrier value.
        modelNumbers.add(new ModelNumber(T999, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(T999L, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(VERIZON, ModelNumber.Carriers.VERIZON, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(SPRINT, ModelNumber.Carriers.SPRINT, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(UNLOCKED, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(EUROPE, ModelNumber.Carriers.UNKNOWN, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(EUROPE_LTE, ModelNumber.Carriers.UNKNOWN, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(BELL_ROGERS_TELUS, ModelNumber.Carriers.BELL_ROGERS_TELUS, ModelSupport.SUPPORTED));
    }

    @Override
    public Drawable getFileDrawable(String filename)
    {
        // Only an exact match on this path, together with the SPRINT model number, swaps the
        // image. For example, on SPRINT "images/test_panels/sim_card_test.png" becomes
        // sim_card_test_sprint.png, while any other path or model passes through to super
        // unchanged. A null filename throws at equals.
        if (filename.equals("images/test_panels/sim_card_test.png") && getModelNumber().equals(SamsungGalaxyS3DeviceDescriptor.SPRINT))
        {
            filename = "images/test_panels/sim_card_test_sprint.png";
        }

        return super.getFileDrawable(filename);
    }

    @Override
    public RecordSource getSecondaryMicrophoneRecordSource()
    {
        // ATT, VERIZON and SPRINT keep the base secondary source. Every other variant falls
        // through to the stereo source below.
        if (getModelNumber().equals(ATT)
                || getModelNumber().equals(VERIZON)
                || getModelNumber().equals(SPRINT))
        {
            return super.getSecondaryMicrophoneRecordSource();
        }

        // This builds a stereo, 16-bit PCM source that takes the RIGHT side. On EUROPE, for
        // example, the main source below uses the same settings with LEFT, so the two microphone
        // tests read opposite sides of one stereo setup.
        return new RecordSource(1,
                44100,
                AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT,
                RecordSource.RecordSourceSide.RIGHT);
    }

    @Override
    public Camera.Size getMaximumCameraPictureSize(Camera camera)
    {
        // The qualified creation needs a non-null camera, or it throws NullPointerException. It
        // returns 4096 by 4096 without querying the camera.
        return camera.new Size(4096, 4096);
    }

    @Override
    public boolean skipFrontCameraAutoFocus()
    {
        // Front camera autofocus is skipped for every variant of this model.
        return true;
    }

    @Override
    public int getBackCameraSampleSize()
    {
        // This is a fixed value; the S2 descriptor returns 2 from the same override.
        return 4;
    }

    @Override
    public boolean doesSoftkeyBacklightRequiresScreenTouch()
    {
        // On JELLY_BEAN_MR2 or newer the answer is always true. Older releases defer to the base
        // descriptor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            return true;
        }

        return super.doesSoftkeyBacklightRequiresScreenTouch();
    }

    @Override
    public boolean doesSoftkeyBacklightRequiresButtonPress()
    {
        // Only the two European variants report true here. Every other variant gets false without
        // consulting the base descriptor.
        return getModelNumber().equals(EUROPE) || getModelNumber().equals(EUROPE_LTE);
    }

    @Override
    public boolean hasRemovableBattery()
    {
        return true;
    }

    @Override
    public boolean hasEmbeddedSim()
    {
        // Only the SPRINT variant reports an embedded SIM; all other model numbers return false.
        if (getModelNumber().equals(SPRINT))
        {
            return true;
        }

        return false;
    }

    @Override
    public RecordSource getMainMicrophoneRecordSource()
    {
        // Only SPRINT keeps the base main source. ATT and VERIZON do not, so their main microphone
        // uses the LEFT-side source while their secondary microphone uses the base source.
        if (getModelNumber().equals(SPRINT))
        {
            return super.getMainMicrophoneRecordSource();
        }

        // The settings match the secondary source above except that this one takes the LEFT side.
        // A new object is built on each call.
        return new RecordSource(1,
                44100,
                AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT,
                RecordSource.RecordSourceSide.LEFT);
    }

    @Override
    public String getPath()
    {
        return "samsung_galaxy_s3";
    }

    @Override
    public String getCommercialName()
    {
        return "Galaxy S3";
    }

    @Override
    public String getDeviceManufacturer()
    {
        return "Samsung";
    }

    @Override
    public String getBasebandVersionReadLocation()
    {
        // These are Android system property keys that the caller reads for the baseband version
        // and the build display id.
        return "gsm.version.baseband";
    }

    @Override
    public String getBuildNumberReadLocation()
    {
        return "ro.build.display.id";
    }

    @Override
    public String getSoftwareNumberReadLocation()
    {
        // This returns null instead of a property key, as does the software-version override
        // below, so callers must handle both as missing.
        return null;
    }

    @Override
    public String getSoftwareVersionReadLocation()
    {
        return null;
    }

}
