// Stand-in for com.samsung.android.sdk.pen.settingui.SpenShowButtonBgObserver (pen settings button backgrounds; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.widget.TextView;
import com.samsung.android.sdk.pen.util.SPenUtilImage;

public class SpenShowButtonBgObserver {
    public SpenShowButtonBgObserver(Context context, SPenUtilImage utilImage) {
    }

    public void addButtonBackground(TextView view, String name, int a, int b) {
    }

    public void close() {
    }
}
