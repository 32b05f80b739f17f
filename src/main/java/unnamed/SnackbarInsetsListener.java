/*
 * Sets the view's bottom padding to the system window's bottom inset and keeps the other three
 * paddings. The insets are returned unchanged to the caller.
 */
package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class SnackbarInsetsListener implements OnApplyWindowInsetsListener {

    public final BaseTransientBottomBar bar;

    public SnackbarInsetsListener(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(
            View v, WindowInsetsCompat insets) {
        // The bottom padding is replaced rather than added to, so repeated inset passes do not
        // pile up.
        v.setPadding(
                v.getPaddingLeft(),
                v.getPaddingTop(),
                v.getPaddingRight(),
                insets.getSystemWindowInsetBottom());
        return insets;
    }
}
