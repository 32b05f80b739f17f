package com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.gui.BasicActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersales.AftersalesHomeActivity;
import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;

/**
 * Basic activity of the aftersales screens. Its options menu holds the home item
 * (aftersalesModeSettingsHome), which brings the user back to the aftersales home screen of the
 * current flow; screens that must not offer it hide it in onPrepareOptionsMenu.
 */
public class BasicAftersalesActivity extends BasicActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Subclasses may add their own items before calling this.
        getMenuInflater().inflate(R.menu.menu_aftersales, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.aftersalesModeSettingsHome) {
            // Same home screens MainActivity routes to for the aftersales flows.
            Intent intent;
            // The RMA or plain home screen is picked by BuildConfigUtils, so one build always goes
            // to the same home screen.
            if (BuildConfigUtils.isRMAFlow()) {
                intent = new Intent(this, AftersalesRMAHomeActivity.class);
            } else {
                intent = new Intent(this, AftersalesHomeActivity.class);
            }
            // CLEAR_TOP drops the screens above an existing home screen; this one is closed in
            // any case.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            // Returning true marks the item as handled. Every other item goes on to BasicActivity.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
