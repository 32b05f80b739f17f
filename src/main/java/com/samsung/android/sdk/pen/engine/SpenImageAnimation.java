/*
 * Runs a short fade-in of one bitmap over a background bitmap, with the Android Handler message
 * queue acting as the frame timer. startAnimation posts message 0, and each handleMessage either
 * advances one frame and posts again or ends the run. The host supplies geometry through
 * setCanvasInformation and draws each frame by calling drawAnimation from its own drawing pass.
 * Both bitmaps belong to this object: replacing, closing or finishing recycles them.
 */
package com.samsung.android.sdk.pen.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class SpenImageAnimation extends Handler {

    public static final int TIMER_INTERVAL = 30;

    public static final int NUMBER_FRAME = 15;

    /**
     * Alpha per frame: startAnimation uses index 0, and ticks use indexes 1 through 15, so all 16
     * entries are read.
     */
    public static final int[] mArrOpacity = {
            15,
            25,
            35,
            45,
            75,
            95,
            105,
            115,
            120,
            170,
            190,
            210,
            230,
            250,
            255,
            255};

    public Bitmap mSrc;

    public Bitmap mDst;

    public boolean mWorking;

    public int mCount;

    public Paint mSrcPaint;

    public Paint mBitmapPaint;

    public Listener mListener;

    public Rect mDstRect;

    public Rect mDrawRect;

    public Rect mSrcRect;

    public int mStartX;

    public int mStartY;

    public float mRatio;

    public float mDeltaX;

    public float mDeltaY;

    public interface Listener {

        public void onUpdateCanvasLayer(Canvas canvas);

        public void onUpdate();

        public void onFinish();
    }

    /**
     * The SRC transfer mode makes the background replace the target pixels instead of blending
     * with them, so each frame starts from an opaque base.
     */
    public SpenImageAnimation(Listener listener) {
        mListener = listener;
        mSrcPaint = new Paint();
        mSrcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        mSrcPaint.setAntiAlias(true);

        mBitmapPaint = new Paint();
        mDrawRect = new Rect();
    }

    public void setCanvasInformation(int startX, int startY, float deltaX, float deltaY, float ratio) {
        this.mStartX = startX;
        this.mStartY = startY;
        mDeltaX = deltaX;
        mDeltaY = deltaY;
        mRatio = ratio;
    }

    public boolean isWorking() {
        return mWorking;
    }

    /**
     * Recycles any previous foreground bitmap before taking ownership of the new one. The first
     * frame becomes visible only after the first tick, 30 ms later, because mDrawRect is empty
     * until handleMessage fills it.
     */
    public void startAnimation(Bitmap bitmap, Rect dstRect) {
        if (mDst != null && !mDst.isRecycled()) {
            mDst.recycle();
        }

        mDst = bitmap;
        mSrcRect = new Rect(0, 0, mDst.getWidth(), mDst.getHeight());
        mDstRect = dstRect;
        mCount = 0;
        mBitmapPaint.setAlpha(mArrOpacity[mCount]);
        mWorking = true;
        sendEmptyMessageDelayed(0, TIMER_INTERVAL);
    }

    public void setBackground(Bitmap src) {
        if (mSrc != null && !mSrc.isRecycled()) {
            mSrc.recycle();
        }

        mSrc = src;
    }

    /**
     * Stops without calling onFinish, unlike endAnimation.
     */
    public void close() {
        removeMessages(0);
        mWorking = false;

        if (mSrc != null && !mSrc.isRecycled()) {
            mSrc.recycle();
            mSrc = null;
        }

        if (mDst != null && !mDst.isRecycled()) {
            mDst.recycle();
            mDst = null;
        }
    }

    /**
     * onFinish runs before the bitmaps are recycled, so the listener can still draw them during
     * that call.
     */
    private void endAnimation() {
        removeMessages(0);
        mWorking = false;

        if (mListener != null) {
            mListener.onFinish();
        }

        if (mSrc != null && !mSrc.isRecycled()) {
            mSrc.recycle();
            mSrc = null;
        }

        if (mDst != null && !mDst.isRecycled()) {
            mDst.recycle();
            mDst = null;
        }
    }

    /**
     * Maps a rect through (value - delta) * ratio, rounding left and top down and right and bottom
     * up so the result never shrinks. For example, left 10 and right 15 with deltaX 4 and ratio
     * 1.5 give 9 and 16.5, which become 9 and 17.
     */
    private void relativeCoordinate(Rect applied, Rect rect) {
        applied.left = (int) Math.floor((rect.left - mDeltaX) * mRatio);
        applied.right = (int) Math.ceil((rect.right - mDeltaX) * mRatio);
        applied.top = (int) Math.floor((rect.top - mDeltaY) * mRatio);
        applied.bottom = (int) Math.ceil((rect.bottom - mDeltaY) * mRatio);
    }

    /**
     * startAnimation must have run first, because the log line reads mSrcRect and mDstRect. Both
     * bitmaps are drawn from the foreground bitmap's bounds.
     */
    public void drawAnimation(Canvas canvas) {
        Log.d("spen_dev",
                "drawAnimation srcRect=" + mSrcRect.toShortString() + " dstRect=" + mDstRect.toShortString());
        if (mListener != null) {
            mListener.onUpdateCanvasLayer(canvas);
        }

        if (mSrc != null && !mSrc.isRecycled()) {
            canvas.drawBitmap(mSrc, mSrcRect, mDrawRect, mSrcPaint);
        }

        if (mDst != null && !mDst.isRecycled()) {
            canvas.drawBitmap(mDst, mSrcRect, mDrawRect, mBitmapPaint);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // mCount is tested before it is incremented, so ticks one through fifteen draw frames with
        // alpha indexes 1 to 15. The sixteenth tick ends the run, about 480 ms after the start.
        if (mCount++ == NUMBER_FRAME) {
            endAnimation();
        } else {
            relativeCoordinate(mDrawRect, mDstRect);
            mDrawRect.offset(mStartX, mStartY);
            mBitmapPaint.setAlpha(mArrOpacity[mCount]);
            if (mListener != null) {
                mListener.onUpdate();
            }
            sendEmptyMessageDelayed(0, TIMER_INTERVAL);
        }
    }

}
