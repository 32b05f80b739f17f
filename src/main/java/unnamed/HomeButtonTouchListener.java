package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.ForceTouchHomeButtonActivity;

/**
 * Touch listener of the on-screen home image: the home button counts as held from ACTION_DOWN until
 * the finger is lifted or the gesture is cancelled (onUserLeaveHint counts only while held).
 */
public class HomeButtonTouchListener implements View.OnTouchListener {
    /**
     * Set to true on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL, so the flag only says
     * whether a finger is down now.
     */
    public final ForceTouchHomeButtonActivity activity;

    public HomeButtonTouchListener(ForceTouchHomeButtonActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masked actions keep a second finger's ACTION_POINTER_DOWN and ACTION_POINTER_UP apart
        // from these cases, so those fall to default and leave the flag unchanged.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activity.homeButtonHeld = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.homeButtonHeld = false;
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own onTouchEvent still
        // handles it.
        return false;
    }
}
