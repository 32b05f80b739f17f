/*
 * Provides a magnifying writing pad over a page canvas. A box marks a region of the canvas, and a
 * pad docked near the screen bottom shows that region enlarged for pen input. Points written on
 * the pad are scaled down into canvas coordinates and handed to an ActionListener, which also pans
 * and moves the canvas and crops its bitmap into the pad. BoxView dims everything outside the box,
 * a RelativeLayout holds the pad drawing view and the arrow buttons, and MoveHandler advances the
 * box after a stroke ends near the pad's trailing side. Geometry arrives through setScreenStart,
 * setScreenSize and setPanAndZoom; start attaches the views, stop detaches them and close releases
 * everything.
 */
package com.samsung.android.sdk.pen.engine;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.PathInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.SpenSettingEraserInfo;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;
import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.sdk.pen.util.SPenUtilText;
import com.samsung.android.sdk.pen.util.SpenUtilLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

@SuppressWarnings("ResourceType")
public class SpenNotePad extends View {
    public static final String TAG = "ZoomPad";

    /**
     * SIGMA is the tolerance setButtonState uses to test whether the horizontal pan is at zero.
     * SIGMAX is the slack, in canvas units, for testing whether the pan has reached mMaxDeltaX.
     */
    public static final float SIGMA = 0.0001f;
    public static final float SIGMAX = 1f;
    public static final int STROKE_BOX_LINE_COLOR = 0xff0b8bd6;
    /**
     * Translucent black that BoxView paints, through mDimPaint, over the whole screen outside the
     * box.
     */
    public static final int PAD_BG_COLOR = 0x33000000;
    public static final int SDK_VERSION = Build.VERSION.SDK_INT;

    /**
     * Gesture and command states held in mState. onTouchSelection picks a gesture state on
     * ACTION_DOWN, setButtonState stores the button state it runs, and MoveHandler resets the
     * state to STATE_NONE.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_BOX_MOVE = 1;
    public static final int STATE_BOX_RESIZE = 2;
    public static final int STATE_PAD_MOVE = 3;
    public static final int STATE_PAD_MOVING_RECT = 5;
    public static final int STATE_BTN_LEFT = 6;
    public static final int STATE_BTN_RIGHT = 7;
    public static final int STATE_BTN_ENTER = 8;
    public static final int STATE_DRAW = 9;
    public static final int STATE_BTN_UP = 10;
    public static final int STATE_BTN_DOWN = 11;

    public Context mContext = null;

    public SPenUtilImage mImageUtil;
    public SPenUtilText mTextUtil;
    public SpenUtilLayout mLayoutUtil;

    /**
     * Sizes read from layout resources in the constructor. Values read with getInteger are in dp
     * and are multiplied by mOnePT where they enter pixel geometry; values read with
     * getDimensionPixelSize are already in pixels.
     */
    public int STROKE_BOX_WIDTH;
    public int STROKE_PAD_BORDER_WIDTH;
    public int BUTTON_WIDTH;
    public int BUTTON_HEIGHT;
    public int STROKE_BOX_RESIZE;
    public int STROKE_BOX_RESIZE_GAP;
    /**
     * Smallest box height in pixels. initialize replaces this default with the drawing height
     * divided by 3.5. STROKE_BOX_HEIGHT_MAX is the largest height, from getStrokeBoxHeightMax. The
     * float copy keeps the unrounded limit, and setBoxHeight derives its upper bound from it.
     */
    public int STROKE_BOX_HEIGHT_LIMIT = (int) (30);
    public float STROKE_BOX_HEIGHT_MAX = 0.0f;
    public float STROKE_BOX_HEIGHT_LIMIT_FLOAT = 30;

    public int PAD_HANDLER_WIDTH;
    public int PAD_HANDLE_WIDTH;
    public int PAD_HANDLE_HEIGHT;
    public int PAD_HANDLE_MARGIN_BOTTOM;

    /**
     * Resize handle images for BoxView. start fills index 2 with the left-to-right handle and
     * index 4 with the right-to-left one, and close recycles every non-null entry.
     */
    public Bitmap[] mBitmap = new Bitmap[5];

    public Paint mDimPaint;
    public Paint mAntiAliasPaint;
    public Paint mBoxPaint;
    public Paint mTransparentPaint;

    public BoxView mBoxView;
    public ViewGroup mParent;
    public RelativeLayout mRelative;

    /**
     * mPadRect is the whole pad in screen pixels, button bar included. mAutoMovingRect is the
     * strip of the drawing area where lifting the pen queues an automatic box advance.
     * mAutoMoveArea is the distance from the pad's left edge to that strip's inner boundary: the
     * strip's left edge for left-to-right, its right edge for right-to-left.
     */
    public RectF mPadRect, mAutoMovingRect;
    public float mAutoMoveArea;

    public boolean mEnable;
    public int mScreenWidth, mScreenHeight;
    public int mState = STATE_NONE;
    /**
     * mScreenStartX and mScreenStartY place the canvas view on screen. mRealScreenStartY keeps the
     * raw Y, which is negative when the canvas top is scrolled off. mScreenStartY clamps it at 0
     * for the box math, while the canvas rectangle and the crop offsets use the raw value.
     */
    public int mScreenStartX = 0, mScreenStartY = 0, mRealScreenStartY = 0;
    public Resources mSdkResources = null;
    public LayoutInflater mInflater = null;
    public ImageButton btMoveHandler = null;
    public MoveHandler mMoveHandler = null;
    /**
     * True when the layout is right-to-left; the constructor always overwrites this default. It
     * mirrors the margins, the resize handle, the auto-move strip and the direction in which the
     * arrow buttons wrap lines.
     */
    public boolean isArabic = true;
    public int mBitmapWidth = 0;
    public int mBitmapHeight = 0;
    /**
     * Holds the action number mapped from the last tool, not the raw tool type. onTouchEvent
     * compares against it so that, when the action changes, the previous tool's gesture is
     * finished first.
     */
    public int preToolType;
    /**
     * Maps MotionEvent tool types to pad actions. In onTouchEvent, action 2 draws a stroke, 3
     * erases and 4 removes; other values draw nothing on the pad. Tool types missing from the map
     * read as 0.
     */
    public SparseIntArray mToolAndActionMap;
    public boolean mIsStrokeDrawing = false;
    public boolean mIsMultiTouch = false;
    public boolean mBoxHeightChange = true;
    /**
     * True while setPadDrawingAnimation's slide runs. Touches and button presses are ignored until
     * the end listener in padMarginAnimation clears it.
     */
    public boolean isPadAutoMoving = false;
    /**
     * Per-button enable flags read by makeLayout. A disabled button is drawn faded and gets no
     * click listener.
     */
    public boolean mLeftButton = true;
    public boolean mRightButton = true;
    public boolean mEnterButton = true;
    public boolean mUpButton = true;
    public boolean mDownButton = true;

    /**
     * Box origin in pixels, relative to (mScreenStartX, mScreenStartY). The box height is
     * mBoxHeight, and its width is always derived as mBoxHeight * mBoxRate, so the box keeps the
     * aspect ratio of the pad's drawing area.
     */
    public float mBoxStartX = 0.0f;
    public float mBoxStartY = 0.0f;
    public float mBoxHeight = 0.0f;
    public float mBoxRate = 0.0f;

    /**
     * Box X captured by updateBox after a box move, meaning a drag or an Enter. STATE_BTN_ENTER
     * restores this position and mDeltaSaveX, so Enter returns to the column where the line
     * started.
     */
    public float mBoxSaveStartX = 0.0f;
    public float mBoxSaveStartY = 0.0f;

    /**
     * Canvas pan in canvas units, floored by setPanAndZoom, together with its upper bounds.
     * Multiply by mRatio (the zoom) to get screen pixels. Screen offsets are divided by mRatio
     * before they are passed to onChangePan.
     */
    public float mDeltaX = 0.0f;
    public float mDeltaY = 0.0f;
    public float mRatio = 1.0f;
    public float mMaxDeltaX = 0.0f;
    public float mMaxDeltaY = 0.0f;

    public int mTimeAnimation = 200;

    /**
     * Display density in pixels per dp. Edge tests also use it as a tolerance of one dp.
     */
    public final float mOnePT;

    public SpenNotePadDrawing mDrawing;
    public ActionListener mActionListener;
    public SpenHapticSound mSpenHapticSound;

    /**
     * Last touch point. On each ACTION_MOVE, onTouchSelection takes the difference from this point
     * to drag the box, the pad or the strip handle.
     */
    public PointF mPrePoint = null;

    public boolean mIsToolTip = false;

    public SpenHoverPointerIconWrapper mHoverPointer = null;

    /**
     * Canvas bitmap bounds in screen pixels, rebuilt by getCanvasRectF whenever pan, zoom, screen
     * start or screen size change. checkBox keeps the box inside it. It stays null until one of
     * those setters runs, and updatePad and setButtonState return early while it is null.
     */
    public RectF mCanvasRect;
    public float mDeltaSaveX;

    /**
     * Optional bitmap passed to the drawing view together with the box rectangle after each
     * updateBox; stop recycles it.
     */
    public Bitmap mReferenceBackground;

    /**
     * Copy, made with MotionEvent.obtain, of the last event handed to the drawing view. An
     * ACTION_MOVE here means a gesture is in progress. The close and arrow buttons ignore clicks
     * then, and a tool change or a second pointer turns this copy into an ACTION_UP to end the
     * gesture.
     */
    public MotionEvent preEvent = null;

    /**
     * Delivers the delayed automatic advance of the box after the pen lifts inside the auto-move
     * strip. It holds the pad only through a weak reference, so a queued message does not keep the
     * view alive. mLastX keeps the largest pad X seen since moving was enabled.
     */
    private static class MoveHandler extends Handler {
        public static final int MOVING_MESSAGE = 1;
        public boolean mIsMoving = false;
        public float mLastX;
        public static final int MOVING_DELAY = 600;
        public final WeakReference<SpenNotePad> mSpenNotePad;

        public MoveHandler(SpenNotePad spenNotePad) {
            mSpenNotePad = new WeakReference<>(spenNotePad);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MOVING_MESSAGE) {
                SpenNotePad engine = mSpenNotePad.get();
                if (engine == null || engine.mActionListener == null) {
                    return;
                }

                // The old position is kept so both animations can slide from it once the box has
                // moved.
                float oldX = engine.mBoxStartX;
                float oldY = engine.mBoxStartY;
                engine.mState = STATE_NONE;

                // Right-to-left: if the box already touches the left edge and the pan is zero,
                // this line has no room left, so the advance runs Enter instead. Otherwise the box
                // moves left.
                if (engine.isArabic) {
                    if (engine.mBoxStartX <= 1.0f * engine.mOnePT && engine.mDeltaX == 0.0f) {
                        engine.setButtonState(STATE_BTN_ENTER, true);

                        return;
                    } else {
                        // Shifts by the distance of the furthest pen point from the strip target,
                        // converted from pad pixels to box pixels by boxWidth / padWidth. Example:
                        // pad 800 wide, box 200 wide, mLastX 100 gives (800 - 100 - 80) * 200 /
                        // 800 = 155 pixels to the left.
                        engine.mBoxStartX = engine.mBoxStartX - (engine.mPadRect.width() - mLastX
                                - engine.mPadRect.width() / 10) * (engine.mBoxHeight * engine.mBoxRate) / engine.mPadRect.width();
                    }
                } else {
                    // Left-to-right: at the right screen edge with the pan at its maximum, the
                    // line wraps by running Enter. Passing enter=true gets past setButtonState's
                    // check for a gesture in progress.
                    if ((engine.mBoxStartX + engine.mScreenStartX) +
                            (engine.mBoxHeight * engine.mBoxRate) + (1.0f * engine.mOnePT) >= (engine.mScreenWidth - engine.mScreenStartX)
                            && engine.mDeltaX == engine.mMaxDeltaX) {
                        engine.setButtonState(STATE_BTN_ENTER, true);

                        return;
                    } else {
                        // Moves the box right so the furthest pen point lands one tenth of the pad
                        // width from the pad's left edge. Example: pad 800 wide, box 200 wide,
                        // mLastX 700 gives (700 - 80) * 200 / 800 = 155 pixels. That point was 175
                        // box pixels in and is now 20, which is 80 pad pixels.
                        engine.mBoxStartX = engine.mBoxStartX + (mLastX
                                - engine.mPadRect.width() / 10) * (engine.mBoxHeight * engine.mBoxRate) / engine.mPadRect.width();
                    }
                }
                mIsMoving = false;
                // How far the box now overshoots the screen edge it moves toward. updateBox pans
                // the canvas by this margin.
                float mDelta = engine.isArabic ? -engine.mBoxStartX
                        : (engine.mBoxStartX + engine.mBoxHeight * engine.mBoxRate - engine.mScreenWidth);
                Log.d(TAG, "move panning" + mDelta);
                // checkBox clamps the box to the canvas before updateBox pans by the overshoot
                // computed above.
                engine.checkBox();
                engine.updateBox(false, mDelta);
                engine.updatePad();

                engine.setBoxAnimation(oldX, engine.mBoxStartX, oldY, engine.mBoxStartY);
                engine.setPadDrawingAnimation(oldX, engine.mBoxStartX, oldY, engine.mBoxStartY);
            }
        }

