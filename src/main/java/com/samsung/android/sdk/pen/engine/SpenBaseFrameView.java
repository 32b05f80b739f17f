/*
 * Shows a live camera preview on a SurfaceView and lets the caller focus, zoom and take a still
 * picture. Creating the surface calls initCamera, which opens the main camera or a front-facing
 * one, picks 4:3 picture and preview sizes and a focus mode, starts the preview and sets the
 * display rotation. Destroying the surface calls stop, which releases the camera. Results go to
 * OnSpenBaseFrameViewListener: onComplete gets the JPEG bytes from pictureListener, or null when
 * opening or starting the camera fails. Each preview frame only pings OnPreviewCallback, without
 * the frame data.
 */
package com.samsung.android.sdk.pen.engine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.media.AudioManager;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as its own SurfaceHolder callback and preview callback, so the surface lifecycle
 * drives opening and releasing the camera.
 */
public class SpenBaseFrameView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public static final String TAG = "SpenFrame_BaseFrameView";
    public static final boolean DBG = true;

    /**
     * Used for the display rotation in initCamera and for the audio service in takePicture.
     */
    public final Activity mActivity;
    public final SurfaceHolder mSurfaceHolder;
    /**
     * Called without a null check in initCamera and onVisibilityChanged, so it must be set before
     * the surface is created or visibility changes.
     */
    public OnSpenBaseFrameViewListener mListener;
    // open the camera and SetPreviewDisplay Surface
    public Camera mCamera;
    public int mCameraType;   // camera type: 0-main; 1-sub
    /**
     * Clockwise degrees passed to setDisplayOrientation, always in 0..359 after initCamera.
     */
    public int mCameraDegree;
    // get preview Deviation
    public int mPreviewWidth = 0;
    public int mPreviewHeight = 0;
    // get picturesize Deviation
    public int mPictureWidth = 0;
    public int mPictureHeight = 0;
    // get auto focus capability
    public boolean mIsAutofocus = false;
    /**
     * Highest zoom index reported by the camera, used by setZoom to scale a 0..100 percentage.
     */
    public int mZoomMax;
    /**
     * Set once surfaceCreated has run initCamera; setFocus does nothing until then.
     */
    public boolean mIsPreviewCreated = false;
    public OnPreviewCallback mPreviewCallback;
    /**
     * Configuration orientation seen when the camera was last opened; 0 means none recorded yet.
     */
    public int mPrevOrientation = 0;

    public SpenBaseFrameView(Activity activity, int cameraType) {
        super(activity);
        if (DBG) {
            Log.d(TAG, "SpenBaseFrameView()");
        }
        mActivity = activity;
        mCameraType = cameraType;
        mSurfaceHolder = getHolder();
        // Adding this view as callback makes surfaceCreated open the camera as soon as the surface
        // exists.
        mSurfaceHolder.addCallback(this);
        mSurfaceHolder.setKeepScreenOn(true);
    }

    /**
     * Returns true if any camera on the device faces the front, by walking every camera index; it
     * opens no camera.
     */
    public static boolean isFrontCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }

    public void cancelAutoFocus() {
        // Only cancels when a focus mode was set in initCamera and a camera is open.
        if (mIsAutofocus && (mCamera != null)) {
            mCamera.cancelAutoFocus();
        }
    }

    public int getCameraType() {
        return mCameraType;
    }

    public void setCameraType(int cameraType) {
        if (DBG) {
            Log.d(TAG, "setCameraType() = " + cameraType);
        }
        mCameraType = cameraType;
        // Reopens the camera at once, so changing the type while previewing switches cameras
        // immediately.
        initCamera();
    }

    public void setOnSpenBaseFrameViewListener(OnSpenBaseFrameViewListener listener) {
        mListener = listener;
    }

    public void setOnPreviewCallback(OnPreviewCallback callback) {
        mPreviewCallback = callback;
    }

    public int getCameraDegree() {
        return mCameraDegree;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public void initCamera() {
        if (DBG) {
            Log.d(TAG, "initCamera()");
        }
        // A previous camera is fully released first, since Android lets a camera be held by only
        // one client.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        int cameraId = 0;
        try {
            if (DBG) {
                Log.d(TAG, "Camera.open()");
            }
            // Any type other than 0 opens the first front-facing camera; if none exists, mCamera
            // stays null and the null check below reports failure.
            if (mCameraType != 0) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                int numberOfCameras = Camera.getNumberOfCameras();
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        mCamera = Camera.open(i);
                        cameraId = i;
                        break;
                    }
                }
            } else {
                mCamera = Camera.open();
            }
            mPrevOrientation = getResources().getConfiguration().orientation;
        } catch (Exception e) {
            Log.v(TAG, "Camera open exception" + e.getMessage());
            // Failure is reported as onComplete(null), the same callback that delivers a taken
            // picture.
            mListener.onComplete(null);
            return;
        }
        // Error log and oncomplete transmit
        if (mCamera == null) {
            Log.v(TAG, "Camera open failed");
            mListener.onComplete(null);
            return;
        }
        // setPreviewDisplay to Camera
        try {
            // The preview surface must be attached before startPreview; failures here are logged
            // and setup continues.
            mCamera.setPreviewDisplay(mSurfaceHolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mCamera.setPreviewCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initialization  Setting variables of PictureSize and Preview size
        mPictureWidth = 0;
        mPictureHeight = 0;
        mPreviewWidth = 0;
        mPreviewHeight = 0;
        Camera.Parameters previewParameters = mCamera.getParameters();
        if (previewParameters != null) {
            List<Size> pictureSize = previewParameters.getSupportedPictureSizes();
            if (pictureSize != null) {
                for (Size sz : pictureSize) {
                    // Keeps the widest 4:3 size under 1200 wide. For 1600x1200, 1024x768 and
                    // 640x480 it picks 1024x768. If no size fits, the first listed size is used.
                    if (sz.width * 3 == sz.height * 4 && sz.width < 1200) {
                        if (mPictureWidth < sz.width) {
                            mPictureWidth = sz.width;
                            mPictureHeight = sz.height;
                        }
                    }
                }
                if (mPictureWidth == 0) {
                    mPictureWidth = (pictureSize.get(0)).width;
                    mPictureHeight = (pictureSize.get(0)).height;
                }
                if (DBG) {
                    Log.v(TAG, "PictureSize Width: " + mPictureWidth + "Height :" + mPictureHeight);
                }
                List<Size> previewSize = previewParameters.getSupportedPreviewSizes();
                if (previewSize != null) {
                    for (Size sz : previewSize) {
                        // Same 4:3 rule with a 800-wide limit, so 800x600 is skipped and 640x480
                        // is chosen from the list 800x600, 640x480.
                        if (sz.width * 3 == sz.height * 4) {
                            if (mPreviewWidth < sz.width && sz.width < 800) {
                                mPreviewWidth = sz.width;
                                mPreviewHeight = sz.height;
                            }
                        }
                    }
                }
                // Falls back to the first supported preview size when no preview size matches.
                if (mPreviewWidth == 0) {
                    List<Size> fallbackSize = previewSize != null ? previewSize : pictureSize;
                    mPreviewWidth = (fallbackSize.get(0)).width;
                    mPreviewHeight = (fallbackSize.get(0)).height;
                }
            }
            if (DBG) {
                Log.v(TAG, "PreviewSize Width: " + mPreviewWidth + "Height :" + mPreviewHeight);
            }
            previewParameters.setPreviewSize(mPreviewWidth, mPreviewHeight);
            previewParameters.setPictureSize(mPictureWidth, mPictureHeight);

            List<String> supportedFocusModes = previewParameters.getSupportedFocusModes();
            if (supportedFocusModes != null) {
                // Continuous picture focus is preferred over plain auto focus. If neither is
                // supported, mIsAutofocus is false, so setFocus and cancelAutoFocus do nothing.
                mIsAutofocus = true;
                if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    previewParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    previewParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                } else {
                    mIsAutofocus = false;
                    Log.v(TAG, "No focus mode");
                }
            }
            mZoomMax = previewParameters.getMaxZoom();
            // Parameters are applied before startPreview so the chosen sizes and focus mode are in
            // effect when frames start.
            mCamera.setParameters(previewParameters);
        }
        try {
            if (DBG) {
                Log.d(TAG, "Camera.startPreview()");
            }
            mCamera.startPreview();
        } catch (Exception e) {
            // A failed start is reported as onComplete(null), but the rotation is still computed
            // below.
            mListener.onComplete(null);
        }
        int rotation = 0;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(0, cameraInfo);
        // The index of the opened camera is used here, so a front camera at any index is read.
        Camera.getCameraInfo(cameraId, cameraInfo);
        int degrees = 0;
        rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
        // Converts the display rotation constant into degrees for the orientation formula.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        // Front cameras are mirrored, so the sum is inverted. With orientation 270 and degrees 90
        // it gives (270+90)%360=0, then (360-0)%360=0. A back camera with orientation 90 and
        // degrees 0 gives (90-0+360)%360=90.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            mCameraDegree = (cameraInfo.orientation + degrees) % 360;
            mCameraDegree = (360 - mCameraDegree) % 360;
        } else {
            mCameraDegree = (cameraInfo.orientation - degrees + 360) % 360;
        }
        mCamera.setDisplayOrientation(mCameraDegree);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        int curOrientation = changedView.getResources().getConfiguration().orientation;

        if (DBG) {
            Log.d(TAG, "onVisibilityChanged() : " +
                    "visibility = " + visibility +
                    "     Prev = " + mPrevOrientation +
                    "  Changed = " + curOrientation);
        }

        // The first call only records the orientation. Later, if the view becomes visible in a
        // different orientation, the listener gets onOrientationChanged and neither the visibility
        // event nor the superclass call is forwarded.
        if (mPrevOrientation == 0) {
            mPrevOrientation = curOrientation;
        } else if (visibility == VISIBLE) {
            if (mPrevOrientation != curOrientation) {
                mListener.onOrientationChanged();
                return;
            }
        }

        mListener.onVisibilityChanged(visibility);
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Called for every preview frame once initCamera has registered this view, so
        // mPreviewCallback must be set by then.
        mPreviewCallback.OnPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (DBG) {
            Log.d(TAG, "surfaceCreated()");
        }
        initCamera();
        mIsPreviewCreated = true;

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (DBG) {
            Log.d(TAG, "surfaceDestroyed()");
        }
        // Releasing here frees the camera whenever the surface goes away; the next surfaceCreated
        // opens it again.
        stop();
    }

    public void setFocus(Rect rect) {
        if (!mIsAutofocus) {
            return;
        }
        if (mCamera == null) {
            Log.v(TAG, "Camera is not created yet.");
            return;
        }
        if (!mIsPreviewCreated) {
            Log.v(TAG, "Preview of Camera is not  created yet.");
            return;
        }
        // Weight 1000 is the highest weight Camera.Area accepts; the rect is in the camera's
        // focus-area coordinates.
        Camera.Area area = new Camera.Area(rect, 1000);
        ArrayList<Camera.Area> areaList = new ArrayList<Camera.Area>();
        areaList.add(area);

        Camera.Parameters param = mCamera.getParameters();
        if (param.getMaxNumFocusAreas() > 0) {
            param.setFocusAreas(areaList);
        }
        // Switches to auto focus even if continuous focus was chosen, because autoFocus runs a
        // single focus pass. autoFocus(null) starts it without a completion callback.
        param.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        mCamera.setParameters(param);
        try {
            mCamera.autoFocus(null);
        } catch (RuntimeException ex) {
            Log.v(TAG, "autoFocus is failed");
        }
    }

    public void setZoom(int zoom) {
        if (mCamera == null) {
            Log.v(TAG, "camera open error");
            return;
        }
        if (zoom < 0) {
            // The input is a percentage clamped to 0..100, then scaled by integer division. With
            // zoom 50 and mZoomMax 30 the index is 50*30/100=15.
            zoom = 0;
        }
        if (zoom > 100) {
            zoom = 100;
        }
        Camera.Parameters param = mCamera.getParameters();
        zoom = zoom * mZoomMax / 100;
        param.setZoom(zoom);
        mCamera.setParameters(param);
    }

    public void takePicture() {
        if (DBG) {
            Log.d(TAG, "takePicture()");
        }
        if (mCamera == null) {
            Log.v(TAG, "camera is not created");
            return;
        }
        try {
            AudioManager.OnAudioFocusChangeListener listener = new AudioManager.OnAudioFocusChangeListener() {
                public void onAudioFocusChange(int focusChange) {
                    if (DBG) {
                        Log.d(TAG, "OnAudioFocusChange");
                    }
                }
            };
            AudioManager manager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            // Transient audio focus is taken and released right away, before the capture starts.
            manager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            manager.abandonAudioFocus(listener);
            // The JPEG arrives later through pictureListener, which passes it to the listener's
            // onComplete.
            mCamera.takePicture(shutterListener, null, pictureListener);
        } catch (RuntimeException ex) {
            Log.v(TAG, "exsynos takepicture exception");
        }
    }

    /**
     * Safe to call repeatedly; once mCamera is null it does nothing.
     */
    public void stop() {
        if (DBG) {
            Log.d(TAG, "stop()");
        }
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public interface OnSpenBaseFrameViewListener {
        void onVisibilityChanged(int visibility);

        void onOrientationChanged();

        void onComplete(byte[] jpgData);
    }

    public interface OnPreviewCallback {
        void OnPreview();
    }

    /**
     * called when the pressing the 'take picture' button
     */
    public final Camera.ShutterCallback shutterListener = new Camera.ShutterCallback() {
        public void onShutter() {
        }
    };

    /**
     * Call when the picture is complete
     */
    public final Camera.PictureCallback pictureListener = new Camera.PictureCallback() {
        // Null data is dropped, so the listener gets no onComplete call for it.
        public void onPictureTaken(byte[] data, Camera camera) {
            if (DBG) {
                Log.d(TAG, "onPictureTaken()");
            }
            if (data != null) {
                if (mListener != null) {
                    if (DBG) {
                        Log.v(TAG, "start oncomplete");
                    }
                    mListener.onComplete(data);
                }
            }
        }
    };
}
