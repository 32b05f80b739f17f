/*
 * Wraps a native growable array of points. It is the input type for ConnectorRecognizer.recognize
 * and PolylineSmoother, and it carries the bend points of a ConnectorInfo. add and set take a
 * PointF by address, and get returns a PointF wrapper whose ownership flag is false. Counts come
 * back as long while indices are int. The array itself is freed once by delete() when owned.
 */
package com.samsung.recognitionengine;

public class PointFVector {
  public long swigCPtr;
  public boolean swigCMemOwn;

  public PointFVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PointFVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_PointFVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void add(PointF x) {
    // A null point passes address 0.
    RecognitionEngineJNI.PointFVector_add(swigCPtr, this, PointF.getCPtr(x), x);
  }

  public long capacity() {
    return RecognitionEngineJNI.PointFVector_capacity(swigCPtr, this);
  }

  public void clear() {
    RecognitionEngineJNI.PointFVector_clear(swigCPtr, this);
  }

  public PointF get(int i) {
    // The element wrapper does not own its native point, so its delete() frees nothing; freeing
    // stays with the native side.
    return new PointF(RecognitionEngineJNI.PointFVector_get(swigCPtr, this, i), false);
  }

  public boolean isEmpty() {
    return RecognitionEngineJNI.PointFVector_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    RecognitionEngineJNI.PointFVector_reserve(swigCPtr, this, n);
  }

  public void set(int i, PointF x) {
    RecognitionEngineJNI.PointFVector_set(swigCPtr, this, i, PointF.getCPtr(x), x);
  }

  public long size() {
    return RecognitionEngineJNI.PointFVector_size(swigCPtr, this);
  }

  public PointFVector() {
    this(RecognitionEngineJNI.new_PointFVector__SWIG_0(), true);
  }

  public PointFVector(long size) {
    // The initial element count is passed to the native side as a long, unchanged.
    this(RecognitionEngineJNI.new_PointFVector__SWIG_1(size), true);
  }

}
