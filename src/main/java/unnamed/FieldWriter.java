/*
 * Interface for writing protobuf fields by field number. There is one method per scalar wire type,
 * and list variants take a packed flag that picks packed or per-element encoding. Message and
 * group methods also take a Schema that describes the nested value. Group start and end markers
 * are written by separate calls, and fieldOrder reports the order an implementation writes fields
 * in.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzdu;

import java.io.IOException;
import java.util.List;

/**
 * Writes the fields of a protobuf message.
 */
public interface FieldWriter {

    void writeDouble(int fieldNumber, double value) throws IOException;

    void writeFloat(int fieldNumber, float value) throws IOException;

    /**
     * In protobuf, sfixed32 is always four bytes, whatever the value's size.
     */
    void writeSFixed32(int fieldNumber, int value) throws IOException;

    void writeInt64(int fieldNumber, long value) throws IOException;

    /**
     * The bytes arrive as zzdu, not a Java array.
     */
    void writeBytes(int fieldNumber, zzdu value) throws IOException;

    /**
     * The schema is used to write the nested value's own fields.
     */
    void writeMessage(int fieldNumber, Object value, Schema schema) throws IOException;

    void writeString(int fieldNumber, String value) throws IOException;

    void writeBytesList(int fieldNumber, List<zzdu> value) throws IOException;

    /**
     * Groups are a deprecated protobuf encoding; messages should use writeMessageList instead.
     */
    @Deprecated
    void writeGroupList(int fieldNumber, List<?> value, Schema schema) throws IOException;

    /**
     * With packed true, all elements go into one length-delimited field; with false, each element
     * is written as its own tagged field.
     */
    void writeInt32List(int fieldNumber, List<Integer> value, boolean packed) throws IOException;

    void writeBool(int fieldNumber, boolean value) throws IOException;

    void writeEnum(int fieldNumber, int value) throws IOException;

    void writeSFixed64(int fieldNumber, long value) throws IOException;

    @Deprecated
    void writeGroup(int fieldNumber, Object value, Schema schema) throws IOException;

    void writeStringList(int fieldNumber, List<String> value) throws IOException;

    void writeMessageList(int fieldNumber, List<?> value, Schema schema) throws IOException;

    void writeInt64List(int fieldNumber, List<Long> value, boolean packed) throws IOException;

    /**
     * In protobuf, a negative int32 is written as a ten-byte varint; writeSInt32 avoids that for
     * fields that are often negative.
     */
    void writeInt32(int fieldNumber, int value) throws IOException;

    /**
     * Java long has no unsigned form, so values above Long.MAX_VALUE arrive here as negative
     * longs.
     */
    void writeUInt64(int fieldNumber, long value) throws IOException;

    void writeFixed32List(int fieldNumber, List<Integer> value, boolean packed) throws IOException;

    void writeFixed32(int fieldNumber, int value) throws IOException;

    void writeFixed64(int fieldNumber, long value) throws IOException;

    void writeUInt64List(int fieldNumber, List<Long> value, boolean packed) throws IOException;

    void writeEnumList(int fieldNumber, List<Integer> value, boolean packed) throws IOException;

    void writeBoolList(int fieldNumber, List<Boolean> value, boolean packed) throws IOException;

    void writeUInt32List(int fieldNumber, List<Integer> value, boolean packed) throws IOException;

    void writeFixed64List(int fieldNumber, List<Long> value, boolean packed) throws IOException;

    void writeSFixed32List(int fieldNumber, List<Integer> value, boolean packed) throws IOException;

    void writeSInt32List(int fieldNumber, List<Integer> value, boolean packed) throws IOException;

    void writeSFixed64List(int fieldNumber, List<Long> value, boolean packed) throws IOException;

    void writeSInt64List(int fieldNumber, List<Long> value, boolean packed) throws IOException;

    void writeDoubleList(int fieldNumber, List<Double> value, boolean packed) throws IOException;

    void writeFloatList(int fieldNumber, List<Float> value, boolean packed) throws IOException;

    /**
     * The int encoding of the order is set by implementations, not by this interface.
     */
    int fieldOrder();

    /**
     * Must be paired with writeEndGroup using the same field number around the group's fields.
     */
    @Deprecated
    void writeStartGroup(int fieldNumber) throws IOException;

    void writeUInt32(int fieldNumber, int value) throws IOException;

    /**
     * Writes one item of a protobuf MessageSet under the given type id.
     */
    void writeMessageSetItem(int fieldNumber, Object value) throws IOException;

    @Deprecated
    void writeEndGroup(int fieldNumber) throws IOException;

    /**
     * In protobuf, sint32 uses ZigZag encoding, so -1 becomes 1 and 1 becomes 2 before being
     * written as a varint.
     */
    void writeSInt32(int fieldNumber, int value) throws IOException;

    void writeSInt64(int fieldNumber, long value) throws IOException;

}
