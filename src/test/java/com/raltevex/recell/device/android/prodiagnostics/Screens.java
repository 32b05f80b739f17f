package com.raltevex.recell.device.android.prodiagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAHomeActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAPairingActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * The host's part in the flow tests: opens each screen the app starts, as Android would, and lets
 * the main looper run while the app waits for the stand-in's answers.
 */
final class Screens {

    private Screens() {
    }

    /** Runs the main looper until the condition holds (the server answers arrive on it). */
    static void waitUntil(String what, BooleanSupplier condition) {
        // Gives up after 15 s.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked right after each idle, so a condition that already holds returns without
            // sleeping.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                // Lets the other threads deliver their answers before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure.
                throw new AssertionError(e);
            }
        }
    }

    /** The next screen the app started, if any. */
    static Intent nextStarted() {
        // Idle first, so screens started by posted work are counted too.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the intent off the queue; null if no screen was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the next screen the app started, which must be of the given class. */
    static <T extends Activity> T open(Class<T> type) {
        Intent intent = nextStarted();
        assertNotNull("no screen was started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits until the app starts the given screen and opens it. */
    static <T extends Activity> T awaitScreen(Class<T> type) {
        Intent[] next = new Intent[1];
        // An array because the lambda cannot assign a local; each check takes one started intent
        // off the queue.
        waitUntil(type.getSimpleName(), () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The app's start as the launcher does it, up to the pairing screen. */
    static AftersalesRMAPairingActivity launch() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The launcher screen itself is not kept; only the screen it starts is opened.
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        return open(AftersalesRMAPairingActivity.class);
    }

    /** The app's start as the launcher does it, up to the pairing screen with its disclaimer accepted. */
    static AftersalesRMAPairingActivity launchAndAccept() {
        AftersalesRMAPairingActivity pairing = launch();
        clickDisclaimer(DialogInterface.BUTTON_POSITIVE);
        return pairing;
    }

    /** The pairing by code on the pairing screen, to the RMA home screen of the session the code names. */
    static AftersalesRMAHomeActivity pair(AftersalesRMAPairingActivity pairing, String pairingCode) {
        pairing.pairingCodeInput.setText(pairingCode);
        pairing.startButton.performClick();
        return awaitScreen(AftersalesRMAHomeActivity.class);
    }

    /** From the app's start to the RMA home screen of the session the pairing code names. */
    static AftersalesRMAHomeActivity pairedHome(String pairingCode) {
        return pair(launchAndAccept(), pairingCode);
    }

    static void clickDisclaimer(int button) {
        // The latest dialog must be the disclaimer, or the cast fails.
        AlertDialog disclaimer = (AlertDialog) ShadowDialog.getLatestDialog();
        disclaimer.getButton(button).performClick();
        // Runs the click's posted work before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
