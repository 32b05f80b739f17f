/*
 * Runnable that switches the camera test activity from its info view to the live preview. It hides
 * the card on consumer builds or the scroll view otherwise, and shows the camera layout. It then
 * sets a capture click listener on the surface, initializes the surface with the camera test and
 * the default display, starts the preview and records that it is shown.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.CameraTestActivity;

public class StartCameraTestAction implements Runnable {
    public final CameraTestActivity activity;

    public StartCameraTestAction(CameraTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (BuildConfigUtils.isConsumer()) {
            activity.findViewById(R.id.testCardView).setVisibility(View.GONE);
        } else {
            CameraTestActivity.getScrollView(activity).setVisibility(View.GONE);
        }
        activity.cameraRelativeLayout = (RelativeLayout) activity.findViewById(R.id.cameraRelativeLayout);
        activity.cameraRelativeLayout.setVisibility(View.VISIBLE);
        activity.surfaceView.setOnClickListener(new CameraCaptureClickListener(this));
        activity.surfaceView.init(activity.cameraTest, activity.getWindowManager().getDefaultDisplay());
        activity.surfaceView.startPreview();
        activity.isPreviewDisplayed = true;
    }
}
