/*
 * Runs a camera diagnostic as a polling state machine: each state method returns the next
 * TestState, and TimerTestState re-polls after the given milliseconds. Callbacks from the legacy
 * Camera, camera2, MediaPlayer and the start button set AtomicBoolean flags, and the polling
 * states read them. Both paths start at waitStartOfPreview, then go to waitPictureRequest (button
 * mode) or waitPrePictureDelay (timer mode). Camera2 captures inside waitPictureRequest; the
 * legacy path runs setPictureSize, focusCamera and waitAutoFocusComplete first. Both end in
 * waitPictureTaken and showPictureZoomInstructions. init allocates the flags, setup resets them
 * and picks the camera, and the JPEG always lands in the private file FILE_NAME.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.AudioManager;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger.Level;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.Camera2APITestActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.CameraTestActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.StartButtonTestActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The class is its own autofocus, shutter, JPEG, sound-completion and start-button callback, so it
 * passes `this` to camera.autoFocus, camera.takePicture and the shutter MediaPlayer. Subclasses
 * must supply the legacy open routine, the picture sample size, the description text and the
 * facing.
 */
public abstract class CameraTest extends Test implements Camera.AutoFocusCallback, Camera.PictureCallback, Camera.ShutterCallback, MediaPlayer.OnCompletionListener, StartButtonTestActivity.StartButtonInterface {
    public enum StartMode {
        BUTTON("buttonMode"),
        TIMER("timerMode");

        /**
         * Matches the argument text against each constant's value, ignoring case, so "TIMERMODE"
         * gives TIMER. A null text never matches because equalsIgnoreCase(null) is false, and any
         * text that matches nothing falls back to BUTTON.
         */
        public static StartMode fromString(String text) {
            for (StartMode m : values()) {
                if (m.getValue().equalsIgnoreCase(text)) {
                    return m;
                }
            }

            return BUTTON;
        }

        public String value;

