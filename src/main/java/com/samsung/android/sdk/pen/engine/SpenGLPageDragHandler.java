/*
 * Turns horizontal touch drags over a page canvas into source and destination rectangles for the
 * current page and one neighbouring page, so a listener can draw a page-turn transition. The host
 * first calls setScreenResolution and setCanvasInfo, then setPageDoc, which scales each page to
 * the canvas width. onTouch records the drag and calls calculateRect, which fills mLeftScreen and
 * mRightScreen, and then hands them to onDrawAnimation. On release, getDirection decides whether
 * the page turns and whether to animate; the private startAnimator replays calculateRect on each
 * frame until onFinish reports the direction and vertical pan. The public startAnimator(int) runs
 * a forced turn that blocks touch input and finish until it ends.
 */
package com.samsung.android.sdk.pen.engine;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import com.samsung.android.sdk.pen.document.SpenPageDoc;

import java.util.ArrayList;

public class SpenGLPageDragHandler {
    public static final String TAG = "SpenGLPageDragHandler";

    public static final int PAGE_ADD_ANIMATION_DURATION = 300; // ms
    public static final int PAGE_TURN_ANIMATION_DURATION = 200; // ms
    /**
     * Compared against mMoveSumX, the accumulated absolute horizontal travel in pixels; a gesture
     * that stays under 50 is treated as a tap and never turns the page.
     */
    public static final float PAGE_TURN_TAP_THRESHOLD = 50.f;
    /**
     * A release that snaps back to the current page is animated only when its offset exceeds 50
     * pixels; shorter ones jump back at once.
     */
    public static final float PAGE_TURN_ANIMATION_THRESHOLD = 50.f;

    /**
     * Tolerance for comparing the float mDownX with the canvas right edge in calculateRect.
     */
    public static final float EPSILON = 0.0000001f;

    /**
     * Transition values double as the direction passed to onRelease and onFinish: LEFT moves to
     * the previous page, RIGHT to the next, NONE stays.
     */
    public static final int PAGE_TRANSITION_EFFECT_LEFT = 0;
    public static final int PAGE_TRANSITION_EFFECT_RIGHT = 1;
    public static final int PAGE_TRANSITION_EFFECT_NONE = 2;

    /**
     * LEFT is chosen when dx is positive (finger moves right, previous page appears on the left);
     * RIGHT when dx is negative.
     */
    public static final int PAGE_DRAGGING_NONE = 0;
    public static final int PAGE_DRAGGING_LEFT = 1;
    public static final int PAGE_DRAGGING_RIGHT = 2;

    /**
     * width and height are in page units; ratio converts them to screen pixels (canvas width /
     * page width); startX..endY are the page's screen bounds and panY its vertical scroll offset
     * in pixels.
     */
    private static class PageInfo {
        public SpenPageDoc pageDoc;
        public ArrayList<Bitmap> canvasLayer;
        public int width;
        public int height;
        public float ratio;
        public int startX;
        public int endX;
        public int startY;
        public int endY;
        public float panY;

        public void clean() {
            pageDoc = null;
            canvasLayer = null;
            width = 0;
            height = 0;
            ratio = 1.0f;
            startX = 0;
            endX = 0;
            startY = 0;
            endY = 0;
            panY = 0.0f;
        }
    }

    /**
     * src is the region of the page layer to copy, in page units, and dst is where it lands on
     * screen, in pixels; an empty pair means that side is not drawn.
     */
    private static class Screenshot {
        public ArrayList<Bitmap> layer;
        public Rect src = new Rect();
        public Rect dst = new Rect();

        public void clean() {
            src.setEmpty();
            dst.setEmpty();
            layer = null;
        }
    }

    public PageInfo mPageInfo; // current page
    public PageInfo mPrevPageInfo; // prev page
    public PageInfo mNextPageInfo;  // next page
    public int mCanvasWidth;
    public int mCanvasHeight;
    public int mScreenWidth;
    public int mScreenHeight;

    /**
     * Drag anchor. calculateRect moves it to the finger when no neighbour exists, and ACTION_DOWN
     * during an animation rebases it, so it is not always the real touch-down point.
     */
    public float mDownX;
    /**
     * Current offset from mDownX; finish uses it to pick a direction, and ACTION_DOWN uses it to
     * resume an interrupted animation.
     */
    public float mDx = 0.0f;
    public float mPrevX;
    /**
     * Sum of absolute moves since touch-down, used only for tap detection.
     */
    public float mMoveSumX = 0.0f;

