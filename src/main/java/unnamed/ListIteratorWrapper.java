/*
 * Iterates the list returned by zztu.a for the backing object, starting at the given index, and
 * exposes no way to modify it. Movement and index queries go to that list's own iterator, while
 * add, remove and set always throw UnsupportedOperationException.
 */
package unnamed;

import com.google.android.gms.internal.gtm.zztu;

import java.util.ListIterator;

public final class ListIteratorWrapper
    implements ListIterator
{

    public ListIterator<String> iterator;
    public final int startIndex;
    public final zztu backingList;

    public ListIteratorWrapper(zztu backingList, int i)
    {
        this.backingList = backingList;
        this.startIndex = i;
        // listIterator throws IndexOutOfBoundsException when i is negative or greater than the
        // list size, so a bad start index fails here.
        this.iterator = zztu.a(this.backingList).listIterator(i);
    }

    public final void add(Object obj)
    {
        throw new UnsupportedOperationException();
    }

    public final boolean hasNext()
    {
        return this.iterator.hasNext();
    }

    public final boolean hasPrevious()
    {
        return this.iterator.hasPrevious();
    }

    public final Object next()
    {
        return (String)this.iterator.next();
    }

    public final int nextIndex()
    {
        return this.iterator.nextIndex();
    }

    public final Object previous()
    {
        return (String)this.iterator.previous();
    }

    public final int previousIndex()
    {
        return this.iterator.previousIndex();
    }

    public final void remove()
    {
        throw new UnsupportedOperationException();
    }

    public final void set(Object obj)
    {
        throw new UnsupportedOperationException();
    }
}
