/*
 * Counts how many times a charger, USB cable or wireless pad is connected or removed, and passes
 * or fails a diagnostic test from those counts. setup registers a broadcast receiver for
 * battery-change and USB-state intents. The receiver turns each intent into one shared plug-state
 * number, which it applies at once or after a delay on a helper thread. The framework then runs
 * the named state methods: getFirstRunState picks waitUnplugged or waitPlugged, and those two poll
 * the plug state, count transitions and hand off to each other. Once the goal count is met the
 * test passes, and updatePlugStatus keeps counting, so surplus events can turn the result into a
 * fail unless allowed; teardown unregisters the receiver.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceArgumentsManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.UsbPlugUnplugTestActivity;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class runs the USB plug unplug test.  To do this, we have a receiver
 * that listens for a USB plug or unplug.  When that comes in, we update
 * the HTML message displayed to the user with an updated count of
 * how many times our test has reported a USB plug or unplug for the device.
 *
 * Plug states used here: -1 unknown, 0 unplugged, 1 AC, 2 USB, 4 wireless.
 */

public class UsbPlugUnplugTest extends Test {
    /**
     * The intent filter for USB state values changed.
     */
    public static final String USB_STATE_INTENT = "android.hardware.usb.action.USB_STATE";
    /**
     * Name of the argument declaring the required count.
     */
    public static final String PLUG_COUNT_NAME = "plugcount";

    /**
     * The name of the argument indicating the mode of plug.
     */
    public static final String TEST_TYPE_NAME = "testtype";

    /**
     * An argument controlling whether a plug test first waits for an unplug.
     */
    public static final String REQUIRE_UNPLUG_ARGUMENT_NAME = "requireUnplug";

    /**
     * Whether to allow plug count to be exceeded on the test or not.
     */
    public static final String ALLOW_PLUG_COUNT_EXCEEDED_NAME = "allowPlugCountExceeded";

    /**
     * Name of an int extra read from ACTION_BATTERY_CHANGED intents, only in the receiver path
     * used when the device descriptor does not verify USB-state intents.
     */
    public static final String EXTRA_ONLINE = "online";

    /**
     * Charging source a plug must come from to be counted. Each value is the lowercase text that
     * setArgument compares with the lowercased "testtype" argument; BOTH_MODE accepts AC (1) or
     * USB (2) and is also the fallback for text that matches nothing.
     */
    public enum PlugMode {
        AC_MODE("acmode"),
        USB_MODE("usbmode"),
        WIRELESS_MODE("wirelessmode"),
        BOTH_MODE("bothmode");

        public String value;

