/*
 * Overlays a live camera preview on a frame region of a drawn page, and turns a tap on it into a
 * captured picture for that frame. initBaseFrame must run first: it stores the page snapshot
 * bitmap, the page-to-screen mapping (pan, ratio, start position) and the parent view group, pins
 * the screen orientation and allocates a mask bitmap. setRect supplies the frame rectangle, and
 * createShapeMaskBitmap paints the snapshot everywhere outside the frame's shape. startCamera then
 * stacks the child views (preview, mask, touch overlay, optional switch-camera button), checks
 * that the preview fits the parent, and wires the preview, touch and capture listeners; the
 * captured bytes are decoded, rotated and handed to setFrameViewBitmap. Completion, capture
 * failures and orientation changes all end in cleanResource, which restores orientation, removes
 * the views and recycles both bitmaps.
 */
package com.samsung.android.sdk.pen.engine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.util.SpenScreenCodecDecoder;

/**
 * All state is kept in public fields that the listeners created in startCamera read at event time
 * (mRect, mDeltaX, mDeltaY, mPreviewRatio, the zoom fields), so a value changed between events is
 * seen by the next event rather than frozen at setup.
 */
public class SpenBaseFrame {

    /**
     * Key of an extra-data integer on mObjectBase holding the camera facing; initCamera reads it
     * to reopen the last camera, and a capture tap writes the current facing back.
     */
    public static final String CAMERA_TYPE = "CAMERA_TYPE";

    /**
     * Minimum width and height applied to the object through setMinSize once a picture has been
     * captured.
     */
    public static final int FRAME_MIN_WIDTH_HEIGHT = 10;

    public static final boolean DBG = true;
    public static final String TAG = "SpenFrame_Base";

    /**
     * Table keys are the display's width plus height in pixels, so they hold for either
     * orientation: 1080+1920 = 3000, 720+1280 = 2000, 2560+1600 = 4160. The default equals the
     * 1080x1920 key, so any unlisted resolution falls back to that row.
     */
    public static final int HASH_KEY_PIXEL_DEFAULT = 3000;

    public static final int HASH_KEY_PIXEL_1080_1920 = 3000;

    public static final int HASH_KEY_PIXEL_720_1280 = 2000;
    public static final int HASH_KEY_PIXEL_2560_1600 = 4160;
    /**
     * Divisor turning vertical drag distance into zoom steps: a 60 px upward drag gives a gap of
     * 60 / 5 = 12 steps.
     */
    public static final int PIXEL_TO_ZOOM_STANDARD_VALUE = 5;

    /**
     * Inner keys of each resolution row; loadResources fetches key 0 directly, which is this
     * image-size entry.
     */
    public static final int HASH_KEY_IMAGE_SIZE = 0;
    public static final int HASH_KEY_IMAGE_MARGIN = 1;
    public static final int HASH_KEY_IMAGE_MARGIN_WHEN_TOP = 2;
    public static final int HASH_KEY_IMAGE_MARGIN_WHEN_BOTTOM = 3;
    // table for buttons size, margins
    // 0 : image size
    // 1 : image margin - right & bottom
    // 2 : image margin - right & top
    // 3 : image margin - top & right, when shown below the frame

    public static final String CHANGE_BG_DRAWABLE_NAME = "selector_change_stroke_frame_bg";
    /**
     * Resource names are looked up with getIdentifier in the Spen package; an id of 0 means the
     * resource is absent.
     */
    public static final String CHANGE_BG_DRAWABLE_NAME_LL = "stroke_frame_btn_normal";
    public static final String CHANGE_CAMERA_DRAWABLE_NAME = "snote_photoframe_toggle";
    public static final String CHANGE_CAMERA_FRONT_DESCRIPTION_NAME = "string_switch_to_front_camera";
    public static final String CHANGE_CAMERA_REAR_DESCRIPTION_NAME = "string_switch_to_rear_camera";

    /**
     * Used for views, orientation locking and the package manager; cleanResource nulls it after
     * restoring orientation.
     */
    public Activity mActivity;
    /**
     * Kept through cleanup so cancel() can still return it; receives the camera facing and the
     * minimum size.
     */
    public SpenObjectBase mObjectBase;
    /**
     * Null before initCamera and after cleanResource, so the touch listener checks it before each
     * camera call.
     */
    public SpenBaseFrameView mCameraView;
    public ImageButton mChangeCameraButton;
    public ImageView mTouchImage;
    public ImageView mShapeMaskView;

    /**
     * These four values are filled only when all camera resources are found, so they stay null
     * otherwise and no switch button is made.
     */
    public Drawable mChangeCameraDrawable;
    public Drawable mChangeCameraBgDrawable;
    public Drawable mChangeCameraBgDrawableLL;
    public String mChangeCameraFrontDescription;
    public String mChangeCameraRearDescription;
    public ViewGroup mViewGroup;

    /**
     * Resource ids from the Spen package; initBaseFrame resets both to 0 and
     * loadChangeCameraButtonResources fills them.
     */
    public int mBgDrawableID;
    public int mBgDrawableID_LL;

    // Screen resolution
    public DisplayMetrics dm;

    // Page information
    public int mPageWidth, mPageHeight;

    // Texture
    public Bitmap mSpenSurfaceViewBitmap;
    /**
     * Same size as the surface snapshot so createShapeMaskBitmap can draw the snapshot at 0,0;
     * recycled as soon as a capture completes, or by cleanResource.
     */
    public Bitmap mShapeMaskBitmap;

    // Camera object information
    public RectF mRect = new RectF();
    /**
     * Screen offset of the page mapping, added after scaling in convertRelative and subtracted
     * before unscaling in convertAbsolute.
     */
    public PointF mStartFramePosition;
    /**
     * Camera-view layout: setRect gives it the frame size at the frame's corner, and the preview
     * callback rebuilds it at the preview's aspect, shifted by mDeltaX and mDeltaY.
     */
    public RelativeLayout.LayoutParams mCameraViewLayoutParams;
    public RelativeLayout.LayoutParams mShapeMaskLayoutParams;
    /**
     * Page-to-screen scale; convertAbsolute divides by it, so it must be non-zero.
     */
    public float mRatio;
    /**
     * Page-space offset: subtracted before scaling in convertRelative and added back in
     * convertAbsolute.
     */
    public PointF mPan;
    /**
     * True only when the camera drawable and both description strings were found; setChangeButton
     * needs it before building a button.
     */
    public boolean mIsResourceAvailable = false;
    /**
     * Set by the capture tap and cleared by initCamera; while true, createShapeMaskBitmap leaves
     * the mask untouched.
     */
    public boolean mIsPictureTaken = false;


    // Orientation, Requested Orientation
    public int mOrientation;
    /**
     * Requested orientation saved before lockOrientation overrides it, restored by
     * unlockOrientation.
     */
    public int mRequestedOrientation;

    // Zoom
    public static final float SIGMA = 0.0001f;
    /**
     * mZoomMode is 0 when idle, 1 after a touch-down, and 2 once a drag passes 10 zoom steps; only
     * mode 1 sets the focus on release. mZoomLast is the zoom at gesture start, mZoomPrev the last
     * value sent to the camera, and mZoomCur the current value in 0..100.
     */
    public int mZoomMode, mZoomLast, mZoomPrev, mZoomCur;
    /**
     * Touch y from which the zoom gap is measured; moved to the current y whenever the zoom hits
     * 0.
     */
    public float mZoomY;

