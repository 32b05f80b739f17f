/*
 * Native list of size values carried as Java longs, as returned by
 * ShapeRecognizer.getIndexesOfGesturesForShapeInfo. Each method forwards the handle to
 * RecognitionEngineJNI, and delete or finalize frees the list when it is owned. Unlike the object
 * lists, get returns the number itself, so elements raise no ownership question.
 */
package com.samsung.recognitionengine;

public class SizeTVector {
    public long cPtr;
    public boolean swigCMemOwn;

    public SizeTVector(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.cPtr = cPtr;
    }

    public static long getCPtr(SizeTVector obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }

    public void add(long elem) {
        RecognitionEngineJNI.SizeTVector_add(this.cPtr, this, elem);
    }

    public long capacity() {
        return RecognitionEngineJNI.SizeTVector_capacity(this.cPtr, this);
    }

    public void clear() {
        RecognitionEngineJNI.SizeTVector_clear(this.cPtr, this);
    }

    public synchronized void delete() {
        if (this.cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                RecognitionEngineJNI.delete_SizeTVector(this.cPtr);
            }
            this.cPtr = 0;
        }
    }

    @Override
    public void finalize() {
        delete();
    }

    public long get(int index) {
        // index is an int while size() returns a long, so this method cannot reach positions past
        // Integer.MAX_VALUE.
        return RecognitionEngineJNI.SizeTVector_get(this.cPtr, this, index);
    }

    public boolean isEmpty() {
        return RecognitionEngineJNI.SizeTVector_isEmpty(this.cPtr, this);
    }

    public void reserve(long n) {
        RecognitionEngineJNI.SizeTVector_reserve(this.cPtr, this, n);
    }

    public void set(int index, long val) {
        // The stored value is a plain long that crosses the boundary by value, with no wrapper or
        // handle.
        RecognitionEngineJNI.SizeTVector_set(this.cPtr, this, index, val);
    }

    public long size() {
        return RecognitionEngineJNI.SizeTVector_size(this.cPtr, this);
    }

    public SizeTVector() {
        this(RecognitionEngineJNI.new_SizeTVector__SWIG_0(), true);
    }

    public SizeTVector(long n) {
        this(RecognitionEngineJNI.new_SizeTVector__SWIG_1(n), true);
    }
}