        PlugMode(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Number of events needed to pass: plugs when usbGoalIsPlug is true, unplugs otherwise. It is
     * 1 after init and can be replaced by the "plugcount" argument.
     */
    public int requiredCount;
    /**
     * Both counters are reset to 0 in setup, and each is raised once per transition seen by
     * waitPlugged, waitUnplugged or updatePlugStatus.
     */
    public int plugCount;
    public int unplugCount;

    public PlugMode plugMode;

    public DeviceDescriptor deviceDescriptor;

    /**
     * True after a counted plug and false after a counted unplug; updatePlugStatus uses it to
     * decide whether it is watching for the next unplug or the next plug, and to pick the panel
     * image.
     */
    public boolean plugged;

    /**
     * Panel images: plugImage is shown while waiting for a plug and unplugImage while waiting for
     * removal. init picks unplugImage by whether the device has a charge LED to verify, and
     * wireless mode replaces both.
     */
    public String plugImage;
    public String unplugImage;

    public UsbStateReceiver usbStateReceiver;

    /**
     * When the goal is plugs, requireUnplug makes the run start in waitUnplugged, so a cable
     * already attached at start must be removed before a plug can count.
     */
    public boolean requireUnplug;
    /**
     * True counts plugs toward the goal and false counts unplugs; it stays false unless
     * setUsbGoalIsPlug is called.
     */
    public boolean usbGoalIsPlug;
    /**
     * Plug state seen on the previous waitPlugged poll, starting at -1; only the USB-mode check
     * reads it.
     */
    public int lastPlugState = -1;
    /**
     * When false, going past requiredCount after the pass makes updatePlugStatus fail the test.
     */
    public boolean allowPlugCountExceeded;

    /**
     * Only wireless mode reports the inductive-charging type; every other mode, AC included,
     * reports USB.
     */
    @Override
    public TestTypes.TestType getTestType() {
        //update to new inductive charging type if needed
        if(plugMode == PlugMode.WIRELESS_MODE) {
            return TestTypes.TestType.INDUCTIVE_CHARGING;
        }
        return TestTypes.TestType.USB;
    }

    @Override
    public void init() {
        super.init();

        // The descriptor is fetched first because the image choices below, and the wireless branch
        // of setArgument, read it.
        deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.usb_plug_test_usb_label);
        setDescription(R.string.usb_plug_test_usb_description);

        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_usb.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_usb.png"));

        // Defaults that setArgument may override afterward: one required event, both AC and USB
        // accepted, and an unplug required before a plug goal.
        requiredCount = 1;
        plugMode = PlugMode.BOTH_MODE;
        if(deviceDescriptor.hasChargeLedToVerify()) {
            unplugImage = "images/test_panels/usb_test_led_and_remove.png";
        }
        else {
            unplugImage = "images/test_panels/usb_test_remove.png";
        }
        plugImage = "images/test_panels/usb_test_insert.png";
         requireUnplug = true;
        allowPlugCountExceeded = false;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public boolean setArgument(Argument arg) {
        // Each recognized argument returns true to mark it consumed, and anything else goes to the
        // base class. For example, a "testtype" of "WirelessMode" lowercases to "wirelessmode",
        // selects WIRELESS_MODE and swaps the label, icons and both panel images for the wireless
        // ones.
        if(arg.equals(TEST_TYPE_NAME)) {
            String value = arg.getValue().toLowerCase();
            if(value.equals(PlugMode.AC_MODE.getValue())) {
                plugMode = PlugMode.AC_MODE;
                setName(R.string.usb_plug_test_ac_label);
            }
            else if(value.equals(PlugMode.USB_MODE.getValue())) {
                // USB mode keeps the USB label set in init, so only the mode changes here.
                plugMode = PlugMode.USB_MODE;
            }
            else if(value.equals(PlugMode.BOTH_MODE.getValue())) {
                plugMode = PlugMode.BOTH_MODE;
                setName(R.string.usb_plug_test_both_label);
            }
            else if(value.equals(PlugMode.WIRELESS_MODE.getValue())) {
                plugMode = PlugMode.WIRELESS_MODE;
                setName(R.string.usb_plug_test_wireless_label);
                setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_wireless_charger.png"));
                setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_wireless_charger.png"));

                setDetailsImage("images/test_panels/wireless_charging_test.png");
                plugImage = "images/test_panels/wireless_charging_test.png";
                unplugImage = "images/test_panels/wireless_charging_test.png";
            }
            else {
                plugMode = PlugMode.BOTH_MODE;
            }
            // The description depends on both plugMode and usbGoalIsPlug, so it is rebuilt after
            // every mode change.
            updateDescription();
            return true;
        }

        if(arg.equals(PLUG_COUNT_NAME)) {
            // Changing the count also rebuilds the description, using whatever goal is set at that
            // moment.
            requiredCount = Argument.getIntegerValue(arg.getValue());
            updateDescription();
            return true;
        }

        if(arg.equals(REQUIRE_UNPLUG_ARGUMENT_NAME)) {
            requireUnplug = Argument.getBooleanValue(arg.getValue());
            return true;
        }

        if(arg.equals(ALLOW_PLUG_COUNT_EXCEEDED_NAME)) {
            allowPlugCountExceeded = Argument.getBooleanValue(arg.getValue());
            return true;
        }

        return super.setArgument(arg);
    }

    @Override
    public TestState getFirstRunState() {
        //if the api level is below 17, make sure we have wireless charging set properly.
        if (plugMode == PlugMode.WIRELESS_MODE && android.os.Build.VERSION.SDK_INT < 17) {
            return new TestState(this, "DISPLAY_WRONG_OS_VERSION", "displayWrongOsVersion");
        }
        // Only a plug goal with requireUnplug starts by waiting for removal; every unplug-goal run
        // starts in waitPlugged, because an unplug needs a plug first.
        if (usbGoalIsPlug && requireUnplug) {
            return new TestState(this, "WAIT_FOR_USB_UNPLUG", "waitUnplugged");
        }
        else {
            return new TestState(this, "WAIT_FOR_USB_PLUG", "waitPlugged");
        }
    }

    /**
     * Run if OS version is below 17 and wireless charging is chosen.
     * @return null
     */
    public TestState displayWrongOsVersion() {
        // Puts the running SDK level into the error text and fails the test outright.
        setResults(String.format(getContext().getString(R.string.usb_plug_test_api_error), Build.VERSION.SDK_INT));
        setDetailsImage("images/test_panels/version_test_generic.png");
        setSystemResult(TestResult.TestExecutionResult.FAIL);
        return null;
    }

    @Override
    public TestState getPreconditionState() {
        return null;
    }

    @Override
    public boolean isSubjective() {
        // The result is decided from observed plug states, not from the user's judgment.
        return false;
    }

    @Override
    public boolean doesRunInBackground() { return true; }

    /**
     * Listener for the USB plug unplug test.  Upon receipt of a USB
     * or battery state change, update the plug state, either directly
     * or after the device's maximum refresh time through a shadow state.
     */
    class UsbStateReceiver extends BroadcastReceiver {
        /**
         * plugState is the value the polling methods read, and shadowState holds a delayed value
         * until a ShadowStateThread copies it into plugState. Both are atomic because the receiver
         * and the shadow thread write them from different threads.
         */
        public AtomicInteger plugState;
        public AtomicInteger shadowState;
        public ShadowStateThread shadowThread;

        public UsbStateReceiver() {
            super();
            plugState = new AtomicInteger(-1);
            shadowState = new AtomicInteger(-1);
            // This first thread is created unstarted with its running flag already true, so the
            // first cancel() only clears that flag.
            shadowThread = new ShadowStateThread();
        }
        @SuppressLint("InlinedApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            logger.log(Logger.Level.DEBUG, "Handling intent in UsbPlugUnplugTest with action %1$s", intent.getAction());
            // There are three independent checks on the action. With verifyUsbStateIntent, both
            // USB-state and battery intents feed the state; without it, only battery intents do,
            // and USB-state intents are ignored.
            if(deviceDescriptor.verifyUsbStateIntent() && intent.getAction().equals(USB_STATE_INTENT)) {
                logger.log(Logger.Level.DEBUG, "Intent %1$s received with plug status %2$b", intent.getAction(), intent.getExtras().getBoolean("connected"));
                // A data connection becomes state 2 at once and cancels any pending shadowed
                // value, so an older delayed value cannot overwrite it later; a disconnect becomes
                // 0.
                if (intent.getExtras().getBoolean("connected")) {
                    if(shadowThread.isRunning()) {
                        shadowThread.cancel();
                    }
                    plugState.set(2);
                }
                else {
                    plugState.set(0);
                }
            }
            //check battery's usb plug state to see if power was applied by usb or not.
            if(deviceDescriptor.verifyUsbStateIntent() && intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                int batteryPlugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                logger.log(Logger.Level.DEBUG, "Intent %1$s received with plug status %2$d", intent.getAction(), batteryPlugged);
                // Calling registerReceiver with a null receiver returns the current sticky
                // USB_STATE intent without registering, so the battery report can be compared with
                // the USB data-link status.
                Intent usbIntent = ProDiagnostics.getInstance().getContext().registerReceiver(null, new IntentFilter("android.hardware.usb.action.USB_STATE"));
                Boolean usbConnected = usbIntent.getExtras().getBoolean("connected");

                // The state is 2 whenever the USB data link is up, whatever the battery says.
                // Without a link: a battery report of USB or AC becomes 1 (for example, battery 2
                // with connected false gives 1, so charging from a cable without data counts as a
                // charger), wireless becomes 4, and anything else becomes 0.
                int newPlugState = 2;
                if((batteryPlugged == BatteryManager.BATTERY_PLUGGED_USB || batteryPlugged == BatteryManager.BATTERY_PLUGGED_AC)
                        && !usbConnected) {
                    newPlugState = 1;
                }
                else if (!usbConnected) {
                    if(batteryPlugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                        newPlugState = 4;
                    }
                    else {
                        newPlugState = 0;
                    }
                }

                //with a refresh time set, an AC state (or any state, if the time is negative) is shadowed until
                //the time has passed; otherwise the battery intent's status is used directly.
                if (deviceDescriptor.getUsbMaximumRefreshTime() != 0 && (newPlugState == 1 || deviceDescriptor.getUsbMaximumRefreshTime() <= 0)) {

                    // The refresh time is in milliseconds, since it is passed to Object.wait. With
                    // 500, an AC value of 1 is held for 500 ms before it applies, while 0 or 2
                    // apply at once. With -500, every value waits 500 ms. Starting a new thread
                    // after cancelling the old one means only the latest shadowed value can land.
                    logger.log(Logger.Level.DEBUG, "Shadowing state %1$d", newPlugState);
                    shadowState.set(newPlugState);
                    if (shadowThread.isRunning()) {
                        shadowThread.cancel();
                    }
                    shadowThread = new ShadowStateThread();
                    shadowThread.start();
                } else {
                    // Applying a value directly also cancels any pending shadow, so a stale
                    // delayed AC value cannot replace it afterward.
                    if (shadowThread.isRunning()) {
                        shadowThread.cancel();
                    }
                    plugState.set(newPlugState);
                }
            }
            // In this path the battery's plugged extra becomes the state itself, because
            // BatteryManager's AC, USB and wireless constants are 1, 2 and 4, the same codes used
            // here.
            if(!deviceDescriptor.verifyUsbStateIntent() && intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                int batteryPlugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

                int batteryProvider = intent.getIntExtra(EXTRA_ONLINE, -1);

                //if no refresh time is set, take the info directly from the battery
                if(deviceDescriptor.getUsbMaximumRefreshTime() == 0) {
                    plugState.set(batteryPlugged);
                    if(batteryProvider == 10 && Build.VERSION.SDK_INT >= 17) {
                        plugState.set(4);
                    }
                }
                else {
                    // Any nonzero refresh time, positive or negative, delays every value in this
                    // path; run() waits for its magnitude.
                    logger.log(Logger.Level.DEBUG, "Shadowing state %1$d", batteryPlugged);
                    shadowState.set(batteryPlugged);
                    if (shadowThread.isRunning()) {
                        shadowThread.cancel();
                    }
                    shadowThread = new ShadowStateThread();
                    shadowThread.start();
                }
            }
        }

        public int getPlugState() {
            return plugState.get();
        }

        /**
         * This runs, waiting for the specified amount of time.  It's cancelled if
         * a newer state arrives before the timer ends, otherwise the plug state
         * is set to the shadow state.
         */
        class ShadowStateThread extends Thread {
            /**
             * The lock only pairs the timed wait in run() with cancel()'s notifyAll. The running
             * flag is what decides whether the delayed value is applied.
             */
            public final Object lock = new Object();
            public AtomicBoolean running;

            public ShadowStateThread() {
                super();
                running = new AtomicBoolean(true);
            }

            /**
             * Check if the thread is still running or not.
             */
            public boolean isRunning() {
                return running.get();
            }

            /**
             * Stop the thread using the object lock.
             */
            public void cancel() {
                // The flag is cleared before the wake-up, so a cancel that arrives before run()
                // starts waiting still blocks the copy; the thread just waits out its time and
                // then skips it.
                running.set(false);
                synchronized (lock) {
                    lock.notifyAll();
                }
            }

            @Override
            public void run() {
                super.run();

                try {
                    synchronized (lock) {
                        // Waits at most the device's maximum refresh time; cancel() wakes it early
                        // through notifyAll on the same lock. Object.wait(0) waits with no time
                        // limit, so this thread relies on cancel() or a later state if the refresh
                        // time is zero. A negative refresh time marks shadow-every-state mode, so
                        // its magnitude is used as the wait time.
                        lock.wait(Math.abs(deviceDescriptor.getUsbMaximumRefreshTime()));
                    }
                } catch (InterruptedException e) {
                }
                // Reached after a timeout, a cancel wake-up, or an interrupt, which the catch
                // swallows. Only a thread that was not cancelled copies the value, and it reads
                // shadowState at this moment.
                if (running.get()) {
                    logger.log(Logger.Level.DEBUG, "Setting shadow state");
                    plugState.set(shadowState.get());
                }
                // Marks the thread finished, so the receiver skips cancel() for it the next time
                // it checks isRunning.
                running.set(false);
            }
        }
    }

    /**
     * Set up and tear down the test by setting and unsetting a listener.
     */
    @Override
    public void setup() {
        super.setup();

        // Counts restart at every setup, and a fresh receiver starts at -1, so the polling methods
        // keep retrying until the first intent arrives. ACTION_BATTERY_CHANGED is a sticky
        // broadcast, so registering normally delivers the current battery state straight away.
        plugCount = 0;
        unplugCount = 0;
        usbStateReceiver = new UsbStateReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(USB_STATE_INTENT);
        ProDiagnostics.getInstance().getContext().registerReceiver(usbStateReceiver, intentFilter);
    }

    @Override
    public void teardown() {
        // Expects the receiver registered in setup; Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        ProDiagnostics.getInstance().getContext().unregisterReceiver(usbStateReceiver);
        usbStateReceiver = null;
    }

    /**
     * Get the Activity to run for this test.
     * @return Our specific activity for USB test.
     */
    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return UsbPlugUnplugTestActivity.class;
    }

