/*
 * Base for per-model device descriptors. It builds the list of diagnostic test types a phone or
 * tablet can run, answers per-test questions (supported, excluded, included) and supplies hardware
 * facts and tuning values that tests read. initCurrentDeviceTestTypes fills testTypes from fixed
 * defaults, overridable hooks, and sensor, feature and camera probes. It then strips the types
 * queued by removeTestType, so removals must be queued before it runs. Camera probing also fills
 * cameraIdMap, which links camera test types to platform camera ids. Asset lookups walk the
 * assetParent chain until one descriptor's folder holds the file, and most other methods are plain
 * defaults a subclass may override.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestExclusionsManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestInclusionsManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger.Level;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.xml.DeviceDescriptorElement;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;
import com.raltevex.recell.device.android.prodiagnostics.tests.MotionSensorTest.MotionSensorTestSteps;
import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;
import com.raltevex.recell.device.android.prodiagnostics.utils.ConnectorLocation;
import com.raltevex.recell.device.android.prodiagnostics.utils.KeyboardKey;
import com.raltevex.recell.device.android.prodiagnostics.utils.PowerButtonPosition;
import com.raltevex.recell.device.android.prodiagnostics.utils.RecordSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Holds the per-device state the methods below share: testTypes is the working list, cameraIdMap
 * and removedTestTypes feed it, and modelNumbers names the models this descriptor covers. The
 * abstract methods supply the commercial name, the device type, the asset path and the locations
 * read for version information.
 */
public abstract class DeviceDescriptor {
    /**
     * Both manufacturer names are compared case-insensitively with getDeviceManufacturer to choose
     * the vendor-specific loopback parameter strings below. Any other manufacturer gets the
     * generic strings.
     */
    public static final String MANUFACTURER_SAMSUNG = "samsung";
    public static final String MANUFACTURER_ZTE = "zte";
    /**
     * 5000000000 ns is 5 s. The L suffix is required because the value exceeds the int range of
     * about 2.1 billion. Returned by getTemperatureSensorValueTimeout.
     */
    public static final long TEMPERATURE_SENSOR_TIMEOUT = 5000000000L; // In nanoseconds
    /**
     * Also 5 s in nanoseconds, returned by getRelativeHumiditySensorValueTimeout.
     */
    public static final long HUMIDITY_SENSOR_TIMEOUT = 5000000000L; // In nanoseconds

    /**
     * 7500000000 ns is 7.5 s, longer than the temperature and humidity timeouts. Returned by
     * getPressureSensorValueTimeout.
     */
    public static final long PRESSURE_SENSOR_TIMEOUT = 7500000000L; // In nanoseconds
    /**
     * getBrightnessSteps returns this same array instance, so a caller writing into it changes the
     * steps seen by every descriptor that keeps the default.
     */
    public static final int[] DEFAULT_BRIGHTNESS_STEPS = new int[]{1, 25, 50, 75, 100};

    //AUDIO MAX VOLUME
    public static final int HEADSET_MAX_VOLUME = 60;
    /**
     * Default returned by getMaximumLoudSpeakerVolumeLevel, paired with the headset value above,
     * which getMaximumHeadsetVolumeLevel returns.
     */
    public static final int LOUDSPEAKER_MAX_VOLUME = 100;

    /**
     * Default for getMinimumBacklightChangeDelay, whose javadoc gives the value in milliseconds.
     */
    public static final int BACKLIGHT_MIN_DELAY = 100;

    /**
     * getAudioPrepareTime picks between these two values: 1750 from API 18 (JELLY_BEAN_MR2) up,
     * and 0 below.
     */
    public static final int AUDIO_PREPARE_TIME = 0;
    public static final int AUDIO_PREPARE_TIME_API_18 = 1750;

    /**
     * Returned by getVolumeButtonsPosition, which defaults to LEFT.
     */
    public enum VolumeButtonsPosition {
        LEFT,
        RIGHT,
        RIGHT_REVERSE,
        BACK
    }

    /**
     * Defaults for getMagneticThreshold and getMagneticInterferenceThreshold. The interference
     * value is three times the plain threshold (25 × 3 = 75).
     */
    public static final float MAGNETIC_THRESHOLD = 25.0f;
    public static final float MAGNETIC_INTERFERENCE_THRESHOLD = 75.0f;

    /**
     * Starts at the most trusted level. setDeviceSupportLevel can change it, and
     * getDeviceApprovalStatus turns it into a display string.
     */
    public DeviceSupportLevel deviceSupportLevel = DeviceSupportLevel.ASSET_SCIENCE_APPROVED;

    /**
     * Test types this device can run, kept free of duplicates by addTestType. It stays empty until
     * initCurrentDeviceTestTypes runs.
     */
    public List<TestTypes.TestType> testTypes;
    /**
     * Maps a camera test type to the platform camera id it should open. Only the camera probe
     * fills it, during initialisation.
     */
    public Map<TestTypes.TestType, String> cameraIdMap;
    /**
     * Types queued by removeTestType. They are subtracted from testTypes only at the end of
     * initCurrentDeviceTestTypes.
     */
    public List<TestTypes.TestType> removedTestTypes;
    public Context context;
    public Logger logger;
    /**
     * Models this descriptor covers, matched against getModelNumber by the model checks. Empty
     * unless a subclass or caller fills it.
     */
    public List<ModelNumber> modelNumbers = new ArrayList<>();
    /**
     * Descriptor consulted for asset files this one's folder lacks. A null parent ends the lookup
     * chain.
     */
    public DeviceDescriptor assetParent;
    /**
     * Communication port defaults. getPort chooses between them by API level.
     */
    public static final int DEFAULT_PORT = 14000;
    public static final int DEFAULT_COMMUNICATION_PORT_SDK28 = 49153;

    public enum DeviceSupportLevel {
        ASSET_SCIENCE_APPROVED("ASSET_SCIENCE_APPROVED"),
        CUSTOMER_APPROVED("CUSTOMER_APPROVED"),
        UNSUPPORTED("UNSUPPORTED");

