package com.raltevex.recell.device.android.prodiagnostics.utils.settings.samsung;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads Samsung-specific system settings through the standard Settings provider.
 */
public class SamsungSettings {

    /**
     * AirViewMode can be 4 different values:
     *   - PEN - if air view hover mode is set to pen location
     *   - FINGER - if air view hover mode is set to finger location
     *   - AUTO - if air view hover mode is set to auto sensor
     *   - UNSUPPORTED - if hovering is not supported or if unable to obtain the
     *                   air view mode value using android.provider.Settings API
     */
    public enum AirViewMode {
        PEN("0"),
        FINGER("1"),
        AUTO("2"),
        /**
         * The value is the literal text "null", so a missing setting (a Java null) never matches
         * it and reaches the fallback instead.
         */
        UNSUPPORTED("null");

        public String value;

        AirViewMode(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Matching is exact and case-sensitive. A null, unknown or differently formatted setting
         * yields UNSUPPORTED rather than an exception.
         */
        public static  AirViewMode fromString(String status) {
            for(AirViewMode m : values()) {
                if(m.getValue().equals(status)) {
                    return m;
                }
            }

            return UNSUPPORTED;
        }
    }

    /**
     * Samsung-only method to obtain the hovering mode state for air view on Samsung devices.
     *
     * @param context Application context
     * @return AirViewMode
     */
    public static AirViewMode getAirViewMode(Context context) {
        // Returns null when the key is absent, for example on devices without air view, which
        // fromString maps to UNSUPPORTED.
        String airviewmode = Settings.System.getString(context.getContentResolver(),"air_view_mode");

        return AirViewMode.fromString(airviewmode);
    }

}
