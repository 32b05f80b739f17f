/*
 * Animates a zoom from a starting ratio to a target ratio in small steps, driving itself through
 * this Handler's own message queue. startAnimation records the centre, the start and target ratios
 * and a step scale, then runs the first step directly. Each later step runs from handleMessage,
 * which picks ZoomIn or ZoomOut by the state the previous step left. Every step reports the new
 * ratio to the listener, and reaching the target resets to idle and calls onCompleted.
 */
package com.samsung.android.sdk.pen.engine;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class SpenZoomAnimation extends Handler{
    public static final String TAG         = "SpenZoomAnimation";
    public static final int    ZOOM_HANDLER_TIME = 0;
    public ZoomState           mZoomState  = ZoomState.IDLE_STATE;
    public float               mCenterX;   /**< center x coordinate of view zoom */
    public float               mCenterY;   /**< center y coordinate of view zoom */
    public float               mRatio;     /**< zoom value */
    /**
     * Per-step increments, multiplied by mDeltaRatio; they shrink so the zoom moves fast at first
     * and slows near the target. Only the first length minus one entries can be used, because the
     * step conditions stop at that index.
     */
    public final float[]       mZoomFactor = { 
            0.1f, 0.1f, 0.1f, 0.07f, 0.07f, 
            0.05f, 0.05f, 0.02f, 0.02f, 0.02f, 
            0.02f, 0.02f, 0.02f, 0.02f, 0.02f, 
            0.02f, 0.02f, 0.02f, 0.02f};    /**< zoom factor */
    public float               mZoomRatio  = 1.5f;                /**< target zoom value */
    public float               mDeltaRatio = 1.f;                  /**< zoom change value of settings */
    public static int          mIndexZoomFactor;                   /**< index into mZoomFactor */
    public boolean             mDoubleTapZoomable = true;          /**< flag to how double tab event is used. */

    public Listener            mListener;
    
    private enum ZoomState{
         IDLE_STATE,    //!< idle state
         ZOOMIN_STATE,  //!< ZoomIn state
         ZOOMOUT_STATE  //!< ZoomOut state
    }

    
    /**
     * @hide
     */
    public interface Listener {
        
        public void onChangeScale(float centerX, float centerY, float ratio);
        
        public void onCompleted();
        
    }
    
    public SpenZoomAnimation(Listener lstn) {
        mListener = lstn;
    }
    
    /**
     * Sets whether double tap zooming is enabled.
     * @param enable true to zoom in or out by double tap event.
     */
    public void setDoubleTapEnable(boolean enable) {
        mDoubleTapZoomable = enable;
    }

    
    
    /**
     * Drops any queued step, so no further listener calls arrive from this animation.
     */
    public void close(){
        removeMessages(ZOOM_HANDLER_TIME);
    }
    

    @Override
    public void handleMessage(Message msg) {
        // The message carries no data; the state set by the last step decides the direction, and
        // in IDLE a stray message does nothing.
        switch(mZoomState){
            case ZOOMIN_STATE:
                ZoomIn();
                break;
            case ZOOMOUT_STATE:
                ZoomOut();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

    
    private void ZoomIn() {

        // Steps only while below the target and the table has entries left; the clamp below keeps
        // the last step from overshooting.
        if (mRatio < mZoomRatio && mIndexZoomFactor < mZoomFactor.length - 1) {
            mZoomState = ZoomState.ZOOMIN_STATE;
            mRatio += mZoomFactor[mIndexZoomFactor++] * mDeltaRatio;
            if (mRatio > mZoomRatio) {
                mRatio = mZoomRatio;
            }
            
            if(mListener != null){
                mListener.onChangeScale(mCenterX, mCenterY, mRatio);
            }

            // Removing first keeps at most one step queued, and even with zero delay the next step
            // waits for a later looper pass, after this listener call returns.
            removeMessages(ZOOM_HANDLER_TIME);
            sendEmptyMessageDelayed(ZOOM_HANDLER_TIME, 0);
        } else {
            // Snapping to the target also covers the case where the table ran out first, and
            // resetting the index prepares the table for the next animation.
            mRatio = mZoomRatio;
            mZoomState = ZoomState.IDLE_STATE;
            mIndexZoomFactor = 0;
            
            Log.d(TAG, "onCompleleZoomAnimation(), ZoomIn->IDLE");
            
            if(mListener != null){
                mListener.onCompleted();
            }
        }
    }

    private void ZoomOut() {

        // When start and target are equal, startAnimation lands here with a zero delta and
        // completes at once, calling onCompleted synchronously.
        if (mRatio > mZoomRatio && mIndexZoomFactor < mZoomFactor.length - 1) {
            mRatio -= mZoomFactor[mIndexZoomFactor++] * mDeltaRatio;
            if (mRatio < mZoomRatio) {
                mRatio = mZoomRatio;
            }
            
            mZoomState = ZoomState.ZOOMOUT_STATE;
            
            if(mListener != null){
                mListener.onChangeScale(mCenterX, mCenterY, mRatio);
            }

            removeMessages(ZOOM_HANDLER_TIME);
            sendEmptyMessageDelayed(ZOOM_HANDLER_TIME, 0);
        } else {
            mRatio = mZoomRatio;
            mZoomState = ZoomState.IDLE_STATE;
            mIndexZoomFactor = 0;
            
            Log.d(TAG, "onCompleleZoomAnimation(), ZoomOut->IDLE");
            
            if(mListener != null){
                mListener.onCompleted();
            }
       }
    }


    public boolean isWorking(){
        return mZoomState != ZoomState.IDLE_STATE;
    }
    
    
    public void startAnimation(float offsetX, float offsetY, float ratio, float zoom){
        
        if(!mDoubleTapZoomable){    //if double tab event does not use zoom function
            return;
        }
        
        
        mCenterX = offsetX;
        mCenterY = offsetY;
        mRatio = ratio;
        mZoomRatio = zoom;
            
        // The delta is twice the distance, so the partial sums of the table act as fractions of
        // half the distance. Example: ratio 1.0 to zoom 1.5 gives delta 1.0 and steps of about
        // 1.1, 1.2, 1.3, 1.37, 1.44, 1.49, then 1.54 clamped to 1.5; the following step sees the
        // target reached and completes.
        if(mRatio < mZoomRatio){
            mDeltaRatio = (mZoomRatio - mRatio) / 0.5f;
            ZoomIn();
        }else{
            mDeltaRatio = (mRatio - mZoomRatio) / 0.5f;
            ZoomOut();
        }
        
        
    }
}
