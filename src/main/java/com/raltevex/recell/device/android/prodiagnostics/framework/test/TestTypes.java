/*
 * Defines the fixed set of diagnostic test categories as an enum and pairs each category with a
 * list of string test names. Callers can turn a text into a category with fromString, then look
 * that category up in the map that getTestNameMap builds to get the names grouped under it. The
 * two pieces share no state: the enum is constant and the map is rebuilt on every call, so each
 * caller owns its copy and can change it without affecting others. Not every category has an
 * entry, and some entries hold an empty array, so lookups must handle both outcomes.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.test;

import java.util.HashMap;
import java.util.Map;

/**
 * Holder for the category enum and the name lookup; it has no instance state, and both members are
 * static, so it is used without creating an instance.
 */
public class TestTypes {
    /**
     * Declaration order fixes each constant's ordinal and the order values() returns, which is
     * also the order fromString scans; inserting or reordering constants changes what ordinal()
     * and compareTo report, while appending at the end leaves existing ordinals unchanged.
     */
    public static enum TestType {
        ACCELEROMETER_SENSOR,
        ACCELEROMETER_MAGNETOMETER_SENSOR,
        ACTIVE_EDGE_SENSOR,
        AUDIO_RECEIVER,
        AUDIO_LOUD,
        AUDIO_STEREO,
        BATTERY,
        BACK_CAMERA,
        BACK_CAMERA_2,
        BACK_CAMERA_3,
        BACK_LED,
        BACK_LED_RING,
        BACKLIGHT,
        BLUETOOTH,
        CAMERA_PURPLE_HUE,
        CARRIER,
        CONNECTIVITY,
        CUSTOM_CAMERA,
        DEVICE_COLOR,
        DEVICE_PROTECTION,
        DISPLAY_MESSAGE,
        DISPLAY,
        PHONE,
        FIND_MY_MOBILE,
        FINGERPRINT,
        FLASH,
        FLOATING_TOUCH,
        FRONT_CAMERA,
        FRONT_CAMERA_2,
        GESTURE_SENSOR,
        GESTURE_SENSOR_MANUAL,
        GRIP_SENSOR,
        GPS,
        GYROSCOPE_SENSOR,
        HALL_IC,
        HEADSET,
        HEADSET_MEDIA_BUTTON,
        HEADSET_VOLUME_BUTTON,
        HEART_RATE_MONITOR,
        HOVER,
        HTC_MICROPHONES_TEST,
        HUMIDITY_SENSOR,
        IMEI,
        INDUCTIVE_CHARGING,
        INFO,
        INFRARED,
        INTERNAL_BATTERY,
        INTERNAL_STORAGE,
        IRIS_SCANNER,
        KEYBOARD,
        KEYPAD,
        LED,
        LIGHT_SENSOR,
        LOOPBACK_VIBRATION,
        MAGNETOMETER_SENSOR,
        MICROPHONE_1_SELFTEST,
        MICROPHONE_1,
        MICROPHONE_1_LOOPBACK,
        MICROPHONE_2_SELFTEST,
        MICROPHONE_2,
        MICROPHONE_2_LOOPBACK,
        MICROPHONE_2_MANUAL,
        MICROPHONE_3,
        MICROPHONE_3_LOOPBACK,
        MOBILE_HD_LINK,
        MOTION_SENSORS,
        NFC,
        OTG,
        PRESSURE_SENSOR,
        PROXIMITY_SENSOR,
        PROXIMITY_AND_LIGHT_SENSOR,
        REMOVABLE_BATTERY,
        REMOVE_BACK_COVER,
        ROOT,
        SAMSUNG_LOOPBACK,
        SD_CARD,
        SD_CARD_REMOVE_MANUAL,
        SECONDARY_BACK_CAMERA,
        SECONDARY_BACK_CAMERA_HTC_MANUAL,
        ACTIVE_BUTTON,
        BACK_BUTTON,
        BIXBY_BUTTON,
        CAMERA_BUTTON,
        CUSTOM_BUTTON,
        QUICK_BUTTON,
        FOCUS_BUTTON,
        HOME_BUTTON,
        FORCE_TOUCH_HOME_BUTTON,
        MENU_BUTTON,
        MENU_LONG_BUTTON,
        MUTE_BUTTON,
        QUICKCLIP_BUTTON,
        POWER_BUTTON,
        SEARCH_BUTTON,
        SPEAKER_BUTTON,
        TASK_MANAGER_BUTTON,
        VOLUME_BUTTON,
        SIM_CARD,
        SIM_CARD_REMOVE,
        SOFTKEY_BACKLIGHT,
        S_PEN,
        TEMPERATURE_SENSOR,
        PAINT,
        PAINT_EDGE,
        USB,
        UV_SENSOR,
        VIBRATOR,
        VIDEO,
        VERSION_TEST,
        VOICE_RECOGNITION,
        WIFI;

