/*
 * Shows the current list choice as a large centred text, with the start button opening the test's
 * list. It registers as the listener only when the test is a CenterTextTest and clears itself in
 * onDestroy. The text callbacks are posted to the UI thread.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.os.Bundle;
import android.widget.TextView;

import com.raltevex.recell.device.android.prodiagnostics.tests.CenterTextTest;

/**
 * List choice screen (DisplayListTest, CarrierSelectionTest): the centre text shows the current
 * choice, and the start button opens the test's list dialog.
 */
public class DisplayListTestActivity extends StartButtonTestActivity implements CenterTextTest.CenterTextTestListener {

    public TextView centerTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For any other test type no listener is set, and the centre text stays empty.
        if (getTest() instanceof CenterTextTest) {
            ((CenterTextTest) getTest()).setCenterTextListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getTest() instanceof CenterTextTest) {
            ((CenterTextTest) getTest()).clearCenterListener(this);
        }
    }

    @Override
    public void setLayout() {
        super.setLayout();
        // Must follow super.setLayout, so that resultsTextView is already in place for the insert.
        centerTextView = CenterTextTestActivity.addCenterTextView(this);
    }

    @Override
    public void setText(final String text) {
        runOnUiThread(() -> centerTextView.setText(text));
    }

    @Override
    public void setTextSize(final float size) {
        // TextView.setTextSize(float) takes sp.
        runOnUiThread(() -> centerTextView.setTextSize(size));
    }
}