    /**
     * Written by getDirection and cleared at the start of every onTouch.
     */
    public boolean mNeedAnimation;

    public Listener mListener = null;
    public boolean mWorking = false;
    public boolean mTap = false;
    public boolean mAnimating = false;
    /**
     * Set only by the public startAnimator(int); while set, onTouch and finish return early, until
     * the animation ends.
     */
    public boolean mForceWorking = false;
    public ValueAnimator mAnimator = null;

    public Screenshot mLeftScreen;
    public Screenshot mRightScreen;
    /**
     * Sent to onDrawAnimation so the drawer knows which neighbour is sliding in.
     */
    public int mDraggingDirection;

    /**
     * Callback order on an unanimated release is onFinished, then onRelease and onFinish (skipped
     * for taps); on an animated release it is onRelease, repeated onUpdate, then onFinished and
     * onFinish when the animator ends.
     */
    public interface Listener {
        void onDrag();
        void onFinished();
        void onRelease(int direction);
        void onFinish(int direction, float panY);
        void onUpdate();
        void onDrawAnimation(Rect leftScreenSrc, Rect leftScreenDst,
                Rect rightScreenSrc, Rect rightScreenDst, Rect viewRect, int direction, boolean isDragging);
    }

    public SpenGLPageDragHandler(Listener listener) {
        mListener = listener;
        mPageInfo = new PageInfo();
        mPrevPageInfo = new PageInfo();
        mNextPageInfo = new PageInfo();
        mLeftScreen = new Screenshot();
        mRightScreen = new Screenshot();
    }

