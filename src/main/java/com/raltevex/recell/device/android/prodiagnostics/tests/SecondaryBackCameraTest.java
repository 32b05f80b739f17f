/*
 * Runs a camera capture check driven by a start button, a camera activity result and a polling
 * state. The flow is setup, then getFirstRunState, then waitingForPicture, with
 * waitingForPictureDelete as an optional last state. setup resets the shared flags.
 * onCameraImageResult records each capture outcome in those flags and in capturedImagePaths, and
 * waitingForPicture polls them with a 250 timed state. When a dual image is seen and deletion is
 * required, the test moves to waitingForPictureDelete. That state passes once none of the
 * collected paths exists on disk. A returned null state ends the run.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.utils.FileUtils;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.SecondaryBackCameraTestActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.StartButtonTestActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SecondaryBackCameraTest extends StartButtonTest implements SecondaryBackCameraTestActivity.CameraImageResultInterface, StartButtonTestActivity.StartButtonInterface {

    /**
     * Returned to the start-button activity by doesStartButtonOpenCamera. setup sets it true so
     * the button launches a capture. waitingForPicture sets it false once a deletion step begins,
     * and the button is then relabelled for the gallery.
     */
    public Boolean startButtonOpensCamera;
    /**
     * These boxed flags stay null until setup assigns them. Unboxing them in onCameraImageResult
     * or waitingForPicture before setup would throw, so setup must run first.
     */
    public Boolean captureFailed;
    public Boolean imageCaptured;
    public Boolean dualImage;
    public Boolean imageDataMissing;
    /**
     * Holds file paths gathered from capture results, or every media-store image path when all
     * gallery images must be deleted. setup does not clear it, so paths from earlier captures on
     * this instance remain. An empty list counts as already deleted.
     */
    public List<String> capturedImagePaths = new ArrayList<>();
    public Boolean deleteCapturedImages;
    public Boolean deleteAllGalleryImages;
    public DeviceDescriptor deviceDescriptor;

    public SecondaryBackCameraTest() {
        super();
        // Both deletion options default to true, so a dual-image result leads to the deletion step
        // unless arguments turn both off.
        deleteAllGalleryImages = deleteCapturedImages = true;
    }

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return SecondaryBackCameraTestActivity.class;
    }

    @Override
    public String getButtonString() {
        return getContext().getString(R.string.secondary_back_camera_test_start_button_capture);
    }

    @Override
    public Boolean doesStartButtonOpenCamera() {
        return startButtonOpensCamera;
    }

    @Override
    public TestState getFirstRunState() {
        setResults(getContext().getString(R.string.secondary_back_camera_test_instruction));
        // Enters the polling state handled by waitingForPicture.
        return new TestState(this, "WAITING_FOR_PICTURE", "waitingForPicture");
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.DEPRECATED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.SECONDARY_BACK_CAMERA;
    }

    @Override
    public void init() {
        super.init();
        deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.secondary_back_camera_test_label);
        setDescription(R.string.secondary_back_camera_test_description);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_camera.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_camera.png"));
        setDetailsImage("images/test_panels/secondary_back_camera_test.png");
        // Keeps the button disabled until setup enables it for the run.
        setStartButtonState(false);
    }

    @SuppressLint("NewApi")
    @Override
    public void onCameraImageResult(int requestCode, int resultCode, Intent data) {
        // Take appropriate action based on the request code
        switch (requestCode) {
            // Other request codes fall through to the outer default and change nothing.
            case SecondaryBackCameraTestActivity.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE:
                // Based on the result of the activity
                switch (resultCode) {
                    case Activity.RESULT_OK:

                        // Disables the button so no second capture can start while this result is
                        // being evaluated.
                        setStartButtonState(false);
                        // Retrieve the imageData
                        if (data.getData() != null) {
                            Uri imageUri = data.getData();
                            // Resolves the content URI to a file path so waitingForPictureDelete
                            // can check it with File.exists.
                            String imagePath = FileUtils.getRealPathFromURI(getContext().getApplicationContext(), imageUri);
                            capturedImagePaths.add(imagePath);
                            logger.log(Logger.Level.INFO, "Image path: " + imagePath);
                            dualImage = false;
                            logger.log(Logger.Level.INFO, "Is dual image? = " + dualImage);
                            // imageCaptured is set after dualImage because waitingForPicture reads
                            // dualImage only once imageCaptured is true.
                            imageCaptured = true;
                        } else {
                            // We don't have "dual" image data for depth information
                            dualImage = false;
                            // No path is added here. imageDataMissing makes waitingForPicture show
                            // the still-absent message.
                            imageCaptured = true;
                            imageDataMissing = true;
                        }
                        break;

                    case Activity.RESULT_CANCELED:
                        // If no picture was taken, notify and try again
                        setStartButtonState(true);
                        // A cancel leaves captureFailed unchanged, so cancels never count toward
                        // the failure limit.
                        setResults(getContext().getString(R.string.secondary_back_camera_test_no_picture));
                        break;

                    default:
                        // A failed capture may be retried once; a second failure fails the test
                        if (captureFailed) {
                            setStartButtonState(false);
                            setResults(getContext().getString(R.string.secondary_back_camera_test_capture_failed_too_many) + " - " + getContext().getString(R.string.fail_html));
                            setSystemResult(TestResult.TestExecutionResult.FAIL);
                        } else {
                            captureFailed = true;
                            setStartButtonState(true);
                            setResults(getContext().getString(R.string.secondary_back_camera_test_capture_failed));
                        }
                        break;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean setArgument(Argument argument) {
        // Consumes only these two names. Any other argument goes to the parent, whose return value
        // is passed back.
        if (argument.equals("deleteCapturedImages")) {
            deleteCapturedImages = Argument.getBooleanValue(argument.getValue());
            return true;
        }
        if (argument.equals("deleteAllGalleryImages")) {
            deleteAllGalleryImages = Argument.getBooleanValue(argument.getValue());
            return true;
        }
        return super.setArgument(argument);
    }

    @Override
    public void setup() {
        // Enable the start button to start the capture
        setStartButtonState(true);
        startButtonOpensCamera = true;
        // All capture flags are reset together, so each run starts with no capture, no failure and
        // no missing-data mark.
        captureFailed = imageDataMissing = imageCaptured = false;
        super.setup();
    }

    @SuppressLint("NewApi")
    public TestState waitingForPicture() {
        if (imageCaptured) {
            StringBuilder results = new StringBuilder();
            if (dualImage) {
                // With both deletion options off, a dual image passes at once and nothing is
                // deleted.
                if (!deleteCapturedImages && !deleteAllGalleryImages) {
                    setResults(results.append(getContext().getString(R.string.secondary_back_camera_test_depth_info_present)).append(" - ").append(getContext().getString(R.string.pass_html)).toString());
                    setSystemResult(TestResult.TestExecutionResult.PASS);
                    return null; // Test completes
                } else {
                    // From here the start button no longer opens the camera and is relabelled for
                    // the gallery.
                    startButtonOpensCamera = false;
                    // When all gallery images have to be deleted, check every image in the gallery
                    if (deleteAllGalleryImages) {
                        // Replaces the captured paths with every image path in the media store.
                        // The next state then waits until all of them are gone, not only this
                        // run's captures.
                        capturedImagePaths = getCameraImages(getContext().getApplicationContext());
                    }
                    setStartButtonString(getContext().getString(R.string.secondary_back_camera_test_start_button_gallery));
                    setStartButtonState(true);
                    return new TimerTestState(this, "WAITING_FOR_PICTURE_DELETE", "waitingForPictureDelete", 250);
                }
            } else {
                // imageDataMissing is set by a result with no URI, and also by every earlier retry
                // below. Only the first non-dual capture of a run can therefore show the plain
                // absent message.
                if (imageDataMissing) {
                    setResults(results.append(getContext().getString(R.string.secondary_back_camera_test_depth_info_still_absent)).toString());
                } else {
                    setResults(results.append(getContext().getString(R.string.secondary_back_camera_test_depth_info_absent)).toString());
                }
                // Clears the capture so the next poll waits for a new picture. imageDataMissing
                // stays true for the following rounds.
                dualImage = null;
                imageCaptured = false;
                imageDataMissing = true;
                setStartButtonState(true); // Try again
                return new TimerTestState(this, "WAITING_FOR_PICTURE", "waitingForPicture", 250);
            }
        } else {
            // No capture yet, so polling continues.
            return new TimerTestState(this, "WAITING_FOR_PICTURE", "waitingForPicture", 250);
        }
    }

    public TestState waitingForPictureDelete() {
        StringBuilder results = new StringBuilder();

        // Verify the pictures are deleted
        Boolean picsDeleted = true;
        // Stops at the first path that still exists. One remaining file keeps the test waiting,
        // and an empty list passes at once.
        for (String imgPath : capturedImagePaths) {
            File file = new File(imgPath);
            if (file.exists()) {
                picsDeleted = false;
                break;
            }
        }
        if (!picsDeleted) {
            // The button stays enabled while waiting. Because startButtonOpensCamera was set
            // false, it does not launch the camera.
            setStartButtonState(true); // Enable the capture button
            setResults(results.append(getContext().getString(R.string.secondary_back_camera_test_depth_info_present)).append("<br>")
                    .append(getContext().getString(R.string.secondary_back_camera_test_waiting_picture_delete)).toString());
            return new TimerTestState(this, "WAITING_FOR_PICTURE_DELETE", "waitingForPictureDelete", 250);
        } else {
            // Pictures Deleted, Current test passes
            // Disable buttons before proceeding
            setStartButtonState(false);
            setResults(results.append(getContext().getString(R.string.secondary_back_camera_test_depth_info_present)).append("<br>")
                    .append(getContext().getString(R.string.secondary_back_camera_test_picture_deleted)).append(" - ")
                    .append(getContext().getString(R.string.pass_html)).toString());
            setSystemResult(TestResult.TestExecutionResult.PASS);
            return null;
        }
    }

    /**
     * Returns the file paths of all images in the external media store.
     */
    public static List<String> getCameraImages(Context context) {
        // A null sort order leaves row order to the provider.
        final String imageOrderBy = null;
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Passing null projection and selection returns every column of every external image row.
        Cursor cursor = context.getContentResolver().query(imageUri,
                null, null, null, imageOrderBy);
        ArrayList<String> imagePaths = new ArrayList<String>(cursor.getCount());
        // An empty result skips the loop and returns an empty list.
        if (cursor.moveToFirst()) {
            // The DATA column holds each image's file path. getColumnIndexOrThrow throws if that
            // column is absent.
            int imageLocationColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            do {
                imagePaths.add(cursor.getString(imageLocationColumnIndex));
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the path list is returned.
        cursor.close();
        return imagePaths;
    }

    @Override
    public TestState getPreconditionState() {
        return null;
    }

    @Override
    public boolean isSuspendable() {
        return true;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void teardown() {
    }

}
