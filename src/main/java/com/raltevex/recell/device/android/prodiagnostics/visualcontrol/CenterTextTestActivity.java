/*
 * Shows one large centred text that a CenterTextTest sets through its listener, placed just above
 * the results text. setLayout builds the view, and onCreate and onDestroy register and clear this
 * screen as the listener. The text and size callbacks are posted to the UI thread, so a test may
 * call them from any thread.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.tests.CenterTextTest;

/**
 * Information screen: one big centred text that the test supplies (setText, setTextSize), shown
 * above the results.
 */
public class CenterTextTestActivity extends BasicTestActivity implements CenterTextTest.CenterTextTestListener {

    public TextView centerTextView;

    /**
     * Adds the big centred text view above the results of a test screen; shared with the other
     * screens that show a centre text.
     */
    public static TextView addCenterTextView(TestActivity activity) {
        TextView textView = new TextView(activity);
        textView.setId(R.id.centerTextView);
        textView.setGravity(Gravity.CENTER);
        // Default size is 32 sp; setTextSize below also uses sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        ViewGroup parent = (ViewGroup) activity.resultsTextView.getParent();
        // Inserted at the results view's own index, so it takes that slot and the results move one
        // place down.
        parent.addView(textView, parent.indexOfChild(activity.resultsTextView),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Other tests can use this screen too; then no listener is set and the centre text stays
        // empty.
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
        // Must follow super.setLayout, because addCenterTextView needs resultsTextView already in
        // its parent.
        centerTextView = addCenterTextView(this);
    }

    @Override
    public void setText(final String text) {
        runOnUiThread(() -> centerTextView.setText(text));
    }

    @Override
    public void setTextSize(final float size) {
        // TextView.setTextSize(float) takes sp, the same unit as the 32 sp default.
        runOnUiThread(() -> centerTextView.setTextSize(size));
    }
}
