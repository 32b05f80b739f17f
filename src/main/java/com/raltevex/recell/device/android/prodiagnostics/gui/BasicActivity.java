package com.raltevex.recell.device.android.prodiagnostics.gui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.Mode;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.TestSuite;
import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;
import com.raltevex.recell.device.android.prodiagnostics.utils.PreferencesManager;
import com.raltevex.recell.device.android.prodiagnostics.utils.ScreenOrientation;
import com.raltevex.recell.device.android.prodiagnostics.utils.ScreenOrientationManager;

import java.lang.reflect.Field;
import java.util.Locale;

import unnamed.ScreenOrientationListener;

/**
 * Basic activity that all activities should inherit. This activity sets itself up to listen for and respond to screen orientation changes as well as
 * optionally keeping the screen awake.
 */
public class BasicActivity extends AppCompatActivity {

    /**
     * Orientation event listener that listens for changes in the device's orientation (landscape/portrait) to keep the app visually in sync.
     */
    public OrientationEventListener listener;

    /**
     * Logger instance for the activity class.
     */
    public Logger logger;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Set up the logger with the appropriate name.
        logger = new Logger(getClass());

        // Orientation listener, enabled or dropped below depending on the orientation lock
        listener = new ScreenOrientationListener(this, this, this);

        // check if we are running a test, if so update the language to the locale defined in the test
        boolean orientationLocked;
        // Language and orientation lock come from the running test suite; a null suite means no
        // test is active.
        final TestSuite currentTestSuite = ProDiagnostics.getInstance().getTestRunController().getCurrentTestSuite();

        // handle language for tests
        if (currentTestSuite != null) {
            final Configuration config = new Configuration();
            // Starts from the default locale so a suite language with no match leaves the default
            // in place.
            config.locale = Locale.getDefault();

            // use the first available locale matching the test suite's language
            for (final Locale locale : Locale.getAvailableLocales()) {
                if (locale.getLanguage().equals(currentTestSuite.getLanguage())) {
                    config.locale = locale;
                    break;
                }
            }

            // Changes the activity's resources in place, before any layout is inflated by
            // subclasses.
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());

            // lock the screen orientation if specified
            orientationLocked = currentTestSuite.isOrientationLock();
        } else {
            final Configuration config = new Configuration();
            config.locale = Locale.getDefault();
            // Resets to the default locale so an earlier test's language does not linger.
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            orientationLocked = false;
        }

        // apply the language chosen in the GUI, if any
        if (PreferencesManager.getString("lang", null) != null) {
            final Configuration config = new Configuration();
            config.locale = Locale.getDefault();

            // use the first available locale matching the saved language
            for (final Locale locale : Locale.getAvailableLocales()) {
                if (locale.getLanguage().equals(PreferencesManager.getString("lang", ""))) {
                    config.locale = locale;
                    break;
                }
            }

            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }


        // These build flavours always run in portrait and never keep the orientation listener.
        if (BuildConfigUtils.isBBRE() || BuildConfigUtils.isWizard()) {
            listener.disable();
            listener = null;
            // lock orientation if we are building for BBRE or Wizard
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // Check if rotation is locked
            if (orientationLocked || isTestOrientationLocked()) {
                // With the listener set to null, onRestart and onStop skip it.
                listener.disable();
                listener = null;

                // An orientation already set to SENSOR is left alone; otherwise portrait or
                // reverse portrait follows the current screen orientation.
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                    if (ScreenOrientationManager.getInstance().getScreenOrientation() == ScreenOrientation.PORTRAIT_NORMAL) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    }
                }
            } else {
                listener.enable();
            }
        }

        // Set the screen to stay on
        if (Mode.getMode(Mode.ApplicationModes.FACTORY).shouldKeepAwake()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // set the backlight level
        final int backlightLevel = Mode.getMode(Mode.ApplicationModes.FACTORY).getBacklightLevel();
        // A level of 0 or less keeps the system brightness; levels are percentages, so 75 gives a
        // screenBrightness of 0.75.
        if (backlightLevel > 0) {
            final WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = backlightLevel / 100f;
            getWindow().setAttributes(lp);
        }

        // Make the over flow menu (triple dots) to force the display on a device that has a permanent menu key
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                final ViewConfiguration config = ViewConfiguration.get(this);
                // Clears the private flag by reflection so the overflow menu shows on devices with
                // a hardware menu key; any failure is only logged.
                final Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
                if (menuKeyField != null)
                {
                    menuKeyField.setAccessible(true);
                    menuKeyField.setBoolean(config, false);
                }
            } catch (Exception ex) {
                logger.log(Logger.Level.ERROR, "Failed to force the overflow meny on device with physical menu button");
            }
        }

        // The superclass call comes last, after locale and window changes, so it sees the updated
        // configuration.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRestart() {
        // The listener is null when orientation is locked or the build is fixed to portrait.
        if (listener != null) {
            listener.enable();
        }

        super.onRestart();
    }

    @Override
    public void onStop() {
        if (listener != null)
        {
            listener.disable();
        }

        // record the time we went into the background
        PreferencesManager.putLong("lastStop", System.currentTimeMillis());

        super.onStop();
    }

    @Override
    public void recreate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.recreate();
        } else {
            // Fallback restarts the activity with its own intent and closes this instance.
            startActivity(getIntent());
            finish();
        }
    }

    /**
     * Subclasses override this to lock orientation outside a test suite.
     */
    public boolean isTestOrientationLocked() {
        return false;
    }

    /**
     * Hook for subclasses that react to screen rotation.
     */
    public void onScreenRotate() {

    }
}
