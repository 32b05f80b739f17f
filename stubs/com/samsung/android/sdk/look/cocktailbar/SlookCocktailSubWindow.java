// Stand-in for com.samsung.android.sdk.look.cocktailbar.SlookCocktailSubWindow, the edge-screen
// sub window of the Samsung Look SDK (vendor framework; not obtainable). This device has no edge
// screen, so the sub window shows nothing.
package com.samsung.android.sdk.look.cocktailbar;

import android.content.Context;
import android.widget.LinearLayout;

public class SlookCocktailSubWindow {
    public static SlookCocktailSubWindow getSubWindow(Context context) {
        return new SlookCocktailSubWindow();
    }

    public void requestFeature(int feature) {
    }

    public static void setSubContentView(Context context, LinearLayout view) {
    }
}
