/*
 * Selects a single shape object and lets the user edit the text it carries. It draws the selection
 * border with draggable control-point handles, and hosts a SpenTextBox, created in
 * onAttachedToWindow, that edits the shape's text. Touches go first to onTouchEvent, then to the
 * base touch manager and to a GestureDetector. The detector's tap, double-tap and long-press
 * callbacks place the cursor, select text or switch into edit mode. The mEditable flag splits two
 * modes. When not editable, dragging a control-point zone moves the point on an unrotated preview
 * copy, mObjectShapeForMove, and the real object changes only on touch up. When editable, the text
 * calls are forwarded to the text box, whose events return through mTextBoxActionListener.
 */
package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectShape;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.document.SpenPath;
import com.samsung.android.sdk.pen.document.textspan.SpenAlignmentParagraph;
import com.samsung.android.sdk.pen.document.textspan.SpenBulletParagraph;
import com.samsung.android.sdk.pen.document.textspan.SpenFontNameSpan;
import com.samsung.android.sdk.pen.document.textspan.SpenFontSizeSpan;
import com.samsung.android.sdk.pen.document.textspan.SpenForegroundColorSpan;
import com.samsung.android.sdk.pen.document.textspan.SpenLineSpacingParagraph;
import com.samsung.android.sdk.pen.util.SpenControlUtil;
import com.samsung.android.sdk.pen.util.SpenError;

/**
 * Acts as both the selection control and the text API for one shape. Most text methods are no-ops
 * or return defaults until mTextBox exists.
 */
public class SpenControlShape extends SpenControlBase implements SpenTextBoxInterface {
    public static final boolean DBG = true;
    public static final String DEFAULT_EDIT_POINT = "shape_point_edit";
    public static final String TAG = "SpenControlShape";
    /**
     * Margins are kept here as well as being passed on, so that a text box created later in
     * onAttachedToWindow receives the same values.
     */
    public int BOTTOM_MARGIN;
    public int LEFT_MARGIN;
    public int RIGHT_MARGIN;
    public int TOP_MARGIN;
    /**
     * Radius of each control-point touch zone: half the resize icon size. It is set only in
     * registerTouchZone's non-editable branch and stays 0 until that branch first runs.
     */
    public float mControlPointZoneSize;
    public Drawable mControlPointDrawable;
    /**
     * The last applied drag position for a control point, in the control's unrotated frame. It is
     * set on touch down and advanced only when a move is actually applied.
     */
    public PointF mPrevRotatedPoint;
    public SpenTextBox mTextBox;
    public SpenSettingTextInfo mTextSettingInfo = null;
    public GestureListener mGestureListener = null;
    /**
     * Set by onSizeChanged. It is consumed by onDraw in edit mode to refit the text box once, and
     * by handleTouchMoveEvent, which then clears the drag-preview flag.
     */
    public boolean mSizeChanged = false;
    public boolean mEditable = false;
    public boolean mDisableDoubleTapTextSelection = false;
    /**
     * When true, the next isObjectChanged call reports no change and then clears the flag, so one
     * resize or internal fit suppresses exactly one report.
     */
    public boolean mBlockObjectChanged = false;
    /**
     * A one-shot preference. It is handed to the text box on attach or on entering edit mode, then
     * reset to true, so a false value affects only the next handoff.
     */
    public boolean mIsShowSoftInputEnable = true;
    /**
     * Character limit, where -1 means none has been set. It is applied to the text box on attach
     * only when it differs from -1.
     */
    public int mTextLimitCount = -1;
    public SpenTextBoxInterface.ActionListener mActionListener = null;
    public final Context mContext;
    /**
     * Created on the constructing thread, so its posts run on that thread's looper. fit uses it to
     * move text-box refits off other threads.
     */
    public final Handler mTextUpdateHandler = new Handler();
    /**
     * The thread that built this control. fit compares the current thread against it to choose
     * between a direct call and a post.
     */
    public final Thread mCurrentThread;
    /**
     * An unrotated copy of the shape in view-relative coordinates. Control-point drags are applied
     * to this copy and drawn by drawPath until touch up commits them to the real object.
     */
    public SpenObjectShape mObjectShapeForMove = null;
    /**
     * Becomes true once a control-point drag passes the 20-pixel threshold. While true, every move
     * is applied, and touch up commits the result.
     */
    public boolean mTrivialMovingEn = false;
    /**
     * Control-point count seen at the last non-editable registerTouchZone. fit re-registers the
     * zones when the shape's current count differs.
     */
    public int mShapeControlPointCount = 0;
    public final GestureDetector mGestureDetector;
    /**
     * Tracks whether a down event has been seen for the current gesture, so that a stray move can
     * be turned into a down.
     */
    public boolean mIsTouchDownEventHistory = false;
    public final PointF mTouchDownPoint;
    /**
     * Set when a move is converted into a down. handleTouchDownEvent then passes true to the base
     * handler and accepts a touch with no zone type.
     */
    public boolean mIsTouchDownOnFirstSelection = false;
    public Bitmap mControlShapePointShadowBitmap = null;
    /**
     * True while handleTouchUpEvent runs. During that time fitInternal leaves mBlockObjectChanged
     * alone, so the commit made on touch up is still reported as a change.
     */
    public boolean mTransactionTouchUpEvent = false;
    /**
     * Receives events from the text box. It relays focus, menu, selection and setting changes to
     * mActionListener or the base listener, and refits the control when the text box changes the
     * object.
     */
    public final SpenTextBox.TextBoxActionListener mTextBoxActionListener = new SpenTextBox.TextBoxActionListener() {

        @Override
        public void onFocusChanged(boolean focus) {
            Log.d(SpenControlShape.TAG, "onFocusChanged() foucs = " + (focus ? "true" : "false"));
            if (SpenControlShape.this.mActionListener != null) {
                SpenControlShape.this.mActionListener.onFocusChanged(focus);
            }
        }

        @Override
        public void onMoreButtonDown(SpenObjectShape object) {
            Log.d(SpenControlShape.TAG, "onMoreButtonDown()");
            if (SpenControlShape.this.mActionListener != null) {
                SpenControlShape.this.mActionListener.onMoreButtonDown(object);
            }
        }

        @Override
        public void onObjectChanged(SpenObjectShape object) {
            Log.d(SpenControlShape.TAG, "onObjectChanged()");
            // Runs only while a shape with a rect is bound. It recomputes the coordinate info,
            // adjusts the object rect, fits the control to it and rebuilds the touch zones before
            // redrawing.
            if (SpenControlShape.this.getObject() != null && SpenControlShape.this.getObject().getRect() != null) {
                SpenControlShape.this.resetCoordinateInfo();
                SpenControlShape.this.adjustObjectRect(SpenControlShape.this.getObject());
                SpenControlShape spenControlShape = SpenControlShape.this;
                spenControlShape.fit(spenControlShape.getObject(), SpenControlShape.this.getRect());
                SpenControlShape.this.getTouchManager().updateTouchZoneList();
                SpenControlShape.this.invalidate();
            }
        }

        @Override
        public void onVisibleUpdated(SpenObjectShape object, boolean focus, boolean isContextMenu) {
            Log.d(SpenControlShape.TAG, "onVisibleUpdated() visible = " + (focus ? "true" : "false"));
            if (SpenControlShape.this.getListener() != null) {
                SpenControlShape.this.getListener().onVisibleUpdated(SpenControlShape.this.getObjectList(), focus, isContextMenu);
            }
        }

        @Override
        public void onUndo() {
            Log.d(SpenControlShape.TAG, "onUndo()");
            // mEditable is cleared only for the duration of onObjectChanged and is set to true
            // afterwards, so it ends true whatever its earlier value was.
            SpenControlShape.this.mEditable = false;
            SpenControlShape.this.onObjectChanged();
            SpenControlShape.this.mEditable = true;
        }

        @Override
        public void onExceedLimit() {
        }

        @Override
        public void onSettingTextInfoChanged(SpenSettingTextInfo info, boolean serviceOnly) {
            if (info != null) {
                Log.d(SpenControlShape.TAG, "onSettingTextInfoChanged() size = " + info.size + ", color = " + info.color + ", style = " + info.style + ", font = " + info.font + ", align = " + info.align + ", lineSpacing = " + info.lineSpacing + ", lineSpacingType = " + info.lineSpacingType + ", bulletType = " + info.bulletType + ", isRTL = " + (info.isRTLmode ? "true" : "false"));
            }
            // Copies the text box's current attributes into the cache that getTextSettingInfo
            // returns. The external listener hears of the change only when serviceOnly is true.
            if (info != null) {
                SpenControlShape.this.mTextSettingInfo.style = info.style;
                SpenControlShape.this.mTextSettingInfo.color = info.color;
                SpenControlShape.this.mTextSettingInfo.size = info.size;
                SpenControlShape.this.mTextSettingInfo.font = info.font;
                SpenControlShape.this.mTextSettingInfo.align = info.align;
                SpenControlShape.this.mTextSettingInfo.lineIndent = info.lineIndent;
                SpenControlShape.this.mTextSettingInfo.lineSpacing = info.lineSpacing;
                SpenControlShape.this.mTextSettingInfo.lineSpacingType = info.lineSpacingType;
                SpenControlShape.this.mTextSettingInfo.direction = info.direction;
                SpenControlShape.this.mTextSettingInfo.bulletType = info.bulletType;
                SpenControlShape.this.mTextSettingInfo.isRTLmode = info.isRTLmode;
                if (SpenControlShape.this.mActionListener != null && serviceOnly) {
                    SpenControlShape.this.mActionListener.onSettingTextInfoChanged(info);
                }
            }
        }

        @Override
        public void onRequestScroll(float scrollX, float scrollY) {
            SpenControlShape.this.onRequestScroll(scrollX, scrollY);
        }

        @Override
        public void onRequestCoordinateInfo(SpenControlBase.CoordinateInfo info) {
            if (SpenControlShape.this.getListener() != null) {
                SpenControlShape.this.getListener().onRequestCoordinateInfo(info);
            }
        }

        @Override
        public boolean onSelectionChanged(int selectionStart, int selectionEnd) {
            Log.d(SpenControlShape.TAG, "onSelectionChanged() start = " + selectionStart + ", end = " + selectionEnd);
            if (SpenControlShape.this.mActionListener != null) {
                return SpenControlShape.this.mActionListener.onSelectionChanged(selectionStart, selectionEnd);
            }
            // With no action listener attached, the selection change is accepted by default.
            return true;
        }
    };

