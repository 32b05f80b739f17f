/*
 * Growable native list of ShapeInfo entries, reached through a handle. add, set, get, size and the
 * rest forward to RecognitionEngineJNI, and delete or finalize frees the list when this wrapper
 * owns it. Elements handed out by get do not own their memory, so deleting one of them never frees
 * anything.
 */
package com.samsung.recognitionengine;

public class ShapeInfoVector {
    public long cPtr;
    public boolean swigCMemOwn;

    public ShapeInfoVector(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.cPtr = cPtr;
    }

    public static long getCPtr(ShapeInfoVector obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }

    public void add(ShapeInfo elem) {
        RecognitionEngineJNI.ShapeInfoVector_add(this.cPtr, this, ShapeInfo.getCPtr(elem), elem);
    }

    public long capacity() {
        return RecognitionEngineJNI.ShapeInfoVector_capacity(this.cPtr, this);
    }

    public void clear() {
        RecognitionEngineJNI.ShapeInfoVector_clear(this.cPtr, this);
    }

    public synchronized void delete() {
        if (this.cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                RecognitionEngineJNI.delete_ShapeInfoVector(this.cPtr);
            }
            this.cPtr = 0;
        }
    }

    @Override
    public void finalize() {
        delete();
    }

    public ShapeInfo get(int index) {
        // Wrapped with ownership false, so delete on the returned ShapeInfo only zeroes its handle
        // while the element stays under the list's control.
        return new ShapeInfo(RecognitionEngineJNI.ShapeInfoVector_get(this.cPtr, this, index), false);
    }

    public boolean isEmpty() {
        return RecognitionEngineJNI.ShapeInfoVector_isEmpty(this.cPtr, this);
    }

    public void reserve(long n) {
        RecognitionEngineJNI.ShapeInfoVector_reserve(this.cPtr, this, n);
    }

    public void set(int index, ShapeInfo val) {
        // A null val is passed on as handle 0 through ShapeInfo.getCPtr.
        RecognitionEngineJNI.ShapeInfoVector_set(this.cPtr, this, index, ShapeInfo.getCPtr(val), val);
    }

    public long size() {
        return RecognitionEngineJNI.ShapeInfoVector_size(this.cPtr, this);
    }

    public ShapeInfoVector() {
        this(RecognitionEngineJNI.new_ShapeInfoVector__SWIG_0(), true);
    }

    public ShapeInfoVector(long n) {
        this(RecognitionEngineJNI.new_ShapeInfoVector__SWIG_1(n), true);
    }
}
