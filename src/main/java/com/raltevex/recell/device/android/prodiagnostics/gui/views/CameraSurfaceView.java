package com.raltevex.recell.device.android.prodiagnostics.gui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.tests.CameraTest;
import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;

import java.io.IOException;
import java.util.List;

/**
 * This basic SurfaceView can contain the preview of the camera.
 * When the {@link android.hardware.Camera} is opened and the surface of this
 * SurfaceView is available, the camera preview status of the
 * {@link CameraTest} is set to success.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public SurfaceHolder surfaceHolder;
    public Camera camera;
    public boolean previewRunning;
    public CameraTest cameraTest;
    public Display display;
    public boolean surfaceReady = false;

    /**
     * Creates a new {@link CameraSurfaceView}.
     *
     * @param context    the application context
     * @param cameraTest the camera test responsible for opening the camera (mandatory)
     */
    public CameraSurfaceView(Context context, CameraTest cameraTest) {
        super(context);
        this.cameraTest = cameraTest;
        this.cameraTest.openCamera();
        camera = this.cameraTest.getCamera();
        if (camera == null) {
            this.cameraTest.notifyPreviewFailure();
            return;
        }
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // The surface is placed on top of the window and made translucent, so the preview draws
        // above other views.
        setZOrderOnTop(true);
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        // Display orientation derived from the camera's natural angle
        int displayRotation = this.cameraTest.isFrontFacing() ? (360 - this.cameraTest.getCameraNaturalAngle() % 360) % 360 : (this.cameraTest.getCameraNaturalAngle() + 360) % 360;
        camera.setDisplayOrientation(displayRotation);
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();

        /* Use only one size: the last supported preview size */
        Camera.Size size = previewSizes.get(previewSizes.size()-1);
        surfaceHolder.setFixedSize(size.height, size.width);
        parameters.setPreviewSize(size.width, size.height);
        camera.setParameters(parameters);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Creates a new {@link CameraSurfaceView}.
     *
     * @param context the context
     */
    public CameraSurfaceView(Context context) {
        super(context);
    }

    /**
     * Creates a new {@link CameraSurfaceView}.
     *
     * @param context   the context
     * @param attrs the attributes
     */
    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates a new {@link CameraSurfaceView}.
     *
     * @param context  the context
     * @param attrs the attributes
     * @param defStyle the style resource
     */
    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Creates a new {@link CameraSurfaceView}.
     *
     * @param context  the context
     * @param attrs the attributes
     * @param defStyleAttr the style resource of the attributes
     * @param defStyleRes  the style resource
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * This method can be called after the camera manager is released and the activity re-started.
     * In the last step from resuming the activity, it can call this method to restart the preview.
     *
     * @param cameraTest the camera test responsible for opening the camera (mandatory)
     * @param display    the display where the camera preview is shown
     */
    public void init(CameraTest cameraTest, Display display) {
        init(cameraTest, display, true);
    }

    /**
     * Setups the camera to do the test. The method is called after the surface is created.
     */
    public final void setupPreview() {
        // A preview starts only once both the camera is open and the surface exists; either
        // callback may come first, so each calls this method and the later one does the work.
        if (!cameraTest.getIsCameraOpen()) {
            cameraTest.getLogger().log(Logger.Level.INFO, "Try to initialize surface but camera not open; this is fine unless the surface wasn't created on a different attempt");
            return;
        }
        if (!surfaceReady) {
            cameraTest.getLogger().log(Logger.Level.INFO, "Try to initialize surface but surface hasn't been created yet; this is fine unless the camera was not open on a different attempt");
            return;
        }

        boolean retry = false;

        try {
            // Size camera preview depending on preview size
            Camera.Parameters parameters = camera.getParameters();

            // Ratio of preview height to preview width
            float sizeRatio = (float) parameters.getPreviewSize().height / parameters.getPreviewSize().width;

            // The action bar height is taken off the available screen height
            TypedValue tv = new TypedValue();
            int actionBarHeight = 0;
            if (ProDiagnostics.getInstance().getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            }

            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight() - actionBarHeight;

            ViewGroup.LayoutParams params = getLayoutParams();
            // For example, a 480 by 640 preview gives a ratio of 0.75; on a 1080 by 1700 area it
            // is height-limited, so the layout becomes 1275 by 1700.
            if (sizeRatio > (float) screenWidth / screenHeight) {
                params.width = screenWidth;
                params.height = (int) (screenWidth / sizeRatio);
            } else {
                params.width = (int) (screenHeight * sizeRatio);
                params.height = screenHeight;
            }
            setLayoutParams(params);

            camera.setPreviewDisplay(surfaceHolder);
            startPreview();
        } catch (IOException | RuntimeException e) {
            // Any IOException or runtime error while sizing or starting the preview is reported to
            // the test as a preview failure.
            retry = true;
            cameraTest.getLogger().log(Logger.Level.ERROR, e);
        }
        if (retry) {
            cameraTest.notifyPreviewFailure();
        } else {
            cameraTest.notifyPreviewStarted();
        }
    }

    /**
     * This method can be called after the camera manager is released and the activity re-started.
     * In the last step from resuming the activity, it can call this method to restart the preview.
     *
     * @param cameraTest        the camera test responsible for opening the camera (mandatory)
     * @param display           the display where the camera preview is shown
     * @param updateOrientation decides if the camera orientation will be updated
     */
    public void init(CameraTest cameraTest, Display display, boolean updateOrientation) {
        this.cameraTest = cameraTest;
        this.display = display;

        this.cameraTest.openCamera();
        camera = this.cameraTest.getCamera();

        if (camera == null) {
            this.cameraTest.notifyPreviewFailure();
            return;
        }

        // Continuous focus is requested only when the test allows focusing, the app is not in
        // robot mode, and the device descriptor asks for it; if the camera rejects it, the error
        // is logged and setup continues.
        if (!cameraTest.isCameraFocusDisabled() && !BuildConfigUtils.isInRobotMode() && DeviceDescriptorManager.getInstance().getDeviceDescriptor().useContinuousFocus()) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            } catch (RuntimeException e) {
                Log.e("CameraTest", e.getMessage());
            }
        }

        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // Passing false keeps the display orientation the camera already has.
        if (updateOrientation) {
            // Display orientation derived from the camera's natural angle
            int displayRotation = this.cameraTest.isFrontFacing() ? (360 - this.cameraTest.getCameraNaturalAngle() % 360) % 360 : (this.cameraTest.getCameraNaturalAngle() + 360) % 360;
            camera.setDisplayOrientation(displayRotation);
        }
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // Runs setup right away in case the surface already exists; otherwise surfaceCreated will
        // run it.
        setupPreview();
    }

    /**
     * Starts the preview of the camera.
     */
    public void startPreview() {
        // The previewRunning flag makes repeated start calls do nothing.
        if (!previewRunning) {
            if (camera != null) {
                camera.startPreview();
                previewRunning = true;
            }
        }
    }

    /**
     * Stops the preview of the camera.
     */
    public void stopPreview() {
        if (previewRunning) {
            if (camera != null) {
                try {
                    camera.stopPreview();
                    // The flag is cleared only after stopping succeeds, so after a failure it
                    // still reads as running.
                    previewRunning = false;
                } catch (RuntimeException e) {
                    Log.e(CameraSurfaceView.class.getSimpleName(), e.getMessage());
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        setupPreview();
    }

    /**
     * Closing the camera and clearing both readiness flags means the next surfaceCreated or init
     * must reopen the camera before a preview starts again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        cameraTest.closeCamera();
        cameraTest.setIsCameraOpen(false);
        surfaceReady = false;
        previewRunning = false;
    }


}
