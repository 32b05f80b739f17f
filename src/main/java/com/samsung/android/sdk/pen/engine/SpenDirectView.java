/*
 * Shows a pen page document in an Android view and edits it through a native engine addressed by
 * the long handle nativeDirect. Construction creates that handle, the gesture detectors, the
 * page-effect manager, tooltip, haptics and scroll bar. setPageDoc sizes a full-resolution frame
 * buffer and a quarter-size thumbnail buffer, hands both to the engine, and onDraw copies the
 * visible part of one of them to the screen, framed by bars in the blank colour. Touches go first
 * to an open selection control, then through listeners, haptics, detectors, scroll bar and eraser
 * cursor to the engine. onSelectObject builds controls that report back through
 * BaseControlListener. Stroke-frame methods move strokes into a hidden two-part container and
 * restore it on completion or cancel.
 */
package com.samsung.android.sdk.pen.engine;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.SpenSettingEraserInfo;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;
import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.SpenSettingViewEraserInterface;
import com.samsung.android.sdk.pen.SpenSettingViewInterface;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.SpenSettingViewRemoverInterface;
import com.samsung.android.sdk.pen.SpenSettingViewTextInterface;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectContainer;
import com.samsung.android.sdk.pen.document.SpenObjectImage;
import com.samsung.android.sdk.pen.document.SpenObjectLine;
import com.samsung.android.sdk.pen.document.SpenObjectShape;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenObjectTextBox;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import com.samsung.android.sdk.pen.util.SpenError;

import java.util.ArrayList;
import java.util.List;

/**
 * The view is also the settings target for pen, eraser, remover and text, so setting changes reach
 * the engine, the hover pointer image, the haptic sound and the change listeners in one call.
 */
public class SpenDirectView extends View implements SpenSettingViewInterface, SpenSettingViewPenInterface, SpenSettingViewTextInterface, SpenSettingViewEraserInterface, SpenSettingViewRemoverInterface {
	public static final String TAG = "SpenDirectView";
	public static final float TEXT_OBJECT_DEFAULT_SIZE_FONT = 36f;
	public static final int STROKE_FRAME_TAKE = 1;
	public static final int STROKE_FRAME_RETAKE = 2;
	public static final String STROKE_FRAME_KEY = "STROKE_FRAME";
	public static final int PAGE_TRANSITION_EFFECT_LEFT = 0;
	public static final int PAGE_TRANSITION_EFFECT_RIGHT = 1;
	public static final int PAGE_TRANSITION_EFFECT_TYPE_SHADOW = 0;
	public static final int PAGE_TRANSITION_EFFECT_TYPE_SLIDE = 1;
	/**
	 * Handed to every control in setControl.
	 */
	public final boolean mSmartGuideEnabled = true;
	/**
	 * Zero means the engine is closed; close() sets it to zero, and nearly every method checks it
	 * first and returns a neutral value.
	 */
	public long nativeDirect;
	public Context mContext;
	/**
	 * True while the current gesture's tool maps to action 7; onSelectObject passes it to text and
	 * shape controls to decide whether the soft keyboard may open.
	 */
	public boolean mIsTouchPre = false;

	/**
	 * Bridges callbacks from the active selection control to mControlListener and keeps this
	 * view's drawing, selection and control reference in step with the control.
	 */
	private class BaseControlListener implements SpenControlBase.ActionListener {

		@Override
		public void onRectChanged(RectF rt, SpenObjectBase obj) {
			if(mControlListener != null)
				mControlListener.onRectChanged(rt, obj);
		}

		@Override
		public void onRotationChanged(float degree, SpenObjectBase obj) {
			if(mControlListener != null)
				mControlListener.onRotationChanged(degree, obj);
		}

		@Override
		public void onClosed(ArrayList<SpenObjectBase> objects) {
			Log.d("SpenDirectView", "BaseControlListener onClosed");
			// The control was added to the parent layout in setControl, so it is removed here
			// before the reference is dropped.
			if (mControl != null && mParentLayout != null) {
				mParentLayout.removeView(mControl);
			}

			if (mPageDoc != null && mPageDoc.isValid()) {
				try {
					// The cast picks the single-object overload; passing null clears the page's
					// selection so the closed control's objects are no longer marked.
					mPageDoc.selectObject((SpenObjectBase) null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Cleared before the outside listener runs, so a listener that queries getControl sees
			// no control.
			mControl = null;

			if(mControlListener != null)
				mControlListener.onClosed(objects);

			// Redraws only while the page is still valid and reports at least one object.
			if (mPageDoc != null && mPageDoc.isValid() && mPageDoc.getObjectCount(true) > 0) {
				update();
			}
		}

		@Override
		public void onObjectChanged(ArrayList<SpenObjectBase> objects) {
			Log.d("SpenDirectView", "onObjectChanged");
			// After close the handle is zero, and update would return at once anyway, so the
			// listener is skipped too.
			if(nativeDirect == 0) {
				return;
			}

			if(mControl == null)
				return;

			if(mControlListener != null)
				mControlListener.onObjectChanged(objects);
			update();
		}

		@Override
		public void onMenuSelected(ArrayList<SpenObjectBase> objects, int index) {
			if(mControlListener != null)
				mControlListener.onMenuSelected(objects, index);
		}

		@Override
		public void onRequestCoordinateInfo(SpenControlBase.CoordinateInfo info) {
			// Gives the control the on-screen page area; for a 1080-pixel-wide screen showing an
			// 800-pixel-wide scaled canvas, mScreenStartX is 140 and the rect runs from 140 to
			// 940.
			info.frameRect.set(mScreenStartX, mScreenStartY,
					mScreenStartX + mRtoCvsItstFrmWidth, mScreenStartY + mRtoCvsItstFrmHeight);
			info.pan = getPan();
			info.zoomRatio = getZoomRatio();
		}
		@Override
		public int onRequestPixel(int x, int y) {

			// Reads from the full-resolution frame buffer, so x and y are buffer coordinates;
			// anything outside the buffer, or no buffer at all, yields 0.
			if (mFrameBuffer != null) {
				final Bitmap bitmap = mFrameBuffer;

				// only read pixels inside the frame buffer
				if (bitmap.getWidth() > x && bitmap.getHeight() > y && x >= 0 && y >= 0) {
					return bitmap.getPixel(x, y);
				}
				else
					return 0;
			} else {
				return 0;
			}
		}

		@Override
		public Drawable onRequestHoveringImage() {
			return mHoverDrawable;
		}

		@Override
		public Bitmap onRequestBackground() {
			return null;
		}

		@Override
		public void onRequestScroll(float diffX, float diffY) {
			if(nativeDirect == 0) {
				return;
			}
			// Reads the current pan, adds the requested difference and writes it back; pan (100,
			// 50) with diff (0, 20) becomes (100, 70).
			PointF pos = new PointF();
			Native_getPan(nativeDirect, pos);
			pos.x += diffX;
			pos.y += diffY;

			// An editable text box and a zoom ratio of exactly 1 pass true as the last argument;
			// any other ratio passes false.
			if (isEditableTextBox()) {
				Native_setPan(nativeDirect, pos.x, pos.y, true);
			} else {
				// 100%
				if(mRatio != 1f) {
					Native_setPan(nativeDirect, pos.x, pos.y, false);
				} else {
					Native_setPan(nativeDirect, pos.x, pos.y, true);
				}
			}
		}

		@Override
		public void onVisibleUpdated(final ArrayList<SpenObjectBase> objectList, boolean isVisible, boolean drawImmediately) {
			Log.d("SpenDirectView", "onVisibleUpdated : visible = " + (isVisible == true ? "true" : "false") +
					", drawImmediately = " + (drawImmediately == true ? "true" : "false") );

			if(objectList == null) {
				Log.d("SpenDirectView", "onVisibleUpdated : objectList is null.");
				return;
			}

			// Only the first entry is used, so an empty list or a null first entry ends the call.
			if (objectList.size() == 0 || objectList.get(0) == null) {
				Log.d("SpenDirectView", "onVisibleUpdated : the size of list is zero.");
				return;
			}

			if (!isVisible) {

				// A hide cancels any pending show, so only the latest request of the pair runs.
				if(mTextVisibleUpdateRunnable != null) {
					mTextUpdateHandler.removeCallbacks(mTextVisibleUpdateRunnable);
				}
				// print objectBase Handle
				if (drawImmediately) {
					Log.d("SpenDirectView", "onVisibleUpdated : handle = " + mControl.getObjectBase().getRuntimeHandle());
					Native_inVisibleUpdate(nativeDirect, mControl.getObjectBase().getRuntimeHandle(), isVisible,  false);
				} else {

					// Each runnable is built once and then refreshed with the current page and
					// object; isVisible is final, so one runnable serves hiding and the other
					// showing.
					if(mTextInvisibleUpdateRunnable == null) {
						mTextInvisibleUpdateRunnable = new UpdateRunnable(mPageDoc, objectList.get(0), isVisible);
					} else {
						mTextInvisibleUpdateRunnable.setPageDoc(mPageDoc);
						mTextInvisibleUpdateRunnable.setObject(objectList.get(0));
					}
					// The 20 ms delay lets a quick show-then-hide sequence cancel itself before
					// the engine is called.
					mTextUpdateHandler.postDelayed(mTextInvisibleUpdateRunnable, 20);
				}
			} else if (isVisible) {
				// A show cancels any pending hide, mirroring the branch above.
				if(mTextInvisibleUpdateRunnable != null) {
					mTextUpdateHandler.removeCallbacks(mTextInvisibleUpdateRunnable);
				}
				// print objectBase Handle
				if (drawImmediately) {
					Log.d("SpenDirectView", "onVisibleUpdated : handle = " + mControl.getObjectBase().getRuntimeHandle());
					Native_inVisibleUpdate(nativeDirect, mControl.getObjectBase().getRuntimeHandle(), isVisible,  true);
				} else {
					if(mTextVisibleUpdateRunnable == null) {
						mTextVisibleUpdateRunnable = new UpdateRunnable(mPageDoc, objectList.get(0), isVisible);
					} else {
						mTextVisibleUpdateRunnable.setPageDoc(mPageDoc);
						mTextVisibleUpdateRunnable.setObject(objectList.get(0));
					}
					mTextUpdateHandler.postDelayed(mTextVisibleUpdateRunnable, 20);
				}
			}
		}

	}

	// Field
	public int mBitmapWidth = 0;
	public int mBitmapHeight = 0;
	public int mScreenWidth = 0;
	public int mScreenHeight = 0;
	/**
	 * Largest pan offsets in page units, computed in getVariableForOnUpdateCanvas and never
	 * negative.
	 */
	public float mMaxDeltaX = 0;
	public float mMaxDeltaY = 0;
	/**
	 * Page size multiplied by the zoom ratio, in screen pixels.
	 */
	public int mRatioCanvasWidth = 0;
	public int mRatioCanvasHeight = 0;
	/**
	 * Current pan offset in page units, set by onZoom and used to pick the source rectangle of the
	 * buffers.
	 */
	public float mDeltaX = 0f;
	public float mDeltaY = 0f;
	/**
	 * Screen pixels per page unit; 1 means the page is drawn at full size.
	 */
	public float mRatio = 1f;
	/**
	 * When true, onDraw draws from the quarter-size thumbnail buffer instead of the frame buffer.
	 */
	public boolean mIsScreenFramebuffer;

	/**
	 * Left and top of the page area on screen; positive when the scaled page is smaller than the
	 * view and is centred with bars around it.
	 */
	public int mScreenStartX;
	public int mScreenStartY;
	/**
	 * Size of the part of the scaled page that fits on screen, the smaller of scaled canvas and
	 * screen in each direction.
	 */
	public int mRtoCvsItstFrmWidth;
	public int mRtoCvsItstFrmHeight;

	// Bitmap Canvas
	public Bitmap mFrameBuffer = null;
	/**
	 * Quarter-size copy surface, also handed to the engine, used for partial redraws.
	 */
	public Bitmap mThumbBuffer = null;

	/**
	 * Starts true so hover and touch are ignored until a hover-enter or touch-down finds the event
	 * fresh enough.
	 */
	public boolean mIsSkipTouch = true;
	/**
	 * Time the last fully handled touch took; onTouchEvent and onHoverEvent use it plus 100 ms as
	 * the staleness limit for new events.
	 */
	public long mTouchProcessingTime = 0;

	// Thread ID
	public long mThreadId = 0;

	/**
	 * Set while closeControl runs so a nested closeControl triggered by the close returns at once.
	 */
	public boolean mTransactionClosingControl = false;
	// Paint
	public Paint mBlackPaint = null;
	public Paint mDebugPaint = null;
	public Paint mAntiAliasPaint = null;
	public Paint mCirclePaint = null; // eraser draw
	// Gesture
	public GestureDetector mGestureDetector = null;
	public SpenSmartScaleGestureDetector mSmartScaleGestureDetector = null;
	public SpenPageEffectManager mPageEffectManager = null;
	// Text Setting
	public SpenSettingTextInfo mTextSettingInfo = null;
	// Pen Setting
	public boolean mMagicPenEnabled = true;
	public SpenBackgroundColorChangeListener mBackgroundColorChangeListener = null;
	// Render Listener
	public SpenFlickListener mFlickListener = null;
	public SpenColorPickerListener mColorPickerListener = null;
	public SpenEraserChangeListener mEraserChangeListener = null;
	public SpenRemoverChangeListener mRemoverChangeListener = null;
	public SpenHoverListener mHoverListener = null;
	public final SpenHyperTextListener mHyperTextListener = null;
	public SpenLongPressListener mLongPressListener = null;
	public SpenPenChangeListener mPenChangeListener = null;
	public SpenTextChangeListener mTextChangeListener = null;
	public SpenTouchListener mTouchListener = null;
	public SpenTouchListener mPreTouchListener;
	public SpenZoomListener mZoomListener = null;
	public SpenPageEffectListener mPageEffectListener = null;
	public SpenControlListener mControlListener = null;
	public SpenStrokeFrameListener mThisStrokeFrameListener = null;
	public SpenStrokeFrameListener mUpdateStrokeFrameListener = null;
	// Haptic
	public SpenHapticSound mSpenHapticSound = null;
	/**
	 * -100, -100 puts the cursor circle off screen; onTouchCursor and onLongPress reset to this.
	 */
	public PointF mCirclePoint = new PointF(-100f, -100f);
	/**
	 * Eraser circle radius in screen pixels; updateCanvas draws it only when positive, so -100
	 * hides it.
	 */
	public float mCircleRadius = 0f;
	/**
	 * Remover circle radius, drawn like the eraser circle only when positive.
	 */
	public float mRemoverRadius = 0f;
	public boolean isEraserCursor = false;
	/**
	 * True from setControl until the next touch-down or the end of the gesture; while true,
	 * onTouchControl routes events into the control.
	 */
	public boolean mIsControlSelect = false;
	public SpenControlBase mControl;
	public SpenPageDoc mPageDoc;
	// Hover
	public SpenHoverPointerIconWrapper mHoverPointer = null;
	public Drawable mHoverDrawable = null;
	public boolean mHoverEnable = false;
	public int mHoverIconID = -1;
	// ToolTip
	public SpenToolTip mToolTip = null;
	public boolean mIsToolTip = false;
	public boolean mIsDoubleTap = false;
	// ScrollBar
	public SpenScrollBar mScroll = null;
	public ViewGroup mParentLayout = null;
	// Resources
	public Resources mSdkResources = null;
	//Remover
	public Toast mRemoverToastMessage = null;
	//Stroke Frame
	public SpenStrokeFrame mStrokeFrame;
	/**
	 * Last stroke-frame type chosen on completion, passed to the next take or retake.
	 */
	public int mStrokeFrameType = STROKE_FRAME_TAKE;

	//update
	public boolean mIsStrokeDrawing = false;
	public boolean mIsEraserDrawing = false;

	/**
	 * Returns the engine handle; construct throws when it is zero.
	 */
	native public static long Native_init();

	/**
	 * Fails with false, after which construct throws with the engine's error code.
	 */
	native public static boolean Native_construct(long handle, Context context,
			SpenDirectView view, RectF rectPeriod);

	native public static void Native_finalize(long handle);

	native public static void Native_setBitmap(long handle, Bitmap bit);

	native public static void Native_setThumbBitmap(long handle, Bitmap bit);

	native public static void Native_setScreenSize(long handle, int width,
			int height);

	native public static void Native_getBackgroundBitmap(long handle,
			Bitmap bit);

	native public static boolean Native_setPageDoc(long handle, SpenPageDoc doc,
			boolean forceFit);

	native public static boolean Native_update(long handle);

	native public static boolean Native_updateHistory(long handle);

	native public static void Native_getPan(long handle, PointF ptPen);

	native public static void Native_setPan(long handle, float x, float y,
			boolean isAdjust);

	native public static void Native_setZoom(long handle, float x, float y,
			float rt);

	native public static float Native_getZoomRatio(long handle);

	native public static void Native_enableZoom(long handle, boolean bEnabled);

	native public static boolean Native_isZoomable(long handle);

	native public static boolean Native_setMaxZoomRatio(long handle, float ratio);

	native public static boolean Native_setMinZoomRatio(long handle, float ratio);

	native public static float Native_getMaxZoomRatio(long handle);

	native public static float Native_getMinZoomRatio(long handle);

	native public static boolean Native_onTouch(long handle, MotionEvent event,
			int toolType);

	native public static boolean Native_onHover(long handle, MotionEvent event,
			int toolType);

	native public static boolean Native_onLongPress(long handle,
			MotionEvent event, int toolType);

	native public static boolean Native_transmitMotionEvent(long handle,
			SpenPenEvent event);

	native public static boolean Native_setPenStyle(long handle, String style);

	native public static void Native_setPenColor(long handle, int color);

	native public static void Native_setPenSize(long handle, float size);

	native public static void Native_enablePenCurve(long handle, boolean enable);

	native public static void Native_setAdvancedSetting(long handle, String advancedSetting);

	native public static int Native_getToolTypeAction(long handle, int toolType);

	native public static boolean Native_setToolTypeAction(long handle,
			int toolType, int action);

	native public static String Native_getPenStyle(long handle);

	native public static float Native_getPenSize(long handle);

	native public static int Native_getPenColor(long handle);

	native public static boolean Native_isPenCurve(long handle);

	native public static String Native_getAdvancedSetting(long handle);

	native public static float Native_getEraserSize(long handle);

	native public static boolean Native_setEraserSize(long handle, float size);

	//Remover
	native public static int Native_getRemoverType(long handle);

	native public static void Native_setRemoverType(long handle, int type);

	native public static void Native_setRemoverSize(long handle, float size);

	native public static float Native_getRemoverSize(long handle);

	public static native int Native_getEraserType(long handle);

	/**
	 * Generic engine command taking and returning an object list.
	 */
	public static native ArrayList<Object> Native_command(long handle, int command,
			ArrayList<Object> objects, int depth);

	/**
	 * Shows or hides one object, named by runtime handle, in the engine's drawing.
	 */
	native public static void Native_inVisibleUpdate(long handle, int runtimeHandle, boolean visible, boolean drawImmediately);

	/**
	 * Only fling and long press do work; the other callbacks return false so the detector keeps
	 * tracking.
	 */
	private class OnGestureListener implements GestureDetector.OnGestureListener {

		@Override
		public boolean onDown(MotionEvent arg0) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent arg0, MotionEvent arg1,
				float arg2, float arg3) {
			// Flings are passed to the smart-scale detector and consumed only when the first
			// pointer's tool maps to action 1.
			if (arg0 != null) {
				int toolType = getToolTypeAction(arg0.getToolType(0));
				if(toolType == 1) {
					mSmartScaleGestureDetector.onFling(arg0, arg1, arg2, arg3);
					return true;
				}
			}
			return false;
		}

		@Override
		public void onLongPress(MotionEvent arg0) {
			// Ignored after close and while the current gesture is being skipped as stale.
			if(nativeDirect == 0) {
				return;
			}

			if (mIsSkipTouch) {
				return;
			}

			if(mLongPressListener != null) {
				mLongPressListener.onLongPressed(arg0);
			}

			// A long press ends any eraser cursor, so the circle is hidden on the next draw.
			if(isEraserCursor) {
				isEraserCursor = false;
				mCircleRadius = -100f;
				mRemoverRadius = -100f;
				mCirclePoint.x = -100f;
				mCirclePoint.y = -100f;
			}

			// Only finger long presses reach the engine; the outside listener above is told for
			// any tool.
			if(arg0.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER) {
				Native_onLongPress(nativeDirect, arg0, arg0.getToolType(0));
			}

			return;
		}

		@Override
		public boolean onScroll(MotionEvent arg0, MotionEvent arg1,
				float arg2, float arg3) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent arg0) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent arg0) {
			return false;
		}

	}