    /**
     * Records the whole touch gesture so its length can tell a tap from a drag on release.
     */
    public final Path mTouchCheckPath = new Path();
    public final PointF mPrevTouchPoint = new PointF();

    /**
     * Aspect of the camera image: set by the preview callback (long side over short side of the
     * preview size for each orientation), then replaced on capture by the picture's width over
     * height. createSizeFitableBitmap and the focus mapping depend on it.
     */
    public float mPreviewRatio;

    /**
     * How far the camera view is shifted left or up to keep an enlarged preview inside the parent;
     * verifyCameraViewMargin computes them and the preview callback applies them.
     */
    public float mDeltaX = 0;
    public float mDeltaY = 0;

    /**
     * True from a switch-camera click until the next preview frame; while true the button stays
     * disabled and taps do not capture.
     */
    public boolean mReadyCameraPreview = false;

    /**
     * Configuration for button sizes and margins which changes according to screen resolution.
     * Each key is the sum of the screen's width and height in pixels, and each value holds
     * the size and margin rects of the image resources.
     */
    public static final SparseArray<SparseArray<Rect>> UX_BUTTON_TABLE_FIRST;
    /**
     * Table actually consulted at run time; static, so every instance shares it, and it stays
     * empty until initBaseFrame fills it from getChangeCameraButtonZone.
     */
    public static SparseArray<SparseArray<Rect>> mCameraTable;

    static {
        UX_BUTTON_TABLE_FIRST = new SparseArray<SparseArray<Rect>>();

        // [1 Preview image size | 1 change camera button]
        // FHD (1920 X 1080)
        SparseArray<Rect> buttonSize_1080_1920 = new SparseArray<Rect>();
        // Sizes and margins are in dp and are turned into pixels by getIntValueAppliedDensity: 39
        // dp at density 3.0 becomes 117 px.
        Rect rectSize_1080_1920 = new Rect(0, 0, 39, 39);
        // Right and bottom margins used when the button falls back to the bottom of the parent.
        Rect unit_1080_1920 = new Rect(0, 0, 1, 1);

        buttonSize_1080_1920.put(HASH_KEY_IMAGE_SIZE, rectSize_1080_1920);
        buttonSize_1080_1920.put(HASH_KEY_IMAGE_MARGIN, unit_1080_1920);
        // [left, top, right, bottom]
        buttonSize_1080_1920.put(HASH_KEY_IMAGE_MARGIN_WHEN_TOP, new Rect(0, 0, 4, 3));
        // Below the frame the button keeps a 2 dp gap under the frame, and its zero right margin
        // lines its right edge up with the frame's right edge.
        buttonSize_1080_1920.put(HASH_KEY_IMAGE_MARGIN_WHEN_BOTTOM, new Rect(0, 2, 0, 3));
        UX_BUTTON_TABLE_FIRST.put(HASH_KEY_PIXEL_1080_1920, buttonSize_1080_1920);

        // WQXGA (2560 X 1600)
        SparseArray<Rect> buttonSize_2560_1600 = new SparseArray<Rect>();
        Rect rectSize_2560_1600 = new Rect(0, 0, 58, 59);
        Rect unit_2560_1600 = new Rect(0, 0, 1, 1);

        buttonSize_2560_1600.put(HASH_KEY_IMAGE_SIZE, rectSize_2560_1600);
        buttonSize_2560_1600.put(HASH_KEY_IMAGE_MARGIN, unit_2560_1600);
        // [left, top, right, bottom]
        buttonSize_2560_1600.put(HASH_KEY_IMAGE_MARGIN_WHEN_TOP, new Rect(0, 0, 5, 5));
        buttonSize_2560_1600.put(HASH_KEY_IMAGE_MARGIN_WHEN_BOTTOM, new Rect(0, 3, 0, 5));
        UX_BUTTON_TABLE_FIRST.put(HASH_KEY_PIXEL_2560_1600, buttonSize_2560_1600);

        // [1 Preview image size | 1 change camera button]
        // HD (1280 X 720)
        SparseArray<Rect> buttonSize_720_1280 = new SparseArray<Rect>();
        Rect rectSize_720_1280 = new Rect(0, 0, 35, 35);
        Rect unit_720_1280 = new Rect(0, 0, 1, 1);

        buttonSize_720_1280.put(HASH_KEY_IMAGE_SIZE, rectSize_720_1280);
        buttonSize_720_1280.put(HASH_KEY_IMAGE_MARGIN, unit_720_1280);
        // [left, top, right, bottom]
        buttonSize_720_1280.put(HASH_KEY_IMAGE_MARGIN_WHEN_TOP, new Rect(0, 0, 4, 3));
        buttonSize_720_1280.put(HASH_KEY_IMAGE_MARGIN_WHEN_BOTTOM, new Rect(0, 2, 0, 3));
        UX_BUTTON_TABLE_FIRST.put(HASH_KEY_PIXEL_720_1280, buttonSize_720_1280);

        // Starts empty; loadResources and updateChangeCameraButtonPosition read it, so
        // initBaseFrame has to fill it before they run.
        mCameraTable = new SparseArray<SparseArray<Rect>>();
    }

    public SpenBaseFrameView.OnPreviewCallback mPreviewCallback;

    /**
     * Builds the overlay that hides everything except the frame's shape. It clears the mask to
     * transparent, restricts drawing to the area outside shapePath (XOR with the full-bitmap
     * clip), and paints opaque black plus the page snapshot there. The inside of the shape stays
     * transparent, so the camera view under the mask shows only through it. shapePath must be in
     * the mask's pixel coordinates.
     */
    public void createShapeMaskBitmap(Path shapePath) {
        Log.d(TAG, "createShapeMaskBitmap()");

        // After a capture the mask has already served its purpose, and onComplete may have
        // recycled it.
        if (mIsPictureTaken) {
            Log.d(TAG, "The mask bitmap is already created");
            return;
        }

        Canvas temp = new Canvas(mShapeMaskBitmap);
        // SRC mode with colour 0 wipes any earlier mask, so a second call does not draw over old
        // content.
        temp.drawColor(0, PorterDuff.Mode.SRC);
        temp.clipPath(shapePath, Region.Op.XOR);
        // Black is laid under the snapshot so any transparent pixels in it stay opaque and do not
        // let the preview through.
        temp.drawColor(0xFF000000, PorterDuff.Mode.SRC);
        temp.drawBitmap(mSpenSurfaceViewBitmap, 0, 0, null);
    }

    /**
     * Maps a screen rectangle back to page coordinates, the inverse of convertRelative. With start
     * (100,50), ratio 2 and pan (10,20), a screen left of 300 becomes (300 - 100) / 2 + 10 = 110.
     */
    public RectF convertAbsolute(RectF rect) {
        RectF newRect = new RectF();

        newRect.left = (rect.left - mStartFramePosition.x) / mRatio + mPan.x;
        newRect.right = (rect.right - mStartFramePosition.x) / mRatio + mPan.x;
        newRect.top = (rect.top - mStartFramePosition.y) / mRatio + mPan.y;
        newRect.bottom = (rect.bottom - mStartFramePosition.y) / mRatio + mPan.y;

        return newRect;
    }

