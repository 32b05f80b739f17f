/*
 * Makes a ReactToolbar re-measure and re-lay itself out at its current size and position. Exact
 * measure specs from its present width and height keep the measured size unchanged, and layout
 * reuses its current bounds, so its children are arranged again while the toolbar stays in place.
 */
package unnamed;

import android.view.View;

import com.facebook.react.views.toolbar.ReactToolbar;

public class ToolbarLayoutRunnable implements Runnable {
    public final ReactToolbar toolbar;

    public ToolbarLayoutRunnable(ReactToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void run() {
        int width = this.toolbar.getWidth();
        int specWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int height = this.toolbar.getHeight();
        int specHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        this.toolbar.measure(specWidth, specHeight);
        int left = this.toolbar.getLeft();
        int top = this.toolbar.getTop();
        int right = this.toolbar.getRight();
        int bottom = this.toolbar.getBottom();
        this.toolbar.layout(left, top, right, bottom);
    }
}