	/**
	 * Double tap toggles between fitting the page width and 1.5 times that, when enabled and the
	 * tool's action is none of 0, 2, 3, 4 or 5.
	 */
	private class OnGestureDoubleTapListener implements GestureDetector.OnDoubleTapListener {
		@Override
		public boolean onDoubleTap(MotionEvent arg0) {
			// mIsDoubleTap is off until setDoubleTapEnabled turns it on.
			if(!mIsDoubleTap) {
				return false;
			}
			if(!(getToolTypeAction(arg0.getToolType(0)) == 2 ||
					getToolTypeAction(arg0.getToolType(0)) == 3 ||
					getToolTypeAction(arg0.getToolType(0)) == 4 ||
					getToolTypeAction(arg0.getToolType(0)) == 5 ||
					getToolTypeAction(arg0.getToolType(0)) == 0)) {
				Log.d("SpenDirectView", "one finger double tab");
				// When the scaled canvas is exactly screen-wide the page is at fit width; for a
				// 1080-pixel screen and a 1440-unit page fit is 0.75, so this zooms to 1.125, and
				// the other branch returns to 0.75.
				if(mRatioCanvasWidth == mScreenWidth) {
					setZoom(arg0.getX(), arg0.getY(), (mScreenWidth * 1.5f) / mBitmapWidth);

				} else {
					setZoom(arg0.getX(), arg0.getY(), (float)mScreenWidth / mBitmapWidth);
				}
				invalidate();
			}
			return false;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent arg0) {
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent arg0) {
			return false;
		}

	}

	/**
	 * Forwards text-box events to mTextChangeListener, tagging attribute changes with the
	 * attribute-applied flag.
	 */
	private class OnTextActionListener implements SpenTextBoxInterface.ActionListener {
		@Override
		public void onSettingTextInfoChanged(SpenSettingTextInfo info) {
			if (mTextChangeListener != null) {
				mTextChangeListener.onChanged(info, SPEN_TEXT_FLAG_ATTRIBUTE_APPLIED);
			}
		}

		@Override
		public boolean onSelectionChanged(int selStart, int selEnd) {
			if (mTextChangeListener != null) {
				return mTextChangeListener.onSelectionChanged(selStart, selEnd);
			}

			// With no listener every selection change is accepted.
			return true;
		}

		@Override
		public void onFocusChanged(boolean hasFocus) {
			if (mTextChangeListener != null) {
				mTextChangeListener.onFocusChanged(hasFocus);
			}
		}

		@Override
		public void onMoreButtonDown(SpenObjectShape hoverObject) {
			// Type 2 is checked first because only then may the shape be cast to a text box.
			if (hoverObject.getType() == 2 && mTextChangeListener != null) {
				mTextChangeListener.onMoreButtonDown((SpenObjectTextBox) hoverObject);
			}
		}
	}

	/**
	 * Applies pan and zoom worked out by the smart-scale detector and forwards flicks and redraw
	 * requests.
	 */
	private class OnSmartScaleGestureDetectorListener implements
	SpenSmartScaleGestureDetector.Listener {
		@Override
		public void onChangePan(float x, float y) {
			if (nativeDirect == 0)
				return;
			// A control whose style is not 3 is closed before the page moves under it.
			if (mControl != null) {
				if (mControl.getStyle() != 3) {
					closeControl();
				}
			}

			// Detector pans always pass true as the adjust argument.
			Native_setPan(nativeDirect, x, y, true);

		}

		@Override
		public void onChangeScale(float x, float y, float scale) {
			if (mControl != null) {
				if (mControl.getStyle() != 3) {
					closeControl();
				}
			}

			// Zoom is switched on only around this call and left off afterwards, whatever it was
			// before, so the detector's own scaling is what moves the zoom.
			setZoomable(true);
			setZoom(x, y, scale);
			setZoomable(false);

		}

		@Override
		public boolean onFlick(int arg0) {
			Log.d("SpenDirectView", "onFlick direction = " + arg0);
			// A flick during a page transition is consumed and not passed on, so no second page
			// change starts mid-animation.
			if (mPageEffectManager.isWorking()) {
				return true;
			}
			if(mFlickListener != null) {
				return mFlickListener.onFlick(arg0);
			}
			else {
				return false;
			}
		}

		@TargetApi(Build.VERSION_CODES.JELLY_BEAN) 
			@Override
		public void onUpdate() {
			postInvalidate();
			// From API 16 the redraw is also scheduled for the next animation frame.
			if (Build.VERSION.SDK_INT >= 16)
				postInvalidateOnAnimation();
		}

		@Override
		public void onUpdateScreenFrameBuffer() {
		}
	}

	/**
	 * Supplies the page-effect manager with drawing of the current page and forwards its finish to
	 * mPageEffectListener.
	 */
	private class OnPageEffectListener implements
	SpenPageEffectHandler.Listener {
		@Override
		public void onUpdate() {
			invalidate();
		}

		@Override
		public void onUpdateCanvasLayer2(Canvas arg0) {
			// Draws the visible part of the frame buffer at the canvas origin, without the screen
			// offset; with no page the layer is filled with the blank colour.
			if (mPageDoc != null) {
				Rect srcRect = new Rect();
				SpenEngineUtil
				.absoluteCoordinate(srcRect, 0, 0,
						mRtoCvsItstFrmWidth, mRtoCvsItstFrmHeight,
						mDeltaX, mDeltaY, mRatio);
				Rect destRect = new Rect(0, 0, mRtoCvsItstFrmWidth,
						mRtoCvsItstFrmHeight);

				arg0.drawBitmap(mFrameBuffer, srcRect, destRect,
						mAntiAliasPaint);
			} else {
				arg0.drawColor(mBlackPaint.getColor());
			}
		}

		@Override
		public void onUpdateCanvasLayer(Canvas canvas) {
			// Full-resolution drawing into the effect's layer, never the thumbnail.
			updateCanvas(canvas, false);
		}

		@Override
		public void onFinish() {
			invalidate();
			if(mPageEffectListener != null)
				mPageEffectListener.onFinish();
		}
	}

	/**
	 * Delayed show or hide of one object, built and posted by onVisibleUpdated.
	 */
	private class UpdateRunnable implements Runnable {

