/*
 * Java handle to a native list of ShapePath.Type values. add and set send each value's swigValue
 * code, and get maps the returned code back with ShapePath.Type.swigToEnum. The remaining methods
 * forward size and capacity queries or edits unchanged.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class TypeVector {
    /**
     * Ownership flag: only an owning wrapper frees the native list in delete.
     */
    public boolean swigCMemOwn;
    public long swigPtr;

    public TypeVector(long pointerToC, boolean isMemoryOwner) {
        this.swigCMemOwn = isMemoryOwner;
        this.swigPtr = pointerToC;
    }

    /**
     * Lets other wrappers pass this list to native calls; null becomes 0.
     */
    public static long getCPtr(TypeVector o) {
        return o == null ? 0 : o.swigPtr;
    }

    public TypeVector() {
        this(RecognitionEngineJNI.new_TypeVector__SWIG_0(), true);
    }

    public TypeVector(long n) {
        this(RecognitionEngineJNI.new_TypeVector__SWIG_1(n), true);
    }

    public long size() {
        return RecognitionEngineJNI.TypeVector_size(this.swigPtr, this);
    }

    public long capacity() {
        return RecognitionEngineJNI.TypeVector_capacity(this.swigPtr, this);
    }

    public void reserve(long n) {
        RecognitionEngineJNI.TypeVector_reserve(this.swigPtr, this, n);
    }

    public boolean isEmpty() {
        return RecognitionEngineJNI.TypeVector_isEmpty(this.swigPtr, this);
    }

    public void clear() {
        RecognitionEngineJNI.TypeVector_clear(this.swigPtr, this);
    }

    public void add(ShapePath.Type x) {
        RecognitionEngineJNI.TypeVector_add(this.swigPtr, this, x.swigValue());
    }

    /**
     * The result depends on ShapePath.Type.swigToEnum accepting the stored code.
     */
    public ShapePath.Type get(int i) {
        return ShapePath.Type.swigToEnum(RecognitionEngineJNI.TypeVector_get(this.swigPtr, this, i));
    }

    public void set(int i, ShapePath.Type val) {
        RecognitionEngineJNI.TypeVector_set(this.swigPtr, this, i, val.swigValue());
    }

    /**
     * Frees at most once: the flag is dropped before the native free and the pointer is zeroed
     * after it.
     */
    public synchronized void delete() {
        if (this.swigPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                RecognitionEngineJNI.delete_TypeVector(this.swigPtr);
            }
            this.swigPtr = 0;
        }
    }

    @Override
    public void finalize() {
        delete();
    }
}