    /**
     * Get the count of the number of USB events that are required for
     * this test.
     * @return The number required for this test.
     */
    public int getCount() {
        return requiredCount;
    }

    /**
     * Get the instructions specific to this test.
     * @return instructions
     */
    @Override
    public int getInstructionDialogMessage() {
        return R.string.usb_plug_test_instruction_dialog;
    }

    /**
     * Sets whether the test counts plugs (true) or unplugs (false).
     */
    public void setUsbGoalIsPlug(boolean usbGoalIsPlug) {
        // The description is not refreshed here. It changes only on the next updateDescription
        // call, which setArgument makes for "testtype" and "plugcount".
        this.usbGoalIsPlug = usbGoalIsPlug;
    }

    /**
     * Updates the description for the plug mode and goal.
     */
    public void updateDescription() {
        // An unplug goal uses one description for every mode, while a plug goal picks its text by
        // mode.
        if(!usbGoalIsPlug) {
            setDescription(R.string.usb_unplug_test_description);
        }
        else {
            switch (plugMode) {
                case AC_MODE:
                    setDescription(R.string.usb_plug_test_ac_description);
                    break;

                case USB_MODE:
                    setDescription(R.string.usb_plug_test_usb_description);
                    break;

                case WIRELESS_MODE:
                    setDescription(R.string.usb_plug_test_wireless_description);
                    break;

                case BOTH_MODE:
                    setDescription(R.string.usb_plug_test_both_description);
                    break;

                default:
                    setDescription(R.string.usb_plug_test_both_description);
            }
        }
    }

