package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.os.Bundle;

/**
 * A test Activity where the tester may input strokes on the screen using his finger.
 * This test is used to test keyboard touches instead of screen touches.
 *
 */
public class KeyboardTouchTestActivity extends LcdPaintTestActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Replaces the requested height with a fixed 704 while keeping the caller's width, so a tall
     * screen still paints only 704 rows.
     */
    @Override
    public void createBitmap(int width, int height) {
        // The painting area has a fixed height, whatever height is given.
        super.createBitmap(width, 704);
    }
}
