/*
 * Java handle to a native list of size values held as Java longs. Each method passes swigPtr and
 * the wrapper to the matching RecognitionEngineJNI call. The list is freed by delete, or failing
 * that by finalization.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class SizeTVector {
    /**
     * The no-argument and size constructors always set this to true. The pointer constructor takes
     * it from the caller, for example false to wrap a list that something else frees.
     */
    public boolean swigCMemOwn;
    public long swigPtr;

    public SizeTVector(long pointerToC, boolean isMemoryOwner) {
        this.swigCMemOwn = isMemoryOwner;
        this.swigPtr = pointerToC;
    }

    public static long getCPtr(SizeTVector o) {
        return o == null ? 0 : o.swigPtr;
    }

    public SizeTVector() {
        this(RecognitionEngineJNI.new_SizeTVector__SWIG_0(), true);
    }

    public SizeTVector(long n) {
        this(RecognitionEngineJNI.new_SizeTVector__SWIG_1(n), true);
    }

    public long size() {
        return RecognitionEngineJNI.SizeTVector_size(this.swigPtr, this);
    }

    public long capacity() {
        return RecognitionEngineJNI.SizeTVector_capacity(this.swigPtr, this);
    }

    public void reserve(long n) {
        RecognitionEngineJNI.SizeTVector_reserve(this.swigPtr, this, n);
    }

    public boolean isEmpty() {
        return RecognitionEngineJNI.SizeTVector_isEmpty(this.swigPtr, this);
    }

    public void clear() {
        RecognitionEngineJNI.SizeTVector_clear(this.swigPtr, this);
    }

    public void add(long x) {
        RecognitionEngineJNI.SizeTVector_add(this.swigPtr, this, x);
    }

    public long get(int i) {
        return RecognitionEngineJNI.SizeTVector_get(this.swigPtr, this, i);
    }

    public void set(int i, long val) {
        RecognitionEngineJNI.SizeTVector_set(this.swigPtr, this, i, val);
    }

    /**
     * Zeroing swigPtr after the free makes a second call, including the one from finalize, do
     * nothing.
     */
    public synchronized void delete() {
        if (this.swigPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                RecognitionEngineJNI.delete_SizeTVector(this.swigPtr);
            }
            this.swigPtr = 0;
        }
    }

    @Override
    public void finalize() {
        delete();
    }
}