    /**
     * Clamps the offset to one canvas width, picks which two pages are visible, and writes the
     * four rectangles. Example: canvas 1000, mDownX 300, currentX 1500 gives dx 1200, which is
     * clamped to 1000.
     */
    private void calculateRect(float currentX) {
        float dx = currentX - mDownX;

        if (dx < -mCanvasWidth) {
            dx = -mCanvasWidth;
        } else if (dx > mCanvasWidth) {
            dx = mCanvasWidth;
        }

        int showEffect;
        if (dx > 0.0f) {
            showEffect = PAGE_TRANSITION_EFFECT_LEFT;
            mDraggingDirection = PAGE_DRAGGING_LEFT;
        } else if (dx < 0.0f) {
            showEffect = PAGE_TRANSITION_EFFECT_RIGHT;
            mDraggingDirection = PAGE_DRAGGING_RIGHT;
        } else {
            // A zero offset happens on forced animations, where mDownX is 0 or the canvas right
            // edge; these anchors still select a side so the first frame shows the correct pair.
            if (mDownX == 0.0f) {
                showEffect = PAGE_TRANSITION_EFFECT_LEFT;
                mDraggingDirection = PAGE_DRAGGING_LEFT;
            } else if (Math.abs(mDownX - (mCanvasWidth + mPageInfo.startX)) < EPSILON) {
                showEffect = PAGE_TRANSITION_EFFECT_RIGHT;
                mDraggingDirection = PAGE_DRAGGING_RIGHT;
            } else {
                showEffect = PAGE_TRANSITION_EFFECT_NONE;
                mDraggingDirection = PAGE_DRAGGING_NONE;
            }
        }

        PageInfo left;
        PageInfo right;
        final float leftOffset;
        final float rightOffset;

        if (showEffect == PAGE_TRANSITION_EFFECT_LEFT) {
            mLeftScreen.layer = mPrevPageInfo.canvasLayer;
            mRightScreen.layer = mPageInfo.canvasLayer;

            // A neighbour that is at least screen height (startY 0) inherits the current scroll,
            // clamped to its own maximum. Example: height 2000, ratio 0.5, screen 800 gives
            // maxPanY 200, so a current panY of 350 becomes 200.
            if (mPageInfo.panY == 0) {
                mPrevPageInfo.panY = 0;
            } else if (mPrevPageInfo.startY == 0) {
                mPrevPageInfo.panY = mPageInfo.panY;

                float maxPanY = mPrevPageInfo.height * mPrevPageInfo.ratio - mScreenHeight;
                if (mPrevPageInfo.panY > maxPanY) {
                    mPrevPageInfo.panY = maxPanY;
                }
            } else {
                mPrevPageInfo.panY = 0;
            }

            left = mPrevPageInfo;
            right = mPageInfo;
            // Offsets are divided by ratio because src rectangles are in page units and dst
            // rectangles in pixels. Example: dx 300 with ratio 0.5 is 600 page units.
            leftOffset = dx / mPrevPageInfo.ratio;
            rightOffset = dx / mPageInfo.ratio;
        } else if (showEffect == PAGE_TRANSITION_EFFECT_RIGHT) {
            mLeftScreen.layer = mPageInfo.canvasLayer;
            mRightScreen.layer = mNextPageInfo.canvasLayer;

            if (mPageInfo.panY == 0) {
                mNextPageInfo.panY = 0;
            } else if (mNextPageInfo.startY == 0) {
                mNextPageInfo.panY = mPageInfo.panY;

                float maxPanY = mNextPageInfo.height * mNextPageInfo.ratio - mScreenHeight;
                if (mNextPageInfo.panY > maxPanY) {
                    mNextPageInfo.panY = maxPanY;
                }
            } else {
                mNextPageInfo.panY = 0;
            }

            left = mPageInfo;
            right = mNextPageInfo;
            leftOffset = dx / mPageInfo.ratio;
            rightOffset = dx / mNextPageInfo.ratio;
        } else {
            mLeftScreen.layer = mRightScreen.layer = mPageInfo.canvasLayer;
            left = mPageInfo;
            right = mPageInfo;
            leftOffset = 0.0f;
            rightOffset = 0.0f;
        }

        // Dragging right: the last leftOffset columns of the left page fill the first dx pixels,
        // and the right page shifts right by dx, losing its last rightOffset columns. Example:
        // width 2000, leftOffset 600 gives left src x 1400..2000.
        if (dx > 0.0f) {
            if (mPrevPageInfo.pageDoc != null) {
                mLeftScreen.src.set(left.width - (int) leftOffset, (int) left.panY,
                        left.width, left.height + (int) left.panY);
                mLeftScreen.dst.set(left.startX, left.startY,
                        (int) (left.startX + dx), left.endY);
                mRightScreen.src.set(0, (int) right.panY,
                        right.width - (int) rightOffset, right.height + (int) right.panY);
                mRightScreen.dst.set((int) (right.startX + dx), right.startY,
                        right.endX, right.endY);
            } else {
                // No previous page: the anchor follows the finger so the next move again gives dx
                // 0, which pins the page in place while only the current page is drawn.
                mDownX = currentX;
                mLeftScreen.src.setEmpty();
                mLeftScreen.dst.setEmpty();
                mRightScreen.src.set(0, (int) right.panY,
                        right.width, right.height + (int) right.panY);
                mRightScreen.dst.set(right.startX, right.startY,
                        right.endX, right.endY);
            }
        } else if (dx < 0.0f) {
            // Dragging left mirrors the case above: -leftOffset is positive, so the left page
            // loses its first columns, and the right page enters from endX + dx.
            if (mNextPageInfo.pageDoc != null) {
                mLeftScreen.src.set(-(int) leftOffset, (int) left.panY,
                        left.width, left.height + (int) left.panY);
                mLeftScreen.dst.set(left.startX, left.startY,
                        left.endX + (int) dx, left.endY);
                mRightScreen.src.set(0, (int) right.panY,
                        -(int) rightOffset, right.height + (int) right.panY);
                mRightScreen.dst.set(right.endX + (int) dx, right.startY,
                        right.endX, right.endY);
            } else {
                // No next page: the anchor follows the finger and the current page stays whole on
                // the left.
                mDownX = currentX;
                mLeftScreen.src.set(0, (int) left.panY,
                        left.width, left.height + (int) left.panY);
                mLeftScreen.dst.set(left.startX, left.startY,
                        left.endX, left.endY);
                mRightScreen.src.setEmpty();
                mRightScreen.dst.setEmpty();
            }
        } else {
            // With dx 0 and mDownX 0 the current page is the right member of the pair; in every
            // other zero case it is the left member, so the other side is emptied.
            if (mDownX == 0.0f) {
                mLeftScreen.src.setEmpty();
                mLeftScreen.dst.setEmpty();
                mRightScreen.src.set(0, (int) right.panY,
                        right.width, right.height + (int) right.panY);
                mRightScreen.dst.set(right.startX, right.startY,
                        right.endX, right.endY);
            } else {
                mLeftScreen.src.set(0, (int) left.panY,
                        left.width, left.height + (int) left.panY);
                mLeftScreen.dst.set(left.startX, left.startY,
                        left.endX, left.endY);
                mRightScreen.src.setEmpty();
                mRightScreen.dst.setEmpty();
            }
        }
    }