        private StartMode(String text) {
            this.value = text;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Implemented by the UI side. Every call in this class first checks that observer is not null,
     * because the observer can be detached at any time through clearCameraTestObserver.
     */
    public interface CameraTestObserver {
        void onCamera2Opened();
        void showToast(String message);
        void cancelToast();
        void notifyPictureReady();
        void displayErrorMessage(String message);
    }

    /**
     * These names make up getValidTestAuditModes. BadQuality lowers the JPEG quality and the
     * capture size in both camera paths, and ImageNoise suppresses the zoom help toast.
     */
    public static final String AUDIT_MODE_BLACK_PHOTO = "BlackPhoto";
    public static final String AUDIT_MODE_IMAGE_NOISE = "ImageNoise";
    public static final String AUDIT_MODE_PURPLE_HUE = "PurpleHueShift";
    public static final String AUDIT_MODE_BAD_QUALITY = "BadQuality";
    public static final String AUDIT_MODE_FOGGY = "Foggy";

    public static final String DUAL_PRIMARY_MODE_SECONDARY = "secondary";
    public static final String TRIAL_PRIMARY_MODE_TERTIARY = "tertiary";

    /**
     * Written with MODE_PRIVATE, so each capture replaces the previous file in the app's internal
     * storage; both the legacy and the camera2 paths use this name.
     */
    public static final String FILE_NAME="cameratest.jpg";

    /**
     * JPEG quality on the 1 to 100 scale. The legacy path passes it as an int, and camera2 needs a
     * byte for CaptureRequest.JPEG_QUALITY.
     */
    public static final int JPG_QUALITY_AUDIT = 12;

    public static final String PARAMETER_HUAWEI_DUAL_PRIMARY_MODE = "hw-dual-primary-mode";
    public static final String PARAMETER_HUAWEI_TRIAL_PRIMARY_MODE = "hw-trial-primary-mode";

    /**
     * Legacy camera handle. closeCamera releases it and sets it back to null.
     */
    @Deprecated public Camera camera;

    public StartMode mode;
    public AudioManager audioManager;
    public MediaPlayer shutterPlayer;
    public int savedVolume;
    public CameraTestObserver observer;
    public boolean cameraFocusDisabled;
    /**
     * These flags are set from camera, ImageReader and UI callbacks that may run on other threads,
     * and the polling state methods read them, hence the atomics. init allocates them once and
     * setup clears them for each run.
     */
    public AtomicBoolean autoFocusComplete;
    public AtomicBoolean pictureTaken;
    public AtomicBoolean pictureRequested;
    public AtomicBoolean started;
    /**
     * Nanoseconds, compared with System.nanoTime() differences. setArgument multiplies the
     * prePictureDelay value by 1,000,000, so 2000 becomes 2,000,000,000 ns, that is 2 s.
     */
    public long delay;
    /**
     * Shared reference time for the pre-picture delay and for the 6-second help toast intervals.
     * waitStartOfPreview sets it first, and each help toast resets it.
     */
    public long lastTimestamp;
    public AtomicBoolean previewStarted;
    public AtomicBoolean previewFailed;
    public AtomicBoolean isCameraOpen;
    /**
     * Only the legacy setPictureSize sets this. While it is true, the help and zoom toasts are not
     * shown.
     */
    public boolean pictureFitsScreen;
    public int cameraNaturalAngle;
    /**
     * True on API 21 and above. It selects the activity class, the capture path and how the
     * natural angle is found.
     */
    public boolean camera2Enabled;
    public CameraDevice cameraDevice;
    public Handler backgroundHandler;
    /**
     * First SurfaceTexture output size from openCamera2; it stays null when the stream
     * configuration map is missing.
     */
    public Size bufferSize;
    public CameraManager cameraManager;
    public CameraDevice.StateCallback deviceStateCallback;
    /**
     * Taken from the device descriptor's map for this test type in setup, else CAMERA_FACING_BACK,
     * which is 0. It is used as both the legacy index and the camera2 id string.
     */
    public int cameraId;

    @Override
    public boolean doesRunInBackground() {
        return true;
    }

    @Override
    public TestState getPreconditionState() {
        return null;
    }

    /**
     * Joins the hardware error text and the fail text with " - ". Nothing is shown when no
     * observer is attached.
     */
    public void displayCameraFailure() {
        if (this.observer != null) {
            String deviceFailureMessage = getContext().getString(R.string.camera_test_hardware_error);
            this.observer.displayErrorMessage(deviceFailureMessage + " - " + getContext().getString(R.string.fail_html));
        }
    }

    /**
     * Converts the camera2 lens facing of cameraId into the legacy facing constant. It then takes
     * the orientation of the first legacy camera with that facing, which may not be the same
     * physical camera when several share a facing. Any facing other than FRONT counts as back. If
     * no camera matches, the previous angle stays. cameraManager must already be set by
     * initCamera2.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void updateCameraNaturalAngle() {
        try {
            int lensFacing = this.cameraManager.getCameraCharacteristics(String.valueOf(cameraId)).get(CameraCharacteristics.LENS_FACING);
            int requestedFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
            if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                // caller wants front facing camera (self-facing)
                requestedFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            }

            int nCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < nCameras; i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == requestedFacing) {
                    setCameraNaturalAngle(info.orientation);
                    break;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before openCamera2, which needs both the manager and this callback. onOpened
     * records the device, marks it open, clears previewFailed and tells the observer.
     * onDisconnected forgets the device. onError shows the failure and marks the result FAIL,
     * leaving cameraDevice and isCameraOpen as they were.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void initCamera2() {
        deviceStateCallback = new CameraDevice.StateCallback() {
            @Override
            public void onOpened(CameraDevice device) {
                cameraDevice = device;
                isCameraOpen.set(true);
                previewFailed.set(false);
                if (observer != null) {
                    observer.onCamera2Opened();
                }
            }

            @Override
            public void onDisconnected(CameraDevice device) {
                cameraDevice = null;
                isCameraOpen.set(false);
            }

            @Override
            public void onError(CameraDevice device, int error) {
                displayCameraFailure();
                setSystemResult(TestResult.TestExecutionResult.FAIL);
            }
        };

        cameraManager = (CameraManager)this.getContext().getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * Opening is asynchronous: the outcome arrives in deviceStateCallback, and a null handler
     * means the calling thread's looper delivers it. A SecurityException, for example when the
     * camera permission is missing, marks the camera closed. A CameraAccessException is only
     * printed.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void openCamera2() {
        try {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(String.valueOf(this.getCameraId()));
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map != null) {
                // Takes the first size in the platform's listing order, which is not guaranteed to
                // be the largest.
                bufferSize = map.getOutputSizes(SurfaceTexture.class)[0];
            }
            try {
                cameraManager.openCamera(String.valueOf(this.getCameraId()), deviceStateCallback, null);
            } catch (SecurityException e) {
                Log.e("CameraTest", "Couldn't access camera", e);
                cameraDevice = null;
                isCameraOpen.set(false);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a still-capture request on the open cameraDevice, which must not be null. It uses
     * auto control and auto exposure, and in the BadQuality audit it also sets JPEG quality 12. On
     * CameraAccessException it marks the camera closed and returns null.
     */
    @RequiresApi(api = 21)
    public CaptureRequest.Builder createCaptureRequestBuilder() {
        try {
            CaptureRequest.Builder builder = getCameraDevice().createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);

            if (isOperatorAuditTest()) {
                String mode = getAuditMode();
                // getAuditMode is not null here in audit runs, because setup defaults it to
                // BlackPhoto.
                if (mode.equals(AUDIT_MODE_BAD_QUALITY)) {
                    builder.set(CaptureRequest.JPEG_QUALITY, (byte) JPG_QUALITY_AUDIT);
                }
            }

            builder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            builder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);

            return builder;
        } catch (CameraAccessException e) {
            Log.e("CameraTest", "Couldn't access camera: " + e.getMessage());
            cameraDevice = null;
            isCameraOpen.set(false);
            return null;
        }
    }

