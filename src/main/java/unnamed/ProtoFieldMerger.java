/*
 * Abstract handler for protobuf unknown fields, where B is a builder and T is what it builds.
 * Subclasses supply storage, merging, sizing and writing. mergeFrom is the shared parser: it reads
 * one tag, splits it into field number and wire type, and stores the value through the matching
 * add method. A group is parsed recursively into a fresh builder and added as a message field once
 * its end tag has been checked.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzdu;
import com.google.android.gms.internal.measurement.zzfo;

import java.io.IOException;

public abstract class ProtoFieldMerger<T, B> {
    public abstract T getUnknownFields(Object message);

    public abstract B getBuilderFromObject(Object message);

    public abstract B newBuilder();

    public abstract void addVarint64Field(B builder, int fieldNumber, long value);

    public abstract void addFixed32Field(B builder, int fieldNumber, int value);

    public abstract void addFixed64Field(B builder, int fieldNumber, long value);

    public abstract void addBytesField(B builder, int fieldNumber, zzdu value);

    public abstract void addMessageField(B builder, int fieldNumber, T value);

    public abstract T buildMessage(B builder);

    public abstract void setBuilderFields(Object message, B builder);

    public abstract T mergeFields(T first, T second);

    public abstract void makeImmutable(Object message);

    public abstract void setUnknownFields(Object message, T fields);

    public abstract void writeTo(T fields, FieldWriter writer) throws IOException;

    public abstract void writeUnknownFieldsTo(T fields, FieldWriter writer) throws IOException;

    public abstract int getSerializedSize(T fields);

    public abstract int getSerializedSizeOfUnknown(T fields);

    public abstract boolean hasNextField(ProtoReader reader);

    /**
     * Returns false only for an end-group tag, which stops an enclosing group's loop. Every other
     * accepted wire type returns true after storing one value.
     */
    public final boolean mergeFrom(B messageBuilder, ProtoReader reader) throws IOException {
        int tag;
        int fieldNumber;
        int wireType;
        tag = reader.zzb();
        // For example, tag 26 gives field number 26 >>> 3 = 3 and wire type 26 & 7 = 2, which
        // means a length-delimited value.
        fieldNumber = tag >>> 3;
        wireType = tag & 7;
        switch (wireType) {
            case 4:
                return false;
            // Wire type 5 is fixed 32-bit, 0 is varint, 1 is fixed 64-bit and 2 is
            // length-delimited.
            case 5:
                addFixed32Field(messageBuilder, fieldNumber, reader.zzj());
                return true;
            case 0:
                addVarint64Field(messageBuilder, fieldNumber, reader.zzg());
                return true;
            case 1:
                addFixed64Field(messageBuilder, fieldNumber, reader.zzi());
                return true;
            case 2:
                addBytesField(messageBuilder, fieldNumber, reader.zzn());
                return true;
            case 3:
                B subBuilder = newBuilder();
                // the group must be closed by an end-group tag with the same field number
                int subTag = 4 | fieldNumber << 3;
                while (reader.zza() != Integer.MAX_VALUE && mergeFrom(subBuilder, reader));
                // The loop ends when reader.zza() returns Integer.MAX_VALUE or a nested mergeFrom
                // returns false. For field 3 the expected tag is 4 | 24 = 28, and any other value
                // from zzb throws zzfo.e().
                if (subTag != reader.zzb()) {
                    throw zzfo.e();
                }
                addMessageField(messageBuilder, fieldNumber, buildMessage(subBuilder));
                return true;
            // Wire types 6 and 7 are not accepted and throw zzfo.f().
            default:
                throw zzfo.f();
        }
    }
}