        /**
         * Holds the same text as the constant's name. fromString matches on it.
         */
        public String value;

        DeviceSupportLevel(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Reverse lookup by stored value. Unknown or null text falls back to
         * ASSET_SCIENCE_APPROVED rather than UNSUPPORTED, so a misspelled level yields the most
         * trusted one.
         */
        public static DeviceSupportLevel fromString(String text) {
            for (DeviceSupportLevel level : DeviceSupportLevel.values()) {
                if (level.getValue().equals(text)) {
                    return level;
                }
            }
            return ASSET_SCIENCE_APPROVED;
        }

    }

    public enum DeviceType {
        PHONE,
        TABLET
    }

    /**
     * Each constant carries two flags: whether the model runs in debug builds and whether it runs
     * in release builds. IN_DEVELOPMENT runs only in debug, UNSUPPORTED runs in neither, and
     * SUPPORTED and DEPRECATED run in both.
     */
    public enum ModelSupport {
        IN_DEVELOPMENT(true, false),
        SUPPORTED(true, true),
        DEPRECATED(true, true),
        UNSUPPORTED(false, false);

        public boolean runInDebug;
        public boolean runInRelease;

        ModelSupport(boolean runInDebug, boolean runInRelease) {
            this.runInDebug = runInDebug;
            this.runInRelease = runInRelease;
        }

        /**
         * Picks the flag that matches the build type reported by BuildConfigUtils. For example,
         * IN_DEVELOPMENT gives true in a debug build and false in a release build.
         */
        public boolean isSupported() {
            if (BuildConfigUtils.isDebug()) {
                return runInDebug();
            }
            return runInRelease();
        }

        public boolean runInDebug() {
            return runInDebug;
        }

        public boolean runInRelease() {
            return runInRelease;
        }
    }

    /**
     * Stores the context and parent and creates empty collections; no probing happens here. Test
     * types therefore stay empty until initCurrentDeviceTestTypes is called. The logger is keyed
     * by the runtime class, so a subclass logs under its own name.
     */
    public DeviceDescriptor(DeviceDescriptor assetParent, Context context) {
        this.context = context;
        this.logger = new Logger(this.getClass());
        this.testTypes = new ArrayList<TestType>();
        this.cameraIdMap = new HashMap<TestType, String>();
        this.removedTestTypes = new ArrayList<TestTypes.TestType>();
        this.assetParent = assetParent;
    }

    /**
     * The linear contains check keeps the list free of duplicates. A type added after
     * initialisation is not filtered against removedTestTypes.
     */
    public void addTestType(TestType testType) {
        if (!testTypes.contains(testType)) {
            testTypes.add(testType);
        }
    }

    /**
     * Allows to finish up the addition of a test type for a device after it has been created
     *
     * @param testType the test type to add if it is missing
     */
    public void checkTestType(TestType testType) {
        // Acts only when this descriptor matches the running model through a supported entry. The
        // ERROR log marks that initialisation did not produce a type it was expected to produce.
        if (isCurrentRunningDevice() && !testTypes.contains(testType)) {
            testTypes.add(testType);
            logger.log(Level.ERROR, "Error while checking Test Type " + testType + ", adding Test Type manually.");
        }
    }

    public Map<TestType, String> getCameraIdMap() {
        return cameraIdMap;
    }

    /**
     * Returns the carrier of the first ModelNumber entry whose number equals Build.MODEL exactly,
     * compared case-sensitively. If no entry matches, it returns UNKNOWN.
     */
    public ModelNumber.Carriers getCarrierFromModelNumber() {
        String modelNumber = getModelNumber();
        for (ModelNumber model : getModelNumbers()) {
            if (model.getModelNumber().equals(modelNumber)) {
                return model.getCarrier();
            }
        }
        return ModelNumber.Carriers.UNKNOWN;
    }

    public abstract String getCommercialName();

    public abstract DeviceType getDeviceType();

    /**
     * Runs last in initCurrentDeviceTestTypes, so queued removals override anything the defaults
     * or probes added. removeAll drops every occurrence of each queued type.
     */
    private void handleRemovedTestTypes() {
        testTypes.removeAll(removedTestTypes);
    }

    /**
     * The first back-facing camera becomes BACK_CAMERA and also backs FLASH. Each later one is
     * written to BACK_CAMERA_2. So with back ids 0, 2 and 3, the map ends with BACK_CAMERA=0,
     * FLASH=0 and BACK_CAMERA_2=3.
     */
    private void addBackCameraTestType(String backCameraId) {
        if (!cameraIdMap.containsKey(TestType.BACK_CAMERA)) {
            cameraIdMap.put(TestType.BACK_CAMERA, backCameraId);
            cameraIdMap.put(TestType.FLASH, backCameraId);
            addTestType(TestType.BACK_CAMERA);
        } else {
            cameraIdMap.put(TestType.BACK_CAMERA_2, backCameraId);
            addTestType(TestType.BACK_CAMERA_2);
        }
    }

    /**
     * Same scheme for front cameras: the first fills FRONT_CAMERA and each later one overwrites
     * FRONT_CAMERA_2. No flash entry is made here.
     */
    private void addFrontCameraTestType(String frontCameraId) {
        if (!cameraIdMap.containsKey(TestType.FRONT_CAMERA)) {
            cameraIdMap.put(TestType.FRONT_CAMERA, frontCameraId);
            addTestType(TestType.FRONT_CAMERA);
        } else {
            cameraIdMap.put(TestType.FRONT_CAMERA_2, frontCameraId);
            addTestType(TestType.FRONT_CAMERA_2);
        }
    }

    public boolean hasMultiSim() { return false; }

    public boolean hasReceiverSpeaker() {
        return true;
    }

    public boolean hasEmbeddedSim() { return false; }

    public boolean hasHoverSettings() { return false; }

