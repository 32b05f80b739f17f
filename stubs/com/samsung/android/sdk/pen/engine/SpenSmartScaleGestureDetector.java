// Stand-in for com.samsung.android.sdk.pen.engine.SpenSmartScaleGestureDetector (pen engine (Java part of the Pen SDK); vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

public class SpenSmartScaleGestureDetector {
    public SpenSmartScaleGestureDetector(Context context, int a) {
    }

    public void close() {
    }

    public void enableHorizontalSmartScroll(boolean enable, Rect a, Rect b, int c, int d) {
    }

    public void enableSmartScale(boolean enable, Rect a, int b, int c, float d, float e) {
    }

    public void enableVerticalSmartScroll(boolean enable, Rect a, Rect b, int c, int d) {
    }

    public State getState() {
        return null;
    }

    public boolean isHorizontalSmartScrollEnabled() {
        return false;
    }

    public boolean isSmartScaleEnabled() {
        return false;
    }

    public boolean isVerticalSmartScrollEnabled() {
        return false;
    }

    public void onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
    }

    public void onHoverEvent(MotionEvent event) {
    }

    public void onTouchEvent(MotionEvent event) {
    }

    public void onZoom(float x, float y, float ratio) {
    }

    public void setLimitHeight(float a, float b) {
    }

    public void setListener(Listener listener) {
    }

    public enum State {
        ZOOMED_STATE, ZOOMIN_STATE, ZOOMOUT_STATE
    }

    public interface Listener {
        void onChangePan(float x, float y);
        void onChangeScale(float x, float y, float ratio);
        boolean onFlick(int direction);
        void onUpdate();
        void onUpdateScreenFrameBuffer();
    }
}