		public final boolean isVisible;
		public SpenPageDoc doc;
		public SpenObjectBase obj;
		public UpdateRunnable(SpenPageDoc pageDoc, SpenObjectBase object, boolean isVisible) {
			this.doc = pageDoc;
			this.obj = object;
			this.isVisible = isVisible;
		}

		@Override
		public void run() {
			// The page may have been closed or swapped during the delay, so validity is checked
			// when the runnable runs rather than when it was posted.
			if(doc != null && doc.isValid() && obj != null) {
				Log.d("SpenDirectView", "onVisibleUpdated : UpdateRunnable.. isVisible = " + (isVisible ? "true" : "false"));
				// Showing draws immediately; hiding does not.
				if(isVisible) {
					Native_inVisibleUpdate(nativeDirect, obj.getRuntimeHandle(), true, true);
				} else {
					Native_inVisibleUpdate(nativeDirect, obj.getRuntimeHandle(), false, false);
				}
			} else {
				Log.d("SpenDirectView", "onVisibleUpdated : UpdateRunnable.. invalid state");
			}
		}

		public void setPageDoc(SpenPageDoc doc) {
			this.doc = doc;
		}

		public void setObject(SpenObjectBase obj) {
			this.obj = obj;
		}

	}

	/**
	 * Reused between posts so removeCallbacks can cancel the pending one by identity.
	 */
	public UpdateRunnable mTextVisibleUpdateRunnable;
	public UpdateRunnable mTextInvisibleUpdateRunnable;
	/**
	 * Created on the constructing thread, so the delayed updates run on that thread's looper.
	 */
	public final Handler mTextUpdateHandler = new Handler();

	/**
	 * Each constructor gets a fresh engine handle and then runs the shared setup in construct.
	 */
	public SpenDirectView(Context context) {
		super(context);
		mContext = context;
		nativeDirect = Native_init();
		construct();
	}

