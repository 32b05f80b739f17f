/*
 * Runs as a Runnable that paints the activity's color text view with a parsed color string. It
 * then picks the text color by whether the activity judges that color dark.
 */
package unnamed;

import android.graphics.Color;

import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.DeviceColorTestActivity;

public class ColorApplyRunnable implements Runnable {

    public final DeviceColorTestActivity activity;
    public final String colorString;
    public final int matchTextColor;
    public final int fallbackTextColor;

    public ColorApplyRunnable(DeviceColorTestActivity activity, String colorString, int matchTextColor, int fallbackTextColor) {
        this.activity = activity;
        this.colorString = colorString;
        this.matchTextColor = matchTextColor;
        this.fallbackTextColor = fallbackTextColor;
    }

    public void run() {
        // If Color.parseColor rejects the string, it throws IllegalArgumentException before the
        // background is set; like any Exception here, it is logged at error level and the view is
        // left unchanged.
        try {
            DeviceColorTestActivity.getColorTextView(this.activity).setBackgroundColor(Color.parseColor(this.colorString));
            // A dark color gets matchTextColor and any other gets fallbackTextColor; the same
            // string is parsed a second time here.
            DeviceColorTestActivity.getColorTextView(this.activity).setTextColor(DeviceColorTestActivity.isActivityColorDark(this.activity, Color.parseColor(this.colorString)) ? this.matchTextColor : this.fallbackTextColor);
        } catch (Exception e) {
            DeviceColorTestActivity.getLogger(this.activity).log(Logger.Level.ERROR, e);
        }
    }

}
