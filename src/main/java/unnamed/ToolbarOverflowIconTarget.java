/*
 * Receives a Drawable through a and installs it as the stored ReactToolbar's overflow icon. The
 * same toolbar qualifies the superclass constructor call that takes the DraweeHolder.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.facebook.drawee.view.DraweeHolder;
import com.facebook.react.views.toolbar.ReactToolbar;

public class ToolbarOverflowIconTarget extends ReactToolbar.b {
    public final ReactToolbar toolbar;

    public ToolbarOverflowIconTarget(ReactToolbar toolbar, DraweeHolder dh) {
        toolbar.super(dh);
        this.toolbar = toolbar;
    }

    @Override
    public void a(Drawable drawable) {
        this.toolbar.setOverflowIcon(drawable);
    }
}