	public SpenDirectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		nativeDirect = Native_init();
		construct();
	}

	public SpenDirectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		nativeDirect = Native_init();
		construct();
	}

	/**
	 * Builds everything the view needs; it must run after Native_init because it validates the
	 * handle and passes this view to the engine.
	 */
	private void construct() {
		Log.e("SpenDirectView", "nativeDirect = " + nativeDirect);
		if (nativeDirect == 0) {
			SpenError.ThrowUncheckedException(8, " : nativeDirect must not be null");
		}
		if (mContext == null) {
			SpenError.ThrowUncheckedException(8, " : context must not be null");
		}

		// If the SDK package cannot be found mSdkResources stays null and getResourceString
		// returns null for every name.
		try {
			mSdkResources = mContext.getPackageManager().getResourcesForApplication(Spen.getSpenPackageName());
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		RectF rt = new RectF();
		if(!Native_construct(nativeDirect, mContext, this, rt)) {
			SpenError.ThrowUncheckedException(SpenError.getError());
		}
		mBlackPaint = new Paint();
		mBlackPaint.setStyle(Paint.Style.FILL);
		// Also serves as the blank colour for the bars around the page and for an empty view;
		// setBlankColor changes it.
		mBlackPaint.setColor(0xFF0D3A4F);

		mDebugPaint = new Paint();
		mDebugPaint.setStyle(Paint.Style.STROKE);
		mDebugPaint.setColor(Color.WHITE);

		// Bitmap filtering plus antialiasing smooths scaling when a buffer is drawn at a zoom
		// ratio other than 1.
		mAntiAliasPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
		mAntiAliasPaint.setAntiAlias(true);

		mCirclePaint = new Paint();
		mCirclePaint.setAntiAlias(true);
		mCirclePaint.setStyle(Paint.Style.STROKE);
		mCirclePaint.setColor(0xFF000000);

		mGestureDetector = new GestureDetector(mContext, new OnGestureListener());
		mGestureDetector.setOnDoubleTapListener(new OnGestureDoubleTapListener());

		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

		mSmartScaleGestureDetector = new SpenSmartScaleGestureDetector(
				mContext, dm.densityDpi);
		mSmartScaleGestureDetector
		.setListener(new OnSmartScaleGestureDetectorListener());

		mPageEffectManager = new SpenPageEffectManager(
				new OnPageEffectListener());
		mPageEffectManager.setPaint(mBlackPaint);

		mToolTip = new SpenToolTip(mContext);
		mHoverPointer = new SpenHoverPointerIconWrapper(mContext);

		// onUpdateCanvas compares the current thread with this one to choose invalidate or
		// postInvalidate.
		mThreadId = Thread.currentThread().getId();
		mSpenHapticSound = new SpenHapticSound(mContext);

		mRemoverToastMessage = new Toast(mContext);

		mScroll = new SpenScrollBar(mContext);

		// Internal stroke-frame listener given to SpenStrokeFrame; it updates the page and then
		// forwards to the caller's listener stored in mUpdateStrokeFrameListener.
		mThisStrokeFrameListener = new SpenStrokeFrameListener() {

			@Override
			public void onCompleted(int type, SpenObjectContainer container) {
				// The frame session is over, so cancelStrokeFrame has nothing left to cancel.
				mStrokeFrame = null;

				// A first take's container is not yet on the page, since takeStrokeFrame only
				// builds it; a retake's already is, so only TAKE containers are appended.
				if (container.getExtraDataInt(STROKE_FRAME_KEY) == STROKE_FRAME_TAKE) {
					mPageDoc.appendObject(container);
				}
				container.setVisibility(true);
				// Marking it RETAKE stops a later completion from appending it a second time.
				container.setExtraDataInt(STROKE_FRAME_KEY, STROKE_FRAME_RETAKE);

				// Type 0 shows child 0, the stroke container, and type 1 shows child 1, the
				// background container; the type is kept for the next take, and other types leave
				// both children as they are.
				if (type == 0) {
					container.getObject(0).setVisibility(true);
					container.getObject(1).setVisibility(false);
					mStrokeFrameType = type;
				} else if (type == 1) {
					container.getObject(1).setVisibility(true);
					container.getObject(0).setVisibility(false);
					mStrokeFrameType = type;
				}

				update();

				if (mUpdateStrokeFrameListener != null) {
					mUpdateStrokeFrameListener.onCompleted(type, container);
				}
			}

			@Override
			public void onCanceled(int error, SpenObjectContainer container) {
				mStrokeFrame = null;

				// Error bit 1 means the container is not restored; otherwise the hidden container
				// is shown again. A first take's container holds the strokes taken off the page,
				// so it is appended to the page and marked RETAKE, as on completion.
				if ((error & 1) != 1
						&& container != null) {
					if (container.getExtraDataInt(STROKE_FRAME_KEY) == STROKE_FRAME_TAKE) {
						mPageDoc.appendObject(container);
						container.setExtraDataInt(STROKE_FRAME_KEY, STROKE_FRAME_RETAKE);
					}
					container.setVisibility(true);
					update();
				}

				if (mUpdateStrokeFrameListener != null) {
					mUpdateStrokeFrameListener.onCanceled(error, container);
				}
			}
		};
	}

	/**
	 * Sizes the two buffers to the page and refreshes the screen layout; nothing is reallocated
	 * when the page size is unchanged.
	 */
	private void createBitmap(SpenPageDoc doc) {

		if (doc == null) {
			return;
		}

		if(nativeDirect == 0) {
			return;
		}

		int curWidth = mBitmapWidth;
		int curHeight = mBitmapHeight;

		mBitmapWidth = doc.getWidth();
		mBitmapHeight = doc.getHeight();

		// A zero dimension cannot back a bitmap, so it throws before any buffer is touched.
		if (mBitmapWidth == 0) {
			SpenError.ThrowUncheckedException(6, "The width of pageDoc is 0");
		}

		if (mBitmapHeight == 0) {
			SpenError.ThrowUncheckedException(6, "The height of pageDoc is 0");
		}

		if (mBitmapWidth != curWidth || mBitmapHeight != curHeight) {
			Log.e("SpenDirectView",
					"createBitmap Width=" + mBitmapWidth + " Height="
							+ mBitmapHeight);
			try {
				if (mFrameBuffer != null) {
					// The old buffer is recycled before the new one is handed to the engine, so
					// the engine never keeps a reference to a dead bitmap past this call.
					mFrameBuffer.recycle();
				}
				mFrameBuffer = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight,
						Bitmap.Config.ARGB_8888);
				Native_setBitmap(nativeDirect, mFrameBuffer);

				if (mThumbBuffer != null) {
					mThumbBuffer.recycle();
				}
				// Integer division by 4: a 1440 by 2560 page gives a 360 by 640 thumbnail; a side
				// under 4 gives 0, createBitmap rejects it, and the catch turns that into error 2.
				mThumbBuffer = Bitmap.createBitmap(mBitmapWidth/4, mBitmapHeight/4,
						Bitmap.Config.ARGB_8888);
				Native_setThumbBitmap(nativeDirect, mThumbBuffer);
			} catch (Exception e) {
				SpenError.ThrowUncheckedException(2, "Failed to create bitmap of frame buffer");
			}

			// The page size changed, so pan limits, scaled canvas and screen offsets must be
			// recomputed.
			deltaZoomSizeChanged();
		}
	}

	/**
	 * Returns true only when the page is attached or was already current; a null page detaches the
	 * engine but keeps the buffers.
	 */
	public synchronized boolean setPageDoc(SpenPageDoc pageDoc,
			boolean forceFit) {
		if (nativeDirect == 0) {
			return false;
		}
		if (pageDoc == null) {
			Log.e("SpenDirectView", "setPageDoc is closed");
			Native_setPageDoc(nativeDirect, null, forceFit);
			mPageDoc = null;
			return false;
		}

		// The same page is not reloaded, so buffers and pan stay as they are.
		if (pageDoc.equals(mPageDoc)) {
			Log.e("SpenDirectView", "setPageDoc is same");
			return true;
		}

		if (!pageDoc.isValid()) {
			Log.e("SpenDirectView", "setPageDoc is closed");
			return false;
		}

		// Switching pages during a transition animation is refused.
		if (mPageEffectManager != null && mPageEffectManager.isWorking()) {
			return false;
		}

		createBitmap(pageDoc);
		mPageDoc = pageDoc;
		if (mPageDoc != null && mPageDoc.isValid() && mBackgroundColorChangeListener != null) {
			// The magic-pen flag is true when the background colour has full alpha or the page has
			// a background image; for 0xFFFFFFFF the alpha is 255, so it is true; the listener
			// hears only changes.
			boolean isMagicPenEnabled = ((mPageDoc.getBackgroundColor() >> 24) & 0xff) == 255
					| mPageDoc.hasBackgroundImage();
			if (isMagicPenEnabled != mMagicPenEnabled) {
				mBackgroundColorChangeListener
				.onChanged(isMagicPenEnabled);
				mMagicPenEnabled = isMagicPenEnabled;
			}
		}
		boolean isSuccess = Native_setPageDoc(nativeDirect, mPageDoc, forceFit);
		// If the engine rejects the page the view drops it and frees both buffers so nothing stale
		// is drawn.
		if (!isSuccess) {
			mPageDoc = null;
		}

		if (mPageDoc == null) {
			if (mFrameBuffer != null) {
				mFrameBuffer.recycle();
				mFrameBuffer = null;
			}
			if (mThumbBuffer != null) {
				mThumbBuffer.recycle();
				mThumbBuffer = null;
			}
			return false;
		}
		return true;
	}

	/**
	 * Page change with an animated transition: the current screen is captured, the new page is
	 * loaded, panned to (0, top), and the animation is started in the given direction.
	 */
	public synchronized boolean setPageDoc(SpenPageDoc pageDoc,
			int transitionEffectDirection, int transitionEffectShadeType,
			float top) {

		if (nativeDirect == 0) {
			return false;
		}

		if (pageDoc == null) {
			Log.e("SpenDirectView", "setPageDoc is closed");
			Native_setPageDoc(nativeDirect, null, false);
			mPageDoc = null;
			return false;
		}
		if (pageDoc.equals(mPageDoc)) {
			Log.e("SpenDirectView", "setPageDoc is same");
			return true;
		}

		if (!pageDoc.isValid()) {
			Log.e("SpenDirectView", "setPageDoc is closed");
			return false;
		}

		// As above, no new page while a transition is still running.
		if (mPageEffectManager.isWorking()) {
			return false;
		}
		Log.d("SpenDirectView", "setPageDoc, direction="
				+ transitionEffectDirection);

		mPageEffectManager.setType(transitionEffectShadeType);
		mPageEffectManager.setCanvasInformation(mScreenStartX, mScreenStartY,
				mRtoCvsItstFrmWidth, mRtoCvsItstFrmHeight);
		// The screenshot is taken before createBitmap, which may recycle the frame buffer that
		// still holds the old page.
		mPageEffectManager.saveScreenshot();
		createBitmap(pageDoc);
		mPageDoc = pageDoc;
		if (mPageDoc != null && mPageDoc.isValid() && mBackgroundColorChangeListener != null) {
			boolean isMagicPenEnabled = ((mPageDoc.getBackgroundColor() >> 24) & 0xff) == 255
					| mPageDoc.hasBackgroundImage();
			if (isMagicPenEnabled != mMagicPenEnabled) {
				mBackgroundColorChangeListener
				.onChanged(isMagicPenEnabled);
				mMagicPenEnabled = isMagicPenEnabled;
			}
		}

		// Pan is set before the page is handed over, so the new page shows from horizontal 0 at
		// vertical offset top.
		Native_setPan(nativeDirect, 0f, top, false);
		Native_setPageDoc(nativeDirect, mPageDoc, false);
		mPageEffectManager.startAnimation(transitionEffectDirection);
		return true;
	}

	/**
	 * Makes control the single active selection control; any earlier one is closed first, and the
	 * control is added to the parent layout only while this view is attached.
	 */
	public void setControl(SpenControlBase control) {
		if(nativeDirect == 0) {
			return;
		}
		if (control == null) {
			SpenError.ThrowUncheckedException(7, " control instance must not be null");
		}

		if (mControl != null) {
			// Closing the old control can call back into onClosed, which also clears mControl and
			// removes it from the layout.
			mControl.close();
			mControl = null;
		}

		Log.d("SpenDirectView", "setControl");
		// Lets the rest of the gesture that created this control reach it through onTouchControl.
		mIsControlSelect = true;
		mControl = control;
		mControl.setListener(new BaseControlListener());
		mControl.setSmartGuideEnabled(mSmartGuideEnabled);
		mControl.fit();

		// Both text-capable control classes get the text listener and lose double-tap text
		// selection, since this view uses double tap for zoom.
		if (control instanceof SpenTextBoxInterface) {
			if (control instanceof SpenControlTextBox) {
				SpenControlTextBox textCtrl = (SpenControlTextBox) control;
				textCtrl.setActionListener(new OnTextActionListener());
				textCtrl.setDisableDoubleTapTextSelection(true);
			} else if (control instanceof SpenControlShape) {
				SpenControlShape textCtrl = (SpenControlShape) control;
				textCtrl.setActionListener(new OnTextActionListener());
				textCtrl.setDisableDoubleTapTextSelection(true);
			}
		}

		if (mParentLayout != null) {
			mParentLayout.addView(mControl);
		}
	}

	public void setControlListener(SpenControlListener listener) {
		if(nativeDirect == 0) {
			return;
		}
		this.mControlListener = listener;
	}

	public SpenControlBase getControl() {
		if(nativeDirect == 0) {
			return null;
		}
		return mControl;
	}

	/**
	 * Keeps the control if its first object is still on the page, refitting it, and closes it
	 * otherwise.
	 */
	private void fitControlToObject() {
		if (mControl != null) {
			if (mPageDoc.isObjectContained(mControl.getObjectList().get(0))) {
				mControl.fit();
				mControl.invalidate();
			} else {
				closeControl();
			}
		}
	}

	/**
	 * Passes the new view size to the scroll bar, the page-effect manager and the engine.
	 */
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		if(nativeDirect == 0) {
			return;
		}

		mScreenWidth = w;
		mScreenHeight = h;
		mScroll.setScreenSize(w, h);
		mPageEffectManager.setScreenResolution(w, h);
		Native_setScreenSize(nativeDirect, w, h);
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Pen sound is registered only while the window has focus.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)  {     
		Log.d("SpenDirectView", "onWindowFocusChanged() - Start");

		if( hasWindowFocus ) {       
			Log.d("SpenDirectView", "onWindowFocusChanged() - hasWindowFocus : true");
			if (mSpenHapticSound != null) {
				mSpenHapticSound.registerPensoundSolution();
			}

		} else { 
			Log.d("SpenDirectView", "onWindowFocusChanged() - hasWindowFocus : false");
			if (mSpenHapticSound != null) {
				mSpenHapticSound.unregisterPensoundSolution();

			}
		}
		Log.d("SpenDirectView", "onWindowFocusChanged() - End");
	}

	/**
	 * Hover events are always consumed; the hover pointer sees every one, while the detector and
	 * listener see them only when the hover is not skipped.
	 */
	@Override
	public boolean onHoverEvent(MotionEvent event) {
		if (event == null || nativeDirect == 0) {
			return true;
		}

		if (mHoverPointer != null) {
			mHoverPointer.onHoverEvent(event);
		}

		int action = event.getAction();

		if (action == MotionEvent.ACTION_HOVER_ENTER) {
			// On hover enter, staleness is judged by how late the event arrives: with
			// mTouchProcessingTime 30 ms, an event delivered 150 ms after its time exceeds 130 ms
			// and is skipped until the next enter.
			long diffTime = SystemClock.uptimeMillis() - event.getEventTime();
			mIsSkipTouch = (diffTime > mTouchProcessingTime + 100);
			if (mIsSkipTouch) {
				Log.i("SpenDirectView", "skiptouch hover action = " + action +
						" eventTime = " + event.getEventTime() +
						" downTime = " + event.getDownTime() +
						" systemTime = " + SystemClock.uptimeMillis() +
						" diffTime = " + diffTime);
			}
		}

		if (mIsSkipTouch) {
			Log.d("SpenDirectView", "skiptouch hover");
			return true;
		}

		// Hover drives the smart-scale detector only when no control is open.
		if (mControl == null && mSmartScaleGestureDetector != null) {
			mSmartScaleGestureDetector.onHoverEvent(event);
		}

		if (mHoverListener != null) {
			mHoverListener.onHover(this, event);
		}

		return true;
	}

	/**
	 * Routes each touch through control, listeners, haptics, detectors, scroll bar, cursor and
	 * engine, in that order; every event is consumed.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event == null) {
			return true;
		}

		if (nativeDirect == 0) {
			return true;
		}

		int action = event.getAction() & MotionEvent.ACTION_MASK;

		if (action == MotionEvent.ACTION_DOWN) {
			// Same staleness rule as hover, but measured from the gesture's down time; the
			// decision holds for the whole gesture.
			long diffTime = SystemClock.uptimeMillis() - event.getDownTime();
			mIsSkipTouch = (diffTime > mTouchProcessingTime + 100);
			if (mIsSkipTouch) {
				Log.i("SpenDirectView", "skiptouch action = " + action +
						" eventTime = " + event.getEventTime() +
						" downTime = " + event.getDownTime() +
						" systemTime = " + SystemClock.uptimeMillis() +
						" diffTime = " + diffTime);
			}
		}

		// The engine maps the physical tool type to an action number, which the rest of the
		// handling uses.
		int toolType = Native_getToolTypeAction(nativeDirect, event.getToolType(0));

		// An open control sees events before the skip check, so it keeps working even for a
		// skipped gesture.
		if (onTouchControl(event, toolType)) {
			return true;
		}

		if (mIsSkipTouch) {
			return true;
		}

		long time = SystemClock.uptimeMillis();
		// The pre-touch listener sees view coordinates and can consume the event before haptics
		// and the engine.
		if (mPreTouchListener != null) {
			if (mPreTouchListener.onTouch(this, event)) {
				return true;
			}
		}
		Log.i("SpenDirectView", "Performance mPreTouchListener.onTouch end "
				+ (SystemClock.uptimeMillis() - time) + " ms");

		if (mSpenHapticSound != null && mSpenHapticSound.onTouchHaptic(event, toolType)) {
			return true;
		}
		// From here on, event coordinates are relative to the page area's top-left, so detectors,
		// scroll bar, cursor, engine and touch listener all see shifted positions.
		event.offsetLocation(-mScreenStartX, -mScreenStartY);

		mSmartScaleGestureDetector.onTouchEvent(event);
		mScroll.onTouch(event);
		mGestureDetector.onTouchEvent(event);

		onTouchCursor(event, toolType);

		// When the engine cannot read the event directly it is copied into a SpenPenEvent and sent
		// that way.
		if (!Native_onTouch(nativeDirect, event, event.getToolType(0))) {
			Log.e("SpenDirectView",
					"Cannot access private variable in MotionEvent.");
			SpenPenEvent penEvent = new SpenPenEvent(event);
			Native_transmitMotionEvent(nativeDirect, penEvent);
		}

		Log.i("SpenDirectView", "Performance Native_onTouch end "
				+ (SystemClock.uptimeMillis() - time) + " ms");

		if (mTouchListener != null) {
			if (mTouchListener.onTouch(this, event)) {
				Log.i("SpenDirectView",
						"Performance mTouchListener.onTouch end "
								+ (SystemClock.uptimeMillis() - time)
								+ " ms action = " + action);
				return true;
			}
		}

		// Recorded only when the touch listener did not consume the event; it sets the staleness
		// limit for the next gesture.
		mTouchProcessingTime = SystemClock.uptimeMillis() - time;

		Log.i("SpenDirectView", "Performance mTouchListener.onTouch end "
				+ (SystemClock.uptimeMillis() - time) + " ms action = "
				+ action);

		return true;
	}

	/**
	 * Returns true when an open control took the event; styles other than 3 capture all touches,
	 * and style 3 lets them continue to normal drawing.
	 */
	private boolean onTouchControl(MotionEvent event, int toolType) {
		int action = event.getActionMasked();
		mIsTouchPre = false;
		// mIsTouchPre is recalculated on every event from this event's tool action.
		if (toolType == 7) {
			mIsTouchPre = true;
		}
		if(action == MotionEvent.ACTION_DOWN) {
			mIsControlSelect = false;
		}

		if (mControl != null && mControl.isTouchEnabled()) {

			if (mControl.getStyle() != 3) {
				if (mIsControlSelect) {
					// During the gesture that opened the control, events go to the control, and
					// the flag is cleared on up.
					if (action == MotionEvent.ACTION_UP) {
						mIsControlSelect = false;
					}
					mControl.onTouchEvent(event);

					// After the control has it, the event is turned into a move before the gesture
					// detector sees it.
					event.setAction(MotionEvent.ACTION_MOVE);
				} else {
					// Any other gesture ending while a control is open closes the control, so
					// tapping elsewhere deselects.
					if (action == MotionEvent.ACTION_UP) {
						closeControl();
						mIsTouchPre = false;
					}
				}

				// The event is shifted into page-area coordinates for the detector, matching
				// onTouchEvent's own shift.
				event.offsetLocation(-mScreenStartX, -mScreenStartY);
				if(mGestureDetector != null) {
					mGestureDetector.onTouchEvent(event);
				}
				return true;

			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Tracks the circle drawn under eraser and remover tools; it never consumes, always returning
	 * false.
	 */
	private boolean onTouchCursor(MotionEvent event, int type)
	{
		int action = event.getActionMasked();
		int removerType = Native_getRemoverType(nativeDirect);
		if (action == MotionEvent.ACTION_DOWN) {
			// With tooltips on, a stylus down whose action is not 3 to 6 drops the hover image
			// that controls ask for.
			if (mIsToolTip && event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {
				if (type != 3 && type != 4 && type != 5 && type != 6) {
					mHoverDrawable = null;
				}
			}

			if(type == 3 || type == 4) {
				isEraserCursor = true;
				if (type == 3) {
					// Eraser radius is half the engine's eraser size on screen: size 40 at ratio
					// 1.5 gives 30 pixels.
					mCircleRadius = Native_getEraserSize(nativeDirect) * mRatio / 2;
				} else if (type == 4){
					if (removerType == SPEN_REMOVER_TYPE_STROKE) {
						// Remover radius comes from the fixed icon size for its type: at ratio 2,
						// stroke type gives 20 and area type gives 40.
						mRemoverRadius = SPEN_DEFAULT_REMOVER_ICON_SIZE * mRatio / 2;
					} else if (removerType == SPEN_REMOVER_TYPE_AREA) {
						mRemoverRadius = SPEN_DEFAULT_REMOVER_ICON_SIZE_AREA * mRatio / 2;
					}
				}
				// The circle is drawn in view coordinates, so the page-area offset removed in
				// onTouchEvent is added back.
				mCirclePoint.x = event.getX() + mScreenStartX;
				mCirclePoint.y = event.getY() + mScreenStartY;
				mCirclePaint.setStrokeWidth(2 * mRatio);
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
				|| action == MotionEvent.ACTION_POINTER_DOWN) {
			// Up, cancel or a second finger ends the cursor and moves it off screen.
			isEraserCursor = false;
			mCircleRadius = -100f;
			mRemoverRadius = -100f;
			mCirclePoint.x = -100f;
			mCirclePoint.y = -100f;
		} else if(action == MotionEvent.ACTION_MOVE && isEraserCursor) {
			if(type == 3) {
				mCircleRadius = Native_getEraserSize(nativeDirect) * mRatio / 2;
			} else if(type == 4) {
				if (removerType == SPEN_REMOVER_TYPE_STROKE) {
					mRemoverRadius = SPEN_DEFAULT_REMOVER_ICON_SIZE * mRatio / 2;
				} else if (removerType == SPEN_REMOVER_TYPE_AREA) {
					mRemoverRadius = SPEN_DEFAULT_REMOVER_ICON_SIZE_AREA * mRatio / 2;
				}
			}
			mCirclePoint.x = event.getX()+mScreenStartX;
			mCirclePoint.y = event.getY()+mScreenStartY;
			mCirclePaint.setStrokeWidth(2 * mRatio);
		}
		return false;
	}

	@Override
	public void onAttachedToWindow() {
		// The parent must be a ViewGroup; it receives the scroll bar now and later every control
		// from setControl.
		mParentLayout = (ViewGroup) SpenDirectView.this.getParent();
		if (mScroll != null) {
			mParentLayout.addView(mScroll);
		}
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		// With no parent, setControl no longer adds controls to a layout.
		mParentLayout = null;
		super.onDetachedFromWindow();
	}

	@Override
	public void onDraw(Canvas canvas) {
		if(nativeDirect == 0) {
			return;
		}

		// While a page transition runs, the effect manager draws instead of the buffers.
		if (mPageEffectManager != null && mPageEffectManager.isWorking()) {
			mPageEffectManager.drawAnimation(canvas);
		} else {
			updateCanvas(canvas, mIsScreenFramebuffer);
		}
		super.onDraw(canvas);
	}

	/**
	 * Copies the visible page area from the frame or thumbnail buffer to canvas, draws the blank
	 * bars and cursor circles, or fills with the blank colour when there is no page.
	 */
	private void updateCanvas(Canvas canvas, boolean isPartialUpdate) {
		if (canvas == null) {
			return;
		}

		// Both buffers must be live; setPageDoc and close recycle them.
		if (mFrameBuffer == null || mFrameBuffer.isRecycled()) {
			return;
		}

		if (mThumbBuffer == null || mThumbBuffer.isRecycled()) {
			return;
		}

		long time = SystemClock.uptimeMillis();

		if (mPageDoc != null) {
			// Bars fill the space outside a centred page: on a 1080-wide screen with an 800-wide
			// page area, the strips 0 to 140 and 940 to 1080 are painted.
			if (mScreenStartX > 0) {
				canvas.drawRect(0, 0, mScreenStartX, mScreenHeight, mBlackPaint);
				canvas.drawRect(mScreenStartX + mRtoCvsItstFrmWidth , 0,
						mScreenWidth, mScreenHeight, mBlackPaint);
			}
			if (mScreenStartY > 0) {
				canvas.drawRect(0, 0, mScreenWidth, mScreenStartY, mBlackPaint);
				canvas.drawRect(0, mScreenStartY + mRtoCvsItstFrmHeight, mScreenWidth,
						mScreenHeight, mBlackPaint);
			}

			// read and write back one pixel of each buffer before drawing
			int BUGFIX_PIXEL = mThumbBuffer.getPixel(0, 0);
			mThumbBuffer.setPixel(0, 0, BUGFIX_PIXEL);

			BUGFIX_PIXEL = mFrameBuffer.getPixel(0, 0);
			mFrameBuffer.setPixel(0, 0, BUGFIX_PIXEL);

			Rect srcRect = new Rect();
			// The source rect is the visible page region in page units, from pan and ratio; the
			// destination is the page area on screen.
			SpenEngineUtil.absoluteCoordinate(srcRect, 0, 0, mRtoCvsItstFrmWidth,
					mRtoCvsItstFrmHeight, mDeltaX, mDeltaY, mRatio);
			Rect destRect = new Rect(0, 0, mRtoCvsItstFrmWidth, mRtoCvsItstFrmHeight);
			destRect.offset(mScreenStartX, mScreenStartY);

			// The thumbnail is a quarter of page size, so page coordinates are divided by 4,
			// flooring the start and ceiling the end; width 1080, ratio 1.5 and deltaX 100 give
			// left 25 and right 205.
			if(isPartialUpdate) {
				srcRect.left = (int) Math.floor((0 / mRatio + mDeltaX) / 4);
				srcRect.right = (int) Math.ceil((mRtoCvsItstFrmWidth / mRatio + mDeltaX) / 4);
				srcRect.top = (int) Math.floor((0 / mRatio + mDeltaY) / 4);
				srcRect.bottom = (int) Math.ceil((mRtoCvsItstFrmHeight / mRatio + mDeltaY) / 4);

				canvas.drawBitmap(mThumbBuffer, srcRect, destRect, mAntiAliasPaint);
				Log.i("SpenDirectView", "Performance updateCanvas thumb "
						+ (SystemClock.uptimeMillis() - time) + " ms");
			} else {
				canvas.drawBitmap(mFrameBuffer, srcRect, destRect, mAntiAliasPaint);
			}

			// Circles are drawn after the page so they sit on top, and only while a radius is
			// positive.
			if (mCircleRadius > 0f) {
				canvas.drawCircle(mCirclePoint.x, mCirclePoint.y, mCircleRadius, mCirclePaint);
			}
			if (mRemoverRadius > 0f) {
				canvas.drawCircle(mCirclePoint.x, mCirclePoint.y, mRemoverRadius, mCirclePaint);
			}
		} else {
			canvas.drawColor(mBlackPaint.getColor());
		}

		Log.i("SpenDirectView", "Performance updateCanvas end "
				+ (SystemClock.uptimeMillis() - time) + " ms");
	}

	public void setColorPickerListener(SpenColorPickerListener listener) {
		if(nativeDirect == 0) {
			return;
		}
		mColorPickerListener = listener;
	}

	public void setEraserChangeListener(SpenEraserChangeListener listener) {
		if(nativeDirect == 0) {
			return;
		}
		mEraserChangeListener = listener;
	}

	public void setRemoverChangeListener(SpenRemoverChangeListener listener) {
		if(nativeDirect == 0) {
			return;
		}
		mRemoverChangeListener = listener;
	}

	public void setHoverListener(SpenHoverListener listener) {
		if(nativeDirect == 0) {
			return;
		}
		mHoverListener = listener;
	}

	public void setPenChangeListener(SpenPenChangeListener listener) {
		if(nativeDirect == 0) {
			return;
		}
		mPenChangeListener = listener;
	}

	/**
	 * Forwards to the smart-scale detector when it exists.
	 */
	public void setHorizontalSmartScrollEnabled(boolean enable, Rect contentRect,
			Rect screenRect, int visibleItemCount, int totalItemCount) {
		if(nativeDirect == 0) {
			return;
		}
		if (mSmartScaleGestureDetector != null) {
			mSmartScaleGestureDetector.enableHorizontalSmartScroll(enable,
					contentRect, screenRect, visibleItemCount, totalItemCount);
		}
	}

	public void setSmartScaleEnabled(boolean enable, Rect rect,
			int scrollXVisibleItemCount, int scrollXtotalItemCount,
			float scrollXMaxRatio, float scrollXMinRatio) {
		if(nativeDirect == 0) {
			return;
		}
		if (mSmartScaleGestureDetector != null) {
			mSmartScaleGestureDetector.enableSmartScale(enable, rect,
					scrollXVisibleItemCount, scrollXtotalItemCount,
					scrollXMaxRatio, scrollXMinRatio);
		}
	}

	public void setVerticalSmartScrollEnabled(boolean enable,
			Rect contentRect, Rect screenRect, int visibleItemCount,
			int totalItemCount) {
		if(nativeDirect == 0) {
			return;
		}
		if (mSmartScaleGestureDetector != null) {
			mSmartScaleGestureDetector.enableVerticalSmartScroll(enable,
					contentRect, screenRect, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void setHorizontalScrollBarEnabled(boolean enable) {
		if(nativeDirect == 0) {
			return;
		}
		if (mScroll != null) {
			mScroll.enableHorizontalScroll(enable);
		}
	}

	public boolean isHorizontalSmartScrollEnabled() {
		if(nativeDirect == 0) {
			return false;
		}
		if (mSmartScaleGestureDetector != null) {
			return mSmartScaleGestureDetector.isHorizontalSmartScrollEnabled();

		} else {
			return false;
		}
	}

	public boolean isSmartScaleEnabled() {
		if(nativeDirect == 0) {
			return false;
		}
		if (mSmartScaleGestureDetector != null) {
			return mSmartScaleGestureDetector.isSmartScaleEnabled();

		} else {
			return false;
		}
	}

	public boolean isVerticalSmartScrollEnabled() {
		if(nativeDirect == 0) {
			return false;
		}
		if (mSmartScaleGestureDetector != null) {
			return mSmartScaleGestureDetector.isVerticalSmartScrollEnabled();

		} else {
			return false;
		}
	}

	@Override
	public boolean isVerticalScrollBarEnabled() {
		if(nativeDirect == 0) {
			return false;
		}
		return mScroll != null ? mScroll.isVerticalScroll() : false;
	}

	@Override
	public boolean isHorizontalScrollBarEnabled() {
		if(nativeDirect == 0) {
			return false;
		}
		return mScroll != null ? mScroll.isHorizontalScroll() : false;
	}


	@Override
	public void setVerticalScrollBarEnabled(boolean enable) {
		if(nativeDirect == 0) {
			return;
		}
		if (mScroll != null) {
			mScroll.enableVerticalScroll(enable);
		}
	}

	/**
	 * Also requests a full-resolution redraw, since onUpdateCanvas with false clears the thumbnail
	 * mode.
	 */
	public void setScrollBarEnabled(boolean enable) {
		if(nativeDirect == 0) {
			return;
		}
		if (mScroll != null) {
			mScroll.enableScroll(enable);
			onUpdateCanvas(null, false);
		}
	}

	public boolean isScrollBarEnabled() {
		if(nativeDirect == 0) {
			return false;
		}
		return mScroll != null ? mScroll.isScroll() : false;
	}

	/**
	 * Page width, or 0 when there is no page or the engine is closed.
	 */
	public int getCanvasWidth() {
		if(nativeDirect == 0) {
			return 0;
		}
		int width = 0;
		if (mPageDoc != null) {
			width = mPageDoc.getWidth();
		}
		return width;
	}

	public int getCanvasHeight() {
		if(nativeDirect == 0) {
			return 0;
		}
		int height = 0;
		if (mPageDoc != null) {
			height = mPageDoc.getHeight();
		}
		return height;
	}

	/**
	 * Nothing happens when the colour is unchanged; otherwise the effect manager gets the new
	 * paint and a full redraw is requested.
	 */
	public void setBlankColor(int color) {
		if(nativeDirect == 0) {
			return;
		}
		if (color != mBlackPaint.getColor()) {
			mBlackPaint.setColor(color);
			mPageEffectManager.setPaint(mBlackPaint);
			onUpdateCanvas(null, false);
		}
	}

	public int getBlankColor() {
		if(nativeDirect == 0) {
			return 0;
		}
		return mBlackPaint.getColor();
	}

	public void setPreTouchListener(SpenTouchListener listener) {
		if(nativeDirect == 0) {
			return;
		}
		mPreTouchListener = listener;
	}

	public void setTouchListener(SpenTouchListener listener) {
		if(nativeDirect == 0) {
			return;
		}
		mTouchListener = listener;
	}

	public void setFlickListener(SpenFlickListener listener) {
		if(nativeDirect == 0) {
			return;
		}
		mFlickListener = listener;
	}

	public PointF getFrameStartPosition() {
		if(nativeDirect == 0) {
			return null;
		}
		return new PointF(mScreenStartX, mScreenStartY);
	}

	public void setZoomListener(SpenZoomListener listener) {
		if(nativeDirect == 0) {
			return;
		}
		mZoomListener = listener;
	}

	public void setTextChangeListener(SpenTextChangeListener listener) {
		if(nativeDirect == 0) {
			return;
		}
		mTextChangeListener = listener;
	}

	/**
	 * A null handler ignores the call, leaving the old listener; a new listener hears the current
	 * magic-pen state at once if it differs from the stored one.
	 */
	public void setBackgroundColorChangeListener(Object handler, SpenSettingViewPenInterface.SpenBackgroundColorChangeListener listener) {
		if(nativeDirect == 0) {
			return;
		}
		if (handler != null) {
			Log.d("SpenDirectView", "setBackgroundColorListener");
			mBackgroundColorChangeListener = listener;
			if (mPageDoc != null && mPageDoc.isValid() && mBackgroundColorChangeListener != null) {
				boolean isMagicPenEnabled = (((mPageDoc.getBackgroundColor() >> 24) & 0xff) == 255 | mPageDoc
						.hasBackgroundImage());
				if (isMagicPenEnabled != mMagicPenEnabled) {
					mBackgroundColorChangeListener.onChanged(isMagicPenEnabled);
					mMagicPenEnabled = isMagicPenEnabled;
				}
			}
		}
	}

	public void setPageEffectListener(SpenPageEffectListener l) {
		if(nativeDirect == 0) {
			return;
		}
		mPageEffectListener = l;
	}

	public boolean isZoomable() {
		if(nativeDirect == 0) {
			return false;
		}
		return Native_isZoomable(nativeDirect);
	}

	public boolean setMaxZoomRatio(float ratio) {
		if(nativeDirect == 0) {
			return false;
		}
		return Native_setMaxZoomRatio(nativeDirect, ratio);
	}

	public boolean setMinZoomRatio(float ratio) {
		if(nativeDirect == 0) {
			return false;
		}
		return Native_setMinZoomRatio(nativeDirect, ratio);
	}

	public float getMaxZoomRatio() {
		if(nativeDirect == 0) {
			return 0;
		}
		return Native_getMaxZoomRatio(nativeDirect);
	}

	public float getMinZoomRatio() {
		if(nativeDirect == 0) {
			return 0;
		}
		return Native_getMinZoomRatio(nativeDirect);
	}

	public float getZoomRatio() {
		if(nativeDirect == 0) {
			return 0;
		}
		return Native_getZoomRatio(nativeDirect);
	}

	public void setZoomable(boolean enable) {
		if(nativeDirect == 0) {
			return;
		}
		Native_enableZoom(nativeDirect, enable);
	}

	/**
	 * Focus is in view coordinates, as the double-tap handler passes raw event positions.
	 */
	public void setZoom(float focusX, float focusY, float zoomRatio) {
		if(nativeDirect == 0) {
			return;
		}
		Native_setZoom(nativeDirect, focusX, focusY, zoomRatio);
	}

	/**
	 * A null position throws with error 7.
	 */
	public void setPan(PointF pan) {
		if(nativeDirect == 0) {
			return;
		}
		if (pan == null) {
			SpenError.ThrowUncheckedException(7, " position instance must not be null");
		}

		Native_setPan(nativeDirect, pan.x, pan.y, true);
	}

	public PointF getPan() {
		if(nativeDirect == 0) {
			return null;
		}
		PointF pan = new PointF();

		Native_getPan(nativeDirect, pan);

		return pan;
	}

	@Override
	public void setEraserSettingInfo(SpenSettingEraserInfo info) {
		if(nativeDirect == 0 || info == null) {
			return;
		}
		// The new size goes to the engine first; the haptic sound then reads the size back from
		// the engine rather than from info.
		Native_setEraserSize(nativeDirect, info.size);
		// The eraser pointer image is set only when none of tool types 1 to 4 is mapped to action
		// 5, the action that setToolTypeAction gives a hover image.
		if (mIsToolTip && mToolTip != null && mHoverPointer != null) {
			if (getToolTypeAction(1) != 5
					&& getToolTypeAction(2) != 5
					&& getToolTypeAction(4) != 5
					&& getToolTypeAction(3) != 5) {
				mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(info.size));
			}
		}
		if (mSpenHapticSound != null) {
			mSpenHapticSound.setEraserSize(Native_getEraserSize(nativeDirect));
		}
		if(mEraserChangeListener != null) {
			mEraserChangeListener.onChanged(info);
		}
	}

	@Override
	public SpenSettingEraserInfo getEraserSettingInfo() {
		if(nativeDirect == 0) {
			return null;
		}
		SpenSettingEraserInfo info = new SpenSettingEraserInfo();
		info.size = Native_getEraserSize(nativeDirect);
		return info;
	}

	//Remover
	@Override
	public void setRemoverSettingInfo(SpenSettingRemoverInfo info) {
		if(nativeDirect == 0 || info == null) {
			return;
		}
		// The remover pointer image depends only on the remover type, using the fixed icon sizes,
		// not on info.size.
		if (mIsToolTip && mToolTip != null && mHoverPointer != null) {
			if (getToolTypeAction(1) != 5
					&& getToolTypeAction(2) != 5
					&& getToolTypeAction(4) != 5
					&& getToolTypeAction(3) != 5) {
				if (info.type == SPEN_REMOVER_TYPE_STROKE) {
					mHoverPointer.setPointerDrawable(mToolTip
							.getDrawableRemoverImage(SPEN_DEFAULT_REMOVER_ICON_SIZE));
				} else if (info.type == SPEN_REMOVER_TYPE_AREA) {
					mHoverPointer.setPointerDrawable(mToolTip
							.getDrawableRemoverImage(SPEN_DEFAULT_REMOVER_ICON_SIZE_AREA));
				}
			}
		}
		Native_setRemoverType(nativeDirect, info.type);
		Native_setRemoverSize(nativeDirect, info.size);

		if (mSpenHapticSound != null) {
			mSpenHapticSound.setRemoverSize(Native_getRemoverSize(nativeDirect));
		}
		if(mRemoverChangeListener != null) {
			mRemoverChangeListener.onChanged(info);
		}
	}

	@Override
	public SpenSettingRemoverInfo getRemoverSettingInfo() {
		if(nativeDirect == 0) {
			return null;
		}
		SpenSettingRemoverInfo info = new SpenSettingRemoverInfo();
		info.type= Native_getRemoverType(nativeDirect);
		info.size = Native_getRemoverSize(nativeDirect);
		return info;
	}

	@Override
	public void setPenSettingInfo(SpenSettingPenInfo info) {
		if(nativeDirect == 0 || info == null) {
			return;
		}
		// All five pen fields go to the engine before the pointer image and haptics are updated,
		// so both see the new pen.
		Native_setPenStyle(nativeDirect, info.name);
		Native_setPenColor(nativeDirect, info.color);
		Native_setPenSize(nativeDirect, info.size);
		Native_enablePenCurve(nativeDirect, info.isCurvable);
		Native_setAdvancedSetting(nativeDirect, info.advancedSetting);

		// set pen icon
		if (mIsToolTip && mToolTip != null && mHoverPointer != null) {
			if (getToolTypeAction(1) != 5
					&& getToolTypeAction(2) != 5
					&& getToolTypeAction(4) != 5
					&& getToolTypeAction(3) != 5) {
				mHoverPointer.setPointerDrawable(mToolTip.getDrawableImage(info.name, info.color, info.size));
				// The pen hover point is set only when the stylus is mapped to action 2, the
				// action that setToolTypeAction pairs with the pen image.
				if (getToolTypeAction(MotionEvent.TOOL_TYPE_STYLUS) == 2) {
					mHoverPointer.setPenHoverPoint(info.name);
				}
			}
		}

		if (mSpenHapticSound != null) {
			mSpenHapticSound.setPenSize(info.name, Native_getPenSize(nativeDirect));
		}

		if (mPenChangeListener != null) {
			mPenChangeListener.onChanged(info);
		}
	}

	@Override
	public SpenSettingPenInfo getPenSettingInfo() {
		if(nativeDirect == 0){
			return null;
		}
		// Built fresh from the engine each time, so changing the returned object does not affect
		// the pen.
		SpenSettingPenInfo info = new SpenSettingPenInfo();
		info.name = Native_getPenStyle(nativeDirect);
		info.size = Native_getPenSize(nativeDirect);
		info.color = Native_getPenColor(nativeDirect);
		info.isCurvable = Native_isPenCurve(nativeDirect);
		info.advancedSetting = Native_getAdvancedSetting(nativeDirect);
		return info;
	}

	@Override
	public void setTextSettingInfo(SpenSettingTextInfo info) {
		if(nativeDirect == 0 || info == null) {
			return;
		}

		Log.d("SpenDirectView", "setTextSettingInfo()\n" + "font size = "
				+ info.size);
		// With an open control, text settings apply to the selection and the listener is told with
		// the select flag.
		if (mControl != null) {
			if (mControl instanceof SpenTextBoxInterface) {
				((SpenTextBoxInterface) mControl).setTextSettingInfo(info);
			}
			if (mTextChangeListener != null) {
				mTextChangeListener.onChanged(info, SPEN_TEXT_FLAG_SELECT);
			}
		} else {
			// With no control the caller's object is stored as the default for new text, not
			// copied, and the defaults below change it in place.
			mTextSettingInfo = info;

			if (mIsToolTip
					&& getToolTypeAction(1) != 5
					&& getToolTypeAction(2) != 5
					&& getToolTypeAction(4) != 5
					&& getToolTypeAction(3) != 5) {
				mHoverPointer.setPointerDrawable(null);
			}

			if (mTextSettingInfo != null) {

				if (mTextSettingInfo.size < 0f) {
					// A negative size becomes canvas width over 200 times 10: a 1600-wide page
					// gives 80.
					mTextSettingInfo.size = (float) (getCanvasWidth() / 200.0) * 10f;
				}

				if (mTextSettingInfo.style < 0) {
					mTextSettingInfo.style = Typeface.NORMAL;
				}
			}

			if (mTextChangeListener != null) {
				Log.d("SpenDirectView",
						"setTextSettingInfo() - onChanged() - unselected");
				mTextChangeListener.onChanged(mTextSettingInfo,
						SPEN_TEXT_FLAG_UNSELECT);
			}
		}
	}

	/**
	 * Returns the open text control's settings, or a fresh copy of the stored defaults.
	 */
	@Override
	public SpenSettingTextInfo getTextSettingInfo() {
		if(nativeDirect == 0) {
			return null;
		}

		if (mControl != null) {
			if (mControl instanceof SpenTextBoxInterface) {
				return ((SpenTextBoxInterface) mControl).getTextSettingInfo();
			}
		}

		SpenSettingTextInfo info = new SpenSettingTextInfo();
		// Starting size is the default size times canvas width over 200, for example times 8 for a
		// 1600-wide page; stored settings below replace it.
		info.size = info.size * (float) (getCanvasWidth() / 200.0);
		if (mTextSettingInfo != null) {
			info.style = mTextSettingInfo.style;
			info.color = mTextSettingInfo.color;
			info.size = mTextSettingInfo.size;
			info.font = mTextSettingInfo.font;
			info.align = mTextSettingInfo.align;
			info.lineIndent = mTextSettingInfo.lineIndent;
			info.lineSpacing = mTextSettingInfo.lineSpacing;
			info.lineSpacingType = mTextSettingInfo.lineSpacingType;
			info.bulletType = mTextSettingInfo.bulletType;
			info.isRTLmode = mTextSettingInfo.isRTLmode;
		}

		return info;
	}

	/**
	 * The scroll bar learns the mapping first, the hover pointer image follows the new action, and
	 * the engine is updated last.
	 */
	@Override
	public void setToolTypeAction(int toolType, int action) {
		if(nativeDirect == 0) {
			return;
		}
		mScroll.setToolTypeAction(toolType, action);

		if (mIsToolTip && mHoverPointer != null) {
			// Action 2 shows the current pen image and its hover point, action 3 the eraser image,
			// action 5 the hover image; any other action clears both.
			if (action == 2
					&& mToolTip != null) {
				mHoverPointer.setPointerDrawable(mToolTip.getDrawableImage(
						Native_getPenStyle(nativeDirect),
						Native_getPenColor(nativeDirect),
						Native_getPenSize(nativeDirect)));
				mHoverPointer.setPenHoverPoint(Native_getPenStyle(nativeDirect));
			} else if (action == 3
					&& mToolTip != null) {
				mHoverPointer.setPointerDrawable(mToolTip
						.getDrawableEraserImage(Native_getEraserSize(nativeDirect)));
				mHoverPointer.setPenHoverPoint(null);
			} else if (action == 5
					&& mToolTip != null) {
				mHoverPointer.setPointerDrawable(mToolTip.getDrawableHoverImage());
				mHoverPointer.setPenHoverPoint(null);
			} else {
				mHoverPointer.setPointerDrawable(null);
				mHoverPointer.setPenHoverPoint(null);
			}
		}

		Native_setToolTypeAction(nativeDirect, toolType, action);
	}

	/**
	 * Returns 0 after close, which callers comparing with action numbers treat like an unmapped
	 * tool.
	 */
	@Override
	public int getToolTypeAction(int toolType) {
		if(nativeDirect == 0) {
			return 0;
		}
		return Native_getToolTypeAction(nativeDirect, toolType);
	}

	/**
	 * Only the flag changes; pointer images follow at the next settings or tool change.
	 */
	public void setToolTipEnabled(boolean enable) {
		Log.d("SpenDirectView", "setToolTipEnabled=" + enable);
		mIsToolTip = enable;
	}
	public void setDoubleTapEnabled(boolean enable) {
		Log.d("SpenDirectView", "setDoubleTapEnabled=" + enable);
		mIsDoubleTap = enable;
	}

	public boolean isToolTipEnabled() {
		return mIsToolTip;
	}

	public boolean isDoubleTapEnabled() {
		return mIsDoubleTap;
	}

	/**
	 * True only when the open control is a text box that reports itself editable.
	 */
	public boolean isEditableTextBox() {
		return mControl != null && mControl instanceof SpenTextBoxInterface
				&& ((SpenTextBoxInterface) mControl).isEditable();
	}

	/**
	 * Swaps which of the container's two children is visible and redraws; the container must hold
	 * at least two objects.
	 */
	public void changeStrokeFrame(SpenObjectContainer strokeFrame) {
		if (mPageDoc == null || !mPageDoc.isValid()) {
			SpenError.ThrowUncheckedException(
					8,
					"The vies has not SpenPageDoc instance. please use to call setPageDoc.");
		}
		if (strokeFrame == null) {
			throw new IllegalArgumentException("container is null");
		}

		if (strokeFrame.getObject(0).isVisible()) {
			strokeFrame.getObject(0).setVisibility(false);
			strokeFrame.getObject(1).setVisibility(true);
		} else {
			strokeFrame.getObject(1).setVisibility(false);
			strokeFrame.getObject(0).setVisibility(true);
		}

		update();
	}

	/**
	 * Redraws through the engine and refreshes the magic-pen state; an engine failure throws with
	 * its error code.
	 */
	public synchronized void update() {
		if (nativeDirect == 0) {
			return;
		}
		boolean isSuccess = Native_update(nativeDirect);
		if (isSuccess) {
			if (mPageDoc != null && mPageDoc.isValid() && mBackgroundColorChangeListener != null) {
				boolean isMagicPenEnabled = (((mPageDoc.getBackgroundColor() >> 24) & 0xff) == 255 | mPageDoc
						.hasBackgroundImage());
				if (isMagicPenEnabled != mMagicPenEnabled) {
					mBackgroundColorChangeListener.onChanged(isMagicPenEnabled);
					mMagicPenEnabled = isMagicPenEnabled;
				}
			}
		} else {
			SpenError.ThrowUncheckedException(SpenError.getError(),
					"We can't update this state, we can update just for append object");
		}
	}

	/**
	 * The history info is not read; the engine refreshes from its own history, and undo below does
	 * the same.
	 */
	public void updateRedo(SpenPageDoc.HistoryUpdateInfo[] infos) {
		if(nativeDirect == 0) {
			return;
		}
		if (!Native_updateHistory(nativeDirect)) {
			SpenError.ThrowUncheckedException(SpenError.getError(), "We can't redo");
		}
	}

	public void updateUndo(SpenPageDoc.HistoryUpdateInfo[] infos) {
		if(nativeDirect == 0) {
			return;
		}
		if (!Native_updateHistory(nativeDirect)) {
			SpenError.ThrowUncheckedException(SpenError.getError(), "We can't undo");
		}
	}

	/**
	 * Closes the open control once; the guard stops reentry when the close calls back into code
	 * that closes again.
	 */
	@Override
	public void closeControl() {
		if(nativeDirect == 0) {
			return;
		}

		if (mTransactionClosingControl) {
			return;
		}

		mTransactionClosingControl = true;

		if (mControl != null) {
			try {
				// An IllegalArgumentException from the control's close is logged, not passed up,
				// so the guard is still reset.
				mControl.close();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}

		mTransactionClosingControl = false;
	}

	/**
	 * Records whether the next draw uses the thumbnail, then invalidates directly on the
	 * constructing thread or posts the request from any other; the rect is not used.
	 */
	private void onUpdateCanvas(RectF arg0, boolean isScreenFrameBuffer) {
		this.mIsScreenFramebuffer = isScreenFrameBuffer;
		if (mThreadId == Thread.currentThread().getId()) {
			invalidate();
		} else {
			postInvalidate();
		}
	}

	/**
	 * Reports a picked colour; over an open text box, the box's pixel is blended on top by its
	 * alpha.
	 */
	private void onColorPickerChanged(int x, int y, int color) {
		Log.d("SpenDirectView", "onColorPickerChanged color" + color);
		if (mColorPickerListener != null) {

			if(mControl != null) {
				if(mControl instanceof SpenControlTextBox) {
					int controlPixel = ((SpenControlTextBox)mControl).getPixel(x, y);
					if (controlPixel != 0) {
						// With a control pixel alpha of 128, p is about 0.502, so control red 200
						// over picked red 100 gives 150; the result is always opaque.
						final float p = (float) Color.alpha(controlPixel) / 255f;
						final float b = 1f - p;
						int red = (int) (Color.red(controlPixel) * p + Color.red(color) * b);
						int green = (int) (Color.green(controlPixel) * p + Color.green(color) * b);
						int blue = (int) (Color.blue(controlPixel) * p + Color.blue(color) * b);

						color = Color.argb(255, red, green, blue);
					}
				}
			}

			mColorPickerListener.onChanged(color, x, y);
		}
	}

	/**
	 * Opens a control for the selected objects; returns true when handled, including when the
	 * control listener vetoes creation.
	 */
	private boolean onSelectObject(
			ArrayList<SpenObjectBase> objectList,
			int itemType, int brokenFlag, float curX, float curY, int runtimeHandle) {

		// With brokenFlag 0 an open control is kept and selection does nothing.
		if (mControl != null && brokenFlag == 0) {
			return false;
		}

		if (mControl != null) {
			// A control with touch disabled blocks any new selection.
			if (!mControl.isTouchEnabled()) {
				return false;
			} else {
				closeControl();
			}
		}

		SpenControlBase obControl = null;
		SpenObjectBase objBase = null;
		if (objectList == null) {
			Log.d("SpenDirectView", "onSelectObject ObjectList is nulll");
			return false;
		}

		if(objectList.size() == 0) {
			Log.d("SpenDirectView", "onSelectObject : selected list size is zero.");
			return false;
		}

		ArrayList<Rect> rectList = new ArrayList<Rect>();
		ArrayList<SpenContextMenuItemInfo> menuList = new ArrayList<SpenContextMenuItemInfo>();
		ArrayList<Integer> setList = new ArrayList<Integer>();

		PointF contextMenuPoint = new PointF(curX, curY);
		RectF tempRect = new RectF();
		Rect boundaryRect = new Rect(0, 0, 0, 0);
		Log.d("SpenDirectView", "onSelectObject : objectList.size() =" + objectList.size());
		for (int i = 0; i < objectList.size(); i++) {
			objBase = objectList.get(i);

			if (objBase == null) {
				Log.d("SpenDirectView", "onSelectObject : object is null.");
				return false;
			}

			Rect rect = new Rect();
			// Each object's page rect is converted to screen pixels with the current pan and ratio
			// for the listener.
			SpenEngineUtil.relativeCoordinate(tempRect, objBase.getRect(), mDeltaX, mDeltaY, mRatio);
			tempRect.round(rect);
			rectList.add(rect);

			// calculate the biggest rectangle
			boundaryRect.union(rect);
		}
		Log.d("SpenDirectView", "onSelectObject : boundaryRect finished");

		// Default control style 0; the control listener may change it, and the menu list, before
		// the control is built.
		setList.add(0);

		// handling select multiple objects.
		if(objectList.size() > 1) {
			if(mControlListener != null) {
				// For several objects the listener runs before selection, and false stops it with
				// nothing selected.
				if(!mControlListener.onCreated(objectList, rectList, menuList, setList, brokenFlag, contextMenuPoint)) {
					return true;
				}
			} 

			// Objects are selected on the page only when nothing is selected yet, so an existing
			// selection is kept.
			if(mPageDoc.getSelectedObjectCount() == 0) {
				try {
					mPageDoc.selectObject(objectList);
				} catch (IllegalArgumentException e1) {
					Log.e("SpenDirectView", "selectObject : object is not in current layer");
					return false;
				} catch (IllegalStateException e2) {
					Log.e("SpenDirectView", "selectObject : pageDoc is not loaded");
					return false;
				}
			}

			SpenControlList ctls = new SpenControlList(mContext, mPageDoc);
			ctls.setStyle(setList.get(0).intValue());
			ctls.setContextMenu(menuList);
			ctls.setObject(objectList);
			setControl(ctls);
		} else { // handling select one object.
			objBase = objectList.get(0);
			if(mPageDoc.getSelectedObjectCount() == 0) {
				try {
					mPageDoc.selectObject(objBase);
				} catch (IllegalArgumentException e1) {
					Log.e("SpenDirectView", "selectObject : object is not in current layer");
					return false;
				} catch (IllegalStateException e1) {
					Log.e("SpenDirectView", "selectObject : pageDoc is not loaded");
					return false;
				}

			}

			// Each handled object type gets its matching control; other types leave obControl null
			// and the method returns false.
			switch(objBase.getType()) {
			case 1:{
				Log.d("SpenDirectView", "TYPE_STROKE");
				SpenControlStroke ctl = new SpenControlStroke(mContext, mPageDoc);
				SpenObjectStroke stroke = (SpenObjectStroke)objBase;
				ctl.setObject(stroke);
				obControl = ctl;
			}break;
			case 4:{
				Log.d("SpenDirectView", "TYPE_CONTAINER");
				SpenControlContainer ctl = new SpenControlContainer(mContext, mPageDoc);
				SpenObjectContainer ctn = (SpenObjectContainer)objBase;
				ctl.setObject(ctn);
				obControl = ctl;
			}break;
			case 3:{
				Log.d("SpenDirectView", "TYPE_IMAGE");
				SpenControlImage ctl = new SpenControlImage(mContext, mPageDoc);
				SpenObjectImage img = (SpenObjectImage)objBase;
				ctl.setObject(img);
				obControl = ctl;
			}break;
			case 2: {
				Log.d("SpenDirectView", "TYPE_TEXT_BOX");
				// A text box is editable unless some tool 1 to 4 is mapped to action 6 or
				// brokenFlag is 2.
				boolean isEditable = (
						getToolTypeAction(1) != 6 &&
						getToolTypeAction(2) != 6 &&
						getToolTypeAction(3) != 6 &&
						getToolTypeAction(4) != 6 &&
						brokenFlag != 2
						);

				if (mTextSettingInfo == null) {
					mTextSettingInfo = new SpenSettingTextInfo();
				}
				// Stored text defaults, created empty if absent, are applied to the object before
				// its control is built.
				SpenEngineUtil.applyTextSetting((SpenObjectShape)objBase, mTextSettingInfo);

				SpenControlTextBox ctl = new SpenControlTextBox(mContext, mPageDoc);
				SpenObjectTextBox tb = (SpenObjectTextBox)objBase;
				ctl.setObject(tb);
				obControl = ctl;
				// The soft keyboard may open only for an editable box selected with brokenFlag 0,
				// and only if the touch tool mapped to action 7.
				if (brokenFlag == 0 && isEditable) {
					ctl.setShowSoftInputEnable(mIsTouchPre);
				}
				ctl.setEditable(isEditable);
			} break;
			case 7: {
				Log.d("SpenDirectView", "TYPE_SHAPE");
				boolean isEditable = false;
				// A shape becomes editable only when some tool 1 to 3 is mapped to action 7 and
				// brokenFlag is 1.
				if( ( getToolTypeAction(1) == 7 ||
						getToolTypeAction(2) == 7 ||
				getToolTypeAction(3) == 7 ) &&
				brokenFlag == 1 ) {
					isEditable = true;
				}

				if (mTextSettingInfo == null) {
					mTextSettingInfo = new SpenSettingTextInfo();
				}
				SpenEngineUtil.applyTextSetting((SpenObjectShape)objBase, mTextSettingInfo);

				SpenControlShape ctl = new SpenControlShape(mContext, mPageDoc);
				SpenObjectShape tb = (SpenObjectShape)objBase;
				ctl.setObject(tb);
				obControl = ctl;
				if (isEditable) {
					ctl.setShowSoftInputEnable(mIsTouchPre);
				}
				ctl.setEditable(isEditable);
			} break;
			case 8:{
				Log.d("SpenDirectView", "TYPE_LINE");
				SpenControlLine ctl = new SpenControlLine(mContext, mPageDoc);
				SpenObjectLine line = (SpenObjectLine)objBase;
				ctl.setObject(line);
				obControl = ctl;
			}break;

			}

			// For one object the listener sees the control already built, yet a veto still stops
			// it from being shown.
			if(mControlListener != null) {
				if(!mControlListener.onCreated(objectList, rectList, menuList, setList, brokenFlag, contextMenuPoint)) {
					return true;
				}
			}

			if(obControl != null) {
				obControl.setStyle(setList.get(0).intValue());
				obControl.setContextMenu(menuList);
				obControl.setFocusable(true);
				obControl.requestFocus();
				obControl.setNextFocusDownId(R.id.spenImeButton);
				// When the control gains focus it receives a right-arrow key-down.
				obControl.setOnFocusChangeListener(new View.OnFocusChangeListener(){

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if(hasFocus && mControl != null) {
							mControl.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
						}
					}

				});
				setControl(obControl);
			} else {
				return false;
			} 
		}
		return true;
	}

	private void onShowRemoverMessage() {
		Log.d("SpenDirectView", "onShowRemoverMessage");
		// The previous toast is cancelled so repeated messages do not queue.
		mRemoverToastMessage.cancel();
		mRemoverToastMessage = Toast.makeText(mContext, getResourceString("string_unable_to_erase_heavy_lines"), Toast.LENGTH_SHORT);
		mRemoverToastMessage.show();
	}

	private void onHyperText(String text, int hyperType, int hyperRuntimeHandle) {
		if (mHyperTextListener != null && mPageDoc != null) {
			SpenObjectTextBox hyperObject = (SpenObjectTextBox) mPageDoc.getObjectByRuntimeHandle(hyperRuntimeHandle);
			mHyperTextListener.onSelected(text, hyperType, hyperObject);
		}
	}

	/**
	 * Looks up a string by name in the SDK's own resources; returns null without resources or when
	 * the name is absent.
	 */
	private String getResourceString(String string) {
		String locStr = null;
		if (mSdkResources != null) {
			int id = mSdkResources.getIdentifier(string, "string", Spen.getSpenPackageName()); 
			if(id != 0) {
				locStr = mSdkResources.getString(id);
			}     
		}
		return locStr;
	}

	public synchronized SpenPageDoc getPageDoc() {
		return mPageDoc;
	}

	/**
	 * Draws the current screen into a new bitmap at full resolution; fitToScreen true gives the
	 * whole view with bars, false only the page area.
	 */
	public Bitmap captureCurrentView(boolean fitToScreen) {
		if(nativeDirect == 0) {
			return null;
		}
		Bitmap bit = null;

		try {
			Log.d("SpenDirectView",
					"RtoCvs[" + mRtoCvsItstFrmWidth + ", " + mRtoCvsItstFrmHeight
							+ "] Frame[" + mScreenWidth + ", "
							+ mScreenHeight + "]");
			// An empty page area gives null instead of a zero-size bitmap.
			if (mRtoCvsItstFrmWidth == 0 || mRtoCvsItstFrmHeight == 0)
				return null;

			if (!fitToScreen)
				bit = Bitmap.createBitmap(mRtoCvsItstFrmWidth, mRtoCvsItstFrmHeight,
						Bitmap.Config.ARGB_8888);
			else
				bit = Bitmap.createBitmap(mScreenWidth, mScreenHeight,
						Bitmap.Config.ARGB_8888);
		} catch (Throwable t) {
			Log.e("SpenDirectView", "Failed to create bitmap");
			SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
		}

		Canvas canvas = new Canvas(bit);
		if (!fitToScreen)
			canvas.translate(-mScreenStartX, -mScreenStartY);
		updateCanvas(canvas, false);

		return bit;
	}

	/**
	 * Scales the frame buffer by scale, truncating: a 1440 by 2560 page at 0.5 gives 720 by 1280;
	 * it works whenever the buffer exists.
	 */
	public Bitmap capturePage(float scale) {

		if (mFrameBuffer == null) {
			return null;
		}

		int pdWidth = (int) (mBitmapWidth * scale);
		int pdHeight = (int) (mBitmapHeight * scale);

		return Bitmap.createScaledBitmap(mFrameBuffer, pdWidth, pdHeight, true);
	}

	/**
	 * Releases all resources.
	 */
	public void close() {

		// The handle is zeroed first, so guarded methods, onDraw included, stop before the buffers
		// below are recycled.
		if (nativeDirect != 0) {
			Native_finalize(nativeDirect);
			nativeDirect = 0;
		}

		if (mFrameBuffer != null) {
			mFrameBuffer.recycle();
			mFrameBuffer = null;
		}

		if (mThumbBuffer != null) {
			mThumbBuffer.recycle();
			mThumbBuffer = null;
		}

		if (mToolTip != null) {
			mToolTip.close();
			mToolTip = null;
		}

		if (mRemoverToastMessage != null) {
			mRemoverToastMessage.cancel();
			mRemoverToastMessage = null;
		}

		if (mScroll != null) {
			mScroll.close();
			mScroll = null;
		}

		mBlackPaint = null;
		mDebugPaint = null;
		mAntiAliasPaint = null;
		mCirclePaint = null;
		mCirclePoint = null;
		mHoverPointer = null;
		mHoverDrawable = null;

		mGestureDetector = null;
		if (mSmartScaleGestureDetector != null) {
			mSmartScaleGestureDetector.close();
			mSmartScaleGestureDetector = null;
		}

		if (mPageEffectManager != null ) {
			mPageEffectManager.close();
			mPageEffectManager = null;
		}

		mBackgroundColorChangeListener = null;
		mFlickListener  = null;
		mLongPressListener = null;
		mColorPickerListener = null;
		mEraserChangeListener = null;
		mHoverListener = null;
		mPenChangeListener = null;
		mTouchListener = null;
		mPreTouchListener = null;
		mZoomListener = null;
		mPageEffectListener = null;
		mControlListener = null;

		mContext = null;
		mPageDoc = null;

		if (mSpenHapticSound != null) {
			mSpenHapticSound.close();
			mSpenHapticSound = null;
		}
	}

	/**
	 * After pan, zoom or page size change, recomputes layout and pushes it to the detector, the
	 * scroll bar and the haptic sound.
	 */
	private void deltaZoomSizeChanged() {
		getVariableForOnUpdateCanvas();
		if(mSmartScaleGestureDetector != null) {
			mSmartScaleGestureDetector.onZoom(mDeltaX, mDeltaY, mRatio);
			mSmartScaleGestureDetector.setLimitHeight(mMaxDeltaX, mMaxDeltaY);
		}

		// The scroll bar is updated only when the detector is in none of its zoom states, not
		// while a zoom gesture is in progress.
		if (mScroll != null
				&& (mSmartScaleGestureDetector != null && (mSmartScaleGestureDetector
						.getState() != SpenSmartScaleGestureDetector.State.ZOOMED_STATE
						&& mSmartScaleGestureDetector.getState() != SpenSmartScaleGestureDetector.State.ZOOMIN_STATE && mSmartScaleGestureDetector
						.getState() != SpenSmartScaleGestureDetector.State.ZOOMOUT_STATE))) {
			mScroll.setDeltaValue(mDeltaX, mDeltaY, mMaxDeltaX, mMaxDeltaY,
					mRatioCanvasWidth, mRatioCanvasHeight);
			mScroll.setScreenInfo(mRtoCvsItstFrmWidth, mRtoCvsItstFrmHeight,
					mScreenStartX, mScreenStartY);
		}

		if (mSpenHapticSound != null) {
			mSpenHapticSound.setScreenInfo(mRtoCvsItstFrmWidth, mRtoCvsItstFrmHeight, mScreenStartX, mScreenStartY);
		}

		Log.d("SpenDirectView", "onZoom. dx : " + mDeltaX + ", dy : " + mDeltaY + ", r : " + mRatio + ", MaxDx : " + mMaxDeltaX + ", MaxDy : " + mMaxDeltaY);
	}

	/**
	 * Derives pan limits, scaled canvas, visible page area and centring offsets from page size,
	 * screen size and ratio.
	 */
	private void getVariableForOnUpdateCanvas() {
		// Page 1440 by 2560 on a 1080 by 1920 screen: at ratio 1 the limits are 360 and 640; at
		// ratio 0.5 both are negative and clamp to 0.
		mMaxDeltaX = mBitmapWidth - mScreenWidth / mRatio;
		if(mMaxDeltaX < 0)
			mMaxDeltaX = 0;
		mMaxDeltaY = mBitmapHeight - mScreenHeight / mRatio;
		if(mMaxDeltaY < 0)
			mMaxDeltaY = 0;

		mRatioCanvasWidth = (int) (mBitmapWidth * mRatio);
		mRatioCanvasHeight = (int) (mBitmapHeight * mRatio);

		// At ratio 0.5 that page scales to 720 by 1280, all of it fits, and centring gives a start
		// of (180, 320); at ratio 1 the area is the whole screen from (0, 0).
		mRtoCvsItstFrmWidth = mRatioCanvasWidth >= mScreenWidth ? mScreenWidth : mRatioCanvasWidth;
		mRtoCvsItstFrmHeight = mRatioCanvasHeight >= mScreenHeight ? mScreenHeight : mRatioCanvasHeight;
		mScreenStartX = (int)((mScreenWidth - mRtoCvsItstFrmWidth) / 2f);
		mScreenStartY = (int)((mScreenHeight - mRtoCvsItstFrmHeight) / 2f);
	}

	/**
	 * Takes the pan offset and ratio, recomputes layout, tells the zoom listener and refits an
	 * open control to the new view.
	 */
	private void onZoom(float dx, float dy, float r) {

		mDeltaX = dx;
		mDeltaY = dy;
		mRatio = r;

		deltaZoomSizeChanged();

		if(mZoomListener != null)
			mZoomListener.onZoom(dx, dy, r);

		if (mControl != null) {
			// A text box control gets fit(false) before the general onZoom every control gets.
			if (mControl instanceof SpenControlTextBox) {
				((SpenControlTextBox) mControl).fit(false);
			}

			mControl.onZoom();
		}
	}

	/**
	 * Flags passed with text settings to mTextChangeListener.
	 */
	private static final int SPEN_TEXT_FLAG_UNSELECT = 1;
	private static final int SPEN_TEXT_FLAG_ATTRIBUTE_APPLIED = 0;
	private static final int SPEN_TEXT_FLAG_SELECT = 2;

	/**
	 * Remover circle and pointer image sizes in page units, before the zoom ratio is applied.
	 */
	static final int SPEN_DEFAULT_REMOVER_ICON_SIZE = 20;
	static final int SPEN_DEFAULT_REMOVER_ICON_SIZE_AREA = 40;

	final static int SPEN_REMOVER_TYPE_STROKE = 0;
	final static int SPEN_REMOVER_TYPE_AREA = 1;

	/**
	 * Starts a stroke frame: the strokes move from the page into a hidden container and
	 * SpenStrokeFrame runs over a capture of the current view.
	 */
	public void takeStrokeFrame(Activity activity, ViewGroup viewgroup, List<SpenObjectStroke> stroke,
			SpenStrokeFrameListener listener) {

		// Check input parameter
		if (mPageDoc == null || !mPageDoc.isValid()) {
			SpenError.ThrowUncheckedException(
					8,
					"The vies has not SpenPageDoc instance. please use to call setPageDoc.");
		}
		if (activity == null || viewgroup == null || stroke == null || listener == null) {
			throw new IllegalArgumentException("Arguments is null. " +
					"activity = " + activity + " " +
					"viewgroup = " + viewgroup + " " +
					"stroke = " + stroke + " " +
					"listener = " + listener);
		}

		// Each refusal cancels with code 33: a blocked camera passes an empty container, a camera
		// in use passes null.
		if (!SpenEngineUtil.checkMDMCameraLock(mContext)) {
			listener.onCanceled(33, new SpenObjectContainer());
			return;
		}

		// Check the status of camera
		if (SpenEngineUtil.isCameraInUse()) {
			listener.onCanceled(33, null);
			return;
		}

		Bitmap bgBitmap = null;
		// Only the first stroke's pen name is checked, so an empty list fails here; the magic pen
		// needs a page-sized background bitmap.
		if (stroke.get(0).getPenName().equals("com.samsung.android.sdk.pen.pen.preload.MagicPen")) {
			try {
				bgBitmap = Bitmap.createBitmap(
						mBitmapWidth,mBitmapHeight, Bitmap.Config.ARGB_8888);
			} catch (OutOfMemoryError e) {
				Log.e("SpenDirectView", "Out of memory error");
				listener.onCanceled(33, null);
				return;
			}
		}

		// Create container. It will keep input details.
		SpenObjectContainer strImageContainer = new SpenObjectContainer();
		SpenObjectImage bgImage = new SpenObjectImage();
		strImageContainer.appendObject(bgImage);

		for (SpenObjectStroke s : stroke) {
			// Each stroke leaves the page and joins the container; the update below redraws before
			// the capture so the captured view shows the page without them.
			mPageDoc.removeObject(s);
			strImageContainer.appendObject(s);
		}

		update();

		// Create container for stroke frame including strokes.
		SpenObjectContainer bgImageContainer = new SpenObjectContainer();
		SpenObjectImage bgImageForFrame = new SpenObjectImage();
		bgImageContainer.appendObject(bgImageForFrame);

		SpenObjectContainer strokeFrameContainer = new SpenObjectContainer();
		strokeFrameContainer.setRotatable(false);
		strokeFrameContainer.setVisibility(false);
		strokeFrameContainer.appendObject(strImageContainer);
		strokeFrameContainer.appendObject(bgImageContainer);
		strokeFrameContainer.setExtraDataInt(STROKE_FRAME_KEY, STROKE_FRAME_TAKE);

		// mThisStrokeFrameListener forwards completion and cancel to this listener.
		mUpdateStrokeFrameListener = listener;

		// The engine fills the background bitmap only for magic-pen strokes.
		if (bgBitmap != null)
			Native_getBackgroundBitmap(nativeDirect, bgBitmap);

		mStrokeFrame = new SpenStrokeFrame();
		mStrokeFrame.take(activity, captureCurrentView(true), bgBitmap, mPageDoc.getWidth(), mPageDoc.getHeight(),
				mStrokeFrameType, strokeFrameContainer, mThisStrokeFrameListener, getPan(), getZoomRatio(),
				getFrameStartPosition(), viewgroup);
	}

	/**
	 * Retakes an existing stroke-frame container: it is hidden, the page redrawn without it, and
	 * the frame started over a capture of the current view.
	 */
	public void retakeStrokeFrame(Activity activity, ViewGroup viewgroup, SpenObjectContainer stroke,
			SpenStrokeFrameListener listener) {

		// Check input parameter
		if (mPageDoc == null || !mPageDoc.isValid()) {
			SpenError.ThrowUncheckedException(8,
					"The vies has not SpenPageDoc instance. please use to call setPageDoc.");
		}

		if (activity == null || viewgroup == null || stroke == null || listener == null) {
			throw new IllegalArgumentException("Arguments is null. " +
					"activity = " + activity + " " +
					"viewgroup = " + viewgroup + " " +
					"stroke = " + stroke + " " +
					"listener = " + listener);
		}


		// Refusals cancel with code 34 and return the container itself, which is left unchanged.
		if (!SpenEngineUtil.checkMDMCameraLock(mContext)) {
			listener.onCanceled(34, stroke);
			return;
		}

		// Check the status of camera
		if (SpenEngineUtil.isCameraInUse()) {
			listener.onCanceled(34, stroke);
			return;
		}

		stroke.setVisibility(false);
		update();

		// Touch on the open control is off while the frame starts and is turned back on 30 ms
		// later.
		if (mControl != null) {
			mControl.setTouchEnabled(false);
		}

		Bitmap bgBitmap = null;
		// The first child must be the stroke container built by takeStrokeFrame.
		SpenObjectContainer oldStrokes = (SpenObjectContainer) stroke.getObject(0);

		// Only the first stroke found decides on the background bitmap; the loop stops there
		// whatever its pen.
		for (SpenObjectBase c : oldStrokes.getObjectList()) {
			if (c.getType() == 1) {
				SpenObjectStroke s = (SpenObjectStroke)c;
				if (s.getPenName().equals("com.samsung.android.sdk.pen.pen.preload.MagicPen")) {
					try {
						bgBitmap = Bitmap.createBitmap(mBitmapWidth,
								mBitmapHeight, Bitmap.Config.ARGB_8888);
					} catch (OutOfMemoryError e) {
						// On memory failure the container is shown again, control touch is
						// restored and the caller's listener is cancelled.
						Log.e("SpenDirectView", "Out of memory error");
						stroke.setVisibility(true);
						update();
						if (mControl != null) {
							mControl.setTouchEnabled(true);
						}
						listener.onCanceled(34, stroke);
						return;
					}
					if (bgBitmap != null) {
						Native_getBackgroundBitmap(nativeDirect, bgBitmap);
					}
				}
				break;
			}
		}

		mStrokeFrame = new SpenStrokeFrame();

		mStrokeFrame.retake(activity, captureCurrentView(true), bgBitmap, mPageDoc.getWidth(), mPageDoc.getHeight(),
				mStrokeFrameType, stroke, mThisStrokeFrameListener, getPan(), getZoomRatio(), getFrameStartPosition(), viewgroup);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mControl != null) {
					mControl.setTouchEnabled(true);
				}
			}
		}, 30);
	}

	/**
	 * Cancels an open frame session; a container already marked RETAKE is shown again and redrawn.
	 */
	public void cancelStrokeFrame() {
		if (mStrokeFrame != null) {
			SpenObjectBase object = mStrokeFrame.cancel();

			if (object != null && object.getExtraDataInt(STROKE_FRAME_KEY) == STROKE_FRAME_RETAKE) {

				object.setVisibility(true);

				update();
			}
			mStrokeFrame = null;
		}
	}
}
