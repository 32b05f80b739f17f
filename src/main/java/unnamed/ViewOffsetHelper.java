package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Keeps a view shifted by requested offsets relative to the position layout last gave it.
 */
public class ViewOffsetHelper {

    public final View view;

    public int layoutTop;
    public int layoutLeft;
    public int offsetTop;
    public int offsetLeft;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * Call after every layout pass. Layout moves the view back to its laid-out position, and the
     * stored offsets are then reapplied.
     */
    public void onViewLayout() {
        // Now grab the intended top
        layoutTop = view.getTop();
        layoutLeft = view.getLeft();

        // And offset it as needed
        applyOffsets();
    }

    public final void applyOffsets() {
        // Moves by the difference between the wanted offset and the current one, so repeat calls
        // do nothing. Example: layoutTop 100, current top 110, offsetTop 30 moves it by 20, to
        // 130.
        ViewCompat.offsetTopAndBottom(view, offsetTop - (view.getTop() - layoutTop));
        ViewCompat.offsetLeftAndRight(view, offsetLeft - (view.getLeft() - layoutLeft));
    }

    /**
     * Set the top and bottom offset for this {@link ViewOffsetHelper}'s view.
     *
     * @param offset the offset in px.
     * @return true if the offset has changed
     */
    public boolean setOffsetTop(int offset) {
        if (offsetTop != offset) {
            offsetTop = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    public boolean setOffsetLeft(int offset) {
        if (offsetLeft != offset) {
            offsetLeft = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    public int getOffsetTop() {
        return offsetTop;
    }

    public int getLayoutTop() {
        return layoutTop;
    }

    public int getOffsetLeft() {
        return offsetLeft;
    }
}
