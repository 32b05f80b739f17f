/*
 * Wraps a native vector of ShapeInfo records, forwarding the usual vector operations to
 * RecognitionEngineJNI with the held pointer. The two public constructors, one empty and one
 * taking an initial count, create an owning vector that delete() or finalize() frees. Elements
 * read back come as borrowing ShapeInfo wrappers, while add and set take a ShapeInfo by its
 * pointer.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class ShapeInfoVector {
  
  public long    cPtr;
  public boolean swigCMemOwn;
  
  public ShapeInfoVector(long j, boolean flag) {
    swigCMemOwn = flag;
    cPtr = j;
  }
  
  public static long getCPtr(ShapeInfoVector shapeinfovector) {
    if (shapeinfovector == null)
      return 0L;
    else
      return shapeinfovector.cPtr;
  }
  
  public void add(ShapeInfo shapeinfo) {
    RecognitionEngineJNI.ShapeInfoVector_add(cPtr, this, ShapeInfo.getCPtr(shapeinfo), shapeinfo);
  }
  
  public long capacity() {
    return RecognitionEngineJNI.ShapeInfoVector_capacity(cPtr, this);
  }
  
  public void clear() {
    RecognitionEngineJNI.ShapeInfoVector_clear(cPtr, this);
  }
  
  /**
   * Clears ownership before the native free and zeroes cPtr afterward, so repeat calls and the
   * finalizer never free twice.
   */
  public synchronized void delete() {
    if (cPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_ShapeInfoVector(cPtr);
      }
      cPtr = 0L;
    }
  }
  
  public ShapeInfo get(int i) {
    // Flag false means the returned ShapeInfo never frees the element, so delete() on it only
    // zeroes its own pointer; indexes here are int, while size() reports a long.
    return new ShapeInfo(RecognitionEngineJNI.ShapeInfoVector_get(cPtr, this, i), false);
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public boolean isEmpty() {
    return RecognitionEngineJNI.ShapeInfoVector_isEmpty(cPtr, this);
  }
  
  public void reserve(long n) {
    RecognitionEngineJNI.ShapeInfoVector_reserve(cPtr, this, n);
  }
  
  public void set(int i, ShapeInfo shapeinfo) {
    RecognitionEngineJNI.ShapeInfoVector_set(cPtr, this, i, ShapeInfo.getCPtr(shapeinfo), shapeinfo);
  }
  
  public long size() {
    return RecognitionEngineJNI.ShapeInfoVector_size(cPtr, this);
  }
  
  public ShapeInfoVector() {
    this(RecognitionEngineJNI.new_ShapeInfoVector__SWIG_0(), true);
  }
  
  public ShapeInfoVector(long n) {
    this(RecognitionEngineJNI.new_ShapeInfoVector__SWIG_1(n), true);
  }
}
