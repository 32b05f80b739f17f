/*
 * Runs a notification LED test as a chain of framework states, cycling LED colors while the screen
 * is off. init loads the colors and minimum delay from the device descriptor, and setArgument may
 * override them. setup gets the power and notification services, creates one notification channel
 * per color and takes a partial wake lock, which teardown releases. initialTestSetup routes
 * through waiting for the LED setting, USB unplug and screen lock. With the screen off, showLeds
 * posts one colored notification per step and records PASS once the whole list has been shown;
 * waitScreenLock then ends the test when the screen comes back on.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.utils.HtmlUtils;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.StartButtonTestActivity;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class LedTest extends StartButtonTest implements StartButtonTestActivity.StartButtonInterface
{
    /**
     * Delays are stored in nanoseconds and divided back to milliseconds for timer states and
     * setLights.
     */
    private static final long NANOSECONDS_IN_MILLISECOND = 1000000L;
    /**
     * One fixed id, so each new notification replaces the last, and teardown and showLeds cancel
     * it by the same id.
     */
    private static final int LED_TEST_NOTIFICATION_ID = 170034;
    /**
     * A color int is appended to form a per-color channel id; for example Color.RED (-65536) gives
     * this prefix followed by "-65536".
     */
    private static final String LED_TEST_CHANNEL_ID = "com.raltevex.prodiagnostics.ledtest";

    /**
     * Filled by init from the descriptor; the ledColors argument clears this same list and refills
     * it.
     */
    public List<Integer> ledColors;
    /**
     * Index of the color being shown; waitScreenLock sets it to -1 so the first showLeds increment
     * lands on 0.
     */
    public int ledIndex;
    public long changeDelayNs;
    public PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;
    public NotificationManager notificationManager;
    /**
     * True from the moment the screen locks until the whole color list has been shown;
     * waitScreenLock uses it to add a missing-colors notice.
     */
    public boolean missingColors;
    public DeviceDescriptor descriptor;

    /**
     * Built by the ledColors argument; when non-empty it takes precedence over the descriptor's
     * instructions.
     */
    public String customInstructions;
    public static final long vibrationPattern[] = new long[]{0, 0};

    @Override
    public void init ()
    {
        super.init ();
        descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName (R.string.led_test_label);
        setDescription (R.string.led_test_description);
        setIconImage (descriptor.getFileDrawable ("images/test_icons/test_icon_led.png"));
        setThumbnail (descriptor.getFileDrawable ("images/test_icons/test_icon_led.png"));
        setDetailsImage ("images/test_panels/led_test.png");

        ledColors = descriptor.getLedColors ();
        // For example, a descriptor minimum of 500 ms becomes 500,000,000 ns.
        changeDelayNs = descriptor.getMinimumLedDelayMS () * NANOSECONDS_IN_MILLISECOND;

    }

    public LedTest ()
    {
    }


    /**
     * Returns the initial state for executing the test with its preconditions.
     *
     * @return Instance of the precondition state, or null if there are no preconditions
     * needed before the test can be executed.
     */
    @Override
    public TestState getPreconditionState ()
    {
        return null;
    }

    /**
     * Returns the class of the view activity associated with this test.
     *
     * @return Activity class associated with this test.
     */
    @Override
    public Class<? extends TestActivity> getActivityClass ()
    {
        return StartButtonTestActivity.class;
    }

    /**
     * Returns the type of the test
     *
     * @return The test's type.
     */
    @Override
    public TestTypes.TestType getTestType ()
    {
        return TestTypes.TestType.LED;
    }

    /**
     * Returns the state machine state to initiate the test.
     *
     * @return Test's initial state.
     */
    @Override
    public TestState getFirstRunState ()
    {
        return new TestState (this, "INITIAL_TEST_SETUP", "initialTestSetup");
    }

    /**
     * Returns the support for the test.
     *
     * @return Information about if the test has some limitations in this device regarding its support.
     */
    @Override
    public Test.TestSupport getTestSupport ()
    {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public boolean setArgument (Argument arg)
    {
        // This argument can only lengthen the delay. With a 500 ms minimum, a value of 300 is
        // ignored and 800 sets 800,000,000 ns.
        if (arg.getName ().equals ("ledChangeDelayMs"))
        {
            long changeDelay;

            changeDelay = Argument.getIntegerValue (arg.getValue ()) * NANOSECONDS_IN_MILLISECOND;

            if (changeDelay > changeDelayNs)
            {
                changeDelayNs = changeDelay;
            }

            return (true);
        }

        // Looks up a per-device delay, first by model number and then by commercial name. A match
        // replaces the delay without comparing it to the current value, so argument order decides
        // which delay wins.
        if (arg.getName ().equals ("deviceSpecificLedChangeDelayMs"))
        {
            Map<String, String>delays = (Map<String, String>) Argument.getArgumentValue (arg);
            String delay = null;

            if (delays != null)
                delay = delays.get (descriptor.getModelNumber ());

            if (delay == null)
            {
                if (delays != null)
                    delay = delays.get (descriptor.getCommercialName ());
            }

            if (delay != null)
            {
                changeDelayNs = ((long) Argument.getIntegerValue (delay)) * NANOSECONDS_IN_MILLISECOND;
            }
            return (true);
        }

        // Color lists are keyed by model number first, then lowercase manufacturer, then "*"; each
        // map maps a display name to a color string. Only a non-empty list replaces the current
        // colors and instructions.
        if (arg.getName ().equals ("ledColors"))
        {
            List<Map<String, String>> colors = null;
            Map<String, List<Map<String, String>>> deviceSpecificColors;

            deviceSpecificColors = Argument.getLedColors (arg);
            colors = deviceSpecificColors.get (descriptor.getModelNumber ());

            if (colors == null)
                colors = deviceSpecificColors.get (descriptor.getDeviceManufacturer ().toLowerCase ());

            if (colors == null)
                colors = deviceSpecificColors.get ("*");

            if (colors != null && colors.size () > 0)
            {
                String names = "";

                // Descriptor colors are dropped, so only the argument's colors are cycled.
                ledColors.clear ();

                for (Map<String, String> currentColor : colors)
                {
                    Set<String> colorNames = currentColor.keySet ();
                    String[] names_array = colorNames.toArray (new String[colorNames.size ()]);

                    for (String name : names_array)
                    {
                        if (names.isEmpty () == false)
                            names += ", ";
                        // The comparison is exact and case-sensitive: only "#FFFFFF" is bolded
                        // without color markup, while every other value, including "#ffffff", is
                        // also tinted with its own value.
                        if (currentColor.get (name).equals ("#FFFFFF"))
                            names += HtmlUtils.addBold (name);
                        else
                            names += HtmlUtils.addBold (HtmlUtils.addColor (name, currentColor.get (name)));
                        // Color.parseColor throws on an unparseable string, and this method does
                        // not catch it.
                        ledColors.add (Integer.valueOf (Color.parseColor (currentColor.get (name))));
                    }

                }
                // The resource string receives the comma-separated, formatted names, e.g. "Red,
                // Green".
                customInstructions = String.format (getContext ().getString (R.string.led_test_initial_instructions_custom), names);
            }

            return (true);
        }
        return (super.setArgument (arg));
    }

    @Override
    public boolean doesRunInBackground ()
    {
        return true;
    }

    @Override
    public boolean isImageAutoRotate ()
    {
        return false;
    }

    public TestState initialTestSetup ()
    {
        // Records an error text and a FAIL result when setup could not obtain either system
        // service.
        if (powerManager == null || notificationManager == null)
        {
            logger.log (Logger.Level.ERROR, "PowerManager or NotificationManager is null");
            setResults (getContext ().getString (R.string.led_test_setup_error));
            setSystemResult (TestResult.TestExecutionResult.FAIL);
        }

        // While the vendor LED setting is off, the test waits in waitSetNotificationLED, which
        // shows the start button that opens settings.
        if (!isLedNotificationEnabled ())
        {
            setResults (getContext ().getString (R.string.led_test_wait_enable_led));
            return new TestState (this, "WAIT_SET_NOTIFICATION_LED", "waitSetNotificationLED");
        } else
        {
            // The LED setting is on, so the settings button is disabled and hidden.
            setStartButtonState (false);
            setStartButtonVisibility (View.GONE);
        }

        // On devices that need USB unplugged, the test waits until the device is no longer on USB
        // or AC power.
        if (descriptor.doesLedRequiresUsbUnplug ())
        {
            setResults (getContext ().getString (R.string.usb_unplug_test_waiting_for_unplug));
            return new TestState (this, "WAIT_USB_UNPLUG", "waitUsbUnplug");
        }

        String instructions;

        // Order of precedence: custom argument text, then the single-notification string, then the
        // descriptor's instructions.
        if (customInstructions != null && !customInstructions.isEmpty ())
            instructions = customInstructions;
        else
        {
            if (descriptor.shouldShowSingleNotificationForLed ())
            {
                instructions = getContext ().getString (R.string.led_test_single_notification_instructions);
            } else
            {
                instructions = descriptor.getLedInstructions ();
            }
        }

        // An empty string leaves the previous result text in place.
        if (!instructions.equals (""))
            setResults (instructions);

        return new TestState (this, "WAIT_SCREEN_LOCK", "waitScreenLock");
    }

    @Override
    public void setup ()
    {
        super.setup ();

        // Both services are re-read on every setup; later states compare against null to detect
        // failure here.
        powerManager = (PowerManager) getContext ().getSystemService (Context.POWER_SERVICE);
        notificationManager = (NotificationManager) getContext ().getSystemService (Context.NOTIFICATION_SERVICE);
        if (notificationManager != null)
        {
            // Channels are only really created on Android O and later; see createLedChannel.
            for (int color : ledColors)
            {
                createLedChannel (color);
            }

        }
        if (powerManager != null)
        {
            // A partial wake lock keeps the CPU running while the screen is off, which is when
            // showLeds cycles the colors.
            wakeLock = powerManager.newWakeLock (PowerManager.PARTIAL_WAKE_LOCK, getIdentifier ());
            wakeLock.acquire ();
        }
        missingColors = false;
    }

    @Override
    public void teardown ()
    {
        if (notificationManager != null)
        {
            notificationManager.cancel (LED_TEST_NOTIFICATION_ID);
        } else
        {
            logger.log (Logger.Level.ERROR, "Notification manager is null in teardown");
        }

        // wakeLock is only created when powerManager is non-null, so the same check guards
        // release.
        if (powerManager != null)
        {
            wakeLock.release ();
        }
    }

    /**
     * Checks USB power first and the LED setting second; only after both pass does the screen
     * state decide the next step.
     */
    public TestState waitScreenLock ()
    {
        if (isUsbUnplugRequired ())
        {
            return new TestState (this, "WAIT_USB_UNPLUG", "waitUsbUnplug");
        }

        if (!isLedNotificationEnabled ())
        {
            return new TestState (this, "WAIT_SET_NOTIFICATION_LED", "waitSetNotificationLED");
        }

        // Screen on: show instructions and poll once a second, or end the test if a full cycle
        // already passed.
        if (powerManager.isScreenOn ())
        {
            StringBuilder instructions = new StringBuilder ();
            if (customInstructions != null && !customInstructions.isEmpty ())
                instructions.append (customInstructions);
            else
            {
                if (descriptor.shouldShowSingleNotificationForLed ())
                {
                    instructions.append (getContext ().getString (R.string.led_test_single_notification_instructions));
                } else
                {
                    instructions.append (descriptor.getLedInstructions ());
                }
            }

            // A missing-colors notice is appended only when the screen came back on before a full
            // cycle finished.
            if (getSystemResult () != TestResult.TestExecutionResult.PASS &&
                    missingColors)
            {
                instructions.append ("<br>");
                instructions.append ("<br>");
                instructions.append (getContext ().getString (R.string.led_test_missing_colors));
            }

            setResults (instructions.toString ());
            return getSystemResult () == TestResult.TestExecutionResult.PASS ? null :
                    new TimerTestState (this, "WAIT_SCREEN_LOCK", "waitScreenLock", 1000);
        }

        // Screen off: start a new cycle from before the first color, assuming colors are missing
        // until the cycle completes.
        ledIndex = -1;
        missingColors = true;
        return new TimerTestState (this, "SHOW_LEDS", "showLeds", 1000);
    }

    public TestState waitUsbUnplug ()
    {
        // Polls the charging state every 250 ms until neither USB nor AC is plugged in.
        if (isUsbPowered ())
        {
            setResults (getContext ().getString (R.string.usb_unplug_test_waiting_for_unplug));
            return new TimerTestState (this, "WAIT_USB_UNPLUG", "waitUsbUnplug", 250);
        }
        return new TestState (this, "WAIT_SCREEN_LOCK", "waitScreenLock");
    }

    /**
     * Polls every 250 ms; while disabled, the visible start button lets onStart open the settings
     * screen.
     */
    public TestState waitSetNotificationLED ()
    {
        if (isLedNotificationEnabled ())
        {
            setStartButtonState (false);
            setStartButtonVisibility (View.GONE);
            return new TestState (this, "INITIAL_TEST_SETUP", "initialTestSetup");
        } else
        {
            setResults (getContext ().getString (R.string.led_test_wait_enable_led));
            setStartButtonState (true);
            setStartButtonVisibility (View.VISIBLE);
        }

        return new TimerTestState (this, "WAIT_SET_NOTIFICATION_LED", "waitSetNotificationLED", 250);
    }

    public TestState showLeds ()
    {
        if (isUsbUnplugRequired ())
        {
            return new TestState (this, "WAIT_USB_UNPLUG", "waitUsbUnplug");
        }

        // Turning the screen on aborts the cycle; the notification is cancelled and waitScreenLock
        // decides what to show.
        if (powerManager.isScreenOn ())
        {
            if (notificationManager != null)
            {
                notificationManager.cancel (LED_TEST_NOTIFICATION_ID);
            } else
            {
                logger.log (Logger.Level.ERROR, "Notification manager is null in showLeds");
            }
            return new TestState (this, "WAIT_SCREEN_LOCK", "waitScreenLock");
        }

        ledIndex++;

        // Wraps back to the first color and records PASS. With three colors the index goes 0, 1,
        // 2, and reaching 3 resets it to 0, so the last color was shown for a full delay.
        if (ledIndex >= ledColors.size ())
        {
            ledIndex = 0;
            setSystemResult (TestResult.TestExecutionResult.PASS);
            missingColors = false;
        }

        // Clears every notification from this app before posting the next color.
        notificationManager.cancelAll ();
        showColorNotification (ledColors.get (ledIndex));

        // On single-notification devices, one posted notification is enough to pass and end the
        // test.
        if (descriptor.shouldShowSingleNotificationForLed ())
        {
            setSystemResult (TestResult.TestExecutionResult.PASS);
            missingColors = false;
            return null;
        }

        // Next step after the configured delay; e.g. 500,000,000 ns becomes 500 ms, and the value
        // is cast to int.
        return new TimerTestState (this, "SHOW_LEDS", "showLeds", (int) (changeDelayNs / NANOSECONDS_IN_MILLISECOND));
    }

    /**
     * On Android O and later, LED color is set on the channel, so one channel per color is
     * created; single-notification devices get a green light on every channel. Sound is cleared
     * and the vibration pattern is all zeros.
     */
    public final void createLedChannel (int color)
    {
        int importance = 0;
        CharSequence name = "";
        String description = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            name = getContext ().getString (R.string.app_name);
            description = getContext ().getString (R.string.led_test_label);
            importance = NotificationManager.IMPORTANCE_HIGH;
            String CHANNEL_ID = LED_TEST_CHANNEL_ID + color;

            NotificationChannel mChannel = new NotificationChannel (CHANNEL_ID, name, importance);

            if (descriptor.shouldShowSingleNotificationForLed ())
                mChannel.setLightColor (Color.GREEN);
            else
                mChannel.setLightColor (color);

            mChannel.enableLights (true);

            AudioAttributes audioAttributes = new AudioAttributes.Builder ().build ();
            mChannel.setSound (null, audioAttributes);
            mChannel.setVibrationPattern (vibrationPattern);
            mChannel.setDescription (description);

            notificationManager.createNotificationChannel (mChannel);
        }
    }

    public final void showColorNotification (int color)
    {
        logger.log (Logger.Level.DEBUG, "Setting color %1$s - %2$d", Integer.toHexString (color),
                System.currentTimeMillis () / 1000);

        if (notificationManager == null)
        {
            logger.log (Logger.Level.ERROR, "Notification manager is null");
            return;
        }
        // Must match the id built in createLedChannel so the notification uses that color's
        // channel.
        String CHANNEL_ID = LED_TEST_CHANNEL_ID + color;
        NotificationCompat.Builder builder = new NotificationCompat.Builder (getContext (), CHANNEL_ID)
                .setSmallIcon (R.drawable.app_icon)
                .setDefaults (0)
                .setContentTitle (getContext ().getString (R.string.app_name))
                .setContentText (getContext ().getString (R.string.led_test_label));

        // Before Android O, lights are set on the notification itself: on for twice the step delay
        // (e.g. 500 ms gives 1000 ms), off for the descriptor's value.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        {
            builder.setLights (color, (int) (changeDelayNs / NANOSECONDS_IN_MILLISECOND) * 2, descriptor.getLedOffMS ());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                builder.setVibrate (vibrationPattern);
            }
        }

        // Reusing the fixed id replaces any earlier LED notification.
        notificationManager.notify (LED_TEST_NOTIFICATION_ID, builder.build ());
    }

    /**
     * Runs when the start button is pressed. It opens notification settings on Google devices and
     * general settings elsewhere; FLAG_ACTIVITY_NEW_TASK allows the launch from a non-Activity
     * context.
     */
    @Override
    public void onStart ()
    {
        Intent notificationIntent;
        if (descriptor.getDeviceManufacturer ().equalsIgnoreCase ("Google"))
        {
            notificationIntent = new Intent ("android.settings.NOTIFICATION_SETTINGS");
        } else
        {
            notificationIntent = new Intent (Settings.ACTION_SETTINGS);
        }

        notificationIntent.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext ().startActivity (notificationIntent);
    }

    /**
     * Reads a manufacturer-specific system setting, and only a value of 0 means disabled. Other
     * manufacturers always count as enabled. A missing key makes Settings.System.getInt throw; the
     * error is logged and true is returned.
     */
    public final boolean isLedNotificationEnabled ()
    {
        try
        {
            if (descriptor.getDeviceManufacturer ().equalsIgnoreCase ("samsung"))
            {
                if (Settings.System.getInt (getContext ().getContentResolver (), "led_indicator_missed_event") == 0)
                {
                    return false;
                }
            } else if (descriptor.getDeviceManufacturer ().equalsIgnoreCase ("lge"))
            {
                if (Settings.System.getInt (getContext ().getContentResolver (), "lge_notification_light_pulse") == 0)
                {
                    return false;
                }
            } else if (descriptor.getDeviceManufacturer ().equalsIgnoreCase ("Google"))
            {
                if (Settings.System.getInt (getContext ().getContentResolver (), "notification_light_pulse") == 0)
                {
                    return false;
                }
            }
        } catch (Exception ex)
        {
            logger.log (Logger.Level.ERROR, ex.getMessage ());
        }
        return true;
    }

    public final boolean isUsbUnplugRequired ()
    {
        // Stops requiring unplug once PASS is recorded, so a replug after passing does not send
        // the test back to waiting.
        return descriptor.doesLedRequiresUsbUnplug () && isUsbPowered () && getSystemResult () != TestResult.TestExecutionResult.PASS;
    }

    public final boolean isUsbPowered ()
    {
        // Registering a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent
        // without subscribing.
        IntentFilter ifilter = new IntentFilter (Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = ProDiagnostics.getInstance ().getContext ().registerReceiver (null, ifilter);
        int plugged = -1;
        if (batteryStatus != null)
        {
            plugged = batteryStatus.getIntExtra (BatteryManager.EXTRA_PLUGGED, -1);
        }

        // USB and AC count as powered. Any other plug type, or -1 when no battery intent was
        // returned, counts as unplugged.
        return (plugged == BatteryManager.BATTERY_PLUGGED_USB || plugged == BatteryManager.BATTERY_PLUGGED_AC);
    }

    @Override
    public String getButtonString ()
    {
        // The start button is labeled "settings" because onStart opens a settings screen.
        return getContext ().getString (R.string.settings);
    }

}
