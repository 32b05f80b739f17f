/*
 * Java view of a native string list. Every method forwards swigPtr and this to
 * RecognitionEngineJNI, and the native list stays allocated until delete runs, either when called
 * directly or from finalize.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class StringVector {
    /**
     * Cleared inside delete before the native free, so ownership is released exactly once.
     */
    public boolean swigCMemOwn;
    public long swigPtr;

    public StringVector(long pointerToC, boolean isMemoryOwner) {
        this.swigCMemOwn = isMemoryOwner;
        this.swigPtr = pointerToC;
    }

    /**
     * Passing null yields 0, the same pointer value that delete leaves behind.
     */
    public static long getCPtr(StringVector o) {
        return o == null ? 0 : o.swigPtr;
    }

    public StringVector() {
        this(RecognitionEngineJNI.new_StringVector__SWIG_0(), true);
    }

    public StringVector(long n) {
        this(RecognitionEngineJNI.new_StringVector__SWIG_1(n), true);
    }

    public long size() {
        return RecognitionEngineJNI.StringVector_size(this.swigPtr, this);
    }

    public long capacity() {
        return RecognitionEngineJNI.StringVector_capacity(this.swigPtr, this);
    }

    public void reserve(long n) {
        RecognitionEngineJNI.StringVector_reserve(this.swigPtr, this, n);
    }

    public boolean isEmpty() {
        return RecognitionEngineJNI.StringVector_isEmpty(this.swigPtr, this);
    }

    public void clear() {
        RecognitionEngineJNI.StringVector_clear(this.swigPtr, this);
    }

    public void add(String x) {
        RecognitionEngineJNI.StringVector_add(this.swigPtr, this, x);
    }

    public String get(int i) {
        return RecognitionEngineJNI.StringVector_get(this.swigPtr, this, i);
    }

    public void set(int i, String val) {
        RecognitionEngineJNI.StringVector_set(this.swigPtr, this, i, val);
    }

    /**
     * After this, swigPtr is 0 and any further list call would pass 0 to native code, so delete
     * should be the last call made on the wrapper.
     */
    public synchronized void delete() {
        if (this.swigPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                RecognitionEngineJNI.delete_StringVector(this.swigPtr);
            }
            this.swigPtr = 0;
        }
    }

    @Override
    public void finalize() {
        delete();
    }
}
