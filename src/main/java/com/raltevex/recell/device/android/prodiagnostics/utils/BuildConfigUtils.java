package com.raltevex.recell.device.android.prodiagnostics.utils;

import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceArgumentsManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;

/**
 * Util class to get information about app from BuildConfig variables.
 *
 */
public class BuildConfigUtils {

    /**
     * @return The build type for the build.
     */
    public static String getBuildType() {
        // This falls back to "release" before the preferences are ready, so isRelease is true
        // during early startup.
        if (PreferencesManager.isInitialized()) {
            return PreferencesManager.getString(PreferencesManager.KEY_APPLICATION_BUILD_TYPE, "release");
        } else {
            return "release";
        }
    }

    /**
     * @return Flavour defines what type of application is used, app logic depends on it.
     */
    public static String getFlavour() {
        // The default flavour "prodiagnosticsSDK" matches none of the is* flavour checks below.
        if (PreferencesManager.isInitialized()) {
            return PreferencesManager.getString(PreferencesManager.KEY_APPLICATION_FLAVOUR, "prodiagnosticsSDK");
        } else {
            return "prodiagnosticsSDK";
        }
    }

    /**
     * Unlike getBuildType, this and the other plain preference reads do not check isInitialized
     * first.
     */
    public static String getAfterSalesURL() {
        return  PreferencesManager.getString(PreferencesManager.KEY_APPLICATION_AFTERSALES_URL, "http://aftersales.example");
    }
    public static String getVersion() {
        return PreferencesManager.getString(PreferencesManager.KEY_APPLICATION_VERSION_NAME, "19.9.6");
    }

    /**
     * @return always true
     */
    public static boolean isAfterSales() {
        return  true;
    }
    /**
     * Defines whether pairing code flow enabled in app
     */
    public static boolean isPairingCodeFlow() {
        // Defaults to false when the key is absent.
        return PreferencesManager.getBoolean(PreferencesManager.KEY_APPLICATION_PAIRING_CODE_FLOW, false);
    }

	public static boolean isAfterSalesVodafone() {
        // Flavour checks are exact and case-sensitive string comparisons.
        return "aftersalesVodafone".equals(getFlavour());
    }

   public static boolean isAfterSalesAsci() {
        return false;
    }

    public static boolean isBBRE() {
        return "bbre".equals(getFlavour());
    }

    public static boolean isProDiagnostics() {
        return "prodiagnostics".equals(getFlavour());
    }
    public static boolean isInfoCollection() {
        return "infocollection".equals(getFlavour());
    }
    public static boolean isWizard() {
        return "wizard".equals(getFlavour());
    }
    public static boolean isConsumer() {
        return "consumer".equals(getFlavour());
    }
    public static boolean isRMA() {
        return "rma".equals(getFlavour());
    }


    public static boolean isRelease() { return "release".equals(getBuildType()); }
    public static boolean isDemo() {
        return "demo".equals(getBuildType());
    }

    /**
     * Check if it's app uses in as a Consumer facing app
     *
     * @return true if app is Consumer facing.
     */
    public static boolean isConsumerFacingApp() {
        return PreferencesManager.getBoolean(PreferencesManager.KEY_APPLICATION_CONSUMER_FACING, false);
    }

    public static boolean isDebug() {
        if (PreferencesManager.isInitialized()) {
            return PreferencesManager.getBoolean(PreferencesManager.KEY_APPLICATION_DEBUG, false);
        } else {
            return false;
        }
    }

    public static boolean shouldDownloadPdf() {
        return PreferencesManager.getBoolean(PreferencesManager.KEY_APPLICATION_PDF_DOWNLOAD, false);
    }

    /**
     * @return always true
     */

    public static boolean isRMAFlow() {
        return true;
    }

    /**
     * Enable Auto-submit report or not.
     */
    public static boolean isAutoSubmit() {
        return PreferencesManager.getBoolean(PreferencesManager.KEY_APPLICATION_AUTO_SUBMIT, false);
    }

    /**
     * @return true if the "LaunchRobot" device argument is set to true.
     */
    public static boolean isInRobotMode(){
        // A missing key gives false. Boolean.valueOf treats any value other than a
        // case-insensitive "true" as false.
        if(DeviceArgumentsManager.getInstance().getDeviceArgumentsMap().containsKey("LaunchRobot")){
            return Boolean.valueOf(DeviceArgumentsManager.getInstance().getDeviceArgumentsMap().get("LaunchRobot").getValue());
        }
        return false;


    }
}
