/*
 * Wraps a native list whose elements are ShapeInfoVector lists, so it holds one list of shape
 * entries per item. Each method forwards the container's address to RecognitionEngineJNI. get
 * hands back elements as non-owning wrappers, while the container's own native memory is freed by
 * delete only when this wrapper owns it.
 */
package com.samsung.recognitionengine;

public class VectorShapeInfoVectors {
  public long nativeHandle;
  public boolean swigCMemOwn;

  public VectorShapeInfoVectors(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativeHandle = cPtr;
  }

  public static long getCPtr(VectorShapeInfoVectors obj) {
    return (obj == null) ? 0 : obj.nativeHandle;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (nativeHandle != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_VectorShapeInfoVectors(nativeHandle);
      }
      nativeHandle = 0;
    }
  }

  public VectorShapeInfoVectors() {
    this(RecognitionEngineJNI.new_VectorShapeInfoVectors__SWIG_0(), true);
  }

  public VectorShapeInfoVectors(long count) {
    // Creates count elements up front, unlike reserve, which changes only capacity.
    this(RecognitionEngineJNI.new_VectorShapeInfoVectors__SWIG_1(count), true);
  }

  public long capacity() {
    return RecognitionEngineJNI.VectorShapeInfoVectors_capacity(nativeHandle, this);
  }

  public void reserve(long n) {
    RecognitionEngineJNI.VectorShapeInfoVectors_reserve(nativeHandle, this, n);
  }

  public boolean isEmpty() {
    return RecognitionEngineJNI.VectorShapeInfoVectors_isEmpty(nativeHandle, this);
  }

  public void clear() {
    RecognitionEngineJNI.VectorShapeInfoVectors_clear(nativeHandle, this);
  }

  public void add(ShapeInfoVector x) {
    // Passes the element by address; a null x is sent as address zero.
    RecognitionEngineJNI.VectorShapeInfoVectors_add(nativeHandle, this, ShapeInfoVector.getCPtr(x), x);
  }

  public ShapeInfoVector get(int index) {
    // The returned wrapper has ownership false, so its delete only zeroes its own handle and
    // leaves the element in place; index is an int while size returns a long.
    return new ShapeInfoVector(RecognitionEngineJNI.VectorShapeInfoVectors_get(nativeHandle, this, index), false);
  }

  public void set(int index, ShapeInfoVector val) {
    // Replaces the entry at index using val's address; a null val is sent as zero.
    RecognitionEngineJNI.VectorShapeInfoVectors_set(nativeHandle, this, index, ShapeInfoVector.getCPtr(val), val);
  }

  public long size() {
    return RecognitionEngineJNI.VectorShapeInfoVectors_size(nativeHandle, this);
  }

}