        public boolean isMovingEnabled() {
            return mIsMoving;
        }

        /**
         * Enabling only raises mLastX, so when several strokes are lifted before the delay fires,
         * the furthest X wins. Disabling resets it to 0.
         */
        public void setMovingEnabled(boolean enabled, float pointerx) {
            mIsMoving = enabled;
            if (mIsMoving) {
                if (mLastX < pointerx) {
                    mLastX = pointerx;
                }
            } else {
                mLastX = 0.0f;
            }
        }
    }

    /**
     * Full-screen overlay that dims everything outside the box and draws the box outline and
     * resize handle. Its offset and delta let setBoxAnimation enlarge and shift it, so the box is
     * drawn at its old position while the overlay's margins slide it to the new one.
     */
    public class BoxView extends View {
        public float offsetX = 0.0f;
        public float offsetY = 0.0f;
        public float deltaX = 0.0f;
        public float deltaY = 0.0f;
        public int layoutWidth = 0;
        public int layoutHeight = 0;

        public BoxView(Context context) {
            super(context);
        }

        /**
         * Resets to a plain full-screen overlay with no offset or delta. It runs on creation, on a
         * size change and when a box animation ends.
         */
        private void initLayout() {
            if ((mScreenWidth == 0) || (mScreenHeight == 0)) {
                return;
            }

            mBoxView.offset(0.0f, 0.0f);
            mBoxView.setDelta(0.0f, 0.0f);
            mBoxView.updateLayout(new RectF(0, 0, mScreenWidth, mScreenHeight));
        }

        private void offset(float x, float y) {
            offsetX = x;
            offsetY = y;
        }

        private void setDelta(float x, float y) {
            deltaX = x;
            deltaY = y;
        }

        /**
         * Sizes the overlay to rect and places it by margin; right-to-left layouts use the right
         * margin.
         */
        private void updateLayout(RectF rect) {
            if ((mScreenHeight == 0) || (mScreenHeight == 0)) {
                return;
            }
            layoutWidth = (int) rect.width();
            layoutHeight = (int) rect.height();
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) rect.width(), (int) rect.height());
            if (isArabic) {
                lp.rightMargin = (int) (mScreenWidth - rect.right);
            } else {
                lp.leftMargin = (int) rect.left;
            }
            lp.topMargin = (int) rect.top;

            mBoxView.setLayoutParams(lp);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (dstRect == null || mBitmap == null) {
                return;
            }

            // During an animation, deltaX and deltaY hold new minus old position, so subtracting
            // them paints the box where it was. They are added back at the end so the shared box
            // fields stay unchanged.
            mBoxStartX -= deltaX;
            mBoxStartY -= deltaY;
            // Four dim bands cover the area above, left of, right of and below the box, leaving
            // the box itself clear.
            canvas.drawRect(0, 0, layoutWidth, (mBoxStartY + mScreenStartY + offsetY), mDimPaint);
            canvas.drawRect(0, (mBoxStartY + mScreenStartY + offsetY), (mBoxStartX + mScreenStartX + offsetX),
                    (mBoxStartY + mScreenStartY + mBoxHeight + offsetY), mDimPaint);
            canvas.drawRect((mBoxStartX + mScreenStartX + mBoxHeight * mBoxRate + offsetX),
                    (mBoxStartY + mScreenStartY + offsetY), layoutWidth, (mBoxStartY + mScreenStartY + mBoxHeight + offsetY),
                    mDimPaint);
            canvas.drawRect(0, (mBoxStartY + mScreenStartY + mBoxHeight + offsetY), layoutWidth,
                    layoutHeight, mDimPaint);

            // The handle is a square of STROKE_BOX_RESIZE dp at the box's bottom-left corner for
            // right-to-left, or its bottom-right corner otherwise, moved inward by the gap.
            // onTouchSelection hit-tests a matching rectangle.
            if (isArabic) {
                dstRect.set((int) (mBoxStartX + mScreenStartX),
                        (int) (mBoxStartY + mScreenStartY + mBoxHeight - STROKE_BOX_RESIZE * mOnePT),
                        (int) (mBoxStartX + mScreenStartX + STROKE_BOX_RESIZE * mOnePT),
                        (int) (mBoxStartY + mScreenStartY + mBoxHeight));
                dstRect.offset(offsetX + STROKE_BOX_RESIZE_GAP, offsetY - STROKE_BOX_RESIZE_GAP);
            } else {
                dstRect.set((int) (mBoxStartX + mScreenStartX + mBoxHeight * mBoxRate - STROKE_BOX_RESIZE * mOnePT),
                        (int) (mBoxStartY + mScreenStartY + mBoxHeight - STROKE_BOX_RESIZE * mOnePT),
                        (int) (mBoxStartX + mScreenStartX + mBoxHeight * mBoxRate),
                        (int) (mBoxStartY + mScreenStartY + mBoxHeight));
                dstRect.offset(offsetX - STROKE_BOX_RESIZE_GAP, offsetY - STROKE_BOX_RESIZE_GAP);
            }

            // The handle is shown only while the box may be resized.
            if (mBoxHeightChange) {
                if (isArabic) {
                    if (mBitmap[4] != null) {
                        canvas.drawBitmap(mBitmap[4], null, dstRect, mAntiAliasPaint);
                    }
                } else {
                    if (mBitmap[2] != null) {
                        canvas.drawBitmap(mBitmap[2], null, dstRect, mAntiAliasPaint);
                    }
                }
            }

            // The outline is inset by half the line width so the whole line falls inside the box.
            RectF rect = getStrokeBoxRectF();
            rect.offset(offsetX, offsetY);
            rect.inset(STROKE_BOX_WIDTH / 2, STROKE_BOX_WIDTH / 2);
            canvas.drawRect(rect, mBoxPaint);

            mBoxStartX += deltaX;
            mBoxStartY += deltaY;
        }
    }

    /**
     * Reads sizes and builds the paints, helpers, move handler and pad drawing view. The pad and
     * box get their sizes only in initialize, which start and setBoxHeight call.
     */
    @TargetApi(17)
    public SpenNotePad(Context context, boolean enable) {
        super(context);

        mContext = context;

        mOnePT = mContext.getResources().getDisplayMetrics().density;

        mToolAndActionMap = new SparseIntArray(10);

        mImageUtil = new SPenUtilImage(context, "", 1.0f);
        mLayoutUtil = new SpenUtilLayout(context);
        mTextUtil = new SPenUtilText(context);

        STROKE_BOX_RESIZE = mLayoutUtil.getInteger("zoompad_selected_handle_size");
        STROKE_BOX_RESIZE_GAP = mLayoutUtil.getDimensionPixelSize("zoompad_selected_handle_margin");
        STROKE_BOX_WIDTH = mLayoutUtil.getDimensionPixelSize("zoompad_stroke_box_line_width");
        STROKE_PAD_BORDER_WIDTH = mLayoutUtil.getDimensionPixelSize("zoompad_stroke_pad_border_width");

        BUTTON_WIDTH = mLayoutUtil.getInteger("zoompad_button_width");
        BUTTON_HEIGHT = mLayoutUtil.getInteger("zoompad_button_height");
        PAD_HANDLER_WIDTH = mLayoutUtil.getInteger("zoompad_button_height");
        PAD_HANDLE_WIDTH = mLayoutUtil.getInteger("zoompad_handle_width");
        PAD_HANDLE_HEIGHT = mLayoutUtil.getInteger("zoompad_handle_height");
        PAD_HANDLE_MARGIN_BOTTOM = mLayoutUtil.getDimensionPixelSize("zoompad_handle_margin_bottom");

        mDimPaint = new Paint();
        mDimPaint.setColor(PAD_BG_COLOR);
        mAntiAliasPaint = new Paint();
        mAntiAliasPaint.setAntiAlias(true);
        mBoxPaint = new Paint();
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(STROKE_BOX_WIDTH);
        mBoxPaint.setColor(STROKE_BOX_LINE_COLOR);

        mTransparentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTransparentPaint.setStyle(Paint.Style.FILL);
        mTransparentPaint.setColor(0xffffffff);
        mTransparentPaint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));

        mBoxView = null;
        mParent = null;
        mRelative = null;

        mPrePoint = new PointF(0.0f, 0.0f);
        mPadRect = new RectF();
        mAutoMovingRect = new RectF();
        mMoveHandler = new MoveHandler(this);
        try {
            // Resources of the pen SDK package. setDrawableBitmap uses them when the app has no
            // drawable of that name. If the package is not found this stays null, and those
            // lookups return null.
            mSdkResources = mContext.getPackageManager().getResourcesForApplication(Spen.getSpenPackageName());
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // tool type -> action
        mToolAndActionMap.put(1, 1);
        // Using Android's tool type values: finger (1) maps to action 1, stylus (2) and mouse (3)
        // map to drawing, and eraser (4) maps to erasing. setToolTypeAction can replace any entry.
        mToolAndActionMap.put(2, 2);
        mToolAndActionMap.put(4, 3);
        mToolAndActionMap.put(3, 2);
        mDrawing = new SpenNotePadDrawing(mContext, mOnePT);
        // Called by the drawing view for each pad input event. The beautify, magic and marker pens
        // only refresh the pad and skip forwarding. Other events are rescaled to canvas
        // coordinates and passed on, and their down and up actions drive the auto-advance timer.
        mDrawing.setActionListener(new SpenNotePadDrawing.ActionListener() {
            @Override
            public void onUpdate(MotionEvent motionEvent) {
                if (mDrawing.getBeautifyPen() || mDrawing.getMagicPen() || mDrawing.getMarkerPen()) {
                    updatePad();
                    mDrawing.setBeautifyPen(false);
                    mDrawing.setMagicPen(false);
                    mDrawing.setMarkerPen(false);
                    return;
                }

                // The copy is recycled right after the listener returns, so the listener must not
                // keep it.
                MotionEvent event = absoluteCoordinate(motionEvent, false);
                float oldX = motionEvent.getX();
                mActionListener.onUpdate(event);
                event.recycle();
                event = null;

                int action = motionEvent.getAction();

                // A new stroke cancels any pending advance, so writing again within MOVING_DELAY
                // keeps the box in place.
                if (action == MotionEvent.ACTION_DOWN) {
                    mMoveHandler.setMovingEnabled(false, 0.0f);
                    mMoveHandler.removeMessages(MoveHandler.MOVING_MESSAGE);
                } else if (action == MotionEvent.ACTION_UP) {
                    // oldX is pad-local, so the strip edge is converted to pad-local too. Lifting
                    // inside the strip arms the advance: left of its right edge for right-to-left,
                    // right of its left edge otherwise.
                    if (isArabic) {
                        if (mAutoMovingRect.right - mPadRect.left > oldX) {
                            mMoveHandler.setMovingEnabled(true, oldX);
                        }
                    } else {
                        if (mAutoMovingRect.left - mPadRect.left < oldX) {
                            mMoveHandler.setMovingEnabled(true, oldX);
                        }
                    }
                    // Fires after 600 ms unless a new ACTION_DOWN or a button press removes the
                    // message first.
                    if (mMoveHandler.isMovingEnabled()) {
                        mMoveHandler.sendEmptyMessageDelayed(MoveHandler.MOVING_MESSAGE, MoveHandler.MOVING_DELAY);
                    }
                }
            }
        });

        // Right-to-left comes from the layout direction where the API provides it (levels above
        // 16), and from the default locale's language otherwise.
        if (SDK_VERSION > 16) {
            Configuration config = getResources().getConfiguration();
            if (config != null && config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                isArabic = true;
            } else {
                isArabic = false;
            }
        } else {
            if (Locale.getDefault().getLanguage().equals("ar")) {
                isArabic = true;
            } else {
                isArabic = false;
            }
        }

        mSpenHapticSound = new SpenHapticSound(mContext);
        mHoverPointer = new SpenHoverPointerIconWrapper(mContext);
    }

    public float getBoxHeight() {
        return mBoxHeight;
    }

    public RectF getPadRectF() {
        return mPadRect;
    }

    /**
     * Pad area below the button bar, in screen pixels. getDrawingPadRectF also removes the border
     * on the sides and the bottom.
     */
    public RectF getDrawingRectF() {
        RectF rect = new RectF();
        rect.left = mPadRect.left;
        rect.top = mPadRect.top + BUTTON_HEIGHT * mOnePT;
        rect.right = mPadRect.right;
        rect.bottom = mPadRect.bottom;

        return rect;
    }

    public RectF getDrawingPadRectF() {
        RectF rect = new RectF();
        if (mPadRect != null) {
            rect.left = mPadRect.left + STROKE_PAD_BORDER_WIDTH;
            rect.top = mPadRect.top + BUTTON_HEIGHT * mOnePT;
            rect.right = mPadRect.right - STROKE_PAD_BORDER_WIDTH;
            rect.bottom = mPadRect.bottom - STROKE_PAD_BORDER_WIDTH;
        }
        return rect;
    }

    /**
     * Box in screen pixels, with edges rounded outward (floor for left and top, ceil for right and
     * bottom) so fractional positions never shrink it. Each call returns a new RectF that callers
     * may change.
     */
    public RectF getStrokeBoxRectF() {
        RectF rect = new RectF();
        rect.left = (float) Math.floor(mBoxStartX + mScreenStartX);
        rect.top = (float) Math.floor(mBoxStartY + mScreenStartY);
        rect.right = (float) Math.ceil(mBoxStartX + mScreenStartX + mBoxHeight * mBoxRate);
        rect.bottom = (float) Math.ceil(mBoxStartY + mScreenStartY + mBoxHeight);

        return rect;
    }

    /**
     * Where the canvas bitmap sits on screen. Its size is the bitmap size times mRatio, and its
     * origin moves by -pan * mRatio. When the view starts right of 0, the canvas left edge is
     * fixed at that start. Example: pan X 100, ratio 2 and start X 0 give left -200.
     */
    private RectF getCanvasRectF() {
        RectF mCanvasRect = new RectF();
        mCanvasRect.top = mRealScreenStartY - mDeltaY * mRatio;
        mCanvasRect.bottom = mRealScreenStartY - mDeltaY * mRatio + mBitmapHeight * mRatio;
        if (mScreenStartX > 0) {
            mCanvasRect.left = mScreenStartX;
            mCanvasRect.right = mScreenStartX + mBitmapWidth * mRatio;
        } else {
            mCanvasRect.left = 0 - mDeltaX * mRatio;
            mCanvasRect.right = 0 - mDeltaX * mRatio + mBitmapWidth * mRatio;
        }

        return mCanvasRect;
    }

    /**
     * Sizes the pad and box only on first use, when the box height is 0 or the pad is empty; later
     * calls only rebuild the BoxView. On screens over 8 inches diagonal the pad is 800 x 234 dp,
     * shrunk to the short screen side with the same proportion. Otherwise it is 164 dp high and as
     * wide as the short side.
     */
    private void initialize() {
        if ((mBoxHeight == 0.0f) || (mPadRect.isEmpty())) {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

            int shortWidth, shortHeight;

            if (dm.widthPixels > dm.heightPixels) {
                shortWidth = dm.heightPixels;
                shortHeight = dm.widthPixels;
            } else {
                shortWidth = dm.widthPixels;
                shortHeight = dm.heightPixels;
            }

            int width, height;
            // Diagonal in inches, from the pixel counts divided by pixels per inch on each axis.
            double diagonalInches = Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2) + Math.pow(dm.heightPixels / dm.ydpi, 2));
            if (diagonalInches > 8.0) {
                width = (int) (mOnePT * (800));
                height = (int) (mOnePT * (234));
                if (width > shortWidth) {
                    height = (int) (shortWidth * 234 / 800.0f);
                    width = shortWidth;
                }
            } else {
                height = (int) (mOnePT * (164));
                width = shortWidth;
            }

            mOffset = shortWidth / 3;
            float padX = shortWidth / 1.f;
            // The pad is first placed at the far corner of the short dimensions. onLayout centers
            // it at the screen bottom once the view gets its size.
            mPadRect.set(padX, shortHeight, shortWidth + width, shortHeight + height);
            Log.d(TAG, "initialize[" + BUTTON_WIDTH + " " + BUTTON_HEIGHT
                    + " " + PAD_HANDLE_WIDTH + " " + PAD_HANDLE_HEIGHT + "]");
            Log.d(TAG, "initialize[" + mPadRect.left + " " + mPadRect.top
                    + " " + mPadRect.right + " " + mPadRect.bottom + "]");
            // The auto-move strip starts as the trailing fifth of the pad: the right fifth for
            // left-to-right, the left fifth for right-to-left.
            if (isArabic) {
                mAutoMoveArea = mPadRect.width() / 5;
                mAutoMovingRect.set(mPadRect.left, mPadRect.top + BUTTON_HEIGHT * mOnePT, mPadRect.left + mAutoMoveArea, mPadRect.bottom);
            } else {
                mAutoMoveArea = mPadRect.width() * 4 / 5;
                mAutoMovingRect.set(mPadRect.left + mAutoMoveArea, mPadRect.top + BUTTON_HEIGHT * mOnePT, mPadRect.right,
                        mPadRect.bottom);
            }
            initMovinghandler();

            // The smallest box is 1/3.5 of the drawing height, so the pad shows it magnified 3.5
            // times. Example: a drawing height of 184 gives 52.
            STROKE_BOX_HEIGHT_LIMIT = (int) ((mPadRect.height() - BUTTON_HEIGHT * mOnePT) / 3.5);
            STROKE_BOX_HEIGHT_LIMIT_FLOAT = (float) ((mPadRect.height() - BUTTON_HEIGHT * mOnePT) / 3.5);

            mBoxHeight = STROKE_BOX_HEIGHT_LIMIT;
            STROKE_BOX_HEIGHT_MAX = getStrokeBoxHeightMax();

            // The box aspect follows the drawing area, with width = height * rate. Example: a pad
            // 800 wide with a drawing height of 184 gives a rate of about 4.35, so a box 52 high
            // is about 226 wide.
            mBoxRate = mPadRect.width() / (mPadRect.height() - BUTTON_HEIGHT * mOnePT);

            if (mDrawing != null) {
                mDrawing.setArabic(isArabic);
                mDrawing.setBoxHeight(mBoxHeight);
                mDrawing.setStrokeWidth(STROKE_PAD_BORDER_WIDTH);
            }

            // The previous layout's drawables are unbound before makeLayout builds the new one.
            if (mRelative != null) {
                mImageUtil.unbindDrawables(mRelative);
            }

            mRelative = makeLayout();
        }

        mBoxView = new BoxView(mContext);
        mBoxView.initLayout();
    }

    /**
     * Builds the pad container. It holds an inner layout with the drawing view, placed below the
     * button bar and inset by the border, then the drawing view's mPadMovingView, then the
     * inflated button bar. The inflated layout must list its six buttons first, in the order left,
     * right, enter, up, down, close, followed by the handle image, because the getChildAt casts
     * rely on that order.
     */
    @TargetApi(21)
    private RelativeLayout makeLayout() {
        RelativeLayout relative = new RelativeLayout(mContext);
        RelativeLayout publicView = (RelativeLayout) mLayoutUtil.getLayout("engine_zoompad_layout_v41");

        ColorStateList colorState = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed}
                },
                new int[]{
                        Color.argb(30, 0, 0, 0)
                }
        );
        // Pressed-state ripple backgrounds are set only on platform levels above KitKat.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            Drawable rippleDrawable = new RippleDrawable(colorState, null, null);
            relative.setBackground(rippleDrawable);
        }

        RelativeLayout padLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (mPadRect.width() - STROKE_PAD_BORDER_WIDTH * 2),
                (int) (mPadRect.height() - BUTTON_HEIGHT * mOnePT - STROKE_PAD_BORDER_WIDTH));
        if (isArabic) {
            lp.rightMargin = (int) Math.ceil(STROKE_PAD_BORDER_WIDTH);
        } else {
            lp.leftMargin = (int) Math.ceil(STROKE_PAD_BORDER_WIDTH);
        }
        lp.topMargin = (int) Math.floor(BUTTON_HEIGHT * mOnePT);

        padLayout.setLayoutParams(lp);
        relative.addView(padLayout);

        if (mDrawing != null) {
            padLayout.addView(mDrawing);
            relative.addView(mDrawing.mPadMovingView);
        }

        if (publicView != null) {
            relative.addView(publicView);
            ImageButton[] button = new ImageButton[6];
            ImageView handler = null;
            String[] mButtonResName = {"move_left", "move_right", "enter", "move_up", "move_down", "close"};
            String[] mButtonImageName = {"left", "right", "enter", "up", "down", "close"};
            // Indexes 0 to 4 map through buttonState to arrow states; index 5, close, is always
            // enabled.
            boolean[] mButtonTouchEnabled = {mLeftButton, mRightButton, mEnterButton, mUpButton, mDownButton, true};
            for (int i = 0; i < 6; i++) {
                button[i] = (ImageButton) publicView.getChildAt(i);
                button[i].setContentDescription(mTextUtil.setString("string_" + mButtonResName[i]));

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    Drawable drawable = new RippleDrawable(colorState, null, null);
                    button[i].setBackground(drawable);
                }
                button[i].setImageDrawable(mImageUtil.setDrawableImg("zoompad_menu_" + mButtonImageName[i] + "_sdk4", BUTTON_WIDTH, BUTTON_HEIGHT));
                if (mButtonTouchEnabled[i]) {
                    if (i < 5) {
                        final int index = i;
                        button[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setButtonState(buttonState[index], false);
                            }
                        });
                    } else {
                        button[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Close is ignored while the last forwarded event is a move, that
                                // is, during a gesture.
                                if (preEvent != null && preEvent.getAction() == MotionEvent.ACTION_MOVE) {
                                    return;
                                } else {
                                    stop();
                                }
                            }
                        });
                    }
                } else {
                    // A disabled button is faded to 77 of 255 alpha and gets no listener.
                    button[i].setImageAlpha(77);
                }
            }

            handler = (ImageView) publicView.getChildAt(6);
            handler.setImageDrawable(mImageUtil.setDrawableImg("zoompad_handler_sdk4", PAD_HANDLER_WIDTH, BUTTON_HEIGHT));
        }
        return relative;
    }

    /**
     * Arrow state for each button index 0 to 4, in the same order as the button names in
     * makeLayout.
     */
    public int[] buttonState = {STATE_BTN_LEFT, STATE_BTN_RIGHT, STATE_BTN_ENTER, STATE_BTN_UP, STATE_BTN_DOWN};

    /**
     * Creates the image for the drag handle on the strip boundary. It is neither clickable nor
     * focusable, so touches reach this view, where onTouchSelection hit-tests the same spot.
     */
    @TargetApi(16)
    private void initMovinghandler() {
        btMoveHandler = new ImageButton(mContext);

        if (btMoveHandler == null) {
            return;
        }

        Drawable drHandle = mImageUtil.setDrawableImg("zoompad_handle_bottom_sdk4", PAD_HANDLE_WIDTH, PAD_HANDLE_HEIGHT);
        btMoveHandler.setImageDrawable(drHandle);
        btMoveHandler.setBackgroundColor(Color.TRANSPARENT);

        btMoveHandler.setLayoutParams(makeMovingHandlerLP());
        btMoveHandler.setClickable(false);
        btMoveHandler.setFocusable(false);
    }

    /**
     * Centers the handle horizontally on the strip boundary and places it PAD_HANDLE_MARGIN_BOTTOM
     * above the pad bottom; right-to-left layouts place it by right margin.
     */
    private RelativeLayout.LayoutParams makeMovingHandlerLP() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (PAD_HANDLE_WIDTH * mOnePT), (int) (PAD_HANDLE_HEIGHT * mOnePT));
        if (isArabic) {
            lp.rightMargin = (int) Math.ceil(mScreenWidth - mAutoMovingRect.right - PAD_HANDLE_WIDTH / 2 * mOnePT);
        } else {
            lp.leftMargin = (int) (mAutoMovingRect.left - PAD_HANDLE_WIDTH / 2 * mOnePT);
        }
        lp.topMargin = (int) mAutoMovingRect.bottom - mImageUtil.getIntValueAppliedDensity(PAD_HANDLE_HEIGHT) - PAD_HANDLE_MARGIN_BOTTOM;
        return lp;
    }

    public void setBoxHeightEnabled(boolean enable) {
        mBoxHeightChange = enable;
    }

    /**
     * Moves the pad's top-left corner to (x, y). updateLayout then clamps the pad to the screen,
     * and updateBox pans if the box now overlaps it. The call is ignored until start has run.
     */
    public void setPadPosition(float x, float y) {
        if (!mEnable || mBoxView == null || mPadRect == null) {
            return;
        }

        mIsStrokeDrawing = false;

        mPadRect.offset(x - mPadRect.left, y - mPadRect.top);

        updateLayout();
        updateBox(true, 0.0f);
        invalidate();
    }

    /**
     * Enlarges the overlay by the move distance and shifts it so the box still appears at its old
     * position, then slides the margins to zero. Example, a move of 100 to the right: the overlay
     * spans -100 to the screen width at left margin -100, and draws the box at new - 100 + 100 in
     * view space, which is old on screen; the margin then animates from -100 to 0.
     */
    private void setBoxAnimation(float oldX, float newX, float oldY, float newY) {
        if (mBoxView == null) {
            return;
        }

        float offsetX = Math.abs(oldX - newX);
        float offsetY = Math.abs(oldY - newY);

        RectF rect = new RectF(0, 0, mScreenWidth + offsetX, mScreenHeight + offsetY);
        if (oldX < newX) {
            rect.offset(-offsetX, 0.0f);
        }
        if (oldY < newY) {
            rect.offset(0.0f, -offsetY);
        }
        mBoxView.updateLayout(rect);
        mBoxView.offset(-rect.left, -rect.top);
        mBoxView.setDelta(newX - oldX, newY - oldY);

        // The start and end margins: the side the box moves toward starts at minus the distance
        // and ends at 0.
        boxMarginAnimation(mBoxView, (oldX < newX) ? -offsetX : 0, (oldX < newX) ? 0 : -offsetX,
                (oldY < newY) ? -offsetY : 0, (oldY < newY) ? 0 : -offsetY);
    }

    /**
     * Fades the view in from 0.1 alpha, shown at the start value before it begins.
     */
    @TargetApi(21)
    private void alphaAnimation(final View v, final int duration) {
        if (v == null) {
            return;
        }

        v.clearAnimation();

        final AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
        animation.setDuration(duration);
        animation.setFillBefore(true);

        if (SDK_VERSION >= 21) {
            animation.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f));
        }

        v.startAnimation(animation);
    }

    /**
     * Animates the left and top margins together, from their current values through oldX and oldY
     * to newX and newY, over mTimeAnimation. At the end the overlay is reset to full screen, which
     * matches the final state because the box fields already hold the new position.
     */
    @TargetApi(21)
    private void boxMarginAnimation(final View v, float oldX, float newX, float oldY, float newY) {
        if (v == null) {
            return;
        }

        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();

        ValueAnimator marginAnimationLeft = ValueAnimator.ofInt(params.leftMargin, (int) oldX, (int) newX);
        marginAnimationLeft.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
               @Override
               public void onAnimationUpdate(ValueAnimator valueAnimator) {
                   int oldValue = params.leftMargin;
                   params.leftMargin = (Integer) valueAnimator.getAnimatedValue();
                   v.requestLayout();
               }
           }
        );

        ValueAnimator marginAnimationTop = ValueAnimator.ofInt(params.topMargin, (int) oldY, (int) newY);
        marginAnimationTop.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
               @Override
               public void onAnimationUpdate(ValueAnimator valueAnimator) {
                   params.topMargin = (Integer) valueAnimator.getAnimatedValue();
                   v.requestLayout();
               }
           }
        );

        AnimatorSet animationSet = new AnimatorSet();
        animationSet.playTogether(marginAnimationLeft, marginAnimationTop);
        if (SDK_VERSION >= 21) {
            animationSet.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.1f, 1.0f));
        }
        animationSet.setDuration(mTimeAnimation);
        animationSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (mBoxView != null) {
                    mBoxView.initLayout();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animationSet.start();
    }

    /**
     * Applies the same margin slide to the drawing view. At the end of a pad auto-move, the
     * drawing view gets an oversized layout at margin 0, its layer goes back to the drawing area
     * size, and the buffers are refreshed before touches are accepted again.
     */
    @TargetApi(21)
    private void padMarginAnimation(final View v, float oldX, float newX, float oldY, float newY) {
        if (v == null) {
            return;
        }

        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();

        ValueAnimator marginAnimationLeft = ValueAnimator.ofInt(params.leftMargin, (int) oldX, (int) newX);
        marginAnimationLeft.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                              @Override
                              public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                  int oldValue = params.leftMargin;
                                  params.leftMargin = (Integer) valueAnimator.getAnimatedValue();
                                  v.requestLayout();
                              }
                          }
        );

        ValueAnimator marginAnimationTop = ValueAnimator.ofInt(params.topMargin, (int) oldY, (int) newY);
        marginAnimationTop.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                             @Override
                             public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                 params.topMargin = (Integer) valueAnimator.getAnimatedValue();
                                 v.requestLayout();
                             }
                         }
        );

        AnimatorSet animationSet = new AnimatorSet();
        animationSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (isPadAutoMoving && mDrawing != null) {
                    RelativeLayout.LayoutParams mDrawingLP = new RelativeLayout.LayoutParams((int) (mPadRect.width() * 50),
                            (int) (mPadRect.height() - BUTTON_HEIGHT * mOnePT) * 50);
                    mDrawingLP.leftMargin = 0;
                    mDrawingLP.topMargin = 0;
                    mDrawing.setLayoutParams(mDrawingLP);
                    SpenNotePad.this.refresh();

                    mDrawing.updatePadLayer((int) (mPadRect.width()), (int) (mPadRect.height() - BUTTON_HEIGHT * mOnePT));

                    if (!updateFrameAndPadBuffers(false)) {
                        updateFrameBuffer();
                    }
                    mDrawing.invalidate();

                    isPadAutoMoving = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animationSet.playTogether(marginAnimationLeft, marginAnimationTop);
        if (SDK_VERSION >= 21) {
            animationSet.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.1f, 1.0f));
        }
        animationSet.setDuration(mTimeAnimation);
        animationSet.start();
    }

    /**
     * Slides the view up from oldY pixels below its place. start passes the screen height minus
     * the pad top, so the pad rises from the screen bottom.
     */
    @TargetApi(21)
    private void setPadAnimation(View v, float oldY, int duration) {
        if (v == null) {
            return;
        }

        TranslateAnimation ani = new TranslateAnimation(0.0f, 0.0f, oldY, 0.0f);
        ani.setDuration(duration);
        ani.setFillBefore(true);

        if (SDK_VERSION >= 21) {
            ani.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.2f, 1.0f));
        }

        v.startAnimation(ani);
    }

    /**
     * Renders the union of the old and new box rectangles into the pad at pad scale, then slides
     * the drawing view so the pad content pans from the old box view to the new one. Example: box
     * 200 wide and pad 800 wide give a ratio of 4. A move of 50 to the right makes the union 250
     * wide, a layer 1000 pixels wide, and a slide from 0 to -200.
     */
    private void setPadDrawingAnimation(float oldX, float newX, float oldY, float newY) {
        RectF newRect = new RectF();
        newRect.left = mScreenStartX + (((oldX < newX) ? oldX : newX));
        newRect.top = mScreenStartY + (((oldY < newY) ? oldY : newY));
        newRect.right = mScreenStartX + (((oldX > newX) ? oldX : newX)) + mBoxHeight * mBoxRate;
        newRect.bottom = mScreenStartY + (((oldY > newY) ? oldY : newY)) + mBoxHeight;

        if (mDrawing != null) {
            // scale from box coordinates to pad coordinates
            float mAnimationRatio = mPadRect.width() / mBoxHeight / mBoxRate;
            float mOffX, mOffY;

            mDrawing.updatePadLayer((int) (newRect.width() * mAnimationRatio), (int) (newRect.height() * mAnimationRatio));

            // The crop is saved for redo; if no crop is made, the frame buffer is drawn from the
            // union rectangle.
            if (!updateFrameAndPadBuffers(true)) {
                mDrawing.updateFrameBuffer(false, newRect);
            }

            mOffX = ((oldX > newX) ? (oldX - (newRect.left - mScreenStartX)) : (newX - (newRect.left - mScreenStartX))) * mAnimationRatio;
            mOffY = ((oldY > newY) ? (oldY - (newRect.top - mScreenStartY)) : (newY - (newRect.top - mScreenStartY))) * mAnimationRatio;

            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((int) (newRect.width() * mAnimationRatio) * 10,
                    (int) (newRect.height() * mAnimationRatio) * 10);

            lp2.leftMargin = (int) ((oldX > newX) ? -mOffX : 0);
            lp2.topMargin = (int) ((oldY > newY) ? -mOffY : 0);

            mDrawing.setLayoutParams(lp2);

            isPadAutoMoving = true;

            padMarginAnimation(mDrawing, ((oldX > newX) ? -mOffX : 0), ((oldX > newX) ? 0 : -mOffX),
                    ((oldY > newY) ? -mOffY : 0), ((oldY > newY) ? 0 : -mOffY));
        }
    }

    /**
     * Vertical room measured against the given Y; updateBox passes the canvas bottom. When the
     * zoomed canvas is taller than the screen, the result is the raw start Y if that Y is on
     * screen and 0 otherwise. Otherwise it is half the free height minus the distance from Y to
     * the screen bottom. Example: screen 1000, canvas 600, Y 900 give 200 - 100 = 100.
     */
    private float getDistanceMoved(float oldY) {
        float mRectY;
        if (mBitmapHeight * mRatio > mScreenHeight) {
            if (oldY < mScreenHeight) {
                mRectY = mRealScreenStartY;
            } else {
                mRectY = 0.0f;
            }
        } else {
            mRectY = (mScreenHeight - (mBitmapHeight * mRatio)) / 2 - (mScreenHeight - oldY);
        }
        return mRectY;
    }

    /**
     * Reacts only to a real size change. It cancels any stroke, resets the overlay, re-centers the
     * pad at the new bottom and recomputes the box maximum. The rest runs in a task posted after
     * this layout pass, which is skipped if the pad has been stopped by then.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        if ((mScreenWidth == width && mScreenHeight == height) || mPadRect == null) {
            return;
        }

        Log.d(TAG, "onLayout w=" + width + " h=" + height);
        if (mDrawing != null && mActionListener != null) {
            mDrawing.setStrokeState(false);
            mActionListener.onCancelStroke();
        }

        mScreenWidth = width;
        mScreenHeight = height;
        if (mBoxView != null) {
            mBoxView.initLayout();
        }

        float padWidth = mPadRect.width();
        float padHeight = mPadRect.height();
        mPadRect.set((mScreenWidth - padWidth) / 2.0f, mScreenHeight - padHeight,
                (mScreenWidth - padWidth) / 2.0f + padWidth, mScreenHeight);
        STROKE_BOX_HEIGHT_MAX = getStrokeBoxHeightMax();

        // re-anchor the box and the pad once the new size has been applied
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mEnable) {
                    return;
                }

                // The box is made canvas-relative before onSizeChanged and converted back with
                // mCanvasRect afterwards. If the listener moves the canvas in between, the box
                // stays on the same canvas spot.
                if (mActionListener != null && mCanvasRect != null) {
                    mBoxStartX = mBoxStartX + mScreenStartX - mCanvasRect.left;
                    mBoxStartY = mBoxStartY + mScreenStartY - mCanvasRect.top;
                    mActionListener.onSizeChanged();
                    mBoxStartX = mBoxStartX + mCanvasRect.left - mScreenStartX;
                    mBoxStartY = mBoxStartY + mCanvasRect.top - mScreenStartY;
                }

                checkBox();
                updateBox(false, 0.0f);
                updateLayout();

                // Rebuilds the drawing view for the pad size: an offset below the button bar, the
                // strip in pad coordinates, and a new bitmap of the drawing area.
                if (mDrawing != null) {
                    mDrawing.offset(0.0f, BUTTON_HEIGHT * mOnePT);
                    RectF rect = new RectF(mAutoMovingRect);
                    rect.offset(-mPadRect.left, -mPadRect.top);
                    mDrawing.updateRect(rect);
                    mDrawing.createBitmap((int) (mPadRect.width()), (int) (mPadRect.height() - BUTTON_HEIGHT * mOnePT));
                    mDrawing.setBoxHeight(mBoxHeight);
                }

                updatePad();

                if (mActionListener != null) {
                    mActionListener.onMoveCanvas(0.0f);
                }
            }
        }, 0);
    }

    /**
     * Routes touches. onTouchSelection first updates the gesture state. In STATE_DRAW the event is
     * then moved into drawing-area coordinates and handled by the action mapped from its tool.
     * Returns false only when the tool map, drawing view or listener is missing; every other event
     * is consumed.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mToolAndActionMap == null || mDrawing == null || mActionListener == null) {
            return false;
        }
        if (!mEnable || mActionListener.onPreTouch(event)) {
            return true;
        }

        if (isPadAutoMoving) {
            return true;
        }
        // A second pointer cancels any stroke and redraws the pad. An eraser or remover move in
        // progress gets an ACTION_UP so the canvas side closes it. The event itself goes no
        // further.
        if (event.getPointerCount() > 1) {
            mActionListener.onCancelStroke();

            refresh();
            if (!updateFrameAndPadBuffers(false)) {
                updateFrameBuffer();
            }
            if (preEvent != null && preEvent.getAction() == MotionEvent.ACTION_MOVE) {
                if (preToolType == 3 || preToolType == 4) {
                    preEvent.setAction(MotionEvent.ACTION_UP);
                    // The offset is the box origin on screen. Both scales are the box height over
                    // the drawing height, which is the pad-to-canvas scale.
                    mActionListener.onViewTouchEvent(preEvent, (mBoxStartX + mScreenStartX), (mBoxStartY + mScreenStartY),
                            (mBoxHeight / (mPadRect.height() - BUTTON_HEIGHT * mOnePT)), (mBoxHeight / (mPadRect.height() - BUTTON_HEIGHT * mOnePT)));
                    preEvent = null;
                }
            }
            return true;
        }

        onTouchSelection(event);

        int action = event.getAction() & event.ACTION_MASK;

        RectF rect = new RectF(0, 0, mPadRect.width(), mPadRect.height() - BUTTON_HEIGHT * mOnePT);

        if (mState == SpenNotePad.STATE_DRAW) {
            // From here on, event coordinates are relative to the drawing area's top-left corner.
            event.offsetLocation(-mPadRect.left, -(mPadRect.top + BUTTON_HEIGHT * mOnePT));
            // An unmapped tool type gives 0 and falls through without drawing.
            int nAction = mToolAndActionMap.get(event.getToolType(0));

            if (mSpenHapticSound != null) {
                if (mSpenHapticSound.onTouchHaptic(event, nAction)) {
                    return true;
                }
            }

            if (event.getPointerCount() >= 2) {
                mIsMultiTouch = true;
            } else {
                mIsMultiTouch = false;
            }
            // The tool action changed since the last event, so the previous gesture is finished
            // with its own action before the new one starts.
            if (preToolType != nAction) {

                refresh();
                if (!updateFrameAndPadBuffers(false)) {
                    updateFrameBuffer();
                }
                if (preEvent != null && preEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    if (preToolType == 2) {
                        mActionListener.onCancelStroke();
                        preEvent = null;
                    }
                    if (preToolType == 3) {
                        preEvent.setAction(MotionEvent.ACTION_UP);
                        mDrawing.onTouchEraser(preEvent);
                        preEvent = null;
                    }
                    if (preToolType == 4) {
                        preEvent.setAction(MotionEvent.ACTION_UP);
                        mDrawing.onTouchRemover(preEvent);
                        preEvent = null;
                    }
                }
            }

            if (nAction == 2) {
                if (action == MotionEvent.ACTION_DOWN && mIsToolTip) {
                    if (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {
                        mHoverPointer.setPointerDrawable(null);
                    }
                }
                mIsStrokeDrawing = true;
                // Pen strokes go to the drawing view, which reports each point back through the
                // onUpdate listener set in the constructor.
                mDrawing.onTouchInput(event);
                preEvent = MotionEvent.obtain(event);
            } else {
                mIsStrokeDrawing = false;
                // Eraser and remover work only inside the drawing area. The event goes to the
                // drawing view and, for a single touch, to the listener with the box offset and
                // scale.
                if (nAction == 3 || nAction == 4 || nAction == 5) {
                    if (rect.contains(event.getX(), event.getY())) {
                        // A pen that enters the area mid-move has no started gesture, so its first
                        // move is turned into a down.
                        if (action == MotionEvent.ACTION_MOVE && preEvent == null) {
                            event.setAction(MotionEvent.ACTION_DOWN);
                        }
                        if (nAction == 3) {
                            mDrawing.onTouchEraser(event);
                        } else if (nAction == 4) {
                            mDrawing.onTouchRemover(event);
                        }
                        if (!mIsMultiTouch) {
                            mActionListener.onViewTouchEvent(event, (mBoxStartX + mScreenStartX), (mBoxStartY + mScreenStartY),
                                    (mBoxHeight / (mPadRect.height() - BUTTON_HEIGHT * mOnePT)), (mBoxHeight / (mPadRect.height() - BUTTON_HEIGHT * mOnePT)));
                        }
                        // Lifting redraws the whole pad; during the gesture only the box crop is
                        // refreshed.
                        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                            updatePad();
                        } else {
                            if (!updateFrameAndPadBuffers(false)) {
                                updateFrameBuffer();
                            }
                        }
                        preEvent = MotionEvent.obtain(event);
                    } else {
                        // Leaving the area during a move, or a cancel, ends the gesture with a
                        // synthesized up.
                        if (preEvent != null && (preEvent.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_CANCEL)) {
                            event.setAction(MotionEvent.ACTION_UP);
                            if (nAction == 3) {
                                mDrawing.onTouchEraser(event);
                            } else if (nAction == 4) {
                                mDrawing.onTouchRemover(event);
                            }
                            if (!mIsMultiTouch) {
                                mActionListener.onViewTouchEvent(event, (mBoxStartX + mScreenStartX), (mBoxStartY + mScreenStartY),
                                        (mBoxHeight / (mPadRect.height() - BUTTON_HEIGHT * mOnePT)), (mBoxHeight / (mPadRect.height() - BUTTON_HEIGHT * mOnePT)));
                            }
                            preEvent = null;
                            updatePad();
                        }
                    }
                }
            }
            preToolType = nAction;
        }

        if (mActionListener != null) {
            if (!mActionListener.onPostTouch(event)) {
            }
        }

        return true;
    }

    /**
     * Decides on ACTION_DOWN what a touch controls and applies drags on ACTION_MOVE. The pad is
     * checked first: the center of the button bar moves the pad, the rest of the bar does nothing,
     * and the drawing area draws unless the touch is on the strip handle. The box is checked next,
     * for its resize handle or its body; any other touch selects nothing. Returns true whenever
     * the drawing view exists.
     */
    private boolean onTouchSelection(MotionEvent event) {
        if (mDrawing == null) {
            return false;
        }

        RectF rect = new RectF();
        int action = event.getAction() & event.ACTION_MASK;
        float touchX = event.getX();
        float touchY = event.getY();
        float offsetX = mPrePoint.x - touchX;
        float offsetY = mPrePoint.y - touchY;

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mPrePoint.x = touchX;
                mPrePoint.y = touchY;

                if (mPadRect.contains(touchX, touchY)) {
                    rect.set(mPadRect.left, mPadRect.top, mPadRect.right, mPadRect.top + BUTTON_HEIGHT * mOnePT);
                    if (rect.contains(touchX, touchY)) {
                        // The pad drag zone is 70 pixels either side of the pad center, within the
                        // button bar.
                        rect.set(mPadRect.left + mPadRect.width() / 2 - 70, mPadRect.top, mPadRect.left + mPadRect.width() / 2 + 70,
                                mPadRect.bottom);
                        if (rect.contains(touchX, touchY)) {
                            mState = STATE_PAD_MOVE;
                        } else {
                            mState = STATE_NONE;
                        }
                    } else {
                        mState = STATE_DRAW;
                        // The strip handle hit area matches the handle image: centered on the
                        // strip boundary and PAD_HANDLE_HEIGHT dp high at the strip bottom.
                        if (isArabic) {
                            rect.set(mAutoMovingRect.right - (int) (PAD_HANDLE_WIDTH / 2.0f * mOnePT),
                                    mAutoMovingRect.bottom - (int) (PAD_HANDLE_HEIGHT * mOnePT),
                                    mAutoMovingRect.right + (int) (PAD_HANDLE_WIDTH / 2.0f * mOnePT),
                                    mAutoMovingRect.bottom);
                        } else {
                            rect.set(mAutoMovingRect.left - (int) (PAD_HANDLE_WIDTH / 2.0f * mOnePT),
                                    mAutoMovingRect.bottom - (int) (PAD_HANDLE_HEIGHT * mOnePT),
                                    mAutoMovingRect.left + (int) (PAD_HANDLE_WIDTH / 2.0f * mOnePT), mAutoMovingRect.bottom);
                        }
                        if (rect.contains(touchX, touchY)) {
                            mState = STATE_PAD_MOVING_RECT;
                        }
                    }
                } else if (getStrokeBoxRectF().contains((int) touchX, (int) touchY)) {
                    mState = STATE_BOX_MOVE;
                    if (isArabic) {
                        rect.set((int) (mBoxStartX + mScreenStartX),
                                (int) (mBoxStartY + mScreenStartY + mBoxHeight - STROKE_BOX_RESIZE * mOnePT),
                                (int) (mBoxStartX + mScreenStartX + STROKE_BOX_RESIZE * mOnePT),
                                (int) (mBoxStartY + mScreenStartY + mBoxHeight));
                        rect.offset(STROKE_BOX_RESIZE_GAP, -STROKE_BOX_RESIZE_GAP);
                    } else {
                        // The left-to-right hit area reaches one handle size beyond the box corner
                        // to the right and below.
                        rect.set((int) (mBoxStartX + mScreenStartX + mBoxHeight * mBoxRate - STROKE_BOX_RESIZE * mOnePT),
                                (int) (mBoxStartY + mScreenStartY + mBoxHeight - STROKE_BOX_RESIZE * mOnePT),
                                (int) (mBoxStartX + mScreenStartX + mBoxHeight * mBoxRate + STROKE_BOX_RESIZE * mOnePT),
                                (int) (mBoxStartY + mScreenStartY + mBoxHeight + STROKE_BOX_RESIZE * mOnePT));
                        rect.offset(-STROKE_BOX_RESIZE_GAP, -STROKE_BOX_RESIZE_GAP);
                    }
                    if (rect.contains(touchX, touchY)) {
                        mState = STATE_BOX_RESIZE;
                    }
                } else {
                    mState = STATE_NONE;
                }

                // Before a drag or resize, the current box crop is saved into the pad with redo.
                if ((mState == STATE_BOX_MOVE) || (mState == STATE_BOX_RESIZE)) {
                    updateFrameAndPadBuffers(true);

                }
            }
            break;

            case MotionEvent.ACTION_MOVE:
                if (mState == STATE_BOX_MOVE) {
                    // offsetX and offsetY are previous minus current, so subtracting them moves
                    // the box with the finger.
                    mBoxStartX = mBoxStartX - offsetX;
                    mBoxStartY = mBoxStartY - offsetY;

                    checkBox();

                } else if (mState == STATE_BOX_RESIZE) {
                    if (mBoxHeightChange) {
                        // The right edge is captured before the height changes, so right-to-left
                        // resizing can keep it fixed.
                        float padRight = (float) Math.ceil(mBoxStartX + mBoxHeight * mBoxRate);

                        // The height follows the finger's distance below the box top, floored, and
                        // the width follows through mBoxRate. Left-to-right relies on checkBox to
                        // clamp. Right-to-left clamps here as well and moves the start left so the
                        // right edge stays where it was.
                        mBoxHeight = event.getY() - mBoxStartY - mScreenStartY;
                        mBoxHeight = (float) Math.floor(mBoxHeight);
                        if (isArabic) {
                            if (mBoxHeight < STROKE_BOX_HEIGHT_LIMIT) {
                                mBoxHeight = STROKE_BOX_HEIGHT_LIMIT;
                            }

                            if (mBoxHeight * mBoxRate > mPadRect.width()) {
                                mBoxHeight = mPadRect.width() / mBoxRate;
                            }

                            mBoxStartX = padRight - mBoxHeight * mBoxRate;
                        }

                        checkBox();

                    }
                } else if (mState == STATE_PAD_MOVE) { //moving pad
                    mPadRect.offset(-offsetX, -offsetY);

                    updateLayout();

                    // If the pad is dragged below the canvas bottom, the canvas is moved up by the
                    // gap, the box keeps its distance from the canvas bottom, and the pad snaps to
                    // mCanvasRect.bottom.
                    float top = mPadRect.top;
                    float bottom = mCanvasRect.bottom;
                    if (top > bottom) {
                        float offset = (bottom - mBoxStartY - mScreenStartY);
                        mActionListener.onMoveCanvas(top - bottom);
                        mBoxStartY = mCanvasRect.bottom - offset - mScreenStartY;
                        mPadRect.offset(0.0f, mCanvasRect.bottom - mPadRect.top);
                    }
                } else if (mState == STATE_PAD_MOVING_RECT) { //moving button
                    // The strip boundary is dragged with the finger. Right-to-left clamps
                    // mAutoMoveArea to 1/5 to 1/2 of the pad width, and left-to-right to 1/2 to
                    // 4/5, so the strip always covers between a fifth and a half of the pad on its
                    // trailing side.
                    if (isArabic) {
                        mAutoMoveArea -= offsetX;

                        if (mAutoMoveArea > (mPadRect.width() / 2)) {
                            mAutoMoveArea = (mPadRect.width() / 2);
                        }

                        if (mAutoMoveArea < (mPadRect.width() / 5)) {
                            mAutoMoveArea = (mPadRect.width() / 5);
                        }

                        mAutoMovingRect.right = mPadRect.left + mAutoMoveArea;
                    } else {
                        mAutoMoveArea -= offsetX;

                        if (mAutoMoveArea < (mPadRect.width() / 2)) {
                            mAutoMoveArea = (mPadRect.width() / 2);
                        }

                        if (mAutoMoveArea > (mPadRect.width() * 4 / 5)) {
                            mAutoMoveArea = (mPadRect.width() * 4 / 5);
                        }

                        mAutoMovingRect.left = mPadRect.left + mAutoMoveArea;
                    }
                    rect.set(mAutoMovingRect);
                    rect.offset(-mPadRect.left, -mPadRect.top);
                    if (btMoveHandler != null) {
                        btMoveHandler.setLayoutParams(makeMovingHandlerLP());
                        invalidate();
                    }
                    mDrawing.updateRect(rect);
                }

                mPrePoint.x = touchX;
                mPrePoint.y = touchY;

                // Box drags redraw the pad from the canvas on every move; pad and strip drags only
                // invalidate.
                if ((mState == STATE_BOX_RESIZE) || (mState == STATE_PAD_MOVE) || (mState == STATE_PAD_MOVING_RECT)
                        || (mState == STATE_BOX_MOVE)) {
                    if ((mState == STATE_BOX_RESIZE) || (mState == STATE_BOX_MOVE)) {
                        refresh();
                        updateFrameBuffer();
                    }
                    invalidate();
                    return true;
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // Ending a drag, or a second finger landing, commits it. The new height goes to the
            // drawing view, the position is floored, updateBox pans only for a box move, and the
            // pad redraws. STATE_DRAW and STATE_PAD_MOVING_RECT are left as they are.
            case MotionEvent.ACTION_POINTER_DOWN: {
                if ((mState == STATE_BOX_MOVE) || (mState == STATE_PAD_MOVE) || (mState == STATE_BOX_RESIZE)) {
                    if (mState == STATE_BOX_RESIZE) {
                        mDrawing.setBoxHeight(mBoxHeight);
                    }

                    mBoxStartX = (float) Math.floor(mBoxStartX);
                    mBoxStartY = (float) Math.floor(mBoxStartY);
                    updateBox(mState == STATE_BOX_MOVE, 0.0f);
                    updatePad();
                    mState = STATE_NONE;
                }
            }
            break;
        }
        return true;
    }

    /**
     * Clamps the box height to the range from STROKE_BOX_HEIGHT_LIMIT to STROKE_BOX_HEIGHT_MAX,
     * then shifts the box into mCanvasRect, checking top, bottom, left and right in that order. A
     * box taller or wider than the canvas therefore ends aligned to the bottom or right edge.
     * Example: canvas top 100 and box top 80 give a shift of 20 down. Without a screen size it
     * only floors the position.
     */
    public void checkBox() {
        if ((mScreenWidth == 0) || (mScreenHeight == 0)) {
            mBoxStartX = (float) Math.floor(mBoxStartX);
            mBoxStartY = (float) Math.floor(mBoxStartY);
            return;
        }

        if (mBoxHeight < STROKE_BOX_HEIGHT_LIMIT) {
            mBoxHeight = STROKE_BOX_HEIGHT_LIMIT;
        }

        STROKE_BOX_HEIGHT_MAX = getStrokeBoxHeightMax();
        if (mBoxHeight > STROKE_BOX_HEIGHT_MAX) {
            mBoxHeight = STROKE_BOX_HEIGHT_MAX;
        }

        RectF rect = getStrokeBoxRectF();
        if (!mCanvasRect.contains(rect)) {
            if (rect.top < mCanvasRect.top) {
                rect.offset(0.0f, mCanvasRect.top - rect.top);
            }

            if (rect.bottom > mCanvasRect.bottom) {
                rect.offset(0.0f, mCanvasRect.bottom - rect.bottom);
            }

            if (rect.left < mCanvasRect.left) {
                rect.offset(mCanvasRect.left - rect.left, 0.0f);
            }

            if (rect.right > mCanvasRect.right) {
                rect.offset(mCanvasRect.right - rect.right, 0.0f);
            }
        }

        mBoxStartX = rect.left - mScreenStartX;
        mBoxStartY = rect.top - mScreenStartY;
        return;
    }

    public Paint clearPaint = new Paint();
    public PorterDuffXfermode clearB = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    public RectF dstRect = new RectF();

    public boolean isStroking() {
        return mIsStrokeDrawing && mState == STATE_DRAW;
    }

    /**
     * Largest box height. The box width may not exceed the pad width or the usable screen width,
     * and the box must fit above the pad with half a line width to spare. Example: pad 800 x 234,
     * rate 4.35, screen 1080 x 1920 at start 0: min(184, 248, about 1685) = 184.
     */
    private float getStrokeBoxHeightMax() {
        return Math.min(Math.min((mPadRect.width() / mBoxRate), ((mScreenWidth - 2 * mScreenStartX) / mBoxRate)),
                (mScreenHeight - mPadRect.height() - (STROKE_BOX_WIDTH / 2)));
    }

    public int mOffset = 0;

    /**
     * Fallback that redraws the pad frame from the box rectangle when cropping fails.
     */
    public void updateFrameBuffer() {
        if (mDrawing != null) {
            mDrawing.updateFrameBuffer(true, getStrokeBoxRectF());
        }
    }

    /**
     * Asks the listener to crop the canvas under the box into the drawing view's bitmap. The box
     * is converted from screen to canvas-view coordinates using the raw start Y. Returns false
     * when the drawing view has no bitmap or the listener declines; callers then use
     * updateFrameBuffer.
     */
    private boolean updateFrameAndPadBuffers(boolean saveRedo) {
        Log.v(TAG, "updateFrameAndPadBuffers");

        Bitmap mBitmap = mDrawing.getBitmap();
        if (mBitmap == null) {
            return false;
        }

        RectF rect = getStrokeBoxRectF();

        rect.offset(-mScreenStartX, -mRealScreenStartY);

        return mActionListener.onCropBitmap(mBitmap, rect, saveRedo);
    }

    /**
     * Makes the canvas follow the box. With boxMove, a box that overlaps the pad top pushes the
     * canvas. Then, if the canvas is not wholly on screen, a box past a screen edge pans the
     * canvas by the overshoot and is pinned to that edge. xMargin is the overshoot to use, or 0 to
     * compute it here.
     */
    public void updateBox(boolean boxMove, float xMargin) {
        if ((mScreenWidth == 0) || (mScreenHeight == 0)) {
            mBoxStartX = (float) Math.floor(mBoxStartX);
            mBoxStartY = (float) Math.floor(mBoxStartY);
            return;
        }

        if (boxMove) {
            // An overlap of more than 1 dp is handled in one of three ways. If the pan has room,
            // the vertical pan grows by overlap / ratio. If it has some room, the pan goes to its
            // maximum and the canvas moves by the remainder. If it has none, only the canvas
            // moves. Example: an overlap of 40 at ratio 2 needs 20 units of pan room.
            if ((mScreenStartY + mBoxStartY + mBoxHeight) > (mPadRect.top + (1.0f * mOnePT))) {
                float offset = (mScreenStartY + mBoxStartY + mBoxHeight) - mPadRect.top;

                if (mMaxDeltaY - mDeltaY >= (offset / mRatio)) {
                    mActionListener.onChangePan(mDeltaX, mDeltaY + (offset / mRatio));
                } else if (mMaxDeltaY != mDeltaY) {
                    mActionListener.onChangePan(mDeltaX, mMaxDeltaY);
                    mActionListener.onMoveCanvas(((mMaxDeltaY - mDeltaY) * mRatio - offset));
                } else {
                    mActionListener.onMoveCanvas(-offset);
                }

                // The box is placed just above the pad.
                mBoxStartY = mPadRect.top - mBoxHeight - mScreenStartY;

                updateLayout();
            }
        }

        RectF rect = new RectF(0, 0, mScreenWidth, mScreenHeight);
        if (!rect.contains(mCanvasRect)) {
            if (xMargin == 0) {
                // The overshoot past the left edge is -X; otherwise it is the overshoot past the
                // right edge, the box right minus the screen width.
                if (mBoxStartX < 0) {
                    xMargin = -mBoxStartX;
                } else {
                    xMargin = mBoxStartX + mBoxHeight * mBoxRate - mScreenWidth;
                }
            }

            if (mBoxStartX + mScreenStartX < mScreenStartX) {
                mActionListener.onChangePan(mDeltaX - (xMargin / mRatio), mDeltaY);
                mBoxStartX = 0;
            }

            if (mBoxStartX + mScreenStartX + mBoxHeight * mBoxRate > mScreenWidth - mScreenStartX) {
                mActionListener.onChangePan(mDeltaX + (xMargin / mRatio), mDeltaY);
                // Pinning at the right subtracts the start X twice, leaving the same margin on
                // both sides.
                mBoxStartX = (float) Math.floor(mScreenWidth - mScreenStartX - mScreenStartX - mBoxHeight * mBoxRate);
            }

            if (mBoxStartY < 0) {
                // For a box above the screen top, the room from getDistanceMoved splits the
                // correction between moving the canvas and panning. Example: box Y -30 and room
                // -10: the canvas moves 10 and the vertical pan drops by 20 / ratio.
                float boxY = getDistanceMoved(mCanvasRect.bottom);
                if (boxY < 0) {
                    float marginY = ((-mBoxStartY > -boxY) ? (boxY - mBoxStartY) : 0);
                    float offsetY = ((-mBoxStartY > -boxY) ? -boxY : -mBoxStartY);
                    mActionListener.onMoveCanvas(offsetY);
                    if (marginY > 0) {
                        mActionListener.onChangePan(mDeltaX, mDeltaY - (marginY / mRatio));
                    }
                } else {
                    mActionListener.onChangePan(mDeltaX, mDeltaY + (mBoxStartY / mRatio));
                }
                mBoxStartY = 0;
            }
        }

        mBoxStartX = (float) Math.floor(mBoxStartX);
        mBoxStartY = (float) Math.floor(mBoxStartY);


        // Only box moves record the line start used by Enter.
        if (boxMove) {
            mDeltaSaveX = mDeltaX;
            mBoxSaveStartX = mBoxStartX;
            mBoxSaveStartY = mBoxStartY;
        }
        if (mReferenceBackground != null) {
            mDrawing.setReferenceBitmap(mReferenceBackground, getStrokeBoxRectF());
        }
    }

    /**
     * Keeps the pad on screen and below a band tall enough for the largest box (mScreenStartY +
     * STROKE_BOX_HEIGHT_MAX), with a 1 pixel tolerance at the bottom; later checks win over
     * earlier ones. Then it rebuilds the strip, passes it to the drawing view in pad coordinates,
     * and repositions the pad container and the strip handle.
     */
    public void updateLayout() {
        // These locals hold the pad's size; mBoxHeight here shadows the box height field.
        float mBoxWidth = mPadRect.width();
        float mBoxHeight = mPadRect.height();
        if (mPadRect.left < 0.0f) {
            mPadRect.left = 0.0f;
            mPadRect.right = mBoxWidth;
        }
        if (mPadRect.right > mScreenWidth) {
            mPadRect.right = mScreenWidth;
            mPadRect.left = mScreenWidth - mBoxWidth;
        }
        if (mPadRect.top < 0.0f) {
            mPadRect.top = 0.0f;
            mPadRect.bottom = mBoxHeight;
        }

        if (mPadRect.top < (mScreenStartY + STROKE_BOX_HEIGHT_MAX)) {
            mPadRect.top = mScreenStartY + STROKE_BOX_HEIGHT_MAX;
            mPadRect.bottom = mPadRect.top + mBoxHeight;
        }
        if (mPadRect.bottom > (mScreenHeight + 1.0f)) {
            mPadRect.bottom = mScreenHeight;
            mPadRect.top = mScreenHeight - mBoxHeight;
        }

        if (isArabic) {
            mAutoMovingRect.set(mPadRect.left, mPadRect.top + BUTTON_HEIGHT * mOnePT,
                    mPadRect.left + mAutoMoveArea, mPadRect.bottom);
        } else {
            mAutoMovingRect.set(mPadRect.left + mAutoMoveArea, mPadRect.top + BUTTON_HEIGHT * mOnePT, mPadRect.right,
                    mPadRect.bottom);
        }

        if (mDrawing != null) {
            RectF rect = new RectF(mAutoMovingRect);
            rect.offset(-mPadRect.left, -mPadRect.top);
            mDrawing.updateRect(rect);
        }

        if (mRelative != null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) Math.ceil(mPadRect.width()), (int) Math.ceil(mPadRect.height()));
            if (isArabic) {
                lp.rightMargin = (int) Math.ceil(mScreenWidth - mPadRect.right);
            } else {
                lp.leftMargin = (int) Math.ceil(mPadRect.left);
            }
            lp.topMargin = (int) Math.floor(mPadRect.top);

            mRelative.setLayoutParams(lp);

            if (btMoveHandler != null) {
                btMoveHandler.setLayoutParams(makeMovingHandlerLP());
            }
        }
    }

    /**
     * Brings the pad up to date. If the box overlaps the pad, the canvas is panned or moved as in
     * updateBox and the box is put just above the pad. If the pad top is below the canvas bottom,
     * the canvas is moved by that gap. Then the pad content is redrawn. Without a screen size,
     * canvas rectangle or listener it only floors the box position.
     */
    public void updatePad() {
        Log.v(TAG, "updatePad");

        if ((mScreenWidth == 0) || (mScreenHeight == 0)) {
            mBoxStartX = (float) Math.floor(mBoxStartX);
            mBoxStartY = (float) Math.floor(mBoxStartY);
            return;
        }

        if (mCanvasRect == null) {
            mBoxStartX = (float) Math.floor(mBoxStartX);
            mBoxStartY = (float) Math.floor(mBoxStartY);
            return;
        }

        if (mActionListener == null) {
            mBoxStartX = (float) Math.floor(mBoxStartX);
            mBoxStartY = (float) Math.floor(mBoxStartY);
            return;
        }

        if ((mScreenStartY + mBoxStartY + mBoxHeight) > (mPadRect.top + (1.0f * mOnePT))) {
            float offset = (mScreenStartY + mBoxStartY + mBoxHeight) - mPadRect.top;
            if (mMaxDeltaY - mDeltaY >= (offset / mRatio)) {
                mActionListener.onChangePan(mDeltaX, mDeltaY + (offset / mRatio));
            } else if (mMaxDeltaY != mDeltaY) {
                mActionListener.onChangePan(mDeltaX, mMaxDeltaY);
                mActionListener.onMoveCanvas(((mMaxDeltaY - mDeltaY) * mRatio - offset));
            } else {
                mActionListener.onMoveCanvas(-offset);
            }
            mBoxStartY = mPadRect.top - mBoxHeight - mScreenStartY;
            updateLayout();
        }

        if (mPadRect.top > mCanvasRect.bottom) {
            mActionListener.onMoveCanvas(mPadRect.top - mCanvasRect.bottom);
        }

        refresh();

        if (!updateFrameAndPadBuffers(false)) {
            updateFrameBuffer();
        }

        invalidate();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "onWindowFocusChanged() - Start");

        // Pen sound is registered only while the window has focus.
        if (hasFocus) {
            Log.d(TAG, "onWindowFocusChanged() - hasWindowFocus : true");

            if (mSpenHapticSound != null) {
                mSpenHapticSound.registerPensoundSolution();
            }

        } else {
            Log.d(TAG, "onWindowFocusChanged() - hasWindowFocus : false");

            if (mSpenHapticSound != null) {
                mSpenHapticSound.unregisterPensoundSolution();
            }
        }

        Log.d(TAG, "onWindowFocusChanged() - End");
    }

    /**
     * Shows the pen hover icon over the drawing area, using the current pen's icon only while
     * drawing, and removes it elsewhere or on exit. All hover events are consumed.
     */
    @Override
    public boolean onHoverEvent(MotionEvent event) {
        if (mEnable) {
            if (mIsToolTip && mHoverPointer != null && mDrawing != null) {
                final RectF nRect = getDrawingPadRectF();

                if (nRect.contains(event.getX(), event.getY()) && event.getAction() != MotionEvent.ACTION_HOVER_EXIT) {
                    if (mState == STATE_DRAW) {
                        mHoverPointer.setPenHoverPoint(mDrawing.getPenName());
                    } else {
                        mHoverPointer.setPenHoverPoint(null);
                    }
                    mHoverPointer.setCustomHoveringSpenIcon();
                } else if (!nRect.contains(event.getX(), event.getY()) || event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                    mHoverPointer.removeHoveringIcon();
                }
            }
        }

        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Redrawing this view also redraws the box overlay.
        super.onDraw(canvas);

        if (mBoxView != null) {
            mBoxView.invalidate();
        }
    }

    public void setPointerDrawable(Drawable drawable) {
        if (mHoverPointer != null) {
            mHoverPointer.setPointerDrawable(drawable);
        }
    }

    public void setEraserSettingInfo(SpenSettingEraserInfo info) {
        Log.v(TAG, "setEraserSettingInfo");
        if (mDrawing != null) {
            mDrawing.setEraserSettingInfo(info);
        }
    }

    public void setRemoverSettingInfo(SpenSettingRemoverInfo info) {
        Log.v(TAG, "setRemoverSettingInfo");
        if (mDrawing != null) {
            mDrawing.setRemoverSettingInfo(info);
        }
    }

    /**
     * A pen change during a stroke cancels the stroke and redraws the pad. The method is
     * synchronized, as close is.
     */
    synchronized public void setPenSettingInfo(SpenSettingPenInfo info) {
        Log.v(TAG, " syn setPenSettingInfo");
        if (mDrawing != null) {
            mDrawing.setPenSettingInfo(info);
            if (mActionListener != null) {
                if (mDrawing.getStrokeState()) {
                    mActionListener.onCancelStroke();
                    refresh();
                    if (!updateFrameAndPadBuffers(false)) {
                        updateFrameBuffer();
                    }
                }
            }
        }

        if (info != null) {
            mSpenHapticSound.setPenSize(info.name, info.size);
        }
    }

    /**
     * A null argument is ignored, so this cannot clear the reference.
     */
    public void setReference(Bitmap bitmap) {
        if (bitmap != null) {
            mReferenceBackground = bitmap;
        }
    }

    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    public void setLayer(ArrayList<Bitmap> pixelData) {
        if (mDrawing != null) {
            mDrawing.setLayer(pixelData);
        }
    }

    @Override
    @ViewDebug.ExportedProperty
    public boolean isEnabled() {
        return mEnable;
    }

    public void refresh() {
        if (mDrawing != null) {
            mDrawing.refresh();
        }
    }

    /**
     * Accepts heights from STROKE_BOX_HEIGHT_LIMIT * ratio up to the drawing height * ratio
     * (LIMIT_FLOAT * 3.5) and ignores others. Before start, initialize runs first so the limits
     * exist.
     */
    public void setBoxHeight(float height) {
        if (!mBoxHeightChange) {
            return;
        }

        if (!mEnable) {
            initialize();
        }

        if (height < (STROKE_BOX_HEIGHT_LIMIT * mRatio)) {
            return;
        }
        if (height > (STROKE_BOX_HEIGHT_LIMIT_FLOAT * 3.5 * mRatio)) {
            return;
        }

        mIsStrokeDrawing = false;
        mBoxHeight = height;
        checkBox();

        updateBox(false, 0.0f);
        updatePad();

        mDrawing.setBoxHeight(mBoxHeight);
    }

    /**
     * The position is checked against portrait screen sizes in any orientation, and out-of-range
     * values are ignored. Right-to-left X counts from the right edge. Example: width 1080, start X
     * 0, box 226 wide and start_x 100 give 1080 - 100 - 226 = 754. Clamping and redrawing run only
     * once the pad is shown.
     */
    public void setBoxPosition(float start_x, float start_y) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

        mIsStrokeDrawing = false;

        int w, h;
        if (dm.widthPixels <= dm.heightPixels) {
            w = dm.widthPixels;
            h = dm.heightPixels;
        } else {
            w = dm.heightPixels;
            h = dm.widthPixels;
        }

        if ((start_x < 0.0f) || (start_x > w)) {
            return;
        }

        if ((start_y < 0.0f) || (start_y > h)) {
            return;
        }

        if (isArabic) {
            // Right-to-left mirrors the start X.
            mBoxStartX = w - mScreenStartX * 2 - start_x - mBoxHeight * mBoxRate;
        } else {
            mBoxStartX = start_x;
        }

        mBoxStartY = start_y;
        if (mBoxStartY < 0.0f) {
            mBoxStartY = 0.0f;
        }
        if ((mBoxStartY + mScreenStartY + mBoxHeight) > (mScreenHeight - mScreenStartY) && (mScreenHeight != 0)) {
            mBoxStartY = mScreenHeight - mScreenStartY - mScreenStartY - mBoxHeight;
        }

        if (mEnable) {
            checkBox();
            updateBox(false, 0.0f);
            updatePad();
        }
    }

    public void setButtonEnabled(boolean nLeft, boolean nRight, boolean nEnter, boolean nUp, boolean nDown) {
        mLeftButton = nLeft;
        mRightButton = nRight;
        mEnterButton = nEnter;
        mUpButton = nUp;
        mDownButton = nDown;
        // The button layout is rebuilt only while the pad is not shown.
        if (!mEnable) {
            if (mRelative != null) {
                mImageUtil.unbindDrawables(mRelative);
            }
            mRelative = makeLayout();
        }
    }

    public int buttonIndex = 0;

    /**
     * Runs one arrow or Enter step, then clamps, pans, redraws and animates from the old position.
     * It is ignored during a pad slide or without a canvas rectangle, and, unless enter is true,
     * while a gesture is in progress. Any pending auto-advance is cancelled.
     */
    public void setButtonState(int state, boolean enter) {
        if (mActionListener == null || mMoveHandler == null || mCanvasRect == null) {
            return;
        }
        if (isPadAutoMoving) {
            return;
        }

        if (preEvent != null && preEvent.getAction() == MotionEvent.ACTION_MOVE && enter != true) {
            return;
        }

        float oldX = mBoxStartX;
        float oldY = mBoxStartY;

        mState = state;
        mIsStrokeDrawing = false;
        mMoveHandler.setMovingEnabled(false, 0.0f);
        mMoveHandler.removeMessages(MoveHandler.MOVING_MESSAGE);

        // Left and right steps move half a box width.
        int gap = (int) (mBoxHeight * mBoxRate / 2);

        switch (state) {
            case STATE_BTN_LEFT:
                // At the left edge with zero pan, left-to-right wraps to the end of the previous
                // line: the pan goes to its maximum, the box to the right edge, and one box height
                // up, unless the box is at the canvas top. Right-to-left moves to the next line
                // instead, unless the box is at the canvas bottom.
                if ((mBoxStartX <= 0.0f) && (Math.abs(mDeltaX - 0.0f) < SIGMA)) {
                    if (!isArabic && (Math.abs((int) (mCanvasRect.top - getStrokeBoxRectF().top)) > mOnePT)) {
                        mActionListener.onChangePan(mMaxDeltaX, mDeltaY);
                        mBoxStartX = (float) Math.ceil(mScreenWidth - mScreenStartX - mScreenStartX - mBoxHeight * mBoxRate);
                        mBoxStartY = mBoxStartY - mBoxHeight;
                    } else if (isArabic && (Math.abs((int) (mCanvasRect.bottom - getStrokeBoxRectF().bottom)) > mOnePT)) {
                        mActionListener.onChangePan(mMaxDeltaX, mDeltaY);
                        mBoxStartX = (float) Math.ceil(mScreenWidth - mScreenStartX - mScreenStartX - mBoxHeight * mBoxRate);
                        mBoxStartY = mBoxStartY + mBoxHeight;
                    }
                } else {
                    mBoxStartX = mBoxStartX - gap;
                }
                break;

            case STATE_BTN_RIGHT:
                // At the right edge with the pan at its maximum (within SIGMAX) the line wraps.
                // Left-to-right goes to the start of the next line and right-to-left to the
                // previous one, unless the box is already at the canvas bottom or top.
                if (((mBoxStartX + mScreenStartX) + (mBoxHeight * mBoxRate + 1.0f * mOnePT) >= (mScreenWidth - mScreenStartX)) && (mDeltaX + SIGMAX) >= mMaxDeltaX) {
                    if (!isArabic && (Math.abs((int) (mCanvasRect.bottom - getStrokeBoxRectF().bottom)) > mOnePT)) {
                        mBoxStartY = mBoxStartY + mBoxHeight;
                        mBoxStartX = 0;
                        mActionListener.onChangePan(0, mDeltaY);
                    } else if (isArabic && (Math.abs((int) (mCanvasRect.top - getStrokeBoxRectF().top)) > mOnePT)) {
                        mBoxStartY = mBoxStartY - mBoxHeight;
                        mBoxStartX = 0;
                        mActionListener.onChangePan(0, mDeltaY);
                    }
                } else {
                    mBoxStartX = mBoxStartX + gap;
                }
                break;

            case STATE_BTN_ENTER:
                Log.d(TAG, "STATE_BTN_ENTER=[" + mBoxSaveStartX + ", " + mBoxSaveStartY + "]");
                // Enter moves down one box height plus a line width, back to the saved line-start
                // X and pan, but only if that still fits in the canvas.
                if ((mScreenStartY + mBoxStartY + mBoxHeight + 1.0f * mOnePT) <= mCanvasRect.bottom) {
                    mBoxStartY = mBoxStartY + mBoxHeight + STROKE_BOX_WIDTH;
                    mBoxStartX = mBoxSaveStartX;
                    mActionListener.onChangePan(mDeltaSaveX, mDeltaY);
                }
                break;

            case STATE_BTN_UP: {
                mBoxStartY = mBoxStartY - mBoxHeight - STROKE_BOX_WIDTH;
            }
            break;

            case STATE_BTN_DOWN: {
                mBoxStartY = mBoxStartY + mBoxHeight + STROKE_BOX_WIDTH;
            }
            break;

            default:
                return;
        }

        checkBox();

        // Enter counts as a box move, so updateBox pushes the canvas away from the pad and records
        // the new line start.
        updateBox((state == STATE_BTN_ENTER), 0.0f);
        updatePad();

        mBoxView.clearAnimation();

        setBoxAnimation(oldX, mBoxStartX, oldY, mBoxStartY);
        setPadDrawingAnimation(oldX, mBoxStartX, oldY, mBoxStartY);
        Log.d(TAG, "direction = " + state + " [" + mBoxStartX + ", " + mBoxStartY + "]");
    }

    /**
     * Stores floored pan values for the box math, while the drawing view gets the exact values.
     * When the zoom changes to a value below 1 the pad bitmap is recreated. mCanvasRect is rebuilt
     * with the new values.
     */
    public void setPanAndZoom(float deltaX, float deltaY, float maxDeltaX, float maxDeltaY, float ratio) {
        Log.v(TAG, "setPanAndZoom");
        mDeltaX = (float) (Math.floor(deltaX));
        mDeltaY = (float) (Math.floor(deltaY));
        mMaxDeltaX = (float) (Math.floor(maxDeltaX));
        mMaxDeltaY = (float) (Math.floor(maxDeltaY));
        if (mDrawing != null) {
            mDrawing.setPanAndZoom(deltaX, deltaY, ratio);
            if (mRatio != ratio && ratio < 1.0f) {
                mDrawing.createBitmap((int) (mPadRect.width()), (int) (mPadRect.height() - BUTTON_HEIGHT * mOnePT));
            }
        }

        mRatio = ratio;
        mCanvasRect = getCanvasRectF();
    }

    /**
     * Looks up the drawable first in the app's own package and then in the pen SDK package, and
     * resizes it. A non-bitmap drawable is drawn into an ARGB_8888 bitmap of its intrinsic size.
     * Returns null if the name is found in neither package or the SDK resources are missing.
     */
    public Bitmap setDrawableBitmap(String drawableName, int resizeWidth, int resizeHeight) {
        if (mContext == null || mSdkResources == null) {
            return null;
        }
        Bitmap bmp = null;
        int resId = mContext.getResources().getIdentifier(drawableName, "drawable", mContext.getPackageName());
        if (resId == 0) {
            resId = mSdkResources.getIdentifier(drawableName, "drawable", Spen.getSpenPackageName());
            if (resId == 0) {
                return null;
            }
            Drawable d = mImageUtil.resizeImage(mSdkResources, resId, resizeWidth, resizeHeight, false);
            if (d != null) {
                if (d instanceof BitmapDrawable) {
                    BitmapDrawable bd = (BitmapDrawable) d;
                    bmp = bd.getBitmap();
                } else {
                    bmp = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bmp);
                    d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    d.draw(canvas);
                }
            }
        } else {
            Drawable d = mImageUtil.resizeImage(mContext.getResources(), resId, resizeWidth, resizeHeight, false);
            if (d != null) {
                if (d instanceof BitmapDrawable) {
                    BitmapDrawable bd = (BitmapDrawable) d;
                    bmp = bd.getBitmap();
                } else {
                    bmp = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bmp);
                    d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    d.draw(canvas);
                }
            }
        }

        return bmp;
    }

    /**
     * A negative y means the canvas top is scrolled above the view. mScreenStartY clamps it to 0
     * and the raw value is kept for canvas placement.
     */
    public void setScreenStart(int x, int y) {
        Log.v(TAG, "setScreenStart");
        mScreenStartX = x;
        mRealScreenStartY = y;
        mScreenStartY = (mRealScreenStartY < 0) ? 0 : mRealScreenStartY;
        mCanvasRect = getCanvasRectF();
        if (mDrawing != null) {
            mDrawing.setScreenStart(x, y);
        }

        if (mSpenHapticSound != null) {
            mSpenHapticSound.setScreenInfo((int) mCanvasRect.width(), (int) mCanvasRect.height(), x, y);
        }
    }

    public void setScreenSize(int width, int height) {
        Log.v(TAG, "setScreenSize");
        mScreenWidth = width;
        mScreenHeight = height;
        mCanvasRect = getCanvasRectF();
    }

    /**
     * Callbacks through which the pad drives the canvas. onChangePan sets a pan in canvas units,
     * and onMoveCanvas shifts the canvas vertically in screen pixels. onViewTouchEvent receives
     * eraser and remover events with the box offset and pad-to-canvas scale. onUpdate receives
     * drawn points already in canvas coordinates, and onCropBitmap fills the pad bitmap from the
     * canvas.
     */
    public interface ActionListener {
        void onChangePan(float panX, float panY);

        boolean onMoveCanvas(float distY);

        boolean onPreTouch(MotionEvent event);

        void onViewTouchEvent(MotionEvent event, float offX, float offY, float ratioW, float ratioH);

        boolean onPostTouch(MotionEvent event);

        void onSizeChanged();

        void onUpdate(MotionEvent event);

        void onStop();

        void onCancelStroke();

        boolean onCropBitmap(Bitmap bmp, RectF rect, boolean isUpdate);
    }

    public void setToolTipEnabled(boolean enabled) {
        mIsToolTip = enabled;
    }

    public void setToolTypeAction(int type, int action) {
        Log.v(TAG, "setToolTypeAction");
        mToolAndActionMap.put(type, action);
    }

    /**
     * Shows the pad; a second call while shown does nothing. initialize builds the views before
     * they are added, and the bitmap size is set before the canvas rectangle is built. The drawing
     * view gets its bitmap before the first redraw. mEnable becomes true only after the first
     * layout and redraw.
     */
    public void start(ViewGroup mainLayout, int width, int height) {
        Log.v(TAG, "start");
        if (mEnable) {
            return;
        }
        mParent = mainLayout;
        initialize();
        mParent.addView(mBoxView);
        mParent.addView(mRelative);
        if (btMoveHandler != null) {
            mParent.addView(btMoveHandler);
        }

        // Handle bitmaps, STROKE_BOX_RESIZE on each side. A missing image leaves null, and BoxView
        // then skips drawing the handle.
        mBitmap[2] = setDrawableBitmap("zoompad_selected_handle_sdk4", STROKE_BOX_RESIZE, STROKE_BOX_RESIZE);
        mBitmap[4] = setDrawableBitmap("zoompad_selected_handle_normal_arabic", STROKE_BOX_RESIZE, STROKE_BOX_RESIZE);

        mBitmapWidth = width;
        mBitmapHeight = height;
        mCanvasRect = getCanvasRectF();

        mDrawing.offset(0, BUTTON_HEIGHT * mOnePT);
        RectF rect = new RectF(mAutoMovingRect);
        rect.offset(-mPadRect.left, -mPadRect.top);
        mDrawing.updateRect(rect);
        mDrawing.createBitmap((int) (mPadRect.width()), (int) (mPadRect.height() - BUTTON_HEIGHT * mOnePT));

        if (mActionListener != null) {
            mActionListener.onCancelStroke();
        }

        checkBox();
        if (mActionListener != null) {
            updateBox(true, 0.0f);
        }
        updateLayout();
        updatePad();

        if (mSpenHapticSound != null) {
            mSpenHapticSound.registerPensoundSolution();
        }

        mEnable = true;

        // The overlay fades in while the pad and its handle rise from the screen bottom.
        alphaAnimation(mBoxView, mTimeAnimation);

        setPadAnimation(mRelative, mScreenHeight - mPadRect.top, mTimeAnimation);
        setPadAnimation(btMoveHandler, mScreenHeight - mPadRect.top, mTimeAnimation);
    }

    /**
     * Hides the pad. Clearing mEnable first also makes a pending onLayout task return early. The
     * reference bitmap is recycled, so the caller must set a new one for the next start.
     */
    public void stop() {
        Log.v(TAG, "stop");
        if (!mEnable) {
            return;
        }

        mEnable = false;
        mIsStrokeDrawing = false;

        if (mReferenceBackground != null) {
            mReferenceBackground.recycle();
            mReferenceBackground = null;
        }

        updatePad();
        if (mParent != null) {
            mParent.removeView(mRelative);
            mParent.removeView(btMoveHandler);
            mParent.removeView(mBoxView);
        }
        if (mActionListener != null) {
            mActionListener.onCancelStroke();
            mActionListener.onStop();
        }

        if (mSpenHapticSound != null) {
            mSpenHapticSound.unregisterPensoundSolution();
        }
    }

    /**
     * Releases the drawing view, bitmaps, listener and helpers and nulls the fields. Afterwards
     * onTouchEvent returns false because the tool map is gone. The method is synchronized, as
     * setPenSettingInfo is.
     */
    synchronized public void close() {
        Log.v(TAG, "syn close");
        if (mToolAndActionMap != null) {
            mToolAndActionMap.clear();
            mToolAndActionMap = null;
        }

        if (mDrawing != null) {
            mDrawing.close();
            mDrawing = null;
        }
        if (mBitmap != null) {
            for (Bitmap bmp : mBitmap) {
                if (bmp != null) {
                    if (!bmp.isRecycled()) {
                        bmp.recycle();
                    }
                }
            }

            mBitmap = null;
        }

        mImageUtil.unbindDrawables(mRelative);

        mRelative = null;

        mPadRect = null;
        mAutoMovingRect = null;

        dstRect = null;

        mActionListener = null;

        mPrePoint = null;
        mParent = null;
        mDimPaint = null;
        mBoxPaint = null;
        mAntiAliasPaint = null;

        mMoveHandler = null;
        mSdkResources = null;
        mContext = null;

        if (mSpenHapticSound != null) {
            mSpenHapticSound.close();
            mSpenHapticSound = null;
        }

        mHoverPointer = null;

        mImageUtil = null;
        mTextUtil = null;
        mLayoutUtil = null;
    }

    /**
     * Builds a new single-pointer event in canvas-view coordinates from a pad event. Each
     * coordinate is scaled by box height / drawing height and shifted by the box origin, plus
     * -mRealScreenStartY when the canvas top is scrolled off. Example: a box 52 high over a
     * drawing 184 high maps x 92 to 26 + mBoxStartX. The caller owns the result and must recycle
     * it.
     */
    private MotionEvent absoluteCoordinate(MotionEvent event, boolean isAbsoulte) {
        MotionEvent motionevent = null;
        final int action;

        // Passing true for isAbsoulte turns the copy into a cancel.
        action = ((isAbsoulte) ? MotionEvent.ACTION_CANCEL : event.getAction() & event.ACTION_MASK);
        long downTime = event.getDownTime();
        long eventTime = event.getEventTime();
        int metaState = event.getMetaState();
        int buttonState = event.getButtonState();
        float xPrecision = event.getXPrecision();
        float yPrecision = event.getYPrecision();
        int deviceId = event.getDeviceId();
        int edgeFlags = event.getEdgeFlags();
        int source = event.getSource();
        int flags = event.getFlags();

        final MotionEvent.PointerProperties pointerProperties[] = {new MotionEvent.PointerProperties()};
        pointerProperties[0].id = 0;
        pointerProperties[0].toolType = event.getToolType(0);

        final MotionEvent.PointerCoords pointerCoords[] = {new MotionEvent.PointerCoords()};
        // Finger samples end with size 0.8 and pressure 0.5 in place of the reported values; this
        // is applied again after each coordinate is set below.
        if (event.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER) {
            pointerCoords[0].setAxisValue(MotionEvent.AXIS_SIZE, 0.8f);
            pointerCoords[0].pressure = 0.5f;
        }
        event.getPointerCoords(0, pointerCoords[0]);

        // The offset applies only when the raw start Y is negative, meaning the canvas top is
        // above the view.
        int y = (mRealScreenStartY > 0) ? 0 : -mRealScreenStartY;
        if (event.getHistorySize() > 0) {
            pointerCoords[0].x = event.getHistoricalX(0) * mBoxHeight / (mPadRect.height() - BUTTON_HEIGHT * mOnePT) + mBoxStartX;
            pointerCoords[0].y = event.getHistoricalY(0) * mBoxHeight / (mPadRect.height() - BUTTON_HEIGHT * mOnePT) + mBoxStartY + y;
            pointerCoords[0].pressure = event.getHistoricalPressure(0);

            if (event.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER) {
                pointerCoords[0].setAxisValue(MotionEvent.AXIS_SIZE, 0.8f);
                pointerCoords[0].pressure = 0.5f;
            }

            // The first historical sample opens the event. Later samples and the current one are
            // added as batches, keeping their order and times.
            motionevent = MotionEvent.obtain(downTime, eventTime, action, 1, pointerProperties, pointerCoords, metaState, buttonState,
                    xPrecision, yPrecision, deviceId, edgeFlags, source, flags);

            for (int h = 1; h < event.getHistorySize(); h++) {
                pointerCoords[0].pressure = event.getHistoricalPressure(h * 1);

                pointerCoords[0].x = event.getHistoricalX(h * 1) * mBoxHeight / (mPadRect.height() - BUTTON_HEIGHT * mOnePT) + mBoxStartX;
                pointerCoords[0].y = event.getHistoricalY(h * 1) * mBoxHeight / (mPadRect.height() - BUTTON_HEIGHT * mOnePT) + mBoxStartY + y;

                if (event.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER) {
                    pointerCoords[0].setAxisValue(MotionEvent.AXIS_SIZE, 0.8f);
                    pointerCoords[0].pressure = 0.5f;
                }

                motionevent.addBatch(event.getHistoricalEventTime(h), pointerCoords, metaState);
            }
            pointerCoords[0].x = event.getX() * mBoxHeight / (mPadRect.height() - BUTTON_HEIGHT * mOnePT) + mBoxStartX;
            pointerCoords[0].y = event.getY() * mBoxHeight / (mPadRect.height() - BUTTON_HEIGHT * mOnePT) + mBoxStartY + y;
            pointerCoords[0].pressure = event.getPressure();

            if (event.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER) {
                pointerCoords[0].setAxisValue(MotionEvent.AXIS_SIZE, 0.8f);
                pointerCoords[0].pressure = 0.5f;
            }

            motionevent.addBatch(event.getEventTime(), pointerCoords, metaState);
        } else {
            pointerCoords[0].x = event.getX() * mBoxHeight / (mPadRect.height() - BUTTON_HEIGHT * mOnePT) + mBoxStartX;
            pointerCoords[0].y = event.getY() * mBoxHeight / (mPadRect.height() - BUTTON_HEIGHT * mOnePT) + mBoxStartY + y;
            pointerCoords[0].pressure = event.getPressure(0);

            if (event.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER) {
                pointerCoords[0].setAxisValue(MotionEvent.AXIS_SIZE, 0.8f);
                pointerCoords[0].pressure = 0.5f;
            }

            motionevent = MotionEvent.obtain(downTime, eventTime, action, 1, pointerProperties, pointerCoords, metaState, buttonState,
                    xPrecision, yPrecision, deviceId, edgeFlags, source, flags);
        }

        return motionevent;
    }
}
