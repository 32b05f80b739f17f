/*
 * Declares the full set of operations a pen drawing engine exposes to its hosting view. These
 * cover page documents, zoom, pan and zoom pad, scrolling, replay, highlighting, captures, stroke
 * frames and listener registration. It also forwards View and Surface lifecycle and input
 * callbacks, and it includes every pen, eraser, remover, text, shape and selection setting
 * accessor by extending those seven setting interfaces. Nothing here carries an implementation, so
 * callers depend only on these signatures.
 */
package com.samsung.android.sdk.pen.engine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.sdk.pen.SpenSettingViewEraserInterface;
import com.samsung.android.sdk.pen.SpenSettingViewInterface;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.SpenSettingViewRemoverInterface;
import com.samsung.android.sdk.pen.SpenSettingViewSelectionInterface;
import com.samsung.android.sdk.pen.SpenSettingViewShapeInterface;
import com.samsung.android.sdk.pen.SpenSettingViewTextInterface;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectContainer;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenPageDoc;

import java.util.ArrayList;
import java.util.List;

public interface SpenInViewInterface extends SpenSettingViewInterface, SpenSettingViewPenInterface, SpenSettingViewEraserInterface, SpenSettingViewRemoverInterface, SpenSettingViewTextInterface, SpenSettingViewShapeInterface, SpenSettingViewSelectionInterface {
    /**
     * The boolean separates animated redraws of the given region from ordinary ones.
     */
    void UpdateCanvas(Canvas canvas, RectF rect, boolean isAnimation);

    boolean cancelPageDrag();

    void cancelStroke();
    void cancelStrokeFrame();

    void changeStrokeFrame(SpenObjectContainer container);

    void clearHighlight();

    /**
     * The capture calls each return a new Bitmap. capturePage scales by ratio, and its overloads
     * add either an int type or a boolean option.
     */
    Bitmap captureCurrentView(boolean option);

    Bitmap capturePage(float ratio);

    Bitmap capturePage(float ratio, int type);

    Bitmap capturePage(float ratio, boolean option);

    void close();

    /**
     * Searches by object type inside a rect and returns the matches as a list of base objects.
     */
    ArrayList<SpenObjectBase> findObjectInRect(int type, RectF rect, boolean option);

    int getBlankColor();

    SpenControlBase getControl();

    PointF getFrameStartPosition();

    /**
     * These screen getters report integer pixel geometry of the drawing surface.
     */
    int GetRtoBmpItstScrHeight();

    int GetRtoBmpItstScrWidth();

    int GetScreenHeight();

    int GetScreenStartX();

    int GetScreenStartY();

    int GetScreenWidth();

    float getMaxZoomRatio();

    float getMinZoomRatio();

    boolean getPageDocTransparency();

    PointF getPan();

    int getReplayState();

    ArrayList<SpenObjectStroke> getTemporaryStroke();

    float getZoomPadBoxHeight();

    PointF getZoomPadBoxPosition();

    RectF getZoomPadBoxRect();

    PointF getZoomPadPosition();

    RectF getZoomPadRect();

    float getZoomRatio();

    boolean isDottedLineEnabled();

    boolean isEditableTextBox();

    boolean isHorizontalScrollBarEnabled();

    boolean isHorizontalSmartScrollEnabled();

    boolean isHyperTextViewEnabled();

    boolean isLongPressEnabled();

    boolean isScrollBarEnabled();

    boolean isSmartScaleEnabled();

    boolean isTextCursorEnabled();

    boolean isToolTipEnabled();

    boolean isVerticalScrollBarEnabled();

    boolean isVerticalSmartScrollEnabled();

    boolean isZoomPadDrawing();

    boolean isZoomPadEnabled();

    boolean isZoomable();

    /**
     * These mirror the View callbacks of the same names, so an implementing engine must receive
     * them from the view that hosts it.
     */
    boolean onHoverEvent(MotionEvent motionEvent);

    void onLayout(boolean changed, int left, int top, int right, int bottom);

    void onSizeChanged(int width, int height, int oldWidth, int oldHeight);

    boolean onTouchEvent(MotionEvent motionEvent);

    void onVisibilityChanged(View view, int visibility);

    void onWindowFocusChanged(boolean hasFocus);

    void pauseReplay();

    void resumeReplay();

    /**
     * Reworks an existing stroke-frame container, while takeStrokeFrame builds one from a list of
     * strokes. Both need an Activity, a parent ViewGroup and a listener for the result.
     */
    void retakeStrokeFrame(Activity activity, ViewGroup parent, SpenObjectContainer container, SpenStrokeFrameListener listener);

    void setBlankColor(int colorValue);

    void setColorPickerListener(SpenColorPickerListener listener);

    void setControl(SpenControlBase control);

    void setControlListener(SpenControlListener listener);

    /**
     * Enabling dotted lines takes line color and value, blank color, a float array of blank values
     * and an offset in a single call.
     */
    void setDottedLineEnabled(boolean enable, int lineColor, int lineValue, int blankColor, float blankValue[], float offset);

    void setDoubleTapZoomable(boolean set);

    void setEraserChangeListener(SpenEraserChangeListener listener);

    void setFlickListener(SpenFlickListener listener);

    /**
     * Stretching is forced to the given width and height, and the boolean result reports whether
     * the request was accepted.
     */
    boolean setForceStretchView(boolean isForceStretch, int width, int height);
    void setHighlight(ArrayList<SpenHighlightInfo> list);

