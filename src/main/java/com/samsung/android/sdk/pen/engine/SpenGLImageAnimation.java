/*
 * Runs a timed fade-in of a canvas rectangle using this Handler's own message queue.
 * startAnimation maps the target rectangle into view coordinates, reports the first frame and
 * posts a delayed message. Each handleMessage repeats the mapping with the current pan, zoom and
 * offset, reports the next opacity and posts again, until the count passes NUMBER_FRAME and
 * onFinish fires. setCanvasInformation should be called before startAnimation, because every frame
 * reads its values; close stops the messages without calling onFinish.
 */
package com.samsung.android.sdk.pen.engine;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class SpenGLImageAnimation extends Handler {
    public static final int TIMER_INTERVAL = 30;
    public static final int NUMBER_FRAME = 15;

    public interface Listener {
        void onUpdate(RectF rect, float opacity);

        void onFinish();
    }

    public Listener mListener;
    public int mStartX;
    public int mStartY;
    public float mDeltaX;
    public float mDeltaY;
    public float mRatio;
    public int mCount;
    public boolean mWorking;

    public Rect mSrcRect;
    public Rect mDstRect;

    // Temporary variable for performance
    public Rect mDrawRect;

    public SpenGLImageAnimation(Listener listener) {
        super();
        mListener = listener;
        mDrawRect = new Rect();
    }

    /**
     * Opacity for each frame, indexed by mCount from 0 to NUMBER_FRAME, so it needs NUMBER_FRAME +
     * 1 entries: 16 updates rising from 15 to 255.
     */
    public static final int[] mArrOpacity = {15, 25, 35, 45, 75, 95, 105, 115, 120, 170, 190, 210, 230, 250, 255, 255};

    public void startAnimation(Rect rect) {
        // Holds only the target's size at the origin; in the shown code only drawAnimation's log
        // reads it.
        mSrcRect = new Rect(0, 0, rect.width(), rect.height());
        mDstRect = rect;
        mCount = 0;
        mWorking = true;

        relativeCoordinate(mDrawRect, mDstRect);
        mDrawRect.offset(mStartX, mStartY);

        if (mListener != null) {
            float opacity = mArrOpacity[mCount];
            mListener.onUpdate(new RectF(mDrawRect), opacity);
        }

        sendEmptyMessageDelayed(0, TIMER_INTERVAL);
    }

    public void close() {
        removeMessages(0);
        mWorking = false;
    }

    public void drawAnimation() {
        Log.d("imganim", "drawAnimationGL srcRect=" + mSrcRect.toShortString() + " dstRect="
                + mDstRect.toShortString() + " mDrawRect=" + mDrawRect.toShortString());
    }

    public boolean isWorking() {
        return mWorking;
    }

    public void setCanvasInformation(int canvasStartX, int canvasStartY, float canvasDeltaX, float canvasDeltaY, float canvasRatio) {
        mStartX = canvasStartX;
        mStartY = canvasStartY;
        mDeltaX = canvasDeltaX;
        mDeltaY = canvasDeltaY;
        mRatio = canvasRatio;
    }

    private void endAnimation() {
        removeMessages(0);
        mWorking = false;

        if (mListener != null) {
            mListener.onFinish();
        }
    }

    /**
     * Maps canvas to view: subtract the pan offset, scale by the zoom ratio, and round outward
     * (floor for left and top, ceil for right and bottom) so the box never shrinks. Example: left
     * 100, right 205, mDeltaX 20, mRatio 1.5 gives 120 and 278 (277.5 rounded up).
     */
    private void relativeCoordinate (Rect dstRect, Rect srcRect) {
        dstRect.left = (int) Math.floor((float) (srcRect.left - mDeltaX) * mRatio);
        dstRect.right = (int) Math.ceil((float) (srcRect.right - mDeltaX) * mRatio);
        dstRect.top = (int)Math.floor((float) (srcRect.top - mDeltaY) * mRatio);
        dstRect.bottom = (int) Math.ceil((float) (srcRect.bottom - mDeltaY) * mRatio);
    }

    @Override
    public void handleMessage(Message msg) {
        // The post-increment means the check sees the old count. Messages arriving with counts 0
        // to 14 draw frames 1 to 15, and the one arriving with 15 ends the animation after 16
        // updates spaced 30 ms apart.
        if (mCount++ == NUMBER_FRAME) {
            endAnimation();
            return;
        }

        relativeCoordinate(mDrawRect, mDstRect);
        mDrawRect.offset(mStartX, mStartY);

        if (mListener != null) {
            float opacity = mArrOpacity[mCount];
            mListener.onUpdate(new RectF(mDrawRect), opacity);
        }

        sendEmptyMessageDelayed(0, TIMER_INTERVAL);
    }

}
