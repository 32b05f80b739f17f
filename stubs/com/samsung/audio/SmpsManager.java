// Stand-in for com.samsung.audio.SmpsManager (Samsung pen sound service (framework); vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.audio;

import android.content.Context;
import android.view.MotionEvent;

public class SmpsManager {
    public static boolean isSupport;

    public SmpsManager(Context context) {
    }

    public void generateSound(MotionEvent event) {
    }

    public int getPenIndex(int type) {
        return 0;
    }

    public void onDestroy() {
    }

    public void setActivePen(int index) {
    }

    public void setThickness(float thickness) {
    }
}
