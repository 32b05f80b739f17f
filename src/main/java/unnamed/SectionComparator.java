/*
 * Orders CardSection objects ascending by their int field a, with equal values comparing as 0. The
 * explicit three-way test avoids subtraction, which could overflow for extreme values.
 */
package unnamed;

import it.gmariotti.cardslib.library.prototypes.CardSection;
import it.gmariotti.cardslib.library.prototypes.SectionedCardAdapter;

import java.util.Comparator;

public class SectionComparator implements Comparator<CardSection> {
    public final SectionedCardAdapter owner;

    public SectionComparator(SectionedCardAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public int compare(CardSection a, CardSection b) {
        int indexA = a.a;
        int indexB = b.a;
        return indexA == indexB ? 0 : (indexA < indexB ? -1 : 1);
    }
}
