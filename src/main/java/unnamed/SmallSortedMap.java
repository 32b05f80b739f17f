/*
 * Keeps a map sorted by key in two tiers. Up to maxArraySize entries live in an ordered list
 * searched by binary search, and larger keys go to an overflow map that becomes a TreeMap on first
 * write. put and removeAt keep every list key below every overflow key and keep the list full
 * whenever the overflow has entries. Iterating the list and then the overflow therefore yields
 * ascending keys. Both tiers start as shared empty collections. After makeImmutable, every
 * mutator, entry setValue and iterator removal throws UnsupportedOperationException.
 */
package unnamed;

import com.google.protobuf.FieldSet;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class SmallSortedMap<K extends Comparable<K>, V> extends AbstractMap<K, V> {

    /**
     * Holds the sorted entries, at most maxArraySize of them. It starts as the immutable empty
     * list and is swapped for an ArrayList by ensureListCapacity before the first insert.
     */
    public List<SmallSortedMap<K, V>.SmallSortedEntry> list;
    /**
     * Holds keys greater than every list key. It stays the shared empty map until
     * getSortedOverflow replaces it with a TreeMap.
     */
    public Map<K, V> overflow;
    public boolean immutable;
    /**
     * The entry set is built lazily by entrySet and then reused.
     */
    public volatile SmallSortedMap<K, V>.EntrySet entrySetCache;
    public final int maxArraySize;

    /**
     * No check is made on arraySize. With zero, binarySearch always returns -1, so every key goes
     * to the overflow.
     */
    public SmallSortedMap(int arraySize) {
        this.maxArraySize = arraySize;
        this.list = Collections.emptyList();
        this.overflow = Collections.emptyMap();
    }

    public static <FieldDescriptorType extends FieldSet.FieldDescriptorLite<FieldDescriptorType>> SmallSortedMap<FieldDescriptorType, Object> create(int arraySize) {
        // Static factory for maps keyed by protobuf field descriptors with Object values; it
        // returns a SmallSortedMapBuilder made with the same array size.
        return new SmallSortedMapBuilder(arraySize);
    }

    /**
     * Repeated calls do nothing. A non-empty overflow is wrapped in an unmodifiable view, while
     * list writes are blocked by the flag that ensureMutable checks.
     */
    public void makeImmutable() {
        if (!this.immutable) {
            this.overflow = this.overflow.isEmpty() ? Collections.<K, V>emptyMap() : Collections.unmodifiableMap(this.overflow);
            this.immutable = true;
        }
    }

    public boolean isImmutable() {
        return this.immutable;
    }

    public int size() {
        return this.list.size() + this.overflow.size();
    }

    public boolean containsKey(Object o) {
        Comparable comparable = (Comparable) o;
        // The list is tried first, then the overflow. A key that is not Comparable fails the cast
        // with ClassCastException.
        return binarySearch((K) comparable) >= 0 || this.overflow.containsKey(comparable);
    }

    public V get(Object o) {
        Comparable comparable = (Comparable) o;
        int binarySearch = binarySearch((K) comparable);
        return binarySearch >= 0 ? this.list.get(binarySearch).getValue() : this.overflow.get(comparable);
    }

    /**
     * A key already in the list has its value replaced in place, and the old value is returned. A
     * new key returns null unless it lands in the overflow, whose put returns any previous value.
     */
    public V put(K k, V v) {
        ensureMutable();
        int binarySearch = binarySearch(k);
        if (binarySearch >= 0) {
            return this.list.get(binarySearch).setValue(v);
        }
        // Must come before any list insert, because the initial empty list rejects additions.
        ensureListCapacity();
        // Decodes the insertion point. For keys [2,5,9] with maxArraySize 3, putting 7 gives -3
        // and so i is 2; 9 then moves to the overflow and the list becomes [2,5,7].
        int i = -(binarySearch + 1);
        // An insertion point at or past maxArraySize is only possible when the list is full and
        // the key exceeds all of its keys, including a key already stored in the overflow.
        if (i >= this.maxArraySize) {
            return getSortedOverflow().put(k, v);
        }
        // The array is full: move its last entry into the overflow map
        if (this.list.size() == this.maxArraySize) {
            SmallSortedEntry remove = this.list.remove(this.maxArraySize - 1);
            getSortedOverflow().put(remove.getKey(), remove.getValue());
        }
        this.list.add(i, new SmallSortedEntry(k, v));
        return null;
    }

    public V remove(Object o) {
        ensureMutable();
        Comparable comparable = (Comparable) o;
        int binarySearch = binarySearch((K) comparable);
        // A list hit goes through removeAt, which refills the list from the overflow so that the
        // list stays full.
        if (binarySearch >= 0) {
            return removeAt(binarySearch);
        }
        if (this.overflow.isEmpty()) {
            return null;
        }
        return this.overflow.remove(comparable);
    }

    public void clear() {
        ensureMutable();
        // Both tiers are emptied, but the ArrayList and TreeMap instances are kept for later
        // writes.
        if (!this.list.isEmpty()) {
            this.list.clear();
        }
        if (!this.overflow.isEmpty()) {
            this.overflow.clear();
        }
    }

    public Set<Map.Entry<K, V>> entrySet() {
        // The view is live: its iterator walks the list entries, then the overflow entries.
        if (this.entrySetCache == null) {
            this.entrySetCache = new EntrySet((SmallSortedMapBuilder) null);
        }
        return this.entrySetCache;
    }

    public Iterable<Map.Entry<K, V>> entryIterable() {
        // Yields only the overflow entries; list entries are reached by index through listSize and
        // getArrayEntry.
        return this.overflow.isEmpty() ? EmptyIterators.<Map.Entry<K, V>>emptyIterable() : this.overflow.entrySet();
    }

    public int listSize() {
        return this.list.size();
    }

    public Map.Entry<K, V> getArrayEntry(int i) {
        return this.list.get(i);
    }

    // Returns the index of the key, or -(insertion point + 1) when it is absent
    public final int binarySearch(K k) {
        // size holds the last index. The last key is checked first, so a key larger than all of
        // them returns at once; for [2,5,9] and key 12 that gives -(2+2) = -4, meaning insertion
        // point 3.
        int size = this.list.size() - 1;
        if (size >= 0) {
            int compareTo = k.compareTo(this.list.get(size).getKey());
            if (compareTo > 0) {
                return -(size + 2);
            }
            if (compareTo == 0) {
                return size;
            }
        }
        int i = 0;
        while (i <= size) {
            int i2 = (i + size) / 2;
            int compareTo2 = k.compareTo(this.list.get(i2).getKey());
            if (compareTo2 < 0) {
                size = i2 - 1;
            } else if (compareTo2 <= 0) {
                return i2;
            } else {
                i = i2 + 1;
            }
        }
        // i is the insertion point. For key 7 in [2,5,9], the loop narrows to i 2 and returns -3.
        return -(i + 1);
    }

    public final void ensureMutable() {
        if (this.immutable) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * After removing the list entry, the smallest overflow entry is appended at the list's end.
     * Because it exceeds every list key, the list stays sorted and full.
     */
    public final V removeAt(int i) {
        ensureMutable();
        V value = this.list.remove(i).getValue();
        if (!this.overflow.isEmpty()) {
            Iterator<Map.Entry<K, V>> it = getSortedOverflow().entrySet().iterator();
            this.list.add(new SmallSortedEntry(it.next()));
            it.remove();
        }
        return value;
    }

    public final SortedMap<K, V> getSortedOverflow() {
        ensureMutable();
        // The instanceof test keeps an emptied TreeMap instead of replacing it; only the initial
        // empty map is swapped out.
        if (this.overflow.isEmpty() && !(this.overflow instanceof TreeMap)) {
            this.overflow = new TreeMap<>();
        }
        return (SortedMap) this.overflow;
    }

    public final void ensureListCapacity() {
        ensureMutable();
        if (this.list.isEmpty() && !(this.list instanceof ArrayList)) {
            // Sizing the ArrayList to maxArraySize is enough, because put evicts the last entry
            // before adding whenever the list is full.
            this.list = new ArrayList<>(this.maxArraySize);
        }
    }

    /**
     * A live view over the outer map: size, membership, add, remove and clear all delegate to it.
     */
    private class EntrySet extends AbstractSet<Map.Entry<K, V>> {
        public EntrySet() {
        }
        
        /**
         * The builder argument is ignored.
         */
        public EntrySet(SmallSortedMapBuilder smallSortedMapBuilder) {
            this();
        }

        public Iterator<Map.Entry<K, V>> iterator() {
            return new EntryIterator((SmallSortedMapBuilder) null);
        }

        public int size() {
            return SmallSortedMap.this.size();
        }

        /**
         * Looks up the entry's key and compares values, treating identical objects or two nulls as
         * a match. An absent key therefore matches an entry whose value is null.
         */
        public boolean contains(Object o) {
            Map.Entry entry = (Map.Entry) o;
            Object obj = SmallSortedMap.this.get(entry.getKey());
            Object obj2 = entry.getValue();
            if (obj == obj2) {
                return true;
            }
            return obj == null ? false : obj.equals(obj2);
        }

        /**
         * Returns false when an equal mapping already exists; otherwise it puts the entry,
         * replacing any different value for that key.
         */
        public boolean add(Map.Entry<K, V> entry) {
            if (!contains(entry)) {
                SmallSortedMap.this.put((K) entry.getKey(), entry.getValue());
                return true;
            }
            return false;
        }

        public boolean remove(Object o) {
            Map.Entry entry = (Map.Entry) o;
            if (!contains(entry)) {
                return false;
            }
            SmallSortedMap.this.remove(entry.getKey());
            return true;
        }

        public void clear() {
            SmallSortedMap.this.clear();
        }
    }

    /**
     * A mutable key-value pair stored in the list. Its equals and hashCode follow the Map.Entry
     * contract, so it can equal entries from the overflow TreeMap.
     */
    private class SmallSortedEntry implements Map.Entry<K, V>, Comparable<SmallSortedMap<K, V>.SmallSortedEntry> {
        public final K key;
        public V value;

        public SmallSortedEntry(Entry<K, V> entry) {
            this(entry.getKey(), entry.getValue());
        }

        public SmallSortedEntry(K key2, V value2) {
            this.key = key2;
            this.value = value2;
        }

        public int compareTo(SmallSortedEntry smallSortedEntry) {
            return getKey().compareTo(smallSortedEntry.getKey());
        }

        public K getKey() {
            return this.key;
        }

        public V getValue() {
            return this.value;
        }

        public V setValue(V v) {
            // Refuses changes once the map is immutable, so values cannot be altered through
            // entries obtained by iteration or getArrayEntry.
            SmallSortedMap.this.ensureMutable();
            V v2 = this.value;
            this.value = v;
            return v2;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Entry)) {
                return false;
            }
            Entry entry = (Entry) obj;
            if (!equalsNullable(this.key, entry.getKey()) || !equalsNullable(this.value, entry.getValue())) {
                return false;
            }
            return true;
        }

        public final boolean equalsNullable(Object obj, Object obj2) {
            if (obj == null) {
                return obj2 == null;
            }
            return obj.equals(obj2);
        }

        public int hashCode() {
            int i = 0;
            int hashCode = this.key == null ? 0 : ((K)this.key).hashCode();
            V v = this.value;
            if (v != null) {
                i = v.hashCode();
            }
            return hashCode ^ i;
        }

        public String toString() {
            String valueOf = String.valueOf(this.key);
            String valueOf2 = String.valueOf(this.value);
            // The builder is presized to the exact length of key, "=", and value.
            StringBuilder sb = new StringBuilder(valueOf.length() + 1 + valueOf2.length());
            sb.append(valueOf);
            sb.append("=");
            sb.append(valueOf2);
            return sb.toString();
        }
    }

    /**
     * Walks list indices upward first, then switches to the overflow's own iterator, which is
     * created on first need.
     */
    private class EntryIterator implements Iterator<Map.Entry<K, V>> {
        public Iterator<Map.Entry<K, V>> overflowIterator;
        public boolean canRemove;
        /**
         * Starts at -1 and rises by one on each next call. While it is below the list size, it
         * indexes the entry last returned.
         */
        public int position;

        public EntryIterator() {
            this.position = -1;
        }

        public EntryIterator(SmallSortedMapBuilder smallSortedMapBuilder) {
            this();
        }

        public final Iterator<Map.Entry<K, V>> getOverflowIterator() {
            if (this.overflowIterator == null) {
                this.overflowIterator = SmallSortedMap.this.overflow.entrySet().iterator();
            }
            return this.overflowIterator;
        }

        public boolean hasNext() {
            // The overflow is consulted only once the list indices are used up.
            if (this.position + 1 >= SmallSortedMap.this.list.size()) {
                if (!getOverflowIterator().hasNext()) {
                    return false;
                }
            }
            return true;
        }

        public Map.Entry<K, V> next() {
            this.canRemove = true;
            int i = this.position + 1;
            this.position = i;
            if (i < SmallSortedMap.this.list.size()) {
                return (Map.Entry) SmallSortedMap.this.list.get(this.position);
            }
            return (Map.Entry) getOverflowIterator().next();
        }

        public void remove() {
            if (!this.canRemove) {
                throw new IllegalStateException("remove() was called before next()");
            }
            this.canRemove = false;
            SmallSortedMap.this.ensureMutable();
            // Removing a list entry shifts later entries left and may append an overflow entry.
            // Stepping position back one makes the next call return the entry that now sits at the
            // removed index.
            if (this.position < SmallSortedMap.this.list.size()) {
                SmallSortedMap smallSortedMap = SmallSortedMap.this;
                int i = this.position;
                this.position = i - 1;
                smallSortedMap.removeAt(i);
                return;
            }
            getOverflowIterator().remove();
        }
    }

    /**
     * Holds one shared iterable instance and one shared iterator instance, each returned through
     * an unchecked cast to the requested element type.
     */
    private static class EmptyIterators {
        public static final Iterable<Object> EMPTY_ITERABLE = new EmptyIterableImpl();
        public static final Iterator<Object> EMPTY_ITERATOR = new EmptyIteratorImpl();

        public static <T> Iterator<T> emptyIterator() {
            return (Iterator<T>)EMPTY_ITERATOR;
        }

        public static <T> Iterable<T> emptyIterable() {
            return (Iterable<T>)EMPTY_ITERABLE;
        }
    }

}
