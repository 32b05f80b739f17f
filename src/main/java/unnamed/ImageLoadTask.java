/*
 * Swaps the camera preview for the captured image. It sets the zoomable view's orientation to the
 * camera's natural angle, then either loads imageFile or, for a BlackPhoto audit, blacks out the
 * layout. ImageNoise, PurpleHueShift and Foggy audits attach their own image-event listener before
 * loading. Every branch ends with the texture preview hidden and the image view shown.
 */
package unnamed;

import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.Camera2APITestActivity;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

public class ImageLoadTask implements Runnable {
    public final Camera2APITestActivity activity;
    public final File imageFile;

    public ImageLoadTask(Camera2APITestActivity activity, File imageFile) {
        this.activity = activity;
        this.imageFile = imageFile;
    }

    @Override
    public void run() {
        final SubsamplingScaleImageView imageView = (SubsamplingScaleImageView)activity.findViewById(R.id.imageView);
        imageView.setOrientation(activity.cameraTest.getCameraNaturalAngle());
        // getAuditMode() is only read when isOperatorAuditTest() is true. In BlackPhoto mode no
        // image load is started, so the progress bar is hidden here directly.
        if ((activity.cameraTest.isOperatorAuditTest()) && (activity.cameraTest.getAuditMode().equals("BlackPhoto"))) {
            activity.cameraRelativeLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.black));
            ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.imageViewProgressBar);
            progressBar.setVisibility(View.INVISIBLE);
        } else if ((activity.cameraTest.isOperatorAuditTest()) && (activity.cameraTest.getAuditMode().equals("ImageNoise"))) {
            imageView.setZoomEnabled(false);
            // Listeners are set before setImage so they are in place when the load's events fire.
            // ImageNoise also turns off zoom.
            imageView.setOnImageEventListener(new ImageNoiseListener(this, imageView));
            imageView.setImage(ImageSource.uri(Uri.fromFile(imageFile)));
        } else if ((activity.cameraTest.isOperatorAuditTest()) && (activity.cameraTest.getAuditMode().equals("PurpleHueShift"))) {
            imageView.setOnImageEventListener(new PurpleHueShiftListener(this, imageView));
            imageView.setImage(ImageSource.uri(Uri.fromFile(imageFile)));
        } else if ((activity.cameraTest.isOperatorAuditTest()) && (activity.cameraTest.getAuditMode().equals("Foggy"))) {
            imageView.setOnImageEventListener(new FoggyListener(this, imageView));
            imageView.setImage(ImageSource.uri(Uri.fromFile(imageFile)));
        } else {
            imageView.setImage(ImageSource.uri(Uri.fromFile(imageFile)));
        }
        activity.textureView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }
}
