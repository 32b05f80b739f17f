/*
 * Adapts zzhy unknown-field sets to the ProtoFieldMerger operations by reading and writing the
 * zzb_3 field of zzfd messages. zzhy.zza() is treated as a default value that is never handed out
 * for changes. The add methods build each key as the field number shifted left by three bits, with
 * the wire type in the low bits.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzdu;
import com.google.android.gms.internal.measurement.zzfd;
import com.google.android.gms.internal.measurement.zzhy;

import java.io.IOException;

public final class UnknownFieldSchema extends ProtoFieldMerger {

    @Override
    public final Object getBuilderFromObject(Object message) {
        zzhy unknownFields =
                ((zzfd) message).zzb_3;
        // When the message still holds the default instance, a replacement from zzhy.a() is stored
        // on it first, so what is returned is the message's own set.
        if (unknownFields == zzhy.zza()) {
            unknownFields = zzhy.a();
            setMessageUnknownFields(message, unknownFields);
        }
        return unknownFields;
    }

    @Override
    public final Object newBuilder() {
        return zzhy.a();
    }

    @Override
    public final void setBuilderFields(Object builder, Object unknownFields) {
        setMessageUnknownFields(builder, (zzhy) unknownFields);
    }

    @Override
    public final void setUnknownFields(Object message, Object unknownFields) {
        setMessageUnknownFields(message, (zzhy) unknownFields);
    }

    public static void setMessageUnknownFields(Object message, zzhy unknownFields) {
        ((zzfd) message).zzb_3 = unknownFields;
    }

    @Override
    public final Object mergeFields(Object destination,
                                                         Object source) {
        zzhy destinationFields = (zzhy) destination;
        zzhy sourceFields = (zzhy) source;
        // A source equal to the default leaves the destination returned as is; otherwise the
        // result of zzhy.a on both is returned.
        if (sourceFields.equals(zzhy.zza())) {
            return destinationFields;
        }
        return zzhy.a(destinationFields, sourceFields);
    }

    @Override
    public final void makeImmutable(Object message) {
        ((zzfd) message).zzb_3.zzc();
    }

    @Override
    public final Object getUnknownFields(Object message) {
        return ((zzfd) message).zzb_3;
    }

    @Override
    public final int getSerializedSize(Object unknowns) {
        return ((zzhy) unknowns).zzd();
    }

    @Override
    public final int getSerializedSizeOfUnknown(Object unknown) {
        return ((zzhy) unknown).zze();
    }

    @Override
    public final Object buildMessage(Object unknowns) {
        zzhy unknownFields = (zzhy) unknowns;
        // zzc() is called before the set is returned as the built value; makeImmutable calls the
        // same method.
        unknownFields.zzc();
        return unknownFields;
    }

    @Override
    public final void writeTo(Object unknown, FieldWriter writer) throws IOException {
        ((zzhy) unknown).zzb(writer);
    }

    @Override
    public final void writeUnknownFieldsTo(Object unknowns,
                                          FieldWriter writer)
            throws IOException {
        ((zzhy) unknowns).a(writer);
    }

    /**
     * Always false, whatever state the reader is in.
     */
    @Override
    public final boolean hasNextField(ProtoReader reader) {
        return false;
    }

    /**
     * Wire type 0: field 5 gives the key 5 << 3 = 40.
     */
    @Override
    public final void addVarint64Field(Object unknownFields, int i, long u64) {

        ((zzhy) unknownFields).a((i << 3), Long.valueOf(u64));
    }

    /**
     * Wire type 5: field 2 gives (2 << 3) | 5 = 21.
     */
    @Override
    public final void addFixed32Field(Object unknownFields, int i, int fixed32) {

        ((zzhy) unknownFields).a((i << 3) | 5, Integer.valueOf(fixed32));
    }

    /**
     * Wire type 1: field 2 gives 17.
     */
    @Override
    public final void addFixed64Field(Object unknownFields, int i, long fixed64) {

        ((zzhy) unknownFields).a((i << 3) | 1, Long.valueOf(fixed64));
    }

    /**
     * Wire type 2: field 2 gives 18.
     */
    @Override
    public final void addLengthDelimited(Object unknownFields, int i, zzdu bytes) {

        ((zzhy) unknownFields).a(i << 3 | 2, bytes);
    }

    /**
     * Wire type 3, with the nested zzhy as value: field 2 gives 19.
     */
    @Override
    public final void addGroup(Object unknownFields, int i, Object subFieldUnknowns) {

        ((zzhy) unknownFields).a(i << 3 | 3,
                (zzhy) subFieldUnknowns);
    }
}