    public void setBackgroundHandler(Handler handler) {
        this.backgroundHandler = handler;
    }

    /**
     * Clears the observer only if it is the same instance that is registered, so an older UI
     * detaching late does not remove a newer one.
     */
    public void clearCameraTestObserver(CameraTestObserver observer) {
        if (this.observer == observer) {
            this.observer = null;
        }
    }

    /**
     * Does work only while isCameraOpen is true. It clears the flag first, so repeated calls are
     * no-ops. A legacy camera gets its flash switched off, its preview stopped and its callback
     * cleared, then is released and set to null. A camera2 device is closed, but the cameraDevice
     * reference is kept.
     */
    public void closeCamera() {
        if (isCameraOpen.get()) {
            this.isCameraOpen.set(false);

            if (camera != null) {
                // Retakes the lock in case the camera was unlocked, before its parameters are read
                // and changed.
                this.camera.lock();
    
                Camera.Parameters parameters = this.camera.getParameters();
                String flashMode = parameters.getFlashMode();
                if (flashMode != null && !flashMode.equals(Camera.Parameters.FLASH_MODE_OFF)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    this.camera.setParameters(parameters);
                }
              
                this.camera.stopPreview();
                this.camera.setPreviewCallback(null);
                this.camera.release();
                this.camera = null;
            }

            if (cameraDevice != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cameraDevice.close();
                }
            }
        }
    }

    public Size getBufferSize() {
        return bufferSize;
    }

    public abstract int getPictureSampleSize();

    public abstract void updateDescription();

    public abstract boolean isFrontFacing();

    public Camera getCamera() {
        return this.camera;
    }

    @RequiresApi(21)
    public CameraDevice getCameraDevice() {
        return cameraDevice;
    }

    /**
     * Chooses the UI that matches the camera API chosen in init.
     */
    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return this.camera2Enabled ? Camera2APITestActivity.class : CameraTestActivity.class;
    }

    public int getCameraId() {
        return cameraId;
    }

    @RequiresApi(21)
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public int getCameraNaturalAngle() {
        return cameraNaturalAngle;
    }

    @Override
    public String getButtonString() {
        return getContext().getString(R.string.start);
    }

    /**
     * Returns the delay in nanoseconds, boxed as Long.
     */
    public Long getDelay() {
        return this.delay;
    }

    @Override
    public TestState getFirstRunState() {
        // The third argument names the handler method, here waitStartOfPreview below; every state
        // built in this class follows the same pairing.
        return new TestState(this, "WAIT_START_OF_PREVIEW", "waitStartOfPreview");
    }

    @Override
    public int getInstructionDialogMessage() {
        return R.string.camera_test_instruction_dialog;
    }

    public boolean getIsCameraOpen() {
        return this.isCameraOpen.get();
    }

    public StartMode getMode() {
        return this.mode;
    }

    @Override
    public List<String> getPermissions() {
        List<String> permissions = new ArrayList<String>();
        permissions.add(Manifest.permission.CAMERA);
        return permissions;
    }

    @Override
    public List<String> getValidTestAuditModes() {
        List<String> modes = new ArrayList<String>();
        modes.add(AUDIT_MODE_BLACK_PHOTO);
        modes.add(AUDIT_MODE_IMAGE_NOISE);
        modes.add(AUDIT_MODE_PURPLE_HUE);
        modes.add(AUDIT_MODE_BAD_QUALITY);
        modes.add(AUDIT_MODE_FOGGY);
        return modes;
    }

    /**
     * Allocates the flags and resets the argument-driven fields to their defaults: no delay,
     * button mode, focus enabled. These defaults hold until setArgument changes them.
     */
    @Override
    public void init() {
        super.init();

        // Our variables
        this.delay = 0;
        this.observer = null;
        this.mode = StartMode.BUTTON;
        this.started = new AtomicBoolean();
        this.autoFocusComplete = new AtomicBoolean();
        this.pictureTaken = new AtomicBoolean();
        this.pictureRequested = new AtomicBoolean();
        this.previewStarted = new AtomicBoolean();
        this.previewFailed = new AtomicBoolean();
        this.isCameraOpen = new AtomicBoolean();
        this.cameraFocusDisabled = false;
        this.pictureFitsScreen = false;

        this.camera2Enabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public boolean isCameraFocusDisabled () {
        return this.cameraFocusDisabled;
    }

    public boolean isPreviewStarted() {
        return this.previewStarted.get();
    }

    public boolean didPreviewFailed() {
        return this.previewFailed.get();
    }

    /**
     * The activity calls these notify methods to tell the polling states about preview and picture
     * events.
     */
    public void notifyPictureTaken() {
        logger.log(Level.INFO, "Picture taken");
        this.pictureTaken.set(true);
    }

    public void notifyPreviewFailure() {
        logger.log(Level.ERROR, "Preview failure");
        this.previewFailed.set(true);
    }

    public void notifyPreviewStarted() {
        logger.log(Level.INFO, "Preview started");
        this.previewStarted.set(true);
    }

    public void notifyPreviewStopped() {
        logger.log(Level.INFO, "Preview stopped");
        this.previewStarted.set(false);
    }

    @Override
    public void onAutoFocus(boolean complete, Camera camera) {
        logger.log(Level.INFO, "Auto focus complete with state %1$b", complete);
        if (complete) {
            this.autoFocusComplete.set(true);
        }
        else {
            if (this.observer != null) {
                this.observer.showToast("Autofocus failed");
            }
            camera.autoFocus(this);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (this.audioManager != null) {
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.savedVolume, 0);
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        logger.log(Level.INFO, "Picture taken");

        // Store data in file using internal storage mode.
        FileOutputStream outputStream;
        try {
            outputStream = getContext().openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            outputStream.write(data);
            outputStream.close();
        }
        catch (IOException e) {
            logger.log(Level.ERROR, e);
        }

        this.pictureTaken.set(true);
    }

    @Override
    public void onShutter() {
        logger.log(Level.INFO, "On shuter event. Playing shutter sound");
        
        AudioManager audio = this.audioManager;
        if (audio != null) {
            this.savedVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            int streamMaxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, streamMaxVolume, 0);
        }

        this.shutterPlayer = MediaPlayer.create(getContext(), R.raw.camera_shutter);

        try {
            this.shutterPlayer.setOnCompletionListener(this);
            this.shutterPlayer.start();
        }
        catch (IllegalStateException e) {
            logger.log(Level.ERROR, e);
        }
    }

    @Override
    public void onStart() {
        this.started.set(true);
    }

    /**
     * Passes true, so this overload always uses the legacy API, even when camera2Enabled is true.
     */
    public void openCamera() {
        openCamera(true);
    }

    @Deprecated
    public abstract void openDeprecatedCamera();

    public void openCamera(boolean forceDeprecated) {
        if (!this.camera2Enabled || forceDeprecated) {
            openDeprecatedCamera();
        }
        else {
            openCamera2();
        }
    }

    /**
     * Sets the flag that waitPictureRequest polls.
     */
    public void requestPicture() {
        logger.log(Level.INFO, "Picture requested");
        this.pictureRequested.set(true);
    }

    @Override
    public boolean setArgument(Argument argument) {
        if (argument.getName().equals("prePictureDelay")) {
            this.delay = Argument.getLongValue(argument.getValue()) * 1000000L;
            this.updateDescription();
        
            return true;
        }
        else if (argument.getName().equals("startMode")) {
            this.mode = StartMode.fromString(argument.getValue());
            this.updateDescription();
        
            return true;
        }
        else if (argument.getName().equals("disableCameraFocus")) {
            this.cameraFocusDisabled = Argument.getBooleanValue(argument.getValue());
        
            return true;
        }
        else {
            return super.setArgument(argument);
        }
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public void setCameraNaturalAngle(int angle) {
        cameraNaturalAngle = angle;
    }

    public void setCameraTestObserver(CameraTestObserver observer) {
        this.observer = observer;
    }

    public void setIsCameraOpen(boolean isOpen) {
        isCameraOpen.set(isOpen);
    }

    /**
     * Legacy only; on camera2 it goes straight to FOCUS_CAMERA. Picks the largest supported
     * picture size within the descriptor's maximum, decides whether that picture fits the screen,
     * and applies the size.
     */
    @SuppressWarnings("deprecation")
    public TestState setPictureSize() {
        logger.log(Level.INFO, "Setting picture size");

        if(!this.camera2Enabled) {


            DeviceDescriptor descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        
            Camera.Parameters params = this.camera.getParameters();
            Camera.Size maximumSize = descriptor.getMaximumCameraPictureSize(this.camera);
            Camera.Size sizeChosen = this.camera.new Size(0, 0);

            // A size replaces the current choice only if it is strictly wider and strictly taller.
            // From 0x0 with a 4000x3000 maximum, 3264x2448 then 4000x3000 gives 4000x3000, and
            // 4160x3120 is skipped. If nothing fits, 0x0 is applied.
            for (Camera.Size size : params.getSupportedPictureSizes()) {
                if (size.width <= maximumSize.width && size.height <= maximumSize.height) {
                    if (size.width > sizeChosen.width && size.height > sizeChosen.height) {
                        sizeChosen = size;
                    }
                }
            }

            // The button bar height stays 0 when the context is not an Activity or the layout has
            // no buttonBar view.
            int buttonBarHeight = 0;
            if (getContext() instanceof Activity) {
                RelativeLayout layout = (RelativeLayout)((Activity)getContext()).findViewById(R.id.buttonBar);

                if (layout != null) {
                    buttonBarHeight = layout.getHeight();
                }
            }

            // Determine if the picture will fit in the screen
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            // The picture height is compared with the screen width, and the width with the height
            // minus the button bar, because the picture is shown rotated to portrait. Both are in
            // dp, using the density truncated to an int and at least 1; for example, a width of
            // 1080 px at density 2.625 counts as 1080/2 = 540.
            int densityDivisor = Math.max(1, (int)metrics.density);
            if (sizeChosen.height <= (metrics.widthPixels / densityDivisor) && sizeChosen.width < ((metrics.heightPixels - buttonBarHeight)/ densityDivisor)) {
                this.pictureFitsScreen = true;
            }

            params.setPictureSize(sizeChosen.width, sizeChosen.height);
            this.camera.setParameters(params);
        }
        // Both API paths move on to focusing next.
        return new TestState(this, "FOCUS_CAMERA", "focusCamera");
    }

    @Override
    public void setup() {
        super.setup();

        this.started.set(false);
        this.autoFocusComplete.set(false);
        this.pictureTaken.set(false);
        this.pictureRequested.set(false);
        this.previewStarted.set(false);
        this.previewFailed.set(false);
        this.audioManager = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);

        // Gives audit runs a non-null mode, which the later getAuditMode().equals calls rely on.
        if (this.isOperatorAuditTest() && getAuditMode() == null) {
            this.setAuditMode(AUDIT_MODE_BLACK_PHOTO);
        }

        Map<?, ?> cameraMap = DeviceDescriptorManager.getInstance().getDeviceDescriptor().getCameraIdMap();
        String camIdValue = (String) cameraMap.get(getTestType());
        if (camIdValue != null) {
            this.cameraId = Integer.valueOf(camIdValue);
        } else {
            // assign default value
            this.cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        if (this.camera2Enabled) {
            initCamera2();
            updateCameraNaturalAngle();
        } else {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(this.getCameraId(), info);
            int offset = DeviceDescriptorManager.getInstance().getDeviceDescriptor().getFrontCameraNaturalAngleOffset();
            setCameraNaturalAngle(info.orientation + offset);
        }
    }

    @Override
    public boolean supportsOperatorAuditTesting() {
        return true;
    }

    @Override
    public void teardown() {
        this.closeCamera();
        this.isCameraOpen.set(false);

        if (this.audioManager != null) {
            this.audioManager = null;
        }
        if (this.shutterPlayer != null) {
            this.shutterPlayer.release();
        }
    }

    @Deprecated
    @SuppressLint("NewApi")
	public TestState waitAutoFocusComplete() {
        if (!this.camera2Enabled) {
            if (this.autoFocusComplete.get()) {
                this.logger.log(Level.INFO, "Detected auto focus complete in wait auto focus complete state");

                // BadQuality keeps the current size unless a supported size lies within 0.1 of the
                // 1.77 ratio, and the last such size in the list wins. For example, 1920x1080
                // (about 1.778) qualifies, while 1600x1200 (1.333) does not.
                if (this.isOperatorAuditTest() && this.getAuditMode().equals(AUDIT_MODE_BAD_QUALITY)) {
                    if (!this.camera2Enabled) {
                        Camera.Parameters params = this.camera.getParameters();
                        int width = params.getPictureSize().width;
                        int height = params.getPictureSize().height;
                        double targetAspectRatio = 1.77;
                        List<Camera.Size> sizes = params.getSupportedPictureSizes();
                        for (Camera.Size size : sizes) {
                            float ratio = (float) size.width / size.height;
                            if (Math.abs(ratio - targetAspectRatio) < 0.1) {
                                width = size.width;
                                height = size.height;
                            }
                        }
                        params.setJpegQuality(JPG_QUALITY_AUDIT);
                        params.setPictureSize(width, height);
                        this.camera.setParameters(params);
                    }
                }

                this.logger.log(Level.INFO, "Taking picture");

                if (!this.camera2Enabled) {
                    this.camera.enableShutterSound(false);
                    // No raw callback. `this` receives the shutter event and the JPEG data, and
                    // onPictureTaken sets pictureTaken.
                    this.camera.takePicture(this, null, this);
                }

                return new TestState(this, "WAIT_PICTURE_TAKEN", "waitPictureTaken");
            }
            else {
                return new TimerTestState(this, "WAIT_AUTO_FOCUS_COMPLETE", "waitAutoFocusComplete", 250);
            }
        } else {
            return new TestState(this, "WAIT_PICTURE_TAKEN", "waitPictureTaken");
        }
    }

    /**
     * Polls every 250 ms. Until a picture is requested it shows a help toast every 6 s while the
     * picture does not fit the screen. On camera2 it captures one JPEG here; on the legacy API it
     * hands over to setPictureSize.
     */
    public TestState waitPictureRequest() {
        // The user has chosen to take a picture
        if (this.pictureRequested.get()) {
            this.logger.log(Level.INFO, "User requested picture");

            // No need for instructions
            if (this.observer != null) {
                this.observer.cancelToast();
            }

            if (this.camera2Enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    CameraDevice cameraDevice = getCameraDevice();
                    StreamConfigurationMap map = getCameraManager()
                            .getCameraCharacteristics(cameraDevice.getId())
                            .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    int width, height;
                    // The first listed JPEG size is used, except in the BadQuality audit or when
                    // the map is missing; then a fixed 640x480 is used.
                    if (map != null && !(isOperatorAuditTest() && getAuditMode().equals(AUDIT_MODE_BAD_QUALITY))
                            ) {
                        Size[] jpegSizes = map.getOutputSizes(ImageFormat.JPEG);
                        width = jpegSizes[0].getWidth();
                        height = jpegSizes[0].getHeight();
                    } else {
                        width = 640;
                        height = 480;
                    }

                    // One buffered image is enough, since only one still is captured.
                    ImageReader reader = ImageReader.newInstance(width, height, ImageFormat.JPEG, 1);
                    List<Surface> outputSurfaces = new ArrayList<Surface>();
                    outputSurfaces.add(reader.getSurface());

                    final CaptureRequest.Builder captureBuilder = createCaptureRequestBuilder();
                    captureBuilder.addTarget(reader.getSurface());

                    // Runs on backgroundHandler. A JPEG Image has one plane, so plane 0 holds the
                    // whole compressed file. It is copied into an array of the buffer's capacity
                    // and written to FILE_NAME, and pictureTaken lets waitPictureTaken continue.
                    reader.setOnImageAvailableListener(
                            new ImageReader.OnImageAvailableListener() {
                                @Override
                                public void onImageAvailable(ImageReader reader) {
                                    Image image = null;
                                    image = reader.acquireLatestImage();
                                    ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                                    byte[] bytes = new byte[buffer.capacity()];
                                    buffer.get(bytes);

                                    // Store data in file using internal storage mode.
                                    FileOutputStream outputStream;
                                    try {
                                        outputStream = getContext().openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
                                        outputStream.write(bytes);
                                        outputStream.close();
                                    }
                                    catch (IOException e) {
                                        logger.log(Level.ERROR, e);
                                    }

                                    pictureTaken.set(true);
                                }
                            }, backgroundHandler);

                    // Completion is detected through the ImageReader listener, so this callback
                    // does nothing.
                    final CameraCaptureSession.CaptureCallback captureListener = new CameraCaptureSession.CaptureCallback() {
                        @Override
                        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                        }
                    };

                    // The single capture is sent only once the session is configured.
                    // onConfigureFailed does nothing, so pictureTaken stays false and
                    // waitPictureTaken keeps polling.
                    final CameraCaptureSession.StateCallback mSessionCallback = new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            try {
                                session.capture(captureBuilder.build(), captureListener, null);
                            } catch (CameraAccessException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                        }
                    };
                    // The session's only output is the JPEG reader surface. Creating a new camera2
                    // session replaces any session already open on the device.
                    cameraDevice.createCaptureSession(outputSurfaces, mSessionCallback, backgroundHandler);

                } catch (CameraAccessException e) {
                    logger.log(Level.ERROR, e.getMessage());
                }

                return new TestState(this, "WAIT_PICTURE_TAKEN", "waitPictureTaken");
            } else {
                return new TestState(this, "SET_PICTURE_SIZE", "setPictureSize");
            }
        }
        else {
            // lastTimestamp comes from waitStartOfPreview, so the first help toast appears about 6
            // s (6,000,000,000 ns) after the preview started.
            long deltaNanos = System.nanoTime() - this.lastTimestamp;
            // Every 6 seconds toast help
            if (deltaNanos >= 6000 * 1000000L) {
                if (this.observer != null && !this.pictureFitsScreen) {
                    this.observer.showToast(getContext().getString(R.string.camera_test_toast_help));
                }
                this.lastTimestamp = System.nanoTime();
            }
        }
        
        return new TimerTestState(this, "WAIT_PICTURE_REQUEST", "waitPictureRequest", 250);
    }

    /**
     * Polls every 250 ms. Once the picture exists, it closes the camera, tells the observer,
     * records PASS and moves on to the zoom instructions.
     */
    @Deprecated
	public TestState waitPictureTaken() {
        if (this.pictureTaken.get()) {
            this.logger.log(Level.INFO, "Detected picture taken in wait picture taken state.");
      
            // Explicitly close the camera.
            this.closeCamera();

            if (this.observer != null) {
                this.observer.notifyPictureReady();
            }
            
            this.setSystemResult(TestResult.TestExecutionResult.PASS);
            return new TimerTestState(this, "SHOW_PICTURE_ZOOM_INSTRUCTIONS", "showPictureZoomInstructions", 250);
        }
        else {
            return new TimerTestState(this, "WAIT_PICTURE_TAKEN", "waitPictureTaken", 250);
        }
    }

    @Deprecated
    public TestState waitPrePictureDelay() {
        long deltaNanos = System.nanoTime() - this.lastTimestamp;
        if (deltaNanos >= this.delay) {
            this.logger.log(Level.INFO, "Taking picture after a delay of %1$dms", this.delay);
            this.pictureRequested.set(true);
            return new TestState(this, "WAIT_PICTURE_REQUEST", "waitPictureRequest");
        }
        else {
            return new TimerTestState(this, "WAIT_PRE_PICTURE_DELAY", "waitPrePictureDelay", 100);
        }
    }

	/**
	 * Polls every 250 ms. A started preview takes priority over a failure flag. On failure it
	 * closes the camera, shows the error, records FAIL and returns null instead of a next state.
	 */
	public TestState waitStartOfPreview() {
        if (this.previewStarted.get()) {
            this.logger.log(Level.INFO, "Detected preview started in wait start preview state");

            // Switch to continuous picture focus when the device descriptor asks for it
            if (!this.camera2Enabled && !this.cameraFocusDisabled && !BuildConfigUtils.isInRobotMode()) {
                if (DeviceDescriptorManager.getInstance().getDeviceDescriptor().useContinuousFocus()) {
                    try {
                        Camera.Parameters params = this.camera.getParameters();
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                        this.camera.setParameters(params);
                    } catch (RuntimeException ex) {
                        Log.e("CameraTest", ex.getMessage());
                    }
                }
            }

            // This is the starting time for both the pre-picture delay and the help toast
            // interval.
            this.lastTimestamp = System.nanoTime();

            if (this.mode == StartMode.BUTTON) {
                return new TestState(this, "WAIT_PICTURE_REQUEST", "waitPictureRequest");
            }
            else {
                return new TestState(this, "WAIT_PRE_PICTURE_DELAY", "waitPrePictureDelay");
            }
        }
        // Do not progress because the preview start failed
        else if (this.previewFailed.get()) {
            this.logger.log(Level.ERROR, "Detected preview failure in wait start of preview state");
            this.closeCamera();
            this.displayCameraFailure();
            this.setSystemResult(TestResult.TestExecutionResult.FAIL);
            return null;
        }
        else {
            return new TimerTestState(this, "WAIT_START_OF_PREVIEW", "waitStartOfPreview", 250);
        }
    }

    @Deprecated
    public TestState focusCamera() {
        if (this.cameraFocusDisabled == true ||
                (this instanceof BackCameraTest && DeviceDescriptorManager.getInstance().getDeviceDescriptor().skipBackCameraAutoFocus()) ||
                ((this instanceof FrontCameraTest) && DeviceDescriptorManager.getInstance().getDeviceDescriptor().skipFrontCameraAutoFocus()) ||
                (BuildConfigUtils.isInRobotMode() && ((this instanceof FrontCameraTest)))) {
            this.logger.log(Level.INFO, "Skipping auto focus");
            onAutoFocus(true, this.camera);
            return new TestState(this, "WAIT_AUTO_FOCUS_COMPLETE", "waitAutoFocusComplete");
        } else {
            this.logger.log(Level.INFO, "Focusing camera");
            if (!this.camera2Enabled) {
                Camera.Parameters params = this.camera.getParameters();
                if (!BuildConfigUtils.isInRobotMode() && DeviceDescriptorManager.getInstance().getDeviceDescriptor().useContinuousFocus()) {
                    try {
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                        this.camera.setParameters(params);
                    } catch (RuntimeException ex) {
                        Log.e("CameraTest", ex.getMessage());
                    }
                    this.onAutoFocus(true, this.camera);
                } else {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    this.camera.setParameters(params);
                    this.camera.autoFocus(this);
                }
            }
            return new TestState(this, "WAIT_AUTO_FOCUS_COMPLETE", "waitAutoFocusComplete");
        }
    }

    @Deprecated
    public TestState showPictureZoomInstructions() {
        if (this.pictureTaken.get()) {
            // Every 6 seconds toast help
            if ((!this.isOperatorAuditTest() || !(getAuditMode().equals(AUDIT_MODE_IMAGE_NOISE))) && ((System.nanoTime() - this.lastTimestamp) >= 6000L * 1000000L)) {
                if (this.observer != null && !this.pictureFitsScreen) {
                    this.observer.showToast(getContext().getString(R.string.camera_test_zoom_toast_help));
                }
                this.lastTimestamp = System.nanoTime();
            }
            return new TimerTestState(this, "SHOW_PICTURE_ZOOM_INSTRUCTIONS", "showPictureZoomInstructions", 250);
        }
        else {
            return new TimerTestState(this, "WAIT_PICTURE_TAKEN", "waitPictureTaken", 250);
        }
    }
}
