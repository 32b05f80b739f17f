/*
 * Click handler that disables the clicked view, then asks the owner activity's camera test for a
 * picture.
 */
package unnamed;

import android.view.View;

public class CameraCaptureClickListener implements View.OnClickListener {
    public final StartCameraTestAction owner;

    public CameraCaptureClickListener(final StartCameraTestAction owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        // disable button, we do not want further clicks
        v.setClickable(false);
        // The view stays unclickable after this, and nothing here enables it again.
        this.owner.activity.cameraTest.requestPicture();
    }
}
