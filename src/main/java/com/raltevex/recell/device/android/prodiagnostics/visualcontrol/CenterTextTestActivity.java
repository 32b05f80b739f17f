package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.tests.CenterTextTest;

/**
 * Screen of the informational tests (CenterTextTest): one big centred text that the test sets
 * through CenterTextTestListener, shown under the description.
 */
public class CenterTextTestActivity extends BasicTestActivity implements CenterTextTest.CenterTextTestListener {

    public TextView centerTextView;

    @Override
    public void setLayout() {
        centerTextView = addCenterTextView(this);
        ((CenterTextTest) getTest()).setCenterTextListener(this);
    }

    /**
     * Adds the centred text view after the panel image of the test layout.
     */
    public static TextView addCenterTextView(Activity activity) {
        ImageView panel = (ImageView) activity.findViewById(R.id.panelImageView);
        ViewGroup content = (ViewGroup) panel.getParent();
        TextView textView = new TextView(activity);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        content.addView(textView, content.indexOfChild(panel) + 1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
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
