/*
 * Probes a Samsung device for a UV sensor and four raw HRM LED channels and records which are
 * present. For UV it also copies native libraries out of the jar and loads them. initialize must
 * succeed once before anything else: it obtains the SensorManager, rejects non-Samsung devices,
 * checks permissions, runs querySensors to set the per-feature flags, then fails if no flag is
 * set. isFeatureEnabled only reads those flags and throws until initialization has set initialized
 * and context. insertLog sends a usage broadcast when a reflective floating-feature lookup reports
 * survey mode.
 */
package com.samsung.android.sdk.sensorextension;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.Log;

import com.samsung.android.sdk.SsdkInterface;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.SsdkVendorCheck;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SsensorExtension implements SsdkInterface {
    /**
     * Count of the feature ids TYPE_ULTRA_VIOLET (1) through TYPE_HRM_LED_BLUE (5), the range
     * isFeatureEnabled accepts.
     */
    public static final int FEATURE_COUNT = 5;
    public static final String TAG = "SensorExtension";
    public static final String VENDOR_MAXIM = "Maxim";
    public static final int VERSION_CODE = 13;
    public static final String VERSION_NAME = "1.2.2";
    /**
     * Feature ids, not Android sensor types; SsensorManager.getSensorHandle maps each to its
     * Ssensor.TYPE_ constant before querying the platform.
     */
    public static final int TYPE_ULTRA_VIOLET = 1;
    public static final int TYPE_HRM_LED_IR = 2;
    public static final int TYPE_HRM_LED_RED = 3;
    public static final int TYPE_HRM_LED_GREEN = 4;
    public static final int TYPE_HRM_LED_BLUE = 5;
    /**
     * Static, so shared by every instance; set only when initialize takes the UV branch with a
     * non-null cache directory, otherwise left empty.
     */
    public static String uvAppCachePath = "";
    public static String jniLibPath = "";
    /**
     * Static and process-wide: true after System.load of the JNI library succeeds in an initialize
     * call, false after a failed load.
     */
    public static boolean jniLoaded = false;
    public Context context;
    /**
     * Becomes true only once initialize has found at least one feature; isFeatureEnabled and the
     * SsensorManager constructor both refuse to work while it is false.
     */
    public boolean initialized = false;

    /**
     * Holds the last survey-mode lookup result, but isSurveyModeEnabled only skips the lookup when
     * it is true, so a false result is looked up again on the next call.
     */
    public boolean surveyModeCached = false;
    /**
     * Guards querySensors so the platform is probed once per instance; the feature flags below are
     * only ever set to true.
     */
    public boolean sensorsQueried = false;
    public SensorManager sensorManager;
    public boolean uvEnabled = false;
    public boolean hrmLedIrEnabled = false;
    public boolean hrmLedRedEnabled = false;
    public boolean hrmLedGreenEnabled = false;
    public boolean hrmLedBlueEnabled = false;
    /**
     * Set when the UV sensor's vendor string contains "maxim" ignoring case, e.g. a vendor of
     * "MAXIM" qualifies.
     */
    public boolean maximVendor = false;
    public boolean extraFlag = false;

    public SsensorExtension() {
    }

    /**
     * Reads the version code of the context provider package, or -1 when it is not installed. Only
     * versions above 1 make WRITE_USE_APP_FEATURE_SURVEY mandatory, and a missing grant then
     * throws SecurityException; older or absent providers just log a hint.
     */
    private void checkSurveyPermission(Context context) {
        int versionCode = -1;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.samsung.android.providers.context", PackageManager.GET_META_DATA);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("SM_SDK", "Could not find ContextProvider");
        }

        Log.d("SM_SDK", "versionCode: " + versionCode);
        if (versionCode > 1) {
            if (context.checkCallingOrSelfPermission("com.samsung.android.providers.context.permission.WRITE_USE_APP_FEATURE_SURVEY") != PackageManager.PERMISSION_GRANTED) {
                Log.d("SM_SDK", " com.samsung.android.providers.context.permission.WRITE_USE_APP_FEATURE_SURVEY is not allowed ");
                throw new SecurityException();
            }
        } else {
            Log.d("SM_SDK", "Add com.samsung.android.providers.context.permission.WRITE_USE_APP_FEATURE_SURVEY permission");
        }

    }

    /**
     * Needs both context and sensorManager, which initialize sets before calling it; otherwise it
     * throws NullPointerException, which initialize catches, leaving sensorsQueried false.
     */
    private void querySensors() throws NullPointerException {
        if (this.context != null && this.sensorManager != null) {
            if (!this.sensorsQueried) {
                // A present UV sensor enables feature 1 whatever its vendor; the vendor only
                // decides maximVendor.
                Sensor uvSensor = this.sensorManager.getDefaultSensor(Ssensor.TYPE_UV_SENSOR);
                if (uvSensor != null) {
                    this.uvEnabled = true;
                    if (uvSensor.getVendor().toLowerCase().contains("Maxim".toLowerCase())) {
                        this.maximVendor = true;
                    }
                }

                // Each raw LED channel is a separate sensor type, so a device may expose any
                // subset, e.g. only green and IR.
                Sensor irSensor = this.sensorManager.getDefaultSensor(Ssensor.TYPE_HRM_LED_IR_RAW);
                Sensor redSensor = this.sensorManager.getDefaultSensor(Ssensor.TYPE_HRM_LED_RED_RAW);
                Sensor greenSensor = this.sensorManager.getDefaultSensor(Ssensor.TYPE_HRM_LED_GREEN_RAW);
                Sensor blueSensor = this.sensorManager.getDefaultSensor(Ssensor.TYPE_HRM_LED_BLUE_RAW);
                if (irSensor != null) {
                    this.hrmLedIrEnabled = true;
                }

                if (redSensor != null) {
                    this.hrmLedRedEnabled = true;
                }

                if (greenSensor != null) {
                    this.hrmLedGreenEnabled = true;
                }

                if (blueSensor != null) {
                    this.hrmLedBlueEnabled = true;
                }

                this.sensorsQueried = true;
            }

        } else {
            throw new NullPointerException("SensorExtension : Context is null.");
        }
    }

    private boolean isSurveyModeCached() {
        return this.surveyModeCached;
    }

    /**
     * Returns true at once when a true result is cached. Otherwise it asks the device's
     * floating-feature store by reflection, first through FloatingFeature.getEnableStatus and, if
     * any step throws, through SemFloatingFeature.getBoolean. When both fail it returns false
     * without touching the cache.
     */
    private boolean isSurveyModeEnabled() {
        if (this.isSurveyModeCached()) {
            return true;
        } else {
            String featureName = "SEC_FLOATING_FEATURE_CONTEXTSERVICE_ENABLE_SURVEY_MODE";
            boolean enabled = false;

            Class featureClass;
            Object instance;
            try {
                featureClass = Class.forName("com.samsung.android.feature.FloatingFeature");
                instance = featureClass.getMethod("getInstance").invoke((Object) null);
                // A null return would fail unboxing with NullPointerException, which the catch
                // handles like a missing class by trying the second lookup.
                enabled = (Boolean) featureClass.getMethod("getEnableStatus", String.class).invoke(instance, featureName);
                Log.d("SecFloating", "floating feature : " + enabled);
            } catch (Exception e) {
                try {
                    featureClass = Class.forName("com.samsung.android.feature.SemFloatingFeature");
                    instance = featureClass.getMethod("getInstance").invoke((Object) null);
                    enabled = (Boolean) featureClass.getMethod("getBoolean", String.class).invoke(instance, featureName);
                    Log.d("SecFloating", "floating feature : " + enabled);
                } catch (Exception e2) {
                    Log.d("SecFloating", "Floating feature is not supported this device (non-samsung device)");
                    return false;
                }
            }

            this.surveyModeCached = enabled;
            return enabled;
        }
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public boolean getJNIloaded() {
        return jniLoaded;
    }

    public String getUvAppCachePath() {
        return uvAppCachePath;
    }

    @Override
    public int getVersionCode() {
        return VERSION_CODE;
    }

    @Override
    public String getVersionName() {
        return "1.2.2";
    }

    /**
     * Performs one-time setup, in order: repeat call, null context, SensorManager lookup, vendor,
     * version, permissions, sensor probe, then at least one feature. The first failing step
     * throws.
     */
    @Override
    public void initialize(Context context) throws SsdkUnsupportedException {
        // A second call throws even after success, while a call that failed at the feature check
        // left initialized false and may be retried.
        if (this.initialized) {
            throw new IllegalStateException("SensorExtension : Already initialized.");
        } else if (context == null) {
            throw new IllegalArgumentException("SensorExtension : Context is null.");
        } else {
            try {
                // "sensor" is the value of Context.SENSOR_SERVICE; an IllegalStateException from
                // the lookup is reported as an invalid context.
                this.sensorManager = (SensorManager) context.getSystemService("sensor");
            } catch (IllegalStateException e) {
                throw new IllegalArgumentException("SensorExtension : passed context is Invalid.");
            }

            if (!SsdkVendorCheck.isSamsungDevice()) {
                throw new SsdkUnsupportedException(Build.BRAND + " is not supported.", SsdkUnsupportedException.VENDOR_NOT_SUPPORTED);
            } else if (this.getVersionCode() < VERSION_CODE) {
                throw new SsdkUnsupportedException("This device is not supported.", SsdkUnsupportedException.DEVICE_NOT_SUPPORTED);
            } else {
                // Reset before the checks so any exception below leaves the object uninitialized.
                this.initialized = false;
                this.context = context;
                // From API 23 the standard BODY_SENSORS permission is required, below it the
                // Samsung raw PPG permission; checkCallingOrSelfPermission returns 0
                // (PERMISSION_GRANTED) when granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (this.context.checkCallingOrSelfPermission("android.permission.BODY_SENSORS") != 0) {
                        throw new SecurityException("android.permission.BODY_SENSORS was not declared");
                    }
                } else if (this.context.checkCallingOrSelfPermission("com.samsung.permission.SSENSOR_HRM_RAW_PPG") != 0) {
                    throw new SecurityException("com.samsung.permission.SSENSOR_HRM_RAW_PPG was not declared");
                }

                try {
                    this.checkSurveyPermission(context);
                } catch (SecurityException e) {
                    throw new SecurityException("com.samsung.android.providers.context.permission.WRITE_USE_APP_FEATURE_SURVEY permission is required.");
                }

                // A NullPointerException here is only printed; sensorsQueried then stays false and
                // initialized is not set.
                try {
                    this.querySensors();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                // initialized must be true before the checks below, because isFeatureEnabled
                // throws IllegalStateException while it is false; after a failed probe the next
                // line therefore throws that instead of SsdkUnsupportedException.
                if (this.sensorsQueried) {
                    this.initialized = true;
                }

                // Fails only when all five flags are false; e.g. a device with just the green LED
                // channel passes and initialization completes.
                if (!this.isFeatureEnabled(1) && !this.isFeatureEnabled(2) && !this.isFeatureEnabled(3) && !this.isFeatureEnabled(4) && !this.isFeatureEnabled(5)) {
                    this.initialized = false;
                    throw new SsdkUnsupportedException("SensorExtension : This Device is not supported.", SsdkUnsupportedException.DEVICE_NOT_SUPPORTED);
                } else {
                    this.initialized = true;
                    // Native libraries are needed only for the UV feature, so HRM-only devices
                    // skip extraction and jniLoaded keeps its previous value.
                    if (this.isFeatureEnabled(1)) {
                        File cacheDir;
                        String uvLibResource;
                        String jniLibResource;
                        // 64-bit resources are chosen when either ABI string contains "64", e.g.
                        // "arm64-v8a"; both variants are written under the same .so names in the
                        // cache directory.
                        if (!Build.CPU_ABI.contains("64") && !Build.CPU_ABI2.contains("64")) {
                            uvLibResource = "/native-lib/libuv.a";
                            jniLibResource = "/native-lib/libMxmUVSensor-jni.a";
                        } else {
                            uvLibResource = "/native-lib/libuv64.a";
                            jniLibResource = "/native-lib/libMxmUVSensor-jni64.a";
                        }

                        cacheDir = this.context.getCacheDir();
                        // Without a cache directory nothing is copied or loaded and the static
                        // paths keep their earlier values.
                        if (cacheDir != null) {
                            String cachePath = cacheDir.getAbsolutePath();
                            uvAppCachePath = cachePath + "/libuv.so";
                            jniLibPath = cachePath + "/libMxmUVSensor-jni.so";
                            // An existing file is reused as is, so a library copied by an earlier
                            // run is not rewritten.
                            if (!(new File(uvAppCachePath)).exists()) {
                                try {
                                    // A failed copy is only logged; the System.load below still
                                    // runs and only logs an UnsatisfiedLinkError.
                                    ResourceExtractor.copyResource(uvLibResource, uvAppCachePath);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            try {
                                // libuv.so is loaded before the JNI library; a failed load is only
                                // printed and the JNI library is still tried.
                                System.load(uvAppCachePath);
                            } catch (UnsatisfiedLinkError e) {
                                e.printStackTrace();
                            }
                            if (!(new File(jniLibPath)).exists()) {
                                try {
                                    ResourceExtractor.copyResource(jniLibResource, jniLibPath);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            // jniLoaded records whether the JNI load succeeded.
                            try {
                                System.load(jniLibPath);
                                jniLoaded = true;
                            } catch (UnsatisfiedLinkError e) {
                                e.printStackTrace();
                                jniLoaded = false;
                            }

                        }
                    }

                }
            }
        }
    }

    /**
     * Broadcasts one usage record to the context provider package when survey mode is on. The
     * record names this SDK, the feature code SSEU and the calling app's package. Otherwise it
     * does nothing, and it does not check initialization.
     */
    public void insertLog(Context context) {
        if (this.isSurveyModeEnabled()) {
            ContentValues values = new ContentValues();
            String packageName = context.getPackageName();
            values.put("app_id", "com.samsung.android.sdk.sensorextension");
            values.put("feature", "SSEU");
            values.put("extra", packageName);
            Intent intent = new Intent();
            intent.setAction("com.samsung.android.providers.context.log.action.USE_APP_FEATURE_SURVEY");
            intent.putExtra("data", values);
            intent.setPackage("com.samsung.android.providers.context");
            context.sendBroadcast(intent);
        }

    }

    /**
     * Returns the flag set by querySensors for a feature id 1 to 5. It throws
     * IllegalStateException before initialization and IllegalArgumentException for any other id,
     * e.g. 0 or 6, so the default branch is never reached.
     */
    @Override
    public boolean isFeatureEnabled(int type) {
        if (!this.initialized) {
            throw new IllegalStateException("SensorExtension : initialize() should be called.");
        } else if (this.context == null) {
            throw new IllegalStateException("SensorExtension : initialize() is not called.");
        } else if (type >= 1 && type <= 5) {
            switch (type) {
                case TYPE_ULTRA_VIOLET:
                    return this.uvEnabled;
                case TYPE_HRM_LED_IR:
                    return this.hrmLedIrEnabled;
                case TYPE_HRM_LED_RED:
                    return this.hrmLedRedEnabled;
                case TYPE_HRM_LED_GREEN:
                    return this.hrmLedGreenEnabled;
                case TYPE_HRM_LED_BLUE:
                    return this.hrmLedBlueEnabled;
                default:
                    return false;
            }
        } else {
            throw new IllegalArgumentException("SensorExtension : Type value is wrong.");
        }
    }

    static class FeatureCodes {
        public static final int CODE_1 = 1;
        public static final int CODE_2 = 2;
        public static final int CODE_3 = 3;
        public static final int CODE_4 = 4;
        public static final int CODE_5 = 5;
        public static final int CODE_6 = 6;
        public static final int CODE_7 = 7;
        public static final int CODE_8 = 8;
        public static final int CODE_9 = 9;
        public static final int CODE_10 = 10;
        public static final int CODE_11 = 11;
        public static final int CODE_12 = 12;

        public FeatureCodes() {
        }
    }

    static class VersionNames {
        public static final String VERSION_1_0_0 = "1.0.0";
        public static final String VERSION_1_0_2 = "1.0.2";
        public static final String VERSION_1_0_3 = "1.0.3";
        public static final String VERSION_1_0_4 = "1.0.4";
        public static final String VERSION_1_1_0 = "1.1.0";
        public static final String VERSION_1_1_1 = "1.1.1";
        public static final String VERSION_1_1_2 = "1.1.2";
        public static final String VERSION_1_1_3 = "1.1.3";
        public static final String VERSION_1_1_4 = "1.1.4";
        public static final String VERSION_1_1_5 = "1.1.5";
        public static final String VERSION_1_1_6 = "1.1.6";
        public static final String VERSION_1_2_0 = "1.2.0";

        public VersionNames() {
        }
    }

    /**
     * Copies native libraries bundled as classpath resources into files that System.load can take.
     */
    static class ResourceExtractor {
        public ResourceExtractor() {
        }

        /**
         * Opens the resource from the classpath root, since the paths start with '/'. A missing
         * resource throws FileNotFoundException before any file is created; otherwise the target
         * is created or overwritten and filled in 1024-byte chunks. Both streams are closed in
         * finally blocks, output first.
         */
        public static void copyResource(String resourcePath, String targetPath) throws IOException {
            byte[] buffer = new byte[1024];
            InputStream input = ResourceExtractor.class.getResourceAsStream(resourcePath);
            if (input == null) {
                throw new FileNotFoundException("SensorExtension : not found in Java libs.");
            } else {
                FileOutputStream output = new FileOutputStream(targetPath);

                try {
                    int read;
                    try {
                        // read returns -1 at end of stream and otherwise the byte count, so only
                        // that many bytes are written; e.g. a 2500-byte resource is written as
                        // 1024, 1024 and 452.
                        while ((read = input.read(buffer)) != -1) {
                            output.write(buffer, 0, read);
                        }
                    } finally {
                        output.close();
                    }
                } finally {
                    input.close();
                }

            }
        }
    }
}
