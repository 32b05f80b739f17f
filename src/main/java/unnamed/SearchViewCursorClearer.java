/*
 * Runnable that, when run, drops the cursor of the search view's suggestions adapter by changing
 * it to null.
 */
package unnamed;

import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.CursorAdapter;

/**
 * Releases the cursor of the search view's suggestions adapter.
 */
public class SearchViewCursorClearer implements Runnable {
    public final SearchView searchView;

    public SearchViewCursorClearer(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void run() {
        CursorAdapter adapter = searchView.mSuggestionsAdapter;
        // Other adapter types, and a null adapter, are left alone, since instanceof is false for
        // null.
        if (adapter instanceof SuggestionsAdapter) {
            adapter.changeCursor(null);
        }
    }
}
