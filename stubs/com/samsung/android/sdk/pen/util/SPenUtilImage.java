// Stand-in for com.samsung.android.sdk.pen.util.SPenUtilImage (pen SDK image loading; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

public class SPenUtilImage {
    public SPenUtilImage(Context context, String packageName, float ratio) {
    }

    public ColorStateList getColorStateList(int id) {
        return null;
    }

    public int getIntValueAppliedDensity(float value) {
        return 0;
    }

    public Drawable resizeImage(Resources resources, int id, int width, int height, boolean a) {
        return null;
    }

    public Drawable setDrawableImg(String name) {
        return null;
    }

    public Drawable setDrawableImg(String name, int width, int height) {
        return null;
    }

    public Drawable setDrawableSelectImg(String a, String b, String c) {
        return null;
    }

    public void setViewBackground(View view, Drawable drawable) {
    }

    public void unbindDrawables(View view) {
    }
}