    /**
     * Inverse of hasHardwareKeys, so it rests on the same display-size comparison.
     */
    public boolean hasNavigationBar() {
        return !hasHardwareKeys();
    }

    /**
     * From API 17 it compares the real display size with the usable size and reports hardware keys
     * when they match. For example, real 1080x1920 and usable 1080x1794 give false. Below API 17
     * it requires both a menu key and a back key, so a device with only one of them counts as
     * having none.
     */
    private boolean hasHardwareKeys() {
        if (Build.VERSION.SDK_INT >= 17) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display d = windowManager.getDefaultDisplay();
            //Equal real and usable sizes mean there is no on-screen navigation bar
            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            d.getRealMetrics(realDisplayMetrics);
            int realHeight = realDisplayMetrics.heightPixels;
            int realWidth = realDisplayMetrics.widthPixels;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            d.getMetrics(displayMetrics);
            int displayHeight = displayMetrics.heightPixels;
            int displayWidth = displayMetrics.widthPixels;
            return realWidth == displayWidth && realHeight == displayHeight;
        } else {
            boolean hasMenuKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_MENU);
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return hasMenuKey && hasBackKey;
        }
    }

    /**
     * Reads the keyboard type from the configuration and treats any exception as no keyboard. Only
     * QWERTY counts here; a 12-key pad gives false here and true in hasPhysicalKeyPad below.
     */
    private boolean hasPhysicalKeyboard() {
        try {
            return context.getResources().getConfiguration().keyboard == Configuration.KEYBOARD_QWERTY;
        } catch (Exception ignored) {
        }
        return false;
    }

    private boolean hasPhysicalKeyPad() {
        try {
            return context.getResources().getConfiguration().keyboard == Configuration.KEYBOARD_12KEY;
        } catch (Exception ignored) {
        }
        return false;
    }

    public abstract String getPath();

    /**
     * Builds the asset path as getPath, then '/', then the name, or just the name when the path is
     * empty; 'devices/a' and 'icon.png' give 'devices/a/icon.png'. Assets are opened through the
     * ProDiagnostics singleton's context, not the context field. On failure it recurses into the
     * asset parent, so the first descriptor in the chain that holds the file wins. Only the last
     * descriptor, the one without a parent, logs the error. Null means no descriptor in the chain
     * had the file, and the caller must close the returned stream.
     */
    public InputStream getFile(@NonNull String fileName) {
        String path = getPath();
        StringBuilder builder = new StringBuilder(path);
        if (!path.isEmpty()) {
            builder.append("/");
        }
        builder.append(fileName);
        InputStream inputStream = null;
        try {
            inputStream = ProDiagnostics.getInstance().getContext().getAssets().open(builder.toString());
        } catch (IOException e) {
            if (getAssetParent() == null) {
                logger.log(Level.ERROR, e);
            } else {
                // ignoring as if the current device descriptor has an asset parent, this descriptor will be called again.
            }
        }
        if (inputStream == null && getAssetParent() != null) {
            return getAssetParent().getFile(fileName);
        }
        return inputStream;
    }

    /**
     * Decodes the stream found by getFile and returns null when no descriptor in the chain has the
     * file. DENSITY_NONE stops the bitmap from being scaled for screen density when drawn.
     */
    public Bitmap getFileBitmap(@NonNull String fileName) {
        InputStream inputStream = getFile(fileName);
        if (inputStream == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        bitmap.setDensity(Bitmap.DENSITY_NONE);
        return bitmap;
    }

    /**
     * Same decoding as getFileBitmap, wrapped in a BitmapDrawable built without a Resources
     * object.
     */
    public Drawable getFileDrawable(@NonNull String fileName) {
        InputStream inputStream = getFile(fileName);
        if (inputStream == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        bitmap.setDensity(Bitmap.DENSITY_NONE);
        return new BitmapDrawable(bitmap);
    }

    /**
     * Mirrors getFile's path building and parent fallback, but opens an AssetFileDescriptor, which
     * gives an offset and length into the packaged asset.
     */
    public AssetFileDescriptor getFileDescriptor(@NonNull String fileName) {
        String path = getPath();
        StringBuilder builder = new StringBuilder(path);
        if (!path.isEmpty()) {
            builder.append("/");
        }
        builder.append(fileName);
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            assetFileDescriptor = ProDiagnostics.getInstance().getContext().getAssets().openFd(builder.toString());
        } catch (IOException e) {
            if (getAssetParent() == null) {
                logger.log(Level.ERROR, e);
            } else {
                // ignoring as if the current device descriptor has an asset parent, this descriptor will be called again.
            }
        }
        if (assetFileDescriptor == null && getAssetParent() != null) {
            return getAssetParent().getFileDescriptor(fileName);
        }
        return assetFileDescriptor;
    }

    public DeviceDescriptor getAssetParent() {
        return assetParent;
    }

    public List<ModelNumber> getModelNumbers() {
        return modelNumbers;
    }

    public List<TestType> getTestTypes() {
        return testTypes;
    }

    /**
     * True when any entry with the running model's number is supported in this build type. With
     * duplicate entries, one supported match is enough.
     */
    public boolean isCurrentRunningDevice() {
        final String currentModel = getModelNumber();
        for (ModelNumber model : modelNumbers) {
            if (model.getModelNumber().equals(currentModel) && model.isSupported()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike isCurrentRunningDevice, it stops at the first entry with a matching number and
     * returns that entry's support. A later duplicate is never consulted.
     */
    public boolean isModelSupported() {
        final String currentModel = getModelNumber();
        for (ModelNumber model : modelNumbers) {
            if (model.getModelNumber().equals(currentModel)) {
                return model.isSupported();
            }
        }
        return false;
    }

    /**
     * Looks up exclusions first by the lowercased commercial name, then by the lowercased model
     * number. When both keys exist, the model's set replaces the name's set rather than merging
     * with it. No entry at all means the test is not excluded.
     */
    public boolean isTestExcluded(Test test) {
        Map<String, Set<String>> excludedTestsMap = TestExclusionsManager.getInstance().getDeviceExclusionMap();
        Set<String> testExclusions = null;
        if (excludedTestsMap.containsKey(getCommercialName().toLowerCase())) {
            testExclusions = excludedTestsMap.get(getCommercialName().toLowerCase());
        }
        if (excludedTestsMap.containsKey(getModelNumber().toLowerCase())) {
            testExclusions = excludedTestsMap.get(getModelNumber().toLowerCase());
        }
        if (testExclusions == null) {
            return false;
        }
        return testExclusions.contains(test.getIdentifier());
    }

    /**
     * An opt-in list keyed by test identifier. An unlisted test runs everywhere. A listed test
     * runs only on devices whose lowercased commercial name or model number is in its set, so the
     * set entries must be lowercase to match.
     */
    public boolean isTestIncluded(Test test) {
        Map<String, Set<String>> testIncludeMap = TestInclusionsManager.getInstance().getTestInclusionMap();
        if (testIncludeMap.containsKey(test.getIdentifier())) {
            Set<String> tests = testIncludeMap.get(test.getIdentifier());
            if (tests.contains(getCommercialName().toLowerCase()) || tests.contains(getModelNumber().toLowerCase())) {
                return true;
            }
            return false;
        }
        // the test is not listed in the inclusions manager, so it should be included for all devices.
        return true;
    }

    /**
     * A type string in the test definition takes precedence over the test's own type and is
     * converted by TestType.fromString. Either way, the test's own support flag must also pass.
     */
    public boolean isTestSupported(Test test) {
        if (test.getTestDefinition().getTestType() != null) {
            return testTypes.contains(TestType.fromString(test.getTestDefinition().getTestType())) && test.getTestSupport().isSupported();
        }
        return testTypes.contains(test.getTestType()) && test.getTestSupport().isSupported();
    }

    public boolean isTestTypeSupported(TestType testType) {
        return testTypes.contains(testType);
    }

    /**
     * Only queues the type; testTypes is untouched until the next initCurrentDeviceTestTypes. Call
     * this before initialisation for the removal to take effect.
     */
    public void removeTestType(TestType testType) {
        removedTestTypes.add(testType);
    }

    public void setDeviceSupportLevel(DeviceSupportLevel level) {
        deviceSupportLevel = level;
    }

    /**
     * Builds a DOM document rooted at DeviceDescriptorElement and serialises it with indentation;
     * the extra indent-amount property sets the indent width to two spaces. The bytes are
     * converted with the platform default charset. Returns null after logging if parser or
     * transformer setup fails.
     */
    public String toXml() {
        String text = null;
        try {
            DocumentBuilder d = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = d.newDocument();

            DeviceDescriptorElement deviceDescriptorElement = new DeviceDescriptorElement(doc, this);
            doc.appendChild(deviceDescriptorElement.getRootElement());

            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            DOMSource source = new DOMSource(doc);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            StreamResult result = new StreamResult(baos);

            transformer.transform(source, result);
            text = baos.toString();
        } catch (ParserConfigurationException e) {
            Log.e(getClass().getSimpleName(), e.getMessage());
        } catch (TransformerException e) {
            Log.e(getClass().getSimpleName(), e.getMessage());
        }
        return text;
    }

    public int getCustomButtonKeyCode() {
        return -1;
    }

    public abstract String getBasebandVersionReadLocation();

    public abstract String getSoftwareNumberReadLocation();

    public abstract String getSoftwareVersionReadLocation();

    public abstract String getBuildNumberReadLocation();

    public boolean hasTrialPrimaryModeCamera() {
        return false;
    }

    public boolean hasDualPrimaryModeCamera() {
        return false;
    }

    /**
     * A device on API 28 or newer gets 49153, and an older one gets 14000.
     */
    public int getPort() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ? DEFAULT_COMMUNICATION_PORT_SDK28 : DEFAULT_PORT;
    }

    public boolean useLgQuickRemoteApp() {
        return false;
    }

    public boolean requireCameraPermissionOnStartup() {
        return false;
    }

    public boolean skipBackCameraAutoFocus() {
        return false;
    }

    public boolean skipFrontCameraAutoFocus() {
        return false;
    }

    /**
     * @return the angle offset if any
     */
    public int getBackCameraNaturalAngleOffset() {
        return 0;
    }

    public boolean refreshSdCardMountPoint() {
        return false;
    }

    /**
     * Reads the mounting orientation, in degrees, of legacy camera index 0 through the deprecated
     * Camera API. This is independent of the id the camera probe stored for BACK_CAMERA.
     */
    public int getBackCameraNaturalAngle() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        return info.orientation;
    }

    /**
     * Uses legacy camera index 1, regardless of which id the camera probe mapped to FRONT_CAMERA.
     */
    public int getFrontCameraNaturalAngle() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(1, info);
        return info.orientation;
    }

    /**
     * @return the angle offset if any
     */
    public int getFrontCameraNaturalAngleOffset() {
        return 0;
    }

    /**
     * @return the ordered list of steps of the motion sensor test
     */
    public List<MotionSensorTestSteps> getMotionSensorTestSequence() {
        // Builds a new list on each call, so a caller may reorder or trim it without affecting
        // other callers.
        List<MotionSensorTestSteps> steps = new ArrayList<>();
        steps.add(MotionSensorTestSteps.WAIT_FOR_FIRST_GYRO_VALUES);
        steps.add(MotionSensorTestSteps.WAIT_NEGATIVE_Z_TARGET);
        steps.add(MotionSensorTestSteps.COUNTER_CLOCKWISE_X_ROTATION);
        steps.add(MotionSensorTestSteps.WAIT_NEGATIVE_Y_TARGET);
        steps.add(MotionSensorTestSteps.CLOCKWISE_Z_ROTATION);
        steps.add(MotionSensorTestSteps.WAIT_POSITIVE_X_TARGET);
        steps.add(MotionSensorTestSteps.CLOCKWISE_Y_ROTATION);
        steps.add(MotionSensorTestSteps.WAIT_KEEP_DEVICE_FLAT);
        steps.add(MotionSensorTestSteps.DISPLAY_RESULTS);
        return steps;
    }

    public PowerButtonPosition getPowerButtonPosition() {
        return PowerButtonPosition.RIGHT_SIDE_TOP;
    }

    public VolumeButtonsPosition getVolumeButtonsPosition() {
        return VolumeButtonsPosition.LEFT;
    }

    public ConnectorLocation getConnectorLocation() {
        return ConnectorLocation.BOTTOM;
    }

    /**
     * Returns a string resource id, not a position value; the caller resolves it to text. The
     * secondary and tertiary getters follow the same convention.
     */
    public int getMainMicrophonePosition() {
        return R.string.bottom;
    }

    public int getSecondaryMicrophonePosition() {
        return R.string.top;
    }

    public int getTertiaryMicrophonePosition() {
        return R.string.top;
    }

    public int getMaximumHeadsetVolumeLevel() {
        return HEADSET_MAX_VOLUME;
    }

    public int getMaximumLoudSpeakerVolumeLevel() {
        return LOUDSPEAKER_MAX_VOLUME;
    }

    /**
     * The vendor is matched case-insensitively. Samsung gets a factory-test string naming the
     * receiver path, ZTE gets a LoopBack key, and every other vendor gets the generic loopback
     * key. Each result is a semicolon-separated key=value string.
     */
    public String getMainMicrophoneLoopbackOnParameters() {
        if (MANUFACTURER_SAMSUNG.equalsIgnoreCase(getDeviceManufacturer())) {
            return "factory_test_loopback=on;factory_test_path=mic_rcv;factory_test_type=packet";
        } else if (MANUFACTURER_ZTE.equalsIgnoreCase(getDeviceManufacturer())){
            return "LoopBack=handset_on";
        } else {
            return "loopback=rcv_on";
        }
    }

    /**
     * Must stay paired with the matching On method. Samsung and ZTE use one off string for all
     * three microphones, while the generic off strings follow the route: rcv_off here, spk_off for
     * the other two.
     */
    public String getMainMicrophoneLoopbackOffParameters() {
        if (MANUFACTURER_SAMSUNG.equalsIgnoreCase(getDeviceManufacturer())) {
            return "factory_test_loopback=off";
        } else if (MANUFACTURER_ZTE.equalsIgnoreCase(getDeviceManufacturer())){
            return "LoopBack=off";
        } else {
            return "loopback=rcv_off";
        }
    }

    /**
     * For every vendor branch, the secondary microphone's route ends at the speaker rather than
     * the receiver.
     */
    public String getSecondaryMicrophoneLoopbackOnParameters() {
        if (MANUFACTURER_SAMSUNG.equalsIgnoreCase(getDeviceManufacturer())) {
            return "factory_test_loopback=on;factory_test_path=mic2_spk;factory_test_type=packet";
        } else if (MANUFACTURER_ZTE.equalsIgnoreCase(getDeviceManufacturer())){
            return "LoopBack=speaker_on";
        } else {
            return "loopback=spk_on";
        }
    }

    public String getSecondaryMicrophoneLoopbackOffParameters() {
        if (MANUFACTURER_SAMSUNG.equalsIgnoreCase(getDeviceManufacturer())) {
            return "factory_test_loopback=off";
        } else if (MANUFACTURER_ZTE.equalsIgnoreCase(getDeviceManufacturer())){
            return "LoopBack=off";
        } else {
            return "loopback=spk_off";
        }
    }

    /**
     * Samsung routes the third microphone to the receiver, while the ZTE and generic strings name
     * an auxiliary or sub microphone path.
     */
    public String getTertiaryMicrophoneLoopbackOnParameters() {
        if (MANUFACTURER_SAMSUNG.equalsIgnoreCase(getDeviceManufacturer())) {
            return "factory_test_loopback=on;factory_test_path=mic3_rcv;factory_test_type=packet";
        } else if (MANUFACTURER_ZTE.equalsIgnoreCase(getDeviceManufacturer())){
            return "LoopBack=auxMICtest_on";
        } else {
            return "loopback=sub_mic2_spk_on";
        }
    }

    /**
     * Human-readable name of the output used by the tertiary loopback, resolved through the
     * singleton's context.
     */
    public String getTertiaryMicrophoneLoopbackOutput() {
        return ProDiagnostics.getInstance().getContext().getResources().getString(R.string.loudspeaker);
    }

    public String getTertiaryMicrophoneLoopbackOffParameters() {
        if (MANUFACTURER_SAMSUNG.equalsIgnoreCase(getDeviceManufacturer())) {
            return "factory_test_loopback=off";
        } else if (MANUFACTURER_ZTE.equalsIgnoreCase(getDeviceManufacturer())){
            return "LoopBack=off";
        } else {
            return "loopback=spk_off";
        }
    }

    public int getBatteryCapacity() {
        return -1;
    }

    public int getStorageCapacity() {
        return -1;
    }

    public boolean hasRemovableBattery() {
        return false;
    }

    public enum HeadsetPosition {
        TOP,
        BOTTOM
    }

    public HeadsetPosition getHeadsetPosition() {
        return HeadsetPosition.TOP;
    }

    public boolean hasChargeLedToVerify() {
        return false;
    }

    /**
     * From API 17 it uses real metrics, which include any navigation bar, so the result is the
     * full panel height; older versions report the usable height. Returns -1 when the window
     * service is missing.
     */
    @SuppressLint("NewApi")
    public int getDisplayHeight() {
        WindowManager windowManager = (WindowManager) ProDiagnostics.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            logger.log(Level.ERROR, "Window manager is null in getDisplayHeight");
            return -1;
        }
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getMetrics(displayMetrics);
        } else {
            display.getRealMetrics(displayMetrics);
        }
        return displayMetrics.heightPixels;
    }

    public boolean shouldShowSingleNotificationForLed() {
        return false;
    }

    public DeviceSupportLevel getDeviceSupportLevel() {
        return deviceSupportLevel;
    }

    /**
     * Only ASSET_SCIENCE_APPROVED also checks the model list. A descriptor at that level whose
     * running model is absent or unsupported reports the unsupported string. UNSUPPORTED reaches
     * the default branch.
     */
    public String getDeviceApprovalStatus() {
        switch (deviceSupportLevel) {
            case ASSET_SCIENCE_APPROVED:
                if (isModelSupported()) {
                    return ProDiagnostics.getInstance().getContext().getString(R.string.device_descriptor_status_asset_science_approved);
                } else {
                    return ProDiagnostics.getInstance().getContext().getString(R.string.device_descriptor_status_unsupported);
                }
            case CUSTOMER_APPROVED:
                return ProDiagnostics.getInstance().getContext().getString(R.string.device_descriptor_status_customer_approved);
            default:
                return ProDiagnostics.getInstance().getContext().getString(R.string.device_descriptor_status_unsupported);
        }
    }

    public int getUsbMaximumRefreshTime() {
        return 0;
    }

    public String getUsbPluggedLedInstructions() {
        return null;
    }

    /**
     * Fills testTypes in a fixed order: common types first, then types chosen by overridable
     * hooks, then hardware-key buttons, then the sensor, feature and camera probes, and finally
     * the queued removals. Returns this so it can be chained after construction. Calling it again
     * only adds missing types, because addTestType skips duplicates.
     */
    public DeviceDescriptor initCurrentDeviceTestTypes() {
        logger.log(Level.INFO, "Initializing current device's test types");
        addTestType(TestType.AUDIO_LOUD);
        addTestType(TestType.BATTERY);
        addTestType(TestType.BACKLIGHT);
        addTestType(TestType.CARRIER);
        addTestType(TestType.PHONE);
        addTestType(TestType.DEVICE_COLOR);
        addTestType(TestType.DISPLAY);
        addTestType(TestType.DISPLAY_MESSAGE);
        addTestType(TestType.HEADSET);
        addTestType(TestType.HEADSET_MEDIA_BUTTON);
        addTestType(TestType.HEADSET_VOLUME_BUTTON);
        addTestType(TestType.IMEI);
        addTestType(TestType.INFO);
        addTestType(TestType.INTERNAL_STORAGE);
        addTestType(TestType.MICROPHONE_1);
        addTestType(TestType.MICROPHONE_1_SELFTEST);
        addTestType(TestType.MICROPHONE_2_SELFTEST);
        addTestType(TestType.POWER_BUTTON);
        addTestType(TestType.LOOPBACK_VIBRATION);
        addTestType(TestType.ROOT);
        addTestType(TestType.VOLUME_BUTTON);
        addTestType(TestType.SIM_CARD);
        addTestType(TestType.PAINT);
        addTestType(TestType.USB);
        addTestType(TestType.VERSION_TEST);
        addTestType(TestType.VIDEO);
        addTestType(TestType.VIBRATOR);
        // Each hook below can be overridden per model. The removable and internal battery types
        // are mutually exclusive, and SIM_CARD_REMOVE is added only without an embedded SIM.
        if (hasReceiverSpeaker()) {
            addTestType(TestType.AUDIO_RECEIVER);
        }
        if (hasRemovableBattery()) {
            addTestType(TestType.REMOVABLE_BATTERY);
        } else {
            addTestType(TestType.INTERNAL_BATTERY);
        }
        if (!hasEmbeddedSim()) {
            addTestType(TestType.SIM_CARD_REMOVE);
        }
        if (hasPhysicalKeyboard()) {
            addTestType(TestType.KEYBOARD);
        }
        if (hasPhysicalKeyPad()) {
            addTestType(TestType.KEYPAD);
        }
        // Button types need the ProDiagnostics singleton and are skipped without it. KitKat and
        // newer get the task-manager button, while older versions get the menu button.
        if (ProDiagnostics.getInstance() != null) {
            if (hasHardwareKeys()) {
                addTestType(TestType.BACK_BUTTON);
                addTestType(TestType.HOME_BUTTON);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    addTestType(TestType.TASK_MANAGER_BUTTON);
                } else {
                    addTestType(TestType.MENU_BUTTON);
                }
            }
        }
        initSensorTestTypes();
        initFeatureTestTypes();
        initCameraTestTypes();
        handleRemovedTestTypes();
        return this;
    }

    /**
     * Uses each sensor type's default sensor. The accelerometer is checked before the
     * magnetometer, so on a device with both, the combined type is added in the magnetometer
     * branch. The accelerometer-branch check fires only if MAGNETOMETER_SENSOR was already
     * present. A runtime error is logged and stops further probing, keeping the types already
     * added.
     */
    private void initSensorTestTypes() {
        try {
            SensorManager mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (mSensorManager == null) {
                return;
            }

            if (mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
                addTestType(TestType.ACCELEROMETER_SENSOR);
                if (testTypes.contains(TestType.MAGNETOMETER_SENSOR)) {
                    addTestType(TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
                }
            }
            if (mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
                addTestType(TestType.MAGNETOMETER_SENSOR);
                if (testTypes.contains(TestType.ACCELEROMETER_SENSOR)) {
                    addTestType(TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
                }
            }
            if (mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) != null) {
                addTestType(TestType.LIGHT_SENSOR);
            }
            if (mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) != null) {
                addTestType(TestType.PROXIMITY_SENSOR);
            }
            // Combined and composite types need both of their sensors present.
            if (mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) != null &&
                    mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) != null) {
                addTestType(TestType.PROXIMITY_AND_LIGHT_SENSOR);
            }
            if (mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null) {
                addTestType(TestType.GYROSCOPE_SENSOR);
            }
            if (mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null &&
                    mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null) {
                addTestType(TestType.MOTION_SENSORS);
            }
            if (mSensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) != null) {
                addTestType(TestType.PRESSURE_SENSOR);
            }
            if(mSensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE) != null) {
                addTestType(TestType.TEMPERATURE_SENSOR);
            }
            if(mSensorManager.getDefaultSensor(Sensor.TYPE_RELATIVE_HUMIDITY) != null) {
                addTestType(TestType.HUMIDITY_SENSOR);
            }
        } catch (RuntimeException e) {
            logger.log(Level.WARN, "Could not get information from sensor manager " +
                    "from device");
            logger.log(Level.WARN, e);
        }
    }

    /**
     * Probes PackageManager features. An exception stops the remaining feature checks but not the
     * two checks after the try block. CONNECTIVITY needs both Wi-Fi and Bluetooth.
     * DEVICE_PROTECTION depends only on API 22 (LOLLIPOP_MR1) or newer.
     */
    private void initFeatureTestTypes() {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                if (packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)) {
                    addTestType(TestType.NFC);
                }
                if (packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI)) {
                    addTestType(TestType.WIFI);
                }
                if (packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
                    addTestType(TestType.BLUETOOTH);
                }
                if (packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI) &&
                        packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
                    addTestType(TestType.CONNECTIVITY);
                }
                if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    addTestType(TestType.FLASH);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (packageManager.hasSystemFeature(PackageManager.FEATURE_CONSUMER_IR)) {
                        addTestType(TestType.INFRARED);
                    }
                }
                if (packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)) {
                    addTestType(TestType.GPS);
                }
            }
        } catch (RuntimeException e) {
            logger.log(Level.WARN, "Could not get information from package manager " +
                    "from device");
            logger.log(Level.WARN, e);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            addTestType(TestType.DEVICE_PROTECTION);
        }

        // This fingerprint check sits outside the try, so an exception here is not caught in this
        // method.
        if (FingerprintManagerCompat.from(context).isHardwareDetected()) {
            addTestType(TestType.FINGERPRINT);
        }
    }

    /**
     * On API 21 and newer it walks the camera2 ids, skipping logical multi-cameras so that only
     * physical lenses get test types. External cameras match neither facing and are ignored. Older
     * versions use legacy indices, converted to strings, as ids. Any exception is logged and ends
     * probing with whatever was mapped so far.
     */
    private void initCameraTestTypes() {
        if (ProDiagnostics.getInstance() == null) {
            return;
        }
        CameraManager cameraManager;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                if (cameraManager != null) {
                    for (String id : cameraManager.getCameraIdList()) {
                        CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                        // Logical multi-cameras are not tested on their own
                        boolean treat = false;
                        int[] capabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
                        if (capabilities != null) {
                            for (int capability : capabilities) {
                                if (capability == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_LOGICAL_MULTI_CAMERA) {
                                    treat = true;
                                    break;
                                }
                            }
                        }
                        if (treat) {
                            continue;
                        }
                        // Facing decides which mapping the id goes to. addBackCameraTestType and
                        // addFrontCameraTestType decide how a second or later camera is stored.
                        int facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                        if (facing == CameraCharacteristics.LENS_FACING_BACK) {
                            addBackCameraTestType(id);
                        } else if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                            addFrontCameraTestType(id);
                        }
                    }
                }
            } else {
                int numberOfCameras = Camera.getNumberOfCameras();
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(i, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        addBackCameraTestType(String.valueOf(i));
                    } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        addFrontCameraTestType(String.valueOf(i));
                    }
                }
            }
        } catch (Exception e) {
            logger.log(Level.WARN, "Could not get information for camera from device");
            logger.log(Level.WARN, e);
        }
    }

    /**
     * Both this and getDeviceBrand return Build.MANUFACTURER.
     */
    public String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getDeviceBrand() {
        return Build.MANUFACTURER;
    }

    /**
     * Every model-number check here compares against this value. Most compare it exactly; the
     * inclusion and exclusion lookups lowercase it first.
     */
    public String getModelNumber() {
        return Build.MODEL;
    }

    /**
     * Instructions this device gives for the named test in the given state, or null when it has
     * none of its own.
     */
    public String getTestInstructions(String testName, TestResult.TestExecutionResult state, Logger logger) {
        return null;
    }

    public String getLedInstructions() {
        return ProDiagnostics.getInstance().getContext().getResources().getString(R.string.led_test_initial_instructions);
    }

    public int getLedOffMS() {
        return 1;
    }

    /**
     * @return the minimum delay in ms between two led flashes
     */
    public int getMinimumLedDelayMS() {
        return 1000;
    }

    /**
     * @return whether the LED test needs to vibrate the device.
     */
    public boolean doesLedRequireVibrate() {
        return false;
    }

    public boolean doesLedRequiresUsbUnplug() {
        return false;
    }

    /**
     * A new mutable list on each call: red, green, blue, then white.
     */
    public List<Integer> getLedColors() {
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.RED);
        colors.add(Color.GREEN);
        colors.add(Color.BLUE);
        colors.add(Color.WHITE);
        return colors;
    }

    /**
     * Opens the general security settings screen. getDescriptionOfPathToFingerprintSettings gives
     * the matching instruction text as string resource ids.
     */
    public Intent getFingerprintSettingsIntent() {
        return new Intent(Settings.ACTION_SECURITY_SETTINGS);
    }

    public List<Integer> getDescriptionOfPathToFingerprintSettings() {
        return Collections.singletonList(R.string.fingerprint_reader_test_instructions_generic_fingerprint);
    }

    /**
     * keyCodeToString gives the constant's name, such as KEYCODE_4, not a localised label; the Alt
     * strings below come from resources instead.
     */
    public String get4String() {
        return KeyEvent.keyCodeToString(KeyEvent.KEYCODE_4);
    }

    public String getAltRightString() {
        return ProDiagnostics.getInstance().getContext().getResources().getString(R.string.keycode_alt_right);
    }

    public String getAltLeftString() {
        return ProDiagnostics.getInstance().getContext().getResources().getString(R.string.keycode_alt_left);
    }

    public String getDPadCenterString() {
        return KeyEvent.keyCodeToString(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    public boolean verifyUsbStateIntent() {
        return false;
    }

    public boolean hasPopupOnUsbPlug() {
        return false;
    }

    public boolean shouldRestartAfterSimCardInsert() { return false; }

    public boolean useIntentForSimCardTest() { return false; }

    public int getMediaButtonTestKeyCode() {
        return KeyEvent.KEYCODE_HEADSETHOOK;
    }

    public int[] getBrightnessSteps() { return DEFAULT_BRIGHTNESS_STEPS; }

    public int getAudioMode() {
        return AudioManager.MODE_IN_CALL;
    }

    public boolean hasAudioRoutingDelay() {
        return false;
    }

    /**
     * For example, a device on API 18 or newer gets 1750, and an older one gets 0.
     */
    public int getAudioPrepareTime() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return AUDIO_PREPARE_TIME_API_18;
        }
        return AUDIO_PREPARE_TIME;
    }

    public int getRecordAudioMode(int audioMode) {
        return 0;
    }

    public boolean hasEdgeScreen() { return false; }

    /**
     * The main microphone records from MIC, and the secondary from CAMCORDER, which is tuned for
     * video recording.
     */
    public RecordSource getMainMicrophoneRecordSource() {
        return new RecordSource(MediaRecorder.AudioSource.MIC);
    }

    public RecordSource getSecondaryMicrophoneRecordSource() {
        return new RecordSource(MediaRecorder.AudioSource.CAMCORDER);
    }

    public boolean needSoundForHeadsetVolumeButtons() {
        return false;
    }

    /**
     * Returns a new empty mutable map on each call.
     */
    public Map<Integer, KeyboardKey> getKeyboardMap() { return new HashMap<>(); }

    public String getBackButtonTestSpecialInstruction() { return null; }

    public boolean isMediaPlayerLooping() {
        return true;
    }

    public boolean isDualFlash() { return false; }

    public boolean isLighSensorSlow() { return false; }

    public boolean doesSoftkeyBacklightRequiresButtonPress() { return false; }

    public boolean doesSoftkeyBacklightRequiresScreenTouch() { return false; }

    /**
     * @return The minimum delay (in millisecond) between 2 different backlight steps during the
     * display test.
     */
    public int getMinimumBacklightChangeDelay() {
        return BACKLIGHT_MIN_DELAY;
    }

    public float getMagneticThreshold() { return MAGNETIC_THRESHOLD; }

    public boolean shouldCancelNotificationBetweenRefresh() { return false; }

    public float getMagneticInterferenceThreshold() { return MAGNETIC_INTERFERENCE_THRESHOLD; }

    /**
     * @return the source of the device touchscreen.
     */
    public int getTouchscreenSourceId() {
        return -1;
    }

    public boolean useContinuousFocus() { return true; }

    /**
     * An Integer.MAX_VALUE by Integer.MAX_VALUE size exceeds any real picture size, so a caller
     * comparing against it finds no limit. Creating the Size requires a Camera instance, because
     * Size is an inner class.
     */
    public Camera.Size getMaximumCameraPictureSize(Camera camera) {
        return camera.new Size(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public int getProximitySensorThreshold() {
        return 0;
    }

    /**
     * True only on KitKat or newer and when hasNavigationBar holds, meaning the real and usable
     * display sizes differ on API 17 and above.
     */
    public boolean hideNavigationBar() {
        return (hasNavigationBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
    }

    public int getBackCameraSampleSize() {
        return 1;
    }

    public int getFrontCameraSampleSize() {
        return 1;
    }

    public boolean doesNfcRequiresBackCover() {
        return false;
    }

    public boolean doesSdCardRequiresUsbUnplug() {
        return false;
    }

    /**
     * These three getters return nanoseconds: 5 s for humidity, 5 s for temperature and 7.5 s for
     * pressure.
     */
    public long getRelativeHumiditySensorValueTimeout() {
        return HUMIDITY_SENSOR_TIMEOUT;
    }

    public long getTemperatureSensorValueTimeout() {
        return TEMPERATURE_SENSOR_TIMEOUT;
    }

    public long getPressureSensorValueTimeout() {
        return PRESSURE_SENSOR_TIMEOUT;
    }

    public boolean isSoftkeyBacklightControlledByLightSensor() { return false; }

    public int getSpeakerButtonKeyCode() {
        return -1;
    }

    public boolean shouldDisableAutomaticBacklight() {
        return false;
    }

    /**
     * Returns an immutable empty list. Adding to it throws UnsupportedOperationException, so an
     * override must return its own list.
     */
    public List<GripSensor> getGripSensors() {
        return Collections.emptyList();
    }

    /**
     * Same immutable empty default as getGripSensors.
     */
    public List<HallSensor> getHallSensors() {
        return Collections.emptyList();
    }

    public String getSdCardMountPoint() {
        return "";
    }

    public boolean useIntentForQuickClipButtonTest() { return false; }

    public boolean removeBatteryForSdcard() {
        return false;
    }

    /**
     * An inner, non-static class, so each instance is tied to an enclosing descriptor and is
     * created as descriptor.new GripSensor(id). Its reading and pass flag start at 0 and false.
     */
    public class GripSensor {
        public float value;
        public int id;
        public boolean passed;

        public GripSensor(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public float getValue() {
            return value;
        }

        public boolean isPassed() {
            return passed;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPassed(boolean passed) {
            this.passed = passed;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }

    /**
     * Also an inner class; it holds a position, a path string and a pass flag that starts false.
     */
    public class HallSensor {
        public float x;
        public float y;
        public String path;
        public boolean passed;

        public HallSensor(float x, float y, String path) {
            this.x = x;
            this.y = y;
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public boolean isPassed() {
            return passed;
        }

        public void setPassed(boolean passed) {
            this.passed = passed;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }
    }
}