    /**
     * Whether the Test supports the device or not.
     */
    @Override
    public TestSupport getTestSupport() {
        return TestSupport.ENABLED;
    }

    public TestState updatePlugStatus() {
        // Runs after the pass and keeps watching, alternating between expecting an unplug and
        // expecting a plug through the plugged flag. For example, with requiredCount 1 and a plug
        // goal, the pass comes at plugCount 1; an unplug then raises unplugCount, and a second
        // plug makes plugCount 2, above 1, which fails the test unless exceeding is allowed.
        StringBuilder sb = new StringBuilder();
        // -1 means no intent has been handled yet; retry after 100 without counting or changing
        // the text.
        if(usbStateReceiver.getPlugState() == -1) {
            return new TimerTestState(this, "UPDATE_PLUG_STATUS", "updatePlugStatus", 100);
        }
        //if the usb is plugged in, then show the LED instructions for the device.
        String ledInstructions = deviceDescriptor.getUsbPluggedLedInstructions();
        if(plugged && ledInstructions != null) {
            sb.append(ledInstructions);
            sb.append("<br>");
            sb.append("<br>");
        }

        // The image flips between the plug and unplug panels only while the result is not PASS;
        // after a pass it stays as it was.
        if(getSystemResult() != TestResult.TestExecutionResult.PASS) {
            if (plugged) {
                setDetailsImage(unplugImage);
            }
            else {
                setDetailsImage(plugImage);
            }
        }
        //Some devices have a popup whenever a usb is plugged in; let the user know about it.
        if(deviceDescriptor.hasPopupOnUsbPlug() && !plugged) {
            sb.append(getContext().getString(R.string.usb_plug_unplug_test_usb_popup));
            sb.append("<br>");
            sb.append("<br>");
        }

        //update the unplug count if plugged, otherwise the plug count
        if(plugged) {
            // Any state other than the plugged codes counts as an unplug. From API 17 the wireless
            // code 4 also counts as still plugged, so 0 and -1 trigger the count.
            if(android.os.Build.VERSION.SDK_INT >= 17) {
                if (usbStateReceiver.getPlugState() != 2
                        && usbStateReceiver.getPlugState() != 1 && usbStateReceiver.getPlugState() != 4) {
                    unplugCount++;
                    plugged = false;
                }
            }
            //If we're under api level 17, we only have USB and AC charger check to worry about.
            else {
                if (usbStateReceiver.getPlugState() != 2
                        && usbStateReceiver.getPlugState() != 1) {
                    unplugCount++;
                    plugged = false;
                }
            }
        }
        else {
            // A plug counts only from the source matching the mode, and the default branch accepts
            // AC or USB. In wireless mode below API 17, nothing is ever counted.
            switch (plugMode) {
                case AC_MODE:
                    if(usbStateReceiver.getPlugState() == 1) {
                        plugCount++;
                        plugged = true;
                    }
                    break;
                case USB_MODE:
                    if(usbStateReceiver.getPlugState() == 2) {
                        plugCount++;
                        plugged = true;
                    }
                    break;
                case WIRELESS_MODE:
                    if(android.os.Build.VERSION.SDK_INT >= 17) {
                        if (usbStateReceiver.getPlugState() == 4) {
                            plugCount++;
                            plugged = true;
                        }
                    }
                    break;
                default:
                    if(usbStateReceiver.getPlugState() == 2
                            || usbStateReceiver.getPlugState() == 1) {
                        plugCount++;
                        plugged = true;
                    }
                    break;
            }
        }
        //check that we didn't exceed the required plug or unplug count.  If so, automatically fail the test.
        if(getSystemResult() != TestResult.TestExecutionResult.FAIL) {
            // Only a result that is not already FAIL is checked, and nothing here sets it back, so
            // one excess event fails the test for good.
            if(usbGoalIsPlug && !allowPlugCountExceeded && plugCount > requiredCount) {
                setSystemResult(TestResult.TestExecutionResult.FAIL);
            }
            else if (!usbGoalIsPlug && !allowPlugCountExceeded && unplugCount > requiredCount) {
                setSystemResult(TestResult.TestExecutionResult.FAIL);
            }
        }

        // The count line switches to the exceeded wording under the same condition that triggered
        // the fail above.
        if(usbGoalIsPlug) {
            if(!allowPlugCountExceeded && plugCount > requiredCount) {
                sb.append(String.format(getContext().getString(R.string.usb_plug_test_count_exceeded), plugCount));
            }
            else {
                sb.append(String.format(getContext().getString(R.string.usb_plug_test_count), plugCount));
            }
        }
        else {
            if(!allowPlugCountExceeded && unplugCount > requiredCount) {
                sb.append(String.format(getContext().getString(R.string.usb_unplug_test_count_exceeded), unplugCount));
            }
            else {
                sb.append(String.format(getContext().getString(R.string.usb_unplug_test_count), unplugCount));
            }
        }

        // Here the pass or fail marker always follows the count, unlike waitPlugged and
        // waitUnplugged, which add it only when they pass.
        appendPassFail(sb);
        sb.append("<br><br>");

        String status = "";

        switch (plugMode) {
            case AC_MODE:
                status = getContext().getString(R.string.usb_test_plug_ac_status);
                break;

            case USB_MODE:
                status = getContext().getString(R.string.usb_test_plug_usb_status);
                break;

            case WIRELESS_MODE:
                status = getContext().getString(R.string.usb_test_plug_wireless_status);
                break;

            case BOTH_MODE:
                status = getContext().getString(R.string.usb_test_plug_both_status);
                break;

            default:
                status = getContext().getString(R.string.usb_test_plug_both_status);
                break;
        }

        // The mode's status template is filled with the text for the current plug state.
        sb.append(String.format(status, plugStatusText(usbStateReceiver.getPlugState())));
        setResults(sb.toString());

        // This method only ever schedules itself, every 250 while a state is known, so it keeps
        // updating until the framework stops the test.
        return new TimerTestState(this, "UPDATE_PLUG_STATUS", "updatePlugStatus", 250);
    }

