/*
 * Relays DataSetObserver events to a SectionedCardAdapter, calling SectionedCardAdapter.a with a
 * boolean before the matching notify call on the adapter.
 */
package unnamed;

import android.database.DataSetObserver;

import it.gmariotti.cardslib.library.prototypes.SectionedCardAdapter;

public class AdapterDataObserver extends DataSetObserver {

    public final SectionedCardAdapter adapter;

    public AdapterDataObserver(SectionedCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        // The flag is true only when the collection returned by SectionedCardAdapter.a(adapter) is
        // non-empty, while invalidation always passes false.
        boolean hasCard = false;
        if(!SectionedCardAdapter.a(adapter).isEmpty()) {
            hasCard = true;
        }
        SectionedCardAdapter.a(adapter, hasCard);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        SectionedCardAdapter.a(adapter, false);
        adapter.notifyDataSetInvalidated();
    }
}
