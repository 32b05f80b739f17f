/*
 * Scroll listener that calls c() on the SnapHelper once per scroll gesture: any nonzero movement
 * sets the scrolled flag, and the next idle state consumes it.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class SnapScrollListener extends RecyclerView.OnScrollListener {
    public boolean scrolled = false;
    public final SnapHelper snapHelper;

    public SnapScrollListener(SnapHelper snapHelper) {
        this.snapHelper = snapHelper;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
            // Cleared first, so a later idle state with no movement in between does not call c()
            // again.
            scrolled = false;
            snapHelper.c();
        }
    }

    @Override
    public void onScrolled( RecyclerView recyclerView, int dx, int dy) {
        if (dx != 0 || dy != 0) {
            scrolled = true;
        }
    }
}
