/*
 * Drawing-order hook for the recycler view of an item touch helper.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the helper's overdraw child last, shifting the children after it by one.
 */
public class ItemTouchDrawingOrderCallback implements RecyclerView.ChildDrawingOrderCallback {
    public final ItemTouchHelper helper;

    public ItemTouchDrawingOrderCallback(ItemTouchHelper helper) {
        this.helper = helper;
    }

    @Override
    public int onGetChildDrawingOrder(int childCount, int i) {
        if (helper.mOverdrawChild == null) {
            return i;
        }
        int childPosition = helper.mOverdrawChildPosition;
        // -1 marks the index as unknown, so it is looked up once and cached on the helper for
        // later calls.
        if (childPosition == -1) {
            childPosition = helper.mRecyclerView.indexOfChild(helper.mOverdrawChild);
            helper.mOverdrawChildPosition = childPosition;
        }
        if (i == childCount - 1) {
            return childPosition;
        }
        // With 4 children and the overdraw child at index 1, slots 0, 1, 2, 3 map to children 0,
        // 2, 3, 1.
        return i >= childPosition ? i + 1 : i;
    }
}
