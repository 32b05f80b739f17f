package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.util.TypedValue;
import android.widget.TextView;

import com.raltevex.recell.device.android.prodiagnostics.tests.CenterTextTest;

/**
 * Screen of the list tests (DisplayListTest, CarrierSelectionTest): the centred text of
 * CenterTextTestActivity plus the start button, whose press lets the test show its list dialog.
 */
public class DisplayListTestActivity extends StartButtonTestActivity implements CenterTextTest.CenterTextTestListener {

    public TextView centerTextView;

    @Override
    public void setLayout() {
        super.setLayout();
        centerTextView = CenterTextTestActivity.addCenterTextView(this);
        ((CenterTextTest) getTest()).setCenterTextListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getTest() instanceof CenterTextTest) {
            ((CenterTextTest) getTest()).clearCenterListener(this);
        }
    }

    @Override
    public void setText(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                centerTextView.setText(text);
            }
        });
    }

    @Override
    public void setTextSize(final float size) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            }
        });
    }
}