    /**
     * Maps a page rectangle to screen coordinates: scale the offset from pan by mRatio and add the
     * start position. Page left 110 with the numbers from convertAbsolute gives (110 - 10) * 2 +
     * 100 = 300.
     */
    public RectF convertRelative(RectF rect) {
        RectF newRect = new RectF();

        newRect.left = (rect.left - mPan.x) * mRatio + mStartFramePosition.x;
        newRect.right = (rect.right - mPan.x) * mRatio + mStartFramePosition.x;
        newRect.top = (rect.top - mPan.y) * mRatio + mStartFramePosition.y;
        newRect.bottom = (rect.bottom - mPan.y) * mRatio + mStartFramePosition.y;

        return newRect;
    }

    /**
     * Returns a new bitmap holding the whole baseBitmap stretched to srcRect's size, grown along
     * one axis to match mPreviewRatio and capped by the room left in the parent. It returns null
     * for a zero-sized rect, when the capped size is not positive, or when allocation returns
     * null. The bounds use mRect shifted by mDeltaX and mDeltaY, which is where the camera view
     * actually sits.
     */
    public Bitmap createSizeFitableBitmap(Bitmap baseBitmap, RectF srcRect) {
        Log.d(TAG, "createSizeFitableBitmap()");

        float w = srcRect.width();
        float h = srcRect.height();
        int mW, mH;
        Rect fittedRect;
        Bitmap resultBitmp;

        if (w == 0 || h == 0) {
            Log.v(TAG, "width or height is 0. width = " + w + " height = " + h);
            return null;
        }

        // Keep the preview ratio, limited to the parent's bounds
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait example: a 300x300 rect with ratio 1.333 exceeds 300/300, so h becomes 400.
            // If the parent is 1000 high and the shifted top is 700, the bound is 300, so the
            // result is 300x300.
            if (mPreviewRatio > h / w) {
                h = (int) (w * mPreviewRatio);
                float bound = mViewGroup.getHeight() - (mRect.top - mDeltaY);
                if (bound < h) {
                    h = bound;
                }
            } else {
                w = (int) (h / mPreviewRatio);
                float bound = mViewGroup.getWidth() - (mRect.left - mDeltaX);
                if (bound < w) {
                    w = bound;
                }
            }
        } else {
            // Landscape mirrors the portrait case with width as the long axis: a 300x300 rect with
            // ratio 1.333 widens to 400 unless the parent's right edge leaves less room.
            if (mPreviewRatio > w / h) {
                w = (int) (h * mPreviewRatio);
                float bound = mViewGroup.getWidth() - (mRect.left - mDeltaX);
                if (bound < w) {
                    w = bound;
                }
            } else {
                h = (int) (w / mPreviewRatio);
                float bound = mViewGroup.getHeight() - (mRect.top - mDeltaY);
                if (bound < h) {
                    h = bound;
                }
            }
        }

        // The bound can be zero or negative when the frame sits at or past the parent's edge,
        // which would make createBitmap fail.
        if (w <= 0 || h <= 0) {
            Log.v(TAG, "width or height is 0. width = " + w + " height = " + h);
            return null;
        }

