/*
 * Java handle to a native list of point lists. Elements are PointFVector wrappers: add and set
 * pass them in as their native pointers, and get hands them back as wrappers that do not own the
 * memory they point to.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class VectorPointFVectors {
    public boolean swigCMemOwn;
    /**
     * Native address of the outer list, or 0 after delete.
     */
    public long swigPtr;

    public VectorPointFVectors(long pointerToC, boolean isMemoryOwner) {
        this.swigCMemOwn = isMemoryOwner;
        this.swigPtr = pointerToC;
    }

    public static long getCPtr(VectorPointFVectors o) {
        return o == null ? 0 : o.swigPtr;
    }

    public VectorPointFVectors() {
        this(RecognitionEngineJNI.new_VectorPointFVectors__SWIG_0(), true);
    }

    public VectorPointFVectors(long n) {
        this(RecognitionEngineJNI.new_VectorPointFVectors__SWIG_1(n), true);
    }

    public long size() {
        return RecognitionEngineJNI.VectorPointFVectors_size(this.swigPtr, this);
    }

    public long capacity() {
        return RecognitionEngineJNI.VectorPointFVectors_capacity(this.swigPtr, this);
    }

    public void reserve(long n) {
        RecognitionEngineJNI.VectorPointFVectors_reserve(this.swigPtr, this, n);
    }

    public boolean isEmpty() {
        return RecognitionEngineJNI.VectorPointFVectors_isEmpty(this.swigPtr, this);
    }

    public void clear() {
        RecognitionEngineJNI.VectorPointFVectors_clear(this.swigPtr, this);
    }

    public void add(PointFVector x) {
        // PointFVector.getCPtr supplies the element's native pointer, and the wrapper object is
        // passed alongside it.
        RecognitionEngineJNI.VectorPointFVectors_add(this.swigPtr, this, PointFVector.getCPtr(x), x);
    }

    public PointFVector get(int i) {
        // The returned PointFVector is built with ownership false, so deleting or finalizing it
        // never frees the element; freeing stays with this list.
        return new PointFVector(RecognitionEngineJNI.VectorPointFVectors_get(this.swigPtr, this, i), false);
    }

    public void set(int i, PointFVector val) {
        RecognitionEngineJNI.VectorPointFVectors_set(this.swigPtr, this, i, PointFVector.getCPtr(val), val);
    }

    /**
     * The ownership flag is cleared before the native free and swigPtr is zeroed after it, so
     * repeated or finalizer-driven calls do nothing.
     */
    public synchronized void delete() {
        if (this.swigPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                RecognitionEngineJNI.delete_VectorPointFVectors(this.swigPtr);
            }
            this.swigPtr = 0;
        }
    }

    @Override
    public void finalize() {
        delete();
    }
}
