/*
 * Static helpers that estimate a RecyclerView scrollbar's offset, range and extent from two child
 * views. When the smooth scrollbar is off, they count adapter items. When it is on, they count
 * pixels, assuming every item has the average size of the span between the two views. All three
 * return 0 when there are no children, no items or either view is null.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollOffsetCalculator {

    public static int computeScrollOffset(RecyclerView.State state, OrientationHelper orientationHelper, View view, View viewFromEnd, RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled, boolean reverseLayout) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || view == null || viewFromEnd == null) {
            return 0;
        }
        // The two views may come in either order, so the lower and higher adapter positions are
        // taken explicitly.
        int startIndex = Math.min(layoutManager.getPosition(view), layoutManager.getPosition(viewFromEnd));
        int viewFromEndIndex = Math.max(layoutManager.getPosition(view), layoutManager.getPosition(viewFromEnd));
        // Items scrolled past: the lower position in normal layout, or the items after the higher
        // position in reverse layout. For example, 100 items with a higher position of 59 gives
        // 100 - 59 - 1 = 40.
        int scrolledItems = reverseLayout ? Math.max(0, (state.getItemCount() - viewFromEndIndex) - 1) : Math.max(0, startIndex);
        if (!smoothScrollbarEnabled) {
            return scrolledItems;
        }
        // Average item size times items scrolled, plus how far the first view sits before the
        // padded start. For example, 10 items over 500 px is 50 px each, so 40 items with the view
        // 20 px above the start gives 2000 + 20 = 2020.
        return Math.round((((float) scrolledItems) * (((float) Math.abs(orientationHelper.getDecoratedEnd(viewFromEnd) - orientationHelper.getDecoratedStart(view))) / ((float) (Math.abs(layoutManager.getPosition(view) - layoutManager.getPosition(viewFromEnd)) + 1)))) + ((float) (orientationHelper.getStartAfterPadding() - orientationHelper.getDecoratedStart(view))));
    }

    public static int computeScrollRange(RecyclerView.State state, OrientationHelper orientationHelper, View view, View viewFromEnd, RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || view == null || viewFromEnd == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            return state.getItemCount();
        }
        // Total range is the average item size times the item count; for example, 50 px times 100
        // items gives 5000. The int cast truncates any fraction.
        return (int) ((((float) (orientationHelper.getDecoratedEnd(viewFromEnd) - orientationHelper.getDecoratedStart(view))) / ((float) (Math.abs(layoutManager.getPosition(view) - layoutManager.getPosition(viewFromEnd)) + 1))) * ((float) state.getItemCount()));
    }


    public static int computeScrollExtent(RecyclerView.State state, OrientationHelper orientationHelper, View view, View viewFromEnd, RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || view == null || viewFromEnd == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            // Inclusive count of positions between the two views; for example, positions 3 and 7
            // give 5.
            return Math.abs(layoutManager.getPosition(view) - layoutManager.getPosition(viewFromEnd)) + 1;
        }
        // The pixel span the two views cover, capped at the helper's total space.
        return Math.min(orientationHelper.getTotalSpace(), orientationHelper.getDecoratedEnd(viewFromEnd) - orientationHelper.getDecoratedStart(view));
    }

}
