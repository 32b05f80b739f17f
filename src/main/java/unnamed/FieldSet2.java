/*
 * Stores field values keyed by zzey descriptors in a SortedFieldMap, type-checking on write and
 * copying mutable values on merge. The map is read in two parts, array entries by index and then
 * overflow entries, and clone, mergeFrom, isInitialized and getSerializedSize all walk both parts
 * in that order. Descriptors with zzd() true hold a List. Storing a single zzfp value raises a
 * flag that makes iteration wrap entries in LazyEntryIterator.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzdu;
import com.google.android.gms.internal.measurement.zzen;
import com.google.android.gms.internal.measurement.zzey;
import com.google.android.gms.internal.measurement.zzff;
import com.google.android.gms.internal.measurement.zzfi;
import com.google.android.gms.internal.measurement.zzfp;
import com.google.android.gms.internal.measurement.zzgo;
import com.google.android.gms.internal.measurement.zzgt;
import com.google.android.gms.internal.measurement.zzim;
import com.google.android.gms.internal.measurement.zzip;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FieldSet2<T extends zzey<T>> {
    /**
     * Backing map; its array part and its overflow part are visited separately by the walks below.
     */
    public final SortedFieldMap<T, Object> entries;

    /**
     * Set once by makeImmutable and never cleared here; it keeps the map from being frozen twice.
     */
    public boolean isImmutableFlag;

    /**
     * Raised by setField when a zzfp value is stored; clone copies it, and both iterators read it
     * to decide on LazyEntryIterator wrapping.
     */
    public boolean hasLazyValues;

    /**
     * Shared empty set, frozen at construction; getEmpty casts it to any descriptor type, which
     * works because it holds no entries that could mistype.
     */
    public static final FieldSet2 EMPTY = new FieldSet2( true);

    public static <T extends zzey<T>> FieldSet2<T> getEmpty() {
        return (FieldSet2<T>) EMPTY;
    }

    /**
     * The only constructor that leaves the set mutable; clone relies on it.
     */
    public FieldSet2() {
        entries = SortedFieldMap.newFieldMap(16);
    }

    /**
     * The flag's value is never read; EMPTY uses this to get a frozen zero-capacity set.
     */
    public FieldSet2(boolean b) {
        this(SortedFieldMap.newFieldMap(0));
        makeImmutable();
    }

    /**
     * Wraps the given map and freezes it at once through makeImmutable.
     */
    public FieldSet2(SortedFieldMap<T, Object> fields) {
        entries = fields;
        makeImmutable();
    }

    public final void makeImmutable() {
        if (isImmutableFlag) {
            return;
        }
        entries.makeImmutable();
        isImmutableFlag = true;
    }

    public final boolean isImmutable() {
        return isImmutableFlag;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Builds a fresh mutable set and re-adds each entry through setField, so every value is
        // type-checked again and list values land in new ArrayLists, while other values are stored
        // as the same references.
        FieldSet2<T> clone = new FieldSet2<>();
        for (int i = 0; i <entries.getNumArrayEntries(); i++) {
            Map.Entry<T, Object> entry = entries.getArrayEntryAt(i);
            clone.setField(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<T, Object> entry : entries.getOverflowEntries()) {
            clone.setField(entry.getKey(), entry.getValue());
        }
        // Copied over because the clone's setField calls raise it only when a single zzfp value is
        // passed.
        clone.hasLazyValues = hasLazyValues;
        return clone;
    }

    public final void mergeFrom(FieldSet2<T> other) {
        for (int i = 0; i < other.entries.getNumArrayEntries(); i++) {
            mergeField(other.entries.getArrayEntryAt(i));
        }
        for (Map.Entry<T, Object> entry : other.entries.getOverflowEntries()) {
            mergeField(entry);
        }
    }

    /**
     * List descriptors append a copy of each element to the existing list or to a new one. Message
     * descriptors with an existing value combine the two through the descriptor's zza. Every other
     * value replaces the current one with a copy.
     */
    public final void mergeField(Map.Entry<T, Object> entry) {
        T descriptor = entry.getKey();
        Object value = entry.getValue();
        if (value instanceof zzfp) {
            zzfp.zza();
            throw null;
        }
        if (descriptor.zzd()) {
            Object existingValue = getField(descriptor);
            if (existingValue == null) {
                // The stored list is appended to in place; setField always stores an ArrayList,
                // which allows that.
                existingValue = new ArrayList<>();
            }
            for (Object element : (List) value) {
                ((List<Object>) existingValue).add(copyValue(element));
            }
            entries.putEntry(descriptor,  existingValue);
        } else if (descriptor.zzc() == zzip.MESSAGE) {
            Object existingValue = getField(descriptor);
            if (existingValue == null) {
                entries.putEntry(descriptor,  copyValue(value));
            } else {
                // A zzgt existing value goes through the zzgt overload; otherwise the zzgo value
                // passes through zzbq, is combined, and the result is finished with zzt.
                existingValue = existingValue instanceof zzgt
                        ? descriptor.zza((zzgt) existingValue, (zzgt) value)
                        : descriptor.zza(((zzgo) existingValue).zzbq(), (zzgo) value).zzt();
                entries.putEntry(descriptor,  existingValue);
            }
        } else {
            entries.putEntry(descriptor, copyValue(value));
        }
    }

    /**
     * Copies only what can change in place: zzgt values through their zza, and byte arrays element
     * by element, so a 3-byte array yields a new 3-byte array with equal contents; any other value
     * is returned unchanged.
     */
    public static Object copyValue(Object value) {
        if (value instanceof zzgt) {
            return ((zzgt) value).zza();
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            byte[] copy = new byte[bytes.length];
            System.arraycopy(bytes, 0, copy, 0, bytes.length);
            return copy;
        } else {
            return value;
        }
    }

    public final Iterator<Map.Entry<T, Object>> iterator() {
        if (hasLazyValues) {
            return new LazyEntryIterator<>(entries.entrySet().iterator());
        }
        return entries.entrySet().iterator();
    }

    /**
     * Despite its name, this walks descendingEntrySet, in the reverse order of iterator, with the
     * same lazy wrapping.
     */
    public final Iterator<Map.Entry<T, Object>> overflowIterator() {
        if (hasLazyValues) {
            return new LazyEntryIterator<>(entries.descendingEntrySet().iterator());
        }
        return entries.descendingEntrySet().iterator();
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FieldSet2)) {
            return false;
        }

        FieldSet2<T> other = (FieldSet2<T>) object;
        // Equality and hashCode depend only on the map, so the immutable and lazy flags never
        // affect them.
        return entries.equals(other.entries);

    }

    @Override
    public final int hashCode() {
        return entries.hashCode();
    }

    /**
     * True only when every entry passes isInitializedEntry; an empty set counts as initialized.
     */
    public final boolean isInitialized() {
        for (int i = 0; i < entries.getNumArrayEntries(); i++) {
            if (!isInitializedEntry(entries.getArrayEntryAt(i))) {
                return false;
            }
        }
        for (Map.Entry<T, Object> entry : entries.getOverflowEntries()) {
            if (!isInitializedEntry(entry)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only message-typed descriptors can fail: each list element, or the single zzgo value, must
     * report zzbk() true, while non-message descriptors pass without inspection.
     */
    public static <T extends zzey<T>> boolean isInitializedEntry(
            Map.Entry<T, Object> entry) {
        T descriptor = entry.getKey();
        if (descriptor.zzc() == zzip.MESSAGE) {
            if (descriptor.zzd()) {
                for (zzgo element :
                        (List<zzgo>) entry.getValue()) {
                    if (!element.zzbk()) {
                        return false;
                    }
                }
            } else {
                Object value = entry.getValue();
                if (value instanceof zzgo) {
                    if (!((zzgo) value).zzbk()) {
                        return false;
                    }
                } else if (value instanceof zzfp) {
                    // lazy values count as initialized
                } else {
                    // A single message value that is neither zzgo nor zzfp cannot be checked, so
                    // it is rejected.
                    throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");

                }
            }
        }

        return true;
    }

    /**
     * Plain values are returned as stored, without a copy, so callers share list and array objects
     * with the set.
     */
    public final Object getField(T descriptor) {
        Object value = entries.get(descriptor);
        if (value instanceof zzfp) {
           zzfp.zza();
           throw null;

        }  else {
            return value;
        }
    }

    /**
     * A zzd() descriptor needs a List, and each element is checked against zzb(); a fresh
     * ArrayList copy is then stored, so later changes to the caller's list do not reach the set.
     */
    public final void setField(T descriptor, Object value) {
        if (descriptor.zzd()) {
            if (!(value instanceof List)) {
                throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
            }

            ArrayList newList = new ArrayList();
            newList.addAll((List) value);
            int size = newList.size();
            for (int i = 0; i < size; i++) {
                Object element = newList.get(i);
                checkFieldType(descriptor.zzb(), element);
            }
            value = newList;
        } else {
            checkFieldType(descriptor.zzb(), value);
        }
        // Only a non-list zzfp value raises the flag, since for zzd() descriptors value is by now
        // the new ArrayList.
        if (value instanceof zzfp) {
            hasLazyValues = true;
        }
        entries.putEntry(descriptor, value);
    }

    /**
     * Sums computeElementSize over the array entries and then the overflow entries; an empty set
     * gives 0.
     */
    public final int getSerializedSize() {
        int size = 0;
        for (int i = 0; i < entries.getNumArrayEntries(); i++) {
            Map.Entry<T, Object> entry = entries.getArrayEntryAt(i);
            size += computeElementSize(entry);
        }
        for (Map.Entry<T, Object> entry : entries.getOverflowEntries()) {
            size += computeElementSize(entry);
        }
        return size;
    }

    /**
     * Single message fields with zze() false are sized by zzen.zzb from the field number, choosing
     * the zzfp or zzgo overload; all other fields go to computeFieldSize.
     */
    public static int computeElementSize(Map.Entry entry) {
        zzey<?> descriptor = (zzey) entry.getKey();
        Object value = entry.getValue();
        if (descriptor.zzc() == zzip.MESSAGE && !descriptor.zzd() && !descriptor.zze()) {
            if (value instanceof zzfp) {
                return zzen.zzb(((zzey) entry.getKey()).zza(),
                        (zzfp) value);
            }
            return zzen.zzb(((zzey) entry.getKey()).zza(),
                    (zzgo) value);
        }
        return computeFieldSize(descriptor, value);
    }

    /**
     * With zzd() and zze() both true, element sizes are summed without tags, and one tag plus a
     * length prefix is added: elements of 1, 2 and 1 bytes give 4, plus zzen.zze(number) and
     * zzen.zzl(4). With zze() false, each element carries its own tag.
     */
    public static int computeFieldSize(zzey<?> descriptor, Object value) {
        zzim type = descriptor.zzb();
        int number = descriptor.zza();
        int size = 0;
        if (descriptor.zzd()) {
            if (descriptor.zze()) {
                for (Object element : (List) value) {
                    size += computeValueSize(type, element);
                }
                return zzen.zze(number) + size + zzen.zzl(size);
            } else {
                for (Object element : (List) value) {
                    size += computeElementSizeWithTag(type, number, element);
                }
                return size;
            }
        }
        return computeElementSizeWithTag(type, number, value);
    }

    /**
     * For GROUP the tag size is doubled, so a 1-byte tag counts as 2; zzff.a is applied to the
     * value first.
     */
    public static int computeElementSizeWithTag(zzim type, int number, Object value) {
        int tagSize = zzen.zze(number);
        if (type == zzim.GROUP) {
            zzff.a((zzgo) value);
            tagSize <<= 1;
        }
        return tagSize + computeValueSize(type, value);
    }

    /**
     * Maps each zzim type to the zzen helper for that encoding; MESSAGE, STRING, BYTES and ENUM
     * accept two value forms and pick the overload by instanceof. A wrong boxed type fails with
     * ClassCastException.
     */
    public static int computeValueSize(zzim type, Object value) {
        switch (type) {
            case DOUBLE:
                return zzen.zzb(((Double) value).doubleValue());
            case FLOAT:
                return zzen.zzb(((Float) value).floatValue());
            case INT64:
                return zzen.zzd(((Long) value).longValue());
            case UINT64:
                return zzen.zze(((Long) value).longValue());
            case INT32:
                return zzen.zzf(((Integer) value).intValue());
            case FIXED64:
                return zzen.zzg(((Long) value).longValue());
            case FIXED32:
                return zzen.zzi(((Integer) value).intValue());
            case BOOL:
                return zzen.zzb(((Boolean) value).booleanValue());
            case GROUP:
                return zzen.zzc((zzgo) value);
            case MESSAGE:
                if (value instanceof zzfp) {
                    return zzen.zza((zzfp) value);
                } else
                    return zzen.zzb((zzgo) value);
            case STRING:
                if (value instanceof zzdu) {
                    return zzen.zzb((zzdu) value);
                } else
                    return zzen.zzb((String) value);
            case BYTES:
                if (value instanceof zzdu) {
                    return zzen.zzb((zzdu) value);
                } else
                    return zzen.zzb((byte[]) value);
            case UINT32:
                return zzen.zzg(((Integer) value).intValue());
            case SFIXED32:
                return zzen.zzj(((Integer) value).intValue());
            case SFIXED64:
                return zzen.zzh(((Long) value).longValue());
            case SINT32:
                return zzen.zzh(((Integer) value).intValue());
            case SINT64:
                return zzen.zzf(((Long) value).longValue());
            case ENUM:
                if (value instanceof zzfi) {
                    return zzen.zzk(((zzfi) value).zza());
                } else
                    return zzen.zzk(((Integer) value).intValue());
        }
        throw new RuntimeException("There is no way to get here, but the compiler thinks otherwise.");
    }

    /**
     * Checks the value against the family from type.zza() rather than against the zzim constant
     * itself, after zzff.a is applied to it. An unlisted family or any mismatch raises
     * IllegalArgumentException; for example, an Integer for the LONG family is rejected.
     */
    public static void checkFieldType(zzim type, Object value) {
        zzff.a(value);
        boolean valueIsOfCorrectType = true;
        switch (type.zza()) {
            case INT:
                valueIsOfCorrectType = value instanceof Integer;
                break;
            case LONG:
                valueIsOfCorrectType = value instanceof Long;
                break;
            case FLOAT:
                valueIsOfCorrectType = value instanceof Float;
                break;
            case DOUBLE:
                valueIsOfCorrectType = value instanceof Double;
                break;
            case BOOLEAN:
                valueIsOfCorrectType = value instanceof Boolean;
                break;
            case STRING:
                valueIsOfCorrectType = value instanceof String;
                break;
            case BYTE_STRING:
                valueIsOfCorrectType =
                        ((value instanceof zzdu) ||
                                (value instanceof byte[]));
                break;
            case ENUM:
                valueIsOfCorrectType =
                        ((value instanceof Integer) ||
                                (value instanceof zzfi));
                break;
            case MESSAGE:
                valueIsOfCorrectType =
                        ((value instanceof zzgo) ||
                                (value instanceof zzfp));
                break;
            default:
                valueIsOfCorrectType = false;
                break;
        }
        if (!valueIsOfCorrectType) {
            throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
        }

    }
}