    void setHorizontalScrollBarEnabled(boolean enabled);

    /**
     * Horizontal smart scroll takes left and right trigger rects plus a margin and a blank amount,
     * and setVerticalSmartScrollEnabled takes the same shape with top and bottom rects.
     */
    void setHorizontalSmartScrollEnabled(boolean enable, Rect leftRect, Rect rightRect, int margin, int blank);

    void setHoverListener(SpenHoverListener hoverListener);

    void setHyperTextListener(SpenHyperTextListener listener);

    void setHyperTextViewEnabled(boolean enabled);

    void setImageAnimationListener(SpenImageAnimationListener imageAnimationListener);

    boolean setLongPressEnabled(boolean isLongPressEnabled);

    void setLongPressListener(SpenLongPressListener listener);

    boolean setMaxZoomRatio(float ratio);

    boolean setMinZoomRatio(float ratio);

    /**
     * One setPageDoc overload binds a page at a size and zoom, and the other takes a flag instead.
     * The setPageDocDrag overloads take either a direction or up to three pages with a stretch
     * flag.
     */
    boolean setPageDoc(SpenPageDoc pageDoc, int width, int height, float zoom);

    boolean setPageDoc(SpenPageDoc pageDoc, boolean isEnabled);

    boolean setPageDocDrag(SpenPageDoc pageDoc, int direction);

    boolean setPageDocDrag(SpenPageDoc pageDoc, SpenPageDoc secondPageDoc, SpenPageDoc thirdPageDoc, boolean isStretch);

    void setPageDragListener(SpenPageDragListener listener);

    void setPageEffectListener(SpenPageEffectListener listener);

    void setPan(PointF pan);

    void setParent(ViewGroup viewGroup);

    void setPenChangeListener(SpenPenChangeListener listener);

    void setPenDetachmentListener(SpenPenDetachmentListener listener);

    void setPenTooltipImage(String type, Drawable image);

    void setPostDrawListener(SpenDrawListener listener);

    void setPreDrawListener(SpenDrawListener listener);

    void setPreTouchListener(SpenTouchListener listener);

    void setRemoverChangeListener(SpenRemoverChangeListener listener);

    void setReplayListener(SpenReplayListener listener);

    void setReplayPosition(int position);

    void setReplaySpeed(int speed);

    void setScrollBarEnabled(boolean enabled);

    void setSelectionChangeListener(SpenSelectionChangeListener listener);

    void setSetPageDocListener(SpenSetPageDocListener listener);

    void setShapeChangeListener(SpenShapeChangeListener listener);

    /**
     * Smart scale likewise bundles a rect, a size and a zoom into one call.
     */
    void setSmartScaleEnabled(boolean enable, Rect rect, int width, int height, float zoom);

    void setTextChangeListener(SpenTextChangeListener listener);

    boolean setTextCursorEnabled(boolean enable);

    void setToolTipEnabled(boolean enabled);

    void setTouchListener(SpenTouchListener listener);

    boolean setTransparentBackgroundColor(boolean isTransparent, int color);

    boolean setTransparentBackgroundImage(Bitmap bitmap, int opacity);

    void setVerticalScrollBarEnabled(boolean enabled);

    void setVerticalSmartScrollEnabled(boolean enable, Rect topRect, Rect bottomRect, int margin, int blank);

    void setView(View view);

    void setZoom(float zoom, float x, float y);

    void setZoomAnimationListener(SpenZoomAnimationListener listener);

    void setZoomDistance(int distance);

    void setZoomListener(SpenZoomListener listener);

    void setZoomPadBoxHeight(float height);

    void setZoomPadBoxHeightEnabled(boolean isBoxHeightEnabled);

    void setZoomPadBoxPosition(PointF position);

    /**
     * Five independent flags switch the zoom pad's buttons on or off together in one call.
     */
    void setZoomPadButtonEnabled(boolean isMarkerButtonEnabled, boolean isNavBoxButtonEnabled, boolean isNavBoxBackBtnEnabled, boolean isOkCancelButtonEnabled, boolean isDeleteButtonEnabled);

    void setZoomPadListener(SpenZoomPadListener listener);

    void setZoomPadPosition(PointF position);

    void setZoomable(boolean isZoomable);

    void startReplay();

    void startTemporaryStroke();

    void startZoomPad();

    void stopReplay();

    void stopTemporaryStroke();

    void stopZoomPad();

    /**
     * Engines that render to a Surface get its creation, size changes and destruction through
     * these three calls, with results reported as booleans for the first two.
     */
    boolean surfaceChanged(Surface surface, int width, int height);

    boolean surfaceCreated(Surface surface);

    void surfaceDestroyed();

    void takeStrokeFrame(Activity activity, ViewGroup parent, List<SpenObjectStroke> list, SpenStrokeFrameListener listener);

    Bitmap drawObjectList(ArrayList<SpenObjectBase> list);

    void update();

    /**
     * Redo and undo each take an array of history records from SpenPageDoc rather than a single
     * record.
     */
    void updateRedo(SpenPageDoc.HistoryUpdateInfo[] historyUpdateInfos);

    void updateScreen();

    void updateUndo(SpenPageDoc.HistoryUpdateInfo[] historyUpdateInfos);

    void updateWithAnimation();

    boolean GetPageEffectWorking();
}