    /**
     * Returns a string based on the plug state.
     */
    public final String plugStatusText(int plugState) {
        // State 2 maps to the USB text and 1 to the AC text. State 4 maps to the wireless text
        // only from API 17. Any other value, including 0 and -1, falls through to the unplugged
        // text.
        String textAttachedTo = "";
        if (plugState == 2 || plugState == 1) {
            if(plugState == 2) {
                textAttachedTo = getContext().getString(R.string.usb_test_plugged_usb);
            }
            else if (plugState == 1){
                textAttachedTo = getContext().getString(R.string.usb_test_plugged_ac);
            }
        }
        if(android.os.Build.VERSION.SDK_INT >= 17) {
            if (plugState == 4) {
                textAttachedTo = getContext().getString(R.string.usb_test_plugged_wireless);
            }
        }

        if (textAttachedTo.isEmpty()) {
            textAttachedTo = getContext().getString(R.string.usb_test_unplugged);
        }
        return textAttachedTo;
    }

    /**
     * Polls for a plug matching the mode, counts it and moves to waitUnplugged; a plug goal that
     * reaches requiredCount passes and moves to updatePlugStatus instead. An unplug goal never
     * passes here.
     */
    public TestState waitPlugged() {
        StringBuilder sb = new StringBuilder();

        setDetailsImage(plugImage);
        // The panel image is set before the -1 check, so it shows even while the test waits for
        // the first intent.
        if(usbStateReceiver.getPlugState() == -1) {
            return new TimerTestState(this, "WAIT_FOR_USB_PLUG", "waitPlugged", 100);
        }
        //Some devices have a popup whenever a usb is plugged in; let the user know about it.
        if(deviceDescriptor.hasPopupOnUsbPlug()) {
            sb.append(getContext().getString(R.string.usb_plug_unplug_test_usb_popup));
            sb.append("<br>");
            sb.append("<br>");
        }
        switch (plugMode) {
            case AC_MODE:
                if(usbStateReceiver.getPlugState() == 1) {
                    plugCount++;
                    plugged = true;
                }
                break;

            case USB_MODE: //for plugged in usb to a computer only, we want to avoid plugged in to a charger and plugged into a computer showing up as the same count, so only
                //check for a usb plug

                if(usbStateReceiver.getPlugState() == 2 && lastPlugState != 1){
                    plugCount++;
                    plugged = true;
                }
                break;
            case WIRELESS_MODE:
                if(android.os.Build.VERSION.SDK_INT >= 17) {
                    if (usbStateReceiver.getPlugState() == 4) {
                        plugCount++;
                        plugged = true;
                    }
                }

                break;
            default:
                if(usbStateReceiver.getPlugState() == 2
                            || usbStateReceiver.getPlugState() == 1){
                    plugCount++;
                    plugged = true;
                }
                break;

        }
        // Recorded on every poll, counted or not, so the USB-mode check compares against the
        // immediately preceding poll.
        lastPlugState = usbStateReceiver.getPlugState();
        if(usbGoalIsPlug) {
            sb.append(String.format(getContext().getString(R.string.usb_plug_test_count), plugCount));
        }
        else {
            sb.append(String.format(getContext().getString(R.string.usb_unplug_test_count), unplugCount));
        }

        sb.append("<br><br>");

        //if we hit our goal, we're done.
        if(usbGoalIsPlug && plugCount >= requiredCount) {
            // The pass is decided only when the count reaches or exceeds the goal; surplus events
            // are judged later by updatePlugStatus.
            setSystemResult(TestResult.TestExecutionResult.PASS);

            appendPassFail(sb);
        }

        switch (plugMode) {
            case AC_MODE:
                sb.append(getContext().getString(R.string.usb_plug_test_waiting_for_plug_from_ac));
                break;

            case USB_MODE:
                // Uses the slot-number variant of the prompt only when a "SlotNumber" device
                // argument exists, filling it with that argument's value.
                if(DeviceArgumentsManager.getInstance().getDeviceArgumentsMap().containsKey("SlotNumber")) {
                    sb.append(String.format(getContext().getString(R.string.usb_plug_test_waiting_for_plug_from_computer_slot_number), DeviceArgumentsManager.getInstance().getDeviceArgumentsMap().get("SlotNumber").getValue()));
                }
                else {
                    sb.append(getContext().getString(R.string.usb_plug_test_waiting_for_plug_from_computer));
                }
                break;

            case WIRELESS_MODE:
                sb.append(getContext().getString(R.string.usb_plug_test_waiting_for_plug_from_wireless));
                break;

            case BOTH_MODE:
                sb.append(getContext().getString(R.string.usb_plug_test_waiting_for_plug_both_mode));
                break;

            default:
                sb.append(getContext().getString(R.string.usb_plug_test_waiting_for_plug_both_mode));
        }

        sb.append("<br><br>");

        String status = "";

        switch (plugMode) {
            case AC_MODE:
                status = getContext().getString(R.string.usb_test_plug_ac_status);
                break;

            case USB_MODE:
                status = getContext().getString(R.string.usb_test_plug_usb_status);
                break;

            case WIRELESS_MODE:
                status = getContext().getString(R.string.usb_test_plug_wireless_status);
                break;

            case BOTH_MODE:
                status = getContext().getString(R.string.usb_test_plug_both_status);
                break;

            default:
                status = getContext().getString(R.string.usb_test_plug_both_status);
                break;
        }

        sb.append(String.format(status, plugStatusText(usbStateReceiver.getPlugState())));

        setResults(sb.toString());

        // A pass goes to updatePlugStatus. Otherwise, a state matching the mode moves to
        // waitUnplugged, and the match checks only the current state. In USB mode, a 2 that
        // follows a 1 moves on even though it was not counted.
        if(getSystemResult() == TestResult.TestExecutionResult.PASS) {
            return new TestState(this, "UPDATE_PLUG_STATUS", "updatePlugStatus");
        }
        else if((android.os.Build.VERSION.SDK_INT >= 17) && usbStateReceiver.getPlugState() == 4
                && plugMode == PlugMode.WIRELESS_MODE) {
            return new TestState(this, "WAIT_FOR_USB_UNPLUG", "waitUnplugged");
        }
        else if ((usbStateReceiver.getPlugState() == 2
                || usbStateReceiver.getPlugState() == 1)
                && plugMode == PlugMode.BOTH_MODE) {
            return new TestState(this, "WAIT_FOR_USB_UNPLUG", "waitUnplugged");
        }
        else if (usbStateReceiver.getPlugState() == 2
                && plugMode == PlugMode.USB_MODE) {
            return new TestState(this, "WAIT_FOR_USB_UNPLUG", "waitUnplugged");
        }
        else if (usbStateReceiver.getPlugState() == 1
                && plugMode == PlugMode.AC_MODE) {
            return new TestState(this, "WAIT_FOR_USB_UNPLUG", "waitUnplugged");
        }

        // Nothing matching is plugged yet; poll again after 250.
        return new TimerTestState(this, "WAIT_FOR_USB_PLUG", "waitPlugged", 250);
    }

