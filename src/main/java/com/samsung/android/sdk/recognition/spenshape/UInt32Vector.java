/*
 * Java handle to a native list whose elements travel as Java longs. Each method forwards swigPtr
 * and this to the matching RecognitionEngineJNI call. delete, run directly or from finalize,
 * releases the native list once.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class UInt32Vector {
    public boolean swigCMemOwn;
    /**
     * Native address of the list; 0 once deleted.
     */
    public long swigPtr;

    public UInt32Vector(long pointerToC, boolean isMemoryOwner) {
        this.swigCMemOwn = isMemoryOwner;
        this.swigPtr = pointerToC;
    }

    public static long getCPtr(UInt32Vector o) {
        return o == null ? 0 : o.swigPtr;
    }

    public UInt32Vector() {
        this(RecognitionEngineJNI.new_UInt32Vector__SWIG_0(), true);
    }

    public UInt32Vector(long n) {
        this(RecognitionEngineJNI.new_UInt32Vector__SWIG_1(n), true);
    }

    public long size() {
        return RecognitionEngineJNI.UInt32Vector_size(this.swigPtr, this);
    }

    public long capacity() {
        return RecognitionEngineJNI.UInt32Vector_capacity(this.swigPtr, this);
    }

    public void reserve(long n) {
        RecognitionEngineJNI.UInt32Vector_reserve(this.swigPtr, this, n);
    }

    public boolean isEmpty() {
        return RecognitionEngineJNI.UInt32Vector_isEmpty(this.swigPtr, this);
    }

    public void clear() {
        RecognitionEngineJNI.UInt32Vector_clear(this.swigPtr, this);
    }

    /**
     * The long is forwarded unchanged; no range check is made here.
     */
    public void add(long x) {
        RecognitionEngineJNI.UInt32Vector_add(this.swigPtr, this, x);
    }

    /**
     * The index is a Java int, while size reports a long.
     */
    public long get(int i) {
        return RecognitionEngineJNI.UInt32Vector_get(this.swigPtr, this, i);
    }

    public void set(int i, long val) {
        RecognitionEngineJNI.UInt32Vector_set(this.swigPtr, this, i, val);
    }

    /**
     * Synchronized so two threads deleting at once cannot both pass the ownership check and free
     * twice.
     */
    public synchronized void delete() {
        if (this.swigPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                RecognitionEngineJNI.delete_UInt32Vector(this.swigPtr);
            }
            this.swigPtr = 0;
        }
    }

    @Override
    public void finalize() {
        delete();
    }
}