        /**
         * Maps a text to the constant whose name it equals, by scanning values() and comparing
         * with toString, which this enum does not override and so yields the declared name. The
         * match is exact and case-sensitive: "WIFI" returns WIFI, while "wifi", " WIFI" or
         * "WiFiTest" return null. Unlike valueOf, an unknown or null text gives null instead of an
         * exception, so callers must null-check the result.
         */
        public static TestType fromString(String type) {
            for (TestType testType : TestType.values()) {
                // Because equals is called on the constant's name, a null argument just compares
                // false on every pass rather than throwing.
                if (testType.toString().equals(type)) {
                    return testType;
                }
            }
            // Reached only after every constant has failed to match, including when the argument
            // is null.
            return null;
        }
    }

    /**
     * Builds a new HashMap on every call, so repeated calls cost a full rebuild and return
     * separate, independently mutable maps. Iteration over the result follows HashMap order, not
     * enum order; to walk in declaration order, iterate TestType.values() and look each one up.
     * Within one array the names keep the order written here.
     */
    public static Map<TestType, String[]> getTestNameMap() {
        // Nine constants get no entry below: DEVICE_COLOR, DISPLAY_MESSAGE, INFO,
        // MICROPHONE_1_SELFTEST, MICROPHONE_2_SELFTEST, BIXBY_BUTTON, QUICK_BUTTON, SPEAKER_BUTTON
        // and SIM_CARD_REMOVE, so get returns null for them, which differs from the empty array
        // stored for FLOATING_TOUCH and KEYPAD; callers must treat both as having no names.
        Map<TestType, String[]> mapTestTypeToTestMethod = new HashMap<>();

        // One category can stand for several names; for example a lookup of ACCELEROMETER_SENSOR
        // yields two, AccelerometerTest at index 0 and VisualAccelerometerTest at index 1.
        mapTestTypeToTestMethod.put(TestType.ACCELEROMETER_SENSOR, new String[]{"AccelerometerTest", "VisualAccelerometerTest"});
        mapTestTypeToTestMethod.put(TestType.ACCELEROMETER_MAGNETOMETER_SENSOR, new String[]{"AccelerometerMagnetometerTest"});
        mapTestTypeToTestMethod.put(TestType.ACTIVE_EDGE_SENSOR, new String[]{"ActiveEdgeSensorTest"});
        mapTestTypeToTestMethod.put(TestType.AUDIO_RECEIVER, new String[]{"ReceiverSpeakerTest"});
        mapTestTypeToTestMethod.put(TestType.AUDIO_LOUD, new String[]{"LoudspeakerTest"});
        mapTestTypeToTestMethod.put(TestType.AUDIO_STEREO, new String[]{"StereoLoudspeakerTest"});
        // BatteryLevelTest and BatteryChargingCircuitTest sit here, while BatteryHealthTest is
        // under INTERNAL_BATTERY and RemovableBatteryHealthTest under REMOVABLE_BATTERY.
        mapTestTypeToTestMethod.put(TestType.BATTERY, new String[]{"BatteryLevelTest", "BatteryChargingCircuitTest"});
        mapTestTypeToTestMethod.put(TestType.BACK_CAMERA, new String[]{"BackCameraTest"});
        mapTestTypeToTestMethod.put(TestType.BACK_CAMERA_2, new String[]{"BackCamera2Test"});
        mapTestTypeToTestMethod.put(TestType.BACK_CAMERA_3, new String[]{"BackCamera3Test"});
        mapTestTypeToTestMethod.put(TestType.BACK_LED, new String[]{"BackLedTest"});
        mapTestTypeToTestMethod.put(TestType.BACK_LED_RING, new String[]{"BackLedRingTest"});
        mapTestTypeToTestMethod.put(TestType.BACKLIGHT, new String[]{"BacklightTest"});
        mapTestTypeToTestMethod.put(TestType.BLUETOOTH, new String[]{"BluetoothTest"});
        mapTestTypeToTestMethod.put(TestType.CAMERA_PURPLE_HUE, new String[]{"CameraPurpleHueTest"});
        mapTestTypeToTestMethod.put(TestType.CARRIER, new String[]{"CarrierSelectionTest"});
        mapTestTypeToTestMethod.put(TestType.CONNECTIVITY, new String[]{"ConnectivityTest"});
        mapTestTypeToTestMethod.put(TestType.CUSTOM_CAMERA, new String[]{"CustomCameraTest"});
        mapTestTypeToTestMethod.put(TestType.DEVICE_PROTECTION, new String[]{"DeviceProtectionTest"});
        // Names need not echo the constant: DISPLAY maps to LcdFillTest and IMEI to
        // DisplayMobileIdentifierTest, so finding the category of a name means searching the
        // arrays rather than deriving the key from the name.
        mapTestTypeToTestMethod.put(TestType.DISPLAY, new String[]{"LcdFillTest"});
        mapTestTypeToTestMethod.put(TestType.PHONE, new String[]{"PhoneTest"});
        mapTestTypeToTestMethod.put(TestType.FIND_MY_MOBILE, new String[]{"FindMyMobileTest"});
        mapTestTypeToTestMethod.put(TestType.FINGERPRINT, new String[]{"FingerprintReaderTest"});
        mapTestTypeToTestMethod.put(TestType.FLASH, new String[]{"FlashTest", "BackCameraFlashTest"});
        // An empty array is a real entry: containsKey is true and length is 0, so a loop over it
        // simply does nothing.
        mapTestTypeToTestMethod.put(TestType.FLOATING_TOUCH, new String[]{});
        mapTestTypeToTestMethod.put(TestType.FRONT_CAMERA, new String[]{"FrontCameraTest"});
        mapTestTypeToTestMethod.put(TestType.FRONT_CAMERA_2, new String[]{"FrontCamera2Test"});
        mapTestTypeToTestMethod.put(TestType.GESTURE_SENSOR, new String[]{"GestureSensorTest"});
        mapTestTypeToTestMethod.put(TestType.GESTURE_SENSOR_MANUAL, new String[]{"GestureSensorManualTest"});
        mapTestTypeToTestMethod.put(TestType.GRIP_SENSOR, new String[]{"GripSensorTest"});
        mapTestTypeToTestMethod.put(TestType.GPS, new String[]{"GPSTest"});
        mapTestTypeToTestMethod.put(TestType.GYROSCOPE_SENSOR, new String[]{"GyroscopeTest"});
        mapTestTypeToTestMethod.put(TestType.HALL_IC, new String[]{"HallSensorTest"});
        // Five names, kept in the order written, so index 0 is HeadsetUnplugTest even though
        // HeadsetPlugTest comes fourth.
        mapTestTypeToTestMethod.put(TestType.HEADSET, new String[]{"HeadsetUnplugTest", "HeadsetRecordTest", "HeadsetMonoTest", "HeadsetPlugTest", "HeadsetStereoTest"});
        // HeadsetTest sits under HEADSET_MEDIA_BUTTON, not HEADSET, so a name's category cannot be
        // guessed from its prefix.
        mapTestTypeToTestMethod.put(TestType.HEADSET_MEDIA_BUTTON, new String[]{"HeadsetTest", "MediaButtonTest"});
        mapTestTypeToTestMethod.put(TestType.HEADSET_VOLUME_BUTTON, new String[]{"HeadsetVolumeUpButtonTest", "HeadsetVolumeDownButtonTest"});
        mapTestTypeToTestMethod.put(TestType.HEART_RATE_MONITOR, new String[]{"HeartRateMonitorSensorTest"});
        mapTestTypeToTestMethod.put(TestType.HOVER, new String[]{"LcdHoverPaintTest"});
        mapTestTypeToTestMethod.put(TestType.HTC_MICROPHONES_TEST, new String[]{"HTCMicrophonesTest"});
        mapTestTypeToTestMethod.put(TestType.HUMIDITY_SENSOR, new String[]{"RelativeHumiditySensorTest"});
        mapTestTypeToTestMethod.put(TestType.IMEI, new String[]{"DisplayMobileIdentifierTest"});
        mapTestTypeToTestMethod.put(TestType.INDUCTIVE_CHARGING, new String[]{"WirelessChargeTest"});
        mapTestTypeToTestMethod.put(TestType.INFRARED, new String[]{"InfraredEmitterTest"});
        mapTestTypeToTestMethod.put(TestType.INTERNAL_BATTERY, new String[]{"BatteryHealthTest"});
        mapTestTypeToTestMethod.put(TestType.INTERNAL_STORAGE, new String[]{"InternalStorageTest", "StorageCapacityTest"});
        mapTestTypeToTestMethod.put(TestType.IRIS_SCANNER, new String[]{"IrisScannerTest"});
        mapTestTypeToTestMethod.put(TestType.KEYBOARD, new String[]{"KeyboardTouchTest", "KeyboardCloseTest", "KeyboardOpenTest", "KeyboardTest"});
        mapTestTypeToTestMethod.put(TestType.KEYPAD, new String[]{});
        mapTestTypeToTestMethod.put(TestType.LED, new String[]{"PowerButtonAndLedTest", "LedTest"});
        mapTestTypeToTestMethod.put(TestType.LIGHT_SENSOR, new String[]{"LightSensorTest"});
        mapTestTypeToTestMethod.put(TestType.LOOPBACK_VIBRATION, new String[]{"LoopbackVibrationTest"});
        mapTestTypeToTestMethod.put(TestType.MAGNETOMETER_SENSOR, new String[]{"MagnetometerTest"});
        mapTestTypeToTestMethod.put(TestType.MICROPHONE_1, new String[]{"MainMicrophoneRecordTest"});
        mapTestTypeToTestMethod.put(TestType.MICROPHONE_1_LOOPBACK, new String[]{"MainMicrophoneLoopbackTest"});
        mapTestTypeToTestMethod.put(TestType.MICROPHONE_2, new String[]{"SecondaryMicrophoneRecordTest"});
        mapTestTypeToTestMethod.put(TestType.MICROPHONE_2_LOOPBACK, new String[]{"SecondaryMicrophoneLoopbackTest"});
        mapTestTypeToTestMethod.put(TestType.MICROPHONE_2_MANUAL, new String[]{"SecondaryMicrophoneRecordManualTest"});
        mapTestTypeToTestMethod.put(TestType.MICROPHONE_3, new String[]{"TertiaryMicrophoneRecordTest"});
        mapTestTypeToTestMethod.put(TestType.MICROPHONE_3_LOOPBACK, new String[]{"TertiaryMicrophoneLoopbackTest"});
        mapTestTypeToTestMethod.put(TestType.MOBILE_HD_LINK, new String[]{"MobileHighDefinitionLinkTest", "MobileHighDefinitionLinkUnPlugTest"});
        mapTestTypeToTestMethod.put(TestType.MOTION_SENSORS, new String[]{"MotionSensorTest"});
        // NFC groups four names, among them NfcOffTest and NfcJigTest; across the map, array sizes
        // range from zero up to six.
        mapTestTypeToTestMethod.put(TestType.NFC, new String[]{"NfcTest", "NfcOffTest", "NfcPassiveTest", "NfcJigTest"});
        mapTestTypeToTestMethod.put(TestType.OTG, new String[]{"UsbOtgTest"});
        mapTestTypeToTestMethod.put(TestType.PRESSURE_SENSOR, new String[]{"PressureSensorTest"});
        mapTestTypeToTestMethod.put(TestType.PROXIMITY_SENSOR, new String[]{"ProximitySensorTest"});
        mapTestTypeToTestMethod.put(TestType.PROXIMITY_AND_LIGHT_SENSOR, new String[]{"ProximityAndLightSensorTest"});
        mapTestTypeToTestMethod.put(TestType.REMOVABLE_BATTERY, new String[]{"RemovableBatteryHealthTest"});
        mapTestTypeToTestMethod.put(TestType.REMOVE_BACK_COVER, new String[]{"RemoveBackCoverTest"});
        mapTestTypeToTestMethod.put(TestType.ROOT, new String[]{"RootCheckTest"});
        mapTestTypeToTestMethod.put(TestType.SAMSUNG_LOOPBACK, new String[]{"SamsungLoopbackTest"});
        mapTestTypeToTestMethod.put(TestType.SD_CARD, new String[]{"SdCardTest", "SdCardRemoveTest", "SdCardInsertTest"});
        mapTestTypeToTestMethod.put(TestType.SD_CARD_REMOVE_MANUAL, new String[]{"SdCardRemoveManualTest"});
        mapTestTypeToTestMethod.put(TestType.SECONDARY_BACK_CAMERA, new String[]{"SecondaryBackCameraTest"});
        mapTestTypeToTestMethod.put(TestType.SECONDARY_BACK_CAMERA_HTC_MANUAL, new String[]{"SecondaryBackCameraManualTest"});
        mapTestTypeToTestMethod.put(TestType.ACTIVE_BUTTON, new String[]{"ActiveButtonTest"});
        mapTestTypeToTestMethod.put(TestType.BACK_BUTTON, new String[]{"BackButtonTest"});
        mapTestTypeToTestMethod.put(TestType.CAMERA_BUTTON, new String[]{"CameraButtonTest"});
        mapTestTypeToTestMethod.put(TestType.CUSTOM_BUTTON, new String[]{"CustomButtonTest"});
        mapTestTypeToTestMethod.put(TestType.FOCUS_BUTTON, new String[]{"FocusButtonTest"});
        mapTestTypeToTestMethod.put(TestType.HOME_BUTTON, new String[]{"HomeButtonTest"});
        mapTestTypeToTestMethod.put(TestType.FORCE_TOUCH_HOME_BUTTON, new String[]{"ForceTouchHomeButtonTest"});
        mapTestTypeToTestMethod.put(TestType.MENU_BUTTON, new String[]{"MenuButtonTest"});
        mapTestTypeToTestMethod.put(TestType.MENU_LONG_BUTTON, new String[]{"MenuLongButtonTest"});
        mapTestTypeToTestMethod.put(TestType.MUTE_BUTTON, new String[]{"MuteButtonTest"});
        mapTestTypeToTestMethod.put(TestType.POWER_BUTTON, new String[]{"PowerButtonTest"});
        mapTestTypeToTestMethod.put(TestType.SEARCH_BUTTON, new String[]{"SearchButtonTest"});
        mapTestTypeToTestMethod.put(TestType.TASK_MANAGER_BUTTON, new String[]{"TaskManagerButtonTest"});
        // VOLUME_BUTTON also groups AudioControlTest between the up and down names, so its array
        // length is 3, not 2.
        mapTestTypeToTestMethod.put(TestType.VOLUME_BUTTON, new String[]{"VolumeUpButtonTest", "AudioControlTest", "VolumeDownButtonTest"});
        mapTestTypeToTestMethod.put(TestType.QUICKCLIP_BUTTON, new String[]{"QuickClipButtonTest"});
        // SIM_CARD carries SimCardRemoveTest itself, while the separate SIM_CARD_REMOVE constant
        // has no entry.
        mapTestTypeToTestMethod.put(TestType.SIM_CARD, new String[]{"SimCardTest", "SimCardRemoveTest"});
        mapTestTypeToTestMethod.put(TestType.SOFTKEY_BACKLIGHT, new String[]{"SoftkeyBacklightTest"});
        // S_PEN has the longest array here, six names.
        mapTestTypeToTestMethod.put(TestType.S_PEN, new String[]{"SPenRemoveTest", "SPenButtonTest", "SPenHoverPaintTest", "SPenInsertRemoveTest", "SPenInsertTest", "SPenPaintTest"});
        mapTestTypeToTestMethod.put(TestType.TEMPERATURE_SENSOR, new String[]{"TemperatureSensorTest"});
        mapTestTypeToTestMethod.put(TestType.PAINT, new String[]{"LcdPaintTest"});
        mapTestTypeToTestMethod.put(TestType.PAINT_EDGE, new String[]{"EdgeScreenPaintTest"});
        mapTestTypeToTestMethod.put(TestType.USB, new String[]{"UsbPlugTest", "UsbWiggleTest", "UsbUnplugTest"});
        mapTestTypeToTestMethod.put(TestType.UV_SENSOR, new String[]{"UVSensorTest"});
        mapTestTypeToTestMethod.put(TestType.VIBRATOR, new String[]{"VibrationTest"});
        mapTestTypeToTestMethod.put(TestType.VIDEO, new String[]{"VideoRecordingTest"});
        mapTestTypeToTestMethod.put(TestType.VERSION_TEST, new String[]{"VersionTest"});
        mapTestTypeToTestMethod.put(TestType.VOICE_RECOGNITION, new String[]{"VoiceRecognitionTest"});
        mapTestTypeToTestMethod.put(TestType.WIFI, new String[]{"WiFiTest"});

        // The caller receives the map itself with no unmodifiable wrapper, and the arrays inside
        // are the ones created above, so edits through the result stay local to that call's copy.
        return mapTestTypeToTestMethod;
    }
}
