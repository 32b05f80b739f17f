// Stand-in for com.samsung.android.sdk.pen.plugin.interfaces.SpenPenInterface (pen plug-in interface; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.plugin.interfaces;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;

public interface SpenPenInterface {
    void construct();
    void draw(MotionEvent event, RectF rect);
    String getAdvancedSetting();
    Bitmap getBitmap();
    int getColor();
    float getMaxSettingValue();
    float getMinSettingValue();
    long getNativeHandle();
    boolean getPenAttribute(int attribute);
    String getPrivateKeyHint();
    void getProperty(Bundle property);
    float getSize();
    RectF getStrokeRect(PointF[] points, float[] pressures, int[] timestamps, float size, boolean curvable, String advanced);
    void hideAdvancedSetting();
    boolean isCurveEnabled();
    void onLoad(Context context);
    void onUnload();
    void redrawPen(MotionEvent event, RectF rect);
    void setAdvancedSetting(String advanced);
    void setBitmap(Bitmap bitmap);
    void setColor(int color);
    void setCurveEnabled(boolean curvable);
    void setProperty(Bundle property);
    void setReferenceBitmap(Bitmap bitmap);
    void setSize(float size);
    void showAdvancedSetting(Context context, ChangeListener listener, ViewGroup parent);
    boolean unlock(String key);

    interface ChangeListener {
    }
}
