/*
 * Iterable whose every iterator() call returns ObjectIterators.emptyIterator().
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterable implements Iterable<Object> {

    @Override
    public final Iterator<Object> iterator() {
        return ObjectIterators.emptyIterator();
    }
}
