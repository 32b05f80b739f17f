package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.tests.DeviceColorTest;

import unnamed.ColorApplyRunnable;

/**
 * Device colour screen: the expected colour's name on a swatch of that colour; the start button
 * (Edit) opens the test's colour list.
 */
public class DeviceColorTestActivity extends StartButtonTestActivity implements DeviceColorTest.DeviceColorTestListener {

    public TextView colorTextView;

    // Accessors for ColorApplyRunnable
    public static TextView getColorTextView(DeviceColorTestActivity activity) {
        return activity.colorTextView;
    }

    /**
     * A colour is dark when its perceived brightness (ITU-R BT.601 weights) is under half.
     */
    public static boolean isActivityColorDark(DeviceColorTestActivity activity, int color) {
        // Examples: pure red gives 0.299 (dark) and pure green gives 0.587 (light). Grey 128 gives
        // 0.502 (light), while grey 127 gives 0.498 (dark).
        double brightness = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return brightness < 0.5;
    }

    public static Logger getLogger(DeviceColorTestActivity activity) {
        return activity.logger;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is set only for a DeviceColorTest. Any other test leaves the swatch unset.
        if (getTest() instanceof DeviceColorTest) {
            ((DeviceColorTest) getTest()).setDeviceColorListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getTest() instanceof DeviceColorTest) {
            ((DeviceColorTest) getTest()).clearDeviceColorListener(this);
        }
    }

    @Override
    public void setLayout() {
        super.setLayout();
        // This shares the centre text helper, which needs the parent's setLayout to have run
        // first.
        colorTextView = CenterTextTestActivity.addCenterTextView(this);
    }

    @Override
    public void setText(final String text) {
        // The test may call from a worker thread, so the update is posted.
        runOnUiThread(() -> colorTextView.setText(text));
    }

    @Override
    public void setTextSize(final float textSize) {
        runOnUiThread(() -> colorTextView.setTextSize(textSize));
    }

    /**
     * White text on a dark swatch, black on a light one.
     */
    @Override
    public void setColor(String color) {
        runOnUiThread(new ColorApplyRunnable(this, color, Color.WHITE, Color.BLACK));
    }
}
