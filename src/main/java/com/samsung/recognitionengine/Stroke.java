/*
 * Native list of TouchPoint entries; Signature collects these lists as its elements. The methods
 * forward the handle to RecognitionEngineJNI, and delete or finalize frees the list when this
 * wrapper owns it. TouchPoints returned by get do not own their memory.
 */
package com.samsung.recognitionengine;

public class Stroke {
    public long cPtr;
    public boolean swigCMemOwn;

    public Stroke(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.cPtr = cPtr;
    }

    public static long getCPtr(Stroke obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }

    public void add(TouchPoint elem) {
        // A null elem goes in as handle 0 through TouchPoint.getCPtr.
        RecognitionEngineJNI.Stroke_add(this.cPtr, this, TouchPoint.getCPtr(elem), elem);
    }

    public long capacity() {
        return RecognitionEngineJNI.Stroke_capacity(this.cPtr, this);
    }

    public void clear() {
        RecognitionEngineJNI.Stroke_clear(this.cPtr, this);
    }

    public synchronized void delete() {
        if (this.cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                RecognitionEngineJNI.delete_Stroke(this.cPtr);
            }
            this.cPtr = 0;
        }
    }

    @Override
    public void finalize() {
        delete();
    }

    public TouchPoint get(int index) {
        // Ownership is false, so deleting the returned TouchPoint only zeroes its handle and frees
        // nothing.
        return new TouchPoint(RecognitionEngineJNI.Stroke_get(this.cPtr, this, index), false);
    }

    public boolean isEmpty() {
        return RecognitionEngineJNI.Stroke_isEmpty(this.cPtr, this);
    }

    public void reserve(long n) {
        RecognitionEngineJNI.Stroke_reserve(this.cPtr, this, n);
    }

    public void set(int index, TouchPoint val) {
        // A null val is passed on as handle 0, as in add.
        RecognitionEngineJNI.Stroke_set(this.cPtr, this, index, TouchPoint.getCPtr(val), val);
    }

    public long size() {
        return RecognitionEngineJNI.Stroke_size(this.cPtr, this);
    }

    public Stroke() {
        this(RecognitionEngineJNI.new_Stroke__SWIG_0(), true);
    }

    public Stroke(long n) {
        this(RecognitionEngineJNI.new_Stroke__SWIG_1(n), true);
    }
}