    /**
     * Polls for removal of whatever is attached. Each visit that finds nothing plugged counts one
     * unplug and returns to waitPlugged. An unplug goal passes once unplugCount reaches
     * requiredCount.
     */
    public TestState waitUnplugged() {
        StringBuilder sb = new StringBuilder();
        setDetailsImage(unplugImage);

        // Like waitPlugged, the panel image is set before the -1 retry.
        if(usbStateReceiver.getPlugState() == -1) {
            return new TimerTestState(this, "WAIT_FOR_USB_UNPLUG", "waitUnplugged", 100);
        }
        //show the LED instructions for the device, if it has any.
        String ledInstructions = deviceDescriptor.getUsbPluggedLedInstructions();
        // Unlike updatePlugStatus, LED instructions are shown on every poll here, not only after a
        // counted plug.
        if(ledInstructions != null) {
            sb.append(ledInstructions);
            sb.append("<br>");
            sb.append("<br>");
        }

        //update the count if we're not plugged anymore
        if(android.os.Build.VERSION.SDK_INT >=17) {
            // On a first run with a plug goal and requireUnplug, a device already unplugged counts
            // one unplug here at once and then moves to waitPlugged.
            if (usbStateReceiver.getPlugState() != 2
                    && usbStateReceiver.getPlugState() != 1 && usbStateReceiver.getPlugState() != 4) {
                unplugCount++;
                plugged = false;
            }
        }
        else {
            if (usbStateReceiver.getPlugState() != 2
                    && usbStateReceiver.getPlugState() != 1) {
                unplugCount++;
                plugged = false;
            }
        }

        if(usbGoalIsPlug) {
            sb.append(String.format(getContext().getString(R.string.usb_plug_test_count), plugCount));
        }
        else {
            sb.append(String.format(getContext().getString(R.string.usb_unplug_test_count), unplugCount));
        }

        sb.append("<br><br>");

        // Only an unplug goal can pass in this method; plug goals pass in waitPlugged.
        if(!usbGoalIsPlug && unplugCount >= requiredCount) {
            setSystemResult(TestResult.TestExecutionResult.PASS);

            appendPassFail(sb);
        }

        String usbRemove;
        // The removal prompt names the source currently attached, with a generic prompt when the
        // state is 0 or unrecognized.
        if(usbStateReceiver.getPlugState() == 1) {
            usbRemove = getContext().getString(R.string.usb_unplug_test_waiting_for_charger_cable_unplug);
        }
        else if(usbStateReceiver.getPlugState() == 2) {
            usbRemove = getContext().getString(R.string.usb_unplug_test_waiting_for_unplug);
        }
        else if(usbStateReceiver.getPlugState() == 4) {
            usbRemove = getContext().getString(R.string.usb_unplug_test_waiting_for_wireless_unplug);
        }
        else {
            usbRemove = getContext().getString(R.string.usb_unplug_test_waiting_for_usb_or_charger_cable_unplug);
        }
        sb.append(usbRemove);

        sb.append("<br><br>");

        String status = "";

        switch (plugMode) {
            case AC_MODE:
                status = getContext().getString(R.string.usb_test_plug_ac_status);
                break;

            case USB_MODE:
                status = getContext().getString(R.string.usb_test_plug_usb_status);
                break;

            case WIRELESS_MODE:
                status = getContext().getString(R.string.usb_test_plug_wireless_status);
                break;

            case BOTH_MODE:
                status = getContext().getString(R.string.usb_test_plug_both_status);
                break;

            default:
                status = getContext().getString(R.string.usb_test_plug_both_status);
                break;
        }

        sb.append(String.format(status, plugStatusText(usbStateReceiver.getPlugState())));

        setResults(sb.toString());

        // A pass goes to updatePlugStatus, and a source still attached keeps polling every 250.
        // Anything else returns to waitPlugged as a plain TestState, without a delay value.
        if(getSystemResult() == TestResult.TestExecutionResult.PASS) {
            return new TestState(this, "UPDATE_PLUG_STATUS", "updatePlugStatus");
        }
        else if(android.os.Build.VERSION.SDK_INT >=17) {
            if (usbStateReceiver.getPlugState() == 2
                    || usbStateReceiver.getPlugState() == 1 || usbStateReceiver.getPlugState() == 4) {
                return new TimerTestState(this, "WAIT_FOR_USB_UNPLUG", "waitUnplugged", 250);
            }
        }
        else {
            if (usbStateReceiver.getPlugState() == 2
                    || usbStateReceiver.getPlugState() == 1) {
                return new TimerTestState(this, "WAIT_FOR_USB_UNPLUG", "waitUnplugged", 250);
            }
        }

        return new TestState(this, "WAIT_FOR_USB_PLUG", "waitPlugged");
    }

    /**
     * Any result other than PASS shows the fail text, including a result not yet decided.
     */
    public final StringBuilder appendPassFail(StringBuilder sb) {
        sb.append(" - ");
        if(getSystemResult() == TestResult.TestExecutionResult.PASS) {
            sb.append(getContext().getString(R.string.pass_html));
        }
        else {
            sb.append(getContext().getString(R.string.fail_html));
        }

        return sb;
    }

}