    public SpenControlShape(Context context, SpenPageDoc pageDoc) {
        super(context, pageDoc);
        Log.d(TAG, "SpenControlShape()");
        this.mContext = context;
        this.mTouchDownPoint = new PointF();
        this.mTextSettingInfo = new SpenSettingTextInfo();
        this.mGestureListener = new GestureListener();
        this.mGestureDetector = new GestureDetector(context, this.mGestureListener);
        this.mGestureDetector.setOnDoubleTapListener(new DoubleTapListener());
        // Sizes the edit-point icon from a dimension resource, tints it with a control paint color
        // using MULTIPLY, and pre-renders a shadowed bitmap. drawControlPoint draws that bitmap
        // once per handle.
        int imageSize = SpenControlUtil.getDimensionPixelSize(this.mContext, "control_handler_edit_icon_size");
        this.mControlPointDrawable = resizeImage(DEFAULT_EDIT_POINT, imageSize, imageSize);
        if (this.mControlPointDrawable != null) {
            this.mControlPointDrawable.setColorFilter(getControlPaint().getPaint(10).getColor(), PorterDuff.Mode.MULTIPLY);
            this.mControlShapePointShadowBitmap = addShadow(this.mControlPointDrawable, this.mControlPointDrawable.getIntrinsicHeight(), this.mControlPointDrawable.getIntrinsicWidth(), -16777216, 3, 1.0f, 3.0f);
        }
        // Reads a device feature flag by reflection. If the class or either method is missing, or
        // the call fails in any way, double-tap text selection is disabled.
        try {
            Object cscCscFeatureObj = Class.forName("com.sec.android.app.CscFeature").getMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
            this.mDisableDoubleTapTextSelection = ((Boolean) cscCscFeatureObj.getClass().getMethod("getEnableStatus", String.class, Boolean.TYPE).invoke(cscCscFeatureObj, "CscFeature_Framework_DisableDoubleTapTextSelection", false)).booleanValue();
        } catch (NoClassDefFoundError e) {
            this.mDisableDoubleTapTextSelection = true;
            e.printStackTrace();
        } catch (Exception e2) {
            this.mDisableDoubleTapTextSelection = true;
            e2.printStackTrace();
        }
        // Recorded last, so fit can tell whether a later call arrives on this same thread.
        this.mCurrentThread = Thread.currentThread();
    }

    private class DoubleTapListener implements GestureDetector.OnDoubleTapListener {

