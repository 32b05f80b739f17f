/*
 * Native list of shape kinds, used to pick the shapes a ShapeRecognizer works with through
 * setEnabledShapes or its constructor. Each ShapeType is stored as its swigValue int and turned
 * back by swigToEnum on get. delete frees the list only when this wrapper owns it, then zeroes the
 * handle.
 */
package com.samsung.recognitionengine;

public class ShapeTypeVector {
    public long cPtr;
    public boolean swigCMemOwn;

    public ShapeTypeVector(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.cPtr = cPtr;
    }

    public static long getCPtr(ShapeTypeVector obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }

    public void add(ShapeType elem) {
        // elem must not be null, because elem.swigValue() dereferences it before the native call.
        RecognitionEngineJNI.ShapeTypeVector_add(this.cPtr, this, elem.swigValue());
    }

    public long capacity() {
        return RecognitionEngineJNI.ShapeTypeVector_capacity(this.cPtr, this);
    }

    public void clear() {
        RecognitionEngineJNI.ShapeTypeVector_clear(this.cPtr, this);
    }

    public synchronized void delete() {
        if (this.cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                RecognitionEngineJNI.delete_ShapeTypeVector(this.cPtr);
            }
            this.cPtr = 0;
        }
    }

    @Override
    public void finalize() {
        delete();
    }

    public ShapeType get(int index) {
        // A stored int that matches no constant makes swigToEnum throw IllegalArgumentException.
        return ShapeType.swigToEnum(RecognitionEngineJNI.ShapeTypeVector_get(this.cPtr, this, index));
    }

    public boolean isEmpty() {
        return RecognitionEngineJNI.ShapeTypeVector_isEmpty(this.cPtr, this);
    }

    public void reserve(long n) {
        RecognitionEngineJNI.ShapeTypeVector_reserve(this.cPtr, this, n);
    }

    public void set(int index, ShapeType val) {
        // val must not be null for the same reason as in add.
        RecognitionEngineJNI.ShapeTypeVector_set(this.cPtr, this, index, val.swigValue());
    }

    public long size() {
        return RecognitionEngineJNI.ShapeTypeVector_size(this.cPtr, this);
    }

    public ShapeTypeVector() {
        this(RecognitionEngineJNI.new_ShapeTypeVector__SWIG_0(), true);
    }

    public ShapeTypeVector(long n) {
        this(RecognitionEngineJNI.new_ShapeTypeVector__SWIG_1(n), true);
    }
}
