// Stand-in for com.samsung.android.sdk.pen.engine.SpenNotePadDrawing (pen engine (Java part of the Pen SDK); vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import com.samsung.android.sdk.pen.SpenSettingEraserInfo;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;
import java.util.ArrayList;

public class SpenNotePadDrawing extends View {
    public View mPadMovingView;

    public SpenNotePadDrawing(Context context, float ratio) {
        super(context);
    }

    public void close() {
    }

    public void createBitmap(int width, int height) {
    }

    public boolean getBeautifyPen() {
        return false;
    }

    public Bitmap getBitmap() {
        return null;
    }

    public boolean getMagicPen() {
        return false;
    }

    public boolean getMarkerPen() {
        return false;
    }

    public String getPenName() {
        return null;
    }

    public boolean getStrokeState() {
        return false;
    }

    public void offset(float dx, float dy) {
    }

    public void onTouchEraser(MotionEvent event) {
    }

    public void onTouchInput(MotionEvent event) {
    }

    public void onTouchRemover(MotionEvent event) {
    }

    public void refresh() {
    }

    public void setActionListener(ActionListener listener) {
    }

    public void setArabic(boolean arabic) {
    }

    public void setBeautifyPen(boolean on) {
    }

    public void setBoxHeight(float height) {
    }

    public void setEraserSettingInfo(SpenSettingEraserInfo info) {
    }

    public void setLayer(ArrayList<Bitmap> layers) {
    }

    public void setMagicPen(boolean on) {
    }

    public void setMarkerPen(boolean on) {
    }

    public void setPanAndZoom(float panX, float panY, float zoom) {
    }

    public void setPenSettingInfo(SpenSettingPenInfo info) {
    }

    public void setReferenceBitmap(Bitmap bitmap, RectF rect) {
    }

    public void setRemoverSettingInfo(SpenSettingRemoverInfo info) {
    }

    public void setScreenStart(int x, int y) {
    }

    public void setStrokeState(boolean state) {
    }

    public void setStrokeWidth(int width) {
    }

    public void updateFrameBuffer(boolean a, RectF rect) {
    }

    public void updatePadLayer(int a, int b) {
    }

    public void updateRect(RectF rect) {
    }

    public interface ActionListener {
        void onUpdate(MotionEvent event);
    }
}
