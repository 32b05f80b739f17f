package com.raltevex.recell.device.android.prodiagnostics.gui.aftersales;

import android.os.Bundle;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.gui.BasicActivity;

/**
 * Activity that shows the help of the aftersales builds (opened from the Help item of the test
 * screens).
 */
public class AftersalesHelpActivity extends BasicActivity {
    /**
     * This class extends BasicActivity, not BasicAftersalesActivity, so this screen has no
     * aftersales menu and no home item.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only shows a fixed layout.
        setContentView(R.layout.aftersales_help);
    }
}
