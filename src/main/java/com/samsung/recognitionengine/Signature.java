/*
 * Native list of Stroke objects, which SignatureEngine takes for registration and verification.
 * Every method forwards the handle to RecognitionEngineJNI, and delete or finalize frees the list
 * when this wrapper owns it. Strokes fetched with get are non-owning wrappers, so deleting them
 * frees nothing.
 */
package com.samsung.recognitionengine;

public class Signature {
    public long cPtr;
    public boolean swigCMemOwn;

    public Signature(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.cPtr = cPtr;
    }

    public static long getCPtr(Signature obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }

    public void add(Stroke stroke) {
        // A null stroke is passed on as handle 0 through Stroke.getCPtr.
        RecognitionEngineJNI.Signature_add(this.cPtr, this, Stroke.getCPtr(stroke), stroke);
    }

    public long capacity() {
        return RecognitionEngineJNI.Signature_capacity(this.cPtr, this);
    }

    public void clear() {
        RecognitionEngineJNI.Signature_clear(this.cPtr, this);
    }

    public synchronized void delete() {
        if (this.cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                RecognitionEngineJNI.delete_Signature(this.cPtr);
            }
            this.cPtr = 0;
        }
    }

    @Override
    public void finalize() {
        delete();
    }

    public Stroke get(int index) {
        // Ownership is false, so the returned Stroke's delete only zeroes its own handle.
        return new Stroke(RecognitionEngineJNI.Signature_get(this.cPtr, this, index), false);
    }

    public boolean isEmpty() {
        return RecognitionEngineJNI.Signature_isEmpty(this.cPtr, this);
    }

    public void reserve(long n) {
        RecognitionEngineJNI.Signature_reserve(this.cPtr, this, n);
    }

    public void set(int index, Stroke val) {
        RecognitionEngineJNI.Signature_set(this.cPtr, this, index, Stroke.getCPtr(val), val);
    }

    public long size() {
        return RecognitionEngineJNI.Signature_size(this.cPtr, this);
    }

    public Signature() {
        this(RecognitionEngineJNI.new_Signature__SWIG_0(), true);
    }

    public Signature(long n) {
        // n goes to a separate native constructor from the no-argument form, and the result is
        // owned by this wrapper.
        this(RecognitionEngineJNI.new_Signature__SWIG_1(n), true);
    }
}
