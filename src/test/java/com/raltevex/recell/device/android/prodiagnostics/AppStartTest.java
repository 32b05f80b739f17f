/*
 * Checks the launcher start path in Robolectric: MainActivity hands over to the pairing screen and
 * finishes, and the pairing screen then opens with its disclaimer dialog showing.
 */
package com.raltevex.recell.device.android.prodiagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAPairingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartOpensPairingScreenWithDisclaimer() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(context, MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        // Robolectric only records the started intent, so the pairing screen is built here by hand
        // from that same intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AftersalesRMAPairingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());

        Robolectric.buildActivity(AftersalesRMAPairingActivity.class, next).setup();
        // The latest dialog is taken as the disclaimer because the pairing activity was the last
        // thing set up.
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertNotNull(disclaimer);
        assertTrue(disclaimer.isShowing());
        TextView message = disclaimer.findViewById(android.R.id.message);
        // The disclaimer body is a format string that takes the app name, so the expected text is
        // built the same way.
        assertEquals(String.format(context.getString(R.string.disclaimer_body),
                context.getString(R.string.app_name)), message.getText().toString());
    }
}
