// Stand-in for com.samsung.android.sdk.pen.settingui.SPenDropdownView (pen settings drop-down popup; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.PopupWindow;
import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.sdk.pen.util.SpenUtilLayout;

public class SPenDropdownView {
    protected AccessibilityManager mAccessibilityManager;

    protected Context mContext;

    protected int mSdkVersion;

    protected SPenUtilImage mUtilImage;

    protected SpenUtilLayout mUtilLayout;

    protected PopupWindow window;

    public SPenDropdownView(View anchor, int width, int height, Rect rect) {
        mContext = anchor.getContext();
        window = new PopupWindow(anchor.getContext());
    }

    public void close() {
    }

    public void dismiss() {
    }

    public void setContentView(View view) {
    }

    public void show(View anchor) {
    }
}
