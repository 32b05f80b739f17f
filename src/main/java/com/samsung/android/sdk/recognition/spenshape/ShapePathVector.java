/*
 * Wraps a native vector of ShapePath objects, forwarding the usual vector operations to
 * RecognitionEngineJNI with the held pointer. The two public constructors, one empty and one
 * taking an initial count, create an owning vector that delete() or finalize() frees.
 * ShapeRecognizerExternal.recognize returns this type, and elements read back come as borrowing
 * ShapePath wrappers.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class ShapePathVector {
  
  public long    cPtr;
  public boolean swigCMemOwn;
  
  public ShapePathVector(long j, boolean flag) {
    swigCMemOwn = flag;
    cPtr = j;
  }
  
  public static long getCPtr(ShapePathVector shapepathvector) {
    if (shapepathvector == null)
      return 0L;
    else
      return shapepathvector.cPtr;
  }
  
  public void add(ShapePath shapepath) {
    RecognitionEngineJNI.ShapePathVector_add(cPtr, this, ShapePath.getCPtr(shapepath), shapepath);
  }
  
  public long capacity() {
    return RecognitionEngineJNI.ShapePathVector_capacity(cPtr, this);
  }
  
  public void clear() {
    RecognitionEngineJNI.ShapePathVector_clear(cPtr, this);
  }
  
  /**
   * Clears ownership before the native free and zeroes cPtr afterward, so repeat calls and the
   * finalizer never free twice.
   */
  public synchronized void delete() {
    if (cPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_ShapePathVector(cPtr);
      }
      cPtr = 0L;
    }
  }
  
  public ShapePath get(int i) {
    // Flag false means the returned ShapePath never frees the element, so delete() on it only
    // zeroes its own pointer; indexes are int, while size() reports a long.
    return new ShapePath(RecognitionEngineJNI.ShapePathVector_get(cPtr, this, i), false);
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public boolean isEmpty() {
    return RecognitionEngineJNI.ShapePathVector_isEmpty(cPtr, this);
  }
  
  public void reserve(long n) {
    RecognitionEngineJNI.ShapePathVector_reserve(cPtr, this, n);
  }
  
  public void set(int i, ShapePath shapepath) {
    RecognitionEngineJNI.ShapePathVector_set(cPtr, this, i, ShapePath.getCPtr(shapepath), shapepath);
  }
  
  public long size() {
    return RecognitionEngineJNI.ShapePathVector_size(cPtr, this);
  }
  
  public ShapePathVector() {
    this(RecognitionEngineJNI.new_ShapePathVector__SWIG_0(), true);
  }
  
  public ShapePathVector(long n) {
    this(RecognitionEngineJNI.new_ShapePathVector__SWIG_1(n), true);
  }
}
