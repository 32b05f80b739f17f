/*
 * Java handle to a native list of shape codes. Every operation forwards the native pointer and the
 * wrapper to RecognitionEngineJNI, sends ShapeType constants as their int codes, and maps returned
 * codes back through ShapeType.swigToEnum.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class ShapeTypeVector {
    /**
     * True when this wrapper must free the native list. It is cleared before the free, so delete
     * never frees twice.
     */
    public boolean swigCMemOwn;
    public long swigPtr;

    public ShapeTypeVector(long pointerToC, boolean isMemoryOwner) {
        this.swigCMemOwn = isMemoryOwner;
        this.swigPtr = pointerToC;
    }

    /**
     * A null wrapper maps to pointer 0 for native calls.
     */
    public static long getCPtr(ShapeTypeVector o) {
        return o == null ? 0 : o.swigPtr;
    }

    public ShapeTypeVector() {
        this(RecognitionEngineJNI.new_ShapeTypeVector__SWIG_0(), true);
    }

    public ShapeTypeVector(long n) {
        this(RecognitionEngineJNI.new_ShapeTypeVector__SWIG_1(n), true);
    }

    public long size() {
        return RecognitionEngineJNI.ShapeTypeVector_size(this.swigPtr, this);
    }

    public long capacity() {
        return RecognitionEngineJNI.ShapeTypeVector_capacity(this.swigPtr, this);
    }

    public void reserve(long n) {
        RecognitionEngineJNI.ShapeTypeVector_reserve(this.swigPtr, this, n);
    }

    public boolean isEmpty() {
        return RecognitionEngineJNI.ShapeTypeVector_isEmpty(this.swigPtr, this);
    }

    public void clear() {
        RecognitionEngineJNI.ShapeTypeVector_clear(this.swigPtr, this);
    }

    public void add(ShapeType x) {
        RecognitionEngineJNI.ShapeTypeVector_add(this.swigPtr, this, x.swigValue());
    }

    public ShapeType get(int i) {
        // Throws IllegalArgumentException if the stored code matches no ShapeType constant.
        return ShapeType.swigToEnum(RecognitionEngineJNI.ShapeTypeVector_get(this.swigPtr, this, i));
    }

    public void set(int i, ShapeType val) {
        RecognitionEngineJNI.ShapeTypeVector_set(this.swigPtr, this, i, val.swigValue());
    }

    /**
     * Synchronized and repeatable: the first call frees an owned list and zeroes swigPtr. A
     * non-owning wrapper just drops its pointer, and later calls see 0 and do nothing.
     */
    public synchronized void delete() {
        if (this.swigPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                RecognitionEngineJNI.delete_ShapeTypeVector(this.swigPtr);
            }
            this.swigPtr = 0;
        }
    }

    @Override
    public void finalize() {
        delete();
    }
}