    /**
     * Animates the finger x from pos to a target, reusing calculateRect per frame. LEFT ends at
     * mDownX + canvas width (dx = +width, full turn), RIGHT at mDownX - width, and NONE at mDownX
     * (dx 0, snap back). Example: mDownX 400, width 1000, LEFT targets 1400.
     */
    private void startAnimator(final int direction, final float pos, final int duration) {
        float endValue;

        switch (direction) {
            case PAGE_TRANSITION_EFFECT_LEFT:
                endValue = mDownX + mCanvasWidth;
                break;
            case PAGE_TRANSITION_EFFECT_RIGHT:
                endValue = mDownX - mCanvasWidth;
                break;
            case PAGE_TRANSITION_EFFECT_NONE:
                endValue = pos - (pos - mDownX);
                break;
            default:
                endValue = 0;
                break;
        }

        mAnimator = ValueAnimator.ofFloat(pos, endValue);
        // PathInterpolator exists from API 21 on; these control points give a curve that starts
        // fast and slows toward the end.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAnimator.setInterpolator(new PathInterpolator(0.0f, 0.0f, 0.2f, 1.0f));
        } else {
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            linearInterpolator.getInterpolation(0.8f);
            mAnimator.setInterpolator(linearInterpolator);
        }
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) animation.getAnimatedValue();
                // Frames still at the start value are skipped, so the layout from the last touch
                // move stays until the value changes.
                if (pos == x) {
                    return;
                }

                calculateRect(x);
                // Keeping mDx current lets an ACTION_DOWN during the animation set mDownX = x -
                // mDx and continue from the visible offset.
                mDx = x - mDownX;

                if (mListener != null) {
                    mListener.onUpdate();
                }
            }
        });
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Animator.cancel calls onAnimationCancel before onAnimationEnd, and
                // onAnimationCancel clears mAnimating, so a cancelled run skips these callbacks;
                // mForceWorking is still cleared either way.
                if (mAnimating) {
                    mWorking = false;
                    mAnimating = false;
                    if (mListener != null && !mWorking) {
                        mListener.onFinished();
                    }
                    if (mListener != null) {
                        mListener.onFinish(direction, getPanY(direction));
                    }
                    mDx = 0.0f;
                }
                mForceWorking = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mAnimator.start();
    }

    /**
     * Decides the release outcome from the offset dx. Example with canvas 1000 (threshold 1000/8 =
     * 125, integer division): dx 130 with a previous page turns LEFT with animation; dx 100 stays
     * and animates back because it is over 50; dx 40 stays with no animation.
     */
    private int getDirection(float dx) {
        int direction;
        // A drag of a full canvas width already shows the target page, so it needs no animation.
        if (dx >= mCanvasWidth) {
            direction = PAGE_TRANSITION_EFFECT_LEFT;
            mNeedAnimation = false;
        } else if (dx <= -mCanvasWidth) {
            direction = PAGE_TRANSITION_EFFECT_RIGHT;
            mNeedAnimation = false;
        } else if (dx == 0.0f) {
            direction = PAGE_TRANSITION_EFFECT_NONE;
            mNeedAnimation = false;
        } else if (dx > mCanvasWidth / 8) {
            if (mPrevPageInfo.pageDoc != null) {
                direction = PAGE_TRANSITION_EFFECT_LEFT;
                mNeedAnimation = true;
            } else {
                direction = PAGE_TRANSITION_EFFECT_NONE;
                mNeedAnimation = false;
            }
        } else if (dx < -mCanvasWidth / 8) {
            if (mNextPageInfo.pageDoc != null) {
                direction = PAGE_TRANSITION_EFFECT_RIGHT;
                mNeedAnimation = true;
            } else {
                direction = PAGE_TRANSITION_EFFECT_NONE;
                mNeedAnimation = false;
            }
        } else {
            direction = PAGE_TRANSITION_EFFECT_NONE;
            if (dx > PAGE_TURN_ANIMATION_THRESHOLD || dx < -PAGE_TURN_ANIMATION_THRESHOLD) {
                mNeedAnimation = true;
            } else {
                mNeedAnimation = false;
            }
        }

        return direction;
    }

    /**
     * Returns the vertical pan of the page that becomes current after the given transition.
     */
    private float getPanY(int direction) {
        switch (direction) {
            case PAGE_TRANSITION_EFFECT_LEFT:
                return mPrevPageInfo.panY;
            case PAGE_TRANSITION_EFFECT_RIGHT:
                return mNextPageInfo.panY;
            case PAGE_TRANSITION_EFFECT_NONE:
                return mPageInfo.panY;
            default:
                return 0;
        }
    }

    public void setPanY(float panY) {
        // The value is truncated to whole pixels.
        mPageInfo.panY = (int) panY;
    }

    /**
     * Cancels a running animator before the fields are cleared; afterwards the page and screenshot
     * fields are null, so this must be the last call.
     */
    public void close() {
        if (mAnimator != null && mAnimating) {
            mAnimator.cancel();
            mAnimator = null;
        }

        if (mPageInfo != null) {
            mPageInfo.clean();
            mPageInfo = null;
        }

        if (mPrevPageInfo != null) {
            mPrevPageInfo.clean();
            mPrevPageInfo = null;
        }

        if (mNextPageInfo != null) {
            mNextPageInfo.clean();
            mNextPageInfo = null;
        }

        if (mLeftScreen != null) {
            mLeftScreen.clean();
            mLeftScreen = null;
        }

        if (mRightScreen != null) {
            mRightScreen.clean();
            mRightScreen = null;
        }
        mListener = null;
    }

    /**
     * Redraws the rectangles from the last calculateRect with isDragging false. It does nothing
     * while a needed layer is null, for example when the neighbour being shown has no bitmaps.
     */
    public void drawAnimation(Canvas canvas) {
        if (mPageInfo.pageDoc == null) {
            return;
        }

        if (mLeftScreen.layer == null || mRightScreen.layer == null) {
            Log.e(TAG, "page drag: screen is null. left = " + mLeftScreen.layer + ", right = " + mRightScreen.layer);
            return;
        }

        if (mListener != null) {
            mListener.onDrawAnimation(mLeftScreen.src, mLeftScreen.dst,
                    mRightScreen.src, mRightScreen.dst,
                    new Rect(0, 0, mScreenWidth, mScreenHeight),
                    mDraggingDirection, false);
        }
    }

    /**
     * The second argument is stored as the current page's vertical pan on every event, before any
     * early return for forced animations.
     */
    public void onTouch(MotionEvent event, float pageHeight) {
        if (mPageInfo.pageDoc == null) {
            return;
        }

        // A stylus as second pointer ends the current drag
        if (mWorking && 1 < event.getPointerCount() && event.getToolType(1) == MotionEvent.TOOL_TYPE_STYLUS) {
            finish(true);
        }
        mPageInfo.panY = (int) pageHeight;
        mNeedAnimation = false;
        // Touch input is ignored during a forced turn, and the tap and offset state is reset so
        // nothing from it leaks into the next gesture.
        if (mForceWorking) { // Not allowed when mForceWorking
            mDx = 0.0f;
            mTap = false;
            return;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A touch during an animation rebases the anchor so the page stays under the
                // finger; mWorking is left true and the drag continues.
                if (mAnimating) {
                    mDownX = event.getX() - mDx;
                    mAnimator.cancel();
                } else {
                    mWorking = true;
                    mMoveSumX = 0.0f;
                    mDownX = event.getX();
                    mPrevX = mDownX;
                    mDx = 0.0f;
                }
                // Here dx is 0, so this lays out the starting frame before any move.
                calculateRect(mDownX);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger ends the drag as a release.
                finish(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mWorking) {
                    return;
                }
                final float x = event.getX();
                // Until the tap threshold is passed mPrevX stays at the down point, so each move
                // adds its whole distance from there. Example: moves at +20, +20, +20 sum to 20,
                // 40, then 60, and the third starts the drag.
                mMoveSumX += Math.abs(x - mPrevX);
                mDx = x - mDownX;
                if (mMoveSumX < PAGE_TURN_TAP_THRESHOLD && mMoveSumX > -PAGE_TURN_TAP_THRESHOLD) {
                    mTap = true;
                    return;
                }
                mTap = false;
                if (mListener != null) {
                    mListener.onDrag();
                }
                calculateRect(event.getX());

                mPrevX = x;
                if (mListener != null) {
                    mListener.onDrawAnimation(mLeftScreen.src, mLeftScreen.dst,
                            mRightScreen.src, mRightScreen.dst,
                            new Rect(0, 0, mScreenWidth, mScreenHeight),
                            mDraggingDirection, true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mWorking) {
                    return;
                }
                final float currentX = event.getX();
                // The final offset from the anchor decides the direction and whether to animate.
                final int direction = getDirection(currentX - mDownX);
                if (mNeedAnimation) {
                    mListener.onRelease(direction);
                    startAnimator(direction, currentX, PAGE_TURN_ANIMATION_DURATION);
                } else {
                    // Without animation the layout returns to dx 0. onRelease and onFinish are
                    // skipped for taps, so a tap never turns the page.
                    calculateRect(mDownX);
                    mWorking = false;
                    if (mListener != null && !mWorking) {
                        mListener.onFinished();
                    }
                    if (!mTap && mListener != null) {
                        mListener.onRelease(direction);
                        mListener.onFinish(direction, getPanY(direction));
                    }
                    mDx = 0.0f;
                }
                mTap = false;
                break;
        }
    }

    /**
     * Ends the drag immediately. Cancelling the animator clears mAnimating, so its end callbacks
     * do not run; when isRelease is true, the direction is taken from the last offset mDx.
     */
    public void finish(boolean isRelease) {
        if (mForceWorking) { // Not allowed when mForceWorking
            return;
        }
        if (mAnimating) {
            mAnimator.cancel();
        }
        mWorking = false;
        if (mListener != null && !mWorking) {
            mListener.onFinished();
        }
        if (isRelease && mListener != null) {
            final int direction = getDirection(mDx);
            mListener.onRelease(direction);
            mListener.onFinish(direction, getPanY(direction));
        }
        mDx = 0.0f;
        mTap = false;
    }

    public boolean isWorking() {
        return mWorking;
    }

    public boolean isForceWorking() {
        return mForceWorking;
    }

    public boolean isTap() {
        return mTap;
    }

    /**
     * The screen height is used to centre shorter neighbours and to clamp their inherited pan, so
     * it must be set before setPageDoc.
     */
    public void setScreenResolution(final int w, final int h) {
        mScreenWidth = w;
        mScreenHeight = h;
    }

    /**
     * Must precede setPageDoc, which reads mCanvasWidth and mPageInfo.startX to compute the ratios
     * and horizontal bounds.
     */
    public void setCanvasInfo(int startX, int startY, int w, int h) {
        Log.d(TAG, "page drag: setCanvasInfo: x = " + startX + ", y = " + startY + ", w = " + w + ", h = " + h);
        mPageInfo.startX = startX;
        mPageInfo.startY = startY;
        mCanvasWidth = w;
        mCanvasHeight = h;
    }

    public void setPaint(Paint paint) {
    }

    public void setDrawableShadow(Drawable drawable) {
    }

    /**
     * pageDoc must be non-null because its size is read directly. Neighbours share the current
     * page's horizontal bounds. A neighbour of the same size copies its vertical bounds; any other
     * neighbour is centred vertically when shorter than the screen. Example: screen 1600, ratio
     * 0.5, height 2000 gives 1000 px, startY 300, endY 1300.
     */
    public void setPageDoc(SpenPageDoc prevPageDoc, SpenPageDoc pageDoc, SpenPageDoc nextPageDoc,
                   ArrayList<Bitmap> prevCanvasLayer, ArrayList<Bitmap> canvasLayer,
                   ArrayList<Bitmap> nextCanvasLayer) {
        mPageInfo.pageDoc = pageDoc;
        mPageInfo.canvasLayer = canvasLayer;
        mPageInfo.width = pageDoc.getWidth();
        mPageInfo.height = pageDoc.getHeight();
        mPageInfo.ratio =  (float) mCanvasWidth / mPageInfo.width;
        mPageInfo.endX = mPageInfo.startX + mCanvasWidth;
        mPageInfo.endY = (int) (mPageInfo.startY + mPageInfo.height * mPageInfo.ratio);

        mPrevPageInfo.pageDoc = prevPageDoc;
        mPrevPageInfo.canvasLayer = prevCanvasLayer;
        if (prevPageDoc != null) {
            mPrevPageInfo.width = prevPageDoc.getWidth();
            mPrevPageInfo.height = prevPageDoc.getHeight();
            mPrevPageInfo.startX = mPageInfo.startX;
            mPrevPageInfo.endX = mPageInfo.endX;
            if (mPrevPageInfo.width == mPageInfo.width && mPrevPageInfo.height == mPageInfo.height) {
                mPrevPageInfo.ratio = mPageInfo.ratio;
                mPrevPageInfo.startY = mPageInfo.startY;
                mPrevPageInfo.endY = mPageInfo.endY;
            } else {
                mPrevPageInfo.ratio = (float) mCanvasWidth / mPrevPageInfo.width;
                if (mPrevPageInfo.ratio * mPrevPageInfo.height > mScreenHeight) {
                    mPrevPageInfo.startY = 0;
                } else {
                    mPrevPageInfo.startY = (int) ((mScreenHeight - mPrevPageInfo.ratio * mPrevPageInfo.height)/ 2);
                }
                mPrevPageInfo.endY = (int) (mPrevPageInfo.startY + mPrevPageInfo.height * mPrevPageInfo.ratio);
            }
        }

        mNextPageInfo.pageDoc = nextPageDoc;
        mNextPageInfo.canvasLayer = nextCanvasLayer;
        if (nextPageDoc != null) {
            mNextPageInfo.width = nextPageDoc.getWidth();
            mNextPageInfo.height = nextPageDoc.getHeight();
            mNextPageInfo.startX = mPageInfo.startX;
            mNextPageInfo.endX = mPageInfo.endX;
            if (mNextPageInfo.width == mPageInfo.width && mNextPageInfo.height == mPageInfo.height) {
                mNextPageInfo.ratio = mPageInfo.ratio;
                mNextPageInfo.startY = mPageInfo.startY;
                mNextPageInfo.endY = mPageInfo.endY;
            } else {
                mNextPageInfo.ratio = (float) mCanvasWidth / mNextPageInfo.width;
                if (mNextPageInfo.ratio * mNextPageInfo.height > mScreenHeight) {
                    mNextPageInfo.startY = 0;
                } else {
                    mNextPageInfo.startY = (int) ((mScreenHeight - mNextPageInfo.ratio * mNextPageInfo.height)/ 2);
                }
                mNextPageInfo.endY = (int) (mNextPageInfo.startY + mNextPageInfo.height * mNextPageInfo.ratio);
            }
        }

        int pageHeight = (int) (mPageInfo.height * mPageInfo.ratio);
        // The one-pixel margin absorbs rounding; a scaled page taller than that grows the canvas
        // height, so the current page's bottom edge matches its full scaled height.
        if ((pageHeight - mCanvasHeight) > 1) {
            mCanvasHeight = pageHeight;
            mPageInfo.endY = mPageInfo.startY + mCanvasHeight;
        }

        Log.d(TAG, "page drag: pageWidth = " + mPageInfo.width + ", pageHeight = " +
                mPageInfo.height + ", ratio = " + mPageInfo.ratio);
    }

    /**
     * Starts a turn without a touch, using the page-add duration. mDownX is placed at 0 or at the
     * canvas right edge so calculateRect's dx-0 branch picks the right side. Directions other than
     * LEFT and RIGHT are ignored.
     */
    public void startAnimator(final int direction) {
        switch (direction) {
            case PAGE_TRANSITION_EFFECT_LEFT:
                mDownX = 0;
                break;
            case PAGE_TRANSITION_EFFECT_RIGHT:
                mDownX = mPageInfo.startX + mCanvasWidth;
                break;
            default:
                return;
        }
        mWorking = true;
        // Blocks touch input and finish until onAnimationEnd clears the flag.
        mForceWorking = true;
        if (mListener != null) {
            mListener.onRelease(direction);
        }
        startAnimator(direction, mDownX, PAGE_ADD_ANIMATION_DURATION);
    }
}
