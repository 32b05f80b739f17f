/*
 * Wraps a native vector of ShapeInfoVector elements behind the pointer cPtr, and forwards every
 * operation to RecognitionEngineJNI together with cPtr and this. The no-argument and capacity
 * constructors allocate new native storage and mark it as owned. The (pointer, flag) constructor
 * adopts an existing pointer, and the flag decides whether delete() frees it.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class VectorShapeInfoVectors {
  public long cPtr;
  public boolean swigCMemOwn;

  public VectorShapeInfoVectors(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, so a null argument reaches the native side as a zero pointer
   * rather than causing a NullPointerException here.
   */
  public static long getCPtr(VectorShapeInfoVectors obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  public VectorShapeInfoVectors() {
    this(RecognitionEngineJNI.new_VectorShapeInfoVectors__SWIG_0(), true);
  }

  public VectorShapeInfoVectors(long capacity) {
    this(RecognitionEngineJNI.new_VectorShapeInfoVectors__SWIG_1(capacity), true);
  }

  public void add(ShapeInfoVector x) {
    RecognitionEngineJNI.VectorShapeInfoVectors_add(cPtr, this, ShapeInfoVector.getCPtr(x), x);
  }

  public long capacity() {
    return RecognitionEngineJNI.VectorShapeInfoVectors_capacity(cPtr, this);
  }

  public void clear() {
    RecognitionEngineJNI.VectorShapeInfoVectors_clear(cPtr, this);
  }

  /**
   * Frees native memory only when this wrapper owns it, and clears swigCMemOwn before the call.
   * cPtr is then zeroed, so a second delete() or the later finalize() does nothing; synchronized
   * keeps an explicit call and the finalizer from both freeing.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_VectorShapeInfoVectors(cPtr);
      }
      cPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * The element wrapper is built with the ownership flag false, so this vector keeps owning the
   * element's memory.
   */
  public ShapeInfoVector get(int index) {
    return new ShapeInfoVector(RecognitionEngineJNI.VectorShapeInfoVectors_get(cPtr, this, index), false);
  }

  public boolean isEmpty() {
    return RecognitionEngineJNI.VectorShapeInfoVectors_isEmpty(cPtr, this);
  }

  public void reserve(long n) {
    RecognitionEngineJNI.VectorShapeInfoVectors_reserve(cPtr, this, n);
  }

  public void set(int index, ShapeInfoVector val) {
    RecognitionEngineJNI.VectorShapeInfoVectors_set(cPtr, this, index, ShapeInfoVector.getCPtr(val), val);
  }

  public long size() {
    return RecognitionEngineJNI.VectorShapeInfoVectors_size(cPtr, this);
  }

}
