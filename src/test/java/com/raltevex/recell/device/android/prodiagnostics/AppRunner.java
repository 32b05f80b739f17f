package com.raltevex.recell.device.android.prodiagnostics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in Robolectric as the launcher does (MainActivity with the launcher intent, extras
 * port and lang from the system properties app.port and app.lang when set) and prints each screen
 * that comes up, with its texts, until no further screen is started and the app waits for the user.
 * It does the host's part only, and starts the server stand-in first. Started by the README's run
 * command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    public static void main(String[] args) throws Exception {
        // The server stand-in, in its own process, with the sessions (app.sessions, comma-separated
        // id[:pairingCode[:status]]) and configuration folder (app.configs) of the run command.
        System.setProperty("standin.log", "true");
        StandIn standIn = new StandIn(System.getProperty("app.configs", "src/main/res/raw"),
                System.getProperty("app.sessions", "S1:123456").split(","));
        standIn.start();
        Result result;
        try {
            result = new JUnitCore().run(AppRunner.class);
        } finally {
            standIn.stop();
        }
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit code 0 only when the run passed, so the run command can tell.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws ClassNotFoundException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        // An empty value means unset; the extra is then left out rather than sent empty.
        String port = System.getProperty("app.port", "");
        String lang = System.getProperty("app.lang", "");
        if (!port.isEmpty()) {
            intent.putExtra("port", port);
        }
        if (!lang.isEmpty()) {
            intent.putExtra("lang", lang);
        }
        Activity current = show(MainActivity.class, intent);
        // At most 49 screens after the first, so screens that keep starting each other still end
        // the run.
        for (int screens = 1; screens < 50; screens++) {
            // Posted work runs first, so activities it starts are recorded before they are looked
            // for.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                // Starts made from the application context are recorded on the application, so it
                // is asked when the screen started none.
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // An intent without a component cannot be built here, so it counts as waiting.
            if (next == null || next.getComponent() == null) {
                System.out.println("== waiting for the user on " + current.getClass().getSimpleName());
                return;
            }
            current = show(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
    }

    private static Activity show(Class<? extends Activity> type, Intent intent) {
        // Taken before the build, so a dialog left over from an earlier screen is not printed
        // again.
        Dialog before = ShadowDialog.getLatestDialog();
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== screen " + type.getSimpleName() + " (" + activity.getTitle() + ")");
        printTexts(activity.getWindow().getDecorView(), "   ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a new dialog that is still showing is printed; one already dismissed is skipped.
        if (dialog != null && dialog != before && dialog.isShowing()) {
            System.out.println("   -- dialog");
            printTexts(dialog.getWindow().getDecorView(), "      ");
        }
        return activity;
    }

    private static void printTexts(View view, String indent) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                // Continuation lines get the same indent, so multi-line texts stay under their
                // screen.
                System.out.println(indent + text.toString().replace("\n", "\n" + indent));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
