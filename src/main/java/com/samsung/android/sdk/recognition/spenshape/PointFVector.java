/*
 * Wraps a native vector of PointF behind a held pointer, forwarding every call to
 * RecognitionEngineJNI with that pointer plus the wrapper itself, which keeps the wrapper
 * reachable during the native call. The public constructors create vectors that own their native
 * memory, and delete() (also run by finalize()) frees it; a wrapper built from a raw pointer with
 * flag false only borrows the memory.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class PointFVector {
  
  public long    cPtr;
  /**
   * When true, delete() frees the native vector; it is cleared before the free, so a second
   * delete() or a later finalize() frees nothing.
   */
  public boolean swigCMemOwn;
  
  public PointFVector(long j, boolean flag) {
    swigCMemOwn = flag;
    cPtr = j;
  }
  
  public static long getCPtr(PointFVector pointfvector) {
    // A null wrapper maps to pointer 0, which is what the native calls then receive.
    if (pointfvector == null)
      return 0L;
    else
      return pointfvector.cPtr;
  }
  
  public void add(PointF pointf) {
    RecognitionEngineJNI.PointFVector_add(cPtr, this, PointF.getCPtr(pointf), pointf);
  }
  
  public long capacity() {
    return RecognitionEngineJNI.PointFVector_capacity(cPtr, this);
  }
  
  public void clear() {
    RecognitionEngineJNI.PointFVector_clear(cPtr, this);
  }
  
  public synchronized void delete() {
    if (cPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_PointFVector(cPtr);
      }
      cPtr = 0L;
    }
  }
  
  public PointF get(int i) {
    // Built with flag false, so the returned point never frees the element; calling delete() on it
    // only zeroes its own pointer.
    return new PointF(RecognitionEngineJNI.PointFVector_get(cPtr, this, i), false);
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public boolean isEmpty() {
    return RecognitionEngineJNI.PointFVector_isEmpty(cPtr, this);
  }
  
  public void reserve(long n) {
    RecognitionEngineJNI.PointFVector_reserve(cPtr, this, n);
  }
  
  public void set(int i, PointF pointf) {
    RecognitionEngineJNI.PointFVector_set(cPtr, this, i, PointF.getCPtr(pointf), pointf);
  }
  
  public long size() {
    return RecognitionEngineJNI.PointFVector_size(cPtr, this);
  }
  
  public PointFVector() {
    this(RecognitionEngineJNI.new_PointFVector__SWIG_0(), true);
  }
  
  public PointFVector(long n) {
    this(RecognitionEngineJNI.new_PointFVector__SWIG_1(n), true);
  }
}
