/*
 * Holder for a byte array with value equality and a lazily cached hash, plus helpers to build one
 * from a slice or a UTF-8 string and to read it back by copy or as a stream.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * Wraps a byte array and caches its hash code.
 */
public final class ByteString {
    public static final ByteString EMPTY = new ByteString(new byte[0]);
    public final byte[] bytes;
    /**
     * Zero means not yet computed; hashCode never stores zero, so once computed the value is
     * reused.
     */
    public volatile int hash = 0;

    /**
     * The given array is wrapped without copying, so later writes to it show through this object.
     */
    public ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * Copies length bytes from offset into a new array; arraycopy throws IndexOutOfBoundsException
     * if the range runs past the source.
     */
    public static ByteString copyFrom(byte[] source, int offset, int length) {
        byte[] bytes = new byte[length];
        System.arraycopy(source, offset, bytes, 0, length);
        return new ByteString(bytes);
    }

    public final int size() {
        return this.bytes.length;
    }

    @Override
    public boolean equals(Object otherObject) {
        if (otherObject == this) {
            return true;
        }
        if (!(otherObject instanceof ByteString)) {
            return false;
        }
        ByteString otherByteString = (ByteString) otherObject;
        int length = this.bytes.length;
        if (length != otherByteString.bytes.length)  {
            return false;
        }
        // Byte-by-byte comparison after the length check; two empty instances are equal.
        for (int index = 0; index < length; index++) {
            if (this.bytes[index] != otherByteString.bytes[index]) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = this.hash;
        if (result == 0) {
            int length = this.bytes.length;
            // Seeded with the length, so bytes {1, 2} give (2*31+1)*31+2 = 1955.
            result = length;
            for (int index = 0; index < length; index++) {
                result = result * 31 + this.bytes[index];
            }
            // A sum that works out to zero is stored as 1 so the zero sentinel still means
            // uncomputed; an empty array seeds 0 and ends as 1.
            if (result == 0) {
                result = 1;
            }
            // Threads racing here compute the same value, and volatile makes the stored hash
            // visible to the others.
            this.hash = result;
        }

        return result;
    }

    public static ByteString copyFromUtf8(String text) {
        try {
            return new ByteString(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 not supported.", e);
        }
    }

    public void copyTo(byte[] target, int sourceOffset, int targetOffset, int length) {
        System.arraycopy(this.bytes, sourceOffset, target, targetOffset, length);
    }

    public InputStream newInput() {
        return new ByteArrayInputStream(this.bytes);
    }
}
