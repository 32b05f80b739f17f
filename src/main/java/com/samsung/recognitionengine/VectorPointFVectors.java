/*
 * Wraps a native list whose elements are PointFVector lists, so it holds one list of points per
 * entry. Each method forwards the container's address to RecognitionEngineJNI. Elements come back
 * as non-owning wrappers, while the container itself is freed by delete when this wrapper owns it.
 */
package com.samsung.recognitionengine;

public class VectorPointFVectors {
  public long nativeHandle;
  public boolean swigCMemOwn;

  public VectorPointFVectors(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativeHandle = cPtr;
  }

  public static long getCPtr(VectorPointFVectors obj) {
    return (obj == null) ? 0 : obj.nativeHandle;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (nativeHandle != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_VectorPointFVectors(nativeHandle);
      }
      nativeHandle = 0;
    }
  }

  public VectorPointFVectors() {
    this(RecognitionEngineJNI.new_VectorPointFVectors__SWIG_0(), true);
  }

  public VectorPointFVectors(long count) {
    // Creates count elements up front, unlike reserve, which changes only capacity.
    this(RecognitionEngineJNI.new_VectorPointFVectors__SWIG_1(count), true);
  }

  public long capacity() {
    return RecognitionEngineJNI.VectorPointFVectors_capacity(nativeHandle, this);
  }

  public void reserve(long n) {
    RecognitionEngineJNI.VectorPointFVectors_reserve(nativeHandle, this, n);
  }

  public boolean isEmpty() {
    return RecognitionEngineJNI.VectorPointFVectors_isEmpty(nativeHandle, this);
  }

  public void clear() {
    RecognitionEngineJNI.VectorPointFVectors_clear(nativeHandle, this);
  }

  public void add(PointFVector x) {
    // Passes the element by address; a null x is sent as zero.
    RecognitionEngineJNI.VectorPointFVectors_add(nativeHandle, this, PointFVector.getCPtr(x), x);
  }

  public PointFVector get(int index) {
    // The returned wrapper is built with ownership false, so deleting it leaves the element in the
    // container; index is an int while size returns a long.
    return new PointFVector(RecognitionEngineJNI.VectorPointFVectors_get(nativeHandle, this, index), false);
  }

  public void set(int index, PointFVector val) {
    // Replaces the entry at index using val's address; a null val is sent as zero.
    RecognitionEngineJNI.VectorPointFVectors_set(nativeHandle, this, index, PointFVector.getCPtr(val), val);
  }

  public long size() {
    return RecognitionEngineJNI.VectorPointFVectors_size(nativeHandle, this);
  }

}