        @Override
        public boolean onDoubleTap(MotionEvent ev) {
            // When double-tap selection is disabled, the tap is still consumed, so nothing else
            // acts on it.
            if (SpenControlShape.this.mDisableDoubleTapTextSelection) {
                return true;
            }
            SpenObjectShape object = (SpenObjectShape) SpenControlShape.this.getObjectBase();
            SpenControlBase.ControlTouchManager controlTouchManager = SpenControlShape.this.getTouchManager();
            if (controlTouchManager == null) {
                return true;
            }
            RectF boxRect = controlTouchManager.getRelativeRect(object.getRect());
            if (boxRect == null) {
                return true;
            }
            // Rotates the tap point by minus the shape's rotation around the box center, which
            // puts it in the box's unrotated frame. For example, with rotation 0, box left 100 and
            // top 50, a tap at (130, 70) selects at (30, 20) inside the box.
            PointF rotatedPoint = controlTouchManager.getRotatedPoint((int) ev.getX(), (int) ev.getY(), boxRect.centerX(), boxRect.centerY(), SpenControlShape.this.getObject().getRotation() * -1.0f);
            if (boxRect.contains(rotatedPoint.x, rotatedPoint.y) && SpenControlShape.this.mEditable) {
                SpenControlShape.this.mTextBox.setSelection(rotatedPoint.x - boxRect.left, rotatedPoint.y - boxRect.top);
                SpenControlShape.this.mTextBox.needSoftInputShow();
                SpenControlShape.this.mTextBox.showSoftInput();
            }
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent ev) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent ev) {
            return false;
        }
    }

    private class GestureListener implements GestureDetector.OnGestureListener {
        public boolean mIsStart = false;

        @Override
        public boolean onDown(MotionEvent ev) {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent ev) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent ev) {
            // mIsStart becomes true at the first ACTION_DOWN through start(). Before that, and
            // whenever no text box exists, the tap does nothing but is still consumed.
            if (this.mIsStart && SpenControlShape.this.mTextBox != null) {
                SpenObjectShape object = (SpenObjectShape) SpenControlShape.this.getObjectBase();
                SpenControlBase.ControlTouchManager controlTouchManager = SpenControlShape.this.getTouchManager();
                if (controlTouchManager == null) {
                    return true;
                }
                RectF boxRect = controlTouchManager.getRelativeRect(object.getRect());
                if (boxRect == null) {
                    return true;
                }
                PointF rotatedPoint = controlTouchManager.getRotatedPoint((int) ev.getX(), (int) ev.getY(), boxRect.centerX(), boxRect.centerY(), SpenControlShape.this.getObject().getRotation() * -1.0f);
                // Inside the box, an editable control moves the cursor to the tap. A non-editable
                // one enters edit mode, unless the shape's text is read-only: it raises, enables
                // and measures the text box first, then calls setEditable(true).
                if (boxRect.contains(rotatedPoint.x, rotatedPoint.y)) {
                    if (SpenControlShape.this.mEditable) {
                        SpenControlShape.this.mTextBox.setCursorPos(rotatedPoint.x - boxRect.left, rotatedPoint.y - boxRect.top);
                        SpenControlShape.this.mTextBox.needSoftInputShow();
                        SpenControlShape.this.mTextBox.showSoftInput();
                    } else if (!object.isTextReadOnlyEnabled()) {
                        SpenControlShape.this.mTextBox.bringToFront();
                        SpenControlShape.this.mTextBox.enableTextInput(true);
                        SpenControlShape.this.mTextBox.fit(true, true);
                        SpenControlShape.this.mTextBox.measureText();
                        SpenControlShape.this.setEditable(true);
                        SpenControlShape.this.hideControlContextMenu();
                    }
                }
                // The context menu is shown after any tap that gets this far, whether it landed
                // inside or outside the box, unless the style is 2.
                if (SpenControlShape.this.getStyle() != 2) {
                    SpenControlShape.this.showControlContextMenu();
                }
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent ev) {
            SpenObjectShape object = (SpenObjectShape) SpenControlShape.this.getObjectBase();
            SpenControlBase.ControlTouchManager controlTouchManager = SpenControlShape.this.getTouchManager();
            if (controlTouchManager != null) {
                RectF boxRect = controlTouchManager.getRelativeRect(object.getRect());
                if (boxRect != null) {
                    PointF rotatedPoint = controlTouchManager.getRotatedPoint((int) ev.getX(), (int) ev.getY(), boxRect.centerX(), boxRect.centerY(), SpenControlShape.this.getObject().getRotation() * -1.0f);
                    // Long press works only in edit mode. It leaves view mode, forwards box-local
                    // coordinates, and sets the long-press status that ACTION_UP checks to finish
                    // the selection.
                    if (boxRect.contains(rotatedPoint.x, rotatedPoint.y) && SpenControlShape.this.mEditable) {
                        SpenControlShape.this.mTextBox.setViewModeEnabled(false);
                        SpenControlShape.this.mTextBox.longPress(rotatedPoint.x - boxRect.left, rotatedPoint.y - boxRect.top);
                        SpenControlShape.this.setLongPressStatus(true);
                    }
                }
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        public void start() {
            this.mIsStart = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a text box, or once closed, events are swallowed. When touch is disabled, any
        // touch in progress is cancelled and the event is not consumed.
        if (this.mTextBox == null || isClosed()) {
            return true;
        }
        if (!isTouchEnabled()) {
            cancelTouchEvent();
            return false;
        }
        // Only a plain ACTION_DOWN arms the gesture listener. A move rewritten into a down below
        // happens after this check.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.mGestureListener.start();
        }
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.mIsTouchDownEventHistory = true;
                this.mTouchDownPoint.x = ev.getX();
                this.mTouchDownPoint.y = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                this.mIsTouchDownEventHistory = false;
                performClick();
                // After a long press, lifting the finger tells the text box that the selection may
                // have changed. handleTouchUpEvent clears the status.
                if (isLongPressStatus()) {
                    this.mTextBox.selectionChange();
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move without a preceding down is treated as a new touch down.
                if (!this.mIsTouchDownEventHistory) {
                    ev.setAction(MotionEvent.ACTION_DOWN);
                    this.mIsTouchDownEventHistory = true;
                    this.mIsTouchDownOnFirstSelection = true;
                    this.mTouchDownPoint.x = ev.getX();
                    this.mTouchDownPoint.y = ev.getY();
                } else if (this.mIsTouchDownEventHistory) {
                    PointF currentPoint = new PointF(ev.getX(), ev.getY());
                    // The straight-line distance from the down point, truncated to an int, must
                    // exceed 70 pixels to hide the menu. A move of (50, 50) gives 70 and keeps the
                    // menu; a move of (60, 40) gives 72 and hides it.
                    if (((int) Math.sqrt(Math.pow(Math.abs(this.mTouchDownPoint.x - currentPoint.x), 2.0d) + Math.pow(Math.abs(this.mTouchDownPoint.y - currentPoint.y), 2.0d))) > 70) {
                        hideControlContextMenu();
                        break;
                    }
                }
                break;
        }
        // Both the touch manager and the gesture detector receive the event after any rewrite, so
        // a converted move reaches them as a down. The touch manager's result is what gets
        // returned.
        boolean result = getTouchManager().onTouchEvent(ev);
        this.mGestureDetector.onTouchEvent(ev);
        return result;
    }

    /**
     * True when a text box exists. Text methods use it to become no-ops, or to return defaults,
     * before attach or after close.
     */
    private boolean checkTextBoxValidation() {
        if (this.mTextBox != null) {
            return true;
        }
        return false;
    }

    /**
     * Guards the cursor and selection APIs. Calling them outside edit mode raises error 8.
     */
    private void checkInvalidStateEditable() {
        if (!this.mEditable) {
            SpenError.ThrowUncheckedException(8);
            throw null;
        }
    }

    /**
     * Accepted ranges are align -1 to 3, direction 0 or 1, a non-null font, non-negative
     * lineSpacing and size, and style 0 to 7. A null info throws NullPointerException when align
     * is read.
     */
    private void checkSettingTextInfo(SpenSettingTextInfo info) {
        if (info.align < -1 || info.align > 3) {
            SpenError.ThrowUncheckedException(7);
            throw null;
        } else if (info.direction < 0 || info.direction > 1) {
            SpenError.ThrowUncheckedException(7);
            throw null;
        } else if (info.font == null || info.lineSpacing < 0.0f || info.size < 0.0f) {
            SpenError.ThrowUncheckedException(7);
            throw null;
        } else if (info.style < 0 || info.style > 7) {
            SpenError.ThrowUncheckedException(7);
            throw null;
        }
    }

    @Override
    public void setEditable(boolean bEditable) {
        Log.d(TAG, "setEditable() " + (bEditable ? "true" : "false"));
        if (isClosed()) {
            return;
        }
        // Acts only on an actual change of mode, so repeating a value neither reshows the keyboard
        // nor re-fires listeners.
        if (this.mEditable != bEditable) {
            this.mEditable = bEditable;
            if (this.mEditable) {
                super.setContextMenuVisible(false);
                if (this.mTextBox != null) {
                    this.mTextBox.bringToFront();
                    // Hands over the one-shot soft-input preference, then restores the default for
                    // the next time.
                    this.mTextBox.setShowSoftInputEnable(this.mIsShowSoftInputEnable);
                    this.mIsShowSoftInputEnable = true;
                    this.mTextBox.enableTextInput(true);
                }
            } else {
                super.setContextMenuVisible(true);
                if (this.mTextBox != null) {
                    // When leaving edit mode, the object is updated from the text before the text
                    // box is hidden. The listener is then told that the selection is visible
                    // again.
                    onObjectChanged();
                    this.mTextBox.setFocusable(false);
                    this.mTextBox.hideTextBox();
                    this.mTextBox.hideSoftInput();
                    if (getListener() != null) {
                        getListener().onVisibleUpdated(getObjectList(), true, true);
                    }
                }
            }
            // Zones are rebuilt because registerTouchZone adds control-point zones only when not
            // editable. Raising the control after leaving edit mode puts it above the text box.
            if (getObject() != null) {
                registerTouchZone();
            }
            if (!this.mEditable) {
                bringToFront();
            }
        }
    }

    @Override
    public void setMargin(int left, int top, int right, int bottom) {
        Log.d(TAG, "setMargin() left : " + left + ", top : " + top + ", right : " + right + ", bottom : " + bottom);
        this.BOTTOM_MARGIN = bottom;
        this.RIGHT_MARGIN = right;
        this.TOP_MARGIN = top;
        this.LEFT_MARGIN = left;
        if (checkTextBoxValidation()) {
            this.mTextBox.setMargin(left, top, right, bottom);
        }
    }

    public void setDisableDoubleTapTextSelection(boolean disable) {
        this.mDisableDoubleTapTextSelection = disable;
        if (checkTextBoxValidation()) {
            this.mTextBox.setDisableDoubleTapTextSelection(disable);
        }
    }

    /**
     * Accepts only a non-null rect with positive width and height. onAttachedToWindow uses it to
     * skip creating a text box for an empty shape.
     */
    private boolean verifyRect(RectF rect) {
        if (rect == null) {
            return false;
        }
        if (rect.width() <= 0.0f || rect.height() <= 0.0f) {
            return false;
        }
        return true;
    }

    /**
     * Casts the bound base object. A non-shape object bound through the base class would throw
     * ClassCastException here.
     */
    public SpenObjectShape getObject() {
        Log.d(TAG, "getObject()");
        return (SpenObjectShape) getObjectBase();
    }

    @Override
    public PointF getControlPoint(int control, float angle) {
        return getObject().getControlPoint(control, angle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (checkTextBoxValidation()) {
            // A pending size change is consumed here in edit mode by a single text-box refit.
            // Nothing is drawn until a text box exists.
            if (this.mSizeChanged && this.mTextBox != null && this.mEditable) {
                this.mSizeChanged = false;
                this.mTextBox.fit(true, false);
            }
            super.onDraw(canvas);
        }
    }

    private void drawControlPoint(Canvas canvas) {
        // Handles are drawn only outside edit mode. Each icon is centered on its control point's
        // touch rect: a 45-pixel icon gives a half size of Math.round(22.5) = 23, so it spans 46
        // pixels.
        if (this.mControlPointDrawable != null && !this.mEditable) {
            int imageWidth = SpenControlUtil.getDimensionPixelSize(this.mContext, "control_handler_edit_icon_size");
            int count = getObject().getControlPointCount();
            for (int i = 0; i < count; i++) {
                RectF rectZone = getTouchManager().getControlRect(imageWidth, getObject().getControlPoint(i, 0.0f));
                int edit_icon_width = this.mControlPointDrawable.getIntrinsicWidth();
                int edit_icon_height = this.mControlPointDrawable.getIntrinsicHeight();
                int edit_icon_halfWidth = Math.round(((float) edit_icon_width) / 2.0f);
                int edit_icon_halfHeight = Math.round(((float) edit_icon_height) / 2.0f);
                int x = Math.round(rectZone.centerX());
                int y = Math.round(rectZone.centerY());
                Rect drawRec = new Rect();
                drawRec.set(x - edit_icon_halfWidth, y - edit_icon_halfHeight, x + edit_icon_halfWidth, y + edit_icon_halfHeight);
                this.mControlPointDrawable.setBounds(new Rect(drawRec.left, drawRec.top, drawRec.right, drawRec.bottom));
                canvas.drawBitmap(this.mControlShapePointShadowBitmap, (float) drawRec.left, (float) drawRec.top, null);
            }
            // While a drag is in progress and no resize is pending, the preview shape's outline is
            // also drawn.
            if (this.mTrivialMovingEn && !this.mSizeChanged) {
                drawPath(canvas);
            }
        }
    }

    private void drawPath(Canvas canvas) {
        // Draws the path of the unrotated preview copy, already in view coordinates, with control
        // paint 0.
        SpenPath path = new SpenPath();
        this.mObjectShapeForMove.getPath(path);
        canvas.drawPath(path.copyToAndroidPath(), getControlPaint().getPaint(0));
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        // Visibility 4 (INVISIBLE) hides the keyboard and 0 (VISIBLE) shows it. Other values leave
        // the keyboard alone.
        if (visibility == 4) {
            hideSoftInput();
        } else if (visibility == 0) {
            showSoftInput();
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onAttachedToWindow() {
        // The control is fitted first, so getRect reflects the bound shape before the text box is
        // sized from it.
        super.fit();
        RectF rect = getRect();
        SpenObjectShape objectShape = (SpenObjectShape) getObjectBase();
        if (verifyRect(rect)) {
            if (!getPageDoc().isValid()) {
                return;
            }
            // The text box is added to this control's parent and must be a ViewGroup. It is sized
            // to the page and bound to the shape, and its cursor is restored from the object's
            // stored position.
            this.mTextBox = new SpenTextBox(getContext(), (ViewGroup) getParent(), getPageDoc().getWidth(), getPageDoc().getHeight());
            this.mTextBox.setObjectText(objectShape);
            this.mTextBox.setDisableDoubleTapTextSelection(this.mDisableDoubleTapTextSelection);
            this.mTextBox.setTextBoxListener(this.mTextBoxActionListener);
            this.mTextBox.setSelection(objectShape.getCursorPosition(), true);
            this.mTextBox.setMargin(this.LEFT_MARGIN, this.TOP_MARGIN, this.RIGHT_MARGIN, this.BOTTOM_MARGIN);
            this.mTextBox.setShowSoftInputEnable(this.mIsShowSoftInputEnable);
            this.mIsShowSoftInputEnable = true;
            this.mTextBox.enableTextInput(this.mEditable);
            this.mTextBox.setHoverEnabled(isHoverEnabled());
            // Applies a limit set before attach. It is stored in mTextLimitCount because the text
            // box did not exist yet.
            if (this.mTextLimitCount != -1) {
                this.mTextBox.setTextLimit(this.mTextLimitCount);
            }
            // The accessibility description uses the plain text, or an empty string when the text
            // box returns null.
            String contentDescription = this.mTextBox.getText(false);
            if (contentDescription == null) {
                contentDescription = "";
            }
            setContentDescription("TextBox " + contentDescription);
            sendAccessibilityEvent(128);
            // In edit mode the text box is fitted to the shape. Otherwise the control is raised so
            // its handles stay above the text box.
            if (this.mEditable) {
                this.mTextBox.fit(true, false);
            } else {
                bringToFront();
            }
        }
        super.onAttachedToWindow();
    }

    @Override
    public void close() {
        Log.d(TAG, "close()");
        // The shadow bitmap is recycled first, so that path runs even when the page document is no
        // longer valid.
        if (this.mControlShapePointShadowBitmap != null) {
            this.mControlShapePointShadowBitmap.recycle();
            this.mControlShapePointShadowBitmap = null;
        }
        // With a valid page, the text box's text is parsed into the object before the box is
        // closed. An editable control just hides the keyboard and notifies the listener, while a
        // non-editable one pushes the object update.
        if (getPageDoc().isValid()) {
            try {
                if (this.mTextBox != null) {
                    SpenObjectShape objectText = this.mTextBox.getObjectText();
                    if (objectText != null) {
                        try {
                            objectText.parseHyperText();
                            if (this.mEditable) {
                                this.mEditable = false;
                                this.mTextBox.hideSoftInput();
                                if (getListener() != null) {
                                    getListener().onVisibleUpdated(getObjectList(), true, true);
                                }
                            } else {
                                this.mEditable = false;
                                onObjectChanged();
                            }
                        } catch (SpenAlreadyClosedException e) {
                            e.printStackTrace();
                        }
                    }
                    this.mTextBox.close();
                    this.mTextBox = null;
                }
            } catch (SpenAlreadyClosedException e2) {
                e2.printStackTrace();
            }
        } else if (this.mTextBox != null) {
            this.mTextBox.close();
            this.mTextBox = null;
        }
        super.close();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Set before the base resize, so the next isObjectChanged reports no change for this
        // resize.
        this.mBlockObjectChanged = true;
        super.onSizeChanged(w, h, oldw, oldh);
        this.mSizeChanged = true;
        // Keeps an open text-box context menu in place after the resize.
        if (this.mTextBox != null && this.mTextBox.isContextMenuShowing()) {
            this.mTextBox.updateContextMenuLocation(true);
        }
        // Rebuilds the drag preview from the real object: rotation zeroed, rect converted to
        // view-relative coordinates with the new coordinate info.
        if (this.mObjectShapeForMove != null) {
            this.mObjectShapeForMove.copy(getObject());
            this.mObjectShapeForMove.setRotation(0.0f);
            RectF rect = new RectF();
            relativeCoordinate(rect, getObject().getRect(), getCoodinateInfo());
            this.mObjectShapeForMove.setRect(rect, false);
        }
    }

    @Override
    public void onDrawBorder(Canvas canvas, RectF boxRect, SpenObjectBase object) {
        super.onDrawBorder(canvas, boxRect, object);
        // Handles are drawn after the base border, so they appear on top of it.
        drawControlPoint(canvas);
    }

    @Override
    public void setText(String text) {
        Log.d(TAG, "setText()");
        if (checkTextBoxValidation()) {
            // A null text raises error 7. The call does nothing at all when there is no text box.
            if (text != null) {
                this.mTextBox.setText(text);
            } else {
                SpenError.ThrowUncheckedException(7);
                throw null;
            }
        }
    }

    @Override
    public String getText(boolean isHyperText) {
        Log.d(TAG, "getText()");
        if (!checkTextBoxValidation()) {
            return null;
        }
        return this.mTextBox.getText(isHyperText);
    }

    @Override
    public void showSoftInput() {
        Log.d(TAG, "showSoftInput()");
        if (checkTextBoxValidation()) {
            this.mTextBox.showSoftInput();
        }
    }

    @Override
    public void hideSoftInput() {
        Log.d(TAG, "hideSoftInput()");
        if (checkTextBoxValidation()) {
            this.mTextBox.hideSoftInput();
        }
    }

    @Override
    public void selectAllText() {
        Log.d(TAG, "selectAllText()");
        if (checkTextBoxValidation()) {
            // Requires edit mode, but only once a text box exists. Without one, the call returns
            // silently.
            checkInvalidStateEditable();
            this.mTextBox.setSelectionAll();
        }
    }

    @Override
    public boolean isEditable() {
        return this.mEditable;
    }

    @Override
    public void setHoverEnabled(boolean hoverEnabled) {
        super.setHoverEnabled(hoverEnabled);
        // Keeps the text box's hover state in step, and onAttachedToWindow copies the same state
        // to a new text box.
        if (this.mTextBox != null) {
            this.mTextBox.setHoverEnabled(hoverEnabled);
        }
    }

    @Override
    public void handleTouchDownEvent(SpenControlBase.ControlTouchManager.TouchZone zone, PointF ev, boolean bFromBind) {
        // A down produced from a converted move is passed to the base handler with true.
        if (this.mIsTouchDownOnFirstSelection) {
            super.handleTouchDownEvent(zone, ev, true);
        } else {
            super.handleTouchDownEvent(zone, ev, false);
        }
        // A touch outside every zone closes the control. Type -1 does the same unless the down
        // came from a converted move.
        if (zone == null) {
            close();
            return;
        }
        if (zone.getType() != -1 || this.mIsTouchDownOnFirstSelection) {
            this.mIsTouchDownOnFirstSelection = false;
            // For a control-point zone, the start point is stored in the unrotated frame around
            // the zone's pivot, so later moves are measured in the same frame.
            if (zone.getType() == 11) {
                PointF pivot = getControlPivot(zone.getType());
                this.mPrevRotatedPoint = getTouchManager().getRotatedPoint((int) ev.x, (int) ev.y, pivot.x, pivot.y, -getBorderAngle());
            }
            // A touch on a zone while editing puts an unfocused text box into view mode and raises
            // the control. touch up reverses this.
            if (this.mEditable && !isFocused()) {
                this.mTextBox.setViewModeEnabled(true);
                bringToFront();
                return;
            }
            return;
        }
        close();
    }

    @Override
    public void handleTouchMoveEvent(SpenControlBase.ControlTouchManager.TouchZone zone, PointF ev) {
        super.handleTouchMoveEvent(zone, ev);
        if (zone != null && zone.getType() != -1) {
            if (zone.getType() == 11) {
                PointF pivot = getControlPivot(zone.getType());
                PointF rotatedPt = getTouchManager().getRotatedPoint((int) ev.x, (int) ev.y, pivot.x, pivot.y, -getBorderAngle());
                int controlPointIndex = zone.getControlPointIndex();
                // Movement is measured from the last applied point. With a start of (100, 100), a
                // move to (110, 115) is ignored, while (100, 125) exceeds 20 on y, starts the drag
                // and then applies every later move.
                float dx = rotatedPt.x - this.mPrevRotatedPoint.x;
                float dy = rotatedPt.y - this.mPrevRotatedPoint.y;
                if (this.mTrivialMovingEn || Math.abs(dx) >= 20.0f || Math.abs(dy) >= 20.0f) {
                    this.mTrivialMovingEn = true;
                    Log.d(TAG, "orgControlPoint = " + this.mObjectShapeForMove.getControlPoint(controlPointIndex));
                    this.mObjectShapeForMove.moveControlPoint(controlPointIndex, rotatedPt);
                    this.mPrevRotatedPoint = rotatedPt;
                    // A pending resize clears the drag flag. The next move must again exceed 20
                    // pixels, and the preview outline stops drawing until then.
                    if (this.mSizeChanged) {
                        this.mSizeChanged = false;
                        this.mTrivialMovingEn = false;
                    }
                    invalidate();
                }
            }
        }
    }

    @Override
    public void handleTouchUpEvent(SpenControlBase.ControlTouchManager.TouchZone zone, PointF ev) {
        // Marks the commit window for fitInternal. The long-press status is cleared before the
        // base handler runs.
        this.mTransactionTouchUpEvent = true;
        setLongPressStatus(false);
        super.handleTouchUpEvent(zone, ev);
        if (zone != null && zone.getType() != -1 && getObjectBase() != null) {
            // Commits a preview drag: the touch point is converted to absolute coordinates, the
            // real object's control point is moved there, and the object update is pushed.
            if (zone.getType() == 11 && this.mTrivialMovingEn) {
                this.mTrivialMovingEn = false;
                int controlPointIndex = zone.getControlPointIndex();
                PointF ptRelativePoint = getTouchManager().getAbsoluteCoordinate(ev);
                getObject().moveControlPoint(controlPointIndex, ptRelativePoint);
                onObjectChanged();
            }
            // Ends the view mode set on touch down and refits and remeasures the text after any
            // resize or move.
            if (this.mEditable && this.mTextBox != null) {
                this.mTextBox.setViewModeEnabled(false);
                this.mTextBox.fit(true, false);
                this.mTextBox.measureText();
            }
            this.mTransactionTouchUpEvent = false;
        }
    }

    @Override
    public void fit(boolean checkCursorPosition) {
        Log.d(TAG, "fit() checkCursorPosition = " + (checkCursorPosition ? "true" : "false"));
        super.fit();
        if (this.mTextBox != null && this.mEditable) {
            // The text box is refitted directly on the constructing thread. From any other thread,
            // the refit is posted to the handler to run on that thread.
            if (this.mCurrentThread == Thread.currentThread()) {
                this.mTextBox.fit(checkCursorPosition, false);
            } else {
                this.mTextUpdateHandler.post(new UpdateRunnable(checkCursorPosition));
            }
        }
    }

    /**
     * Unlike fit, this refits the text box whether or not editing is on, always on the calling
     * thread. It blocks the next change report unless a touch-up commit is in progress.
     */
    public void fitInternal(boolean checkCursorPosition) {
        if (!this.mTransactionTouchUpEvent) {
            this.mBlockObjectChanged = true;
        }
        super.fit();
        if (this.mTextBox != null) {
            this.mTextBox.fit(checkCursorPosition, false);
        }
    }

    private class UpdateRunnable implements Runnable {
        public final boolean checkCursorPosition;

        public UpdateRunnable(boolean checkCursorPosition) {
            this.checkCursorPosition = checkCursorPosition;
        }

        @Override
        public void run() {
            // Checked again when the post runs, because close may have cleared the text box since
            // it was queued.
            if (SpenControlShape.this.mTextBox != null) {
                SpenControlShape.this.mTextBox.fit(this.checkCursorPosition, false);
            }
        }
    }

    public void setObject(SpenObjectShape object) {
        Log.d(TAG, "setObject()");
        // A null object is ignored. Otherwise the shape is bound and a fresh preview copy is built
        // in view coordinates with rotation zeroed.
        if (object != null) {
            super.setObjectBase(object);
            this.mObjectShapeForMove = new SpenObjectShape();
            this.mObjectShapeForMove.copy(getObject());
            this.mObjectShapeForMove.setRotation(0.0f);
            RectF rect = new RectF();
            relativeCoordinate(rect, getObject().getRect(), getCoodinateInfo());
            this.mObjectShapeForMove.setRect(rect, false);
        }
    }

    @Override
    public SpenSettingTextInfo getTextSettingInfo() {
        Log.d(TAG, "getTextSettingInfo() size : " + this.mTextSettingInfo.size + ", color : " + this.mTextSettingInfo.color + ", style : " + this.mTextSettingInfo.style + ", align : " + this.mTextSettingInfo.align + ", lineSpacing : " + this.mTextSettingInfo.lineSpacing + ", bullet :" + this.mTextSettingInfo.bulletType + ", isRTL : " + (this.mTextSettingInfo.isRTLmode ? "true" : "false"));
        // Returns a field-by-field copy, so callers cannot change the cached settings through the
        // result.
        SpenSettingTextInfo info = new SpenSettingTextInfo();
        info.style = this.mTextSettingInfo.style;
        info.color = this.mTextSettingInfo.color;
        info.size = this.mTextSettingInfo.size;
        info.font = this.mTextSettingInfo.font;
        info.align = this.mTextSettingInfo.align;
        info.lineIndent = this.mTextSettingInfo.lineIndent;
        info.lineSpacing = this.mTextSettingInfo.lineSpacing;
        info.lineSpacingType = this.mTextSettingInfo.lineSpacingType;
        info.direction = this.mTextSettingInfo.direction;
        info.bulletType = this.mTextSettingInfo.bulletType;
        info.isRTLmode = this.mTextSettingInfo.isRTLmode;
        return info;
    }

    @Override
    public void setTextSettingInfo(SpenSettingTextInfo info) {
        int diff;
        boolean isNeedRemove;
        Log.d(TAG, "setTextSettingInfo()");
        if (info != null) {
            Log.d(TAG, "size : " + info.size + ", color : " + info.color + ", style : " + info.style + ", align : " + info.align + ", lineSpacing : " + info.lineSpacing + ", bullet :" + info.bulletType + ", isRTL : " + (info.isRTLmode ? "true" : "false"));
        }
        if (checkTextBoxValidation()) {
            checkSettingTextInfo(info);
            // The styles are treated as three bit flags and their numeric difference selects the
            // flags to pass on. For 0 to 5, the difference 5 sends 1 and 4 with true; for 7 to 3,
            // the difference 4 sends 4 with false.
            if (this.mTextSettingInfo.style != info.style) {
                if (this.mTextSettingInfo.style > info.style) {
                    diff = this.mTextSettingInfo.style - info.style;
                    isNeedRemove = false;
                } else {
                    diff = info.style - this.mTextSettingInfo.style;
                    isNeedRemove = true;
                }
                if ((diff & 1) == 1) {
                    this.mTextBox.setTextStyle(1, isNeedRemove);
                }
                if ((diff & 2) == 2) {
                    this.mTextBox.setTextStyle(2, isNeedRemove);
                }
                if ((diff & 4) == 4) {
                    this.mTextBox.setTextStyle(4, isNeedRemove);
                }
            }
            // Each attribute that differs from the cache is turned into one span or paragraph and
            // applied to the text box. Unchanged attributes are left alone.
            if (this.mTextSettingInfo.color != info.color) {
                SpenForegroundColorSpan spanColor = new SpenForegroundColorSpan();
                spanColor.setColor(info.color);
                this.mTextBox.setTextFont(spanColor);
            }
            if (this.mTextSettingInfo.size != info.size) {
                SpenFontSizeSpan spanSize = new SpenFontSizeSpan();
                spanSize.setSize(info.size);
                this.mTextBox.setTextFont(spanSize);
            }
            if (this.mTextSettingInfo.font.compareTo(info.font) != 0) {
                SpenFontNameSpan spanFont = new SpenFontNameSpan();
                spanFont.setName(info.font);
                this.mTextBox.setTextFont(spanFont);
            }
            if (this.mTextSettingInfo.align != info.align) {
                SpenAlignmentParagraph spanAlign = new SpenAlignmentParagraph();
                spanAlign.setAlignment((char) info.align);
                this.mTextBox.setParagraph(spanAlign);
            }
            if (this.mTextSettingInfo.lineSpacing != info.lineSpacing || this.mTextSettingInfo.lineSpacingType != info.lineSpacingType) {
                SpenLineSpacingParagraph spanLineSpacing = new SpenLineSpacingParagraph();
                spanLineSpacing.setLineSpacingType(info.lineSpacingType);
                spanLineSpacing.setLineSpacing(info.lineSpacing);
                this.mTextBox.setParagraph(spanLineSpacing);
            }
            if (this.mTextSettingInfo.bulletType != info.bulletType) {
                SpenBulletParagraph spanBullet = new SpenBulletParagraph();
                spanBullet.setBulletType(info.bulletType);
                this.mTextBox.setParagraph(spanBullet);
            }
            // The cache is updated only after every span has been applied, so the comparisons
            // above still saw the old values.
            this.mTextSettingInfo.style = info.style;
            this.mTextSettingInfo.color = info.color;
            this.mTextSettingInfo.size = info.size;
            this.mTextSettingInfo.font = info.font;
            this.mTextSettingInfo.align = info.align;
            this.mTextSettingInfo.lineSpacing = info.lineSpacing;
            this.mTextSettingInfo.lineSpacingType = info.lineSpacingType;
            this.mTextSettingInfo.direction = info.direction;
            this.mTextSettingInfo.bulletType = info.bulletType;
            this.mTextSettingInfo.isRTLmode = info.isRTLmode;
            // Outside edit mode no text box refresh follows. The control is fitted and the object
            // update is pushed directly instead.
            if (!this.mEditable) {
                super.fit();
                onObjectChanged();
            }
        }
    }

    @Override
    public void setContextMenuVisible(boolean bVisible) {
        Log.d(TAG, "setContextMenuVisible() visible : " + (bVisible ? "true" : "false"));
        // In edit mode with a text box, the text box's own menu is toggled and repositioned.
        // Otherwise the base control's menu is used.
        if (this.mTextBox == null || !isEditable()) {
            super.setContextMenuVisible(bVisible);
            return;
        }
        this.mTextBox.setContextMenuVisible(bVisible);
        this.mTextBox.updateContextMenuLocation(false);
    }

    public void setActionListener(SpenTextBoxInterface.ActionListener listener) {
        this.mActionListener = listener;
    }

    @Override
    public int getPixel(int x, int y) {
        Log.d(TAG, "getPixel() x : " + x + ", y : " + y);
        if (this.mTextBox != null) {
            // Converts to text-box-local coordinates by subtracting the truncated position plus
            // one. A text box at x 10.4 gives an offset of 11, so x 50 reads pixel 39. Without a
            // text box the result is 0.
            return this.mTextBox.getPixel(x - ((int) (this.mTextBox.getX() + 1.0f)), y - ((int) (this.mTextBox.getY() + 1.0f)));
        }
        return 0;
    }

    @Override
    public boolean isContextMenuVisible() {
        Log.d(TAG, "isContextMenuVisible()");
        if (this.mTextBox == null || !isEditable()) {
            return super.isContextMenuVisible();
        }
        return this.mTextBox.isContextMenuVisible();
    }

    @Override
    public boolean isObjectChanged() {
        // Reports a change unless one was blocked, and clears the block either way. After
        // onSizeChanged the first call returns false and the next returns true.
        boolean changed = this.mBlockObjectChanged;
        this.mBlockObjectChanged = false;
        return changed ^ true;
    }

    @Override
    public void setTextCursorPosition(int index) {
        Log.d(TAG, "setTextCursorPosition() index = " + index);
        if (checkTextBoxValidation()) {
            checkInvalidStateEditable();
            String text = this.mTextBox.getText(false);
            if (text == null) {
                SpenError.ThrowUncheckedException(7);
                throw null;
            } else if (index < 0 || index > text.length()) {
                SpenError.ThrowUncheckedException(7);
                throw null;
            } else {
                this.mTextBox.setCursorPos(index);
            }
        }
    }

    @Override
    public void setSelection(int selectionStart, int selectionEnd) {
        Log.d(TAG, "setSelection() start : " + selectionStart + ", end : " + selectionEnd);
        if (checkTextBoxValidation()) {
            checkInvalidStateEditable();
            String text = this.mTextBox.getText(false);
            // Start must not exceed end, and both must lie within 0 and the text length. Equal
            // values place a cursor instead of a range.
            if (text == null || selectionStart > selectionEnd) {
                SpenError.ThrowUncheckedException(7);
                throw null;
            } else if (selectionStart < 0 || selectionEnd > text.length()) {
                SpenError.ThrowUncheckedException(7);
                throw null;
            } else if (selectionStart == selectionEnd) {
                this.mTextBox.setSelection(selectionStart, true);
            } else {
                this.mTextBox.setSelection(selectionStart, selectionEnd, true, true);
            }
        }
    }

    public void setShowSoftInputEnable(boolean isEnable) {
        this.mIsShowSoftInputEnable = isEnable;
    }

    @Override
    public void removeText() {
        Log.d(TAG, "removeText()");
        if (checkTextBoxValidation()) {
            this.mTextBox.removeText();
        }
    }

    @Override
    public void appendText(String text) {
        Log.d(TAG, "appendText()");
        if (checkTextBoxValidation()) {
            if (text != null) {
                this.mTextBox.appendText(text);
                // When the control's context menu is already showing, showControlContextMenu is
                // called again after the append.
                if (isControlContextMenuShowing()) {
                    showControlContextMenu();
                }
            } else {
                SpenError.ThrowUncheckedException(7);
                throw null;
            }
        }
    }

    @Override
    public int getTextCursorPosition() {
        Log.d(TAG, "getTextCursorPosition()");
        if (!checkTextBoxValidation()) {
            return 0;
        }
        checkInvalidStateEditable();
        return this.mTextBox.getCursorPos();
    }

    @Override
    public void setTextLimit(int limit) {
        Log.d(TAG, "setTextLimit() count : " + limit);
        // Negative limits raise error 7, including the -1 used as "unset". The value is stored so
        // onAttachedToWindow can apply it later.
        if (limit > -1) {
            this.mTextLimitCount = limit;
            if (checkTextBoxValidation()) {
                this.mTextBox.setTextLimit(limit);
                return;
            }
            return;
        }
        SpenError.ThrowUncheckedException(7);
        throw null;
    }

    @Override
    public int getTextLimit() {
        Log.d(TAG, "getTextLimit()");
        if (!checkTextBoxValidation()) {
            // Returns -1, the unset value, when no text box exists.
            return -1;
        }
        return this.mTextBox.getTextLimit();
    }

    @Override
    public boolean isSelectByKey() {
        Log.d(TAG, "isSelectByKey()");
        if (checkTextBoxValidation()) {
            return this.mTextBox.isSelectByKey();
        }
        // Unlike the other text getters, this one raises error 8 instead of returning a default
        // when no text box exists.
        SpenError.ThrowUncheckedException(8);
        throw null;
    }

    @Override
    public void registerTouchZone() {
        super.registerTouchZone();
        // Control-point zones are added only outside edit mode, one per control point, each with
        // its index. The count is cached for fit to compare against.
        if (!this.mEditable) {
            SpenObjectShape object = getObject();
            this.mShapeControlPointCount = object.getControlPointCount();
            Log.d(TAG, "controlPointCount = " + this.mShapeControlPointCount);
            this.mControlPointZoneSize = SpenControlUtil.getDimensionPixelSize(this.mContext, "control_handler_resize_icon_size") / 2.0f;
            if (this.mShapeControlPointCount > 0) {
                int[] controlPointZoneId = new int[this.mShapeControlPointCount];
                for (int i = 0; i < controlPointZoneId.length; i++) {
                    SpenControlBase.ControlTouchManager.TouchZone zone = new SpenControlBase.ControlTouchManager.TouchZone(11, this.mControlPointZoneSize, object.getControlPoint(i, 0.0f), i);
                    controlPointZoneId[i] = getTouchManager().add(zone);
                }
            }
        }
        // The type 9 zone is added in both modes, using the current mControlPointZoneSize, which
        // is 0 if no non-editable registration has happened yet.
        SpenControlBase.ControlTouchManager.TouchZone zone = new SpenControlBase.ControlTouchManager.TouchZone(9, this.mControlPointZoneSize);
        getTouchManager().add(zone);
        getTouchManager().updateTouchZoneList();
    }

    @Override
    public void fit() {
        SpenObjectShape currentObj = getObject();
        int currentControlPointCount = currentObj.getControlPointCount();
        // The zones are rebuilt when the shape's control-point count no longer matches the cached
        // count.
        if (this.mShapeControlPointCount != currentControlPointCount) {
            registerTouchZone();
        }
        // The preview copy is refreshed before the base fit, so the next drag starts from the
        // object's current geometry.
        if (this.mObjectShapeForMove != null) {
            this.mObjectShapeForMove.copy(getObject());
            this.mObjectShapeForMove.setRotation(0.0f);
            RectF rect = new RectF();
            relativeCoordinate(rect, getObject().getRect(), getCoodinateInfo());
            this.mObjectShapeForMove.setRect(rect, false);
        }
        super.fit();
    }

    @Override
    public void setTouchEnabled(boolean isTouchable) {
        Log.d(TAG, "setTouchEnabled() enable : " + (isTouchable ? "true" : "false"));
        super.setTouchEnabled(isTouchable);
        // Touch state is passed on to the text box as well, when one exists.
        if (this.mTextBox != null) {
            this.mTextBox.enableTouch(isTouchable);
        }
    }

    public void setCheckCursorOnScroll(boolean check) {
        // Ignored unless a text box exists and editing is on.
        if (this.mTextBox != null && this.mEditable) {
            this.mTextBox.setCheckCursorOnScroll(check);
        }
    }

    @Override
    public String getPanKey(int width, int height) {
        if (this.mTextBox == null || !this.mEditable) {
            return super.getPanKey(width, height);
        }
        // In edit mode the key depends only on orientation: 1920×1080 gives "WidthHeight", while
        // 1080×1920 and square sizes give "HeightWidth". Otherwise the base key is used.
        if (width > height) {
            return new String("WidthHeight");
        }
        return new String("HeightWidth");
    }
}
