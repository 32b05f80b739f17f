// Stand-in for com.samsung.android.sdk.pen.engine.SpenControlBase (pen engine (Java part of the Pen SDK); vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectLine;
import com.samsung.android.sdk.pen.document.SpenObjectShape;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import java.util.ArrayList;

public class SpenControlBase extends View {
    public SpenControlBase(Context context, SpenPageDoc pageDoc) {
        super(context);
    }

    public Bitmap addShadow(Drawable drawable, int width, int height, int dx, int dy, float radius, float alpha) {
        return null;
    }

    public void adjustObjectRect(SpenObjectShape object) {
    }

    public void cancelTouchEvent() {
    }

    public void close() {
    }

    public void fit(boolean keepRatio) {
    }

    public void fit(SpenObjectShape object, RectF rect) {
    }

    public void fit() {
    }

    public int getBorderAngle() {
        return 0;
    }

    public PointF getConnectorPosition(int index, float value) {
        return null;
    }

    public ControlPaint getControlPaint() {
        return null;
    }

    public PointF getControlPivot(int index) {
        return null;
    }

    public PointF getControlPoint(int index, float value) {
        return null;
    }

    public CoordinateInfo getCoodinateInfo() {
        return null;
    }

    public ActionListener getListener() {
        return null;
    }

    public SpenObjectBase getObjectBase() {
        return null;
    }

    public ArrayList<SpenObjectBase> getObjectList() {
        return null;
    }

    public SpenPageDoc getPageDoc() {
        return null;
    }

    public String getPanKey(int x, int y) {
        return null;
    }

    public int getPixel(int x, int y) {
        return 0;
    }

    public RectF getRect() {
        return null;
    }

    public int getStyle() {
        return 0;
    }

    public ControlTouchManager getTouchManager() {
        return null;
    }

    public void handleTouchDownEvent(ControlTouchManager.TouchZone zone, PointF point, boolean isLongPress) {
    }

    public void handleTouchMoveEvent(ControlTouchManager.TouchZone zone, PointF point) {
    }

    public void handleTouchUpEvent(ControlTouchManager.TouchZone zone, PointF point) {
    }

    public void hideControlContextMenu() {
    }

    public boolean isClippedObject(RectF rect, boolean a, boolean b, boolean c, int d, int e, float f, boolean g, int h, int i) {
        return false;
    }

    public boolean isClosed() {
        return false;
    }

    public boolean isContextMenuVisible() {
        return false;
    }

    public boolean isControlContextMenuShowing() {
        return false;
    }

    public boolean isHoverEnabled() {
        return false;
    }

    public boolean isLongPressStatus() {
        return false;
    }

    public boolean isTouchEnabled() {
        return false;
    }

    public void onDrawBorder(Canvas canvas, RectF rect, SpenObjectBase object) {
    }

    public void onObjectChanged() {
    }

    public void onRectChanged(RectF rect, SpenObjectBase object) {
    }

    public void onRequestScroll(float dx, float dy) {
    }

    public void onZoom() {
    }

    public void registerTouchZone() {
    }

    public void relativeCoordinate(RectF dst, RectF src, CoordinateInfo info) {
    }

    public void resetCoordinateInfo() {
    }

    public Drawable resizeImage(String name, int width, int height) {
        return null;
    }

    public void setContextMenu(ArrayList<SpenContextMenuItemInfo> items) {
    }

    public void setContextMenuVisible(boolean visible) {
    }

    public void setEditable(boolean editable) {
    }

    public void setHoverEnabled(boolean enabled) {
    }

    public void setListener(ActionListener listener) {
    }

    public void setLongPressStatus(boolean status) {
    }

    public void setMinResizeRect(RectF rect) {
    }

    public void setObjectBase(SpenObjectBase object) {
    }

    public void setSmartGuideEnabled(boolean enabled) {
    }

    public void setStyle(int style) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void showControlContextMenu() {
    }

    public interface ActionListener {
        void onClosed(ArrayList<SpenObjectBase> objects);
        void onMenuSelected(ArrayList<SpenObjectBase> objects, int itemId);
        void onObjectChanged(ArrayList<SpenObjectBase> objects);
        void onRectChanged(RectF rect, SpenObjectBase object);
        Bitmap onRequestBackground();
        void onRequestCoordinateInfo(CoordinateInfo info);
        Drawable onRequestHoveringImage();
        int onRequestPixel(int x, int y);
        void onRequestScroll(float dx, float dy);
        void onRotationChanged(float angle, SpenObjectBase object);
        void onVisibleUpdated(ArrayList<SpenObjectBase> objects, boolean visible, boolean isTextBox);
    }

    public static class CoordinateInfo {
        public RectF frameRect = new RectF();
        public PointF pan = new PointF();
        public float zoomRatio = 1f;
    }

    public static class ControlPaint {
        public Paint getPaint(int type) {
            return new Paint();
        }
    }

    public static class ControlTouchManager {
        public int add(TouchZone zone) {
            return 0;
        }
        public PointF getAbsoluteCoordinate(PointF point) {
            return point;
        }
        public RectF getAbsoluteRect(RectF rect) {
            return rect;
        }
        public RectF getControlRect(int index, PointF point) {
            return new RectF();
        }
        public RectF getRelativeRect(RectF rect) {
            return rect;
        }
        public PointF getRotatedPoint(int x, int y, float px, float py, float angle) {
            return new PointF(x, y);
        }
        public boolean onTouchEvent(MotionEvent event) {
            return false;
        }
        public void setCoordinateInfo(PointF pan, float zoomRatio, RectF frameRect) {
        }
        public void setObject(SpenObjectLine object) {
        }
        public void updateTouchZoneList() {
        }
        public static class TouchZone {
            private final int type;
            private final int controlPointIndex;
            public TouchZone(int type, float size) {
                this(type, size, null, -1);
            }
            public TouchZone(int type, float size, PointF point, int controlPointIndex) {
                this.type = type;
                this.controlPointIndex = controlPointIndex;
            }
            public int getControlPointIndex() {
                return controlPointIndex;
            }
            public int getType() {
                return type;
            }
        }
    }
}