        mW = (int) w;
        mH = (int) h;
        resultBitmp = Bitmap.createBitmap(mW, mH, Bitmap.Config.ARGB_8888);
        if (resultBitmp == null) {
            Log.v(TAG, "resultBitmap is null. out of memory");
            return null;
        }
        Canvas canvas = new Canvas(resultBitmp);
        fittedRect = new Rect(0, 0, mW, mH);
        // The full source is drawn into the whole target rectangle, so any difference between the
        // source's aspect and w:h stretches the image.
        canvas.drawBitmap(baseBitmap, new Rect(0, 0, baseBitmap.getWidth(), baseBitmap.getHeight()), fittedRect, null);
        return resultBitmp;
    }

    /**
     * Initialize base frame
     */
    public boolean initBaseFrame(Activity activity,
                                 Bitmap spenSurfaceViewBitmap,
                                 int pageWidth,
                                 int pageHeight,
                                 SpenObjectBase objectBase,
                                 PointF pan,
                                 float ratio,
                                 PointF startFramePosition,
                                 ViewGroup viewGroup) {
        // Requires this to run before startCamera and createShapeMaskBitmap, which use the fields
        // stored here. activity and viewGroup are not null-checked, and activity is used right
        // away.
        Log.d(TAG, "initBaseFrame()");

        if (spenSurfaceViewBitmap == null ||
            startFramePosition == null ||
            pan == null) {
            return false;
        }

        mActivity = activity;
        mSpenSurfaceViewBitmap = spenSurfaceViewBitmap;
        mPageWidth = pageWidth;
        mPageHeight = pageHeight;
        mObjectBase = objectBase;
        mRatio = ratio;
        mPan = pan;
        mStartFramePosition = startFramePosition;
        mViewGroup = viewGroup;

        // Saved before lockOrientation overwrites it, so unlockOrientation can put the activity
        // back as it was.
        mRequestedOrientation = mActivity.getRequestedOrientation();
        mOrientation = mActivity.getResources().getConfiguration().orientation;

        // Pinning orientation keeps the frame rectangle, preview aspect and mOrientation valid
        // while the camera is shown.
        lockOrientation();

        mBgDrawableID = 0;
        mBgDrawableID_LL = 0;

        // Loads the shared button table here; loadResources and updateChangeCameraButtonPosition
        // index it and would find nothing before this.
        mCameraTable = getChangeCameraButtonZone();
        try {
            // Allocation can throw OutOfMemoryError for a large snapshot; that is caught and
            // reported as failure. The orientation lock taken above stays in place when this
            // happens.
            mShapeMaskBitmap = Bitmap.createBitmap(mSpenSurfaceViewBitmap.getWidth(), mSpenSurfaceViewBitmap
                    .getHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "Out of memory error");
            return false;
        }

        if (mShapeMaskBitmap == null) {
            Log.d(TAG, "ShapeMaskBitmap create is failed");
            return false;
        }

        return true;
    }

    /**
     * Add order sets the stacking order: the preview at the bottom, the mask above it hiding all
     * but the shape, the touch overlay above the mask so it receives touches on the frame, and the
     * button on top.
     */
    public void addViews() {
        Log.d(TAG, "addViews()");

        mViewGroup.addView(mCameraView);
        mViewGroup.addView(mShapeMaskView);
        mViewGroup.addView(mTouchImage);
        if (mChangeCameraButton != null) {
            mViewGroup.addView(mChangeCameraButton);
        }
    }

    /**
     * Each resource is released only when non-null and then nulled, so a second call does nothing.
     * Orientation is unlocked before mActivity is cleared because unlockOrientation uses it. The
     * surface bitmap passed to initBaseFrame is recycled here, so the caller must not draw it
     * afterwards.
     */
    public void cleanResource() {
        Log.d(TAG, "cleanResource()");

        if (mActivity != null) {
            unlockOrientation();
            mActivity = null;
        }

        if (mChangeCameraButton != null) {
            removeView(mChangeCameraButton);
            mChangeCameraButton = null;
        }

        if (mTouchImage != null) {
            removeView(mTouchImage);
            mTouchImage = null;
        }

        if (mCameraView != null) {
            // The camera is stopped before its view is queued for removal; removeView only
            // detaches it later.
            mCameraView.stop();
            removeView(mCameraView);
            mCameraView = null;
        }

        if (mShapeMaskView != null) {
            removeView(mShapeMaskView);
            mShapeMaskView = null;
        }

        if (mSpenSurfaceViewBitmap != null) {
            mSpenSurfaceViewBitmap.recycle();
            mSpenSurfaceViewBitmap = null;
        }

        if (mShapeMaskBitmap != null) {
            mShapeMaskBitmap.recycle();
            mShapeMaskBitmap = null;
        }
    }

    /**
     * Detaches the view on a later pass of the calling thread's looper rather than at once, which
     * lets this run from inside that view's own callbacks. new Handler() needs a thread with a
     * Looper.
     */
    public void removeView(final View v) {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                mViewGroup.removeView(v);
            }
        });
    }

    /**
     * Releases everything and hands back the object unchanged, since cleanResource never clears
     * mObjectBase.
     */
    public SpenObjectBase cancel() {
        Log.d(TAG, "cancel()");

        cleanResource();

        return mObjectBase;
    }

    /**
     * Returns the shared static table itself, not a copy, so edits to it affect every instance.
     */
    public SparseArray<SparseArray<Rect>> getChangeCameraButtonZone() {
        return UX_BUTTON_TABLE_FIRST;
    }

    public Context getContext() {
        return mActivity;
    }

    public ViewGroup getViewGroup() {
        return mViewGroup;
    }

    public Bitmap getShapeMaskBitmap() {
        return mShapeMaskBitmap;
    }

    public ImageView getShapeMaskView() {
        return mShapeMaskView;
    }

    /**
     * Returns a fresh point, so changing it does not move the camera view.
     */
    public PointF getDeltaPoint() {
        return new PointF(mDeltaX, mDeltaY);
    }

    public float getRatio() {
        return mRatio;
    }

    public SpenObjectBase getObjectBase() {
        return mObjectBase;
    }

    public int getPageWidth() {
        return mPageWidth;
    }

    public int getPageHeight() {
        return mPageHeight;
    }

    /**
     * Converts dp to whole pixels: 39 dp at density 2.0 gives 78. dm is set only in loadResources
     * and is null before it.
     */
    public int getIntValueAppliedDensity(float baseValue) {
        return Math.round(baseValue * dm.density);
    }

    /**
     * Called in onComplete after the captured bitmap has been accepted and the minimum size set,
     * before cleanup; it does nothing here.
     */
    public void updateListenerOnCompleted() {

    }

    /**
     * The cause code is only logged; the capture listener passes 32 for every failure it handles.
     */
    public void cancel(int causeCode) {
        Log.d(TAG, "cancel() : causeCode = " + causeCode);

        cleanResource();
    }

    /**
     * Receives the rotated capture. Returning false makes onComplete cancel with code 32, which is
     * all this version does. Any version returning true must copy what it needs, because the
     * bitmap is recycled right after.
     */
    public boolean setFrameViewBitmap(Bitmap rotateBitmap) {
        return false;
    }

    /**
     * Keeps the caller's RectF instance, so later changes to it move the frame as seen by every
     * listener. Only the touch overlay is resized here; the camera view's layout comes from
     * verifyCameraViewMargin and the preview callback.
     */
    public void setRect(RectF rect) {
        mRect = rect;
        mCameraViewLayoutParams = new RelativeLayout.LayoutParams((int) mRect.width(), (int) mRect.height());
        mCameraViewLayoutParams.setMargins((int) mRect.left, (int) mRect.top, 0, 0);
        if (mTouchImage != null) {
            mTouchImage.setLayoutParams(mCameraViewLayoutParams);
        }
    }

    /**
     * Rotates the capture about its centre by the camera's reported degree. Front-camera images
     * are then mirrored: flipped vertically when the display is taller than wide, horizontally
     * otherwise. Each step makes a new bitmap and leaves baseBitmap untouched.
     */
    private Bitmap createRotateBitmap(Bitmap baseBitmap) {
        Log.d(TAG, "createRotateBitmap()");

        Bitmap rotateBitmap;
        Matrix rotateMatrix = new Matrix();

        if (mCameraView.getCameraType() == CameraInfo.CAMERA_FACING_FRONT) {
            rotateMatrix.setRotate((float) mCameraView.getCameraDegree(), (float) baseBitmap.getWidth() / 2,
                    (float) baseBitmap.getHeight() / 2);
            rotateBitmap = Bitmap.createBitmap(baseBitmap, 0, 0, baseBitmap.getWidth(), baseBitmap.getHeight(),
                    rotateMatrix, true);
            rotateMatrix.reset();
            if (dm.heightPixels > dm.widthPixels) {
                rotateMatrix.setScale(1, -1);
            } else {
                rotateMatrix.setScale(-1, 1);
            }
            rotateBitmap = Bitmap.createBitmap(rotateBitmap, 0, 0, rotateBitmap.getWidth(), rotateBitmap.getHeight(),
                    rotateMatrix, true);
        } else {
            rotateMatrix.setRotate((float) mCameraView.getCameraDegree(), (float) baseBitmap.getWidth() / 2,
                    (float) baseBitmap.getHeight() / 2);
            rotateBitmap = Bitmap.createBitmap(baseBitmap, 0, 0, baseBitmap.getWidth(), baseBitmap.getHeight(),
                    rotateMatrix, true);
        }

        if (rotateBitmap == null) {
            Log.v(TAG, "rotateBitmap is null. out of memory");
            return null;
        }
        return rotateBitmap;
    }

    private void lockOrientation() {
        // Maps the current orientation class and display rotation to a fixed orientation. Portrait
        // with rotation 0 or 270 becomes PORTRAIT, other portrait rotations REVERSE_PORTRAIT;
        // landscape with 0 or 90 becomes LANDSCAPE, otherwise REVERSE_LANDSCAPE. Any other
        // mOrientation value falls back to LANDSCAPE.
        int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
        int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        switch (mOrientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                orientation = (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270) ? ActivityInfo
                        .SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                orientation = (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) ? ActivityInfo
                        .SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            default:
                break;
        }
        mActivity.setRequestedOrientation(orientation);
    }

    private void unlockOrientation() {
        mActivity.setRequestedOrientation(mRequestedOrientation);
    }

    /**
     * Builds the switch button only when a front camera exists and its resources loaded; otherwise
     * mChangeCameraButton stays null and the later button methods return early.
     */
    public void setChangeButton() {
        if (SpenBaseFrameView.isFrontCamera() && mIsResourceAvailable) {
            mChangeCameraButton = new ImageButton(mActivity);
            setChangeCameraButtonResources();
            updateChangeCameraButtonPosition();
            mChangeCameraButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.d(TAG, "onClick() : Change Camera");

                    // Disabling the button until the preview callback sees a new frame stops
                    // repeated clicks from switching again while a camera is reopening.
                    if (!mReadyCameraPreview) {
                        mReadyCameraPreview = true;
                        mChangeCameraButton.setClickable(false);
                        mChangeCameraButton.setEnabled(false);
                        mChangeCameraButton.setFocusable(false);
                    }

                    //Change the camera type
                    if (mCameraView.getCameraType() == CameraInfo.CAMERA_FACING_FRONT) {
                        mCameraView.setCameraType(CameraInfo.CAMERA_FACING_BACK);
                    } else {
                        mCameraView.setCameraType(CameraInfo.CAMERA_FACING_FRONT);
                    }

                    // Refreshes the accessibility description so it names the camera the next
                    // click would switch to.
                    setChangeCameraButtonResources();
                }
            });
        }
    }

    /**
     * Returns false only when a background drawable is missing, which stops initCamera. If the
     * camera drawable or a description string is missing, it clears mIsResourceAvailable but still
     * returns true, so the camera starts without a switch button.
     */
    private boolean loadChangeCameraButtonResources(Resources res, Rect imageSizeRect) {
        // Get resources ID
        mBgDrawableID = res.getIdentifier(CHANGE_BG_DRAWABLE_NAME, "drawable", Spen.getSpenPackageName());
        mBgDrawableID_LL = res.getIdentifier(CHANGE_BG_DRAWABLE_NAME_LL, "drawable", Spen.getSpenPackageName());

        int cameraDrawableID = res.getIdentifier(CHANGE_CAMERA_DRAWABLE_NAME, "drawable", Spen.getSpenPackageName());
        int cameraFrontDescriptionID = res.getIdentifier(CHANGE_CAMERA_FRONT_DESCRIPTION_NAME, "string", Spen
                .getSpenPackageName());
        int cameraReartDescriptionID = res.getIdentifier(CHANGE_CAMERA_REAR_DESCRIPTION_NAME, "string", Spen
                .getSpenPackageName());

        if (mBgDrawableID == 0 || mBgDrawableID_LL == 0) {
            Log.v(TAG, "ChangeFrame Resource not found. BgDrawable = " + mBgDrawableID);
            return false;
        } else {
            if (cameraDrawableID == 0 || cameraFrontDescriptionID == 0 || cameraReartDescriptionID == 0) {
                Log.v(TAG, "ChangeFrame Resource not found. CameraDrawableID = " + cameraDrawableID
                        + " cameraFrontDescriptionID = " + cameraFrontDescriptionID
                        + "cameraReartDescriptionID = " + cameraReartDescriptionID);
                mIsResourceAvailable = false;
            } else {
                mIsResourceAvailable = true;
                mChangeCameraDrawable = resizeImage(res, cameraDrawableID, imageSizeRect.width(), imageSizeRect
                        .height());
                mChangeCameraFrontDescription = res.getString(cameraFrontDescriptionID);
                mChangeCameraRearDescription = res.getString(cameraReartDescriptionID);
                mChangeCameraBgDrawable = res.getDrawable(mBgDrawableID);
                mChangeCameraBgDrawableLL = res.getDrawable(mBgDrawableID_LL);
            }
            return true;
        }
    }

    /**
     * Picks the button background by API level: setBackgroundDrawable below 16, a ripple with a
     * 30-alpha black pressed colour over the second background above 19, and plain setBackground
     * in between.
     */
    @SuppressLint("NewApi")
    private void setChangeCameraButtonResources() {
        if (mChangeCameraButton == null) {
            Log.d(TAG, "ChangeCameraButton isn't created yet");
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mChangeCameraButton.setBackgroundDrawable(mChangeCameraBgDrawable);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            ColorStateList colorStateList = new ColorStateList(new int[][] {new int[] {android.R.attr.state_pressed}}
            , new int[] {Color.argb(30, 0, 0, 0)});
            mChangeCameraButton.setBackground(new RippleDrawable(colorStateList, mChangeCameraBgDrawableLL, null));
        } else {
            mChangeCameraButton.setBackground(mChangeCameraBgDrawable);
        }

        mChangeCameraButton.setImageDrawable(mChangeCameraDrawable);
        // The description names the other camera: rear while the front camera is active, front
        // otherwise or before the camera view exists.
        if (mCameraView == null) {
            mChangeCameraButton.setContentDescription(mChangeCameraFrontDescription);
        } else if (mCameraView.getCameraType() == CameraInfo.CAMERA_FACING_FRONT) {
            mChangeCameraButton.setContentDescription(mChangeCameraRearDescription);
        } else {
            mChangeCameraButton.setContentDescription(mChangeCameraFrontDescription);
        }
    }

    /**
     * Row key for the button table: 1080 + 1920 = 3000 in either orientation. dm must already be
     * set by loadResources.
     */
    public int getKey() {
        return dm.widthPixels + dm.heightPixels;
    }

    /**
     * Resources are loaded before the views because setChangeButton needs dm and
     * mIsResourceAvailable. The camera opens with the facing stored in the object's extra data, so
     * it reopens the last camera used.
     */
    private boolean initCamera() {
        Log.d(TAG, "initCamera()");

        boolean loadButtonResources = loadResources();
        if (!loadButtonResources) {
            Log.v(TAG, "ChangeFrame Resource Loading is failed");
            return false;
        }

        mTouchImage = new ImageView(mActivity);
        mCameraView = new SpenBaseFrameView(mActivity, mObjectBase.getExtraDataInt(CAMERA_TYPE));
        setChangeButton();
        mIsPictureTaken = false;
        return true;
    }

    /**
     * Display metrics come from the Spen package's resources, and they set both the table row and
     * the dp scaling. An unlisted resolution key falls back to the 3000 row; the row's image size
     * sets the size the button icon is scaled to.
     */
    private boolean loadResources() {
        PackageManager pm = mActivity.getPackageManager();
        if (pm == null) {
            Log.v(TAG, "PackageManager is null");
            return false;
        }
        Resources res;
        try {
            res = pm.getResourcesForApplication(Spen.getSpenPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            Log.v(TAG, "SpenSDK Resource not found");
            e.printStackTrace();
            return false;
        }
        dm = res.getDisplayMetrics();
        if (dm == null) {
            Log.v(TAG, "DisplayMetrics Get is failed");
            return false;
        }

        int tableHash = getKey();
        if (mCameraTable.indexOfKey(tableHash) < 0) {
            tableHash = HASH_KEY_PIXEL_DEFAULT;
        }

        // Relies on mCameraTable having been filled by initBaseFrame; get(0) is the
        // HASH_KEY_IMAGE_SIZE entry.
        boolean loadButtonResources = loadButtonResources(res, mCameraTable.get(tableHash).get(0));

        if (!loadButtonResources) {
            return false;
        }
        return true;
    }

    public boolean loadButtonResources(Resources res, Rect baseSizeValue) {
        boolean loadChangeCameraResources = loadChangeCameraButtonResources(res, baseSizeValue);
        if (!loadChangeCameraResources) {
            return false;
        }
        return true;
    }

    /**
     * Shifts the button right by inset and sets its right margin to inset, keeping the top margin
     * and clearing the bottom one. The button must already have RelativeLayout params, as set by
     * updateChangeCameraButtonPosition.
     */
    public void updateChangeCameraButtonLayout(int inset) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mChangeCameraButton.getLayoutParams();
        params.setMargins(params.leftMargin + inset, params.topMargin, inset, 0);
        mChangeCameraButton.setLayoutParams(params);
    }

    /**
     * Moves the button sideways to keep it inside the parent. A rect starting at -20 gets inset
     * 20, so its left margin becomes 0. A rect ending at 1100 in a 1080-wide parent gets inset -20
     * and moves 20 px left.
     */
    public void updateChangeCameraButtonMargin(RelativeLayout.LayoutParams params, Rect imageRect) {
        // left, top, right, bottom
        int inset = 0;

        if (imageRect.left < 0) {
            inset = 0 - imageRect.left;
        } else if (imageRect.right > mViewGroup.getWidth()) {
            inset = mViewGroup.getWidth() - imageRect.right;
        }

        params.setMargins(imageRect.left + inset, imageRect.top, inset, 0);
    }

    /**
     * Places the button below the frame, above it, or at the parent's bottom edge, in that order
     * of preference, always lined up with the frame's right side.
     */
    public void updateChangeCameraButtonPosition() {
        Log.d(TAG, "updateChangeCameraButtonPosition()");

        if (mChangeCameraButton == null) {
            Log.d(TAG, "ChangeFrameButton isn't created yet");
            return;
        }

        // This local holds the parent's height, not an orientation value; the first test measures
        // the room left under the frame.
        int orientation = mViewGroup.getHeight();
        int tableHash = dm.widthPixels + dm.heightPixels;

        if (mCameraTable.indexOfKey(tableHash) < 0) {
            tableHash = HASH_KEY_PIXEL_DEFAULT;
        }

        Rect buttonMargins = mCameraTable.get(tableHash).get(HASH_KEY_IMAGE_MARGIN_WHEN_BOTTOM);
        Rect buttonTopMargins = mCameraTable.get(tableHash).get(HASH_KEY_IMAGE_MARGIN_WHEN_TOP);
        Rect buttonSizePx = mCameraTable.get(tableHash).get(HASH_KEY_IMAGE_SIZE);

        Rect rcButton = new Rect();
        // Calculate physical pixel
        if (orientation - mRect.bottom >= getIntValueAppliedDensity(buttonMargins.top + buttonSizePx.height() * 2)) {          // Show below the frame
            rcButton.left = (int) mRect.right - getIntValueAppliedDensity(buttonSizePx.width() + buttonMargins.right);
            rcButton.top = (int) mRect.bottom + getIntValueAppliedDensity(buttonMargins.top);
            rcButton.right = rcButton.left + getIntValueAppliedDensity(buttonSizePx.width());
            rcButton.bottom = rcButton.top + getIntValueAppliedDensity(buttonSizePx.height());
        } else if (mRect.top >= getIntValueAppliedDensity(buttonSizePx.height() + buttonTopMargins.bottom)) {                    // Show above the frame
            rcButton.left = (int) mRect.right - getIntValueAppliedDensity(buttonSizePx.width() + buttonTopMargins.right);
            rcButton.top = (int) mRect.top - getIntValueAppliedDensity(buttonSizePx.height() + buttonTopMargins
                    .bottom);
            rcButton.right = rcButton.left + getIntValueAppliedDensity(buttonSizePx.width());
            rcButton.bottom = rcButton.top + getIntValueAppliedDensity(buttonSizePx.height());
        } else {                                                                                                    // Show at the bottom of the parent
            // With no room above or below, the button is pinned 1 dp above the parent's bottom
            // edge, over the frame.
            Rect buttonVerticalMargins = mCameraTable.get(tableHash).get(HASH_KEY_IMAGE_MARGIN);
            rcButton.left = (int) mRect.right - getIntValueAppliedDensity(buttonSizePx.width() + buttonVerticalMargins
                    .right);
            rcButton.top = mViewGroup.getHeight() - getIntValueAppliedDensity(buttonSizePx.height() + buttonVerticalMargins.bottom);
            rcButton.right = rcButton.left + getIntValueAppliedDensity(buttonSizePx.width());
            rcButton.bottom = rcButton.top + getIntValueAppliedDensity(buttonSizePx.height());
        }

        RelativeLayout.LayoutParams buttonLayout = new RelativeLayout.LayoutParams(rcButton.width(), rcButton.height());
        updateChangeCameraButtonMargin(buttonLayout, rcButton);
        mChangeCameraButton.setLayoutParams(buttonLayout);
    }

    /**
     * Places the camera view at 1x1 on the frame's corner until the first preview sizes it, and
     * clears the deltas. It then estimates the preview at a 3:4 aspect and moves it back by the
     * overflow past the parent's edge. It returns false when the shifted margin it checks goes
     * negative. Which margin it checks depends on whether the parent's on-screen position is at or
     * before the screen origin.
     */
    public boolean verifyCameraViewMargin() {
        RelativeLayout.LayoutParams params;
        params = new RelativeLayout.LayoutParams(1, 1);
        params.setMargins((int) mRect.left, (int) mRect.top, 0, 0);
        mCameraView.setLayoutParams(params);
        mDeltaX = 0;
        mDeltaY = 0;

        int[] location = new int[2];
        mViewGroup.getLocationOnScreen(location);

        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait, wide frame: the preview grows downward to width * 4/3. A frame at top 900,
            // 600 wide, in a 1600-high parent overflows by 900 + 800 - 1600 = 100, so mDeltaY is
            // 100 and the top margin drops to 800.
            if (mRect.width() > mRect.height() * 3 / 4) {
                float h;
                h = mRect.top + mRect.width() * 4 / 3 - mViewGroup.getHeight();
                if (h > 0) {
                    mDeltaY = h;
                    params.topMargin -= (int) mDeltaY;
                    params.bottomMargin -= (int) mDeltaY;

                    if (location[1] <= 0 && params.bottomMargin < 0) {
                        Log.d(TAG, "Camera view is out of parent's view : 1");
                        return false;
                    } else if (location[1] > 0 && params.topMargin < 0) {
                        Log.d(TAG, "Camera view is out of parent's view : 2");
                        return false;
                    }
                }
            } else {
                float w;
                // Portrait, tall frame: the preview widens to height * 3/4 and any overflow past
                // the right edge becomes mDeltaX.
                w = mRect.left + mRect.height() * 3 / 4 - mViewGroup.getWidth();
                if (w > 0) {
                    mDeltaX = w;
                    params.leftMargin -= (int) mDeltaX;
                    params.rightMargin -= (int) mDeltaX;

                    if (location[0] < 0 && params.rightMargin < 0) {
                        Log.d(TAG, "Camera view is out of parent's view : 3");
                        return false;
                    } else if (location[0] >= 0 && params.leftMargin < 0) {
                        Log.d(TAG, "Camera view is out of parent's view : 4");
                        return false;
                    }
                }
            }
        } else {
            // Landscape swaps the axes: a tall frame widens to height * 4/3, a wide one grows down
            // to width * 3/4, and any overflow shifts the view left or up.
            if (mRect.height() > mRect.width() * 3 / 4) {
                float w;
                w = mRect.left + mRect.height() * 4 / 3 - mViewGroup.getWidth();
                if (w > 0) {
                    mDeltaX = w;
                    params.leftMargin -= (int) mDeltaX;
                    params.rightMargin -= (int) mDeltaX;

                    if (location[0] < 0 && params.rightMargin < 0) {
                        Log.d(TAG, "Camera view is out of parent's view : 5");
                        return false;
                    } else if (location[0] >= 0 && params.leftMargin < 0) {
                        Log.d(TAG, "Camera view is out of parent's view : 6");
                        return false;
                    }
                }
            } else {
                float h;
                h = mRect.top + mRect.width() * 3 / 4 - mViewGroup.getHeight();
                if (h > 0) {
                    mDeltaY = h;
                    params.topMargin -= (int) mDeltaY;
                    params.bottomMargin -= (int) mDeltaY;

                    if (location[1] <= 0 && params.bottomMargin < 0) {
                        Log.d(TAG, "Camera view is out of parent's view : 7");
                        return false;
                    } else if (location[1] > 0 && params.topMargin < 0) {
                        Log.d(TAG, "Camera view is out of parent's view : 8");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Order matters: resources and views are created first, the fit check runs before any listener
     * is attached, and addViews is last, so on any false return nothing has been added to the
     * parent. initBaseFrame and setRect must have run, since mRect and mCameraViewLayoutParams are
     * read here.
     */
    public boolean startCamera() {
        Log.d(TAG, "startCamera()");

        if (!initCamera()) return false;

        mShapeMaskView = new ImageView(mActivity);
        // The mask covers the whole parent and consumes every touch, so the page underneath
        // receives none while the camera is shown.
        mShapeMaskLayoutParams = new RelativeLayout.LayoutParams(mViewGroup.getWidth(), mViewGroup.getHeight());
        mShapeMaskView.setLayoutParams(mShapeMaskLayoutParams);
        mShapeMaskView.setImageBitmap(mShapeMaskBitmap);
        mShapeMaskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        if (mCameraView == null || mTouchImage == null) {
            Log.v(TAG, "CameraView or TouchImage is null. CameraView = " + mCameraView + "TouchImage = " +
                    mTouchImage);
            return false;
        }

        mCameraView.requestFocusFromTouch();

        if (!verifyCameraViewMargin()) {
            return false;
        }

        mCameraView.setZOrderMediaOverlay(true);

        mPreviewCallback = new SpenBaseFrameView.OnPreviewCallback() {

            @Override
            public void OnPreview() {
                // mReadyCameraPreview becomes true only in the button's click handler, so the
                // button exists whenever this branch runs.
                if (mReadyCameraPreview) {
                    mReadyCameraPreview = false;
                    mChangeCameraButton.setClickable(true);
                    mChangeCameraButton.setEnabled(true);
                    mChangeCameraButton.setFocusable(true);
                }

                Camera.Size previewSize = mCameraView.getCamera().getParameters().getPreviewSize();

                if (previewSize == null) {
                    Log.v(TAG, "Camera PreviewSize is null");
                    return;
                }

                // Keep the preview ratio
                float width = mRect.width();
                // A zero-sized frame or preview size would divide by zero below, so the callback
                // leaves the layout as it is.
                float height = mRect.height();

                if (Math.abs(width) < SIGMA || Math.abs(height) < SIGMA || Math.abs(previewSize.width) < SIGMA || Math
                        .abs(previewSize.height) < SIGMA) {
                    return;
                }

                // Portrait example: a 300x300 frame with a 640x480 preview gives ratio 1.333,
                // which beats 300/300, so height becomes 400. Width 300 is not larger, so there is
                // no swap, and the view is laid out 300x400.
                if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    mPreviewRatio = (float) previewSize.width / (float) previewSize.height;
                    if (mPreviewRatio > height / width) {
                        height = (int) (width * mPreviewRatio);
                    } else {
                        width = (int) (height / mPreviewRatio);
                    }

                    // Swap value
                    if (width > height) {
                        float temp = width;
                        width = height;
                        height = temp;
                    }
                } else {
                    // Landscape example: the same 640x480 preview gives ratio 0.75. That does not
                    // beat 300/300, so width becomes 300 / 0.75 = 400, and the view is laid out
                    // 400x300.
                    mPreviewRatio = (float) previewSize.height / (float) previewSize.width;
                    if (mPreviewRatio > height / width) {
                        height = (int) (width * mPreviewRatio);
                    } else {
                        width = (int) (height / mPreviewRatio);
                    }

                    // Swap value
                    if (width < height) {
                        float temp = width;
                        width = height;
                        height = temp;
                    }
                }

                // Laid out at the frame's corner, minus the deltas from verifyCameraViewMargin so
                // the enlarged preview stays inside the parent.
                mCameraViewLayoutParams = new RelativeLayout.LayoutParams((int) width, (int) height);
                mCameraViewLayoutParams.setMargins((int) mRect.left, (int) mRect.top, 0, 0);
                mCameraViewLayoutParams.topMargin -= (int) mDeltaY;
                mCameraViewLayoutParams.bottomMargin -= (int) mDeltaY;
                mCameraViewLayoutParams.leftMargin -= (int) mDeltaX;
                mCameraViewLayoutParams.rightMargin -= (int) mDeltaX;

                mCameraView.setLayoutParams(mCameraViewLayoutParams);
            }
        };
        mCameraView.setOnPreviewCallback(mPreviewCallback);

        // Touch on the camera preview: tap takes a picture, vertical drag zooms, other drags set the focus
        mTouchImage.setLayoutParams(mCameraViewLayoutParams);
        // One gesture runs from down to up: down records the start, moves extend the path and
        // adjust zoom, and up chooses between capture and focus from the path length and
        // mZoomMode.
        mTouchImage.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d(TAG, "onTouch : TouchImage view");

                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_UP: {
                        // A path shorter than 30 px counts as a tap, or 50 px for a stylus.
                        float eps = 30.0f;
                        int toolType = 0;

                        PathMeasure pMeasure = new PathMeasure(mTouchCheckPath, false);

                        toolType = event.getToolType(0);
                        if (toolType == MotionEvent.TOOL_TYPE_STYLUS) {
                            eps = 50.0f;
                        }

                        if (pMeasure.getLength() < eps) {
                            // take picture when tapped on camera view
                            if (mCameraView != null && !mReadyCameraPreview) {
                                // Tapping does nothing while the camera is switching. The facing
                                // is saved so the next session reopens the same camera.
                                mIsPictureTaken = true;
                                mCameraView.takePicture();
                                mObjectBase.setExtraDataInt(CAMERA_TYPE, mCameraView.getCameraType());
                            }

                            mZoomMode = 0;
                            return true;
                        } else {
                            // mZoomMode is still 1 only when the drag never passed 10 zoom steps,
                            // so only such short drags set the focus.
                            if (mZoomMode == 1) {
                                int fx = 0;
                                int fy = 0;

                                // Check the ratio then converting to x, y value
                                if (mRect.width() / mRect.height() > mPreviewRatio) {    // the frame is wider than the preview
                                    // The touch is mapped to the camera's -1000..1000 area range,
                                    // using the preview's real extent along the axis it overflows,
                                    // and clamped to ±970 so the ±30 square stays in range. Screen
                                    // x maps, negated, to the rect's vertical axis and y to its
                                    // horizontal axis.
                                    fx = (int) ((event.getX() - mRect.width() / 2) / mRect.width() * -2000);
                                    if (fx < -970)
                                        fx = -970;
                                    if (fx > 970)
                                        fx = 970;

                                    fy = (int) ((event.getY() - mRect.height() / 2) / (mRect.width() * mPreviewRatio) * 2000);
                                    if (fy < -970)
                                        fy = -970;
                                    if (fy > 970)
                                        fy = 970;
                                } else {  // the frame is taller than the preview
                                    // Example: a 400x400 frame with ratio 1.333 uses 400 / 1.333 =
                                    // 300 across, so x = 350 gives (150 / 300) * -2000 = -1000,
                                    // clamped to -970. y = 300 gives 500, so the focus rect is
                                    // (470, -1000, 530, -940).
                                    fx = (int) ((event.getX() - mRect.width() / 2) / (mRect.height() / mPreviewRatio) * -2000);
                                    if (fx < -970)
                                        fx = -970;
                                    if (fx > 970)
                                        fx = 970;

                                    fy = (int) ((event.getY() - mRect.height() / 2) / mRect.height() * 2000);
                                    if (fy < -970)
                                        fy = -970;
                                    if (fy > 970)
                                        fy = 970;
                                }

                                if (mCameraView != null) {
                                    mCameraView.setFocus(new Rect(fy - 30, fx - 30, fy + 30, fx + 30));
                                }
                            }
                            mZoomMode = 0;
                            return true;
                        }
                    }
                    // Every ACTION_UP path returns, so control never falls through into this case.
                    case MotionEvent.ACTION_DOWN:
                        mTouchCheckPath.reset();
                        mTouchCheckPath.moveTo(event.getX(), event.getY());
                        mPrevTouchPoint.set(event.getX(), event.getY());
                        // Zoom mode 1 marks a fresh gesture that can still become a focus drag on
                        // release.
                        mZoomMode = 1;

                        mZoomY = event.getY();
                        mZoomLast = mZoomCur;
                        // The gesture's zoom starts from the current level, so successive drags
                        // add up.
                        mZoomPrev = mZoomLast;

                        return true;

                    case MotionEvent.ACTION_MOVE:
                        if (mCameraView != null) {
                            // Any drag cancels a pending autofocus, so it does not compete with
                            // the zoom.
                            mCameraView.cancelAutoFocus();
                        }

                        float curX = event.getX();
                        float curY = event.getY();

                        mTouchCheckPath.lineTo(curX, curY);
                        mPrevTouchPoint.set(curX, curY);

                        // Upward drags give a positive gap. The cast applies before the integer
                        // division, which truncates toward zero: a 7 px downward drag gives -7 / 5
                        // = -1.
                        int gap = (int) (mZoomY - curY) / PIXEL_TO_ZOOM_STANDARD_VALUE;

                        // Limit the zoom gap to the remaining range
                        if (100 - mZoomLast < gap) {
                            // Caps the gap so the zoom cannot go past 100: from mZoomLast 95, a 60
                            // px upward drag's gap of 12 becomes 5.
                            gap = 100 - mZoomLast;
                        }
                        // Past 10 steps the gesture counts as a zoom, so releasing it will not set
                        // the focus.
                        if (gap > 10) {
                            mZoomMode = 2;  // move
                        }

                        mZoomCur = mZoomLast + gap;
                        // Example: from mZoomLast 20, a 150 px downward drag gives -30, which
                        // would be -10, so the zoom clamps to 0. Both the base level and the base
                        // y reset, so dragging back up zooms again right away.
                        if (mZoomCur < 0) {
                            mZoomCur = 0;
                            mZoomLast = 0;
                            mZoomY = curY;
                            return true;
                        } else if (mZoomCur > 100) {
                            mZoomCur = 100;
                            mZoomLast = 100;
                            mZoomY = curY;
                            return true;
                        } else {
                            // Only changed values reach the camera, so small moves within one 5 px
                            // step cause no calls.
                            if (mZoomPrev == mZoomCur) {
                                return true;
                            }
                            mZoomPrev = mZoomCur;
                            if (mCameraView != null) {
                                mCameraView.setZoom(mZoomCur);
                            }
                        }

                        return true;
                    default:
                        break;
                }
                return false;
            }
        });

        // Camera listener
        SpenBaseFrameView.OnSpenBaseFrameViewListener listener = new SpenBaseFrameView
                .OnSpenBaseFrameViewListener() {

            // The mask is recycled first because the capture no longer needs it. A null payload,
            // failed decode, failed rotation, or a false from setFrameViewBitmap each cancel with
            // code 32. On success both working bitmaps are recycled, the minimum size is applied
            // (its exceptions are only logged), the hook runs, and cleanup follows.
            @Override
            public void onComplete(byte[] data) {
                Log.d(TAG, "onComplete() : OnCompleteCameraFrameListener");

                if (mShapeMaskBitmap != null) {
                    mShapeMaskBitmap.recycle();
                    mShapeMaskBitmap = null;
                }

                if (data == null) {
                    Log.v(TAG, "Camera onComplete arg0 is null");
                    cancel(32);
                    return;
                }

                Bitmap baseBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, null);

                if (baseBitmap == null) {
                    Log.v(TAG, "Camera onComplete Bitmap is null");
                    cancel(32);
                    return;
                }

                // From here on mPreviewRatio is the aspect of the captured picture rather than the
                // preview.
                mPreviewRatio = (float) baseBitmap.getWidth() / (float) baseBitmap.getHeight();
                // Rotate & Flip for front camera
                Bitmap rotateBitmap = createRotateBitmap(baseBitmap);
                if (rotateBitmap == null) {
                    Log.v(TAG, "Camera onComplete rotateBitmap is null");
                    cancel(32);
                    return;
                }

                if (!setFrameViewBitmap(rotateBitmap)) {
                    cancel(32);
                    return;
                }

                baseBitmap.recycle();
                rotateBitmap.recycle();

                try {
                    mObjectBase.setMinSize(FRAME_MIN_WIDTH_HEIGHT, FRAME_MIN_WIDTH_HEIGHT);
                } catch (IllegalArgumentException e) {
                    Log.d(TAG, e.getMessage());
                } catch (IllegalStateException e) {
                    Log.d(TAG, e.getMessage());
                }

                updateListenerOnCompleted();

                cleanResource();
            }

            @Override
            public void onVisibilityChanged(int visibility) {
                // The orientation lock is released while the camera view is hidden and taken again
                // when it shows. Re-locking reads the current display rotation but keeps
                // mOrientation from initBaseFrame.
                switch (visibility) {
                    case View.GONE:
                    case View.INVISIBLE:
                        unlockOrientation();
                        break;
                    case View.VISIBLE:
                        lockOrientation();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onOrientationChanged() {
                // The frame geometry depends on the orientation, so a rotation abandons the
                // capture instead of relaying out.
                Log.d(TAG, "onOrientationChanged() : cancel");

                cancel(32);
            }

        };
        mCameraView.setOnSpenBaseFrameViewListener(listener);

        addViews();

        return true;
    }

    /**
     * Decodes a raw resource and scales it to dp-derived pixels. A 100 px image asked to be 39 dp
     * at density 3 is scaled by 117 / 100 = 1.17. If decoding fails it returns null, leaving the
     * button without an icon.
     */
    public Drawable resizeImage(Resources res, int id, int widthDegree, int heightDegree) {
        Bitmap bitmap = SpenScreenCodecDecoder.decodeStream(res.openRawResource(id));

        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = getIntValueAppliedDensity(widthDegree);
        int newHeight = getIntValueAppliedDensity(heightDegree);

        float scaleWidth = ((float) newWidth / width);
        float scaleHeight = ((float) newHeight / height);

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // recreate the new Bitmap and set it back
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        return new BitmapDrawable(res, bitmap);
    }

    /**
     * True from a capture tap until initCamera runs again.
     */
    public boolean isPictureTaken() {
        return mIsPictureTaken;
    }

    public int getBgDrawableID() {
        return mBgDrawableID;
    }

    public int getBgDrawableID_LL() {
        return mBgDrawableID_LL;
    }
}
